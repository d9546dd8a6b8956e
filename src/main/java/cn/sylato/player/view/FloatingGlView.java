/*
 * Shows a GLViewFloat2Click inside a draggable window added straight to the WindowManager.
 * showFloat opens it at the last saved position, shared across instances through static fields, or
 * at a bottom-right default, then animates it to the nearest screen edge. A drag moves the window
 * with the finger once the movement passes a small threshold. Every position change goes through
 * updateWindowManager, which applies the params and saves the position. dismissFloatView only
 * hides the view, while removeWindow takes it out of the window manager.
 */
package cn.sylato.player.view;

import android.animation.ValueAnimator;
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

import cn.sylato.player.R;
import cn.sylato.util.ScreenUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.vr.GLViewFloat2Click;

public class FloatingGlView extends RelativeLayout {

    private static final String TAG = "FloatingView";
    // 缓存的坐标信息，-1 表示尚未缓存
    private static int mFloatBallParamsX = -1;
    /**
     * These are static, so a new instance reopens wherever the previous one was last placed.
     */
    private static int mFloatBallParamsY = -1;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mFloatBallParams;//控制FloatBall播放位置
    /**
     * welt sets this to true when it animates x and to false when it animates y.
     */
    private boolean moveVertical;
    private boolean mLoading;
    private boolean mIsShow;

    // 坐标
    private int inputStartX = 0;//按下时的坐标，用于拖动距离计算
    private int inputStartY = 0;

    private int viewStartX = 0;//按下时FloatBall的坐标,用于拖动距离计算
    private int viewStartY = 0;

    private int inMovingX = 0;//移动时的坐标
    private int inMovingY = 0;

    // 状态
    private boolean isDrag;//是否发生了拖动
    private boolean mIsAttachedToWindow = false;

    // 尺寸
    private int mScreenWidth; //缓存屏幕宽度
    private int mScreenHeight;//缓存屏幕高度
    private int mDp167; //缓存尺寸
    private int mDp48;

    // UI
    private View contentView;
    /**
     * slop is a drag threshold in pixels; welt also uses it as the side margin when testing the
     * top and bottom zones.
     */
    private int slop;
    private ValueAnimator mValueAnimator;
    private GLViewFloat2Click glViewFloat;


    public FloatingGlView(Context context) {
        this(context, null);
    }

