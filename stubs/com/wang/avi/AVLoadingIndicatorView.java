// Stand-in for AVLoadingIndicatorView of the com.wang.avi library (not served by any registry).
// The app only inflates it from layouts; this draws three dots that pulse in turn while visible.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        if (radius <= 0) {
            return;
        }
        int lit = (int) (SystemClock.uptimeMillis() / 250 % 3);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == lit ? 255 : 100);
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius * 0.8f, paint);
        }
        if (getVisibility() == View.VISIBLE) {
            postInvalidateDelayed(250);
        }
    }
}
