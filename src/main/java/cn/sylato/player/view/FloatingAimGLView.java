/*
 * Hosts a GL view, a label filled from the viewName attribute, and an aim image with four guide
 * lines, and turns touches into aim positions. A listener on the aim image drags it by translation
 * inside this layout, redraws the lines through moveAimLine and, on a tap, reports its position to
 * GLViewFloatTouch.LinkMove. A listener on the whole view drags the layout itself by its margins,
 * and a tap there jumps the aim to the touch point through onceClick. Handler message 0 hides the
 * aim 6 seconds after the last interaction. setTouchClick must be called before any aim tap or
 * onceClick, because the listener is used without a null check.
 */
package cn.sylato.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.player.R;
import cn.sylato.util.ScreenUtil;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sylato.vr.GLViewFloat2Click;

public class FloatingAimGLView extends RelativeLayout {
    /**
     * Adds the identity hash in hex to the class name, so log lines from several instances can be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public GLViewFloat2Click glViewFloat2Click;
    public ImageView aimImg;
    public ImageView aimLineUp;
    public ImageView aimLineDown;
    public ImageView aimLineLeft;
    public ImageView aimLineRight;
    public RelativeLayout aimLineRl;
    private GLViewFloatTouch gLViewFloatTouch;
    /**
     * lastX/lastY hold the down point in the aim's own coordinates for the tap and jitter tests;
     * lastrX/lastrY hold the raw screen point used for drag deltas.
     */
    private float lastY;
    private float lastX;
    private float lastrY;
    private float lastrX;
    /**
     * Aim translation at the down event; each move adds the total raw delta since down to it, not
     * a per-move step.
     */
    private float tX;
    private float tY;
    // Message 0 hides the aim after a period without interaction
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                hideAimBtn();
            }
            return false;
        }
    });

    public FloatingAimGLView(Context context) {
        this(context, null);
    }

    public FloatingAimGLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads viewName and recycles the array before inflating into this layout, then hides both the
     * GL view and this view, so showFloatView is needed to reveal them.
     */
    public FloatingAimGLView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingAimGLView);
        String viewName = typedArray.getString(R.styleable.FloatingAimGLView_viewName);
        typedArray.recycle();
        inflate(context, R.layout.player_floating_aim_view, this);
        glViewFloat2Click = findViewById(R.id.gl_view_float_2_click);
        TextView tvWhoAmI = findViewById(R.id.tv_who_am_i);
        tvWhoAmI.setText(viewName);
        initAimImg();
        if (glViewFloat2Click != null) {
            glViewFloat2Click.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    @SuppressLint("all")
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
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();
                    lastrY = event.getRawY();
                    lastrX = event.getRawX();
                    tX = v.getTranslationX();
                    tY = v.getTranslationY();
                    // Cancels a pending auto-hide while the aim is being held.
                    handler.removeMessages(0);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves that stay within 2 dp of the down point on both axes are ignored, so
                    // small jitter does not shift the aim.
                    if (Math.abs(lastY - event.getY()) < ConvertUtils.dp2px(2) &&
                            Math.abs(lastX - event.getX()) < ConvertUtils.dp2px(2)) {
                        return true;
                    }
                    int viewWidth = v.getWidth();
                    int viewHeight = v.getHeight();
                    int barheight = BarUtils.getStatusBarHeight();
                    int navBarheight = BarUtils.getNavBarHeight();
                    int ActionBarheight = BarUtils.getActionBarHeight();

                    int height = ScreenUtils.getScreenHeight();
                    int width = ScreenUtils.getScreenWidth();

                    // Example: tX=100, raw X 300 at down and 340 now gives left=140.
                    float mX = event.getRawX() - lastrX;
                    float left = tX + mX;

                    float mY = event.getRawY() - lastrY;
                    float top = tY + mY;


                    // Each axis is applied only if the new value lies in [0, layout size - aim
                    // size]; out-of-range values are dropped, not clamped. With width 1000 and aim
                    // 80, left=950 exceeds 920, so X stays where it was.
                    if (v.getTranslationX() >= 0 && left >= 0 && left <= getWidth() - viewWidth) {
                        v.setTranslationX(left);
                        // Lines are redrawn after each axis, each time using the other axis's
                        // current translation.
                        moveAimLine((int) left, (int) v.getTranslationY());
                    }
                    if (v.getTranslationY() >= 0 && top >= 0 && top <= getHeight() - viewHeight) {
                        v.setTranslationY(top);
                        moveAimLine((int) v.getTranslationX(), (int) top);
                    }
                    LogUtils.dTag(TAG, "getX=%s getRawX=%s getLeft=%s width=%s barheight=%s navBarheight=%s ActionBarheight=%s", event.getX(), event.getRawX(), v.getLeft(), getWidth(), barheight, navBarheight, ActionBarheight, height, width, v.getTranslationX(), tX, left, ScreenUtil.dp2px(getContext(), 284));
                    LogUtils.dTag(TAG, "getY=%s getRawY=%s getTop=%s height=%s barheight=%s navBarheight=%s ActionBarheight=%s", event.getY(), event.getRawY(), v.getTop(), viewHeight, barheight, navBarheight, ActionBarheight, height, width, v.getTranslationY(), tY, top);


                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release less than 5 px from the down point counts as a tap and sends the
                    // aim's top-left and this layout's size to the listener.
                    if (Math.abs(lastY - event.getY()) < 5 &&
                            Math.abs(lastX - event.getX()) < 5) {
                        int viewWidth = v.getWidth();
                        int viewHeight = v.getHeight();
                        gLViewFloatTouch.LinkMove((int) aimImg.getTranslationX(), (int) aimImg.getTranslationY(), getWidth(), getHeight());
                    }

                    // Every release, tap or drag, restarts the 6-second hide timer.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 6000);
                    return true;
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }


        });

        setOnTouchListener(new OnTouchListener() {

            private int screenWidth;
            private int screenHeight;
            private int navBarHeight;
            private float lastRawY;
            private float lastRawX;
            private float downRawX;
            private float downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when dragging is off lets the touch fall through to normal
                // handling.
                if (!isEnableDrag()) {
                    return false;
                }
                // Screen metrics are read on the first event this listener handles and are not
                // read again afterwards.
                if (screenWidth == 0) {
                    screenWidth = ScreenUtils.getScreenWidth();
                    screenHeight = ScreenUtils.getScreenHeight();
                    navBarHeight = BarUtils.getNavBarHeight();
                }
                // The cast requires the parent to give this view margin-based layout params.
                MarginLayoutParams layoutParams = (MarginLayoutParams) v.getLayoutParams();
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        downRawX = lastRawX;
                        downRawY = lastRawY;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are taken from the previous move, not from the down point. On
                        // release the 5 px tap test compares against the saved down position.
                        float mX = event.getRawX() - lastRawX;
                        float mY = event.getRawY() - lastRawY;
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        // The (int) cast drops the fractional part of each per-move delta.
                        int newLeft = layoutParams.leftMargin + (int) mX;
                        int newTop = layoutParams.topMargin + (int) mY;
                        newLeft = Math.max(0, newLeft);
                        // Left is kept in [0, screenWidth - navBarHeight - viewWidth]; for example
                        // 2400 - 120 - 800 gives at most 1480. Top is kept in [0, screenHeight -
                        // viewHeight].
                        newLeft = Math.min(screenWidth - navBarHeight - viewWidth, newLeft);
                        newTop = Math.max(0, newTop);
                        newTop = Math.min(screenHeight
                                        - viewHeight,
                                newTop);
                        layoutParams.leftMargin = newLeft;
                        layoutParams.topMargin = newTop;
                        v.setLayoutParams(layoutParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - downRawX) < 5 &&
                                Math.abs(event.getRawY() - downRawY) < 5) {
                            // Passes view-local coordinates, so the aim's top-left lands at the
                            // touch point.
                            onceClick(event.getX(), event.getY());
                            return true;
                        }
                        // Drags also consume the release, so they never become clicks.
                        return true;
                }
                return false;
            }
        });

    }

    private boolean isEnableDrag() {
        // Dragging needs landscape and a layout-param width below half the app screen width;
        // negative constants such as MATCH_PARENT also pass this test.
        return ScreenUtil.isLandscape(getContext()) && getLayoutParams().width < ScreenUtils.getAppScreenWidth() / 2;
    }

    public boolean isAimshow() {
        return aimshow;
    }

    /**
     * Passing false hides the aim at once; passing true shows nothing until the next onceClick.
     */
    public void setAimshow(boolean aimshow) {
        this.aimshow = aimshow;
        if (!aimshow) {
            hideAimBtn();
        }
    }

    /**
     * Gates onceClick; it starts false, so taps do nothing until setAimshow(true).
     */
    private boolean aimshow = false;


    /**
     * Shows the aim and replaces any pending hide with a fresh 6-second one.
     */
    public void showHandAimBtn() {
        showAimBtn();
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 6000);
    }

    /**
     * Sets no timer, so the aim stays until hideAimBtn runs.
     */
    public void showAimBtn() {

        aimImg.setVisibility(VISIBLE);
        aimLineRl.setVisibility(VISIBLE);
    }

    public void hideAimBtn() {

        aimImg.setVisibility(GONE);
        aimLineRl.setVisibility(GONE);
    }



    /**
     * Clamps x and y so the whole aim stays inside the layout. With width 1000 and aim 80, x=960
     * becomes 920; negative values become 0. It then redraws the lines and reports the final
     * translation.
     */
    public void onceClick(float x, float y) {
        if (!aimshow) return;
        showHandAimBtn();
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x > getWidth() - aimImg.getWidth()) {
            x = getWidth() - aimImg.getWidth();
        }
        if (y > getHeight() - aimImg.getHeight()) {
            y = getHeight() - aimImg.getHeight();
        }
        aimImg.setTranslationX(x);
        aimImg.setTranslationY(y);
        moveAimLine((int) x, (int) y);
        gLViewFloatTouch.LinkMove((int) aimImg.getTranslationX(), (int) aimImg.getTranslationY(), getWidth(), getHeight());
    }


    /**
     * x and y are the aim's top-left in this layout. The up and down lines run through the aim's
     * centre column above and below it, and the left and right lines through its centre row.
     * Example: a 1000x600 layout, an 80x80 aim at (200,100): the down line starts at 180 with
     * height 420, the left line is 200 wide at y=140, and the right line is 720 wide. Sizes come
     * from getWidth/getHeight, so before layout they read 0.
     */
    public void moveAimLine(int x, int y) {
        RelativeLayout.LayoutParams aimLayoutParams = (RelativeLayout.LayoutParams) aimImg.getLayoutParams();
        RelativeLayout.LayoutParams aimLayoutParamsUp = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
        aimLayoutParamsUp.leftMargin = x + aimImg.getWidth() / 2;
        aimLayoutParamsUp.height = y - aimLayoutParamsUp.topMargin;
        aimLineUp.setLayoutParams(aimLayoutParamsUp);
        RelativeLayout.LayoutParams aimLayoutParamsDown = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
        aimLayoutParamsDown.topMargin = y + aimImg.getHeight();
        aimLayoutParamsDown.leftMargin = x + aimImg.getWidth() / 2;
        aimLayoutParamsDown.height = getHeight() - y - aimImg.getHeight();
        aimLineDown.setLayoutParams(aimLayoutParamsDown);
        RelativeLayout.LayoutParams aimLayoutParamsLeft = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
        aimLayoutParamsLeft.topMargin = y + aimImg.getHeight() / 2;
        aimLayoutParamsLeft.width = x;
        aimLineLeft.setLayoutParams(aimLayoutParamsLeft);
        RelativeLayout.LayoutParams aimLayoutParamsRight = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
        aimLayoutParamsRight.topMargin = y + aimImg.getHeight() / 2;
        // Uses the aim's layout-param width here, while the other lines use its measured width.
        aimLayoutParamsRight.leftMargin = x + aimLayoutParams.width;
        aimLayoutParamsRight.width = getWidth() - (x + aimImg.getWidth());
        aimLineRight.setLayoutParams(aimLayoutParamsRight);
    }


    /**
     * Null if the inflated layout has no view with that id.
     */
    public GLViewFloat2Click getGLViewFloat2Click() {
        return glViewFloat2Click;
    }

    /**
     * Only this view and the GL view change visibility; the aim keeps its own state.
     * dismissFloatView reverses this.
     */
    public void showFloatView() {
        FloatingAimGLView.this.setVisibility(VISIBLE);
        if (glViewFloat2Click != null) {
            glViewFloat2Click.setVisibility(VISIBLE);
        }
    }

    public void dismissFloatView() {
        FloatingAimGLView.this.setVisibility(GONE);
        if (glViewFloat2Click != null) {
            glViewFloat2Click.setVisibility(GONE);
        }
    }

    public void setTouchClick(GLViewFloatTouch gLViewFloatTouch) {
        this.gLViewFloatTouch = gLViewFloatTouch;
    }


    /**
     * LinkMove gets the aim's top-left translation in pixels together with this layout's width and
     * height.
     */
    public interface GLViewFloatTouch {
        void LinkMove(int left, int top, int width, int height);
    }

}
