/*
 * Backs an APN entry screen and sends its values to a device over Bluetooth. The APN,
 * authentication, username and password fields are checked to enable the next button and are then
 * encoded into bytes. GATT devices receive the values through BleGattModel on a timed retry loop
 * driven by myBleHandler messages. Other devices receive them as 16-byte segments in BLE
 * manufacturer advertising data, and scan results ask for another segment or report the outcome.
 * EventBus and RxBus callbacks update the shared flags and the currDevice fields. checkEndResult,
 * reached from a callback, the timeout runnable or a handler message, turns these into a result
 * code or SIM slot flag that the view observes.
 */
package cn.sylato.device.ui.apn;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.device.R;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleAPNDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.StringUtils;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonConvertUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApnInfoViewModel extends BaseAbViewModel<DeviceRepository> {

    private static final String TAG = "ApnInfoViewModel";
    private DeviceRepository mRepository;
    /**
     * Holds the RxBus subscription made in addRxBusBleSubscribe so that removeRxBusBleDialog can
     * remove it in onDestroy.
     */
    private Disposable mSubscripBleFind;
    public Device currDevice;
    /**
     * The last 0xFD scan payload acted on. Because the field is static it is shared by every
     * instance and outlives this view model, so an identical repeat of it is ignored by
     * onScanResultEvent.
     */
    public static byte[] lastApnData;
    public String fromPage;
    public String selectUidStr;
    /**
     * Index of the APN segment being advertised. It is set from byte 13 of a scan result and
     * clamped to the last segment in getApnAdvertisingData.
     */
    public int segnum = 0;
    public int seqBleV1 = 0;
    public boolean isNoAdd = false;
    public boolean isBle = false;
    public boolean is4G = false;
    public boolean isRelay = false;
    public boolean isRelay4G = false;
    public boolean isRelayCamera = false;
    public boolean isShowTimeout = false;
    public boolean isFromTimeout = false;
    public boolean isEsimCard = false;
    public boolean isNeedGotoAdd = false;
    //蓝牙2.0
    public boolean isBleSendApn = false;
    public int indexOfSim = 0;
    public boolean isStopBleBoardCast = false;
    /**
     * The BLE-encoded APN info split into 16-byte chunks by getApnSeg. It is built only while
     * null, so later field edits are not re-split until initStartTask or an apnStatus 2 report
     * clears it.
     */
    public List<byte[]> apnSeg;
    public String devPwd;
    /**
     * Form values read by the validation and encoding methods; a null value is handled as an empty
     * string.
     */
    public MutableLiveData<String> apnNameEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnAuthEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnUserNameEtContent = new MutableLiveData<>();
    public MutableLiveData<String> apnPasswordEtContent = new MutableLiveData<>();
    /**
     * Only posted for eSIM cards: checkEndResult sends true when sim_slot_id is 1 and false when
     * it is 2.
     */
    public MutableLiveData<Boolean> getDevInfoFinishData = new MutableLiveData<>();
    public ObservableBoolean nextBtnClickable = new ObservableBoolean(true);
    /**
     * Result code for the view. checkEndResult posts 1 when the state passes checkDeviceStateOk, 2
     * when the APN was accepted but the state did not pass, and 0 in other cases. Failure reports
     * in onScanResultEvent and onBleAPNDataEvent also post 0.
     */
    public MutableLiveData<Integer> showResultDialogMsgData = new MutableLiveData<>();
    boolean formInitialized;

    /**
     * Set when a send had to wait for a GATT reconnect. onBleGattStateEvent clears these flags and
     * performs the queued send when connect state 2 arrives.
     */
    public boolean isWaitForSendApnInfo = false;
    public boolean isWaitForSendSleep = false;

    /**
     * Set once the device accepts the APN. The next connect event then stops reconnect polling and
     * requests device info, moving the wait over to isApnOkWaitForDevInfo.
     */
    public boolean isApnOkWaitForConnect = false;
    public boolean isApnOkWaitForDevInfo = false;
    /**
     * Message codes for myBleHandler. setBleMessage keeps at most one pending message of each
     * code.
     */
    private final int BLE_HANDLER_SET_APN_INFO = 1;
    private final int BLE_HANDLER_CONNECTING = 2;

    private final int BLE_HANDLER_WAIT_CHECK_RESULT = 3;

    /**
     * Counts setApnInfToDeviceBle2 runs since initStartTask; it caps the retry loop at 18
     * reschedules for eSIM cards and 7 otherwise.
     */
    public int bleSendCount = 0;
    public boolean isBleApnSendOk = false;
    public boolean isBleApnOkAndNetOk = false;
    public String apnInput = "";
    public String userInput = "";
    public String passwdInput = "";
    /**
     * Upper bound on reconnect attempts made by the BLE_HANDLER_CONNECTING polling, tracked in
     * gattConnectCount.
     */
    public final int MAX_BLE_CONNECT_COUNT = 20;
    public int gattConnectCount = 0;
    /**
     * Runs mTimeoutRunnable on the main looper; releaseHandlerBleTimeout removes everything queued
     * on it.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Multiplied by 1000 for postDelayed, so 90 arms a 90000 ms timeout before checkEndResult is
     * forced.
     */
    public final int TIMEOUT_SECOND_ESIM = 90;
    public final int TIMEOUT_SECOND_ADD = 90;
    public boolean isBlueOpen = true;
    public boolean isHasBluePermission = true;

    /**
     * Set once a send has started. The RxBus device handler finishes the wait only while this is
     * true and clears it first, so a later device event cannot call checkEndResult a second time.
     */
    public boolean isWaitForBleBcastOk = false;

    // 输入框内容变化时刷新下一步按钮状态
    public BindingCommand<String> onApnChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Each field change re-evaluates whether the next button is clickable.
            checkApnAndEnableNextBtn();
        }
    });
    public BindingCommand<String> onUserChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            checkApnAndEnableNextBtn();
        }
    });
    public BindingCommand<String> onPwdChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            checkApnAndEnableNextBtn();
        }
    });

    //初始化数据
    public ApnInfoViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        // Kept as the concrete repository type so onScanResultEvent can call stopBleScanAdvert.
        mRepository = repository;
    }

    /**
     * Chooses currDevice in this order. If isBle is set, it uses the shared BLE device. Otherwise
     * it uses the configured device when that device's UID contains selectUidStr. Failing both, it
     * builds a new Device, passing the UID only when it is longer than 6 characters. isRelay4G is
     * set from deviceType 101 only on the first two paths.
     */
    public void initExtraData() {
        if (isBle && BleManager.currDevice != null) {
            currDevice = BleManager.currDevice;
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
            currDevice = AddevConfig.get().currDevice;
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);
        } else {
            if (selectUidStr != null && selectUidStr.length() > 6) {
                currDevice = new Device(getApplication(), selectUidStr, "admin");
            } else {
                currDevice = new Device(getApplication());
            }
        }
        initStartTask();
    }

    /**
     * Resets counters, wait flags, queued handler work, the timeout and the segment list, so each
     * run starts again from segment 0 with no stale retries.
     */
    public void initStartTask() {
        bleSendCount = 0;
        gattConnectCount = 0;
        isWaitForSendApnInfo = false;
        isWaitForSendSleep = false;
        isApnOkWaitForConnect = false;
        isApnOkWaitForDevInfo = false;
        isBleApnSendOk = false;
        isStopBleBoardCast = false;
        isBleApnOkAndNetOk = false;
        // Runs first so that no retry or timeout queued by an earlier run fires against the reset
        // flags.
        releaseHandlerBleTimeout();
        if (apnSeg != null) {
            apnSeg.clear();
        }
        apnSeg = null;
        segnum = 0;
        isWaitForBleBcastOk = false;
    }


    /**
     * Advertises the payload for the current segnum. Calling it again after segnum changes
     * replaces the advertised segment.
     */
    private void setApnBleBroadcast() {
        byte[] apnAdvertisingData = getApnAdvertisingData();
        LogUtils.iTag(TAG, "setApnBleBroadcast =" + AppCommonConvertUtils.bytes2HexString(apnAdvertisingData) + ",length=" + apnAdvertisingData.length + ",segnum=" + segnum);
        BleAdvertisingModel.getInstance().startAdvertisingManufacturerData(apnAdvertisingData);
    }

    /**
     * Builds the manufacturer payload: byte 0 is 0xFC, byte 1 is 0x01, bytes 2–7 are the UID
     * prefix, byte 8 is 0x78, byte 9 is the total encoded length and byte 10 is segnum. Data
     * starts at byte 11. Info of 16 bytes or less goes whole in 11+n bytes; for example, 10 bytes
     * give a 21-byte payload. Longer info sends one 16-byte segment in a fixed 27-byte array.
     */
    public byte[] getApnAdvertisingData() {
        // The prefix is taken from the first six characters of selectUidStr when it is not yet
        // known. The arraycopy below reads exactly six bytes, so the prefix must encode to at
        // least six bytes.
        if (BleManager.currUidPrefix == null) {
            if (selectUidStr.length() > 6) {
                BleManager.currUidPrefix = selectUidStr.substring(0, 6);
            } else {
                BleManager.currUidPrefix = selectUidStr;
            }
        }
        byte apnInfoBytes[] = getEditTextApnInfo(true);
        LogUtils.iTag(TAG, "apnInfoBytes length=" + apnInfoBytes.length);
        byte[] exData;
        if (apnInfoBytes.length > 16) {
            exData = new byte[27];
            getApnSeg(apnInfoBytes);
            if (apnSeg != null && apnSeg.size() > 0) {

                // Clamps a segment index that the device requested past the end, so the last
                // segment is sent instead.
                if (segnum + 1 > apnSeg.size()) {
                    segnum = apnSeg.size() - 1;
                }
                byte[] apnSegInfoBytes = apnSeg.get(segnum);
                // Each segment is exactly 16 bytes, which fills bytes 11 to 26 of the 27-byte
                // array.
                System.arraycopy(apnSegInfoBytes, 0, exData, 11, apnSegInfoBytes.length);
                LogUtils.iTag(TAG, "apnSeg=" + AppCommonConvertUtils.bytes2HexString(apnSegInfoBytes) + ",length=" + apnSegInfoBytes.length + ",segnum=" + segnum + ",seqBleV1=" + seqBleV1);
            }
        } else {
            exData = new byte[apnInfoBytes.length + 11];
            System.arraycopy(apnInfoBytes, 0, exData, 11, apnInfoBytes.length);
        }
        exData[0] = (byte) 0xFC;
        exData[1] = 0x01;
        byte[] prefix_bytes = BleManager.currUidPrefix.getBytes();
        System.arraycopy(prefix_bytes, 0, exData, 2, 6);
        exData[8] = 0x78;
        // The total length of all segments, cast to a byte, lets the receiver tell how many
        // segments to expect. For example, 40 bytes of info put 40 here in each of the three
        // segments.
        exData[9] = (byte) apnInfoBytes.length;
        exData[10] = (byte) segnum;
        return exData;
    }

    /**
     * Reads the four form values and removes the localized no-auth label from the auth value. That
     * choice is therefore encoded as empty auth text, and a null auth becomes an empty string.
     */
    private byte[] getEditTextApnInfo(boolean isForBle) {
        String apnName = apnNameEtContent.getValue();
        String signal = apnAuthEtContent.getValue();
        String userName = apnUserNameEtContent.getValue();
        String password = apnPasswordEtContent.getValue();

        // 处理无鉴权标准
        String displaySignal = signal;
        if (displaySignal != null) {
            String noAuthStandStr = getString(R.string.add_none);
            if (displaySignal.contains(noAuthStandStr)) {
                try {
                    displaySignal = displaySignal.replace(noAuthStandStr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(displaySignal == null) {
            displaySignal = "";
        }
        return getApnInfo(isForBle, apnName, displaySignal, userName, password);
    }

    /**
     * Encodes the APN in one of two forms. Without a username and password, the BLE form is the
     * decimal byte count followed by the name: "cmnet" gives "5cmnet" and an empty name gives "0".
     * The text form is "apn:" plus the name. In this case the auth value is dropped. Strings are
     * converted with the platform default charset.
     */
    public byte[] getApnInfo(boolean isForBle, String apnName, String signal, String userName, String password) {
        // The password is logged as *** when present and as-is only when it is null or empty.
        LogUtils.iTag(TAG, "-------------getApnInfo apn=" + apnName + ",passwd=" + (TextUtils.isEmpty(password) ? password : "***") + ",auth=" + signal + ",user=" + userName + ",isForBle=" + isForBle);
        if (apnName == null) {
            apnName = "";
        }
        if (signal == null) {
            signal = "";
        }
        if (userName == null) {
            userName = "";
        }
        if (password == null) {
            password = "";
        }

        try {

            if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(password)) {
                if (StringUtils.isEmpty(apnName)){
                    return isForBle?"0".getBytes():"apn:".getBytes();
                }
                return isForBle?(apnName.getBytes().length + apnName).getBytes():("apn:" + apnName).getBytes();
            } else {
                StringBuilder path = new StringBuilder();
                if (isForBle) {
                    // With credentials, the BLE form stores apn, user, password and auth in that
                    // order, each after a one-byte length. For example, apn "ab", user "u", no
                    // password and auth "PAP" give 2,a,b,1,u,0,3,P,A,P, 10 bytes in all. A field
                    // over 255 bytes would not fit its length byte.
                    byte[] data = new byte[1 + apnName.getBytes().length + 1 + userName.getBytes().length + 1 + password.getBytes().length + 1 + signal.getBytes().length];
                    data[0] = (byte)apnName.getBytes().length;
                    System.arraycopy(apnName.getBytes(), 0, data, 1, apnName.getBytes().length);
                    data[1 + apnName.getBytes().length] = (byte)userName.getBytes().length;
                    System.arraycopy(userName.getBytes(), 0, data, 1 + apnName.getBytes().length + 1, userName.getBytes().length);
                    data[1 + apnName.getBytes().length + 1 + userName.getBytes().length] = (byte)password.getBytes().length;
                    System.arraycopy(password.getBytes(), 0, data, 1 + apnName.getBytes().length + 1 + userName.getBytes().length + 1, password.getBytes().length);
                    data[1 + apnName.getBytes().length + 1 + userName.getBytes().length + 1 + password.getBytes().length] = (byte)signal.getBytes().length;
                    System.arraycopy(signal.getBytes(), 0, data, 1 + apnName.getBytes().length + 1 + userName.getBytes().length + 1 + password.getBytes().length + 1, signal.getBytes().length);
                    return data;
                } else {
                    // The non-BLE form is comma-separated text such as
                    // "apn:x,auth:PAP,user:u,passwd:p", with no escaping of commas inside the
                    // values.
                    return path.append("apn:").append(apnName).append(",").append("auth:").append(signal).append(",").append("user:").append(userName).append(",").append("passwd:").append(password).toString().getBytes();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and returns the same bytes as an empty APN.
        return isForBle?"0".getBytes():"apn:".getBytes();
    }

    /**
     * Splits the info into 16-byte chunks using ceiling division. For example, 40 bytes give
     * (40+15)/16 = 3 chunks holding 16, 16 and 8 bytes, and the last chunk is zero-padded to 16.
     * Nothing happens while apnSeg is already set.
     */
    public void getApnSeg(byte[] apnInfoBytes) {
        if (apnInfoBytes != null && apnSeg == null) {
            apnSeg = new ArrayList<>();
            int count = (apnInfoBytes.length + 15) / 16;
            for (int i = 0; i < count; i++) {
                byte[] exData = new byte[16];
                int length = apnInfoBytes.length - i * 16;
                if (length > 16) {
                    length = 16;
                }

                System.arraycopy(apnInfoBytes, i * 16, exData, 0, length);
                apnSeg.add(exData);
            }
        }
    }

    public void addRxBusBleSubscribe() {

        // Handles device events on the main thread. Null devices and bind_status 1 are ignored. A
        // device matches when selectUidStr is null or contains its UID. Its state fields are
        // copied into currDevice.
        mSubscripBleFind = RxBus.getDefault().toObservable(BleDialogEventBus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bleDialogEventBus -> {
            Device device = bleDialogEventBus.getDevice();
            if (device == null || device.deviceInfo.bind_status == 1) {
                return;
            }
            if (selectUidStr == null || selectUidStr.contains(device.getUid())) {
                // Stops before currDevice is touched while the screen is not running.
                if (!isActivityRunning) {
                    return;
                }
                currDevice.deviceInfo.net_status = device.deviceInfo.net_status;
                currDevice.deviceInfo.bind_status = device.deviceInfo.bind_status;
                currDevice.deviceInfo.error_state = device.deviceInfo.error_state;
                currDevice.deviceInfo.sim_error_code = device.deviceInfo.sim_error_code;
                currDevice.deviceInfo.sim_index = device.deviceInfo.sim_index;
                boolean isStateOk = checkDeviceStateOk(device.deviceInfo.net_status);
                LogUtils.iTag(TAG, "BleDialogEventBus，isStateOk =" + isStateOk + ",isNeedGotoAdd=" + isNeedGotoAdd + ",isEsimCard=" + isEsimCard + ",isWaitForBleBcastOk=" + isWaitForBleBcastOk + ",isBle=" + isBle);
                // Ends the wait only for an add or eSIM flow over BLE that is still waiting, and
                // only when the reported net_status passes checkDeviceStateOk.
                if ((isNeedGotoAdd || isEsimCard) && isWaitForBleBcastOk && isBle && isStateOk) {
                    isWaitForBleBcastOk = false;
                    checkEndResult();
                }
            }
        });
        RxSubscriptions.add(mSubscripBleFind);
    }

    public void removeRxBusBleDialog() {
        /* 移除蓝牙连接设备Rx订阅 */
        RxSubscriptions.remove(mSubscripBleFind);
    }


    /**
     * Starts delivery only when there is a UID, BLE mode and a currDevice. It first arms the 90 s
     * timeout. A GATT device that is not fully connected is reconnected, and the send is queued
     * for the connect event; that path returns before isWaitForBleBcastOk is set. A connected GATT
     * device starts the retry loop after 3000 ms. Other devices start advertising and scanning.
     */
    public void checkSetApnInfToDevice() {

        LogUtils.dTag(TAG, "set ApnInfToDevice  btGattStep：" + BleManager.btGattStep + ",uid=" + selectUidStr + ",isBle=" + isBle);
        if (!TextUtils.isEmpty(selectUidStr)) {
            if (isBle && currDevice != null) {
                if (isNeedGotoAdd && isBleSendApn) {
                    timeoutHandler.postDelayed(mTimeoutRunnable, 1000 * TIMEOUT_SECOND_ESIM);
                } else {
                    timeoutHandler.postDelayed(mTimeoutRunnable, 1000 * TIMEOUT_SECOND_ESIM);
                }

                if (currDevice.bleType == Device.BLE_TYPE_GATT) {
                    if (BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK || BleManager.bleConnecting) {
                        isWaitForSendApnInfo = true;
                        BleManager.connectGattDevice(selectUidStr);
                        return;
                    }
                    setBleMessage(BLE_HANDLER_SET_APN_INFO,3000L);
                } else {
                    // Advertising carries the segment and scanning gets the device's reply, which
                    // arrives in onScanResultEvent.
                    setApnBleBroadcast();
                    BleManager.startScanBle();
                }

                isWaitForBleBcastOk = true;
            }
        }
    }

    /**
     * When the link is usable, it sends the no-sleep command after 500 ms. Otherwise it queues
     * that command for the next connect event and clears isWaitForSendApnInfo, so that event sends
     * only the no-sleep command.
     */
    public void checkSetDeviceNoSleepConnect() {
        LogUtils.dTag(TAG, "set DeviceNoSleep  ,selectUidStr=" + selectUidStr + ",isBle=" + isBle);
        if (!TextUtils.isEmpty(selectUidStr) && isBle) {
            // Only a fully connected link (step 2, no connect in progress) counts as usable here.
            // Any other link is reconnected, with the sleep command queued for the connect event.
            if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK && !BleManager.bleConnecting) {
                myBleHandler.postDelayed(() -> BleGattModel.getInstance().setDeviceNoSleep(), 500);
            } else {
                LogUtils.dTag(TAG, " checkSetDeviceNoSleepConnect  ,需要重连，btGattStep=" + BleManager.btGattStep);
                isWaitForSendSleep = true;
                isWaitForSendApnInfo = false;
                BleManager.connectGattDevice(selectUidStr);
            }
        }
    }

    /**
     * Fires when the timeout from checkSetApnInfToDevice runs out, giving a result even if no
     * device event arrived.
     */
    private Runnable mTimeoutRunnable = this::checkEndResult;

    /**
     * Clears all queued handler work and stops the BLE link or advertising before deciding, so no
     * retry or timeout fires after a result is posted. eSIM cards report the slot flag, or 0 when
     * the slot is neither 1 nor 2. Other devices post 1 or 2 only in the add flow, and 0
     * otherwise.
     */
    public void checkEndResult() {

        releaseHandlerBleTimeout();
        releaseBleAdvert(false);

        if (isEsimCard) {
            if (currDevice != null) {
                if (currDevice.deviceInfo.sim_slot_id == 1) {
                    getDevInfoFinishData.postValue(true);
                    return;
                } else if (currDevice.deviceInfo.sim_slot_id == 2) {
                    getDevInfoFinishData.postValue(false);
                    return;
                }
            }
            showResultDialogMsgData.postValue(0);
        } else {
            if (currDevice != null) {
                if (isNeedGotoAdd) {
                    boolean isStateOk = checkDeviceStateOk(currDevice.deviceInfo.net_status);
                    LogUtils.dTag(TAG, "checkEndResult ,isNeedGotoAdd isStateOk：" + isStateOk + ",status:" + currDevice.deviceInfo.net_status);
                    if (isStateOk) {
                        showResultDialogMsgData.postValue(1);
                        return;
                    } else {
                        // The APN reached the device but the network state did not pass, which is
                        // told apart from a plain failure by code 2.
                        if (isBleApnSendOk) {
                            showResultDialogMsgData.postValue(2);
                            return;
                        }
                    }
                }
            }
            showResultDialogMsgData.postValue(0);
        }
    }

    /**
     * Accepts the status values 0, 2, 3, 4 and 12; every other value fails.
     */
    private boolean checkDeviceStateOk(int status) {
        return status == 3 || status == 12 || status == 0 || status == 2 || status == 4;
    }

    /**
     * Removing with a null token drops every message and posted runnable on both handlers. That
     * includes the delayed no-sleep and device-info requests.
     */
    public void releaseHandlerBleTimeout() {
        myBleHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A GATT device has its connection released. Other devices get a BLE reset by the first six
     * characters of their UID, and a null UID returns before scanning is touched. In the add flow,
     * scanning is stopped if the advertising settings report it running.
     */
    public void releaseBleAdvert(boolean isReset) {
        if (currDevice != null && isBle) {
            if (currDevice.bleType == Device.BLE_TYPE_GATT) {
                BleManager.releaseGattDev();
            } else {
                String uid = currDevice.getUid();
                if (uid == null) {
                    return;
                }
                BleManager.bleReset(uid.length() > 6 ? currDevice.getUid().substring(0, 6) : uid);
            }
            if (isNeedGotoAdd && BleAdvertisingModel.getInstance().getBleAvertisingSettings().isScan()) {
                BleManager.stopScanBle();
            }
        }
    }

    /**
     * The button is also clickable when the PAP or CHAP username tip applies, even though
     * checkApnInfo rejects that form.
     */
    public void checkApnAndEnableNextBtn() {
        boolean isAuthRequired = shouldShowUsernameRequiredTip();
        boolean isFormReadyToSubmit = checkApnInfo();

        nextBtnClickable.set(isFormReadyToSubmit || isAuthRequired);
    }

    /**
     * True only when an APN is present, the username is empty and the auth value is exactly "PAP"
     * or "CHAP".
     */
    public boolean shouldShowUsernameRequiredTip() {
        String apn = this.apnNameEtContent.getValue();
        String auth = this.apnAuthEtContent.getValue();
        String user = this.apnUserNameEtContent.getValue();

        return !StringUtils.isEmpty(apn) && StringUtils.isEmpty(user)
                && ("PAP".equals(auth) || "CHAP".equals(auth));
    }

    /**
     * Validation rules. With an APN and no auth, a password without a username is rejected. With
     * an APN and any auth value, a username is required. Without an APN, every other field must be
     * empty. For example, apn "x", auth "PAP" and user "" fails, while apn "" with all fields
     * empty passes.
     */
    public boolean checkApnInfo() {
        String apn = apnNameEtContent.getValue();
        String auth = apnAuthEtContent.getValue();
        String user = apnUserNameEtContent.getValue();
        String pwd = apnPasswordEtContent.getValue();
        boolean isApnEmpty = StringUtils.isEmpty(apn);
        boolean isUserNameEmpty = StringUtils.isEmpty(user);
        boolean isPasswordEmpty = StringUtils.isEmpty(pwd);
        boolean isAuthEmpty = StringUtils.isEmpty(auth);
        if (!isApnEmpty) {
            if (isAuthEmpty) {
                // 不鉴权：只有密码而没有用户名时不合法
                if (isUserNameEmpty && !isPasswordEmpty) {
                    return false;
                }
            } else { // authEmpty is false: 需要鉴权
                if (StringUtils.isEmpty(user)) {
                    return  false;
                }
            }
            return true; // apn不空，且用户名密码满足条件
        } else {
            // apn为空：所有字段都必须为空
            if (!(isUserNameEmpty && isPasswordEmpty && isAuthEmpty)){
                return false;
            }
            return true;
        }
    }

    /**
     * 蓝牙 2.0 数据传输逻辑
     */
    public void setApnInfToDeviceBle2() {
        // Runs once per BLE_HANDLER_SET_APN_INFO message and skips sending while the link is down.
        // For an eSIM card it sends the APN with flag 1 until it is accepted, then asks for device
        // info on later runs. In the add flow it sends the APN with flag 0 until it is accepted.
        LogUtils.dTag(TAG, "set ApnInfToDevice ble 2.0  btGattStep：" + BleManager.btGattStep + ",bleSendCount=" + bleSendCount + ",isBleApnSendOk=" + isBleApnSendOk + ",isApnOkWaitForDevInfo=" + isApnOkWaitForDevInfo + ",isEsimCard=" + isEsimCard + ",isGotoAdd=" + isNeedGotoAdd);
        if (BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK || BleManager.bleConnecting) {
            // 未连接好时本次不发送，等待下一轮重试
        } else {
            if (isEsimCard) {
                if (!isBleApnSendOk) {
                    BleGattModel.getInstance().startSetAPNInfo(apnInput, userInput, passwdInput, 1);
                } else {
                    BleGattModel.getInstance().startGetDeviceInfo(true);
                }
            } else if (isNeedGotoAdd && isBleSendApn) {
                if (!isBleApnSendOk) {
                    BleGattModel.getInstance().startSetAPNInfo(apnInput, userInput, passwdInput, 0);
                }
            }
        }
        // Counting happens whether or not anything was sent. eSIM cards retry every 5 s for up to
        // 19 runs after initStartTask, and other devices every 3 s for up to 8 runs.
        bleSendCount++;
        if (isEsimCard) {
            if (bleSendCount <= 18) {
                setBleMessage(BLE_HANDLER_SET_APN_INFO,5000L);
            }
        } else {
            if (bleSendCount <= 7) {
                setBleMessage(BLE_HANDLER_SET_APN_INFO,3000L);
            }
        }
    }

    /**
     * Dispatches the three message codes. Each case does nothing once the screen stops running,
     * and no case reschedules itself in that state.
     */
    private final Handler myBleHandler = new Handler(msg -> {
        switch (msg.what) {
            case BLE_HANDLER_SET_APN_INFO:
                if (!isActivityRunning) {
                    return false;
                }
                setApnInfToDeviceBle2();
                break;
            case BLE_HANDLER_CONNECTING:
                if (!isActivityRunning) {
                    return false;
                }

                // Reconnect polling applies only to eSIM GATT devices that are disconnected at
                // step GATT_STEP_N with no connect in progress. It allows at most
                // MAX_BLE_CONNECT_COUNT attempts.
                if (isBle && currDevice != null && selectUidStr != null && currDevice.bleType == Device.BLE_TYPE_GATT) {
                    if (isEsimCard) {
                        int btGattStep = BleManager.btGattStep;
                        if (btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
                            if (gattConnectCount < MAX_BLE_CONNECT_COUNT) {
                                BleManager.connectGattDevice(selectUidStr);
                                gattConnectCount++;
                            }
                        }
                    }
                }

                // Reschedules every 5 s even after the attempts run out, until a connect event or
                // releaseHandlerBleTimeout removes it.
                setBleMessage(BLE_HANDLER_CONNECTING,5000L);
                break;
            case BLE_HANDLER_WAIT_CHECK_RESULT:
                if (!isActivityRunning) {
                    return false;
                }
                if (currDevice != null) {
                    LogUtils.iTag(TAG, " 检测切卡结果 sim_slot_id: " + currDevice.deviceInfo.sim_slot_id + ",isApnOkWaitForDevInfo=" + isApnOkWaitForDevInfo + ",sim_error_code=" + currDevice.deviceInfo.sim_error_code);
                }

                // Clears the device-info wait before the result is decided, so checkEndResult
                // reads the slot id stored by onGetDeviceInfoEvent.
                if (isApnOkWaitForDevInfo) {
                    isApnOkWaitForDevInfo = false;
                }
                checkEndResult();
                break;
        }
        return false;
    });

    /**
     * 移除已排队的同类消息后重新发送；延时为0时立即发送。
     * @param waitHandleType 消息类型
     * @param delaySec 延时时间（毫秒）
     */
    public void setBleMessage(int waitHandleType, long delaySec) {
        // Removing any pending message of the same code restarts its delay, so repeated calls
        // leave one message at the latest delay.
        if (myBleHandler.hasMessages(waitHandleType)) {
            myBleHandler.removeMessages(waitHandleType);
        }
        if (delaySec == 0) {
            myBleHandler.sendEmptyMessage(waitHandleType);
        } else {
            myBleHandler.sendEmptyMessageDelayed(waitHandleType, delaySec);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(final BleGattStateEvent bleGattStateEvent) {
        if (!isActivityRunning || !isBle) {
            return;
        }
        LogUtils.dTag(TAG, "ble连接返回 onBleGattStateEvent : " + bleGattStateEvent.toString() + ",isWaitForSendSleep=" + isWaitForSendSleep + ",isWaitForSendApnInfo=" + isWaitForSendApnInfo);
        int connectState = bleGattStateEvent.getGattConnectState();
        if (connectState < 0) {
            return;
        }

        if (connectState == 2) {
            boolean wasWaitForSendSleep = isWaitForSendSleep;
            if (wasWaitForSendSleep) {
                isWaitForSendSleep = false;
                // Sends the queued no-sleep command after 200 ms.
                myBleHandler.postDelayed(() -> BleGattModel.getInstance().setDeviceNoSleep(), 200);
            }

            if (isWaitForSendApnInfo) {
                isWaitForSendApnInfo = false;
                // When a no-sleep command was also queued, the APN send waits 500 ms instead of
                // 200 so it follows that command.
                setBleMessage(BLE_HANDLER_SET_APN_INFO, wasWaitForSendSleep ? 500 : 200);
            }

            // After the APN was accepted, this connection is used to read device info 500 ms
            // later, and reconnect polling is stopped because it is no longer needed.
            if (isApnOkWaitForConnect) {
                if (myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
                    myBleHandler.removeMessages(BLE_HANDLER_CONNECTING);
                }
                isApnOkWaitForConnect = false;
                isApnOkWaitForDevInfo = true;
                myBleHandler.postDelayed(() -> BleGattModel.getInstance().startGetDeviceInfo(true), 500);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent bleDeviceInfoDataEvent) {
        if (!isActivityRunning) {
            return;
        }
        if (bleDeviceInfoDataEvent == null || bleDeviceInfoDataEvent.getUid() == null) {
            return;
        }

        LogUtils.iTag(TAG, "on GetDeviceInfoEvent  得到完整uid: " + bleDeviceInfoDataEvent.getUid() + ",event=" + bleDeviceInfoDataEvent);

        if (currDevice != null) {
            currDevice.deviceInfo.sim_slot_id = (bleDeviceInfoDataEvent.sim_index == 1) ? 2 : 1;
            currDevice.deviceInfo.sim_error_code = bleDeviceInfoDataEvent.sim_error_code;

            if (bleDeviceInfoDataEvent.iccid != null) {
                currDevice.deviceInfo.iccid = bleDeviceInfoDataEvent.iccid;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleDeviceStateEvent(final BleDeviceStateEvent bleDeviceStateEvent) {
        if (!isActivityRunning) {
            return;
        }
        int status = bleDeviceStateEvent.getStatus();

        if (status == 102) {
            LogUtils.eTag(TAG, " BleDeviceStateEvent : BLE_SCAN_FAIL_REGISTER  ");
            return;
        }

        if (bleDeviceStateEvent.getUid() != null && bleDeviceStateEvent.uid.contains(selectUidStr)) {
            boolean isStateOk = checkDeviceStateOk(status);
            LogUtils.dTag(TAG, " BleDeviceStateEvent :   isBleSendApn=" + isBleSendApn + ",isRelay4G=" + isRelay4G + ",uid=" + bleDeviceStateEvent.uid + ",work_status=" + bleDeviceStateEvent.work_status + ",isStateOk=" + isStateOk);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(final BleResultEvent event) {
        if (!isActivityRunning || !isBle) {
            LogUtils.iTag(TAG, "onScanResultEvent || !BleUtil.isBle return ");
            return;
        }
        if (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT) {
            final int callbackType = event.getCallbackType();
            byte[] bytes = event.getResult();
            if (253 == callbackType) {
                String cur = AppCommonConvertUtils.bytes2HexString(bytes);
                //对比数据是否相同
                if (lastApnData == null || !cur.equals(AppCommonConvertUtils.bytes2HexString(lastApnData))) {

                    lastApnData = bytes;
                    int status = bytes[12];
                    int apnStatus = bytes[11];
                    LogUtils.iTag(TAG, "onScanResultEvent type = 0xfd,status=" + status + ",apnStatus=" + apnStatus);
                    // Status 0 ends advertising and scanning. apnStatus 1 marks the APN as sent
                    // and, in the add flow, starts reconnect polling. apnStatus 2 resets the
                    // device, drops the segments and posts 0.
                    if (status == 0) {
                        if (mRepository != null) {
                            mRepository.stopBleScanAdvert();
                        }

                        if (apnStatus == 1) {
                            isBleApnSendOk = true;
                            if (isNeedGotoAdd && isBleSendApn) {
                                if (!myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
                                    setBleMessage(BLE_HANDLER_CONNECTING,5000L);
                                }
                            }
                        } else if (apnStatus == 2) {
                            BleManager.bleReset(BleManager.currUidPrefix);
                            apnSeg = null;
                            segnum = 0;
                            showResultDialogMsgData.postValue(0);
                        }
                    } else {
                        // Java bytes are signed, so a segment byte above 127 reads negative and is
                        // reset to 0. For example, 0x85 reads as -123 and restarts from the first
                        // segment.
                        segnum = bytes[13];
                        if (segnum < 0) {
                            segnum = 0;
                        }
                        LogUtils.iTag(TAG, "onScanResultEvent 再次发送，segnum=" + segnum);
                        setApnBleBroadcast();
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initStartTask();
        if (isBle && currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT && (isEsimCard || isBleSendApn)) {
            checkSetDeviceNoSleepConnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Dropping queued handler work on stop means no retry, reconnect or timeout runs while the
        // screen is hidden.
        super.onStop();
        releaseHandlerBleTimeout();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, with the matching unregister in onDestroy, keeps the @Subscribe
        // methods receiving events for the whole lifetime of the view model.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription so device events no longer update currDevice after
        // destruction.
        removeRxBusBleDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addRxBusBleSubscribe();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleAPNDataEvent(final BleAPNDataEvent bleAPNDataEvent) {
        if (!isActivityRunning || !isBle) {
            return;
        }

        LogUtils.dTag(TAG, "on Ble APNDataEvent : " + bleAPNDataEvent.toString() + ",isWaitForSendSleep=" + isWaitForSendSleep + ",isWaitForSendApnInfo=" + isWaitForSendApnInfo);

        int type = bleAPNDataEvent.getConfigStatus();
        if (type == 1) {
            isBleApnSendOk = true;
            isApnOkWaitForConnect = true;
            isApnOkWaitForDevInfo = true;
            // 4G切卡 和 Gotoadd的，特殊
            if (isNeedGotoAdd && isBleSendApn) {
                if (myBleHandler.hasMessages(BLE_HANDLER_SET_APN_INFO)) {
                    myBleHandler.removeMessages(BLE_HANDLER_SET_APN_INFO);
                }
                if (!myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
                    setBleMessage(BLE_HANDLER_CONNECTING,5000L);
                }
            } else if (isEsimCard) {
                if (!myBleHandler.hasMessages(BLE_HANDLER_SET_APN_INFO)) {
                    setBleMessage(BLE_HANDLER_SET_APN_INFO,4000L);
                }
                setBleMessage(BLE_HANDLER_CONNECTING,5000L);
            }
        } else if (type == 2) {
            showResultDialogMsgData.postValue(0);
        }
    }
}
