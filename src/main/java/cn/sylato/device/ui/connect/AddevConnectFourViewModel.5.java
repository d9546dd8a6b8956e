package cn.sylato.device.ui.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.lifecycle.MutableLiveData;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialReplyData;
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {

    private static final String TAG = "ConnectFourVM";
    private Disposable disposable;
    private DeviceRepository mRepository;
    private AddDeviceConnectTracker connectTracker;
    /** uid*/
    public String selectUidStr;

    /**设备连接密码*/
    public String defaultPwd;
    /** 当前连接的设备 */
    public Device currDevice;
    public boolean isBle;
    public boolean is4G;
    public boolean isRelay4G;
    public boolean isSendFreeTrialOk;
    public boolean isRegionDiff;
    public String addDeviceTempToken;
    public String freeTrialContent;// 赠送服务的套餐名称：Standard 或 Basic
    public boolean isReplaceSetup;
    public int setupCount;
    public MutableLiveData<Boolean> goTimeOutDialog = new MutableLiveData<>();
    public MutableLiveData<String> goFailInfoMsgData = new  MutableLiveData<>();
    public MutableLiveData<Boolean> getDeviceInfoServerData = new MutableLiveData<>();// 获取服务器设备信息接口返回
    public MutableLiveData<Boolean> getRegionDiffData = new MutableLiveData<>();// 区域查询接口请求失败
    public int uplogErrorCodeGuide;
    public Device existDevice;// 设备列表中 uid 对应的设备
    public String deviceExistPassword;
    public boolean isDeviceInDevList;
    public String devAddSucessPassword;
    public boolean isDevExistStartOldPwConnect;// 已存在的设备是否改用旧密码连接
    public String boxToken;
    private boolean failureInfoPending;
    private Disposable failureInfoRequest;
    private boolean failureResultReported;
    private int pendingFailureCode;
    private String pendingFailureMessage;
    private String pendingFailureReason;
    private final Handler progressHandler;
    private Handler sendInfoToServerHandler;
    private final Handler setInfoP4PHandler;


    @SuppressLint({})
    public void freeTrial(String service_ident) {
        LogUtils.dTag(TAG, "freeTrial 赠送免费 ,service_ident=" + service_ident +",isReplaceSetup="+ isReplaceSetup);
        // An empty identifier falls back to the "Standard" package.
        if (TextUtils.isEmpty(service_ident)) {
            service_ident = "Standard";
        }
        UbiaApiType_ServiceTrialRequest vipSrvRequest = new UbiaApiType_ServiceTrialRequest();
        vipSrvRequest.device_uid = selectUidStr;
        vipSrvRequest.service_ident = service_ident;

        ServerApiClient.getApiService().callServiceTrial(vipSrvRequest)
                .o0(Schedulers.b())
                .Y(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // isSendFreeTrialOk is set only on code 0 with a data body; errors are just
                    // logged.
                    if (baseResponse != null && baseResponse.getCode() == 0) {
                        UbiaApiType_ServiceTrialReplyData.Data data = (UbiaApiType_ServiceTrialReplyData.Data) baseResponse.getData();
                        if (data != null) {
                            LogUtils.dTag(TAG, "freeTrial 赠送套餐服务,data.status=" + data.status);
                            isSendFreeTrialOk = true;
                        }
                    }
                }, throwable -> LogUtils.dTag(TAG, "add Device To Database ,bind=" + throwable.getMessage()+",isReplaceSetup="+ isReplaceSetup));
    }


    /** 获取服务器上的设备信息，包括设备密码 */
    @SuppressLint({})
    public void getDeviceInfoFromServer() {
        // UIDs of six characters or fewer are not queried and no value is posted.
        if(TextUtils.isEmpty(selectUidStr) || selectUidStr.length() <= 6) return;
        UbiaApiType_GetDevicesInfoRequest deviceInfoRequest = new UbiaApiType_GetDevicesInfoRequest();
        deviceInfoRequest.uids = new ArrayList<>();
        deviceInfoRequest.uids.add(selectUidStr);

        ServerApiClient.getApiService().callGetDevicesInfo(deviceInfoRequest)
                .o0(Schedulers.b())
                .Y(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    try {
                        if(baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_GetDevicesInfoReplyData.Data data = (UbiaApiType_GetDevicesInfoReplyData.Data) baseResponse.getData();
                            if(data != null && data.items != null && !data.items.isEmpty()) {
                                UbiaApiType_DeviceInfoV2 devInfo = data.items.get(0);
                                if(devInfo != null) {
                                    this.devAddSucessPassword = devInfo.device_pwd;
                                    // The eSIM flag is copied only when the server sent it, so an
                                    // absent value keeps the device's current setting.
                                    if(devInfo.card_info != null && currDevice != null && devInfo.card_info.using_card_is_esim != null ) {
                                        currDevice.deviceInfo.using_card_is_esim = devInfo.card_info.using_card_is_esim;
                                    }
                                    getDeviceInfoServerData.postValue(true);
                                    LogUtils.iTag(TAG,"首次获取服务端设备信息,device_pwd=" + (TextUtils.isEmpty(devInfo.device_pwd) ? "" : "******"));
                                    return;
                                }
                            }
                        }
                    } catch (Exception e){
                        LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    // Posting false covers a nonzero code, empty items, a null first item and
                    // parse exceptions; the success path returns before reaching this line.
                    getDeviceInfoServerData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG,"getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getDeviceInfoServerData.postValue(false);
                });
    }

    public void checkBleDeviceRegionDiff(int errCode, String message, String msg) {//蓝牙 查询 无法识别模组/客户的区域
        // Only the first connection result counts; later successes or failures are ignored here.
        if(connectTracker().hasResult()){
            return;
        }
        LogUtils.iTag(TAG, "checkBleDeviceRegionDiff errCode : " + errCode + ",upload_msg=" + message + ",fail_reason=" + msg + ",isRegionDiff=" + isRegionDiff + ",旧错误码=" + uplogErrorCodeGuide);
        // Region codes replace the caller's error only for BLE setups where the lookup flagged a
        // region mismatch; e.g. "ble_region_unsupported" reports 761 and
        // "ble_need_compatible_sim_card" reports 762, with a fallback message when the server sent
        // no tip.
        if (isBle && isRegionDiff && currDevice != null && currDevice.deviceInfo != null){
            String upload_msg = currDevice.deviceInfo.usage_region_error_tip;
            if ("ble_region_unsupported".equals(currDevice.deviceInfo.usage_region_error_code)){
                if (TextUtils.isEmpty(upload_msg)){
                    upload_msg = "设备模组不支持的区域";
                }
                uplogErrorCodeGuide = 761;
                doGotoFailPageAndReport(uplogErrorCodeGuide, upload_msg, msg);
                return;
            } else if ("ble_need_compatible_sim_card".equals(currDevice.deviceInfo.usage_region_error_code)){
                if (TextUtils.isEmpty(upload_msg)){
                    upload_msg = "SIM卡不支持的区域";
                }
                uplogErrorCodeGuide = 762;
                doGotoFailPageAndReport(uplogErrorCodeGuide, upload_msg, msg);
                return;
            }
        }
        doGotoFailPageAndReport(errCode, message, msg);
    }

    public void doGotoFailPageAndReport(int errCode, String message, String msg){
        // Stops when a result was already recorded, so the log upload, dialog and task teardown
        // run once per attempt.
        if(!reportConnectionResult("fail", msg, errCode, message)){
            return;
        }
        failureResultReported = true;
        uplogErrorCodeGuide = errCode;
        updateLog(errCode, message,
                (is4G ? "4g" : "wifi"),
                addDeviceTempToken, "");

        // A bind timeout normally shows the timeout dialog, but codes 803, 761 and 762 carry their
        // own message, so they go to the failure page even with that reason.
        if ("bind time out".equals(msg) && errCode != 803 && (errCode != 761) && (errCode != 762)) {
            goTimeOutDialog.postValue(true);
        } else {
            goFailInfoMsgData.postValue(message);
        }

        // BLE advertising scan is stopped before the running tasks are torn down so the scan does
        // not outlive the failed attempt.
        if (this.isBle) {
            mRepository.stopBleScanAdvert();
        }
        stopAllRunningTask();
        cancelTimeoutTimer();
    }


    /** 设备连接 4P 成功的业务处理 */
    public void finishLoginP4PNextDoing() {
        LogUtils.dTag(TAG, "finishLoginP4PNextDoing  isRelay4G=" + isRelay4G);
        // Relay 4G devices wait 3 s before sending info to the server, the others only 200 ms; the
        // hasMessages checks stop repeated logins from queuing duplicate work.
        if(isRelay4G) {
            if(!sendInfoToServerHandler.hasMessages(1)) {
                sendInfoToServerHandler.sendEmptyMessageDelayed(1, 3000);
            }
        } else {
            if(!setInfoP4PHandler.hasMessages(0)) {
                setInfoP4PHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    public void getDeviceService(long beginConnectMs, String skuid) {
        // Continues only when this is the first recorded success for the attempt.
        if(!recordBindingSuccess(beginConnectMs)){
            return;
        }
        UbiaApiType_DeviceServicesRequest deviceServicesRequest = new UbiaApiType_DeviceServicesRequest();
        deviceServicesRequest.uids = Collections.singletonList(selectUidStr);

        ServerApiClient.getApiService().callGetDeviceServices(deviceServicesRequest)
                // 过滤掉返回错误的情况
                .G(baseResponse -> baseResponse.getCode() == 0)
                .o0(Schedulers.b())
                .t0(12L, TimeUnit.SECONDS)
                .Y(AndroidSchedulers.mainThread())
                .a(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        try {
                            if (baseResponse.getData() != null && ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items != null &&
                                    !((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.isEmpty() && ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0) != null &&
                                    ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services != null && ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.CloudV2 != null &&
                                    Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.CloudV2.has_trial)) {

                                if (currDevice == null) {
                                    currDevice = new Device(getApplication());
                                }

                                // 根据服务信息设置赠送套餐的类型
                                freeTrialContent = "Standard";
                                if (((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items
                                        .get(0).services.BirdDetection != null &&
                                        (Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.BirdDetection.is_prepaid) ||
                                                Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.BirdDetection.is_lifetime_free_bird))) {
                                    freeTrialContent = "Basic";
                                }

                                if (((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items
                                        .get(0).services.AnimalDetection != null &&
                                        (Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.AnimalDetection.is_prepaid) ||
                                                Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.AnimalDetection.is_lifetime_free_bird))) {
                                    freeTrialContent = "Basic";
                                }

                                isSendFreeTrialOk = true;
                                // A skuid containing "4_animal" marks the animal flag; every other
                                // skuid, including null, marks the bird flag.
                                if (skuid != null && skuid.contains("4_animal")) {// 动物检测设备
                                    currDevice.deviceInfo.animal = 2;
                                } else {
                                    currDevice.deviceInfo.bird = 2;
                                }
                                freeTrial(freeTrialContent);
                                LogUtils.dTag(TAG, "获取云服务信息 赠送 freeTrialContent=" + freeTrialContent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // addSuccess may be called from onNext, onError and onComplete of the same
                        // stream, so it has to tolerate repeated calls.
                        addSuccess(beginConnectMs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        addSuccess(beginConnectMs);
                    }

                    @Override
                    public void onComplete() {
                        addSuccess(beginConnectMs);
                        dismissDialog();
                    }
                });
    }

    /** p4p添加失败后 ，去获取更详细的错误信息 ，页面显示对应错误信息*/
    @SuppressLint({})
    public void failAndGetDeviceAddInfo(int errcode, String message, String msg) {
        // Failures can be raised from connection callbacks off the main thread; this re-posts to
        // the main looper so the pending flags below are only read and written on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            progressHandler.post(() -> failAndGetDeviceAddInfo(errcode, message, msg));
            return;
        }
        // A failure that arrives while the region lookup is still in flight is dropped, as is any
        // failure after a connection result has been recorded, so only one failure page is ever
        // shown per attempt.
        if(connectTracker().hasResult() || failureInfoPending){
            return;
        }
        // The original failure is kept so that the region lookup, whether it succeeds, fails or
        // times out after 12 seconds, can still fall back to reporting it.
        pendingFailureCode = errcode;
        pendingFailureMessage = message;
        pendingFailureReason = msg;
        failureInfoPending = true;
        // Reset before each lookup so a region mismatch found for an earlier attempt cannot change
        // the code reported for this one.
        this.isRegionDiff = false;
        cancelTimeoutTimer();
        stopAllRunningTask();

        UbiaApiType_GetInfoForDeviceAddRequest deviceAddRequest = new UbiaApiType_GetInfoForDeviceAddRequest();
        deviceAddRequest.uid = selectUidStr;
        if (isBle) {
            deviceAddRequest.bind_method = "ble";
        } else {
            deviceAddRequest.bind_method = "qrcode";
        }

        deviceAddRequest.country_region_code = getCountryRegionCode();
        if (currDevice != null && currDevice.deviceInfo != null) {
            if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
                deviceAddRequest.esim_eid = currDevice.deviceInfo.esim_eid;
            }

            if (isBle) {
                // Error code 13 from the device is taken as no physical SIM inserted; any other
                // value, including 0, is sent as card present.
                if (currDevice.deviceInfo.sim_error_code == 13){
                    deviceAddRequest.has_insert_card = Boolean.FALSE;//false未检测到物理SIM卡 true 有SIM卡
                } else {
                    deviceAddRequest.has_insert_card = Boolean.TRUE;
                }
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
                deviceAddRequest.icc_id = currDevice.deviceInfo.iccid;
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
                deviceAddRequest.sub_iccid = currDevice.deviceInfo.subiccid;
            }
        }
        LogUtils.iTag(TAG,"failure region query start, reason="+msg+",fallbackCode="+errcode);
        failureInfoRequest = ServerApiClient.getApiService().callGetInfoForDeviceAdd(deviceAddRequest)
                .o0(Schedulers.b())
                .t0(12L, TimeUnit.SECONDS)
                .Y(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            // Cleared before the result check so a later failure can start a new lookup even when
            // this one is ignored.
            failureInfoPending = false;
            // A result may have been recorded while the request was running; reporting again here
            // would show a second failure page.
            if(connectTracker().hasResult()){
                return;
            }
            try {
                if(baseResponse != null && baseResponse.getCode() == 0) {
                    UbiaApiType_GetInfoForDeviceAddReplyData.Data data = (UbiaApiType_GetInfoForDeviceAddReplyData.Data) baseResponse.getData();
                    if(data != null){
                        LogUtils.iTag(TAG,"failure region query result, regionCode=" + data.usage_region_error_code);
                        if(currDevice != null && currDevice.deviceInfo != null && data.usage_region_error_code != null){
                            currDevice.deviceInfo.usage_region_error_code = data.usage_region_error_code;
                            if("ble_region_unsupported".equals(data.usage_region_error_code)
                                    || "ble_need_compatible_sim_card".equals(data.usage_region_error_code)){
                                isRegionDiff = true;
                                if(data.usage_region_error_tip != null){
                                    currDevice.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e){
                LogUtils.eTag(TAG,"getSnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }

            // Runs on every path through the success handler, including a nonzero code or a parse
            // exception, so a failure is always reported unless a result already exists.
            checkBleDeviceRegionDiff(errcode, message, msg);
        }, throwable -> {
            failureInfoPending = false;
            if(connectTracker().hasResult()){
                return;
            }
            LogUtils.eTag(TAG,"getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());

            getRegionDiffData.postValue(false);
            // On network error or timeout isRegionDiff stays false (reset before the request), so
            // this reports the original error code and message.
            checkBleDeviceRegionDiff(errcode, message, msg);
        });

    }


    /** 删除服务器绑定关系 */
    @SuppressLint({})
    public void deleteServerDevice() {
        UbiaApiType_DeviceDelV2Request deviceDelV2Request = new UbiaApiType_DeviceDelV2Request();
        deviceDelV2Request.device_uid = selectUidStr;
        // Only the binding is removed; cloud data is kept.
        deviceDelV2Request.clear_cloud = false;

        ServerApiClient.getApiService().callDeviceDelV2(deviceDelV2Request)
                .o0(Schedulers.b())
                .Y(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {

                    if(baseResponse != null && baseResponse.getCode() == 0) {
                        LogUtils.iTag(TAG, "deleteServerDevice :" + selectUidStr);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG,"loginV3 throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /** 开始 P4P 连接设备 */
    public void connectCamera() {
        // A device already in the local database marks this run as a re-setup.
        if(hasExistDB()) {
            isReplaceSetup = true;
        }

        // Must run before initP4PPasswordMD5 because it can replace defaultPwd for a listed device
        // the user does not own.
        checkDeviceExist();// 检查出原来存在的密码
        initP4PPasswordMD5();
        boxToken = "";

        LogUtils.dTag(TAG, "开始 P4P 连接 uid=" + selectUidStr + ", qrEntry=" + isFourQrScan() + ", scanSnCodeType=" + ((currDevice != null && currDevice.deviceInfo != null) ? currDevice.deviceInfo.scanSnCodeType : -1) + ", isRelay4G=" + isRelay4G + ", replaceSetup="
                + isReplaceSetup +",defaultPwd="+ (TextUtils.isEmpty(defaultPwd) ? "" : "******"));
        if (currDevice == null || currDevice.deviceInfo == null) {
            currDevice = new Device(getApplication(), selectUidStr, defaultPwd);
            currDevice.startClient(defaultPwd);
        } else {
            // A listed device the user does not own that is connected with a different password is
            // disconnected so the next login uses defaultPwd.
            if (isListedNonOwnerDevice() && currDevice.isConnected()
                    && !TextUtils.equals(defaultPwd, currDevice.deviceHandleInfo.getLoginPwd())) {
                currDevice.stopClient();
            }
            LogUtils.dTag(TAG, "connectCamera：currDevice is4G=" + currDevice.deviceInfo.is4GDevice + ",setupCount=" + setupCount + ", isConnectSuccess="+ currDevice.isConnectSuccess());
            currDevice.deviceInfo.is4GDevice = true;
            // An existing session that already succeeded skips reconnecting and moves straight to
            // the post-login steps.
            if (currDevice.isConnectSuccess()) {
                markP4pConnectionSuccess(currDevice.getUid());
                finishLoginP4PNextDoing();
            } else {
                currDevice.startClient(defaultPwd);
            }
        }
    }

    /** 重新检查配网设备是否已存在，并且使用的生产默认密码*/
    public void checkDeviceExist() {
        // The lookup results are reset on every call so a UID that is no longer listed leaves no
        // stale device or password.
        existDevice = null;
        deviceExistPassword = null;
        isDeviceInDevList = false;
        if (!TextUtils.isEmpty(selectUidStr)) {
            Device d = DeviceManagerment.getDeviceFromDeviceList(selectUidStr);
            if (d != null && d.deviceInfo != null) {
                existDevice = d;
                isDeviceInDevList = true;
                if(existDevice.deviceInfo.owner == 1){// 1：拥有者
                    deviceExistPassword = d.deviceInfo.viewPassword;
                } else {
                    // The old-password flag is one-shot: it switches defaultPwd once and is
                    // cleared so the next check does not do it again.
                    if(isDevExistStartOldPwConnect){
                        isDevExistStartOldPwConnect = false;
                        defaultPwd = "<DEVICE_DEFAULT_PASSWORD>";
                    }
                }
            }
        }
    }

}
