package cn.sylato.device.ui.connect;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import cn.sylato.bean.ErrorCodeItem;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.ble.task.BleConnectionTimeoutWatchdog;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.Packet;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.security.SecureRandom;

/**
 * Drives the add-device connection flow for 4G devices over BLE or P4P.
 */
public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository>
        implements IRegisterUBIAListener {
    public ArrayList<ErrorCodeItem> saveErrorCodeList;
    public int uplogErrorCodeGuide;
    private AddDeviceConnectTracker connectTracker;
    public boolean processConnecting;
    public boolean isBle;

    public String devName;
    public String wifiKey;
    public String ssid;
    public String passwordMD5;
    public boolean is4G;

    public int segnum;
    private final Handler myBleHandler;

    public String selectUidStr;

    public List<byte[]> keySeg;
    public List<byte[]> ssidSeg;
    public List<byte[]> apnSeg;

    public String bleData;
    public int gattConnectCount;

    public boolean isRelay4G;
    public String addDeviceTempToken;
    public String addDeviceRequestId;
    public int seq;
    public int currSend;
    public Device currDevice;
    public Device existDevice;
    public int localErrorCode;
    public String scanResultString;
    public boolean isScanToBleAdd;
    private final V1BroadcastSession v1Session;
    private boolean bleResetAndBind;
    private boolean bleResetCommandSent;
    private long bleResetGattSessionId;
    private boolean connectionReleasedForSimSettings;
    private boolean failureInfoPending;
    private Disposable failureInfoRequest;
    private int pendingFailureCode;
    private String pendingFailureMessage;
    private String pendingFailureReason;
    private Runnable bleResetRetryRunnable;
    private final BleConnectionTimeoutWatchdog bleConnectionTimeout;

    /**
     * Ignored once the flow is no longer connecting, so a late timer tick cannot override a result
     * that has already been reached.
     */
    private void onProgressTimeout() {
        if (!processConnecting) {
            return;
        }
        // The timer is cancelled and running tasks are stopped before the timeout code is written,
        // so nothing else can report a result while the timeout is being handled.
        cancelTimeoutTimer();
        stopAllRunningTask();
        LogUtils.dTag("ConnectFourVM", "TimeoutTimerTask 配置超时，等待区域检查");
        updateTimeoutLogArrayCode();
    }

    /**
     * Prefers a specific error saved earlier in the attempt over the generic timeout. The first
     * non-null entry in saveErrorCodeList wins.
     */
    private ErrorCodeItem getTimeoutError() {
        if (saveErrorCodeList != null) {
            for (ErrorCodeItem errorCodeItem : saveErrorCodeList) {
                if (errorCodeItem != null) {
                    return errorCodeItem;
                }
            }
        }
        // This is the fallback when nothing was saved: 701 for a BLE add that did not start from a
        // scan, otherwise 502.
        int timeoutErrorCode = isBle && !isScanToBleAdd ? 701 : 502;
        return new ErrorCodeItem(timeoutErrorCode, "配置4G超时");
    }

    /**
     * Maps device-reported BLE failure states to upload codes, and only for 4G devices. Codes 1,
     * 6, 13 and 14 are recorded only when the reporting uid matches currDevice. Codes 7/10, 9, 16
     * and 17 are recorded for any uid. Unlisted codes are ignored.
     */
    private void checkBleFailedState(int errCode, String uid, String detail) {
        if (is4G) {
            switch (errCode) {
                case 1:
                    // currDevice is dereferenced here without a null check, so it must be set
                    // before states 1, 6, 13 or 14 arrive.
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(717, "设备故障");
                    }
                    break;
                case 6:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(702, "server初始化错误");
                    }
                    break;
                case 7:
                case 10:
                    saveErrorCodeForUpdateLog(705, "流量不足");
                    break;
                case 9:
                    saveErrorCodeForUpdateLog(704, "4G信号弱");
                    break;
                case 13:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(707, "设备未插SIM卡");
                    }
                    break;
                case 14:
                    if (uid != null && uid.equals(currDevice.getUid())) {
                        saveErrorCodeForUpdateLog(708, "主机丢失连接");
                    }
                    break;
                case 16:
                    saveErrorCodeForUpdateLog(710, "没有uid");
                    break;
                case 17:
                    saveErrorCodeForUpdateLog(711, "测试uid");
                    break;
            }
        }
    }

    /**
     * Server errors are reported as-is when their formatted code is below 2000. Codes of 2000 or
     * more collapse to 813 when adding to the server failed, or 812 when querying the bind result
     * failed. For example, a formatted code of 2105 on the add path is reported as 813, with the
     * message "添加设备到服务端失败:" plus the raw errCode.
     */
    private void failedAddFromServerApi(int errCode, String apiMsg, boolean isAddServer) {
        String errorMsg = getErrorMsg(errCode);
        LogUtils.dTag("ConnectFourVM", "failedAddFromServer errCode=" + errCode + ",errMsg=" + errorMsg + ",api msg=" + apiMsg);
        // An empty API message falls back to the local text for errCode, so the fail page always
        // has something to show.
        if (TextUtils.isEmpty(apiMsg)) {
            apiMsg = errorMsg;
        }
        int uploadCode = SetupUtil.getUpLogServerFormatCode(errCode);
        if (uploadCode < 2000) {
            uplogErrorCodeGuide = uploadCode;
        } else {
            if (isAddServer) {
                uplogErrorCodeGuide = 813;
                apiMsg = "添加设备到服务端失败:" + errCode;
            } else {
                uplogErrorCodeGuide = 812;
                apiMsg = "查询绑定结果失败:" + errCode;
            }
        }

        String pageMsg = apiMsg;
        failAndGetDeviceAddInfo(uplogErrorCodeGuide, pageMsg, "api_fail");
    }

    /**
     * Unlike the server path, every P4P code is reported unchanged, with no 2000 threshold.
     */
    private void failedAddP4P(int errCode, String apiMsg) {
        String errorMsg = getErrorMsg(errCode);
        LogUtils.dTag("ConnectFourVM", "failed Add errCode=" + errCode + ",errMsg=" + errorMsg + ",api msg=" + apiMsg);
        if (TextUtils.isEmpty(apiMsg)) {
            apiMsg = errorMsg;
        }
        int uploadCode = SetupUtil.getUpLogServerFormatCode(errCode);
        uplogErrorCodeGuide = uploadCode;

        String pageMsg = apiMsg;
        failAndGetDeviceAddInfo(uplogErrorCodeGuide, pageMsg, "p4p_fail");
    }

    /**
     * Only acts while a failure is still pending. It replays the stored code, message and reason
     * to the fail page and report.
     */
    private void recordPendingFailure() {
        if (!failureInfoPending) {
            return;
        }
        doGotoFailPageAndReport(pendingFailureCode, pendingFailureMessage, pendingFailureReason);
    }

    /**
     * Clears the pending flag even when no request is in flight, so a later recordPendingFailure
     * does nothing.
     */
    private void cancelFailureInfoRequest() {
        if (failureInfoRequest != null) {
            failureInfoRequest.dispose();
            failureInfoRequest = null;
        }
        failureInfoPending = false;
    }

    /**
     * Two accepted ranges. Values 1..11 are raw BLE bind errors that are translated for the "4g"
     * upload type, and they are dropped if the translation gives 0 or less. Values 501..1999 are
     * treated as upload codes already and are passed through. Any other value, including 0 and
     * negatives, reports nothing.
     */
    private void bleBindFailed(int errCode, String detail, String step) {
        if (errCode > 0 && errCode <= 11) {
            String uploadType = "4g";
            int uploadCode = BleManager.getBleBindErrorUploadCode(errCode, uploadType);
            String uploadDetail = BleManager.getBleBindErrorUploadString(errCode, uploadType);
            LogUtils.iTag("ConnectFourVM", "ble Failed  upload_code：" + uploadCode + ",upload_detail:" + uploadDetail + ",errCode=" + errCode);
            if (uploadCode > 0) {
                uplogErrorCodeGuide = uploadCode;
                failAndGetDeviceAddInfo(uploadCode, uploadDetail, "ble failed");
            }
            return;
        }

        if (errCode > 500 && errCode < 2000) {

            LogUtils.iTag("ConnectFourVM", "ble Failed  errCode：" + errCode + ",detail:" + detail + ",step=" + step);
            uplogErrorCodeGuide = errCode;
            failAndGetDeviceAddInfo(uplogErrorCodeGuide, detail, "ble failed");
        }

    }

    private boolean reportConnectionResult(String uid, String requestId, int errorCode, String resultMsg) {
        return connectTracker().finish(
                uid,
                requestId,
                selectUidStr,
                isBle,
                !TextUtils.isEmpty(addDeviceTempToken),
                errorCode,
                resultMsg);
    }

    /**
     * The first recorded result wins. If the tracker already holds a result, or finishSuccess
     * refuses, the existing success state is returned without side effects. Only a freshly
     * accepted success cancels the pending failure lookup and stops tasks.
     */
    private boolean recordBindingSuccess(long connectCostMs) {
        if (connectTracker().hasResult()) {
            return connectTracker().isSuccess();
        }
        if (!connectTracker().finishSuccess(
                connectCostMs,
                selectUidStr,
                isBle,
                !TextUtils.isEmpty(addDeviceTempToken))) {
            return connectTracker().isSuccess();
        }
        cancelFailureInfoRequest();
        stopAllRunningTask();
        return true;
    }

    private void cancelBleResetRetry() {
        if (bleResetRetryRunnable != null) {
            myBleHandler.removeCallbacks(bleResetRetryRunnable);
            bleResetRetryRunnable = null;
        }
    }

    private void checkAddDeviceInList() {
        if (currDevice != null) {
            if (!TextUtils.isEmpty(devName)) {
                currDevice.deviceInfo.nickName = devName;
            }


            // Existing entries keep their Device object; only the nickname is copied over.
            // Matching uses contains, so any listed uid that contains this uid is updated.
            if (!DeviceManagerment.isDeviceListHasThisCamera(currDevice.getUid())) {
                DeviceManagerment.addNewAddDeviceToList(currDevice);
                LogUtils.dTag("ConnectFourVM", "addNewAddDeviceToList：================,getUid=" + currDevice.getUid());
            } else {

                // 只更新备注名称，不用替换整个device
                for (Device device : DeviceManagerment.DeviceList) {
                    if (device.getUid() != null && device.getUid().contains(currDevice.getUid())) {
                        device.deviceInfo.nickName = currDevice.deviceInfo.nickName;
                    }
                }
            }
        }
    }

    private boolean canConnectBle() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31). Older versions
        // only need the adapter to be on.
        boolean hasBluetoothConnectPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || getApplication().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
        return hasBluetoothConnectPermission && BleManager.isEnableBle();
    }

    @MainThread
    private void connectGattForResetAndBind() {
        // Does nothing after the reset command has gone out, while a failure lookup is pending, or
        // once a result exists. This prevents a second GATT session from racing the first.
        if (bleResetCommandSent || failureInfoPending || connectTracker().hasResult()) {
            return;
        }
        // An already ready GATT session is reused and the watchdog is cancelled, so no timeout
        // fires for a connection that is already up.
        long existingSessionId = BleManager.getReadyGattSessionId(selectUidStr);
        if (existingSessionId > 0L) {
            bleConnectionTimeout.cancel();
            bleResetGattSessionId = existingSessionId;
            LogUtils.dTag("ConnectFourVM", "复位绑定复用 GATT uid=" + selectUidStr + ", sessionId=" + existingSessionId);
            sendBleResetAndAddDevive();
            return;
        }
        // At most 5 GATT attempts. Permission loss, Bluetooth turned off, or a negative reset-bind
        // flag all fail immediately with 716.
        boolean canConnect = gattConnectCount < 5 && canConnectBle();
        int bindFlag = canConnect ? BleManager.getResetBindFlag(selectUidStr, 60000L) : -1;
        if (bindFlag < 0) {
            LogUtils.wTag("ConnectFourVM", "复位绑定无法发起 GATT uid=" + selectUidStr
                    + ", attempts=" + gattConnectCount
                    + ", maxAttempts=5"
                    + ", canStartConnection=" + canConnect
                    + ", bindFlag=" + bindFlag);
            bleBindFailed(716, "蓝牙连接失败", "F1");
            return;
        }
        // The counter is incremented before connecting, so a failed start still counts toward the
        // limit of 5.
        gattConnectCount++;
        bleResetGattSessionId = connectGattWithTimeoutWatch();
        LogUtils.iTag(
                "ConnectFourVM",
                "复位绑定发起 GATT uid=" + selectUidStr
                        + ", sessionId=" + bleResetGattSessionId
                        + ", attempt=" + gattConnectCount
                        + ", bindFlag=" + bindFlag);
        // A session id of 0 or less means the connect did not start. Message 8 is posted after
        // 1000 ms to retry the flow through the handler.
        if (bleResetGattSessionId <= 0L) {
            setBleMessage(8, 1000L);
        }
    }

    @MainThread
    private long connectGattWithTimeoutWatch() {
        // If the connection is already ready when this returns, the watchdog is cancelled instead
        // of started, so it never raises a spurious 716.
        long sessionId = BleManager.connectGattDeviceSession(selectUidStr, 0L);
        if (BleManager.getReadyGattSessionId(selectUidStr) > 0L) {
            bleConnectionTimeout.cancel();
            return sessionId;
        }
        bleConnectionTimeout.start(selectUidStr, sessionId);
        LogUtils.dTag("ConnectFourVM",
                "等待 GATT 连接结果 uid=" + selectUidStr
                        + ", sessionId=" + sessionId
                        + ", timeoutMs=10000"
                        + ", scanToBle=" + isScanToBleAdd
                        + ", resetAndBind=" + bleResetAndBind);
        return sessionId;
    }

    @MainThread
    private void onBleConnectionTimeout(String uid, long sessionId) {
        // Stale timeouts are dropped. These include a different uid, a link that has since become
        // ready, a session generation that has moved past this session id, or any state where a
        // result, failure lookup or SIM-settings release already took over.
        if (!isActivityRunning || !isBle || currDevice == null
                || currDevice.bleType != Device.BLE_TYPE_GATT
                || failureInfoPending || connectionReleasedForSimSettings
                || connectTracker().hasResult()
                || !TextUtils.equals(uid, selectUidStr)
                || BleManager.getReadyGattSessionId(uid) > 0L
                || (sessionId > 0L && BleManager.getGattSessionGeneration() != sessionId)) {
            return;
        }
        final int timeoutErrorCode = 716;
        LogUtils.wTag("ConnectFourVM",
                "GATT连接等待超时 uid=" + uid
                        + ", sessionId=" + sessionId
                        + ", timeoutMs=10000"
                        + ", scanToBle=" + isScanToBleAdd
                        + ", resetAndBind=" + bleResetAndBind
                        + ", errorCode=" + timeoutErrorCode);
        // The timeout is only saved as an error code here. The failure page is reached later,
        // through the progress timeout that picks it up via getTimeoutError.
        saveErrorCodeForUpdateLog(timeoutErrorCode, "蓝牙连接超时，10秒未收到连接结果");
    }

    private boolean isFourQrScan() {
        return is4G && !isBle && (!TextUtils.isEmpty(scanResultString)
                || (currDevice != null && currDevice.deviceInfo.scanSnCodeType == 1));
    }

    private boolean isV1Ble() {
        return isBle && currDevice != null && currDevice.bleType != Device.BLE_TYPE_GATT;
    }

    private boolean isListedNonOwnerDevice() {
        return existDevice != null
                && existDevice.deviceInfo != null
                && existDevice.deviceInfo.owner != 1;
    }

    private void markBleConnectionSuccess() {
        // Connect timing is locked only for 4G GATT adds that did not start from a scan. The
        // tracker's markBleConnected decides whether this call is the one that locks it.
        if (is4G && isBle && !isScanToBleAdd && currDevice != null
                && currDevice.bleType == Device.BLE_TYPE_GATT
                && BleManager.getReadyGattSessionId(selectUidStr) >= 0L
                && connectTracker().markBleConnected()) {
            LogUtils.iTag("ConnectFourVM", "BLE connect timing locked uid=" + selectUidStr + ",requestId=" + addDeviceRequestId);
        }
    }

    private void markP4pConnectionSuccess(String uid) {
        if (is4G && !isBle && TextUtils.equals(uid, selectUidStr)
                && connectTracker().markP4pConnected()) {
            LogUtils.iTag("ConnectFourVM", "P4P connect timing locked uid=" + uid + ",requestId=" + addDeviceRequestId);
        }
    }

    /**
     * Created lazily, and it captures uid, flags, request id and device on first use. Those fields
     * must be set before anything touches the tracker, because later changes are not reflected in
     * it.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (connectTracker == null) {
            connectTracker = ReportAliUtil.getInstance().newConnectTracker(
                    selectUidStr,
                    is4G,
                    isBle,
                    isRelay4G,
                    addDeviceRequestId,
                    currDevice);
        }
        return connectTracker;
    }

    private void perData(int dataType, byte[] data) {
        int nSrcMagic;
        // For 0xF1 the magic word is read big-endian at offset 10. A reply is accepted only if the
        // broadcast session has a uid prefix. The next packet is 250 for 4G, skipping the Wi-Fi
        // steps, otherwise 0xF2.
        if (dataType == 0xF1) {

            nSrcMagic = Packet.byteArrayToInt_Big(data, 10);
            if (v1Session.getUidPrefix() != null && BleManager.MIGICWORD == nSrcMagic) {
                LogUtils.dTag("ConnectFourVM", "====perData type = 0xf1 is4G=" + is4G + ",currSend=" + currSend);

                if (is4G) {
                    currSend = 250;
                } else {
                    currSend = 0xF2;
                }

                Packet.byteArrayToShort(data, 12);
            }
        }

        if (dataType == 0xF3) {
            try {
                byte status = data[11];
                Log.d("guo..receive", "type = 0xf3,status=" + status);
                // Status 0 at offset 11 means the SSID was accepted, so the flow moves on to the
                // key with segment 0. Any other status sets segment 1.
                if (status == 0) {

                    ssidSeg = null;
                    segnum = 0;
                    currSend = 0xF4;
                } else {
                    segnum = 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (dataType == 0xF5) {
            LogUtils.dTag("ConnectFourVM", "receive type = 0xf5");
            try {
                byte status = data[11];
                if (status == 0) {
                    keySeg = null;
                    segnum = 0;
                    // 4G devices skip 0xF6 after the key and go to 250.
                    if (currDevice != null && currDevice.deviceInfo.is4GDevice) {
                        currSend = 250;

                    } else {
                        currSend = 0xF6;
                    }
                } else {
                    segnum = 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (dataType == 0xF7) {
            currSend = 0xF8;
            LogUtils.dTag("ConnectFourVM", "receive type = 0xf7");
            queryBindResult(data);
        }
        if (dataType == 0xFD) {
            Log.d("ConnectFourVM", "guo..receive type = 0xfd");
            try {
                // For 0xFD, offset 11 holds the next action and offset 12 the status. Next value 1
                // moves to 250, 2 resets the APN segments, and any other value takes the next
                // segment number from offset 13.
                byte status = data[12];
                byte next = data[11];
                if (status == 0) {
                    if (next == 1) {
                        currSend = 250;
                    } else if (next == 2) {
                        apnSeg = null;
                        segnum = 0;
                    } else {
                        segnum = data[13];// 下一包
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void queryBindResult(byte[] result) {
        try {
            byte status = result[10];
            Log.d("ConnectFourVM", "query BindResult result=" + status);
            // Only status -1 is treated as a failure, and any other value does nothing. Offsets 11
            // and 13 hold the local and server error shorts.
            if (status != 0 && status == -1) {
                v1Session.stop();
                BleManager.stopAdvertising();
                int localErrCode = Packet.byteArrayToShort(result, 11);
                int serverErrCode = Packet.byteArrayToShort(result, 13);
                bleData = AppCommonConvertUtils.bytes2HexString(result);
                localErrorCode = localErrCode;

                // A positive server error code takes precedence over the local code and uses the
                // server-query (812) mapping path.
                if (serverErrCode > 0) {
                    failedAddFromServerApi(serverErrCode, "设备端返回的绑定服务端错误码", false);
                    return;
                }

                int uploadErrorCode = BleManager.getBleBindErrorUploadCode(localErrCode, is4G ? "4g" : "wifi");
                String uploadErrorDetail = BleManager.getBleBindErrorUploadString(localErrCode, is4G ? "4g" : "wifi");

                // Falls back to 812 when the local code has no upload mapping.
                int errCode = uploadErrorCode > 0 ? uploadErrorCode : 812;
                String pageMsg = !TextUtils.isEmpty(uploadErrorDetail) ? uploadErrorDetail : "V1绑定失败，localErrCode=" + localErrCode;
                failAndGetDeviceAddInfo(errCode, pageMsg, "ble bind fail");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] getSsid() {
        // seq advances on every call, so each SSID or key packet carries a new sequence number,
        // including resends.
        return V1BroadcastSession.wifiPacket(v1Session.getUidPrefix(), 0xF2, seq++, segnum, ssid);
    }

    private byte[] getWifiKey() {
        return V1BroadcastSession.wifiPacket(v1Session.getUidPrefix(), 0xF4, seq++, segnum, wifiKey == null ? "" : wifiKey);
    }

    /**
     * The layout is 8 bytes: type 0xF8, 0x01, then the first 6 ASCII bytes of the uid prefix. A
     * prefix shorter than 6 bytes throws, and the method returns null.
     */
    private byte[] queryBind() {
        try {
            byte[] value = new byte[8];
            value[0] = (byte) 0xf8;
            value[1] = 0x01;
            System.arraycopy(v1Session.getUidPrefix().getBytes(StandardCharsets.US_ASCII), 0, value, 2, 6);

            return value;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    private String getCountryRegionCode() {
        return AppLocationStore.regionCountryForRequest(getApplication());
    }

    private void initP4PPasswordMD5() {
        try {
            // The middle 16 hex characters (8..24) of a 32-character MD5 of the user name plus a
            // random long are used.
            passwordMD5 = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") +
                            new SecureRandom().nextLong())
                    .substring(8, 24);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If that failed, the first 16 characters of a random MD5 are used. passwordMD5 stays
        // empty when that value is 16 characters or shorter.
        if (TextUtils.isEmpty(passwordMD5)) {
            String md5 = MD5Util.generateRandomMD5();
            if (md5.length() > 16) {
                passwordMD5 = md5.substring(0, 16);
            }
        }
    }

}
