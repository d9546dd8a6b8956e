/*
 * A ViewPager whose swipe paging is off by default. While noScroll is true, both touch hooks
 * return false, so touches reach the pages' children and only setCurrentItem changes the page.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * setNoScroll(false) turns normal swiping back on.
     */
    private boolean noScroll = true;

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, including the calls
     * made from dispatchTouchEvent.
     */
    private boolean mIsDisallowIntercept = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
        return null;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With several pointers down after a child has blocked interception, the block is lifted
        // for this one dispatch and then put back. The flag ends true again.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // If the base handling throws, the exception is logged and the method falls back to
            // returning !noScroll.
            return !noScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return !noScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !noScroll;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
