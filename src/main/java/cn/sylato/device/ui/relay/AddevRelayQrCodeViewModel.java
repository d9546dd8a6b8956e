/*
 * Drives adding a camera to a relay router and registering it on the server, with the camera
 * reached over BLE or known only by UID. onStart shows a QR payload for the router, starts the
 * router client and arms a timeout. Router status, login and IO-control replies come through
 * RxBus, and BLE and GATT events come through EventBus; both lead to setCameraToRouter once the
 * full camera UID is known. Four Handlers hold the retry loops, and stopAllRunningTask clears them
 * together. A lazily built AddDeviceConnectTracker records one final outcome, and most callbacks
 * return early once it has a result. onCreate must run before onStart.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.device.R;
import cn.sylato.device.bean.TempLocalToken;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AddDeviceConnectTracker;
import cn.sylato.device.util.RelayDeviceListLoader;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleGattBindEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;
import cn.sylato.mv.data.busevent.BleSendRouterUidEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.utils.ReportManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.MD5Util;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.SettingUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.http.ServerApiClient;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialReplyData;
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import voice.encoder.VoicePlayer;

/**
 * The IRegisterUBIAListener callbacks are empty here; the router events this class acts on arrive
 * through the RxBus subscriptions set up in registerRxBus.
 */
public class AddevRelayQrCodeViewModel extends BaseAbViewModel<DeviceRepository> implements IRegisterUBIAListener {
    private final String TAG = "RelayQrCodeModel";


    /**
     * Holds only the subscription from the latest getDeviceService call, which onDestroy disposes;
     * the other Rx calls in this class are not tracked here.
     */
    public Disposable disposable;

    public MutableLiveData<Boolean> showTimeOutDialogData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginTimeoutDialogData = new MutableLiveData<>();
    /**
     * Carries message codes to the observing page through postValue, so it can be fed from any
     * thread; the codes posted are HANDLER_REMOVE_MSG, ADD_HANDLER_ADD_SERVER and
     * HANDLER_NET_AB_CHECK.
     */
    public MutableLiveData<Message> uiHandlerData = new MutableLiveData<>();


    public volatile int messageCode = 0;
    /**
     * Message codes only need to be unique per Handler. addRequestRetryHandler uses 1 and 2,
     * setInfoP4PHandler uses 0, 6, 8 and 14, and myBleHandler uses 0, 5, 8, 13 and 16. Equal
     * values such as HANDLER_REMOVE_MSG and BLE_HANDLER_BINDING (both 0) therefore do not collide.
     */
    public static final int ADD_HANDLER_REQURY = 1;
    public static final int ADD_HANDLER_ADD_SERVER = 2;
    public static final int HANDLER_REMOVE_MSG = 0;
    public static final int HANDLER_SET_DEV_INFO = 0;
    public static final int HANDLER_PAIRE_INFORM = 2;
    public static final int HANDLER_INVALID_FML_ADDR = 4;//invalid family id

    public static final int HANDLER_FAIL_BIND = 5;
    public static final int HANDLER_GET_GATT_BIND = 5;//检测绑定结果
    public static final int HANDLER_NET_AB_CHECK = 6;
    public static final int P4P_HANDLER_RECONNECT = 6;
    public static final int HANDLER_SERVER_IS_AB = 7;
    public static final int BLE_HANDLER_BINDING = 0;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int P4P_HANDLER_GET_TOKEN = 8;
    public static final int HANDLER_GOTO_MAIN = 9;

    public static final int HANDLER_DIALOG_APP_NO_SUPPORT = 11;
    public static final int HANDLER_BLE_GET_DEV_INFO = 13;
    public static final int P4P_HANDLER_GET_CAMERA_LIST = 14;
    public static final int HANDLER_BLE_SEND_UID = 16;

