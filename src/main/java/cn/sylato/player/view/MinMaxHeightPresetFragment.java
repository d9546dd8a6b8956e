/*
 * LinearLayout that sizes a preset panel and decides whether its quit area is shown. On phone
 * layouts, each size change recomputes the height from the screen space left under the title, a
 * 16:9 video and the bottom control bar, clamped between limits scaled from a 750-px-wide design.
 * On pad layouts the panel fills its parent, and the quit area shows once the offered height
 * reaches dp_622. fl_quit is looked up in onFinishInflate, so measuring and resizing rely on
 * inflation having finished.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.ScreenUtil;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class MinMaxHeightPresetFragment extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private View flQuit;

    public MinMaxHeightPresetFragment(Context context) {
        this(context, null);
    }

    public MinMaxHeightPresetFragment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinMaxHeightPresetFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        flQuit = findViewById(R.id.fl_quit);
        flQuit.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On pad layouts the height switches to MATCH_PARENT; layout params exist only once the
        // view has a parent.
        if (UbiaUtil.isPadLayout(newConfig)) {
            if (getLayoutParams() != null) {
                getLayoutParams().height = LayoutParams.MATCH_PARENT;
                requestLayout();
            }

        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (UbiaUtil.isPadLayout()) {
            // Example: if dp_622 resolves to 622 px, a 700 px height spec shows the quit area and
            // a 600 px spec hides it.
            flQuit.setVisibility(MeasureSpec.getSize(heightMeasureSpec) >= getResources().getDimensionPixelSize(R.dimen.dp_622) ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pad layouts keep the height from their layout params; only phones recompute it here.
        if (UbiaUtil.isPadLayout()) {
            return;
        }
        relayoutHeight("");
    }

    private void relayoutHeight(String reason) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        int navigationBarHeight = ScreenUtil.getNavigationBarHeight(getContext());
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        int titleHeight = ResourceUtil.getDimen(R.dimen.dp_112);
        // The video is assumed to be 16:9 across the full screen width, so a 1080 px wide screen
        // gives 607.
        int videoHeight = (int) (screenWidth / 16f * 9);
        int ctrlBarBottomHeight = ResourceUtil.getDimen(R.dimen.dp_146);
        int remainHeight = appScreenHeight - statusBarHeight - titleHeight - videoHeight - ctrlBarBottomHeight;

        // The limits are 525, 622 and 800 units of a 750-unit design width; at 1080 px wide they
        // are 756, 895 and 1152.
        int minMaxHeight = screenWidth * 525 / 750;
        int showQuitHeight = screenWidth * 622 / 750;
        int maxHeight = screenWidth * 800 / 750;
        LogUtils.dTag(TAG, "relayoutHeight()  screenHeight=" + screenHeight + " statusBarHeight=" + statusBarHeight + " navigationBarHeight=" + navigationBarHeight + " appScreenHeight=" + appScreenHeight + " titleHeight = " + titleHeight + " videoHeight=" + videoHeight + " ctrlBarBottomHeight=" + ctrlBarBottomHeight + " remainHeight=" + remainHeight);
        LogUtils.dTag(TAG, "relayoutHeight() " + reason + " getHeight()=" + getHeight() + " minHeight=" + minMaxHeight + " middleHeight=" + showQuitHeight + " maxHeight=" + maxHeight);

        // Below the minimum the panel keeps the minimum. Up to the quit threshold it takes the
        // remaining space, and from there up to the maximum it also shows the quit area; above
        // that it is held at the maximum. For example, 1126 px remaining at 1080 px wide gives a
        // height of 1126 with quit visible.
        if (remainHeight < minMaxHeight) {
            getLayoutParams().height = minMaxHeight;
            flQuit.setVisibility(View.GONE);
        } else if (remainHeight < showQuitHeight) {
            getLayoutParams().height = remainHeight;
            flQuit.setVisibility(View.GONE);
        } else if (remainHeight >= showQuitHeight && remainHeight <= maxHeight) {
            getLayoutParams().height = remainHeight;
            flQuit.setVisibility(View.VISIBLE);
        } else {
            getLayoutParams().height = maxHeight;
            flQuit.setVisibility(View.VISIBLE);
        }
        requestLayout();
    }
}
