/*
 * Runs the Wi-Fi setup step for a relay device: it fetches the relay's list of Wi-Fi networks and
 * sends it the chosen SSID and password, either over a BLE GATT link through BleManager and
 * BleGattModel or over a P4P client session on a Device, and it can also request a temporary
 * add-device token from the server. onStart resolves currDevice through initRelayDevice, and
 * onResume then schedules a GATT connect or a P4P connect on one of two Handlers. Replies come
 * back as EventBus events for GATT and as RxBus callbacks for P4P. These update shared flags such
 * as curFragmentMode, bleStepFlag and hasFinishLoginP4P, fill wifiList, and post to the
 * MutableLiveData fields the UI observes. EventBus registration happens in onStart and is undone
 * in onStop, which also drops every pending handler message.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.device.R;
import cn.sylato.device.bean.WifiToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendWifiEvent;
import cn.sylato.mv.data.busevent.BleWifiListsDataEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.MD5Util;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.Packet;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ViewModel for the relay Wi-Fi step. It implements IRegisterUBIAListener, but the two config
 * callbacks from that interface are left empty, so results arrive only through the EventBus and
 * RxBus subscriptions below.
 */
public class AddevRelayWifiSetupViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {

    private final String TAG = "RelayWifiSetupVM";

    public final int FRAGMENT_WIFI_CHECK = 1;
    public final int FRAGMENT_WIFI_LIST = 2;
    public final int FRAGMENT_WIFI_INPUT = 3;
    public final int FRAGMENT_WIFI_RETURN = 4; //切网失败返回的页面，显示wifi的确定按钮
    /**
     * Holds one of the FRAGMENT_* values and starts at FRAGMENT_WIFI_CHECK. onStart, onResume and
     * onBleGattStateEvent branch on it to decide whether a GATT connection should lead to fetching
     * the list (CHECK/LIST) or to sending credentials (INPUT/RETURN).
     */
    public int curFragmentMode = 1;
    public boolean needReflashSSID = false;
    public MutableLiveData<Boolean> formatQrcodeDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public MutableLiveData<InfoForAddBean> mInfoForAddBean = new MutableLiveData<>();

    public MutableLiveData<WifiToken> mWifiToken = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoWifiDeviceData = new MutableLiveData<>();
    public MutableLiveData<String> haveSearchRelayUidData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasFinishLoginP4PData = new MutableLiveData<>();
    public MutableLiveData<Boolean> wifiListReflashData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasFinishSearchDeviceData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasFinishSetWifiToRelayData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSetWifiWaitingData = new MutableLiveData<>();
    private DeviceRepository mRepository;
    /**
     * selectUidStr is the relay UID. The BLE connect message uses it, and initRelayDevice uses it
     * to match or create currDevice. devName must be non-null before initRelayDevice runs, because
     * that method reads its length.
     */
    public String country, devName, selectUidStr, titleIM = "";
    public String addDeviceRequestId;
    public String scanResultString;
    public int familyId;
    /**
     * Filled in initRelayDevice with a random 16-character hex value. It is copied into
     * currDevice.deviceInfo.viewPassword only when the relay answers command 33.
     */
    public String password; // 设备的view password
    //p4p连接
    public LocalInfo localInfo;
    public WifiAdmin wifiAdmin;
    /**
     * startGattSetWifiPw sends only the first five characters of this token. If it is missing or
     * shorter than five characters, a fixed fallback is sent instead.
     */
    public String addDeviceTempToken;
    /**
     * Budget for server code 10002 in getTempToken2. retryGetToken decrements it, and it is reset
     * to 3 once it reaches zero.
     */
    public int reTryCount = 3;
    /**
     * Counts P4P client restarts in reConnect. Nothing shown here resets it, so restarts stop once
     * it passes MAX_CONNECT_P4P_COUNT.
     */
    public int reTryCountConnectP4P = 0;
    public int bellCount; //搜索到的中继或话机个数
    /**
     * retryConnectP4P rotates this value through defaultPwdA, defaultPwdB and empty.
     * initDeviceAndConnect and initRelayDevice reset it to defaultPwdA.
     */
    public String defaultPwd; //默认连接中继的密码
    public int searchType = 0;
    public boolean is4G = false; //是否4G WIFI
    public boolean isBle = false; //是否用BLE配网
    public boolean isRelay = false; //是否是中继型号
    public boolean isLineConnectNoWifi = false; //是否连接有线
    /**
     * Shared by both transports. The P4P reply (command 45) appends unique SSIDs after
     * getP4PWifiLists clears the list, while the BLE list event replaces the contents wholesale.
     */
    public List<WifiInfo> wifiList = new ArrayList<>();
    ////wifi输入3
    public String ssidName = "Tenda_2021";
    public String inputPassword; //wifi，密码
    public String ssidKey = "your_wifi_password";
    public int ssidAuthMode = -1; //wifi 加密方式
    /**
     * The delayed BLE_HANDLER_SET_WIFI_PW message reads this field and inputPassword, not the
     * arguments of setWifiPasswordToRelay. Both fields must be set before a deferred BLE send can
     * fire.
     */
    public WifiInfo wifiInfo; //在wifilist中点击的wifi
    public boolean hasDeviceInSearch = false;
    /**
     * Rebuilt from scratch on every command-35 reply, with one Device per UID the relay reports.
     */
    public List<Device> relayDeviceList = new ArrayList<>();
    public String saveOldWifiName = "";//保存当前连接wi-fi
    /**
     * Only BLE_STEP_CONNECTTING, BLE_STEP_IN_GET_LIST and BLE_STEP_IN_SET_PW are tested, in
     * onBleGattStateEvent. They decide which request to send once GATT reports a connection.
     */
    public int bleStepFlag = 0; //用于区分gatt去获取wifi，还是发送wifi
    public static final int BLE_STEP_INIT = 0;
    public static final int BLE_STEP_CONNECTTING = 1;
    public static final int BLE_STEP_FINISH_CONNECT = 2;
    public static final int BLE_STEP_IN_GET_LIST = 3; //正在获取wifi列表，当作正在搜索局域网设备
    public static final int BLE_STEP_IN_SET_PW = 4; //正在发送wifi密码到设备，只有在set wifi的时候需要
    public static final int BLE_STEP_FINISH_SET_PW = 5; //wifi密码发送完成
    /**
     * Set by the command-129 reply and by a successful BLE send result. onStart checks it, and
     * onStart and onResume both clear it, so it affects at most one return to the screen.
     */
    public boolean isSettingWifiFinish = false; //配网结束后会检测结果，结束后在onstart/onresume的时候，不需要再去设备了

