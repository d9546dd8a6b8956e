/*
 * Runs the last stage of adding a relay-type device. It opens a P4P client to the scanned uid and,
 * once a connected state arrives, registers the device with the server. It then pushes the relay
 * configuration, including the server-issued token, to the device, and records one success or
 * failure through a connection tracker. Status, login and IO-control events arrive from RxBus on
 * the main thread and drive the flow: connected states schedule the server add, error states
 * schedule reconnects that cycle default passwords, and IO-control replies either finish the add
 * or deliver the relay list. One handler polls the temporary-token endpoint every 5 seconds,
 * another schedules reconnects and the delayed server add, and a third advances a 0–100 progress
 * counter that ends in a timeout. initConnectData runs before onStart so that currDevice, the
 * generated password and the tracker exist; afterwards the first result the tracker records makes
 * later callbacks return early.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.device.bean.TempLocalToken;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.RelayDeviceListLoader;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.SettingUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.sylato.IOTC.Packet;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import voice.encoder.VoicePlayer;

/**
 * Most state lives in public fields that the methods read directly. selectUidStr, is4G, isBle,
 * addDeviceRequestId and currDevice feed the tracker; localInfo and devName feed the server
 * requests and the relay setup; bleData and the flags feed the failure log. Each needs a value
 * before the step that reads it runs.
 */
public class AddevConnectRelayScanViewModel extends BaseAbViewModel<DeviceRepository> {
    private final String TAG = "ConnectRelayScan";
    /**
     * Receives DIALOG_NET_CHECK from bindFailed, and from a failed poll once timeOut has dropped
     * below 90.
     */
    public MutableLiveData<Integer> uiHandlerMessage = new MutableLiveData<>();
    public volatile int messageCode = 0;
    /**
     * Values repeat across groups (several are 0, 2, 6 or 8). A code is only read by the handler
     * or LiveData it is sent to: ADD_SERVER_* go to sendInfoToServerHandler, P4P_* go to
     * setInfoP4PHandler, and DIALOG_NET_CHECK goes to uiHandlerMessage.
     */
    public static final int BLE_HANDLER_BINDING = 0;
    public static final int DIALOG_PARE_INFORM = 2;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int ADD_SERVER_HANDLER_CONTINUE = 0;
    public static final int ADD_SERVER_HANDLER_TIMEOUT = 2;
    public static final int DIALOG_NET_CHECK = 6;
    public static final int P4P_HANDLER_CONNECT = 0;
    public static final int P4P_HANDLER_GET_TOKEN = 8;
    public static final int P4P_HANDLER_RECONNECT = 6;
    public static final int HANDLER_WIFI_GATT_BIND = 5;
    public static final int HANDLER_SET_DEV_INFO = 0;
    private DeviceRepository mRepository;
    /**
     * Delays in milliseconds: 2000 spaces a reconnect or the server add after a state event, and 5
     * × 1000 is the poll interval of the temporary-token query.
     */
    public final long CONNECT_TIME3000 = 3000;
    public final long CONNECT_TIME2000 = 2000;
    public final long CONNECT_TIME1000 = 1000;

    public MutableLiveData<Boolean> gotoFailInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoSetupData = new MutableLiveData<>();
    /**
     * Receives progress values from 1 to 100, posted by the progress runnable; 100 is posted just
     * before the timeout handling runs.
     */
    public MutableLiveData<Integer> processcountData = new MutableLiveData<>();
    public MutableLiveData<Integer> showNoFeeDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkBle4GP4pData = new MutableLiveData<>();
    /**
     * Set to true only when the progress timeout is the first result the tracker records.
     */
    public MutableLiveData<Boolean> goTimeOutDialog = new MutableLiveData<>();
    /**
     * Receives the localized text from getErrorMsg, and only when failedAdd is the first to finish
     * the tracker.
     */
    public MutableLiveData<String> goFailInfoMsgData = new MutableLiveData<>();
    /**
     * Receives the final selectUidStr when addSuccess wins the tracker.
     */
    public MutableLiveData<String> congratulationsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showConnectDialogData = new MutableLiveData<>();
    public MutableLiveData<TempLocalToken> mTempTokenData = new MutableLiveData<>();

