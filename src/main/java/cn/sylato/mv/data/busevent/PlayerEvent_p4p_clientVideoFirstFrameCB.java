/*
 * Carries a sid, a camera index and the frame width and height, all as final ints.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEvent_p4p_clientVideoFirstFrameCB {
    private final int camIndex;
    private final int width;
    private final int height;
    private final int sid;

    /**
     * Order is sid, camIndex, width, height; for a 1920 by 1080 frame, pass width 1920 before
     * height 1080.
     */
    public PlayerEvent_p4p_clientVideoFirstFrameCB(int sid, int camIndex, int width, int height) {
        this.sid = sid;
        this.camIndex = camIndex;
        this.width = width;
        this.height = height;
    }

    public int getCamIndex() {
        return camIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getSid() {
        return sid;
    }

    public int getWidth() {
        return width;
    }
}
