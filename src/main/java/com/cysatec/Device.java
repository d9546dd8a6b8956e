/*
 * Represents one remote device by pairing a DeviceInfo (uid, view password, capability data) with
 * a DeviceHandleInfo (session flags, sid, mute and playback state, advanced settings). Connect,
 * stop and MP4 work go through the singletons DeviceConnectManager and DeviceHandleManagerment.
 * Before most of those calls, both objects are first handed to the singleton with setData, so the
 * call that follows works on this device's data. The getters and setters that check
 * deviceHandleInfo for null return fixed defaults when it is missing.
 */
package com.cysatec;

import android.content.Context;

import cn.sylato.bean.BoxBell;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.ZjInfoBean;

import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.cysatec.deviceHandle.DeviceHandleInfo;
import com.cysatec.deviceHandle.DeviceHandleManagerment;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.blankj.utilcode.util.LogUtils;
import com.heytap.mcssdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.surina.soundtouch.SoundTouch;

public class Device {
    /**
     * FRONT and SD share the value 0, and BACK and HD share 1, so a bare index only has meaning in
     * its context; AUTO is 0xFF (255).
     */
    public static final int STREAM_INDEX_AUTO = 0XFF;
    public static final int STREAM_INDEX_BACK = 0X1;
    public static final int STREAM_INDEX_FRONT = 0X0;
    public static final int STREAM_INDEX_HD = 0X1;
    public static final int STREAM_INDEX_SD = 0X0;
    public static final int STREAM_INDEX_SUPER_HD = 0X2;

    /**
     * Adds the identity hash in hex to the class name, so log lines from different Device
     * instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public DeviceHandleManagerment deviceHandleManagerment;
    public DeviceInfo deviceInfo;
    /**
     * Starts at 0, which matches neither BLE_TYPE_NUMOL (1) nor BLE_TYPE_GATT (2).
     */
    public int bleType = 0;
    public boolean isZjDevice = false;
    /**
     * Starts at 0, which matches neither ZJ_TYPE_LY (1) nor ZJ_TYPE_CAMERA (2).
     */
    public int zjType = 0;
    public ZjInfoBean zjInfo;
    public static int BLE_TYPE_NUMOL = 1;
    public static int BLE_TYPE_GATT = 2;
    public static int ZJ_TYPE_LY = 1;
    public static int ZJ_TYPE_CAMERA = 2;
    private int openMp4ReaderRet;
    public DeviceHandleInfo deviceHandleInfo;
    public AdvancedSettings advancedSettings;
    /**
     * Starts as an empty list, so callers can iterate it without a null check.
     */
    public List<BoxBell> boxBellList = new ArrayList<BoxBell>();
    public boolean isSeekScale;

    /**
     * Leaves UID and viewPassword at DeviceInfo's defaults and sets no uid on deviceHandleInfo.
     */
    public Device(Context context) {
        deviceHandleInfo = new DeviceHandleInfo();
        advancedSettings = new AdvancedSettings();
        deviceHandleInfo.setAdvancedSettings(advancedSettings);
        deviceInfo = new DeviceInfo();
    }

    /**
     * Writes the uid into both objects so getUid gives the same value whichever one it reads; the
     * view password is set to empty.
     */
    public Device(String uid, Context context) {
        deviceHandleInfo = new DeviceHandleInfo();
        deviceInfo = new DeviceInfo();
        deviceInfo.viewPassword = "";
        deviceInfo.UID = uid;
        deviceHandleInfo.setUid(uid);
        advancedSettings = new AdvancedSettings();
        deviceHandleInfo.setAdvancedSettings(advancedSettings);
    }

    /**
     * Turns audio and video off up front; startClient(boolean, boolean) later overwrites both
     * flags.
     */
    public Device(Context context, String uid, String passWord) {
        deviceInfo = new DeviceInfo();
        deviceHandleInfo = new DeviceHandleInfo();
        deviceHandleInfo.setAudioOn(false);
        deviceHandleInfo.setVideoOn(false);
        deviceInfo.viewPassword = passWord;
        deviceInfo.UID = uid;
        deviceHandleInfo.setUid(uid);
        advancedSettings = new AdvancedSettings();
        deviceHandleInfo.setAdvancedSettings(advancedSettings);
    }

    public Device(Context context, String uid, String passWord, boolean isBt) {
        deviceInfo = new DeviceInfo();
        deviceHandleInfo = new DeviceHandleInfo();
        deviceHandleInfo.setBox(isBt);

        deviceInfo.viewPassword = passWord;
        deviceInfo.UID = uid;
        deviceHandleInfo.setUid(uid);
        advancedSettings = new AdvancedSettings();
        deviceHandleInfo.setAdvancedSettings(advancedSettings);
    }

    /**
     * The type is always stored, but only 1 and 2 change the SoundTouch sound type; any other
     * value leaves the previous sound type in place.
     */
    public void changeSound(int type) {
        deviceHandleInfo.setSoundTouchType(type);
        switch (type) {
            case 1: {
                deviceHandleInfo.getSoundTouch().setSoundType(SoundTouch.SOUND_TYPE_1);
                break;
            }
            case 2: {
                deviceHandleInfo.getSoundTouch().setSoundType(SoundTouch.SOUND_TYPE_2);
                break;
            }
        }
    }

    /**
     * Unlike openMp4Reader, this skips setData, so it closes whatever reader the singleton
     * currently holds.
     */
    public void closeMp4Reader() {
        DeviceHandleManagerment.getInstance().closeMp4Reader();
    }

