/*
 * Tracks nearby devices found by BLE scanning and drives the short advertisement exchanges used to
 * set them up, keeping all of its state in static fields. initBle clears that state, stores the
 * context, sets up the advertiser and scanner, and installs a scan callback that hands each result
 * to a pool thread. onReceiveData and perData then parse the raw scan record by its packet-type
 * byte. Device details and flags are written into shared registries keyed by the first six UID
 * characters, and results are posted on RxBus and EventBus. GATT connect and release calls are
 * forwarded to BleGattModel, and binding error codes are mapped to report codes and texts.
 */
package cn.sylato.device.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SetupUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.Packet;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

//蓝牙管理类
public class BleManager {
    /**
     * ERROR_STATE_* values share one code space from 0 to 7; each name marks a Wi-Fi, SIM or eSIM
     * failure cause.
     */
    public static final int ERROR_STATE_ERROR_DEFAULT = 0;
    public static final int ERROR_STATE_WIFI_NO_SSID = 1;// 找不到SSID
    public static final int ERROR_STATE_WIFI_PASSWORD = 2;// SSID密码错误
    public static final int ERROR_STATE_4G_NO_SIM = 3; // 无SIM 卡; 无SIM卡或失效
    public static final int ERROR_STATE_4G_NO_FEE = 4;
    public static final int ERROR_ESIM_4G_NO_SIM = 5;
    public static final int ERROR_ESIM_4G_NO_FEE = 6;
    public static final int ERROR_ESIM_DOWNLOADING = 7;
    /**
     * Same values as the two info codes that getDeviceInfoAdvertising writes as literals at
     * offsets 10 and 11 of its request.
     */
    public static final int INFO_UID_CODE = 0xb1;
    public static final int INFO_ICCID_CODE = 0xb2;
    /**
     * BLE_WIFI_* and BLE_4G_* are separate code spaces whose values overlap, for example
     * BLE_WIFI_OK and BLE_4G_CONNECT_SUCC are both 0, so a code means something only together with
     * its channel.
     */
    public static final int BLE_WIFI_OK = 0;// WIFI 正常
    public static final int BLE_WIFI_NO_UID = 1; // 没有UID
    public static final int BLE_WIFI_UID_FFF = 2; // UID=FFFFFF
    public static final int BLE_WIFI_UID_LEN_ERR = 3;// UID长度错误
    public static final int BLE_4G_CONNECT_SUCC = 0;
    public static final int BLE_4G_DEV_ERR = 1;
    public static final int BLE_4G_P4P_OK = 2;// 未在首页....P4P查询收到.OK
    public static final int BLE_4G_NET_OK = 3;// 已上线...P4P查询有效未收到
    public static final int BLE_4G_P4P_ERR = 4;// ....P4P查询无效未收到
    public static final int BLE_4G_PAIRED = 5;// 已配对
    public static final int BLE_4G_SRV_ERR = 6;
    public static final int BLE_4G_APN_FAILED = 7;
    public static final int BLE_4G_APNING = 8;
    public static final int BLE_4G_RSRP_WEAK = 9;
    public static final int BLE_4G_NO_FEE = 10; // 已无流量
    /**
     * Listed out of numeric order; the 4G codes as a whole run from 0 to 28.
     */
    public static final int BLE_4G_NO_ESIM_CARD = 28; // 设备无ESIM卡
    public static final int BLE_4G_SETALIVE_OK = 11; // 发送0xe7心跳包到msrv成功
    public static final int BLE_4G_AS_UNREACHABLE = 12;
    public static final int BLE_4G_NO_CARD = 13;
    /**
     * Posted inside a BleDeviceStateEvent by the scan callback in initBle when the scanner reports
     * SCAN_FAILED_APPLICATION_REGISTRATION_FAILED.
     */
    public static final int BLE_SCAN_FAIL_REGISTER = 102; // 扫描失败.register failed
    public static final int BLE_UID_IS_NUM = 123; // uid纯数字

    public static final int BLE_4G_HOST_DISCONNECT = 14;
    public static final int BLE_4G_HOST_CONNECTING = 15;
    public static final int BLE_4G_NO_UID = 16;
    public static final int BLE_4G_UID_FFF = 17;
    public static final int BLE_4G_ESIM_UPDATA = 18;
    public static final int BLE_4G_ESIM_NO_FEE = 19;
    public static final int BLE_4G_ESIM_SWITCHING = 20;
    public static final int BLE_4G_NET_CONNECTING = 21;
    public static final int BLE_4G_ESIM_CONNECTING = 22;
    public static final int BLE_ESIM_NET_ERR = 23;
    public static final int BLE_USR_ESIM_NET_ERR = 24;
    public static final int BLE_4G_ESIM_SWITCHING_ERR = 25;
    public static final int BLE_4G_UID_LEN_ERR = 26;
    public static final int BLE_4G_USR_NET_ERR = 27;
    public static final int DEV_STATUS_CONNECTING = 0;
    public static final int DEV_STATUS_OK = 1;
    public static final int DEV_STATUS_FAIL = 2;
    /**
     * getBleBindErrorUploadCode and getBleBindErrorUploadString translate these device-reported
     * binding results into report codes and texts.
     */
    public static final int BINDING_CODE_OK = 0;
    public static final int BINDING_CODE_ERR_UNREACHABLE = 1;// 未收到android返回的绑定结果msg
    public static final int BINDING_CODE_ERR_CONNECT = 2;// P2P连接失败
    public static final int BINDING_CODE_ERR_RSP = 3;// 连接成功,未收到IOMSG_ID_TUTK_CLIENT_SET_USER_ACK
    public static final int BINDING_CODE_ERR_DRBG_SEED = 4;// CTRDRBG_SEED初始化失败
    public static final int BINDING_CODE_ERR_CRT_PARSE = 5;// 解析UID对应的证书失败
    public static final int BINDING_CODE_ERR_CONFIG_DEFAULTS = 6;// SSL 加载默认配置,导入证书 失败
    public static final int BINDING_CODE_ERR_SSL_SETUP = 7;// ssl_setup 失败
    public static final int BINDING_CODE_ERR_SET_HOSTNAME = 8;// 设置服务器扩展名失败
    public static final int BINDING_CODE_ERR_SSL_HANDSHAKE = 9;// SSL handshake 失败
    public static final int BINDING_CODE_ERR_GET_VERIFY_RESULT = 10;// ssl_get_verify_result 失败
    public static final int BINDING_CODE_ERR_SSL_WRITE = 11;// 发送OK 指令到APP 失败
    public static final int BINDING_CODE_ERR_WIFI_NOSSID = 12;// WIFI 账号错误
    public static final int BINDING_CODE_ERR_WIFI_WRONGKEY = 13;// WIFI 密码错误
    public static final int BINDING_CODE_ERR_WIFI_ROUTER_NET_FAIL = 14;// WIFI 未能成功登录, DHCP 失败或socluster_terminal 失败
    public static final int BINDING_CODE_ERR_MAX = 20;

