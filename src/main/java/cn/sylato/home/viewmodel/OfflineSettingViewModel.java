/*
 * Backs a settings screen for one device, chosen by sellectUid, and runs three flows on it:
 * refreshing service and card data from the server on each resume, switching the SIM card, and
 * deleting the device. Deletion first asks the server, then clears local records. For a relay
 * camera it then asks the parent box device to drop the camera. For an owned, online, resettable
 * device it may reconnect and then wait for a reset reply. p4pConnectOperation records which flow
 * owns the connection, and the RxBus login, connection-state and IO-control callbacks act on it.
 * Results reach the UI only through the MutableLiveData fields, and two Handlers carry the
 * 2-second reconnect retry and the 20-second reconnect timeout.
 */
package cn.sylato.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SharedPreferencesMaganger;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request;
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateRequest;
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest;
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum;
import com.sylato.serverapi.type.UbiaApiType_MessageReference;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OfflineSettingViewModel extends BaseAbViewModel<HomeRepository> implements IOCtrlCallBackInterface {

    /**
     * Says which flow owns the device connection right now. While IDLE, connection-failure
     * callbacks do nothing, and a login callback only marks the device as logged in.
     */
    public enum P4PConnectOperation {
        IDLE,
        SWITCH_SIM_CARD,
        /**
         * Set by deleteServerDevice while it waits for the device to log in before a reset can be
         * sent. The 20-second timeout and the two-failure limit both end this state.
         */
        REMOVE_DEVICE_CONNECTING,
        /**
         * Set once the device is logged in, or was already connected, and the UI has been told it
         * may reset. IOCtrlResultCallback ends this state on command 8754.
         */
        REMOVE_DEVICE_RESETTING
    }

    /**
     * How long the remove flow waits for a login before it gives up and reports the removal as
     * finished: 20000 ms, which is 20 s.
     */
    private static final long REMOVE_DEVICE_RECONNECT_TIMEOUT_MS = 20000L;
    /**
     * The instance hash is appended in hex so that log lines from separate ViewModel instances can
     * be told apart.
     */
    private final String TAG = "OfflineSettingVM@" + Integer.toHexString(hashCode());

    public HomeRepository mRepository;
    /**
     * boxDevice is the parent box of a relay camera. It is set only by initDeviceInfo for a relay
     * camera, or by isCameraBelongFactoryRouter, and it stays null for other devices.
     */
    public Device currDevice,boxDevice;
    public DeviceDB deviceDB;

    /**
     * The caller must set sellectUid before initDeviceInfo and onResume. A messageId set here is
     * marked read on the next resume and then cleared. An iccid set here takes precedence over the
     * device's own iccid.
     */
    public String sellectUid, serverIdent, iccid, messageId;

    /**
     * Created in onCreate, so the timeout methods and onDestroy need onCreate to have run first.
     */
    public Handler myHandler;
    /**
     * The service item whose uid matched sellectUid in the last getDeviceServiceEx reply.
     */
    public DeviceServiceNewJsonBean.ItemsBean sList;
    public MutableLiveData<Card4GInfo.Resp.DataBean> getFlowResultData = new MutableLiveData<>();
    public MutableLiveData<UbiaApiType_CardServicesReplyData.Data> getCardServicesData = new MutableLiveData<>();
    public MutableLiveData<DeviceServiceNewJsonBean.ItemsBean> getDeviceServiceData = new MutableLiveData<>();
    public MutableLiveData<Integer> workmodeSuccessData = new MutableLiveData<>();
    public MutableLiveData<String> connectSuccessStatusData = new MutableLiveData<>();
    public MutableLiveData<String> connectFailedStatusData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showCannotRemoveData = new MutableLiveData<>();
    public MutableLiveData<String> showTipDialogData = new MutableLiveData<>();

    /**
     * What setInfoP4PHandler does for each message code. Of the three, only P4P_HANDLER_RECONNECT
     * is posted in this class.
     */
    public static final int P4P_HANDLER_CONNECTING = 1;
    public static final int P4P_HANDLER_DELETE_CAMERA = 2;
    public static final int P4P_HANDLER_RECONNECT = 6;

    /**
     * Counts connection failures during the remove flow. The second failure ends the flow.
     */
    public int connectP4PTimes = 0;
    /**
     * True after any login callback or connection state 3, 4 or 5. It is cleared by a timeout-type
     * state during the remove flow, and deleteServerDevice reads it to decide whether it must
     * connect first.
     */
    public boolean hasFinishLoginP4P = false;
    /**
     * While false for a relay camera, the next login callback asks the box to remove the camera.
     */
    public boolean hasDeleteCameraFinish = false;
    /**
     * true means the device is logged in and the reset step may start. false means the remove flow
     * gave up after two failed connections.
     */
    public MutableLiveData<Boolean> isFinishLoginP4PData = new MutableLiveData<>();
    public MutableLiveData<Boolean> gotoSwitchSimCardData = new MutableLiveData<>();
    /**
     * true when deletion ended without a reset step. false when the server call, the box request
     * or the lookup failed.
     */
    public MutableLiveData<Boolean> isRemoveCameraFinishData = new MutableLiveData<>();
    //remove camera to reset
    public MutableLiveData<Boolean> isRemoveResetCameraFinishData = new MutableLiveData<>();
    /**
     * Starts IDLE and is set by switchSimCard, retrySwitchSimCard and deleteServerDevice.
     */
    private P4PConnectOperation p4pConnectOperation = P4PConnectOperation.IDLE;

    /**
     * Runs on myHandler once the 20 s timeout expires. It does nothing unless the flow is still
     * CONNECTING, since a login may already have moved it to RESETTING. Otherwise it ends the flow
     * and reports the removal as finished.
     */
    private final Runnable removeDeviceReconnectTimeoutRunnable = () -> {
        if (p4pConnectOperation != P4PConnectOperation.REMOVE_DEVICE_CONNECTING) {
            return;
        }
        LogUtils.wTag(TAG, "remove device reconnect timeout, uid=" + sellectUid);
        finishRemoveDeviceOperation();
        isRemoveCameraFinishData.postValue(true);
    };

    public OfflineSettingViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so the timeout runnable and the LiveData posts it leads to run
        // on the UI thread.
        myHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Drops the pending timeout and any queued reconnect so that neither fires after the
        // screen is gone.
        myHandler.removeCallbacksAndMessages(null);
        setInfoP4PHandler.removeCallbacksAndMessages(null);
        if (currDevice != null) {
            currDevice.stopClient();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three requests run again on every resume. getDeviceServiceEx sends sellectUid even
        // when it is null.
        getDeviceServiceEx();
        getCardServices();
        markMessageRead();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The box client is stopped only if it is connected. currDevice keeps its client until
        // onDestroy.
        if(boxDevice!=null && boxDevice.isConnected()) {
            boxDevice.stopClient();
        }
    }

    /**
     * sellectUid must be set first; the getExFunction1 call only runs when the device and its
     * info were found.
     */
    public void initDeviceInfo() {
        deviceDB = new DeviceDB(getApplication());
        currDevice = DeviceManagerment.getDevice(sellectUid);
        if (null != currDevice && null != currDevice.deviceInfo) {
            // The device's iccid is used only when the caller supplied none.
            if (iccid == null) {
                iccid = currDevice.deviceInfo.iccid;
            }
            currDevice.getExFunction1(currDevice.deviceInfo.dev_func_ex);
        }
        // The login, deletion and failure-count state is reset on every init, whether or not the
        // device was found.
        hasFinishLoginP4P = false;
        hasDeleteCameraFinish = false;
        connectP4PTimes = 0;
        // For a relay camera, the box is looked up first through the boxes' child lists (exact
        // uid), then through the camera's belong value (substring match).
        if (currDevice != null && currDevice.deviceInfo != null && DeviceUtil.isRelayCamera(currDevice.deviceInfo.deviceType)) {
            boxDevice = getRouterFromCamera(sellectUid);
            if(boxDevice == null && currDevice.deviceInfo.belong!=null){
                boxDevice = getBoxDeviceFromList(currDevice.deviceInfo.belong);
            }
            if (null != boxDevice) {
                LogUtils.dTag(TAG, "initDeviceInfo get boxDevice =" + boxDevice.getUid());
            }
        }
    }

    /**
     * Returns the first box whose uid contains boxUid. It is a substring test, so boxUid "AB" also
     * matches a box uid "XABY".
     */
    public Device getBoxDeviceFromList(String boxUid){
        for(Device device : DeviceManagerment.BoxDeviceList){
            if(device!=null && device.getUid()!=null && device.getUid().contains(boxUid)){
                return device;
            }
        }
        return null;
    }

    /**
     * Returns true only when the box lists this camera as a child with ap_pairing_type "factory".
     * The first child with a matching uid decides. As a side effect it caches the found box in
     * boxDevice.
     */
    public boolean isCameraBelongFactoryRouter() {
        if (TextUtils.isEmpty(sellectUid)) {
            return false;
        }
        if (boxDevice == null) {
            boxDevice = getRouterFromCamera(sellectUid);
        }
        if (boxDevice == null) return false;
        if (boxDevice.zjInfo == null || boxDevice.zjInfo.getChild_devices() == null || boxDevice.zjInfo.getChild_devices().isEmpty()) return false;
        for (DeviceListJsonV2Bean.DataBean.ZjChildDevices childDevice : boxDevice.zjInfo.getChild_devices()) {
            if (childDevice != null && childDevice.getDevice_uid() != null && sellectUid.equals(childDevice.getDevice_uid())) {
                return "factory".equals(childDevice.getAp_pairing_type());
            }
        }
        return false;
    }

    /**
     * Built in a field initializer with no explicit Looper, so it uses the looper of the thread
     * that constructs the ViewModel. onDestroy and the finish methods clear its RECONNECT
     * messages.
     */
    private Handler setInfoP4PHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case P4P_HANDLER_CONNECTING:
                    connectP4PAddCamera();
                    break;
                case P4P_HANDLER_DELETE_CAMERA:
                    removeP4PRouterCamera(sellectUid);
                    break;
                case P4P_HANDLER_RECONNECT:
                    reConnect();
                    break;
            }
            return false;
        }
    });

    /**
     * @Title: reConnect
     * @Description:重连机制
     */
    public void reConnect() {
        if (null != boxDevice) {
            boxDevice.stopClient();
            boxDevice.startClient(false, false);
        } else if (null != currDevice) {
            currDevice.stopClient();
            currDevice.startClient(false, false);
        }
    }

    /**
     * Unlike switchSimCard, this skips the online-status check and the progress dialog, and simply
     * restarts the switch flow with a zero failure count.
     */
    public void retrySwitchSimCard() {
        p4pConnectOperation = P4PConnectOperation.SWITCH_SIM_CARD;
        connectP4PTimes = 0;
        reConnect();
    }

    @SuppressLint({})
    public void setUConWorkMode(final int workModePosition) {
        UbiaApiType_DeviceExtraUpdateRequest up = new UbiaApiType_DeviceExtraUpdateRequest();
        up.work_mode = workModePosition == 1 ? 129L : 128L;
        if (workModePosition ==1) {
            up.work_mode_cur = 129L;
        }
        up.device_uid = sellectUid;
        ServerApiClient.getApiService().callDeviceExtraUpdate(up).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp != null) {
                        int code = resp.getCode();
                        if (code == 0) {
                            workmodeSuccessData.postValue(workModePosition);
                        } else {
                            getHelper().showMessage(getString(R.string.comm_fail) + ":" + code);
                        }
                    }
                }
                , throwable -> getHelper().showMessage(getString(R.string.comm_fail) + ":" + throwable.getMessage())
        );
    }

    public boolean isSwitchSimCardOperation() {
        return p4pConnectOperation == P4PConnectOperation.SWITCH_SIM_CARD;
    }

    /**
     * Changes nothing unless a SIM switch is running, so it never cuts off a remove flow. It also
     * drops any queued reconnect.
     */
    public void finishSwitchSimCardOperation() {
        if (isSwitchSimCardOperation()) {
            p4pConnectOperation = P4PConnectOperation.IDLE;
            connectP4PTimes = 0;
            setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
        }
    }

    /**
     * currDevice and its deviceInfo must be non-null. Status 0 counts as offline: the failure is
     * reported and the method returns before the dialog and the reconnect. The operation is still
     * left at SWITCH_SIM_CARD in that case.
     */
    public void switchSimCard() {
        p4pConnectOperation = P4PConnectOperation.SWITCH_SIM_CARD;
        connectP4PTimes = 0;
        DeviceInfo connectedDeviceInfo = currDevice.deviceInfo;
        int onlineStatus = connectedDeviceInfo.status;
        if (onlineStatus == 0) {
            connectFailedStatusData.postValue(getString(R.string.add_failed_to_connect_to_device));
            return;
        }
        showDialog();
        reConnect();
    }

    /**
     * The reset is sent only when owner is 1.
     */
    public void resetCamera() {
        if (currDevice.deviceInfo.owner == 1) {
            currDevice.advancedSettings.reset();
        }
    }

    @SuppressLint({})
    public void getCardServices() {
        if (currDevice == null || currDevice.deviceInfo == null) {
            return;
        }
        UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
        request.iccids = new ArrayList<>();
        request.esim_eids = new ArrayList<>();
        if (!TextUtils.isEmpty(currDevice.deviceInfo.iccid)) {
            request.iccids.add(currDevice.deviceInfo.iccid);
        }
        if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)) {
            request.esim_eids.add(currDevice.deviceInfo.esim_eid);
        }
        if (request.iccids.isEmpty() && request.esim_eids.isEmpty()) {
            return;
        }
        ServerApiClient.getApiService().callCardServices(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp != null && resp.getCode() == 0) {
                        getCardServicesData.postValue(resp.getData());
                    }
                }
                , throwable -> LogUtils.eTag(TAG, "getCardServices throwable:" + throwable.getMessage() + throwable.getCause())
        );
    }

    /**
     * The reply and any error are ignored. messageId is cleared right after subscribing, so each
     * id is sent once even when the request fails.
     */
    private void markMessageRead() {
        if (messageId == null) return;
        UbiaApiType_MarkMessagesReadRequest request =  new UbiaApiType_MarkMessagesReadRequest();
        UbiaApiType_MessageReference messageReference = new UbiaApiType_MessageReference();
        request.items = new ArrayList<>();
        messageReference.category = UbiaApiType_MessageCategoryEnum.MessageCategorySystemNotification.getValue();
        messageReference.message_id = messageId;
        request.items.add(messageReference);
        ServerApiClient.getApiService().callMarkMessagesRead(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                }
                , throwable -> {
                }
        );
        messageId = null;
    }

    /**
     * Queries data usage for the device's iccid and posts the parsed data only for code 0. The
     * dialog is dismissed both in onSuccess and in onFinish. A parse error is printed and nothing
     * is posted.
     */
    public void getFlowInfo() {
        Card4GInfo cardInfo = new Card4GInfo();
        cardInfo.setIcc_id(currDevice.deviceInfo.iccid);
        cardInfo.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().query4GCard(getApplication(), cardInfo, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                showDialog();
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissDialog();
                if (response.optInt("code") == 0) {
                    try {
                        Card4GInfo.Resp resultBean =
                                new Gson().fromJson(response.toString(), Card4GInfo.Resp.class);
                        Card4GInfo.Resp.DataBean data = resultBean.getData();
                        getFlowResultData.postValue(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks for the services of the single uid sellectUid. Each returned item whose uid matches is
     * posted, so if several match, the last one stays in sList. Failures are ignored.
     */
    public void getDeviceServiceEx() {
        Map<String, Object> param = new LinkedHashMap<>();
        List<String> uids = new ArrayList<>();
        uids.add(sellectUid);
        param.put("uids", uids);
        DeviceListJsonBean requestBean = new DeviceListJsonBean();
        requestBean.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().getDeviceServiceList(param, new GsonHttpResponseHandler<DeviceServiceNewJsonBean>(
                DeviceServiceNewJsonBean.class) {

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<DeviceServiceNewJsonBean> response) {
                if (response.getCode() == 0) {
                    List<DeviceServiceNewJsonBean.ItemsBean> items = response.getData().getItems();
                    if (items != null) {
                        for (DeviceServiceNewJsonBean.ItemsBean item : items) {
                            if (item.getUid().equals(sellectUid)) {
                                sList = item;
                                getDeviceServiceData.postValue(sList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable error) {
            }

        });
    }

    /**
     * All three bus events are observed on the main thread, so the callbacks below share state
     * with the Handlers without extra locking.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> DeviceStateCallbackToUiInterface(
                                state.getDid(),
                                state.getSid(),
                                state.getState()
                        )
                )
        );
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginCB -> DeviceLoginCallbackToUiInterface(
                        loginCB.getDid(),
                        loginCB.getFunction(),
                        loginCB.getEx_function_1(),
                        loginCB.getIccid()
                        ))
        );
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent ->
                        IOCtrlResultCallback(
                                ioCtrlEvent.getSid(),
                                ioCtrlEvent.getChannel(),
                                ioCtrlEvent.getCommand(),
                                ioCtrlEvent.getData(),
                                ioCtrlEvent.getLen()
                        ))
        );
    }

    /**
     * @Title: DeviceLoginCallbackToUiInterface
     * @Description: 登录回调
     */
    public void DeviceLoginCallbackToUiInterface(String tid, byte[] function, byte[] exFunction1, String iccid) {
        if(!isOnActive){
            return;
        }
        LogUtils.dTag(TAG, "登录回调 LoginCallback  did=" + tid + ",iccid="+iccid);
        if(boxDevice!=null && boxDevice.deviceInfo!=null)
        {
            boxDevice.deviceInfo.iccid = iccid;
            if(boxDevice.deviceInfo.ex_function_1 !=null && boxDevice.deviceInfo.ex_function_1.length>18)
            {
                LogUtils.dTag(TAG, "DeviceLoginCallback did=" + tid + ",iccid="+iccid + ",ex_function1_18=" + boxDevice.deviceInfo.ex_function_1[18] + ",hasDeleteCameraFinish=" + hasDeleteCameraFinish + ",deviceType=" + (currDevice != null && currDevice.deviceInfo != null ? currDevice.deviceInfo.deviceType : -1));
                boxDevice.deviceInfo.ex_function_1[18] = 1;
                boxDevice.deviceInfo.uboxProNewFunction = 1;
            }
            // currDevice.deviceInfo must be non-null here whenever a box is known.
            if(!hasDeleteCameraFinish && DeviceUtil.isRelayCamera(currDevice.deviceInfo.deviceType)){
                removeP4PRouterCamera(sellectUid);
            }
        } else if (isSwitchSimCardOperation()) {
            DeviceInfo deviceInfo = currDevice.deviceInfo;
            if (deviceInfo.no_usim == 1) {
                showTipDialogData.postValue(getString(R.string.add_no_sim_card_detected));
                finishSwitchSimCardOperation();
            } else if (deviceInfo.sim_index == 0) {
                showTipDialogData.postValue(getString(R.string.settings_the_current_network_access_card));
                finishSwitchSimCardOperation();
            } else {
                currDevice.advancedSettings.getAdvancedSettings();
                // 查询卡的状态
            }
        } else if (p4pConnectOperation == P4PConnectOperation.REMOVE_DEVICE_CONNECTING) {
            // The timeout is cancelled before the state changes, since the runnable checks the
            // state only for CONNECTING.
            cancelRemoveDeviceReconnectTimeout();
            p4pConnectOperation = P4PConnectOperation.REMOVE_DEVICE_RESETTING;
            isFinishLoginP4PData.postValue(true);
        }
        hasFinishLoginP4P = true;
    }

    /**
     * Passes the choice straight to deleteServerDevice.
     */
    public void checkRemoveCamera(boolean isDelCloudVideo) {
        deleteServerDevice(isDelCloudVideo);
    }

    /**
     * Needs a box with advancedSettings and a non-null uid. Returns true once the request is sent,
     * and completion arrives later as IO-control command 39. Otherwise it posts false to
     * isRemoveCameraFinishData and returns false.
     */
    public boolean removeP4PRouterCamera(String allUbiaAddDeviceUid) {
        if(null != boxDevice && boxDevice.advancedSettings != null && allUbiaAddDeviceUid != null) {
            LogUtils.dTag(TAG,"removeRouterCamera 摄像头列表" );
            boxDevice.advancedSettings.removeDevice(allUbiaAddDeviceUid);
            return true;
        }else {
            isRemoveCameraFinishData.postValue(false);
            LogUtils.eTag(TAG, "removeRouterCamera  currDevice.advancedSettings ==null");
            return false;
        }
    }

    /**
     * Starts only the box client. The login that follows lets DeviceLoginCallbackToUiInterface ask
     * the box to remove the camera while hasDeleteCameraFinish is false.
     */
    public void connectP4PAddCamera() {
        if(null != boxDevice) {
            LogUtils.iTag(TAG,"connectP4PAddCamera startClient Uid:"+boxDevice.getUid());
            boxDevice.startClient(false, false);
        }
    }

    /**
     * 刷新主页面设备状态
     */
    private void reflashMainDeviceList() {
        UbiaApplication.isGetDeviceList = true;
    }

    @SuppressLint({})
    public void deleteServerDevice(boolean isDelCloudVideo) {
        showDialog();
        UbiaApiType_DeviceDelV2Request req = new UbiaApiType_DeviceDelV2Request();
        req.device_uid = sellectUid;
        req.clear_cloud = isDelCloudVideo;
        ServerApiClient.getApiService().callDeviceDelV2(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp != null) {
                        int code = resp.getCode();
                        if (code == 0) {
                            doDeleteMyDevice();
                            reflashMainDeviceList();
                            {
                                LogUtils.iTag(TAG,"owner:"+this.currDevice.deviceInfo.owner+" ，online status="+this.currDevice.deviceInfo.status+",isSupportReset="+this.currDevice.deviceInfo.isSupportReset);
                                //判断摄像头是否属于路由器， 如果属于，需要把该摄像头从路由器中删除
                                if (currDevice != null && currDevice.deviceInfo != null && DeviceUtil.isRelayCamera(currDevice.deviceInfo.deviceType)) {
                                    LogUtils.iTag(TAG, "checkRemoveCamera Uid:" + sellectUid + " ，camera.deviceInfo.belong=" + this.currDevice.deviceInfo.belong +
                                            ",hasFinishLoginP4P=" + hasFinishLoginP4P + "，hasDeleteCameraFinish=" + hasDeleteCameraFinish);
                                    // No box is known for belong, so there is nothing to remove on
                                    // a box and the deletion counts as done.
                                    if (DeviceManagerment.getBoxDevice(this.currDevice.deviceInfo.belong) == null) {
                                        isRemoveCameraFinishData.postValue(true);
                                        return;
                                    } else {
                                        hasDeleteCameraFinish = false;
                                    }
                                    // If the box has not logged in yet, connect it, and the login
                                    // callback then sends the removal. Otherwise send the removal
                                    // now.
                                    if(!hasFinishLoginP4P) {
                                        connectP4PAddCamera();
                                    }else {
                                        removeP4PRouterCamera(sellectUid);
                                    }
                                    return;
                                } else {
                                    hasDeleteCameraFinish = true;
                                }
                                // Example: owner 1, status 2 and isSupportReset 1, with the client
                                // neither connected nor logged in, leads to CONNECTING, a 20 s
                                // timeout and a client start. If it is already connected, the flow
                                // goes straight to RESETTING.
                                if(currDevice.deviceInfo.owner ==1 && currDevice.deviceInfo.status!=0&& currDevice.deviceInfo.isSupportReset==1){
                                    if( currDevice.isConnected()|| hasFinishLoginP4P){
                                        p4pConnectOperation = P4PConnectOperation.REMOVE_DEVICE_RESETTING;
                                        isFinishLoginP4PData.postValue(true);
                                    }else {
                                        p4pConnectOperation = P4PConnectOperation.REMOVE_DEVICE_CONNECTING;
                                        connectP4PTimes = 0;
                                        startRemoveDeviceReconnectTimeout();
                                        currDevice.startClient(false,false);
                                    }
                                }else{
                                    // A device with owner 0 is reported on the reset-finished
                                    // LiveData, and any other non-resettable case on the
                                    // removal-finished one.
                                    if(currDevice.deviceInfo.owner ==0)
                                        isRemoveResetCameraFinishData.postValue(true);
                                    else
                                    isRemoveCameraFinishData.postValue(true);
                                }
                            }
                            return;
                        } else if (code == 10010) {
                            doDeleteMyDevice();
                        }
                    }
                    // Reached for a null reply, code 10010 or any other non-zero code.
                    hasDeleteCameraFinish = false;
                    isRemoveCameraFinishData.postValue(false);
                }
                , throwable -> {
                    dismissDialog();
                    getHelper().showMessage(R.string.comm_no_network);
                    isRemoveCameraFinishData.postValue(false);
                    LogUtils.eTag(TAG, "loginV3 throwable:" + throwable.getMessage() + throwable.getCause());
                }
        );
    }

    /**
     * 删除Uid
     */
    public void doDeleteMyDevice() {
        // Removes every local trace of the device: the in-memory list entry, the database row, the
        // calibration flag, the two battery-frequency cache keys and the card-expiry counters,
        // which are zeroed. currDevice must be non-null.
        DeviceManagerment.DeviceList.remove(currDevice);
        DeviceDB db = new DeviceDB(getApplication());
        SharedPreferencesMaganger.setCalibration(getApplication(), sellectUid, false);
        db.removeDeviceByUID(sellectUid);
        CacheDoubleUtils.getInstance().remove("freq_pir_battery_week_" + currDevice.getUid());
        getHelper().removeConfig("freq_pir_battery_once_" + currDevice.getUid());
        // 移除卡服务到期提示倒计时
        getHelper().saveConfig(currDevice.getUid() + "EURO_CARD_COUNT", 0);
        getHelper().saveConfig(currDevice.getUid() + "EURO_CARD_TIME", 0);
    }

    /**
     * Accepts either a position (0 or 1) or a raw mode. Raw 129 becomes 1 and any other value
     * above 1 becomes 0. 1 then picks array index 0 and everything else index 1. For example, 129
     * gives index 0, and 128 or 0 gives index 1.
     */
    public String getUconWorkModeName(int mode) {
        if (mode > 1) {
            mode = (mode == 129) ? 1 : 0;
        }
        return getStringArray(R.array.work_mode)[mode == 1 ? 0 : 1];
    }

    /**
     * @Title: DeviceStateCallbackToUiInterface
     * @Description: 设备连接状态回调
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        if(!isOnActive) return;
        LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  ,state=" + state + ",did=" + did + ",sid=" +sid);
        switch (state) {
            case -2013:
            case -2004:
            case -2003:
            case 6:
                if (isSwitchSimCardOperation()) {
                    connectFailedStatusData.postValue(getString(R.string.add_failed_to_connect_to_device));
                    return;
                }
                if (p4pConnectOperation != P4PConnectOperation.REMOVE_DEVICE_CONNECTING) {
                    return;
                }
            case -2005:
                if (isSwitchSimCardOperation()) {
                    connectFailedStatusData.postValue(getString(R.string.add_failed_to_connect_to_device));
                    return;
                }
                if (p4pConnectOperation != P4PConnectOperation.REMOVE_DEVICE_CONNECTING) {
                    return;
                }
                LogUtils.dTag(TAG, "设备连接状态回调 DeviceStateCallback  TIMEOUT,state=" + state + ",connect Times=" + connectP4PTimes);
                if (hasFinishLoginP4P) {
                    hasFinishLoginP4P = false;
                }
                // Post-increment makes the count 0 on the first failure, so the test fails, the
                // count becomes 1 and a reconnect is queued. On the second failure the count is 1,
                // the test passes and the flow ends with false.
                if (connectP4PTimes++ == 1) {
                    finishRemoveDeviceOperation();
                    isFinishLoginP4PData.postValue(false);
                    connectP4PTimes = 0;
                    setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
                    return;
                }
                // At most one reconnect is queued, 2 * 1000 = 2000 ms later. The 20 s timeout can
                // still end the flow first.
                if (!setInfoP4PHandler.hasMessages(P4P_HANDLER_RECONNECT)) {
                    setInfoP4PHandler.sendEmptyMessageDelayed(P4P_HANDLER_RECONNECT, 2 * 1000);
                }
                break;
            case 3:
            case 4:
            case 5:
                hasFinishLoginP4P = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int len) {
        if (isActivityRunning) {
            if (command == 8754 && p4pConnectOperation == P4PConnectOperation.REMOVE_DEVICE_RESETTING) {
                myHandler.removeCallbacksAndMessages(null);
                finishRemoveDeviceOperation();
                isRemoveResetCameraFinishData.postValue(true);
            }
            if (command == 961
                    && isSwitchSimCardOperation()) {
                 IOTypeRespHelper.onGetAdvancedSettings(currDevice, data, currDevice.getUid());
                 gotoSwitchSimCardData.postValue(true);
            }
            if (command == 39 && data.length > 5) {
                byte result = data[5];
                LogUtils.iTag(TAG,"删除摄像头 完成 IOCtrlResultCallback sid="+sid+",result="+result);
                if(result == 0){
                    isRemoveResetCameraFinishData.postValue(true);
                }
            }
        }
    }

    /**
     * 结束删除设备流程，重置连接状态
     */
    public void finishRemoveDeviceOperation() {
        if (p4pConnectOperation != P4PConnectOperation.REMOVE_DEVICE_CONNECTING && p4pConnectOperation != P4PConnectOperation.REMOVE_DEVICE_RESETTING) {
            return;
        }
        cancelRemoveDeviceReconnectTimeout();
        p4pConnectOperation = P4PConnectOperation.IDLE;
        connectP4PTimes = 0;
        setInfoP4PHandler.removeMessages(P4P_HANDLER_RECONNECT);
    }

    /**
     * myHandler is null before onCreate, and this check lets the call pass without effect then.
     */
    private void cancelRemoveDeviceReconnectTimeout() {
        if (myHandler != null) {
            myHandler.removeCallbacks(removeDeviceReconnectTimeoutRunnable);
        }
    }

    /**
     * Cancelling first keeps at most one timeout pending, so a restart resets the full 20 s.
     * myHandler must already exist.
     */
    private void startRemoveDeviceReconnectTimeout() {
        cancelRemoveDeviceReconnectTimeout();
        myHandler.postDelayed(removeDeviceReconnectTimeoutRunnable, REMOVE_DEVICE_RECONNECT_TIMEOUT_MS);
    }

    /**
     * Scans every box's child list for an exact uid match and returns the first box that has one.
     * Returns null for a null box list, an empty uid or no match.
     */
    public Device getRouterFromCamera(String uid) {
        if (DeviceManagerment.BoxDeviceList == null || TextUtils.isEmpty(uid)){
            return null;
        }
        for (Device boxDevice : DeviceManagerment.BoxDeviceList) {
            if (boxDevice != null && boxDevice.zjInfo != null && boxDevice.zjInfo.getChild_devices() != null && !boxDevice.zjInfo.getChild_devices().isEmpty()) {
                for (DeviceListJsonV2Bean.DataBean.ZjChildDevices childDevice : boxDevice.zjInfo.getChild_devices()) {
                    if (childDevice != null && childDevice.getDevice_uid() != null && uid.equals(childDevice.getDevice_uid())) {
                        return boxDevice;
                    }
                }
            }
        }
        return null;
    }
}
