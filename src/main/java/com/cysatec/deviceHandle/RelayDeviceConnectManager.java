/*
 * Manages one device's relay connection through the Device's shared DeviceInfo and
 * DeviceHandleInfo objects. startClient marks the handle as connecting, registers this instance
 * with the callback manager singleton and starts a ThreadConnectV2 worker. The device-info
 * callback then decodes a fixed-offset, little-endian info block into DeviceInfo, marks the
 * connection successful and posts a login event on RxBus. The state callback forwards most status
 * codes as events. stopClient clears the handle flags, stops the native session, resets the sid
 * and unregisters, so it is the counterpart of startClient.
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

import com.cysatec.Device;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;

public class RelayDeviceConnectManager implements DeviceStateCallbackInterface {

    /**
     * The identity hash in the tag lets log lines from several managers for different devices be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private final Device device;

    private DeviceInfo deviceInfo;
    private DeviceHandleInfo deviceHandleInfo;
    private ThreadConnectV2 threadConnect;

    /**
     * Only references are stored, so every change made here to deviceInfo or deviceHandleInfo is
     * seen through the Device as well.
     */
    public RelayDeviceConnectManager(Device device){
        this.device = device;
        this.deviceInfo = device.deviceInfo;
        this.deviceHandleInfo = device.deviceHandleInfo;
    }


    /**
     * Uses the stored viewPassword as the login password.
     */
    public void startClient(int viewMode, int viewNum) {
        startClient(deviceInfo.viewPassword, viewMode, viewNum);
    }

    /**
     * The guard checks only isConnectSuccess, which the device-info callback sets. A call made
     * after connected is set but before that callback arrives therefore starts another connect
     * thread.
     */
    public void startClient(String pwd, int viewMode, int viewNum) {

        if (!deviceHandleInfo.isConnectSuccess()) {
            LogUtils.dTag(TAG, "startClient() !isConnectSuccess  开始连接... " +
                    "nickName=" + deviceInfo.nickName
                    + "  uid:" + deviceInfo.UID + ",isConnect=" + deviceHandleInfo.isConnected()
                    + " viewId=" + viewMode + " viewNum=" + viewNum);

            // Connected is set before the thread starts, so stopClient, which checks isConnected,
            // can stop an attempt that is still pending.
            deviceHandleInfo.setConnected(true);
            deviceHandleInfo.setStreamIndex(deviceInfo.getStreamIndex());
            deviceHandleInfo.setUid(deviceInfo.UID);
            deviceHandleInfo.setLoginPwd(pwd);
            deviceHandleInfo.setVideoOn(true);
            deviceHandleInfo.setAudioOn(true);

            // Registering before the thread starts lets callbacks raised during the connect reach
            // this instance.
            DeviceStateCallbackInterface_Manager.getInstance().addCallback(this);

            threadConnect = new ThreadConnectV2(viewMode, viewNum);
            threadConnect.setDeviceHandleInfo(deviceHandleInfo);
            threadConnect.setDeviceInfo(deviceInfo);
            threadConnect.start();
            // The counter rises on every attempt and is not reset anywhere in this class.
            deviceHandleInfo.setAutoReconnectCount(deviceHandleInfo.getAutoReconnectCount() + 1);
        } else {
            LogUtils.dTag(TAG, "startClient() isConnectSuccess  " +
                    "当前是已连接状态，不必再调 UBICAPIs.p4p_client_start() nickName=" + deviceInfo.nickName );
        }
    }//end method startClient

    /**
     * Every registered manager receives this callback, so the did check keeps only data for this
     * handle's uid.
     */
    @Override
    public void DeviceInfoCallbackInterface(String did, byte[] infobyte) {
        LogUtils.dTag(TAG, "DeviceInfoCallbackInterface: did="+did + " deviceHandleInfo.getUid()=" + deviceHandleInfo.getUid() + " nickName=" + deviceInfo.nickName);
        if (did.equals(deviceHandleInfo.getUid())) {
            int function1 = Packet.byteArrayToInt_Little(infobyte, 88);
            int function2 = Packet.byteArrayToInt_Little(infobyte, 92);
            long f = Packet.byteArrayToInt_Little(infobyte, 96);
            LogUtils.dTag(TAG, "DeviceInfoCallbackInterface: function="+f);
            // byteArrayToInt_Little returns a signed int, so a word with its top bit set comes
            // back negative. It is rebuilt as unsigned by hex-printing bytes 99 down to 96. For
            // example, bytes 01 00 00 80 read as -2147483647, become "80000001" and parse to
            // 2147483649.
            if (f < 0) {
                // reread the little-endian function bits as an unsigned value
                byte[] d = new byte[4];
                System.arraycopy(infobyte, 96, d, 0, 4);
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 3; i >= 0; i--) {
                    strBuilder.append(String.format("%02x", d[i]));
                }
                f = Long.parseLong(strBuilder.toString(), 16);
                DeviceUtil.getFunction(deviceInfo, f);
            } else {
                DeviceUtil.getFunction(deviceInfo, f);
            }

            // Success is set before the parsing below, so even if parsing throws, startClient will
            // treat the device as connected.
            deviceHandleInfo.setConnectSuccess(true);

            LogUtils.dTag(TAG, "function:" + f + ",function1:" + function1);
            DeviceUtil.getExFunction1(deviceInfo, function1);
            DeviceUtil.getExFunction2(deviceInfo, function2);
            // Any exception while parsing, such as an array that is too short or a bad version
            // string, lands in the catch. The catch still posts the login event, with iccid in
            // place of the name and without the one-second throttle.
            try {
                deviceHandleInfo.setConnected(true);
                deviceInfo.imageSize = infobyte[1];
                deviceInfo.lightstatus = infobyte[22];
                deviceInfo.lockStatus = infobyte[23];
                deviceInfo.lightmode = infobyte[24];
                deviceInfo.deviceType = infobyte[25];
                LogUtils.dTag(TAG, "deviceType = " + deviceInfo.deviceType);
                // modelType keeps the raw device type before the remapping below, and is4GDevice
                // is also computed from the raw value.
                deviceInfo.modelType = deviceInfo.deviceType;
                deviceInfo.is4GDevice = DeviceUtil.is4GDevice(deviceInfo);
                // Raw types 6, 14, 7 and 15 are folded into 4, 13, 5 and 16, so the long-power
                // check below sees only the folded values.
                if (deviceInfo.deviceType == 6) {
                    deviceInfo.deviceType = 4;
                }

                if (deviceInfo.deviceType == 14) {
                    deviceInfo.deviceType = 13;
                }

                if (deviceInfo.deviceType == 7) {
                    deviceInfo.deviceType = 5;
                }
                if (deviceInfo.deviceType == 15) {
                    deviceInfo.deviceType = 16;
                }

                // incar is derived only while it is still 0, and a nonzero value already set is
                // kept.
                if (deviceInfo.incar == 0) {
                    deviceInfo.incar = deviceInfo.deviceType == 19 ? 1 : 0;
                }

                deviceInfo.isLongPowerDevice = deviceInfo.deviceType == 4 ||
                        deviceInfo.deviceType == 13 ||
                        deviceInfo.deviceType == 16 ||
                        deviceInfo.deviceType == 19 ||
                        deviceInfo.deviceType == 30 ||
                        deviceInfo.deviceType == 46 ||
                        deviceInfo.deviceType == 63;

                // Masking with 0xFFFF gives the unsigned 16-bit value, so bytes FF FF give 65535
                // rather than -1.
                deviceInfo.modelNum = Packet.byteArrayToShort_Little(infobyte, 4) & 0xFFFF;
                deviceInfo.hardware_pkg = Packet.byteArrayToShort_Little(infobyte, 6) & 0xFFFF;

                deviceInfo.dev_func = f;
                deviceInfo.dev_ex_func_1 = function1;
                deviceInfo.dev_ex_func_2 = function2;

                deviceInfo.fullFwVer = Packet.byteArrayToInt_Little(infobyte, 308);
                deviceInfo.firmwareVersion = deviceInfo.modelNum + "." + DeviceUtil.getVersion(deviceInfo.fullFwVer);
                String[] fwVer = deviceInfo.firmwareVersion.split("\\.");
                SharedPreferencesMaganger.setDevicePkg(UbiaApplication.context, deviceHandleInfo.getUid(), deviceInfo.hardware_pkg);
                deviceInfo.fwVer = (Integer.parseInt(fwVer[1]) << 16) | (Integer.parseInt(fwVer[2]) << 8) | Integer.parseInt(fwVer[3]);
                deviceInfo.fwVer4G = Packet.byteArrayToInt_Little(infobyte, 312);
                // Bytes 26 to 49 hold the name that is passed with the login event.
                byte[] b = new byte[24];
                System.arraycopy(infobyte, 26, b, 0, 24);

                byte[] model = new byte[16];
                System.arraycopy(infobyte, 50, model, 0, 16);
                deviceInfo.model = ByteUtil.getString(model);

                byte[] vendor = new byte[16];
                System.arraycopy(infobyte, 66, vendor, 0, 16);
                deviceInfo.vendor = ByteUtil.getString(vendor);
                deviceInfo.evMode = infobyte[82];
                deviceInfo.alexaActivated = infobyte[83];
                deviceInfo.sleepMode = infobyte[84];
                deviceInfo.noAuth4G = infobyte[85];

                String name = ByteUtil.getString(b);
                deviceInfo.mcuVer = Packet.byteArrayToShort_Little(infobyte, 316);
                deviceInfo.ubootVer = Packet.byteArrayToShort_Little(infobyte, 318);
                deviceInfo.kernelVer = Packet.byteArrayToShort_Little(infobyte, 320);
                deviceInfo.rootfsVer = Packet.byteArrayToShort_Little(infobyte, 322);
                deviceInfo.localipaddr = Packet.byteArrayToInt_Little(infobyte, 324);
                deviceInfo.speedLevel = infobyte[328];
                deviceInfo.TfCardIn = infobyte[330];
                deviceInfo.vrexttype = infobyte[331];
                LogUtils.dTag(TAG, "vrexttype = " + deviceInfo.vrexttype);
                deviceInfo.isVRDevice = deviceInfo.vrexttype == 2; //infobyte[331]
                // A PTZ type of 5 is stored as 4, and any other value is kept unchanged.
                deviceInfo.ptztype = infobyte[332] == 5 ? 4 : infobyte[332];
                deviceInfo.uconmode = infobyte[333];
                deviceInfo.recmode = infobyte[334];
                deviceInfo.recduration = infobyte[335];
                // Integer division by 10 drops the remainder, so 125 becomes 12.
                deviceInfo.usAfLensZoomMax = Packet.byteArrayToShort_Little(infobyte, 336) / 10;
                deviceInfo.usAfLensZoomCur = Packet.byteArrayToShort_Little(infobyte, 338);
                // The signed byte is sign-extended when widened to long, and adding 256 maps it
                // into 0 to 255. For example, -56 becomes 200.
                deviceInfo.picSize = (long)infobyte[340];
                if (deviceInfo.picSize < 0) {
                    deviceInfo.picSize = 256 + deviceInfo.picSize;
                }
                deviceInfo.current_light_mode = infobyte[341];
                deviceInfo.private_mode = infobyte[342];
                deviceInfo.need_format = infobyte[343];
                // Float division keeps one decimal place, so a stored 25 gives 2.5.
                deviceInfo.usAfLensZoomLongFocusShotestRate = (float) infobyte[344] / 10;
                deviceInfo.sd_is_full = infobyte[348];

                // The MAC is set only when bytes 10 to 15 are not all zero; otherwise the earlier
                // value of mac is kept.
                byte[] macTemp = new byte[6];
                System.arraycopy(infobyte, 10, macTemp, 0, 6);
                if (!ByteUtil.isAllZero(macTemp)) {
                    // Each byte is formatted as exactly two hex digits, so a negative byte such as
                    // 0xa0 gives "a0" and bytes below 0x10 keep a leading zero like "00".
                    deviceInfo.mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x", infobyte[10], infobyte[11],
                            infobyte[12], infobyte[13], infobyte[14], infobyte[15]);
                }

                if (!StringUtils.isEmpty(deviceInfo.mac)) {
                    String[] macs = deviceInfo.mac.split(":");
                    for (String temp : macs ) {
                        if ("0".equals(temp)) {
                        }
                    }
                }

                byte[] ip = new byte[4];
                ip[3] = (byte) deviceInfo.localipaddr;
                ip[2] = (byte) (deviceInfo.localipaddr >>> 8);
                ip[1] = (byte) (deviceInfo.localipaddr >>> 16);
                ip[0] = (byte) (deviceInfo.localipaddr >>> 24);
                int a = ip[3] & 0xff;
                int b1 = ip[2] & 0xff;
                int c = ip[1] & 0xff;
                int d = ip[0] & 0xff;
                deviceInfo.ip = a + "." + b1 + "." + c + "." + d;

                LogUtils.dTag(TAG, "DeviceInfo " + deviceInfo.toString());

                // The login event is posted at most once per 1000 ms for this handle, and the
                // timestamp changes only when an event is posted.
                long curTime = System.currentTimeMillis();
                if (curTime - deviceHandleInfo.getLastLoginCallBackTime() > 1000) {
                    RxBus.getDefault().postSticky(new PlayerEventClientLoginCB(did, deviceInfo.function, deviceInfo.ex_function_1, name));
                    deviceHandleInfo.setLastLoginCallBackTime(curTime);
                }
            } catch (Exception e) {
                RxBus.getDefault().postSticky(new PlayerEventClientLoginCB(did, deviceInfo.function, deviceInfo.ex_function_1, deviceInfo.iccid));
                e.printStackTrace();
            }
        }
    }

    /**
     * Types 1 and 2 are dropped. Every other type for this uid is reposted unchanged as a
     * PlayerEventClientStatusCB.
     */
    @Override
    public void DeviceStateCallbackInterface(String did, int sessionNumber, int iCallBackType, int arg5) {
        LogUtils.dTag(TAG, "DeviceStateCallbackInterface: did="+did + " sid="+sessionNumber + " state="+iCallBackType
                + " deviceHandleInfo.getUid()="+deviceHandleInfo.getUid() + " nickName=" + deviceInfo.nickName);

        if (did.equals(deviceHandleInfo.getUid())) {
            if (iCallBackType != 1 && iCallBackType != 2) {
                RxBus.getDefault().postSticky(new PlayerEventClientStatusCB(did, sessionNumber, iCallBackType, arg5));
            }
        }
    }


    /**
     * The method acts only while connected, so repeated calls do nothing. The flags are cleared
     * before the native stop, the sid is reset to 0 after it, and unregistering stops callbacks
     * from reaching this instance. threadConnect is not touched here.
     */
    public void stopClient() {
        if (deviceHandleInfo.isConnected()) {
            deviceHandleInfo.setConnectSuccess(false);
            deviceHandleInfo.setConnected(false);
            deviceHandleInfo.setCorrectFrameData(false);
            LogUtils.dTag(TAG, "stopClient() 真的调停止连接... real call p4p_client_stop  sid=" + deviceHandleInfo.getSid() + " uid=" + deviceHandleInfo.getUid()
                    + " nickName=" + deviceInfo.nickName + " deviceHandleInfo.getSid()=" + deviceHandleInfo.getSid() + " uid=" + deviceHandleInfo.getUid());
            UBICAPIs.p4p_client_stop(deviceHandleInfo.getUid(), deviceHandleInfo.getSid());
            deviceHandleInfo.setSid(0);
            DeviceStateCallbackInterface_Manager.getInstance().removeCallback(this);
        }
    }


}//end class RelayDeviceConnectManager
