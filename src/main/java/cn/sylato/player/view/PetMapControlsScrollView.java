/*
 * Scroll view that declines a whole touch gesture at ACTION_DOWN when it has no child, or when the
 * press lands at or below the child's bottom edge. Returning false there lets the parent hand the
 * rest of that gesture to views underneath. Every other event goes through normal ScrollView
 * dispatch.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 仅在按下点位于已添加的滚动内容范围内时由本 ScrollView 处理触摸事件，
 * 否则不拦截，交由下层视图处理。
 */
public class PetMapControlsScrollView extends ScrollView {

    public PetMapControlsScrollView(Context context) {
        super(context);
    }

    public PetMapControlsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PetMapControlsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = getChildAt(0);
            if (child == null) {
                return false;
            }
            // getScrollY turns the view-relative y into content coordinates, so y 100 with scroll
            // 300 is compared as 400 against the child's bottom.
            if (ev.getY() + getScrollY() >= child.getBottom()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
