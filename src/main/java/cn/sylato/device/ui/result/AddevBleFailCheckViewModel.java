/*
 * Runs the follow-up checks for a device-add failure screen and reports the results to the UI
 * through MutableLiveData fields. It first settles which Device the screen is about and fetches
 * help-doc video and appearance images. It then chains server calls about the device's 4G card:
 * bind issue, card services, small recharge and no-add packages. BLE and GATT events arrive over
 * EventBus and drive a device-info read that completes the UID and ICCID, and a 30-second handler
 * message posts false to get4GCardServicesData if that info never comes. A separate flow,
 * checkEsimPull, reads device info over GATT, asks the device for its EID within 5 seconds,
 * queries the server with it and hands the outcome to one callback; a generation counter turns
 * late replies from older pulls into no-ops.
 */
package cn.sylato.device.ui.result;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.R;
import cn.sylato.device.bean.StepItem;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ble.task.BleDeviceInfoTask;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceRepository;
import cn.sylato.device.util.AppLocationStore;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.BleDeviceStateEvent;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.BleRedTeaFailReasonEvent;
import cn.sylato.mv.data.busevent.BleResultEvent;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3Request;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest;
import com.sylato.serverapi.type.UbiaApiType_ImgUrlItem;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData;
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData;
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnConnListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Public fields such as isBle, selectUidStr and is4G are read by initExtraData, the card chain and
 * the GATT read, so they must be set before those methods run.
 */
public class AddevBleFailCheckViewModel extends BaseAbViewModel<DeviceRepository> {

    /**
     * Receives the first help-doc item's demo video URL, or null when that URL is empty; nothing
     * is posted when the request fails, returns a non-zero code or has no items.
     */
    public MutableLiveData<String> showHasVideoUrlData = new MutableLiveData();
    public String mVideoUrl;//放视频的链接
    public boolean hasVideoUrl = false;

    public String ssid;
    public String wifiKey;
    public String appverString;
    /**
     * Used as the help-doc device_id and as the substring that must occur in AddevConfig's device
     * UID; setFullUidToDevice overwrites it with the full UID once the device reports one.
     */
    public String selectUidStr;
    public String titleName;
    public String titleIM;
    public String deviceShapeId;
    public DeviceImageBean imageAppearance;
    public String requestId;
    public String tempToken;
    /**
     * When true and BleManager holds a device with deviceInfo, initExtraData takes that device
     * ahead of AddevConfig's device or a new one.
     */
    public boolean isBle;

    public int reasonCode;//原因码
    public int serverRspcode;//失败codeID
    public int pmn;

    public boolean isRelayWifi = false;
    public boolean isLineConnectNoWifi;//蓝牙状态连接不上WiFi

    public List<StepItem> stepItems = new ArrayList<>();

    private static final String TAG = "AddevFailInfoVM";

    private String mInstance;

    public Device currDevice;
    public DeviceInfo deviceInfo;
    /**
     * Set by toFeedback while IM is not connected, so that IMConnListener.onConnectSuccess can
     * open the feedback screen later.
     */
    private boolean isToFeedback = false;
    public int deviceState;
    public int currShowDevState;
    /**
     * Stays 0 until initExtraData parses a positive shape id; once it is nonzero, later parses do
     * not overwrite it.
     */
    public long deviceShapeId_Long = 0;
    public String fromPage;

    public MutableLiveData<Boolean> reflashImageData = new MutableLiveData<>();

    public boolean is4G;
    public boolean isRelay4G = false;
    public boolean isRelayCamera = false;

    public int check4GPlanStep = 0; //查询套餐步骤

    public int noPlanResutState_user = 0; //表示没有套餐的情况
    public final int NO_PLAN_PAY = 1; //需要充值
    public final int NO_PLAN_5M = 2;  //5M体验
    public final int NO_PLAN_UNLIMITE = 3; //使用该SIM卡
    public int noPlanResutState_esim = 0; //0 未检测  1 未检测到卡或异常卡  2 检测到卡   3错误
    public final int ESIM_NO_PLAN_HAS_ICC = 5;   //没套餐需要直接充值。（只是源ICC）
    public final int ESIM_NO_PLAN_HAS_NO_ICC = 6;   //没套餐原因下没有卡 （没有ICC,1 没卡    2 ICC是乱码。    用投递UID过去充值5M）
    public final int ESIM_NO_PLAN_HAS_NO_INSERT_ICC = 7; //没套餐有卡但只是没拔出来。 (没有套餐，但他的 sim_index=2 原因码-2或 -4，用卡1，0.2 ICC投递UID没用)
    public final int ESIM_NO_PLAN_NO_CARD_CAO = 8;  //表示卡槽没卡且只有用户卡 （用户卡，sim_index=1 原因码-2或 -4 ，0.1 ICC投递UID用）
    public final int ESIM_NO_PLAN_NEED_UPDATA_CARD = 9;  //没有套餐，需要升级eSIM卡软件  原因码-1101 或者 网络序列: 0002 错误原因码: 0000

    public String rechargePlanIccid ; //充值的套餐iccid

