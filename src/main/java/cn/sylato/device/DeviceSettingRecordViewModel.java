/*
 * Backs a device's recording and storage settings screen. It turns device storage replies and the
 * current settings into text, toggles and row visibility. registerRxBus feeds IoCtrlEvent messages
 * on the main thread into IOCtrlResultCallback, which parses storage sizes. showDeviceInfo formats
 * the total and available fields. The binding commands write user choices through AdvancedSettings
 * and notify the view through the single-shot events in uc. The caller must assign the public
 * fields device, advancedSettings, uid and sdMemoryDisplay before showDeviceInfo or any command
 * runs, because the code dereferences them without null checks.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.device.tape.DefenceSettingActivity;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class DeviceSettingRecordViewModel extends BaseAbViewModel<SettingsRepository> {


    /**
     * The instance hash is appended so log lines from different view model instances can be told
     * apart.
     */
    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(hashCode());

    public ObservableField<Integer> cloudStorage=new ObservableField<>(0);//是否用了云存储
    public ObservableField<Integer> sdStorage=new ObservableField<>(0);//是否用了SD
    /**
     * Storage sizes are read by showDeviceInfo, which divides them by 1024 and labels the result
     * GB; null is treated as 0.
     */
    public ObservableField<Integer> total=new ObservableField<>(0);
    public ObservableField<Integer> available=new ObservableField<>(0);
    public ObservableField<String> totalText = new ObservableField<>("");
    public ObservableField<String> availableText = new ObservableField<>("");
    public ObservableField<String> sdTitleText = new ObservableField<>("");
    public ObservableField<String> durationTitle = new ObservableField<>("");

    /**
     * Visibility fields hold View constants; their initial 0 equals View.VISIBLE, so these rows
     * start shown.
     */
    public ObservableField<Integer> sdVisibility=new ObservableField<>(0);
    public ObservableField<Integer> cloudVisibility=new ObservableField<>(0);
    public ObservableField<Integer> sdTipVisibility=new ObservableField<>(0);
    public ObservableField<Integer> formatVisibility=new ObservableField<>(0);
    public ObservableField<Integer> cloudDurationVisibility=new ObservableField<>(0);
    public ObservableField<Integer> totalVisibility=new ObservableField<>(0);
    public ObservableField<Integer> recordModeVisibility=new ObservableField<>(0);
    public ObservableField<Integer> aovTimeoutVisibility=new ObservableField<>(0);
    public ObservableField<Integer> captureModeVisibility=new ObservableField<>(0);
    public ObservableField<String> recordModeTitle = new ObservableField<>("");
    public ObservableField<String> aovTimeTitle = new ObservableField<>("");
    public ObservableField<String> durationTip = new ObservableField<>("");

    /**
     * Only showDeviceInfo changes these two, and it sets one of them VISIBLE without ever hiding
     * the other.
     */
    public ObservableField<Integer> fullTimeVisibility=new ObservableField<>(View.GONE);
    public ObservableField<Integer> triggerVisibility=new ObservableField<>(View.GONE);

    public UIChangeObservable uc = new UIChangeObservable();

    public Device device;
    /**
     * Only what == 897 is handled. data[5] is a signed byte, so raw values from 128 upward arrive
     * negative and take the reset branch like any value below 100. Values 101 to 127 change
     * nothing and leave the wait dialog open.
     */
    public void IOCtrlResultCallback(int what, byte[] data)
    {
        if (what == 897) {
            int cmd = data[5];
            if (cmd < 100) {
                advancedSettings.totalSize = 0;
            } else if (cmd == 100) {
                // Total and free sizes are little-endian ints at offsets 8 and 12 of the payload.
                advancedSettings.totalSize = Packet.byteArrayToInt_Little(data, 8);
                advancedSettings.freeSize = Packet.byteArrayToInt_Little(data, 12);
                if (advancedSettings.sdMemoryDisplay!=1) {
                    // Example: totalSize 30720 gives "30.00 GB". This reads
                    // advancedSettings.sdMemoryDisplay, while showDeviceInfo reads this class's
                    // own sdMemoryDisplay field.
                    float total = (float) advancedSettings.totalSize / 1024.0f;
                    float free = (float) advancedSettings.freeSize / 1024.0f;
                    availableText.set(String.format(Locale.ENGLISH, "%.2f", free) + " GB");
                    totalText.set(String.format(Locale.ENGLISH, "%.2f", total) + " GB");
                } else {
                    // The percentage is truncated, e.g. free 7680 of 30720 gives "25%"; a zero
                    // total makes 0/0 NaN, which the int cast turns into 0.
                    int percent=(int)(((double)advancedSettings.freeSize/(double)advancedSettings.totalSize)*100.0);
                    availableText.set(percent+"%");
                }
                // The wait dialog is dismissed only once the sizes have actually arrived.
                uc.dismissWaitDialogEvent.call();
            }
        }
    }

    public DeviceSettingRecordViewModel(@NonNull Application application, SettingsRepository mModel) {
        super(application, mModel);
    }

    public DeviceSettingRecordViewModel(@NonNull Application application){
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        // Each event is observed on the main thread, so the ObservableField updates in the
        // callback happen on the UI thread. The Disposable goes to addSubscribe rather than being
        // kept here.
        super.registerRxBus();
        //定义RxBus订阅行为
        Disposable subscribe = RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread()) //指定运行在主线程
                .subscribe(new Consumer<IoCtrlEvent >() {
                    @Override
                    public void accept(IoCtrlEvent result) {
                        //收到事件之后回调
                        LogUtils.d(TAG,result.toString());
                        IOCtrlResultCallback(result.getCommand(),result.getData());
                    }
                });
        addSubscribe(subscribe);
    }

    public boolean isIpcFullTimeRecord;
    /**
     * Null-safe unboxing so the size checks below never throw on an unset field.
     */
    private static int getObservableInt(ObservableField<Integer> observableField) {
        Integer value = observableField.get();
        return value == null ? 0 : value;
    }

    public void showDeviceInfo()
    {
        final int totalSpace = getObservableInt(total);
        final int availableSpace = getObservableInt(available);
        // Mode 0 shows total and available in GB; any other value shows free space as a percentage
        // and hides the total row.
        if(sdMemoryDisplay == 0) {
            // Integer division means totalSpace must reach 525312 (525312 / 1024 = 513) to count
            // as unformatted. Both sizes negative also counts.
            if ((totalSpace / 1024 > 512) || (totalSpace<0 && availableSpace<0)) {
                totalText.set(getString(R.string.setting_storage_noformat));
                availableText.set(getString(R.string.setting_storage_noformat));
            } else {
                // In GB mode a zero in either size means not mounted, e.g. total 15360 with
                // available 0.
                if ((totalSpace == 0) || (availableSpace == 0)) {
                    totalText.set(getString(R.string.setting_storage_not_mounted));
                    availableText.set(getString(R.string.setting_storage_not_mounted));
                } else {
                    // Example: 15360 becomes "15.00 GB"; the English locale keeps the dot as
                    // decimal separator.
                    String total = String.format(Locale.ENGLISH, "%.2f", (float) totalSpace / 1024.0f);
                    String available = String.format(Locale.ENGLISH, "%.2f", (float) availableSpace / 1024.0f);
                    totalText.set(total + " GB");
                    availableText.set(available + " GB");
                }
            }
        } else {
            totalVisibility.set(View.GONE);
            if ((totalSpace / 1024 > 512) || (totalSpace<0 && availableSpace<0)) {
                availableText.set(getString(R.string.setting_storage_noformat));
            } else {
                // Only the total is checked because it is the divisor; available 0 simply shows
                // "0.00%".
                if (totalSpace == 0) {
                    availableText.set(getString(R.string.setting_storage_not_mounted));
                } else {
                    // Example: available 1000 of total 4000 gives "25.00%", kept to two decimals
                    // unlike the truncated percent in IOCtrlResultCallback.
                    double percent = ((double) availableSpace / (double) totalSpace) * 100.0;
                    String available = String.format(Locale.US, "%.2f", percent);
                    availableText.set(available + "%");
                }
            }
        }
        cloudStorage.set(advancedSettings.providerCloud);
        sdStorage.set(advancedSettings.videoToSd);
        // recordMode 0 selects the full-time row; every other mode shows the trigger row.
        if (advancedSettings.recordMode==0) {
            fullTimeVisibility.set(View.VISIBLE);
        } else {
            triggerVisibility.set(View.VISIBLE);
        }
        // Non-owners lose the format row; nothing here makes it visible again.
        if (device.deviceInfo.owner==0) {
            formatVisibility.set(View.GONE);
        }
    }

    /**
     * Shared settings object: commands update both its fields and, through its setter methods, the
     * device.
     */
    public AdvancedSettings advancedSettings;
    public int sdMemoryDisplay;
    public String uid;

    /**
     * One-shot signals the view observes; call and setValue deliver on the current thread,
     * postCall posts to the main thread.
     */
    public static class UIChangeObservable {
        //显示格式化窗口
        public SingleLiveEvent<Void> showFormatDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dismissWaitDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showNoSdCardDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showCloseSdCardDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> notifyDataSetChangedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> notifyRecordDataSetChangedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> aovEventTimeoutDataSetChangedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> captureModeDataSetChangedEvent = new SingleLiveEvent<>();
    }

    /**
     * Sets the SD flag to 1 in the UI field, the cached setting and the device. In this code 1 is
     * the state that hides the schedule row. It also hides the record-mode row unless the device
     * records full time.
     */
    public void closeRecordUI() {
        sdStorage.set(1);
        advancedSettings.videoToSd=1;
        advancedSettings.videoToSd(1);
        if (!isIpcFullTimeRecord) {
            recordModeVisibility.set(View.GONE);
        }
        scheduleVisibility.set(View.GONE);
    }

    public ObservableField<Integer> scheduleVisibility = new ObservableField<>(0);



    /**
     * Opens the schedule screen for the current uid, without the isRecordPlan flag that
     * record-mode index 3 adds.
     */
    public BindingCommand<Void> scheduleOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            LogUtils.dTag(TAG, "recordOnClickCommand() DefenceSettingActivity ,uid=" + uid);
            startActivity(DefenceSettingActivity.class, bundle);
        }
    });

    // ================= Setting Storage 相关 =================
    public BindingCommand<Void> sdOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The UI toggle flips immediately. When the new value is 1 and a card is reported,
            // advancedSettings and the device stay unchanged until closeRecordUI runs.
            int videoToSd=advancedSettings.videoToSd==0?1:0;
            sdStorage.set(videoToSd);
            if(videoToSd==0) {
                advancedSettings.videoToSd=videoToSd;
                advancedSettings.videoToSd(videoToSd);
                // The record-mode row is shown only for T31LNew or T40L devices that are not QjAov
                // devices.
                if(!DeviceUtil.isQjAovDevice(device.deviceInfo)
                        && (DeviceUtil.isT31LNew(device.deviceInfo) || DeviceUtil.isT40L(device.deviceInfo)))
                    recordModeVisibility.set(View.VISIBLE);
                // Devices with both defence and long_power at 1 lose the schedule row when SD
                // recording is switched to 0.
                if (device.deviceInfo.defence==1 && device.deviceInfo.long_power==1) {
                    scheduleVisibility.set(View.GONE);
                }
            }
            else {
                // totalSize is 0 or less when no card was reported, including after a status reply
                // below 100, so the change is applied without a confirmation dialog.
                if (advancedSettings.totalSize<=0) {
                    closeRecordUI();
                } else {
                    uc.showCloseSdCardDialogEvent.postCall();
                }
            }
        }
    });

    public BindingCommand<Void> cloudOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The UI field, the device and the cached value are all flipped, and the cloud
            // duration row follows the new value.
            int providerCloud=advancedSettings.providerCloud==0?1:0;
            cloudStorage.set(providerCloud);
            advancedSettings.setCloud(providerCloud);
            advancedSettings.providerCloud=providerCloud;

            if(providerCloud==0){
                cloudDurationVisibility.set(View.GONE);
            }else {
                cloudDurationVisibility.set(View.VISIBLE);
            }
        }
    });

    public BindingCommand<Void> formatOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only asks the view to show its format dialog; nothing is sent to the device here.
            uc.showFormatDialogEvent.call();
        }
    });

    /**
     * Maps index 1, 2 and 3 to timeouts 3, 5 and 10; any other index, including 0, sends 0. The
     * view is then told which index was chosen.
     */
    public BindingCommand<Integer> aovTimeoutOnClickCommand = new BindingCommand<>(index -> {
        int timeout = 0;
        if (index == 1) {
            timeout = 3;
        }
        if (index == 2) {
            timeout = 5;
        }
        if (index == 3) {
            timeout = 10;
        }
        advancedSettings.setAovTimeoutEvent(timeout);
        uc.aovEventTimeoutDataSetChangedEvent.setValue(index);
    });

    // ================= Setting Android 录像相关 =================
    // 录像模式：事件录像，全天录像
    public BindingCommand<Integer> listRecordModeOnItemClickCommand = new BindingCommand<>(index -> {
        // Full-time devices: index 0 acts only while dormancyTime is 255, then applies duration
        // index 1. Any other index needs free space, sends dt 4 and marks the full-time value 255.
        // dormancyTime itself is not updated here.
        if (isIpcFullTimeRecord) {
            if (index == 0) {
                if (advancedSettings.dormancyTime==255) {
                    timeListOnItemClick(1);
                    uc.notifyRecordDataSetChangedEvent.setValue(index);
                }
            }
            else {
                if (advancedSettings.freeSize==0) {
                    uc.showNoSdCardDialogEvent.postCall();
                } else {
                    advancedSettings.setDt(device.getUid(),4,getApplication());
                    timeListOnItemClick(255);
                    uc.notifyRecordDataSetChangedEvent.setValue(index);
                }
            }
        } else {
            // Index 3 opens the schedule screen in record-plan mode; setRecordMode still runs for
            // every index, including 3.
            uc.notifyRecordDataSetChangedEvent.setValue(index);
            if (index == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putBoolean("isRecordPlan", true);
                LogUtils.dTag(TAG, "recordOnClickCommand() DefenceSettingActivity ,uid=" + uid);
                startActivity(DefenceSettingActivity.class, bundle);
            }
            advancedSettings.setRecordMode(index);
        }
    });
    /**
     * Only notifies the view of the selected row; no setting is written.
     */
    public BindingCommand<Integer> listIpcRecordOnItemClickCommand = new BindingCommand<>(index -> {
        uc.notifyRecordDataSetChangedEvent.setValue(index);
    });

    public BindingCommand<Integer> captureModeOnItemClickCommand = new BindingCommand<>(index -> {
        // Index 0 maps to uconmode 1 and any other index to 0, stored locally and sent to the
        // device.
        device.deviceInfo.uconmode = index == 0 ? 1 : 0;
        uc.captureModeDataSetChangedEvent.setValue(index);
        advancedSettings.setUConMode(index== 0 ? 1 : 0);
    });

    /**
     * 录像时长索引 0、1、2、3 对应时长 5、10、20、30；255 为全天录像
     */
    public void timeListOnItemClick(int index) {
        // 255 only refreshes the list; no duration is sent to the device.
        if(index==255) {//全天录像
            uc.notifyDataSetChangedEvent.setValue(index);
            return;
        }
        uc.notifyDataSetChangedEvent.setValue(index);
        // Devices other than T31LNew or T40L take a legacy path when firmwareVersion is null, or
        // its third dot-separated number is below 11, and record_plan isn't 1. A non-null version
        // with fewer than three parts or a non-numeric third part throws instead.
        if(!DeviceUtil.isT31LNew(device.deviceInfo) && !DeviceUtil.isT40L(device.deviceInfo)){
            String firmwareVersion = device.deviceInfo.firmwareVersion;
            if ((firmwareVersion == null || Integer.parseInt(firmwareVersion.split("\\.")[2]) < 11)
                    && device.deviceInfo.record_plan != 1) {
                // The index is sent plus one when either the device is not 4G or
                // compareVer(firmwareVersion, "7.53") holds, and then either that compareVer holds
                // or deviceType is below 3; otherwise the 4G compareVer with "1.29" decides.
                // Example: a non-4G device of type 2 picking index 2 sends 3.
                if (!device.deviceInfo.is4GDevice
                        || advancedSettings.compareVer(advancedSettings.firmwareVersion, "7.53")) {
                    if (advancedSettings.compareVer(advancedSettings.firmwareVersion, "7.53")
                            || device.deviceInfo.deviceType < 3) {
                        advancedSettings.setDt(device.getUid(), index + 1, getApplication());
                        return;
                    }
                    if (advancedSettings.compareVer(advancedSettings.firmwareVersion4G, "1.29")) {
                        advancedSettings.setDt(device.getUid(), index + 1, getApplication());
                        return;
                    }
                }
                // Every other legacy case sends the raw index.
                advancedSettings.setDt(device.getUid(), index, getApplication());
                return;
            }
        }
        // Seconds follow the mapping in the Javadoc; only the T31LNew or T40L path at the end uses
        // them.
        int record_second;
        switch (index){
            case 0:
                record_second=5;
                break;
            case 1:
                record_second=10;
                break;
            case 2:
                record_second=20;
                break;
            case 3:
                record_second=30;
                break;
            default:
                record_second=0;
                break;
        }
        // Reached by newer firmware or record_plan 1 on other devices; the same plus-one rules
        // apply first.
        if(!DeviceUtil.isT31LNew(device.deviceInfo) && !DeviceUtil.isT40L(device.deviceInfo)){
            if (!device.deviceInfo.is4GDevice
                    || advancedSettings.compareVer(advancedSettings.firmwareVersion, "7.53")) {
                if (advancedSettings.compareVer(advancedSettings.firmwareVersion, "7.53")
                        || device.deviceInfo.deviceType < 3) {
                    advancedSettings.setDt(device.getUid(), index + 1, getApplication());
                    return;
                }
                if (advancedSettings.compareVer(advancedSettings.firmwareVersion4G, "1.29")) {
                    advancedSettings.setDt(device.getUid(), index + 1, getApplication());
                    return;
                }
            }
            // Reads device.advancedSettings rather than this class's field. A 4G device whose
            // third version number is 11 or more sends 4 for index 3, e.g. "x.y.12" with index 3
            // gives 4; every other case sends the index.
            int dt = Integer.parseInt(device.advancedSettings.firmwareVersion.split("\\.")[2]) >= 11
                    && device.deviceInfo.is4GDevice && index == 3 ? 4 : index;
            advancedSettings.setDt(device.getUid(), dt, getApplication());
            return;
        }
        // T31LNew and T40L devices receive seconds directly, e.g. index 2 sends 20, and deviceInfo
        // caches the same value.
        advancedSettings.setRecordDuration(record_second);
        device.deviceInfo.recduration=record_second;
    }
}
