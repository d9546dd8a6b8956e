/*
 * Plays a device's live video in one to three monitor views and runs the PTZ calibration flow on
 * top of that video. The arguments give the device UID and whether to open in calibration mode.
 * initData loads the device through the view model, builds a LivePlayerManager over the monitor
 * PlayerViews and, in calibration mode, sends the start command. While calibration runs, a
 * one-second RxJava interval asks the device for status with setPtzLinkCalibration(0). Replies
 * come back as IoCtrlEvent on the RxBus, pass through uiHandler as command 8487 and are parsed in
 * onGetCalibrationStatus, which calls showCalibration to step the UI and send follow-up commands.
 * The hosting page supplies the preview area through setPreviewLayout, which drives monitor sizing
 * in fullScreenUI and updateMonitorSize.
 */
package cn.sylato.player.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventFinishLiveActivity;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventOnLanSearchCB;
import cn.sylato.mv.data.busevent.PlayerEventShowAFCalibration;
import cn.sylato.mv.data.busevent.PlayerEventShowFrequencyViewFragment;
import cn.sylato.mv.data.busevent.PlayerEventShowLinkCalibrationStart;
import cn.sylato.mv.data.busevent.PlayerEventShowLinkCalibrationSuccess;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.bean.DeviceLoginData;
import cn.sylato.player.bean.OfflineReason;
import cn.sylato.player.databinding.PlayerFragmentLiveCalibrationBinding;
import cn.sylato.player.util.AnimManager;
import cn.sylato.player.util.AutoSleepTimerManager;
import cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel;
import cn.sylato.util.DateUtil;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.ScreenUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.IconToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.AVFrame;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.widget.PlayerView;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 播放直播视频
 * </pre>
 */
