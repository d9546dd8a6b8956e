/*
 * Keeps the PTZ settings screen's AI-tracking switch and home-position (watch point) state in step
 * with a connected camera. A toggle goes through requestAiTracking and setAiTracking, which write
 * the setting, set the pending flags, and schedule a readback after one second and a timeout after
 * ten seconds. Device replies reach onHomePositionResponse as RxBus events on the main thread. A
 * readback that matches the request leads to a home-position query, and the watch-status reply
 * then decides whether the home-position dialog event fires. The pending flags are shared by the
 * handler callbacks and the event handler, and device and uid must be set before any of them run.
 */
package cn.sylato.device;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.device.repository.SettingsRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.SharedPreferencesMaganger;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceSettingPtzViewModel extends BaseAbViewModel<SettingsRepository> {

    private final String TAG = "DeviceSettingViewModel@" + Integer.toHexString(hashCode());

    public String uid;

    public byte[] settingData;

    public Device device;

    public AdvancedSettings advancedSettings;

    public ObservableField<Integer> aiVisibility = new ObservableField<>(0);
    public ObservableField<Integer> speedVisibility = new ObservableField<>(0);
    public ObservableField<Integer> calibrationVisibility = new ObservableField<>(0);
    /**
     * Holds 0 or 1 for the tracking switch; written only by setAiTracking and
     * refreshAiTrackingState.
     */
    public ObservableField<Integer> aiTrackingChecked = new ObservableField<>(0);
    public ObservableField<Integer> isSupportWatch = new ObservableField<>(0);
    public ObservableField<Integer> watchGuardPointSet = new ObservableField<>(0);
    /**
     * Set to 1 when the preset id stored for camera 0 is found in the device's preset list reply.
     */
    public ObservableField<Integer> presetGuardPointSet = new ObservableField<>(0);
    /**
     * Bound to the main looper so these callbacks run on the same thread as the RxBus handler, and
     * the flags are never changed concurrently.
     */
    private final Handler trackingHandler = new Handler(Looper.getMainLooper());
    /**
     * Asks the device for its advanced settings again; it is posted one second after a write, or
     * run at once when a matching event arrives while waiting.
     */
    private final Runnable trackingReadback = () -> {
        if (isOnActive && this.waitingForTrackingReadback && device != null) {
            device.advancedSettings.getAdvancedSettings();
        }
    };
    /**
     * Fires ten seconds after the latest request and clears every pending flag so the switch
     * cannot stay stuck, then recomputes the switch from the device's current values.
     */
    private final Runnable trackingTimeout = () -> {
        waitingForTrackingReadback = false;
        homePositionDialogPending = false;
        watchCleanupPending = false;
        trackingEnableSession = false;
        refreshAiTrackingState();
    };
    /**
     * The 0/1 tracking value most recently written; a readback only counts as confirmed when
     * humanTrace equals it.
     */
    private int requestedTracking;
    private boolean waitingForTrackingReadback;
    private boolean watchCleanupPending;
    private boolean homePositionDialogPending;
    private boolean trackingEnableSession;
    /**
     * True only after a successful watch-status reply since the last query, so stale watch values
     * are not trusted.
     */
    private boolean watchStatusReady;
    /**
     * Recomputed whenever any of the three observed fields changes; it returns 0 (View.VISIBLE)
     * only when tracking is checked, watch is supported and the watch point is enabled, otherwise
     * 8 (View.GONE).
     */
    public ObservableField<Integer> changeHomePositionVisibility = new ObservableField<Integer>(aiTrackingChecked, isSupportWatch, watchGuardPointSet) {
        @Override
        public Integer get() {
            return device != null
                    && Integer.valueOf(1).equals(aiTrackingChecked.get())
                    && isSupportWatch()
                    && hasEnabledHomePosition()
                    ? 0 : 8;
        }
    };

    public UIChangeObservable uc = new UIChangeObservable();


    public DeviceSettingPtzViewModel(@NonNull Application application, SettingsRepository model) {
        super(application);
    }

    public DeviceSettingPtzViewModel(@NonNull Application application) {
        super(application);
    }


    //界面的观察者
    public class UIChangeObservable {
        public SingleLiveEvent<Void> showCalibrationDialogEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Integer> aiTrackOnClickEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Void> changeHomePositionClickEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showHomePositionDialogEvent = new SingleLiveEvent<>();
    }

    /**
     * Each command only posts a UI event; the view decides what follows.
     */
    public BindingCommand aiTraceOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.aiTrackOnClickEvent.postCall();
        }
    });

    public BindingCommand ptzOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.showCalibrationDialogEvent.postCall();
        }
    });

    public BindingCommand changeHomePositionOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.changeHomePositionClickEvent.postCall();
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The main-thread observer keeps every flag change on the handler's thread.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onHomePositionResponse(e)));
    }

    private void onHomePositionResponse(IoCtrlEvent event) {
        // Ignores replies when the screen is inactive, the device is missing or disconnected, the
        // event belongs to another session id, or there is no payload.
        if (!isOnActive || device == null ||
                !device.isConnectSuccess() || event.getSid() != device.getSid() || event.getData() == null)
            return;

        byte[] data = event.getData();
        switch (event.getCommand()) {
            case 515: {
                if (waitingForTrackingReadback) {
                    // Removing the scheduled readback before running it now prevents a second,
                    // duplicate settings request.
                    trackingHandler.removeCallbacks(trackingReadback);
                    trackingReadback.run();
                }
                break;
            }
            case 961: {
                // Only payloads longer than 270 bytes with byte 48 equal to 126 are parsed as
                // advanced settings; others are dropped.
                if (data.length > 270 && data[48] == 126) {
                    IOTypeRespHelper.onGetAdvancedSettings(device, data, uid);
                    isSupportWatch.set(DeviceUtil.isSupportWatch(device.deviceInfo) ? 1 : 0);
                    // For example, with requested 1 and a reply with humanTrace 1, the wait ends,
                    // an enable request goes on to query the home position, and the timeout is
                    // cancelled if nothing else is pending.
                    if (waitingForTrackingReadback && device.advancedSettings.humanTrace == requestedTracking) {
                        waitingForTrackingReadback = false;
                        trackingHandler.removeCallbacks(trackingReadback);
                        if (homePositionDialogPending) {
                            queryHomePosition();
                        }
                        finishTrackingRequestIfReady();
                    }
                    // Runs even without a match, so the switch keeps showing the requested value
                    // while the wait continues.
                    refreshAiTrackingState();
                }
                break;
            }
            case 8475: {
                UBIA_IO_GetPtzWatchPresetResp resp = UBIA_IO_GetPtzWatchPresetResp.parse(data);
                // Only a zero result for camera index 0 is accepted; other replies leave the watch
                // state not ready.
                if (resp != null && resp.iResult == 0 && resp.cameraIndex == 0) {
                    watchGuardPointSet.set(resp.ucEnable == 1 ? 1 : 0);
                    watchStatusReady = true;
                    refreshAiTrackingState();
                    maybeShowHomePositionDialog();
                }
                break;
            }
            case 8473:
                // Handled only when setAiTracking issued the watch cleanup; a little-endian int of
                // 0 in the first four bytes counts as success.
                if (watchCleanupPending) {
                    watchCleanupPending = false;
                    if (data.length >= 4 && Packet.byteArrayToInt_Little(data, 0) == 0) {
                        if (usesPresetWatch()) {
                            // Stores -1 as camera 0's preset so the next preset list reply finds
                            // no home position.
                            SharedPreferencesMaganger.setPtzWatchPreset(getApplication(), uid, 0, -1);
                            presetGuardPointSet.set(0);
                        }
                        watchGuardPointSet.set(0);
                    } else {
                        LogUtils.eTag(TAG, "error in  IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_SET_RESP");
                    }
                    // Re-queries on success or failure, so the shown state comes from the device
                    // rather than being assumed.
                    queryHomePosition();
                    refreshAiTrackingState();
                    finishTrackingRequestIfReady();
                }
                break;
            case 8467:
                // Accepted only with at least 384 bytes, an int at offset 384 that is absent or 0,
                // and, on is3Camera6Machine devices, byte 2 equal to 0.
                if (data.length >= 384 && (data.length < 388 || Packet.byteArrayToInt_Little(data, 384) == 0) &&
                        (!DeviceUtil.is3Camera6Machine(device.deviceInfo) || data[2] == 0)) {
                    int selectedPreset = SharedPreferencesMaganger.getPtzWatchPreset(getApplication(), uid, 0);
                    boolean present = IOTypeRespHelper.findWatchPreset(IOTypeRespHelper.parsePresetData(data), 0, selectedPreset) != null;
                    presetGuardPointSet.set(present ? 1 : 0);
                    maybeShowHomePositionDialog();
                }
                break;
            default:
                break;
        }
    }

    public void showDeviceInfo() {
        // Does not check device, so it must be set before this is called.
        isSupportWatch.set(DeviceUtil.isSupportWatch(device.deviceInfo) ? 1 : 0);
        refreshAiTrackingState();
    }

    public void requestAiTracking(boolean enable) {
        // The watch point is cleared only when tracking is turned off on iSQjDevice devices.
        boolean cleanupWatch = !enable && device != null && DeviceUtil.iSQjDevice(device.deviceInfo);
        setAiTracking(enable, cleanupWatch);
    }

    private void setAiTracking(boolean enable, boolean cleanupWatch) {
        // A new request is dropped while a readback or cleanup is still in flight; requests are
        // not queued.
        if (device == null || !device.isConnectSuccess() || waitingForTrackingReadback || watchCleanupPending) return;

        // The dialog can follow only an enable request.
        homePositionDialogPending = enable;
        trackingEnableSession = enable;
        waitingForTrackingReadback = true;
        requestedTracking = enable ? 1 : 0;
        aiTrackingChecked.set(enable ? 1 : 0);
        AdvancedSettings settings = device.advancedSettings;
        // Enabling also forces human detection on; disabling keeps the current human-detection
        // value and only changes tracking.
        settings.setHumanDet(enable ? 1 : settings.humanDet, requestedTracking, settings.rearPersonDetEnable);
        if (cleanupWatch && DeviceUtil.isSupportWatch(device.deviceInfo)) {
            watchCleanupPending = true;
            // Devices that use preset watch pass 0xfe as the third argument, and others pass 0.
            device.advancedSettings.setPtzPresetWatch(0, 0, usesPresetWatch() ? 0xfe : 0, 0);
        }
        trackingHandler.postDelayed(trackingReadback, 1000);
        // Removing the old timeout first restarts the ten-second window from this request.
        trackingHandler.removeCallbacks(trackingTimeout);
        trackingHandler.postDelayed(trackingTimeout, 10000);
    }

    /**
     * Drops all pending work and cached watch values, then re-reads both the settings and the
     * watch status from a connected device.
     */
    public void refreshGuardPointState() {
        homePositionDialogPending = false;
        trackingEnableSession = false;
        waitingForTrackingReadback = false;
        watchCleanupPending = false;
        trackingHandler.removeCallbacksAndMessages(null);
        watchGuardPointSet.set(0);
        presetGuardPointSet.set(0);
        watchStatusReady = false;
        refreshAiTrackingState();
        if (device != null && device.isConnectSuccess()) {
            device.advancedSettings.getAdvancedSettings();
            queryHomePosition();
        }
    }

    public void refreshAiTrackingState() {
        if (device == null) return;
        // While waiting, the requested value is shown so the switch does not flip back before the
        // device confirms.
        if (waitingForTrackingReadback) {
            aiTrackingChecked.set(requestedTracking);
            return;
        }
        // For example, with humanTrace 1, watch supported and no enable session, the switch stays
        // 0 until a watch-status reply reports the watch point enabled; during an enable session
        // it shows 1 straight away.
        int status = device.advancedSettings.humanTrace == 1
                && (trackingEnableSession
                || !DeviceUtil.isSupportWatch(device.deviceInfo)
                || watchStatusReady && Integer.valueOf(1).equals(watchGuardPointSet.get())) ? 1 : 0;
        aiTrackingChecked.set(status);
    }

    private void queryHomePosition() {
        // Clearing the ready flag makes the dialog wait for a fresh watch-status reply.
        watchStatusReady = false;
        // Devices without watch support have nothing to query, so the dialog decision is made at
        // once.
        if (!DeviceUtil.isSupportWatch(device.deviceInfo)) {
            maybeShowHomePositionDialog();
            return;
        }
        device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(0));
        // Preset-based devices also fetch the preset list, which the preset-list reply branch
        // checks against the stored preset.
        if (usesPresetWatch()) IOTypeRespHelper.getPresetList(device, 0);
    }

    public boolean hasEnabledHomePosition() {
        return device != null && isSupportWatch() && Integer.valueOf(1).equals(watchGuardPointSet.get());
    }

    public boolean isSupportWatch() {
        return Integer.valueOf(1).equals(isSupportWatch.get());
    }

    private boolean usesPresetWatch() {
        return DeviceUtil.isWatchInPreset(device.deviceInfo) && DeviceUtil.isSupportPreset(device.deviceInfo);
    }

    private void finishTrackingRequestIfReady() {
        // The timeout is cancelled only after the readback, cleanup and dialog decision have all
        // finished.
        if (!waitingForTrackingReadback && !watchCleanupPending && !homePositionDialogPending)
            trackingHandler.removeCallbacks(trackingTimeout);
    }

    private void maybeShowHomePositionDialog() {
        // Decides at most once per enable request, only after the readback is confirmed, tracking
        // is on and, for watch devices, fresh watch status has arrived.
        if (!homePositionDialogPending || waitingForTrackingReadback) return;
        if (device.advancedSettings.humanTrace != 1)
            return;
        if (isSupportWatch() && !watchStatusReady) return;
        homePositionDialogPending = false;
        // Watch devices show the dialog when no home position is enabled; other devices show it
        // only when isSupportDefaultWatchPoint holds.
        boolean show = isSupportWatch() ? !hasEnabledHomePosition() : DeviceUtil.isSupportDefaultWatchPoint(device.deviceInfo);
        if (show) uc.showHomePositionDialogEvent.postCall();
        finishTrackingRequestIfReady();
    }

    public void onCancelHomePositionDialog() {
        // Turns tracking back off without clearing the watch point; this is ignored while another
        // request is still in flight.
        setAiTracking(false, false);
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
        // Cancels the pending readback and timeout so they cannot run after the view model is
        // destroyed.
        trackingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void IOCtrlResultCallback(int sid, int avIndex, int IOCtrlType, byte[] data, int dataSize) {

    }


}
