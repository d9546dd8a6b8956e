/*
 * Shows one device's information. initData loads the device by "device_uid" and has the view model
 * fill its fields. initView hides the upload row in some cases, picks the module title from
 * is4GDevice, and wires a hidden log-level panel. A triple tap on the firmware row reveals the
 * panel, and its two radio groups send the chosen levels to the view model. initViewObservable
 * relays the view model's toast and wait-dialog events, and onResume refreshes the nickname.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingInfoBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;

public class DeviceSettingInfoActivity extends BaseCommActivity<ActivitySettingInfoBinding, DeviceSettingInfoViewModel> {
    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(hashCode());
    private EditText editText;
    private Dialog showInputDialog;

    /**
     * Both radio groups share this mapping: trace 1, debug 2, info 3, warning 4, alert 5. Any
     * other id, including -1 from a cleared group, returns 0.
     */
    private int getLogLevelById(int id) {
        int logLevel = 0;
        if (id == R.id.rb_log_trace || id == R.id.rb_log_print_trace) {
            logLevel = 1;
        } else if (id == R.id.rb_log_debug || id == R.id.rb_log_print_debug) {
            logLevel = 2;
        } else if (id == R.id.rb_log_infos || id == R.id.rb_log_print_infos) {
            logLevel = 3;
        } else if (id == R.id.rb_log_warning || id == R.id.rb_log_print_warning) {
            logLevel = 4;
        } else if (id == R.id.rb_log_alert || id == R.id.rb_log_print_alert) {
            logLevel = 5;
        }
        return logLevel;
    }

    @SuppressLint({})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.setting_device_info));

        // The upload row is hidden in AP mode, when totalSize <= 0, or when compareVer returns
        // true for the firmware version against "7.88".
        if (UbiaUtil.isAPMode(getApplication()) || viewModel.advancedSettings.totalSize <= 0 || viewModel.advancedSettings.compareVer(viewModel.advancedSettings.firmwareVersion, "7.88")) {
            viewModel.uploadVisibility.set(View.GONE);
        }

        if (viewModel.device.deviceInfo.is4GDevice) {
            viewModel.infoModelTitle.set(getString(R.string.setting_info_4g_module));
        } else {
            viewModel.infoModelTitle.set(getString(R.string.setting_info_wifi_module));
        }

        // ClickUtils fires onTriggerClick on the third click when consecutive clicks are within
        // 500 ms. onBeforeTriggerClick sees the running count before that.
        binding.llFwver.setOnClickListener(new ClickUtils.OnMultiClickListener(3, 500) {
            @Override
            public void onBeforeTriggerClick(View view, int count) {
                LogUtils.iTag(TAG, "count == " + count);
            }

            @Override
            public void onTriggerClick(View v) {
                viewModel.logLevelVisibility.set(View.VISIBLE);


            }
        });

        binding.rgLogLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int logLevel = getLogLevelById(checkedId);
                // The level 0 guard keeps unknown or cleared selections from reaching the device.
                if (logLevel > 0) {
                    viewModel.setLogLevel(logLevel);
                }
            }
        });
        binding.rgLogPrintLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int logLevel = getLogLevelById(checkedId);
                if (logLevel > 0) {
                    viewModel.setLogPrintLevel(logLevel);
                }
            }
        });


    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_info;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.showDeviceInfo();
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.showToastEvent.observe(this, new Observer<String>(){
            @Override
            public void onChanged(String s) {
                // The success text is matched against the localized string, so only that exact
                // message takes the two-argument showToast.
                if(s.equals(getString(R.string.comm_success))) {
                    showToast(s, 2);
                }else{
                    showToast(s);
                }
            }
        });

        viewModel.uc.showWaitDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                showWaitDialog();
            }
        });

        viewModel.uc.dismissWaitDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                dismissWaitDialog();
            }
        });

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
        // Refreshed on every resume, not only at creation, so a nickname changed while this screen
        // was in the background shows on return. The null checks cover a device that was never
        // found.
        if(viewModel.device!=null && viewModel.device.deviceInfo!=null)
            viewModel.infoName.set(viewModel.device.deviceInfo.nickName);
    }
}
