/*
 * Runs an eSIM country switch for one device over Bluetooth and reports the outcome through
 * LiveData. startSwitch checks its inputs, optionally asks the server whether the old card still
 * has an active plan, then starts scanning and uploads the target region, and hands control to a
 * CountrySwitchController. The controller calls back through a SwitchHost for connection,
 * commands, device-info polling, timers and the final result, while EventBus handlers pass BLE
 * results back into it. Generation counters and the preparingSwitch flag let cancelSwitch drop
 * late server callbacks and stop a start that is still pending.
 */
package cn.sylato.device.ui.sim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import plan.ActiveCardChecker;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.BleAddStatePolicy;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleSendCountryCmdEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SetupUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_EsimRegion;
import com.sylato.serverapi.type.UbiaApiType_ReportEsimSwitchTargetRequest;
import com.sylato.serverapi.type.UbiaApiType_TryActivateEsimKeepalivePackageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddeEsimSwitchCountryViewModel extends BaseAbViewModel<DeviceRepository> {
    private static final String TAG = "EsimSwitchCountry";

    public AddeEsimSwitchCountryViewModel(@NonNull Application application, DeviceRepository deviceRepository) {
        super(application, deviceRepository);
    }

    /**
     * Device chosen by initExtraData from the first source whose uid matches selectUidStr;
     * reported ICCIDs are written back into it once the switch succeeds.
     */
    public Device currDevice;
    final public MutableLiveData<Integer> progressInteger = new MutableLiveData<>();
    /**
     * Holds ON_RUNNING, RESULE_SUCCESS or RESULE_FAILED; every failure or finish path sets
     * detailTvShow before this.
     */
    final public MutableLiveData<Integer> resultCheckFinish = new MutableLiveData<>();

    final public MutableLiveData<String> detailTvShow = new MutableLiveData<>();
    public String selectUidStr;
    public final static int ON_RUNNING = 0;
    public final static int RESULE_SUCCESS = 1;
    public final static int RESULE_FAILED = 2;

    public int countryCode;
    public String countryIso;
    public String oldIccid;
    public boolean oldCardCaptured;
    public boolean fromDeviceAdd;
    private Disposable cardServicesRequest;
    private Disposable switchUploadRequest;
    /**
     * True from the moment startSwitch passes validation until the old-card query finishes or
     * cancelSwitch clears it; it blocks a second start in that window.
     */
    private boolean preparingSwitch;
    public final MutableLiveData<Boolean> oldCardHasActivePlan = new MutableLiveData<>();
    /**
     * Regions cached for oldIccid, reloaded at each BLE start; the entry whose normalized country
     * equals countryIso supplies the region code to upload.
     */
    private List<UbiaApiType_EsimRegion> switchRegions = Collections.emptyList();
    /**
     * Main-looper handler that runs the controller's delayed steps, so those steps and the
     * LiveData writes stay on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when this ViewModel started the scan itself, so stopOwnedScan never stops a scan
     * that was already running.
     */
    public boolean ownsScan;
    private boolean deviceInfoMismatchLogged;
    private boolean reconnectLogged;
    /**
     * Tri-state: null means no poll yet, otherwise the last write result, so a log line is written
     * only when the result changes.
     */
    private Boolean lastDeviceInfoWriteAccepted;

    /**
     * Must run after selectUidStr is set; it picks BleManager's device first, then AddevConfig's,
     * and only then builds a Device.
     */
    public void initExtraData() {
        if (BleManager.currDevice != null && SetupUtil.isSameDeviceUid(BleManager.currDevice.getUid(), selectUidStr)) {
            //检查手机上保存的device是否是当前选择的
            currDevice = BleManager.currDevice;
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);

        }else if(AddevConfig.get().currDevice != null && SetupUtil.isSameDeviceUid(AddevConfig.get().currDevice.getUid(), selectUidStr)){
            AddevConfig config = AddevConfig.get();
            currDevice = config.currDevice;
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);
        }else if(!TextUtils.isEmpty(selectUidStr) && selectUidStr.length() > 6) {
            currDevice = new Device(selectUidStr, getApplication());
        }else{
            //其他情况全部虚拟一个Device
            currDevice = new Device(getApplication());
        }
        // The old ICCID is captured only once, because onSwitchDeviceInfo later overwrites the
        // iccid on these same device objects with the new card's value.
        if (!oldCardCaptured) {
            oldCardCaptured = true;
            if (TextUtils.isEmpty(oldIccid)) {
                oldIccid = getMatchingDeviceIccid(BleManager.currDevice);
            }
            if (TextUtils.isEmpty(oldIccid)) {
                oldIccid = getMatchingDeviceIccid(AddevConfig.get().currDevice);
            }
        }
    }

    /**
     * Reads the eSIM EID from the device list entry for selectUidStr and returns an empty string
     * when the device, its info or the EID is missing.
     */
    private String getDeviceEsimEid() {
        Device device = DeviceManagerment.getDeviceFromDeviceList(selectUidStr);
        if (device != null && device.deviceInfo != null && !TextUtils.isEmpty(device.deviceInfo.esim_eid)) {
            return device.deviceInfo.esim_eid;
        }
        return "";
    }

    /**
     * Connected means BleManager has a ready GATT session id above zero for this uid.
     */
    private boolean isTargetConnected() {
        return BleManager.getReadyGattSessionId(selectUidStr) > 0;
    }

    /**
     * Example: "ABCDEF" matches "abcdefXYZ", since the shorter length is 6 and the first six
     * letters agree, but "ABCDEFG" does not match "abcdefgh".
     */
    private boolean matchesUid(String uid) {
        // When the shorter uid has exactly six characters, a case-insensitive six-character prefix match counts.
        return !TextUtils.isEmpty(selectUidStr) && !TextUtils.isEmpty(uid)
                && (selectUidStr.equalsIgnoreCase(uid)
                || (Math.min(selectUidStr.length(), uid.length()) == 6
                && selectUidStr.regionMatches(true, 0, uid, 0, 6)));
    }

    /**
     * The message is set before RESULE_FAILED so the text is already in place when observers see
     * the result change.
     */
    private void failBeforeStart(String message) {
        switchFlow.cancel();
        stopOwnedScan();
        detailTvShow.setValue(message);
        resultCheckFinish.setValue(RESULE_FAILED);
    }

    /**
     * Calls onFinished exactly once on each path that ends here; the early return for an in-flight
     * query leaves that request's own callback to continue.
     */
    private void queryOldCardServices(Runnable onFinished) {
        if (fromDeviceAdd) {
            LogUtils.iTag(TAG, "未绑定设备添加，跳过旧卡套餐查询，uid=" + selectUidStr);
            onFinished.run();
            return;
        }
        // A cached answer from an earlier query is reused without asking the server again.
        if (oldCardHasActivePlan.getValue() != null) {
            onFinished.run();
            return;
        }
        if (cardServicesStarted) {
            return;
        }
        cardServicesStarted = true;
        // Each query takes a new generation, and cancelSwitch bumps the counter, so a response
        // arriving after a cancel fails the check below and is ignored.
        int requestGeneration = ++cardServicesGeneration;
        // Without an ICCID the server cannot be asked, so the old card is treated as having no
        // active plan and the switch goes on.
        if (TextUtils.isEmpty(oldIccid)) {
            LogUtils.wTag(TAG, "old card query skipped: missing ICCID, uid=" + selectUidStr);
            oldCardHasActivePlan.setValue(false);
            onFinished.run();
            return;
        }
        UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
        request.iccids = Collections.singletonList(oldIccid);
        // The EID is added only when the device list has one; otherwise the request carries just
        // the ICCID.
        Device device = DeviceManagerment.getDeviceFromDeviceList(selectUidStr);
        if (device != null && device.deviceInfo != null && !TextUtils.isEmpty(device.deviceInfo.esim_eid)) {
            request.esim_eids = new ArrayList<>();
            request.esim_eids.add(device.deviceInfo.esim_eid);
            LogUtils.iTag(TAG, "callCardServices , esim_eid=" + selectUidStr + device.deviceInfo.esim_eid);
        }
        LogUtils.iTag(TAG, "callCardServices start, uid=" + selectUidStr + ",oldIccid=" + oldIccid + ",generation=" + requestGeneration);
        cardServicesRequest = ServerApiClient.getApiService().callCardServices(request)
                .subscribeOn(Schedulers.io())
                .timeout(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Drops a stale response so it neither overwrites the LiveData nor restarts a
                    // switch that was cancelled.
                    if (requestGeneration != cardServicesGeneration) {
                        return;
                    }
                    cardServicesRequest = null;
                    // Only a response with code 0 counts as plan information; a null or non-zero
                    // response is treated as no active plan.
                    boolean hasPlanInfo = response != null && response.getCode() == 0;
                    boolean hasActivePlan = hasPlanInfo && ActiveCardChecker.hasActiveService(response.getData());
                    LogUtils.iTag(TAG, "callCardServices result, uid=" + selectUidStr
                            + ",oldIccid=" + oldIccid
                            + ",code=" + (response == null ? null : response.getCode())
                            + ",hasActive=" + hasActivePlan
                            + ",basicTipFallback=" + !hasPlanInfo);
                    if (hasPlanInfo && response.getData() != null && response.getData().items != null) {
                        for (UbiaApiType_CardService service : response.getData().items) {
                            LogUtils.dTag(TAG, "old card service is_active=" + (service == null ? null : service.is_active));
                        }
                    }
                    oldCardHasActivePlan.setValue(hasActivePlan);
                    onFinished.run();
                }, throwable -> {
                    if (requestGeneration != cardServicesGeneration) {
                        return;
                    }
                    cardServicesRequest = null;
                    // A failed query still lets the country switch continue.
                    LogUtils.wTag(TAG, "callCardServices failed; show basic success tip, uid=" + selectUidStr
                            + ",oldIccid=" + oldIccid
                            + ",error=" + throwable.getClass().getSimpleName()
                            + ",message=" + throwable.getMessage());
                    oldCardHasActivePlan.setValue(false);
                    onFinished.run();
                });
    }

    /**
     * Any RuntimeException during setup ends the attempt through failBeforeStart, so a partly
     * started scan is stopped and the UI gets a failure result.
     */
    private void startBleSwitch() {
        try {
            if (!BleManager.isInitBle) {
                BleManager.initBle(getApplication());
            }
            // A scan is started only when none is running, and ownsScan records that this
            // ViewModel must stop it later.
            if (!BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
                ownsScan = true;
                BleManager.startScanBle();
            }
            switchRegions = EsimRegionRepairPolicy.getCachedRegions(oldIccid);
            // These log throttles and the last write state are reset at each start, so the first
            // reconnect and the first poll are always logged.
            deviceInfoMismatchLogged = false;
            reconnectLogged = false;
            lastDeviceInfoWriteAccepted = null;
            String regionCode = null;
            LogUtils.iTag(TAG, "startSwitch 启动目标卡确认，目标国家=" + countryIso
                    + "，缓存地区数=" + switchRegions.size());
            // The loop does not break, so when several cached regions share the target country the
            // last one sets regionCode; with no match it stays null and the upload is skipped.
            for (UbiaApiType_EsimRegion region : switchRegions) {
                if (countryIso.equals(EsimRegionRepairPolicy.normalizeCountry(region.country_region_code))) {
                    regionCode = EsimRegionRepairPolicy.normalizeCountry(region.country_region_code);
                    LogUtils.iTag(TAG, "本轮目标地区，国家=" + countryIso + "，地区码="
                            + region.lbs_code + "，旧卡=" + oldIccid + "，目标卡=" + region.iccid);
                }
            }
            // The server upload is best effort: its failure is logged and the Bluetooth switch
            // still starts.
            try {
                uploadSwitchCountryToServer(getDeviceEsimEid(), regionCode);
            } catch (RuntimeException exception) {
                LogUtils.wTag(TAG, "country upload start failed, continue BLE, uid=" + selectUidStr, exception);
            }
            // Cached device info is discarded before starting, so the polls read values reported
            // after the country change.
            BleDeviceInfoTask.invalidateReusableInfo();
            switchFlow.start();
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "Cannot start country switch", exception);
            failBeforeStart(getString(R.string.main_update_failed_please_restart_your_device));
        }
    }

    /**
     * Clears ownsScan before stopping, so a second call does nothing even if stopScanBle throws.
     */
    private void stopOwnedScan() {
        if (ownsScan) {
            ownsScan = false;
            try {
                BleManager.stopScanBle();
            } catch (RuntimeException exception) {
                LogUtils.eTag(TAG, "Cannot stop BLE scan", exception);
            }
        }
    }

    /**
     * Bridges the controller to BleManager, BleGattModel, the main handler and the LiveData
     * fields; every decision about sequencing is left to the controller.
     */
    private final CountrySwitchController switchFlow = new CountrySwitchController(
            new CountrySwitchController.SwitchHost() {
                @Override
                public boolean isConnected() {
                    return isTargetConnected();
                }

                @Override
                public void reconnect() {
                    try {
                        // Connection is tried only when Bluetooth is on and BleManager knows a
                        // device for this uid; otherwise the call returns without doing anything.
                        if (BleManager.isEnableBle()
                                && BleManager.getBluetoothDevice(selectUidStr) != null) {
                            if (!reconnectLogged) {
                                reconnectLogged = true;
                                LogUtils.iTag(TAG, "开始连接目标 GATT，uid=" + selectUidStr + "，目标国家=" + countryIso);
                            }
                            BleManager.connectGattDevice(selectUidStr);
                        }
                    } catch (SecurityException exception) {
                        LogUtils.eTag(TAG, "Bluetooth permission revoked", exception);
                    }
                }

                @Override
                public boolean isNoSleepReady() {
                    return BleGattModel.getInstance().setDeviceNoSleep();
                }

                @Override
                public boolean sendCountryCommand(int country) {
                    LogUtils.dTag(TAG, "发送设置或查询 国家指令 country command=" + country + ", country=" + countryCode);
                    return BleGattModel.getInstance().sendCountryCodeCmd(country, countryCode);
                }

                @Override
                public boolean isDeviceInfoReady() {
                    try {
                        if (!isTargetConnected()) {
                            return false;
                        }
                        // Returns whether the device-info request write was accepted; the reply
                        // itself arrives later through onSwitchDeviceInfo.
                        boolean sent = BleGattModel.getInstance().startGetDeviceInfo(is4G);
                        // Reaching a connected poll re-arms the reconnect log, so the next
                        // reconnect after a drop is logged again.
                        reconnectLogged = false;
                        if (lastDeviceInfoWriteAccepted == null || lastDeviceInfoWriteAccepted != sent) {
                            LogUtils.iTag(TAG, "轮询读取设备信息，uid=" + selectUidStr
                                    + "，已发送=" + sent + "，目标国家=" + countryIso
                                    + "，is4G=" + is4G);
                            lastDeviceInfoWriteAccepted = sent;
                        }
                        return sent;
                    } catch (SecurityException exception) {
                        // A lost permission is logged only when the previous poll had not already
                        // failed, and the poll is then reported as not ready.
                        if (!Boolean.FALSE.equals(lastDeviceInfoWriteAccepted)) {
                            LogUtils.eTag(TAG, "读取设备信息时蓝牙权限失效", exception);
                        }
                        lastDeviceInfoWriteAccepted = false;
                        return false;
                    }
                }

                @Override
                public void closeSession() {
                    // Removes every delayed command posted through post, since they all use this
                    // one handler.
                    handler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onSwitchFinished(boolean success) {
                    LogUtils.iTag(TAG, "国家切换流程结束，uid=" + selectUidStr
                            + "，目标国家=" + countryIso
                            + "，成功=" + success);
                    stopOwnedScan();
                    if (success) {
                        // The success report goes out only on success and does not affect the
                        // result shown to the user.
                        reportSwitchCountrySuccessToServer();
                    }
                    detailTvShow.setValue(success
                            ? getString(R.string.main_esim_updated_successfully, getCountryName())
                            : getString(R.string.main_update_failed_please_restart_your_device));
                    resultCheckFinish.setValue(success ? RESULE_SUCCESS : RESULE_FAILED);
                }

                @Override
                public void reportProgress(int progress) {
                    progressInteger.setValue(progress);
                }

                @Override
                public void post(Runnable command, long delayMillis) {
                    handler.postDelayed(command, delayMillis);
                }

                @Override
                public void log(String message) {
                    LogUtils.iTag(TAG, message + "，uid=" + selectUidStr + "，目标国家=" + countryIso);
                }

                @Override
                public long elapsedMs() {
                    return SystemClock.elapsedRealtime();
                }
            });

    public boolean isRelay4G = false;
    public boolean isBle = false;
    public boolean is4G = false;

    /**
     * Set when an old-card query is first issued; cancelSwitch clears it only while no answer has
     * been cached, so a later start can query again.
     */
    public boolean cardServicesStarted;
    public int cardServicesGeneration;
    private int switchUploadGeneration;

    /**
     * Returns the ICCID only from a device whose uid matches the selected one; a null device,
     * missing info or a different uid gives null.
     */
    public String getMatchingDeviceIccid(Device device) {
        return device != null && device.deviceInfo != null && matchesUid(device.getUid())
                ? device.deviceInfo.iccid
                : null;
    }

    /**
     * Writes the new ICCID only into a device whose uid matches, leaving unrelated devices
     * untouched.
     */
    private void updateSwitchedIccid(Device device, String iccid) {
        if (device != null && device.deviceInfo != null && matchesUid(device.getUid())) {
            device.deviceInfo.iccid = iccid;
        }
    }

    /**
     * drivenByView must be true; a call with false fails straight away and shows the Bluetooth
     * message.
     */
    public void startSwitch(boolean drivenByView) {
        // Repeated calls are ignored while a query is pending or the controller is still running.
        if (preparingSwitch || switchFlow.isActive()) {
            return;
        }
        progressInteger.setValue(0);
        resultCheckFinish.setValue(ON_RUNNING);
        detailTvShow.setValue(getString(R.string.main_please_do_not_move_the_device_or_leave));
        // Checks that the uid has at least six characters, that countryIso is one of Locale's
        // two-letter ISO codes and that countryCode lies in 0 to 255, before any Bluetooth work.
        if (TextUtils.isEmpty(selectUidStr) || selectUidStr.length() < 6
                || !Arrays.asList(Locale.getISOCountries()).contains(countryIso)
                || countryCode < 0 || countryCode > 255) {
            failBeforeStart(getString(R.string.main_update_failed_please_restart_your_device));
            return;
        }
        if (!drivenByView || !BleManager.isEnableBle()) {
            failBeforeStart(getString(R.string.main_update_failed_please_restart_your_device));
            getHelper().showMessage(getString(R.string.add_bluetooth_permissions_not_enabled));
            return;
        }
        preparingSwitch = true;
        // The check on preparingSwitch lets cancelSwitch, called while the old-card query is in
        // flight, stop the BLE start when the query later finishes.
        Runnable proceed = () -> {
            if (!preparingSwitch) {
                return;
            }
            preparingSwitch = false;
            startBleSwitch();
        };
        try {
            queryOldCardServices(proceed);
        } catch (RuntimeException exception) {
            LogUtils.wTag(TAG, "old card query start failed; cache basic success tip", exception);
            oldCardHasActivePlan.setValue(false);
            proceed.run();
        }
    }

    /**
     * Example: countryIso "FR" with an English default locale gives "France"; the country name is
     * used in the success message.
     */
    public String getCountryName() {
        return new Locale("", countryIso).getDisplayCountry(Locale.getDefault());
    }


    @Override
    public void onCleared() {
        // Stops any pending work before unregistering, so no late callback reaches a ViewModel
        // that has been cleared.
        cancelSwitch();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onCleared();
    }

    /**
     * Safe to call at any stage: it clears the pending start, invalidates both server callbacks
     * through their generations, disposes the requests, cancels the controller and stops an owned
     * scan.
     */
    public void cancelSwitch() {
        preparingSwitch = false;
        switchUploadGeneration++;
        if (switchUploadRequest != null) {
            switchUploadRequest.dispose();
            switchUploadRequest = null;
            LogUtils.iTag(TAG, "cancel switch country upload, uid=" + selectUidStr);
        }
        cardServicesGeneration++;
        // A cached plan answer is kept, so a restart reuses it instead of querying again.
        if (oldCardHasActivePlan.getValue() == null) {
            cardServicesStarted = false;
        }
        if (cardServicesRequest != null) {
            LogUtils.iTag(TAG, "cancel old card query, uid=" + selectUidStr + ",oldIccid=" + oldIccid);
            cardServicesRequest.dispose();
            cardServicesRequest = null;
        }
        switchFlow.cancel();
        stopOwnedScan();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // EventBus throws when an object is registered twice, so registration is guarded;
        // onCleared unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addSubscribe(RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleDialogEventBus -> bleDialogEventBus.getDevice(),
                        throwable -> LogUtils.eTag(TAG, "BLE broadcast error", throwable)));
    }

    /**
     * Passes the status of the country command reply straight to the controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryResult(BleSendCountryCmdEvent event) {
        switchFlow.onCountryResult(event.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceInfo(BleDeviceInfoDataEvent event) {
        // Only device-info events for this device, in Bluetooth mode, and inside the controller's
        // device-info window are used.
        if (event == null || !isBle || !matchesUid(event.getUid())) {
            return;
        }
        if (!switchFlow.inDeviceInfoWindow()) {
            return;
        }
        // State handed to the switch flow: 1 ready, 0 still checking, 2 failed.
        int status;
        int error4GStatus = event.error_4g_status;

        // Outside the add flow any non-zero 4G error counts as failure; inside it the add-state
        // policy can also return the still-checking state 0.
        if (!fromDeviceAdd) {
            status = error4GStatus == 0
                    ? 1
                    : 2;
            LogUtils.iTag(TAG, "切换国家主动查询，非添加设备 work_status=" + event.getWork_status()
                    + ",state=" + status + ",error_4g_status=" + error4GStatus);
        } else {
            BleAddStatePolicy.Action action = BleAddStatePolicy.evaluate4GStatus(error4GStatus);
            status = action == BleAddStatePolicy.Action.CONTINUE
                    ? 1
                    : action == BleAddStatePolicy.Action.CHECKING
                    ? 0
                    : 2;
            LogUtils.iTag(TAG, "切换国家主动查询，work_status=" + event.getWork_status()
                    + ",state=" + status + ",action=" + action + ",error_4g_status=" + error4GStatus);
        }

        // Only on the ready state is the reported ICCID copied into every matching device object,
        // so they reflect the new card.
        if (status == 1) {
            updateSwitchedIccid(currDevice, event.getIccid());
            updateSwitchedIccid(BleManager.currDevice, event.getIccid());
            updateSwitchedIccid(AddevConfig.get().currDevice, event.getIccid());
        }
        switchFlow.onDeviceStatus(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceV2StateEvent(BleDeviceStateEvent_V2 event) {
        // Events for other devices, outside Bluetooth mode or outside the controller's fallback
        // window are dropped.
        if (event == null || !isBle || !matchesUid(event.getUid()) || !switchFlow.inFallbackWindow()) {
            return;
        }
        event.getStatus();
    }


    public void uploadSwitchCountryToServer(String esimEid, String countryRegionCode) {
        // Example: "US" passes, but a null code (no cached region matched) or a lowercase "us" is
        // logged and not uploaded.
        if (countryRegionCode == null || !countryRegionCode.matches("[A-Z]{2}")) {
            LogUtils.eTag(TAG, "invalid switch target country region code, country=" + countryIso
                    + ",country_region_code=" + countryRegionCode);
            return;
        }
        // A newer upload replaces any earlier one still in flight.
        if (switchUploadRequest != null) {
            switchUploadRequest.dispose();
        }
        // The generation ties each response to this upload; a later upload or cancelSwitch makes
        // older responses return early.
        int generation = ++switchUploadGeneration;
        UbiaApiType_TryActivateEsimKeepalivePackageRequest request = new UbiaApiType_TryActivateEsimKeepalivePackageRequest();
        request.device_id = selectUidStr;
        request.src_iccid = oldIccid;
        request.esim_eid = esimEid == null ? "" : esimEid;
        request.target_country_region_code = countryRegionCode;
        LogUtils.iTag(TAG, "uploadSwitchCountryToServer start, uid=" + selectUidStr
                + ",target=" + countryIso + ",country_region_code=" + countryRegionCode
                + ",generation=" + generation);

        switchUploadRequest = ServerApiClient.getApiService()
                .callTryActivateEsimKeepalivePackage(request)
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (generation != switchUploadGeneration) return;
                    LogUtils.iTag(TAG, "uploadSwitchCountryToServer result, uid=" + selectUidStr
                            + ",generation=" + generation
                            + ",code=" + (response == null ? "null" : response.getCode()));
                    switchUploadRequest = null;
                }, throwable -> {
                    if (generation != switchUploadGeneration) return;
                    LogUtils.wTag(TAG, "uploadSwitchCountryToServer failed, continue BLE, uid="
                            + selectUidStr + ",generation=" + generation, throwable);
                    switchUploadRequest = null;
                });
    }

    /**
     * Reports the finished switch using the normalized countryIso and the EID from the device
     * list, and skips the report when either target value is empty.
     */
    private void reportSwitchCountrySuccessToServer() {
        String uid = selectUidStr;
        String countryRegionCode = EsimRegionRepairPolicy.normalizeCountry(countryIso);
        if (TextUtils.isEmpty(uid) || countryRegionCode.isEmpty()) {
            LogUtils.wTag(TAG, "skip switch success report: invalid target, uid=" + uid + ",country=" + countryIso);
            return;
        }
        try {
            UbiaApiType_ReportEsimSwitchTargetRequest request = new UbiaApiType_ReportEsimSwitchTargetRequest();
            request.device_id = uid;
            request.esim_eid = getDeviceEsimEid();
            request.target_country_region_code = countryRegionCode;
            LogUtils.iTag(TAG, "report switch success start, uid=" + uid + ",target=" + countryRegionCode);
            // The subscription is not stored, so cancelSwitch cannot dispose it; both callbacks
            // only log, so no main-thread hop is needed.
            ServerApiClient.getApiService().callReportEsimSwitchTarget(request)
                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .subscribe(response -> LogUtils.iTag(TAG, "report switch success result, uid=" + uid
                                    + ",target=" + countryRegionCode
                                    + ",code=" + (response == null ? "null" : response.getCode())),
                            throwable -> LogUtils.wTag(TAG, "report switch success failed, uid=" + uid
                                    + ",target=" + countryRegionCode, throwable));
        } catch (RuntimeException exception) {
            LogUtils.wTag(TAG, "report switch success start failed, uid=" + uid + ",target=" + countryRegionCode, exception);
        }
    }
}
