/*
 * Mutable bus event that carries a device uid with two integer codes, configStatus and status.
 * toString prints all three values for logging.
 */
package cn.sylato.mv.data.busevent;

public class BleAPNDataEvent {

    public String uid;
    public int configStatus;
    public int status;

    /**
     * Arguments are stored as given with no checks, so uid may be null.
     */
    public BleAPNDataEvent(String uid, int configStatus, int status) {
        this.uid = uid;
        this.configStatus = configStatus;
        this.status = status;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        return "BleAPNDataEvent{" +
                "uid='" + uid + '\'' +
                ", configStatus=" + configStatus +
                ", status=" + status +
                '}';
    }
}