    /**
     * Values held in btGattStep; isBleShouldConnectGatt allows a new connection attempt only in N,
     * CONNECT_FAIL or SERVICE_FAIL.
     */
    public static final int GATT_STEP_N = 0;
    public static final int GATT_STEP_CONNECT_READY = 1;
    public static final int GATT_STEP_CONNECT_OK = 2;
    public static final int GATT_STEP_CONNECT_FAIL = 3;
    public static final int GATT_STEP_SERVICE_FAIL = 4;
    public static final int GATT_STEP_WRITE_FAIL = 5;
    public static final int PREFIX_SEND_F9 = 0x0F;
    /**
     * RECEIVE values are compared with byte 2 of an incoming scan record in perData; SEND values
     * are placed at byte 0 of outgoing manufacturer data, as bleReset does with FB.
     */
    public static final int PREFIX_RECEIVE_F1 = 0xf1;// 接收广播F1
    public static final int PREFIX_SEND_F2 = 0xf2;// 发送广播 F2
    public static final int PREFIX_RECEIVE_F3 = 0xf3;// 接收广播 F3
    public static final int PREFIX_SEND_F4 = 0xf4;// 发送广播 F4
    public static final int PREFIX_RECEIVE_F5 = 0xf5;// 接收广播 F5 到APP
    public static final int PREFIX_SEND_F6 = 0xf6;// 发送广播 F6 到门锁
    public static final int PREFIX_RECEIVE_F7 = 0xf7;// 接收广播 F7 到APP
    public static final int PREFIX_SEND_F8 = 0xf8;// 发送广播 F8 到门锁
    public static final int PREFIX_SEND_FA = 0xfa;
    public static final int PREFIX_SEND_FB = 0xfb;// 发送广播 FB 到门锁
    public static final int PREFIX_RECEIVE_FD = 0xfd;// 接收广播 FD
    public static final int PREFIX_SEND_FE = 0xfe;// 发送广播 FE (到设备端)
    public static final int PREFIX_RECEIVE_FF = 0xff;// 接收广播 FF
    public static int MAGICWORD = 0x7e6d915f;
    /**
     * Devices seen on F1 or F5 packets, appended in perData and cleared by clearBle; bindDevices
     * holds those that advertised bind_status 1, at most once per UID match.
     */
    public static List<Device> devices = new ArrayList<>();
    public static List<Device> bindDevices = new ArrayList<>();
    // 缓存的蓝牙连接
    public static HashMap<String, BluetoothDevice> mBluetoothDevMap = new HashMap<>();
    /**
     * Keyed by the six-character UID prefix; values come from SystemClock.elapsedRealtime, so
     * compare them only with that clock.
     */
    public static ConcurrentHashMap<String, Long> mBleDevLastScanTimeMap = new ConcurrentHashMap<>();//回调成功时间
    public static Device currDevice = null;
    public static BluetoothDevice currBleDevice = null;
    public static boolean isBle = false; // 是否是蓝牙
    /**
     * When set, F3, F5, F7, FD and FF packets are forwarded only if their prefix equals it; when
     * null, an incoming F5 triggers a reset advertisement instead.
     */
    public static String currUidPrefix = null;
    public static boolean isInitBle = false;//init 是否完成.
    /**
     * Entries are truncated to six characters on insert; duplicates may be added, and the remove
     * methods delete every copy.
     */
    public static List<String> mAddIgnoreBleUidList = new ArrayList<>();// 正在添加 的过滤
    public static List<String> mRepairIgnoreBleUidList = new ArrayList<>();//成功返回了cert相关参数的 过滤
    /**
     * Set to true by both add methods whenever an ignore list grows.
     */
    public static boolean bleIgnoreChange = false;
    /**
     * Volatile because scan results are processed on pool threads while GATT state is changed
     * elsewhere; initGattConnect resets it to GATT_STEP_N.
     */
    public static volatile int btGattStep = GATT_STEP_N; //蓝牙
    public static volatile boolean bleConnecting = false;//是否准备连接gatt
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, updated only when a release or
     * reconnect call reports success.
     */
    public static long releaseLastTime=0;
    /**
     * Latest F1 advertisement per six-character prefix, merged by scan timestamp in perData and
     * read by getResetBindFlag.
     */
    private static final ConcurrentHashMap<String, ResetBindAdvertisement> resetBindAdvertisements = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> mBleDevLastBcastTimeMap = new ConcurrentHashMap<>();
    /**
     * Minimum gap between two processed F1 packets from the same prefix; checkNeedBcast enforces
     * it per prefix.
     */
    private static final long BLE_BCAST_INTERVAL_MS = 2_000L;
    private static final String TAG = "BleManager";
    /**
     * Incremented on each info request and cast to a byte, so the value sent wraps after 256
     * requests.
     */
    private static int seq = 0;
    private static int segNum = 0;
    /**
     * Buffer rebuilt from 16-byte FF segments; allocated once at 48 bytes and reused across
     * requests without being cleared.
     */
    private static byte[] infobytes;
    /**
     * Held weakly so the static manager does not keep the caller's context alive; getContext falls
     * back to the application when none was set.
     */
    private static WeakReference<Context> sContextRef;
    private static long saveBCCount = 0;

    /**
     * Locks on the class, the same lock used by onReceiveData and the BluetoothDevice cache
     * methods, so a clear cannot interleave with a packet being parsed.
     */
    public static synchronized void clearBle() {
        //搜索完毕清理列表
        currUidPrefix = null;
        currDevice = null;
        currBleDevice = null;
        devices.clear();
        bindDevices.clear();
        clearBluetoothDevices();
        // Leaving isInitBle false means initBle has to run again before scanning is considered
        // ready.
        isInitBle = false;
    }

    public static synchronized void clearBluetoothDevices() {
        // After this, the next F1 from any prefix passes checkNeedBcast at once and
        // getResetBindFlag returns -1 until a new F1 is stored.
        mBleDevLastBcastTimeMap.clear();
        resetBindAdvertisements.clear();
        if (mBluetoothDevMap != null) {
            mBluetoothDevMap.clear();
        }
        if (mBleDevLastScanTimeMap != null) {
            mBleDevLastScanTimeMap.clear();
        }
    }

    public static void clearIgnoreBleList() {
        if (mAddIgnoreBleUidList != null) {
            mAddIgnoreBleUidList.clear();
        }
        if (mRepairIgnoreBleUidList != null) {
            mRepairIgnoreBleUidList.clear();
        }
    }

