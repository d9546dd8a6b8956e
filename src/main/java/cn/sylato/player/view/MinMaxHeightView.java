/*
 * LinearLayout that fixes its own height while measuring and splits that height between the quit
 * area and the PTZ bars. The height is the parent's offer capped at 800/750 of the width, and the
 * quit area appears once the height reaches 622/750 of the width. What remains goes to the left
 * bar and also becomes the right scale view's width.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylato.player.R;

public class MinMaxHeightView extends LinearLayout {
    private PtzRightScaleView ptzRightScaleView;
    private View flQuit;

    public MinMaxHeightView(Context context) {
        this(context, null);
    }

    public MinMaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinMaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        ptzRightScaleView = findViewById(R.id.ptz_right_scale_view);
        flQuit = findViewById(R.id.fl_quit);
        flQuit.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int maxH = width * 800 / 750;
        int maxMidVal = width * 622 / 750;
        // Example: width 1080 with AT_MOST 1000 gives a cap of 1152 and a threshold of 895, so the
        // height is 1000; with a 150 px quit area, the quit area shows and the bars get 850.
        int showMaxH = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) ? maxH : MeasureSpec.getSize(heightMeasureSpec);
        int realHeight = Math.min(showMaxH, maxH);
        // The quit area's own height must also fit within the total.
        boolean showQuit = realHeight >= maxMidVal && realHeight >= flQuit.getLayoutParams().height;
        flQuit.setVisibility(showQuit ? VISIBLE : GONE);

        int ptzLeftBarViewHeight = realHeight - (showQuit ? flQuit.getLayoutParams().height : 0);
        relayoutLeftBarView(ptzLeftBarViewHeight);
        relayoutRightScaleView(width, ptzLeftBarViewHeight);
        // Children are resized before super.onMeasure so that this pass measures them at their new
        // sizes, and this view then takes exactly realHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    private void relayoutLeftBarView(int ptzLeftBarViewHeight) {
        PtzFragmentLeftBarView ptzFragmentLeftBarView = findViewById(R.id.ptzFragmentLeftBarView);
        ptzFragmentLeftBarView.relayoutHeight(ptzLeftBarViewHeight);
    }

    private void relayoutRightScaleView(int width, int ptzLeftBarViewHeight) {
        ptzRightScaleView.getLayoutParams().width = ptzLeftBarViewHeight;
        // Recomputed on every measure because it depends on the current width.
        ptzRightScaleView.setTranslationX(width / 2f - getResources().getDimensionPixelSize(R.dimen.dp_56) / 2f - getResources().getDimensionPixelSize(R.dimen.dp_40));
    }
}
