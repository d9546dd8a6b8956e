/*
 * A GLSurfaceView that owns one HardDecoderRenderer and feeds it frames: update hands the YUV data
 * to the renderer and asks for a redraw, and the renderer draws on the GL thread only when asked.
 * setDevice passes the device's hardware package to the renderer and to the shared VRConfig. The
 * gesture callbacks are defaults for subclasses, and the handler posts the end-of-touch notice on
 * the main thread.
 */
package com.sylato.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;

import com.cysatec.Device;

import java.nio.ByteBuffer;

/**
 * A monitor that draws the decoded YUV frames of a device with OpenGL (HardDecoderRenderer), and
 * that subclasses zoom and move by touch. Message 1010 of myhanHandler, sent a little after the
 * fingers leave, tells the live screen the touch gesture ended.
 */
public class GLView extends GLSurfaceView implements GestureDetector.OnGestureListener {
    private static final int MSG_ACTION_UP = 1010;

    protected HardDecoderRenderer mHardDecoderRenderer;
    protected Device device;

    /**
     * Built on the main looper, so onGLViewActionUp runs on the UI thread whichever thread sends
     * the message; any other message code is left unhandled.
     */
    protected Handler myhanHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_ACTION_UP) {
            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewActionUp();
            return true;
        }
        return false;
    });

    /** Told of taps on the picture. */
    public interface GLClickListener {
        void onGLViewClick(boolean moved, boolean scaled, int x, int y, int left, int top, int width, int height);

        void onGLViewDoubleClick(GLView view);
    }

    public GLView(Context context) {
        super(context);
        init();
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * GLSurfaceView needs the client version set before setRenderer, and the renderer's shaders
     * need an ES 2 context.
     */
    private void init() {
        setEGLContextClientVersion(2);
        mHardDecoderRenderer = new HardDecoderRenderer();
        setRenderer(mHardDecoderRenderer);
        // In this mode nothing is drawn until requestRender, which is why update calls it.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setDevice(Device device) {
        this.device = device;
        // Both device and its deviceInfo are dereferenced here, so neither may be null.
        VRConfig.setVRdevice(device.deviceInfo.hardware_pkg, device.deviceInfo.isVRDevice);
        mHardDecoderRenderer.setHardware_pkg(device.deviceInfo.hardware_pkg);
    }

    public HardDecoderRenderer getRenderer() {
        return mHardDecoderRenderer;
    }

    /** Shows one decoded frame. */
    public void update(int width, int height, ByteBuffer yuv, int colorFormat) {
        mHardDecoderRenderer.update(width, height, yuv, colorFormat);
        requestRender();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so a GestureDetector goes on to deliver scroll, fling
        // and tap events for it.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
