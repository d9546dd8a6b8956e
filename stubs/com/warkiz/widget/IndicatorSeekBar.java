// Stand-in for IndicatorSeekBar of warkiz's IndicatorSeekBar library (not served by any registry).
// Written from the app's calls: a horizontal seek bar over a float range 0..max, with optional
// evenly spaced ticks that the thumb snaps to, a value label above the thumb, and a listener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float max = 100f;
    private float progress;
    private int tickCount;
    private boolean usePointOneProgress;
    private boolean hideThumbText;
    private Drawable thumb;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands the attributes only to View and ignores every seek-bar attribute, so max,
     * ticks, colours and text size start at the fixed values set here. The library's
     * IndicatorSeekBar configures these from its XML attributes.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF4A90E2);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public float getMax() {
        return max;
    }

    public synchronized void setMax(float max) {
        this.max = Math.max(0f, max);
        if (progress > this.max) {
            progress = this.max;
        }
        requestLayout();
        invalidate();
    }

    /** Number of tick marks (both ends included); the thumb snaps to them when there are 2 or more. */
    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(0, tickCount);
        invalidate();
    }

    /** Reports progress with one decimal place instead of whole numbers. */
    public void setUsePointOneProgress(boolean usePointOneProgress) {
        this.usePointOneProgress = usePointOneProgress;
        invalidate();
    }

    public void hideThumbText(boolean hide) {
        this.hideThumbText = hide;
        requestLayout();
        invalidate();
    }

    public Drawable getThumb() {
        return thumb;
    }

    public void setThumbDrawable(Drawable thumb) {
        this.thumb = thumb;
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public synchronized float getProgressFloat() {
        return Math.round(progress * 10f) / 10f;
    }

    public synchronized void setProgress(float progress) {
        updateProgress(progress, false);
    }

    /** Moves one tick (or one unit without ticks) to the right or to the left. */
    public void go1Step(boolean toRight) {
        float step = stepSize();
        updateProgress(progress + (toRight ? step : -step), false);
    }

    private float stepSize() {
        if (tickCount >= 2) {
            return max / (tickCount - 1);
        }
        return usePointOneProgress ? 0.1f : 1f;
    }

    private void updateProgress(float value, boolean fromUser) {
        float v = Math.max(0f, Math.min(max, value));
        if (tickCount >= 2 && max > 0) {
            float step = max / (tickCount - 1);
            v = Math.round(v / step) * step;
        } else if (!usePointOneProgress) {
            v = Math.round(v);
        }
        if (v == progress) {
            invalidate();
            return;
        }
        progress = v;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = getProgressFloat();
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float thumbRadius() {
        if (thumb != null && thumb.getIntrinsicWidth() > 0) {
            return thumb.getIntrinsicWidth() / 2f;
        }
        return 8 * density;
    }

    private float trackY() {
        float textHeight = hideThumbText ? 0 : textPaint.getFontSpacing();
        return getPaddingTop() + textHeight + thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = hideThumbText ? 0 : textPaint.getFontSpacing();
        int height = (int) Math.ceil(getPaddingTop() + textHeight + 2 * thumbRadius() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float y = trackY();
        float x = max > 0 ? left + (right - left) * progress / max : left;
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        if (tickCount >= 2) {
            for (int i = 0; i < tickCount; i++) {
                float tx = left + (right - left) * i / (tickCount - 1);
                canvas.drawCircle(tx, y, 2 * density, tx <= x ? progressPaint : trackPaint);
            }
        }
        float r = thumbRadius();
        if (thumb != null) {
            thumb.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            thumb.draw(canvas);
        } else {
            canvas.drawCircle(x, y, r, progressPaint);
        }
        if (!hideThumbText) {
            String text = usePointOneProgress ? String.valueOf(getProgressFloat()) : String.valueOf(getProgress());
            canvas.drawText(text, x, y - r - textPaint.descent(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float value = right > left ? (event.getX() - left) / (right - left) * max : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
