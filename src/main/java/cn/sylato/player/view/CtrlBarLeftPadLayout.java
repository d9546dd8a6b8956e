/*
 * Builds a column of pad control buttons from a list of keys and routes light status for its light
 * button through a light controller. setData clears the column and its button references, then
 * inflates each requested button with the view model and owner bound, at full width and a fixed
 * height. Each key goes into guideViewList in the order its button is added. Device light status
 * from setData, from login callbacks and from night-light responses all goes to the same
 * controller. The controller subscribes to events while the view is attached and unsubscribes on
 * detach.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadLayoutBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.cysatec.Device;

import java.util.ArrayList;

public class CtrlBarLeftPadLayout extends RelativeLayout {

    private final PlayerLayoutCtrlBarLeftPadLayoutBinding binding;
    public final LinearLayout rootView;
    /**
     * Keeps the light button and device state in step; it gets its device and button through
     * bindDevice in setData.
     */
    private final CtrlBarLightController lightController = new CtrlBarLightController(this, true);
    private View lightButton;
    public View audioBtn;
    public View ptzBtn;
    public final ArrayList<String> guideViewList = new ArrayList<>();
    public CtrlBarLeftPadLayout(Context context) {
        this(context, null);
    }

    public CtrlBarLeftPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarLeftPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_ctrl_bar_left_pad_layout, this, true);
        rootView = binding.layoutCtrlBarLeftPad;
    }

    /**
     * Inflates the layout without attaching it, binds viewModel and the owner, then appends it
     * with a fixed height from player_ctrl_bar_pad_button_size and records its key. It returns the
     * item root, so callers must call findViewById to reach the inner button.
     */
    private View addButton(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner, int layoutResId, String guideViewKey) {
        ViewDataBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutResId, rootView, false);
        itemBinding.setVariable(BR.viewModel, viewModel);
        itemBinding.setLifecycleOwner(owner);
        View itemView = itemBinding.getRoot();
        rootView.addView(itemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.player_ctrl_bar_pad_button_size)));
        guideViewList.add(guideViewKey);
        return itemView;
    }

    private void populateButtons(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner,
                                 ArrayList<String> viewList) {
        // The sound-touch button is added on every call, whatever the key list holds.
        addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch, "BTN_SOUND_TOUCH");
        if (viewList.contains("BTN_MAP")) {
            addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_map, "BTN_MAP");
        }
        if (viewList.contains("BTN_MUTE")) {
            View audioButtonView = addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_mute, "BTN_MUTE");
            audioBtn = audioButtonView.findViewById(R.id.audio_btn);
        }
        // Only one of these is added, picked by priority: pet recorder, then monitor, PTZ, focus.
        if (viewList.contains("BTN_PET_RECORDER")) {
            addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder, "BTN_PET_RECORDER");
        } else if (viewList.contains("BTN_MONITOR")) {
            addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_monitor, "BTN_MONITOR");
        } else if (viewList.contains("BTN_PTZ")) {
            View ptzButtonView = addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_ptz, "BTN_PTZ");
            ptzBtn = ptzButtonView.findViewById(R.id.ptz_panel_img);
        } else if (viewList.contains("BTN_FOCUS")) {
            addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_focus, "BTN_FOCUS");
        }
        if (viewList.contains("BTN_LIGHT")) {
            View lightButtonView = addButton(viewModel, owner, R.layout.player_layout_ctrl_bar_left_pad_btn_light, "BTN_LIGHT");
            lightButton = lightButtonView.findViewById(R.id.light_button);
        }
    }

    /**
     * Forwards the status payload to the controller, the same handler setData feeds with the
     * device's stored function data.
     */
    public void DeviceLoginCallbackToUiInterface(String did, byte[] data) {
        lightController.onLightStatusReport(data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Event subscription follows the window: subscribed while attached, released on detach.
        lightController.subscribeEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        lightController.unsubscribeEvents();
        super.onDetachedFromWindow();
    }

    /**
     * Passes the device's answer to a night-light request to the controller.
     */
    public void onDeviceSetNightLightResp(byte[] data) {
        lightController.onNightLightResponse(data);
    }

    public void setData(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner, Device device,
                        CtrlBarDataManager ctrlBarDataManager) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(owner);

        rootView.removeAllViews();
        guideViewList.clear();
        // Cleared first, so buttons absent from the new list leave no stale references;
        // lightButton stays null when BTN_LIGHT is missing.
        audioBtn = null;
        ptzBtn = null;
        lightButton = null;

        populateButtons(viewModel, owner, ctrlBarDataManager.getViewList());

        // Binds after populateButtons, so the controller gets this call's light button or null,
        // then applies the device's current stored status to it.
        lightController.bindDevice(device, lightButton);
        lightController.onLightStatusReport(device.deviceInfo.function);
    }
}
