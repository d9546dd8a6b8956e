/*
 * Wraps one int reply status in an event object; the field is public and settable, so any holder
 * may change it after construction.
 */
package cn.sylato.mv.data.busevent;

/**
 * Status byte the device sent back over BLE.
 */
public class BleSendRouterUidEvent {
    public int status;

    public BleSendRouterUidEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BleSendRouterUidEvent{" +
                "status=" + status +
                '}';
    }
}
