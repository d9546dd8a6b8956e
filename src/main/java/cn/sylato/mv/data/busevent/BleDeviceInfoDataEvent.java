/*
 * Mutable bus event describing a device by uid and ICCID, plus a user ICCID and several integer
 * status codes. Only uid and iccid are set by the constructor. user_iccid stays null, and
 * work_status and error_4g_status stay 0, until a setter fills them. The fields are public, so
 * readers may use the getters or the fields directly. toString lists every field in declaration
 * order.
 */
package cn.sylato.mv.data.busevent;

public class BleDeviceInfoDataEvent {
    public String uid;
    public String iccid;
    public String user_iccid;

    public int work_status;

    public int error_4g_status;

    /**
     * The explicit 0 matches the Java default for int, so these three start exactly like the other
     * int fields.
     */
    public int ble_sq = 0;

    public int sim_error_code = 0;

    public int sim_index = 0;

    /**
     * Leaves the remaining fields at their defaults; the sender sets the rest through setters
     * after construction.
     */
    public BleDeviceInfoDataEvent(String uid, String iccid) {
        this.uid = uid;
        this.iccid = iccid;
    }

    public int getBle_sq() {
        return ble_sq;
    }

    public int getError_4g_status() {
        return error_4g_status;
    }

    public String getIccid() {
        return iccid;
    }

    public int getSim_error_code() {
        return sim_error_code;
    }

    public int getSim_index() {
        return sim_index;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_iccid() {
        return user_iccid;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setBle_sq(int ble_sq) {
        this.ble_sq = ble_sq;
    }

    public void setError_4g_status(int error_4g_status) {
        this.error_4g_status = error_4g_status;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setSim_error_code(int sim_error_code) {
        this.sim_error_code = sim_error_code;
    }

    public void setSim_index(int sim_index) {
        this.sim_index = sim_index;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_iccid(String user_iccid) {
        this.user_iccid = user_iccid;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    @Override
    public String toString() {
        return "BleDeviceInfoDataEvent{" +
                "uid='" + uid + '\'' +
                ", iccid='" + iccid + '\'' +
                ", user_iccid='" + user_iccid + '\'' +
                ", work_status=" + work_status +
                ", error_4g_status=" + error_4g_status +
                ", ble_sq=" + ble_sq +
                ", sim_error_code=" + sim_error_code +
                ", sim_index=" + sim_index +
                '}';
    }
}
