/*
 * Shows live video from several relay cameras at once, each in one of four fixed monitor slots,
 * and ties the slots to per-device connection managers, one shared player manager and the
 * view-model's LiveData. Startup runs initParam, then initData (setupMonitor builds the
 * uid-to-slot maps that initPlayerManagers then uses to find player views), then
 * initViewObservable; onResume registers frame, touch and tap callbacks that onDestroy partly
 * removes again. Device replies arrive through RxBus and the frame callback, are routed to
 * uiHandler, and drive loading views, battery and signal values and SD-card dialogs. fullScreenUI
 * recomputes the whole layout after rotation, login, mode changes, double taps and preview-size
 * changes: pads and phone landscape get a computed floating layout, phone portrait gets stacked
 * grids.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mv.data.busevent.RelayDataPlanPurchaseEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.RelayLiveActivity;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.databinding.PlayerFragmentLiveRelayDeviceBinding;
import cn.sylato.player.manager.CtrlBarRelayDataManager;
import cn.sylato.player.manager.PlayerFailedRequestManager;
import cn.sylato.player.util.RelayPreviewLayout;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.view.DeviceStatusBarRelayView;
import cn.sylato.player.view.FloatingRelayGLView;
import cn.sylato.player.view.PlayLoadingRelayView;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.ViewUtils;
import cn.sylato.view.IconToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceHandleManagerment;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.RelayDeviceConnectManager;
import com.cysatec.deviceHandle.RelayLivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface_Manager;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.cysatec.widget.PlayerView;
import com.cysatec.widget.TouchTextureView;
import com.blankj.utilcode.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.ParsedFrameInfoCBFrameInfo;
import com.sylato.util.bean.ParsedFrameInfoCBSeiInfo;
import com.sylato.util.bean.UBIA_IO_Send_Low_Battery_Resp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多设备监控界面
 */
public class LiveFourDeviceFragment<V extends ViewDataBinding, VM extends LiveFourDeviceFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveRelayDeviceBinding, LiveFourDeviceFragmentViewModel> implements TouchTextureView.TextureViewClickListener , P4P_clientFrameInfoCB_Interface {

    /**
     * Handler message codes. handleCommonMessage also switches on raw IO command types and on 1,
     * so these three values must stay distinct from those.
     */
    protected static final int MSG_RECEIVE_VIDEO_START_AUDIO = 3;
    protected static final int CHECK_SIM = 225;
    /**
     * SEEKBAR_HIDE is removed and re-posted with a 3000 ms delay on every brightness or volume
     * change, so the sliders disappear three seconds after the last adjustment.
     */
    protected static final int SEEKBAR_HIDE = 202;


    /**
     * Device whose controls are shown. selectDeviceUpdateUI replaces it, and the SD-card dialogs
     * and message cases dereference it without a null check, so they rely on initData having found
     * a device.
     */
    protected Device currentDevice;
    protected String mDevUID;

    /**
     * Labels passed to fullScreenUI; that method does not branch on its argument, so these only
     * identify the caller.
     */
    protected static final String FULL_SCREEN_UI_CALL_FROM_DeviceLogin = "DeviceLogin";
    protected static final String FULL_SCREEN_UI_CALL_FROM_onResume = "onResume";
    protected static final String FULL_SCREEN_UI_CALL_FROM_onConfigurationChanged = "onConfigurationChanged";

    /**
     * Simple class name plus the hex identity hash, so log lines from several instances of this
     * fragment can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Built in initPlayerManagers only when at least one device has a player view; getSnapshot
     * dereferences it directly.
     */
    public RelayLivePlayerManager playerManager;
    /**
     * One connection manager per device uid, including devices that got no player view.
     */
    public Map<String, RelayDeviceConnectManager> connectManagers;
    /**
     * Slots in the fixed order monitor1 to monitor4. A position in this list is the slot number
     * used by mainMonitorIndex, maximizedFourMonitorIndex and selectDeviceLiveData, and glViewMap
     * points each device uid at its slot.
     */
    public List<FloatingRelayGLView> glViewList;
    public Map<String, FloatingRelayGLView> glViewMap;
    public List<TextView> nickNameTvList;//昵称
    /**
     * Per-slot status bars and loading views; the uid maps are filled by setupMonitor only for
     * devices that are present.
     */
    public List<DeviceStatusBarRelayView> statusBarViewList;
    public Map<String, DeviceStatusBarRelayView> statusBarViewMap;
    public List<PlayLoadingRelayView> playLoadingRelayViewList;
    public Map<String, PlayLoadingRelayView> playLoadingRelayViewMap;
    private CtrlBarRelayDataManager mCtrlBarDataManager;
    /**
     * Slot drawn large in the floating layout for fewer than four devices, with the other slots
     * floating above it. applyFloatingLayout clamps it to deviceCount - 1 and
     * switchFloatingViewType moves it.
     */
    private int mainMonitorIndex;
    /**
     * Slot enlarged in the four-device floating layout, or -1 for none. A double tap on the same
     * slot sets it back to -1, and every four-device mode change also resets it.
     */
    private int maximizedFourMonitorIndex = -1;
    /**
     * Size of the preview area last accepted by updatePreviewSize. While either is 0,
     * getDisplayMetrics uses the real display size instead.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Pad flag and orientation at the last accepted updatePreviewSize; together with the size they
     * let a repeated call with identical values return without a layout pass.
     */
    private boolean lastPadLayout;
    private boolean lastPortrait;
    /**
     * Read only by the single-picture case of the three-device portrait layout; when it is null
     * that case shows monitor1.
     */
    private FloatingRelayGLView lastClickedMonitor;
    /**
     * Raw device_uids argument, handed unparsed to the view-model's initData.
     */
    private String uidsJson;
    /**
     * Kept so a second data plan dialog is not opened while one is showing, and so onDestroyView
     * can dismiss it.
     */
    private Dialog relayDataPlanDialog;

    /**
     * Device info of currentDevice as it was at initData; it stays null when no device was found.
     */
    protected DeviceInfo mDevice = null;

    //三目设备预览显示模式
    private int mCurrentShowMode3Eye = 2;
    //四目设备预览显示模式
    private int mCurrentShowMode4Eye = 4;

    /**
     * Static accessor so the anonymous touch callback can log under this instance's TAG.
     */
    public static String getLogTag(LiveFourDeviceFragment liveFourDeviceFragment) {
        return liveFourDeviceFragment.TAG;
    }

