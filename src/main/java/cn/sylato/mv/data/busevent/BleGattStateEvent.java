/*
 * Bus event reporting a connection-state code together with a session id and a status. The
 * constructor always sets uid to an empty string, and a setter can change it later. sessionId is
 * final, while the other fields stay mutable.
 */
package cn.sylato.mv.data.busevent;

public class BleGattStateEvent {

    public String uid;
    public int status;
    public int gattConnectState;
    private final long sessionId;

    /**
     * The short form fills in session 0 and status -1. For example, new BleGattStateEvent(2) gives
     * state 2, session 0 and status -1.
     */
    public BleGattStateEvent(int gattConnectState) {
        this(gattConnectState, 0L, -1);
    }

    public BleGattStateEvent(int gattConnectState, long sessionId, int status) {
        this.gattConnectState = gattConnectState;
        this.sessionId = sessionId;
        // uid starts as an empty string rather than null, so toString prints uid=''.
        setUid("");
        setStatus(status);
    }

    public int getGattConnectState() {
        return gattConnectState;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setGattConnectState(int gattConnectState) {
        this.gattConnectState = gattConnectState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "BleGattStateEvent{" +
                "uid='" + uid + '\'' +
                ", status=" + status +
                ", gattConnectState=" + gattConnectState +
                ", sessionId=" + sessionId +
                '}';
    }
}
