/*
 * Runs one attempt to add a relay device along one of two paths chosen by isBle: over BLE GATT it
 * gets the full uid, sends Wi-Fi or 4G bind data and waits for the bind result; in scan-code mode
 * it polls the server with the request id. Either path can also log in over P4P with rotating
 * default passwords, register the device with the server, configure the relay with the returned
 * token and finish on the device's IO control replies. Steps are queued on three message handlers
 * plus a main-looper progress ticker that fails the attempt after about 178 seconds. Success and
 * failure pass through a lazily created tracker and take effect only when its finish call accepts
 * them; most callbacks stop once it has a result. initConnectData must run before onStart,
 * localInfo and setArea before the server steps, and onCreate and registerRxBus wire the EventBus
 * and RxBus events that onDestroy unregisters.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.device.R;
import cn.sylato.device.bean.TempLocalToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.RelayDeviceListLoader;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.BleSendWifiEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.SettingUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import voice.encoder.VoicePlayer;

public class AddevConnectRelayBleViewModel extends BaseAbViewModel<DeviceRepository>
        implements IRegisterUBIAListener {
    /**
     * The tag carries this instance's hash in hex, so log lines from two live instances can be
     * told apart.
     */
    private final String TAG = ("ConnectRelayVM@" + Integer.toHexString(this.hashCode()));
    public Device currDevice;// 当前连接的设备
    public MutableLiveData<Integer> uiHandlerMessage = new MutableLiveData<>();
    public static final int P4P_HANDLER_GET_TOKEN = 8;//延迟添加设备到服务端，获取中继token
    public static final int P4P_HANDLER_RECONNECT = 6;//重新连接p4p

    public static final int ADD_SERVER_HANDLER_CONTINUE = 0; //配网完查询结果
    public static final int ADD_SERVER_HANDLER_FINISH = 1; //配网任务完成
    public static final int ADD_SERVER_HANDLER_TIMEOUT = 2; //连接中线程,超时

    /**
     * Shares the value 8 with P4P_HANDLER_GET_TOKEN without conflict: this code is posted only to
     * myBleHandler and the other only to setInfoP4PHandler, and each handler has its own queue.
     */
    public static final int BLE_HANDLER_CONNECTING = 8;

    /**
     * Posted through uiHandlerMessage by queryAddDevice when a poll fails on the network late in
     * the countdown; the observer decides what to show.
     */
    public static final int DIALOG_NET_FAILED = 6;

    public static final int HANDLER_BLE_GET_DEV_INFO = 13;// 蓝牙获取设备信息
    public static final int HANDLER_BLE_BINDING = 15;  // 开始绑定  直到蓝牙返回结果
    /**
     * Counts startGattBind ticks; initConnectData resets it to zero.
     */
    public int bleBindCount = 0;
    public final long GATT_CONNECT_TIME3000 = 3000;//3s
    public final long GATT_CONNECT_TIME2000 = 2000;//2s
    public final long GATT_CONNECT_TIME1000 = 1000;//1s
    public final long GATT_CONNECT_TIME500 = 500;//0.5s
    public MutableLiveData<Boolean> gotoSetupData = new MutableLiveData<>();//进入配网 绑定 页面
    public MutableLiveData<Integer> processcountData = new MutableLiveData<>();//连接进度
    public MutableLiveData<Boolean> checkBle4GP4pData = new MutableLiveData<>();
    public MutableLiveData<Boolean> goTimeOutPage = new MutableLiveData<>();//连接超时
    public MutableLiveData<String> gotoFailPageData = new MutableLiveData<>();//连接失败
    public MutableLiveData<String> congratulationsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoAddCameraWifi = new MutableLiveData<>();//继续添加设备
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showConnectDialogData = new MutableLiveData<>();
    public MutableLiveData<TempLocalToken> mTempTokenData = new MutableLiveData<>();
    public VoicePlayer player;
    /**
     * The code treats a value longer than six characters as a complete uid and a shorter one as a
     * partial uid from BLE, which onGetDeviceInfoEvent widens; initConnectData's device choice,
     * loadMyCameraListFromWebServer and server replies can also replace it.
     */
    public String selectUidStr = "";
    public DeviceInfo mDevInfo;
    public int currSend = 242;
    public LocalInfo localInfo;

    /**
     * Copied from the BLE device in initConnectData; it picks the tracker's network label and the
     * form of the BLE info request.
     */
    public boolean is4G = false;// 4G设备
    /**
     * Polling budget in seconds for queryAddDevice: each ADD_SERVER_HANDLER_CONTINUE tick takes 5
     * off, so from 180 the chain stops on the 36th tick; queryAddDevice also reads it to choose
     * between retrying and showing DIALOG_NET_FAILED.
     */
    public int timeOut = 180;
    /**
     * 5000 ms between server polls; startCurrentTask also derives its progress step from it, 5000
     * / 50 * 18 = 1800 ms per percent.
     */
    public final long REQUEST_TIMEOUT_COUNT_TIME = 1000 * 5;// 处理中 间隔时间
    public int pmn;
    public int pkg;
    private int familyId;
    public int faceDirection = -1;
    public int bellCount = 0;
    public int useKuid;

    public String wifiKey;// WiFi 密码
    public WifiAdmin wifiAdmin;
    public String ssidName;
    public String scanResultString;//扫描二维码数据
    /**
     * Random 16-character password from initP4PPasswordMD5; it is sent to the server as login_pwd,
     * stored in the local database and pushed to the device in setupRelayDevice, so one value is
     * shared by all three.
     */
    public String passwordMD5;
    public String apnInfo;
    public String apn;
    public String devName;
    public String issues;
    public String suffix;

    public DeviceDB deviceDB;
    private String country;
    public AddDevFailBean saveAddDevFailBean;
    public String tip;

    /**
     * Filled from zj_token by the five-argument addDeviceToServerDelay and passed to the device by
     * setupRelayDevice; connectRelay clears it before each P4P start.
     */
    public String boxToken;
    /**
     * Its first five characters are the bind token sent over BLE, and whether it is empty is
     * passed to the tracker on start and on each finish.
     */
    public String addDeviceTempToken;
    /**
     * queryAddDevice polls the server with this id, and the poll handler skips the query while it
     * is null.
     */
    public String addDeviceRequestId;

    public int maxSetupCount = 6;
    public int setupCount = 0;

    /**
     * Only connectTracker() assigns it; most callbacks check hasResult() on it to ignore events
     * once the attempt is decided.
     */
    private AddDeviceConnectTracker connectTracker;
    public int alexa_is_bound;//alexa是否授权，1：是，  0：否
    public int alexa_service;

    public String defaultPwdA = "admin";
    public String defaultPwdB = "iotCam31";
    /**
     * Password tried for the P4P login. retryConnectP4P rotates it between defaultPwdA and
     * defaultPwdB; when it is null or empty, reConnect falls back to defaultPwdB and connectRelay
     * to defaultPwdA.
     */
    public String defaultPwd = "";
    public String bleData;
    /**
     * Percent shown through processcountData; processConnecting gates the ticking runnable and is
     * cleared by cancelTimeoutTimer and onProgressTimeout.
     */
    public int processCount = 0;
    public boolean processConnecting = true;
    private Runnable progressRunnable;
    /**
     * Bound to the main looper explicitly, while the three message handlers use the looper of the
     * thread that constructs this view model.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of GATT reconnects queued by reconnectBleGatt, capped by MAX_SET_GATT_COUNT; onStart
     * resets it.
     */
    public int connectGattCount = 0;
    /**
     * Chooses the BLE flow with GATT binding over the scan-code flow with server polling; the P4P
     * and failure code serves both.
     */
    public boolean isBle = true;
    public boolean isLineConnectNoWifi;
    /**
     * Makes setupRelayDevice call updateBoxDevice instead of addBoxDevice when writing the local
     * database.
     */
    public boolean isReplaceSetup;
    public boolean isRelay = false;
    public String bindUidStr;
    public String bindIccidStr;
    public String titleIM = "";

    /**
     * Rebuilt from each command 35 reply; loadMyCameraListFromWebServer matches server entries to
     * it by uid to choose currDevice.
     */
    public List<Device> relayDeviceList = new ArrayList<>();
    /**
     * Selects the zj_type sent by the five-argument addDeviceToServerDelay: zj_camera when true,
     * zj_router otherwise.
     */
    public boolean isRelayCamera =false;
    private DeviceRepository mRepository;

    public boolean isNeedConnectP4PAfterBleUid = false;
    /**
     * Set by onSetBleWifiPwDataEvent; once true, each startGattBind tick asks for the bind result
     * instead of resending the SSID and password.
     */
    public boolean isSettingWifiFinish = false;
    /**
     * Its onCreate, onStart, onResume, onPause, onStop and onDestroy are called from the matching
     * methods of this view model.
     */
    public RelayBleConnectViewModel mBleConnectVM;
    public int MAX_SET_GATT_COUNT = 5;
    /**
     * Last error code chosen for the fail page and the upload; updateLog, bleBindFailed,
     * failedAddFromServerApi and onProgressTimeout each overwrite it.
     */
    public int uplogErrorCodeGuide = 0;

    /**
     * Drives the server side of the add. CONTINUE ticks form a poll chain: each tick spends 5
     * seconds of timeOut and calls queryAddDevice, which queues the next tick while the server
     * reports status 0. FINISH runs 50 ms after a command 43 reply and submits the full device
     * record.
     */
    private Handler sendInfoToServerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_SERVER_HANDLER_CONTINUE:
                    timeOut -= 5;
                    // The equality test stops the chain exactly when timeOut reaches zero; from
                    // 180 that is the 36th tick.
                    if (timeOut == 0) {
                        sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                    } else {
                        // Without a request id no query runs, and the chain ends too, because only
                        // queryAddDevice and onStart queue a tick.
                        if (addDeviceRequestId != null && sendInfoToServerHandler != null) {
                            queryAddDevice();
                        }
                    }
                    break;
                case ADD_SERVER_HANDLER_FINISH:
                    // The view password is set before addDeviceToServer, which sends passwordMD5
                    // as login_pwd, so the local record and the request carry the same value.
                    currDevice.deviceInfo.viewPassword = passwordMD5;
                    LogUtils.dTag(TAG, "sendInfoToServerHandler,set viewPassword=***");
                    addDeviceToServer();
                    break;
                case ADD_SERVER_HANDLER_TIMEOUT:
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    public AddevConnectRelayBleViewModel(@NonNull Application application, DeviceRepository mRepository) {
        super(application, mRepository);

        // Keeps its own repository reference for stopBleScan, stopBleScanAdvert and releaseBle.
        this.mRepository = mRepository;
        mBleConnectVM = new RelayBleConnectViewModel(application, mRepository);

    }

    /**
     * Runs the P4P path's delayed steps. GET_TOKEN registers the relay with the server, using the
     * country from setArea as location; RECONNECT restarts the client with the current defaultPwd.
     */
    private final Handler setInfoP4PHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case P4P_HANDLER_GET_TOKEN:
                    addDeviceToServerDelay(selectUidStr, devName, country, passwordMD5, String.valueOf(currDevice.deviceInfo.modelNum));
                    break;
                case P4P_HANDLER_RECONNECT://重连
                    reConnect();
                    break;
            }
            return false;
        }

    });


    /**
     * Runs the BLE GATT steps. CONNECTING opens the GATT link for GATT-type devices and then asks
     * for device info; GET_DEV_INFO and BINDING re-enter startGattGetDeviceInfo and startGattBind,
     * and startGattBind queues its own next BINDING, so binding repeats every 3 seconds until
     * stopAllRunningTask clears this handler.
     */
    private final Handler myBleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BLE_HANDLER_CONNECTING:
                    // A queued reconnect can fire after the page stopped or the attempt was
                    // decided; in both cases it is dropped.
                    if (!isActivityRunning || connectTracker().hasResult()) {
                        break;
                    }
                    if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {
                        BleManager.connectGattDevice(selectUidStr);
                    }
                    startGattGetDeviceInfo();
                    break;

                case HANDLER_BLE_BINDING: // 开始绑定  直到蓝牙返回结果
                    startGattBind();
                    break;
                case HANDLER_BLE_GET_DEV_INFO:
                    startGattGetDeviceInfo();
                    break;
                case 0:
                    if (isActivityRunning) {
                        connectTracker().hasResult();
                    }
                    break;
            }
            return false;
        }

    });


    /**
     * Set true when a state callback reports 3, 4 or 5; onStart clears it.
     */
    public boolean isConnected;// P4P 连接成功

    /**
     * 发送蓝牙处理消息，delayTime 为 0 时立即发送
     */
    public void setBleMessage(int what, long delayTime) {
        // At most one message per code stays pending, so the latest call wins: a BINDING queued
        // for 3000 ms and then requested again with 500 ms fires once, after 500 ms.
        if (myBleHandler.hasMessages(what)) {
            myBleHandler.removeMessages(what);
        }
        if (delayTime == 0) {
            myBleHandler.sendEmptyMessage(what);
        } else {
            myBleHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    public void initConnectData() {
        // Resets the retry counters and starts the password rotation at defaultPwdA, then picks
        // currDevice: the BLE manager's device in BLE mode, else a device kept in AddevConfig
        // whose uid contains selectUidStr, else a new one. Must run before onStart, whose runnable
        // and handlers dereference currDevice.
        retryCount = 0;
        setupCount = 0;
        bleBindCount = 0;
// 每次都是admin
        defaultPwd = defaultPwdA;
        if (BleManager.currDevice != null && isBle) {
            currDevice = BleManager.currDevice;
            currDevice.deviceInfo.owner = 1;
            currDevice.deviceInfo.viewPassword = defaultPwd;
            is4G = currDevice.deviceInfo.is4GDevice;
            LogUtils.dTag(TAG, "initConnectData set viewPassword=" + defaultPwd + ",is4G=" + is4G);
        } else {
            // 同一界面创建过
            if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr)
                    && AddevConfig.get().currDevice.getUid() != null
                    && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
                currDevice = AddevConfig.get().currDevice;
            } else {
                currDevice = new Device(getApplication(), selectUidStr, defaultPwd);
            }
        }
        currDevice.deviceInfo.owner = 1;
        if (devName != null) {
            if (devName.length() > 32) {
                currDevice.deviceInfo.nickName = devName.substring(0, 31);
            } else {
                currDevice.deviceInfo.nickName = devName;
            }
        } else {
            currDevice.deviceInfo.nickName = devName;
        }

        // Each call draws a fresh random password, so a second call replaces any value already
        // sent to the server or device.
        initP4PPasswordMD5();
        LogUtils.dTag(TAG, "initConnectData passwordMD5=***,devName=" + devName + ",defaultPwd=" + defaultPwd);
        // Creating the tracker here captures selectUidStr, is4G, isBle and the network type as
        // they stand after the device is chosen; later changes to these fields do not reach it.
        connectTracker();

        // If a GATT session for this uid is already open, the tracker learns that the BLE link is
        // up without waiting for a state event.
        if (isBle && currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {
            if (BleManager.getReadyGattSessionId(selectUidStr) >= 0) {
                connectTracker().markBleConnected();
            }
        }
    }

    private void initP4PPasswordMD5() {
        try {
            // Hashes the saved user name plus a SecureRandom long and keeps characters 8 to 23 of
            // the result, a 16-character password. If that throws, passwordMD5 keeps its earlier
            // value, and the fallback runs only while the field is empty; it leaves the field
            // empty when the generated string has 16 characters or fewer.
            passwordMD5 = MD5Util.string2MD5(getHelper().getConfig("USER_NAME")
                    + new SecureRandom().nextLong()).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(passwordMD5)) {
            String uuid = MD5Util.generateRandomMD5();
            if (uuid.length() > 16) {
                passwordMD5 = uuid.substring(0, 16);
            }
        }
    }

    private void loadMyCameraListFromWebServer() {
        // Fetches the account's device list on an IO thread and handles it on the main thread.
        // Only entries whose belong_uid equals selectUidStr are used: each is inserted into or
        // updated in the local database, and one whose uid matches an entry of relayDeviceList
        // becomes currDevice with the server's name.
        if (deviceDB == null) {
            deviceDB = new DeviceDB(getApplication());
        }
        final AddevConnectRelayBleViewModel free = this;
        RelayDeviceListLoader.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    try {
                        for (UbiaApiType_DeviceInfoV2 dev : devices) {
                            String device_uid = dev.device_uid;
                            String device_name = dev.device_name;
                            String device_pwd = dev.device_pwd;
                            String device_user = dev.device_user;
                            String location = dev.location;
                            Integer zone_id = dev.zone_id;
                            // Missing zone, address and model type become 0, "0" and 0L, so the
                            // conversions below always have a value.
                            if (zone_id == null) {
                                zone_id = 0;
                            }
                            String fam_id = dev.address_id;
                            if (fam_id == null) {
                                fam_id = "0";
                            }

                            Long model_dev_type = dev.model_dev_type;
                            if (model_dev_type == null) {
                                model_dev_type = 0L;
                            }

                            List<String> capabilities = dev.capabilities;
                            int geoPos = 0;
                            if (capabilities != null) {
                                for (String capability : capabilities) {
                                    if ("1_geo_pos".equals(capability)) {
                                        geoPos = 1;
                                        break;
                                    }
                                }
                            }
                            // A non-numeric address_id, or a model type beyond int range, throws
                            // here; the catch at the end then skips this entry and every later
                            // one.
                            int familyId = Integer.parseInt(fam_id);
                            int deviceTypeId = Math.toIntExact(model_dev_type);
                            Device self = new Device(free.getApplication());
                            self.setUid(device_uid);
                            self.deviceInfo.nickName = device_name;
                            self.deviceInfo.viewAccount = device_user;
                            self.deviceInfo.viewPassword = device_pwd;
                            LogUtils.dTag(TAG, "loadMyCameraListFromWebServer set viewPassword:***");
                            self.deviceInfo.UID = device_uid;
                            self.deviceInfo.location = location;
                            self.deviceInfo.zoneid = zone_id;
                            self.deviceInfo.familyId = familyId;
                            self.deviceInfo.deviceType = deviceTypeId;
                            self.deviceInfo.geo_pos = geoPos;
                            if (selectUidStr.equals(dev.belong_uid)) {
                                if (deviceDB.getLocalDevice(device_uid) == null) {
                                    int model_num_int = Integer.valueOf(dev.model_num);
                                    deviceDB.addDevice(device_name, device_uid, selectUidStr, "admin", device_pwd,
                                            2, 3, 19, 1, "1", "admin"
                                            , 1, zone_id, "", model_num_int, familyId,
                                            UbiaUtil.isDaylightTime() ? 1 : 0, deviceTypeId, geoPos);
                                } else {
                                    deviceDB.updateDeviceInfo(device_uid, device_name, device_pwd, 1, zone_id, "", true);
                                }
                                for (Device cameraUid : relayDeviceList) {
                                    if (device_uid.equals(cameraUid.getUid())) {//根据uuid 匹配
                                        LogUtils.dTag(TAG, "添加设备 :" + device_name);
                                        cameraUid.deviceInfo.nickName = device_name;
                                        // Only a full uid, longer than six characters, replaces
                                        // selectUidStr; currDevice switches to the matching entry
                                        // either way.
                                        if (device_uid.length() > 6) {
                                            selectUidStr = device_uid;
                                        }
                                        currDevice = cameraUid;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", e);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", throwable);
                });
    }


    /**
     * 设备连接状态回调
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid,
                                                 int state) {
        // Maps P4P state codes to actions: -2005 rotates the password and reconnects; -2013,
        // -2004, -2003 and 6 do the same except for GATT devices in BLE mode; 3, 4 and 5 mark the
        // link up and queue the server registration. Nothing happens once the page stopped or the
        // tracker has a result.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        switch (state) {
            case -2005:
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调 state=" + state + "+,suffix=" + suffix
                        + ",defaultPwd=" + defaultPwd);
                // A queued reconnect means a retry is already pending; calling retryConnectP4P
                // again would rotate the password a second time before that retry ran.
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    retryConnectP4P(true);
                }
                break;
            case -2013:
            case -2004:
            case -2003:
            case 6://超时
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调  TIMEOUT,state=" + state + ",is4G=" + is4G
                        + ",isConnected=" + isConnected + ",defaultPwd=" + defaultPwd + ",retryCount=" + retryCount);
                // try others
                if (isBle) {
                    // GATT devices are bound over BLE, so P4P timeouts are ignored for them.
                    if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {//gatt连接
                        return;
                    }
                }
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    retryConnectP4P(true);
                }
                break;
            case 3:
            case 4:
            case 5:
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调  DeviceState OK,state=" + state
                        + ",is4G=" + is4G + ",isConnected=" + isConnected + ",defaultPwd=" + defaultPwd);
                isConnected = true;//gatt 不用获取token
                if (isBle) {
                    if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {//gatt连接
                        // With the GATT link up, the BLE bind path reports the result, so the
                        // server token request is skipped.
                        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                            return;
                        }
                    }
                }
                addDeviceToServerDelay();// 成功
                break;

        }
    }

    public int retryCount = 0;
    public final int MAX_RETRY_CONNECT_P4P = 20;
    public final int MAX_SETUP_COUNT = 10;

    /**
     * With isDeviceRetry the password rotates: empty becomes defaultPwdA, A becomes B, B becomes
     * A. In scan-code mode the wrap from B back to A ends the attempt with code 30011, so each
     * password gets one try. Without isDeviceRetry defaultPwd is cleared and reConnect uses
     * defaultPwdB. The reconnect runs 2 seconds later, replacing any pending one.
     */
    public void retryConnectP4P(boolean isDeviceRetry) {
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }

        if (currDevice != null) {
            LogUtils.iTag(TAG, "retryConnectP4P currRouter=" + currDevice.getUid() + ",defaultPwd=" + defaultPwd + ",retryCount=" + retryCount);
        }
        if (isDeviceRetry) {
            if (TextUtils.isEmpty(defaultPwd)) {
                defaultPwd = defaultPwdA;
            } else if (defaultPwd.equals(defaultPwdA)) {
                defaultPwd = defaultPwdB;
            } else if (defaultPwd.equals(defaultPwdB)) {
                defaultPwd = defaultPwdA;
                if (!isBle) {// 扫描码模式
                    failedAddFromServerApi(30011, "");
                    return;
                }
            }
        } else {
            defaultPwd = null;
        }
        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, 2000);

    }

    @Override
    public void CallWifiConfigToAddDevice(int success, Bundle bundle) {
        LogUtils.dTag(TAG, "dev..CallWifiConfigToAddDevice,success=" + success);
    }

    @Override
    public void CallbackNetConfigStatus(int iotype, int errCode, DeviceInfo deviceInfo, int percent) {
    }

    public void DeviceListCallbackInterface(String did, int type) {
        LogUtils.dTag(TAG, "DeviceListCallbackInterface 中继搜索到设备列表 2 did=" + did + ",type=" + type);
    }

    public void reConnect() {
        // Allowed while retryCount is at most MAX_RETRY_CONNECT_P4P, so up to 21 restarts; later
        // retries do nothing and the progress timeout decides the outcome.
        if (currDevice != null && retryCount <= MAX_RETRY_CONNECT_P4P) {
            retryCount++;
            // The old client is stopped first, so the next startClient begins with the new
            // password.
            currDevice.stopClient();
            if (!TextUtils.isEmpty(defaultPwd)) {
                currDevice.startClient(defaultPwd);
            } else {
                currDevice.startClient(defaultPwdB);
            }
        }
    }

    /**
     * Login callback. When ex_function_1 has an index 18, that flag is forced to 1 and
     * uboxProNewFunction is set. The check needs length >= 19 for index 18 to exist.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function,
                                                 byte[] ex_function, String iccid) {
        // Stores the reported iccid on the device; addDeviceToServerV2 later sends it as icc_id.
        LogUtils.dTag(TAG, "DeviceLoginCallback 登录P4P回调  did=" + did + ",iccid=" + iccid);
        if (currDevice != null && currDevice.deviceInfo != null) {
            currDevice.deviceInfo.iccid = iccid;
            if (currDevice.deviceInfo.ex_function_1 != null && currDevice.deviceInfo.ex_function_1.length >= 19) {
                LogUtils.dTag(TAG, "DeviceLoginCallback 登录P4P回调  did=" + did + ",iccid=" + iccid + ",ex_function1_18="
                        + (int) currDevice.deviceInfo.ex_function_1[18]);
                currDevice.deviceInfo.ex_function_1[18] = 1;
                currDevice.deviceInfo.uboxProNewFunction = 1;
            }
        }
    }


    public void IOCtrlResultCallback(int sid, int channel, int command,
                                     byte[] data, int len) {
        // Handles IO control replies on the main thread by command number: 55 fetches the alexa
        // status, 43 reads SIM and identity fields and queues the server registration, 33 reports
        // success, and 35 rebuilds relayDeviceList. Replies are ignored once the page stopped or
        // the result is decided.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        LogUtils.dTag(TAG, "IOCtrlResultCallback  sid=" + sid + ",channel=" + channel + ",command=" + command);
        if (command == 69) {
            byte network_type = data[6];
        }
        if (command == 55) {
            updateAlexaStatus();
        } else if (command == 43) {
            // Layout read for command 43: byte 32 is the useKuid flag, bytes 8 to 31 the main
            // iccid, 34 to 53 the sub iccid and 74 to 88 the imei. A reply too short for the imei
            // only loses the imei, which has its own try; shorter replies skip the remaining
            // copies, but FINISH is still queued.
            useKuid = data[32];// 是否使用ukid;
            LogUtils.dTag(TAG, "IOCtrlResultCallback 0X002B 配置设备完成:ICCID=" + currDevice.deviceInfo.iccid + ",useKuid=" + useKuid);
            try {
                // Pending token requests, reconnects and poll ticks are cleared first, so the
                // FINISH queued below is the only server step left in these handlers.
                setInfoP4PHandler.removeCallbacksAndMessages(null);
                sendInfoToServerHandler.removeCallbacksAndMessages(null);

                byte cardMode = data[54];
                byte[] main_buf = new byte[24];
                System.arraycopy(data, 0 + 0 + 8, main_buf, 0, 24);
                currDevice.deviceInfo.mainiccid = ByteUtil.getString(main_buf);
                byte[] mcu_buf = new byte[20];
                System.arraycopy(data, 0 + 0 + 34, mcu_buf, 0,
                        20);
                currDevice.deviceInfo.subiccid = ByteUtil.getString(mcu_buf);
                try {
                    byte[] imei_buf = new byte[15];
                    System.arraycopy(data, 0 + 0 + 74,
                            imei_buf, 0, 15);
                    currDevice.deviceInfo.imei = ByteUtil.getString(imei_buf);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, "IOCtrlResultCallback Exception=" + e.getMessage() + e.getCause());
            }
            // The 50 ms delay runs the registration from the handler queue instead of inside this
            // callback.
            sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_FINISH, 50);
        } else if (command == 33) {
            // Command 33 completes the relay path: the generated password becomes the view
            // password, then addSuccess reports with the device's dev_func.
            currDevice.deviceInfo.viewPassword = passwordMD5;
            LogUtils.dTag(TAG, "IOCtrlResultCallback 配置中继完成 viewPassword=***");
            addSuccess(currDevice.deviceInfo.dev_func);
        } else if (command == 35) {
            if (data.length >= 4) {
                bellCount = data[4];
            }

            // Up to eight 24-byte entries start at offset 8 of data: bytes 0 to 19 hold the uid,
            // byte 20 a type and bytes 22 and 23 a little-endian state. With bellCount 2, entries
            // are read at offsets 8 and 32.
            LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备列表,count=" + bellCount);
            byte[] deviceBuf = new byte[24 * 8];
            byte[] uuidBuf = new byte[20];
            System.arraycopy(data, 8, deviceBuf, 0, deviceBuf.length);
            // The list is cleared first, so it holds only the entries of the latest reply.
            relayDeviceList.clear();
            for (int i = 0; i < bellCount; i++) {
                try {
                    byte[] buf = new byte[24];
                    System.arraycopy(deviceBuf, 0 + i * 24, buf, 0, buf.length);
                    System.arraycopy(buf, 0, uuidBuf, 0, uuidBuf.length);
                    String uuid = new String(uuidBuf, "UTF-8");
                    byte type = buf[20];
                    byte[] status = new byte[2];
                    status[0] = buf[22];
                    status[1] = buf[23];
                    short state = Packet.byteArrayToShort_Little(status, 0);
                    LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备列表 1 uid=" + uuid + ",type=" + type + ",state=" + state);
                    Device self = new Device(getApplication(), uuid, "admin", true);
                    self.setUid(uuid);
                    self.deviceInfo.UUID = uuid;
                    self.deviceInfo.UID = uuid;
                    self.deviceInfo.viewPassword = "admin";
                    relayDeviceList.add(self);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Server names and the final currDevice come from the account list, fetched only when
            // the relay reported at least one device.
            if (!relayDeviceList.isEmpty()) {
                loadMyCameraListFromWebServer();
            }
        }
    }

    /**
     * 蓝牙配网方法
     */
    public void startGattGetDeviceInfo() {
        // When the full uid is already known the info request is skipped and binding starts after
        // 500 ms; otherwise the device is asked over BLE and its reply arrives as
        // BleDeviceInfoDataEvent in onGetDeviceInfoEvent.
        if (selectUidStr != null && selectUidStr.length() > 6) {
            LogUtils.iTag(TAG, "startGattGetDeviceInfo cameraUid.length()>6 return");
            setBleMessage(HANDLER_BLE_BINDING, GATT_CONNECT_TIME500);
            return;
        }
        LogUtils.iTag(TAG, "startGattGetDeviceInfo ");
        BleGattModel.getInstance().startGetDeviceInfo(is4G);
    }

    /**
     * 开始绑定 或获取绑定结果
     */
    public void startGattBind() {
        // Each tick sends one step: the 4G bind packet when isLineConnectNoWifi is set; otherwise
        // the SSID and password until onSetBleWifiPwDataEvent confirms them, then a bind-result
        // query. The next tick is always queued 3 seconds later, so the loop ends only when
        // stopAllRunningTask clears myBleHandler, which addSuccess and doGotoFailPageAndReport
        // both do.
        LogUtils.iTag(TAG, "start GattBind isLineConnectNoWifi=" + isLineConnectNoWifi + ",isSettingWifiFinish=" + isSettingWifiFinish);
        bleBindCount++;
        if (isLineConnectNoWifi) { //4g配置
            startGattBind4G();
        } else {
            if (isSettingWifiFinish) {
                startGattWifiBindResult();
            } else {
                startGattSetWifiPw(ssidName, wifiKey);
            }
        }
        setBleMessage(HANDLER_BLE_BINDING, GATT_CONNECT_TIME3000);
    }

    public void startGattBind4G() {
        // Builds and sends the packet on a pool thread, off the handler's thread.
        ThreadUtil.startInPool(() -> {
            String token = "gXA2M";
            // The bind token is the first five characters of addDeviceTempToken, so a temp token
            // "Q7mK2xyz" sends "Q7mK2"; shorter or empty tokens use the fixed fallback.
            if (!TextUtils.isEmpty(addDeviceTempToken) && addDeviceTempToken.length() >= 5) {
                token = addDeviceTempToken.substring(0, 5);
            }
            LogUtils.iTag(TAG, "start GattBind 4g sendDataToDevice start,token=" + token);
            // Zone and family default to 4 when localInfo is missing.
            byte zone = 4;
            byte family = 4;
            if (localInfo != null) {
                zone = (byte) localInfo.getZoneId();
                family = (byte) localInfo.getZoneId();
            }
            byte[] bindDevice = BleGattModel.getInstance().getBindFourDevice(token, zone, family);
            if (bindDevice != null) {
                boolean send = BleGattModel.getInstance().sendDataToDevice(bindDevice);
                if (!send) {
                    LogUtils.iTag(TAG, "start Gatt Bind 4G 发送失败,btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting);
                    // A failed send is not reported at once; it is stored as code 902 so
                    // onProgressTimeout can report it if the attempt runs out of time.
                    saveUpdateLog(902, "蓝牙连接失败");
                }
            }
        });
    }

    public void startGattSetWifiPw(String scan_ssid, String pw) {
        // Without both SSID and key nothing is sent; the bind loop keeps calling here every 3
        // seconds.
        if (TextUtils.isEmpty(ssidName) || TextUtils.isEmpty(wifiKey)) {
            LogUtils.eTag(TAG, "start Gatt Bind wifi ,return ,ssidName=" + ssidName
                    + ",wifiKey=" + (TextUtils.isEmpty(wifiKey) ? wifiKey : "***") + ",addDeviceTempToken=" + addDeviceTempToken);
            return;
        }
        String token = "gXA2M";
        if (!TextUtils.isEmpty(addDeviceTempToken) && addDeviceTempToken.length() >= 5) {
            token = addDeviceTempToken.substring(0, 5);
        }
        byte zone = 4;
        byte family = 4;
        if (localInfo != null) {
            zone = (byte) localInfo.getZoneId();
            family = (byte) localInfo.getZoneId();
        }
        LogUtils.iTag(TAG, "start Gatt Bind wifi startGattSetWifiPw ssid=" + scan_ssid
                + ",wifiPw=***,token=" + token);
        byte[] setWifi = BleGattModel.getInstance().getSsidPassword(scan_ssid, pw, token, zone, family);
        boolean send = BleGattModel.getInstance().sendDataToDevice(setWifi);
        if (!send) {
            LogUtils.iTag(TAG, "start Gatt Bind 4G 发送失败,重连");
        }
    }

    /**
     * Only sends the query; the answer comes back as BleGattBindEvent in onBleGattBindResultEvent.
     */
    private void startGattWifiBindResult() {
        byte[] bindResult = BleGattModel.getInstance().checkSsidPasswordBind();
        boolean send = BleGattModel.getInstance().sendDataToDevice(bindResult);
        if (send) {
            LogUtils.iTag(TAG, "getGattBindResult wifi send finish");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(BleResultEvent data) {
        // Only logs scan results, and only in BLE mode for devices that are not of GATT type.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        if (isBle && (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT)) {
            Log.i(TAG, "onScanResultEvent : " + data.toString());
        }
    }

    /**
     * 蓝牙连接状态改变
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent data) {
        // On a connected GATT link the tracker is told once a session for this uid is ready, then
        // the next step follows after 500 ms: the info request for a partial uid, binding for a
        // full one. Connect and service-discovery failures go to reconnectBleGatt.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        if (isBle) {
            LogUtils.dTag(TAG, "onStatusEvent : " + data.toString());

            if (data.getGattConnectState() == BleManager.GATT_STEP_CONNECT_OK) {//连接成功
                if (BleManager.getReadyGattSessionId(selectUidStr) >= 0) {
                    connectTracker().markBleConnected();
                }
                if (selectUidStr.length() <= 6) {
                    setBleMessage(HANDLER_BLE_GET_DEV_INFO, GATT_CONNECT_TIME500);
                } else {
                    setBleMessage(HANDLER_BLE_BINDING, GATT_CONNECT_TIME500);
                }
            } else if ((data.getGattConnectState() == BleManager.GATT_STEP_CONNECT_FAIL) || (data.getGattConnectState() == BleManager.GATT_STEP_SERVICE_FAIL)) {//超时或者失败
                reconnectBleGatt();
            }
        }
    }

    private void reconnectBleGatt() {
        // Skips when a connect is already queued, so several failure events give one retry. Up to
        // MAX_SET_GATT_COUNT retries run, each after releasing the old GATT link: retries 1 to 3
        // wait 3000 ms, retries 4 and 5 wait 8000 ms. After the fifth, nothing more is queued
        // here.
        if (myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
            return;
        }
        if (connectGattCount < MAX_SET_GATT_COUNT) {
            connectGattCount++;
            BleManager.releaseGattDev();
            long time = (connectGattCount > 3) ? 8000L : GATT_CONNECT_TIME3000;
            myBleHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, time);
        }
    }


    /**
     * 蓝牙配网连接设备返回 uid
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent data) {
        // Runs on the main thread. A reply is taken only if its uid contains the partial
        // selectUidStr: a partial "AB12" accepts "XXAB12YY", which then replaces both selectUidStr
        // and currDevice's uid before binding is queued.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        if (data != null && data.getUid() != null && data.getUid().contains(selectUidStr)) {
            selectUidStr = data.getUid();
            currDevice.setUid(data.getUid());
            LogUtils.iTag(TAG, "on GetDeviceInfoEvent  得到完整uid: " + data.getUid());
            setBleMessage(HANDLER_BLE_BINDING, GATT_CONNECT_TIME500);
        }
    }

    /**
     * 设置蓝牙wifi 密码
     * 蓝牙配网 通Wifi
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSetBleWifiPwDataEvent(BleSendWifiEvent wifiEvent) {
        // Any non-null event counts as confirmation; its content is only logged.
        if (!isActivityRunning) {
            return;
        }
        if (connectTracker().hasResult()) {
            return;
        }
        if (wifiEvent != null) {
            LogUtils.dTag(TAG, "on SetBleWifiPw Event 设置wifi密码结果 event: " + wifiEvent.toString());
            isSettingWifiFinish = true;
        }
    }




    /**
     * 蓝牙配网处理Gatt结果
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattBindResultEvent(BleGattBindEvent data) {
        // Does not check hasResult itself; addSuccess and bleBindFailed pass through the tracker's
        // finish calls, which decide whether anything follows. Result 0 is success and -1 with a
        // positive local code is failure; any other result, or -1 with code 0 or less, is ignored
        // and the bind loop keeps polling.
        if (!isActivityRunning) {
            return;
        }
        if (data != null && isBle) {
            LogUtils.dTag(TAG, "onBleGattBindResultEvent : " + data.toString());
            int result_Code = data.resultCode;
            int err_code = data.localErrCode;
            if (result_Code == 0) {// 成功
                addSuccess(0);
            } else if (result_Code == -1) {
                if (err_code > 0) {
                    bleBindFailed(err_code);
                }
            }
        }
    }

    private void bleBindFailed(int err_code) {
        // Codes outside 1 to 14 are ignored. The localized desc is only logged; the fail page
        // receives upload_detail from BleManager, and nothing is reported when the upload code is
        // 0 or less, which leaves the attempt to the progress timeout.
        if (err_code <= 0 || err_code > 14) {
            return;
        }
        String desc = "";
        if (err_code > 0 && err_code <= 11) {
            desc = getString(R.string.add_device_bind_fail_retry);
        } else if (err_code == 12) {//[12]:找不到wifi uid(连接中继未找到对应的wifi)
            desc = getString(R.string.add_unable_to_find_the_corresponding_wifi);
        } else if (err_code == 13) {//[13]:匹配上了uid但 pwd错误
            desc = getString(R.string.add_wifi_password_is_incorrect);
        } else if (err_code == 14) {//[14]:没有wifi
            desc = getString(R.string.comm_no_wifi);
        }
        int upload_code = BleManager.getBleBindErrorUploadCode(err_code, "relay");
        String upload_detail = BleManager.getBleBindErrorUploadString(err_code, "relay");
        LogUtils.iTag(TAG, "ble Failed  upload_code：" + upload_code + ",upload_detail:" + upload_detail + ",app errMsg=" + desc);
        if (upload_code > 0) {
            uplogErrorCodeGuide = upload_code;
            doGotoFailPageAndReport(upload_code, upload_detail, "ble fail");
        }
    }

    public void stopScanBle() {
        if (mRepository != null) {
            mRepository.stopBleScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A page that returns after the attempt was decided does nothing. Otherwise the tracker
        // starts, the connection flags and progress reset, and the flow begins: the BLE runnable
        // after 300 ms, or in scan-code mode the first server poll after 5 seconds.
        if (connectTracker().hasResult()) {
            return;
        }
        connectTracker().start(!TextUtils.isEmpty(addDeviceTempToken));
        LogUtils.dTag(TAG, "onStart,Device=null?" + (currDevice == null)
                + ",isBle=" + isBle + " key=" + (TextUtils.isEmpty(wifiKey) ? wifiKey : "***") + ".." + "ssid=" + ssidName +
                "..is4G=" + is4G + ",uid=" + selectUidStr + ",isRelay=" + isRelay);
        isConnected = false;
        isNeedConnectP4PAfterBleUid = false;
        connectGattCount = 0;

        startCurrentTask();
        if (isBle) {
            myBleHandler.postDelayed(mStartBleScanRunnable, 300);
        } else {
            // Checks for a queued ADD_SERVER_HANDLER_CONTINUE to avoid a second poll chain.
            if (!sendInfoToServerHandler.hasMessages(ADD_SERVER_HANDLER_CONTINUE)) {
                sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, 5000);
            }
        }

        mBleConnectVM.onStart();
    }

    /**
     * If no GATT step has started and no connect is running, a connect is queued at 500 ms and the
     * next step is pushed to 3000 ms to follow it; otherwise the next step runs after 2000 ms.
     * That step is binding for a full uid and the info request for a partial one. It reads
     * currDevice, so initConnectData must have run.
     */
    private Runnable mStartBleScanRunnable = () -> {
        LogUtils.iTag(TAG, "mStartBleScanRunable btGattStep="
                + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting
                + ",bleType=" + currDevice.bleType + ",selectUidStr=" + selectUidStr);
        long delayTime = GATT_CONNECT_TIME2000;
        if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
            setBleMessage(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME500);
            delayTime = GATT_CONNECT_TIME3000;
        }
        if ((selectUidStr != null) && (selectUidStr.length() > 6)) {
            setBleMessage(HANDLER_BLE_BINDING, delayTime);
        } else {
            setBleMessage(HANDLER_BLE_GET_DEV_INFO, delayTime);
        }
    };

    /**
     * Synchronized because background EventBus handlers and main-thread callbacks can both make
     * the first call; without the lock two trackers could be created. The network label is "4g"
     * for 4G devices, else "wired" when isLineConnectNoWifi is set, else "wifi", and only the wifi
     * case passes ssidName. Timing starts when the tracker is created.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (connectTracker == null) {
            connectTracker = ReportAliUtil.getInstance().newRelayConnectTracker(
                    selectUidStr, is4G, isBle, false, addDeviceRequestId, "", is4G ? "4g"
                            : (isLineConnectNoWifi ? "wired" : "wifi"), isLineConnectNoWifi || is4G ? "" : ssidName,
                    currDevice
            );
            connectTracker.startConnectionTiming();
        }
        return connectTracker;
    }

    private void startCurrentTask() {
        // The earlier ticker is cancelled before a new one is made, so two runnables never advance
        // processCount together. The first tick runs at once and each later one 1800 ms after the
        // last, so 100 is reached after 99 delays, about 178 seconds, when onProgressTimeout fails
        // the attempt.
        cancelTimeoutTimer();
        processConnecting = true;
        processCount = 0;
        // Clearing the stored failure means a timeout in this run reports only what this run
        // recorded.
        saveAddDevFailBean = null;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!processConnecting) {
                    return;
                }
                processCount++;
                if (processCount >= 100) {
                    processCount = 100;
                    processcountData.postValue(processCount);
                    onProgressTimeout();
                    return;
                }
                LogUtils.dTag(TAG, "progressRunnable ,processCount=" + processCount);
                processcountData.postValue(processCount);
                progressHandler.postDelayed(this, REQUEST_TIMEOUT_COUNT_TIME / 50 * 18);
            }
        };
        progressHandler.post(progressRunnable);
    }

    public void cancelTimeoutTimer() {
        try {
            // Clearing the flag also turns a later onProgressTimeout call into a no-op.
            processConnecting = false;
            if (progressRunnable != null) {
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加失败
     */
    private void failedAddFromServerApi(int code, String apiMsg) {
        // Codes below 10000 are dropped with no report. The text is the local message for a known
        // code, else the server's message. 30011 is reported as 927, so a password-rotation wrap
        // in scan-code mode reaches the fail page with code 927 and the add_4g_noreset text.
        if (code < 10000) {
            return;
        }
        String errMsg = getErrorMsg(code);
        LogUtils.dTag(TAG, "failed Add errCode=" + code + ",errMsg=" + errMsg + ",api msg="+apiMsg);
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = apiMsg;
        }
        uplogErrorCodeGuide = code;
        if (code == 30011) {
            uplogErrorCodeGuide = 927;
        }
        doGotoFailPageAndReport(uplogErrorCodeGuide, errMsg, "api error");
    }

    public void doGotoFailPageAndReport(int errCode, String errDesc, String failReason) {
        // Everything here depends on the tracker accepting the failure; if finish returns false,
        // no page is posted, handlers keep running and nothing is uploaded. Otherwise it shows the
        // fail page, stops BLE advertising in BLE mode, stops the ticker and all handlers, and
        // uploads a log with scope F8.
        if (!reportConnectionResult("fail", failReason, errCode, errDesc)) {
            return;
        }
        gotoFailPageData.postValue(errDesc);
        if (isBle) {
            mRepository.stopBleScanAdvert();
        }
        cancelTimeoutTimer();
        stopAllRunningTask();
        updateLog(errCode, errDesc, is4G ? "4g" : "wifi", addDeviceTempToken, "F8");
    }

    private void addDeviceToServerDelay() {
        // Repeated connected callbacks queue one request; it fires (8000 / 4) * 1 = 2000 ms later.
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_GET_TOKEN)) {
            return;
        } else {
            setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_GET_TOKEN, (8000 / 4) * 1);
        }
    }

    @SuppressLint("DefaultLocale")
    private void addDeviceToServerDelay(final String uid, final String deviceName,
                                        final String deviceLocation, String viewPwd, String modelNum) {
        // Registers the relay with the server. On code 0 zj_token becomes boxToken and the relay
        // is configured, unless a connected GATT link carries the add. A code with no local
        // message is only stored as 813 for the timeout; 30011 fails at once with 811; other known
        // codes go through failedAddFromServerApi. A network error is only stored as 813.
        LogUtils.dTag(TAG, "addDevice To ServerDelay viewPwd:***,modelNum=" + modelNum + ",devicUid=" + uid + ",deviceName=" + deviceName + ",deviceLocation=" + deviceLocation);
        UbiaApiType_DeviceAddV2Request param = new UbiaApiType_DeviceAddV2Request();
        param.device_uid = uid;//设备极光推送id
        param.type = 1;// 设备类型
        param.name = deviceName;//设备名称
        param.location = deviceLocation;//设备位置,存国家码
        param.model_num = modelNum;//产品代号
        param.belong = "";
        param.login_id = "admin";
        param.login_pwd = viewPwd;
        param.time_diff = UbiaUtil.getTimeZoneDiffSec();//时区
        // Needs localInfo, or it throws before the request.
        param.family_id = localInfo.getId();//家庭ID
        param.version = currDevice.deviceInfo.firmwareVersion;//预装版本号
        param.dev_func = currDevice.deviceInfo.dev_func;
        param.latitude = String.valueOf(localInfo.getLatitude());//纬度
        param.longitude = String.valueOf(localInfo.getLongitude());//经度
        // Expands dev_ex_func_1 into ints and widens each to Long for the request.
        List<Integer> function = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> dev_func_ex = new ArrayList<>();
        for (int i = 0; i < function.size();i++) {
            dev_func_ex.add(Long.valueOf(function.get(i)));
        }
        param.dev_func_ex = dev_func_ex;
        LogUtils.dTag(TAG, "addDevice  ex_function_1[18]:" + (currDevice.deviceInfo.ex_function_1 != null
                && currDevice.deviceInfo.ex_function_1.length > 18
                ? String.valueOf((int) currDevice.deviceInfo.ex_function_1[18]) : "null"));
        if (isRelayCamera) {
            param.zj_type = "zj_camera";
        } else {
            param.zj_type = "zj_router";
        }
        ServerApiClient.getApiService().callDeviceAddV2(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    if (r != null) {
                        try {
                            LogUtils.dTag(TAG, "addDevice To ServerDelay response=" + r.toString());
                            int code = r.getCode();
                            if (code == 0) {
                                UbiaApiType_DeviceAddV2ReplyData.Data data = r.getData();
                                if (data != null) {
                                    boxToken = data.zj_token;
                                    if (isBle && currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT) {//gatt连接不用获取token
                                        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                                            LogUtils.dTag(TAG, "单独走蓝牙添加，return,boxToken=" + boxToken);
                                            return;
                                        }
                                    }
                                    LogUtils.dTag(TAG, "添加设备到服务端完成，开始配置中继 boxToken=" + boxToken);
                                    setupRelayDevice(currDevice);
                                }
                            } else {
                                if (TextUtils.isEmpty(getErrorMsg(code))) {
                                    saveUpdateLog(813, "添加设备到服务端失败:" + code);
                                    return;
                                }
                                if (code == 30011) {
                                    doGotoFailPageAndReport(811, getErrorMsg(code), "api error");
                                } else {
                                    failedAddFromServerApi(code, r.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "addDevice To ServerDelay throwable:" + throwable.getMessage() + throwable.getCause());
                    saveUpdateLog(813, "网络异常");
                });
    }

    private void setupRelayDevice(Device currSelectCamera) {
        // Runs on a new thread, keeping the database write and the device call off the caller's
        // thread. The country code is parsed as hexadecimal, so "1F" gives lbsCode 31; a code that
        // is not hexadecimal throws before anything is written.
        new Thread() {
            @Override
            public void run() {
                int lbsCode = Integer.valueOf(localInfo.getCountry_code(), 16);
                // The device is marked online, owned and typed before it is stored and configured.
                currSelectCamera.deviceInfo.Status = getString(cn.sylato.UBell.R.string.comm_status_online);
                currSelectCamera.deviceInfo.online = true;
                currSelectCamera.deviceInfo.offline = false;
                currSelectCamera.deviceInfo.lineing = false;
                currSelectCamera.deviceInfo.connect_count = 3;
                currSelectCamera.deviceInfo.isPublic = false;
                currSelectCamera.deviceInfo.type = 2;
                currSelectCamera.deviceInfo.viewPassword = passwordMD5;
                currSelectCamera.deviceInfo.owner = 1;
                currSelectCamera.deviceInfo.hardware_pkg = 19;
                if (isReplaceSetup) {
                    DeviceDB deviceDB = new DeviceDB(getApplication());
                    deviceDB.updateBoxDevice(devName, selectUidStr, passwordMD5, getCountry(), (short) localInfo.getZoneId(), getFamilyId());
                } else {
                    DeviceDB deviceDB = new DeviceDB(getApplication());
                    deviceDB.addBoxDevice(devName, selectUidStr, passwordMD5, getCountry(), (short) localInfo.getZoneId(), getFamilyId());
                }

                // The saved USER_KUID_3 value goes to the device together with the password, zone
                // and boxToken.
                String conifg = getHelper().getConfig("USER_KUID_3");

                if (TextUtils.isEmpty(passwordMD5)) {
                    initP4PPasswordMD5();
                }
                currSelectCamera.advancedSettings.setupRelayDevice(devName, passwordMD5,
                        2, (short) lbsCode,
                        (short) localInfo.getZoneId(), "", "", boxToken, conifg);
                LogUtils.dTag(TAG, "setupRelayDevice 配置中继:" + currSelectCamera.getUid() + ",set viewPassword= ***"
                        + " ,Country_code()： lbsCode:" + lbsCode + ",boxToken=" + boxToken);
            }
        }.start();
    }

    private String getCountry() {
        return country;
    }

    private int getFamilyId() {
        return familyId;
    }

    public void setArea(LocalInfo info) {
        // The country stored here is the location sent by the P4P token request, so it should be
        // set before a connected state arrives; a null country code throws on toUpperCase.
        country = info.getCountry_code().toUpperCase();
        familyId = info.getId();
        LogUtils.dTag(TAG, "setArea Country_code:" + country);
    }

    public void addDeviceToServer() {
        // Needs localInfo with a non-empty local name; otherwise only a message is shown and the
        // attempt is left to the progress timeout.
        if (localInfo != null && !TextUtils.isEmpty(localInfo.getLocalName())) {
            LogUtils.dTag(TAG, "addDeviceToServer localInfo.getId=" + localInfo.getId() + ",getLocalName=" + localInfo.getLocalName());
            addDeviceToServerV2(selectUidStr, devName, localInfo.getCountry_code(), passwordMD5);
            return;
        }
        getHelper().showMessage(R.string.main_family_add_name_empty);
    }

    @SuppressLint("CheckResult")
    public void addDeviceToServerV2(String device_uid, String name, String location, String login_pwd) {
        // Submits the full device record, including firmware versions, SIM ids and imei from the
        // command 43 reply. Code 0 adopts the server's uid when it is longer than six characters
        // and reports success; 10004 opens the login timeout dialog and only stores 813; other
        // codes fail through failedAddFromServerApi; a network error stores 813.
        LogUtils.dTag(TAG, "addDeviceToServerV2,set setLogin_pwd=***");
        UbiaApiType_DeviceAddV2Request param = new UbiaApiType_DeviceAddV2Request();
        param.device_uid = device_uid;
        param.name = name;
        param.location = location;
        param.login_id = "admin";
        param.login_pwd = login_pwd;
        param.ver_m4g = currDevice.advancedSettings.getFullVersion(getApplication(), currDevice.deviceInfo.fwVer4G,
                false, device_uid);
        param.type = currDevice.deviceInfo.vrexttype;
        param.ver_mcu = "" + currDevice.deviceInfo.mcuVer;
        param.time_diff = UbiaUtil.getTimeZoneDiffSec();
        param.family_id = localInfo.getId();
        param.dev_func = currDevice.deviceInfo.dev_func;
        param.enable_dst = UbiaUtil.isDaylightTime() ? 1 : 0;
        param.version = currDevice.deviceInfo.firmwareVersion;
        param.dev_type = (long) currDevice.deviceInfo.modelType;
        if (!TextUtils.isEmpty(currDevice.deviceInfo.imei)) {
            param.imei = currDevice.deviceInfo.imei;
        }
        param.notice = !UbiaAppUtils.isUcon();
        if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid)) {
            param.icc_id = currDevice.deviceInfo.iccid;
        }
        param.iccid_1 = currDevice.deviceInfo.mainiccid;
        param.iccid_2 = currDevice.deviceInfo.subiccid;
        param.model_num = String.valueOf(currDevice.deviceInfo.modelNum);
        List<Integer> function = SettingUtil.getExFuncPram(currDevice.deviceInfo.dev_ex_func_1);
        List<Long> dev_func_ex = new ArrayList<>();
        for (int i = 0; i < function.size(); i++) {
            dev_func_ex.add(Long.valueOf(function.get(i)));
        }
        param.dev_func_ex = dev_func_ex;
        param.latitude = String.valueOf(localInfo.getLatitude());
        param.longitude = String.valueOf(localInfo.getLongitude());
        param.ver_mwifi = currDevice.advancedSettings.getFullVersion(getApplication(), currDevice.deviceInfo.fwVer4G,
                false, device_uid);
        param.add_dev_op_id = UserManager.getInstance().getAddDeviceTrackId(param.device_uid);
        ServerApiClient.getApiService().callDeviceAddV2(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    if (r != null) {
                        try {
                            dismissDialog();
                            LogUtils.dTag(TAG, "addDevice To ServerDelay response=" + r.toString());
                            int code = r.getCode();
                            if (code == 0) {
                                UbiaApiType_DeviceAddV2ReplyData.Data data = r.getData();
                                if (data != null) {
                                    if (data.device_uid != null && data.device_uid.length() > 6) {
                                        selectUidStr = data.device_uid;
                                        if (currDevice != null) {
                                            currDevice.setUid(data.device_uid);
                                        }
                                    }
                                    addSuccess(currDevice.deviceInfo.dev_func);
                                }
                            } else {
                                if (code == 10004) {
                                    loginTimeoutDialogData.postValue(Boolean.TRUE);
                                    saveUpdateLog(813, "网络异常");
                                    return;
                                }
                                String msg = r.getMsg();
                                // An error with an empty message falls back to the local text.
                                failedAddFromServerApi(code, TextUtils.isEmpty(msg) ? "" : msg);
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "addDevice error:" + throwable.getMessage());
                    dismissDialog();
                    saveUpdateLog(813, "网络异常");
                });
    }



    /**
     * 查询添加过程
     */
    @SuppressLint("CheckResult")
    public void queryAddDevice() {
        // One poll of the scan-code flow. Status 0 queues the next tick 5 seconds out; 1 resets
        // the calibration and preset flags for the new uid and reports success with dev_func, or 0
        // when it is missing; 2 fails with 927. A non-zero code fails through
        // failedAddFromServerApi, and any other status queues nothing, so polling stops.
        UbiaApiType_DeviceTempTokenRequest body = new UbiaApiType_DeviceTempTokenRequest();
        body.request_id = addDeviceRequestId;//请求ID
        ServerApiClient.getApiService().callDeviceTempToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    if (r != null) {
                        try {
                            if (r.getCode() == 0) {
                                UbiaApiType_DeviceTempTokenReplyData.Data data = r.getData();
                                if (data != null) {
                                    int status = data.status;
                                    alexa_is_bound = data.alexa_is_bound;
                                    alexa_service = data.alexa_service;
                                    if (status == 0) {// 正在添加
                                        sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                                        sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, REQUEST_TIMEOUT_COUNT_TIME);
                                        return;
                                    } else if (status == 1) {// 注册成功
                                        SharedPreferencesMaganger.setCalibration(getApplication(), data.device_uid, false);
                                        SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), data.device_uid, true);
                                        if (data.device_uid != null && data.device_uid.length() > 6) {
                                            selectUidStr = data.device_uid;
                                        }
                                        Long dev_func = data.dev_func;
                                        addSuccess(dev_func == null ? 0 : dev_func);
                                        return;

                                    } else if (status == 2) {// 注册失败
                                        String uid = data.device_uid;
                                        if (uid != null && uid.length() > 6) {
                                            selectUidStr = data.device_uid;
                                        }
                                        failedAddFromServerApi(927, "");
                                        return;
                                    }
                                }
                            } else {
                                failedAddFromServerApi(r.getCode(), r.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "queryAddDevice get Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "queryAddDevice onFailure =" + throwable.getMessage() + throwable.getCause());
                    sendInfoToServerHandler.removeMessages(ADD_SERVER_HANDLER_CONTINUE);
                    // timeOut starts at 180 and loses 5 per tick, so through the 18th tick, with
                    // 90 left, an error retries in 5 seconds; from the 19th, with 85 left, it
                    // posts DIALOG_NET_FAILED and polling stops.
                    if (timeOut < 90) {
                        uiHandlerMessage.postValue(DIALOG_NET_FAILED);
                    } else {
                        sendInfoToServerHandler.sendEmptyMessageDelayed(ADD_SERVER_HANDLER_CONTINUE, REQUEST_TIMEOUT_COUNT_TIME);
                    }
                });
    }

    /**
     * Returns an empty string for any code not listed; callers read that as an unknown code and
     * fall back to the server message or a stored 813.
     */
    public String getErrorMsg(int errCode) {
        String str;
        switch (errCode) {
            case 30003:
                str = getString(R.string.login_fail_noexist);
                break;
            case 30011:
                str = getString(R.string.add_4g_noreset);
                break;
            case 30012:
                str = getString(R.string.add_device_setup_family_err);
                break;
            case 10004:
                str = getString(R.string.login_fail);
                break;
            case 10015:
                str = getString(R.string.add_device_gettoken_fail);
                break;
            default:
                str = "";
                break;
        }
        return str;
    }


    private void saveUpdateLog(int errCode, String errDesc) {
        // Keeps only the latest failure, overwriting an earlier one; nothing is shown or uploaded
        // until onProgressTimeout reads it.
        if (saveAddDevFailBean == null) {
            saveAddDevFailBean = new AddDevFailBean();
        }
        saveAddDevFailBean.setErrCode(errCode).setErr_desc(errDesc);
    }

    public void reportHomeExit() {
        // Each exit reports through the tracker and stops the handlers only when the tracker
        // accepts it.
        if (reportConnectionResult("abort", "back_to_home", 0, "用户返回首页")) {
            stopAllRunningTask();
        }
    }

    public void reportNetworkExit() {
        if (reportConnectionResult("fail", "network_exit", 0, "网络异常退出连接页")) {
            stopAllRunningTask();
        }
    }

    public void reportUserCancel() {
        if (reportConnectionResult("abort", "user_back", 0, "用户主动返回")) {
            stopAllRunningTask();
        }
    }

    private boolean reportConnectionResult(String result, String failReason, int errorCode, String errorMessage) {
        // Returns the tracker's verdict, which doGotoFailPageAndReport and the exit methods use to
        // decide whether to continue.
        return connectTracker().finish(result, failReason, selectUidStr, isBle,
                !TextUtils.isEmpty(addDeviceTempToken), errorCode, errorMessage);
    }

    public void releaseBleTask() {
        mRepository.releaseBle();
    }

    /**
     * 开始连接p4p 添加设备
     */
    public void connectP4PAddCamera() {
        LogUtils.dTag(TAG, "connectP4PAddCamera");
        // In BLE mode a partial uid cannot be used for P4P yet, so only
        // isNeedConnectP4PAfterBleUid is set; a null or full uid connects now.
        if (isBle) {
            if (selectUidStr == null || selectUidStr.length() > 6) {
                connectRelay();
            } else {
                isNeedConnectP4PAfterBleUid = true;//连接p4p uid获取到后 再添加
            }
        } else {
            connectRelay();
        }
    }

    // 中继连接
    private void connectRelay() {
        // 如果未设置:使用默认密码
        boxToken = "";
        // boxToken is cleared just before this, so a token from an earlier add is not reused. The
        // client starts with defaultPwd, or defaultPwdA when none is set, and its state changes
        // come back through DeviceStateCallbackToUiInterface.
        LogUtils.dTag(TAG, "startClient getUid:" + currDevice.getUid() + " ，defaultPwd=" + defaultPwd + ",token=" + addDeviceTempToken);
        if (!TextUtils.isEmpty(defaultPwd)) {
            currDevice.startClient(defaultPwd);
        } else {
            currDevice.startClient(defaultPwdA);
        }
    }

    public void updateLog(int errCode, String errDesc, String network, String temp_token, String type_err) {
        // Builds the extra info as JSON: bind scope, an app version made of app name, version
        // name, "/Android" and the OS release, so "App", "2.1" and "13" give "App2.1/Android13",
        // and device fields when present. It also sets uplogErrorCodeGuide to errCode.
        String scope = "";
        if (!isBle) {
            scope = "scan code";
        } else {
            scope = "ble";
        }
        LogExtraInfo info = new LogExtraInfo();
        info.setBindType(scope);
        info.setApp_version(String.format("%s%s/%s%s", getString(R.string.app_name),
                UbiaApplication.getVersionName(),
                "Android", Build.VERSION.RELEASE));
        if (currDevice != null && currDevice.deviceInfo != null) {
            info.setIs4GDevice(currDevice.deviceInfo.is4GDevice);
            info.setModelnum(currDevice.deviceInfo.modelNum);
            info.setDeviceType(currDevice.deviceInfo.deviceType);
            info.setSimStatus(currDevice.deviceInfo.net_status);
            info.setBleData(bleData);
        }
        info.setUser_loginID(getHelper().getConfig("LAST_USER_NAME"));
        // HTML escaping is off, so characters such as < and = stay literal in the JSON.
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        uplogErrorCodeGuide = errCode;
        // 已知或未知错误 都主动提交
        SetupUtil.updateBeanLog(new AddDevFailBean()
                .setErrCode(errCode)
                .setErr_desc(errDesc)
                .setUid(selectUidStr)
                .setNet_type_e(network)
                .setTemp_token(temp_token)
                .setExtra_info(s)
                .setTrack_id(UserManager.getInstance().getAddDeviceTrackId(selectUidStr))
                .setErr_scope_e(type_err)
        );
    }


    private void onProgressTimeout() {
        // Runs once per run because it clears processConnecting. A stored failure supplies the
        // description, and a stored code that does not parse falls back to the generic timeout
        // text; the report itself goes out with 901.
        if (!processConnecting) {
            return;
        }
        processConnecting = false;
        String errDesc;
        if (saveAddDevFailBean != null) {
            try {
                uplogErrorCodeGuide = Integer.parseInt(saveAddDevFailBean.getErr_code());
                errDesc = saveAddDevFailBean.getErr_desc();
            } catch (Exception e) {
                e.printStackTrace();
                errDesc = "配置超时";
            }
        } else {
            uplogErrorCodeGuide = 901;
            errDesc = "配置超时";
        }
        doGotoFailPageAndReport(901, errDesc, "timeout");
        LogUtils.iTag(TAG, "配置超时 Token" + addDeviceTempToken + ",error code=" + uplogErrorCodeGuide + ",fail_detail=" + errDesc);
    }

    /**
     * 设备添加成功
     */
    public void addSuccess(long function) {
        // Does nothing unless the tracker accepts the success. Then it stops all handlers, shows
        // the success page, flags the device list for reload, clears the shared AddevConfig
        // device, posts RemoveRepairBleDeviceEvent for the uid, releases BLE in BLE mode, applies
        // the function bits when non-zero and submits a ticket.
        if (connectTracker().finishSuccess(function, selectUidStr, isBle, !TextUtils.isEmpty(addDeviceTempToken))) {
            LogUtils.dTag(TAG, "addSuccess：================,selectUidStr=" + selectUidStr + ",function=" + function);
            stopAllRunningTask();
            congratulationsData.postValue(selectUidStr);
            UbiaApplication.isGetDeviceList = true;
            UbiaApplication.isJustFinishAddDevice = true;
            AddevConfig.get().currDevice = null;
            RxBus.getDefault().post(
                    new RemoveRepairBleDeviceEvent(0, selectUidStr));
            if (isBle) {
                releaseBleTask();
            }

            if (currDevice != null) {
                if (function != 0) {
                    currDevice.getFunction(function);
                }
                SharedPreferencesMaganger.setCalibration(getApplication(), selectUidStr, false);
                submitTicket();
            }
        }
    }

    private void submitTicket() {
        if (currDevice != null) {
            // Reads the zone from localInfo, which must be set by this point.
            int zone_id = localInfo.getZoneId();
            currDevice.submitTicket(zone_id, "");
        }
    }


    @Override
    public void onPause() {
        // Stops the P4P client only if it had connected, and in BLE mode stops scanning and drops
        // a pending scan start; queued handler steps are left in place.
        super.onPause();
        mBleConnectVM.onPause();
        if (currDevice != null && currDevice.isConnectSuccess()) {
            currDevice.stopClient();
        }
        if (isBle) {
            stopScanBle();
            myBleHandler.removeCallbacks(mStartBleScanRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBleConnectVM.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBleConnectVM.onStop();
        // Only the progress ticker stops here; queued handler steps continue until
        // stopAllRunningTask.
        cancelTimeoutTimer();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate===============");
        // Pairs with the unregister in onDestroy; EventBus throws if the same object registers
        // twice.
        EventBus.getDefault().register(this);
        mBleConnectVM.onCreate();
    }

    public void stopAllRunningTask() {
        // Clears every queued step and the progress ticker; the P4P client and BLE are stopped
        // separately by stopConnect and releaseBleTask.
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        sendInfoToServerHandler.removeCallbacksAndMessages(null);
        myBleHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void stopConnect() {
        if (currDevice != null) {
            currDevice.stopClient();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers are cleared before unregistering, so no queued step runs after teardown.
        stopAllRunningTask();
        EventBus.getDefault().unregister(this);
        mBleConnectVM.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    public void backToFinsh() {
        stopConnect();
    }

    private Disposable disposable;

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 获取Alexa状态[RxJava]
     */
    @SuppressLint("CheckResult")
    public void updateAlexaStatus() {
        // Reports success on every path: after storing alexa_status on code 0, after a non-zero
        // code and after a network error. Only an exception inside the handler, such as an
        // alexa_status beyond int range in toIntExact, skips addSuccess.
        UbiaApiType_DeviceAlexaUstRequest body = new UbiaApiType_DeviceAlexaUstRequest();
        body.device_uid = currDevice.getUid();//设备ID
        ServerApiClient.getApiService().callDeviceAlexaUst(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (connectTracker().hasResult()) {
                        return;
                    }
                    if (r != null) {
                        try {
                            LogUtils.dTag(TAG, "updateAlexaStatus response:" + r.toString());
                            int code = r.getCode();
                            if (code == 0) {
                                UbiaApiType_DeviceAlexaUstReplyData.Data data = r.getData();
                                if (data != null) {
                                    currDevice.deviceInfo.alexaStatus = Math.toIntExact(data.alexa_status);
                                }
                            }
                            addSuccess(currDevice.deviceInfo.dev_func);
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "updateAlexaStatus onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }

                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "updateAlexaStatus throwable:" + throwable.getMessage() + throwable.getCause());
                    addSuccess(currDevice.deviceInfo.dev_func);
                });
    }

    /**
     * 注册事件
     */
    @Override
    public void registerRxBus() {
        // Routes the player's status, login and IO control events to their handlers, each observed
        // on the main thread.
        super.registerRxBus();
        LogUtils.iTag(TAG, "registerRxBus==========");

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(cb -> {
            // 设备连接状态回调
            DeviceStateCallbackToUiInterface(cb.getDid(), cb.getSid(), cb.getState());
        }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(cb -> {
            // 设备p4p登录回调
            DeviceLoginCallbackToUiInterface(cb.getDid(), cb.getFunction(), cb.getEx_function_1(), cb.getIccid());
        }));

        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // iocmd回调
            IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
        }));


    }
}
