/*
 * Provides the MP4 playback control bar: a play button, elapsed and total time labels, a seek bar
 * counting milliseconds, and a fullscreen toggle. The layout is inflated in onFinishInflate, then
 * initView wires the listeners and onChange applies orientation styling. Playback positions arrive
 * through updateSeekPosition, which leaves the thumb alone while the user drags. Releasing the
 * thumb reports onSeekTo or onRetryMp4 to the listener. RxBus subscriptions made on attach and
 * cleared on detach hide the bar while an image is shown, and in landscape make it follow the
 * visibility of the left top bar.
 */
package cn.sylato.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.mv.data.busevent.PlayerEventFramePosition;
import cn.sylato.mv.data.busevent.PlayerEventShowImage;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayerMp4CtrlBarView extends FrameLayout {
    /**
     * Includes the identity hash so log lines from several instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Receives the seek-bar release callbacks and the end-of-playback signal raised in
     * updateSeekPosition.
     */
    public interface IStateListener {
        void onPlayEnd();

        /**
         * Both values are raw seek bar values, in milliseconds as set by updateSeekPosition.
         */
        void onSeekTo(int progress, int max);
        /**
         * Called instead of onSeekTo when the thumb is released at progress 0 or below.
         */
        void onRetryMp4();
    }

    View rootView;
    /**
     * Hidden in portrait and in fold-expanded mode, and shown only in landscape otherwise.
     */
    ImageView ivQuan;//全屏、恢复竖屏
    ImageView playBtn;
    TextView currentTimeTxt;
    SeekBar timeSeek;
    TextView totalTimeTxt;

    /**
     * Mirrors fromUser from the last progress change, so it is true while the user drags;
     * updateSeekPosition skips moving the thumb while it is set.
     */
    private boolean seekfromUser = false;
    private IStateListener mListener;
    private boolean isPlaying;//是否在播放
    /**
     * Enforced by the seek bar's touch listener rather than by disabling the bar.
     */
    private boolean canDragToSeek = true;//是否可以拖动播放进度

    private CompositeDisposable mCompositeDisposable;

    /**
     * When set, the bar keeps its portrait styling even in landscape and ignores top-bar
     * visibility events.
     */
    private boolean foldExpandedMode;
    /**
     * 是否正在显示图片，显示时隐藏控制栏
     */
    private boolean isShowingImage;

    /**
     * None of the constructors inflate children; they only exist after onFinishInflate, so any
     * method that touches a child view needs the view to have been inflated from XML first.
     */
    public PlayerMp4CtrlBarView(@NonNull Context context) {
        super(context);
    }

    public PlayerMp4CtrlBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerMp4CtrlBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerMp4CtrlBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after the layout is inflated into this view, because every field here is looked up
     * by id; it ends by applying the current orientation styling.
     */
    private void initView() {
        rootView = findViewById(R.id.rootview);
        ivQuan = findViewById(R.id.iv_quan);
        playBtn = findViewById(R.id.play_btn);
        currentTimeTxt = findViewById(R.id.current_time_txt);
        totalTimeTxt = findViewById(R.id.total_time_txt);
        timeSeek = findViewById(R.id.time_seek);

        timeSeek.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch before the SeekBar sees it, so dragging is
                // blocked while the bar still draws its normal state.
                return !canDragToSeek;
            }
        });

        timeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogDecoderUtils.dTag(TAG, "onProgressChanged " + progress + " " + fromUser);
                // Programmatic setProgress calls from updateSeekPosition pass fromUser false, so
                // only a user drag sets this flag.
                seekfromUser = fromUser;
                // Progress is in milliseconds; for example 65432 becomes 65 seconds before
                // formatting.
                currentTimeTxt.setText(PlayerUtils.timeData(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.dTag(TAG, "onStartTrackingTouch " + seekfromUser);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before notifying, so the next position update moves the thumb again.
                seekfromUser = false;
                LogUtils.dTag(TAG, "onStopTrackingTouch " + seekfromUser);
                if (mListener == null) return;
                // A release at the very start is treated as a restart request instead of a seek.
                if (seekBar.getProgress() <= 0) {
                    mListener.onRetryMp4();
                    return;
                }
                mListener.onSeekTo(seekBar.getProgress(), seekBar.getMax());
            }
        });

        ivQuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setFullScreen();
            }
        });
        onChange();
    }

    /**
     * Flips the requested orientation to the opposite of the current one; the view's context must
     * be an Activity for the cast to work.
     */
    private void setFullScreen() {
        if (ScreenUtils.isPortrait()) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Picks one of four drawables from isPlaying and the orientation; callFrom is only logged.
     * When playing in a state that is neither portrait nor landscape, the background is left
     * unchanged.
     */
    private void updatePlayingBtn(String callFrom) {
        LogUtils.dTag(TAG, "updatePlayingBtn() callFrom=" + callFrom + " isPlaying=" + isPlaying);
        if (isPlaying) {
            if (ScreenUtils.isPortrait()) {
                playBtn.setBackgroundResource(R.drawable.player_playing_pause_portait);
            } else if (ScreenUtils.isLandscape()) {
                playBtn.setBackgroundResource(R.drawable.player_playing_pause_land);
            }
        } else {
            if (ScreenUtils.isPortrait()) {
                playBtn.setBackgroundResource(R.drawable.player_playing_start_portait);
            } else {
                playBtn.setBackgroundResource(R.drawable.player_playing_start_land);
            }
        }
    }

    /**
     * Creates the container lazily; clear() in unregisterRxBus empties it but keeps it reusable
     * for the next attach.
     */
    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * Returns the current position in milliseconds.
     */
    public int getProgress() {
        return timeSeek.getProgress();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions are made on every attach and cleared on detach, so they stay paired with
        // window attachment.
        registerRxBus();
    }

    /**
     * Fixes the bar height to dp_96, then chooses the portrait styling (fullscreen button hidden,
     * theme colours) or the landscape overlay styling, and refreshes the play icon to match.
     */
    public void onChange() {
        int heightPx = getResources().getDimensionPixelSize(R.dimen.dp_96);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Layout params are reassigned only when the height differs, which avoids a layout pass
        // when nothing changed.
        if (params.height != heightPx) {
            params.height = heightPx;
            rootView.setLayoutParams(params);
        }
        if (foldExpandedMode || ScreenUtils.isPortrait()) {
            ivQuan.setVisibility(GONE);
            rootView.setBackgroundResource(R.color.white_or_black_222);
            currentTimeTxt.setTextColor(getResources().getColor(R.color.black_99_or_white_cc));
            totalTimeTxt.setTextColor(getResources().getColor(R.color.black_99_or_white_cc));
        } else {
            ivQuan.setVisibility(VISIBLE);
            rootView.setBackgroundResource(R.drawable.player_bg_ctrl_bar);
            currentTimeTxt.setTextColor(getResources().getColor(R.color.white_cc));
            totalTimeTxt.setTextColor(getResources().getColor(R.color.white_cc));
        }
        updatePlayingBtn("onChange()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("onConfigurationChanged()");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates into this view; initView can only find its children after this.
        inflate(getContext(), R.layout.player_layout_playcloud_ctrl_bar, this);
        initView();
    }

    public void onPlayerPause() {
        LogUtils.dTag(TAG, "onPlayerPause()");
        isPlaying = false;
        LogUtils.dTag(TAG, "onPlayerStart() 赋值 isPlaying=false");
        updatePlayingBtn("onPlayerPause()");
    }

    public void onPlayerStart(String callFrom) {
        LogUtils.dTag(TAG, "onPlayerStart() callFrom=" + callFrom);
        isPlaying = true;
        LogUtils.dTag(TAG, "onPlayerStart() 赋值 isPlaying=true");
        updatePlayingBtn("onPlayerStart()");
    }

    public void registerRxBus() {
        // Sticky subscription, so a bar attached after the event was posted still receives the
        // latest image-showing state.
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEventShowImage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // In the TF playback screen with a timeline device, the bar is always hidden
                    // and isShowingImage is not updated.
                    if (getContext() != null && getContext() instanceof PlaybackTFActivity && device != null && DeviceUtil.isTimeline(device.deviceInfo)) {
                        setVisibility(GONE);
                    } else {
                        isShowingImage = event.isShowing();
                        setVisibility(isShowingImage ? GONE : VISIBLE);
                    }
                }));
        // Non-sticky: the left top bar posts this on each of its setVisibility calls. Here it is
        // followed only in landscape outside fold-expanded mode, and an image being shown forces
        // GONE.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventCtrlBarTopLandVisibility.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (isShowingImage) {
                        setVisibility(GONE);
                    } else {
                        if (!foldExpandedMode && ScreenUtils.isLandscape()) {
                            setVisibility(event.visibility);
                        }
                    }
                }));
    }

    //~get set------------------------------------------------------------------
    public void setCanDragToSeek(boolean canDragToSeek) {
        this.canDragToSeek = canDragToSeek;
    }

    /**
     * Read only by the image-event handler; while it is null, the timeline check is skipped.
     */
    private Device device;

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Before initView runs, ivQuan is null, so styling is deferred; the onChange at the end of
     * initView applies the stored flag.
     */
    public void setFoldExpandedMode(boolean foldExpandedMode) {
        this.foldExpandedMode = foldExpandedMode;
        if (ivQuan != null) {
            onChange();
        }
    }

    public void setListener(IStateListener listener) {
        mListener = listener;
    }

    /**
     * Needs the inflated layout, because playBtn is null until then.
     */
    public void setPlayOnClick(OnClickListener listener) {
        playBtn.setOnClickListener(listener);
    }

    public void unregisterRxBus() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }

    //~update-------------------------------------------------------
    public void updateSeekPosition(PlayerEventFramePosition event) {
        // While the user drags, max and progress are left alone so the thumb does not jump away
        // from the finger.
        if (!seekfromUser) {
            // The long millisecond values are cast to int, and setMax runs only when the duration
            // changes.
            int max = (int) event.getMaxTimeMs();
            if (timeSeek.getMax() != max) {
                LogUtils.dTag(TAG, "updateSeekPosition() timeSeek setMax max=" + max);
                timeSeek.setMax(max);
            }
            int progress = (int) event.getProgressMs();
            timeSeek.setProgress(progress);
            LogUtils.dTag(TAG, "updateSeekPosition()"
                    + "  progress=" + event.getProgressMs()
                    + " cacheMs=" + event.getCacheMs()
                    + " max=" + event.getMaxTimeMs()
            );
            // A negative cache value leaves the buffered indicator unchanged.
            if (event.getCacheMs() >= 0) {
                timeSeek.setSecondaryProgress((int) event.getCacheMs());
            }
            // A position at or before 0 is taken as playback starting, so the icon switches to
            // pause.
            if (event.getProgressMs() <= 0) {
                isPlaying = true;
                LogUtils.dTag(TAG, "updateSeekPosition() 播放开始 赋值 isPlaying=true");
                updatePlayingBtn("updateSeekPosition() 播放开始");
            }
        }
        // Updated even during a drag; for example 125000 ms shows 125 seconds.
        totalTimeTxt.setText(PlayerUtils.timeData((int) (event.getMaxTimeMs() / 1000)));
        // At the real end, the bar shows stopped, rewinds the thumb to 0 and notifies the
        // listener.
        if (event.isRealEnd()) {
            //播放结束
            isPlaying = false;
            LogUtils.dTag(TAG, "updateSeekPosition() 播放完毕 赋值 isPlaying=false");
            updatePlayingBtn("updateSeekPosition() 播放完毕");
            timeSeek.setProgress(0);
            if (mListener != null) {
                mListener.onPlayEnd();
            }
        }
    }
}
