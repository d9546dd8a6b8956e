/*
 * Immutable event carrying a sid and a camera index, both final and set once by the constructor.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventGuardPointConfigured {
    private final int sid;
    private final int cameraIndex;

    public PlayerEventGuardPointConfigured(int sid, int cameraIndex) {
        this.sid = sid;
        this.cameraIndex = cameraIndex;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getSid() {
        return sid;
    }
}
