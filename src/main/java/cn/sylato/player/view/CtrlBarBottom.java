/*
 * Builds the bottom control bar of the live player from a list of button keys and shows a speaking
 * tip above nothing but the mic button. setData clears the row and inflates each requested button
 * layout in a fixed slot order, binding each to the view model and giving it weight 1 so the slots
 * share the width equally. It also records each slot's key in guideViewList. The mic tip is driven
 * from two sources: changes of the view model's talk flag, and a one-shot LiveData command. The
 * talk-flag callback is registered only while the view is attached, so attach and detach
 * re-register it and release it.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnFocusBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnLocalFileBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMicBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMonitorBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMuteBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPetRecorderBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPhotoBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPtzBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnRecordBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnSdBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

public class CtrlBarBottom extends RelativeLayout {
    /**
     * Delay before a posted hide dismisses the mic tip: 2000 ms, so the tip stays about two
     * seconds after talking stops or after a show command.
     */
    private static final long AUDIO_TIP_HIDE_DELAY_MS = 2000;
    /**
     * The identity hash in the tag lets log lines from several bar instances be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private PlayerLayoutCtrlBarBottomBinding binding;
    /**
     * Keys in the same order as the children added to the button row, including BTN_PLACE_HOLDER
     * for an empty mic slot, so index i names child i; rebuilt from scratch on every setData.
     */
    public ArrayList<String> guideViewList = new ArrayList<>();
    private Device device;
    private LiveSingleFragmentViewModel currentViewModel;
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where the popup may be
     * touched.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PopupWindow micTipPopupWindow;
    /**
     * The view model whose showMicTipLiveData is already observed; used to skip adding a second
     * observer when setData is called again with the same view model.
     */
    private LiveSingleFragmentViewModel observedMicTipViewModel;
    /**
     * One fixed Runnable instance, because removeCallbacks matches by identity; a fresh lambda per
     * post could never be cancelled.
     */
    private Runnable hideMicTipRunnable = this::hideMicTipInternal;
    /**
     * Reacts to every change of isTalk. It reads currentViewModel, so it is only registered while
     * that field is non-null, and it is removed before the field is cleared.
     */
    private final Observable.OnPropertyChangedCallback talkStatusCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // In duplex talk mode the tip is never shown or hidden from here.
            if (currentViewModel.shouldUseTalkDuplex()) {
                return;
            }
            if (Boolean.TRUE.equals(currentViewModel.isTalk.get())) {
                showMicTip();
            } else {
                // Talking stopped: hide after the delay, not at once; a new show before then
                // cancels this hide.
                hideMicTipDelay2s();
            }
        }
    };
    /**
     * Supplies the list of button keys that decides which slots setData builds.
     */
    private CtrlBarDataManager mCtrlBarDataManager;
    public LinearLayout rootView;
    /**
     * Button references for other classes; setData assigns each one only when its key is in the
     * list.
     */
    public View photoBtn;
    public View recBtn;
    public View micBtn;
    public View ptzBtn;
    public View focusBtn;
    public View audioBtn;
    public View sdBtn;

    public CtrlBarBottom(Context context) {
        this(context,null);
    }

    public CtrlBarBottom(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CtrlBarBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated only for a LifecycleOwner context; otherwise binding stays null
        // and setAfCalibrationShowing does nothing.
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.player_layout_ctrl_bar_bottom, this, true);
            // A clickable cover consumes touches while it is visible, so the buttons beneath it
            // get none.
            binding.afCalibrationCover.setClickable(true);
        }
    }

    /**
     *
     * 动态添加占位符保持其余的功能按钮适配于控制条中间
     */
    private void addPlackHolderView(int count) {
        // The placeholder gets weight 1 like a real button, so it takes a full slot and keeps the
        // other buttons in their places.
        View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_placeholder,null);
        // An index of -1 appends the view at the end of the row.
        binding.layoutCtrlBarBottom.addView(v,count);
        ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
    }

    /**
    * @Description 设置数据
    */
    public void setData(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner, Device device, CtrlBarDataManager ctrlBarDataManager){
        // Must run before currentViewModel is replaced; otherwise the old view model would keep
        // calling talkStatusCallback.
        stopObservingTalkStatus();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(owner);
        this.device = device;
        this.currentViewModel = viewModel;
        mCtrlBarDataManager = ctrlBarDataManager;
        observeMicTipCommand(viewModel, owner);

        // Matched keys are removed from this list as their buttons are added.
        ArrayList<String> viewList = mCtrlBarDataManager.getViewList();

        // Drops the buttons from the previous call, so repeated setData calls rebuild the row
        // rather than add to it.
        binding.layoutCtrlBarBottom.removeAllViews();
        //新的数据设置时需要清空，因为存放之前视图的指针
        guideViewList.clear();
        rootView = findViewById(R.id.layout_ctrl_bar_bottom);

        //动态加载功能按钮配置
        //拍照功能
        if (viewList.contains("BTN_PHOTO")){
            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_photo,null);
            photoBtn = v.findViewById(R.id.photo_btn);
            PlayerLayoutCtrlBarBottomBtnPhotoBinding playerLayoutCtrlBarBottomBtnPhotoBinding = DataBindingUtil.bind(v);
            playerLayoutCtrlBarBottomBtnPhotoBinding.setViewModel(viewModel);
            binding.layoutCtrlBarBottom.addView(v);
            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
            viewList.remove("BTN_PHOTO");
            //指导视图的指向
            guideViewList.add("BTN_PHOTO");
        }

        //录像功能
        if (viewList.contains("BTN_RECORED")){
            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_record,null);
            recBtn = v.findViewById(R.id.rec_btn);
            PlayerLayoutCtrlBarBottomBtnRecordBinding playerLayoutCtrlBarBottomBtnRecordBinding = DataBindingUtil.bind(v);
            playerLayoutCtrlBarBottomBtnRecordBinding.setViewModel(viewModel);
            binding.layoutCtrlBarBottom.addView(v);
            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
            viewList.remove("BTN_RECORED");
            //指导视图的指向
            guideViewList.add("BTN_RECORED");
        }

        //对讲功能
        if (viewList.contains("BTN_MIC")){
            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_mic,null);
            micBtn = v.findViewById(R.id.mic_btn);
            PlayerLayoutCtrlBarBottomBtnMicBinding playerLayoutCtrlBarBottomBtnMicBinding = DataBindingUtil.bind(v);
            playerLayoutCtrlBarBottomBtnMicBinding.setViewModel(viewModel);
            binding.layoutCtrlBarBottom.addView(v);
            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
            viewList.remove("BTN_MIC");
            //指导视图的指向
            guideViewList.add("BTN_MIC");
        }else {
            //没有对讲功能
            //占位符设置
            addPlackHolderView(-1);
            // A missing mic still reserves its slot. For example, the keys BTN_PHOTO, BTN_RECORED
            // and BTN_SD give four equal slots: photo, record, placeholder, SD.
            guideViewList.add("BTN_PLACE_HOLDER");
        }

        //宠物录音功能
        if (viewList.contains("BTN_PET_RECORDER")){
            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder,null);
            PlayerLayoutCtrlBarBottomBtnPetRecorderBinding playerLayoutCtrlBarBottomBtnPetRecorderBinding = DataBindingUtil.bind(v);
            playerLayoutCtrlBarBottomBtnPetRecorderBinding.setViewModel(viewModel);
            binding.layoutCtrlBarBottom.addView(v);
            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
            viewList.remove("BTN_PET_RECORDER");
            //指导视图的指向
            guideViewList.add("BTN_PET_RECORDER");
        }else {
            //不同时存在显示
            if (viewList.contains("BTN_MONITOR")){
                //Monitor功能
                View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_monitor,null);
                PlayerLayoutCtrlBarBottomBtnMonitorBinding playerLayoutCtrlBarBottomBtnMonitorBinding = DataBindingUtil.bind(v);
                playerLayoutCtrlBarBottomBtnMonitorBinding.setViewModel(viewModel);
                binding.layoutCtrlBarBottom.addView(v);
                ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
                viewList.remove("BTN_MONITOR");
                //指导视图的指向
                guideViewList.add("BTN_MONITOR");
            }else{
                //PTZ功能
                if (viewList.contains("BTN_PTZ")){
                    View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_ptz,null);
                    ptzBtn = v.findViewById(R.id.ptz_panel_img);
                    PlayerLayoutCtrlBarBottomBtnPtzBinding playerLayoutCtrlBarBottomBtnPtzBinding = DataBindingUtil.bind(v);
                    playerLayoutCtrlBarBottomBtnPtzBinding.setViewModel(viewModel);
                    binding.layoutCtrlBarBottom.addView(v);
                    ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
                    viewList.remove("BTN_PTZ");
                    //指导视图的指向
                    guideViewList.add("BTN_PTZ");

                }else {
                    if (viewList.contains("BTN_FOCUS")){
                        //焦距控制
                        View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_focus,null);
                        focusBtn = v.findViewById(R.id.focus_panel_img);
                        PlayerLayoutCtrlBarBottomBtnFocusBinding playerLayoutCtrlBarBottomBtnFocusBinding = DataBindingUtil.bind(v);
                        playerLayoutCtrlBarBottomBtnFocusBinding.setViewModel(viewModel);
                        binding.layoutCtrlBarBottom.addView(v);
                        ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
                        viewList.remove("BTN_FOCUS");
                        //指导视图的指向
                        guideViewList.add("BTN_FOCUS");
                    }else {
                        if (viewList.contains("BTN_MUTE")){
                            //静音
                            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_mute,null);
                            audioBtn = v.findViewById(R.id.audio_btn);
                            PlayerLayoutCtrlBarBottomBtnMuteBinding playerLayoutCtrlBarBottomBtnMuteBinding = DataBindingUtil.bind(v);
                            playerLayoutCtrlBarBottomBtnMuteBinding.setViewModel(viewModel);
                            binding.layoutCtrlBarBottom.addView(v);
                            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
                            viewList.remove("BTN_MUTE");
                            //指导视图的指向
                            guideViewList.add("BTN_MUTE");
                        }
                    }
                }
            }
        }

        // Local file takes the last slot ahead of SD. The SD button is built only when
        // BTN_LOCAL_FILE is absent.
        if (viewList.contains("BTN_LOCAL_FILE")){
            //本地文件按钮
            View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_local_file,null);
            PlayerLayoutCtrlBarBottomBtnLocalFileBinding playerLayoutCtrlBarBottomBtnLocalFileBinding = DataBindingUtil.bind(v);
            playerLayoutCtrlBarBottomBtnLocalFileBinding.setViewModel(viewModel);
            binding.layoutCtrlBarBottom.addView(v);
            ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
            viewList.remove("BTN_LOCAL_FILE");
            //指导视图的指向
            guideViewList.add("BTN_LOCAL_FILE");

        }else {
            //远程文件
            if (viewList.contains("BTN_SD")){
                // The generic jump-to-SD icon is set first and kept unless the device plays SD
                // video first.
                View v = inflate(getContext(), R.layout.player_layout_ctrl_bar_bottom_btn_sd,null);
                sdBtn = v.findViewById(R.id.btn_sd);
                //直接跳转至SD播放
                sdBtn.setBackgroundResource(R.drawable.player_ic_ctrl_bar_bottom_jump_to_sd);

                //优先播放SD卡录像的情况
                if (device.deviceInfo.is_sdcard_video_play_first) {
                    // When SD video plays first, AOV devices get their own list icon and all other
                    // devices get the SD card icon.
                    if (DeviceUtil.isAovDevice(device.deviceInfo)) {
                        //AOV视频列表按钮
                        sdBtn.setBackgroundResource(R.drawable.player_ic_ctrl_bar_bottom_jump_to_sd_aov);
                    } else {
                        //单独适配
                        sdBtn.setBackgroundResource(R.drawable.video_btn_sdcard);
                    }
                }
                PlayerLayoutCtrlBarBottomBtnSdBinding playerLayoutCtrlBarBottomBtnSdBinding = DataBindingUtil.bind(v);
                playerLayoutCtrlBarBottomBtnSdBinding.setViewModel(viewModel);
                binding.layoutCtrlBarBottom.addView(v);

                ((LinearLayout.LayoutParams)v.getLayoutParams()).weight = 1;
                viewList.remove("BTN_SD");
                //指导视图的指向
                guideViewList.add("BTN_SD");
            }
        }

        // Registration needs an attached view; when detached, onAttachedToWindow registers later.
        if (isAttachedToWindow()) {
            startObservingTalkStatus();
        }
    }

    /**
     * @Description 设置自动对焦校准遮罩是否显示
     * @Param isShow 是否显示
     */
    public void setAfCalibrationShowing(boolean isShow) {
        // Does nothing if the constructor skipped inflation.
        if (binding != null) binding.afCalibrationCover.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void hideMicTipDelay2s() {
        LogUtils.dTag(TAG, "hideMicTip() - delay 2 seconds");
        if (mainHandler != null) {
            // Every call posts another copy of the runnable. showMicTip removes all pending copies
            // at once.
            mainHandler.postDelayed(hideMicTipRunnable, AUDIO_TIP_HIDE_DELAY_MS);
        }
    }

    private void hideMicTipInternal() {
        LogUtils.dTag(TAG, "hideMicTipInternal()");
        // Does nothing if the popup was never created or is already closed.
        if (micTipPopupWindow != null && micTipPopupWindow.isShowing()) {
            micTipPopupWindow.dismiss();
        }
    }

    private void observeMicTipCommand(LiveSingleFragmentViewModel viewModel, LifecycleOwner owner) {
        // Skips repeat observation of the same view model. Detach clears observedMicTipViewModel,
        // so the next setData observes again.
        if (viewModel == null || owner == null || observedMicTipViewModel == viewModel) return;
        observedMicTipViewModel = viewModel;
        // The observer is tied to the owner's lifecycle, so LiveData stops delivering once that
        // owner is destroyed.
        viewModel.uc.showMicTipLiveData.observe(owner, isShow -> {
            if (Boolean.TRUE.equals(isShow)) {
                showMicTip();
                // A command shows the tip and always schedules its hide, so it flashes for about
                // two seconds even though isTalk never changes.
                hideMicTipDelay2s();
            }
        });
    }

    private void showMicTip() {
        // The tip is anchored to the mic button, so it needs a visible, attached button; a bar
        // without BTN_MIC never shows it.
        if (!isAttachedToWindow() || micBtn == null || !micBtn.isShown()) {
            return;
        }
        LogUtils.dTag(TAG, "showMicTip()");
        if (mainHandler != null) {
            // Cancels a pending hide, so an earlier delayed dismiss cannot close a tip that is
            // being shown again.
            mainHandler.removeCallbacks(hideMicTipRunnable);
        }
        // Created on first use and reused until detach discards it.
        if (micTipPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popo_speak_bg, null);
            micTipPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither touches outside nor focus close the tip; only the hide runnable or detach
            // dismisses it.
            micTipPopupWindow.setOutsideTouchable(false);
            micTipPopupWindow.setFocusable(false);
        }
        // A tip already on screen is left where it is; the pending hide was still cancelled above.
        if (micTipPopupWindow.isShowing()) {
            return;
        }
        View contentView = micTipPopupWindow.getContentView();
        // Measures the content at its natural size before it is shown, so its width is known for
        // centring.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Centres the tip under the button. For example, a 120 px button and a 200 px tip give
        // (120 - 200) / 2 = -40, which shifts the tip 40 px to the left.
        int xoff = (micBtn.getWidth() - contentView.getMeasuredWidth()) / 2;
        micTipPopupWindow.showAsDropDown(micBtn, xoff, 0);
    }

    private void startObservingTalkStatus() {
        LogUtils.dTag(TAG, "observeTalkStatus() device=" + device + " currentViewModel=" + currentViewModel);
        // Without a mic button there is nothing to anchor a tip to, so no talk callback is
        // registered.
        if (device == null || currentViewModel == null || micBtn == null) {
            return;
        }
        // Removing before adding keeps at most one registration, since setData and attach can both
        // reach here.
        currentViewModel.isTalk.removeOnPropertyChangedCallback(talkStatusCallback);
        currentViewModel.isTalk.addOnPropertyChangedCallback(talkStatusCallback);
    }

    private void stopObservingTalkStatus() {
        if (currentViewModel != null) {
            currentViewModel.isTalk.removeOnPropertyChangedCallback(talkStatusCallback);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach clears currentViewModel; take it back from the binding, which still holds it.
        if (currentViewModel == null && binding != null) {
            currentViewModel = binding.getViewModel();
        }
        // Re-registers the talk callback dropped on detach.
        startObservingTalkStatus();
    }

    @Override
    public void onDetachedFromWindow() {
        // Must come before currentViewModel is cleared below, or the callback could no longer be
        // found and removed.
        stopObservingTalkStatus();
        super.onDetachedFromWindow();
        if (micTipPopupWindow != null) {
            micTipPopupWindow.dismiss();
            // Discarded rather than kept, so the next show builds a new popup for the current
            // window.
            micTipPopupWindow = null;
        }
        currentViewModel = null;
        observedMicTipViewModel = null;
    }
}
