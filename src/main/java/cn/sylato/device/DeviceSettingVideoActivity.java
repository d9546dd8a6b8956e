/*
 * Shows the video settings screen for one device. initData finds the device by the uid from the
 * intent and loads rotation, anti-flicker frequency, light mode and environment mode into the view
 * model. initView then hides the rows that the device's info and settings rule out. Everything
 * else goes through the view model bound to the layout, so the activity registers no observers.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.util.ActivityManager;

import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.heytap.mcssdk.utils.LogUtil;
import com.eldania.uboxpro.databinding.ActivitySettingVideoBinding;

public class DeviceSettingVideoActivity extends BaseCommActivity<ActivitySettingVideoBinding, DeviceSettingVideoViewModel> {
    private EditText editText;
    private final String TAG = DeviceSettingActivity.class.getSimpleName() +"@"+Integer.toHexString(hashCode());

    @SuppressLint("SetTextI18n")
    private void initView() {
        binding.detailTitle.title.setText(this.getString(R.string.setting_video));
        if (viewModel.device != null) {
            // Anti-flicker is hidden for hardware package 23 and for any package below 19; for
            // example, 18 hides it while 19 to 22 keep it.
            if (viewModel.device.deviceInfo.hardware_pkg == 23||viewModel.device.deviceInfo.hardware_pkg < 19) {
                viewModel.antiFlickerVisibility.set(View.GONE);
            }
            if (viewModel.device.deviceInfo.evMode == 0) {
                viewModel.evModeVisibility.set(View.GONE);
            }
            // One of the two frequency options is always hidden: a stored acPowerFreq of 1 hides
            // the 50 option, and any other value hides the 60 option.
            if (viewModel.device.advancedSettings.acPowerFreq == 1) {
                viewModel.antiFlicker50Visibility.set(View.GONE);
            } else {
                viewModel.antiFlicker60Visibility.set(View.GONE);
            }

            LogUtil.d(TAG,"lignt_black="+viewModel.device.deviceInfo.lignt_black+",lignt_new_logic="+viewModel.device.deviceInfo.lignt_new_logic+",function[0]="+viewModel.device.deviceInfo.function[0]+",lignt_new_logic_nonone="+viewModel.device.deviceInfo.lignt_new_logic_nonone);
            // Pet recorders hide both night and environment content. For other devices the
            // branches below are checked in order, and the first match wins.
            if (DeviceUtil.isPetRecorder(viewModel.device.deviceInfo)) {
                viewModel.envContentVisibility.set(View.GONE);
                viewModel.nightContentVisibility.set(View.GONE);
            } else {
                // With lignt_black at 1 the environment content is hidden, and night content is
                // forced visible only when function[0] is 1.
                if (viewModel.device.deviceInfo.lignt_black == 1) {
                    if (viewModel.device.deviceInfo.function[0] == 1) {
                        viewModel.nightContentVisibility.set(View.VISIBLE);
                    }
                    viewModel.envContentVisibility.set(View.GONE);

                } else if ((viewModel.device.deviceInfo.lignt_new_logic == 1 || viewModel.device.deviceInfo.lignt_new_logic_nonone == 1) && viewModel.device.deviceInfo.lignt_black == 0) {
                    // This is reached when lignt_black is 0 and either new light-logic flag is 1;
                    // night content is shown instead of the environment content.
                    viewModel.nightContentVisibility.set(View.VISIBLE);
                    viewModel.envContentVisibility.set(View.GONE);

                } else if (viewModel.device.deviceInfo.nightModeDisplay!=null&&!viewModel.device.deviceInfo.nightModeDisplay) {//不显示夜视调节
                    // Only an explicit false in nightModeDisplay hides the environment content;
                    // null leaves the row as it was.
                    viewModel.envContentVisibility.set(View.GONE);
                }


            }

        }



    }





    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_video;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        super.initData();
        viewModel.uid = getIntent().getStringExtra("device_uid");
        // initView runs after this, so the device and settings must be set here; a missing device
        // leaves them unset.
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device == null) {
            return;
        }
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        // Any videoFlips of 1 or more is shown as rotated (1), and anything below 1 as 0; for
        // example, 3 gives 1 and 0 gives 0.
        viewModel.rotate.set(viewModel.advancedSettings.videoFlips<1?0:1);
        viewModel.antiFlicker.set(viewModel.advancedSettings.acPowerFreq);
        // The light mode comes from the device info, while the environment mode comes from the
        // advanced settings.
        viewModel.lightLogic(viewModel.device.deviceInfo.lightmode);
        viewModel.getEnv(viewModel.advancedSettings.envMode);
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and the base onCreate come before initView, which reads the device that
        // initData stored.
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


}
