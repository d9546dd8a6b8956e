/*
 * Holds the bound state for the upgrade screen and drives the upgrade itself. The button command
 * starts either a firmware upgrade or a module upgrade, and both hand off to
 * advancedSettings.updateFw. A firmware upgrade first shows download progress taken from device
 * control events, then moves to the upgrade phase. A module upgrade enters the upgrade phase at
 * once. During that phase a Timer raises a displayed percentage, and connection-state events for
 * this uid end it through upgradeFinish, which records the new version and posts a success result
 * to the activity.
 */
package cn.sylato.device;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.SettingGetOtaEvent;
import cn.sylato.mv.data.busevent.SettingOtaResultEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceSettingOtaViewModel extends BaseAbViewModel<SettingsRepository> {
    private final String TAG = DeviceSettingOtaViewModel.class.getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Result codes carried by SettingOtaResultEvent; upgradeFinish posts 1, the success code.
     */
    public static final int OTA_RESULT_SUCCESS = 1;
    public static final int OTA_RESULT_FAILED = 0;

    /**
     * Values for updateState, which the layout reads to pick what it shows.
     */
    public static final int UPDATE_DOWNLOAD = 0;
    public static final int UPDATE_UPGRADE = 1;
    public static final int UPDATE_SUCCESS = 2;
    public static final int UPDATE_FAILED = 3;

    public byte[] settingData;
    public String uid;
    public boolean isRelayRouter = false;
    public boolean isRelayCamera = false;
    public Device device;
    public boolean isModule;
    public AdvancedSettings advancedSettings;
    /**
     * Highest download percentage reported so far; it only ever increases.
     */
    private int downloadProgress;
    /**
     * Percentage shown during the upgrade phase, raised by the timer task.
     */
    private int upgradeProgress;
    /**
     * Non-null only while the upgrade-phase ticker runs, and DeviceStateCallbackToUiInterface also
     * uses it to tell whether an upgrade is in progress.
     */
    private Timer timer;
    public DeviceSettingOtaViewModel(@NonNull Application application, SettingsRepository model) {
        super(application);
    }

    public DeviceSettingOtaViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableBoolean btnClickable = new ObservableBoolean(false);
    public ObservableField<String> fwNewVersion = new ObservableField<>("");
    public ObservableField<String> fwCurrentVersion = new ObservableField<>("");
    public ObservableField<String> moduleNewVersion = new ObservableField<>("");
    public ObservableField<String> moduleCurrentVersion = new ObservableField<>("");
    public ObservableField<String> downloadProgressMsg = new ObservableField<>("");
    /**
     * Starts with the do-not-power-off warning until a phase replaces it.
     */
    public ObservableField<String> upgradeTip = new ObservableField<>(getString(R.string.setting_donot_power_off_during_update));
    public ObservableField<String> upgradeContent = new ObservableField<>("");
    public ObservableField<Integer> upgradeContentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableInt updateState = new ObservableInt(UPDATE_DOWNLOAD);
    public ObservableField<Integer> upgradeTipVisibility = new ObservableField<>(View.VISIBLE);

    // ota点击事件
    public BindingCommand otaOnItemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(btnClickable.get()){
                btnClickable.set(false);
                if(isModule) {
                    upgrading();
                    advancedSettings.updateFw(isModule);
                } else {
                    upgrade();
                }
            }
        }
    });

    /**
     * resultEvent is a SingleLiveEvent carrying the final upgrade result to the activity.
     */
    public class UIChangeObservable{
        public SingleLiveEvent<SettingOtaResultEvent> resultEvent = new SingleLiveEvent<>();
    }

    /**
     * Refreshes advancedSettings from the device, then requests the latest versions, passing the
     * current firmware and a full module version string built from fwVer4G.
     */
    private void checkNewFw() {
        LogUtils.dTag(TAG, "checkNewFw()");
        advancedSettings = device.advancedSettings;
        advancedSettings.getLastVersionV3(getApplication(), device,
                device.deviceInfo.firmwareVersion, device.advancedSettings.getFullVersion(getApplication(), device.deviceInfo.fwVer4G, false, null), null);
    }

    /**
     * Events for another uid are dropped, while a null uid accepts all of them. States 3, 4 and 5
     * finish the upgrade only while the timer runs, so they do nothing during download or after
     * the finish. Any other state asks the device to reconnect.
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if (uid != null && !uid.equals(did)) {
            return;
        }
        switch (state) {
            case 3:
            case 4:
            case 5:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    upgradeFinish();
                }
                break;
            default:
                device.reConnect(false, false);
                break;
        }
    }

    /**
     * Only control id 4630 is handled, read as a little-endian int at byte offset 4 and only for
     * firmware upgrades. For example, reports 40, 35 and 99 show 40, ignore 35, then show 99 and
     * enter the upgrade phase. A later 100 calls upgrading again, which resets the texts but
     * starts no second timer.
     */
    public void IOCtrlResultCallback(int sid, int channel, int ctrlId, byte[] data, int userData) {
        if (ctrlId == 4630) {
            int update = Packet.byteArrayToInt_Little(data, 4);
            Log.d(TAG, "update=" + update);
            if (!isModule) {
                if (update > downloadProgress) {
                    downloadProgress = update;
                    downloadProgressMsg.set(String.format(getString(R.string.setting_ota_download_android), update + "%"));
                    if (update >= 99) {
                        upgrading();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        // Stops the ticker so no task runs after the view model is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceStateCallbackToUiInterface(cb.getDid(), cb.getSid(), cb.getState())));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IoCtrlEvent>() {
                    @Override
                    public void accept(IoCtrlEvent e) {
                        Log.d(TAG, e.toString());
                        IOCtrlResultCallback(e.getSid(), e.getChannel(), e.getCommand(), e.getData(), e.getLen());
                    }
                }));
    }

    public void upgrade() {
        // The download state and "0%" are shown before the device is asked to start, so a fast
        // progress report is not overwritten.
        updateState.set(UPDATE_DOWNLOAD);
        downloadProgressMsg.set(String.format(getString(R.string.setting_ota_download_android), "0%"));
        upgradeTip.set(getString(R.string.setting_ota_download_tip));
        advancedSettings.updateFw(isModule);
    }

    public void upgradeFinish() {
        // When both requests are already null, the upgrade has been finished, so a second call
        // returns without posting again.
        if (advancedSettings.UpdateReq == null && advancedSettings.UpdateModuleReq == null) {
            return;
        }

        advancedSettings.UpdateReq = null;
        advancedSettings.UpdateModuleReq = null;
        // Only the upgraded part's version is promoted, but both last versions are cleared
        // afterwards.
        if (isModule) {
            advancedSettings.firmwareVersion4G = device.deviceInfo.lastModuleVersion;
        } else {
            advancedSettings.firmwareVersion = device.deviceInfo.lastVersion;
        }
        device.deviceInfo.lastModuleVersion = null;
        device.deviceInfo.lastVersion = null;
        RxBus.getDefault().postSticky(new SettingGetOtaEvent());
        // The value 1 is OTA_RESULT_SUCCESS. postValue hands the event to the main thread for the
        // activity's observer.
        uc.resultEvent.postValue(new SettingOtaResultEvent(1, isModule));
    }

    public void upgrading() {
        updateState.set(UPDATE_UPGRADE);
        upgradeTip.set(getString(R.string.setting_ota_upgrade_tip));
        downloadProgressMsg.set(String.format(isModule ? (DeviceUtil.is4GDevice(device.deviceInfo) ? getString(R.string.setting_ota_4gmodule_upgrade) : getString(R.string.setting_ota_wifimodule_upgrade)) : getString(R.string.setting_ota_upgrade), "0%"));
        // The null check keeps a repeated call from starting a second ticker.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int progress = upgradeProgress;
                    // The first tick comes 3000 ms after scheduling and then every 3000 ms,
                    // stopping at 100. Counting from 0, 30 s shows "10%" and 100 is reached after
                    // 300 s.
                    if (progress < 100) {
                        setUpgradeProgress(DeviceSettingOtaViewModel.this, ++progress);
                        downloadProgressMsg.set(String.format(isModule
                                ? (DeviceUtil.is4GDevice(device.deviceInfo)
                                ? getString(R.string.setting_ota_4gmodule_upgrade)
                                : getString(R.string.setting_ota_wifimodule_upgrade))
                                : DeviceSettingOtaViewModel.this.getString(R.string.setting_ota_upgrade), getUpgradeProgress(DeviceSettingOtaViewModel.this) + "%"));
                    }
                }

            }, 3000, 3000);
        }
    }

    /**
     * Static helpers that read and write upgradeProgress for the timer task.
     */
    private static int getUpgradeProgress(DeviceSettingOtaViewModel Activity) {
        return Activity.upgradeProgress;
    }

    private static void setUpgradeProgress(DeviceSettingOtaViewModel Activity, int progress) {
        Activity.upgradeProgress = progress;
    }
}
