package cn.sylato.player.fragment;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.view.IconToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.valvatec.lib.GuideViewBundle;
import com.valvatec.lib.GuideViewFragment;
import com.sylato.util.Snap8MPPicTransfer;
import com.sylato.util.bean.UBIA_IO_SnapPicResp;
import com.sylato.vr.GLView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel> implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {


    private final String TAG = getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());
    private Dialog weakSignalNoticeDialog;
    //////////数据////////
    private String pendingFlowAlertMessage;
    private Dialog flowAlertDialog;
    private CtrlBarDataManager mCtrlBarDataManager;
    private boolean onFirstFrameCalled = false;
    //////引导蒙层
    private OneShotPreDrawListener liveGuidePreDraw;
    private GuideViewFragment liveGuide;
    ///////////////////////逻辑数据 ：//////////////////////////////
    protected Device device;
    private boolean isShowingUpGradeDialog;
    protected String mDevUID;
    //////UI  handler
    protected Handler uiHandler;
    // 延迟重新检查预览提示的任务
    private final Runnable previewPromptCheck;
    protected int mSnap8MPPicTime;
    protected int debugVideoWidth;
    protected int debugVideoHeight;
    protected LivePlayerManager livePlayerManager;

    private Snap8MPPicTransfer snap8MPPicTransfer;
    /**
     * An invalid transfer is discarded and the loading dialog is hidden, so the caller only gets
     * true once the segmented download request has been sent.
     */
    private boolean begin8MPPicDownload(int i, UBIA_IO_SnapPicResp snapPicResp) {
        snap8MPPicTransfer = new Snap8MPPicTransfer(snapPicResp);
          if (!snap8MPPicTransfer.isValid()) {
            LogUtils.eTag(TAG, "8MP snap begin8MPPicDownload() invalid transfer");
            snap8MPPicTransfer = null;
            showHide8MPPicLoadingDialog(false);
            return false;
        } else {
            // The transfer is requested from segment 0, with the segment count taken from the
            // transfer and the total size from the response.
            device.advancedSettings.get8MPPicFileData(i, snap8MPPicTransfer.getSegmentCount(), 0, snapPicResp.fileSize, 0, new byte[1200]);
            return true;
        }
    }


    private boolean canShowLiveGuide() {

        //流量提示框待显示时不显示引导
        if (pendingFlowAlertMessage != null) {
            return false;
        }
        if (!isResumed())
            return false;
        if (!this.isVisible())
            return false;

        // The guide needs a rendered first frame, reported both by this fragment's flag and by the
        // device.
        if (!onFirstFrameCalled || this.device == null || !this.device.isOnFirstFrame())
            return false;
        // 0 is View.VISIBLE, so the guide is blocked while the landscape layout is shown.
        if (((PlayerFragmentLiveSingleBinding)binding).layoutLandLiveSingle.landLl.getVisibility() == 0)
            return false;
        // On the pad control bar layout, any orientation is allowed unless the fold bottom content
        // is showing. On the phone layout, only portrait is allowed.
        if (isUsingCtrlBarPad()) {
            if (isFoldBottomContentShowing())
                return false;
        } else if (!isPortrait()) {
            return false;
        }
        if (getParentFragmentManager().Q0())
            return false;
        if (this.isShowingUpGradeDialog)
            return false;
        if (isAfCalibrationShowing())
            return false;
        return !isShowingPreviewDialog();
    }

    private void clearLiveGuide() {
        // Cleanup, including finishLiveGuide(), runs only if a guide was pending or shown, so the
        // follow-up work does not repeat on extra calls.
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


    private void copyTextToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService("clipboard");
                ClipData newPlainText = null;
                // On API 33 and above, the existing primary clip is cleared first, then replaced.
                if (Build.VERSION.SDK_INT >= 33) {
                    clipboardManager.clearPrimaryClip();
                }
                newPlainText = ClipData.newPlainText("Copied Text", text);
                clipboardManager.setPrimaryClip(newPlainText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createCheckWifi() {
        if (device != null) {
            // The WiFi check only applies to expired devices. With no active WiFi, the loading
            // view is hidden and the enable-WiFi prompt takes its place.
            if (device.deviceInfo.isExpire) {
                if (!new WifiAdmin(getContext()).isWiFiActive(getActivity())) {
                    ((LiveSingleFragmentViewModel)viewModel).playLoadingViewVisibility.setValue(View.GONE);
                    showEnableWifiDialog();
                    return;
                }
            }
        }
    }

    private GuideViewBundle.Builder createLiveGuideStep(View view, String hintText, int direction, int spaceDimenRes, int skipBtnPosition) {
        boolean isLeft = false;
        // Directions 3 and 4 put the hint on the left. Directions 3 and 2 use the top layouts, and
        // all others use the bottom ones. For example, 3 gives top-left, 2 top-right, 4
        // bottom-left and 1 bottom-right.
        if (direction == 3 || direction == 4)
            isLeft = true;

        // 根据提示方向选择上/下、左/右的提示布局
        int layoutId = direction == 3 || direction == 2 ? isLeft ? R.layout.guideview_top_left : R.layout.guideview_top_right : isLeft ? R.layout.guideview_bottom_left : R.layout.guideview_bottom_right;
        View hintView = View.inflate(getContext(), layoutId, null);
        // The same dimension is used as transparent padding on all four sides of the target.
        int dimension = (int) getResources().getDimension(spaceDimenRes);
        return new GuideViewBundle.Builder().setTargetView(view).setOutlineType(2).setHintView(hintView, hintView.findViewById(R.id.textView), hintText).
                setDismissOnClicked(true).setTransparentSpace(dimension, dimension, dimension, dimension).setHintViewDirection(direction).setSkipBtnPosition(skipBtnPosition);
    }

    private void dispatchPreviewPrompt() {
        // Bails out whenever the fragment or activity cannot host a dialog, including when the
        // parent FragmentManager reports Q0(). Nothing is rescheduled here, so some later caller
        // has to trigger the next check.
        if (!isAdded() || !isResumed() || !isVisible() || getView() == null || getActivity() == null ||
                getActivity().isFinishing() || getActivity().isDestroyed() || getParentFragmentManager().Q0()) {
            return;
        }
        // With no flow alert pending, the guide is shown directly. With one pending, it waits
        // until no guide, preview dialog, upgrade dialog or AF calibration is on screen, checking
        // again every 300 ms.
        if (pendingFlowAlertMessage == null) {
            showGuideDialog();
        } else if (liveGuidePreDraw != null || liveGuide != null || isShowingPreviewDialog() || isShowingUpGradeDialog || isAfCalibrationShowing()) {
            uiHandler.postDelayed(previewPromptCheck, 300);
        } else {
            // The pending message is cleared before the dialog is built, so a later check cannot
            // show it a second time. If building the dialog throws, the message is dropped and is
            // not retried.
            String pendingMessage = pendingFlowAlertMessage;
            pendingFlowAlertMessage = null;
            try {
                flowAlertDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, pendingMessage, getString(R.string.comm_cancel), getString(R.string.main_cloud_renew), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (device != null) {
                            ARouter.getInstance().build("/pay/main/data_plan").withString("uid", device.getUid()).withString("iccid", device.deviceInfo.iccid).withString("name", device.deviceInfo.nickName).withBoolean("isNoAdd", false).withInt("PAY_TYPE", 1).navigation();
                        }
                        // The activity finishes on the confirm button whether or not a device is
                        // set, so the data plan page is reached with the live page closed.
                        getActivity().finish();
                    }
                });
                // When the dialog is dismissed, the check is rescheduled so the guide can be shown
                // once the flow alert is gone.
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
        // 202 is the message that hides the brightness or volume seekbar. After the guide ends, a
        // visible seekbar is given 3 s before it hides, unless that message is already queued.
        if (!uiHandler.hasMessages(202) && (((PlayerFragmentLiveSingleBinding)binding).layoutBriSeekbar.briSeekbarLl.getVisibility() == 0 || ((PlayerFragmentLiveSingleBinding)binding).layoutVolSeekbar.volSeekbarLl.getVisibility() == 0)) {
            uiHandler.sendEmptyMessageDelayed(202, 3000L);
        }
        setCtrlBarsGuiding(false);
        onLiveGuideDismiss();
        // A flow alert deferred while the guide was up is retried now.
        if (pendingFlowAlertMessage != null) {
            schedulePreviewPromptCheck();
        }
    }


    private ViewGroup getFirstCtrlBarRoot() {
        return isUsingCtrlBarPad() ? ((PlayerFragmentLiveSingleBinding)binding).ctrlBarLeftPadLayout.rootView : ((PlayerFragmentLiveSingleBinding)binding).ctrlBarTop.rootView;
    }

    private View getLandscapePreviewArea() {
        // The video_root view is looked up from the window root. If that id is not in the
        // hierarchy, the fragment's own monitor view is used instead.
        View videoRoot = ((PlayerFragmentLiveSingleBinding)binding).getRoot().getRootView().findViewById(R.id.video_root);
        return videoRoot != null ? videoRoot : ((PlayerFragmentLiveSingleBinding)binding).svRlMonitor;
    }

    private View getQualityButton() {
        return isUsingCtrlBarPad() ? ((PlayerFragmentLiveSingleBinding)binding).ctrlBarRightPadLayout.qualityBtn : ((PlayerFragmentLiveSingleBinding)binding).ctrlBarTop.qualityBtn;
    }

    private int getQualityLandscapeDrawable(boolean disabled) {
        Integer streamType = (Integer)((LiveSingleFragmentViewModel)viewModel).streamTypeBtn.get();
        int intValue = streamType == null ? 0 : streamType.intValue();
        // Maps the current stream type to a landscape quality icon: 255 is auto, 1 is HD, and 2 is
        // 4K or super HD depending on isLiveQuality4K. Any other value, including a null stream
        // type read as 0, falls through to the SD icon. Each branch has a disabled variant.
        return intValue == 255 ? disabled ? R.drawable.video_btn_rate_auto_land_disable : R.drawable.video_btn_rate_landspace_auto : intValue == 1 ? disabled ? R.drawable.video_btn_rate_hd_landscape_disable : R.drawable.video_btn_rate_landscape_selected : intValue == 2 ? Boolean.TRUE.equals(((LiveSingleFragmentViewModel)viewModel).isLiveQuality4K.a()) ? disabled ? R.drawable.video_btn_rate_4k_land_disable : R.drawable.video_btn_rate_landspace_4k : disabled ? R.drawable.video_btn_rate_superhd_land_disable : R.drawable.video_btn_landscape_superhd : disabled ? R.drawable.video_btn_rate_sd_landscape_disable : R.drawable.video_btn_rate_landscape;
    }

    private int getQualityPortraitDrawable(boolean disabled) {
        Integer num = (Integer)((LiveSingleFragmentViewModel)viewModel).streamTypeBtn.get();
        int intValue = num == null ? 0 : num.intValue();
        // Same stream type mapping as the landscape version, using the portrait icon set. Keep the
        // two methods in step when adding a stream type.
        return intValue == 255 ? disabled ? R.drawable.video_btn_rate_auto_disable : R.drawable.video_btn_rate_auto : intValue == 1 ? disabled ? R.drawable.player_ic_ctrl_bar_top_qulity_hd_disable : R.drawable.player_ic_ctrl_bar_top_qulity_hd : intValue == 2 ? Boolean.TRUE.equals(((LiveSingleFragmentViewModel)viewModel).isLiveQuality4K.a()) ? disabled ? R.drawable.video_btn_rate_4k_disable : R.drawable.video_btn_rate_4k : disabled ? R.drawable.video_btn_rate_superhd_disable : R.drawable.video_btn_rate_superhd : disabled ? R.drawable.video_btn_rate_disable : R.drawable.video_btn_rate;
    }

    private View getRecordButton() {
        return isUsingCtrlBarPad() ? ((PlayerFragmentLiveSingleBinding)binding).ctrlBarRightPadLayout.recBtn : ((PlayerFragmentLiveSingleBinding)binding).ctrlBarBottom.recBtn;
    }

    private ViewGroup getSecondCtrlBarRoot() {
        return isUsingCtrlBarPad() ? ((PlayerFragmentLiveSingleBinding)binding).ctrlBarRightPadLayout.rootView : ((PlayerFragmentLiveSingleBinding)binding).ctrlBarBottom.rootView;
    }

    private View getSwitchCameraButton() {
        return isUsingCtrlBarPad() ? ((PlayerFragmentLiveSingleBinding)binding).ctrlBarRightPadLayout.switchCameraBtn : ((PlayerFragmentLiveSingleBinding)binding).ctrlBarTop.switchCameraBtn;
    }
    private void handleCompleted8MPPicFile(byte[] fileData) {
        if (fileData == null) {
            LogDecoderUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() snapFile is null");
        } else {
            LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() start decode fileLength=" + fileData.length + ", mSnap8MPPicTime=" + mSnap8MPPicTime);
            // Writing the file and decoding it both run off the main thread. Only the success
            // toast is posted back to the UI thread.
            new Thread(() -> {
                try {
                    // The temp name is keyed by mSnap8MPPicTime, so two snaps with the same time
                    // share, and overwrite, the same file.
                    File file = new File(getActivity().getCacheDir(), "snap_" + mSnap8MPPicTime + ".h265");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(fileData);
                    fileOutputStream.close();
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() temp h265 saved path=" + file.getAbsolutePath() + ", length=" + file.length());
                    Bitmap bitmap = BitmapUtil.applyImageScale(livePlayerManager.decodeIFrameFileAtPath(file.getAbsolutePath()), device);
                    String screenShotName = FileUtils.getScreenShotName(device, mDevUID);
                    // A null decoded bitmap counts as a failed save, and no toast is shown.
                    boolean saved = bitmap != null && BitmapUtil.saveImageNew(getActivity(), "UBoxPro", screenShotName, bitmap);
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() save album success=" + saved + ", bitmap=" + bitmap + ", fileName=" + screenShotName);
                    // The loading dialog is hidden on both the success and the exception path.
                    showHide8MPPicLoadingDialog(false);
                    if (saved) {
                        requireActivity().runOnUiThread(() -> IconToast.showToast(((PlayerFragmentLiveSingleBinding)binding).rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok)));
                    }
                    // The temp .h265 file is deleted only when no exception was thrown before this
                    // point.
                    LogUtils.dTag(TAG, "8MP snap handleCompleted8MPPicFile() delete temp success=" + file.delete());
                } catch (Exception e) {
                    showHide8MPPicLoadingDialog(false);
                    LogUtils.eTag(TAG, "8MP snap handleCompleted8MPPicFile() decode failed", e);
                }
            }).start();
        }
    }

    private void initCtrlBar(String callFrom) {
        LogUtils.dTag(TAG, "initCtrlBar() callFrom=" + callFrom + " device=" + this.device);
        this.mCtrlBarDataManager = new CtrlBarDataManager();
        this.mCtrlBarDataManager.setDevice(this.device);
        if (isUsingCtrlBarPad()) {
            ((PlayerFragmentLiveSingleBinding)this.binding).ctrlBarLeftPadLayout.setData((LiveSingleFragmentViewModel)this.viewModel, this, this.device, this.mCtrlBarDataManager);
            ((PlayerFragmentLiveSingleBinding)this.binding).ctrlBarRightPadLayout.setData((LiveSingleFragmentViewModel)this.viewModel, this, this.device, this.mCtrlBarDataManager);
        } else {
            ((PlayerFragmentLiveSingleBinding)this.binding).ctrlBarBottom.setData((LiveSingleFragmentViewModel)this.viewModel, this, this.device, this.mCtrlBarDataManager);
            ((PlayerFragmentLiveSingleBinding)this.binding).ctrlBarTop.setData((LiveSingleFragmentViewModel)this.viewModel, this, this.device, this.mCtrlBarDataManager, isPadSidePanelShowing());
        }
        LivePlayerManager livePlayerManager = this.livePlayerManager;
        // If recording is already in progress when the control bars are rebuilt, the recording UI
        // is restored.
        if (livePlayerManager != null && livePlayerManager.isVideoRecording()) {
            startRecordUI();
        }
    }
    private void initPlayerManager() {
        LogUtils.dTag(TAG, "initPlayerManager()");

        // Without a device, no player manager is created, and the view model and the connect
        // manager keep their previous one.
        if (device == null) {
            LogUtils.dTag(TAG, "initPlayerManager() return because device is null");
            return;
        }

        // 初始化播放器管理器
        livePlayerManager = new LivePlayerManager(device);
        livePlayerManager.initLivePlayer(getPlayerViews(), device);
        // 设置监听器
        livePlayerManager.setLiveDebugInfoListener((width, height) -> {
            debugVideoWidth = width;
            debugVideoHeight = height;
            updateLiveDebugInfoView();
        });

        // 初始化视频调试信息
        updateLiveDebugInfoView();

        // 更新ViewModel和管理器
        ((LiveSingleFragmentViewModel) viewModel).setLivePlayerManager(livePlayerManager);
        // The same manager instance is shared by the view model and the global connect manager.
        DeviceConnectManager.getInstance().setLivePlayerManager(livePlayerManager);

        LogUtils.dTag(TAG, "initPlayerManagers() 成功 - UID: " + device.getUid());
    }


    private boolean isFoldBottomContentShowing() {
        return getActivity() instanceof LiveActivity && ((LiveActivity)getActivity()).isFoldBottomContentShowing();
    }

    private boolean isGuideTargetInLowerHalf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Compares the vertical center of the view, in window coordinates, with half the decor
        // view height. For example, a view at y=1000 with height 200 has center 1100, which is in
        // the lower half of a 2000 px decor.
        return location[1] + (view.getHeight() / 2) > requireActivity().getWindow().getDecorView().getHeight() / 2;
    }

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
            // Recurses into the child managers of added fragments, so a dialog nested at any depth
            // counts as showing.
            if (fragment.isAdded() && isShowingDialogFragment(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

}
