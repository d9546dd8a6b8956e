/*
 * Holds the state AddevReadyActivity fills from intent extras and the power-on checkbox, and
 * releases BLE through the repository on request. A main-looper Handler lives from onCreate to
 * onDestroy, and any dialog is dismissed on pause.
 */
package cn.sylato.device.ui.main;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;

public class AddevReadyViewModel extends BaseAbViewModel<DeviceRepository> {
    private final String TAG = "AddevReadyVM@" + Integer.toHexString(hashCode());
    private Handler myHandler;
    private DeviceRepository mRepository;
    public boolean isAddRouterCamera = false;
    public boolean isNeedGotoQrcodePage = false;
    /**
     * These defaults are overwritten by the activity's initExtraData, which may store null when an
     * extra is missing.
     */
    public String selectUidStr = "";
    public String routerUid ="";
    public String cameraUid="";
    public boolean isBle = false;
    public boolean isFromConnectPage= false;
    public Device currDevice;
    /**
     * Written by the activity's checkbox listener and cleared after Next, so it reflects only the
     * current confirmation.
     */
    public boolean isCheckBoxOk = false;

    public AddevReadyViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application);
        this.mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created only here, so onDestroy relies on onCreate having run first.
        myHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback and message so none runs after destruction.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    public void releaseBle() {
        // A null repository makes this a no-op.
        if (mRepository != null) {
            mRepository.releaseBle();
        }
    }
}
