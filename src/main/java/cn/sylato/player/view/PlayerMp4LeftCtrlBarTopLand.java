/*
 * Holds the left half of the landscape top bar, whose content comes from a data-binding layout
 * bound to PlayerMp4ViewModel. It is shown only in landscape outside the fold playback layout, and
 * taps on the GL view toggle it. Each time it becomes visible, a five-second auto-hide timer
 * restarts. Every setVisibility call posts PlayerEventCtrlBarTopLandVisibility, which
 * PlayerMp4CtrlBarView follows. The bus subscription is made on attach, and on detach it is
 * cleared along with any pending hide message.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackMp4Activity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayerMp4LeftCtrlBarTopLand extends FrameLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private CompositeDisposable mCompositeDisposable;

    private PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding binding;

    public PlayerMp4LeftCtrlBarTopLand(Context context) {
        this(context, null);
    }

    public PlayerMp4LeftCtrlBarTopLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated only when the context is a LifecycleOwner; otherwise binding stays
     * null and the view has no children.
     */
    public PlayerMp4LeftCtrlBarTopLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_playcloud_ctrl_bar_top_land_left, this, true);
        }
    }

    /**
     * This constructor inflates nothing, so binding stays null.
     */
    public PlayerMp4LeftCtrlBarTopLand(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Asks whichever of the two playback activities hosts the view whether the fold layout is
     * active; any other context yields false.
     */
    private boolean useFoldPlaybackControls() {
        if (getContext() instanceof PlaybackMp4Activity) {
            return ((PlaybackMp4Activity) getContext()).isFoldPlaybackLayout();
        }
        return getContext() instanceof PlaybackTFActivity
                && ((PlaybackTFActivity) getContext()).isFoldPlaybackLayout();
    }

    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
    }

    /**
     * Portrait or fold layout hides the bar; otherwise showing it also starts the auto-hide timer
     * through setVisibility.
     */
    public void onChange() {
        if (useFoldPlaybackControls() || ScreenUtils.isPortrait()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
        // Drops any pending hide so the handler does not touch the view after detach.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * ===================自动隐藏===================
     */
    protected static final int MSG_HIDE = 100;
    /**
     * Created without a Looper argument, so it uses the looper of the thread constructing the
     * view; returning true marks the message handled.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    setVisibility(GONE);//自动隐藏
                    break;
            }
            return true;
        }
    });

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (ScreenUtils.isLandscape() && !useFoldPlaybackControls()) {
                        // Toggles between VISIBLE and INVISIBLE; a bar that auto-hid to GONE
                        // counts as not visible and is shown again, which restarts the timer.
                        setVisibility(getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                    }
                }));
    }

    /**
     * Requires binding, which exists only when the view was built with a LifecycleOwner context
     * through the three-argument chain.
     */
    public void setData(PlayerMp4ViewModel viewModel, LifecycleOwner lifecycleOwner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each show removes the old hide message before queuing a new one, so only the latest show
        // counts toward the five seconds.
        if (visibility == VISIBLE) {
            //重置隐藏
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
        }
        // Posted on every call, even when the value is unchanged or comes from the auto-hide, so
        // listeners always hear the latest state.
        RxBus.getDefault().post(new PlayerEventCtrlBarTopLandVisibility(visibility));
        super.setVisibility(visibility);
    }

    public void unregisterRxBus() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }
}
