/*
 * Turns touch input into digital zoom and pan on a TextureView by changing the view's own scale
 * and translation, or into zoom, brightness and volume callbacks for a camera device. onTouchEvent
 * sends exactly-two-finger events to handleTwoFingerEvent and handleScale, which either scale the
 * view through handleScaleOfView or send zoom in or out steps through
 * LiveViewTouchMoveCallBackInterface_Manager. Single-finger moves pan a zoomed view within bounds,
 * or on a live page change brightness and volume. ACTION_UP counts taps within 250 ms to tell
 * single from double taps, notifies click listeners and steps the zoom. Zoom factors also arrive
 * over RxBus, subscribed on attach and cleared on detach.
 */
package com.cysatec.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.mv.data.busevent.PlayerEventDigitalZoomPoint;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mv.data.busevent.PlayerEventSetZoomFactor;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ScreenUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TouchTextureView extends TextureView {
    /**
     * The identity hash code in the tag lets log lines from several instances on screen be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Public and assignable directly or through setDevice; a null device makes the permission
     * checks and receiveZoomFactor return early, and makes isGun report true.
     */
    public Device device;

    //初始位移
    private float mTouchDownX;
    /**
     * Together with mTouchDownX this is written only on ACTION_DOWN, so it stays the gesture's
     * origin: handleNonZoomDrag measures from it and the double-tap zoom centres on it.
     */
    private float mTouchDownY;
    /**
     * Only records the flag; no platform z-order call is made here, and isSmallWindowMode and
     * isLandSmallFloatingWindowMode read it back.
     */
    private boolean mIsZOrderTop;
    /**
     * Weight given to the new raw pinch scale in the exponential smoothing; handleScaleOfView
     * drops it to 0.2 when the pinch reverses direction.
     */
    private static final float SMOOTHING_FACTOR = 0.5f;
    /**
     * Pixel distance from the touch-down point that a finger must pass before handleNonZoomDrag
     * shows or changes brightness and volume.
     */
    private static final float FLING_MIN_SET_DISTANCE = 10f;
    private static final float FLING_MIN_SHOW_DISTANCE = 10f;

    /**
     * Index of the pane this view shows; isBall and the two-camera tap handling compare it with 1
     * or 4 to tell which pane holds which camera.
     */
    private int show_position = 1;

    /**
     * 当前缩放因子
     */
    private float mScaleFactorTarget;

    /**
     * 是否是直播页面
     */
    private boolean isLivePage = false;
    //是否允许缩放
    private boolean isEnableScale = true;

    /**
     * Values of mTouchType: DRAG is set on ACTION_DOWN, SCALE when a second finger lands,
     * DOUBLECLICK after a double-tap zoom; panning runs only in DRAG, so after a pinch it stays
     * off until the next ACTION_DOWN.
     */
    private final int DRAG = 1;    //拖动
    private final int SCALE = 2;    //缩放
    private final int DOUBLECLICK = 3;
    private int mTouchType;

    //兼容执法仪使用的字段
    private float cam_scale = 1;
    /**
     * Tap counter for double-tap detection; it restarts at zero when a tap comes more than 250 ms
     * after firstClick.
     */
    private int count;  //   点击了几下
    private long firstClick;    //第一次点击时间
    private long lastClick; //第二次点击时间
    private boolean isRelay;//是否是执法仪列表的转发布局
    private boolean isRelay4View;//是否是执法仪列表的转发布局4分屏
    private int relay4ViewShowMode;
    /**
     * Distance between the first two pointers at the last sample; 0 means no baseline yet, so
     * handleScaleOfView skips that frame and only records the span.
     */
    private float lastSpan;
    /**
     * Overwritten on every event, so it holds the pointer count of the current event only.
     */
    private int pointerCount = 0;
    /**
     * Refreshed in onSizeChanged and on each pan move; the double-tap code reads the height field
     * while using a local width.
     */
    private int width;
    private int height;

    // 平滑滤波相关变量
    private float smoothedScale = 1.0f;

    /**
     * Its sign is compared with the next change to detect a reversal of pinch direction.
     */
    private float previousScaleChange = 0f;   // 上次缩放值变化

    /**
     * Bounds for pinch zoom only; double-tap steps and zoomView apply their own limit of 4
     * separately.
     */
    private float minScaleFactor = 1.0f;   //最小缩放
    private float maxScaleFactor = 4.0f;   //最大缩放
    /**
     * Counts calls to handleNonZoomDrag so that brightness and volume are set only on every fifth
     * move.
     */
    private int mFrequency = 0;
    /**
     * Set by setRelayPadPreviewZoom; when true, it overrides the device-based checks in both
     * permission methods.
     */
    private boolean relayPadPreviewZoomEnable;
    /**
     * Always false unless relayPadPreviewZoomEnable is true, as setRelayPadPreviewZoom ANDs the
     * two arguments.
     */
    private boolean relayPadMainWindow;

    // 点击事件监听器列表
    private List<TextureViewClickListener> mTextureViewClickListeners = new ArrayList<>();
    /**
     * Created lazily by addSubscribe and holds the RxBus subscriptions so detach can drop them all
     * at once.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Last finger position seen while panning, moved forward on each pan step so every move
     * applies only its delta from the previous event.
     */
    private float mMoveDownX = 0;
    private float mMoveDownY = 0;

    /**
     * When false, onTouchEvent returns false at once, so the view consumes nothing and the events
     * stay with the parent.
     */
    public boolean isEnableTouch = true;

    /**
     * All three constructors turn off focus, so the view does not take key focus from its parent.
     */
    public TouchTextureView(Context context) {
        super(context);
        setFocusable(false);
    }

    public TouchTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public TouchTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
    }

    //还原初始缩放位置
    public void moveToCenter() {
        // Resets only the translation; the scale stays, so a zoomed view recentres without zooming
        // out.
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        // 不需要重置 mScaleFactorTarget，因为它表示绝对缩放级别，而不是相对变化
    }

    /**
     * Scales the current translation by the current zoom. With imageWidth 1, w is half the width
     * and newCenter.x works out to the current translation, so X becomes translation times scale:
     * width 1000, scale 2, translation 10 gives 10 + 10 × 1 = 20. The Y axis subtracts instead and
     * uses the height field.
     */
    public void reValueTranslationX() {
        float scale = getScaleX();
        float currentX = getTranslationX();
        float currentY = getTranslationY();
        float imageWidth = 1;
        float w = getWidth() / 2f;
        float wh = w / imageWidth;
        float m = scale - 1;
        //TextureView大小
        PointF center = new PointF();
        center.x = wh * currentX + getWidth() / 2;
        center.y = wh * currentY + getHeight() / 2;
        //中心在全图中所占比例
        PointF newCenter = new PointF();
        newCenter.x = (center.x - w) / w;
        newCenter.y = (center.y - height / 2f) / w;
        LogUtils.dTag(TAG, "moveCenter()  mTouchDownX："+ mTouchDownX + "  mTouchDownY: "+ mTouchDownY + "  center.x: "+ center.x + "  center.y: "+ center.y + "   scale:"+scale +"  width:"+ getWidth() + "    newCenter.x:"+newCenter.x+ "    newCenter.y:"+newCenter.y);

        setTranslationX(currentX + newCenter.x * m);
        setTranslationY(currentY - newCenter.y * m);
    }

    public boolean isZOrderTop() {
        return mIsZOrderTop;
    }

    public void setZOrderOnTop(boolean setZOrderOnTop) {
        mIsZOrderTop = setZOrderOnTop;
    }

    public void setEnableScale(boolean enableScale) {
        isEnableScale = enableScale;
    }

    /**
     * 处理双指点下屏幕事件
     *
     * @param event
     */
    private void handleTwoFingerEvent(MotionEvent event) {
        // Masking strips the pointer index bits so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            // This runs only when onTouchEvent saw exactly two pointers, so here the second finger
            // has just landed; smoothing is seeded from the present scale so the first pinch step
            // isn't pulled toward a stale value.
            case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸开始事件
                if (event.getPointerCount() >= 2) {
                    lastSpan = calculateSpan(event);
                    // 初始化平滑缩放值
                    smoothedScale = getScaleX();
                    previousScaleChange = 0f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Every two-finger move goes through handleScale, which decides between view
                    // zoom and camera zoom.
                    handleScale(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerCount = event.getPointerCount();
                // The count still includes the finger being lifted, so 2 means one finger stays
                // down and the pinch ends.
                if (pointerCount == 2) {
                    lastSpan = 0; // 重置两指距离
                    previousScaleChange = 0f; // 重置上次缩放变化
                    LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewScaleStop();
                }
                break;
        }
    }

    /**
     * 计算两指之间的距离
     */
    private float calculateSpan(MotionEvent event){
        // Uses pointer indices 0 and 1, the first two active pointers, not pointer ids. Example:
        // pointers at (0,0) and (300,400) give a span of 500.
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isEnableTouch){
            return false;
        }
        // Only events with exactly two pointers reach handleTwoFingerEvent, so a third finger
        // pauses the pinch handling.
        pointerCount = event.getPointerCount();
        if (pointerCount == 2) {
            handleTwoFingerEvent(event);
        }

        // getX() and getY() without an index read pointer index 0.
        float eventX = event.getX();
        float eventY = event.getY();
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            // A new gesture resets both the origin and the pan tracking point and starts in DRAG
            // mode.
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = eventX;
                mTouchDownY = eventY;
                mMoveDownX = eventX;
                mMoveDownY = eventY;
                mTouchType = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewScaleStop();
                break;
            // Switches to SCALE so the rest of the gesture neither pans nor counts as a plain tap,
            // and re-seeds lastSpan from the two fingers.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多点触摸开始事件
                mTouchType = SCALE;
                if (event.getPointerCount() >= 2) {
                    lastSpan = calculateSpan(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // On a live page whose device is set and not connected, moves are consumed without
                // any effect unless the view is a relay view; a null device doesn't block them.
                if (isLivePage && (device != null && !device.isConnectSuccess()) && !isRelay()) {
                    return true;
                }

                    // An unzoomed view turns moves into brightness and volume changes through
                    // handleNonZoomDrag, which acts only on live pages.
                    if (getScaleX() == 1.0f) {
                        handleNonZoomDrag(event);
                    }                //处理移动事件
                    // Panning needs a single finger, DRAG mode and a zoom above 1.
                    if (mTouchType == DRAG && pointerCount == 1 && getScaleX() > 1.0f) {
                        float moveX = eventX - mMoveDownX;//移位距离
                        float moveY = eventY - mMoveDownY;//移位距离
                        mMoveDownX = eventX;
                        mMoveDownY = eventY;
                        width = getWidth();
                        height = getHeight();
                        float currentX = getTranslationX();
                        float currentY = getTranslationY();
                        float newX = currentX + moveX;
                        float newY = currentY + moveY;
                        float currentScale = getScaleX();
                        // At scale s the content overhangs each edge by size × (s − 1) / 2. With
                        // width 1000 and scale 2 the limit is 500, which puts the content's edge
                        // flush with the view's edge.
                        float maxTranslateX = width * (currentScale - 1) / 2;
                        float maxTranslateY = height * (currentScale - 1) / 2;

                        //左右
                        if (newX > maxTranslateX) {
                            newX = maxTranslateX;
                        }
                        if (newX < -maxTranslateX) {
                            newX = -maxTranslateX;
                        }
                        //上下
                        if (newY > maxTranslateY) {
                            newY = maxTranslateY;
                        }
                        if (newY < -maxTranslateY) {
                            newY = -maxTranslateY;
                        }

                        setTranslationX(newX);
                        setTranslationY(newY);
                    }
                break;
            case MotionEvent.ACTION_UP:
                // The same live-page and disconnected-device guard as for moves, so no tap or zoom
                // event is posted.
                if (isLivePage && (device != null && !device.isConnectSuccess()) && !isRelay()) {
                    return true;
                }
                // Every accepted lift notifies the manager and posts an ActionUp event carrying
                // whether this pane is the gun camera.
                LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewActionUp();
                RxBus.getDefault().post(new PlayerEventGLViewActionUp(isGun()));
                //发送取景框位置坐标
                if (isAllowDigitalZoomView()) {
                    PointF point = new PointF(getTranslationX(), getTranslationY());
                    RxBus.getDefault().post(new PlayerEventDigitalZoomPoint(point));
                }
                // A tap more than 250 ms after the first resets the count, so it becomes a new
                // first tap.
                if (firstClick != 0 && System.currentTimeMillis() - firstClick > 250) {
                    count = 0;
                }
                //只有第一次点击的时候等于1
                if (++count == 1) {
                    firstClick = System.currentTimeMillis();
                    LogUtils.dTag(TAG, "ACTION_UP getDevice() device="+device);
                    // For a two-camera device only the pane matching the camera layout reports tap
                    // coordinates: position 4 with the top layout, or 1 with the down layout. In
                    // portrait the other panes hand the tap to the parent with isFullScreen true;
                    // in landscape they send nothing.
                    if (device != null && device.deviceInfo != null && DeviceUtil.is2Camera(device.deviceInfo)){
                        if (ScreenUtils.isPortrait()) {
                            if (show_position == 4 && DeviceUtil.is2CameraTop(device.deviceInfo)) {
                                int viewHeight = getHeight();
                                int viewWidth = getWidth();
                                boolean scaled = (mTouchType == SCALE);
                                // eventX and event.getX() both read pointer index 0, so x and
                                // screenX carry the same value.
                                notifyTextureViewClick(scaled, false, (int) eventX, (int) eventY, viewWidth, viewHeight,
                                        (int) event.getX(), (int) event.getY());
                            } else if (show_position == 1 && DeviceUtil.is2CameraDown(device.deviceInfo)) {
                                int viewHeight = getHeight();
                                int viewWidth = getWidth();
                                boolean scaled = (mTouchType == SCALE);
                                notifyTextureViewClick(scaled, false, (int) eventX, (int) eventY, viewWidth, viewHeight,
                                        (int) event.getX(), (int) event.getY());
                            } else {
                                //交给父布局处理触摸事件
                               notifyTextureViewClick(mTouchType == SCALE, true, 0, 0, 0, 0, 0, 0);
                            }
                        }else {
                            if ((show_position == 4 && DeviceUtil.is2CameraTop(device.deviceInfo)) || (show_position == 1 && DeviceUtil.is2CameraDown(device.deviceInfo))) {
                                int viewHeight = getHeight();
                                int viewWidth = getWidth();
                                boolean scaled = (mTouchType == SCALE);
                                notifyTextureViewClick(scaled, false, (int) eventX, (int) eventY, viewWidth, viewHeight,
                                        (int) event.getX(), (int) event.getY());
                            }
                        }
                        // For two-camera devices the first tap returns false instead of true, and
                        // the relay branch below isn't reached.
                        return false;
                    }
                    // A relay view with any other device passes the single tap up so the parent
                    // can handle it.
                    if (isRelay) {
                        //交给父布局处理触摸事件
                        notifyTextureViewClick(mTouchType == SCALE, true, 0, 0, 0, 0, 0, 0);
                    }
                } else if (count == 2) {
                    // Only the second tap lands here; a third tap inside the window makes count 3
                    // and matches neither branch.
                    lastClick = System.currentTimeMillis();
                    //双击事件内的代码
                    if (lastClick - firstClick < 250) {
                        //两次点击时间间隔小于250ms时，算双击事件
                        notifyTextureViewDoubleClick(this);
                        //双击放大
                        if (DeviceUtil.is3CameraSensor(device.deviceInfo) && (!relayPadPreviewZoomEnable || !relayPadMainWindow)) {
                            // Listeners have already received the double tap; zooming stops here
                            // for a three-camera sensor unless pad preview zoom is on and this is
                            // the main window.
                            return false;
                        }
                        // Double-tap zoom also needs direct view zoom to be allowed, as with pinch
                        // and the viewfinder post.
                        if (!isAllowDigitalZoomView()) {
                            return false;
                        }
                        // This local width shadows the field, while the offset math below uses the
                        // height field.
                        int width = getWidth();
                        float scale = getScaleX();
                        float currentTranslateX = getTranslationX();
                        float currentTranslateY = getTranslationY();

                        // 双击放大/缩小逻辑
                        float targetScale;
                        // Steps the zoom in a cycle: 1.0 gives 2.0, 2.0 gives 4.0, 4.0 gives 1.0;
                        // 1.6 falls in the middle band and jumps to 4.0.
                        if (scale < 1.5f) {
                            targetScale = 2.0f; // 放大到2倍
                        } else if (scale < 3.0f) {
                            targetScale = 4.0f; // 放大到4倍
                        } else {
                            targetScale = 1.0f; // 恢复原始大小
                        }

                        // 设置缩放
                        setScaleX(targetScale);
                        setScaleY(targetScale);

                        // Going back to 1 recentres, because at scale 1 the allowed translation
                        // range is zero.
                        if (targetScale == 1.0f) {
                            // 恢复到原始大小时，重置位置到中心
                            setTranslationX(0);
                            setTranslationY(0);
                        } else {
                            // 根据双击位置调整偏移量
                            float rectW = width / 2f;
                            // The tap point's offset from the view centre, taken from the
                            // touch-down coordinates of the second tap.
                            float moveY = height / 2f;
                            float moveX = mTouchDownX - rectW;
                            moveY = mTouchDownY - moveY;

                            // 计算位移调整量
                            float scaleDiff = targetScale - scale;
                            // Keeps the tapped content under the finger. Example: width 1000, tap
                            // at x 700, scale 1 to 2, translation 0: moveX 200, newMoveX −200.
                            // Scaling about the centre would push that point to offset 400; the
                            // −200 shift brings it back to 200.
                            float newMoveX = currentTranslateX - moveX * scaleDiff;
                            float newMoveY = currentTranslateY - moveY * scaleDiff;

                            // 边界检查
                            float maxTranslateX = width * (targetScale - 1) / 2;
                            float maxTranslateY = height * (targetScale - 1) / 2;

                            // 左右边界限制
                            if (newMoveX > maxTranslateX) {
                                newMoveX = maxTranslateX;
                            }
                            if (newMoveX < -maxTranslateX) {
                                newMoveX = -maxTranslateX;
                            }

                            // 上下边界限制
                            if (newMoveY > maxTranslateY) {
                                newMoveY = maxTranslateY;
                            }
                            if (newMoveY < -maxTranslateY) {
                                newMoveY = -maxTranslateY;
                            }

                            // 应用新的位移
                            setTranslationX(newMoveX);
                            setTranslationY(newMoveY);
                        }

                        // On live pages the new factor is posted on RxBus for non-two-camera
                        // devices, or for the ball pane of a two-camera device.
                        if (isLivePage && (!DeviceUtil.is2Camera(device.deviceInfo) || isBall())) {
                            RxBus.getDefault().post(new PlayerEventSetZoomFactor(getScaleX()));
                        }
                        LogUtils.vTag(TAG, "TextureView 双击事件  mTouchDownX："+ mTouchDownX + "  mTouchDownY: "+ mTouchDownY + "   scale:"+targetScale +"  width:"+ width);
                        // Marks the gesture as a double tap so listeners told of later taps don't
                        // see it as a scale.
                        mTouchType = DOUBLECLICK;
                    }
                }
                break;
        }
        // Every other path consumes the event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 获取当前是否是枪机
     */
    public boolean isGun(){
        // A missing device counts as a gun; otherwise the result is the inverse of isBall.
        return device == null || !isBall();
    }

    private boolean isBall() {
        boolean isBall ;
        // Requires a non-null device. Split-view and three-camera devices have the ball in pane 1;
        // two-camera devices have it in pane 1 with the top layout and in pane 4 otherwise; all
        // other devices have none.
        if (DeviceUtil.isSplitView(device.deviceInfo)) {
            isBall = show_position == 1;
        } else if (DeviceUtil.is2Camera(device.deviceInfo)) {
            if (DeviceUtil.is2CameraTop(device.deviceInfo)) {
                isBall = show_position == 1;
            } else {
                isBall = show_position == 4;
            }
        } else if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            //三声纳球机左边第一屏是球机
            isBall = show_position == 1;
        } else {
            isBall = false;
        }
        LogUtils.dTag(TAG, "isBall()=" + isBall+" TextureView="+hashCode()+" show_position="+show_position);
        return isBall;
    }

    public void setShowPosition(int showPosition) {
        show_position = showPosition;
    }

    /**
     * 是否允许直接对VIew进行数字缩放或者移动
     */
    private boolean isAllowDigitalZoomView() {
        // Checks run in order and the first match wins: off live pages zoom is always allowed, and
        // an enabled pad preview returns the main-window flag before any device type is checked.
        if (device == null) {
            return false;
        }
        //直播页面才需要判断
        if (!isLivePage) {
            return true;
        }
        if (relayPadPreviewZoomEnable) {
            return relayPadMainWindow;
        }
        if (DeviceUtil.isT23_3EYE(device.deviceInfo)) {
            return true;//t23 3象限模式允许对View进行数字缩放
        }
        if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
            return true;//双目猎鹰支持view数字缩放
        }
        if(DeviceUtil.isCar(device.deviceInfo)){
            return true;//车载双镜头支持view数字缩放
        }
        // A device with focus equal to 1 zooms through camera callbacks in handleScale rather than
        // by scaling the view.
        if (device.deviceInfo.focus == 1) {
            return false; //变焦设备不允许直接对VIew进行数字缩放或者移动
        }
        if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            return false;//双目长短焦设备不允许对VIew进行数字缩放或者移动
        }
        // Relay views allow zoom only in landscape, never in four-view mode, always when wider
        // than half the app screen, and otherwise not when the view is a z-ordered-top floating
        // window.
        if (isRelay) {
            if (ScreenUtil.isLandscape(getContext())) {
                if (isRelay4View){
                    return false; //执法仪4分屏画面不允许对View进行数字缩放
                }
                //如果是横屏，只有全屏大小允许数字放大
                if (isFullScreenWindowSize()){
                    return true;
                }else {
                    if (isLandSmallViewMode()) {
                        return false;
                    }
                    boolean landSmallFloatingWindowMode = isLandSmallFloatingWindowMode();
                    LogUtils.dTag(TAG,"isLandSmallWindowMode="+landSmallFloatingWindowMode);
                    return !landSmallFloatingWindowMode;//其他小窗口不允许数字缩放
                }
            }else {
                return false;// 竖屏模式下不允许数字放大缩放
            }
        } else {
            // Outside relay mode, multi-camera devices zoom directly only in their ball pane.
            if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                return isBall();
            }
            if (DeviceUtil.is2Camera(device.deviceInfo)) {
                return isBall();
            }
            return true;
        }
    }

    /**
     * 是否允许手指放大
     */
    private boolean isAllowFingerScale() {
        // Unlike isAllowDigitalZoomView, this checks the enable flag and the pad preview flags
        // before the live-page test, and blocks the T23 three-quadrant mode that the other method
        // allows.
        if (!isEnableScale) {
            return false;
        }
        if (relayPadPreviewZoomEnable) {
            return relayPadMainWindow;
        }
        //重播
        if (!isLivePage) {
            return true;
        }
        //直播界面
        if (DeviceUtil.isT23_3EYE(device.deviceInfo)) {
            return false;//t23 3象限模式禁止放大缩小
        }
        if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
            return true;//双目猎鹰支持手指缩放
        }
        if(DeviceUtil.isCar(device.deviceInfo)){
            return true;//车载双镜头支持手指缩放
        }
        if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            return isBall();
        }
        if (DeviceUtil.is2Camera(device.deviceInfo)) {
            return isBall();
        }
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (w <= 0 || h <= 0 || oldw <= 0 || oldh <= 0 || (w == oldw && h == oldh)) {
            return;
        }

        remapTranslationForNewSize(w, h, oldw, oldh);
        lastSpan = 0;
        pointerCount = 0;
    }

    /**
     * 在View尺寸变化后，保持原有的偏移量比例
     */
    private void remapTranslationForNewSize(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Keeps translation at the same fraction of the allowed range. Example: scale 2, old width
        // 1000, translation 250: the old limit is 500 and the ratio 0.5; a new width of 600 gives
        // a limit of 300, so the translation becomes 150.
        float scale = getScaleX();
        if (scale <= 1.0f) {
            moveToCenter();
            return;
        }

        float margin = scale - 1.0f;
        float maxTranslateXOld = oldWidth * margin / 2f;
        float maxTranslateYOld = oldHeight * margin / 2f;
        float maxTranslateXNew = newWidth * margin / 2f;
        float maxTranslateYNew = newHeight * margin / 2f;

        // A zero old limit would divide by zero, so the ratio falls back to 0.
        float ratioX = (maxTranslateXOld == 0) ? 0 : getTranslationX() / maxTranslateXOld;
        float ratioY = (maxTranslateYOld == 0) ? 0 : getTranslationY() / maxTranslateYOld;

        float newTranslateX = clamp(ratioX * maxTranslateXNew, -maxTranslateXNew, maxTranslateXNew);
        float newTranslateY = clamp(ratioY * maxTranslateYNew, -maxTranslateYNew, maxTranslateYNew);

        setTranslationX(newTranslateX);
        setTranslationY(newTranslateY);
    }

    /**
     * 处理双指缩放手势
     */
    private void handleScale(MotionEvent event) {
        // Direct view scaling wins whenever allowed; only otherwise does a focus-type device get
        // stepwise camera zoom.
        if (!isAllowFingerScale()) {
            return;
        }
        if (isAllowDigitalZoomView()){
            handleScaleOfView(event);
            return;
        }

        // isAllowDigitalZoomView returns false for a null device and falls through to this line,
        // so a null device returns here first.
        if (device == null || device.deviceInfo == null){
            return;
        }
        if (device.deviceInfo.focus == 1 || DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            //变焦设备，使用sdk相机缩放，应用层根据手势通知sdk进行调整
            int spanIntDelta = (int) (calculateSpan(event));
            float span = spanIntDelta ;
            if (span != lastSpan){
                if (span > lastSpan) {
                    LogUtils.dTag(TAG, "getCurrentSpan =" + spanIntDelta + ",lastSpan=" + lastSpan + ",放大");
                    // Throttles notices: the span modulo 30 must be 0 to 10 and the change must
                    // exceed 10 px. lastSpan moves only when a notice is sent. Example: lastSpan
                    // 200, span 245: 245 % 30 = 5 and 45 > 10, so zoom in and lastSpan becomes
                    // 245; a span of 260 gives 20 and is skipped.
                    if (spanIntDelta % 30 <= 10) {//按跨度节流，减少通知次数
                        if (Math.abs(span - lastSpan) > 10){
                            lastSpan = span;
                            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewScale(true);
                            LogUtils.dTag(TAG, "放大");
                        }
                    }
                } else {
                    LogUtils.dTag(TAG, "getCurrentSpan =" + spanIntDelta + ",lastSpan=" + lastSpan + ",缩小,lastSpan=" + lastSpan);
                    if (spanIntDelta % 30 <= 10) {
                        if (Math.abs(lastSpan - span) > 10){
                            lastSpan = span;
                            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewScale(false);
                            LogUtils.dTag(TAG, "缩小");
                        }
                    }
                }
            }
        }
    }

    private void handleScaleOfView(MotionEvent event) {
        float currentSpan = calculateSpan(event);
        // The raw scale is the span ratio times the current scale. Example: lastSpan 200, span
        // 220, scale 1.5 give 1.65; with no reversal the smoothed value is 0.5 × 1.65 + 0.5 × 1.5
        // = 1.575, clamped to 1–4.
        if (lastSpan > 0 && currentSpan > 0) {
            // 获取当前缩放值
            float currentScale = getScaleX();

            // 计算双指中心点
            float centerX = (event.getX(0) + event.getX(1)) / 2;
            // The midpoint of the two fingers is the point the zoom is anchored to.
            float centerY = (event.getY(0) + event.getY(1)) / 2;

            // 计算原始缩放值
            float rawScale = (currentSpan / lastSpan) * currentScale;

            // 限制缩放范围
            rawScale = Math.max(minScaleFactor, Math.min(rawScale, maxScaleFactor));

            // 计算当前缩放变化
            float scaleChange = rawScale - currentScale;

            // 检查是否发生震荡（缩放变化方向改变）
            boolean isOscillating = (previousScaleChange * scaleChange < 0);

            // 根据震荡状态动态调整平滑因子
            float dynamicSmoothingFactor = isOscillating ? 0.2f : SMOOTHING_FACTOR;

            // 平滑滤波：结合当前值和平滑值
            float smoothedScaleValue = dynamicSmoothingFactor * rawScale +
                    (1.0f - dynamicSmoothingFactor) * smoothedScale;

            // 再次限制范围
            smoothedScaleValue = Math.max(minScaleFactor, Math.min(smoothedScaleValue, maxScaleFactor));

            // Below 0.01 the scale ratio computed next would blow up, so the state is advanced
            // without changing the view.
            if (currentScale < 0.01f) {
                // 防止除以零
                lastSpan = currentSpan;
                smoothedScale = smoothedScaleValue;
                previousScaleChange = scaleChange;
                return;
            }

            // 应用缩放变换
            float currentTranslateX = getTranslationX();
            float currentTranslateY = getTranslationY();

            int viewWidth = getWidth();
            int viewHeight = getHeight();

            // 计算新的位移，基于缩放中心点
            float scaleFactor = smoothedScaleValue / currentScale;
            // This keeps the content under the pinch midpoint roughly fixed. The view scales about
            // its centre, so the translation shifts by the midpoint's offset from the centre times
            // the scale change.
            float newMoveX = currentTranslateX - (centerX - viewWidth / 2f) * currentScale * (scaleFactor - 1);
            float newMoveY = currentTranslateY - (centerY - viewHeight / 2f) * currentScale * (scaleFactor - 1);

            // 边界检查
            float maxTranslateX = viewWidth * (smoothedScaleValue - 1) / 2;
            // Limits use the new smoothed scale, so the content still covers the view after the
            // zoom.
            float maxTranslateY = viewHeight * (smoothedScaleValue - 1) / 2;

            // 左右边界限制
            if (newMoveX > maxTranslateX) {
                newMoveX = maxTranslateX;
            }
            if (newMoveX < -maxTranslateX) {
                newMoveX = -maxTranslateX;
            }

            // 上下边界限制
            if (newMoveY > maxTranslateY) {
                newMoveY = maxTranslateY;
            }
            if (newMoveY < -maxTranslateY) {
                newMoveY = -maxTranslateY;
            }

            // 应用变换
            setScaleX(smoothedScaleValue);
            setScaleY(smoothedScaleValue);
            setTranslationX(newMoveX);
            setTranslationY(newMoveY);

            smoothedScale = smoothedScaleValue;  //缓存平滑后的缩放值以供下次使用
            previousScaleChange = scaleChange;  // 缓存当前缩放变化

            //传递数字缩放倍率
            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onGLViewScale(smoothedScaleValue);

            LogDecoderUtils.dTag(TAG, "handleScale 缩放: " + String.format("%.3f", smoothedScaleValue) +
                    " 变化: " + String.format("%.3f", scaleChange) + " 振荡: " + isOscillating);
        }
        // Updated on every call, so each step compares with the previous move rather than the
        // gesture start and the scale compounds.
        lastSpan = currentSpan;
    }

    /**
     * 确保平移不超出缩放后的边界，避免出现黑边
     */
    private void constrainTranslation() {
        // At or below scale 1 the view recentres; above it each axis is clamped and written only
        // when out of range.
        float currentScale = getScaleX();
        if (currentScale <= 1.0f) {
            setTranslationX(0);
            setTranslationY(0);
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float scaleDelta = currentScale - 1.0f;
        float maxTranslateX = viewWidth * scaleDelta / 2f;
        float maxTranslateY = viewHeight * scaleDelta / 2f;

        float currentTranslateX = getTranslationX();
        float currentTranslateY = getTranslationY();

        if (currentTranslateX > maxTranslateX) {
            currentTranslateX = maxTranslateX;
            setTranslationX(currentTranslateX);
        }
        if (currentTranslateX < -maxTranslateX) {
            currentTranslateX = -maxTranslateX;
            setTranslationX(currentTranslateX);
        }
        if (currentTranslateY > maxTranslateY) {
            currentTranslateY = maxTranslateY;
            setTranslationY(currentTranslateY);
        }
        if (currentTranslateY < -maxTranslateY) {
            currentTranslateY = -maxTranslateY;
            setTranslationY(currentTranslateY);
        }
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 处理非缩放状态下的手指滑动
     *
     * @param event
     */
    private void handleNonZoomDrag(MotionEvent event) {
        // Distance is measured from touch-down, not the previous move, so once past 10 px every
        // further move keeps firing.
        if (!isLivePage) {
            return;
        }
        float eventX = event.getX();
        float eventY = event.getY();

        float moveX = eventX - mTouchDownX;
        float moveY = eventY - mTouchDownY;
        float minDistance = FLING_MIN_SET_DISTANCE;

        if (Math.abs(moveY) > minDistance) {
            // The show callbacks fire on every qualifying move; the set calls below fire only when
            // the counter is a multiple of 5.
            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onShowBrightness();
        }
        if (Math.abs(moveX) > minDistance) {
            LiveViewTouchMoveCallBackInterface_Manager.getInstance().onShowVolume();
        }
        if (mFrequency % 5 == 0) {
            if (Math.abs(moveY) > minDistance) {
                // Moving down (positive Y) lowers brightness by 10 and moving up raises it; moving
                // right raises volume by 1 and left lowers it.
                LiveViewTouchMoveCallBackInterface_Manager.getInstance().onSetBrightness(moveY > 0 ? -10f : 10f);
            }
            if (Math.abs(moveX) > minDistance) {
                LiveViewTouchMoveCallBackInterface_Manager.getInstance().onSetVolume(moveX > 0 ? 1 : -1);
            }
        }
        // Wraps before the increment so the counter never overflows to a negative value.
        if (mFrequency == Integer.MAX_VALUE) {
            mFrequency = 0;
        }
        mFrequency++;
    }

    /**
     * 添加TextureView点击事件监听器
     *
     * @param listener 监听器
     */
    public void addTextureViewClickListener(TextureViewClickListener listener) {
        // Null and duplicate listeners are ignored; listeners are called in the order they were
        // added.
        if (listener != null && !mTextureViewClickListeners.contains(listener)) {
            mTextureViewClickListeners.add(listener);
        }
    }

    /**
     * 移除TextureView点击事件监听器
     *
     * @param listener 监听器
     */
    public void removeTextureViewClickListener(TextureViewClickListener listener) {
        if (listener != null) {
            mTextureViewClickListeners.remove(listener);
        }
    }

    /**
     * 清除所有TextureView点击事件监听器
     */
    public void clearTextureViewClickListeners() {
        mTextureViewClickListeners.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach adds a new subscription; onDetachedFromWindow clears them, so attach and
        // detach must alternate to avoid duplicate handling.
        registerRxBus();
    }

    //接收设置数字变倍事件
    private void receiveZoomFactor(PlayerEventSetZoomFactor zoomFactor) {
        // Null devices and the two device kinds named here ignore bus zoom events; if direct zoom
        // isn't allowed, the view resets to scale 1 and recentres.
        if (device == null || DeviceUtil.is2EyeHunter(device.deviceInfo) || DeviceUtil.isCar(device.deviceInfo)) {
            return;
        }
        boolean isAllowZoomView = isAllowDigitalZoomView();
        LogUtils.dTag(TAG, "TextureView receive PlayerEventSetZoomFactor scaleFactor=" + mScaleFactorTarget);
        if (!isAllowZoomView) {
            zoomView(1.0f, true);
            moveToCenter();
            return;
        }
        // 获取目标缩放因子
        float zoomFactorValue = zoomFactor.getZoomFactor();
        // zoomView applies its caps, then translation is clamped; mScaleFactorTarget stores the
        // requested factor for the next comparison.
        zoomView(zoomFactorValue, true);
        if (zoomFactorValue < mScaleFactorTarget) {
            constrainTranslation();
        }
        constrainTranslation();
        mScaleFactorTarget = zoomFactorValue;//缓存当前的缩放倍数
        // An optional viewfinder point overrides the translation and is clamped to the new scale.
        if (zoomFactor.digitalZoomPoint != null) {
            LogUtils.dTag(TAG, "  point.x=" + zoomFactor.digitalZoomPoint.x + " point.y=" + zoomFactor.digitalZoomPoint.y);
            setTranslationX(zoomFactor.digitalZoomPoint.x);
            setTranslationY(zoomFactor.digitalZoomPoint.y);
            constrainTranslation();
        }
        if (mScaleFactorTarget == 1.0f) {
            moveToCenter();
        }
    }

    /**
     * 注册接收消息
     */
    public void registerRxBus() {
        // observeOn moves handling to the main thread, since it changes view properties.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventSetZoomFactor.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(zoomFactor -> {
                    receiveZoomFactor(zoomFactor);
                }));
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
        LogUtils.dTag(TAG, "setDevice() device=" + device);
    }

    /**
     * 反注册接收消息
     */
    public void unregisterRxBus() {
        // clear disposes the subscriptions but leaves the container usable, so a later attach can
        // add new ones.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void setOtherMonitor(FloatingAimPlayerView otherTextureView, FloatingAimPlayerView otherRelay, FloatingAimPlayerView otherRelay2) {
    }

    public void setIsLivePage(boolean live) {
        this.isLivePage = live;
    }

    /**
     * 注销事件监听,防止内存泄漏
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach also drops all click listeners, so a view that is attached again needs them added
        // again.
        clearTextureViewClickListeners();
        unregisterRxBus();
    }

    
    /**
     * 用于添加Bus消息事件Disposable，反注册时一次性取消订阅
     */
    public void addSubscribe(Disposable disposable) {
        // Created on first use and reused after clear.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils.dTag(TAG, "setVisibility() visibility=" + visibility+" getVisibility()= "+getVisibility());
    }

    public void setEnableTouch(boolean isEnableTouch) {
        this.isEnableTouch = isEnableTouch;
    }

    // 执法仪功能相关方法
    public void setRelay(boolean isRelay) {
        this.isRelay = isRelay;
    }

    public void setRelay4View(boolean isRelay4View) {
        this.isRelay4View = isRelay4View;
    }

    public boolean isRelay4View() {
        return isRelay4View;
    }

    public void setRelay4ViewShowMode(int mode) {
        relay4ViewShowMode = mode;
    }

    public int getRelay4ViewShowMode() {
        return relay4ViewShowMode;
    }

    private boolean isSmallWindowMode() {
        return ScreenUtil.isLandscape(getContext()) && getWidth() < ScreenUtils.getAppScreenWidth() / 2 && isZOrderTop();
    }

    public boolean isRelay() {
        return isRelay;
    }

    /**
     * isDragging carries whether the gesture became a pinch. The listener list is iterated
     * directly, so listeners must not add or remove listeners inside the callback.
     */
    private void notifyTextureViewClick(boolean isDragging, boolean isFullScreen, int x, int y, int width, int height, int screenX, int screenY) {
        for (TextureViewClickListener listener : mTextureViewClickListeners) {
            listener.onTextureViewClick(this, isDragging, isFullScreen, x, y, width, height, screenX, screenY);
        }
    }

    public void notifyTextureViewDoubleClick(TouchTextureView textureView) {
        for (TextureViewClickListener listener : mTextureViewClickListeners) {
            listener.onTextureViewDoubleClick(textureView);
        }
    }

    /**
     * 缩放view
     *
     * @param scale 缩放倍数
     */
    public void zoomView(float scale,boolean isLivePage) {
        LogUtils.dTag(TAG, "zoomView scale=" + scale);
        // A factor above 4 leaves the scale unchanged, and one below 1 is raised to 1. Example:
        // cam_scale 2 and scale 6 keep 2; scale 0.5 gives 1. Translation is then clamped to match.
        if (cam_scale <= 4 && scale <= 4) {
            cam_scale = scale;
        }
        if (cam_scale < 1) {
            cam_scale = 1;
        }
        setScaleX(cam_scale);
        setScaleY(cam_scale);
        
        // 确保在缩放后，边界检查也同步进行
        constrainTranslation();
    }
    private boolean isLandSmallViewMode(){
        //横屏模式+执法仪
        if (ScreenUtil.isLandscape(getContext()) && isRelay4View) {
            return true;
        }
        return false;
    }
    private boolean isLandSmallFloatingWindowMode(){
        //横屏小窗口模式+执法仪
        return ScreenUtil.isLandscape(getContext()) && getWidth() < ScreenUtils.getAppScreenWidth()/2 && isZOrderTop();
    }
    private boolean isFullScreenWindowSize(){
        // Counts as full size when wider than half the app screen width, for example wider than
        // 540 on a 1080-wide screen.
        return getWidth()>(ScreenUtils.getAppScreenWidth()/2);
    }

    public void setRelayPadPreviewZoom(boolean isRelayPadPreviewZoom,boolean isRelayPadMainWindow) {
        this.relayPadPreviewZoomEnable = isRelayPadPreviewZoom;
        // The main-window flag is forced false whenever preview zoom is off, so the permission
        // checks never see it set alone.
        this.relayPadMainWindow = isRelayPadPreviewZoom && isRelayPadMainWindow;
    }

    /**
     * TextureView点击事件监听器接口
     */
    public interface TextureViewClickListener {
        /**
         * TextureView被点击时的回调
         *
         * @param textureView 被点击的TextureView实例
         * @param isDragging 是否处于双指缩放状态
         * @param isFullScreen     是否全屏
         * @param x           点击的相对X坐标
         * @param y           点击的相对Y坐标
         * @param width       TextureView宽度
         * @param height      TextureView高度
         * @param screenX     点击事件的X坐标
         * @param screenY     点击事件的Y坐标
         */
        void onTextureViewClick(TouchTextureView textureView, boolean isDragging, boolean isFullScreen, int x, int y, int width, int height, int screenX, int screenY);

        /**
         * TextureView双击事件
         *
         * @param textureView 双击TextureView实例
         */
        void onTextureViewDoubleClick(TouchTextureView textureView);
    }
}
