/*
 * Shows the over-the-air upgrade screen for one device, and it is routed by the path
 * "/settings/upgrade". initData reads the device uid, the offered firmware and module versions and
 * three flags from the launching intent. It then looks up the device and its advanced settings
 * into the view model, and initOtaVersion turns them into the bound version lines, tip, state and
 * button. initViewObservable watches the view model's result event to show the finished state. The
 * view model owns every bound field, so this activity only writes into it.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.data.busevent.SettingOtaResultEvent;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingOtaBinding;
import cn.sylato.util.ActivityManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;

@Route(path = "/settings/upgrade")
public class DeviceSettingOtaActivity extends BaseCommActivity<ActivitySettingOtaBinding,DeviceSettingOtaViewModel> {
    private final String TAG = DeviceSettingOtaActivity.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
    private EditText editText;

    /**
     * An empty string means nothing newer is offered for that part. If both are empty, the screen
     * shows the latest-version tip, hides the change notes and disables the button. If either is
     * non-empty, the notes of the pending request are shown and the button is enabled. Both
     * arguments must be non-null, since isEmpty is called on each.
     */
    private void initOtaVersion(String firmware, String module) {
        if (firmware.isEmpty() && module.isEmpty()) {
            viewModel.upgradeTip.set(getString(R.string.setting_current_version_is_the_latest));
            viewModel.upgradeContentVisibility.set(View.GONE);
            viewModel.updateState.set(DeviceSettingOtaViewModel.UPDATE_SUCCESS);
            viewModel.btnClickable.set(false);
        } else {
            // isModule picks which pending request supplies the notes, and that request must be
            // non-null here because getContent is called on it.
            if (viewModel.isModule) {
                viewModel.upgradeContent.set(viewModel.advancedSettings.UpdateModuleReq.getContent());
            } else {
                viewModel.upgradeContent.set(viewModel.advancedSettings.UpdateReq.getContent());
            }
            viewModel.updateState.set(DeviceSettingOtaViewModel.UPDATE_UPGRADE);
            viewModel.btnClickable.set(true);
        }

        // With no new firmware, the latest and current lines both show the installed
        // firmwareVersion. With an offered version, the latest line shows the offered string and
        // the progress message gets the firmware tip.
        if (firmware.isEmpty()) {
            viewModel.fwNewVersion.set(String.format(getString(R.string.setting_ota_latest_version), viewModel.advancedSettings.firmwareVersion));
            viewModel.fwCurrentVersion.set(String.format(getString(R.string.setting_ota_current_version), viewModel.advancedSettings.firmwareVersion));
        } else {
            viewModel.fwNewVersion.set(String.format(getString(R.string.setting_ota_latest_version), firmware));
            viewModel.fwCurrentVersion.set(String.format(getString(R.string.setting_ota_current_version), viewModel.advancedSettings.firmwareVersion));
            viewModel.downloadProgressMsg.set(getString(R.string.setting_ota_firmware_tip));
        }

        // The 4G or Wi-Fi wording follows DeviceUtil.is4GDevice, and the current module line
        // always shows firmwareVersion4G.
        if (module.isEmpty()) {
            if (DeviceUtil.is4GDevice(viewModel.device.deviceInfo)) {
                viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_4gmoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_4gmoduleversion), viewModel.advancedSettings.firmwareVersion4G));
            } else {
                viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_wifimoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_wifimoduleversion), viewModel.advancedSettings.firmwareVersion4G));
            }
        } else {
            if (DeviceUtil.is4GDevice(viewModel.device.deviceInfo)) {
                viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_4gmoduleversion), module));
                viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_4gmoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                // The module tip overwrites the progress message only when this screen upgrades
                // the module. For example, with firmware and module both offered and isModule
                // false, the firmware tip set above is kept.
                if (viewModel.isModule) {
                    viewModel.downloadProgressMsg.set(getString(R.string.setting_ota_4gmodule_tip));
                }
            } else {
                viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_wifimoduleversion), module));
                viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_wifimoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                if (viewModel.isModule) {
                    viewModel.downloadProgressMsg.set(getString(R.string.setting_ota_wifimodule_tip));
                }
            }
        }
    }

    /**
     * Sets only the title text of the included header.
     */
    @SuppressLint("CheckResult")
    private void initView(){

        binding.detailTitle.title.setText(getString(R.string.setting_ota));

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_ota;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initViewObservable() {
        // The event is posted by the view model's upgradeFinish. On success, the new version has
        // already been copied into advancedSettings, so the current and latest lines end up
        // showing the same value and the progress text is cleared. Any other result only
        // re-enables the button, so another attempt can be started.
        viewModel.uc.resultEvent.observe(this, new Observer<SettingOtaResultEvent>() {
            @Override
            public void onChanged(SettingOtaResultEvent settingOtaResultEvent) {
                if (settingOtaResultEvent.getResult() == DeviceSettingOtaViewModel.OTA_RESULT_SUCCESS) {
                    viewModel.upgradeTip.set(getString(R.string.setting_current_version_is_the_latest));
                    // Only the pair of lines for the part that was upgraded, module or firmware,
                    // is refreshed; the other pair keeps its text.
                    if (settingOtaResultEvent.isModule()) {
                        if (DeviceUtil.is4GDevice(viewModel.device.deviceInfo)) {
                            viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_4gmoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                            viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_4gmoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                        } else {
                            viewModel.moduleCurrentVersion.set(String.format(getString(R.string.setting_ota_current_wifimoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                            viewModel.moduleNewVersion.set(String.format(getString(R.string.setting_ota_latest_wifimoduleversion), viewModel.advancedSettings.firmwareVersion4G));
                        }
                    } else {
                        viewModel.fwCurrentVersion.set(String.format(getString(R.string.setting_ota_current_version), viewModel.advancedSettings.firmwareVersion));
                        viewModel.fwNewVersion.set(String.format(getString(R.string.setting_ota_latest_version), viewModel.advancedSettings.firmwareVersion));
                    }
                    viewModel.updateState.set(DeviceSettingOtaViewModel.UPDATE_SUCCESS);
                    viewModel.upgradeTipVisibility.set(View.VISIBLE);
                    viewModel.downloadProgressMsg.set("");
                } else {
                    viewModel.btnClickable.set(true);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is registered with ActivityManager before super.onCreate runs. initView,
        // which uses binding, runs after it.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(){
        super.initData();
        viewModel.uid = getIntent().getStringExtra("uid");
        String firmware = getIntent().getStringExtra("device_version");
        String module = getIntent().getStringExtra("device_version_module");
        viewModel.isRelayRouter = getIntent().getBooleanExtra("isRelay",false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera",false);
        viewModel.isModule = getIntent().getBooleanExtra("isModule", false);
        // A relay router is looked up as a box device, and advancedSettings is kept only when it
        // exists.
        if (viewModel.isRelayRouter) {
            viewModel.device = DeviceManagerment.getBoxDevice(viewModel.uid);
            if (viewModel.device != null && viewModel.device.advancedSettings != null) {
                viewModel.advancedSettings = viewModel.device.advancedSettings;
            }
        } else {
            viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
            viewModel.advancedSettings = viewModel.device.advancedSettings;
        }
        // A relay that is no longer listed leaves nothing to upgrade, so the screen closes.
        if (viewModel.device == null) {
            finish();
            return;
        }
        initOtaVersion(firmware, module);
    }
}