    public LocalInfo localInfo;
    public int alexa_service;
    public int alexa_is_bound;
    public String titleIM = "";
    public String bleData;
    public String addDeviceRequestId;
    /**
     * Only its emptiness is passed to the tracker as a flag; the text itself goes into failure
     * logs.
     */
    public String addDeviceTempToken;
    /**
     * Cleared at each client start, filled from the server add reply, then sent to the device in
     * setupRelayDevice.
     */
    public String boxToken;
    public String tip;
    public String bindUidStr;
    public String bindIccidStr;
    public DeviceDB deviceDB;
    public String apnInfo;
    public String apn;
    public int pkg;
    public String defaultPwd;
    public int pmn;
    /**
     * A 16-character value from initP4PPasswordMD5. It becomes the device's viewPassword, is
     * stored in the local database, and is sent as login_pwd and in the relay setup.
     */
    public String passwordMD5;
    /**
     * The uid the flow targets. It starts as the scanned uid and can be replaced by a relay uid
     * from the server list or by the uid in a poll reply, in both cases only when that uid is
     * longer than 6 characters.
     */
    public String selectUidStr = "";
    public WifiAdmin wifiAdmin;
    public boolean isBle = true;
    public boolean isNeedConnectP4PAfterBleUid = false;
    /**
     * Set by the login callback and by connected states; cleared by onStart and by states that
     * trigger a reconnect.
     */
    public boolean hasFinishLoginP4P;
    public String ssidName;
    public String wifiKey;
    private String country;
    private int familyId;
    public VoicePlayer player;
    public boolean is4G = true;
    public boolean isRelay;
    public boolean isReplaceSetup;
    public boolean isLineConnectNoWifi;
    public String devName;//中继名称 标签
    /**
     * Seconds left for polling. Each poll tick subtracts 5, so a run with no early stop ends after
     * 36 ticks (180 / 5). A network failure shows the check dialog only once the value is below
     * 90, that is after more than 18 ticks.
     */
    public int timeOut = 180;
    public final long REQUEST_TIMEOUT_COUNT_TIME = 5 * 1000L;
    public int setupCount = 0;
    /**
     * reConnect keeps trying while retryCount is at most this value, so counting from 0 there are
     * at most 21 reconnect attempts.
     */
    public final int MAX_RETRY_CONNECT_P4P = 20;
    public final int MAX_SETUP_COUNT = 10;
    /**
     * Reset by initConnectData; reConnect increments it once per attempt.
     */
    public int retryCount = 0;
    /**
     * retryConnectP4P walks through these in order, A then B, when the device rejects the login.
     */
    public String defaultPwdA = "admin";
    public String defaultPwdB = "iotCam31";
    /**
     * Read from byte 4 of a command 35 reply. The byte is signed, so a raw value above 127 becomes
     * negative and is clamped to 0 entries.
     */
    public int bellCount;//中继个数
    /**
     * Cleared and rebuilt on every command 35 reply.
     */
    public List<Device> relayDeviceList = new ArrayList<>();//网关下的中继列表
    public String scanResultString;
    public String issues;
    /**
     * Set by initConnectData, and possibly swapped for a matching relay in
     * loadMyCameraListFromWebServer; all client starts, stops and relay setup act on it.
     */
    public Device currDevice;
    public DeviceInfo mDevInfo;
    public boolean isRelayCamera = false;//true: zj_camera，false: zj_router
    /**
     * Set to true on the first connected state; only used in logs here.
     */
    public boolean isConnected;
    private Disposable disposable;
    public int processCount = 0;
    /**
     * Guard for the progress chain: false stops a runnable that is already queued at its next run,
     * and also makes onProgressTimeout a no-op after its first call.
     */
    public boolean processConnecting = false;
    private Runnable progressRunnable;
    /**
     * Bound to the main looper, so progress ticks and the timeout handling run on the main thread
     * alongside the RxBus callbacks.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    public int uplogErrorCode = 0;//上报日志的错误码
    /**
     * Created lazily by connectTracker(); every terminal path asks it whether a result already
     * exists.
     */
    private AddDeviceConnectTracker connectTracker;

