/*
 * Drives the live calibration screen for one device. It connects the device, plays its video and
 * switches between loading, reconnect and offline-diagnosis views. initData looks the device up by
 * uid and starts a 30-second offline timer; onBufferEnd cancels that timer once video plays. Login
 * and client-state events arrive through the subscriptions made in registerRxBus and run on the
 * main thread. The state callback queues messages 7 (session closed) and 6 (reconnect) on
 * uiHandler, whose callback updates the visibility LiveData or calls reConnect. onResume and
 * reconnect call startVideo on livePlayerManager whenever a device is set, so setLivePlayerManager
 * must run before them.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.R;
import cn.sylato.player.bean.DeviceLoginData;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.repository.PlayerRepository;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.http.ServerApiClient;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_DiagHelpDoc;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LiveCalibrationFragmentViewModel extends BaseAbViewModel<PlayerRepository> {
    /**
     * Appends the hex of hashCode() to the class name, so log lines from separate instances of
     * this ViewModel can be told apart.
     */
    private final String TAG =this.getClass().getSimpleName()+"@"+Integer.toHexString (hashCode());

    /**
     * Set by initData from DeviceManagerment. It stays null when the uid is unknown, and every
     * device-dependent step below checks for that.
     */
    public Device device;
    /**
     * Same object as device.deviceInfo. It is only assigned when the lookup succeeds, so onResume
     * needs both this and device to be non-null.
     */
    public DeviceInfo mDevice=null;
    public String mDevUID;
    public String uid;
    /**
     * Becomes true on the first login event, for any device, and is never reset in this class.
     */
    protected boolean isDeviceLoginCallbackToUiInterface=false;
    /**
     * Started by initData and restarted by reconnect. onBufferEnd and onDestroy cancel it. If it
     * is not cancelled in time, OfflineTimeoutTask switches the screen to the reconnect state.
     */
    private Timer mOfflineTimer;
    /**
     * 30 * 1000 = 30000 ms before a connection with no video is treated as offline.
     */
    private int OFFLINE_TIME = 30 * 1000;
    private int viewTimeOutMs=5000;

    /**
     * Video quality index read from preferences on each onResume. reconnect reuses it, so a
     * reconnect plays the quality chosen at the last resume.
     */
    private int streamindex=0;
    /**
     * The three visibilities start as loading shown and reconnect and diagnosis hidden. The
     * offline timeout or a session close reverses them, and reconnect restores them.
     */
    public MutableLiveData<Integer> reconnectBtnVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> tvDiagnosisVisibility = new MutableLiveData<>(View.GONE);

    public MutableLiveData<Integer> playLoadingViewVisibility = new MutableLiveData<>(View.VISIBLE);

    private boolean isFirstOnResume=true;
    public UIChangeObservable uc = new UIChangeObservable();
    public BindingCommand reconnectBtnClickCommand = new BindingCommand(() -> reconnect());
    /**
     * The lambda reads the device field at click time, so it uses whichever device initData set
     * last.
     */
    public BindingCommand diagnosisBtnClickCommand = new BindingCommand(() -> getDiagDoc(device));
    private LivePlayerManager livePlayerManager;
    private Handler uiHandler;

    public LiveCalibrationFragmentViewModel(@NonNull Application application) {
        super(application);
        // Handler(Callback) binds to the looper of the constructing thread. Messages come from
        // DeviceStateCallbackToUiInterface, which itself runs on the main thread.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LogUtils.dTag(TAG, "uiHandler handleMessage() what = " + msg.what );
                switch (msg.what) {
                    // Session closed. It acts only while the screen is active and ends by hiding
                    // loading and showing the reconnect button.
                    case 7:  {
                        LogUtils.dTag(TAG, "uihandler CLI SESSION CLOSE 会话关闭 =========,isOnActive="+isOnActive+",sid="+device.getSid() );
                        if (isOnActive) {
                            int currentSecond = AutoSleepTimerManager.getInstance().getCurrentSecond();
                            int targetSecond = AutoSleepTimerManager.getInstance().getTargetSecond();
                            LogUtils.dTag(TAG, "设备端给的断开连接  currentSecond="+currentSecond+" targetSecond="+targetSecond);
                            // The targetSecond > 0 test keeps a disabled timer (target 0, current
                            // 0) from counting as expired. With current 600 and target 600 the
                            // auto-sleep dialog is shown instead of stopping the client.
                            if(currentSecond>=targetSecond&&targetSecond>0){
                                uc.showAutoSleepDialog.call();
                            }else {
                                if (device != null) {
                                    device.stopClient();
                                    // A device still at status 0 (never marked online by a login)
                                    // outside AP mode counts as offline, so the help docs are
                                    // fetched and the diagnosis text is shown.
                                    if (device.deviceInfo.status == 0 && !UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
                                        getDiagDoc(device);
                                        tvDiagnosisVisibility.setValue(View.VISIBLE);
                                    }
                                }
                            }

                            playLoadingViewVisibility.setValue(View.GONE);

                            reconnectBtnVisibility.setValue(View.VISIBLE);

                        }

                    }

                    break;

                    // Reconnect request queued by state 6.
                    case 6: {
                        if (device != null)
                            device.reConnect(true, true);  //动调用重连
                    }
                    break;
                }
                // Returning false lets Handler go on to its own handleMessage after this callback.
                return false;
            }
        });
        LogUtils.dTag(TAG, "initViewObservableSubLiveData this=" + this);
    }

    /**
     * @Description: 定义UI事件
     */
    public class UIChangeObservable {
        //预览
        public SingleLiveEvent showPlayLoadingViewLiveData = new SingleLiveEvent<>();
        //自动休眠弹窗
        public SingleLiveEvent showAutoSleepDialog=new SingleLiveEvent<>();
        //隐藏所有loading视图
        public SingleLiveEvent hideAllLoadingViewLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent<String> DeviceListCallbackInterfaceLiveData = new SingleLiveEvent<>();
        public MutableLiveData<DeviceLoginData> LoginCallbackToUiLiveData = new MutableLiveData<>();
        public SingleLiveEvent<OfflineReason> showOfflineReasonLiveData = new SingleLiveEvent<OfflineReason>();
    }


    /**
     * Only logs. onResume calls it on every resume, and deInitCallback is its empty counterpart.
     */
    private  void initCallback(){
        Log.d(TAG, "initCallback()");
    }
    private  void deInitCallback(){
    }

    /**
     * 进行连接操作 页面onResume时候开启一次
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume()");
        initCallback();
        // The default quality is stored per user name, so it is re-read on each resume in case it
        // changed while the screen was hidden.
        streamindex = SharedPreferencesMaganger.getDefaultVideoQuality(UbiaApplication.getInstance().getApplicationContext(),getHelper().getConfig("USER_NAME"));

        // Skipped before initData finds a device. The stream index is written into the device info
        // before startVideo uses the same index.
        if (this.device != null && mDevice != null) {
            mDevice.setStreamIndex(streamindex);

            device.startClient(true, true);
            livePlayerManager.startVideo(streamindex,"LiveCalibrationFragmentViewModel#onResume()");
        }

        isFirstOnResume=false;

    }


    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        // The exception is swallowed so that pausing the auto-sleep timer and super.onPause still
        // run if stopVideo fails. onBufferEnd resumes the timer.
        try {
            if(null!=livePlayerManager) {
                livePlayerManager.stopVideo("LiveCalibrationFragmentViewModel#onPause()");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        AutoSleepTimerManager.getInstance().pauseTimer("onPause()");
        super.onPause();
    }

    @Override
    public void onCreate() {
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy()");
        deInitCallback();
        // Cancelling keeps OfflineTimeoutTask from touching LiveData after destruction.
        if (mOfflineTimer != null) {
            mOfflineTimer.cancel();
        }

        if (null != device) {
            // The device object is shared through DeviceManagerment, so its autoSleepTime is reset
            // to 0 rather than left for the next screen.
            device.deviceInfo.autoSleepTime = 0;
            if (device.advancedSettings != null) {
                device.advancedSettings.removeHandler();
            }
        }
        if(null!=uiHandler) {
            // A null token removes every pending 6 and 7 message, so no reconnect or close
            // handling runs after destroy.
            uiHandler.removeCallbacksAndMessages(null);
        }


    }

    // 注册RxBus
    @Override
    public void registerRxBus() {
        // Both subscriptions observe on the main thread, so the handlers can call setValue and
        // uiHandler directly.
        super.registerRxBus();
        LogUtils.dTag(TAG, "registerRxBus()");

        //订阅设备登录回调
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            DeviceLoginCallbackToUiInterface(event.getDid(), event.getFunction(), event.getEx_function_1(), event.getIccid());
                        }

                ));
        //订阅客户端状态回调
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            DeviceStateCallbackToUiInterface(event.getDid(), event.getSid(), event.getState());
                        }

                ));
    }

    /**
     * @Description: 设备登录成功后会回调此方法
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function,byte[] ex_function_1,String iccid) {
        // Handles login events for every device. Only the part after the uid check affects this
        // screen's device.
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");

        isDeviceLoginCallbackToUiInterface = true;

        // Posted before the uid filter, so observers receive logins of other devices too.
        uc.LoginCallbackToUiLiveData.postValue(new DeviceLoginData(did, function));

        if (device == null || !device.getUid().equals(did)) {
            return;
        }

        // A successful login promotes status 0 (offline) to 1. This clears the offline condition
        // that case 7 and OfflineTimeoutTask test.
        if (device.deviceInfo.status == 0)
            device.deviceInfo.status = 1;

        // The condition holds exactly when noAuth4G is not 1 and iccid is non-empty, because the
        // uid was already matched above.
        if (device.deviceInfo.noAuth4G!=1&&(device.getUid().equals(did)) && (device.deviceInfo.is4GDevice||!StringUtils.isEmpty(device.deviceInfo.iccid)) && !StringUtils.isEmpty(device.deviceInfo.iccid)) {
            String fwVer4G = device.advancedSettings.getFullVersion(UbiaApplication.getInstance().getApplicationContext(), device.deviceInfo.fwVer4G, false, null);
            // Takes the leading numeric segment of the full 4G version, so "12.3.4" gives 12. A
            // non-numeric first segment throws NumberFormatException out of the event handler.
            int modelNum4G = Integer.valueOf(fwVer4G.split("\\.")[0]);
            LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface() import="+ device.deviceInfo.isImport +".modelNum4G="+modelNum4G);
            if (device.deviceInfo.isImport) {
                device.deviceInfo.iccid.equals(iccid);
            }
        }
    }

    public void initData(String uid){
        LogUtils.dTag(TAG, "initData("+uid+")");
        // device is overwritten even with null, while mDevUID and mDevice keep their earlier
        // values when the lookup fails.
        device = DeviceManagerment.getDevice(uid);
        if (device != null){
            mDevUID=uid;
            this.mDevice=  device.deviceInfo;
        }
        // Any earlier timer is cancelled first, so only one offline timeout is pending at a time.
        if (mOfflineTimer != null) {
            mOfflineTimer.cancel();
        }
        mOfflineTimer = new Timer();
        mOfflineTimer.schedule(new OfflineTimeoutTask(), OFFLINE_TIME);
    }



    /**
     * Runs on the Timer thread, so it moves to the UI thread before setValue, which requires the
     * main thread. Unlike case 7 it only shows the diagnosis text and does not fetch help docs.
     */
    public class OfflineTimeoutTask extends TimerTask {
        @Override
        public void run() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectBtnVisibility.setValue(View.VISIBLE);
                    if (!UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
                        if (device!=null&&device.deviceInfo.status == 0)
                            tvDiagnosisVisibility.setValue(View.VISIBLE);
                    }
                    playLoadingViewVisibility.setValue(View.GONE);
                }
            });

        }
    }

    /**
     * @Description: 获取设备诊断文档
     */
    @SuppressLint({"CheckResult", "LogNotTimber"})
    private void getDiagDoc(Device device) {
        LogUtils.dTag(TAG, "getDiagDoc()");
        UbiaApiType_GetDeviceDiagnoseHelpDocRequest request = new UbiaApiType_GetDeviceDiagnoseHelpDocRequest();
        // The server selects diagnosis docs by model number, sent as a string, together with the
        // uid.
        request.model_num = String.valueOf(device.deviceInfo.modelNum);
        request.uid = device.getUid();

        Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> observable = ServerApiClient.getApiService().callGetDeviceDiagnoseHelpDoc(request);
        observable
                .subscribeOn(Schedulers.io()) //子线程
                .observeOn(AndroidSchedulers.mainThread())                                  //主线程
                .subscribe(data -> {
                            // Called for every response, before the null and code checks.
                            dismissDialog();
                            if (data != null) {
                                try {
                                    String msg = data.getMsg();
                                    LogUtils.dTag(TAG, "callGetDeviceDiagnoseHelpDoc() response:" + data + "");
                                    int code = data.getCode();
                                    if (code == 0) {
                                        StringBuffer sb = new StringBuffer();
                                        String status = "";
                                        UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data data1 = data.getData();
                                        // Each tip becomes a "*" line, with newlines only between
                                        // lines: tips A and B give "*A\n*B". An empty list gives
                                        // "" and reason type 1.
                                        for (int i = 0; i < data1.diag_help_docs.size(); i++) {
                                            UbiaApiType_DiagHelpDoc diag_help_doc = data1.diag_help_docs.get(i);
                                            sb.append("*");
                                            sb.append(diag_help_doc.tip);
                                            // Keeps the status of the last tip containing
                                            // "cell_data_out". Any such tip switches the reason
                                            // type from 1 to 3.
                                            if (diag_help_doc.status.contains("cell_data_out")) {
                                                status = diag_help_doc.status;
                                            }

                                            if (i != (data1.diag_help_docs.size() - 1)) {
                                                sb.append("\n");
                                            }
                                        }

                                        if(status.contains("cell_data_out")){
                                            uc.showOfflineReasonLiveData.setValue(new OfflineReason(3,sb.toString(),null,null,null));
                                        }else {
                                            uc.showOfflineReasonLiveData.setValue(new OfflineReason(1,sb.toString(),null,null,null));
                                        }

                                    } else {
                                        LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc error msg=" + data.getMsg());
                                    }
                                } catch (Exception e) {
                                    LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }
                            }
                        },
                        throwable -> {

                            LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc onFailure:" + throwable.getMessage() + throwable.getCause());

                        });
    }


    /**
     * 离线后重新连接
     */
    public void reconnect(){
        LogUtils.dTag(TAG, "reconnect()");
        // Puts the screen back into the loading state before the attempt, hiding the reconnect and
        // diagnosis views.
        reconnectBtnVisibility.setValue(View.GONE);
        tvDiagnosisVisibility.setValue(View.GONE);
        playLoadingViewVisibility.setValue(View.VISIBLE);
        uc.showPlayLoadingViewLiveData.call();
        // A cancelled Timer cannot be reused, so a fresh one is created. This only happens when
        // initData has run, because the field is never nulled elsewhere.
        if (mOfflineTimer != null) {
            mOfflineTimer.cancel();
            mOfflineTimer = null;
            mOfflineTimer = new Timer();
            mOfflineTimer.schedule(new OfflineTimeoutTask(), OFFLINE_TIME);
        }

        if(null!=device){
            device.reConnect(true,true);
            livePlayerManager.startVideo(streamindex,"LiveCalibrationFragmentViewModel#reconnect()");
        }else {
            // Without a device, the LAN search is stopped and started again instead of
            // reconnecting.
            UBICAPIs.p4p_client_stoplansearch();
            UBICAPIs.p4p_client_startlansearch( 1, 100, 1000);
        }


    }

    /**
     * 缓冲结束后回调
     */
    public void onBufferEnd() {
        if (mOfflineTimer != null) {
            mOfflineTimer.cancel();
        }
        // The auto-sleep timer resumes only for devices whose isLiveControl is 1.
        if(device != null&&null!=device.deviceInfo&&device.deviceInfo.isLiveControl==1){

            AutoSleepTimerManager.getInstance().resumeTimer("onBufferEnd()");
        }


    }


    /**
     * 设备状态回调
     * @param did
     * @param sid
     * @param state
     */
    public void DeviceStateCallbackToUiInterface(String did, int sid, int state) {
        // Ignores events until initData has found a device, and ignores events for other uids.
        if (device==null){
            return;
        }
        if (!did.equals(device.getUid())) {
            return;
        }
        // Any new state for this device drops a queued close message that has not run yet.
        uiHandler.removeMessages(7);
        switch (state) {
            case 7:
                LogUtils.dTag(TAG, " CLI SESSION CLOSE ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + device.getSid());
                if (!isOnActive ) {
                    return;
                }
                uiHandler.sendEmptyMessage(7);
                break;
            case 6:
                // After three or more automatic reconnects, the loading view is shown again before
                // the reconnect request.
                if (device.getAutoReconnectCount() >= 3) {
                    uc.showPlayLoadingViewLiveData.postCall();
                }
                uiHandler.sendEmptyMessage(6);
                break;
            case 3://设备上线回调
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                // States 3, 5 and 4 mean the session is up, so the reconnect count restarts from
                // 0.
                device.setAutoReconnectCount(0);
                break;
            case 5:
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                device.setAutoReconnectCount(0);
                break;
            case 4:
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                device.setAutoReconnectCount(0);
                break;
            // These two codes are dropped without logging.
            case -2010:
            case -2005:
                return;

            case -2004:
            case -2013:
                LogUtils.dTag(TAG, " CLI -2004 -2013 ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + device.getSid());

                // Events from an older session (sid differs from the current one) or while
                // inactive are ignored.
                if (!isOnActive ||  device.getSid() != sid) {
                    return;
                }
                // Queues message 7, plus a second copy when the reconnect count is 3 or more. Each
                // copy runs case 7 of uiHandler.
                if (device.getAutoReconnectCount() >= 3) {
                    uiHandler.sendEmptyMessage(7);
                }
                uiHandler.sendEmptyMessage(7);
                // falls through to the default log
            default:
                LogUtils.dTag(TAG, " CLI default ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + device.getSid()  );
                break;
        }
    }

    /**
     * Must be set before onResume or reconnect run with a device present.
     */
    public void setLivePlayerManager(LivePlayerManager livePlayerManager) {
        this.livePlayerManager = livePlayerManager;
    }

    @SuppressLint("CheckResult")
    public void getIMGroup(Activity activity,String device_sn_or_uid,String groupName,String group_type) {
        LogUtils.dTag(TAG, "getIMGroup()");
        // Ids longer than two characters that start with "89" are rejected with a message, and no
        // request is sent.
        if (!TextUtils.isEmpty(device_sn_or_uid)) {
            if (device_sn_or_uid.length() > 2) {
                String null_sn = device_sn_or_uid.substring(0, 2);
                if ("89".equals(null_sn)) {
                    getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
                    return;
                }
            }
        }
        UbiaApiType_GetAppUserGroupRequest request = new UbiaApiType_GetAppUserGroupRequest();
        // The id goes into the sn field or the uid field depending on QRcodeUtil.isSN.
        if (QRcodeUtil.isSN(device_sn_or_uid)) {
            request.device_sn = device_sn_or_uid;
        } else {
            request.device_uid = device_sn_or_uid;
        }
        request.group_type = group_type;
        Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> observable = ServerApiClient.getApiService().callGetIMGroup(request);
        observable
                .subscribeOn(Schedulers.io()) //子线程
                .observeOn(AndroidSchedulers.mainThread())                                  //主线程
                .subscribe(data -> {
                            if (data != null) {
                                LogUtils.dTag(TAG, "getIMGroup()" + " response:" + data + "");

                                // The fourth flag is true when the group has no submitted issue,
                                // and the last is true for the "InvitationComment" group type.
                                // Under RxJava2, an exception here, such as null data, is passed
                                // to the error handler below.
                                IMUtil.goToChat(activity,data.getData().ubia_group_info.device_uid,data.getData().ubia_group_info.openim_group_id,
                                        groupName,!data.getData().ubia_group_info.is_submitted_issue,"InvitationComment".equals(data.getData().ubia_group_info.group_type));

                            }
                        },
                        throwable -> {

                            LogUtils.eTag(TAG, "getIMGroup onFailure:" + throwable.getMessage() + throwable.getCause());
                            // Only the failure path dismisses the dialog, after logging.
                            dismissDialog();
                        });
    }
}
