/*
 * Runs one add-device attempt on the connection page. It gets a camera onto the network and bound
 * to the account through a Wi-Fi QR code or voice broadcast followed by a peer-to-peer login and
 * setup, through a GATT Bluetooth session, or through V1 Bluetooth advertising, and then confirms
 * the binding with the server. onStart starts the countdown, the Wi-Fi config session, server
 * polling and the optional switch to Bluetooth. Results come back through native callbacks, RxBus
 * and EventBus events, server responses and delayed handler messages, and all of them read and
 * write shared fields such as isBle, selectUidStr, currDevice and defaultPwd. A lazily created
 * connection tracker holds the single terminal result, so most entry points return first when
 * connectTracker().hasResult() is true. addSuccess and doGotoFailPageAndReport are the two
 * endings, and both stop every pending task through stopAllRunningTask.
 */
package cn.sylato.device.ui.connect;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.local.LocalDeviceDataStore;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.device.util.WifiFailureInfoRequest;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.BleWifiInfoDataEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.http.NetworkUtil;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.MyVoicePlayer;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.Packet;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_CloudService;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceCardInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddUsageRegionTipRequest;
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

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * Registered through initCallback as the IO control callback, so IOCtrlResultCallback receives
 * replies from the peer-to-peer session. A reply of type 43 ends the setup resend loop and
 * schedules the server add.
 */
