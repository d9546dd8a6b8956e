/*
 * Extends GLView into a touch-driven view that acts on the renderer it inherits as
 * mHardDecoderRenderer, and measures itself at twice the height its parent allows. onTouchEvent
 * passes every event to a pinch detector and a gesture detector, then runs its own switch. In that
 * switch a first finger starts a drag that pans the renderer, and a second finger switches to
 * pinch mode. Finger lifts and other actions post message 1010 to the inherited myhanHandler.
 * Double-tap zoom and pinch zoom use the same method: find the image center in view pixels,
 * measure the touch point from it, then shift the translation by that offset times the new scale
 * minus one.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

public class GLViewVertical extends GLView {
    private Bitmap lastBitmap;


    private float mMoveDownX = 0;
    private float mMoveDownY = 0;
    boolean touchMove = false;
    /**
     * Holds DRAG after ACTION_DOWN and SCALE after a second finger goes down. Only DRAG lets
     * ACTION_MOVE pan. It starts at 0, which matches neither.
     */
    private int mTouchType;

    private int width, height;
    private int lastX, lastY;

    private final int DRAG = 0x01, SCALE = 0x02, DOUBLECLICK = 0x03;
    /**
     * Touch-down point in view coordinates from getX and getY, unlike mMoveDownX and mMoveDownY,
     * which hold raw screen coordinates. doubleClick reads these as the tap point.
     */
    private float mTouchDownX, mTouchDownY;

    //双击变焦
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector detector;
    private int count;//点击次数
    private long firstClick, lastClick;//第一次点击时间，第二次点击时间
    private final int doubleHandleMsg = 0, clickHandleMsg = 1;//处理双击 单击事件

    /**
     * The callback acts on neither message code and returns false. ACTION_DOWN uses this handler
     * only to post and cancel a delayed Runnable.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case doubleHandleMsg:
                    break;
                case clickHandleMsg:
                    break;
            }
            return false;
        }
    });

    public GLViewVertical(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // This view itself is the gesture listener, so the detector calls back into the listener
        // methods GLView provides.
        detector = new GestureDetector(context, this);
    }

    public GLViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        detector = new GestureDetector(context, this);
    }

    //双击重新定位
    public void doubleClick() {
        if (mHardDecoderRenderer != null) {
            int width = getWidth();
            float scaleDefalut = mHardDecoderRenderer.getScaleDefalut();
            float scale = mHardDecoderRenderer.getScale();
            float hasChangex = mHardDecoderRenderer.gettranslationX();
            float hasChangey = mHardDecoderRenderer.gettranslationY();
            float startMoveScale = mHardDecoderRenderer.getstartMoveScale_Y();

            // width / 2 is integer division done before the conversion to float, so an odd width
            // such as 1001 gives 500.
            float originWidth = width / 2;
            float hasChange = scale * originWidth;
            // k converts a renderer translation into view pixels: half the width per unit of
            // scaleDefalut.
            float k = ((float) width / 2) / scaleDefalut;
            mHardDecoderRenderer.changeSurfaceMode(); //has changed the scaleFactor
            // Read again because changeSurfaceMode changes the scale. hasChange above still uses
            // the scale from before the change.
            scale = mHardDecoderRenderer.getScale();

            float diff = scale - 1f;
            PointF center = new PointF();
            //计算图片中心
            center.x = originWidth + hasChangex * k;
            center.y = originWidth + hasChangey * k;

            PointF distance = new PointF();
            //获得相对距离 双击坐标 与 中心坐标（相对中心）
            distance.x = (center.x - mTouchDownX) / hasChange;
            distance.y = (center.y - mTouchDownY) / hasChange;

            float distX = distance.x * diff;
            float distY = distance.y * diff;

            // On devices that VRConfig reports as VR, the zoom is applied but the translation is
            // left alone.
            if (!VRConfig.isVRdevice(mHardDecoderRenderer.getHardware_pkg())) {
                mHardDecoderRenderer.moveTranslation(distX, -distY / startMoveScale, true);
            }

            requestRender();
            LogUtils.vTag("IOTCameraptz", "实现双机事件  mTouchDownX：" + mTouchDownX + "  mTouchDownY: " + mTouchDownY +
                    "  center.x: " + center.x + "  center.y: " + center.y + "   scale:" + scale + "  width:" + width + "    newCenter.x:" + distance.x + "   newCenter.y:" + distance.y + "    distX:" + distX + "   distY:" + distY);

        }
    }


    /**
     * Pinch counterpart of doubleClick. It uses the gesture focus instead of the touch-down point,
     * applies the scale factor of each step, and does not divide the vertical move by
     * startMoveScale.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (null != mHardDecoderRenderer) {
                float mx = detector.getFocusX();
                float my = detector.getFocusY();

                int width = getWidth();
                float scaleDefalut = mHardDecoderRenderer.getScaleDefalut();
                float scale = mHardDecoderRenderer.getScale();
                float hasChangex = mHardDecoderRenderer.gettranslationX();
                float hasChangey = mHardDecoderRenderer.gettranslationY();

                float originWidth = width / 2;
                float hasChange = scale * originWidth;
                float k = ((float) width / 2) / scaleDefalut;
                PointF center = new PointF();
                //计算图片中心
                center.x = originWidth + hasChangex * k;
                center.y = originWidth + hasChangey * k;

                // Because onScale returns true, getScaleFactor is the change since the previous
                // onScale call, so scaleByFloat receives one incremental step each time.
                mHardDecoderRenderer.scaleByFloat(detector.getScaleFactor());
                scale = mHardDecoderRenderer.getScale();


                float diff = scale - 1f;
                PointF distance = new PointF();
                //获得相对距离 双击坐标 与 中心坐标（相对中心）
                distance.x = (center.x - mx) / hasChange;
                distance.y = (center.y - my) / hasChange;

                float distX = distance.x * diff;
                float distY = distance.y * diff;

                if (!VRConfig.isVRdevice(mHardDecoderRenderer.getHardware_pkg())) {
                    mHardDecoderRenderer.moveTranslation(distX, -distY, true);
                }

                requestRender();
                LogUtils.vTag("IOTCameraptz", "实现双机事件  mTouchDownX：" + mx + "  mTouchDownY: " + my +
                        "  center.x: " + center.x + "  center.y: " + center.y + "   scale:" + scale + "   hasChange):" + hasChange + "    newCenter.x:" + distance.x + "   newCenter.y:" + distance.y + "    distX:" + distX + "   distY:" + distY * (1 - mHardDecoderRenderer.getstartMoveScale_Y()));
            }
            return true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ww = View.MeasureSpec.getSize(widthMeasureSpec);
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hh = View.MeasureSpec.getSize(heightMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
        setMeasuredDimension(ww, hh * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the manual switch, so pinch and gesture callbacks
        // run for every event.
        mScaleDetector.onTouchEvent(event);
        detector.onTouchEvent(event);


        float x = event.getRawX();
        float y = event.getRawY();

        LogUtils.dTag("guo..", "event.getAction()..." + event.getAction());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchMove = true;
                if (mTouchType == DRAG) {
                    // Delta since the previous move event, in raw screen coordinates. The anchor
                    // moves forward on each event, so the deltas do not add up twice.
                    float deltaX = x - mMoveDownX;
                    float deltaY = y - mMoveDownY;
                    mMoveDownX = x;
                    mMoveDownY = y;

                    width = getWidth();
                    height = getHeight();

                    if (mHardDecoderRenderer != null) {
                        // The delta is divided by the view size and multiplied by 4, so a drag
                        // across the full width passes 4 in x.
                        mHardDecoderRenderer.transByPointF(new PointF(deltaX / width * 4, deltaY / height * 4));
                    }

                    // The step is measured from the touch-down point in view coordinates, as
                    // mTouchDownX and mTouchDownY are stored.
                    float stepX = (float) ((event.getX() - mTouchDownX) * 0.005);
                    float stepY = (float) ((event.getY() - mTouchDownY) * 0.005);
                    // Only the larger axis is kept, and on a tie stepX is zeroed. Example: 100 px
                    // right and 40 px down from touch-down gives stepX 0.5 and stepY 0.
                    if (Math.abs(stepX) > Math.abs(stepY)) {
                        stepY = 0;
                    } else {
                        stepX = 0;
                    }

                    if (mHardDecoderRenderer != null) {
                        mHardDecoderRenderer.touchesMoved(mMoveDownX, deltaX, deltaY, stepX, stepY, false);
                    }

                    requestRender();
                }


                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMove = true;
                // Switching to SCALE stops drag panning for the rest of this touch sequence; only
                // ACTION_DOWN sets DRAG again.
                mTouchType = SCALE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Handler myhanHandler = this.myhanHandler;
                // Posts message 1010, carrying this view, 50 ms later to the handler from GLView;
                // the default branch does the same.
                myhanHandler.sendMessageDelayed(myhanHandler.obtainMessage(1010, this), 50);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtils.dTag("guo..", "ACTION_UP..." + "");
                mTouchType = DRAG;
                mMoveDownX = x;
                mMoveDownY = y;
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                // A tap more than 250 ms after the first tap starts a new count. Example: taps at
                // 0 and 200 ms count 1 and 2. A tap at 400 ms resets, counts 1 and sets firstClick
                // to 400.
                if (firstClick != 0 && System.currentTimeMillis() - firstClick > 250) {
                    count = 0;
                }
                count++;//点击次数
                if (count == 1) {
                    firstClick = System.currentTimeMillis();//第一次点击或者250ms后的第一次点击，记录时间
                    // For vrexttype 4, a single tap schedules a Runnable that logs the raw tap
                    // position after 250 ms. A second tap inside the window cancels it.
                    if (device.deviceInfo.vrexttype == 4) {
                        int midH = this.getHeight();
                        int midW = getWidth();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.dTag("guo..",
                                        String.format("x=%s,y=%s", (int) x, (int) y));
                            }
                        }, 250);
                    }
                } else if (count == 2) {
                    lastClick = System.currentTimeMillis();
                    if (device.deviceInfo.vrexttype == 4) {
                        // A null token removes every pending callback and message on this handler,
                        // not only the tap Runnable.
                        handler.removeCallbacksAndMessages(null);
                    }

                }
                break;
            default:
                Handler myhandler = this.myhanHandler;
                myhandler.sendMessageDelayed(myhandler.obtainMessage(1010, this), 50);
        }
        // Returning true means this view claims the event stream.
        return true;
    }

}