    /**
     * Returns 0 when there is no handle info.
     */
    public int getAutoReconnectCount() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.getAutoReconnectCount();
        }
        return 0;
    }

    /**
     * Returns 0 whatever stream constants are in use.
     */
    public int getCamIndex() {
        return 0;
    }

    public int getDeviceWifiOr4GSignal() {
        return deviceHandleInfo.getDeviceWifiOr4GSignal();
    }

    /**
     * Returns nothing; it passes this device's DeviceInfo and the list to DeviceUtil, so any
     * result lands there.
     */
    public void getExFunction1(List<Integer> ints) {
        DeviceUtil.getExFunction1(deviceInfo, ints);
    }

    public void getExFunction1(int flags) {
        DeviceUtil.getExFunction1(deviceInfo, flags);
    }

    public void getExFunction2(int flags) {
        DeviceUtil.getExFunction2(deviceInfo, flags);
    }

    public void getFunction(long flags) {
        DeviceUtil.getFunction(deviceInfo, flags);
    }

    /**
     * Returns -1 when there is no handle info.
     */
    public int getSid() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.getSid();
        }
        return -1;
    }

    /**
     * Reads the handle info's uid first. Every constructor creates deviceHandleInfo, so the
     * DeviceInfo and empty-string fallbacks apply only if that public field is later set to null.
     */
    public String getUid() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.getUid();
        } else if (deviceInfo != null) {
            return deviceInfo.UID;
        } else {
            return "";
        }
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isConnectSuccess() {
        if (deviceHandleInfo != null) {
            boolean suc = deviceHandleInfo.isConnectSuccess();
            // Logs at debug level on every call, including repeated polling.
            LogUtils.dTag(TAG, "isConnectSuccess() deviceHandleInfo ok return " + suc);
            return suc;
        } else {
            return false;
        }
    }

    public boolean isConnected() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isConnected();
        }
        return false;
    }

    public boolean isLiveAudioMute() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isLiveAudioMute();
        }
        return false;
    }

    public boolean isOnFirstFrame() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isOnFirstFrame();
        }
        return false;
    }

    public boolean isPlaybackAudioMute() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isPlaybackAudioMute();
        }
        return false;
    }

    public boolean isPlaybackMp4() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isPlaybackMp4();
        }
        return false;
    }

    public void openMp4Reader(final String file) {
        // Registers this device's data before opening, so the singleton reads the file for this
        // device.
        DeviceHandleManagerment.getInstance().setData(deviceInfo, deviceHandleInfo);
        DeviceHandleManagerment.getInstance().openMp4Reader(file);
    }

    public void pauseMP4Reader() {
    }

    /**
     * Stops first so the old session ends before a new one starts with the new audio, video and
     * full flags.
     */
    public void reConnect(boolean videoOn, boolean audioOn, boolean isFull) {
        stopClient();
        startClient(videoOn, audioOn, isFull);
    }

    /**
     * Like the setters below, does nothing when there is no handle info.
     */
    public void setAutoReconnectCount(int count) {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setAutoReconnectCount(count);
        }
    }

    public void setIsOnFirstFrame(boolean b) {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setIsOnFirstFrame(b);
        }
    }

    public void setLiveAudioMute(boolean mute) {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setLiveAudioMute(mute);
        }
    }

    public void setPlaybackAudioMute(boolean mute) {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setPlaybackAudioMute(mute);
        }
    }

    /**
     * Updates both copies of the uid so they stay equal.
     */
    public void setUid(String uid) {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setUid(uid);
        }
        if (deviceInfo != null) {
            deviceInfo.UID = uid;
        }
    }

    public void splitterMp4(String utcTime) {
        // Any exception is only logged, so callers get no sign that the split failed.
        try {
            DeviceHandleManagerment.getInstance().setData(deviceInfo, deviceHandleInfo);
            DeviceHandleManagerment.getInstance().splitterMp4(utcTime);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Reconnects with isFull set to false.
     */
    public void reConnect(boolean videoOn, boolean audioOn) {
        reConnect(videoOn, audioOn, false);
    }

    public void startClient(boolean videoOn, boolean audioOn) {
        startClient(videoOn, audioOn, false);
    }

    /**
     * Sets the flags and login password before startClient so the connect uses them.
     */
    private void startClient(boolean videoOn, boolean audioOn, boolean isFull) {
        deviceHandleInfo.setAudioOn(audioOn);
        deviceHandleInfo.setVideoOn(videoOn);
        // While this static flag is set, video stays off whatever videoOn is.
        if (LivePlayerManager.sIsPetGuardFullScreen) {
            deviceHandleInfo.setVideoOn(false);
        }

        // The login password comes from deviceInfo.viewPassword, so it must be set before
        // connecting.
        deviceHandleInfo.setLoginPwd(deviceInfo.viewPassword);
        DeviceConnectManager.getInstance().setData(deviceInfo, deviceHandleInfo);
        DeviceConnectManager.getInstance().startClient(isFull);
    }

    /**
     * Connects with audio and video off, using the given pwd; it is not saved into
     * deviceInfo.viewPassword.
     */
    public void startClient(String pwd) {
        deviceHandleInfo.setAudioOn(false);
        deviceHandleInfo.setVideoOn(false);
        deviceHandleInfo.setLoginPwd(pwd);
        DeviceConnectManager.getInstance().setData(deviceInfo, deviceHandleInfo);
        DeviceConnectManager.getInstance().startClient(pwd);
    }

    public void stopClient() {
        // Registers this device first so the stop targets its session.
        DeviceConnectManager.getInstance().setData(deviceInfo, deviceHandleInfo);
        DeviceConnectManager.getInstance().stopClient();
    }

    public void submitTicket(int answer, String info) {
    }
}