public class AddevQrCodeViewModel extends BaseAbViewModel<DeviceRepository> implements IOCtrlCallBackInterface {
    /**
     * Values addRequestRetryHandler dispatches on. REQURY polls the temp-token binding state, and
     * ADD_SERVER sends the add request after the device has acknowledged setup.
     */
    public static final int ADD_HANDLER_ADD_SERVER = 2;
    public static final int ADD_HANDLER_REQURY = 1;
    /**
     * Values myBleHandler dispatches on. Each one is checked again against isActivityRunning,
     * isBle and a GATT device, so messages still queued after the flow leaves GATT mode do
     * nothing.
     */
    public static final int BLE_HANDLER_BINDING = 0;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int BLE_HANDLER_GET_DEV_INFO = 13;
    private static final long CONNECT_REPORT_MAX_WAIT_MS = 4000;
    public static final int DIALOG_APP_LOGIN_OUT = 99;
    public static final int HANDLER_DIALOG_APP_NO_SUPPORT = 11;
    public static final int HANDLER_FAIL_BIND = 5;
    /**
     * setInfoP4PHandler dispatches on HANDLER_SET_DEV_INFO, HANDLER_GET_GATT_BIND_RESULT and
     * P4P_HANDLER_RECONNECT. Several constants here share a value, so a code only has meaning
     * together with the handler it is sent to.
     */
    public static final int HANDLER_GET_GATT_BIND_RESULT = 5;
    public static final int HANDLER_GOTO_MAIN = 9;
    public static final int HANDLER_INVALID_FML_ADDR = 4;
    public static final int HANDLER_NET_AB_CHECK = 6;
    public static final int HANDLER_PAIRE_INFORM = 2;
    public static final int HANDLER_REMOVE_MSG = 0;
    public static final int HANDLER_SERVER_IS_AB = 7;
    public static final int HANDLER_SET_DEV_INFO = 0;
    public static final int P4P_HANDLER_RECONNECT = 6;
    /**
     * Voice playback is scheduled no earlier than this long after a WifiConfigSession is created,
     * counted on the uptime clock.
     */
    private static final long VOICE_START_DELAY_MS = 800;
    /**
     * Passed to the native Wi-Fi config start and also used as the deadline for polling its
     * socket, so both give up after 120 s.
     */
    private static final int WIFI_DIRECT_TIMEOUT_MS = 120000;
    private static final long WIFI_FAILURE_INFO_TIMEOUT_MS = 3000;
    /**
     * Delay from the first fallback schedule to the first Bluetooth fallback check. It is also the
     * minimum gap between two GATT probe connects in checkWifiQrBleFallback.
     */
    private static final long WIFI_QR_BLE_DELAY_MS = 10000;
    /**
     * A Bluetooth broadcast whose last scan time is older than this does not count for the
     * fallback switch.
     */
    private static final long WIFI_QR_BLE_RECENT_MS = 30000;
    private static final long WIFI_SOCKET_POLL_INTERVAL_MS = 200;
    /**
     * The session currently registered with the process-wide WiFiDirectConfig. Because it is
     * static, a session started by any instance first stops whichever session was registered
     * before it, and stopNativeWifiConfig only acts when it is handed this exact session.
     */
    private static WifiConfigSession nativeWifiConfigSession;
    /**
     * The session whose voice payload is playing. playVoiceIfReady checks it so that one session
     * never starts playback twice, and clearWifiConfigUi stops the player only for this session.
     */
    private static WifiConfigSession playingWifiConfigSession;
    /**
     * One worker thread, so starting, polling and stopping the native Wi-Fi config run one at a
     * time, in the order they were scheduled.
     */
    private static final ScheduledExecutorService WIFI_CONFIG_EXECUTOR = Executors.newSingleThreadScheduledExecutor(
            runnable -> new Thread(runnable, "AddDeviceWifiConfig"));
    /**
     * Sent with every temp-token poll. If it is empty when startCurrentTask runs, a failure with
     * code 814 fires after 5 s.
     */
    public String addDeviceRequestId;
    /**
     * Expected to be exactly 5 characters, since startCurrentTask reports 816 after 5 s otherwise.
     * It is appended to QR and voice payloads, sent in V1 bind packets, and sent cut to 5
     * characters in the GATT bind. Whether it is non-empty is passed to every tracker call.
     */
    public String addDeviceTempToken;
    public int alexa_is_bound;
    public int alexa_service;
    /**
     * Created on first use by connectTracker() and never replaced, so its terminal result holds
     * for the rest of this view model's life.
     */
    private AddDeviceConnectTracker connectTracker;
    /**
     * Set only by releaseConnectionForSimSettings and never cleared. Once it is set, the P4P
     * connect, retry, Wi-Fi config and fallback paths all return early, and onStop leaves the
     * client alone.
     */
    private boolean connectionReleasedForSimSettings;
    public Device currDevice;
    /**
     * Login password for the next P4P connect. reConnectP4P switches it between defaultPwdA and
     * defaultPwdB, and rememberDefaultPasswordAttempt records which of the two has been tried.
     */
    public String defaultPwd;
    public String devName;
    /**
     * Password saved on a device that is already listed, set by checkDeviceExist. It is null when
     * the device is not listed, or when it is a 4G device the user does not own.
     */
    public String deviceExistPassword;
    public Disposable disposable;
    public Device existDevice;
    public boolean isAddSuccess;
    public boolean isAlreadyTryOldPwConnect;
    /**
     * Becomes true on the first online state after a connect, so device setup is scheduled only
     * once. Every reconnect sets it back to false.
     */
    public boolean isConnected;
    public boolean isDevExistStartOldPwConnect;
    /**
     * Set when the device acknowledges setup with IO control type 43. From then on, P4P state
     * callbacks and reconnects are ignored.
     */
    public boolean isDeviceExistAndPwOk;
    public boolean isDeviceInDevList;
    public boolean isReplaceSetup;
    public boolean isScanToBleAdd;
    public String issueUid;
    public List<byte[]> keySeg;
    /**
     * The last V1 scan payload that was handled. An identical payload arriving again is skipped,
     * so one device reply cannot advance the step twice.
     */
    public byte[] lastData;
    /**
     * Volume of stream 3 saved by autoSetAudioVolumn. audioVolumeChanged records whether it was
     * saved, so restoreAudioVolume only restores a value that really was saved.
     */
    public int lastVolume;
    private boolean audioVolumeChanged;
    public LocalInfo localInfo;
    public DeviceInfo mDevInfo;
    /**
     * 16-character password made by initP4PPasswordMD5 and given to the device during setup as its
     * new password.
     */
    public String passwordMD5;
    private int pendingWifiInfoError;
    /**
     * The Wi-Fi info request waiting for the device's reply after a Wi-Fi bind failure. While it
     * is set, runGattBind and startGattCheckBindResult stop sending. It is volatile because
     * runGattBind reads it on a pool thread.
     */
    private volatile WifiFailureInfoRequest pendingWifiInfoQuery;
    /**
     * The last failure cause saved by saveUpdateLog. setupTimeout reports it in place of the
     * generic timeout code.
     */
    public AddDevFailBean saveAddDevFailBean;
    String scanResultString;
    /**
     * Credentials and GATT session of the last bind packet that was written. A later Wi-Fi info
     * query compares the device's reply against it.
     */
    private volatile WifiFailureInfoRequest sentWifiInfo;
    /**
     * Sequence number of V1 SSID and key packets, raised by one for every packet built.
     */
    public int seq;
    public String serialNumber;
    public List<byte[]> ssidSeg;
    /**
     * Created in onCreate, so it is not usable before then. It carries the countdown, the overall
     * timeout, the parameter checks and the Bluetooth fallback, and stopAllRunningTask removes all
     * of them together.
     */
    public Handler timeoutHandler;
    /**
     * Records which default passwords have been sent to the device. reConnectP4P moves on to its
     * fallback steps only after both have been tried, or only B for a 4G SN-code device.
     */
    private boolean triedDefaultPwdA;
    private boolean triedDefaultPwdB;
    public String videoUid;
    /**
     * The live Wi-Fi config attempt, or null. Every async step compares its own session with this
     * field and quits when they differ, so stopping or replacing the session cancels the steps
     * already queued.
     */
    private volatile WifiConfigSession wifiConfigSession;
    /**
     * Timeout runnable of the pending Wi-Fi info query, kept so that cancelWifiFailureInfoQuery
     * can remove it.
     */
    private Runnable wifiInfoQueryTimeout;
    /**
     * wifiQrBleEntryChecked makes eligibility get decided only once, at the first
     * scheduleWifiQrBleFallback. wifiQrBleEntryEligible keeps that answer for later onStart calls.
     */
    private boolean wifiQrBleEntryChecked;
    private boolean wifiQrBleEntryEligible;
    /**
     * Signature of the last fallback decision that was logged, so the 500 ms check loop only logs
     * changes.
     */
    private String wifiQrBleLastDecision;
    /**
     * Elapsed-realtime moment before which checkWifiQrBleFallback will not open another GATT probe
     * connection.
     */
    private long wifiQrBleNextConnectAt;
    /**
     * Session id of the fallback's GATT probe. It is released when the fallback is cancelled while
     * the flow is still in P4P mode.
     */
    private long wifiQrBleProbeSessionId;
    /**
     * Elapsed-realtime moment of the first fallback check. It is fixed on the first schedule, and
     * later schedules only wait for whatever time remains.
     */
    private long wifiQrBleStartAt;
    private final String TAG = "AddevQrCodeVM";
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public MutableLiveData<Message> uiHandlerData = new MutableLiveData<>();
    public volatile int messageCode = 0;
    public final long GATT_BINDING_TIME = 3000;
    public final long CONNECT_TIME3000 = 3000;
    public final long CONNECT_TIME2000 = 2000;
    public final long CONNECT_TIME1000 = 1000;
    public final long CONNECT_TIME500 = 500;
    public final long CHECK_WIFI_5G_TIME = 12000;
    /**
     * Outputs for the page: the failure message, the congratulation trigger (a UID or null), the
     * QR text to render, the SN lookup result, and the eSIM flag from the server lookup.
     */
    public MutableLiveData<String> gotoFailInfoPageData = new MutableLiveData<>();
    public MutableLiveData<String> showCongratulationsData = new MutableLiveData<>();
    public MutableLiveData<String> createQRImageUrlData = new MutableLiveData<>();
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getDeviceInfoServerData = new MutableLiveData<>();
    public String titleIM = "";
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData = new MutableLiveData<>();
    public String ssidStr = "";
    public String ssidKey = "";
    /**
     * TIMEOUT_SECOND is both the overall setup timeout in seconds and the starting value of
     * voicePlayTimeCount.
     */
    public final int TIMEOUT_SECOND = 180;
    /**
     * Seconds left in the Wi-Fi config countdown. After a network error, queryAddDevice stops
     * polling once fewer than 60 remain, and setupTimeout sets it to 0.
     */
    public int voicePlayTimeCount = TIMEOUT_SECOND;
    /**
     * Gap between two temp-token polls, and also the delay before the first one.
     */
    public final long REQUEST_TIMEOUT_COUNT_TIME = 5000;
    /**
     * Device UID. Many checks treat a value longer than 6 characters as a full UID, and a shorter
     * one as a prefix or as missing.
     */
    public String selectUidStr = "";
    public final int MAX_RETRY_CONNECT_P4P = 5;
    /**
     * setInfoP4PHandler sends setup at most this many times, 2 s apart.
     */
    public final int MAX_SETUP_COUNT = 10;
    public int setupCount = 0;
    public int retryCount = 0;
    /**
     * Install direction, passed to setupDevice both as installmode and as a setup argument.
     */
    public int faceDirection = -1;
    /**
     * Main-thread handler for Wi-Fi config results, so LiveData setValue calls and session checks
     * all happen on one thread.
     */
    private final Handler wifiConfigHandler = new Handler(Looper.getMainLooper());
    /**
     * Current V1 step, which is the prefix of the next advertised packet. perBle1Data moves it
     * forward as the device replies.
     */
    public int currSend = BleManager.PREFIX_SEND_F2;
    /**
     * Segment number put into V1 SSID and key packets. It is 0 normally and becomes 1 after the
     * device reports a non-zero status for a segment.
     */
    public int segnum = 0;
    /**
     * Timer for the V1 session. Its cancelAll clears every message on this handler, including
     * sendAdvertising posts that hopped to the main thread.
     */
    private final Handler v1Handler = new Handler(Looper.getMainLooper());
    /**
     * Advertises V1 packets through BleAdvertisingModel, with timing from v1Handler. When an
     * advertise fails to start, it reports 721 on 4G or 608 otherwise.
     */
    private final V1BroadcastSession v1Session = new V1BroadcastSession(new V1BroadcastSession.Scheduler() {
        @Override
        public void post(Runnable runnable, long delayMillis) {
            AddevQrCodeViewModel.this.v1Handler.postDelayed(runnable, delayMillis);
        }

        @Override
        public void cancelAll() {
            AddevQrCodeViewModel.this.v1Handler.removeCallbacksAndMessages(null);
        }
    }, (advertisePayload, startCallback) -> BleAdvertisingModel.getInstance()
            .startAdvertisingManufacturerDataWithCallback(advertisePayload, startCallback::onFailure),
            error -> doGotoFailPageAndReport(this.is4G ? 721 : 608, "V1蓝牙广播启动失败，errorCode=" + error, "ble advertise start fail"));
    /**
     * Mode flags. startScanChangeBle flips isBle to true in the middle of a flow.
     * is4GAndNoScanNoUid makes the Wi-Fi config send fixed credentials and adopt the UID the
     * device broadcasts.
     */
    public boolean isBle = false;
    public boolean is4G = false;
    public boolean isRelay4G = false;
    public boolean is4GAndNoScanNoUid = false;
    public boolean isNeedGotoQRcode = false;
    public boolean isNeedViocePlay = true;
    /**
     * bleBindCount counts GATT bind attempts. gattConnectCount stops GATT reconnects at
     * MAX_BLE_CONNECT_COUNT, after which the flow fails with 608, or 716 on 4G. Both reset
     * whenever a Bluetooth start runs.
     */
    public int bleBindCount = 0;
    public final int MAX_BLE_CONNECT_COUNT = 5;
    public int gattConnectCount = 0;
    /**
     * Model type from the SN lookup, or -1 when unknown.
     */
    public int scanDevType = -1;
    public String scanQrTips = "";
    /**
     * The two default login passwords. B is the starting value after resetConnectionState and for
     * 4G SN codes. A is chosen by reConnectP4P, or when the device broadcasts its UID.
     */
    public String defaultPwdA = "admin";
    public String defaultPwdB = "iotCam31";
    private final Runnable wifiQrBleFallbackRunnable = () -> checkWifiQrBleFallback();
    /**
     * True once the full UID is known, so onGetDeviceInfoEvent runs the SN lookup only once.
     */
    public boolean isFinishGetUid = false;
    /**
     * Device password reported by the server after the add, set by getDeviceInfoFromServer.
     */
    public String devAddSuccessPassword = "";
    /**
     * Trial plan sent by freeTrial. getDeviceService picks either "Standard" or "Basic".
     */
    public String freeTrialContent = "Basic";
    public boolean isSendFreeTrialOk = false;
    public boolean isNeedBuyFourPlanPackage = false;
    public String buyFourPlanPromptText = null;
    public boolean isAddSuccessFinish = false;
    /**
     * Main-thread handler for the delayed start report, the Wi-Fi info query and its timeout.
     * stopAllRunningTask removes only the query timeout from it.
     */
    private final Handler connectReportHandler = new Handler(Looper.getMainLooper());
    /**
     * Tells the tracker the connection has started, together with whether a temp token exists.
     */
    private final Runnable reportConnectStart = () -> connectTracker().start(!TextUtils.isEmpty(this.addDeviceTempToken));
    /**
     * Error code shown on, or reported with, the failure page. Several paths set it early so that
     * setupTimeout or the fail page can use it.
     */
    public int uplogErrorCodeGuide = 0;
    public boolean is5gWifiDevice = false;
    public boolean isNeedTipUsageRegion = false;
    public boolean isRegionDiff = false;
    /**
     * Counts voicePlayTimeCount down by 5 every 5 s. onStart posts the first run after 500 ms with
     * the count at 180, and run k leaves 180 - 5k. Run 36, about 175.5 s in, reaches 0 and stops
     * the Wi-Fi config and its sounds, and a value of 0 or less ends the loop.
     */
    private final Runnable wifiConfigCountdown = new Runnable() {
        @Override
        public void run() {
            int remaining = AddevQrCodeViewModel.this.voicePlayTimeCount - 5;
            AddevQrCodeViewModel.this.voicePlayTimeCount = remaining;
            if (remaining <= 0) {
                AddevQrCodeViewModel.this.stopWifiConfig();
                SoundPoolUtil.getInstance().stop();
                return;
            }
            AddevQrCodeViewModel.this.timeoutHandler.postDelayed(this, 5000);
        }
    };
    /**
     * Overall setup timeout, posted for TIMEOUT_SECOND seconds by startCurrentTask.
     */
    private Runnable mTimeoutRunnable = () -> setupTimeout();
    /**
     * Built without a looper, so it runs on the looper of the thread that constructs the view
     * model. ADD_SERVER first sets the device's viewPassword to the password it now holds,
     * existing or new, and then sends the add request.
     */
    public Handler addRequestRetryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what != ADD_HANDLER_REQURY) {
                if (what == ADD_HANDLER_ADD_SERVER) {
                    if (AddevQrCodeViewModel.this.currDevice != null && AddevQrCodeViewModel.this.currDevice.deviceInfo != null) {
                        DeviceInfo deviceInfo = AddevQrCodeViewModel.this.currDevice.deviceInfo;
                        deviceInfo.viewPassword = AddevQrCodeViewModel.this.isDevExistStartOldPwConnect ? AddevQrCodeViewModel.this.deviceExistPassword : AddevQrCodeViewModel.this.passwordMD5;
                    }
                    AddevQrCodeViewModel.this.addDeviceToServer();
                }
            } else {
                AddevQrCodeViewModel.this.queryAddDevice();
            }
            return false;
        }
    });
    /**
     * Also bound to the constructing thread's looper. It runs the setup resend loop, the GATT
     * bind-result check, and debounced P4P reconnects.
     */
    Handler setInfoP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == HANDLER_SET_DEV_INFO) {
                if (AddevQrCodeViewModel.this.setupCount < AddevQrCodeViewModel.this.MAX_SETUP_COUNT) {
                    // A queued setup message means a resend chain is already running. Starting
                    // another chain would send setup twice as often.
                    if (!AddevQrCodeViewModel.this.setInfoP4PHandler.hasMessages(HANDLER_SET_DEV_INFO)) {
                        AddevQrCodeViewModel.this.setupDevice();
                        // Keeps resending every 2 s until IOCtrlResultCallback removes the
                        // message. With MAX_SETUP_COUNT at 10, setup goes out at most 10 times,
                        // with counts 0 to 9.
                        AddevQrCodeViewModel.this.setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_SET_DEV_INFO, 2000);
                        AddevQrCodeViewModel.this.setupCount++;
                    } else {
                        return false;
                    }
                } else {
                    LogUtils.dTag(AddevQrCodeViewModel.this.TAG, "setupDevice 次数超了 setupCount=" + AddevQrCodeViewModel.this.setupCount);
                    return false;
                }
            } else if (what == HANDLER_GET_GATT_BIND_RESULT) {
                AddevQrCodeViewModel.this.startGattCheckBindResult();
            } else if (what == P4P_HANDLER_RECONNECT) {
                // arg1 is 1 when retryConnectP4P asked for a password switch.
                boolean switchPassword = true;
                if (message.arg1 != 1) {
                    switchPassword = false;
                }
                AddevQrCodeViewModel.this.reConnectP4P(switchPassword);
            }
            return false;
        }
    });
    /**
     * Main-looper handler for the GATT steps. Every step checks again that the page is running and
     * a GATT device is current, so stale messages left after a mode change do nothing.
     */
    private final Handler myBleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == BLE_HANDLER_BINDING) {
                if (AddevQrCodeViewModel.this.isActivityRunning && AddevQrCodeViewModel.this.isBle && AddevQrCodeViewModel.this.currDevice != null && AddevQrCodeViewModel.this.currDevice.bleType == Device.BLE_TYPE_GATT) {
                    AddevQrCodeViewModel.this.bleBindCount++;
                    AddevQrCodeViewModel.this.startGattBind();
                }
            } else if (what != BLE_HANDLER_CONNECTING) {
                if (what == BLE_HANDLER_GET_DEV_INFO && AddevQrCodeViewModel.this.isActivityRunning && AddevQrCodeViewModel.this.isBle && AddevQrCodeViewModel.this.currDevice != null && AddevQrCodeViewModel.this.currDevice.bleType == Device.BLE_TYPE_GATT) {
                    AddevQrCodeViewModel.this.startGattGetDeviceInfo();
                }
            } else if (AddevQrCodeViewModel.this.isActivityRunning && AddevQrCodeViewModel.this.isBle && AddevQrCodeViewModel.this.currDevice != null && AddevQrCodeViewModel.this.currDevice.bleType == Device.BLE_TYPE_GATT && AddevQrCodeViewModel.this.selectUidStr != null) {
                // Allows up to MAX_BLE_CONNECT_COUNT connects. The next request after that ends
                // the flow, unless a result already exists.
                if (AddevQrCodeViewModel.this.gattConnectCount < AddevQrCodeViewModel.this.MAX_BLE_CONNECT_COUNT) {
                    BleManager.connectGattDevice(AddevQrCodeViewModel.this.selectUidStr);
                    AddevQrCodeViewModel.this.gattConnectCount++;
                } else {
                    int errCode = 608;
                    if (AddevQrCodeViewModel.this.is4G) {
                        errCode = 716;
                    }
                    if (!AddevQrCodeViewModel.this.connectTracker().hasResult()) {
                        AddevQrCodeViewModel.this.doGotoFailPageAndReport(errCode, "蓝牙连接失败，已达到重试上限", "ble connect retry exhausted");
                    }
                }
            }
            return false;
        }
    });
    /**
     * First Bluetooth step, run after startBleConnection's delay. For GATT it resets the counters
     * and picks a plan: with no ready session it connects now and binds 3 s later, with a ready
     * session and a full UID it binds after 500 ms, and with a ready session but no UID it asks
     * for device info first. Other Bluetooth devices start V1 advertising.
     */
    private Runnable mStartBleScanRunnable = () -> {
        if (this.isBle && this.currDevice != null) {
            LogUtils.dTag(this.TAG, "mStartBleScanRunable,,,,bleType=" + this.currDevice.bleType);
            if (this.currDevice.bleType == Device.BLE_TYPE_GATT) {
                LogUtils.iTag(this.TAG, "mStartBleScanRunable btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting);
                this.bleBindCount = 0;
                this.gattConnectCount = 0;
                if (BleManager.getReadyGattSessionId(this.selectUidStr) < 0) {
                    setBleMessage(BLE_HANDLER_CONNECTING, 0L);
                    setBleMessage(BLE_HANDLER_BINDING, 3000L);
                    return;
                } else if (this.selectUidStr != null && this.selectUidStr.length() > 6) {
                    setBleMessage(BLE_HANDLER_BINDING, 500L);
                    return;
                } else {
                    setBleMessage(BLE_HANDLER_GET_DEV_INFO, 0L);
                    setBleMessage(BLE_HANDLER_BINDING, 500L);
                    return;
                }
            }
            sendAdvertising();
        }
    };
    public DeviceRepository mRepository;

    /**
     * Keeps the repository both in the base class and in mRepository, which the Bluetooth calls in
     * this class use.
     */
    public AddevQrCodeViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        this.mRepository = repository;
    }

    /**
     * Stops every task and the P4P client and blocks any later reconnect, so the device connection
     * is free for the SIM settings page.
     */
    public void releaseConnectionForSimSettings() {
        this.connectionReleasedForSimSettings = true;
        stopAllRunningTask();
        Device device = this.currDevice;
        if (device != null) {
            device.stopClient();
        }
    }

    /**
     * Asks the server to start a service trial for the current UID, using "Standard" when the plan
     * is empty. isSendFreeTrialOk becomes true only for a reply that has data, and a failure is
     * only logged.
     */
    public void freeTrial(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "Standard";
        }
        UbiaApiType_ServiceTrialRequest request = new UbiaApiType_ServiceTrialRequest();
        request.device_uid = this.selectUidStr;
        request.service_ident = content;
        ServerApiClient.getApiService().callServiceTrial(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response == null) {
                return;
            }
            UbiaApiType_ServiceTrialReplyData.Data data = response.getData();
            if (data == null) {
                return;
            }
            LogUtils.dTag(this.TAG, "freeTrial 赠送套餐服务,data.status=" + data.status);
            this.isSendFreeTrialOk = true;
        }, t -> {
            LogUtils.dTag(this.TAG, "freeTrial ,bind=" + t.getMessage() + ",isReplaceSetup=" + this.isReplaceSetup);
        });
    }

    /**
     * The three exit reports stop tasks only when this call wrote the terminal result. After a
     * success or failure they do nothing.
     */
    public void reportUserCancel() {
        if (reportConnectionResult("abort", "user_back", 0, "用户主动返回")) {
            stopAllRunningTask();
        }
    }

    public void reportHomeExit() {
        if (reportConnectionResult("abort", "back_to_home", 0, "用户返回首页")) {
            stopAllRunningTask();
        }
    }

    public void reportNetworkExit() {
        if (reportConnectionResult("fail", "network_exit", 812, "网络异常退出连接页")) {
            stopAllRunningTask();
        }
    }

    /**
     * Creates the tracker now, so the fields it captures match the entry state. Bluetooth reports
     * the start at once, while other modes wait 4 s.
     */
    public void onConnectionPageEntered() {
        connectTracker();
        if (this.isBle) {
            this.reportConnectStart.run();
        } else {
            this.connectReportHandler.postDelayed(this.reportConnectStart, 4000);
        }
    }

    /**
     * Drops the pending delayed start report and runs it now if a tracker exists, so leaving
     * within those 4 s still reports a start.
     */
    @Override
    public void onCleared() {
        this.connectReportHandler.removeCallbacks(this.reportConnectStart);
        if (this.connectTracker != null) {
            this.reportConnectStart.run();
        }
        super.onCleared();
    }

    /**
     * Synchronized like connectTracker(), so the read sees a tracker created on another thread.
     */
    public boolean hasConnectionState() {
        boolean hasTracker;
        synchronized (this) {
            hasTracker = this.connectTracker != null;
        }
        return hasTracker;
    }

    /**
     * Lazily creates the tracker from the UID, modes, request id and device as they are at the
     * first call. Later mode changes reach it only through switchToBle.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (this.connectTracker == null) {
            this.connectTracker = ReportAliUtil.getInstance().newConnectTracker(this.selectUidStr, this.is4G, this.isBle, this.isRelay4G, this.addDeviceRequestId, this.currDevice);
        }
        return this.connectTracker;
    }

    /**
     * Returns true when the success is recorded by this call or was recorded before, and false
     * when the tracker already holds a failure or abort. Only the call that records it stops all
     * tasks, so later addSuccess calls do not repeat that work.
     */
    private boolean recordBindingSuccess(long devFunc) {
        if (connectTracker().hasResult()) {
            return connectTracker().isSuccess();
        }
        boolean finish = connectTracker().finishSuccess(devFunc, this.selectUidStr, this.isBle, !TextUtils.isEmpty(this.addDeviceTempToken));
        if (!finish) {
            return connectTracker().isSuccess();
        }
        LogUtils.iTag(this.TAG, "addResult uid=" + this.selectUidStr + ",result=success,is4G=" + this.is4G + ",isBle=" + this.isBle + ",is_scan_to_ble=" + this.isScanToBleAdd);
        stopAllRunningTask();
        return true;
    }

    private boolean reportConnectionResult(String result, String action, int errCode, String desc) {
        return reportConnectionResult(result, action, errCode, desc, null);
    }

    /**
     * Device Wi-Fi info is appended to the result description only for failures. The return value
     * says whether this call set the terminal result, which callers use to act only once.
     */
    private boolean reportConnectionResult(String result, String action, int errCode, String desc, WifiFailureInfoRequest.Comparison deviceWifiInfoComparison) {
        String resultDesc = action;
        if ("fail".equals(result) && deviceWifiInfoComparison != null) {
            resultDesc = deviceWifiInfoComparison.appendDeviceWifiInfo(action);
        }
        boolean finished = connectTracker().finish(result, action, this.selectUidStr, this.isBle, !TextUtils.isEmpty(this.addDeviceTempToken), errCode, desc, resultDesc);
        if (finished) {
            LogUtils.iTag(this.TAG, "addResult uid=" + this.selectUidStr + ",result=" + result + ",detail=" + action + ",is4G=" + this.is4G + ",isBle=" + this.isBle + ",is_scan_to_ble=" + this.isScanToBleAdd + ",errorCode=" + errCode);
        }
        return finished;
    }

    /**
     * Stream 3 is the music stream. When the volume still equals half of max, as
     * autoSetAudioVolumn left it, the saved volume comes back, and a volume the user changed is
     * kept.
     */
    public void restoreAudioVolume() {
        int maxVolume = VolumeUtils.getMaxVolume(3);
        int currVolume = VolumeUtils.getVolume(3);
        if (currVolume == maxVolume / 2 && this.audioVolumeChanged) {
            VolumeUtils.setVolume(3, this.lastVolume, 0);
        } else if (currVolume != this.lastVolume) {
            VolumeUtils.setVolume(3, currVolume, 0);
        }
    }

    public void releaseBleTask() {
        this.mRepository.releaseBle();
    }

    /**
     * Polls the server for the binding state of this request. Status 0 polls again in 5 s, status
     * 1 means bound, and status 2 fails with 605. Server codes are mapped, 30011 to 811 and 10015
     * to 816, while 10004 shows the login-expired dialog instead. Results arrive on an IO thread,
     * which is why postValue is used and addSuccess re-posts itself to the main thread.
     */
    public void queryAddDevice() {
        if (connectTracker().hasResult()) {
            return;
        }
        UbiaApiType_DeviceTempTokenRequest request = new UbiaApiType_DeviceTempTokenRequest();
        request.request_id = this.addDeviceRequestId;
        ServerApiClient.getApiService().callDeviceTempToken(request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(response -> {
            if (connectTracker().hasResult()) {
                return;
            }
            try {
                if (response != null) {
                    if (response.getCode() != 0) {
                        stopWifiConfig();
                        this.timeoutHandler.removeCallbacksAndMessages(null);
                        this.addRequestRetryHandler.removeCallbacksAndMessages(null);
                        int code = response.getCode();
                        if (code == 10004) {
                            this.loginTimeoutDialogData.postValue(true);
                            stopAllRunningTask();
                            reportConnectionResult("fail", "token_expired", 10004, response.getMsg());
                            return;
                        }
                        if (30011 == code) {
                            code = 811;
                        } else if (10015 == code) {
                            code = 816;
                        }
                        failedAddFromServerApi(code, response.getMsg(), false);
                        return;
                    }
                    UbiaApiType_DeviceTempTokenReplyData.Data data = response.getData();
                    if (data != null) {
                        int status = data.status;
                        this.alexa_is_bound = data.alexa_is_bound;
                        this.alexa_service = data.alexa_service;
                        // The binding can be confirmed before any device object exists, so one is
                        // made here.
                        if (this.currDevice == null) {
                            initDeviceData();
                        }
                        if (status == 0) {
                            this.addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
                            this.addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_REQURY, REQUEST_TIMEOUT_COUNT_TIME);
                        } else if (status == 1) {
                            stopWifiConfig();
                            this.isAddSuccess = true;
                            // A UID of 6 characters or fewer is a prefix and does not replace the
                            // current one.
                            if (data.device_uid != null && data.device_uid.length() > 6) {
                                this.selectUidStr = data.device_uid;
                                this.currDevice.setUid(this.selectUidStr);
                            }
                            if (data.has_physical_card != null && this.currDevice != null) {
                                this.currDevice.deviceInfo.has_physical_card = data.has_physical_card;
                            }
                            if (data.using_card_is_esim != null && this.currDevice != null) {
                                this.currDevice.deviceInfo.using_card_is_esim = data.using_card_is_esim;
                            }
                            // A bird or animal capability hands the rest to getDeviceService,
                            // which records the success and calls addSuccess. On that path the 4G
                            // package fields and submitTicket below are skipped.
                            if (data.capabilities != null && !data.capabilities.isEmpty()) {
                                for (String value : data.capabilities) {
                                    if (value.contains("3_bird") || value.contains("4_animal")) {
                                        getDeviceService(data.dev_func, value);
                                        return;
                                    }
                                }
                            }
                            this.isNeedBuyFourPlanPackage = data.is_need_buy_4g_package;
                            if (!TextUtils.isEmpty(data.buy_4g_prompt_text)) {
                                this.buyFourPlanPromptText = data.buy_4g_prompt_text;
                            }
                            if (data.icc_id != null) {
                                this.currDevice.deviceInfo.iccid = data.icc_id;
                            }
                            // Missing function bits count as 0.
                            long dev_func = data.dev_func != null ? data.dev_func.longValue() : 0L;
                            addSuccess(dev_func);
                            submitTicket();
                        } else if (status == 2) {
                            if (data.device_uid != null && data.device_uid.length() > 6) {
                                this.selectUidStr = data.device_uid;
                            }
                            failedAddFromServerApi(605, response.getMsg(), false);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(this.TAG, "queryAddDevice get Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
        }, t -> {
            if (connectTracker().hasResult()) {
                return;
            }
            LogUtils.eTag(this.TAG, "queryAddDevice onFailure throwable:" + t.getMessage() + t.getCause());
            this.addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
            // After a network error, polling continues every 5 s. With fewer than 60 s of the
            // countdown left, it instead stops the Wi-Fi config and sends UI message 6.
            if (this.voicePlayTimeCount < 60) {
                stopWifiConfig();
                setUiHandlerMessage(6);
                return;
            }
            this.addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_REQURY, REQUEST_TIMEOUT_COUNT_TIME);
        });
    }

    /**
     * The existing password is sent only when the flow reconnected with it and the device then
     * acknowledged setup. Otherwise the new random password is sent.
     */
    public void addDeviceToServer() {
        String pw = this.passwordMD5;
        if (this.isDevExistStartOldPwConnect && this.isDeviceExistAndPwOk) {
            pw = this.deviceExistPassword;
        }
        addDeviceToServerV2(this.selectUidStr, this.devName, this.localInfo.getCountry_code(), pw);
    }

    /**
     * Registers the device with the server using the versions and type from currDevice and the
     * family location, so currDevice and localInfo must be set. Code 0 ends in addSuccess(0L),
     * 10004 shows the login-expired dialog, and other codes go to failedAddFromServerApi with the
     * add flag set.
     */
    public void addDeviceToServerV2(String uid, String devName, String countryCode, String devPwd) {
        if (connectTracker().hasResult()) {
            return;
        }
        UbiaApiType_DeviceAddV2Request request = new UbiaApiType_DeviceAddV2Request();
        request.device_uid = uid;
        request.name = devName;
        request.location = countryCode;
        request.login_id = "admin";
        request.login_pwd = devPwd;
        request.time_diff = UbiaUtil.getTimeZoneDiffSec();
        request.ver_mwifi = this.currDevice.advancedSettings.getFullVersion(getApplication(), this.currDevice.deviceInfo.fwVer4G, false, uid);
        request.ver_mcu = "" + this.currDevice.deviceInfo.mcuVer;
        request.version = this.currDevice.deviceInfo.firmwareVersion;
        request.family_id = this.localInfo.getId();
        request.latitude = String.valueOf(this.localInfo.getLatitude());
        request.longitude = String.valueOf(this.localInfo.getLongitude());
        request.dev_func = this.currDevice.deviceInfo.dev_func;
        request.type = this.currDevice.deviceInfo.isVRDevice ? 2 : 0;
        request.model_num = String.valueOf(this.currDevice.deviceInfo.modelNum);
        request.notice = !UbiaAppUtils.isUcon();
        if (!TextUtils.isEmpty(this.currDevice.deviceInfo.imei)) {
            request.imei = this.currDevice.deviceInfo.imei;
        }
        request.dev_type = (long) this.currDevice.deviceInfo.modelType;
        request.add_dev_op_id = UserManager.getInstance().getAddDeviceTrackId(request.device_uid);
        // 1 when daylight saving is in effect, otherwise 0.
        request.enable_dst = UbiaUtil.isDaylightTime() ? 1 : 0;
        ServerApiClient.getApiService().callDeviceAddV2(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (connectTracker().hasResult() || response == null) {
                return;
            }
            try {
                dismissDialog();
                LogUtils.dTag(this.TAG, "addDevice To ServerDelay response=" + response.toString());
                int code = response.getCode();
                if (code == 0) {
                    UbiaApiType_DeviceAddV2ReplyData.Data data = response.getData();
                    if (data != null) {
                        if (data.device_uid != null && data.device_uid.length() > 6) {
                            this.selectUidStr = data.device_uid;
                            if (this.currDevice != null) {
                                this.currDevice.deviceInfo.iccid = this.selectUidStr;
                            }
                        }
                        // Same capability rule as in queryAddDevice: bird or animal goes through
                        // getDeviceService and skips the rest.
                        if (data.capabilities != null && !data.capabilities.isEmpty()) {
                            for (String value : data.capabilities) {
                                if (value.contains("3_bird") || value.contains("4_animal")) {
                                    getDeviceService(this.currDevice.deviceInfo.dev_func, value);
                                    return;
                                }
                            }
                        }
                        this.isNeedBuyFourPlanPackage = data.is_need_buy_4g_package;
                        if (!TextUtils.isEmpty(data.buy_4g_prompt_text)) {
                            this.buyFourPlanPromptText = data.buy_4g_prompt_text;
                        }
                        if (data.icc_id != null && this.currDevice != null) {
                            this.currDevice.deviceInfo.iccid = data.icc_id;
                        }
                    }
                    // Stops the countdown and the server polling before recording success.
                    this.timeoutHandler.removeCallbacks(this.wifiConfigCountdown);
                    this.addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
                    addSuccess(0L);
                } else if (10004 == code) {
                    this.loginTimeoutDialogData.postValue(true);
                    reportConnectionResult("fail", "token_expired", 10004, response.getMsg());
                    stopAllRunningTask();
                } else {
                    if (30011 == code) {
                        code = 811;
                    } else if (10015 == code) {
                        code = 816;
                    }
                    failedAddFromServerApi(code, response.getMsg(), true);
                }
            } catch (Exception e) {
                LogUtils.eTag(this.TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
        }, t -> {
            if (connectTracker().hasResult()) {
                return;
            }
            LogUtils.eTag(this.TAG, "addDevice error:" + t.getMessage());
            dismissDialog();
        });
    }

    /**
     * Maps an error to the code shown on the fail page. 30011 becomes 803 on 4G or 605 otherwise,
     * and codes below 2000 pass through. Larger codes become 813 for the add call or 812 for the
     * binding query, with the message replaced. Example: 40001 from addDeviceToServerV2 reports
     * 813. Callers in this class map 30011 to 811 first, except queryBle1BindResult, which passes
     * the device's raw code.
     */
    public void failedAddFromServerApi(int errCode, String msg, boolean isAddServer) {
        LogUtils.iTag(this.TAG, "failedAdd FromServerApi  errCode：" + errCode + ",errMsg：" + getErrorMsg(errCode) + ",serverMsg=" + msg);
        if (TextUtils.isEmpty(msg)) {
            msg = getErrorMsg(errCode);
        }
        if (30011 == errCode) {
            if (this.is4G) {
                this.uplogErrorCodeGuide = 803;
            } else {
                this.uplogErrorCodeGuide = 605;
            }
        } else if (errCode < 2000) {
            this.uplogErrorCodeGuide = errCode;
        } else if (isAddServer) {
            this.uplogErrorCodeGuide = 813;
            msg = "添加设备到服务端失败:" + errCode;
        } else {
            this.uplogErrorCodeGuide = 812;
            msg = "查询绑定结果失败:" + errCode;
        }
        doGotoFailPageAndReport(this.uplogErrorCodeGuide, msg, "api_error");
    }

    /**
     * Works like failedAddFromServerApi, except that every code other than 30011 passes through as
     * it is.
     */
    public void failedAddP4P(int errCode, String msg) {
        LogUtils.iTag(this.TAG, "failedAdd P4P  errCode：" + errCode + ",errMsg：" + getErrorMsg(errCode) + ",serverMsg=" + msg);
        if (TextUtils.isEmpty(msg)) {
            msg = getErrorMsg(errCode);
        }
        if (30011 == errCode) {
            if (this.is4G) {
                this.uplogErrorCodeGuide = 803;
            } else {
                this.uplogErrorCodeGuide = 605;
            }
        } else {
            this.uplogErrorCodeGuide = errCode;
        }
        doGotoFailPageAndReport(this.uplogErrorCodeGuide, msg, "p4p fail");
    }

    /**
     * Checks the local database, not the in-memory list that checkDeviceExist uses.
     */
    public boolean hasExist() {
        Device dev = new DeviceDB(getApplication()).getLocalDevice(this.selectUidStr);
        return dev != null;
    }

    /**
     * User text for the server codes this flow knows. Any other code gives an empty string.
     */
    public String getErrorMsg(int errCode) {
        if (errCode == 30003) {
            return getString(R.string.login_fail_noexist);
        } else if (errCode == 30011 || errCode == 605 || errCode == 811) {
            return getString(R.string.add_4g_noreset);
        } else {
            if (errCode == 30012) {
                return getString(R.string.add_device_setup_family_err);
            }
            if (errCode == 10015) {
                return getString(R.string.add_device_gettoken_fail);
            }
            if (errCode == 10004) {
                return getString(R.string.login_fail);
            }
            return "";
        }
    }

    /**
     * Decides from the in-memory device list whether the UID is already added and which old
     * password may be reused. A 4G device that is listed but not owned (owner not 1) gets no old
     * password and turns off the old-password mode.
     */
    public void checkDeviceExist() {
        boolean inDeviceList = true;
        this.existDevice = TextUtils.isEmpty(this.selectUidStr) ? null : DeviceManagerment.getDeviceFromDeviceList(this.selectUidStr);
        if (this.existDevice == null || this.existDevice.deviceInfo == null) {
            inDeviceList = false;
        }
        this.isDeviceInDevList = inDeviceList;
        String password = null;
        if (this.isDeviceInDevList && !isListedNonOwner4GDevice()) {
            password = this.existDevice.deviceInfo.viewPassword;
        }
        this.deviceExistPassword = password;
        if (isListedNonOwner4GDevice()) {
            this.isDevExistStartOldPwConnect = false;
        }
    }

    /**
     * True for a 4G flow whose listed device has an owner value other than 1.
     */
    private boolean isListedNonOwner4GDevice() {
        return this.is4G && this.existDevice != null && this.existDevice.deviceInfo != null && this.existDevice.deviceInfo.owner != 1;
    }

    /**
     * Needs a full UID. Only a reply saying the device uses an eSIM posts getDeviceInfoServerData.
     * Every other outcome, including errors, posts showCongratulationsData with null.
     */
    public void getDeviceInfoFromServer() {
        if (TextUtils.isEmpty(this.selectUidStr) || this.selectUidStr.length() <= 6) {
            return;
        }
        LogUtils.iTag(this.TAG, "getDeviceInfoFromServer,selectUidStr=" + this.selectUidStr);
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = new ArrayList<>();
        request.uids.add(this.selectUidStr);
        ServerApiClient.getApiService().callGetDevicesInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null) {
                try {
                    if (response.getCode() == 0) {
                        UbiaApiType_GetDevicesInfoReplyData.Data data = response.getData();
                        if (data != null) {
                            List<UbiaApiType_DeviceInfoV2> items = data.items;
                            if (items != null && !items.isEmpty()) {
                                UbiaApiType_DeviceInfoV2 item = items.get(0);
                                if (item != null) {
                                    this.devAddSuccessPassword = item.device_pwd;
                                    UbiaApiType_DeviceCardInfo cardInfo = item.card_info;
                                    if (cardInfo != null) {
                                        Boolean usingCardIsEsim = cardInfo.using_card_is_esim;
                                        if (usingCardIsEsim != null) {
                                            boolean usingIsEsim = usingCardIsEsim.booleanValue();
                                            if (this.currDevice != null) {
                                                this.currDevice.deviceInfo.using_card_is_esim = usingIsEsim;
                                            }
                                            LogUtils.iTag(this.TAG, "首次获取服务端设备信息,device_pwd=" + item.device_pwd + ",using_card_is_esim=" + usingIsEsim);
                                            if (usingIsEsim) {
                                                this.getDeviceInfoServerData.postValue(true);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag(this.TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                    e.printStackTrace();
                }
            }
            this.showCongratulationsData.postValue(null);
        }, t -> {
            LogUtils.eTag(this.TAG, "getEleFanceFromServer throwable:" + t.getMessage() + t.getCause());
            this.showCongratulationsData.postValue(null);
        });
    }

    /**
     * Needs a full UID. Every outcome posts showCongratulationsData with the UID exactly once. A
     * recommended-region reply with a tip first stores the tip and sets isNeedTipUsageRegion, and
     * on 4G it also reports warning 765. An exception inside, such as missing data, falls through
     * to the same post.
     */
    public void getDeviceUsageRegionTip() {
        if (TextUtils.isEmpty(this.selectUidStr) || this.selectUidStr.length() <= 6) {
            return;
        }
        this.isNeedTipUsageRegion = false;
        UbiaApiType_GetDeviceAddUsageRegionTipRequest request = new UbiaApiType_GetDeviceAddUsageRegionTipRequest();
        request.device_uid = this.selectUidStr;
        ServerApiClient.getApiService().callGetDeviceAddUsageRegionTip(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null) {
                try {
                    if (response.getCode() == 0) {
                        UbiaApiType_GetDeviceAddUsageRegionTipReplyData.Data data = response.getData();
                        String errorCode = data.usage_region_error_code;
                        if (errorCode != null) {
                            this.currDevice.deviceInfo.usage_region_error_code = errorCode;
                            if ("add_success_region_recommended".equals(errorCode)) {
                                this.isNeedTipUsageRegion = true;
                                String tip = data.usage_region_error_tip;
                                if (tip != null) {
                                    this.currDevice.deviceInfo.usage_region_error_tip = tip;
                                    this.showCongratulationsData.postValue(this.selectUidStr);
                                    if (this.is4G) {
                                        SetupUtil.reportAddDeviceWarn(this.selectUidStr, 765, "添加成功-弹窗提示区域不一致", this.is4G ? "4g" : "wifi", UserManager.getInstance().getAddDeviceTrackId(this.selectUidStr), this.addDeviceTempToken);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag(this.TAG, "getEleFanceFromServer onSuccess but Exception:" + e.getMessage() + e.getCause());
                    e.printStackTrace();
                }
            }
            this.showCongratulationsData.postValue(this.selectUidStr);
        }, t -> {
            LogUtils.eTag(this.TAG, "getEleFanceFromServer throwable:" + t.getMessage() + t.getCause());
            this.showCongratulationsData.postValue(this.selectUidStr);
        });
    }

    /**
     * Looks up add info by serial number when one is given, otherwise by UID, and sends the app's
     * region. mInfoForAddData receives the item or null exactly once per call.
     */
    public void getSnInfo(String sn, String uid) {
        UbiaApiType_GetInfoForDeviceAddRequest request = new UbiaApiType_GetInfoForDeviceAddRequest();
        request.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        if (!TextUtils.isEmpty(sn)) {
            this.serialNumber = sn;
            request.sn = sn;
        } else if (!TextUtils.isEmpty(uid)) {
            request.uid = uid;
        }
        ServerApiClient.getApiService().callGetInfoForDeviceAdd(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            try {
                if (response != null && response.getCode() == 0) {
                    UbiaApiType_GetInfoForDeviceAddReplyData.Data item = response.getData();
                    if (item != null) {
                        Integer modelType = item.model_type;
                        this.scanDevType = modelType != null ? modelType.intValue() : -1;
                        LogUtils.dTag(this.TAG, "get SnInfo  uid：" + item.uid + ",net_type=" + item.net_type + ",model_type=" + item.model_type);
                        this.mInfoForAddData.postValue(item);
                        return;
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(this.TAG, "get SnInfo onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
            }
            this.mInfoForAddData.postValue(null);
        }, t -> {
            LogUtils.eTag(this.TAG, "get SnInfo throwable:" + t.getMessage() + t.getCause());
            this.mInfoForAddData.postValue(null);
        });
    }

    /**
     * Fires when the 180 s timeout ends without a result. A saved failure cause is reported if
     * present, but if its code does not parse, the previous uplogErrorCodeGuide and the generic
     * message are used. Without a saved cause the code depends on the mode: Wi-Fi QR 501, Wi-Fi
     * Bluetooth 601, 4G QR 502, 4G Bluetooth 701.
     */
    public void setupTimeout() {
        int errCode;
        String errMsg = "配置超时";
        if (this.saveAddDevFailBean != null) {
            try {
                this.uplogErrorCodeGuide = Integer.parseInt(this.saveAddDevFailBean.getErr_code());
                errMsg = this.saveAddDevFailBean.getErr_desc();
                LogUtils.iTag(this.TAG, "setupTimout  saveAddDevFailBean：" + this.saveAddDevFailBean.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (this.isBle) {
                errCode = 601;
            } else {
                errCode = 501;
            }
            if (this.is4G) {
                if (this.isBle) {
                    errCode = 701;
                } else {
                    errCode = 502;
                }
            }
            this.uplogErrorCodeGuide = errCode;
            LogUtils.iTag(this.TAG, "setupTimout ErrorCode 配置超时：addDeviceTempToken" + this.addDeviceTempToken + ",error code=" + this.uplogErrorCodeGuide + ",is4G=" + this.is4G);
        }
        this.voicePlayTimeCount = 0;
        doGotoFailPageAndReport(this.uplogErrorCodeGuide, errMsg, "bind time out");
    }

    /**
     * Sends the setup command with the name, passwords, install direction, location and zone. The
     * country code is parsed as hex, so "56" gives 86, and a non-hex code throws
     * NumberFormatException. The first matching branch sets the local device info: reconnect with
     * the old password, replace an existing local device, or a fresh add.
     */
    public void setupDevice() {
        int lbs = Integer.parseInt(this.localInfo.getCountry_code(), 16);
        if (this.isDevExistStartOldPwConnect) {
            this.currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
            this.currDevice.deviceInfo.connect_count = 3;
            this.currDevice.deviceInfo.type = 1;
            this.currDevice.deviceInfo.viewPassword = this.deviceExistPassword;
        } else if (this.isReplaceSetup) {
            this.currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
            this.currDevice.deviceInfo.connect_count = 3;
            this.currDevice.deviceInfo.type = 1;
            this.currDevice.deviceInfo.viewPassword = this.defaultPwd;
        } else {
            this.currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
            this.currDevice.deviceInfo.online = true;
            this.currDevice.deviceInfo.UUID = this.selectUidStr;
            this.currDevice.deviceInfo.offline = false;
            this.currDevice.deviceInfo.lineing = false;
            this.currDevice.deviceInfo.device_connect_state = 3;
            this.currDevice.deviceInfo.isPublic = false;
            this.currDevice.deviceInfo.installmode = this.faceDirection;
            this.currDevice.deviceInfo.hardware_pkg = 19;
            this.currDevice.deviceInfo.viewPassword = this.defaultPwd;
            this.currDevice.deviceInfo.owner = 1;
            this.currDevice.deviceInfo.type = 1;
        }
        // setupDevice can run before connectCamera has made a password, so one is made here.
        if (TextUtils.isEmpty(this.passwordMD5)) {
            initP4PPasswordMD5();
        }
        LogUtils.dTag(this.TAG, "setup zoneid=" + this.localInfo.getZoneId() + ".lbsCode=" + lbs);
        String key3 = getHelper().getConfig("USER_KUID_3");
        // A fresh or replaced device gets defaultPwd as its current password and passwordMD5 as
        // the new one. With the old password, both arguments are that password, so it stays
        // unchanged.
        if (!this.isDevExistStartOldPwConnect) {
            this.currDevice.advancedSettings.setupDevice(this.devName, this.defaultPwd, this.passwordMD5, this.faceDirection, (short) lbs, (short) this.localInfo.getZoneId(), key3);
        } else {
            this.currDevice.advancedSettings.setupDevice(this.devName, this.deviceExistPassword, this.deviceExistPassword, this.faceDirection, (short) lbs, (short) this.localInfo.getZoneId(), key3);
        }
    }

    /**
     * Makes a 16-character password from characters 8 to 23 of an MD5 over the user name and a
     * random long. If that yields nothing, the first 16 characters of a random MD5 are used.
     * connectCamera calls this each time, so every connect gets a new password.
     */
    private void initP4PPasswordMD5() {
        try {
            this.passwordMD5 = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong()).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(this.passwordMD5)) {
            String md5String = MD5Util.generateRandomMD5();
            if (md5String.length() > 16) {
                this.passwordMD5 = md5String.substring(0, 16);
            }
        }
    }

    /**
     * Picks the device object: the scanned Bluetooth device in Bluetooth mode, otherwise the
     * pending device whose UID contains selectUidStr, otherwise a new device. isRelay4G is true
     * when a reused device's deviceType is 101. It then clears the per-add flags and updates the
     * report context.
     */
    public void initDeviceData() {
        LogUtils.dTag(this.TAG, "initDeviceData..selectUidStr=" + this.selectUidStr + ",is4GAndNoScanNoUid=" + this.is4GAndNoScanNoUid + ",is4G=" + this.is4G + ",isBle=" + this.isBle);
        if (BleManager.currDevice != null && this.isBle) {
            this.currDevice = BleManager.currDevice;
            this.isRelay4G = 101 == this.currDevice.deviceInfo.deviceType;
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(this.selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(this.selectUidStr)) {
            this.currDevice = AddevConfig.get().currDevice;
            this.isRelay4G = 101 == this.currDevice.deviceInfo.deviceType;
        } else {
            if (!TextUtils.isEmpty(this.selectUidStr)) {
                this.currDevice = new Device(getApplication(), this.selectUidStr, this.defaultPwdB);
            } else {
                this.currDevice = new Device(getApplication());
            }
            this.currDevice.deviceInfo.owner = 1;
        }
        // Only for 4G QR flows that have a scan string. The value is 1 when the scan was a serial
        // number and 0 otherwise, and is4GSnCode reads it.
        if (this.is4G && !this.isBle && !TextUtils.isEmpty(this.scanResultString)) {
            this.currDevice.deviceInfo.scanSnCodeType = QRcodeUtil.getResultIsSN(this.scanResultString) ? 1 : 0;
        }
        this.isAddSuccessFinish = false;
        this.isNeedBuyFourPlanPackage = false;
        this.buyFourPlanPromptText = null;
        this.isNeedTipUsageRegion = false;
        this.isRegionDiff = false;
        ReportAliUtil.getInstance().updateAddContext(ReportAliUtil.getInstance().getAddMode(this.isBle), "", this.selectUidStr, this.is4G, this.isBle, this.isRelay4G, false, this.currDevice);
    }

    /**
     * Saves the current music volume and sets half of max using integer division, so a max of 15
     * gives 7.
     */
    public void autoSetAudioVolumn() {
        int maxvolume = VolumeUtils.getMaxVolume(3);
        this.lastVolume = VolumeUtils.getVolume(3);
        this.audioVolumeChanged = true;
        LogUtils.dTag(this.TAG, "maxvolume=" + maxvolume + ":" + (maxvolume / 2));
        VolumeUtils.setVolume(3, maxvolume / 2, 0);
    }

    /**
     * The success is recorded before the services lookup, so a slow or failing lookup cannot turn
     * into a failure. addSuccess is called on every path, with the isAddSuccessFinish guard keeping
     * it to a single run. The stream keeps only code-0 responses and times out after 12 s.
     */
    public void getDeviceService(final long devFunc, final String capability) {
        // Returns at once when the tracker already holds a failure or abort.
        if (!recordBindingSuccess(devFunc)) {
            return;
        }
        UbiaApiType_DeviceServicesRequest request = new UbiaApiType_DeviceServicesRequest();
        request.uids = Collections.singletonList(this.selectUidStr);
        // The filter turns a non-zero reply into an empty stream, so only onComplete runs. A
        // timeout or network error goes to onError, and both paths still end in addSuccess.
        ServerApiClient.getApiService().callGetDeviceServices(request).filter(response -> response.getCode() == 0)
                .subscribeOn(Schedulers.io()).timeout(12L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                AddevQrCodeViewModel.this.addSuccess(devFunc);
                AddevQrCodeViewModel.this.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                AddevQrCodeViewModel.this.addSuccess(devFunc);
            }

            @Override
            public void onNext(Object o) {
                handleServicesResponse((BaseResponse) o);
            }

            private void handleServicesResponse(BaseResponse response) {
                try {
                    UbiaApiType_DeviceServicesReplyData.Data data = (UbiaApiType_DeviceServicesReplyData.Data) response.getData();
                    // The trial is sent only when the first item's cloud service offers one. The
                    // plan is "Standard" unless a bird or animal service is prepaid or lifetime
                    // free, which makes it "Basic".
                    if (data != null && data.items != null && !data.items.isEmpty() && data.items.get(0) != null && data.items.get(0).services != null && data.items.get(0).services.CloudV2 != null && Boolean.TRUE.equals(data.items.get(0).services.CloudV2.has_trial)) {
                        AddevQrCodeViewModel.this.freeTrialContent = "Standard";
                        UbiaApiType_CloudService bird = data.items.get(0).services.BirdDetection;
                        if (bird != null) {
                            if (Boolean.TRUE.equals(bird.is_prepaid)) {
                                AddevQrCodeViewModel.this.freeTrialContent = "Basic";
                            } else if (Boolean.TRUE.equals(bird.is_lifetime_free_bird)) {
                                AddevQrCodeViewModel.this.freeTrialContent = "Basic";
                            }
                        }
                        UbiaApiType_CloudService animal = data.items.get(0).services.AnimalDetection;
                        if (animal != null) {
                            if (Boolean.TRUE.equals(animal.is_prepaid)) {
                                AddevQrCodeViewModel.this.freeTrialContent = "Basic";
                            } else if (Boolean.TRUE.equals(animal.is_lifetime_free_bird)) {
                                AddevQrCodeViewModel.this.freeTrialContent = "Basic";
                            }
                        }
                        AddevQrCodeViewModel.this.isSendFreeTrialOk = true;
                        // Marks the device's bird or animal service as 2, using the capability
                        // that led here. Anything other than an animal capability counts as bird.
                        if (capability == null || !capability.contains("4_animal")) {
                            AddevQrCodeViewModel.this.currDevice.deviceInfo.bird = 2;
                        } else {
                            AddevQrCodeViewModel.this.currDevice.deviceInfo.animal = 2;
                        }
                        AddevQrCodeViewModel.this.freeTrial(AddevQrCodeViewModel.this.freeTrialContent);
                        LogUtils.dTag(AddevQrCodeViewModel.this.TAG, "获取云服务信息 赠送 freeTrialContent=" + AddevQrCodeViewModel.this.freeTrialContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddevQrCodeViewModel.this.addSuccess(devFunc);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can dispose of the request.
                AddevQrCodeViewModel.this.disposable = d;
            }
        });
    }

    /**
     * This must finish on the main thread, so it re-posts itself when called elsewhere.
     * isAddSuccessFinish makes the body run once, even though network, EventBus and onStart paths
     * can all call it.
     */
    public void addSuccess(long devFunc) {
        if (recordBindingSuccess(devFunc)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> addSuccess(devFunc));
            } else if (!this.isAddSuccessFinish) {
                if (this.currDevice == null) {
                    initDeviceData();
                }
                // Applies the function bits to the device before anything reads them. 0 is passed
                // when the server gave none.
                this.currDevice.getFunction(devFunc);
                LogUtils.iTag(this.TAG, "addSuccess：long_power =" + this.currDevice.deviceInfo.long_power + ",alexa_service=" + this.alexa_service + ",alexa_is_bound=" + this.alexa_is_bound + ",selectUidStr=" + this.selectUidStr + ",using_card_is_esim=" + this.currDevice.deviceInfo.using_card_is_esim + ",has_physical_card=" + this.currDevice.deviceInfo.has_physical_card);
                boolean needGetServerSn = true;
                this.isAddSuccessFinish = true;
                // Only for Wi-Fi flows: saves the Wi-Fi password under its SSID, and the SSID as
                // the last input.
                if (!this.is4G && !this.isRelay4G && !TextUtils.isEmpty(this.ssidStr)) {
                    PreferenceUtil.getInstance().putString(this.ssidStr, this.ssidKey);
                    getHelper().saveConfig("SAVE_INPUT_WIFI_SSID", this.ssidStr);
                }
                SharedPreferencesMaganger.setCalibration(getApplication(), this.selectUidStr, false);
                SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), this.selectUidStr, true);
                checkAddDeviceInList();
                UbiaApplication.isGetDeviceList = true;
                UbiaApplication.isJustFinishAddDevice = true;
                // Clears the pending device so a later add does not reuse it in initDeviceData.
                AddevConfig.get().currDevice = null;
                stopAllRunningTask();
                // Only a 4G no-UID flow whose device uses an eSIM and has a physical card asks the
                // server first, and that reply decides the next page. All other flows show the
                // congratulation page now and, in Bluetooth mode, release Bluetooth.
                if (this.currDevice == null || !this.is4GAndNoScanNoUid || !this.currDevice.deviceInfo.using_card_is_esim || !this.currDevice.deviceInfo.has_physical_card) {
                    needGetServerSn = false;
                } else {
                    getDeviceInfoFromServer();
                }
                if (!needGetServerSn) {
                    this.showCongratulationsData.postValue(null);
                }
                RxBus.getDefault().post(new RemoveRepairBleDeviceEvent(0, this.selectUidStr));
                if (this.isBle && !needGetServerSn) {
                    releaseBleTask();
                }
            }
        }
    }

    /**
     * Names the new device and adds it to the in-memory list. If a matching UID is already listed,
     * it instead copies the name to every entry whose UID contains it.
     */
    private void checkAddDeviceInList() {
        if (this.currDevice != null) {
            if (!TextUtils.isEmpty(this.devName)) {
                this.currDevice.deviceInfo.nickName = this.devName;
            }
            if (!DeviceManagerment.isDeviceListHasThisCamera(this.currDevice.getUid())) {
                DeviceManagerment.addNewAddDeviceToList(this.currDevice);
                return;
            }
            for (Device camera : DeviceManagerment.DeviceList) {
                if (camera.getUid() != null && camera.getUid().contains(this.currDevice.getUid())) {
                    camera.deviceInfo.nickName = this.currDevice.deviceInfo.nickName;
                }
            }
        }
    }

    /**
     * A UID already in the local database marks this as a replace setup, which changes the info
     * setupDevice writes.
     */
    public void connectAndAddCamera() {
        initCallback();
        LogUtils.dTag(this.TAG, "addCamera connectAndAddCamera");
        if (hasExist()) {
            this.isReplaceSetup = true;
        }
        connectCamera();
    }

    public void initCallback() {
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }

    /**
     * Starts the P4P client with defaultPwd. Every call makes a fresh passwordMD5 and checks the
     * device list again. A 4G SN code always starts with password B, and a listed non-owner 4G
     * device that is already connected with another password is stopped first so the new login
     * applies.
     */
    public void connectCamera() {
        if (this.isBle || this.connectionReleasedForSimSettings || connectTracker().hasResult()) {
            return;
        }
        initP4PPasswordMD5();
        if (this.currDevice == null) {
            initDeviceData();
        }
        checkDeviceExist();
        if (is4GSnCode()) {
            this.defaultPwd = this.defaultPwdB;
        }
        if (isListedNonOwner4GDevice() && this.currDevice.isConnected() && !TextUtils.equals(this.defaultPwd, this.currDevice.deviceHandleInfo.getLoginPwd())) {
            this.currDevice.stopClient();
        }
        LogUtils.dTag(this.TAG, " connectCamera defaultPwd=" + this.defaultPwd + ",hasPasswordMD5=" + !TextUtils.isEmpty(this.passwordMD5) + ",selectUidStr=" + this.selectUidStr);
        rememberDefaultPasswordAttempt();
        this.currDevice.startClient(this.defaultPwd);
    }

    private void rememberDefaultPasswordAttempt() {
        if (this.defaultPwdA.equals(this.defaultPwd)) {
            this.triedDefaultPwdA = true;
        }
        if (this.defaultPwdB.equals(this.defaultPwd)) {
            this.triedDefaultPwdB = true;
        }
    }

    private boolean is4GSnCode() {
        return this.is4G && this.currDevice != null && this.currDevice.deviceInfo != null && this.currDevice.deviceInfo.scanSnCodeType == 1;
    }

    /**
     * Handles P4P state for the current UID. States -2013 and -2005 save 806 or 803 and retry with
     * a password switch. States -2004, -2003 and 6 save 802, 805 or 815 and retry with the same
     * password. States -2007 and -2006 fail with 809, and 3 to 5 mean online and start setup 2 s
     * later. Other states are ignored.
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if (this.connectionReleasedForSimSettings || this.isBle || this.isDeviceExistAndPwOk || connectTracker().hasResult() || !did.equals(this.selectUidStr)) {
            return;
        }
        switch (state) {
            case -2013:
                saveUpdateLog(806, null);
                retryConnectP4P(true);
                return;
            case -2007:
            case -2006:
                failedAddP4P(809, "");
                return;
            case -2005:
                saveUpdateLog(803, null);
                retryConnectP4P(true);
                return;
            case -2004:
                saveUpdateLog(802, null);
                retryConnectP4P(false);
                return;
            case -2003:
                saveUpdateLog(805, null);
                retryConnectP4P(false);
                return;
            case 3:
            case 4:
            case 5:
                LogUtils.dTag(this.TAG, "局域网上线，开始配置设备");
                this.setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
                // Setup is scheduled once per connect. reConnectP4P and
                // startConnectWithOldPassword set isConnected back to false before the next login.
                if (!this.isConnected) {
                    this.isConnected = true;
                    this.setInfoP4PHandler.removeMessages(HANDLER_SET_DEV_INFO);
                    this.setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_SET_DEV_INFO, 2000L);
                }
                return;
            case 6:
                saveUpdateLog(815, null);
                LogUtils.dTag(this.TAG, "DeviceStateCallbackToUi  TIMEOUT,state=" + state + ",isConnected=" + this.isConnected + ",defaultPwd=" + this.defaultPwd + ",retryCount=" + this.retryCount);
                retryConnectP4P(false);
                return;
            default:
                return;
        }
    }

    /**
     * Only logs; the login result is not used here.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] ex_function_1, String iccid) {
        if (this.currDevice != null && this.currDevice.deviceInfo != null) {
            LogUtils.dTag(this.TAG, "DeviceLoginCallbackToUiInterface  did=" + did + ",iccid=" + iccid + ",uboxProNewFunction=" + this.currDevice.deviceInfo.uboxProNewFunction);
        }
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channelid, int type, byte[] inputData, int size) {
        // Type 43 is the device's reply to setup. It ends the setup resends and pending reconnects
        // and stores the password the device now holds. It then schedules the server add in 3 s,
        // unless one is already queued or the add has finished.
        if (type == 43 && !this.isBle && !this.connectionReleasedForSimSettings && !connectTracker().hasResult()) {
            LogUtils.dTag(this.TAG, "配置设备完成:ICCID=" + this.currDevice.deviceInfo.iccid);
            setUiHandlerMessage(0);
            this.setInfoP4PHandler.removeMessages(HANDLER_SET_DEV_INFO);
            this.setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
            this.isDeviceExistAndPwOk = true;
            currDevice.deviceInfo.viewPassword = this.isDevExistStartOldPwConnect ? deviceExistPassword : passwordMD5;
            if (!this.isAddSuccessFinish && !this.addRequestRetryHandler.hasMessages(ADD_HANDLER_ADD_SERVER)) {
                this.addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_ADD_SERVER, 3000L);
            }
            stopWifiConfig();
        }
    }

    /**
     * Only the latest code and description are kept. setupTimeout later reports them in place of a
     * generic timeout.
     */
    private void saveUpdateLog(int code, String desc) {
        if (this.saveAddDevFailBean == null) {
            this.saveAddDevFailBean = new AddDevFailBean();
        }
        this.saveAddDevFailBean.setErrCode(code).setErr_desc(desc);
    }

    /**
     * Tries the password saved on a listed device, once. isAlreadyTryOldPwConnect keeps
     * reConnectP4P from trying it again.
     */
    public void startConnectWithOldPassword() {
        if (this.isDeviceInDevList && this.existDevice != null && !isListedNonOwner4GDevice() && !TextUtils.isEmpty(this.deviceExistPassword)) {
            this.isAlreadyTryOldPwConnect = true;
            this.isDevExistStartOldPwConnect = true;
            this.isConnected = false;
            this.currDevice.stopClient();
            this.currDevice.startClient(this.deviceExistPassword);
        }
    }

    /**
     * Debounces reconnects: a new request replaces the queued one, so within 2 s only the last
     * request runs, with its own switch flag.
     */
    public void retryConnectP4P(boolean switchPassword) {
        if (!this.connectionReleasedForSimSettings && !this.isBle && !this.isDeviceExistAndPwOk && !connectTracker().hasResult()) {
            this.setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
            Message message = Message.obtain();
            message.what = P4P_HANDLER_RECONNECT;
            message.arg1 = switchPassword ? 1 : 0;
            this.setInfoP4PHandler.sendMessageDelayed(message, 2000L);
        }
    }

    /**
     * Retry plan. Until both default passwords are tried, and for same-password requests up to 5
     * retries, it reconnects with a default password. After that it checks the device list again,
     * tries the old password once, switches to Bluetooth if the device is advertising, and
     * otherwise queues another switching retry. Example starting from B: a switching request
     * selects A (retryCount 1), and same-password requests retry A until retryCount reaches 6. The
     * next request, or any switching request once both passwords have been tried, starts the
     * fallback.
     */
    public void reConnectP4P(boolean switchPassword) {
        if (this.connectionReleasedForSimSettings || this.isBle || this.isDeviceExistAndPwOk || this.currDevice == null || connectTracker().hasResult()) {
            return;
        }
        // True after more than 5 retries.
        boolean threeTimeConnect = this.retryCount > 5;
        // For a 4G SN code only B is ever used, so having tried B alone counts as both.
        boolean bothPasswordTried = this.triedDefaultPwdB && (is4GSnCode() || this.triedDefaultPwdA);
        if (!this.isDevExistStartOldPwConnect && ((!switchPassword && !threeTimeConnect) || !bothPasswordTried)) {
            this.retryCount++;
            if (TextUtils.isEmpty(this.defaultPwd)) {
                this.defaultPwd = this.defaultPwdB;
            }
            if (switchPassword || threeTimeConnect) {
                this.defaultPwd = (is4GSnCode() || !this.triedDefaultPwdB) ? this.defaultPwdB : this.defaultPwdA;
            }
            this.isConnected = false;
            this.currDevice.stopClient();
            rememberDefaultPasswordAttempt();
            this.currDevice.startClient(this.defaultPwd);
            return;
        }
        if (this.is4G || !this.isDeviceInDevList) {
            checkDeviceExist();
        }
        if (!this.isAlreadyTryOldPwConnect && this.isDeviceInDevList && !TextUtils.isEmpty(this.deviceExistPassword)) {
            startConnectWithOldPassword();
            return;
        }
        this.mRepository.startScanBleCheck();
        Device bleDevice = BleManager.getBleDeviceFromList(this.selectUidStr);
        if (bleDevice != null) {
            startScanChangeBle(bleDevice);
            return;
        }
        // Nothing is left to try, so it stops the client and queues a switching retry. That retry
        // lands back here every 2 s until a broadcast appears or the flow ends.
        this.currDevice.stopClient();
        retryConnectP4P(true);
    }

    /**
     * The public form always resets a ready GATT session before binding.
     */
    public void startScanChangeBle(Device device) {
        startScanChangeBle(device, true);
    }

    /**
     * Moves a P4P flow over to Bluetooth once the device is seen advertising. It tells the
     * tracker, clears P4P messages and the client, resets the password state to B, turns off voice
     * and stops the Wi-Fi config, then starts the Bluetooth steps. With resetGatt on a GATT device
     * the start waits 3 s, sending a reset first if a session is ready; otherwise it waits 500 ms.
     */
    private void startScanChangeBle(Device device, boolean resetGatt) {
        if (device == null || this.isBle || this.isDeviceExistAndPwOk || this.connectionReleasedForSimSettings || connectTracker().hasResult()) {
            return;
        }
        LogUtils.iTag(this.TAG, "scanToBle switch uid=" + this.selectUidStr + ",is4G=" + this.is4G + ",bleType=" + device.bleType + ",bindStatus=" + device.deviceInfo.bind_status + ",resetGatt=" + resetGatt + ",retryCount=" + this.retryCount + ",triedOldPassword=" + this.isAlreadyTryOldPwConnect + ",requestId=" + this.addDeviceRequestId);
        // isBle is still false here. So for a GATT device the probe session opened by the fallback
        // is kept, and for V1 it is released.
        cancelWifiQrBleFallback(device.bleType != Device.BLE_TYPE_GATT);
        Boolean wifi5gCapability = null;
        if (!this.is4G) {
            wifi5gCapability = ReportAliUtil.getWifi5gCapability(device);
        }
        connectTracker().switchToBle(this.selectUidStr, this.is4G, ReportAliUtil.getBleProto(device), !TextUtils.isEmpty(this.addDeviceTempToken), wifi5gCapability);
        ReportAliUtil.getInstance().updateScanToBleProperties(this.selectUidStr, device, wifi5gCapability);
        this.setInfoP4PHandler.removeCallbacksAndMessages(null);
        Device device2 = this.currDevice;
        if (device2 != null) {
            device2.stopClient();
        }
        this.isBle = true;
        this.isScanToBleAdd = true;
        this.isConnected = false;
        this.isDevExistStartOldPwConnect = false;
        this.isDeviceExistAndPwOk = false;
        this.defaultPwd = this.defaultPwdB;
        this.currDevice = device;
        if (!TextUtils.isEmpty(this.selectUidStr) && this.selectUidStr.length() > 6) {
            this.currDevice.setUid(this.selectUidStr);
        }
        this.isNeedViocePlay = false;
        stopWifiConfig();
        long delay = 500;
        if (resetGatt && device.bleType == Device.BLE_TYPE_GATT) {
            if (BleManager.getReadyGattSessionId(this.selectUidStr) >= 0) {
                BleGattModel.getInstance().sendResetDeviceCmd();
            }
            delay = 3000;
        }
        startBleConnection(delay);
    }

    /**
     * Runs on a pool thread, so the checks and sends in runGattBind happen off the main thread,
     * while the handlers it schedules run on their own loopers.
     */
    public void startGattBind() {
        ThreadUtil.startInPool(() -> runGattBind());
    }

    /**
     * Sends the SSID, key, token and zone over the ready GATT session. It then schedules the
     * bind-result check in 2 s and the next bind in 3 s, so binding repeats until a result event,
     * a Wi-Fi info query or the tracker ends it.
     */
    private void runGattBind() {
        if (!this.isActivityRunning || this.pendingWifiInfoQuery != null || connectTracker().hasResult()) {
            return;
        }
        String token = "gXA2M";
        // Only the first 5 characters of the temp token are sent. A shorter token is replaced by a
        // fixed value.
        if (!TextUtils.isEmpty(this.addDeviceTempToken) && this.addDeviceTempToken.length() >= 5) {
            token = this.addDeviceTempToken.substring(0, 5);
        }
        String ssid = this.ssidStr;
        String pw = this.ssidKey;
        if (ssid == null) {
            ssid = "";
        }
        if (pw == null) {
            pw = "";
        }
        byte zoneid4gorWifi = 4;
        byte zoneid4gAndWifi = 4;
        LocalInfo localInfo = this.localInfo;
        // The zone is sent as a character code by adding 48, so zone 8 becomes 56, the digit '8'.
        // Without localInfo the raw byte 4 is sent.
        if (localInfo != null) {
            zoneid4gorWifi = (byte) (localInfo.getZoneId() + 48);
            zoneid4gAndWifi = (byte) (this.localInfo.getZoneId() + 48);
        }
        LogUtils.iTag(this.TAG, "start Gatt Bind wifi sendDataToDevice ssid=" + ssid + ",hasWifiPw=" + !pw.isEmpty() + ",token=" + token + ",bleBindCount=" + this.bleBindCount);
        byte[] ssidPwdSeg = BleGattModel.getInstance().getSsidPassword(ssid, pw, token, zoneid4gorWifi, zoneid4gAndWifi);
        final long readySessionId = BleManager.getReadyGattSessionId(this.selectUidStr);
        final WifiFailureInfoRequest request = new WifiFailureInfoRequest(readySessionId, ssid, pw);
        long delayUntilNextAction = 3000;
        // A session id of 0 or less means there is no ready session. On a successful write, the
        // callback records what was sent, so a later Wi-Fi failure can be compared against it.
        if (readySessionId > 0 && BleGattModel.getInstance().sendDataToDevice(ssidPwdSeg, readySessionId, () -> rememberSentWifiInfo(readySessionId, request))) {
            LogUtils.iTag(this.TAG, "start Gatt Bind wifi sendDataToDevice finish");
        } else {
            LogUtils.iTag(this.TAG, "start Gatt Bind 4G 发送失败,重连");
            // A failed send reconnects in 3 s and pushes the next bind back to 6 s, which gives
            // the connect time to finish.
            if (BleManager.isBleShouldConnectGatt()) {
                setBleMessage(BLE_HANDLER_CONNECTING, 3000L);
                delayUntilNextAction = 6000;
            }
            this.uplogErrorCodeGuide = 608;
            saveUpdateLog(608, "蓝牙连接失败");
        }
        // A Wi-Fi info query or a result may have started while this ran on the pool thread, and
        // in that case the loop is not rescheduled.
        if (this.pendingWifiInfoQuery != null || connectTracker().hasResult()) {
            return;
        }
        if (!this.setInfoP4PHandler.hasMessages(HANDLER_GET_GATT_BIND_RESULT)) {
            this.setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_GET_GATT_BIND_RESULT, 2000L);
        }
        setBleMessage(BLE_HANDLER_BINDING, delayUntilNextAction);
    }

    /**
     * Ignored when the GATT session has changed since the send, so the comparison never uses
     * credentials from an older connection.
     */
    private void rememberSentWifiInfo(long readySessionId, WifiFailureInfoRequest request) {
        if (this.isActivityRunning && !connectTracker().hasResult() && BleManager.getReadyGattSessionId(this.selectUidStr) == readySessionId) {
            this.sentWifiInfo = request;
        }
    }

    /**
     * Asks the device for its bind result over the current GATT session. The answer comes back as
     * a BleGattBindEvent.
     */
    private void startGattCheckBindResult() {
        if (this.pendingWifiInfoQuery == null && !connectTracker().hasResult()) {
            byte[] data = BleGattModel.getInstance().checkSsidPasswordBind();
            if (BleGattModel.getInstance().sendDataToDevice(data)) {
                LogUtils.iTag(this.TAG, "getGattBindResult wifi send finish");
            }
        }
    }

    /**
     * With a full UID it only marks the UID as known. Otherwise it asks the device for its info,
     * and asks again every 3 s until onGetDeviceInfoEvent fills in the UID.
     */
    public void startGattGetDeviceInfo() {
        if (this.selectUidStr != null && this.selectUidStr.length() > 6) {
            LogUtils.iTag(this.TAG, "start GattGetDeviceInfo Uid.length()>6 ");
            this.isFinishGetUid = true;
            return;
        }
        LogUtils.iTag(this.TAG, "start GattGetDeviceInfo ");
        BleGattModel.getInstance().startGetDeviceInfo(this.is4G);
        setBleMessage(BLE_HANDLER_GET_DEV_INFO, 3000L);
    }

    /** One Wi-Fi provisioning attempt; captures the SSID/key at creation time. */
    public final class WifiConfigSession implements IRegisterUBIAListener {
        public String encodedVoiceData;
        /**
         * The mode and credentials are copied at creation, so later changes to the fields cannot
         * alter the payloads of a running attempt.
         */
        public final boolean is4GNoUidAtStart = AddevQrCodeViewModel.this.is4GAndNoScanNoUid;
        /**
         * Elapsed-realtime deadline for the native socket to get a port.
         */
        public long socketDeadlineElapsedMs;
        public final String ssidAtStart = AddevQrCodeViewModel.this.ssidStr;
        public final long voiceStartUptimeMs = SystemClock.uptimeMillis() + VOICE_START_DELAY_MS;
        public VoicePlayer voicePlayer;
        public final String wifiKeyAtStart = AddevQrCodeViewModel.this.ssidKey;

        @Override
        public void CallWifiConfigToAddDevice(int nReserved, Bundle bundle) {
        }

        @Override
        public void CallbackNetConfigStatus(final int status, final int reasonCode, final DeviceInfo deviceInfo, final int serverrspcode) {
            // The native callback may arrive on any thread. It is moved to the main thread and
            // dropped if this session is no longer the live one.
            AddevQrCodeViewModel.this.wifiConfigHandler.post(() -> {
                if (AddevQrCodeViewModel.this.wifiConfigSession == this) {
                    AddevQrCodeViewModel.this.handleWifiConfigStatus(status, reasonCode, deviceInfo, serverrspcode);
                }
            });
        }
    }

    /**
     * Starts at most one attempt at a time, 500 ms later on the config thread. A 4G flow without a
     * UID skips native config and builds its codes at once with port and address 0. Otherwise any
     * earlier native session, possibly from another instance, is stopped, then this one is
     * registered and started and its socket is polled.
     */
    private synchronized void startWifiConfig() {
        if (this.wifiConfigSession == null && !this.connectionReleasedForSimSettings && !connectTracker().hasResult()) {
            final WifiConfigSession session = new WifiConfigSession();
            this.wifiConfigSession = session;
            WIFI_CONFIG_EXECUTOR.schedule(() -> {
                if (this.wifiConfigSession != session) {
                    return;
                }
                if (session.is4GNoUidAtStart) {
                    onWifiSocketReady(session, (short) 0, 0);
                    return;
                }
                WifiConfigSession previous = nativeWifiConfigSession;
                if (previous != null) {
                    stopNativeWifiConfig(previous);
                }
                // stopWifiConfig may have run while the previous session was being stopped.
                // Checking again keeps a cancelled session from being registered.
                if (this.wifiConfigSession != session) {
                    return;
                }
                nativeWifiConfigSession = session;
                WiFiDirectConfig.registerUBICListener(session);
                session.socketDeadlineElapsedMs = SystemClock.elapsedRealtime() + WIFI_DIRECT_TIMEOUT_MS;
                WiFiDirectConfig.StartnetConfig("", session.ssidAtStart, session.wifiKeyAtStart, WIFI_DIRECT_TIMEOUT_MS, 1);
                pollWifiSocket(session);
            }, 500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Polls the native socket port every 200 ms, or for the remaining time if that is shorter,
     * until the port is non-zero or 120 s pass. A port of 0 means not ready. Polling stops as soon
     * as the session is replaced, either here or in the native registration.
     */
    private void pollWifiSocket(final WifiConfigSession session) {
        if (this.wifiConfigSession == session && nativeWifiConfigSession == session) {
            long remainingMillis = session.socketDeadlineElapsedMs - SystemClock.elapsedRealtime();
            if (remainingMillis <= 0) {
                LogUtils.wTag(this.TAG, "Wi-Fi Direct socket readiness timed out");
                stopNativeWifiConfig(session);
                return;
            }
            short srcPort = WiFiDirectConfig.GetSocketSrcPort();
            if (srcPort == 0) {
                WIFI_CONFIG_EXECUTOR.schedule(() -> pollWifiSocket(session), Math.min(200L, remainingMillis), TimeUnit.MILLISECONDS);
            } else {
                onWifiSocketReady(session, srcPort, WiFiDirectConfig.GetSocketSrcIPAddr());
            }
        }
    }

    /**
     * Builds the QR text (type 1) from the socket's port and address and hands it to the page on
     * the main thread. The voice payload is prepared at the session's voice start time, or at once
     * if that time has passed. A 4G flow without a UID puts fixed credentials in the QR text.
     */
    private void onWifiSocketReady(final WifiConfigSession session, final short port, final int ipAddress) {
        if (this.wifiConfigSession != session) {
            return;
        }
        final String qrcodeString = getSendData(session.is4GNoUidAtStart ? "UBIA21" : session.ssidAtStart, session.is4GNoUidAtStart ? "ubia2108" : session.wifiKeyAtStart, 1, port, ipAddress);
        this.wifiConfigHandler.post(() -> {
            if (this.wifiConfigSession != session || connectTracker().hasResult()) {
                return;
            }
            this.createQRImageUrlData.setValue(qrcodeString);
        });
        WIFI_CONFIG_EXECUTOR.schedule(() -> prepareVoice(session, port, ipAddress),
                Math.max(0L, session.voiceStartUptimeMs - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
    }

    /**
     * Sets up the shared voice player with 19 tones from 4000 to 6700 in steps of 150, and
     * installs a UTF-8 string encoder on DataEncoder, which applies to all later encoding. It then
     * encodes the type 2 payload and hands the player and data to the session on the main thread
     * before trying to play.
     */
    private void prepareVoice(final WifiConfigSession session, final short port, final int ipAddress) {
        if (this.wifiConfigSession == session && !connectTracker().hasResult()) {
            final VoicePlayer player = MyVoicePlayer.getInstance();
            int[] freqs = new int[19];
            for (int i = 0; i < 19; i++) {
                freqs[i] = (i * 150) + 4000;
            }
            player.setFreqs(freqs);
            DataEncoder.setStringEncoder(new StringEncoder() {
                @Override
                public String bytes2String(byte[] data, int start, int end) {
                    return new String(data, start, end, StandardCharsets.UTF_8);
                }

                @Override
                public byte[] string2Bytes(String string) {
                    return string.getBytes(StandardCharsets.UTF_8);
                }
            });
            final String qrcodeString = DataEncoder.encodeString(getSendData(session.ssidAtStart, session.wifiKeyAtStart, 2, port, ipAddress));
            this.wifiConfigHandler.post(() -> {
                if (this.wifiConfigSession != session) {
                    return;
                }
                session.voicePlayer = player;
                session.encodedVoiceData = qrcodeString;
                playVoiceIfReady(session);
            });
        }
    }

    /**
     * Plays once per session, and never in Bluetooth mode or after a result. When a UID is set,
     * playback also needs a full UID and isNeedViocePlay; with no UID it plays at once. The volume
     * is set to half before playing.
     */
    private void playVoiceIfReady(WifiConfigSession session) {
        if (this.wifiConfigSession != session || playingWifiConfigSession == session || this.isBle || connectTracker().hasResult() || session.encodedVoiceData == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.selectUidStr)) {
            if (this.selectUidStr.length() > 6 && this.isNeedViocePlay) {
                autoSetAudioVolumn();
                session.voicePlayer.play(session.encodedVoiceData, 100, 3000);
                playingWifiConfigSession = session;
                return;
            }
            return;
        }
        autoSetAudioVolumn();
        session.voicePlayer.play(session.encodedVoiceData, 100, 3000);
        playingWifiConfigSession = session;
    }

    /**
     * Posts a play attempt for the live session. It does nothing until the voice data is ready.
     */
    public void startPlayVioce() {
        final WifiConfigSession session = this.wifiConfigSession;
        if (session != null) {
            this.wifiConfigHandler.post(() -> playVoiceIfReady(session));
        }
    }

    /**
     * A device has answered the Wi-Fi config with its UID. The UID is adopted only when no full
     * UID is known or the flow is 4G without a UID, and then password A is set and the P4P connect
     * begins. Broadcasts with a UID of 6 characters or fewer are ignored.
     */
    private void handleWifiConfigStatus(final int status, final int reasonCode, final DeviceInfo deviceInfo, final int serverrspcode) {
        if (deviceInfo != null && !this.isBle && !connectTracker().hasResult()) {
            LogUtils.dTag(this.TAG, "局域网广播..CallbackNet,status=" + status + ",UID=" + deviceInfo.UID + ",hardware_pkg=" + deviceInfo.hardware_pkg + ",pcb=" + (deviceInfo.pcb & 16777216) + ",serverrspcode=" + serverrspcode + ",reasoncode=" + reasonCode + ",selectUidSt=" + this.selectUidStr + ",is4GAndNoScanNoUid=" + this.is4GAndNoScanNoUid + ",is4G=" + this.is4G + ",isBle=" + this.isBle);
            if (deviceInfo.UID != null && deviceInfo.UID.length() > 6) {
                if (this.selectUidStr == null || this.selectUidStr.length() <= 6 || this.is4GAndNoScanNoUid) {
                    this.selectUidStr = deviceInfo.UID;
                    if (this.currDevice == null) {
                        initDeviceData();
                    }
                    if (this.currDevice.getUid() == null) {
                        this.currDevice.setUid(deviceInfo.UID);
                    }
                    this.defaultPwd = this.defaultPwdA;
                    connectAndAddCamera();
                }
            }
        }
    }

    /**
     * Advances the V1 step from the device's reply; the status is at byte 11 and F1's magic word
     * starts at byte 10. F1 with the expected magic goes to F2 for Wi-Fi or FA for 4G. F3 with
     * status 0 goes to the key step F4, and F5 with status 0 goes to FA for a 4G device or F6
     * otherwise. F7 moves to F8 and reads the bind result. A non-zero status sets segnum to 1 and
     * keeps the step.
     */
    private void perBle1Data(int stepType, byte[] receiveData) {
        if (stepType == BleManager.PREFIX_RECEIVE_F1) {
            LogUtils.dTag(this.TAG, "receive type = 0xf1");
            int magicWord = Packet.byteArrayToInt_Big(receiveData, 10);
            if (this.v1Session.getUidPrefix() != null && BleManager.MAGICWORD == magicWord) {
                if (this.is4G) {
                    this.currSend = BleManager.PREFIX_SEND_FA;
                } else {
                    this.currSend = BleManager.PREFIX_SEND_F2;
                }
            }
        }
        if (stepType == BleManager.PREFIX_RECEIVE_F3) {
            try {
                byte localErrCode = receiveData[11];
                Log.d(this.TAG, "receive type = 0xf3,status=" + localErrCode);
                if (localErrCode == 0) {
                    this.ssidSeg = null;
                    this.segnum = 0;
                    this.currSend = BleManager.PREFIX_SEND_F4;
                } else {
                    this.segnum = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stepType == BleManager.PREFIX_RECEIVE_F5) {
            LogUtils.dTag(this.TAG, "receive type = 0xf5");
            try {
                byte localErrCode = receiveData[11];
                if (localErrCode == 0) {
                    this.keySeg = null;
                    this.segnum = 0;
                    if (this.currDevice != null && this.currDevice.deviceInfo.is4GDevice) {
                        this.currSend = BleManager.PREFIX_SEND_FA;
                    } else {
                        this.currSend = BleManager.PREFIX_SEND_F6;
                    }
                } else {
                    this.segnum = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stepType == BleManager.PREFIX_RECEIVE_F7) {
            this.currSend = BleManager.PREFIX_SEND_F8;
            LogUtils.dTag(this.TAG, "receive type = 0xf7");
            queryBle1BindResult(receiveData);
        }
    }

    /**
     * Byte 10 must be -1 (0xFF) for a final result, and then advertising stops. A positive server
     * code read as a short at byte 13 fails as a server error. Otherwise the device's local code
     * read at byte 11 is mapped, falling back to 812 and a generic message.
     */
    private void queryBle1BindResult(byte[] receiveData) {
        if (receiveData[10] != -1) {
            return;
        }
        this.v1Session.stop();
        BleManager.stopAdvertising();
        short localErrCode = Packet.byteArrayToShort(receiveData, 11);
        short serErrCode = Packet.byteArrayToShort(receiveData, 13);
        if (serErrCode > 0) {
            failedAddFromServerApi(serErrCode, "设备端返回的绑定服务端错误码", false);
            return;
        }
        int code = BleManager.getBleBindErrorUploadCode(localErrCode, this.is4G ? "4g" : "wifi");
        String desc = BleManager.getBleBindErrorUploadString(localErrCode, this.is4G ? "4g" : "wifi");
        if (code <= 0) {
            code = 812;
        }
        this.uplogErrorCodeGuide = code;
        if (TextUtils.isEmpty(desc)) {
            desc = "V1绑定失败，localErrCode=" + localErrCode;
        }
        doGotoFailPageAndReport(code, desc, "ble bind fail");
    }

    /**
     * Registers for EventBus events, which onDestroy unregisters. Counters and password state are
     * reset unless a result already exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(this.TAG, "onCreate===============");
        UbiaApplication.isSetupDevice = true;
        this.timeoutHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
        if (this.connectTracker == null || !this.connectTracker.hasResult()) {
            resetConnectionState();
        }
    }

    private void resetConnectionState() {
        this.setupCount = 0;
        this.retryCount = 0;
        this.defaultPwd = this.defaultPwdB;
        this.isAddSuccessFinish = false;
        this.isSendFreeTrialOk = false;
        this.saveAddDevFailBean = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops every task, disposes of the services request and restores the volume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(this.TAG, "onDestroy==================");
        stopAllRunningTask();
        EventBus.getDefault().unregister(this);
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        restoreAudioVolume();
    }

    /**
     * If the flow has already ended, returning to the page only re-runs addSuccess for a confirmed
     * success that has not finished. Otherwise it resets the countdown to 180 and, in Bluetooth
     * mode, starts Bluetooth after 300 ms, stopping here if that fails. It then starts the Wi-Fi
     * config, the countdown, polling, the timeout and the fallback check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (connectTracker().hasResult()) {
            Long addDeviceSuccessFunction = connectTracker().confirmedSuccessFunction(this.addDeviceRequestId, this.selectUidStr, this.currDevice == null ? null : this.currDevice.getUid());
            if (addDeviceSuccessFunction != null && !this.isAddSuccessFinish) {
                addSuccess(addDeviceSuccessFunction.longValue());
                return;
            }
            return;
        }
        LogUtils.iTag(this.TAG, "onStart===============");
        this.voicePlayTimeCount = TIMEOUT_SECOND;
        // The Wi-Fi config also starts after a Bluetooth start, but playVoiceIfReady plays nothing
        // in Bluetooth mode.
        if (this.isBle && !startBleConnection(300L)) {
            return;
        }
        startWifiConfig();
        this.timeoutHandler.postDelayed(this.wifiConfigCountdown, 500L);
        startCurrentTask();
        scheduleWifiQrBleFallback();
    }

    /**
     * P4P state and login events are handled on the main thread.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceStateCallbackToUiInterface(cb.getDid(), cb.getSid(), cb.getState())));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceLoginCallbackToUiInterface(cb.getDid(), cb.getFunction(), cb.getEx_function_1(), cb.getIccid())));
    }

    /**
     * The QR image is cleared only when no newer session has started in the meantime.
     */
    private void clearWifiConfigUi(WifiConfigSession session) {
        if (playingWifiConfigSession == session) {
            session.voicePlayer.stop();
            playingWifiConfigSession = null;
        }
        if (this.wifiConfigSession == null) {
            this.createQRImageUrlData.setValue(null);
        }
    }

    /**
     * Clears the live session first, so every queued step and callback of it quits. It then stops
     * the native config on the config thread and clears the UI on the main thread.
     */
    private synchronized void stopWifiConfig() {
        final WifiConfigSession session = this.wifiConfigSession;
        if (session == null) {
            return;
        }
        this.wifiConfigSession = null;
        WIFI_CONFIG_EXECUTOR.execute(() -> stopNativeWifiConfig(session));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearWifiConfigUi(session);
        } else {
            this.wifiConfigHandler.post(() -> clearWifiConfigUi(session));
        }
    }

    /**
     * Only the session still registered natively is stopped, so a late stop from an old session
     * cannot stop a newer one.
     */
    private static void stopNativeWifiConfig(WifiConfigSession session) {
        if (nativeWifiConfigSession != session) {
            return;
        }
        nativeWifiConfigSession = null;
        WiFiDirectConfig.unregisterUBICListener(session);
        WiFiDirectConfig.StopConfig();
    }

    /**
     * Stops the client, V1 advertising, the Wi-Fi config, the countdown and the timeout while the
     * page is hidden. onStart starts them again, with the timeout back at a full 180 s.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.iTag(this.TAG, "onStop==================");
        cancelWifiQrBleFallback(true);
        if (isV1Ble()) {
            this.v1Session.stop();
            this.myBleHandler.removeCallbacks(this.mStartBleScanRunnable);
            BleManager.stopAdvertising();
        }
        Device device = this.currDevice;
        if (device != null && !this.connectionReleasedForSimSettings) {
            device.stopClient();
        }
        stopWifiConfig();
        this.timeoutHandler.removeCallbacks(this.wifiConfigCountdown);
        this.timeoutHandler.removeCallbacks(this.mTimeoutRunnable);
    }

    /**
     * Stops every loop and timer: the Wi-Fi info query, the fallback and its probe session, V1
     * advertising, all messages on the retry, setup, timeout and Bluetooth handlers, and the Wi-Fi
     * config. The tracker result is not touched.
     */
    public void stopAllRunningTask() {
        cancelWifiFailureInfoQuery();
        this.sentWifiInfo = null;
        cancelWifiQrBleFallback(true);
        this.v1Session.stop();
        this.addRequestRetryHandler.removeCallbacksAndMessages(null);
        this.setInfoP4PHandler.removeCallbacksAndMessages(null);
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.myBleHandler.removeCallbacksAndMessages(null);
        if (this.isBle) {
            BleManager.stopAdvertising();
        }
        stopWifiConfig();
    }

    /**
     * V1 bind packet. Byte 0 is the step, byte 1 is 1, bytes 2 to 7 hold the 6-character UID
     * prefix, bytes 8 and 9 hold the zone, and the token follows. A 5-byte token gives 15 bytes.
     * Any exception, such as a missing token or a short prefix, returns null, which
     * sendAdvertising skips.
     */
    private byte[] startAvBind() {
        try {
            byte[] tempbuffer = this.addDeviceTempToken.getBytes();
            byte[] sendbuffer = new byte[tempbuffer.length + 10];
            sendbuffer[0] = (byte) this.currSend;
            sendbuffer[1] = 1;
            System.arraycopy(this.v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, sendbuffer, 2, 6);
            sendbuffer[8] = (byte) this.localInfo.getZoneId();
            sendbuffer[9] = (byte) this.localInfo.getZoneId();
            System.arraycopy(tempbuffer, 0, sendbuffer, 10, tempbuffer.length);
            return sendbuffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 8-byte V1 query packet: the step F8, then 1, then the UID prefix.
     */
    private byte[] queryAvBind() {
        byte[] sendbuffer;
        try {
            sendbuffer = new byte[8];
            sendbuffer[0] = (byte) BleManager.PREFIX_SEND_F8;
            sendbuffer[1] = 1;
            System.arraycopy(this.v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, sendbuffer, 2, 6);
        } catch (Exception e) {
            e.printStackTrace();
            sendbuffer = null;
        }
        return sendbuffer;
    }

    /**
     * Same 8-byte layout, with step FB.
     */
    private byte[] resetBroadcastF1() {
        byte[] sendbuffer;
        try {
            sendbuffer = new byte[8];
            sendbuffer[0] = (byte) BleManager.PREFIX_SEND_FB;
            sendbuffer[1] = 1;
            System.arraycopy(this.v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, sendbuffer, 2, 6);
        } catch (Exception e) {
            e.printStackTrace();
            sendbuffer = null;
        }
        return sendbuffer;
    }

    /**
     * Each packet takes the next sequence number, and a null key is sent as empty.
     */
    private byte[] getWifiKey() {
        return V1BroadcastSession.wifiPacket(this.v1Session.getUidPrefix(), BleManager.PREFIX_SEND_F4, this.seq++, this.segnum, this.ssidKey != null ? this.ssidKey : "");
    }

    private byte[] getSsid() {
        return V1BroadcastSession.wifiPacket(this.v1Session.getUidPrefix(), BleManager.PREFIX_SEND_F2, this.seq++, this.segnum, this.ssidStr);
    }

    private void stopConnectAndResetBroadcast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.v1Handler.post(() -> stopConnectAndResetBroadcast());
            return;
        }
        this.currSend = BleManager.PREFIX_SEND_FB;
        sendAdvertising();
    }

    /**
     * Runs only on the main thread and only while the V1 session is active. It builds the packet
     * for the current step and hands it to the session. A payload the session rejects with
     * IllegalArgumentException fails the flow with 608.
     */
    private void sendAdvertising() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.v1Handler.post(() -> sendAdvertising());
        } else if (this.isActivityRunning && isV1Ble() && this.v1Session.isActive()) {
            LogUtils.dTag(this.TAG, "==============sendAdvertising==============currSend=" + Integer.toHexString(this.currSend));
            try {
                byte[] data = new byte[0];
                int step = this.currSend;
                if (step == BleManager.PREFIX_SEND_F2) {
                    data = getSsid();
                    if (data == null) {
                        return;
                    }
                    LogUtils.dTag(this.TAG, "sendAdvertising f3 发送SSID:" + AppCommonConvertUtils.bytes2HexString(data));
                } else if (step == BleManager.PREFIX_SEND_F4) {
                    data = getWifiKey();
                    LogUtils.dTag(this.TAG, "sendAdvertising f4 发送密码, length=" + (data == null ? 0 : data.length));
                } else if (step == BleManager.PREFIX_SEND_F6 || step == BleManager.PREFIX_SEND_FA) {
                    data = startAvBind();
                    LogUtils.dTag(this.TAG, "sendAdvertising f6 开始绑定:" + AppCommonConvertUtils.bytes2HexString(data));
                } else if (step == BleManager.PREFIX_SEND_F8) {
                    data = queryAvBind();
                    LogUtils.dTag(this.TAG, "sendAdvertising f8 查询绑定:" + AppCommonConvertUtils.bytes2HexString(data));
                } else if (step == BleManager.PREFIX_SEND_FB) {
                    data = resetBroadcastF1();
                    LogUtils.dTag(this.TAG, "sendAdvertising fb 重置到F1:" + AppCommonConvertUtils.bytes2HexString(data));
                }
                if (data != null && data.length > 0) {
                    this.v1Session.send(data);
                }
            } catch (IllegalArgumentException e) {
                doGotoFailPageAndReport(608, e.getMessage(), "ble invalid payload");
            }
        }
    }

    /**
     * Delivered on a background thread. It applies to a GATT device, or to none yet, when the
     * device's UID contains the event's UID or either UID is null. On 4G, statuses of 0 or less
     * and status 2 are ignored, and others are saved as sim_error_code. On Wi-Fi, any non-zero
     * status stops scanning and server polling. In both cases checkBleFailedState only saves a
     * code.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleDeviceStateEvent(BleDeviceStateEvent event) {
        if (!this.isActivityRunning || !this.isBle) {
            return;
        }
        Device device = this.currDevice;
        if ((device == null || device.bleType == Device.BLE_TYPE_GATT) && (device == null || device.getUid() == null || event.getUid() == null || this.currDevice.getUid().contains(event.getUid()))) {
            int status = event.getStatus();
            LogUtils.dTag(this.TAG, "onStatusEvent : " + event.toString());
            if (this.is4G) {
                if (status <= 0 || status == 2) {
                    return;
                }
                Device device2 = this.currDevice;
                if (device2 != null) {
                    device2.deviceInfo.sim_error_code = status;
                    checkBleFailedState(status, event.getUid());
                }
            } else if (status != 0) {
                BleManager.stopScanBle();
                this.addRequestRetryHandler.removeCallbacksAndMessages(null);
                checkBleFailedState(status, event.getUid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceV2StateEvent(BleDeviceStateEvent_V2 event) {
    }

    /**
     * Delivered on a background thread. It cancels the pending bind-result check. A failure with
     * local code 3 carries a server code, mapped as elsewhere. On Wi-Fi, local codes 12 and 13
     * first query the device's Wi-Fi info on the main thread, and other positive local codes fail
     * at once. Non-failures do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattBindResultEvent(BleGattBindEvent event) {
        if (this.isActivityRunning && event != null) {
            LogUtils.iTag(this.TAG, "onBleGattBindResultEvent : " + event.toString());
            if (this.setInfoP4PHandler.hasMessages(HANDLER_GET_GATT_BIND_RESULT)) {
                this.setInfoP4PHandler.removeMessages(HANDLER_GET_GATT_BIND_RESULT);
            }
            if (event.resultCode != 0 && event.resultCode == -1 && event.localErrCode == 3) {
                int errCode = event.serErrCode;
                if (30011 == errCode) {
                    errCode = 811;
                } else if (10015 == errCode) {
                    errCode = 816;
                }
                failedAddFromServerApi(errCode, "设备端返回的绑定服务端错误码" + event.serErrCode, false);
            } else if (event.resultCode == -1 && event.localErrCode > 0 && event.localErrCode != 3) {
                if (!this.is4G && (event.localErrCode == 12 || event.localErrCode == 13)) {
                    this.connectReportHandler.post(() -> queryWifiFailureInfoOrFail(event.localErrCode));
                } else {
                    bleBindFailed(event.localErrCode);
                }
            }
        }
    }

    /**
     * A completed connect without a full UID asks for device info in 500 ms. A connect or service
     * failure saves 608 and reconnects in 3 s, unless a reconnect is already queued.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        if (this.isActivityRunning && this.isBle) {
            LogUtils.dTag(this.TAG, "onBleGattStateEvent : " + event.toString());
            int gattConnectState = event.getGattConnectState();
            if (gattConnectState >= 0) {
                if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {
                    if (this.selectUidStr == null || this.selectUidStr.length() <= 6) {
                        setBleMessage(BLE_HANDLER_GET_DEV_INFO, 500L);
                    }
                } else if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {
                    this.uplogErrorCodeGuide = 608;
                    saveUpdateLog(608, "蓝牙连接失败");
                    if (!this.myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
                        this.myBleHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, 3000L);
                    }
                }
            }
        }
    }

    /**
     * The event's UID must contain the current one, so a short prefix is upgraded to the full UID.
     * The UID and ICCID are stored, and the SN lookup runs only for the first such event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        if (this.isActivityRunning && event != null && event.getUid() != null && event.getUid().contains(this.selectUidStr)) {
            this.selectUidStr = event.getUid();
            LocalDeviceDataStore.saveBleIdentity(getApplication(), event.getUid(), event.getIccid());
            LogUtils.iTag(this.TAG, "on GetDeviceInfoEvent  得到完整camera uid: " + event.getUid());
            if (!this.isFinishGetUid) {
                this.isFinishGetUid = true;
                getSnInfo(null, this.selectUidStr);
            }
        }
    }

    /**
     * Accepted only while a Wi-Fi info query is waiting and the GATT session is the one the
     * credentials went to. The device's reply is compared with what was sent, and the bind failure
     * is reported together with that comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleWifiInfoDataEvent(BleWifiInfoDataEvent event) {
        if (event != null) {
            LogUtils.dTag(this.TAG, "接收onBleWifiInfoDataEvent=" + event.toString());
        }
        final WifiFailureInfoRequest request = this.pendingWifiInfoQuery;
        if (request != null && this.isActivityRunning && !this.connectionReleasedForSimSettings && !connectTracker().hasResult() && BleManager.getReadyGattSessionId(this.selectUidStr) == request.getSessionId()) {
            LogUtils.dTag(this.TAG, "Wi-Fi 最初下发信息=" + request.toString());
            finishWifiFailureInfoQuery(request, request.compare(event, this.pendingWifiInfoError));
        }
    }

    /**
     * Handles Wi-Fi GATT bind failures 12 and 13. When the advertisement says the device can
     * report Wi-Fi info and credentials were sent on the current session, it pauses the bind loops
     * and the overall timeout and asks the device, giving it 3 s. In every other case the failure
     * is reported at once.
     */
    private void queryWifiFailureInfoOrFail(final int errorCode) {
        if (!this.isActivityRunning || this.connectionReleasedForSimSettings || connectTracker().hasResult() || this.pendingWifiInfoQuery != null) {
            return;
        }
        final WifiFailureInfoRequest request = this.sentWifiInfo;
        Device advertisement = BleManager.getBleDeviceFromList(this.selectUidStr);
        boolean deviceSupportsWifiInfo = advertisement != null && advertisement.deviceInfo != null && advertisement.deviceInfo.can_ble_wifi_info;
        LogUtils.dTag(this.TAG, "Wi-Fi 失败回查能力,error=" + errorCode + ",hasAdvertisement=" + (advertisement != null) + ",wifiInfoSupported=" + deviceSupportsWifiInfo + ",hasSubmittedWifi=" + (request != null));
        if (this.isBle && !this.is4G && this.currDevice != null && this.currDevice.bleType == Device.BLE_TYPE_GATT && deviceSupportsWifiInfo && request != null && BleManager.getReadyGattSessionId(this.selectUidStr) == request.getSessionId()) {
            this.pendingWifiInfoQuery = request;
            this.pendingWifiInfoError = errorCode;
            this.myBleHandler.removeCallbacksAndMessages(null);
            this.setInfoP4PHandler.removeCallbacksAndMessages(null);
            this.timeoutHandler.removeCallbacks(this.mTimeoutRunnable);
            this.wifiInfoQueryTimeout = () -> finishWifiFailureInfoQuery(request, null);
            this.connectReportHandler.postDelayed(this.wifiInfoQueryTimeout, 3000L);
            if (!BleGattModel.getInstance().startGetWifiInfo(request.getSessionId())) {
                finishWifiFailureInfoQuery(request, null);
                return;
            }
            return;
        }
        bleBindFailed(errorCode);
    }

    /**
     * The identity check lets only the first of the reply and the timeout finish the query. A null
     * comparison reports the failure without device Wi-Fi info.
     */
    private void finishWifiFailureInfoQuery(WifiFailureInfoRequest request, WifiFailureInfoRequest.Comparison comparison) {
        if (this.pendingWifiInfoQuery != request) {
            return;
        }
        int errorCode = this.pendingWifiInfoError;
        cancelWifiFailureInfoQuery();
        if (!this.isActivityRunning || this.connectionReleasedForSimSettings || connectTracker().hasResult()) {
            return;
        }
        if (comparison != null) {
            onWifiFailureInfoCompared(comparison);
        } else {
            LogUtils.dTag(this.TAG, "Wi-Fi 失败信息查询未取得有效结果,error=" + errorCode);
        }
        bleBindFailed(errorCode, comparison);
    }

    private void onWifiFailureInfoCompared(WifiFailureInfoRequest.Comparison comparison) {
        LogUtils.dTag(this.TAG, "Wi-Fi 失败信息比较=" + comparison);
    }

    /**
     * Clears the query and its timeout. With no query pending, it only nulls the fields.
     */
    private void cancelWifiFailureInfoQuery() {
        this.pendingWifiInfoQuery = null;
        if (this.wifiInfoQueryTimeout != null) {
            this.connectReportHandler.removeCallbacks(this.wifiInfoQueryTimeout);
        }
        this.wifiInfoQueryTimeout = null;
    }

    /**
     * V1 replies from scanning, delivered in order on the main thread. The session filters packets
     * for the current step. A payload equal to the last one handled is skipped; otherwise the step
     * advances and the next packet is advertised.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onScanResultEvent(BleResultEvent event) {
        if (this.isActivityRunning && this.isBle) {
            Device device = this.currDevice;
            if ((device == null || device.bleType != Device.BLE_TYPE_GATT) && event != null && this.v1Session.isActive()) {
                int type = event.getCallbackType();
                byte[] data = event.getResult();
                if (this.v1Session.accepts(this.currSend, type, data)) {
                    try {
                        String rawDataString = AppCommonConvertUtils.bytes2HexString(data);
                        if (!Arrays.equals(data, this.lastData)) {
                            LogUtils.dTag(this.TAG, "绑定返回 stepType=" + Integer.toHexString(type) + ",currSend=" + Integer.toHexString(this.currSend) + ",rawDataString=" + rawDataString);
                            this.lastData = data.clone();
                            perBle1Data(type, data);
                            sendAdvertising();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * These statuses only save a code for the timeout page. For 4G most cases apply only when the
     * event UID equals the device UID; a null uid, which the caller's filter lets through, counts
     * as a match.
     */
    private void checkBleFailedState(int status, String uid) {
        LogUtils.iTag(this.TAG, "checkBleState  status：" + status + ",event_uid：" + uid);
        if (this.is4G) {
            switch (status) {
                case 1:
                    if (uid == null || uid.equals(this.currDevice.getUid())) {
                        this.uplogErrorCodeGuide = 717;
                        saveUpdateLog(717, "设备故障");
                    }
                    return;
                case 6:
                    if (uid == null || uid.equals(this.currDevice.getUid())) {
                        this.uplogErrorCodeGuide = 702;
                        saveUpdateLog(702, "server初始化错误");
                    }
                    return;
                case 9:
                    this.uplogErrorCodeGuide = 704;
                    saveUpdateLog(704, "4G信号弱");
                    return;
                case 13:
                    if (uid == null || uid.equals(this.currDevice.getUid())) {
                        this.uplogErrorCodeGuide = 707;
                        saveUpdateLog(707, "设备未插SIM卡");
                    }
                    return;
                case 14:
                    if (uid == null || uid.equals(this.currDevice.getUid())) {
                        this.uplogErrorCodeGuide = 708;
                        saveUpdateLog(708, "主机丢失连接");
                    }
                    return;
                case 16:
                    this.uplogErrorCodeGuide = 710;
                    saveUpdateLog(710, "没有uid");
                    return;
                case 17:
                    if (uid == null || uid.equals(this.currDevice.getUid())) {
                        this.uplogErrorCodeGuide = 711;
                        saveUpdateLog(711, "测试uid");
                    }
                    return;
                default:
                    return;
            }
        } else {
            // For Wi-Fi the UID is not checked.
            switch (status) {
                case 1:
                    this.uplogErrorCodeGuide = 602;
                    saveUpdateLog(602, "没有uid");
                    return;
                case 2:
                    this.uplogErrorCodeGuide = 603;
                    saveUpdateLog(603, "测试uid");
                    return;
                case 3:
                    this.uplogErrorCodeGuide = 609;
                    saveUpdateLog(609, "主机丢失连接");
                    return;
                case 102:
                    this.uplogErrorCodeGuide = 721;
                    saveUpdateLog(721, "蓝牙扫描初始化失败");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Acts only for a GATT device with a completed connect.
     */
    public void setDeviceNoSleep() {
        if (TextUtils.isEmpty(this.selectUidStr) || !this.isBle) {
            LogUtils.dTag(this.TAG, "setApnInfoEsim  return,selectUidStr=" + this.selectUidStr + ",isBle=" + this.isBle);
            return;
        }
        if (this.currDevice != null && this.currDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleGattModel.getInstance().setDeviceNoSleep();
        }
    }

    /**
     * The listed statuses count as failures, so 2 gives true and 13 gives false.
     */
    public boolean is4GSimCardStatusOk(int status) {
        return (status == 1 || status == 6 || status == 7 || status == 8 || status == 9 || status == 10 || status == 13 || status == 14 || status == 15 || status == 16 || status == 17) ? false : true;
    }

    public boolean isWifi5G() {
        boolean isPhoneWifi5G = NetworkUtil.is5GHz(getApplication());
        LogUtils.dTag(this.TAG, "isWifiName5G  isPhoneWifi5G:" + isPhoneWifi5G);
        return isPhoneWifi5G;
    }

    /**
     * Replaces a queued message of the same kind, so only the newest delay counts.
     */
    public void setBleMessage(int what, long delayMills) {
        if (this.myBleHandler.hasMessages(what)) {
            this.myBleHandler.removeMessages(what);
        }
        if (delayMills == 0) {
            this.myBleHandler.sendEmptyMessage(what);
        } else {
            this.myBleHandler.sendEmptyMessageDelayed(what, delayMills);
        }
    }

    /**
     * postValue can be called from any thread. LiveData keeps only the last value posted before
     * the main thread delivers it.
     */
    public void setUiHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        this.uiHandlerData.postValue(message);
    }

    /**
     * Records the generated QR text in the tracker.
     */
    public void onQrCodeGenerated(String qrcode) {
        connectTracker().qrGenerated(qrcode, this.selectUidStr, !TextUtils.isEmpty(this.addDeviceTempToken));
    }

    /**
     * Records an empty QR, then fails with 814.
     */
    public void onQrCodeGenerationFailed() {
        onQrCodeGenerated("");
        doGotoFailPageAndReport(814, "二维码生成失败", "qr_generate_failed");
    }

    public void doGotoFailPageAndReport(int addDeviceCode, String reportMsg, String detailMsg) {
        doGotoFailPageAndReport(addDeviceCode, reportMsg, detailMsg, null);
    }

    /**
     * Only the first terminal report wins, and later calls only log. The winning call uploads the
     * failure log, with device Wi-Fi info when a comparison exists, and posts the plain message to
     * the page. In Bluetooth mode it stops the scan and advertising, and it always stops every
     * task.
     */
    private void doGotoFailPageAndReport(int addDeviceCode, String reportMsg, String detailMsg, WifiFailureInfoRequest.Comparison deviceWifiInfoComparison) {
        String userMsg;
        if (!reportConnectionResult("fail", detailMsg, addDeviceCode, reportMsg, deviceWifiInfoComparison)) {
            LogUtils.dTag(this.TAG, "[AddDeviceFailure] terminal_skip uid=" + this.selectUidStr + ",code=" + addDeviceCode + ",reason=" + detailMsg + ",isBle=" + this.isBle);
            return;
        }
        this.uplogErrorCodeGuide = addDeviceCode;
        if (deviceWifiInfoComparison != null) {
            userMsg = deviceWifiInfoComparison.appendDeviceWifiInfo(reportMsg);
        } else {
            userMsg = reportMsg;
        }
        updateLog(addDeviceCode, userMsg, this.is4G ? "4g" : "wifi", this.addDeviceTempToken, "F8");
        LogUtils.iTag(this.TAG, "[AddDeviceFailure] terminal_accepted uid=" + this.selectUidStr + ",code=" + addDeviceCode + ",reason=" + detailMsg + ",is4G=" + this.is4G + ",isBle=" + this.isBle + ",hasDeviceWifiInfo=" + (deviceWifiInfoComparison != null));
        this.gotoFailInfoPageData.postValue(reportMsg);
        if (this.isBle) {
            this.mRepository.stopBleScanAdvert();
        }
        stopAllRunningTask();
    }

    private void bleBindFailed(int error) {
        bleBindFailed(error, null);
    }

    /**
     * Only local codes 1 to 14 are reported, using the Wi-Fi mapping. A mapped code of 0 or less
     * reports nothing.
     */
    private void bleBindFailed(int error, WifiFailureInfoRequest.Comparison comparison) {
        if (error > 0 && error <= 14) {
            int code = BleManager.getBleBindErrorUploadCode(error, "wifi");
            String desc = BleManager.getBleBindErrorUploadString(error, "wifi");
            LogUtils.iTag(this.TAG, "ble Failed  upload_code：" + code + ",upload_detail:" + desc);
            if (code > 0) {
                this.uplogErrorCodeGuide = code;
                doGotoFailPageAndReport(code, desc, "ble bind fail", comparison);
            }
        }
    }

    /**
     * Text for local bind codes. 12, 13 and 14 each have their own text, 1 to 11 share one, and
     * all others give an empty string.
     */
    public String getBleErrorMsg(int code) {
        switch (code) {
            case 12:
                return getString(R.string.add_unable_to_find_the_corresponding_wifi);
            case 13:
                return getString(R.string.add_wifi_password_is_incorrect);
            case 14:
                return getString(R.string.comm_no_wifi);
            default:
                return (code <= 0 || code > 11) ? "" : getString(R.string.add_device_bind_fail_retry);
        }
    }

    /**
     * Uploads a failure log unless ReportManager's limit for this UID and code says no. An empty
     * UID is replaced with a placeholder only for that check, and the log itself carries
     * selectUidStr as it is. The extra info holds the bind type and the app and OS versions as
     * JSON.
     */
    private void updateLog(int errCode, String errDesc, String netType, String temp_token, String errEScop) {
        String uid = this.selectUidStr;
        if (TextUtils.isEmpty(uid)) {
            if (this.is4G) {
                uid = "4g_uid_null";
            } else {
                uid = "wifi_uid_null";
            }
        }
        if (!ReportManager.get().isCanReport(uid, errCode, System.currentTimeMillis())) {
            LogUtils.dTag(this.TAG, "[AddDeviceFailure] error_log_skip reason=rate_limit, uid=" + uid + ",code=" + errCode + ",scope=" + errEScop);
            return;
        }
        String bindType = "scan code";
        if (this.isBle) {
            bindType = "ble";
        }
        LogExtraInfo extraInfoBean = new LogExtraInfo();
        extraInfoBean.setBindType(bindType);
        extraInfoBean.setApp_version(String.format("%s%s/%s%s", getString(R.string.app_name), UbiaApplication.getVersionName(), "Android", Build.VERSION.RELEASE));
        String extraInfoJson = new GsonBuilder().disableHtmlEscaping().create().toJson(extraInfoBean);
        LogUtils.iTag(this.TAG, "[AddDeviceFailure] error_log_delegate uid=" + uid + ",code=" + errCode + ",netType=" + netType + ",scope=" + errEScop + ",debugSkipped=false");
        SetupUtil.updateBeanLog(new AddDevFailBean().setErrCode(errCode).setErr_desc(errDesc).setUid(this.selectUidStr).setNet_type_e(netType).setTemp_token(temp_token).setExtra_info(extraInfoJson).setTrack_id(UserManager.getInstance().getAddDeviceTrackId(this.selectUidStr)).setErr_scope_e(errEScop));
    }

    /**
     * Needs localInfo when a device exists.
     */
    public void submitTicket() {
        if (this.currDevice != null) {
            this.currDevice.submitTicket(this.localInfo.getZoneId(), "");
        }
    }

    /**
     * Queues the first poll in 5 s unless one is already queued, and restarts the 180 s timeout.
     * With a full UID it runs the SN lookup; otherwise it plays the scanning sound, except for
     * GATT. After 5 s it fails on a missing request id (814) or a token that is not 5 characters
     * long (816).
     */
    private void startCurrentTask() {
        if (!this.addRequestRetryHandler.hasMessages(ADD_HANDLER_REQURY)) {
            this.addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_REQURY, REQUEST_TIMEOUT_COUNT_TIME);
        }
        this.timeoutHandler.removeCallbacks(this.mTimeoutRunnable);
        this.timeoutHandler.postDelayed(this.mTimeoutRunnable, TIMEOUT_SECOND * 1000L);
        if (this.selectUidStr != null && this.selectUidStr.length() > 6) {
            this.isFinishGetUid = true;
            getSnInfo(null, this.selectUidStr);
        } else {
            this.isFinishGetUid = false;
            LogUtils.iTag(this.TAG, "onStart isBle=" + this.isBle + ",selectUidStr=" + this.selectUidStr);
            if (this.isBle) {
                Device device = this.currDevice;
                if (device == null || device.bleType != Device.BLE_TYPE_GATT) {
                    SoundPoolUtil.getInstance().playDelay(getApplication(), SoundPoolUtil.SOUND_add7_dev_scanning10);
                }
            } else {
                SoundPoolUtil.getInstance().playDelay(getApplication(), SoundPoolUtil.SOUND_add7_dev_scanning10);
            }
        }
        if (TextUtils.isEmpty(this.addDeviceRequestId)) {
            this.timeoutHandler.postDelayed(() -> failedAddFromServerApi(814, "RequestId参数缺失", false), 5000L);
        }
        if (this.addDeviceTempToken == null || this.addDeviceTempToken.length() != 5) {
            this.timeoutHandler.postDelayed(() -> failedAddFromServerApi(816, "TempToken参数异常：" + this.addDeviceTempToken, false), 5000L);
        }
    }

    /**
     * Eligibility is decided once: a Wi-Fi QR flow with a full UID. The first check is fixed at 10
     * s after the first call, and later onStart calls wait only for what remains. For example,
     * stopped at 4 s and restarted at 6 s, the check runs 4 s later. A Bluetooth scan starts if
     * Bluetooth can be used.
     */
    private void scheduleWifiQrBleFallback() {
        if (!this.wifiQrBleEntryChecked) {
            this.wifiQrBleEntryChecked = true;
            this.wifiQrBleEntryEligible = !this.is4G && !this.isBle && !TextUtils.isEmpty(this.selectUidStr) && this.selectUidStr.length() > 6;
            this.wifiQrBleStartAt = SystemClock.elapsedRealtime() + WIFI_QR_BLE_DELAY_MS;
            LogUtils.iTag(this.TAG, "wifiQrBle schedule uid=" + this.selectUidStr + ",is4G=" + this.is4G + ",entryBle=" + this.isBle + ",eligible=" + this.wifiQrBleEntryEligible + ",delayMs=" + WIFI_QR_BLE_DELAY_MS + ",recentMs=" + WIFI_QR_BLE_RECENT_MS);
        }
        if (this.wifiQrBleEntryEligible && !this.isBle && !this.is4G && !connectTracker().hasResult()) {
            if (canProbeWifiQrBle()) {
                this.mRepository.startScanBleCheck();
            }
            this.timeoutHandler.removeCallbacks(this.wifiQrBleFallbackRunnable);
            this.timeoutHandler.postDelayed(this.wifiQrBleFallbackRunnable, Math.max(0L, this.wifiQrBleStartAt - SystemClock.elapsedRealtime()));
        }
    }

    /**
     * On Android 12 and later, both the scan and connect permissions are needed. The adapter must
     * also exist and be turned on.
     */
    private boolean canProbeWifiQrBle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(getApplication(), "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplication(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Checks every 500 ms whether to move the QR flow to Bluetooth, and cancels itself when the
     * flow has changed or ended. The broadcast must have been seen within 30 s. A GATT device with
     * a ready session switches at once without a reset; otherwise a probe connect starts, at most
     * once every 10 s. An unbound V1 device switches, and a bound one does not.
     */
    private void checkWifiQrBleFallback() {
        if (!this.wifiQrBleEntryEligible || this.is4G || this.isBle || !this.isActivityRunning || this.connectionReleasedForSimSettings || this.isConnected || this.isDeviceExistAndPwOk || connectTracker().hasResult()) {
            cancelWifiQrBleFallback(true);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long scannedAt = BleManager.getBluetoothDeviceScanTime(this.selectUidStr);
        Device bleDevice = BleManager.getBleDeviceFromList(this.selectUidStr);
        long scanAgeMs = scannedAt > 0 ? now - scannedAt : -1;
        if (!canProbeWifiQrBle()) {
            logWifiQrBleDecision("bluetooth_unavailable", bleDevice, scanAgeMs);
        } else if (bleDevice == null || scannedAt <= 0 || scanAgeMs < 0 || scanAgeMs > WIFI_QR_BLE_RECENT_MS) {
            logWifiQrBleDecision("waiting_recent_broadcast", bleDevice, scanAgeMs);
        } else if (bleDevice.bleType == Device.BLE_TYPE_GATT) {
            if (BleManager.getReadyGattSessionId(this.selectUidStr) >= 0) {
                logWifiQrBleDecision("v2_ready_switch", bleDevice, scanAgeMs);
                startScanChangeBle(bleDevice, false);
                return;
            }
            BluetoothDevice bluetoothDevice = BleManager.getBluetoothDevice(this.selectUidStr);
            if (bluetoothDevice != null && now >= this.wifiQrBleNextConnectAt && !BleGattModel.getInstance().isConnectingToDevice(bluetoothDevice)) {
                this.wifiQrBleNextConnectAt = now + WIFI_QR_BLE_DELAY_MS;
                LogUtils.iTag(this.TAG, "wifiQrBle connect uid=" + this.selectUidStr + ",bleType=" + bleDevice.bleType + ",bindStatus=" + bleDevice.deviceInfo.bind_status + ",broadcastAgeMs=" + scanAgeMs);
                this.wifiQrBleProbeSessionId = BleManager.connectGattDeviceSession(this.selectUidStr, 0);
            }
            logWifiQrBleDecision("v2_waiting_connection", bleDevice, scanAgeMs);
        } else if (bleDevice.deviceInfo.bind_status == 0) {
            logWifiQrBleDecision("v1_unbound_switch", bleDevice, scanAgeMs);
            startScanChangeBle(bleDevice, false);
            return;
        } else {
            logWifiQrBleDecision("v1_already_bound", bleDevice, scanAgeMs);
        }
        this.timeoutHandler.postDelayed(this.wifiQrBleFallbackRunnable, 500);
    }

    /**
     * Logs only when the decision, Bluetooth type or bind status differs from the last one logged.
     */
    private void logWifiQrBleDecision(String decision, Device device, long scanAgeMs) {
        int bleType = device == null ? -1 : device.bleType;
        int bindStatus = device == null ? -1 : device.deviceInfo.bind_status;
        String signature = decision + ":" + bleType + ":" + bindStatus;
        if (signature.equals(this.wifiQrBleLastDecision)) {
            return;
        }
        this.wifiQrBleLastDecision = signature;
        LogUtils.iTag(this.TAG, "wifiQrBle decision=" + decision + ",uid=" + this.selectUidStr + ",bleType=" + bleType + ",bindStatus=" + bindStatus + ",broadcastAgeMs=" + scanAgeMs);
    }

    /**
     * In Bluetooth mode the probe session is not released, only forgotten.
     */
    private void cancelWifiQrBleFallback(boolean releaseProbeSession) {
        this.timeoutHandler.removeCallbacks(this.wifiQrBleFallbackRunnable);
        if (releaseProbeSession && !this.isBle) {
            BleManager.releaseGattSession(this.wifiQrBleProbeSessionId);
        }
        this.wifiQrBleProbeSessionId = 0;
    }

    /**
     * Resets the counters. For V1 it starts the session with the UID, picks the first step and
     * clears the packet state, and if the UID gives no valid session it fails with 721 on 4G or
     * 608 otherwise. It then starts a scan and runs the first Bluetooth step after the delay. It
     * returns false only for that V1 failure.
     */
    private boolean startBleConnection(long firstStepDelayMillis) {
        this.bleBindCount = 0;
        this.gattConnectCount = 0;
        if (isV1Ble()) {
            this.v1Session.start(!TextUtils.isEmpty(this.selectUidStr) ? this.selectUidStr : this.currDevice.getUid());
            initBleData();
            this.lastData = null;
            this.ssidSeg = null;
            this.keySeg = null;
            this.segnum = 0;
            this.seq = 0;
            if (!this.v1Session.isActive()) {
                doGotoFailPageAndReport(this.is4G ? 721 : 608, "V1蓝牙目标UID无效", "ble invalid uid");
                return false;
            }
            BleManager.currUidPrefix = this.v1Session.getUidPrefix();
            LogUtils.iTag(this.TAG, "startBleConnection V1 uid=" + this.selectUidStr + ",uidPrefix=" + this.v1Session.getUidPrefix() + ",currSend=" + Integer.toHexString(this.currSend) + ",is4G=" + this.is4G + ",scanToBle=" + this.isScanToBleAdd + ",delayMs=" + firstStepDelayMillis + ",hasSsid=" + (!TextUtils.isEmpty(this.ssidStr)) + ",hasToken=" + (!TextUtils.isEmpty(this.addDeviceTempToken)));
        }
        this.mRepository.startScanBleCheck();
        this.myBleHandler.removeCallbacks(this.mStartBleScanRunnable);
        this.myBleHandler.postDelayed(this.mStartBleScanRunnable, firstStepDelayMillis);
        return true;
    }

    /**
     * A 4G device type starts at FA, and others start at the SSID step F2.
     */
    public void initBleData() {
        Device device;
        if (this.isBle && (device = this.currDevice) != null) {
            if (DeviceUtil.is4GDevice(device.deviceInfo.deviceType)) {
                this.currSend = BleManager.PREFIX_SEND_FA;
            } else {
                this.currSend = BleManager.PREFIX_SEND_F2;
            }
        } else {
            LogUtils.eTag(this.TAG, "initBleData failed currDevice = null or info ==null");
        }
    }

    private boolean isV1Ble() {
        return this.isBle && this.currDevice != null && this.currDevice.bleType != Device.BLE_TYPE_GATT;
    }

    /**
     * Builds the payload: a length character (byte count + 48) followed by the SSID, and the same
     * for the key. Then come the port as 4 hex digits and the address as 8, both in network byte
     * order, and then the zone and token. Example: SSID "Home" and key "12345678" begin
     * "4Home812345678". A null SSID or key gives "".
     */
    private String getSendData(String ssid, String wifiKey, int type, short port, int ip) {
        if (ssid == null || wifiKey == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            String temp = new String(ssid.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            int wifilen = temp.getBytes().length;
            int wifikeylen = wifiKey.getBytes(StandardCharsets.UTF_8).length;
            builder.append((char) (wifilen + 48));
            builder.append(temp);
            builder.append((char) (wifikeylen + 48));
            builder.append(wifiKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String wifixx = String.format("%s%04x%08x", builder.toString(), Short.valueOf(ByteUtil.htons(port)), Integer.valueOf(ByteUtil.htonl(ip)));
        if (this.addDeviceTempToken != null && this.localInfo != null) {
            try {
                StringBuilder suffixBuilder = new StringBuilder();
                int zoneid = this.localInfo.getZoneId();
                // For the QR (type 1), the low 4 bits of the zone plus 48 come first, then the
                // whole token, so zone 8 gives '8'.
                if (type == 1) {
                    suffixBuilder.append((char) ((zoneid & 15) + 48));
                    suffixBuilder.append(this.addDeviceTempToken);
                } else {
                    // For voice (type 2), the first token character's code is mapped to a
                    // nibble, which is packed with the zone into one character as
                    // (zoneid << 4) | nibble. The rest of the token follows.
                    String header = this.addDeviceTempToken.substring(0, 1);
                    int h1 = header.charAt(0);
                    int h2 = h1 >= 97 ? h1 - 87 : h1 - 48;
                    suffixBuilder.append((char) ((zoneid << 4) | (h2 & 15)));
                    suffixBuilder.append(this.addDeviceTempToken.substring(1));
                }
                wifixx = wifixx + suffixBuilder.toString();
                // The QR text then gets a "4" and the CRC32 of everything before it, computed
                // before the "4" is added.
                if (type == 1) {
                    byte[] tokenbyte = wifixx.getBytes(StandardCharsets.UTF_8);
                    wifixx = wifixx + "4";
                    wifixx = wifixx + AppCommonConvertUtils.calculateCRC32Check(tokenbyte);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.dTag(this.TAG, "(1二维码 2声波)=" + type + ",getSendData 生成内容2 length=" + wifixx.length());
        return wifixx;
    }
}
