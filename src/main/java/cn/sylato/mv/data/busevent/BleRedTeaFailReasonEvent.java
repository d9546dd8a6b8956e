/*
 * Mutable bus event carrying a status code and a reason code, together with eid and uid strings.
 * All four are stored as given, and each has a getter and a setter.
 */
package cn.sylato.mv.data.busevent;

public class BleRedTeaFailReasonEvent {

    public int status;
    public int reason;
    public String eid;
    public String uid;

    /**
     * Parameter order is status, reason, eid, uid: the two ints come first.
     */
    public BleRedTeaFailReasonEvent(int status, int reason, String eid, String uid) {
        this.status = status;
        this.reason = reason;
        this.eid = eid;
        this.uid = uid;
    }

    public String getEid() {
        return eid;
    }

    public int getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // reason is an int but is printed inside quotes, for example reason='3'.
        return "BleRedTeaFailReasonEvent{" +
                "status=" + status +
                ", reason='" + reason + '\'' +
                ", eid='" + eid + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
