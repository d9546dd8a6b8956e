/*
 * Right-hand control bar for the landscape relay screen. It inflates a data-bound layout and
 * exposes its record, mic and quality controls as public fields. On every size change it moves
 * itself left so that it clears the black side band of a 16:9 video. setViewModel hands the
 * ViewModel and the lifecycle owner to the binding.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutLandRightBarRelayBinding;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;
import cn.sylato.util.ResourceUtil;

import com.blankj.utilcode.util.LogUtils;

/**
 * <pre>
 * desc   :　接力页面
 * </pre>
 */
public class LandRelayRightBarView extends RelativeLayout {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public LinearLayout landRightLl;
    public ImageView recLandImg;
    public ImageView micLandImg;

    public TextView qualityLandImg;

    private PlayerLayoutLandRightBarRelayBinding binding;

    public LandRelayRightBarView(Context context) {
        this(context, null);
    }

    public LandRelayRightBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandRelayRightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated, and binding set, only when the context is a LifecycleOwner;
        // otherwise no child layout is added and binding stays null.
        if (context instanceof LifecycleOwner) {
            binding = (PlayerLayoutLandRightBarRelayBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_land_right_bar_relay, this, true);
        }
        initView();
    }

    private void adjustRightMargin() {
        View parentView = (View) this.getParent();
        if (parentView == null) return;
        // Before the first layout getWidth() returns 0, so the measured size is used instead; if
        // both are still 0 the method returns early and waits for the next size change.
        int parentWidth = parentView.getWidth() > 0 ? parentView.getWidth() : parentView.getMeasuredWidth();
        int parentHeight = parentView.getHeight() > 0 ? parentView.getHeight() : parentView.getMeasuredHeight();
        int thisWidth = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        if (parentWidth <= 0 || parentHeight <= 0 || thisWidth <= 0) {
            return;
        }
        // 横向全屏时，在使用 16:9 的模式进行缩放视频时，手机的右侧两边黑色的部分的宽度
        int rightBlackWidth;
        int videoWidth;
        int dthisWidth;
        {
            // 按 16:9 计算视频宽度，不超过父控件宽度
            videoWidth = parentHeight * 16 / 9;
            if (videoWidth > parentWidth) {
                videoWidth = parentWidth;
            }
            rightBlackWidth = (parentWidth - videoWidth) / 2;
            dthisWidth = ResourceUtil.getDimen(R.dimen.dp_32);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int rightMargin = dthisWidth;
        // A band as wide as the base margin plus the bar already holds the whole bar, so only a
        // narrower band is added; with a 96 px base and a 200 px bar, a 240 px band gives 96+240 =
        // 336, and a 400 px band leaves 96.
        if (rightBlackWidth > 0 && rightBlackWidth < dthisWidth + thisWidth) {
            rightMargin += rightBlackWidth;
        }
        LogUtils.dTag(TAG, "parentWidth=" + parentWidth + " parentHeight=" + parentHeight + " videoWidth=" + videoWidth + " rightBlackWidth=" + rightBlackWidth + " rightMargin=" + rightMargin);
        // Layout params are reassigned only when the margin really changes, so repeated size
        // callbacks don't keep requesting layouts; requestLayout is posted so that it runs after
        // the layout pass that called onSizeChanged.
        if (layoutParams.rightMargin != rightMargin) {
            layoutParams.rightMargin = rightMargin;
            setLayoutParams(layoutParams);
            post(this::requestLayout);
        }
    }

    private void initView() {
        landRightLl = findViewById(R.id.land_right_ll);
        recLandImg = findViewById(R.id.rec_land_img);
        micLandImg = findViewById(R.id.mic_land_img);
        qualityLandImg = findViewById(R.id.quality_land_img);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustRightMargin();
    }

    public void setViewModel(LiveFourDeviceFragmentViewModel viewModel, LifecycleOwner owner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(owner);
    }
}
