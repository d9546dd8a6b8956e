/*
 * Carries an open flag, a camera index, a sid and a result.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventWatchStatus {

    private final int result;
    private final int sid;
    private final int cameraIndex;
    boolean isOpen;

    /**
     * Parameter order is isOpen, cameraIndex, sid, result; the three ints are easy to swap
     * unnoticed, and isOpen is the only non-final field.
     */
    public PlayerEventWatchStatus(boolean isOpen, int cameraIndex, int sid, int result) {
        this.isOpen = isOpen;
        this.cameraIndex = cameraIndex;
        this.sid = sid;
        this.result = result;
    }
    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getResult() {
        return result;
    }

    public int getSid() {
        return sid;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
