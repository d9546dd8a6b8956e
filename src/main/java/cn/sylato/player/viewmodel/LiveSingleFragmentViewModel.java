/*
 * Runs the live preview of a single camera. initData resolves the Device by UID, and onResume
 * chooses whether to connect straight away or to check the 4G card first. Session and login
 * callbacks arrive as RxBus events and feed DeviceStateCallbackToUiInterface and
 * DeviceLoginCallbackToUiInterface, which handle sid filtering, automatic reconnects, relay
 * authorization recovery, the default-password ladder and the ICCID checks. A 30 second offline
 * timer and the uiHandler messages decide when the loading view gives way to the reconnect button.
 * setLivePlayerManager must be called before onResume, reconnect, record or talk, because most of
 * those paths use livePlayerManager without a null check.
 */
package cn.sylato.player.viewmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.LocalInfo;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.AppOnBackgroundEvent;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleGattStateEvent;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventAutoSleep;
import cn.sylato.mv.data.busevent.PlayerEventChangeCH;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionClose;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionTimeout;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventJumpToTFActivity;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillList;
import cn.sylato.mv.data.busevent.PlayerEventShowPermissionEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.R;
import cn.sylato.player.bean.DeviceLoginData;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.repository.PlayerRepository;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.deviceHandle.SplitMp4Manager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.valvatec.lib.GuideViewFragment;
import com.http.ServerApiClient;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceDynamicInfo;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;
import com.sylato.serverapi.type.UbiaApiType_DiagHelpDoc;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSingleFragmentViewModel extends BaseAbViewModel<PlayerRepository> {
    /**
     * The identity hash is part of the tag, so log lines from two instances of this ViewModel can
     * be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Set by initData, either from the in-memory device registry or from the local DeviceDB. Most
     * methods dereference it, so initData has to run before any of them.
     */
    public Device device;
    /**
     * Same object as device.deviceInfo, but only assigned when initData finds a device. changeCH
     * and switchCamera read and write the stream index through it.
     */
    public DeviceInfo mDevice = null;
    /**
     * A value of 1 makes jumpToTFActivity show the SD-mounting dialog instead of opening playback.
     */
    public int sdStatus;
    public String mDevUID;
    public Timer mOnlineTimer;
    public boolean isRelay;
    public boolean isOpenAp;
    public boolean isSettingBack;
    public String uid;
    public String birdImg;
    public int onlineNum;
    /**
     * Epoch seconds of the first decoded frame. onPause treats 0 as "no frame seen", reports the
     * flag form=true and uses a duration of 0.
     */
    public int mFirstFrameTimestamp;//第一帧时间戳
    /**
     * Set to true just before a system permission is requested, so the onPause and onResume caused
     * by the permission dialog do not stop or restart the stream. onResume clears it at its end.
     */
    public boolean isShowPermission;
    public int battery;//电池
    /**
     * Held weakly so the ViewModel does not keep the activity alive. get() can return null once
     * the activity is gone, and the talk start calls pass that result on as is.
     */
    private WeakReference<Activity> mActivity;
    private GuideViewFragment.Builder builder;

    /**
     * A reconnect the user or the app starts itself. Passing false resets
     * previewAutoReconnectCount, so a later network error gets the full automatic retry budget
     * again.
     */
    public void reconnect(String callFrom) {
        reconnect(callFrom, false);
    }

    private void reconnect(String callFrom, boolean isAutoReconnect) {
        LogUtils.dTag(TAG, "reconnect()" + " callFrom=" + callFrom + " isOnActive=" + isOnActive);
        // Does nothing while the page is inactive, even when the network listener calls it.
        if (!isOnActive) {
            return;
        }
        // Automatic retries keep their count so tryAutoReconnectInPreview can stop after
        // MAX_RECONNECTION_NUMBER attempts. Any other caller starts a new budget.
        if (!isAutoReconnect) {
            previewAutoReconnectCount = 0;
        }
        // Drops any queued reconnect-button message, so a button from the previous failure cannot
        // appear over the new attempt.
        uiHandler.removeMessages(SHOW_RECONNECT_BTN);
        stopRecord();
        stopTalk();
        uc.hideAllLoadingViewLiveData.call();
        uc.showPlayLoadingViewLiveData.call();
        // Re-arms the 30 second offline timeout. If no frame ends buffering before it fires, the
        // client is stopped and the button is shown.
        restartOfflineTimer(callFrom);

        // With a device the session is re-established and video is requested again. Without one,
        // the LAN search is restarted so devices can be discovered again.
        if (device != null) {
            device.reConnect(true, true, isAutoReconnect);
            livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#reconnect()");
        } else {
            UBICAPIs.p4p_client_stoplansearch();
            UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
        }
    }

    /**
     * Becomes true once a login callback for this device's UID has been accepted.
     */
    protected boolean isDeviceLoginCallbackToUiInterface = false;
    public boolean isCharging = false;
    /**
     * Integer.MIN_VALUE marks that no temperature has been reported yet.
     */
    public int tempture = Integer.MIN_VALUE;//温度
    /**
     * 30 * 1000 = 30000 ms, the delay restartOfflineTimer uses before offlineTimeout runs.
     */
    private int OFFLINE_TIME = 30 * 1000;
    /**
     * Selected stream. isQualitySd treats 0 as SD. onResume can also pick 1, 2 or 255, where 255
     * is the automatic quality.
     */
    public int streamindex = 0;
    /**
     * Built in the constructor around callback(). It handles the -2010 and -2005 codes,
     * CHECK_ICCID, SHOW_RECONNECT_BTN and BLE_HANDLER_CONNECTING, and it also runs the offline
     * timeout and the delayed BLE and SSID tasks.
     */
    private Handler uiHandler;

    private static final int SHOW_RECONNECT_BTN = 226;
    private static final int CHECK_SIM = 225;
    public static final int BLE_HANDLER_CONNECTING = 8;
    public static final int CHECK_ICCID = 224;
    /**
     * Caps both previewAutoReconnectCount (retries while on screen) and the device's own
     * auto-reconnect count (retries while in the background).
     */
    private static final int MAX_RECONNECTION_NUMBER = 3;
    /**
     * Reason code passed to sendDataPackageInfo when the relay is asked to re-authorize its child
     * devices.
     */
    private static final int SEND_REASON_PREVIEW_RECOVERY = 2;
    private int previewAutoReconnectCount = 0;
    /**
     * Only ever set to true, so relay authorization recovery runs at most once for each instance
     * of this ViewModel.
     */
    private boolean relayAuthorizationRecoveryAttempted = false;
    /**
     * UID of the relay whose next login should trigger the authorization send. Together with the
     * list below it, it is cleared by clearPendingRelayAuthorizationRecovery.
     */
    private String pendingRelayAuthorizationUid;
    private List<String> pendingRelayAuthorizationUids;
    private int viewTimeOutMs = 5000;
    /**
     * Position in the wrong-password ladder handled by callback(): empty, then defaultPwdA, then
     * defaultPwdB, then the dialog. getBindInfo and updateDeviceInfo also overwrite it, and
     * checkPassword branches on whether it is empty.
     */
    public String defaultPwd = "";
    public String defaultPwdA = "iotCam31";
    public String defaultPwdB = "admin";
    public boolean isFirstResume = true;
    /**
     * Read by tryAutoReconnectInPreview and recBtnClickCommand. While the button is visible,
     * automatic retries and recording are both blocked.
     */
    public MutableLiveData<Integer> reconnectBtnVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> tvDiagnosisVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> playLoadingViewVisibility = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> showAPModeIsExpireCoverVisibility = new MutableLiveData<>(View.GONE);
    /**
     * The text is resolved once, when the ViewModel is constructed. getConnectedSsidAfterDelay
     * sets it again later.
     */
    public MutableLiveData<String> showAPModeIsExpireCoverText = new MutableLiveData<>(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));

    /******************   T32AOV页面UI   ********************/
    public boolean isBackPressed = false;
    public MutableLiveData<Integer> soundtouchRlVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> micGifVisibility = new MutableLiveData<>(View.GONE);
    public boolean isBlueOpen = true;
    public boolean isHasBluePermission = true;

    /**
     * Mirrors streamindex for the quality button. changeCH and onResume keep the two in step.
     */
    public ObservableField<Integer> streamTypeBtn = new ObservableField<>(0);
    public ObservableBoolean isLiveQuality4K = new ObservableBoolean(false);
    public ObservableField<Integer> btn3EyeMode = new ObservableField<>(3);
    public ObservableField<Boolean> isMute = new ObservableField<>(false);
    public ObservableField<Boolean> isTalk = new ObservableField<>(false);
    public ObservableField<Boolean> isCameraFront = new ObservableField<>(true);
    public ObservableField<Boolean> isPrivateMode = new ObservableField<>(false);
    public ObservableField<Boolean> isMapOpen = new ObservableField<>(false);
    public ObservableField<Boolean> isPtzOpen = new ObservableField<>(false);
    public ObservableField<Boolean> isMonitorOpen = new ObservableField<>(false);
    public ObservableField<Boolean> isPetRecorderOpen = new ObservableField<>(false);
    /**
     * Voice-change type. changeSound cycles it through 0, 1 and 2, and initData applies it to the
     * device.
     */
    public ObservableInt soundTouchType = new ObservableInt(0);
    private boolean defaultMute;
    private boolean defaultPlaybackMute;

    public ObservableBoolean isLandPtzOn = new ObservableBoolean(false);
    public ObservableBoolean isLandMonitorOn = new ObservableBoolean(false);
    public ObservableInt showMode2Eye = new ObservableInt(6);
    /**
     * Stays 0 until the first onBufferEnd of a 4G device, which sets it to 1 and queries the
     * auto-sleep configuration. Because of that, the server query runs at most once per instance.
     */
    private int isLiveControl;
    public UIChangeObservable uc = new UIChangeObservable();
    public MutableLiveData<String> showSwitchWifiTipData = new MutableLiveData<>();

    /**
     * Groups the one-shot UI signals the fragment observes. Most are SingleLiveEvent, so each
     * signal is delivered once. The start and stop record signals and the login data are
     * MutableLiveData, so they keep their last value for observers that arrive later.
     */
    public class UIChangeObservable {
        //显示过期遮罩
        public SingleLiveEvent showExpireExpireCover = new SingleLiveEvent();

        //切换列表
        public SingleLiveEvent<Integer> changeEventListLiveData = new SingleLiveEvent<>();

        //开始录制
        public MutableLiveData startRecordLiveData = new MutableLiveData();

        //停止录制
        public MutableLiveData stopRecordLiveData = new MutableLiveData();

        //用户最大显示限制
        public SingleLiveEvent showMaxLimitDialogLiveData = new SingleLiveEvent();

        //宠狗器低电量
        public SingleLiveEvent showPetLowPowerDialogLiveData = new SingleLiveEvent();

        //连接设备 密码错误      先试A，再试B，都不行，就弹窗
        public SingleLiveEvent showWrongViewAccPwdDialogLiveData = new SingleLiveEvent();

        //显示自动休眠弹窗
        public SingleLiveEvent showAutoSleepDialog = new SingleLiveEvent();

        //领取套餐成功弹窗提示
        public SingleLiveEvent showClaimLifeSuccessDialog = new SingleLiveEvent();

        //SD卡在挂载中
        public SingleLiveEvent showSdMountingDialog = new SingleLiveEvent();

        //iccid无效弹窗
        public SingleLiveEvent<String> showIccidInvalidDialog = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showIccidInvalidDialogContactUs = new SingleLiveEvent<>();

        //T32 流量过期弹窗
        public SingleLiveEvent<String> showFlowExpireDialog = new SingleLiveEvent<>();

        //替换iccid 流量耗尽弹窗
        public SingleLiveEvent<String> showFlowAlertDialog = new SingleLiveEvent<>();

        //AOV 流量过期弹窗
        public SingleLiveEvent<String> showT32AovFlowExpireDialog = new SingleLiveEvent<>();

        //显示加载动画
        public SingleLiveEvent showPlayLoadingViewLiveData = new SingleLiveEvent();

        //隐藏所有加载动画
        public SingleLiveEvent hideAllLoadingViewLiveData = new SingleLiveEvent();

        //Toast提示用户 录屏失败
        public SingleLiveEvent toastVideoRecordFailLiveData = new SingleLiveEvent();

        //Toast提示用户 录屏成功
        public SingleLiveEvent toastVideoRecordSuccessLiveData = new SingleLiveEvent();

        //专门给摄像头列表 Fragment 更新用
        public SingleLiveEvent<String> DeviceListCallbackInterfaceLiveData = new SingleLiveEvent<>();

        //Ui 登录回调通知
        public MutableLiveData<DeviceLoginData> LoginCallbackToUiLiveData = new MutableLiveData();

        //显示离线原因
        public SingleLiveEvent<OfflineReason> showOfflineReasonLiveData = new SingleLiveEvent<>();

        //视频卡顿结束，缓存时间足够继续播放
        public SingleLiveEvent onBufferEndLiveData = new SingleLiveEvent();

        //请求 开启录音 权限
        public SingleLiveEvent requestPermissionAudioLiveData = new SingleLiveEvent();

        //请求 开启读写权限 权限
        public SingleLiveEvent requestPermissionWriteStorageLiveData = new SingleLiveEvent();

        /**
         * Set to true when the talk button is pressed in simplex mode, both in micBtnTouch and on
         * ACTION_DOWN.
         */
        public SingleLiveEvent<Boolean> showMicTipLiveData = new SingleLiveEvent<>();

        //保存到相册点击事件
        public SingleLiveEvent savePhotoClickLiveData = new SingleLiveEvent();

        //画质点击事件
        public SingleLiveEvent qualityClickLiveData = new SingleLiveEvent();

        //地图点击事件
        public SingleLiveEvent mapClickLiveData = new SingleLiveEvent();

        //3EYE点击事件
        public SingleLiveEvent btn3EyeClickLiveData = new SingleLiveEvent();

        //横屏全屏按钮
        public SingleLiveEvent fullBtnClickLiveData = new SingleLiveEvent();

        //横屏云台按钮
        public SingleLiveEvent landPtzBtnClickLiveData = new SingleLiveEvent();

        //横屏 设置显示模式
        public SingleLiveEvent landSetShowModeClickLiveData = new SingleLiveEvent();

        //领取套餐弹窗
        public SingleLiveEvent showClaimLifeTimeDialogData = new SingleLiveEvent();
    }

    /**
     * The Handler created here is bound to the looper of the constructing thread, so every
     * uiHandler message and posted runnable runs on that thread.
     */
    public LiveSingleFragmentViewModel(@NonNull Application application) {
        super(application);
        uiHandler = new Handler(callback());
        LogUtils.dTag(TAG, "initViewObservableSubLiveData this=" + this);
    }

    /**
     * Static, so the value is shared by all instances. onPauseShouldStopVideo reads it, and
     * onResume resets it.
     */
    public static boolean isToFrequncyViewActivity = false;
    /**
     * When true, onPause also stops the device client. Like the flag above, it is static and reset
     * by onResume.
     */
    public static boolean isToCloudActivity = false;

    /**
     * @Description: 设备登录回调
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] loginResult, byte[] function, String iccid) {
        // Reached through the PlayerEventClientLoginCB subscription, right after
        // handleRelayAuthorizationLogin has seen the same event.
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()" + " isOnActive=" + isOnActive);
        if (!isOnActive) {
            return;
        }

        // Logins for any other UID, or those arriving before a device is resolved, are only
        // logged.
        if (device != null && did.equals(device.getUid())) {
            refreshLiveQuality4K();
            isDeviceLoginCallbackToUiInterface = true;
            // postValue is used, so the login data reaches observers on the main thread whichever
            // thread this runs on.
            uc.LoginCallbackToUiLiveData.postValue(new DeviceLoginData(did, loginResult));
            // A successful login proves the device is reachable, so a stored status of 0 is raised
            // to 1 (online).
            if (device.deviceInfo.status == 0) {
                device.deviceInfo.status = 1;
            }

            // The lifetime-plan dialog appears only when the plan can be claimed, the user is the
            // owner (owner == 1) and an ICCID is known. claimLifetimePlan clears the flag after a
            // successful claim.
            if (device.deviceInfo.isCanGetLiftTimePlan) {
                if (device.deviceInfo.owner == 1) {
                    if (!StringUtils.isEmpty(device.deviceInfo.iccid)) {
                        uc.showClaimLifeTimeDialogData.call();
                    }
                }
            }

            // Pet recorders stop the offline timer at login. Other devices wait until onBufferEnd
            // stops it.
            if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo)) {
                cancelOfflineTimer("DeviceLoginCallbackToUiInterface()中取消【30秒后重连按钮】");
            }

            if (device.getUid().equals(did)) {
                // Because both sides require a non-empty ICCID, the check reduces to "the device
                // has an ICCID".
                if ((device.deviceInfo.is4GDevice || !StringUtils.isEmpty(device.deviceInfo.iccid)) && !StringUtils.isEmpty(device.deviceInfo.iccid)) {
                    // Takes the part of the full 4G firmware version before the first dot as an
                    // integer. For example, "5.2.1" gives 5. The result is only logged.
                    int modelNum4G = Integer.valueOf(device.advancedSettings.getFullVersion(UbiaApplication.getInstance().getApplicationContext(), device.deviceInfo.fwVer4G, false, null).split("\\.")[0]);
                    LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface() import=" + device.deviceInfo.isImport + ".modelNum4G=" + modelNum4G);

                    // An imported card whose ICCID matches the login is checked at most once a day
                    // and at most three times, with a per-UID time and count stored in config. Any
                    // other case is checked on every login.
                    if (device.deviceInfo.isImport && device.deviceInfo.iccid.equals(iccid)) {
                        if (device.deviceInfo.policy_hint_use_ubia) {
                            String key = mDevUID + "EURO_CARD_TIME";
                            String key2 = mDevUID + "EURO_CARD_COUNT";
                            int lastTime = getHelper().getIntConfig(key);
                            int time = (int) (System.currentTimeMillis() / 1000);
                            int checkTimes = getHelper().getIntConfig(key2);
                            // Example: lastTime 1000 and time 90000 give 89000, which is more than
                            // 86400. With checkTimes 2 the check runs and the count becomes 3, so
                            // no later check passes.
                            if (time - lastTime > 60 * 60 * 24 && checkTimes < 3)// 间隔1天检测一次
                            {
                                getHelper().saveConfig(key2, checkTimes + 1);
                                getHelper().saveConfig(key, time);
                                uiHandler.sendEmptyMessage(CHECK_ICCID);
                                // checkICCID runs on the handler with the ICCID carried in
                                // msg.obj.
                                Message msg = new Message();
                                msg.obj = iccid;
                                msg.what = CHECK_ICCID;
                                uiHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = iccid;
                        msg.what = CHECK_ICCID;
                        uiHandler.sendMessage(msg);
                    }
                }

                LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface() live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(UbiaApplication.getInstance().getApplicationContext(), mDevUID));
                // Queries the Alexa binding only when a status is reported but not yet activated.
                if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                    //查询设备Alexa绑定状态
                    getAlexaStatus();
                }

                // Devices with focus == 1, or with the two-eye long/short focus, have their lens
                // zoom read.
                if (device.deviceInfo.focus == 1 || DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
                    //获取zoom值
                    device.advancedSettings.getLensZoom();
                }

                // These requests only ask the device for data. The replies arrive asynchronously
                // through the device's own settings handling.
                IOTypeRespHelper.getPresetList(device, 0);
                //获取高级设置信息
                device.advancedSettings.getAdvancedSettings();
                device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(0));

                // 读取设备技能，设备激光功率，设备LED亮度
                RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetSkillList.class);
                RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetLedList.class);
                RxBus.getDefault().removeStickyEvent(PlayerEventOnGetPetLaserList.class);
                // Skill and laser lists are requested only for monitor devices. The LED list is
                // requested only when isSupportLed is 1.
                if (DeviceUtil.isMonitor(device.deviceInfo)) {
                    IOTypeRespHelper.getPetSkillList(device);
                    IOTypeRespHelper.getPetLaserList(device);
                    if (device.deviceInfo.isSupportLed == 1) {
                        IOTypeRespHelper.getPetLedList(device);
                    }
                }
            }
            // Runs after every accepted login and decides between fetching binding info and
            // replacing a factory-default password.
            checkPassword();
        } else {
            LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface() ignore before " + " device=" + device + " did=" + did);
        }
    }

    /**
     * Kept as a single final instance because removeCallbacks only cancels this exact Runnable. It
     * passes state 0 to the close event.
     */
    private final Runnable offlineTimeout = () -> {
        stopClientAndShowReconnectButton(0);
    };
    public ObservableBoolean isLand = new ObservableBoolean(false);

    /**
     * Cancelling first leaves at most one pending timeout, whichever caller re-arms it.
     */
    private void restartOfflineTimer(String callFrom) {
        cancelOfflineTimer(callFrom);
        uiHandler.postDelayed(offlineTimeout, OFFLINE_TIME);
        LogUtils.dTag(TAG, "restartOfflineTimer()中开启【30秒后重连按钮】");
    }

    /**
     * Called when buffering ends, when a pet recorder logs in, on pause, on destroy and before the
     * reconnect button is forced.
     */
    public void cancelOfflineTimer(String callFrom) {
        uiHandler.removeCallbacks(offlineTimeout);
        LogUtils.dTag(TAG, "cancelOfflineTimer() callFrom=" + callFrom);
    }

    private void deInitCallback() {
    }

    private void initCallback() {
        Log.d(TAG, "initCallback()");
    }

    /**
     * @Description: 设备状态回调
     */
    public void DeviceStateCallbackToUiInterface(String did, int so_sid, int state, int capability) {
        // Callbacks for another device, or arriving before initData has found one, are ignored.
        if (device == null || !did.equals(device.getUid())) {
            return;
        }

        // A connect (3/4/5) or termination (6/7 or a network error) callback carrying an old sid
        // is dropped. For example, so_sid 5 with now_sid 6 and state 6 is ignored. The exception
        // is a state 7 while active and not connected, which still goes through, so a close cannot
        // be lost.
        int now_sid = device.getSid();
        // 3 在线, 4 P2P, 5 局域网
        boolean isSessionConnectedCallback = (state == 3 || state == 4 || state == 5);
        // 6 超时, 7 关闭
        boolean isOldSessionTerminatedCallback = (state == 7 || state == 6 || isDeviceNetworkConnectionError(state));
        boolean isNowSessionClosedFallback = isOnActive && !device.isConnected() && state == 7;
        if ((isSessionConnectedCallback || isOldSessionTerminatedCallback) && so_sid != now_sid && !isNowSessionClosedFallback) {
            LogUtils.dTag(TAG, "忽略旧会话回调，state=" + state + ", sid=" + so_sid + ", nowSid=" + now_sid);
            return;
        }
        // A callback for the current session replaces any reconnect button still queued.
        if (so_sid == now_sid) {
            uiHandler.removeMessages(SHOW_RECONNECT_BTN);
        }

        // 根据设备上报的能力集判断是否支持数据通道
        if (state == 3 || state == 5) {
            device.deviceInfo.isSupportDataChannel = (capability & 4) != 0;
            LogUtils.dTag(TAG, "DeviceStateCallbackToUiInterface() capability=" + capability + ", isSupportDataChannel=" + device.deviceInfo.isSupportDataChannel);
        }
        switch (state) {
            case -2010://连接数达到上限
                uiHandler.sendEmptyMessage(-2010);
                break;
            case -2005://密码错误
                // Relay recovery takes priority. Only if it does not start does the handler try
                // the default-password ladder.
                if (!tryRecoverRelayAuthorizationAfterPreviewFailure()) {
                    uiHandler.sendEmptyMessage(-2005);
                }
                break;
            case -2013:
            case -2004:
            case -2003:
                LogUtils.dTag(TAG, " CLI connection error=" + state + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + so_sid + ",now_sid=" + device.getSid());
                // -2003 is handled only while the page is active. -2004 and -2013 are handled in
                // any state. All three first try relay recovery.
                if ((state != -2003 || isOnActive) && !tryRecoverRelayAuthorizationAfterPreviewFailure()) {
                    handleDeviceConnectionFailure(state, so_sid);
                }
                break;
            case 3:
                // A working session resets the device's automatic reconnect count, so a later
                // failure gets all MAX_RECONNECTION_NUMBER attempts again.
                device.setAutoReconnectCount(0);
                if (!isOnActive) {
                    return;
                }
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                break;
            case 4:
                device.setAutoReconnectCount(0);
                if (!isOnActive) {
                    return;
                }
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                break;
            case 5:
                device.setAutoReconnectCount(0);
                if (!isOnActive) {
                    return;
                }
                LogUtils.dTag(TAG, "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                // On a LAN connection while the phone is on the device's AP, the event list
                // switches to type 1.
                if (UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
                    uc.changeEventListLiveData.postValue(1);
                }
                break;
            case 6:
                LogUtils.dTag(TAG, " CLI_SESSION_TIMEOUT " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + so_sid + ",now_sid=" + device.getSid());
                // A timeout tries relay recovery before the normal failure path.
                if (!tryRecoverRelayAuthorizationAfterPreviewFailure()) {
                    handleDeviceConnectionFailure(6, so_sid);
                }
                break;
            case 7:
                LogUtils.dTag(TAG, " CLI_SESSION_CLOSE " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + so_sid + ",now_sid=" + device.getSid());
                // A close never tries relay recovery and goes straight to the failure path.
                handleDeviceConnectionFailure(7, so_sid);
                break;
            case 8://低电量等退出
                LogUtils.dTag(TAG, " CLI_SESSION_EXIT_LOWPWR " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + so_sid + ",now_sid=" + device.getSid());
                uc.showPetLowPowerDialogLiveData.postCall();
                break;
            default:
                LogUtils.dTag(TAG, " CLI default " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + so_sid + ",now_sid=" + device.getSid());
                break;
        }

        // 上报 P4P 异常
        if (!isSessionConnectedCallback) {
            DeviceInfo deviceInfo = device.deviceInfo;
            String platform = deviceInfo.is4GDevice ? "4g" : "wifi";
            String fw = device.advancedSettings.firmwareVersion;
            fw = fw == null ? "" : fw;
            String model = String.valueOf(deviceInfo.modelNum);
            String fw4G = deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
            ReportUtils.reportP4PException(device, state + "", platform, fw, model, fw4G, fw4G, deviceInfo.hardware_pkg + "");
        }
    }

    /**
     * The paths are checked in order. An inactive timeout first posts a session-timeout event. An
     * active page then tries the preview auto-reconnect. In the background the device reconnects
     * silently while its count is below 3. Otherwise the client stops and the button is shown.
     * Example: while active, three -2004 errors each reconnect, and the fourth shows the button.
     */
    private void handleDeviceConnectionFailure(int state, int so_sid) {
        if (device == null) {
            LogUtils.dTag(TAG, "handleDeviceConnectionFailure() return because device is null");
            return;
        }

        if (!isOnActive && state == 6) {
            RxBus.getDefault().post(new PlayerEventClientSessionTimeout(device.getUid()));
        }
        if (tryAutoReconnectInPreview(state, so_sid)) {
            return;
        } else if (!isOnActive && device.getAutoReconnectCount() < MAX_RECONNECTION_NUMBER) {
            LogUtils.dTag(TAG, "handleDeviceConnectionFailure() reconnect, state=" + state + ", sid=" + so_sid + ", autoReconnectCount=" + device.getAutoReconnectCount());
            device.reConnect(false, false, true);
        } else {
            LogUtils.dTag(TAG, "handleDeviceConnectionFailure() disconnected, state=" + state + ", isOnActive=" + isOnActive + ", sid=" + so_sid + ", nowSid=" + device.getSid() + ", autoReconnectCount=" + device.getAutoReconnectCount());
            stopClientAndShowReconnectButton(state);
        }
    }

    /**
     * Also used by the offline timeout. The close event and stopClient happen whether or not the
     * page is active, but the button message is only sent while it is active.
     */
    private void stopClientAndShowReconnectButton(int state) {
        if (device == null) {
            return;
        }
        cancelOfflineTimer("stopClientAndShowReconnectButton()");
        RxBus.getDefault().post(new PlayerEventClientSessionClose(state));
        device.stopClient();
        if (isOnActive) {
            uiHandler.sendEmptyMessage(SHOW_RECONNECT_BTN);
        }
    }

    /**
     * Returns true only when a recovery has started, and callers then skip their normal failure
     * handling. The device must be online (status 1 or 2), must belong to a locally known relay,
     * and must appear in that relay's allowed list of 1 to 4 non-empty UIDs.
     */
    private boolean tryRecoverRelayAuthorizationAfterPreviewFailure() {
        if (relayAuthorizationRecoveryAttempted || device == null || device.deviceInfo == null) {
            return false;
        }
        if (!isDeviceOnline(device.deviceInfo.status)) {
            return false;
        }
        Device relay = findLocalRelayContainingChild(device.getUid());
        if (relay == null || relay.zjInfo == null || TextUtils.isEmpty(relay.getUid())) {
            return false;
        }
        List<String> allowedUploadDeviceIds = relay.zjInfo.getAllowed_upload_device_ids();
        if (allowedUploadDeviceIds == null
                || !allowedUploadDeviceIds.contains(device.getUid())
                || !isValidRelayAuthorizationList(allowedUploadDeviceIds)) {
            return false;
        }

        // Marked before sending, so a second failure during the recovery takes the normal path.
        relayAuthorizationRecoveryAttempted = true;
        pendingRelayAuthorizationUid = relay.getUid();
        // A copy, so later changes to the relay's info do not change the list that gets sent.
        pendingRelayAuthorizationUids = new ArrayList<>(allowedUploadDeviceIds);
        LogUtils.dTag(TAG, "start relay authorization recovery. child=" + device.getUid()
                + ", relay=" + pendingRelayAuthorizationUid + ", uidCount=" + pendingRelayAuthorizationUids.size());
        // If the relay is already connected, the authorization is sent at once. Otherwise the
        // relay reconnects, and handleRelayAuthorizationLogin sends it when the relay's login
        // event arrives.
        if (relay.isConnectSuccess()) {
            sendRelayAuthorizationAndRetry(relay);
        } else {
            relay.reConnect(false, false);
        }
        return true;
    }

    private boolean isDeviceOnline(int status) {
        return status == 1 || status == 2;
    }

    /**
     * Acts only when the login comes from the relay recorded as pending. Every other login passes
     * through untouched.
     */
    private void handleRelayAuthorizationLogin(String did) {
        if (TextUtils.isEmpty(pendingRelayAuthorizationUid)
                || !pendingRelayAuthorizationUid.equals(did)) {
            return;
        }
        Device relay = DeviceManagerment.getDevice(did);
        // If the relay has disappeared from the registry, the pending state is cleared so later
        // logins do not keep trying.
        if (relay == null) {
            LogUtils.eTag(TAG, "relay authorization recovery skipped: relay not found=" + did);
            clearPendingRelayAuthorizationRecovery();
            return;
        }
        sendRelayAuthorizationAndRetry(relay);
    }

    /**
     * The pending state is cleared whatever sendDataPackageInfo returns, and the result is only
     * logged. The child is then reconnected and its video restarted, but only while the page is
     * active.
     */
    private void sendRelayAuthorizationAndRetry(Device relay) {
        if (pendingRelayAuthorizationUids == null || pendingRelayAuthorizationUids.isEmpty()) {
            clearPendingRelayAuthorizationRecovery();
            return;
        }
        int result = relay.advancedSettings.sendDataPackageInfo(pendingRelayAuthorizationUids, SEND_REASON_PREVIEW_RECOVERY);
        LogUtils.dTag(TAG, "send relay authorization recovery. relay=" + relay.getUid()
                + ", uidCount=" + pendingRelayAuthorizationUids.size() + ", result=" + result);
        clearPendingRelayAuthorizationRecovery();
        if (device != null && isOnActive) {
            device.reConnect(true, true);
            if (livePlayerManager != null) {
                livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#relayAuthorizationRecovery");
            }
        }
    }

    /**
     * Checks each relay's child_devices entries and then its deviceIds, and returns the first
     * relay that contains the UID. Null relays or missing relay info are skipped.
     */
    private Device findLocalRelayContainingChild(String childUid) {
        if (DeviceManagerment.BoxDeviceList == null || TextUtils.isEmpty(childUid)) {
            return null;
        }
        for (Device relay : DeviceManagerment.BoxDeviceList) {
            if (relay == null || relay.zjInfo == null) {
                continue;
            }
            if (relay.zjInfo.getChild_devices() != null) {
                for (DeviceListJsonV2Bean.DataBean.ZjChildDevices childDevice : relay.zjInfo.getChild_devices()) {
                    if (childDevice != null && childUid.equals(childDevice.getDevice_uid())) {
                        return relay;
                    }
                }
            }
            if (relay.zjInfo.getDeviceIds() != null
                    && relay.zjInfo.getDeviceIds().contains(childUid)) {
                return relay;
            }
        }
        return null;
    }

    /**
     * Example: a list of 5 UIDs fails the size check, and ["a", ""] fails because of the empty
     * entry. An empty list also fails.
     */
    private boolean isValidRelayAuthorizationList(List<String> allowedUploadDeviceIds) {
        if (allowedUploadDeviceIds.isEmpty() || allowedUploadDeviceIds.size() > 4) {
            return false;
        }
        for (String uid : allowedUploadDeviceIds) {
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
        }
        return true;
    }

    private void clearPendingRelayAuthorizationRecovery() {
        pendingRelayAuthorizationUid = null;
        pendingRelayAuthorizationUids = null;
    }

    /**
     * Retries only while the page is active, fewer than 3 preview retries have been used, the
     * reconnect button is hidden, and the state is one of the network errors. reconnect(..., true)
     * keeps the count rising.
     */
    private boolean tryAutoReconnectInPreview(int state, int so_sid) {
        if (isOnActive
                && previewAutoReconnectCount < MAX_RECONNECTION_NUMBER
                && reconnectBtnVisibility.getValue() != View.VISIBLE
                && isDeviceNetworkConnectionError(state)) {
            previewAutoReconnectCount = previewAutoReconnectCount + 1;
            LogUtils.dTag(TAG, "tryAutoReconnectInPreview 预览自动重连，previewAutoReconnectCount=" + previewAutoReconnectCount
                    + ", state=" + state + ", sid=" + so_sid);
            reconnect("tryAutoReconnectInPreview", true);
            return true;
        }
        return false;
    }

    /**
     * Only -2003, -2004 and -2013 count as network errors. 6 and 7 do not.
     */
    private static boolean isDeviceNetworkConnectionError(int state) {
        return state == -2003 || state == -2004 || state == -2013;
    }

    /**
     * Returns false while a navigation to the frequency view is flagged. onResume clears that
     * flag.
     */
    private boolean onPauseShouldStopVideo() {
        return !isToFrequncyViewActivity;
    }

    /**
     * Tries the registry first and falls back to the local device database. The offline timer and
     * the auto-sleep counter are reset even when no device is found.
     */
    public void initData(String deviceUID) {
        LogUtils.dTag(TAG, "initData(" + deviceUID + ")");
        device = DeviceManagerment.getDevice(deviceUID);
        LogUtils.dTag(TAG, "liveview 111  device = " + device);
        if (device == null) {
            LogUtils.dTag(TAG, "liveview 222   device = null " + device);
            device = new DeviceDB(UbiaApplication.getInstance().getApplicationContext()).getLocalDevice(deviceUID);
            LogUtils.dTag(TAG, "liveview 333  device db = null " + device);
        }

        LogUtils.dTag(TAG, "liveview 444  initData(" + device + ")");
        if (device != null) {
            mDevUID = deviceUID;
            mDevice = device.deviceInfo;
            device.changeSound(soundTouchType.get());
        }

        restartOfflineTimer("initData()");
        AutoSleepTimerManager.getInstance().resetCurrentSecond("initData()");
    }

    /**
     * Needed before onResume, reconnect, changeCH, recording and talk, which call the manager
     * directly.
     */
    public void setLivePlayerManager(LivePlayerManager livePlayerManager) {
        this.livePlayerManager = livePlayerManager;
    }

    private LivePlayerManager livePlayerManager;

    public void setActivity(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    // 查询流量卡套餐，未过期时连接设备播放
    @SuppressLint("CheckResult")
    public void getCardServices(boolean isAOVNeedUpdate) {
        if (device != null) {
            List<String> iccids = new ArrayList<>();
            iccids.add(device.deviceInfo.iccid);

            UbiaApiType_CardServicesRequest model = new UbiaApiType_CardServicesRequest();
            model.iccids = iccids;
            ServerApiClient.getApiService().callCardServices(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 0) {
                            UbiaApiType_CardServicesReplyData.Data data = response.getData();
                            if (data != null && data.items != null && !data.items.isEmpty()) {
                                UbiaApiType_CardService info = data.items.get(0);
                                if (info != null && info.is_ubia_card != null && info.is_ubia_card) {
                                    boolean isExpire;
                                    // A metered plan is expired when its remaining bytes are 0 or
                                    // less. An unlimited plan is expired when it is past
                                    // expired_utc and can_refill is true. For example,
                                    // flow_bytes_left 0 counts as expired, while a null value does
                                    // not.
                                    if (!info.is_flowsize_unlimited) {
                                        isExpire = (info.flow_bytes_left != null) && (info.flow_bytes_left <= 0);
                                    } else {
                                        int timestamp = (int) (System.currentTimeMillis() / 1000);
                                        isExpire = (info.expired_utc != null) && (timestamp > info.expired_utc) && (info.can_refill != null) && info.can_refill;
                                    }

                                    if (isExpire) {
                                        // AOV callers get their own expiry dialog. Other callers
                                        // get the dialog with the 4G flow text.
                                        if (isAOVNeedUpdate) {
                                            uc.showT32AovFlowExpireDialog.postCall();
                                        } else {
                                            uc.showFlowExpireDialog.setValue(getString(R.string.main_4g_flow_has_expired));
                                        }
                                    } else if (device != null && livePlayerManager != null) {
                                        device.startClient(true, true);
                                        livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#getCardServices()1");
                                    }
                                    //这里都不是 ubia 的卡，那就连接设备播放吧
                                } else if (device != null && livePlayerManager != null) {
                                    device.startClient(true, true);
                                    livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#getCardServices()2");
                                }
                            }
                        }
                    }, e -> {
                    });
        }
    }

    /**
     * @Description: 查询Alexa状态接口
     */
    @SuppressLint("CheckResult")
    private void getAlexaStatus() {
        LogUtils.dTag(TAG, "getAlexaStatus()");
        UbiaApiType_DeviceAlexaRequest model = new UbiaApiType_DeviceAlexaRequest();
        model.device_uid = mDevUID;
        ServerApiClient.getApiService().callDeviceAlexa(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "getAlexaStatus() response:" + response);
                        if (response.getCode() == 0) {
                            try {
                                device.advancedSettings.setAlexId(response.getData().alexa_id, Math.toIntExact(response.getData().timestamp_end));
                            } catch (ArithmeticException e) {
                                LogUtils.e(TAG, "getAlexaStatus exception e=" + e.getMessage());
                            }
                        } else {
                            LogUtils.e(TAG, "getAlexaStatus error msg=" + response.getMsg());
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "getAlexaStatus onFailure:" + e.getMessage() + e.getCause());
                    dismissDialog();
                });
    }

    /**
     * @Description: 获取设备绑定信息
     */
    @SuppressLint("CheckResult")
    private void getBindInfo(short defaultPortSecondary) {
        LogUtils.dTag(TAG, "getBindInfo()");
        UbiaApiType_GetDeviceBindingInfoRequest model = new UbiaApiType_GetDeviceBindingInfoRequest();
        model.uid = mDevUID;
        ServerApiClient.getApiService().callGetDeviceBindingInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "getDeviceBindingInfo() response:" + response);
                        if (response.getCode() == 0) {
                            UbiaApiType_GetDeviceBindingInfoReplyData.Data data = response.getData();
                            try {
                                List<Integer> serverContext = data.server_context;
                                device.advancedSettings.setAiContext(serverContext.get(0), serverContext.get(1));
                                LogUtils.dTag(TAG, "getDeviceBindingInfo() serverContext:" + serverContext);
                            } catch (Exception e) {
                                LogUtils.dTag(TAG, "getDeviceBindingInfo exception=" + e.getMessage());
                            }
                            try {
                                long ownerKID = data.owner_kuid;
                                device.advancedSettings.setupDevice(device.deviceInfo.nickName, defaultPwd,
                                        device.deviceInfo.viewPassword,
                                        device.deviceInfo.workMode, defaultPortSecondary,
                                        (short) device.deviceInfo.zoneid, String.valueOf(ownerKID));
                                LogUtils.dTag(TAG, "getDeviceBindingInfo() kuid:" + ownerKID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            defaultPwd = device.deviceInfo.viewPassword;
                        } else {
                            LogUtils.e(TAG, "getDeviceBindingInfo error msg=" + response.getMsg());
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "getDeviceBindingInfo onFailure:" + e.getMessage() + e.getCause());
                });
    }

    /**
     * @Description: 获取设备动态信息接口
     */
    @SuppressLint("CheckResult")
    private void getDeviceDynamicInfo() {
        LogUtils.dTag(TAG, "getDeviceDynamicInfo()");
        // Skips the request when there is no device or an active time is already known (active_utc
        // > 0).
        if (device == null) {
            return;
        }
        if (device.deviceInfo.active_utc > 0) {
            return;
        }
        UbiaApiType_GetDevicesDynamicInfoRequest model = new UbiaApiType_GetDevicesDynamicInfoRequest();
        List<String> uids = new ArrayList<>();
        uids.add(device.getUid());
        model.uids = uids;

        ServerApiClient.getApiService().callGetDevicesDynamicInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "getDeviceDynamicInfo() response:" + response);
                        if (response.getCode() == 0) {
                            UbiaApiType_GetDevicesDynamicInfoReplyData.Data data = response.getData();
                            if (data == null) {
                                return;
                            }
                            // Copies latest_active_utc from the entry whose UID matches this
                            // device.
                            for (UbiaApiType_DeviceDynamicInfo info : data.dynamic_states) {
                                if (device.getUid().equals(info.device_uid)) {
                                    device.deviceInfo.active_utc = info.latest_active_utc;
                                }
                            }
                        } else {
                            LogUtils.e(TAG, "getDeviceDynamicInfo error msg=" + response.getMsg());
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "getDeviceDynamicInfo onFailure:" + e.getMessage() + e.getCause());
                });
    }

    /**
     * @Description: 获取离线诊断文档
     */
    @SuppressLint("CheckResult")
    private void getDiagDoc(Device device) {
        LogUtils.dTag(TAG, "getDiagDoc()");
        UbiaApiType_GetDeviceDiagnoseHelpDocRequest requestPara = new UbiaApiType_GetDeviceDiagnoseHelpDocRequest();
        requestPara.model_num = String.valueOf(device.deviceInfo.modelNum);
        requestPara.uid = device.getUid();
        ServerApiClient.getApiService().callGetDeviceDiagnoseHelpDoc(requestPara)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        try {
                            String message = response.getMsg();
                            LogUtils.dTag(TAG, "callGetDeviceDiagnoseHelpDoc() response:" + response);
                            if (response.getCode() == 0) {
                                // Joins each tip as "*tip", separated by newlines. For example,
                                // tips A and B give "*A\n*B". The reason type is 3 when any doc
                                // status contains cell_data_out, and 1 otherwise.
                                StringBuffer buffer = new StringBuffer();
                                String statusStrs = "";
                                UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data data = response.getData();
                                for (int i = 0; i < data.diag_help_docs.size(); i++) {
                                    UbiaApiType_DiagHelpDoc doc = data.diag_help_docs.get(i);
                                    buffer.append("*");
                                    buffer.append(doc.tip);
                                    if (doc.status.contains("cell_data_out")) {
                                        statusStrs = doc.status;
                                    }

                                    if (i != data.diag_help_docs.size() - 1) {
                                        buffer.append("\n");
                                    }
                                }
                                if (statusStrs.contains("cell_data_out")) {
                                    uc.showOfflineReasonLiveData.setValue(new OfflineReason(3, buffer.toString(), null, null, null));
                                } else {
                                    uc.showOfflineReasonLiveData.setValue(new OfflineReason(1, buffer.toString(), null, null, null));
                                }
                            } else {
                                LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc error msg=" + response.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "callGetDeviceDiagnoseHelpDoc onFailure:" + e.getMessage() + e.getCause());
                });
    }

    /**
     * Checks in order: the session is connected, the first frame has arrived, the user has
     * playback permission, the SD card is not mounting, and storage permission is granted. Only
     * then does it navigate.
     */
    private void jumpToTFActivity(int itemClickPos, int startTimeStamp, long nowDayTime, List<EventResult> eventFileList) {
        LogUtils.dTag(TAG, "jumpToTFActivity()");
        if (device != null && !device.isConnectSuccess()) {
            return;
        }

        if (null != device && !device.isOnFirstFrame()) {
            return;
        }

        if (!PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
            CommToastUtil.showToast(R.string.setting_share_permission_tip);
            return;
        }
        if (sdStatus == 1) {
            uc.showSdMountingDialog.call();
            return;
        }
        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isShowPermission = false;
        } else {
            isShowPermission = true;
            uc.requestPermissionWriteStorageLiveData.call();
            return;
        }
        LogUtils.dTag(TAG, "jumpToTFActivity() ARouter");
        // 1 包装
        ArrayList<EventResult> list = eventFileList != null ? new ArrayList<>(eventFileList) : null;

        // 2 跳转到 TF 页面
        ARouter.getInstance().build("/player/playback/activity/tf")
                .withString("device_uid", mDevUID)// 设备ID
                .withInt("position", itemClickPos)
                .withInt("playStartTimestamp", startTimeStamp)// 要播放的时间点
                .withLong("fileDate", nowDayTime)
                .withParcelableArrayList("tfCardList", list)// 事件列表信息
                .navigation();
    }

    /**
     * @Description: 切换变声类型
     */
    public void changeSound() {
        // Cycles the type 0 → 1 → 2 → 0 and applies the new value to the device.
        LogUtils.dTag(TAG, "changeSound()  before soundTouchType=" + soundTouchType.get());
        int select = soundTouchType.get() + 1;
        if (select > 2) {
            select = 0;
        }
        soundTouchType.set(select);
        device.changeSound(soundTouchType.get());
        LogUtils.dTag(TAG, "changeSound()  after soundTouchType=" + select);
    }

    public void refreshLiveQuality4K() {
        isLiveQuality4K.set(device != null && DeviceUtil.isLiveQualityDialogSupport4K(device.deviceInfo));
    }

    public void changeCH(int streamindexNew) {
        LogUtils.dTag(TAG, "changeCH() current streamindex=" + streamindex + " " + PlayerUtils.getDefinitionStr(streamindex)
                + " click streamindexNew=" + streamindexNew + " " + PlayerUtils.getDefinitionStr(streamindexNew));
        // Allowed only with a connected session that has shown a frame. Picking the current index
        // does nothing.
        if (null == device || device.isConnectSuccess()) {
            if (null == device || device.isOnFirstFrame()) {
                if (streamindexNew != streamindex) {
                    // Any recording is finished before the switch, so it never spans two streams.
                    // The new index is then written to the field, to the device info and to the
                    // button.
                    getHelper().saveConfig("SWITCHHD", false);
                    stopRecord();
                    streamindex = streamindexNew;
                    mDevice.setStreamIndex(streamindex);
                    streamTypeBtn.set(streamindex);
                    LogUtils.dTag(TAG, "changeCH() new streamindex=" + streamindex + " " + PlayerUtils.getDefinitionStr(streamindex));
                    uc.showPlayLoadingViewLiveData.call();
                    livePlayerManager.switchVideoStreamIndex(streamindex);
                }
            }
        }
    }

    /**
     * @Description: 领取套餐接口
     */
    public void claimLifetimePlan() {
        // Claims the plan for this device's ICCID. On success isCanGetLiftTimePlan is cleared, so
        // the next login does not offer the dialog again. Failures are ignored.
        UbiaApiType_ClaimLifetimePlanRequest model = new UbiaApiType_ClaimLifetimePlanRequest();
        List<UbiaApiType_ClaimLifetimePlanItem> items = new ArrayList<>();
        UbiaApiType_ClaimLifetimePlanItem item = new UbiaApiType_ClaimLifetimePlanItem();
        item.device_uid = device.getUid();
        item.iccid = device.deviceInfo.iccid;
        items.add(item);
        model.items = items;
        ServerApiClient.getApiService().callClaimLifetimePlan(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        device.deviceInfo.isCanGetLiftTimePlan = false;
                        uc.showClaimLifeSuccessDialog.postCall();
                    }
                }, e -> {
                });
    }

    /**
     * @Description: 查询4G卡的自动休眠配置
     */
    @SuppressLint("CheckResult")
    public void getAutoSleepServer() {
        // Stores IS_LIVE_CONTROL_ plus the ICCID as 1 or 0. When live control is on, it also
        // stores the keep-alive seconds, copies them into the device info and starts the
        // auto-sleep timer with them as the target.
        LogUtils.dTag(TAG, "getAutoSleepServer()");
        UbiaApiType_Card4gInfoReq model = new UbiaApiType_Card4gInfoReq();
        model.icc_id = device.deviceInfo.iccid;
        ServerApiClient.getApiService().callCard4gInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "getAutoSleepServer() response:" + response);
                        if (response.getCode() == 0) {
                            try {
                                UbiaApiType_Card4gInfoReplyData.Data data = response.getData();
                                SPUtils.getInstance().put("IS_LIVE_CONTROL_" + device.deviceInfo.iccid, data.is_live_control ? 1 : 0);
                                if (data.is_live_control) {
                                    SPUtils.getInstance().put("LIVE_CONTROL_TIME_" + device.deviceInfo.iccid, data.live_keep_seconds.longValue());
                                    device.deviceInfo.isLiveControl = 1;
                                    device.deviceInfo.autoSleepTime = Math.toIntExact(data.live_keep_seconds);
                                    AutoSleepTimerManager.getInstance().setTargetSecond(device.deviceInfo.isLiveControl, device.deviceInfo.autoSleepTime);
                                    AutoSleepTimerManager.getInstance().startTimer("getAutoSleepServer", true);
                                }
                            } catch (ArithmeticException e) {
                                LogUtils.dTag(TAG, "getAutoSleepServer() e=" + e.getMessage());
                            }
                        } else {
                            LogUtils.e(TAG, "getAutoSleepServer error msg=" + response.getMsg());
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "getAutoSleepServer onFailure:" + e.getMessage() + e.getCause());
                });
    }

    /**
     * The end of buffering means frames are flowing, so the offline timeout is cancelled. A 4G
     * device queries the server on its first call and afterwards only resumes the timer when live
     * control is on.
     */
    public void onBufferEnd() {
        cancelOfflineTimer("onBufferEnd()");
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo.is4GDevice) {
            if (isLiveControl == 0) {
                isLiveControl = 1;
                getAutoSleepServer();
            } else if (deviceInfo.isLiveControl == 1) {
                AutoSleepTimerManager.getInstance().resumeTimer("onBufferEnd()");
            }
        }
    }

    //停止录屏
    public void stopRecord() {
        // Does nothing unless a recording is running. The success toast and the split registration
        // need both a successful stop and a non-empty file. stopRecordLiveData is set after any
        // stop that does not throw.
        LogUtils.dTag(TAG, "stopRecord() ");
        if (device != null) {
            if (livePlayerManager.isVideoRecording()) {
                try {
                    boolean stopRecordResult = livePlayerManager.stopRecord();
                    String recordFilePath = livePlayerManager.getRecordFilePath();
                    File recordFile = new File(recordFilePath);
                    LogDecoderUtils.dTag(TAG, "stopRecord() stopRecordResult=" + stopRecordResult + " recordFile.length()=" + recordFile.length());
                    if (stopRecordResult) {
                        if (recordFile.isFile() && recordFile.length() > 0) {
                            SplitMp4Manager.getInstance().addSplitPath(recordFilePath);
                            uc.toastVideoRecordSuccessLiveData.postCall();
                        }
                    }
                    uc.stopRecordLiveData.setValue(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //开始录屏
    public void startRecord() {
        // Like changeCH, recording needs a connected session with a first frame, and it does not
        // start twice.
        LogUtils.dTag(TAG, "startRecord()");
        if (null == device || device.isConnectSuccess()) {
            if (null == device || device.isOnFirstFrame()) {
                if (!livePlayerManager.isVideoRecording()) {
                    livePlayerManager.startRecord();
                    uc.startRecordLiveData.setValue(null);
                }
            }
        }
    }

    /**
     * Every subscription goes through addSubscribe and observes on the main thread, so handlers
     * can touch LiveData directly.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.dTag(TAG, "registerRxBus()");

        addSubscribe(RxBus.getDefault()
                .toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        //设备设置页返回时发此消息
                        if (ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT == integer) {
                            isSettingBack = true;
                        }
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowPermissionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showPermissionEvent -> isShowPermission = showPermissionEvent.getShowPermission()));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventJumpToTFActivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jumpToTFActivity -> {
                    jumpToTFActivity(jumpToTFActivity.getPos(), jumpToTFActivity.getPlayStartTimestamp(), jumpToTFActivity.getFileDate(), jumpToTFActivity.getEventFileList());
                }));

        addSubscribe(RxBus.getDefault()
                .toObservable(AppOnBackgroundEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventAutoSleep.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventAutoSleep -> {
                    if (device != null) {
                        LogUtils.dTag(TAG, " 收到 PlayerEventAutoSleep stopClient()");
                        // The stream and any recording are stopped every time the event arrives.
                        // The dialog appears only when the counter has reached a positive target,
                        // for example 300 of 300. A target of 0 never shows it.
                        device.stopClient();
                        stopRecord();

                        int currentSecond = AutoSleepTimerManager.getInstance().getCurrentSecond();
                        int targetSecond = AutoSleepTimerManager.getInstance().getTargetSecond();
                        LogUtils.dTag(TAG, "预览5分钟倒计时到了  currentSecond=" + currentSecond + " targetSecond=" + targetSecond);
                        if (currentSecond >= targetSecond && targetSecond > 0) {
                            uc.showAutoSleepDialog.call();
                        }
                    }
                })
        );

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientStatusCB -> DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(), playerEventClientStatusCB.getSid(),
                        playerEventClientStatusCB.getState(), playerEventClientStatusCB.getCapability())));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientLoginCB -> {
                    // The relay recovery gets the event first, so a pending authorization is sent
                    // before the same login is handled as this device's login.
                    handleRelayAuthorizationLogin(playerEventClientLoginCB.getDid());
                    DeviceLoginCallbackToUiInterface(playerEventClientLoginCB.getDid(), playerEventClientLoginCB.getFunction(), playerEventClientLoginCB.getEx_function_1(), playerEventClientLoginCB.getIccid());
                }));

        addSubscribe(RxBus.getDefault()
                .toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleDialogEvent ->
                {
                    // Reacts only when this device's UID starts with the event's device UID and
                    // GATT is not already connected.
                    if (bleDialogEvent.getDevice() != null && mDevUID.startsWith(bleDialogEvent.getDevice().getUid())
                            && BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK)
                        connectBle();
                }));

        //列表中由用户选择切换画质
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventChangeCH.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventChangeCH -> {
                    LogUtils.dTag(TAG, "收到 PlayerEventChangeCH 事件，切换到标清");
                    changeCH(playerEventChangeCH.getStreamindex());
                }));
    }

    /**
     * @Description: 查询alexa设备状态接口
     */
    @SuppressLint("CheckResult")
    public void updateAlexaStatus() {
        LogUtils.dTag(TAG, "updateAlexaStatus()");
        UbiaApiType_DeviceAlexaUstRequest model = new UbiaApiType_DeviceAlexaUstRequest();
        model.device_uid = mDevUID;
        ServerApiClient.getApiService().callDeviceAlexaUst(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "updateAlexaStatus() response:" + response);
                        if (response.getCode() == 0) {
                            try {
                                device.deviceInfo.alexaStatus = Math.toIntExact(response.getData().alexa_status);
                            } catch (ArithmeticException e) {
                                LogUtils.dTag(TAG, "Long value is out of int range");
                            }
                        } else {
                            LogUtils.e(TAG, "updateAlexaStatus error msg=" + response.getMsg());
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "updateAlexaStatus onFailure:" + e.getMessage() + e.getCause());
                    dismissDialog();
                });
    }

    /**
     * 获取聊天群，跳转聊天页面
     *
     * @param device_sn
     */
    @SuppressLint("CheckResult")
    public void getIMGroup(Activity activity, String device_sn, String deviceNickName, String deviceType) {
        LogUtils.dTag(TAG, "getIMGroup()");
        // A device_sn longer than 2 characters that starts with "89" only shows a message.
        // Otherwise QRcodeUtil.isSN decides whether the value is sent as SN or as UID.
        if (!TextUtils.isEmpty(device_sn) && device_sn.length() > 2 && "89".equals(device_sn.substring(0, 2))) {
            getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
            return;
        }
        UbiaApiType_GetAppUserGroupRequest model = new UbiaApiType_GetAppUserGroupRequest();
        if (QRcodeUtil.isSN(device_sn))
            model.device_sn = device_sn;
        else
            model.device_uid = device_sn;
        model.group_type = deviceType;
        ServerApiClient.getApiService().callGetIMGroup(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "getIMGroup() response:" + response);
                        IMUtil.goToChat(activity, response.getData().ubia_group_info.device_uid, response.getData().ubia_group_info.openim_group_id, deviceNickName, !response.getData().ubia_group_info.is_submitted_issue, "InvitationComment".equals(response.getData().ubia_group_info.group_type));
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "getIMGroup onFailure:" + e.getMessage() + e.getCause());
                    dismissDialog();
                });
    }

    @Override
    public void onCreate() {
        LogUtils.dTag(TAG, "onCreate()");
        // Removing the sticky login event first stops a login from an earlier page from being
        // replayed into this instance.
        RxBus.getDefault().removeStickyEvent(PlayerEventClientLoginCB.class);
        // Registration is needed for onBleGattStateEvent. onDestroy unregisters both this and the
        // network listener.
        EventBus.getDefault().register(this);
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy()");
        // Clears the auto-sleep time, the settings handler and every uiHandler message and
        // runnable before unregistering. That way no queued reconnect or BLE task can run after
        // destroy.
        deInitCallback();
        if (device != null) {
            device.deviceInfo.autoSleepTime = 0;
            AdvancedSettings advancedSettings = device.advancedSettings;
            if (advancedSettings != null) {
                advancedSettings.removeHandler();
            }
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        cancelOfflineTimer("onDestroy()中取消【30秒后重连按钮】");
        EventBus.getDefault().unregister(this);
        ReportUtils.reportGps(device, mDevUID);
        BleManager.releaseGattDev();
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);
        AutoSleepTimerManager.getInstance().releaseTimer();
    }

    /**
     * The device's duplex setting wins when the device supports it, with 1 meaning duplex.
     * Otherwise a default-simplex flag forces simplex. Otherwise the user's stored preference
     * decides.
     */
    public boolean shouldUseTalkDuplex() {
        if (device != null) {
            AdvancedSettings advancedSettings = device.advancedSettings;
            if (advancedSettings != null && advancedSettings.isSupportTalkDuplex) {
                return advancedSettings.talkDuplexSetting == 1;
            }
        }
        if (device.deviceInfo.vd_default_talk_simplex == 1) {
            return false;
        }
        return SharedPreferencesMaganger.getTalkDuplex(UbiaApplication.getInstance().getApplicationContext(), getHelper().getConfig("USER_NAME"));
    }

    public void switchTalkDuplex() {
        LogUtils.dTag(TAG, "switchTalkDuplex()");
        if (!isTalk.get()) {
            startTalkDuplex();
        } else {
            stopTalkDuplex();
        }
    }

    /**
     * Requires a connected session with a frame and the audio permission. Duplex talk keeps
     * playback unmuted.
     */
    private void startTalkDuplex() {
        if (null == device || device.isConnectSuccess()) {
            if (null == device || device.isOnFirstFrame()) {
                if (PermissionUtil.hasSystemPermission(Manifest.permission.RECORD_AUDIO)) {
                    isShowPermission = false;
                } else {
                    isShowPermission = true;
                    uc.requestPermissionAudioLiveData.call();
                    return;
                }

                livePlayerManager.startTalk(mActivity.get());
                refreshTalkStatus(true);
                refreshMuteStatus(false);
            }
        }
    }

    private void stopTalkDuplex() {
        livePlayerManager.stopTalk();
        refreshTalkStatus(false);
        refreshMuteStatus(false);
    }

    public boolean isQualitySd() {
        return streamindex == 0;
    }

    public boolean isSupportPtz() {
        return device != null && DeviceUtil.isSupportPtz(device.deviceInfo);
    }

    /**
     * Stops whichever talk mode the current setting selects, and only if talk is on.
     */
    private void stopTalk() {
        if (isTalk.get()) {
            if (shouldUseTalkDuplex()) {
                stopTalkDuplex();
            } else {
                stopTalkSimplex();
            }
        }
    }

    // 按住说话：按下延时开启单工对讲，松开停止
    public class TalkSimplexTouchListener implements View.OnTouchListener {
        private static final int DELAY_MILLIS = 500;
        /**
         * The no-argument Handler binds to the looper of the thread that creates the listener.
         */
        private final Handler handler = new Handler();
        private boolean isRunnablePosted = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (shouldUseTalkDuplex()) {
                handler.removeCallbacks(runnable);
                isRunnablePosted = false;
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    LogUtils.dTag("TalkSimplexTouchListener", "ACTION_DOWN hasRunnable = " + isRunnablePosted);
                    uc.showMicTipLiveData.setValue(true);
                    isRunnablePosted = true;
                    handler.postDelayed(runnable, DELAY_MILLIS);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    LogUtils.dTag("TalkSimplexTouchListener", "ACTION_UP hasRunnable = " + isRunnablePosted);
                    handler.removeCallbacks(runnable);
                    isRunnablePosted = false;
                    stopTalkSimplex();
                    break;
                }
            }
            return true;
        }

        private final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isRunnablePosted = false;
                startTalkSimplex();
            }
        };
    }

    private void startTalkSimplex() {
        LogUtils.dTag(TAG, "startTalkSimplex()");
        // The app-level talk permission is checked before the system audio permission. The panel,
        // mute and mic animation change only after both pass.
        if (!PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_talk)) {
            return;
        }

        if (PermissionUtil.hasSystemPermission(Manifest.permission.RECORD_AUDIO)) {
            isShowPermission = false;
        } else {
            isShowPermission = true;
            uc.requestPermissionAudioLiveData.call();
            return;
        }

        refreshTalkStatus(true);
        livePlayerManager.startTalkSimplex(mActivity.get());
        refreshMuteStatus(true);//按对讲关闭声音 ，松开对讲 打开声音

        micGifVisibility.setValue(View.VISIBLE);
    }

    private void stopTalkSimplex() {
        LogUtils.dTag(TAG, "stopTalkSimplex() isTalk=" + isTalk.get());
        // Guarded by isTalk, so a release that never started talk changes nothing.
        if (isTalk.get()) {
            livePlayerManager.stopTalkSimplex();
            refreshTalkStatus(false);
            refreshMuteStatus(false);//按对讲关闭声音 ，松开对讲 打开声音
            micGifVisibility.setValue(View.GONE);
        }
    }

    public void refreshTalkStatus(boolean isOpenTalk) {
        LogUtils.dTag(TAG, "refreshTalkStatus() isTalk=" + isOpenTalk);
        isTalk.set(isOpenTalk);
        if (isOpenTalk) {
            // The voice-change panel appears only if the user has enabled it. Stopping talk always
            // hides it.
            if (SharedPreferencesMaganger.isUseSoundTouch(UbiaApplication.getInstance().getApplicationContext(), getHelper().getConfig("USER_NAME"))) {
                soundtouchRlVisibility.setValue(View.VISIBLE);
            }
        } else {
            soundtouchRlVisibility.setValue(View.GONE);
        }
    }

    private void onClickMute() {
        LogUtils.dTag(TAG, "setMute()");
        if (null == device || device.isConnectSuccess()) {
            if (null == device || device.isOnFirstFrame()) {
                // Mute is toggled from the player's real state, not from the isMute field. It is
                // blocked while simplex talk is running.
                if (!isTalk.get() || shouldUseTalkDuplex()) {
                    if (!livePlayerManager.isAudioMute()) {
                        refreshMuteStatus(true);
                    } else {
                        refreshMuteStatus(false);
                    }
                }
            }
        }
    }

    public void refreshMuteStatus(boolean isMute) {
        LogUtils.dTag(TAG, "refreshMuteStatus() isMute=" + isMute);
        // The observable always changes. The player is only told when a device exists.
        this.isMute.set(isMute);
        if (device != null) {
            if (isMute) {
                livePlayerManager.closeVoice();
            } else {
                livePlayerManager.openVoice();
            }
        }
    }

    // 通过蓝牙让设备开启AP模式
    public void startGattSetApMode() {
        // Sends the device's view password over BLE together with the AP-mode request.
        BleGattModel.getInstance().setApMode(device.deviceInfo.viewPassword);
    }

    public void getOpenAPSsidAfterDelay() {
        LogUtils.dTag(TAG, "BleManager getConnectedSsidAfterDelay()");
        //注意这里需要延迟来获取 APMode wifi信息
        uiHandler.postDelayed(() -> {
            String wifiSsid = (new WifiAdmin(getApplication())).getSSID();
            LogUtils.dTag(TAG, "BleManager getConnectedSsidAfterDelay() end=" + wifiSsid);

            if (wifiSsid.startsWith("UBoxPro")) {
                ARouter.getInstance()
                        .build("/player/live/activity/preview")
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
                return;
            } else {
                String appName = ResourceUtil.getStr(R.string.app_name);
                if (UbiaAppUtils.isSoliomPlus()) {
                    appName = "uboxpro";
                }
                StringBuffer buffer = new StringBuffer();
                buffer.append(getString(R.string.main_please_connect_your_phones_wifi))
                        .append("\n")
                        .append("\n")
                        .append(getString(R.string.setting_AP_name)).append(":").append(appName).append("_").append(mDevUID.substring(0, 4)).append("_").append(device.deviceInfo.vrexttype).append("\n")
                        .append(getString(R.string.setting_AP_key)).append(":").append(device.deviceInfo.ap_password)
                        .append("\n")
                        .append("\n")
                        .append(getString(R.string.main_wifi_hotspot_password_has_been_automatically_copied));

                // 弹窗展示配置信息
                showSwitchWifiTipData.postValue(buffer.toString());
            }
        }, 10000);
    }

    public void getConnectedSsidAfterDelay() {
        // Only an expired device gets the cover text set again after 10 seconds.
        if (device.deviceInfo.isExpire) {
            uiHandler.postDelayed(() -> showAPModeIsExpireCoverText.setValue(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby)), 10 * 1000);
        }
    }

    /**
     * Returns false, so the Handler still calls its own handleMessage after these cases.
     */
    private Handler.Callback callback() {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -2010://连接数达到上限
                        uc.showMaxLimitDialogLiveData.postCall();
                        break;
                    case -2005://密码错误，尝试默认密码
                        LogUtils.dTag(TAG, "case CLI_WRONG_VIEWACCPWD: 连接设备 密码错误      先试A，再试B，都不行，就弹窗 isDefaultPwdEmpty=" + TextUtils.isEmpty(defaultPwd));
                        // Each wrong-password report moves one step down the ladder. The first
                        // report with an empty defaultPwd retries with defaultPwdA, the next with
                        // defaultPwdB, and the third shows the dialog. Each retry stops the client
                        // and restarts it and the video with that password.
                        if (defaultPwd.equals("")) {
                            defaultPwd = defaultPwdA;
                            device.stopClient();
                            device.startClient(defaultPwd);
                            livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#retryDefaultPwdA()");
                        } else if (defaultPwd.equals(defaultPwdA)) {
                            defaultPwd = defaultPwdB;
                            device.stopClient();
                            device.startClient(defaultPwd);
                            livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#retryDefaultPwdB()");
                        } else {
                            uc.showWrongViewAccPwdDialogLiveData.postCall();
                        }
                        break;
                    case CHECK_ICCID:
                        String iccid = (String) msg.obj;
                        checkICCID(iccid);
                        break;
                    case SHOW_RECONNECT_BTN:
                        LogUtils.dTag(TAG, "uihandler SHOW_RECONNECT_BTN, isOnActive=" + isOnActive + ",sid=" + device.getSid());
                        // Nothing changes for an expired device. An offline, non-expired device
                        // outside AP mode also gets the diagnosis doc and button. Any non-expired
                        // device gets the reconnect button, with recording and talk stopped.
                        if (isOnActive && null != device) {
                            // 设备离线时显示离线诊断
                            if (null != device && device.deviceInfo.status == 0 && !device.deviceInfo.isExpire) {
                                if (!UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
                                    getDiagDoc(device);
                                    tvDiagnosisVisibility.setValue(View.VISIBLE);
                                }
                            }
                            if (null != device && !device.deviceInfo.isExpire) {
                                getDeviceDynamicInfo();
                                playLoadingViewVisibility.setValue(View.GONE);
                                reconnectBtnVisibility.setValue(View.VISIBLE);
                                LogUtils.dTag(TAG, "uihandler SHOW_RECONNECT_BTN，显示重连按钮");
                                stopRecord();
                                stopTalk();
                            }
                        }
                        break;
                    case BLE_HANDLER_CONNECTING:
                        // Delayed retry after a GATT release, sent from onBleGattStateEvent.
                        BleManager.connectGattDevice(device.getUid());
                        break;
                }
                return false;
            }
        };
        return callback;
    }

    /**
     * Empty ICCIDs and AP mode are ignored. A new ICCID is sent to the server. The same ICCID
     * shows the invalid dialog only when it is neither the app's own card nor imported.
     */
    private void checkICCID(String iccid) {
        if (!StringUtils.isEmpty(iccid)) {
            if (UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
                return;
            }
            if (!iccid.equals(device.deviceInfo.iccid)) {
                updateDeviceInfo(iccid, false);
            } else if (!UbiaUtil.isUbiaCard(device) && !device.deviceInfo.isImport) {
                showIccidInvalid();
            }
        }
    }

    // 更新设备信息：ICCID 或随机密码
    @SuppressLint("CheckResult")
    public void updateDeviceInfo(String iccid, boolean isNeedRandomPassword) {
        LogUtils.dTag(TAG, "updateDeviceInfo() iccid=" + iccid + " isNeedRandomPassword=" + isNeedRandomPassword);
        UbiaApiType_DeviceUpdateRequest model = new UbiaApiType_DeviceUpdateRequest();
        model.device_uid = mDevUID;
        // A given ICCID sends only the ICCID. With no ICCID and a random password requested, a
        // password is generated. With neither, the name, DST flag and time-zone offset are sent
        // instead.
        if (!StringUtils.isEmpty(iccid)) {
            model.icc_id = iccid;
        } else {
            if (isNeedRandomPassword) {
                // The random password is the user name plus a SecureRandom long, hashed, keeping
                // characters 8 to 23, which is 16 characters. The previous password is kept in
                // defaultPwd.
                String pwd = getHelper().getConfig("USER_NAME") + (new SecureRandom().nextLong());
                defaultPwd = device.deviceInfo.viewPassword;
                device.deviceInfo.viewPassword = MD5Util.string2MD5(pwd).substring(8, 24);
                model.login_pwd = device.deviceInfo.viewPassword;
                model.login_id = "admin";
            } else {
                model.icc_id = iccid;
                model.name = device.deviceInfo.nickName;
                model.enable_dst = UbiaUtil.isDaylightTime() ? 1 : 0;
                model.login_id = "admin";
                model.time_diff = String.valueOf(UbiaUtil.getTimeZoneDiffSec());
            }
        }
        ServerApiClient.getApiService().callDeviceUpdate(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        LogUtils.dTag(TAG, "updateDeviceInfo() response:" + response.getCode());
                        // Codes 0 and 10010 both store the ICCID and the import flag, and show the
                        // invalid dialog when it is not imported. Only code 0 also persists the
                        // device row. On other codes in the password path, checkPassword runs
                        // again.
                        if (response.getCode() == 0 || response.getCode() == 10010) {
                            Boolean importValid = response.getData().f_import;
                            device.deviceInfo.iccid = iccid;//合法非合法都存入iccid
                            device.deviceInfo.isImport = importValid;
                            if (!importValid) {
                                showIccidInvalid();
                            }

                            if (response.getCode() == 0) {
                                //修改成功
                                DeviceDB db = new DeviceDB(UbiaApplication.getInstance().getApplicationContext());
                                db.updateDeviceInfo(mDevUID, device.deviceInfo.nickName, device.deviceInfo.viewPassword, 1, device.deviceInfo.zoneid, iccid, importValid);
                            }
                        } else if (isNeedRandomPassword) {
                            checkPassword();
                        }
                    }
                }, e -> {
                    LogUtils.eTag(TAG, "updateDeviceInfo onFailure:" + e.getMessage() + e.getCause());
                });
    }

    /**
     * Builds a message from the base text, "\nCountry/Province" of the matching family location,
     * and a zone tag. For example, zoneid 2 with a match gives "...\nX/Y(EU)". Unknown zones and
     * unmatched families add nothing. Non-imported cards get the contact-us dialog.
     */
    public void showIccidInvalid() {
        LogUtils.dTag(TAG, "showIccidInvalid()");
        String countryCity = "";
        int localId = device.deviceInfo.familyId;
        LocalDB localDB = new LocalDB(getApplication());
        List<LocalInfo> localInfoList = localDB.getLocalList();
        for (LocalInfo localInfoTemp : localInfoList) {
            if (localInfoTemp.getId() == localId) {
                countryCity = "\n" + localInfoTemp.getCountryName() + "/" + localInfoTemp.getProvince();
                break;
            }
        }

        String ipcType = "";
        int zoneId = device.deviceInfo.zoneid;
        switch (zoneId) {
            case 0:
            case 4:
                ipcType = "(CN)";
                break;
            case 1:
                ipcType = "(US)";
                break;
            case 2:
                ipcType = "(EU)";
                break;
            case 3:
                ipcType = "(AS)";
                break;
        }

        String message = getString(R.string.pay_live_invalid_iccid) + countryCity + ipcType;
        if (!device.deviceInfo.isImport) {
            uc.showIccidInvalidDialogContactUs.setValue(message);
        } else {
            uc.showIccidInvalidDialog.setValue(message);
        }
    }

    /**
     * Both callbacks behave the same. An expired in-car AOV device outside AP mode gets the expiry
     * cover and is not reconnected. Every other case reconnects, which does nothing while the page
     * is inactive.
     */
    private NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            LogUtils.dTag(TAG, "onNetworkStatusChangedListener onDisconnected()");
            if (device != null && DeviceUtil.isAOVInCar(device.deviceInfo) && !UbiaUtil.isAPMode(getApplication())) {
                if (device.deviceInfo.isExpire) {
                    uc.showExpireExpireCover.call();
                    return;
                }
            }
            reconnect("onNetworkStatusChangedListener#onDisconnected");
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            LogUtils.dTag(TAG, "onNetworkStatusChangedListener onConnected()");
            if (device != null && DeviceUtil.isAOVInCar(device.deviceInfo) && !UbiaUtil.isAPMode(getApplication())) {
                if (device.deviceInfo.isExpire) {
                    uc.showExpireExpireCover.call();
                    return;
                }
            }
            reconnect("onNetworkStatusChangedListener#onConnected");
        }
    };

    /**
     * True only for a relay camera whose router info reports the package as expired or the flow as
     * run_out.
     */
    public boolean isCameraRouterExpired() {
        if(device == null) {
            return false;
        } else {
            if(DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)) {
                if (null != device.deviceInfo.zj_router_info) {
                    if (null != device.deviceInfo.zj_router_info.card_pkg_expire_status && device.deviceInfo.zj_router_info.card_pkg_expire_status.equals("expired")) {
                        return true;
                    }
                    if (null != device.deviceInfo.zj_router_info.card_pkg_flow_status && device.deviceInfo.zj_router_info.card_pkg_flow_status.equals("run_out")) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause() isBackPressed=" + isBackPressed);
        // Skipped while a permission dialog caused the pause. Otherwise recording, talk and video
        // stop, and the live-end report goes out. The auto-sleep timer pauses even when no device
        // exists.
        if (!isShowPermission) {
            try {
                if (device != null) {
                    cancelOfflineTimer("onPause()");
                    stopRecord();
                    stopTalk();
                    livePlayerManager.stopVideo("LiveSingleFragmentViewModel#onPause()");

                    boolean form = mFirstFrameTimestamp == 0;
                    String remark = "";
                    int duration;
                    if (mFirstFrameTimestamp == 0) {
                        duration = 0;
                    } else {
                        // Example: now 1000 s and first frame 940 s give a duration of 60 s. With
                        // no frame the duration is 0.
                        duration = ((int) (System.currentTimeMillis() / 1000)) - mFirstFrameTimestamp;
                    }
                    String connection = device.deviceInfo.is4GDevice ? "4g" : "wifi";
                    String remoteVersion = device.advancedSettings.firmwareVersion;
                    String modelNum = String.valueOf(device.deviceInfo.modelNum);
                    String remoteVersion4G = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";

                    ReportUtils.reportLiveEnd(device, form, remark, mFirstFrameTimestamp, duration, connection, remoteVersion, modelNum, remoteVersion4G, remoteVersion4G, String.valueOf(device.deviceInfo.hardware_pkg));

                    if (isToCloudActivity) {
                        device.stopClient();
                    }
                }
                AutoSleepTimerManager.getInstance().pauseTimer("onPause()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Back navigation always stops the client, even during a permission dialog. The flag is
        // then cleared for the next pause.
        if (isBackPressed && device != null) {
            LogUtils.dTag(TAG, "onPause() stopClient()");
            device.stopClient();
        }
        isBackPressed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume() isFirstResume=" + isFirstResume);
        super.onResume();

        // The defaults are applied only on the first resume. Later resumes keep whatever mute and
        // quality the user chose.
        if (isFirstResume) {
            defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(UbiaApplication.getInstance().getApplicationContext(), getHelper().getConfig("USER_NAME"));
            if (defaultMute) {
                refreshMuteStatus(true);
                LogUtils.dTag(TAG, "onResume() isMute=" + isMute.get());
            } else {
                refreshMuteStatus(false);
                LogUtils.dTag(TAG, "onResume() isMute=" + isMute.get());
            }
            streamindex = SharedPreferencesMaganger.getDefaultVideoQuality(UbiaApplication.getInstance().getApplicationContext(), getHelper().getConfig("USER_NAME"));
            LogUtils.dTag(TAG, "onResume() SharedPreferencesMaganger streamindex=" + streamindex);
            // Any stored quality other than 0 becomes 1. For example, 0 stays 0 and 3 becomes 1.
            // Super-HD AP-mode devices then use 2, and auto-quality devices use 255, which wins
            // over 2.
            streamindex = streamindex == 0 ? 0 : 1;
            if (device != null && DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo)) {
                streamindex = 2;
            }
            if (device != null && DeviceUtil.isLiveQualityDialogSupportAuto(device.deviceInfo)) {
                streamindex = 255;//自动画质
            }

            if (device != null) {
                if (mDevice != null) {
                    mDevice.setStreamIndex(streamindex);
                }
            }
            streamTypeBtn.set(streamindex);
        }

        if (!isShowPermission) {
            // Every resume that is not caused by a permission dialog gets a fresh automatic retry
            // budget.
            previewAutoReconnectCount = 0;
            initCallback();
            if (device != null) {
                boolean isAPMode = UbiaUtil.isAPMode(getApplication());

                if (DeviceManagerment.DeviceList != null && DeviceManagerment.DeviceList.size() != 0) {
                    // A non-empty belong starts the client directly. An expired device outside AP
                    // mode waits for getCardServices, unless it is an in-car AOV, which does not
                    // connect here. Any other device reconnects only if not already connected.
                    if (!StringUtils.isEmpty(device.deviceInfo.belong)) {
                        device.startClient(true, true);
                        livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#onResume()");
                    } else if (device.deviceInfo.isExpire && !isAPMode) {
                        if (!DeviceUtil.isAOVInCar(device.deviceInfo)) {
                            getCardServices(false);
                        }
                    } else {
                        if (null == device || (null != device && !device.isConnectSuccess())) {
                            reconnect("onResume#deviceList");
                        }
                        livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#onResume()");
                    }
                } else {
                    // With an empty device list, a device with ourSim == 1 outside AP mode checks
                    // its card first.
                    if (device.deviceInfo.ourSim == 1 && !isAPMode) {
                        getCardServices(false);
                    } else {
                        if (null == device || (null != device && !device.isConnectSuccess())) {
                            reconnect("onResume#emptyDeviceList");
                        }
                        livePlayerManager.startVideo(streamindex, "LiveSingleFragmentViewModel#onResume()");
                    }
                }
            }
        }
        // These one-shot flags are cleared on every resume, whichever branch ran.
        isFirstResume = false;
        isShowPermission = false;
        isSettingBack = false;
        isToFrequncyViewActivity = false;
        isToCloudActivity = false;
    }

    public boolean checkBlePermission() {
        // Both results are kept in fields, and the method is true only when the permission is
        // granted and Bluetooth is on.
        isHasBluePermission = isHasBluetoothPermission();
        isBlueOpen = BleManager.isEnableBle();
        return isHasBluePermission && isBlueOpen;
    }

    public void searchBleDevice() {
        // The scan starts 100 ms later on the handler.
        uiHandler.postDelayed(() -> BleManager.startScanBle(), 100);
    }

    public void releaseGattDev() {
        BleManager.releaseGattDev();
        BleManager.clearBle();
        uiHandler.removeMessages(BLE_HANDLER_CONNECTING);
    }

    // 开始录屏按钮
    public void recordBtnClick() {
        LogUtils.dTag(TAG, "recordBtnClick()");
        // Storage permission is needed both to start and to stop a recording.
        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isShowPermission = false;
        } else {
            isShowPermission = true;
            uc.requestPermissionWriteStorageLiveData.call();
            return;
        }
        if (!livePlayerManager.isVideoRecording()) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    public boolean isHasBluetoothPermission() {
        // Android 12 and later needs the scan, advertise and connect permissions. Earlier versions
        // need fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            if (hasPermissions(permissions)) {
                return true;
            }
            return false;
        }
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (hasPermissions(permissions)) {
            return true;
        }
        return false;
    }

    public boolean hasPermissions(String[] permissions) {
        // Every permission must be granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplication(), permission)
                    != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    public void connectBle() {
        // Connects the first bound BLE device whose UID is a prefix of this device's UID, after
        // stopping the scan.
        for (Device device1 : BleManager.bindDevices) {
            if (mDevUID.startsWith(device1.getUid())) {
                LogUtils.dTag(TAG, "T32AOV： 开始连接蓝牙");
                BleManager.stopScanBle();
                BleManager.connectGattDevice(device1.getUid());
                getConnectedSsidAfterDelay();
                return;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleGattStateEvent(BleGattStateEvent bleGattStateEvent) {
        // Runs on an EventBus background thread. State 2 turns on AP mode: through the device
        // session if connected, otherwise over BLE. States 3 and 4 release GATT and ask the
        // handler to reconnect after 2000 ms.
        if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
            LogUtils.dTag(TAG, "BleGattModel T32AOV： 连接蓝牙成功:" + bleGattStateEvent.getGattConnectState());
            if (bleGattStateEvent.getGattConnectState() >= 0) {
                switch (bleGattStateEvent.getGattConnectState()) {
                    case 2:
                        LogUtils.dTag(TAG, "BleGattModel T32AOV： 连接蓝牙成功。开启AP模式");
                        if (device != null && device.isConnectSuccess()) {
                            setAPMode(false);
                        } else {
                            setAPMode(true);
                        }
                        break;
                    case 3:
                    case 4:
                        BleManager.releaseGattDev();
                        // 释放GATT连接后延迟2秒重新连接
                        uiHandler.sendEmptyMessageDelayed(BLE_HANDLER_CONNECTING, 2000);
                        break;
                }
            }
        }
    }

    public void startVideoForPetGuard() {
    }

    public void stopVideoForPetGuard() {
    }

    //开启APMode模式
    public void setAPMode(boolean isSetApModel) {
        // Does nothing if AP mode is already on or was already requested through the session. Only
        // the session path sets isOpenAp, so the BLE path can run again. Both paths schedule the
        // SSID check.
        if (!isOpenAp && !UbiaUtil.isAPMode(getApplication())) {
            if (isSetApModel) {
                startGattSetApMode();
            } else {
                device.advancedSettings.setAPMode(1);
                isOpenAp = true;
            }
            getOpenAPSsidAfterDelay();
        }
    }

    // 检查设备是否仍在使用默认密码
    private void checkPassword() {
        LogUtils.dTag(TAG, "checkPassword() isDefaultPwdEmpty=" + TextUtils.isEmpty(defaultPwd));
        if (device != null) {
            if (device.deviceInfo != null) {
                LogUtils.dTag(TAG, "device.deviceInfo.viewPassword isEmpty=" + TextUtils.isEmpty(device.deviceInfo.viewPassword));
            }
        }
        // A non-empty defaultPwd fetches binding info with a value chosen from zoneid. Zones 0 and
        // 4 share a value, and unknown zones get 0. With an empty defaultPwd, a device still on
        // either factory default password gets a random one.
        if (!defaultPwd.equals("")) {

            short defaultZoneId = 0;
            switch (device.deviceInfo.zoneid) {
                case 0:
                case 4:
                    defaultZoneId = 45;
                    break;
                case 1:
                    defaultZoneId = 226;
                    break;
                case 2:
                    defaultZoneId = 81;
                    break;
                case 3:
                    defaultZoneId = 107;
                    break;
            }
            getBindInfo(defaultZoneId);
        } else if (device.deviceInfo.viewPassword.equals("admin") || device.deviceInfo.viewPassword.equals("iotCam31")) {
            updateDeviceInfo(null, true);
        }
    }

    private void sdBtnCLick() {
        if (null == device || device.isConnectSuccess()) {
            if (null == device || device.isOnFirstFrame()) {
                if (!PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                    CommToastUtil.showToast(R.string.setting_share_permission_tip);
                    return;
                }

                // Timeline devices open playback at position -1, and all others at 0.
                jumpToTFActivity(DeviceUtil.isTimeline(device.deviceInfo) ? -1 : 0, 0, 0, null);
            }
        }
    }

    public void switchCamera() {
        if (null != device && !device.isConnectSuccess()) {
            return;
        }
        getHelper().saveConfig("SWITCHHD", false);
        stopRecord();
        // Toggles between stream 0, the front camera, and stream 1. Recording stops first, and the
        // private-mode flag is read again.
        if (mDevice.getStreamIndex() == 0) {
            streamindex = 1;
            mDevice.setStreamIndex(streamindex);
            isCameraFront.set(false);
        } else {
            streamindex = 0;
            mDevice.setStreamIndex(streamindex);
            isCameraFront.set(true);
        }

        isPrivateMode.set(device.deviceInfo.private_mode == 1);
        uc.showPlayLoadingViewLiveData.call();
        livePlayerManager.switchVideoStreamIndex(streamindex);
    }

    public BindingCommand audioBtnClickCommand = new BindingCommand(() -> onClickMute());
    public BindingCommand photoBtnClickCommand = new BindingCommand(() -> uc.savePhotoClickLiveData.call());
    public BindingCommand micBtnClickCommand = new BindingCommand(()->micBtnClick());
    public BindingCommand<View> micBtnTouchCommand = new BindingCommand<>((v) -> micBtnTouch(v));
    public BindingCommand recBtnClickCommand = new BindingCommand(()->{
        // Recording can only be toggled while neither the loading view nor the reconnect button is
        // visible.
        if (playLoadingViewVisibility.getValue() != View.VISIBLE && reconnectBtnVisibility.getValue() != View.VISIBLE) {
            recordBtnClick();
        }
    });
    public BindingCommand qualityBtnClickCommand = new BindingCommand(()->uc.qualityClickLiveData.call());
    public BindingCommand soundBtnClickCommand = new BindingCommand(()->changeSound());
    public BindingCommand sdBtnClickCommand = new BindingCommand(()->sdBtnCLick());
    public BindingCommand localFileBtnClickCommand = new BindingCommand(()->localFileBtnClick());
    public BindingCommand reconnectBtnClickCommand = new BindingCommand(()->reconnect("reconnectBtnClickCommand"));
    public BindingCommand diagnosisBtnClickCommand = new BindingCommand(()->getDiagDoc(device));
    public BindingCommand fullBtnClickCommand = new BindingCommand(()->uc.fullBtnClickLiveData.call());
    public BindingCommand btnLandPtzClickCommand = new BindingCommand(()->isLandPtzOn.set(!isLandPtzOn.get()));
    public BindingCommand btnLand2EyeShowModeClickCommand = new BindingCommand(()->uc.landSetShowModeClickLiveData.call());
    public BindingCommand btnLandMonitorClickCommand = new BindingCommand(()->isLandMonitorOn.set(!isLandMonitorOn.get()));
    public BindingCommand btnSwitchCameraClickCommand = new BindingCommand(()->switchCamera());
    public BindingCommand btnSwitchMapClickCommand = new BindingCommand(()->uc.mapClickLiveData.call());
    public BindingCommand btn3EyeClickCommand = new BindingCommand(()->uc.btn3EyeClickLiveData.call());
    public BindingCommand btnSwitchMonitorClickCommand = new BindingCommand(()->{});

    private void localFileBtnClick() {
        // Needs playback permission and then storage permission before opening the local file
        // list.
        if (!PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
            CommToastUtil.showToast(R.string.setting_share_permission_tip);
            return;
        }
        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isShowPermission = false;
        } else {
            isShowPermission = true;
            uc.requestPermissionWriteStorageLiveData.call();
            return;
        }
        ARouter.getInstance().build("/player/playback/activity/local")
                .withString("device_uid", mDevUID)
                .navigation();
    }

    private void micBtnClick() {
        LogUtils.dTag(TAG, "micBtnClickCommand()");
        // Only used in duplex mode. Outside AP mode the app-level talk permission must also pass.
        if (!shouldUseTalkDuplex()) {
            return;
        }

        if (!UbiaUtil.isAPMode(UbiaApplication.getInstance().getApplicationContext())) {
            if (!PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_talk)) {
                return;
            }
        }
        switchTalkDuplex();
    }

    private void micBtnTouch(View v) {
        LogUtils.dTag(TAG, "micBtnTouchCommand()");
        // Simplex only, with a connected session and a frame. Each call installs a new
        // TalkSimplexTouchListener on the view, and that listener handles the rest of the press.
        if (shouldUseTalkDuplex()) {
            return;
        }
        if (null != device && !device.isConnectSuccess()) {
            return;
        }
        if (null != device && !device.isOnFirstFrame()) {
            return;
        }
        uc.showMicTipLiveData.setValue(true);
        v.setOnTouchListener(new TalkSimplexTouchListener());
    }

}
