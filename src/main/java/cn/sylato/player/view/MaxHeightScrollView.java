/*
 * ScrollView that takes a pixel height cap through setMaxHeight and reacts to touch only after
 * setEnabled(true) has been called.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.blankj.utilcode.util.LogUtils;

public class MaxHeightScrollView extends ScrollView {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * -1, like any value of 0 or less, means no cap.
     */
    private int mMaxHeight = -1;
    private boolean enabled;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED spec becomes AT_MOST the cap; otherwise the mode is kept and the size
            // is clamped, so EXACTLY 900 with a 600 cap becomes EXACTLY 600.
            heightMeasureSpec = mode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(mMaxHeight, MeasureSpec.getSize(heightMeasureSpec)), mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtils.dTag(TAG, "onTouchEvent() enabled=" + enabled);
        // The flag starts false, so touches are not consumed and the content doesn't scroll by
        // touch until setEnabled(true) is called.
        if (enabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        LogUtils.dTag(TAG, "setEnabled() enabled=" + enabled);
    }

    public void setMaxHeight(int maxHeight) {
        // Skipping an unchanged value avoids a needless layout request; a value of 0 or less
        // removes the cap.
        if (mMaxHeight == maxHeight) {
            return;
        }
        mMaxHeight = maxHeight;
        requestLayout();
    }
}
