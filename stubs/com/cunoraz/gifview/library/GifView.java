// Stand-in for the GifView widget of the com.cunoraz.gifview library (not served by any registry).
// Written from the app's calls: a view that plays a GIF resource, with play and pause.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private boolean paused;
    private long movieStart;
    private int pausedTime;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library's GifView, which reads its GIF resource and paused state from the
     * layout's custom attributes, this stub ignores attrs, so nothing plays until setGifResource
     * is called.
     */
    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Loads the GIF from a raw or drawable resource and starts it from its first frame. */
    public void setGifResource(int resId) {
        Movie decoded = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            decoded = Movie.decodeStream(in);
        } catch (Exception | LinkageError e) {
            decoded = null;
        }
        movie = decoded != null && decoded.duration() >= 0 && decoded.width() > 0 ? decoded : null;
        movieStart = 0;
        pausedTime = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        if (paused) {
            paused = false;
            // Resumes from the frame shown when paused.
            movieStart = SystemClock.uptimeMillis() - pausedTime;
            invalidate();
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = Math.max(movie.duration(), 1);
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            pausedTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(pausedTime);
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused && getVisibility() == View.VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
