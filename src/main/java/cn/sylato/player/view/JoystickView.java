/*
 * Turns drags on a round pad into pan/tilt moves. onTouchEvent clamps the knob inside the pad and
 * picks a direction from the larger axis of the offset. When the direction changes, it either
 * sends stop once or starts repeatMove, which sends and reschedules itself on the main handler.
 * release recenters the knob and cancels the repeat, and the direction field is shared by the
 * touch code and repeatMove. Nothing is sent until setDevice has supplied a device.
 */
package cn.sylato.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cysatec.Device;

/**
 * An on-screen joystick that drives the device: a knob dragged from the centre of a round pad.
 * While the knob is held towards up, down, left or right, that direction is sent to the device
 * again every 300 ms; letting go brings the knob back and sends stop.
 */
public class JoystickView extends View {
    /** The move codes of AdvancedSettings.setPtzLevel, as DirectionView sends them. */
    private static final int DIRECTION_STOP = 0;
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;
    private static final int DIRECTION_RIGHT = 3;
    private static final int DIRECTION_LEFT = 6;
    private static final long REPEAT_INTERVAL = 300;

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Device device;
    private float knobX;
    private float knobY;
    /**
     * repeatMove stops rescheduling once this returns to stop.
     */
    private int direction = DIRECTION_STOP;

    private final Runnable repeatMove = new Runnable() {
        @Override
        public void run() {
            if (direction != DIRECTION_STOP) {
                send(direction);
                handler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public JoystickView(Context context) {
        this(context, null);
    }

    public JoystickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padPaint.setColor(0x66000000);
        knobPaint.setColor(Color.WHITE);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob starts at the center and is recentered on every resize.
        knobX = w / 2f;
        knobY = h / 2f;
    }

    private float padRadius() {
        // Half the shorter side; for a 300×200 view the pad radius is 100 and the knob radius
        // about 33.3.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float knobRadius() {
        return padRadius() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, padRadius(), padPaint);
        canvas.drawCircle(knobX, knobY, knobRadius(), knobPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float distance = (float) Math.hypot(dx, dy);
                float max = padRadius() - knobRadius();
                // Scales the offset down to the limit so the knob stays inside the pad. With max =
                // 66.7, a touch at dx = 100, dy = 0 becomes dx = 66.7. The threshold below still
                // uses the unclamped distance.
                if (distance > max && distance > 0) {
                    dx = dx * max / distance;
                    dy = dy * max / distance;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                invalidate();
                // The knob must leave the middle third of the pad before it counts as a move.
                int newDirection = distance < max / 3f ? DIRECTION_STOP
                        : Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT)
                        : (dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
                // Acting only on a change means dragging within the same direction does not
                // restart the 300 ms cycle. run() sends at once and then schedules the repeats.
                if (newDirection != direction) {
                    direction = newDirection;
                    handler.removeCallbacks(repeatMove);
                    if (direction == DIRECTION_STOP) {
                        send(DIRECTION_STOP);
                    } else {
                        repeatMove.run();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        knobX = getWidth() / 2f;
        knobY = getHeight() / 2f;
        invalidate();
        handler.removeCallbacks(repeatMove);
        // Stop is sent only if a move was active, so a tap inside the dead zone sends nothing
        // more.
        if (direction != DIRECTION_STOP) {
            direction = DIRECTION_STOP;
            send(DIRECTION_STOP);
        }
    }

    private void send(int move) {
        if (device == null) {
            return;
        }
        // speedLevel is read on each send, so a changed speed applies from the next repeat.
        device.advancedSettings.setPtzLevel(move, device.deviceInfo.speedLevel);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A held knob cannot keep the device moving after the view leaves the window.
        release();
    }
}
