package cn.sylato.player.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.IconToast;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    String birdImg;

    protected boolean isApMode;

    protected LivePlayerManager livePlayerManager;
    protected WindowManager.LayoutParams lp;

    public Dialog wrongViewAccPwdDialog;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    protected DeviceInfo mDevice = null;//设备信息
    protected Device device;
    protected String mDevUID;
    protected Handler uiHandler;
    protected boolean isRelay = false; //设备是否是中继模式
    private boolean afCalibrationShowing;
    private boolean padSidePanelShowing;
    private Dialog weakSignalNoticeDialog;
    private boolean onFirstFrameCalled = false;
    private final Handler liveDebugInfoHandler;
    private final Runnable liveDebugInfoUpdateRunnable;

    @Override
    public void initData() {
        afCalibrationShowing = false;

        viewModel.setActivity(getActivity());//初始化

        binding.svRlMonitor.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Reacts only to a real change in the preview size, in landscape on phone layouts, for
            // non-VR devices. Plain relayouts with unchanged bounds are ignored, so this cannot
            // loop on its own layout pass.
            if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
                && !isPortrait()
                && !UbiaUtil.isPadLayout()
                && device != null
                && !DeviceUtil.isVRDevice(device.deviceInfo)) {
                // Deferred to the next frame, so the fragment, binding or device may be gone by
                // then. Orientation is checked again because it may have flipped in between.
                v.post(() -> {
                    if (!isAdded() || binding == null || device == null) {
                        return;

                    }

                    if (!isPortrait() && !UbiaUtil.isPadLayout()) {
                        fullScreenUI("previewSizeChanged");
                    }
                });
            }
        });

        binding.layoutLandLiveSingle.landRightBarView.setViewModel(viewModel, this);
        binding.layoutLandLiveSingle.landLeftBarView.setViewModel(viewModel, this);
        binding.layoutLandLiveSingle.landLeftBarAndRightBarView.setViewModel(viewModel, this);
        binding.ctrlBarTop.setViewModel(viewModel, this);
        // The pad control bar is shown only after the first frame and while the folded bottom
        // content is hidden. The condition is re-evaluated on each check rather than captured
        // once.
        binding.ctrlBarPadLayout.setShowCondition(() -> onFirstFrameCalled && !isFoldBottomContentShowing());
        binding.ctrlBarPadLayout.setViewModel(viewModel);
        binding.directionAndScaleViewPad.setOnPtzButtonClickListener(view -> {
            if (getActivity() instanceof LiveActivity) {
                ((LiveActivity) getActivity()).performPadPtzButtonClick(view.getId());
            }

        });
        setCtrlBarAttached(binding.directionAndScaleViewPad, false);
        updateCtrlBarPadLayout(getResources().getConfiguration());
        binding.playLoadingView.setViewModel(viewModel, this);


        // In AP mode no device is loaded from the view model. The net mode is set before the LAN
        // search starts, and device, mDevice and the control bars stay unset here.
        if (isApMode) {
            LogUtils.dTag(TAG, "call UBICAPIs.p4p_client_startlansearch()");
            UBICAPIs.p4p_mgmt_setnetmode(1);
            UBICAPIs.p4p_client_startlansearch(0xFF, 100, 1000);
        } else {
            viewModel.initData(mDevUID);
            viewModel.isRelay = isRelay;
            // Takes the device from the view model after initData(mDevUID); it may be null when
            // the UID is unknown.
            device = viewModel.device;
            LogUtils.dTag(TAG, "livefragment initData(" + device + ")");
            if (device != null) {
                mDevice = device.deviceInfo;
            }
            // The condition is true when the activity is null even if device is null, and the
            // block then dereferences device.deviceInfo. The else branch is only reached with a
            // non-null activity.
            if (device != null && mDevice != null || getActivity() == null) {
                // The ICCID warning applies only to non-imported devices that either have no eSIM
                // EID or have ourSim equal to 1.
                if (!device.deviceInfo.isImport && (StringUtils.isEmpty(device.deviceInfo.esim_eid) || device.deviceInfo.ourSim == 1)) {
                    viewModel.showIccidInvalid();
                }
                //当前设备流量预警
                if (device.deviceInfo.flowAlert == 1 && device.deviceInfo.status > 0) {
                    showFlowAlertDialog(getString(R.string.play_your_4g_data_plan_is_about_to_expire));
                }
                setupMonitor();
                initCtrlBar("initData()");
                binding.layoutLandLiveSingle.landDirectionAndScaleView.setData(device);
                binding.layoutLandLiveSingle.joystickViewLand.setDevice(device);
            } else {
                getActivity().finish();
            }
        }

    }

    public boolean isAfCalibrationShowing() {
        return afCalibrationShowing;
    }

    public boolean isPadSidePanelShowing() {
        // The side panel flag counts only on pad layouts. On phones it reads false whatever the
        // stored value.
        return UbiaUtil.isPadLayout() && padSidePanelShowing;
    }

    public boolean isShowingWrongViewAccPwdDialog() {
        return wrongViewAccPwdDialog != null && wrongViewAccPwdDialog.isShowing();
    }

    public boolean isUsingCtrlBarPad() {
        // The pad control bar is in use exactly when its view is attached to a parent.
        return binding.ctrlBarPadLayout.getParent() != null;
    }

    public void lastsnap() {
        LogUtils.dTag(TAG, "lastsnap()");
        if (device != null) {
            // A snapshot is only taken after the first video frame has arrived, so the saved image
            // is a rendered frame and not a blank surface.
            if (!device.isOnFirstFrame()) {
                LogUtils.dTag(TAG, "lastSnap() 设备未连接或未收到第一帧数据，跳过截图");
                return;
            }

            // Encoding and the database write run on a background scheduler, and the completion
            // callback runs on the main thread. When the bitmap is null, neither onComplete nor
            // onError is emitted, so no refresh event is posted.
            Observable.create((ObservableOnSubscribe<Void>) emitter -> {
                Bitmap bt = getSnapshot1();

                if (bt != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bt.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // Target size in KB. It defaults to 200. When the full-quality JPEG is over 1
                    // MB, the target becomes half its size, e.g. 3072 KB gives ksize 1536.
                    int ksize = 200;
                    if (outputStream.toByteArray().length > 1024 * 1024) {
                        ksize = outputStream.toByteArray().length / 1024 / 2;

                    }
                    int quality = 100;
                    // Recompresses from quality 100 in steps of 10 until the JPEG fits under ksize
                    // KB. Each pass resets the stream, so only the last encoding is kept. The
                    // quality drop happens after the compress, so the first pass repeats quality
                    // 100.
                    while (outputStream.toByteArray().length > ksize * 1024) {
                        outputStream.reset();
                        bt.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        quality = quality - 10;
                    }
                    byte[] pictureBuffer = outputStream.toByteArray();
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    DeviceDB deviceDB = new DeviceDB(UbiaApplication.getInstance().getApplicationContext());
                    deviceDB.addSnapshot(mDevUID, pictureBuffer);

                    emitter.onComplete();
                } else {
                    LogUtils.dTag(LiveSingleFragment.getTag(LiveSingleFragment.this), "获取截图失败，bitmap为null");
                }

            }).o0(Schedulers.b()).Y(AndroidSchedulers.mainThread()).a(new Observer<Void>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Void param) {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e.getMessage());

                }

                @Override
                public void onComplete() {
                    // Tells listeners that a new snapshot is stored for mDevUID so the live view
                    // list can reload it.
                    RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                }
            });
        }


    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.dTag(TAG, "onAttach()");
    }

    public void onBackPressed() {
        if (viewModel != null) {
            viewModel.isBackPressed = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (device != null) {
            //横竖屏切换时，关闭监控视频的智能引导
            clearLiveGuide();

            // Control bars are rebuilt only when the pad layout actually changed. A recording in
            // progress has its recording UI restored on the new bars.
            if (updateCtrlBarPadLayout(newConfig)) {
                initCtrlBar("onConfigurationChanged()");
                if (livePlayerManager != null && livePlayerManager.isVideoRecording()) {
                    startRecordUI();
                }
            }
            fullScreenUI("onConfigurationChanged");

            //横竖屏切换时，检查是否需要展示首次进入/切换横竖屏的智能引导
            binding.getRoot().post(this::showGuideDialog);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        // The debug listener and the pending debug runnable are cleared first, so no debug update
        // reaches the fragment while it is being torn down.
        if (livePlayerManager != null) {
            livePlayerManager.setLiveDebugInfoListener(null);
        }
        liveDebugInfoHandler.removeCallbacks(liveDebugInfoUpdateRunnable);
        super.onDestroy();
        deInitCallback();
        stopGetCalibrationStatusTimer();
        if (uiHandler != null) {
            // A null token removes every pending callback and message on uiHandler.
            uiHandler.removeCallbacksAndMessages(null);
        }
        showHidePetGuardCommLoadingDialog(false);
        showHide8MPPicLoadingDialog(false);
        showPetGuardOfflineReasonDialog(false);
        if (weakSignalNoticeDialog != null) {
            weakSignalNoticeDialog.dismiss();
            weakSignalNoticeDialog = null;
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getArguments();
        // Assumes the fragment was created with arguments. A missing bundle throws here.
        mDevUID = bundle.getString("device_uid");
        birdImg = bundle.getString("bird_img");
        isRelay = bundle.getBoolean("isRelayCamera");
        isApMode = UbiaUtil.isAPMode(getContext());
        LogUtils.dTag(TAG, "mDevUID:" + mDevUID);


        lp = getActivity().getWindow().getAttributes();
        // A value of -1 hands window brightness back to the system setting, undoing any override
        // left on the activity window.
        lp.screenBrightness = -1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        LogUtils.dTag(TAG, "initViewObservable() viewModel=" + viewModel);
        LogUtils.dTag(TAG, "initViewObservable() this=" + this);
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwner=" + getViewLifecycleOwner());
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwnerLiveData=" + getViewLifecycleOwnerLiveData());
        // Posted before the observers are registered.
        RxBus.getDefault().post(new PlayerEventObservableSubLiveData());
        //过期小屏幕
        viewModel.uc.showExpireExpireCover.observe(getViewLifecycleOwner(), o -> showExpireExpireCover());
        //开始录制
        viewModel.uc.startRecordLiveData.observe(getViewLifecycleOwner(), data -> startRecordUI());
        //结束录制
        viewModel.uc.stopRecordLiveData.observe(getViewLifecycleOwner(), data -> stopRecordUI());
        viewModel.uc.showMaxLimitDialogLiveData.observe(getViewLifecycleOwner(), data -> showMaxLimitDialog());
        viewModel.uc.showPetLowPowerDialogLiveData.observe(getViewLifecycleOwner(), data -> showPetLowPowerDialog());
        viewModel.uc.showWrongViewAccPwdDialogLiveData.observe(getViewLifecycleOwner(), data -> showWrongViewAccPwdDialog());
        viewModel.uc.showAutoSleepDialog.observe(getViewLifecycleOwner(), data -> showAutoSleepDialog());
        viewModel.uc.showClaimLifeSuccessDialog.observe(getViewLifecycleOwner(), data -> showClaimLifeTimeSuccessDialog());
        viewModel.uc.showIccidInvalidDialog.observe(getViewLifecycleOwner(), this::showIccidInvalidDialogDialog);
        viewModel.uc.showIccidInvalidDialogContactUs.observe(getViewLifecycleOwner(), this::showIccidInvalidDialogDialogContactUs);
        viewModel.uc.showFlowExpireDialog.observe(getViewLifecycleOwner(), this::show4GNoFlow);
        viewModel.uc.showFlowAlertDialog.observe(getViewLifecycleOwner(), this::showFlowAlertDialog);
        viewModel.uc.showT32AovFlowExpireDialog.observe(getViewLifecycleOwner(), data -> showT33Aov4GNoFlow());
        //显示等待加载view
        viewModel.uc.showPlayLoadingViewLiveData.observe(getViewLifecycleOwner(), data -> showPlayLoadingView());
        viewModel.uc.hideAllLoadingViewLiveData.observe(getViewLifecycleOwner(), data -> hideAllLoadingView());
        viewModel.uc.toastVideoRecordFailLiveData.observe(getViewLifecycleOwner(), data -> IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_fail, ResourceUtil.getStr(R.string.comm_live_save_record_fail)));
        viewModel.uc.toastVideoRecordSuccessLiveData.observe(getViewLifecycleOwner(), data -> IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.comm_live_save_record_success)));
        //Live登入监听
        viewModel.uc.LoginCallbackToUiLiveData.observe(getViewLifecycleOwner(), data -> DeviceLoginCallbackToUiInterface(data.getDid(), data.getFunction()));
        viewModel.uc.showOfflineReasonLiveData.observe(getViewLifecycleOwner(), reason -> showOfflineReason0Dialog(reason));
        viewModel.uc.requestPermissionAudioLiveData.observe(getViewLifecycleOwner(), o -> requestPermissionAudio());
        viewModel.uc.requestPermissionWriteStorageLiveData.observe(getViewLifecycleOwner(), o -> requestPermissionWriteStorage());
        viewModel.uc.savePhotoClickLiveData.observe(getViewLifecycleOwner(), o -> savePhoto());
        viewModel.uc.qualityClickLiveData.observe(getViewLifecycleOwner(), o -> showSelectQualityDialog());
        viewModel.uc.fullBtnClickLiveData.observe(getViewLifecycleOwner(), o -> toggleFullScreen());
        viewModel.uc.showSdMountingDialog.observe(getViewLifecycleOwner(), o -> showSdMountingDialog());
        viewModel.uc.showClaimLifeTimeDialogData.observe(getViewLifecycleOwner(), o -> showClaimLifeTimeDialog());

        // Observed with the fragment as owner, not the view owner, so this observer outlives the
        // view. A visible reconnect button pauses the auto-sleep timer and shows the offline
        // reason dialog.
        viewModel.reconnectBtnVisibility.observe(this, s -> {
            if (s == View.VISIBLE) {
                AutoSleepTimerManager.getInstance().pauseTimer("reconnectBtnVisibility");
                showPetGuardOfflineReasonDialog(true);
            }
        });

        viewModel.showSwitchWifiTipData.observe(this, this::showSwitchWifi);
    }

}
