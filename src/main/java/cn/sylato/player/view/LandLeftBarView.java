/*
 * Landscape left button bar. The constructor inflates a data-bound layout and hides all four
 * buttons. setDevice then shows the buttons the device supports, and adjustLeftMargin moves the
 * bar so it sits beside the video picture rather than over the black side band. setViewModel binds
 * the view model and registers PTZ and monitor callbacks that show the bar; detach removes them
 * and attach adds them back.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutLandLeftBarBinding;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

public class LandLeftBarView extends RelativeLayout{
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private PlayerLayoutLandLeftBarBinding binding;
    private Device device;
    public LinearLayout llLandLeft;
    public Button btnSwitchCamera;
    public Button btnSwitchMonitor;
    public Button btnPtz;
    public Button btn2EyeShowMode;
    /**
     * Picks the btnPtz drawable in setDevice. The PTZ callback updates it, but the drawable
     * changes only on the next setDevice call.
     */
    private boolean mIsLandPtzOn;
    private LiveSingleFragmentViewModel mViewModel;
    private Observable.OnPropertyChangedCallback mPtzCallback;
    private Observable.OnPropertyChangedCallback mMonitorCallback;

    public LandLeftBarView(Context context) {
        this(context, null);
    }

    public LandLeftBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandLeftBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding is created for any context, so initView() always finds the buttons.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_land_left_bar,this,true);
        initView();

    }

    /**
     * Every button starts GONE; only setDevice makes any of them visible.
     */
    private void initView() {
        llLandLeft = findViewById(R.id.ll_land_left);
        btnSwitchCamera = findViewById(R.id.btn_switch_camera);
        btnSwitchMonitor = findViewById(R.id.btn_switch_monitor);
        btnPtz = findViewById(R.id.btn_ptz);
        btn2EyeShowMode = findViewById(R.id.btn_2eye_show_mode);

        btnSwitchCamera.setVisibility(GONE);
        btnSwitchMonitor.setVisibility(GONE);
        btnPtz.setVisibility(GONE);
        btn2EyeShowMode.setVisibility(GONE);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustLeftMargin();
    }

    public void setViewModel(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        // The old model's callbacks are removed before mViewModel is replaced; otherwise they
        // would stay registered on the previous model.
        removeViewModelCallbacks();
        mViewModel = viewModel;
        mPtzCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag is stored before showing the bar so that the next setDevice picks the
                // right drawable.
                LandLeftBarView.setLandPtzOn(LandLeftBarView.this, viewModel.isLandPtzOn.get());
                setVisibility(View.VISIBLE);
            }
        };
        mMonitorCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setVisibility(View.VISIBLE);
            }
        };
        addViewModelCallbacks();
    }

    private void addViewModelCallbacks() {
        if (mViewModel != null) {
            mViewModel.isLandPtzOn.addOnPropertyChangedCallback(mPtzCallback);
            mViewModel.isLandMonitorOn.addOnPropertyChangedCallback(mMonitorCallback);
        }
    }

    private void removeViewModelCallbacks() {
        if (mViewModel != null) {
            mViewModel.isLandPtzOn.removeOnPropertyChangedCallback(mPtzCallback);
            mViewModel.isLandMonitorOn.removeOnPropertyChangedCallback(mMonitorCallback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addViewModelCallbacks();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are removed on detach, so property changes do not reach a detached view;
        // onAttachedToWindow adds them back.
        removeViewModelCallbacks();
        super.onDetachedFromWindow();
    }

    /**
     * btnPtz serves PTZ on PTZ devices and focus on non-in-car focus devices that are not
     * monitors, with drawables chosen by mIsLandPtzOn. For a monitor focus device, btnPtz keeps
     * its earlier visibility. A null device or deviceInfo only hides the monitor and two-eye
     * buttons. The margin is recomputed in every case.
     */
    public void setDevice(Device device){
        this.device = device;
        btnSwitchMonitor.setVisibility(GONE);
        btn2EyeShowMode.setVisibility(GONE);
        if (device != null && device.deviceInfo != null) {
            if (DeviceUtil.isSupportPtz(device.deviceInfo)) {
                btnPtz.setVisibility(VISIBLE);
                btnPtz.setBackgroundResource(mIsLandPtzOn ? R.drawable.video_btn_ptz_selected : R.drawable.video_btn_ptz_landscape);
            } else if (device.deviceInfo.incar == 0
                    && (device.deviceInfo.focus ==1 || DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo))) {
                if (!DeviceUtil.isMonitor(device.deviceInfo)) {
                    btnPtz.setVisibility(VISIBLE);
                    btnPtz.setBackgroundResource(mIsLandPtzOn ? R.drawable.player_ic_ctrl_bar_bottom_focus_on : R.drawable.player_ic_land_bar_focus_off);
                }
            } else {
                btnPtz.setVisibility(GONE);
            }

            if (DeviceUtil.isMonitor(device.deviceInfo)) {
                btnSwitchMonitor.setVisibility(VISIBLE);
            }

            if (DeviceUtil.is2EyeHunter(device.deviceInfo)
                    || DeviceUtil.isWideCamera(device.deviceInfo)) {
                btn2EyeShowMode.setVisibility(VISIBLE);
            }
        }
        adjustLeftMargin();
    }

    /**
     * Video width is the parent height for VR devices and 16:9 of the height otherwise, capped at
     * the parent width. Example: a 2400x1080 parent gives 1920, so each side band is 240. If the
     * bar width is 200 and the base is 84, then 240 < 284 and the margin becomes 324. A wider band
     * keeps the base margin.
     */
    private void adjustLeftMargin() {
        View parentView = (View) getParent();
        if (parentView == null) {
            return;
        }
        // Before the first layout, getWidth is 0, so measured sizes are used instead. If any size
        // is still 0, the method returns and the margin is unchanged.
        int parentWidth = parentView.getWidth() > 0 ? parentView.getWidth() : parentView.getMeasuredWidth();
        int parentHeight = parentView.getHeight() > 0 ? parentView.getHeight() : parentView.getMeasuredHeight();
        int width  = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        if (parentWidth <= 0 || parentHeight <= 0 || width <= 0) {
            return;
        }
        int videoWidth =  DeviceUtil.isVRDevice(device == null ? null : device.deviceInfo)? parentHeight : parentHeight * 16 / 9;
        if (videoWidth > parentWidth) {
            videoWidth = parentWidth;
        }
        int leftBlackWidth = (parentWidth - videoWidth) / 2;
        int baseLeftMargin = ResourceUtil.getDimen(R.dimen.dp_32);
        int leftMargin = baseLeftMargin;

        // The bar's layout params must be MarginLayoutParams; any other type fails this cast.
        MarginLayoutParams params = (MarginLayoutParams)getLayoutParams();
        if (leftBlackWidth > 0 && leftBlackWidth < (width + baseLeftMargin)) {
            leftMargin = baseLeftMargin + leftBlackWidth;
        }

        LogUtils.dTag(TAG,
                "parentWidth=" + parentWidth +
                        " parentHeight=" + parentHeight +
                        " videoWidth=" + videoWidth +
                        " leftBlackWidth=" + leftBlackWidth +
                        " leftMargin=" + leftMargin
        );
        // Only an actual change is applied, so repeated calls with the same sizes cause no extra
        // layout pass.
        if (params.leftMargin != leftMargin) {
            params.leftMargin = leftMargin;
            setLayoutParams(params);
            post(this::requestLayout);
        }
    }

    /**
     * Public hook for callers to recompute the margin after the video layout changes.
     */
    public void updateVideoLayout() {
       adjustLeftMargin();
    }

    /**
     * Only stores the flag; the drawable is updated by setDevice.
     */
    public static void setLandPtzOn(LandLeftBarView landLeftBarView, boolean state) {
        landLeftBarView.mIsLandPtzOn = state;
    }
}