    ////////p4p ngType
    public Device currDevice;
    boolean extraDataInitialized;
    /**
     * When true, onStart skips initDeviceAndConnect for one start and then clears the flag.
     */
    boolean resumeAfterRecreation;

    public boolean isReplaceSetup; //是否重配

    ///////////////////////////////////////
    /////// BLE
    public boolean isHasGotoResultPage = false;//避免onstart多次跳转结果页

    public boolean isHasGotoSystemWifiPage = false;//避免onstart多次跳转系统wifi页

    /**
     * Keeps its own reference to the repository alongside the one handed to the base class.
     */
    public AddevRelayWifiSetupViewModel(@NonNull Application application, DeviceRepository mRepository) {
        super(application, mRepository);

        this.mRepository = mRepository;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////      BLE                  ////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    public static final int HANDLER_CHECK_GATT_BIND = 0x05;//delay check bind
    public static final int HANDLER_GATT_BINDING = 0x07;//binding
    public static final int HANDLER_SET_DEV_INFO = 0x00;

    /**
     * Serialises the BLE steps. BLE_HANDLER_CONNECTING opens GATT to selectUidStr only while the
     * screen runs and in BLE mode. The other two messages send the list request or the credentials
     * over the already-open link.
     */
    private final Handler myBleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BLE_HANDLER_CONNECTING:
                    if (isActivityRunning) {
                        if (isBle && selectUidStr != null) {
                            BleManager.connectGattDevice(selectUidStr);
                        }
                    }
                    break;
                case BLE_HANDLER_GET_LIST:
                    gattGetWifiList();
                    break;
                case BLE_HANDLER_SET_WIFI_PW:
                    if (wifiInfo != null && inputPassword != null) {
                        startGattSetWifiPw(wifiInfo.ssid, inputPassword);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Linear search for an exact, case-sensitive SSID match. It returns false for a null or empty
     * list or a null SSID, and null entries are skipped. Example: the list ["A","B"] with "B"
     * gives true, and with "b" gives false.
     */
    private boolean isListsHasTheSSID(List<WifiInfo> list, String ssid) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (ssid == null) {
            return false;
        }

        boolean isHas = false;
        for (WifiInfo info : list) {
            if (info != null) {
                if (info.ssid != null && info.ssid.equals(ssid)) {
                    isHas = true;
                    break;
                }
            }
        }
        return isHas;
    }

    /**
     * Number of GATT reconnect attempts since initDeviceAndConnect reset it to zero. It is capped
     * by MAX_SET_GATT_COUNT.
     */
    public int connectGattCount = 0;
    /**
     * BLE_HANDLER_CONNECTING and P4P_HANDLER_CONNECTING share the value 0x08. Each Handler keeps
     * its own queue, so the same value on myBleHandler and myP4PHandler does not collide, and
     * myP4PHandler is driven with BLE_HANDLER_CONNECTING.
     */
    public static final int BLE_HANDLER_CONNECTING = 0x08; //重连
    public static final int P4P_HANDLER_CONNECTING = 0x08;
    public static final int ADD_HANDLER_REQURY = 0x01;
    public static final int ADD_HANDLER_ADD_SERVER = 0x02;
    public static final int BLE_HANDLER_GET_LIST = 0x0C; //l获取wifi列表
    public static final int BLE_HANDLER_SET_WIFI_PW = 0x0E; // 0E 网络参数  设置wifi
    public static final int BLE_HANDLER_BINDING = 0x00;

    /**
     * Delays in milliseconds for scheduling GATT and P4P connect messages. Most callers use the
     * 500 ms value, and reconnectBleGatt uses the 3000 ms and 8000 ms backoffs.
     */
    public final long GATT_CONNECT_TIME3000 = 3000, GATT_CONNECT_TIME2000 = 2000, GATT_CONNECT_TIME1000 = 1000, GATT_CONNECT_TIME500 = 500;
    public int MAX_SET_GATT_COUNT = 5; //最多重连次数

    /**
     * Schedules one delayed GATT reconnect unless one is already queued. Attempts 1 to 3 wait 3000
     * ms, and attempts 4 and 5 wait 2000*4 = 8000 ms. From the sixth failure on nothing is
     * scheduled until connectGattCount is reset.
     */
    private void reconnectBleGatt() {
        if (!myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
            if (connectGattCount < MAX_SET_GATT_COUNT) {
                connectGattCount++;
                // Releases the current GATT device before the retry so that the delayed connect
                // starts from a fresh link.
                BleManager.releaseGattDev();
                long time = GATT_CONNECT_TIME3000;
                if (connectGattCount > 3) {
                    time = GATT_CONNECT_TIME2000 * 4; //8秒
                }
                myBleHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, time);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////     BLE end               ////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    public int MAX_CONNECT_P4P_COUNT = 6; //最多重连次数
    public String defaultPwdA = "admin", defaultPwdB = "iotCam31";
    public boolean hasFinishLoginP4P = false;
    public boolean isStartLoginRelayDevice = false; //是否已经开始login过 避免重复调用startClient();
    /**
     * Runs the P4P connect off a delayed message so that repeated triggers from onResume collapse
     * into one connectRelay call, and only while the screen is running.
     */
    private final Handler myP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BLE_HANDLER_CONNECTING:
                    if (isActivityRunning) {
                        connectRelay();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Removes any queued message with the same what before posting, so at most one is pending. A
     * delay of 0 posts immediately. Example: two calls 100 ms apart with a 500 ms delay fire once,
     * 500 ms after the second call.
     */
    public void setP4PMessage(int what, long delayTime) {
        if (myP4PHandler.hasMessages(what)) {
            myP4PHandler.removeMessages(what);
        }
        if (delayTime == 0) {
            myP4PHandler.sendEmptyMessage(what);
        } else {
            myP4PHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    public String currURelayName = ""; //当前连接的中继UID
    public boolean isConnectRelayWifi = false; //是否手动选择连接某个中继wifi，用于p4p还是ip直连

    /**
     * Turns on AP connect mode only for a non-BLE flow where the user picked the relay's own
     * Wi-Fi. currDevice must already exist.
     */
    public void setApModeAndToDevice(boolean connectRelayWifi) {
        isConnectRelayWifi = connectRelayWifi;
        if (!isBle && isConnectRelayWifi) {
            currDevice.deviceInfo.isApConnectMode = true;
        } else {
            currDevice.deviceInfo.isApConnectMode = false;
        }
    }

    /**
     * Entry point for sending the chosen network to the relay. In BLE mode it sends straight away
     * when GATT is past GATT_STEP_N or still connecting. Otherwise it marks the step as IN_SET_PW
     * and schedules a connect, and the CONNECT_OK event then triggers the send. In P4P mode it
     * sends through advancedSettings.addAp only after a login over a live connection.
     */
    public void setWifiPasswordToRelay(WifiInfo theWifi, String ssidPw) {
        // Posted before any branch, so the waiting UI is shown even when the send is deferred
        // until a reconnect.
        showSetWifiWaitingData.postValue(true);
        ssidName = theWifi.ssid;
        ssidKey = ssidPw;
        ssidAuthMode = theWifi.authMode;
        if (isBle) {
            if (BleManager.btGattStep != BleManager.GATT_STEP_N || BleManager.bleConnecting) {
                LogUtils.dTag(TAG, "ble发送wifi到设备 setWifiPasswordToRelay ssid:" + theWifi.ssid);
                startGattSetWifiPw(theWifi.ssid, ssidPw);
            } else {
                // Setting the step before the connect tells onBleGattStateEvent to send the
                // credentials rather than fetch the list once GATT is up.
                bleStepFlag = BLE_STEP_IN_SET_PW;
                setBleMessage(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME500);
            }
        } else {
            if (currDevice != null) {
                LogUtils.dTag(TAG, "P4P配置wifi到设备  ssid:" + theWifi.ssid + ",P4P isConnect=" + currDevice.isConnectSuccess() + ",hasFinishLoginP4P=" + hasFinishLoginP4P);
                // Without both a login and a live connection the relay is reconnected first. The
                // credentials are not re-sent afterwards, so the caller must call this method
                // again.
                if (!hasFinishLoginP4P || !currDevice.isConnectSuccess()) {
                    connectRelay();
                } else {
                    // With no advancedSettings object the credentials are silently not sent.
                    if (currDevice.advancedSettings != null) {
                        currDevice.advancedSettings.addAp(theWifi.ssid, ssidPw, theWifi.authMode);
                    }

                }
            }
        }
    }

    //把wifi信息发送到中继
    public void startGattSetWifiPw(String ssid, String pw) {
        // Builds the GATT credentials packet with a five-character token and a zone byte, then
        // writes it to the device. The step flag is set first so that a reconnect during the write
        // resumes with a send.
        bleStepFlag = BLE_STEP_IN_SET_PW;
        String token;
        // Takes the first five characters of addDeviceTempToken. Example: a 32-character token
        // sends its characters 0 to 4.
        if (TextUtils.isEmpty(addDeviceTempToken) || addDeviceTempToken.length() < 5) { //token不正确时使用默认值
            token = "gXA2M";
        } else {
            token = addDeviceTempToken.substring(0, 5);
        }
        byte zoneId, timeZone;
        // Both bytes come from the same zone id, truncated by the cast to a byte. Without
        // localInfo both default to 4.
        if (localInfo != null) { //时区和zoneid 一样
            zoneId = (byte) localInfo.getZoneId();
            timeZone = (byte) localInfo.getZoneId();
        } else {
            zoneId = 4;
            timeZone = 4;
        }
        LogUtils.iTag(TAG, "start Gatt Bind wifi startGattSetWifiPw ssid=" + ssid + ",token=" + token);
        byte[] cmd = BleGattModel.getInstance().getSsidPassword(ssid, pw, token, zoneId, timeZone);
        // A failed write is only logged. Any reconnect comes from the GATT failure events handled
        // in onBleGattStateEvent.
        if (!BleGattModel.getInstance().sendDataToDevice(cmd)) {
            LogUtils.eTag(TAG, "start Gatt Bind wifi 发送失败,重新连接");
        }
    }

    /**
     * Starts a P4P SSID scan on the relay. The results arrive later as command 45 in
     * IOCtrlResultCallback, which appends to the list cleared here. Without advancedSettings the
     * progress dialog is closed instead.
     */
    public void getP4PWifiLists() {
        wifiList.clear();
        if (currDevice != null && currDevice.advancedSettings != null) {
            LogUtils.dTag(TAG, "搜索Wifi列表");

            currDevice.advancedSettings.getSsidList();
        } else {
            LogUtils.eTag(TAG, "getWifiLists currDevice.advancedSettings ==null");
            dismissDialog();
        }
    }


    /**
     * Login result from the P4P client, forwarded by registerRxBus. For a relay it records the
     * login in hasFinishLoginP4P, which setWifiPasswordToRelay and onResume consult before sending
     * or reconnecting. A non-relay device only gets its iccid stored.
     */
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] function, byte[] ex_function_1, String iccid) {
        if (!isActivityRunning) {
            return;
        }
        LogUtils.dTag(TAG, "登录回调 LoginCallback  did=" + uid + ",iccid=" + iccid);

        if (currDevice != null && currDevice.deviceInfo != null) {
            currDevice.deviceInfo.iccid = iccid;
            if (isRelay) {
                // Index 18 is written only when ex_function_1 has at least 19 entries. The login
                // still counts as finished when it is shorter.
                if (currDevice.deviceInfo.ex_function_1 != null && currDevice.deviceInfo.ex_function_1.length > 18) {
                    LogUtils.dTag(TAG, "登录回调 LoginCallback   did=" + uid + ",iccid=" + iccid + ",ex_function1_18=" + currDevice.deviceInfo.ex_function_1[18]);
                    ////收到登陆中继回调后，都改成p4p接口
                    currDevice.deviceInfo.ex_function_1[18] = 1;
                    currDevice.deviceInfo.uboxProNewFunction = 1;
                }
                // This flag stays true until DeviceStateCallbackToUiInterface sees an error state
                // after login.
                hasFinishLoginP4P = true;
                if (isActivityRunning) {
                    hasFinishLoginP4PData.postValue(true);
                }
            }
        }


    }


    /**
     * Set when a network request is issued, not when the callback binds. unbindAndDisconnectWifi
     * and initRelayDevice clear it.
     */
    public boolean isHasBindWifiNetwork = false;

    /**
     * Requests any Wi-Fi transport and binds the whole process to it once it becomes available, so
     * that sockets go to the Wi-Fi network even when it has no internet. The ssid argument is only
     * logged. The callback is kept in networkCallback so that unbindAndDisconnectWifi can release
     * it.
     */
    public void forceBindCurrentWifiNetwork(Context context, String ssid) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            if (connectivityManager != null) {
                 // Assigning the field before requestNetwork makes the callback available to
                 // unregisterNetworkCallback later. A second call replaces the reference held
                 // here.
                 networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // 当请求的WiFi网络可用时调用
                        // 将当前进程绑定到指定的网络接口
                        connectivityManager.bindProcessToNetwork(network);
                        LogUtils.iTag(TAG, "force Bind Current Wifi Network 成功绑定到 Wi-Fi 网络：" + network + ",ssid=" + ssid);
                    }

                    @Override
                    public void onUnavailable() {
                        // 当请求的WiFi网络不可用时调用
                        Log.e(TAG, "force Bind Current Wifi Network 请求的WiFi网络不可用");
                    }
                };
                // 请求网络
                connectivityManager.requestNetwork(networkRequest, networkCallback );
                // Set on request rather than in onAvailable, so it is true even if the network
                // never becomes available.
                isHasBindWifiNetwork = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes both kinds of request. Binding to null returns the process to the default network,
     * and unregistering each stored callback releases its request. Both fields are nulled so that
     * a repeated call does nothing more.
     */
    public void unbindAndDisconnectWifi(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                // 将当前进程绑定到系统默认的网络接口，实现当前wifi网络解绑
                connectivityManager.bindProcessToNetwork(null);
                ///调用unregisterNetworkCallback方法，取消之前通过requestNetwork方法请求的WiFi连接请求
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                }
                if (specifierNetworkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(specifierNetworkCallback);
                    specifierNetworkCallback = null;
                }


                isHasBindWifiNetwork = false;

                Log.i(TAG, "unbindAndDisconnectWifi 网络解绑并断开完成");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the callback of the general Wi-Fi request made by forceBindCurrentWifiNetwork.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Holds the callback of the specifier request made by connectToWifiQPlus. Only one such
     * request is kept at a time.
     */
    private ConnectivityManager.NetworkCallback specifierNetworkCallback;

    /**
     * Picks the API by platform level. Android 10 (Q) and later cannot add saved networks through
     * WifiManager, so they use a WifiNetworkSpecifier request.
     */
    public void connectToWifiByVersion(Context context, String ssid, String password) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectToWifiQPlus(context, ssid, password);
        } else {
            connectToWifiPreQ(context, ssid, password);
        }
    }


    /**
     * Pre-Android-10 path that saves a WPA-PSK configuration and switches to it. An empty SSID
     * returns at once, and Wi-Fi is switched on first if it is off.
     */
    @SuppressLint("MissingPermission")
    public void connectToWifiPreQ(Context context, String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }

            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            // 忘记旧的同名 Wi-Fi 配置
            List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
            // Removes any saved configuration with the same SSID first, so that the new password
            // is not shadowed by an older entry.
            if (existingConfigs != null) {
                for (WifiConfiguration config : existingConfigs) {
                    // WifiConfiguration stores SSIDs wrapped in double quotes. Example: ssid Home
                    // compares against "\"Home\"".
                    if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                        wifiManager.removeNetwork(config.networkId);
                        wifiManager.saveConfiguration();
                    }
                }
            }

            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + ssid + "\"";
            conf.preSharedKey = "\"" + password + "\"";
            // Always configured as WPA-PSK. The password is quoted the same way as the SSID, which
            // marks it as an ASCII passphrase.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.status = WifiConfiguration.Status.ENABLED;

