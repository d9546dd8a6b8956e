/*
 * Runs the live preview screen for one camera. It resolves the device from the intent or from a
 * push message's content, puts a single- or multi-camera live fragment in the player frame, a
 * cloud or TF-card file list in the lower Z0 container, and overlays such as PTZ, map, monitor,
 * pet map or track list in the Z1 container. Layout callbacks, back-stack changes and fragment
 * view events all go through scheduleOverlayLayout, which merges them into one posted
 * applyOverlayLayout pass; that pass sizes the player and overlay, then runs
 * applyFoldListVisibility and updatePreviewBottomLayout to pick the file-list mode. The live
 * fragment's view model holds the isPtzOpen/isMapOpen/isMonitorOpen/isPetRecorderOpen flags, which
 * the show and hide methods keep in step with the fragments they add. AP-mode changes and Wi-Fi
 * availability are watched so the screen can rebuild its fragments, ask the user to switch
 * network, or exit.
 */
package cn.sylato.player.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.DialogShowManager;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventClick3EyeBtn;
import cn.sylato.mv.data.busevent.PlayerEventExpandStatusOpen;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mv.data.busevent.PlayerEventShowCalibration;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.mv.data.busevent.SettingGetOtaEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.network.GlobalNoNetworkManager;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerActivity;
import cn.sylato.player.databinding.PlayerActivityLiveBinding;
import cn.sylato.player.fragment.AMapFragment;
import cn.sylato.player.fragment.LiveCloudListMvFragment;
import cn.sylato.player.fragment.LiveEventListFragment;
import cn.sylato.player.fragment.LiveMultiFragment;
import cn.sylato.player.fragment.LiveSingleFragment;
import cn.sylato.player.fragment.MapFragment;
import cn.sylato.player.fragment.MonitorFragment;
import cn.sylato.player.fragment.PetGuardAMapFragment;
import cn.sylato.player.fragment.PetGuardMapFragment;
import cn.sylato.player.fragment.PetLedFragment;
import cn.sylato.player.fragment.PetTrackListFragment;
import cn.sylato.player.fragment.PresetFragment;
import cn.sylato.player.fragment.PtzFragment;
import cn.sylato.player.repository.PlayerViewModelFactory;
import cn.sylato.player.util.PadPreviewOverlayLayoutPolicy;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.util.PreviewCtrlBarAndFileListLayoutPolicy;
import cn.sylato.player.view.CenterTipView;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.player.viewmodel.LiveActivityViewModel;
import cn.sylato.player.viewmodel.LiveMultiFragmentViewModel;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.P4PUserInfoUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.valvatec.lib.GuideViewFragment;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_ESIMProfileItem;
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest;
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum;
import com.sylato.serverapi.type.UbiaApiType_MessageReference;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The route string here is the same one the Wi-Fi callback navigates to when it relaunches the
 * preview in AP mode.
 */
@Route(path = "/player/live/activity/preview")
public class LiveActivity extends BasePlayerActivity<PlayerActivityLiveBinding, LiveActivityViewModel> {
    
    /**
     * These are the values carried by changeEventListLiveData. changeEventList shows the cloud
     * list for 0 and the TF-card list for 1, and ignores any other value.
     */
    public static final int EVENT_LIST_TYPE_CLOUD = 0;
    public static final int EVENT_LIST_TYPE_TF = 1;
    
    /**
     * The field is static, so its value outlives this instance. getCloudSave and getEvent are its
     * only writers here. onResume reads it to decide whether the TF list must be rebuilt after the
     * user returns from settings.
     */
    public static int sEventListType = EVENT_LIST_TYPE_CLOUD;
    
    /**
     * The identity hash in the tag lets two instances that are alive at the same time, such as
     * across onDestroy and a new onCreate, be told apart in the logs.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * The live fragment is always committed under this tag, so each replace into the player frame
     * swaps out the earlier live fragment.
     */
    private final String LIVE_FRAGMENT_TAG = "LiveSingleFragment";
    private final String PLAYBACK_FRAGMENT_TAG = "PlaybackFragment";
    
    @Autowired
    String birdImg;
    
    private DeviceInfo mDevice = null;
    private ConnectivityManager.NetworkCallback networkCallback;
    
