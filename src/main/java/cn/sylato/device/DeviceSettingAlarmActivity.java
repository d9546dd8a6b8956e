/*
 * Screen for the anti-false-alarm detection setting. onCreate sets the title, then initData reads
 * the "device_uid" and "camtype" extras, looks up the device and hands its advanced settings to
 * the view model before asking it to initView. The device is used without a null check, so the uid
 * must name a device DeviceManagerment knows.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.databinding.ActivitySettingAlarmBinding;
import cn.sylato.util.ActivityManager;

import com.cysatec.manager.DeviceManagerment;

public class DeviceSettingAlarmActivity extends BaseCommActivity<ActivitySettingAlarmBinding, DeviceSettingAlarmViewModel> {
    /**
     * The hex instance hash tells log lines from separate instances apart.
     */
    private final String TAG = "DeviceSettingAlarmActivity@" + Integer.toHexString(this.hashCode());

    @SuppressLint({})
    private void initView() {
        binding.detailTitle.title.setText(cn.sylato.settings.R.string.setting_anti_false_alarm_detection);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.settings.R.layout.activity_setting_alarm;
    }

    @Override
    public void initData() {
        super.initData();

        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        // Camera index from the "camtype" extra, 0 when it is absent.
        viewModel.cameraIndex = getIntent().getIntExtra("camtype", 0);
        // Set before viewModel.initView, which runs next and can use these settings.
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.initView();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initVariableId() {
        return cn.sylato.settings.BR.viewModel;
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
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
