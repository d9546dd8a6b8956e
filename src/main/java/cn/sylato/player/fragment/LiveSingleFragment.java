/*
 * Drives the live-view screen for one camera. It connects the device's stream to a player view
 * through LivePlayerManager, decodes device IO-control replies and frame-info callbacks into UI
 * state, and shows a prioritised queue of prompts: the data-plan flow alert, the first-use guide
 * overlay, the weak-signal notice, SD card dialogs, PIR flicker tips and autofocus calibration
 * progress. Most device replies arrive as RxBus events on the main thread, go to
 * IOCtrlResultCallback, and are forwarded to uiHandler, which decodes them in handleCommonMessage.
 * Layout depends on orientation, pad versus phone, and whether the pad control bar is attached.
 * Methods such as isUsingCtrlBarPad, fullScreenUI and updateMonitorSize must run again after any
 * of these change.
 */
package cn.sylato.player.fragment;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.ViewDataBinding;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.valvatec.lib.GuideViewFragment;
import com.sylato.util.Snap8MPPicTransfer;
import com.sylato.vr.GLView;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.view.IconToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.valvatec.lib.GuideViewBundle;
import com.sylato.util.bean.UBIA_IO_SnapPicResp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import android.content.Intent;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.sylato.IOTC.Packet;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mvvm.bus.RxBus;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.blankj.utilcode.util.SPUtils;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_Send_Low_Battery_Resp;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import cn.sylato.device.ble.BleManager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.widget.CommToastUtil;
import com.cysatec.deviceHandle.DeviceHandleManagerment;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface_Manager;
import com.cysatec.widget.FloatingAimPlayerView;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sylato.util.bean.ParsedFrameInfoCBFrameInfo;
import com.sylato.util.bean.ParsedFrameInfoCBSeiInfo;
import android.util.Log;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import cn.sylato.UbiaApplication;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mv.data.busevent.PlayerEventPresetSetResp;
import cn.sylato.mv.data.busevent.PlayerEventSetZoomFactor;
import cn.sylato.mv.data.busevent.PlayerEventWatchStatus;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.blankj.utilcode.util.ToastUtils;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetResp;
import com.sylato.util.bean.UBIA_IO_SetPtzPresetResp;
import android.content.Context;
import androidx.annotation.NonNull;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.player.BR;
import cn.sylato.player.util.AutoSleepTimerManager;
import com.cysatec.database.DeviceDB;
import com.sylato.p4p.UBICAPIs;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventOnBufferEnd;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventOnLanSearchCB;
import cn.sylato.mv.data.busevent.PlayerEventShowAFCalibration;
import cn.sylato.mv.data.busevent.PlayerEventUpdataDeviceStatusBarViewData;
import cn.sylato.player.manager.PlayerFailedRequestManager;
import cn.sylato.util.PermissionUtil;
import com.cysatec.manager.DeviceManagerment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import android.media.AudioManager;
import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.mv.data.busevent.PlayerEventShowCalibration;
import cn.sylato.player.bean.OfflineReason;
import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import cn.sylato.manager.UserManager;
import cn.sylato.network.GlobalNoNetworkManager;
import com.blankj.utilcode.util.AppUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import java.util.concurrent.TimeUnit;

/**
 * The V and VM type parameters are never used: the superclass arguments fix the binding to
 * PlayerFragmentLiveSingleBinding and the view model to LiveSingleFragmentViewModel, so `binding`
 * and `viewModel` always have those types. The class is a GL click listener (tap focus) and a P4P
 * frame-info callback (stream index, battery, signal, GPS).
 */
