/*
 * Lays out a zone-drawing window that can shrink into a small window inside its parent. In that
 * mode it shows a border child and takes every touch away from its children. The mode is
 * recomputed on each size change and on each intercept check, and the code expects a child at
 * index 0 and one at index 2.
 */
package cn.sylato.device.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sylato.util.ScreenUtil;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;

/**
 * 拖拽区域窗口显示VIEW
 */
public class DeviceSettingZoneDrawWindow extends RelativeLayout {

    private final String TAG = getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());

    public DeviceSettingZoneDrawWindow(Context context) {
        this(context, null);
    }

    public DeviceSettingZoneDrawWindow(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DeviceSettingZoneDrawWindow(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * Width changes can flip the small-window test, so the border is refreshed here.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 小窗口时显示边框
        updateBorderViewVisibility(w);
    }

    /**
     * The window counts as small when three things hold: a tablet layout, a parent wider than
     * tall, or a landscape screen; a measured parent; and its own width under half the parent's.
     * With a parent width of 1000, a width of 400 qualifies and 600 does not. Before layout, the
     * width comes from the layout params, where MATCH_PARENT is -1 and so falls below any positive
     * half.
     */
    public boolean isSmallWindowMode() {
        LogUtils.dTag(TAG, "isSmallWindowMode() getWidth()=" + getWidth());
        // 是否是小窗口显示模式
        final View parent = getParent() instanceof View ? (View) getParent() : null;
        final int parentWidth = parent != null ? parent.getWidth() : 0;
        final int parentHeight = parent != null ? parent.getHeight() : 0;
        final int width = getWidth() > 0 ? getWidth() : getLayoutParams().width;
        // 宽度判断
        boolean isSmallWindow = (UbiaUtil.isPadLayout(getResources().getConfiguration())
                // 宽度大于高度
                || parentWidth > parentHeight
                // 横屏模式
                || ScreenUtil.isLandscape(getContext()))
                // 父视图已有宽度
                && parentWidth > 0
                // 小于父元素一半
                && width < parentWidth / 2;
        return isSmallWindow;
    }

    private void updateBorderViewVisibility(int w) {
        LogUtils.dTag(TAG, "updateBorderViewVisibility() " + w);
        // The border is the third child; with fewer children nothing changes.
        final View borderView = getChildAt(2);
        if (borderView != null) {
            if (isSmallWindowMode()) {
                borderView.setVisibility(VISIBLE);
            } else {
                borderView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.dTag(TAG, "setVisibility() " + visibility);
        super.setVisibility(visibility);
        // Child 0 always follows this view's visibility; with no children this call throws.
        getChildAt(0).setVisibility(visibility);
    }

    /**
     * 小窗口模式下拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the whole gesture to this view, so children get no touches in small
        // mode.
        if (isSmallWindowMode()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
