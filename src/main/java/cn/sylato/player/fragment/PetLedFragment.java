/*
 * Drives a pet device's ambient-light panel. The light list comes from the arguments or from a
 * sticky bus event, and showLedData decodes its three mode blocks into mLedOpen, mSelectedMode,
 * mSelectedColor and mSelectedRunningType, which updateView renders. The switch and the apply
 * button call sendLedCtrl, which sends those fields through device.advancedSettings and starts a
 * 10 s timeout. A control-response event cancels the timeout, takes the device's reported state
 * and rebroadcasts the open state. If no response comes, handleCtrlTimeout puts the switch back to
 * mLedData.LedStatus.
 */
package cn.sylato.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.sylato.base.BaseSingleFragment;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedCtrlResp;
import cn.sylato.mv.data.busevent.PlayerEventOnGetPetLedList;
import cn.sylato.mv.data.busevent.PlayerEventPetLedFragmentBack;
import cn.sylato.mv.data.busevent.PlayerEventPetLedOpenOrClose;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;
import cn.sylato.player.adapter.PetColorAdapter;
import cn.sylato.player.databinding.PlayerFragmentPetLedBinding;
import cn.sylato.player.databinding.PlayerPetLedModeBinding;
import cn.sylato.player.manager.PetLedMapper;
import cn.sylato.util.ResourceUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.bean.UBIA_IO_AmbientLedColorTypeListInfo;
import com.sylato.util.bean.UBIA_IO_AmbientLedRunningTypeListInfo;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedListResp;
import com.sylato.util.bean.UBIA_IO_GetAmbientLedTypeResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宠物设备氛围灯面板：开关、模式（单色 / 呼吸 / 跑马）、颜色或跑马类型，点应用下发到设备。
 * The light list arrives in the "pet_led_list" argument and again as a sticky PlayerEventOnGetPetLedList;
 * the device's answer to a set arrives as PlayerEventOnGetPetLedCtrlResp.
 */
public class PetLedFragment extends BaseSingleFragment {
    /**
     * The identity hash in the tag tells log lines from separate fragment instances apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    // FunctionType of the light command: the three list blocks in the order the device sends them
    public static final int LED_MODE_SINGLE = 1;
    public static final int LED_MODE_BREATHING = 2;
    public static final int LED_MODE_RUNNING = 3;
    /**
     * Milliseconds sendLedCtrl waits for a control response before handleCtrlTimeout runs.
     */
    private static final long PET_LED_CTRL_TIMEOUT = 10000L;

