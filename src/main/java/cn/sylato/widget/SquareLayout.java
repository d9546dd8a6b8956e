/*
 * A RelativeLayout whose height is derived from the width in its measure spec at a 9/16 ratio,
 * whatever height the parent offers. The three constructors only pass through to RelativeLayout.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public  class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured against the parent's original specs; only this view's own measured
        // size is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width of 1080 gives 1080*9/16 = 607.5, truncated to 607. The long cast keeps size*9
        // from overflowing int.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);

        // 高度按 16:9 比例由宽度算出
        setMeasuredDimension(size, (int) ((long) size * 9 / 16));
    }
}
