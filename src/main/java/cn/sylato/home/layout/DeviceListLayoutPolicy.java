/*
 * Holds pure static calculations for the responsive device list. One part chooses one or two
 * columns from the window's width size class. The other part picks a single pane on one side of a
 * split from pixel boundaries and falls back to the whole window when the values are inconsistent.
 */
package cn.sylato.home.layout;

import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowWidthSizeClass;

/**
 * Shared pure calculations for responsive home device list layouts.
 */
public final class DeviceListLayoutPolicy {

    /**
     * Only static helpers, so no instances.
     */
    private DeviceListLayoutPolicy() {
    }

    /**
     * Rectangle in window-local pixels.
     */
    public static final class Pane {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        public Pane(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    /** Windows of width size class {@code WindowWidthSizeClass.c} use one column; all others use two. */
    public static int columnCount(int widthPx, int heightPx, float density) {
        // Pixel sizes are divided by density to get dp before classification.
        WindowSizeClass sizeClass = WindowSizeClass.compute(widthPx / density, heightPx / density);
        return sizeClass.getWindowWidthSizeClass() == WindowWidthSizeClass.COMPACT ? 1 : 2;
    }

    /**
     * Picks one side of a top/bottom or left/right split as a window-local pane,
     * falling back to the whole window for invalid values.
     */
    public static Pane safePane(int widthPx, int heightPx, float density,
                                int firstStartPx, int firstEndPx,
                                int secondStartPx, int secondEndPx,
                                boolean horizontalSplit,
                                boolean preferSecondWhenEqual) {
        // In this branch firstEndPx is the bottom of the top pane and secondEndPx is the top of
        // the bottom pane.
        if (horizontalSplit) {
            if (secondStartPx <= 0 || firstStartPx >= widthPx
                    || secondEndPx <= 0 || firstEndPx >= heightPx
                    || secondEndPx < firstEndPx) {
                return wholeWindow(widthPx, heightPx);
            }
            int firstHeight = Math.max(0, firstEndPx);
            int secondTop = Math.min(heightPx, secondEndPx);
            int secondHeight = heightPx - secondTop;
            // With density 2 the threshold is 400px; firstEnd 300, secondEnd 340 and height 800
            // leave a 300px top pane against a 460px bottom pane, so the bottom pane is chosen.
            int minimumPaneHeightPx = Math.round(200f * density);
            // The top pane wins if it reaches the minimum height or is at least as tall as the
            // bottom one.
            if (firstHeight >= minimumPaneHeightPx || firstHeight >= secondHeight) {
                return new Pane(0, 0, widthPx, firstHeight);
            }
            return new Pane(0, secondTop, widthPx, secondHeight);
        }

        if (secondEndPx <= 0 || firstEndPx >= heightPx || secondStartPx <= 0
                || firstStartPx >= widthPx || secondStartPx < firstStartPx) {
            return wholeWindow(widthPx, heightPx);
        }
        int firstWidth = Math.max(0, firstStartPx);
        int secondLeft = Math.min(widthPx, secondStartPx);
        int secondWidth = widthPx - secondLeft;
        // The wider side wins; with width 1000, firstStart 480 and secondStart 520 both sides are
        // 480px, so preferSecondWhenEqual decides.
        if (firstWidth > secondWidth || firstWidth == secondWidth && !preferSecondWhenEqual) {
            return new Pane(0, 0, firstWidth, heightPx);
        }
        return new Pane(secondLeft, 0, secondWidth, heightPx);
    }

    public static Pane wholeWindow(int widthPx, int heightPx) {
        return new Pane(0, 0, widthPx, heightPx);
    }
}
