/*
 * Drives the sending of a Wi-Fi SSID and password to a device over a Bluetooth GATT link, and
 * reports progress and outcome through LiveData fields. onStart calls startCheckConnectBle, which
 * schedules a connect or a no-sleep command, and registers for EventBus. GATT state events then
 * schedule the no-sleep command and, when isWaitForSendSSID is set, a repeating credential send,
 * all as messages on myBleHandler. startTaskBleSend arms a 30-second timeout and enables reconnect
 * attempts. A BleSendWifiEvent or the timeout ends the run through stopBleAndTask and posts to
 * SendWifiInfoResultData, and startCheckConnectBle does nothing while currDevice is null, so
 * initExtraData or a caller must set it before onStart.
 */
package cn.sylato.device.ui.config;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.device.bean.WifiToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleSendWifiEvent;
import cn.sylato.util.WifiAdmin;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineWifiPasswordViewModel extends BaseAbViewModel<DeviceRepository> {
    /**
     * The hex identity hash is appended so log lines from separate instances can be told apart.
     */
    private final String TAG = "OfflineWifiPwVM@" + Integer.toHexString(this.hashCode());
    public final int FRAGMENT_INPUT = 1;
    public final int FRAGMENT_CHECK = 2;

    public MutableLiveData<Boolean> formatQrcodeDialogData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    public MutableLiveData<InfoForAddBean> mInfoForAddBean = new MutableLiveData<>();
    public MutableLiveData<WifiToken> mWifiToken = new MutableLiveData<>();

    public MutableLiveData<Boolean> gotoWifiDeviceData = new MutableLiveData<>();

    /**
     * Outcome of a send run: 0 when the device's reply has status other than 1 and cmdStatus 0,
     * and 1 for any other reply or when the timeout fires.
     */
    public MutableLiveData<Integer> SendWifiInfoResultData = new MutableLiveData<>();


    public WifiAdmin wifiAdmin;
    public String selectUidStr;
    public Device currDevice;
    public LocalInfo localInfo;


    public String titleIM = "";


    public String deviceShapeId;

    public long deviceShapeId_Long = 0;
    public String devName;

    public int scanDevType = -1;

    public DeviceImageBean imageAppearance;//图形化数据
    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData<>();


    public boolean isWifiClose = false;

    public boolean is4G = false;//是否4g设备
    public boolean isBle = true;
    boolean extraDataInitialized;
    public int curFragmentMode = FRAGMENT_INPUT;

    public boolean needReflashSSID = false;
    public int currWifi5GMode = 0;  //选择连的 2G 还是 5G

    /**
     * Holds the pending GATT steps keyed by the BLE_HANDLER_* codes; it is built with only a
     * callback, so it runs on the looper of the thread that constructs this view model.
     */
    private final Handler myBleHandler;
    private DeviceRepository mRepository;
    public int searchType = 0;
    public int reTryCount = 3;

    public final static int BLE_HANDLER_BINDING = 0;
    public final static int BLE_HANDLER_CONNECTING = 8;
    public final static int BLE_HANDLER_GET_LIST = 12;
    public final static int BLE_HANDLER_SET_WIFI_PW = 14;
    public final static int BLE_HANDLER_SET_SLEEP = 15;


    /**
     * Set here only to BLE_STEP_IN_SET_PW and logged with each GATT state event.
     */
    public int bleStepFlag = 0;

    public final static int BLE_STEP_INIT = 0;
    public final static int BLE_STEP_CONNECTTING = 1;
    public final static int BLE_STEP_FINISH_CONNECT = 2;

    public final static int BLE_STEP_IN_GET_LIST = 3;
    public final static int BLE_STEP_IN_SET_PW = 4;
    public final static int BLE_STEP_FINISH_SET_PW = 5;


    public final long GATT_CONNECT_TIME3000 = 3000;//启动 gatt 耗时
    public final long GATT_CONNECT_TIME2000 = 2000;//启动 gatt 耗时
    public final long GATT_CONNECT_TIME1000 = 1000;//启动 gatt 耗时
    public final long GATT_CONNECT_TIME500 = 500;//设置休眠启动 gatt 耗时

    public int MAX_SET_GATT_COUNT = 3;
    /**
     * Counts reconnects scheduled by checkReconnectBleGatt; reset to 0 by startCheckConnectBle and
     * startTaskBleSend, so each run gets at most MAX_SET_GATT_COUNT reconnects.
     */
    public int connectGattCount = 0;
    public String inputPassword = "", inputSsid = "";
    public boolean isWaitForSendSSID = false;//作为开始蓝牙发送的标识

    public MutableLiveData<Boolean> connectGattFinishData = new MutableLiveData<>();
    /**
     * Counts calls of startGattSetWifiPw in the current run and caps its self-rescheduling.
     */
    public int bleSendCount = 0;
    public boolean isWaitForSendSleep = false;//连接成功后需要设置不休眠的标识
    /**
     * Reconnect attempts happen only while this is true, that is between startTaskBleSend and
     * stopBleAndTask.
     */
    public boolean isStartedSendAndWaitConnect = false;//作为开始startTaskBleSend 和timeoutHandler 监听


    public final int TIMEOUT_SECOND = 30;
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires TIMEOUT_SECOND seconds after startTaskBleSend unless stopBleAndTask removed it first,
     * and reports the run as failed.
     */
    private Runnable mTimeoutRunnable = () -> {
        checkEndResult();
    };


    public void checkEndResult() {
        // Clearing the handlers first keeps any pending resend or reconnect from running after the
        // result is posted.
        stopBleAndTask();
        SendWifiInfoResultData.postValue(1);
    }

    /**
     * Created lazily with the application context on first use.
     */
    public WifiAdmin getWifiAdmin() {
        if (wifiAdmin == null) {
            wifiAdmin = new WifiAdmin(this.getApplication());
        }
        return wifiAdmin;
    }

    public OfflineWifiPasswordViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;


        myBleHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case BLE_HANDLER_CONNECTING:
                        // A connect that comes due after the screen stopped or the mode left BLE
                        // is dropped.
                        if (isActivityRunning && isBle && selectUidStr != null) {
                            BleManager.connectGattDevice(selectUidStr);
                        }

                        break;

                    case BLE_HANDLER_SET_WIFI_PW:
                        if (inputSsid != null && inputPassword != null) {
                            startGattSetWifiPw(inputSsid, inputPassword);
                        }

                        break;

                    case BLE_HANDLER_SET_SLEEP://设置设备不休眠
                        // Returning false here only skips the command; the handler ignores the
                        // return value's meaning for further processing.
                        if (!isActivityRunning)
                            return false;
                        setDeviceNoSleep();
                        break;

                }
                return false;
            }
        });
    }




    /**
     * 重新连接 gatt 设备
     */

    private void checkReconnectBleGatt() {

        // Outside a started send run, a dropped link is not retried.
        if (isStartedSendAndWaitConnect) {
            if (!myBleHandler.hasMessages(BLE_HANDLER_CONNECTING) && connectGattCount < MAX_SET_GATT_COUNT) {
                LogUtils.dTag(TAG, "on reconnectBleGatt connectGattCount : " + connectGattCount);
                connectGattCount++;
                // The old GATT connection is released before the delayed reconnect 3000 ms later.
                BleManager.releaseGattDev();
                myBleHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME3000);
            } else {
                // Reached when the budget is used up or a connect is already pending; with
                // connectGattCount at 1 or more the run stops and observers get false.
                if (connectGattCount >= 1) {
                    LogUtils.dTag(TAG, "on reconnectBleGatt finish failed : " + connectGattCount);
                    stopBleAndTask();
                    connectGattFinishData.postValue(false);
                }
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Any pending message with the same code is dropped first, so each step has at most one
     * pending instance; a time of 0 posts it at once.
     */
    public void setBleMessage(int msgBleCode, long time) {
        if (myBleHandler.hasMessages(msgBleCode)) {
            myBleHandler.removeMessages(msgBleCode);
        }
        if (time == 0)
            myBleHandler.sendEmptyMessage(msgBleCode);
        else
            myBleHandler.sendEmptyMessageDelayed(msgBleCode, time);
    }


    @Override
    public void onStart() {
        super.onStart();
        startCheckConnectBle();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Stopping and releasing GATT here means a new run after onStart must reconnect from
        // scratch.
        stopBleAndTask();
        BleManager.releaseGattDev();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    public void initExtraData() {

        isWifiClose = false;
        needReflashSSID = false;


        isWaitForSendSSID = false;
        isWaitForSendSleep = false;

        curFragmentMode = FRAGMENT_INPUT;


        // In BLE mode the device already chosen by BleManager wins, and its UID fills selectUidStr
        // only when none was given.
        if (isBle && BleManager.currDevice != null) {
            currDevice = BleManager.currDevice;
            if (TextUtils.isEmpty(selectUidStr))
                selectUidStr = BleManager.currDevice.getUid();

        } else {

            // Otherwise the device held by AddevConfig is reused only when its UID contains the
            // selected UID, for example "ABC123456" contains "123456".
            boolean isExistDev = AddevConfig.get().currDevice != null && !TextUtils.isEmpty(selectUidStr)
                    && AddevConfig.get().currDevice.getUid() != null
                    && AddevConfig.get().currDevice.getUid().contains(selectUidStr);
            if (isExistDev) {
                currDevice = AddevConfig.get().currDevice;
            } else {
                // A fresh Device is built from the UID with user "admin" only when the UID is
                // longer than 6 characters.
                if (selectUidStr != null && selectUidStr.length() > 6) {
                    currDevice = new Device(this.getApplication(), selectUidStr, "admin");
                } else {
                    currDevice = new Device(this.getApplication());
                }

            }
        }


        //有些设置需要 viewPassword
        Device devMA = DeviceManagerment.getDevice(selectUidStr);
        // The view password from a device already registered under this UID is copied, since
        // startGattSetWifiPw sends it with the credentials.
        if (devMA != null) {
            currDevice.deviceInfo.viewPassword = devMA.deviceInfo.viewPassword;
        }

        LogUtils.dTag(TAG, "initExtraData ,isble：" + isBle + ",uid:" + selectUidStr + ", is4G=" + is4G + ",currWifiMode=" + currWifi5GMode);

    }


    /**
     * Runs on a background thread, hence postValue and messages to myBleHandler instead of direct
     * work.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent tEvent) {
        if (!isActivityRunning) return;
        if (!isBle) return;
        int gattConnectState = tEvent.getGattConnectState();

        LogUtils.iTag(TAG, "on StatusEvent Gatt : " + tEvent.toString() + ",curFragmentMode=" + curFragmentMode + ",bleStepFlag=" + bleStepFlag);

        if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {

            // The credential send waits 1000 ms after the link comes up, and setBleMessage keeps
            // repeated connect events from stacking sends.
            if (isWaitForSendSSID) {
                setBleMessage(BLE_HANDLER_SET_WIFI_PW, GATT_CONNECT_TIME1000);
            }

            // The no-sleep request is one-shot per connect, so the flag is cleared before
            // scheduling it.
            if (isWaitForSendSleep) {
                isWaitForSendSleep = false;
                setBleMessage(BLE_HANDLER_SET_SLEEP, GATT_CONNECT_TIME500);
            }

            connectGattFinishData.postValue(true);
        }  else  if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {// 连接断开或失败时尝试重连

            // A reconnect is tried only when BleManager reports no GATT step in progress.
            if (BleManager.btGattStep == BleManager.GATT_STEP_N) {
                checkReconnectBleGatt();
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleSendWifiEvent(BleSendWifiEvent tEvent) {
        if (!isActivityRunning) return;
        if (tEvent == null) return;
        if (!isBle) return;

        LogUtils.iTag(TAG, "on onBleSendWifiEvent Gatt : " + tEvent.toString());

        // Any reply ends the run; the data posted is 0 only for the success combination.
        if (tEvent.status != 1 && tEvent.cmdStatus == 0) {// CMD_OK=0
            SendWifiInfoResultData.postValue(0);
        } else {
            SendWifiInfoResultData.postValue(1);
        }
        stopBleAndTask();
    }


    /**
     * 开始蓝牙连接设备
     */
    public void startCheckConnectBle() {
        if (!isBle) {
            return;
        }


        LogUtils.dTag(TAG, "startCheckConnectBle  ===========");
        bleSendCount = 0;
        connectGattCount = 0;
        isStartedSendAndWaitConnect = false;

        if (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT) {
            return;
        }

        //开始连接
        if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting && !myBleHandler.hasMessages(BLE_HANDLER_CONNECTING)) {
            // Reached only when the link is idle and no connect is queued; the no-sleep command is
            // deferred until the connect event arrives.
            isWaitForSendSleep = true;
            setBleMessage(BLE_HANDLER_CONNECTING, GATT_CONNECT_TIME500);
            return;
        }


        //关闭休眠
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {//SUCCESS

            // Already connected, so the no-sleep command goes out after 500 ms and no later
            // connect event needs to repeat it.
            setBleMessage(BLE_HANDLER_SET_SLEEP, GATT_CONNECT_TIME500);
            isWaitForSendSleep = false;
            return;
        }
        // A connect is already under way, so onBleGattStateEvent sends the no-sleep command once
        // it succeeds.
        isWaitForSendSleep = true;
        // 需要等待连接成功后再关闭休眠
    }

    public void startGattSetWifiPw(String inputSsid, String inputPassword) {

        bleStepFlag = BLE_STEP_IN_SET_PW;
        // When the link is down, the method only retries after 3000 ms; after a real send it waits
        // 7000 ms for the device's reply.
        long waiteMillis = GATT_CONNECT_TIME3000;
        if (BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK) {
            LogUtils.eTag(TAG, "startGattSetWifiPw 连接失败 return");
        } else {
            LogUtils.dTag(TAG, "startGattSetWifiPw 蓝牙发送wifi和密码,ssid="+inputSsid);
            waiteMillis = 7000;
            BleGattModel model = BleGattModel.getInstance();
            boolean isSendSuccess = model.sendRepairWifiPassword(currDevice.deviceInfo.viewPassword, inputSsid, inputPassword);
            if (!isSendSuccess) {
                LogUtils.eTag(TAG, "startGattSetWifiPw 发送失败");
            }
        }


        // Starting from bleSendCount 0, calls 1 to 15 each reschedule and call 16 does not, so a
        // run makes at most 16 calls; a reply or timeout cancels the chain sooner.
        if (++bleSendCount <= 15) {//限制重发次数
            setBleMessage(BLE_HANDLER_SET_WIFI_PW, waiteMillis);
        }


    }

    /**
     * 设置设备不休眠
     */
    public void setDeviceNoSleep() {
        if (!TextUtils.isEmpty(selectUidStr) && isBle) {
            // The command is sent only over a connected GATT link of a GATT-type device; otherwise
            // it is skipped without retry.
            if (currDevice != null && currDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                BleGattModel model = BleGattModel.getInstance();
                model.setDeviceNoSleep();
            }
        } else {
            LogUtils.dTag(TAG, "setApnInfoEsim  return,selectUidStr=" + selectUidStr + ",isBle=" + isBle);
        }

    }

    //停止蓝牙消息和超时检测
    public void stopBleAndTask() {
        // Passing null clears every pending message and runnable on both handlers, which ends the
        // resend chain, queued reconnects and the timeout.
        myBleHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        isStartedSendAndWaitConnect = false;
        LogUtils.dTag(TAG, "stopBleAndTask  ===========");
    }


    public void startTaskBleSend() {
        bleSendCount = 0;
        connectGattCount = 0;
        isStartedSendAndWaitConnect = true;
        // Only one timeout is armed per call; calling again without stopBleAndTask leaves the
        // earlier one pending as well.
        timeoutHandler.postDelayed(mTimeoutRunnable, TIMEOUT_SECOND * 1000);

    }

}
