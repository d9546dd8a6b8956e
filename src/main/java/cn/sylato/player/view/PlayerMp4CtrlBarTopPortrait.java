/*
 * A FrameLayout that holds the portrait top control bar for MP4 and TF playback and inflates one
 * of two data-bound layouts, picked by whether the host activity reports a fold playback layout.
 * setData stores the view model and lifecycle owner, then updatePlaybackLayout swaps layouts and
 * onChange sets visibility. In the non-fold layout, the middle buttons are rebuilt from view model
 * observables through one shared property callback, which is held while the view is attached.
 * Touches arriving over RxBus toggle the bar, each accepted show schedules a hide after 5000 ms
 * through uiHandler, and each visibility change is posted back over RxBus.
 */
package cn.sylato.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopPortraitVisibility;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackMp4Activity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarFoldBinding;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopPortraitBinding;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;
import cn.sylato.player.viewmodel.PlayerTFViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PlayerMp4CtrlBarTopPortrait extends FrameLayout {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private PlayerMp4ViewModel viewModel;
    private PlayerLayoutPlaycloudCtrlBarTopPortraitBinding binding;
    private PlayerLayoutPlaycloudCtrlBarFoldBinding foldBinding;
    private Observable.OnPropertyChangedCallback ctrlBarButtonChangedCallback;
    private LifecycleOwner lifecycleOwner;
    /**
     * Stored whatever the layout mode is, so later onChange calls and touch toggles still honour
     * it after a switch to or from fold mode.
     */
    private boolean foldContentExpanded;
    /**
     * Created on first use in addSubscribe; detaching only clears it, so the same container takes
     * new subscriptions when the view is attached again.
     */
    private CompositeDisposable mCompositeDisposable;

    protected static final int MSG_HIDE = 100;
    /**
     * The constructor with only a callback binds to the looper of the thread that builds the view.
     * MSG_HIDE goes through the overridden setVisibility, so an automatic hide is also posted over
     * RxBus.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    setVisibility(GONE);
                    break;
            }
            return true;
        }
    });

    public PlayerMp4CtrlBarTopPortrait(Context context) {
        this(context, null);
    }

    public PlayerMp4CtrlBarTopPortrait(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMp4CtrlBarTopPortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerMp4CtrlBarTopPortrait(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Rebuilds only when the mode changes: if the binding for the current mode already exists, the
     * call does nothing. For example, with fold true and foldBinding set it returns at once. With
     * no view model yet nothing is inflated, so setData must run before any layout appears.
     */
    public void updatePlaybackLayout() {
        boolean foldPlayback = useFoldPlaybackControls();
        if (viewModel == null) {
            return;
        }
        if (foldPlayback && foldBinding != null || !foldPlayback && binding != null) {
            return;
        }
        // Callbacks are removed before unbinding, because a later property change would otherwise
        // rebuild buttons into a binding that is being thrown away.
        unregisterCtrlBarButtonCallbacks();
        if (binding != null) {
            binding.unbind();
        }
        if (foldBinding != null) {
            foldBinding.unbind();
        }
        removeAllViews();
        binding = null;
        foldBinding = null;
        // Requires the view to already carry layout params from its parent; the height is changed
        // in place and set again so that a new layout pass is requested.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The fold layout fills the parent's height, while the portrait bar takes only the height
        // of its content.
        layoutParams.height = foldPlayback ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        if (foldPlayback) {
            foldBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.player_layout_playcloud_ctrl_bar_fold,
                    this,
                    true
            );
            foldBinding.setViewModel(viewModel);
            foldBinding.setLifecycleOwner(lifecycleOwner);
        } else {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.player_layout_playcloud_ctrl_bar_top_portrait,
                    this,
                    true
            );
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner(lifecycleOwner);
            // Only the non-fold layout gets the full-screen toggle, the dynamic middle buttons and
            // the property callbacks.
            binding.quanBtn.setOnClickListener(v -> setFullScreen());
            initMiddleButtons();
            registerCtrlBarButtonCallbacks();
        }
    }

    /**
     * A non-fold bar in landscape is always hidden. Otherwise the bar is hidden while the fold
     * content is expanded, in either mode; for example, portrait, non-fold and expanded gives
     * GONE.
     */
    public void onChange() {
        if (!useFoldPlaybackControls() && !ScreenUtils.isPortrait()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(foldContentExpanded ? GONE : VISIBLE);
    }

    /**
     * The visibility changes at once only in fold mode; in non-fold mode the stored flag takes
     * effect at the next onChange.
     */
    public void setFoldContentExpanded(boolean expanded) {
        foldContentExpanded = expanded;
        if (!useFoldPlaybackControls()) {
            return;
        }
        setVisibility(expanded ? GONE : VISIBLE);
    }

    /**
     * Reserves 64dp at the fold layout's bottom anchor while the progress bar shows, and 0
     * otherwise; without a fold layout it does nothing.
     */
    public void setFoldProgressBarInset(boolean visible) {
        if (foldBinding == null) {
            return;
        }
        ViewGroup.LayoutParams p = foldBinding.foldBottomAnchor.getLayoutParams();
        p.height = visible
                ? getResources().getDimensionPixelSize(R.dimen.dp_64)
                : 0;
        foldBinding.foldBottomAnchor.setLayoutParams(p);
    }

    /**
     * Decided by the host activity, and any other kind of context falls back to the non-fold
     * portrait bar.
     */
    private boolean useFoldPlaybackControls() {
        if (getContext() instanceof PlaybackMp4Activity) {
            return ((PlaybackMp4Activity) getContext()).isFoldPlaybackLayout();
        }
        if (getContext() instanceof PlaybackTFActivity) {
            return ((PlaybackTFActivity) getContext()).isFoldPlaybackLayout();
        }
        return false;
    }

    /**
     * The fields must be assigned before updatePlaybackLayout, which returns early while viewModel
     * is null.
     */
    public void setData(PlayerMp4ViewModel playerMp4ViewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = playerMp4ViewModel;
        this.lifecycleOwner = lifecycleOwner;
        updatePlaybackLayout();
        onChange();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Flips the requested orientation away from the current one; the context must be an Activity
     * for the cast to hold.
     */
    private void setFullScreen() {
        if (ScreenUtils.isPortrait()) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Initialize middle buttons
     */
    private void initMiddleButtons() {
        if (viewModel == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Each call rebuilds the row from scratch, so the slots left by the previous build are
        // cleared first.
        binding.layoutCtrlBarTopMiddle.removeAllViews();

        // isVisible counts a null value as hidden.
        boolean isShowPlayBtn = isVisible(viewModel.btnPlayBtnVisibility.get());
        boolean isShowMapBtn = isVisible(viewModel.mapVisibility.get());

        // List of all the buttons you need to add
        final ArrayList<View> arrButtons = new ArrayList<>();

        // The list is built in the order 3-eye, map, download, and that order fixes where each
        // button lands below.
        if (isVisible(viewModel.btn3eyeVisibility.get())) {
            arrButtons.add(create3EyeButton());
        }
        if (isShowMapBtn) {
            arrButtons.add(createMapButton());
        }
        boolean shouldShowDownloadButton = isVisible(viewModel.cloudDownloadVisibility.get());
        // TF playback hides download when the device reports downloadSd == 0
        if (viewModel instanceof PlayerTFViewModel) {
            Device d = ((PlayerTFViewModel) viewModel).device;
            if (d != null && d.deviceInfo != null && d.deviceInfo.downloadSd == 0) {
                shouldShowDownloadButton = false;
            }
        }
        if (shouldShowDownloadButton) {
            arrButtons.add(createDownloadButton());
        }

        // Without a play button, every collected button is packed toward the end of the row in
        // wrap-content slots with 32dp margins on each side.
        if (!isShowPlayBtn) {
            binding.layoutCtrlBarTopMiddle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            for (View button: arrButtons) {
                addWrapMiddleSlot(button);
            }
        } else {
            // With a play button the row becomes three equal slots: second-to-last, play, last.
            // For [3eye, map, download] the slots hold map, play and download, and 3eye is not
            // added. For [map] the left slot stays empty, and an empty list gives two empty slots,
            // so the play button stays centred.
            binding.layoutCtrlBarTopMiddle.setGravity(Gravity.CENTER_VERTICAL);
            View rightButton = removeLastButton(arrButtons);
            addMiddleSlot(removeLastButton(arrButtons));
            addMiddleSlot(createPlayButton());
            addMiddleSlot(rightButton);
        }
    }

    /**
     * One callback instance is shared by all eight observables, so any change rebuilds the whole
     * middle row. It unregisters first because both onAttachedToWindow and updatePlaybackLayout
     * call this, and doing so keeps registration from doubling.
     */
    private void registerCtrlBarButtonCallbacks() {
        unregisterCtrlBarButtonCallbacks();
        ctrlBarButtonChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                initMiddleButtons();
            }
        };
        viewModel.btn3EyeMode.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.btn3eyeVisibility.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.mapVisibility.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.mapSwitchover.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.btnPlayBtnVisibility.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.isPlayStatus.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.cloudDownloadVisibility.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
        viewModel.isCloudDownloadLoading.addOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
    }

    /**
     * Does nothing without both a view model and a live callback; clearing the field makes a
     * repeated call harmless.
     */
    private void unregisterCtrlBarButtonCallbacks() {
        if (viewModel != null && ctrlBarButtonChangedCallback != null) {
            viewModel.btn3EyeMode.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.btn3eyeVisibility.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.mapVisibility.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.mapSwitchover.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.btnPlayBtnVisibility.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.isPlayStatus.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.cloudDownloadVisibility.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            viewModel.isCloudDownloadLoading.removeOnPropertyChangedCallback(ctrlBarButtonChangedCallback);
            ctrlBarButtonChangedCallback = null;
        }
    }

    private boolean isVisible(Integer btnVisibility) {
        return btnVisibility != null && btnVisibility == View.VISIBLE;
    }

    /**
     * Returns null for an empty list; addMiddleSlot accepts that and adds an empty slot.
     */
    private View removeLastButton(ArrayList<View> arrButtons) {
        if (arrButtons.isEmpty()) {
            return null;
        }
        return arrButtons.remove(arrButtons.size() - 1);
    }

    /**
     * A width of 0 with weight 1 lets LinearLayout split the row evenly among the slots.
     */
    private void addMiddleSlot(@Nullable View button) {
        // equal-weight slots keep play button horizontally centered while other buttons spread left/right
        FrameLayout slot = new FrameLayout(getContext());
        LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        slot.setLayoutParams(slotParams);
        if (button != null) {
            slot.addView(button);
        }
        binding.layoutCtrlBarTopMiddle.addView(slot);
    }

    private void addWrapMiddleSlot(@Nullable View button) {
        FrameLayout slot = new FrameLayout(getContext());
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slotParams.setMarginStart(horizontalMargin);
        slotParams.setMarginEnd(horizontalMargin);
        slot.setLayoutParams(slotParams);
        if (button != null) {
            slot.addView(button);
        }
        binding.layoutCtrlBarTopMiddle.addView(slot);
    }

    /**
     * Each button is an 80dp square centred in its slot, and CENTER_INSIDE keeps the icon from
     * being scaled past the square.
     */
    private ImageView createCtrlButton() {
        ImageView button = new ImageView(getContext());
        int dp80 = getResources().getDimensionPixelSize(R.dimen.dp_80);
        button.setLayoutParams(new FrameLayout.LayoutParams(dp80, dp80, Gravity.CENTER));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return button;
    }

    /**
     * Screen Play Button
     */
    private ImageView createPlayButton() {
        ImageView playButton = createCtrlButton();
        playButton.setImageResource(viewModel.isPlayStatus.get() ? R.drawable.video_icon_card_play: R.drawable.video_icon_card_pause);
        playButton.setOnClickListener(v -> execute(viewModel.playAndPauseOnClickCommand));
        return playButton;
    }

    /**
     * Screen Map Button
     */
    private ImageView createMapButton() {
        ImageView mapButton = createCtrlButton();
        mapButton.setImageResource(viewModel.mapSwitchover.get() ? R.drawable.player_ic_ctrl_bar_top_map_on : R.drawable.player_ic_ctrl_bar_top_map_off);
        mapButton.setOnClickListener(v -> execute(viewModel.mapOnClickCommand));
        return mapButton;
    }

    /**
     * Screen Download Button
     */
    private ImageView createDownloadButton() {
        ImageView cloudDownloadButton = createCtrlButton();
        cloudDownloadButton.setImageResource(viewModel.isCloudDownloadLoading.get() ? R.drawable.player_ic_download_loading : R.drawable.player_ic_play_cloud_download);
        cloudDownloadButton.setOnClickListener(v -> execute(viewModel.downloadOnClickCommand));
        return cloudDownloadButton;
    }

    /**
     * 3-eye mode button
     */
    private ImageView create3EyeButton() {
        ImageView ctrlButton = createCtrlButton();
        // Mode 2 picks the one-big-two-small picture and any other mode the three-big one; it is
        // set as the background, not as the image.
        ctrlButton.setBackgroundResource(viewModel.btn3EyeMode.get() == 2
                ? R.drawable.player_ic_ctrl_bar_top_3eye_mode_1big_2small
                : R.drawable.player_ic_ctrl_bar_top_3eye_mode_3big);
        ctrlButton.setOnClickListener(v -> execute(viewModel.btn3eyeOnClickCommand));
        return ctrlButton;
    }

    /**
     * A null command makes the click do nothing.
     */
    private void execute(BindingCommand command) {
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Detaching removed the callbacks and subscriptions, so attaching adds them again and rebuilds
     * the buttons in case view model values changed while the view was detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
        if (binding != null && viewModel != null) {
            initMiddleButtons();
            registerCtrlBarButtonCallbacks();
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Pending hide messages are dropped so that setVisibility does not run, or post events, after
     * the view has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterCtrlBarButtonCallbacks();
        unregisterRxBus();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * clear disposes current subscriptions but keeps the container usable, which registerRxBus
     * relies on at the next attach.
     */
    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * A touch-up on the video toggles the bar unless fold content is expanded in fold mode, or a
     * non-fold bar is in landscape. Any state other than VISIBLE becomes VISIBLE, so a bar hidden
     * with GONE by the timer comes back on the next touch; a visible bar turns INVISIBLE.
     */
    public void registerRxBus() {
        Disposable subscription = RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventGLViewActionUp -> {
                    boolean foldPlayback = useFoldPlaybackControls();
                    if ((foldPlayback && foldContentExpanded) || (!foldPlayback && !ScreenUtils.isPortrait())) {
                        return;
                    }
                    setVisibility(getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                });
        addSubscribe(subscription);
    }

    @Override
    public void setVisibility(int visibility) {
        // Stay hidden while the view model does not allow the top bar to be shown
        if (visibility == View.VISIBLE && binding != null && viewModel != null
                && !viewModel.canShowCtrlBarTopPortrait.get()) {
            return;
        }
        // Each show restarts the timer: an earlier hide message is removed first, so the bar stays
        // up for a full 5000 ms after the latest show.
        if (visibility == View.VISIBLE) {
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
        }
        // The event is posted before the view's state changes and is sent even when the visibility
        // stays the same; a vetoed show returns above and posts nothing.
        RxBus.getDefault().post(new PlayerEventCtrlBarTopPortraitVisibility(visibility));
        super.setVisibility(visibility);
    }
}