    public int esimInsertState = -1; //0 插卡 1 插另一张卡  2 没卡(需要投递UID)    -1未选择
    public boolean canInsertCard = false;

    /**
     * Derived in initExtraData from the BLE battery value: 1 through 20 gives true, while 0,
     * negatives and values above 20 give false; for example 20 is true and 21 is false.
     */
    public boolean isLowPower = false;

    /**
     * Message id whose delivery after TIME_WAITE_BLE_DEV_INFO (30,000 ms) posts false to
     * get4GCardServicesData; removeBleGetInfoMsg withdraws it when device info arrives or the GATT
     * link drops.
     */
    public final int HANDLER_WAITE_BLE_DEV_INFO = 119;
    private final int TIME_WAITE_BLE_DEV_INFO = 30 * 1000;

    /**
     * Consumed once by onBleGattStateEvent: it is cleared both when a read is scheduled on state 2
     * and when the link reports state 3 or 4.
     */
    public boolean isNeedGattGetDeviceInfo = false; //是否需要绑定时使用gatt获取设备信息
    public boolean isNeedGetEid = false; //是否需要从Gatt获取设备EID
    /**
     * When a matching device-info event arrives, this starts checkBindIssue exactly once and is
     * then cleared.
     */
    public boolean isNeedGet4GPlanInfo = false; //是否需要恢复出厂后主动查询套餐
    public boolean isWaiteForShowApnDialog = false;
    /**
     * While set, every matching device-info event also calls getServerDeviceInfo with the full UID
     * and no EID.
     */
    public boolean isWaiteForEsimCardIndex = false;
    /**
     * Set by the advertising branch of checkGetBleInfoAdvOrGatt; after info arrives for a device
     * that is not BLE_TYPE_NUMOL, the GATT link is released and the flag cleared.
     */
    public boolean isNeedCloseGattWhenGetInfo = false;

    /**
     * Together with recharge5MPlanUid, this is set only when small recharge reports activation
     * success or already activated; every other outcome clears both.
     */
    public boolean isRechargeFinish = false;
    public String recharge5MPlanUid = null;

    public boolean isEsimCard = false;
    public int indexOfSim = 0;//定位是哪个sim的套餐

    /**
     * 底部按钮跳转
     */
    public int btnNextState = 0;
    public final int NEXT_GOTO_ADD = 0;
    public final int NEXT_RECHARGE = 1;
    public final int NEXT_BACK_DISCOVERY = 2;
    public final int NEXT_GOTO_APN = 3;
    public final int NEXT_BACK_HOME = 4;
    public final int NEXT_UPDATA_ESIM = 5;

    public MutableLiveData<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data> checkDevicePlanServiceData = new MutableLiveData<>();
    /**
     * End point of the card chain: getServiceNoadd posts the reply data here on code 0, possibly
     * null, and records the ICCID in rechargePlanIccid.
     */
    public MutableLiveData<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data> checkDevicePlanICCIDData = new MutableLiveData<>();
    /**
     * Posted only when the bind-issue reply marks the card as unlimited mode; posting here ends
     * the card chain without further calls.
     */
    public MutableLiveData<UbiaApiType_QueryDeviceBindIssueReplyData.Data> mInfoForBindIssueData = new MutableLiveData<>();

    /**
     * getServerDeviceInfo posts exactly one value per call: the reply data on code 0, and null on
     * a non-zero code, an exception or a request failure.
     */
    public MutableLiveData<UbiaApiType_GetInfoForDeviceAddReplyData.Data> mInfoForAddData = new MutableLiveData<>();
    /**
     * Receives false for a non-ubia card, for the 30-second no-info timeout, and for a GATT drop
     * while plan info was awaited.
     */
    public MutableLiveData<Boolean> get4GCardServicesData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getESimInfoFinishData = new MutableLiveData<>();
    public MutableLiveData<Boolean> getSmallRechargeData = new MutableLiveData<>();
    /**
     * Overwritten by each code-0 card-services reply, even when that reply carries no data.
     */
    public UbiaApiType_CardServicesReplyData.Data cardServices4G;
    private boolean needRequestPermission = false;
    public boolean isDenieLocationRequest = false;
    public boolean isBlueOpen = true;
    public boolean isHasBluePermission = true;

    /**
     *恢复出厂等主动配网页面
     */
    public boolean isOnStartSettingNet = false;
    public int isOnFinishSettingNet = 0;
    public final int FINISH_ENDING_OUT = 1; //超时退出
    public final int FINISH_ENDING_OK = 2;  //成功
    public final int FINISH_ENDING_FAIL = 3; //失败

    /**
     * GATT info task of the running pull; cancelEsimPull cancels it and sets it back to null.
     */
    private BleDeviceInfoTask pullInfoTask;
    /**
     * Non-null only while a pull runs; during that time onBleGattStateEvent and
     * onGetDeviceInfoEvent ignore events, which keeps the normal flow from acting on the pull's
     * BLE traffic.
     */
    private Consumer<UbiaApiType_GetInfoForDeviceAddReplyData.Data> pullCallback;
    /**
     * Incremented by every cancelEsimPull; each async step of a pull captures the value at its
     * start and returns early if it has changed.
     */
    private int pullGeneration;
    /**
     * True only between the EID query being armed and the EID reply, its timeout or a cancel.
     */
    private boolean waitingPullEid;

