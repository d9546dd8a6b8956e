/*
 * Shrinks a text view's font so the displayed text fits the measured width within the max line
 * count. Each measure pass tests the size read at construction with a StaticLayout built from the
 * view's own layout settings. If that size fails, it binary-searches downward, applies the result
 * and measures again. Because every pass starts from that first size, text that fits again later
 * grows back to it.
 */
package com.cysatec.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DialogButtonTextView extends TextView {
    /**
     * This is the upper bound of every fit search and is read once, so the next measure overrides
     * any later text size change.
     */
    private final float originalTextSizePx;

    public DialogButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalTextSizePx = getTextSize();
    }

    /**
     * This changes the given paint's size, so callers pass a copy. It returns true only when the
     * text has no more lines than the max and no line is wider than the width.
     */
    private boolean fits(CharSequence text, TextPaint paint, int availableWidth, float textSizePx) {
        paint.setTextSize(textSizePx);
        StaticLayout layout = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(textDirection())
                .setIncludePad(getIncludeFontPadding())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setBreakStrategy(getBreakStrategy())
                .setHyphenationFrequency(getHyphenationFrequency())
                .build();

        if (layout.getLineCount() > getMaxLines()) {
            return false;
        }

        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > availableWidth) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps the view's direction setting to a heuristic so the test layout wraps the same way the
     * view does. Inherit and unknown values follow the resolved layout direction.
     */
    private TextDirectionHeuristic textDirection() {
        switch (getTextDirection()) {
            case TEXT_DIRECTION_ANY_RTL:
                return TextDirectionHeuristics.ANYRTL_LTR;
            case TEXT_DIRECTION_LTR:
                return TextDirectionHeuristics.LTR;
            case TEXT_DIRECTION_RTL:
                return TextDirectionHeuristics.RTL;
            case TEXT_DIRECTION_LOCALE:
                return TextDirectionHeuristics.LOCALE;
            case TEXT_DIRECTION_FIRST_STRONG_LTR:
                return TextDirectionHeuristics.FIRSTSTRONG_LTR;
            case TEXT_DIRECTION_FIRST_STRONG_RTL:
                return TextDirectionHeuristics.FIRSTSTRONG_RTL;
            case TEXT_DIRECTION_INHERIT:
            default:
                return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                        : TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Compound paddings include drawables. A zero width or a max of zero lines leaves the size
        // as measured.
        int availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0 || getMaxLines() <= 0) {
            return;
        }

        CharSequence text = getText();
        TransformationMethod transformationMethod = getTransformationMethod();
        if (transformationMethod != null) {
            CharSequence transformed = transformationMethod.getTransformation(text, this);
            if (transformed != null) {
                text = transformed;
            }
        }

        // The copy keeps the search from changing the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float targetSize = originalTextSizePx;
        if (!fits(text, paint, availableWidth, targetSize)) {
            // Binary search for the largest size that still fits
            float minSize = Math.min(1f, originalTextSizePx);
            float maxSize = originalTextSizePx;
            while (maxSize - minSize > 0.5f) {
                float candidate = (minSize + maxSize) / 2f;
                if (fits(text, paint, availableWidth, candidate)) {
                    minSize = candidate;
                } else {
                    maxSize = candidate;
                }
            }
            targetSize = minSize;
        }

        // The tolerance stops float noise from resetting the size and relayouting. Measuring again
        // sizes the view for the new font.
        if (Math.abs(getTextSize() - targetSize) > 0.01f) {
            super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, targetSize);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