    private PlayerFragmentPetLedBinding binding;
    private PetColorAdapter colorAdapter;
    /**
     * The color adapter is built over this list; showLedData clears and refills it in place and
     * then calls notifyDataSetChanged.
     */
    private final List<UBIA_IO_AmbientLedColorTypeListInfo> mColorList = new ArrayList<>();
    private String mDevUID;
    private Device device;
    /**
     * Last known light list; its LedStatus is the fallback on timeout, and the response handler
     * keeps that status up to date.
     */
    private UBIA_IO_GetAmbientLedListResp mLedData;
    private boolean mLedOpen = false;
    private int mSelectedMode = LED_MODE_SINGLE;
    private int mSelectedColor = PetLedMapper.AMBIENT_LED_TYPE_WHITE;
    /**
     * Sent as the value in place of the color when the running mode is selected.
     */
    private int mSelectedRunningType = PetLedMapper.AMBIENT_RUNNING_TYPE_1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so that removeCallbacks can cancel this exact runnable.
     */
    private final Runnable mCtrlTimeoutRunnable = () -> handleCtrlTimeout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView creates colorAdapter, which showLedData uses, so showLedData
        // must come after initView.
        binding = PlayerFragmentPetLedBinding.inflate(inflater, container, false);
        initParams();
        initView();
        showLedData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so handleCtrlTimeout cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 灯光目录返回（粘性）：刷新面板
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetLedList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Because the stream is sticky, a list posted before this subscription is
                    // still delivered. A null payload keeps the previous data.
                    if (event.getData() != null) {
                        mLedData = event.getData();
                        showLedData();
                    }
                }));
        // 设备对灯光控制的应答
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetLedCtrlResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The timeout is cancelled on any response, even one with a null body.
                    stopCtrlTimeout();
                    UBIA_IO_GetAmbientLedTypeResp resp = event.getResponse();
                    LogUtils.dTag(TAG, "收到灯光 ctrl resp response=" + resp);
                    if (resp == null) {
                        return;
                    }
                    // Only LedState 1 counts as on; any other value turns the panel off.
                    mLedOpen = resp.LedState == 1;
                    // A FunctionType outside 1..3 updates only the open state. For a valid type,
                    // CurrentColor means the running type in mode 3 and the color otherwise. For
                    // example, FunctionType 3 with CurrentColor 2 selects running type 2 and
                    // leaves the color unchanged.
                    if (resp.FunctionType >= LED_MODE_SINGLE && resp.FunctionType <= LED_MODE_RUNNING) {
                        mSelectedMode = resp.FunctionType;
                        if (mSelectedMode == LED_MODE_RUNNING) {
                            mSelectedRunningType = resp.CurrentColor;
                        } else {
                            mSelectedColor = resp.CurrentColor;
                        }
                    }
                    // Keeps the stored status in step, so a later timeout falls back to this
                    // confirmed state.
                    if (mLedData != null) {
                        mLedData.LedStatus = mLedOpen ? 1 : 0;
                    }
                    updateView();
                    RxBus.getDefault().post(new PlayerEventPetLedOpenOrClose(mLedOpen));
                }));
    }

    private void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            mDevUID = args.getString("device_uid");
            // sendLedCtrl checks device for null before using it.
            device = DeviceManagerment.getDevice(mDevUID);
            Serializable serializable = args.getSerializable("pet_led_list");
            // A missing list leaves the panel empty until the sticky list event arrives.
            if (serializable instanceof UBIA_IO_GetAmbientLedListResp) {
                mLedData = (UBIA_IO_GetAmbientLedListResp) serializable;
            }
        }
    }

    private void initView() {
        // 点击整个布局不处理，防止点击背景缩回
        binding.getRoot().setOnClickListener(v -> {
        });
        // The fragment does not close itself; it posts an event and leaves the back handling to
        // its receiver.
        binding.ivBack.setOnClickListener(v -> RxBus.getDefault().post(new PlayerEventPetLedFragmentBack()));

        binding.modeSingleColor.tvTitle.setText(R.string.player_pet_led_single_color);
        binding.modeBreathingLight.tvTitle.setText(R.string.player_pet_led_breathing_light);
        binding.modeRunningLight.tvTitle.setText(R.string.player_pet_led_running_light);
        binding.modeSingleColor.tvDescription.setText(R.string.player_pet_led_single_color_desc);
        binding.modeBreathingLight.tvDescription.setText(R.string.player_pet_led_breathing_light_desc);
        binding.modeRunningLight.tvDescription.setText(R.string.player_pet_led_running_light_desc);
        // Tapping a mode row only changes the local selection; nothing is sent until apply.
        binding.modeSingleColor.getRoot().setOnClickListener(v -> selectMode(LED_MODE_SINGLE));
        binding.modeBreathingLight.getRoot().setOnClickListener(v -> selectMode(LED_MODE_BREATHING));
        binding.modeRunningLight.getRoot().setOnClickListener(v -> selectMode(LED_MODE_RUNNING));

        // Tapping a color only stores it in mSelectedColor; apply sends it.
        colorAdapter = new PetColorAdapter(getContext(), mColorList, mSelectedColor, colorType -> mSelectedColor = colorType);
        // Colors are laid out in five columns.
        binding.recyclerViewColors.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.recyclerViewColors.setAdapter(colorAdapter);

        // 开关直接下发，不用点应用
        binding.switchMoodLighting.setOnClickListener(v -> sendLedCtrl(binding.switchMoodLighting.isChecked()));
        // Apply always sends the light as on, with the current mode and its color or running type.
        binding.tvPetApply.setOnClickListener(v -> sendLedCtrl(true));
    }

    /**
     * Each 8-byte mode block is read as: supported, FunctionType, current mode, current color (or
     * running type for the running block). The first block marked current gives the selection.
     */
    private void showLedData() {
        // Called from onCreateView and from the bus handler, so it may run before the view exists
        // or before any data has arrived.
        if (binding == null || mLedData == null) {
            return;
        }
        mLedOpen = mLedData.LedStatus == 1;
        // Each ucInfo must have at least 4 bytes, or the indexing below throws.
        byte[][] blocks = {
                mLedData.tSingleList.ucInfo, mLedData.tBreathingList.ucInfo, mLedData.tRunningList.ucInfo
        };
        PlayerPetLedModeBinding[] modeViews = {
                binding.modeSingleColor, binding.modeBreathingLight, binding.modeRunningLight
        };
        boolean foundCurrent = false;
        for (int i = 0; i < blocks.length; i++) {
            // A block whose byte 0 is not 1 hides that mode row.
            modeViews[i].getRoot().setVisibility(blocks[i][0] == 1 ? View.VISIBLE : View.GONE);
            // Only the first current block sets the mode; if no block is current, the previous
            // mode stays. For example, with current flags 0,1,1 the mode becomes 2.
            if (!foundCurrent && blocks[i][2] == 1) {
                foundCurrent = true;
                mSelectedMode = i + 1;
            }
            // The mask reads the byte as unsigned, so 0xFF gives 255 rather than -1.
            int current = blocks[i][3] & 0xff;
            // The running block's byte 3 always updates the running type. A color is taken only
            // from the block of the selected mode. In both cases a zero keeps the earlier value.
            if (i + 1 == LED_MODE_RUNNING) {
                if (current > 0) mSelectedRunningType = current;
            } else if (i + 1 == mSelectedMode && current > 0) {
                mSelectedColor = current;
            }
        }
        mColorList.clear();
        if (mLedData.tAmbientColorLedList != null) {
            mColorList.addAll(mLedData.tAmbientColorLedList);
        }
        // The selection is set before the notify, so the rebound items show it.
        colorAdapter.setSelectedColorType(mSelectedColor);
        colorAdapter.notifyDataSetChanged();
        showRunningTypes();
        updateView();
    }

    private void showRunningTypes() {
        // The list is rebuilt from empty so that repeated list events do not duplicate items.
        binding.layoutTypeList.removeAllViews();
        if (mLedData == null || mLedData.tAmbientRunningLedList == null) {
            return;
        }
        for (UBIA_IO_AmbientLedRunningTypeListInfo info : mLedData.tAmbientRunningLedList) {
            int type = info.AmbientRunningType;
            TextView item = new TextView(getContext());
            item.setText(PetLedMapper.AMBIENT_RUNNING_TYPE_STRING_MAP.get(type));
            // The boxed type in the tag is what updateRunningTypes compares against.
            item.setTag(type);
            item.setOnClickListener(v -> {
                // Only the local selection changes here; apply sends it.
                mSelectedRunningType = type;
                updateRunningTypes();
            });
            binding.layoutTypeList.addView(item);
        }
        updateRunningTypes();
    }

    private void updateRunningTypes() {
        for (int i = 0; i < binding.layoutTypeList.getChildCount(); i++) {
            View child = binding.layoutTypeList.getChildAt(i);
            // equals compares the boxed values, because the tag is an Object. If no tag matches,
            // no item is highlighted.
            child.setSelected(Integer.valueOf(mSelectedRunningType).equals(child.getTag()));
        }
    }

    private void selectMode(int mode) {
        mSelectedMode = mode;
        updateView();
    }

    private void updateView() {
        // The bus handler and the timeout can call this while no view exists.
        if (binding == null) {
            return;
        }
        binding.switchMoodLighting.setChecked(mLedOpen);
        // While the light is off, all mode and color content is hidden.
        binding.layoutContentContainer.setVisibility(mLedOpen ? View.VISIBLE : View.GONE);
        binding.scrollViewContent.setVisibility(mLedOpen ? View.VISIBLE : View.GONE);
        binding.modeSingleColor.ivRadio.setImageResource(mSelectedMode == LED_MODE_SINGLE ? R.drawable.ic_comm_selected : R.drawable.common_unselected);
        binding.modeBreathingLight.ivRadio.setImageResource(mSelectedMode == LED_MODE_BREATHING ? R.drawable.ic_comm_selected : R.drawable.common_unselected);
        binding.modeRunningLight.ivRadio.setImageResource(mSelectedMode == LED_MODE_RUNNING ? R.drawable.ic_comm_selected : R.drawable.common_unselected);
        // 跑马灯选类型，其余模式选颜色
        binding.layoutColorSetting.setVisibility(mSelectedMode == LED_MODE_RUNNING ? View.GONE : View.VISIBLE);
        binding.recyclerViewColors.setVisibility(mSelectedMode == LED_MODE_RUNNING ? View.GONE : View.VISIBLE);
        binding.layoutTypeList.setVisibility(mSelectedMode == LED_MODE_RUNNING ? View.VISIBLE : View.GONE);
        colorAdapter.setSelectedColorType(mSelectedColor);
        updateRunningTypes();
    }

    private void sendLedCtrl(boolean open) {
        // A disconnected device gets a toast and nothing is sent, so no timeout is started.
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), 0, 3);
            // the switch goes back to the state last known
            updateView();
            return;
        }
        // The new state is shown before the device answers; the response or the timeout corrects
        // it.
        mLedOpen = open;
        // For example, running mode with type 2 sends 2, and single mode with color 5 sends 5.
        int value = mSelectedMode == LED_MODE_RUNNING ? mSelectedRunningType : mSelectedColor;
        if (device != null && device.advancedSettings != null) {
            device.advancedSettings.changePetLedStatus(mLedOpen ? 1 : 0, mSelectedMode, value);
        }
        // Cancelling first keeps at most one timeout pending, so rapid taps restart the 10 s
        // window.
        stopCtrlTimeout();
        mHandler.postDelayed(mCtrlTimeoutRunnable, PET_LED_CTRL_TIMEOUT);
        updateView();
    }

    private void stopCtrlTimeout() {
        mHandler.removeCallbacks(mCtrlTimeoutRunnable);
    }

    // 10 秒未收到应答：提示超时，界面回到设备上次报告的开关状态
    private void handleCtrlTimeout() {
        // When the base class's isOnActive flag is false, there is no toast and the sent state
        // stays on screen.
        if (!isOnActive) return;
        CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_timeout), 0, 3);
        if (mLedData != null) {
            // Without a stored list, mLedOpen keeps the value that was sent.
            mLedOpen = mLedData.LedStatus == 1;
        }
        updateView();
    }
}
