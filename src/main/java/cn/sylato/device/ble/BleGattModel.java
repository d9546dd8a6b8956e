/*
 * A process-wide singleton that owns one Bluetooth LE GATT connection and the byte frames
 * exchanged over it. Connects are scheduled on a single lifecycle thread and tagged with a session
 * number. A disconnect or a new connect moves that number on, so callbacks, queued operations and
 * main-thread events from an older session are dropped by isCurrentGatt or postGattState. After
 * connecting, services are discovered, then an MTU request and a notification descriptor write run
 * through GattOperationQueue; only after markGattReady does sendDataToDevice accept writes. Most
 * command builders end their frame with a calculateXorInvertedCheck byte, and incoming reads and
 * notifications are dispatched by first byte to parsers that post EventBus events.
 */
package cn.sylato.device.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import cn.sylato.bean.WifiInfo;
import cn.sylato.mv.data.busevent.BleAPNDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent_V2;
import cn.sylato.mv.data.busevent.BleFinishEsimUpdataCmdEvent;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleRedTeaFailReasonEvent;
import cn.sylato.mv.data.busevent.BleSendCountryCmdEvent;
import cn.sylato.mv.data.busevent.BleSendEsimUpdataCmdEvent;
import cn.sylato.mv.data.busevent.BleSendRedTeaCardEvent;
import cn.sylato.mv.data.busevent.BleSendRedTeaImeiEvent;
import cn.sylato.mv.data.busevent.BleSendResetEvent;
import cn.sylato.mv.data.busevent.BleSendRouterUidEvent;
import cn.sylato.mv.data.busevent.BleSendWifiEvent;
import cn.sylato.mv.data.busevent.BleSwitchEsimCmdEvent;
import cn.sylato.mv.data.busevent.BleWifiInfoDataEvent;
import cn.sylato.mv.data.busevent.BleWifiListsDataEvent;
import cn.sylato.mv.utils.ThreadUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.Packet;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

