/*
 * Singleton that drives the P4P client connection for the device last passed to setData.
 * startClient registers for callbacks and starts a connect thread, and stopClient stops video,
 * closes the client session and unregisters. The login callback decodes the device's binary info
 * block into DeviceInfo fields and posts a sticky login event on RxBus, while the state callback
 * posts status events. Connection flags, the session id and the reconnect counter all live in the
 * shared DeviceHandleInfo.
 */
package com.cysatec.deviceHandle;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.cysatec.bean.AdvancedSettings;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;

public class DeviceConnectManager implements DeviceStateCallbackInterface {

    /**
     * Built from the class name and identity hash, so log lines from this instance can be told
     * apart.
     */
    private final String TAG;
    /**
     * Written only under the instance lock and volatile, so stopClient can read it without the
     * lock.
     */
    private volatile LivePlayerManager livePlayerManager;
    private static volatile DeviceConnectManager instance;
    /**
     * Set only through setData; every public entry point dereferences it, so setData must run
     * first or a NullPointerException follows.
     */
    private DeviceHandleInfo deviceHandleInfo;
    private DeviceInfo deviceInfo;
    private AdvancedSettings advancedSettings;
    private ThreadConnectV2 threadConnect;

    /**
     * The overloads default the password to the stored viewPassword and the reconnect flag to
     * false.
     */
    public void startClient() {
        startClient(deviceInfo.viewPassword, false);
    }

    public void startClient(String viewPassword) {
        startClient(viewPassword, false);
    }

    public void startClient(boolean isReConnect) {
        startClient(deviceInfo.viewPassword, isReConnect);
    }

