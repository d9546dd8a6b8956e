/*
 * Immutable setting for one seek-bar zoom level, pairing the seconds per grid cell with the
 * small-cell count per large cell.
 */
package cn.sylato.player.view.timelineview;

/**
 * SeekBar缩放级别
 *
 */
public class ZoomLevel {
    // 表示每格刻度的秒数
    public final int secondsPerGrid;
    // 表示每一大格内包含的小格个数
    public final float gridCount;

    public ZoomLevel(int secondsPerGrid, float gridCount) {
        this.secondsPerGrid = secondsPerGrid;
        this.gridCount = gridCount;
    }
}
