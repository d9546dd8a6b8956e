/*
 * Right-hand control bar for the landscape single-device player, with record, mic, quality and
 * camera-switch controls. setDevice stores the device, picks which controls are visible from its
 * flags and recomputes the right margin. The margin is also recomputed on each size change and on
 * updateVideoLayout, so the bar clears the black side band around the video. The video counts as
 * square for VR devices and as 16:9 otherwise, which means the device must be set before VR
 * layouts come out right.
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
import cn.sylato.player.databinding.PlayerLayoutLandRightBarBinding;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

public class LandRightBarView extends RelativeLayout {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public LinearLayout landRightLl;
    public ImageView recLandImg;
    public ImageView micLandImg;
    public ImageView btnSwitchCamera;

    public TextView qualityLandImg;
    private Device device;

    private PlayerLayoutLandRightBarBinding binding;

    public LandRightBarView(Context context) {
        this(context, null);
    }

    public LandRightBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandRightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated, and binding set, only when the context is a LifecycleOwner;
        // otherwise binding stays null and no children are added.
        if (context instanceof LifecycleOwner) {
            binding = (PlayerLayoutLandRightBarBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_land_right_bar, this, true);
        }
        initView();
    }

    private void adjustRightMargin() {
        View parentView = (View) this.getParent();
        if (parentView == null) return;
        // Size getters return 0 before the first layout, so the measured values stand in; if all
        // are still 0 the method returns and waits for a later call.
        int parentWidth = parentView.getWidth() > 0 ? parentView.getWidth() : parentView.getMeasuredWidth();
        int parentHeight = parentView.getHeight() > 0 ? parentView.getHeight() : parentView.getMeasuredHeight();
        int thisWidth = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        if (parentWidth <= 0 || parentHeight <= 0 || thisWidth <= 0) {
            return;
        }
        // 横向全屏时，在使用 16:9 的模式进行缩放视频时，手机的右侧两边黑色的部分的宽度
        int rightBlackWidth;
        int videoWidth;
        int rightMargin;
        {
            // VR 设备按 1:1 计算视频宽度，其余按 16:9，不超过父控件宽度
            videoWidth = DeviceUtil.isVRDevice(device == null ? null : device.deviceInfo) ? parentHeight : parentHeight * 16 / 9;
            if (videoWidth > parentWidth) {
                videoWidth = parentWidth;
            }
            rightBlackWidth = (parentWidth - videoWidth) / 2;
            rightMargin = ResourceUtil.getDimen(R.dimen.dp_32);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int newRightMargin = rightMargin;
        // A band at least as wide as the base margin plus the bar already contains the whole bar,
        // so only a narrower band is added; e.g. a 96 px base, a 200 px bar and a 240 px band give
        // 336.
        if (rightBlackWidth > 0 && rightBlackWidth < rightMargin + thisWidth) {
            newRightMargin += rightBlackWidth;
        }
        LogUtils.dTag(TAG, "parentWidth=" + parentWidth + " parentHeight=" + parentHeight + " videoWidth=" + videoWidth + " rightBlackWidth=" + rightBlackWidth + " rightMargin=" + newRightMargin);
        // The params change only when the value differs, which avoids repeated relayouts;
        // requestLayout is posted so that it runs after the layout pass in which onSizeChanged
        // fires.
        if (layoutParams.rightMargin != newRightMargin) {
            layoutParams.rightMargin = newRightMargin;
            setLayoutParams(layoutParams);
            post(this::requestLayout);
        }
    }

    private void initView() {
        landRightLl = findViewById(R.id.land_right_ll);
        recLandImg = findViewById(R.id.rec_land_img);
        micLandImg = findViewById(R.id.mic_land_img);
        qualityLandImg = findViewById(R.id.quality_land_img);
        btnSwitchCamera = findViewById(R.id.btn_switch_camera);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustRightMargin();
    }

    public void setDevice(Device device) {
        this.device = device;
        // noTalk == 1 hides the mic button. In-car T40 devices show the camera switch instead of
        // the quality button; every other device hides the switch and shows the quality button
        // only when no_hd is 0.
        micLandImg.setVisibility(device.deviceInfo.noTalk == 1 ? View.GONE : View.VISIBLE);
        if (device.deviceInfo.incar == 1) {
            if (DeviceUtil.isT40Car(device.deviceInfo)) {
                btnSwitchCamera.setVisibility(View.VISIBLE);
                qualityLandImg.setVisibility(View.GONE);
            } else {
                btnSwitchCamera.setVisibility(View.GONE);
                qualityLandImg.setVisibility(device.deviceInfo.no_hd == 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            btnSwitchCamera.setVisibility(View.GONE);
            qualityLandImg.setVisibility(device.deviceInfo.no_hd == 0 ? View.VISIBLE : View.GONE);
        }
        // Recomputed here because the VR check, and so the margin, depends on the device just
        // stored.
        adjustRightMargin();
    }

    public void setViewModel(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(owner);
    }

    /**
     * Lets callers recompute the margin outside onSizeChanged.
     */
    public void updateVideoLayout() {
        adjustRightMargin();
    }
}
