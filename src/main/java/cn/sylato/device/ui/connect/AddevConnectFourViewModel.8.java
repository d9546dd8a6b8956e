package cn.sylato.device.ui.connect;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.ErrorCodeItem;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.V1BroadcastSession;
import cn.sylato.device.ble.task.BleConnectionTimeoutWatchdog;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.FourQrP4pRetryPolicy;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest;
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceSimInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

public class AddevConnectFourViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
    private final Handler myBleHandler;
    private final Handler setInfoP4PHandler;
    private final Handler progressHandler;
    private Handler sendInfoToServerHandler;
    public boolean is4G;
    private boolean bleResetAndBind;
    public boolean isReplaceSetup;
    public boolean isAlreadyTryOldPwConnect;
    public Device currDevice;
    private DeviceRepository mRepository;
    private long bleResetGattSessionId;
    private boolean bleResetCommandSent;
    public String boxToken;
    public String addDeviceTempToken;
    public boolean isRelay4G;
    private final FourQrP4pRetryPolicy p4pRetryPolicy;
    public int uplogErrorCodeGuide;
    public String selectUidStr;
    public int gattConnectCount;
    private boolean bleResetBindFailed;
    private boolean connectionReleasedForSimSettings;
    public boolean isScanToBleAdd;
    public boolean isDevExistStartOldPwConnect;
    public Device existDevice;
    public int faceDirection;
    public String devName;
    public String deviceExistPassword;
    public LocalInfo localInfo;
    public boolean isDeviceInDevList;
    public ArrayList<ErrorCodeItem> saveErrorCodeList;
    public boolean isBle;
    public boolean isBlueOpen;
    public boolean isHasBluePermission;
    public String bleData;
    public int bleBindCount;
    public String passwordMD5;
    public boolean isGettingDevInfoOk;
    public String defaultPwd;
    public MutableLiveData<String> updataRouterCardInfoData;
    private final BleConnectionTimeoutWatchdog bleConnectionTimeout;
    private final V1BroadcastSession v1Session;
    public int setupCount;

    public void setupDevice() {
        // Country code is parsed as hexadecimal, so a value like "1A" becomes 26; a null or
        // non-hex code throws NumberFormatException before any device field is touched.
        int lbsCode = Integer.parseInt(localInfo.getCountry_code(), 16);
        // Three setup paths: reconnect with the password already stored for a listed device,
        // replacement setup with the default password, or a fresh add that fills in the full
        // device record.
        if (isDevExistStartOldPwConnect) {
            LogUtils.dTag("ConnectFourVM", "DeviceStateCallbackToUi 旧密码 能连接上");
            currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
            currDevice.deviceInfo.connect_count = 3;
            currDevice.deviceInfo.type = 1;
            currDevice.deviceInfo.viewPassword = deviceExistPassword;
        } else {
            if (isReplaceSetup) {
                currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
                currDevice.deviceInfo.connect_count = 3;
                currDevice.deviceInfo.type = 1;
                currDevice.deviceInfo.viewPassword = defaultPwd;
            } else {
                currDevice.deviceInfo.Status = getString(R.string.comm_status_online);
                currDevice.deviceInfo.online = true;
                currDevice.deviceInfo.UUID = selectUidStr;
                currDevice.deviceInfo.offline = false;
                currDevice.deviceInfo.lineing = false;
                currDevice.deviceInfo.device_connect_state = 3;
                currDevice.deviceInfo.isPublic = false;
                currDevice.deviceInfo.installmode = faceDirection;
                currDevice.deviceInfo.hardware_pkg = 19;
                currDevice.deviceInfo.viewPassword = defaultPwd;
                currDevice.deviceInfo.owner = 1;
                currDevice.deviceInfo.type = 1;
            }
        }
        // The MD5 is derived only when absent, so a value set earlier in the flow is kept.
        if (TextUtils.isEmpty(passwordMD5)) {
            initP4PPasswordMD5();
        }
        // Zero latitude or longitude falls into the else branch, so the equator reads as "S" and
        // the prime meridian as "W".
        if (localInfo.getLatitude() > 0) {
            currDevice.deviceInfo.latNs = "N";
        } else {
            currDevice.deviceInfo.latNs = "S";
        }
        if (localInfo.getLongitude() > 0) {
            currDevice.deviceInfo.lonWe = "E";
        } else {
            currDevice.deviceInfo.lonWe = "W";
        }
        String kuid = getHelper().getConfig("USER_KUID_3");
        LogUtils.dTag("ConnectFourVM", "setupDevice 配置信息 zoneid=" + localInfo.getZoneId() + ".lbsCode=" + lbsCode + ",setupCount=" + setupCount + ",kuid=" + kuid + ",使用旧pw=" + isDevExistStartOldPwConnect + ",isRelay4G=" + "" + ",boxToken=" + boxToken);
        // A relay 4G device added without BLE returns here and never reaches the GPS setup call
        // below.
        if (isRelay4G && !isBle) {
            currDevice.advancedSettings.setupRelayDevice(devName, passwordMD5, 2, (short) lbsCode, (short) localInfo.getZoneId(), "", "", boxToken, kuid);
            return;
        }
        // The stored password is passed both as plain and as hashed password here, unlike the
        // default path which sends defaultPwd with passwordMD5.
        if (isDevExistStartOldPwConnect) {
            currDevice.advancedSettings.setupDeviceGps(devName, deviceExistPassword, deviceExistPassword, faceDirection,
                    (short) lbsCode, (short) localInfo.getZoneId(), kuid, currDevice.deviceInfo.latNs, currDevice.deviceInfo.lonWe,
                    localInfo.getLatitude(), localInfo.getLongitude());
        } else {
            currDevice.advancedSettings.setupDeviceGps(devName, defaultPwd, passwordMD5, faceDirection,
                    (short) lbsCode, (short) localInfo.getZoneId(), kuid, currDevice.deviceInfo.latNs, currDevice.deviceInfo.lonWe,
                    localInfo.getLatitude(), localInfo.getLongitude());
        }
    }

    public void startConnectWithOldPassword() {
        // Runs only for a listed device the user owns with a non-empty stored password; otherwise
        // nothing changes and no reconnect is tried.
        if (isDeviceInDevList && existDevice != null && !isListedNonOwnerDevice() && currDevice != null && !TextUtils.isEmpty(deviceExistPassword)) {
            isDevExistStartOldPwConnect = true;
            isAlreadyTryOldPwConnect = true;
            // defaultPwd is replaced so later setup and retries use the stored password instead of
            // the factory one.
            defaultPwd = deviceExistPassword;
            // The client is stopped before restarting so the new session uses the stored password.
            currDevice.stopClient();
            currDevice.startClient(deviceExistPassword);
        }
    }

    public void startGattBind() {
        // Runs on a pool thread; all scheduling below goes through myBleHandler messages.
        ThreadUtil.startInPool(() -> {
            // The token is at most five characters: the first five of addDeviceTempToken when it
            // has at least five, otherwise this fixed value.
            String boxToken = "gXA2M";
            if (!TextUtils.isEmpty(addDeviceTempToken) && addDeviceTempToken.length() >= 5) {
                boxToken = addDeviceTempToken.substring(0, 5);
            }
            LogUtils.iTag("ConnectFourVM", "start Gatt Bind 4g sendDataToDevice start,token=" + boxToken + ",bleBindCount=" + bleBindCount);
            byte country_code;
            byte zoneId;
            // Both bytes are taken from the zone id, and the (byte) cast keeps only the low 8
            // bits, so zone 260 is sent as 4.
            if (localInfo != null) {
                country_code = (byte) localInfo.getZoneId();
                zoneId = (byte) localInfo.getZoneId();
            } else {
                country_code = 0x04;
                zoneId = 0x04;
            }
            byte[] content = BleGattModel.getInstance().getBindFourDevice(boxToken, country_code, zoneId);
            // Base delay before the next bind attempt (message 0), in milliseconds.
            long bleConnectRun = 3000;
            if (content != null) {
                // A failed write is retried while Bluetooth is on or fewer than four attempts have
                // been made; otherwise the bind fails with 723.
                boolean writeRet = BleGattModel.getInstance().sendDataToDevice(content);
                if (!writeRet) {
                    LogUtils.iTag("ConnectFourVM", "start Gatt Bind 4G 发送失败,btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting + ",gattConnectCount=" + gattConnectCount + ",isBlueOpen=" + isBlueOpen + ",isHasBluePermission=" + isHasBluePermission);
                    if (isBlueOpen || bleBindCount < 4) {
                        if (BleManager.isBleShouldConnectGatt()) {
                            // Message 8 fires after 1000 ms to re-establish GATT, and the next
                            // bind is pushed back 2000 ms to 5000 ms to give it time.
                            setBleMessage(8, 1000);
                            bleConnectRun += 2000;
                        } else {
                            // The 722 code is recorded only on the first two attempts to avoid
                            // repeated entries.
                            if (bleBindCount <= 1) {
                                saveErrorCodeForUpdateLog(722, "蓝牙发送失败");
                            }
                        }
                    } else {
                        bleBindFailed(723, "蓝牙权限不足", "F1");
                    }
                }
            }
            // Device info not received yet: schedule a retry shortly before the next bind attempt
            if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
                // The hasMessages check keeps a single pending info request; it fires 1500 ms
                // before the bind retry, for example at 1500 ms with the 3000 ms base or at 3500
                // ms after a reconnect.
                if (!myBleHandler.hasMessages(13)) {
                    setBleMessage(13, bleConnectRun - 1500);
                }
            }
            // Always rescheduled, so binding keeps repeating until a handler removes message 0.
            setBleMessage(0, bleConnectRun);
            if ((selectUidStr == null || selectUidStr.length() <= 6) && !isGettingDevInfoOk) {
                // Records 724 only for the first three attempts (count 0 to 2).
                if (bleBindCount <= 2) {
                    saveErrorCodeForUpdateLog(724, "蓝牙获取uid失败");
                }
            }
        });
    }

    public void startGattGetDeviceInfo() {
        // Returns only once both a UID longer than six characters and device info have arrived.
        if (selectUidStr != null && selectUidStr.length() > 6 && isGettingDevInfoOk) {
            LogUtils.iTag("ConnectFourVM", "start GattGetDeviceInfo cameraUid.length()>6 return,selectUidStr=" + selectUidStr + ",isGettingDevInfoOk=" + isGettingDevInfoOk);
            return;
        }
        // Info is requested only at GATT step 2; at other steps the call does nothing.
        if (BleManager.btGattStep == 2) {
            LogUtils.iTag("ConnectFourVM", "start GattGetDeviceInfo ");
            boolean isWifiConnect = BleGattModel.getInstance().startGetDeviceInfo(is4G);
            if (!isWifiConnect) {
                saveErrorCodeForUpdateLog(722, "");
            }
        }
    }

    public void stopAllRunningTask() {
        bleConnectionTimeout.cancel();
        cancelBleResetRetry();
        v1Session.stop();
        sendInfoToServerHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        myBleHandler.removeCallbacksAndMessages(null);
        // Scanning and advertising are stopped only for BLE devices that don't use GATT.
        if (isBle && currDevice != null && currDevice.bleType != Device.BLE_TYPE_GATT) {
            BleManager.stopScanBle();
            BleManager.stopAdvertising();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void stopConnect() {
        // Skipped once the connection was released for SIM settings so it isn't stopped a second
        // time.
        if (currDevice != null && !connectionReleasedForSimSettings) {
            currDevice.stopClient();
        }
    }

    public void stopScanBle() {
        if (mRepository != null) {
            mRepository.stopBleScan();
        }
    }

    @SuppressLint({})
    public void updateAlexaStatus() {
        final UbiaApiType_DeviceAlexaUstRequest ubiaApiType_deviceAlexaUstRequest = new UbiaApiType_DeviceAlexaUstRequest();
        ubiaApiType_deviceAlexaUstRequest.device_uid = currDevice.getUid();
        ServerApiClient.getApiService()
                .callDeviceAlexaUst(ubiaApiType_deviceAlexaUstRequest)
                .o0(Schedulers.b())
                .Y(AndroidSchedulers.a())
                .k0(ubiaApiType_deviceAlexaUstReplyData -> {
                    // A null reply calls neither addSuccess nor anything else, so the flow
                    // completes only on non-null replies or errors.
                    if (ubiaApiType_deviceAlexaUstReplyData != null) {
                        try {
                            LogUtils.dTag("ConnectFourVM", "updateAlexaStatus response:" + ubiaApiType_deviceAlexaUstReplyData.toString());
                            if (ubiaApiType_deviceAlexaUstReplyData.getCode() == 0) {
                                UbiaApiType_DeviceAlexaUstReplyData.Data response = ubiaApiType_deviceAlexaUstReplyData.getData();
                                if (response != null) {
                                    // Math.toIntExact throws if alexa_status is outside int range;
                                    // the catch below then skips addSuccess.
                                    currDevice.deviceInfo.alexaStatus = Math.toIntExact(response.alexa_status);
                                }
                            }
                            // Success is reported even when the code is non-zero; only the Alexa
                            // status is left unchanged then.
                            addSuccess(currDevice.deviceInfo.dev_func);
                        } catch (Exception e) {
                            LogUtils.eTag("ConnectFourVM", "updateAlexaStatus onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    LogUtils.eTag("ConnectFourVM", "updateAlexaStatus throwable:" + throwable.getMessage() + throwable.getCause());
                    // A network failure still completes the add, so Alexa status is optional.
                    addSuccess(currDevice.deviceInfo.dev_func);
                });
    }

    @SuppressLint({})
    public void updateDeviceCardInfo() {
        final UbiaApiType_AppUpdateDeviceRequest ubiaApiType_appUpdateRequest = new UbiaApiType_AppUpdateDeviceRequest();
        ubiaApiType_appUpdateRequest.device_uid = selectUidStr;
        ubiaApiType_appUpdateRequest.sim_info = new UbiaApiType_AppUpdateDeviceSimInfo();
        if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
            ubiaApiType_appUpdateRequest.sim_info.esim_eid = currDevice.deviceInfo.esim_eid;
        }
        if (!StringUtils.isEmpty(currDevice.deviceInfo.iccid)) {
            ubiaApiType_appUpdateRequest.sim_info.iccid = currDevice.deviceInfo.iccid;
        }
        ubiaApiType_appUpdateRequest.sim_info.sim_slot_id = currDevice.deviceInfo.sim_slot_id;
        ServerApiClient.getApiService()
                .callAppUpdateDevice(ubiaApiType_appUpdateRequest)
                .o0(Schedulers.b())
                .Y(AndroidSchedulers.a())
                .k0(ubiaApiType_appUpdateDeviceReplyData -> {
                    if (ubiaApiType_appUpdateDeviceReplyData != null) {
                        Log.d("ConnectFourVM", "updateDeviceName response:" + ubiaApiType_appUpdateDeviceReplyData.getMessage());
                        ubiaApiType_appUpdateDeviceReplyData.getCode();
                    }
                    // Observers receive null on both success and failure; it marks completion, not
                    // a result.
                    updataRouterCardInfoData.postValue(null);
                    addSuccess(currDevice.deviceInfo.dev_func);
                }, throwable -> {
                    updataRouterCardInfoData.postValue(null);
                    addSuccess(currDevice.deviceInfo.dev_func);
                    Log.d("ConnectFourVM", "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });
    }

    public void updateLog(int errType, String errDesc, String netType, String type, String errScope) {
        String deviceUid = selectUidStr;
        // Placeholder UIDs keep reports from an unknown device grouped by network type.
        if (TextUtils.isEmpty(deviceUid)) {
            if (is4G) {
                deviceUid = "4g_uid_null";
            } else {
                deviceUid = "wifi_uid_null";
            }
        }
        // ReportManager decides per UID and error type at the current time whether this report
        // goes out; if not, nothing is logged.
        if (!ReportManager.get().isCanReport(deviceUid, errType, System.currentTimeMillis())) {
            return;
        }
        String bindTypeStr;
        if (isBle) {
            bindTypeStr = "ble";
        } else {
            bindTypeStr = "scan code";
        }
        if (errDesc == null) {
            errDesc = "";
        }
        LogExtraInfo logExtraInfo = new LogExtraInfo();
        logExtraInfo.setBindType(bindTypeStr);
        logExtraInfo.setApp_version(String.format("%s%s/%s%s",
                getString(R.string.app_name),
                UbiaApplication.getVersionName(),
                "Android", Build.VERSION.RELEASE));
        if (currDevice != null && currDevice.deviceInfo != null) {
            logExtraInfo.setModelnum(currDevice.deviceInfo.modelNum);
            logExtraInfo.setDeviceType(currDevice.deviceInfo.deviceType);
            logExtraInfo.setSimStatus(currDevice.deviceInfo.net_status);
            logExtraInfo.setBleData(bleData);
        }
        logExtraInfo.setIs4GDevice(is4G);
        logExtraInfo.setUser_loginID(getHelper().getConfig("LAST_USER_NAME"));
        // HTML escaping is off so characters like '<' and '=' stay literal in the JSON.
        String extra_info = new GsonBuilder().disableHtmlEscaping().create().toJson(logExtraInfo);
        SetupUtil.updateBeanLog(new AddDevFailBean().setErrCode(errType).
                setErr_desc(errDesc).setUid(deviceUid).
                setNet_type_e(netType).setTemp_token(type).
                setExtra_info(extra_info)
                .setTrack_id(UserManager.getInstance().getAddDeviceTrackId(selectUidStr)).setErr_scope_e(errScope));
    }

    public void updateTimeoutLogArrayCode() {
        if (bleResetAndBind) {
            LogUtils.wTag("ConnectFourVM",
                    "复位绑定超时 uid=" + selectUidStr
                            + ", sessionId=" + bleResetGattSessionId
                            + ", commandQueued=" + bleResetCommandSent
                            + ", deviceReportedFailure=" + bleResetBindFailed);
        }
        // Order matters: a failure reported by the device wins over a not-reset error, which in
        // turn wins over the generic timeout.
        if (bleResetBindFailed) {
            failAndGetDeviceAddInfo(812, "蓝牙复位绑定失败", "ble failed");
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        } else if (p4pRetryPolicy.hasNotResetError() && !bleResetCommandSent) {
            doGotoFailPageAndReport(803, "设备未复位", "bind time out");
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        } else {
            // key is the numeric error code and value is the text sent as the error type.
            ErrorCodeItem errorCodeItem = getTimeoutError();
            uplogErrorCodeGuide = errorCodeItem.key;
            String errType = errorCodeItem.value;
            LogUtils.iTag("ConnectFourVM",
                    "添加超时错误码 uid=" + selectUidStr
                            + ", isBle=" + isBle
                            + ", scanToBle=" + isScanToBleAdd
                            + ", resetAndBind=" + bleResetAndBind
                            + ", errorCode=" + uplogErrorCodeGuide);
            failAndGetDeviceAddInfo(uplogErrorCodeGuide, errType, "bind time out");
            // Each branch clears the saved error codes so the next attempt starts with an empty
            // list.
            ArrayList<ErrorCodeItem> listErr = saveErrorCodeList;
            if (listErr != null) {
                listErr.clear();
            }
        }
    }

}
