package cn.sylato.player.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.SharedPreferencesMaganger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.vr.GLView;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel>
        extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());


    protected Handler uiHandler;
    private boolean onFirstFrameCalled = false;


    private String pendingFlowAlertMessage;
    private Dialog flowAlertDialog;

    protected boolean isRelay;

    private Dialog weakSignalNoticeDialog;

    protected Dialog pIRtipDialog;
    private Dialog mCalibrationTipDialog;


    /**
     * Returns true when any preview prompt or tip dialog is on screen, or a DialogFragment is.
     * Null entries are skipped, so dialogs that were never created count as not showing.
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
     * Runs when buffering ends: loading views are hidden before the view model is told, then the
     * pad controls are shown.
     */
    private void onBufferEnd() {
        LogUtils.dTag(TAG, "onBufferEnd() onFirstFrameCalled=" + onFirstFrameCalled);
        hideAllLoadingView();
        viewModel.onBufferEnd();
        showCtrlBarPadLayout();
        // For relay connections the status bar is also told that the device login completed.
        if (isRelay) {
            binding.deviceStatusBarView.DeviceLoginCallbackToUiInterface(mDevUID);
        }
    }


    protected Device device;

    protected String mDevUID;


    /**
     * Layout read from result: bytes 0-3 iResult, byte 4 ucState, 8-11 step diff X, 12-15 step
     * diff Y, 16-19 step max X, 20-23 step max Y, each int little-endian. The array must hold at
     * least 24 bytes, or arraycopy throws.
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

        // States 1 and 6 keep the status timer polling. Any other state ends polling and shows the
        // calibration result with that state.
        if (ucState != 1 && ucState != 6) {
            stopGetCalibrationStatusTimer();
            showCalibration(true, ucState);
        }

        // The state is copied to the PTZ fragment even while polling continues, so it tracks every
        // reported step.
        if (ptzFragment != null) {
            ptzFragment.calibrationStep = ucState;
        }
    }



    Dialog mAutoSleepDialog;


    protected PtzFragment ptzFragment;


    private final Runnable previewPromptCheck;

    private final Runnable weakSignalDialogCheck;


    /**
     * Removing before posting leaves at most one pending check in the queue, so repeated calls
     * within one frame run the check once.
     */
    private void schedulePreviewPromptCheck() {
        uiHandler.removeCallbacks(previewPromptCheck);
        uiHandler.post(previewPromptCheck);

    }

    /**
     * Same pattern as the preview check: repeated calls collapse into a single pending run of the
     * weak-signal check.
     */
    private void scheduleWeakSignalDialog() {
        LogUtils.dTag(TAG, "scheduleWeakSignalNotice()");
        uiHandler.removeCallbacks(weakSignalDialogCheck);
        uiHandler.post(weakSignalDialogCheck);
    }


    /**
     * The parent check makes attach and detach idempotent. Adding a view that already has a parent
     * would throw, and removing one that is absent does nothing.
     */
    private void setCtrlBarAttached(View ctrlBar, boolean isAttached) {
        if (isAttached && ctrlBar.getParent() == null) {
            binding.rlPortrait.addView(ctrlBar);
        } else if (!isAttached && ctrlBar.getParent() != null) {
            binding.rlPortrait.removeView(ctrlBar);
        }
    }

    /**
     * When the pad layout is not in use, the top bar is forced visible so the guide can point at
     * it.
     */
    private void setCtrlBarsGuiding(boolean isGuiding) {
        binding.ctrlBarTop.setIsGuiding(isGuiding);
        binding.ctrlBarPadLayout.setIsGuiding(isGuiding);
        if (!isUsingCtrlBarPad()) {
            binding.ctrlBarTop.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The OK action returns to the home screen with a flag to refetch devices, then finishes this
     * activity. Live view cannot continue without data flow.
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
     * The calibration flag is saved before the dialog opens, so the tip shows once per device even
     * if the user cancels.
     */
    private void showCalibrationTipDialog() {
        SharedPreferencesMaganger.setCalibration(getContext(), mDevUID, true);
        mCalibrationTipDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.comm_calibration_tip_dialog_title), getString(R.string.comm_calibration_tip_dialog_msg), getString(R.string.comm_cancel), getString(R.string.comm_ok), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set on the view model class before navigation, so the live
                        // view can tell on return that it came back from the frequency view.
                        LiveSingleFragmentViewModel.isToFrequncyViewActivity = true;
                        ARouter.getInstance().build("/player/live/activity/frequency_view").withString("device_uid", mDevUID).withInt("frequency_view_mode", 1).navigation();
                    }
                }
        );

        // The guide dialog follows whenever this tip is dismissed, whichever button was pressed.
        mCalibrationTipDialog.setOnDismissListener(dialog -> showGuideDialog());
    }

    Dialog mCardFullDialog;

    /**
     * A non-null field means the dialog is already up. Each exit path resets the field to null so
     * the dialog can be shown again.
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
        mCardFullDialog = DialogUtil.getInstance().showCommCheckDialog(getContext(), getString(R.string.player_tfcard_loading_tips),
                getString(R.string.player_tfcard_has_copied), getString(R.string.comm_cancel), getString(R.string.player_tfcard_format),
                new DialogUtil.CheckBoxCallback() {
                    @Override
                    public void show(boolean isCheck) {
                        // Only the checked confirm path formats. An unchecked confirm leaves the
                        // dialog and the field as they are.
                        if (isCheck) {
                            mCardFullDialog.dismiss();
                            // The wait dialog is given 90 for the format, the same value used by
                            // the other format paths.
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


    private Dialog mPetGuardCommLoadingDialog;


    /**
     * The message is only stored here. The posted preview check decides when to show it, so a
     * message that arrives later replaces one that has not been shown yet.
     */
    private void showFlowAlertDialog(final String message) {
        // While the flow alert is on screen, new messages are dropped rather than queued.
        if (flowAlertDialog != null && flowAlertDialog.isShowing()) return;

        pendingFlowAlertMessage = message;
        schedulePreviewPromptCheck();
    }

    Dialog mIgnoreFormatDialog;

    private void showIgnoreFormatDialog() {
        // need_format is cleared before the report and the dialog, so the device state no longer
        // asks for this prompt again.
        if (mIgnoreFormatDialog != null) return;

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

    Dialog mFormatSdDialog;

    private void showFormatSdDialog() {
        if (mFormatSdDialog != null) return;

        // TfCardIn is set to 2 before the dialog is shown. The no button passes no listener, so
        // the field stays set after that choice.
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
     * Posted to the UI handler so callers on other threads can toggle the snapshot loading dialog.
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
     * For devices that are not pet recorders, or when there is no device, any loading dialog still
     * showing is closed and the request is ignored.
     */
    private void showHidePetGuardCommLoadingDialog(final boolean isShow) {
        if (device == null || !DeviceUtil.isPetRecorder(device.deviceInfo)) {
            if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
                mPetGuardCommLoadingDialog.dismiss();
            }
            return;
        }

        if (isShow) {
            // An earlier loading dialog is dismissed before a new one replaces the field, so it
            // cannot be left on screen without a reference.
            if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
                mPetGuardCommLoadingDialog.dismiss();
            }
            mPetGuardCommLoadingDialog = DialogUtil.getInstance().showCommLoadingDialog(getContext());
        } else if (mPetGuardCommLoadingDialog != null && mPetGuardCommLoadingDialog.isShowing()) {
            mPetGuardCommLoadingDialog.dismiss();
        }
    }

    private Dialog mPetGuardOfflineDialog;

    private void showPetGuardOfflineReasonDialog(final boolean isShow) {
        LogUtils.dTag(TAG, "showPetGuardOfflineReasonDialog() isShow=" + isShow);
        // The auto-sleep dialog takes priority. While it is up, offline prompts are neither shown
        // nor dismissed.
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
            // The loading dialog is closed first so it does not stack with the offline prompt.
            showHidePetGuardCommLoadingDialog(false);
            if (mPetGuardOfflineDialog != null && mPetGuardOfflineDialog.isShowing())
                return;

            mPetGuardOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null,
                    getString(R.string.add_failed_to_connect_to_device),
                    getString(R.string.comm_cancel), getString(R.string.comm_retry),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry shows the loading dialog and reconnects. The tag string names
                            // the origin of the reconnect for logs.
                            showHidePetGuardCommLoadingDialog(true);
                            viewModel.reconnect("LiveSingleFragment#showPetGuardOfflineReasonDialog#retry");
                        }
                    });
        } else if (mPetGuardOfflineDialog != null && mPetGuardOfflineDialog.isShowing()) {
            mPetGuardOfflineDialog.dismiss();
        }

    }

    Dialog claimLifeDialog;

    /**
     * The field is overwritten without a check, so a second call replaces the reference to the
     * first dialog.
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

    private void showCtrlBarPadLayout() {
        if (binding != null && isUsingCtrlBarPad()) {
            binding.ctrlBarPadLayout.showControls();
        }
    }


    private Dialog isEnableDialog;

    /**
     * Shown only once per fragment, because the field is never reset. isCheckWifi records that the
     * prompt was raised.
     */
    private void showEnableWifiDialog() {
        if (isEnableDialog != null) {
            return;
        }
        isCheckWifi = true;
        isEnableDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.add_wifi_disconnect), getString(R.string.comm_cancel), getString(R.string.comm_notify_tip_yes),
                view -> checkT33AOVBle(),
                view -> {
                    // Opening system Wi-Fi settings can fail on some devices, so the failure is
                    // logged instead of crashing.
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

    private void showExpireExpireCover() {
        viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
        viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
    }

    private boolean isCheckWifi;

    private Dialog isSetApModeDialog;

    private void showOpenBleWifi(String msg, boolean is) {

        // Shown at most once per fragment. The disk cache under "T32_OPEN_BLE" also suppresses it
        // per device after "don't show again".
        if (isSetApModeDialog != null) return;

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
}
