package cn.sylato.player.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventOnBufferEnd;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventOnLanSearchCB;
import cn.sylato.mv.data.busevent.PlayerEventShowAFCalibration;
import cn.sylato.mv.data.busevent.PlayerEventUpdataDeviceStatusBarViewData;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.manager.PlayerFailedRequestManager;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.IconToast;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Live view for a single device. Frame, first-frame, buffer and LAN-search events arrive over
 * RxBus on the main thread.
 */
public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel>
        extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel>
        implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    protected int cardState;
    protected Device device;
    protected boolean isApMode;
    protected String mDevUID;
    protected LivePlayerManager livePlayerManager;
    protected DeviceInfo mDevice = null;
    Dialog mAutoSleepDialog;
    private boolean onFirstFrameCalled = false;
    protected Handler uiHandler;
    private String pendingFlowAlertMessage;
    private Dialog flowAlertDialog;
    private final Runnable previewPromptCheck;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
        initPlayerManager();
        showHidePetGuardCommLoadingDialog(true);
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        // The shared connect manager points at this page's player only while it is resumed;
        // onDestroyView clears it again.
        if(null != livePlayerManager){
            DeviceConnectManager.getInstance().setLivePlayerManager(livePlayerManager);
        }
        schedulePreviewPromptCheck();
        updateLiveDebugInfoView();
        if (device != null && (device.deviceInfo.sd_is_full == 1 && device.deviceInfo.owner == 1)) {
            showCardFullDialog();
        }
        // AP mode is locked to portrait; otherwise full-screen UI is set up only on the first
        // resume.
        if (UbiaUtil.isAPMode(getContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (viewModel.isFirstResume) {
                fullScreenUI("onResume");
            }
        }
        // When returning from a permission prompt, callbacks and the monitor are not set up again;
        // the flag is reset below for the next resume.
        if (!viewModel.isShowPermission) {
            initCallback();
            showPlayLoadingView();
            setupMonitor();
            // A pending auto-sleep dialog is dismissed when control is live, and the loading view
            // is reset.
            if (!viewModel.isSettingBack && device != null && device.deviceInfo.isLiveControl == 1) {
                if (mAutoSleepDialog != null && mAutoSleepDialog.isShowing()) {
                    mAutoSleepDialog.dismiss();
                    hideAllLoadingView();
                    showPlayLoadingView();
                }
            }
        }

        if (viewModel.device != null && DeviceUtil.isAOVInCar(viewModel.device.deviceInfo)) {
            createCheckWifi();
            checkT33AOVBle();
        }

        viewModel.isShowPermission = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        // A pending preview prompt must not fire while the page is hidden.
        uiHandler.removeCallbacks(previewPromptCheck);
        super.onPause();

        lastsnap();
    }

    @Override
    public void onDestroyView() {
        DeviceConnectManager.getInstance().clearLivePlayerManager(livePlayerManager);
        // The dismiss listener is detached first so that dismissing here does not run its callback
        // after the view is gone.
        pendingFlowAlertMessage = null;
        if (flowAlertDialog != null) {
            flowAlertDialog.setOnDismissListener(null);
            flowAlertDialog.dismiss();
            flowAlertDialog = null;
        }
        clearLiveGuide();
        uiHandler.removeCallbacks(previewPromptCheck);
        super.onDestroyView();
    }

    /**
     * Marks the stream as live. The timestamp is in whole seconds and is cast to int. The offline
     * timer is cancelled here, so the connection is no longer treated as timing out.
     */
    public void onFirstFrame() {
        LogUtils.dTag(TAG, "onFirstFrame()");
        onFirstFrameCalled = true;
        viewModel.mFirstFrameTimestamp = (int) (System.currentTimeMillis() / 1000);
        device.setIsOnFirstFrame(true);
        if (isUsingCtrlBarPad()) {
            showCtrlBarPadLayout();
        } else {
            binding.ctrlBarTop.setVisibility(View.VISIBLE);
        }
        viewModel.cancelOfflineTimer("LiveSingleFragment#onFirstFrame()");
        if (binding.deviceStatusBarView.getVisibility() == View.GONE) {
            LogUtils.dTag(TAG, "onFirstFrame() deviceStatusBarView.setVisibility(VISIBLE)");
            binding.deviceStatusBarView.setVisibility(View.VISIBLE);
        }
        boolean calibration = SharedPreferencesMaganger.getCalibration(getContext(), mDevUID);
        LogUtils.d(TAG, "isCalibration=" + calibration);
        //owner who has not calibrated the PTZ yet: show the calibration tip first
        if (device.deviceInfo.owner == 1 && !calibration
                && !SharedPreferencesMaganger.hasCompletedAutomaticPtzCalibration(requireContext(), mDevUID)
                && DeviceUtil.isSupportCalibration(device.deviceInfo)) {
            showCalibrationTipDialog();
            return;
        }
        showGuideDialog();
        // The flag is cleared before the server delete is sent, so the delete is attempted once
        // per device even if it fails.
        if (SharedPreferencesMaganger.getNewDeviceDeleteAllPresetToServer(getContext(), mDevUID)) {
            SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getContext(), mDevUID, false);
            PlayerUtils.deleteAllPresetToServer(mDevUID, device.deviceInfo);
        }
        // Queued failed requests are retried only outside AP mode, since AP mode has no route to
        // the server.
        if (!isApMode) {
            PlayerFailedRequestManager.getInstance(UbiaApplication.context).checkAndRetryRequest();
        }
        tfCardStatus();
        scheduleWeakSignalDialog();
    }

    /**
     * Runs for each frame-info report, so it bails out while the page is not active and lets
     * cardState changes through only when they differ from the last one seen.
     */
    public void onFrameInfoCallback(int cardState) {
        if (!viewModel.isOnActive) {
            return;
        }
        if ((binding.playLoadingView.getVisibility() == View.VISIBLE
                || binding.reconnectBtn.getVisibility() == View.VISIBLE)
                && device.isConnectSuccess()) {
            LogDecoderUtils.dTag(TAG,
                    "onFrameInfoCallback() PlayerEventOnBufferEnd() ? onFirstFrameCalled=" + onFirstFrameCalled);
            // The buffer-end event is posted only after onFirstFrame has run, so a loading or
            // reconnect view is never cleared before any picture has been decoded.
            if (onFirstFrameCalled) {
                RxBus.getDefault().post(new PlayerEventOnBufferEnd());
            }
        }
        LogDecoderUtils.dTag(TAG, "onFrameInfoCallback() recordStatus=" + cardState);
        // Bit 0x40 is checked before bit 0x80 and wins when both are set; it marks the card as
        // unformatted and prompts the owner unless TfCardIn is already 2.
        if ((cardState & 0x40) != 0) {
            LogUtils.dTag(TAG, "onFrameInfoCallback no_format=1");
            DeviceInfo deviceInfo = device.deviceInfo;
            deviceInfo.no_format = 1;
            if (deviceInfo.owner == 1 && deviceInfo.TfCardIn != 2) {
                showFormatSdDialog();
            }
        } else if ((cardState & 0x80) != 0) {
            DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo.owner == 1) {
                if (deviceInfo.TfCardIn != 2) {
                    deviceInfo.TfCardIn = 2;
                }
                if (deviceInfo.sd_is_full == 1) {
                    showCardFullDialog();
                } else if (deviceInfo.need_format == 1) {
                    showIgnoreFormatDialog();
                }
            }
        }
        // A zero state is ignored entirely and is never stored, so it neither triggers a toast nor
        // resets the remembered state.
        if (cardState != 0) {
            DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo.card_status == 1) {
                // Toasts fire only on a change of state. For example, going from 3 to -1 reports
                // the card as removed, while the first non-zero state after 0 stays silent unless
                // it is -2.
                int lastCardState = this.cardState;
                if (lastCardState != cardState) {
                    // The -2 toast is shown even when no earlier state was stored.
                    if (cardState == -2) {
                        ToastUtils.showLong(R.string.cloud_tf_card_mounted_fail);
                    } else if (lastCardState != 0) {
                        if (cardState == -1) {
                            boolean is4GDevice = deviceInfo.is4GDevice;
                            ReportUtils.reportTFCardException(device, "3", is4GDevice ? "4g" : "wifi",
                                    device.advancedSettings.firmwareVersion,
                                    String.valueOf(deviceInfo.modelNum),
                                    is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                                    is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                                    String.valueOf(deviceInfo.hardware_pkg));
                            ToastUtils.showLong(R.string.cloud_tf_card_out);
                        } else {
                            ToastUtils.showLong(R.string.cloud_tf_card_mounted_success);
                        }
                    }
                }
                // The new state is remembered only when card_status is 1; otherwise every later
                // report compares against the stale value.
                this.cardState = cardState;
            }
        }
    }

    @Override
    public void onGLViewClick(boolean moved, boolean scaled, int x, int y, int left, int top, int width, int height) {
        if (device != null && device.isConnectSuccess()) {
            // A tap triggers autofocus only after the first frame and when it was not a drag.
            if ((device == null || device.isOnFirstFrame()) && !moved) {
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo.focus == 1 && deviceInfo.vrexttype != 4) {
                    autoFocus();
                }
            }
        }
    }

    @Override
    public void onGLViewDoubleClick(GLView view) {
    }

    /**
     * Handles a LAN-search hit in AP mode. The global device list is replaced by this single
     * device before the player starts.
     */
    public void onLanSearchCb(String mDevUID) {
        DeviceManagerment.DeviceList.clear();
        device = new DeviceDB(getContext()).getLocalDevice(mDevUID);
        //AP mode: build a temporary device unless it is a known AOV car device
        if (device == null || !DeviceUtil.isAOVInCar(device.deviceInfo)) {
            device = new Device(mDevUID, getContext());
            DeviceInfo deviceInfo = device.deviceInfo;
            deviceInfo.installmode = 1;
            deviceInfo.hardware_pkg = 19;
            deviceInfo.nickName = UbiaUtil.apName;
            deviceInfo.gnss = 0;
            deviceInfo.owner = 1;
            deviceInfo.viewPassword = viewModel.defaultPwdA;
            deviceInfo.isExpire = false;
            LogUtils.dTag(TAG, "onLanSearchCb() use defaultPwdA");
        }
        // The AP vrexttype is applied to both the stored device and the temporary one.
        device.deviceInfo.vrexttype = UbiaUtil.getAPModeVrexttype();
        LogUtils.dTag(TAG, "onLanSearchCb() AP vrexttype=" + device.deviceInfo.vrexttype);
        mDevice = device.deviceInfo;
        this.mDevUID = mDevUID;
        DeviceManagerment.DeviceList.add(device);
        LogUtils.dTag(TAG, "onLanSearchCb():uid=" + mDevUID + ",deviceType = " + device.deviceInfo.deviceType);
        viewModel.initData(mDevUID);
        viewModel.uc.DeviceListCallbackInterfaceLiveData.postValue(mDevUID);
        // Super-HD AP devices are switched to stream index 2 before the index is copied into the
        // device info and the stream button.
        if (device != null && DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo)) {
            viewModel.streamindex = 2;
        }
        if (device != null && mDevice != null) {
            mDevice.setStreamIndex(viewModel.streamindex);
        }
        viewModel.streamTypeBtn.set(viewModel.streamindex);
        // The player manager must exist before the AV player is initialised and the client is
        // started. Video starts only after startClient.
        initPlayerManager();
        livePlayerManager.initAvPlayerIfAPModeInLivePage();
        device.startClient(true, true);
        LogUtils.dTag(TAG, "onLanSearchCb() startVideo() viewModel.streamTypeBtn.get()=" + viewModel.streamTypeBtn.get());
        livePlayerManager.startVideo(viewModel.streamTypeBtn.get(), "LiveSingleFragment#onLanSearchCb()");
        // Searching stops once a device has been taken, so no further search callbacks replace it.
        UBICAPIs.p4p_client_stoplansearch();
    }

    public void onLiveGuideDismiss() {
    }

    public void recheckBluetoothPermission() {
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //更新信号、存储强弱
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventUpdataDeviceStatusBarViewData.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(playerEventUpdataDeviceStatusBarViewData -> {
                    updateDeviceStatusBarViewData();
                    scheduleWeakSignalDialog();
                }));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(ioCtrlEvent -> {
                    LiveSingleFragment.this.IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowAFCalibration.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(playerEventShowAFCalibration -> {
                    // Events that arrive while the page is inactive are dropped rather than
                    // queued.
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.startAfCalibration();
                }));
        //LAN_SEARCH 回调
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnLanSearchCB.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(playerEventOnLanSearchCB -> {
                    LiveSingleFragment.this.onLanSearchCb(playerEventOnLanSearchCB.getDid());
                }));
        //首次收到视频帧
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnFirstFrame.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(playerEventOnFirstFrame -> {
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.onFirstFrame();
                }));
        //缓冲块结束
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnBufferEnd.class)
                .Y(AndroidSchedulers.mainThread())
                .j0(playerEventOnBufferEnd -> {
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.onBufferEnd();
                }));
    }

    public void requestPermissionAudio() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.n("android.permission.RECORD_AUDIO").j0(granted -> {
            if (!granted) {
                showPermissionTip(getString(R.string.comm_permission_tip_audio));
            }
        });
    }

    @SuppressLint("CheckResult")
    public void requestPermissionWriteStorage() {
        viewModel.isShowPermission = true;
        RxPermissions rxPermissions = new RxPermissions(this);
        // Above API 29 no storage prompt is shown, yet isShowPermission stays true until the next
        // resume.
        if (Build.VERSION.SDK_INT > 29) {
            return;
        } else {
            rxPermissions.n("android.permission.WRITE_EXTERNAL_STORAGE").j0(granted -> {
                if (!granted) {
                    showPermissionTip(getString(R.string.comm_permission_tip_write));
                }
            });
        }
    }

    protected int mSnap8MPPicTime;

    /**
     * Skips the snapshot when a known device is not connected or has no frame yet. A null device
     * passes these checks.
     */
    public void savePhoto() {
        LogUtils.dTag(TAG, "savePhoto()");
        if (null != device && !device.isConnectSuccess()) {
            return;
        }

        if (null != device && !device.isOnFirstFrame()) {
            return;
        }

        //T40: no snapshot from the rear camera in private mode
        if (device != null && DeviceUtil.isT40Car(device.deviceInfo)
                && Boolean.FALSE.equals(viewModel.isCameraFront.get()) && device.deviceInfo.private_mode == 1) {
            return;
        }

        if (device != null && device.deviceInfo != null && DeviceUtil.isHunter(device.deviceInfo)) {
            //8MP picture on stream 1 is taken by the device itself
            if (device.deviceInfo.imageSize == 13 && device.deviceInfo.getStreamIndex() == 1) {
                mSnap8MPPicTime = (int) (System.currentTimeMillis() / 1000);
                showHide8MPPicLoadingDialog(true);
                int ret = device.advancedSettings.get8MPPicFileInfo(mSnap8MPPicTime);
                LogUtils.dTag(TAG, "8MP snap savePhoto() send IOTYPE_USER_IPCAM_SNAP_PIC_REQ ret=" + ret);
                if (ret < 0) {
                    showHide8MPPicLoadingDialog(false);
                }
                return;
            }
        }
        // The bitmap is captured and written on a background scheduler and the toast is shown on
        // the main thread. Failures and false results are dropped without feedback.
        if (PermissionUtil.hasSystemPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            viewModel.isShowPermission = false;
            Observable.fromCallable(() -> {
                Bitmap snapshot = getSnapshot1();
                String screenShotName = FileUtils.getScreenShotName(device, mDevUID);
                LogUtils.dTag(TAG, "savePhoto bitmap=" + snapshot + ",fileName=" + screenShotName);
                return BitmapUtil.saveImageNew(getActivity(), "UBoxPro", screenShotName, snapshot);
            }).o0(Schedulers.b())
                    .Y(AndroidSchedulers.mainThread())
                    .k0(success -> {
                        if (success) {
                            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok));
                        }
                    }, error -> {
                    });
        } else {
            requestPermissionWriteStorage();
        }

    }

}
