/*
 * Listener for live-view touch gestures: brightness and volume adjustments, touch release, and
 * zooming by scale or direction.
 */
package cn.sylato.interfaceManager;

public interface LiveViewTouchMoveCallBackInterface {


    void onSetBrightness(float brightness);
    void onSetVolume(int progress);
    void onShowVolume();
    void onShowBrightness();
    void onGLViewActionUp();
    void onGLViewScale(float zoomScale);
    void onGLViewScaleStop();
    void onGLViewScale(boolean isZoomIn);

}
