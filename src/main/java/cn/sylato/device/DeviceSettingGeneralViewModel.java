/*
 * Backs a device's general settings screen. Toggle and radio commands flip ObservableFields that
 * the layout reads, and they push the new values to the device through the AdvancedSettings
 * object. Other commands open sub-screens, passing the device uid in a Bundle. The uid, device and
 * advancedSettings fields must be set before any command runs, because the commands dereference
 * them without null checks. Daylight-saving changes are also sent to the server by updateDaylight.
 * Device replies arrive as IoCtrlEvent on the RxBus, are moved to the main thread in
 * registerRxBus, and are handled by IOCtrlResultCallback.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UbiaApplication;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceSettingGeneralViewModel extends BaseAbViewModel<SettingsRepository> {
    /**
     * The hex hash code is part of the tag so that log lines from separate instances can be told
     * apart.
     */
    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(hashCode());
    /**
     * Passed to the SIM card screen under the key "uid", to the hotspot and time screens under
     * "device_uid", and sent as device_uid in the server update request.
     */
    public String uid;
    /*
     * 首选SIM卡 （0：否 1：是）
     * */
    public final ObservableField<Integer> simFirst = new ObservableField<>(0);
    /*
     *
     *夏令时（0：关 1：开）
     * */
    public final ObservableField<Integer> daylight = new ObservableField<>(0);
    /*
     *显示GPS 显示》》实际显示GPS（1：显示 0:不显示）
     * */
    public final ObservableField<Integer> showGps = new ObservableField<>(0);
    /*
     * 显示logo（0：不显示 1：显示）
     * */
    public final ObservableField<Integer> showLogo = new ObservableField<>(0);
    /*
     * 拔电报警  plugOutDetect （0：不报警 1：报警）
     * */
    public final ObservableField<Integer> plugout = new ObservableField<>(0);
    /*
     * 报警响铃  alarm_ring
     * */
    public final ObservableField<Integer> alarm_ring = new ObservableField<>(0);

    /**
     * 工作模式可见性
     * 包括：低功耗、录像模式控件
     */
    public final ObservableField<Integer> sleepModeVisibility = new ObservableField<>(0);
    /**
     * 低功耗
     */
    public final ObservableField<Integer> lowPowerVisibility = new ObservableField<>(View.GONE);
    /**
     * 录像模式
     */
    public final ObservableField<Integer> sleepRecordVisibility = new ObservableField<>(View.GONE);

    /**
     * 速度单位可见性
     * 包括：公里、英里控件
     */
    public final ObservableField<Integer> speedUnitVisibility = new ObservableField<>(0);
    /**
     * 公里
     */
    public final ObservableField<Integer> unitKmVisibility = new ObservableField<>(View.GONE);
    /**
     * 英里
     */
    public final ObservableField<Integer> unitMiVisibility = new ObservableField<>(View.GONE);
    /**
     * 同步时间
     */
    public final ObservableField<Integer> syncTimeVisibility = new ObservableField<>(0);
    /**
     * 切换SIM卡
     */
    public final ObservableField<Integer> switchSimCardVisibility = new ObservableField<>(0);
    /**
     * 首选SIM卡
     */
    public final ObservableField<Integer> firstSimCardVisibility = new ObservableField<>(0);
    /**
     * 夏令时
     */
    public final ObservableField<Integer> daylightVisibility = new ObservableField<>(0);
    /**
     * 时间设置
     */
    public final ObservableField<Integer> timeSettingsVisibility = new ObservableField<>(0);
    /**
     * 实际显示GPS
     */
    public final ObservableField<Integer> showGpsVisibility = new ObservableField<>(0);
    /**
     * 实际显示LOGO
     */
    public final ObservableField<Integer> showLogoVisibility = new ObservableField<>(0);
    /**
     * 热点
     */
    public final ObservableField<Integer> hotspotVisibility = new ObservableField<>(0);
    /**
     * 拔电报警
     */
    public final ObservableField<Integer> plugoutVisibility = new ObservableField<>(0);
    /**
     * 报警响铃
     */
    public final ObservableField<Integer> alarmRingVisibility = new ObservableField<>(0);
    /**
     * 对讲类型内容可见性
     * 包括：单双工内容行控件
     */
    public final ObservableField<Integer> talkDuplexContentVisibility = new ObservableField<>(0);
    /**
     * 双工
     */
    public final ObservableField<Integer> talkDuplexCheckVisibility = new ObservableField<>(0);
    /**
     * 单工
     */
    public final ObservableField<Integer> talkSimplexCheckVisibility = new ObservableField<>(0);
    /**
     * apn可见性
     */
    public final ObservableField<Integer> apnVisibility = new ObservableField<>(View.GONE);
    /**
     * A value of 1 means the APN section is expanded; apnOnClickCommand always changes it together
     * with apnVisibility so the two stay in step.
     */
    public final ObservableField<Integer> apnCb = new ObservableField<>(0);
    public final ObservableField<String> apnName = new ObservableField<>();
    public final ObservableField<String> apnUser = new ObservableField<>();
    public final ObservableField<String> apnPassword = new ObservableField<>();

    /**
     * Commands read and write advancedSettings directly, while the mode commands also cache the
     * chosen sleep mode in device.deviceInfo and the alarm ring command calls its setter through
     * device.advancedSettings.
     */
    public Device device;
    public AdvancedSettings advancedSettings;

    /**
     * The application and repository are handed unchanged to BaseAbViewModel; no further setup
     * happens here.
     */
    public DeviceSettingGeneralViewModel(@NonNull Application application, SettingsRepository model) {
        super(application, model);
    }

    public DeviceSettingGeneralViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * APN设置开关
     */
    public final BindingCommand<Void> apnOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // getFieldInt reads a null value as 0, so the first click on the initial state expands
            // the section.
            if (getFieldInt(apnCb) == 1) {
                apnCb.set(0);
                apnVisibility.set(View.GONE);
            } else {
                apnVisibility.set(View.VISIBLE);
                apnCb.set(1);
            }
        }
    });
    /**
     * 切换SIM卡
     */
    public final BindingCommand<Void> switchSimCardOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            startActivity(DeviceSettingSimCardActivity.class, bundle);
        }
    });

    /**
     * 首选SIM卡
     */
    public final BindingCommand<Void> simFirstOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The cached value is flipped and mirrored to the UI before the device answers; a
            // failure reply for command 312 later resets only the cached simFirst to 0 in
            // IOCtrlResultCallback.
            advancedSettings.simFirst = advancedSettings.simFirst == 1 ? 0 : 1;
            simFirst.set(advancedSettings.simFirst);
            advancedSettings.setFirstUserSimCard(simFirst.get());
        }
    });

    /**
     * 时间同步
     */
    public final BindingCommand<Void> syncTimeOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The time zone is applied to the device even in AP mode; only the server update below
            // is skipped there.
            advancedSettings.setTimeZoneAP(getApplication(), getFieldInt(daylight));
            // AP模式下不向服务器更新
            if (UbiaUtil.isAPMode(UbiaApplication.context)) {
                return;
            }
            requestDaylightUpdate(DeviceSettingGeneralViewModel.this);
        }
    });


    /**
     * 低功耗
     */
    public final BindingCommand<Void> lowPowerOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Sends mode 0, swaps the radio check marks, then caches mode 0 in both
            // advancedSettings and device.deviceInfo so that both copies agree.
            advancedSettings.setSleepMode(0);
            lowPowerVisibility.set(View.VISIBLE);
            sleepRecordVisibility.set(View.GONE);
            advancedSettings.sleepMode = 0;
            device.deviceInfo.sleepMode = 0;
        }
    });

    /**
     * 录像模式
     */
    public final BindingCommand<Void> sleepRecordOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Mirror of the low power command: sends mode 1 and caches 1 in both copies, showing
            // the record mode check mark.
            advancedSettings.setSleepMode(1);
            lowPowerVisibility.set(View.GONE);
            sleepRecordVisibility.set(View.VISIBLE);
            advancedSettings.sleepMode = 1;
            device.deviceInfo.sleepMode = 1;
        }
    });
    /**
     * 公里
     */
    public final BindingCommand<Void> unitKmOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Speed unit 0 goes with the km check mark and 1 with the mile check mark; no cached
            // unit field is changed here.
            advancedSettings.setSpeedUnit(0);
            unitMiVisibility.set(View.GONE);
            unitKmVisibility.set(View.VISIBLE);
        }
    });
    /**
     * 英里
     */
    public final BindingCommand<Void> unitMiOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            advancedSettings.setSpeedUnit(1);
            unitMiVisibility.set(View.VISIBLE);
            unitKmVisibility.set(View.GONE);
        }
    });
    /**
     * 拔电报警
     */
    public final BindingCommand<Void> plugOutOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The new value is derived from the cached plugOutDetect, not from the UI field. For
            // example, a stored 1 sets plugout to 0 and sends 0.
            plugout.set(advancedSettings.plugOutDetect == 1 ? 0 : 1);
            advancedSettings.setPlugOutDetect(getFieldInt(plugout));
        }
    });
    /**
     * 夏令时
     */
    public final BindingCommand<Void> daylightOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Unlike the sync time command, there is no AP mode check here, so the server request
            // is made in every mode.
            daylight.set(advancedSettings.enableDST == 1 ? 0 : 1);
            advancedSettings.setTimeZoneAP(getApplication(), getFieldInt(daylight));
            requestDaylightUpdate(DeviceSettingGeneralViewModel.this);
        }
    });

    /**
     * Opens the hotspot screen with the uid under "device_uid".
     */
    public final BindingCommand<Void> hotSpotOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            startActivity(DeviceSettingHotSpotActivity.class, bundle);
        }
    });

    /**
     * 是否显示GPS OSD
     */
    public final BindingCommand<Void> showGpsOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // osdShow is handled as a sum in which GPS contributes 2. For example, 8 with GPS
            // turned on becomes 10, and the whole sum is sent. The arithmetic keeps osdShow
            // correct only while osdShowGps agrees with whether 2 is already included.
            showGps.set(advancedSettings.osdShowGps == 1 ? 0 : 1);
            if (getFieldInt(showGps) == 1) {
                advancedSettings.osdShow += 2;
            } else {
                advancedSettings.osdShow -= 2;
            }
            advancedSettings.setShowGps(advancedSettings.osdShow);
        }
    });

    /**
     * 是否显示Logo OSD
     */
    public final BindingCommand<Void> showLogoOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Logo contributes 8 to osdShow. For example, 10 with the logo turned off becomes 2,
            // and that total is sent to the device.
            showLogo.set(advancedSettings.osdShowLogo == 1 ? 0 : 1);
            if (getFieldInt(showLogo) == 1) {
                advancedSettings.osdShow += 8;
            } else {
                advancedSettings.osdShow -= 8;
            }
            advancedSettings.setShowLogo(advancedSettings.osdShow);
        }
    });

    /**
     * 时间设置
     */
    public final BindingCommand<Void> timeSettingOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            startActivity(DeviceSettingTimeActivity.class, bundle);
        }
    });

    /**
     * 报警响铃
     */
    public final BindingCommand<Void> alarmRIngOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The test is against 0, so any nonzero stored value turns the ring off and 0 turns it
            // on.
            alarm_ring.set(advancedSettings.alarm_ring == 0 ? 1 : 0);
            device.advancedSettings.setAlarmRing(getFieldInt(alarm_ring));
        }
    });

    /**
     * 单双工切换
     */
    public final BindingCommand<Void> talkDuplexOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The value passed to setTalkDuplexSetting is the opposite of the value cached in
            // talkDuplexSetting. For example, leaving state 1 caches 0, sends 1 and shows the
            // simplex check mark.
            if (advancedSettings.talkDuplexSetting == 1) {
                advancedSettings.talkDuplexSetting = 0;
                advancedSettings.setTalkDuplexSetting(1);
                talkSimplexCheckVisibility.set(View.VISIBLE);
                talkDuplexCheckVisibility.set(View.GONE);
            } else {
                advancedSettings.talkDuplexSetting = 1;
                advancedSettings.setTalkDuplexSetting(0);
                talkSimplexCheckVisibility.set(View.GONE);
                talkDuplexCheckVisibility.set(View.VISIBLE);
            }
        }
    });

    /**
     * Delegates to the private updateDaylight of the given instance, which sends the current
     * daylight field.
     */
    public static void requestDaylightUpdate(DeviceSettingGeneralViewModel deviceSettingGeneralViewModel) {
        deviceSettingGeneralViewModel.updateDaylight();
    }

    /**
     * Takes a raw ObservableField and delegates to the null-safe reader, so callers get 0 for an
     * unset field.
     */
    public static int getFieldInt(ObservableField field) {
        return getObservableInt(field);
    }

    private static int getObservableInt(ObservableField<Integer> observableField) {
        Integer value = observableField.get();
        // Mapping null to 0 avoids a NullPointerException when unboxing a field that was never
        // set.
        return value == null ? 0 : value;
    }

    //更改夏令时
    private void updateDaylight() {
        UbiaApiType_DeviceUpdateRequest repuest = new UbiaApiType_DeviceUpdateRequest();
        // The time difference is sent as the decimal string of the value in seconds.
        long appTimeDiffMillis = DateUtil.getAppTimeDiff();
        LogUtils.dTag(TAG, "updateDaylight appTimeDiffMillis:" + appTimeDiffMillis);
        // The value from DateUtil.getAppTimeDiff is concatenated as-is, with no unit conversion in
        // this method.
        repuest.time_diff = appTimeDiffMillis + "";
        // Reads the UI field, which callers have already flipped or set before requesting the
        // update.
        repuest.enable_dst = getObservableInt(daylight);
        LogUtils.dTag(TAG, "updateDaylight enable_dst=" + repuest.enable_dst);
        repuest.device_uid = uid;
        // The request runs on the IO scheduler and its result is observed on the main thread. Both
        // outcomes call dismissDialog and only log, so a failed request leaves the local daylight
        // state unchanged.
        addSubscribe(ServerApiClient.getApiService().callDeviceUpdate(repuest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    dismissDialog();
                    if (baseResponse != null) {
                        LogUtils.dTag(TAG, "updateDaylight response:" + baseResponse.getMessage());
                    }
                }, throwable -> {
                    dismissDialog();
                    LogUtils.dTag(TAG, "updateDaylight throwable:" + throwable.getMessage() + "," + throwable.getCause());
                }));
    }

    /**
     * 回调IO命令
     *
     * @param sCommand IO命令
     * @param baResp   返回数据
     */
    public void IOCtrlResultCallback(int sCommand, byte[] baResp) {
        // For command 41, the success toast is shown only when the device reports
        // isTimeSettingsFunction as 0; the device null check guards the deviceInfo read.
        if (sCommand == 41 && device != null) {
            if (device.deviceInfo.isTimeSettingsFunction == 0) {
                CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(cn.sylato.settings.R.string.setting_general_synctime_success), Toast.LENGTH_SHORT, 2);
            }
        }
        if (sCommand == 312) {
            // A nonzero byte at index 7 is treated as failure; baResp must hold at least 8 bytes
            // for this read.
            if (baResp[7] != 0) {
                CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(cn.sylato.settings.R.string.comm_fail), Toast.LENGTH_SHORT, 3);
                // Only the cached value is reset; the simFirst ObservableField bound to the UI is
                // left as it was.
                advancedSettings.simFirst = 0;
            }
        }
    }

    /***********************************
     * RxBus
     ******************************************/

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every IoCtrlEvent on the bus is handled, with no filter by uid, and delivery is moved to
        // the main thread so that the toasts and field writes in IOCtrlResultCallback run on the
        // UI thread.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent -> {
                    LogUtils.dTag(TAG, ioCtrlEvent.toString());
                    IOCtrlResultCallback(ioCtrlEvent.getCommand(), ioCtrlEvent.getData());
                }));
    }

}
