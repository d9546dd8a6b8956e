/*
 * Backs the relay add-device type-selection step: it requests a temporary add-device token from
 * the server and runs a Bluetooth GATT exchange to read the selected device's state. getTempToken2
 * builds the request from localInfo and devName, retries through retryGetToken on code 10002, and
 * publishes results or prompts through its LiveData fields while reporting each outcome to
 * ReportAliUtil. For Bluetooth relay entries, onStart, onResume and EventBus events queue messages
 * on myBleHandler, which connects GATT and asks BleGattModel for device info. The reply returns as
 * a BleDeviceInfoDataEvent whose ble_sq value is posted to getBleDeviceInfoData. EventBus
 * registration is paired with onCreate and onDestroy.
 */
package cn.sylato.device.ui.relay;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.R;
import cn.sylato.device.bean.WifiToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddevRelaySellectTypeViewModel extends BaseAbViewModel<DeviceRepository> {

    private final String TAG = "RelaySellectTypeVM";

    public MutableLiveData<Boolean> formatQrcodeDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    /**
     * Carries the ble_sq value from a device-info event that matches selectUidStr.
     */
    public MutableLiveData<Integer> getBleDeviceInfoData = new MutableLiveData<>();

    public MutableLiveData<InfoForAddBean> mInfoForAddBean = new MutableLiveData<>();
    /**
     * Posted after a successful token request, bundling the caller's SSID, password and security
     * type with the temp token, request id and zone id.
     */
    public MutableLiveData<WifiToken> mWifiToken = new MutableLiveData<>();

    public MutableLiveData<Boolean> gotoWifiDeviceData = new MutableLiveData<>();

    /**
     * Must be set before getTempToken2 is called, since its id, latitude and longitude feed the
     * request.
     */
    public LocalInfo localInfo;
    public String addDeviceTempToken;
    public String addDeviceRequestId;
    public String devName;

    /**
     * Remaining attempts for code 10002: starting at 3, the first two failures retry (leaving 2,
     * then 1), and the third reaches 0, which resets it to 3 and shows the failure message, so one
     * run makes three requests in total.
     */
    public int reTryCount = 3;

    public String titleIM = "";
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData = new MutableLiveData<>();

    public WifiAdmin wifiAdmin;
    public int searchType = 0;

    public boolean is4G = false;
    public boolean isBle = false;
    public boolean isRelay = false;//判断这个入口是否是中继这个入口
    public boolean isRelayCamera = false;

    public String selectUidStr;
    //wifi断连标记
    public boolean needReflashSSID = false;
    public boolean isHasGotoSystemWifiPage = false;

    //蓝牙 handler 消息类型
    public static final int BLE_HANDLER_CONNECTING = 8;


    public static final int BLE_HANDLER_GET_DEV_INFO = 13;

    /**
     * Last ble_sq value received; onStart resets it to 0.
     */
    public int bleConnectLineState = 0;
    public boolean isHasBlePermission = false;
    public volatile boolean isWaitForNext = false;
    private DeviceRepository mRepository;

    public AddevRelaySellectTypeViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;
    }

    public void getTempToken2(String ssid, String password, int securityType) {
        UbiaApiType_DeviceAddTokenRequest request = new UbiaApiType_DeviceAddTokenRequest();
        request.family_id = localInfo.getId();
        // A latitude or longitude of exactly 0 is treated as unset and left out of the request.
        if (localInfo.getLatitude() != 0) {
            request.latitude = String.valueOf(localInfo.getLatitude());
        }
        if (localInfo.getLongitude() != 0) {
            request.longitude = String.valueOf(localInfo.getLongitude());
        }
        request.notice = !UbiaAppUtils.isUcon();
        request.name = devName;
        // The time-zone offset is sent in seconds, and daylight saving as 1 or 0.
        request.time_diff = UbiaUtil.getTimeZoneDiffSec();//传入与零时区的秒数
        request.summer_time = UbiaUtil.isDaylightTime() ? 1 : 0;

        // The progress dialog opened here is dismissed on every response and error path.
        showDialog();
        // The request runs on the IO scheduler and both handlers run on the main thread; a null
        // response only dismisses the dialog.
        ServerApiClient.getApiService().callDeviceAddToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (null != response) {
                        try {
                            LogUtils.dTag(TAG, "getLocalTempToken response=" + response.toString());
                            int code = response.getCode();
                            if (code == 0) {
                                UbiaApiType_DeviceAddTokenReplyData.Data data = response.getData();
                                // Code 0 counts as success only with a non-empty temp_token;
                                // otherwise it is reported as an invalid response and the user
                                // sees no message.
                                if (data != null && !TextUtils.isEmpty(data.temp_token)) {
                                    // 上报token请求成功
                                    ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", true, true, data.request_id, "", 0, "", "wired");

                                    WifiToken token = new WifiToken(ssid, password, securityType)
                                            .setTempToken(data.temp_token)
                                            .setRequestId(data.request_id)
                                            .setZoneId(data.zone_id);
                                    mWifiToken.postValue(token);
                                } else {
                                    // 上报token请求失败
                                    ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, data == null ? "" : data.request_id, "invalid_response", 0, "", "wired");
                                }
                            } else if (code == 10004) {
                                // 上报token请求失败
                                ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "api_error", code, response.getMsg(), "wired");

                                // Code 10004 raises the login-timeout prompt instead of a message.
                                loginTimeoutDialogData.postValue(true);
                            } else if (code == 10002) {
                                // Failure is reported only on the last attempt: on the third
                                // consecutive 10002 reTryCount is still 1 here, so it reports
                                // before retryGetToken gives up.
                                if (reTryCount <= 1) {
                                    ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "api_error", code, response.getMsg(), "wired");
                                }
                                retryGetToken(ssid, password, securityType);
                            } else if (code == 30012) {
                                ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "api_error", code, response.getMsg(), "wired");
                                getHelper().showMessage(getString(R.string.add_device_setup_family_err), 3);
                            } else {
                                ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "api_error", code, response.getMsg(), "wired");
                                getHelper().showMessage(getString(R.string.add_device_gettoken_fail), 3);
                            }
                        } catch (Exception e) {
                            // Exceptions while handling the response are logged and reported, with
                            // no message to the user and no retry.
                            LogUtils.eTag(TAG, "getLocalTempToken onSuccess but Exception:" + e.getMessage() + e.getCause());
                            // 上报token请求失败
                            ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "invalid_response", 0, e.getMessage(), "wired");
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    // A transport error dismisses the dialog and reports, but neither retries nor
                    // shows a message.
                    LogUtils.eTag(TAG, "getLocalTempToken throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissDialog();
                    // 上报token请求失败
                    ReportAliUtil.getInstance().reportTokenRequest("relay_network_select", "relay_wired", false, false, "", "api_error", 0, throwable.getMessage(), "wired");
                });
    }

    /**
     * The counter is decremented before it is checked, so from 3 the retries happen at 2 and 1;
     * reaching 0 restores 3 for the next attempt and shows the failure message instead of
     * requesting again.
     */
    public void retryGetToken(String ssid, String password, int securityType) {
        reTryCount--;
        if (reTryCount == 0) {
            reTryCount = 3;
            dismissDialog();
            getHelper().showMessage(R.string.add_device_gettoken_fail, 3);
        } else {
            getTempToken2(ssid, password, securityType);
        }
    }

    /**
     * Created with only a callback, the handler runs on the looper of the thread that constructs
     * the view model, so GATT requests are issued there rather than on the EventBus thread.
     */
    private final Handler myBleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isActivityRunning) {

                    }
                    break;
                case BLE_HANDLER_CONNECTING:
                    // A connect request is dropped once the page is no longer running.
                    if (!isActivityRunning) {
                        return false;
                    }
                    //蓝牙请求连接
                    LogUtils.iTag(TAG, "connectGattDevice isBle:" + isBle + "，isHasBlePermission=" + isHasBlePermission);
                    // GATT connects only in the Bluetooth flow with permission, but device info is
                    // requested either way.
                    if (isBle && isHasBlePermission) {
                        //如果不是蓝牙配网,不用连接GATT
                        BleManager.connectGattDevice(selectUidStr);
                    }
                    //请求获取设备信息或状态
                    startGattGetDeviceInfo();
                    break;
                case BLE_HANDLER_GET_DEV_INFO:
                    //请求获取设备信息或状态
                    startGattGetDeviceInfo();
                    break;
            }

            return false;
        }
    });

    /**
     * Any pending message of the same type is removed first, so repeated calls collapse into one
     * using the latest delay; a delay of 0 sends at once.
     */
    public void setBleMessage(int msgWhat, long delayMillis) {
        if (this.myBleHandler.hasMessages(msgWhat)) {
            this.myBleHandler.removeMessages(msgWhat);
        }

        if (delayMillis == 0) {
            this.myBleHandler.sendEmptyMessage(msgWhat);
        } else {
            this.myBleHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bluetooth relay entries that are not relay cameras and already have a GATT link request
        // device info again 200 ms after resuming.
        if (this.isBle && this.isRelay && !this.isRelayCamera) {
            /** 监听蓝牙连接状态并发起状态的请求 */
            LogUtils.iTag(TAG, "onResume btGattStep=" + BleManager.btGattStep);
            if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                setBleMessage(BLE_HANDLER_GET_DEV_INFO, 200);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        bleConnectLineState = 0;
        if (isBle && isRelay && !isRelayCamera) {//蓝牙且是中继才初始化
            /** 监听蓝牙连接状态并发起状态的请求 */
            LogUtils.iTag(TAG, "onStart btGattStep=" + BleManager.btGattStep);
            // With no link and no attempt in progress, it connects at once if the last release was
            // more than 3 s ago and otherwise waits 1 s; a release 5 s ago gives delay 0, one 2 s
            // ago gives 1000 ms, and a releaseLastTime of 0 also waits 1 s.
            if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
                if (BleManager.releaseLastTime > 0 && (System.currentTimeMillis() - BleManager.releaseLastTime) > 3 * 1000) {
                    setBleMessage(BLE_HANDLER_CONNECTING, 0);
                } else {
                    setBleMessage(BLE_HANDLER_CONNECTING, 1000);
                }
            } else if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                //请求获取设备信息或状态
                setBleMessage(BLE_HANDLER_GET_DEV_INFO, 200);
            }
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }


    public WifiAdmin getWifiAdmin() {
        // Created on first use and reused afterwards.
        if (null == wifiAdmin) {
            wifiAdmin = new WifiAdmin(getApplication());
        }
        return wifiAdmin;
    }

    /**
     * 蓝牙Gatt连接信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        // Delivered on a background thread, it only queues a handler message, so the info request
        // still runs on the handler's thread 100 ms later.
        if (!isActivityRunning) {
            return;
        }
        if (isBle) {
            LogUtils.dTag(TAG, "onStatusEvent : " + event.toString());
            int currentState = event.getGattConnectState();
            if (currentState == 2) {//连接上之后开始发送指令 获取数据
                //发送获取设备信息指令
                setBleMessage(BLE_HANDLER_GET_DEV_INFO, 100);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        if (!isActivityRunning) {
            return;
        }
        //不是这个设备发的就过滤掉
        if (event == null || event.getUid() == null || !event.getUid().contains(selectUidStr)) {
            return;
        }
        LogUtils.iTag(TAG, "on GetDeviceInfoEvent  得到设备信息: " + event.toString());
        bleConnectLineState = event.ble_sq;
        // postValue is used, so observers receive the value on the main thread.
        getBleDeviceInfoData.postValue(bleConnectLineState);
    }


    public void startGattGetDeviceInfo() {
        // Without a selected uid no request is sent; is4G is passed to BleGattModel with the
        // request.
        if (selectUidStr == null) {
            return;
        }
        LogUtils.iTag(TAG, "开始GATT获取设备信息 ");
        BleGattModel.getInstance().startGetDeviceInfo(is4G);
    }
}
