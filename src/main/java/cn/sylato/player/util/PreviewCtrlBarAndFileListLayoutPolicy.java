/*
 * Chooses the preview screen arrangement from window sizes: whether the pad control bar is used,
 * and whether the file list is vertical, horizontal or toggled. layout settles the control bar
 * first. When that bar is not used, layout subtracts the right-hand view's width, then passes the
 * remaining width to resolveFileListMode.
 */
package cn.sylato.player.util;

public final class PreviewCtrlBarAndFileListLayoutPolicy {
    private PreviewCtrlBarAndFileListLayoutPolicy() {
    }

    public enum FileListMode {
        VERTICAL,
        HORIZONTAL,
        TOGGLE
    }

    public static final class Layout {
        public final boolean useCtrlBarPad;
        public final FileListMode fileListMode;

        private Layout(boolean useCtrlBarPad, FileListMode fileListMode) {
            this.useCtrlBarPad = useCtrlBarPad;
            this.fileListMode = fileListMode;
        }
    }

    /**
     * 判断当前属于手机预览和平板预览。宽度0，表示还没有完成窗口布局，默认当作平板预览
     */
    public static boolean shouldUseCtrlBarPad(boolean isPad, boolean isControlBarVisible, int windowWidth, int expectedRightViewWidth, int expectedSlideThreshold) {
        // On a pad the answer depends only on control-bar visibility. On a phone the pad bar is
        // chosen whenever the window is narrower than the right view plus the slide threshold.
        if(isPad) {
            return !isControlBarVisible;
        }

        return windowWidth < (expectedRightViewWidth + expectedSlideThreshold);
    }

    /**
     * 判断文件列表界面是横屏还是竖屏
     */
    public static boolean isHorizontalFileList(FileListMode fileListMode, boolean isFileListModeHorizontal) {
        if(fileListMode == FileListMode.HORIZONTAL) {
            return true;
        }

        if(fileListMode == FileListMode.TOGGLE) {
            return isFileListModeHorizontal ;
        }

        return false;
    }

    /**
     * 文件列表是竖屏还是横屏
     */
    public static Layout layout(boolean isPad, boolean isControlBarVisible, boolean isVideoPreviewingAndLandscape, boolean isCompact, int availableWidth, int expectedRightViewWidth, int expectedSlideThreshold, int expectedVideoWidthInLandscape, int videoHeightWidthRatio9) {
        //判断控制区域是左右排列还是上下排列
        boolean useCtrlBarPad = false;
        // A non-compact landscape phone also gets the pad bar when the width left beside the right
        // view is smaller than the landscape video width.
        if(!isPad && isVideoPreviewingAndLandscape && !isCompact && availableWidth - expectedRightViewWidth < expectedVideoWidthInLandscape) {
            useCtrlBarPad = true;
        } else if(shouldUseCtrlBarPad(isPad, isControlBarVisible, availableWidth, expectedRightViewWidth, expectedSlideThreshold)) {
            useCtrlBarPad = true;
        }

        //判断文件列表是竖屏还是横屏。不使用平板控制栏时，剩余宽度需扣除右侧区域宽度
        int availableWidthForVideo = availableWidth;
        if(!useCtrlBarPad) {
            availableWidthForVideo -= expectedRightViewWidth;
        }

        FileListMode fileListMode = resolveFileListMode(availableWidthForVideo, isCompact, expectedVideoWidthInLandscape, videoHeightWidthRatio9);

        return new Layout(useCtrlBarPad, fileListMode);
    }

    public static FileListMode resolveFileListMode(int availableWidthForVideo, boolean isCompact, int expectedVideoWidthInLandscape, int videoHeightWidthRatio9) {
        // Example: with a landscape video width of 800 and a ratio value of 600, widths of 800 and
        // above give VERTICAL, 600 to 799 give HORIZONTAL, and below 600 give TOGGLE; compact
        // always gives VERTICAL.
        if(isCompact || availableWidthForVideo >= expectedVideoWidthInLandscape) {
            return FileListMode.VERTICAL;
        }

        if(availableWidthForVideo >= videoHeightWidthRatio9) {
            return FileListMode.HORIZONTAL;
        }

        return FileListMode.TOGGLE;
    }

    //是否分三列显示三路摄像头按钮
    public static boolean canShowThreeCameraButton(int videoWidth, int videoHeight, int threeCameraChangeBtnMinHeight) {
        if(videoWidth <= 0) {
            return false;
        }

        // The height must hold three stacked 16:9 videos plus the button row; for example, width
        // 320 needs 180 * 3 plus the minimum button height.
        return videoHeight >= ((int)(videoWidth / 16f * 9f) * 3 + threeCameraChangeBtnMinHeight);
    }
}
