/*
 * Holds the WifiAdmin that the input fragment creates on each form refresh; its event hooks are
 * empty, and onCreate only logs.
 */
package cn.sylato.device.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.WifiAdmin;

import com.blankj.utilcode.util.LogUtils;

public class AddevInputWifiViewModel extends BaseAbViewModel {
    private final String TAG = "AddevInputWifiViewModel@" + Integer.toHexString(hashCode());
    /**
     * Replaced with a new instance on every refresh, so it keeps nothing between refreshes and is
     * null before the first.
     */
    public WifiAdmin wifiAdmin ;
    public AddevInputWifiViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate()===================");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void accept(Object event) {

    }

}
