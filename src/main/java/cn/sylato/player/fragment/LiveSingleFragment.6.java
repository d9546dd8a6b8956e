package cn.sylato.player.fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleManager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mv.data.busevent.PlayerEventPresetSetResp;
import cn.sylato.mv.data.busevent.PlayerEventSetZoomFactor;
import cn.sylato.mv.data.busevent.PlayerEventWatchStatus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface_Manager;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sylato.IOTC.Packet;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetResp;
import com.sylato.util.bean.UBIA_IO_SetPtzPresetResp;
import com.sylato.vr.GLView;

/**
 * Single-device live view fragment. It routes device responses through handleCommonMessage,
 * forwards frame info and GL clicks, and owns the SD status polling and PIR re-arm timers.
 */
public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel> extends BasePlayerFragment<PlayerFragmentLiveSingleBinding,LiveSingleFragmentViewModel>
        implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {

    private final String TAG = getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
    protected DeviceInfo mDevice = null;
    protected Device device;
    protected String mDevUID;
    protected LivePlayerManager livePlayerManager;
    protected PtzFragment ptzFragment;
    Handler commandTimeOutHandler;
    long popupWindowTime;

    protected LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallBack;
    protected Handler sdStatusHandler;

    public Bitmap getSnapshotFromView(PlayerView v){

        Bitmap bmp=null;
        if (livePlayerManager != null && v != null) {
            bmp = livePlayerManager.snapshotAtIndex(v.getViewId());
        }
        // The stream index falls back from the player's auto stream, to the device's own stream
        // index, to -1. -1 in getAutoActualStreamIndex means not set.
        int streamIndex=-1;
        if(livePlayerManager!=null&&livePlayerManager.getAutoActualStreamIndex()!=-1){
            streamIndex=livePlayerManager.getAutoActualStreamIndex();
        }else if(device!=null&&device.deviceInfo!=null){
            streamIndex=device.deviceInfo.getStreamIndex();
        }
        // bmp stays null when there is no player or no view. It is passed to applyImageScale as it
        // is.
        return BitmapUtil.applyImageScale(bmp,device,streamIndex);
    }



    /**
     * Handles device messages shared by live views. It returns true when msg.what was consumed and
     * false otherwise, so the caller can try its own handling. Several cases dereference device
     * and binding without a null check, so both must be set before messages arrive.
     */
    public boolean handleCommonMessage(Message msg) {
        switch (msg.what) {
            case 1:
                device.advancedSettings.getSdStatus();
                return true;

            case 3:
                // This applies the current mute flag from the view model to live audio.
                device.setLiveAudioMute(viewModel.isMute.get());
                return true;

            case 43:{
                byte[] parts = (byte[]) msg.obj;
                IOTypeRespHelper.onSetupDevice(device,parts);
                LogUtils.dTag(TAG,"updateDeviceInfo..UBIA_IO_SET_SETUP_DEVICE_RSP");
                // The device has already been updated by onSetupDevice, so the view model is
                // refreshed after it.
                viewModel.updateDeviceInfo(null,false);
                return true;
            }

            case 47:
                // The night-light response goes to the pad layout when the ctrl bar pad is used
                // and to the top bar otherwise. Only one of them receives it.
                if (isUsingCtrlBarPad())
                    binding.ctrlBarLeftPadLayout.onDeviceSetNightLishtResp((byte[]) msg.obj);
                else
                    binding.ctrlBarTop.onDeviceSetNightLishtResp((byte[]) msg.obj);
                return true;

            case 202:
                binding.layoutBriSeekbar.briSeekbarLl.setVisibility(View.GONE);
                binding.layoutVolSeekbar.volSeekbarLl.setVisibility(View.GONE);
                return true;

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
                // Only a zero first byte means the payload is valid. Status 1 keeps polling every
                // 2 s through message 1 on sdStatusHandler. Status 2 marks the card as unformatted
                // and offers formatting only to the owner. This case breaks instead of returning,
                // so the method returns false for it.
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

            case 961: {
                byte[] parts = (byte[]) msg.obj;
                IOTypeRespHelper.onGetAdvancedSettings(device, parts, mDevUID);
                binding.directionAndScaleViewPad.refreshAiTrackState();//更新AI开关

                if(ptzFragment!=null) {
                    ptzFragment.refreshFrequencyEntry();//更新射频开关
                }

                // This turns on AP mode once the advanced settings arrive, only for in-car AOV
                // devices whose BLE GATT step is 2.
                if(DeviceUtil.isAOVInCar(device.deviceInfo)&&BleManager.btGattStep==2){
                    //开启AP模式

                    LogUtils.dTag(TAG,"T32AOV： 连接设备成功。开启AP模式");
                    viewModel.setAPMode(false);
                }


                // The PIR/radar re-arm path only runs for the owner, while the view is active,
                // when the device reports pir_freq_types and byte 56 of the advanced settings is
                // above 1. The buffer must therefore be at least 57 bytes long.
                if(device != null
                        && device.deviceInfo.pir_freq_types != null
                        && device.deviceInfo.owner == 1
                        && viewModel.isOnActive
                        && parts[56]>0x01){

                    // This stays 0 when neither toggle branch runs, so message 20 is still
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

                    // A non-negative result is checked again after 2 s through message 20 on
                    // commandTimeOutHandler, with the result in arg1. A negative result is only
                    // reported.
                    if(is_force >= 0) {
                        Message msg1 = new Message();
                        msg1.obj = "";
                        msg1.what = 20;
                        msg1.arg1 = is_force;
                        commandTimeOutHandler.sendMessageDelayed(msg1, 2000);
                    }else{
                        ReportUtils.updateLog("is_freq_pir",
                                "", null,String.format("0x%02x",20),
                                is_force,null,mDevUID,mDevice.battery,popupWindowTime,mDevice.pir_freq_types);
                    }
                }

                return true;
            }

            case 8713:
                if (DeviceUtil.isT40Car(device.deviceInfo)) {
                    byte[] parts = (byte[]) msg.obj;
                    byte privateMode = parts[6];
                    device.deviceInfo.private_mode = privateMode;
                    LogUtils.dTag(TAG, "IOTYPE_USER_IPCAM_MODESTATUS_REP() 预览中收到设备端隐私模式切换通知 private_mode=" + device.deviceInfo.private_mode+" "+(device.deviceInfo.getStreamIndex()==1?"当前是后摄":"当前是前摄"));
                    // When private mode changes while the stream at index 1 is shown, the view
                    // falls back to index 0 and switches camera. Index 1 alone triggers this,
                    // whatever value private_mode has.
                    if(device.deviceInfo.getStreamIndex()==1){//当前预览的是后摄
                        mDevice.setStreamIndex(0);
                        viewModel.switchCamera();
                    }
                }

                return true;

            case 8473:
                // The toast is skipped while the view is inactive, but the message still counts as
                // handled.
                if (!viewModel.isOnActive)
                    return true;

                CommToastUtil.showToast(UbiaApplication.context, ResourceUtil.getStr(R.string.comm_success), 0, 2);

                return true;

            case 215://开锁
                // arg1 carries the lock result: 0 means opened, 1 means wrong password, 2 means
                // failure. Other values show nothing.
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
                // The camera index is passed on only for devices that pass is3Camera6Machine; for
                // all others it is 0. The event is sticky, so subscribers that register later
                // still get the last watch status.
                RxBus.getDefault().postSticky(new PlayerEventWatchStatus(isOpenWatchStatus, DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null) ? getWatchPresetResp.cameraIndex : 0, msg.arg1, getWatchPresetResp.iResult));
                return true;
            case 8469: {
                UBIA_IO_SetPtzPresetResp setPtzPresetResp = UBIA_IO_SetPtzPresetResp.parse((byte[]) msg.obj);
                if (setPtzPresetResp == null)
                    return true;
                // This event is posted without sticky, so only current subscribers receive it.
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
                    // The first four bytes are a little-endian int in tenths, so a raw value of 25
                    // gives a zoom factor of 2.5. Any short or bad buffer is caught below and only
                    // logged.
                    float value = (float) (Packet.byteArrayToInt_Little(zoomBytes) / 10.0f);
                    LogUtils.dTag(TAG, "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + value);
                    LogUtils.dTag(TAG, " post PlayerEventSetZoomFactor scaleFactor=" + value);

                        //接收到zoom数据 post方式
                        RxBus.getDefault().post(new PlayerEventSetZoomFactor(value));

                } catch (Exception e) {
                    LogUtils.eTag(TAG, "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP Exception e=" + e.getMessage());
                }
                return true;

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
                // Only byte 5 equal to 100 is handled here as a finished format. Every other
                // value, and a missing buffer, is ignored but still counted as handled.
                if (tfFormatBuf == null || tfFormatBuf[5] != 100) {
                    return true;
                }

                device.deviceInfo.sd_is_full = 0;
                dismissWaitDialog();
                device.deviceInfo.TfCardIn = 2;
                // no_format is cleared only here, after a successful format. Status 2 from message
                // 521 sets it again.
                device.deviceInfo.no_format = 0;//只有插并且格式化成功之后才清除该标志
                getHelper().showMessage(getString(R.string.comm_success), 2);
            }
            return true;

            default:
        }

        return false;
    }

    /**
     * This does nothing when the binding is gone, for example after the view is destroyed.
     */
    public void hideCtrlBarPadLayout() {
        if (binding == null)
            return;

        if (isUsingCtrlBarPad()) {
            binding.ctrlBarPadLayout.hideControls();
        }

    }



    public void hideAllLoadingView(){
        LogUtils.dTag(TAG,"hideAllLoadingView()");
        // It returns early when neither the loading view nor the reconnect button is visible. When
        // either is visible, the diagnosis text is hidden together with them.
        if(binding.playLoadingView.getVisibility()!=View.VISIBLE&&binding.reconnectBtn.getVisibility()!=View.VISIBLE){
            return;
        }
        LogUtils.dTag(TAG,"hideAllLoadingView() real");
        viewModel.playLoadingViewVisibility.setValue(View.GONE);
        viewModel.reconnectBtnVisibility.setValue(View.GONE);
        viewModel.tvDiagnosisVisibility.setValue(View.GONE);

    }

    /**
     * This registers this fragment for frame info callbacks and routes taps on the monitor area to
     * the same action-up event as the GL view.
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

}