    /**
     * 区域诊断期间暂停本页对 BLE 事件的处理。
     */
    public volatile boolean regionDiagnosisPaused;


    public AddevBleFailCheckViewModel(@NonNull Application application, DeviceRepository model) {
        super(application, model);
        this.mRepository = model;
    }

    private DeviceRepository mRepository;

    /**
     * The same instance is added in onCreate and removed in onDestroy, so the two calls match.
     */
    private IMConnListener myOnConnListener = new IMConnListener();
    /**
     * Uses the looper of the thread that constructs the view model, and every delayed step here
     * runs there. Runnables posted with postDelayed bypass this callback; only the no-device-info
     * timeout message is handled in it.
     */
    private final Handler uiHandler = new Handler(msg -> {
        if (msg.what == HANDLER_WAITE_BLE_DEV_INFO) {
            get4GCardServicesData.postValue(false);
        }
        return false;
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // Both registrations are undone in onDestroy; EventBus throws when a subscriber is
        // registered twice, so onCreate must not run again without onDestroy in between.
        IMEvent.getInstance().addConnListener(myOnConnListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling first bumps the generation and removes the pull timers without invoking the
        // pending callback, so no pull step fires during teardown.
        cancelEsimPull();
        super.onDestroy();
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        EventBus.getDefault().unregister(this);
        // Passing null drops every pending runnable and the 30-second message, so no delayed GATT
        // connect, info read or timeout runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Resets the per-attempt flags and is called from initExtraData on every run; it leaves
     * esimInsertState, btnNextState, isOnFinishSettingNet and the pull state untouched.
     */
    public void initStartTask() {
        isNeedGattGetDeviceInfo = false;
        isNeedGetEid = false;
        isNeedGet4GPlanInfo = false;
        isWaiteForShowApnDialog = false;
        isNeedCloseGattWhenGetInfo = false;
        isEsimCard = false;
        check4GPlanStep = 0;
        noPlanResutState_user = 0;
        noPlanResutState_esim = 0;

        isRechargeFinish = false;
        recharge5MPlanUid = null;
        isOnStartSettingNet = false;
        isWaiteForEsimCardIndex = false;
        rechargePlanIccid = null;

        LogUtils.iTag(TAG,"initStartTask.... ");
    }


    /**
     * Chooses currDevice in a fixed order: BleManager's device when isBle holds, then
     * AddevConfig's device whose UID contains selectUidStr, then a new Device. It then resets
     * state and starts the help-doc fetch, which writes into currDevice.deviceInfo and so must
     * come last.
     */
    public void initExtraData() {
        String tag = "initExtraData ";
        if (isBle && BleManager.currDevice != null && BleManager.currDevice.deviceInfo != null) {
            currDevice = BleManager.currDevice;
            DeviceImageBean myImageAp = currDevice.deviceInfo.imageAppearance;
            if (myImageAp != null) {
                LogUtils.dTag(TAG, tag + " Ble currDevice shape_id：" + currDevice.deviceInfo.shape_id + ", appearance_light =" + myImageAp.appearance_light);
            }
            if (!TextUtils.isEmpty(currDevice.deviceInfo.shape_id)) {
                deviceShapeId = currDevice.deviceInfo.shape_id;
                try {
                    // A non-numeric shape id throws and is caught below, leaving
                    // deviceShapeId_Long unchanged; "1203" becomes 1203 only if the field is still
                    // 0.
                    long shapeLong = Long.parseLong(deviceShapeId);
                    if (shapeLong > 0 && deviceShapeId_Long == 0) {
                        deviceShapeId_Long = shapeLong;
                        LogUtils.dTag(TAG, tag + "Ble  set deviceShapeId_Long：" + deviceShapeId_Long);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (0 < currDevice.deviceInfo.battery && currDevice.deviceInfo.battery <= 20) {
                isLowPower = true;
            } else {
                isLowPower = false;
            }
            // True only when deviceType equals 101; the third branch below leaves isRelay4G at its
            // previous value.
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);

        } else if (AddevConfig.get().currDevice != null && AddevConfig.get().currDevice.deviceInfo != null
                && !TextUtils.isEmpty(selectUidStr) && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(selectUidStr)) {
            currDevice = AddevConfig.get().currDevice;
            isRelay4G = (101 == currDevice.deviceInfo.deviceType);
        } else {
            if (!TextUtils.isEmpty(selectUidStr)) {
                currDevice = new Device(selectUidStr, getApplication());
            } else {
                currDevice = new Device(getApplication());
            }
        }
        isOnFinishSettingNet = 0;
        initStartTask();
        getDeviceAddInfo();
    }

    /**
     * Fetches the help doc for selectUidStr and uses only the first item. On code 0 with items it
     * posts the video URL or null, builds a fresh appearance bean from named image URLs, copies
     * the results into currDevice.deviceInfo and posts true to reflashImageData. Failures only
     * log.
     */
    @SuppressLint("CheckResult")
    public void getDeviceAddInfo() {
        String tag = "getVideoUrl ";
        UbiaApiType_GetDeviceAddHelpDocRequest myRequest = new UbiaApiType_GetDeviceAddHelpDocRequest();
        myRequest.device_id = selectUidStr;
        Observable<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callGetDeviceAddHelpDoc(myRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myReplyData -> {
                    try {
                        if (myReplyData != null && myReplyData.getCode() == 0) {
                            UbiaApiType_GetDeviceAddHelpDocReplyData.Data data = myReplyData.getData();
                            if (data != null && data.items != null && !data.items.isEmpty()) {
                                String videoUrl = data.items.get(0).demo_video_url;
                                if (TextUtils.isEmpty(videoUrl)) {
                                    LogUtils.dTag(TAG, tag + "videoUrl isEmpty");
                                    showHasVideoUrlData.postValue(null);
                                } else {
                                    mVideoUrl = videoUrl;
                                    showHasVideoUrlData.postValue(videoUrl);
                                }

                                // A new bean replaces any earlier one; unknown image names are
                                // ignored, and a repeated name keeps the last URL.
                                imageAppearance = new DeviceImageBean();
                                List<UbiaApiType_ImgUrlItem> img_urls = data.items.get(0).img_urls;
                                if (img_urls != null && !img_urls.isEmpty()) {
                                    for (UbiaApiType_ImgUrlItem item : img_urls) {
                                        if (item != null && item.name != null) {
                                            if (item.name.equals("device_appearance_light")) {
                                                imageAppearance.appearance_light = item.url;
                                            } else if (item.name.equals("device_appearance_dark")) {
                                                imageAppearance.appearance_dard = item.url;
                                            } else if (item.name.equals("device_status_demo_light")) {
                                                imageAppearance.gif_light = item.url;
                                            } else if (item.name.equals("device_status_demo_dark")) {
                                                imageAppearance.gif_dark = item.url;
                                            } else if (item.name.equals("device_reset_dark")) {
                                                imageAppearance.device_reset_dark = item.url;
                                            } else if (item.name.equals("device_reset_light")) {
                                                imageAppearance.device_reset_light = item.url;
                                            }

                                        }
                                    }
                                }
                                // If currDevice or its deviceInfo is null here, the exception is
                                // caught below and reflashImageData is not posted, although the
                                // video URL was already posted.
                                currDevice.deviceInfo.videoUrl = data.items.get(0).demo_video_url;
                                currDevice.deviceInfo.imgUrl = data.items.get(0).img_url;
                                currDevice.deviceInfo.shape_id = data.items.get(0).device_shape_id;
                                currDevice.deviceInfo.imageAppearance = imageAppearance;
                                // Takes the server's shape id as a string; deviceShapeId_Long is
                                // not updated from it.
                                deviceShapeId = data.items.get(0).device_shape_id;
                                reflashImageData.postValue(true);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, tag + "get Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, tag + "onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                });

    }

    /**
     * Accepts a reported UID only if it contains the current one; for example, current "ABC" and
     * reported "ABC-1234" switch both currDevice and selectUidStr to "ABC-1234". The user ICCID is
     * written only when a non-empty ICCID is written too.
     */
    private void setFullUidToDevice(String getUid, String getIccid, String getUser_iccid) {
        if (!TextUtils.isEmpty(getUid) && null != currDevice && getUid.contains(currDevice.getUid())) {
            currDevice.setUid(getUid);
            selectUidStr = currDevice.getUid();
            if (!TextUtils.isEmpty(getIccid)) {
                currDevice.deviceInfo.iccid = getIccid;
                if (!TextUtils.isEmpty(getUser_iccid)) {
                    currDevice.deviceInfo.user_iccid = getUser_iccid;
                }
            }
        }
    }

    /**
     * Server step of a pull: replies with code 0 pass their data to finishPullCheck, while other
     * codes and failures pass null. Replies arriving after the pull was cancelled or replaced are
     * dropped by the generation check.
     */
    private void getUidAddIssueInfoForPull(String uid, String esimEid) {
        final int generation = pullGeneration;
        UbiaApiType_GetInfoForDeviceAddRequest mRequest = new UbiaApiType_GetInfoForDeviceAddRequest();
        mRequest.uid = uid;
        mRequest.esim_eid = esimEid;
        mRequest.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());

        Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callGetInfoForDeviceAdd(mRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (generation != pullGeneration) {
                        return;
                    }
                    UbiaApiType_GetInfoForDeviceAddReplyData.Data info =
                            data != null && data.getCode() == 0 ? data.getData() : null;
                    finishPullCheck(info);
                }, throwable -> {
                    if (generation != pullGeneration) {
                        return;
                    }
                    finishPullCheck(null);
                });
    }

    /**
     * Only onConnectSuccess acts; it replays a feedback request that toFeedback deferred.
     */
    public class IMConnListener implements OnConnListener {
        @Override
        public void onConnectSuccess() {
            LogUtils.iTag(TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            if (isToFeedback) {
                toFeedback();
                isToFeedback = false;
            }
        }

        @Override
        public void onConnectFailed(int errCode, String errMsg) {
            LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onKickedOffline() {

        }

        @Override
        public void onUserTokenExpired() {

        }
    }

    /**
     * Opens FeedbackActivity with the group id, stored user name and a kufu flag of 1 only when
     * connectState equals 1; otherwise it marks the request for IMConnListener to replay.
     */
    private void toFeedback() {
        LogUtils.dTag(TAG, "toFeedback IM connectState=" + IMEvent.getInstance().connectState + ",selectUidStr=" + selectUidStr);
        if (IMEvent.getInstance().connectState == 1) {
            dismissDialog();
            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            bundle.putString("send_email_phone", getHelper().getConfig("USER_NAME"));
            bundle.putInt("kufu", 1);
            startActivity(FeedbackActivity.class, bundle);
        } else {
            isToFeedback = true;
        }
    }

    /**
     * Entry of the card chain, skipped only when both uid and iccid are empty. An unlimited-mode
     * card posts and stops. Any other code-0 reply, a non-zero code or a parsing exception moves
     * on to getCardService. A request failure shows the network-error message and ends the chain.
     */
    @SuppressLint("CheckResult")
    public void checkBindIssue(String uid,String iccid) {
        String tag = "checkBindIssue ";
        if(TextUtils.isEmpty(uid) && TextUtils.isEmpty(iccid)){
            return;
        }
        UbiaApiType_QueryDeviceBindIssueRequest mRequest = new UbiaApiType_QueryDeviceBindIssueRequest();
        mRequest.iccid= iccid;
        mRequest.uid= uid;
        Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> httpItem = ServerApiClient.getApiService().callQueryDeviceBindIssue(mRequest);
        httpItem.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myReplyData -> {
                    try {
                        if (myReplyData != null && myReplyData.getCode() == 0) {
                            UbiaApiType_QueryDeviceBindIssueReplyData.Data data = myReplyData.getData();
                            if (data != null && data.is_unlimitmode_card != null && data.is_unlimitmode_card) {
                                mInfoForBindIssueData.postValue(data);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, tag + "onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    getCardService(uid,iccid);
                }, throwable -> {
                    LogUtils.eTag(TAG, tag + "throwable:" + throwable.getMessage() + throwable.getCause());
                    getHelper().showMessage(getString(R.string.login_neterror), 3);
                });
    }

    /**
     * Decides from the first card item only: a non-ubia card posts false and stops. A limited plan
     * with no bytes left, or an unlimited plan past expired_utc that can be refilled, goes to
     * small recharge. Everything else, including a request failure, goes to getServiceNoadd.
     */
    @SuppressLint("CheckResult")
    public void getCardService(String uid,String iccid) {
        String tag = "getCardServices ";
        UbiaApiType_CardServicesRequest mRequest = new UbiaApiType_CardServicesRequest();
        // An empty iccid leaves the list empty, and the request is still sent.
        mRequest.iccids = new ArrayList();
        if (!TextUtils.isEmpty(iccid)) {
            mRequest.iccids.add(iccid);
        }
        Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callCardServices(mRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (item.getCode() == 0) {
                        cardServices4G = item.getData();
                        if (cardServices4G != null && cardServices4G.items != null && !cardServices4G.items.isEmpty()) {
                            UbiaApiType_CardService cardItem = cardServices4G.items.get(0);
                            if (cardItem != null) {
                                if (cardItem.is_ubia_card != null && !cardItem.is_ubia_card) { //判断是否为udbia卡
                                    get4GCardServicesData.postValue(false);
                                    return;
                                }

                                if (!cardItem.is_flowsize_unlimited) {
                                    // Example: flow_bytes_left of 0 triggers a recharge, while a
                                    // null value falls through to getServiceNoadd.
                                    if (cardItem.flow_bytes_left != null && cardItem.flow_bytes_left<=0) {
                                        do4GPlanSmallRecharge(uid,iccid);
                                        return;
                                    }
                                } else {
                                    // Seconds since the epoch, compared against expired_utc in
                                    // seconds; a card that expired 1000 s ago and has can_refill
                                    // set is recharged.
                                    int getCurrTime = (int) (System.currentTimeMillis() / 1000);
                                    if (cardItem.expired_utc != null && getCurrTime > cardItem.expired_utc &&  cardItem.can_refill != null  && cardItem.can_refill) {
                                        do4GPlanSmallRecharge(uid,iccid);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    getServiceNoadd(uid,iccid);
                }, throwable -> {
                    LogUtils.eTag(TAG, tag + "throwable:" + throwable.getMessage() + throwable.getCause());
                    getServiceNoadd(uid,iccid);
                });
    }


    /**
     * Activation success or already activated sets the recharge flags, posts true and stops. A
     * non-ubia or unknown-ICCID result clears the flags and stops without posting. Any other
     * result, a non-zero code, an exception or a failure clears the flags and continues to
     * getServiceNoadd.
     */
    @SuppressLint("CheckResult")
    public void do4GPlanSmallRecharge(String device_uid, String iccid) {
        String tag = "do 4GPlan Small Recharge ";
        LogUtils.iTag(TAG, tag + "deviceid=" + device_uid + ",iccid=" + iccid);
        UbiaApiType_TryFixForAdd4gDeviceRequest myRequest = new UbiaApiType_TryFixForAdd4gDeviceRequest();
        myRequest.device_id = device_uid; //外部传入
        myRequest.iccid = iccid; //外部传入
        Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callTryFixForAdd4gDevice(myRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    try {
                        if (item != null && item.getCode() == 0) {
                            UbiaApiType_TryFixForAdd4gDeviceReplyData.Data data = item.getData();
                            if (data != null && data.result != null) {
                                LogUtils.iTag(TAG, "do 4GPlanS mall Recharge onSuccess,result=" + data.result);
                                if ("1_activate_success".equals(data.result) || "7_already_activated".equals(data.result)) {
                                    isRechargeFinish = true;
                                    recharge5MPlanUid = device_uid;
                                    getSmallRechargeData.postValue(true);
                                    return;
                                }else if("4_not_ubia".equals(data.result)
                                        || "3_iccid_not_exist".equals(data.result))
                                {
                                    isRechargeFinish = false;
                                    recharge5MPlanUid = null;
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                    isRechargeFinish = false;
                    recharge5MPlanUid = null;
                    getServiceNoadd(device_uid,iccid);
                }, throwable -> {
                    LogUtils.eTag(TAG, tag + "onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    isRechargeFinish = false;
                    recharge5MPlanUid = null;
                    getServiceNoadd(device_uid,iccid);
                });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleDeviceStateEvent(BleDeviceStateEvent event) {
        if (!isActivityRunning) return;
        event.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScanResultEvent(BleResultEvent data) {
    }


    /**
     * Runs on an EventBus background thread and is ignored during a pull or a diagnosis pause.
     * State 2 schedules the GATT info read 300 ms later; states 3 and 4 cancel the 30-second timer
     * and post false when plan info was awaited. Only the first qualifying event acts, because the
     * flag is cleared.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent event) {
        if (pullCallback != null || regionDiagnosisPaused) {
            return;
        }
        if (!isActivityRunning) return;
        LogUtils.dTag(TAG, "onStatusEvent : " + event.toString());
        int connectState = event.getGattConnectState();
        if (connectState == 2) {
            if (isNeedGattGetDeviceInfo) {
                // The read is posted to uiHandler, so it runs on that handler's thread rather than
                // on the background event thread.
                uiHandler.postDelayed(() -> startGattGetDeviceInfo(), 300);
                isNeedGattGetDeviceInfo = false;
            }
        } else if (connectState == 3 || connectState == 4) {
            if (isNeedGattGetDeviceInfo) {
                if (isNeedGet4GPlanInfo) {
                    removeBleGetInfoMsg();
                    this.get4GCardServicesData.postValue(false);
                }
                isNeedGattGetDeviceInfo = false;
            }
        }
    }



    /**
     * The EID is sent only when non-empty. A positive server shape id is stored as a string in
     * currDevice.deviceInfo before the data is posted.
     */
    @SuppressLint("CheckResult")
    public void getServerDeviceInfo(String uid, String esim_eid) {
        UbiaApiType_GetInfoForDeviceAddRequest mRequest = new UbiaApiType_GetInfoForDeviceAddRequest();
        mRequest.country_region_code = AppLocationStore.regionCountryForRequest(getApplication());
        mRequest.uid = uid;
        if (!TextUtils.isEmpty(esim_eid)) {
            mRequest.esim_eid = esim_eid;
        }
        Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callGetInfoForDeviceAdd(mRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    try {
                        if (data != null && data.getCode() == 0) {
                            UbiaApiType_GetInfoForDeviceAddReplyData.Data datainfo = data.getData();
                            if (datainfo != null && datainfo.shape_id != null && datainfo.shape_id > 0 && currDevice != null) {
                                currDevice.deviceInfo.shape_id = String.valueOf(datainfo.shape_id);
                            }
                            mInfoForAddData.postValue(datainfo);
                        } else {
                            mInfoForAddData.postValue(null);
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "get dev Info onSuccess but Exception:" + e.getMessage() + e.getCause());
                        mInfoForAddData.postValue(null);
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "get dev Info throwable:" + throwable.getMessage() + throwable.getCause());
                    mInfoForAddData.postValue(null);
                });
    }

    /**
     * Sends the device UID and the stored token but not the iccid. The iccid is passed on to
     * getServiceNoadd only when at least one purchasable package comes back; otherwise the method
     * only logs.
     */
    @SuppressLint("CheckResult")
    public void getDevicePayService(String device_uid, String iccid) {
        String tag = "getSnInfo ";
        UbiaApiType_GetCardFlowPackagesV3Request mRequest = new UbiaApiType_GetCardFlowPackagesV3Request();
        mRequest.device_uid = device_uid;
        mRequest.token = getHelper().getConfig("TOKEN");
        Observable<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callGet4GPackagesPurchasableV3(mRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    try {
                        if (item != null && item.getCode() == 0) {
                            UbiaApiType_GetCardFlowPackagesV3ReplyData.Data data = item.getData();
                            if (data != null && data.packages != null && !data.packages.isEmpty()) {
                                getServiceNoadd(device_uid,iccid);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, tag + "onSuccess but Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, tag + "throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /**
     * Final step of every card-chain branch that does not stop earlier. On code 0 it records the
     * ICCID and posts the data, possibly null; a non-zero code or a failure posts nothing.
     */
    @SuppressLint("CheckResult")
    public void getServiceNoadd(String uid,String iccid) {
        UbiaApiType_Card4gPackagesDevNoAddRequest myRequest = new UbiaApiType_Card4gPackagesDevNoAddRequest();
        myRequest.uid = uid;
        myRequest.iccid = iccid;
        Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> mOhttpcallback = ServerApiClient.getApiService().callCard4gPackagesDevNoAdd(myRequest);
        mOhttpcallback.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (item.getCode() == 0) {
                        UbiaApiType_Card4gPackagesDevNoAddReplyData.Data data = item.getData();
                        rechargePlanIccid = iccid;
                        checkDevicePlanICCIDData.postValue(data);
                    }
                }, throwable -> {
                });
    }

    /**
     * A GATT device is reconnected; any other device is asked for info by advertising, and its
     * GATT link is marked for release afterwards. Either way the 30-second no-info timer is
     * re-armed, and removing it first keeps at most one pending.
     */
    public void checkGetBleInfoAdvOrGatt(Device dev) {
        if (dev == null) return;
        if (dev.bleType == Device.BLE_TYPE_GATT) {
            checkReconnectBleDevice(dev.getUid());
        } else {
            isNeedCloseGattWhenGetInfo = true;
            BleManager.getDeviceInfoAdvertising(0);
        }
        removeBleGetInfoMsg();
        uiHandler.sendEmptyMessageDelayed(HANDLER_WAITE_BLE_DEV_INFO, TIME_WAITE_BLE_DEV_INFO);
    }


    public void removeBleGetInfoMsg() {
        if (uiHandler.hasMessages(HANDLER_WAITE_BLE_DEV_INFO)) {
            uiHandler.removeMessages(HANDLER_WAITE_BLE_DEV_INFO);
        }
    }

    public void startGattGetDeviceInfo() {
        if (regionDiagnosisPaused) {
            return;
        }
        LogUtils.iTag(TAG, "startGattGetDeviceInfo ");
        BleGattModel.getInstance().startGetDeviceInfo(is4G);
    }


    /**
     * If a GATT link is already connected, it is released and the connect waits 2000 ms instead of
     * 500.
     */
    public void checkReconnectBleDevice(String devUid) {
        int stateDelay = 500;
        if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
            stateDelay = 2000;
        }
        uiHandler.postDelayed(() -> BleManager.connectGattDevice(devUid), stateDelay);
    }

    /**
     * Releases only when the current device is a GATT device and BleManager reports the connected
     * step.
     */
    public void releaseSelBleConnect() {
        if (null != currDevice && currDevice.bleType == Device.BLE_TYPE_GATT
                && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * Overall 30-second cap on a pull; it completes the pull with null.
     */
    private final Runnable pullTimeout = () -> finishPullCheck(null);

    /**
     * Both checks make this a no-op if the EID reply already arrived or the pull was cancelled.
     */
    private final Runnable pullEidTimeout = () -> {
        if (waitingPullEid && pullCallback != null) {
            LogUtils.iTag(TAG, "EID query timed out after 5s, continue original diagnosis");
            finishPullCheck(null);
        }
    };

    /**
     * Cancels any earlier pull without calling its callback, stores the new callback and arms the
     * 30-second cap. A device that is not GATT completes at once with null. finishPullCheck clears
     * the callback before invoking it, so each pull calls back at most once.
     */
    public void checkEsimPull(Consumer<UbiaApiType_GetInfoForDeviceAddReplyData.Data> callback) {
        cancelEsimPull();
        pullCallback = callback;
        final int generation = pullGeneration;
        uiHandler.postDelayed(pullTimeout, 30_000);
        if (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT) {
            finishPullCheck(null);
            return;
        }
        (pullInfoTask = new BleDeviceInfoTask(getApplication(), currDevice, false, result -> {
            if (generation != pullGeneration) {
                return;
            }
            pullInfoTask = null;
            if (!result.isSuccess()) {
                finishPullCheck(null);
                return;
            }
            setFullUidToDevice(result.getData().getUid(), result.getData().getIccid(),
                    result.getData().getUser_iccid());
            // sim_index 1 maps to slot 2, and any other value maps to slot 1; onGetDeviceInfoEvent
            // uses the same mapping.
            currDevice.deviceInfo.sim_slot_id = result.getData().sim_index == 1 ? 2 : 1;
            currDevice.deviceInfo.user_error_code = currDevice.deviceInfo.sim_error_code = result.getData().sim_error_code;
            // Set before the query is scheduled, because the delayed send returns early unless
            // this flag is true.
            waitingPullEid = true;
            startGetRedTeaCardInfo();
        })).start();
    }

    /**
     * Delays the EID query so that at least 200 ms pass after BleGattModel's last send: a send 50
     * ms ago gives a 150 ms wait, and one 300 ms ago gives none. The delayed step rechecks the
     * generation, callback, flag and device type before sending.
     */
    public void startGetRedTeaCardInfo() {
        if (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT) {
            finishPullCheck(null);
            return;
        }
        final int generation = pullGeneration;
        long wait = Math.max(0, 200L - (System.currentTimeMillis() - BleGattModel.getInstance().sendDataTime));
        uiHandler.postDelayed(() -> {
            if (generation != pullGeneration || pullCallback == null || !waitingPullEid) {
                return;
            }
            if (currDevice == null || currDevice.bleType != Device.BLE_TYPE_GATT) {
                finishPullCheck(null);
                return;
            }
            try {
                byte[] data = BleGattModel.getInstance().getRedcardFailReasonByte();
                LogUtils.dTag(TAG, "send EID query, wait at most 5s");
                // The 5-second timer is armed before sending; a null payload or a failed send
                // completes with null at once, and cancelEsimPull removes the timer.
                uiHandler.postDelayed(pullEidTimeout, 5_000);
                if (data == null || !BleGattModel.getInstance().sendDataToDevice(data)) {
                    finishPullCheck(null);
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "EID query failed", e);
                finishPullCheck(null);
            }
        }, wait);
    }

    /**
     * Accepted only while an EID reply is awaited and only for the exact UID of currDevice, which
     * setFullUidToDevice has already completed. An empty EID completes the pull with null;
     * otherwise the EID is stored and sent to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleRedTeaFailReasonEvent(BleRedTeaFailReasonEvent event) {
        if (!isActivityRunning || pullCallback == null || !waitingPullEid || event == null
                || currDevice == null || !currDevice.getUid().equals(event.getUid())) {
            return;
        }
        waitingPullEid = false;
        uiHandler.removeCallbacks(pullEidTimeout);
        if (TextUtils.isEmpty(event.getEid())) {
            finishPullCheck(null);
            return;
        }
        currDevice.deviceInfo.esim_eid = event.getEid();
        getUidAddIssueInfoForPull(event.getUid(), event.getEid());
    }

    /**
     * Normal (non-pull) path, matched by containment because currDevice may still hold a shorter
     * UID. It completes the UID and SIM fields, cancels the 30-second timer, optionally asks the
     * server, starts the one-shot bind-issue chain, then releases GATT when asked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfoEvent(BleDeviceInfoDataEvent event) {
        if (pullCallback != null || regionDiagnosisPaused) {
            return;
        }
        if (!isActivityRunning) return;
        String tag = "BleDeviceInfoDataEvent ";
        if (event != null && event.getUid() != null && currDevice != null && event.getUid().contains(currDevice.getUid())) {
            setFullUidToDevice(event.getUid(), event.getIccid(), event.getUser_iccid());
            currDevice.deviceInfo.sim_slot_id = (event.sim_index == 1 ? 2 : 1);
            currDevice.deviceInfo.user_error_code = currDevice.deviceInfo.sim_error_code = event.sim_error_code;
            LogUtils.iTag(TAG, tag + " 得到完整uid: " + event.getUid() + ",iccid=" + event.getIccid() + ",User_iccid="
                    + event.getUser_iccid() + ",isNeedGetEid=" + isNeedGetEid + "，isNeedGet4GPlan=" + isNeedGet4GPlanInfo + ",CloseGatt=" + isNeedCloseGattWhenGetInfo);
            removeBleGetInfoMsg();
            if (isWaiteForEsimCardIndex) {
                getServerDeviceInfo(event.getUid(), null);
            }
            if (isNeedGet4GPlanInfo) {
                isNeedGet4GPlanInfo = false;
                 checkBindIssue(event.getUid(), event.getIccid());
            }
            // For BLE_TYPE_NUMOL devices this only logs; the GATT link is not released and
            // isNeedCloseGattWhenGetInfo stays as it was.
            if (currDevice.bleType == Device.BLE_TYPE_NUMOL) {
                LogUtils.dTag(TAG, tag + "停止连接并回复F1广播 ");
            } else if (isNeedCloseGattWhenGetInfo) {
                releaseSelBleConnect();
                isNeedCloseGattWhenGetInfo = false;
            }
        }
    }


    /**
     * Incrementing the generation first invalidates in-flight server replies, task results and the
     * delayed EID send; it runs even when no pull is active.
     */
    public void cancelEsimPull() {
        pullGeneration++;
        pullCallback = null;
        waitingPullEid = false;
        uiHandler.removeCallbacks(pullTimeout);
        uiHandler.removeCallbacks(pullEidTimeout);
        if (pullInfoTask != null) {
            pullInfoTask.cancel();
        }
        pullInfoTask = null;
    }

    /**
     * The callback is copied before cancelEsimPull nulls it, so it runs after the pull state is
     * reset and may start a new pull; a second call for the same pull finds no callback and does
     * nothing.
     */
    private void finishPullCheck(UbiaApiType_GetInfoForDeviceAddReplyData.Data info) {
        Consumer<UbiaApiType_GetInfoForDeviceAddReplyData.Data> callback = pullCallback;
        cancelEsimPull();
        if (callback != null) {
            callback.accept(info);
        }
    }
}
