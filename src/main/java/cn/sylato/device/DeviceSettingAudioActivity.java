/*
 * Shows the audio settings screen, with one seek bar each for input and output volume. Dragging
 * mirrors the progress into the view model's label fields and the cached settings, and the device
 * is sent both volumes through setAudioVol only when a drag ends. initData resolves the device
 * from the intent's uid. initView, called after super.onCreate, then seeds the bars, labels and
 * microphone rows, and needs that device and its settings already assigned.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingAudioBinding;
import cn.sylato.util.ActivityManager;

import com.cysatec.manager.DeviceManagerment;

public class DeviceSettingAudioActivity extends BaseCommActivity<ActivitySettingAudioBinding, DeviceSettingAudioViewModel>  {
    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(hashCode());

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_audio;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {

        binding.detailTitle.title.setText(R.string.setting_audio);

        // Progress is set before the listeners are attached, so these calls do not update the
        // labels; the labels are set explicitly at the end of this method.
        binding.sbOutput.setProgress(viewModel.advancedSettings.outputVolume);
        binding.sbInput.setProgress(viewModel.advancedSettings.inputVolume);

        binding.sbInput.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change, including setProgress from the uc observers, keeping the
                // label and cached inputVolume in step; nothing is sent here.
                viewModel.input.set(String.valueOf(progress));
                viewModel.advancedSettings.inputVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //发送设置audio
                viewModel.advancedSettings.setAudioVol(
                        seekBar.getProgress(),
                        binding.sbOutput.getProgress()
                        , 1
                );
            }
        });

        binding.sbOutput.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewModel.output.set(String.valueOf(progress));
                viewModel.advancedSettings.outputVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors the input listener, keeping the argument order input, output.
                viewModel.advancedSettings.setAudioVol(
                        binding.sbInput.getProgress(),
                        seekBar.getProgress(),
                        1
                );
            }

        });

        viewModel.output.set("" + viewModel.advancedSettings.outputVolume);
        viewModel.input.set("" + viewModel.advancedSettings.inputVolume);

        //判断该设备是否支持
        if (viewModel.device.deviceInfo.mic_mute == 0){
            viewModel.microphoneMuteVisibility.set(View.GONE);
        }

        // The switch is the inverse of micMute: micMute 1 gives 0 (off) and hides the volume row
        // below, and any other value gives 1.
        viewModel.microphone.set(viewModel.advancedSettings.micMute==1?0:1);

        //根据dev设置开关
        if(viewModel.microphone.get() == 0){
            viewModel.microphoneVolVisibility.set(View.GONE);
        }
    }


    @Override
    public void initViewObservable() {

        // setProgress here triggers onProgressChanged, so the labels and cached volumes follow.
        // onStopTrackingTouch does not run, so nothing is sent.
        viewModel.uc.inputEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                binding.sbInput.setProgress(progress);
            }
        });

        viewModel.uc.outEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                binding.sbOutput.setProgress(progress);
            }
        });

    }


    @Override
    public void initData() {
        super.initData();
        // initView depends on device and advancedSettings being assigned here.
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);

        viewModel.advancedSettings = viewModel.device.advancedSettings;
    }


    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);

        super.onCreate(savedInstanceState);

        // initView comes after super.onCreate and needs viewModel.device and advancedSettings
        // already assigned by initData.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
