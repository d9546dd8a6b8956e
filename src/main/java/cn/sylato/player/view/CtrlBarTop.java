/*
 * A top control bar for the video player: a horizontal row of five weighted button slots whose
 * content is rebuilt from a list of button names on each setData call. The bar shows and hides
 * itself through an overridden setVisibility that refuses to show before the device's first frame
 * or in phone landscape, and that hides the bar again after five seconds unless a guide or a talk
 * session is active. Talk state from the view model, RxBus player events and layout changes of the
 * surrounding preview all feed that same visibility path. Attaching to a window starts these
 * observers, and detaching stops them and drops pending hide messages.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mv.data.busevent.PlayerEventOnBufferEnd;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn3eyeBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnFullBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnLightBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMapBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMuteBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnQualityBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnSoundTouchBinding;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnSwitchCameraBinding;
import cn.sylato.player.manager.CtrlBarDataManager;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CtrlBarTop extends RelativeLayout {
    /**
     * The identity hash is appended so log lines from two bars alive at once can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private PlayerLayoutCtrlBarTopBinding binding;
    /**
     * The LinearLayout that holds the button slots; setData empties it and fills it again on each
     * call.
     */
    public LinearLayout rootView;
    // 控制栏自动隐藏的消息类型标识
    protected static final int MSG_HIDE = 0x64; // 100

    /**
     * Each button field is null until setData builds that button's slot, and is reset to null at
     * the start of each setData.
     */
    public View mapBtn, fullBtn, audioBtn, btn3eye, qualityBtn, switchCameraBtn;
    private View lightButton;
    /**
     * One entry per slot, in the same left-to-right order as rootView's children, with
     * "BTN_PLACE_HOLDER" for an empty slot; index 2 is the 3eye/map slot.
     */
    public ArrayList<String> guideViewList = new ArrayList<>();
    protected Handler uiHandler;
    private LiveSingleFragmentViewModel currentViewModel; // 保存当前ViewModel引用
    /**
     * Owns the light button's state; this view only forwards device data and attach/detach events
     * to it.
     */
    private final CtrlBarLightController lightController = new CtrlBarLightController(this);

    /**
     * Mirrors the view model's isTalk; while true, showing the bar never schedules the auto-hide.
     */
    private boolean isTalk;
    private boolean isGuiding;
    /**
     * Starts true, so a GL touch-up toggles the bar until setDisableAim(false) lets gun touches
     * force it visible.
     */
    private boolean isDisableAim = true;

    // 根据预览区尺寸变化，更新三目标志位显隐
    private final View.OnLayoutChangeListener previewLayoutListener =
            (v, left1, top1, right1, bottom1, oldLeft, oldTop, oldRight, oldBottom) -> updateThreeCameraButtonVisibility();
    /**
     * Looked up from the window's view tree on attach and released on detach, so the layout
     * listener is never left on views of a window this bar has left.
     */
    private View previewRoot;
    private View previewTitleBar;

    public CtrlBarTop(Context context) {
        this(context, null, 0);
    }

    public CtrlBarTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlBarTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The Handler is bound to the looper of the thread that builds the view, so the delayed
        // hide runs on that thread.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE: // 100
                        // Goes through the override below; INVISIBLE skips the first-frame checks
                        // and schedules no new timer.
                        CtrlBarTop.this.setVisibility(INVISIBLE);
                        return true;
                }
                return false;
            }
        });

        // Inflated straight into this layout; rootView starts as the inner row from that layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_ctrl_bar_top, this, true);
        rootView = binding.layoutCtrlBarTop;
    }

    private void addPlackHolderView(int index) {
        View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_placeholder, null);
        // The item is inflated with no parent, so it gets the row's default LinearLayout params,
        // which makes the cast below valid.
        rootView.addView(itemView, index);
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        // Every slot, placeholder or button, gets weight 1, so five slots share the row's width
        // equally.
        itemParams.weight = 1;
    }

    private final Observable.OnPropertyChangedCallback talkCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // Only registered while currentViewModel is non-null, and removed from the old model
            // before the field is replaced.
            isTalk = currentViewModel.isTalk.get();
            if (isTalk) {
                CtrlBarTop.this.setVisibility(VISIBLE);
                uiHandler.removeMessages(MSG_HIDE);
            } else {
                // Ending a talk does not hide at once; it schedules the same 5 second hide the
                // show path uses.
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE, DELAY);
            }
        }
    };

    /**
     * Removing before adding keeps the callback registered once, even when this runs on every
     * attach.
     */
    private void observeTalkStatus() {
        if (currentViewModel != null) {
            // 移除旧的观察者（避免重复注册）
            currentViewModel.isTalk.removeOnPropertyChangedCallback(talkCallback);
            // 重新注册
            currentViewModel.isTalk.addOnPropertyChangedCallback(talkCallback);

            // isTalk is set before setVisibility so the override sees a talk in progress and
            // starts no timer; removeMessages then cancels one that was already pending.
            isTalk = currentViewModel.isTalk.get();
            if (isTalk) {
                CtrlBarTop.this.setVisibility(VISIBLE);
                uiHandler.removeMessages(MSG_HIDE);
            }
        }
    }

    /**
     * Cleared so a button from an earlier setData is not kept when the new list has no such slot.
     */
    private void resetButtonReferences() {
        // 置空按钮
        lightButton = null;
        audioBtn = null;
        fullBtn = null;
        qualityBtn = null;
        switchCameraBtn = null;
        btn3eye = null;
        mapBtn = null;
    }

    private void stopObservingTalkStatus() {
        if (currentViewModel != null) {
            currentViewModel.isTalk.removeOnPropertyChangedCallback(talkCallback);
        }
    }

    /**
     * Runs from attach, size changes, preview layout changes and the end of setData; btn3eye is
     * only non-null when slot 2 holds the 3eye button.
     */
    private void updateThreeCameraButtonVisibility() {
        if (btn3eye == null) return;
        boolean isLargeDevice = UbiaUtil.isPadLayout();
        // INVISIBLE rather than GONE keeps the slot's width, so the other four buttons stay in
        // place.
        btn3eye.setVisibility(isLargeDevice ? INVISIBLE : VISIBLE);
        // Before setData the list is empty, and afterwards it always has five entries, so this
        // check only skips the pre-setData case; on a pad index 2 becomes a placeholder so the
        // guide skips the hidden button.
        if (guideViewList.size() > 2) {
            guideViewList.set(2, isLargeDevice ? "BTN_PLACE_HOLDER" : "BTN_3EYE");
        }
    }

    /**
     * Only the byte payload is used; it is handed to the light controller as a light status
     * report.
     */
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] sessionId) {
        lightController.onLightStatusReport(sessionId);
    }

    //添加Subscribe
    public void addSubscribe(Disposable disposable) {
        // Created lazily, so the first registerRxBus works without any earlier setup.
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Both views are looked up from the whole window, not from this bar's children, so either
        // may be absent and is null-checked.
        previewRoot = getRootView().findViewById(R.id.video_root);
        previewTitleBar = getRootView().findViewById(R.id.titleBar);
        if (previewRoot != null) {
            previewRoot.addOnLayoutChangeListener(previewLayoutListener);
        }
        if (previewTitleBar != null) {
            previewTitleBar.addOnLayoutChangeListener(previewLayoutListener);
        }

        // Run once now, since the listeners only fire on later layout passes.
        updateThreeCameraButtonVisibility();
        registerRxBus();
        lightController.subscribeEvents();
        observeTalkStatus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait is handled; in landscape the override already forces INVISIBLE on phones.
        boolean isPortrait = ScreenUtils.isPortrait();
        LogUtils.dTag(TAG, "onConfigurationChanged  isPortrait = " + isPortrait);
        if (isPortrait) {
            CtrlBarTop.this.setVisibility(VISIBLE);
            // Showing during a talk starts no timer, but one queued before the talk began may
            // still be pending, so it is removed here.
            if (isTalk) {
                uiHandler.removeMessages(MSG_HIDE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are removed before the references are nulled, otherwise they could not be
        // reached again.
        if (previewRoot != null) {
            previewRoot.removeOnLayoutChangeListener(previewLayoutListener);
        }
        if (previewTitleBar != null) {
            previewTitleBar.removeOnLayoutChangeListener(previewLayoutListener);
        }
        previewRoot = null;
        previewTitleBar = null;

        unregisterRxBus();
        lightController.unsubscribeEvents();
        stopObservingTalkStatus();

        // Drops any queued hide so it cannot fire after the bar leaves the window.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The response bytes go straight to the light controller, which decides what the light button
     * shows.
     */
    public void onDeviceSetNightLightResp(byte[] data) {
        lightController.onNightLightResponse(data);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // A change in the bar's own size can switch the pad-layout result, so the 3eye slot is
        // rechecked.
        super.onSizeChanged(w, h, oldW, oldH);
        updateThreeCameraButtonVisibility();
    }

    //取消Subscribe
    public void unregisterRxBus() {
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // attach can register again.
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }

    private CompositeDisposable mCompositeDisposable;

    public void registerRxBus() {
        // A buffer-end event asks to show; the override still hides the bar if no first frame has
        // arrived.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnBufferEnd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoEvent -> {
                    CtrlBarTop.this.setVisibility(View.VISIBLE);
                }));

        addSubscribe(RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(glViewActionUp -> {
                    // In phone landscape the bar is always forced INVISIBLE, so touches are
                    // ignored there.
                    if (!ScreenUtils.isPortrait() && !UbiaUtil.isPadLayout())
                        return;
                    // With aiming enabled, a gun touch always shows the bar; every other touch
                    // toggles it between VISIBLE and INVISIBLE.
                    if (!isDisableAim && glViewActionUp.isGun()) {
                        CtrlBarTop.this.setVisibility(View.VISIBLE);
                    } else if (CtrlBarTop.this.getVisibility() == View.VISIBLE) {
                        CtrlBarTop.this.setVisibility(View.INVISIBLE);
                    } else {
                        CtrlBarTop.this.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Auto-hide delay in milliseconds, used both after a show and after a talk ends.
     */
    private static final int DELAY = 5 * 1000;


    /**
     * 设置参数
     */
    public void setData(LiveSingleFragmentViewModel currentViewModel, LifecycleOwner lifecycleOwner, Device device, CtrlBarDataManager dataManager, boolean isOnDemand) {
        // The view model passed here is used for data binding only; the talk observer and the
        // first-frame check read currentViewModel, which only setViewModel assigns.
        binding.setViewModel(currentViewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        ArrayList<String> viewList = dataManager.getViewList();
        // Slots and guide names are rebuilt from scratch, so calling setData again does not add to
        // the old row.
        rootView.removeAllViews();
        guideViewList.clear();

        resetButtonReferences();
        // The controller first gets the device with no button; only the BTN_LIGHT branch below
        // binds it again with the inflated button.
        lightController.bindDevice(device, null);
        // rootView is looked up again by id after the old row was emptied.
        rootView = findViewById(R.id.layout_ctrl_bar_top);

        // On demand playback never gets a fullscreen button, even when the list asks for one.
        if (isOnDemand) {
            viewList.remove("BTN_FULLSCREEN");
        }

        // part1
        if (viewList.contains("BTN_FULLSCREEN")) {
            // Slot 1 is appended (addView index -1) and ends up rightmost, since every later slot
            // is inserted at index 0 or 1.
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_full, null);
            fullBtn = itemView.findViewById(R.id.full_img);
            PlayerLayoutCtrlBarTopBtnFullBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, -1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            // Each chosen name is removed from the list so a later slot offering the same button
            // cannot build it twice.
            viewList.remove("BTN_FULLSCREEN");
            guideViewList.add("BTN_FULLSCREEN");
        } else if (viewList.contains("BTN_QUALITY")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_quality, null);
            qualityBtn = itemView.findViewById(R.id.quality_btn);
            PlayerLayoutCtrlBarTopBtnQualityBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, -1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_QUALITY");
            guideViewList.add("BTN_QUALITY");
        } else {
            addPlackHolderView(-1);
            guideViewList.add("BTN_PLACE_HOLDER");
        }

        // part2
        if (viewList.contains("BTN_QUALITY")) {
            // Inserted at index 0; each later insert at 0 pushes it one place right, so it ends up
            // fourth from the left.
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_quality, null);
            qualityBtn = itemView.findViewById(R.id.quality_btn);
            PlayerLayoutCtrlBarTopBtnQualityBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_QUALITY");
            guideViewList.add(0, "BTN_QUALITY");
        } else if (viewList.contains("BTN_SWITCH_CAMERA")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_switch_camera, null);
            switchCameraBtn = itemView.findViewById(R.id.btn_switch_camera);
            PlayerLayoutCtrlBarTopBtnSwitchCameraBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_SWITCH_CAMERA");
            guideViewList.add(0, "BTN_SWITCH_CAMERA");
        } else {
            addPlackHolderView(0);
            guideViewList.add(0, "BTN_PLACE_HOLDER");
        }

        // part3
        if (viewList.contains("BTN_3EYE")) {
            // Slot 3 also goes in at index 0 and ends up at index 2 once slots 4 and 5 are added,
            // which is why index 2 is the 3eye slot.
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_3eye, null);
            btn3eye = itemView.findViewById(R.id.btn_3eye);
            PlayerLayoutCtrlBarTopBtn3eyeBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_3EYE");
            guideViewList.add(0, "BTN_3EYE");
        } else if (viewList.contains("BTN_MAP")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_map, null);
            mapBtn = itemView.findViewById(R.id.btn_map);
            PlayerLayoutCtrlBarTopBtnMapBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_MAP");
            guideViewList.add(0, "BTN_MAP");
        } else {
            addPlackHolderView(0);
            guideViewList.add(0, "BTN_PLACE_HOLDER");
        }

        // part4
        if (viewList.contains("BTN_LIGHT")) {
            // Slot 4 is the last insert at index 0, so it ends up leftmost.
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_light, null);
            lightButton = itemView.findViewById(R.id.light_button);
            PlayerLayoutCtrlBarTopBtnLightBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_LIGHT");
            // The controller is bound again with the real button and given the device's stored
            // function bytes as the first light status.
            lightController.bindDevice(device, lightButton);
            lightController.onLightStatusReport(device.deviceInfo.function);
            guideViewList.add(0, "BTN_LIGHT");
        } else if (viewList.contains("BTN_MUTE")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_mute, null);
            audioBtn = itemView.findViewById(R.id.audio_btn);
            PlayerLayoutCtrlBarTopBtnMuteBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_MUTE");
            guideViewList.add(0, "BTN_MUTE");
        } else if (viewList.contains("BTN_SOUND_TOUCH")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_sound_touch, null);
            PlayerLayoutCtrlBarTopBtnSoundTouchBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_SOUND_TOUCH");
            guideViewList.add(0, "BTN_SOUND_TOUCH");
        } else {
            addPlackHolderView(0);
            guideViewList.add(0, "BTN_PLACE_HOLDER");
        }

        // part5
        if (viewList.contains("BTN_SWITCH_CAMERA")) {
            // Slot 5 is inserted at index 1, between slot 4 and slot 3. Example: list
            // [BTN_QUALITY, BTN_SWITCH_CAMERA, BTN_MUTE] yields row and guide order [MUTE,
            // placeholder, placeholder, SWITCH_CAMERA, QUALITY].
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_switch_camera, null);
            switchCameraBtn = itemView.findViewById(R.id.btn_switch_camera);
            PlayerLayoutCtrlBarTopBtnSwitchCameraBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_SWITCH_CAMERA");
            guideViewList.add(1, "BTN_SWITCH_CAMERA");
        } else if (viewList.contains("BTN_MUTE")) {
            View itemView = View.inflate(getContext(), R.layout.player_layout_ctrl_bar_top_btn_mute, null);
            audioBtn = itemView.findViewById(R.id.audio_btn);
            PlayerLayoutCtrlBarTopBtnMuteBinding binding = DataBindingUtil.bind(itemView);
            binding.setViewModel(currentViewModel);
            rootView.addView(itemView, 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.weight = 1;
            viewList.remove("BTN_MUTE");
            guideViewList.add(1, "BTN_MUTE");
        } else {
            addPlackHolderView(1);
            guideViewList.add(1, "BTN_PLACE_HOLDER");
        }

        // The guide list is now complete with five entries, so index 2 can be corrected for pad
        // layouts.
        updateThreeCameraButtonVisibility();
    }

    /**
     * Read only when a GL touch-up event arrives.
     */
    public void setDisableAim(boolean isDisableAim) {
        this.isDisableAim = isDisableAim;
    }

    public void setIsGuiding(boolean isGuiding) {
        this.isGuiding = isGuiding;
        // Starting a guide cancels a pending hide; ending it schedules nothing, so the next
        // VISIBLE request starts the timer again.
        if (isGuiding) {
            uiHandler.removeMessages(MSG_HIDE);
        }
    }

    /**
     * Before the view is attached the observer is not registered here; onAttachedToWindow
     * registers it for the stored view model.
     */
    public void setViewModel(LiveSingleFragmentViewModel currentViewModel, LifecycleOwner lifecycleOwner) {
        // 先解绑旧ViewModel的观察者
        stopObservingTalkStatus();
        // 赋值新ViewModel
        this.currentViewModel = currentViewModel;
        // 重新注册新ViewModel的观察者
        if (isAttachedToWindow()) {
            observeTalkStatus();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // A show request is turned into INVISIBLE until a view model is set and its device reports
        // its first frame.
        if (visibility == View.VISIBLE) {
            if (currentViewModel == null) {
                super.setVisibility(View.INVISIBLE);
                return;
            }
            Device device = currentViewModel.device;
            if (device == null || !device.isOnFirstFrame()) {
                super.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // In landscape on a non-pad layout every request, including GONE, becomes INVISIBLE and no
        // timer is started.
        if (ScreenUtils.isLandscape() && !UbiaUtil.isPadLayout()) {
            super.setVisibility(View.INVISIBLE);
            return;
        }

        super.setVisibility(visibility);

        // Every successful show restarts the 5 second auto-hide timer, except while a guide is
        // running, so the guide's targets stay on screen, or while talking, so the bar stays up.
        if (!isGuiding && !isTalk && visibility == View.VISIBLE) {
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE, DELAY);
        }
    }
}