            // addNetwork returns -1 on failure. On success, enableNetwork with true disables the
            // other saved networks, and reconnect starts association without waiting for it to
            // finish.
            int netId = wifiManager.addNetwork(conf);
            if (netId != -1) {
                wifiManager.enableNetwork(netId, true);
                wifiManager.reconnect();
                android.util.Log.d(TAG, "已连接到 Wi-Fi：" + ssid);
            } else {
                android.util.Log.e(TAG, "添加 Wi-Fi 配置失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 10+ path: asks the system for a network with this SSID through a specifier request.
     * The request stays active until its callback is unregistered, either on the next call here or
     * in unbindAndDisconnectWifi.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public void connectToWifiQPlus(Context context, String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        try {
            // Build 一个 WifiNetworkSpecifier
            WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder();
            specifierBuilder.setSsid(ssid);
            // A null or empty password leaves the specifier without a passphrase, which requests
            // an open network. Otherwise a WPA2 passphrase is used.
            if (password != null && !password.isEmpty()) {
                specifierBuilder.setWpa2Passphrase(password);
            }

            // 构建请求对象
            WifiNetworkSpecifier nullSpecifier = specifierBuilder.build();
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(nullSpecifier)
                    .build();

            // 使用当前的 NetworkCallback，不强绑
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // This request uses its own callback, separate from the one set by
                // forceBindCurrentWifiNetwork; any earlier request of this kind is released first.
                if (specifierNetworkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(specifierNetworkCallback);
                }
                // The callback overrides nothing, so the process is not bound to the resulting
                // network. Binding is left to forceBindCurrentWifiNetwork.
                specifierNetworkCallback = new ConnectivityManager.NetworkCallback();
                connectivityManager.requestNetwork(request, specifierNetworkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Connection-state callback from the P4P client, forwarded by registerRxBus. States 3 to 5 are
     * only logged. -2005 always triggers a retry with the next default password. States -2013,
     * -2003, -2004 and 6 retry without a password, but only after an earlier successful login,
     * which they also clear.
     */
    public void DeviceStateCallbackToUiInterface(String uid, int ngCmdID, int msgParam) {
        if (!isActivityRunning) {
            return;
        }
        LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  ,state=" + msgParam + ",did=" + uid + ",sid=" + ngCmdID);
        switch (msgParam) {
            case 3:
            case 4:
            case 5:
                // 诊断日志
                if (isRelay) {
                    LogUtils.dTag(TAG, "局域网上线  isRelay OK, selectUidStr=" + selectUidStr+",did="+uid);
                }
                break;
            // Clears a finished login first, so the UI is told the session is gone before the
            // password rotation retries.
            case -2005:
                if (hasFinishLoginP4P) {//之前已经登陆成功, 登陆时收到的-2005是密码错误
                    hasFinishLoginP4P = false;
                    hasFinishLoginP4PData.postValue(false);
                }
                LogUtils.dTag(TAG, "DeviceState 设备连接状态回调 state=" + msgParam + ",defaultPwd=" + defaultPwd);
                retryConnectP4P(true);
                break;
            // Before a first login these states are ignored, so connection attempts are not
            // restarted by them.
            case -2013:
            case -2003:
            case -2004: //接口返回错误
            case 6:
                LogUtils.dTag(TAG, "DeviceStateCallbackToUi  TIMEOUT,state=" + msgParam + ",is4G=" + is4G);
                if (hasFinishLoginP4P) {//之前已经登陆成功
                    hasFinishLoginP4P = false;
                    hasFinishLoginP4PData.postValue(false);
                    retryConnectP4P(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the password for the next attempt, then restarts the client. With changePw the
     * sequence is empty → defaultPwdA → defaultPwdB → empty → defaultPwdA. Without it, defaultPwd
     * becomes null, so reConnect starts the client without a password.
     */
    public void retryConnectP4P(boolean changePw) {
        if (currDevice != null) {
            LogUtils.iTag(TAG, "retryConnectP4P selectUidStr=" + selectUidStr + ",defaultPwd=" + defaultPwd + ",retryCount=" + reTryCountConnectP4P + ",needPw=" + changePw);
        }
        if (changePw) {
            if (TextUtils.isEmpty(defaultPwd)) {
                defaultPwd = defaultPwdA;
            } else if (defaultPwd.equals(defaultPwdA)) {
                defaultPwd = defaultPwdB;
            } else if (defaultPwd.equals(defaultPwdB)) {
                defaultPwd = "";
            }
        } else {
            defaultPwd = null;
        }
        reConnect();
    }

    /**
     * Restarts the P4P client while reTryCountConnectP4P is at most MAX_CONNECT_P4P_COUNT.
     * Starting from 0 with a limit of 6, that allows seven restarts (counts 0 to 6). With a
     * non-empty defaultPwd it starts with that password, otherwise with the two-flag start used by
     * connectAndAddBox.
     */
    public void reConnect() {
        if (currDevice != null) {
            if (reTryCountConnectP4P <= MAX_CONNECT_P4P_COUNT) {
                reTryCountConnectP4P++;
                currDevice.stopClient();
                if (!TextUtils.isEmpty(defaultPwd)) { //指定密码
                    currDevice.startClient(defaultPwd);
                } else {
                    currDevice.startClient(false,false);
                }
            }
        }
    }

    /**
     * Marks the step as IN_GET_LIST before writing the list request, so a GATT reconnect during
     * the write repeats the list request. The resulting list arrives as BleWifiListsDataEvent.
     */
    public void gattGetWifiList() {
        bleStepFlag = BLE_STEP_IN_GET_LIST;
        byte[] cmd = BleGattModel.getInstance().getRelayWifiList(0);
        if (!BleGattModel.getInstance().sendDataToDevice(cmd)) {
            LogUtils.eTag(TAG, "gattGetWifiList 发送失败,重连");
        }
    }

    /**
     * Dispatches P4P IO-control replies by command number; several may apply to one reply. 129
     * confirms that the relay accepted the Wi-Fi settings, 33 confirms the view password, 35
     * carries the devices the relay found, and 45 carries the relay's Wi-Fi scan.
     */
    public void IOCtrlResultCallback(int sid, int avChannel, int ioType, byte[] data, int len) {
        LogUtils.dTag(TAG, "设备配置结果回调 IOCtrlResultCallback  sid=" + sid + ",channel=" + avChannel + ",command=" + ioType);
        if (!isActivityRunning) {
            return;
        }
        if (ioType == 69 && data.length > 6) {
            byte result = data[6];
        }

        // After a successful switch the client is stopped, so a later connectRelay starts a fresh
        // session. Setting isSettingWifiFinish lets onStart repost the result when the user comes
        // back on the RETURN page.
        if (ioType == 129) { //中继设置wifi回复
            LogUtils.dTag(TAG, "中继切网 设置wifi完成 IOCtrlResultCallback");
            hasFinishSetWifiToRelayData.postValue(true);
            if (currDevice != null && currDevice.isConnectSuccess()){ //切网成功后先停止连接，保证后续连接
                currDevice.stopClient();
            }
            isSettingWifiFinish = true;
        }

        if (ioType == 43) {
            LogUtils.dTag(TAG, "配置设备完成 IOCtrlResultCallback");
        }
        if (ioType == 37 ) {// ubox 用来添加中继和话机的结果
            LogUtils.dTag(TAG, "添加设备完成 IOCtrlResultCallback");
        }

        // Stores the generated password as the device's view password once the relay confirms it.
        // currDevice must be non-null here.
        if (ioType == 33) { //中继设置相机密码
            LogUtils.dTag(TAG, " 配置中继完成 IOCtrlResultCallback");
            currDevice.deviceInfo.viewPassword = password;
        }
        // Layout used below: byte 4 holds the count, and records start at offset 8 with 24 bytes
        // each. Bytes 0 to 19 hold the UID, byte 20 the device type, and bytes 22 and 23 a
        // little-endian state. Example: a count of 3 reads records at data offsets 8, 32 and 56.
        if (ioType == 35) { //中继搜索设备结果返回
            if (data.length > 4) {
                bellCount = data[4];
            }
            LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备列表,count=" + bellCount);
            int byteOffset = 8;//8个字节之后才是uid
            int uidInfoLen = 24;
            //每个设备20字节的uid
            byte oneDeviceLen = 20;
            int deviceLen = 192;
            byte[] deviceInfoData = new byte[deviceLen];
            byte[] uidData = new byte[oneDeviceLen];
            // Copies at most 192 bytes and never more than the data holds past offset 8. A short
            // reply leaves the rest zero-filled, and the Math.max guard stops a reply of fewer
            // than 8 bytes from producing a negative length.
            System.arraycopy(data, byteOffset, deviceInfoData, 0, Math.max(0, Math.min(deviceLen, data.length - byteOffset)));
            relayDeviceList.clear();
            // The 192-byte buffer holds at most 192/24 = 8 records, so a larger reported count is
            // capped at 8. A negative count byte gives no iterations.
            int maxDeviceCount = Math.min(bellCount, deviceLen / uidInfoLen);
            for (int i = 0; i < maxDeviceCount; i++) {
                try {
                    //每个设备24字节
                    byte[] oneUidWithInfo = new byte[24];
                    System.arraycopy(deviceInfoData, i * uidInfoLen, oneUidWithInfo, 0, uidInfoLen);
                    System.arraycopy(oneUidWithInfo, 0, uidData, 0, oneDeviceLen);

                    String boxInSearch = new String(uidData, "UTF-8");
                    byte deviceType = oneUidWithInfo[20];
                    // The type and state bytes are decoded only for the log. Each found device
                    // gets the fixed default view password.
                    short state = Packet.byteArrayToShort_Little(oneUidWithInfo, 22); //网络状态，0 离线，1 在线
                    LogUtils.dTag(TAG, "IOCtrlResultCallback 中继搜索到设备列表 1 uid=" + boxInSearch + ",type=" + deviceType + ",state=" + state);

                    String boxDefaultPw = "admin";

                    Device device = new Device(getApplication(), boxInSearch, boxDefaultPw);
                    device.setUid(boxInSearch);
                    device.deviceInfo.UUID = boxInSearch;
                    device.deviceInfo.UID = boxInSearch;
                    device.deviceInfo.viewPassword = boxDefaultPw;
                    relayDeviceList.add(device);
                    // Posted once per parsed device, so observers may be notified several times
                    // for one reply. A failure on one record skips only that record.
                    hasFinishSearchDeviceData.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Layout used below: records start at offset 8 with up to seven 68-byte entries (476
        // bytes). Each entry holds up to 64 SSID bytes, then bytes 64 to 67 give the SSID length,
        // auth mode, signal and a valid flag.
        if (ioType == 45) { //中继搜索的Wifi列表回复
            LogUtils.dTag(TAG, "搜索到Wifi列表");
            int byteOffset = 8;//8个字节之后才是wifi信息，wifi信息分部是68字节或是68的整数倍
            int wifiLen = 68;
            int deviceLen = wifiLen * 7;
            byte[] deviceInfoData = new byte[deviceLen];
            int count = data.length > 4 ? data[4] : 0;

            // Same bounded copy as for command 35. Entries beyond the received data stay zero, so
            // their valid flag is 0 and they are dropped.
            System.arraycopy(data, byteOffset, deviceInfoData, 0, Math.max(0, Math.min(deviceLen, data.length - byteOffset)));
            try {
                //去掉wifi名尾部的'\0'
                for (int i = 0; i < 7; i++) {
                    byte[] wifiData = new byte[wifiLen];
                    System.arraycopy(deviceInfoData, i * wifiLen, wifiData, 0, wifiLen);
                    int ssidLen = wifiData[64];//前64字节ssid，64为ssid长度，65为authMode，66为rssi，67为有效标识
                    // A length outside 0 to 64 is treated as zero. A positive length is then
                    // reduced by one to drop the trailing NUL. Example: a length byte of 5 for
                    // "Home\0" yields the 4-byte SSID "Home".
                    if (ssidLen < 0 || ssidLen > 64) {
                        ssidLen = 0;
                    }
                    if (ssidLen > 0) {
                        ssidLen--;
                    }
                    byte[] ssidData = new byte[ssidLen];
                    System.arraycopy(wifiData, 0, ssidData, 0, ssidLen);
                    String ssid = new String(ssidData, "UTF-8");
                    byte authModeB = wifiData[65];
                    byte signalB = wifiData[66];//信号强度
                    byte isValidB = wifiData[67];//是否有效

                    // Only entries flagged valid with a non-empty name are kept, and an SSID
                    // already in wifiList is skipped. The relay can report the same network more
                    // than once.
                    if (ssidLen > 0 && isValidB == 1 && ssid.length()>0) { //可能返回多个相同wi-fi的信息
                        if (!isListsHasTheSSID(wifiList, ssid)) {
                            WifiInfo info = new WifiInfo(ssid, signalB, authModeB, 0);
                            wifiList.add(info);
                        }else {
                            LogUtils.iTag(TAG,"wifi 重复,,ssid="+ssid);
                        }

                    }
                    LogUtils.dTag(TAG, "搜索到Wifi,ssidLen=" + ssidLen + ",ssid=" + ssid + " ,authMode=" + authModeB + " ,rssi=" + signalB + "， valid=" + isValidB);
                }
                // Posted even when no entry was added, so the UI refreshes after every scan reply.
                wifiListReflashData.postValue(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves currDevice when it is missing, stops a client that is still connected so the new
     * login starts clean, then starts the client through connectAndAddBox.
     */
    public void connectRelay() {
        if (currDevice == null) {
            initRelayDevice();
        }
        if (currDevice != null && currDevice.isConnected()) {
            currDevice.stopClient();
        }
        connectAndAddBox(currDevice);
    }

    /**
     * Applies the same AP-mode rule as setApModeAndToDevice, then starts the client with both
     * flags false. Marking isStartLoginRelayDevice records that a login has begun. device must be
     * non-null.
     */
    public void connectAndAddBox(Device device) {
        LogUtils.dTag(TAG, "connectAndAddBox getUid:" + device.getUid());
        if (!isBle && isConnectRelayWifi) { //ubox ap形式连接
            device.deviceInfo.isApConnectMode = true;
        } else {
            device.deviceInfo.isApConnectMode = false;
        }
        device.startClient(false,false);
        isStartLoginRelayDevice = true;
    }

    /**
     * Requests a temporary add-device token for the given Wi-Fi credentials and posts a WifiToken
     * on success. localInfo must be set, because it supplies the family id and location. Each
     * server outcome is reported through ReportAliUtil, and code 10002 retries through
     * retryGetToken.
     */
    @SuppressLint("CheckResult")
    public void getTempToken2(String ssid, String ssidPassword, int authMode) {
        UbiaApiType_DeviceAddTokenRequest param = new UbiaApiType_DeviceAddTokenRequest();
        param.family_id = localInfo.getId();
        // A latitude or longitude of exactly 0 is treated as unset and left out of the request.
        if (localInfo.getLatitude() != 0) {
            param.latitude =localInfo.getLatitude()+"" ;
        }
        if (localInfo.getLongitude() != 0) {
            param.longitude =localInfo.getLongitude()+"" ;
        }
        // The notice flag is the inverse of isUcon, and summer_time is sent as 1 or 0 from the
        // current daylight-saving state.
        param.notice = !UbiaAppUtils.isUcon();
        param.name = devName;
        param.time_diff = UbiaUtil.getTimeZoneDiffSec();
        param.summer_time = UbiaUtil.isDaylightTime() ? 1 : 0;

        AddevRelayWifiSetupViewModel _this = this;
        showDialog();
        // The network call runs on the io scheduler and the reply on the main thread. The dialog
        // is closed in both the success and the error consumer.
        ServerApiClient.getApiService().callDeviceAddToken(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>>() {
                    @Override
                    public void accept(BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data> reply) {

                        dismissDialog();
                        if (reply != null) {
                            try {
                                LogUtils.dTag(TAG, "getLocalTempToken response=" + reply.toString());
                                int code = reply.getCode();
                                // Code 0 counts as success only with a non-empty temp_token.
                                // Otherwise it is reported as an invalid response and no token is
                                // posted.
                                if (code == 0) {// success
                                    // 保存 TOKEN
                                    UbiaApiType_DeviceAddTokenReplyData.Data data = reply.getData();
                                    if (data != null && !TextUtils.isEmpty(data.temp_token)) {
                                        //////////////添加设备需要的数据
                                        ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",true,true,data.request_id,"",
                                                0,"","wireless" );
                                        // The WifiToken carries the credentials passed in together
                                        // with the token, request id and zone id from the server.
                                        WifiToken token = new WifiToken(ssid, ssidPassword, authMode).setTempToken(data.temp_token).setRequestId(data.request_id).setZoneId(data.zone_id);
                                        _this.mWifiToken.postValue(token);

                                    } else {
                                        ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false, data==null? "" : data.request_id,"invalid_response",
                                                0,"","wireless" );
                                    }

                                } else if (code == 10004) { // 10004 token过期

                                    ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","api_error",
                                            code,reply.getMsg(),"wireless" );
                                    // Code 10004 shows the login-timeout dialog and does not
                                    // retry.
                                    _this.loginTimeoutDialogData.postValue(true);
                                } else if (code == 10002) { // 10002 TEMP TOKEN获取失败需要重新获取
                                    // With reTryCount starting at 3, only the last of three
                                    // consecutive 10002 replies is reported, when the counter
                                    // reaches 1.
                                    if (reTryCount <= 1) {
                                        ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","api_error",
                                                code,reply.getMsg(),"wireless" );
                                    }
                                    retryGetToken(ssid, ssidPassword, authMode);
                                } else if (code == 30012) { // 30012，家庭id不存在
                                    ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","api_error",
                                            code,reply.getMsg(),"wireless" );
                                    getHelper().showMessage(getString(R.string.add_device_setup_family_err), 3);
                                } else {
                                    ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","api_error",
                                            code,reply.getMsg(),"wireless" );
                                    getHelper().showMessage(getString(R.string.add_device_gettoken_fail), 3);
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "getLocalTempToken onSuccess but Exception:" + e.getMessage() + e.getCause());
                                ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","invalid_response",
                                        0,e.getMessage(),"wireless" );
                                e.printStackTrace();
                            }
                        }

                    }
                }, throwable -> {

                            LogUtils.eTag(TAG,  "getLocalTempToken throwable:" + throwable.getMessage() + throwable.getCause());
                            dismissDialog();
                            ReportAliUtil.getInstance().reportTokenRequest("relay_wifi_set","relay_wireless",false,false,"","api_error",
                                    0,throwable.getMessage(),"wireless" );


                        }
                );
    }

    /**
     * Retries the token request until the budget runs out. Starting at 3, the first 10002 leaves 2
     * and retries, the second leaves 1 and retries, and the third reaches 0. The third resets the
     * counter to 3, closes the dialog and shows the failure message, so at most three requests are
     * made per round.
     */
    public void retryGetToken(String ssid, String ssidPassword, int authMode) {
        reTryCount--;
        if (reTryCount == 0) {
            reTryCount = 3;
            dismissDialog();
            getHelper().showMessage(R.string.add_device_gettoken_fail, 3);
        } else {
            getTempToken2(ssid, ssidPassword, authMode);
        }
    }

    /**
     * Creates a new WifiAdmin on every call and also stores it in the wifiAdmin field.
     */
    public WifiAdmin getWifiAdmin() {
        wifiAdmin = new WifiAdmin(getApplication());
        return wifiAdmin;
    }

    /**
     * Treats a name containing "_5G" or "-5G" in any case as 5 GHz. Otherwise it asks
     * WifiAdmin.isWifi5G. Example: "home-5g" is upper-cased to "HOME-5G" and matches. An empty or
     * null SSID always returns false.
     */
    public boolean isWifiName5G(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            ssid = ssid.toUpperCase();
            if (ssid.contains("_5G") || ssid.contains("-5G")) {
                return true;
            }
            if (getWifiAdmin().isWifi5G(getApplication())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers for EventBus events, which onStop undoes. Coming back to the RETURN page after a
     * finished Wi-Fi set replays the result. Otherwise, unless resumeAfterRecreation is set, the
     * device is set up again.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);

        LogUtils.iTag(TAG, "onStart isSettingWifiFinish:" + isSettingWifiFinish + ",isLineConnectNoWifi=" + isLineConnectNoWifi + ",curFragmentMode=" + curFragmentMode);
        // isLineConnectNoWifi suppresses the replay, so a wired setup reinitialises instead.
        if (isSettingWifiFinish && !isLineConnectNoWifi && curFragmentMode == FRAGMENT_WIFI_RETURN) {//返回结果页面
            hasFinishSetWifiToRelayData.postValue(true);
        } else if (!resumeAfterRecreation) {
            initDeviceAndConnect();
        }
        // Both flags are cleared after use, so the replay and the skip each happen at most once
        // per flag setting.
        resumeAfterRecreation = false;
        isSettingWifiFinish = false;
    }

    /**
     * Resets per-attempt state (search and login flags, AP choice, GATT retry count, first default
     * password) before resolving currDevice. The connection itself is started later from onResume
     * or setWifiPasswordToRelay.
     */
    public void initDeviceAndConnect() {
        hasDeviceInSearch = false;
        isStartLoginRelayDevice = false;
        isConnectRelayWifi = false;
        connectGattCount = 0;
        defaultPwd = defaultPwdA;
        LogUtils.dTag(TAG, "connectAndAddCamera isRelay=" + isRelay + ",wifiState=" + getWifiAdmin().checkState() + "，isBle=" + isBle + ",curFragmentMode=" + curFragmentMode + ",isLineConnectNoWifi=" + isLineConnectNoWifi);
        initRelayDevice();
    }

    /**
     * Chooses currDevice in priority order. First comes the BLE manager's device in BLE mode, then
     * the AddevConfig device whose UID contains selectUidStr, then a box already stored in
     * DeviceDB, which marks a re-setup, and finally a new Device. Afterwards it sets AP mode and
     * generates a new view password.
     */
    public void initRelayDevice() {
        boxToken = "";
        if (devName.length() > 32) {
            LogUtils.eTag(TAG, "initRelayDevice  too long return, devName=" + devName);
        }
        defaultPwd = defaultPwdA;
        if (isBle && BleManager.currDevice != null) {
            currDevice = BleManager.currDevice;
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) &&
                (AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr))) { //从config类获取的device
            this.currDevice = AddevConfig.get().currDevice;
        } else { //用UID新添加的
            // Finding the UID in the local database means the box was added before, so
            // isReplaceSetup is set and its view password is reset to the default.
            Device tmpDevice = new DeviceDB(getApplication()).getLocalBoxDevice(selectUidStr);
            if (tmpDevice != null) { //数据库查到设备，说明是重配
                isReplaceSetup = true;
                currDevice = tmpDevice;
                currDevice.deviceInfo.viewPassword = "admin";
            } else { //新添加的
                currDevice = new Device(getApplication(), selectUidStr, "admin", true);
                currDevice.deviceInfo.nickName = devName;
            }

        }
        if (!isBle && isConnectRelayWifi) { //ubox ap形式连接
            currDevice.deviceInfo.isApConnectMode = true;
        } else {
            currDevice.deviceInfo.isApConnectMode = false;
        }

        // MD5 of the stored user name plus a random number from 0 to 9999. Characters 8 to 23 of
        // the hex digest give a 16-character password.
        password = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + new SecureRandom().nextInt(10000)).substring(8, 24);
        LogUtils.dTag(TAG, "initRelayDevice devName=" + devName + ",isReplaceSetup=" + isReplaceSetup);

        isHasBindWifiNetwork = false;
    }

    /**
     * BLE counterpart of setP4PMessage: only one pending message per what value, and a delay of 0
     * posts immediately.
     */
    public void setBleMessage(int what, long delayTime) {
        if (myBleHandler.hasMessages(what)) {
            myBleHandler.removeMessages(what);
        }
        if (delayTime == 0) {
            myBleHandler.sendEmptyMessage(what);
        } else {
            myBleHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    public String boxToken;

    /**
     * GATT state changes for BLE setups, delivered on a background thread. A successful connect
     * continues the pending step after 500 ms. A connect or service failure triggers
     * reconnectBleGatt only when BleManager is idle.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        if (!isActivityRunning) {
            return;
        }
        if (!isBle) {// ble机型
            return;
        }
        int gattConnectState = event.getGattConnectState();
        LogUtils.iTag(TAG, "on StatusEvent Gatt : " +event.toString() +",curFragmentMode="+curFragmentMode+",bleStepFlag="+bleStepFlag);
        if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) { //已连接
            // The step flag must match the page: list pages continue only a connect or list step,
            // and input pages continue only a connect or password step. Other combinations are
            // ignored.
            if (curFragmentMode == FRAGMENT_WIFI_LIST || curFragmentMode == FRAGMENT_WIFI_CHECK) {
                if (bleStepFlag == BLE_STEP_CONNECTTING || bleStepFlag == BLE_STEP_IN_GET_LIST) {
                    setBleMessage(BLE_HANDLER_GET_LIST, 500);
                }

            } else if (curFragmentMode == FRAGMENT_WIFI_INPUT||curFragmentMode == FRAGMENT_WIFI_RETURN) {
                if (bleStepFlag == BLE_STEP_CONNECTTING || bleStepFlag == BLE_STEP_IN_SET_PW) {
                    setBleMessage(BLE_HANDLER_SET_WIFI_PW, 500);
                }
            }
        } else if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) { //断开
            // Retrying only while BleManager is back at GATT_STEP_N and not connecting leaves
            // alone a disconnect started elsewhere.
            if (BleManager.btGattStep == BleManager.GATT_STEP_N &&!BleManager.bleConnecting){ //避免别的页面断开gatt
                reconnectBleGatt();
            }

        }


    }


    /**
     * BLE Wi-Fi list delivered on the main thread. It replaces wifiList entirely, so the duplicate
     * filtering used for P4P replies does not apply, and a null list leaves the current one
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleWifiListsDataEvent(BleWifiListsDataEvent event) {
        if (!isActivityRunning) {
            return;
        }
        if (event != null) {
            LogUtils.dTag(TAG, "onBle WifiLists Event : ");
            if (event.getWifiList() != null) {
                wifiList.clear();
                wifiList.addAll(event.getWifiList());
                wifiListReflashData.postValue(true);
            }
        }
    }

    /**
     * Result of the BLE credential send. Every result posts true to hasFinishSetWifiToRelayData,
     * but only status 1 sets isSettingWifiFinish, which onStart uses to replay the result.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSetBleWifiPwDataEvent(BleSendWifiEvent event) {
        if (!isActivityRunning) {
            return;
        }
        if (event != null && isBle) {
            LogUtils.dTag(TAG, "on SetBleWifiPw Event 设置wifi密码结果 event: " + event.toString());
            if (event.status == 1) { //1成功
                isSettingWifiFinish = true;
                hasFinishSetWifiToRelayData.postValue(true);
            } else {
                hasFinishSetWifiToRelayData.postValue(true);
            }
        }

    }

    /**
     * On the LIST and INPUT pages it restores the transport link. BLE schedules a GATT connect
     * when BleManager is idle and none is queued. P4P schedules connectRelay unless it is logged
     * in and still connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart has already used the flag, so clearing it here stops a later resume
        // from seeing an old result.
        isSettingWifiFinish = false;
        LogUtils.iTag(TAG, "onResume curFragmentMode =" + curFragmentMode+",hasFinishLoginP4P="+hasFinishLoginP4P +",isBle="+isBle+",btGattStep="+BleManager.btGattStep);
        if (curFragmentMode == FRAGMENT_WIFI_LIST || curFragmentMode == FRAGMENT_WIFI_INPUT) {
            if (isBle) {
                if (BleManager.btGattStep == BleManager.GATT_STEP_N &&!BleManager.bleConnecting && !myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)){
                    setBleMessage(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME500);
                }
            }else {
                if (currDevice != null){
                    LogUtils.iTag(TAG, "onResume, p4p isConnectSuccess="+currDevice.isConnectSuccess() +",p4p isConnected="+currDevice.isConnected());
                    if (!hasFinishLoginP4P || !currDevice.isConnectSuccess()) {
                        setP4PMessage(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME500);
                    }

                }
            }
        }

    }

    /**
     * Left empty; this screen gets its results through the event subscriptions instead.
     */
    @Override
    public void CallWifiConfigToAddDevice(int sid, Bundle bundle) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the onStart registration and drops every queued BLE and P4P message, so delayed
     * reconnects and sends cannot fire while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        myBleHandler.removeCallbacksAndMessages(null);
        myP4PHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.iTag(TAG, "onCreate================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
    }

    @Override
    public void CallbackNetConfigStatus(int wifiConfigWay, int netConfigStatus, DeviceInfo info, int devCurrFunction) {

    }

    /**
     * Subscribes to three RxBus streams (client status, login and IO-control replies) and handles
     * each on the main thread. The handlers forward the fields unchanged to the matching callback
     * method, and addSubscribe keeps the subscriptions so the base class can manage them.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.iTag(TAG, "registerRxBus==========");
        AddevRelayWifiSetupViewModel _this = this;
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayerEventClientStatusCB>() {
            @Override
            public void accept(PlayerEventClientStatusCB playerEventClientStatusCB) {
                String did = playerEventClientStatusCB.getDid();
                int sid = playerEventClientStatusCB.getSid();
                int state = playerEventClientStatusCB.getState();
               _this.DeviceStateCallbackToUiInterface(did, sid, state);
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayerEventClientLoginCB>() {
            @Override
            public void accept(PlayerEventClientLoginCB playerEventClientLoginCB) {
                String did = playerEventClientLoginCB.getDid();
                byte[] function = playerEventClientLoginCB.getFunction();
                byte[] exFunction1 = playerEventClientLoginCB.getEx_function_1();
                String iccid = playerEventClientLoginCB.getIccid();
               _this.DeviceLoginCallbackToUiInterface(did, function, exFunction1, iccid);
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IoCtrlEvent>() {
            @Override
            public void accept(IoCtrlEvent ioCtrlEvent) {
                _this.IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
            }
        }));
    }
}