    /**
     * Both handlers are created with the fragment on its constructing thread and delegate to
     * handleCommonMessage, so a code runs the same case whichever handler receives it;
     * sdStatusHandler is used only for the delayed SD status re-query.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleCommonMessage(msg);
        }
    });

    protected Handler sdStatusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleCommonMessage(msg);
        }
    });

    //操作亮度
    protected WindowManager.LayoutParams lp;
    /**
     * isSettingBri and isSettingVol make the two swipe gestures exclusive: whichever starts first
     * blocks the other until onGLViewActionUp clears both.
     */
    protected boolean isSettingBri;
    //操作音量
    protected boolean isSettingVol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.dTag(TAG, "onAttach()");
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "initContentView");
        return R.layout.player_fragment_live_relay_device;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or size change flips isPortrait() or the pad check, so the whole layout is
        // rebuilt for the new configuration.
        fullScreenUI(FULL_SCREEN_UI_CALL_FROM_onConfigurationChanged);
    }


    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        LogUtils.dTag(TAG, "initParam");
        // getArguments() is dereferenced directly, so the fragment must be created with a bundle
        // carrying the uid arguments.
        Bundle bundle = getArguments();
        uidsJson = bundle.getString("device_uids");
        mDevUID = bundle.getString("device_uid");
        LogUtils.dTag(TAG, "uidsJson:" + uidsJson);
        // Clearing any brightness override lets the window follow system brightness until a swipe
        // changes it; setBrightness treats the resulting negative value as "start from the system
        // setting".
        lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(lp);

    }

    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData");
        // Order matters: the view-model parses the uid list and picks currentDevice, setupMonitor
        // builds the uid maps that initPlayerManagers needs to find player views, and the player
        // manager must exist before it is handed to the view-model.
        viewModel.initData(uidsJson);
        currentDevice = viewModel.currentDevice;
        setupMonitor();
        binding.ctrlBarPadLayout.setShowCondition(() -> !isFoldBottomContentShowing());
        initPlayerManagers();
        viewModel.setLivePlayerManager(playerManager);
        viewModel.setConnectManager(connectManagers);
        viewModel.selectDevice(currentDevice);
        // Selects slot 0 through postValue, so selectDeviceUpdateUI runs later on the main looper
        // once the observer from initViewObservable is attached.
        viewModel.uc.selectDeviceLiveData.postValue(0);
        // When the view-model yields no current device the host activity is finished and mDevice
        // stays null.
        if (currentDevice == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        mDevice = currentDevice.deviceInfo;

    }

    @Override
    public void initViewObservable() {
        LogUtils.dTag(TAG, "initViewObservable() viewModel=" + viewModel);
        LogUtils.dTag(TAG, "initViewObservable() this=" + this);
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwner=" + getViewLifecycleOwner());
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwnerLiveData=" + getViewLifecycleOwnerLiveData());

        RxBus.getDefault().post(new PlayerEventObservableSubLiveData());
        // All observers are bound to the view lifecycle, so they stop with the view and are
        // attached again if the view is recreated.
        viewModel.uc.hideAllLoadingViewLiveData.observe(getViewLifecycleOwner(), (uid) -> {
            hideAllLoadingView(uid);
        });
        viewModel.uc.showPlayLoadingViewLiveData.observe(getViewLifecycleOwner(), (uid) -> {
            showPlayLoadingView(uid);
        });
        /** 三目模式切换按钮 */
        viewModel.uc.btn3EyeClickLiveData.observe(getViewLifecycleOwner(), (v) -> {
            // The three-device, four-device and landscape mode buttons all land in
            // onClickBtnShowMode, which picks its behaviour from the device count.
            onClickBtnShowMode();
        });
        /** 四目模式切换按钮 */
        viewModel.uc.btn4EyeClickLiveData.observe(getViewLifecycleOwner(), (v) -> {
            onClickBtnShowMode();
        });

        viewModel.uc.fullBtnClickLiveData.observe(getViewLifecycleOwner(), (v) -> {
            toggleFullScreen();
        });
        /** UI_LAND 的多屏模式切换 */
        viewModel.uc.landFourModeLiveData.observe(getViewLifecycleOwner(), (v) -> {
            onClickBtnShowMode();
        });
        viewModel.uc.showMaxLimitDialogLiveData.observe(getViewLifecycleOwner(), (v) -> {
            showMaxLimitDialog();
        });

        // The view-model passes the device that lacks a data plan; showRelayDataPlanDialog ignores
        // it when a dialog is already open.
        viewModel.uc.showRelayDataPlanDialog.observe(getViewLifecycleOwner(), (deviceNoDataPlan) -> {
            showRelayDataPlanDialog(deviceNoDataPlan);
        });

        viewModel.uc.LoginCallbackToUiLiveData.observe(getViewLifecycleOwner(), (deviceStringByteEntity) -> {
            // Login results are forwarded with the device id and its function bytes;
            // DeviceLoginCallbackToUiInterface updates the layout, control bar, status bar and
            // loading view for that id.
            DeviceLoginCallbackToUiInterface(deviceStringByteEntity.getDid(), deviceStringByteEntity.getFunction());
        });

        viewModel.uc.showOfflineReasonLiveData.observe(getViewLifecycleOwner(), (offlineReason) -> {
            showOfflineReason0Dialog(offlineReason);
        });

        viewModel.uc.selectDeviceLiveData.observe(getViewLifecycleOwner(), (index) -> {
            // Every selection, whether the initial post, a single tap or a double tap, ends up in
            // selectDeviceUpdateUI.
            selectDeviceUpdateUI(index);
        });

        viewModel.uc.gotoToSingleModeLiveData.observe(getViewLifecycleOwner(), (uid) -> {
            gotoToSingleModeLive(uid);
        });

        viewModel.uc.savePhotoClickLiveData.observe(getViewLifecycleOwner(), (v) -> {
            savePhoto();
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Both subscriptions switch to the main thread and drop events while the view-model is
        // inactive, so no view is touched while the page is in the background.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ioCtrlEvent) -> {
                    if (!viewModel.isOnActive) {
                        return;
                    }
                    IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(),
                            ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnFirstFrame.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((playerEventOnFirstFrame) -> {
                    if (!viewModel.isOnActive) {
                        return;
                    }
                    onFirstFrame(playerEventOnFirstFrame.uid);
                }));
    }

    /**
     * Runs when a device's first frame is decoded. Empty or unauthorized uids are ignored;
     * otherwise the pad control bar is shown, the device is flagged as having a first frame
     * (savePhoto skips devices without it) and failed requests are retried.
     */
    public void onFirstFrame(String UID) {
        if (StringUtils.isEmpty(UID)) {
            return;
        }
        if (!viewModel.isPreviewAuthorized(UID)) {
            return;
        }
        binding.ctrlBarPadLayout.showControls();
        // The view id is fetched only for the log line that follows.
        int viewId = viewModel.getViewId(UID);
        LogUtils.dTag(TAG, "onFirstFrame()  uid=" + UID + " viewId=" + viewId);
        viewModel.getSingleDevice(UID).setIsOnFirstFrame(true);
        PlayerFailedRequestManager.getInstance(UbiaApplication.context).checkAndRetryRequest();
    }

    /**
     * Routes IO control replies by command type. Most types hand the raw payload to uiHandler as
     * msg.obj so handleCommonMessage runs on the handler's thread, type 897 carries it in a Bundle
     * under "data", and type 8752 is decided here without a message. Other types are ignored.
     */
    public void IOCtrlResultCallback(int SID, int Channel, int type, byte[] Data, int DataSize) {
        LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%04x", type));
        switch (type) {
            case 43:
                Message msg = new Message();
                msg.obj = Data;
                msg.what = 43;
                uiHandler.sendMessage(msg);
                break;
            case 961:
                Message pmsg = new Message();
                pmsg.obj = Data;
                pmsg.what = 961;
                uiHandler.sendMessage(pmsg);
                break;
            case 897:
                Bundle b = new Bundle();
                b.putByteArray("data", Data);//把该对象添加到bundle当中
                Message mg = new Message();
                mg.what = 897; //标志消息 的标志
                mg.setData(b);
                uiHandler.sendMessage(mg);
                break;
            case 521:
                Message msSdFormat = new Message();
                msSdFormat.obj = Data;
                msSdFormat.what = 521;
                uiHandler.sendMessage(msSdFormat);
                break;
            case 8713:
                Message ioMsg = new Message();
                ioMsg.obj = Data;
                ioMsg.what = 8713;
                uiHandler.sendMessage(ioMsg);
                break;
            case 8752:
                // The reply is parsed from the raw payload. The device to stop is looked up by
                // session id, and the low-power bus event is posted even when no device matches
                // that id.
                UBIA_IO_Send_Low_Battery_Resp lowBatteryResp = new UBIA_IO_Send_Low_Battery_Resp(Data);
                LogUtils.dTag(TAG, "lowBatteryResp=" + lowBatteryResp);
                // A low-battery reply stops the client of the device that sent it, only when the
                // battery is reported low.
                if (lowBatteryResp.isLowBattery()) {
                    Device lowBatteryDevice = viewModel.getSingleDevice(SID);
                    if (lowBatteryDevice != null) {
                        lowBatteryDevice.stopClient();
                    }
                    RxBus.getDefault().post(new PlayerEventReceivePetLowPowerFromDevice());
                }
                break;

        }

    }

    /**
     * Frame callback registered in initCallback. It resolves the device by session id, parses
     * frame info and SEI data from the same buffers, and writes battery, online count, charging
     * state and signal strength into the shared device objects.
     */
    @Override
    public void clientFrameInfoCB(int sid, int channel, int codec, byte[] data, int dataSize, byte[] info, int infoSize, byte[] extra, int extraSize) {
        if (!viewModel.isOnActive) {
            return;
        }
        Device device = viewModel.getSingleDevice(sid);
        if (device == null) {
            LogUtils.dTag(TAG, "clientFrameInfoCB() find device==null  sid=" + sid);
            return;
        }
        device.getSid();
        String uid = device.getUid();
        viewModel.getViewId(uid);
        ParsedFrameInfoCBFrameInfo frameInfo = IOTypeRespHelper.clientFrameInfoCBParseFrameInfo(sid, channel, codec,
                data, dataSize, info, infoSize, extra, extraSize);
        // Battery and online values are taken only from sensor index 0 frames that carry valid
        // values, so frames from other sensors of the same device do not overwrite them; the same
        // frames drive onFrameInfoCallback, which hides the loading views.
        if (frameInfo != null && frameInfo.getCamIndex() == DeviceHandleManagerment.SENSOR_INDEX_0
                && frameInfo.isValidBatteryOnlineNum()) {
            if (viewModel != null) {
                device.deviceInfo.onlineNum = frameInfo.getOnlineNum();
                device.deviceInfo.battery = frameInfo.getBattery();
                device.deviceInfo.battery_flag = frameInfo.isCharging();
            }
            onFrameInfoCallback(uid);
        }
        ParsedFrameInfoCBSeiInfo seiInfo = IOTypeRespHelper.clientFrameInfoCBParseSeiInfo(device.deviceInfo, sid,
                channel, codec, data, dataSize, info, infoSize, extra, extraSize);
        // Signal is updated only when both parses succeed; 4G devices convert the raw value with
        // current4G, all others with currentWifi.
        if (seiInfo != null && frameInfo != null) {
            int signal = seiInfo.getDeviceWifiOr4GSignal();
            if (device.deviceInfo.is4GDevice) {
                device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.current4G(signal));
                return;
            }
            device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.currentWifi(signal));
        }
    }

    @Override
    public void onResume() {
        // Runs its own work before super.onResume(). AP mode forces portrait; otherwise the first
        // resume builds the layout. Returning from the storage permission prompt leaves
        // isShowPermission true, which skips callback registration and the loading reset once
        // before the flag is cleared.
        LogUtils.dTag(TAG, "onResume()");
        if (currentDevice != null) {
            LogUtils.dTag(TAG, "onResume()  setGlViewCallback");

            // The full-card dialog is offered only to the device owner.
            if (currentDevice.deviceInfo.sd_is_full == 1 && currentDevice.deviceInfo.owner == 1) {
                showCardFullDialog();
            }
        }
        if (UbiaUtil.isAPMode(getContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (viewModel.isFirstResume) {
                fullScreenUI(FULL_SCREEN_UI_CALL_FROM_onResume);
            }
        }
        if (!viewModel.isShowPermission) {
            initCallback();
            // Hiding first matters: showPlayLoadingView only acts on a loader that is GONE, so
            // each device ends with a visible loader and freshly chosen text.
            for (int i = 0; i < viewModel.deviceList.size(); i++) {
                hideAllLoadingView(viewModel.deviceList.get(i).getUid());
                showPlayLoadingView(viewModel.deviceList.get(i).getUid());
            }
        }
        viewModel.isShowPermission = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        super.onPause();
        // Runs after super.onPause(); lastsnap stores each device's current picture in the device
        // database on an io thread.
        lastsnap();
    }

    public FloatingRelayGLView getMonitor1() {
        return binding.monitor1;
    }

    public FloatingRelayGLView getMonitor2() {
        return binding.monitor2;
    }

    public FloatingRelayGLView getMonitor3() {
        return binding.monitor3;
    }

    public int getPreviewDeviceCount() {
        return viewModel.getDeviceCount();
    }

    public void hideCtrlBarPad() {
        binding.ctrlBarPadLayout.hideControls();
    }

    /**
     * The control bar is rebuilt only when the device that logged in is first in the list and is
     * also the selected one. The status bar and loading view of that uid are updated whatever its
     * slot, and an id with no slot is skipped.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface(),did=" + did);
        // A login can change what the device supports, so the layout pass runs first.
        fullScreenUI(FULL_SCREEN_UI_CALL_FROM_DeviceLogin);
        Device device = viewModel.deviceList.get(0);
        if (device != null && did.equals(device.getUid())) {
            if (currentDevice == device) {
                initCtrlBar();
            }
        }
        DeviceStatusBarRelayView deviceStatusBarView = statusBarViewMap.get(did);
        if (deviceStatusBarView != null) {
            deviceStatusBarView.DeviceLoginCallbackToUiInterface(did);
        }

        PlayLoadingRelayView playLoadingView = playLoadingRelayViewMap.get(did);
        if (playLoadingView != null) {
            playLoadingView.DeviceLoginCallbackToUiInterface(did);
        }
    }

    /**
     * Unauthorized devices get the view-model's unauthorized preview instead. The loader is
     * switched on only when it is currently GONE, which leaves a loader already showing untouched;
     * its text says the device is connecting until the device reports a successful connection, and
     * loading afterwards.
     */
    public void showPlayLoadingView(String uid) {
        if (!viewModel.isPreviewAuthorized(uid)) {
            viewModel.showUnauthorizedPreview(uid);
            return;
        }
        // Null when the uid was not registered in setupMonitor; then nothing is shown.
        MutableLiveData<Integer> visibility = viewModel.playLoadingViewVisibilityMap.get(uid);
        Device device = viewModel.getSingleDevice(uid);
        if (visibility != null && visibility.getValue() == View.GONE) {
            visibility.setValue(View.VISIBLE);
            PlayLoadingRelayView playLoadingView = playLoadingRelayViewMap.get(uid);
            if (playLoadingView != null) {
                if (device != null && !device.isConnectSuccess()) {
                    LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Connecting the device】");
                    playLoadingView.setText(R.string.player_loading_connecting_the_deivce);
                } else {
                    LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Requesting the video】");
                    playLoadingView.setText(R.string.comm_refresh_loading);
                }
            }
        }
    }


    public void showMaxLimitDialog() {
        DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_live_connect_maxlimit),
                getString(R.string.comm_ok), null);
    }

    /**
     * Hides the loader, reconnect button and diagnosis text of one device. The uid must be one
     * registered in setupMonitor, because the stored visibility values are unboxed directly. When
     * neither loader nor reconnect button is visible, the LiveData are left as they are.
     */
    public void hideAllLoadingView(String uid) {
        if (!viewModel.isPreviewAuthorized(uid)) {
            viewModel.showUnauthorizedPreview(uid);
            return;
        }
        int visiblePlayLoadingView = viewModel.playLoadingViewVisibilityMap.get(uid).getValue();
        int visibleBtnReconnect = viewModel.reconnectBtnVisibilityMap.get(uid).getValue();
        if (visiblePlayLoadingView != View.VISIBLE && visibleBtnReconnect != View.VISIBLE) {
            return;
        }
        LogUtils.dTag(TAG, "playLoadingViewVisibilityMap get():" + uid);
        LogUtils.dTag(TAG, "hideAllLoadingView()" + uid);

        viewModel.playLoadingViewVisibilityMap.get(uid).setValue(View.GONE);
        viewModel.reconnectBtnVisibilityMap.get(uid).setValue(View.GONE);
        viewModel.tvDiagnosisVisibilityMap.get(uid).setValue(View.GONE);
    }

    /**
     * Toggles the portrait arrangement. With three devices the button mode flips between 2 and 3
     * and mCurrentShowMode3Eye takes the button's previous value; with four devices it flips
     * between 4 (grid) and 5 (one large, three small), mirrors the new value and clears any
     * enlarged slot. Any other device count does nothing.
     */
    private void onClickBtnShowMode() {
        if (viewModel.getDeviceCount() == 3) {
            if (viewModel.btn3EyeMode.get() == 2) {
                viewModel.btn3EyeMode.set(3);
                mCurrentShowMode3Eye = 2;
            } else {
                viewModel.btn3EyeMode.set(2);
                mCurrentShowMode3Eye = 3;
            }
            fullScreenUI("showModeChanged");
        } else if (viewModel.getDeviceCount() == 4) {
            if (viewModel.btn4EyeMode.get() == 4) {
                viewModel.btn4EyeMode.set(5);
                mCurrentShowMode4Eye = 5;
            } else {
                viewModel.btn4EyeMode.set(4);
                mCurrentShowMode4Eye = 4;
            }
            maximizedFourMonitorIndex = -1;
            fullScreenUI("showModeChanged");
        }
    }

    /**
     * Registers this fragment for touch gestures, frame info and taps on all four texture views.
     * It runs on each onResume outside the permission round trip; deInitCallback removes the
     * gesture and frame callbacks in onDestroy.
     */
    public void initCallback() {
        LogUtils.dTag(TAG, "initCallback()");
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(mLiveViewTouchMoveCallBack);
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().addCallback(this);
        binding.monitor1.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor2.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor3.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor4.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
    }

    public void deInitCallback() {
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().removeCallback(this);
    }

    /**
     * Hides the loading views once frames arrive for a connected device. The uid must be
     * registered in setupMonitor, since both visibility LiveData are dereferenced. onBufferEnd is
     * posted to uiHandler so the visibility changes run on its looper, not on the thread
     * delivering frame info.
     */
    public void onFrameInfoCallback(String uid) {
        if (!viewModel.isPreviewAuthorized(uid)) {
            return;
        }
        if (!viewModel.isOnActive) {
            return;
        }
        LogDecoderUtils.dTag(TAG, "onFrameInfoCallback()");
        MutableLiveData<Integer> visibilityPlayLoadingView = viewModel.playLoadingViewVisibilityMap.get(uid);
        MutableLiveData<Integer> visibilityBtnReconnect = viewModel.reconnectBtnVisibilityMap.get(uid);
        Device device = viewModel.getSingleDevice(uid);
        if (visibilityPlayLoadingView.getValue() == View.VISIBLE || visibilityBtnReconnect.getValue() == View.VISIBLE) {
            if (device.isConnectSuccess()) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBufferEnd(uid);
                    }
                });
            }
        }
    }

    private void onBufferEnd(String uid) {
        LogUtils.dTag(TAG, "onFrameInfoCallback() onBufferEnd ");
        hideAllLoadingView(uid);
        // Also tells the view-model that buffering has ended.
        viewModel.onBufferEnd();
    }

    /**
     * Gesture callback installed in initCallback. A vertical swipe first asks to show a slider
     * (onShow...) and then sends deltas (onSet...); the isSetting flags lock the swipe to
     * brightness or volume until the finger lifts.
     */
    protected LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallBack = new LiveViewTouchMoveCallBackInterface() {

        @Override
        public void onGLViewScale(float zoomScale) {
            LogUtils.dTag(getLogTag(LiveFourDeviceFragment.this), "OnScale() zoomFactor=" + zoomScale);
        }

        @Override
        public void onGLViewScale(boolean isZoomIn) {
            LogUtils.dTag(getLogTag(LiveFourDeviceFragment.this), "OnScale() isZoomIn=" + isZoomIn);
        }


        @Override
        public void onGLViewActionUp() {
            //手指抬起
            LogUtils.dTag("touchesMoved", "停止");
            isSettingBri = false;
            isSettingVol = false;
        }

        @Override
        public void onGLViewScaleStop() {
            LogUtils.dTag(getLogTag(LiveFourDeviceFragment.this), "OnScaleStop() ");
        }

        @Override
        public void onSetBrightness(float brightness) {
            if (!isSettingVol) {
                isSettingBri = true;
                setBrightness(brightness, false);
            }
        }

        @Override
        public void onSetVolume(int volume) {
            if (!isSettingBri) {
                isSettingVol = true;
                setVolume(volume, false);
            }
        }

        @Override
        public void onShowBrightness() {
            if (!isSettingVol) {
                isSettingBri = true;
                // The slider is set up and the hide timer started only when it is not already
                // visible, so repeated calls during one swipe do nothing; the setters refresh the
                // timer on each change.
                if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() != View.VISIBLE) {
                    binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.VISIBLE);
                    binding.layoutBriSeekbar.briSeekbar.setMax(100);
                    binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                    uiHandler.removeMessages(SEEKBAR_HIDE);
                    uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000L);
                }
            }
        }

        @Override
        public void onShowVolume() {
            if (!isSettingBri) {
                isSettingVol = true;
                if (binding.layoutVolSeekbar.volSeekbarLl.getVisibility() != View.VISIBLE) {
                    //显示音量滑块
                    binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.VISIBLE);
                    binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.GONE);
                    uiHandler.removeMessages(SEEKBAR_HIDE);
                    uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000L);
                }
                // Mute status is refreshed on every call during a volume swipe, even when the
                // slider was already visible.
                viewModel.refreshMuteStatus(false);
            }
        }
    };

    /**
     * Adds a step delta to the current music stream volume, but only while the volume slider is
     * visible, and restarts the 3-second hide timer. The slider shows the volume read back after
     * the change, so it shows whatever the system applied: current 7 with a delta of 2 reads back
     * 9 when the maximum allows it. The animation flag is not used.
     */
    public void setVolume(int volume, boolean animation) {
        if (binding.layoutVolSeekbar.volSeekbarLl.getVisibility() == View.VISIBLE) {
            uiHandler.removeMessages(SEEKBAR_HIDE);
            uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000L);
            AudioManager audiomanage = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            binding.layoutVolSeekbar.volSeekbar.setMax(maxVolume);
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + volume, 0);
            int newVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtils.dTag("touchesMoved", "最大 音量2：" + maxVolume + "..当前音量：" + currentVolume + "..新音量：" + newVolume);
            binding.layoutVolSeekbar.volSeekbar.setProgress(newVolume);
        }
    }

    /**
     * Adds brightnessAdd/255 to the window brightness, only while the brightness slider is
     * visible, and restarts the hide timer. A negative value means no override, so the system
     * brightness is the starting point. The result is clamped to 0.1..1 and shown as a percentage
     * rounded up: from 0.25 a delta of 63.75 gives 0.5 and progress 50; from 0.95 a delta of 25.5
     * gives 1.05, clamped to 1 and progress 100.
     */
    public void setBrightness(float brightnessAdd, boolean animation) {
        if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() == View.VISIBLE) {
            uiHandler.removeMessages(SEEKBAR_HIDE);
            uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000L);
            lp = getActivity().getWindow().getAttributes();
            if (lp.screenBrightness < 0) {
                lp.screenBrightness = UbiaUtil.getScreenBrightness(getActivity());
            }
            lp.screenBrightness += brightnessAdd / 255f;
            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1;
            } else if (lp.screenBrightness < 0.1) {
                lp.screenBrightness = 0.1f;
            }

            getActivity().getWindow().setAttributes(lp);
            int progress = (int) Math.ceil(lp.screenBrightness * 100);
            binding.layoutBriSeekbar.briSeekbar.setProgress(progress);
        }
    }

    public void stopAllClient(String uid) {
        viewModel.stopAllClient(uid);
    }

    /**
     * Pads keep their orientation. On phones the requested orientation flips between landscape and
     * portrait, and the layout follows through the configuration change.
     */
    public void toggleFullScreen() {
        if (UbiaUtil.isPadLayout()) {
            return;
        }
        if (isPortrait()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The monitor area scrolls only in phone portrait and only when not asked to jump to the top;
     * on that request scrolling is disabled and the offset reset to 0.
     */
    public void updateBottomControls(int monitorMaxHeight, boolean cameraButtonVisible, boolean smoothScrollToTop) {
        binding.ctrlBarRelay.setThreeCameraButtonVisible(cameraButtonVisible);
        updateControlBarLayout();
        binding.svRlMonitor.setMaxHeight(monitorMaxHeight);
        boolean monitorScroll = !smoothScrollToTop && isPortrait() && !UbiaUtil.isPadLayout();
        if (binding.svRlMonitor.isEnabled() != monitorScroll) {
            binding.svRlMonitor.setEnabled(monitorScroll);
        }
        if (smoothScrollToTop) {
            binding.svRlMonitor.scrollTo(0, 0);
        }
    }

    /**
     * Keeps one control bar attached to rlPortrait: the phone bar in phone layout, the pad bar in
     * pad layout. The phone bar's parent records the previous layout, so a mismatch means the
     * layout switched. Example: moving from pad to phone, the phone bar has no parent while
     * padLayout is false, so layoutChanged is true, the bar is attached again and refilled with
     * the current device's functions.
     */
    private void updateControlBarLayout() {
        boolean padLayout = UbiaUtil.isPadLayout();
        ViewParent parent = binding.ctrlBarRelay.getParent();
        // 控制栏的挂载状态与当前布局不一致，说明布局发生了切换
        boolean layoutChanged = (parent == null) != padLayout;
        boolean phoneLayout = !padLayout;
        setCtrlBarAttached(binding.ctrlBarRelay, phoneLayout);
        setCtrlBarAttached(binding.ctrlBarPadLayout, padLayout);
        binding.ctrlBarRelayRightPadLayout.setFullScreenButtonVisible(phoneLayout);
        if (layoutChanged && !padLayout && currentDevice != null) {
            binding.ctrlBarRelay.DeviceLoginCallbackToUiInterface(currentDevice, currentDevice.deviceInfo.function);
        }
        // The pad bar is shown only on the switch into pad layout, so a pad bar the user hid stays
        // hidden; in phone layout the pad bar is hidden and the phone bar is visible in portrait
        // only.
        if (padLayout) {
            if (layoutChanged) {
                binding.ctrlBarPadLayout.showControls();
            }
            return;
        }
        binding.ctrlBarPadLayout.hideControls();
        binding.ctrlBarRelay.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches or detaches a bar depending on its current parent, so repeating a call with the
     * same value changes nothing.
     */
    private void setCtrlBarAttached(View ctrlBar, boolean attached) {
        if (attached && ctrlBar.getParent() == null) {
            binding.rlPortrait.addView(ctrlBar);
            return;
        }
        if (!attached && ctrlBar.getParent() != null) {
            binding.rlPortrait.removeView(ctrlBar);
        }
    }

    /**
     * Central layout pass, run after rotation, login, resume, mode changes, double taps and
     * preview-size changes. It returns when the binding is gone or there are no devices. Pads and
     * phone landscape use the computed floating layout; phone portrait resets the containers and
     * stacks monitors for two, three, or otherwise four devices. Afterwards finger scaling is
     * refreshed for the current device and the host activity schedules its preview layout.
     */
    public void fullScreenUI(String call) {
        if (binding == null || viewModel.getDeviceCount() <= 0) {
            return;
        }
        boolean padLayout = UbiaUtil.isPadLayout();
        updateControlBarLayout();
        // The landscape multi-view mode button exists only for four devices.
        viewModel.landModeBtnVisibility.setValue(viewModel.getDeviceCount() == 4 ? View.VISIBLE : View.GONE);
        binding.layoutLandLiveSingle.landLl.setVisibility(padLayout || isPortrait() ? View.GONE : View.VISIBLE);
        if (padLayout || !isPortrait()) {
            applyFloatingLayout();
            if (!padLayout) {
                binding.layoutLandLiveSingle.landLeftBarAndRightBarView.setVisibility(View.VISIBLE);
                binding.layoutLandLiveSingle.landRightBarView.landRightLl.setVisibility(View.VISIBLE);
            }
        } else {
            resetPortraitContainers();
            DisplayMetrics dpMetrics = getDisplayMetrics();
            // In portrait the monitor area spans the preview width and grows with its content;
            // scrolling is enabled so stacked monitors taller than the area can scroll.
            binding.rlMonitor.getLayoutParams().width = dpMetrics.widthPixels;
            binding.rlMonitor.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            binding.svRlMonitor.setEnabled(true);
            if (viewModel.getDeviceCount() == 2) {
                apply2EyeModePortrait();
            } else if (viewModel.getDeviceCount() == 3) {
                apply3EyeModePortrait();
            } else {
                apply4EyeModePortrait();
            }
            binding.rlMonitor.requestLayout();
        }
        if (currentDevice != null) {
            FloatingRelayGLView glView = glViewMap.get(currentDevice.getUid());
            setEnableFingerScale(glView);
        }
        if (getActivity() instanceof RelayLiveActivity) {
            ((RelayLiveActivity) getActivity()).schedulePreviewLayout();
        }
    }

    /**
     * Accepts only positive sizes and returns when size, pad flag and orientation all repeat the
     * last accepted call. Example: 1080x1920 reported twice in portrait runs fullScreenUI once;
     * the same numbers after a rotation run it again because lastPortrait differs.
     */
    public void updatePreviewSize(int width, int height) {
        boolean padLayout = UbiaUtil.isPadLayout();
        boolean portrait = isPortrait();
        if (width <= 0 || height <= 0 || width == previewWidth && height == previewHeight
                && padLayout == lastPadLayout && portrait == lastPortrait) {
            return;
        }
        previewWidth = width;
        previewHeight = height;
        lastPadLayout = padLayout;
        lastPortrait = portrait;
        fullScreenUI("previewSizeChanged");
    }

    /**
     * Computes a frame for each slot with the layout helper and applies it as margins inside
     * containers of full host height. On pads the host height comes from contentHeight and the
     * width is capped at 16:9 of it, or 64:27 for four devices in one-large-three-small with
     * nothing enlarged: a height of 900 caps the width at 1600 or at 2133. Slots without a frame,
     * such as slot 4 with three devices, are hidden.
     */
    private void applyFloatingLayout() {
        DisplayMetrics dpMetrics = getDisplayMetrics();
        int deviceCount = viewModel.getDeviceCount();
        boolean padLayout = UbiaUtil.isPadLayout();
        boolean fourClassic = mCurrentShowMode4Eye == 4;
        // 只有四目且为一大三小未放大时才使用加宽的显示区域
        boolean fourFullSpan = deviceCount < 4 || fourClassic || maximizedFourMonitorIndex >= 0;
        int hostWidth = dpMetrics.widthPixels;
        int hostHeight = padLayout
                ? RelayPreviewLayout.contentHeight(deviceCount, fourFullSpan, hostWidth, dpMetrics.heightPixels)
                : dpMetrics.heightPixels;
        if (padLayout) {
            hostWidth = Math.min(hostWidth, fourFullSpan ? hostHeight * 16 / 9 : hostHeight * 64 / 27);
        }
        // Keeps the main slot inside the device count: a main index of 3 with two devices becomes
        // 1.
        mainMonitorIndex = Math.min(mainMonitorIndex, deviceCount - 1);
        // Smallest width the helper may give a view: a third of the host on pads, a fixed
        // dimension on phones.
        int minimumWidth = padLayout ? hostWidth / 3 : ResourceUtil.getDimen(R.dimen.dp_512);
        RelayPreviewLayout.Bounds[] frames = RelayPreviewLayout.calculate(deviceCount, fourClassic,
                mainMonitorIndex, maximizedFourMonitorIndex, hostWidth, hostHeight, minimumWidth);
        binding.rlMonitor.getLayoutParams().width = hostWidth;
        binding.rlMonitor.getLayoutParams().height = hostHeight;
        binding.rlMonitor.setGravity(Gravity.TOP | Gravity.LEFT);
        RelativeLayout.LayoutParams scroll = (RelativeLayout.LayoutParams) binding.svRlMonitor.getLayoutParams();
        scroll.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        scroll.removeRule(RelativeLayout.CENTER_IN_PARENT);
        binding.svRlMonitor.setLayoutParams(scroll);
        // The floating layout fits the host, so scrolling is turned off and any previous offset
        // cleared.
        binding.svRlMonitor.setEnabled(false);
        binding.svRlMonitor.scrollTo(0, 0);
        for (int index = 0; index < glViewList.size(); index++) {
            FloatingRelayGLView glView = glViewList.get(index);
            View monitor = (View) glView.getParent();
            RelayPreviewLayout.Bounds frame = index < frames.length ? frames[index] : null;
            monitor.setVisibility(frame == null ? View.GONE : View.VISIBLE);
            glView.setVisibility(frame == null ? View.GONE : View.VISIBLE);
            if (frame == null) {
                continue;
            }
            // Every container spans the full host height, so all frames share one coordinate space
            // and only the margins place a view.
            monitor.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, hostHeight));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frame.width, frame.height);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = frame.left;
            layoutParams.topMargin = frame.top;
            glView.setLayoutParams(layoutParams);
        }
        updateFloatingWindowRoles(hostWidth, hostHeight);
        binding.rlMonitor.requestLayout();
    }

    /**
     * Assigns per-slot roles after a layout. A slot is active when it holds a device and is
     * visible. Pads with two or three devices get pad preview zoom, with scaling only on the main
     * slot. With fewer than four devices each active non-main slot becomes a bordered floating
     * window, draggable within the host on pads and drawn on top on phones. The main slot's
     * container moves to the bottom of the z-order so floating windows appear above it.
     */
    private void updateFloatingWindowRoles(int hostWidth, int hostHeight) {
        boolean padLayout = UbiaUtil.isPadLayout();
        int deviceCount = viewModel.getDeviceCount();
        for (int index = 0; index < glViewList.size(); index++) {
            FloatingRelayGLView glView = glViewList.get(index);
            TouchTextureView textureView = glView.getGLViewFloat2Click().getTextureView();
            boolean active = index < deviceCount && glView.getVisibility() == View.VISIBLE;
            boolean floatingPad = padLayout && (deviceCount == 2 || deviceCount == 3) && active;
            textureView.setRelayPadPreviewZoom(floatingPad, index == mainMonitorIndex);
            if (floatingPad) {
                textureView.setEnableScale(index == mainMonitorIndex);
            }
            boolean floatingWindow = deviceCount < 4 && index != mainMonitorIndex && active;
            glView.setFloatingWindowBorderVisible(floatingWindow);
            glView.setPortraitFloatingWindowDragBounds(padLayout && floatingWindow, hostWidth, hostHeight);
            textureView.setZOrderOnTop(!padLayout && floatingWindow);
        }
        if (deviceCount < 4) {
            ViewUtils.moveToViewTreeZOrderBottom((View) glViewList.get(mainMonitorIndex).getParent());
        }
    }

    @NonNull
    private DisplayMetrics getDisplayMetrics() {
        // Real display metrics, but with the last reported preview size substituted when there is
        // one, so layouts fit the preview area rather than the whole screen; density fields stay
        // as reported.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        if (previewWidth > 0 && previewHeight > 0) {
            dpMetrics.widthPixels = previewWidth;
            dpMetrics.heightPixels = previewHeight;
        }
        return dpMetrics;
    }

    /**
     * Two devices in portrait: both monitors full width at 16:9, the second container below the
     * first. At 1080 px wide each is 1080x607. The reconnect layouts of slots 3 and 4 are hidden.
     */
    private void apply2EyeModePortrait() {
        DisplayMetrics dpMetrics = getDisplayMetrics();
        FrameLayout.LayoutParams monitor1Params = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams monitor2Params = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor1LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor2LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        viewModel.ReconnectFourLayoutView3.setValue(View.GONE);
        viewModel.ReconnectFourLayoutView4.setValue(View.GONE);
        monitor1Params.width = dpMetrics.widthPixels;
        monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);
        monitor1Params.leftMargin = 0;
        monitor1Params.topMargin = 0;

        monitor2Params.width = dpMetrics.widthPixels;
        monitor2Params.height = (monitor1Params.height);
        monitor2Params.leftMargin = 0;
        monitor2Params.topMargin = 0;

        flMonitor1LayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor2LayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor2LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
    }

    /**
     * Three devices in portrait. Mode 1 shows one full-width monitor (the last clicked one,
     * otherwise monitor1); mode 2 puts monitor1 full width on top with monitors 2 and 3 side by
     * side below; mode 3 stacks all three. At 1080 px, mode 2 gives a 1080x607 top view and two
     * 540x303 views, the third shifted right by its own width of 540. The params are written back
     * at the end so every mode takes effect.
     */
    private void apply3EyeModePortrait() {
        DisplayMetrics dpMetrics = getDisplayMetrics();
        FrameLayout.LayoutParams monitor1Params = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams monitor2Params = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        FrameLayout.LayoutParams monitor3Params = (FrameLayout.LayoutParams) binding.monitor3.getLayoutParams();

        RelativeLayout.LayoutParams flMonitor2LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor3LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor3.getLayoutParams();

        viewModel.ReconnectFourLayoutView4.setValue(View.GONE);

        flMonitor2LayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor3LayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        switch (mCurrentShowMode3Eye) {
            case 1:
                // 只显示一个画面
                binding.monitor1.setVisibility(View.GONE);
                binding.monitor2.setVisibility(View.GONE);
                binding.monitor3.setVisibility(View.GONE);

                FloatingRelayGLView monitor = lastClickedMonitor;
                if (monitor != null) {
                    monitor.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) monitor.getLayoutParams();
                    layoutParams.width = dpMetrics.widthPixels;
                    layoutParams.height = (int) ((layoutParams.width / 16f) * 9);
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    monitor.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
                } else {
                    binding.monitor1.setVisibility(View.VISIBLE);
                    monitor1Params.width = dpMetrics.widthPixels;
                    monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);
                    monitor1Params.leftMargin = 0;
                    monitor1Params.topMargin = 0;
                    monitor1Params.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
                }
                break;
            case 2:
                // 上面一个大画面，下面两个小画面并排
                binding.monitor1.setVisibility(View.VISIBLE);
                binding.monitor2.setVisibility(View.VISIBLE);
                binding.monitor3.setVisibility(View.VISIBLE);
                monitor1Params.width = dpMetrics.widthPixels;
                monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);
                monitor1Params.leftMargin = 0;
                monitor1Params.topMargin = 0;
                monitor1Params.gravity = Gravity.CENTER_HORIZONTAL;
                binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

                monitor2Params.width = dpMetrics.widthPixels / 2;
                monitor2Params.height = (int) ((monitor2Params.width / 16f) * 9);
                monitor2Params.leftMargin = 0;
                monitor2Params.topMargin = 0;
                monitor2Params.gravity = 0;
                binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

                monitor3Params.width = dpMetrics.widthPixels / 2;
                monitor3Params.height = (int) ((monitor3Params.width / 16f) * 9);
                monitor3Params.leftMargin = (monitor3Params.width);
                monitor3Params.topMargin = 0;
                monitor3Params.gravity = 0;
                binding.monitor3.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
                binding.monitor1.setLayoutParams(monitor1Params);
                binding.monitor2.setLayoutParams(monitor2Params);
                RelativeLayout.LayoutParams flMonitor2LayoutParams1 = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
                flMonitor2LayoutParams1.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                RelativeLayout.LayoutParams flMonitor3LayoutParams1 = (RelativeLayout.LayoutParams) binding.flMonitor3.getLayoutParams();
                flMonitor3LayoutParams1.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                break;
            case 3:
                // 三个画面上下排列
                binding.monitor1.setVisibility(View.VISIBLE);
                binding.monitor2.setVisibility(View.VISIBLE);
                binding.monitor3.setVisibility(View.VISIBLE);
                monitor1Params.width = dpMetrics.widthPixels;
                monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);
                monitor1Params.leftMargin = 0;
                monitor1Params.topMargin = 0;
                monitor1Params.gravity = Gravity.CENTER_HORIZONTAL;
                binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

                monitor2Params.width = dpMetrics.widthPixels;
                monitor2Params.height = (int) ((monitor2Params.width / 16f) * 9);
                monitor2Params.leftMargin = 0;
                monitor2Params.topMargin = 0;
                monitor2Params.gravity = Gravity.CENTER_HORIZONTAL;
                binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

                monitor3Params.height = monitor2Params.height;
                monitor3Params.width = dpMetrics.widthPixels;
                monitor3Params.leftMargin = 0;
                monitor3Params.topMargin = 0;
                monitor3Params.gravity = Gravity.CENTER_HORIZONTAL;
                binding.monitor3.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

                RelativeLayout.LayoutParams flMonitor2LayoutParams2 = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
                flMonitor2LayoutParams2.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                RelativeLayout.LayoutParams flMonitor3LayoutParams2 = (RelativeLayout.LayoutParams) binding.flMonitor3.getLayoutParams();
                flMonitor3LayoutParams2.addRule(RelativeLayout.BELOW, R.id.flMonitor2);
                break;
        }
        binding.monitor1.setLayoutParams(monitor1Params);
        binding.monitor2.setLayoutParams(monitor2Params);
        binding.monitor3.setLayoutParams(monitor3Params);
    }

    /**
     * Four devices in portrait. Rules left by earlier layouts are removed first so only the new
     * ones apply. Mode 4 is a 2x2 grid: at 1080 px every view is 540x303, slots 2 and 4 aligned to
     * the end and slots 3 and 4 in the second row. Mode 5 puts monitor1 full width (1080x607) with
     * three 360x202 views below it at start, centre and end.
     */
    private void apply4EyeModePortrait() {
        DisplayMetrics dpMetrics = getDisplayMetrics();

        RelativeLayout.LayoutParams flMonitor1LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor2LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor3LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor3.getLayoutParams();
        RelativeLayout.LayoutParams flMonitor4LayoutParams = (RelativeLayout.LayoutParams) binding.flMonitor4.getLayoutParams();

        FrameLayout.LayoutParams monitor1Params = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams monitor2Params = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        FrameLayout.LayoutParams monitor3Params = (FrameLayout.LayoutParams) binding.monitor3.getLayoutParams();
        FrameLayout.LayoutParams monitor4Params = (FrameLayout.LayoutParams) binding.monitor4.getLayoutParams();

        flMonitor1LayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor2LayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor3LayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        flMonitor4LayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        flMonitor2LayoutParams.removeRule(RelativeLayout.BELOW);
        flMonitor3LayoutParams.removeRule(RelativeLayout.BELOW);
        flMonitor4LayoutParams.removeRule(RelativeLayout.BELOW);

        flMonitor2LayoutParams.removeRule(RelativeLayout.END_OF);
        flMonitor3LayoutParams.removeRule(RelativeLayout.END_OF);
        flMonitor4LayoutParams.removeRule(RelativeLayout.END_OF);

        flMonitor3LayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        flMonitor2LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        flMonitor3LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        flMonitor4LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        //全显示
        binding.flMonitor1.setVisibility(View.VISIBLE);
        binding.flMonitor2.setVisibility(View.VISIBLE);
        binding.flMonitor3.setVisibility(View.VISIBLE);
        binding.flMonitor4.setVisibility(View.VISIBLE);

        binding.monitor1.setVisibility(View.VISIBLE);
        binding.monitor2.setVisibility(View.VISIBLE);
        binding.monitor3.setVisibility(View.VISIBLE);
        binding.monitor4.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams svRlParams = (RelativeLayout.LayoutParams) binding.svRlMonitor.getLayoutParams();
        // A wrap-content width with centre gravity keeps the grid centred horizontally.
        svRlParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        svRlParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        binding.rlMonitor.setGravity(Gravity.CENTER);
        switch (mCurrentShowMode4Eye) {
            case 4:
                // 四宫格
                monitor1Params.width = dpMetrics.widthPixels / 2;
                monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);

                monitor2Params.width = monitor1Params.width;
                monitor2Params.height = (monitor1Params.height);

                monitor3Params.width = monitor1Params.width;
                monitor3Params.height = (monitor1Params.height);

                monitor4Params.width = monitor1Params.width;
                monitor4Params.height = (monitor1Params.height);

                flMonitor2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                flMonitor3LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                flMonitor4LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                flMonitor4LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor2);
                break;
            case 5:
                // 上面一个大画面，下面三个小画面
                monitor1Params.width = dpMetrics.widthPixels;
                monitor1Params.height = (int) ((monitor1Params.width / 16f) * 9);

                monitor2Params.width = monitor1Params.width / 3 ;
                monitor2Params.height = (int) ((monitor2Params.width / 16f) * 9);

                monitor3Params.width = monitor2Params.width;
                monitor3Params.height = (int) ((monitor2Params.width / 16f) * 9);

                monitor4Params.width = monitor2Params.width;
                monitor4Params.height = (int) ((monitor2Params.width / 16f) * 9);

                flMonitor2LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor1);

                flMonitor3LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                flMonitor3LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor1);

                flMonitor4LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                flMonitor4LayoutParams.addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                break;
        }
        binding.flMonitor1.setLayoutParams(flMonitor1LayoutParams);
        binding.flMonitor2.setLayoutParams(flMonitor2LayoutParams);
        binding.flMonitor3.setLayoutParams(flMonitor3LayoutParams);
        binding.flMonitor4.setLayoutParams(flMonitor4LayoutParams);

        binding.monitor1.setLayoutParams(monitor1Params);
        binding.monitor2.setLayoutParams(monitor2Params);
        binding.monitor3.setLayoutParams(monitor3Params);
        binding.monitor4.setLayoutParams(monitor4Params);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view it was shown from.
        if (relayDataPlanDialog != null) {
            relayDataPlanDialog.dismiss();
            relayDataPlanDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        super.onDestroy();

        // Callbacks are removed only here, while onResume may register them again. Pending handler
        // messages, such as a delayed slider hide, are dropped so none runs against the destroyed
        // fragment.
        deInitCallback();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Creates a connection manager for every device and one player manager for the devices that
     * have a slot. Each player view gets its list index as view id, which getSnapshot later uses
     * to pick its frame. Must run after setupMonitor, because getPlayerViewByUid returns null
     * while the slot maps are missing.
     */
    private void initPlayerManagers() {
        connectManagers = new HashMap<>();
        List<PlayerView> playerViews = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        for (int i = 0; i < viewModel.deviceList.size(); i++) {
            Device device = viewModel.deviceList.get(i);
            String uid = device.getUid();
            PlayerView playerView = getPlayerViewByUid(uid);
            if (playerView != null) {
                playerView.setViewId(i);
                playerViews.add(playerView);
                devices.add(device);
            }

            RelayDeviceConnectManager connectManager = new RelayDeviceConnectManager(device);
            connectManagers.put(uid, connectManager);
            LogUtils.dTag(TAG, "initPlayerManagers() connect manager UID=" + uid);
        }
        if (!devices.isEmpty()) {
            playerManager = new RelayLivePlayerManager(devices);
            playerManager.initRelayLivePlayer(playerViews, devices, currentDevice);
        }
    }

    private PlayerView getPlayerViewByUid(String uid) {
        // Null while setupMonitor has not built the maps, or when the uid has no slot.
        if (glViewList == null || glViewMap == null) {
            return null;
        }
        FloatingRelayGLView glView = glViewMap.get(uid);
        return glView == null ? null : glView.getGLViewFloat2Click();
    }

    /**
     * Rebuilds control bar data for currentDevice and feeds the phone and both pad control bars;
     * called on every selection and when the selected first device logs in, so currentDevice must
     * be non-null.
     */
    private void initCtrlBar() {
        mCtrlBarDataManager = new CtrlBarRelayDataManager();
        mCtrlBarDataManager.setDevice(currentDevice, viewModel.getDeviceCount());
        binding.ctrlBarRelay.setData(viewModel, this, currentDevice, mCtrlBarDataManager, viewModel.getDeviceCount());
        binding.ctrlBarRelay.DeviceLoginCallbackToUiInterface(currentDevice, currentDevice.deviceInfo.function);
        binding.ctrlBarRelayLeftPadLayout.setData(viewModel, getViewLifecycleOwner());
        binding.ctrlBarRelayRightPadLayout.setData(viewModel, getViewLifecycleOwner(), viewModel.getDeviceCount());
    }

    /**
     * 选中设备后更新UI
     *
     * @param selectIndex 当前选中的Index
     */
    public void selectDeviceUpdateUI(int selectIndex) {
        // Indices outside the device list, such as a tap on a slot with no device, are ignored.
        if (selectIndex < 0 || selectIndex >= viewModel.deviceList.size()) {
            return;
        }

        currentDevice = viewModel.deviceList.get(selectIndex);
        initCtrlBar();

        // Pads with two or three devices allow zoom on every slot; otherwise finger scaling is
        // evaluated only for the selected slot and switched off for the rest.
        boolean allowPreviewZoom = UbiaUtil.isPadLayout() && (viewModel.getDeviceCount() == 2 || viewModel.getDeviceCount() == 3);
        for (int i = 0; i < glViewList.size(); i++) {
            if (selectIndex == i) {
                glViewList.get(i).selectedStatus();
            } else {
                glViewList.get(i).unSelectedStatus();
            }
            if (selectIndex == i || allowPreviewZoom) {
                setEnableFingerScale(glViewList.get(i));
            } else {
                glViewList.get(i).glViewFloat2Click.getTextureView().setEnableScale(false);
            }
        }
    }

    private void gotoToSingleModeLive(String uid) {
        // Opens the single-device live page for this uid, marked as a relay camera with the
        // unlock-screen flag off.
        ARouter.getInstance().build("/player/live/activity/preview")
                .withString("device_uid", uid)
                .withBoolean("isRelayCamera", true)
                .withBoolean("isUnlockScreen", false)
                .navigation();
    }

    /**
     * 保存拍照
     */
    @SuppressLint("CheckResult")
    public void savePhoto() {
        LogUtils.dTag(TAG, "savePhoto()");
        // With write permission, one image per connected device that has shown a first frame is
        // saved on an io thread, and a success toast follows on the main thread; errors are
        // dropped without a message. Without permission the request flow starts and nothing is
        // saved.
        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            viewModel.isShowPermission = false;
            Observable.fromCallable(() -> {
                File destDir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro");
                if (!destDir.exists()) {
                    try {
                        destDir.mkdir();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < viewModel.deviceList.size(); i++) {
                    Device device = viewModel.deviceList.get(i);
                    if (device != null && !device.isConnectSuccess()) {
                        continue;
                    }
                    if (device != null && !device.isOnFirstFrame()) {
                        continue;
                    }
                    // The bitmap comes from the slot at the same index as the device, so the list
                    // order set up in setupMonitor must hold.
                    Bitmap bitmap = getSnapshot(glViewList.get(i), viewModel.deviceList.get(i));
                    LogUtils.dTag(TAG, "savePhoto() bitmap=" + bitmap);
                    String dirName = FileUtils.getScreenShotName(device, device.getUid());
                    BitmapUtil.saveImageNew(getActivity(), "UBoxPro", dirName, bitmap);
                }
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                if (success) {
                    IconToast.showToast(binding.rlMonitor,
                            R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok));
                }
            }, throwable -> {
            });
        } else {
            requestPermissionWriteStorage();
        }
    }

    @SuppressLint("CheckResult")
    public void requestPermissionWriteStorage() {
        // Marks the permission round trip so the next onResume skips callback registration. On
        // versions newer than Q it returns without requesting; otherwise a denial shows a tip.
        viewModel.isShowPermission = true;
        final RxPermissions permissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return;
        }
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (!permission) {
                showPermissionTip(getString(R.string.comm_permission_tip_write));
            }
        });
    }

    public Bitmap getSnapshot(FloatingRelayGLView floatingRelayGLView, Device device) {
        LogUtils.dTag(TAG, "getSnapshot()");
        // The frame is taken from the player manager by the slot's view id and then scaled for the
        // device by applyImageScale.
        Bitmap bitmap = playerManager.snapshotAtIndex(floatingRelayGLView.getGLViewFloat2Click().getViewId());
        return BitmapUtil.applyImageScale(bitmap, device);
    }

    @Override
    public void onTextureViewClick(TouchTextureView textureView, boolean isLeftView, boolean gesture, int x, int y, int tmpDragLastX, int sectorShapePointX, int lastPressDownX, int pressDownX) {
        // A single tap selects the tapped device and posts its slot index, so the UI update
        // follows after this method returns. For an unauthorized device the view-model then shows
        // its prompt.
        LogUtils.dTag(TAG, "onTextureViewClick() selectDevice:单击事件。。");
        viewModel.selectDevice(textureView.device);
        if (binding.monitor1.glViewFloat2Click.getTextureView() == textureView) {
            viewModel.uc.selectDeviceLiveData.postValue(0);
        } else if (binding.monitor2.glViewFloat2Click.getTextureView() == textureView) {
            viewModel.uc.selectDeviceLiveData.postValue(1);
        } else if (binding.monitor3.glViewFloat2Click.getTextureView() == textureView) {
            viewModel.uc.selectDeviceLiveData.postValue(2);
        } else if (binding.monitor4.glViewFloat2Click.getTextureView() == textureView) {
            viewModel.uc.selectDeviceLiveData.postValue(3);
        }
        Device device = textureView.device;
        if (device == null) {
            return;
        }

        viewModel.interceptUnauthorizedPreview(device.getUid());
    }

    @Override
    public void onTextureViewDoubleClick(TouchTextureView textureView) {
        // A double tap stops here for unauthorized devices. Otherwise the device is selected at
        // once, then pads and phone landscape either toggle the enlarged slot (four devices) or
        // swap the tapped view with the main one, and phone portrait opens the single-device page.
        Device device = textureView.device;
        if (device == null) {
            return;
        }

        if (viewModel.interceptUnauthorizedPreview(device.getUid())) {
            return;
        }

        viewModel.selectDevice(textureView.device);
        FloatingRelayGLView glView = glViewMap.get(textureView.device.getUid());
        if (glView == null) {
            return;
        }
        viewModel.uc.selectDeviceLiveData.setValue(glViewList.indexOf(glView));
        if (UbiaUtil.isPadLayout() || !isPortrait()) {
            if (viewModel.getDeviceCount() == 4) {
                fullDeviceScreen(glView);
            } else {
                switchFloatingViewType(glView);
            }
        } else {

            gotoToSingleModeLive(textureView.device.getUid());
        }
    }

    /**
     * Toggles the enlarged slot: a double tap on slot 2 enlarges it, a second one resets to -1,
     * and a tap on another slot moves the enlargement there.
     */
    public void fullDeviceScreen(FloatingRelayGLView glView) {
        int index = glViewList.indexOf(glView);
        maximizedFourMonitorIndex = maximizedFourMonitorIndex == index ? -1 : index;
        fullScreenUI("fourCameraDoubleClick");
    }

    /**
     * Swaps the tapped view with the main view by exchanging their layout params, so positions
     * change without a full layout pass. The tapped slot becomes main, roles are reassigned within
     * the current host size, and scaling is recomputed for both. A tap on the main view or on a
     * view outside the list does nothing.
     */
    private void switchFloatingViewType(FloatingRelayGLView glView) {
        int position = glViewList.indexOf(glView);
        if (position < 0 || position == mainMonitorIndex) {
            return;
        }
        FloatingRelayGLView mainView = glViewList.get(mainMonitorIndex);
        ViewGroup.LayoutParams mainLayout = mainView.getLayoutParams();
        mainView.setLayoutParams(glView.getLayoutParams());
        glView.setLayoutParams(mainLayout);
        mainMonitorIndex = position;
        updateFloatingWindowRoles(binding.rlMonitor.getLayoutParams().width, binding.rlMonitor.getLayoutParams().height);
        setEnableFingerScale(mainView);
        setEnableFingerScale(glView);
    }

    private boolean isFoldBottomContentShowing() {
        return getActivity() instanceof RelayLiveActivity && ((RelayLiveActivity) getActivity()).isFoldBottomContentShowing();
    }


    /**
     * Undoes the floating-layout state before portrait stacking: drag bounds, borders, pad zoom,
     * z-order, positional rules and margins. Slots beyond the device count are hidden.
     */
    private void resetPortraitContainers() {
        binding.rlMonitor.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) binding.svRlMonitor.getLayoutParams();
        scrollParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        scrollParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        binding.svRlMonitor.setLayoutParams(scrollParams);
        for (int index = 0; index < glViewList.size(); index++) {
            FloatingRelayGLView glView = glViewList.get(index);
            glView.setPortraitFloatingWindowDragBounds(false, 0, 0);
            glView.setFloatingWindowBorderVisible(false);
            glView.getGLViewFloat2Click().getTextureView().setRelayPadPreviewZoom(false, false);
            glView.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
            boolean active = index < viewModel.getDeviceCount();
            glView.setVisibility(active ? View.VISIBLE : View.GONE);
            View monitor = (View) glView.getParent();
            monitor.setVisibility(active ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.removeRule(RelativeLayout.BELOW);
            params.removeRule(RelativeLayout.END_OF);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            monitor.setLayoutParams(params);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) glView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
        }
    }

    /**
     * Decides finger zoom for one view. Pads and phone landscape: with four devices only the
     * enlarged slot, or slot 0 in mode 5 when nothing is enlarged; otherwise only the main slot.
     * Phone portrait: two devices always; three devices in mode 2 switch it on for the full-width
     * view and in mode 3 for every view; four devices never in grid mode 4, and in mode 5 only for
     * a view wider than half the width, which is the top one.
     */
    private void setEnableFingerScale(FloatingRelayGLView glView) {
        if (glView == null) {
            return;
        }
        if (UbiaUtil.isPadLayout() || !isPortrait()) {
            int index = glViewList.indexOf(glView);
            boolean selected;
            if (viewModel.getDeviceCount() == 4) {
                selected = maximizedFourMonitorIndex == index
                        || maximizedFourMonitorIndex < 0 && mCurrentShowMode4Eye == 5 && index == 0;
            } else {
                selected = index == mainMonitorIndex;
            }
            glView.getGLViewFloat2Click().getTextureView().setEnableScale(selected);
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) glView.getLayoutParams();
        DisplayMetrics dpMetrics = getDisplayMetrics();
        if (viewModel.getDeviceCount() == 2) {
            if (isPortrait()) {
                glView.glViewFloat2Click.getTextureView().setEnableScale(true);
            } else {
                if (layoutParams.height > dpMetrics.heightPixels / 2) {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                } else {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(false);
                }
            }
        } else if (viewModel.getDeviceCount() == 3) {
            if (isPortrait()) {
                switch (mCurrentShowMode3Eye) {
                    case 2:
                        if (layoutParams.width == dpMetrics.widthPixels) {
                            glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                        }
                        break;
                    case 3:
                        glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                        break;
                }
            } else {
                if (layoutParams.height > dpMetrics.heightPixels / 2) {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                } else {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(false);
                }
            }
        } else {
            if (isPortrait()) {
                switch (mCurrentShowMode4Eye) {
                    case 4:
                        glView.glViewFloat2Click.getTextureView().setEnableScale(false);
                        break;
                    case 5:
                        if (layoutParams.width > dpMetrics.widthPixels / 2) {
                            glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                        } else {
                            glView.glViewFloat2Click.getTextureView().setEnableScale(false);
                        }
                        break;
                }
            } else {
                if (layoutParams.width > dpMetrics.widthPixels / 2 && layoutParams.height > dpMetrics.heightPixels / 2) {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(true);
                } else {
                    glView.glViewFloat2Click.getTextureView().setEnableScale(false);
                }
            }
        }
    }

    /**
     * Stores a JPEG of each device's current frame in the device database on an io thread, then
     * posts a live view refresh event on the main thread. The size target is 200 KB, or half the
     * first encoding's size when that exceeds 1 MiB: a first pass of 3,000,000 bytes gives a
     * target of 1464 KB. Encoding then repeats at quality 100, 90, 80 and onward until the bytes
     * fit.
     */
    public void lastsnap() {
        LogUtils.dTag(TAG, "lastsnap()");
        if (currentDevice != null) {
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) {
                    // Device i is read together with slot i, relying on the order from
                    // setupMonitor.
                    for (int i = 0; i < viewModel.deviceList.size(); i++) {
                        Bitmap bitmap = getSnapshot(glViewList.get(i), viewModel.deviceList.get(i));
                        if (bitmap != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();//初始化BOS
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);              //设置质量为100  把位图保存在内存流中
                            int quality = 200;
                            if (bos.toByteArray().length > 1024 * 1024) {
                                quality = bos.toByteArray().length / 1024 / 2;
                            }
                            int qualityPer = 100;
                            while ((bos.toByteArray().length) > (quality * 1024)) {       /// 循环判断压缩后图片是否大于quality(k)，大于继续压缩
                                bos.reset();//重置bos即清空bos
                                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPer, bos);
                                qualityPer = qualityPer - 10;
                            }
                            byte[] buffer = bos.toByteArray();    /////压缩后存在内存中的图片Bytes
                            try {
                                bos.flush();
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            new DeviceDB(UbiaApplication.getInstance().getApplicationContext()).addSnapshot(viewModel.deviceList.get(i).getUid(), buffer);
                        }
                    }
                    emitter.onComplete();
                }
            })
                    //指定事件源线程
                    .subscribeOn(Schedulers.io())
                    //设置接受线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Void unused) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT); // 刷新LiveView
                        }
                    });
        }
    }

    /**
     * Shared by both handlers. Returns true for the codes handled here; the SD status case and any
     * other code return false.
     */
    public boolean handleCommonMessage(Message msg) {
        switch (msg.what) {
            case SEEKBAR_HIDE:
                binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.GONE);
                binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                break;

            case CHECK_SIM:
                // Confirming the SIM dialog refreshes the device list and closes the page.
                DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.comm_live_sim_noauth), getString(R.string.comm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                        getActivity().finish();
                    }
                });
                break;
            case MSG_RECEIVE_VIDEO_START_AUDIO:
                // MSG_RECEIVE_VIDEO_START_AUDIO applies the view-model's mute state to the
                // current device.
                currentDevice.setLiveAudioMute(viewModel.isMute.get());
                break;
            case 1:
                // 再次查询SD卡状态
                currentDevice.advancedSettings.getSdStatus();
                break;
            case 43:
                // The payload is applied to the current device, then the view-model refreshes its
                // device info.
                byte[] data = (byte[]) msg.obj;
                IOTypeRespHelper.onSetupDevice(currentDevice, data);
                LogUtils.dTag(TAG, "updateDeviceInfo..UBIA_IO_SET_SETUP_DEVICE_RSP");
                viewModel.updateDeviceInfo(null, false);
                break;
            case 521:
                // A first byte of 0 marks the status byte as valid. Status 1 schedules a re-query
                // on sdStatusHandler after 2000 ms; status 2 marks the card unformatted and offers
                // formatting only to the owner.
                byte[] dataSDStatus = (byte[]) msg.obj;
                byte valid = dataSDStatus[0];

                Log.d("dev..", "UBIA_IO_GET_SD_STATUS_RSP..valid=" + valid + ",status=" + dataSDStatus[1]);
                if (valid == 0) {
                    viewModel.sdStatus = dataSDStatus[1];
                    switch (viewModel.sdStatus) {
                        case 1:
                            sdStatusHandler.sendEmptyMessageDelayed(1, 2000);
                            break;
                        case 2:
                            LogUtils.dTag(TAG, "UBIA_IO_GET_SD_STATUS_RSP no_format=1");
                            currentDevice.deviceInfo.no_format = 1;
                            if(currentDevice.deviceInfo.owner == 1) {
                                showFormatSdDialog();
                            }
                            break;
                    }
                }
                return false;
            case 897:
                // A sixth byte of 100 is taken as completion: the card is marked not full,
                // TfCardIn is set to 2 and no_format to 0, the wait dialog closes and a success
                // message appears. The payload must hold at least six bytes.
                Bundle bundle = msg.getData();
                byte[] val = bundle.getByteArray("data");
                if (val != null && val[5] == 100) {
                    currentDevice.deviceInfo.sd_is_full = 0;

                    dismissWaitDialog();
                    currentDevice.deviceInfo.TfCardIn = 2;
                    currentDevice.deviceInfo.no_format = 0;

                    getHelper().showMessage(getString(R.string.comm_success), 2);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void showRelayDataPlanDialog(Device deviceNoDataPlan) {
        // Shows at most one data plan dialog, and only while the fragment is attached. Owners get
        // Cancel and a renew button that first posts a purchase event and opens the data plan page
        // only when no subscriber marks the event handled; others get a single OK button.
        if (!isAdded() || deviceNoDataPlan == null || deviceNoDataPlan.deviceInfo == null) {
            return;
        }
        if (relayDataPlanDialog != null && relayDataPlanDialog.isShowing()) {
            return;
        }
        boolean owner = deviceNoDataPlan.deviceInfo.owner == 1;
        String message = owner
                ? getString(R.string.main_this_camera_hasnt_activated_a_data_plan_please_update)
                : getString(R.string.main_this_camera_hasnt_activated_a_data_plan_please_contact);
        relayDataPlanDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, message,
                owner ? getString(R.string.comm_cancel) : null,
                getString(owner ? R.string.main_cloud_renew : R.string.comm_ok),
                view -> relayDataPlanDialog.dismiss(),
                view -> {
                    relayDataPlanDialog.dismiss();
                    if (owner) {
                        RelayDataPlanPurchaseEvent event = new RelayDataPlanPurchaseEvent(deviceNoDataPlan.getUid());
                        RxBus.getDefault().post(event);
                        if (!event.isHandled()) {
                            ARouter.getInstance().build("/pay/main/data_plan")
                                    .withString("uid", deviceNoDataPlan.getUid())
                                    .withString("iccid", deviceNoDataPlan.deviceInfo.iccid)
                                    .withString("name", deviceNoDataPlan.deviceInfo.nickName)
                                    .withBoolean("isNoAdd", false)
                                    .withInt("PAY_TYPE", 1)
                                    .navigation();
                        }
                    }
                });
    }

    public void showOfflineReason0Dialog(OfflineReason offlineReason) {
        LogUtils.dTag("showOfflineReason0", "offlineReason:" + offlineReason.toString());
        // Status 3 offers the recharge page for the offline device, using the current device when
        // the uid is not found. Status 1 offers after-sales contact when the current device is a
        // 4G device, and a fault guide or contact choice otherwise. Other statuses show nothing.
        if (offlineReason.getStatus() == 3) {
            DialogUtil.getInstance().showCommTipDialog(getContext(), null, offlineReason.getReason(),
                    getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Device offlineDevice = viewModel.getSingleDevice(offlineReason.getUid());
                            if (offlineDevice == null) {
                                offlineDevice = currentDevice;
                            }
                            ARouter.getInstance().build("/pay/main/data_plan")
                                    .withString("uid", offlineDevice.getUid())
                                    .withString("iccid", offlineDevice.deviceInfo.iccid)
                                    .withString("name", offlineDevice.deviceInfo.nickName)
                                    .withBoolean("isNoAdd", false)
                                    .withInt("PAY_TYPE", 1)
                                    .navigation();
                        }
                    });
        } else if (offlineReason.getStatus() == 1) {
            if (DeviceUtil.is4GDevice(currentDevice.deviceInfo)) {
                DialogUtil.getInstance().showCommTipDialog(getContext(), null, offlineReason.getReason(),
                        getString(R.string.comm_ok), getString(R.string.comm_my_contact_us), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.getIMGroup(getActivity(), currentDevice.getUid(), currentDevice.deviceInfo.nickName, "AfterSales");
                            }
                        });
            } else {
                DialogUtil.getInstance().showOfflineFaultDialog(getContext(), offlineReason.getReason(), (view) -> {
                    Intent intent = new Intent(getActivity(), FaultGuideActivity.class);
                    intent.putExtra("uid", offlineReason.getUid());
                    startActivity(intent);
                }, view -> {

                    viewModel.getIMGroup(getActivity(), offlineReason.getUid(), offlineReason.getNickName(), "AfterSales");

                });
            }
        }
    }

    /**
     * Each dialog field also acts as a guard: while it is set the matching show method does
     * nothing, and the dialog callbacks clear it again.
     */
    Dialog mCardFullDialog;
    Dialog mFormatSdDialog;
    Dialog mIgnoreFormatDialog;

    /**
     * Offered when the SD status reply reports an unformatted card. It sets TfCardIn to 2, reports
     * the exception with code "1", the network type and firmware versions (4G ones only for 4G
     * devices), and on Yes starts formatting behind a wait dialog given 90.
     */
    private void showFormatSdDialog() {
        if (mFormatSdDialog == null) {
            currentDevice.deviceInfo.TfCardIn = 2;
            String netwrok = "";
            if (currentDevice.deviceInfo.is4GDevice) {
                netwrok = "4g";
            } else {
                netwrok = "wifi";
            }
            ReportUtils.reportTFCardException(currentDevice, "1",
                    netwrok, currentDevice.advancedSettings.firmwareVersion, String.valueOf(currentDevice.deviceInfo.modelNum),
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    String.valueOf(currentDevice.deviceInfo.hardware_pkg));
            mFormatSdDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.cloud_tf_card_no_format),
                    getString(R.string.comm_no), getString(R.string.comm_yes), null, (View.OnClickListener) v -> {
                        mFormatSdDialog.dismiss();
                        showWaitDialog(90);
                        currentDevice.advancedSettings.formatSdStorage();
                        mFormatSdDialog = null;
                    });
        }
    }

    /**
     * Shown from onResume for owners of a full card. It reports code "4"; formatting starts only
     * when the dialog reports the box checked, and cancelling just clears the guard.
     */
    private void showCardFullDialog() {
        if (mCardFullDialog == null) {
            String netwrok = "";
            if (currentDevice.deviceInfo.is4GDevice) {
                netwrok = "4g";
            } else {
                netwrok = "wifi";
            }
            ReportUtils.reportTFCardException(currentDevice, "4",
                    netwrok, currentDevice.advancedSettings.firmwareVersion, String.valueOf(currentDevice.deviceInfo.modelNum),
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    String.valueOf(currentDevice.deviceInfo.hardware_pkg));
            mCardFullDialog = DialogUtil.getInstance().showCommCheckDialog(getContext(), getString(R.string.player_tfcard_loading_tips),
                    getString(R.string.player_tfcard_has_copied), getString(R.string.comm_cancel), getString(R.string.player_tfcard_format),
                    new DialogUtil.CheckBoxCallback() {
                        @Override
                        public void show(boolean isChecked) {
                            if (isChecked) {
                                mCardFullDialog.dismiss();
                                showWaitDialog(90);
                                currentDevice.advancedSettings.formatSdStorage();
                                mCardFullDialog = null;
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCardFullDialog = null;
                        }
                    }, true);
        }
    }

    /**
     * Clears need_format, reports code "2", and offers either ignoring the incomplete format or
     * formatting behind a wait dialog.
     */
    private void showIgnoreFormatDialog() {
        if (mIgnoreFormatDialog == null) {
            currentDevice.deviceInfo.need_format = 0;
            String netwrok = "";
            if (currentDevice.deviceInfo.is4GDevice) {
                netwrok = "4g";
            } else {
                netwrok = "wifi";
            }
            ReportUtils.reportTFCardException(currentDevice, "2",
                    netwrok, currentDevice.advancedSettings.firmwareVersion, String.valueOf(currentDevice.deviceInfo.modelNum),
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    currentDevice.deviceInfo.is4GDevice ? currentDevice.advancedSettings.firmwareVersion4G : "",
                    String.valueOf(currentDevice.deviceInfo.hardware_pkg));
            mIgnoreFormatDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.player_uncompletely_format_tip),
                    getString(R.string.player_uncompletely_format_ignore), getString(R.string.player_tfcard_format), (View.OnClickListener) v -> {
                        mIgnoreFormatDialog.dismiss();
                        currentDevice.advancedSettings.setIgnoreFormat();
                        mIgnoreFormatDialog = null;
                    }, (View.OnClickListener) v -> {
                        mIgnoreFormatDialog.dismiss();
                        showWaitDialog(90);
                        currentDevice.advancedSettings.formatSdStorage();
                        mIgnoreFormatDialog = null;
                    });
        }
    }


    /**
     * Builds the four slot lists in fixed order and the matching view-model lists, then binds
     * device i to slot i: uid maps, nickname, device on the status bar, loader and texture view,
     * relay flags and an initial loading view. Must run before initPlayerManagers, which looks
     * player views up through glViewMap.
     */
    public void setupMonitor(){
        glViewList = new ArrayList();
        glViewMap = new HashMap<>();
        nickNameTvList = new ArrayList<>();
        statusBarViewList = new ArrayList<>();
        statusBarViewMap = new HashMap<>();
        playLoadingRelayViewList = new ArrayList<>();
        playLoadingRelayViewMap = new HashMap<>();
        glViewList.add(binding.monitor1);
        glViewList.add(binding.monitor2);
        glViewList.add(binding.monitor3);
        glViewList.add(binding.monitor4);

        nickNameTvList.add(binding.monitor1.nickNameTv);
        nickNameTvList.add(binding.monitor2.nickNameTv);
        nickNameTvList.add(binding.monitor3.nickNameTv);
        nickNameTvList.add(binding.monitor4.nickNameTv);

        statusBarViewList.add(binding.monitor1.deviceStatusBarView);
        statusBarViewList.add(binding.monitor2.deviceStatusBarView);
        statusBarViewList.add(binding.monitor3.deviceStatusBarView);
        statusBarViewList.add(binding.monitor4.deviceStatusBarView);

        playLoadingRelayViewList.add(binding.playLoadingView1);
        playLoadingRelayViewList.add(binding.playLoadingView2);
        playLoadingRelayViewList.add(binding.playLoadingView3);
        playLoadingRelayViewList.add(binding.playLoadingView4);

        viewModel.reconnectBtnVisibilityList.add(viewModel.reconnectBtnVisibility1);
        viewModel.reconnectBtnVisibilityList.add(viewModel.reconnectBtnVisibility2);
        viewModel.reconnectBtnVisibilityList.add(viewModel.reconnectBtnVisibility3);
        viewModel.reconnectBtnVisibilityList.add(viewModel.reconnectBtnVisibility4);

        viewModel.tvDiagnosisVisibilityList.add(viewModel.tvDiagnosisVisibility1);
        viewModel.tvDiagnosisVisibilityList.add(viewModel.tvDiagnosisVisibility2);
        viewModel.tvDiagnosisVisibilityList.add(viewModel.tvDiagnosisVisibility3);
        viewModel.tvDiagnosisVisibilityList.add(viewModel.tvDiagnosisVisibility4);


        viewModel.playLoadingViewVisibilityList.add(viewModel.playLoadingViewVisibility1);
        viewModel.playLoadingViewVisibilityList.add(viewModel.playLoadingViewVisibility2);
        viewModel.playLoadingViewVisibilityList.add(viewModel.playLoadingViewVisibility3);
        viewModel.playLoadingViewVisibilityList.add(viewModel.playLoadingViewVisibility4);

        viewModel.ReconnectFourLayoutList.add(viewModel.ReconnectFourLayoutView1);
        viewModel.ReconnectFourLayoutList.add(viewModel.ReconnectFourLayoutView2);
        viewModel.ReconnectFourLayoutList.add(viewModel.ReconnectFourLayoutView3);
        viewModel.ReconnectFourLayoutList.add(viewModel.ReconnectFourLayoutView4);

        viewModel.bindingCommandsList.add(viewModel.reconnectBtnClickCommand1);
        viewModel.bindingCommandsList.add(viewModel.reconnectBtnClickCommand2);
        viewModel.bindingCommandsList.add(viewModel.reconnectBtnClickCommand3);
        viewModel.bindingCommandsList.add(viewModel.reconnectBtnClickCommand4);

        binding.layoutLandLiveSingle.landRightBarView.setViewModel(viewModel, this);
        // Gives the slots an initial size before the first fullScreenUI pass replaces it.
        updateMonitorSize(false);
        for (int i = 0; i < viewModel.deviceList.size(); i++) {
            nickNameTvList.get(i).setVisibility(View.VISIBLE);
            nickNameTvList.get(i).setText(viewModel.deviceList.get(i).deviceInfo.nickName);
            glViewMap.put(viewModel.deviceList.get(i).getUid(), glViewList.get(i));
            statusBarViewMap.put(viewModel.deviceList.get(i).getUid(), statusBarViewList.get(i));
            playLoadingRelayViewMap.put(viewModel.deviceList.get(i).getUid(), playLoadingRelayViewList.get(i));
            viewModel.reconnectBtnVisibilityMap.put(viewModel.deviceList.get(i).getUid(), viewModel.reconnectBtnVisibilityList.get(i));
            viewModel.tvDiagnosisVisibilityMap.put(viewModel.deviceList.get(i).getUid(), viewModel.tvDiagnosisVisibilityList.get(i));
            LogUtils.dTag(TAG, "playLoadingViewVisibilityMap.put uid=" + viewModel.deviceList.get(i).getUid());
            viewModel.playLoadingViewVisibilityMap.put(viewModel.deviceList.get(i).getUid(), viewModel.playLoadingViewVisibilityList.get(i));
            viewModel.ReconnectFourLayoutMap.put(viewModel.deviceList.get(i).getUid(), viewModel.ReconnectFourLayoutList.get(i));
            viewModel.bindingCommandsMap.put(viewModel.deviceList.get(i).getUid(), viewModel.bindingCommandsList.get(i));
            statusBarViewList.get(i).setDevice(viewModel.deviceList.get(i));
            playLoadingRelayViewList.get(i).setDevice(viewModel.deviceList.get(i));
            glViewList.get(i).glViewFloat2Click.setDevice(viewModel.deviceList.get(i));
            glViewList.get(i).glViewFloat2Click.getTextureView().setDevice(viewModel.deviceList.get(i));
            glViewList.get(i).glViewFloat2Click.getTextureView().setIsLivePage(true);
            glViewList.get(i).glViewFloat2Click.getTextureView().setRelay(true);
            glViewList.get(i).setVisibility(View.VISIBLE);
            // On four-device pages each texture view is also switched into four-view mode.
            if (viewModel.getDeviceCount() == 4) {
                glViewList.get(i).glViewFloat2Click.getTextureView().setRelay4View(true);
            }
            // Each device starts with a visible loader whose text depends on whether it is already
            // connected.
            showPlayLoadingView(viewModel.deviceList.get(i).getUid());

        }
    }


    /**
     * Sets monitor sizes from the real display, ignoring any reported preview size. With
     * isScreenCost monitor1 becomes a square of the display width in portrait or of its height in
     * landscape.
     */
    public void updateMonitorSize(boolean isScreenCost) {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        ViewGroup.LayoutParams monitor1Params = binding.monitor1.getLayoutParams();
        if (isScreenCost) {
            if (isPortrait()) {
                monitor1Params.width = dpMetrics.widthPixels;
                monitor1Params.height = dpMetrics.widthPixels;
            } else {
                monitor1Params.width = dpMetrics.heightPixels;
                monitor1Params.height = dpMetrics.heightPixels;
            }
            binding.monitor1.setLayoutParams(monitor1Params);
        } else {
            if (isPortrait()) {
                // Monitor1 is first in the list, so its width is halved before the heights are
                // read from it; every slot therefore comes out at the same size, 540x303 on a
                // display 1080 px wide.
                for (int i = 0; i < glViewList.size(); i++) {
                    ViewGroup.LayoutParams params = glViewList.get(i).getLayoutParams();
                    params.width = dpMetrics.widthPixels / 2;
                    params.height = (int) ((monitor1Params.width / 16f) * 9);
                    glViewList.get(i).setLayoutParams(params);
                }
            } else {
                // In landscape only monitor1 changes: full display height at 16:9, so a height of
                // 1080 gives a width of 1920.
                monitor1Params.height = dpMetrics.heightPixels;
                monitor1Params.width = (int) (monitor1Params.height * 16f / 9f);
                binding.monitor1.setLayoutParams(monitor1Params);
            }
        }
    }
}