    public AddevConnectRelayScanViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;
    }

    /**
     * Builds the tracker from the values selectUidStr, is4G, isBle, addDeviceRequestId and
     * currDevice hold at the first call, and starts its timing once. Later changes to those fields
     * do not rebuild it, which is why initConnectData calls this last.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (connectTracker == null) {
            connectTracker = ReportAliUtil.getInstance().newRelayConnectTracker(
                    selectUidStr,
                    is4G,
                    isBle,
                    false,
                    addDeviceRequestId,
                    "",
                    "wired", "", currDevice);
            connectTracker.startConnectionTiming();
        }
        return connectTracker;
    }

    /**
     * Runs when the progress counter reaches 100, at most once per run because processConnecting
     * is cleared first.
     */
    private void onProgressTimeout() {
        if (!processConnecting) return;
        processConnecting = false;
        // The code depends only on the transport flag: 901 when isBle is true, otherwise 924.
        int errorCode = isBle ? 901 : 924;
        String errMsg = "配置超时";
        // Shows the dialog, writes the log and stops the handlers only if this timeout is the
        // first result; if a success or failure came first, nothing happens.
        if (reportConnectionResult("fail", "timeout", errorCode, "timeout")) {
            goTimeOutDialog.postValue(true);
            updateLog(errorCode, errMsg, "wifi", addDeviceTempToken, "");
            LogUtils.dTag(TAG, "TimeoutTimerTask " + errMsg + " 501 ,Token=" + addDeviceTempToken);
            stopAllRunningTask();
        }
    }

    /**
     * Opens the P4P client with no explicit password. The token from a previous server add is
     * dropped so that setup cannot reuse it.
     */
    private void connectRelay() {
        boxToken = "";
        if (currDevice == null) {
            return;
        }
        LogUtils.dTag(TAG, "startClient getUid:" + currDevice.getUid() + ",token=" + addDeviceTempToken);
        currDevice.startClient(false, false);
    }

    /**
     * Entry point used by onStart; it only logs and hands off to connectRelay.
     */
    public void connectP4PAddCamera() {
        LogUtils.dTag(TAG, "connectP4PAddCamera isRelay=" + isRelay);
        connectRelay();
    }

    /**
     * Created with the constructor that has no Looper, so it uses the looper of the thread that
     * builds the view model. A CONTINUE message spends 5 seconds of timeOut and runs one poll; the
     * poll reply schedules the next CONTINUE when the status is still waiting.
     */
    private Handler sendInfoToServerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_SERVER_HANDLER_CONTINUE:
                    // Example: 180 → 175 on the first tick, and after the 36th tick the value is 0
                    // and no further query is sent.
                    timeOut -= 5;
                    if (timeOut == 0) {
                        sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                    } else {
                        // A poll needs the request id of the add attempt; without it the tick
                        // passes silently and no next tick is scheduled.
                        if (addDeviceRequestId != null && sendInfoToServerHandler != null) {
                            queryAddDevice();
                        }
                    }
                    break;
                // Turns a TIMEOUT message into the network-check dialog.
                case ADD_SERVER_HANDLER_TIMEOUT:
                    bindFailed();
                    break;
            }
            return false;
        }
    });

    /**
     * Asks the UI to show the network-check dialog through uiHandlerMessage.
     */
    public void bindFailed() {
        uiHandlerMessage.postValue(DIALOG_NET_CHECK);
    }

    /**
     * Handles server and device errors. Codes below 10000 other than 927 are ignored. Accepted
     * codes stop the BLE scan when isBle is set, clear all pending handler work, and report once
     * through the tracker; the UI message and the log follow only if this call was the first
     * result.
     */
    private void failedAdd(int errCode, String apiMsg) {
        // A recorded result means the flow already ended, so later errors are dropped.
        if (connectTracker().hasResult()) return;
        if (errCode >= 10000 || errCode == 927) {
            String errMsg = getErrorMsg(errCode);
            LogUtils.dTag(TAG, "failed Add errCode=" + errCode + ",errMsg=" + errMsg + ",api msg=" + apiMsg);

            if (!TextUtils.isEmpty(errMsg)) {
                if (isBle) {
                    mRepository.stopBleScanAdvert();
                }
                stopAllRunningTask();
                // The message is chosen from 30011 before this line, but the tracker and the log
                // receive 927. For example, state -2006 leads to failedAdd(30011): the UI shows
                // the no-reset text and 927 is reported.
                if (errCode == 30011) {
                    //30011：4G 设备无法复位
                    errCode = 927;

                }
                String report = !TextUtils.isEmpty(errMsg) ? errMsg
                        : (!TextUtils.isEmpty(apiMsg) ? apiMsg : errMsg);
                boolean shouldShow = reportConnectionResult(
                        "fail",
                        "api_error",
                        errCode,
                        report
                );
                if (shouldShow) {
                    goFailInfoMsgData.postValue(errMsg);
                    updateLog(errCode, report, "wifi", addDeviceTempToken, "");
                }
            }
        }
    }

    /**
     * Maps the four known codes to their own strings. Any other code gets the generic retry text
     * with the code appended, for example 927 gives "<retry text>:927".
     */
    public String getErrorMsg(int errCode) {
        String defaultMsg = getString(cn.sylato.device.R.string.add_device_setup_fail_retry) + ":" + errCode;
        switch (errCode) {
            case 10004:
                return getString(cn.sylato.device.R.string.login_fail);
            case 10015:
                return getString(cn.sylato.device.R.string.add_device_gettoken_fail);
            case 30003:
                return getString(cn.sylato.device.R.string.login_fail_noexist);
            case 30011:
                return getString(cn.sylato.device.R.string.add_4g_noreset);
            default:
                return defaultMsg;
        }
    }

    /**
     * Stops the progress chain. The flag is cleared first so that a runnable already queued
     * returns at its next run even if removing the callback misses it.
     */
    public void cancelTimeoutTimer() {
        try {
            processConnecting = false;
            if (progressRunnable != null && progressHandler != null) {
                progressHandler.removeCallbacks(progressRunnable);
                progressRunnable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares one connect run: the counters reset, the first default password is chosen, a device
     * is picked, a fresh password is generated, and the tracker is created last so it captures the
     * final uid and device.
     */
    public void initConnectData() {
        retryCount = 0;
        setupCount = 0;
        defaultPwd = defaultPwdA;
        // Reuses the device held in AddevConfig when its uid contains the scanned uid, for example
        // "ABC123-X" contains "ABC123"; otherwise it builds a new Device for the scanned uid with
        // defaultPwdA.
        if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr)
                && AddevConfig.get().currDevice.getUid() != null
                && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
            currDevice = AddevConfig.get().currDevice;
        } else {
            currDevice = new Device(getApplication(), selectUidStr, defaultPwd);
        }
        currDevice.deviceInfo.owner = 1;
        // A name longer than 32 characters is cut to its first 31 characters; shorter names, and
        // null, are stored as given.
        if (devName != null && devName.length() > 32) {
            currDevice.deviceInfo.nickName = devName.substring(0, 31);
        } else {
            currDevice.deviceInfo.nickName = devName;
        }
        initP4PPasswordMD5();
        connectTracker();
    }

    /**
     * Stores the ICCID on the current device. When ex_function_1 has more than 19 entries, index
     * 18 and uboxProNewFunction are forced to 1. Login is marked finished whatever did is, since
     * the did is only logged here.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] exFunction1, String iccid) {
        LogUtils.dTag(TAG, "DeviceLoginCallback 登录P4P回调  did=" + did + ",iccid=" + iccid);
        if (currDevice != null && currDevice.deviceInfo != null) {
            currDevice.deviceInfo.iccid = iccid;
            if (currDevice.deviceInfo.ex_function_1 != null && currDevice.deviceInfo.ex_function_1.length > 18) {
                LogUtils.dTag(TAG, "DeviceLoginCallback 登录P4P回调  did=" + did + ",iccid=" + iccid + ",ex_function1_18=" + currDevice.deviceInfo.ex_function_1[18]);
                currDevice.deviceInfo.ex_function_1[18] = 1;
                currDevice.deviceInfo.uboxProNewFunction = 1;
            }


        }
        hasFinishLoginP4P = true;


    }

    /**
     * Reacts to P4P state changes for the scanned uid or for currDevice's uid; other devices are
     * ignored. States -2013, -2004, -2003 and 6 retry without a password. States 3, 4 and 5 add
     * the device to the shared list and schedule the server add. States -2006 and -2007 fail with
     * 30011, and -2005 retries with the next default password.
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        // Events that arrive after the screen stops or after a result is recorded are dropped.
        if (!isActivityRunning || connectTracker().hasResult()) return;
        if (selectUidStr != null && selectUidStr.equals(did)) {
            // Only states from the scanned uid mark the tracker as P4P-connected.
            if (state == 5 ||
                    state == 3 ||
                    state == 4) {
                connectTracker().markP4pConnected();
            }
        }
        // States from other devices managed by the app are ignored.
        boolean isOwnDevice = (selectUidStr != null && selectUidStr.equals(did))
                || (currDevice != null && did != null && did.equals(currDevice.getUid()));
        if (!isOwnDevice) return;
        boolean finish = false;
        switch (state) {
            case -2013:
            case -2004:
            case -2003:
            case 6:
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调  TIMEOUT,state=" + state + ",is4G=" + is4G + ",isConnected=" + isConnected + ",defaultPwd=" + defaultPwd + ",retryCount=" + retryCount);
                hasFinishLoginP4P = false;
                // A reconnect already scheduled absorbs repeated error states within its 2-second
                // window, so that burst causes one reconnect.
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    retryConnectP4P(false);
                }
                break;
            case 3:
            case 4:
            case 5:
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调  DeviceState OK,state=" + state + ",is4G=" + is4G + ",isConnected=" + isConnected + ",defaultPwd=" + defaultPwd);
                if (currDevice != null) {
                    // The device is added to DeviceManagerment only if no device with this uid is
                    // registered, and a feedback refresh is broadcast so that other screens
                    // reload.
                    Device device = DeviceManagerment.getDevice(currDevice.getUid());
                    if (device == null) {
                        DeviceManagerment.DeviceList.add(currDevice);
                        RxBus.getDefault().postSticky(ConstantsEvent.FEEDBACK_REFRESH_EVENT);
                    }
                }
                isConnected = true;
                finish = true;
                hasFinishLoginP4P = true;
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调  isRelay OK,selectUidStr=" + selectUidStr + ",did=" + did);
                break;
            case -2007:
            case -2006:
                failedAdd(30011, "");
                break;
            case -2005:
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调 state=" + state + ",defaultPwd=" + defaultPwd);
                hasFinishLoginP4P = false;
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    retryConnectP4P(true);
                }
                break;
        }
        // addDeviceToServerDelay ignores calls while a GET_TOKEN message is pending, so several
        // connected states within 2 seconds produce one server add.
        if (finish) {
            addDeviceToServerDelay();
        }
    }

    /**
     * Schedules a reconnect 2 seconds out and replaces any reconnect already pending. With
     * isCheckPwd the password advances from empty to A, from A to B, and from B to a failure with
     * 30011; any other value is kept. Without isCheckPwd the password is cleared, so reConnect
     * starts the client without one.
     */
    public void retryConnectP4P(boolean isCheckPwd) {
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }
        if (currDevice != null) {
            LogUtils.iTag(TAG, "retryConnectP4P currRouter=" + currDevice.getUid() + ",defaultPwd=" + defaultPwd + ",retryCount=" + retryCount);
        }
        if (isCheckPwd) {
            if (TextUtils.isEmpty(defaultPwd)) {
                defaultPwd = defaultPwdA;
            } else if (defaultPwd.equals(defaultPwdA)) {
                defaultPwd = defaultPwdB;
            } else if (defaultPwd.equals(defaultPwdB)) {
                //两个密码都失败，直接进行失败处理
                defaultPwd = "";
                failedAdd(30011, "");
                return;
            }

        } else {
            defaultPwd = null;
        }
        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, CONNECT_TIME2000);
    }

    /**
     * Handles IO-control replies from the device. Command 55 refreshes the Alexa status and then
     * finishes. Command 33 means the relay setup is done, so the generated password is stored and
     * the add succeeds. Command 35 carries the list of relays found by the gateway.
     */
    public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int length) {
        if (!isActivityRunning || connectTracker().hasResult()) return;

        LogUtils.dTag(TAG, "IOCtrl ResultCallback  sid=" + sid + ",channel=" + channel + ",command=" + command);
        if (command == 69 && data.length > 6) {
            int gprs_sginal = data[6];
        }
        if (command == 55) {
            updateAlexaStatus();
        }
        if (command == 33) {
            LogUtils.dTag(TAG, "IOCtrl  配置中继完成");
            currDevice.deviceInfo.viewPassword = passwordMD5;
            addSuccess(currDevice.deviceInfo.dev_func);
        }
        if (command == 35) {
            if (data.length > 4) {
                bellCount = data[4];
            }
            LogUtils.dTag(TAG, "IOCtrl ResultCallback 中继搜索到设备列表,count=" + bellCount);
            // 每个中继条目 24 字节：前 20 字节为 uid，第 20 字节为类型，第 22 字节起为状态
            byte[] mn13 = new byte[192];
            byte[] uuid_uid = new byte[20];
            // Entries start at byte 8 of the payload, and at most 192 bytes are copied (8 entries
            // of 24). A payload of 8 bytes or fewer gives an empty list.
            int listLength = Math.min(mn13.length, Math.max(0, data.length - 8));
            if (listLength > 0) {
                System.arraycopy(data, 8, mn13, 0, listLength);
            }
            // Example: a 80-byte payload gives listLength 72, which holds 3 whole entries; with
            // bellCount 5 only 3 are parsed, and with bellCount 2 only 2 are parsed.
            int entryCount = Math.min(Math.max(bellCount, 0), listLength / 24);
            relayDeviceList.clear();
            for (int i = 0; i < entryCount; i++) {
                try {
                    byte[] uuid = new byte[24];
                    System.arraycopy(mn13, i * 24, uuid, 0, 24);
                    System.arraycopy(uuid, 0, uuid_uid, 0, 20);
                    String uuid_s = new String(uuid_uid, "UTF-8");
                    LogUtils.dTag(TAG, "IOCtrl ResultCallback 中继搜索到设备列表 1 uid=" + uuid_s + ",type=" + uuid[20] + ",state=" + Packet.byteArrayToShort_Little(uuid, 22));
                    // Each parsed uid becomes a new Device used only for matching against the
                    // server list in loadMyCameraListFromWebServer.
                    Device device = new Device(getApplication(), uuid_s, "admin", true);
                    device.setUid(uuid_s);
                    device.deviceInfo.UUID = uuid_s;
                    device.deviceInfo.UID = uuid_s;
                    device.deviceInfo.viewPassword = "admin";
                    relayDeviceList.add(device);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The server list is fetched only when at least one relay was parsed.
            if (!relayDeviceList.isEmpty()) {
                loadMyCameraListFromWebServer();
            }

        }
    }

    /**
     * Fetches the account's device list off the main thread, then on the main thread syncs into
     * the local database every device whose belong_uid equals the gateway uid. A listed device
     * that matches a parsed relay becomes currDevice; if several match, the last one wins. Errors
     * in the list or in parsing are only logged.
     */
    private void loadMyCameraListFromWebServer() {
        if (deviceDB == null) {
            deviceDB = new DeviceDB(getApplication());
        }
        RelayDeviceListLoader.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ubiaApiType_deviceInfoV2List -> {
                    try {
                        // Captured once before the loop, because the loop may replace selectUidStr
                        // with a relay uid and later devices must still be compared with the
                        // gateway.
                        String gatewayUid = selectUidStr;
                        for (UbiaApiType_DeviceInfoV2 deviceInfoV2 : ubiaApiType_deviceInfoV2List) {
                            String uid = deviceInfoV2.device_uid;
                            String name = deviceInfoV2.device_name;
                            String password = deviceInfoV2.device_pwd;
                            String account = deviceInfoV2.device_user;
                            String location = deviceInfoV2.location;
                            int zoneID = deviceInfoV2.zone_id == null ? 0 : deviceInfoV2.zone_id;
                            // Null server fields become 0. address_id is parsed as a decimal int,
                            // and model_dev_type must fit in an int.
                            int familyId = deviceInfoV2.address_id == null ? 0 : Integer.parseInt(deviceInfoV2.address_id);
                            int modelDevType = deviceInfoV2.model_dev_type == null ? 0 : Math.toIntExact(deviceInfoV2.model_dev_type);
                            int geoPos = 0;
                            List<String> capabilities = deviceInfoV2.capabilities;
                            // geo_pos is 1 only when the capability list contains the "1_geo_pos"
                            // entry.
                            if (capabilities != null) {
                                for (String capability : capabilities) {
                                    if ("1_geo_pos".equals(capability)) {
                                        geoPos = 1;
                                        break;
                                    }
                                }
                            }
                            Device device = new Device(getApplication());
                            device.setUid(uid);
                            device.deviceInfo.nickName = name;
                            device.deviceInfo.viewAccount = account;
                            device.deviceInfo.viewPassword = password;
                            device.deviceInfo.UID = uid;
                            device.deviceInfo.location = location;
                            device.deviceInfo.zoneid = zoneID;
                            device.deviceInfo.familyId = familyId;
                            device.deviceInfo.deviceType = modelDevType;
                            device.deviceInfo.geo_pos = geoPos;
                            String userUid = gatewayUid;
                            if (userUid.equals(deviceInfoV2.belong_uid)) {
                                // New uids are inserted with the server's model number and the
                                // current daylight-saving flag; known uids only have their name,
                                // password and zone updated.
                                if (deviceDB.getLocalDevice(uid) == null) {
                                    int MODEL_NUM = Integer.valueOf(deviceInfoV2.model_num);

                                    deviceDB.addDevice(name, uid, userUid, "admin", password, 2, 3, 19, 1, "1", "admin", 1, zoneID, "", MODEL_NUM, familyId, UbiaUtil.isDaylightTime() ? 1 : 0, modelDevType, geoPos);
                                } else {
                                    deviceDB.updateDeviceInfo(uid, name, password, 1, zoneID, "", true);
                                }
                                for (Device relayDevice : relayDeviceList) {
                                    String relayUid = relayDevice.getUid();
                                    if (uid.equals(relayUid)) {
                                        LogUtils.dTag(TAG, "添加设备 :" + name);
                                        relayDevice.deviceInfo.nickName = name;
                                        // A relay uid of 6 characters or fewer still becomes
                                        // currDevice but does not replace selectUidStr.
                                        if (uid.length() > 6) {
                                            selectUidStr = uid;
                                        }
                                        currDevice = relayDevice;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", e);
                    }

                }, throwable -> LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", throwable));
    }

    /**
     * Starts a fresh progress chain after cancelling any earlier one, so only one runnable ticks
     * at a time.
     */
    private void startCurrentTask() {
        cancelTimeoutTimer();
        processConnecting = true;
        processCount = 0;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!processConnecting) return;
                // Each tick adds 1 and reschedules itself 1800 ms later, so 100 ticks take 180,000
                // ms (3 minutes), the same span as the 180-second poll budget.
                if (++processCount >= 100) {
                    processCount = 100;
                    processcountData.postValue(processCount);
                    // 进度条满了 -> 超时处理
                    onProgressTimeout();
                } else {
                    LogUtils.dTag(TAG, "processCount=" + processCount);
                    processcountData.postValue(processCount);
                    progressHandler.postDelayed(this, 1800L);
                }
            }
        };
        progressHandler.post(progressRunnable);
    }


    /**
     * Clears the calibration preference stored for the current uid.
     */
    public void cleanDevice() {
        SharedPreferencesMaganger.setCalibration(getApplication(), selectUidStr, false);
    }

    /**
     * Created without a Looper, like sendInfoToServerHandler. RECONNECT restarts the client.
     * GET_TOKEN sends the server add with the uid, device name, country code and generated
     * password as they are when the message runs.
     */
    private final Handler setInfoP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case P4P_HANDLER_RECONNECT:
                    reConnect();
                    break;
                case P4P_HANDLER_GET_TOKEN:
                    // The model number is read from currDevice when the message is handled, so a
                    // currDevice swapped in by the relay list is the one registered.
                    addDeviceToServerDelay(selectUidStr, devName, country, passwordMD5, String.valueOf(currDevice.deviceInfo.modelNum));
                    break;

            }
            return false;
        }
    });

    /**
     * Restarts the client with the current default password, or with none when it is empty or
     * null. After MAX_RETRY_CONNECT_P4P attempts it returns without action, which leaves the
     * progress timeout as the end of the run.
     */
    public void reConnect() {
        if (currDevice == null) {
            return;
        }
        if (retryCount > MAX_RETRY_CONNECT_P4P) {
            return;
        }
        retryCount++;
        // The old session is stopped before the new start so that two clients are never open for
        // the same device.
        currDevice.stopClient();
        if (!TextUtils.isEmpty(defaultPwd)) {

            currDevice.startClient(defaultPwd);
        } else {
            currDevice.startClient(false, false);
        }
    }

    /**
     * Delays the server add by 2 seconds after a connected state and ignores calls while one is
     * already pending.
     */
    private void addDeviceToServerDelay() {
        if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_GET_TOKEN)) {
            setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_GET_TOKEN, CONNECT_TIME2000);
        }
    }

    /**
     * Builds the device password from the stored user name plus a SecureRandom long, hashes it
     * with MD5 and keeps 16 characters. If that fails or yields nothing, the first 16 characters
     * of a random MD5 are used instead.
     */
    private void initP4PPasswordMD5() {
        try {
            String pswStr = getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong();
            // For a 32-character hex digest this keeps characters 8 to 23, the middle 16.
            passwordMD5 = MD5Util.string2MD5(pswStr).substring(8, 24);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(passwordMD5)) {
            String randomMd5Hash = MD5Util.generateRandomMD5();
            if (randomMd5Hash.length() > 16) {
                passwordMD5 = randomMd5Hash.substring(0, 16);//默认密码都为hash16值
            }
        }
        LogUtils.dTag(TAG, "initP4PPasswordMD5 empty=" + TextUtils.isEmpty(passwordMD5));
    }

    /**
     * Stores the upper-cased country code and the family id; setupRelayDevice writes both into the
     * local database.
     */
    public void setArea(LocalInfo localInfo) {
        country = localInfo.getCountry_code().toUpperCase();
        familyId = localInfo.getId();
        LogUtils.dTag(TAG, "setArea Country_code:" + country);
    }

    /**
     * Registers the device with the server as type 1, under the fixed login id, with the generated
     * password, the time zone offset and the location from localInfo. A success reply with data
     * stores the token and starts the relay setup; a non-zero code goes to failedAdd; a network
     * error is only logged, leaving the progress timeout to end the run.
     */
    @SuppressLint({})
    private void addDeviceToServerDelay(String devicUid, String deviceName, String deviceLocation,
                                        String modelPassword, String modelNum) {
        LogUtils.dTag(TAG, "addDevice To ServerDelay modelNum=" + modelNum + ",devicUid=" + devicUid + ",deviceName=" + deviceName + ",deviceLocation=" + deviceLocation + ",modelType=" + currDevice.deviceInfo.modelType);
        UbiaApiType_DeviceAddV2Request addRequest = new UbiaApiType_DeviceAddV2Request();
        addRequest.device_uid = devicUid;
        addRequest.type = 1;
        addRequest.name = deviceName;
        addRequest.location = deviceLocation;
        addRequest.model_num = modelNum;
        addRequest.belong = "";
        addRequest.login_id = "admin";
        addRequest.login_pwd = modelPassword;
        addRequest.time_diff = UbiaUtil.getTimeZoneDiffSec();
        // The family id here comes from localInfo, not from the field set by setArea.
        addRequest.family_id = localInfo.getId();
        addRequest.version = currDevice.deviceInfo.firmwareVersion;
        addRequest.dev_func = currDevice.deviceInfo.dev_func;
        addRequest.latitude = String.valueOf(localInfo.getLatitude());
        addRequest.longitude = String.valueOf(localInfo.getLongitude());
        addRequest.dev_type = (long) currDevice.deviceInfo.modelType;
        // SettingUtil returns the extended function flags as Integers; the request field takes
        // Longs, so each one is widened.
        List<Integer> ex1List = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> ex1Longs = new ArrayList<>();
        for (int i = 0; i < ex1List.size(); i++) {
            long l = ex1List.get(i);
            ex1Longs.add(l);
        }
        addRequest.dev_func_ex = ex1Longs;
        LogUtils.dTag(TAG, "addDevice  ex_function_1[18]:" + (currDevice.deviceInfo.ex_function_1 != null
                && currDevice.deviceInfo.ex_function_1.length > 18 ? currDevice.deviceInfo.ex_function_1[18] : "null"));
        if (isRelayCamera) {
            addRequest.zj_type = "zj_camera";
        } else {
            addRequest.zj_type = "zj_router";
        }
        addSubscribe(ServerApiClient.getApiService().callDeviceAddV2(addRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply that arrives after the flow has ended is ignored.
                    if (connectTracker().hasResult()) return;
                    if (response == null) {
                        return;
                    }
                    try {
                        LogUtils.dTag(TAG, "addDevice To ServerDelay response=" + response.toString());
                        int errCode = response.getCode();
                        if (errCode == 0) {
                            UbiaApiType_DeviceAddV2ReplyData.Data data = response.getData();
                            if (data != null) {
                                boxToken = data.zj_token;
                                LogUtils.dTag(TAG, "添加设备到服务端完成，开始配置中继");
                                setupRelayDevice(currDevice);
                            }
                        } else {
                            // failedAdd acts only on codes of 10000 or above or on 927, so other
                            // non-zero codes leave the flow waiting for the timeout.
                            failedAdd(errCode, response.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "addDevice To ServerDelay throwable:" + throwable.getMessage() + throwable.getCause());
                }));
    }

    /**
     * Runs on a new worker thread. It marks the device online in memory, writes or updates the box
     * entry in the local database, and sends the relay setup with the password, region code, zone,
     * token and user KUID. The device's command 33 reply later completes the add.
     */
    private void setupRelayDevice(Device device) {
        new Thread() {
            @Override
            public void run() {
                // The country code is parsed as a base-16 number to form the region code sent to
                // the device.
                int lbsCode = Integer.valueOf(localInfo.getCountry_code(), 16);
                device.deviceInfo.Status = getString(R.string.comm_status_online);
                device.deviceInfo.online = true;
                device.deviceInfo.offline = false;
                device.deviceInfo.lineing = false;
                device.deviceInfo.connect_count = 3;
                device.deviceInfo.isPublic = false;
                device.deviceInfo.type = 2;
                device.deviceInfo.viewPassword = passwordMD5;
                device.deviceInfo.owner = 1;
                device.deviceInfo.hardware_pkg = 19;
                // isReplaceSetup selects an update of the existing box row instead of an insert.
                if (isReplaceSetup) {
                    DeviceDB devDB = new DeviceDB(getApplication());
                    devDB.updateBoxDevice(devName, selectUidStr, passwordMD5, country, (short) localInfo.getZoneId(), familyId);
                } else {
                    DeviceDB devDB = new DeviceDB(getApplication());
                    devDB.addBoxDevice(devName, selectUidStr, passwordMD5, country, (short) localInfo.getZoneId(), familyId);
                }
                String serverKUID = getHelper().getConfig("USER_KUID_3");
                // A password is generated here when none exists yet, so the setup call never sends
                // an empty one.
                if (TextUtils.isEmpty(passwordMD5)) {
                    initP4PPasswordMD5();
                }
                device.advancedSettings.setupRelayDevice(devName, passwordMD5, 2, (short) lbsCode, (short) localInfo.getZoneId(),
                        "", "", boxToken, serverKUID);
                LogUtils.dTag(TAG, "setupRelayDevice 配置中继:" + device.getUid() + " ,Country_code()： lbsCode:" + lbsCode);
            }
        }.start();
    }

    /**
     * Polls the server for the state of this add attempt through its request id. A waiting status
     * reschedules the next 5-second tick, a finished status succeeds and submits the zone ticket,
     * and a failed status reports 927. A network error either shows the network dialog or retries,
     * depending on how much of timeOut is left.
     */
    @SuppressLint({})
    public void queryAddDevice() {
        UbiaApiType_DeviceTempTokenRequest requestBean = new UbiaApiType_DeviceTempTokenRequest();
        requestBean.request_id = addDeviceRequestId;
        addSubscribe(ServerApiClient.getApiService().callDeviceTempToken(requestBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (connectTracker().hasResult()) return;
                    if (response == null) {
                        return;
                    }
                    try {
                        int errorCode = response.getCode();
                        if (errorCode == 0) {
                            UbiaApiType_DeviceTempTokenReplyData.Data data = response.getData();
                            if (data != null) {
                                int status = data.status;//0 wait ，1 finish ，2 fail
                                alexa_is_bound = data.alexa_is_bound;
                                alexa_service = data.alexa_service;
                                if (status == 0) {
                                    // The pending tick is removed before the new one is sent, so
                                    // at most one poll is ever queued.
                                    sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                                    sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, 5 * CONNECT_TIME1000);
                                } else if (status == 1) {
                                    // The device is marked uncalibrated, and a flag is set so that
                                    // its presets are cleared on the server.
                                    SharedPreferencesMaganger.setCalibration(getApplication(), data.device_uid, false);
                                    SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), data.device_uid, true);
                                    if (data.device_uid != null && data.device_uid.length() > 6) {
                                        selectUidStr = data.device_uid;
                                    }
                                    // A null dev_func is treated as 0, which makes addSuccess skip
                                    // applying function bits.
                                    addSuccess(data.dev_func != null ? data.dev_func : 0);
                                    // The ticket is submitted even when addSuccess returns early
                                    // because a result was already recorded.
                                    submitTicket();
                                } else if (status == 2) {
                                    if (data.device_uid != null && data.device_uid.length() > 6) {
                                        selectUidStr = data.device_uid;
                                    }
                                    failedAdd(927, "");
                                }
                            }
                        } else {
                            failedAdd(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "queryAddDevice get Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "queryAddDevice onFailure =" + throwable.getMessage() + throwable.getCause());
                    sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                    if (timeOut < 90) {
                        uiHandlerMessage.postValue(DIALOG_NET_CHECK);
                    } else {
                        sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, 5 * CONNECT_TIME1000);
                    }
                }));
    }

    /**
     * Sends the zone ticket for the final uid through a temporary Device that carries only that
     * uid.
     */
    private void submitTicket() {
        Device dev = new Device(getApplication());
        dev.setUid(selectUidStr);
        dev.submitTicket(localInfo.getZoneId(), "");
    }

    /**
     * Finishes the run as a success if no result was recorded before. It stops every handler,
     * posts the uid to the UI, sets the refresh flags, clears the shared device, plays the success
     * sound, clears calibration, applies the function bits and closes the client.
     */
    public void addSuccess(long function) {
        if (!connectTracker().finishSuccess(function, selectUidStr, isBle, !
                TextUtils.isEmpty(addDeviceTempToken))) {
            return;
        }
        LogUtils.dTag(TAG, "addSuccess：================,selectUidStr=" + selectUidStr + ",function=" + function);
        stopAllRunningTask();
        congratulationsData.postValue(selectUidStr);
        UbiaApplication.isGetDeviceList = true;
        UbiaApplication.isJustFinishAddDevice = true;
        // The device shared through AddevConfig is cleared so that the next add does not reuse it
        // in initConnectData.
        AddevConfig.get().currDevice = null;
        SoundPoolUtil.getInstance().play(getApplication(), SoundPoolUtil.SOUND_add10_success_fully_charged);
        cleanDevice();
        if (currDevice != null) {
            // A function value of 0 leaves the device's function flags unchanged.
            if (function != 0) {
                currDevice.getFunction(function);
            }
            stopConnect();
        }
    }

    /**
     * Closes the P4P client of the current device, if there is one.
     */
    public void stopConnect() {
        if (currDevice != null) {
            currDevice.stopClient();
        }
    }

    /**
     * Closes the P4P client when leaving the screen.
     */
    public void backToFinsh() {
        stopConnect();
    }

    /**
     * Drops every pending poll, reconnect, server-add and progress message. processConnecting is
     * left as it is, so callers that need the guard cleared do so themselves.
     */
    public void stopAllRunningTask() {
        sendInfoToServerHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Subscribes to status, login and IO-control events and observes them on the main thread, so
     * all three callbacks share the fields without locks.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceStateCallbackToUiInterface(cb.getDid(), cb.getSid(), cb.getState())));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceLoginCallbackToUiInterface(cb.getDid(), cb.getFunction(), cb.getEx_function_1(), cb.getIccid())));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen())));
    }

    /**
     * Disposes the field subscription when the view model is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Starts a run unless the tracker already holds a result, so coming back to a finished screen
     * does not reconnect. The connection flags are reset, the progress chain starts, the client
     * opens, and the first poll is queued 5 seconds out unless one is already pending.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (connectTracker().hasResult()) {
            return;
        }
        connectTracker().start(!TextUtils.isEmpty(addDeviceTempToken));
        LogUtils.dTag(TAG, "onStart," + "Device=null?" + (currDevice == null) + ",isBle=" + isBle + " key=" + wifiKey + "..ssid=" + ssidName + "..is4G=" + is4G + ",uid=" + selectUidStr + ",isRelay=" + isRelay);
        isConnected = false;
        isNeedConnectP4PAfterBleUid = false;
        hasFinishLoginP4P = false;
        startCurrentTask();
        connectP4PAddCamera();
        if (!sendInfoToServerHandler.hasMessages(ADD_SERVER_HANDLER_CONTINUE))
            sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, 5 * CONNECT_TIME1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the sound player when the screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        SoundPoolUtil.getInstance().releasePlayer();
    }

    /**
     * Closes the client and stops the progress chain. Queued polls and reconnects stay until
     * onDestroy or a finishing path clears them.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopConnect();
        cancelTimeoutTimer();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Clears all handler work and the progress guard so that nothing fires after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAllRunningTask();
        processConnecting = false;
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    /**
     * Records an abort for a user back press; handler work stops only if this is the first result.
     */
    public void reportUserCancel() {
        if (reportConnectionResult("abort",
                "user_back",
                0,
                "用户主动返回")) {
            stopAllRunningTask();
        }
    }

    /**
     * Records an abort when the user goes to the home screen; handler work stops only if this is
     * the first result.
     */
    public void reportHomeExit() {
        if (reportConnectionResult("abort",
                "back_to_home",
                0,
                "用户返回首页")) {
            stopAllRunningTask();
        }
    }

    /**
     * Records a network failure exit; handler work stops only if this is the first result.
     */
    public void reportNetworkExit() {
        if (reportConnectionResult("fail", "network_exit", 0, "网络异常退出连接页")) {
            stopAllRunningTask();
        }
    }

    // 统一上报连接结果。返回值：true 表示首次收口成功；false 表示已收口，外层不再重复上报或改 UI。
    private boolean reportConnectionResult(String result, String reason, int errorCode, String errorMsg) {
        return connectTracker().finish(
                result,
                reason,
                selectUidStr,
                isBle,
                !TextUtils.isEmpty(addDeviceTempToken),
                errorCode,
                errorMsg
        );
    }

    /**
     * Fetches the Alexa status for the current device and then finishes the add, both after a
     * reply and after a network error. The status is stored only for code 0 with data; a value
     * outside int range throws inside the try, and then addSuccess is not reached.
     */
    @SuppressLint({})
    public void updateAlexaStatus() {
        UbiaApiType_DeviceAlexaUstRequest requestBean = new UbiaApiType_DeviceAlexaUstRequest();
        requestBean.device_uid = currDevice.getUid();
        addSubscribe(ServerApiClient.getApiService().callDeviceAlexaUst(requestBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (connectTracker().hasResult()) return;
                    if (response == null) {
                        return;
                    }
                    try {
                        LogUtils.dTag(TAG, "updateAlexaStatus response:" + response.toString());
                        int errCode = response.getCode();
                        if (errCode == 0) {
                            UbiaApiType_DeviceAlexaUstReplyData.Data data = response.getData();
                            if (data != null) {
                                currDevice.deviceInfo.alexaStatus = Math.toIntExact(data.alexa_status);
                            }
                        }
                        addSuccess(currDevice.deviceInfo.dev_func);
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "updateAlexaStatus onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "updateAlexaStatus throwable:" + throwable.getMessage() + throwable.getCause());
                    addSuccess(currDevice.deviceInfo.dev_func);
                }));
    }

    /**
     * Builds and submits the failure log. It picks a placeholder uid when none is set, "ble" or
     * "scan code" as the bind type, the app and Android version, the device fields when a device
     * exists, the last login id and the add-device track id. It also keeps the error code in
     * uplogErrorCode.
     */
    public void updateLog(int errCode, String str, String netType, String tempToken, String err_scope_e) {
        String uid = selectUidStr;
        if (TextUtils.isEmpty(uid)) {
            uid = "relay_uid_null";
        }
        String bind_type = "null";
        if (!isBle) {
            bind_type = "scan code";
        } else {
            bind_type = "ble";
        }
        LogExtraInfo extraInfo = new LogExtraInfo();
        extraInfo.setBindType(bind_type);
        String devVersion = getString(cn.sylato.device.R.string.app_name) + UbiaApplication.getVersionName() + "/" + "Android" + Build.VERSION.RELEASE;
        extraInfo.setApp_version(devVersion);
        if (currDevice != null && currDevice.deviceInfo != null) {
            extraInfo.setIs4GDevice(currDevice.deviceInfo.is4GDevice);
            extraInfo.setModelnum(currDevice.deviceInfo.modelNum);
            extraInfo.setDeviceType(currDevice.deviceInfo.deviceType);
            extraInfo.setSimStatus(currDevice.deviceInfo.net_status);
            extraInfo.setBleData(bleData);
        }
        extraInfo.setUser_loginID(getHelper().getConfig("LAST_USER_NAME"));
        // HTML escaping is disabled, so characters such as < and = in the values stay literal in
        // the JSON.
        String extra_info = new GsonBuilder().disableHtmlEscaping().create().toJson(extraInfo);
        uplogErrorCode = errCode;
        AddDevFailBean bean = new AddDevFailBean()
                .setErrCode(uplogErrorCode)
                .setErr_desc(str)
                .setUid(uid)
                .setNet_type_e(netType)
                .setTemp_token(tempToken)
                .setExtra_info(extra_info)
                .setTrack_id(UserManager.getInstance().getAddDeviceTrackId(selectUidStr))
                .setErr_scope_e(err_scope_e);
        SetupUtil.updateBeanLog(bean);
    }

}