/**
 * Requires API 18, the level at which the BluetoothGatt classes used throughout this class exist.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleGattModel {
    private final String TAG = "BleGattModel";
    /**
     * Minimum gap between the last GATT close and the next connectGatt. Both connectSession and
     * connectToDeviceInternal subtract the time since lastGattCloseElapsedTime from it, so a close
     * 500 ms ago leaves 1500 ms still to wait.
     */
    private static final long GATT_RELEASE_CONNECT_INTERVAL_MS = 2000L;
    /**
     * Handed to GattOperationQueue as its minimum spacing between data operations.
     */
    private static final long GATT_MIN_DATA_INTERVAL_MS = 150L;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile BleGattModel sBleGattModel;
    /**
     * Holds the reqId from part 1 of a multi-part 0xE8 reply. Later parts carrying a different id
     * are only logged, and their text is still appended.
     */
    private int requestId= -1;
    private static final int NONCE_LEN = 8;
    public static final int MANUFACTURER_ID = 0xFFF6;
    /**
     * A weak reference, so the singleton does not keep an Activity context alive; getContext reads
     * it on each use.
     */
    private WeakReference<Context> sContextRef;
    /**
     * Guards the session fields, bluetoothGatt, the characteristic fields and the BleManager step
     * flags whenever they are read or changed together.
     */
    private final Object gattLifecycleLock = new Object();
    /**
     * Used for EventBus delivery in postGattState and for the operation queue's timers, so both
     * run on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One daemon thread that runs scheduled connects, GATT closes and connection-state handling in
     * submission order. Because it is single-threaded, a close queued before a connect finishes
     * before that connect starts.
     */
    private final ScheduledThreadPoolExecutor gattLifecycleExecutor =
            new ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "BleGattLifecycle");
                thread.setDaemon(true);
                return thread;
            });
    /**
     * The queue reads time from elapsedRealtime and schedules and cancels its timers on
     * mainHandler; it also receives 10_000 ms and the minimum data interval.
     */
    private final GattOperationQueue operationQueue = new GattOperationQueue(
            new GattOperationQueue.TimedExecutor() {
                @Override
                public long now() {
                    return SystemClock.elapsedRealtime();
                }

                @Override
                public void postDelayed(Runnable command, long delayMillis) {
                    mainHandler.postDelayed(command, delayMillis);
                }

                @Override
                public void cancel(Runnable command) {
                    mainHandler.removeCallbacks(command);
                }
            }, 10_000L, GATT_MIN_DATA_INTERVAL_MS);
    /**
     * Counter that only grows, and only under gattLifecycleLock. It starts at 0, so every issued
     * session id is 1 or more and 0 can mean "any session".
     */
    private long lifecycleGeneration;
    /**
     * Id of the session that currently owns the connection. It is volatile so getSessionGeneration
     * can read it without the lock.
     */
    private volatile long activeSessionId;
    /**
     * Set by requestDisconnect and cleared by the next connectSession. While it is true,
     * isCurrentGatt fails, so all callbacks and sends are refused.
     */
    private volatile boolean releaseRequested;
    /**
     * Set in closeGattInternal after every close, whether or not the close succeeded. It feeds the
     * 2000 ms reconnect gap.
     */
    private volatile long lastGattCloseElapsedTime;
    /**
     * Address of the device the current session is for; requestDisconnect sets it to null.
     */
    private volatile String targetDeviceAddress;
    /**
     * The scheduled connectToDeviceInternal call, if any. Reading isDone() on it tells whether a
     * connect is still waiting.
     */
    private ScheduledFuture<?> pendingConnectTask;

    /**
     * findCharacteristics looks up this service first, and then the write and notify
     * characteristics below by UUID.
     */
    public static final UUID OTA_SERVICE_UUID = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    public final static UUID OTA_DATA_OUT_UUID = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");//charac:data out
    public final static UUID OTA_DATA_NOTIFY_UUID = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Client Characteristic Configuration descriptor. Writing it turns notifications or
     * indications on at the peripheral.
     */
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");//char notify use
    public final static UUID BLUETOOTH_SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Filled by findCharacteristics and set to null by clearGattReferencesLocked whenever a
     * session ends.
     */
    public BluetoothGattService gattService;
    public BluetoothGattCharacteristic dataNotifyCharacteristic;
    public BluetoothGattCharacteristic dataInCharacteristic;
    public BluetoothGattCharacteristic dataOutCharacteristic;
    /**
     * Callback of the current session; kept only as a reference and dropped on clear.
     */
    private SessionGattCallback mInnerGattCallback;
    /**
     * Volatile because refreshGattCache reads it from a pool thread without the lock.
     */
    public volatile BluetoothGatt bluetoothGatt;
    /**
     * Reassembly buffer for the segmented 0xE2 Wi-Fi list, allocated at 100 bytes per segment.
     */
    private byte[] ssidArr;
    /**
     * SSID count from byte 2 of segment 0, copied into every WifiInfo that checkSsidListData
     * builds.
     */
    private int ssidNumber = 0;
    /**
     * Last 0xE2 segment accepted. It is -1 when no list transfer is in progress and is reset to -1
     * after parsing.
     */
    private int currCountingSeg = -1;
    /**
     * Chosen by startGetDeviceInfo. It decides whether a 0xFF reply of 52 bytes or fewer is parsed
     * with the 4G layout or the Wi-Fi layout.
     */
    private boolean isGet4GInfo = true;
    /**
     * True only between markGattReady and the next clear, so sendDataToDevice refuses writes until
     * notifications are set up.
     */
    public volatile boolean isGattConnect = false;
    /**
     * One-shot flag: connectToDevice(device) reads it and resets it to false.
     */
    public volatile boolean isHighConnect = false;
    /**
     * Wall-clock time at which the last queued write actually started, not when it was enqueued.
     */
    public volatile long sendDataTime = 0;
    private BleGattModel() {
        // Makes a cancelled pending connect leave the executor queue at once, instead of staying
        // there until its delay would have run out.
        gattLifecycleExecutor.setRemoveOnCancelPolicy(true);
    }

    public static BleGattModel getInstance() {
        // Double-checked locking: the unsynchronised read keeps the common path lock-free, and the
        // second check stops two threads from both creating an instance.
        if (sBleGattModel == null) {
            synchronized (BleGattModel.class) {
                if (sBleGattModel == null) {
                    sBleGattModel = new BleGattModel();
                }
            }
        }
        return sBleGattModel;
    }
    public void setContext(Context context) {
        // Replaces any earlier context. Once the referenced context has been collected, getContext
        // returns null and does not fall back to AppCommonContextUtils.
        sContextRef = new WeakReference<>(context);
    }

    public byte getAppIdByte() {
        return 21;
    }

    /**
     * Builds the 0xFC APN frame: four header bytes, then length-prefixed APN, user name and
     * password, then the SIM index and a check byte. Null strings become empty fields. Each length
     * is a single byte, so each field is expected to stay under 256 bytes.
     */
    public byte[] getAPNInfoData(String apnName, String userName, String pwd, int sim_index) {
        if (userName == null) {
            userName = "";
        }
        if (pwd == null) {
            pwd = "";
        }
        if (apnName == null) {
            apnName = "";
        }
        // getBytes() without a charset uses the platform default charset.
        byte[] apnByte = apnName.getBytes();
        byte[] usernameByte = userName.getBytes();
        byte[] pwdByte = pwd.getBytes();
        // Size is the three field lengths plus 9. For APN "cmnet" with an empty user and password
        // it is 14: the length 5 at byte 4, text in bytes 5 to 9, zeros at 10 and 11, the SIM
        // index at 12 and the check at 13.
        byte[] resByte = new byte[6 + apnByte.length + usernameByte.length + 1 + pwdByte.length + 1 + 1];
        resByte[0] = (byte) 0xFC;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = 0x01; //apn
        int index = 4;
        resByte[index] = (byte) apnByte.length;
        index = index + 1;
        if (apnByte.length > 0) {
            System.arraycopy(apnByte, 0, resByte, index, apnByte.length);
            index = index + apnByte.length;
        }
        resByte[index] = (byte) usernameByte.length;
        index = index + 1;
        if (usernameByte.length > 0) {
            System.arraycopy(usernameByte, 0, resByte, index, usernameByte.length);
            index = index + usernameByte.length;
        }
        resByte[index] = (byte) pwdByte.length;
        index = index + 1;
        if (pwdByte.length > 0) {
            System.arraycopy(pwdByte, 0, resByte, index, pwdByte.length);
            index = index + pwdByte.length;
        }
        LogUtils.dTag(TAG, " getAPNInfoData switchSim=" + sim_index + ",curr index=" + index);
        resByte[index] = (byte) sim_index; //sim index
        index = index + 1;
        // After the SIM byte, index equals length - 1, so the check fills the last byte. It is
        // computed over all the bytes before it.
        resByte[index] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        return resByte;
    }


    /**
     * Builds the 12-byte 0xFA bind frame: header, app id 21, the two flags, five token bytes at
     * offsets 6 to 10, and a check byte at 11.
     */
    public byte[] getBindFourDevice(String mToken, byte iSwitchRemote, byte iDisableWakeup) {
        LogUtils.dTag(TAG, "startBindDevice token=" + mToken);
        // An empty or null token is replaced by a fixed five-character default, so the copy below
        // always has five bytes to read.
        if (TextUtils.isEmpty(mToken)) {
            mToken = "gXA2M";
        }
        byte[] bytes = new byte[12];
        bytes[0] = (byte) 0xFA;
        bytes[1] = 0x02;
        bytes[2] = (byte) 0x78;
        bytes[3] = getAppIdByte();
        bytes[4] = iSwitchRemote;
        bytes[5] = iDisableWakeup;
        // Exactly five bytes are copied. A token that encodes to fewer bytes makes arraycopy
        // throw, and any bytes past the fifth are ignored.
        System.arraycopy(mToken.getBytes(), 0, bytes, 6, 5);

        bytes[11] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }
    /**
     * 查询设备信息
     */
    public byte[] getDeviceInfoByte() {
        // Fixed five-byte 0xFE query. The reply comes back as type 0xFF and is parsed by
        // receiveDeviceInfoByte_4G or receiveDeviceInfoByte_Wifi.
        byte[] bytes = new byte[5];
        bytes[0] = (byte) 0xFE;
        bytes[1] = 0x02;
        bytes[2] = (byte)0x80;
        bytes[3] = 0x02;
        bytes[4] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * 构造带 HMAC-SHA1 签名并异或加密的数据包
     * @param token
     * @param pwdByte
     * @return
     */
    public byte[] getSha256Byte(String token, byte[] pwdByte) {
        // Signs and XOR-encrypts pwdByte with keys derived from token. The result is 0xD1 0x03, a
        // 20-byte HMAC-SHA1, 8 random bytes, a length byte, the encrypted bytes and a state byte
        // of 1. Total length is pwdByte.length + 32, so setApMode's 2-byte input gives 34 bytes.
        try {
            // 1. 生成 MD5 签名 (key)
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16-byte MD5 digest of the token's UTF-8 bytes becomes the HMAC key.
            byte[] keyBytes = md.digest(token.getBytes("UTF-8"));


// 3. 生成 8 字节随机数(使用 SecureRandom 生成随机数)
            byte[] random = new byte[8];
            SecureRandom rnd = new SecureRandom();
            // A fresh random 8-byte prefix for every call makes the signature differ each time,
            // even for the same token and data.
            rnd.nextBytes(random);
            Log.d(TAG," Random 生成随机数: " + printHex(random));
//4. HMAC-SHA1 校验
            byte[] encode = new byte[pwdByte.length + random.length];
            System.arraycopy(random, 0, encode, 0, random.length);//随机数算法，random 8 bytes
            System.arraycopy(pwdByte, 0, encode, 8, pwdByte.length);//原始密码
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
            byte[] sign = mac.doFinal(encode);//签名结果，20bytes
            Log.d(TAG," HMAC-SHA1: " + printHex(sign));
// 5. 构造数据区（异或加密）
            byte[] mdBytes = md.digest(token.getBytes("UTF-8"));
            // Encrypts in place, so the caller's array is overwritten. With the 16-byte key, byte
            // 16 of the data is XORed with key byte 0 again.
            xorCrypt(pwdByte, mdBytes);

            Log.d(TAG," 明文加密20字节: " + printHex(pwdByte));

// 6. 按协议拼接数据
            int state = 1;
            int macLen = sign.length;
            int keyLen = pwdByte.length;
            // 20 + 2 + 8 + 1 + keyLen + 1, matching the two header bytes, signature, random bytes,
            // length byte, data and state byte written below.
            int len = macLen + 2 + random.length + 1 + keyLen + 1;
            byte[] result = new byte[len];
            int index = 0;

            result[index++] = (byte) 0xD1;
            result[index++] = (byte) 0x03;
// ---- add sign begin
            System.arraycopy(sign, 0, result, index, sign.length);//签名结果，20bytes
            index += sign.length;
// ---- add sign end
// -------------------------------------------------------------------------------------
// ---- add encode_buf ;随机数算法，random 8 bytes
            System.arraycopy(random, 0, result, index, random.length);
            index += random.length;
//------------------------------------------------------------------
//------------------------------------------------------------------

// ---- add ssid and password begin
            result[index++] = (byte) keyLen;
            System.arraycopy(pwdByte, 0, result, index, pwdByte.length);
            index += keyLen;
            result[index++] = (byte) state;
// ---- add ssid and password end
            LogUtils.dTag(TAG, "getSha256Byte 最终发送数据 :" + printHex(result));
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception in the try block, including a null token, so callers must
        // handle a null result.
        return null;
    }


    /**
     * Builds the 0xF2 provisioning frame: six header bytes, five token bytes, then the
     * length-prefixed UTF-8 SSID and password and a check byte. For SSID "home" and an 8-byte
     * password the frame is 26 bytes: the SSID length at 11, the password length at 16 and the
     * check at 25.
     */
    public byte[] getSsidPassword(String ssid, String password, String mToken, byte iSwitchRemote, byte iDisableWakeup) {
        byte[] ssidByte = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdByte = password.getBytes(StandardCharsets.UTF_8);
        int len = 12 + 1 + ssidByte.length + pwdByte.length + 1;
        byte[] resByte = new byte[len];
        int index = 0;
        resByte[index++] = (byte) 0xF2;
        resByte[index++] = (byte) 0x02;
        resByte[index++] = (byte) 0x78;
        resByte[index++] = getAppIdByte();
        resByte[index++] = iSwitchRemote;
        resByte[index++] = iDisableWakeup;
        // Unlike getBindFourDevice, no default token is applied here. The token must encode to at
        // least five bytes.
        System.arraycopy(mToken.getBytes(), 0, resByte, index, 5);
        index += 5;
        resByte[index++] = (byte) ssidByte.length;
        System.arraycopy(ssidByte, 0, resByte, index, ssidByte.length);
        index += ssidByte.length;
        resByte[index++] = (byte) pwdByte.length;
        System.arraycopy(pwdByte, 0, resByte, index, pwdByte.length);
        index += pwdByte.length;
        byte iCrc = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        // len - 1 is where index ends after the password, so the check always goes in the last
        // byte.
        resByte[len - 1] = iCrc;

        return resByte;
    }

    /**
     * Produces the same five bytes as getDeviceInfoByte.
     */
    public byte[] getApPassword() {
        byte[] bytes = new byte[5];
        bytes[0] = (byte) 0xFE;
        bytes[1] = 0x02;
        bytes[2] = (byte)0x80;
        bytes[3] = 0x02;
        bytes[4] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * Builds a 24-byte 0xE3 frame: three header bytes, a 20-byte uid block in bytes 3 to 22, and a
     * check byte at 23.
     */
    public byte[] setRouterUidToCamera(String uid) {
        byte[] bytes = new byte[20+4];
        bytes[0] = (byte) 0xE3;
        bytes[1] = 0x02;
        bytes[2] = 0x78;
        byte[] uidByte = uid.getBytes();
        int uidLen = uid.length();
        // A uid shorter than 20 characters is copied into a zero-filled 20-byte array, so the copy
        // below always has 20 bytes to read.
        if (uidLen <= 20) {
            if (uidLen < 20) {
                uidByte = uid.getBytes();
                byte[] uidTmp = uidByte;
                uidByte = new byte[20];
                System.arraycopy(uidTmp, 0, uidByte, 0, uidLen);
            }

        }

        System.arraycopy(uidByte, 0, bytes, 3, 20);

        bytes[bytes.length - 1] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * 获取RedCard Uid
     */
    public byte[] getRedcardDeviceByte(String bleName, byte reqId) {
        // Builds an 0xE7 frame of name length + 4 bytes: two header bytes, the caller's request
        // id, the name bytes and a check byte. A null or empty name returns null and nothing is
        // built.
        if (bleName == null || bleName.isEmpty()) {
            return null;
        }
        byte[] nameByte = bleName.getBytes();
        int len = 3 + nameByte.length + 1;
        byte[] resByte = new byte[len];
        int index = 0;
        resByte[index++] = (byte) 0xE7;
        resByte[index++] = (byte) 0x02;
        resByte[index++] = reqId;
        System.arraycopy(nameByte, 0, resByte, index, nameByte.length);
        index += nameByte.length;


        byte iCrc = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        resByte[len - 1] = iCrc;

        return resByte;
    }





    /**
     * 获取RedCard IMEI
     */
    public byte[] getRedcardImeiByte() {
        // Three bytes: command, 0x02, and a check over those two. The reply is type 0xEA.
        byte[] bytes = new byte[3];
        bytes[0] = (byte) 0xE9;
        bytes[1] = 0x02;
        bytes[2] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }
    /**
     * 获取RedCard 失败原因
     */
    public byte[] getRedcardFailReasonByte() {
        // Same three-byte shape as the IMEI query, with command 0xEB. The reply is type 0xEC.
        byte[] bytes = new byte[3];
        bytes[0] = (byte) 0xEB;
        bytes[1] = 0x02;
        bytes[2] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }
    /**
     * 请求指定分段的 Wi-Fi 列表
     */
    public byte[] getRelayWifiList(int newCurrIndex) {
        // Requests Wi-Fi list segment newCurrIndex; receiveWifiListsByte calls this for each
        // following segment. Only the low eight bits of the index are sent.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) 0xE1;
        bytes[1] = 0x02;
        bytes[2] = (byte)newCurrIndex;
        bytes[3] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * Static so it can be built without the instance. The 0xCD reply is checked by
     * parseWifiInfoResponse.
     */
    public static byte[] getWifiInfoCommand() {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) 0xCC;
        bytes[1] = 0x02;
        bytes[2] = 0x78;
        bytes[3] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * 检查 SSID 密码绑定状态
     */
    public byte[] checkSsidPasswordBind() {
        // Three-byte 0xF8 query; the reply handled in checkReceiveGattData is type 0xF7.
        byte[] bytes = new byte[3];
        bytes[0] = (byte) 0xF8;
        bytes[1] = 0x02;
        bytes[2] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);
        return bytes;
    }





    /**
     * Only affects the next connectToDevice(device) call, which consumes and clears the flag.
     */
    public void setConnectHighLeval(boolean isHigh) {
        isHighConnect = isHigh;
    }

    /**
     * Reads the high-priority flag and then resets it, so a setConnectHighLeval(true) applies to
     * one connect only.
     */
    public void connectToDevice(BluetoothDevice device) {
        boolean isHigh = this.isHighConnect;
        this.isHighConnect = false;
        connectToDevice(device, isHigh);
    }

    /**
     * 连接设备
     *
     * @param device 目标设备
     */
    public void connectToDevice(BluetoothDevice device, boolean highConnect) {
        // Passing -1 skips the generation check, and forceConnect is false, so a repeat request
        // for the same device returns the current session instead of restarting it.
        connectSession(device, highConnect, 0L, false, -1L);
    }

    /**
     * Public entry for callers that hold a session id: the connect is refused, returning 0, once
     * another connect or disconnect has replaced expectedGeneration.
     */
    public long connectSession(BluetoothDevice device, long delayMs, long expectedGeneration) {
        return connectSession(device, false, delayMs, false, expectedGeneration);
    }

    /**
     * Starts a new session and returns its id, or returns 0 when refused, or returns the current
     * id for a duplicate. Any existing GATT is detached and closed on the lifecycle thread, the
     * generation advances, and the connect is scheduled at least 2000 ms after the last close.
     */
    private long connectSession(@Nullable BluetoothDevice device, boolean highConnect,
            long delayMs, boolean forceConnect, long expectedGeneration) {
        if (device == null) {
            return 0L;
        }
        String address = device.getAddress();
        long delay;
        long generation;
        synchronized (gattLifecycleLock) {
            // A negative expectedGeneration means "no expectation"; 0 or more must match the
            // active session exactly.
            if (expectedGeneration >= 0 && expectedGeneration != activeSessionId) {
                return 0L;
            }
            // A request is a duplicate only for the same address while a connect is pending or
            // running, or a connection is ready or already connected.
            boolean duplicate =
                    TextUtils.equals(targetDeviceAddress, address)
                            && ((pendingConnectTask != null && !pendingConnectTask.isDone())
                            || BleManager.bleConnecting
                            || BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_READY
                            || BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK);
            // A forced reconnect or a pending release always goes on to build a new session.
            if (!forceConnect && !releaseRequested && duplicate) {
                LogUtils.iTag(TAG, "connectToDevice ignore duplicate request, address=" + address);
                return activeSessionId;
            }
            long delayFromCaller = delayMs;
            // Closes the previous GATT before the new session begins, so callbacks from the old
            // connection then fail isCurrentGatt.
            detachAndQueueCloseLocked();
            releaseRequested = false;
            lifecycleGeneration += 1;
            // The new generation becomes the active session. Every earlier session id, and
            // everything tagged with one, is stale from here on.
            generation = activeSessionId = lifecycleGeneration;
            targetDeviceAddress = address;
            // Waits for whichever is longer, the caller's delay or the rest of the close gap. With
            // a close 500 ms ago and a caller delay of 300 ms it waits 1500 ms. A negative result
            // is run at once by the executor.
            delay = Math.max(delayFromCaller,
                    GATT_RELEASE_CONNECT_INTERVAL_MS - (SystemClock.elapsedRealtime()
                            - lastGattCloseElapsedTime));
            // Set after detachAndQueueCloseLocked, which has just cleared these flags, so the new
            // session is reported as connecting.
            BleManager.btGattStep = BleManager.GATT_STEP_N;
            BleManager.bleConnecting = true;
            // Runs on the single lifecycle thread, so it runs only after the close task queued
            // above has finished.
            pendingConnectTask = gattLifecycleExecutor.schedule(
                    () -> connectToDeviceInternal(device, generation, highConnect),
                    delay, TimeUnit.MILLISECONDS);
        }
        LogUtils.iTag(TAG, "connectToDevice queued, address=" + address
                + ",session=" + generation + ",delayMs=" + delay);
        return generation;
    }

    /**
     * Like connectSession, but forceConnect bypasses the duplicate check and always tears down and
     * reconnects.
     */
    public long reconnectSession(@NonNull BluetoothDevice device, boolean highConnect,
            long delayMs, long expectedGeneration) {
        return connectSession(device, highConnect, delayMs, true, expectedGeneration);
    }

    /**
     * Runs on the lifecycle thread. It checks that the session is still current, waits again if a
     * close happened meanwhile, and then opens the GATT. Any failure closes what was opened and,
     * if the session is still active, marks it failed and posts step 3.
     */
    private void connectToDeviceInternal(@NonNull BluetoothDevice device, long generation,
            boolean highConnect) {
        synchronized (gattLifecycleLock) {
            if (releaseRequested || generation != activeSessionId) {
                LogUtils.iTag(TAG, "connectToDevice canceled before connect, session=" + generation);
                return;
            }
            // The task has started, so it is no longer pending. Otherwise duplicate checks would
            // keep seeing it until it finished.
            pendingConnectTask = null;
        }
        // Recomputed because a close queued after this task was scheduled may have moved
        // lastGattCloseElapsedTime forward. A close that finished 800 ms ago reschedules this call
        // for 1200 ms.
        long delay = GATT_RELEASE_CONNECT_INTERVAL_MS
                - (SystemClock.elapsedRealtime() - lastGattCloseElapsedTime);
        if (delay > 0) {
            synchronized (gattLifecycleLock) {
                if (!releaseRequested && generation == activeSessionId) {
                    pendingConnectTask = gattLifecycleExecutor.schedule(
                            () -> connectToDeviceInternal(device, generation, highConnect),
                            delay, TimeUnit.MILLISECONDS);
                }
            }
            LogUtils.iTag(TAG, "connectToDevice wait after GATT close, session=" + generation
                    + ",delayMs=" + delay);
            return;
        }

        BluetoothGatt gatt = null;
        try {
            ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.BLUETOOTH_CONNECT);
            // Each connection gets its own callback tagged with this generation, so events from an
            // older connection can be recognised as stale.
            SessionGattCallback callback = new SessionGattCallback(generation);
            mInnerGattCallback = callback;
            LogUtils.iTag(TAG, "connectToDevice start, address=" + device.getAddress()
                    + ",session=" + generation + ",isHighConnect=" + highConnect);
            // autoConnect false asks for a direct connection, and TRANSPORT_LE forces a low-energy
            // link rather than classic Bluetooth.
            gatt = device.connectGatt(getContext(), false, callback,
                    BluetoothDevice.TRANSPORT_LE);
            // The session may have been replaced while connectGatt ran. In that case the new GATT
            // is not stored and the code falls through to close it.
            synchronized (gattLifecycleLock) {
                if (releaseRequested || generation != activeSessionId) {
                    LogUtils.iTag(TAG, "connectToDevice became stale while opening, session="
                            + generation);
                } else {
                    bluetoothGatt = gatt;
                    // Connection priority can only be requested on a GATT that has been opened, so
                    // it happens right after storing it.
                    if (gatt != null && highConnect) {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    }
                    // A successful open returns here. A null GATT falls through to the failure
                    // path below.
                    if (gatt != null) {
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtils.eTag(TAG, "缺少蓝牙权限 Security exception: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.eTag(TAG, "connectToDevice exception: " + e.getMessage());
        }

        // Closing happens outside the lock because closeGattInternal takes the lock itself at its
        // end.
        if (gatt != null) {
            closeGattInternal(gatt);
        }
        boolean ownsGeneration;
        // Only the session that is still active may mark the connect as failed. A stale session
        // closes its GATT silently.
        synchronized (gattLifecycleLock) {
            ownsGeneration = generation == activeSessionId;
            if (ownsGeneration) {
                clearGattReferencesLocked();
                BleManager.btGattStep = BleManager.GATT_STEP_CONNECT_FAIL;
            }
        }
        if (ownsGeneration) {
            postGattState(generation, 3, -1);
        }
    }

    /**
     * Session 0 means whatever session is active.
     */
    private boolean requestDisconnect(String reason) {
        return requestDisconnect(reason, 0L);
    }

    /**
     * Same as disconnectAllIfNeeded, but discards the result.
     */
    public void disconnectAll() {
        requestDisconnect("disconnectAll");
    }

    /**
     * Returns false when nothing was connected, connecting or pending.
     */
    public boolean disconnectAllIfNeeded() {
        return requestDisconnect("disconnectAll");
    }

    /**
     * Non-positive ids are refused, so this call can never act as a disconnect of any session.
     */
    public boolean disconnectSession(long sessionId) {
        return sessionId > 0L && requestDisconnect("disconnectSession", sessionId);
    }

    /**
     * Invalidates the active session and queues its GATT close. It returns true only when
     * sessionId matches the active session or is 0 or less, and something was in use.
     */
    private boolean requestDisconnect(String reason, long sessionId) {
        synchronized (gattLifecycleLock) {
            // A positive sessionId that no longer matches means the caller's session is already
            // gone, so nothing is done.
            if (sessionId <= 0L || sessionId == activeSessionId) {
                // Counts a session as in use while it has a target address, a GATT, a pending
                // connect or the connecting flag.
                boolean inUse = targetDeviceAddress != null || bluetoothGatt != null
                        || (pendingConnectTask != null && !pendingConnectTask.isDone())
                        || BleManager.bleConnecting;
                if (!inUse) {
                    LogUtils.dTag(TAG, reason + " ignored, no active or pending GATT");
                    return false;
                }
                // Captured before the fields below change, so the log shows the state being torn
                // down.
                String writeState = getGattWriteStateLocked();
                releaseRequested = true;
                // Advancing the generation makes every callback, queued operation and posted event
                // of the old session stale, even before the close runs.
                activeSessionId = ++lifecycleGeneration;
                targetDeviceAddress = null;
                detachAndQueueCloseLocked();
                LogUtils.dTag(TAG, reason + " queued, generation=" + activeSessionId
                        + ",previousWriteState={" + writeState + "}");
                return true;
            }
        }
        return false;
    }

    /**
     * Diagnostic snapshot used in logs; it takes the lock so the fields are read as one consistent
     * set.
     */
    public String getGattWriteState() {
        synchronized (gattLifecycleLock) {
            return getGattWriteStateLocked();
        }
    }

    /**
     * Caller must hold gattLifecycleLock. It only builds a string and changes nothing.
     */
    private String getGattWriteStateLocked() {
        return "session=" + activeSessionId
                + ",target=" + targetDeviceAddress
                + ",isGattConnect=" + isGattConnect
                + ",releaseRequested=" + releaseRequested
                + ",btGattStep=" + BleManager.btGattStep
                + ",bleConnecting=" + BleManager.bleConnecting
                + ",gattPresent=" + (bluetoothGatt != null)
                + ",gattId=" + (bluetoothGatt == null
                ? 0
                : System.identityHashCode(bluetoothGatt))
                + ",servicePresent=" + (gattService != null)
                + ",writeCharacteristic=" + (dataOutCharacteristic == null
                ? "null"
                : dataOutCharacteristic.getUuid())
                + ",writeProperties=" + (dataOutCharacteristic == null
                ? 0
                : dataOutCharacteristic.getProperties())
                + ",notifyCharacteristicPresent=" + (dataNotifyCharacteristic != null)
                + ",pendingConnect="
                + (pendingConnectTask != null && !pendingConnectTask.isDone());
    }

    /**
     * Caller must hold gattLifecycleLock. It cancels any pending connect, drops all references to
     * the current GATT, and hands the close to the lifecycle thread, so the lock is never held
     * during disconnect and close.
     */
    private void detachAndQueueCloseLocked() {
        if (pendingConnectTask != null) {
            // cancel(false) does not interrupt a connect that is already running. That task later
            // sees the changed generation and discards its GATT.
            pendingConnectTask.cancel(false);
            pendingConnectTask = null;
        }
        BluetoothGatt gattToClose = bluetoothGatt;
        bluetoothGatt = null;
        clearGattReferencesLocked();
        if (gattToClose != null) {
            // The GATT reference is captured first, because bluetoothGatt is already null when the
            // close runs.
            gattLifecycleExecutor.execute(() -> closeGattInternal(gattToClose));
        }
    }

    /**
     * Caller must hold gattLifecycleLock. It resets the queue with id 0, which no issued session
     * uses, drops the service and characteristic references, and returns the BleManager flags to
     * idle.
     */
    private void clearGattReferencesLocked() {
        operationQueue.reset(0L);
        gattService = null;
        dataNotifyCharacteristic = null;
        dataInCharacteristic = null;
        dataOutCharacteristic = null;
        isGattConnect = false;
        BleManager.bleConnecting = false;
        BleManager.btGattStep = BleManager.GATT_STEP_N;
        mInnerGattCallback = null;
    }

    /**
     * Turns off notifications on every discovered characteristic, disconnects, and always closes
     * in finally, then stamps the close time used by the reconnect gap. References are cleared
     * only if this GATT is still the current one.
     */
    private void closeGattInternal(@Nullable BluetoothGatt gattToClose) {
        if (gattToClose == null) {
            return;
        }
        try {
            ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.BLUETOOTH_CONNECT);
            // getServices is empty for a connection that never discovered services, so the loop
            // then does nothing.
            for (BluetoothGattService service : gattToClose.getServices()) {
                for (BluetoothGattCharacteristic characteristic :
                        service.getCharacteristics()) {
                    gattToClose.setCharacteristicNotification(characteristic, false);
                }
            }
            // Errors here are logged and do not skip the close in finally.
            gattToClose.disconnect();
        } catch (Exception e) {
            LogUtils.eTag(TAG, "disconnect GATT exception: " + e.getMessage());
        } finally {
            try {
                gattToClose.close();
            } catch (Exception e) {
                LogUtils.eTag(TAG, "close GATT exception: " + e.getMessage());
            }
            // Recorded even when close threw, so the next connect still waits the full 2000 ms.
            lastGattCloseElapsedTime = SystemClock.elapsedRealtime();
        }
        // Guards against a GATT that was already replaced. The clear runs only when the closed
        // GATT is still the current one.
        synchronized (gattLifecycleLock) {
            if (bluetoothGatt == gattToClose) {
                bluetoothGatt = null;
                clearGattReferencesLocked();
            }
        }
    }

    /**
     * Returns the active session id only when this device is the target, the GATT exists, no
     * release is pending, and initialization reached GATT_STEP_CONNECT_OK; otherwise -1.
     */
    public long getReadySessionId(@Nullable BluetoothDevice device) {
        synchronized (gattLifecycleLock) {
            if (device == null || releaseRequested || !isGattConnect || bluetoothGatt == null
                    || BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK
                    || !TextUtils.equals(targetDeviceAddress, device.getAddress())) {
                return -1L;
            }
            return activeSessionId;
        }
    }

    /**
     * Unlike the duplicate check in connectSession, GATT_STEP_CONNECT_OK does not count as
     * connecting here.
     */
    public boolean isConnectingToDevice(@Nullable BluetoothDevice device) {
        synchronized (gattLifecycleLock) {
            return device != null && !releaseRequested
                    && TextUtils.equals(targetDeviceAddress, device.getAddress())
                    && ((pendingConnectTask != null && !pendingConnectTask.isDone())
                    || BleManager.bleConnecting
                    || BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_READY);
        }
    }

    /**
     * Read without the lock; the volatile field still gives the latest value.
     */
    public long getSessionGeneration() {
        return activeSessionId;
    }

    /**
     * 关闭GATT连接并释放资源
     */
    public void closeGatt() {
        // Same as disconnectAll, except for the reason text in the log.
        requestDisconnect("closeGatt");
    }

    /**
     * Calls the non-public BluetoothGatt.refresh method by reflection on a pool thread. The method
     * returns false at once, before the refresh has run, so its result never reports the outcome.
     */
    public boolean refreshGattCache() {
        ThreadUtil.startInPool(() -> {
            if(bluetoothGatt != null) {
                try {
                    Method localMethod = bluetoothGatt.getClass().getMethod(
                            "refresh");
                    if (localMethod != null) {
                        localMethod.setAccessible(true);
                        localMethod.invoke(bluetoothGatt);
                        localMethod.setAccessible(false);
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        });
        return false;
    }

    /**
     * A GATT that is still current goes through requestDisconnect, so the session ends too. Any
     * other GATT is just closed on the lifecycle thread. requestDisconnect takes the same lock
     * again, which Java monitors allow.
     */
    public void closeGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        synchronized (gattLifecycleLock) {
            if (bluetoothGatt == gatt) {
                requestDisconnect("closeGatt(callback)");
            } else {
                gattLifecycleExecutor.execute(() -> closeGattInternal(gatt));
            }
        }
    }

    /**
     * Only clears the ready flag. The session, the GATT and the BleManager flags stay as they are.
     */
    public void initGATTConnect() {
        isGattConnect = false;
    }


    /**
     * One instance per connection. Each callback compares its sessionId and GATT with the current
     * ones through isCurrentGatt before acting.
     */
    public class SessionGattCallback extends BluetoothGattCallback {
        public final long sessionId;

        public SessionGattCallback(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Moves handling onto the lifecycle thread, so state changes are ordered with
            // scheduled connects and closes.
            gattLifecycleExecutor.execute(() -> handleConnectionState(gatt, status, newState));
        }

        public final void handleConnectionState(BluetoothGatt gatt, int status, int newState) {
            LogUtils.iTag(TAG, "onConnectionStateChange status=" + status + ",newState="
                    + newState + ",session=" + sessionId);
            // Drops events from a GATT that was replaced or released after this callback was
            // created.
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onConnectionStateChange,session=" + sessionId);
                return;
            }
            // Only a successful connect starts discovery. Any other pair, such as connected with a
            // failing status, is ignored here unless the state is disconnected.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.BLUETOOTH_CONNECT);
                    Log.i(TAG, "Connected to BLE device.连接OK,session=" + sessionId);
                    boolean started = gatt.discoverServices();
                    if (started) {
                        synchronized (gattLifecycleLock) {
                            // Rechecked under the lock because discovery may have completed, or
                            // the session changed, while discoverServices ran.
                            if (!isCurrentGatt(gatt, sessionId) || isGattConnect) {
                                return;
                            }
                            BleManager.btGattStep = BleManager.GATT_STEP_CONNECT_READY;
                        }
                        // Step 1 is posted outside the lock. postGattState drops it if the step
                        // has moved on by the time it runs.
                        postGattState(sessionId, 1, status);
                    } else {
                        // discoverServices returning false ends the session with step 4 and closes
                        // the GATT.
                        handleGattFailure(gatt, sessionId, 4,
                                "discoverServices returned false");
                    }
                } catch (Exception e) {
                    handleGattFailure(gatt, sessionId, 4,
                            "discoverServices exception: " + e.getMessage());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any disconnect of the current GATT, whatever its status, tears the session down
                // and reports step 3 with the status.
                handleGattFailure(gatt, sessionId, 3,
                        status, "onConnectionStateChange disconnected status=" + status);
            }
        }

        @Override
        public void onServiceChanged(@NonNull BluetoothGatt gatt) {
            // Only logs stale events. A service change on the current connection triggers no
            // rediscovery here.
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onServiceChanged,session=" + sessionId);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onServicesDiscovered,session=" + sessionId);
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // True when a writable characteristic was found; a notify characteristic is not
                // required.
                boolean hasWriteAndNotify =
                        findCharacteristics(gatt, status, sessionId);
                if (!hasWriteAndNotify) {
                    // Without a writable characteristic the session cannot send, so it is closed
                    // with step 4.
                    handleGattFailure(gatt, sessionId, 4,
                            "required GATT service or characteristic missing");
                    return;
                }
                // 协商MTU并完成后续初始化
                initializeGatt(gatt, sessionId);
            } else {
                LogUtils.eTag(TAG, "Failed to discover services, ===========status: " + status);
                handleGattFailure(gatt, sessionId, 4, status,
                        "onServicesDiscovered failed status=" + status);
            }
        }
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic, int status) {
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onCharacteristicWrite,session=" + sessionId);
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogUtils.eTag(TAG, "Failed to write data with status: " + status);
            }
            // Only writes to the current write characteristic complete the queue's WRITE
            // operation; other characteristics are ignored here.
            if (characteristic == dataOutCharacteristic) {
                operationQueue.completeCurrent(sessionId, GattOperationQueue.OperationType.WRITE,
                        status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onMtuChanged,session=" + sessionId);
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 协商后的MTU
                Log.i(TAG, "MTU协商成功，最终MTU:  " + mtu);
            } else {
                // 协商失败，使用默认MTU =23
                Log.e(TAG, "MTU协商失败，status=" + status + "，将使用默认MTU=23");
            }
            // Completes the MTU operation whether negotiation succeeded or not, passing the result
            // along.
            operationQueue.completeCurrent(sessionId, GattOperationQueue.OperationType.MTU,
                    status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int
                status) {
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onDescriptorWrite,session=" + sessionId);
                return;
            }
            Log.i(TAG, "onDescriptorWrite status:  " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.iTag(TAG, "Data Write GATT_SUCCESS 开启监听成功 status:  ");
            }
            // Only the CCCD write on the notify characteristic completes the DESCRIPTOR_WRITE
            // operation queued by enableNotifications.
            if (CLIENT_CHARACTERISTIC_CONFIG_UUID.equals(descriptor.getUuid())
                    && descriptor.getCharacteristic() == dataNotifyCharacteristic) {
                operationQueue.completeCurrent(sessionId,
                        GattOperationQueue.OperationType.DESCRIPTOR_WRITE,
                        status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
            // Android 13+（API 33+）新增的带value参数的回调
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onCharacteristicRead,session=" + sessionId);
                return;
            }
            ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.BLUETOOTH_CONNECT);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A successful read is parsed just like a notification, so replies delivered by
                // the read that follows each write reach the same handlers.
                checkReceiveGattData(value, sessionId);
            } else {
                LogUtils.eTag(TAG, "Data onCharacteristic Read " + " fail status: " + status);
            }
            // The read queued by sendDataToDevice targets the write characteristic, so only reads
            // of it complete the READ operation.
            if (characteristic == dataOutCharacteristic) {
                operationQueue.completeCurrent(sessionId, GattOperationQueue.OperationType.READ,
                        status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (!isCurrentGatt(gatt, sessionId)) {
                LogUtils.iTag(TAG, "ignore stale onCharacteristicChanged,session=" + sessionId);
                return;
            }
            // Uses the value stored in the characteristic object, as this callback form does not
            // pass one.
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                LogUtils.dTag(TAG, "ble 读取到:" + AppCommonConvertUtils.bytesToHex(data));
            } else {
                Log.i(TAG, "Data onCharacteristic 读取到 data == null?:  " + (data == null));
            }
            checkReceiveGattData(data, sessionId);
        }


        /**
         * Forwards the stored value to the overload above, so both callback forms follow one code
         * path.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Android 13+（API 33+）中，此方法已废弃，优先调用带value参数的新回调
            // 此处兼容旧版本（API < 33），通过characteristic.getValue()获取数据
            onCharacteristicRead(gatt, characteristic,
                    characteristic.getValue(), status);
        }
    }

    /**
     * Lower-case two-digit hex for each byte, with no separator: {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String printHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * XORs data in place, repeating the key cyclically. With a 16-byte key, data byte 17 uses key
     * byte 1. An empty key throws ArithmeticException if data is not empty.
     */
    public static void xorCrypt(byte[] data, byte[] key) {
        int keyLen = key.length;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % keyLen];
        }
    }


    /**
     * Resets the queue for this session and queues an MTU request of 256 bytes; the request's
     * success handler enables notifications. The queued operation checks again that the session is
     * current before it starts.
     */
    private void initializeGatt(BluetoothGatt gatt, long sessionId) {
        synchronized (gattLifecycleLock) {
            if (!isCurrentGatt(gatt, sessionId)) {
                return;
            }
            // Cleared so sendDataToDevice refuses writes until notifications are set up and
            // markGattReady runs.
            isGattConnect = false;
            operationQueue.reset(sessionId);
        }
        operationQueue.enqueue(sessionId, operation(
                gatt, sessionId, GattOperationQueue.OperationType.MTU,
                () -> gatt.requestMtu(256), true,
                () -> enableNotifications(gatt, sessionId)));
    }

    /**
     * Enables notifications on the notify characteristic and then marks the session ready. When
     * there is no notify characteristic, or it has no CCCD, the session is marked ready at once,
     * without a descriptor write.
     */
    private void enableNotifications(BluetoothGatt gatt, long sessionId) {
        if (!isCurrentGatt(gatt, sessionId)) {
            return;
        }
        BluetoothGattCharacteristic notifyChar = dataNotifyCharacteristic;
        if (notifyChar == null) {
            markGattReady(gatt, sessionId);
            return;
        }
        try {
            // Local registration must succeed before the descriptor write. A rejection ends the
            // session with step 4.
            if (!gatt.setCharacteristicNotification(notifyChar, true)) {
                handleGattFailure(gatt, sessionId, 4,
                        "setCharacteristicNotification rejected");
                return;
            }
            BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(
                    CLIENT_CHARACTERISTIC_CONFIG_UUID);
            if (descriptor == null) {
                LogUtils.wTag(TAG, "CCCD missing; using local notification registration");
                markGattReady(gatt, sessionId);
                return;
            }
            // Prefers notifications when the characteristic supports them; otherwise it uses
            // indications.
            byte[] value = (notifyChar.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            // The descriptor write goes through the queue so it never overlaps another GATT
            // operation. markGattReady runs when it succeeds.
            operationQueue.enqueue(sessionId, operation(
                    gatt, sessionId, GattOperationQueue.OperationType.DESCRIPTOR_WRITE, () -> {
                        // From API 33 writeDescriptor takes the value and returns a status code;
                        // older levels need the value set on the descriptor and return a boolean.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            return gatt.writeDescriptor(descriptor, value)
                                    == BluetoothGatt.GATT_SUCCESS;
                        }
                        descriptor.setValue(value);
                        return gatt.writeDescriptor(descriptor);
                    }, false, () -> markGattReady(gatt, sessionId)));
        } catch (Exception e) {
            handleGattFailure(gatt, sessionId, 4,
                    "enableNotifications exception: " + e.getMessage());
        }
    }

    /**
     * Final step of initialization. It marks the connection usable, clears the connecting flag,
     * sets GATT_STEP_CONNECT_OK and posts step 2.
     */
    private void markGattReady(BluetoothGatt gatt, long sessionId) {
        synchronized (gattLifecycleLock) {
            if (!isCurrentGatt(gatt, sessionId)) {
                return;
            }
            isGattConnect = true;
            BleManager.bleConnecting = false;
            BleManager.btGattStep = BleManager.GATT_STEP_CONNECT_OK;
        }
        LogUtils.iTag(TAG, "GATT initialization completed,session=" + sessionId
                + ",writeState={" + getGattWriteState() + "}");
        postGattState(sessionId, 2,
                BluetoothGatt.GATT_SUCCESS);
    }

    /**
     * Fills the service and characteristic fields for the current session. The fixed UUIDs come
     * first; otherwise the first writable and first notifying or indicating characteristics in the
     * service are used. Returns true only when the chosen write characteristic can be written.
     */
    private boolean findCharacteristics(BluetoothGatt gatt, int status, long sessionId) {
        synchronized (gattLifecycleLock) {
            if (!isCurrentGatt(gatt, sessionId)) {
                return false;
            }
            // Without the fixed service the connection has no usable characteristics, so the
            // method returns false.
            gattService = gatt.getService(OTA_SERVICE_UUID);
            if (gattService == null) {
                return false;
            }
            dataOutCharacteristic = gattService.getCharacteristic(OTA_DATA_OUT_UUID);
            dataNotifyCharacteristic = gattService.getCharacteristic(OTA_DATA_NOTIFY_UUID);
            for (BluetoothGattCharacteristic c : gattService.getCharacteristics()) {
                int property = c.getProperties();
                if (dataOutCharacteristic == null && (property & (BluetoothGattCharacteristic
                        .PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic
                        .PROPERTY_WRITE)) != 0) {
                    dataOutCharacteristic = c;
                }
                // Not guarded by a null check, so the last readable characteristic in iteration
                // order is kept.
                if ((property & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    dataInCharacteristic = c;
                }
                if (dataNotifyCharacteristic == null && (property & (BluetoothGattCharacteristic
                        .PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    dataNotifyCharacteristic = c;
                }
            }
            // A characteristic found by UUID that lacks both write properties still fails here.
            return dataOutCharacteristic != null && (dataOutCharacteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE)) != 0;
        }
    }

    /**
     * 发送数据到设备
     */
    public boolean sendDataToDevice(@Nullable byte[] asciiBytes) {
        // Session 0 means "whatever session is current".
        return sendDataToDevice(asciiBytes, 0L);
    }

    public boolean sendDataToDevice(@Nullable byte[] asciiBytes, long expectedSessionId) {
        return sendDataToDevice(asciiBytes, expectedSessionId, null);
    }

    /**
     * Sends data; when a session is supplied, only while it is still the current GATT session.
     * If the write characteristic is readable, a read is queued after the write.
     */
    public boolean sendDataToDevice(@Nullable byte[] asciiBytes, long expectedSessionId,
            @Nullable Runnable onAccepted) {
        // Queues a write of a copy of asciiBytes on the current session, plus a read when the
        // characteristic is readable. It returns false when the data is null, the GATT is not
        // ready, a release is pending, or expectedSessionId is positive and no longer active;
        // otherwise it returns the queue's enqueue result. onAccepted is the write's success
        // handler.
        if (asciiBytes == null) {
            return false;
        }
        synchronized (gattLifecycleLock) {
            BluetoothGatt gatt = bluetoothGatt;
            BluetoothGattCharacteristic characteristic = dataOutCharacteristic;
            long sessionId = activeSessionId;
            // The && binds tighter than ||, so the session comparison applies only when a positive
            // session was given.
            if (!isGattConnect || gatt == null || characteristic == null || releaseRequested
                    || expectedSessionId > 0L && sessionId != expectedSessionId) {
                LogUtils.eTag(TAG, "GATT not ready for writing,command=" + (asciiBytes.length == 0
                        ? "empty"
                        : "0x" + Integer.toHexString(asciiBytes[0] & 0xFF))
                        + ",size=" + asciiBytes.length
                        + ",expectedSession=" + expectedSessionId
                        + ",sessionMismatch=" + (expectedSessionId > 0L
                        && sessionId != expectedSessionId)
                        + ",writeState={" + getGattWriteStateLocked() + "}");
                return false;
            }
            // A copy, so changes the caller makes after this call cannot alter what is written
            // later.
            byte[] payload = asciiBytes.clone();
            // A write with response is used whenever the characteristic allows it; otherwise write
            // without response.
            int writeType = (characteristic.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            GattOperationQueue.Operation writeOperation = operation(
                    gatt, sessionId, GattOperationQueue.OperationType.WRITE, () -> {
                        // Set when the queue actually starts the write, which may be later than
                        // the send call.
                        sendDataTime = System.currentTimeMillis();
                        boolean accepted;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            accepted = gatt.writeCharacteristic(characteristic, payload, writeType)
                                    == BluetoothGatt.GATT_SUCCESS;
                        } else {
                            characteristic.setValue(payload);
                            characteristic.setWriteType(writeType);
                            accepted = gatt.writeCharacteristic(characteristic);
                        }
                        // 0xCA frames carry a token, so they are logged by type only; all others
                        // are logged in hex.
                        LogUtils.iTag(TAG, "GATT write accepted=" + accepted
                                + ",size=" + payload.length
                                + (payload.length > 0 && (payload[0] & 0xFF) == 0xCA
                                ? ",type=0xCA"
                                : ",context=" + AppCommonConvertUtils.bytesToHex2(payload)));
                        return accepted;
                    }, false, onAccepted);
            // A write that cannot be read back is queued alone.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                return operationQueue.enqueue(sessionId, writeOperation);
            }
            // Both operations are queued in one call, so the read follows this write directly. Its
            // result reaches onCharacteristicRead and the parsers.
            return operationQueue.enqueue(sessionId, writeOperation, operation(
                    gatt, sessionId, GattOperationQueue.OperationType.READ,
                    () -> gatt.readCharacteristic(characteristic), true, null));
        }
    }

    /**
     * Parses data as if it came from no particular session; an 0xCD reply then carries session 0.
     */
    public void checkReceiveGattData(byte[] data) {
        checkReceiveGattData(data, 0L);
    }

    private void checkReceiveGattData(@Nullable byte[] data, long sessionId) {
        // Null or empty data is ignored.
        if (data == null || data.length == 0) {
            return;
        }
        try {
            // The first byte goes through byte2StringHex and is parsed as hexadecimal, so type is
            // compared with unsigned values such as 0xF7.
            String typeHexStr = AppCommonConvertUtils.byte2StringHex(data[0]);
            int type = Integer.parseInt(typeHexStr, 16);
            // 0xF1 and 0xCD replies are not logged here.
            if (type != 0xF1 && type != 0xCD) {
                LogUtils.dTag(TAG, "接收Gatt数据 ,0x" + typeHexStr
                        + ",length=" + data.length
                        + ",data=" + AppCommonConvertUtils.bytesToHex2(data));
            }
            if (type == 0xF7) {
                receiveBindResult(data);
            } else if (type == 0xFD) {
                receiveAPNInfoByte(data);
            } else if (type == 0xFF) {
                LogUtils.dTag(TAG, "read  Gatt ,is4G=" + isGet4GInfo);
                // A 0xFF reply longer than 52 bytes always uses the 4G layout, even after a Wi-Fi
                // info request.
                if (isGet4GInfo || data.length > 52) {
                    receiveDeviceInfoByte_4G(data);
                } else {
                    receiveDeviceInfoByte_Wifi(data);
                }
            } else if (type == 0xF1) {
                receiveDeviceStateResult(data);
            } else if (type == 0xE2) {
                receiveWifiListsByte(data);
            } else if (type == 0xF3) {
                receiveSetWifiPwByte(data);
            } else if (type == 0xCD) {
                receiveWifiInfoByte(data, sessionId);
            } else if (type == 0xE4) {
                receiveSeRouterUidByte(data);
            } else if (type == 0xE8) {
                receiveRedTeaCardByte(data);
            } else if (type == 0xEA) {
                receiveRedTeaImeiByte(data);
            } else if (type == 0xEC) {
                receiveRedTeaFailByte(data);
            } else if (type == 0xC2) {
                receiveSetNoSleepByte(data);
            } else if (type == 0xD2) {
                receiveApAndOfflineWifiByte(data);
            } else if (type == 0xC9 || type == 0xCB) {
                // One handler serves both reset replies; a 0xCB reply is checked more strictly
                // there.
                receiveResetDevByte(data, type == 0xCB, sessionId);
            } else if (type == 0xD4) {
                //发送esim卡信息
                receiveSendEsimUpdataCmdByte(data);
            } else if (type == 0xD6) {
                receiveSimSwitchEsimCmdByte(data);
            } else if (type == 0xD8) {
                receiveFinishEsimCmdByte(data);
            } else if (type == 0xDA) {
                receiveSendCountryCmdEventByte(data);
            }
        } catch (Exception e) {
            // Any exception from a parser, such as reading past a short packet, is caught here and
            // the packet is dropped.
            e.printStackTrace();
        }
    }

    /**
     * A GATT callback or operation counts only while no release is pending, its session is the
     * active one, and its GATT is the stored one. All three must hold.
     */
    private boolean isCurrentGatt(BluetoothGatt gatt, long sessionId) {
        synchronized (gattLifecycleLock) {
            return !releaseRequested && sessionId == activeSessionId
                    && bluetoothGatt == gatt;
        }
    }

    /**
     * AppCommonContextUtils.getApp() is used only when setContext was never called.
     */
    private Context getContext() {
        return sContextRef != null ? sContextRef.get() : AppCommonContextUtils.getApp();
    }

    /**
     * Uses -1 as the status when there is no GATT status to report.
     */
    private void handleGattFailure(BluetoothGatt gatt, long sessionId, int nextStep,
            String reason) {
        handleGattFailure(gatt, sessionId, nextStep, -1, reason);
    }

    /**
     * Ends the session for a failure on the current GATT and posts nextStep. Failures from stale
     * sessions are ignored.
     */
    private void handleGattFailure(BluetoothGatt gatt, long sessionId, int nextStep,
            int status, String reason) {
        synchronized (gattLifecycleLock) {
            if (!isCurrentGatt(gatt, sessionId)) {
                return;
            }
            detachAndQueueCloseLocked();
            // Set after detachAndQueueCloseLocked, which resets the step to idle. Setting it
            // afterwards is what lets postGattState's step check pass for this event.
            BleManager.btGattStep = nextStep;
        }
        LogUtils.eTag(TAG, reason + ",session=" + sessionId);
        postGattState(sessionId, nextStep, status);
    }

    /**
     * Posts to the main thread and checks again there. If another connect or disconnect, or a step
     * change, happened in between, the event is dropped; a connect arriving before delivery
     * therefore silences a pending failure event.
     */
    private void postGattState(long sessionId, int nextStep, int status) {
        mainHandler.post(() -> {
            synchronized (gattLifecycleLock) {
                if (sessionId != activeSessionId || BleManager.btGattStep != nextStep) {
                    return;
                }
            }
            EventBus.getDefault().post(new BleGattStateEvent(nextStep, sessionId, status));
        });
    }

    /**
     * Wraps a GATT call for the queue. It starts only while the GATT and session are still
     * current, and any failure or timeout ends the session with step 3.
     */
    private GattOperationQueue.Operation operation(BluetoothGatt gatt, long sessionId,
            GattOperationQueue.OperationType type, GattOperationQueue.Starter starter,
            boolean releaseOnCallbackOnly, @Nullable Runnable onSuccess) {
        return new GattOperationQueue.Operation(type,
                () -> isCurrentGatt(gatt, sessionId) && starter.start(),
                releaseOnCallbackOnly, onSuccess,
                () -> handleGattFailure(gatt, sessionId, 3,
                        "GATT operation failed or callback timed out: " + type));
    }

    /**
     * Builds the fixed 23-byte 0xCA frame: header in bytes 0 to 2, the KUID zero-padded in 3 to
     * 14, the bind flag at 15, the token in 16 to 20, eventsFlag at 21 and a check byte at 22.
     * Returns null for a null or empty KUID, a bind flag other than 0 or 1, or a null token.
     */
    public static @Nullable byte[] buildResetAndBindCommand(
            @Nullable String kuid, int bindFlag, @Nullable String token,
            byte eventsFlag) {
        if (kuid == null || kuid.isEmpty()
                || (bindFlag != 0 && bindFlag != 1)
                || token == null) {
            return null;
        }
        byte[] kuidBytes = kuid.getBytes(StandardCharsets.UTF_8);
        byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
        // The KUID must fit its 12-byte block and the token must be exactly 5 UTF-8 bytes;
        // anything else returns null.
        if (kuidBytes.length > 12 || tokenBytes.length != 5) {
            return null;
        }
        byte[] command = new byte[23];
        command[0] = (byte) 0xCA;
        command[1] = 0x02;
        command[2] = 0x78;
        // A shorter KUID leaves the rest of its block zero. A 6-byte KUID fills bytes 3 to 8 and
        // leaves 9 to 14 as zeros.
        System.arraycopy(kuidBytes, 0, command, 3, kuidBytes.length);
        command[15] = (byte) bindFlag;
        System.arraycopy(tokenBytes, 0, command, 16, tokenBytes.length);
        command[21] = eventsFlag;
        // The check covers the 22 bytes before it.
        command[22] = AppCommonConvertUtils.calculateXorInvertedCheck(command, 22);
        return command;
    }

    /**
     * 设置设备为Ap Mode，供路由器连接
     *
     * @param pwd
     */
    public void setApMode(String pwd) {
        // Sends a two-byte 0xC7 0x01 payload signed and encrypted with pwd as the token. When
        // getSha256Byte returns null, sendDataToDevice returns false and nothing is sent.
        try {
            byte[] suffixBytes = new byte[]{(byte) 0xC7, (byte) 0x01};
            byte[] resByte = getSha256Byte(pwd, suffixBytes);
            sendDataToDevice(resByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送复位命令
     */
    public boolean sendResetDeviceCmd() {
        // Four-byte reset frame sent on whatever session is current; the reply type is 0xC9.
        byte[] resByte = new byte[4];
        resByte[0] = (byte) 0xC8;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);

        if (sendDataToDevice(resByte)) {
            LogUtils.dTag(TAG, "send  ResetDeviceCmd ok");
            return true;
        }
        return false;
    }

    /**
     * 重置并绑定设备。
     * <p>
     * 该接口只负责写入协议数据，不等待设备返回。
     *
     * @param kuid KUID
     * @param bindType 绑定类型
     * @param token 绑定令牌
     * @param eventsFlag 备注字节
     * @return true 表示已发送，false 表示入参非法或发送失败
     */
    public boolean sendResetAndBindDeviceCmd(@Nullable String kuid, int bindType,
            @Nullable String token, byte eventsFlag, long expectedSessionId) {
        // The session id is required here, so the frame is never sent to a session that replaced
        // the caller's.
        if (expectedSessionId <= 0L) {
            return false;
        }
        byte[] resByte =
                buildResetAndBindCommand(kuid, bindType, token, eventsFlag);
        if (resByte == null) {
            // Logs only the byte lengths of the KUID and token, not their contents.
            LogUtils.wTag(TAG, "0xCA 参数无效 sessionId=" + expectedSessionId
                    + ", bindFlag=" + bindType
                    + ", kuidByteLength=" + (kuid == null
                    ? 0
                    : kuid.getBytes(StandardCharsets.UTF_8).length)
                    + ", tokenByteLength=" + (token == null
                    ? 0
                    : token.getBytes(StandardCharsets.UTF_8).length));
            return false;
        }
        return sendDataToDevice(resByte, expectedSessionId);
    }

    /**
     * 禁止休眠
     */
    public boolean setDeviceNoSleep() {
        // Four-byte 0xC1 frame; the 0xC2 reply is only logged.
        byte[] resByte = new byte[4];
        resByte[0] = (byte) 0xC1;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        LogUtils.iTag(TAG, "start set Device NoSleep  ");
        if (sendDataToDevice(resByte)) {
            return true;
        }
        return false;
    }

    /**
     * 发送路由器密码数据
     *
     * @param token 密钥
     * @param ssid
     * @param pwd
     */
    public boolean sendRepairWifiPassword(String token, String ssid, String pwd) {
        // Builds an 0xC3 frame with length-prefixed SSID and password and a check byte, then wraps
        // it with getSha256Byte using token as the key source. Any exception, or a null wrap
        // result, leads to the failure log and false.
        try {
            int len = ssid.getBytes().length + 13 + pwd.getBytes().length + 1;
            byte[] resBytes = new byte[len];
            int index = 0;
            resBytes[index++] = (byte) 0xC3;
            resBytes[index++] = 0x01;
            byte[] ssidBytes = ssid.getBytes();
            resBytes[index++] = (byte) ssidBytes.length;
            System.arraycopy(ssidBytes, 0, resBytes, index, ssidBytes.length);
            index = index + ssidBytes.length;
            byte[] pwdBytes = pwd.getBytes();
            resBytes[index++] = (byte) pwdBytes.length;
            System.arraycopy(pwdBytes, 0, resBytes, index, pwdBytes.length);
            index = index + pwdBytes.length;
            resBytes[index++] = AppCommonConvertUtils.calculateXorInvertedCheck(resBytes, resBytes.length - 1);

            // The frame is encrypted in place inside getSha256Byte; the signed packet replaces it.
            resBytes = getSha256Byte(token, resBytes);
            if (sendDataToDevice(resBytes)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.eTag(TAG, "sendRepairWifiPassword failed");
        return false;
    }


    /**
     * 发送 sim 切换esim命令给设备
     *
     * @param sim_index
     */
    public boolean sendSimSwitchEsimCmd(int sim_index) {
        // Five-byte 0xD5 frame carrying the SIM index in byte 3; the reply type is 0xD6.
        byte[] resByte = new byte[5];
        resByte[0] = (byte) 0xD5;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = (byte) sim_index;
        resByte[4] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        if (sendDataToDevice(resByte)) {
            LogUtils.dTag(TAG, " send SimSwitchEsimCmd ok,sim_index=" + sim_index);
            return true;
        }
        return false;
    }

    /**
     * 发送 esim 更新指令（0xD3）
     */
    public boolean sendEsimUpdataDeviceCmd(int events_flag, String event_id) {
        // The length byte counts characters of event_id. A null id sends an empty field.
        int len = event_id == null ? 0 : event_id.length();
        byte[] resByte = new byte[6 + len];
        resByte[0] = (byte) 0xD3;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = (byte) events_flag;
        resByte[4] = (byte) len;
        byte[] eventByte = event_id == null ? new byte[0] : event_id.getBytes();
        System.arraycopy(eventByte, 0, resByte, 5, eventByte.length);
        int index = 5 + len;
        // Check at 5 + len, covering everything before it. For event id "abc" the frame is 9 bytes
        // with the check at 8.
        resByte[index] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, index);
        if (sendDataToDevice(resByte)) {
            LogUtils.dTag(TAG, " send EsimUpdataDeviceCmd ok,events_flag=" + events_flag + ",event_id" + event_id);
            return true;
        }
        return false;
    }

    /**
     * 发送完成 esim更新指令（0xD7）
     */
    public boolean sendFinishEsimUpdataCmd(int netflag, int is_esim_finish) {
        // Six-byte 0xD7 frame with the two flags in bytes 3 and 4; the reply type is 0xD8.
        byte[] resByte = new byte[6];
        resByte[0] = (byte) 0xD7;
        resByte[1] = 2;
        resByte[2] = 0x78;
        resByte[3] = (byte) netflag;
        resByte[4] = (byte) is_esim_finish;
        resByte[5] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, resByte.length - 1);
        if (sendDataToDevice(resByte)) {
            LogUtils.dTag(TAG, "send FinishEsimUpdataCmd ok,isEnd=" + netflag + ",esimResult=" + is_esim_finish);
            return true;
        }
        return false;
    }

    /**
     * Needs at least 4 bytes; byte 3 is the status posted to listeners.
     */
    public void receiveSeRouterUidByte(byte[] data) {
        LogUtils.dTag(TAG, "read perData type ==0xE4 发送路由uid返回回调");
        if (data.length < 4) {
            return;
        }
        byte state = data[3];
        EventBus.getDefault().post(new BleSendRouterUidEvent(state));
    }

    /**
     * Reads request id, status, total parts and current part from bytes 2 to 5, and text from byte
     * 6 up to, but not including, the last byte.
     */
    public void receiveRedTeaCardByte(byte[] data) {
        if (data.length < 8) {
            LogUtils.dTag(TAG, "receive type ==0xE8 length <8 return, length=" + data.length);
            return;
        }
        byte reqId = data[2];
        byte isSuc = data[3];
        byte len_lines = data[4];
        byte curr_lines = data[5];
        // The final byte of the packet is left out of the text.
        int atByteLen = data.length - 7;
        byte[] dataArr = new byte[atByteLen];
        System.arraycopy(data, 6, dataArr, 0, atByteLen);
        String msg = AppCommonConvertUtils.bytes2StringUtf8(dataArr);
        LogUtils.iTag(TAG, "receive RedCard type ==0xE8 设备返回atcmd=" + msg + ",status=" + isSuc + ",total=" + len_lines + ",curr=" + curr_lines + ",reqId=" + reqId);
        // A one-part reply is posted directly and leaves the shared buffer untouched.
        if (len_lines == 0x01) {
            EventBus.getDefault().post(new BleSendRedTeaCardEvent(isSuc, len_lines, curr_lines, msg, reqId));
        } else {
            // Part 1 starts a new buffer and records its request id. A later part received without
            // its part 1 is appended to whatever the buffer already holds.
            if (curr_lines == 1) {
                saveAtcmdBuffer = new StringBuffer();
                requestId = reqId;
            } else if (requestId != reqId) {
                LogUtils.eTag(TAG, "receive 0xE8 设备ble返回id不一致，当前段 reqId=" + reqId + " ,1段 requestId=" + requestId);
            }
            // Parts before the last are only buffered. With 3 parts, parts 1 and 2 append, and
            // part 3 appends and posts the joined text.
            if (len_lines > 1 && len_lines > curr_lines) {
                //不是分最后一段
                saveAtcmdBuffer.append(msg);
            } else {
                saveAtcmdBuffer.append(msg);
                String resStr = saveAtcmdBuffer.toString();
                EventBus.getDefault().post(new BleSendRedTeaCardEvent(isSuc, len_lines, curr_lines, resStr, reqId));
            }

        }
    }

    /**
     * Accumulates the text of a multi-part 0xE8 reply between part 1 and the last part.
     */
    public StringBuffer saveAtcmdBuffer = new StringBuffer();

    /**
     * Needs more than 5 bytes; the text runs from byte 4 up to, but not including, the last byte.
     */
    public void receiveRedTeaImeiByte(byte[] data) {
        if (data.length <= 5) {
            LogUtils.dTag(TAG, "receive type ==0xEA length <6 return, length=" + data.length);
            return;
        }
        byte isSuc = data[3];
        int atByteLen = data.length - 5;
        byte[] dataArr = new byte[atByteLen];
        System.arraycopy(data, 4, dataArr, 0, atByteLen);
        String msg = AppCommonConvertUtils.bytes2StringUtf8(dataArr);
        EventBus.getDefault().post(new BleSendRedTeaImeiEvent(isSuc, msg));
    }

    /**
     * Needs at least 60 bytes. Status and reason are at 3 and 4, a 32-byte EID at 6 to 37, and a
     * 20-byte UID at 39 to 58. The length bytes at 5 and 38 are only logged; the full fixed blocks
     * are decoded.
     */
    public void receiveRedTeaFailByte(byte[] data) {
        if (data.length < 60) {
            LogUtils.dTag(TAG, "receive type ==0xEC length <60 return, length=" + data.length);
            return;
        }
        byte isSuc = data[3];
        byte reason = data[4];
        byte len_eid = data[5];
        byte[] eidByte = new byte[32];
        System.arraycopy(data, 6, eidByte, 0, 32);

        byte len_uid = data[38];
        byte[] uidByte = new byte[20];
        System.arraycopy(data, 39, uidByte, 0, 20);
        String eid = AppCommonConvertUtils.bytes2StringUtf8(eidByte);
        String uid = AppCommonConvertUtils.bytes2StringUtf8(uidByte);
        LogUtils.iTag(TAG, "receive RedCard type ==0xEC 设备返回 status=" + isSuc + ",reason=" + reason + ",lenght_eid=" + len_eid + ",eid=" + eid + ",lenght_uid=" + len_uid + ",uid=" + uid);
        EventBus.getDefault().post(new BleRedTeaFailReasonEvent(isSuc, reason, eid, uid));
    }

    /**
     * Six-byte 0xD9 frame with status and operator in bytes 3 and 4; its reply type is 0xDA.
     */
    public boolean sendCountryCodeCmd(int status, int operator) {
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0xD9;
        bytes[1] = 0x02;
        bytes[2] = 0x78;
        bytes[3] = (byte) status;
        bytes[4] = (byte) operator;
        bytes[5] = AppCommonConvertUtils.calculateXorInvertedCheck(bytes, bytes.length - 1);

        if (sendDataToDevice(bytes)) {
            LogUtils.dTag(TAG, "send CountryCodeCmd ok,cmd=" + status + ",country=" + operator);
            return true;
        }
        return false;
    }

    /**
     * 解析设备返回的 0xD2 响应
     */
    public void receiveApAndOfflineWifiByte(byte[] data) {
        // Needs at least 5 bytes and posts bytes 3 and 4 as a two-value BleSendWifiEvent.
        if (data.length < 5) {
            LogUtils.dTag(TAG, "receive type ==0xD2 length <5 return, length=" + data.length);
            return;
        }
        byte type = data[3];
        byte result = data[4];
        LogUtils.iTag(TAG, "receive receiveApAndOfflineWifiByte type ==0xD2 设备返回 status=" + type + ",cmdStatus=" + result);
        EventBus.getDefault().post(new BleSendWifiEvent(type, result));
    }

    /**
     * Needs at least 4 bytes; byte 3 is the status.
     */
    public void receiveFinishEsimCmdByte(byte[] data) {
        if (data.length < 4) {
            LogUtils.dTag(TAG, "receive FinishEsimCmd 0xD8 length <3 return, length=" + data.length);
            return;
        }
        byte status = data[3];
        LogUtils.iTag(TAG, "receive FinishEsimCmd type ==0xD8 设备返回 status=" + status);
        EventBus.getDefault().post(new BleFinishEsimUpdataCmdEvent(status));
    }

    /**
     * Handles the 0xDA reply; byte 3 is the status.
     */
    public void receiveSendCountryCmdEventByte(byte[] data) {
        if (data.length < 4) {
            LogUtils.dTag(TAG, "receive FinishEsimCmd 0xD8 length <3 return, length=" + data.length);
            return;
        }
        byte status = data[3];
        LogUtils.iTag(TAG, "receive FinishEsimCmd type ==0xD8 设备返回 status=" + status);
        EventBus.getDefault().post(new BleSendCountryCmdEvent(status));
    }

    /**
     * Handles the 0xD4 reply to sendEsimUpdataDeviceCmd; byte 3 is the status.
     */
    public void receiveSendEsimUpdataCmdByte(byte[] data) {
        if (data.length < 4) {
            LogUtils.dTag(TAG, "receive SendEsimUpdataCmdByte 0xd4 length <3 return, length=" + data.length);
            return;
        }
        byte status = data[3];
        LogUtils.iTag(TAG, "receive SendEsimUpdataCmdByte type ==0xD4 设备返回 status=" + status);
        EventBus.getDefault().post(new BleSendEsimUpdataCmdEvent(status));
    }

    /**
     * Handles the 0xD6 reply to sendSimSwitchEsimCmd; byte 3 is the status.
     */
    public void receiveSimSwitchEsimCmdByte(byte[] data) {
        if (data.length < 4) {
            LogUtils.dTag(TAG, "receive SimSwitchEsim 0xD6 length <3 return, length=" + data.length);
            return;
        }
        byte status = data[3];
        LogUtils.iTag(TAG, "receive SimSwitchEsim type ==0xD6 设备返回 status=" + status);
        EventBus.getDefault().post(new BleSwitchEsimCmdEvent(status));
    }

    /**
     * Only logs; no event is posted for this reply.
     */
    public void receiveSetNoSleepByte(byte[] data) {
        if (data == null) {
            return;
        }
        LogUtils.dTag(TAG, "read perData type ==0xc2 解析发送禁止休眠,length=" + data.length);
    }

    /**
     * Needs at least 5 bytes, and posts only byte 3 as a one-value BleSendWifiEvent.
     */
    public void receiveSetWifiPwByte(byte[] data) {
        LogUtils.dTag(TAG, "read perData type ==0xF3 发送wifi密码返回回调");
        if (data.length < 5) {
            return;
        }
        byte state = data[3];
        EventBus.getDefault().post(new BleSendWifiEvent(state));
    }

    /**
     * Reassembles the segmented Wi-Fi list on a pool thread, because it sleeps between requests.
     * Byte 2 is the SSID count, 3 the segment total and 4 the segment index; bytes 5 to 104 are
     * the payload. Each segment asks for the next one, and the last one triggers parsing.
     */
    private void receiveWifiListsByte(byte[] data) {
        ThreadUtil.startInPool(()->{
            try {
                // Every segment must carry a full 100-byte payload after its five header bytes.
                if (data == null || data.length < 100) {
                    LogUtils.eTag(TAG, "read receiveWifiListsByte type ==0xe2  data.length < 100=");
                    return;
                }

                int currSeg = data[4];
                int totalSize = data[3];

                // A segment identical to the last one accepted is dropped as a repeat.
                if (currCountingSeg == currSeg) {
                    LogUtils.eTag(TAG, "read currCountingSeg == currSeg retrun,currSeg=" + currSeg);
                    return;
                }
                // With no transfer in progress, a last segment of a multi-segment list is dropped.
                // An example is segment 2 of 3 arriving again after parsing has reset the counter
                // to -1.
                if (currCountingSeg == -1 && currSeg == totalSize - 1 && totalSize  > 1 && currSeg != 0) {
                    LogUtils.eTag(TAG, "read 2 same total Seg retrun,currSeg=" + currSeg);
                    return;
                }
                currCountingSeg = currSeg;
                if (currSeg == 0) {
                    ssidNumber = data[2];
                    // Segment 0 starts a new buffer of 100 bytes per segment, so 3 segments give
                    // 300 bytes.
                    ssidArr = new byte[totalSize * 100];
                    LogUtils.iTag(TAG, "read receiveWifiListsByte type ==0xe2  currSeg=" + currSeg + ",totalseg=" + totalSize + ",ssidNumber=" + ssidNumber + ",TOTAL size=" + totalSize * 100 + ",currCountingSeg=" + currCountingSeg);
                }
                int position = 100 * currSeg;
                if (ssidArr == null) {
                    ssidArr = new byte[totalSize * 100];
                }
                // Stops if the buffer is too small for this segment, such as a buffer of 200 bytes
                // receiving segment 2, which needs bytes 200 to 299.
                if (ssidArr.length < position + 100) {
                    LogUtils.iTag(TAG, " ssidArr.length=" + ssidArr.length + ",position+100=" + (position + 100));
                    return;
                }
                // Segment n fills bytes 100n to 100n + 99 of the buffer.
                System.arraycopy(data, 5, ssidArr, position, 100);
                if (currSeg == totalSize - 1) {
                    checkSsidListData(ssidArr);
                }else{
                    // Waits 200 ms before asking for the next segment. If the send is refused it
                    // retries once after 500 ms and then gives up, leaving the transfer
                    // incomplete.
                    Thread.sleep(200);
                    int newSeg = currSeg+1;
                    boolean isSend = sendDataToDevice(getRelayWifiList(newSeg));
                    if (!isSend) {
                        Thread.sleep(500);
                        isSend = sendDataToDevice(getRelayWifiList(newSeg));
                        if (!isSend) {
                            LogUtils.eTag(TAG, "receiveWifiListsByte sendData  发送失败,newSeg=" + newSeg);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Parses the reassembled buffer as records made of a length byte, an RSSI byte, an auth byte
     * and SSID bytes, where the length counts the last three parts. It keeps the first record for
     * each SSID, posts the list with code 1, and resets the reassembly state.
     */
    public void checkSsidListData(byte[] bytes) {
        if (bytes == null || bytes.length < 100) {
            return;
        }
        List<WifiInfo> lists = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // Each pass advances index to the next record, so the loop header only re-checks the
        // bound.
        for (int i = 0; i < bytes.length; i = index) {
            int len = bytes[index++];
            int ssidIndex = index++;
            // A length below 2, such as zero padding or a length byte of 128 or more, which reads
            // as negative, or a record too long for the buffer, ends parsing.
            if (len >= 2 && ssidIndex + len-1 <= bytes.length) {
            byte rssi = bytes[ssidIndex];
            byte wifi_auth = bytes[ssidIndex + 1];
            index = ssidIndex + 2;
            // For bytes 06 C4 03 68 6F 6D 65 the record has RSSI -60, auth 3 and the 4-byte SSID
            // "home", and the next record starts at offset 7. A length of exactly 2 adds no entry.
            if (len - 2 > 0) {
                byte[] ssidByte = new byte[len - 2];
                System.arraycopy(bytes, ssidIndex + 2, ssidByte, 0, ssidByte.length);
                index = ssidIndex + 2 + ssidByte.length;
                String gssid = AppCommonConvertUtils.bytes2StringUtf8(ssidByte);
                if (!isListsHasTheSSID(lists, gssid)) {
                    WifiInfo w = new WifiInfo(gssid, rssi, wifi_auth, ssidNumber);
                    lists.add(w);
                    sb.append(gssid + " , ");
                }
            }
            }else{
                LogUtils.dTag(TAG,"check SsidList Data 数据格式完成或剩余数据不足  index="+ssidIndex+",blockLength="+len+",bytes.length="+bytes.length);
                break;
            }
        }
        LogUtils.iTag(TAG, "read  type ==0xe2  wifi列表返回数据  size=" + ssidNumber + ",过滤后size=" + lists.size() + " 解析完成:\n" + sb.toString());
        // Posted after the whole buffer has been read, even when the list is empty.
        EventBus.getDefault().post(new BleWifiListsDataEvent(1, lists));
        ssidArr = null;
        currCountingSeg = -1;
    }
    /**
     * Linear search by exact SSID text. A null or empty list, or a null SSID, counts as not found.
     */
    private boolean isListsHasTheSSID(List<WifiInfo> datas, String ssid) {
        if (datas == null || datas.isEmpty() || ssid == null) {
            return false;
        }
        for (WifiInfo home : datas) {
            if (home != null && home.ssid != null && home.ssid.equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 接收设备端返回的Wi-Fi信息
     *
     * @param data      返回的远程数据（需至少6字节）
     * @param sessionId 当前 GATT 会话
     * <p>
     * 数据格式：
     * data[0] - command     -- data[0] must be (byte)0xCD
     * data[1] - packet Id   -- data[1] must be (byte)0x02
     * data[2] - Custom Instruction Set
     * data[3] - len Ssid
     * data[4..4+len1-1] - Ssid
     * data[len1+4] - len password
     * data[len1+5....Len password]  - password
     * data[total] - xor crc
     */
    private void receiveWifiInfoByte(byte[] data, long sessionId) {
        // Returns without posting when the reply fails any check in parseWifiInfoResponse.
        BleWifiInfoDataEvent result = parseWifiInfoResponse(data, sessionId);
        if (result == null) {
            LogUtils.wTag(TAG, "无效的 Wi-Fi 信息响应,length=" + data.length);
            return;
        }
        EventBus.getDefault().post(result);
    }

    /**
     * Checks an 0xCD reply and decodes it. It must be at least 6 bytes with 0xCD 0x02 at the start
     * and a check byte at the end over all earlier bytes; the password length must end the data
     * exactly one byte before that check. Anything else returns null.
     */
    public static @Nullable BleWifiInfoDataEvent parseWifiInfoResponse(
            @Nullable byte[] data, long sessionId) {
        if (data == null || data.length < 6) {
            return null;
        }
        if ((data[0] & 0xFF) != 0xCD || (data[1] & 0xFF) != 0x02) {
            return null;
        }

        // Checked before any field is read, so corrupted packets are rejected as a whole.
        byte crc = AppCommonConvertUtils.calculateXorInvertedCheck(data, data.length - 1);
        if (crc != data[data.length - 1]) {
            return null;
        }
        int ssidLength = data[3] & 0xFF;
        int passwordLengthIndex = 4 + ssidLength;
        // The password length byte must come before the check byte.
        if (passwordLengthIndex >= data.length - 1) {
            return null;
        }
        int passwordLength = data[passwordLengthIndex] & 0xFF;
        int passwordStartIndex = passwordLengthIndex + 1;
        // SSID "ab" and password "xyz" give 11 bytes: SSID length at 3, password length at 6,
        // password at 7 to 9, check at 10, and 7 + 3 equals 10.
        if (passwordStartIndex + passwordLength != data.length - 1) {
            return null;
        }
        String ssid = new String(data, 4, ssidLength, StandardCharsets.UTF_8);
        String password = new String(data, passwordStartIndex, passwordLength,
                StandardCharsets.UTF_8);
        // The status is read unsigned from byte 2.
        int status = data[2] & 0xFF;
        return new BleWifiInfoDataEvent(sessionId, status, ssid, password);
    }

    /**
     * Needs at least 17 bytes and a zero status in byte 15. It reads a six-byte id from bytes 2 to
     * 7 and posts only when BleManager.currDevice has an id equal to or containing it.
     */
    private void receiveDeviceStateResult(byte[] data) {
        try {
            if (data.length < 17) {
                LogUtils.eTag(TAG, "receiveDeviceStateResult failed ,data.length=" + data.length);
                return;
            }
            byte status = data[15];
            if (status == 0) {
                byte[] uidByte = new byte[6];
                System.arraycopy(data, 2, uidByte, 0, 6);
                String uid = AppCommonConvertUtils.bytes2String(uidByte);
                // The result of this conversion is not used.
                Packet.byteArrayToShort(data, 12);
                byte deviceType = data[14];
                byte workStatus = data[15];
                byte deviceStatus = data[16];
                Device currDevice = BleManager.currDevice;
                // Compared by containment too, so a stored id that includes these six characters
                // also matches.
                if (currDevice != null && currDevice.getUid() != null
                        && (uid.equals(BleManager.currDevice.getUid()) || BleManager.currDevice.getUid().contains(uid))) {
                    LogUtils.dTag(TAG, "receiveDeviceStateResult status=" + status + ",uid=" + uid
                            + ",deviceType=" + deviceType + ",workStatus=" + workStatus
                            + ",deviceStatus=" + deviceStatus);
                    String iccid = BleManager.currDevice.deviceInfo.iccid;
                    BleDeviceStateEvent_V2 result = new BleDeviceStateEvent_V2(uid, iccid, deviceStatus);
                    result.setWork_status(workStatus);
                    EventBus.getDefault().post(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs more than 52 bytes. Byte 13 is the work status, byte 14 the 4G error code, and byte 15
     * an offset k that moves every later field. Each optional field is read only when the packet
     * is long enough for it.
     */
    private void receiveDeviceInfoByte_4G(byte[] data) {
        try {
            LogUtils.dTag(TAG, "receive DeviceInfoByte 4G type ==0xff 查询设备信息回调 ,length=" + data.length);
            if (data.length <= 52) {
                LogUtils.eTag(TAG, "receive 4g设备信息  返回长度小于52, return!");
                return;
            }
            int index = 13;
            byte work_status = data[index++];
            byte error_code_4g = data[index++];
            index++;
            String uid = "";
            // With k = 0, the UID is at 26 to 45, the ICCID at 46 to 65, the SIM error code at 82,
            // the SIM index at 83 and the user ICCID at 84 to 103.
            int index_uid = 26 + data[15];
            int index_iccid = 46 + data[15];
            int index_user_iccid = 66 + data[15];
            int index_sim_error_code = 82 + data[15];
            // The UID is read only when the packet reaches at least the ICCID start; otherwise it
            // stays empty.
            if (data.length >= index_iccid) {
                byte[] uidByte = new byte[20];
                System.arraycopy(data, index_uid, uidByte, 0, uidByte.length);
                uid = AppCommonConvertUtils.bytes2String(uidByte);
            }
            String iccid = null;
            if (data.length >= index_user_iccid) {
                byte[] iccidByte = new byte[20];
                System.arraycopy(data, index_iccid, iccidByte, 0, iccidByte.length);
                iccid = AppCommonConvertUtils.bytes2String(iccidByte);
            }
            byte sim_error_code = -1;
            if (data.length > index_sim_error_code) {
                sim_error_code = data[index_sim_error_code];
            }
            byte sim_index = 0;
            if (data.length > index_sim_error_code + 1) {
                sim_index = data[index_sim_error_code + 1];
            }

            String user_iccid = null;
            // Requires more than 104 + k bytes although the copy ends at 103 + k.
            if (data.length > index_sim_error_code + 22) {
                byte[] userIccidByte = new byte[20];
                System.arraycopy(data, index_sim_error_code + 2, userIccidByte, 0, userIccidByte.length);
                user_iccid = AppCommonConvertUtils.bytes2String(userIccidByte);
            }
            // The BLE signal byte sits at 25 + k, just before the UID.
            index = 24 + data[15];
            byte ble_sq = data[++index];

            BleDeviceInfoDataEvent result = new BleDeviceInfoDataEvent(uid, iccid);
            result.work_status = work_status;
            result.ble_sq = ble_sq;
            result.sim_error_code = sim_error_code;
            result.sim_index = sim_index;
            result.error_4g_status = error_code_4g;
            if (user_iccid != null) {
                result.user_iccid = user_iccid;
            }

            LogUtils.iTag(TAG, "receive DeviceInfoByte_4G uid =" + uid + ",iccid="
                    + iccid + ",work_status=" + work_status
                    + ",error_code_4g=" + error_code_4g + "，sim_error_code=" + sim_error_code
                    + ",sim_index=" + sim_index
                    + ",sq_ble=" + ble_sq + ",user_icc=" + user_iccid);
            EventBus.getDefault().post(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles replies of 52 bytes or fewer: work status at 13, signal at 14 and a 20-byte UID at
     * 31 to 50. The ICCID is always null for this layout.
     */
    private void receiveDeviceInfoByte_Wifi(byte[] data) {
        try {
            LogUtils.dTag(TAG, "receive DeviceInfoByte_Wifi type ==0xff 查询设备信息回调" + ",data.length=" + data.length);
            if (data.length > 52) {
                LogUtils.eTag(TAG, "receive wifi设备 返回长度大于52, return!");
                return;
            }
            int index = 13;
            byte work_status = data[index++];
            byte ble_sq = data[index++];

            String uid = "";
            byte[] uidByte = new byte[20];
            // index is 15 here, so the copy starts at byte 31.
            System.arraycopy(data, index + 16, uidByte, 0, uidByte.length);
            uid = AppCommonConvertUtils.bytes2String(uidByte);

            String iccid = null;
            BleDeviceInfoDataEvent result = new BleDeviceInfoDataEvent(uid, iccid);
            result.work_status = work_status;
            result.ble_sq = ble_sq;
            Log.d(TAG, "receive DeviceInfoByte_Wifi uid =" + uid + ",iccid=" + iccid + ",work_status=" + work_status + ",ble_sq=" + ble_sq);
            EventBus.getDefault().post(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte 2 is the bind result. Zero posts success with -1 codes, and 0xFF posts two shorts read
     * at offsets 3 and 5. Any other value posts nothing.
     */
    private void receiveBindResult(byte[] data) {
        try {
            byte result = data[2];
            Log.d(TAG, "queryBindResult bind status="+result);
            if (result == 0) {
                EventBus.getDefault().post(new BleGattBindEvent(result, -1, -1));
            } else if (result == (byte) 0xFF) {
                // Packet.byteArrayToShort reads the two bytes starting at the offset given.
                short errCode = Packet.byteArrayToShort(data, 3);
                short bindResult = Packet.byteArrayToShort(data, 5);
                LogUtils.dTag(TAG, "queryBindResult result=" + result + ",errCode=" + errCode);
                EventBus.getDefault().post(new BleGattBindEvent(result, errCode, bindResult));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed layout: a 20-byte APN at 3 to 22, the SIM index at 23 and the 4G state at 24. A
     * shorter packet throws, and checkReceiveGattData's catch drops it.
     */
    public void receiveAPNInfoByte(byte[] data) {
        LogUtils.dTag(TAG, "read perData type ==0xfd apn回调");
        byte[] apnByte = new byte[20];
        System.arraycopy(data, 3, apnByte, 0, apnByte.length);
        String apn = AppCommonConvertUtils.bytes2String(apnByte);

        byte sim_index = data[23];
        byte get_state_4g = data[24];
        EventBus.getDefault().post(new BleAPNDataEvent(apn, sim_index, get_state_4g));

    }

    /**
     * Handles both reset replies and posts the unsigned status from byte 3 together with the
     * session it arrived on.
     */
    private void receiveResetDevByte(byte[] data, boolean isBindReset, long sessionId) {
        if (data.length < 5) {
            LogUtils.wTag(TAG, "复位响应长度不足 sessionId=" + sessionId
                    + ", isBindReset=" + isBindReset + ", length=" + data.length);
            return;
        }
        // The bind-reset reply 0xCB must be exactly 5 bytes with 0x02 0x78 in bytes 1 and 2.
        if (isBindReset && (data.length != 5 || (data[1] & 0xFF) != 0x02
                || (data[2] & 0xFF) != 0x78)) {
            LogUtils.wTag(TAG, "无效的 0xCB 响应 sessionId=" + sessionId
                    + ", length=" + data.length + ", proto=" + (data[1] & 0xFF)
                    + ", seq=" + (data[2] & 0xFF));
            return;
        }
        int isSuc = data[3] & 0xFF;
        LogUtils.dTag(TAG, "解析复位响应 sessionId=" + sessionId
                + ", isBindReset=" + isBindReset + ", status=" + isSuc);
        EventBus.getDefault().post(new BleSendResetEvent(isSuc, isBindReset, sessionId));
    }

    /**
     * Wraps data as 0x7B, total length, 0xB1, data, then a check over the preceding bytes; 2 data
     * bytes give 6 bytes. The length is a single byte, so the result is expected to stay under 256
     * bytes.
     */
    public byte[] addHeaderByte(byte[] data) {
        int len = data.length + 4;
        byte[] resByte = new byte[len];
        resByte[0] = 0x7B;
        resByte[1] = (byte) len;
        resByte[2] = (byte) 0xB1;
        System.arraycopy(data, 0, resByte, 3, data.length);
        resByte[data.length + 3] = AppCommonConvertUtils.calculateXorInvertedCheck(resByte, data.length + 3);
        return resByte;
    }

    /**
     * The flag is set before sending, so the 0xFF reply is parsed with the chosen layout.
     */
    public boolean startGetDeviceInfo(boolean isGet4GInfo) {
        this.isGet4GInfo = isGet4GInfo;
        if (sendDataToDevice(getDeviceInfoByte())) {
            return true;
        }
        LogUtils.eTag(TAG, "start GattGetDeviceInfo send failed，is4G=" + isGet4GInfo);
        return false;
    }

    /**
     * Only sends on a positive session that is still active; the 0xCD reply carries the same
     * session.
     */
    public boolean startGetWifiInfo(long sessionId) {
        return sessionId > 0L && sendDataToDevice(getWifiInfoCommand(), sessionId);
    }

    /**
     * Sends on whatever session is current, and logs the parameters only when the send is refused.
     */
    public boolean startSetAPNInfo(String apnName, String userName, String pwd, int sim_index) {
        if (sendDataToDevice(getAPNInfoData(apnName, userName, pwd, sim_index))) {
            return true;
        }
        LogUtils.iTag(TAG, "start SetAPNInfo send apn=" + apnName + ",userName=" + userName
                + ",switchSim=" + sim_index);
        return false;
    }


}
