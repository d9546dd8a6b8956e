/*
 * A panel that lists a device's pet motion skills and lets the user pick one, switch between a
 * single session and a 3-minute cycle, and start or stop the motion. onCreateView reads the device
 * UID and skill list from the arguments, builds the views, creates the adapter and then fills
 * mSkillList; filling must follow adapter creation, because it notifies the adapter. Each start
 * advances mMotorSeq, sends the command, arms a 10-second timeout and animates the selected item.
 * RxBus events, all observed on the main thread, share mSkillList, the adapter and mMotorSeq: a
 * control response cancels the timeout, and a motion-end event carrying the current sequence stops
 * the animation.
 */
package cn.sylato.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.SkillItem;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetSkillList;
import cn.sylato.mv.data.busevent.PlayerEventPetMotionEnd;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;
import cn.sylato.player.adapter.SkillAdapter;
import cn.sylato.player.manager.PetSkillMapper;
import cn.sylato.player.view.SpaceItemDecoration;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.bean.SMsgAVMotorSkillControlCmdResp;
import com.sylato.util.bean.UBIA_IO_MotorGetSkillTypeListInfo;
import com.sylato.util.bean.UBIA_IO_MotorGetSkillTypeListResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PetSkillFragment extends BaseSingleFragment {
    /**
     * The identity hash keeps log lines from separate instances of this fragment apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());


    private Button btnMode, btnStop, btnStart;
    private RecyclerView rvSkillList;
    /**
     * A skill type of 0 means nothing is selected; the start button is then disabled and
     * startMotion returns without sending.
     */
    private int mSelectedSkill = 0;
    private int mSelectedItemPosition = -1;
    /**
     * When false, a start sends stayTime 0 (single session); when true, it sends 180 and the
     * button label shows 3 minutes.
     */
    private boolean cycleMode = false;
    private SkillAdapter adapter;
    private List<SkillItem> mSkillList = new ArrayList<>();
    private String mDevUID;
    private Device device;
    private DeviceInfo deviceInfo;
    private UBIA_IO_MotorGetSkillTypeListResp mSkillData;
    private View btnHideFragment;
    private int mMotorSeq = 0;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, alongside the RxBus
     * handlers.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 显式变量，记录当前定时器
    private final Runnable mCtrlTimeoutRunnable = () -> handleCtrlTimeout();

    // 停止超时计时器
    private void stopCtrlTimeout() {
        // Removal matches by instance, which works because the runnable is held in one final
        // field.
        mHandler.removeCallbacks(mCtrlTimeoutRunnable);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_fragment_pet_skill, container, false);
        // Arguments must be read first, so the device and mSkillData are set before the views and
        // the list are built.
        initParams();
        initView(view);
        setupRecyclerView();
        onLoadDataFromDevice();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout so handleCtrlTimeout cannot fire after the fragment is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 技能列表返回后，立即根据返回值，把当前正在播放的技能状态设置好
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetSkillList.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(event -> {
                    UBIA_IO_MotorGetSkillTypeListResp skillData = event.getData();
                    // A missing response or a currentSkillType of 0 or less leaves the current
                    // animation flags unchanged; a sticky event may also arrive straight away with
                    // the last posted list.
                    if (skillData != null && skillData.currentSkillType > 0) {
                        // 直接设置当前正在播放的技能
                        for (int i = 0; i < mSkillList.size(); i++) {
                            SkillItem skillItem = mSkillList.get(i);
                            skillItem.setAnim(skillItem.getSkillType() == skillData.currentSkillType); // 只对当前技能开启动效
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));

        // 使用粘性事件获取控制响应（如果事件已经发送）
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetSkillCtrlResp.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(event -> {
                    SMsgAVMotorSkillControlCmdResp resp = event.getResponse();
                    LogUtils.dTag(TAG, "收到动作 ctrl resp response=" + resp);
                    // Any control response cancels the timeout; its sequence is not compared with
                    // mMotorSeq here.
                    stopCtrlTimeout();
                }));

        // 设备端动作结束的消息回调
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventPetMotionEnd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtils.dTag(TAG, "收到设备端动作结束  event.motorSeq=" + event.motorSeq + " mMotorSeq=" + mMotorSeq + " skillType=" + event.data.skillType + " ActiveTime=" + (int) event.data.ActiveTime);
                    // Only end events for this start stop the animation; an end event left over
                    // from an earlier start carries a different seq and is ignored.
                    if (event.motorSeq == mMotorSeq) { // 是这次 motorSeq
                        LogUtils.dTag(TAG, "是这次 motorSeq， 停止动效");
                        stopRotationAnimation();
                    }
                })
        );
    }

    private void updateCtrlBar() {
        // 设置是否允许点击
        btnStart.setEnabled(mSelectedSkill != 0);

        boolean cycle3min = cycleMode;
        // Shows "3" followed by the minute string in cycle mode, otherwise the single-session
        // label.
        btnMode.setText(cycle3min ? 3 + ResourceUtil.getStr(R.string.comm_minute) : ResourceUtil.getStr(R.string.player_single_session));
    }

    private void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            // 获取 devInfo
            mDevUID = args.getString("device_uid");
            device = DeviceManagerment.getDevice(mDevUID);
            deviceInfo = device.deviceInfo;

            // 安全地获取 skillList
            Serializable serializable = args.getSerializable("skill_list");
            // A missing or wrongly typed value leaves mSkillData null, so onLoadDataFromDevice
            // adds nothing and the grid stays empty.
            if (serializable instanceof UBIA_IO_MotorGetSkillTypeListResp) {
                mSkillData = (UBIA_IO_MotorGetSkillTypeListResp) serializable;
                LogUtils.dTag(TAG, "Received skillList: " + mSkillData.toString());
            } else {
                LogUtils.dTag(TAG, "Failed to cast skillList from bundle");
            }
        }
    }

    private void initView(View view) {
        btnHideFragment = view.findViewById(R.id.btn_hide_fragment);
        rvSkillList = view.findViewById(R.id.rvSkillList);

        // 控制栏
        btnMode = view.findViewById(R.id.btnMode);
        btnStop = view.findViewById(R.id.btnStop);
        btnStart = view.findViewById(R.id.btnStart);

        // 点击整个布局不处理，防止点击背景缩回
        view.setOnClickListener(v -> {
        });

        // 设置点击监听器
        btnHideFragment.setOnClickListener(v -> {
            // The fragment is hidden rather than removed, so its selection, mode and running
            // timeout stay in place while it is out of view.
            getParentFragmentManager().beginTransaction()
                    .hide(this)
                    .commit();
        });

        btnMode.setOnClickListener(v -> {
            // Toggling only changes the local flag and the label; the mode reaches the device
            // through stayTime on the next start.
            cycleMode = !cycleMode;
            updateCtrlBar();
        });
        btnStop.setOnClickListener(v -> stopMotion());
        btnStart.setOnClickListener(v -> startMotion());

        updateCtrlBar();
    }

    private void setupRecyclerView() {
        // 初始化数据
        adapter = new SkillAdapter(this, mSkillList, (skillType, pos) -> {
            onSkillSelected(skillType, pos);
        });


        // 设置网格为 3列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvSkillList.setLayoutManager(gridLayoutManager);
        rvSkillList.setAdapter(adapter);

        // 添加间隔
        rvSkillList.addItemDecoration(new SpaceItemDecoration(3));
    }

    private void onLoadDataFromDevice() {
        // 初始化数据
        if (mSkillData != null && mSkillData.tSkillList != null) {
            // Clearing first means a repeated call rebuilds the list instead of appending
            // duplicates.
            mSkillList.clear();
            for (UBIA_IO_MotorGetSkillTypeListInfo info : mSkillData.tSkillList) {
                // The name and icon for each entry are looked up by skill type alone.
                mSkillList.add(new SkillItem(info.skillType, PetSkillMapper.getSkillName(info.skillType), PetSkillMapper.getSkillIcon(info.skillType)));
            }
            adapter.notifyDataSetChanged();
            updateCtrlBar();
        }
    }

    /**
     * The selection is by skill type, so every list item with that type is marked selected and all
     * others are unmarked.
     */
    private void onSkillSelected(int skillType, int pos) {
        mSelectedSkill = skillType;
        mSelectedItemPosition = pos;

        // 更新列表中的状态
        for (SkillItem item : mSkillList) {
            item.setSelected(item.getSkillType() == skillType);
        }
        adapter.notifyDataSetChanged();

        updateCtrlBar();
    }

    private void startMotion() {
        if (device != null && !device.isConnectSuccess()){
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(cn.sylato.UBell.R.string.player_operation_failed), 0, 3);
            return;
        }

        if (
                mSelectedSkill == 0
        ) {
            return;
        }
        // 播放动作
        int stayTime = cycleMode ? 180 : 0;

        // Sequence wraps within 0..255, so after 255 the next start sends 0. The motion-end check
        // requires an end event to carry exactly this value.
        mMotorSeq = (mMotorSeq + 1) % 256;

        // 下发控制请求
        if (device != null && device.advancedSettings != null) {
            // The first argument is 1 for start, where stopMotion sends 0; the sequence is
            // advanced before sending, so a later end event for this start carries the same value.
            device.advancedSettings.changePetActionStatus(1, mSelectedSkill, stayTime, mMotorSeq);
        }

        // The timeout is armed after the command is sent, and the sticky control-response handler
        // cancels it.
        startCtrlTimeout();
        startRotationAnimation();
    }

    private void startRotationAnimation() {
        for (SkillItem item : mSkillList) {
            // Only the item whose type equals the selected skill is flagged to animate; all others
            // are cleared.
            item.setAnim(item.getSkillType() == mSelectedSkill);
        }
        adapter.notifyDataSetChanged();
    }


    private void startCtrlTimeout() {
        stopCtrlTimeout(); // 先停掉旧的
        // Starting again cancels any earlier pending timeout first, so at most one timeout runs:
        // 10000 ms, or 10 seconds after the latest start.
        mHandler.postDelayed(mCtrlTimeoutRunnable, 10000L);
    }

    // 10 秒超时兜底方案：
    private void handleCtrlTimeout() {
        // 首先判断页面是否还存活
        if (!isOnActive) return;

        // When no response arrives in time, the animation is rolled back and a timeout toast is
        // shown.
        stopRotationAnimation();
        LogUtils.dTag(TAG, "场景：如果10秒超时未收到resp： Toast操作失败，UI回滚，后面15秒收到了正常seq的resp ：进行状态修正");
        CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_timeout), 0, 3);
    }

    private void stopMotion() {
        // ① 前置校验（设备连通性）
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(cn.sylato.UBell.R.string.player_operation_failed), 0, 3);
            return;
        }

        // 直接发 stop（不需要 motorSeq）
        if (device != null && device.advancedSettings != null) {
            // Stop sends all zeros and leaves mMotorSeq unchanged, so an end event still tied to
            // the last start can arrive afterwards and match.
            device.advancedSettings.changePetActionStatus(
                    0,
                    0,
                    0,
                    0
            );
        }

        // The animation stops locally right away, without waiting for any event from the device.
        stopRotationAnimation();
    }

    private void stopRotationAnimation() {
        for (SkillItem item : mSkillList) {
            item.setAnim(false); // 停止动效
        }


        // Guards against a call before setupRecyclerView has created the adapter; the flags above
        // are cleared either way.
        if (adapter != null) {
            adapter.stopRotationAnimation(rvSkillList);
        }
    }
}
