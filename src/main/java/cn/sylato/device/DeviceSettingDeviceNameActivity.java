/*
 * Rename screen: it reads the uid from the intent, looks up the device and fills the text box with
 * the device's current nick name. The title bar's save button sends the trimmed text to the view
 * model. The screen closes when the view model reports a save; on failure it stays open and the
 * view model shows a message.
 */
package cn.sylato.device;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingDeviceNameBinding;
import cn.sylato.util.ActivityManager;

import com.cysatec.manager.DeviceManagerment;

/**
 * Screen for renaming a device, opened from the device information screen with the device uid.
 */
public class DeviceSettingDeviceNameActivity extends BaseCommActivity<ActivitySettingDeviceNameBinding, DeviceSettingDeviceNameViewModel> {

    private EditText deviceNameEt;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_device_name;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        // When no device is found for the uid, the name field stays empty, and saving still sends
        // the request for that uid; the view model then only skips the local nick name update.
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device != null) {
            viewModel.deviceName.set(viewModel.device.deviceInfo.nickName);
        }
        binding.detailTitle.title.setText(R.string.addev_device_name_title);
        binding.detailTitle.back.setOnClickListener(v -> finish());
        binding.detailTitle.rightTv.setText(R.string.addev_device_name_save);
        binding.detailTitle.rightTv.setVisibility(View.VISIBLE);
        deviceNameEt = findViewById(R.id.device_name_et);
        deviceNameEt.setText(viewModel.deviceName.get());
        // Puts the cursor after the prefilled name, for example at position 6 for a six-letter
        // name.
        deviceNameEt.setSelection(deviceNameEt.getText().length());
        binding.detailTitle.rightTv.setOnClickListener(v -> viewModel.updateDeviceName(deviceNameEt.getText().toString().trim()));
    }

    @Override
    public void initViewObservable() {
        viewModel.nameSavedEvent.observe(this, unused -> finish());
    }
}
