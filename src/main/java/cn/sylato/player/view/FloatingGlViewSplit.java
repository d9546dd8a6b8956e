/*
 * Shows itself as a standalone overlay window through WindowManager and lets the user drag it with
 * a finger. The constructor inflates the layout, builds one shared LayoutParams object and reads
 * the screen size. showFloat adds the view with those params, onTouchEvent rewrites their x and y
 * during a drag, and welt animates them toward an edge. Each position change goes through
 * updateWindowManager, which pushes the params to the window and copies x and y into
 * mFloatBallParamsX/Y so a later showFloat restores the same place. A running snap animation is
 * cancelled when a new touch starts or the view is detached.
 */
package cn.sylato.player.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.player.R;
import cn.sylato.util.ScreenUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloatSplit;

public class FloatingGlViewSplit extends RelativeLayout {

    private Context mContext;
    private static final String TAG = "FloatingView";

    private GLViewFloatSplit glViewFloat;
    private TextView splitTimeTv;
    private boolean isDrag;//是否拖动
    private boolean mLoading;
    private int mScreenWidth;//屏幕宽度
    private int mScreenHeight;//屏幕高度
    private int inputStartX = 0;
    private int inputStartY = 0;
    private int viewStartX = 0;
    private int viewStartY = 0;
    private int inMovingX = 0;
    private int inMovingY = 0;
    private int mDp48;
    private int mDp167;
    private int mFloatBallParamsX;//保存位置用
    private int mFloatBallParamsY;//保存位置用
    private boolean mIsShow;
    private boolean moveVertical;//水平移动
    private int slop;//手指头滑动
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mFloatBallParams = null;
    private View contentView;
    private ValueAnimator mValueAnimator;
    private boolean mIsAttachedToWindow = false;

    public FloatingGlViewSplit(Context context) {
        this(context, null);
    }

