/*
 * Shows the pan-tilt settings screen for the device whose uid arrives in the "device_uid" intent
 * extra. initData looks the device up and copies its advanced settings into the view model.
 * initView then hides the speed, AI tracking and calibration sections based on the device info,
 * and wires the speed bar to the device. initViewObservable turns view model events into dialogs,
 * tracking requests and ARouter navigation to the "/player/live/activity/frequency_view" screen.
 * onResume refreshes the guard point state whenever a device was found.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.settings.databinding.ActivitySettingPtzBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class DeviceSettingPtzActivity extends BaseCommActivity<ActivitySettingPtzBinding, DeviceSettingPtzViewModel> {
    /**
     * The identity hash is appended in hex, so log lines from separate instances can be told
     * apart, e.g. "DeviceSettingPtzActivity@1a2b3c".
     */
    private final String TAG = "DeviceSettingPtzActivity@" + Integer.toHexString(hashCode());

    /**
     * Static accessor that returns the per-instance tag of the given activity, including its hash
     * suffix.
     */
    public static String getLogTag(DeviceSettingPtzActivity context){
        return context.TAG;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_ptz;
    }

    /**
     * 初始化ViewModel的id
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // initData runs before initView, so the view model already holds the device when the views
        // are set up. getDevice may return null, in which case the device settings and info are
        // left unset.
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device != null) {
            viewModel.advancedSettings = viewModel.device.advancedSettings;
            viewModel.showDeviceInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this activity with the app-wide activity manager before the base class creates
        // the screen.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // initView reads binding and viewModel.device, so it is called only after super.onCreate
        // has returned.
        initView();
    }

    @SuppressLint({"NonConstantResourceId"})
    private void initView() {
        binding.detailTitle.title.setText(getString(cn.sylato.settings.R.string.setting_ptz));
        Device device = viewModel.device;
        if (null != device) {
            DeviceInfo deviceInfo = device.deviceInfo;
            int speedLevel = deviceInfo.speedLevel;
            // A speed level of 0 hides the speed section unless ptztype is 4. For example, level 0
            // with ptztype 2 hides it, while level 0 with ptztype 4 shows the bar at 0.
            if (0 == speedLevel && deviceInfo.ptztype != 4) {//0需要做特殊处理
                viewModel.speedVisibility.set(View.GONE);
            } else {
                binding.sbSpeed.setProgress(speedLevel);
                binding.sbSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // The value is applied only when the finger lifts, so one drag sends a
                        // single setPtzLevel call rather than one per intermediate step. The
                        // cached deviceInfo.speedLevel is updated too, so it matches what was
                        // sent.
                        int progress = seekBar.getProgress();
                        viewModel.device.deviceInfo.speedLevel = progress;
                        viewModel.device.advancedSettings.setPtzLevel(0, progress);
                        LogUtils.dTag(TAG, "setPtzLevel=" + progress);
                    }
                });

            }
            // A humanTrace of 0 hides the AI tracking section. Any other value leaves it visible.
            if (0 == viewModel.device.deviceInfo.humanTrace) {
                viewModel.aiVisibility.set(View.GONE);
            }
            // The calibration section stays visible only when DeviceUtil reports calibration
            // support for this device info.
            if (!DeviceUtil.isSupportCalibration(viewModel.device.deviceInfo)) {
                viewModel.calibrationVisibility.set(View.GONE);
            }
        }
    }



    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Calibration is recorded as done for this uid before the dialog appears, so cancelling
        // still leaves the flag set. Confirming opens the frequency view screen with
        // frequency_view_mode 1.
        viewModel.uc.showCalibrationDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void PTZ_CALIBRATION_LEFT_AND_RIGHT) {
                SharedPreferencesMaganger.setCalibration(DeviceSettingPtzActivity.this, viewModel.uid, true);
                DialogUtil.getInstance().showCommTipDialog(DeviceSettingPtzActivity.this,
                        getString(cn.sylato.settings.R.string.comm_calibration_tip_dialog_title),
                        getString(cn.sylato.settings.R.string.comm_calibration_tip_dialog_msg),
                        getString(cn.sylato.settings.R.string.comm_cancel),
                        getString(cn.sylato.settings.R.string.comm_ok),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/player/live/activity/frequency_view")
                                        .withString("device_uid", viewModel.uid)
                                        .withInt("frequency_view_mode", 1)
                                        .navigation();
                            }
                        });
            }
        });

        viewModel.uc.aiTrackOnClickEvent.observe(this, flag -> {
            // The request inverts the current switch: a value of 1 requests false, and anything
            // else, including 0 or null, requests true. Integer.equals keeps a null value from
            // throwing.
            viewModel.requestAiTracking(!Integer.valueOf(1).equals(viewModel.aiTrackingChecked.get()));
        });

        viewModel.uc.changeHomePositionClickEvent.observe(this, v -> {
            openReturnSpotSetting();
        });
        // If the device supports watch mode, the user is asked to set a home position. Otherwise,
        // default watch point support only shows the informational dialog, and with neither
        // nothing appears.
        viewModel.uc.showHomePositionDialogEvent.observe(this, v -> {
            if (viewModel.isSupportWatch()) {
                showSetReturnSpotDialog();
            } else if (DeviceUtil.isSupportDefaultWatchPoint(viewModel.device.deviceInfo)) {
                showDeviceDefaultReturnSpotDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume re-reads the guard point state each time the screen returns
        // to the foreground. It is skipped when no device was found for the uid.
        if (viewModel.device != null) {
            viewModel.refreshGuardPointState();
        }
    }

    /**
     * Opens the frequency view screen for this uid with frequency_view_watch set to true. The home
     * position dialog's confirm button and the change-home-position event both use this.
     */
    private void openReturnSpotSetting() {
        ARouter.getInstance().build("/player/live/activity/frequency_view")
                .withString("device_uid", viewModel.uid)
                .withBoolean("frequency_view_watch", true)
                .navigation();
    }

    /**
     * Tells the user that the camera returns to its last position after tracking
     */
    private void showDeviceDefaultReturnSpotDialog() {
        DialogUtil.getInstance().showCommTipDialog(
                this,
                null,
                getString(cn.sylato.settings.R.string.player_after_tracking_the_camera_returns_to_the_last_position),
                null,
                getString(cn.sylato.settings.R.string.comm_got_it),
                null, null);
    }

    /**
     * Prompt the user to set the correct return position
     */
    private void showSetReturnSpotDialog() {
        Dialog dialog = DialogUtil.getInstance().showCommTipDialog(
                DeviceSettingPtzActivity.this,
                null,
                getString(cn.sylato.settings.R.string.player_please_set_a_home_position),
                getString(cn.sylato.settings.R.string.comm_cancel),
                getString(cn.sylato.settings.R.string.comm_notify_tip_yes),
                v -> {
                    viewModel.onCancelHomePositionDialog();
                }, v -> {
                    openReturnSpotSetting();
                });
        // The cancel button and a back press or outside tap both reach onCancelHomePositionDialog,
        // so the view model sees the same outcome either way.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialog1 -> {
            viewModel.onCancelHomePositionDialog();
        });
    }
}
