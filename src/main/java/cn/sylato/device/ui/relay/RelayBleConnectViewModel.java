/*
 * View model for the relay BLE connect screen. It keeps the device repository and overrides six
 * lifecycle callbacks, each of which runs the base implementation first and then writes an info
 * log line under TAG. It does no other work, so any screen logic must be added here or in the base
 * class.
 */
package cn.sylato.device.ui.relay;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;

import com.blankj.utilcode.util.LogUtils;

public class RelayBleConnectViewModel extends BaseAbViewModel<DeviceRepository> {

    /**
     * Log tag shared by the six lifecycle log calls below.
     */
    private final String TAG = "RelayBleConnectVM";
    private DeviceRepository mRepository;

    public RelayBleConnectViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        // Keeps its own reference to the same repository passed to the base constructor.
        this.mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate==================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.iTag(TAG, "onPause==================");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.iTag(TAG, "onResume==================");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.iTag(TAG, "onStart==================");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.iTag(TAG, "onStop==================");
    }
}
