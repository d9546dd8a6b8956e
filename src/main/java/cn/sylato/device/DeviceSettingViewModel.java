/*
 * Drives a device settings screen. It exposes data-binding fields and click commands that open
 * sub-setting screens for the current `uid`, sends changes through the device's `advancedSettings`
 * object, and calls the server for firmware checks, device removal and work-mode updates. Device
 * replies arrive on RxBus as `IoCtrlEvent` and are routed by `IOCtrlResultCallback`. The 961 reply
 * is handed to the main-looper `SettingHandler`, which parses it into `device`, stores a text
 * snapshot and refreshes the bound fields and the motion indicator. `uid` and `device` are read
 * throughout but never assigned in this class. In `onDestroy` a summary is uploaded through
 * `infoChanged` when the settings text differs from the last snapshot.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.PirTime;
import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.device.ui.SettingMainAdapter;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.AppOnBackgroundEvent;
import cn.sylato.mv.data.busevent.DeleteDeviceEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mv.data.busevent.SettingAovTimeEvent;
import cn.sylato.mv.data.busevent.SettingGetOtaEvent;
import cn.sylato.mv.data.busevent.SettingMotionStatusEvent;
import cn.sylato.mv.data.busevent.SettingPfEvent;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.settings.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.serverapi.type.UbiaApiType_CheckVersionRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateRequest;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * View model behind the settings list. Most commands read `device`, `advancedSettings` and `uid`,
 * so those must be set before the UI can trigger them.
 */
