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

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {

    /**
     * The hash suffix tells apart the log lines of several fragment instances.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public static final int CHECK_ICCID = 224;
    protected static final int CHECK_SIM = 225;

    protected static final int OPEN_LOCK_RESULT = 215;


    protected LivePlayerManager livePlayerManager;
    protected DeviceInfo mDevice = null;
    protected int cardState;
    protected int mSnap8MPPicTime;
    protected String mDevUID;
    protected boolean isInitAudio;
    protected Device device;
    protected boolean isApMode;
    protected boolean isRelay;
    protected PtzFragment ptzFragment;

    protected int debugVideoWidth;
    protected int debugVideoHeight;

    private boolean onFirstFrameCalled = false;
    private final Runnable previewPromptCheck = () -> dispatchPreviewPrompt();
    /*
     * SoliomSnap 极速抓拍
     * */
    private Snap8MPPicTransfer snap8MPPicTransfer;


    private CtrlBarDataManager mCtrlBarDataManager;

    protected boolean isSettingBri;
    protected boolean isSettingVol;
    public Dialog wrongViewAccPwdDialog;
    Dialog mIgnoreFormatDialog;
    Dialog mFormatSdDialog;
    protected WindowManager.LayoutParams lp;
    Handler commandTimeOutHandler;
    private Dialog isEnableDialog;
    private Dialog isSetApModeDialog;

    private Dialog flowAlertDialog;
    private boolean isCheckWifi;
    private boolean isShowingUpGradeDialog;

    protected Handler uiHandler;
    protected Handler sdStatusHandler;
    Dialog claimLifeDialog;
    Dialog mCardFullDialog;
    Dialog mAutoSleepDialog;

    long popupWindowTime;
    protected LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallBack = new LiveViewTouchMoveCallBackInterface() {

        @Override
        public void onGLViewScale(boolean isZoomIn) {
            LogUtils.dTag(TAG, "OnScale() isZoomIn=" + isZoomIn);
            float progress = 0;
            if (isZoomIn) {
                progress = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + 1f;
            } else {
                progress = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() - 1f;
            }
            LogUtils.dTag(TAG, "OnScale() isZoomIn=" + isZoomIn + " getProgressFloat=" + binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + " progress=" + progress);
            binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.setProgress(progress);
            binding.directionAndScaleViewPad.scaleSeekBar.setProgress(progress);
            if (null != ptzFragment) {
                // The two PTZ scale views are only updated when the right scale view exists; the
                // horizontal one is assumed present then.
                if (null != ptzFragment.ptzRightScaleView) {
                    ptzFragment.ptzRightScaleView.scaleSeekBar.setProgress(progress);
                    ptzFragment.ptzHorizontalScaleViewNoPtz.scaleSeekBar.setProgress(progress);
                }
            }

        }

        @Override
        public void onGLViewScale(float zoom) {
            LogUtils.dTag(TAG, "OnScale() zoomFactor=" + zoom);
            // A zoom factor of 1 maps to seekbar progress 0, so 2.5x zoom gives progress 1.5.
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
            isSettingBri = false;
            isSettingVol = false;
        }

        @Override
        public void onGLViewScaleStop() {
            LogUtils.dTag(TAG, "OnScaleStop() ");
            // Progress is turned back into a zoom factor (+1) and sent in tenths, so progress 1.5
            // sends lens zoom 25.
            float value = binding.layoutLandLiveSingle.landDirectionAndScaleView.scaleSeekBar.getProgressFloat() + 1f;
            // Lens zoom is only sent for focus type 1 or long/short dual-lens devices; other
            // devices ignore the gesture stop.
            if (device.deviceInfo.focus == 1) {
                device.advancedSettings.setLensZoom((int) (value * (float) 10));
            } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
                device.advancedSettings.setLensZoom((int) (value * (float) 10));
            }
        }

        @Override
        public void onShowBrightness() {
            // Brightness and volume gestures lock each other out until the finger lifts, which
            // clears both flags.
            if (!isSettingVol) {
                isSettingBri = true;
                if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() != View.VISIBLE) {
                    binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.VISIBLE);
                    binding.layoutBriSeekbar.briSeekbar.setMax(100);

                    binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                    uiHandler.removeMessages(SEEKBAR_HIDE);
                    // The bar hides after 3 seconds; earlier hide messages are removed first so a
                    // new gesture restarts the timer.
                    uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3 * 1000);
                }
            }
        }

        @Override
        public void onSetBrightness(float progress) {
            if (!isSettingVol) {
                isSettingBri = true;
                setBrightness(progress, false);
            }
        }

        @Override
        public void onSetVolume(int progress) {
            if (!isSettingBri) {
                isSettingVol = true;
                setVolume(progress, false);
            }
        }

        @Override
        public void onShowVolume() {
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

    protected static final String FULL_SCREEN_UI_CALL_FROM_onResume = "onResume";
    protected static final String FULL_SCREEN_UI_CALL_FROM_onConfigurationChanged = "onConfigurationChanged";
    protected static final String FULL_SCREEN_UI_CALL_FROM_previewSizeChanged = "previewSizeChanged";
    protected static final String FULL_SCREEN_UI_CALL_FROM_DeviceLogin = "DeviceLogin";
    protected static final int SEEKBAR_HIDE = 202;

    private boolean padSidePanelShowing;
    private boolean padPtzControlVisible;
    private boolean phoneUseCtrlBarPad;
    private boolean afCalibrationShowing;
    private int sdStatusRetry;
    private Dialog mCalibrationTipDialog;
    private Dialog mPetGuardOfflineDialog;
    private Dialog mPetGuardCommLoadingDialog;
    private int padPreviewWidth;
    private int padPreviewHeight;
    private int lastLandscapePreviewWidth;
    private int lastLandscapePreviewHeight;
    private GuideViewFragment liveGuide;
    private OneShotPreDrawListener liveGuidePreDraw;
    private final Handler liveDebugInfoHandler = new Handler(Looper.getMainLooper());
    private final Runnable liveDebugInfoUpdateRunnable = () -> updateLiveDebugInfoViewOnMainThread();
    private final Runnable hideAutoFocusReticle = () -> {
        if (binding != null && !isAfCalibrationShowing()) {
            getFocusMonitor().setFocusReticleVisible(false);
        }
    };


    Disposable mGetCalibrationStatusTimer;
    protected Dialog pIRtipDialog;

    String birdImg;
    private String pendingFlowAlertMessage;

    public LiveSingleFragment() {
        commandTimeOutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 0x14 is logged; it reads mDevice, so mDevice must be set before
                // this message is posted.
                if (msg.what == 0x14) {
                    String name = (String) msg.obj;
                    int value = msg.arg1;
                    ReportUtils.updateLog("is_freq_pir"
                            , name
                            , true
                            , String.format("0x%02x", 0x14)
                            , value
                            , -1
                            , mDevUID
                            , mDevice.battery
                            , popupWindowTime
                            , mDevice.pir_freq_types);
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleCommonMessage(msg);
            }
        });
        sdStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleCommonMessage(msg);
            }
        });
    }


    private final Runnable weakSignalDialogCheck = new Runnable() {
        @Override
        public void run() {
            LogUtils.dTag(TAG, "weakSignalNoticeCheck run()");
            // This runnable can fire after the fragment has left the screen, so it returns early
            // unless the fragment is attached, resumed and has a view.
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
            // A pending pre-draw listener or a live guide both count as the guide still showing.
            if (weakSignalNoticeVisible && (getLiveGuidePreDraw(LiveSingleFragment.this) != null || getLiveGuide(LiveSingleFragment.this) != null)) {
                // 引导页显示中，暂不提示信号弱
                weakSignalNoticeVisible = false;
            }

            boolean isWeakSignal = device != null && device.deviceHandleInfo.hasReceivedDeviceWifiOr4GSignal();
            int signalLevel = -1;
            if (isWeakSignal) {
                signalLevel = device.getDeviceWifiOr4GSignal();
            }
            // Counts as weak only after the first frame, outside AP mode, and with a reported
            // level of 0 or 1; -1 means no reading and is never weak.
            if (isWeakSignal && device.isOnFirstFrame() && !UbiaUtil.isAPMode(getContext()) && signalLevel >= 0 && signalLevel <= 1) {
                isWeakSignal = true;
            } else {
                isWeakSignal = false;
            }
            // The notice shows at most once per install because the shown flag is saved right
            // after the dialog opens.
            if (weakSignalNoticeVisible && isWeakSignal) {
                setWeakSignalNoticeDialogFor(LiveSingleFragment.this, DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.play_offline_reason_weak_signal), getString(R.string.comm_ok), null));
                SharedPreferencesMaganger.setWeakSignalNoticeShown(getContext(), true);
            }
        }
    };
    private Dialog weakSignalNoticeDialog;

    private void addCtrlBarGuideSteps(GuideViewFragment.Builder builder, boolean isPad) {
        // The first bar is the top bar on phones and the left pad bar on pads; the second is the
        // bottom or right bar. The key list must come from the same bar as its root.
        addCtrlBarGuideSteps(builder, getFirstCtrlBarRoot(),
                isPad ? binding.ctrlBarLeftPadLayout.guideViewList : binding.ctrlBarTop.guideViewList, isPad, true);
        addCtrlBarGuideSteps(builder, getSecondCtrlBarRoot(),
                isPad ? binding.ctrlBarRightPadLayout.guideViewList : binding.ctrlBarBottom.guideViewList, isPad, false);
    }

    private void addCtrlBarGuideSteps(GuideViewFragment.Builder builder, ViewGroup barRoot, ArrayList<String> guideKeys,
            boolean isPad, boolean isFirstBar) {
        for (int i = 0; i < guideKeys.size(); i++) {
            // Only keys that have guide text get a step, but the bar child is looked up by the
            // key's index i, so each key list must stay in the same order as its bar's children.
            String guideText = CtrlBarDataManager.getCtrlBarGuideText(guideKeys.get(i));
            if (!StringUtils.isEmpty(guideText)) {
                // each bar item wraps its icon view as the first child
                View target = ((ViewGroup) barRoot.getChildAt(i)).getChildAt(0);
                boolean alignLeft;
                if (isPad) {
                    // On pads the whole first (left) bar aligns left and the whole second (right)
                    // bar aligns right, whatever the item index.
                    alignLeft = isFirstBar;
                } else {
                    // On phones only the first two items (index 0 and 1) anchor their hint from
                    // the left; every later item anchors from the right.
                    alignLeft = i <= 1;
                }
                if (isPad) {
                    addPadGuideStep(builder, target, guideText, alignLeft);
                } else {
                    // The anchor type depends on where the target sits on screen: 5 when it is in
                    // the lower half, 6 otherwise.
                    int anchorType = isGuideTargetInLowerHalf(target) ? 5 : 6;
                    addPortraitGuideStep(builder, target, guideText, alignLeft,
                            isFirstBar ? R.dimen.dp_40 : R.dimen.dp_44, R.dimen.dp_9, anchorType);
                }
            }
        }
    }

    public static String getLogTag(LiveSingleFragment fragment) {
        return fragment.TAG;
    }

    public static GuideViewFragment getLiveGuide(LiveSingleFragment fragment) {
        return fragment.liveGuide;
    }

    private void addPadGuideStep(GuideViewFragment.Builder builder, View target, String text, boolean alignLeft) {
        // Hidden or null targets are skipped, so a pad guide can have fewer steps than bar items.
        if (target != null && target.isShown()) {
            boolean inLowerHalf = isGuideTargetInLowerHalf(target);
            // Position code chosen from two flags: lower half gives 3 (left) or 2 (right), upper
            // half gives 4 (left) or 1 (right).
            int position = inLowerHalf ? (alignLeft ? 3 : 2) : (alignLeft ? 4 : 1);
            builder.addGuidViewBundle(createLiveGuideStep(target, text, position, R.dimen.dp_9, inLowerHalf ? 5 : 6)
                    .setHintViewTargetCenter(true).build());
        }
    }

    private void addPortraitGuideStep(GuideViewFragment.Builder builder, View target, String text, boolean alignLeft,
            int marginRes, int offsetRes, int anchorType) {
        // Left-aligned hints use position 4 and right-aligned ones use 1, the same codes as the
        // upper-half pad case.
        int position = alignLeft ? 4 : 1;
        int margin = (int) getResources().getDimension(marginRes);
        builder.addGuidViewBundle(createLiveGuideStep(target, text, position, offsetRes, anchorType)
                .setHintViewMargin(alignLeft ? margin : 0, 0, alignLeft ? 0 : margin, 0).build());
    }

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
        // Phone seekbar hints both align left and differ only by margin, so the volume hint sits
        // further in than the brightness hint.
        addPortraitGuideStep(builder, briSeekbarLl, lightTips, true, R.dimen.dp_27, R.dimen.dp_8, 6);
        addPortraitGuideStep(builder, volSeekbarLl, volumeTips, true, R.dimen.dp_193, R.dimen.dp_8, 6);
    }

    public static OneShotPreDrawListener getLiveGuidePreDraw(LiveSingleFragment fragment) {
        return fragment.liveGuidePreDraw;
    }

}
