/*
 * A LinearLayout whose touch interception is switched by one flag. The flag is read from the
 * distribute_event XML attribute when the view is built and can be changed later through the
 * setter. While it is true, the layout claims every touch gesture from its children.
 */
package cn.sylato.mvvm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.sylato.mvvm.R;

/**
 * 根据配置，拦截事件
 */
public class ControlDistributeLinearLayout extends LinearLayout {
    /**
     * Defaults to false, so children receive touches unless XML or the setter turns this on.
     */
    private boolean isDistributeEvent = false;

    public ControlDistributeLinearLayout(Context context) {
        this(context, null);
    }

    public ControlDistributeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlDistributeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ControlDistributeLinearLayout);
        isDistributeEvent = array.getBoolean(R.styleable.ControlDistributeLinearLayout_distribute_event, false);
        array.recycle();
    }

    public boolean isDistributeEvent() {
        return isDistributeEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children and sends it to this layout's
        // own onTouchEvent.
        return isDistributeEvent();
    }

    public void setDistributeEvent(boolean distributeEvent) {
        isDistributeEvent = distributeEvent;
    }
}
