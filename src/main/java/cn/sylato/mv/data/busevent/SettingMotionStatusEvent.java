/*
 * Carries one int status in a public field, so receivers may also change it.
 */
package cn.sylato.mv.data.busevent;

public class SettingMotionStatusEvent {
    public int status;

    public SettingMotionStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