    public FloatingGlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingGlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        mContext = context;
        inflate(context, R.layout.player_floating_glview, this);
        glViewFloat = findViewById(R.id.gl_view_float_2_click);

        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());
        mScreenHeight = ScreenUtil.getScreenHeight(getContext());
        mDp167 = (int) ScreenUtil.dp2px(mContext,167);
        mDp48 = (int) ScreenUtil.dp2px(mContext,48);
        slop = 3;
    }

    private void initFloatBallParams(Context context) {

        mFloatBallParams = new WindowManager.LayoutParams();

        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE                                    //不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL                   //窗口外的触摸交给下层窗口
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;              //接收窗口外的触摸通知

        mFloatBallParams.dimAmount = 0.2f;                                           //背景变暗程度
        mFloatBallParams.height = LayoutParams.WRAP_CONTENT;          // 默认为 WRAP_CONTENT
        mFloatBallParams.width = LayoutParams.WRAP_CONTENT;
        // START|TOP gravity makes x and y offsets from the screen's top-left corner, which the
        // drag math and the snap targets both assume.
        mFloatBallParams.gravity = Gravity.START | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;//支持透明
        mFloatBallParams.alpha = 1.0F;
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /* ********************************  具体逻辑代码 ****************************************************************************** */


    private boolean isLeftSide(){

        return getX()==0f;
    }
    private boolean isRightSide(){
        return getX() == mScreenWidth - getWidth();
    }

    private void loadData() {
        //防抖
        if (mLoading) return;

        mLoading = true;
    }



    /**
     * Snapping rules: a window within one view-height of the top, and at least slop from both
     * sides, snaps to y=0. One lower than screenHeight minus twice its height snaps to the bottom
     * edge. Anything else snaps sideways to whichever side its center is nearer. Example: on a
     * 1080 by 2000 screen with a 200 by 200 view at (300, 900), neither zone matches, and 300 <
     * 540 - 100, so finalX becomes 0.
     */
    private void welt() {

        //FloatBall的位置移动动画
        int finalX = mFloatBallParams.x; //水平方向终点位置
        int finalY = mFloatBallParams.y; //垂直方向终点位置
        moveVertical = false;
        //根据位置计算哪里和边界距离进，从哪里回弹
        if (mFloatBallParams.y < getHeight() && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {//TOP
            finalY = 0;
        } else if (mFloatBallParams.y > mScreenHeight - getHeight() * 2 && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {//BOTTOM
            finalY = mScreenHeight - getHeight();

        } else {  //LEFT / RIGHT
            moveVertical = true;
            if (mFloatBallParams.x < mScreenWidth / 2 - getWidth() / 2) {
                finalX = 0;  //距离左侧进

            } else {
                finalX = mScreenWidth - getWidth(); //距离右侧近
            }
        }

        int distance;
        if(moveVertical){
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, finalX);
            distance = finalX - mFloatBallParams.x;
        }else{
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, finalY);
            distance = finalY - mFloatBallParams.y;
        }

        // The duration in milliseconds equals the distance in pixels, so the example above moves
        // 300 pixels in 300 ms.
        mValueAnimator.setDuration(Math.abs(distance));//动画时间 因为距离目标距离越小速度越快 so时间则越短
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {

                    // Each frame writes the animated value to x or y according to moveVertical;
                    // the try keeps a failing window update from escaping the animation callback.
                    int i = (int) animation.getAnimatedValue();

                    if(isMoveVertical(FloatingGlView.this)){
                        getFloatBallParams(FloatingGlView.this).x = i;
                    }else {
                        getFloatBallParams(FloatingGlView.this).y = i;
                    }

                    updateWindowManager();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }

    /**
     * These static accessors give welt's anonymous listener the current params and axis.
     */
    public static WindowManager.LayoutParams getFloatBallParams(FloatingGlView floatingGlView) {
        return floatingGlView.mFloatBallParams;
    }

    public static boolean isMoveVertical(FloatingGlView floatingCustomerServiceView) {
        return floatingCustomerServiceView.moveVertical;
    }

    /**
     * The window stays added, so a later showFloat finds a window token, skips addView and just
     * shows the view again.
     */
    public void dismissFloatView() {
        mIsShow = false;
        setVisibility(GONE);
    }

    public GLViewFloat2Click getGLViewFloat(){
        return glViewFloat;
    }


    /**
     * The platform dimen is looked up by name; the result is 0 when that resource is absent.
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = mContext.getResources().getDimensionPixelSize(id);
        }

        return result;
    }
    public boolean isIsAttachedToWindow() {
        return mIsAttachedToWindow;
    }

    public boolean isShow(){
        return mIsShow;
    }

    //如果有需要，可以重载以下方法，扩展接口的语义
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mIsAttachedToWindow = true;
        Log.i("lxw","onAttachedToWindow");

    }


    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops further updateViewLayout calls from the animator once the view leaves
        // the window.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.i("lxw","onFinishInflate");
    }

    /* ********************************  原生Touch & Key 处理逻辑 ************************************************************************** */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果动画还在继续,停止这个动画
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }

                setPressed(true);

                // 重置是否移动参数
                isDrag = false;

                // 记录起始坐标
                inputStartX = (int) event.getRawX();
                inputStartY = (int) event.getRawY();
                viewStartX = mFloatBallParams.x;
                viewStartY = mFloatBallParams.y;
                break;

            case MotionEvent.ACTION_MOVE:
                inMovingX = (int) event.getRawX();
                inMovingY = (int) event.getRawY();

                // 移动坐标
                int moveX = viewStartX + inMovingX - inputStartX;
                int moveY = viewStartY + inMovingY - inputStartY;
                LogUtils.dTag("guo..",String.format("mScreenHeight=%s,mScreenWidth=%s,MoveX=%s,MoveY=%s",mScreenHeight,mScreenWidth,moveX,moveY));
                // Dragging starts once either axis moves more than slop pixels from the touch-down
                // point, and it stays on until the next DOWN. An unknown screen size of zero
                // disables dragging.
                if (mScreenHeight > 0 && mScreenWidth > 0) {
                    // 移动判断
                    if (isDrag || Math.abs(inMovingX - inputStartX) > slop
                            || Math.abs(inMovingY - inputStartY) > slop
                    ) {
                        //判断是否移动，改变分发和拦截状态
                        isDrag = true; //可移动

                        //Update FloatBall position
                        mFloatBallParams.x = moveX;
                        mFloatBallParams.y = moveY;

                        updateWindowManager();
                    } else {
                        isDrag = false;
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
        // While dragging, the short-circuit keeps the events away from super.onTouchEvent, so a
        // release at the end of a drag is not handled as a click.
        return isDrag || super.onTouchEvent(event);
    }


    /* ******************************** 对外部开放的可操作方法 ************************************************************************** */

    public void removeWindow(){
        // The removal happens only while the view has a window token, so calling this when the
        // view is not attached does nothing.
        if(getWindowToken()!=null){
            mWindowManager.removeViewImmediate(this);
        }

    }

    public void showFloat() {
        mIsShow = true;
        // 优先使用缓存的坐标
        if (mFloatBallParamsX != -1 && mFloatBallParamsY != -1) {
            mFloatBallParams.x = mFloatBallParamsX;
            mFloatBallParams.y = mFloatBallParamsY;
        } else {
            mFloatBallParams.x = mScreenWidth - mDp48;
            mFloatBallParams.y = mScreenHeight - mDp167-mDp48;
            mFloatBallParamsX = mFloatBallParams.x;
            mFloatBallParamsY = mFloatBallParams.y;
        }

        setVisibility(View.VISIBLE);

        // addView runs only when the view is not in a window yet; a view that is hidden but still
        // added is just made visible.
        if (getWindowToken() == null) {

            if (getParent() == null) {
               Log.i("lxw","showFloat getParent = null");
            }else {
               Log.i("lxw","showFloat " + getParent().toString());
            }

            mWindowManager.addView(this, mFloatBallParams);
        }
        welt();
    }


    /**
     * 更新位置
     */
    public void updateWindowManager() {
        LogUtils.dTag("guo..","updateWindowManager");
        // Saving the position to the static fields here means every drag step and animation frame
        // becomes the position the next showFloat uses, in any instance.
        mWindowManager.updateViewLayout(this, mFloatBallParams);
        mFloatBallParamsX = mFloatBallParams.x;
        mFloatBallParamsY = mFloatBallParams.y;
    }

}
