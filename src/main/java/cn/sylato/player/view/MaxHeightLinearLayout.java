/*
 * LinearLayout whose height can be capped by the maxHeight XML attribute, which is read once at
 * construction.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.sylato.player.R;

public class MaxHeightLinearLayout extends LinearLayout {

    private int maxHeight;

    /**
     * This constructor skips init, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 读取自定义属性，获取最大高度值
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        // Without the attribute the cap defaults to 0, so no cap is applied.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightLinearLayout_maxHeight, 0);
        // Returns the TypedArray to its pool, so it must not be read after this.
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置了最大高度时，高度最多为 maxHeight
        heightMeasureSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        // The parent's height spec is replaced, not combined with the cap: with a cap set, the
        // layout is measured AT_MOST maxHeight even when the parent offered an exact or smaller
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
