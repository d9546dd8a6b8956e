/*
 * Builds a floating video tile: a player view, a draggable aim image with four crosshair lines, a
 * focus reticle and a privacy overlay, all inflated from one layout. In small-window mode the tile
 * intercepts touches that miss the aim, drags itself by changing its margins within clamped
 * bounds, and counts taps to tell single taps from double taps. A single tap, from this view or
 * from the player's texture view, goes to onceClick, which shows the aim and may move its centre
 * to the tap point; a double tap hides the aim in every tile under the root view and forwards the
 * event to the texture view. The aim auto-hides through a handler message 5000 ms after it is
 * shown or released, unless a guide is showing. The aim's position is kept as centre ratios of the
 * view size, so it can be restored after the view is resized.
 */
package com.cysatec.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SafeArea;
import cn.sylato.util.ScreenSafeAreaHelper;
import cn.sylato.util.ScreenUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;

public class FloatingAimPlayerView extends RelativeLayout implements TouchTextureView.TextureViewClickListener {


    /**
     * The identity hash in hex tells apart log lines from several tiles that share one class name.
     */
    private final String TAG=getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    /**
     * Longest gap in milliseconds between the first and second tap of a double tap, used by both
     * tap counters in this class.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 250;
    /**
     * Zero means no tap sequence is pending; both the tile's own touch listener and
     * handleAimImgClick read and write this and mClickCount, so a tap on the tile followed quickly
     * by a tap on the aim counts as a double tap.
     */
    private long mFirstClickTime = 0;
    private long mLastClickTime = 0;
    private int mClickCount = 0;

    public PlayerView playerTextureView;
    private String testViewName;
    private boolean aimshow = false;
    /**
     * False until saveLastAimPosition first runs with a measured size; until then the aim opens
     * centred.
     */
    private boolean hasLastAimPosition = false;
    /**
     * Aim centre as a fraction of this view's width and height, normally between 0 and 1.
     */
    private float lastAimCenterXRatio = 0f;
    private float lastAimCenterYRatio = 0f;
    /**
     * While true, the auto-hide message does nothing and showAimBtn schedules no new one.
     */
    private boolean isAimGuideShowing = false;
    public static final int MSG_AUTO_HIDE_AIM = 0;
    public static final int AUTO_HIDE_AIM_TIME = 5000;
    /**
     * The callback only reacts to MSG_AUTO_HIDE_AIM, and it checks isAimGuideShowing when the
     * message is delivered, not when it is sent.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message){
            if(message.what == MSG_AUTO_HIDE_AIM && !isAimGuideShowing){
                hideAimBtn();
            }
            return false;
        }
    });

    /**
     * Aim is off by default; setDisableAim(false) must be called before any tap can show it.
     */
    private boolean isDisableAim = true;


    public ImageView aimLineUp;
    public ImageView aimLineDown;
    public ImageView aimLineLeft;
    public ImageView aimLineRight;
    public RelativeLayout aimLineRl;
    private View ctrlBarTopPortrait;
    private View ctrlBarPadLayout;
    private View ctrlBarLand;
    /**
     * Raw screen coordinates at ACTION_DOWN on the aim; raw values are not shifted by the aim's
     * own translation, so they give a steady drag delta.
     */
    private float lastrX;
    private float lastrY;  //记录move开始时的坐标
    /**
     * Coordinates local to the aim image at ACTION_DOWN, used only for the jitter and tap
     * thresholds.
     */
    private float lastX;
    private float lastY;  //记录move开始时的坐标
    /**
     * Aim translation at ACTION_DOWN; the drag adds the raw finger delta to these.
     */
    private float downTranslationX;
    private float downTranslationY;
    /**
     * True while a finger is on the aim; onInterceptTouchEvent then returns false so the tile
     * never takes over a running aim drag.
     */
    private boolean isDraggingAimImg = false;

    public ImageView aimImg;
    private final View focusReticle;
    private View systemPrivacyView;


    public FloatingAimPlayerView(Context context) {
        this(context,null);
    }

