/*
 * Holds the same four fields and behaves like BleDeviceStateEvent, but it is a separate class, so
 * any code that matches events by type treats the two apart. work_status stays 0 until its setter
 * is called.
 */
package cn.sylato.mv.data.busevent;

public class BleDeviceStateEvent_V2 {

    public String uid;
    public String iccid;
    public int status;
    public int work_status;

    /**
     * Assigns uid, iccid and status through the setters, in that order.
     */
    public BleDeviceStateEvent_V2(String uid, String iccid, int status) {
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

    @Override
    public String toString() {
        // The printed label is BleDeviceStateEvent, the same text the non-V2 class prints.
        return "BleDeviceStateEvent{" +
                "uid='" + uid + '\'' +
                ", iccid='" + iccid + '\'' +
                ", status=" + status +
                ", work_status=" + work_status +
                '}';
    }
}
