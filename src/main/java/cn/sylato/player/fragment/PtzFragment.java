/*
 * Runs the pan-tilt control panel for one device in the live player. It looks up the device from
 * the "device_uid" argument, inflates its layout once, and shows either the PTZ or the no-PTZ
 * control group according to the device's capability flags. Buttons send focus commands through
 * the device's advanced settings, open preset, watch or calibration screens, or place a pet LED
 * panel in the activity's bottom container. RxBus events drive the pet LED button and keep a
 * cached LED list. onCreateView must build the device and views before onResume, which reads the
 * device without a null check.
 */
package cn.sylato.player.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedList;
import cn.sylato.mv.data.busevent.PlayerEventPetLedFragmentBack;
import cn.sylato.mv.data.busevent.PlayerEventPetLedOpenOrClose;
import cn.sylato.mv.data.busevent.PlayerEventShowAFCalibration;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;
import cn.sylato.player.view.MinMaxHeightView;
import cn.sylato.player.view.PtzFragmentLeftBarView;
import cn.sylato.player.view.PtzHorizontalScaleView;
import cn.sylato.player.view.PtzRightScaleView;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;
import cn.sylato.widget.DirectionView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PtzFragment extends BaseSingleFragment {
    /**
     * Appending the hex hash code lets log lines from two instances of this fragment be told
     * apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private PlayerView monitor1, monitor2, monitor3;
    public int calibrationStep = 0;

    /**
     * Camera selector, forwarded as "frequency_view_camera" to the preset fragment and the watch
     * screen and handed to the direction view.
     */
    private int ptzViewId;
    private DeviceInfo deviceInfo;
    private String mDevUID;
    private Device device;
    private PresetFragment presetFragment;
    private View rootView;
    private LivePlayerManager livePlayerManager;
    private PetLedFragment petLedFragment;
    /**
     * Latest list from PlayerEventOnGetPetLedList, null until the first event arrives; a newly
     * created PetLedFragment receives it as its "pet_led_list" argument.
     */
    private UBIA_IO_GetAmbientLedListResp mPetLedList;

    public void setLivePlayerManager(LivePlayerManager livePlayerManager) {
        this.livePlayerManager = livePlayerManager;
    }

    public void setMonitor1(PlayerView monitor1) {
        this.monitor1 = monitor1;
    }

    public void setMonitor2(PlayerView monitor2) {
        this.monitor2 = monitor2;
    }

    public void setMonitor3(PlayerView monitor3) {
        this.monitor3 = monitor3;
    }

    /**
     * Writes straight into the existing preset fragment's argument bundle, so that fragment reads
     * the new value the next time it looks at its arguments; before initView runs, only the field
     * is set, and initView passes it on to the direction view.
     */
    public void update3CameraPtzViewId(int ptzViewId) {
        this.ptzViewId = ptzViewId;
        if (presetFragment != null && presetFragment.getArguments() != null) {
            presetFragment.getArguments().putInt("frequency_view_camera", this.ptzViewId);
        }
        if (directionView != null) {
            directionView.update3CameraPtzViewId(ptzViewId);
        }
    }

    private LinearLayout llPtzCalibration, llPtzHasPtz, llPtzNoPtz, llAfCalibration, llAfCalibrationNoPtz;
    public LinearLayout llFrequencyView, llPetLedBtn;
    public View focusInBtn, focusOutBtn;
    public View focusInBtnNoPtz, focusOutBtnNoPtz;
    public DirectionView directionView;
    public MinMaxHeightView minMaxHeightView;
    public PtzRightScaleView ptzRightScaleView;
    public PtzFragmentLeftBarView ptzFragmentLeftBarView;
    public PtzHorizontalScaleView ptzHorizontalScaleViewNoPtz;
    public View ivPetLed;

    /**
     * One debouncing listener serves all three calibration buttons and tells them apart by view
     * id.
     */
    private MyOnDebouncingClickListener myOnDebouncingClickListener = new MyOnDebouncingClickListener();

    /**
     * Without arguments, device stays null, and initView, initListener and onResume then
     * dereference it, so a "device_uid" argument is a precondition.
     */
    private void initDevice() {
        Bundle arg = getArguments();
        if (null != arg) {
            mDevUID = arg.getString("device_uid");
            device = DeviceManagerment.getDevice(mDevUID);
            deviceInfo = device.deviceInfo;
        }
    }

    /**
     * Binds the views of both control groups, since the layout holds both; initListener later
     * decides which group is visible.
     */
    @SuppressLint
    ("ResourceType")
    private void initView() {
        llPtzHasPtz = rootView.findViewById(R.id.ll_ptz_has_ptz);
        ptzFragmentLeftBarView = rootView.findViewById(R.id.ptzFragmentLeftBarView);
        llPtzCalibration = rootView.findViewById(R.id.ll_ptz_calibration);
        llFrequencyView = rootView.findViewById(R.id.ll_frequency_view);
        llAfCalibration = rootView.findViewById(R.id.ll_af_calibration);
        llPetLedBtn = rootView.findViewById(R.id.llPetLedBtn);
        ivPetLed = rootView.findViewById(R.id.ivPetLed);
        minMaxHeightView = rootView.findViewById(R.id.minMaxHeightView);
        directionView = rootView.findViewById(R.id.directionView);
        ptzRightScaleView = rootView.findViewById(R.id.ptz_right_scale_view);
        focusInBtn = rootView.findViewById(R.id.ll_focus_in);
        focusOutBtn = rootView.findViewById(R.id.ll_focus_out);
        llPtzNoPtz = rootView.findViewById(R.id.ll_ptz_no_ptz);
        ptzHorizontalScaleViewNoPtz = rootView.findViewById(R.id.ptz_horizontal_scale_view_no_ptz);
        llAfCalibrationNoPtz = rootView.findViewById(R.id.ll_af_calibration_no_ptz);
        focusInBtnNoPtz = rootView.findViewById(R.id.ll_focus_in_no_ptz);
        focusOutBtnNoPtz = rootView.findViewById(R.id.ll_focus_out_no_ptz);
        // The custom views keep the device, and the direction view also gets the camera selector
        // already stored by update3CameraPtzViewId.
        directionView.setData(device);
        directionView.update3CameraPtzViewId(ptzViewId);
        ptzRightScaleView.setData(device);
        ptzFragmentLeftBarView.setData(device);
        ptzHorizontalScaleViewNoPtz.setData(device);
    }

    private void initListener() {
        llPtzCalibration.setOnClickListener(myOnDebouncingClickListener);
        // Preset support is checked first, so a device that supports both opens the preset panel.
        // If it supports neither, the entry gets no listener and showFrequencyView has no effect.
        if (DeviceUtil.isSupportPreset(device.deviceInfo)) {
            llFrequencyView.setOnClickListener(v -> {
                showPresetFragment();
            });
        } else if (DeviceUtil.isSupportWatch(device.deviceInfo)) {
            llFrequencyView.setOnClickListener(v -> {
                boolean enterFrequencyView = false;
                // Devices matched by iSQjDevice open the watch screen only when humanTrace is 1;
                // every other device opens it on each click.
                if (DeviceUtil.iSQjDevice(device.deviceInfo)) {
                    if (device.advancedSettings.humanTrace == 1) {
                        enterFrequencyView = true;
                    } else {
                        enterFrequencyView = false;
                    }
                } else {
                    enterFrequencyView = true;
                }
                if (enterFrequencyView) {
                    LiveSingleFragmentViewModel.isToFrequncyViewActivity = true;
                    ARouter.getInstance().build("/player/live/activity/frequency_view").
                            withString("device_uid", mDevUID).
                            withBoolean("frequency_view_watch", true).
                            withInt("frequency_view_camera", ptzViewId).
                            navigation();
                }
            });
        }
        // The PTZ group's AF calibration button is always wired, while its no-PTZ counterpart
        // below is wired only when focus is 1.
        llAfCalibration.setOnClickListener(myOnDebouncingClickListener);
        llPetLedBtn.setOnClickListener(v -> showPetLedFragment());
        // Focus buttons in both groups appear only when deviceInfo.focus is 1. Focus-in sends 1
        // and focus-out sends 0 as the first argument of setFocus.
        focusInBtn.setVisibility(device.deviceInfo.focus == 1 ? View.VISIBLE : View.GONE);
        focusOutBtn.setVisibility(device.deviceInfo.focus == 1 ? View.VISIBLE : View.GONE);
        focusInBtn.setOnClickListener(v -> {
            device.advancedSettings.setFocus(1, 5);
        });
        focusOutBtn.setOnClickListener(v -> {
            device.advancedSettings.setFocus(0, 5);
        });
        rootView.setOnClickListener(v -> {
            //这个空setClickListener是必须的,desc：为防止触摸穿透到下层view
        });
        // Exactly one of the two control groups is visible, chosen by isSupportPtz.
        if (DeviceUtil.isSupportPtz(device.deviceInfo)) {
            llPtzHasPtz.setVisibility(View.VISIBLE);
            llPtzNoPtz.setVisibility(View.GONE);
        } else {
            llPtzHasPtz.setVisibility(View.GONE);
            llPtzNoPtz.setVisibility(View.VISIBLE);
        }
        if (device.deviceInfo.focus == 1) {
            llAfCalibrationNoPtz.setVisibility(View.VISIBLE);
            llAfCalibrationNoPtz.setOnClickListener(myOnDebouncingClickListener);
        } else {
            llAfCalibrationNoPtz.setVisibility(View.GONE);
        }
        focusInBtnNoPtz.setVisibility(device.deviceInfo.focus == 1 ? View.VISIBLE : View.GONE);
        focusOutBtnNoPtz.setVisibility(device.deviceInfo.focus == 1 ? View.VISIBLE : View.GONE);
        focusInBtnNoPtz.setOnClickListener(v -> {
            device.advancedSettings.setFocus(1, 5);
        });
        focusOutBtnNoPtz.setOnClickListener(v -> {
            device.advancedSettings.setFocus(0, 5);
        });
    }

    /**
     * Creates the preset fragment once, with its arguments and device UID, and then asks the
     * device for its preset list on every call, whether or not the fragment was just created.
     */
    private void initPresetFragment() {
        if (presetFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putInt("frequency_view_camera", ptzViewId);
            presetFragment = new PresetFragment();
            presetFragment.setArguments(bundle);
            presetFragment.setDeviceUid(mDevUID);
        }

        IOTypeRespHelper.getPresetList(device, 0);
    }

    /**
     * When the fragment is already added, nothing is added and an empty transaction is committed.
     * A new add is also pushed onto the back stack, so Back removes the panel.
     * commitAllowingStateLoss lets the commit happen after state is saved, but the change is lost
     * if that state is restored.
     */
    private void showPresetFragment() {
        LogUtils.dTag(TAG, "showPresetFragment()");
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        if (presetFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putInt("frequency_view_camera", ptzViewId);
            presetFragment = new PresetFragment();
            presetFragment.setArguments(bundle);
        }
        if (!presetFragment.isAdded()) {
            fragmentTransaction.add(R.id.bottom_z1_container,
                    presetFragment, PresetFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(PresetFragment.class.getSimpleName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Simulates a click so that outside callers get the same preset, watch or no-op branching as
     * the button; it does nothing before the view exists.
     */
    public void showFrequencyView() {
        if (llFrequencyView != null) {
            llFrequencyView.performClick();
        }
    }

    /**
     * The inflated root is kept across view recreation. A cached root is first detached from its
     * old parent, because a view can have only one parent and adding it to a second throws
     * IllegalStateException. The init steps run only on the first inflation, so listeners are
     * bound once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.player_fragment_ptz, null);
            LogUtils.dTag("guo..", "ptzFragment ..onCreateView.");
            // Order matters: initView and initListener read device, and initListener uses the
            // views that initView found.
            initDevice();
            initView();
            initListener();
            initPresetFragment();
        }
        return rootView;
    }

    /**
     * Removes the pet LED panel along with this fragment so it does not outlive the fragment that
     * opened it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePetLedFragment();
    }

    /**
     * On each return to the foreground, the frequency entry in the left bar is refreshed and the
     * LED list is requested again, so the LED button reflects the device's current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume()  device.advancedSettings.humanDet=" + device.advancedSettings.humanDet +
                " device.advancedSettings.humanTrace=" + device.advancedSettings.humanTrace);
        refreshFrequencyEntry();
        getPetLedList();
    }

    public void refreshFrequencyEntry() {
        if (ptzFragmentLeftBarView != null) {
            ptzFragmentLeftBarView.refreshFrequencyView(device);
        }
    }

    /**
     * Stopping PTZ here ends any movement still running from the direction view once the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (directionView != null) {
            directionView.stopPtz();
        }
    }

    private void onClickAfCalibration() {
        RxBus.getDefault().post(new PlayerEventShowAFCalibration());
    }

    /**
     * Opens the watch screen in mode 1 only when the device is connected and the user has PTZ
     * permission; otherwise the click does nothing and shows no message.
     */
    private void onClickPtzCalibration() {
        if (device.isConnectSuccess() &&
                PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_ptz)) {
            LiveSingleFragmentViewModel.isToFrequncyViewActivity = true;
            ARouter.getInstance().build("/player/live/activity/frequency_view").
                    withString("device_uid", mDevUID).
                    withInt("frequency_view_mode", 1).
                    navigation();
        }
    }

    /**
     * Static entry points that the debouncing listener calls with the outer fragment.
     */
    public static void triggerPtzCalibration(PtzFragment ptzFragment) {
        ptzFragment.onClickPtzCalibration();
    }

    public static void triggerAfCalibration(PtzFragment ptzFragment) {
        ptzFragment.onClickAfCalibration();
    }

    /**
     * Sends the request only for devices whose isSupportLed is 1.
     */
    private void getPetLedList() {
        if (device != null && device.advancedSettings != null) {
            if (device.deviceInfo.isSupportLed == 1) {
                IOTypeRespHelper.getPetLedList(device);
            }
        }
    }

    /**
     * Registers three subscriptions through addSubscribe, all observed on the main thread, and
     * each one ignores events while isOnActive is false. Only the LED list uses
     * toObservableSticky.
     */
    @Override
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetLedList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventOnGetPetLedList -> {
                    if (!isOnActive) {
                        return;
                    }
                    UBIA_IO_GetAmbientLedListResp ledListResp = playerEventOnGetPetLedList.getData();
                    this.mPetLedList = ledListResp;
                    // Example: a response with isFunctionSupport 1 and LedStatus 0 shows the
                    // button with the closed icon. A null response hides the button and also
                    // clears the cached list.
                    if (ledListResp != null && ledListResp.isFunctionSupport == 1) {
                        llPetLedBtn.setVisibility(View.VISIBLE);
                        ivPetLed.setBackgroundResource(ledListResp.LedStatus == 1 ? R.drawable.video_light_entrance_selected : R.drawable.player_ic_pet_led_close);
                        LogUtils.dTag(TAG, "Received petLedList show pet led btn");
                    } else {
                        llPetLedBtn.setVisibility(View.GONE);
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPetLedOpenOrClose.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventPetLedOpenOrClose -> {
                    if (!isOnActive) {
                        return;
                    }
                    boolean isOpen = playerEventPetLedOpenOrClose.isOpen();
                    ivPetLed.setBackgroundResource(isOpen ? R.drawable.video_light_entrance_selected : R.drawable.player_ic_pet_led_close);
                    // Keeps the cached list in step so that a reopened panel shows the current
                    // state. If no list has been received yet, there is nothing to update.
                    if (mPetLedList != null) {
                        // Example: an open event sets LedStatus to 1, so a panel created later
                        // starts from the open state.
                        mPetLedList.LedStatus = isOpen ? 1 : 0;
                    }
                }));
        // A back event from the LED panel removes it and requests the list again, so the button
        // icon catches up with any change made in the panel.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPetLedFragmentBack.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventPetLedFragmentBack -> {
                    if (!isOnActive) {
                        return;
                    }
                    hidePetLedFragment();
                    getPetLedList();
                }));
    }

    /**
     * Removes the panel instead of hiding it and drops the reference, so the next show builds a
     * new instance from the current cached list.
     */
    private void hidePetLedFragment() {
        LogUtils.dTag(TAG, "hidePetLedFragment()");
        if (petLedFragment != null && petLedFragment.isAdded()) {
            FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(petLedFragment);
            fragmentTransaction.commitAllowingStateLoss();
            petLedFragment = null;
        }
    }

    /**
     * Shows a toast and stops when the device is known to be disconnected; a null device passes
     * this check. The list is captured in the arguments only when a new instance is created.
     * Unlike the preset panel, this one is not put on the back stack and is closed by
     * PlayerEventPetLedFragmentBack.
     */
    private void showPetLedFragment() {
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), Toast.LENGTH_SHORT, 3);
            return;
        }
        LogUtils.dTag(TAG, "showPetLedFragment()");
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (petLedFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putSerializable("pet_led_list", mPetLedList);
            petLedFragment = new PetLedFragment();
            petLedFragment.setArguments(bundle);
        }
        if (!petLedFragment.isAdded()) {
            fragmentTransaction.add(R.id.bottom_z1_container,
                    petLedFragment, PetLedFragment.class.getSimpleName());
        }
        fragmentTransaction.show(petLedFragment);
        fragmentTransaction.commitAllowingStateLoss();
        getPetLedList();
    }

    /**
     * ClickUtils' debouncing listener drops rapid repeat clicks, so a quick double tap does not
     * launch a calibration twice. The two id checks are independent, but a view id can match at
     * most one of them.
     */
    public class MyOnDebouncingClickListener extends ClickUtils.OnDebouncingClickListener {
        // 非快速点击时触发
        @Override
        public void onDebouncingClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_ptz_calibration) {
                PtzFragment.triggerPtzCalibration(PtzFragment.this);
            }
            if (id == R.id.ll_af_calibration || id == R.id.ll_af_calibration_no_ptz) {
                PtzFragment.triggerAfCalibration(PtzFragment.this);
            }
        }
    }

    /**
     * Callers put the zoom level in arg1: a message with arg1 = 3 calls setLensZoom(3). Returning
     * false lets the Handler's own handleMessage run afterwards. Handler(Callback) binds to the
     * looper of the thread that creates the fragment.
     */
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int value = message.arg1;
            getDeviceOf(PtzFragment.this).advancedSettings.setLensZoom(value);
            return false;
        }
    });

    /**
     * Returns null until initDevice has run with arguments.
     */
    public static Device getDeviceOf(PtzFragment ptzFragment) {
        return ptzFragment.device;
    }
}
