package cn.sylato.player.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.ble.BleManager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceHandleManagerment;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface;
import com.cysatec.interfaceManager.P4P_clientFrameInfoCB_Interface_Manager;
import com.cysatec.widget.FloatingAimPlayerView;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.valvatec.lib.GuideViewFragment;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.Snap8MPPicTransfer;
import com.sylato.util.bean.ParsedFrameInfoCBFrameInfo;
import com.sylato.util.bean.ParsedFrameInfoCBSeiInfo;
import com.sylato.vr.GLView;
import java.util.ArrayList;
import java.util.List;

public class LiveSingleFragment<V extends ViewDataBinding, VM extends LiveSingleFragmentViewModel>
        extends BasePlayerFragment<PlayerFragmentLiveSingleBinding, LiveSingleFragmentViewModel>
        implements GLView.GLClickListener, P4P_clientFrameInfoCB_Interface {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    protected Handler uiHandler;

    protected boolean isApMode;
    private boolean isCheckWifi;

    protected String mDevUID;
    protected Device device;
    protected LivePlayerManager livePlayerManager;

    private Snap8MPPicTransfer snap8MPPicTransfer;
    private final Runnable hideAutoFocusReticle = new Runnable() {
        @Override
        public void run() {
            getFocusMonitor().setFocusReticleVisible(false);
        }
    };


    public void checkFreqPir(int progress) {
        if (null == device) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo.pir_freq_types != null && deviceInfo.owner == 1) {
            LogUtils.dTag(TAG, "checkFreqPir() is_freq_pir = " + device.deviceInfo.is_freq_pir + " " + mDevUID + " " + device + " " + CacheDoubleUtils.getInstance().getString(PlayerUtils.getKeyWeek(mDevUID)));
            // The alert only runs for the "1_base" type while the weekly cache key is not "true".
            // Once the key is set, both branches below are suppressed until it expires.
            if (device.deviceInfo.pir_freq_types.equals("1_base") && !"true".equals(CacheDoubleUtils.getInstance().getString(PlayerUtils.getKeyWeek(mDevUID)))) {
                // The warn threshold is checked first and fires only once per device, because of
                // the ONC flag. Later drops go to the info branch, which still uses the weekly
                // key.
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

    private int padPreviewWidth = 0;
    private int padPreviewHeight = 0;

    public int getLandscapeMonitorWidth() {
        View area = getLandscapePreviewArea();
        int width = area.getWidth();
        int height = area.getHeight();
        // A zero width or a portrait-shaped area means the layout has not settled, so the longer
        // screen side is used instead. For example, a 1080x2340 screen gives 2340.
        if (width <= 0 || width < height) {
            return Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
        }
        return width;
    }

    public int getLandscapeMonitorHeight() {
        View area = getLandscapePreviewArea();
        int width = area.getWidth();
        int height = area.getHeight();
        // Same fallback as the width, but using the shorter screen side. For a 1080x2340 screen
        // that is 1080.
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

    public Bitmap getSnapshot1() {
        LogUtils.dTag(TAG, "getSnapshot()");
        return getSnapshotFromView(binding.monitor1.getGLViewFloat2Click());
    }
    public List<PlayerView> getPlayerViews() {
        List<PlayerView> playerViews = new ArrayList<>();
        playerViews.add(binding.monitor1.getGLViewFloat2Click());
        return playerViews;
    }

    @Override
    public void clientFrameInfoCB(int sId, int iCode, int avChannel, byte[] alarmFlag, int pktNum, byte[] isLostVideo, int alarmLen, byte[] netThin, int iLen) {
        // The stream index is only updated for channels 0 to 2, and only when the callback belongs
        // to this device's current session, so callbacks from other sessions never change the
        // debug view.
        if (avChannel >= 0 && avChannel <= 2 && livePlayerManager != null && livePlayerManager.getAutoActualStreamIndex() != avChannel && device != null && device.getSid() == sId) {
            livePlayerManager.updateAutoActualStreamIndex(avChannel);
            updateLiveDebugInfoView();
        }
        
        ParsedFrameInfoCBFrameInfo mParsedFrameInfoCBFrameInfo = null;
        mParsedFrameInfoCBFrameInfo = IOTypeRespHelper.clientFrameInfoCBParseFrameInfo(sId, iCode, avChannel, alarmFlag, pktNum, isLostVideo, alarmLen, netThin, iLen);
        if (mParsedFrameInfoCBFrameInfo != null) {
            // Online count, battery and charging state are read only from sensor 0 frames whose
            // values pass the validity check, so other sensors never overwrite the shared view
            // model values.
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
        // This dereferences device without a null check, unlike the block above, so it expects
        // device to be set whenever frame callbacks are registered.
        mParsedFrameInfoCBSeiInfo = IOTypeRespHelper.clientFrameInfoCBParseSeiInfo(device.deviceInfo,sId, iCode, avChannel, alarmFlag, pktNum, isLostVideo, alarmLen, netThin, iLen);

        // Signal and GPS values are applied only when both the frame info and the SEI info parse,
        // because the camera index used for the GPS check comes from the frame info.
        if (mParsedFrameInfoCBSeiInfo != null && mParsedFrameInfoCBFrameInfo != null) {
            int val = mParsedFrameInfoCBSeiInfo.getDeviceWifiOr4GSignal();
            if (device.deviceInfo.is4GDevice) {
                device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.current4G(val));
            } else {
                device.deviceHandleInfo.setDeviceWifiOr4GSignal(DeviceUtil.currentWifi(val));
            }

            int withGps = mParsedFrameInfoCBSeiInfo.getWithGps();
            double latitude = mParsedFrameInfoCBSeiInfo.getLatitude();
            double longitude = mParsedFrameInfoCBSeiInfo.getLongitude();
            // A withGps of 1 is taken from any camera, but a withGps of 2 is taken only from
            // sensor 0. This keeps secondary sensors from overwriting the stored position.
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

    public void applyPadPreviewLayout() {
        boolean withSidePanel = isPadSidePanelShowing();

        ViewGroup.LayoutParams rootParams = binding.getRoot().getLayoutParams();
        // With the side panel, the root fills its parent so the preview can be centred vertically.
        // Without it, the root wraps its content and the preview sticks to the top.
        int rootHeight = withSidePanel ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (rootParams != null && rootParams.height != rootHeight) {
            rootParams.height = rootHeight;
            binding.getRoot().setLayoutParams(rootParams);
        }

        RelativeLayout.LayoutParams rlPortraitParams = (RelativeLayout.LayoutParams) binding.rlPortrait.getLayoutParams();
        // Both vertical rules are cleared first so the two never stay on together after the panel
        // is toggled.
        rlPortraitParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlPortraitParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        if (withSidePanel) {
            rlPortraitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            rlPortraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        binding.rlPortrait.setLayoutParams(rlPortraitParams);
    }

    public void addAimGuideViewBundle(GuideViewFragment.Builder builder) {

    }

    public void autoFocus() {
        device.advancedSettings.setAutoFocus();
        getFocusMonitor().setFocusReticleVisible(true);
        // The pending hide is removed before reposting, so repeated taps restart the 3 second
        // timer instead of stacking several hides.
        uiHandler.removeCallbacks(hideAutoFocusReticle);
        uiHandler.postDelayed(hideAutoFocusReticle, 3000);
    }

    /**
     * 针对T33的aov4G类型
     **/
    public void checkT33AOVBle() {
        // When isCheckWifi is set, one call is consumed and cleared without doing anything else.
        if (isCheckWifi) {
            isCheckWifi = false;
            return;
        }
        // These branches track changes in AP mode. Entering AP mode shows the prompt once, staying
        // in it does nothing, and leaving it may show the no-flow notice when the device has
        // expired.
        if (!isApMode && UbiaUtil.isAPMode(getContext())) {
            isApMode = true;
            //"已切换到T33 AOV WIFI，请退出激活设备"
            showSetApMode(getString(R.string.main_switched_to_ap_mode));
        } else if (isApMode && UbiaUtil.isAPMode(getContext())) {
            // 仍处于AP模式，无需处理
        } else if (isApMode && !UbiaUtil.isAPMode(getContext())) {
            isApMode = false;
            if (device.deviceInfo.isExpire) {
                showT33Aov4GNoFlow();
            }
        } else if (viewModel.checkBlePermission()) {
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
            // Connection steps in order: search when the device is not nearby, connect when the
            // GATT step is not 2, and switch to AP mode once step 2 is reached.
            if (!BleManager.hasNearbyDevice(device.deviceInfo.UID)) {
                viewModel.searchBleDevice();
            } else if (BleManager.btGattStep != 2) {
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
                // This toast shows only below Android S, and only while the "T32_OPEN_BLE" cache
                // has no entry for this device.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && "".equals(CacheDiskUtils.getInstance("T32_OPEN_BLE").getString(mDevUID, ""))) {
                    //"需要开启\"位置服务\"才能确保蓝牙的搜索和正常的使用"
                    CommToastUtil.showToastLong(getString(R.string.main_please_enable_location_services_to_ensure_bluetooth));
                }
            }
        }
    }

    /**
     * After 30 seconds, if the GATT step still has not reached 2, the expired message is shown and
     * the GATT device is released.
     */
    public void getConnectBleAfterDelay() {
        uiHandler.postDelayed(() -> {
            if (BleManager.btGattStep != 2) {
                //"设备流量到期，如果您的设备在附近，请打开设备蓝牙连接。"
                binding.playLoadingView.setText(getString(R.string.pay_flow_has_expired) + "." + getString(R.string.main_if_your_device_is_nearby));
                viewModel.releaseGattDev();
            }
        }, 30 * 1000);
    }

    /**
     * After 10 seconds, AP mode is turned off again if an in-car AOV device still has not reached
     * GATT step 2.
     */
    public void getConnectSetAPAfterDelay() {
        uiHandler.postDelayed(() -> {
            if (DeviceUtil.isAOVInCar(viewModel.device.deviceInfo) && BleManager.btGattStep != 2) {
                viewModel.setAPMode(false);
            }
        }, 10 * 1000);
    }

    /**
     * Both callbacks must be unregistered. Otherwise frame callbacks would keep reaching this
     * fragment and dereference its device.
     */
    public void deInitCallback() {
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        P4P_clientFrameInfoCB_Interface_Manager.getInstance().removeCallback(this);
    }

    public void fullScreenUI(String callFrom) {
        LogUtils.dTag(TAG, "fullScreenUI() callFrom=" + callFrom);
        binding.monitor1.setVisibility(View.VISIBLE);
        viewModel.isLand.b(isLand());

        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(0, 0);


        WindowManager WM = getActivity().
                getWindowManager();
        DisplayMetrics DM = new DisplayMetrics();
        WM.getDefaultDisplay().
                getMetrics(DM);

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
            // Landscape PTZ and monitor panels are reset only on a configuration change, not on
            // other calls.
            if (StringUtils.equals(callFrom, "onConfigurationChanged")) {
                viewModel.isLandPtzOn.b(false);
                viewModel.isLandMonitorOn.b(false);
            }
            binding.layoutLandLiveSingle.landRightBarView.landRightLl.setVisibility(View.VISIBLE);
            updateMonitorSize();
            binding.layoutLandLiveSingle.landLeftBarAndRightBarView.setVisibility(View.VISIBLE);
        }


        // The sound-touch row shows only when the user setting is enabled and talk is active.
        if (SharedPreferencesMaganger.isUseSoundTouch
                (getActivity(), getHelper().getConfig("USER_NAME")) &&
                (Boolean) viewModel.isTalk.get()) {
            viewModel.soundtouchRlVisibility.setValue(View.VISIBLE);
        } else {
            viewModel.soundtouchRlVisibility.setValue(View.GONE);
        }
        if (device != null && livePlayerManager != null) {
            binding.recordingView.setVisibility(livePlayerManager.isVideoRecording() ? View.VISIBLE : View.GONE);
        }
        // The focus reticle stays visible during AF calibration and is hidden otherwise.
        if (!isAfCalibrationShowing()) {
            getFocusMonitor().setFocusReticleVisible(false);
        }
    }

    public LivePlayerManager getLivePlayerManager() {
        return livePlayerManager;
    }

    public FloatingAimPlayerView getFocusMonitor() {
        return binding.monitor1;
    }

    /**
     * Falls back to the display width until a positive preview width has been stored.
     */
    public int getPadPreviewWidth() {
        if (padPreviewWidth > 0) {
            return padPreviewWidth;
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getPadPreviewHeight() {
        // With the side panel, dp_146 is subtracted from the stored height, and the result is
        // never below 1. For example, 800 - 438 = 362 when dp_146 is 438 px. Otherwise the raw
        // value, possibly 0, is returned.
        if (isPadSidePanelShowing() && padPreviewHeight > 0) {
            return Math.max(1, padPreviewHeight - getResources().getDimensionPixelSize(R.dimen.dp_146));
        }
        return padPreviewHeight;
    }

    /**
     * Returns null while packets are still arriving or on any failure. The loading dialog is
     * hidden on failure, but not while the transfer is incomplete.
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
        // The transfer is cleared once the file is complete, whatever the verify result. Any later
        // packet then takes the null-transfer path.
        snap8MPPicTransfer = null;
        LogUtils.dTag(TAG, "8MP snap accept8MPPicPacket() verified result length=" + (verifiedData == null ? -1 : verifiedData.length));
        if (verifiedData == null) {
            showHide8MPPicLoadingDialog(false);
        }
        return verifiedData;
    }

}