    public FloatingGlViewSplit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingGlViewSplit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(this.mContext, R.layout.player_floating_glview_split, this);
        glViewFloat = findViewById(R.id.gl_view_float_2_click);
        splitTimeTv = findViewById(R.id.monitor_split_time_tv);
        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());
        mScreenHeight = ScreenUtil.getScreenHeight(getContext());
        mDp167 = (int) ScreenUtil.dp2px(mContext, 167F);
        mDp48 = (int) ScreenUtil.dp2px(mContext, 48F);
        // Movement threshold in raw pixels, not density scaled: a finger must move more than 3 px
        // on either axis before touches count as a drag, and welt reuses the same value as an edge
        // margin.
        slop = 3;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found, since getIdentifier returns 0 for a missing name.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public GLView getGLViewFloat() {
        return glViewFloat;
    }

    public TextView getSplitTimeTv() {
        return splitTimeTv;
    }

    /**
     * 初始化悬浮窗参数
     */
    private void initFloatBallParams(Context context) {
        // Built once per view and reused for every addView and updateViewLayout call, so x and y
        // on this object are the window's live position.
        mFloatBallParams = new WindowManager.LayoutParams();

        // These flags let touches outside the window reach whatever lies beneath it and keep the
        // overlay from taking key focus.
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatBallParams.dimAmount = 0.2f;

        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatBallParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // With START|TOP gravity, x and y are offsets from the top-left corner, which the drag
        // math and welt rely on.
        mFloatBallParams.gravity = Gravity.START | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1F;

        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        Log.i("lxw", "onAttachedToWindow");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.i("lxw", "onFinishInflate");

    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the animator here keeps its update listener from calling updateViewLayout on a
        // view that is no longer attached.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 手指操作
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the window itself moves on each update, so
        // view-local coordinates would shift under the finger.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
                this.setPressed(true);
                isDrag = false;
                inputStartX = (int) event.getRawX();
                inputStartY = (int) event.getRawY();
                // Anchor for the drag: each move sets the window to its start position plus the
                // finger's total travel, rather than adding per-event deltas.
                viewStartX = mFloatBallParams.x;//上次保留的x,y
                viewStartY = mFloatBallParams.y;
                break;

            case MotionEvent.ACTION_MOVE:
                inMovingX = (int) event.getRawX();
                inMovingY = (int) event.getRawY();
                // For example, a window at (100, 200) touched at (500, 600) with the finger moved
                // to (540, 590) goes to (140, 190).
                int MoveX = viewStartX + inMovingX - inputStartX;
                int MoveY = viewStartY + inMovingY - inputStartY;
                LogUtils.dTag("guo..", String.format("mScreenHeight=%s,mScreenWidth=%s,MoveX=%s,MoveY=%s", mScreenHeight, mScreenWidth, MoveX, MoveY));
                // If the screen size was read as zero, no drag is allowed.
                if (mScreenHeight > 0 && mScreenWidth > 0) {
                    // Either axis passing slop counts as a drag, so a purely horizontal or vertical
                    // swipe also moves the window.
                    if (Math.abs(inMovingX - inputStartX) > slop || Math.abs(inMovingY - inputStartY) > slop) {
                        isDrag = true;
                        mFloatBallParams.x = MoveX;
                        mFloatBallParams.y = MoveY;
                        updateWindowManager();
                    } else {
                        isDrag = false; //防止点击也拖动
                    }
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                }

                break;

        }
        // Returning true while dragging consumes the event, including the final ACTION_UP, so the
        // superclass never turns a drag into a click; isDrag is reset only by the next ACTION_DOWN
        // or a move within slop.
        if (isDrag) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * 弹出悬浮窗
     */
    public void showFloat(int intex) {
        mIsShow = true;
        // The position is recomputed only when a saved coordinate is zero; otherwise the pair
        // saved by the last update is reused unchanged.
        if (mFloatBallParamsX == 0 || mFloatBallParamsY == 0) {
            mFloatBallParams.x = mFloatBallParamsX;
            mFloatBallParams.y = mFloatBallParamsY;
            if (intex > 0) {
                Log.d("guo..", "showFloat=" + glViewFloat.getMeasuredWidth());
                // A positive intex places the window horizontally by index, e.g. intex 2 gives x =
                // 2 * 640 + 10 = 1290.
                mFloatBallParams.x = intex * 640 + 10;
            }
            mFloatBallParamsX = mFloatBallParams.x;
            mFloatBallParamsY = mFloatBallParams.y;
        } else {
            mFloatBallParams.x = mFloatBallParamsX;
            mFloatBallParams.y = mFloatBallParamsY;
        }
        setVisibility(View.VISIBLE);
        // A null window token means the view is not yet in the window manager, so addView runs
        // only in that case.
        if (getWindowToken() == null) {
            if (getParent() == null) {
                Log.i("lxw", "showFloat getParent = null");
            } else {
                Log.i("lxw", "showFloat " + getParent().toString());
            }

            mWindowManager.addView(this, mFloatBallParams);
        }
        // Only index 0 snaps to an edge after being shown.
        if (intex == 0) {
            welt();
        }

    }

    /**
     * 关闭悬浮窗
     *
     */
    public void dismissFloatView() {
        // The window is hidden, not removed, so it keeps its window token and the next showFloat
        // skips addView.
        mIsShow = false;
        setVisibility(View.GONE);

    }

    public boolean isIsAttachedToWindow() {
        return mIsAttachedToWindow;
    }

    /**
     * 更新悬浮窗位置
     */

    public void updateWindowManager() {
        LogUtils.dTag("guo..","updateWindowManager");
        // Must run only after showFloat has added the view; saving the copies lets the current
        // position survive a later showFloat.
        mWindowManager.updateViewLayout(this, mFloatBallParams);
        mFloatBallParamsX = mFloatBallParams.x;
        mFloatBallParamsY = mFloatBallParams.y;

    }

    /**
     * Static accessors used by the animator listener in welt to reach the shared params and the
     * axis flag.
     */
    public static WindowManager.LayoutParams getFloatBallParams(FloatingGlViewSplit split) {
        return split.mFloatBallParams;
    }

    public static boolean isMoveVertical(FloatingGlViewSplit split) {
        return split.moveVertical;
    }

    /**
     * 是否可见
     */
    public boolean isShow() {
        return mIsShow;
    }

    /**
     * 是否在左侧
     */
    private boolean isLeftSide() {
        return getX() == 0;
    }

    /**
     * 是否在右侧
     */
    private boolean isRightSide() {
        return getX() == mScreenWidth - getWidth();
    }

    /**
     * 标记为加载中
     */
    private void loadData() {
        if (mLoading) {
            return;
        }
        mLoading = true;
    }

    /**
     * 弹回到边缘
     */
    private void welt() {

        // Picks one axis: inside the top or bottom band, and not within slop of a side, the window
        // slides vertically to that edge; anywhere else it slides horizontally to the nearer side.
        int targetX = mFloatBallParams.x;
        int targetY = mFloatBallParams.y;

        moveVertical = false;
        //判断移动坐标
        if (mFloatBallParams.y < getHeight() && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            targetY = 0; //悬浮球所处的区域判定顶部区域
        } else if (mFloatBallParams.y > mScreenHeight - getHeight() * 2 && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            targetY = mScreenHeight - getHeight();//悬浮球所处的区域判定为底部区域
        } else {
            moveVertical = true;
            // With screen width 1080 and view width 400, x = 300 is left of 540 - 200 = 340, so
            // targetX becomes 0.
            if (mFloatBallParams.x < mScreenWidth / 2 - getWidth() / 2) {
                targetX = 0;
            } else {
                targetX = mScreenWidth - getWidth();
            }
        }
        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, targetX);
            // The duration in milliseconds equals the pixel distance, so that 300 px slide lasts
            // 300 ms and a zero distance gives a zero-length animation.
            mValueAnimator.setDuration(Math.abs(targetX - mFloatBallParams.x));
        } else {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, targetY);
            mValueAnimator.setDuration(Math.abs(targetY - mFloatBallParams.y));
        }

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    Integer dy = (Integer) valueAnimator.getAnimatedValue();
                    FloatingGlViewSplit split = FloatingGlViewSplit.this;
                    // moveVertical being true means the x coordinate is animated, matching the
                    // branch that set targetX above.
                    if (isMoveVertical(split)) {
                        getFloatBallParams(split).x = dy;
                    } else {
                        getFloatBallParams(split).y = dy;
                    }
                    // Each frame pushes the new position to the window and saves it, the same path
                    // a drag uses.
                    updateWindowManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }

}