    /**
     * Does real work only until a login callback has set isConnectSuccess; after that, calls just
     * log.
     */
    public void startClient(String viewPassword, boolean isReConnect) {
        if (!deviceHandleInfo.isConnectSuccess()) {
            LogUtils.dTag(TAG, "startClient() !isConnectSuccess  开始连接...pwd:" + deviceInfo.viewPassword + " viewPassword=" + viewPassword + "  uid:" + deviceInfo.UID + ",isConnect=" + deviceHandleInfo.isConnected());
            //标识正在初始化
            deviceHandleInfo.setConnected(true);
            deviceHandleInfo.setStreamIndex(deviceInfo.getStreamIndex());
            // The uid copied into the handle is what both callbacks compare incoming ids against.
            deviceHandleInfo.setUid(deviceInfo.UID);

            deviceHandleInfo.setLoginPwd(viewPassword);
            // Registration is what lets DeviceInfoCallbackInterface and
            // DeviceStateCallbackInterface reach this instance; stopClient removes it again.
            DeviceStateCallbackInterface_Manager.getInstance().addCallback(this);
            // The channel count is 3 for a three-sensor device, 2 for a two-camera device and
            // otherwise 1; the three-sensor check wins if both match.
            int chn = 1;
            if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                chn = 3;
            } else if (DeviceUtil.is2Camera(deviceInfo)) {
                chn = 2;
            }
            // The reconnect start time is kept across attempts. A fresh start stores 0, and a
            // reconnect reuses the stored start unless the count is 0 or nothing was stored. For
            // example, a count of 2 with stored start S passes S again, while a count of 0 passes
            // the current time.
            int count = deviceHandleInfo.getAutoReconnectCount();
            long utcMs = 0;
            if (isReConnect) {
                utcMs = deviceHandleInfo.getAutoReconnectStartUtcMs();
                if (count == 0 || utcMs <= 0) {
                    utcMs = System.currentTimeMillis();
                }
            }
            deviceHandleInfo.setAutoReconnectStartUtcMs(utcMs);
            threadConnect = new ThreadConnectV2(0, chn, utcMs);
            threadConnect.setDeviceHandleInfo(deviceHandleInfo);
            threadConnect.setDeviceInfo(deviceInfo);
            // The count goes up on every start, reconnect or not, before the thread runs.
            deviceHandleInfo.setAutoReconnectCount(count + 1);
            threadConnect.start();
        } else {
            LogUtils.dTag(TAG, "startClient() isConnectSuccess  当前是已连接状态，不必再调 UBICAPIs.p4p_client_start()");
        }
    }

    private DeviceConnectManager() {
        TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static DeviceConnectManager getInstance() {
        if (instance == null) {
            synchronized (DeviceConnectManager.class) {
                if (instance == null) {
                    instance = new DeviceConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Login callback: it ignores other devices and all-zero buffers, decodes three capability
     * words and marks the login successful. It then fills DeviceInfo from fixed byte offsets and
     * posts a login event.
     */
    @Override
    public void DeviceInfoCallbackInterface(String nUid, byte[] deviceFullInfo) {
        LogUtils.dTag(TAG, "DeviceInfoCallbackInterface: did=" + nUid);
        if (nUid.equals(deviceHandleInfo.getUid())) {

            //信息都是全0 情况 不上报设备信息
            if (ByteUtil.isAllZero(deviceFullInfo)) {
                LogUtils.eTag(TAG, "DeviceInfoCallbackInterface() P4P登录回调设备信息无效：deviceInfo is all zero  return");
                return;
            }


            // Three capability words are read at offsets 88, 92 and 96; the third is held in a
            // long so it can carry an unsigned value.
            int function1 = Packet.byteArrayToInt_Little(deviceFullInfo, 88);
            int function2 = Packet.byteArrayToInt_Little(deviceFullInfo, 92);
            long function = Packet.byteArrayToInt_Little(deviceFullInfo, 96);


            LogUtils.dTag(TAG, "DeviceInfoCallbackInterface: function=" + function);
            // A negative value means the top bit was set, so bytes 96..99 are rebuilt as hex from
            // the highest offset down and parsed unsigned. For example, bytes 01 00 00 80 give
            // "80000001", which is 2147483649.
            if (function < 0) {
                byte[] intbuffer1 = new byte[4];
                System.arraycopy(deviceFullInfo, 96, intbuffer1, 0, 4); //一共8位数
                StringBuilder functionStr = new StringBuilder();
                for (int j = intbuffer1.length - 1; j >= 0; j--) {
                    functionStr.append(String.format("%02x", intbuffer1[j]));
                }
                function = Long.parseLong(functionStr.toString(), 16);
                DeviceUtil.getFunction(deviceInfo, function);
            } else {
                DeviceUtil.getFunction(deviceInfo, function);
            }
            // This flag is set before the field parsing below, so it stays true even if that
            // parsing throws into the catch.
            deviceHandleInfo.setConnectSuccess(true);


            LogUtils.dTag(TAG, "function:" + function + ",function1:" + function1);

            DeviceUtil.getExFunction1(deviceInfo, function1);
            DeviceUtil.getExFunction2(deviceInfo, function2);
            try {
                deviceHandleInfo.setConnected(true);
                deviceInfo.imageSize = deviceFullInfo[1];//分辨率

                deviceInfo.lightstatus = deviceFullInfo[22];
                deviceInfo.lockStatus = deviceFullInfo[23];
                deviceInfo.lightmode = deviceFullInfo[24];
                deviceInfo.deviceType = deviceFullInfo[25];
                LogUtils.dTag(TAG, "deviceType = " + deviceInfo.deviceType + " imageSize = " + deviceInfo.imageSize);

                deviceInfo.modelType = deviceInfo.deviceType;

                deviceInfo.is4GDevice = DeviceUtil.is4GDevice(deviceInfo);
                // The value is only derived while still 0, so a nonzero value set earlier is kept.
                if (deviceInfo.incar == 0) {
                    deviceInfo.incar = deviceInfo.deviceType == 19 ? 1 : 0;//车机设备类型
                }

                deviceInfo.isLongPowerDevice = deviceInfo.deviceType == 4 ||
                        deviceInfo.deviceType == 13 ||
                        deviceInfo.deviceType == 16 ||
                        deviceInfo.deviceType == 19 ||
                        deviceInfo.deviceType == 30 ||
                        deviceInfo.deviceType == 46 ||
                        deviceInfo.deviceType == 63;


                // Masking keeps the low 16 bits as an unsigned 0..65535 value, so a short read as
                // -2 becomes 65534.
                deviceInfo.modelNum = Packet.byteArrayToShort_Little(deviceFullInfo, 4) & 0xffff;//软件的编译流水号
                deviceInfo.hardware_pkg = Packet.byteArrayToShort_Little(deviceFullInfo, 6) & 0xffff;//编译包的版本号
                deviceInfo.dev_func = function;
                deviceInfo.dev_ex_func_1 = function1;
                deviceInfo.dev_ex_func_2 = function2;

                deviceInfo.fullFwVer = Packet.byteArrayToInt_Little(deviceFullInfo, 308);
                deviceInfo.firmwareVersion = deviceInfo.modelNum + "." + DeviceUtil.getVersion(deviceInfo.fullFwVer);
                String[] fwVersions = deviceInfo.firmwareVersion.split("\\.");
                // hardware_pkg is stored in shared preferences under the device uid before fwVer
                // is computed.
                SharedPreferencesMaganger.setDevicePkg(UbiaApplication.context, deviceHandleInfo.getUid(), deviceInfo.hardware_pkg);
                deviceInfo.fwVer = (Integer.parseInt(fwVersions[1]) << 16) | (Integer.parseInt(fwVersions[2]) << 8) | Integer.parseInt(fwVersions[3]);

                deviceInfo.fwVer4G = Packet.byteArrayToInt_Little(deviceFullInfo, 312);

                // The name taken from bytes 26..49 is used only as the last argument of the login
                // event.
                byte[] tmpCname = new byte[24];//24小区名
                System.arraycopy(deviceFullInfo, 26, tmpCname, 0, 24);

                byte[] modelbyte = new byte[16];//16byte modelName
                System.arraycopy(deviceFullInfo, 50, modelbyte, 0, 16);
                deviceInfo.model = ByteUtil.getString(modelbyte);

                byte[] vendorbyte = new byte[16];//16byte vendor
                System.arraycopy(deviceFullInfo, 66, vendorbyte, 0, 16);
                deviceInfo.vendor = ByteUtil.getString(vendorbyte);

                deviceInfo.evMode = deviceFullInfo[82];
                deviceInfo.alexaActivated = deviceFullInfo[83];
                deviceInfo.sleepMode = deviceFullInfo[84];
                deviceInfo.noAuth4G = deviceFullInfo[85];

                String cname = ByteUtil.getString(tmpCname);

                deviceInfo.mcuVer = Packet.byteArrayToShort_Little(deviceFullInfo, 316);
                deviceInfo.ubootVer = Packet.byteArrayToShort_Little(deviceFullInfo, 318);
                deviceInfo.kernelVer = Packet.byteArrayToShort_Little(deviceFullInfo, 320);
                deviceInfo.rootfsVer = Packet.byteArrayToShort_Little(deviceFullInfo, 322);
                deviceInfo.localipaddr = Packet.byteArrayToInt_Little(deviceFullInfo, 324);

                deviceInfo.speedLevel = deviceFullInfo[328];
                deviceInfo.TfCardIn = deviceFullInfo[330];
                deviceInfo.vrexttype = deviceFullInfo[331];
                LogUtils.dTag(TAG, "vrexttype = " + deviceInfo.vrexttype);
                deviceInfo.isVRDevice = deviceInfo.vrexttype == 2;
                deviceInfo.ptztype = deviceFullInfo[332];
                deviceInfo.ptztype = deviceInfo.ptztype == 5 || deviceInfo.ptztype == 6 ? 4 : deviceInfo.ptztype;//5、6 按 4 处理
                deviceInfo.uconmode = deviceFullInfo[333];
                deviceInfo.recmode = deviceFullInfo[334];
                deviceInfo.recduration = deviceFullInfo[335];
                // Integer division truncates here, so 125 becomes 12, whereas the long-focus rate
                // below divides by 10f, so 25 becomes 2.5.
                deviceInfo.usAfLensZoomMax = Packet.byteArrayToShort_Little(deviceFullInfo, 336) / 10;
                deviceInfo.usAfLensZoomCur = Packet.byteArrayToShort_Little(deviceFullInfo, 338);
                deviceInfo.picSize = deviceFullInfo[340];
                // Java bytes are signed; adding 256 maps -128..-1 onto 128..255, so -56 becomes
                // 200.
                if (deviceInfo.picSize < 0) {
                    deviceInfo.picSize += 256;
                }
                deviceInfo.current_light_mode = deviceFullInfo[341];

                deviceInfo.private_mode = deviceFullInfo[342];
                LogUtils.dTag(TAG, "DeviceInfoCallbackInterface() private_mode=" + deviceInfo.private_mode);
                deviceInfo.need_format = deviceFullInfo[343]; //0:normal 1:need format
                deviceInfo.usAfLensZoomLongFocusShotestRate = deviceFullInfo[344] / 10f;
                deviceInfo.sd_is_full = deviceFullInfo[348];
                deviceInfo.sim_index = deviceFullInfo[351];
                deviceInfo.no_usim = deviceFullInfo[352]; //1 means invalid sim for data now
                // The MAC from bytes 10..15 is only written when it is not all zero, so an earlier
                // mac value stays otherwise.
                byte[] mac = new byte[6];
                System.arraycopy(deviceFullInfo, 10, mac, 0, 6);
                if (!ByteUtil.isAllZero(mac)) {
                    // Each byte is formatted as exactly two hex digits, so byte 0x0a prints as "0a".
                    int m0 = deviceFullInfo[10] & 0xff, m1 = deviceFullInfo[11] & 0xff, m2 = deviceFullInfo[12] & 0xff,
                            m3 = deviceFullInfo[13] & 0xff, m4 = deviceFullInfo[14] & 0xff, m5 = deviceFullInfo[15] & 0xff;
                    deviceInfo.mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x", m0, m1, m2, m3, m4, m5);
                }
                if (!StringUtils.isEmpty(deviceInfo.mac)) {
                    String[] macs = deviceInfo.mac.split(":");
                    for (String m : macs) {
                    }
                }

                // localipaddr 按字节倒序拼成点分 IP
                byte[] b = new byte[4];
                int nAddr = deviceInfo.localipaddr;
                b[3] = (byte) nAddr;
                b[2] = (byte) (nAddr >>> 8);
                b[1] = (byte) (nAddr >>> 16);
                b[0] = (byte) (nAddr >>> 24);
                int m1 = b[0] & 0xFF, m2 = b[1] & 0xFF, m3 = b[2] & 0xFF, m4 = b[3] & 0xFF;
                deviceInfo.ip = m4 + "." + m3 + "." + m2 + "." + m1;


                LogUtils.dTag(TAG, "DeviceInfo " + deviceInfo.toString());
                long currentMs = System.currentTimeMillis();
                // The timestamp changes only when a post happens. With the last post at time t, a
                // callback at t+600 ms is dropped and one at t+1200 ms posts.
                if (currentMs - deviceHandleInfo.getLastLoginCallBackTime() > 1000) {//避免抖动，有的时候登录回调会频繁发生
                    RxBus.getDefault().postSticky(new PlayerEventClientLoginCB(nUid, deviceInfo.function, deviceInfo.ex_function_1, cname));
                    deviceHandleInfo.setLastLoginCallBackTime(currentMs);
                }
            } catch (Exception e) {
                RxBus.getDefault().postSticky(new PlayerEventClientLoginCB(nUid, deviceInfo.function, deviceInfo.ex_function_1, deviceInfo.iccid));
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards state changes only for the current uid; statuses 1 and 2 are never posted.
     */
    @Override
    public void DeviceStateCallbackInterface(String nUid, int sid, int connectStatus, int status) {
        LogUtils.dTag(TAG, "DeviceStateCallbackInterface: did=" + nUid + " sid=" + sid + " state=" + connectStatus + ",LoginPwd=" + deviceHandleInfo.getLoginPwd());
        if (nUid.equals(deviceHandleInfo.getUid())) {
            if (connectStatus != 1 && connectStatus != 2) {
                RxBus.getDefault().postSticky(new PlayerEventClientStatusCB(nUid, sid, connectStatus, status));
            }
        }
    }

    /**
     * The field is cleared only when the caller passes the instance currently held, so an older
     * player manager releasing itself cannot drop a newer one.
     */
    public synchronized void clearLivePlayerManager(LivePlayerManager livePlayerManager) {
        if (this.livePlayerManager == livePlayerManager) {
            this.livePlayerManager = null;
        }
    }

    /**
     * Both references are replaced outright; this must run before startClient, stopClient or any
     * callback.
     */
    public void setData(DeviceInfo deviceInfo, DeviceHandleInfo deviceHandleInfo) {
        this.deviceInfo = deviceInfo;
        this.deviceHandleInfo = deviceHandleInfo;
    }

    public synchronized void setLivePlayerManager(LivePlayerManager livePlayerManager) {
        this.livePlayerManager = livePlayerManager;
    }

    /**
     * Guarded by isConnected, which startClient sets as soon as it begins, so a connect still in
     * progress is stopped too. The flags are reset first, then video stops, then the session
     * closes with the current sid, the sid is zeroed and callbacks are unregistered.
     */
    public void stopClient() {
        if (deviceHandleInfo.isConnected()) {
            deviceHandleInfo.setConnectSuccess(false);
            deviceHandleInfo.setConnected(false);
            deviceHandleInfo.setCorrectFrameData(false);
            LogUtils.dTag(TAG, "stopClient() 真的调停止连接... real call p4p_client_stop  nickName=" + deviceInfo.nickName + " uid=" + deviceHandleInfo.getUid());
            {
                // The volatile field is copied once, so the null check and the call act on the
                // same object even if clearLivePlayerManager runs concurrently.
                LivePlayerManager livePlayerManager = this.livePlayerManager;
                if (livePlayerManager != null) {
                    livePlayerManager.stopVideo("DeviceConnectManager#stopClient()");
                }
                UBICAPIs.p4p_client_stop(deviceHandleInfo.getUid(), deviceHandleInfo.getSid());
                deviceHandleInfo.setSid(0);
                DeviceStateCallbackInterface_Manager.getInstance().removeCallback(this);
            }
        }
    }
}