    /**
     * uid must be non-null, because its length is read before any check. The key is cut to six
     * characters, so "ABCDEF1234" and "ABCDEF" share one entry; the scan time is refreshed
     * together with the device.
     */
    public static synchronized void addBluetoothDevice(String uid, BluetoothDevice dev) {
        if (mBluetoothDevMap == null) {
            mBluetoothDevMap = new HashMap<>();
        }
        if (mBleDevLastScanTimeMap == null) {
            mBleDevLastScanTimeMap = new ConcurrentHashMap<>();
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        mBluetoothDevMap.put(uid, dev);
        mBleDevLastScanTimeMap.put(uid, SystemClock.elapsedRealtime());
    }

    /**
     * Refreshes only the last-seen time, leaving the cached BluetoothDevice untouched; null or
     * empty uids are ignored.
     */
    public static void setBluetoothDeviceNewTime(String uid) {
        if (mBleDevLastScanTimeMap == null || TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            if (uid.length() > 6) {
                uid = uid.substring(0, 6);
            }
            mBleDevLastScanTimeMap.put(uid, SystemClock.elapsedRealtime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the same six-character key that addBluetoothDevice stores; a null uid is looked up
     * as a null key and normally yields null.
     */
    public static synchronized BluetoothDevice getBluetoothDevice(String uid) {
        if (uid != null && uid.length() > 6) {
            return mBluetoothDevMap.get(uid.substring(0, 6));
        }
        return mBluetoothDevMap.get(uid);
    }

    /**
     * Returns 0 when the prefix was never recorded, so callers cannot tell "never seen" from a
     * zero time.
     */
    public static long getBluetoothDeviceScanTime(String uid) {
        if (mBleDevLastScanTimeMap == null || TextUtils.isEmpty(uid)) {
            return 0;
        }
        String useruid = uid;
        if (uid.length() > 6) {
            useruid = uid.substring(0, 6);
        }

        Long time = mBleDevLastScanTimeMap.get(useruid);
        if (time != null) {
            return time;
        }
        return 0;
    }

    /**
     * Uses the boot-based clock, matching the values stored by the two-argument overload.
     */
    public static boolean checkNeedBcast(String uid) {
        return checkNeedBcast(uid, SystemClock.elapsedRealtime());
    }

    /**
     * Returns true at most once per prefix in each 2000 ms window and records the time when it
     * does. For example, calls at 10000, 11500 and 12000 ms return true, false and true, because
     * 1500 is below 2000 and 2000 is not.
     */
    public static boolean checkNeedBcast(String uid, long nowMs) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        // The lock makes the read and the put one step, so two threads handling the same prefix
        // cannot both get true.
        synchronized (mBleDevLastBcastTimeMap) {
            Long brodTime = mBleDevLastBcastTimeMap.get(uid);
            if (brodTime == null || (nowMs - brodTime) >= BLE_BCAST_INTERVAL_MS) {
                mBleDevLastBcastTimeMap.put(uid, nowMs);
                return true;
            }
        }
        return false;
    }

    public static void initBle(Context context) {
        LogUtils.dTag(TAG, "initBle scan，isInitBle="+isInitBle);
        // Previous scan state is wiped first, so devices found before a re-init are dropped and
        // have to be advertised again.
        clearBle();
        setContext(context);
        isBle = false;

        BleAdvertisingModel.getInstance().init(context, BleAdvertisingModel.ADVERTISE_SERVICE_UUID, BleAdvertisingModel.ADVERTISER_SERVICE_DATA_UUID, 0xFFF6);
        // isInitBle reflects only whether the scanner could be set up; the callback and GATT init
        // still run when it is false.
        isInitBle = BleAdvertisingModel.getInstance().initBlueAdapterScanner();
        BleAdvertisingModel.getInstance().setScanCallback(new ScanCallback() {
            // Batch results are only logged; devices are registered from onScanResult alone.
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                if (results != null && !results.isEmpty()) {
                    LogUtils.dTag(TAG, "Bleutil onBatchScanResults  results.size()=" + results.size());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                LogUtils.eTag(TAG, "Bleutil onBatchScanResults  errorCode:" + errorCode);
                // Only registration failure is reported to listeners; all other error codes are
                // just logged.
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {//2
                    // 处理扫描失败的情况
                    EventBus.getDefault().post(new BleDeviceStateEvent(null, null, BLE_SCAN_FAIL_REGISTER));
                }

            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Parsing runs on a pool thread instead of the callback thread; onReceiveData is
                // synchronized, so results from several threads are handled one at a time.
                ThreadUtil.startInPool(new Runnable() {
                    @Override
                    public void run() {
                        handleScanResult(result);
                    }
                });
            }
        });
        initGattConnect();
    }

    public static void initGattConnect() {
        // The step is reset before the GATT model is initialised, so isBleShouldConnectGatt allows
        // a connection right after init.
        btGattStep = GATT_STEP_N;
        BleGattModel.getInstance().initGATTConnect();
    }

    public static void handleScanResult(ScanResult result) {
        onReceiveData(result);
    }

    public static synchronized Device getBleDeviceFromList(String uid) {
        if (!TextUtils.isEmpty(uid) && devices != null && !devices.isEmpty()) {
            for (Device device : devices) {
                // Matches when the UIDs are equal or either contains the other, so "ABCDEF" finds
                // a stored "ABCDEF1234" and the reverse; the first match in list order wins.
                if (device != null && device.getUid() != null && (device.getUid().equals(uid) || uid.contains(device.getUid()) || device.getUid().contains(uid))) {
                    return device;
                }
            }
        }
        return null;
    }

    private static boolean hasExist(String uid, int net_status) {
        if (TextUtils.isEmpty(uid) || devices == null || devices.isEmpty()) {
            return false;
        }
        for (Device device : devices) {
            // Matches only when the stored UID contains the query, and a non-zero net_status is
            // copied onto the match as a side effect; perData passes 0, so nothing is changed
            // there.
            if (device != null && device.getUid() != null && device.getUid().contains(uid)) {
                if (net_status != 0 && device.deviceInfo != null) {
                    device.deviceInfo.net_status = net_status;
                }
                return true;
            }
        }
        return false;
    }

    public static synchronized boolean hasNearbyDevice(String uid) {
        if (TextUtils.isEmpty(uid) || bindDevices == null || bindDevices.isEmpty()) {
            return false;
        }
        for (Device device : bindDevices) {
            // Here the query must contain the stored UID, and only devices whose bind_status is 1
            // count.
            if (device != null && device.getUid() != null && (uid.contains(device.getUid())) && device.deviceInfo.bind_status == 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBindDeviceExist(String uid) {
        if (TextUtils.isEmpty(uid) || bindDevices == null || bindDevices.isEmpty()) {
            return false;
        }
        for (Device device : bindDevices) {
            // Exact match only, unlike the containment checks used elsewhere.
            if (uid.equals(device.getUid())) {
                return true;
            }
        }
        return false;
    }

    //添加过滤UID
    public static void addUidToIgnoreBleList_Add(String uid) {
        // Not synchronized; the same prefix can be added more than once.
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        LogUtils.iTag(TAG, "add Uid To IgnoreBleList newUid=" + uid);
        if (mAddIgnoreBleUidList == null) {
            mAddIgnoreBleUidList = new ArrayList<>();
        }
        // Only the Add list and the change flag are touched; the Repair list is separate.
        mAddIgnoreBleUidList.add(uid);
        bleIgnoreChange = true;
    }

    public static void addUidToIgnoreBleList_Repair(String uid) {
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        LogUtils.iTag(TAG, "add Uid To IgnoreBleList newUid=" + uid);
        if (mRepairIgnoreBleUidList == null) {
            mRepairIgnoreBleUidList = new ArrayList<>();
        }
        mRepairIgnoreBleUidList.add(uid);
        bleIgnoreChange = true;
    }

    //去除过滤UID
    public static void removeUidFromIgnoreBleList_Add(String uid) {
        if (uid == null) {
            return;
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        LogUtils.iTag(TAG, "remove Uid from IgnoreBleList  Uid=" + uid);
        if (mAddIgnoreBleUidList != null) {
            // Stepping i back after a removal re-checks the element that shifted into slot i, so
            // adjacent duplicates are all removed.
            for (int i = 0; i < mAddIgnoreBleUidList.size(); i++) {
                if (uid.equals(mAddIgnoreBleUidList.get(i))) {
                    mAddIgnoreBleUidList.remove(i);
                    i--;
                }
            }
        }
    }

    public static void removeUidFromIgnoreBleList_Repair(String uid) {
        if (uid == null) {
            return;
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        LogUtils.iTag(TAG, "remove Uid from IgnoreBleList  Uid=" + uid);
        if (mRepairIgnoreBleUidList != null) {
            for (int i = 0; i < mRepairIgnoreBleUidList.size(); i++) {
                if (uid.equals(mRepairIgnoreBleUidList.get(i))) {
                    mRepairIgnoreBleUidList.remove(i);
                    i--;
                }
            }
        }
    }

    //判断过滤UID
    public static boolean isUidInIgnoreBleList_Add(String uid) {
        if (uid == null) {
            return false;
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        if (mAddIgnoreBleUidList == null) {
            mAddIgnoreBleUidList = new ArrayList<>();
        }
        // A stored entry matches when it contains the query. With both sides cut to six characters
        // this means equality, except that a shorter query such as "ABC" also matches "ABCDEF".
        for(String tuid:mAddIgnoreBleUidList){
            if(tuid!=null&&tuid.contains(uid)){
                return true;
            }
        }
        return false;
    }

    public static boolean isUidInIgnoreBleList_Repair(String uid) {
        if (uid == null) {
            return false;
        }
        if (uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        if (mRepairIgnoreBleUidList == null) {
            mRepairIgnoreBleUidList = new ArrayList<>();
        }
        for(String tuid:mRepairIgnoreBleUidList){
            if(tuid!=null&&tuid.contains(uid)){
                return true;
            }
        }
        return false;
    }

    public static void closeBlueToothPaired(Context mActivity) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        ContextCompat.checkSelfPermission(mActivity, "android.permission.BLUETOOTH_CONNECT");
        // Only bonded devices are visited, and of those only type 1 (classic) ones are
        // disconnected; BLE and dual-mode bonds are left alone.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            if (device.getType() == 1) { // 1经典蓝牙 2,BLE. 3.DUAL
                disconnectClassicDevice(device);
                LogUtils.iTag(TAG, "closeBlueToothPaired 关闭配对---device:" + device.getName());
            }
        }
    }

    private static void disconnectClassicDevice(BluetoothDevice device) {
        if (device != null) {
            try {
                // Called by reflection; if the method is absent, getMethod throws, and the error
                // is logged rather than thrown, so callers never see a failure.
                @SuppressLint("SoonBlockedPrivateApi") Method disconnectMethod = device.getClass().getMethod("disconnect");
                if (disconnectMethod != null) {
                    disconnectMethod.invoke(device);
                }
                Log.i(TAG, "disconnect bluetooth Device 已断开设备: " + device.getAddress());
            } catch (Exception e) {
                Log.e(TAG, "断开连接失败", e);
            }
        }
    }

    /**********************************************
     * 连接经典蓝牙设备
     */
    private static void connectClassicDevice(BluetoothDevice device) {
        // Reflection failures are logged and swallowed, so a caller gets no sign that the connect
        // did not happen.
        try {
            device.getClass().getMethod("connect").invoke(device);
        } catch (Exception e) {
            Log.e(TAG, "经典蓝牙连接失败", e);
        }
    }


    /****************************
     * 关闭设备GATT连接
     */
    @SuppressLint("MissingPermission")
    public static void closeGattDev() {
        BleGattModel.getInstance().closeGatt();
    }

    public static void connectGattDevice(String uid) {
        // With the adapter off the call returns without effect; an unknown uid leads to a null
        // device, which the BluetoothDevice overload only logs.
        if (!isEnableBle()) {
            LogUtils.eTag(TAG, "connectGattDevice failed as：!isEnableBle,uid:" + uid);
            return;
        }
        if (uid != null) {
            LogUtils.iTag(TAG, "connectGattDevice uid =" + uid);
            connectGattDevice(getBluetoothDevice(uid));
        }
    }

    public static void connectGattDevice(String uid, boolean highConnect) {
        if (!isEnableBle()) {
            LogUtils.eTag(TAG, "connectGattDevice failed as：!isEnableBle,uid:" + uid);
            return;
        }
        if (uid != null) {
            LogUtils.iTag(TAG, "connectGattDevice uid =" + uid+",isHighConnect="+highConnect);
            BluetoothDevice btDev = getBluetoothDevice(uid);
            connectGattDevice(btDev, highConnect);
        }
    }

    public static long connectGattDeviceSession(String uid, long sessionId) {
        // A minGeneration of -1 is handed on to BleGattModel.connectSession unchanged.
        return connectGattDeviceSession(uid, sessionId, -1);
    }

    public static long getGattSessionGeneration() {
        return BleGattModel.getInstance().getSessionGeneration();
    }

    public static long getReadyGattSessionId(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        // Returns -1 for an empty uid; otherwise the model is asked with the cached device, which
        // may be null for an unknown prefix.
        return BleGattModel.getInstance().getReadySessionId(getBluetoothDevice(uid));
    }

    public static long connectGattDeviceSession(String uid, long sessionId, long minGeneration) {
        // Returns 0 when the prefix has no cached device or Bluetooth is off; any other result
        // comes from BleGattModel.connectSession.
        BluetoothDevice btDev = TextUtils.isEmpty(uid) ? null : getBluetoothDevice(uid);
        if (btDev == null || !isEnableBle()) {
            return 0;
        }
        return BleGattModel.getInstance().connectSession(btDev, sessionId, minGeneration);
    }

    public static long reconnectGattDeviceSession(String uid, long sessionId, long minGeneration) {
        BluetoothDevice btDev = TextUtils.isEmpty(uid) ? null : getBluetoothDevice(uid);
        // A session id of zero or below is refused with 0 before the model is contacted.
        if (sessionId <= 0 || btDev == null || !isEnableBle()) {
            return 0;
        }
        return BleGattModel.getInstance().reconnectSession(btDev, false, minGeneration, sessionId);
    }

    public static void releaseGattSession(long sessionId) {
        // releaseLastTime moves only when the model reports that a session was actually
        // disconnected.
        if (sessionId > 0 && BleGattModel.getInstance().disconnectSession(sessionId)) {
            releaseLastTime = System.currentTimeMillis();
        }
    }

    public static void reconnectGattDevice(String uid) {
        reconnectGattDevice(uid, false);
    }

    public static void reconnectGattDevice(String uid, boolean isUseBluetoothLeScanner) {
        if (!isEnableBle()) {
            LogUtils.eTag(TAG, "reconnectGattDevice failed as：!isEnableBle,uid:" + uid);
            return;
        }
        BluetoothDevice btDev = uid == null ? null : getBluetoothDevice(uid);
        if (btDev == null) {
            LogUtils.eTag(TAG, "reconnectGattDevice btDev =null,uid:" + uid);
            return;
        }
        // Reconnects with generation 0 and session -1, and stamps releaseLastTime only when the
        // model returns a positive value.
        if (BleGattModel.getInstance().reconnectSession(btDev, isUseBluetoothLeScanner, 0, -1) > 0) {
            releaseLastTime = System.currentTimeMillis();
        }
    }

    public static void connectGattDevice(BluetoothDevice btDev) {
        connectGattDevice(btDev, false);
    }

    public static void connectGattDevice(BluetoothDevice btDev, boolean highConnect) {
        if (btDev != null) {
            BleGattModel.getInstance().connectToDevice(btDev, highConnect);
        } else {
            LogUtils.eTag(TAG, "connectGattDevice btDev =null");
        }
    }

    public static void releaseGattDev() {
        if (BleGattModel.getInstance().disconnectAllIfNeeded()) {
            releaseLastTime = System.currentTimeMillis();
        }
    }

    public static boolean isBleShouldConnectGatt() {
        // Any step is refused while bleConnecting is set; for example, READY, OK or WRITE_FAIL
        // return false, while N returns true.
        if (bleConnecting) {
            return false;
        }
        return (btGattStep == GATT_STEP_N || btGattStep == GATT_STEP_CONNECT_FAIL || btGattStep == GATT_STEP_SERVICE_FAIL);
    }

    public static void registerBluetoothReceiver(Context context) {
        // Registration is done only on Android 13 and later, while unregisterBluetoothReceiver
        // forwards on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13
            BleAdvertisingModel.getInstance().registerBluetoothReceiver(context);
        }
    }

    public static void unregisterBluetoothReceiver(Context context) {
        BleAdvertisingModel.getInstance().unregisterBluetoothReceiver(context);
    }

    /*************************
     * 释放BLE服务,BLE搜索和BLE通讯全部释放.
     */
    public static void releaseBlueScanAndConnect() {
        // Scanning is stopped before the GATT links are released.
        BleAdvertisingModel.getInstance().releseBlueToothScanner();//停止scan
        releaseGattDev();//清理link
    }

    /**************************
     * 开始/停止扫描BLE.
     */
    public static void startScanBle() {
        // Scanning is switched through a flag on the advertising settings object rather than by
        // calling the scanner directly.
        BleAdvertisingModel.getInstance().getBleAvertisingSettings().setScan(true);
    }

    public static void stopScanBle() {
        BleAdvertisingModel.getInstance().getBleAvertisingSettings().setScan(false);
    }

    public static void stopAdvertising() {
        // 停止BLE广播
        BleAdvertisingModel.getInstance().stopAdvertising();
    }

    /**
     * Returns false when there is no Bluetooth service, no adapter, or the adapter is disabled;
     * every call writes a debug log line.
     */
    public static boolean isEnableBle() {
        BluetoothManager bluetoothManager = (BluetoothManager) AppCommonContextUtils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                return false;
            }
            LogUtils.dTag(TAG, "isEnabled=" + bluetoothAdapter.isEnabled());
            if (!bluetoothAdapter.isEnabled()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static void onDestroy() {
        clearBle();
        releaseGattDev();
    }

    public static void bleReset(String uid) {
        // UIDs shorter than six characters are ignored, since six bytes are copied from them.
        if (uid == null || uid.length() < 6) {
            return;
        }
        // Layout: byte 0 is FB, byte 1 is 1, bytes 2 to 7 are the first six UID bytes and byte 8
        // stays 0; getBytes uses the platform charset, so an ASCII UID gives one byte per
        // character.
        byte[] data = new byte[9];
        data[0] = (byte) PREFIX_SEND_FB;
        data[1] = 0x01;
        System.arraycopy(uid.getBytes(), 0, data, 2, 6);
        LogUtils.dTag(TAG, "ble v1 send Reset Boastcast  ===== 发送: " + AppCommonConvertUtils.bytesToHex2(data));
        BleAdvertisingModel.getInstance().startAdvertisingManufacturerData(data);
    }

    public static void getDeviceInfo() {
        // Decodes the buffer filled from FF segments: byte 1 is the UID length with the UID from
        // byte 2, and byte 23 is the ICCID length with the ICCID from byte 24. For example, a UID
        // length of 20 reads bytes 2 to 21.
        if (infobytes != null) {
            byte uidlen = infobytes[1];
            byte[] uidbyte = new byte[uidlen];
            System.arraycopy(infobytes, 2, uidbyte, 0, uidlen);
            String uid = new String(uidbyte);

            // Lengths are signed bytes, so a value of 0x80 or above becomes negative and array
            // creation throws.
            byte iccidlen = infobytes[23];
            byte[] iccidbyte = new byte[iccidlen];
            System.arraycopy(infobytes, 24, iccidbyte, 0, iccidlen);
            String iccid = new String(iccidbyte);

            LogUtils.iTag(TAG, "getDeviceInfo uid=" + uid + ", iccid=" + iccid);
            EventBus.getDefault().post(new BleDeviceInfoDataEvent(uid, iccid));
        }
    }

    public static void getDeviceInfoAdvertising(int segnum) {
        // Nothing is sent unless a target prefix has been chosen.
        if (TextUtils.isEmpty(currUidPrefix)) {
            return;
        }
        // Layout: byte 0 is FE, byte 1 is 1, bytes 2 to 7 are the prefix, byte 8 the rolling
        // sequence, byte 9 is 2 followed by the two info codes, byte 12 the requested segment, and
        // the rest stays 0.
        byte[] data = new byte[16];
        data[0] = (byte) 0xfe;
        data[1] = (byte) 0x01;
        System.arraycopy(currUidPrefix.getBytes(), 0, data, 2, 6);
        data[8] = (byte) (seq++);
        data[9] = (byte) 0x02;
        data[10] = (byte) 0xb1;
        data[11] = (byte) 0xb2;
        data[12] = (byte) segnum;
        LogUtils.dTag(TAG, "getDeviceInfoAdvertising=" + AppCommonConvertUtils.bytes2HexString(data));
        BleAdvertisingModel.getInstance().startAdvertisingManufacturerData(data);
    }

    /**
     * The null checks drop results without a scan record or device before any byte is parsed.
     */
    @SuppressLint({"WrongConstant", "MissingPermission"})
    private static synchronized void onReceiveData(ScanResult result) { //不是MAIN线程.
        if (result == null) {
            LogUtils.eTag(TAG, "onReceiveData 0 (result==null)=" + (result == null));
            return;
        }
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            LogUtils.eTag(TAG, "onReceiveData 1 record == null");
            return;
        }

        BluetoothDevice btDev = result.getDevice();
        if (btDev == null){
            LogUtils.eTag(TAG, "onReceiveData 2 btDev == null");
            return;
        }

        // The raw advertisement bytes are passed on whole; perData reads fixed offsets into them,
        // and anything it throws is logged here.
        byte[] data = record.getBytes();
        try {
            perData(data, result);
        } catch (Exception e) {
            LogUtils.dTag(TAG, "onReceiveData 3  Exception:" + e.getMessage() + e.getCause());
        }
    }

    private static void perData(byte[] data, ScanResult result) {
        BluetoothDevice btDev = result.getDevice();
        try {
            // The type byte is turned into hex text and parsed in base 16, which yields a
            // non-negative value that can equal the PREFIX_RECEIVE_* constants; byte 0 is kept as
            // the length that guards the optional F1 fields.
            String tmpValue = AppCommonConvertUtils.byte2StringHex(data[2]);
            int type = Integer.parseInt(tmpValue, 16);
            byte len = data[0];

            // F1 is accepted only when the 4 bytes at offset 10 read big-endian equal MAGICWORD;
            // other packets with the same leading byte are ignored.
            if (type == PREFIX_RECEIVE_F1 && Packet.byteArrayToInt_Big(data, 10) == MAGICWORD) {//f1蓝牙取UID开头
                // Bytes 4 to 9 hold the six-character UID prefix, as they do in every packet type
                // handled below.
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);// 接收广播 F1
                // Prefixes containing other than letters and digits are dropped before any
                // registry is touched.
                if (!AppCommonConvertUtils.isValidAlphanumericString(uidPrefixbyte)) {//当前数据组装错误
                    return;
                }
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);//uid前6

                if (TextUtils.isEmpty(uidPrefix)) {
                    return;
                }

                // Fixed F1 fields: model number at bytes 14 and 15, device type at 16, bind status
                // at 17, network status at 18; the optional fields below keep their defaults when
                // the packet is short.
                short model_num = Packet.byteArrayToShort(data, 14); //型号
                byte dev_type = data[16]; //设备类型
                byte bind_status = data[17]; //绑定状态
                byte net_status = data[18]; //网络状态
                short device_shape_id = 0; //外形
                short shapeid = 0; //外形
                int ble_type = Device.BLE_TYPE_NUMOL;
                byte wifi_mode = (byte) 0xFF;//0Admin_AP;1STA;
                byte err_state = 0;
                byte battery = 0;
                byte signal_flag = 0;

                // Each optional field is read only when both the length byte and the array are
                // longer than its offset, so short packets keep the defaults.
                if (len > 21 && data.length > 21) {
                    device_shape_id = Packet.byteArrayToShort(data, 20); //外形
                    shapeid = device_shape_id;
                }
                // Byte 3 selects the mode: 2 adds Wi-Fi mode, error state, signal and battery at
                // bytes 22 to 25, while 1 keeps the default type.
                if (data[3] == 2) {
                    ble_type = Device.BLE_TYPE_GATT;
                    if (len > 22 && data.length > 22) {
                        wifi_mode = data[22];
                    }
                    if (len > 23 && data.length > 23) {
                        err_state = data[23];
                    }
                    if (len > 24 && data.length > 24) {
                        signal_flag = data[24];
                    }
                    if (len > 25 && data.length > 25) {
                        battery = data[25];//0-100.
                    }
                } else if (data[3] == 1) {
                    ble_type = Device.BLE_TYPE_NUMOL;
                }
                // The 4G flag is worked out here but stored only when the device is new or has
                // changed.
                boolean is4Gdevice = DeviceUtil.is4GDevice(dev_type);
                //过滤中继|nbiot_4g往未绑定绑定后上报的F1
                if ((DeviceUtil.isRelayCamera(dev_type) || dev_type == 100)) {// 中继相机或接收设备.
                    // A bound relay camera or device type 100 is dropped before any registry or
                    // throttle update, so it never appears in the lists.
                    if (bind_status == 1) {//已经被某用户绑定.
                        return;
                    }
                }
                // A known device counts as changed when network status, error state or bind status
                // differs from the stored values; a device not yet in the list is not a change but
                // a new entry.
                boolean isDevSatusChange = false;
                boolean addedInDevices = true;
                Device currentDevice = null;
                if (devices != null && !devices.isEmpty()) {//列表已有添加
                    currentDevice = getBleDeviceFromList(uidPrefix);
                    addedInDevices = currentDevice != null;
                    if (currentDevice != null) {
                        if (net_status != currentDevice.deviceInfo.net_status ||
                                err_state != currentDevice.deviceInfo.error_state ||
                                bind_status != currentDevice.deviceInfo.bind_status) {
                            isDevSatusChange = true;
                        }
                    }
                } else {//devices列表为空
                    addedInDevices = false;
                    isDevSatusChange = false;
                }
                //范围内已绑定的列表添加
                if (bind_status == 1) {
                    // A bound prefix enters bindDevices once, reusing the listed Device when there
                    // is one, and its BluetoothDevice is cached if it was not already.
                    if (!hasNearbyDevice(uidPrefix)) {
                        if (currentDevice == null) {
                            currentDevice = new Device(uidPrefix, getContext());
                        }
                        LogUtils.dTag(TAG, "hasNearbyDevice: " + uidPrefix);
                        currentDevice.deviceInfo.bind_status = bind_status;
                        bindDevices.add(currentDevice);
                        if (!mBluetoothDevMap.containsKey(uidPrefix)) {
                            addBluetoothDevice(uidPrefix, btDev);
                        }
                    }
                }
                // Byte 19 carries feature bits, read only in GATT mode with at least 20 bytes:
                // 0x04 for reset binding and 0x40 for Wi-Fi info. For example, 0x44 sets both and
                // 0x40 only the Wi-Fi flag.
                boolean canResetBind = false;//bit2:复位绑定
                boolean canWifiInfo = false;//bit6:获取wifi信息.
                boolean isInGattMode = data[3] == 2;// 在BLE WIFI-GATT模式

                // 判断复位绑定和WiFi信息在GATT模式下是否可用。
                if (isInGattMode && len >= 20 && data.length >= 20) {
                    canResetBind = (data[19] & 0x04) != 0;
                }
                if (isInGattMode && len >= 20 && data.length >= 20) {
                    canWifiInfo = (data[19] & 0x40) != 0;
                }

                // Written before the throttle, so a known device's Wi-Fi flag tracks every packet
                // even when no event is posted.
                if (currentDevice != null) {
                    currentDevice.deviceInfo.can_ble_wifi_info = canWifiInfo;
                }
                // Stored for every accepted F1, throttled or not; merge keeps the advertisement
                // with the larger timestampNanos, so a packet handled late cannot replace a newer
                // one.
                ResetBindAdvertisement advertisement = new ResetBindAdvertisement(btDev, result.getTimestampNanos(), bind_status, canResetBind, result.isConnectable());
                resetBindAdvertisements.merge(uidPrefix, advertisement, (existing, incoming) -> incoming.timestampNanos >= existing.timestampNanos ? incoming : existing);
                // The scan time is refreshed for every F1, so a throttled device still counts as
                // recently seen.
                setBluetoothDeviceNewTime(uidPrefix);
                // From here on, at most one F1 per prefix in each two seconds updates the model
                // and posts events.
                if (!checkNeedBcast(uidPrefix)) { //2s内
                    return;
                }
                // Throttled-through packets for a device that is not yet listed get a fresh Device
                // here.
                if (currentDevice == null) {
                    currentDevice = new Device(uidPrefix, getContext());
                }
                currentDevice.deviceInfo.can_ble_wifi_info = canWifiInfo;

                // Wi-Fi mode stays at the 0xFF default unless the device reports 0 or 1.
                if (wifi_mode == 0 || wifi_mode == 1) {
                    currentDevice.deviceInfo.wifi_mode = wifi_mode;
                }
                // The full set of fields is copied only for a new or changed device; otherwise
                // only the Wi-Fi flag and mode above are refreshed.
                if (!addedInDevices || (isDevSatusChange)) {
                    currentDevice.deviceInfo.net_status = net_status;
                    currentDevice.deviceInfo.bind_status = bind_status;
                    currentDevice.deviceInfo.error_state = err_state;
                    currentDevice.deviceInfo.signal_flag = signal_flag;
                    currentDevice.deviceInfo.modelNum = model_num;
                    currentDevice.deviceInfo.deviceType = dev_type;
                    currentDevice.deviceInfo.is4GDevice = is4Gdevice;
                    if (shapeid > 0) {
                        currentDevice.deviceInfo.shape_id = String.valueOf(shapeid);
                    }
                    currentDevice.bleType = ble_type;
                    currentDevice.deviceInfo.battery = battery;
                    boolean canUserIccid = false;
                    // The ICCID flag is read back from ex_function_1 after
                    // DeviceUtil.getFunctionBle2 has been given byte 19.
                    if (data[3] == 2 && len >= 20 && data.length >= 20) {
                        DeviceUtil.getFunctionBle2(currentDevice.deviceInfo, data[19]);//设置功能.
                        canUserIccid = currentDevice.deviceInfo.ex_function_1[3] == 1;//第四个功能是ble_wifi_user_iccid
                    }

                    currentDevice.deviceInfo.can_ble_reset = canResetBind;
                    currentDevice.deviceInfo.can_ble_user_iccid = canUserIccid;
                }

                Log.d(TAG, "receive:" + uidPrefix + ",len=" + len + "," + data.length
                        + ",bind:" + bind_status
                        + ",dvSt=" + net_status + ",4g:" + is4Gdevice + ",dvTp:" + dev_type
                        + ",mdNm:" + model_num + ",shp:" + shapeid + ",wf:" + wifi_mode + ",err:" + err_state + ",bat=" + battery + "，r_w="+canResetBind+","+canWifiInfo);
                // Caches the BluetoothDevice for prefixes not yet known, so later GATT calls by
                // UID can find it.
                if (!mBluetoothDevMap.containsKey(uidPrefix)) {
                    addBluetoothDevice(uidPrefix, btDev);
                }
                // New devices are appended once and trigger a picture lookup, which posts its own
                // event when the server replies.
                if (!addedInDevices) {
                    devices.add(currentDevice);
                    getDeviceImg(currentDevice);
                }
                // The second argument is 2 for a device already listed and 0 for a new one;
                // getDeviceImg posts the same event type with 1.
                BleDialogEventBus eventBus = new BleDialogEventBus(currentDevice, (addedInDevices ? 2 : 0));
                eventBus.setStateChange(isDevSatusChange);//标记状态改变,界面上层收到后刷新.
                RxBus.getDefault().post(eventBus);
                // The raw packet is also posted, so listeners can read fields this parser does not
                // store.
                EventBus.getDefault().post(new BleResultEvent(0xf1, data));
            }
            if (type == PREFIX_RECEIVE_F3) {
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);
                // F3 is forwarded only while a target prefix is set and equal to the packet's
                // prefix.
                if (currUidPrefix == null) {
                    return;
                }
                if (uidPrefix.equals(currUidPrefix)) {
                    EventBus.getDefault().post(new BleResultEvent(0xf3, data));
                }
            }
            if (type == PREFIX_RECEIVE_F5) {
                LogUtils.dTag(TAG, "ble receive f5 temp = " + tmpValue + ",currUidPrefix=" + currUidPrefix);
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);
                // With no target chosen, an F5 sends a reset advertisement for its prefix and then
                // stops advertising, adds the device if it is not listed, and posts the data under
                // the F1 type.
                if (currUidPrefix == null) {
                    // 复位系统和广播
                    bleReset(uidPrefix);
                    stopAdvertising();
                    if (!hasExist(uidPrefix, 0)) {
                        Device device = new Device(uidPrefix, getContext());
                        devices.add(device);
                        EventBus.getDefault().post(new BleResultEvent(0xf1, data));
                    }
                } else if (uidPrefix.equals(currUidPrefix)) {// 接收广播 F5 到APP
                    EventBus.getDefault().post(new BleResultEvent(PREFIX_RECEIVE_F5, data));
                }
            }
            if (type == PREFIX_RECEIVE_F7) {// 接收广播 F7 到APP
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);
                LogUtils.dTag(TAG, "ble receive type = 0xf7.." + data[10] + ",uidPrefix=" + uidPrefix + ",currUidPrefix=" + currUidPrefix);
                // While currUidPrefix is null the comparison is false, so F7 and FD packets are
                // dropped until a target is chosen.
                if (uidPrefix.equals(currUidPrefix)) {
                    EventBus.getDefault().post(new BleResultEvent(PREFIX_RECEIVE_F7, data));
                }
            }
            if (type == PREFIX_RECEIVE_FD) {
                Log.d(TAG, "ble receive type = 0xfd");
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);
                if (uidPrefix.equals(currUidPrefix)) {
                    EventBus.getDefault().post(new BleResultEvent(PREFIX_RECEIVE_FD, data));
                }
            }
            if (type == PREFIX_RECEIVE_FF) {// 接收广播 FF
                byte[] uidPrefixbyte = new byte[6];
                System.arraycopy(data, 4, uidPrefixbyte, 0, 6);
                String uidPrefix = AppCommonConvertUtils.bytes2String(uidPrefixbyte);

                if (currUidPrefix != null && uidPrefix != null && uidPrefix.equals(currUidPrefix)) {
                    // Byte 11 is the total payload length and byte 12 the segment index; bytes 13
                    // to 28 of each segment are copied to index times 16 in the buffer, for
                    // example segment 2 fills 32 to 47.
                    byte totalLen = data[11];
                    int senNum = data[12];
                    Log.d(TAG, "type = 0xff,uidPrefix=" + uidPrefix + ".currUidPrefix=" + currUidPrefix + ",totalLen = " + totalLen + "，senNum =" + senNum);
                    if (infobytes == null) {
                        infobytes = new byte[48];//设备返回最长48
                    }
                    System.arraycopy(data, 13, infobytes, senNum * 16, 16);
                    // Asks for the next segment until the index reaches the last one,
                    // (totalLen + 15) / 16 - 1; e.g. totalLen 40 or 48 gives 2, so segments 0, 1
                    // and 2 are fetched before the result is decoded.
                    if (senNum + 1 < (totalLen + 15) / 16) {// 继续请求下一段
                        senNum += 1;
                        getDeviceInfoAdvertising(senNum);
                    } else {
                        // 复位系统和广播
                        bleReset(uidPrefix);
                        // Once the last segment is in, the device is reset by advertisement,
                        // advertising is stopped, the buffer is decoded and segNum is zeroed.
                        stopAdvertising();
                        getDeviceInfo();
                        segNum = 0;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error, such as an index beyond a short packet, drops only that packet.
            LogUtils.dTag(TAG, "ble,Exception:" + e.getCause() + e.getMessage());
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        // The application context is used only when setContext was never called; once a context
        // has been stored but collected, this returns null.
        return sContextRef != null ? sContextRef.get() : AppCommonContextUtils.getApp();
    }

    public static void setContext(Context context) {
        sContextRef = new WeakReference<>(context);
        // The same context is handed to the GATT model, keeping the two in step.
        BleGattModel.getInstance().setContext(context);
    }

    /**
     * The request asks by shape id when that parses to a positive number and otherwise by model
     * number; with neither, for example shape "0" and model 0, no request is sent. A shape id that
     * is not numeric is treated as 0.
     */
    @SuppressLint("CheckResult")
    public static void getDeviceImg(final Device ecameraData) {
        UbiaApiType_GetDeviceAddHelpDocRequest request = new UbiaApiType_GetDeviceAddHelpDocRequest();
        List<String> mnlist = new ArrayList<>();
        mnlist.add(String.valueOf(ecameraData.deviceInfo.modelNum));

        //有外形取上外形，外形为0取上机型
        int shapeId = 0;
        if (ecameraData.deviceInfo != null && ecameraData.deviceInfo.shape_id != null) {
            try {
                shapeId = Integer.parseInt(ecameraData.deviceInfo.shape_id);
                if (shapeId > 0) {
                    request.device_shape_id = ecameraData.deviceInfo.shape_id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (shapeId <= 0) {
            if (ecameraData.deviceInfo.modelNum > 0) {
                request.model_nums = mnlist;
            } else {
                return;
            }
        }
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the first returned item is copied into the device.
        ServerApiClient.getApiService().callGetDeviceAddHelpDoc(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    try {
                        if (response != null && response.getCode() == 0) {
                            UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = response.getData();
                            if (data != null) {
                                if (data.items != null && !data.items.isEmpty()) {
                                    ecameraData.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                                    ecameraData.deviceInfo.imgUrl = data.items.get(0).img_url;
                                    ecameraData.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                                    ecameraData.deviceInfo.shape_id = data.items.get(0).device_shape_id;

                                    // A new image bean replaces any previous one, so picture URLs
                                    // missing from this reply are cleared.
                                    DeviceImageBean bean = new DeviceImageBean();
                                    ecameraData.deviceInfo.imageAppearance = bean;
                                    if (data.items.get(0).img_urls != null && !data.items.get(0).img_urls.isEmpty()) {
                                        for (UbiaApiType_ImgUrlItem item : data.items.get(0).img_urls) {
                                            if (item != null && item.name != null) {
                                                if (item.name.equals("device_appearance_light")) {
                                                    ecameraData.deviceInfo.imageAppearance.appearance_light = item.url;
                                                } else if (item.name.equals("device_appearance_dark")) {
                                                    ecameraData.deviceInfo.imageAppearance.appearance_dard = item.url;
                                                } else if (item.name.equals("device_status_demo_light")) {
                                                    ecameraData.deviceInfo.imageAppearance.gif_light = item.url;
                                                } else if (item.name.equals("device_status_demo_dark")) {
                                                    ecameraData.deviceInfo.imageAppearance.gif_dark = item.url;
                                                }
                                            }
                                        }
                                    }
                                    // Posted only after a successful reply with at least one item;
                                    // failures are just logged.
                                    RxBus.getDefault().post(new BleDialogEventBus(ecameraData, 1));
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "get Device Img get Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, (throwable) -> {
                    LogUtils.eTag("BleManager", "get Device Img onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    public static void updateLog(int err_code, String err_desc, String type, String temp_token, String err_scope) {
        try {
            // The UID for the report comes from the current device, then the target prefix, and
            // falls back to "uid_null" when both are empty.
            String uid = currUidPrefix;
            if (currDevice != null) {
                uid = currDevice.getUid();
            }
            // The unmodified, possibly empty UID is kept for the track-id lookup, while the report
            // itself uses the fallback.
            String trackUid = uid;
            if (TextUtils.isEmpty(uid)) {
                uid = "uid_null";
            }
            // ReportManager decides from UID, error code and time whether to report; when it says
            // no, nothing is built or sent.
            if (!ReportManager.get().isCanReport(uid, err_code, System.currentTimeMillis())) {//if not need report
                return;
            }
            String bindtype = "ble";
            if (!isBle) {
                bindtype = "scan code";
            }
            LogExtraInfo info = new LogExtraInfo();
            info.setBindType(bindtype);
            // The version text is the app name, its version, a slash, "Android" and the OS
            // release, for example ending in "/Android14".
            StringBuffer sb = new StringBuffer();
            sb.append(StringUtils.getString(R.string.app_name)).append(UbiaApplication.getVersionName());
            sb.append("/").append("Android").append(Build.VERSION.RELEASE);
            String app_version = sb.toString();
            info.setApp_version(app_version);
            // Device fields are filled in only when a current device with details exists;
            // otherwise the extra info carries only bind type, versions and login.
            if (currDevice != null && currDevice.deviceInfo != null) {
                info.setIs4GDevice(currDevice.deviceInfo.is4GDevice);
                info.setModelnum(currDevice.deviceInfo.modelNum);
                info.setDeviceType(currDevice.deviceInfo.deviceType);
                info.setSimStatus(currDevice.deviceInfo.net_status);
            }


            ActivityHelper helper1 = new ActivityHelper(getContext());
            info.setUser_loginID(helper1.getConfig("LAST_USER_NAME"));
            // HTML escaping is turned off, so characters such as < and = stay literal in the
            // uploaded JSON.
            String detailjson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create().toJson(info);
            SetupUtil.updateBeanLog(new AddDevFailBean()
                    .setErrCode(err_code).setErr_desc(err_desc).setNet_type_e(type)
                    .setTemp_token(temp_token).setExtra_info(detailjson).setErr_scope_e(err_scope)
                    .setTrack_id(UserManager.getInstance().getAddDeviceTrackId(trackUid))
                    .setUid(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getResetBindFlag(String uid, long maxAgeMs) {
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        String key = uid.length() > 6 ? uid.substring(0, 6) : uid;
        // Returns -1 for an empty uid or when no F1 from this prefix has been stored since the
        // last clear.
        ResetBindAdvertisement advertisement = resetBindAdvertisements.get(key);
        if (advertisement == null) {
            LogUtils.dTag(TAG, "\u590d\u4f4d\u7ed1\u5b9a\u5e7f\u64ad\u68c0\u67e5 uid=" + uid + ", advertisementFound=false");
            return -1;
        }
        // Both clocks count from boot; for example, now 50000 ms and a timestamp of 48,500,000,000
        // ns give an age of 1500 ms, which passes a maxAgeMs of 3000.
        long ageMs = SystemClock.elapsedRealtime() - (advertisement.timestampNanos / 1_000_000L);
        boolean targetMatches = advertisement.device.equals(getBluetoothDevice(uid));
        // The stored bind status is returned only when the advertisement is fresh, not negative in
        // age, connectable, reset-capable and from the BluetoothDevice cached for this uid;
        // otherwise the result is -1.
        int bindStatus = ageMs >= 0 && ageMs <= maxAgeMs && advertisement.connectable && advertisement.resetSupported && targetMatches ? advertisement.bindStatus : -1;
        // Any bind status other than 0 or 1 is reported as -1.
        if (bindStatus != 0 && bindStatus != 1) {
            bindStatus = -1;
        }
        LogUtils.dTag(TAG, "\u590d\u4f4d\u7ed1\u5b9a\u5e7f\u64ad\u68c0\u67e5 uid=" + uid
                + ", broadcastAgeMs=" + ageMs
                + ", maxBroadcastAgeMs=" + maxAgeMs
                + ", connectable=" + advertisement.connectable
                + ", resetSupported=" + advertisement.resetSupported
                + ", targetMatches=" + targetMatches
                + ", advertisedBindStatus=" + advertisement.bindStatus
                + ", bindFlag=" + bindStatus);
        return bindStatus;
    }

    /**
     * An immutable snapshot of one F1 advertisement, with timestampNanos taken from
     * ScanResult.getTimestampNanos.
     */
    public static final class ResetBindAdvertisement {
        public final BluetoothDevice device;
        public final long timestampNanos;
        public final int bindStatus;
        public final boolean resetSupported;
        public final boolean connectable;

        public ResetBindAdvertisement(BluetoothDevice device, long timestampNanos, int bindStatus, boolean resetSupported, boolean connectable) {
            this.device = device;
            this.timestampNanos = timestampNanos;
            this.bindStatus = bindStatus;
            this.resetSupported = resetSupported;
            this.connectable = connectable;
        }
    }

    public static int getBleBindErrorUploadCode(int bindingCode, String type) {
        // Map internal error code to report code numeric
        switch (bindingCode) {
            // BLE_4G_CONNECT_SUCC and BINDING_CODE_OK are both 0, so success maps to 0, which also
            // stands for "do not report".
            case BLE_4G_CONNECT_SUCC:
                return 0;
            case BINDING_CODE_ERR_UNREACHABLE:
                return 741; // 服务器未同步成功
            case BINDING_CODE_ERR_CONNECT:
                return 742; // 链接失败
            case BINDING_CODE_ERR_RSP:
                return 743; // 服务端绑定失败
            case BINDING_CODE_ERR_DRBG_SEED:
                return 744; // CTRDRBG_SEED 初始化失败
            case BINDING_CODE_ERR_CRT_PARSE:
                return 745; // 解析证书失败
            case BINDING_CODE_ERR_CONFIG_DEFAULTS:
                return 746; // SSL 加载默认配置失败
            case BINDING_CODE_ERR_SSL_SETUP:
                return 747; // ssl_setup 失败
            case BINDING_CODE_ERR_SET_HOSTNAME:
                return 748; // 设置服务器扩展名失败
            case BINDING_CODE_ERR_SSL_HANDSHAKE:
                return 749; // SSL handshake 失败
            case BINDING_CODE_ERR_GET_VERIFY_RESULT:
                return 0; // ssl_get_verify_result 失败,不上报
            case BINDING_CODE_ERR_SSL_WRITE:
                return 751; // 发送OK 指令到APP 失败
            // Only the three Wi-Fi failures depend on type: "wifi" and "relay" get codes, and any
            // other type gives 0. For example, 13 with "relay" gives 923, and with "4g" gives 0.
            case BINDING_CODE_ERR_WIFI_NOSSID:
                // WIFI 账号错误
                if ("wifi".equals(type))
                    return 606;
                else if ("relay".equals(type))
                    return 922;
                return 0;
            case BINDING_CODE_ERR_WIFI_WRONGKEY:
                // WIFI 密码错误
                if ("wifi".equals(type))
                    return 607;
                else if ("relay".equals(type))
                    return 923;
                return 0;
            case BINDING_CODE_ERR_WIFI_ROUTER_NET_FAIL:
                // 无wifi网络连接
                if ("wifi".equals(type) || "relay".equals(type))
                    return 610;
                return 0;
            default:
                return 0;
        }
    }

    public static String getBleBindErrorUploadString(int bindingCode, String type) {
        // Map internal error code to a descriptive message for upload
        switch (bindingCode) {
            // Texts do not depend on type, so a Wi-Fi failure such as 12 has a description even
            // when getBleBindErrorUploadCode returns 0 for it.
            case BLE_4G_CONNECT_SUCC:
                return "";
            case BINDING_CODE_ERR_UNREACHABLE:
                return "服务器未同步设备时间"; // 服务器未同步成功
            case BINDING_CODE_ERR_CONNECT:
                return "设备连接失败"; // 链接失败
            case BINDING_CODE_ERR_RSP:
                return "服务端绑定失败"; // 服务端绑定失败
            case BINDING_CODE_ERR_DRBG_SEED:
                return "设备连接初始化失败"; // CTRDRBG_SEED 初始化失败
            case BINDING_CODE_ERR_CRT_PARSE:
                return "设备证书解析失败"; // 解析证书失败
            case BINDING_CODE_ERR_CONFIG_DEFAULTS:
                return "设备导入默认ssl配置失败"; // SSL 加载默认配置失败
            case BINDING_CODE_ERR_SSL_SETUP:
                return "设备ssl上下文失败"; // ssl_setup 失败
            case BINDING_CODE_ERR_SET_HOSTNAME:
                return "设备设置服务器拓展名失败"; // 设置服务器扩展名失败
            case BINDING_CODE_ERR_SSL_HANDSHAKE:
                return "设备连接失败"; // SSL handshake 失败
            // Paired with the report code 0 for this case, so it leaves both fields empty.
            case BINDING_CODE_ERR_GET_VERIFY_RESULT:
                return ""; // ssl_get_verify_result 失败
            case BINDING_CODE_ERR_SSL_WRITE:
                return "设备发送数据错误"; // 发送OK 指令到APP 失败
            case BINDING_CODE_ERR_WIFI_NOSSID:
                return "wifi账号错误";
            case BINDING_CODE_ERR_WIFI_WRONGKEY:
                return "wifi密码错误";
            case BINDING_CODE_ERR_WIFI_ROUTER_NET_FAIL:
                return "无wifi网络连接";
            default:
                return "";
        }
    }
}
