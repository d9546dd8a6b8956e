/*
 * Keeps the device looked up by UID for a frequency view fragment and logs its lifecycle calls.
 * initData resolves the device through DeviceManagerment. onResume calls initCallback before
 * super.onResume, and onDestroy calls deInitCallback after super.onDestroy.
 */
package cn.sylato.player.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.player.repository.PlayerRepository;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

public class FrequencyViewFragmentViewModel extends BaseAbViewModel<PlayerRepository> {
    public String mDevUID;
    /**
     * The identity hash in the tag tells instances apart in the logs.
     */
    private final String TAG = this.getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
    public Device device;
    public String uid;
    public DeviceInfo mDevice = null;

    public FrequencyViewFragmentViewModel(@NonNull Application application) {
        super(application);
        LogUtils.dTag(TAG, "initViewObservableSubLiveData this=" + this);
    }


    @Override
    public void onCreate() {
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy()");
        deInitCallback();
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        initCallback();
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.dTag(TAG, "registerRxBus()");
    }

    public void initData(String uid) {
        LogUtils.dTag(TAG, "initData(" + uid + ")");

        // If no device is registered for uid, device becomes null while mDevUID and mDevice keep
        // their earlier values.
        device = DeviceManagerment.getDevice(uid);
        if(device!=null){
            this.mDevUID = uid;
            mDevice = device.deviceInfo;
        }
    }
    private void initCallback() {
        Log.d(TAG, "initCallback()");
    }
    private void deInitCallback() {
    }
    protected boolean isDeviceLoginCallbackToUiInterface = false;

}
