/*
 * Draws a row of star icons centered in the view and lets the user set a rating from 0 to
 * starCount, in half steps when half stars are enabled. init reads size, count, colors and the
 * initial rating from XML attributes. onMeasure and onDraw use the same total-width formula, and
 * calculateRating maps touch positions back through that layout. setRating clamps the value and
 * redraws, and only lifting the finger reports the rating to the listener.
 */
package cn.sylato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;

/**
 * 星级评分组件，支持半星
 */
public class RatingStarView extends View {
    private static final int DEFAULT_STAR_COUNT = 5;
    /**
     * Default size and spacing are in dp and are converted to pixels in init; attribute values
     * already arrive in pixels through getDimension.
     */
    private static final float DEFAULT_STAR_SIZE = 30;     // dp
    private static final float DEFAULT_STAR_SPACING = 8;   // dp
    private static final float DEFAULT_RATING = 0;

    private int starCount;
    private float starSize;
    private float starSpacing;
    /**
     * setRating keeps this within 0 to starCount, but an XML rating value is stored as given.
     */
    private float rating;
    private boolean clickable;
    private boolean halfStarEnabled;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private Paint paint;
    private final RectF mStarRect = new RectF();
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStarView);
        starCount = typedArray.getInt(R.styleable.RatingStarView_starCount, DEFAULT_STAR_COUNT);
        starSize = typedArray.getDimension(R.styleable.RatingStarView_starSize,
                DialogUtil.dip2px(UbiaApplication.context, DEFAULT_STAR_SIZE));
        starSpacing = typedArray.getDimension(R.styleable.RatingStarView_starSpacing,
                DialogUtil.dip2px(UbiaApplication.context, DEFAULT_STAR_SPACING));
        rating = typedArray.getFloat(R.styleable.RatingStarView_rating, DEFAULT_RATING);
        // Defaults to true, so touch rating is on unless the attribute turns it off.
        clickable = typedArray.getBoolean(R.styleable.RatingStarView_clickable, true);
        halfStarEnabled = typedArray.getBoolean(R.styleable.RatingStarView_halfStarEnabled, true);

        int emptyColor = typedArray.getColor(R.styleable.RatingStarView_emptyColor,
                ContextCompat.getColor(context, android.R.color.darker_gray));
        int fillColor = typedArray.getColor(R.styleable.RatingStarView_fillColor,
                ContextCompat.getColor(context, android.R.color.holo_orange_light));

        typedArray.recycle();

        setupDrawables(context, emptyColor, fillColor);

        if (clickable) {
            setOnClickListener(v -> {
            });
        }
    }

    private void setupDrawables(Context context, int emptyColor, int fillColor) {
        starEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.chat_icon_favor_no);
        starFillDrawable = ContextCompat.getDrawable(context, R.drawable.chat_icon_favor_yes);
        starHalfDrawable = ContextCompat.getDrawable(context, R.drawable.chat_icon_favor_yes);

        // mutate gives each icon its own state, so tinting does not recolor other users of the
        // same drawable resource.
        if (starEmptyDrawable != null) (starEmptyDrawable = starEmptyDrawable.mutate()).setTint(emptyColor);
        if (starFillDrawable != null) (starFillDrawable = starFillDrawable.mutate()).setTint(fillColor);
        if (starHalfDrawable != null) (starHalfDrawable = starHalfDrawable.mutate()).setTint(fillColor);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With 5 stars of 30 px and 8 px spacing, the row is 5*30+4*8 = 182 px wide; in a 300 px
        // wide view it starts at (300-182)/2 = 59.
        float totalStarWidth = starCount * starSize + (starCount - 1) * starSpacing;
        float startX = (getWidth() - totalStarWidth) / 2;
        float centerY = getHeight() / 2f;

        for (int i = 0; i < starCount; i++) {
            float left = startX + i * (starSize + starSpacing);
            float top = centerY - starSize / 2;
            mStarRect.set(left, top, left + starSize, centerY + starSize / 2);

            // For rating 2.5, stars 0 and 1 are full, star 2 is half (2.5 > 2), and stars 3 and 4
            // are empty. With half stars disabled, star 2 is drawn empty.
            if (rating >= i + 1) {
                drawStar(canvas, starFillDrawable, mStarRect);
            } else if (rating > i && halfStarEnabled) {
                float fraction = rating - i;
                drawHalfStar(canvas, mStarRect, fraction);
            } else {
                drawStar(canvas, starEmptyDrawable, mStarRect);
            }
        }
    }

    private void drawStar(Canvas canvas, Drawable drawable, RectF rect) {
        if (drawable != null) {
            drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * The empty icon is drawn whole, then the fill icon is clipped to the left fraction of the
     * same box. save and restore drop the clip before the next star.
     */
    private void drawHalfStar(Canvas canvas, RectF rect, float fraction) {
        if (starEmptyDrawable != null) {
            starEmptyDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            starEmptyDrawable.draw(canvas);
        }

        canvas.save();
        float clipWidth = rect.left + fraction * rect.width();
        canvas.clipRect(rect.left, rect.top, clipWidth, rect.bottom);

        if (starFillDrawable != null) {
            starFillDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            starFillDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (starCount * starSize + (starCount - 1) * starSpacing);
        int desiredHeight = (int) starSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps the natural size at it, and UNSPECIFIED
        // uses the natural size.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize :
                (widthMode == MeasureSpec.AT_MOST) ? Math.min(desiredWidth, widthSize) :
                        desiredWidth;

        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSize :
                (heightMode == MeasureSpec.AT_MOST) ? Math.min(desiredHeight, heightSize) :
                        desiredHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch rating is off, events go to the default View handling.
        if (!clickable) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // Returning true from DOWN keeps MOVE and UP coming to this view. The rating follows
            // the finger without notifying the listener.
            case MotionEvent.ACTION_MOVE:
                calculateRating(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                calculateRating(event.getX());
                if (listener != null) {
                    listener.onRatingChanged(rating);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses the same start offset as onDraw. With startX 59, 30 px stars and 38 px per star plus
     * gap, a touch at x = 150 gives relativeX 91, index 2 and pos 15; fraction 0.5 yields 2.5. At
     * x = 160, pos 25 gives fraction 0.83 and rating 3. A touch in a gap fills the star to its
     * left.
     */
    private void calculateRating(float touchX) {
        float totalStarWidth = starCount * starSize + (starCount - 1) * starSpacing;
        float startX = (getWidth() - totalStarWidth) / 2;

        // A touch left of the first star clears the rating; a touch right of the last star sets it
        // to full.
        if (touchX < startX) {
            setRating(0);
            return;
        }

        if (touchX > startX + totalStarWidth) {
            setRating(starCount);
            return;
        }

        float relativeX = touchX - startX;
        float unitWidth = starSize + starSpacing;
        int starIndex = (int) (relativeX / unitWidth);

        float pos = relativeX % unitWidth;
        if (pos > starSize) {
            setRating(starIndex + 1);
        } else {
            if (halfStarEnabled) {
                float fraction = pos / starSize;
                if (fraction <= 0.5f) {
                    setRating(starIndex + 0.5f);
                } else {
                    setRating(starIndex + 1);
                }
            } else {
                setRating(starIndex + 1);
            }
        }
    }


    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Values are clamped to 0..starCount, so 7 with 5 stars becomes 5. The view redraws, but the
     * listener is not called.
     */
    public void setRating(float rating) {
        if (rating < 0) rating = 0;
        if (rating > starCount) rating = starCount;
        this.rating = rating;
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only switches touch rating for onTouchEvent; the base View implementation is not called.
        this.clickable = clickable;
    }

    public void setHalfStarEnabled(boolean enabled) {
        this.halfStarEnabled = enabled;
        invalidate();
    }

    /**
     * A new count changes the measured width, so this requests layout as well as a redraw. The
     * current rating is not clamped to the new count.
     */
    public void setStarCount(int count) {
        this.starCount = count;
        requestLayout();
        invalidate();
    }
}
