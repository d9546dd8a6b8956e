/*
 * Sends a rename request for uid to the server and reports the outcome. A blank name is refused
 * locally with a message; otherwise a progress dialog shows until the reply or error arrives. On a
 * reply with code 0, the bound name and, when set, the device's nick name are updated, and
 * nameSavedEvent fires once. A null reply, any other code or a network error only shows a message.
 */
package cn.sylato.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;

import com.blankj.utilcode.util.LogUtils;
import com.cysatec.Device;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Renames a device on the server; the new name is kept on the device only once the server accepts
 * it, and the info screen shows it when it resumes.
 */
public class DeviceSettingDeviceNameViewModel extends BaseAbViewModel<SettingsRepository> {
    private final String TAG = "DeviceSettingDeviceNameViewModel@" + Integer.toHexString(hashCode());

    public ObservableField<String> deviceName = new ObservableField<>("");
    public Device device;
    public String uid;
    public SingleLiveEvent<Void> nameSavedEvent = new SingleLiveEvent<>();

    public DeviceSettingDeviceNameViewModel(@NonNull Application application) {
        super(application);
    }

    public DeviceSettingDeviceNameViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void updateDeviceName(String updatedName) {
        // TextUtils.isEmpty is true for null and for an empty string. The activity trims the text
        // first, so a name made only of spaces also ends here.
        if (TextUtils.isEmpty(updatedName)) {
            getHelper().showMessage(getString(R.string.addev_device_name_empty));
            return;
        }
        showDialog();
        UbiaApiType_DeviceUpdateRequest request = new UbiaApiType_DeviceUpdateRequest();
        request.name = updatedName;
        request.device_uid = uid;
        // The request runs on the io scheduler and its reply is delivered on the main thread, so
        // the field, device and event below are only changed on the main thread.
        ServerApiClient.getApiService().callDeviceUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    // Code 0 is the server's success value, and the name is stored locally only in
                    // this branch.
                    if (response != null && response.getCode() == 0) {
                        deviceName.set(updatedName);
                        if (device != null) {
                            device.deviceInfo.nickName = updatedName;
                        }
                        nameSavedEvent.call();
                    } else {
                        getHelper().showMessage(getString(R.string.setting_fail));
                    }
                }, throwable -> {
                    dismissDialog();
                    LogUtils.eTag(TAG, "updateDeviceName throwable:" + throwable.getMessage() + "," + throwable.getCause());
                    getHelper().showMessage(getString(R.string.login_neterror));
                });
    }
}
