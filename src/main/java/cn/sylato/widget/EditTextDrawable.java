/*
 * An EditText that reports taps on its left and right compound drawables through a
 * DrawableListener and applies the x40 dimension as its text size on every draw. A tap is detected
 * on ACTION_UP by comparing x with the padding around each drawable; the event is always passed to
 * the base class afterwards.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import cn.sylato.UBell.R;

public class EditTextDrawable extends AppCompatEditText {
    DrawableListener listener;

    public EditTextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextDrawable(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Set on every draw, so this size is reapplied whatever size was set before.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x40));
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables returns left, top, right and bottom, so indices 0 and 2 are the
        // side drawables.
        Drawable leftDrawable = getCompoundDrawables()[0];
        Drawable rightDrawable = getCompoundDrawables()[2];

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (listener != null) {
                // The hit zone lies between the plain padding and the total padding, which covers
                // the drawable and its drawable padding; with paddingStart 10 and
                // totalPaddingStart 60, x from 11 to 59 counts.
                boolean isLeftClick = x > getPaddingStart() && x < getTotalPaddingStart();
                boolean isRightClick = x > getWidth() - getTotalPaddingEnd() && x < getWidth() - getPaddingEnd();
                if (leftDrawable != null && isLeftClick) {
                    listener.onLeft();
                } else if (rightDrawable != null && isRightClick) {
                    listener.onRight();
                }
            }
        }
        // Always handed on, so focus, cursor and editing work as usual after a drawable tap.
        return super.onTouchEvent(event);
    }

    public void setDrawableListener(DrawableListener listener) {
        this.listener = listener;
    }

    public interface DrawableListener {
        void onLeft();

        void onRight();
    }
}
