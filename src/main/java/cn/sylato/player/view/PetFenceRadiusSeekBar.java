/*
 * Seek bar for a pet fence radius that draws five fixed distance labels under the track. onMeasure
 * sets the label text size, widens the side padding so the end labels aren't clipped and adds room
 * below the track for the labels. onDraw then spreads the labels evenly across the padded width.
 * Every thumb drawable is redrawn into a square bitmap of one fixed size.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cn.sylato.player.R;

import com.warkiz.widget.IndicatorSeekBar;

public class PetFenceRadiusSeekBar extends IndicatorSeekBar {
    private static final String[] LABELS = new String[]{"30m", "60m", "90m", "120m", "150m"};
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PetFenceRadiusSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Passes the current thumb through the override so that it is drawn at the fixed size.
        setThumbDrawable(getThumb());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is resolved on every draw, while the text size is set in onMeasure, which
        // runs before drawing.
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_66_or_white_99));
        // The baseline sits one descent above the bottom padding, so descenders stay inside the
        // view.
        float baseY = getHeight() - getPaddingBottom() - labelPaint.getFontMetrics().descent;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < LABELS.length; ++i) {
            // Example: with 800 px between the paddings and 40 px left padding, the labels sit at
            // 40, 240, 440, 640 and 840.
            float x = getPaddingLeft() + i * width / (LABELS.length - 1);
            canvas.drawText(LABELS[i], x, baseY, labelPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        labelPaint.setTextSize(getResources().getDimension(R.dimen.sp_24));
        // Half the widest label plus 1 px lets a label centred on either end of the track fit
        // inside the padding; larger existing paddings are kept.
        int margin = Math.max(Math.max(getPaddingLeft(), getPaddingRight()), (int) Math.ceil(labelPaint.measureText("150m") / 2f) + 1);
        if (getPaddingLeft() != margin || getPaddingRight() != margin) {
            // Padding is set only when it differs, because setPadding requests a new layout.
            setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        int labelHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int newHeight = getMeasuredHeight() + paddingTop + labelHeight;
        // resolveSize keeps the enlarged height within the parent's constraint.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(newHeight, heightMeasureSpec));
    }

    @Override
    public void setThumbDrawable(Drawable thumb) {
        if (thumb == null) {
            super.setThumbDrawable(null);
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.pet_fence_radius_thumb_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        // Drawing from a mutated copy keeps the bounds set here off any state shared with other
        // users of the same drawable.
        Drawable drawable = thumb.getConstantState() == null ? thumb.mutate() : thumb.getConstantState().newDrawable(getResources()).mutate();
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        super.setThumbDrawable(new BitmapDrawable(getResources(), bitmap));
    }
}
