/*
 * Mutable bus event holding a device's uid, ICCID, a status code and a work_status. Only the first
 * three come from the constructor, and work_status stays 0 until setWork_status is called.
 */
package cn.sylato.mv.data.busevent;

public class BleDeviceStateEvent {

    public String uid;
    public String iccid;
    public int status;
    public int work_status;

    /**
     * Assigns through the setters rather than writing the fields directly.
     */
    public BleDeviceStateEvent(String uid, String iccid, int status) {
        setUid(uid);
        setIccid(iccid);
        setStatus(status);
    }

    public String getIccid() {
        return iccid;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    /**
     * Prints all four fields, with the strings in single quotes.
     */
    @Override
    public String toString() {
        return "BleDeviceStateEvent{" +
                "uid='" + uid + '\'' +
                ", iccid='" + iccid + '\'' +
                ", status=" + status +
                ", work_status=" + work_status +
                '}';
    }
}
