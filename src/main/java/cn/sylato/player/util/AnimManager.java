/*
 * Animates a view's layout height frame by frame, rewriting its LayoutParams height on each
 * animator update. One method grows the view from zero to a given height. The other shrinks it
 * from its measured height to zero. Both take an optional listener so callers can react when the
 * animation ends.
 */
package cn.sylato.player.util;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;

public class AnimManager {

    private static final String TAG = "AnimManager";

    public static void animateHeightToOriginal(final View view, int originalHeight, int duration , AnimatorListenerAdapter listenerAdapter) {
        // Starts from 0 whatever the view's current height, so the view drops to zero height on
        // the first frame and then grows.
        ValueAnimator animator = ValueAnimator.ofInt(0, originalHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);

            }
        });
        if (listenerAdapter != null){
            animator.addListener(listenerAdapter);
        }
        animator.start();
    }


    public static void animateHeightToZero(final View view, int interval , AnimatorListenerAdapter listenerAdapter) {
        // Reads the measured height, so the view must already have been measured; an unmeasured
        // view reports 0, and the animation then runs from 0 to 0 with no visible change.
        final int originalHeight = view.getMeasuredHeight();
        LogUtils.dTag(TAG, "animateHeightToZero() originalHeight="+originalHeight+" height ="+view.getHeight());
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0);
        animator.setDuration(interval);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        if (listenerAdapter != null){
            animator.addListener(listenerAdapter);
        }
        animator.start();
    }
}
