/*
 * Draws a map pin, a filled circle with a white dot resting on a vertical line that ends at the
 * view's centre, and bounces it by animating the line's length. The registered callback receives
 * the current address when a bounce ends, or, through a post, when setText or setLoading(false)
 * runs while not loading. It is invoked without a null check, so it must be set before any of
 * these fire.
 */
package cn.sylato.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.util.ScreenUtil;

import com.blankj.utilcode.util.LogUtils;

public class LocationTagView extends View {

    private static final String TAG = "LocationTagView";

    private int centralX;
    private int centralY;

    /**
     * Current length of the pin's line; the animator overwrites it each frame, which moves the
     * circle up and down.
     */
    private float mRectangHeight; // 矩形高度
    private float mRectangWidth;  // 矩形宽度
    private float mMaxRadius;     // 最上面的圆的半径
    private float mMixRadius;     // 中间圆的半径

    private Paint mPaintText;
    private Paint mPaintMaxCircle;
    private Paint mPaintMixCircle;
    private Paint mPaintRectangle;
    private Paint mPaintMaxRectangle;
    private String mAddress;
    private ValueAnimator animator;
    private boolean loading = false;

    public LocationTagView(Context context) {
        super(context);
        initPaint();
        initAnimation();
    }

    public LocationTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAnimation();
    }

    public LocationTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initAnimation();
    }

    public LocationTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
        initAnimation();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mRectangHeight = ScreenUtil.dp2px(getContext(), 20);
        mRectangWidth = ScreenUtil.dp2px(getContext(), 2);
        mMaxRadius = ScreenUtil.dp2px(getContext(), 12);
        mMixRadius = ScreenUtil.dp2px(getContext(), 3);

        mPaintMaxCircle = new Paint();
        mPaintMaxCircle.setColor(getResources().getColor(R.color.color_map_tag));
        mPaintMaxCircle.setStyle(Paint.Style.FILL);
        mPaintMaxCircle.setAntiAlias(true);

        mPaintMixCircle = new Paint();
        mPaintMixCircle.setColor(Color.WHITE);
        mPaintMixCircle.setStyle(Paint.Style.FILL);
        mPaintMixCircle.setAntiAlias(true);


        mPaintRectangle = new Paint();
        mPaintRectangle.setColor(getResources().getColor(R.color.color_map_tag));
        mPaintRectangle.setStyle(Paint.Style.FILL);
        // The line is drawn with drawLine, so this stroke width, not the fill style, sets its
        // thickness.
        mPaintRectangle.setStrokeWidth(mRectangWidth);

        mPaintMaxRectangle = new Paint();
        mPaintMaxRectangle.setColor(Color.RED);
        mPaintMaxRectangle.setStyle(Paint.Style.FILL);
        mPaintMaxRectangle.setStrokeCap(Paint.Cap.ROUND);

        mPaintText = new TextPaint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setStyle(Paint.Style.FILL);
    }

    public void initAnimation() {

        // Line length goes 20, 30, 8, then 20 dp over 500 ms, so the pin rises, drops below rest
        // and settles back where it started.
        animator = ValueAnimator.ofFloat(
                ScreenUtil.dp2px(getContext(), 20),
                ScreenUtil.dp2px(getContext(), 30), ScreenUtil.dp2px(getContext(), 8),
                ScreenUtil.dp2px(getContext(), 20));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new length and invalidates, so onDraw repositions circle
                // and line.
                mRectangHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });


        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.iTag(TAG, "onAnimationEnd");
                // Runs when the animation ends, including after a cancel, and hands the callback
                // the address held at that moment.
                mCallback.onAnimationEnd(mAddress);
            }
        });
    }

    /**
     * The loading flag is only stored and read; it never starts or stops the animation.
     */
    public boolean isLoading() {
        return this.loading;
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle centre sits one radius above the line's top so its bottom touches the line:
        // with a 100x200 view, a 40 px line and a 24 px radius, the centre is at (50, 36) and the
        // line runs from y 60 to y 100.
        centralX = getWidth() / 2;
        centralY = getHeight() / 2;

        //绘制上方大圆
        canvas.drawCircle(centralX, centralY - mRectangHeight - mMaxRadius, mMaxRadius, mPaintMaxCircle);

        //绘制中间小圆点
        canvas.drawCircle(centralX, centralY - mRectangHeight - mMaxRadius, mMixRadius, mPaintMixCircle);

        //绘制圆下方沿竖直方向的标注线
        canvas.drawLine(centralX, centralY - mRectangHeight, centralX, centralY, mPaintRectangle);

    }

    public void setAnimationListener(AnimatorUpdateListener callback) {
        this.mCallback = callback;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onAnimationEnd(mAddress);
                }
            });
        }
    }

    public void setText(String text) {
        mAddress = text;
        // While loading, the address is only stored; it is delivered later by setLoading(false) or
        // the end of a bounce.
        if (!loading) {
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onAnimationEnd(mAddress);
                }
            });
        }

    }

    AnimatorUpdateListener mCallback;

    public void startAnimation() {
        // A bounce already in progress is not restarted; the call is only logged.
        if (!animator.isStarted()) {
            animator.start();
            // Cleared after start, so a bounce ends with an empty address unless setText is called
            // before it finishes.
            mAddress = "";
        } else {
            LogUtils.iTag(TAG, "Animation is start");
        }

    }

    /**
     * Named like ValueAnimator's own listener, so inside this class that one must be written with
     * its ValueAnimator prefix, as in initAnimation.
     */
    public interface AnimatorUpdateListener {
        void onAnimationEnd(String address);
    }
}
