/*
 * Stands a horizontal seek bar upright. Width and height are swapped when measuring and sizing,
 * and the canvas is rotated before the base class draws. The base class's touch handling is
 * bypassed: the finger's height is turned into progress here, and start, change and stop are
 * reported to a kept copy of the listener.
 */
package cn.sylato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright: the bottom is the minimum and the top the maximum; dragging up
 * and down changes the progress.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Kept so that touches can call the listener directly and so it can be restored after the base
     * class is silenced.
     */
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class lays out its track and thumb from w and h, so passing them swapped lays
        // the bar along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured with the specs swapped and then stored swapped back. A bar measured
        // 300 wide and 40 high ends up 40 wide and 300 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then translating by -height maps horizontal x to height minus x. The
        // start (x 0) lands at the bottom and the end (x equal to the height) at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        changeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed from the swapped size, so it is laid out again for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The finger's distance above the bottom padding is clamped to the track length
                // and scaled to the range. With height 200, no padding, min 0, max 100 and touch y
                // 50: y becomes 150, and progress is round(100 × 150 / 200) = 75.
                int range = getMax() - getMin();
                int available = getHeight() - getPaddingTop() - getPaddingBottom();
                float y = Math.max(0, Math.min(available, getHeight() - getPaddingBottom() - event.getY()));
                int progress = getMin() + (available > 0 ? Math.round(range * y / available) : 0);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops a parent such as a scroll view from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (changeListener != null) {
                        changeListener.onStartTrackingTouch(this);
                    }
                }
                if (progress != getProgress()) {
                    // The listener is told itself, with fromUser true, so it is kept off the
                    // framework's own report.
                    super.setOnSeekBarChangeListener(null);
                    super.setProgress(progress);
                    super.setOnSeekBarChangeListener(changeListener);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    if (changeListener != null) {
                        changeListener.onProgressChanged(this, getProgress(), true);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP && changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            // A cancel ends tracking but leaves progress where the last move put it.
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event is consumed while the bar is enabled, including ones no case handles.
        return true;
    }
}
