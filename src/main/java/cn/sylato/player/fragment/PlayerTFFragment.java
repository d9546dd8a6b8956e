/*
 * Plays TF card recordings of one device in either of two modes, chosen each time by
 * PlayerUtils.isTFDownloadPlay. In download mode the inherited MP4 playback opens a local file. In
 * the other mode the view model streams the event record from the device. initPlayerManager builds
 * an Mp4TFPlayerManager over one to three render views and registers this fragment as its progress
 * listener. onProgress and onComplete then turn progress into PlayerEventFramePosition events for
 * updateSeekPosition, which moves either the timeline view or the control bar. RxBus subscriptions
 * stop the player and may show a TF card tip dialog after a session timeout, and a saved
 * visibility value lets fold-layout card errors hide the no-video hint and later restore it.
 */
package cn.sylato.player.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionClose;
import cn.sylato.mv.data.busevent.PlayerEventClientSessionTimeout;
import cn.sylato.mv.data.busevent.PlayerEventFramePosition;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import cn.sylato.mv.data.busevent.PlayerEventIFrameProgress;
import cn.sylato.mv.data.busevent.PlayerEventStopRecord;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PetTrackPlaybackActivity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.databinding.PlayerFragmentPlayerMp4Binding;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.PlayerTFViewModel;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceConnectManager;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.cysatec.deviceHandle.PlayerState;
import com.cysatec.widget.DialogUtil;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayerTFFragment extends PlayerMp4Fragment<PlayerFragmentPlayerMp4Binding, PlayerTFViewModel> {
    /**
     * 进入回放页后在此时间窗口内出现会话超时，且 TF 卡状态为 2 时，弹窗提示检查 TF 卡是否插好。
     */
    private static final long DEVICE_OFFLINE_TF_CARD_TIP_WINDOW_MS = 20_000L;

    /**
     * The hex identity hash is added so that log lines from different fragment instances can be
     * told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    private int mStatusBarHeightPortrait;

    /**
     * The reference is kept so that a second timeout does not stack another tip dialog, and so
     * that onDestroy can dismiss it.
     */
    private Dialog mDeviceOfflineDialog;
    /**
     * Read from elapsedRealtime, which is monotonic, so the tip window measured in
     * showDeviceOfflineDialog is not affected by wall-clock changes.
     */
    private long mEnterPlaybackPageTimeMs;
    private DeviceConnectManager deviceManager;
    /**
     * 折叠态卡错隐藏无视频提示前，无视频提示的原始可见性。
     *
     * null 表示当前不处于覆盖状态。
     */
    private Integer mNoVideoVisibilityBeforeFoldCardError;

    /**
     * The cast holds because the class is declared with PlayerTFViewModel as its view model type.
     */
    private PlayerTFViewModel getViewModel() {
        return (PlayerTFViewModel) viewModel;
    }

    @Override
    public boolean supportsFoldExpandedFloatingMultiPlayback() {
        return true;
    }

    /**
     * 折叠布局下 TF 卡不可用时需要隐藏无视频提示
     *
     * @return 是否需要隐藏无视频提示
     */
    private boolean shouldHideNoVideoForFoldTfCardError() {
        // All three checks must pass; if the fragment is detached, getActivity is null, instanceof
        // fails, and the result is false.
        return getActivity() instanceof PlaybackTFActivity
                && ((PlaybackTFActivity) getActivity()).isFoldPlaybackLayout()
                && ((PlaybackTFActivity) getActivity()).isTfCardUnavailable();
    }



    /**
     * 折叠场景下动态切换无视频提示
     *
     * - 折叠态卡错：隐藏无视频提示与 Loading，并记录无视频提示的原始可见性
     * - 非折叠但卡仍不可用：恢复记录的无视频提示可见性
     * - 其余情况：清除记录
     */
    public void updateFoldTfCardErrorNoVideo() {
        // Returns early when the host is not a PlaybackTFActivity or the view model is not yet
        // set, so nothing is recorded or hidden.
        if (!(getActivity() instanceof PlaybackTFActivity) || viewModel == null) {
            return;
        }
        PlaybackTFActivity activity = (PlaybackTFActivity) getActivity();
        if (shouldHideNoVideoForFoldTfCardError()) {
            // Only the first call while covered records the value; later calls would otherwise
            // overwrite the original with the GONE that this method itself set.
            if (mNoVideoVisibilityBeforeFoldCardError == null) {
                mNoVideoVisibilityBeforeFoldCardError = viewModel.playNoVideoVisibility.get();
            }
            viewModel.playNoVideoVisibility.set(View.GONE);
            viewModel.playLoadingViewVisibility.set(View.GONE);
        } else if (mNoVideoVisibilityBeforeFoldCardError != null) {
            // If the card has become available, the recorded value is simply dropped and the
            // current visibility set by other code stays.
            if (activity.isTfCardUnavailable()) {
                // 非折叠但卡仍不可用：恢复原来的无视频提示状态
                viewModel.playNoVideoVisibility.set(mNoVideoVisibilityBeforeFoldCardError);
            }
            // Clearing the record ends the covered state, so the next fold card error records a
            // fresh original visibility.
            mNoVideoVisibilityBeforeFoldCardError = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化后（折叠/展开/旋转）统一按卡错状态重算无视频提示
        updateFoldTfCardErrorNoVideo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
        // 记录进入回放页时间（用于判断会话超时是否发生在提示 TF 卡的时间窗口内）
        mEnterPlaybackPageTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void initData() {
        // 宠物轨迹回放页中不启用地图按钮
        getViewModel().setMapButtonEnabled(!(getActivity() instanceof PetTrackPlaybackActivity));

        super.initData();
        // The timeline view is given the view model's device after the base class has finished
        // initialising data.
        binding.timelineView.setDevice(viewModel.device);
    }

    @Override
    public void initPlayerManager() {
        // Streaming playback passes 1 and download playback passes 0.
        int connectWifiType = !PlayerUtils.isTFDownloadPlay(viewModel.deviceInfo) ? 1 : 0;
        mp4PlayerManager = new Mp4TFPlayerManager(viewModel.device, connectWifiType);
        List<PlayerView> glViewList = new ArrayList<>();
        // The first monitor is always used; T40 car and two-camera devices add monitor2, and
        // three-camera sensor devices add monitor2 and monitor3, giving the manager three views.
        glViewList.add(binding.monitor1.getGLViewFloat2Click());
        if (DeviceUtil.isT40Car(viewModel.deviceInfo)) {
            glViewList.add(binding.monitor2.getGLViewFloat2Click());
        } else if (DeviceUtil.is2Camera(viewModel.device.deviceInfo)) {
            glViewList.add(binding.monitor2.getGLViewFloat2Click());
        } else if (DeviceUtil.is3CameraSensor(viewModel.device.deviceInfo)) {
            glViewList.add(binding.monitor2.getGLViewFloat2Click());
            glViewList.add(binding.monitor3.getGLViewFloat2Click());
        }
        mp4PlayerManager.initTFPlayer(glViewList, viewModel.device);

        // Registered after the player is initialised, so progress callbacks reach onProgress and
        // onComplete in this fragment.
        mp4PlayerManager.setPlaybackProgressListener(this);
    }

    @Override
    public void receiveShowNoVideos(PlayerEventVideoListEmpty event) {
        // While covered, the hint is never shown here; the record is only raised to VISIBLE and
        // never lowered. For example, a timeline device with a highlight and no force flag leaves
        // the record as it was, and if it is null, updateFoldTfCardErrorNoVideo records the
        // current visibility.
        if (shouldHideNoVideoForFoldTfCardError()) {
            // 折叠态卡错时只记录退出折叠后应显示的无视频提示，实际显示由 updateFoldTfCardErrorNoVideo 统一处理
            boolean shouldShowNoVideo = false;
            if (DeviceUtil.isTimeline(viewModel.deviceInfo)) {
                shouldShowNoVideo = event.isForceShow() || !binding.timelineView.hasHighlight();
            } else {
                shouldShowNoVideo = !viewModel.mHasPlayed;
            }
            if (shouldShowNoVideo) {
                mNoVideoVisibilityBeforeFoldCardError = View.VISIBLE;
            }
            updateFoldTfCardErrorNoVideo();
            return;
        }

        // For timeline devices, a forced event always shows the hint, and an unforced one shows it
        // only when the timeline has no highlight. The loading view is hidden whenever the hint is
        // shown, and the control bar changes in both cases.
        if (DeviceUtil.isTimeline(getViewModel().device.deviceInfo)) {
            if (event.isForceShow()) {
                getViewModel().playNoVideoVisibility.set(View.VISIBLE);
                getViewModel().playLoadingViewVisibility.set(View.GONE);
            } else {
                if (!binding.timelineView.hasHighlight()) {
                    getViewModel().playNoVideoVisibility.set(View.VISIBLE);
                    getViewModel().playLoadingViewVisibility.set(View.GONE);
                }
            }
            getViewModel().updateCtrlBarVisible(false);
            getViewModel().canShowCtrlBarTopPortrait.set(true);
        } else {
            super.receiveShowNoVideos(event);
        }

    }


    @Override
    public void openMp4(String videoUrl) {
        // Download mode ignores videoUrl and opens the local path of the selected file event,
        // doing nothing when no file is selected; streaming mode plays the event record instead.
        if (PlayerUtils.isTFDownloadPlay(viewModel.deviceInfo)) {
            if (getViewModel().mPlayingTFFileEvent != null) {
                getViewModel().openMp4(getViewModel().mPlayingTFFileEvent.getEventResult().getFileLocalPath());
            }
        } else {
            getViewModel().playEventRecord();
        }
    }

    @Override
    public void replay() {
        // Download mode uses the inherited replay; streaming mode restarts the event record
        // through the view model.
        if (PlayerUtils.isTFDownloadPlay(viewModel.deviceInfo)) {
            super.replay();
        } else {
            getViewModel().playEventRecord();
        }
    }

    @Override
    public void seekTo(int playPositionMs) {
        // Streaming seeks are ignored until a file event is selected. From PAUSED the player is
        // resumed and then seeked; from STOPPED the record is restarted and seeked with the extra
        // short argument; any other state seeks directly.
        if (PlayerUtils.isTFDownloadPlay(viewModel.deviceInfo)) {
            super.seekTo(playPositionMs);
        } else {
            if (getViewModel().mPlayingTFFileEvent == null) return;
            LogUtils.dTag(TAG, "seekTo() timeMs=" + playPositionMs + " viewModel.playerState=" + mp4PlayerManager.playerState);
            if (mp4PlayerManager.playerState == PlayerState.PAUSED) {
                resumePlayer();
                try {
                    // Blocks the calling thread for 500 ms between the resume request and the
                    // seek; an interrupt is rethrown as RuntimeException.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else if (mp4PlayerManager.playerState == PlayerState.STOPPED) {
                TFFileEvent playingTFFileEvent = getViewModel().mPlayingTFFileEvent;
                LogUtils.dTag(TAG, "seekTo() timeMs=" + playPositionMs + " mPlayingTFFileEvent=" + playingTFFileEvent);
                if (playingTFFileEvent != null) {
                    getViewModel().playEventRecord(0);
                } else {
                    getViewModel().playEventRecord(playPositionMs);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                getViewModel().seekEventRecord(playPositionMs, (short) 0);
                binding.ctrlBar.onPlayerStart("seekTo()");
                return;
            }
            LogUtils.dTag(TAG, "seekTo() timeMs=" + playPositionMs + " set playerState = PlayerState.PLAYING");
            binding.ctrlBar.onPlayerStart("seekTo()");
            getViewModel().seekEventRecord(playPositionMs);
        }
    }

    @Override
    public void pausePlayer() {
        LogUtils.dTag(TAG, "pausePlayer()");
        // The control bar changes even when the manager is null, and the manager call is skipped
        // in that case.
        binding.ctrlBar.onPlayerPause();
        if (mp4PlayerManager != null) mp4PlayerManager.pausePlayer();
    }

    @Override
    public void resumePlayer() {
        LogUtils.dTag(TAG, "resumePlayer()");
        binding.ctrlBar.onPlayerStart("resumePlayer()");
        if (mp4PlayerManager != null) mp4PlayerManager.resumePlayer();
    }

    @Override
    public void stopPlayer(String strNote) {
        binding.ctrlBar.onPlayerPause();
        if (mp4PlayerManager != null) {
            // 车载 T322 非 AOV、车载 AOV 及 AOV 设备传 0，其余传 1
            mp4PlayerManager.stopPlayerForTF(!DeviceUtil.isT322NoAOVInCar(viewModel.deviceInfo) && !DeviceUtil.isAOVInCar(viewModel.deviceInfo) && !getViewModel().isAOVDevice() ? 1 : 0, strNote);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment; the reference is cleared
        // only when it was showing.
        if (mDeviceOfflineDialog != null && mDeviceOfflineDialog.isShowing()) {
            mDeviceOfflineDialog.dismiss();
            mDeviceOfflineDialog = null;
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The last frame is shown before stopping, and only for timeline-end events of this
        // fragment's device; stopPlayer runs for every stop-record event whatever its device id.
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventStopRecord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.isTimelineEnd()) {// 播放的是Timeline类型文件
                        if (mp4PlayerManager != null) {
                            Device device = viewModel.device;
                            if (device != null && device.getUid().equals(event.getDeviceId())) {
                                mp4PlayerManager.showLastFrameBitmapBeforeStop();
                            }
                        }
                    }
                    stopPlayer("receive PlayerEventStopRecord.class");
                }));
        // Timeouts are ignored while the view model is inactive or when they belong to another
        // device.
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventClientSessionTimeout.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!getViewModel().isOnActive) {
                        return;
                    }
                    if (viewModel.device != null && event.getDid().equals(viewModel.device.getUid())) {
                        showDeviceOfflineDialog(6);//会话超时
                    }
                }));
        // Session close stops the player without checking which device the event came from.
        addSubscribe(RxBus.getDefault()
                .toObservable(PlayerEventClientSessionClose.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event ->
                        stopPlayer("receive PlayerEventClientSessionClose.class")));

    }

    /**
     * 进入回放页后时间窗口内出现会话超时且 TF 卡状态为 2 时，弹窗提示检查 TF 卡，点击返回关闭页面
     *
     * @param reason 触发原因码
     */
    private void showDeviceOfflineDialog(int reason) {
        LogUtils.dTag(TAG, "showDeviceOfflineDialog() reason=" + reason);
        // The dialog is skipped when the fragment is detached, the activity is finishing or
        // destroyed, or the view model is inactive.
        if (getActivity() == null) {
            return;
        }
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() Activity is finishing or destroyed, skip showing dialog");
            return;
        }
        if (!getViewModel().isOnActive) {
            LogUtils.dTag(TAG, "showDeviceOfflineDialog() return because isOnActive=false");
            return;
        }

        // Only reason 6 can show the tip; other reasons are just logged. For example, a timeout
        // 5000 ms after entry with TfCardIn 2 shows it, while one at exactly 20000 ms does not,
        // because the upper bound is strict.
        long enterPlaybackPageDurationMs = SystemClock.elapsedRealtime() - mEnterPlaybackPageTimeMs;
        int tfCardIn = viewModel.deviceInfo.TfCardIn;
        boolean shouldShowTfCardTip = reason == 6
                && enterPlaybackPageDurationMs >= 0
                && enterPlaybackPageDurationMs < DEVICE_OFFLINE_TF_CARD_TIP_WINDOW_MS
                && tfCardIn == 2;

        LogUtils.dTag(TAG, "showDeviceOfflineDialog() enterPlaybackPageDurationMs=" + enterPlaybackPageDurationMs
                + ", TfCardIn=" + tfCardIn + ", shouldShowTfCardTip=" + shouldShowTfCardTip);

        if (shouldShowTfCardTip) {
            // A tip that is already visible is left in place rather than replaced.
            if (mDeviceOfflineDialog != null && mDeviceOfflineDialog.isShowing()) {
                return;
            }
            // The dialog's single button finishes the host activity, closing the playback page.
            mDeviceOfflineDialog = DialogUtil.getInstance().showCommTipDialog(fragmentActivity,
                    null,
                    getString(R.string.play_please_check_that_the_tf_card_is_inserted_correctly),
                    null,
                    getString(R.string.player_back),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.dTag(TAG, "showDeviceOfflineDialog() click");
                            if (fragmentActivity != null) {
                                fragmentActivity.finish();
                            }
                        }
                    });
        }

    }

    @Override
    public void onComplete() {
        LogUtils.dTag(TAG, "onComplete()");
        // The end position is maxTimeSec converted to milliseconds, so 60 becomes 60000. Marking
        // the event as a real end keeps updateSeekPosition from posting the FrameState(0) play
        // signal.
        PlayerEventFramePosition event = new PlayerEventFramePosition(false, 0, 0, viewModel.maxTimeSec * 1000L, true);
        event.setRealEnd(true);
        // The state event is posted on the calling thread, while the position update is posted to
        // the UI thread.
        RxBus.getDefault().post(new PlayerEventFrameState(1));
        ThreadUtils.runOnUiThread(() -> {
            LogUtils.dTag(TAG, "onComplete() -> updateSeekPosition() event=" + event);
            updateSeekPosition(event);
        });
    }

    @Override
    public void onOtherPlaybackItemSelected() {
        if (mp4PlayerManager != null) {
            // The black covers are shown before the base class handles the newly selected item.
            mp4PlayerManager.showBlackCovers();
        }
        super.onOtherPlaybackItemSelected();
    }

    @Override
    public void onProgress(long passedMs, int duration) {
        if (DeviceUtil.isTimeline(viewModel.deviceInfo)) {//Timeline 类型的设备
            if (getViewModel().mPlayingTFFileEvent != null) {
                // lastPostedSecondForTimeline holds the last posted passedMs value in
                // milliseconds. For example, with 10000 stored, a passedMs of 10800 posts nothing,
                // while 11000 posts second 11 and stores 11000.
                long startedSecond = viewModel.lastPostedSecondForTimeline;
                if (Math.abs(passedMs - startedSecond) >= 1000) {
                    PlayerEventIFrameProgress progressEvent = new PlayerEventIFrameProgress();
                    progressEvent.setCurrentTimelineTimestampSec(passedMs / 1000);
                    LogUtils.dTag(TAG, "onFrameInfoCallback  passedMs=" + passedMs + " viewModel.lastPostedSecondForTimeline=" + viewModel.lastPostedSecondForTimeline + " second=" + progressEvent.getCurrentSecond());
                    RxBus.getDefault().post(progressEvent);
                    viewModel.lastPostedSecondForTimeline = passedMs;
                }
                //通知滚动播放进度条
                PlayerEventFramePosition positionEvent = new PlayerEventFramePosition(false, 0, 0, 0, false);
                // A position event is sent on every callback while a file is playing, even when no
                // progress event was posted.
                positionEvent.setTimelineTimestampSec((int) (passedMs / 1000));
                ThreadUtils.runOnUiThread(() -> updateSeekPosition(positionEvent));
            }
            // The loading view is hidden once progress arrives, whether or not a file event is
            // selected.
            if (binding.playLoadingView.getVisibility() == View.VISIBLE) {
                viewModel.playLoadingViewVisibility.set(View.GONE);
            }
        } else {
            //校准播放时间：绝对时间戳换算为相对文件开始时间的进度
            TFFileEvent playingTFFileEvent = getViewModel().mPlayingTFFileEvent;
            // Example: with a start time of 100 s, a passedMs of 103500 becomes 3500; values below
            // the start time are passed on unchanged.
            if (playingTFFileEvent != null
                    && passedMs >= playingTFFileEvent.getEventResult().getStTime() * 1000L) {
                // A value at or past the file start time is an absolute timestamp, so it is
                // converted to progress relative to the start of the file.
                passedMs -= playingTFFileEvent.getEventResult().getStTime() * 1000L;
            }
            super.onProgress(passedMs, duration);
        }
    }

    public void updateTimelineViewEventList(int curPage, int PageSize, List<EventResult> eventList, int totalEventSize) {
        // Guarded so that a call before the view exists, or after the binding is gone, does
        // nothing.
        if ((binding != null) && (binding.timelineView != null)) {
            binding.timelineView.setEventList(curPage, PageSize, eventList, totalEventSize);
        }
    }

    @Override
    public void updateSeekPosition(PlayerEventFramePosition event) {

        // Logs only; it has no effect on the update below.
        if (getViewModel().mPlayingTFFileEvent != null) {
            LogDecoderUtils.dTag(TAG, "PlayerTFFragment#updateSeekPosition()  avFramePositionEvent=" + event + " getStTime()=" + getViewModel().mPlayingTFFileEvent.getEventResult().getStTime());
        }
        // Timeline devices redraw at the event's timeline second. Other devices move the control
        // bar and post FrameState(0) when progress is 0 and the event is not a real end, so the
        // end event from onComplete does not signal play.
        if (DeviceUtil.isTimeline(viewModel.deviceInfo)) {//Timeline 类型的设备
            binding.timelineView.setCurrentTimeAndRedraw(event.getTimelineTimestampSec());
        } else {
            binding.ctrlBar.updateSeekPosition(event);
            if (!event.isRealEnd() && event.getProgressMs() == 0) {//播放器底层设置正在播放状态
                RxBus.getDefault().post(new PlayerEventFrameState(0));//onPlay
            }
        }
    }

}
