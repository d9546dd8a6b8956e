/*
 * Event carrying one android PointF by reference, so its public x and y fields stay mutable.
 */
package cn.sylato.mv.data.busevent;

import android.graphics.PointF;

public class PlayerEventDigitalZoomPoint {
    private PointF point;

    public PlayerEventDigitalZoomPoint(PointF point) {
        this.point = point;
    }

    public PointF getPoint() {
        return point;
    }
}