    /**
     * Polls the add-device state and submits the device to the server
     */
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case ADD_HANDLER_REQURY:
                    queryAddDevice();//查询添加状态
                    break;
                case ADD_HANDLER_ADD_SERVER:
                    // Stamps the generated password on the router before submission;
                    // addDeviceToServerV2 sends the same passwordMD5 as login_pwd.
                    if (currRouter != null && currRouter.deviceInfo != null) {
                        currRouter.deviceInfo.viewPassword = passwordMD5;
                    }
                    addDeviceToServer();
                    break;
            }
            return false;
        }
    };
    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the view
     * model. queryAddDevice reschedules ADD_HANDLER_REQURY on it every 5 s while the server
     * reports the add as pending.
     */
    public Handler addRequestRetryHandler = new Handler(callback);

    /**
     * Delays in milliseconds for BLE steps. 3000 is used for bind checks, info re-polls, UID
     * resends and the first GATT reconnects. 2000 follows a GATT connection. 1000 is used for
     * short-UID re-polls and the default first info request, and a tenth of it (100 ms) delays the
     * BLE start in onStart.
     */
    public final long GATT_CONNECT_TIME3000 = 3000;
    public final long GATT_CONNECT_TIME2000 = 2000;
    public final long GATT_CONNECT_TIME1000 = 1000;

    public MutableLiveData<String> gotoFailInfoPageData = new MutableLiveData<>();
    public MutableLiveData<String> showMsgTipData = new MutableLiveData<>();
    public MutableLiveData<String> showCongratulationsData = new MutableLiveData<>();
    public MutableLiveData<String> createQRImageUrlData = new MutableLiveData<>();
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();
    public MutableLiveData<String> showErrorMsgDialogData = new MutableLiveData<>();
    public MutableLiveData<String> showBleTipData = new MutableLiveData<>();

    /**
     * Copied from each queryAddDevice reply that carries data.
     */
    public int alexa_is_bound;
    public int alexa_service;
    public String titleIM = "";
    public MutableLiveData<ResultImGroupsItem> imGroupLiveData = new MutableLiveData<>();

    /**
     * The QR payload is "relay:" plus this value. The BLE router-UID command requires it to be
     * exactly 20 characters, and getRouterFromLocalList matches it with contains.
     */
    public String routerUid = "";
    public String devName;
    public String wifiKey;
    public String ssidName;

    public MutableLiveData<TempLocalToken> mTempTokenData = new MutableLiveData<>();
    /**
     * An empty value means there is no temp token, and that emptiness is passed to the tracker
     * with every result. startGattBind uses its first five characters when it has at least five.
     */
    public String addDeviceTempToken = "";
    public Handler timeoutHandler;
    /**
     * Seconds before mTimeoutRunnable fires; 300 gives 300000 ms. setupTimeout sets it to 0, and
     * queryAddDevice treats a value below 90 as a cue for a network check instead of re-polling.
     */
    public int timeOut = 300;
    private AddDeviceConnectTracker connectTracker;
    public int bellCount;
    /**
     * Kept as one instance so onStop can remove exactly the runnable that onStart posted on
     * timeoutHandler.
     */
    private Runnable mTimeoutRunnable = () -> setupTimeout();


    public final long REQUEST_TIMEOUT_COUNT_TIME = 5 * 1000L;
    public boolean isConnected;
    public String cameraUid = "";
    public VoicePlayer player;
    /**
     * Supplies the hex country code, zone id, family id and coordinates for setup and server
     * requests. addDeviceToServer, addDeviceToServerDelay and setupRelayDevice read it without a
     * null check.
     */
    public LocalInfo localInfo;
    private String country;

    private int familyId;
    /**
     * reConnect restarts the router client while this is at most 2, so three restarts happen
     * before the failure dialog.
     */
    public int retryCount = 0;

    public final int MAX_RETRY_CONNECT_P4P = 2;
    /**
     * Counts setupDevice sends on setInfoP4PHandler. The cap of MAX_SETUP_COUNT allows at most 10
     * sends 2 s apart, about 20 s, before the loop stops on its own. initDelayRunningTask and
     * initConnectData reset it.
     */
    public int setupCount = 0;
    public final int MAX_SETUP_COUNT = 10;
    public boolean isLineConnectNoWifi;
    public boolean isReplaceSetup;
    public DeviceInfo mDevInfo;
    public boolean isAddSuccess;
    public int faceDirection = -1;
    /**
     * Runs router-side steps on the constructing thread's looper: repeated setupDevice, the
     * token-based server add, delayed reconnects and camera-list polling.
     */
    private Handler setInfoP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case HANDLER_REMOVE_MSG:
                    // The message being handled has already left the queue, so hasMessages is
                    // false unless another copy was queued. That guard keeps a single 2 s chain,
                    // and setupCount ends it after MAX_SETUP_COUNT sends.
                    if (setupCount < MAX_SETUP_COUNT && !setInfoP4PHandler.hasMessages(HANDLER_REMOVE_MSG)) {
                        setupDevice();
                        setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_REMOVE_MSG, 2000);
                        setupCount++;
                    }
                    break;
                case P4P_HANDLER_GET_TOKEN:
                    // Needs currRouter and its deviceInfo, since modelNum is read here. The
                    // reply's zj_token then drives setupRelayDevice.
                    addDeviceToServerDelay(cameraUid, devName, country,
                            passwordMD5, String.valueOf(currRouter.deviceInfo.modelNum));
                    break;
                case HANDLER_NET_AB_CHECK:
                    reConnect();
                    break;
                case P4P_HANDLER_GET_CAMERA_LIST:
                    getRouterCameraLists();
                    break;
            }
            return false;
        }
    });

    public boolean isOnGettingSocket = false;
    /**
     * initConnectData copies defaultPwdA into defaultPwd, which is given to the new Device objects
     * built for the camera, the router and the cameras listed by IO type 35.
     */
    public final String defaultPwdA = "admin";
    public final String defaultPwdB = "iotCam31";
    public boolean isBle = false;
    public boolean is4G = false;
    /**
     * Caps for BLE retries. BLE_HANDLER_BINDING reruns startGattBind while bleBindCount is below
     * 12, and BLE_HANDLER_CONNECTING calls connectGattDevice while gattConnectCount is below 12.
     * mStartBleScanRunnable resets both counts to 0.
     */
    public final int MAX_BLE_BIND_COUNT = 12;
    public int bleBindCount = 0;
    public final int MAX_BLE_CONNECT_COUNT = 12;
    public int gattConnectCount = 0;
    public int scanDevType = -1;
    public String scanQrTips = "";

    public boolean isRelayCamera = false;
    public boolean isRelay = false;
    /**
     * Static, so every instance shares it and it outlives this view model. initConnectData,
     * connectRelayRouter and loadMyCameraListFromWebServer reassign it, and most router calls in
     * this class assume it is set.
     */
    public static Device currRouter;
    public List<Device> relayDeviceList = new ArrayList<>();
    /**
     * Set by the login callback and cleared by failure states. setCameraToRouter schedules a
     * reconnect check only while it is false.
     */
    public boolean hasFinishLoginP4P = false;
    /**
     * Becomes true once the camera acknowledges the router UID over BLE. After that, a GATT
     * failure no longer triggers a reconnect as long as the camera UID is complete.
     */
    public boolean hasBleFinishSendUid = false;
    public List<Device> cameraDeviceList = new ArrayList<>();
    /**
     * True after a BLE device-info event supplied the full camera UID. onBleGattStateEvent uses it
     * to choose between requesting info and sending the router UID.
     */
    public boolean isFinishGetUid = false;
    public DeviceDB deviceDB;
    /**
     * Runs the BLE step machine. setBleMessage keeps at most one pending message per code, and an
     * acknowledged router UID clears the whole queue.
     */
    private final Handler myBleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case BLE_HANDLER_BINDING:
                    // A bind attempt runs only while the page is active, no result exists and the
                    // add uses BLE, and at most 12 times in total, counted by bleBindCount.
                    if (isActivityRunning && !connectTracker().hasResult() && isBle) {
                        if (bleBindCount < MAX_BLE_BIND_COUNT) {
                            bleBindCount++;
                            startGattBind();
                        }
                    }
                    break;
                case HANDLER_GET_GATT_BIND:
                    startGattCheckBindResult();
                    break;
                case BLE_HANDLER_CONNECTING:
                    // Ends the connect loop once the page is gone or a result exists. Otherwise it
                    // falls through to startGattGetDeviceInfo even after the connect cap of 12 is
                    // reached, so info polling continues.
                    if (!isActivityRunning || connectTracker().hasResult()) {
                        break;
                    }
                    if (isBle && gattConnectCount < MAX_BLE_CONNECT_COUNT) {
                        if (cameraUid != null) {
                            BleManager.connectGattDevice(cameraUid);
                            gattConnectCount++;
                        }
                    }
                    startGattGetDeviceInfo();
                    break;
                case HANDLER_BLE_GET_DEV_INFO:
                    startGattGetDeviceInfo();
                    break;
                case HANDLER_BLE_SEND_UID:
                    startGattSendRouterUid();
                    break;
            }
            return false;
        }
    });
    /**
     * Cap for reconnectBleGatt, counted by connectGattCount. It is separate from the connect cap
     * used by BLE_HANDLER_CONNECTING.
     */
    public int MAX_SET_GATT_COUNT = 5;
    public int connectGattCount = 0;
    public Device currCameraDevice;
    public String defaultPwd;
    /**
     * Plan name sent by freeTrial. getDeviceService sets it to Standard and lowers it to Basic
     * when bird or animal detection is prepaid or lifetime free.
     */
    public String freeTrialContent = "Basic";
    public boolean isSendFreeTrialOk = false;

    public int uplogErrorCode = 0;

    /**
     * Request id polled by queryAddDevice; it is also passed to the tracker when the tracker is
     * built.
     */
    public String addDeviceRequestId;
    /**
     * 16 hex characters from initP4PPasswordMD5 or connectRelayRouter. It is used as the router's
     * view password, as the server login_pwd and in the relay setup.
     */
    public String passwordMD5;
    /**
     * zj_token from the token-based server add. connectRelayRouter clears it, and setupRelayDevice
     * forwards it to the router.
     */
    public String boxToken;
    public DeviceRepository mRepository;

    public AddevRelayQrCodeViewModel(@NonNull Application application, DeviceRepository repository) {
        super(application, repository);
        mRepository = repository;

    }


    /**
     * Requests a free service trial for cameraUid with the given plan; an empty name falls back to
     * Standard. The call is asynchronous: a reply with data sets isSendFreeTrialOk, errors are
     * only logged, and callers go on to addSuccess without waiting for it.
     */
    @SuppressLint("all")
    public void freeTrial(String deviceName) {
        LogUtils.dTag(TAG, "freeTrial 赠送免费 ,service_ident=" + deviceName + ",isReplaceSetup=" + isReplaceSetup);
        String service_ident = deviceName;
        if (TextUtils.isEmpty(service_ident)) {
            service_ident = "Standard";
        }
        UbiaApiType_ServiceTrialRequest request = new UbiaApiType_ServiceTrialRequest();
        request.device_uid = cameraUid;
        request.service_ident = service_ident;
        ServerApiClient.getApiService().callServiceTrial(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response == null) {
                return;
            }
            UbiaApiType_ServiceTrialReplyData.Data data = response.getData();
            if (data != null) {
                LogUtils.dTag(TAG, "freeTrial 赠送套餐服务,data.status=" + data.status);
                isSendFreeTrialOk = true;
            }
        }, throwable -> {
            LogUtils.dTag(TAG, "add Device To Database ,bind=" + throwable.getMessage() + ",isReplaceSetup=" + isReplaceSetup);
        });
    }

    /**
     * Looks up the camera's services and, when CloudV2 offers a trial, sets the bird or animal
     * flag and requests the trial. A nonzero code, a normal reply (even one that threw while being
     * read) and an error all reach addSuccess, so the add completes whatever the lookup returns.
     * Example: "4_animal" with has_trial true and no prepaid detection sets animal to 2 and sends
     * Standard.
     */
    public void getDeviceService(long dev_func, String capability) {
        UbiaApiType_DeviceServicesRequest request = new UbiaApiType_DeviceServicesRequest();
        List<String> uids = Collections.singletonList(cameraUid);
        request.uids = uids;
        ServerApiClient.getApiService()
                .callGetDeviceServices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the latest subscription is kept; onDestroy disposes it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A failing lookup still counts as a finished add.
                        if (baseResponse.getCode() != 0) {
                            addSuccess(dev_func);
                            return;
                        }
                        try {
                            if (baseResponse.getData() != null
                                    && ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items != null) {
                                if (!((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.isEmpty()
                                        && ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0) != null) {
                                    if (((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services != null &&
                                            ((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.CloudV2 != null &&
                                            Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.CloudV2.has_trial)) {
                                        if (currCameraDevice == null) {
                                            currCameraDevice = new Device(getApplication());
                                        }
                                        freeTrialContent = "Standard";
                                        // A prepaid or lifetime-free bird or animal detection
                                        // service lowers the trial from Standard to Basic.
                                        if (((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.BirdDetection != null &&
                                                (Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.BirdDetection.is_prepaid)
                                                        || Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.BirdDetection.is_lifetime_free_bird))) {
                                            freeTrialContent = "Basic";
                                        }
                                        if (((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.AnimalDetection != null &&
                                                (Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.AnimalDetection.is_prepaid)
                                                        || Boolean.TRUE.equals(((UbiaApiType_DeviceServicesReplyData.Data) baseResponse.getData()).items.get(0).services.AnimalDetection.is_lifetime_free_bird))) {
                                            freeTrialContent = "Basic";
                                        }
                                        isSendFreeTrialOk = true;
                                        if (currCameraDevice != null) {
                                            // capability is the first entry containing 3_bird or
                                            // 4_animal. Only a 4_animal entry sets the animal
                                            // flag; any other entry sets bird.
                                            if (capability != null && capability.contains("4_animal")) {
                                                currCameraDevice.deviceInfo.animal = 2;
                                            } else {
                                                currCameraDevice.deviceInfo.bird = 2;
                                            }
                                        }
                                        freeTrial(freeTrialContent);
                                        LogUtils.dTag(TAG, "获取云服务信息 赠送 freeTrialContent=" + freeTrialContent);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after the try block even when reading the reply threw, so a
                        // parsing problem does not block completion.
                        addSuccess(dev_func);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        addSuccess(dev_func);
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Posts the QR payload after 500 ms; a routerUid R yields "relay:R". It also resets the setup,
     * retry and login state for a fresh attempt. Needs the timeoutHandler created in onCreate.
     */
    private void initDelayRunningTask() {
        LogUtils.iTag(TAG, "initDelayRunningTask routerUid=" + routerUid);
        timeoutHandler.postDelayed(() -> {
            if (routerUid != null) {
                final String contents = "relay:" + routerUid;
                createQRImageUrlData.postValue(contents);
            }
        }, 500);

        setupCount = 0;
        retryCount = 0;
        hasFinishLoginP4P = false;
    }

    /**
     * Reports the generated payload to the tracker together with the camera UID and whether a temp
     * token exists.
     */
    public void onQrGenerated(String qrContent) {
        connectTracker().qrGenerated(qrContent, cameraUid, !TextUtils.isEmpty(addDeviceTempToken));
    }

    /**
     * Records an empty payload first, then reports the failure. The page moves to the failure
     * screen only if the tracker accepted this as the outcome.
     */
    public void onQrGenerateFailed() {
        onQrGenerated("");
        if (reportConnectionResult("fail",
                "qr_generate_failed", 0, "二维码生成失败")) {
            stopAllRunningTask();
            gotoFailInfoPageData.postValue(null);
        }
    }


    /**
     * Runs on a new thread because it writes the local database and sends the relay setup to the
     * router. Country_code must be a hex string: "56" gives lbsNumber 86, and anything else throws
     * before the device fields change. A replace setup updates the stored box entry; otherwise a
     * new entry is added. Both carry the current passwordMD5.
     */
    private void setupRelayDevice(Device currDevice) {
        new Thread() {
            @Override
            public void run() {
                final String Country_code = localInfo.getCountry_code();
                final int lbsNumber = Integer.valueOf(Country_code, 16).intValue();
                currDevice.deviceInfo.Status = getString(cn.sylato.UBell.R.string.comm_status_online);
                currDevice.deviceInfo.online = true;
                currDevice.deviceInfo.offline = false;
                currDevice.deviceInfo.lineing = false;
                currDevice.deviceInfo.connect_count = 3;
                currDevice.deviceInfo.isPublic = false;
                currDevice.deviceInfo.type = 2;
                currDevice.deviceInfo.viewPassword = passwordMD5;
                currDevice.deviceInfo.owner = 1;
                currDevice.deviceInfo.hardware_pkg = 19;

                if (isReplaceSetup) {
                    DeviceDB deviceDB = new DeviceDB(getApplication());
                    deviceDB.updateBoxDevice(devName, cameraUid, passwordMD5, country, (short) localInfo.getZoneId(), familyId);
                } else {
                    DeviceDB deviceDB = new DeviceDB(getApplication());
                    deviceDB.addBoxDevice(devName, cameraUid, passwordMD5, country, (short) localInfo.getZoneId(), familyId);
                }
                if (TextUtils.isEmpty(passwordMD5)) {
                    initP4PPasswordMD5();
                }
                // The router receives the name, the password, a fixed type 2, the country and
                // zone, the boxToken from the server add and the USER_KUID_3 config value.
                String uid3 = getHelper().getConfig("USER_KUID_3");
                currDevice.advancedSettings.setupRelayDevice(devName, passwordMD5, 2, (short) lbsNumber, (short) localInfo.getZoneId(), "", "", boxToken, uid3);
                LogUtils.dTag(TAG, "setupRelayDevice 配置中继:" + currDevice.getUid()
                        + " ,Country_code()： lbsCode:" + lbsNumber);
            }
        }.start();
    }

    /**
     * Asks the router for its camera list and reschedules itself every 3 s, replacing any pending
     * copy so only one poll is queued. Replies arrive in IOCtrlResultCallback as IO type 35. The
     * loop runs until a reply shows the camera added or stopAllRunningTask clears the handler.
     */
    public void getRouterCameraLists() {
        if (currRouter != null && currRouter.advancedSettings != null) {
            currRouter.advancedSettings.getDeviceList();
        } else {
            LogUtils.eTag(TAG, "getRouter CameraLists currDevice.advancedSettings ==null");
        }
        if (setInfoP4PHandler.hasMessages(P4P_HANDLER_GET_CAMERA_LIST)) {
            setInfoP4PHandler.removeMessages(P4P_HANDLER_GET_CAMERA_LIST);
        }
        setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_GET_CAMERA_LIST, 3000);
    }

    /**
     * Fetches the account's device list. Entries whose belong_uid equals cameraUid are added to or
     * updated in the local database, and a matching relayDeviceList entry becomes currRouter.
     * cameraUid must be non-null here. A non-numeric address_id or model_num throws, and the
     * single catch then stops processing the remaining items.
     */
    private void loadMyCameraListFromWebServer() {
        if (deviceDB == null) {
            deviceDB = new DeviceDB(getApplication());
        }
        RelayDeviceListLoader.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            try {
                                for (UbiaApiType_DeviceInfoV2 item : list) {
                                    String deviceId = item.device_uid;
                                    String deviceName = item.device_name;
                                    String passWord = item.device_pwd;
                                    String deviceUser = item.device_user;
                                    String deviceLocation = item.location;
                                    // Null zone, family and type fields fall back to 0.
                                    // Math.toIntExact throws if model_dev_type exceeds the int
                                    // range.
                                    int zoneId = item.zone_id == null ? 0 : item.zone_id;
                                    int familyId = item.address_id == null ? 0 : Integer.parseInt(item.address_id);
                                    int deviceType = item.model_dev_type == null ? 0 : Math.toIntExact(item.model_dev_type);
                                    Device dedDevice = new Device(getApplication());
                                    dedDevice.setUid(deviceId);
                                    dedDevice.deviceInfo.nickName = deviceName;
                                    dedDevice.deviceInfo.viewAccount = deviceUser;
                                    dedDevice.deviceInfo.viewPassword = passWord;
                                    dedDevice.deviceInfo.UID = deviceId;
                                    dedDevice.deviceInfo.location = deviceLocation;
                                    dedDevice.deviceInfo.zoneid = zoneId;
                                    dedDevice.deviceInfo.familyId = familyId;
                                    dedDevice.deviceInfo.deviceType = deviceType;
                                    if (cameraUid.equals(item.belong_uid)) {
                                        if (deviceDB.getLocalDevice(deviceId) == null) {
                                            int modelDevType = Integer.valueOf(item.model_num);
                                            deviceDB.addDevice(deviceName, deviceId, cameraUid, "admin", passWord, 2,
                                                    3, 19, 1, "1", "admin", 1, zoneId, "",
                                                    modelDevType, familyId, UbiaUtil.isDaylightTime()?1:0, deviceType, 0);
                                        } else {
                                            deviceDB.updateDeviceInfo(deviceId, deviceName, passWord, 1, zoneId,
                                                        "",
                                                        true);
                                        }
                                        // A match switches cameraUid to this item's UID, so later
                                        // items in the loop are compared against the new value. If
                                        // several relay entries match, the last one becomes
                                        // currRouter.
                                        for (Device relayDev : relayDeviceList) {
                                            if (deviceId.equals(relayDev.getUid())) {
                                                LogUtils.dTag(TAG, "添加设备 :" + deviceName);
                                                relayDev.deviceInfo.nickName = deviceName;
                                                cameraUid = deviceId;
                                                currRouter = relayDev;
                                            }
                                        }

                                    }

                                }

                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", e);
                            }
                        },
                        throwable -> LogUtils.eTag(TAG, "loadMyCameraListFromWebServer", throwable)
                );
    }


    /**
     * Handles router IO-control replies by type. Type 43 stops the setupDevice loop and queues the
     * server add, 35 carries the camera list, and 37 answers setCameraToRouter's addDevice. Types
     * 43 and 35 need currRouter to be set.
     */
    public void IOCtrlResultCallback(int sId, int Channel, int IoType, byte[] Data, int DataSize) {

        if (IoType == 43) {
            LogUtils.dTag(TAG, "配置设备完成:ICCID=" + currRouter.deviceInfo.iccid);
            setUiHandlerMessage(HANDLER_REMOVE_MSG);
            setInfoP4PHandler.removeMessages(HANDLER_REMOVE_MSG);
            setInfoP4PHandler.removeMessages(HANDLER_NET_AB_CHECK);
            currRouter.deviceInfo.viewPassword = passwordMD5;
            addRequestRetryHandler.sendEmptyMessage(ADD_HANDLER_ADD_SERVER);
            isOnGettingSocket = false;

        }
        if (IoType == 35) {
            // Byte 4 holds the count, and entries start at byte 8, 24 bytes each. Each entry has
            // the UID in its first 20 bytes and a little-endian state at offset 22. Eight entries
            // (192 bytes) are copied, so Data must hold at least 200 bytes.
            int devNum = Data[4];
            LogUtils.dTag(TAG, "摄像头列表返回 camera数=" + devNum);
            byte[] allify = new byte[192];
            byte[] str = new byte[20];
            System.arraycopy(Data, 8, allify, 0, 24 * 8);
            // Both lists are rebuilt from scratch on each reply, so they mirror the latest router
            // report.
            cameraDeviceList.clear();
            currRouter.boxBellList.clear();
            boolean hasAdded = false;
            for (int index = 0; index < devNum; index++) {
                try {
                    byte[] temp = new byte[24];
                    System.arraycopy(allify, index * 24, temp, 0, 24);
                    System.arraycopy(temp, 0, str, 0, str.length);
                    // The decoded string keeps all 20 bytes, including any trailing zero bytes.
                    // checkCameraListIsAdd matches with contains, so such bytes after the UID do
                    // not prevent a match.
                    String uid = new String(str, "UTF-8");
                    short state = Packet.byteArrayToShort_Little(temp, 22);
                    if (checkCameraListIsAdd(uid, state)) {
                        LogUtils.dTag(TAG, "添加摄像头成功  uid.contains uid=" + uid + ",state=" + state + ",curr-camera=" + cameraUid);
                        hasAdded = true;
                    } else {
                        LogUtils.dTag(TAG, "摄像头index：" + index + "， uid=" + uid + ",state=" + state + ",curr-camera=" + cameraUid);
                    }

                    Device device = DeviceManagerment.getDevice(uid);
                    if (device == null) {
                        device = new Device(getApplication(), uid, defaultPwd, false);
                    }
                    if (device.deviceInfo == null) {
                        device.deviceInfo = new DeviceInfo();
                    }
                    device.setUid(uid);

                    // Devices not already typed as relay cameras are given deviceType 35.
                    if (!DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)) {
                        device.deviceInfo.deviceType = 35;
                    }
                    cameraDeviceList.add(device);
                    BoxBell boxBell = new BoxBell(uid, device.deviceInfo.nickName, state,
                            1);
                    currRouter.boxBellList.add(boxBell);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A camera reported with state 1 or 3 stops the list polling and finishes the add with
            // dev_func 0.
            if (hasAdded) {
                long dev_func = 0;
                setInfoP4PHandler.removeMessages(P4P_HANDLER_GET_CAMERA_LIST);
                addSuccess(dev_func);
            }

        }
        // Byte 4 is the count and byte 5 the state, and the length check guards byte 5. State 1
        // fails with 30011 and state 2 changes nothing. Any other value starts camera-list polling
        // and, over BLE, sends the router UID to the camera 500 ms later.
        if (IoType == 37 && Data != null && Data.length > 5) {
            int devNum = Data[4];
            int state = Data[5];
            LogUtils.iTag(TAG, "添加摄像头到路由 完成 IOCtrlResultCallback dev_num=" + devNum + ",0=成功 state=" + state
                    + ",sid=" + sId + ",channel=" + Channel
                    + ",camera=" + cameraUid + ",router=" + routerUid + ",isBle=" + isBle
                    + ",uidAcked=" + hasBleFinishSendUid
                    + ",uidSendPending=" + myBleHandler.hasMessages(HANDLER_BLE_SEND_UID));
            if (state == 1) {
                // setupFail shows the add_4g_noreset message for 30011 and uploads it as 927.
                int errCode = 30011;
                setupFail(errCode, "");
            } else if (state != 2) {
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_GET_CAMERA_LIST)) {
                    setInfoP4PHandler.sendEmptyMessage(P4P_HANDLER_GET_CAMERA_LIST);
                }
                if (isBle) {
                    LogUtils.dTag(TAG, "[RelayUid] schedule source=0x0025 success,uidAcked=" + hasBleFinishSendUid
                            + ",writeState={" + BleGattModel.getInstance().getGattWriteState() + "}");
                    setBleMessage(HANDLER_BLE_SEND_UID, 500L);
                }
            }
        }

    }


    /**
     * Registers the router or relay camera with type 1 and a zj_type chosen by isRelayCamera, then
     * hands the returned zj_token to setupRelayDevice. A nonzero code only shows a retry message
     * and an error is only logged, so neither path reports a result to the tracker.
     */
    @SuppressLint("all")
    private void addDeviceToServerDelay(String devicUid, String deviceName, String deviceLocation,
                                        String viewPwd, String modelNum) {
        LogUtils.dTag(TAG, "addDevice To ServerDelay modelNum=" + modelNum
                + ",devicUid=" + devicUid + ",deviceName=" + deviceName + ",deviceLocation=" + deviceLocation);
        UbiaApiType_DeviceAddV2Request request = new UbiaApiType_DeviceAddV2Request();
        request.device_uid = devicUid;
        request.type = 1;
        request.name = deviceName;
        request.location = deviceLocation;
        request.model_num = modelNum;
        request.belong = "";
        request.login_id = "admin";
        request.login_pwd = viewPwd;
        request.time_diff = UbiaUtil.getTimeZoneDiffSec();
        request.family_id = localInfo.getId();
        request.version = currRouter.deviceInfo.firmwareVersion;
        request.dev_func = currRouter.deviceInfo.dev_func;
        request.latitude = String.valueOf(localInfo.getLatitude());
        request.longitude = String.valueOf(localInfo.getLongitude());
        // SettingUtil expands dev_ex_func_1 into ints, which are widened to longs for dev_func_ex.
        List<Integer> DEV_FUNC = SettingUtil.getExFuncPram(currRouter.deviceInfo.dev_ex_func_1);
        List<Long> intDEV_FUNC = new ArrayList<>();
        for (int index = 0; index < DEV_FUNC.size(); index++) {
            intDEV_FUNC.add((long) DEV_FUNC.get(index));
        }
        request.dev_func_ex = intDEV_FUNC;
        // Reads ex_function_1[18], so the array needs at least 19 entries.
        LogUtils.dTag(TAG, "addDevice  ex_function_1[18]:" + ((int) currRouter.deviceInfo.ex_function_1[18]));
        if (isRelayCamera) {
            request.zj_type = "zj_camera";
        } else {
            request.zj_type = "zj_router";
        }
        ServerApiClient.getApiService()
                .callDeviceAddV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Replies that arrive after a final result, and null replies, are
                            // dropped.
                            if (connectTracker().hasResult() || response == null) {
                                return;
                            }
                            try {
                                LogUtils.dTag(TAG, "addDevice To ServerDelay response=" + response.toString());
                                int errCode = response.getCode();
                                if (errCode != 0) {
                                    getHelper().showMessage(getString(R.string.add_device_bind_fail_retry) + ":" + errCode);
                                    return;
                                }
                                final UbiaApiType_DeviceAddV2ReplyData.Data data = response.getData();
                                if (data != null) {
                                    boxToken = data.zj_token;
                                    LogUtils.dTag(TAG, "添加设备到服务端完成，开始配置中继 boxToken=" + boxToken);
                                    setupRelayDevice(currRouter);
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "addDevice To ServerDelay throwable:" + throwable.getMessage() + throwable.getCause());
                        });
    }


    /**
     * Proceeds only if the tracker accepts this as the outcome, so the several success paths (list
     * reply, server reply, service lookup) take effect once. It then stops all loops and sets the
     * calibration and delete-all-presets preferences for the camera. It shows the success UI, sets
     * the application's isGetDeviceList and isJustFinishAddDevice flags, and releases BLE for BLE
     * adds.
     */
    public void addSuccess(long dev_func) {
        if (!connectTracker().finishSuccess(dev_func, cameraUid, isBle, !TextUtils.isEmpty(addDeviceTempToken))) {
            return;
        }
        stopAllRunningTask();
        LogUtils.dTag(TAG, "addSuccess cameraUid=" + cameraUid);
        SharedPreferencesMaganger.setCalibration(getApplication(), cameraUid, false);
        SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), cameraUid, true);
        showCongratulationsData.postValue(null);
        UbiaApplication.isGetDeviceList = true;
        UbiaApplication.isJustFinishAddDevice = true;
        AddevConfig.get().currDevice = null;
        RxBus.getDefault().post(new RemoveRepairBleDeviceEvent(0, cameraUid));
        if (isBle) {
            releaseBleTask();
        }

    }

    /**
     * These three exits differ only in the result and reason they report. Tasks stop only when the
     * tracker accepts the report as the outcome.
     */
    public void reportHomeExit() {
        if (reportConnectionResult("abort",
                "back_to_home", 0, "用户返回首页")) {
            stopAllRunningTask();
        }
    }

    public void reportUserCancel() {
        if (reportConnectionResult("abort",
                "user_back", 0, "用户主动返回")) {
            stopAllRunningTask();
        }
    }

    public void reportNetworkExit() {
        if (reportConnectionResult("fail",
                "network_exit", 0, "网络异常退出连接页")) {
            stopAllRunningTask();
        }
    }

    /**
     * Example: cameraUid "ABCD" matches a listed "xxABCDxx" with state 3 but not with state 2. A
     * null on either side gives false.
     */
    public boolean checkCameraListIsAdd(String uid, int state) {
        return cameraUid != null && uid != null && uid.contains(cameraUid) && (state == 1 || state == 3);
    }

    /**
     * Starts a LAN search through UBICAPIs with fixed arguments; stopSearchRepeater ends it.
     */
    public void searchRepeater() {
        LogUtils.dTag(TAG, "searchRepeater:::::::::" + " isBle:" + isBle);
        UBICAPIs.p4p_client_startlansearch(2, 60, 1000);
    }

    public void stopSearchRepeater() {
        LogUtils.dTag(TAG, "stopSearchRepeater");
        UBICAPIs.p4p_client_stoplansearch();
    }

    /**
     * Sends the device setup to the router with the generated password, faceDirection, the country
     * and the zone. The country comes from localInfo as hex ("56" gives 86), or without localInfo
     * from the router's stored country, and is 0 otherwise. A replace setup refreshes only status,
     * name, type and password fields; a new setup also marks the router online and owned and sets
     * its install mode. Needs currRouter and its advancedSettings.
     */
    public void setupDevice() {
        int country = 0;
        if (localInfo != null) {
            country = Integer.parseInt(localInfo.getCountry_code(), 16);
        } else {
            LogUtils.eTag(TAG, "setupDevice localInfo=null ");
            if (currRouter.deviceInfo != null) {
                country = currRouter.deviceInfo.country;
            }
        }
        if (isReplaceSetup) {
            currRouter.deviceInfo.Status = getString(R.string.comm_status_online);
            currRouter.deviceInfo.connect_count = 3;
            currRouter.deviceInfo.type = 1;
            currRouter.deviceInfo.viewPassword = "admin";
            currRouter.deviceInfo.nickName = devName;
        } else {
            currRouter.deviceInfo.Status = getString(R.string.comm_status_online);
            currRouter.deviceInfo.online = true;
            currRouter.deviceInfo.UUID = cameraUid;
            currRouter.deviceInfo.offline = false;
            currRouter.deviceInfo.lineing = false;
            currRouter.deviceInfo.device_connect_state = 3;
            currRouter.deviceInfo.isPublic = false;
            currRouter.deviceInfo.installmode = faceDirection;
            currRouter.deviceInfo.hardware_pkg = 19;
            currRouter.deviceInfo.nickName = devName;
            currRouter.deviceInfo.viewPassword = "admin";
            currRouter.deviceInfo.owner = 1;
            currRouter.deviceInfo.type = 1;
        }
        LogUtils.dTag(TAG, "setup zoneid=" + (localInfo != null ? localInfo.getZoneId() : currRouter.deviceInfo.zoneid) + ".lbsCode=" + country);
        String uid3 = getHelper().getConfig("USER_KUID_3");
        currRouter.advancedSettings.setupDevice(devName, passwordMD5, faceDirection,
                (short) country, (short) (localInfo != null ? localInfo.getZoneId() : currRouter.deviceInfo.zoneid), uid3);
    }


    /**
     * Polls the add status of addDeviceRequestId. Status 0 re-polls in 5 s. Status 1 completes the
     * add, through getDeviceService when a capability contains 3_bird or 4_animal. Status 2
     * reports already_bound. A nonzero code clears the timeout and retry handlers and fails
     * through setupFail.
     */
    @SuppressLint("all")
    public void queryAddDevice() {
        UbiaApiType_DeviceTempTokenRequest request = new UbiaApiType_DeviceTempTokenRequest();
        request.request_id = addDeviceRequestId;
        ServerApiClient.getApiService()
                .callDeviceTempToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (connectTracker().hasResult() || response == null) {
                                return;
                            }
                            try {
                                if (response.getCode() != 0) {
                                    timeoutHandler.removeCallbacksAndMessages(null);
                                    addRequestRetryHandler.removeCallbacksAndMessages(null);
                                    setupFail(response.getCode(), response.getMsg());
                                    return;
                                }
                                UbiaApiType_DeviceTempTokenReplyData.Data data = response.getData();
                                if (data != null) {
                                    int status = data.status;
                                    alexa_is_bound = data.alexa_is_bound;
                                    alexa_service = data.alexa_service;
                                    LogUtils.iTag(TAG, "queryAddDevice onSuccess");
                                    if (status == 0) {//pending
                                        addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
                                        addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_REQURY, 5000);
                                    } else if (status == 1) {
                                        isAddSuccess = true;
                                        cameraUid = data.device_uid;
                                        // The first matching capability decides. getDeviceService
                                        // calls addSuccess itself, hence the return.
                                        if (data.capabilities != null && !data.capabilities.isEmpty()) {
                                            for (final String capability : data.capabilities) {
                                                if (capability.contains("3_bird") || capability.contains("4_animal")) {
                                                    // A missing dev_func is sent as 0.
                                                    Long df = data.dev_func;
                                                    if (df == null) {
                                                        df = Long.valueOf(0);
                                                    }
                                                    getDeviceService(df.longValue(), capability);
                                                    return;
                                                }
                                            }
                                        }
                                        Long dev_func = data.dev_func;
                                        if (dev_func == null) {
                                            dev_func = Long.valueOf(0);
                                        }
                                        addSuccess(dev_func.longValue());
                                    } else if (status == 2) {//duplicate
                                        cameraUid = data.device_uid;
                                        // For a duplicate, tasks stop and the UI is sent
                                        // ADD_HANDLER_ADD_SERVER only if the tracker took this as
                                        // the outcome.
                                        if (reportConnectionResult("fail",
                                                "already_bound", 30011,
                                                response.getMsg())) {
                                            stopAllRunningTask();
                                            setUiHandlerMessage(ADD_HANDLER_ADD_SERVER);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "queryAddDevice get Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "queryAddDevice onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                            addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
                            // timeOut keeps its start value (300 by default) until setupTimeout
                            // sets it to 0, so an error normally re-polls after 5 s. With timeOut
                            // below 90, the UI is asked for a network check instead.
                            if (timeOut < 90) {
                                setUiHandlerMessage(HANDLER_NET_AB_CHECK);
                            } else {
                                addRequestRetryHandler.sendEmptyMessageDelayed(ADD_HANDLER_REQURY, 5000);
                            }
                        });
    }


    /**
     * Maps server error codes to user messages; any code not listed gets the generic retry
     * message.
     */
    public String getErrorMsg(int errCode) {
        String info = getString(R.string.add_device_setup_fail_retry);
        switch (errCode) {
            case 10004:
                info = getString(R.string.login_fail);
                break;
            case 10015:
                info = getString(R.string.add_device_gettoken_fail);
                break;
            case 30003:
                info = getString(R.string.login_fail_noexist);
                break;
            case 30011:
                info = getString(R.string.add_4g_noreset);
                break;
            case 30012:
                info = getString(R.string.add_device_setup_family_err);
                break;
        }
        return info;
    }

    /**
     * Fires from mTimeoutRunnable after timeOut seconds. It uploads code 901 before reporting, and
     * keeps its own path because setupFail ignores codes below 10000. Only when the tracker
     * accepts the timeout does it zero timeOut, open the failure page and stop the loops.
     */
    public void setupTimeout() {
        if (connectTracker().hasResult()) {
            return;
        }
        int errCode = 901;//timeout
        String err_msg = "配置超时";
        String err_scope = "";
        updateLog(errCode, err_msg, "wifi", addDeviceTempToken, err_scope);
        if (reportConnectionResult("fail",
                "timeout", 901, "timeout")) {
            timeOut = 0;
            gotoFailInfoPageData.postValue(null);
            stopAllRunningTask();
        }
    }

    /**
     * Ignores codes below 10000 and anything that arrives after a final result. Otherwise it stops
     * BLE advertising scans and all loops, shows the mapped message, and reports and uploads the
     * failure. Example: 30011 shows add_4g_noreset and is uploaded as 927. The server's own
     * message is used only if the mapped text is empty.
     */
    public void setupFail(int errCode, String errMsg) {
        if (connectTracker().hasResult() || errCode < 10000) {
            return;
        }
        if (isBle) {
            mRepository.stopBleScanAdvert();
        }
        stopAllRunningTask();
        LogUtils.dTag(TAG, "failed Add errCode=" + errCode + ",errMsg=" + getErrorMsg(errCode) + ",api msg=" + errMsg);
        String failString = getErrorMsg(errCode);
        showErrorMsgDialogData.postValue(failString);
        int uploadCode = errCode;
        if (errCode == 30011) {
            uploadCode = 927;
        }
        String err_msg = failString;
        if (TextUtils.isEmpty(err_msg) && !TextUtils.isEmpty(errMsg)) {
            err_msg = errMsg;
        }
        String err_scope = "";
        if (reportConnectionResult("fail",
                "api_error", uploadCode, err_msg)) {
            updateLog(uploadCode, err_msg, "wifi", addDeviceTempToken, err_scope);
        }
    }

    /**
     * Needs localInfo, whose country code becomes the location field.
     */
    public void addDeviceToServer() {
        addDeviceToServerV2(cameraUid, devName, localInfo.getCountry_code(), passwordMD5);
    }

    /**
     * Registers the camera on the server using the router's versions, functions and IMEI and
     * currCameraDevice's model number, so currRouter, localInfo and currCameraDevice must be set.
     * On success it adopts a returned UID longer than 6 characters and completes through
     * getDeviceService or addSuccess(0). A nonzero code goes to setupFail, and a network error
     * only closes the dialog.
     */
    @SuppressLint("all")
    public void addDeviceToServerV2(String devicUid, String deviceName, String deviceLocation, String viewPwd) {
        showDialog();
        UbiaApiType_DeviceAddV2Request request = new UbiaApiType_DeviceAddV2Request();
        request.device_uid = devicUid;
        request.name = deviceName;
        request.location = deviceLocation;
        request.login_id = "admin";
        request.login_pwd = viewPwd;
        request.time_diff = UbiaUtil.getTimeZoneDiffSec();
        request.ver_mwifi = currRouter.advancedSettings.getFullVersion(getApplication(), currRouter.deviceInfo.fwVer4G,
                false, devicUid);
        request.ver_mcu = currRouter.deviceInfo.mcuVer + "";
        request.version = currRouter.deviceInfo.firmwareVersion;
        request.family_id = localInfo.getId();
        request.latitude = String.valueOf(localInfo.getLatitude());
        request.longitude = String.valueOf(localInfo.getLongitude());
        request.dev_func = currRouter.deviceInfo.dev_func;
        // type is 2 for VR routers and 0 otherwise.
        request.type = currRouter.deviceInfo.isVRDevice ? 2 : 0;
        request.model_num = String.valueOf(currCameraDevice.deviceInfo.modelNum);
        request.dev_type = (long) currRouter.deviceInfo.modelType;
        request.ver_m4g = currRouter.advancedSettings.getFullVersion(getApplication(), currRouter.deviceInfo.fwVer4G,
                false, devicUid);
        List<Integer> DEV_FUNC = SettingUtil.getExFuncPram(currRouter.deviceInfo.dev_ex_func_1);
        List<Long> intDEV_FUNC = new ArrayList<>();
        for (int index = 0; index < DEV_FUNC.size(); index++) {
            intDEV_FUNC.add((long) DEV_FUNC.get(index));
        }
        request.dev_func_ex = intDEV_FUNC;
        request.enable_dst = UbiaUtil.isDaylightTime()?1:0;
        if (!TextUtils.isEmpty(currRouter.deviceInfo.imei)) {
            request.imei = currRouter.deviceInfo.imei;
        }
        request.notice = UbiaAppUtils.isUcon() ? false : true;
        ServerApiClient.getApiService()
                .callDeviceAddV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (connectTracker().hasResult() || response == null) {
                                return;
                            }
                            try {
                                dismissDialog();
                                addRequestRetryHandler.removeMessages(ADD_HANDLER_REQURY);
                                LogUtils.dTag(TAG, "addDevice To ServerDelay response=" + response.toString());
                                int errCode = response.getCode();
                                if (errCode != 0) {
                                    setupFail(errCode, response.getMsg());
                                    return;
                                }
                                UbiaApiType_DeviceAddV2ReplyData.Data data = response.getData();
                                if (data != null) {
                                    SharedPreferencesMaganger.setCalibration(getApplication(), data.device_uid, false);
                                    SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getApplication(), data.device_uid, true);
                                    // A UID of 6 or fewer characters is treated as a short prefix
                                    // and is not adopted, matching the short-UID checks elsewhere.
                                    if (data.device_uid != null && data.device_uid.length() > 6) {
                                        cameraUid = data.device_uid;
                                        if (currCameraDevice != null) {
                                            currCameraDevice.setUid(cameraUid);
                                        }
                                    }
                                    if (data.capabilities != null && !data.capabilities.isEmpty() && currCameraDevice != null) {
                                        for (final String capability : data.capabilities) {
                                            if (capability.contains("3_bird") || capability.contains("4_animal")) {
                                                getDeviceService(currCameraDevice.deviceInfo.dev_func, capability);
                                                return;
                                            }
                                        }
                                    }
                                }
                                addSuccess(0);
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "addDevice To ServerDelay onSuccess but Exception:" + e.getMessage() + e.getCause());
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            LogUtils.eTag(TAG, "addDevice error:" + throwable.getMessage());
                            dismissDialog();
                        });
    }

    /**
     * Restarts the 2 s countdown to reConnect, so a burst of failure states produces one reconnect
     * attempt.
     */
    public void retryConnectP4P(boolean loginFinish) {
        if (setInfoP4PHandler.hasMessages(HANDLER_NET_AB_CHECK)) {
            setInfoP4PHandler.removeMessages(HANDLER_NET_AB_CHECK);
        }
        if (currRouter != null) {
            LogUtils.iTag(TAG, "retry ConnectP4P currRouter=" + currRouter.getUid() + ",retryCount=" + retryCount);
        }
        setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_NET_AB_CHECK, 2000);
    }

    /**
     * Built on first use with the values of cameraUid, is4G, isBle, the request id, routerUid and
     * currCameraDevice at that moment, and starts its timer then. Synchronized because EventBus
     * handlers on background threads call it as well as the main thread. initConnectData calls it
     * after setting those fields.
     */
    private synchronized AddDeviceConnectTracker connectTracker() {
        if (connectTracker == null) {
            connectTracker = ReportAliUtil.getInstance().newRelayConnectTracker(
                    cameraUid,
                    is4G,
                    isBle,
                    true,
                    addDeviceRequestId,
                    routerUid,
                    "",
                    "",
                    currCameraDevice);
            connectTracker.startConnectionTiming();
        }
        return connectTracker;
    }

    /**
     * Callers run their cleanup only when this returns true, which the tracker decides.
     */
    private boolean reportConnectionResult(String result, String reason, int errCode, String noteDesc) {
        return connectTracker().finish(result, reason, cameraUid, isBle, !TextUtils.isEmpty(addDeviceTempToken), errCode, noteDesc);
    }

    /**
     * Clears every pending message and runnable on the four handlers, which ends all polling
     * loops. timeoutHandler must already exist, so this cannot run before onCreate.
     */
    public void stopAllRunningTask() {
        LogUtils.dTag(TAG, "[RelayUid] stopAllRunningTask camera=" + cameraUid
                + ",router=" + routerUid
                + ",uidAcked=" + hasBleFinishSendUid
                + ",uidSendPending=" + myBleHandler.hasMessages(HANDLER_BLE_SEND_UID));
        addRequestRetryHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        myBleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Prepares the camera and router Device objects before onStart. A BLE add reuses
     * BleManager.currDevice; otherwise a Device is built from cameraUid. The router comes from the
     * local box list or is created, and it is marked as a box device. Then devName is filled from
     * zjInfo when empty, the password is generated, flags are reset, relayDeviceList is reloaded,
     * and the tracker is built, marked BLE-connected if a GATT session is ready.
     */
    public void initConnectData() {
        retryCount = 0;
        setupCount = 0;

        defaultPwd = defaultPwdA;
        if (BleManager.currDevice != null && isBle) {
            currCameraDevice = BleManager.currDevice;
            currCameraDevice.deviceHandleInfo.setBox(true);
            currCameraDevice.deviceInfo.viewPassword = defaultPwd;
        } else if (!TextUtils.isEmpty(cameraUid)) {
            currCameraDevice = new Device(getApplication(), cameraUid, defaultPwd, true);
        }
        if (!TextUtils.isEmpty(routerUid)) {
            currRouter = getRouterFromLocalList();
            if (currRouter == null) {
                currRouter = new Device(getApplication(), routerUid, defaultPwd, true);
            }
            currRouter.deviceHandleInfo.setBox(true);
            LogUtils.iTag(TAG, "initConnectData routerUid=" + routerUid + ",cameraUid=" + cameraUid);
        }
        if (TextUtils.isEmpty(devName) && currRouter != null && currRouter.zjInfo != null) {
            devName = currRouter.zjInfo.getRouter_device_name();
        }
        initP4PPasswordMD5();
        hasBleFinishSendUid = false;
        connectGattCount = 0;
        isSendFreeTrialOk = false;
        relayDeviceList.clear();
        relayDeviceList.addAll(DeviceManagerment.getBoxDeviceList());
        connectTracker();
        if (isBle && currCameraDevice != null && currCameraDevice.bleType == Device.BLE_TYPE_GATT
                && BleManager.getReadyGattSessionId(cameraUid) >= 0) {
            connectTracker().markBleConnected();
        }
    }

    /**
     * Takes characters 8 to 23 of the MD5 of USER_NAME plus a random seed, giving 16 hex
     * characters. If that throws or yields an empty string, the first 16 characters of a random
     * MD5 are used when that MD5 is longer than 16.
     */
    private void initP4PPasswordMD5() {
        try {
            String uid = getHelper().getConfig("USER_NAME");
            passwordMD5 = MD5Util.string2MD5(uid + randomPasswordSeed()).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(passwordMD5)) {
            String randomMD5 = MD5Util.generateRandomMD5();
            if (randomMD5.length() > 16) {
                passwordMD5 = randomMD5.substring(0, 16);
            }
        }
    }

    /**
     * Reads 16 random bytes as a positive number in hex. Leading zero bytes are dropped, so the
     * seed is at most 32 characters and can be shorter.
     */
    private static String randomPasswordSeed() {
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        return new BigInteger(1, seed).toString(16);
    }


    public void connectP4PAddCamera() {
        LogUtils.dTag(TAG, "connectP4PAddCamera isRelay=" + isRelay);
        connectRelayRouter();
    }

    /**
     * Starts the router client with a fresh password and an empty boxToken. Names longer than 32
     * characters are cut to 31, so a 40-character name keeps its first 31. When a full camera UID
     * is already known, setCameraToRouter runs 2 s later without waiting for login; otherwise a
     * login or BLE info event triggers it.
     */
    private void connectRelayRouter() {
        boxToken = "";
        if (currRouter == null) {
            currRouter = new Device(getApplication(), routerUid, "admin", true);
        }
        if (currRouter.deviceInfo != null && devName != null && devName.length() > 32) {
            currRouter.deviceInfo.nickName = devName.substring(0, 32 - 1);
        } else if (currRouter.deviceInfo != null) {
            currRouter.deviceInfo.nickName = devName;
        }
        String uid = getHelper().getConfig("USER_NAME");
        passwordMD5 = MD5Util.string2MD5(uid + randomPasswordSeed()).substring(8, 24);
        LogUtils.dTag(TAG, "connectRelayRouter routerUid=" + routerUid + ",devName=" + devName);
        connectBoxClient(currRouter);
        if (cameraUid != null && cameraUid.length() > 6) {
            setInfoP4PHandler.postDelayed(() -> setCameraToRouter(), 2 * 1000);
        }
    }

    private void connectBoxClient(Device currDevice) {
        LogUtils.iTag(TAG, "startClient router Uid:" + currDevice.getUid());
        currDevice.startClient(false, false);
    }

    /**
     * Writes the router UID to the camera over GATT. Whether or not the write was queued, it
     * retries every 2 s until onBleSendRouterUidEvent sees status 1 and clears the BLE queue. A
     * router UID that is not exactly 20 characters ends the loop without sending.
     */
    public void startGattSendRouterUid() {
        LogUtils.dTag(TAG, "[RelayUid] send attempt camera=" + cameraUid
                + ",router=" + routerUid
                + ",uidAcked=" + hasBleFinishSendUid
                + ",activityRunning=" + isActivityRunning
                + ",hasResult=" + connectTracker().hasResult()
                + ",writeState={" + BleGattModel.getInstance().getGattWriteState() + "}");
        if (routerUid != null && routerUid.length() == 20) {
            byte[] data = BleGattModel.getInstance().setRouterUidToCamera(routerUid);
            if (data != null) {
                if (!BleGattModel.getInstance().sendDataToDevice(data)) {
                    LogUtils.eTag(TAG, "[RelayUid] UID command not queued; retry send in 2000ms (no reconnect here)"
                            + ",camera=" + cameraUid
                            + ",router=" + routerUid
                            + ",uidAcked=" + hasBleFinishSendUid);
                }
            }
            setBleMessage(HANDLER_BLE_SEND_UID, 2000);
            return;
        }
        LogUtils.iTag(TAG, "startGattSendRouterUid routerUid.length()!=20 return");
    }

    /**
     * Releases the GATT link and schedules a connect, at most MAX_SET_GATT_COUNT (5) times, and a
     * pending connect blocks another. The first three attempts wait 3 s; the fourth and fifth wait
     * 8 s.
     */
    private void reconnectBleGatt() {
        if (myBleHandler.hasMessages(BLE_HANDLER_CONNECTING) || connectGattCount >= MAX_SET_GATT_COUNT) {
            return;
        }
        connectGattCount++;
        BleManager.releaseGattDev();
        long delay = connectGattCount > 3 ? 8000 : GATT_CONNECT_TIME3000;
        myBleHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, delay);
    }

    /**
     * Asks the camera for its bind result and repeats every 3 s. onBleGattBindResultEvent removes
     * the pending repeat when resultCode is 0.
     */
    private void startGattCheckBindResult() {
        byte[] data = BleGattModel.getInstance().checkSsidPasswordBind();
        boolean isOk = BleGattModel.getInstance().sendDataToDevice(data);
        if (isOk) {
            LogUtils.iTag(TAG, "getGattBindResult wifi send finish");
        }
        setBleMessage(HANDLER_GET_GATT_BIND, GATT_CONNECT_TIME3000);
    }

    /**
     * Builds the Wi-Fi settings command on a pool thread from the SSID, the key and the first five
     * characters of the temp token. Fixed fallback values are used when these are empty or the
     * token is shorter than 5, and the zone bytes default to 4 without localInfo. A successful
     * send starts bind-result polling in 3 s. A failed send retries the bind in 3 s while
     * bleBindCount is below 12.
     */
    public void startGattBind() {
        ThreadUtil.startInPool(() -> {
            String forceWark = "gXA2M";
            if (!TextUtils.isEmpty(addDeviceTempToken) && addDeviceTempToken.length() >= 5) {
                forceWark = addDeviceTempToken.substring(0, 5);
            }
            String ssidName = "Tenda_2021";
            if (!TextUtils.isEmpty(AddevRelayQrCodeViewModel.this.ssidName)) {
                ssidName = AddevRelayQrCodeViewModel.this.ssidName;
            }
            String wifiPw = "ubia1803";
            if (!TextUtils.isEmpty(AddevRelayQrCodeViewModel.this.wifiKey)) {
                wifiPw = AddevRelayQrCodeViewModel.this.wifiKey;
            }
            byte zoneId = 4;
            byte familyId = 4;
            if (localInfo != null) {
                zoneId = (byte) localInfo.getZoneId();
                familyId = (byte) localInfo.getZoneId();
            }
            LogUtils.iTag(TAG, "start Gatt Bind wifi sendDataToDevice ssid=" + ssidName);
            byte[] wifiSettings = BleGattModel.getInstance().getSsidPassword(ssidName, wifiPw, forceWark, zoneId, familyId);
            if (BleGattModel.getInstance().sendDataToDevice(wifiSettings)) {
                LogUtils.iTag(TAG, "start Gatt Bind wifi sendDataToDevice finish");
                setBleMessage(HANDLER_GET_GATT_BIND, GATT_CONNECT_TIME3000);
            } else {
                LogUtils.iTag(TAG, "start Gatt Bind 4G 发送失败,重连");
                setBleMessage(BLE_HANDLER_BINDING, GATT_CONNECT_TIME3000);
            }
        });
    }

    /**
     * With a full camera UID (more than 6 characters), it goes straight to adding the camera to
     * the router. Otherwise it requests device info over BLE and repeats every 3 s until
     * onGetDeviceInfoEvent supplies the full UID.
     */
    public void startGattGetDeviceInfo() {
        if (cameraUid != null && cameraUid.length() > 6) {
            LogUtils.iTag(TAG, "start GattGetDeviceInfo cameraUid.length()>6 start add to router");
            setCameraToRouter();
            return;
        }
        LogUtils.iTag(TAG, "start GattGetDeviceInfo ");
        BleGattModel.getInstance().startGetDeviceInfo(is4G);
        setBleMessage(HANDLER_BLE_GET_DEV_INFO, GATT_CONNECT_TIME3000);
    }

    public void releaseBleTask() {
        mRepository.releaseBle();
    }

    /**
     * Replaces any pending message with the same code, so each BLE step has at most one scheduled
     * run. A delay of 0 sends at once.
     */
    public void setBleMessage(int msgWhat, long delay) {
        if (msgWhat == HANDLER_BLE_SEND_UID) {
            LogUtils.dTag(TAG, "[RelayUid] schedule send camera=" + cameraUid
                    + ",router=" + routerUid
                    + ",delayMs=" + delay
                    + ",uidAcked=" + hasBleFinishSendUid
                    + ",replacesPending=" + myBleHandler.hasMessages(msgWhat)
                    + ",activityRunning=" + isActivityRunning
                    + ",hasResult=" + connectTracker().hasResult());
        }
        if (myBleHandler.hasMessages(msgWhat)) {
            myBleHandler.removeMessages(msgWhat);
        }
        if (delay == 0) {
            myBleHandler.sendEmptyMessage(msgWhat);
        } else {
            myBleHandler.sendEmptyMessageDelayed(msgWhat, delay);
        }
    }

    /**
     * Returns the first box device whose UID contains routerUid, or null when the list is empty or
     * routerUid is empty.
     */
    public Device getRouterFromLocalList() {
        if (DeviceManagerment.BoxDeviceList != null && !DeviceManagerment.BoxDeviceList.isEmpty()) {
            if (!TextUtils.isEmpty(routerUid)) {
                for (Device router : DeviceManagerment.BoxDeviceList) {
                    if (router.getUid().contains(routerUid)) {
                        return router;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example: calls with retryCount 0, 1 and 2 each restart the router client, raising the count
     * to 3; the next call shows add_connect_failed and stops all loops. Does nothing without
     * currRouter.
     */
    public void reConnect() {
        if (currRouter != null && retryCount <= 2) {
            retryCount++;
            currRouter.stopClient();
            currRouter.startClient(false, false);
        } else if (currRouter != null) {
            showErrorMsgDialogData.postValue(getString(R.string.add_connect_failed));
            stopAllRunningTask();
        }
    }

    /**
     * Any pending info request is dropped first. A UID of 6 or fewer characters re-requests BLE
     * info in 1 s. With the router's advancedSettings ready, it sends addDevice, whose reply
     * arrives as IO type 37. Otherwise, if the router has not logged in, it schedules a reconnect
     * check in 2 s.
     */
    public void setCameraToRouter() {
        if (myBleHandler.hasMessages(HANDLER_BLE_GET_DEV_INFO)) {
            myBleHandler.removeMessages(HANDLER_BLE_GET_DEV_INFO);
        }
        if (cameraUid != null && cameraUid.length() <= 6) {
            LogUtils.iTag(TAG, "setCameraToRouter cameraUid.length() <=6 GET_DEV_INFO");
            myBleHandler.sendEmptyMessageDelayed(HANDLER_BLE_GET_DEV_INFO, GATT_CONNECT_TIME1000);
        } else if (currRouter != null && currRouter.advancedSettings != null) {
            LogUtils.iTag(TAG, "添加摄像头到路由器 cameraUid=" + cameraUid);
            currRouter.advancedSettings.addDevice(cameraUid);
        } else {
            LogUtils.eTag(TAG, "setCameraToRouter currDevice.advancedSettings ==null");
            if (currRouter != null && !hasFinishLoginP4P && !setInfoP4PHandler.hasMessages(HANDLER_NET_AB_CHECK)) {
                setInfoP4PHandler.sendEmptyMessageDelayed(HANDLER_NET_AB_CHECK, 2000);
            }
        }
    }


    /**
     * Called once the router client has logged in or come online
     *
     * @param isOk
     */
    public void loginRelayFinish(boolean isOk) {
        LogUtils.dTag(TAG, "loginRelayFinish isOk:" + isOk);
        if (isOk) {
            setCameraToRouter();
        }
    }


    /**
     * Required by IRegisterUBIAListener; these two callbacks do nothing here.
     */
    @Override
    public void CallWifiConfigToAddDevice(int requestId, Bundle setBundle) {
    }

    @Override
    public void CallbackNetConfigStatus(int requestId, int status, DeviceInfo info, int result) {
    }


    /**
     * Function:used DeviceStateCallbackToUi
     *
     * @param did
     * @param sid
     * @param state
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if (!isActivityRunning || connectTracker().hasResult()) {
            return;
        }
        LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  ,state=" + state + ",did=" + did + ",sid=" + sid);
        // Only states 3, 4 and 5 for the router's own UID count as a P4P connection for the
        // tracker; the switch below reacts to those states for any did.
        if (routerUid != null && routerUid.equals(did) && (state == 5 || state == 3 || state == 4)) {
            connectTracker().markP4pConnected();
        }
        switch (state) {
            case 3:
            case 4:
            case 5:
                LogUtils.dTag(TAG, "局域网上线  isRelay OK, selectUidStr=" + cameraUid + ",did=" + did);
                isConnected = true;
                loginRelayFinish(true);
                break;
            // These failure states, and the ones in the next group, clear the login flag and start
            // one reconnect countdown unless one is already pending.
            case -2007:
            case -2006:
            case -2005:
                hasFinishLoginP4P = false;
                if (!setInfoP4PHandler.hasMessages(HANDLER_NET_AB_CHECK)) {
                    retryConnectP4P(false);
                }
                break;
            case -2013:
            case -2004:
            case -2003:
            case 6:
                LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  TIMEOUT,state=" + state + ",is4G=" + is4G);
                hasFinishLoginP4P = false;
                if (!setInfoP4PHandler.hasMessages(HANDLER_NET_AB_CHECK)) {
                    retryConnectP4P(false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Function:used LoginCallbackToUi
     *
     * @param did
     * @param function
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] EX_FUN_1, String iccid) {
        // Ignored once the page is gone or a result exists. The ICCID is stored for later logs.
        // Element 18 of ex_function_1 is forced to 1 when the array is long enough, and the value
        // before the change is logged.
        if (isActivityRunning && !connectTracker().hasResult()) {
            LogUtils.dTag(TAG, "登录回调 LoginCallback  did=" + did + ",iccid=" + iccid);
            if (currRouter != null && currRouter.deviceInfo != null) {
                currRouter.deviceInfo.iccid = iccid;
                hasFinishLoginP4P = true;
                if (currRouter.deviceInfo.ex_function_1 != null && currRouter.deviceInfo.ex_function_1.length > 18) {
                    LogUtils.dTag(TAG, "DeviceLoginCallback did=" + did + ",iccid=" + iccid + ",ex_function1_18=" + ((int) currRouter.deviceInfo.ex_function_1[18]));
                    currRouter.deviceInfo.ex_function_1[18] = 1;
                    currRouter.deviceInfo.uboxProNewFunction = 1;
                }
                loginRelayFinish(true);
            }
        }
    }


    /**
     * Posts rather than sets, so it works from any thread. If several messages are posted before
     * the observer runs, it receives only the latest.
     */
    public void setUiHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        uiHandlerData.postValue(message);
    }


    /**
     * Function:used device Function info callback
     *
     * @param did
     * @param data
     */
    public void DeviceInfoCallbackInterface(String did, byte[] data) {
        LogUtils.dTag(TAG, "DeviceInfo Callback  did=" + did);
    }


    /**
     * Creates timeoutHandler on the main looper and registers for EventBus events; both must exist
     * before onStart uses them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        UbiaApplication.isSetupDevice = true;
        LogUtils.iTag(TAG, "onCreate===============");
        timeoutHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    /**
     * Skips everything once a result exists, so returning to the page does not restart a finished
     * add. Otherwise it shows the QR code and, for BLE adds, starts BLE work 100 ms later. It then
     * connects to the router and arms the timeout of timeOut seconds (300 s by default).
     */
    @Override
    public void onStart() {
        super.onStart();
        if (connectTracker().hasResult()) {
            return;
        }
        if (isBle) {
            connectTracker().start(!TextUtils.isEmpty(addDeviceTempToken));
        }
        LogUtils.iTag(TAG, "onStart===============");
        initDelayRunningTask();

        if (isBle) {
            myBleHandler.postDelayed(mStartBleScanRunnable, GATT_CONNECT_TIME1000 / 10);
        }

        connectP4PAddCamera();

        timeoutHandler.postDelayed(mTimeoutRunnable, timeOut * 1000L);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isBle && mRepository != null) {
            mRepository.stopBleScan();
        }
    }

    /**
     * Stops the router client and removes the timeout, but leaves the other handlers' messages
     * queued; onStart posts a fresh timeout.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.iTag(TAG, "onStop==================");
        if (currRouter != null) {
            currRouter.stopClient();
        }
        timeoutHandler.removeCallbacks(mTimeoutRunnable);
    }


    /**
     * Stops all loops and unregisters from EventBus. Of the Rx subscriptions, only the one kept in
     * disposable is disposed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy==================");
        stopAllRunningTask();
        EventBus.getDefault().unregister(this);
        isOnGettingSocket = false;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Routes router status, login and IO-control events onto the main thread, where the matching
     * callbacks run one at a time.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.iTag(TAG, "registerRxBus==========");
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceStateCallbackToUiInterface(cb.getDid(), cb.getSid(), cb.getState())));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb -> DeviceLoginCallbackToUiInterface(cb.getDid(), cb.getFunction(), cb.getEx_function_1(), cb.getIccid())));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(),
                        event.getLen())));
    }

    /**
     * Uploads an add-failure record unless ReportManager rejects this UID and code at this time.
     * For that check, a missing camera UID is replaced by a 4G or Wi-Fi placeholder. The bind type
     * is ble or scan code, and the extra-info JSON holds the app and Android versions with HTML
     * escaping off, so characters such as < stay literal. The code is also kept in uplogErrorCode.
     */
    private void updateLog(int code, String err_msg, String netType, String tempToken, String errScope) {
        String uid = cameraUid;
        if (TextUtils.isEmpty(uid)) {
            if (is4G) {
                uid = "4g_uid_null";
            } else {
                uid = "wifi_uid_null";
            }
        }
        if (!ReportManager.get().isCanReport(uid, code, System.currentTimeMillis())) {
            return;
        }
        String bindType = "scan code";
        if (isBle) {
            bindType = "ble";
        }
        LogExtraInfo info = new LogExtraInfo();
        info.setBindType(bindType);
        String ubiaApp = getString(R.string.app_name) + UbiaApplication.getVersionName();
        String mobApp = "Android" + Build.VERSION.RELEASE;
        info.setApp_version(ubiaApp + "/" + mobApp);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String extraJson = gson.toJson(info);
        uplogErrorCode = code;
        AddDevFailBean failBean = new AddDevFailBean().setErrCode(code).setErr_desc(err_msg).setUid(cameraUid).setNet_type_e(netType).setTemp_token(tempToken).setExtra_info(extraJson).setTrack_id(UserManager.getInstance().getAddDeviceTrackId(cameraUid)).setErr_scope_e(errScope);
        SetupUtil.updateBeanLog(failBean);
    }


    /**
     * Runs on the main thread. When the reported UID contains the short cameraUid, the full UID
     * replaces it on the view model and on currCameraDevice, which must be set. For example,
     * "AB12" becomes a full UID that starts with "AB12". setCameraToRouter runs for every accepted
     * event. The first listed camera whose short UID prefixes the reported one, or equals it, gets
     * the full UID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && data != null && data.getUid() != null) {
            if (data.getUid().contains(cameraUid)) {
                cameraUid = data.getUid();
                currCameraDevice.setUid(data.getUid());
                LogUtils.iTag(TAG, "on GetDeviceInfoEvent  得到完整camera uid: " + data.getUid());
                isFinishGetUid = true;
            }
            setCameraToRouter();
            if (cameraDeviceList != null) {
                for (Device camera : cameraDeviceList) {
                    if (camera == null || camera.getUid() == null) {
                        continue;
                    }
                    if ((camera.getUid() != null && camera.getUid().length() <= 6 && data.getUid().startsWith(camera.getUid()))
                            || data.getUid().equals(camera.getUid())) {
                        camera.setUid(data.getUid());
                        // stop at the matching camera
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only logs the event; the scan result is not acted on.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(BleResultEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && isBle && (currRouter == null || currRouter.bleType != Device.BLE_TYPE_GATT)) {
            Log.i(TAG, "onScanResultEvent : " + data.toString());
            data.getCallbackType();
            data.getResult();
        }
    }

    /**
     * Accepts only BLE, non-4G adds whose camera is a GATT device or unknown, and whose UID
     * contains the event's UID when both are known. Status 0 is ignored. Any other status stops
     * BLE scanning and server polling, and statuses 1, 2 and 3 each show a tip and upload their
     * own log code.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleDeviceStateEvent(BleDeviceStateEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && isBle && !is4G
                && (currCameraDevice == null || currCameraDevice.bleType == Device.BLE_TYPE_GATT)
                && (currCameraDevice == null || (currCameraDevice.getUid() == null || (data.getUid() == null) || currCameraDevice.getUid().contains(data.getUid())))) {
            LogUtils.dTag(TAG, "onStatusEvent : " + data.toString());
            int status = data.getStatus();
            if (status == 0) {
                return;
            }
            BleManager.stopScanBle();
            addRequestRetryHandler.removeCallbacksAndMessages(null);
            if (status == 1) {
                String suffix = UbiaUtil.isLanguageCns() ? "。" : ". ";
                showBleTipData.postValue(getString(R.string.add_the_device_does_not_have_a_uid) + suffix);
                BleManager.updateLog(602, "没有uid", "wifi", addDeviceTempToken, "F1");
            } else if (status == 2) {
                showBleTipData.postValue(getString(R.string.add_ble_4g_uid_fff));
                BleManager.updateLog(603, "测试uid", "wifi", addDeviceTempToken, "F1");
            } else if (status == 3) {
                showBleTipData.postValue(getString(R.string.add_wifi_disconnect));
                BleManager.updateLog(609, "主机丢失连接", "wifi", addDeviceTempToken, "F1");
            }
        }
    }


    /**
     * A bind result of 0 cancels the pending bind-check repeat; any other result leaves the 3 s
     * polling running.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattBindResultEvent(BleGattBindEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && data != null && isBle) {
            Log.i(TAG, "onBleGattBindResultEvent : " + data.toString());
            if (data.resultCode == 0 && myBleHandler.hasMessages(HANDLER_GET_GATT_BIND)) {
                myBleHandler.removeMessages(HANDLER_GET_GATT_BIND);
            }
        }
    }

    /**
     * On a connected link it marks BLE connected when a session is ready. It then requests device
     * info in 2 s if the full UID is still missing, or otherwise sends the router UID in 2 s if
     * that is not yet acknowledged. On a connect or service failure it reconnects unless the UID
     * has been delivered and the camera UID is complete. cameraUid must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && isBle) {
            LogUtils.dTag(TAG, "onBleGattStateEvent : " + data.toString()
                    + ",isFinishGetUid=" + isFinishGetUid
                    + ",hasBleFinishSendUid=" + hasBleFinishSendUid);
            int gattConnectState = data.getGattConnectState();
            if (gattConnectState == BleManager.GATT_STEP_CONNECT_OK) {
                if (BleManager.getReadyGattSessionId(cameraUid) >= 0) {
                    connectTracker().markBleConnected();
                }
                if (!isFinishGetUid || cameraUid.length() <= 6) {
                    setBleMessage(HANDLER_BLE_GET_DEV_INFO, GATT_CONNECT_TIME2000);
                } else if (!hasBleFinishSendUid) {
                    setBleMessage(HANDLER_BLE_SEND_UID, GATT_CONNECT_TIME2000);
                }
            } else if (gattConnectState == BleManager.GATT_STEP_CONNECT_FAIL
                    || gattConnectState == BleManager.GATT_STEP_SERVICE_FAIL) {
                if (!hasBleFinishSendUid || cameraUid.length() <= 6) {
                    reconnectBleGatt();
                }
            }
        }
    }

    /**
     * Status 1 means the camera acknowledged the router UID. The flag is then set, every pending
     * BLE step is cleared, and the GATT link is released if it is connected or connecting. Any
     * other status resends after 3 s.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleSendRouterUidEvent(BleSendRouterUidEvent data) {
        if (isActivityRunning && !connectTracker().hasResult() && isBle) {
            LogUtils.iTag(TAG, "[RelayUid] 0xE4 reply=" + data
                    + ",camera=" + cameraUid
                    + ",router=" + routerUid
                    + ",uidAckedBefore=" + hasBleFinishSendUid
                    + ",uidSendPending=" + myBleHandler.hasMessages(HANDLER_BLE_SEND_UID)
                    + ",writeState={" + BleGattModel.getInstance().getGattWriteState() + "}");
            int successful = data.getStatus();
            if (successful == 1) {
                hasBleFinishSendUid = true;
                myBleHandler.removeCallbacksAndMessages(null);
                if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK || BleManager.bleConnecting) {
                    LogUtils.dTag(TAG, "[RelayUid] UID acknowledged; release GATT"
                            + ",camera=" + cameraUid
                            + ",uidSendPending=" + myBleHandler.hasMessages(HANDLER_BLE_SEND_UID));
                    BleManager.releaseGattDev();
                    return;
                }
            } else {
                setBleMessage(HANDLER_BLE_SEND_UID, GATT_CONNECT_TIME3000);
            }
        }
    }

    /**
     * Starts the BLE sequence and resets the bind and connect counts. When no GATT step is active
     * and nothing is connecting, it starts connecting in 500 ms and pushes the first info request
     * to 3 s; otherwise the info request runs after 1 s. isFinishGetUid is reset so the full UID
     * is fetched again.
     */
    private Runnable mStartBleScanRunnable = () -> {
        if (!isBle) {
            return;
        }
        LogUtils.iTag(TAG, "mStartBleScanRunable btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting);
        bleBindCount = 0;
        gattConnectCount = 0;
        long delay = GATT_CONNECT_TIME1000;
        if (BleManager.btGattStep == BleManager.GATT_STEP_N && !BleManager.bleConnecting) {
            setBleMessage(BLE_HANDLER_CONNECTING, 500);

            delay = GATT_CONNECT_TIME3000;
        }
        isFinishGetUid = false;
        setBleMessage(HANDLER_BLE_GET_DEV_INFO, delay);
    };

}
