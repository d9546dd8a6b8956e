/*
 * Carries a zoom factor from the constructor plus an optional digitalZoomPoint.
 */
package cn.sylato.mv.data.busevent;

import android.graphics.PointF;

public class PlayerEventSetZoomFactor {
    float zoomFactor;

    /**
     * Not set by the constructor, so it stays null until a sender assigns it.
     */
    public PointF digitalZoomPoint;

    public PlayerEventSetZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }
}
