/*
 * Draws one of three states set through setSendState: while sending, a gray 270-degree arc that
 * advances 10 degrees and schedules another draw every 30 ms, so it spins; when failed, a red
 * filled circle with a white bold "!" centred in it; once sent, the view is hidden. It starts
 * hidden in the sent state.
 */
package cn.sylato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The sending state beside an own chat message: a turning arc while it is being sent, a red
 * mark with "!" when sending failed (tap to resend), nothing once it has been sent.
 */
public class SendStateView extends View {
    /** The values of  */
    private static final int SENDING = 1;
    private static final int SEND_SUCCESS = 2;
    private static final int SEND_FAILED = 3;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint failPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * The starting state matches the GONE visibility set in the constructor.
     */
    private int sendState = SEND_SUCCESS;
    private float startAngle = 0f;

    public SendStateView(Context context) {
        this(context, null);
    }

    public SendStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        arcPaint.setColor(Color.GRAY);
        failPaint.setColor(Color.RED);
        markPaint.setColor(Color.WHITE);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setFakeBoldText(true);
        setVisibility(GONE);
    }

    public void setSendState(int state) {
        this.sendState = state;
        // Any state other than sending or failed hides the view, and onDraw draws nothing for it.
        setVisibility(state == SENDING || state == SEND_FAILED ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (sendState == SENDING) {
            // The radius leaves room for the stroke, which is centred on the arc; a 20 px view
            // with a 2 px stroke gives r = 10 - 2 = 8.
            float r = size / 2f - arcPaint.getStrokeWidth();
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arcRect, startAngle, 270f, false, arcPaint);
            startAngle = (startAngle + 10f) % 360f;
            // The spin keeps going only while onDraw runs in the sending state; a new state or a
            // hidden view ends the chain of delayed redraws.
            postInvalidateDelayed(30);
        } else if (sendState == SEND_FAILED) {
            canvas.drawCircle(cx, cy, size / 2f, failPaint);
            markPaint.setTextSize(size * 0.7f);
            // Ascent is negative and descent positive, so subtracting their mean from cy puts the
            // middle of the glyph on the circle's centre.
            canvas.drawText("!", cx, cy - (markPaint.descent() + markPaint.ascent()) / 2f, markPaint);
        }
    }
}
