/*
 * Drives the phone side of adding a 4G camera to the account, either over Bluetooth (a GATT
 * session or V1 advertising packets) or over a P4P client connection started from a scanned code,
 * and a retry policy can move a failing P4P add to Bluetooth. Several Handlers carry the timed
 * steps: one polls the server for the add result and sends the add request, one runs device setup
 * and P4P reconnects, one runs the GATT connect, info and bind steps, and a progress runner raises
 * the timeout after about 180 s. Each outcome is recorded once in the connection tracker. Success
 * runs addSuccess, which saves the device and asks for a region tip. Failure runs
 * failAndGetDeviceAddInfo, which queries region details before the fail page, and once an outcome
 * exists most callbacks return early. Problems seen along the way are only collected in
 * saveErrorCodeList, and the newest one becomes the code reported on timeout.
 */
package cn.sylato.device.ui.connect;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.ErrorCodeItem;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.BindIssueJsonBean;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.ble.task.BleConnectionTimeoutWatchdog;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.FourQrP4pRetryPolicy;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.IRegisterUBIAListener;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import voice.encoder.VoicePlayer;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.Packet;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import android.os.Bundle;
import cn.sylato.UbiaApplication;
import cn.sylato.device.ble.BleGattModel;
import android.annotation.SuppressLint;
import cn.sylato.device.R;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.SettingUtil;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AccessPointInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_ESIMIccid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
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
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.device.ble.task.BleDeviceInfoReusePolicy;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendResetEvent;
import cn.sylato.util.QRcodeUtil;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import android.media.AudioManager;
import android.os.SystemClock;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import com.blankj.utilcode.util.VolumeUtils;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest;
import java.util.Arrays;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.ThreadUtil;
import com.google.gson.GsonBuilder;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceSimInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener, IOCtrlCallBackInterface {
    /**
     * What codes handled by sendInfoToServerHandler: CONTINUE (0) polls the add result, DOING (1)
     * sends the add request to the server, and DELETE (11) removes the server binding when relay
     * setup was not confirmed.
     */
    public static final int ADD_SERVER_HANDLER_CONTINUE = 0;
    public static final int ADD_SERVER_HANDLER_DELETE = 11;
    public static final int ADD_SERVER_HANDLER_DOING = 1;
    /**
     * Passed to the GATT connection watchdog in the constructor; ten seconds without a connect
     * result records error 716 through onBleConnectionTimeout.
     */
    private static final long BLE_CONNECT_RESULT_TIMEOUT_MS = 10000L;
    /**
     * What codes handled by myBleHandler, which acts on them only while the current device is a
     * GATT device: BINDING sends the bind packet, CONNECTING opens a GATT session, GET_DEV_INFO
     * asks the device for its full uid and SIM data.
     */
    public static final int BLE_HANDLER_BINDING = 0;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int BLE_HANDLER_GET_DEV_INFO = 13;
    private static final long BLE_RESET_RESPONSE_TIMEOUT_MS = 6000L;
    /**
     * Dialog codes the page reads from uiHandlerMessage; the shown code posts 99 when the server
     * answers 10004 and 6 when a poll of the add result fails after half the time budget is spent.
     */
    public static final int DIALOG_4G_IS_EXPIRE = 10;
    public static final int DIALOG_APP_LOGIN_OUT = 99;
    public static final int DIALOG_APP_NO_SUPPORT = 11;
    public static final int DIALOG_FAIL_BIND = 5;
    public static final int DIALOG_INVALID_ADDR = 4;
    public static final int DIALOG_NET_CHECK = 6;
    public static final int DIALOG_PARE_ADD_4g_NORESET = 8;
    public static final int DIALOG_PARE_INFORM = 2;
    public static final int DIALOG_SERVICE_WAITE = 7;
    private static final long FOUR_QR_BLE_RECENT_MS = 60000L;
    public static final int ONLINE_MSG_BY_TCP = 1;
    /**
     * What codes for setInfoP4PHandler: SETUP (0) runs setupDevice, at most MAX_SETUP_COUNT times,
     * and RECONNECT (6) runs reConnectP4P with arg1 == 1 meaning the password may be changed.
     */
    public static final int P4P_HANDLER_RECONNECT = 6;
    public static final int P4P_HANDLER_SETUP = 0;

    private final String TAG = "ConnectFourVM";
    public LocalInfo localInfo;
    /**
     * 记录当前设备信息
     */
    /** 当前连接的设备 */
    public Device currDevice;
    /**
     * Built in the constructor; posted 300 ms after onStart for a Bluetooth entry, and by
     * startScanChangeBle when a P4P add moves to Bluetooth.
     */
    private Runnable mStartBleScanRunnable;
    private Runnable progressRunnable;
    /**
     * Counts bind packets sent through BLE_HANDLER_BINDING; startGattBind reads it to decide when
     * a failed write becomes error 723 and while 722 and 724 are still saved.
     */
    public int bleBindCount = 0;
    public final int MAX_BLE_BIND_COUNT = 12;
    /**
     * Counts GATT connect attempts; both the normal path and the reset-and-bind path stop at five
     * and then fail with 716.
     */
    public int gattConnectCount = 0;
    public final int MAX_BLE_CONNECT_COUNT = 5;
    /**
     * addDeviceRequestId is the key polled by queryAddDevice; addDeviceTempToken must be exactly
     * five characters three seconds after startCurrentTask, otherwise the add fails with 816.
     */
    public String addDeviceRequestId;
    public String addDeviceTempToken;
    public int pkg;
    /**
     * Incremented after each setupDevice run from setInfoP4PHandler and reset by initConnectData.
     */
    public int setupCount = 0;
    public int MAX_SETUP_COUNT = 10;
    public String devName;

    /**设备连接密码*/
    public String defaultPwd;
    /**
     * Relay token taken from the add reply's zj_token; setupDevice passes it to setupRelayDevice,
     * and connectCamera clears it before each P4P start.
     */
    public String boxToken;
    public boolean isConnected = false;

    public WifiAdmin wifiAdmin;

    /**
     * Segment buffers for V1 packets; each is set to null when the device acknowledges the last
     * segment of that field.
     */
    public List<byte[]> apnSeg;
    public List<byte[]> keySeg;
    public List<byte[]> ssidSeg;
    /**
     * Sixteen-character view password made by initP4PPasswordMD5; copied into
     * deviceInfo.viewPassword and sent as login_pwd unless the saved password of an owned device
     * was confirmed.
     */
    public String passwordMD5;

    public boolean isNeedGotoApnSetting = false;//是否需要跳转到设置apn的页面

    public String devAddSuccessPassword = "";
    public String freeTrialContent = "Basic";
    public boolean isSendFreeTrialOk = false;
    public boolean isGettingDevInfoOk = false;
    public boolean isNeedBuyFourPlanPackage = false;
    public String buyFourPlanPromptText = null;
    public boolean isAddSuccessFinish = false;
    public boolean isFromApnSetting = false;//是否是从apn设置页跳转过来的
    public boolean isSetupInfoOk = false;//是否是设置信息成功了
    public boolean isDeviceInDevList = false;//设备是否在设备列表中
    public boolean isDevExistStartOldPwConnect = false;//设备是否存在且开始用旧密码连接
    public boolean isDeviceExistAndPwOk = false;
    public String deviceExistPassword = null;
    public Device existDevice = null;
    public boolean isScanToBleAdd = false;
    public boolean isAlreadyTryOldPwConnect = false;//设备存在列表中尝试过旧密码连接

    public boolean isBlueOpen = true;
    public boolean isHasBluePermission = true;
    public boolean isLocationOpen = true;
    public boolean isNeedTipUsageRegion = false;
    public boolean isRegionDiff = false;
    /**
     * Intermediate errors, newest first with no duplicate codes; getTimeoutError takes its first
     * entry when the progress bar runs out.
     */
    public ArrayList<ErrorCodeItem> saveErrorCodeList = new ArrayList<>();
    public int scanDevType = -1;
    /**
     * Failure waiting for the region query; recordPendingFailure reports it directly if the view
     * model is cleared or destroyed before the query answers.
     */
    private int pendingFailureCode;
    private String pendingFailureMessage;
    private String pendingFailureReason;
    /**
     * True between failAndGetDeviceAddInfo and the reply or error of its region query; while set,
     * the connect, retry and scan paths return early.
     */
    private boolean failureInfoPending;
    /**
     * Reset-and-bind state: set when a P4P add moves to Bluetooth with a reset flag; the session
     * id ties each command and reply to one GATT session, and bleResetBindFailed makes the timeout
     * report 812.
     */
    private boolean bleResetAndBind;
    private boolean bleResetBindFailed;
    private boolean bleResetCommandSent;
    private long bleResetGattSessionId;
    private Runnable bleResetRetryRunnable;

    public int alexa_is_bound;
    public int alexa_service;
    public String apn;
    public String apnInfo;
    public String bindIccidStr;
    public String bindUidStr;
    public String bleData;
    /**
     * Created on first use by connectTracker() from the fields set at that moment and never
     * replaced in this class, so uid, mode and request id should be set before the first call.
     */
    private AddDeviceConnectTracker connectTracker;
    /**
     * Set by releaseConnectionForSimSettings; stopConnect then leaves the client running and P4P
     * state changes and GATT timeouts are ignored.
     */
    private boolean connectionReleasedForSimSettings;
    private Disposable disposable;
    private Disposable failureInfoRequest;
    /**
     * Set once a failure was reported; addSuccess then returns without doing anything.
     */
    private boolean failureResultReported;
    public boolean isReplaceSetup; //是否原位替换
    public String issues;
    /**
     * Last V1 packet handled; onScanResultEvent skips a packet equal to it, so a repeated
     * advertisement is processed once.
     */
    public byte[] lastData;
    public int lastVolume;
    public boolean volumeAutoSet; // true only once a level was saved in lastVolume
    public int localErrorCode;
    public DeviceInfo mDevInfo;
    public VoicePlayer player;
    public int pmn;
	public String scanResultString;//扫码结果
    /**
     * Sequence number put into SSID and key packets, increased after each packet built;
     * startV1BleSession resets it to zero.
     */
    public int seq;
    public String ssid;
    public String suffix;
    public String tip;
    public int useKuid;
    public String wifiKey;
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> uiHandlerMessage = new MutableLiveData<>();
    public volatile int messageCode = 0;
    public final long GATT_BINDING_TIME = 3000L;
    public final long CONNECT_TIME3000 = 3000L;
    public final long CONNECT_TIME2000 = 2000L;
    public final long CONNECT_TIME1000 = 1000L;
    public final long CONNECT_TIME500 = 500L;
    private final BleConnectionTimeoutWatchdog bleConnectionTimeout;
    public MutableLiveData<Integer> processcountData = new MutableLiveData<>();
    public MutableLiveData<BindIssueJsonBean> mBindIssueData = new MutableLiveData<>();
    public MutableLiveData<String> showBleTipData = new MutableLiveData<>();
	//弹窗提示是否通讯费没有
    public MutableLiveData<Integer> showNoFeeDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkBle4GP4pData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showGotoESimApnData = new MutableLiveData<>();
    public MutableLiveData<Boolean> goTimeOutDialog = new MutableLiveData<>();
    public MutableLiveData<String> goFailInfoMsgData = new MutableLiveData<>();
    public MutableLiveData<String> congratulationsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoAddCameraWifi = new MutableLiveData<>();
    public MutableLiveData<Boolean> getDeviceInfoServerData = new MutableLiveData<>();// 获取服务器设备信息接口返回
    public MutableLiveData<String> updataRouterCardInfoData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getRegionDiffData = new MutableLiveData<>();// 区域查询接口请求失败
    public String titleIM = "";
    /** uid*/
    public String selectUidStr = "";
    /**
     * Next V1 command to advertise, read by sendAdvertising: 0xF2 SSID, 0xF4 key, 0xF6 or 0xFA
     * bind start, 0xF8 bind query, 0xFB reset; the initial 250 equals 0xFA.
     */
    public int currSend = 250;

    // region V1 蓝牙相关操作--------------------
    public int segnum = 0;
    /**
     * Error code last chosen for the fail report; the failure paths overwrite it before reporting.
     */
    public int uplogErrorCodeGuide = 0;
    /**
     * 是否是4G设备
     */
    public boolean is4G = true;
    /**
     * 是否是4G链接方式
     */
    public boolean isRelay4G = false;
    /**
     * Decides after each P4P failure whether to try the alternate default password, the saved
     * password or a Bluetooth fallback, and remembers whether a not-reset error was seen.
     */
    private final FourQrP4pRetryPolicy p4pRetryPolicy = new FourQrP4pRetryPolicy();
    public final int REQUEST_TIMEOUT_MAX = 180;
    /**
     * Remaining poll budget in seconds; onStart resets it to 180 and each CONTINUE message takes
     * 5, so polling stops on the 36th message, about three minutes in.
     */
    public int timeOut = 180;
    public final long REQUEST_TIMEOUT_COUNT_TIME = 5000L;
    public int faceDirection = -1;
    public final String defaultPwdA = "admin";
    public final String defaultPwdB = "iotCam31";
    public int processCount = 0;
    public boolean processConnecting = true;
    /**
     * progressHandler drives the progress bar and moves failure handling onto the main thread;
     * v1Handler runs V1 advertising and is cleared by the session's cancelAll.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Handler v1Handler = new Handler(Looper.getMainLooper());
    private final V1BroadcastSession v1Session;
    public int retryCount = 0;
    /**
     * 是否是蓝牙
     */
    public boolean isBle = true;
    /**
     * Built with the constructing thread's looper; their what codes are listed with the constants
     * above.
     */
    private Handler sendInfoToServerHandler;
    private final Handler setInfoP4PHandler;
    private final Handler myBleHandler;
    private DeviceRepository mRepository;

    @MainThread
    public void startScanChangeBle(@Nullable Device device) {
        startScanChangeBle(device, false);
    }

    /**
     * Moves a P4P add to Bluetooth: the tracker switches to BLE, the P4P client and pending setup
     * messages are dropped and a scan starts; bleResetAndBind selects the reset-and-bind path.
     * Does nothing for a null device, when already in Bluetooth mode, or once an outcome is
     * recorded.
     */
    @MainThread
    private void startScanChangeBle(@Nullable Device currDevice, boolean bleResetAndBind) {
        if (currDevice != null && !isBle && !connectTracker().hasResult()) {
            // The 5 GHz capability is only reported for non-4G devices; a 4G add passes null.
            boolean isGatt = currDevice.bleType == Device.BLE_TYPE_GATT;
            Boolean wifi5gCapability;
            if (is4G) {
                wifi5gCapability = null;
            } else {
                wifi5gCapability = ReportAliUtil.getWifi5gCapability(currDevice);
            }
            connectTracker()
                    .switchToBle(this.selectUidStr, is4G, ReportAliUtil.getBleProto(currDevice),
                    !TextUtils.isEmpty(addDeviceTempToken), wifi5gCapability);
            ReportAliUtil.getInstance().updateScanToBleProperties(this.selectUidStr, currDevice, wifi5gCapability);
            isBle = true;
            isScanToBleAdd = true;
            this.bleResetAndBind = bleResetAndBind;
            // Pending setup and reconnect messages would otherwise reach the P4P client after the
            // switch.
            setInfoP4PHandler.removeCallbacksAndMessages(null);
            Device previousDevice = this.currDevice;
            if (previousDevice != null) {
                previousDevice.stopClient();
            }
            // The Bluetooth path starts again from the factory default password.
            defaultPwd = "iotCam31";
            this.currDevice = currDevice;
            String selectUidStr = this.selectUidStr;
            // A known full uid, longer than six characters, replaces the uid on the scanned device
            // object.
            if (selectUidStr != null && selectUidStr.length() > 6) {
                this.currDevice.setUid(this.selectUidStr);
            }
            // Non-GATT devices need a V1 broadcast session before scanning
            if (isGatt || startV1BleSession()) {
                mRepository.startScanBleCheck();
                // Reset-and-bind starts at once, GATT waits 3000 ms and V1 500 ms before
                // mStartBleScanRunnable runs.
                long delayMs;
                if (bleResetAndBind) {
                    delayMs = 0L;
                } else if (isGatt) {
                    delayMs = 3000L;
                } else {
                    delayMs = 500L;
                }
                LogUtils.iTag(TAG,
                        "\u626b\u7801\u5207\u6362 BLE uid=" + this.selectUidStr + ", bleType=" + currDevice.bleType
                        + ", resetAndBind=" + bleResetAndBind + ", delayMs=" + delayMs);
                myBleHandler.postDelayed(mStartBleScanRunnable, delayMs);
            }
        }
    }

    /**
     * Wires the timed machinery: the GATT watchdog and the V1 session get schedulers on
     * myBleHandler and v1Handler, and the three Handler callbacks below hold the server, P4P and
     * GATT steps.
     */
    public AddevConnectFourViewModel(@NonNull Application application, DeviceRepository mRepository) {
        super(application, mRepository);
        bleConnectionTimeout = new BleConnectionTimeoutWatchdog(new BleConnectionTimeoutWatchdog.Scheduler() {
            @Override
            public void postDelayed(Runnable runnable, long delayMillis) {
                myBleHandler.postDelayed(runnable, delayMillis);
            }

            @Override
            public void remove(Runnable runnable) {
                myBleHandler.removeCallbacks(runnable);
            }
        }, BLE_CONNECT_RESULT_TIMEOUT_MS, this::onBleConnectionTimeout);
        // The V1 session advertises through BleAdvertisingModel; a failure to start advertising
        // ends the add with 722.
        v1Session = new V1BroadcastSession(new V1BroadcastSession.Scheduler() {
            @Override
            public void cancelAll() {
                v1Handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void post(Runnable runnable, long delayMillis) {
                v1Handler.postDelayed(runnable, delayMillis);
            }
        }, (data, callback) -> BleAdvertisingModel.getInstance()
                .startAdvertisingManufacturerDataWithCallback(data, callback::onFailure), errorCode ->
                failAndGetDeviceAddInfo(722, "V1\u84dd\u7259\u5e7f\u64ad\u542f\u52a8\u5931\u8d25\uff0cerrorCode=" + errorCode,
                        "ble advertise start fail"));
        sendInfoToServerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case ADD_SERVER_HANDLER_CONTINUE:
                        // Poll the add result every 5 seconds until the timeout budget is used up
                        if ((timeOut -= 5) <= 0) {
                            // Once the budget is spent the poll just stops; no failure is reported
                            // here.
                            sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                        } else if (addDeviceRequestId != null && sendInfoToServerHandler != null) {
                            queryAddDevice();
                        }
                        break;
                    case ADD_SERVER_HANDLER_DOING:
                        // Callers must have a non-null currDevice with deviceInfo before sending
                        // DOING; the view password (the saved one when the old password was
                        // confirmed, otherwise the hash) is copied in before the add request.
                        if (isDevExistStartOldPwConnect && isDeviceExistAndPwOk) {
                            passwordMD5 = deviceExistPassword;
                        }
                        currDevice.deviceInfo.viewPassword = passwordMD5;
                        addDeviceToServer();
                        break;
                    case ADD_SERVER_HANDLER_DELETE:
                        LogUtils.dTag(TAG,
                                " \u4e2d\u7ee7\u5ef6\u8fdf\u5220\u9664 setupCount="
                                + setupCount + ",isSetupInfoOk=" + isSetupInfoOk);
                        // The binding is removed only if no setup reply confirmed the relay in the
                        // 20 s since the add.
                        if (!isSetupInfoOk) {
                            deleteServerDevice();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        setInfoP4PHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case P4P_HANDLER_SETUP:
                        // Stops silently after ten runs; the progress timeout then ends the add.
                        if (setupCount < MAX_SETUP_COUNT) {
                            setupDevice();
                            setupCount++;
                        } else {
                            LogUtils.dTag(TAG,
                                    "setupDevice \u6b21\u6570\u8d85\u4e86 setupCount=" + setupCount);
                        }
                        break;
                    // arg1 carries the modify-password flag set by retryConnectP4P.
                    case P4P_HANDLER_RECONNECT:
                        reConnectP4P(message.arg1 == 1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        myBleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // All GATT steps are dropped when the page is gone, the flow is on P4P, or the
                // device is a V1 device.
                if (!isActivityRunning || !isBle) {
                    return false;
                }
                Device device = currDevice;
                if (device == null || device.bleType != Device.BLE_TYPE_GATT) {
                    return false;
                }
                switch (message.what) {
                    case BLE_HANDLER_BINDING:
                        bleBindCount++;
                        startGattBind();
                        break;
                    case BLE_HANDLER_CONNECTING:
                        if (selectUidStr != null) {
                            // Reset-and-bind keeps its own attempt limit in
                            // connectGattForResetAndBind.
                            if (bleResetAndBind) {
                                connectGattForResetAndBind();
                            } else if (gattConnectCount < MAX_BLE_CONNECT_COUNT) {
                                connectGattWithTimeoutWatch();
                                gattConnectCount++;
                            } else {
                                bleBindFailed(716, "\u84dd\u7259\u8fde\u63a5\u5931\u8d25", "F1");
                            }
                        }
                        break;
                    case BLE_HANDLER_GET_DEV_INFO:
                        startGattGetDeviceInfo();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // GATT devices reuse a ready session or connect first; other devices start advertising
        mStartBleScanRunnable = () -> {
            // Skipped while a failure query is pending or once an outcome is recorded.
            if (isActivityRunning && currDevice != null && !failureInfoPending
                    && !connectTracker().hasResult()) {
                if (bleResetAndBind) {
                    connectGattForResetAndBind();
                    return;
                }
                if (currDevice.bleType == Device.BLE_TYPE_GATT) {
                    LogUtils.iTag(TAG,
                            "mStartBleScanRunable btGattStep=" + BleManager.btGattStep + ",bleConnecting="
                            + BleManager.bleConnecting);
                    bleBindCount = 0;
                    gattConnectCount = 0;
                    // A positive id means a GATT session to this uid is already usable.
                    long readyGattSessionId = BleManager.getReadyGattSessionId(selectUidStr);
                    long delayMs = 0L;
                    if (readyGattSessionId > 0L) {
                        bleConnectionTimeout.cancel();
                        markBleConnectionSuccess();
                        BleDeviceInfoDataEvent reusableInfo = BleDeviceInfoTask.getReusableInfo(selectUidStr);
                        // Device info left from an earlier precheck skips the info request;
                        // onGetDeviceInfoEvent then queues the bind.
                        if (reusableInfo != null) {
                            LogUtils.iTag(TAG,
                                    "reuse add precheck device info and GATT, uid=" + selectUidStr);
                            onGetDeviceInfoEvent(reusableInfo);
                            return;
                        }
                    } else {
                        // Without a session: connect at 100 ms, ask for device info at 4000 ms and
                        // bind at 6000 ms; with one, info at once and bind at 2000 ms.
                        setBleMessage(BLE_HANDLER_CONNECTING, 100L);
                        delayMs = 4000L;
                    }
                    setBleMessage(BLE_HANDLER_GET_DEV_INFO, delayMs);
                    setBleMessage(BLE_HANDLER_BINDING, delayMs + 2000L);
                    return;
                }
                sendAdvertising();
            }
        };
        this.mRepository = mRepository;
    }

    /**
     * Drives the add-device connection flow for 4G devices over BLE or P4P.
     */

    private void onProgressTimeout() {
        if (!processConnecting) {
            return;
        }
        cancelTimeoutTimer();
        stopAllRunningTask();
        LogUtils.dTag("ConnectFourVM", "TimeoutTimerTask 配置超时，等待区域检查");
        updateTimeoutLogArrayCode();
    }

    /**
     * Returns the newest saved error; only when the list holds none does it build a default, 701
     * for a direct Bluetooth add and 502 for P4P or a scan-to-Bluetooth add.
     */
    private ErrorCodeItem getTimeoutError() {
        if (saveErrorCodeList != null) {
            for (ErrorCodeItem errorCodeItem : saveErrorCodeList) {
                if (errorCodeItem != null) {
                    return errorCodeItem;
                }
            }
        }
        int timeoutErrorCode = isBle && !isScanToBleAdd ? 701 : 502;
        return new ErrorCodeItem(timeoutErrorCode, "配置4G超时");
    }

    /**
     * Maps a V1 SIM status to a saved error code, 4G only; codes 1, 6, 13 and 14 count only when
     * the reported uid equals the current device's uid, the others always.
     */
    private void checkBleFailedState(int errCode, String uid, String detail) {
        if (is4G) {
            switch (errCode) {
                case 1:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(717, "设备故障");
                    }
                    break;
                case 6:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(702, "server初始化错误");
                    }
                    break;
                case 7:
                case 10:
                    saveErrorCodeForUpdateLog(705, "流量不足");
                    break;
                case 9:
                    saveErrorCodeForUpdateLog(704, "4G信号弱");
                    break;
                case 13:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(707, "设备未插SIM卡");
                    }
                    break;
                case 14:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(708, "主机丢失连接");
                    }
                    break;
                case 16:
                    saveErrorCodeForUpdateLog(710, "没有uid");
                    break;
                case 17:
                    saveErrorCodeForUpdateLog(711, "测试uid");
                    break;
            }
        }
    }

    /**
     * Turns a server error into the fail report: the SetupUtil code is used when below 2000,
     * otherwise 813 for the add call and 812 for the result query, with a message naming the raw
     * code. An empty apiMsg is replaced by getErrorMsg.
     */
    private void failedAddFromServerApi(int errCode, String apiMsg, boolean isAddServer) {
        String errorMsg = getErrorMsg(errCode);
        LogUtils.dTag("ConnectFourVM", "failedAddFromServer errCode=" + errCode + ",errMsg=" + errorMsg + ",api msg=" + apiMsg);
        if (TextUtils.isEmpty(apiMsg)) {
            apiMsg = errorMsg;
        }
        int uploadCode = SetupUtil.getUpLogServerFormatCode(errCode);
        if (uploadCode < 2000) {
            uplogErrorCodeGuide = uploadCode;
        } else {
            if (isAddServer) {
                uplogErrorCodeGuide = 813;
                apiMsg = "添加设备到服务端失败:" + errCode;
            } else {
                uplogErrorCodeGuide = 812;
                apiMsg = "查询绑定结果失败:" + errCode;
            }
        }

        String pageMsg = apiMsg;
        failAndGetDeviceAddInfo(uplogErrorCodeGuide, pageMsg, "api_fail");
    }

    /**
     * Like failedAddFromServerApi, but the SetupUtil code is always used and the reason is
     * p4p_fail.
     */
    private void failedAddP4P(int errCode, String apiMsg) {
        String errorMsg = getErrorMsg(errCode);
        LogUtils.dTag("ConnectFourVM", "failed Add errCode=" + errCode + ",errMsg=" + errorMsg + ",api msg=" + apiMsg);
        if (TextUtils.isEmpty(apiMsg)) {
            apiMsg = errorMsg;
        }
        int uploadCode = SetupUtil.getUpLogServerFormatCode(errCode);
        uplogErrorCodeGuide = uploadCode;

        String pageMsg = apiMsg;
        failAndGetDeviceAddInfo(uplogErrorCodeGuide, pageMsg, "p4p_fail");
    }

    /**
     * Reports the stored failure directly when the region query has not answered; does nothing
     * otherwise.
     */
    private void recordPendingFailure() {
        if (!failureInfoPending) {
            return;
        }
        doGotoFailPageAndReport(pendingFailureCode, pendingFailureMessage, pendingFailureReason);
    }

    /**
     * Disposing the query means its callbacks never run, so the pending flag is cleared here too.
     */
    private void cancelFailureInfoRequest() {
        if (failureInfoRequest != null) {
            failureInfoRequest.dispose();
            failureInfoRequest = null;
        }
        failureInfoPending = false;
    }

    /**
     * Codes 1 to 11 are device-side bind errors mapped by BleManager and reported only when the
     * mapping is positive; codes 501 to 1999 are reported as given, for example 716; any other
     * code is ignored.
     */
    private void bleBindFailed(int errCode, String detail, String step) {
        if (errCode > 0 && errCode <= 11) {
            String uploadType = "4g";
            int uploadCode = BleManager.getBleBindErrorUploadCode(errCode, uploadType);
            String uploadDetail = BleManager.getBleBindErrorUploadString(errCode, uploadType);
            LogUtils.iTag("ConnectFourVM", "ble Failed  upload_code：" + uploadCode + ",upload_detail:" + uploadDetail + ",errCode=" + errCode);
            if (uploadCode > 0) {
                uplogErrorCodeGuide = uploadCode;
                failAndGetDeviceAddInfo(uploadCode, uploadDetail, "ble failed");
            }
            return;
        }

        if (errCode > 500 && errCode < 2000) {

            LogUtils.iTag("ConnectFourVM", "ble Failed  errCode：" + errCode + ",detail:" + detail + ",step=" + step);
            uplogErrorCodeGuide = errCode;
            failAndGetDeviceAddInfo(uplogErrorCodeGuide, detail, "ble failed");
        }

    }

    /**
     * Records the final outcome in the tracker; false means the tracker did not accept it, and
     * callers then skip their follow-up steps.
     */
    private boolean reportConnectionResult(String uid, String requestId, int errorCode, String resultMsg) {
        return connectTracker().finish(
                uid,
                requestId,
                selectUidStr,
                isBle,
                !TextUtils.isEmpty(addDeviceTempToken),
                errorCode,
                resultMsg);
    }

    /**
     * Records success once. A later call returns whether the earlier outcome was a success, so
     * success follow-ups can still run while a recorded failure blocks them. The first accepted
     * success stops the failure query and all timers.
     */
    private boolean recordBindingSuccess(long connectCostMs) {
        if (connectTracker().hasResult()) {
            return connectTracker().isSuccess();
        }
        if (!connectTracker().finishSuccess(
                connectCostMs,
                selectUidStr,
                isBle,
                !TextUtils.isEmpty(addDeviceTempToken))) {
            return connectTracker().isSuccess();
        }
        cancelFailureInfoRequest();
        stopAllRunningTask();
        return true;
    }

    /**
     * Removes the pending one-shot resend of the reset-and-bind command.
     */
    private void cancelBleResetRetry() {
        if (bleResetRetryRunnable != null) {
            myBleHandler.removeCallbacks(bleResetRetryRunnable);
            bleResetRetryRunnable = null;
        }
    }

    /**
     * Adds the new device to the shared device list, or, when a device whose uid contains this one
     * is already listed, only copies the nickname onto each match.
     */
    private void checkAddDeviceInList() {
        if (currDevice != null) {
            if (!TextUtils.isEmpty(devName)) {
                currDevice.deviceInfo.nickName = devName;
            }


            if (!DeviceManagerment.isDeviceListHasThisCamera(currDevice.getUid())) {
                DeviceManagerment.addNewAddDeviceToList(currDevice);
                LogUtils.dTag("ConnectFourVM", "addNewAddDeviceToList：================,getUid=" + currDevice.getUid());
            } else {

                // 只更新备注名称，不用替换整个device
                for (Device device : DeviceManagerment.DeviceList) {
                    if (device.getUid() != null && device.getUid().contains(currDevice.getUid())) {
                        device.deviceInfo.nickName = currDevice.deviceInfo.nickName;
                    }
                }
            }
        }
    }

    /**
     * Android 12 and later also need the BLUETOOTH_CONNECT grant; earlier versions only need
     * Bluetooth enabled.
     */
    private boolean canConnectBle() {
        boolean hasBluetoothConnectPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || getApplication().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
        return hasBluetoothConnectPermission && BleManager.isEnableBle();
    }

    /**
     * Opens or reuses the GATT session for reset-and-bind. A ready session sends the command at
     * once; otherwise up to five attempts are made, each needing Bluetooth access and a reset flag
     * from a broadcast seen in the last 60 s, and without these the add fails with 716.
     */
    @MainThread
    private void connectGattForResetAndBind() {
        if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        long existingSessionId = BleManager.getReadyGattSessionId(selectUidStr);
        if (existingSessionId > 0L) {
            bleConnectionTimeout.cancel();
            bleResetGattSessionId = existingSessionId;
            LogUtils.dTag("ConnectFourVM", "复位绑定复用 GATT uid=" + selectUidStr + ", sessionId=" + existingSessionId);
            sendBleResetAndAddDevice();
            return;
        }
        boolean canConnect = gattConnectCount < 5 && canConnectBle();
        int bindFlag = canConnect ? BleManager.getResetBindFlag(selectUidStr, 60000L) : -1;
        if (bindFlag < 0) {
            LogUtils.wTag("ConnectFourVM", "复位绑定无法发起 GATT uid=" + selectUidStr
                    + ", attempts=" + gattConnectCount
                    + ", maxAttempts=5"
                    + ", canStartConnection=" + canConnect
                    + ", bindFlag=" + bindFlag);
            bleBindFailed(716, "蓝牙连接失败", "F1");
            return;
        }
        gattConnectCount++;
        bleResetGattSessionId = connectGattWithTimeoutWatch();
        LogUtils.iTag(
                "ConnectFourVM",
                "复位绑定发起 GATT uid=" + selectUidStr
                        + ", sessionId=" + bleResetGattSessionId
                        + ", attempt=" + gattConnectCount
                        + ", bindFlag=" + bindFlag);
        // A non-positive session id means no connect was started, so CONNECTING is retried after
        // one second.
        if (bleResetGattSessionId <= 0L) {
            setBleMessage(BLE_HANDLER_CONNECTING, 1000L);
        }
    }

    @MainThread
    private long connectGattWithTimeoutWatch() {
        long sessionId = BleManager.connectGattDeviceSession(selectUidStr, 0L);
        if (BleManager.getReadyGattSessionId(selectUidStr) > 0L) {
            bleConnectionTimeout.cancel();
            return sessionId;
        }
        bleConnectionTimeout.start(selectUidStr, sessionId);
        LogUtils.dTag("ConnectFourVM",
                "等待 GATT 连接结果 uid=" + selectUidStr
                        + ", sessionId=" + sessionId
                        + ", timeoutMs=10000"
                        + ", scanToBle=" + isScanToBleAdd
                        + ", resetAndBind=" + bleResetAndBind);
        return sessionId;
    }

    @MainThread
    private void onBleConnectionTimeout(String uid, long sessionId) {
        if (!isActivityRunning || !isBle || currDevice == null
                || currDevice.bleType != Device.BLE_TYPE_GATT
                || failureInfoPending || connectionReleasedForSimSettings
                || connectTracker().hasResult()
                || !TextUtils.equals(uid, selectUidStr)
                || BleManager.getReadyGattSessionId(uid) > 0L
                || (sessionId > 0L && BleManager.getGattSessionGeneration() != sessionId)) {
            return;
        }
        final int timeoutErrorCode = 716;
        LogUtils.wTag("ConnectFourVM",
                "GATT连接等待超时 uid=" + uid
                        + ", sessionId=" + sessionId
                        + ", timeoutMs=10000"
                        + ", scanToBle=" + isScanToBleAdd
                        + ", resetAndBind=" + bleResetAndBind
                        + ", errorCode=" + timeoutErrorCode);
        saveErrorCodeForUpdateLog(timeoutErrorCode, "蓝牙连接超时，10秒未收到连接结果");
    }

    /**
     * QR-code P4P entry for a 4G device: a scan result string exists or the device was marked as
     * scanned by SN.
     */
    private boolean isFourQrScan() {
        return is4G && !isBle && (!TextUtils.isEmpty(scanResultString)
                || (currDevice != null && currDevice.deviceInfo.scanSnCodeType == 1));
    }

    /**
     * Bluetooth add through V1 advertising, that is any non-GATT device.
     */
    private boolean isV1Ble() {
        return isBle && currDevice != null && currDevice.bleType != Device.BLE_TYPE_GATT;
    }

    /**
     * A listed device whose owner flag is not 1; its saved password is not used.
     */
    private boolean isListedNonOwnerDevice() {
        return existDevice != null
                && existDevice.deviceInfo != null
                && existDevice.deviceInfo.owner != 1;
    }

    /**
     * Locks the Bluetooth connect time in the tracker, only for a direct 4G GATT add with a ready
     * session; the log appears only when the tracker accepts it.
     */
    private void markBleConnectionSuccess() {
        if (is4G && isBle && !isScanToBleAdd && currDevice != null
                && currDevice.bleType == Device.BLE_TYPE_GATT
                && BleManager.getReadyGattSessionId(selectUidStr) > 0L
                && connectTracker().markBleConnected()) {
            LogUtils.iTag("ConnectFourVM", "BLE connect timing locked uid=" + selectUidStr + ",requestId=" + addDeviceRequestId);
        }
    }

    /**
     * Same for P4P: only outside Bluetooth mode and for the selected uid.
     */
    private void markP4pConnectionSuccess(String uid) {
        if (is4G && !isBle && TextUtils.equals(uid, selectUidStr)
                && connectTracker().markP4pConnected()) {
            LogUtils.iTag("ConnectFourVM", "P4P connect timing locked uid=" + uid + ",requestId=" + addDeviceRequestId);
        }
    }

    /**
     * Locks the instance, the same lock hasConnectionState takes.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (connectTracker == null) {
            connectTracker = ReportAliUtil.getInstance().newConnectTracker(
                    selectUidStr,
                    is4G,
                    isBle,
                    isRelay4G,
                    addDeviceRequestId,
                    currDevice);
        }
        return connectTracker;
    }

    /**
     * Advances the V1 exchange from a device reply: each acknowledged step sets currSend, and
     * onScanResultEvent then advertises that command. For a 4G device, 0xF1 with the magic word
     * moves to 250 (0xFA, bind start) and 0xF7 moves to 0xF8 (bind query).
     */
    private void perData(int dataType, byte[] data) {
        int nSrcMagic;
        if (dataType == 0xF1) {

            // The magic word is read big-endian at offset 10; a mismatch or a missing prefix
            // leaves currSend unchanged.
            nSrcMagic = Packet.byteArrayToInt_Big(data, 10);
            if (v1Session.getUidPrefix() != null && BleManager.MAGICWORD == nSrcMagic) {
                LogUtils.dTag("ConnectFourVM", "====perData type = 0xf1 is4G=" + is4G + ",currSend=" + currSend);

                if (is4G) {
                    currSend = 250;
                } else {
                    currSend = 0xF2;
                }

                Packet.byteArrayToShort(data, 12);
            }
        }

        if (dataType == 0xF3) {
            try {
                // Status byte at offset 11: 0 means the SSID arrived and the key is sent next; any
                // other value resends from segment 1.
                byte status = data[11];
                Log.d("guo..receive", "type = 0xf3,status=" + status);
                if (status == 0) {

                    ssidSeg = null;
                    segnum = 0;
                    currSend = 0xF4;
                } else {
                    segnum = 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (dataType == 0xF5) {
            LogUtils.dTag("ConnectFourVM", "receive type = 0xf5");
            try {
                byte status = data[11];
                if (status == 0) {
                    keySeg = null;
                    segnum = 0;
                    // After the key, 4G devices go to bind start (250) and other devices to 0xF6.
                    if (currDevice != null && currDevice.deviceInfo.is4GDevice) {
                        currSend = 250;

                    } else {
                        currSend = 0xF6;
                    }
                } else {
                    segnum = 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (dataType == 0xF7) {
            currSend = 0xF8;
            LogUtils.dTag("ConnectFourVM", "receive type = 0xf7");
            // Only a failed bind result is acted on; success is left to the server poll.
            queryBindResult(data);
        }
        if (dataType == 0xFD) {
            Log.d("ConnectFourVM", "guo..receive type = 0xfd");
            try {
                // APN reply: status at offset 12 and next step at 11; next 1 goes to bind start, 2
                // clears the APN buffer, any other value takes the next segment from offset 13. A
                // nonzero status changes nothing.
                byte status = data[12];
                byte next = data[11];
                if (status == 0) {
                    if (next == 1) {
                        currSend = 250;
                    } else if (next == 2) {
                        apnSeg = null;
                        segnum = 0;
                    } else {
                        segnum = data[13];// 下一包
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads a bind-query reply: status -1 at offset 10 stops advertising and fails the add. A
     * positive server error (short at offset 13) goes through the server path; otherwise the local
     * error (short at 11) is mapped by BleManager, with 812 when no mapping exists.
     */
    private void queryBindResult(byte[] result) {
        try {
            byte status = result[10];
            Log.d("ConnectFourVM", "query BindResult result=" + status);
            if (status != 0 && status == -1) {
                v1Session.stop();
                BleManager.stopAdvertising();
                int localErrCode = Packet.byteArrayToShort(result, 11);
                int serverErrCode = Packet.byteArrayToShort(result, 13);
                bleData = AppCommonConvertUtils.bytes2HexString(result);
                localErrorCode = localErrCode;

                if (serverErrCode > 0) {
                    failedAddFromServerApi(serverErrCode, "设备端返回的绑定服务端错误码", false);
                    return;
                }

                int uploadErrorCode = BleManager.getBleBindErrorUploadCode(localErrCode, is4G ? "4g" : "wifi");
                String uploadErrorDetail = BleManager.getBleBindErrorUploadString(localErrCode, is4G ? "4g" : "wifi");

                int errCode = uploadErrorCode > 0 ? uploadErrorCode : 812;
                String pageMsg = !TextUtils.isEmpty(uploadErrorDetail) ? uploadErrorDetail : "V1绑定失败，localErrCode=" + localErrCode;
                failAndGetDeviceAddInfo(errCode, pageMsg, "ble bind fail");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sequence number is taken before the increment, so successive packets carry 0, 1, 2 and
     * so on.
     */
    private byte[] getSsid() {
        return V1BroadcastSession.wifiPacket(v1Session.getUidPrefix(), 0xF2, seq++, segnum, ssid);
    }

    private byte[] getWifiKey() {
        return V1BroadcastSession.wifiPacket(v1Session.getUidPrefix(), 0xF4, seq++, segnum, wifiKey == null ? "" : wifiKey);
    }

    /**
     * Eight bytes: command 0xF8, then 1, then the six ASCII characters of the uid prefix; any
     * exception, such as a missing prefix, returns null, which sendAdvertising skips.
     */
    private byte[] queryBind() {
        try {
            byte[] value = new byte[8];
            value[0] = (byte) 0xf8;
            value[1] = 0x01;
            System.arraycopy(v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, value, 2, 6);

            return value;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    private String getCountryRegionCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    /**
     * Builds the 16-character view password from the MD5 of the user name plus a random long,
     * characters 8 to 23. If that throws or yields nothing, the first 16 characters of a random
     * MD5 are used, provided it is longer than 16.
     */
    private void initP4PPasswordMD5() {
        try {
            passwordMD5 = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") +
                            new SecureRandom().nextLong())
                    .substring(8, 24);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(passwordMD5)) {
            String md5 = MD5Util.generateRandomMD5();
            if (md5.length() > 16) {
                passwordMD5 = md5.substring(0, 16);
            }
        }
    }

    @MainThread
    private void sendBleResetAndAddDevice() {
        if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        long gattSessionId = BleManager.getReadyGattSessionId(selectUidStr);
        // The ready session must be the one recorded by connectGattForResetAndBind; on a mismatch
        // the next GATT state event tries again.
        if (gattSessionId <= 0L || gattSessionId != bleResetGattSessionId) {
            LogUtils.dTag("ConnectFourVM", "复位绑定会话未就绪 uid=" + selectUidStr
                    + ", readySessionId=" + gattSessionId
                    + ", expectedSessionId=" + bleResetGattSessionId);
            return;
        }
        checkDeviceExist();
        int resetBindFlag = BleManager.getResetBindFlag(selectUidStr, 60_000L);
        if (isDeviceInDevList || resetBindFlag < 0) {
            LogUtils.wTag("ConnectFourVM", "复位绑定发送前复查失败 uid=" + selectUidStr
                    + ", sessionId=" + gattSessionId
                    + ", deviceInList=" + isDeviceInDevList
                    + ", bindFlag=" + resetBindFlag);
            doGotoFailPageAndReport(803, "设备未复位", "p4p_fail");
            return;
        }
        String randomCodeFromUser = getHelper().getConfig("USER_KUID_3");
        // Zone id 4 is used when no location is set.
        byte zoneId = localInfo == null ? (byte) 4 : (byte) localInfo.getZoneId();
        bleResetCommandSent = BleGattModel.getInstance().sendResetAndBindDeviceCmd(randomCodeFromUser, resetBindFlag, addDeviceTempToken, zoneId, gattSessionId);
        LogUtils.iTag("ConnectFourVM", "复位绑定 0xCA uid=" + selectUidStr
                + ", sessionId=" + gattSessionId
                + ", bindFlag=" + resetBindFlag
                + ", zoneId=" + (zoneId & 0xFF)
                + ", queued=" + bleResetCommandSent);
        if (bleResetCommandSent) {
            initErrorCodeForUpdate();
            String uid = selectUidStr;
            String token = addDeviceTempToken;
            Runnable resendTask = () -> {
                bleResetRetryRunnable = null;
                // The resend is skipped if the flow moved on, the uid changed or the session was
                // replaced; onBleGattResetDeviceEvent cancels it when a reply arrives.
                if (!isActivityRunning || !bleResetAndBind || failureInfoPending
                        || connectionReleasedForSimSettings || connectTracker().hasResult()
                        || !TextUtils.equals(uid, selectUidStr)
                        || gattSessionId != bleResetGattSessionId) {
                    return;
                }
                if (BleManager.getReadyGattSessionId(uid) != gattSessionId) {
                    LogUtils.wTag("ConnectFourVM", "复位绑定 0xCA 重发跳过，会话未就绪 uid="
                            + uid + ", sessionId=" + gattSessionId);
                    return;
                }
                boolean resendQueued = BleGattModel.getInstance()
                        .sendResetAndBindDeviceCmd(randomCodeFromUser, resetBindFlag, token, zoneId,
                                gattSessionId);
                LogUtils.iTag("ConnectFourVM", "复位绑定 5 秒未收到 0xCB，重发一次 0xCA uid="
                        + uid + ", sessionId=" + gattSessionId
                        + ", queued=" + resendQueued);
            };
            bleResetRetryRunnable = resendTask;
            myBleHandler.postDelayed(resendTask, 6_000L);
        } else {
            failAndGetDeviceAddInfo(722, "蓝牙复位绑定指令发送失败", "ble failed");
        }
    }

    @MainThread
    private boolean startV1BleSession() {
        String bleUid = TextUtils.isEmpty(selectUidStr) ? currDevice.getUid() : selectUidStr;
        v1Session.start(bleUid);

        lastData = null;
        ssidSeg = null;
        keySeg = null;
        apnSeg = null;

        segnum = 0;
        seq = 0;
        currSend = is4G ? 0xFA : 0xF2;
        if (!v1Session.isActive()) {
            doGotoFailPageAndReport(716, "V1蓝牙目标UID无效", "ble invalid uid");
            return false;
        }
        // BleManager keeps the prefix as a static value for its scanning side.
        BleManager.currUidPrefix = v1Session.getUidPrefix();
        return true;
    }

    /**
     * Always runs on the main thread, other threads re-post it to v1Handler, and sends the packet
     * for currSend only while the V1 session is active.
     */
    private void sendAdvertising() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            v1Handler.post(this::sendAdvertising);
            return;
        }
        if (isActivityRunning && isV1Ble() && v1Session.isActive()) {
            LogUtils.dTag("ConnectFourVM", "sendAdvertising isBle:" + isBle + ",currSend:" + AppCommonConvertUtils.intToHex16(currSend));
            try {
                byte[] sendBytes = new byte[0];
                if (currSend == 0xF2) {//发送WIFI SSID指令
                    sendBytes = getSsid();
                    if (sendBytes == null) return;
                    LogUtils.dTag("ConnectFourVM", "发送SSID:" + AppCommonConvertUtils.bytes2HexString(sendBytes));
                } else if (currSend == 0xF4) {//发送WIFI PASSWORD指令
                    sendBytes = getWifiKey();
                    LogUtils.dTag("ConnectFourVM", "发送密码:" + (sendBytes == null ? "null" : sendBytes.length + " bytes"));
                } else if (currSend == 0xF6 || currSend == 0xFA) {//开始绑定指令
                    sendBytes = startBind();
                    LogUtils.dTag("ConnectFourVM", "开始绑定:" + AppCommonConvertUtils.bytes2HexString(sendBytes));
                } else if (currSend == 0xF8) {//查询绑定指令
                    sendBytes = queryBind();
                    LogUtils.dTag("ConnectFourVM", "查询绑定:" + AppCommonConvertUtils.bytes2HexString(sendBytes));
                } else if (currSend == 0xFB) {//重置到F1
                    sendBytes = resetBroadcastF1();
                    LogUtils.dTag("ConnectFourVM", "重置到F1:" + AppCommonConvertUtils.bytes2HexString(sendBytes));
                }
                if (sendBytes != null && sendBytes.length > 0) v1Session.send(sendBytes);
            } catch (IllegalArgumentException e) {
                failAndGetDeviceAddInfo(722, e.getMessage(), "ble invalid payload");
            }
        }
    }

    /**
     * Bind-start packet: currSend, 1, the six-byte uid prefix, the zone id twice, then the temp
     * token bytes; a five-character token gives 15 bytes. A null token or location throws and null
     * is returned.
     */
    private byte[] startBind() {
        try {
            byte[] tokenBytes = addDeviceTempToken.getBytes();

            byte[] sendBytes = new byte[10 + tokenBytes.length];
            sendBytes[0] = (byte) currSend;
            sendBytes[1] = 0x01;
            System.arraycopy(v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, sendBytes, 2, 6);
            sendBytes[8] = (byte) localInfo.getZoneId();
            sendBytes[9] = (byte) localInfo.getZoneId();//region
            System.arraycopy(tokenBytes, 0, sendBytes, 10, tokenBytes.length);
            return sendBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Eight-byte packet that sends the device back to its first V1 step.
     */
    private byte[] resetBroadcastF1() {
        try {
            byte[] sendBytes = new byte[8];
            sendBytes[0] = (byte) 0xFB;
            sendBytes[1] = 0x01;
            System.arraycopy(v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, sendBytes, 2, 6);
            return sendBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops the P4P client and the scan, then advertises the 0xFB reset packet; re-posted to the
     * main thread when called from elsewhere.
     */
    private void stopConnectAndResetBroadcast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            v1Handler.post(this::stopConnectAndResetBroadcast);
            return;
        }
        stopConnect();
        stopScanBle();
        currSend = 0xFB;
        sendAdvertising();
    }

    // endregion V1 蓝牙相关操作--------------------

    private void startCurrentTask() {
        // Restarts the 100-tick progress bar from zero and clears saved errors. Three seconds
        // later a missing request id (814) or a token not five characters long (816) ends the add;
        // if both are wrong only the first reaches the fail page, because failAndGetDeviceAddInfo
        // ignores calls while a failure is pending.
        cancelTimeoutTimer();
        processConnecting = true;
        processCount = 0;
        initErrorCodeForUpdate();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!processConnecting) return;
                // Each tick is 1.8 s, so 100 ticks take about 180 s before onProgressTimeout
                // runs.
                if (++processCount >= 100) {
                    processCount = 100;
                    processcountData.postValue(processCount);
                    onProgressTimeout();
                    return;
                }
                LogUtils.dTag("ConnectFourVM", "processCount= " + processCount);
                processcountData.postValue(processCount);
                progressHandler.postDelayed(this, 1800);//进度条定时时间(ms)间隔
            }
        };
        progressHandler.post(progressRunnable);

        //检测请求参数是否存在问题，如果真的存在问题获取不到TempToken直接调用[failedAddFromServerApi]
        progressHandler.postDelayed(() -> {
            if (TextUtils.isEmpty(addDeviceRequestId)) {
                failedAddFromServerApi(814, "RequestId参数缺失", false);
            }
            if (null == addDeviceTempToken || addDeviceTempToken.length() != 5) {
                failedAddFromServerApi(816, "TempToken参数异常：" + addDeviceTempToken, false);
            }
        }, 3000);
    }

    /**
     * Needs currDevice set; the flag is the service end time narrowed to int.
     */
    private void setAlexaId(String alexaId, int flag) {
        currDevice.advancedSettings.setAlexId(alexaId, flag);
    }

    /**
     * Starts connect timing at page entry, 4G only; the log appears only when the tracker accepts
     * the start.
     */
    private void startConnectionPageTiming() {
        if (is4G && connectTracker().startConnectionTiming()) {
            LogUtils.iTag("ConnectFourVM", "connect timing started at page entry uid=" + selectUidStr + ",entryBle=" + isBle + ",requestId=" + addDeviceRequestId);
        }
    }

    /**
     * Submits a ticket with an empty ICCID; does nothing without a current device.
     */
    private void submitTicket() {
        if (currDevice != null) {
            currDevice.submitTicket(localInfo.getZoneId(), "");
        }
    }

    @Override
    public void CallbackNetConfigStatus(int sid, int netStatus, DeviceInfo device, int operateType) {
    }

    @Override
    public void CallWifiConfigToAddDevice(int result, Bundle bundle) {
    }

    /**
     * Login callback from the P4P client: for a 4G device a non-empty ICCID becomes the device's
     * main ICCID and bindIccidStr.
     */
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] function, byte[] ex_function_1, String iccid) {
        if (currDevice != null) {
            if (currDevice.deviceInfo != null) {
                if (is4G && !TextUtils.isEmpty(iccid)) {
                    currDevice.deviceInfo.iccid = iccid;
                    currDevice.deviceInfo.mainiccid = iccid;
                    bindIccidStr = iccid;
                }
                LogUtils.dTag("ConnectFourVM", "DeviceLoginCallbackToUiInterface  did=" + uid + ",iccid=" + iccid + ",uboxProNewFunction=" + currDevice.deviceInfo.uboxProNewFunction);
            }
        }
    }

    /**
     * P4P state callback, delivered on the main thread through RxBus. Ignored in Bluetooth mode,
     * after an outcome, while a failure is pending, after the SIM-settings release, or for another
     * uid. Negative states save an error and schedule a retry, except -2007 and -2006, which fail
     * at once with 809.
     */
    @MainThread
    public void DeviceStateCallbackToUiInterface(String uid, int dtype, int netstate) {
        if (!isActivityRunning || connectionReleasedForSimSettings || isBle || failureInfoPending || connectTracker().hasResult() || currDevice == null)
            return;
        if (!TextUtils.equals(uid, currDevice.getUid())) return;
        LogUtils.dTag("ConnectFourVM", "P4P 状态 uid=" + uid + ", sid=" + dtype + ", state=" + netstate + ", connected=" + isConnected + ", retryCount=" + retryCount + ", scanSnCodeType=" + (currDevice.deviceInfo == null ? -1 : currDevice.deviceInfo.scanSnCodeType));
        switch (netstate) {
            case -2013: saveErrorCodeForUpdateLog(806, null); retryConnectP4P(true); break;
            case -2007:
            case -2006: failedAddP4P(809, ""); break;
            // Password rejected: the policy notes the not-reset error, which later lets
            // reConnectP4P try reset-and-bind or fail with 803.
            case -2005: p4pRetryPolicy.recordNotReset(); saveErrorCodeForUpdateLog(803, "设备未复位"); retryConnectP4P(true); break;
            case -2004: saveErrorCodeForUpdateLog(802, "设备端连不上服务"); retryConnectP4P(false); break;
            case -2003: saveErrorCodeForUpdateLog(805, null); retryConnectP4P(false); break;
            // States 3 to 5 count as connected: pending reconnects are dropped, connect time is
            // locked, the device joins the shared list if missing, and setup or the add request is
            // scheduled.
            case 3:
            case 4:
            case 5:
                setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
                markP4pConnectionSuccess(uid);
                if (currDevice != null && DeviceManagerment.getDevice(currDevice.getUid()) == null) {
                    DeviceManagerment.DeviceList.add(currDevice);
                    UbiaApplication.isGetDeviceList = true;
                }
                isConnected = true;
                finishLoginP4PNextDoing();
                break;
            case 6: saveErrorCodeForUpdateLog(815, "设备断开连接"); retryConnectP4P(false); break;
            default: break;
        }
    }

  /**
   * Replies to P4P commands: 43 carries the setup results and schedules the add request, 33
   * carries relay setup results and then updates card info on the server, 55 refreshes the alexa
   * status; 33 and 55 call addSuccess when their server request finishes.
   */
  @Override
    public void IOCtrlResultCallback(int sessionChannel, int type, int resultIndex, byte[] resultData, int length) {
        LogUtils.dTag("ConnectFourVM", "IOCtrlResultCallback check0X002B sid=" + sessionChannel + ",channel=" + type + ",command=" + resultIndex);
        if (resultIndex == 69) {
            byte nSundayExtendSubType = resultData[6];
        }
        if (resultIndex == 55){
            updateAlexaStatus();
        }
        if (resultIndex == 43) {
            // Byte 32 of the setup reply; only logged here.
            useKuid = resultData[32];
            LogUtils.dTag("ConnectFourVM", "配置设备完成:ICCID=" + currDevice.deviceInfo.iccid + ",useKuid=" + useKuid + ",isAddSucessFinish=" + isAddSuccessFinish+
                    ",is用旧密码="+isDevExistStartOldPwConnect);
            try {
                // Layout of reply 43: main ICCID in bytes 8 to 31, sub ICCID in 34 to 53, IMEI in
                // 74 to 88; the SIM slot, embedded flag and EID follow from byte 89 when the reply
                // is long enough.
                byte[] nIccidBytes = new byte[24];
                // Setup is confirmed, so pending setup runs, polls and the delayed delete are
                // dropped.
                setInfoP4PHandler.removeCallbacksAndMessages(null);
                sendInfoToServerHandler.removeCallbacksAndMessages(null);
                isDeviceExistAndPwOk = true;
                isSetupInfoOk = true;
                System.arraycopy(resultData, 8, nIccidBytes, 0, 24);
                String mainICCID = ByteUtil.getString(nIccidBytes);
                currDevice. deviceInfo.mainiccid = mainICCID;
                currDevice. deviceInfo.iccid = mainICCID;

                byte[] nIccidByte = new byte[20];
                System.arraycopy(resultData, 34, nIccidByte, 0, 20);
                String nIccidBytestr = ByteUtil.getString(nIccidByte);
                currDevice. deviceInfo.subiccid = nIccidBytestr;
                try {
                    //获取imei
                    byte[] NimeiBytes = new byte[15];
                    System.arraycopy(resultData, 74, NimeiBytes, 0, 15);
                    String Imei = ByteUtil.getString(NimeiBytes);
                    currDevice. deviceInfo.imei = Imei;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 89 + 32 + 12 = 133, so at least 134 bytes, which covers the EID in bytes 102 to
                // 133.
                if (resultData.length > 89 + 32 + 12) {
                    byte simSlot = resultData[89];
                    byte internalSim = resultData[90];
                    //esim eid 从第102
                    byte[] nEidBytes = new byte[32];
                    System.arraycopy(resultData, 89 + 13, nEidBytes, 0, 32);
                    String eidStr = ByteUtil.getString(nEidBytes);
                    if(!TextUtils.isEmpty(eidStr)){
                        currDevice. deviceInfo.esim_eid= eidStr;
                    }
                    LogUtils.dTag("ConnectFourVM", "mainiccid =" + mainICCID + ",esim_eid=" + eidStr+",内置is_embedded_esim="+internalSim+",卡槽 sim_index="+simSlot);
                    // The AP password in bytes 134 to 165 is read only for the car model and only
                    // when the reply has at least 166 bytes.
                    if(DeviceUtil.isAOVInCar(currDevice.deviceInfo)&&resultData.length>=89+13+32 + 32){//AP密码在eid之后
                        byte[] nAPPasswordBytes = new byte[32];
                        System.arraycopy(resultData, 89 + 13 + 32, nAPPasswordBytes, 0, 32);
                        String ap_password = ByteUtil.getString(nAPPasswordBytes);
                        currDevice. deviceInfo.ap_password = ap_password;
                    }

                    currDevice. deviceInfo.is_embedded_esim = internalSim != 0;
                    currDevice. deviceInfo.sim_slot_id = simSlot==1?2:1;//simSlot==1是第二张
                    currDevice. deviceInfo.using_card_is_esim = simSlot==1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag("ConnectFourVM", "IOCtrlResultCallback Exception=" + e.getMessage()+e.getCause());
            }
            // The add request goes out 3 s later, once; another reply 43 does not queue a second
            // one.
            if (!isAddSuccessFinish) {
                if(!sendInfoToServerHandler.hasMessages(ADD_SERVER_HANDLER_DOING))
                    sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_DOING, 3000);
            }
        }
        // Reply 33 uses a shorter layout: main ICCID at 8, sub ICCID at 33, IMEI at 53, slot at
        // 68, embedded flag at 69, EID in 70 to 101; each part is read only if the reply is long
        // enough.
        if(resultIndex== 33){
            byte[] nIccidBytes = new byte[24];
            if( resultData.length>31){
                System.arraycopy(resultData, 8, nIccidBytes, 0, 24);
                String mainICCID = ByteUtil.getString(nIccidBytes);
                currDevice. deviceInfo.mainiccid =mainICCID;
                currDevice. deviceInfo.iccid = mainICCID;
            }
            byte[] nIccidByte = new byte[20];
            if( resultData.length>52) {
                System.arraycopy(resultData, 33, nIccidByte, 0, 20);
                String nIccidBytestr = ByteUtil.getString(nIccidByte);
                currDevice. deviceInfo.subiccid= nIccidBytestr;
            }
            if( resultData.length>67) {
                //获取imei
                try{
                    byte[] NimeiBytes = new byte[15];
                    System.arraycopy(resultData, 53, NimeiBytes, 0, 15);
                    String Imei = ByteUtil.getString(NimeiBytes);
                    currDevice. deviceInfo.imei= Imei;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            if ( resultData.length>101) {
                byte simSlot = resultData[68];
                byte internalSim = resultData[69];
                //esim eid 从第70
                byte[] nEidBytes = new byte[32];
                System.arraycopy(resultData, 70, nEidBytes, 0, 32);
                String eidStr = ByteUtil.getString(nEidBytes);
              if(!TextUtils.isEmpty(eidStr)){
                currDevice. deviceInfo.esim_eid= eidStr;
              }
              LogUtils.dTag("ConnectFourVM", "mainiccid =" + currDevice. deviceInfo.mainiccid + ",esim_eid=" + eidStr+",内置is_embedded_esim="+internalSim+",卡槽 sim_index="+simSlot);

                currDevice. deviceInfo.is_embedded_esim = internalSim != 0;
                currDevice. deviceInfo.sim_slot_id = simSlot==1?2:1;//simSlot==1是第二张
                currDevice. deviceInfo.using_card_is_esim = simSlot==1;
            }
            // Same confirmation as for reply 43, followed by the card-info update that ends in
            // addSuccess.
            setInfoP4PHandler.removeCallbacksAndMessages(null);
            sendInfoToServerHandler.removeCallbacksAndMessages(null);
            isDeviceExistAndPwOk = true;
            isSetupInfoOk = true;
            LogUtils.dTag("ConnectFourVM", "IOCtrl  配置中继完成,viewPassword="+passwordMD5);
            currDevice.deviceInfo.viewPassword = passwordMD5;
            updateDeviceCardInfo();
        }
    }
    /**
     * 将添加设备添加到本地手机APP中
     */
    public void addDeviceToDatabase(int bind) {
        // Writes the device to the local database: an in-place replacement only updates name,
        // password, zone and ICCID of the existing row; otherwise a new row is added with fixed
        // defaults and bind as addtime.
        LogUtils.dTag("ConnectFourVM", "add Device To Database ,bind=" + bind+",isReplaceSetup="+isReplaceSetup);
        if(isReplaceSetup){
            DeviceDB deviceDB = new DeviceDB(getApplication());
            String uid = selectUidStr;
            String devName = this.devName;
            String viewPassword = passwordMD5;
            int zoneId = localInfo.getZoneId();
            deviceDB.updateDeviceInfo(uid, devName, viewPassword, 1, zoneId,currDevice. deviceInfo.iccid, currDevice. deviceInfo.isImport);
            return;
        }
        DeviceDB deviceDB = new DeviceDB(getApplication());
        String name = devName;
        String did = selectUidStr;
        String mac = "";
        String user = "admin";
        String psw = passwordMD5;
        int productId = 3;
        int isSupportOutlet = faceDirection;
        int isSupportActivate = 19;
        int isflag = 1;
        String template1 = "1";
        String cid = "admin";
        int stopMe = 1;
        int timezone =  localInfo.getZoneId();
        String iccid = currDevice. deviceInfo.iccid;
        int addtime = bind;
        long bindTime = 0;
        boolean hasServer = true;
        int isbind = 0;
        int createDevMode = 0;
        int hardversion = 0;
        int isgoudong = 1;
        int isTixing = 1;
        int dst = UbiaUtil.isDaylightTime() ? 1 : 0;
        String userHeadPic = "";
        deviceDB.addDevice(name, did, mac, user, psw, productId, isSupportOutlet,isSupportActivate, isflag, template1, cid, stopMe, timezone, iccid, currDevice. deviceInfo.modelNum, localInfo.getId(), addtime, bindTime, hasServer, isbind, createDevMode, hardversion, isgoudong, isTixing, DateUtil.getAppTimeDiff(), dst, userHeadPic, currDevice. deviceInfo.vrexttype, localInfo.getLatitude(), localInfo.getLongitude(), currDevice. deviceInfo.dev_ex_func_1);
    }
    /**
     * Needs a location with a name, else a message is shown and nothing is sent; the saved
     * password is used when the old-password connect was confirmed, else passwordMD5.
     */
    public void addDeviceToServer() {

        if (localInfo == null || TextUtils.isEmpty(localInfo.getLocalName())) {
            getHelper().showMessage(R.string.main_family_add_name_empty);
            return;
        }
        LogUtils.dTag("ConnectFourVM", "addDeviceToServer localInfo.getId=" + localInfo.getId() + ",getLocalName=" + localInfo.getLocalName());
      if(isDevExistStartOldPwConnect&& isDeviceExistAndPwOk){
        addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), deviceExistPassword);
      }else {
        addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), passwordMD5);

      }

    }

    // 添加设备到服务器，新版添加接口
    @SuppressLint("CheckResult")
    public void addDeviceToServerV2(String uid, String nickName, String location, String viewPassword) {
        // Sends the add request and handles the reply on the main thread. On success the server's
        // uid and token are kept, then detection services go to getDeviceService, a normal device
        // calls addSuccess, and a relay device runs setup and, over P4P, a delete 20 s later in
        // case setup never confirms. Replies after an outcome is recorded are ignored.
        if (connectTracker().hasResult()) {
            return;
        }
        UbiaApiType_DeviceAddV2Request params = new UbiaApiType_DeviceAddV2Request();
        params.device_uid = uid;
        params.name = nickName;
        params.location = location;
        params.login_id = "admin";
        params.login_pwd = viewPassword;
        params.ver_m4g = currDevice.advancedSettings.getFullVersion(getApplication(),currDevice.deviceInfo.fwVer4G,false,uid);
        params.type = isRelay4G?1:currDevice.deviceInfo.vrexttype;
        params.ver_mcu = ""+currDevice.deviceInfo.mcuVer;
        params.time_diff = UbiaUtil.getTimeZoneDiffSec();
        params.family_id = localInfo.getId();
        params.dev_func = currDevice.deviceInfo.dev_func;
        // Extended function flags are widened from Integer to Long for the request.
        List<Integer> exFuncPram = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> params_longs = new ArrayList<>();
        for (int i = 0; i < exFuncPram.size(); i++) {
            params_longs.add(Long.valueOf(exFuncPram.get(i).intValue()));
    }
        params.dev_func_ex = params_longs;
        params.enable_dst = UbiaUtil.isDaylightTime()?1:0;
        params.version =  currDevice.deviceInfo.firmwareVersion;
        params.dev_type = (long) currDevice.deviceInfo.modelType;
        if(isRelay4G){
            params.zj_type = "zj_router";
        }
        if(!TextUtils.isEmpty(currDevice.deviceInfo.imei)) {
      params.imei = currDevice.deviceInfo.imei;
    }
    if(UbiaAppUtils.isUcon()){
      params.notice = false;
    }else {
      params.notice = true;
    }
    if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid))
      params.icc_id = currDevice.deviceInfo.iccid;//(双卡中为主卡iccid)
    params.iccid_1 = currDevice.deviceInfo.mainiccid;// (双卡中为主卡iccid)
    params.iccid_2 = currDevice.deviceInfo.subiccid;// (双卡中为副卡iccid)
      params.model_num = String.valueOf(currDevice.deviceInfo.modelNum);//String 模式号
      params.latitude = String.valueOf(localInfo.getLatitude());//  String 纬度
      params.longitude = String.valueOf(localInfo.getLongitude());// String  经度
      if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
        params.esim_eid = currDevice.deviceInfo.esim_eid;
        if (!StringUtils.isEmpty(currDevice.deviceInfo.mainiccid)) {
          ArrayList<UbiaApiType_ESIMIccid> lres = new ArrayList<>();
          UbiaApiType_ESIMIccid iccks = new UbiaApiType_ESIMIccid();
          iccks.iccid = currDevice.deviceInfo.mainiccid;
          iccks.state = 1L;
          lres.add(iccks);
          params.esim_iccids = lres;
        }
      }
      params.is_embedded_esim = currDevice.deviceInfo.is_embedded_esim;
      params.sim_slot_id = (long) currDevice.deviceInfo.sim_slot_id;
       params.add_dev_op_id = UserManager.getInstance().getAddDeviceTrackId(params.device_uid);

        if (!StringUtils.isEmpty(currDevice.deviceInfo.ap_password)) {
            List<UbiaApiType_AccessPointInfo> accessPointInfos =new ArrayList<>();
            UbiaApiType_AccessPointInfo accessPointInfo =new UbiaApiType_AccessPointInfo();
            accessPointInfo.password =  currDevice.deviceInfo.ap_password;
            // SSID built from a fixed prefix, the first five uid characters and a suffix; it needs
            // a uid of at least five characters.
            accessPointInfo.ssid =  "UBoxPro_"+currDevice.getUid().substring(0,5)+"_10";
            accessPointInfos.add(accessPointInfo);
            params.access_points = accessPointInfos;
        }

        // Missing parameters are only saved as 814 for the timeout report; the request is still
        // sent.
        if (uid == null || uid.length() <= 6 || localInfo == null || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(viewPassword)) {
            saveErrorCodeForUpdateLog(814, null);
        }

        ServerApiClient.getApiService().callDeviceAddV2(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceAddV2ReplyParams -> {
                    if (connectTracker().hasResult()){
                        return;
                    }
                    if (deviceAddV2ReplyParams == null) return;
                    try{

                    dismissDialog();
                    LogUtils.dTag("ConnectFourVM","添加设备到服务端完成");
                    int code = deviceAddV2ReplyParams.getCode();
                    if (code== 0  ) {
                        UbiaApiType_DeviceAddV2ReplyData.Data data = deviceAddV2ReplyParams.getData();
                        if (data != null) {
                            if (data.device_uid != null && data.device_uid.length() > 6) {
                                selectUidStr = data.device_uid;
                                bindUidStr = data.device_uid;
                                if (currDevice!=null){
                                    currDevice.setUid(bindUidStr);
                                }
                            }
                            if (!TextUtils.isEmpty(data.zj_token)) {
                                boxToken = data.zj_token;
                                LogUtils.dTag("ConnectFourVM", "add DeviceToServerV2 boxToken="+boxToken);
                            }
                            if (data.alexa!=null){
                              int bindStatus = data.alexa.status;
                              int isBound = data.alexa.is_bound;
                              alexa_is_bound = isBound;
                              alexa_service = bindStatus;
                            if (bindStatus == 1  &&! StringUtils.isEmpty(data.alexa.alexa_id)&&data.alexa.timestamp_end!=null) {
                              setAlexaId(data.alexa.alexa_id,Math.toIntExact(data.alexa.timestamp_end));
                            }

                          }

                          // The first capability naming bird or animal detection hands completion
                          // to getDeviceService and skips the package fields below.
                          if (data.capabilities != null&&!data.capabilities.isEmpty()) {
                            for(String service:data.capabilities){
                              if(service.contains("3_bird")||service.contains("4_animal")) {
                                //设备服务-价格
                                getDeviceService(currDevice.deviceInfo.dev_func,service);
                              return;
                              }
                            }
                          }

                        isNeedBuyFourPlanPackage =data.is_need_buy_4g_package;
                        if (!TextUtils.isEmpty(data.buy_4g_prompt_text)){
                            buyFourPlanPromptText= data.buy_4g_prompt_text;
                        }
                          if (data.icc_id!=null){
                              String iccid = data.icc_id;
                            if (currDevice!=null) {
                              currDevice.deviceInfo.iccid = iccid;
                            }
                            bindIccidStr = iccid;
                          }
                        }
                    }else {
                        // 10004 means the login expired: the page gets 99 and the outcome is
                        // recorded as a failure without the fail page.
                        if (deviceAddV2ReplyParams.getCode() == 10004) {//token 过期
                            uiHandlerMessage.postValue(99);
                            stopAllRunningTask();
                            reportConnectionResult("fail", "token_expired", 10004, deviceAddV2ReplyParams.getMsg());
                            return;
                        }
                        // Codes without a message in getErrorMsg are only saved as 813; here only
                        // 30003, 30011, 803, 811, 10015 and 30012 reach the fail page, with 30011
                        // shown as 811 and 10015 as 816.
                        if(TextUtils.isEmpty(getErrorMsg(code))){
                            saveErrorCodeForUpdateLog(813, deviceAddV2ReplyParams.getMsg());
                            return;
                        }

                        if (code== 30011) {
                            code = 811;
                        }
                        if (deviceAddV2ReplyParams.getCode() == 10015) {//UID已被占用
                          code = 816;
                        }
                        failedAddFromServerApi(code,deviceAddV2ReplyParams.getMsg(),true);
                        return;
                    }
                    // A normal device is done once the server accepts it; a relay device still
                    // needs setup, whose reply 33 finishes the add.
                    if(!isRelay4G) {
                        addSuccess(currDevice.deviceInfo.dev_func);
                    }else {
                        if(!setInfoP4PHandler.hasMessages(P4P_HANDLER_SETUP))
                            setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_SETUP,200);
                        if(!sendInfoToServerHandler.hasMessages(ADD_SERVER_HANDLER_DELETE)) {
                            if (!isBle) {
                                sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_DELETE, 20000);
                            }
                        }
                    }
                    }catch (Exception e){
                        LogUtils.eTag("ConnectFourVM","addDevice To ServerDelay onSuccess but Exception:"+e.getMessage()+e.getCause());
                        e.printStackTrace();
                    }

                }, throwable -> {
                    // A network error only dismisses the dialog; no outcome is recorded here and
                    // the progress timer keeps running.
                    if(connectTracker().hasResult()){
                        return;
                    }
                    LogUtils.eTag("ConnectFourVM","addDevice error:"+throwable.getMessage());
                    dismissDialog();
                });
    }

    /**
     * 添加设备成功后的处理：保存到本地数据库、更新设备配置并提交工单
     */
    public void addSuccess(long dev_func) {
        // Final success step. recordBindingSuccess must accept the success or already hold one;
        // the rest runs once on the main thread: timers stop, the P4P client stops, the region tip
        // is requested (which posts congratulationsData), the device is saved in the list and
        // database, per-device flags are set and a ticket is submitted.
        if(!recordBindingSuccess(dev_func))return;
        // The success is recorded before the thread hop, so the re-posted call finds it already
        // held and carries on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> addSuccess(dev_func));
            return;
        }
        // Several paths call addSuccess, for example both onNext and onComplete in
        // getDeviceService, so later calls return here.
        if(isAddSuccessFinish||failureResultReported){
            return;
        }

        cancelFailureInfoRequest();
        LogUtils.dTag("ConnectFourVM", "add Success：================,selectUidStr=" + selectUidStr+",function="+dev_func);
        isAddSuccessFinish = true;
        stopAllRunningTask();
        int isBind = 1;
        // A function mask of 0 leaves the device functions as they are.
        if (dev_func != 0) {
            currDevice.getFunction(dev_func);
        }

        // Bluetooth adds keep their link; only P4P clients are stopped.
        if (!isBle){
            stopConnect();
        }

        getDeviceUsageRegionTip();
        checkAddDeviceInList();
        addDeviceToDatabase(isBind);
        SharedPreferencesMaganger.setFwRedFlag(getApplication(), currDevice.getUid(), 1);
        SharedPreferencesMaganger.setCalibration(getApplication(), selectUidStr,false);
        SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), selectUidStr,true);
        currDevice.submitTicket(localInfo.getZoneId(),currDevice. deviceInfo.iccid);
        UbiaApplication.isGetDeviceList = true;
        UbiaApplication.isJustFinishAddDevice = true;
        // The shared add config no longer points at this device, so initConnectData will not reuse
        // it.
        AddevConfig.get().currDevice = null;
        RxBus.getDefault().post(new RemoveRepairBleDeviceEvent(0,selectUidStr));
    }

    public void backToFinsh() {
        stopConnect();
    }
    /**
     * processConnecting false also makes an already queued tick return.
     */
    public void cancelTimeoutTimer() {
        try{
            processConnecting = false;
            if (progressRunnable != null) {
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @SuppressLint({})
    public void freeTrial(String service_ident) {
        LogUtils.dTag(TAG, "freeTrial 赠送免费 ,service_ident=" + service_ident +",isReplaceSetup="+ isReplaceSetup);
        // An empty service id falls back to Standard; the reply only sets isSendFreeTrialOk.
        if (TextUtils.isEmpty(service_ident)) {
            service_ident = "Standard";
        }
        UbiaApiType_ServiceTrialRequest vipSrvRequest = new UbiaApiType_ServiceTrialRequest();
        vipSrvRequest.device_uid = selectUidStr;
        vipSrvRequest.service_ident = service_ident;

        ServerApiClient.getApiService().callServiceTrial(vipSrvRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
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
        // Needs a full uid. Posts true to getDeviceInfoServerData when the first item is present,
        // storing its device password, and false on any other reply or error.
        if(TextUtils.isEmpty(selectUidStr) || selectUidStr.length() <= 6) return;
        UbiaApiType_GetDevicesInfoRequest deviceInfoRequest = new UbiaApiType_GetDevicesInfoRequest();
        deviceInfoRequest.uids = new ArrayList<>();
        deviceInfoRequest.uids.add(selectUidStr);

        ServerApiClient.getApiService().callGetDevicesInfo(deviceInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    try {
                        if(baseResponse != null && baseResponse.getCode() == 0) {
                            UbiaApiType_GetDevicesInfoReplyData.Data data = (UbiaApiType_GetDevicesInfoReplyData.Data) baseResponse.getData();
                            if(data != null && data.items != null && !data.items.isEmpty()) {
                                UbiaApiType_DeviceInfoV2 devInfo = data.items.get(0);
                                if(devInfo != null) {
                                    this.devAddSuccessPassword = devInfo.device_pwd;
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
                    getDeviceInfoServerData.postValue(false);
                }, throwable -> {
                    LogUtils.eTag(TAG,"getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
                    getDeviceInfoServerData.postValue(false);
                });
    }

    /**
     * Last step of failAndGetDeviceAddInfo: for a Bluetooth add whose region query flagged a
     * mismatch, the code becomes 761 (module region) or 762 (SIM region) with the server tip or a
     * fallback text; everything else reports the original code.
     */
    public void checkBleDeviceRegionDiff(int errCode, String message, String msg) {//蓝牙 查询 无法识别模组/客户的区域
        if(connectTracker().hasResult()){
            return;
        }
        LogUtils.iTag(TAG, "checkBleDeviceRegionDiff errCode : " + errCode + ",upload_msg=" + message + ",fail_reason=" + msg + ",isRegionDiff=" + isRegionDiff + ",旧错误码=" + uplogErrorCodeGuide);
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

    /**
     * Reports a failure once: returns if the tracker refuses the outcome, otherwise uploads the
     * log, shows the timeout dialog or the fail message, and stops scanning, handlers and the
     * progress bar.
     */
    public void doGotoFailPageAndReport(int errCode, String message, String msg){
        if(!reportConnectionResult("fail", msg, errCode, message)){
            return;
        }
        failureResultReported = true;
        uplogErrorCodeGuide = errCode;
        updateLog(errCode, message,
                (is4G ? "4g" : "wifi"),
                addDeviceTempToken, "");

        // The timeout dialog is used only for the timeout reason and not for 803, 761 or 762,
        // which show their message instead.
        if ("bind time out".equals(msg) && errCode != 803 && (errCode != 761) && (errCode != 762)) {
            goTimeOutDialog.postValue(true);
        } else {
            goFailInfoMsgData.postValue(message);
        }

        if (this.isBle) {
            mRepository.stopBleScanAdvert();
        }
        stopAllRunningTask();
        cancelTimeoutTimer();
    }


    /** 设备连接 4P 成功的业务处理 */
    public void finishLoginP4PNextDoing() {
        // After a P4P login a relay device sends the add request in 3 s and other devices run
        // setupDevice in 200 ms; a step already queued is not queued again.
        LogUtils.dTag(TAG, "finishLoginP4PNextDoing  isRelay4G=" + isRelay4G);
        if(isRelay4G) {
            if(!sendInfoToServerHandler.hasMessages(ADD_SERVER_HANDLER_DOING)) {
                sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_DOING, 3000);
            }
        } else {
            if(!setInfoP4PHandler.hasMessages(P4P_HANDLER_SETUP)) {
                setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_SETUP, 200);
            }
        }
    }

    /**
     * Runs when the added device has bird or animal detection: after recording success it asks for
     * the device's services and starts a free trial when CloudV2 offers one. addSuccess runs at
     * every end of the request; a reply with nonzero code is filtered out and completes without
     * onNext, and the 12 s timeout arrives as onError.
     */
    public void getDeviceService(long beginConnectMs, String skuid) {
        if(!recordBindingSuccess(beginConnectMs)){
            return;
        }
        UbiaApiType_DeviceServicesRequest deviceServicesRequest = new UbiaApiType_DeviceServicesRequest();
        deviceServicesRequest.uids = Collections.singletonList(selectUidStr);

        ServerApiClient.getApiService().callGetDeviceServices(deviceServicesRequest)
                // 过滤掉返回错误的情况
                .filter(baseResponse -> baseResponse.getCode() == 0)
                .subscribeOn(Schedulers.io())
                .timeout(12L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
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
                                // Standard by default; Basic when bird or animal detection is
                                // prepaid or lifetime free, for example BirdDetection.is_prepaid
                                // true gives Basic.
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
                                // The detection flag of the matching kind is set to 2 on the
                                // device.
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
                        // The second of onNext and onComplete finds isAddSuccessFinish set and
                        // returns early.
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
        // Starts failure handling on the main thread: the failure is stored as pending, timers
        // stop, and the server is asked for region details with a 12 s timeout. Either answer
        // clears the pending flag and goes to checkBleDeviceRegionDiff, which shows the page; a
        // call while pending or after an outcome is ignored.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            progressHandler.post(() -> failAndGetDeviceAddInfo(errcode, message, msg));
            return;
        }
        if(connectTracker().hasResult() || failureInfoPending){
            return;
        }
        pendingFailureCode = errcode;
        pendingFailureMessage = message;
        pendingFailureReason = msg;
        failureInfoPending = true;
        // Region state from an earlier query must not change this report.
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

            // For Bluetooth, SIM error code 13 is sent as no card inserted and any other value as
            // a card present.
            if (isBle) {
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
                .subscribeOn(Schedulers.io())
                .timeout(12L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            failureInfoPending = false;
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

            checkBleDeviceRegionDiff(errcode, message, msg);
        }, throwable -> {
            failureInfoPending = false;
            if(connectTracker().hasResult()){
                return;
            }
            LogUtils.eTag(TAG,"getSnInfo throwable:" + throwable.getMessage() + throwable.getCause());

            // The page is told the region query failed, then the original code is reported.
            getRegionDiffData.postValue(false);
            checkBleDeviceRegionDiff(errcode, message, msg);
        });

    }


    /** 删除服务器绑定关系 */
    @SuppressLint({})
    public void deleteServerDevice() {
        // Removes the server binding but keeps cloud data.
        UbiaApiType_DeviceDelV2Request deviceDelV2Request = new UbiaApiType_DeviceDelV2Request();
        deviceDelV2Request.device_uid = selectUidStr;
        deviceDelV2Request.clear_cloud = false;

        ServerApiClient.getApiService().callDeviceDelV2(deviceDelV2Request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
        // Starts or resumes the P4P connect. A local database row marks an in-place replacement
        // and a new password hash is made for every start. Without device info a new client starts
        // with defaultPwd, a client already logged in goes straight to the next step, and
        // otherwise the client is started.
        if(hasExistDB()) {
            isReplaceSetup = true;
        }

        checkDeviceExist();// 检查出原来存在的密码
        initP4PPasswordMD5();
        boxToken = "";

        LogUtils.dTag(TAG, "开始 P4P 连接 uid=" + selectUidStr + ", qrEntry=" + isFourQrScan() + ", scanSnCodeType=" + ((currDevice != null && currDevice.deviceInfo != null) ? currDevice.deviceInfo.scanSnCodeType : -1) + ", isRelay4G=" + isRelay4G + ", replaceSetup="
                + isReplaceSetup +",defaultPwd="+ (TextUtils.isEmpty(defaultPwd) ? "" : "******"));
        if (currDevice == null || currDevice.deviceInfo == null) {
            currDevice = new Device(getApplication(), selectUidStr, defaultPwd);
            currDevice.startClient(defaultPwd);
        } else {
            // A listed non-owner device connected with another password is stopped before the
            // connect decision.
            if (isListedNonOwnerDevice() && currDevice.isConnected()
                    && !TextUtils.equals(defaultPwd, currDevice.deviceHandleInfo.getLoginPwd())) {
                currDevice.stopClient();
            }
            LogUtils.dTag(TAG, "connectCamera：currDevice is4G=" + currDevice.deviceInfo.is4GDevice + ",setupCount=" + setupCount + ", isConnectSuccess="+ currDevice.isConnectSuccess());
            currDevice.deviceInfo.is4GDevice = true;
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
        // Recomputes whether the selected uid is in the device list. An owned device (owner 1)
        // supplies its saved password; a non-owner device cancels a running old-password attempt
        // and resets defaultPwd to a fixed string. An empty uid leaves everything cleared.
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
                    if(isDevExistStartOldPwConnect){
                        isDevExistStartOldPwConnect = false;
                        defaultPwd = "<DEVICE_DEFAULT_PASSWORD>";
                    }
                }
            }
        }
    }

	// 查询设备使用区域提示，完成后通知添加成功
	@SuppressLint("CheckResult")
	public void getDeviceUsageRegionTip() {
		// Needs a uid longer than six characters, else nothing is posted. Sends region and SIM
		// identifiers and posts congratulationsData once: after storing the recommended-region tip
		// and reporting warning 765, or otherwise for any reply, exception or error.
		if (TextUtils.isEmpty(selectUidStr) || selectUidStr.length() <= 6) {
			return;
		}
		isNeedTipUsageRegion = false;

		UbiaApiType_GetDeviceAddUsageRegionTipRequest request = new UbiaApiType_GetDeviceAddUsageRegionTipRequest();
		request.device_uid = selectUidStr;
		request.country_region_code = getCountryRegionCode();
		request.ver_m4g = currDevice.advancedSettings.getFullVersion(getApplication(), currDevice.deviceInfo.fwVer4G, is4G, selectUidStr);
		if (currDevice != null) {
			if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
				request.esim_eid = currDevice.deviceInfo.esim_eid;
			}
			if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
				request.icc_id = currDevice.deviceInfo.iccid;
			}
			if (!TextUtils.isEmpty(currDevice.deviceInfo.subiccid)) {
				request.sub_iccid = currDevice.deviceInfo.subiccid;
			}
		}
		ServerApiClient.getApiService().callGetDeviceAddUsageRegionTip(request)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(response -> {
				if (null != response) {
					try {
						if (response.getCode() == 0) {
							UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data data = response.getData();
							if (data.usage_region_error_code != null) {
								currDevice.deviceInfo.usage_region_error_code = data.usage_region_error_code;
								if ("add_success_region_recommended".equals(data.usage_region_error_code)) {
									isNeedTipUsageRegion = true;
									if (data.usage_region_error_tip != null) {
										currDevice.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
										congratulationsData.postValue(selectUidStr);
										SetupUtil.reportAddDeviceWarn(selectUidStr, 765, "添加成功-弹窗提示区域不一致", is4G ? "4g" : "wifi", UserManager.getInstance().getAddDeviceTrackId(selectUidStr),
											addDeviceTempToken);
										return;
									}
								}
							}
						}
					} catch (Exception e) {
						LogUtils.eTag(TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
						e.printStackTrace();
					}
				}
				//其他情况均提示添加成功
				congratulationsData.postValue(selectUidStr);
			}, throwable -> {
				LogUtils.eTag(TAG, "getEleFanceFromServer throwable:" + throwable.getMessage() + throwable.getCause());
				congratulationsData.postValue(selectUidStr);//添加成功
			});
	}

	/**
	 * Codes without a listed message return an empty string, which addDeviceToServerV2 treats as
	 * an unknown server error.
	 */
	public String getErrorMsg(int errCode) {
		switch (errCode) {
			case 30003:
				return getString(R.string.login_fail_noexist);
			case 30011:
			case 803:
			case 811:
				return getString(R.string.add_4g_noreset);
			case 10015:
				return getString(R.string.add_device_gettoken_fail); //获取device token 失败
			case 10004:
				return getString(R.string.login_fail);
			case 30012:
				return getString(R.string.add_device_setup_family_err);
			default:
				return "";
		}
	}

	/**
	 * Queries 4G packages for the ICCID and uid; only the success callback is handled, posting the
	 * reply code to showNoFeeDialogData and resetting the V1 broadcast.
	 */
	public void getService(final String iccid, final String uid) {
		this.bindIccidStr = iccid;
		this.bindUidStr = uid;

		Card4GPackages packages = new Card4GPackages();
		packages.setUid(uid);
		packages.setDevice_uid(uid);
		packages.setIccid(iccid);
		packages.setToken(getHelper().getConfig("TOKEN"));
		NewApiHttpClient.getInstance().query4GPackges(getApplication(), true, packages, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				int code = response.optInt("code");
				showNoFeeDialogData.postValue(code);
				stopConnectAndResetBroadcast();
			}
		});
	}


	/**
	 * Takes the same instance lock as connectTracker(), so it sees whether the tracker was
	 * created.
	 */
	public boolean hasConnectionState() {
		synchronized (this) {
			return connectTracker != null;
		}
	}

	/**
	 * True when the local database already holds a row for the selected uid.
	 */
	public boolean hasExistDB() {
		if ((new DeviceDB(getApplication())).getLocalDevice(selectUidStr) != null)
			return true;
		else
			return false;
	}

	/**
	 * 重置添加流程的状态并确定当前操作的设备
	 */
	public void initConnectData() {
		// Resets all per-attempt state and picks the device: the Bluetooth manager's device for a
		// Bluetooth add, the shared add config's device when its uid contains the selected uid, or
		// a new owned device; device type 101 marks a relay. Reporting and timing start after the
		// choice, since connectTracker() reads currDevice when first created.
		bleConnectionTimeout.cancel();
		cancelBleResetRetry();
		cancelFailureInfoRequest();
		failureResultReported = false;
		p4pRetryPolicy.reset();
		bleResetAndBind = false;
		bleResetGattSessionId = 0;
		bleResetCommandSent = false;
		bleResetBindFailed = false;
		retryCount = 0;
		setupCount = 0;
		bleBindCount = 0;
		gattConnectCount = 0;
		isSendFreeTrialOk = false;
		isGettingDevInfoOk = false;
		defaultPwd = "iotCam31"; //设备默认密码
		isNeedBuyFourPlanPackage = false;
		buyFourPlanPromptText = null;
		isAddSuccessFinish = false;
		isSetupInfoOk = false;
		isDeviceInDevList = false;
		isDeviceExistAndPwOk = false;
		isDevExistStartOldPwConnect = false;
		isAlreadyTryOldPwConnect = false;
		deviceExistPassword = null;
		existDevice = null;
		isScanToBleAdd = false;
		isNeedTipUsageRegion = false;
		isRegionDiff = false;
		if (BleManager.currDevice != null && isBle) {
			currDevice = BleManager.currDevice;
			isRelay4G = currDevice.deviceInfo.deviceType == 101;
		} else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
			currDevice = AddevConfig.get().currDevice;
			isRelay4G = currDevice.deviceInfo.deviceType == 101;
		} else {
			currDevice = new Device(getApplication(), selectUidStr, defaultPwd); // 创建一個新設備
			currDevice.deviceInfo.owner = 1;
		}

		// A scan string in SN form sets scanSnCodeType 1, which isFourQrScan and the retry policy
		// use.
		if (!isBle && !TextUtils.isEmpty(scanResultString)) {
			currDevice.deviceInfo.scanSnCodeType = QRcodeUtil.getResultIsSN(scanResultString) ? 1 : 0; //标识这个设备是扫码获取这个SN
		}
		if (isFourQrScan()) {
			defaultPwd = "iotCam31"; //4日连接默认密码
		}
		boxToken = "";
		//启动ALI上报添加设备
		ReportAliUtil.getInstance().updateAddContext(ReportAliUtil.getInstance().getAddMode(isBle), "", selectUidStr, is4G, isBle, isRelay4G, false, currDevice);
		startConnectionPageTiming();
		markBleConnectionSuccess();
		//检查欲添加的设备是否已存在
		checkDeviceExist();
		// Clears errors left from the previous attempt.
		initErrorCodeForUpdate();
	}

	/**
	 * Error CodeInfo store list init
	 */
	public synchronized void initErrorCodeForUpdate() {
		// Synchronized like saveErrorCodeForUpdateLog, which startGattBind reaches from a pool
		// thread.
		if (saveErrorCodeList == null) {
			saveErrorCodeList = new ArrayList<>();
		}
		saveErrorCodeList.clear();
	}

	/**
	 * SIM status codes 1, 6 to 10 and 13 to 17 mean a faulty card; everything else, including 0,
	 * counts as fine.
	 */
	public boolean is4GSimCardStatusOk(int error_code) {
		switch (error_code) {
			// 这些SIM卡状态表示卡异常
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return false;
			default:
				return true;
		}
	}

	/**
	 * V1 status broadcasts, delivered on a background thread; GATT devices get their SIM state
	 * from onGetDeviceInfoEvent instead. Status 102 is ignored and the event uid must be contained
	 * in the current uid. Slot 1 errors map through checkBleFailedState; slot 2 saves weak signal
	 * (9) or eSIM failure (715, saved once) and marks that APN setup is needed.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBleDeviceStateEvent(BleDeviceStateEvent event) {
		if (isActivityRunning && isBle) {
			final int status = event.getStatus();
			if (status != 102 && currDevice != null && currDevice.getUid() != null && event.getUid() != null && currDevice.getUid().contains(event.getUid())) {
				LogUtils.dTag(TAG, "bleType=" + currDevice.bleType + ",onStatusEvent : " + event.toString());
				if (currDevice.bleType == Device.BLE_TYPE_GATT) {
					return;
				}
				if (status > 0) {
					currDevice.deviceInfo.sim_error_code = status;
				}
				if (!TextUtils.isEmpty(event.getIccid())) {
					currDevice.deviceInfo.mainiccid = event.getIccid();
					currDevice.deviceInfo.iccid = event.getIccid();
					bindIccidStr = event.getIccid();
				}
				if (currDevice.deviceInfo.sim_slot_id == 1) {    //卡1的异常检查
					checkBleFailedState(status, event.getUid(), event.getIccid());
				} else if (currDevice.deviceInfo.sim_slot_id == 2) {    //卡2的异常检查
					if (status == 9) {
						saveErrorCodeForUpdateLog(704, "4G信号弱");
					} else if (!is4GSimCardStatusOk(status)) {
						if (!isNeedGotoApnSetting) {
							saveErrorCodeForUpdateLog(715, "ESIM入网失败");
						}
						isNeedGotoApnSetting = true;
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleDeviceV2StateEvent(BleDeviceStateEvent_V2 event) {
	}

	/**
	 * GATT bind result, delivered on a background thread; ignored in reset-and-bind mode and for
	 * result 0. A failure with local code 1 to 11 fails the add, and local code 3 with a server
	 * code above 2000 is reported as a server error, 30011 as 811 and 10015 as 816.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBleGattBindResultEvent(BleGattBindEvent event) {
		if (!isActivityRunning || event == null || !isBle) return;
		if (bleResetAndBind) {
			return;
		}
		Log.i(TAG, "onBleGattBindResultEvent : " + event.toString());
		if (event.resultCode == 0) {
			return;
		}
		if (event.resultCode == -1 && event.localErrCode > 0 && event.localErrCode <= 11) {
			int uplogErrorCodeGuide = event.localErrCode;
			if (event.localErrCode == 3 && event.serErrCode > 2000) {
				int serErrCode = event.serErrCode;
				if (serErrCode == 30011) {
					serErrCode = 811;
				} else if (serErrCode == 10015) {
					serErrCode = 816;
				}
				failedAddFromServerApi(serErrCode, "设备端返回的绑定服务端错误码", false);
				return;
			}
			bleBindFailed(uplogErrorCodeGuide, "蓝牙配置失败", "F8");
		}
	}

	/**
	 * Reply to the reset-and-bind command. Status 0 means accepted and the server poll then
	 * decides; 1 marks a device-side failure that the timeout reports as 812; 3 releases the
	 * session and fails with 605; other statuses only cancel the resend.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@MainThread
	public void onBleGattResetDeviceEvent(@Nullable BleSendResetEvent event) {
		if (!bleResetAndBind || !bleResetCommandSent || event == null || !event.isBindReset()
			|| failureInfoPending || connectTracker().hasResult()) {
			return;
		}
		// Replies from an older session are ignored.
		if (event.getSessionId() != bleResetGattSessionId) {
			LogUtils.dTag(TAG, "忽略其他 GATT 会话的 0xCB uid=" + selectUidStr
				+ ", responseSessionId=" + event.getSessionId()
				+ ", expectedSessionId=" + bleResetGattSessionId);
			return;
		}
		cancelBleResetRetry();
		final int deviceStatus = event.getStatus();
		LogUtils.iTag(TAG, "复位绑定 0xCB uid=" + selectUidStr
			+ ", sessionId=" + event.getSessionId() + ", deviceStatus=" + deviceStatus);
		if (deviceStatus == 0) {
			bleResetGattSessionId = 0;
			return;
		}
		if (deviceStatus == 1) {
			bleResetBindFailed = true;
			bleResetGattSessionId = 0;
			return;
		}
		if (deviceStatus == 3) {
			BleManager.releaseGattSession(bleResetGattSessionId);
			bleResetGattSessionId = 0;
			failedAddFromServerApi(605,
				"",
				false);
		}
	}

	/**
	 * GATT state changes. Connect success, connect failure and service failure end the watchdog
	 * for that session. In reset-and-bind mode only events of the expected session before the
	 * command matter: success sends it, failure saves 716 and reconnects in 1 s. Otherwise success
	 * locks timing and asks for device info while the uid is unknown, and failure saves 716 and
	 * reconnects in 3 s.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@MainThread
	public void onBleGattStateEvent(BleGattStateEvent event) {
		if (event == null || !isActivityRunning || !isBle) {
			return;
		}
		LogUtils.dTag(TAG, "onBleGattStateEvent : " + event.toString());
		final int gattConnectState = event.getGattConnectState();
		if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK || gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {
			bleConnectionTimeout.finish(event.getSessionId());
		}
		if (bleResetAndBind) {
			if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()
				|| event.getSessionId() != bleResetGattSessionId) {
				return;
			}
			if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {
				sendBleResetAndAddDevice();
				return;
			}
			if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {
				LogUtils.wTag(TAG, "复位绑定 GATT 重试 uid=" + selectUidStr
					+ ", sessionId=" + event.getSessionId() + ", gattState=" + gattConnectState
					+ ", nativeStatus=" + event.getStatus() + ", attempts=" + gattConnectCount);
				saveErrorCodeForUpdateLog(716, "蓝牙连接失败");
				setBleMessage(BLE_HANDLER_CONNECTING, 1000);
			}
			return;
		}

		if (gattConnectState < 0) {
			return;
		}
		if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {//Gatt通道可用蓝牙链接处于稳定状态
			markBleConnectionSuccess();
			if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
				setBleMessage(BLE_HANDLER_GET_DEV_INFO, 500);
			}
		} else if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {
			saveErrorCodeForUpdateLog(716, "蓝牙连接失败");
			setBleMessage(BLE_HANDLER_CONNECTING, 3000);
		}
	}


	/**
	 * The pending failure is reported before the query is cancelled, because cancelling clears the
	 * pending flag.
	 */
	@Override
	public void onCleared() {
		bleConnectionTimeout.cancel();
		recordPendingFailure();
		cancelFailureInfoRequest();
		BleManager.releaseGattSession(bleResetGattSessionId);
		super.onCleared();
		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * The EventBus registration here is undone in onDestroy.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.iTag(TAG, "onCreate===============");
		wifiAdmin = new WifiAdmin(getApplication());
		//注册EventBus,监控连接变化情况
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Same order as onCleared: report the pending failure first, then cancel its query.
		recordPendingFailure();
		cancelFailureInfoRequest();
		super.onDestroy();
		restoreAudioVolume();
		stopAllRunningTask();
		//解除注册EventBus
		EventBus.getDefault().unregister(this);
		LogUtils.iTag(TAG, "onDestroy==================");
	}

	/**
	 * Full device info over GATT. The event uid must match by the reuse policy; it then replaces
	 * the selected uid, ICCIDs are stored and the bind is queued in 500 ms. The event's work
	 * status is stored as sim_error_code and its SIM error code as user_error_code; sim_index 0 is
	 * slot 1 and 1 is slot 2.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
		if (!isActivityRunning || !isBle || event == null || event.getUid() == null) {
			return;
		}
		LogUtils.iTag(TAG, "Get DeviceInfoEvent  得到完整uid: " + event.getUid() + ",旧uid=" + selectUidStr + ",sim_index=" + event.getSim_index() + ",error_code=" + event.getSim_error_code() + ",iccid" + event.getIccid() + "user_iccid=" + event.getUser_iccid());
		if (!BleDeviceInfoReusePolicy.matchesUid(selectUidStr, event.getUid())) {
			return;
		}
		selectUidStr = event.getUid();
		currDevice.setUid(event.getUid());
		isGettingDevInfoOk = true;
		if (!TextUtils.isEmpty(event.getIccid())) {
			currDevice.deviceInfo.mainiccid = event.getIccid();
			currDevice.deviceInfo.iccid = event.getIccid();
			bindIccidStr = event.getIccid();
		}
		if (!TextUtils.isEmpty(event.getUser_iccid())) {
			currDevice.deviceInfo.subiccid = event.getUser_iccid();
		}
		setBleMessage(BLE_HANDLER_BINDING, 500);
		int workStatus = event.getWork_status();
		int simErrorCode = event.getSim_error_code();
		currDevice.deviceInfo.sim_error_code = workStatus;
		currDevice.deviceInfo.user_error_code = simErrorCode;
		if (event.getSim_index() >= 0) { //【sim_index 0:主 1：副】
			currDevice.deviceInfo.sim_slot_id = event.getSim_index() == 1 ? 2 : 1; //0代表是主sim卡
			currDevice.deviceInfo.using_card_is_esim = event.getSim_index() == 1;
			if (currDevice.deviceInfo.sim_slot_id == 1) {
				checkBleFailedState(workStatus, event.getUid(), event.getIccid());
			} else if (currDevice.deviceInfo.sim_slot_id == 2) {
				if (!is4GSimCardStatusOk(workStatus)) {
					if (!isNeedGotoApnSetting) {
						saveErrorCodeForUpdateLog(715, "ESIM入网失败");
					}
					isNeedGotoApnSetting = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
    /**
     * Poll budget in seconds, interval between polls, and delay before a P4P retry.
     */
    private static final int DEFAULT_TIMEOUT = 180;
    private static final long CHECK_INTERVAL_MS = 5000L;
    private static final long RETRY_DELAY_MS = 2000L;
    /**
     * Bluetooth broadcasts older than 60 s are not used for a fallback or a reset flag.
     */
    private static final long FOUR_QR_MAX_BROADCAST_AGE_MS = 60000L;
    /**
     * Same value as ADD_SERVER_HANDLER_CONTINUE, so the message onStart queues is a poll.
     */
    private static final int MSG_SEND_INFO_TO_SERVER = 0;

    /**
     * Same value as P4P_HANDLER_RECONNECT, so retryConnectP4P lands in reConnectP4P.
     */
    private static final int MSG_SET_INFO_P4P = 6;

    /**
     * V1 replies from the scanner, on the main thread, handled only while a V1 session is active.
     * The session checks the reply against currSend; a reply equal to the last one is skipped,
     * otherwise perData updates currSend and the next command is advertised.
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
        if (!v1Session.accepts(currSend, allbackType, data)) {
            return;
        }

        if (allbackType == 241 && !isBle) {
            return;//手动切换4G不接收BLE蓝牙数据
        }
        try {
            String str = "V1接收 step=" + Integer.toHexString(allbackType) + ",currSend=" + Integer.toHexString(currSend) + ",data=" + AppCommonConvertUtils.bytes2HexString(data);
            LogUtils.dTag(TAG, str);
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
        // With an outcome already recorded the flow does not restart; a confirmed success whose
        // addSuccess has not run yet is applied with the tracker's value.
        AddDeviceConnectTracker tracker = connectTracker();
        if (tracker.hasResult()) {
            // A confirmed success is applied only once; isAddSuccessFinish prevents a second
            // addSuccess when the page is resumed again.
            Long createTime = tracker.confirmedSuccessFunction(
                    addDeviceRequestId,
                    selectUidStr,
                    currDevice == null ? null : currDevice.getUid()
            );
            if (createTime != null && !isAddSuccessFinish) {
                addSuccess(createTime);
            }
            return;
        }
        // A pending failure query keeps the page waiting for its answer.
        if (failureInfoPending) {
            return;
        }
        // Normal start: tracker timing, the V1 session (stopping if the uid is rejected), progress
        // bar and scan, then either the Bluetooth runnable in 300 ms or the P4P connect.
        tracker.start(!TextUtils.isEmpty(addDeviceTempToken));
        LogUtils.iTag(TAG, "启动连接页扫描 uid=" + selectUidStr
                + ", is4G=" + is4G
                + ", isBle=" + isBle
                + ", qrEntry=" + isFourQrScan()
                + ", resetAndBind=" + bleResetAndBind
                + ", tokenPresent=" + !TextUtils.isEmpty(addDeviceTempToken));
        isConnected = false;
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
                // After the reset-and-bind command was sent, only the server poll continues.
                myBleHandler.postDelayed(mStartBleScanRunnable, 300);
            }

        } else {
            //连接4G
            connectCamera();
        }

        //向服务器请求是否添加成功
        if (!sendInfoToServerHandler.hasMessages(MSG_SEND_INFO_TO_SERVER)) {
            // The first poll runs 5 s later with a fresh 180-second budget; a poll already queued
            // keeps its budget.
            timeOut = DEFAULT_TIMEOUT;
            sendInfoToServerHandler.sendEmptyMessageDelayed(MSG_SEND_INFO_TO_SERVER, CHECK_INTERVAL_MS);
        }
    }

    /**
     * Stops everything that talks to the device and the progress bar; queued server polls are
     * left, so onStart does not add a second one.
     */
    @Override
    public void onStop() {
        super.onStop();
        bleConnectionTimeout.cancel();
        cancelBleResetRetry();
        if (isV1Ble()) {
            v1Session.stop();
            myBleHandler.removeCallbacks(mStartBleScanRunnable);
            BleManager.stopAdvertising();
        }
        if (bleResetAndBind) {
            myBleHandler.removeCallbacks(mStartBleScanRunnable);
            myBleHandler.removeMessages(BLE_HANDLER_CONNECTING);
        }
        // stopConnect leaves the client running after releaseConnectionForSimSettings.
        stopConnect();
        stopScanBle();

        cancelTimeoutTimer();
    }


    /**
     * Polls the add result by request id. Status 0 schedules the next poll in 5 s, 1 completes the
     * add (through getDeviceService when detection services exist), 2 fails with 605. API errors:
     * 10004 signs out, 30011 is shown as 811, 10015 as 816 and others as given.
     */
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
                                if (reason == 10004) {
                                    reportConnectionResult("fail", "token_expired", 10004, response.getMsg());
                                    uiHandlerMessage.postValue(99);
                                    stopAllRunningTask();
                                    return;
                                }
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
                            if (status == 0) {
                                //未出结果
                                sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                                sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, CHECK_INTERVAL_MS);
                            } else if (status == 1) {
                                //成功
                                String uid = data.device_uid;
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
                                // A missing function mask becomes 0, which addSuccess leaves
                                // unapplied.
                                long func = dev_func != null ? dev_func : 0;
                                addSuccess(func);
                                submitTicket();

                            } else if (status == 2) {
                                //添加失败
                                String uid = data.device_uid;
                                if (uid != null && uid.length() > 6) {
                                    selectUidStr = data.device_uid;
                                }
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
                    // Network errors retry in 5 s while at least 90 s of budget remain, later the
                    // page gets 6; for example the 19th poll leaves 85 s, so an error then shows
                    // the network dialog.
                    sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                    if (timeOut < 90) {
                        uiHandlerMessage.postValue(6);
                    } else {
                        sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, CHECK_INTERVAL_MS);
                    }
                });
    }


    /**
     * Chooses the next step after a P4P failure: the policy may switch to the alternate default
     * password, connect with the saved password, or look at Bluetooth, which leads to
     * reset-and-bind, the normal Bluetooth flow, or for a password error the 803 failure. When
     * none applies the client restarts with defaultPwd.
     */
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
        // retryCount is only logged and reset by initConnectData.
        retryCount++;

        // The device list is reread on every retry, so the saved password reflects the current
        // list.
        checkDeviceExist();
        boolean hasExistingPassword = isDeviceInDevList
                && existDevice != null
                && !TextUtils.isEmpty(deviceExistPassword);
        boolean fourQrScan = isFourQrScan();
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
        if (afterP4pFailure == FourQrP4pRetryPolicy.Action.TRY_DEFAULT_A) {
            defaultPwd = "admin";
        } else if (afterP4pFailure == FourQrP4pRetryPolicy.Action.TRY_SAVED_PASSWORD) {
            startConnectWithOldPassword();
            return;
        } else  {
            mRepository.startScanBleCheck();
            long bluetoothDeviceScanTime = BleManager.getBluetoothDeviceScanTime(selectUidStr);
            Device Blebean = BleManager.getBleDeviceFromList(selectUidStr);

            // Example: a broadcast seen 45 s ago gives an age of 45000 ms and allows the switch;
            // one seen 61 s ago, or none, does not.
            long bleScanAgeMs = bluetoothDeviceScanTime <= 0
                    ? -1
                    : SystemClock.elapsedRealtime() - bluetoothDeviceScanTime;
            boolean canSwitchBle = Blebean != null
                    && bluetoothDeviceScanTime > 0
                    && bleScanAgeMs >= 0
                    && bleScanAgeMs <= FOUR_QR_MAX_BROADCAST_AGE_MS;
            boolean sawPasswordError = p4pRetryPolicy.hasNotResetError();
            // Reset-and-bind is considered only for a QR entry that saw a password error, with a
            // recent GATT broadcast and Bluetooth access.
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
            // A non-QR entry moves to Bluetooth whenever a recent broadcast exists, whatever the
            // policy answers.
            if (bleFallback == FourQrP4pRetryPolicy.BleFallback.STANDARD || (!fourQrScan && canSwitchBle)) {
                startScanChangeBle(Blebean);//普通扫码
                return;
            }
            if (sawPasswordError) {
                //P4P密码错误
                doGotoFailPageAndReport(803, "设备未复位", "p4p_fail");
                return;
            }
        }
        // Falls back to the factory default when no password is set, then restarts the client.
        if (TextUtils.isEmpty(defaultPwd)) {
            defaultPwd = "iotCam31";
        }
        if (currDevice != null) {
            currDevice.stopClient();
            currDevice.startClient(defaultPwd);
        }
    }



    /**
     * P4P client events arrive on RxBus and are handed to the callbacks on the main thread.
     */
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
     * stopConnect must run before the flag is set, because it skips the stop once the flag is
     * true.
     */
    public void releaseConnectionForSimSettings() {
        stopConnect();
        connectionReleasedForSimSettings = true;
        stopAllRunningTask();
        cancelTimeoutTimer();
    }

    /**
     * Recorded as an abort; the failure query and timers are stopped only if the tracker accepted
     * it.
     */
    public void reportHomeExit() {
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

    /**
     * Recorded as a failure with 812; follow-up stops happen only if the tracker accepted it.
     */
    public void reportNetworkExit() {
        if (reportConnectionResult("fail", "network_exit", 812, "网络异常退出连接页")) {
            cancelFailureInfoRequest();
            stopAllRunningTask();
        }
    }

    //各环节上报默认流程
    public synchronized void saveErrorCodeForUpdateLog(int code, String codeMsg) {
        // Keeps the newest code first without duplicates, filling an empty message from SetupUtil
        // or a generic text. A code already first is left as it is, message included; a code
        // further down moves to the front with the new message. Example: [702, 716] plus 716 gives
        // [716, 702], and saving 716 again changes nothing.
        String saveMsg = codeMsg;
        if (TextUtils.isEmpty(codeMsg)) {
            String msg = SetupUtil.getUpdateLogCodeMsg(code);
            saveMsg = msg;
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
        // current value of 7 triggers the restore. Without a saved level nothing is restored.
        if (volumeAutoSet && cuutVolume == maxVolume / 2) {
            Log.d(TAG, "restoreAudioVolume=" + cuutVolume);
            VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }

    }

    /**
     * Keeps one pending message per what; a new call replaces the old one, so the latest delay
     * wins.
     */
    public void setBleMessage(int what, long delayMillis) {
        if (myBleHandler.hasMessages(what)) {
            myBleHandler.removeMessages(what);
        }
        if (delayMillis == 0) {
            myBleHandler.sendEmptyMessage(what);
        } else {
            myBleHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * Schedules reConnectP4P 2 s later, replacing a retry already pending; nothing in Bluetooth
     * mode, while a failure is pending or after an outcome.
     */
    @MainThread
    public void retryConnectP4P(boolean modifyDefPass) {
        if (isBle) {
            return;
        }
        if (failureInfoPending || connectTracker().hasResult()) {
            return;
        }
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

    /**
     * Only for Bluetooth, a known uid and a connected GATT device.
     */
    public void setDeviceNoSleep() {
        if (TextUtils.isEmpty(selectUidStr) || !isBle) {
            LogUtils.dTag(TAG, "setApnInfoEsim  return,selectUidStr=" + selectUidStr + ",isBle=" + isBle);
            return;
        }
        if (currDevice!=null && currDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep==BleManager.GATT_STEP_CONNECT_OK) {
            BleGattModel bleGattModel = BleGattModel.getInstance();
            bleGattModel.setDeviceNoSleep();
        }
    }

    /**
     * Fills device info for its mode and sends setup: the old-password path keeps the saved
     * password, replacements and new devices use defaultPwd, and new devices also get online and
     * owner fields. A relay device over P4P gets the relay setup and returns; others get the GPS
     * setup.
     */
    public void setupDevice() {
        // The country code is parsed as hexadecimal, so 1A gives 26; a value that is not hex
        // throws NumberFormatException.
        int lbsCode = Integer.parseInt(localInfo.getCountry_code(), 16);
        if (isDevExistStartOldPwConnect) {
            LogUtils.dTag("ConnectFourVM", "DeviceStateCallbackToUi 旧密码 能连接上");
            currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
            currDevice.deviceInfo.connect_count = 3;
            currDevice.deviceInfo.type = 1;
            currDevice.deviceInfo.viewPassword = deviceExistPassword;
        } else {
            if (isReplaceSetup) {
                currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
                currDevice.deviceInfo.connect_count = 3;
                currDevice.deviceInfo.type = 1;
                currDevice.deviceInfo.viewPassword = defaultPwd;
            } else {
                currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
                currDevice.deviceInfo.online = true;
                currDevice.deviceInfo.UUID = selectUidStr;
                currDevice.deviceInfo.offline = false;
                currDevice.deviceInfo.lineing = false;
                currDevice.deviceInfo.device_connect_state = 3;
                currDevice.deviceInfo.isPublic = false;
                currDevice.deviceInfo.installmode = faceDirection;
                currDevice.deviceInfo.hardware_pkg = 19;
                currDevice.deviceInfo.viewPassword = defaultPwd;
                currDevice.deviceInfo.owner = 1;
                currDevice.deviceInfo.type = 1;
            }
        }
        if (TextUtils.isEmpty(passwordMD5)) {
            initP4PPasswordMD5();
        }
        // A latitude or longitude of exactly 0 counts as south or west.
        if (localInfo.getLatitude() > 0) {
            currDevice.deviceInfo.latNs = "N";
        } else {
            currDevice.deviceInfo.latNs = "S";
        }
        if (localInfo.getLongitude() > 0) {
            currDevice.deviceInfo.lonWe = "E";
        } else {
            currDevice.deviceInfo.lonWe = "W";
        }
        String kuid = getHelper().getConfig("USER_KUID_3");
        LogUtils.dTag("ConnectFourVM", "setupDevice 配置信息 zoneid=" + localInfo.getZoneId() + ".lbsCode=" + lbsCode + ",setupCount=" + setupCount + ",kuid=" + kuid + ",使用旧pw=" + isDevExistStartOldPwConnect + ",isRelay4G=" + "" + ",boxToken=" + boxToken);
        if (isRelay4G && !isBle) {
            currDevice.advancedSettings.setupRelayDevice(devName, passwordMD5, 2, (short) lbsCode, (short) localInfo.getZoneId(), "", "", boxToken, kuid);
            return;
        }
        // The old-password path passes the saved password as both current and new password; a new
        // device passes defaultPwd as current and passwordMD5 as new.
        if (isDevExistStartOldPwConnect) {
            currDevice.advancedSettings.setupDeviceGps(devName, deviceExistPassword, deviceExistPassword, faceDirection,
                    (short) lbsCode, (short) localInfo.getZoneId(), kuid, currDevice.deviceInfo.latNs, currDevice.deviceInfo.lonWe,
                    localInfo.getLatitude(), localInfo.getLongitude());
        } else {
            currDevice.advancedSettings.setupDeviceGps(devName, defaultPwd, passwordMD5, faceDirection,
                    (short) lbsCode, (short) localInfo.getZoneId(), kuid, currDevice.deviceInfo.latNs, currDevice.deviceInfo.lonWe,
                    localInfo.getLatitude(), localInfo.getLongitude());
        }
    }

    /**
     * Switches the P4P client to the saved password of an owned, listed device; does nothing
     * otherwise.
     */
    public void startConnectWithOldPassword() {
        if (isDeviceInDevList && existDevice != null && !isListedNonOwnerDevice() && currDevice != null && !TextUtils.isEmpty(deviceExistPassword)) {
            isDevExistStartOldPwConnect = true;
            isAlreadyTryOldPwConnect = true;
            defaultPwd = deviceExistPassword;
            currDevice.stopClient();
            currDevice.startClient(deviceExistPassword);
        }
    }

    /**
     * Sends one GATT bind packet on a pool thread and schedules the next bind in 3 s, or 5 s after
     * a failed write that triggers a reconnect, with a device-info retry 1.5 s before it while the
     * uid is unknown. Binding repeats until the Bluetooth handler is cleared.
     */
    public void startGattBind() {
        ThreadUtil.startInPool(() -> {
            // The token is the first five characters of the temp token, or a fixed fallback string
            // when the token is shorter.
            String boxToken = "gXA2M";
            if (!TextUtils.isEmpty(addDeviceTempToken) && addDeviceTempToken.length() >= 5) {
                boxToken = addDeviceTempToken.substring(0, 5);
            }
            LogUtils.iTag("ConnectFourVM", "start Gatt Bind 4g sendDataToDevice start,token=" + boxToken + ",bleBindCount=" + bleBindCount);
            byte country_code;
            byte zoneId;
            // Without a location, region and zone both default to 4.
            if (localInfo != null) {
                country_code = (byte) localInfo.getZoneId();
                zoneId = (byte) localInfo.getZoneId();
            } else {
                country_code = 0x04;
                zoneId = 0x04;
            }
            byte[] content = BleGattModel.getInstance().getBindFourDevice(boxToken, country_code, zoneId);
            long bleConnectRun = 3000;
            if (content != null) {
                boolean writeRet = BleGattModel.getInstance().sendDataToDevice(content);
                if (!writeRet) {
                    LogUtils.iTag("ConnectFourVM", "start Gatt Bind 4G 发送失败,btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting + ",gattConnectCount=" + gattConnectCount + ",isBlueOpen=" + isBlueOpen + ",isHasBluePermission=" + isHasBluePermission);
                    // Example: with Bluetooth reported off, a failed write when bleBindCount is 4
                    // fails with 723; with Bluetooth on, failed writes keep retrying.
                    if (isBlueOpen || bleBindCount < 4) {
                        if (BleManager.isBleShouldConnectGatt()) {
                            setBleMessage(BLE_HANDLER_CONNECTING, 1000);
                            bleConnectRun += 2000;
                        } else {
                            // 722 is saved only on the first two attempts.
                            if (bleBindCount <= 1) {
                                saveErrorCodeForUpdateLog(722, "蓝牙发送失败");
                            }
                        }
                    } else {
                        bleBindFailed(723, "蓝牙权限不足", "F1");
                    }
                }
            }
            // Device info not received yet: schedule a retry shortly before the next bind attempt
            if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
                if (!myBleHandler.hasMessages(BLE_HANDLER_GET_DEV_INFO)) {
                    setBleMessage(BLE_HANDLER_GET_DEV_INFO, bleConnectRun - 1500);
                }
            }
            setBleMessage(BLE_HANDLER_BINDING, bleConnectRun);
            // 724 is saved only on the first two attempts while the uid is still unknown.
            if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
                if (bleBindCount <= 2) {
                    saveErrorCodeForUpdateLog(724, "蓝牙获取uid失败");
                }
            }
        });
    }

    /**
     * Asks for device info only while the uid or info is missing and GATT is connected; a refused
     * request saves 722.
     */
    public void startGattGetDeviceInfo() {
        if (selectUidStr != null && selectUidStr.length() > 6 && isGettingDevInfoOk) {
            LogUtils.iTag("ConnectFourVM", "start GattGetDeviceInfo cameraUid.length()>6 return,selectUidStr=" + selectUidStr + ",isGettingDevInfoOk=" + isGettingDevInfoOk);
            return;
        }
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            LogUtils.iTag("ConnectFourVM", "start GattGetDeviceInfo ");
            boolean isWifiConnect = BleGattModel.getInstance().startGetDeviceInfo(is4G);
            if (!isWifiConnect) {
                saveErrorCodeForUpdateLog(722, "");
            }
        }
    }

    /**
     * Clears every timer and handler of the flow and stops the V1 session, and for V1 Bluetooth
     * also scanning and advertising; the P4P client and the GATT session are left as they are.
     */
    public void stopAllRunningTask() {
        bleConnectionTimeout.cancel();
        cancelBleResetRetry();
        v1Session.stop();
        sendInfoToServerHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        myBleHandler.removeCallbacksAndMessages(null);
        if (isBle && currDevice != null && currDevice.bleType != Device.BLE_TYPE_GATT) {
            BleManager.stopScanBle();
            BleManager.stopAdvertising();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void stopConnect() {
        if (currDevice != null && !connectionReleasedForSimSettings) {
            currDevice.stopClient();
        }
    }

    public void stopScanBle() {
        if (mRepository != null) {
            mRepository.stopBleScan();
        }
    }

    /**
     * Stores the server's alexa status and calls addSuccess after a reply or an error; a null
     * reply does neither.
     */
    @SuppressLint({})
    public void updateAlexaStatus() {
        final UbiaApiType_DeviceAlexaUstRequest ubiaApiType_deviceAlexaUstRequest = new UbiaApiType_DeviceAlexaUstRequest();
        ubiaApiType_deviceAlexaUstRequest.device_uid = currDevice.getUid();
        ServerApiClient.getApiService()
                .callDeviceAlexaUst(ubiaApiType_deviceAlexaUstRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ubiaApiType_deviceAlexaUstReplyData -> {
                    if (ubiaApiType_deviceAlexaUstReplyData != null) {
                        try {
                            LogUtils.dTag("ConnectFourVM", "updateAlexaStatus response:" + ubiaApiType_deviceAlexaUstReplyData.toString());
                            if (ubiaApiType_deviceAlexaUstReplyData.getCode() == 0) {
                                UbiaApiType_DeviceAlexaUstReplyData.Data response = ubiaApiType_deviceAlexaUstReplyData.getData();
                                if (response != null) {
                                    currDevice.deviceInfo.alexaStatus = Math.toIntExact(response.alexa_status);
                                }
                            }
                            addSuccess(currDevice.deviceInfo.dev_func);
                        } catch (Exception e) {
                            LogUtils.eTag("ConnectFourVM", "updateAlexaStatus onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag("ConnectFourVM", "updateAlexaStatus throwable:" + throwable.getMessage() + throwable.getCause());
                    addSuccess(currDevice.deviceInfo.dev_func);
                });
    }

    /**
     * Reports the relay device's SIM info; whatever the answer, the page is notified and
     * addSuccess runs.
     */
    @SuppressLint({})
    public void updateDeviceCardInfo() {
        final UbiaApiType_AppUpdateDeviceRequest ubiaApiType_appUpdateRequest = new UbiaApiType_AppUpdateDeviceRequest();
        ubiaApiType_appUpdateRequest.device_uid = selectUidStr;
        ubiaApiType_appUpdateRequest.sim_info = new UbiaApiType_AppUpdateDeviceSimInfo();
        if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
            ubiaApiType_appUpdateRequest.sim_info.esim_eid = currDevice.deviceInfo.esim_eid;
        }
        if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid)) {
            ubiaApiType_appUpdateRequest.sim_info.iccid = currDevice.deviceInfo.iccid;
        }
        ubiaApiType_appUpdateRequest.sim_info.sim_slot_id = (long) currDevice.deviceInfo.sim_slot_id;
        ServerApiClient.getApiService()
                .callAppUpdateDevice(ubiaApiType_appUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ubiaApiType_appUpdateDeviceReplyData -> {
                    if (ubiaApiType_appUpdateDeviceReplyData != null) {
                        Log.d("ConnectFourVM", "updateDeviceName response:" + ubiaApiType_appUpdateDeviceReplyData.getMessage());
                        ubiaApiType_appUpdateDeviceReplyData.getCode();
                    }
                    updataRouterCardInfoData.postValue(null);
                    addSuccess(currDevice.deviceInfo.dev_func);
                }, throwable -> {
                    updataRouterCardInfoData.postValue(null);
                    addSuccess(currDevice.deviceInfo.dev_func);
                    Log.d("ConnectFourVM", "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });
    }

    /**
     * Uploads a failure log unless ReportManager refuses this uid and code at this time; an empty
     * uid is replaced by a fixed label for the network type.
     */
    public void updateLog(int errType, String errDesc, String netType, String type, String errScope) {
        String deviceUid = selectUidStr;
        if (TextUtils.isEmpty(deviceUid)) {
            if (is4G) {
                deviceUid = "4g_uid_null";
            } else {
                deviceUid = "wifi_uid_null";
            }
        }
        if (!ReportManager.get().isCanReport(deviceUid, errType, System.currentTimeMillis())) {
            return;
        }
        String bindTypeStr;
        if (isBle) {
            bindTypeStr = "ble";
        } else {
            bindTypeStr = "scan code";
        }
        if (errDesc == null) {
            errDesc = "";
        }
        LogExtraInfo logExtraInfo = new LogExtraInfo();
        logExtraInfo.setBindType(bindTypeStr);
        logExtraInfo.setApp_version(String.format("%s%s/%s%s",
                getString(R.string.app_name),
                UbiaApplication.getVersionName(),
                "Android", Build.VERSION.RELEASE));
        if (currDevice != null && currDevice.deviceInfo != null) {
            logExtraInfo.setModelnum(currDevice.deviceInfo.modelNum);
            logExtraInfo.setDeviceType(currDevice.deviceInfo.deviceType);
            logExtraInfo.setSimStatus(currDevice.deviceInfo.net_status);
            logExtraInfo.setBleData(bleData);
        }
        logExtraInfo.setIs4GDevice(is4G);
        logExtraInfo.setUser_loginID(getHelper().getConfig("LAST_USER_NAME"));
        String extra_info = new GsonBuilder().disableHtmlEscaping().create().toJson(logExtraInfo);
        SetupUtil.updateBeanLog(new AddDevFailBean().setErrCode(errType).
                setErr_desc(errDesc).setUid(deviceUid).
                setNet_type_e(netType).setTemp_token(type).
                setExtra_info(extra_info)
                .setTrack_id(UserManager.getInstance().getAddDeviceTrackId(selectUidStr)).setErr_scope_e(errScope));
    }

    /**
     * Picks the failure reported when the progress ends: 812 when the device refused
     * reset-and-bind, 803 when a password error was seen and no reset command went out, otherwise
     * the newest saved error or the default from getTimeoutError. The saved list is cleared in
     * each case.
     */
    public synchronized void updateTimeoutLogArrayCode() {
        if (bleResetAndBind) {
            LogUtils.wTag("ConnectFourVM",
                    "复位绑定超时 uid=" + selectUidStr
                            + ", sessionId=" + bleResetGattSessionId
                            + ", commandQueued=" + bleResetCommandSent
                            + ", deviceReportedFailure=" + bleResetBindFailed);
        }
        if (bleResetBindFailed) {
            failAndGetDeviceAddInfo(812, "蓝牙复位绑定失败", "ble failed");
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        } else if (p4pRetryPolicy.hasNotResetError() && !bleResetCommandSent) {
            doGotoFailPageAndReport(803, "设备未复位", "bind time out");
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        } else {
            ErrorCodeItem errorCodeItem = getTimeoutError();
            uplogErrorCodeGuide = errorCodeItem.key;
            String errType = errorCodeItem.value;
            LogUtils.iTag("ConnectFourVM",
                    "添加超时错误码 uid=" + selectUidStr
                            + ", isBle=" + isBle
                            + ", scanToBle=" + isScanToBleAdd
                            + ", resetAndBind=" + bleResetAndBind
                            + ", errorCode=" + uplogErrorCodeGuide);
            failAndGetDeviceAddInfo(uplogErrorCodeGuide, errType, "bind time out");
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        }
    }
}
