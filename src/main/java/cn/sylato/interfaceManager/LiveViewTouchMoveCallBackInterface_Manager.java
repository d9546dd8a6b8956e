/*
 * Singleton relay that forwards each live-view gesture callback to one listener held through a
 * WeakReference. Every method reads the listener once and drops the call when none was set or it
 * has been garbage collected, so events are lost rather than queued. The relay never keeps the
 * listener alive, so the registering owner has to hold its own strong reference for as long as it
 * wants events.
 */
package cn.sylato.interfaceManager;

import java.lang.ref.WeakReference;

public class LiveViewTouchMoveCallBackInterface_Manager implements LiveViewTouchMoveCallBackInterface {

    private static LiveViewTouchMoveCallBackInterface_Manager manager = null;
    private WeakReference<LiveViewTouchMoveCallBackInterface> mCallback = null;


    @Override
    public void onSetBrightness(float brightness) {
        // Each forwarding method dereferences the weak reference once into a local, so the
        // listener cannot be collected between the null check and the call.
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onSetBrightness(brightness);
        }
    }

    @Override
    public void onSetVolume(int progress) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onSetVolume(progress);
        }
    }

    @Override
    public void onShowVolume() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onShowVolume();
        }
    }

    @Override
    public void onShowBrightness() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onShowBrightness();
        }
    }

    @Override
    public void onGLViewActionUp() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onGLViewActionUp();
        }
    }

    @Override
    public void onGLViewScale(float zoomScale) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onGLViewScale(zoomScale);
        }
    }

    @Override
    public void onGLViewScaleStop() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onGLViewScaleStop();
        }
    }

    @Override
    public void onGLViewScale(boolean isZoomIn) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if( callback!=null){
            callback.onGLViewScale(isZoomIn);
        }
    }
    public static synchronized LiveViewTouchMoveCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LiveViewTouchMoveCallBackInterface_Manager.class) {
                manager = new LiveViewTouchMoveCallBackInterface_Manager();
            }
        }
        return manager;
    }

    /**
     * Returns null both before any setmCallback and after the listener has been collected.
     */
    public LiveViewTouchMoveCallBackInterface getCallback() {
        if (mCallback!=null) {
            return mCallback.get();
        }
        return null;
    }

    /**
     * Each call replaces the previous registration; passing null wraps null, which getCallback
     * then reports as no listener.
     */
    public void setmCallback(LiveViewTouchMoveCallBackInterface callback) {
        this.mCallback = new WeakReference<>(callback);
    }
}
