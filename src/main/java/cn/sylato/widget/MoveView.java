/*
 * A RelativeLayout that moves itself by rewriting its own left and top margins, driven either by
 * touch drags or by external move() calls. Each new position is clamped, either inside the parent
 * or, when a target view is set, vertically inside the target view's span within its parent. The
 * view reports touch-down, every position update and touch-up through the
 * MoveViewCallbackInterface_Manager singleton. Its own size and its parent's size are cached after
 * a posted delay, and the cache is refreshed whenever the view becomes visible. The view's layout
 * params must be RelativeLayout.LayoutParams, and a device must be set before a touch-up if a
 * target view is set.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.MoveViewCallbackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;

/**
 * 拖拽View
 * 使用方法setTargetView 或者 不set targetView
 * 1. move() 接口调用；
 * 2. getLeft()，getTop(), setLayoutParams 调用
 */
public class MoveView extends RelativeLayout {
    private Context context;
    /**
     * Set only on ACTION_DOWN; getX/getY are relative to this view, which moves with the finger,
     * so the difference from the down point gives the displacement still to apply.
     */
    private int lastX;
    private int lastY;
    /*
     * 拖动视图的宽、高、父布局的宽、高
     * */
    private int mWidth, mHeight, mParentHeight, mParentWidth;
    /*
     * parentPos[0] ,parentPos[1] 父布局的xy坐标;
     * selfPos[0],selfPos[1] 滑动视图的左上角坐标
     * */
    private int[] parentPos = new int[2];
    private int[] selfPos = new int[2];
    /*
     * 控制移动视图是否可滑动的参数
     * */
    public boolean isEnabled = true;

    private View targetView;

    public Device device;

    public MoveView(Context context) {
        super(context);
        init(context);
    }

    public MoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /*
     * 初始化布局宽高信息
     * */
    private void init(Context context) {
        this.context = context;
        initWH();
    }

