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

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
    public static final int ADD_SERVER_HANDLER_CONTINUE = 0;
    public static final int ADD_SERVER_HANDLER_DELETE = 11;
    public static final int ADD_SERVER_HANDLER_DOING = 1;
    private static final long BLE_CONNECT_RESULT_TIMEOUT_MS = 10000L;
    public static final int BLE_HANDLER_BINDING = 0;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int BLE_HANDLER_GET_DEV_INFO = 13;
    private static final long BLE_RESET_RESPONSE_TIMEOUT_MS = 6000L;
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
    public static final int P4P_HANDLER_RECONNECT = 6;
    public static final int P4P_HANDLER_SETUP = 0;

    private final String TAG = "ConnectFourVM";
    public LocalInfo localInfo;
    public Device currDevice;
    private Runnable mStartBleScanRunable;
    private Runnable progressRunnable;
    public int bleBindCount = 0;
    public final int MAX_BLE_BIND_COUNT = 12;
    public int gattConnectCount = 0;
    public final int MAX_BLE_CONNECT_COUNT = 5;
    public String addDeviceRequestId;
    public String addDeviceTempToken;
    public int pkg;
    public int setupCount = 0;
    public int MAX_SETUP_COUNT = 10;
    public String devName;
    public String defaultPwd;
    public String boxToken;
    public boolean isConnected;

    public WifiAdmin wifiAdmin;

    public List<byte[]> apnSeg;
    public List<byte[]> keySeg;
    public List<byte[]> ssidSeg;
    public String passwordMD5;

    public boolean isNeedGotoApnSetting = false;//是否需要跳转到设置apn的页面

    public String devAddSucessPassword = "";
    public String freeTrialContent = "Basic";
    public boolean isSendFreeTrialOk = false;
    public boolean isGettingDevInfoOk = false;
    public boolean isNeedBuyFourPlanPackage = false;
    public String buyFourPlanPromptText = null;
    public boolean isAddSucessFinish = false;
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
    public ArrayList<ErrorCodeItem> saveErrorCodeList = new ArrayList<>();
    public int scanDevType = -1;
    private int pendingFailureCode;
    private String pendingFailureMessage;
    private String pendingFailureReason;
    private boolean failureInfoPending;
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
    private AddDeviceConnectTracker connectTracker;
    private boolean connectionReleasedForSimSettings;
    private Disposable disposable;
    private Disposable failureInfoRequest;
    private boolean failureResultReported;
    public boolean isReplaceSetup;
    public String issues;
    public byte[] lastData;
    public int lastVolume;
    public int localErrorCode;
    public DeviceInfo mDevInfo;
    public VoicePlayer player;
    public int pmn;
    public String scanResultString;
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
    public MutableLiveData<Integer> showNoFeeDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkBle4GP4pData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showGotoESimApnData = new MutableLiveData<>();
    public MutableLiveData<Boolean> goTimeOutDialog = new MutableLiveData<>();
    public MutableLiveData<String> goFailInfoMsgData = new MutableLiveData<>();
    public MutableLiveData<String> congratulationsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoAddCameraWifi = new MutableLiveData<>();
    public MutableLiveData<Boolean> getDeviceInfoServerData = new MutableLiveData<>();
    public MutableLiveData<String> updataRouterCardInfoData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getRegionDiffData = new MutableLiveData<>();
    public String titleIM = "";
    public String selectUidStr = "";
    public int currSend = 250;
    public int segnum = 0;
    public int uplogErrorCodeGuide = 0;
    public boolean is4G = true;
    public boolean isRelay4G = false;
    private final FourQrP4pRetryPolicy p4pRetryPolicy = new FourQrP4pRetryPolicy();
    public final int REQUEST_TIMEOUT_MAX = 180;
    public int timeOut = 180;
    public final long REQUEST_TIMEOUT_COUNT_TIME = 5000L;
    public int faceDirection = -1;
    public final String defaultPwdA = "admin";
    public final String defaultPwdB = "iotCam31";
    public int processCount = 0;
    public boolean processConnecting = true;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Handler v1Handler = new Handler(Looper.getMainLooper());
    private final V1BroadcastSession v1Session;
    public int retryCount = 0;
    public boolean isBle = true;
    private Handler sendInfoToServerHandler;
    private final Handler setInfoP4PHandler;
    private final Handler myBleHandler;
    private DeviceRepository mRepository;

    @MainThread
    public void startScanChangeBle(@Nullable Device device) {
        startScanChangeBle(device, false);
    }

    @MainThread
    private void startScanChangeBle(@Nullable Device currDevice, boolean bleResetAndBind) {
        // Switches to BLE only once: the caller must still be on the non-BLE path (isBle false)
        // and no add result may be recorded yet. A repeat call after isBle is set, or a call with
        // a null device, does nothing.
        if (currDevice != null && !isBle && !connectTracker().hasResult()) {
            boolean isGatt = currDevice.bleType == Device.BLE_TYPE_GATT;
            Boolean wifi5gCapability;
            // On 4G, 5G Wi-Fi capability does not apply, so null is reported instead of a value
            // read from the device.
            if (is4G) {
                wifi5gCapability = null;
            } else {
                wifi5gCapability = ReportAliUtil.getWifi5gCapability(currDevice);
            }
            connectTracker()
                    .switchToBle(this.selectUidStr, is4G, ReportAliUtil.getBleProto(currDevice),
                    !TextUtils.isEmpty(addDeviceTempToken), wifi5gCapability);
            ReportAliUtil.getInstance().updateScanToBleProperties(this.selectUidStr, currDevice, wifi5gCapability);
            // isBle is set before any handler work runs because myBleHandler drops every message
            // while isBle is false.
            isBle = true;
            isScanToBleAdd = true;
            this.bleResetAndBind = bleResetAndBind;
            // Any pending P4P setup or reconnect messages are cleared so they cannot run against
            // the device that is being replaced.
            setInfoP4PHandler.removeCallbacksAndMessages(null);
            Device previousDevice = this.currDevice;
            // The previous device's client is stopped before currDevice is reassigned. Otherwise
            // the old session would keep running with nothing left holding it.
            if (previousDevice != null) {
                previousDevice.stopClient();
            }
            defaultPwd = "iotCam31";
            this.currDevice = currDevice;
            String selectUidStr = this.selectUidStr;
            // The scanned uid replaces the device uid only when it is longer than 6 characters.
            // Shorter or null values keep the device's own uid.
            if (selectUidStr != null && selectUidStr.length() > 6) {
                this.currDevice.setUid(this.selectUidStr);
            }
            // Non-GATT devices need a V1 broadcast session before scanning
            if (isGatt || startV1BleSession()) {
                mRepository.startScanBleCheck();
                // The first scan attempt waits 0 ms for reset-and-bind, 3000 ms for GATT devices
                // and 500 ms for the rest. A V1 session that fails to start skips the scan
                // entirely.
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
                myBleHandler.postDelayed(mStartBleScanRunable, delayMs);
            }
        }
    }

    public AddevConnectFourViewModel(@NonNull Application application, DeviceRepository mRepository) {
        super(application, mRepository);
        // Every BLE timeout callback is posted on myBleHandler, so cancelling the watchdog and the
        // BLE steps all happen on the main looper in the order they were queued. After 10000 ms
        // without a result, onBleConnectionTimeout runs.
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
        // The V1 session schedules on its own handler, so cancelAll clears only V1 broadcast work
        // and leaves the GATT messages on myBleHandler alone. A failure to start advertising is
        // reported as failure code 722.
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
        // This Handler is built without an explicit Looper, so it binds to the looper of the
        // thread that constructs the view model.
        sendInfoToServerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case ADD_SERVER_HANDLER_CONTINUE:
                        // Poll the add result every 5 seconds until the timeout budget is used up
                        if ((timeOut -= 5) <= 0) {
                            sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                        } else if (addDeviceRequestId != null && sendInfoToServerHandler != null) {
                            queryAddDevice();
                        }
                        break;
                    case ADD_SERVER_HANDLER_DOING:
                        // Callers must have a non-null currDevice with deviceInfo before sending
                        // DOING; the hashed password is copied in before the add request.
                        currDevice.deviceInfo.viewPassword = passwordMD5;
                        addDeviceToServer();
                        break;
                    case ADD_SERVER_HANDLER_DELETE:
                        LogUtils.dTag(TAG,
                                " \u4e2d\u7ee7\u5ef6\u8fdf\u5220\u9664 setupCount="
                                + setupCount + ",isSetupInfoOk=" + isSetupInfoOk);
                        // The delayed delete is skipped once setup info has succeeded, so a late
                        // message cannot remove a device that was already configured.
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
                        // Setup is attempted at most MAX_SETUP_COUNT (10) times. Messages after
                        // that only log and are otherwise ignored.
                        if (setupCount < MAX_SETUP_COUNT) {
                            setupDevice();
                            setupCount++;
                        } else {
                            LogUtils.dTag(TAG,
                                    "setupDevice \u6b21\u6570\u8d85\u4e86 setupCount=" + setupCount);
                        }
                        break;
                    case P4P_HANDLER_RECONNECT:
                        // arg1 == 1 is the only value that passes true to reConnectP4P. Any other
                        // arg1 passes false.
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
                // Every BLE step is dropped if the screen is gone, if the flow left BLE mode, or
                // if the current device is not GATT. Stale delayed messages therefore become
                // no-ops instead of acting on the wrong device.
                if (!isActivityRunning || !isBle) {
                    return false;
                }
                Device device = currDevice;
                if (device == null || device.bleType != Device.BLE_TYPE_GATT) {
                    return false;
                }
                switch (message.what) {
                    case BLE_HANDLER_BINDING:
                        // bleBindCount is incremented here but not limited in this handler.
                        bleBindCount++;
                        startGattBind();
                        break;
                    case BLE_HANDLER_CONNECTING:
                        if (selectUidStr != null) {
                            // Reset-and-bind bypasses the connect counter. A normal connect stops
                            // after 5 attempts and fails with code 716.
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
        mStartBleScanRunable = () -> {
            // Nothing starts while a failure dialog's info request is pending or once a result has
            // been recorded, so a late runnable cannot restart a finished flow.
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
                    // Attempt counters are reset here so each scan session gets its full retry
                    // budget.
                    bleBindCount = 0;
                    gattConnectCount = 0;
                    long readyGattSessionId = BleManager.getReadyGattSessionId(selectUidStr);
                    long delayMs = 0L;
                    // A positive session id means a GATT link to this uid is already open. The
                    // connection is marked successful without reconnecting, and cached device
                    // info, if present, short-circuits the whole info and bind sequence.
                    if (readyGattSessionId > 0L) {
                        bleConnectionTimeout.cancel();
                        markBleConnectionSuccess();
                        BleDeviceInfoDataEvent reusableInfo = BleDeviceInfoTask.getReusableInfo(selectUidStr);
                        if (reusableInfo != null) {
                            LogUtils.iTag(TAG,
                                    "reuse add precheck device info and GATT, uid=" + selectUidStr);
                            onGetDeviceInfoEvent(reusableInfo);
                            return;
                        }
                    } else {
                        // Without a ready session, connecting starts at 100 ms, and info retrieval
                        // is pushed to 4000 ms to leave time for the link to come up.
                        setBleMessage(BLE_HANDLER_CONNECTING, 100L);
                        delayMs = 4000L;
                    }
                    setBleMessage(BLE_HANDLER_GET_DEV_INFO, delayMs);
                    // Binding always runs 2000 ms after info retrieval: at 2000 ms with a reused
                    // link, or at 6000 ms after a fresh connect.
                    setBleMessage(BLE_HANDLER_BINDING, delayMs + 2000L);
                    return;
                }
                sendAdvertising();
            }
        };
        // mRepository is assigned last, but the runnables above read it only when they run later,
        // after construction has finished.
        this.mRepository = mRepository;
    }
}
