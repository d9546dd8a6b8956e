/*
 * Drives the add-device screen: it collects nearby Bluetooth devices, learns their full uid and
 * iccid, and runs the server checks that decide how a 4G or eSIM device can be added. Scanned
 * devices go into devecesList, keyed by the first six uid characters, and are dropped two minutes
 * after their last scan time. Full identities arrive from a BleDeviceInfoTask or from EventBus
 * events and are written into selBleDevice and LocalDeviceDataStore. Card checks run as a chain of
 * reactive calls: checkBindIssue → getCardService → do4GPlanSmallRecharge → getServiceNoadd, each
 * publishing through MutableLiveData fields. onCreate registers with EventBus and onDestroy
 * unregisters, cancels the info task and clears pending handler work.
 */
package cn.sylato.device.ui.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.device.R;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleRedTeaFailReasonEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.utils.ThreadUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.manager.ErrorInfoManager;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_ESIMBindIssueEvent;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3Request;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddevMainViewModel extends BaseAbViewModel<DeviceRepository> {

    private final String TAG = "AddevMainVM";

    /**
     * Visibility window of 2 × 60 × 1000 = 120000 ms after a device's last recorded scan time;
     * getBleDeviceRemainingMs counts down from it.
     */
    private static final long BLE_DEVICE_VISIBLE_MS = 2 * 60 * 1000L;

    private DeviceRepository mRepository;
    /**
     * Rebuilt on every onStart from the static DeviceManagerment.BoxDeviceList; the online list is
     * only cleared here.
     */
    public List<Device> relayDeviceLists = new ArrayList<>();
    public List<Device> relayDeviceListsOnline = new ArrayList<>();

    public boolean isGetInfoFinish = false;

    /**
     * Device the UI picked from devecesList; setFullUidToDevice, onBleRedTeaFailReasonEvent and
     * updateESimInfo update it in place only when it is non-null.
     */
    public Device selBleDevice;
    /**
     * Posted on every onResume by checkBleDevResult: true when devecesList has at least one
     * device.
     */
    public MutableLiveData<Boolean> isHasScanResult = new MutableLiveData<>();
    /**
     * Set by do4GPlanSmallRecharge: true after activation or already-activated, false for the
     * not-found results; for any other outcome nothing is posted here and the chain moves on to
     * getServiceNoadd.
     */
    public MutableLiveData<Boolean> getSmallRechargeData = new MutableLiveData<>();

    /**
     * Scanned devices, deduplicated by addDeviceToList and pruned by removeExpiredBleDevices.
     */
    public ArrayList<Device> devecesList = new ArrayList<>();
    /**
     * Armed in onCreate and cleared on the first scan-registration failure, so a forced re-init is
     * tried at most once per onCreate.
     */
    private boolean isReOpenBle = false;
    public int selDeviceMode = 0;

    public String scanResultString = "";
    public String scanResultUid = "";
    /**
     * Set together with recharge5MPlanUid: true with the recharged uid on success, false with null
     * otherwise; both are reset in onCreate.
     */
    public boolean isRechargeFinish = false;
    public String recharge5MPlanUid = null;

    public boolean needForceInitBle = false;
    public boolean isAddRouterCamera = false;
    public boolean isSimPreinstalled = false;
    public String routerUid = "";

    /**
     * 记录uid与iccid 推送
     */
    public MutableLiveData<RedTeaCardPullEvent> mPullEventForAddData = new MutableLiveData<>();
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mGetUidIssueHasSimData = new MutableLiveData<>();
    /**
     * getDevicePayService posts null here whenever it does not go on to getServiceNoadd.
     */
    public MutableLiveData<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data> checkDevicePlanServiceData = new MutableLiveData<>();
    /**
     * Final result of the card-check chain: getServiceNoadd posts the reply data on code 0 and
     * null otherwise.
     */
    public MutableLiveData<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data> checkDevicePlanICCIDData = new MutableLiveData<>();
    /**
     * checkBindIssue posts here only for an unlimited-mode card, and posts null on a network
     * error; other replies continue the chain instead.
     */
    public MutableLiveData<UbiaApiType_QueryDeviceBindIssueReplyData.Data> mInfoForBindIssueData = new MutableLiveData<>();
    public String titleIM;

    public boolean isFromTimeout = false;
    public boolean isFromAPNTimeout = false;

    //4g卡套餐信息响应
    public UbiaApiType_CardServicesReplyData.Data cardServices4G;

    /**
     * Posted false by getCardService when the first card item reports is_ubia_card as false.
     */
    public MutableLiveData<Boolean> get4GCardServicesData = new MutableLiveData();

    //查询eSIM信息是否结束，不管成功失败
    public MutableLiveData<Boolean> getESimInfoFinishData = new MutableLiveData();

    /**
     * Main-looper handler for the delayed scan start and stopAdvertising; onDestroy removes all
     * its pending callbacks.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one info task is held; getBleDeviceInfo replaces it, and completion or cancel sets
     * it back to null.
     */
    private BleDeviceInfoTask bleDeviceInfoTask;

    /**
     * Each query method overwrites devUid and devIccid before sending, and BLE results also set
     * them. They therefore hold the most recent request's identity, not necessarily the identity
     * of the reply being handled.
     */
    public String devUid;

    public String devIccid;

    /**
     * The repository is kept for starting and releasing the Bluetooth scan.
     */
    public AddevMainViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application);
        this.mRepository = repository;
    }

    /**
     * Does nothing when no task is held; otherwise cancels it and drops the reference so a later
     * callback check sees no task.
     */
    private void cancelBleDeviceInfoTask() {
        if (bleDeviceInfoTask != null) {
            LogUtils.dTag(TAG, "cancelBleDeviceInfoTask ");
            bleDeviceInfoTask.cancel();
            bleDeviceInfoTask = null;
        }
    }

    /**
     * Uses postValue so it works from any thread.
     */
    private void checkBleDevResult() {
        if (!devecesList.isEmpty())
            isHasScanResult.postValue(true);
        else
            isHasScanResult.postValue(false);
    }

    /**
     * An empty uid is ignored entirely. A full uid is persisted and upgrades selBleDevice when the
     * selected device's short uid is contained in it; e.g. selected "AB12CD" and full "AB12CDXY99"
     * match. The iccid is only overwritten when non-empty, so an earlier value survives.
     */
    private void setFullUidToDevice(String uid, String iccid) {
        if (!TextUtils.isEmpty(uid)) {
            LocalDeviceDataStore.saveBleIdentity(getApplication(), uid, iccid);
            devUid = uid;
            devIccid = iccid;
            if (null != selBleDevice && uid.contains(selBleDevice.getUid())) {
                selBleDevice.setUid(uid);
                if (!TextUtils.isEmpty(iccid))
                    selBleDevice.deviceInfo.iccid = iccid;
                LocalDeviceDataStore.saveBleDevice(getApplication(), selBleDevice);
            }
        }
    }


    /**
     * getInstance is called before the static errorInfoManager field is read, and its return value
     * is discarded. The saved-error flag is copied into UserManager only when the manager exists.
     */
    private void sycErrorInfoState() {
        NewApiHttpClient.getInstance();
        ErrorInfoManager errorInfoManager = NewApiHttpClient.errorInfoManager;
        if (errorInfoManager != null) {
            UserManager.getInstance().setHasSaveApiError(errorInfoManager.isHasSaveApiError());
        }
    }

    /**
     * 添加到设备列表中
     */
    public boolean addDeviceToList(Device device) {
        // A null device or null uid leaves the list unchanged and returns false.
        if (null != device && null != device.getUid()) {
            if (devecesList == null)
                devecesList = new ArrayList<>();

            // The match key is the first six uid characters, or the whole uid when shorter. A
            // stored uid containing the key anywhere counts as the same device, so a six-character
            // scan result "AB12CD" and a later full uid "AB12CDXY99" share one slot.
            String newUid = device.getUid();
            if (newUid.length() > 6) {
                newUid = newUid.substring(0, 6);
            }

            for (int i = 0; i < devecesList.size(); i++) {
                Device dev = devecesList.get(i);
                if (null != dev && null != dev.getUid() && dev.getUid().contains(newUid)) {
                    // The newer device replaces the older entry in place, keeping list order;
                    // false means nothing was appended.
                    devecesList.set(i, device);
                    return false;
                }
            }
            devecesList.add(device);
            return true;
        }
        return false;
    }


    /**
     * 查询设备绑定问题，不限量卡直接返回结果，否则查询卡服务
     */
    @SuppressLint({})
    public void checkBindIssue(String deviceid, String eid) {

        // The call is skipped only when both values are empty; either one alone is sent.
        if (TextUtils.isEmpty(deviceid) && TextUtils.isEmpty(eid)) {
            return;
        }
        LogUtils.iTag(TAG, "checkBindIssue uid=" + deviceid + ",iccid=" + eid);
        devIccid = eid;
        devUid = deviceid;

        UbiaApiType_QueryDeviceBindIssueRequest request = new UbiaApiType_QueryDeviceBindIssueRequest();
        request.iccid = eid;
        request.uid = deviceid;
        // Work runs on the io scheduler and callbacks on the main thread. Any outcome other than
        // an unlimited-mode card falls through to getCardService, including a non-zero code, null
        // data or a parsing exception.
        ServerApiClient.getApiService().callQueryDeviceBindIssue(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    if (null != response) {
                        try {
                            if (response.getCode() == 0) {
                                UbiaApiType_QueryDeviceBindIssueReplyData.Data data = response.getData();
                                // is_unlimitmode_card is a Boolean, so it is null-checked before
                                // unboxing; only true ends the chain here.
                                if (null != data && null != data.is_unlimitmode_card && data.is_unlimitmode_card) {
                                    mInfoForBindIssueData.postValue(data);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // 如果无法判断则直接走老逻辑
                    getCardService(deviceid, eid);

                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    // On a network error the chain stops: null is posted and a message is shown
                    // instead of calling getCardService.
                    mInfoForBindIssueData.postValue(null);
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                });

    }

    /**
     * 增值套餐充值流程,并更新APP是否冲值完成
     */
    @SuppressLint({})
    public void do4GPlanSmallRecharge(String deviceid, String iccid) {
        // Reached from getCardService when the card is out of data or expired. Two results end the
        // chain with a posted answer; every other result, error code or failure clears the
        // recharge state and continues to getServiceNoadd.
        LogUtils.iTag(TAG, "do 4GPlan Small Recharge deviceid=" + deviceid + ",iccid=" + iccid);
        devIccid = iccid;
        devUid = deviceid;

        UbiaApiType_TryFixForAdd4gDeviceRequest request = new UbiaApiType_TryFixForAdd4gDeviceRequest();
        request.device_id = deviceid;
        request.iccid = iccid;
        ServerApiClient.getApiService().callTryFixForAdd4gDevice(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    if (null != response && response.getCode() == 0) {
                        try {
                            UbiaApiType_TryFixForAdd4gDeviceReplyData.Data data = response.getData();
                            if (null != data && null != data.result) {
                                LogUtils.iTag(TAG, "do 4GPlanS mall Recharge onSuccess,result=" + data.result);
                                // Success and already-activated are both treated as a finished
                                // recharge for this deviceid.
                                if ("1_activate_success".equals(data.result)
                                        || "7_already_activated".equals(data.result)) {
                                    isRechargeFinish = true;
                                    recharge5MPlanUid = deviceid;
                                    getSmallRechargeData.postValue(true);
                                    return;
                                } else if ("4_not_ubia".equals(data.result)
                                        || "3_iccid_not_exist".equals(data.result)) {
                                    isRechargeFinish = false;
                                    recharge5MPlanUid = null;
                                    getSmallRechargeData.postValue(false);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // Reached for null replies, non-zero codes, null result, unknown result
                    // strings or an exception in the block above.
                    isRechargeFinish = false;
                    recharge5MPlanUid = null;
                    getServiceNoadd(deviceid, iccid);

                }, throwable -> {
                    LogUtils.eTag(TAG, "do 4GPlan Small Recharge onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    isRechargeFinish = false;
                    recharge5MPlanUid = null;
                    getServiceNoadd(deviceid, iccid);

                });

    }

    public void getBleDeviceInfo(Context context, Device device, boolean forceInit, BleDeviceInfoTask.Callback callback) {
        LogUtils.dTag(TAG, "getBleDeviceInfo ");
        // Only one task runs at a time; an earlier request is cancelled so its callback never
        // competes with this one.
        cancelBleDeviceInfoTask();
        bleDeviceInfoTask = new BleDeviceInfoTask(context, device, forceInit, result -> {
            if (result.isSuccess()) {
                BleDeviceInfoDataEvent data = result.getData();
                setFullUidToDevice(data.getUid(), data.getIccid());
            }
            // The field is cleared before the callback runs, so a new task the callback starts
            // itself is not wiped out afterwards.
            bleDeviceInfoTask = null;
            if (callback != null) {
                callback.onResult(result);
            }
        });
        bleDeviceInfoTask.start();
    }

    public long getBleDeviceRemainingMs(Device device, long nowRealtimeMs) {
        // A missing device or a scan time of 0 or less returns 0, which callers treat as expired.
        long scanTimeMs = device == null ? 0L : BleManager.getBluetoothDeviceScanTime(device.getUid());
        if (scanTimeMs <= 0L) {
            return 0L;
        }
        // The +1 keeps a device visible through the full window. E.g. scan time 10000 and now
        // 130000 gives 10000 + 120000 + 1 − 130000 = 1 ms left; at 130001 it gives 0 and the
        // device expires. The caller in this class passes SystemClock.elapsedRealtime().
        return scanTimeMs + BLE_DEVICE_VISIBLE_MS + 1L - nowRealtimeMs;
    }

    public long removeExpiredBleDevices() {
        // One timestamp is used for the whole pass so every device is judged against the same
        // moment.
        long nowRealtimeMs = SystemClock.elapsedRealtime();
        // Stays −1 when the list is empty or every device was removed; otherwise it ends as the
        // smallest remaining time, e.g. 5000 and 3000 give 3000, usable as the delay before the
        // next prune.
        long nextExpireDelayMs = -1L;
        java.util.Iterator<Device> iterator = devecesList.iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            long remainingMs = getBleDeviceRemainingMs(device, nowRealtimeMs);
            if (remainingMs <= 0L) {
                iterator.remove();
                continue;
            }
            if (nextExpireDelayMs < 0 || remainingMs < nextExpireDelayMs) {
                nextExpireDelayMs = remainingMs;
            }
        }
        return nextExpireDelayMs;
    }

    /**
     * 获取CardServices 目前只针对4G卡，并进行套餐余量判断
     */
    @SuppressLint({})
    public void getCardService(String deviceid, String iccid) {
        LogUtils.iTag(TAG, "getCardService uid=" + deviceid + ",iccid=" + iccid);
        devIccid = iccid;
        devUid = deviceid;

        UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
        request.iccids = new ArrayList<>();
        // An empty iccid sends an empty list rather than an empty string.
        if (!TextUtils.isEmpty(iccid))
            request.iccids.add(iccid);

        ServerApiClient.getApiService().callCardServices(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        cardServices4G = response.getData();
                        if (null != cardServices4G && null != cardServices4G.items
                                && !cardServices4G.items.isEmpty()) {
                            UbiaApiType_CardService cardService = cardServices4G.items.get(0);
                            if (null != cardService) {
                                // 如果不是ubbia卡，直接到相关页面
                                if (null != cardService.is_ubia_card
                                        && !cardService.is_ubia_card) {
                                    get4GCardServicesData.postValue(false);
                                    return;
                                }
                                // A limited plan with bytes remaining, or a null byte count, skips
                                // the recharge.
                                if (!cardService.is_flowsize_unlimited) {
                                    // 限量套餐流量已用完时自动增值
                                    if (null != cardService.flow_bytes_left &&
                                            cardService.flow_bytes_left <= 0) {
                                        do4GPlanSmallRecharge(deviceid, iccid);
                                        return;
                                    }
                                } else {
                                    // 不限量套餐已过期且可增值时自动增值
                                    int cur = (int) (System.currentTimeMillis() / 1000);

                                    if (cardService.expired_utc != null && cur > cardService.expired_utc) {
                                        if (null != cardService.can_refill
                                                && cardService.can_refill) {
                                            do4GPlanSmallRecharge(deviceid, iccid);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached for a non-zero code, no items, a null first item, or a plan that
                    // needs no recharge.
                    getServiceNoadd(deviceid, iccid);

                }, throwable -> {
                    LogUtils.eTag(TAG, "getCardServices throwable:" + throwable.getMessage() + throwable.getCause());
                    // A failed call does not stop the chain; it continues straight to
                    // getServiceNoadd.
                    getServiceNoadd(deviceid, iccid);
                });

    }

    @SuppressLint({})
    public void getDevicePayService(String uid, String eid) {
        devIccid = eid;
        devUid = uid;
        UbiaApiType_GetCardFlowPackagesV3Request request = new UbiaApiType_GetCardFlowPackagesV3Request();
        request.device_uid = uid;
        request.token = getHelper().getConfig("TOKEN");
        ServerApiClient.getApiService().callGet4GPackagesPurchasableV3(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    if (null != response) {
                        try {
                            if (response.getCode() == 0) {
                                UbiaApiType_GetCardFlowPackagesV3ReplyData.Data data = response.getData();
                                // When purchasable packages exist, the flow goes on to
                                // getServiceNoadd. A successful reply with no packages, like a
                                // failed or errored reply, posts null.
                                if (data != null &&
                                        data.packages != null &&
                                        !data.packages.isEmpty()) {
                                    getServiceNoadd(uid, eid);
                                    return;
                                }
                                checkDevicePlanServiceData.postValue(null);
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    checkDevicePlanServiceData.postValue(null);

                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    checkDevicePlanServiceData.postValue(null);
                });

    }

    @SuppressLint({})
    public void getServiceNoadd(String uid, String iccid) {
        LogUtils.iTag(TAG, "getServiceNoadd uid=" + uid + ",iccid=" + iccid);
        devIccid = iccid;
        devUid = uid;

        UbiaApiType_Card4gPackagesDevNoAddRequest request = new UbiaApiType_Card4gPackagesDevNoAddRequest();
        request.uid = uid;
        request.iccid = iccid;

        ServerApiClient.getApiService().callCard4gPackagesDevNoAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    // With code 0 the data is posted as is, even when null, so observers must
                    // handle a null payload either way.
                    if (response.getCode() == 0) {
                        UbiaApiType_Card4gPackagesDevNoAddReplyData.Data data = response.getData();
                        checkDevicePlanICCIDData.postValue(data);
                    } else {
                        checkDevicePlanICCIDData.postValue(null);
                    }
                }, throwable -> {
                    checkDevicePlanICCIDData.postValue(null);
                });
    }

    /**
     * 添加设备
     */
    @SuppressLint({})
    public void getUidAddIssueInfo(String uid, String eid) {
        LogUtils.dTag(TAG, "getUidAddIssueInfo  uid：" + uid + ",esim_eid=" + eid);

        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        // The region code is resolved before the uid check, but nothing is sent when uid is empty
        // and then nothing is posted either.
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        request.uid = uid;
        // eid is optional; without it no eSIM event can match below, so the reply always ends in a
        // posted null.
        if (null != eid)
            request.esim_eid = eid;

        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(response -> {
                    if (null != response) {
                        try {
                            if (response.getCode() == 0) {
                                // The static pending event is cleared only on a code-0 reply; on
                                // any other outcome a previously stored event remains.
                                DeviceManagerment.pullNoAddEvent = null;
                                UbiaApiType_GetInfoForDeviceAddReplyData.Data data = response.getData();
                                if (data != null &&
                                        data.fix_info != null &&
                                        data.fix_info.esim_events != null) {
                                    // The first event whose eid equals the requested eid wins;
                                    // later matches are ignored.
                                    for (UbiaApiType_ESIMBindIssueEvent event : data.fix_info.esim_events) {
                                        if (event != null &&
                                                eid != null &&
                                                eid.equals(event.eid)) {
                                            RedTeaCardPullEvent pullEvent = new RedTeaCardPullEvent();
                                            pullEvent.eid = event.eid;
                                            pullEvent.event_id = event.event_id;
                                            pullEvent.event = event.issue;
                                            if (null != event.profiles && !event.profiles.isEmpty()) {
                                                // Profiles are copied into a new list instead of
                                                // sharing the reply's list.
                                                pullEvent.setProfiles(new ArrayList<>(event.profiles));
                                            }
                                            DeviceManagerment.pullNoAddEvent = pullEvent;
                                            mPullEventForAddData.postValue(pullEvent);
                                            return;

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                    // Posted when no matching event was found, the code was non-zero, or parsing
                    // threw.
                    mPullEventForAddData.postValue(null);

                }, throwable -> {
                    LogUtils.eTag(TAG, "getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                    mPullEventForAddData.postValue(null);
                });
    }

    public void initBleAndScan(boolean isForceInit) {
        LogUtils.iTag(TAG, "initBleAndScan isForceInit=" + isForceInit + ",isInitBle=" + BleManager.isInitBle);
        // Already initialised and not forced: scan at once. Otherwise initialise first and start
        // the scan 200 ms later on the main thread; onDestroy removes that pending start.
        if (BleManager.isInitBle && !isForceInit) {
            mRepository.startScanBle();
            return;
        }

        BleManager.initBle(getApplication());

        uiHandler.postDelayed(() -> mRepository.startScanBle(), 200L);
    }


    /**
     * 判断设备是否已经在列表中
     */
    public boolean isDeviceHasInBleAddList(Device device) {

        // Uses the same six-character containment rule as addDeviceToList, so true here means an
        // add would replace an entry rather than append one.
        if (device != null && device.getUid() != null) {
            String newUid = device.getUid();
            if (device.getUid().length() > 6) {
                newUid = device.getUid().substring(0, 6);
            }

            for (int i = 0; i < devecesList.size(); i++) {
                Device dev = devecesList.get(i);
                if (null != dev && null != dev.getUid() && dev.getUid().contains(newUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");

        // Per-screen state is reset before registering, so events handled afterwards see the
        // single re-init retry armed and no recharge recorded.
        isReOpenBle = true;
        isRechargeFinish = false;
        recharge5MPlanUid = null;

        // Must be paired with the unregister in onDestroy; the @Subscribe methods below only
        // receive events while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both lists are cleared first so repeated starts never duplicate entries.
        relayDeviceLists.clear();
        relayDeviceListsOnline.clear();

        if (null != DeviceManagerment.BoxDeviceList && !DeviceManagerment.BoxDeviceList.isEmpty()) {
            relayDeviceLists.addAll(DeviceManagerment.BoxDeviceList);
        }

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the saved-error flag and republishes whether the scan list has devices each
        // time the screen resumes.
        sycErrorInfoState();
        checkBleDevResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any dialog is closed whenever the screen leaves the foreground.
        dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleDeviceStateEvent(BleDeviceStateEvent event) {
        if (!isActivityRunning) {
            return;
        }
        switch (event.getStatus()) {
            // BLE_SCAN_FAIL_REGISTER
            case 102:
                LogUtils.eTag(TAG, " onStatusEvent : BLE_SCAN_FAIL_REGISTER  reconnect ble:" + isReOpenBle);
                // The forced re-init happens only on the first failure after onCreate; later
                // failures are just logged.
                if (isReOpenBle) {
                    isReOpenBle = false;
                    initBleAndScan(true);
                }
                break;
            // PREFIX_RECEIVE_F7
            case 247:
                // Only a uid longer than six characters is taken as a full uid; shorter values are
                // ignored.
                if (null != event.getUid() && event.getUid().length() > 6) {
                    setFullUidToDevice(event.getUid(), event.getIccid());
                    LogUtils.iTag(TAG, "on PREFIX_RECEIVE_F7  得到完整uid: " + event.getUid() + ",getIccid=" + event.getIccid());
                    // For BLE_TYPE_NUMOL devices the full uid ends the exchange: a reset broadcast
                    // is sent and advertising stops.
                    if (null != selBleDevice && selBleDevice.bleType == Device.BLE_TYPE_NUMOL) {
                        LogUtils.dTag(TAG, "BleDeviceInfoDataEvent 停止连接并回复F1广播 ");
                        sendResetBroadcast();
                    }
                }
                break;

        }
    }

    //获取红茶卡本身的信息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleRedTeaFailReasonEvent(BleRedTeaFailReasonEvent event) {
        if (!isActivityRunning) {
            return;
        }

        if(event != null) {
            LogUtils.iTag(TAG, "onBleRedTeaFailReasonEvent event: " + event.toString());
            // The selected device is updated only when the event has both uid and eid and its uid
            // contains the selected short uid. The server query below runs regardless;
            // getUidAddIssueInfo returns without posting when the uid is empty.
            if (null != selBleDevice && null != event.getUid()&& null != event.getEid() && event.getUid().contains(selBleDevice.getUid())) {
                selBleDevice.setUid(event.getUid());
                selBleDevice.deviceInfo.esim_eid = event.getEid();
            }
            getUidAddIssueInfo(event.getUid(), event.getEid());
        }else {
            // A null event still posts null so observers waiting on the add-issue result are
            // released.
            mPullEventForAddData.postValue(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(BleResultEvent event) {
    }

    public void updateESimInfo(BleDeviceInfoDataEvent event) {
        // Success requires a selected device with deviceInfo and a non-null event.
        boolean esimSuccess = null != selBleDevice && null != selBleDevice.deviceInfo && null != event;
        if (esimSuccess && event != null) {
            // sim_index 1 maps to slot 2; any other value, e.g. 0, maps to slot 1.
            selBleDevice.deviceInfo.sim_slot_id = event.sim_index == 1 ? 2 : 1;
            selBleDevice.deviceInfo.sim_error_code = event.sim_error_code;
            LogUtils.dTag(TAG, "updateESimInfo success:" + esimSuccess + ",sim_index=" + event.sim_index + ",sim_error_code=" + event.sim_error_code);
        }
        getESimInfoFinishData.postValue(esimSuccess);
    }

    public void releaseBle() {
        mRepository.releaseBle();
    }


    public void releaseSelBleConnect() {
        // Only a selected GATT device whose connection step is GATT_STEP_CONNECT_OK is released;
        // other device types and states are left alone.
        if (null != selBleDevice && selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    @Override
    public void onDestroy() {
        // The info task is cancelled first so its callback does not fire during teardown. Pending
        // handler callbacks are removed so a delayed scan start or stopAdvertising cannot run
        // after destroy.
        cancelBleDeviceInfoTask();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    public void removeBleGetInfoMsg() {
        // Public entry for cancelling the running info task.
        cancelBleDeviceInfoTask();
    }

    public void startGetRedTeaCardInfo() {
        // Runs on a pool thread because it may sleep.
        ThreadUtil.startInPool(() -> {
            try {
                //发数据至设备
                if (System.currentTimeMillis() - BleGattModel.getInstance().sendDataTime < 200) {
                    Thread.sleep(200);
                }
                LogUtils.dTag(TAG, "发给设备 startGetRedTeaImei");
                byte[] dateByte = BleGattModel.getInstance().getRedcardFailReasonByte();
                // A null request buffer means nothing is sent; exceptions, including interruption
                // of the sleep, are only printed.
                if (dateByte != null) {
                    BleGattModel.getInstance().sendDataToDevice(dateByte);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 回复重置广播,并停止广播
     */
    public void sendResetBroadcast() {

        // The prefix BleManager currently holds takes priority; otherwise the selected device's
        // uid is used, and with neither, null is passed to bleReset.
        String uidPro = BleManager.currUidPrefix == null ? selBleDevice != null ? selBleDevice.getUid() : null : BleManager.currUidPrefix;

        LogUtils.dTag(TAG, "sendResetBoastcast,uidPro=" + uidPro);
        String finalUidPro = uidPro;
        BleManager.bleReset(finalUidPro);
        // Advertising is stopped 200 ms after the reset is issued, on the main thread; onDestroy
        // cancels it if still pending.
        uiHandler.postDelayed(() -> BleManager.stopAdvertising(), 200);

    }
}
