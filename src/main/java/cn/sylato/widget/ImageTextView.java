package cn.sylato.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * TextView that draws a left drawable. The size read from attributes is used for the bounds.
 */
public class ImageTextView extends AppCompatTextView {
    private Drawable drawableLeft;
    private int scaleWidth = ConvertUtils.dp2px(20);
    private int scaleHeight = ConvertUtils.dp2px(20);

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * This constructor skips init, so drawableLeft stays null until a setter is called and the
     * size stays at its 20dp default.
     */
    public ImageTextView(Context context) {
        super(context);
    }

    public void init(Context ctx, AttributeSet attrs) {
        // The TypedArray is recycled after reading. Both sizes default to 20dp.
        TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        drawableLeft = arr.getDrawable(R.styleable.ImageTextView_leftDrawable);
        scaleWidth = arr.getDimensionPixelOffset(R.styleable.ImageTextView_drawableWidth, ConvertUtils.dp2px(20));
        scaleHeight = arr.getDimensionPixelOffset(R.styleable.ImageTextView_drawableHeight, ConvertUtils.dp2px(20));
        arr.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting the compound drawable inside onDraw can trigger another layout or redraw.
        setCompoundDrawables(drawableLeft,null,null,null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawableLeft != null) {
            // Bounds use scaleWidth and scaleHeight, and a
            // drawable set through a setter gets them only on the next measure.
            drawableLeft.setBounds(0, 0, scaleWidth, scaleHeight);
        }
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    public void setDrawableLeft(int res) {
        // Loads the resource through the application context, not the view's own context.
        Resources resource = UbiaApplication.context.getResources();
        this.drawableLeft = resource.getDrawable(res);
        invalidate();
    }
}