public class LiveCalibrationFragment<V extends ViewDataBinding, VM extends LiveCalibrationFragmentViewModel>
        extends BasePlayerFragment<PlayerFragmentLiveCalibrationBinding, LiveCalibrationFragmentViewModel>
        implements LiveFrameCallBackInterface {
    /**
     * Values stored in mExpendStatus: OPEN while the second monitor is expanded, CLOSE once its
     * collapse animation has been started.
     */
    public static final int EXPAND_STATUS_OPEN = 0;
    public static final int EXPAND_STATUS_CLOSE = 1;
    /**
     * The identity hash in the tag separates log lines from two instances of this fragment alive
     * at the same time.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Comes from the "device_uid" argument and is replaced when a LAN search finds a device.
     */
    protected String mDevUid;
    /**
     * Kept equal to device.deviceInfo; initData and onLanSearchCb set both together, and
     * setupMonitor checks both before attaching anything.
     */
    protected DeviceInfo mDevice = null;
    protected Device device;
    protected int isLiveControl;
    /**
     * Set on every frame callback, including the one-byte event frames that are otherwise ignored.
     */
    protected boolean isReceiveFrame;
    /**
     * 校准显示模式 0不显示 1显示
     */
    private int frequencyViewMode = 0;
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * fragment; IO control results posted here are handled by handleCommonMessage on that thread.
     */
    protected Handler uiHandler = new Handler(msg -> handleCommonMessage(msg));
    /**
     * Supplied by the host through setFrequencyViewFragment and may be null, so every use checks
     * it first.
     */
    private FrequencyViewFragment frequencyViewFragment;
    /**
     * The height to restore the second monitor to; expandStatusCloseAnim records it, and
     * expandStatusOpenAnim falls back to 16:9 of the preview width while it is still 0.
     */
    private int mExpandedAnimHeight;
    public int mExpendStatus = EXPAND_STATUS_OPEN;
    Dialog mAutoSleepDialog;
    Dialog calibrationDialog;
    /**
     * Holds the status-polling subscription so that closeTimer can stop it.
     */
    Disposable timerDisposable;
    /**
     * Rebuilt on each initPlayerManager call, and the same instance is handed to the view model.
     */
    protected LivePlayerManager livePlayerManager;
    /**
     * 当前控制的画面(三摄云台)
     */
    private int ptzViewId;
    /**
     * Becomes true on the first player frame and is read by canShowDirectionOverlay; no shown code
     * resets it.
     */
    private boolean hasPreviewFrame;
    /**
     * Preview area from setPreviewLayout; 0 means not yet given, so getPreviewWidth uses the
     * screen width instead.
     */
    private int previewWidth;
    private int previewHeight;
    private boolean padPreviewLayout;

    /**
     * 寻光校准超时未完成，则显示校准失败
     */
    Handler linkCalibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Every message on this handler ends the link calibration as failed; only an empty
            // message 0, posted 60 s after step 1, is ever sent here.
            showCalibrationFail();
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs the call and otherwise defers to the base class, as the other lifecycle hooks below
        // do.
        LogUtils.dTag(TAG, "onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.dTag(TAG, "onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate()");
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates this layout into the PlayerFragmentLiveCalibrationBinding used
        // as binding.
        return R.layout.player_fragment_live_calibration;
    }

    @Override
    public int initVariableId() {
        // The view model is bound to the layout's viewModel variable.
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Arguments must be set before the fragment starts. A missing int key reads as 0, which
        // means no calibration mode and camera 0.
        Bundle bundle = getArguments();
        mDevUid = bundle.getString("device_uid");
        frequencyViewMode = bundle.getInt("frequency_view_mode");
        ptzViewId = bundle.getInt("frequency_view_camera");
    }

    @Override
    public void initData() {
        // The view model must load the device first, because device and mDevice are read from it
        // on the next lines.
        viewModel.initData(mDevUid);//更新数据
        device = viewModel.device;
        if (device != null) {
            mDevice = device.deviceInfo;
        }
        // The player manager is built before setupMonitor attaches the device to the same
        // PlayerViews. Calibration mode needs a non-null device here.
        initPlayerManager();
        binding.playerLayoutDirectionView.directionView.setData(device);
        setupMonitor();
        binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.INVISIBLE);
        // Two-camera devices start link calibration with status polling. Other devices get a
        // 12-byte array in which only index 5 is set, and that single byte is sent through setPtz;
        // no polling starts on this path.
        if (frequencyViewMode == 1) {
            if (DeviceUtil.is2Camera(device.deviceInfo)) {
                startLinkCalibration();
            } else {
                // 其它设备通过IO控制命令开始校准
                byte[] data = new byte[12];
                data[5] = -15;
                device.advancedSettings.setPtz(data[5]);
            }
        }
    }

    /**
     * 隐藏部分view，左右四方联动
     */
    private void changeFrequencyViewMode() {
        // Chooses the layout for the current mode. Two-camera devices collapse the second monitor
        // over 250 ms in normal mode and expand it at once in calibration mode; all other devices
        // get showSingleLensMonitors in both modes.
        if (frequencyViewMode == 0) {
            if (!DeviceUtil.is2Camera(device.deviceInfo)) {//只显示下画面
                showSingleLensMonitors();
                binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.INVISIBLE);
            } else {
                binding.flMonitor1.setVisibility(View.VISIBLE);
                binding.flMonitor2.setVisibility(View.VISIBLE);
                binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.INVISIBLE);
                expandStatusCloseAnim(250);
            }
        } else {//校准模式
            if (!DeviceUtil.is2Camera(device.deviceInfo)) {//只显示下监控
                showSingleLensMonitors();
            } else {
                binding.flMonitor1.setVisibility(View.VISIBLE);
                binding.flMonitor2.setVisibility(View.VISIBLE);
                expandStatusOpenAnim(0);
            }
        }
    }

    /**
     * 非联动设备：一个画面，三摄设备三个画面
     */
    private void showSingleLensMonitors() {
        binding.flMonitor1.setVisibility(View.VISIBLE);
        // Three-sensor devices show all three frames; every other device shows only the first,
        // with frames 2 and 3 removed from layout.
        int others = DeviceUtil.is3CameraSensor(device.deviceInfo) ? View.VISIBLE : View.GONE;
        binding.flMonitor2.setVisibility(others);
        binding.flMonitor3.setVisibility(others);
    }

    private void expandStatusCloseAnim(int duration) {
        // The inner monitor's measured height is saved before the container shrinks, so a later
        // open can restore it. If the view has not been measured yet, the saved value is 0 and the
        // open falls back to its default.
        mExpendStatus = EXPAND_STATUS_CLOSE;
        binding.jiaozhunImgBottom.setVisibility(View.GONE);
        mExpandedAnimHeight = binding.monitor2.getMeasuredHeight();
        AnimManager.animateHeightToZero(
                binding.flMonitor2, duration,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        LogUtils.dTag(TAG, "crash　?monitor.setVisibility(GONE)");
                        // The inner view is hidden only when the animation ends, after the
                        // container has already reached zero height.
                        binding.monitor2.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void expandStatusOpenAnim(int duration) {
        mExpendStatus = EXPAND_STATUS_OPEN;
        // The close animation left this view GONE, so it must be visible again before its
        // container grows back.
        binding.monitor2.setVisibility(View.VISIBLE);
        // If nothing was recorded yet, a default is used: a 16:9 height, so a 1080 px width
        // gives 607.
        if (mExpandedAnimHeight == 0) {//初始化动画值
            mExpandedAnimHeight = getPreviewWidth() * 9 / 16;
        }
        // Calibration passes a duration of 0, which makes the container jump straight to the
        // restored height.
        AnimManager.animateHeightToOriginal(binding.flMonitor2, mExpandedAnimHeight, duration, null);
    }

    @Override
    public void initViewObservable() {
        LogUtils.dTag(TAG, "initViewObservable() viewModel=" + viewModel);
        LogUtils.dTag(TAG, "initViewObservable() this=" + this);
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwner=" + getViewLifecycleOwner());
        LogUtils.dTag(TAG, "initViewObservable() getViewLifecycleOwnerLiveData=" + getViewLifecycleOwnerLiveData());
        //通过 RxBus 发送消息 PlayerEventObservableSubLiveData()，通知可以订阅 LiveData
        RxBus.getDefault().post(new PlayerEventObservableSubLiveData());
        // These observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even if the fragment is kept.
        viewModel.uc.showAutoSleepDialog.observe(getViewLifecycleOwner(), this::onShowAutoSleepDialogEvent);
        viewModel.uc.showPlayLoadingViewLiveData.observe(getViewLifecycleOwner(), this::onShowPlayLoadingViewEvent);
        viewModel.uc.hideAllLoadingViewLiveData.observe(getViewLifecycleOwner(), this::onHideAllLoadingViewEvent);
        viewModel.uc.LoginCallbackToUiLiveData.observe(getViewLifecycleOwner(), this::onDeviceLoginEvent);
        viewModel.uc.showOfflineReasonLiveData.observe(getViewLifecycleOwner(), this::onOfflineReasonEvent);
        // This one is tied to the fragment rather than its view. The auto-sleep countdown is
        // paused whenever the reconnect button appears.
        viewModel.reconnectBtnVisibility.observe(this, visibility -> {//重连按钮出现
            if (visibility == View.VISIBLE) {
                AutoSleepTimerManager.getInstance().pauseTimer("reconnectBtnVisibility");
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each subscription goes through addSubscribe so the base class can dispose it. Events are
        // moved to the main thread because every handler touches views, and errors go to RxJava's
        // default error consumer.
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIoCtrlEvent, Functions.ERROR_CONSUMER));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowLinkCalibrationStart.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLinkCalibrationStartEvent, Functions.ERROR_CONSUMER));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowAFCalibration.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAfCalibrationStartEvent, Functions.ERROR_CONSUMER));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnFirstFrame.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onFirstFrame(), Functions.ERROR_CONSUMER));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnLanSearchCB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLanSearchCbEvent, Functions.ERROR_CONSUMER));
    }

    private void onShowAutoSleepDialogEvent(Object o) {
        showAutoSleepDialog();
    }

    private void onShowPlayLoadingViewEvent(Object o) {
        showPlayLoadingView();
    }

    private void onHideAllLoadingViewEvent(Object o) {
        hideAllLoadingView();
    }

    /**
     * Only the DID and function data are passed on, and the callback does not read them.
     */
    private void onDeviceLoginEvent(DeviceLoginData deviceLoginData) {
        DeviceLoginCallbackToUiInterface(deviceLoginData.getDid(), deviceLoginData.getFunction());
    }

    private void onOfflineReasonEvent(OfflineReason offlineReason) {
        showOfflineReason0(offlineReason);
    }

    private void onIoCtrlEvent(IoCtrlEvent ioCtrlEvent) {
        IOCtrlResultCallback(ioCtrlEvent.getSid(), ioCtrlEvent.getChannel(), ioCtrlEvent.getCommand(),
                ioCtrlEvent.getData(), ioCtrlEvent.getLen());
    }

    private void onLinkCalibrationStartEvent(PlayerEventShowLinkCalibrationStart event) {
        frequencyViewMode = 1;
        changeFrequencyViewMode();
        startLinkCalibration();
    }

    private void onAfCalibrationStartEvent(PlayerEventShowAFCalibration event) {
        startAfCalibration();
    }

    private void onLanSearchCbEvent(PlayerEventOnLanSearchCB event) {
        onLanSearchCb(event.getDid());
    }

    private void onAutoSleepExitClick(View view) {
        // The dialog is dismissed and the activity finished, and then an event is posted so other
        // listeners close their live screens too.
        mAutoSleepDialog.dismiss();
        getActivity().finish();
        RxBus.getDefault().post(new PlayerEventFinishLiveActivity());
    }

    private void onAutoSleepReconnectClick(View view) {
        // The auto-sleep countdown restarts from zero before the view model reconnects.
        AutoSleepTimerManager.getInstance().resetCurrentSecond("clickDialogOK");
        mAutoSleepDialog.dismiss();
        viewModel.reconnect();
    }

    /**
     * IO控制结果回调
     */
    public void IOCtrlResultCallback(int sid, int channel, int command, byte[] data, int len) {
        // The command is logged in hex; 8487 appears as 0x2127.
        LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%02x", command));
        // Only command 8487 is forwarded. The array reference itself goes into the message, so
        // parsing happens on a later turn of the handler's loop, after this callback returns.
        if (command == 8487) {
            Message msg = new Message();
            msg.obj = data;
            msg.what = 8487;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 处理IOCtrlResultCallback()发送的消息
     */
    public boolean handleCommonMessage(Message msg) {
        // Returns true for 8487 so the handler treats the message as consumed; any other what
        // returns false.
        switch (msg.what) {
            case 8487: {
                byte[] data = (byte[]) msg.obj;
                onGetCalibrationStatus(data);
            }
            return true;
        }
        return false;
    }

    /**
     * 校准步进，步骤
     */
    private void onGetCalibrationStatus(byte[] data) {
        // 状态在第4字节，结果在0-3字节，差异值从第8字节起每4字节一项
        byte b[] = new byte[4];
        // data must hold at least 24 bytes, because the last field is read from offsets 20 to 23;
        // a shorter array makes arraycopy throw. The state byte is signed.
        byte ucState = data[4];
        System.arraycopy(data, 0, b, 0, 4);
        // One 4-byte buffer is reused for each field. As an example, the bytes 10 00 00 00 read
        // little-endian give 16.
        int iResult = Packet.byteArrayToInt_Little(b);
        System.arraycopy(data, 8, b, 0, 4);
        int uStepDiffX = Packet.byteArrayToInt_Little(b);
        System.arraycopy(data, 12, b, 0, 4);
        int uStepDiffY = Packet.byteArrayToInt_Little(b);
        System.arraycopy(data, 16, b, 0, 4);
        int uStepMaxX = Packet.byteArrayToInt_Little(b);
        System.arraycopy(data, 20, b, 0, 4);
        int uStepMaxY = Packet.byteArrayToInt_Little(b);
        // States 1 and 6 match the values sent by startLinkCalibration and startAfCalibration, so
        // polling continues. Any other state stops polling and goes to showCalibration. For
        // example, state 2 closes the timer and enables the confirm button, state 5 runs the
        // finish branch, and states such as 0 or 4 stop polling with no further UI change.
        if (ucState != 1 && ucState != 6) {
            closeTimer();
            showCalibration(true, ucState);
        }
        if (frequencyViewFragment != null) {
            // The raw state is given to the frequency fragment whatever its value; the X/Y diff
            // and max values are only logged.
            frequencyViewFragment.calibrationStep = ucState;
        }

        LogUtils.dTag(TAG, String.format("ucState=%s,iResult=%s,uStepDiffX=%s,uStepDiffY=%s,uStepMaxX=%s,uStepMaxY=%s",
                ucState,
                iResult,
                uStepDiffX,
                uStepDiffY,
                uStepMaxX,
                uStepMaxY
        ));
    }

    private void startAfCalibration() {
        // Step 6 has no branch in showCalibration, so that call only logs. Polling still starts,
        // but no 60 s timeout is set, because only step 1 starts it.
        device.advancedSettings.setPtzLinkCalibration(6);//开始校准
        showCalibration(true, 6);
        startGetCalibrationStatusTimer();
        AutoSleepTimerManager.getInstance().pauseTimer("startAfCalibration()");
    }

    private void startLinkCalibration() {
        // Shows the spinner and starts the 60 s timeout through step 1, then begins polling, and
        // pauses auto-sleep so the screen does not sleep during calibration.
        device.advancedSettings.setPtzLinkCalibration(1);//开始校准
        showCalibration(true, 1);//转圈
        startGetCalibrationStatusTimer();
        AutoSleepTimerManager.getInstance().pauseTimer("startLinkCalibration()");
    }

    public void DeviceLoginCallbackToUiInterface(String did, byte[] data) {
        LogUtils.dTag(TAG, "DeviceLoginCallbackToUiInterface()");
        // Re-binds the current device to the direction view and monitors after login, then resizes
        // the monitors to 16:9.
        binding.playerLayoutDirectionView.directionView.setData(device);
        setupMonitor();
        updateMonitorSize(false);
    }

    @Override
    public void onCompleted(long sesssionID, AVFrame mFrameDataforHandle, boolean b) {

    }


    public void updateYUV(int width, int height, byte[] yuv, int length) {
        // Only logs; no YUV data is used here.
        LogDecoderUtils.dTag(TAG, "updateYUV()");
    }

    @Override
    public void onTFYuv(int type, AVFrame avFrame, boolean isPlayBack) {

    }

    @Override
    public void onFrameInfoCallback(long mFrameCount, AVFrame avFrame, boolean isPlayBack) {
        LogDecoderUtils.dTag(TAG, "onFrameInfoCallback()");
        // Marked before the event check, so one-byte event frames also count as received.
        isReceiveFrame = true;
        if (avFrame.frameSize == 1) {
            LogDecoderUtils.dTag(TAG, "onFrameInfoCallback() eventEnd avFrame.getFrmSize() =" + avFrame.frameSize);
            return;//数据包大小为1时为事件标识
        }
        // These visibility checks run on the calling thread, and the UI work itself is posted to
        // the UI thread.
        if (binding.playLoadingView.getVisibility() == View.VISIBLE || binding.reconnectBtn.getVisibility() == View.VISIBLE) {
            LogDecoderUtils.dTag(TAG, "onFrameInfoCallback() onBufferEnd ");
            // The first real frame hides the loading UI (onBufferEnd also cancels the view model's
            // offline timer), but only while the device is connected.
            if (device.isConnected()) {
                ThreadUtils.runOnUiThread(() -> onBufferEnd());
            }
        }
    }

    private void onBufferEnd() {
        LogUtils.dTag(TAG, "onFrameInfoCallback() onBufferEnd ");
        hideAllLoadingView();
        viewModel.onBufferEnd();
    }

    /**
     * 播放器出第一帧：结束加载，通知预置位页面画面已就绪
     */
    private void onFirstFrame() {
        LogUtils.dTag(TAG, "onFirstFrame()");
        // Recorded before the loading UI is cleared, so the frequency fragment's onPreviewReady
        // already sees hasPreviewFrame as true.
        hasPreviewFrame = true;
        onBufferEnd();
        if (frequencyViewFragment != null) {
            frequencyViewFragment.onPreviewReady();
        }
    }

    /**
     * lan模式搜索到设备的回调
     */
    public void onLanSearchCb(String deviceUid) {
        LogUtils.dTag(TAG, "onLanSearchCb()");
        // Replaces the whole global device list with a single new Device for this UID, with its
        // install mode, hardware package, nickname and split view set to fixed values.
        DeviceManagerment.DeviceList.clear();
        device = new Device(deviceUid, getContext());
        DeviceInfo deviceInfo = device.deviceInfo;
        deviceInfo.installmode = 1;
        deviceInfo.hardware_pkg = 19;
        deviceInfo.nickName = UbiaUtil.apName;
        deviceInfo.split_view = 0;
        DeviceManagerment.DeviceList.add(device);

        // The fragment's fields are pointed at the new device before the view model is reloaded
        // and the UID is posted to the device-list observers.
        mDevUid = deviceUid;//更新数据
        mDevice = device.deviceInfo;
        viewModel.initData(mDevUid);
        viewModel.uc.DeviceListCallbackInterfaceLiveData.postValue(deviceUid);
        // The player manager must be rebuilt for the new device before startVideo, because
        // livePlayerManager is replaced here. The client is started and video requested on the
        // device's stream index, and only then is LAN search stopped.
        initPlayerManager();
        device.startClient(true, true);
        livePlayerManager.startVideo(mDevice.getStreamIndex(), "LiveCalibrationFragment#onLanSearchCb()");
        UBICAPIs.p4p_client_stoplansearch();//关闭局域网搜索
    }

    public void initCallback() {
        Log.d(TAG, "initCallback()");
        // Called on every onResume; the matching removal is in onDestroy.
        LiveFrameCallBackInterface_Manager.getInstance().addCallback(this);
    }

    public void deInitCallback() {
        LiveFrameCallBackInterface_Manager.getInstance().removeCallback(this);
    }

    public void startLinkCalibrationTimeout() {
        // The hasMessages check keeps the countdown from restarting if step 1 is shown again, so
        // the 60 000 ms (60 × 1000) are measured from the first start.
        if (!linkCalibrationTimeout.hasMessages(0)) {

            linkCalibrationTimeout.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    public void stopLinkCalibrationTimeout() {
        if (linkCalibrationTimeout != null) {
            // Clears every pending message, so a later timeout cannot fire after calibration has
            // ended or the fragment is destroyed.
            linkCalibrationTimeout.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 联动校准
     */
    public void showCalibration(boolean isShow, int calibration) {
        LogUtils.dTag(TAG, "showCalibration() step:" + calibration);
        // isShow false does nothing. Each step value runs only its own branch, and any exception
        // inside is logged, which skips the rest of that branch.
        if (isShow) {
            try {
                // Step 1 locks the calibrate button, hides the direction pad, expands the second
                // monitor at once, shows the spinner overlay and arms the timeout.
                if (calibration == 1) {
                    binding.playerLayoutDirectionView.tvLinkCalibration.setEnabled(false);//开始校准
                    binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.INVISIBLE);
                    expandStatusOpenAnim(0);
                    binding.jiaozhunImgTop.setVisibility(View.VISIBLE);//显示转圆图片
                    binding.jiaozhunImgBottom.setVisibility(View.VISIBLE);
                    binding.centerTipView.setVisibility(View.VISIBLE);
                    binding.centerTipView.setText(R.drawable.comm_pb_little_loading, true, R.string.player_calibrating);
                    startLinkCalibrationTimeout();
                }
                // Step 2 waits for the user. The button is re-enabled with a fresh listener each
                // time this step is shown; a click sends 2 and locks the button again, and the
                // timeout is cancelled.
                if (calibration == 2) {
                    binding.playerLayoutDirectionView.tvLinkCalibration.setEnabled(true);
                    binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.VISIBLE);
                    binding.centerTipView.setText(R.drawable.comm_ic_toast_warning, false, R.string.comm_jiaozhun_tip);
                    binding.playerLayoutDirectionView.tvLinkCalibration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            device.advancedSettings.setPtzLinkCalibration(2);
                            binding.playerLayoutDirectionView.tvLinkCalibration.setEnabled(false);
                        }
                    });
                    stopLinkCalibrationTimeout();
                }
                // Step 3 is answered by sending 4 to the device.
                if (calibration == 3) {
                    device.advancedSettings.setPtzLinkCalibration(4);
                }
                if (calibration == 5) {//寻极点完成步骤
                    device.advancedSettings.setPtzLinkCalibration(5);
                    // Clears the stored calibration flag for this device and resets the frequency
                    // fragment's step.
                    SharedPreferencesMaganger.recordPtzCalibration(requireContext(), mDevUid, false);
                    if (frequencyViewFragment != null) {
                        frequencyViewFragment.calibrationStep = 0;
                    }
                    binding.jiaozhunImgTop.setVisibility(View.GONE);
                    binding.jiaozhunImgBottom.setVisibility(View.GONE);
                    binding.centerTipView.setVisibility(View.GONE);
                    binding.playerLayoutDirectionView.tvLinkCalibration.setEnabled(true);
                    binding.playerLayoutDirectionView.llDirectionView.setVisibility(View.VISIBLE);
                    // Sends a move target built from the second monitor's size; for a 1080×608
                    // view that is (540, 152, 1080, 304).
                    device.advancedSettings.setPtzLinkMove((binding.monitor2.getWidth() / 2), (binding.monitor2.getHeight() / 4), binding.monitor2.getWidth(), binding.monitor2.getHeight() / 2);
                    // Returns to normal mode, which collapses the second monitor on two-camera
                    // devices, and tells other listeners that calibration succeeded.
                    frequencyViewMode = 0;
                    changeFrequencyViewMode();
                    RxBus.getDefault().post(new PlayerEventShowLinkCalibrationSuccess());
                    IconToast.showToast(binding.monitor1, R.drawable.comm_ic_toast_success, getString(R.string.player_calibrating_complete));
                    // The auto-sleep countdown restarts only for devices whose isLiveControl is 1.
                    if (device.deviceInfo.isLiveControl == 1) {
                        AutoSleepTimerManager.getInstance().startTimer("showCalibration() step 5", true);
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }
        }
    }

    /**
     * 校准失败后恢复默认状态
     */
    public void showCalibrationFail() {
        // Performs the same reset as the finish step: it sends 5, clears the step and the
        // overlays, and sends the same move target. It differs in showing a failure toast and
        // relabelling the button, and it leaves the mode and the polling unchanged.
        device.advancedSettings.setPtzLinkCalibration(5);
        if (frequencyViewFragment != null) {
            frequencyViewFragment.calibrationStep = 0;
        }
        binding.jiaozhunImgTop.setVisibility(View.GONE);
        binding.jiaozhunImgBottom.setVisibility(View.GONE);
        binding.centerTipView.setVisibility(View.GONE);
        binding.playerLayoutDirectionView.tvLinkCalibration.setText(R.string.comm_ptz_reset);
        ToastUtils.showShort(R.string.comm_ptz_calibration_failures);
        device.advancedSettings.setPtzLinkMove((binding.monitor2.getWidth() / 2), (binding.monitor2.getHeight() / 4), binding.monitor2.getWidth(), binding.monitor2.getHeight() / 2);
    }

    public void startGetCalibrationStatusTimer() {
        LogUtils.dTag(TAG, "getCalibrationStatus");
        // Any earlier polling is stopped first, so at most one interval stays active. The first
        // tick comes after 1000 ms, and ticks are delivered on the main thread with values 0, 1,
        // 2, and so on.
        closeTimer();
        //毫秒
        Observable<Long> timeInterval = Observable.interval(1000L, TimeUnit.MILLISECONDS);
        timeInterval.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so closeTimer can stop polling. A second start
                        // disposes the earlier subscription before this reference is replaced.
                        timerDisposable = d;
                        Long startTime = 0L;
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onNext(Long value) {
                        LogUtils.dTag(TAG, "onNext value =" + value);
                        //请求校准状态
                        device.advancedSettings.setPtzLinkCalibration(0);
                    }

                    @Override
                    public void onError(Throwable mE) {
                    }

                    @Override
                    public void onComplete() {
                        Long endTime = System.currentTimeMillis();
                    }
                });
    }

    public void closeTimer() {
        Log.d(TAG, "closeTimer.");
        // Disposing an already disposed subscription has no effect, so this can run more than
        // once. The reference itself is kept.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public void setFrequencyViewFragment(FrequencyViewFragment frequencyViewFragment) {
        this.frequencyViewFragment = frequencyViewFragment;
    }

    public PlayerView getMonitor1() {
        // Each getter returns the PlayerView inside the monitor container; these are the same
        // views that getPlayerViews hands to the player manager.
        return binding.monitor1.getGLViewFloat2Click();
    }

    public PlayerView getMonitor2() {
        return binding.monitor2.getGLViewFloat2Click();
    }

    public PlayerView getMonitor3() {
        return binding.monitor3.getGLViewFloat2Click();
    }

    public LivePlayerManager getLivePlayerManager() {
        return livePlayerManager;
    }

    /**
     * 当前控制的画面
     */
    public int getPtzViewId() {
        // Starts as the "frequency_view_camera" argument and changes through selectCamera.
        return ptzViewId;
    }

    /**
     * 三摄云台切换控制的画面
     */
    public void selectCamera(int cameraIndex) {
        // Keeps this field, the direction view and the frequency fragment on the same camera
        // index.
        ptzViewId = cameraIndex;
        binding.playerLayoutDirectionView.directionView.update3CameraPtzViewId(cameraIndex);
        if (frequencyViewFragment != null) {
            frequencyViewFragment.updatePtzViewId(cameraIndex);
        }
    }

    public boolean hasPreviewFrame() {
        return hasPreviewFrame;
    }

    /**
     * 方向盘可以浮在画面上：有画面且不在校准中
     */
    public boolean canShowDirectionOverlay() {
        // A height of 0 for the first frame means it has not been laid out yet, so there is
        // nothing for the overlay to sit on.
        return hasPreviewFrame && frequencyViewMode == 0 && binding.flMonitor1.getHeight() > 0;
    }

    public FrameLayout getDirectionOverlay() {
        return binding.ptzOverlay;
    }

    /**
     * 页面给定画面区域的宽高；pad布局时高度为可用高度
     */
    public void setPreviewLayout(int width, int height, boolean padLayout, boolean controlsShowing) {
        // An unchanged area is not laid out again: that layout would fire the page's layout
        // listeners, which call this again.
        boolean changed = previewWidth != width || previewHeight != height || padPreviewLayout != padLayout;
        previewWidth = width;
        previewHeight = height;
        padPreviewLayout = padLayout;
        // The overlay visibility is applied on every call, even when the area is unchanged.
        binding.ptzOverlay.setVisibility(controlsShowing ? View.VISIBLE : View.GONE);
        // Relayout waits until a device is known and the fragment is attached, because
        // fullScreenUI and getPreviewWidth need both.
        if (changed && device != null && getActivity() != null) {
            fullScreenUI();
        }
    }

    /**
     * 校准中按返回：结束校准，回到预置位页面
     */
    public boolean handleBackPressed() {
        // Returning false lets the caller handle back as usual when calibration is not active.
        if (frequencyViewMode != 1 || device == null) {
            return false;
        }
        // Stops the timeout and polling before sending 5, so no late tick or timeout runs after
        // the reset. It then clears the overlays, returns to normal mode and posts an event so the
        // preset page is shown again.
        stopLinkCalibrationTimeout();
        closeTimer();
        device.advancedSettings.setPtzLinkCalibration(5);
        if (frequencyViewFragment != null) {
            frequencyViewFragment.calibrationStep = 0;
        }
        binding.jiaozhunImgTop.setVisibility(View.GONE);
        binding.jiaozhunImgBottom.setVisibility(View.GONE);
        binding.centerTipView.setVisibility(View.GONE);
        frequencyViewMode = 0;
        changeFrequencyViewMode();
        RxBus.getDefault().post(new PlayerEventShowFrequencyViewFragment());
        return true;
    }

    /**
     * 调整屏幕界面
     */
    public void fullScreenUI() {
        // Only portrait is handled here; in landscape nothing changes.
        if (ScreenUtils.isPortrait() && device != null) {
            if (!DeviceUtil.is2Camera(device.deviceInfo)) {//只显示下监控
                updateMonitorSize(false);
                changeFrequencyViewMode();
                return;
            }
            int width = getPreviewWidth();
            binding.flMonitor1.setVisibility(View.VISIBLE);
            binding.flMonitor2.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
            layoutParams.width = width;
            // The division comes before the multiplication, so a 1080 px width gives 1080/16 = 67,
            // then 67 × 9 = 603. updateMonitorSize computes 607 for the same width.
            layoutParams.height = width / 16 * 9;
            binding.monitor1.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
            layoutParams2.width = width;
            layoutParams2.height = width / 16 * 9;
            binding.monitor2.setLayoutParams(layoutParams2);
            // Sizes are set first, so the collapse or expand that follows starts from the new 16:9
            // height.
            changeFrequencyViewMode();
        }
    }

    /**
     * 调整监控画面大小，square为true时为正方形，否则为16:9
     */
    public void updateMonitorSize(boolean square) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = getPreviewWidth();
        // The page's height is used in a pad layout once it is known; otherwise the full screen
        // height is used.
        int height = padPreviewLayout && previewHeight > 0 ? previewHeight : dm.heightPixels;
        List<View> monitors = new ArrayList<>();
        monitors.add(binding.monitor1);
        // Only monitor 1 is always resized, and monitors 2 and 3 only on three-sensor devices; a
        // two-camera device's second monitor is sized by fullScreenUI instead.
        if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            monitors.add(binding.monitor2);
            monitors.add(binding.monitor3);
        }
        for (View monitor : monitors) {
            ViewGroup.LayoutParams layoutParams = monitor.getLayoutParams();
            if (square) {
                if (ScreenUtils.isPortrait()) {
                    layoutParams.width = width;
                    layoutParams.height = width;
                } else {
                    layoutParams.width = height;
                    layoutParams.height = height;
                }
            } else if (ScreenUtils.isPortrait()) {
                layoutParams.width = width;
                // Portrait 16:9 follows the width, for example 1080 → 607. Landscape follows the
                // height, for example 1080 → 1920 wide. Square mode uses the width in portrait and
                // the height in landscape.
                layoutParams.height = width * 9 / 16;
            } else {
                layoutParams.height = height;
                layoutParams.width = height * 16 / 9;
            }
            monitor.setLayoutParams(layoutParams);
        }
    }

    /**
     * 画面宽度：由页面给定(setPreviewLayout)，否则为屏幕宽度
     */
    private int getPreviewWidth() {
        // As an example, before setPreviewLayout gives a width, a 1080 px wide display yields
        // 1080.
        if (previewWidth > 0) {
            return previewWidth;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG, "onResume()");
        // Layout comes first, then frame callbacks are registered, the loading text is shown, and
        // the device is re-attached to the monitors, all before the base class resumes.
        fullScreenUI();
        initCallback();
        showPlayLoadingView();
        setupMonitor();
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.dTag(TAG, "onPause()");
        // Leaving the page while in landscape requests portrait orientation for the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onPause();
    }

    /**
     * 添加播放页加载效果
     */
    public void showPlayLoadingView() {
        // The loading view is shown only while the reconnect button is hidden. Its text says the
        // video is being requested when there is no device or the device is connected, and that
        // the device is being connected otherwise.
        if (viewModel.reconnectBtnVisibility.getValue() == View.GONE) {
            viewModel.playLoadingViewVisibility.setValue(View.VISIBLE);
            if (device == null || device.isConnected()) {
                LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Requesting the video】");
                binding.playLoadingView.setText(R.string.player_loading_requesting_the_video);
            } else {
                LogUtils.dTag(TAG, "showPlayLoadingView() PlayLoadingView setText() 【Connecting the deivce】");
                binding.playLoadingView.setText(R.string.player_loading_connecting_the_deivce);
            }
        }
    }

    public void hideAllLoadingView() {
        // The LiveData values are written only when a loading or reconnect view is visible, which
        // avoids repeated updates on every frame.
        if (binding.playLoadingView.getVisibility() == View.VISIBLE || binding.reconnectBtn.getVisibility() == View.VISIBLE) {
            LogUtils.dTag(TAG, "hideAllLoadingView()");
            viewModel.playLoadingViewVisibility.setValue(View.GONE);
            viewModel.reconnectBtnVisibility.setValue(View.GONE);
            viewModel.tvDiagnosisVisibility.setValue(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy()");
        super.onDestroy();
        // Callbacks are removed before the handlers are cleared, so no later frame or status can
        // reach them.
        deInitCallback();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        stopLinkCalibrationTimeout();
        closeTimer();
    }

    public void setupMonitor() {
        LogUtils.iTag(TAG, "setUpMonitor() 重新加载 device:" + device);
        // Without a device, the monitors stay black with nothing attached.
        if (device == null || mDevice == null) {
            LogUtils.iTag(TAG, "black setUpMonitor :monitor=" + binding.monitor1);
            return;
        }
        // Each live PlayerView gets the device and is flagged as a live page; monitors are then
        // shown to match the device type.
        binding.playLoadingView.setDevice(device);
        for (PlayerView playerView : getPlayerViews()) {
            playerView.getTextureView().setDevice(device);
            playerView.getTextureView().setIsLivePage(true);
        }
        binding.monitor1.setVisibility(View.VISIBLE);
        if (DeviceUtil.is2Camera(mDevice) || DeviceUtil.is3CameraSensor(mDevice)) {
            binding.monitor2.setVisibility(View.VISIBLE);
        }
        if (DeviceUtil.is3CameraSensor(mDevice)) {
            binding.monitor3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 直播画面：联动设备两个，三摄设备三个，其它一个
     */
    public List<PlayerView> getPlayerViews() {
        List<PlayerView> playerViews = new ArrayList<>();
        playerViews.add(binding.monitor1.getGLViewFloat2Click());
        // The list order follows the monitor order, and initLivePlayer receives it in that order.
        // A two-camera device gives [monitor1, monitor2], a three-sensor device gives all three,
        // and any other device gives [monitor1]. The two-camera check comes first.
        if (DeviceUtil.is2Camera(device.deviceInfo)) {
            playerViews.add(binding.monitor2.getGLViewFloat2Click());
        } else if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            playerViews.add(binding.monitor2.getGLViewFloat2Click());
            playerViews.add(binding.monitor3.getGLViewFloat2Click());
        }
        return playerViews;
    }

    private void initPlayerManager() {
        if (device == null) {
            LogUtils.dTag(TAG, "initPlayerManager() return because device is null");
            return;
        }
        // A new manager replaces any earlier one. The same instance is kept here and given to the
        // view model so that both drive the same players.
        livePlayerManager = new LivePlayerManager(device);
        livePlayerManager.initLivePlayer(getPlayerViews(), device);
        viewModel.setLivePlayerManager(livePlayerManager);
    }

    /**
     * 显示在线时长到期对话框
     */
    public void showAutoSleepDialog() {
        // The dialog is skipped while the view model reports it is not active; a null view model
        // does not stop it.
        if (viewModel != null && !viewModel.isOnActive) {
            return;
        }
        String message = getString(R.string.setting_online_time_over_power_and_flow_tip);
        // Long-power devices get the message about traffic only. The dialog is kept so the exit
        // and continue handlers can dismiss it.
        if (device.deviceInfo.isLongPowerDevice) {
            message = getString(R.string.setting_online_time_over_flow_tip);
        }
        mAutoSleepDialog = DialogUtil.getInstance().showCommTipDialog(
                getContext(),
                0,
                null,
                message,
                false,
                getString(R.string.comm_exit),
                getString(R.string.comm_continue),
                ResourceUtil.getColor(getContext(), R.color.comm_blue_00c2f3),
                this::onAutoSleepExitClick,
                this::onAutoSleepReconnectClick,
                0
        );
    }

    public void showOfflineReason0(OfflineReason data) {
        // Status 3 offers a button that opens the data-plan payment route with the device's UID,
        // ICCID and nickname. Status 1 offers a contact button that opens the after-sales group.
        // Any other status shows no dialog.
        if (data.getStatus() == 3) {
            DialogUtil.getInstance().showCommTipDialog(getContext(), null, data.getReason(),
                    getString(R.string.comm_ok),
                    getString(R.string.comm_setting_4g_recharge),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/pay/main/data_plan")
                                    .withString("uid", device.getUid())
                                    .withString("iccid", device.deviceInfo.iccid)
                                    .withString("name", device.deviceInfo.nickName)
                                    .withBoolean("isNoAdd", false)
                                    .withInt("PAY_TYPE", 1)
                                    .navigation();
                        }
                    });
        } else if (data.getStatus() == 1) {
            DialogUtil.getInstance().showCommTipDialog(getContext(), null, data.getReason(),
                    getString(R.string.comm_ok),
                    getString(R.string.comm_my_contact_us),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.getIMGroup(getActivity(), device.getUid(), device.deviceInfo.nickName, "AfterSales");
                        }
                    });
        }
    }
}
