/*
 * Draws its text centred on a filled circle instead of the usual TextView rendering. Its colours
 * come from the CircularTextView styleable attributes, with a white background and black text by
 * default. onSizeChanged keeps the paint's text size in step with the TextView's, and
 * setText(String) hides the view when the text is empty.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.sylato.player.R;
import cn.sylato.util.StringUtils;

public class CircularTextView extends AppCompatTextView {
    private int backgroundColor = 0xFFFFFFFF;
    private int textColor = 0xFF000000;
    private Paint paint;
    private Rect textBounds;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read only when the view is inflated with an attribute set. The
            // TypedArray is recycled in finally even if a read throws.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularTextView, 0, 0);
            try {
                backgroundColor = attributes.getColor(R.styleable.CircularTextView_backgroundColor, 0xFFFFFFFF);
                textColor = attributes.getColor(R.styleable.CircularTextView_textColor, 0xFF000000);
            } finally {
                attributes.recycle();
            }
        }

        // One Paint serves both the circle and the text, and it is recoloured before each draw.
        paint = new Paint();
        paint.setAntiAlias(true);
        textBounds = new Rect();
        paint.setColor(textColor);
        paint.setTextSize(getTextSize());
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int radius = Math.min(width, height) / 2;

        paint.setColor(backgroundColor);
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        String text = getText().toString();
        paint.setColor(textColor);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = paint.measureText(text);
        float x = (width - textWidth) / 2;
        // The baseline places the centre of the glyph bounds at mid-height. Height 100 with bounds
        // top -30 and bottom 6 (height 36) gives y = 68 - 6 = 62, so the glyphs span 32 to 68.
        float y = (height + textBounds.height()) / 2f - textBounds.bottom;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Picks up the TextView's current text size, which the paint otherwise keeps from init.
        paint.setTextSize(getTextSize());
    }

    public void setText(String text) {
        super.setText(text);
        // Text that StringUtils.isEmpty reports as empty hides the view; any other text shows it.
        setVisibility(StringUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
