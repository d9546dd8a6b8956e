package cn.sylato.player.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.UserManager;
import cn.sylato.network.GlobalNoNetworkManager;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.UbiaUtil;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    private static final int MSG_DELAY_PIR_FREQ_ZERO = 20;

    protected String mDevUID;
    protected Device device;
    protected DeviceInfo mDevice = null;
    public Dialog wrongViewAccPwdDialog;

    /**
     * 校准视图
     */
    Disposable mGetCalibrationStatusTimer;
    /**
     * The hash suffix makes log tags unique to each fragment instance when several are alive.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    //频闪、pir提示
    protected Dialog pIRtipDialog;
    long popupWindowTime;
    /**
     * 当为手机布局且 使用pad底部状态栏是，需要监听屏幕尺寸变化
     */
    private boolean phoneUseCtrlBarPad;
    private boolean onFirstFrameCalled = false;

    /**
     * 实时视频调试信息。
     */
    private final Handler liveDebugInfoHandler;
    private final Runnable liveDebugInfoUpdateRunnable;

    /**
     * 横屏预览界面尺寸，以及pad下的预览界面高度
     */
    private int lastLandscapePreviewWidth, lastLandscapePreviewHeight, padPreviewHeight;

    Handler commandTimeOutHandler;

    public void showPIRTipDialog(boolean isFlicker) {
        LogUtils.dTag(TAG, "showPIRtipDialog()");
        // A tip already on screen is not shown again, so dialogs never stack.
        if (pIRtipDialog != null && pIRtipDialog.isShowing())
            return;

        String content = getString(R.string.comm_freq_pir_info_tip);
        if (isFlicker)
            content = getString(R.string.comm_freq_pir_warn_tip);

        // The popup time is stored in whole seconds and sent with every report made from this
        // dialog.
        popupWindowTime = System.currentTimeMillis() / 1000;
        // The lambda needs an effectively final copy because content is reassigned above.
        String finalContent = content;
        pIRtipDialog = DialogUtil.getInstance().showCommTipDialog(getContext(),
                content,
                getString(R.string.comm_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFlicker && device != null) {
                            int ret;
                            // The PIR off command depends on uboxProNewFunction. When it is 0 the
                            // older setPir call is used, otherwise the front PIR toggle is turned
                            // off.
                            if (device.deviceInfo.uboxProNewFunction == 0)
                                ret = device.advancedSettings.setPir(mDevUID, 0, getContext());
                            else
                                ret = device.advancedSettings.setFrontPirToggle(0);
                            if (ret >= 0) {
                                Message msg = new Message();
                                msg.obj = finalContent;
                                msg.what = MSG_DELAY_PIR_FREQ_ZERO;
                                msg.arg1 = ret;
                                // The result is handled two seconds later through
                                // commandTimeOutHandler. It carries the tip text in obj and the
                                // command return value in arg1. A negative return is reported at
                                // once with the message code formatted as hex, 0x14.
                                commandTimeOutHandler.sendMessageDelayed(msg, 2000);
                            } else {
                                String code = String.format("0x%02x", MSG_DELAY_PIR_FREQ_ZERO);
                                ReportUtils.updateLog("is_freq_pir", finalContent, null, code, ret, null, mDevUID, mDevice.battery, popupWindowTime, mDevice.pir_freq_types);
                            }
                        } else {
                            ReportUtils.updateLog("is_freq_pir", finalContent, null, null, null, null, mDevUID, mDevice.battery, popupWindowTime, mDevice.pir_freq_types);
                        }
                    }
                });
    }

    public void showPlayLoadingView() {
        LogUtils.dTag(TAG, "showPlayLoadingView() binding.reconnectBtn.getVisibility()=" + binding.reconnectBtn.getVisibility());
        if (viewModel.reconnectBtnVisibility.getValue() == View.GONE) {
            viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
            if (device != null && !device.isConnectSuccess()) {
                LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Connecting the device】");
                binding.playLoadingView.setText(R.string.player_loading_connecting_the_deivce);
            } else {
                LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Requesting the video】");
                binding.playLoadingView.setText(R.string.comm_refresh_loading);
            }
        }
        updateLiveDebugInfoView();
    }

    public void showWrongViewAccPwdDialog() {
        LogUtils.dTag(TAG, "showWrongViewAccPwdDialog()");
        final Activity activity = this.getActivity();
        if (activity != null) {

            String msg = getString(R.string.player_live_password_incorrect);
            String sureText = getString(R.string.comm_ok);

            if (!UserManager.getInstance().getUser().isLogin()) {
                msg = getString(R.string.play_not_logged_in_disconnect_hotspot_login_reconnect);
                sureText = getString(R.string.comm_got_it);
            } else {
                DeviceDB db = new DeviceDB(activity);
                long dbid = db.getDBIDbyUID(mDevUID);
                // A database id of 0 means the UID has no stored row, so the message switches to
                // the not-in-list text.
                if (dbid == 0) {
                    msg = getString(R.string.play_device_not_in_list_reset_or_share);
                    sureText = getString(R.string.comm_got_it);
                }
            }

            wrongViewAccPwdDialog = DialogUtil.getInstance().showCommTipDialog(activity, msg, sureText, view -> {
                // The field is cleared before the activity finishes and the app exits, so no stale
                // dialog reference is kept.
                wrongViewAccPwdDialog = null;
                RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                activity.finish();
                AppUtils.exitApp();
            });

            GlobalNoNetworkManager manager = GlobalNoNetworkManager.getInstance();
            if (manager != null)
                manager.registerWrongViewAccPwdDialog(wrongViewAccPwdDialog);
        }
    }

    public void startAfCalibration() {
        // A calibration already on screen is not restarted, so a second command 6 and a second
        // polling timer are never started.
        if (isAfCalibrationShowing())
            return;

        int command = 6;
        device.advancedSettings.setPtzLinkCalibration(command);
        showCalibration(true, command);
        startGetCalibrationStatusTimer();
        // The auto-sleep timer is paused while calibration runs so the session is not put to sleep
        // mid-calibration.
        AutoSleepTimerManager.getInstance().pauseTimer("startAfCalibration()");
    }

    public void startGetCalibrationStatusTimer() {
        LogUtils.dTag(TAG, "startGetCalibrationStatusTimer()");
        Observable.T(1000L, TimeUnit.MILLISECONDS)
                .o0(Schedulers.b()).Y(AndroidSchedulers.mainThread())
                .a(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is kept so stopGetCalibrationStatusTimer can end the
                        // polling.
                        mGetCalibrationStatusTimer = disposable;
                        long systemClock = System.currentTimeMillis();
                    }

                    @Override
                    public void onNext(Object o) {
                        Long value = (Long) o;
                        LogUtils.dTag(getTag(LiveSingleFragment.this), "onNext value =" + value);
                        // The interval emits 0, 1, 2 and so on, once a second. Ticks below 240
                        // re-send calibration command 0 to the device. At tick 240, about four
                        // minutes in, polling stops and the calibration view is shown with state
                        // 8.
                        if (value >= 240) {
                            stopGetCalibrationStatusTimer();
                            showCalibration(true, 8);
                        } else {
                            device.advancedSettings.setPtzLinkCalibration(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        long systemClockComplete = System.currentTimeMillis();
                    }
                });
    }

    public void startRecordUI() {
        binding.recordingView.setVisibility(View.VISIBLE);
        binding.layoutLandLiveSingle.landRightBarView.qualityLandImg.setEnabled(false);
        binding.layoutLandLiveSingle.landRightBarView.qualityLandImg.setBackgroundResource(getQualityLandscapeDrawable(true));
        View qualityButton = getQualityButton();
        if (qualityButton != null) {
            qualityButton.setEnabled(false);
            qualityButton.setBackgroundResource(isUsingCtrlBarPad() ? getQualityLandscapeDrawable(true) : getQualityPortraitDrawable(true));
        }
        View switchCameraButton = getSwitchCameraButton();
        if (switchCameraButton != null) {
            switchCameraButton.setEnabled(false);
            // The switch-camera buttons stay visible but dimmed to 0.3 alpha while recording.
            // stopRecordUI restores them to 1.0.
            switchCameraButton.setAlpha(0.3f);
        }
        View landSwitchCameraButton = binding.layoutLandLiveSingle.landRightBarView.btnSwitchCamera;
        if (landSwitchCameraButton != null) {
            landSwitchCameraButton.setEnabled(false);
            binding.layoutLandLiveSingle.landRightBarView.btnSwitchCamera.setAlpha(0.3f);
        }
        getRecordButton().setBackgroundResource(isUsingCtrlBarPad() ? R.drawable.video_btn_record_landscape_selected : R.drawable.video_btn_record_selected);
        binding.layoutLandLiveSingle.landRightBarView.recLandImg.setBackgroundResource(R.drawable.video_btn_record_landscape_selected);
    }

    public void stopGetCalibrationStatusTimer() {
        LogUtils.dTag(TAG, "stopGetCalibrationStatusTimer()");
        if (mGetCalibrationStatusTimer != null) {
            // Disposing ends the interval, so no further calibration commands are sent.
            mGetCalibrationStatusTimer.dispose();
        }
    }

    public void stopRecordUI() {
        binding.recordingView.setVisibility(View.GONE);
        // The recording timer text is reset to zero so the next recording starts from 0.
        binding.recordingView.updateTime(AVIOCTRLDEFs.secToTime(0));

        binding.layoutLandLiveSingle.landRightBarView.qualityLandImg.setEnabled(true);
        binding.layoutLandLiveSingle.landRightBarView.qualityLandImg.setBackgroundResource(getQualityLandscapeDrawable(false));
        View qualityButton = getQualityButton();
        if (qualityButton != null) {
            qualityButton.setEnabled(true);
            qualityButton.setBackgroundResource(isUsingCtrlBarPad() ? getQualityLandscapeDrawable(false) : getQualityPortraitDrawable(false));
        }
        View switchCameraButton = getSwitchCameraButton();
        if (switchCameraButton != null) {
            switchCameraButton.setEnabled(true);
            switchCameraButton.setAlpha(1.0f);
        }
        View landSwitchCamerButton = binding.layoutLandLiveSingle.landRightBarView.btnSwitchCamera;
        if (landSwitchCamerButton != null) {
            landSwitchCamerButton.setEnabled(true);
            binding.layoutLandLiveSingle.landRightBarView.btnSwitchCamera.setAlpha(1.0f);
        }
        getRecordButton().setBackgroundResource(isUsingCtrlBarPad() ? R.drawable.video_btn_record_landscape : R.drawable.video_btn_record);
        binding.layoutLandLiveSingle.landRightBarView.recLandImg.setBackgroundResource(R.drawable.video_btn_record_landscape);
    }

    public void tfCardStatus() {
        // When TfCardIn is 0 the SD status is requested and then TfCardIn is read again, because
        // the request may have updated it.
        if (device.deviceInfo.TfCardIn == 0) {
            device.advancedSettings.getSdStatus();
        }
        int in = device.deviceInfo.TfCardIn;
        // Full or needs-format prompts appear for state 0, or for state 2 only when owner is 1.
        if (in == 0 || (in == 2 && device.deviceInfo.owner == 1)) {
            if (device.deviceInfo.sd_is_full == 1) {
                showCardFullDialog();
            } else if (device.deviceInfo.need_format == 1) {
                showIgnoreFormatDialog();
            }
        }
        if (device.deviceInfo.TfCardIn == 3) {
            LogUtils.dTag(TAG, "tfCardStatus no_format=1");
            // State 3 marks no_format = 1 for every user, but only the owner gets the format
            // dialog.
            device.deviceInfo.no_format = 1;
            if (device.deviceInfo.owner == 1)
                showFormatSdDialog();
        }
    }

    public void toggleFullScreen() {
        //最好判断：视频连接成功，才能全屏
        if (null != device && device.isConnectSuccess() && device.isOnFirstFrame()) {
            // Besides the device reporting its first frame, this fragment must have received
            // onFirstFrame itself before rotation is allowed.
            if (onFirstFrameCalled) {
                if (isPortrait()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    public void updateBottomCtrlBar(boolean usePad, int maxHeight) {
        this.phoneUseCtrlBarPad = usePad;

        Configuration configuration = getResources().getConfiguration();
        // The control bar is rebuilt only when the pad-bar layout actually changed and a device is
        // bound.
        boolean phoneUsePadChanged = updateCtrlBarPadLayout(configuration);
        if (phoneUsePadChanged && device != null) {
            initCtrlBar("updateBottomCtrlBar");
        }
        binding.svRlMonitor.setMaxHeight(maxHeight);
    }

    public void updateDeviceStatusBarViewData() {
        DeviceInfo deviceInfo = device.deviceInfo;
        // The chained assignments copy the view model values into deviceInfo and keep local copies
        // for the frequency-PIR check below.
        int battery = deviceInfo.battery = viewModel.battery;
        boolean isCharging = deviceInfo.battery_flag = viewModel.isCharging;
        deviceInfo.onlineNum = viewModel.onlineNum;
        deviceInfo.tempture = viewModel.tempture;
        //长电设备不判断频闪
        if (deviceInfo.long_power != 1 && !isCharging && deviceInfo.workMode == 0) {
            checkFreqPir(battery);
        }
    }

    /**
     * 手机横屏下预览尺寸变化时刷新全屏布局，其他情况清空记录的尺寸
     */
    public void updateLandscapePreviewSize(int width, int height) {
        if (!isPortrait() && !UbiaUtil.isPadLayout() && device != null && !DeviceUtil.isVRDevice(device.deviceInfo)) {
            // Only landscape-shaped, non-empty sizes count. The full-screen layout is redone only
            // when the size actually changed, so repeated equal reports do nothing.
            if (width > 0 && height > 0 && width >= height) {
                if (width != this.lastLandscapePreviewWidth || height != this.lastLandscapePreviewHeight) {
                    this.lastLandscapePreviewWidth = width;
                    this.lastLandscapePreviewHeight = height;
                    fullScreenUI("previewSizeChanged");
                }
            }
            return;
        }
        // Outside phone landscape the remembered size is cleared, so the next entry into landscape
        // always triggers one fullScreenUI refresh.
        this.lastLandscapePreviewHeight = 0;
        this.lastLandscapePreviewWidth = 0;
    }

    public void updateLiveDebugInfoView() {
        // 实时播放视频调试信息
        liveDebugInfoHandler.removeCallbacks(liveDebugInfoUpdateRunnable);
        liveDebugInfoHandler.post(liveDebugInfoUpdateRunnable);
    }

    public void updateMonitorSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = binding.monitor1.getLayoutParams();
        ViewGroup.LayoutParams parentLayoutParams = binding.flMonitor1.getLayoutParams();
        // The parent is reset to wrap content on every call, and only the landscape branch sets a
        // fixed height. This stops a landscape height from lingering after a switch back to
        // portrait or pad.
        parentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean isVRDevice = DeviceUtil.isVRDevice(device == null ? null : device.deviceInfo);
        binding.monitor1.setIsVRDevice(isVRDevice);

        if (UbiaUtil.isPadLayout()) {
            applyPadPreviewLayout();

            float ratio = isVRDevice ? 1f : 16f / 9;
            int widthInPad = getPadPreviewWidth();
            params.width = widthInPad;
            // Pad preview width sets the height first, for example 1600 wide gives 1600/(16/9) =
            // 900 high. If that exceeds the pad height limit, for example 800, the height is
            // capped and the width is recomputed from it as 800*16/9 = 1422, keeping the ratio. VR
            // devices use ratio 1, so the preview is square.
            params.height = (int) (params.width / ratio);

            int maxHeight = getPadPreviewHeight();
            if (maxHeight > 0 && params.height > maxHeight) {
                params.height = maxHeight;
                params.width = (int) (params.height * ratio);
            }
        } else if (isVRDevice) {
            // VR previews are square. In landscape the side is the smaller of the screen height
            // and the app width so the square fits both ways.
            int width = isPortrait() ? dm.widthPixels : Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getAppScreenWidth());
            params.width = width;
            params.height = width;
        } else if (isPortrait()) {
            params.width = dm.widthPixels;
            // Portrait uses the full display width at 16:9, for example 1080 wide gives 607 high.
            params.height = (int) (params.width / 16.0f * 9);
        } else {
            // 先按高度计算
            int maxHeight = getLandscapeMonitorHeight();
            int maxWidth = getLandscapeMonitorWidth();

            // 宽度不一定够，所以需要取较小值
            params.width = Math.min(maxWidth, maxHeight * 16 / 9);
            params.height = params.width * 9 / 16;
            parentLayoutParams.height = maxHeight;
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }

        binding.monitor1.setLayoutParams(params);
        binding.deviceStatusBarView.updateVideoLayout();
        binding.layoutLandLiveSingle.landLeftBarView.updateVideoLayout();
        binding.layoutLandLiveSingle.landRightBarView.updateVideoLayout();
    }
}
