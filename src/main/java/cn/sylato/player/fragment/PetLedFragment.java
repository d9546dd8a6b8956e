package cn.sylato.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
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
import cn.sylato.player.view.SpaceItemDecoration;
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

/**
 * Panel of the pet camera's mood light: switch it on or off, pick single color, breathing or
 * running light, pick the color or the running type, and apply it to the device. The light list
 * arrives in the "pet_led_list" argument and again through RxBus after each query. Each mode
 * block of the list holds: support flag, function type, selected flag, current color or type.
 */
public class PetLedFragment extends BaseSingleFragment {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public static final int FUNCTION_SINGLE_COLOR = 1;
    public static final int FUNCTION_BREATHING = 2;
    public static final int FUNCTION_RUNNING = 3;

    private PlayerFragmentPetLedBinding binding;
    private String mDevUID;
    private Device device;
    private UBIA_IO_GetAmbientLedListResp mLedList;
    private PetColorAdapter colorAdapter;
    private final ArrayList<UBIA_IO_AmbientLedColorTypeListInfo> mColorList = new ArrayList<>();
    private int mFunctionType = FUNCTION_SINGLE_COLOR;
    private int mCurrentColor = PetLedMapper.AMBIENT_LED_TYPE_WHITE;
    private int mRunningType = PetLedMapper.AMBIENT_RUNNING_TYPE_1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PlayerFragmentPetLedBinding.inflate(inflater, container, false);
        initParams();
        initView();
        showLedList();
        return binding.getRoot();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The list is queried again each time the panel opens.
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventOnGetPetLedList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getData() != null) {
                        mLedList = event.getData();
                        showLedList();
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnGetPetLedCtrlResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    UBIA_IO_GetAmbientLedTypeResp resp = event.getResponse();
                    LogUtils.dTag(TAG, "led ctrl resp=" + resp);
                    if (resp == null) {
                        return;
                    }
                    if (mLedList != null) {
                        mLedList.LedStatus = resp.LedState;
                    }
                    binding.switchMoodLighting.setChecked(resp.LedState == 1);
                    RxBus.getDefault().post(new PlayerEventPetLedOpenOrClose(resp.LedState == 1));
                }));
    }

    private void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            mDevUID = args.getString("device_uid");
            device = DeviceManagerment.getDevice(mDevUID);
            Serializable serializable = args.getSerializable("pet_led_list");
            if (serializable instanceof UBIA_IO_GetAmbientLedListResp) {
                mLedList = (UBIA_IO_GetAmbientLedListResp) serializable;
            }
        }
    }

    private void initView() {
        // 点击整个布局不处理，防止点击背景缩回
        binding.getRoot().setOnClickListener(v -> {
        });
        binding.ivBack.setOnClickListener(v -> RxBus.getDefault().post(new PlayerEventPetLedFragmentBack()));

        initMode(binding.modeSingleColor, FUNCTION_SINGLE_COLOR, R.string.player_pet_led_single_color, R.string.player_pet_led_single_color_desc);
        initMode(binding.modeBreathingLight, FUNCTION_BREATHING, R.string.player_pet_led_breathing, R.string.player_pet_led_breathing_desc);
        initMode(binding.modeRunningLight, FUNCTION_RUNNING, R.string.player_pet_led_running, R.string.player_pet_led_running_desc);

        colorAdapter = new PetColorAdapter(getContext(), mColorList, mCurrentColor, colorType -> mCurrentColor = colorType);
        binding.recyclerViewColors.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.recyclerViewColors.setAdapter(colorAdapter);
        binding.recyclerViewColors.addItemDecoration(new SpaceItemDecoration(5));

        binding.switchMoodLighting.setOnClickListener(v -> {
            boolean open = binding.switchMoodLighting.isChecked();
            binding.layoutContentContainer.setVisibility(open ? View.VISIBLE : View.GONE);
            sendLedStatus(open ? 1 : 0);
        });
        binding.tvPetApply.setOnClickListener(v -> sendLedStatus(1));
    }

    private void initMode(PlayerPetLedModeBinding mode, int functionType, int title, int description) {
        mode.tvTitle.setText(ResourceUtil.getStr(title));
        mode.tvDescription.setText(ResourceUtil.getStr(description));
        mode.getRoot().setOnClickListener(v -> {
            mFunctionType = functionType;
            updateModes();
        });
    }

    /** Shows the switch, the modes the device supports and the current choice. */
    private void showLedList() {
        if (binding == null || mLedList == null) {
            return;
        }
        boolean open = mLedList.LedStatus == 1;
        binding.switchMoodLighting.setChecked(open);
        binding.layoutContentContainer.setVisibility(open ? View.VISIBLE : View.GONE);

        byte[][] blocks = {mLedList.tSingleList.ucInfo, mLedList.tBreathingList.ucInfo, mLedList.tRunningList.ucInfo};
        PlayerPetLedModeBinding[] modes = {binding.modeSingleColor, binding.modeBreathingLight, binding.modeRunningLight};
        for (int i = 0; i < blocks.length; i++) {
            byte[] info = blocks[i];
            modes[i].getRoot().setVisibility(info[0] == 1 ? View.VISIBLE : View.GONE);
            if (info[0] == 1 && info[2] == 1) {
                mFunctionType = i + 1;
                if (mFunctionType == FUNCTION_RUNNING) {
                    mRunningType = info[3] & 0xff;
                } else {
                    mCurrentColor = info[3] & 0xff;
                }
            }
        }

        mColorList.clear();
        mColorList.addAll(mLedList.tAmbientColorLedList);
        colorAdapter.notifyDataSetChanged();
        colorAdapter.setSelectedColorType(mCurrentColor);

        binding.layoutTypeList.removeAllViews();
        for (UBIA_IO_AmbientLedRunningTypeListInfo info : mLedList.tAmbientRunningLedList) {
            int runningType = info.AmbientRunningType;
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, binding.layoutTypeList, false);
            item.setText(PetLedMapper.AMBIENT_RUNNING_TYPE_STRING_MAP.get(runningType));
            item.setTag(runningType);
            item.setOnClickListener(v -> {
                mRunningType = runningType;
                updateModes();
            });
            binding.layoutTypeList.addView(item);
        }
        updateModes();
    }

    private void updateModes() {
        binding.modeSingleColor.ivRadio.setSelected(mFunctionType == FUNCTION_SINGLE_COLOR);
        binding.modeBreathingLight.ivRadio.setSelected(mFunctionType == FUNCTION_BREATHING);
        binding.modeRunningLight.ivRadio.setSelected(mFunctionType == FUNCTION_RUNNING);
        // Colors for single and breathing light, types for running light.
        binding.layoutColorSetting.setVisibility(mFunctionType == FUNCTION_RUNNING ? View.GONE : View.VISIBLE);
        binding.layoutTypeList.setVisibility(mFunctionType == FUNCTION_RUNNING ? View.VISIBLE : View.GONE);
        for (int i = 0; i < binding.layoutTypeList.getChildCount(); i++) {
            View item = binding.layoutTypeList.getChildAt(i);
            item.setSelected(Integer.valueOf(mRunningType).equals(item.getTag()));
            if (item instanceof Checkable) {
                ((Checkable) item).setChecked(item.isSelected());
            }
        }
    }

    private void sendLedStatus(int state) {
        if (device != null && !device.isConnectSuccess()) {
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_operation_failed), 0, 3);
            return;
        }
        int value = mFunctionType == FUNCTION_RUNNING ? mRunningType : mCurrentColor;
        if (device != null && device.advancedSettings != null) {
            device.advancedSettings.changePetLedStatus(state, mFunctionType, value);
        }
    }
}