public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    /**
     * The simple class name plus the identity hash in hex, so log lines from two live fragments of
     * the same class can be told apart. Other classes read it through getLogTag.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public static final int CHECK_ICCID = 224;
    /**
     * Message code that DeviceLoginCallbackToUiInterface sends as a literal 225 when noAuth4G is
     * 1. handleCommonMessage answers it with a dialog that refreshes the device list and finishes
     * the activity.
     */
    protected static final int CHECK_SIM = 225;

    /**
     * Code of a uiHandler message whose arg1 selects the toast: 0, 1 and 2 map to three different
     * strings, and any other value shows nothing.
     */
    protected static final int OPEN_LOCK_RESULT = 215;


    /**
     * Created in initPlayerManager, either at view creation or after the LAN search finds an
     * AP-mode device. Until then it is null, and every user in this class checks for that before
     * use.
     */
    protected LivePlayerManager livePlayerManager;
    protected DeviceInfo mDevice = null;//设备信息
    /**
     * Last non-zero record status seen while card_status is 1. onFrameInfoCallback compares each
     * new status with it, so TF-card toasts appear only when the status changes, not on every
     * frame.
     */
    protected int cardState;
    /**
     * Seconds since the epoch at the moment an 8MP snapshot is requested. The same value goes to
     * the device request, to begin8MPPicDownload and into the temp file name, which links the
     * download to the request.
     */
    protected int mSnap8MPPicTime;
    protected String mDevUID;
    protected boolean isInitAudio;
    ///////////////////////逻辑数据 ：//////////////////////////////
    protected Device device;
    /**
     * True when the phone is on the camera's own hotspot. It is set from UbiaUtil.isAPMode in
     * initParam and toggled by checkT33AOVBle. When true, initData starts a LAN search instead of
     * loading the device from the view model.
     */
    protected boolean isApMode;
    protected boolean isRelay = false; //设备是否是中继模式
    protected PtzFragment ptzFragment;

    /**
     * Decoded stream size reported by the player's debug listener. While either value is 0 or
     * less, the debug overlay shows "unknown".
     */
    protected int debugVideoWidth;
    protected int debugVideoHeight;

    /**
     * Set once by onFirstFrame and never cleared here. It gates the guide, the weak-signal notice,
     * the pad control bar's show condition, toggleFullScreen, and buffer-end events posted from
     * frame info.
     */
    private boolean onFirstFrameCalled = false;
    // 延迟重新检查预览提示的任务
    private final Runnable previewPromptCheck = () -> dispatchPreviewPrompt();
    /*
     * SoliomSnap 极速抓拍
     * */
    private Snap8MPPicTransfer snap8MPPicTransfer;


    /**
     * Rebuilt on every initCtrlBar call, so the control bars always get a manager bound to the
     * current device.
     */
    private CtrlBarDataManager mCtrlBarDataManager;

    /**
     * These flags keep a touch gesture from driving brightness and volume at once: whichever
     * starts first blocks the other until onGLViewActionUp clears both.
     */
    protected boolean isSettingBri;
    protected boolean isSettingVol;
    public Dialog wrongViewAccPwdDialog;
    Dialog mIgnoreFormatDialog;
    Dialog mFormatSdDialog;
    /**
     * Window attributes reused by setBrightness. initParam first sets screenBrightness to -1,
     * which on Android means no per-window override.
     */
    protected WindowManager.LayoutParams lp;
    /**
     * Receives only delayed MSG_DELAY_PIR_FREQ_ZERO messages posted 2 s after a PIR command. The
     * PIR reply in IOCtrlResultCallback removes them, so a message reaches this handler only when
     * no reply arrived in time.
     */
    Handler commandTimeOutHandler;
    private Dialog isEnableDialog;
    private Dialog isSetApModeDialog;

    private Dialog flowAlertDialog;
    /**
     * Set when the enable-Wi-Fi dialog opens. The next checkT33AOVBle call then only clears it and
     * returns, which skips one Bluetooth check.
     */
    private boolean isCheckWifi;
    private boolean isShowingUpGradeDialog;
    //////UI  handler
    protected Handler uiHandler;
    /**
     * Shares handleCommonMessage with uiHandler. Only the SD-status re-poll (message 1, re-sent
     * every 2 s while the card reports status 1) is posted to it, so that polling can run
     * separately from UI messages.
     */
    protected Handler sdStatusHandler;
    Dialog claimLifeDialog;
    Dialog mCardFullDialog;
    Dialog mAutoSleepDialog;

    /**
     * Seconds timestamp of the last PIR tip dialog. It is attached to every is_freq_pir log report
     * so a report can be matched to the prompt that caused it.
     */
    long popupWindowTime;
    /**
     * Installed as the global touch callback by initCallback and removed in deInitCallback. It
     * turns pinch and vertical swipes on the GL view into zoom, brightness and volume changes.
     */
    protected LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallBack = new LiveViewTouchMoveCallBackInterface() {

        @Override
        public void onGLViewScale(boolean isZoomIn) {
            LogUtils.dTag(TAG, "OnScale() isZoomIn=" + isZoomIn);
            // A pinch step moves the zoom seekbar by a fixed 1.0 either way, starting from its
            // current value. For example, progress 1.5 zoomed in becomes 2.5.
            float progress = 0;
            if (isZoomIn) {
                progress = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + 1f;
            } else {
                progress = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() - 1f;
            }
            LogUtils.dTag(TAG, "OnScale() isZoomIn=" + isZoomIn + " getProgressFloat=" + binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + " progress=" + progress);
            // Every zoom seekbar gets the same value (landscape, pad, and the PTZ fragment's two
            // views when they exist), so all of them show one zoom level whichever is visible.
            binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.setProgress(progress);
            binding.directionAndScaleViewPad.scaleSeekBar.setProgress(progress);
            if (null != ptzFragment) {
                if (null != ptzFragment.ptzRightScaleView) {
                    ptzFragment.ptzRightScaleView.scaleSeekBar.setProgress(progress);
                    ptzFragment.ptzHorizontalScaleViewNoPtz.scaleSeekBar.setProgress(progress);
                }
            }

        }

        @Override
        public void onGLViewScale(float zoom) {
            LogUtils.dTag(TAG, "OnScale() zoomFactor=" + zoom);
            // Seekbar progress is the zoom factor minus one, so a zoom of 1.0 is progress 0 and a
            // 2.5x zoom is progress 1.5. onGLViewScaleStop adds the 1 back.
            float progress = zoom - 1f;
            binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.setProgress(progress);
            binding.directionAndScaleViewPad.scaleSeekBar.setProgress(progress);
            if (null != ptzFragment) {
                if (null != ptzFragment.ptzRightScaleView) {
                    ptzFragment.ptzRightScaleView.scaleSeekBar.setProgress(progress);
                    ptzFragment.ptzHorizontalScaleViewNoPtz.scaleSeekBar.setProgress(progress);
                }
            }
        }

        @Override
        public void onGLViewActionUp() {
            LogUtils.dTag("touchesMoved", "停止");
            // Touch is over, so the next gesture may pick brightness or volume again.
            isSettingBri = false;
            isSettingVol = false;
        }

        @Override
        public void onGLViewScaleStop() {
            LogUtils.dTag(TAG, "OnScaleStop() ");
            // Converts seekbar progress back to a zoom factor and sends it as tenths. For example,
            // progress 1.5 gives 2.5, and setLensZoom gets 25. Case 8483 in handleCommonMessage
            // divides by 10 in the other direction.
            float value = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + 1f;
            if (device.deviceInfo.focus == 1) {
                device.advancedSettings.setLensZoom((int) (value * (float) 10));
            } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
                device.advancedSettings.setLensZoom((int) (value * (float) 10));
            }
        }

        @Override
        public void onShowBrightness() {
            // Brightness is ignored while a volume gesture is active. When shown, the bar hides
            // after 3 s and hides the volume bar at once, so only one slider is on screen.
            if (!isSettingVol) {
                isSettingBri = true;
                if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() != View.VISIBLE) {
                    binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.VISIBLE);
                    binding.layoutBriSeekbar.briSeekbar.setMax(100);

                    binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                    uiHandler.removeMessages(SEEKBAR_HIDE);
                    uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3 * 1000);
                }
            }
        }

        @Override
        public void onSetBrightness(float progress) {
            // setBrightness changes the window only while the brightness bar is visible, so
            // onShowBrightness must have run first.
            if (!isSettingVol) {
                isSettingBri = true;
                setBrightness(progress, false);
            }
        }

        @Override
        public void onSetVolume(int progress) {
            // Ignored while a brightness gesture is active. setVolume changes the stream volume
            // only while the volume bar is visible.
            if (!isSettingBri) {
                isSettingVol = true;
                setVolume(progress, false);
            }
        }

        @Override
        public void onShowVolume() {
            // Mirror of onShowBrightness: shows the volume bar, hides the brightness bar and
            // schedules SEEKBAR_HIDE 3 s later.
            if (!isSettingBri) {
                isSettingVol = true;
                if (binding.layoutVolSeekbar.volSeekbarLl.getVisibility() != View.VISIBLE) {
                    binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.VISIBLE);
                    binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.GONE);
                    uiHandler.removeMessages(SEEKBAR_HIDE);
                    uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3 * 1000);
                }
            }
        }
    };

    /**
     * Tags passed to fullScreenUI as callFrom. Only the onConfigurationChanged tag changes
     * behaviour: it also resets the landscape PTZ and monitor toggles. The others only label the
     * log line.
     */
    protected static final String FULL_SCREEN_UI_CALL_FROM_onResume = "onResume";
    protected static final String FULL_SCREEN_UI_CALL_FROM_onConfigurationChanged = "onConfigurationChanged";
    protected static final String FULL_SCREEN_UI_CALL_FROM_previewSizeChanged = "previewSizeChanged";
    protected static final String FULL_SCREEN_UI_CALL_FROM_DeviceLogin = "DeviceLogin";
    /**
     * What uiHandler does with this code is hide both the brightness and the volume seekbar. Each
     * adjustment removes and re-posts it, so the bars stay up until 3 s after the last change.
     */
    protected static final int SEEKBAR_HIDE = 202;

    /**
     * Set only through setPadPreviewSize. When the pad side panel is showing, the pad control bar
     * is not used and the preview is centred vertically.
     */
    private boolean padSidePanelShowing;
    /**
     * Visible state of the pad PTZ panel, forced to false outside pad layouts by
     * setPadPtzControlVisible.
     */
    private boolean padPtzControlVisible;
    /**
     * 当为手机布局且 使用pad底部状态栏是，需要监听屏幕尺寸变化
     */
    private boolean phoneUseCtrlBarPad;
    /**
     * True while the autofocus calibration progress is shown. It blocks the guide and keeps the
     * focus reticle visible.
     */
    private boolean afCalibrationShowing;
    private int sdStatusRetry;
    private Dialog mCalibrationTipDialog;
    private Dialog mPetGuardOfflineDialog;
    private Dialog mPetGuardCommLoadingDialog;

    /**
     * Pad preview bounds given by the host through setPadPreviewSize. 0 means unknown, so
     * getPadPreviewWidth falls back to the screen width.
     */
    private int padPreviewWidth = 0;
    private int padPreviewHeight = 0;
    /**
     * 横屏预览界面尺寸，以及pad下的预览界面高度
     */
    private int lastLandscapePreviewWidth;
    /**
     * Last landscape size that caused a fullScreenUI refresh. updateLandscapePreviewSize compares
     * against it to skip repeats, and resets it to 0 outside phone landscape.
     */
    private int lastLandscapePreviewHeight;
    /**
     * The guide overlay while it is shown, otherwise null. Together with liveGuidePreDraw it tells
     * whether a guide is pending or visible.
     */
    private GuideViewFragment liveGuide;
    //////引导蒙层
    private OneShotPreDrawListener liveGuidePreDraw;
    /**
     * 实时视频调试信息。
     */
    private final Handler liveDebugInfoHandler = new Handler(Looper.getMainLooper());
    /**
     * Posting through the main-looper handler keeps the debug overlay update on the UI thread,
     * whichever thread reports a new size. Removing the callback first merges bursts of updates
     * into one redraw.
     */
    private final Runnable liveDebugInfoUpdateRunnable = () -> updateLiveDebugInfoViewOnMainThread();
    /**
     * Hides the focus reticle that autoFocus shows, but leaves it up during AF calibration and
     * does nothing once the view is gone.
     */
    private final Runnable hideAutoFocusReticle = () -> {
        if (binding != null && !isAfCalibrationShowing()) {
            getFocusMonitor().setFocusReticleVisible(false);
        }
    };

    /**
     * 校准视图
     */
    Disposable mGetCalibrationStatusTimer;
    //频闪、pir提示
    protected Dialog pIRtipDialog;

    String birdImg;
    //////////数据////////
    private String pendingFlowAlertMessage;

    /**
     * The three handlers use the one-argument Handler constructor, so they bind to the looper of
     * the thread that creates the fragment. In practice that is the main thread, which is why
     * their callbacks can touch views.
     */
    public LiveSingleFragment() {
        commandTimeOutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only MSG_DELAY_PIR_FREQ_ZERO is logged; it reads mDevice, so mDevice must be set
                // before this message is posted.
                if (msg.what == MSG_DELAY_PIR_FREQ_ZERO) {
                    String name = (String) msg.obj;
                    int value = msg.arg1;
                    ReportUtils.updateLog("is_freq_pir"
                            , name
                            , true
                            , String.format("0x%02x", MSG_DELAY_PIR_FREQ_ZERO)
                            , value
                            , -1
                            , mDevUID
                            , mDevice.battery
                            , popupWindowTime
                            , mDevice.pir_freq_types);
                }
                return false;
            }
        });
        // UI messages, including device replies forwarded from IOCtrlResultCallback. A false
        // return from handleCommonMessage lets the Handler fall back to its own handleMessage.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleCommonMessage(msg);
            }
        });
        // Second entry into the same dispatcher. removeCallbacksAndMessages in onDestroy clears
        // only uiHandler, so re-polls queued here are not cancelled there.
        sdStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleCommonMessage(msg);
            }
        });
    }


    /**
     * Shows the weak-signal notice at most once per install, the first time every condition holds
     * at once. It is posted again on every status-bar update, so a check blocked by a dialog or
     * guide is retried on the next update.
     */
    private final Runnable weakSignalDialogCheck = new Runnable() {
        @Override
        public void run() {
            LogUtils.dTag(TAG, "weakSignalNoticeCheck run()");
            if (!isAdded() || !isResumed()) {
                return;
            }
            if (getView() == null) {
                return;
            }
            if (!isOnFirstFrameCalled(LiveSingleFragment.this)) {
                return;
            }
            if (!UbiaAppUtils.isSoliomPlus()) {
                return;
            }
            if (SharedPreferencesMaganger.isWeakSignalNoticeShown(getContext())) {
                // 已提示过，无需再提示
                return;
            }

            // Screen conditions are collected first and signal conditions separately. Both must
            // hold before the dialog is shown and the shown flag is saved, so a blocked check does
            // not use up the one-time notice.
            boolean weakSignalNoticeVisible = true;
            if (!isVisible()) {
                weakSignalNoticeVisible = false;
            }
            if (weakSignalNoticeVisible && isPreviewDialogShowingFor(LiveSingleFragment.this)) {
                weakSignalNoticeVisible = false;
            }
            if (weakSignalNoticeVisible && !getView().hasWindowFocus()) {
                weakSignalNoticeVisible = false;
            }
            if (weakSignalNoticeVisible && (getLiveGuidePreDraw(LiveSingleFragment.this) != null || getLiveGuide(LiveSingleFragment.this) != null)) {
                // 引导页显示中，暂不提示信号弱
                weakSignalNoticeVisible = false;
            }

            // The signal is only trusted after the device has reported one, so the level stays -1
            // when no signal report has come in.
            boolean isWeakSignal = device != null && device.deviceHandleInfo.hasReceivedDeviceWifiOr4GSignal();
            int signalLevel = -1;
            if (isWeakSignal) {
                signalLevel = device.getDeviceWifiOr4GSignal();
            }
            // Weak means level 0 or 1 on a stream that has its first frame, while the phone is not
            // on the camera hotspot. For example, level 1 counts as weak, while level 2 or the
            // default -1 does not.
            if (isWeakSignal && device.isOnFirstFrame() && !UbiaUtil.isAPMode(getContext()) && signalLevel >= 0 && signalLevel <= 1) {
                isWeakSignal = true;
            } else {
                isWeakSignal = false;
            }
            // The flag is saved only together with the dialog, so it is set only when the user
            // actually saw the notice.
            if (weakSignalNoticeVisible && isWeakSignal) {
                setWeakSignalNoticeDialogFor(LiveSingleFragment.this, DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.play_offline_reason_weak_signal), getString(R.string.comm_ok), null));
                SharedPreferencesMaganger.setWeakSignalNoticeShown(getContext(), true);
            }
        }
    };
    /**
     * Also listed in isShowingPreviewDialog, so while this notice is up it blocks the guide and
     * the flow alert. onDestroy dismisses it.
     */
    private Dialog weakSignalNoticeDialog;

    /**
     * Adds one guide step for each entry of the two control bars. On pad the left and right pad
     * layouts are used, on phone the top and bottom bars. Each key list must be in the same order
     * as the bar's children.
     */
    private void addCtrlBarGuideSteps(GuideViewFragment.Builder builder, boolean isPad) {
        addCtrlBarGuideSteps(builder, getFirstCtrlBarRoot(),
                isPad ? binding.ctrlBarLeftPadLayout.guideViewList : binding.ctrlBarTop.guideViewList, isPad, true);
        addCtrlBarGuideSteps(builder, getSecondCtrlBarRoot(),
                isPad ? binding.ctrlBarRightPadLayout.guideViewList : binding.ctrlBarBottom.guideViewList, isPad, false);
    }

    /**
     * Child i of barRoot must belong to guideKeys.get(i). Keys without guide text are skipped. On
     * phone, only the first two items align their hint to the left.
     */
    private void addCtrlBarGuideSteps(GuideViewFragment.Builder builder, ViewGroup barRoot, ArrayList<String> guideKeys,
            boolean isPad, boolean isFirstBar) {
        for (int i = 0; i < guideKeys.size(); i++) {
            String guideText = CtrlBarDataManager.getCtrlBarGuideText(guideKeys.get(i));
            if (!StringUtils.isEmpty(guideText)) {
                // each bar item wraps its icon view as the first child
                View target = ((ViewGroup) barRoot.getChildAt(i)).getChildAt(0);
                // For example, on phone the items at index 0 and 1 get a left-aligned hint and
                // index 2 onward a right-aligned one. On pad the whole first bar aligns left and
                // the second bar aligns right.
                boolean alignLeft;
                if (isPad) {
                    alignLeft = isFirstBar;
                } else {
                    alignLeft = i <= 1;
                }
                if (isPad) {
                    addPadGuideStep(builder, target, guideText, alignLeft);
                } else {
                    // The skip button goes to anchor 5 when the target sits in the lower half of
                    // the window and to anchor 6 otherwise, so it does not cover the highlighted
                    // item.
                    int anchorType = isGuideTargetInLowerHalf(target) ? 5 : 6;
                    addPortraitGuideStep(builder, target, guideText, alignLeft,
                            isFirstBar ? R.dimen.dp_40 : R.dimen.dp_44, R.dimen.dp_9, anchorType);
                }
            }
        }
    }

    /**
     * Static accessors that read or set private state of a given instance. weakSignalDialogCheck,
     * the auto-sleep and calibration observers and other callers reach that state through them.
     */
    public static String getLogTag(LiveSingleFragment fragment) {
        return fragment.TAG;
    }

    public static GuideViewFragment getLiveGuide(LiveSingleFragment fragment) {
        return fragment.liveGuide;
    }

    public static boolean isOnFirstFrameCalled(LiveSingleFragment fragment) {
        return fragment.onFirstFrameCalled;
    }

    public static boolean isPreviewDialogShowingFor(LiveSingleFragment fragment) {
        return fragment.isShowingPreviewDialog();
    }

    public static void setWeakSignalNoticeDialogFor(LiveSingleFragment fragment, Dialog dialog) {
        fragment.weakSignalNoticeDialog = dialog;
    }

    public static void setLiveGuideFor(LiveSingleFragment fragment, GuideViewFragment guide) {
        fragment.liveGuide = guide;
    }

    public static void runFinishLiveGuide(LiveSingleFragment fragment) {
        fragment.finishLiveGuide();
    }

    /**
     * Targets that are null or not shown are skipped, so a hidden pad button gets no guide step.
     */
    private void addPadGuideStep(GuideViewFragment.Builder builder, View target, String text, boolean alignLeft) {
        if (target != null && target.isShown()) {
            boolean inLowerHalf = isGuideTargetInLowerHalf(target);
            // The hint direction is picked from the screen half and the alignment. For example, a
            // lower-half target aligned left gets 3, lower-right gets 2, upper-left gets 4, and
            // upper-right gets 1. createLiveGuideStep treats 3 and 2 as "hint above the target".
            int position = inLowerHalf ? (alignLeft ? 3 : 2) : (alignLeft ? 4 : 1);
            builder.addGuidViewBundle(createLiveGuideStep(target, text, position, R.dimen.dp_9, inLowerHalf ? 5 : 6)
                    .setHintViewTargetCenter(true).build());
        }
    }

    /**
     * Phone-layout steps always place the hint below the target (direction 4 or 1). The margin
     * dimension pads the hint on its aligned side only: left for a left-aligned hint, right
     * otherwise.
     */
    private void addPortraitGuideStep(GuideViewFragment.Builder builder, View target, String text, boolean alignLeft,
            int marginRes, int offsetRes, int anchorType) {
        int position = alignLeft ? 4 : 1;
        int margin = (int) getResources().getDimension(marginRes);
        // For example, with a 40dp margin a left-aligned hint gets a margin of (40dp, 0, 0, 0) and
        // a right-aligned hint gets (0, 0, 40dp, 0).
        builder.addGuidViewBundle(createLiveGuideStep(target, text, position, offsetRes, anchorType)
                .setHintViewMargin(alignLeft ? margin : 0, 0, alignLeft ? 0 : margin, 0).build());
    }

    /**
     * The brightness and volume bars are only targetable because showGuideDialog makes both
     * visible before these steps are built. On pad both hints use direction 4 and the target
     * centre; on phone they get different left margins.
     */
    private void addSeekbarGuideSteps(GuideViewFragment.Builder builder, boolean isPad) {
        LinearLayout briSeekbarLl = binding.layoutBriSeekbar.briSeekbarLl;
        LinearLayout volSeekbarLl = binding.layoutVolSeekbar.volSeekbarLl;
        String lightTips = getString(R.string.player_guide_live_light_tips);
        String volumeTips = getString(R.string.player_guide_live_vloum_tips);
        if (isPad) {
            builder.addGuidViewBundle(createLiveGuideStep(briSeekbarLl, lightTips, 4, R.dimen.dp_9, 6)
                    .setHintViewTargetCenter(true).build());
            builder.addGuidViewBundle(createLiveGuideStep(volSeekbarLl, volumeTips, 4, R.dimen.dp_9, 6)
                    .setHintViewTargetCenter(true).build());
            return;
        }
        addPortraitGuideStep(builder, briSeekbarLl, lightTips, true, R.dimen.dp_27, R.dimen.dp_8, 6);
        addPortraitGuideStep(builder, volSeekbarLl, volumeTips, true, R.dimen.dp_193, R.dimen.dp_8, 6);
    }

    public static OneShotPreDrawListener getLiveGuidePreDraw(LiveSingleFragment fragment) {
        return fragment.liveGuidePreDraw;
    }
    /**
     * Starts the segmented download of an 8MP picture once the device has answered the snapshot
     * request. A transfer that fails isValid is dropped and the loading dialog is closed. A valid
     * one stays in snap8MPPicTransfer, and accept8MPPicPacket fills it from the packets that
     * follow.
     */
    private boolean begin8MPPicDownload(int i, UBIA_IO_SnapPicResp snapPicResp) {
        snap8MPPicTransfer = new Snap8MPPicTransfer(snapPicResp);
          if (!snap8MPPicTransfer.isValid()) {
            LogUtils.eTag(TAG, "8MP snap begin8MPPicDownload() invalid transfer");
            snap8MPPicTransfer = null;
            showHide8MPPicLoadingDialog(false);
            return false;
        } else {
            device.advancedSettings.get8MPPicFileData(i, snap8MPPicTransfer.getSegmentCount(), 0, snapPicResp.filesize, 0, new byte[1200]);
            return true;
        }
    }


    /**
     * Every condition must hold before the guide can show. A pending flow alert always wins, and
     * the guide needs a resumed, visible fragment with a first frame, portrait or the pad bar with
     * the fold area closed, no saved state, and no upgrade dialog, calibration or preview dialog
     * on screen.
     */
    private boolean canShowLiveGuide() {

        //流量提示框待显示时不显示引导
        if (pendingFlowAlertMessage != null) {
            return false;
        }
        if (!isResumed())
            return false;
        if (!this.isVisible())
            return false;

        if (!onFirstFrameCalled || this.device == null || !this.device.isOnFirstFrame())
            return false;
        // The guide is blocked while the landscape layout is shown.
        if (binding.layoutLandLiveSingle.landLl.getVisibility() == View.VISIBLE)
            return false;
        if (isUsingCtrlBarPad()) {
            if (isFoldBottomContentShowing())
                return false;
        } else if (!isPortrait()) {
            return false;
        }
        if (getParentFragmentManager().isStateSaved())
            return false;
        if (this.isShowingUpGradeDialog)
            return false;
        if (isAfCalibrationShowing())
            return false;
        return !isShowingPreviewDialog();
    }

    /**
     * Cancels a guide still waiting for its pre-draw, or dismisses a visible one, and then runs
     * finishLiveGuide so the seekbars, the control bars and any pending flow alert recover. It
     * does nothing when neither is present.
     */
    private void clearLiveGuide() {
        if (this.liveGuidePreDraw != null || this.liveGuide != null) {
            if (this.liveGuidePreDraw != null) {
                this.liveGuidePreDraw.removeListener();
                this.liveGuidePreDraw = null;
            }
            if (this.liveGuide != null) {
                this.liveGuide.dismissAllowingStateLoss();
                this.liveGuide = null;
            }
            finishLiveGuide();
        }
    }


    /**
     * Empty text is ignored. On Android 13 and later the current primary clip is cleared before
     * the new one is set. Any failure is only printed, so a clipboard error never interrupts the
     * caller.
     */
    private void copyTextToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService("clipboard");
                ClipData newPlainText = null;
                // Clearing comes before setting so that, on these versions, the new text fully
                // replaces what was there before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    clipboardManager.clearPrimaryClip();
                }
                newPlainText = ClipData.newPlainText("Copied Text", text);
                clipboardManager.setPrimaryClip(newPlainText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only an expired device on a phone without active Wi-Fi reaches the dialog. The loading view
     * is hidden first so the dialog is not shown over a spinner.
     */
    private void createCheckWifi() {
        if (device != null) {
            if (device.deviceInfo.isExpire) {
                if (!new WifiAdmin(getContext()).isWiFiActive(getActivity())) {
                    viewModel.playLoadingViewVisibility.setValue(View.GONE);
                    showEnableWifiDialog();
                    return;
                }
            }
        }
    }

    private GuideViewBundle.Builder createLiveGuideStep(View view, String hintText, int direction, int spaceDimenRes, int skipBtnPosition) {
        // Directions 3 and 4 use a left-aligned layout, and 3 and 2 place the hint above the
        // target. For example, 3 is top-left, 2 top-right, 4 bottom-left, and 1 bottom-right. The
        // same spacing dimension pads all four sides of the highlighted area.
        boolean isLeft = false;
        if (direction == 3 || direction == 4)
            isLeft = true;

        // 根据提示方向选择上/下、左/右的提示布局
        int layoutId = direction == 3 || direction == 2 ? isLeft ? R.layout.guideview_top_left : R.layout.guideview_top_right : isLeft ? R.layout.guideview_bottom_left : R.layout.guideview_bottom_right;
        View hintView = View.inflate(getContext(), layoutId, null);
        int dimension = (int) getResources().getDimension(spaceDimenRes);
        return new GuideViewBundle.Builder().setTargetView(view).setOutlineType(2).setHintView(hintView, hintView.findViewById(R.id.textView), hintText).
                setDismissOnClicked(true).setTransparentSpace(dimension, dimension, dimension, dimension).setHintViewDirection(direction).setSkipBtnPosition(skipBtnPosition);
    }

    /**
     * Single place that decides which startup prompt to show. It does nothing while the fragment
     * or activity is not in a usable state. With no flow alert pending it tries the guide. If the
     * flow alert is blocked, it checks again every 300 ms. Otherwise it shows the alert exactly
     * once.
     */
    private void dispatchPreviewPrompt() {
        if (!isAdded() || !isResumed() || !isVisible() || getView() == null || getActivity() == null ||
                getActivity().isFinishing() || getActivity().isDestroyed() || getParentFragmentManager().isStateSaved()) {
            return;
        }
        if (pendingFlowAlertMessage == null) {
            showGuideDialog();
        } else if (liveGuidePreDraw != null || liveGuide != null || isShowingPreviewDialog() || isShowingUpGradeDialog || isAfCalibrationShowing()) {
            // While the guide or another prompt is on screen, the check is posted again 300 ms
            // later, so the flow alert appears soon after the blocker closes.
            uiHandler.postDelayed(previewPromptCheck, 300);
        } else {
            // The message is cleared before the dialog is shown, so a second check cannot show it
            // twice, and canShowLiveGuide stops treating it as pending.
            String pendingMessage = pendingFlowAlertMessage;
            pendingFlowAlertMessage = null;
            try {
                flowAlertDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, pendingMessage, getString(R.string.comm_cancel), getString(R.string.main_cloud_renew), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (device != null) {
                            ARouter.getInstance().build("/pay/main/data_plan").withString("uid", device.getUid()).withString("iccid", device.deviceInfo.iccid).withString("name", device.deviceInfo.nickName).withBoolean("isNoAdd", false).withInt("PAY_TYPE", 1).navigation();
                        }
                        getActivity().finish();
                    }
                });
                // When the alert closes, the check runs again. With nothing pending, that check
                // now shows the guide.
                flowAlertDialog.setOnDismissListener(dialogInterface -> {
                    flowAlertDialog = null;
                    schedulePreviewPromptCheck();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void finishLiveGuide() {
        // SEEKBAR_HIDE hides the brightness or volume seekbar. After the guide ends, a
        // visible seekbar is given 3 s before it hides, unless that message is already queued.
        if (!uiHandler.hasMessages(SEEKBAR_HIDE) && (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() == View.VISIBLE || binding.layoutVolSeekbar.volSeekbarLl.getVisibility() == View.VISIBLE)) {
            uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000L);
        }
        // Restores the control bars' normal state. pendingFlowAlertMessage is checked afterwards
        // because a flow alert queued during the guide was waiting for the guide to end.
        setCtrlBarsGuiding(false);
        onLiveGuideDismiss();
        if (pendingFlowAlertMessage != null) {
            schedulePreviewPromptCheck();
        }
    }


    /**
     * These selectors pick the pad or the phone variant from whether the pad bar is attached. They
     * stay correct only while updateCtrlBarPadLayout keeps exactly one of the two sets attached.
     */
    private ViewGroup getFirstCtrlBarRoot() {
        return isUsingCtrlBarPad() ? binding.ctrlBarLeftPadLayout.rootView : binding.ctrlBarTop.rootView;
    }

    /**
     * Uses the host window's video_root view when it exists, so landscape sizing follows the
     * container the activity gives, and otherwise the fragment's own scroll container.
     */
    private View getLandscapePreviewArea() {
        View videoRoot = binding.getRoot().getRootView().findViewById(R.id.video_root);
        return videoRoot != null ? videoRoot : binding.svRlMonitor;
    }

    private View getQualityButton() {
        return isUsingCtrlBarPad() ? binding.ctrlBarRightPadLayout.qualityBtn : binding.ctrlBarTop.qualityBtn;
    }

    /**
     * Maps the stream type shown on the button to the landscape quality icon: 255 auto, 1 HD, 2
     * super HD or 4K depending on isLiveQuality4K, and anything else (null counts as 0) the
     * standard icon. For example, type 2 with 4K while recording gives the disabled 4K landscape
     * drawable.
     */
    private int getQualityLandscapeDrawable(boolean disabled) {
        Integer streamType = viewModel.streamTypeBtn.get();
        int intValue = streamType == null ? 0 : streamType.intValue();
        return intValue == 255 ? disabled ? R.drawable.video_btn_rate_auto_land_disable : R.drawable.video_btn_rate_landspace_auto : intValue == 1 ? disabled ? R.drawable.video_btn_rate_hd_landscape_disable : R.drawable.video_btn_rate_landscape_selected : intValue == 2 ? Boolean.TRUE.equals(viewModel.isLiveQuality4K.get()) ? disabled ? R.drawable.video_btn_rate_4k_land_disable : R.drawable.video_btn_rate_landspace_4k : disabled ? R.drawable.video_btn_rate_superhd_land_disable : R.drawable.video_btn_landscape_superhd : disabled ? R.drawable.video_btn_rate_sd_landscape_disable : R.drawable.video_btn_rate_landscape;
    }

    /**
     * Same mapping as getQualityLandscapeDrawable, but with the portrait icons. startRecordUI and
     * stopRecordUI use it for the phone quality button.
     */
    private int getQualityPortraitDrawable(boolean disabled) {
        Integer streamType = viewModel.streamTypeBtn.get();
        int intValue = streamType == null ? 0 : streamType.intValue();
        return intValue == 255 ? disabled ? R.drawable.video_btn_rate_auto_disable : R.drawable.video_btn_rate_auto : intValue == 1 ? disabled ? R.drawable.player_ic_ctrl_bar_top_qulity_hd_disable : R.drawable.player_ic_ctrl_bar_top_qulity_hd : intValue == 2 ? Boolean.TRUE.equals(viewModel.isLiveQuality4K.get()) ? disabled ? R.drawable.video_btn_rate_4k_disable : R.drawable.video_btn_rate_4k : disabled ? R.drawable.video_btn_rate_superhd_disable : R.drawable.video_btn_rate_superhd : disabled ? R.drawable.video_btn_rate_disable : R.drawable.video_btn_rate;
    }

    private View getRecordButton() {
        return isUsingCtrlBarPad() ? binding.ctrlBarRightPadLayout.recBtn : binding.ctrlBarBottom.recBtn;
    }

    private ViewGroup getSecondCtrlBarRoot() {
        return isUsingCtrlBarPad() ? binding.ctrlBarRightPadLayout.rootView : binding.ctrlBarBottom.rootView;
    }

    private View getSwitchCameraButton() {
        return isUsingCtrlBarPad() ? binding.ctrlBarRightPadLayout.switchCameraBtn : binding.ctrlBarTop.switchCameraBtn;
    }
    /**
     * The decode runs on its own thread because it writes the .h265 bytes to a cache file, decodes
     * one frame and saves a bitmap. The loading dialog is closed on every path once the file has
     * arrived, and a null file is only logged.
     */
    private void handleCompleted8MPPicFile(byte[] fileData) {
        if (fileData == null) {
            LogDecoderUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() snapFile is null");
        } else {
            LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() start decode fileLength=" + fileData.length + ", mSnap8MPPicTime=" + mSnap8MPPicTime);
            // getActivity is called inside the thread, so the fragment must still be attached when
            // it runs. Any exception, including a null activity, falls through to the catch, which
            // closes the dialog and logs.
            new Thread(() -> {
                try {
                    File file = new File(getActivity().getCacheDir(), "snap_" + mSnap8MPPicTime + ".h265");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(fileData);
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    }
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() temp h265 saved path=" + file.getAbsolutePath() + ", length=" + file.length());
                    // The decoded frame is scaled for this device before saving, the same step
                    // getSnapshotFromView applies to live snapshots.
                    Bitmap bitmap = BitmapUtil.applyImageScale(livePlayerManager.decodeIFrameFileAtPath(file.getAbsolutePath()), device);
                    String screenShotName = FileUtils.getScreenShotName(device, mDevUID);
                    // A failed decode gives a null bitmap, which skips the save and counts as not
                    // saved, so no success toast appears.
                    boolean saved = bitmap != null && BitmapUtil.saveImageNew(getActivity(), "UBoxPro", screenShotName, bitmap);
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() save album success=" + saved + ", bitmap=" + bitmap + ", fileName=" + screenShotName);
                    // Safe to call from this thread because showHide8MPPicLoadingDialog posts its
                    // work to uiHandler.
                    showHide8MPPicLoadingDialog(false);
                    if (saved) {
                        requireActivity().runOnUiThread(() -> IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok)));
                    }
                    // After a successful write, the temp .h265 file is deleted only when no later
                    // exception was thrown before this point.
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() delete temp success=" + file.delete());
                } catch (Exception e) {
                    showHide8MPPicLoadingDialog(false);
                    LogUtils.eTag(TAG, "8MP snap handleCompleted8MPPicFile() decode failed", e);
                }
            }).start();
        }
    }

    /**
     * Binds the control bars in use to the current device and a new data manager. Callers run it
     * again after a layout change (pad versus phone) or a device change. If a recording is
     * running, the recording UI is restored, because rebinding resets the bar icons.
     */
    private void initCtrlBar(String callFrom) {
        LogUtils.dTag(TAG, "initCtrlBar() callFrom=" + callFrom + " device=" + this.device);
        // A new manager on every call means no state is carried over from the previous bar layout.
        this.mCtrlBarDataManager = new CtrlBarDataManager();
        this.mCtrlBarDataManager.setDevice(this.device);
        if (isUsingCtrlBarPad()) {
            this.binding.ctrlBarLeftPadLayout.setData(this.viewModel, this, this.device, this.mCtrlBarDataManager);
            this.binding.ctrlBarRightPadLayout.setData(this.viewModel, this, this.device, this.mCtrlBarDataManager);
        } else {
            this.binding.ctrlBarBottom.setData(this.viewModel, this, this.device, this.mCtrlBarDataManager);
            this.binding.ctrlBarTop.setData(this.viewModel, this, this.device, this.mCtrlBarDataManager, isPadSidePanelShowing());
        }
        // The record and quality buttons may be a different view after a layout change, so the
        // disabled state must be applied again.
        if (livePlayerManager != null && livePlayerManager.isVideoRecording()) {
            startRecordUI();
        }
    }
    /**
     * Needs a device. In AP mode the device is only known after the LAN search, so the call from
     * onViewCreated returns early and onLanSearchCb calls this again.
     */
    private void initPlayerManager() {
        LogUtils.dTag(TAG, "initPlayerManager()");

        if (device == null) {
            LogUtils.dTag(TAG, "initPlayerManager() return because device is null");
            return;
        }

        // 初始化播放器管理器
        livePlayerManager = new LivePlayerManager(device);
        // Only one player view is registered (see getPlayerViews), so the stream always renders
        // into monitor1.
        livePlayerManager.initLivePlayer(getPlayerViews(), device);
        // 设置监听器
        livePlayerManager.setLiveDebugInfoListener((width, height) -> {
            debugVideoWidth = width;
            debugVideoHeight = height;
            // updateLiveDebugInfoView posts to the main looper, so the listener may report from
            // any thread.
            updateLiveDebugInfoView();
        });

        // 初始化视频调试信息
        updateLiveDebugInfoView();

        // 更新ViewModel和管理器
        viewModel.setLivePlayerManager(livePlayerManager);
        // Registers this manager globally. onResume registers it again and onDestroyView clears
        // it, so the global reference follows the visible page.
        DeviceConnectManager.getInstance().setLivePlayerManager(livePlayerManager);

        LogUtils.dTag(TAG, "initPlayerManagers() 成功 - UID: " + device.getUid());
    }


    /**
     * The fold area can only be open when hosted by LiveActivity. In any other activity this is
     * false.
     */
    private boolean isFoldBottomContentShowing() {
        return getActivity() instanceof LiveActivity && ((LiveActivity)getActivity()).isFoldBottomContentShowing();
    }

    /**
     * Compares the vertical centre of the view with half the decor view height. For example, a
     * 100px button at y=1500 on a 2400px window has its centre at 1550, which is above 1200, so it
     * counts as lower half.
     */
    private boolean isGuideTargetInLowerHalf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + (view.getHeight() / 2) > requireActivity().getWindow().getDecorView().getHeight() / 2;
    }

    /**
     * Walks the fragment tree depth-first and returns true as soon as any DialogFragment's dialog
     * is showing. Only added fragments are searched for children.
     */
    private boolean isShowingDialogFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment)fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    LogUtils.dTag(TAG, "hasShowingDialogFragment dialog is showing dialog=" + dialog);
                    return true;
                }
            }
            // Dialogs shown by nested child fragments also count, so a prompt opened from deep
            // inside the page still blocks the guide.
            if (fragment.isAdded() && isShowingDialogFragment(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Every dialog this fragment owns is listed here. A new dialog field must be added to the
     * array, or the guide and the flow alert may open on top of it. A visible DialogFragment
     * anywhere in the activity also counts.
     */
    private boolean isShowingPreviewDialog() {
        // 检查所有Dialog
        Dialog[] dialogs = {
                flowAlertDialog,
                weakSignalNoticeDialog,
                isSetApModeDialog,
                isEnableDialog,
                mPetGuardCommLoadingDialog,
                mPetGuardOfflineDialog,
                claimLifeDialog,
                mAutoSleepDialog,
                mCardFullDialog,
                mFormatSdDialog,
                mIgnoreFormatDialog,
                pIRtipDialog,
                mCalibrationTipDialog
        };

        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                LogUtils.dTag(TAG, "hasShowingPreviewDialog dialog is showing dialog=" + dialog);
                return true;
            }
        }
        //检查 DialogFragment 的显示状态
        return isShowingDialogFragment(getActivity().getSupportFragmentManager());
    }


    /**
     * Runs when buffering ends (only while the view model is active): loading views close, the pad
     * bar appears, and relay devices refresh their status bar because the relay login callback may
     * come without its own UI event.
     */
    private void onBufferEnd() {
        LogUtils.dTag(TAG, "onBufferEnd() onFirstFrameCalled=" + onFirstFrameCalled);
        hideAllLoadingView();
        viewModel.onBufferEnd();
        showCtrlBarPadLayout();
        if (isRelay) {
            binding.deviceStatusBarView.DeviceLoginCallbackToUiInterface(mDevUID);
        }
    }


    /**
     * Decodes a calibration status reply: little-endian ints at offsets 0, 8, 12, 16 and 20, and a
     * state byte at offset 4. The other fields are only logged. The state decides whether polling
     * continues.
     */
    private void onGetCalibrationStatus(byte[] result) {
        byte ucState = result[4];
        byte[] byte_iResult = new byte[4];
        System.arraycopy(result, 0, byte_iResult, 0, 4);
        int iResult = Packet.byteArrayToInt_Little(byte_iResult);
        byte[] byte_uStepDiffX = new byte[4];
        System.arraycopy(result, 8, byte_uStepDiffX, 0, 4);
        int uStepDiffX = Packet.byteArrayToInt_Little(byte_uStepDiffX);
        byte[] byte_uStepDiffY = new byte[4];
        System.arraycopy(result, 12, byte_uStepDiffY, 0, 4);
        int uStepDiffY = Packet.byteArrayToInt_Little(byte_uStepDiffY);
        byte[] byte_uStepMaxX = new byte[4];
        System.arraycopy(result, 16, byte_uStepMaxX, 0, 4);
        int uStepMaxX = Packet.byteArrayToInt_Little(byte_uStepMaxX);
        byte[] byte_uStepMaxY = new byte[4];
        System.arraycopy(result, 20, byte_uStepMaxY, 0, 4);
        int uStepMaxY = Packet.byteArrayToInt_Little(byte_uStepMaxY);
        LogUtils.dTag(TAG, String.format("ucState=%s,iResult=%s,uStepDiffX=%s,uStepDiffY=%s,uStepMaxX=%s,uStepMaxY=%s", (int) ucState, iResult, uStepDiffX, uStepDiffY, uStepMaxX, uStepMaxY));

        // States 1 and 6 mean calibration is still running, so polling continues. Any other state
        // stops the timer and goes to showCalibration, which reacts only to 6, 7 and 8. For
        // example, state 7 stops polling and shows success.
        if (ucState != 1 && ucState != 6) {
            stopGetCalibrationStatusTimer();
            showCalibration(true, ucState);
        }

        // The PTZ fragment mirrors the raw state, so its calibration UI follows the same step.
        if (ptzFragment != null) {
            ptzFragment.calibrationStep = ucState;
        }
    }


    /**
     * Removing before posting keeps at most one check queued. Posting instead of calling directly
     * runs the check after the current event has finished.
     */
    private void schedulePreviewPromptCheck() {
        uiHandler.removeCallbacks(previewPromptCheck);
        uiHandler.post(previewPromptCheck);

    }

    /**
     * Same merging as schedulePreviewPromptCheck, so a burst of status updates causes one
     * weak-signal check.
     */
    private void scheduleWeakSignalDialog() {
        LogUtils.dTag(TAG, "scheduleWeakSignalNotice()");
        uiHandler.removeCallbacks(weakSignalDialogCheck);
        uiHandler.post(weakSignalDialogCheck);
    }


    /**
     * Adds or removes the view from rlPortrait only when needed, so calling it again with the same
     * state does nothing. The attached state is what isUsingCtrlBarPad reads.
     */
    private void setCtrlBarAttached(View ctrlBar, boolean isAttached) {
        if (isAttached && ctrlBar.getParent() == null) {
            binding.rlPortrait.addView(ctrlBar);
        } else if (!isAttached && ctrlBar.getParent() != null) {
            binding.rlPortrait.removeView(ctrlBar);
        }
    }

    /**
     * Both bars are told about guide mode whichever is attached. Outside pad mode the top bar is
     * also made visible, because a landscape layout may have hidden it.
     */
    private void setCtrlBarsGuiding(boolean isGuiding) {
        binding.ctrlBarTop.setIsGuiding(isGuiding);
        binding.ctrlBarPadLayout.setIsGuiding(isGuiding);
        if (!isUsingCtrlBarPad()) {
            binding.ctrlBarTop.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Used when the plan has run out. Confirming opens the home page with a device refresh and
     * closes this activity, so no playback continues without data.
     */
    private void show4GNoFlow(String content) {
        DialogUtil.getInstance().showCommTipDialog(
                getContext(), null, content, null, getString(R.string.comm_ok), null,
                view -> {
                    ARouter.getInstance().build("/main/home/main")
                            .withBoolean("isNeedGetDevice", true).navigation(getContext());
                    getActivity().finish();
                }
        );
    }

    /**
     * The calibration flag is saved as soon as the tip appears, so the tip shows once per device
     * even if it is cancelled. Confirming sets a static flag on the view model and opens the
     * frequency page.
     */
    private void showCalibrationTipDialog() {
        SharedPreferencesMaganger.setCalibration(getContext(), mDevUID, true);
        mCalibrationTipDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.comm_calibration_tip_dialog_title), getString(R.string.comm_calibration_tip_dialog_msg), getString(R.string.comm_cancel), getString(R.string.comm_ok), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveSingleFragmentViewModel.isToFrequncyViewActivity = true;
                        ARouter.getInstance().build("/player/live/activity/frequency_view").withString("device_uid", mDevUID).withInt("frequency_view_mode", 1).navigation();
                    }
                }
        );

        // onFirstFrame returns before showGuideDialog when this tip shows, so closing the tip is
        // what gives the guide its chance.
        mCalibrationTipDialog.setOnDismissListener(dialog -> showGuideDialog());
    }

    /**
     * Shows at most one card-full dialog at a time, because the field stays set while it is open.
     * Opening it reports a TF card exception first. Confirming with the checkbox ticked formats
     * the card behind a 90-second wait dialog.
     */
    private void showCardFullDialog() {
        if (mCardFullDialog != null) return;

        ReportUtils.reportTFCardException(
                device, "4",
                device.deviceInfo.is4GDevice ? "4g" : "wifi",
                device.advancedSettings.firmwareVersion,
                String.valueOf(device.deviceInfo.modelNum),
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                String.valueOf(device.deviceInfo.hardware_pkg)
        );
        // Both callbacks clear the field so a later card-full status can show the dialog again.
        // The checkbox callback clears it only when the box is ticked.
        mCardFullDialog = DialogUtil.getInstance().showCommCheckDialog(getContext(), getString(R.string.player_tfcard_loading_tips),
                getString(R.string.player_tfcard_has_copied), getString(R.string.comm_cancel), getString(R.string.player_tfcard_format),
                new DialogUtil.CheckBoxCallback() {
                    @Override
                    public void show(boolean isCheck) {
                        if (isCheck) {
                            mCardFullDialog.dismiss();
                            showWaitDialog(90);
                            device.advancedSettings.formatSdStorage();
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


    /**
     * Stores the message and lets dispatchPreviewPrompt decide when to show it. A new message
     * while an alert is showing is dropped, and a second message before dispatch replaces the
     * first.
     */
    private void showFlowAlertDialog(final String message) {
        if (flowAlertDialog != null && flowAlertDialog.isShowing()) return;

        pendingFlowAlertMessage = message;
        schedulePreviewPromptCheck();
    }

    /**
     * need_format is cleared before anything is shown, so onFrameInfoCallback and tfCardStatus do
     * not ask again for the same condition. Both buttons dismiss the dialog and clear the field;
     * only one formats.
     */
    private void showIgnoreFormatDialog() {
        if (mIgnoreFormatDialog != null) return;

        // Clearing this stops the frame-info path from calling this method again on every frame.
        device.deviceInfo.need_format = 0;
        ReportUtils.reportTFCardException(
                device, "2",
                device.deviceInfo.is4GDevice ? "4g" : "wifi",
                device.advancedSettings.firmwareVersion,
                String.valueOf(device.deviceInfo.modelNum),
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                String.valueOf(device.deviceInfo.hardware_pkg)
        );
        mIgnoreFormatDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.player_uncompletely_format_tip),
                getString(R.string.player_uncompletely_format_ignore), getString(R.string.player_tfcard_format),
                view -> {
                    mIgnoreFormatDialog.dismiss();
                    device.advancedSettings.setIgnoreFormat();
                    mIgnoreFormatDialog = null;
                }, view -> {
                    mIgnoreFormatDialog.dismiss();
                    showWaitDialog(90);
                    device.advancedSettings.formatSdStorage();
                    mIgnoreFormatDialog = null;
                });
    }

    /**
     * Setting TfCardIn to 2 is what stops onFrameInfoCallback from opening this dialog again,
     * because it checks TfCardIn != 2 before calling. Only the confirm path formats the card and
     * clears the field.
     */
    private void showFormatSdDialog() {
        if (mFormatSdDialog != null) return;

        device.deviceInfo.TfCardIn = 2;
        ReportUtils.reportTFCardException(
                device, "1",
                device.deviceInfo.is4GDevice ? "4g" : "wifi",
                device.advancedSettings.firmwareVersion,
                String.valueOf(device.deviceInfo.modelNum),
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                String.valueOf(device.deviceInfo.hardware_pkg)
        );
        mFormatSdDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.cloud_tf_card_no_format),
                getString(R.string.comm_no), getString(R.string.comm_yes), null, view -> {
                    mFormatSdDialog.dismiss();
                    showWaitDialog(90);
                    device.advancedSettings.formatSdStorage();
                    mFormatSdDialog = null;
                }
        );
    }

    /**
     * Always posts to uiHandler, so background threads (the 8MP decode thread) can call it. At
     * most 20 is passed to showDialog together with the loading text.
     */
    private void showHide8MPPicLoadingDialog(final boolean isShow) {
        uiHandler.post(() -> {
            LogUtils.dTag(TAG, "8MP snap showHide8MPPicLoadingDialog() show=" + isShow);
            if (isShow) {
                showDialog(getString(R.string.comm_refresh_loading), 20);
                return;
            }
            dismissDialog();
        });
    }

    /**
     * Only pet recorder devices use this dialog. For any other device, or with no device, an open
     * dialog is dismissed and nothing is shown. Showing replaces any open instance so only one
     * spinner exists.
     */
    private void showHidePetGuardCommLoadingDialog(final boolean isShow) {
        if (device == null || !DeviceUtil.isPetRecorder(device.deviceInfo)) {
            if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
                mPetGuardCommLoadingDialog.dismiss();
            }
            return;
        }

        if (isShow) {
            if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
                mPetGuardCommLoadingDialog.dismiss();
            }
            mPetGuardCommLoadingDialog = DialogUtil.getInstance().showCommLoadingDialog(getContext());
        } else if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
            mPetGuardCommLoadingDialog.dismiss();
        }
    }

    /**
     * Shows a connect-failed dialog with a retry button for pet recorders. It never opens over the
     * auto-sleep dialog. Retry shows the loading spinner and reconnects. Hiding only dismisses an
     * open instance.
     */
    private void showPetGuardOfflineReasonDialog(final boolean isShow) {
        LogUtils.dTag(TAG, "showPetGuardOfflineReasonDialog() isShow=" + isShow);
        if (mAutoSleepDialog != null && mAutoSleepDialog.isShowing()) {
            LogUtils.dTag(TAG, "mAutoSleepDialog.isShowing()");
            return;
        }

        if (device == null || !DeviceUtil.isPetRecorder(device.deviceInfo)) {
            if (mPetGuardOfflineDialog != null && mPetGuardOfflineDialog.isShowing()) {
                mPetGuardOfflineDialog.dismiss();
            }
            return;
        }

        if (isShow) {
            showHidePetGuardCommLoadingDialog(false);
            if (mPetGuardOfflineDialog != null && mPetGuardOfflineDialog.isShowing())
                return;

            mPetGuardOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null,
                    getString(R.string.add_failed_to_connect_to_device),
                    getString(R.string.comm_cancel), getString(R.string.comm_retry),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHidePetGuardCommLoadingDialog(true);
                            viewModel.reconnect("LiveSingleFragment#showPetGuardOfflineReasonDialog#retry");
                        }
                    });
        } else if (mPetGuardOfflineDialog != null && mPetGuardOfflineDialog.isShowing()) {
            mPetGuardOfflineDialog.dismiss();
        }

    }

    /**
     * The dialog is kept in claimLifeDialog so isShowingPreviewDialog can see it. Confirming asks
     * the view model to claim the lifetime plan, and a success result comes back through
     * showClaimLifeTimeSuccessDialog.
     */
    private void showClaimLifeTimeDialog() {
        claimLifeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_trial_cellular_data_has_been_used_up),
                getString(R.string.player_go_to_get), v -> {
                    claimLifeDialog.dismiss();
                    viewModel.claimLifetimePlan();
                });
    }

    private void showClaimLifeTimeSuccessDialog() {
        claimLifeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_pick_up_the_package_successfully),
                getString(R.string.comm_ok), v -> claimLifeDialog.dismiss());

    }

    /**
     * Safe to call before the view exists or when phone bars are in use: it does nothing in either
     * case.
     */
    private void showCtrlBarPadLayout() {
        if (binding != null && isUsingCtrlBarPad()) {
            binding.ctrlBarPadLayout.showControls();
        }
    }

    /**
     * Shown at most once per fragment, because the field is never cleared. Setting isCheckWifi
     * here makes the next checkT33AOVBle call return at once. The other action opens system Wi-Fi
     * settings when the view model has a device.
     */
    private void showEnableWifiDialog() {
        if (isEnableDialog != null) {
            return;
        }
        isCheckWifi = true;
        isEnableDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.add_wifi_disconnect), getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes),
                view -> checkT33AOVBle(),
                view -> {
                    if (viewModel.device != null) {
                        try {
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "gotoSystemWifiList() error=" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides the AP-mode expiry cover and puts the "plan expired, device nearby" text on the
     * loading view, so only one of the two is visible.
     */
    private void showExpireExpireCover() {
        viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
        viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
    }

    /**
     * Offered once per device until the user picks "don't show again", which stores the UID under
     * the T32_OPEN_BLE disk cache. The `is` flag switches the confirm button to open Bluetooth
     * settings, or general settings when Bluetooth is already on.
     */
    private void showOpenBleWifi(String msg, boolean is) {

        if (isSetApModeDialog != null) return;

        // An empty cached value means the user has not opted out for this UID.
        if ("".equals(CacheDiskUtils.getInstance("T32_OPEN_BLE").getString(mDevUID, ""))) {
            if (isSetApModeDialog != null && isSetApModeDialog.isShowing()) {
                isSetApModeDialog.dismiss();
            }
            isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, msg, getString(R.string.main_no_show_again),
                    is ? getString(R.string.comm_notify_tip_yes) : getString(R.string.comm_ok), view -> CacheDiskUtils.getInstance("T32_OPEN_BLE").put(mDevUID, mDevUID), view -> {
                        if (is) {
                            if (viewModel.isBlueOpen) {
                                Intent intent = new Intent("android.settings.SETTINGS");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * Shown only while the view model is active. Its action goes to the home page on tab 0 and
     * does not close this activity.
     */
    private void showPetLowPowerDialog() {
        if (viewModel.isOnActive) {
            DialogUtil.getInstance().showCommTipDialog(getContext(), R.drawable.comm_ic_warning, getString(R.string.player_ptz_ai_track_dialog_title), getString(R.string.player_low_battery_tip4), null,
                getString(R.string.add_back_to_home_page), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.dTag(getLogTag(LiveSingleFragment.this), "showPetLowPowerDialog() click");
                        ARouter.getInstance().build("/main/home/main")
                            .withInt("home_page_index", 0)
                            .navigation(getContext());
                    }
                });
        }
    }



    private void showSdMountingDialog() {
        DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_tfcard_isloading), getString(R.string.setting_ok), null);
    }

    private void showSelectQualityDialog() {
        // The dialog arguments read device.deviceInfo, so a device is required here.
        if (device!=null&&device.isConnectSuccess()) {
            if(device==null||device.isOnFirstFrame())
            {
                // Refreshed before the dialog so the 4K state and the highlighted current stream
                // are up to date. Each option passes its stream index (0, 1, 2 or 255 for auto) to
                // changeCH.
                viewModel.refreshLiveQuality4K();
                DialogUtil.getInstance().showSelectQualityDialog(getContext(), (DeviceUtil.isLiveQualityDialogSupportSuperHd(device.deviceInfo) )
                    , (DeviceUtil.isLiveQualityDialogSupport4K(device.deviceInfo) ), DeviceUtil.isLiveQualityDialogSupportAuto(device.deviceInfo)
                    , viewModel.streamTypeBtn.get(), view -> viewModel.changeCH(0), view -> viewModel.changeCH(1), view ->  viewModel.changeCH(2), view -> viewModel.changeCH(255));

            }
        }
    }


    /**
     * Decides which control bar set is attached and returns whether that changed. Pads use the pad
     * bar unless the side panel is open. Phones follow phoneUseCtrlBarPad, except that
     * LiveMultiFragment in phone portrait always uses the phone bars. For example, a phone in
     * landscape with phoneUseCtrlBarPad true switches to the pad bar.
     */
    private boolean updateCtrlBarPadLayout(Configuration newConfig) {
        boolean isPadLayout = UbiaUtil.isPadLayout(newConfig);
        boolean usePadLayout = isPadLayout ? !padSidePanelShowing : phoneUseCtrlBarPad;
        if (!isPadLayout && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && this instanceof LiveMultiFragment) {
            usePadLayout = false;
        }
        // Compared before attaching anything, so changed reflects the switch itself. A guide built
        // for the old bars is closed because its targets are about to be detached.
        boolean changed = isUsingCtrlBarPad() != usePadLayout;
        if (changed) {
            clearLiveGuide();
        }
        setCtrlBarAttached(binding.ctrlBarTop, !usePadLayout);
        setCtrlBarAttached(binding.ctrlBarBottom, !usePadLayout);
        setCtrlBarAttached(binding.layoutSoundTouch.getRoot(), !usePadLayout);
        setCtrlBarAttached(binding.ctrlBarPadLayout, usePadLayout);
        if (!isPadLayout) {
            setPadPtzControlVisible(false);
        }
        applyPadPreviewLayout();
        // After a switch to the pad bar the guide is rebuilt for it, once the first frame has
        // arrived. After a switch back, both phone bars are made visible.
        if (changed && usePadLayout) {
            showCtrlBarPadLayout();
            if (onFirstFrameCalled) {
                binding.getRoot().post(this::showGuideDialog);
            }
        } else if (changed) {
            binding.ctrlBarBottom.setVisibility(View.VISIBLE);
            binding.ctrlBarTop.setVisibility(View.VISIBLE);
        }
        return changed;
    }

    /**
     * Any earlier AP-mode tip is replaced. Confirming only hides the expiry cover.
     */
    private void showSetApMode(String tip) {
        LogUtils.dTag(TAG, "checkT32AOVBle() -> showSetApMode()");
        if (isSetApModeDialog != null && isSetApModeDialog.isShowing()) {
            isSetApModeDialog.dismiss();
        }
        isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tip, null, getString(R.string.comm_ok), null, view -> {
            viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        });
    }

    /**
     * Shares the isSetApModeDialog field with the AP-mode tips, so a SIM tip replaces whatever of
     * those is showing. Confirming opens the data plan page for the device.
     */
    private void showSimTip(String tip) {
        if (isSetApModeDialog != null && isSetApModeDialog.isShowing()) {
            isSetApModeDialog.dismiss();
        }
        isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tip, getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, view -> {
            if (viewModel.device != null) {
                ARouter.getInstance()
                    .build("/pay/main/data_plan")
                    .withString("uid", viewModel.device.getUid())
                    .withString("iccid", viewModel.device.deviceInfo.iccid)
                    .withString("name", viewModel.device.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
            }
        });
    }

    /**
     * The device's AP password is put on the clipboard before the dialog so the user can paste it
     * in system Wi-Fi settings. Like showOpenBleWifi, it does nothing while isSetApModeDialog is
     * set.
     */
    private void showSwitchWifi(String tip) {
        if (isSetApModeDialog != null) {
            return;
        }
        copyTextToClipboard(device.deviceInfo.ap_password);
        isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tip, getString(R.string.comm_cancel), getString(R.string.ad_dev_configure_), null, view -> {
            if (viewModel.device != null) {
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "gotoSystemWifiList() error=" + e.getMessage());
                }
            }
        });
    }
    /**
     * Same display as showExpireExpireCover, in the other order.
     */
    private void showT33Aov4GNoFlow() {
        viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
        binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
    }

    /**
     * The overlay's visibility follows the IS_SHOW_LIVE_DEBUG_INFO preference on every call. The
     * text is rebuilt only when that preference is on and a device is loaded. Actual stream index
     * -1 means no player manager yet.
     */
    private void updateLiveDebugInfoViewOnMainThread() {
        if (binding == null) {
            return;
        }
        boolean showDebugInfo = SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO");
        binding.tvLiveDebugInfo.setVisibility(showDebugInfo ? View.VISIBLE : View.GONE);
        if (!showDebugInfo || device == null || device.deviceInfo == null) {
            return;
        }
        String resolution = debugVideoWidth > 0 && debugVideoHeight > 0 ? debugVideoWidth + "x" + debugVideoHeight : "unknown";
        TextView tvLiveDebugInfo = binding.tvLiveDebugInfo;
        tvLiveDebugInfo.setText("resolution: " + resolution
            + "\nmodelType: " + device.deviceInfo.modelType
            + "\nvrexttype: " + device.deviceInfo.vrexttype
            + "\ndataChannel: " + device.deviceInfo.isSupportDataChannel
            + "\nrequestStreamIndex: " + device.deviceInfo.getStreamIndex()
            + "\nactualStreamIndex: " + (livePlayerManager != null ? livePlayerManager.getAutoActualStreamIndex() : -1)
            + "\nsid: " + device.getSid()
            + "\nisConnectSuccess: " + device.isConnectSuccess()
            + "\nuid: " + device.getUid());
    }

    /**
     * Runs after the device logs in. Audio routing is updated only when the UID matches and a
     * session id exists. In AP mode the monitor and bars are wired up here, because initData
     * skipped them. Devices without split view, and every device in AP mode, get the full-screen
     * layout.
     */
    public void DeviceLoginCallbackToUiInterface(String uuid, byte[] data) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");
        if (device != null && uuid.equals(device.getUid()) && device.getSid() >= 0) {
            if (livePlayerManager != null) {
                UBIAMediaPlayerPipeline ubiaMediaPlayerPipeline = livePlayerManager.getPipeline();
                if (ubiaMediaPlayerPipeline != null) {
                    ubiaMediaPlayerPipeline.updateActiveAudioDevice(device);
                }
            }
        }
        // An unauthorised 4G SIM stops login handling here. Message 225 shows the no-auth dialog,
        // and the remaining UI setup is skipped.
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(225);
            return;
        }

        // In AP mode the device object only exists since onLanSearchCb, so this is the first
        // moment the monitor and control bars can be bound to it.
        if (isApMode) {
            setupMonitor();
            initCtrlBar("DeviceLoginCallbackToUiInterface() isApMode");
            binding.layoutLandLiveSingle.landDirectionAndScaleView.setData(device);
            binding.layoutLandLiveSingle.joystickViewLand.setDevice(device);
        }
        binding.deviceStatusBarView.DeviceLoginCallbackToUiInterface(uuid);
        binding.playLoadingView.DeviceLoginCallbackToUiInterface(uuid);
        updateMonitorSize();
        DeviceInfo deviceInfo = device.deviceInfo;
        // Split view is forced off in AP mode, so the single-view full-screen path always runs
        // there.
        if (deviceInfo.split_view == 0 || isApMode) {
            if (isApMode) {
                deviceInfo.split_view = 0;
            }
            fullScreenUI("DeviceLogin");
        }

        if (isUsingCtrlBarPad()) {
            binding.ctrlBarLeftPadLayout.DeviceLoginCallbackToUiInterface(uuid, data);
        } else {
            binding.ctrlBarTop.DeviceLoginCallbackToUiInterface(uuid, data);
        }
        showHidePetGuardCommLoadingDialog(false);
    }

    // Most responses are forwarded to uiHandler with the response type as message code.
    public void IOCtrlResultCallback(int nSessionId, int nChannel, int MsgType, byte[] bytes, int nSeq) {
        LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%04x", MsgType));
        // The switch runs on the main thread (registerRxBus observes on it). Posting to uiHandler
        // moves decoding to a later loop pass, and each case copies the session id into arg1 where
        // the handler needs it.
        switch (MsgType) {
            case 21: { // PIR set response
                if (getActivity() != null && device.deviceInfo.pir_freq_types != null && viewModel.isOnActive) {
                    LogUtils.dTag(TAG, "UBIA_IO_SET_PIR_RESP showPIRtipDialog()");
                    // The response arrived, so the pending timeout message for the PIR request is
                    // cancelled.
                    commandTimeOutHandler.removeMessages(MSG_DELAY_PIR_FREQ_ZERO);
                    int warn_status = bytes[6];
                    ReportUtils.updateLog("is_freq_pir", getString(R.string.comm_freq_pir_warn_tip), false,
                        String.format("0x%02x", 20), 0, warn_status, mDevUID, mDevice.battery, popupWindowTime, device.deviceInfo.pir_freq_types);
                }
            }
            break;
            case 43: {
                // Replies forwarded with the bytes in msg.obj and MsgType as msg.what. This code
                // must match a case in handleCommonMessage, or the reply is dropped.
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 43;
                uiHandler.sendMessage(msg);
            } break;
            case 55: {
                if (bytes[6] == 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.updateAlexaStatus();
                        }
                    });
                }
            } break;
            // Packets for other file types, short packets, and packets arriving while inactive are
            // ignored. accept8MPPicPacket returns data only for the packet that completes and
            // verifies the file.
            case 263: { // video file data response
                if (bytes != null && bytes.length > 10 && bytes[10] == EventResult.FILE_TYPE_8MP_PIC
                    && viewModel.isOnActive) {
                    LogDecoderUtils.dTag(TAG, "8MP snap VIDEO_FILE_DATA_RSP data.length=" + bytes.length);
                    byte[] picData = accept8MPPicPacket(bytes);
                    if (picData != null) {
                        handleCompleted8MPPicFile(picData);
                    }
                }
                break;
            }
            case 287:
                IOTypeRespHelper.onGetGnssInfoData(bytes);
                break;
            case 521: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 521;
                uiHandler.sendMessage(msg);
            } break;
            // Unlike the other forwarded replies, this one travels in the message Bundle under
            // "data". handleCommonMessage reads it there.
            case 897: {
                Bundle bundle = new Bundle();
                bundle.putByteArray("data", bytes);
                Message msg = new Message();
                msg.what = 897;
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            } break;
            case 961: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 961;
                uiHandler.sendMessage(msg);
            } break;
            // arg1 carries the session id so the preset and cruise handlers can tell which
            // connection replied.
            case 8467: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.arg1 = nSessionId;
                msg.what = 8467;
                uiHandler.sendMessage(msg);
            } break;
            case 8469: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.arg1 = nSessionId;
                msg.what = 8469;
                uiHandler.sendMessage(msg);
            } break;
            case 8473: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8473;
                uiHandler.sendMessage(msg);
            } break;
            case 8475: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.arg1 = nSessionId;
                msg.what = 8475;
                uiHandler.sendMessage(msg);
            } break;
            case 8477: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.arg1 = nSessionId;
                msg.what = 8477;
                uiHandler.sendMessage(msg);
            } break;
            case 8483: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8483;
                uiHandler.sendMessage(msg);
            } break;
            case 8487: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8487;
                uiHandler.sendMessage(msg);
            } break;
            case 8713: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8713;
                uiHandler.sendMessage(msg);
            } break;
            case 8715: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8715;
                uiHandler.sendMessage(msg);
            } break;
            case 8717: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8717;
                uiHandler.sendMessage(msg);
            } break;
            case 8719: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8719;
                uiHandler.sendMessage(msg);
            } break;
            case 8723: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8723;
                uiHandler.sendMessage(msg);
            } break;
            case 8725: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8725;
                uiHandler.sendMessage(msg);
            } break;
            case 8727: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8727;
                uiHandler.sendMessage(msg);
            } break;
            case 8729: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 8729;
                uiHandler.sendMessage(msg);
            } break;
            case 8752: { // low battery report
                UBIA_IO_Send_Low_Battery_Resp lowBatteryResp = new UBIA_IO_Send_Low_Battery_Resp(bytes);
                LogUtils.dTag(TAG, "lowBatteryResp=" + lowBatteryResp);
                // The client is stopped on every low-battery report. The pet low-power event is
                // posted only when the report says the battery is low, and the view model opens
                // the dialog from it.
                if (device != null) {
                    device.stopClient();
                }
                if (lowBatteryResp.isLowBattery()) {
                    RxBus.getDefault().post(new PlayerEventReceivePetLowPowerFromDevice());

                }
            } break;
            case 8772: // 8MP snapshot response
                UBIA_IO_SnapPicResp snapPicResp = IOTypeRespHelper.parseSnap8MpPicResp(bytes);
                // Only a successful (status 0) reply while active starts the download, using the
                // same timestamp as the request. Any other reply closes the loading dialog.
                if (snapPicResp != null && snapPicResp.status == 0 &&
                    viewModel.isOnActive) {
                    begin8MPPicDownload(mSnap8MPPicTime, snapPicResp);
                } else {
                    LogUtils.eTag(TAG, "8MP snap SNAP_PIC_RESP ignored");
                    showHide8MPPicLoadingDialog(false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shown only to owners of devices whose PIR type is "1_base", and at most once per week.
     * Battery at or below freq_pir_battery_warn shows the warning variant once ever (persisted per
     * device). At or below freq_pir_battery_info it shows the info variant instead. For example,
     * with thresholds 20 and 40, battery 30 gives the info tip.
     */
    public void checkFreqPir(int progress) {
        if (null == device) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo.pir_freq_types != null && deviceInfo.owner == 1) {
            LogUtils.dTag(TAG, "checkFreqPir() is_freq_pir = " + device.deviceInfo.is_freq_pir + " " + mDevUID + " " + device + " " + CacheDoubleUtils.getInstance().getString(PlayerUtils.getKeyWeek(mDevUID)));
            if (device.deviceInfo.pir_freq_types.equals("1_base") && !"true".equals(CacheDoubleUtils.getInstance().getString(PlayerUtils.getKeyWeek(mDevUID)))) {
                if (progress <= getHelper().getIntConfig("freq_pir_battery_warn") && !getHelper().getBooleanConfig(PlayerUtils.getKeyONC(mDevUID), false)) {
                    //当前周不再提示,告警
                    CacheDoubleUtils.getInstance().put(PlayerUtils.getKeyWeek(mDevUID), "true", 7 * 24 * 60 * 60);
                    getHelper().saveConfig(PlayerUtils.getKeyONC(mDevUID), true);
                    showPIRTipDialog(true);
                } else if (progress <= getHelper().getIntConfig("freq_pir_battery_info")) {
                    //开启当前周不再提示,提示
                    CacheDoubleUtils.getInstance().put(PlayerUtils.getKeyWeek(mDevUID), "true", 7 * 24 * 60 * 60);
                    showPIRTipDialog(false);
                }
            }
        }
    }

    /**
     * Falls back to the larger screen side when the preview area is not laid out yet or still
     * portrait-shaped. For example, a 0×0 area on a 1080×2400 screen gives 2400.
     */
    public int getLandscapeMonitorWidth() {
        View area = getLandscapePreviewArea();
        int width = area.getWidth();
        int height = area.getHeight();
        if (width <= 0 || width < height) {
            return Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
        }
        return width;
    }

    /**
     * Mirror of getLandscapeMonitorWidth using the smaller screen side. On the same screen it
     * gives 1080.
     */
    public int getLandscapeMonitorHeight() {
        View area = getLandscapePreviewArea();
        int width = area.getWidth();
        int height = area.getHeight();
        if (height <= 0 || width < height) {
            return Math.min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
        }
        return height;
    }

    public PlayerView getMonitor1() {
        return binding.monitor1.getGLViewFloat2Click();
    }

    public PlayerView getMonitor2() {
        return binding.monitor2.getGLViewFloat2Click();
    }

    public PlayerView getMonitor3() {
        return binding.monitor3.getGLViewFloat2Click();
    }

    /**
     * Takes the frame from monitor1, the only player view registered in getPlayerViews.
     */
    public Bitmap getSnapshot1() {
        LogUtils.dTag(TAG, "getSnapshot()");
        return getSnapshotFromView(binding.monitor1.getGLViewFloat2Click());
    }
    /**
     * A new list holding only monitor1. A subclass with more views would need its own version,
     * because initPlayerManager sends exactly this list to the player.
     */
    public List<PlayerView> getPlayerViews() {
        List<PlayerView> playerViews = new ArrayList<>();
        playerViews.add(binding.monitor1.getGLViewFloat2Click());
        return playerViews;
    }

    @Override
    public void clientFrameInfoCB(int sId, int iCode, int avChannel, byte[] alarmFlag, int pktNum, byte[] isLostVideo, int alarmLen, byte[] netThin, int iLen) {
        // When the device says it is now sending on a different channel (0–2) for this session,
        // the manager's actual stream index is updated and the debug overlay shows the change.
        // Callbacks for other sessions are ignored.
        if (avChannel >= 0 && avChannel <= 2 && livePlayerManager != null && livePlayerManager.getAutoActualStreamIndex() != avChannel && device != null && device.getSid() == sId) {
            livePlayerManager.updateAutoActualStreamIndex(avChannel);
            updateLiveDebugInfoView();
        }
        
        ParsedFrameInfoCBFrameInfo mParsedFrameInfoCBFrameInfo = null;
        mParsedFrameInfoCBFrameInfo = IOTypeRespHelper.clientFrameInfoCBParseFrameInfo(sId, iCode, avChannel, alarmFlag, pktNum, isLostVideo, alarmLen, netThin, iLen);
        // Battery, online count and charging are taken only from sensor 0 with valid values, so a
        // multi-camera device does not overwrite them with other sensors. onFrameInfoCallback then
        // evaluates the record status from the same packet.
        if (mParsedFrameInfoCBFrameInfo != null) {
            if (mParsedFrameInfoCBFrameInfo.getCamIndex() == DeviceHandleManagerment.SENSOR_INDEX_0
                    && mParsedFrameInfoCBFrameInfo.isValidBatteryOnlineNum()) {
                if (viewModel != null) {
                    viewModel.onlineNum = mParsedFrameInfoCBFrameInfo.getOnlineNum();
                    viewModel.battery = mParsedFrameInfoCBFrameInfo.getBattery();
                    viewModel.isCharging = mParsedFrameInfoCBFrameInfo.isCharging();
                }
                onFrameInfoCallback(mParsedFrameInfoCBFrameInfo.getRecordStatus());
            }
        }

        ParsedFrameInfoCBSeiInfo mParsedFrameInfoCBSeiInfo = null;
        // device.deviceInfo is read without a null check, so this callback assumes a device is
        // loaded. The SEI values are applied only when the frame info parsed as well.
        mParsedFrameInfoCBSeiInfo = IOTypeRespHelper.clientFrameInfoCBParseSeiInfo(device.deviceInfo,sId, iCode, avChannel, alarmFlag, pktNum, isLostVideo, alarmLen, netThin, iLen);

        if (mParsedFrameInfoCBSeiInfo != null && mParsedFrameInfoCBFrameInfo != null) {
            int val = mParsedFrameInfoCBSeiInfo.getDeviceWifiOr4GSignal();
            // The raw signal value goes through a 4G or a Wi-Fi conversion depending on the device
            // type, so the status bar and the weak-signal check both work on levels.
            if (device.deviceInfo.is4GDevice) {
                device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.current4G(val));
            } else {
                device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.currentWifi(val));
            }

            int withGps = mParsedFrameInfoCBSeiInfo.getWithGps();
            double latitude = mParsedFrameInfoCBSeiInfo.getLatitude();
            double longitude = mParsedFrameInfoCBSeiInfo.getLongitude();
            // GPS mode 1 is accepted from any camera, and mode 2 only from sensor 0. Accepted
            // coordinates are stored on the device and posted on RxBus.
            if (withGps == 1 || (withGps == 2 && mParsedFrameInfoCBFrameInfo.getCamIndex() == DeviceHandleManagerment.SENSOR_INDEX_0)) {
                device.deviceInfo.withGps = withGps;
                device.deviceInfo.latitude = latitude;
                device.deviceInfo.longitude = longitude;
                RxBus.getDefault().post(new DecodeLatLngEventBus(withGps, latitude, longitude));
                LogDecoderUtils.dTag(TAG, "withGps = " + withGps +
                        " latitude=" + latitude + " longitude=" + longitude);
            }
        }

    }

    /**
     * With the pad side panel the root fills its parent and the portrait block is centred
     * vertically. Otherwise the root wraps its content and the block aligns to the top.
     */
    public void applyPadPreviewLayout() {
        boolean withSidePanel = isPadSidePanelShowing();

        ViewGroup.LayoutParams rootParams = binding.getRoot().getLayoutParams();
        int rootHeight = withSidePanel ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (rootParams != null && rootParams.height != rootHeight) {
            rootParams.height = rootHeight;
            binding.getRoot().setLayoutParams(rootParams);
        }

        RelativeLayout.LayoutParams rlPortraitParams = (RelativeLayout.LayoutParams) binding.rlPortrait.getLayoutParams();
        // Both rules are removed first because RelativeLayout keeps earlier rules, and top and
        // centre alignment would conflict.
        rlPortraitParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlPortraitParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        if (withSidePanel) {
            rlPortraitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            rlPortraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        binding.rlPortrait.setLayoutParams(rlPortraitParams);
    }

    /**
     * Adds no steps here. showGuideDialog calls it only when the phone bars are in use, so an
     * override can add steps after the bar steps.
     */
    public void addAimGuideViewBundle(GuideViewFragment.Builder builder) {

    }

    /**
     * Sends autofocus and shows the reticle for 3 s. A new tap removes the pending hide, so the 3
     * s restart from the latest tap.
     */
    public void autoFocus() {
        device.advancedSettings.setAutoFocus();
        getFocusMonitor().setFocusReticleVisible(true);
        uiHandler.removeCallbacks(hideAutoFocusReticle);
        uiHandler.postDelayed(hideAutoFocusReticle, 3000);
    }

    /**
     * 针对T33的aov4G类型
     **/
    public void checkT33AOVBle() {
        // Works out the AOV-in-car connection path from the remembered AP state, the phone's
        // current network and Bluetooth. It goes AP entered, AP still active, AP left, then
        // Bluetooth usable (search, connect or switch to AP), or Bluetooth unusable (explanatory
        // text or dialogs).
        if (isCheckWifi) {
            isCheckWifi = false;
            return;
        }
        // The phone joined the camera hotspot since the last check: remember it and tell the user.
        if (!isApMode && UbiaUtil.isAPMode(getContext())) {
            isApMode = true;
            //"已切换到T33 AOV WIFI，请退出激活设备"
            showSetApMode(getString(R.string.main_switched_to_ap_mode));
        } else if (isApMode && UbiaUtil.isAPMode(getContext())) {
            // 仍处于AP模式，无需处理
        } else if (isApMode && !UbiaUtil.isAPMode(getContext())) {
            // The phone left the hotspot. An expired device shows the no-flow text again.
            isApMode = false;
            if (device.deviceInfo.isExpire) {
                showT33Aov4GNoFlow();
            }
        } else if (viewModel.checkBlePermission()) {
            // An expired device shows expiry text whose hint depends on whether the device is seen
            // nearby over BLE. A non-expired device not seen nearby gets a one-time prompt.
            if (device.deviceInfo.isExpire) {
                viewModel.showAPModeIsExpireCoverVisibility.setValue(View.VISIBLE);
                viewModel.playLoadingViewVisibility.setValue(View.GONE);
                if (!BleManager.hasNearbyDevice(device.deviceInfo.UID)) {
                    viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
                    viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
                    //"设备流量到期，如果您的设备在附近，请打开设备蓝牙连接。"
                    binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
                } else {
                    viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
                    viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
                    //"设备流量到期，请打开设备热点连接"
                    binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.play_turning_on_the_devices_hotspot));
                }
            } else if (!BleManager.hasNearbyDevice(device.deviceInfo.UID)) {
                //"请确保附近有该设备，然后打开设备蓝牙广播"
                showOpenBleWifi(getString(R.string.main_if_your_device_is_nearby), false);
            }
            // Next Bluetooth step: search when the device is not seen, connect (with a 30-second
            // timeout check) when it is seen but GATT is not ready, or ask for AP mode when GATT
            // is connected.
            if (!BleManager.hasNearbyDevice(device.deviceInfo.UID)) {
                viewModel.searchBleDevice();
            } else if (BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK) {
                viewModel.connectBle();
                getConnectBleAfterDelay();
            } else {
                viewModel.setAPMode(true);
            }
        } else {
            //T33 aov4G设备无流量，蓝牙未开
            if (device.deviceInfo.isExpire) {
                viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
                viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
                //"设备流量到期，如果您的设备在附近，请打开设备蓝牙连接。"
                binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
            } else if (viewModel.isHasBluePermission) {
                //"蓝牙未开启"
                showOpenBleWifi(getString(R.string.main_bluetooth_is_not_turned_on), true);
            } else {
                //"请确保设备靠近手机 并已开启蓝牙广播"
                showOpenBleWifi(getString(R.string.main_please_enable_bluetooth), true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && "".equals(CacheDiskUtils.getInstance("T32_OPEN_BLE").getString(mDevUID, ""))) {
                    //"需要开启\"位置服务\"才能确保蓝牙的搜索和正常的使用"
                    CommToastUtil.showToastLong(getString(R.string.main_please_enable_location_services_to_ensure_bluetooth));
                }
            }
        }
    }

    /**
     * If GATT is still not connected 30 s after the connect attempt, the expiry text is shown
     * again and the GATT device is released so a later try can start clean.
     */
    public void getConnectBleAfterDelay() {
        uiHandler.postDelayed(() -> {
            if (BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK) {
                //"设备流量到期，如果您的设备在附近，请打开设备蓝牙连接。"
                binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
                viewModel.releaseGattDev();
            }
        }, 30 * 1000);
    }

    /**
     * If an AOV-in-car device has not reached a GATT connection 10 s later, setAPMode(false) is
     * sent.
     */
    public void getConnectSetAPAfterDelay() {
        uiHandler.postDelayed(() -> {
            if (DeviceUtil.isAOVInCar(viewModel.device.deviceInfo) && BleManager.btGattStep != BleManager.GATT_STEP_CONNECT_OK) {
                viewModel.setAPMode(false);
            }
        }, 10 * 1000);
    }

    /**
     * Unregisters both global callbacks that initCallback registered. It is called from onDestroy.
     */
    public void deInitCallback() {
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().removeCallback(this);
    }

    /**
     * Lays out the preview for the current mode: pad (pad bar), phone portrait (bottom bar), or
     * phone landscape (overlay bars). In every mode updateMonitorSize runs to size monitor1. It
     * also updates the sound-touch panel, the recording badge and the focus reticle.
     */
    public void fullScreenUI(String callFrom) {
        LogUtils.dTag(TAG, "fullScreenUI() callFrom=" + callFrom);
        binding.monitor1.setVisibility(View.VISIBLE);
        viewModel.isLand.set(isLand());

        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(0, 0);


        WindowManager WM = getActivity().
                getWindowManager();
        DisplayMetrics DM = new DisplayMetrics();
        WM.getDefaultDisplay().
                getMetrics(DM);

        // Pad is checked before orientation, so a pad in landscape still uses the pad bar and the
        // landscape overlay stays hidden.
        if (UbiaUtil.isPadLayout()) {
            binding.layoutLandLiveSingle.landLl.setVisibility(View.GONE);
            showCtrlBarPadLayout();
            updateMonitorSize();
        } else if (isPortrait()) {
            binding.layoutLandLiveSingle.landLl.setVisibility(View.GONE);
            binding.ctrlBarBottom.setVisibility(View.VISIBLE);
            updateMonitorSize();
        } else {
            binding.layoutLandLiveSingle.landLl.setVisibility(View.VISIBLE);
            binding.ctrlBarTop.setVisibility(View.INVISIBLE);
            // Only a real rotation resets the landscape PTZ and monitor toggles. Relayouts from
            // other callers keep whatever the user opened.
            if (StringUtils.equals(callFrom, "onConfigurationChanged")) {
                viewModel.isLandPtzOn.set(false);
                viewModel.isLandMonitorOn.set(false);
            }
            binding.layoutLandLiveSingle.landRightBarView.landRightLl.setVisibility(View.VISIBLE);
            updateMonitorSize();
            binding.layoutLandLiveSingle.landLeftBarAndRightBarView.setVisibility(View.VISIBLE);
        }


        // The sound-touch panel shows only when this user has it enabled and a talk session is
        // active.
        if (SharedPreferencesMaganger.isUseSoundTouch
                (getActivity(), getHelper().getConfig("USER_NAME")) &&
                viewModel.isTalk.get()) {
            viewModel.soundtouchRlVisibility.setValue(View.VISIBLE);
        } else {
            viewModel.soundtouchRlVisibility.setValue(View.GONE);
        }
        if (device != null && livePlayerManager != null) {
            binding.recordingView.setVisibility(livePlayerManager.isVideoRecording() ? View.VISIBLE : View.GONE);
        }
        // The reticle is hidden on every relayout unless AF calibration needs it.
        if (!isAfCalibrationShowing()) {
            getFocusMonitor().setFocusReticleVisible(false);
        }
    }

    public LivePlayerManager getLivePlayerManager() {
        return livePlayerManager;
    }

    /**
     * monitor1 is both the player view and the focus overlay, so autofocus and calibration change
     * the reticle on the same view that shows video.
     */
    public FloatingAimPlayerView getFocusMonitor() {
        return binding.monitor1;
    }

    /**
     * A pad width of 0 (not yet reported by the host) falls back to the full display width.
     */
    public int getPadPreviewWidth() {
        if (padPreviewWidth > 0) {
            return padPreviewWidth;
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With the side panel, the dp_146 band is taken off the reported height, with a minimum of 1.
     * For example, 900px with a 146dp band of 438px on a 3x screen gives 462. Without the panel
     * the raw value is returned, and 0 means no limit.
     */
    public int getPadPreviewHeight() {
        if (isPadSidePanelShowing() && padPreviewHeight > 0) {
            return Math.max(1, padPreviewHeight - getResources().getDimensionPixelSize(R.dimen.dp_146));
        }
        return padPreviewHeight;
    }

    /**
     * Feeds one packet to the active transfer. It returns null while incomplete, on failure, or
     * with no transfer, and the verified bytes once the last packet arrives. The loading dialog is
     * closed on every terminal failure.
     */
    public byte[] accept8MPPicPacket(byte[] data) {
        if (snap8MPPicTransfer == null) {
            LogUtils.dTag(TAG, "8MP snap accept8MPPicPacket() skip, transfer is null");
            showHide8MPPicLoadingDialog(false);
            return null;
        }
        if (!snap8MPPicTransfer.accept(data)) {
            LogUtils.eTag(TAG, "8MP snap accept8MPPicPacket() accept failed");
            showHide8MPPicLoadingDialog(false);
            return null;
        }
        if (!snap8MPPicTransfer.isComplete()) {
            return null;
        }
        LogUtils.dTag(TAG, "8MP snap accept8MPPicPacket() file complete, verify crc");
        byte[] verifiedData = snap8MPPicTransfer.getVerifiedFile();
        // The transfer is cleared once complete, so later packets for the same file are skipped
        // instead of starting a second decode.
        snap8MPPicTransfer = null;
        LogUtils.dTag(TAG, "8MP snap accept8MPPicPacket() verified result length=" + (verifiedData == null ? -1 : verifiedData.length));
        if (verifiedData == null) {
            showHide8MPPicLoadingDialog(false);
        }
        return verifiedData;
    }


    /**
     * The bitmap comes from the player for the view's id and is then scaled. The stream index used
     * for scaling prefers the index actually streaming and falls back to the requested one. A null
     * manager or view passes a null bitmap to applyImageScale.
     */
    public Bitmap getSnapshotFromView(PlayerView v){

        Bitmap bmp=null;
        if (livePlayerManager != null && v != null) {
            bmp = livePlayerManager.snapshotAtIndex(v.getViewId());
        }
        // -1 means unknown, which is also what the manager reports when it has no actual index
        // yet.
        int streamIndex=-1;
        if(livePlayerManager!=null&&livePlayerManager.getAutoActualStreamIndex()!=-1){
            streamIndex=livePlayerManager.getAutoActualStreamIndex();
        }else if(device!=null&&device.deviceInfo!=null){
            streamIndex=device.deviceInfo.getStreamIndex();
        }
        return BitmapUtil.applyImageScale(bmp,device,streamIndex);
    }



    /**
     * Shared dispatcher for uiHandler and sdStatusHandler. Device replies forwarded by
     * IOCtrlResultCallback arrive with their IO type as the code. Handled codes return true. The
     * SD status case breaks out of the switch, and unknown codes return false.
     */
    public boolean handleCommonMessage(Message msg) {
        switch (msg.what) {
            // Sent by the SD-status re-poll, asks the device for the card status again.
            case 1:
                device.advancedSettings.getSdStatus();
                return true;

            // Applies the view model's mute state to live audio.
            case 3:
                device.setLiveAudioMute(viewModel.isMute.get());
                return true;

            case 43:{
                // The reply updates the device record first, and then the view model refreshes
                // from it.
                byte[] parts = (byte[]) msg.obj;
                IOTypeRespHelper.onSetupDevice(device,parts);
                LogUtils.dTag(TAG,"updateDeviceInfo..UBIA_IO_SET_SETUP_DEVICE_RSP");
                viewModel.updateDeviceInfo(null,false);
                return true;
            }

            // The night-light reply goes to whichever bar currently owns that button.
            case 47:
                if (isUsingCtrlBarPad())
                    binding.ctrlBarLeftPadLayout.onDeviceSetNightLightResp((byte[]) msg.obj);
                else
                    binding.ctrlBarTop.onDeviceSetNightLightResp((byte[]) msg.obj);
                return true;

            case SEEKBAR_HIDE:
                binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.GONE);
                binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                return true;

            // Finishing the activity after the device list refresh lets the list reflect the
            // no-auth SIM.
            case 225:
                DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.comm_live_sim_noauth),
                        getString(R.string.comm_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                                LiveSingleFragment.this.getActivity().finish();
                            }
                        });
                return true;

            case 521: {// SD card status
                byte[] parts = (byte[]) msg.obj;
                byte valid = parts[0];
                Log.d("dbg..", "UBIA_IO_GET_SD_STATUS_RSP..valid=" + (int) valid + ",status=" + (int) parts[1]);
                // Only byte 0 equal to 0 is acted on. Status 1 polls again after 2 s on
                // sdStatusHandler. Status 2 marks the card as unformatted and asks the owner to
                // format.
                if (valid == 0) {
                    byte status = parts[1];
                    viewModel.sdStatus = status;
                    if (status == 1) {
                        // ask for the status again until it settles
                        sdStatusHandler.sendEmptyMessageDelayed(1, 2000L);
                    } else if (status == 2) {
                        LogUtils.dTag(TAG, "UBIA_IO_GET_SD_STATUS_RSP no_format=1");
                        device.deviceInfo.no_format = 1;
                        if (device.deviceInfo.owner == 1) {
                            showFormatSdDialog();
                        }
                    }
                }
                break;
            }

            // Advanced settings arrive here. The AI-track and frequency controls refresh from
            // them, and on AOV-in-car devices with a ready GATT link the reply also triggers
            // setAPMode(false).
            case 961: {
                byte[] parts = (byte[]) msg.obj;
                IOTypeRespHelper.onGetAdvancedSettings(device, parts, mDevUID);
                binding.directionAndScaleViewPad.refreshAiTrackState();//更新AI开关

                if(ptzFragment!=null) {
                    ptzFragment.refreshFrequencyEntry();//更新射频开关
                }

                if(DeviceUtil.isAOVInCar(device.deviceInfo)&&BleManager.btGattStep==BleManager.GATT_STEP_CONNECT_OK){
                    //开启AP模式

                    LogUtils.dTag(TAG,"T32AOV： 连接设备成功。开启AP模式");
                    viewModel.setAPMode(false);
                }


                // For owners of PIR-capable devices, when byte 56 of the payload is above 1 and
                // the page is active, the PIR toggle is forced on: through the front radar toggle
                // on the new-function firmware, or the classic PIR setter when PIR is already
                // above 0.
                if(device != null
                        && device.deviceInfo.pir_freq_types != null
                        && device.deviceInfo.owner == 1
                        && viewModel.isOnActive
                        && parts[56]>0x01){

                    // This stays 0 when neither toggle branch runs, so the message is still
                    // scheduled with arg1 = 0.
                    int is_force =  0;
                    if(device.deviceInfo.uboxProNewFunction == 1){
                        if(device.advancedSettings.frontRadarToggle == 1) {
                            is_force = device.advancedSettings.setPir(null,1,1,1,1,null);
                        }
                    }else{
                        if(device.advancedSettings.pir > 0) {//射频开着才进来
                            is_force = device.advancedSettings.setPir(mDevUID,1,getContext());
                        }
                    }

                    // A non-negative result is checked again after 2 s through MSG_DELAY_PIR_FREQ_ZERO on
                    // commandTimeOutHandler, with the result in arg1. A negative result is only
                    // reported.
                    if(is_force >= 0) {
                        Message msg1 = new Message();
                        msg1.obj = "";
                        msg1.what = MSG_DELAY_PIR_FREQ_ZERO;
                        msg1.arg1 = is_force;
                        commandTimeOutHandler.sendMessageDelayed(msg1, 2000);
                    }else{
                        ReportUtils.updateLog("is_freq_pir",
                                "", null,String.format("0x%02x",MSG_DELAY_PIR_FREQ_ZERO),
                                is_force,null,mDevUID,mDevice.battery,popupWindowTime,mDevice.pir_freq_types);
                    }
                }

                return true;
            }

            // For T40 car devices, the privacy mode byte at offset 6 is stored. If the rear stream
            // (index 1) is on screen, the view switches back to stream 0.
            case 8713:
                if (DeviceUtil.isT40Car(device.deviceInfo)) {
                    byte[] parts = (byte[]) msg.obj;
                    byte privateMode = parts[6];
                    device.deviceInfo.private_mode = privateMode;
                    LogUtils.dTag(TAG, "IOTYPE_USER_IPCAM_MODESTATUS_REP() 预览中收到设备端隐私模式切换通知 private_mode=" + device.deviceInfo.private_mode+" "+(device.deviceInfo.getStreamIndex()==1?"当前是后摄":"当前是前摄"));
                    if(device.deviceInfo.getStreamIndex()==1){//当前预览的是后摄
                        mDevice.setStreamIndex(0);
                        viewModel.switchCamera();
                    }
                }

                return true;

            // Success toast shown only while active, so replies after leaving the page make no
            // noise.
            case 8473:
                if (!viewModel.isOnActive)
                    return true;

                CommToastUtil.showToast(UbiaApplication.context, ResourceUtil.getStr(R.string.comm_success), 0, 2);

                return true;

            case OPEN_LOCK_RESULT://开锁
                int lockState=msg.arg1;
                if(lockState==0){
                    ToastUtils.showLong(R.string.setting_lock_open_succes);
                }

                if(lockState==1){
                    ToastUtils.showLong(R.string.login_fail_wrong_password);
                }

                if(lockState==2){
                    ToastUtils.showLong(R.string.setting_lock_open_fail);
                }
                return true;

            case 8475:
                UBIA_IO_GetPtzWatchPresetResp getWatchPresetResp = UBIA_IO_GetPtzWatchPresetResp.parse((byte[]) msg.obj);
                if (getWatchPresetResp == null)
                    return true;
                boolean isOpenWatchStatus = getWatchPresetResp.ucEnable == 1;
                // Posted sticky so a subscriber that registers later still gets the last state.
                // The camera index is kept only for is3Camera6Machine devices and is 0 otherwise.
                RxBus.getDefault().postSticky(new PlayerEventWatchStatus(isOpenWatchStatus, DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null) ? getWatchPresetResp.cameraIndex : 0, msg.arg1, getWatchPresetResp.iResult));
                return true;
            // arg1 holds the session id set in IOCtrlResultCallback, and it is posted with the
            // result code.
            case 8469: {
                UBIA_IO_SetPtzPresetResp setPtzPresetResp = UBIA_IO_SetPtzPresetResp.parse((byte[]) msg.obj);
                if (setPtzPresetResp == null)
                    return true;
                RxBus.getDefault().post(new PlayerEventPresetSetResp(msg.arg1, setPtzPresetResp.iResult));
            }
            return true;
            case 8477:
                IOTypeRespHelper.setCruiseData((byte[]) msg.obj, msg.arg1);
                return true;
            case 8467:
                IOTypeRespHelper.setPresetData((byte[]) msg.obj, msg.arg1);
                return true;

            case 8483:
                // 收到设备变焦数据通知事件
                try {
                    byte[] parts = (byte[]) msg.obj;
                    byte[] zoomBytes = new byte[4];
                    System.arraycopy(parts, 0, zoomBytes, 0, 4);
                    // The device sends zoom in tenths. For example, raw 25 becomes 2.5, the same
                    // scale onGLViewScaleStop uses when sending.
                    float value = Packet.byteArrayToInt_Little(zoomBytes) / 10.0f;
                    LogUtils.dTag(TAG, "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + value);
                    LogUtils.dTag(TAG, " post PlayerEventSetZoomFactor scaleFactor=" + value);

                        //接收到zoom数据 post方式
                        RxBus.getDefault().post(new PlayerEventSetZoomFactor(value));

                } catch (Exception e) {
                    LogUtils.eTag(TAG, "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP Exception e=" + e.getMessage());
                }
                return true;

            // Calibration progress is handled only while active, so a reply after leaving the page
            // cannot reopen the progress UI.
            case 8487:
                if (viewModel.isOnActive) {
                    onGetCalibrationStatus((byte[]) msg.obj);
                }
                return true;

            case 8715:
                IOTypeRespHelper.onGetSkillCtrlResp(mDevUID, (byte[]) msg.obj);
                return true;
            case 8717:
                IOTypeRespHelper.onGetSkillTypeListResp(mDevUID, (byte[]) msg.obj);
                return true;
            case 8719:
                IOTypeRespHelper.onGetMotorActiveStopResp((byte[]) msg.obj);
                return true;
            case 8723:
                IOTypeRespHelper.onGetPetLedCtrlResp(mDevUID, (byte[]) msg.obj);
                return true;
            case 8725:
                IOTypeRespHelper.onGetPetLedListResp(mDevUID, (byte[]) msg.obj);
                return true;
            case 8727:
                IOTypeRespHelper.onGetPetLaserListResp(mDevUID, (byte[]) msg.obj);
                return true;
            case 8729:
                IOTypeRespHelper.onGetPetLaserCtrlResp(mDevUID, (byte[]) msg.obj);
                return true;

            case 897: {

                byte[] tfFormatBuf = msg.getData().getByteArray("data");
                // Only a Bundle payload whose byte 5 equals 100 is acted on. Any other value is
                // consumed without changes.
                if (tfFormatBuf == null || tfFormatBuf[5] != 100) {
                    return true;
                }

                // Clears the full and unformatted flags and marks the card present, which stops
                // frame info from reopening the card-full or format dialogs, and closes the
                // 90-second wait dialog.
                device.deviceInfo.sd_is_full = 0;
                dismissWaitDialog();
                device.deviceInfo.TfCardIn = 2;
                device.deviceInfo.no_format = 0;//只有插并且格式化成功之后才清除该标志
                getHelper().showMessage(getString(R.string.comm_success), 2);
            }
            return true;

            default:
        }

        return false;
    }

    /**
     * Opposite of showCtrlBarPadLayout, with the same guard against a missing binding or phone
     * bars.
     */
    public void hideCtrlBarPadLayout() {
        if (binding == null)
            return;

        if (isUsingCtrlBarPad()) {
            binding.ctrlBarPadLayout.hideControls();
        }

    }



    /**
     * Returns early when neither the loading view nor the reconnect button is visible, so repeated
     * buffer-end and first-frame events do not repeat the LiveData updates.
     */
    public void hideAllLoadingView(){
        LogUtils.dTag(TAG,"hideAllLoadingView()");
        if(binding.playLoadingView.getVisibility()!=View.VISIBLE&&binding.reconnectBtn.getVisibility()!=View.VISIBLE){
            return;
        }
        LogUtils.dTag(TAG,"hideAllLoadingView() real");
        viewModel.playLoadingViewVisibility.setValue(View.GONE);
        viewModel.reconnectBtnVisibility.setValue(View.GONE);
        viewModel.tvDiagnosisVisibility.setValue(View.GONE);

    }

    /**
     * Registers the touch and frame-info callbacks and makes a tap on the monitor area post an
     * action-up event. onResume runs this unless a permission dialog is being returned from.
     */
    public void initCallback() {
        LogUtils.dTag(TAG,"initCallback()");
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(mLiveViewTouchMoveCallBack);
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().addCallback(this);
        binding.rlMonitor.setOnClickListener(v -> RxBus.getDefault().post(new PlayerEventGLViewActionUp()));
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_live_single;
    }

    /**
     * Wires the views to the view model and picks the mode. In AP mode the LAN search starts and
     * setup waits for onLanSearchCb. Otherwise the device is loaded from the view model, checked
     * for ICCID and flow alerts, and bound to the monitor and bars.
     */
    @Override
    public void initData() {
        afCalibrationShowing = false;

        viewModel.setActivity(getActivity());//初始化

        // In phone landscape with a non-VR device, any change in preview size re-runs fullScreenUI
        // on the next frame, after layout has settled.
        binding.svRlMonitor.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
                && !isPortrait()
                && !UbiaUtil.isPadLayout()
                && device != null
                && !DeviceUtil.isVRDevice(device.deviceInfo)) {
                v.post(() -> {
                    if (!isAdded() || binding == null || device == null) {
                        return;

                    }

                    // State is checked again because the posted work may run after rotation or
                    // detach.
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
        // The pad bar is allowed to show only after the first frame and while the fold area is
        // closed.
        binding.ctrlBarPadLayout.setShowCondition(() -> onFirstFrameCalled && !isFoldBottomContentShowing());
        binding.ctrlBarPadLayout.setViewModel(viewModel);
        binding.directionAndScaleViewPad.setOnPtzButtonClickListener(view -> {
            if (getActivity() instanceof LiveActivity) {
                ((LiveActivity) getActivity()).performPadPtzButtonClick(view.getId());
            }

        });
        // The pad PTZ panel starts detached. setPadPtzControlVisible attaches it when a pad asks
        // for it.
        setCtrlBarAttached(binding.directionAndScaleViewPad, false);
        updateCtrlBarPadLayout(getResources().getConfiguration());
        binding.playLoadingView.setViewModel(viewModel, this);


        // Net mode 1 and a LAN search precede the device lookup in AP mode. The search result
        // arrives as PlayerEventOnLanSearchCB.
        if (isApMode) {
            LogUtils.dTag(TAG, "call UBICAPIs.p4p_client_startlansearch()");
            UBICAPIs.p4p_mgmt_setnetmode(1);
            UBICAPIs.p4p_client_startlansearch(0xFF, 100, 1000);
        } else {
            // The view model loads the device by UID, and this fragment shares the same Device
            // instance with it.
            viewModel.initData(mDevUID);
            viewModel.isRelay = isRelay;
            device = viewModel.device;
            LogUtils.dTag(TAG, "livefragment initData(" + device + ")");
            if (device != null) {
                mDevice = device.deviceInfo;
            }
            if (device != null && mDevice != null || getActivity() == null) {
                if (!device.deviceInfo.isImport && (StringUtils.isEmpty(device.deviceInfo.esim_eid) || device.deviceInfo.ourSim == 1)) {
                    viewModel.showIccidInvalid();
                }
                //当前设备流量预警
                if (device.deviceInfo.flowAlert == 1 && device.deviceInfo.status > 0) {
                    // The flow alert is only queued here, and dispatchPreviewPrompt shows it when
                    // no other prompt blocks it.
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
        return UbiaUtil.isPadLayout() && padSidePanelShowing;
    }

    public boolean isShowingWrongViewAccPwdDialog() {
        return wrongViewAccPwdDialog != null && wrongViewAccPwdDialog.isShowing();
    }

    /**
     * Whether the pad bar is attached is the one source of truth for which bar set is in use.
     * updateCtrlBarPadLayout is the only code here that changes it.
     */
    public boolean isUsingCtrlBarPad() {
        return binding.ctrlBarPadLayout.getParent() != null;
    }

    /**
     * Saves a small JPEG of the current frame as the device's list thumbnail and then posts a list
     * refresh. It does nothing before the first frame. Compression and the database write run on
     * the IO scheduler.
     */
    public void lastsnap() {
        LogUtils.dTag(TAG, "lastsnap()");
        if (device != null) {
            if (!device.isOnFirstFrame()) {
                LogUtils.dTag(TAG, "lastSnap() 设备未连接或未收到第一帧数据，跳过截图");
                return;
            }

            Observable.create((ObservableOnSubscribe<Void>) emitter -> {
                Bitmap bt = getSnapshot1();

                if (bt != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bt.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The size target is 200 KB. When the full-quality JPEG is over 1 MB, the
                    // target becomes half its size in KB. For example, a 3 MB image (3145728
                    // bytes) gives a target of 1536 KB.
                    int ksize = 200;
                    if (outputStream.toByteArray().length > 1024 * 1024) {
                        ksize = outputStream.toByteArray().length / 1024 / 2;

                    }
                    int quality = 100;
                    // Each pass re-encodes at the current quality and then lowers it by 10, so the
                    // first pass is at 100 again and then 90, 80 and so on, until the output fits
                    // the target.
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


                    // Stored under this UID in DeviceDB. Only the completion path posts
                    // LIVEVIEW_REFRESH_EVENT, so a null bitmap causes no refresh.
                    DeviceDB deviceDB = new DeviceDB(UbiaApplication.getInstance().getApplicationContext());
                    deviceDB.addSnapshot(mDevUID, pictureBuffer);

                    emitter.onComplete();
                } else {
                    LogUtils.dTag(getLogTag(LiveSingleFragment.this), "获取截图失败，bitmap为null");
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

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

    /**
     * Only sets a flag on the view model, so the activity's back handling stays in charge.
     */
    public void onBackPressed() {
        if (viewModel != null) {
            viewModel.isBackPressed = true;
        }
    }

    /**
     * On rotation or resize: close any guide, switch bar sets when needed (rebinding and restoring
     * the recording UI), relayout, then check on the next frame whether the guide can show in the
     * new orientation. All of this is skipped while no device is loaded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (device != null) {
            //横竖屏切换时，关闭监控视频的智能引导
            clearLiveGuide();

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
        if (livePlayerManager != null) {
            // The debug listener and the queued overlay update are dropped first, so nothing
            // touches the view after teardown begins.
            livePlayerManager.setLiveDebugInfoListener(null);
        }
        liveDebugInfoHandler.removeCallbacks(liveDebugInfoUpdateRunnable);
        super.onDestroy();
        deInitCallback();
        stopGetCalibrationStatusTimer();
        if (uiHandler != null) {
            // Clears uiHandler's queue, including reticle hides, prompt checks and BLE timeouts,
            // so none fire on a destroyed fragment.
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

    /**
     * Reads required arguments (device UID, bird image, relay flag) and records whether the phone
     * is already on the camera hotspot. The arguments Bundle must be present.
     */
    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getArguments();
        mDevUID = bundle.getString("device_uid");
        birdImg = bundle.getString("bird_img");
        isRelay = bundle.getBoolean("isRelayCamera");
        isApMode = UbiaUtil.isAPMode(getContext());
        LogUtils.dTag(TAG, "mDevUID:" + mDevUID);


        lp = getActivity().getWindow().getAttributes();
        // -1 is Android's "no override" value, so the window starts at system brightness and
        // setBrightness only takes over after a gesture.
        lp.screenBrightness = -1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Connects view-model events to dialogs and views, and posts PlayerEventObservableSubLiveData
     * first. Most observers use the view lifecycle, so they stop with the view. The last two use
     * the fragment lifecycle and live until onDestroy.
     */
    @Override
    public void initViewObservable() {
        LogUtils.dTag(TAG, "initViewObservable() viewModel=" + viewModel);
        LogUtils.dTag(TAG, "initViewObservable() this=" + this);
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwner=" + getViewLifecycleOwner());
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwnerLiveData=" + getViewLifecycleOwnerLiveData());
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

        // A visible reconnect button means playback failed, so auto-sleep is paused and pet
        // recorders get the offline dialog with retry.
        viewModel.reconnectBtnVisibility.observe(this, s -> {
            if (s == View.VISIBLE) {
                AutoSleepTimerManager.getInstance().pauseTimer("reconnectBtnVisibility");
                showPetGuardOfflineReasonDialog(true);
            }
        });

        viewModel.showSwitchWifiTipData.observe(this, this::showSwitchWifi);
    }


    /**
     * The player is created as soon as a view exists. Pet recorders start with a loading spinner
     * that the login callback closes.
     */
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
        // Registered again on each resume, because onDestroyView clears the global reference and
        // another page may have replaced it.
        if(null != livePlayerManager){
            DeviceConnectManager.getInstance().setLivePlayerManager(livePlayerManager);
        }
        // Each resume checks again for the guide or a queued flow alert.
        schedulePreviewPromptCheck();
        updateLiveDebugInfoView();
        if (device != null && (device.deviceInfo.sd_is_full == 1 && device.deviceInfo.owner == 1)) {
            showCardFullDialog();
        }
        // On the camera hotspot the page is locked to portrait. Otherwise the layout is refreshed
        // only when viewModel.isFirstResume is set.
        if (UbiaUtil.isAPMode(getContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (viewModel.isFirstResume) {
                fullScreenUI("onResume");
            }
        }
        // Returning from a permission request skips callback registration and monitor setup, which
        // already ran. If auto-sleep had shut down a live-control device, its dialog is closed and
        // loading starts again.
        if (!viewModel.isShowPermission) {
            initCallback();
            showPlayLoadingView();
            setupMonitor();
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

        // Cleared so the next normal resume runs the full setup. super.onResume is called last,
        // after all of the above.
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
        uiHandler.removeCallbacks(previewPromptCheck);
        super.onPause();

        // A thumbnail of the last frame is saved each time the page pauses.
        lastsnap();
    }

    @Override
    public void onDestroyView() {
        DeviceConnectManager.getInstance().clearLivePlayerManager(livePlayerManager);
        pendingFlowAlertMessage = null;
        if (flowAlertDialog != null) {
            // The listener is removed before dismissing, so closing the alert during teardown does
            // not schedule another prompt check.
            flowAlertDialog.setOnDismissListener(null);
            flowAlertDialog.dismiss();
            flowAlertDialog = null;
        }
        clearLiveGuide();
        uiHandler.removeCallbacks(previewPromptCheck);
        super.onDestroyView();
    }

    /**
     * Runs when video first appears. It marks the first frame, shows the bars and status bar,
     * cancels the offline timer, and clears server presets once for new devices. It then either
     * shows the PTZ calibration tip and stops there, or continues with the guide, failed-request
     * retry, TF card checks and the weak-signal check.
     */
    public void onFirstFrame() {
        LogUtils.dTag(TAG, "onFirstFrame()");
        onFirstFrameCalled = true;
        // Seconds since the epoch, stored in an int.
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
        // A one-shot per-device flag: the preset delete request is sent once and the flag is then
        // cleared.
        if (SharedPreferencesMaganger.getNewDeviceDeleteAllPresetToServer(getContext(), mDevUID)) {
            SharedPreferencesMaganger.setNewDeviceDeleteAllPresetToServer(getContext(), mDevUID, false);
            PlayerUtils.deleteAllPresetToServer(mDevUID, device.deviceInfo);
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
        // Everything from here on is skipped when the calibration tip returned early.
        showGuideDialog();
        if (!isApMode) {
            PlayerFailedRequestManager.getInstance(UbiaApplication.context).checkAndRetryRequest();
        }
        tfCardStatus();
        scheduleWeakSignalDialog();
    }

    /**
     * Evaluates each sensor-0 record status while active. It ends buffering when a loading view is
     * still showing after the first frame, asks the owner about unformatted, full or
     * half-formatted cards, and toasts TF-card mount changes.
     */
    public void onFrameInfoCallback(int cardState) {
        if (!viewModel.isOnActive) {
            return;
        }
        // Frame info proves video is flowing, so a lingering loading or reconnect view gets a
        // buffer-end event. This only happens after onFirstFrame, so the first frame keeps its own
        // order.
        if ((binding.playLoadingView.getVisibility() == View.VISIBLE
                || binding.reconnectBtn.getVisibility() == View.VISIBLE)
                && device.isConnectSuccess()) {
            LogDecoderUtils.dTag(TAG,
                    "onFrameInfoCallback() PlayerEventOnBufferEnd() ? onFirstFrameCalled=" + onFirstFrameCalled);
            if (onFirstFrameCalled) {
                RxBus.getDefault().post(new PlayerEventOnBufferEnd());
            }
        }
        LogDecoderUtils.dTag(TAG, "onFrameInfoCallback() recordStatus=" + cardState);
        // Bit 0x40 is checked first, so a status with both 0x40 and 0x80 set (0xC0) follows only
        // the unformatted branch.
        if ((cardState & 0x40) != 0) {
            LogUtils.dTag(TAG, "onFrameInfoCallback no_format=1");
            DeviceInfo deviceInfo = device.deviceInfo;
            deviceInfo.no_format = 1;
            if (deviceInfo.owner == 1 && deviceInfo.TfCardIn != 2) {
                showFormatSdDialog();
            }
        } else if ((cardState & 0x80) != 0) {
            // The 0x80 path marks the card present and then prefers the card-full dialog over the
            // ignore-format dialog.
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
        // Mount toasts are shown only for devices with card_status 1. -2 toasts a mount failure on
        // any change. After a non-zero previous status, -1 reports and toasts card removal and
        // other values toast a mount. The first non-zero status after 0 is only recorded.
        if (cardState != 0) {
            DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo.card_status == 1) {
                int lastCardState = this.cardState;
                if (lastCardState != cardState) {
                    // For example, going from 5 to -1 reports and toasts removal, from -1 to 5
                    // toasts a mount, and from 0 to 5 stays silent.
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
                this.cardState = cardState;
            }
        }
    }

    /**
     * A tap without drag on a connected stream with a first frame starts autofocus. Only focus
     * devices whose vrexttype is not 4 get it. Scale and position arguments are ignored.
     */
    @Override
    public void onGLViewClick(boolean moved, boolean scaled, int x, int y, int left, int top, int width, int height) {
        if (device != null && device.isConnectSuccess()) {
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
     * AP-mode device setup after the LAN search finds the camera. A known AOV-in-car device is
     * reused, and any other finds get a temporary owner-mode record with the default password. The
     * global device list is reset to this single device before the player is created and video
     * starts on the chosen stream.
     */
    public void onLanSearchCb(String mDevUID) {
        // Clearing first leaves exactly one device in the global list, the one on the hotspot.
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
        // The AP vrexttype is applied to both reused and temporary devices, so rendering matches
        // the hotspot stream.
        device.deviceInfo.vrexttype = UbiaUtil.getAPModeVrexttype();
        LogUtils.dTag(TAG, "onLanSearchCb() AP vrexttype=" + device.deviceInfo.vrexttype);
        mDevice = device.deviceInfo;
        this.mDevUID = mDevUID;
        DeviceManagerment.DeviceList.add(device);
        LogUtils.dTag(TAG, "onLanSearchCb():uid=" + mDevUID + ",deviceType = " + device.deviceInfo.deviceType);
        viewModel.initData(mDevUID);
        viewModel.uc.DeviceListCallbackInterfaceLiveData.postValue(mDevUID);
        // Devices that support super HD in AP mode start on stream 2. Otherwise the view model's
        // default stream is used, and the device, the quality button and startVideo all get the
        // same value.
        if (device != null && DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo)) {
            viewModel.streamindex = 2;
        }
        if (device != null && mDevice != null) {
            mDevice.setStreamIndex(viewModel.streamindex);
        }
        viewModel.streamTypeBtn.set(viewModel.streamindex);
        initPlayerManager();
        livePlayerManager.initAvPlayerIfAPModeInLivePage();
        // The client starts before startVideo, and the LAN search stops only after video was
        // requested.
        device.startClient(true, true);
        LogUtils.dTag(TAG, "onLanSearchCb() startVideo() viewModel.streamTypeBtn.get()=" + viewModel.streamTypeBtn.get());
        livePlayerManager.startVideo(viewModel.streamTypeBtn.get(), "LiveSingleFragment#onLanSearchCb()");
        UBICAPIs.p4p_client_stoplansearch();
    }

    public void onLiveGuideDismiss() {
    }

    public void recheckBluetoothPermission() {
    }

    /**
     * Each subscription handles its event on the main thread and is tied to this fragment through
     * addSubscribe. AF calibration, first-frame and buffer-end events are ignored while the view
     * model is inactive.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //更新信号、存储强弱
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventUpdataDeviceStatusBarViewData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventUpdataDeviceStatusBarViewData -> {
                    updateDeviceStatusBarViewData();
                    scheduleWeakSignalDialog();
                }));
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent -> {
                    LiveSingleFragment.this.IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(), ioCtrlEvent.getData(), ioCtrlEvent.getLen());
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowAFCalibration.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventShowAFCalibration -> {
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.startAfCalibration();
                }));
        //LAN_SEARCH 回调
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnLanSearchCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventOnLanSearchCB -> {
                    LiveSingleFragment.this.onLanSearchCb(playerEventOnLanSearchCB.getDid());
                }));
        //首次收到视频帧
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnFirstFrame.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventOnFirstFrame -> {
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.onFirstFrame();
                }));
        //缓冲块结束
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnBufferEnd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventOnBufferEnd -> {
                    if (!viewModel.isOnActive) { //界面不为Active,不需要处理回调
                        return;
                    }
                    LiveSingleFragment.this.onBufferEnd();
                }));
    }

    /**
     * Only a denial produces a tip. A grant needs no further action here.
     */
    public void requestPermissionAudio() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(granted -> {
            if (!granted) {
                showPermissionTip(getString(R.string.comm_permission_tip_audio));
            }
        });
    }

    /**
     * isShowPermission is set even when nothing is requested, which makes the next onResume skip
     * its setup. The storage permission is only requested up to Android 10.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionWriteStorage() {
        viewModel.isShowPermission = true;
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return;
        } else {
            rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
                if (!granted) {
                    showPermissionTip(getString(R.string.comm_permission_tip_write));
                }
            });
        }
    }

    /**
     * Takes a photo of the current view. Nothing happens while disconnected, before the first
     * frame, or on a T40 rear camera in privacy mode. Hunter devices with image size 13 on stream
     * 1 ask the device for an 8MP file. Everything else saves a frame grab on the IO scheduler
     * when storage permission is held.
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
                // The timestamp names both the request and the later temp file. A negative return
                // means the request was not sent, so the loading dialog closes at once.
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
        // Without write permission, the request path runs instead, and the user must tap again
        // after granting.
        if (PermissionUtil.hasSystemPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            viewModel.isShowPermission = false;
            Observable.fromCallable(() -> {
                Bitmap snapshot = getSnapshot1();
                String screenShotName = FileUtils.getScreenShotName(device, mDevUID);
                LogUtils.dTag(TAG, "savePhoto bitmap=" + snapshot + ",fileName=" + screenShotName);
                return BitmapUtil.saveImageNew(getActivity(), "UBoxPro", screenShotName, snapshot);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        if (success) {
                            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok));
                        }
                    }, error -> {
                    });
        } else {
            requestPermissionWriteStorage();
        }

    }
    /**
     * Only a change of state has an effect. Showing cancels the pending reticle hide so it cannot
     * hide during calibration. On pad layouts with two-camera devices the preview is laid out
     * again.
     */
    public void setAfCalibrationProgressVisible(boolean visible) {
        if (visible != isAfCalibrationShowing()) {
            afCalibrationShowing = visible;
            binding.ctrlBarBottom.setAfCalibrationShowing(visible);
            if (visible) {
                uiHandler.removeCallbacks(hideAutoFocusReticle);
            }
            getFocusMonitor().setFocusReticleVisible(visible);
            if (UbiaUtil.isPadLayout() && DeviceUtil.is2Camera(device.deviceInfo)){
                fullScreenUI("setAfCalibrationProgressVisible");
            }
        }
    }

    /**
     * Changes window brightness by y/255 while the brightness bar is visible, starting from the
     * system value when no override is set yet, and keeps the result between 0 and 1. For example,
     * 0.25 plus y=127.5 gives 0.75 and progress 75.
     */
    public void setBrightness(float y, boolean isRotationScreen) {
        if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() == View.VISIBLE) {
            // SEEKBAR_HIDE is pushed back by 3 seconds on every adjustment, so it fires only 3
            // seconds after the last change. showGuideDialog removes it before forcing both
            // seekbars visible.
            uiHandler.removeMessages(SEEKBAR_HIDE);
            uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
            lp = getActivity().getWindow().getAttributes();
            // A negative value means the window still follows the system, so the system brightness
            // is the starting point for the first step.
            if (lp.screenBrightness < 0) {
                lp.screenBrightness = UbiaUtil.getScreenBrightness(getActivity());
            }
            // The bar's progress is the clamped brightness in percent, rounded up.
            lp.screenBrightness += y / 255.0f;
            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1;
            } else if (lp.screenBrightness < 0.0) {
                lp.screenBrightness = (float) 0;
            }
            getActivity().getWindow().setAttributes(lp);
            int brightness = (int) Math.ceil(lp.screenBrightness * 100);

            binding.layoutBriSeekbar.briSeekbar.setProgress(brightness);
        }
    }

    public void setIsShowingUpGradeDialog(boolean isShowingUpGradeDialog) {
        this.isShowingUpGradeDialog = isShowingUpGradeDialog;
    }

    /**
     * 平板布局下 预览区域的宽度和高度。
     *
     * @param panelWidth    宽 width
     * @param previewHeight 高 height
     * @param isShowing     侧边栏是否在显示
     */
    public void setPadPreviewSize(int panelWidth, int previewHeight, boolean isShowing) {
        // Only an actual change of width, height or panel state has an effect. The bar set is
        // reviewed, and after a switch the bars are rebound. With a device the full layout runs,
        // otherwise only the monitor is resized.
        if (padPreviewWidth != panelWidth || padPreviewHeight != previewHeight || padSidePanelShowing != isShowing) {
            padPreviewWidth = panelWidth;
            padPreviewHeight = previewHeight;
            padSidePanelShowing = isShowing;
            if (binding != null && getActivity() != null) {
                final boolean showingPadPtz = updateCtrlBarPadLayout(getResources().getConfiguration());
                if (showingPadPtz) {
                    if (device != null) {
                        initCtrlBar("setPadPreviewSize");
                    }
                }
                applyPadPreviewLayout();
                if (device != null) {
                    fullScreenUI( "setPadPreviewSize");
                } else {
                    updateMonitorSize();
                }
            }
        }
    }

    public void setMaxHeightRemainBottom(int maxHeightRemainBottom) {

    }

    public void setPadPtzControlVisible(boolean padPtzControlVisible) {
        boolean old = this.padPtzControlVisible;
        this.padPtzControlVisible = padPtzControlVisible && UbiaUtil.isPadLayout();
        if (binding != null) {
            // The panel is also reattached when its attached state disagrees with the flag, even
            // if the flag did not change. On show it copies the current landscape zoom, so the pad
            // seekbar starts in sync.
            boolean changed = old != this.padPtzControlVisible || (binding.directionAndScaleViewPad.getParent() != null) != this.padPtzControlVisible;
            if (changed) {
                if (this.padPtzControlVisible && device != null) {
                    binding.directionAndScaleViewPad.setData(device);
                    binding.directionAndScaleViewPad.scaleSeekBar.setProgress(binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat());
                    binding.directionAndScaleViewPad.setVisibility(View.VISIBLE);
                    setCtrlBarAttached(binding.directionAndScaleViewPad, true);
                } else {
                    binding.directionAndScaleViewPad.setVisibility(View.GONE);
                    setCtrlBarAttached(binding.directionAndScaleViewPad, false);
                }
            }

        }
    }

    public void setPtzFragment(PtzFragment ptzFragment) {
        this.ptzFragment = ptzFragment;
    }

    /**
     * Adds the change to the media stream volume while the volume bar is visible, then reads back
     * the level actually applied, so the bar follows what the system accepted.
     */
    public void setVolume(int intChangeValue, boolean isRotationScreen) {

        if (binding.layoutVolSeekbar.volSeekbarLl.getVisibility() == View.VISIBLE) {
            uiHandler.removeMessages(SEEKBAR_HIDE);
            uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int maxValue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            binding.layoutVolSeekbar.volSeekbar.setMax(maxValue);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curValue + intChangeValue, 0);

            int newCurValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            LogUtils.dTag("touchesMoved", "最大 音量2：" + maxValue + ".." + "当前音量：" + curValue + ".." + "新音量：" + newCurValue);
            binding.layoutVolSeekbar.volSeekbar.setProgress(newCurValue);
        }
    }

    /**
     * Binds the current device to the status bar, the landscape bars, the loading view and
     * monitor1's texture view, and marks the texture view as live. Without a device and device
     * info it only logs. Relay devices also refresh the status bar login state.
     */
    public void setupMonitor() {
        LogUtils.iTag(TAG, "setUpMonitor() 重新加载 device:" + device);
        if (device != null && (mDevice != null)) {
            binding.deviceStatusBarView.setDevice(device);
            if (isRelay) {
                binding.deviceStatusBarView.DeviceLoginCallbackToUiInterface(mDevUID);
            }
            binding.layoutLandLiveSingle.landLeftBarView.setDevice(device);
            binding.layoutLandLiveSingle.landRightBarView.setDevice(device);
            binding.playLoadingView.setDevice(device);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
        } else {
            LogUtils.dTag(TAG, "black setUpMonitor :monitor=" + binding.monitor1);
        }
    }

    /**
     * 自动休眠提示是否继续
     */
    public void showAutoSleepDialog() {
        LogUtils.dTag(TAG, "showAutoSleepDialog()");
        if (viewModel != null && !viewModel.isOnActive) {
            return;
        }
        String hintContent = getString(R.string.setting_online_time_over_power_and_flow_tip);
        // Devices on long power get the flow-only text, the others the power-and-flow text.
        if (device.deviceInfo.isLongPowerDevice) {
            hintContent = getString(R.string.setting_online_time_over_flow_tip);
        }

        mAutoSleepDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), 0, null, hintContent,
                getString(R.string.comm_exit), getString(R.string.comm_continue), ResourceUtil.getColor(getContext(), R.color.skin_color_primary_blue_00c2f3), v -> {
                    mAutoSleepDialog.dismiss();
                    getActivity().finish();

                }, v -> {
                    // Continue restarts the auto-sleep count before reconnecting, so the page does
                    // not sleep again at once.
                    AutoSleepTimerManager.getInstance().resetCurrentSecond("clickDialogOK");
                    mAutoSleepDialog.dismiss();
                    viewModel.reconnect("LiveSingleFragment#showAutoSleepDialog#continue");
                });
    }


    /**
     * 自动校准 AF 回显校准状态.  6‐》开始校准  7‐》成功  8‐》失败
     */
    public void showCalibration(boolean isRotationScreen, int ptzIsCalibrationValue) {
        // Handles calibration steps while active. Step 6 shows progress. Steps 7 (success, also
        // sends 5 to the device) and 8 (failure) clear the PTZ step, hide progress, toast the
        // result and restart auto-sleep on live-control devices. Other values do nothing.
        LogUtils.dTag(TAG, "showCalibration() step:" + ptzIsCalibrationValue);
        if (!viewModel.isOnActive) {
            return;
        }
        if(ptzIsCalibrationValue==6){
            RxBus.getDefault().post(new PlayerEventShowCalibration(6));
            setAfCalibrationProgressVisible(true);
        }
        if (ptzIsCalibrationValue == 7) {
            RxBus.getDefault().post(new PlayerEventShowCalibration(7));
            device.advancedSettings.setPtzLinkCalibration(5);
            if (ptzFragment != null) {
                ptzFragment.calibrationStep = 0;
            }
            setAfCalibrationProgressVisible(false);
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_af_calibration_successfully));
            if (device.deviceInfo.isLiveControl == 1) {
                AutoSleepTimerManager.getInstance().startTimer("showCalibration() step 7", true);
            }
        }
        if (ptzIsCalibrationValue == 8) {
            RxBus.getDefault().post(new PlayerEventShowCalibration(8));
            if (ptzFragment != null) {
                ptzFragment.calibrationStep = 0;
            }
            setAfCalibrationProgressVisible(false);
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_fail, ResourceUtil.getStr(R.string.player_af_calibration_failed));
            if (device.deviceInfo.isLiveControl == 1) {
                AutoSleepTimerManager.getInstance().startTimer("showCalibration() step 8", true);
            }
        }
    }

    /**
     * Starts the first-use guide when it is allowed, not already pending or shown, and still
     * needed per the GUIDE_LIVE flag. Both seekbars are made visible as targets and the bars go
     * into guide mode. The overlay itself is built just before the next draw, once the targets
     * have positions.
     */
    public void showGuideDialog() {
        if (liveGuide != null || liveGuidePreDraw != null || !canShowLiveGuide()
                || !SharedPreferencesMaganger.isNeedGuide(getContext(), "GUIDE_LIVE")) {
            return;
        }
        final boolean usingPadCtrlBar = isUsingCtrlBarPad();
        // The pending hide is removed so the seekbars the guide points at cannot disappear while
        // it is shown.
        uiHandler.removeMessages(SEEKBAR_HIDE);
        {
            binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.VISIBLE);
            binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.VISIBLE);
        }
        setCtrlBarsGuiding(true);

        final View root = binding.getRoot();
        // 在下一次绘制前构建引导，若状态已变化则结束引导
        liveGuidePreDraw = OneShotPreDrawListener.add(root, () -> {
            // The pre-draw listener runs once, so the field is cleared to show that nothing is
            // pending. If the state changed in the meantime (conditions, bar set, or the pad bar
            // hidden), the guide is abandoned and the view state restored.
            liveGuidePreDraw = null;
            if (!canShowLiveGuide() || usingPadCtrlBar != isUsingCtrlBarPad() || (usingPadCtrlBar && !binding.ctrlBarPadLayout.isShown())) {
                finishLiveGuide();
                return;
            }
            GuideViewFragment.Builder guideView = new GuideViewFragment.Builder();
            addSeekbarGuideSteps(guideView, usingPadCtrlBar);
            addCtrlBarGuideSteps(guideView, usingPadCtrlBar);

            if (!usingPadCtrlBar) {
                addAimGuideViewBundle(guideView);
            }
            liveGuide = guideView
                    .setGuideViewClickListener(new GuideDismissListener(this))
                    .setCancelable(false)
                    .build();
            liveGuide.show(getParentFragmentManager(), "live");
        });
        // Requests a draw so the one-shot pre-draw listener runs even when nothing else would
        // redraw.
        root.postInvalidateOnAnimation();

    }

    /**
     * Offline reasons for devices that are not pet recorders, which have their own dialog. Status
     * 3 offers the data plan page. Status 1 offers customer contact for 4G devices, or the fault
     * guide and contact for others. Other statuses show nothing.
     */
    public void showOfflineReason0Dialog(final OfflineReason newOfflineReason) {
        if (device == null || !DeviceUtil.isPetRecorder(device.deviceInfo)) {
            LogUtils.dTag("showOfflineReason0", "offlineReason:" + newOfflineReason.toString());
            if (newOfflineReason.getStatus() == 3) {
                DialogUtil.getInstance().showCommTipDialog(getContext(), null, newOfflineReason.getReason(), getString(R.string.comm_ok),
                        getString(R.string.comm_setting_4g_recharge), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance()
                                        .build("/pay/main/data_plan")
                                        .withString("uid", device.getUid())
                                        .withString("iccid", device.deviceInfo.iccid)
                                        .withString("name", device.deviceInfo.nickName)
                                        .withBoolean("isNoAdd", false)
                                        .withInt("PAY_TYPE", 1)
                                        .navigation();
                            }
                        });
            } else if (newOfflineReason.getStatus() == 1) {
                if (DeviceUtil.is4GDevice(device.deviceInfo)) {
                    DialogUtil.getInstance().showCommTipDialog(getContext(), null, newOfflineReason.getReason(),
                            getString(R.string.comm_ok), getString(R.string.comm_my_contact_us), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewModel.getIMGroup(getActivity(), device.getUid(), device.deviceInfo.nickName, "AfterSales");
                                }
                            });
                } else {
                    DialogUtil.getInstance().showOfflineFaultDialog(getContext(),
                            newOfflineReason.getReason(), v -> {
                                //离线详情页面
                                Intent i = new Intent(getActivity(), FaultGuideActivity.class);
                                i.putExtra("uid", device.getUid());
                                startActivity(i);
                            }, v -> viewModel.getIMGroup(getActivity(), newOfflineReason.getUid(), newOfflineReason.getNickName(), "AfterSales"));
                }
            }
        }
    }

    /**
     * The only action closes the activity, so playback cannot continue with an invalid ICCID.
     */
    public void showIccidInvalidDialogDialog(String iccidInvalidReason) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, iccidInvalidReason, null,
                getString(R.string.comm_ok), null, v -> {
                    getActivity().finish();
                });
    }

    /**
     * Both actions close the activity. The contact action first opens the after-sales chat for
     * this device.
     */
    public void showIccidInvalidDialogDialogContactUs(String iccidInvalidReason) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, iccidInvalidReason, getString(R.string.comm_ok),
                getString(R.string.comm_my_contact_us), v -> {
                    getActivity().finish();
                }, v -> {
                    viewModel.getIMGroup(getActivity(), device.getUid(), device.deviceInfo.nickName, "AfterSales");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
    }

    /**
     * 连接数到达上限
     */
    public void showMaxLimitDialog() {
        // Confirming closes the activity, because no live session can start at the connection
        // limit.
        DialogUtil.getInstance().showCommTipDialog(getContext(),
                getString(R.string.player_live_connect_maxlimit), getString(R.string.comm_ok), v -> {
                    getActivity().finish();
                });
    }
    /**
     * 20 is used both as the timeout message code and, formatted as "0x14", as the code in
     * is_freq_pir log reports.
     */
    private static final int MSG_DELAY_PIR_FREQ_ZERO = 20;

    /**
     * At most one tip at a time. The flicker variant's OK turns the PIR off (classic setter or
     * front toggle, depending on firmware) and schedules a 2-second reply check on
     * commandTimeOutHandler. A negative send result is logged at once. The info variant only logs.
     */
    public void showPIRTipDialog(boolean isFlicker) {
        LogUtils.dTag(TAG, "showPIRtipDialog()");
        if (pIRtipDialog != null && pIRtipDialog.isShowing())
            return;

        String content = getString(R.string.comm_freq_pir_info_tip);
        if (isFlicker)
            content = getString(R.string.comm_freq_pir_warn_tip);

        // Recorded in seconds and included in every log line, including the delayed timeout
        // report, so reports can be matched to this prompt.
        popupWindowTime = System.currentTimeMillis() / 1000;
        String finalContent = content;
        pIRtipDialog = DialogUtil.getInstance().showCommTipDialog(getContext(),
                content,
                getString(R.string.comm_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFlicker && device != null) {
                            int ret;
                            // Firmware with uboxProNewFunction 0 uses the classic PIR setter.
                            // Others switch off the front PIR toggle instead.
                            if (device.deviceInfo.uboxProNewFunction == 0)
                                ret = device.advancedSettings.setPir(mDevUID, 0, getContext());
                            else
                                ret = device.advancedSettings.setFrontPirToggle(0);
                            if (ret >= 0) {
                                Message msg = new Message();
                                msg.obj = finalContent;
                                msg.what = MSG_DELAY_PIR_FREQ_ZERO;
                                msg.arg1 = ret;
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

    /**
     * Shows the loading view only while no reconnect button is up, so a failure state is not
     * covered. The text says "connecting" until the device is connected, then "requesting video".
     */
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

    /**
     * Picks the message: logged-out users are told to reconnect after logging in, logged-in users
     * whose device is missing from the local database (id 0) get a reset-or-share hint, and others
     * get the wrong-password text. Confirming refreshes the list, closes the activity and exits
     * the app.
     */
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
                if (dbid == 0) {
                    msg = getString(R.string.play_device_not_in_list_reset_or_share);
                    sureText = getString(R.string.comm_got_it);
                }
            }

            wrongViewAccPwdDialog = DialogUtil.getInstance().showCommTipDialog(activity, msg, sureText, view -> {
                wrongViewAccPwdDialog = null;
                RefreshListCallbackInterface_Manager.getInstance().OnRefreshListCallback();
                activity.finish();
                AppUtils.exitApp();
            });

            // The global no-network manager is told about this dialog when that manager exists.
            GlobalNoNetworkManager manager = GlobalNoNetworkManager.getInstance();
            if (manager != null)
                manager.registerWrongViewAccPwdDialog(wrongViewAccPwdDialog);
        }
    }

    /**
     * Starts AF calibration unless it is already showing. Command 6 goes to the device, progress
     * shows at once, the status is polled every second, and auto-sleep is paused until the result
     * restarts it.
     */
    public void startAfCalibration() {
        if (isAfCalibrationShowing())
            return;

        int command = 6;
        device.advancedSettings.setPtzLinkCalibration(command);
        showCalibration(true, command);
        startGetCalibrationStatusTimer();
        AutoSleepTimerManager.getInstance().pauseTimer("startAfCalibration()");
    }

    /**
     * Polls calibration status every second on the main thread by sending command 0. Replies come
     * back as 8487 and go to onGetCalibrationStatus, which stops the timer when the state settles.
     * The Disposable is stored so stopGetCalibrationStatusTimer and onDestroy can cancel it.
     */
    public void startGetCalibrationStatusTimer() {
        LogUtils.dTag(TAG, "startGetCalibrationStatusTimer()");
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mGetCalibrationStatusTimer = disposable;
                        long systemClock = System.currentTimeMillis();
                    }

                    @Override
                    public void onNext(Object o) {
                        Long value = (Long) o;
                        LogUtils.dTag(getLogTag(LiveSingleFragment.this), "onNext value =" + value);
                        // Ticks count from 0, so tick 240 arrives about 241 s after subscribing
                        // and ends calibration as failed if no final state has come.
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

    /**
     * Locks everything that would interrupt recording: the quality buttons (disabled icon for the
     * current stream), both camera switch buttons (dimmed to 0.3) and the record buttons (selected
     * icon), in both the active bar and the landscape bar.
     */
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

    /**
     * Disposing is idempotent in RxJava, so calling this again after the timer stopped is
     * harmless. The field is not cleared.
     */
    public void stopGetCalibrationStatusTimer() {
        LogUtils.dTag(TAG, "stopGetCalibrationStatusTimer()");
        if (mGetCalibrationStatusTimer != null) {
            mGetCalibrationStatusTimer.dispose();
        }
    }

    /**
     * Undoes startRecordUI and resets the recording clock to zero, so the next recording starts
     * from 00:00.
     */
    public void stopRecordUI() {
        binding.recordingView.setVisibility(View.GONE);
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

    /**
     * Uses the stored card state after the first frame. 0 (unknown) also asks the device for the
     * status. 0, or 2 for owners, checks card full, then half-formatted. 3 marks the card
     * unformatted and asks owners to format.
     */
    public void tfCardStatus() {
        if (device.deviceInfo.TfCardIn == 0) {
            device.advancedSettings.getSdStatus();
        }
        int in = device.deviceInfo.TfCardIn;
        if (in == 0 || (in == 2 && device.deviceInfo.owner == 1)) {
            if (device.deviceInfo.sd_is_full == 1) {
                showCardFullDialog();
            } else if (device.deviceInfo.need_format == 1) {
                showIgnoreFormatDialog();
            }
        }
        if (device.deviceInfo.TfCardIn == 3) {
            LogUtils.dTag(TAG, "tfCardStatus no_format=1");
            device.deviceInfo.no_format = 1;
            if (device.deviceInfo.owner == 1)
                showFormatSdDialog();
        }
    }

    /**
     * Rotation only makes sense with video on screen, so connection, the device's first frame and
     * this fragment's first-frame flag must all hold. The requested orientation flips, and
     * onConfigurationChanged does the relayout.
     */
    public void toggleFullScreen() {
        //最好判断：视频连接成功，才能全屏
        if (null != device && device.isConnectSuccess() && device.isOnFirstFrame()) {
            if (onFirstFrameCalled) {
                if (isPortrait()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * The host decides whether a phone uses the pad bar and how high the preview may grow. A
     * switch of bar set rebinds the bars for the device.
     */
    public void updateBottomCtrlBar(boolean usePad, int maxHeight) {
        this.phoneUseCtrlBarPad = usePad;

        Configuration configuration = getResources().getConfiguration();
        boolean phoneUsePadChanged = updateCtrlBarPadLayout(configuration);
        if (phoneUsePadChanged && device != null) {
            initCtrlBar("updateBottomCtrlBar");
        }
        binding.svRlMonitor.setMaxHeight(maxHeight);
    }

    /**
     * Copies battery, charging, online count and temperature from the view model into the device
     * record. Only battery devices that are not charging and have workMode 0 check for PIR
     * flicker.
     */
    public void updateDeviceStatusBarViewData() {
        DeviceInfo deviceInfo = device.deviceInfo;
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
        // Only phone landscape with a non-VR device and a landscape-shaped size causes a relayout,
        // and only when the size differs from the last one. For example, 2400×1080 twice in a row
        // relays out once. Any other mode resets the stored size to 0.
        if (!isPortrait() && !UbiaUtil.isPadLayout() && device != null && !DeviceUtil.isVRDevice(device.deviceInfo)) {
            if (width > 0 && height > 0 && width >= height) {
                if (width != this.lastLandscapePreviewWidth || height != this.lastLandscapePreviewHeight) {
                    this.lastLandscapePreviewWidth = width;
                    this.lastLandscapePreviewHeight = height;
                    fullScreenUI("previewSizeChanged");
                }
            }
            return;
        }
        this.lastLandscapePreviewHeight = 0;
        this.lastLandscapePreviewWidth = 0;
    }

    public void updateLiveDebugInfoView() {
        // 实时播放视频调试信息
        liveDebugInfoHandler.removeCallbacks(liveDebugInfoUpdateRunnable);
        // Repeated calls merge into one overlay refresh on the main looper.
        liveDebugInfoHandler.post(liveDebugInfoUpdateRunnable);
    }

    /**
     * Sizes monitor1 for the current layout. Pads fit 16:9 (1:1 for VR) to the pad width, capped
     * by the pad height. VR phones get a square. Phone portrait uses the full width at 16:9. Phone
     * landscape fits 16:9 inside the landscape area, centred.
     */
    public void updateMonitorSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = binding.monitor1.getLayoutParams();
        ViewGroup.LayoutParams parentLayoutParams = binding.flMonitor1.getLayoutParams();
        parentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean isVRDevice = DeviceUtil.isVRDevice(device == null ? null : device.deviceInfo);
        binding.monitor1.setIsVRDevice(isVRDevice);

        if (UbiaUtil.isPadLayout()) {
            applyPadPreviewLayout();

            // For example, a 1600px pad width gives 900px height. With a 700px limit that becomes
            // 700px high and (int)(700 × 16/9) = 1244px wide.
            float ratio = isVRDevice ? 1f : 16f / 9;
            int widthInPad = getPadPreviewWidth();
            params.width = widthInPad;
            params.height = (int) (params.width / ratio);

            int maxHeight = getPadPreviewHeight();
            if (maxHeight > 0 && params.height > maxHeight) {
                params.height = maxHeight;
                params.width = (int) (params.height * ratio);
            }
        } else if (isVRDevice) {
            // In VR landscape the square side is the smaller of screen height and app width, so
            // the square fits on screen.
            int width = isPortrait() ? dm.widthPixels : Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getAppScreenWidth());
            params.width = width;
            params.height = width;
        } else if (isPortrait()) {
            params.width = dm.widthPixels;
            // For example, 1080px wide gives 1080 / 16 × 9 = 607.5, stored as 607.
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
