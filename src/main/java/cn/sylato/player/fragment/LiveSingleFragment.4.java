package cn.sylato.player.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_Send_Low_Battery_Resp;
import com.sylato.util.bean.UBIA_IO_SnapPicResp;
import com.sylato.vr.GLView;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel>
    extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel>
    implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());


    protected DeviceInfo mDevice = null;
    protected String mDevUID;


    protected LivePlayerManager livePlayerManager;
    protected int mSnap8MPPicTime;
    protected int debugVideoWidth;
    protected int debugVideoHeight;

    protected Handler uiHandler;


    private boolean onFirstFrameCalled = false;

    private void showPetLowPowerDialog() {
        // The dialog appears only while the view model is active; its button returns to the first
        // home page tab.
        if (viewModel.isOnActive) {
            DialogUtil.getInstance().showCommTipDialog(getContext(), R.drawable.comm_ic_warning, getString(R.string.player_ptz_ai_track_dialog_title), getString(R.string.player_low_battery_tip4), null,
                getString(R.string.add_back_to_home_page), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.dTag(LiveSingleFragment.getTag(LiveSingleFragment.this), "showPetLowPowerDialog() click");
                        ARouter.getInstance().build("/main/home/main")
                            .withInt("home_page_index", 0)
                            .navigation(getContext());
                    }
                });
        }
    }

    long popupWindowTime;



    private void showSdMountingDialog() {
        DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_tfcard_isloading), getString(R.string.setting_ok), null);
    }

    private void showSelectQualityDialog() {
        // A null device passes both checks, but the dialog arguments read device.deviceInfo, so a
        // device is required here.
        if (device==null||device.isConnectSuccess()) {
            if(device==null||device.isOnFirstFrame())
            {
                viewModel.refreshLiveQuality4K();
                DialogUtil.getInstance().showSelectQualityDialog(getContext(), (DeviceUtil.isLiveQualityDialogSupportSuperHd(device.deviceInfo) )
                    , (DeviceUtil.isLiveQualityDialogSupport4K(device.deviceInfo) ), DeviceUtil.isLiveQualityDialogSupportAuto(device.deviceInfo)
                    , viewModel.streamTypeBtn.get(), view -> viewModel.changeCH(0), view -> viewModel.changeCH(1), view ->  viewModel.changeCH(2), view -> viewModel.changeCH(255));

            }
        }
    }


    protected Device device;

    protected boolean isApMode;

    private boolean padSidePanelShowing;

    private boolean phoneUseCtrlBarPad;

    private Dialog isSetApModeDialog;


    private boolean updateCtrlBarPadLayout(Configuration newConfig) {
        boolean isPadLayout = UbiaUtil.isPadLayout(newConfig);
        // On pad layouts the pad control bar is used only while the side panel is hidden; on
        // phones the stored preference decides.
        boolean usePadLayout = isPadLayout ? !padSidePanelShowing : phoneUseCtrlBarPad;
        // On a phone in portrait, LiveMultiFragment never uses the pad control bar, whatever
        // phoneUseCtrlBarPad says.
        if (!isPadLayout && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && this instanceof LiveMultiFragment) {
            usePadLayout = false;
        }
        // Computed before the bars are re-attached, so it compares the layout in use with the
        // requested one; the guide is cleared only on an actual switch.
        boolean changed = isUsingCtrlBarPad() != usePadLayout;
        if (changed) {
            clearLiveGuide();
        }
        // Exactly one set of controls stays attached: the top, bottom and sound-touch bars, or the
        // pad bar.
        setCtrlBarAttached(binding.ctrlBarTop, !usePadLayout);
        setCtrlBarAttached(binding.ctrlBarBottom, !usePadLayout);
        setCtrlBarAttached(binding.layoutSoundTouch.getRoot(), !usePadLayout);
        setCtrlBarAttached(binding.ctrlBarPadLayout, usePadLayout);
        if (!isPadLayout) {
            setPadPtzControlVisible(false);
        }
        applyPadPreviewLayout();
        if (changed && usePadLayout) {
            showCtrlBarPadLayout();
            // The guide is shown only after the first video frame, and is posted so it runs after
            // the new layout has been applied.
            if (onFirstFrameCalled) {
                binding.getRoot().post(this::showGuideDialog);
            }
        } else if (changed) {
            binding.ctrlBarBottom.setVisibility(View.VISIBLE);
            binding.ctrlBarTop.setVisibility(View.VISIBLE);
        }
        return changed;
    }

    private void showSetApMode(String tip) {
        LogUtils.dTag(TAG, "checkT32AOVBle() -> showSetApMode()");
        // A still-visible earlier dialog is dismissed first, so the field always refers to the
        // dialog on screen.
        if (isSetApModeDialog != null && isSetApModeDialog.isShowing()) {
            isSetApModeDialog.dismiss();
        }
        isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tip, null, getString(R.string.comm_ok), null, view -> {
            viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        });
    }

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

    private void showSwitchWifi(String tip) {
        // Only one of these dialogs exists at a time; unlike showSetApMode and showSimTip, this
        // one is not replaced while the field still holds an earlier dialog, even a dismissed one.
        if (isSetApModeDialog != null) {
            return;
        }
        // The AP password is copied before leaving for the system Wi-Fi list, so the user can
        // paste it there.
        copyTextToClipboard(device.deviceInfo.ap_password);
        isSetApModeDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tip, getString(R.string.comm_cancel), getString(R.string.ad_dev_configure_), null, view -> {
            if (viewModel.device != null) {
                try {
                    // Starting the settings activity can throw on devices with no handler; the
                    // failure is only logged.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "gotoSystemWifiList() error=" + e.getMessage());
                }
            }
        });
    }
    private void showT33Aov4GNoFlow() {
        viewModel.showAPModeIsExpireCoverVisibility.setValue(View.GONE);
        viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
        binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
    }

    private void updateLiveDebugInfoViewOnMainThread() {
        // Can run after the view is destroyed; without the binding there is nothing to update.
        if (binding == null) {
            return;
        }
        boolean showDebugInfo = SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO");
        binding.tvLiveDebugInfo.setVisibility(showDebugInfo ? View.VISIBLE : View.GONE);
        // The overlay is hidden when the debug preference is off, and stays blank while no device
        // info is available.
        if (!showDebugInfo || device == null || device.deviceInfo == null) {
            return;
        }
        // Shows "unknown" until both dimensions are positive, for example 1920x1080 once the first
        // frame size is known.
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

    public void DeviceLoginCallbackToUiInterface(String uuid, byte[] data) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");
        // The audio output is re-bound only for a login of this fragment's device with a valid
        // session id (zero or more).
        if (device != null && uuid.equals(device.getUid()) && device.getSid() >= 0) {
            if (livePlayerManager != null) {
                UBIAMediaPlayerPipeline ubiaMediaPlayerPipeline = livePlayerManager.getPipeline();
                if (ubiaMediaPlayerPipeline != null) {
                    ubiaMediaPlayerPipeline.updateActiveAudioDevice(device);
                }
            }
        }
        // Devices flagged noAuth4G stop here with message 225 to the UI thread; no monitor or
        // control bar setup follows.
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(225);
            return;
        }

        // In AP mode the monitor and control bars are set up on login, and split view is forced
        // off so the full-screen layout is used.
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
        // Full screen applies to single-view devices and always in AP mode.
        if (deviceInfo.split_view == 0 || isApMode) {
            if (isApMode) {
                deviceInfo.split_view = 0;
            }
            fullScreenUI("DeviceLogin");
        }

        // The login result goes to whichever control bar is attached, matching
        // updateCtrlBarPadLayout.
        if (isUsingCtrlBarPad()) {
            binding.ctrlBarLeftPadLayout.DeviceLoginCallbackToUiInterface(uuid, data);
        } else {
            binding.ctrlBarTop.DeviceLoginCallbackToUiInterface(uuid, data);
        }
        showHidePetGuardCommLoadingDialog(false);
    }

    Handler commandTimeOutHandler;

    // Most responses are forwarded to uiHandler with the response type as message code.
    public void IOCtrlResultCallback(int nSessionId, int nChannel, int MsgType, byte[] bytes, int nSeq) {
        LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%04x", MsgType));
        switch (MsgType) {
            case 21: { // PIR set response
                if (getActivity() != null && device.deviceInfo.pir_freq_types != null && viewModel.isOnActive) {
                    LogUtils.dTag(TAG, "UBIA_IO_SET_PIR_RESP showPIRtipDialog()");
                    // The response arrived, so the pending timeout message 20 for the PIR request
                    // is cancelled.
                    commandTimeOutHandler.removeMessages(20);
                    // Reads the warning status from byte 6 of the payload; a shorter payload
                    // throws here.
                    int warn_status = bytes[6];
                    ReportUtils.updateLog("is_freq_pir", getString(R.string.comm_freq_pir_warn_tip), false,
                        String.format("0x%02x", 20), 0, warn_status, mDevUID, mDevice.battery, popupWindowTime, device.deviceInfo.pir_freq_types);
                }
            }
            break;
            case 43: {
                Message msg = new Message();
                msg.obj = bytes;
                msg.what = 43;
                uiHandler.sendMessage(msg);
            } break;
            case 55: {
                // Alexa status is refreshed only when byte 6 is zero, and on the UI thread.
                if (bytes[6] == 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.updateAlexaStatus();
                        }
                    });
                }
            } break;
            case 263: { // video file data response
                // The length check guards index 10; only 8MP picture file packets are taken, and
                // only while the view model is active.
                if (bytes != null && bytes.length > 10 && bytes[10] == EventResult.FILE_TYPE_8MP_PIC
                    && viewModel.isOnActive) {
                    LogDecoderUtils.dTag(TAG, "8MP snap VIDEO_FILE_DATA_RSP data.length=" + bytes.length);
                    byte[] picData = accept8MPPicPacket(bytes);
                    // A null result means the picture is still incomplete; handling waits for the
                    // packet that completes it.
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
            // Unlike the other forwarded responses, this payload travels in a Bundle under "data",
            // not in msg.obj.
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
                if (device != null) {
                    // Any low-battery report stops the client connection first, whether or not the
                    // battery flag is set; the bus event follows only when it is.
                    device.stopClient();
                }
                if (lowBatteryResp.isLowBattery()) {
                    RxBus.getDefault().post(new PlayerEventReceivePetLowPowerFromDevice());

                }
            } break;
            case 8772: // 8MP snapshot response
                UBIA_IO_SnapPicResp snapPicResp = IOTypeRespHelper.parseSnap8MpPicResp(bytes);
                // The download starts only for a successful status while active, and uses the
                // capture time stored in mSnap8MPPicTime; any other outcome closes the loading
                // dialog so it does not stay on screen.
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

}
