/*
 * Wraps a PlayerView with a selection marker, a name label and a status bar, and in small-window
 * mode lets the user drag it inside its container and double-tap it. isSmallWindowMode gates this:
 * when it holds, onInterceptTouchEvent takes each touch from the children, and the touch listener
 * set in the constructor moves the view by changing its margins. Those margins are clamped to
 * either the portrait drag bounds or the grandparent's visible area. Taps that are not drags are
 * counted against a 250 ms window, and a quick second tap is forwarded to the player's texture
 * view as a double click. The selection flag shows when either selected or border-visible is set,
 * and visibility changes are mirrored onto the player.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.player.R;
import cn.sylato.util.ScreenUtil;

import com.cysatec.widget.PlayerView;
import com.cysatec.widget.TouchTextureView;
import com.blankj.utilcode.util.LogUtils;

public class FloatingRelayGLView extends RelativeLayout implements TouchTextureView.TextureViewClickListener {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public PlayerView glViewFloat2Click;
    float mLastXFloatingAimGLView;
    float mLastYFloatingAimGLView;
    private float mDownXFloatingAimGLView;
    private float mDownYFloatingAimGLView;
    private boolean mDraggedFloatingAimGLView;
    private boolean portraitFloatingWindowDragEnabled;
    private int floatingWindowDragWidth;
    private int floatingWindowDragHeight;
    private boolean monitorSelected;
    private boolean floatingWindowBorderVisible;
    private ImageView selectFlag;
    public TextView nickNameTv;
    public DeviceStatusBarRelayView deviceStatusBarView;
    private String testViewName;

    public FloatingRelayGLView(Context context) {
        this(context, null);
    }

    public FloatingRelayGLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingRelayGLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingAimGLView);
        // The viewName attribute is only used to label this instance in log output.
        testViewName = a.getString(R.styleable.FloatingAimGLView_viewName);
        a.recycle();
        inflate(context, R.layout.player_floating_relay_view, this);
        glViewFloat2Click = findViewById(R.id.gl_view_float_2_click);
        selectFlag = findViewById(R.id.select_img);
        nickNameTv = findViewById(R.id.device_name_tv);
        deviceStatusBarView = findViewById(R.id.device_status_bar_view);
        initMySelfTouchListener();
        if (glViewFloat2Click != null) {
            // Registers for texture click callbacks; both callback bodies in this class are empty.
            glViewFloat2Click.getTextureView().addTextureViewClickListener(this);
        }
        // Starts hidden; the overridden setVisibility also hides the player.
        setVisibility(View.GONE);
    }

    public static int getFloatingWindowDragHeight(FloatingRelayGLView view) {
        return view.floatingWindowDragHeight;
    }

    public static int getFloatingWindowDragWidth(FloatingRelayGLView view) {
        return view.floatingWindowDragWidth;
    }

    public static boolean isPortraitFloatingWindowDragEnabled(FloatingRelayGLView view) {
        return view.portraitFloatingWindowDragEnabled;
    }

    public void selectedStatus() {
        monitorSelected = true;
        updateBorderVisibility();
    }

    public void unSelectedStatus() {
        monitorSelected = false;
        updateBorderVisibility();
    }

    public void onceClick() {//单击回调
    }

    private long mFirstClickTime = 0;
    private long mLastClickTime = 0;
    /**
     * Maximum gap in milliseconds between first and second tap for a double click; it is also the
     * delay after which resetClickRunnable clears the count.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 250;

    private int mClickCount = 0;
    /**
     * Used only to post and cancel resetClickRunnable, and its callback ignores messages; it is
     * bound to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler(message -> {

        return false;
    });

    /**
     * Clears a lone tap once DOUBLE_CLICK_INTERVAL passes without a second one.
     */
    private Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
        }
    };

    private void initMySelfTouchListener() {
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {// 移动事件监听器
                LogUtils.dTag(TAG, "FloatingRelayGLView onTouch " + event.getAction() + " testViewName=" + testViewName);
                // Returning false outside small-window mode leaves the event to normal handling.
                if (!isSmallWindowMode()) { // 只有小窗口GLView支持移动&双击放大功能
                    return false;
                }
                // Assumes the parent gives this view margin-based layout params; any other type
                // makes the cast throw.
                MarginLayoutParams params = (MarginLayoutParams) FloatingRelayGLView.this.getLayoutParams();
                int tempViewWidth = FloatingRelayGLView.this.getWidth();
                int tempViewHeight = FloatingRelayGLView.this.getHeight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // 由表及里逐个调用requestDisallowInterceptTouchEvent函数，让其parent都不拦截touch事件
                        FloatingRelayGLView.this.getParent().requestDisallowInterceptTouchEvent(true);

                        // The last position tracks per-event deltas for moving, while the down
                        // position measures total travel for drag detection.
                        mLastXFloatingAimGLView = event.getRawX();
                        mLastYFloatingAimGLView = event.getRawY();
                        mDownXFloatingAimGLView = event.getRawX();
                        mDownYFloatingAimGLView = event.getRawY();
                        mDraggedFloatingAimGLView = false;


                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Moving more than 5 px from the down point cancels the pending tap count,
                        // so a drag never ends as a double tap.
                        if (Math.abs(event.getRawX() - mDownXFloatingAimGLView) > 5 || Math.abs(event.getRawY() - mDownYFloatingAimGLView) > 5) {
                            mDraggedFloatingAimGLView = true;
                            mClickCount = 0;
                        }

                        //当前位置与之前位置的差值
                        float moveOffsetX = event.getRawX() - mLastXFloatingAimGLView;
                        float moveOffsetY = event.getRawY() - mLastYFloatingAimGLView;

                        mLastXFloatingAimGLView = event.getRawX();
                        mLastYFloatingAimGLView = event.getRawY();
                        //悬浮窗 位置 = 当前位置 + 偏移量
                        int newLeftMargin = params.leftMargin + (int) moveOffsetX;
                        int newTopMargin = params.topMargin + (int) moveOffsetY;

                        // Requires the grandparent to be a View; its visible rect is the drag area
                        // when portrait bounds are off.
                        View windowFrameMonitor = (View) FloatingRelayGLView.this.getParent().getParent();
                        Rect mTempRect = new Rect();
                        if (isPortraitFloatingWindowDragEnabled(FloatingRelayGLView.this)) {
                            // 竖屏拖动开启时，浮动窗口只能在设定的拖动区域内移动
                            mTempRect.set(0, 0, getFloatingWindowDragWidth(FloatingRelayGLView.this), getFloatingWindowDragHeight(FloatingRelayGLView.this));
                        } else {
                            // 否则限制在上上级容器的可见区域内
                            windowFrameMonitor.getLocalVisibleRect(mTempRect);
                        }
                        // Keeps the whole view inside the rect: with right 1000, view width 300
                        // and a proposed margin of 800, min(700, 800) then max(0, 700) gives 700.
                        // If the view is wider than the rect, the left edge wins.
                        int leftMargin = Math.max(mTempRect.left, Math.min(mTempRect.right - tempViewWidth, newLeftMargin));
                        int topMargin = Math.max(mTempRect.top, Math.min(mTempRect.bottom - tempViewHeight, newTopMargin));
                        params.leftMargin = leftMargin;
                        params.topMargin = topMargin;
                        FloatingRelayGLView.this.setLayoutParams(params);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Lets parents intercept again once the gesture ends; this runs for drags
                        // too, before the early break.
                        FloatingRelayGLView.this.getParent().requestDisallowInterceptTouchEvent(false);
                        if (mDraggedFloatingAimGLView) {
                            break;
                        }
                        // 如果双击间隔大于250ms则将次数初始化为0
                        if (mFirstClickTime != 0 && (System.currentTimeMillis() - mFirstClickTime) > DOUBLE_CLICK_INTERVAL) {
                            mClickCount = 0;
                        }
                        mClickCount++;

                        // 如果第一次点击 记录第一次点击时间
                        if (mClickCount == 1) {
                            mFirstClickTime = System.currentTimeMillis();
                            // onceClick runs only if the finger lifts within 5 px of its last
                            // recorded position; its body in this class is empty.
                            if (Math.abs(event.getRawX() - mLastXFloatingAimGLView) < 5 && Math.abs(event.getRawY() - mLastYFloatingAimGLView) < 5) {
                                onceClick();
                            }
                        }
                        // 如果是第二次点击 记录第二次点击时间
                        else if (mClickCount == 2) {
                            mLastClickTime = System.currentTimeMillis();
                            // 两次点击小于250ms 也就是连续点击
                            if ((mLastClickTime - mFirstClickTime) < DOUBLE_CLICK_INTERVAL) {
                                // 触发双击
                                handleDoubleClick();
                                mClickCount = 0;
                            }
                        }
                        // Each tap restarts the reset timer, so a count lives only
                        // DOUBLE_CLICK_INTERVAL past the latest tap.
                        handler.removeCallbacks(resetClickRunnable);
                        handler.postDelayed(resetClickRunnable, DOUBLE_CLICK_INTERVAL);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        FloatingRelayGLView.this.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    default:
                        return false;
                }
                return true; // 返回true表示消息被当前view消费(consumed)，不再进行响应
            }
        });
    }

    private void handleDoubleClick() {
        LogUtils.dTag(TAG,"FloatingRelayGLView onGLViewDoubleClick() double click detected in small window mode  " +testViewName);
        if (glViewFloat2Click != null) {
            // Forwards the double tap through the texture view's own notification path rather than
            // handling it here.
            getGLViewFloat2Click().getTextureView().notifyTextureViewDoubleClick(getGLViewFloat2Click().getTextureView());
        }
    }

    private void updateBorderVisibility() {
        // Shown if either the selection state or the border flag is set, so clearing one does not
        // hide it while the other is on.
        selectFlag.setVisibility((monitorSelected || floatingWindowBorderVisible) ? View.VISIBLE : View.GONE);
    }

    public PlayerView getGLViewFloat2Click() {
        return glViewFloat2Click;
    }

    public String getTestViewName() { return testViewName; }

    public void setFloatingWindowBorderVisible(boolean floatingWindowBorderVisible) {
        this.floatingWindowBorderVisible = floatingWindowBorderVisible;
        updateBorderVisibility();
    }

    public boolean isSmallWindowMode() {
        // In portrait drag mode the view counts as small when narrower than the drag bounds; a
        // zero bound width never counts as small.
        if (portraitFloatingWindowDragEnabled) {
            return floatingWindowDragWidth > 0 && getLayoutParams().width < floatingWindowDragWidth;
        }
        boolean isTop = glViewFloat2Click != null && glViewFloat2Click.getTextureView().isZOrderTop();
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || ScreenUtil.isLandscape(getContext());
        View windowFrameMonitor = (View) FloatingRelayGLView.this.getParent().getParent();
        // Otherwise all three must hold: landscape, narrower than half the grandparent's width,
        // and the texture view on top in z-order.
        boolean isSmallWindowMode = isLandscape && getLayoutParams().width < windowFrameMonitor.getWidth() / 2 && isTop;
        LogUtils.dTag(TAG,"isSmallWindowMode()   isSmallWindowMode=" + isSmallWindowMode+" testViewName="+testViewName);
        return isSmallWindowMode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending count reset and clears tap state so a reattached view starts with no
        // half-counted double click.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mClickCount = 0;
        mFirstClickTime = 0;
        mLastClickTime = 0;
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.dTag(TAG,"setVisibility "+visibility+" "+testViewName);
        super.setVisibility(visibility);
        // Mirrors the state onto the player whenever the player was found in the layout.
        if (glViewFloat2Click != null) {
            glViewFloat2Click.setVisibility(visibility);
        }
    }

    public void setPortraitFloatingWindowDragBounds(boolean enabled, int width, int height) {
        portraitFloatingWindowDragEnabled = enabled;
        // When disabled the bounds are zeroed, and isSmallWindowMode falls through to its
        // landscape branch.
        floatingWindowDragWidth = enabled ? width : 0;
        floatingWindowDragHeight = enabled ? height : 0;
    }

    @Override
    public void onTextureViewClick(TouchTextureView textureView, boolean isDiffDevice, boolean isSwitchLastWindow, int lastWindowIndex, int lastChannelId,int lastStatus, int currentWindowIndex, int currentChannelId, int currentStatus) {

    }

    @Override
    public void onTextureViewDoubleClick(TouchTextureView textureView) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In small-window mode each touch is taken from the children, the player included, so only
        // this view's touch listener sees the gesture.
        if (isSmallWindowMode()) {
            LogUtils.dTag(TAG, "onInterceptTouchEvent() return true  testViewName=" + testViewName);
            return true;
        }
        LogUtils.dTag(TAG, "onInterceptTouchEvent() return super  testViewName=" + testViewName);
        return super.onInterceptTouchEvent(ev);
    }
}
