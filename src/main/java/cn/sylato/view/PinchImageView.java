/*
 * Draws the picture through three matrices: baseMatrix fits the drawable into the view, userMatrix
 * holds the user's zoom and pan, and drawMatrix, their product, is what the image view draws with.
 * Each gesture callback changes only userMatrix and then calls applyMatrix, which rebuilds
 * drawMatrix and shifts both matrices so the picture stays centred or covers the view. fitPicture
 * reruns on every size change and new drawable, and a new drawable also clears the user's zoom.
 */
package cn.sylato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture viewer: the picture first fits the view; two fingers zoom it in and out, one finger
 * moves a zoomed picture, a double tap zooms in or back, and a single tap is a click.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper bound of userMatrix's scale, relative to the fitted size; the lower bound 1 is the
     * fitted size itself.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling super sets the matrix scale type directly, so ImageView draws with the matrix
        // that applyMatrix sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getUserScale();
                float factor = detector.getScaleFactor();
                // The factor is recomputed so the scale lands exactly on a bound; at scale 3.5 a
                // pinch factor of 1.5 would give 5.25, which is clamped to 4, so the applied
                // factor becomes 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap fires only once no second tap follows, so a double tap
                // never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed picture returns to the fitted size; at the fitted size it zooms to 2x
                // around the tapped point.
                if (getUserScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getUserScale() > 1f) {
                    // Scroll distances are the old position minus the new one, hence negated so
                    // the picture follows the finger; at the fitted size the scroll is not
                    // consumed.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (userMatrix == null) {
            // Called from the ImageView constructor for android:src, before this class's fields
            // are set; the picture is fitted at the first layout.
            return;
        }
        userMatrix.reset();
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /** The picture fits the view, centred, keeping its proportions. */
    private void fitPicture() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a laid-out size or a drawable with an intrinsic size, baseMatrix stays the
        // identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // The x scale alone is the zoom because userMatrix only ever receives uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps a zoomed picture over the view, with no empty edge where the picture could fill it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred; with a view 1000 wide and a picture
            // mapped to 800 wide at left 50, dx = (1000 - 800) / 2 - 50 = 50, placing it at
            // 100..900. A wider picture is only moved to close a gap at one edge.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction also goes into userMatrix so it persists; otherwise the next
                // rebuild from baseMatrix and userMatrix would bring the gap back.
                userMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so one-finger drags pan the picture;
        // returning true keeps every event of the sequence coming to both detectors.
        if (getUserScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
