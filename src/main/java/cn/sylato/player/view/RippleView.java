/*
 * Draws four concentric circles around the view's centre that keep growing and fading in a
 * two-second endless loop. A single animator advances a shared phase from 0 to 1, offsets it for
 * each ring, and stores each ring's radius and alpha in arrays. `onDraw` paints from those arrays
 * and also sets the largest radius from the current size. The animation starts at construction,
 * stops on detach, and starts again on attach.
 */
package cn.sylato.player.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;

public class RippleView extends View {

    private Paint paint;
    /**
     * Sets the length of both arrays and the spacing of the phase offsets; changing it after
     * `init` would overrun the arrays.
     */
    private int rippleCount = 4; // 水波层数
    /**
     * Stays 0 until the first `onDraw`, so updates before the first draw produce zero radii.
     */
    private float maxRadius;
    private float[] rippleRadius;
    private float[] rippleAlpha;
    private ValueAnimator animator;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rippleRadius = new float[rippleCount];
        rippleAlpha = new float[rippleCount];

        // 初始化动画
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < rippleCount; i++) {
                    // Spacing the rings by `i/rippleCount` and wrapping with `% 1` keeps them a
                    // quarter cycle apart. At value 0.5 the progress is 0.5, 0.75, 0 and 0.25;
                    // ring 0 gets radius `maxRadius*0.5` and alpha 127.5, which is drawn as 127.
                    float progress = ((value + (float) i / rippleCount) % 1f);
                    rippleRadius[i] = maxRadius * progress;
                    rippleAlpha[i] = 255 * (1 - progress);
                }
                invalidate(); // 触发重绘
            }
        });
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `cancel` on detach leaves the animator not started, so this restarts the loop when the
        // view is attached again.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel(); // 停止动画
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps the largest ring inside the smaller half-dimension; the next animation tick picks
        // up the new size.
        maxRadius = Math.min(cx, cy);

        // Paints from the last index to the first, so ring 0 is drawn on top where rings overlap.
        for (int i = rippleCount - 1; i >= 0; i--) {
            paint.setColor(ResourceUtil.getColor(getContext(), R.color.skin_color_primary_blue_00c2f3));
            paint.setAlpha((int) rippleAlpha[i]);
            canvas.drawCircle(cx, cy, rippleRadius[i], paint);
        }
    }
}
