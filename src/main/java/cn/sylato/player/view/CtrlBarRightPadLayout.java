/*
 * Builds the landscape control bar's button column at run time. setData binds the bar's own view
 * model, drops any earlier buttons and references, then populateButtons inflates one data-bound
 * row for each id the data manager's view list requests, in a fixed order. Each row's id is
 * appended to guideViewList, so that list stays aligned by index with rootView's children. On pad
 * layouts the full-screen row is hidden and its guide entry is replaced by a placeholder, and this
 * is checked again on attach and on configuration changes. The public button fields give callers
 * the inner clickable views.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadLayoutBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;

import java.util.ArrayList;

/**
 * 横屏操作栏的具体按钮
 */
public class CtrlBarRightPadLayout extends RelativeLayout {

    private final PlayerLayoutCtrlBarRightPadLayoutBinding binding;

    /**
     * Set by setData and read only when choosing the SD button's icon; it may be null, in which
     * case the default icon stays.
     */
    private Device device;
    /**
     * Each button field holds the inner view found by id, not the inflated row, and stays null
     * when its id was not requested.
     */
    public View sdBtn;
    public View photoBtn;
    public View recBtn;
    public View micBtn;
    public View qualityBtn;
    public View switchCameraBtn;

	/**
	 * Holds one id for each child of rootView, in the same order; updateFullScreenButtonVisibility
	 * relies on this alignment.
	 */
	public final ArrayList<String> guideViewList = new ArrayList<>();

    public final LinearLayout rootView;
    /**
     * Unlike the public fields, this keeps the whole inflated row, so hiding it removes the entire
     * slot.
     */
    private View fullScreenView;

    public CtrlBarRightPadLayout(Context context) {
        this(context, null);
    }

    public CtrlBarRightPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarRightPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.player_layout_ctrl_bar_right_pad_layout,
                this, true);
        this.rootView = binding.layoutCtrlBarRightPad;
    }

    /**
     * Inflates without attaching and then adds the row with explicit params: full width and a
     * fixed button-size height. The id is appended right after the view is added, so its guide
     * index equals the child index. Returns the row's root view.
     */
    private View addButton(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner, int layoutId, String btnId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId,
                rootView, false);
        binding.setVariable(BR.viewModel, viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        View view = binding.getRoot();
        rootView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.player_ctrl_bar_pad_button_size)));

		guideViewList.add(btnId);
			
        return view;
    }

    /**
     * The order of the checks sets the order of the children, whatever order viewList has. Local
     * file wins over SD, and quality wins over switch camera. For example, a list of
     * BTN_SWITCH_CAMERA, BTN_SD, BTN_QUALITY adds SD, then quality, and no switch-camera row.
     */
    private void populateButtons(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner, ArrayList<String> viewList) {
        if (viewList.contains("BTN_LOCAL_FILE")) {
            addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_local_file, "BTN_LOCAL_FILE");
        } else if (viewList.contains("BTN_SD")) {
            sdBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_sd, "BTN_SD");
            // Points the field at the inner button, so the background below and any callers act on
            // the button rather than its row.
            sdBtn = sdBtn.findViewById(R.id.btn_sd);
            sdBtn.setBackgroundResource(R.drawable.player_ic_land_bar_jump_to_sd);
            // The jump icon stays unless a device is known and its info prefers SD-card playback.
            // In that case AOV devices get their own icon.
            if (device != null) {
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo.is_sdcard_video_play_first) {
                    if (DeviceUtil.isAovDevice(deviceInfo)) {
                        sdBtn.setBackgroundResource(R.drawable.player_ic_land_bar_to_sd_aov);
                    } else {
                        sdBtn.setBackgroundResource(R.drawable.player_ic_land_bar_sdcard);
                    }
                }
            }
        }
        if (viewList.contains("BTN_PHOTO")) {
            photoBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_photo, "BTN_PHOTO");
            photoBtn = photoBtn.findViewById(R.id.photo_btn);
        }
        if (viewList.contains("BTN_RECORED")) {
			recBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_record, "BTN_RECORED");
			recBtn = recBtn.findViewById(R.id.rec_btn);
        }
        if (viewList.contains("BTN_MIC")) {
			micBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_mic, "BTN_MIC");
			micBtn = micBtn.findViewById(R.id.mic_btn);
        }
        if (viewList.contains("BTN_QUALITY")) {
			qualityBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_quality, "BTN_QUALITY");
			qualityBtn = qualityBtn.findViewById(R.id.quality_btn);
        } else if (viewList.contains("BTN_SWITCH_CAMERA")) {
        	switchCameraBtn = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera, "BTN_SWITCH_CAMERA");
        	switchCameraBtn = switchCameraBtn.findViewById(R.id.btn_switch_camera);
        }
		if (viewList.contains("BTN_FULLSCREEN")) {
			fullScreenView = addButton(viewModel, lifecycleOwner, R.layout.player_layout_ctrl_bar_right_pad_btn_full, "BTN_FULLSCREEN");
			// Applied at once, so guideViewList already shows the placeholder on pad layouts
			// before the view is attached.
			updateFullScreenButtonVisibility(UbiaUtil.isPadLayout());
		}
	}
	
	private void updateFullScreenButtonVisibility(boolean isPadLayout) {
		// Null when no full-screen row was added or setData has not run. Without this guard,
		// indexOfChild would return -1 and set would throw.
		if (fullScreenView == null) return;
		
		fullScreenView.setVisibility(isPadLayout ? GONE : VISIBLE);
		int index = rootView.indexOfChild(fullScreenView);
		// Replaces the entry instead of removing it, so the other ids keep their indices. With
		// children SD, PHOTO, FULLSCREEN on a pad, index 2 becomes BTN_PLACE_HOLDER.
		guideViewList.set(index, isPadLayout ?  "BTN_PLACE_HOLDER" : "BTN_FULLSCREEN");
	}


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked again on attach, because the layout mode may differ from when the buttons were
        // built.
        updateFullScreenButtonVisibility(UbiaUtil.isPadLayout());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the incoming configuration, so the decision follows the new layout and not the one
        // being replaced.
        updateFullScreenButtonVisibility(UbiaUtil.isPadLayout(newConfig));
    }

    public void setData(LiveSingleFragmentViewModel viewModel, LifecycleOwner lifecycleOwner, Device device, CtrlBarDataManager dataManager) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        this.device = device;
        // Views and guide ids are cleared together to keep their indices aligned. All button
        // fields are then nulled, so references from an earlier call do not outlive their removed
        // rows.
        rootView.removeAllViews();
		guideViewList.clear();
        sdBtn = null;
        photoBtn = null;
        recBtn = null;
        micBtn = null;
        qualityBtn = null;
        switchCameraBtn = null;
        fullScreenView = null;
        populateButtons(viewModel, lifecycleOwner, dataManager.getViewList());
    }
}
