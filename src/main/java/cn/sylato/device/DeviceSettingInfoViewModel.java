/*
 * Backs a device information screen: shows identity and firmware details, and offers commands to
 * upload device logs and to open the rename screen. The screen must assign uid, device and
 * advancedSettings before showDeviceInfo copies their values into observable fields bound by the
 * layout. The upload command opens a wait dialog and asks the device to send logs. registerRxBus
 * routes each IoCtrlEvent to IOCtrlResultCallback on the main thread, and that callback closes the
 * dialog and posts a success or failure toast. The log level setters send the current pair of
 * levels to advancedSettings.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UbiaApplication;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DeviceSettingInfoViewModel extends BaseAbViewModel<SettingsRepository> {

    /**
     * The hash suffix tells apart the log lines of separate instances.
     */
    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(this.hashCode());

    /**
     * Null until the screen assigns it; showDeviceInfo and the upload command read it without a
     * check, so it must be set before either runs.
     */
    public AdvancedSettings advancedSettings;
    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableField<String> infoName = new ObservableField<>("");
    public ObservableField<String> infoUid = new ObservableField<>("");
    public ObservableField<String> infoModel = new ObservableField<>("");
    public ObservableField<String> infoModelTitle = new ObservableField<>("");
    public ObservableField<String> infoFwVersion = new ObservableField<>("");
    public ObservableField<String> infoModuleVersion = new ObservableField<>("");
    public ObservableField<String> infoVendor = new ObservableField<>("");
    public ObservableField<Integer> uploadVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> nameVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * Starts hidden, and nothing in this class makes it visible.
     */
    public ObservableField<Integer> logLevelVisibility = new ObservableField<>(View.GONE);
    public byte[] settingData;
    public Device device;
    public String uid;
    /**
     * Both levels start at 0 and are always sent together, so setLogLevel(2) before any
     * setLogPrintLevel call sends (2, 0).
     */
    private int logLevel = 0;
    private int logPrintLevel = 0;


    /**
     * The repository argument is neither stored nor passed on; this constructor behaves the same
     * as the single-argument one.
     */
    public DeviceSettingInfoViewModel(@NonNull Application application, SettingsRepository repository) {
        super(application);
    }

    public DeviceSettingInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        setLogConfig();
    }

    public void setLogPrintLevel(int logPrintLevel) {
        this.logPrintLevel = logPrintLevel;
        setLogConfig();
    }

    /**
     * When advancedSettings is still null the new level is kept but not sent; it goes out with the
     * next setter call after assignment.
     */
    private void setLogConfig() {
        if (advancedSettings != null) {
            advancedSettings.setLogConfig(logLevel, logPrintLevel);
        }
    }

    /**
     * Values 1 to 6 run from TRACE to NONE; this class does not reference them.
     */
    public static final int LOG_LEVEL_TRACE = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_INFOS = 3;
    public static final int LOG_LEVEL_WARNING = 4;
    public static final int LOG_LEVEL_ALERT = 5;
    public static final int LOG_LEVEL_NONE = 6;


    /**
     * Only ioType 283 is handled, and its result byte sits at index 6, so data must hold at least
     * 7 bytes. 0x01 and 0x02 close the dialog and show a toast. Any other result value, or any
     * other command, leaves the wait dialog open. sessionId, listener and dataSize are ignored.
     */
    public void IOCtrlResultCallback(int sessionId, int listener, int ioType, byte[] data, int dataSize) {
        if (ioType == 283) {
            byte result = data[6];
            if (result == 0x01) {
                uc.dismissWaitDialogEvent.call();
                uc.showToastEvent.setValue(getString(R.string.comm_success));
            } else if (result == 0x02) {
                uc.dismissWaitDialogEvent.call();
                uc.showToastEvent.setValue(getString(R.string.setting_fail));
            }
        }
    }

    class UploadLogAction implements BindingAction {

        @Override // cn.sylato.mvvm.binding.command.BindingAction
        public void call() {
            // The dialog opens before the request, so that IOCtrlResultCallback can close it when
            // the result event arrives.
            uc.showWaitDialogEvent.call();
            // A zoneid of 0 or 4 sends argument 0; every other zoneid sends 1.
            if (device.deviceInfo.zoneid == 0 || device.deviceInfo.zoneid == 4) {
                advancedSettings.uploadLog(0);
            } else {
                advancedSettings.uploadLog(1);
            }
        }
    }

    public BindingCommand uploadLogOnClickCommand = new BindingCommand(new UploadLogAction());

    public BindingCommand nameOnClickCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // The rename screen opens only for owner 1 while the phone is not in AP mode;
            // otherwise the tap does nothing.
            if (device.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(UbiaApplication.context)) {
                Bundle bundle = new Bundle();
                // The key "device_uid" is the same extra that the settings activities read to look
                // up the device.
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingDeviceNameActivity.class, bundle);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅 IO 控制结果事件
        addSubscribe(RxBus.getDefault()
                .toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent event) {
                        Log.d(TAG, event.toString());
                        IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
                    }
                }));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The view observes these events; the Void events fire through call(), and the toast event
     * carries the message text.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<String> showToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showWaitDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dismissWaitDialogEvent = new SingleLiveEvent<>();
    }

    public void showDeviceInfo() {
        infoUid.set(uid);
        infoVendor.set(advancedSettings.deviceProduct);
        infoModel.set(advancedSettings.deviceMode);
        infoModuleVersion.set(advancedSettings.firmwareVersion4G);
        infoFwVersion.set(advancedSettings.firmwareVersion);
        // Owner 0 hides the name row. Nothing here sets it back to VISIBLE, and infoName and
        // infoModelTitle are not filled by this method.
        if (device.deviceInfo.owner == 0) {
            nameVisibility.set(View.GONE);
        }
    }
}
