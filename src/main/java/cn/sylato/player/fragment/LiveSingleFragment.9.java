package cn.sylato.player.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.ViewDataBinding;
import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventShowCalibration;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.IconToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.valvatec.lib.GuideViewFragment;
import com.sylato.vr.GLView;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    protected DeviceInfo mDevice = null;
    protected Device device;
    Dialog mAutoSleepDialog;
    protected WindowManager.LayoutParams lp;
    protected String mDevUID;
    protected boolean isRelay;
    protected PtzFragment ptzFragment;
    private int padPreviewWidth, padPreviewHeight;
    private boolean padSidePanelShowing, padPtzControlVisible;
    private boolean afCalibrationShowing;
    private boolean isShowingUpGradeDialog;
    private GuideViewFragment liveGuide;
    private OneShotPreDrawListener liveGuidePreDraw;
    private final Runnable hideAutoFocusReticle;
    protected Handler uiHandler;
    public void setAfCalibrationProgressVisible(boolean visible) {
        // Nothing happens unless the state actually changes. When the reticle is shown, any
        // pending hide callback is removed so a delayed hide cannot cancel it.
        if (visible != isAfCalibrationShowing()) {
            afCalibrationShowing = visible;
            binding.ctrlBarBottom.setAfCalibrationShowing(visible);
            if (visible) {
                uiHandler.removeCallbacks(hideAutoFocusReticle);
            }
            getFocusMonitor().setFocusReticleVisible(visible);
            // In the pad layout, two-camera devices need a full-screen relayout whenever the
            // calibration progress is toggled.
            if (UbiaUtil.isPadLayout() && DeviceUtil.is2Camera(device.deviceInfo)){
                fullScreenUI("setAfCalibrationProgressVisible");
            }
        }
    }

    public void setBrightness(float y, boolean isRotationScreen) {
        if (binding.layoutBriSeekbar.briSeekbarLl.getVisibility() == View.VISIBLE) {
            // Message 202 is pushed back by 3 seconds on every adjustment, so it fires only 3
            // seconds after the last change. showGuideDialog removes it before forcing both
            // seekbars visible.
            uiHandler.removeMessages(202);
            uiHandler.sendEmptyMessageDelayed(202, 3000);
            lp = getActivity().getWindow().getAttributes();
            // A negative screenBrightness means the window follows the system setting. It is
            // seeded from the current system brightness so the first swipe starts from what the
            // user actually sees, not from the negative value.
            if (lp.screenBrightness < 0) {
                lp.screenBrightness = UbiaUtil.getScreenBrightness(getActivity());
            }
            // The swipe delta is scaled by 1/255 and added to the window brightness. For example,
            // a delta of 51 adds 0.2, so 0.5 becomes 0.7. The result is then clamped to the 0..1
            // range.
            lp.screenBrightness += y / 255.0f;
            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1;
            } else if (lp.screenBrightness < 0.0) {
                lp.screenBrightness = (float) 0;
            }
            getActivity().getWindow().setAttributes(lp);
            // The seekbar works in percent. Rounding up keeps a small non-zero brightness, such as
            // 0.004, from showing as 0.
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
        // The layout is rebuilt only when the size or side-panel state changes. Repeated calls
        // with the same values are ignored.
        if (padPreviewWidth != panelWidth || padPreviewHeight != previewHeight || padSidePanelShowing != isShowing) {
            padPreviewWidth = panelWidth;
            padPreviewHeight = previewHeight;
            padSidePanelShowing = isShowing;
            if (binding != null && getActivity() != null) {
                // If the pad PTZ bar is now showing, the control bar is initialised again. That
                // needs a device, as the full-screen refresh does; without a device only the
                // monitor size is updated.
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
        // The pad PTZ control can only be visible in the pad layout, whatever the caller passes.
        this.padPtzControlVisible = padPtzControlVisible && UbiaUtil.isPadLayout();
        if (binding != null) {
            // This also counts as a change when the attached state of the pad view differs from
            // the wanted visibility, even if the flag itself did not change. That keeps the view
            // and the flag in step after a layout rebuild.
            boolean changed = old != this.padPtzControlVisible || (binding.directionAndScaleViewPad.getParent() != null) != this.padPtzControlVisible;
            if (changed) {
                if (this.padPtzControlVisible && device != null) {
                    binding.directionAndScaleViewPad.setData(device);
                    // The zoom position is copied from the landscape control so both controls show
                    // the same zoom.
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

    public void setVolume(int intChangeValue, boolean isRotationScreen) {

        if (binding.layoutVolSeekbar.volSeekbarLl.getVisibility() == View.VISIBLE) {
            uiHandler.removeMessages(202);
            uiHandler.sendEmptyMessageDelayed(202, 3000);
            int value = 0;
            value = intChangeValue;
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int maxValue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // The seekbar maximum is reset on every call, so the seekbar scale follows the
            // stream's maximum volume.
            binding.layoutVolSeekbar.volSeekbar.setMax(maxValue);

            // The new level may fall outside 0..max. The volume is read back afterwards, so the
            // seekbar shows the level the AudioManager actually applied rather than curValue plus
            // the change.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curValue + value, 0);

            int newCurValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            LogUtils.dTag("touchesMoved", "最大 音量2：" + maxValue + ".." + "当前音量：" + curValue + ".." + "新音量：" + newCurValue);
            binding.layoutVolSeekbar.volSeekbar.setProgress(newCurValue);
        }
    }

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
        // Auto-sleep is only offered while the view model is active. If viewModel is null, the
        // dialog is still shown.
        if (viewModel != null && !((LiveSingleFragmentViewModel) viewModel).isOnActive) {
            return;
        }
        String hintContent = getString(R.string.setting_online_time_over_power_and_flow_tip);
        // Long-powered devices get a hint that leaves out the power cost.
        if (device.deviceInfo.isLongPowerDevice) {
            hintContent = getString(R.string.setting_online_time_over_flow_tip);
        }

        mAutoSleepDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), 0, null, hintContent,
                getString(R.string.comm_exit), getString(R.string.comm_continue), ResourceUtil.getColor(getContext(), R.color.skin_color_primary_blue_00c2f3), v -> {
                    mAutoSleepDialog.dismiss();
                    getActivity().finish();

                }, v -> {
                    // Choosing to continue resets the sleep countdown before reconnecting.
                    AutoSleepTimerManager.getInstance().resetCurrentSecond("clickDialogOK");
                    mAutoSleepDialog.dismiss();
                    ((LiveSingleFragmentViewModel) viewModel).reconnect("LiveSingleFragment#showAutoSleepDialog#continue");
                });
    }


    /**
     * 自动校准 AF 回显校准状态.  6‐》开始校准  7‐》成功  8‐》失败
     */
    public void showCalibration(boolean isRotationScreen, int ptzIsCalibrationValue) {
        LogUtils.dTag(TAG, "showCalibration() step:" + ptzIsCalibrationValue);
        if (!((LiveSingleFragmentViewModel) viewModel).isOnActive) {
            return;
        }
        if(ptzIsCalibrationValue==6){
            RxBus.getDefault().post(new PlayerEventShowCalibration(6));
            setAfCalibrationProgressVisible(true);
        }
        if (ptzIsCalibrationValue == 7) {
            RxBus.getDefault().post(new PlayerEventShowCalibration(7));
            // After a successful calibration, the link-calibration setting is set to 5 and the
            // fragment's step is reset to 0.
            device.advancedSettings.setPtzLinkCalibration(5);
            if (ptzFragment != null) {
                ptzFragment.calibrationStep = 0;
            }
            setAfCalibrationProgressVisible(false);
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_af_calibration_successfully));
            // When isLiveControl is 1, the auto-sleep timer restarts after calibration ends,
            // whether it succeeded or failed.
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

    public void showGuideDialog() {
        // The guide is built at most once. It is skipped when it is pending or already shown, when
        // it cannot show now, or when the "GUIDE_LIVE" preference says it is no longer needed.
        if (liveGuide != null || liveGuidePreDraw != null || !canShowLiveGuide()
                || !SharedPreferencesMaganger.isNeedGuile(getContext(), "GUIDE_LIVE")) {
            return;
        }
        // The layout mode is captured now. If it differs when the pre-draw callback runs, the
        // guide is abandoned so its steps are not anchored to the wrong views.
        final boolean usingPadCtrlBar = isUsingCtrlBarPad();
        uiHandler.removeMessages(202);
        {
            binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.VISIBLE);
            binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.VISIBLE);
        }
        setCtrlBarsGuiding(true);

        final View root = binding.getRoot();
        // 在下一次绘制前构建引导，若状态已变化则结束引导
        liveGuidePreDraw = OneShotPreDrawListener.add(root, () -> {
            // The listener runs once. Clearing the field first lets a later call start a new guide
            // after this one finishes or is abandoned.
            liveGuidePreDraw = null;
            if (!canShowLiveGuide() || usingPadCtrlBar != isUsingCtrlBarPad() || (usingPadCtrlBar && !binding.ctrlBarPadLayout.isShown())) {
                finishLiveGuide();
                return;
            }
            GuideViewFragment.Builder guideView = new GuideViewFragment.Builder();
            addSeekbarGuideSteps(guideView, usingPadCtrlBar);
            addCtrlBarGuideSteps(guideView, usingPadCtrlBar);

            // The aiming step is only added for the non-pad control bar.
            if (!usingPadCtrlBar) {
                addAimGuideViewBundle(guideView);
            }
            liveGuide = guideView
                    .setGuideViewClickListener(new GuideDismissListener(this))
                    .setCancelable(false)
                    .build();
            liveGuide.show(getParentFragmentManager(), "live");
        });
        // This forces a frame so the pre-draw listener fires even if nothing else invalidates the
        // view.
        root.postInvalidateOnAnimation();

    }

    public void showOfflineReason0Dialog(final OfflineReason newOfflineReason) {
        // Pet recorder devices never get these dialogs. Status 3 offers a data-plan recharge, and
        // status 1 offers support or a fault guide. Other statuses show nothing.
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
                // 4G devices go straight to after-sales contact. Other devices get the offline
                // fault dialog, which also links to the fault guide page.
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

    public void showIccidInvalidDialogDialog(String iccidInvalidReason) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, iccidInvalidReason, null,
                getString(R.string.comm_ok), null, v -> {
                    getActivity().finish();
                });
    }

    public void showIccidInvalidDialogDialogContactUs(String iccidInvalidReason) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, iccidInvalidReason, getString(R.string.comm_ok),
                getString(R.string.comm_my_contact_us), v -> {
                    getActivity().finish();
                }, v -> {
                    // The activity is finished after opening the support group, so the page is
                    // closed whichever button is pressed.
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
        DialogUtil.getInstance().showCommTipDialog(getContext(),
                getString(R.string.player_live_connect_maxlimit), getString(R.string.comm_ok), v -> {
                    getActivity().finish();
                });
    }
}
