/*
 * Builds the general settings screen for one device. initData looks the device up by the
 * "device_uid" intent extra and copies its stored advanced settings into the view model's
 * observables. initView, called from onCreate after the base onCreate returns, then sets the view
 * model's visibility flags from the device's capability fields and current settings. The layout is
 * bound to the view model through BR.viewModel, so which rows and check marks appear depends only
 * on those flags. initView reads viewModel.advancedSettings, which only initData assigns here, so
 * initData must have run first.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingGeneralBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;

public class DeviceSettingGeneralActivity extends BaseCommActivity<ActivitySettingGeneralBinding, DeviceSettingGeneralViewModel> {
    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(hashCode());
    private EditText editText;
    @SuppressLint({})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_general_setting));
        // With no device found, no flag is changed and the layout's default visibilities stand.
        if (viewModel.device != null) {
            // && binds tighter than ||, so the switch row is hidden when (not on eSIM and
            // sim_index != 1) or no_usim != 0. For example, esim false, sim_index 0, no_usim 0
            // hides it; sim_index 1 with no_usim 0 shows it.
            if (!viewModel.device.deviceInfo.using_card_is_esim && viewModel.device.deviceInfo.sim_index != 1 || viewModel.device.deviceInfo.no_usim != 0) {
                viewModel.switchSimCardVisibility.set(View.GONE);
            } else {
                viewModel.switchSimCardVisibility.set(View.VISIBLE);
            }
            // Non in-car devices never show the speed unit row and show the plug-out row only when
            // plugOutDetect is set. In-car devices always hide plug-out and mark one unit:
            // speedUnit 0 marks km, any other value marks miles.
            if (viewModel.device.deviceInfo.incar == 0) {
                viewModel.speedUnitVisibility.set(View.GONE);
                if (viewModel.device.deviceInfo.plugOutDetect == 0){
                    viewModel.plugoutVisibility.set(View.GONE);
                }

            } else {
                viewModel.plugoutVisibility.set(View.GONE);
                if (viewModel.device.advancedSettings.speedUnit == 0) {
                    viewModel.unitKmVisibility.set(View.VISIBLE);
                } else {
                    viewModel.unitMiVisibility.set(View.VISIBLE);
                }
            }

            // The sleep row is hidden when the device lacks sleep_mode, or when it supports AOV
            // work mode with sleep_mode 1. Otherwise the stored sleepMode picks the mark: 0 marks
            // low power and anything else marks sleep record.
            if (viewModel.device.deviceInfo.sleep_mode == 0 || (viewModel.device.deviceInfo.isSupportAovWorkMode==1 && viewModel.device.deviceInfo.sleep_mode==1)) {
                viewModel.sleepModeVisibility.set(View.GONE);
            } else if (viewModel.device.advancedSettings.sleepMode == 0) {
                viewModel.lowPowerVisibility.set(View.VISIBLE);
            } else {
                viewModel.sleepRecordVisibility.set(View.VISIBLE);
            }

            // Without the time-settings function, the sync-time row stays only for owners (owner
            // != 0). With the function, sync time is always hidden.
            if (viewModel.device.deviceInfo.isTimeSettingsFunction == 0) {
                viewModel.timeSettingsVisibility.set(View.GONE);
                if (viewModel.device.deviceInfo.owner == 0) {
                    viewModel.syncTimeVisibility.set(View.GONE);
                }
            } else {
                viewModel.syncTimeVisibility.set(View.GONE);
            }

            // The GPS overlay option needs both gnss and uboxProNewFunction to equal 1.
            if (viewModel.device.deviceInfo.gnss == 1 && viewModel.device.deviceInfo.uboxProNewFunction ==1) {
                viewModel.showGpsVisibility.set(View.VISIBLE);
            } else {
                viewModel.showGpsVisibility.set(View.GONE);
            }
            if (viewModel.advancedSettings.capabilityLogo) {
                viewModel.showLogoVisibility.set(View.VISIBLE);
            } else {
                viewModel.showLogoVisibility.set(View.GONE);
            }
            //是否支持sim卡优先显示
            if (viewModel.advancedSettings.capabilityFirstSim && !viewModel.device.deviceInfo.using_card_is_esim && !StringUtils.isEmpty(viewModel.device.deviceInfo.esim_eid)) {
                viewModel.firstSimCardVisibility.set(View.VISIBLE);
            } else {
                viewModel.firstSimCardVisibility.set(View.GONE);
            }

            // The alarm ring row shows only for device types 30, 46 and 63, and only when
            // compareVer returns false for the firmware version against "23.51".
            if ((viewModel.device.deviceInfo.deviceType == 30 || viewModel.device.deviceInfo.deviceType == 46 || viewModel.device.deviceInfo.deviceType == 63) && !viewModel.advancedSettings.compareVer(viewModel.advancedSettings.firmwareVersion, "23.51")) {
                viewModel.alarmRingVisibility.set(View.VISIBLE);
            } else {
                viewModel.alarmRingVisibility.set(View.GONE);
            }

            // The hotspot row stays only when the app is in AP mode or the device counts as an AOV
            // in-car unit.
            if (!UbiaUtil.isAPMode(this) && !DeviceUtil.isAOVInCar(viewModel.device.deviceInfo)) {
                viewModel.hotspotVisibility.set(View.GONE);
            }
            if(viewModel.advancedSettings.isSupportTalkDuplex){
                viewModel.talkDuplexContentVisibility.set(View.VISIBLE);
                // talkDuplexSetting 0 marks simplex; any other value marks duplex, so exactly one
                // check shows.
                if(viewModel.advancedSettings.talkDuplexSetting==0){
                    viewModel.talkDuplexCheckVisibility.set(View.GONE);
                    viewModel.talkSimplexCheckVisibility.set(View.VISIBLE);
                }else{
                    viewModel.talkDuplexCheckVisibility.set(View.VISIBLE);
                    viewModel.talkSimplexCheckVisibility.set(View.GONE);
                }

            }else{
                viewModel.talkDuplexContentVisibility.set(View.GONE);
            }

        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_general;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();

        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        // The switches below start from the device's stored values, so the screen opens showing
        // its current state.
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.simFirst.set(viewModel.advancedSettings.simFirst);
        viewModel.daylight.set(viewModel.advancedSettings.enableDST);
        viewModel.plugout.set(viewModel.advancedSettings.plugOutDetect);
        viewModel.showGps.set(viewModel.advancedSettings.osdShowGps);
        viewModel.alarm_ring.set(viewModel.advancedSettings.alarm_ring);
        viewModel.showLogo.set(viewModel.advancedSettings.osdShowLogo);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide ActivityManager stack before the base setup, so group
        // finishes such as finishAllActivityAbout can reach this screen.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate because it uses binding and viewModel, which must exist by
        // then.
        initView();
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
    }
}
