/*
 * Event carrying one public, mutable text message given at construction.
 */
package cn.sylato.mv.data.busevent;

public class DeleteDeviceEvent {
    public String msg;

    public DeleteDeviceEvent(String msg) {
        this.msg = msg;
    }
}