public class DeviceSettingViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * Main-looper handler that holds this view model only weakly. It carries the 961 settings
     * reply and the delayed step of device removal.
     */
    private final Handler settingHandler;
    /**
     * When true, `onPause` stops the device client. Every command that opens another screen clears
     * it so the connection stays open, and `onResume` sets it back to true.
     */
    public boolean isPauseShouldStopClient = true;
    /**
     * Holds the inverse of the device LED value: 0 when `advancedSettings.led` is 1 or more, and 1
     * when it is 0. It is written only in the 961 handling.
     */
    public ObservableField<Integer> led = new ObservableField<>(0);
    public ObservableField<Integer> gsensorRecord = new ObservableField<>(0);
    public ObservableField<Integer> workMode = new ObservableField<>(0);
    public ObservableField<String> motion = new ObservableField<>("");
    public ObservableField<String> deviceName = new ObservableField<>("");
    /**
     * Visibility fields start at 0, which is `View.VISIBLE` in Android, so every section shows
     * until something sets it otherwise.
     */
    public ObservableField<Integer> resetVisibility = new ObservableField<>(0);
    public ObservableField<Integer> generalVisibility = new ObservableField<>(0);
    public ObservableField<Integer> shareVisibility = new ObservableField<>(0);
    public ObservableField<Integer> otaVisibility = new ObservableField<>(0);
    public ObservableField<Integer> workModeVisibility = new ObservableField<>(0);
    /**
     * Red dot for a pending update. It starts as GONE, turns VISIBLE when the version check finds
     * a newer host or module firmware, and turns GONE again on `SettingGetOtaEvent` or when the
     * check finds nothing new.
     */
    public ObservableField<Integer> redSpotVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> removeVisibility = new ObservableField<>(0);
    public ObservableField<Integer> aovVisibility = new ObservableField<>(0);
    public ObservableField<Integer> audioVisibility = new ObservableField<>(0);
    public ObservableField<Integer> positioningFrequencyVisibility = new ObservableField<>(0);//定位频率
    public ObservableField<Integer> gsensorRecordVisibility = new ObservableField<>(0);//碰撞录像
    public ObservableField<String> aovTime = new ObservableField<>("");//AOV时间
    public ObservableField<String> positioningFrequency = new ObservableField<>("");//定位频率
    /**
     * Uses the identity hash as hex so log lines from two live instances can be told apart.
     */
    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(hashCode());
    public UIChangeObservable uc = new UIChangeObservable();
    public SettingMainAdapter adapter;
    /**
     * Same object as `device.advancedSettings` once a 961 reply has been handled. It is null
     * before that, and the commands that use it assume the reply has arrived.
     */
    public AdvancedSettings advancedSettings;
    public String uid;
    /**
     * Count of one-second ticks from the restart timer. The fail dialog fires when it reaches 120.
     */
    private int rebootProgress;
    /**
     * Restart watchdog. It is non-null only between `restart()` and either a state 3, 4 or 5
     * callback or `onDestroy`.
     */
    public Timer timer;
    /**
     * Set by `restartDevice`. While true, any state callback other than 3, 4 or 5 triggers a
     * reconnect.
     */
    public boolean isRestartDevice;
    public Device device;
    /**
     * PIR有效时间任务列表
     */
    private List<PirTime.Task> taskList;
    /**
     * Text of `device.advancedSettings` taken right after each 961 reply is parsed. `onDestroy`
     * compares against it to decide whether to upload changes.
     */
    private String originalAdvancedSettings;
    /**
     * 重置设备
     */
    public BindingCommand<Void> resetOnClickCommand = new BindingCommand<>(() -> {
        uc.showRestartDialogEvent.call();
    });
    /**
     * 删除设备
     */
    public BindingCommand<Void> removeOnClickCommand = new BindingCommand<>(() -> {
        uc.showRemoveDialogEvent.call();
    });
    /**
     * 开关led
     */
    public BindingCommand<Void> ledOnClickCommand = new BindingCommand<>(() -> {
        // Flips the device value between 0 and 1, so any non-zero value such as 2 becomes 0. The
        // bound `led` field is not touched here.
        device.advancedSettings.setLed(device.advancedSettings.led==0?1:0);
    });

    /**
     * 开关碰撞录像
     */
    public BindingCommand<Void> gsensorRecordOnClickCommand = new BindingCommand<>(() -> {
        // Same flip as the LED toggle: 0 becomes 1 and any other value becomes 0.
        device.advancedSettings.setGsensorRecord(device.advancedSettings.gsensor_record==0?1:0);
    });

    /**
     * 工作模式
     */
    public BindingCommand<Void> workModeOnClickCommand = new BindingCommand<>(() -> {
        // Marks the work-mode change as requested before any reply comes back.
        device.deviceInfo.uConWorkModeNew = 1;
        // On devices without the newer function set, PIR sensitivity 0 is raised to 3 before
        // switching. This goes through the `advancedSettings` field, so a 961 reply must have been
        // handled first.
        if (device.advancedSettings.pir == 0 && device.deviceInfo.uboxProNewFunction == 0) {
            advancedSettings.setPir(3);
        }
        // With defence at 0 the server update is sent at once. Otherwise the PIR valid-time
        // schedule is fetched first, and its reply (type 59) continues the flow in
        // `IOCtrlResultCallback`.
        if (device.deviceInfo.defence==0){
            setUConWorkMode(1);
        }else {
            // This wait dialog is dismissed by the 59 or 57 handling in `IOCtrlResultCallback`
            // once work mode is sent.
            uc.showWaitDialogEvent.call();
            advancedSettings.getPirValidTime(false);
        }

    });
    /**
     * 更多信息
     */
    public BindingCommand<Void> infoOnClickCommand = new BindingCommand<>(() -> {
        // Cleared so that pausing for the next screen does not stop the device client.
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingInfoActivity.class, bundle);
    });
    /**
     * 运动侦测
     */
    public BindingCommand<Void> motionOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingMotionActivity.class, bundle);
    });
    /**
     * 分享好友
     */
    public BindingCommand<Void> shareOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        ARouter.getInstance().build("/main/Share")
                .withString("uid", uid)
                .navigation();
    });

    /**
     * 更新管理
     */
    public BindingCommand<Void> updateOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        // Opens the OTA screen from firmware data cached on `device`. It does not query the
        // server.
        getOtaVersion();
    });
    /**
     * 消息推送
     */
    public BindingCommand<Void> notiOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingNotiActivity.class, bundle);
    });

    /**
     * Chooses what to show on the OTA screen from the cached update requests. With neither request
     * set, the screen opens with empty versions and `isModule` false. With either set, a battery
     * check may stop the flow before the versions are filled in.
     */
    private void getOtaVersion() {
        String mAppVersion = "";
        String m110gVersion = "";
        boolean isModule = false;
        if (advancedSettings.UpdateReq == null&& advancedSettings.UpdateModuleReq == null ) {
            gotoOta(mAppVersion, m110gVersion, isModule);
        } else {
            // Applies only when `long_power` is 0. A battery at 50 or above, or a set
            // `battery_flag`, lets the update go on. For example, battery 40 with the flag false
            // shows the low-power toast and returns.
            if (device.deviceInfo.long_power == 0){
                if(device.deviceInfo.battery <50 && !device.deviceInfo.battery_flag){
                    uc.showToastEvent.postValue(getString(R.string.setting_lowpower_ota));
                    return;
                }
            }

            if (advancedSettings.UpdateReq != null) {
                mAppVersion = device.deviceInfo.lastVersion;
            }
            if (advancedSettings.UpdateModuleReq != null) {
                // True only when a module update is pending and no host update filled
                // `mAppVersion`. A host update plus a module update gives false.
                isModule = mAppVersion.isEmpty();
                m110gVersion = device.deviceInfo.lastModuleVersion;
            }
            gotoOta(mAppVersion, m110gVersion, isModule);
        }
    }

    /**
     * Asks the server whether newer host or module firmware exists and caches the matching update
     * request on `device.advancedSettings`. When `check` is true, a "no update" result or a
     * failure also shows the update toast.
     */
    private void getOtaVersion(boolean check) {
        UbiaApiType_CheckVersionRequest request = new UbiaApiType_CheckVersionRequest();
        request.device_uid =uid;
        request.host_version =device.deviceInfo.firmwareVersion;
        // One full version string fills either the 4G field or the Wi-Fi field, chosen by
        // `is4GDevice`.
        String fwVer4gFull = DeviceUtil.getFullVersion(device.deviceInfo.fwVer4G);
        if (device.deviceInfo.is4GDevice) {
            request.version_4g =fwVer4gFull;
        } else {
            request.wifi_version =fwVer4gFull;
        }
        request.is_lite =false;
        request.zone_id = String.valueOf(device.deviceInfo.zoneid);
        // The request runs on the IO scheduler and both callbacks run on the main thread.
        // `addSubscribe` keeps the subscription so it can be disposed with the view model.
        addSubscribe(ServerApiClient.getApiService().callCheckVersion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            if (baseResponse != null) {
                                // The dialog is dismissed for any non-null response, including
                                // non-zero codes, which are otherwise ignored.
                                dismissDialog();
                                LogUtils.dTag(TAG, "callCheckVersion() response:" + baseResponse);
                                if (baseResponse.getCode() == 0) {
                                    // A newer host firmware takes precedence. The module (Wi-Fi or
                                    // 4G) results are examined only when the host entry is absent
                                    // or not newer.
                                    if (baseResponse.getData().result.host!=null&&baseResponse.getData().result.host.is_newer_verison) {
                                        String mAppVersion = baseResponse.getData().result.host.version;
                                        device.deviceInfo.lastVersion = mAppVersion;
                                        // The split needs at least four dot-separated numeric
                                        // parts. A malformed version throws inside this consumer,
                                        // and RxJava passes that to the error consumer below.
                                        String[] versionArr = mAppVersion.split("\\.");
                                        int version = 0;
                                        if(baseResponse.getData().result.host.file_type==2){
                                            version =  (0x0 << 24)
                                                    | (1 << 24) | (Integer.parseInt(versionArr[1]) << 16)
                                                    | (Integer.parseInt(versionArr[2]) << 8)
                                                    | Integer.parseInt(versionArr[3]);
                                        }else {
                                             version =  (Integer.parseInt(versionArr[0]) << 24)
                                                    | (Integer.parseInt(versionArr[1]) << 16)
                                                    | (Integer.parseInt(versionArr[2]) << 8)
                                                    | Integer.parseInt(versionArr[3]);
                                        }
                                        device.advancedSettings.UpdateReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                        device.advancedSettings.UpdateReq.setVersion(version);
                                        device.advancedSettings.UpdateReq.setFile_type(baseResponse.getData().result.host.file_type.byteValue());
                                        device.advancedSettings.UpdateReq.setFile_size(baseResponse.getData().result.host.file_size.intValue());
                                        // Lengths are cast to byte, so only their low 8 bits are
                                        // stored. The byte arrays come from `String.getBytes()`
                                        // with the platform charset.
                                        device.advancedSettings.UpdateReq.setFile_md5_len((byte) baseResponse.getData().result.host.md5.length());
                                        device.advancedSettings.UpdateReq.setMd5sum(baseResponse.getData().result.host.md5.getBytes());
                                        device.advancedSettings.UpdateReq.setFile_url(baseResponse.getData().result.host.filename.getBytes());
                                        device.advancedSettings.UpdateReq.setFile_url_len((byte) baseResponse.getData().result.host.filename.length());
                                        device.advancedSettings.UpdateReq.setContent(baseResponse.getData().result.host.dsc);
                                        redSpotVisibility.set(View.VISIBLE);
                                    } else {
                                        String mAppVersion;
                                        // A module request is built when the Wi-Fi entry is newer
                                        // or when the 4G entry has a version and is newer.
                                        if (baseResponse.getData().result.wifi!=null&&baseResponse.getData().result.wifi.is_newer_verison||(baseResponse.getData().result.f_4G!=null && baseResponse.getData().result.f_4G.version != null && baseResponse.getData().result.f_4G.is_newer_verison)) {
                                            device.advancedSettings.UpdateModuleReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
                                            // A 4G entry with a non-null version wins over Wi-Fi.
                                            // Otherwise the Wi-Fi entry is read, so it must be
                                            // non-null on this path.
                                            if (baseResponse.getData().result.f_4G!=null&&baseResponse.getData().result.f_4G.version != null) {
                                                mAppVersion = baseResponse.getData().result.f_4G.version;
                                                device.advancedSettings.UpdateModuleReq.setFile_type(baseResponse.getData().result.f_4G.file_type.byteValue());
                                                device.advancedSettings.UpdateModuleReq.setFile_size(baseResponse.getData().result.f_4G.file_size.intValue());
                                                device.advancedSettings.UpdateModuleReq.setMd5sum(baseResponse.getData().result.f_4G.md5.getBytes());
                                                device.advancedSettings.UpdateModuleReq.setFile_url(baseResponse.getData().result.f_4G.filename.getBytes());
                                                device.advancedSettings.UpdateModuleReq.setFile_md5_len((byte) baseResponse.getData().result.f_4G.md5.length());
                                                device.advancedSettings.UpdateModuleReq.setFile_url_len((byte) baseResponse.getData().result.f_4G.filename.length());
                                            }else {
                                                mAppVersion = baseResponse.getData().result.wifi.version;
                                                device.advancedSettings.UpdateModuleReq.setFile_type(baseResponse.getData().result.wifi.file_type.byteValue());
                                                device.advancedSettings.UpdateModuleReq.setFile_size(baseResponse.getData().result.wifi.file_size.intValue());
                                                device.advancedSettings.UpdateModuleReq.setMd5sum(baseResponse.getData().result.wifi.md5.getBytes());
                                                device.advancedSettings.UpdateModuleReq.setFile_url(baseResponse.getData().result.wifi.filename.getBytes());
                                                device.advancedSettings.UpdateModuleReq.setFile_md5_len((byte) baseResponse.getData().result.wifi.md5.length());
                                                device.advancedSettings.UpdateModuleReq.setFile_url_len((byte) baseResponse.getData().result.wifi.filename.length());
                                            }
                                            String[] versionArr = mAppVersion.split("\\.");
                                            int version = (Integer.parseInt(versionArr[0]) << 24)
                                                    | (Integer.parseInt(versionArr[1]) << 16)
                                                    | (Integer.parseInt(versionArr[2]) << 8)
                                                    | Integer.parseInt(versionArr[3]);
                                            device.deviceInfo.lastModuleVersion = mAppVersion;
                                            // The version and content are added to the request
                                            // created above, next to the file information.
                                            device.advancedSettings.UpdateModuleReq.setVersion(version);
                                            // The description comes from whichever entry is
                                            // non-null, checking 4G first. This can differ from
                                            // the entry the file data came from when 4G exists but
                                            // has no version.
                                            if(baseResponse.getData().result.f_4G!=null){
                                                device.advancedSettings.UpdateModuleReq.setContent(baseResponse.getData().result.f_4G.dsc);
                                            }else if(baseResponse.getData().result.wifi!=null){
                                                device.advancedSettings.UpdateModuleReq.setContent(baseResponse.getData().result.wifi.dsc);
                                            }
                                            redSpotVisibility.set(View.VISIBLE);
                                        } else {
                                            // Nothing newer was found. The toast appears only for
                                            // an explicit check, but the red dot is hidden in both
                                            // cases.
                                            if (check) {
                                                uc.showUpdateToastEvent.call();
                                            }
                                            redSpotVisibility.set(View.GONE);
                                        }
                                    }
                                }
                            }
                        }, throwable -> {
                            // On a network or parse failure the red dot keeps its previous state.
                            dismissDialog();
                            LogUtils.dTag(TAG, "callCheckVersion() throwable:" + throwable.getMessage());
                            if (check) {
                                uc.showUpdateToastEvent.call();
                            }
                        }
                ));
    }

    /**
     * Passes the version strings to the OTA screen. An empty string means no update of that kind
     * is cached.
     */
    private void gotoOta(String mAppVersion, String m110gVersion, boolean isModule) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("device_version", mAppVersion);
        bundle.putString("device_version_module", m110gVersion);
        bundle.putBoolean("isModule", isModule);
        startActivity(DeviceSettingOtaActivity.class, bundle);
    }

    /**
     * 定位频率
     */
    public BindingCommand<Void> positioningFrequencyOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        // Option labels shown by the shared selection screen. Their order must match the index
        // mapping in the `SettingPfEvent` handler (0→2 … 5→120).
        String[] item = getStringArray(R.array.positioning_frequency_time);
        String pStr = "";
        // Turns the stored interval into its current label. 0 and any value without a case leave
        // the label empty.
        switch (advancedSettings.positioningFrequency) {
            //间隔
            case 0:
                pStr = "";
                break;
            case 2:
                pStr = getString(R.string.setting_dormancytime_2s);
                break;
            case 10:
                pStr = getString(R.string.setting_dormancytime_10s);
                break;
            case 20:
                pStr = getString(R.string.setting_dormancytime_20s);
                break;
            case 30:
                pStr = getString(R.string.setting_dormancytime_30s);
                break;
            case 60:
                pStr = getString(R.string.setting_dormancytime_60s);
                break;
            case 120:
                pStr = getString(R.string.setting_dormancytime_120s);
                break;
        }


        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        // `SettingSelectActivity` is opened with code 4 here and code 3 for the AOV interval.
        bundle.putInt("code", 4);
        bundle.putStringArray("item", item);
        bundle.putString("text", pStr);
        bundle.putString("title", getString(R.string.player_positioning_frequency));
        startActivity(SettingSelectActivity.class, bundle);
    });

    /**
     * AOV间隔时间
     */
    public BindingCommand<Void> aovOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        String[] item = getStringArray(R.array.aov_interval_time);
        // When automatic capture display is on, "auto" is put at index 0, so every option moves
        // down by one. The `SettingAovTimeEvent` handler subtracts 1 to undo that shift.
        if (null != device.deviceInfo.aovCaptureAutoDisplay && device.deviceInfo.aovCaptureAutoDisplay) {
            String[] sub_array = new String[item.length + 1];
            sub_array[0] = getString(R.string.setting_auto);
            System.arraycopy(item, 0, sub_array, 1, item.length);
            item = sub_array;
        }
        String pStr = "";
        // Label for the current interval. Values without a case here, such as 15, which the 961
        // handling does show, leave the label empty.
        switch (advancedSettings.aovIntervalTime) {
            case 0:
                pStr = getString(R.string.setting_auto);
                break;
            case 1:
                pStr = getString(R.string.setting_dormancytime_1);
                break;
            case 2:
                pStr = getString(R.string.setting_dormancytime_2s);
                break;
            case 3:
                pStr = getString(R.string.setting_dormancytime_3s);
                break;
            case 5:
                pStr = getString(R.string.setting_dormancytime_5s);
                break;
            case 10:
                pStr = getString(R.string.setting_dormancytime_10s);
                break;
            case 20:
                pStr = getString(R.string.setting_dormancytime_20s);
                break;
            case 30:
                pStr = getString(R.string.setting_dormancytime_30s);
                break;
            case 60:
                pStr = getString(R.string.setting_dormancytime_60s);
                break;
        }


        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        bundle.putInt("code", 3);
        bundle.putStringArray("item", item);
        bundle.putString("text", pStr);
        bundle.putString("title", getString(R.string.setting_aov_setting));
        startActivity(SettingSelectActivity.class, bundle);
    });
    /**
     * 常规设置
     */
    public BindingCommand<Void> genOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingGeneralActivity.class, bundle);
    });
    /**
     * 声音设置
     */
    public BindingCommand<Void> audioOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingAudioActivity.class, bundle);
    });
    /**
     * 视频设置
     */
    public BindingCommand<Void> videoOnClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingVideoActivity.class, bundle);
    });
    /**
     * 云台设置
     */
    public BindingCommand<Void> ptzClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingPtzActivity.class, bundle);
    });
    /**
     * 视频录制
     */
    public BindingCommand<Void> recordClickCommand = new BindingCommand<>(() -> {
        isPauseShouldStopClient = false;
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", uid);
        startActivity(DeviceSettingRecordActivity.class, bundle);
    });

    /**
     * Handles taps on the adapter rows by comparing the row's `settingName` with localized
     * strings, so labels must match those resources exactly. The checks are independent `if`s, and
     * a row matching none of them does nothing.
     */
    public BindingCommand<Integer> settingOnItemClickCommand = new BindingCommand<>(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer integer) {
            // `integer` is the row position in `adapter.DataSource`, so it must be within the list
            // bounds.
            String settingName = adapter.DataSource.get(integer).settingName;
            if (settingName.equals(getString(R.string.setting_motion_detection))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingMotionActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_record))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingRecordActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_notification))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingNotiActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_video))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingVideoActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_ptz))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingPtzActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_audio))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingAudioActivity.class, bundle);
            }
            if (settingName.equals(getString(R.string.setting_workmode))) {
                isPauseShouldStopClient = false;
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", uid);
                startActivity(DeviceSettingAovWorkModeActivity.class, bundle);
            }
        }
    });

    /**
     * Asks the server to delete the device, optionally with its cloud data, and then removes it
     * locally for codes 0 and 10010. The wait dialog is shown first and dismissed on every
     * outcome.
     */
    public void removeDevice(boolean clearCloud) {
        uc.showWaitDialogEvent.call();
        UbiaApiType_DeviceDelV2Request updatedDeviceRequest = new UbiaApiType_DeviceDelV2Request();
        updatedDeviceRequest.device_uid = uid;
        updatedDeviceRequest.clear_cloud = clearCloud;
        addSubscribe(ServerApiClient.getApiService().callDeviceDelV2(updatedDeviceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            if (baseResponse != null) {
                                switch (baseResponse.getCode()) {
                                    case 0:
                                        // An owner whose device supports reset gets a device
                                        // reset, then a 2-second pause before the success message
                                        // and local deletion. That delayed runnable is dropped if
                                        // `onDestroy` clears the handler first.
                                        if (device.deviceInfo.owner == 1 && device.deviceInfo.isSupportReset == 1) {
                                            device.advancedSettings.reset();
                                            settingHandler.postDelayed(() -> {
                                                uc.dismissWaitDialogEvent.postCall();
                                                getHelper().showMessage(getString(R.string.setting_remove_successfully), 2);
                                                doDeleteMyDevice();
                                            }, 2000);
                                        } else {
                                            if (device.deviceInfo.owner == 1) {
                                                // Owners get a sticky bus event carrying the success
                                                // text plus an extra tip, so a subscriber that
                                                // registers later still receives it. Shared users
                                                // just get a short message.
                                                RxBus.getDefault().postSticky(new DeleteDeviceEvent(getString(R.string.setting_remove_successfully) + getString(R.string.setting_remove_tip_msg3)));
                                            } else {
                                                getHelper().showMessage(getString(R.string.setting_remove_successfully), 2);
                                            }
                                            uc.dismissWaitDialogEvent.call();
                                            doDeleteMyDevice();
                                        }
                                        break;
                                    // Code 10010 also leads to local deletion, but without a
                                    // success message.
                                    case 10010:
                                        uc.dismissWaitDialogEvent.call();
                                        doDeleteMyDevice();
                                        break;
                                    // Code 10004 keeps the device and asks the UI to handle an
                                    // expired login.
                                    case 10004:
                                        uc.dismissWaitDialogEvent.call();
                                        uc.showLoginTimeoutData.call();
                                        break;
                                    default:
                                        uc.dismissWaitDialogEvent.call();
                                        uc.showToastEvent.setValue(getString(R.string.comm_fail));
                                        break;
                                }
                            }
                        }, throwable -> {
                            // A transport failure shows both a generic failure toast and a
                            // no-network message. The device stays in place.
                            uc.dismissWaitDialogEvent.call();
                            uc.showToastEvent.setValue(getString(R.string.comm_fail));
                            getHelper().showMessage(R.string.comm_no_network);
                            LogUtils.eTag(TAG, "loginV3 throwable:" + throwable.getMessage() + throwable.getCause());
                        }
                ));
    }

    //重置删除设备
    private void doDeleteMyDevice() {
        // Removes every local trace of the device: the database row, the in-memory list entry,
        // calibration and cached PIR and card counters. It then closes the live view and this
        // screen. `device` must be non-null because its uid builds several keys.
        DeviceDB db = new DeviceDB(getApplication());
        db.removeDeviceByUID(uid);
        DeviceManagerment.DeviceList.remove(device);
        // Posted as a normal bus event, so only subscribers registered right now close their live
        // view.
        RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
        SharedPreferencesMaganger.setCalibration(getApplication(), uid, false);
        CacheDoubleUtils.getInstance().remove("freq_pir_battery_week_" + device.getUid());
        getHelper().removeConfig("freq_pir_battery_once_" + device.getUid());
        getHelper().saveConfig(device.getUid() + "EURO_CARD_COUNT", 0);
        getHelper().saveConfig(device.getUid() + "EURO_CARD_TIME", 0);
        finish();

    }

    /**
     * Handler on the main looper that forwards messages to `handleSettingMessage`. The weak
     * reference lets the view model be collected while messages are still queued.
     */
    public static class SettingHandler extends Handler {
        public final WeakReference modelRef;

        public SettingHandler(DeviceSettingViewModel model) {
            super(Looper.getMainLooper());
            this.modelRef = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DeviceSettingViewModel model = (DeviceSettingViewModel) this.modelRef.get();
            // Messages that arrive after the view model has been collected are dropped.
            if (null != model) {
                model.handleSettingMessage(msg);
            }
        }
    }

    /**
     * Both constructors create the handler and an empty task list, so `getPirValidTime` and
     * `onDestroy` can use them without null checks.
     */
    public DeviceSettingViewModel(@NonNull Application application) {
        super(application);
        settingHandler = new SettingHandler(this);
        taskList = new ArrayList<>();
    }

    public DeviceSettingViewModel(@NonNull Application application, SettingsRepository model) {
        super(application, model);
        settingHandler = new SettingHandler(this);
        taskList = new ArrayList<>();
    }

    /**
     * Parses up to four PIR valid-time tasks into taskList and returns true as soon as one task
     * has its valid byte set to 1. Tasks after that one are never read. The list is cleared at the
     * start of each call, so only tasks from this reply are kept.
     */
    private boolean getPirValidTime(byte[] data) {
        taskList.clear();
        //第八位开始才是数据
        byte[] pirTimeData = new byte[144];
        // `data` must hold at least 152 bytes. Anything shorter makes `arraycopy` throw
        // `IndexOutOfBoundsException`.
        System.arraycopy(data, 8, pirTimeData, 0, 144);
        int index = 0;
        // Each task takes 36 bytes: num at offset 0, day at 1, valid at 2, and 32 bytes of time
        // slots from offset 4. Four tasks fill the 144-byte block.
        for (int i = 0; i < 4; i++) {
            PirTime.Task task = new PirTime().new Task();
            byte num = pirTimeData[index];
            byte day = pirTimeData[index + 1];
            byte valid = pirTimeData[index + 2];

            task.num = num;
            task.day = day;
            task.valid = valid;
            if (valid == 1) {
                return true;
            }
            LogUtils.dTag("guo..Pir", "num=" + num);
            LogUtils.dTag("guo..Pir", "day=" + day);
            LogUtils.dTag("guo..Pir", "valid=" + valid);
            LogUtils.dTag("guo..Pir", "-------------");
            byte[] timeData = new byte[32];
            // Time slots start 4 bytes into the current task. For the second task (index 36) they
            // are copied from offset 40.
            System.arraycopy(pirTimeData, index + 4, timeData, 0, timeData.length);
            List<PirTime> timeList = new ArrayList<>();
            int index1 = 0;
            // Four slots, each 8 bytes apart. Only the first 4 bytes of each slot are read, as
            // start hour, start minute, end hour and end minute.
            for (int j = 0; j < 4; j++) {
                PirTime pirTime = new PirTime();
                byte startHour = timeData[index1];
                byte startMin = timeData[index1 + 1];
                byte endHour = timeData[index1 + 2];
                byte endMin = timeData[index1 + 3];
                // Caps the stored hour at 24 and minutes at 59, for example 30:75 becomes 24:59.
                // The raw values are still used for the all-zero check below.
                pirTime.startHour = (byte) (Math.min(startHour, 24));
                pirTime.startMin = (byte) (Math.min(startMin, 59));
                pirTime.endHour = (byte) (Math.min(endHour, 24));
                pirTime.endMin = (byte) (Math.min(endMin, 59));
                pirTime.valid = 1;
                //全是0无效
                if (startHour == 0 && startMin == 0 && endHour == 0 && endMin == 0) {
                    index1 += 8;
                } else {
                    LogUtils.dTag("guo..Pir", "start=" + startHour + ":" + startMin);
                    LogUtils.dTag("guo..Pir", "end=" + endHour + ":" + endMin);
                    LogUtils.dTag("guo..Pir", "valid=" + valid);
                    timeList.add(pirTime);
                    index1 += 8;
                }
            }
            // Moves to the next 36-byte task whether or not this one is kept.
            index += 36;
            // A task is kept when its valid byte or its day byte is non-zero. Because valid 1 has
            // already returned, kept tasks have day set or a valid value other than 0 and 1.
            if (valid != 0 || day != 0) {
                task.timeList = timeList;
                taskList.add(task);
                LogUtils.dTag("guo..Pir", "=========================" + index);
            }
        }
        return false;
    }

    /**
     * Runs on the main looper. Only 961 is handled, and any other `what` value is ignored.
     */
    private void handleSettingMessage(@NonNull Message msg) {
        byte[] data = (byte[]) msg.obj;
        switch (msg.what) {
            //设备高级设置回复
            case 961:
                // Parses the reply into `device`, then snapshots the settings text before any
                // field here can change. `onDestroy` compares against this snapshot.
                uc.dismissWaitDialogEvent.call();
                IOTypeRespHelper.onGetAdvancedSettings(device, data, uid);
                originalAdvancedSettings = device.advancedSettings.toString();
                uc.showSettingMainEvent.postCall();
                // From here on, `advancedSettings` and `device.advancedSettings` are the same
                // object.
                advancedSettings = device.advancedSettings;
                led.set(advancedSettings.led >= 1 ? 0 : 1);
                // Unlike the LED field, this one is not inverted: 1 or more gives 1.
                gsensorRecord.set(advancedSettings.gsensor_record >= 1 ? 1 : 0);
                String pfStr = "";
                // Same value-to-label mapping as the positioning-frequency command. 0 or an
                // unknown value shows an empty label.
                switch (advancedSettings.positioningFrequency) {
                    //间隔
                    case 0:
                        pfStr = "";
                        break;
                    case 2:
                        pfStr = getString(R.string.setting_dormancytime_2s);
                        break;
                    case 10:
                        pfStr = getString(R.string.setting_dormancytime_10s);
                        break;
                    case 20:
                        pfStr = getString(R.string.setting_dormancytime_20s);
                        break;
                    case 30:
                        pfStr = getString(R.string.setting_dormancytime_30s);
                        break;
                    case 60:
                        pfStr = getString(R.string.setting_dormancytime_60s);
                        break;
                    case 120:
                        pfStr = getString(R.string.setting_dormancytime_120s);
                        break;
                }
                positioningFrequency.set(pfStr);

                // Sets the AOV label only for the listed values. Any other value leaves the
                // previous text in `aovTime`.
                switch (advancedSettings.aovIntervalTime) {
                    case 0:
                        aovTime.set(getString(R.string.setting_auto));
                        break;
                    case 1:
                        aovTime.set(getString(R.string.setting_dormancytime_1));
                        break;
                    case 2:
                        aovTime.set(getString(R.string.setting_dormancytime_2s));
                        break;
                    case 3:
                        aovTime.set(getString(R.string.setting_dormancytime_3s));
                        break;
                    case 5:
                        aovTime.set(getString(R.string.setting_dormancytime_5s));
                        break;
                    case 10:
                        aovTime.set(getString(R.string.setting_dormancytime_10s));
                        break;
                    case 15:
                        aovTime.set(getString(R.string.setting_dormancytime_15s));
                        break;
                    case 20:
                        aovTime.set(getString(R.string.setting_dormancytime_20s));
                        break;
                    case 30:
                        aovTime.set(getString(R.string.setting_dormancytime_30s));
                        break;
                    case 60:
                        aovTime.set(getString(R.string.setting_dormancytime_60s));
                        break;
                }
                // Works out the motion indicator (1 on, 0 off). Non-car devices look at IVS
                // support first, then the device family. Devices with the newer function set read
                // the radar toggles, and the others read sensitivities such as `pir`. Families not
                // listed fall back to `isAllClose`.
                if (device.deviceInfo.incar == 0) {
                    if (device.deviceInfo.uboxProNewFunction == 0) {
                        if (advancedSettings.isSupportIvs) {
                            if (isAllClose()) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                uc.setMotionEvent.postValue(1);
                            }
                        } else if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                            if (advancedSettings.pir > 0 || advancedSettings.humanDet == 1) {
                                uc.setMotionEvent.postValue(1);
                            } else {
                                uc.setMotionEvent.postValue(0);
                            }
                        } else if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                            if (advancedSettings.pir > 0 || advancedSettings.rearRadar > 0) {
                                uc.setMotionEvent.postValue(1);
                            } else {
                                uc.setMotionEvent.postValue(0);
                            }
                        } else {
                            if (isAllClose()) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                uc.setMotionEvent.postValue(1);
                            }
                        }
                    } else {
                        if (advancedSettings.isSupportIvs) {
                            if (isAllClose()) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                uc.setMotionEvent.postValue(1);
                            }
                        } else if (DeviceUtil.is2EyeHunter(device.deviceInfo)) {
                            if (advancedSettings.frontRadarToggle == 1 || advancedSettings.rearRadarToggle == 1) {
                                uc.setMotionEvent.postValue(1);
                            } else {
                                uc.setMotionEvent.postValue(0);
                            }
                        } else if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                            if (advancedSettings.frontRadarToggle == 1 || advancedSettings.humanDet == 1) {
                                uc.setMotionEvent.postValue(1);
                            } else {
                                uc.setMotionEvent.postValue(0);
                            }
                        } else {
                            if (isAllClose()) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                uc.setMotionEvent.postValue(1);
                            }
                        }
                    }
                } else {
                    // For car devices, any active detection gives 1. When all detection is off,
                    // the indicator also depends on whether the device is an AOV car model and on
                    // the front PIR or radar setting.
                    if (device.deviceInfo.uboxProNewFunction == 0) {
                        if (!isAllClose()) {
                            uc.setMotionEvent.postValue(1);
                        } else {
                            if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                if (advancedSettings.pir > 0) {
                                    uc.setMotionEvent.postValue(1);
                                } else {
                                    uc.setMotionEvent.postValue(0);
                                }
                            }
                        }
                    } else {
                        if (!isAllClose()) {
                            uc.setMotionEvent.postValue(1);
                        } else {

                            if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                                uc.setMotionEvent.postValue(0);
                            } else {
                                if (advancedSettings.frontRadarToggle == 1) {
                                    uc.setMotionEvent.postValue(1);
                                } else {
                                    uc.setMotionEvent.postValue(0);
                                }
                            }
                            uc.setMotionEvent.postValue(0);

                        }
                    }
                }

                // For models outside the T31L, T40L and T31LNew checks, a dormancy time of 255
                // posts 0 after the branches above.
                if ((!DeviceUtil.isT31L(device.deviceInfo) && !DeviceUtil.isT40L(device.deviceInfo)) && (!DeviceUtil.isT31LNew(device.deviceInfo)) && advancedSettings.dormancyTime == 255) {


                    uc.setMotionEvent.postValue(0);
                }
                break;
        }
    }

    /**
     * Builds a readable summary of the current settings and sends it with `NewApiHttpClient`. Each
     * numeric setting is used as an index into a fixed label array. Any exception, including an
     * out-of-range index, is caught and printed, and nothing is sent.
     */
    private void infoChanged() {
        try {
            // `switch_event` maps 0→"on", while `set_event` maps 0→"off". The SD storage flag is
            // read with the first array, and alarm, LED and cloud use the second.
            String[] switch_event = new String[]{"on", "off"};
            String[] set_event = new String[]{"off", "on"};
            String[] view_menu = new String[]{"normal", "rotate", "mirror", "mirror_rotate"};
            String[] scene = new String[]{"normal", "light"};
            String[] detection = new String[]{"off", "low", "medium", "high"};
            String[] detection_six = new String[]{"off", "low", "medium_low", "medium", "medium_high", "high"};
            String[] sim_retry_time = new String[]{"1h", "2h", "4h", "8h", "16h"};
            String[] speedUnitArr = new String[]{"km/h", "mi/h"};
            String[] power_frequency = new String[]{"50Hz", "60Hz"};
            InfoChangedBean infoChangedBean = new InfoChangedBean();
            infoChangedBean.setDevice_uid(device.getUid());
            InfoChangedBean.AdvancedSettingBean advanced_setting = new InfoChangedBean.AdvancedSettingBean();
            int alarm = advancedSettings.alarmMode;
            // An `alarmMode` above 1 throws `ArrayIndexOutOfBoundsException` here, and the catch
            // block skips the upload.
            advanced_setting.setAlarm(set_event[alarm]);
            int image_flip = advancedSettings.videoFlips;
            advanced_setting.setImage_flip(view_menu[image_flip]);
            int acPowerFreq = advancedSettings.acPowerFreq;
            advanced_setting.setPower_frequency(power_frequency[acPowerFreq]);
            int led = advancedSettings.led;
            advanced_setting.setLed_indicator(set_event[led]);
            int sim_retry = advancedSettings.simRetry;
            // Converts hours into an array index: 2→1, 4→2, 8→3, 16→4, and any other value→0. For
            // example, 8 is reported as "8h" and 3 as "1h".
            switch (sim_retry) {
                case 2:
                    sim_retry = 1;
                    break;
                case 4:
                    sim_retry = 2;
                    break;
                case 8:
                    sim_retry = 3;
                    break;
                case 16:
                    sim_retry = 4;
                    break;
                default:
                    sim_retry = 0;
                    break;
            }
            advanced_setting.setRetry_time(sim_retry_time[sim_retry]);


            int scene_mode = advancedSettings.envMode;
            advanced_setting.setScene_mode(scene[scene_mode]);
            if (device.deviceInfo.incar == 1) {
                int speedUnit = advancedSettings.speedUnit;
                advanced_setting.setSpeed_unit(speedUnitArr[speedUnit]);
            }
            InfoChangedBean.AdvancedSettingBean.SdCardInfoBean sd = new InfoChangedBean.AdvancedSettingBean.SdCardInfoBean();
            // Both sizes are divided by 1024 and printed with two decimals in US format, for
            // example 30720 becomes "30.00GB".
            sd.setStorage_free((String.format(Locale.US, "%.2f", advancedSettings.freeSize / 1024f)) + "GB");
            sd.setStorage_capacity(String.format(Locale.US, "%.2f", advancedSettings.totalSize / 1024f) + "GB");
            int storage = advancedSettings.videoToSd;
            sd.setStorage(switch_event[storage]);
            if (device.deviceInfo.recduration > 0) {
                advanced_setting.setRecord_duration(device.deviceInfo.recduration + "s");
            }
            int dormancytime = advancedSettings.dormancyTime;
            // 0 leaves the record time out of the summary and 255 is reported as "full_time". Any
            // other value is sent in seconds, for example 20 becomes "20s".
            if (dormancytime > 0) {
                if (dormancytime == 255) {
                    advanced_setting.setRecord_time("full_time");
                } else {
                    advanced_setting.setRecord_time(advancedSettings.dormancyTime + "s");
                }
            }
            if (advancedSettings.delayTime > 0) {
                advanced_setting.setDelay_time(advancedSettings.delayTime + "s");
            }
            // This writes back to the settings object. PIR above 5 is capped at 5 on
            // newer-function devices and above 3 at 3 on others. The summary reads 0 ("off") when
            // the front radar toggle is off.
            if (device.deviceInfo.uboxProNewFunction == 1) {
                if (advancedSettings.pir >= 6) {
                    advancedSettings.pir = 5;
                }
                int pir = advancedSettings.frontRadarToggle == 1 ? advancedSettings.pir : 0;
                advanced_setting.setPir_detection(detection_six[pir]);
            } else {
                if (advancedSettings.pir >= 4) {
                    advancedSettings.pir = 3;
                }
                int pir = advancedSettings.pir;
                advanced_setting.setPir_detection(detection[pir]);
            }

            // Motion sensitivity is reported only when the device flags it. It uses the same
            // capping as PIR and can also change the stored value.
            if (device.deviceInfo.motion_sensitivity == 1) {
                if (device.deviceInfo.uboxProNewFunction == 1) {
                    if (advancedSettings.motionSensitivity >= 6) {
                        advancedSettings.motionSensitivity = 5;
                    }
                    int motionSensitivity = advancedSettings.frontMotionToggle == 1 ? advancedSettings.motionSensitivity : 0;
                    advanced_setting.setMotion_detection(detection_six[motionSensitivity]);
                } else {
                    if (advancedSettings.motionSensitivity >= 4) {
                        advancedSettings.motionSensitivity = 3;
                    }
                    int motionSensitivity = advancedSettings.motionSensitivity;
                    advanced_setting.setMotion_detection(detection[motionSensitivity]);
                }
            }

            String notice_mode = "";
            switch (advancedSettings.notification) {
                case 0:
                    notice_mode = "quiet";
                    break;
                case 1:
                    notice_mode = "text";
                    break;
                case 2:
                    notice_mode = "push";
                    break;
                case 3:
                    notice_mode = "snap";
                    break;
            }
            advanced_setting.setNotice_mode(notice_mode);
            // Any positive provider value is reported as "on".
            boolean cloud_storage = advancedSettings.providerCloud > 0;
            advanced_setting.setCloud_storage(set_event[cloud_storage ? 1 : 0]);
            advanced_setting.setSd_card_info(sd);
            infoChangedBean.setAdvanced_setting(advanced_setting);
            NewApiHttpClient.getInstance().infoChanged(infoChangedBean, new AsyncHttpResponseHandler() {

            });
        } catch (Exception e) {
            // Printing the trace is the only failure handling. The change summary is then lost for
            // this session.
            e.printStackTrace();
        }
    }

    //所有侦测是否都已关闭
    private boolean isAllClose() {
        // Returns true when every detection the device family uses is off. Devices with the newer
        // function set are judged by on/off toggles, and others by sensitivity values. Cars check
        // the most settings, AOV devices a few, and all other devices only the front PIR or radar.
        if (device.deviceInfo.uboxProNewFunction == 0) {
            if (DeviceUtil.isCar(device.deviceInfo)) {//車機
                if (advancedSettings.pir == 0
                        && advancedSettings.motionSensitivity == 0
                        && advancedSettings.humanDet == 0
                        && advancedSettings.rearRadar == 0
                        && advancedSettings.rearMotionSensitivity == 0
                        && advancedSettings.rearPersonDetEnable == 0
                        && advancedSettings.carDetect == 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                if (advancedSettings.pir == 0 && advancedSettings.humanDet == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (advancedSettings.pir == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (DeviceUtil.isCar(device.deviceInfo)) {//車機
                if (advancedSettings.frontRadarToggle == 0
                        && advancedSettings.frontMotionToggle == 0
                        && advancedSettings.humanDet == 0
                        && advancedSettings.rearRadarToggle == 0
                        && advancedSettings.rearMotionToggle == 0
                        && advancedSettings.rearPersonDetEnable == 0
                        && advancedSettings.carDetect == 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                if (advancedSettings.frontRadarToggle == 0
                        && device.advancedSettings.carDetect == 0
                        && advancedSettings.bagDetect == 0
                        && advancedSettings.petDetect == 0
                        && advancedSettings.humanDet == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (advancedSettings.frontRadarToggle == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

    }

    /**
     * Sends back the first parsed task's day and time list with index 0 and valid set to 1. If no
     * task was kept, nothing is sent.
     */
    private void setPirValidTime() {
        if (!taskList.isEmpty()) {
            PirTime.Task task = taskList.get(0);
            int day = task.day;
            List<PirTime> timeList = task.timeList;
            advancedSettings.setPirValidTime(0, day, 1, timeList, false);
        }
    }

    /**
     * Asks the server to store the work mode: 1 becomes 0x81 with `work_mode_cur` also set to
     * 0x81, and any other value becomes 0x80 with `work_mode_cur` left unset.
     */
    public void setUConWorkMode(int workMode) {
        UbiaApiType_DeviceExtraUpdateRequest request = new UbiaApiType_DeviceExtraUpdateRequest();
        //工作模式
        request.work_mode = workMode == 1 ? 0x81L : 0x80L;
        if (workMode == 1) {
            request.work_mode_cur = 0x81L;
        }
        request.device_uid = uid;
        addSubscribe(ServerApiClient.getApiService().callDeviceExtraUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            if (baseResponse != null) {
                                switch (baseResponse.getCode()) {
                                    case 0:
                                        // On success the device is set to work mode 1 and the UI
                                        // gets a success value.
                                        advancedSettings.setUconWorkMode(1);
                                        uc.workModeSuccessData.postValue(1);
                                        break;
                                    // Code 10004 is ignored without any message.
                                    case 10004:
                                        break;
                                    default:
                                        getHelper().showMessage(getString(cn.sylato.UBell.R.string.comm_fail) + ":" + baseResponse.getCode());
                                        break;
                                }
                            }

                        }, throwable -> {
                            getHelper().showMessage(getString(cn.sylato.UBell.R.string.comm_fail) + ":" + throwable.getMessage());
                        }
                ));
    }


    /*
    设备状态回调
     */
    public  void  DeviceStateCallbackToUiInterface(String did,int type,int state){
        // States 3, 4 and 5 end a pending restart: the watchdog is cancelled and success is shown.
        // Nothing happens if no timer is running.
        if(state == 3 ||state == 4|| state == 5 ){
            if(timer != null ) {
                isRestartDevice =false;
                timer.cancel();
                timer = null ;
                uc.dismissWaitDialogEvent.postCall();
                uc.showToastEvent.postValue(getString(R.string.setting_restart_success));
            }
        }else {
            if(isRestartDevice){
                // During a restart, every other state triggers a reconnect attempt.
                device.reConnect(false,false);
            }
        }
    }
    /**
     * Scans the box device list for a device whose child list contains `uid` and returns the first
     * match. Returns null for an empty uid, a null list or no match.
     */
    public  Device getRouterFromCamera(String uid) {
        if (DeviceManagerment.BoxDeviceList == null) return null;
        if (TextUtils.isEmpty(uid)) return null;
        for (Device device : DeviceManagerment.BoxDeviceList) {
            if (device != null && device.zjInfo != null && device.zjInfo.getChild_devices() != null && !device.zjInfo.getChild_devices().isEmpty()) {
                for (DeviceListJsonV2Bean.DataBean.ZjChildDevices child_device : device.zjInfo.getChild_devices()) {
                    if (child_device == null || child_device.getDevice_uid() == null) continue;
                    if (uid.equals(child_device.getDevice_uid())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when the camera's entry under its box device has the AP pairing type "factory". An
     * empty uid or no owning box gives false.
     */
    public  boolean isCameraBelongFactoryRouter(String uid) {
        if (TextUtils.isEmpty(uid)) return false;
        Device mRouter = getRouterFromCamera(uid);
        if (mRouter != null && mRouter.zjInfo != null && mRouter.zjInfo.getChild_devices() != null && !mRouter.zjInfo.getChild_devices().isEmpty()) {
            for (DeviceListJsonV2Bean.DataBean.ZjChildDevices child_device : mRouter.zjInfo.getChild_devices()) {
                if (child_device == null || child_device.getDevice_uid() == null) continue;
                if (uid.equals(child_device.getDevice_uid())) {
                    // The result comes from the first child with a matching uid, and later
                    // duplicates are not checked.
                    return "factory".equals(child_device.getAp_pairing_type());
                }
            }
        }
        return false;
    }
    /*
    重启超时计时
     */
    public void restart(){
        // Only one watchdog can exist at a time, so calling again while one runs changes nothing.
        if(timer == null){
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    rebootProgress++;
                    // Runs on the Timer thread, hence `postCall`. After 120 ticks (about 120 s
                    // after the first tick) the fail dialog shows and the count resets, and the
                    // timer keeps running until cancelled.
                    if(rebootProgress==120){
                        uc.dismissWaitDialogEvent.postCall();
                        uc.showRestartFailDialogEvent.postCall();
                        rebootProgress=0;
                    }
                }
            },1000,1000);
        }
    }
    /**
     * Marks the restart before sending it, so state callbacks that arrive during the reboot lead
     * to reconnects.
     */
    public void restartDevice(){
        isRestartDevice  =true;
        advancedSettings.restart();
    }
    /**
     * AOV间隔时间
     */
    public void setAovTime(int event) {
        // Sets the local value first and also calls the setter, so the value is already updated on
        // this object.
        device.advancedSettings.aovIntervalTime = event;
        device.advancedSettings.setAovIntervalTime(event);
    }

    public void setPositioningFrequency(int time) {
        device.advancedSettings.positioningFrequency = time;
        device.advancedSettings.setPositioningFrequency(time);

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Drops pending handler work first, including an unparsed 961 message and the delayed
        // removal step.
        settingHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (device != null) {
            if (device.advancedSettings != null) {
                // If no 961 reply was ever handled, the snapshot is null and the comparison fails,
                // so a summary is uploaded.
                if (!device.advancedSettings.toString().equals(originalAdvancedSettings)) {
                    infoChanged();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stays true unless a navigation command cleared it, so only leaving for something other
        // than a sub-screen stops the client.
        if (isPauseShouldStopClient) {
            if(device!=null){
                device.stopClient();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resets the flag on each return to this screen and restarts the client if `device` is
        // set.
        isPauseShouldStopClient = true;
        if(device!=null){
            device.startClient(false,false);
        }
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The selected index becomes seconds: 0→2, 1→10, 2→20, 3→30, 4→60 and 5→120. Any other
        // index gives 0.
        addSubscribe(RxBus.getDefault().toObservable(SettingPfEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settingsMmEvent -> {
                    int pf = 0;
                    //定位频率 0,2,10,20,30,60,120
                    switch (settingsMmEvent.getResult()) {
                        case 0:
                            pf = 2;
                            break;
                        case 1:
                            pf = 10;
                            break;
                        case 2:
                            pf = 20;
                            break;
                        case 3:
                            pf = 30;
                            break;
                        case 4:
                            pf = 60;
                            break;
                        case 5:
                            pf = 120;
                            break;
                        default:
                            pf = 0;
                            break;
                    }

                    setPositioningFrequency(pf);
                }));
        addSubscribe(RxBus.getDefault().toObservable(SettingAovTimeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settingsMmEvent -> {
                    int time1 = 0;
                    int result = settingsMmEvent.getResult();
                    // Removes the "auto" entry that `aovOnClickCommand` prepended. With it shown,
                    // index 0 becomes -1 and falls to the default, 0 (auto), and index 4 becomes
                    // 3, which gives 5 s.
                    if (null != device.deviceInfo.aovCaptureAutoDisplay && device.deviceInfo.aovCaptureAutoDisplay) {
                        result--;
                    }
                    switch (result) {
                        case 0:
                            time1 = 1;
                            break;
                        case 1:
                            time1 = 2;
                            break;
                        case 2:
                            time1 = 3;
                            break;
                        case 3:
                            time1 = 5;
                            break;
                        case 4:
                            time1 = 10;
                            break;
                        case 5:
                            time1 = 20;
                            break;
                        case 6:
                            time1 = 30;
                            break;
                        case 7:
                            time1 = 60;
                            break;
                        default:
                            time1 = 0;
                            break;
                    }
                    setAovTime(time1);
                }));
        addSubscribe(RxBus.getDefault().toObservable(AppOnBackgroundEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appOnBackgroundEvent -> {
                    // When the app goes to the background, the settings screen and the screens
                    // opened from it are closed.
                    ActivityManager.getAppManager().finishAllActivityAbout(DeviceSettingActivity.class);
                    ActivityManager.getAppManager().finishActivity(DeviceSettingActivity.class);
                }));

        // The session id field is passed as the `type` argument, which
        // `DeviceStateCallbackToUiInterface` does not read.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientStatusCB -> {
                    DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(),playerEventClientStatusCB.getSid(),playerEventClientStatusCB.getState());
                }));
        addSubscribe(RxBus.getDefault().toObservable(SettingGetOtaEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    redSpotVisibility.set(View.GONE);

                }));
        // Sticky: the settings screen asks for them (960) in initData, before this subscription, so
        // the 961 reply may already have come.
        addSubscribe(RxBus.getDefault().toObservableSticky(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    Log.d(TAG, event.toString());
                    IOCtrlResultCallback(event.getCommand(), event.getData(), event.getLen());

                }));
        addSubscribe(RxBus.getDefault().toObservable(SettingMotionStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    Log.d(TAG, event.toString());
                    uc.setMotionEvent.postValue(event.getStatus());
                }));

    }

    /**
     * Dispatches device replies by type. 59 and 57 finish the work-mode flow, 961 goes to the
     * handler, and any other type may trigger a new settings request.
     */
    public  void IOCtrlResultCallback(int type, byte[] data, int size){

        switch (type) {
            // Only while the screen is running and the device is in work mode 1. A schedule with a
            // valid task sends work mode right away, and otherwise the first parsed task is
            // written back first.
            case 59:
                if (isActivityRunning) {
                    if (device.deviceInfo.workMode == 1) {
                        boolean valid = getPirValidTime(data);
                        if (!valid) {
                            setPirValidTime();
                        } else {
                            uc.dismissWaitDialogEvent.postCall();
                            setUConWorkMode(1);
                        }
                    }
                }
                break;
            // Completes the work-mode flow once the schedule write is answered, under the same
            // running and mode-1 conditions as type 59.
            case 57:
                if (isActivityRunning) {
                    if (device.deviceInfo.workMode == 1) {
                        uc.dismissWaitDialogEvent.postCall();
                        setUConWorkMode(1);
                    }
                }
                break;
            case 961:
                // The reply is handed to the main-looper handler instead of being parsed here, so
                // all 961 handling happens in `handleSettingMessage`.
                Message message = new Message();
                message.obj = data;
                message.what = 961;
                settingHandler.sendMessage(message);
                break;
            default:
                // The listed types leave settings as they are. Every other type asks the device
                // for its full advanced settings again, and that reply is handled as 961 in this
                // method.
                if(device!=null){
                    switch (type) {
                        // 这些回复不需要重新获取高级设置
                        case 4096:
                        case 23:
                        case 515:
                        case 8766:
                        case 21:
                        case 4632:
                        case 8754:
                        case 8774:
                        case 8467:
                        case 8475:
                        case 281:
                        case 269:
                        case 8770:
                        case 312:
                        case 8768:
                        case 4630:
                            break;
                        default:
                            device.advancedSettings.getAdvancedSettings();
                            break;
                    }
                }
                break;
        }

    }



    /**
     * One-shot UI events, plus the work-mode result as plain LiveData. The view model posts these
     * and the screen observes them.
     */
    public static class UIChangeObservable {
        //重启失败弹窗
        public SingleLiveEvent<Void> showRestartFailDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showRestartDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showUpdateToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showRemoveDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showDisconnectDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showWaitDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dismissWaitDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showLoginTimeoutData = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> setMotionEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showSettingMainEvent = new SingleLiveEvent<>();
        public MutableLiveData<Integer> workModeSuccessData = new MutableLiveData<>();
    }

}
