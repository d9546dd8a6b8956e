package cn.sylato.mv.data.busevent;

/**
 * Reply of the device to a Wi-Fi send over BLE: status, and for the AP/offline Wi-Fi reply also the
 * command status (0 = CMD_OK). The one-argument form leaves cmdStatus 0.
 */
public class BleSendWifiEvent {
    public int status;
    public int cmdStatus;

    public BleSendWifiEvent(int status) {
        this.status = status;
    }

    public BleSendWifiEvent(int status, int cmdStatus) {
        this.status = status;
        this.cmdStatus = cmdStatus;
    }

    public int getCmdStatus() {
        return cmdStatus;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "BleSendWifiEvent{" +
                "status=" + status +
                ", cmdStatus=" + cmdStatus +
                '}';
    }
}
