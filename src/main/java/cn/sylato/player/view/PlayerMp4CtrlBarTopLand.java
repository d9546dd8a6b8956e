/*
 * Landscape top control bar for the MP4 and TF playback screens; its back button flips the
 * activity between portrait and landscape. Each visibility change is posted on the bus as
 * PlayerEventCtrlBarTopLandVisibility, which PhotoViewPagerContainer uses for its buttons. Each
 * show also arms a handler message that hides the bar five seconds later. While attached, taps
 * reported by the GL view toggle the bar in landscape unless the fold playback layout is used, and
 * onChange applies the same rules. setData must run before the buttons react, since it binds the
 * view model and wires the clicks.
 */
package cn.sylato.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopLandBinding;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.cysatec.Device;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayerMp4CtrlBarTopLand extends FrameLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private PlayerLayoutPlaycloudCtrlBarTopLandBinding binding;


    /**
     * This is the only message the handler acts on.
     */
    protected static final int MSG_HIDE = 100;

    /**
     * The handler is bound to the constructing thread's looper, so hide messages run there; detach
     * removes any pending one.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    // GONE goes through the overridden setVisibility, so a timed hide is broadcast
                    // on the bus as well.
                    PlayerMp4CtrlBarTopLand.this.setVisibility(View.GONE);
                default:
                    break;
            }
            return true;
        }
    });

    private Device device;
    private CompositeDisposable mCompositeDisposable;

    public PlayerMp4CtrlBarTopLand(Context context) {
        this(context, null);
    }

    public PlayerMp4CtrlBarTopLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMp4CtrlBarTopLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated only for a LifecycleOwner context; the four-argument constructor below never
        // inflates, so binding stays null there.
        if (context instanceof LifecycleOwner) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_layout_playcloud_ctrl_bar_top_land, this, true);
        }
    }

    public PlayerMp4CtrlBarTopLand(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        binding.landIvBack.setOnClickListener(v -> {
            setFullScreen();
        });

        binding.landQuanBtn.setOnClickListener(v -> {
            setFullScreen();
        });
        // landQuanBtn and btn2eyeShowMode are hidden right after being wired; landIvBack keeps its
        // layout visibility.
        binding.landQuanBtn.setVisibility(GONE);
        binding.btn2eyeShowMode.setVisibility(GONE);
    }

    private void setFullScreen() {
        // The cast needs the context to be an Activity; portrait requests landscape, and anything
        // else requests portrait.
        if (ScreenUtils.isPortrait()) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any other host activity counts as not using the fold layout.
     */
    private boolean useFoldPlaybackControls() {
        if (getContext() instanceof PlaybackMp4Activity) {
            return ((PlaybackMp4Activity) getContext()).isFoldPlaybackLayout();
        } else if (getContext() instanceof PlaybackTFActivity) {
            return ((PlaybackTFActivity) getContext()).isFoldPlaybackLayout();
        }
        return false;
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
    }

    /**
     * 根据折叠回放布局与屏幕方向显示或隐藏顶部栏
     */
    public void onChange() {
        // Portrait or the fold layout hides the bar; landscape without fold shows it, which also
        // starts the five-second auto-hide.
        if (useFoldPlaybackControls() || ScreenUtils.isPortrait()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
        // Dropping pending messages stops a queued hide from running after detach.
        if (null != uiHandler)
            uiHandler.removeCallbacksAndMessages(null);
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventGLViewActionUp.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ev -> {
                    // Toggles between VISIBLE and INVISIBLE; a bar already hidden by the timer is
                    // GONE, which is not VISIBLE, so the next tap shows it again.
                    if (ScreenUtils.isLandscape() && !useFoldPlaybackControls()) {
                        setVisibility(PlayerMp4CtrlBarTopLand.this.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }
                }));
    }

    /**
     * binding must already exist, so this works only for views built with a LifecycleOwner
     * context.
     */
    public void setData(PlayerMp4ViewModel viewModel, LifecycleOwner lifecycleOwner) {
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        initView();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // Removing the message first restarts the timer: showing at 0 s and again at 3 s hides
            // the bar at 8 s, not at 5 s.
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
        }
        // Posted before the view changes, for every value, including repeats of the current one.
        RxBus.getDefault().post(new PlayerEventCtrlBarTopLandVisibility(visibility));
        super.setVisibility(visibility);
    }


    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

}