    /**
     * Stores the multi-camera expand state from just before a Z1 overlay opened, so that closing
     * the overlay can reopen the expand state. It starts true, so an overlay restored before any
     * open keeps the expand state open when it is hidden.
     */
    private boolean mExpendStatusIsOpenBeforeZ1 = true;
    private LiveSingleFragmentViewModel liveSingleFragmentViewModel;
    /**
     * This guard stops initOverlayLayoutTracking from adding the same listeners again when
     * initData runs a second time through onNewIntent.
     */
    private boolean overlayLayoutTracking;
    private boolean isFirstResume = true;
    /**
     * applyOverlayLayout recomputes this and the next flag on each pass. updatePreviewBottomLayout
     * and applyFoldListVisibility read them later in the same pass, so they are only current after
     * the overlay step has run.
     */
    private boolean padSidePanelShowing;
    private boolean padPtzControlShowing;
    /**
     * These two hold the state of the foldable file list in TOGGLE mode. ModeActive marks that
     * TOGGLE mode was already in effect on an earlier pass, and ContentExpanded is the user's open
     * or closed choice, which the toggle button flips.
     */
    private boolean foldBottomModeActive;
    private boolean foldBottomContentExpanded;
    /**
     * updatePreviewBottomLayout writes this from the layout policy. It is forced to VERTICAL in
     * phone landscape and decides how Z0 is placed and whether the file lists draw horizontally.
     */
    private PreviewCtrlBarAndFileListLayoutPolicy.FileListMode previewFileListMode
            = PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.VERTICAL;
    /**
     * The same Runnable instance is kept so that removeCallbacks in scheduleOverlayLayout can
     * cancel a pass that is still pending before it posts a new one.
     */
    private final Runnable updateOverlayLayout = this::applyOverlayLayout;
    private final View.OnLayoutChangeListener overlayLayoutListener = (v, left, top, right, bottom,
                                                                       oldLeft, oldTop, oldRight, oldBottom) -> {
        // A layout that leaves the bounds unchanged returns here. applyOverlayLayout itself sets
        // layout params, which causes more layout passes, so without this check every pass would
        // post another pass.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        scheduleOverlayLayout();
    };
    /**
     * This handler runs on the main looper and serves both the delayed eSIM dialog and the overlay
     * layout passes. onDestroy clears all of its callbacks and messages.
     */
    private final Handler delayUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from the "device_uid" extra or from the push message content. onLanSearchCb and the
     * AP-mode exit in onResume can replace it later.
     */
    public String uid;
    public String messageId;
    /**
     * Recomputed on each onResume. onResume compares its old value with the fresh one to detect
     * that the phone has left AP mode.
     */
    public boolean isApMode;
    private boolean isRelay;
    private boolean extFuntion;
    public Device device;
    public boolean isShowPermission;
    public ImageView settingBtn;
    public ImageView ivRedSpot;
    /**
     * Copy of uid used for fragment arguments, routes and the current-live marker. AP-mode code
     * can reset uid from it.
     */
    private String mDevUID;
    private PtzFragment ptzFragment;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;//新云回放文件列表
    private LiveEventListFragment liveEventListFragment;//tf 卡回放列表
    private MapFragment mapFragment;//谷歌地图
    private AMapFragment mAMapFragment;//高德地图
    private MonitorFragment monitorFragment;//动态监控页面
    private PetGuardMapFragment mPetGuardMapFragment;
    private PetGuardAMapFragment mPetGuardAMapFragment;
    private PetTrackListFragment petTrackListFragment;
    private Dialog tipsEsimUpdataDialog;
    private GuideViewFragment.Builder builder;
    /**
     * This can hold a LiveMultiFragment. Code that needs the multi-camera state checks it with
     * instanceof.
     */
    LiveSingleFragment liveSingleFragment;
    public AdvancedSettings advancedSettings;
    /**
     * Z0 holds the cloud or TF file list and Z1 holds one overlay fragment. Each displayFragment
     * call empties the target container before it adds a fragment.
     */
    private FrameLayout bottomZ0Container;
    private FrameLayout bottomZ1Container;
    
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.player_activity_live;
    }
    
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
    
    @Override
    public LiveActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, PlayerViewModelFactory.getInstance(getApplication()))
                .get(LiveActivityViewModel.class);
    }
    
    @Override
    public void initViewObservable() {
    
    }
    
    /**
     * Triggered by PlayerEventObservableSubLiveData. It requires liveSingleFragment to exist,
     * because the provider is scoped to that fragment: it returns the instance of the chosen class
     * from the fragment's store, or creates one there. The class is chosen by the same tests
     * initLiveFragment uses to pick LiveMultiFragment or LiveSingleFragment.
     */
    public void initViewObservableSubLiveData() {
        if (isApMode) {
            if (UbiaUtil.isAPModeMultiCamera(this)) {
                liveSingleFragmentViewModel = new ViewModelProvider(liveSingleFragment).get(LiveMultiFragmentViewModel.class);
            } else {
                liveSingleFragmentViewModel = new ViewModelProvider(liveSingleFragment).get(LiveSingleFragmentViewModel.class);
            }
        } else {
            if (DeviceUtil.is2Camera(device.deviceInfo) || DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                liveSingleFragmentViewModel = new ViewModelProvider(liveSingleFragment).get(LiveMultiFragmentViewModel.class);
                LogUtils.dTag(TAG, "initViewObservableSubLiveData liveMultiFragmentViewModel=" + liveSingleFragmentViewModel);
            } else {
                liveSingleFragmentViewModel = new ViewModelProvider(liveSingleFragment).get(LiveSingleFragmentViewModel.class);
                LogUtils.dTag(TAG, "initViewObservableSubLiveData liveSingleFragmentViewModel=" + liveSingleFragmentViewModel);
            }
        }
        LogUtils.dTag(TAG, "initViewObservableSubLiveData() this=" + this);
        // The restored overlay fields and open flags must be set before the observers below can
        // toggle overlays. The layout pass then sizes any overlay that the FragmentManager brought
        // back.
        restoreOverlayFragmentState();
        scheduleOverlayLayout();
        
        liveSingleFragmentViewModel.uc.changeEventListLiveData.observe(this, type -> {
            changeEventList(type);
        });
        
        // A LAN search result can point this screen at a different device. onLanSearchCb replaces
        // device and the uid fields when that device is in the manager's list.
        liveSingleFragmentViewModel.uc.DeviceListCallbackInterfaceLiveData.observe(this, uid -> {
            onLanSearchCb(uid);
        });
        
        liveSingleFragmentViewModel.uc.LoginCallbackToUiLiveData.observe(this, data -> {
            DeviceLoginCallbackToUiInterface(data.getDid());
        });
        
        liveSingleFragmentViewModel.uc.onBufferEndLiveData.observe(this, v -> {
        
        });
        liveSingleFragmentViewModel.uc.mapClickLiveData.observe(this, v -> {
            showHideMapFragment();
        });
        
        // Pet recorders open with the pet map shown in Z1, to match the map-only mode that
        // initData turned on.
        if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo)) {
            showPetRecorderFragment();
        }
    }
    
    @Override
    public void initParam() {
        super.initParam();
        LogUtils.dTag(TAG, "initParam()");
        // Reads launch extras only. The device lookup comes later in initData, after uid may have
        // been filled in from a push message.
        uid = getIntent().getStringExtra("device_uid");
        messageId = getIntent().getStringExtra("ubia_msg_id");
        LogUtils.dTag(TAG, "messageId = " + messageId);
        isRelay = getIntent().getBooleanExtra("isRelayCamera", false);
        P4PUserInfoUtil.setUserInfo(this, new ActivityHelper(this).getConfig("USER_KUID_3"));
        // The extra defaults to true, so any launch that does not set it unlocks and wakes the
        // screen. The Wi-Fi relaunch passes false.
        if (getIntent().getBooleanExtra("isUnlockScreen", true)) {
            //解锁并点亮屏幕，在锁屏上显示直播页面
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        
        // The server call is only made when the screen was opened from a message that has an id.
        if (!StringUtils.isEmpty(messageId)) {
            markMessageRead();
        }
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // When the launch came from a push with no uid extra, the uid is read from the JSON
        // "device_uid" field of the push content. If parsing fails, the exception is logged and
        // uid stays null.
        MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
        if ((message != null) && (uid == null)) {
            JSONObject object = null;
            try {
                object = new JSONObject(message.getContent());
                LogUtils.eTag(TAG, "initParam() MiPushMessage message.getContent()=" + message.getContent());
                uid = object.optString("device_uid");
            } catch (Exception e) {
                LogUtils.eTag(TAG, "initParam() Exception e=" + e.getMessage());
            }
        }
        
        // The AP-mode state is taken here, after uid is known; initLiveFragment and initData
        // branch on it.
        isApMode = UbiaUtil.isAPMode(this);
        LogUtils.dTag(TAG, "initParam() uid=" + uid + " isApMode=" + isApMode);
    }
    
    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData viewModel=" + viewModel);
        settingBtn = findViewById(R.id.tv_title_setting);
        ivRedSpot = findViewById(R.id.little_red_spot);
        bottomZ0Container = findViewById(R.id.bottom_z0_container);
        bottomZ1Container = findViewById(R.id.bottom_z1_container);
        // Listeners must be in place before the live fragment is committed, so that the
        // fragment-lifecycle callback sees the new view and registers the monitor listeners on it.
        initOverlayLayoutTracking();
        viewModel.initParam(getIntent());
        
        // The lookup tries the in-memory device list first, then the local database. A database
        // hit is added to the shared list so that later getDevice calls for this uid find it.
        if (!UbiaUtil.isAPMode(this)) {
            device = DeviceManagerment.getDevice(uid);
            if (device == null) {
                device = new DeviceDB(this).getLocalDevice(uid);
                if (device != null) {
                    DeviceManagerment.DeviceList.add(device);
                }
            }
            
            // With no device, the activity finishes and returns before any fragment is created.
            if (device == null) {
                LogUtils.dTag(TAG, "initData()  device==null 首页没有这个设备，数据库也没有这个设备，那就直接 finish()");
                finish();
                return;
            }
            mDevUID = uid;
            mDevice = device.deviceInfo;
            setTitle(mDevice.nickName);
            
            // The static flag is shared with the player manager, and initLiveFragment and the back
            // handling read it. Pet recorders start with the live video hidden behind the map.
            if (DeviceUtil.isPetRecorder(device.deviceInfo)) {
                LivePlayerManager.sIsPetGuardFullScreen = true;
            } else {
                LivePlayerManager.sIsPetGuardFullScreen = false;
            }
        }
        
        // The first-frame flag is cleared so that the PTZ, map and monitor toggles ignore taps
        // until the new stream reports its first frame.
        if (device != null) {
            device.setIsOnFirstFrame(false);
        }
        
        // The fields are cleared before they are recreated, so a re-entry through onNewIntent never
        // keeps the previous device's fragments.
        liveSingleFragment = null;
        ptzFragment = null;
        mapFragment = null;
        mAMapFragment = null;
        monitorFragment = null;
        mPetGuardMapFragment = null;
        mPetGuardAMapFragment = null;
        petTrackListFragment = null;
        // The live fragment is committed first. hideFragment then removes any Z1 overlay left from
        // the previous device, and initView runs the fold-list layout once before the fragment
        // view exists.
        initLiveFragment("LiveActivity#initData()");
        hideFragment(bottomZ1Container);
        initView();
        initClickListener();
        // In AP mode no cloud list is shown and the TF download list is cleared. Otherwise both
        // list fields are nulled so getCloudSave builds a new list for the current uid.
        if (isApMode) {
            TFCardDataChannelDownloadingManager.getInstance().clearList("LiveActivity#initData()");
        } else {
            cloudSaveVideoListFragment = null;
            liveEventListFragment = null;
            getCloudSave();
        }
        
        // When the device's current work mode is 1, the user is sent to cloud MP4 playback
        // starting at position 0, and this screen finishes.
        if (device != null && device.deviceInfo.uConWorkModeCur == 1) {
            ARouter.getInstance()
                    .build("/player/playback/activity/mp4")
                    .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                    .withString("device_uid", device.deviceInfo.UID)
                    .withInt("position", 0)
                    .navigation();
            finish();
            
        }
        
        if (device != null) {
            LogUtils.iTag(TAG, "initData uid=" + uid + ",deviceType=" + device.deviceInfo.deviceType + ",isSupportGoogle=" + viewModel.isSupportGoogle);
        }
        checkEsimUpdata();
    
    }
    
    /**
     * The prompt appears only for an eSIM card that is not on a relay camera, when the card has a
     * pull event, has not been shown today and the screen is not in AP mode. The event is read now
     * and captured, and the dialog is posted 2000 ms later on delayUiHandler, so onDestroy cancels
     * it if the activity goes away first.
     */
    public boolean checkEsimUpdata() {
        if (device != null) {
            DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo != null && deviceInfo.using_card_is_esim && !isRelay
                    && !DeviceUtil.isRelayCamera(deviceInfo.deviceType)) {
                //有事件 且不在ap模式 且 今天没有显示过更新弹窗
                boolean isHavePullEvent = DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid);
                boolean isShowed = DialogShowManager.hasShownToday(this, device.getUid(), "esim");
                LogUtils.iTag(TAG, " checkEsimUpdata , isHavePullEvent=" + isHavePullEvent + ",owner=" + deviceInfo.owner + ",uid=" + device.getUid() + ",online=" + deviceInfo.status +",hasShowToday=" +isShowed+",isApMode=" + isApMode);
                if (isHavePullEvent && !isShowed && !isApMode) {
                    RedTeaCardPullEvent event = DeviceManagerment.getRedTeaCardPullEvent(deviceInfo.esim_eid);
                    if (event != null) {
                        delayUiHandler.postDelayed(() -> {
                            showEsimUpdataDialog(event, device);
                        }, 2000);
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * A dialog that is still showing blocks a second one. The dialog is marked as shown before it
     * appears, so a cancel also counts toward today's limit that checkEsimUpdata checks.
     */
    public void showEsimUpdataDialog(RedTeaCardPullEvent event, Device device) {
        if (device != null && device.deviceInfo != null && device.deviceInfo.using_card_is_esim) {
            if (tipsEsimUpdataDialog == null || !tipsEsimUpdataDialog.isShowing()) {
                LogUtils.iTag(TAG, "show EsimUpdataDialog , ");
                DialogShowManager.markShown(this, device.getUid(), "esim");
                tipsEsimUpdataDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                        getString(R.string.main_the_esim_service_number_has_expired2),
                        getString(R.string.comm_cancel), getString(R.string.main_update), view -> {
                            if (tipsEsimUpdataDialog != null) {
                                tipsEsimUpdataDialog.dismiss();
                            }
                        }, view -> startUpdataEsim(event, device));
            }
        }
    }
    
    /**
     * 初始化LiveFragment,并显示ZO的播放控件
     */
    private void initLiveFragment(String callFrom) {
        LogUtils.dTag(TAG, "initLiveFragment() callFrom=" + callFrom);
        // commit() runs later, not at once, so the new fragment's view does not exist when this
        // method returns. Layout work for it waits for onFragmentViewCreated.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("device_uid", this.uid);
        bundle.putString("bird_img", this.birdImg);
        bundle.putBoolean("isRelayCamera", this.isRelay);
        LogUtils.dTag(TAG, "isApMode = " + isApMode);
        // In AP mode the AP multi-camera check picks the fragment class. Otherwise two-camera and
        // three-camera-sensor devices get LiveMultiFragment. With no device outside AP mode, no
        // new fragment is made and the field keeps its earlier value.
        if (isApMode) {
            if (UbiaUtil.isAPModeMultiCamera(this)) {
                liveSingleFragment = new LiveMultiFragment();
            } else {
                liveSingleFragment = new LiveSingleFragment();
            }
        } else {
            if (device != null) {
                if (DeviceUtil.is2Camera(device.deviceInfo) || DeviceUtil.is3CameraSensor(device.deviceInfo)) {
                    liveSingleFragment = new LiveMultiFragment();
                } else {
                    liveSingleFragment = new LiveSingleFragment();
                }
            }
        }
        if (liveSingleFragment != null) {
            liveSingleFragment.setArguments(bundle);
            //ZO 播放控制
            ft.replace(R.id.playerFrameLayout, liveSingleFragment, LIVE_FRAGMENT_TAG);
            ft.commit();
        }
    
        // A pet recorder in map-only mode has its player frame hidden and its stream paused. Any
        // other device makes the frame visible again, which also undoes an earlier pet-guard hide.
        if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo) && LivePlayerManager.sIsPetGuardFullScreen) {
            hideLiveSingleFragmentForPetGuard();
        } else {
            findViewById(R.id.playerFrameLayout).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The policy decides from the current mode and whether the pad layout is active, so the answer
     * changes after each updatePreviewBottomLayout call.
     */
    public boolean isPreviewFileListHorizontal() {
        return PreviewCtrlBarAndFileListLayoutPolicy.isHorizontalFileList(previewFileListMode, UbiaUtil.isPadLayout());
    }
    
    /**
     * The dark style is only used for the foldable list on pads; on phones the fold toggle keeps
     * its light and dark backgrounds.
     */
    private boolean useDarkFoldFileList() {
        return UbiaUtil.isPadLayout()
                && previewFileListMode == PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.TOGGLE;
    }
    
    /**
     * Both list fragments get the same settings, whichever of them exist. A null field is skipped,
     * so a list created later picks up the mode on the next layout pass.
     */
    private void setPreviewFileListHorizontal(boolean horizontal) {
        boolean darkFoldFileList = useDarkFoldFileList();
        if (cloudSaveVideoListFragment != null) {
            cloudSaveVideoListFragment.setCompactHorizontalList(horizontal);
            cloudSaveVideoListFragment.setFileListDarkMode(darkFoldFileList);
        }
        if (liveEventListFragment != null) {
            liveEventListFragment.setHorizontalFileList(horizontal);
            liveEventListFragment.setFileListDarkMode(darkFoldFileList);
        }
    }
    
    /**
     * The height comes from the horizontal list view inside Z0. When that view is not inflated,
     * dp_200 in pixels is used instead, so the policy and the fold layout still get a positive
     * height.
     */
    private int getPreviewHorizontalListHeight() {
        FoldHorizontalListView horizontalListView = null;
        if (bottomZ0Container != null) {
            horizontalListView = bottomZ0Container.findViewById(R.id.fold_horizontal_video_list);
        }
        if (horizontalListView == null) {
            return getResources().getDimensionPixelSize(R.dimen.dp_200);
        }
        return horizontalListView.getMinimumContentHeight();
    }
    
    /**
     * The expand button is shown only on a phone in portrait for a two- or three-camera preview.
     * On a pad or in landscape it is GONE. Its background always reflects the multi fragment's
     * current expand state.
     */
    private void updateIvExpandStatusViewVisibility() {
        int visibility = View.GONE;
    
        if (!UbiaUtil.isPadLayout()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            boolean hasMultiCamera = isTwoCameraPreview();
            if (isApMode) {
                hasMultiCamera |= UbiaUtil.isAPMode3Camera(this);
            } else {
                hasMultiCamera |= device != null && DeviceUtil.is3CameraSensor(device.deviceInfo);
            }
            visibility = hasMultiCamera ? View.VISIBLE : View.GONE;
        }
    
        binding.ivExpandStatusView.setVisibility(visibility);
        binding.ivExpandStatusView.setBackgroundResource(isCurExpandStatusOpen() ?
                R.drawable.player_ic_expand_status_open : R.drawable.player_ic_expand_status_close);
    }
    
    /**
     * The expand button is updated before the early returns, so it changes even while the live
     * fragment view or its sizes are not ready.
     */
    private void updatePreviewBottomLayout() {
        updateIvExpandStatusViewVisibility();
    
        if (liveSingleFragment == null || liveSingleFragment.getView() == null) {
            return;
        }
        
        View rlMonitor = liveSingleFragment.getView().findViewById(R.id.rlMonitor);
        int availableHeight = binding.videoRoot.getHeight() - binding.titleBar.getRoot().getHeight();
        // Zero heights mean the views have not been laid out yet. The next layout change schedules
        // another pass, which gets here again.
        if (rlMonitor == null || rlMonitor.getHeight() <= 0 || availableHeight <= 0) {
            return;
        }
        boolean padLayout = UbiaUtil.isPadLayout();
        // In phone landscape the list is forced to VERTICAL and -1 is passed as the height; the
        // pad bar is never used in that case.
        if (!padLayout && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            previewFileListMode = PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.VERTICAL;
            liveSingleFragment.updateBottomCtrlBar(false, -1);
            setPreviewFileListHorizontal(false);
            return;
        }
    
        // dp_146 is the pixel height reserved for the control bar when it sits under the player.
        // The expand button's height plus bottom margin is counted only while the button is
        // visible.
        int requiredCtrlBarHeight = getResources().getDimensionPixelSize(R.dimen.dp_146);
        RelativeLayout.LayoutParams expandParams = (RelativeLayout.LayoutParams) binding.ivExpandStatusView.getLayoutParams();
        int expandHeight = binding.ivExpandStatusView.getVisibility() == View.VISIBLE
                ? expandParams.height + expandParams.bottomMargin
                : 0;
        int playerHeight = rlMonitor.getHeight();
        int remainHeight = availableHeight - playerHeight;
    
        // On a phone this is true for any LiveMultiFragment, even if the expand button itself is
        // hidden. In that case the expand height is 0.
        boolean multiMonitorExpandVisible = !padLayout && liveSingleFragment instanceof LiveMultiFragment;
        boolean vrDevice = device != null && DeviceUtil.isVRDevice(device.deviceInfo);
        int horizontalListHeight = getPreviewHorizontalListHeight();
        // The policy turns the pad, VR, multi-monitor and remaining-height inputs into two
        // outputs: whether the control bar floats as a pad overlay, and which file-list mode to
        // use.
        PreviewCtrlBarAndFileListLayoutPolicy.Layout previewLayout = PreviewCtrlBarAndFileListLayoutPolicy.layout(
                padLayout,
                padSidePanelShowing,
                vrDevice,
                multiMonitorExpandVisible,
                remainHeight,
                requiredCtrlBarHeight,
                expandHeight,
                getResources().getDimensionPixelSize(R.dimen.dp_400),
                horizontalListHeight
        );
    
        // A multi-monitor phone layout never uses the floating pad bar, whatever the policy
        // returns.
        boolean useCtrlBarPad = !multiMonitorExpandVisible && previewLayout.useCtrlBarPad;
        // 控制栏改用浮层时，不再占用底部高度
        int padHeight = useCtrlBarPad ? 0 : requiredCtrlBarHeight;
        previewFileListMode = previewLayout.fileListMode;
        int listHeight = 0;
        // List height per mode. HORIZONTAL uses the horizontal list height. TOGGLE uses only the
        // fold button's height, because the list floats over the monitor. VERTICAL uses 0, because
        // the list takes whatever space is left.
        if (previewFileListMode == PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.HORIZONTAL) {
            listHeight = horizontalListHeight;
        } else if (previewFileListMode == PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.TOGGLE) {
            listHeight = binding.foldBottomContentToggle.getLayoutParams().height;
        }
        // Example: available 1850 px, bar 365 px not floating, HORIZONTAL list 500 px, no expand
        // height. The bar gets 1850 − 365 − 500 = 985 px. If the subtraction reaches zero or
        // below, Math.max passes 1.
        liveSingleFragment.updateBottomCtrlBar(useCtrlBarPad, Math.max(1,
                availableHeight - padHeight - listHeight - (multiMonitorExpandVisible ? expandHeight : 0)));
        // The mode was just changed above, so the list fragments are told the new orientation and
        // dark setting in the same pass.
        setPreviewFileListHorizontal(isPreviewFileListHorizontal());
    }
    
    /**
     * Running updatePreviewBottomLayout first makes previewFileListMode current before the checks
     * below read it.
     */
    private void applyFoldListVisibility() {
        updatePreviewBottomLayout();
        // On a pad, Z0 and the fold button are hidden while a side panel, the PTZ-on-video control
        // or the map-only pet view is active. They are also hidden during AF calibration on a
        // non-three-camera device in TOGGLE mode.
        boolean usePadPreviewControl = UbiaUtil.isPadLayout()
                && (padSidePanelShowing || padPtzControlShowing || isPetGuardMapOnly()
                || (isAfCalibrationShowing() && device != null
                    && !DeviceUtil.is3CameraSensor(device.deviceInfo)
                    && previewFileListMode == PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.TOGGLE));
    
        if (usePadPreviewControl) {
            bottomZ0Container.setVisibility(View.GONE);
            applyFoldControlsState(false, false);
            return;
        }
    
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomZ0Container.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        // For the fixed modes, Z0 sits below the player frame. It fills the remaining height, or
        // only the horizontal list height in HORIZONTAL mode. The fold flags are reset so that the
        // next switch into TOGGLE starts collapsed.
        if (previewFileListMode != PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.TOGGLE) {
            foldBottomModeActive = false;
            foldBottomContentExpanded = true;
            applyFoldControlsState(false, false);
            bottomZ0Container.setVisibility(View.VISIBLE);
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            params.addRule(RelativeLayout.BELOW, R.id.playerFrameLayout);
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
            if (previewFileListMode == PreviewCtrlBarAndFileListLayoutPolicy.FileListMode.HORIZONTAL) {
                params.height = getPreviewHorizontalListHeight();
            }
            bottomZ0Container.setLayoutParams(params);
            return;
        }
        
        // On the first pass in TOGGLE mode the list starts collapsed. Later passes keep whatever
        // the user chose with the toggle button.
        if (!foldBottomModeActive) {
            foldBottomContentExpanded = false;
        }
        foldBottomModeActive = true;
        bottomZ0Container.setVisibility(foldBottomContentExpanded ? View.VISIBLE : View.GONE);
        applyFoldControlsState(foldBottomContentExpanded, true);
        
        // All vertical rules are removed from the fold button, so only topMargin places it
        // relative to the root below.
        RelativeLayout.LayoutParams toggleParams =
                (RelativeLayout.LayoutParams) binding.foldBottomContentToggle.getLayoutParams();
        toggleParams.removeRule(RelativeLayout.ABOVE);
        toggleParams.removeRule(RelativeLayout.BELOW);
        toggleParams.removeRule(RelativeLayout.ALIGN_TOP);
        toggleParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
        toggleParams.topMargin = 0;
        toggleParams.bottomMargin = 0;
        
        params.removeRule(RelativeLayout.BELOW);
        params.removeRule(RelativeLayout.ALIGN_BOTTOM);
        params.bottomMargin = 0;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        View monitorView = findViewById(R.id.svRlMonitor);
        int monitorHeight = monitorView != null ? monitorView.getHeight() : 0;
        // Before the monitor scroll view has a height, the new positions cannot be worked out. The
        // pass stops, and a later layout change calls it again.
        if (monitorHeight <= 0) {
            return;
        }
        
        int[] monitorLocation = new int[2];
        int[] rootLocation = new int[2];
        monitorView.getLocationInWindow(monitorLocation);
        binding.videoRoot.getLocationInWindow(rootLocation);
        
        // Example on a phone: monitor 150 px below the root top and 1200 px tall gives listBottom
        // = 1350. If dp_400 is 1000 px, listHeight = min(1200, max(600, 1000)) = 1000. With a 100
        // px button, topMargin = 1350 + 100 − 1000 = 450.
        int foldButtonHeight = binding.foldBottomContentToggle.getLayoutParams().height;
        int listBottom = monitorLocation[1] - rootLocation[1] + monitorHeight;
        int listHeight;
        if (UbiaUtil.isPadLayout()) {
            int horizontalListHeight = getPreviewHorizontalListHeight();
            listHeight = Math.min(monitorHeight, horizontalListHeight);
        } else {
            int defaultListHeight = Math.max(monitorHeight / 2,
                    getResources().getDimensionPixelSize(R.dimen.dp_400));
            listHeight = Math.min(monitorHeight, defaultListHeight);
        }
        params.height = listHeight;
        params.topMargin = listBottom + foldButtonHeight - listHeight;
        
        // Continuing the example: when expanded, the button sits at 350, right above the list at
        // 450. When collapsed, it sits at 1350, the monitor's bottom edge.
        int buttonTop = foldBottomContentExpanded ? params.topMargin - foldButtonHeight : listBottom;
        toggleParams.topMargin = buttonTop;
        toggleParams.width = params.width;
        bottomZ0Container.setLayoutParams(params);
        binding.foldBottomContentToggle.setLayoutParams(toggleParams);
        
    }
    
    /**
     * bringToFront keeps the button drawn above Z0, which it overlaps when expanded. The "down"
     * icon is shown while the list is open and the "up" icon while it is closed.
     */
    private void applyFoldControlsState(boolean expanded, boolean visible) {
        binding.foldBottomContentToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.foldBottomContentToggle.bringToFront();
        // The pad dark style sets a fixed color in every state. Otherwise the expanded state uses
        // the theme color resource, and the collapsed state uses a fixed color over the video.
        if (useDarkFoldFileList()) {
            binding.foldBottomContentToggle.setBackgroundColor(0xff222222);
        } else if (expanded) {
            binding.foldBottomContentToggle.setBackgroundResource(R.color.white_f6f7_or_black);
        } else {
            binding.foldBottomContentToggle.setBackgroundColor(0x99000000);
        }
        binding.foldBottomContentToggle.setClickable(true);
        binding.ivFoldBottomContentToggle.setClickable(true);
        binding.ivFoldBottomContentToggle.setBackgroundResource(0);
        binding.ivFoldBottomContentToggle.setPadding(0, 0, 0, 0);
        binding.ivFoldBottomContentToggle.setImageResource(expanded
                ? R.drawable.player_ic_fold_content_down
                : R.drawable.player_ic_fold_content_up);
        
    }
    
    /**
     * True only for a pet recorder while the static full-screen flag is set, which is when its
     * live video is hidden behind the map.
     */
    private boolean isPetGuardMapOnly() {
        return device != null && DeviceUtil.isPetRecorder(device.deviceInfo) && LivePlayerManager.sIsPetGuardFullScreen;
    }
    
    /**
     * Stops while the activity is finishing or destroyed, and while sizes are still zero. A layout
     * listener posts the pass again once the views have real sizes.
     */
    private void applyOverlayLayout() {
        if (binding == null || bottomZ1Container == null || isFinishing() || isDestroyed()) {
            return;
        }
        
        int videoRootWidth = binding.videoRoot.getWidth();
        int overlayHeight = binding.videoRoot.getHeight() - binding.titleBar.getRoot().getHeight();
        if (videoRootWidth <= 0 || overlayHeight <= 0) {
            return;
        }
        boolean usePadLayout = UbiaUtil.isPadLayout();
        boolean hidePreviewForMap = isPetGuardMapOnly();
        // Every other case, including no overlay at all, counts as MAP_OR_CONTROL. Only the most
        // recently added visible Z1 fragment is looked at.
        Fragment overlayFragment = getTopOverlayFragment();
        PadPreviewOverlayLayoutPolicy.Content content = overlayFragment instanceof PtzFragment
                ? PadPreviewOverlayLayoutPolicy.Content.PTZ
                : overlayFragment instanceof PetGuardAMapFragment
                        || overlayFragment instanceof PetGuardMapFragment
                        || overlayFragment instanceof PetTrackListFragment
                ? PadPreviewOverlayLayoutPolicy.Content.PET_RECORDER
                : PadPreviewOverlayLayoutPolicy.Content.MAP_OR_CONTROL;
        PadPreviewOverlayLayoutPolicy.Placement placement = PadPreviewOverlayLayoutPolicy.placement(content, hasPadBottomSpace());
        // Example on a pad: videoRoot 2400 px wide with the policy returning RIGHT. The player
        // gets 1200 px on the left and Z1 gets the remaining 1200 px, aligned right and as tall as
        // the space below the title.
        padSidePanelShowing = usePadLayout && !hidePreviewForMap
                && overlayFragment != null && placement == PadPreviewOverlayLayoutPolicy.Placement.RIGHT;
        // When the PTZ placement is VIDEO, the live fragment draws the PTZ control over the video,
        // and Z1 stays hidden because padBottomSpaceEnough is false.
        padPtzControlShowing = usePadLayout && overlayFragment instanceof PtzFragment
                && placement == PadPreviewOverlayLayoutPolicy.Placement.VIDEO;
        int overlayWidth = padSidePanelShowing ? videoRootWidth / 2 : videoRootWidth;
        
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) binding.playerFrameLayout.getLayoutParams();
        // On a phone the player wraps its content. On a pad it gets the computed width and is
        // pinned to the left edge.
        playerParams.width = usePadLayout ? overlayWidth : RelativeLayout.LayoutParams.WRAP_CONTENT;
        playerParams.height = padSidePanelShowing ? overlayHeight : RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (usePadLayout) {
            playerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            playerParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        binding.playerFrameLayout.setLayoutParams(playerParams);
        binding.playerFrameLayout.setVisibility(hidePreviewForMap ? View.GONE : View.VISIBLE);
        
        // Z1 sits below the title bar when it shares the row with the player or replaces it in
        // map-only mode. Otherwise it sits below the player.
        RelativeLayout.LayoutParams z1Params = (RelativeLayout.LayoutParams) bottomZ1Container.getLayoutParams();
        z1Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        z1Params.width = padSidePanelShowing
                ? videoRootWidth - overlayWidth
                : RelativeLayout.LayoutParams.MATCH_PARENT;
        z1Params.height = padSidePanelShowing || hidePreviewForMap ? overlayHeight : RelativeLayout.LayoutParams.MATCH_PARENT;
        z1Params.addRule(RelativeLayout.BELOW,
                padSidePanelShowing || hidePreviewForMap ? R.id.titleBar : R.id.playerFrameLayout);
        if (padSidePanelShowing) {
            z1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        bottomZ1Container.setLayoutParams(z1Params);
        boolean hasOverlayFragment = overlayFragment != null;
        boolean padBottomSpaceEnough = hasOverlayFragment && !padPtzControlShowing;
        // On a pad, Z1 is shown only when it holds an overlay and PTZ is not drawn over the video.
        // On a phone, only the orientation decides, and an empty container stays visible in
        // portrait.
        boolean showOverlayContainer = usePadLayout
                ? padBottomSpaceEnough
                : getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        bottomZ1Container.setVisibility(showOverlayContainer ? View.VISIBLE : View.GONE);
        
        // The copy takes the Z1 params with their rules, so the lower calibration cover lies
        // exactly over the overlay area.
        RelativeLayout.LayoutParams coverDownParams = new RelativeLayout.LayoutParams(z1Params);
        binding.afCalibrationCoverDownPart.setLayoutParams(coverDownParams);
        
        RelativeLayout.LayoutParams coverUpParams =
                (RelativeLayout.LayoutParams) binding.afCalibrationCoverUpPart.getLayoutParams();
        coverUpParams.width = usePadLayout
                ? overlayWidth
                : RelativeLayout.LayoutParams.MATCH_PARENT;
        binding.afCalibrationCoverUpPart.setLayoutParams(coverUpParams);
        
        // A phone passes zeros for the pad size. The landscape size always gets the full root
        // size, whatever the device type.
        if (liveSingleFragment != null && liveSingleFragment.getView() != null) {
            liveSingleFragment.setPadPreviewSize(
                    usePadLayout ? overlayWidth : 0,
                    usePadLayout ? overlayHeight : 0,
                    padSidePanelShowing);
            liveSingleFragment.updateLandscapePreviewSize(videoRootWidth, binding.videoRoot.getHeight());
            liveSingleFragment.setPadPtzControlVisible(padPtzControlShowing);
        }
        // These steps run after the pad flags were set above, because the fold layout and the
        // calibration tip both depend on them.
        applyFoldListVisibility();
        updateAfCalibrationTip();
    }
    
    /**
     * The available height leaves out the title bar. dp_525 in pixels is passed to the policy
     * along with the root width and the VR flag.
     */
    private boolean hasPadBottomSpace() {
        int availableHeight = binding.videoRoot.getHeight() - binding.titleBar.getRoot().getHeight();
        boolean vrDevice = device != null && DeviceUtil.isVRDevice(device.deviceInfo);
        return PadPreviewOverlayLayoutPolicy.hasBottomSpace(
                binding.videoRoot.getWidth(),
                availableHeight,
                vrDevice,
                getResources().getDimensionPixelSize(R.dimen.dp_525)
        );
    }
    
    /**
     * The scan goes from the end of the manager's list, so the last-added fragment in Z1 that is
     * added, not being removed and not hidden wins. Returns null when none qualifies.
     */
    private Fragment getTopOverlayFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getId() == R.id.bottom_z1_container
                    && fragment.isAdded()
                    && !fragment.isRemoving()
                    && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
    
    /**
     * Runs once per instance. Root, player frame, expand button and title bar bounds changes,
     * back-stack changes and top-level fragment view events all lead to a layout pass. With false,
     * child fragments are not tracked.
     */
    private void initOverlayLayoutTracking() {
        if (overlayLayoutTracking) {
            return;
        }
        overlayLayoutTracking = true;
        binding.videoRoot.addOnLayoutChangeListener(overlayLayoutListener);
        binding.playerFrameLayout.addOnLayoutChangeListener(overlayLayoutListener);
        binding.ivExpandStatusView.addOnLayoutChangeListener(overlayLayoutListener);
        binding.titleBar.getRoot().addOnLayoutChangeListener(overlayLayoutListener);
        getSupportFragmentManager().addOnBackStackChangedListener(this::scheduleOverlayLayout);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Only the fragment in the player frame gets listeners on its monitor scroll view
                // and single-player view. A scroll triggers a pass only during calibration,
                // because the tip has to follow the player.
                if (f.getId() == R.id.playerFrameLayout) {
                    View monitorView = v.findViewById(R.id.svRlMonitor);
                    if (monitorView != null) {
                        monitorView.addOnLayoutChangeListener(overlayLayoutListener);
                        monitorView.setOnScrollChangeListener((scrollView, scrollX, scrollY,
                                                               oldScrollX, oldScrollY) -> {
                            if (scrollY != oldScrollY && isAfCalibrationShowing()) {
                                scheduleOverlayLayout();
                            }
                        });
                    }
                    View singlePlayerView = v.findViewById(R.id.rlMonitor);
                    if (singlePlayerView != null) {
                        singlePlayerView.addOnLayoutChangeListener(overlayLayoutListener);
                    }
                }
                scheduleOverlayLayout();
            }
            
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                scheduleOverlayLayout();
            }
        }, false);
    }
    
    private void initCallback() {
        
    }
    
    private void deInitCallback() {
    
    }
    
    private void initView() {
        settingBtn.setVisibility(View.VISIBLE);
        applyFoldListVisibility();
    }
    
    /**
     * Settings opens only for a device that is connected, and a quick second tap is ignored.
     */
    private void initClickListener() {
        settingBtn.setOnClickListener(view -> {
            if (device == null || !device.isConnectSuccess()) {
                return;
            }
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            gotoSettings(false);
        });
    
        binding.ivExpandStatusView.setOnClickListener(expandClickListener);
        // Taps do nothing outside TOGGLE mode. Before the list is flipped and the fold layout
        // rerun, the pad control bar is hidden so it does not cover the list.
        View.OnClickListener toggleFileListListener = v -> {
            if (!foldBottomModeActive) {
                return;
            }
            if (liveSingleFragment != null) {
                liveSingleFragment.hideCtrlBarPadLayout();
            }
            foldBottomContentExpanded = !foldBottomContentExpanded;
            applyFoldListVisibility();
        };
        binding.foldBottomContentToggle.setOnClickListener(toggleFileListListener);
        binding.ivFoldBottomContentToggle.setOnClickListener(toggleFileListListener);
    }
    
    /**
     * Taps less than 300 ms after the previous tap are ignored. lastClickTime is updated even for
     * ignored taps. Example: taps at 1000, 1250 and 1600 ms; the second is dropped (250 ms) and
     * the third runs (350 ms). The very first tap is measured from 0, so it always runs.
     */
    View.OnClickListener expandClickListener
            = new View.OnClickListener() {
        long lastClickTime = 0;
        
        @Override
        public void onClick(View v) {
            long curTime = System.currentTimeMillis();
            long cosTime = curTime - lastClickTime;
            lastClickTime = curTime;
            LogUtils.dTag(TAG, "cosTime=" + cosTime + "，isCurExpandStatusOpen=" + isCurExpandStatusOpen());
            if (cosTime < 300) {
                return;
            }
            if (isCurExpandStatusOpen()) {
                closeExpandStatusOf(LiveActivity.this);
            } else {
                openExpandStatusOf(LiveActivity.this);
            }
        }
    };
    
    /**
     * Back from the title bar. A phone in landscape rotates to portrait. A pet recorder whose live
     * video is showing goes back to its map, adding the map if it is not open. Every other case
     * takes the exit path.
     */
    @Override
    public void back(View view) {
        if (!UbiaUtil.isPadLayout() && ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(this);
        } else {
            if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo)) {
                if (!LivePlayerManager.sIsPetGuardFullScreen) {
                    hideLiveSingleFragmentForPetGuard();
                    if (!isPetRecorderShow()) {
                        showPetRecorderFragment();
                    }
                } else {
                    exitIfIsApMode();
                }
            } else {
                exitIfIsApMode();
            }
        }
    }
    
    public void onClickPetGuardLiveVideo(View view) {
        LogUtils.dTag(TAG, "onClickPetGuardLiveVideo()");
        showLiveFragmentForPetGuard();
    }
    
    /**
     * Sets the static full-screen flag, hides and pauses the live video, shows the live-video
     * button on whichever pet map exists, and runs a layout pass because the map-only rules
     * change.
     */
    private void hideLiveSingleFragmentForPetGuard() {
        LivePlayerManager.sIsPetGuardFullScreen = true;
        findViewById(R.id.playerFrameLayout).setVisibility(View.GONE);
        if (liveSingleFragmentViewModel != null) {
            liveSingleFragmentViewModel.onPause();
        }
        if (mPetGuardAMapFragment != null) {
            mPetGuardAMapFragment.showOrHideLiveVideoButton(true);
        }
        if (mPetGuardMapFragment != null) {
            mPetGuardMapFragment.showOrHideLiveVideoButton(true);
        }
        scheduleOverlayLayout();
    }
    
    /**
     * The reverse of hideLiveSingleFragmentForPetGuard: the stream resumes and the map's
     * live-video button is hidden.
     */
    private void showLiveFragmentForPetGuard() {
        LivePlayerManager.sIsPetGuardFullScreen = false;
        findViewById(R.id.playerFrameLayout).setVisibility(View.VISIBLE);
        if (liveSingleFragmentViewModel != null) {
            liveSingleFragmentViewModel.onResume();
        }
        if (mPetGuardAMapFragment != null) {
            mPetGuardAMapFragment.showOrHideLiveVideoButton(false);
        }
        if (mPetGuardMapFragment != null) {
            mPetGuardMapFragment.showOrHideLiveVideoButton(false);
        }
        scheduleOverlayLayout();
    }
    
    /**
     * In portrait, once the window gains focus, the distance from the player frame's top to the
     * bottom is measured and given to the live fragment. Nothing resets the flag, so this runs at
     * most once per instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.dTag(TAG, "onWindowFocusChanged() hasFocus=" + hasFocus + " hasSetMaxHeightRemainBottom=" + hasSetMaxHeightRemainBottom);
        //设置预览区域的最大高度（保留底部区域）
        if (hasFocus && !hasSetMaxHeightRemainBottom && liveSingleFragment != null
                && ScreenUtils.isPortrait()) {
            int maxHeightRemainBottom = PlayerUtils.calculateViewTopToBottomDistance(findViewById(R.id.playerFrameLayout));
            liveSingleFragment.setMaxHeightRemainBottom(maxHeightRemainBottom);
            hasSetMaxHeightRemainBottom = true;
        }
    }
    
    protected boolean hasSetMaxHeightRemainBottom = false;
    
    /**
     * In AP mode the user is asked before the whole app exits. An in-car AOV device is asked only
     * when the home activity is not in the stack. In all other cases only this screen finishes.
     */
    private void exitIfIsApMode() {
        if (isApMode) {
            showExitApDialog();
        } else {
            if (DeviceUtil.isAOVInCar(device.deviceInfo)) {
                //首页不在栈中时，提示退出应用
                cn.sylato.util.ActivityManager appManager = cn.sylato.util.ActivityManager.getAppManager();
                boolean mainActivityForm = appManager.isActivityInStack("cn.sylato.home.activity.MainActivity");
                if (!mainActivityForm) {
                    showExitApDialog();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }
    
    private void showExitApDialog() {
        DialogUtil.getInstance().showCommTipDialog(this, null,
                getString(R.string.comm_ap_back), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitApp();
                    }
                });
    }
    
    /**
     * Every task of the app is finished and removed, then the process kills itself, so nothing
     * after this call runs.
     */
    private void exitApp() {
        LogUtils.dTag(TAG, "exitApp()");
        for (ActivityManager.AppTask task : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks()) {
            task.finishAndRemoveTask();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * The TF list is built new on each switch, while an existing cloud list fragment is reused.
     */
    private void changeEventList(int type) {
        if (type == EVENT_LIST_TYPE_CLOUD) {
            getCloudSave();
        } else if (type == EVENT_LIST_TYPE_TF) {
            liveEventListFragment = null;
            getEvent();
        }
    }
    
    /**
     * Only the first profile of the event is sent to the update page. A null or empty profile
     * list, or a device without an eSIM, does nothing.
     */
    private void gotoRedcardP4pUpdataPage(RedTeaCardPullEvent event, Device device) {
        if (event != null && device != null && device.deviceInfo != null && device.deviceInfo.using_card_is_esim) {
            List<UbiaApiType_ESIMProfileItem> lst = event.profiles;
            if (lst != null && !lst.isEmpty()) {
                ARouter.getInstance()
                        .build("/device/redtea/p4p_updata")
                        .withString("uid", device.getUid())
                        .withBoolean("is4G", true)
                        .withBoolean("isBle", false)
                        .withString("profile_code", event.profiles.get(0).profile_code)
                        .withString("iccid", event.profiles.get(0).iccid)
                        .withString("event_ac_code", event.profiles.get(0).lpa_str)
                        .navigation();
            }
        }
    }
    
    private void startUpdataEsim(RedTeaCardPullEvent event, Device device) {
        DeviceInfo deviceInfo = device.deviceInfo;
        LogUtils.iTag(TAG, " start UpdataEsim sim_slot_id: " + deviceInfo.sim_slot_id + ",using_card_is_esim="
                + deviceInfo.using_card_is_esim + ",net_status=" + deviceInfo.net_status + ",user_error="
                + deviceInfo.user_error_code + ",event_id=" + event.event_id + "，p4p isConnectSuccess="
                + device.isConnectSuccess());
        gotoRedcardP4pUpdataPage(event, device);
    }
    
    /**
     * Marks one device-activity message read for this uid. The request runs on the io scheduler,
     * and both the result and any error are ignored.
     */
    private void markMessageRead() {
        UbiaApiType_MarkMessagesReadRequest markRead = new UbiaApiType_MarkMessagesReadRequest();
        UbiaApiType_MessageReference messageReference = new UbiaApiType_MessageReference();
        markRead.items = new ArrayList<UbiaApiType_MessageReference>();
    
        messageReference.device_uid = uid;
        messageReference.category = UbiaApiType_MessageCategoryEnum.MessageCategoryDeviceActivity.getValue();
        messageReference.message_id = messageId;
        markRead.items.add(messageReference);
    
        ServerApiClient.getApiService().callMarkMessagesRead(markRead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, e -> {

                });
    }
    
    /**
     * The settings route opens only when the device has the setting permission. isSettingBack lets
     * onResume rebuild the TF list when the user comes back.
     */
    private void gotoSettings(boolean events) {
        if (PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_setting)) {
            if (null != liveSingleFragmentViewModel) {
                liveSingleFragmentViewModel.isSettingBack = true;
            }
            ARouter.getInstance()
                    .build("/settings/main")
                    .withString("device_uid", mDevUID)
                    .navigation();
        }
    }
    
    /**
     * The live fragment is told a dialog is open and is told again when either button closes it.
     */
    private void showUpgradeDialog(final String text) {
        if (null != liveSingleFragment) {
            liveSingleFragment.setIsShowingUpGradeDialog(true);
        }
        DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.setting_firmware_update_prompt), text, getString(R.string.comm_cancel), getString(R.string.comm_ok), view -> {
            if (null != liveSingleFragment) {
                liveSingleFragment.setIsShowingUpGradeDialog(false);
            }
        }, view -> {
            if (null != liveSingleFragment) {
                liveSingleFragment.setIsShowingUpGradeDialog(false);
            }
            // A battery of 0 skips the check. Example: with a threshold of 30, a battery of 25
            // while not charging shows the low-power tip, whose text has "30" replaced by the
            // threshold, and no update starts.
            if (0 != device.deviceInfo.battery && device.deviceInfo.battery <= UbiaApplication.OTABATTERY && !liveSingleFragmentViewModel.isCharging) {
                DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.player_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), getString(R.string.comm_ok), null);
                return;
            }
            // Setting the flag for uid plus lastVersion keeps checkNewFw from showing the red spot
            // for that version, unless the module version's flag is still 0.
            SharedPreferencesMaganger.setFwRedFlag(this, device.getUid() + device.deviceInfo.lastVersion, 1);
            startGotoOtaPage();
        });
    }
    
    private void showRedSpot() {
        ivRedSpot.setVisibility(View.VISIBLE);
    }
    
    private void hideRedPoint() {
        ivRedSpot.setVisibility(View.GONE);
    }
    
    /**
     * The callback Handler is created on the calling thread's looper. what == 1 shows the red spot
     * when the flag for either the last firmware or the last module version is unset. obj, when
     * present, says whether an update exists.
     */
    private void checkNewFw() {
        LogUtils.dTag(TAG, "checkNewFw()");
        advancedSettings = device.advancedSettings;
        DeviceInfo deviceInfo = device.deviceInfo;
        advancedSettings.getLastVersionV3(this, device, deviceInfo.firmwareVersion, advancedSettings.getFullVersion(this, deviceInfo.fwVer4G, false, null), new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                boolean hasNewFw = false;
                if (msg.obj != null) {
                    hasNewFw = (boolean) msg.obj;
                }
                if (msg.what == 1) {
                    if ((SharedPreferencesMaganger.getFwRedFlag(LiveActivity.this, device.getUid() + device.deviceInfo.lastVersion) == 0) || (SharedPreferencesMaganger.getFwRedFlag(LiveActivity.this, device.getUid() + device.deviceInfo.lastModuleVersion) == 0)) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showRedSpot();
                            }
                        });
                        
                    }
                }
                if (hasNewFw) {
                    DeviceInfo deviceInfo = device.deviceInfo;
                    // The main firmware takes priority when both its current and latest numbers
                    // are positive and the latest is higher; that sets updateType 0. Otherwise a
                    // new-firmware answer is treated as a 4G module update with updateType 1.
                    if (deviceInfo.fwVer > 0 && deviceInfo.lastFwVer > 0 && deviceInfo.lastFwVer > deviceInfo.fwVer) {
                        advancedSettings.updateType = 0;
                        String str = getString(R.string.setting_firmware_update_prompt) + advancedSettings.lastFirmwareVersion + " \n" + (advancedSettings.fileDesc == null ? advancedSettings.fileDesc4G : advancedSettings.fileDesc);
                        showUpGradeDialogOf(LiveActivity.this, str);
                        return false;
                    }
                    if (null != advancedSettings) {
                        advancedSettings.updateType = 1;
                        String str = getString(R.string.setting_firmware_update_prompt) + advancedSettings.lastFirmwareVersion4G + " \n" + advancedSettings.fileDesc4G;
                        showUpGradeDialogOf(LiveActivity.this, str);
                        return false;
                    }
                }
                return false;
            }
        }));
        LogUtils.dTag(TAG, "checkNewFw() " + device.deviceInfo.firmwareVersion);
    }
    
    /**
     * The current versions are copied into the advanced settings before routing. isModule is true
     * only when there is a module request and no main request. Example: with both requests
     * present, lastVersion is set, so isModule is false.
     */
    public void startGotoOtaPage() {
        LogUtils.iTag(TAG, "update startGotoOtaPage ");
        device.advancedSettings.firmwareVersion = device.deviceInfo.firmwareVersion;
        device.advancedSettings.firmwareVersion4G = DeviceUtil.getFullVersion(device.deviceInfo.fwVer4G);
        
        //OTA
        String lastVersion = "";
        String lastModuleVersion = "";
        boolean isModule = false;
        if (device.advancedSettings.UpdateReq != null
                || device.advancedSettings.UpdateModuleReq != null) {
            if (device.advancedSettings.UpdateReq != null) {
                lastVersion = device.deviceInfo.lastVersion;
            }
            if (device.advancedSettings.UpdateModuleReq != null) {
                lastModuleVersion = device.deviceInfo.lastModuleVersion;
                isModule = lastVersion.isEmpty();
            }
        }
        gotoOta(lastVersion, lastModuleVersion, isModule);
    }
    
    private void gotoOta(String deviceVersion, String deviceVersionModule, boolean isModule) {
        ARouter.getInstance()
                .build("/settings/upgrade")
                .withString("uid", uid)
                .withString("device_version", deviceVersion)
                .withString("device_version_module", deviceVersionModule)
                .withBoolean("isModule", isModule)
                .navigation();
    }
    
    /**
     * Runs when the login callback reaches the UI. When noAuth4G is 1 it returns before anything
     * else, so the device is not marked connected and no firmware check runs.
     */
    public void DeviceLoginCallbackToUiInterface(String uid) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");
        if (device.deviceInfo.noAuth4G == 1) {
            return;
        }
        if (DeviceUtil.isSupportPtz(device.deviceInfo) || device.deviceInfo.lock == 1 || DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            extFuntion = true;
        }
        if (DeviceUtil.isAOVInCar(device.deviceInfo) && !UbiaUtil.isAPMode(this)) {
            binding.titleBar.ivApmode.setVisibility(View.GONE);
        }
    
        device.deviceHandleInfo.setConnectSuccess(true);
    
        checkNewFw();
    }
    
    /**
     * Every subscription delivers on the main thread and is added through addSubscribe.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(SettingGetOtaEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            hideRedPoint();
        }));
        
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventObservableSubLiveData.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventObservableSubLiveData -> {
            initViewObservableSubLiveData();
        }));
        
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFinishLiveActivity.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventFinishLiveActivity -> {
            finish();
        }));
    
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFinishMapFragment.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventFinishMapFragment -> {
            hideMapFragment();
        }));
    
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowCalibration.class).observeOn(AndroidSchedulers.mainThread()).subscribe(setHumidifyPlanfinish -> {
            showCalibration(setHumidifyPlanfinish.getStep());
        }));
        
        // The three-eye button clears Z1 and resets the PTZ, map and monitor flags.
        // isPetRecorderOpen is not changed.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventClick3EyeBtn.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventFinishMapFragment -> {
            hideFragment(bottomZ1Container);
            liveSingleFragmentViewModel.isPtzOpen.set(false);
            liveSingleFragmentViewModel.isMapOpen.set(false);
            liveSingleFragmentViewModel.isMonitorOpen.set(false);
        }));
        // 在宠蛋那里读取到低电量了，弹框提示
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // The low-battery dialog is shown only while the screen is active and the pet map is
            // not the visible content.
            if (isOnActive && !isPetMapIsVisible()) {
                showPetLowPowerDialog();
            }
        }));
        
    }
    
    /**
     * Same order as back(). The difference is that a non-pet device's live fragment gets
     * onBackPressed before the exit path; finish() calls it again if the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (!UbiaUtil.isPadLayout() && ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(this);
        } else {
            if (device != null && DeviceUtil.isPetRecorder(device.deviceInfo)) {
                if (!LivePlayerManager.sIsPetGuardFullScreen) {
                    hideLiveSingleFragmentForPetGuard();
                    if (!isPetRecorderShow()) {
                        showPetRecorderFragment();
                    }
                } else {
                    exitIfIsApMode();
                }
            } else {
                if (liveSingleFragment != null) {
                    liveSingleFragment.onBackPressed();
                }
                exitIfIsApMode();
            }
        }
    }
    
    /**
     * The live fragment gets onBackPressed on every finish path, including the bus event, the
     * work-mode redirect and the missing-device case.
     */
    @Override
    public void finish() {
        if (liveSingleFragment != null) {
            liveSingleFragment.onBackPressed();
        }
        super.finish();
    }
    
    /**
     * Lets the pad on-video PTZ controls press buttons inside the PTZ fragment by id. Does nothing
     * when that fragment or the button is not attached.
     */
    public void performPadPtzButtonClick(int btnId) {
        if (ptzFragment != null && ptzFragment.isAdded() && ptzFragment.getView() != null) {
            View btn = ptzFragment.getView().findViewById(btnId);
            if (btn != null) {
                btn.performClick();
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag(TAG, "onConfigurationChanged() sizeDp=" + newConfig.screenWidthDp + "x" + newConfig.screenHeightDp + " smallestWidthDp=" + newConfig.smallestScreenWidthDp + " densityDpi=" + newConfig.densityDpi + " orientation=" + newConfig.orientation + " screenLayout=0x" + Integer.toHexString(newConfig.screenLayout));
        // The full-screen UI is applied only when there is a device. The status bar is visible in
        // portrait and on pads, and hidden in phone landscape.
        if (null != device) {
            fullScreenUI();
        }
    
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                || UbiaUtil.isPadLayout()) {
            BarUtils.setStatusBarVisibility(this, true);
        } else {
            BarUtils.setStatusBarVisibility(this, false);
        }
        
        // This is the same one-time measurement as in onWindowFocusChanged, for when the
        // activity starts in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !hasSetMaxHeightRemainBottom
                && liveSingleFragment != null && ScreenUtils.isPortrait()) {
            int maxHeightRemainBottom = PlayerUtils.calculateViewTopToBottomDistance(findViewById(R.id.playerFrameLayout));
            liveSingleFragment.setMaxHeightRemainBottom(maxHeightRemainBottom);
            hasSetMaxHeightRemainBottom = true;
        }
    }
    
    /**
     * Registering with the app's activity manager makes isActivityInStack checks work. The Wi-Fi
     * callback is registered here and unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn.sylato.util.ActivityManager.getAppManager().addActivity(this);
        registerWifiCallback();
    }
    
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.dTag(TAG, "onRestoreInstanceState()");
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.dTag(TAG, "onSaveInstanceState()");
    }
    
    @Override
    public void onPause() {
        // Cleared on pause and set again in onResume, so it names a device only while this screen
        // is in the foreground.
        UbiaApplication.currentDeviceLive = "";//清空当前直播设备UID
        super.onPause();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The AP state is read fresh here and only stored after the comparison below, which needs
        // the old value of isApMode.
        boolean isApModeTmp = UbiaUtil.isAPMode(this);
        if (isApModeTmp) {
            if (null != device) {
                setTitle(device.deviceInfo.nickName);
            } else {
                setTitle(UbiaUtil.apName);
            }
            binding.titleBar.ivApmode.setVisibility(View.VISIBLE);
        } else {
            if (null != device && null != device.deviceInfo) {
                setTitle(device.deviceInfo.nickName);
            }
            binding.titleBar.ivApmode.setVisibility(View.GONE);
            fullScreenUI();
        }

        initCallback();
        if (liveSingleFragmentViewModel != null) {
            // After returning from settings with the TF list active, a fresh TF list is built so
            // it reloads.
            if (liveSingleFragmentViewModel.isSettingBack && sEventListType == EVENT_LIST_TYPE_TF) {
                liveEventListFragment = null;
                getEvent();
            }
        }
        // The screen started in AP mode and the phone is no longer in AP mode. If the device is
        // not in the local database, the user is asked to switch network, unless another
        // no-network dialog or the fragment's account dialog is open. If it is known, the screen
        // rebuilds as a normal device.
        if (isApMode && null != device) {
            if (!isApModeTmp) {
                DeviceDB db = new DeviceDB(this);
                Device local = db.getLocalDevice(device.getUid());
                if (local == null) {
                    if (!GlobalNoNetworkManager.getInstance().isShowingDialog()) {
                        if (null != liveSingleFragment) {
                            if (!liveSingleFragment.isShowingWrongViewAccPwdDialog()) {
                                showSwitchNetworkDialog(getString(R.string.add_your_phone_has_been_detected_as_disconnected));
                            }
                        }
                    }
                } else {//已离开AP模式，按普通设备重新初始化直播
                    isApMode = false;
                    uid = mDevUID;
                    // The old view model is dropped, so code reading it skips its work until the
                    // next PlayerEventObservableSubLiveData fetches one for the new fragment.
                    liveSingleFragmentViewModel = null;
                    initLiveFragment("LiveActivity#onResume()");
                    
                    cloudSaveVideoListFragment = null;
                    liveEventListFragment = null;
                    getCloudSave();
                }
            }
        }
        
        isApMode = isApModeTmp;
        
        UbiaApplication.currentDeviceLive = mDevUID;//记录当前直播设备UID
        UbiaApplication.isBackgroundRun = false;//视为已经进入前台
    
        // On the first resume the setting icon is set and the red spot hidden. Later resumes keep
        // a red spot that checkNewFw showed.
        if (isFirstResume) {
            settingBtn.setBackgroundResource(R.drawable.video_btn_setting);
            hideRedPoint();
        }
        isFirstResume = false;
        
    }
    
    /**
     * device is replaced even when the lookup returns null. The uid fields and the title change
     * only when the device is found.
     */
    public void onLanSearchCb(String did) {
        LogUtils.dTag(TAG, "onLanSearchCb() uid=" + did);
        Device ds = DeviceManagerment.getDevice(did);
        device = ds;
        if (ds != null) {
            uid = did;
            mDevUID = uid;
            mDevice = device.deviceInfo;
            setTitle(mDevice.nickName);
        }
    }
    
    /**
     * A new intent for the same uid is ignored. Otherwise the old client is stopped, except on a
     * relay camera, and the whole initParam and initData flow runs again for the new device.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.dTag(TAG, "onNewIntent()");
        setIntent(intent);
        String newuid = getIntent().getStringExtra("device_uid");
        LogUtils.dTag(TAG, "onNewIntent() uid=" + uid + " newuid=" + newuid);
        if (newuid != null && StringUtils.equals(newuid, uid)) {
            return;
        }
        if (device != null && !isRelay) {
            device.stopClient();
        }
        initParam();
        initData();
    }
    
    /**
     * The client is stopped when the activity finishes or is recreated for a configuration change.
     * A relay camera's client is not stopped in either case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy() isFinishing()=" + isFinishing() + " changingConfigurations=" + isChangingConfigurations());
        if (isFinishing()) {
            if (device != null) {
                if (!isRelay) {
                    device.stopClient();
                }
            }
        }
        if (isChangingConfigurations()) {
            if (device != null) {
                if (!isRelay) {
                    device.stopClient();
                }
            }
        }
        deInitCallback();
        unregisterWifiCallback();
        if (delayUiHandler != null) {
            delayUiHandler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * Only Wi-Fi networks are watched. onAvailable does nothing unless the screen is active.
     */
    private void registerWifiCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        // The callback fires on a connectivity thread. The resume and the dialog are moved to the
        // UI thread; in AP mode device may still be null.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                if (isOnActive) {
                    // In AP mode the client is stopped and the preview route is opened again after
                    // 500 ms, with isUnlockScreen false so the screen is not woken.
                    if (UbiaUtil.isAPMode(LiveActivity.this)) {
                        if (device != null) {
                            device.stopClient();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ARouter.getInstance()
                                        .build("/player/live/activity/preview")
                                        .withBoolean("isUnlockScreen", false)
                                        .navigation();
                            }
                        }, 500);
                    } else {
                        // A device found in the local database means the phone rejoined a normal
                        // network. The client is stopped, onResume runs again on the UI thread,
                        // and then isApMode is set false.
                        DeviceDB db = new DeviceDB(LiveActivity.this);
                        Device local = db.getLocalDevice(getDevUid(LiveActivity.this));
                        if (local != null) {
                            //stopClient
                            device.stopClient();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveActivity.this.onResume();
                                    isApMode = false;
                                }
                            });
                        } else {
                            runOnUiThread(() -> {
                                if (!GlobalNoNetworkManager.getInstance().isShowingDialog()) {
                                    if (null != liveSingleFragment) {
                                        if (!liveSingleFragment.isShowingWrongViewAccPwdDialog()) {
                                            showSwitchNetworkDialogOf(LiveActivity.this, getString(R.string.add_your_phone_has_been_detected_as_disconnected));
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
    
            @Override
            public void onLost(Network network) {
                // The lost-network event is only logged, and nothing else changes.
                LogUtils.dTag(getTag(LiveActivity.this), "WifiCallback WiFi已断开");
            }
        };
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        
    }
    
    /**
     * 横屏（非平板）时隐藏标题栏和底部浮层容器
     */
    private void fullScreenUI() {
        LogUtils.dTag(TAG, "fullScreenUI()");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        
        // Pads and portrait phones show the title bar and Z1, and phone landscape hides both. The
        // fold list and overlay layout are then rerun for the new state.
        if (UbiaUtil.isPadLayout()
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            bottomZ1Container.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.titleBar).setVisibility(View.GONE);
            bottomZ1Container.setVisibility(View.GONE);
        }
        applyFoldListVisibility();
        scheduleOverlayLayout();
    }
    
    private void unregisterWifiCallback() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            LogUtils.dTag(TAG, "WifiCallback unregisterWifiCallback");
        }
    }
    
    /**
     * Confirming exits the whole app when the home activity is not in the stack, and otherwise
     * finishes only this screen.
     */
    private void showSwitchNetworkDialog(String str) {
        DialogUtil.getInstance().showCommTipDialog(this, str, getString(R.string.comm_ok), view -> {
            
            if (!cn.sylato.util.ActivityManager.getAppManager().isActivityInStack("cn.sylato.home.activity.MainActivity")) {
                exitApp();
            } else {
                finish();
            }
            
        });
    }
    
    /**
     * These static helpers each forward to one instance member, for inner classes and callers
     * outside this class.
     */
    public static void showSwitchNetworkDialogOf(LiveActivity liveActivity, String string) {
        liveActivity.showSwitchNetworkDialog(string);
    }
    
    /**
     * This String overload does not replace Activity.setTitle(CharSequence). Calls with a String
     * argument come here and set the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }
    
    public static void showUpGradeDialogOf(LiveActivity liveActivity, String str) {
        liveActivity.showUpgradeDialog(str);
    }
    
    public static void showRedSpotOf(LiveActivity liveActivity) {
        liveActivity.showRedSpot();
    }
    
    public static String getDevUid(LiveActivity liveActivity) {
        return liveActivity.mDevUID;
    }
    
    public static String getTag(LiveActivity liveActivity) {
        return liveActivity.TAG;
    }
    
    
    public static void openExpandStatusOf(LiveActivity liveActivity) {
        liveActivity.expandStatusOpen();
    }
    
    /**
     * Only a LiveMultiFragment has an expand state, so a single-camera preview always reports
     * closed.
     */
    private boolean isCurExpandStatusOpen() {
        if (liveSingleFragment instanceof LiveMultiFragment) {
            return ((LiveMultiFragment) liveSingleFragment).mIsExpendStatusOpen;
        }
        return false;
    }
    
    private boolean isTwoCameraPreview() {
        if (isApMode) {
            return UbiaUtil.isAPMode2Camera(this);
        }
        return device != null && DeviceUtil.is2Camera(device.deviceInfo);
    }
    
    /**
     * Both the fragment and its view must exist before its calibration state is read, so the
     * layout code can call this during startup.
     */
    private boolean isAfCalibrationShowing() {
        return liveSingleFragment != null
                && liveSingleFragment.getView() != null
                && liveSingleFragment.isAfCalibrationShowing();
    }
    
    /**
     * The tip is placed in root coordinates. Example: player window y 400, root y 100 gives top
     * 300; a 1080×600 player gives the rect (0, 300, 1080, 900). A 400×120 tip then goes to top
     * 900 and left 540 − 200 = 340.
     */
    private void updateAfCalibrationTip() {
        CenterTipView tipView = binding.centerTipView;
        View playerView = isAfCalibrationShowing() ? liveSingleFragment.getView().findViewById(R.id.svRlMonitor) : null;
        if (playerView == null || !playerView.isShown() || playerView.getWidth() <= 0 || playerView.getHeight() <= 0) {
            tipView.setVisibility(View.GONE);
            return;
        }
    
        View videoRoot = binding.videoRoot;
        int[] playerLocation = new int[2];
        int[] rootLocation = new int[2];
        playerView.getLocationInWindow(playerLocation);
        videoRoot.getLocationInWindow(rootLocation);
    
        int playerLeft = playerLocation[0] - rootLocation[0];
        int playerTop = playerLocation[1] - rootLocation[1];
        Rect playerRect = new Rect(
                playerLeft,
                playerTop,
                playerLeft + playerView.getWidth(),
                playerTop + playerView.getHeight()
        );
        // intersect clips the player rect to the root. A player that is fully scrolled out of view
        // hides the tip.
        if (!playerRect.intersect(0, 0, videoRoot.getWidth(), videoRoot.getHeight())) {
            tipView.setVisibility(View.GONE);
            return;
        }
        // The text and spinner are set only when the tip becomes visible, so later passes don't
        // reset them.
        if (tipView.getVisibility() != View.VISIBLE) {
            tipView.setText(R.drawable.player_comm_pb_little_loading, true, R.string.player_af_calibrating);
        }
    
        int maxWidth = playerRect.width();
        int maxHeight = videoRoot.getHeight() - playerRect.top;
        tipView.measure(
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        );
        int tipWidth = tipView.getMeasuredWidth();
        int tipHeight = tipView.getMeasuredHeight();
    
        int tipTop = getStackedAfCalibrationTipTop(playerView, playerRect, rootLocation[1], tipHeight);
        // With no stacked position, the tip sits under the player. If that runs past the root, as
        // with a root height of 950 in the example (900 + 120 > 950), it moves to max(300, 900 −
        // 120) = 780, inside the player's bottom edge.
        if (tipTop < 0) {
            tipTop = playerRect.bottom;
            if (tipTop + tipHeight > videoRoot.getHeight()) {
                tipTop = Math.max(playerRect.top, playerRect.bottom - tipHeight);
            }
        }
        int tipLeft = playerRect.centerX() - tipWidth / 2;
    
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        // The params are written only when they differ, so a pass that changes nothing doesn't
        // request another layout.
        if (params.width != tipWidth
                || params.height != tipHeight
                || params.leftMargin != tipLeft
                || params.topMargin != tipTop) {
            params.width = tipWidth;
            params.height = tipHeight;
            params.leftMargin = tipLeft;
            params.topMargin = tipTop;
            tipView.setLayoutParams(params);
        }
        tipView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Only for a two-camera phone preview, where the tip is centered in the gap between the two
     * monitors. Example: monitor1 bottom 700, monitor2 top 760, tip 120 gives 700 + 30 − 60 = 670.
     * Returns -1 when the monitors overlap, are not visible or the tip would leave the player
     * rect.
     */
    private int getStackedAfCalibrationTipTop(View hostView, Rect playerRect, int rootTop, int tipHeight) {
        if (UbiaUtil.isPadLayout() || !isTwoCameraPreview()) {
            return -1;
        }
    
        View monitor1 = hostView.findViewById(R.id.flMonitor1);
        View monitor2 = hostView.findViewById(R.id.flMonitor2);
        if (monitor1 == null || monitor2 == null
                || !monitor1.isShown() || !monitor2.isShown()
                || monitor1.getHeight() <= 0 || monitor2.getHeight() <= 0) {
            return -1;
        }
    
        int[] monitor1Location = new int[2];
        int[] monitor2Location = new int[2];
        monitor1.getLocationInWindow(monitor1Location);
        monitor2.getLocationInWindow(monitor2Location);
    
        int monitor1Bottom = monitor1Location[1] - rootTop + monitor1.getHeight();
        int monitor2Top = monitor2Location[1] - rootTop;
        if (monitor1Bottom <= playerRect.top || monitor2Top >= playerRect.bottom
                || monitor1Bottom > monitor2Top) {
            return -1;
        }
    
        int tipTop = monitor1Bottom + (monitor2Top - monitor1Bottom) / 2 - tipHeight / 2;
        if (tipTop < playerRect.top || tipTop + tipHeight > playerRect.bottom) {
            return -1;
        }
        return tipTop;
    }
    
    public static void closeExpandStatusOf(LiveActivity liveActivity) {
        liveActivity.expandStatusClose();
    }
    
    /**
     * Posts the new expand state on the bus as well as changing the button. Subscribers on the bus
     * react to the post.
     */
    private void expandStatusClose() {
        binding.ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_close);
        RxBus.getDefault().post(new PlayerEventExpandStatusOpen(false));
    }
    
    private void expandStatusOpen() {
        binding.ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_open);
        RxBus.getDefault().post(new PlayerEventExpandStatusOpen(true));
    }
    
    public static void exitAppFromDialog(LiveActivity LiveActivity) {
        LiveActivity.exitApp();
    }
    
    public static boolean isCurExpandStatusOpenOf(LiveActivity liveActivity) {
        return liveActivity.isCurExpandStatusOpen();
    }
    
    public static boolean isAfCalibrationShowingOf(LiveActivity liveActivity) {
        return liveActivity.isAfCalibrationShowing();
    }
    
    public static View.OnLayoutChangeListener getOverlayLayoutListenerOf(LiveActivity liveActivity) {
        return liveActivity.overlayLayoutListener;
    }
    
    /**
     * Pending passes are removed before the new one is posted, so many triggers in one turn of the
     * message loop produce one applyOverlayLayout. After finishing, the pending pass is removed
     * and none is posted.
     */
    public void scheduleOverlayLayout() {
        delayUiHandler.removeCallbacks(updateOverlayLayout);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        delayUiHandler.post(updateOverlayLayout);
    }
    
    /**
     * Overlay fragments the FragmentManager restored are bound back to their fields, and the open
     * flags are set. A restored PTZ fragment is reconnected to the monitors. The track list sets
     * no flag.
     */
    private void restoreOverlayFragmentState() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getId() != R.id.bottom_z1_container
                    || !fragment.isAdded()
                    || fragment.isRemoving()
                    || fragment.isHidden()) {
                continue;
            }
            if (fragment instanceof PtzFragment) {
                ptzFragment = (PtzFragment) fragment;
                bindPtzFragment();
                liveSingleFragmentViewModel.isPtzOpen.set(true);
            } else if (fragment instanceof AMapFragment) {
                mAMapFragment = (AMapFragment) fragment;
                liveSingleFragmentViewModel.isMapOpen.set(true);
            } else if (fragment instanceof MapFragment) {
                mapFragment = (MapFragment) fragment;
                liveSingleFragmentViewModel.isMapOpen.set(true);
            } else if (fragment instanceof MonitorFragment) {
                monitorFragment = (MonitorFragment) fragment;
                liveSingleFragmentViewModel.isMonitorOpen.set(true);
            } else if (fragment instanceof PetGuardAMapFragment) {
                mPetGuardAMapFragment = (PetGuardAMapFragment) fragment;
                liveSingleFragmentViewModel.isPetRecorderOpen.set(true);
            } else if (fragment instanceof PetGuardMapFragment) {
                mPetGuardMapFragment = (PetGuardMapFragment) fragment;
                liveSingleFragmentViewModel.isPetRecorderOpen.set(true);
            } else if (fragment instanceof PetTrackListFragment) {
                petTrackListFragment = (PetTrackListFragment) fragment;
            }
        }
    }
    private void showCalibration(int step){
    
        LogUtils.dTag(TAG, "showCalibration() step:" + step);
        
        // Step 6 closes PTZ, opens the expand state and shows both covers with empty click
        // handlers that swallow taps. Steps 7 and 8 remove the covers. Any other step only reruns
        // the layout.
        if (step == 6) {
            hidePtzFragmentAndExpandForCalibration();
            binding.afCalibrationCoverUpPart.setVisibility(View.VISIBLE);
            binding.afCalibrationCoverDownPart.setVisibility(View.VISIBLE);
            binding.afCalibrationCoverUpPart.setOnClickListener(v -> {
        
            });
            binding.afCalibrationCoverDownPart.setOnClickListener(v -> {
        
            });
        } else if (step == 7) {
            binding.afCalibrationCoverUpPart.setVisibility(View.GONE);
            binding.afCalibrationCoverDownPart.setVisibility(View.GONE);
        } else if (step == 8) {
            binding.afCalibrationCoverUpPart.setVisibility(View.GONE);
            binding.afCalibrationCoverDownPart.setVisibility(View.GONE);
        }
        scheduleOverlayLayout();
    }
    
    private void hidePtzFragmentAndExpandForCalibration() {
        if (liveSingleFragmentViewModel.isPtzOpen.get()) {
            hideFragment(ptzFragment);
            liveSingleFragmentViewModel.isPtzOpen.set(false);
        }
        expandStatusOpen();
    }
    
    /**
     * Removes every added fragment whose view's parent has the container's id. A fragment whose
     * view is not created yet is skipped. Back-stack entries named after the PTZ, preset and pet
     * LED fragments are then popped, together with the entries above them.
     */
    private void hideFragment(FrameLayout container) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment == null || !fragment.isAdded() || fragment.getView() == null) {
                    continue;
                }

                ViewParent parent = fragment.getView().getParent();
                if (parent instanceof ViewGroup
                        && ((ViewGroup) parent).getId() == container.getId()) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        String[] tags = {
                PtzFragment.class.getSimpleName(),
                PresetFragment.class.getSimpleName(),
                PetLedFragment.class.getSimpleName()
        };
        for (String tag : tags) {
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    
    /**
     * A null device skips the connection and first-frame checks. Opening the monitor resets the
     * other overlay flags, and closing it restores the expand state saved when it opened.
     */
    public void showHideMonitorFragment(View view) {
        if (device == null || device.isConnectSuccess()) {
            if (device == null || device.isOnFirstFrame()) {
                if (!Boolean.TRUE.equals(liveSingleFragmentViewModel.isMonitorOpen.get())) {
                    if (monitorFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device_uid", mDevUID);
                        monitorFragment = new MonitorFragment();
                        monitorFragment.setArguments(bundle);
                    }
                    displayFragment(monitorFragment, bottomZ1Container);
                    liveSingleFragmentViewModel.isPtzOpen.set(false);
                    liveSingleFragmentViewModel.isMapOpen.set(false);
                    liveSingleFragmentViewModel.isMonitorOpen.set(true);
                    liveSingleFragmentViewModel.isPetRecorderOpen.set(false);
                    mExpendStatusIsOpenBeforeZ1 = isCurExpandStatusOpen();
                    expandStatusClose();
                } else {
                    hideFragment(monitorFragment);
                    liveSingleFragmentViewModel.isMonitorOpen.set(false);
                    if (mExpendStatusIsOpenBeforeZ1) {
                        expandStatusOpen();
                    }
                }
            }
        }
        
    }
    
    /**
     * Pet recorders skip the connection and first-frame checks. Closing also removes the track
     * list, which sits in the same Z1 container.
     */
    public void showHidePetRecorderFragment(View view) {
        if (device != null && !DeviceUtil.isPetRecorder(device.deviceInfo)) {
            if (device != null && !device.isConnectSuccess()) {
                return;
            }
            if (device != null && !device.isOnFirstFrame()) {
                return;
            }
        }
        
        if (Boolean.TRUE.equals(liveSingleFragmentViewModel.isPetRecorderOpen.get())) {
            hidePetRecorderFragment();
            hidePetTrackListFragment();
        } else {
            showPetRecorderFragment();
        }
    }
    
    public void showHideMapFragment() {
        if (device != null && !device.isConnectSuccess()) {
            return;
        }
        if (device != null && !device.isOnFirstFrame()) {
            return;
        }
        // Opening and closing depend only on isMapOpen. Which map fragment is used is decided from
        // UbiaAppUtils, not the view model's isSupportGoogle flag.
        if (liveSingleFragmentViewModel.isMapOpen.get()) {
            hideMapFragment();
        } else {
            showMapFragment();
        }
    }
    
    private void hideMapFragment() {
        if (UbiaAppUtils.isSupportGoogle(this)) {
            hideFragment(mapFragment);
        } else {
            hideFragment(mAMapFragment);
        }
        liveSingleFragmentViewModel.isMapOpen.set(false);
        if (mExpendStatusIsOpenBeforeZ1) {
            expandStatusOpen();
        }
    }

    public void showHidePtzFragment(View view) {
        if (device != null && !device.isConnectSuccess()) {
            return;
        }
        if (device != null && !device.isOnFirstFrame()) {
            return;
        }
        // bindPtzFragment runs before display, so the PTZ fragment already holds the monitors and
        // the player manager when its view is created.
        if (!liveSingleFragmentViewModel.isPtzOpen.get()) {
            if (ptzFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", mDevUID);
                ptzFragment = new PtzFragment();
                ptzFragment.setArguments(bundle);
            }
            bindPtzFragment();
            displayFragment(ptzFragment, bottomZ1Container);
            liveSingleFragmentViewModel.isPtzOpen.set(true);
            liveSingleFragmentViewModel.isMapOpen.set(false);
            liveSingleFragmentViewModel.isMonitorOpen.set(false);
            liveSingleFragmentViewModel.isPetRecorderOpen.set(false);
            mExpendStatusIsOpenBeforeZ1 = isCurExpandStatusOpen();
            expandStatusClose();
        } else {
            hideFragment(ptzFragment);
            liveSingleFragmentViewModel.isPtzOpen.set(false);
            if (mExpendStatusIsOpenBeforeZ1) {
                expandStatusOpen();
            }
        }
    }
    
    /**
     * Links both ways: the live fragment learns the PTZ fragment, and the PTZ fragment gets all
     * three monitors and the live player manager.
     */
    private void bindPtzFragment() {
        if (liveSingleFragment != null && ptzFragment != null) {
            liveSingleFragment.setPtzFragment(ptzFragment);
            ptzFragment.setMonitor1(liveSingleFragment.getMonitor1());
            ptzFragment.setMonitor2(liveSingleFragment.getMonitor2());
            ptzFragment.setMonitor3(liveSingleFragment.getMonitor3());
            ptzFragment.setLivePlayerManager(liveSingleFragment.getLivePlayerManager());
        }
    }
    
    public void showPetRecorderFragment() {
        LogUtils.iTag(TAG, "showPetRecorderFragment isSupportGoogle=" + (viewModel).isSupportGoogle + ",isPetRecorderOpen=" + liveSingleFragmentViewModel.isPetRecorderOpen.get());
        // Which pet map is used depends on the view model's isSupportGoogle, and the fragment is
        // made once and then reused. All other overlay flags are reset, and the expand state is
        // saved and closed.
        if (viewModel.isSupportGoogle) {
            if (mPetGuardMapFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", mDevUID);
                mPetGuardMapFragment = new PetGuardMapFragment();
                mPetGuardMapFragment.setArguments(bundle);
            }
            displayFragment(mPetGuardMapFragment, bottomZ1Container);
        } else {
            if (mPetGuardAMapFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", mDevUID);
                mPetGuardAMapFragment = new PetGuardAMapFragment();
                mPetGuardAMapFragment.setArguments(bundle);
            }
            displayFragment(mPetGuardAMapFragment, bottomZ1Container);
        }
        
        liveSingleFragmentViewModel.isPtzOpen.set(false);
        liveSingleFragmentViewModel.isMapOpen.set(false);
        liveSingleFragmentViewModel.isMonitorOpen.set(false);
        liveSingleFragmentViewModel.isPetRecorderOpen.set(true);
        mExpendStatusIsOpenBeforeZ1 = isCurExpandStatusOpen();
        expandStatusClose();
    }
    
    public void hidePetRecorderFragment() {
        LogUtils.iTag(TAG, "hidePetRecorderFragment isSupportGoogle=" + (viewModel).isSupportGoogle + ",isPetRecorderOpen=" + liveSingleFragmentViewModel.isPetRecorderOpen.get());
        if (viewModel.isSupportGoogle) {
            hideFragment(mPetGuardMapFragment);
        } else {
            hideFragment(mPetGuardAMapFragment);
        }
        liveSingleFragmentViewModel.isPetRecorderOpen.set(false);
        if (mExpendStatusIsOpenBeforeZ1) {
            expandStatusOpen();
        }
    }
    
    /**
     * Without a view model the answer is true, so the back handling does not try to show a pet map
     * before one can be flagged open.
     */
    public boolean isPetRecorderShow() {
        if (liveSingleFragmentViewModel != null) {
            return Boolean.TRUE.equals(liveSingleFragmentViewModel.isPetRecorderOpen.get());
        }
        return true;
    }
    
    /**
     * The pet map counts as visible only when it is attached and shown and the track list is not
     * covering it.
     */
    public boolean isPetMapIsVisible() {
        if (viewModel.isSupportGoogle) {
            if (mPetGuardMapFragment == null || !mPetGuardMapFragment.isVisible()) {
                return false;
            }
            return !isPetTrackListFragmentVisible();
        } else {
            if (mPetGuardAMapFragment == null || !mPetGuardAMapFragment.isVisible()) {
                return false;
            }
            return !isPetTrackListFragmentVisible();
        }
    }
    
    /**
     * The instance is reused across calls, so isAdded stops a second track list from being
     * added.
     */
    public void showPetTrackListFragment() {
        if (petTrackListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            petTrackListFragment = new PetTrackListFragment();
            petTrackListFragment.setArguments(bundle);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!petTrackListFragment.isAdded()) {
            ft.add(bottomZ1Container.getId(), petTrackListFragment);
        }
        ft.commitAllowingStateLoss();
    }
    
    /**
     * Removes the track list only when it is attached. The instance is kept, so
     * showPetTrackListFragment adds the same one again.
     */
    public void hidePetTrackListFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (petTrackListFragment != null && petTrackListFragment.isAdded()) {
            ft.remove(petTrackListFragment);
        }
        ft.commitAllowingStateLoss();
    }
    
    public boolean isPetTrackListFragmentVisible() {
        return petTrackListFragment != null && petTrackListFragment.isAdded() && petTrackListFragment.isVisible();
    }
    
    /**
     * The expand state is saved before it is closed, so hideMapFragment can restore it.
     */
    private void showMapFragment() {
        if (UbiaAppUtils.isSupportGoogle(this)) {
            getMap();
        } else {
            getAMap();
        }
        mExpendStatusIsOpenBeforeZ1 = isCurExpandStatusOpen();
        expandStatusClose();
    }
    
    /**
     * The map fragments take the device under "uid", not "device_uid", and are marked as belonging
     * to the live screen.
     */
    private void getMap() {
        if (mapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUID);
            bundle.putString("MapFragmentBelongs", "live");
            mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
        }
        displayFragment(mapFragment, bottomZ1Container);
        liveSingleFragmentViewModel.isPtzOpen.set(false);
        liveSingleFragmentViewModel.isMapOpen.set(true);
        liveSingleFragmentViewModel.isMonitorOpen.set(false);
        liveSingleFragmentViewModel.isPetRecorderOpen.set(false);
    }
    
    private void getAMap() {
        if (mAMapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUID);
            bundle.putString("MapFragmentBelongs", "live");
            mAMapFragment = new AMapFragment();
            mAMapFragment.setArguments(bundle);
        }
        displayFragment(mAMapFragment, bottomZ1Container);
        liveSingleFragmentViewModel.isPtzOpen.set(false);
        liveSingleFragmentViewModel.isMapOpen.set(true);
        liveSingleFragmentViewModel.isMonitorOpen.set(false);
        liveSingleFragmentViewModel.isPetRecorderOpen.set(false);
    }
    
    /**
     * An existing cloud list fragment is reused; initData and the AP-mode exit null the field
     * first to force a new one.
     */
    private void getCloudSave() {
        LogUtils.dTag(TAG, "getCloudSave()");
        if (cloudSaveVideoListFragment == null) {
            final Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putString("cloud_from", "LiveActivity");
            cloudSaveVideoListFragment = new LiveCloudListMvFragment();
            cloudSaveVideoListFragment.setArguments(bundle);
        }
        displayFragment(cloudSaveVideoListFragment, bottomZ0Container);
        sEventListType = EVENT_LIST_TYPE_CLOUD;
    }
    
    private void getEvent() {
        LogUtils.dTag(TAG, "getEvent() mDevUID=" + mDevUID + " liveEventListFragment=" + liveEventListFragment);
        if (liveEventListFragment == null) {
            final Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            // Without a device, the AP network name is used as the display name.
            bundle.putString("name", device != null ? device.deviceInfo.nickName : UbiaUtil.apName);
            liveEventListFragment = new LiveEventListFragment();
            liveEventListFragment.setArguments(bundle);
        }
        displayFragment(liveEventListFragment, bottomZ0Container);
        sEventListType = EVENT_LIST_TYPE_TF;
    }
    
    //展示片段已经显示的，则忽略；没有显示的隐藏其他的，再显示
    private void displayFragment(Fragment fragment, FrameLayout containerFrameLayout) {
        // A null fragment is logged and ignored. A fragment whose view is already attached is left
        // as it is. Otherwise the container is emptied and the fragment replaces whatever remains,
        // in two commits that run in order.
        if (fragment == null) {
            LogUtils.eTag(TAG, "displayFragment() fragment is null");
            return;
        }
        if (fragment.isAdded() && fragment.getView() != null && fragment.getView().getParent() != null) {
            LogUtils.dTag(TAG, "displayFragment() fragment already displayed: " + fragment.getClass().getSimpleName() + "@" + Integer.toHexString(fragment.hashCode()));
            return;
        }
        hideFragment(containerFrameLayout);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            ft.replace(containerFrameLayout.getId(), fragment);
        }
        ft.commitAllowingStateLoss();
    }
    
    /**
     * A null or detached fragment gives an empty commit. Hiding PTZ or preset also pops the preset
     * back-stack entry, together with any entries above it.
     */
    private void hideFragment(Fragment topFullScreenFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (topFullScreenFragment != null && topFullScreenFragment.isAdded()) {
            ft.remove(topFullScreenFragment);
        }
        ft.commitAllowingStateLoss();
        if (topFullScreenFragment instanceof PtzFragment || topFullScreenFragment instanceof PresetFragment) {
            getSupportFragmentManager().popBackStack(PresetFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    /**
     * True only in TOGGLE mode with the list opened by the user and Z0 actually visible.
     */
    public boolean isFoldBottomContentShowing() {
        return foldBottomModeActive && foldBottomContentExpanded
                && bottomZ0Container.getVisibility() == View.VISIBLE;
    }
    
    /**
     * The confirm button goes to the home page at index 0, using the application context for
     * navigation.
     */
    private void showPetLowPowerDialog() {
        DialogUtil.getInstance().showCommTipDialog(this, R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_low_battery_tip4),
                null,
                getString(R.string.add_back_to_home_page),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.dTag(getTag(LiveActivity.this), "showPetLowPowerDialog() click");
                        ARouter.getInstance()
                                .build("/main/home/main")
                                .withInt("home_page_index", 0)
                                .navigation(getApplication());
                    }
                });
    }
    
}
