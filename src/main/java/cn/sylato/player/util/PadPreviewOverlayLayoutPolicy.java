/*
 * Picks where a tablet preview overlay goes. The pet recorder goes to the right. Other content
 * goes below the video when the bottom row fits. Otherwise the file list and PTZ sit over the
 * video, and the rest go to the right.
 */
package cn.sylato.player.util;

/** 平板预览浮层位置判定 */
public final class PadPreviewOverlayLayoutPolicy {

    private PadPreviewOverlayLayoutPolicy() {
    }

    public enum Content {
        FILE_LIST,
        MAP_OR_CONTROL,
        PET_RECORDER,
        PTZ
    }

    public enum Placement {
        BOTTOM,
        RIGHT,
        VIDEO
    }

    public static boolean hasBottomSpace(int viewWidth, int viewHeight, boolean isSquareVideo, int expectedControlHeight) {
        // Example: width 1600 with a 16:9 video gives a video height of 900, leaving 100 under a
        // view 1000 high.
        int videoHeight = isSquareVideo ? viewWidth : viewWidth * 9 / 16;
        return (viewHeight - videoHeight) >= expectedControlHeight;
    }

    public static Placement placement(Content content, boolean bottomRowHasEnoughSpace) {
        if (content == Content.PET_RECORDER) {
            return Placement.RIGHT;
        }
        if (bottomRowHasEnoughSpace) {
            return Placement.BOTTOM;
        }
        if (content == Content.FILE_LIST || content == Content.PTZ) {
            return Placement.VIDEO;
        }
        return Placement.RIGHT;
    }
}