    private void initWH() {
        // Posting defers the size reads until after pending UI-thread work, because getWidth() and
        // getHeight() return 0 during construction. Only fields still at 0 are filled, and the
        // parent height is read only when the parent width was 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWidth == 0) {
                    mWidth = MoveView.this.getWidth();
                }
                if (mHeight == 0) mHeight = MoveView.this.getHeight();
                if (mParentWidth == 0) {
                    mParentWidth = ((View) MoveView.this.getParent()).getWidth();
                    mParentHeight = ((View) MoveView.this.getParent()).getHeight();
                }
                LogUtils.dTag(TAG, "mWidth=" + mWidth + " mParentWidth=" + mParentWidth);
            }
        }, 0);
    }

    /*
     * 调用核心接口
     * */
    public void move(int x, int y) {
        if (noReachParentBorder()) {
            if (targetView!=null) {
                // With a target view, (x, y) becomes the view's centre; otherwise x is the left
                // edge and only y is centred. For example, with mWidth 100 and mHeight 60,
                // move(300, 200) gives left 250 and top 170.
                coreMoveLogic(x - mWidth / 2, y - mHeight / 2);
            }else {
                coreMoveLogic(x, y - mHeight / 2);
            }
        }
    }

    /*
     * 判断水平方向上到达父边界
     * */
    public boolean noReachParentBorder() {
        ((View) getParent()).getLocationOnScreen(parentPos);
        getLocationOnScreen(selfPos);
        mParentWidth = ((View) getParent()).getWidth();
        mParentHeight = ((View) getParent()).getHeight();
        // 判断是否超出父布局右边界
        if (mParentWidth + parentPos[0] >= selfPos[0] + mWidth) {
            LogUtils.dTag(TAG, "noReachParentBorder() return true");
            return true;
        }
        LogUtils.dTag(TAG, "noReachParentBorder() return false");
        return false;
    }

    /**
     * The hash suffix gives each instance a separate log tag.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /*
     * 重写父类
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true while disabled, so touches are consumed rather than passed on.
        if (!isEnabled) return true;
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.eTag(TAG, "ACTION_DOWN " + eventX);
                lastX = eventX;
                lastY = eventY;
                MoveViewCallbackInterface_Manager.getInstance().onAimViewActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = eventX - lastX;
                int offsetY = eventY - lastY;
                if (noReachParentBorder()) {
                    // The new position is the current layout position plus the finger's
                    // displacement; coreMoveLogic() clamps it.
                    coreMoveLogic(getLeft() + offsetX, getTop() + offsetY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (targetView != null) {
                    // Reports the view's centre. With a target view, the target's height is
                    // subtracted from top for the top/bottom dual-camera layout, which reads
                    // device.deviceInfo, so setDevice() must have been called first.
                    int left = getLeft() + mWidth / 2;
                    int top = getTop();
                    // 双摄上下布局时减去目标视图高度
                    if (DeviceUtil.is2CameraTop(device.deviceInfo)){
                        top -= targetView.getHeight();
                    }
                    top += mHeight/2;
                    MoveViewCallbackInterface_Manager.getInstance().onAimViewActionUp(left, top, targetView.getWidth(), targetView.getHeight());
                }else {
                    int left = getLeft() + mWidth / 2;
                    int top = getTop() + mHeight/2;
                    MoveViewCallbackInterface_Manager.getInstance().onAimViewActionUp(left, top, mParentWidth, mParentHeight);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /*
     * 视图发生偏移
     * */
    private void coreMoveLogic(int left, int top) {
        LogUtils.dTag(TAG, "coreMoveLogic() left=" + left + " top=" + top);
        // Target mode limits the view horizontally to 0..mParentWidth and vertically to the
        // target's parent span. For example, with tl 200, a target height of 400 and mHeight 60,
        // top 580 gives tb 640 >= 600, so top becomes 540.
        if (targetView != null) {
            if (left < 0) {
                left = 0;
            }
            int right = left + mWidth;
            int tl = ((ViewGroup) targetView.getParent()).getTop();
            if (top < tl) {
                top = tl;
            }
            int tb = top + mHeight;
            if (right >= mParentWidth) {
                left = mParentWidth - mWidth;
            }
            int bottom = tl + targetView.getHeight();
            if (tb >= bottom) {
                top = bottom - mHeight;
            }
            LogUtils.dTag(TAG, String.format("l=%s,t=%s,tt=%s,tb=%s", left, top, tl, bottom));
        } else {
            // Parent mode limits the view to the rectangle of the cached parent size; the minimum
            // checks run before the maximum checks.
            if (left < 0) {
                left = 0;
            }
            int right = left + mWidth;
            if (top < 0) {
                top = 0;
            }
            int bottom = top + mHeight;
            if (bottom >= mParentHeight) {
                top = mParentHeight - mHeight;
            }
            if (right >= mParentWidth) {
                left = mParentWidth - mWidth;
            }
            LogUtils.dTag(TAG, String.format("l=%s,t=%s,vh=%s,vw=%s", left, top, mParentHeight, mParentWidth));
        }
        // The cast requires the parent to be a RelativeLayout; setLayoutParams() triggers the
        // layout that moves the view.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        setLayoutParams(lp);
        // Listeners receive the clamped margins, not the requested ones.
        MoveViewCallbackInterface_Manager.getInstance().onAimViewUpdateLocation(left, top);
    }

    /*
     * 重新可见时重新获取宽高
     * */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Sizes are reread when the view becomes visible, since they read 0 while it was hidden.
        if (visibility == View.VISIBLE) {
            initWH();
        }
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setTargetView(View view) {
        // A non-null view switches both move() and coreMoveLogic() to target mode.
        targetView = view;

    }

    /*
     * 禁用触屏事件
     * */
    @Override
    public void setEnabled(boolean enabled) {
        // Sets only the drag flag; super.setEnabled() is not called, so the view's own enabled
        // state stays the same.
        this.isEnabled = enabled;
    }
}
