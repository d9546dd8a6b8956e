/*
 * Bus event with a status code, a bind-reset flag, an optional message and a final session id. msg
 * is not a constructor argument and stays null until setMsg is called. sessionId cannot change
 * after construction.
 */
package cn.sylato.mv.data.busevent;

public class BleSendResetEvent {
     public int status;
     public boolean isBindReset;
     public String msg;
     private final long sessionId;

    public BleSendResetEvent(int status, boolean isBindReset) {
        // The two-argument form passes session id 0 on to the full constructor.
        this(status, isBindReset, 0L);
    }

    public BleSendResetEvent(int status, boolean isBindReset, long sessionId) {
        this.status = status;
        this.isBindReset = isBindReset;
        this.sessionId = sessionId;
    }

    public String getMsg() {
        return msg;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBindReset() {
        return isBindReset;
    }

    public void setBindReset(boolean bindReset) {
        isBindReset = bindReset;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // sessionId is left out of the printed text, so two events that differ only in session id
        // print the same.
        return "BleSendResetEvent{" +
                "status=" + status +
                ", isBindReset=" + isBindReset +
                ", msg='" + msg + '\'' +
                '}';
    }
}