    public FloatingAimPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }




    public FloatingAimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        // The view name comes from the FloatingAimGLView styleable and is read before inflating,
        // because the inflated label shows it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingAimGLView);
        testViewName = typedArray.getString(R.styleable.FloatingAimGLView_viewName);
        typedArray.recycle();

        View.inflate(context, R.layout.player_floating_aim_player_view, this);
        playerTextureView = findViewById(R.id.gl_view_float_2_click);
        focusReticle = findViewById(R.id.focus_reticle);
        TextView tvWhoAmI = findViewById(R.id.tv_who_am_i);
        tvWhoAmI.setText(testViewName);
        systemPrivacyView = findViewById(R.id.system_privacy_layout);
        systemPrivacyView.setVisibility(View.GONE);
        initAimImg();//初始化瞄准器控件
        initMySelfTouchListener();
        if(playerTextureView != null){
            // Registering here routes texture-view taps to onTextureViewClick and so to onceClick.
            playerTextureView.getTextureView().addTextureViewClickListener(this);
        }
        // Tiles start hidden; showFloatView makes them visible.
        setVisibility(View.GONE);
    }

    public void swapFloatingWindowBorder(FloatingAimPlayerView other) {
        // Both border states are read before either is written, otherwise the second call would
        // read a state already changed by the first.
        boolean selfBorderVisible = getForeground() != null;
        boolean otherBorderVisible = other.getForeground() != null;
        setFloatingWindowBorderVisible(otherBorderVisible);
        other.setFloatingWindowBorderVisible(selfBorderVisible);
    }

    public void setFloatingWindowBorderVisible(boolean visible) {
        // The border state is stored only as the foreground being non-null, so the drawable is set
        // or cleared only when that state must change.
        if (visible != (getForeground() != null)) {
            setForeground(visible ? getContext().getDrawable(R.drawable.live_video_selected_bg) : null);
        }
    }

    public void setFocusReticleVisible(boolean visible) {
        focusReticle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private View getCtrlBar(){
        // The tablet control bar wins whenever it is on screen, even in portrait; otherwise
        // orientation picks the bar. The result is null if setCtrlBars was never called.
        if(ctrlBarPadLayout!=null&&ctrlBarPadLayout.isShown()){//有可能是说用平板控件，在竖屏时，
            return ctrlBarPadLayout;
        }
        if(ScreenUtil.isLandscape(getContext())){
            return ctrlBarLand;
        }else{
            return ctrlBarTopPortrait;
        }
    }
    private GLLinkMoveListener mLinkMoveListener;
    private boolean isVRDevice;

    public interface GLLinkMoveListener {
        /**
         * cx and cy are the aim's top-left translation and w and h this view's size, so a receiver
         * can scale the position to another view.
         */
        void LinkMove(int cx,int cy,int w,int h);
    }

    public void setLinkMoveListener(GLLinkMoveListener linkMoveListener) {
        mLinkMoveListener = linkMoveListener;
    }




    @SuppressLint({"ResourceType"})
    private void initAimImg() {

        aimImg = findViewById(R.id.aim_img);

        aimLineUp = findViewById(R.id.aim_line_up);
        aimLineDown = findViewById(R.id.aim_line_down);
        aimLineLeft = findViewById(R.id.aim_line_left);
        aimLineRight = findViewById(R.id.aim_line_right);

        aimLineRl = findViewById(R.id.aim_line_rl);

        aimImg.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.dTag(TAG,"aimImg onTouch");
                // ACTION_DOWN starts a drag: it stores start points, cancels the pending auto-hide
                // so the aim cannot vanish mid-drag, and stops the parent from stealing the
                // gesture.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    //记录起始坐标
                    lastY = event.getY();
                    lastX = event.getX();
                    lastrY = event.getRawY();
                    lastrX = event.getRawX();
                    downTranslationX = v.getTranslationX();
                    downTranslationY = v.getTranslationY();
                    handler.removeMessages(MSG_AUTO_HIDE_AIM);
                    isDraggingAimImg = true;
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //计算当前坐标与起始坐标的偏移量
                    if(Math.abs(lastY - event.getY())<ConvertUtils.dp2px(2)
                            &&Math.abs(lastX - event.getX())<ConvertUtils.dp2px(2)){
                        // Moves under 2 dp from the down point are consumed without moving the
                        // aim, filtering finger jitter.
                        return true;
                    }

                    int width = v.getWidth();
                    int height = v.getHeight();

                    int barheight = BarUtils.getStatusBarHeight();
                    int navBarheight = BarUtils.getNavBarHeight();
                    int ActionBarheight = BarUtils.getActionBarHeight();
                    int h = ScreenUtils.getScreenHeight();
                    int w = ScreenUtils.getScreenWidth();
                    // New translation equals the raw finger delta since down plus the translation
                    // at down; for example a down at raw x 100 with translation 40, then a move to
                    // raw x 130, gives 70.
                    float translationXWindowSt = event.getRawX() - lastrX + downTranslationX;
                    float translationYWindowSt = event.getRawY() - lastrY + downTranslationY;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // X is clamped to the range 0 to getWidth() minus the aim width; with an 800
                    // px view and a 116 px aim, a value of 700 becomes 684 and minus 10 becomes 0.
                    if (translationXWindowSt >= 0 && translationXWindowSt <= getWidth()-width) {
                        v.setTranslationX(translationXWindowSt);

                        // moveAimLine runs once per axis; the Y pass below uses the X already set,
                        // so the lines end at the final position.
                        moveAimLine((int)translationXWindowSt,(int)v.getTranslationY());
                    }

                    else if(translationXWindowSt < 0){

                        v.setTranslationX(0);

                        moveAimLine(0,(int)v.getTranslationY());
                    }

                    else if(translationXWindowSt > getWidth()-width){

                        v.setTranslationX(getWidth()-width);

                        moveAimLine(getWidth()-width,(int)v.getTranslationY());
                    }


                    if (translationYWindowSt >= 0 && translationYWindowSt <= getHeight()-height) {
                        v.setTranslationY(translationYWindowSt);

                        moveAimLine((int)v.getTranslationX(),(int)translationYWindowSt);
                    }

                    else if(translationYWindowSt < 0){

                        v.setTranslationY(0);

                        moveAimLine((int)v.getTranslationX(),0);
                    }

                    else if(translationYWindowSt > getHeight()-height){
                        v.setTranslationY(getHeight()-height);

                        moveAimLine((int)v.getTranslationX(),getHeight()-height);
                    }


                    LogUtils.dTag(TAG,"getX=%s getRawX=%s getLeft=%s width=%s barheight=%s navBarheight=%s ActionBarheight=%s"
                            , event.getX(), event.getRawX(),v.getLeft(),getWidth(),barheight, navBarheight, ActionBarheight, h, w, v.getTranslationX(),downTranslationX,translationXWindowSt,ScreenUtil.dp2px(getContext(),284f));

                    LogUtils.dTag(TAG,"getY=%s getRawY=%s getTop=%s height=%s barheight=%s navBarheight=%s ActionBarheight=%s"
                            , event.getY(), event.getRawY(),v.getTop(),height,barheight, navBarheight, ActionBarheight, h, w, v.getTranslationY(),downTranslationY,translationYWindowSt);


                }
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A release within 5 px of the down point, in the aim's local coordinates,
                    // counts as a tap.
                    Boolean isSingle = false;
                    if(Math.abs(lastY - event.getY())< 5 && Math.abs(lastX - event.getX())< 5)
                    {
                        isSingle = true;
                    }
                    // 移动完成后回调通知外部位置已更新
                    if (event.getAction() == MotionEvent.ACTION_UP && mLinkMoveListener != null) {
                        // The listener hears about every release by ACTION_UP, tap or drag, with
                        // the final translation; a cancel does not notify it.
                        mLinkMoveListener.LinkMove((int) aimImg.getTranslationX(), (int) aimImg.getTranslationY(), getWidth(), getHeight());
                    }
                    // Only ACTION_UP can be a tap, so a cancelled gesture never counts toward a
                    // double tap.
                    if (isSingle && event.getAction() == MotionEvent.ACTION_UP) {
                        handleAimImgClick();
                    }


                    // Each release restarts the 5000 ms auto-hide timer; during a guide the
                    // message still arrives but the handler ignores it.
                    handler.removeMessages(MSG_AUTO_HIDE_AIM);                 //重置延迟隐藏时间
                    handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_AIM, AUTO_HIDE_AIM_TIME);

                    getParent().requestDisallowInterceptTouchEvent(false);
                    isDraggingAimImg = false;
                }
                else {
                    // Any other action, such as an extra finger's pointer event, ends the drag
                    // state and lets the parent intercept again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isDraggingAimImg = false;
                }

                return true;
            }
        });
    }

    float mLastXFloatingAimGLView;
    float mLastYFloatingAimGLView;
    private float mDownXFloatingAimGLView;
    private float mDownYFloatingAimGLView;
    private boolean mDraggedFloatingAimGLView;
    private void initMySelfTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.dTag(TAG,"FloatingAimPlayerView onTouch "+event.getAction());

                // Outside small-window mode the listener consumes nothing, so full-size tiles
                // neither move nor count taps here.
                if (!isSmallWindowMode()) {
                    return false;
                }

                // Dragging works by editing margins, so the parent must give this view
                // MarginLayoutParams.
                MarginLayoutParams params = (MarginLayoutParams) FloatingAimPlayerView.this.getLayoutParams();
                // viewLeft holds this view's width and viewRight its height; both are subtracted
                // from the drag bounds below.
                int viewLeft = FloatingAimPlayerView.this.getWidth();
                int viewRight = FloatingAimPlayerView.this.getHeight();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        FloatingAimPlayerView.this.getParent().requestDisallowInterceptTouchEvent(true);
                        mLastXFloatingAimGLView = event.getRawX();
                        mLastYFloatingAimGLView = event.getRawY();
                        mDownXFloatingAimGLView = event.getRawX();
                        mDownYFloatingAimGLView = event.getRawY();
                        mDraggedFloatingAimGLView = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Moving more than 5px from the down point resets the tap count, so a drag
                        // is not followed by a false double tap.
                        if (Math.abs(event.getRawX() - mDownXFloatingAimGLView) > 5 || Math.abs(event.getRawY() - mDownYFloatingAimGLView) > 5) {
                            mDraggedFloatingAimGLView = true;
                            mClickCount = 0; // 移动时重置点击计数
                        }

                        // The delta is taken from the previous move event, not from the down
                        // point, and the last point is updated every move.
                        float deltaX = event.getRawX() - mLastXFloatingAimGLView;
                        float deltaY = event.getRawY() - mLastYFloatingAimGLView;
                        mLastXFloatingAimGLView = event.getRawX();
                        mLastYFloatingAimGLView = event.getRawY();

                        int newLeft = params.leftMargin + (int) deltaX;
                        int newTop = params.topMargin + (int) deltaY;
                        // Without portrait drag bounds, the visible rect of this view's
                        // grandparent limits the drag, so the grandparent must be a View.
                        View content = (View) ((View) FloatingAimPlayerView.this.getParent()).getParent();
                        Rect rect = new Rect();
                        content.getLocalVisibleRect(rect);

                        int boundsWidth = portraitFloatingWindowDragEnabled
                                ? floatingWindowDragWidth
                                : rect.right;
                        int boundsHeight = portraitFloatingWindowDragEnabled
                                ? floatingWindowDragHeight
                                : rect.bottom;
                        // Math.max keeps the limit at 0 when the tile is larger than the bounds;
                        // for a 1080 px bound and a 360 px tile the left margin stays between 0
                        // and 720.
                        int maxLeft = Math.max(0, boundsWidth - viewLeft);
                        int maxTop = Math.max(0, boundsHeight - viewRight);

                        newLeft = Math.max(0, newLeft);
                        newLeft = Math.min(maxLeft, newLeft);

                        newTop = Math.max(0, newTop);
                        newTop = Math.min(maxTop, newTop);

                        params.leftMargin = newLeft;
                        params.topMargin = newTop;
                        FloatingAimPlayerView.this.setLayoutParams(params);
                        return true;

                    case MotionEvent.ACTION_UP:
                        FloatingAimPlayerView.this.getParent().requestDisallowInterceptTouchEvent(false);
                        // A finished drag consumes the release without counting a tap.
                        if (mDraggedFloatingAimGLView) {
                            return true;
                        }

                        if (mFirstClickTime != 0) {
                            long currentTime = System.currentTimeMillis();
                            // A first tap older than 250 ms ends its sequence, so this release
                            // starts a new count.
                            if (currentTime - mFirstClickTime > DOUBLE_CLICK_INTERVAL) {
                                mClickCount = 0;
                            }
                        }

                        mClickCount++;
                        if (mClickCount == 1) {
                            mFirstClickTime = System.currentTimeMillis();
                            // A first tap only fires onceClick when the release is within 5 px of
                            // the last recorded point; the coordinates passed are local to this
                            // view.
                            if (Math.abs(event.getRawX() - mLastXFloatingAimGLView) < 5 &&
                                    Math.abs(event.getRawY() - mLastYFloatingAimGLView) < 5) {
                                onceClick(event.getX(), event.getY());
                            }
                        } else if (mClickCount == 2) {
                            mLastClickTime = System.currentTimeMillis();
                            // A second tap 250 ms or more after the first does not fire; the count
                            // waits for resetClickRunnable or the next release to clear it.
                            if (mLastClickTime - mFirstClickTime < DOUBLE_CLICK_INTERVAL) {
                                handleDoubleClick();
                                mClickCount = 0; // 重置点击计数
                            }
                        }
                        handler.removeCallbacks(resetClickRunnable);
                        // Each release pushes the reset 250 ms past the latest tap.
                        handler.postDelayed(resetClickRunnable, DOUBLE_CLICK_INTERVAL);
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        FloatingAimPlayerView.this.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Clearing both fields ends any pending sequence, so the next tap is treated as a first tap.
     */
    private Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
            mFirstClickTime = 0;
        }
    };

    /**
     * A tap on the aim image only feeds the shared double-tap counter; a lone tap there triggers
     * no action of its own.
     */
    private void handleAimImgClick() {
        // 检查是否在双击间隔内
        long currentTime = System.currentTimeMillis();
        // A first tap, or one after more than 250 ms, starts a new sequence at count 1.
        if (mFirstClickTime == 0 || (currentTime - mFirstClickTime) > DOUBLE_CLICK_INTERVAL) {
            // 重置点击计数
            mClickCount = 1;
            mFirstClickTime = currentTime;
        } else {
            // 连续点击计数
            mClickCount++;
            if (mClickCount == 2) {
                // 检测到双击事件
                handleDoubleClick();
                mClickCount = 0;
                mFirstClickTime = 0;
                return; // 阻止单击事件
            }
        }

        // 重置点击跟踪
        handler.removeCallbacks(resetClickRunnable);
        handler.postDelayed(resetClickRunnable, DOUBLE_CLICK_INTERVAL);
    }

    /**
     * Hides the aim in every tile under the root, forwards the double tap to the texture view's
     * listeners, then hides this tile's aim.
     */
    private void handleDoubleClick() {
        LogUtils.dTag(TAG,"FloatingAimPlayerView onGLViewDoubleClick() double click detected in small window mode "+" "+testViewName);
        hideAimBtnsInRootView(getRootView());
        if (getGLViewFloat2Click() != null) {
            getGLViewFloat2Click().getTextureView().notifyTextureViewDoubleClick(getGLViewFloat2Click().getTextureView());
        }
        hideAimBtn();
    }

    /**
     * Depth-first walk of the whole view tree; each FloatingAimPlayerView found is hidden and its
     * children are still visited.
     */
    private void hideAimBtnsInRootView(View root) {
        if (root instanceof FloatingAimPlayerView) {
            ((FloatingAimPlayerView) root).hideAimBtn();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideAimBtnsInRootView(group.getChildAt(i));
            }
        }
    }

    public void hideAimBtn() {
        aimImg.setVisibility(View.GONE);
        aimLineRl.setVisibility(View.GONE);
    }

    public void hideAimBtnForGuide() {
        // The flag is cleared first so later auto-hide messages work again.
        isAimGuideShowing = false;
        hideAimBtn();
    }

    public void showAimBtn() {
        // The aim stays hidden when aim is disabled, when the device is a three-camera sensor, or
        // when the texture view is not showing a gun target.
        LogUtils.dTag(TAG,"showHandAimBtn() isDisableAim="+isDisableAim);
        if (isDisableAim) {
            return;
        }
        if(getGLViewFloat2Click().getTextureView()!=null && getGLViewFloat2Click().getTextureView().getDevice()!=null && DeviceUtil.is3CameraSensor(getGLViewFloat2Click().getTextureView().getDevice().deviceInfo)) {
            return;
        }
        if(getGLViewFloat2Click() == null||!getGLViewFloat2Click().getTextureView().isGun()){//不在显示目标
            return;
        }
        // Size is set before restoring the position, because moveTo clamps and centres using the
        // aim's layout width and height.
        updateAimImgSizeForWindowMode();
        aimImg.setVisibility(View.VISIBLE);
        aimLineRl.setVisibility(View.VISIBLE);
        // Passing false restores the remembered position without calling the LinkMove listener.
        moveToLastAimPosition(false);
        handler.removeMessages(MSG_AUTO_HIDE_AIM);
        if(!isAimGuideShowing) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_AIM, AUTO_HIDE_AIM_TIME);
        }
    }

    public boolean showAimBtnForGuide() {
        // The flag is set before showAimBtn so no auto-hide is scheduled; the removal below also
        // cancels one already pending.
        isAimGuideShowing = true;
        showAimBtn();
        handler.removeMessages(MSG_AUTO_HIDE_AIM);
        // If a guard in showAimBtn kept the aim hidden, the flag is cleared and false tells the
        // caller no guide can be shown.
        if (aimImg.getVisibility() != View.VISIBLE) {
            isAimGuideShowing = false;
            return false;
        }
        return true;
    }

    /**
     * l and t are the aim's top-left. The up line runs from its own top margin to the aim's top,
     * the down line from the aim's bottom to the view's bottom, the left line from 0 to l and the
     * right line from the aim's right edge to the view's right. For example, in an 800 by 450 view
     * with a 116 px aim at 300, 100: up line x 358, height 100 minus its top margin; down line top
     * 216, height 234; left line width 300 at y 158; right line from 416 with width 384.
     */
    public void moveAimLine(int l, int t) {
        RelativeLayout.LayoutParams mParamsImg = (RelativeLayout.LayoutParams)aimImg.getLayoutParams();
        RelativeLayout.LayoutParams mParamsUp = (RelativeLayout.LayoutParams)aimLineUp.getLayoutParams();
        mParamsUp.leftMargin = aimImg.getLayoutParams().width/2+l;
        mParamsUp.height = t-mParamsUp.topMargin;
        aimLineUp.setLayoutParams(mParamsUp);

        RelativeLayout.LayoutParams mParamsDown = (RelativeLayout.LayoutParams)aimLineDown.getLayoutParams();
        mParamsDown.topMargin = aimImg.getLayoutParams().height+t;
        mParamsDown.leftMargin = aimImg.getLayoutParams().width/2 +l;
        mParamsDown.height = getHeight()-t-aimImg.getLayoutParams().height;
        aimLineDown.setLayoutParams(mParamsDown);

        RelativeLayout.LayoutParams mParamsLeft = (RelativeLayout.LayoutParams)aimLineLeft.getLayoutParams();
        mParamsLeft.topMargin = aimImg.getLayoutParams().height/2+t;
        mParamsLeft.width = l;
        aimLineLeft.setLayoutParams(mParamsLeft);

        RelativeLayout.LayoutParams mParamsRight = (RelativeLayout.LayoutParams)aimLineRight.getLayoutParams();
        mParamsRight.topMargin = aimImg.getLayoutParams().height/2+t;
        mParamsRight.leftMargin = mParamsImg.width+l;
        mParamsRight.width = getWidth()-(aimImg.getLayoutParams().width+l);
        aimLineRight.setLayoutParams(mParamsRight);

        // Every line update also stores the aim position, so drags are remembered.
        saveLastAimPosition(l, t);
    }


    public PlayerView getGLViewFloat2Click() {
        return playerTextureView;
    }
    public String getTestViewName() {
        return testViewName;
    }

    /**
     * 取消浮窗？
     */
    public void dismissFloatView() {

    }

    /**
     * 显示浮窗
     */
    public void showFloatView() {
        // Undoes the GONE set in the constructor and makes sure the player inside is visible too.
        setVisibility(View.VISIBLE);
        if (playerTextureView != null) {
            playerTextureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
   public void onTextureViewClick(TouchTextureView texture, boolean isMove, boolean isLongPress, int startX, int startY, int distanceX, int distanceY, int x, int y) {
        // Texture-view taps use the same path as taps on the tile itself.
        onceClick(x, y);
    }

    @Override
    public void onTextureViewDoubleClick(TouchTextureView texture) {

    }

    public void setCtrlBars(View ctrlBarTopPortrait, View ctrlBarPadLayout, View ctrlBarLand) {
        // These bars drive getCtrlBar, which decides whether a tap may move the aim.
        this.ctrlBarTopPortrait = ctrlBarTopPortrait;
        this.ctrlBarPadLayout = ctrlBarPadLayout;
        this.ctrlBarLand = ctrlBarLand;
    }

    public void setDisableAim(boolean isDisableAim) {
        this.isDisableAim = isDisableAim;
    }


    public boolean isSmallWindowMode() {
        // VR devices never use small-window mode.
        if (isVRDevice) {
            return false;
        }

        if (!ScreenUtil.isLandscape(getContext()) && !portraitFloatingWindowDragEnabled) {
            LogUtils.dTag(TAG,"isSmallWindowMode()   isSmallWindowMode=false (not landscape) testViewName=" + testViewName);
            return false;
        }

        // With drag bounds set, in either orientation, the tile is small only when its layout
        // width is below the bounds' width.
        if (portraitFloatingWindowDragEnabled) {
            boolean isSmallWindowMode = floatingWindowDragWidth > 0
                    && getLayoutParams().width < floatingWindowDragWidth;
            LogUtils.dTag(TAG,"isSmallWindowMode() portrait floating isSmallWindowMode=" + isSmallWindowMode + " testViewName=" + testViewName);
            return isSmallWindowMode;
        }

        TouchTextureView touchTextureView = playerTextureView.getTextureView();
        Device device = touchTextureView.getDevice();

        // On a three-camera-6 device a tile that is not drawn on top is never treated as small.
        if(device!=null && DeviceUtil.is3Camera6Machine(device.deviceInfo)){
            if (!touchTextureView.isZOrderTop()) {
                return false;
            }
        }

        // The view's context must be an Activity for this cast to succeed.
        SafeArea safeArea = ScreenSafeAreaHelper.getSafeArea((Activity) getContext());
        int width = Math.max(safeArea.width, safeArea.height);
        // Small means narrower than 40% of the safe area's long side; for a 2400 by 1080 safe area
        // the limit is 2400*8/10/2 = 960, so a 900 px tile is small.
        boolean isSmallWindowMode = getLayoutParams().width < (width * 8 / 10 / 2);
        LogUtils.dTag(TAG,"isSmallWindowMode()   isSmallWindowMode=" + isSmallWindowMode + " testViewName=" + testViewName);
        return isSmallWindowMode;
    }


    public void onceClick(float x, float y) {
        LogUtils.dTag(TAG,"onceClick() isDisableAim="+isDisableAim);

        // Taps do nothing while aim is disabled or the target is not a gun.
        if(isDisableAim ){
            return;
        }
        if (!getGLViewFloat2Click().getTextureView().isGun()) {  //不是枪目标，不需要点击逻辑
            return;
        }
        // showAimBtn first restores the remembered position and restarts the auto-hide timer.
        showAimBtn();

        View ctrbar= getCtrlBar();
        // The aim jumps to the tap only when a control bar is visible, no guide is showing, and
        // the device is connected and has shown its first frame.
        if(ctrbar!=null && ctrbar.isShown() && !isAimGuideShowing && playerTextureView.getTextureView().getDevice()!=null && playerTextureView.getTextureView().getDevice().isConnectSuccess() && playerTextureView.getTextureView().getDevice().isOnFirstFrame()){
            moveTo(x,y,true);
        }
    }


    private boolean portraitFloatingWindowDragEnabled;
    private int floatingWindowDragWidth;
    private int floatingWindowDragHeight;

    public void setPortraitFloatingWindowDragBounds(boolean enabled, int width, int height) {
        // Disabling also zeroes both bounds, so isSmallWindowMode and the drag limits stop using
        // them.
        this.portraitFloatingWindowDragEnabled = enabled;
        this.floatingWindowDragWidth = enabled ? width : 0;
        this.floatingWindowDragHeight = enabled ? height : 0;
    }

    public void setIsVRDevice(boolean isVRDevice) {
        this.isVRDevice = isVRDevice;
    }

    /**
     * x and y are the wanted centre of the aim; the top-left is clamped so the aim stays inside
     * this view. With an 800 by 450 view and a 116 px aim, a tap at 30, 400 gives left minus 28,
     * clamped to 0, and top 342, clamped to 334.
     */
    private void moveTo(float x, float y, boolean touchNofity) {
        if(getGLViewFloat2Click().getTextureView()!=null && getGLViewFloat2Click().getTextureView().getDevice()!=null && DeviceUtil.is3CameraSensor(getGLViewFloat2Click().getTextureView().getDevice().deviceInfo)) {//3摄像头的双眼，不需要
            return;
        }
        int aimW = aimImg.getLayoutParams().width;
        int aimH = aimImg.getLayoutParams().height;

        float left = x - (float)aimW / 2;
        float top = y - (float)aimH / 2;
        if (left < 0) {
            left = 0;
        }

        if (top < 0) {
            top = 0;
        }

        if (left > getWidth()-aimW) {
            left = getWidth()-aimW;
        }

        if (top > getHeight()-aimH) {
            top = getHeight()-aimH;
        }
        aimImg.setTranslationX(left);
        aimImg.setTranslationY(top);
        moveAimLine((int)left, (int)top);
        // Saved again with the float values, which are more precise than the int values
        // moveAimLine saved.
        saveLastAimPosition(left, top);
        // The listener is called only when touchNofity is true, so restoring a position stays
        // silent.
        if(touchNofity && mLinkMoveListener != null){
            LogUtils.dTag(TAG,"LinkMove()");
            mLinkMoveListener.LinkMove((int)aimImg.getTranslationX(),(int)aimImg.getTranslationY(), getWidth(), getHeight());
        }
    }


    private void moveToLastAimPosition(boolean canupdataphoto) {
        // 首次进入使用默认居中，之后使用记忆的瞄准位置
        float targetX = (hasLastAimPosition)
                ? getWidth() * lastAimCenterXRatio
                : getWidth() / 2.0f;
        float targetY = (hasLastAimPosition)
                ? getHeight() * lastAimCenterYRatio
                : getHeight() / 2.0f;
        moveTo(targetX, targetY, canupdataphoto);
    }

    private void saveLastAimPosition(float left, float top) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so nothing is saved and the previous ratio is kept instead
        // of a division by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        int aimW = aimImg.getLayoutParams().width;
        int aimH = aimImg.getLayoutParams().height;
        hasLastAimPosition = true;
        // Ratios use the aim centre: left 300 with a 116 px aim on an 800 px view gives (300 + 58)
        // / 800 = 0.4475.
        lastAimCenterXRatio = (left + aimW / 2.0f) / width;
        lastAimCenterYRatio = (top + aimH / 2.0f) / height;
    }

    private void updateAimImgSizeForWindowMode() {
        if (aimImg == null) {
            return;
        }
        ViewGroup.LayoutParams imgParams = aimImg.getLayoutParams();
        // Small-window tiles use the R.dimen.dp_77 size and others R.dimen.dp_116.
        int targetSize = isSmallWindowMode()
                ? ResourceUtil.getDimen(R.dimen.dp_77)
                : ResourceUtil.getDimen(R.dimen.dp_116);
        // Skipping unchanged sizes avoids a needless layout request.
        if (imgParams.width == targetSize && imgParams.height == targetSize) {
            return;
        }
        imgParams.width = targetSize;
        imgParams.height = targetSize;
        aimImg.setLayoutParams(imgParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change hides the aim and resizes it; it reappears at its stored ratio on
        // the next showAimBtn.
        hideAimBtn();
        updateAimImgSizeForWindowMode();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Dropping all pending messages and runnables keeps auto-hide and click resets from
            // running after detach; the tap and guide state is reset to match.
            handler.removeCallbacksAndMessages(null);
        }
        isDraggingAimImg = false;
        isAimGuideShowing = false;
        mClickCount = 0;
        mFirstClickTime = 0;
        mLastClickTime = 0;
    }

    /**
     * 关闭设备隐私开关
     */
    public void hidePrivacy(String callFrom){
        LogUtils.dTag(TAG,"hidePrivacy() " + testViewName + " callFrom=" + callFrom);

        if(systemPrivacyView!=null){
            systemPrivacyView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开设备隐私开关
     */
    public void showPrivacy(String callFrom){
        LogUtils.dTag(TAG,"showPrivacy() " + testViewName + " callFrom=" + callFrom);
        // Posting through the UI-thread helper makes this safe to call from any thread. On the UI
        // thread the view is shown at once.
        ThreadUtils.runOnUiThread(() -> {
            if(systemPrivacyView!=null){
                systemPrivacyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Full-size tiles keep normal dispatch; the checks below apply only in small-window mode.
        if (!isSmallWindowMode()) {
            return super.onInterceptTouchEvent(ev);
        }

        if (isDraggingAimImg) {
            return false;
        }

        // The aim's window location already includes its translation, and its layout size gives
        // the box that counts as a touch on the aim.
        int[] lefttop = new int[2];
        aimImg.getLocationInWindow(lefttop);
        int left = lefttop[0];
        int top = lefttop[1];
        int right = left + aimImg.getLayoutParams().width;
        int bottom = top + aimImg.getLayoutParams().height;

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Touches outside that box are taken by this view so its own listener can drag the tile or
        // count taps; touches inside reach the aim's listener.
        if (x < left || x > right || y < top || y > bottom) {
            return true; //触摸点不在瞄准器上时拦截事件
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Logs each visibility change with the view name and otherwise behaves like the base
        // class.
        LogUtils.dTag(TAG, "setVisibility " + visibility + " " + testViewName);
        super.setVisibility(visibility);
    }
}
