/*
 * Shows and changes a device's hotspot (AP) name and password. initData loads the device by the
 * "device_uid" extra and has the view model fill the editable fields. registerRxBus listens for
 * IoCtrlEvent results on the main thread. When a command 53 result arrives, the wait dialog is
 * dismissed and a tip dialog opens. Its OK button opens the system Wi-Fi settings and closes every
 * open device-settings and hotspot screen.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivitySettingHotspotBinding;
import cn.sylato.util.ActivityManager;

import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DeviceSettingHotSpotActivity extends BaseCommActivity<ActivitySettingHotspotBinding, DeviceSettingHotSpotViewModel> {
    private final String TAG = "DeviceSettingActivity@" + Integer.toHexString(hashCode());

    @SuppressLint({})
    private void initView() {
        binding.detailTitle.title.setText(R.string.setting_general_hotspot);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_hotspot;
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
        viewModel.advancedSettings = viewModel.device.advancedSettings;
        viewModel.showAPInfo();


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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would keep returning the intent that first
        // started the activity, with its old device_uid.
        setIntent(intent);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Events are moved to the main thread because the handler dismisses and shows dialogs.
        // Registering through addSubscribe ties the subscription to the base class's subscription
        // handling.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IoCtrlEvent>() {
            @Override
            public void accept(IoCtrlEvent baseResultEvent) {
                Log.d(TAG, baseResultEvent.toString());
                IOCtrlResultCallback(baseResultEvent.getSid(), baseResultEvent.getChannel(), baseResultEvent.getCommand(), baseResultEvent.getData(), baseResultEvent.getLen());
            }
        }));
    }

    /**
     * Only command 53 is acted on, and every other command is ignored. sid, channel, data and len
     * are passed through but not read.
     */
    public void IOCtrlResultCallback(final int sid, int channel, int command, byte[] data, int len) {
        switch (command) {
            case 53:
                dismissDialog();
                DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.setting_AP_tip), getString(R.string.comm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        // After the Wi-Fi settings screen is launched, both DeviceSettingActivity
                        // and this screen are finished through ActivityManager, so going back does
                        // not land on them.
                        ActivityManager.getAppManager().finishAllActivityAbout(DeviceSettingActivity.class);
                        ActivityManager.getAppManager().finishAllActivityAbout(DeviceSettingHotSpotActivity.class);

                    }
                });
                break;
        }
    }

}
