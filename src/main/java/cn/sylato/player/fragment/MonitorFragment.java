/*
 * Overlays pet-device controls on a player view: a joystick bound to the device, plus buttons for
 * a skill panel, an ambient LED panel and a laser toggle. onResume asks the device for the skill,
 * LED and laser lists. The replies arrive as sticky bus events subscribed in registerRxBus, which
 * store each list and show the matching button only when the reply marks the feature as available.
 * The skill and LED buttons open child panels in the activity's bottom container, passing the
 * device UID and the last stored list as arguments. The laser button flips the state at once,
 * sends it with a sequence number and starts a timer; a matching reply or the timeout then settles
 * the icon.
 */
package cn.sylato.player.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedList;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillList;
import cn.sylato.mv.data.busevent.PlayerEventPetLedFragmentBack;
import cn.sylato.mv.data.busevent.PlayerEventPetLedOpenOrClose;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;
import cn.sylato.player.view.JoystickView;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;
import com.sylato.util.bean.UBIA_IO_LaserLightListResp;
import com.sylato.util.bean.UBIA_IO_LaserLightTypeResp;
import com.sylato.util.bean.UBIA_IO_MotorGetSkillTypeListResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MonitorFragment extends BaseSingleFragment {

    /**
     * Combines the class's simple name with the instance's identity hash in hex, so log lines from
     * two live instances can be told apart.
     */
    private final String TAG = MonitorFragment.this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private View rootView;
    private View llPetSkillBtn;
    private View llPetLedBtn;
    private View llPetLaserBtn;
    private JoystickView joystickRight;//遥感
    private View ivPetLed;
    private View ivPetLaser;
    private Device device;
    private DeviceInfo deviceInfo;
    private String mDevUID;
    private UBIA_IO_MotorGetSkillTypeListResp mSkillList;//宠物设备的遥感技能列表
    private UBIA_IO_GetAmbientLedListResp mPetLedList;//宠物设备的呼吸灯
    private UBIA_IO_LaserLightListResp mPetLaserList;//宠物设备激光灯
    /**
     * Sequence number of the last laser command, kept in 0..255; a control reply changes the laser
     * state only when its seq equals this value.
     */
    private int mLaserSeq;

    private PetSkillFragment petSkillFragment;
    private PetLedFragment petLedFragment;
    /**
     * Bound to the main looper, so the laser timeout runs on the UI thread and may touch views
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds to wait for a laser control reply before rolling the icon back: 10000 ms is 10
     * seconds.
     */
    public static final long PET_CTRL_TIMEOUT = 10000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated only once and reused. On later calls it is first detached from its
        // previous parent, because a view that still has a parent cannot be attached to a new
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.player_pet_car_view, null);
            LogUtils.dTag(TAG, "MonitorFragment ..onCreateView.");
            // Order matters: initDevice sets device before initListener hands it to the joystick,
            // and initView assigns joystickRight before initListener uses it.
            initDevice();
            initView();
            initListener();
            initPetSkillFragment();
        }
        return rootView;
    }


    /**
     * With no arguments, or a UID the manager does not know, device and deviceInfo stay null; the
     * three request methods below then send nothing.
     */
    private void initDevice() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevUID = bundle.getString("device_uid");
            device = DeviceManagerment.getDevice(mDevUID);
            deviceInfo = device != null ? device.deviceInfo : null;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The joystick receives the same device reference, which may be null when initDevice found
        // no device.
        joystickRight.setDevice(device);
    }

    private void initPetSkillFragment() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // 消费点击事件，不向下层传递
        rootView.setOnClickListener(v -> {
        });
        joystickRight = rootView.findViewById(R.id.joystickView);

        llPetSkillBtn = rootView.findViewById(R.id.llPetSkillBtn);
        llPetLedBtn = rootView.findViewById(R.id.llPetLedBtn);
        ivPetLed = rootView.findViewById(R.id.ivPetLed);
        llPetLaserBtn = rootView.findViewById(R.id.llPetLaserBtn);
        ivPetLaser = rootView.findViewById(R.id.ivPetLaser);

        joystickRight.setVisibility(View.VISIBLE);

        // All three feature buttons start hidden and become visible only when the matching list
        // event reports support.
        llPetSkillBtn.setOnClickListener((view) -> {
            showPetSkillFragment();
        });
        llPetSkillBtn.setVisibility(View.GONE);
        llPetLedBtn.setOnClickListener((view) -> {
            showPetLedFragment();
        });
        llPetLedBtn.setVisibility(View.GONE);
        llPetLaserBtn.setOnClickListener((view) -> {
            changePetLaserStatus();
        });
        llPetLaserBtn.setVisibility(View.GONE);
    }


    /**
     * 显示宠物技能页面
     */
    private void showPetSkillFragment() {
        // Only a known device that reports itself disconnected is refused with a toast; when
        // device is null the panel still opens.
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), 0, 3);

            return;
        }
        LogUtils.dTag(TAG, "showPetSkillFragment()");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The instance is reused until hidePetSkillFragment clears it, so its arguments hold
        // mSkillList as it was at creation; getPetSkillList afterwards asks the device for a fresh
        // list.
        if (petSkillFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putSerializable("skill_list", mSkillList);
            petSkillFragment = new PetSkillFragment();
            petSkillFragment.setArguments(bundle);
        }
        // Adding only when not yet added lets repeated taps on the button just show the same
        // instance instead of adding it twice.
        if (!petSkillFragment.isAdded()) {
            transaction.add(R.id.bottom_z1_container, petSkillFragment, PetSkillFragment.class.getSimpleName());
        }
        transaction.show(petSkillFragment);
        transaction.commit();
        getPetSkillList();
    }

    /**
     * 显示宠物led页面
     */
    private void showPetLedFragment() {
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), 0, 3);

            return;
        }
        LogUtils.dTag(TAG, "showPetLedFragment()");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Like the skill panel, the LED panel carries the device UID and the LED list stored at
        // creation time under "pet_led_list".
        if (petLedFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUID);
            bundle.putSerializable("pet_led_list", mPetLedList);
            petLedFragment = new PetLedFragment();
            petLedFragment.setArguments(bundle);
        }
        if (!petLedFragment.isAdded()) {
            transaction.add(R.id.bottom_z1_container, petLedFragment, PetLedFragment.class.getSimpleName());
        }
        transaction.show(petLedFragment);
        transaction.commit();
        getPetLedList();
    }

    /**
     * 改变激光灯状态
     */
    private void changePetLaserStatus() {

        // Until the laser list event has arrived there is no state to toggle, so taps are ignored
        // without any message.
        if (mPetLaserList == null) {
            return;
        }

        if (device == null || !device.isConnectSuccess()) {
            // 设备处于断开连接状态，Toast 显示操作失败
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), Toast.LENGTH_SHORT, 3);
            return;
        }

        // Any value other than 1 becomes 1 and 1 becomes 0; the icon changes before the device
        // confirms.
        mPetLaserList.LaserLightState = mPetLaserList.LaserLightState != 1 ? 1 : 0;
        ivPetLaser.setBackgroundResource(mPetLaserList.LaserLightState == 1 ? R.drawable.player_ic_pet_laser_open : R.drawable.player_ic_pet_laser_close);
        // Wraps at 256: after seq 255 the next command is sent with seq 0.
        mLaserSeq = (mLaserSeq + 1) % 256;

        device.advancedSettings.changePetLaserStatus(mPetLaserList.LaserLightState, mLaserSeq);

        startLaserTimeout();
    }

    /**
     * 开始激光灯开关操作的超时计时
     */
    private void startLaserTimeout() {
        // Clearing any pending timeout first keeps a single timer, measured from the latest
        // command, even when the button is tapped quickly.
        stopLaserTimeout();
        mHandler.postDelayed(mCtrlTimeoutRunnable, PET_CTRL_TIMEOUT);
    }

    /**
     * 停止激光灯开关操作的超时计时
     */
    private void stopLaserTimeout() {
        mHandler.removeCallbacks(mCtrlTimeoutRunnable);
    }

    /**
     * 10秒钟内没有收到resp
     */
    private final Runnable mCtrlTimeoutRunnable = this::handleLaserTimeout;


    /**
     * 场景：如果10秒超时未收到resp：
     * Toast操作失败，UI回滚
     * 后面15秒收到了正常seq的resp：
     * 进行状态修正
     * @see cn.sylato.mv.data.busevent.PlayerEventOnGetPetLaserCtrlResp
     */
    private void handleLaserTimeout() {
        // isOnActive comes from the base class; when it is false nothing is rolled back. Otherwise
        // the state flips back with the same rule as the tap, e.g. a tap that moved 0 to 1 returns
        // to 0. mLaserSeq is left unchanged, so a late reply carrying that seq can still set the
        // device's real state.
        if (!isOnActive) {
            return;
        }
        LogUtils.dTag(TAG, "场景：如果10秒超时未收到resp： Toast操作失败，UI回滚，后面15秒收到了正常seq的resp ：进行状态修正");

        CommToastUtil.showToast(Utils.getContext(),
                ResourceUtil.getStr(R.string.player_operation_timeout),
                Toast.LENGTH_SHORT, 3);

        // 恢复UI状态
        mPetLaserList.LaserLightState = mPetLaserList.LaserLightState != 1 ? 1 : 0;
        ivPetLaser.setBackgroundResource(mPetLaserList.LaserLightState == 1 ?
                R.drawable.player_ic_pet_laser_open : R.drawable.player_ic_pet_laser_close);

    }


    /**
     * 隐藏宠物技能页面
     */
    private void hidePetSkillFragment() {
        LogUtils.dTag(TAG, "hidePetSkillFragment()");
        // Called from both onPause and onDestroy, so the skill panel never stays attached once
        // this fragment is paused.
        if (petSkillFragment != null && petSkillFragment.isAdded()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(petSkillFragment);
            transaction.commit();
            // Dropping the reference means the next show builds a new instance with fresh
            // arguments. The old instance is removed from the activity's fragment manager.
            petSkillFragment = null;
        }
    }

    /**
     * 隐藏宠物呼吸灯页面
     */
    private void hidePetLedFragment() {
        LogUtils.dTag(TAG, "hidePetLedFragment()");
        // Hides the LED panel with commitAllowingStateLoss, which does not throw when the activity
        // state has already been saved, as can happen from onDestroy; the reference is cleared, so
        // the next showPetLedFragment creates a new instance.
        if (petLedFragment != null && petLedFragment.isAdded()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(petLedFragment);
            transaction.commitAllowingStateLoss();
            petLedFragment = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.dTag(TAG, "MonitorFragment is shown");
        } else {
            LogUtils.dTag(TAG, "MonitorFragment is hidden");
        }
    }

    /**
     * The three list subscriptions are sticky, so the last posted list is delivered on
     * subscription even if it was posted before this fragment subscribed. Each handler returns
     * early when isOnActive is false.
     */
    @Override
    public void registerRxBus() {
        //获取宠物设备的技能
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetSkillList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!isOnActive) {
                        return;
                    }
                    // A null list or any listStatus other than 1 hides the skill button; the
                    // stored list also becomes the argument of the next newly created skill panel.
                    mSkillList = list.getData();
                    // 应该显示出宠物按钮
                    if (mSkillList != null && mSkillList.listStatus == 1) {
                        llPetSkillBtn.setVisibility(View.VISIBLE);
                        LogUtils.dTag(TAG, "Received skillList show pet skill btn");
                    } else {
                        llPetSkillBtn.setVisibility(View.GONE);
                    }
                })
        );

        //获取宠物设备的呼吸灯状态
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetLedList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!isOnActive) {
                        return;
                    }
                    mPetLedList = list.getData();
                    // 应该显示出宠物LED灯按钮
                    if (mPetLedList != null && mPetLedList.isFunctionSupport == 1) {
                        llPetLedBtn.setVisibility(View.VISIBLE);
                        // LedStatus 1 shows the open icon; any other value shows the closed icon.
                        ivPetLed.setBackgroundResource(mPetLedList.LedStatus == 1 ? R.drawable.video_light_entrance_selected : R.drawable.player_ic_pet_led_close);
                        LogUtils.dTag(TAG, "Received petLedList show pet led btn");
                    } else {
                        //隐藏宠物led按钮
                        llPetLedBtn.setVisibility(View.GONE);
                    }
                })
        );

        //获取宠物设备的激光灯状态
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetLaserList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!isOnActive) {
                        return;
                    }
                    // Replacing the stored list also replaces the laser state that
                    // changePetLaserStatus toggles next.
                    mPetLaserList = list.getData();
                    // 应该显示出宠物激光灯按钮
                    if (mPetLaserList != null && mPetLaserList.isFunctionSupport == 1) {
                        llPetLaserBtn.setVisibility(View.VISIBLE);
                        ivPetLaser.setBackgroundResource(mPetLaserList.LaserLightState == 1 ? R.drawable.player_ic_pet_laser_open : R.drawable.player_ic_pet_laser_close);
                        LogUtils.dTag(TAG, "Received petLaserList show pet laser btn");
                    } else {
                        //隐藏宠物激光灯按钮
                        llPetLaserBtn.setVisibility(View.GONE);
                    }
                })
        );

        // Not sticky, so only LED switch events posted while subscribed arrive here. The stored
        // status is updated too, so a panel created later receives the current state.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPetLedOpenOrClose.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (!isOnActive) {
                        return;
                    }
                    boolean isOpen = bean.isOpen();
                    ivPetLed.setBackgroundResource(isOpen ? R.drawable.video_light_entrance_selected : R.drawable.player_ic_pet_led_close);
                    // mPetLedList is only set by the sticky LED-list event. If no list has been
                    // received yet, there is nothing to update.
                    if (mPetLedList != null) {
                        mPetLedList.LedStatus = isOpen ? 1 : 0;
                    }
                })
        );

        // When the LED panel signals back, it is hidden and a fresh LED list is requested; the
        // answer arrives through the sticky LED-list subscription and redraws the icon.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPetLedFragmentBack.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (!isOnActive) {
                        return;
                    }
                    hidePetLedFragment();
                    getPetLedList();
                })
        );

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetLaserCtrlResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    UBIA_IO_LaserLightTypeResp response = event.getResponse();
                    LogUtils.dTag(TAG, "receive ctrl resp response=" + response);

                    // 已经收到resp，停止计时
                    stopLaserTimeout();

                    // Every control reply stops the timer, even a null one or one with another
                    // seq, but only a reply whose seq equals mLaserSeq writes the state. Example:
                    // after taps sent seq 4 and then 5, a late reply for 4 stops the pending
                    // timeout and leaves the state as the second tap set it.
                    if (response != null && response.seq == mLaserSeq) {
                        mPetLaserList.LaserLightState = response.LaserLightState;
                        // 更新UI
                        ivPetLaser.setBackgroundResource(mPetLaserList.LaserLightState == 1 ?
                                R.drawable.player_ic_pet_laser_open : R.drawable.player_ic_pet_laser_close);
                    }
                })
        );

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    /**
     * Each resume requests all three lists again; the results return through the sticky
     * subscriptions and refresh button visibility and icons.
     */
    @Override
    public void onResume() {
        super.onResume();

        //请求宠物设备技能列表
        getPetSkillList();
        //请求宠物设备呼吸灯状态
        getPetLedList();
        //请求宠物设备激光灯状态
        getPetLaserList();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (device != null && device.advancedSettings != null) {
            // Before leaving, the device receives setPtzLevel with 0 and the speed level stored in
            // its deviceInfo.
            device.advancedSettings.setPtzLevel(0, device.deviceInfo.speedLevel); //设置调节速度
        }
        hidePetSkillFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePetSkillFragment();
        hidePetLedFragment();
        // removeCallbacksAndMessages(null) drops every pending runnable on this handler, including
        // the laser timeout, so it cannot run after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 获取宠物设备的技能列表
     */
    private void getPetSkillList() {
        // These request methods only send a query when device and its advancedSettings exist; they
        // return nothing, and the result comes back as a bus event handled in registerRxBus.
        if (device != null && device.advancedSettings != null) {
            IOTypeRespHelper.getPetSkillList(device);
        }
    }

    /**
     * 获取宠物设备呼吸灯的列表
     */
    private void getPetLedList() {
        if (device != null && device.advancedSettings != null) {
            IOTypeRespHelper.getPetLedList(device);
        }
    }

    /**
     * 获取宠物设备激光灯的状态
     */
    private void getPetLaserList() {
        if (device != null && device.advancedSettings != null) {
            IOTypeRespHelper.getPetLaserList(device);
        }
    }
}
