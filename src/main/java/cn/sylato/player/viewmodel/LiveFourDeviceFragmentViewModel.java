/*
 * Drives a live view of several cameras laid out in four numbered slots. initData turns a JSON
 * list of UIDs into deviceList. The view model then starts and stops one RelayDeviceConnectManager
 * client per UID, together with a shared RelayLivePlayerManager, and exposes per-slot LiveData and
 * commands to the layout. Device state and login events arrive over RxBus and are filtered for
 * preview authorization. They become uiHandler messages that toggle the loading, reconnect and
 * diagnosis views, or retry the connection with fallback passwords. A login callback also runs a
 * password check that can rotate the view password through server update and binding calls.
 * initData must run before onResume, because the mute and preview logic iterate deviceList without
 * a null check.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.AppOnBackgroundEvent;
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventShowPermissionEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.R;
import cn.sylato.player.bean.DeviceLoginData;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.repository.PlayerRepository;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.RelayDeviceConnectManager;
import com.cysatec.deviceHandle.RelayLivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest;
import com.sylato.serverapi.type.UbiaApiType_DiagHelpDoc;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LiveFourDeviceFragmentViewModel extends BaseAbViewModel<PlayerRepository> {
    /**
     * Adds the identity hash to the class name, so log lines from two live instances of this view
     * model can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    /**
     * Set by initData from currentDevice, together with mDevUID; getBindInfo and updateDeviceInfo
     * send mDevUID as the device id.
     */
    public DeviceInfo mDevice = null;
    public String mDevUID;
    /**
     * Built by initData in the order of the JSON UID list, skipping UIDs that DeviceManagerment
     * does not know; most methods iterate it without a null check.
     */
    public List<Device> deviceList;
    /**
     * The device whose audio may be heard; every other device in deviceList is kept muted by
     * refreshMuteStatus and setCurrentDevice.
     */
    public Device currentDevice;

    public int onlineNum;
    /**
     * Set to true once a login callback is accepted while active; nothing in this class reads it
     * back.
     */
    protected boolean isDeviceLoginCallbackToUiInterface = false;
    public boolean isCharge = false;
    public int battery;
    public int sdStatus;
    private RelayLivePlayerManager playerManager;
    public int tempture = Integer.MIN_VALUE;
    private int OFFLINE_TIME = 30000;
    private int viewTimeOutMs = 5000;
    private int streamType = 0;
    private boolean defaultMute;

    private boolean defaultPlaybackMute;


    /**
     * Linear search by UID that returns the first match, or null when no device in deviceList has
     * that UID.
     */
    public Device getSingleDevice(String UID) {
        Device device = null;
        for (Device d : deviceList) {
            if (d.getUid().equals(UID)) {
                device = d;
                break;
            }
        }
        return device;
    }

    /**
     * Same linear search keyed by session id instead of UID; returns null when no device has that
     * sid.
     */
    public Device getSingleDevice(int sid) {
        Device device = null;
        for (Device d : deviceList) {
            if (d.getSid() == sid) {
                device = d;
                break;
            }
        }
        return device;
    }

    /**
     * Returns true when the preview must be blocked. Before returning it switches the slot to its
     * reconnect and diagnosis views and asks the UI to show the relay's data plan dialog. Because
     * it uses setValue, it must run on the main thread.
     */
    public boolean interceptUnauthorizedPreview(String UID) {
        Device device = getUnauthorizedRelay(UID);
        if (device == null) {
            return false;
        }
        showUnauthorizedPreview(UID);
        uc.showRelayDataPlanDialog.setValue(device);
        return true;
    }

    /**
     * A UID is authorized unless a 4G relay it belongs to has an allow list that omits it; unknown
     * UIDs and devices without such a relay count as authorized.
     */
    public boolean isPreviewAuthorized(String UID) {
        return getUnauthorizedRelay(UID) == null;
    }

    /**
     * Message code posted to uiHandler by the login callback, carrying the reported iccid in
     * Message.obj.
     */
    public static final int CHECK_ICCID = 224;

    // 4G 中继设备未允许该摄像头上传时，返回该中继设备
    private Device getUnauthorizedRelay(String UID) {
        // Resolves the relay from the camera's deviceInfo.belong. Example: a camera whose belong
        // points to a 4G relay with an allow list of [X] is blocked when its UID is Y, and passes
        // when its UID is X. A null allow list, or a relay that is not 4G, lets every camera
        // through.
        Device device = getSingleDevice(UID);
        Device dashboard = device != null && device.deviceInfo != null
                ? DeviceManagerment.getBoxDevice(device.deviceInfo.belong)
                : null;
        if (dashboard == null || dashboard.deviceInfo == null || !dashboard.deviceInfo.is4GDevice
                || dashboard.zjInfo == null || dashboard.zjInfo.getAllowed_upload_device_ids() == null) {
            return null;
        }
        return dashboard.zjInfo.getAllowed_upload_device_ids().contains(UID) ? null : dashboard;
    }

    /**
     * Each map is keyed by UID and may lack an entry; any view whose LiveData is missing is
     * skipped rather than failing.
     */
    public void showUnauthorizedPreview(String UID) {
        MutableLiveData<Integer> loadingVisibility = playLoadingViewVisibilityMap.get(UID);
        MutableLiveData<Integer> reconnectVisibility = reconnectBtnVisibilityMap.get(UID);
        MutableLiveData<Integer> diagnosisVisibility = tvDiagnosisVisibilityMap.get(UID);
        if (loadingVisibility != null) {
            loadingVisibility.setValue(View.GONE);
        }
        if (reconnectVisibility != null) {
            reconnectVisibility.setValue(View.VISIBLE);
        }
        if (diagnosisVisibility != null) {
            diagnosisVisibility.setValue(View.VISIBLE);
        }
    }

    /**
     * Password state for the wrong-password retry in uiHandler: empty means no fallback tried yet,
     * then defaultPwdA, then defaultPwdB. It is one field for the whole view model, so failures
     * from different devices advance the same sequence. getBindInfo and updateDeviceInfo also
     * overwrite it with a device's view password.
     */
    private String defaultPwd = "";
    private String defaultPwdA = "iotCam31";
    private String defaultPwdB = "admin";

    /**
     * UID-keyed views of the per-slot LiveData, looked up by the handler, showUnauthorizedPreview
     * and reconnect; the UI must fill them for those paths to update anything.
     */
    public Map<String, MutableLiveData<Integer>> reconnectBtnVisibilityMap = new HashMap<>();
    public Map<String, MutableLiveData<Integer>> tvDiagnosisVisibilityMap = new HashMap<>();
    public Map<String, MutableLiveData<Integer>> playLoadingViewVisibilityMap = new HashMap<>();
    public Map<String, MutableLiveData<Integer>> ReconnectFourLayoutMap = new HashMap<>();
    /**
     * Maps UID to that slot's reconnect command; reconnect reverses it to find which UID a clicked
     * command belongs to.
     */
    public Map<String, BindingCommand> bindingCommandsMap = new HashMap<>();

    public List<MutableLiveData<Integer>> reconnectBtnVisibilityList = new ArrayList<>();
    public List<MutableLiveData<Integer>> tvDiagnosisVisibilityList = new ArrayList<>();
    public List<MutableLiveData<Integer>> playLoadingViewVisibilityList = new ArrayList<>();
    public List<MutableLiveData<Integer>> ReconnectFourLayoutList = new ArrayList<>();
    public List<BindingCommand> bindingCommandsList = new ArrayList<>();

    /**
     * Per-slot defaults: the reconnect and diagnosis buttons start hidden, while the loading view
     * and the slot layout start visible.
     */
    public MutableLiveData<Integer> reconnectBtnVisibility1 = new MutableLiveData<>(View.GONE);

    public MutableLiveData<Integer> reconnectBtnVisibility2 = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> reconnectBtnVisibility3 = new MutableLiveData<>(View.GONE);

    public MutableLiveData<Integer> reconnectBtnVisibility4 = new MutableLiveData<>(View.GONE);


    public MutableLiveData<Integer> tvDiagnosisVisibility1 = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> tvDiagnosisVisibility2 = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> tvDiagnosisVisibility3 = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> tvDiagnosisVisibility4 = new MutableLiveData<>(View.GONE);


    public MutableLiveData<Integer> ReconnectFourLayoutView1 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> ReconnectFourLayoutView2 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> ReconnectFourLayoutView3 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> ReconnectFourLayoutView4 = new MutableLiveData<>(View.VISIBLE);

    public MutableLiveData<Integer> playLoadingViewVisibility1 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> playLoadingViewVisibility2 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> playLoadingViewVisibility3 = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> playLoadingViewVisibility4 = new MutableLiveData<>(View.VISIBLE);


    public MutableLiveData<Integer> landModeBtnVisibility = new MutableLiveData<>(View.GONE);

    public ObservableField<Integer> btn3EyeMode = new ObservableField<>(3);
    public ObservableField<Integer> btn4EyeMode = new ObservableField<>(4);

    /**
     * Starts muted; the first onResume replaces this with the user's saved default from shared
     * preferences.
     */
    public ObservableField<Boolean> isMute = new ObservableField<>(true);
    // 告诉UI层需要做什么操作的通知回调
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Reset to false on each onResume; nothing in this class sets it to true.
     */
    public boolean isSettingBack;

    /**
     * Updated from PlayerEventShowPermissionEvent; while true, onPause leaves the clients running
     * so a permission prompt does not drop the streams.
     */
    public boolean isShowPermission;

    /**
     * Routes device state codes onto the looper of the thread that built the view model; case
     * labels are the state codes posted by DeviceStateCallbackToUiInterface.
     */
    private Handler uiHandler;
    /**
     * UID to connection manager, supplied by the host; every loop over it is null-checked, so a
     * missing map just means no clients start or stop.
     */
    private Map<String, RelayDeviceConnectManager> connectManagers;


    /**
     * Shared player for all slots; without it getViewId returns -1 and the video, voice and
     * preview-set calls are skipped.
     */
    public void setLivePlayerManager(RelayLivePlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    public void setConnectManager(Map<String, RelayDeviceConnectManager> connectManagers) {
        this.connectManagers = connectManagers;
    }

    public class UIChangeObservable {
        //子弹窗的数目上限
        public SingleLiveEvent showMaxLimitDialogLiveData = new SingleLiveEvent<>();
        //连接设备 密码错误  先试A，再试B，都不行，就弹窗
        public SingleLiveEvent showWrongViewAccPwdDialogLiveData = new SingleLiveEvent<>();

        /**
         * Carries the 4G relay that blocked a preview, so the UI can show its data plan.
         */
        public SingleLiveEvent<Device> showRelayDataPlanDialog = new SingleLiveEvent<>();

        public SingleLiveEvent<String> showPlayLoadingViewLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent<String> hideAllLoadingViewLiveData = new SingleLiveEvent<>();

        /**
         * Fed by DeviceLoginCallbackToUiInterface with the reporting UID and its function bytes.
         */
        public MutableLiveData<DeviceLoginData> LoginCallbackToUiLiveData = new MutableLiveData<>();

        public SingleLiveEvent<OfflineReason> showOfflineReasonLiveData = new SingleLiveEvent<>();

        public SingleLiveEvent savePhotoClickLiveData = new SingleLiveEvent<>();

        public SingleLiveEvent fullBtnClickLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent btn3EyeClickLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent btn4EyeClickLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent landFourModeLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> selectDeviceLiveData = new SingleLiveEvent<>();
        public SingleLiveEvent<String> gotoToSingleModeLiveData = new SingleLiveEvent<>();


    }

    /**
     * Toggles audio using the current device's own mute flag as the source of truth, not the
     * isMute field.
     */
    public BindingCommand audioBtnClickCommand = new BindingCommand(() -> onClickMute());


    /**
     * 截图
     */
    public BindingCommand photoBtnClickCommand = new BindingCommand(() -> {
        uc.savePhotoClickLiveData.call();
    });

    /**
     * 3眼模式
     */
    public BindingCommand btn3EyeClickCommand = new BindingCommand(() -> {
        uc.btn3EyeClickLiveData.call();


    });
    /**
     * 4眼模式
     */
    public BindingCommand btn4EyeClickCommand = new BindingCommand(() -> {
        uc.btn4EyeClickLiveData.call();

    });


    public BindingCommand reconnectBtnClickCommand1 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes its own instance so reconnect can find the UID it is mapped to in
            // bindingCommandsMap; the other three slot commands do the same.
            reconnect(reconnectBtnClickCommand1);
        }
    });
    public BindingCommand reconnectBtnClickCommand2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reconnect(reconnectBtnClickCommand2);
        }
    });
    public BindingCommand reconnectBtnClickCommand3 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reconnect(reconnectBtnClickCommand3);
        }
    });
    public BindingCommand reconnectBtnClickCommand4 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reconnect(reconnectBtnClickCommand4);
        }
    });


    // 诊断点击
    public BindingCommand diagnosisBtnClickCommand1 = new BindingCommand(() -> getDiagDoc(deviceList.get(0)));
    /**
     * The diagnosis commands index deviceList by fixed position 0 to 3, so a click on a slot past
     * the end of deviceList throws IndexOutOfBoundsException.
     */
    public BindingCommand diagnosisBtnClickCommand2 = new BindingCommand(() -> getDiagDoc(deviceList.get(1)));
    public BindingCommand diagnosisBtnClickCommand3 = new BindingCommand(() -> getDiagDoc(deviceList.get(2)));
    public BindingCommand diagnosisBtnClickCommand4 = new BindingCommand(() -> getDiagDoc(deviceList.get(3)));


    public BindingCommand fullBtnClickCommand = new BindingCommand(() -> {
        uc.fullBtnClickLiveData.call();
    });

    /**
     * Reverse lookup that scans the whole map and returns the first key whose value equals the
     * command, or null when none does; with duplicates the result follows HashMap iteration order.
     */
    public String getKeyByBindingCommandValue(Map<String, BindingCommand> map, BindingCommand value) {
        for (Map.Entry<String, BindingCommand> entry : map.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Static accessor so the handler's anonymous callback class can read the private tag.
     */
    public static String getTag(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel) {
        return liveFourDeviceFragmentViewModel.TAG;
    }

    /**
     * Only sets up uiHandler and logs; device data, managers and RxBus subscriptions are supplied
     * later by their own methods.
     */
    public LiveFourDeviceFragmentViewModel(@NonNull Application application) {
        super(application);
        // The no-looper Handler constructor binds to the constructing thread's looper, so messages
        // are handled on that thread. That matters here because the cases call setValue on
        // LiveData.
        this.uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Returning false at the end lets Handler's own handleMessage run after this
                // callback.
                switch (msg.what) {
                    case 6:
                        try {
                            String UID = (String) msg.obj;
                            Device device = getSingleDevice(UID);
                            if (device != null) {
                                // Handles code 6 by asking the device to reconnect, ignoring UIDs
                                // not in deviceList.
                                device.reConnect(true, true);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // 会话关闭
                    case 7: {
                        try {
                            // Updates the slot only while the view is active and the UID is
                            // authorized. It shows the diagnosis button just when the device
                            // status is still 0, then always swaps the loading view for the
                            // reconnect button. A UID with no map entry throws inside the try and
                            // leaves the later views unchanged.
                            if (isOnActive) {
                                String UID = (String) msg.obj;
                                if (isPreviewAuthorized(UID)) {
                                    Device device = getSingleDevice(UID);

                                    LogUtils.dTag(getTag(LiveFourDeviceFragmentViewModel.this), "uihandler CLI SESSION CLOSE 会话关闭 =========," +
                                            "isOnActive=" + isOnActive + ",sid=" + currentDevice.getSid() + " uid=" + UID);
                                    if (device != null) {
                                        if (device.deviceInfo.status == 0) {
                                            tvDiagnosisVisibilityMap.get(UID).setValue(View.VISIBLE);
                                        }

                                    }
                                    playLoadingViewVisibilityMap.get(UID).setValue(View.GONE);
                                    reconnectBtnVisibilityMap.get(UID).setValue(View.VISIBLE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                    // 密码错误
                    case -2005: {
                        LogUtils.dTag(getTag(LiveFourDeviceFragmentViewModel.this), "case CLI_WRONG_VIEWACCPWD: 连接设备 密码错误     " +
                                " 先试A，再试B，都不行，就弹窗");
                        // Wrong password: the first failure retries with defaultPwdA, the next
                        // with defaultPwdB, and a third shows the password dialog.
                        String UID = null;
                        try {
                            UID = (String) msg.obj;
                            // This break leaves the switch, so blocked devices are never retried
                            // with fallback passwords.
                            if (!isPreviewAuthorized(UID)) {
                                break;
                            }
                            RelayDeviceConnectManager relayDeviceConnectManager = null;
                            // Picks the manager whose key equals the UID; with no match, the
                            // fallback password is still recorded but no client restarts.
                            Map<String, RelayDeviceConnectManager> connectManagers = getConnectManagers(LiveFourDeviceFragmentViewModel.this);
                            if (connectManagers != null) {
                                for (Map.Entry<String, RelayDeviceConnectManager> entry : connectManagers.entrySet()) {
                                    String key = entry.getKey();
                                    if (key.equals(UID)) {
                                        relayDeviceConnectManager = entry.getValue();
                                    }
                                }
                            }
                            // Example: defaultPwd "" becomes defaultPwdA and the client restarts
                            // with it. A later failure finds defaultPwdA and moves to defaultPwdB.
                            // Any other value, including defaultPwdB itself, posts the dialog.
                            if (getDefaultPwd(LiveFourDeviceFragmentViewModel.this).equals("")) {
                                setDefaultPwd(LiveFourDeviceFragmentViewModel.this, getDefaultPwdA(LiveFourDeviceFragmentViewModel.this));
                                if (relayDeviceConnectManager != null) {
                                    relayDeviceConnectManager.stopClient();
                                    relayDeviceConnectManager.startClient(getDefaultPwd(LiveFourDeviceFragmentViewModel.this), getViewId(UID), 1);
                                }

                            } else if (getDefaultPwd(LiveFourDeviceFragmentViewModel.this).equals(getDefaultPwdA(LiveFourDeviceFragmentViewModel.this))) {
                                // The client is stopped before startClient so the restart uses the
                                // new password and this slot's current view id.
                                setDefaultPwd(LiveFourDeviceFragmentViewModel.this, getDefaultPwdB(LiveFourDeviceFragmentViewModel.this));
                                if (relayDeviceConnectManager != null) {
                                    relayDeviceConnectManager.stopClient();
                                    relayDeviceConnectManager.startClient(getDefaultPwd(LiveFourDeviceFragmentViewModel.this), getViewId(UID), 1);
                                }
                            } else {
                                // postCall rather than a direct call, so the dialog event is
                                // queued for the main thread.
                                uc.showWrongViewAccPwdDialogLiveData.postCall();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                    // 子弹窗的数目上限
                    case -2010:
                        // Code -2010 comes from DeviceStateCallbackToUiInterface via
                        // sendEmptyMessage, so this case needs no UID.
                        uc.showMaxLimitDialogLiveData.postCall();
                        break;

                    default:
                        break;

                }
                return false;
            }
        });


        // Logs this instance's identity to match it with later lifecycle logs that carry TAG.
        Object[] objArr = new Object[1];
        objArr[0] = "initViewObservableSubLiveData this=" + this;
        LogUtils.dTag(TAG, objArr);
    }

    /**
     * Returns -1 when no player manager is set; otherwise the slot view that
     * RelayLivePlayerManager assigns to the UID, which startClient uses to route the stream.
     */
    public int getViewId(String UID) {
        if (playerManager == null) return -1;
        return playerManager.getViewIdForDevice(UID);
    }

    public void onBufferEnd() {
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        super.onResume();

        // The saved mute default is applied only on the first resume, so a mute toggled during the
        // session survives pause and resume.
        if (isFirstResume) {
            // The preference is read per user, keyed by the USER_NAME config value.
            defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(UbiaApplication.getInstance().getApplicationContext(), getHelper().getConfig("USER_NAME"));
            if (defaultMute) {
                refreshMuteStatus(true);
                LogUtils.dTag(TAG, "onResume() isMute=" + isMute.get());
            } else {
                refreshMuteStatus(false);
                LogUtils.dTag(TAG, "onResume() isMute=" + isMute.get());
            }
        }


        // Runs on every resume, because onPause and background events stop all clients.
        startAllClient();

        // Cleared after startAllClient, so a later onPause stops the clients again unless a new
        // permission event sets the flag.
        isFirstResume = false;
        isShowPermission = false;
        isSettingBack = false;
    }


    public boolean isFirstResume = true;

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        // While a permission prompt is up, pausing keeps the streams running; otherwise every
        // client is stopped and any error is only printed.
        if (isShowPermission) {
        } else {
            try {
                stopAllClient("onPause()");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops clients after the base teardown, then drops pending uiHandler messages so none
        // reach this view model after destruction.
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy()");
        stopAllClient("onDestroy()");
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onCreate() {
        LogUtils.dTag(TAG, "onCreate()");

    }


    /**
     * Throws if currentDevice is null; otherwise it mutes when the current device is audible, and
     * unmutes otherwise.
     */
    private void onClickMute() {
        LogUtils.dTag(TAG, "setMute()");
        if (!currentDevice.isLiveAudioMute()) {
            refreshMuteStatus(true);
            return;
        }
        refreshMuteStatus(false);
    }

    /**
     * Mutes every device first, then gives the requested state only to currentDevice, so at most
     * one device is audible. The player manager's voice is opened or closed to match.
     */
    public void refreshMuteStatus(boolean isMute) {
        LogUtils.dTag(TAG, "refreshMuteStatus() isMute=" + isMute);
        this.isMute.set(isMute);
        for (Device item : deviceList) {
            item.setLiveAudioMute(true);
        }
        if (currentDevice != null) {
            currentDevice.setLiveAudioMute(isMute);
        }
        if (playerManager != null) {
            if (isMute) {
                playerManager.closeVoice();
            } else {
                playerManager.openVoice();
            }
        }
    }

    /**
     * Keeps the single-audible-device rule when the selection changes. The new device takes the
     * current isMute value, and the player manager is told which device now supplies audio.
     */
    private void setCurrentDevice(Device device) {
        currentDevice = device;
        for (Device item : deviceList) {
            item.setLiveAudioMute(true);
        }
        if (currentDevice != null) {
            currentDevice.setLiveAudioMute(isMute.get());
        }
        // A null device is passed through too, leaving every device muted in the player.
        if (playerManager != null) {
            playerManager.updateActiveAudioDevice(currentDevice);
        }
    }

    /**
     * 设置当前设备
     */
    public void selectDevice(Device device) {
        setCurrentDevice(device);
    }

    private void startAllClient() {
        // Updates the player's preview set first so blocked slots show reconnect and diagnosis
        // instead of waiting for video.
        updatePreviewPlaybackDevices();
        if (this.connectManagers != null) {
            for (Map.Entry<String, RelayDeviceConnectManager> entry : connectManagers.entrySet()) {
                // Blocked UIDs are skipped entirely, so their clients stay stopped until reconnect
                // is allowed.
                if (!isPreviewAuthorized(entry.getKey())) {
                    continue;
                }
                RelayDeviceConnectManager relayDeviceConnectManager = entry.getValue();
                if (relayDeviceConnectManager != null) {
                    int viewId;
                    viewId = getViewId(entry.getKey());

                    LogUtils.dTag(TAG, "startClient() - UID: " + entry.getKey() + " viewId=" + viewId);
                    // Uses the stored password, unlike the handler's fallback restarts, which pass
                    // defaultPwd explicitly.
                    relayDeviceConnectManager.startClient(viewId, 1);

                }

            }
        }
        // Video starts once for all slots after every authorized client has been asked to connect.
        if (this.playerManager != null) {
            playerManager.startVideo(streamType, "startAllClient()");
        }

    }

    // 只播放已授权的设备，未授权的显示重连/诊断按钮
    private void updatePreviewPlaybackDevices() {
        // Collects authorized UIDs and hands them to the player as one set, replacing any earlier
        // set; each blocked UID gets its reconnect and diagnosis views shown.
        Set<String> previewUids = new HashSet<>();
        for (Device device : deviceList) {
            if (isPreviewAuthorized(device.getUid())) {
                previewUids.add(device.getUid());
                continue;
            }
            showUnauthorizedPreview(device.getUid());
        }
        if (playerManager != null) {
            playerManager.setPreviewDeviceUids(previewUids);
        }
    }

    /**
     * Stops video before the clients and stops every client, blocked ones included; callFrom only
     * labels the logs.
     */
    public void stopAllClient(String callFrom) {
        if (playerManager != null) {
            playerManager.stopVideo(callFrom);
        }
        if (this.connectManagers != null) {
            for (Map.Entry<String, RelayDeviceConnectManager> entry : connectManagers.entrySet()) {
                RelayDeviceConnectManager relayDeviceConnectManager = entry.getValue();
                if (relayDeviceConnectManager != null) {
                    LogUtils.dTag(TAG, "stopAllClient()  callFrom=" + callFrom + " UID: " + entry.getKey());
                    relayDeviceConnectManager.stopClient();

                }
            }
        }
    }

    /**
     * Stops only the player's video; connection clients keep running.
     */
    public void stopAllVideo() {
        if (playerManager != null) {
            playerManager.stopVideo("stopAllVideo()");
        }
    }


    /**
     * Fetches binding data for mDevUID and applies it to currentDevice. It sets the AI context
     * from the first two server_context values and passes the previous and the new password to
     * setupDevice. Afterwards defaultPwd is set to the new view password. result is the short that
     * checkPassword derives from the zone id.
     */
    @SuppressLint("CheckResult")
    private void getBindInfo(short result) {
        LogUtils.dTag(TAG, "getBindInfo()");
        UbiaApiType_GetDeviceBindingInfoRequest requset = new UbiaApiType_GetDeviceBindingInfoRequest();
        requset.uid = this.mDevUID;
        ServerApiClient.getApiService().callGetDeviceBindingInfo(requset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response != null) {
                                LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "getDeviceBindingInfo() response:" + response);
                                // A non-zero code leaves defaultPwd unchanged, so the next
                                // checkPassword call requests the binding again.
                                if (response.getCode() != 0) {
                                    LogUtils.e(LiveFourDeviceFragmentViewModel.this.TAG, "getDeviceBindingInfo error msg=" + response.getMsg());
                                    return;
                                }
                                UbiaApiType_GetDeviceBindingInfoReplyData.Data gdbid_rd = response.getData();

                                try {
                                    // Fewer than two server_context values, or a null list, throw
                                    // here; the exception is only logged, and setupDevice still
                                    // runs.
                                    List<Integer> serverContext = gdbid_rd.server_context;
                                    currentDevice.advancedSettings.setAiContext(serverContext.get(0), serverContext.get(1));
                                    LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG,
                                            "getDeviceBindingInfo() serverContext:" + serverContext);
                                } catch (Exception e) {
                                    LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "getDeviceBindingInfo exception=" + e.getMessage());
                                }

                                try {
                                    long kuid = gdbid_rd.owner_kuid;
                                    // defaultPwd at this point still holds the password that
                                    // updateDeviceInfo replaced, so setupDevice gets both the old
                                    // and the new one.
                                    currentDevice.advancedSettings.setupDevice(currentDevice.deviceInfo.nickName, defaultPwd, currentDevice.deviceInfo.viewPassword, currentDevice.deviceInfo.workMode, result, (short) currentDevice.deviceInfo.zoneid, kuid + "");
                                    LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "getDeviceBindingInfo() kuid:" + kuid);

                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // Runs even when setupDevice threw, so defaultPwd always ends as
                                // the current view password after a successful response.
                                defaultPwd = currentDevice.deviceInfo.viewPassword;

                                return;

                            }

                        },
                        e -> LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "getDeviceBindingInfo onFailure:" + e.getMessage() + e.getCause())
                );
    }

    /**
     * Fetches diagnosis tips for one device and posts them as an OfflineReason. A blocked device
     * gets the relay data plan dialog instead and no request is sent.
     */
    @SuppressLint("CheckResult")
    private void getDiagDoc(Device currentDevice) {
        if (interceptUnauthorizedPreview(currentDevice.getUid())) {
            return;
        }
        LogUtils.dTag(TAG, "getDiagDoc()");
        UbiaApiType_GetDeviceDiagnoseHelpDocRequest requset = new UbiaApiType_GetDeviceDiagnoseHelpDocRequest();
        // The model number is sent as text, and the uid is kept on the request so the result can
        // name its device.
        requset.model_num = String.valueOf(currentDevice.deviceInfo.modelNum);
        requset.uid = currentDevice.getUid();
        ServerApiClient.getApiService().callGetDeviceDiagnoseHelpDoc(requset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            dismissDialog();
                            if (response != null) {
                                try {
                                    String sMessage = response.getMsg();
                                    LogUtils.dTag(TAG, "callGetDeviceDiagnoseHelpDoc() response:" + response);
                                    // Any code other than 0 falls through to the error log and
                                    // posts nothing.
                                    if (response.getCode() == 0) {

                                        StringBuffer stringBuffer = new StringBuffer();
                                        UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data gdbid_rd = response.getData();
                                        String orginOfflineReason = "";
                                        // Each tip becomes a line starting with "*", with a
                                        // newline between lines but none after the last. Example:
                                        // tips "a" and "b" give "*a\n*b".
                                        for (int i = 0; i < gdbid_rd.diag_help_docs.size(); i++) {
                                            UbiaApiType_DiagHelpDoc diagHelpDoc = gdbid_rd.diag_help_docs.get(i);
                                            stringBuffer.append("*").append(diagHelpDoc.tip);
                                            // Remembers the last status that mentions
                                            // cell_data_out; any such status selects OfflineReason
                                            // type 3 below, otherwise type 1.
                                            if (diagHelpDoc.status.contains("cell_data_out")) {
                                                orginOfflineReason = diagHelpDoc.status;

                                            }

                                            if (i != gdbid_rd.diag_help_docs.size() - 1) {
                                                stringBuffer.append("\n");

                                            }
                                        }


                                        if (orginOfflineReason.contains("cell_data_out")) {
                                            uc.showOfflineReasonLiveData.setValue(new OfflineReason(3, stringBuffer.toString(), requset.uid, null, null));
                                            return;
                                        }
                                        uc.showOfflineReasonLiveData.setValue(new OfflineReason(1, stringBuffer.toString(), requset.uid, null, null));
                                        return;

                                    }
                                    LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "callGetDeviceDiagnoseHelpDoc error msg=" + response.getMsg());


                                } catch (Exception e) {
                                    LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "callGetDeviceDiagnoseHelpDoc Exception:" + e.getMessage() + e.getCause());
                                    e.printStackTrace();
                                }

                                return;

                            }

                        },
                        e -> LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "callGetDeviceDiagnoseHelpDoc onFailure:" + e.getMessage() + e.getCause())
                );
    }

    /**
     * Sends one of three update payloads. A non-empty iccid sends only that iccid. Otherwise a
     * random-password request sends a new login password, and any other call sends the device
     * name, DST flag, login id and time zone offset. Only a successful random-password update
     * continues into checkPassword.
     */
    @SuppressLint("CheckResult")
    public void updateDeviceInfo(String iccid, boolean isNeedRandomPassword) {
        LogUtils.dTag(TAG, "updateDeviceInfo() iccid=" + iccid + " isNeedRandomPassword=" + isNeedRandomPassword);
        UbiaApiType_DeviceUpdateRequest requset = new UbiaApiType_DeviceUpdateRequest();
        requset.device_uid = this.mDevUID;

        // The iccid branch wins even when isNeedRandomPassword is true; the success handler still
        // calls checkPassword in that case.
        if (!StringUtils.isEmpty(iccid)) {
            requset.icc_id = iccid;
        } else if (isNeedRandomPassword) {
            // A random 64-bit suffix is added to the user name; characters 8 to 23 of its MD5 hex
            // form the new 16-character password. The old password is saved to defaultPwd first,
            // so getBindInfo can pass it to setupDevice.
            String USER_NAME = getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong();
            this.defaultPwd = this.currentDevice.deviceInfo.viewPassword;
            this.currentDevice.deviceInfo.viewPassword = MD5Util.string2MD5(USER_NAME).substring(8, 24);
            requset.login_pwd = this.currentDevice.deviceInfo.viewPassword;
            requset.login_id = "admin";
        } else {
            // Reached only with an empty or null iccid, so the icc_id field carries that value.
            requset.icc_id = iccid;
            requset.name = this.currentDevice.deviceInfo.nickName;
            requset.enable_dst = UbiaUtil.isDaylightTime() ? 1 : 0;
            requset.login_id = "admin";
            requset.time_diff = String.valueOf(UbiaUtil.getTimeZoneDiffSec());
        }

        ServerApiClient.getApiService().callDeviceUpdate(requset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response != null) {

                                LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "updateDeviceInfo() response:" + response.getCode());
                                // On success with isNeedRandomPassword, defaultPwd now holds the
                                // old password, so checkPassword takes its getBindInfo path.
                                if (response.getCode() == 0) {
                                    if (isNeedRandomPassword) {
                                        checkPassword();
                                    }

                                }
                                return;

                            }

                        },
                        e -> LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "updateDeviceInfo onFailure:" + e.getMessage() + e.getCause())
                );
    }



    /**
     * Restarts one slot: it finds the UID for the clicked command, clears loading state, refreshes
     * the preview set, restarts that UID's client and resumes shared video.
     */
    public void reconnect(BindingCommand bindingCommand) {
        LogUtils.dTag(TAG, "reconnect()");

        String UID = getKeyByBindingCommandValue(bindingCommandsMap, bindingCommand);
        // Stops when the command is not in bindingCommandsMap, which yields null, or when the
        // relay blocks the UID, in which case the data plan dialog is shown.
        if (TextUtils.isEmpty(UID) || interceptUnauthorizedPreview(UID)) {
            return;
        }
        // Hides loading views before showing the one for this UID; both use postValue, so they are
        // queued to the main thread in this order.
        uc.hideAllLoadingViewLiveData.postValue(UID);
        uc.showPlayLoadingViewLiveData.postValue(UID);

        updatePreviewPlaybackDevices();

        if (this.connectManagers != null) {
            for (Map.Entry<String, RelayDeviceConnectManager> entry : connectManagers.entrySet()) {

                if (!entry.getKey().equals(UID)) {
                    continue;
                }
                RelayDeviceConnectManager relayDeviceConnectManager = entry.getValue();
                if (relayDeviceConnectManager != null) {
                    int viewId;
                    viewId = getViewId(UID);

                    // Only the matching UID's client is stopped and restarted; other slots keep
                    // their sessions.
                    relayDeviceConnectManager.stopClient();
                    LogUtils.dTag(TAG, "startClient() - UID: " + entry.getKey() + " viewId=" + viewId);
                    relayDeviceConnectManager.startClient(viewId, 1);

                }

            }
        }
        // startVideo is called for the whole player, not just this slot.
        if (playerManager != null) {
            playerManager.startVideo(streamType, "reconnect()");
        }

    }


    /**
     * Throws when initData has not built deviceList.
     */
    public int getDeviceCount() {

        return deviceList.size();

    }

    /**
     * These static accessors let the uiHandler callback read and change the password fields of a
     * given instance.
     */
    public static String getDefaultPwdA(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel) {
        return liveFourDeviceFragmentViewModel.defaultPwdA;
    }

    public static void setDefaultPwd(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel, String str) {
        liveFourDeviceFragmentViewModel.defaultPwd = str;
    }

    public static String getDefaultPwd(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel) {
        return liveFourDeviceFragmentViewModel.defaultPwd;
    }

    public static String getDefaultPwdB(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel) {
        return liveFourDeviceFragmentViewModel.defaultPwdB;
    }

    /**
     * Returns the raw map from setConnectManager, or null when none was set.
     */
    public static Map getConnectManagers(LiveFourDeviceFragmentViewModel liveFourDeviceFragmentViewModel) {
        return liveFourDeviceFragmentViewModel.connectManagers;
    }


    /**
     * A non-empty defaultPwd means a password change is pending, so the device's zone id is mapped
     * to a short and the binding is fetched. Zones 0 and 4 give the same value, and unknown zones
     * give 0. An empty defaultPwd checks whether the current view password equals one of the two
     * default values. If it does, updateDeviceInfo generates a random password, and its success
     * calls back here to reach getBindInfo.
     */
    private void checkPassword() {
        int modelNum;
        LogUtils.dTag(TAG, "checkPassword() defaultPwd=" + (TextUtils.isEmpty(defaultPwd) ? "" : "******"));
        if (currentDevice != null && currentDevice.deviceInfo != null) {
            LogUtils.dTag(TAG, "device.deviceInfo.viewPassword=" + (TextUtils.isEmpty(currentDevice.deviceInfo.viewPassword) ? "" : "******"));
        }
        // Throws when currentDevice or its deviceInfo is null, because only the log above guards
        // against that.
        if (!defaultPwd.equals("")) {
            switch (currentDevice.deviceInfo.zoneid) {
                case 0:
                    modelNum = 45;
                    break;
                case 1:
                    modelNum = 226;
                    break;
                case 2:
                    modelNum = 81;
                    break;
                case 3:
                    modelNum = 107;
                    break;
                case 4:
                    modelNum = 45;
                    break;
                default:
                    // Zone ids outside 0 to 4 still call getBindInfo, passing 0 as the result.
                    modelNum = 0;
                    break;
            }

            getBindInfo((short) modelNum);
        } else if (currentDevice.deviceInfo.viewPassword.equals("admin") || currentDevice.deviceInfo.viewPassword.equals("iotCam31")) {

            // The compared literals are the same values held in defaultPwdB and defaultPwdA.
            updateDeviceInfo(null, true);
        }

    }

    /**
     * Handles a login reported over RxBus, ignored while the view is inactive. Every accepted
     * login publishes DeviceLoginData and runs checkPassword. The iccid checks and the
     * advanced-settings refresh run only when the login is for currentDevice.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] ex_function_1, String iccid) {

        LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "DeviceLoginCallbackToUiInterface() isOnActive=" + isOnActive + ",did=" + did);

        if (!isOnActive) {
            return;
        }

        // Set before publishing, so observers of LoginCallbackToUiLiveData see the flag already
        // true.
        this.isDeviceLoginCallbackToUiInterface = true;
        this.uc.LoginCallbackToUiLiveData.setValue(new DeviceLoginData(did, function));
        // Marks currentDevice as status 1 whatever UID logged in, so a login from any slot clears
        // status 0 on the current device.
        if (this.currentDevice.deviceInfo.status == 0) {

            this.currentDevice.deviceInfo.status = 1;
        }
        if (this.currentDevice.getUid().equals(did)) {
            // The condition holds exactly when the stored iccid is non-empty; is4GDevice alone
            // does not satisfy it.
            if ((this.currentDevice.deviceInfo.is4GDevice || (!StringUtils.isEmpty(this.currentDevice.deviceInfo.iccid)))
                    && !StringUtils.isEmpty(this.currentDevice.deviceInfo.iccid)) {


                LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG,
                        "DeviceLoginCallbackToUiInterface() import=" + this.currentDevice.deviceInfo.isImport
                                + ".modelNum4G=" + Integer.valueOf((this.currentDevice.advancedSettings.getFullVersion(UbiaApplication.getInstance().getApplicationContext(), this.currentDevice.deviceInfo.fwVer4G, false, null)).split("\\.")[0]));

                // A device that is not imported, or whose reported iccid differs from the stored
                // one, posts a CHECK_ICCID message carrying the reported iccid.
                if ((!this.currentDevice.deviceInfo.isImport) || (!this.currentDevice.deviceInfo.iccid.equals(iccid))) {
                    Message message = new Message();
                    message.obj = iccid;
                    message.what = CHECK_ICCID;
                    uiHandler.sendMessage(message);

                } else if (this.currentDevice.deviceInfo.policy_hint_use_ubia) {

                    // Both counters are stored per device by suffixing mDevUID, so each device
                    // keeps its own limit.
                    String euroCardTimeKey = mDevUID + "EURO_CARD_TIME";
                    String euroCardCountKey = mDevUID + "EURO_CARD_COUNT";

                    // Time is kept in seconds since the epoch as an int. A missing key reads as
                    // the config helper's default.
                    int euroCardTime = getHelper().getIntConfig(euroCardTimeKey);
                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                    int euroCardCount = getHelper().getIntConfig(euroCardCountKey);

                    // 每天最多一次，共三次
                    if (currentTime - euroCardTime > 24 * 3600 && euroCardCount < 3) {
                        // Example: last prompt at t, now t + 86401 seconds with count 2, so count
                        // becomes 3 and the time is saved. Later calls stop because the count is
                        // no longer below 3.
                        euroCardCount += 1;

                        getHelper().saveConfig(euroCardCountKey, euroCardCount);
                        getHelper().saveConfig(euroCardTimeKey, currentTime);
                        uiHandler.sendEmptyMessage(CHECK_ICCID);
                        Message message = new Message();
                        message.obj = iccid;
                        message.what = CHECK_ICCID;
                        uiHandler.sendMessage(message);


                    }


                }


            }

            LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "DeviceLoginCallbackToUiInterface() live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(UbiaApplication.getInstance().getApplicationContext(), LiveFourDeviceFragmentViewModel.this.mDevUID));
            this.currentDevice.advancedSettings.getAdvancedSettings();

        }
        // Runs for every accepted login, including logins from UIDs other than currentDevice.
        checkPassword();
    }

    /**
     * Adds four RxBus subscriptions through addSubscribe, each observed on the main thread so its
     * handler can call setValue.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        LogUtils.dTag(TAG, "registerRxBus()");
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowPermissionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventShowPermissionEvent -> {
                    isShowPermission = playerEventShowPermissionEvent.getShowPermission();
                }));

        // Going to the background stops every client, ignoring isShowPermission.
        addSubscribe(RxBus.getDefault().toObservable(AppOnBackgroundEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appOnBackgroundEvent -> {
                    LogUtils.dTag(TAG, " 收到 PlayerEventAppOnBackground stopMultiClient()");
                    stopAllClient("AppOnBackgroundEvent");

                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientStatusCB -> {
                    DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(), playerEventClientStatusCB.getSid(), playerEventClientStatusCB.getState());

                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientLoginCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventClientLoginCB -> {
                    DeviceLoginCallbackToUiInterface(playerEventClientLoginCB.getDid(), playerEventClientLoginCB.getFunction(), playerEventClientLoginCB.getEx_function_1(), playerEventClientLoginCB.getIccid());
                }));

    }

    /**
     * Maps a client state code to a uiHandler message for the device's slot, then reports most
     * states. Blocked UIDs are dropped before anything runs, including the report.
     */
    public void DeviceStateCallbackToUiInterface(String did, final int sid, int state) {
        if (!isPreviewAuthorized(did)) {
            return;
        }
        // Drops any pending code-7 message so only the newest close or failure for any slot is
        // handled.
        uiHandler.removeMessages(7);

        Device device = getSingleDevice(did);

        if (state != -2010) {
            switch (state) {
                // Code 6 is posted as message 7, so it takes the session-close handling rather
                // than the handler's reconnect case.
                case 6:
                    Message message1 = new Message();
                    message1.what = 7;
                    message1.obj = did;
                    uiHandler.sendMessage(message1);
                    break;
                case -2005:
                    Message message2 = new Message();
                    message2.what = -2005;
                    message2.obj = did;
                    uiHandler.sendMessage(message2);
                    break;
                case 7:
                    LogUtils.dTag(TAG, " CLI SESSION CLOSE " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + currentDevice.getSid());

                    if (!isOnActive) {
                        break;
                    }
                    Message message3 = new Message();
                    message3.what = 7;
                    message3.obj = did;
                    uiHandler.sendMessage(message3);
                    break;

                case -2004:
                case -2013:
                    LogUtils.dTag(TAG, " CLI -2004 -2013 " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + currentDevice.getSid());
                    if (!isOnActive) {
                        break;
                    }

                    Message message = new Message();
                    message.what = 7;
                    message.obj = did;
                    uiHandler.sendMessage(message);
                    // 无 break：继续打印 default 日志

                default:
                    LogUtils.dTag(TAG, " CLI default " + ",isOnActive=" + isOnActive + ",did=" + did + ",so_sid=" + sid + ",now_sid=" + currentDevice.getSid());

                    break;
            }
        } else {
            // -2010 bypasses the switch and posts the max-limit message with no UID.
            uiHandler.sendEmptyMessage(-2010);
        }

        // Every state except 3, 4 and 5 is reported, including the ones handled above. The report
        // reads device fields directly, so it is skipped when did is not found in deviceList.
        if (device != null && state != 5 && state != 3 && state != 4) {
            String reason = state + "";
            String China = device.deviceInfo.is4GDevice ? "4g" : "wifi";
            String fwVer = device.advancedSettings.firmwareVersion == null ? "" : device.advancedSettings.firmwareVersion;
            String modelNum = device.deviceInfo.modelNum + "";
            String fwVer4G = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
            String modelNum4G = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
            String hwPkg = device.deviceInfo.hardware_pkg + "";

            ReportUtils.reportP4PException(device, reason, China, fwVer, modelNum, fwVer4G, modelNum4G, hwPkg);
        }


    }

    /**
     * Takes a JSON array of UIDs, despite the parameter name; null leaves all device fields unset.
     */
    public void initData(String first_uuid) {
        LogUtils.dTag(TAG, "initData()  uidsJson=" + first_uuid + " currentDevice=" + currentDevice);
        if (first_uuid != null) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Gson parses the JSON array straight into a list of UID strings.
            List<String> uidsList = new Gson().fromJson(first_uuid, type);
            deviceList = new ArrayList<>();
            // deviceIndex is the UID's position in the JSON list, so when a UID is skipped the
            // remaining indexes have gaps rather than being renumbered.
            for (int i = 0; i < uidsList.size(); i++) {
                Device device = DeviceManagerment.getDevice(uidsList.get(i));
                if (device != null) {
                    device.deviceInfo.deviceIndex = i;
                    deviceList.add(device);
                }
            }
            // The first device found becomes the current device.
            if (deviceList.size() > 0) {
                currentDevice = deviceList.get(0);
            }

            LogUtils.dTag(TAG, "initData() 111  currentDevice=" + currentDevice);

            // When no UID resolves, the first UID is loaded from the local database, but
            // deviceList stays empty.
            if (currentDevice == null) {
                DeviceDB db = new DeviceDB(UbiaApplication.getInstance().getApplicationContext());
                currentDevice = db.getLocalDevice(uidsList.get(0));
                LogUtils.dTag(TAG, "initData() 333  new db currentDevice=" + currentDevice);
            }
            // Throws when the database also has no device for the first UID.
            mDevice = currentDevice.deviceInfo;
            mDevUID = mDevice.UID;

        }

    }


    /**
     * Opens the IM chat group for a device serial number or UID through the server API.
     */
    @SuppressLint("CheckResult")
    public void getIMGroup(Activity context, String device_sn, String title, String group_type) {
        LogUtils.dTag(TAG, "getIMGroup()");
        // Rejects inputs longer than two characters that start with "89", showing a message
        // instead of sending a request.
        if (!TextUtils.isEmpty(device_sn) && device_sn.length() > 2 && "89".equals(device_sn.substring(0, 2))) {
            getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
            return;
        }
        UbiaApiType_GetAppUserGroupRequest requset = new UbiaApiType_GetAppUserGroupRequest();
        // Sends the value as device_sn when QRcodeUtil recognises it as a serial number, otherwise
        // as device_uid.
        if (QRcodeUtil.isSN(device_sn)) {
            requset.device_sn = device_sn;
        } else {

            requset.device_uid = device_sn;
        }
        requset.group_type = group_type;
        ServerApiClient.getApiService().callGetIMGroup(requset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response != null) {
                                LogUtils.dTag(LiveFourDeviceFragmentViewModel.this.TAG, "getIMGroup() response:" + response);
                                // The fifth argument is true when no issue has been submitted yet.
                                // The last is true only when the group type is exactly
                                // InvitationComment.
                                IMUtil.goToChat(context,
                                        response.getData().ubia_group_info.device_uid,
                                        response.getData().ubia_group_info.openim_group_id,
                                        title,
                                        !response.getData().ubia_group_info.is_submitted_issue,
                                        "InvitationComment".equals(response.getData().ubia_group_info.group_type));

                                return;

                            }

                        },
                        e -> {
                            // Only the failure path dismisses the dialog; a successful response
                            // goes straight to the chat.
                            LogUtils.eTag(LiveFourDeviceFragmentViewModel.this.TAG, "getIMGroup onFailure:" + e.getMessage() + e.getCause());
                            dismissDialog();

                        }
                );
    }
}
