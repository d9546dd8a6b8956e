package cn.sylato.device.ui.connect;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;
import cn.sylato.bean.ErrorCodeItem;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.ble.task.BleConnectionTimeoutWatchdog;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.FourQrP4pRetryPolicy;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SetupUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.http.ServerApiClient;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements  IRegisterUBIAListener {
    private static final String TAG = "ConnectFourVM";
    private static final int DEFAULT_TIMEOUT = 180;
    private static final long CHECK_INTERVAL_MS = 5000L;
    private static final long RETRY_DELAY_MS = 2000L;
    private static final long FOUR_QR_MAX_BROADCAST_AGE_MS = 60000L;
    private static final int MSG_SEND_INFO_TO_SERVER = 0;

    private static final int MSG_SET_INFO_P4P = 6;

    public String addDeviceRequestId;
    public int timeOut;
    public boolean isBle;
    /**
     * 是否是4G设备
     */
    public boolean is4G;
    public int retryCount;
    public boolean isNeedBuyFourPlanPackage;
    public String buyFourPlanPromptText;
    /**
     * 记录当前设备信息
     */
    public Device currDevice;
    public String selectUidStr;
    public String defaultPwd;
    public boolean isAddSucessFinish;//是否添加成功
    public String bindUidStr;
    public String bindIccidStr;
    public MutableLiveData<Integer> uiHandlerMessage;
    public String addDeviceTempToken;
    public boolean isConnected;
    public byte[] lastData;
    public int lastVolume;
    public Device existDevice;//已经存在的设备
    public boolean isDeviceInDevList;
    public String deviceExistPassword;//设备已存在的密码
    public int currSend;//当前步骤
    public ArrayList<ErrorCodeItem> saveErrorCodeList;
    private DeviceRepository mRepository;
    private boolean bleResetCommandSent;
    private boolean bleResetAndBind;
    private Handler sendInfoToServerHandler;
    private final Handler setInfoP4PHandler;
    private final Handler myBleHandler;
    private Runnable mStartBleScanRunable;
    private AddDeviceConnectTracker connectTracker;
    private boolean connectionReleasedForSimSettings;
    private boolean failureInfoPending;
    private final FourQrP4pRetryPolicy p4pRetryPolicy;
    private final BleConnectionTimeoutWatchdog bleConnectionTimeout;
    private final V1BroadcastSession v1Session;

    public int alexa_is_bound;
    public int alexa_service;

    /**
     * Scan results are handled only while the page runs, the flow is in BLE mode, the device is
     * not a GATT device and a V1 broadcast session is active; GATT devices are handled elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onScanResultEvent(BleResultEvent event) {
        if (!isActivityRunning) {
            return;
        }
        if (!isBle) {
            return;
        }
        if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!v1Session.isActive()) {
            return;
        }
        Log.i(TAG, "onScanResultEvent : " + event.toString());

        int allbackType = event.getCallbackType();
        byte[] data = event.getResult();
        // The session filters by the current step, so a result whose callback type does not match
        // currSend is dropped before any processing.
        if (!v1Session.accepts(currSend, allbackType, data)) {
            return;
        }

        // 241 is the callback type ignored when BLE was switched off; since isBle was already
        // checked above, this guard only matters if isBle changes between the checks.
        if (allbackType == 241 && !isBle) {
            return;//手动切换4G不接收BLE蓝牙数据
        }
        try {
            String str = "V1接收 step=" + Integer.toHexString(allbackType) + ",currSend=" + Integer.toHexString(currSend) + ",data=" + AppCommonConvertUtils.bytes2HexString(data);
            LogUtils.dTag(TAG, str);
            // Repeated advertisements carry the same payload. Comparing against a copy of the last
            // payload makes each distinct frame processed once, and the clone keeps later changes
            // to the event's array from affecting the comparison.
            if (!Arrays.equals(data, lastData)) {//同样一条数据就不处理
                lastData = data.clone();
                perData(allbackType, data);

                LogUtils.dTag(TAG, "endAdvertising,allbackType=" + allbackType + ",currSend=" + currSend);
                /**
                 * 通知组件停止发送广播
                 */
                sendAdvertising();
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "onReceiveData Exception:" + e.getMessage() + e.getCause());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AddDeviceConnectTracker tracker = connectTracker();
        if (tracker.hasResult()) {
            // A confirmed success is applied only once; isAddSucessFinish prevents a second
            // addSuccess when the page is resumed again.
            Long createTime = tracker.confirmedSuccessFunction(
                    addDeviceRequestId,
                    selectUidStr,
                    currDevice == null ? null : currDevice.getUid()
            );
            if (createTime != null && !isAddSucessFinish) {
                addSuccess(createTime);
            }
            return;
        }
        if (failureInfoPending) {
            return;
        }
        tracker.start(!TextUtils.isEmpty(addDeviceTempToken));
        LogUtils.iTag(TAG, "启动连接页扫描 uid=" + selectUidStr
                + ", is4G=" + is4G
                + ", isBle=" + isBle
                + ", qrEntry=" + isFourQrScan()
                + ", resetAndBind=" + bleResetAndBind
                + ", tokenPresent=" + !TextUtils.isEmpty(addDeviceTempToken));
        isConnected = false;
        // For V1 BLE devices the broadcast session must start first; if it cannot, no task, scan
        // or server polling is started.
        if (isV1Ble()) {
            if (!startV1BleSession()) {
                return;
            }
        }

        startCurrentTask();
        mRepository.startScanBleCheck();

        if (isBle) {
            //扫描BLE
            if (!bleResetCommandSent) {
                myBleHandler.postDelayed(mStartBleScanRunable, 300);
            }

        } else {
            //连接4G
            connectCamera();
        }

        //向服务器请求是否添加成功
        if (!sendInfoToServerHandler.hasMessages(MSG_SEND_INFO_TO_SERVER)) {
            timeOut = DEFAULT_TIMEOUT;
            sendInfoToServerHandler.sendEmptyMessageDelayed(MSG_SEND_INFO_TO_SERVER, CHECK_INTERVAL_MS);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bleConnectionTimeout.cancel();
        cancelBleResetRetry();
        if (isV1Ble()) {
            v1Session.stop();
            myBleHandler.removeCallbacks(mStartBleScanRunable);
            BleManager.stopAdvertising();
        }
        if (bleResetAndBind) {
            myBleHandler.removeCallbacks(mStartBleScanRunable);
            // Message 8 is the BLE handler message that is dropped together with the scan runnable
            // when leaving during reset and bind.
            myBleHandler.removeMessages(8);
        }
        stopConnect();
        stopScanBle();

        cancelTimeoutTimer();
    }


    @SuppressLint("CheckResult")
    public void queryAddDevice() {
        if (connectTracker().hasResult()) {
            return;
        }
        UbiaApiType_DeviceTempTokenRequest request = new UbiaApiType_DeviceTempTokenRequest();
        request.request_id = addDeviceRequestId;
        ServerApiClient.getApiService().callDeviceTempToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    if (response != null) {
                        try {
                            if (bleResetCommandSent && response.getCode() != 0) {
                                LogUtils.wTag(TAG, "复位绑定查询失败 uid=" + selectUidStr
                                        + ", apiCode=" + response.getCode());
                            }
                            if (response.getCode() != 0) {
                                int reason = response.getCode();
                                int uplogErrorCodeGuide;
                                // API code 10004 ends the flow at once: it is reported as an
                                // expired token, the UI gets 99 and all tasks stop, with no
                                // further polling.
                                if (reason == 10004) {
                                    reportConnectionResult("fail", "token_expired", 10004, response.getMsg());
                                    uiHandlerMessage.postValue(99);
                                    stopAllRunningTask();
                                    return;
                                }
                                // Some server codes are mapped to guide codes before being
                                // reported: 30011 becomes 811 and 10015 becomes 816. Any other
                                // code is passed through unchanged.
                                if (reason == 30011) {
                                    uplogErrorCodeGuide = 811;
                                } else if (reason == 10015) {
                                    uplogErrorCodeGuide = 816;
                                } else {
                                    uplogErrorCodeGuide = reason;
                                }
                                failedAddFromServerApi(uplogErrorCodeGuide, response.getMsg(), false);
                                return;
                            }
                            UbiaApiType_DeviceTempTokenReplyData.Data data = response.getData();
                            //0:结果还未出 1:添加成功 2:添加失败
                            if (data == null) {
                                // A success reply without data neither schedules a new poll nor
                                // fails the flow.
                                return;
                            }
                            int status = data.status;
                            if (bleResetCommandSent) {
                                LogUtils.dTag(TAG, "复位绑定查询结果 uid=" + selectUidStr
                                        + ", serverStatus=" + status
                                        + ", remainingSeconds=" + timeOut);
                            }

                            alexa_is_bound = data.alexa_is_bound;
                            alexa_service = data.alexa_service;

                            if(currDevice==null){
                                currDevice = new Device(getApplication());
                            }
                            // Status 0 means no result yet, so the poll is re-armed 5000 ms later;
                            // removing first keeps at most one poll queued.
                            if (status == 0) {
                                //未出结果
                                sendInfoToServerHandler.removeMessages(0);
                                sendInfoToServerHandler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
                            } else if (status == 1) {
                                //成功
                                String uid = data.device_uid;
                                // The server uid is used only when it is longer than 6 characters;
                                // otherwise the locally selected uid stays.
                                if (uid != null && uid.length() > 6) {
                                    selectUidStr = data.device_uid;
                                    bindUidStr = selectUidStr;
                                    currDevice.setUid(selectUidStr);
                                }
                                Boolean has_physical_card = data.has_physical_card;
                                if(has_physical_card!=null && currDevice!=null){
                                    currDevice.deviceInfo.has_physical_card = has_physical_card;
                                }
                                Boolean using_card_is_esim = data.using_card_is_esim;
                                if(using_card_is_esim!=null && currDevice!=null){
                                    currDevice.deviceInfo.using_card_is_esim = using_card_is_esim;
                                }
                                Long dev_func = data.dev_func;
                                // If any capability mentions "3_bird" or "4_animal", the flow
                                // hands off to getDeviceService and returns. The 4G package
                                // prompt, ICCID and addSuccess below are then not applied here.
                                if (data.capabilities != null && !data.capabilities.isEmpty()) {
                                    String serverCapability = null;
                                    for (String capability : data.capabilities) {
                                        if (capability.contains("3_bird") || capability.contains("4_animal")) {
                                            serverCapability = capability;
                                            break;
                                        }
                                    }
                                    if (serverCapability != null) {
                                        getDeviceService(dev_func, serverCapability);
                                        return;
                                    }
                                }

                                isNeedBuyFourPlanPackage = data.is_need_buy_4g_package;
                                if (!TextUtils.isEmpty(data.buy_4g_prompt_text)) {
                                    buyFourPlanPromptText = data.buy_4g_prompt_text;
                                }
                                String iccidStr = data.icc_id;
                                if (iccidStr != null){
                                    if(currDevice!=null) {
                                        currDevice.deviceInfo.iccid = iccidStr;
                                    }
                                    bindIccidStr = iccidStr;
                                }
                                // A missing dev_func is treated as 0 function bits.
                                long func = dev_func != null ? dev_func : 0;
                                addSuccess(func);
                                submitTicket();

                            } else if (status == 2) {
                                //添加失败
                                String uid = data.device_uid;
                                if (uid != null && uid.length() > 6) {
                                    selectUidStr = data.device_uid;
                                }
                                // Status 2 is reported as failure code 605, after taking the
                                // server uid when it is long enough.
                                failedAddFromServerApi(605, "", false);
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "queryAddDevice get Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    LogUtils.eTag(TAG, "queryAddDevice onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    // On a network error, polling continues while at least 90 seconds remain.
                    // Below that, UI message 6 is posted and polling stops, because the queued
                    // poll was just removed.
                    sendInfoToServerHandler.removeMessages(0);
                    if (timeOut < 90) {
                        uiHandlerMessage.postValue(6);
                    } else {
                        sendInfoToServerHandler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
                    }
                });
    }


    @MainThread
    public void reConnectP4P(boolean modifyDefPass) {
        if (!isActivityRunning) {
            return;
        }
        if (connectionReleasedForSimSettings) {
            return;
        }
        if (isBle) {
            return;
        }
        if (failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        retryCount++;

        checkDeviceExist();
        boolean hasExistingPassword = isDeviceInDevList
                && existDevice != null
                && !TextUtils.isEmpty(deviceExistPassword);
        boolean fourQrScan = isFourQrScan();
        // snCode reads currDevice without a null check, so it needs currDevice to be set whenever
        // the flow came from a 4G QR scan.
        boolean snCode = fourQrScan && currDevice.deviceInfo.scanSnCodeType == 1;
        FourQrP4pRetryPolicy.Action afterP4pFailure = p4pRetryPolicy.afterFailure(
                modifyDefPass || fourQrScan,
                hasExistingPassword,
                snCode
        );
        LogUtils.iTag(TAG, "P4P 重试决策 uid=" + selectUidStr
                + ", action=" + afterP4pFailure
                + ", retryCount=" + retryCount
                + ", qrEntry=" + fourQrScan
                + ", snCode=" + snCode
                + ", deviceInList=" + isDeviceInDevList
                + ", listedOwner=" + (existDevice == null ? "unknown" : existDevice.deviceInfo.owner)
                + ", savedPasswordAvailable=" + hasExistingPassword
                + ", sawPasswordError=" + p4pRetryPolicy.hasNotResetError());
        // The retry policy chooses one of three paths: try the default password "admin", reconnect
        // with the password saved for an existing device, or consider falling back to BLE.
        if (afterP4pFailure == FourQrP4pRetryPolicy.Action.TRY_DEFAULT_A) {
            defaultPwd = "admin";
        } else if (afterP4pFailure == FourQrP4pRetryPolicy.Action.TRY_SAVED_PASSWORD) {
            startConnectWithOldPassword();
            return;
        } else  {
            mRepository.startScanBleCheck();
            long bluetoothDeviceScanTime = BleManager.getBluetoothDeviceScanTime(selectUidStr);
            Device Blebean = BleManager.getBleDeviceFromList(selectUidStr);

            // A broadcast counts as usable only when its scan time is recorded and is at most
            // 60000 ms old; -1 marks that no scan time is known.
            long bleScanAgeMs = bluetoothDeviceScanTime <= 0
                    ? -1
                    : SystemClock.elapsedRealtime() - bluetoothDeviceScanTime;
            boolean canSwitchBle = Blebean != null
                    && bluetoothDeviceScanTime > 0
                    && bleScanAgeMs >= 0
                    && bleScanAgeMs <= FOUR_QR_MAX_BROADCAST_AGE_MS;
            boolean sawPasswordError = p4pRetryPolicy.hasNotResetError();
            // Checking for a reset is attempted only for QR entry after a password error, with a
            // fresh GATT broadcast and when BLE can be connected. The reset flag is read only
            // then; -1 means not checked or absent.
            boolean shouldCheckReset = fourQrScan
                    && sawPasswordError
                    && canSwitchBle
                    && Blebean.bleType == Device.BLE_TYPE_GATT;
            boolean canConnectForReset = shouldCheckReset && canConnectBle();
            int resetFlag = canConnectForReset
                    ? BleManager.getResetBindFlag(selectUidStr, FOUR_QR_MAX_BROADCAST_AGE_MS)
                    : -1;
            FourQrP4pRetryPolicy.BleFallback bleFallback = p4pRetryPolicy.bleFallback(
                    canSwitchBle,
                    isDeviceInDevList,
                    resetFlag >= 0
            );
            LogUtils.iTag(TAG, "扫码 BLE 分流 uid=" + selectUidStr
                    + ", fallback=" + bleFallback
                    + ", deviceInList=" + isDeviceInDevList
                    + ", sawPasswordError=" + sawPasswordError
                    + ", bleType=" + (Blebean == null ? -1 : Blebean.bleType)
                    + ", broadcastAgeMs=" + bleScanAgeMs
                    + ", maxBroadcastAgeMs=" + FOUR_QR_MAX_BROADCAST_AGE_MS
                    + ", canSwitchBle=" + canSwitchBle
                    + ", shouldCheckReset=" + shouldCheckReset
                    + ", canConnectForReset=" + canConnectForReset
                    + ", resetBindFlag=" + resetFlag);
            if (bleFallback == FourQrP4pRetryPolicy.BleFallback.RESET_AND_BIND) {
                startScanChangeBle(Blebean, true);
                return;
            }
            // Outside the QR entry, any fresh broadcast is enough to switch to BLE, regardless of
            // the policy result.
            if (bleFallback == FourQrP4pRetryPolicy.BleFallback.STANDARD || (!fourQrScan && canSwitchBle)) {
                startScanChangeBle(Blebean);//普通扫码
                return;
            }
            // A password error with no BLE path left is reported as failure 803, meaning the
            // device was not reset.
            if (sawPasswordError) {
                //P4P密码错误
                doGotoFailPageAndReport(803, "设备未复位", "p4p_fail");
                return;
            }
        }
        // A password already chosen, such as "admin", is kept; otherwise "iotCam31" is used. The
        // client is restarted so the login uses the new password.
        if (TextUtils.isEmpty(defaultPwd)) {
            defaultPwd = "iotCam31";
        }
        if (currDevice != null) {
            currDevice.stopClient();
            currDevice.startClient(defaultPwd);
        }
    }



    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientStatusCB -> DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(), playerEventClientStatusCB.getSid(), playerEventClientStatusCB.getState())));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientLoginCB -> DeviceLoginCallbackToUiInterface(playerEventClientLoginCB.getDid(), playerEventClientLoginCB.getFunction(), playerEventClientLoginCB.getEx_function_1(), playerEventClientLoginCB.getIccid())));

        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent -> IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen())));
    }

    public void releaseBleTask() {
        mRepository.releaseBle();
    }

    /**
     * The flag is set so that late P4P failure callbacks after this point do not reconnect while
     * the user is in SIM settings.
     */
    public void releaseConnectionForSimSettings() {
        stopConnect();
        connectionReleasedForSimSettings = true;
        stopAllRunningTask();
        cancelTimeoutTimer();
    }

    public void reportHomeExit() {
        // Reporting returns false when a result was already recorded; tasks are then left as they
        // are, so a finished flow is not aborted twice.
        if (reportConnectionResult("abort", "back_to_home", 0, "用户返回首页")) {
            cancelFailureInfoRequest();
            stopAllRunningTask();
        }
    }

    public void reportUserCancel() {
        if (reportConnectionResult("abort", "user_back", 0, "用户主动返回")) {
            cancelFailureInfoRequest();
            stopAllRunningTask();
        }
    }

    public void reportNetworkExit() {
        if (reportConnectionResult("fail", "network_exit", 812, "网络异常退出连接页")) {
            cancelFailureInfoRequest();
            stopAllRunningTask();
        }
    }

    //各环节上报默认流程
    public void saveErrorCodeForUpdateLog(int code, String codeMsg) {
        String saveMsg = codeMsg;
        if (TextUtils.isEmpty(codeMsg)) {
            String msg = SetupUtil.getUpdateLogCodeMsg(code);
            saveMsg = msg;
            // When neither a message nor a known text exists, a timeout text with the code is
            // used, worded for BLE or QR mode.
            if (TextUtils.isEmpty(msg)) {
                if (isBle) {
                    saveMsg = "4G蓝牙配置超时：" + code;
                } else {
                    saveMsg = "4G扫码配置超时：" + code;
                }
            }
        }
        if (saveErrorCodeList.isEmpty()) {
            saveErrorCodeList.add(new ErrorCodeItem(code, saveMsg));
        } else {
            ErrorCodeItem hash = null;
            int index = 0;
            boolean hasHude = false;
            for (; index < saveErrorCodeList.size(); index++) {
                ErrorCodeItem item = saveErrorCodeList.get(index);
                if (item.key == code) {
                    if (index == 0) {
                        hasHude = true;
                    } else {
                        hash = item;
                    }
                    break;
                }
            }
            if (!hasHude) {
                if (hash != null) {
                    saveErrorCodeList.remove(index);
                }
                saveErrorCodeList.add(0, new ErrorCodeItem(code, saveMsg));
            }
        }
    }

    public void restoreAudioVolume() {
        int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        int cuutVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        Log.d(TAG, "currVolume=" + cuutVolume + ",lastVolume=" + lastVolume);
        // The saved volume is restored only if the current volume is still exactly half of the
        // maximum. A user change in the meantime is left alone; with a maximum of 15, only a
        // current value of 7 triggers the restore.
        if (cuutVolume == maxVolume / 2) {
            Log.d(TAG, "restoreAudioVolume=" + cuutVolume);
            VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }

    }

    public void setBleMessage(int what, long delayMillis) {
        // Any pending message of the same kind is replaced, so only the latest request is
        // delivered; a delay of 0 sends it immediately.
        if (myBleHandler.hasMessages(what)) {
            myBleHandler.removeMessages(what);
        }
        if (delayMillis == 0) {
            myBleHandler.sendEmptyMessage(what);
        } else {
            myBleHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    @MainThread
    public void retryConnectP4P(boolean modifyDefPass) {
        if (isBle) {
            return;
        }
        if (failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        // A new retry supersedes any queued one. The message fires after 2000 ms and carries
        // modifyDefPass in arg1 as 1 or 0.
        if (setInfoP4PHandler.hasMessages(MSG_SET_INFO_P4P)) {
            setInfoP4PHandler.removeMessages(MSG_SET_INFO_P4P);
        }
        LogUtils.dTag(TAG, "安排 P4P 重试 uid=" + selectUidStr
                + ", retryCount=" + retryCount
                + ", needChangePw=" + modifyDefPass
                + ", delayMs=" + RETRY_DELAY_MS);
        Message msg = Message.obtain();
        msg.what = MSG_SET_INFO_P4P;
        msg.arg1 = modifyDefPass ? 1 : 0;
        setInfoP4PHandler.sendMessageDelayed(msg, RETRY_DELAY_MS);
    }

    public void setDeviceNoSleep() {
        if (TextUtils.isEmpty(selectUidStr) || !isBle) {
            LogUtils.dTag(TAG, "setApnInfoEsim  return,selectUidStr=" + selectUidStr + ",isBle=" + isBle);
            return;
        }
        // The no-sleep command is sent only to GATT devices once the GATT step has reached 2; in
        // other states the call does nothing.
        if (currDevice!=null && currDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep==2) {
            BleGattModel bleGattModel = BleGattModel.getInstance();
            bleGattModel.setDeviceNoSleep();
        }
    }
}
