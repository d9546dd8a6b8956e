/*
 * Computes the rectangle of each relay preview window inside the preview area, in an array indexed
 * like the windows. With four windows it fills one chosen window at 16:9, tiles a 2x2 grid on a
 * pad, or on a phone puts one large window beside a column of three small ones. Any other count
 * gives the previewed window the full 16:9 area and lays the rest small along its top edge.
 * Entries not placed stay null.
 */
package cn.sylato.player.util;

public final class RelayPreviewLayout {

    public static final class Bounds {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        private Bounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    private RelayPreviewLayout() {
    }

    public static Bounds[] calculate(int count, boolean isPad, int previewingIndex, int singleIndex, int previewRectWidth, int previewRectHeight, int sideWindowWidthPad) {
        Bounds[] bounds = new Bounds[count];
        if (count == 4 && singleIndex >= 0 && singleIndex < count) {
            bounds[singleIndex] = fit(previewRectWidth, previewRectHeight, 16, 9);
            return bounds;
        }

        if (count == 4) {
            // A phone reserves a 64:27 area. This is exactly a 16:9 main window three quarters
            // wide plus a quarter-width column of three 16:9 side windows.
            Bounds area = fit(previewRectWidth, previewRectHeight, isPad ? 16 : 64, isPad ? 9 : 27);
            if (isPad) {
                int w = area.width / 2;
                int h = w * 9 / 16;
                for (int i = 0; i < count; i++) {
                    bounds[i] = new Bounds(
                            area.left + (i % 2) * w,
                            area.top + (i / 2) * h,
                            w,
                            h);
                }
            } else {
                int mainW = area.width * 3 / 4;
                int mainH = mainW * 9 / 16;
                // Example: area width 640 gives a 480x270 main window and sideW = min(90, 160 * 9
                // / 16 = 90) = 90, so three 160x90 windows fill the right column.
                int sideW = Math.min(mainH / 3, (area.width - mainW) * 9 / 16);
                bounds[0] = new Bounds(area.left, area.top, mainW, mainH);
                for (int i = 1; i < count; i++) {
                    bounds[i] = new Bounds(
                            area.left + mainW,
                            area.top + (i - 1) * sideW,
                            sideW * 16 / 9,
                            sideW);
                }
            }
            return bounds;
        }

        Bounds area = fit(previewRectWidth, previewRectHeight, 16, 9);
        bounds[previewingIndex] = area;
        // Side windows are capped at a third of the area width and placed right to left along the
        // top edge in index order, skipping the previewed one.
        int sideW = Math.min(sideWindowWidthPad, area.width / 3);
        for (int i = 0, side = 1; i < count; i++) {
            if (i == previewingIndex) {
                continue;
            }
            bounds[i] = new Bounds(area.left + area.width - side * sideW, area.top, sideW, sideW * 9 / 16);
            side++;
        }
        return bounds;
    }

    public static int contentHeight(int count, boolean isPad, int width, int maxHeight) {
        // Four windows on a phone use a 64:27 area and everything else uses 16:9; the height is
        // then clamped to the range 1..maxHeight.
        int height = count == 4 && !isPad ? width * 27 / 64 : width * 9 / 16;
        return Math.max(1, Math.min(maxHeight, height));
    }

    private static Bounds fit(int width, int height, int ratioWidth, int ratioHeight) {
        // Example: 16:9 fitted into 1000x700 gives 1000x562 at top 69; fitted into 1200x600 it
        // gives 1066x599 at left 67, with integer division rounding down.
        int childWidth = Math.min(width, height * ratioWidth / ratioHeight);
        int childHeight = childWidth * ratioHeight / ratioWidth;
        return new Bounds((width - childWidth) / 2, (height - childHeight) / 2, childWidth, childHeight);
    }
}
