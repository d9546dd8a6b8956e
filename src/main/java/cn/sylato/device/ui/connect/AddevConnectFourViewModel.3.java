package cn.sylato.device.ui.connect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.FourQrP4pRetryPolicy;
import cn.sylato.mv.app.BaseAbViewModel;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.IRegisterUBIAListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
    private final Handler v1Handler;
    private final Handler progressHandler;
    public int processCount;
    public boolean processConnecting;
    public MutableLiveData<Integer> processcountData;
    public boolean isDeviceInDevList;
    public int retryCount = 0;
    public boolean isConnected = false;

    public String selectUidStr;
    public LocalInfo localInfo;
    public Device currDevice;
    public String bindIccidStr;
    private final FourQrP4pRetryPolicy p4pRetryPolicy;

    private final Handler myBleHandler;
    private final Handler setInfoP4PHandler;
    public String addDeviceRequestId;
    public String addDeviceTempToken;

    private boolean bleResetAndBind;
    private boolean bleResetCommandSent;
    private boolean failureInfoPending;
    private long bleResetGattSessionId;
    private Runnable bleResetRetryRunnable;

    private Runnable progressRunnable;

    // region V1 蓝牙相关操作--------------------
    public int segnum = 0;
    public int seq;
    public List<byte[]> ssidSeg;
    public List<byte[]> keySeg;
    public List<byte[]> apnSeg;
    public byte[] lastData;
    public boolean is4G; // 是否4G版本
    public boolean isBle;
    public int currSend = 0x00;
    private boolean connectionReleasedForSimSettings;
    private AddDeviceConnectTracker connectTracker;
    private final V1BroadcastSession v1Session;

    @MainThread
    private void sendBleResetAndAddDevive() {
        if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        long gattSessionId = BleManager.getReadyGattSessionId(selectUidStr);
        // The reset-bind command is only valid on the GATT session that was ready when reset-bind
        // began; a zero or negative id means no ready session, and a different id means the link
        // was rebuilt, so the command is held back rather than sent on a stale connection.
        if (gattSessionId <= 0L || gattSessionId != bleResetGattSessionId) {
            LogUtils.dTag("ConnectFourVM", "复位绑定会话未就绪 uid=" + selectUidStr
                    + ", readySessionId=" + gattSessionId
                    + ", expectedSessionId=" + bleResetGattSessionId);
            return;
        }
        // The device list and bind flag are re-checked right before sending, because either may
        // have changed while the GATT link came up; a device already in the list or a negative
        // flag ends the flow with 803.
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
        // With no LocalInfo, zone id 4 is sent. The cast keeps only the low byte of the zone id,
        // which is why the log masks it with 0xFF.
        byte zoneId = localInfo == null ? (byte) 4 : (byte) localInfo.getZoneId();
        bleResetCommandSent = BleGattModel.getInstance().sendResetAndBindDeviceCmd(randomCodeFromUser, resetBindFlag, addDeviceTempToken, zoneId, gattSessionId);
        LogUtils.iTag("ConnectFourVM", "复位绑定 0xCA uid=" + selectUidStr
                + ", sessionId=" + gattSessionId
                + ", bindFlag=" + resetBindFlag
                + ", zoneId=" + (zoneId & 0xFF)
                + ", queued=" + bleResetCommandSent);
        if (bleResetCommandSent) {
            initErrorCodeForUpdate();
            // The uid and token are captured now, so the resend uses the values of this attempt
            // even if the fields change later.
            String uid = selectUidStr;
            String token = addDeviceTempToken;
            Runnable resendTask = () -> {
                bleResetRetryRunnable = null;
                // The resend is dropped if the page has closed, reset-bind was abandoned, a
                // failure or result is already recorded, the connection was released for SIM
                // settings, or the uid or session changed during the delay.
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
            // The pending runnable is kept so it can be cancelled; the runnable itself clears this
            // field when it runs, so a non-null value always means a resend is still queued.
            bleResetRetryRunnable = resendTask;
            // Only one resend is scheduled, 6 s after the first send. If queuing fails, the flow
            // goes straight to the 722 failure.
            myBleHandler.postDelayed(resendTask, 6_000L);
        } else {
            // A false return means the command was never queued, so no retry is armed.
            failAndGetDeviceAddInfo(722, "蓝牙复位绑定指令发送失败", "ble failed");
        }
    }

    @MainThread
    private boolean startV1BleSession() {
        // An empty selected uid falls back to the current device's uid, so currDevice must be
        // non-null in that case.
        String bleUid = TextUtils.isEmpty(selectUidStr) ? currDevice.getUid() : selectUidStr;
        v1Session.start(bleUid);

        // Segment buffers and counters are reset before every session, so no SSID, key or APN data
        // from an earlier run can be sent again.
        lastData = null;
        ssidSeg = null;
        keySeg = null;
        apnSeg = null;

        segnum = 0;
        seq = 0;
        // The 4G flow has no Wi-Fi credentials, so it starts directly at the bind step 0xFA.
        // Otherwise it starts with the SSID step 0xF2.
        currSend = is4G ? 0xFA : 0xF2;
        // The session becomes inactive when the uid cannot give a usable target, and that ends the
        // flow with error 716.
        if (!v1Session.isActive()) {
            doGotoFailPageAndReport(716, "V1蓝牙目标UID无效", "ble invalid uid");
            return false;
        }
        BleManager.currUidPrefix = v1Session.getUidPrefix();
        return true;
    }

    private void sendAdvertising() {
        // Advertising state may only be touched on the main thread, so calls from other threads
        // are posted back to the main looper.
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
                    // A null SSID sends nothing in this round and leaves currSend unchanged.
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
                    sendBytes = resetBoardcastF1();
                    LogUtils.dTag("ConnectFourVM", "重置到F1:" + AppCommonConvertUtils.bytes2HexString(sendBytes));
                }
                // An empty payload, whether from an unknown currSend or a builder that failed, is
                // skipped and not sent.
                if (sendBytes != null && sendBytes.length > 0) v1Session.send(sendBytes);
            } catch (IllegalArgumentException e) {
                failAndGetDeviceAddInfo(722, e.getMessage(), "ble invalid payload");
            }
        }
    }

    private byte[] startBind() {
        try {
            byte[] tokenBytes = addDeviceTempToken.getBytes();

            // The layout is opcode, 0x01, a 6-byte uid prefix, zone twice, then the token. A
            // 5-character ASCII token gives 15 bytes.
            byte[] sendBytes = new byte[10 + tokenBytes.length];
            sendBytes[0] = (byte) currSend;
            sendBytes[1] = 0x01;
            // The uid prefix must give at least 6 ASCII bytes, or arraycopy throws and this method
            // returns null.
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

    private byte[] resetBoardcastF1() {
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

    private void stopConnectAndResetBoastcast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            v1Handler.post(this::stopConnectAndResetBoastcast);
            return;
        }
        stopConnect();
        stopScanBle();
        // After the connection and scan stop, a 0xFB frame returns the device's broadcast to its
        // F1 state.
        currSend = 0xFB;
        sendAdvertising();
    }

    // endregion V1 蓝牙相关操作--------------------

    private void startCurrentTask() {
        cancelTimeoutTimer();
        processConnecting = true;
        processCount = 0;
        initErrorCodeForUpdate();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing processConnecting stops the chain, because the runnable re-posts itself
                // only while this flag is true.
                if (!processConnecting) return;
                // Each tick is 1.8 s, so 100 ticks take about 180 s before onProgressFinished
                // runs.
                if (++processCount >= 100) {
                    processCount = 100;
                    processcountData.postValue(processCount);
                    onProgressFinished(AddevConnectFourViewModel.this);
                    return;
                }
                LogUtils.dTag("ConnectFourVM", "processCount= " + processCount);
                processcountData.postValue(processCount);
                progressHandlerOf(AddevConnectFourViewModel.this).postDelayed(this, 1800);//进度条定时时间(ms)间隔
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

    private void setAlexaId(String alexaId, int flag) {
        currDevice.advancedSettings.setAlexId(alexaId, flag);
    }

    private void startConnectionPageTiming() {
        if (is4G && connectTracker().startConnectionTiming()) {
            LogUtils.iTag("ConnectFourVM", "connect timing started at page entry uid=" + selectUidStr + ",entryBle=" + isBle + ",requestId=" + addDeviceRequestId);
        }
    }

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

    public void DeviceLoginCallbackToUiInterface(String uid, byte[] info, byte[] data, String iccid) {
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

    @MainThread
    public void DeviceStateCallbackToUiInterface(String uid, int dtype, int netstate) {
        // State callbacks are ignored in the BLE flow, after a result or pending failure, and for
        // other uids. This stops late callbacks from overriding an outcome that is already
        // decided.
        if (!isActivityRunning || connectionReleasedForSimSettings || isBle || failureInfoPending || connectTracker().hasResult() || currDevice == null)
            return;
        if (!TextUtils.equals(uid, currDevice.getUid())) return;
        LogUtils.dTag("ConnectFourVM", "P4P 状态 uid=" + uid + ", sid=" + dtype + ", state=" + netstate + ", connected=" + isConnected + ", retryCount=" + retryCount + ", scanSnCodeType=" + (currDevice.deviceInfo == null ? -1 : currDevice.deviceInfo.scanSnCodeType));
        switch (netstate) {
            case -2013: saveErrorCodeForUpdateLog(806, null); retryConnectP4P(true); break;
            case -2007:
            case -2006: failedAddP4P(809, ""); break;
            // A not-reset event is also counted by the retry policy before the reconnect.
            case -2005: p4pRetryPolicy.recordNotReset(); saveErrorCodeForUpdateLog(803, "设备未复位"); retryConnectP4P(true); break;
            case -2004: saveErrorCodeForUpdateLog(802, "设备端连不上服务"); retryConnectP4P(false); break;
            case -2003: saveErrorCodeForUpdateLog(805, null); retryConnectP4P(false); break;
            case 3:
            case 4:
            case 5:
                // States 3 to 5 count as connected. The pending message 6 is removed first, so a
                // queued timeout cannot fire after success.
                setInfoP4PHandler.removeMessages(6);
                markP4pConnectionSuccess(uid);
                // The device is added to the global list only if it is not already there, which
                // prevents duplicates.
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
}
