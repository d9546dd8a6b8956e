/*
 * Runs one AndroidUBIAMediaPlayer for one of four sources: a single live device, several live
 * devices, TF-card playback or a local file. A static factory fixes the source kind. prepare()
 * creates the player and binds the render views, start() starts the source and then the player,
 * and pause(), resume() and stop() or close() follow. The player reports back through the delegate
 * callbacks, which update the same running, paused and playback-flag state under _mutex and post
 * events to the listener on the main thread. Player and network calls run outside _mutex, so most
 * later state changes first check that the captured player is still current.
 */
package com.cysatec.deviceHandle.pipeline;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceHandleInfo;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface_Manager;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sylato.mediaplayer.AndroidDeviceContext;
import com.sylato.mediaplayer.AndroidUBIAMediaPlayer;
import com.sylato.mediaplayer.AndroidUBIAMediaPlayerDelegate;
import com.sylato.mediaplayer.MPMediaPlayerEvent;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thin Java wrapper for the app-layer media pipeline.
 *
 * <p>This class owns the Android {@link AndroidUBIAMediaPlayer} lifecycle,
 * render-session lifetime, SDK-callback bridging, and the recording calls.</p>
 */
public final class UBIAMediaPlayerPipeline implements AndroidUBIAMediaPlayerDelegate, AutoCloseable {

    /**
     * Set through setFirstFrameCallbackType() and returned by getFirstFrameCallbackType(). A new
     * pipeline starts with P4PFirstFrameCallbackTypeAllVideos.
     */
    public enum P4PFirstFrameCallbackType {
        P4PFirstFrameCallbackTypeAllVideos,
        P4PFirstFrameCallbackTypeAnyVideo,
        P4PFirstFrameCallbackTypeAnyDecode
    }

    /**
     * The kind picks the mediaSourceType handed to the player in prepareMediaPlayerLocked() (Live
     * 0, TFPlayback 1, LocalPlayback 2, MultipleLive 3). It also picks the branch taken in
     * startSource() and stopSource(), and it decides which seek, pause and resume rules apply.
     */
    public enum UBIAMediaPlayerPipelineSourceKind {
        UBIAMediaPlayerPipelineSourceKindLive,
        UBIAMediaPlayerPipelineSourceKindTFPlayback,
        UBIAMediaPlayerPipelineSourceKindLocalPlayback,
        UBIAMediaPlayerPipelineSourceKindMultipleLive
    }

    /**
     * Cache time in milliseconds, passed with setDataSource() for both local-file and TF playback.
     */
    private static final int UBIAMediaPlayerPipelineDefaultDemuxerCacheTimeMs = 2000;

    /**
     * SystemInterruption only changes behaviour for local playback that has a remembered pause
     * position: the pipeline first seeks back to that position. A successful User resume forgets
     * the remembered position.
     */
    public enum UBIAMediaPlayerPipelineResumeReason {
        UBIAMediaPlayerPipelineResumeReasonUser,
        UBIAMediaPlayerPipelineResumeReasonSystemInterruption
    }

    /**
     * The identity hash is appended so that log lines from several pipelines alive at once can be
     * told apart.
     */
    private final String TAG = UBIAMediaPlayerPipeline.class.getSimpleName() + "@"
            + Integer.toHexString(hashCode());
    /**
     * Guards the running, paused and playback-flag state, mediaPlayer, renderSession, device,
     * playbackAlert and the local pause-position fields. Because it is reentrant,
     * prepareMediaPlayerLocked() can call stop(), and helpers such as getActiveDevice() can be
     * called while it is held.
     */
    private final ReentrantLock _mutex = new ReentrantLock();
    /**
     * Serializes startSource() and stopSource(), so a source stop cannot interleave with a source
     * start. Both methods take _mutex only briefly while already holding this lock, never the
     * other way round inside them.
     */
    private final ReentrantLock _sourceOperationMutex = new ReentrantLock();

    /**
     * Fixed for the pipeline's lifetime, so it can be read without _mutex.
     */
    private final UBIAMediaPlayerPipelineSourceKind _sourceKind;
    /**
     * Copied at construction and never reassigned, so later changes to the caller's list do not
     * affect the pipeline. A null argument becomes an empty list.
     */
    private final List<PlayerView> renderViews;
    /**
     * Copied like renderViews. startSource() and stopSource() iterate a fresh copy taken under
     * _mutex.
     */
    private final List<Device> multipleLiveDevices;

    /**
     * Volatile because the posted runnable in notifyListener() reads it on the main thread.
     * Replacing or clearing it drops events that were queued for the previous listener.
     */
    private volatile MediaPlayerPipelineListener listener;

    /**
     * The active device. For multi-live this is the audio device, and it falls back to the first
     * list entry. updateActiveAudioDevice() can replace it. activeDeviceLocked() returns it before
     * any list entry.
     */
    private Device device;
    /**
     * The alert whose start time becomes the TF data source and is sent with the first TF command.
     * seekToAlert() replaces it, which also changes the stream index given by
     * playbackStreamIndex(null).
     */
    private EventResult playbackAlert;
    private String localFilePath;
    private int localSensorCount;

    /**
     * Read once per stopSource() and passed to stopLiveDevice() for a single live source.
     * Multi-live stops pass false for every device.
     */
    private boolean closeClientOnStop;
    /**
     * Read by startSource() when the source starts and handed to startLiveDevice() as
     * forceReconnect.
     */
    private boolean reconnectByForce;
    /**
     * Read by effectiveLiveStreamIndexForRequestedIndex(), so a change takes effect on the next
     * start or stream switch.
     */
    private boolean apModelLive;


    /**
     * A fresh identity token created by each successful prepare path. stop() detaches exactly the
     * instance that was attached to the views and clears the field under _mutex first.
     */
    private Object renderSession;
    /**
     * Non-null from prepareMediaPlayerLocked() until stop(). Start, resume and error failures keep
     * it, so that stop() still stops and releases it.
     */
    private AndroidUBIAMediaPlayer mediaPlayer;

    /**
     * True from start() until stop(), or until a start, resume, prepare-callback or error failure
     * clears it. onCompletion() leaves it set.
     */
    private boolean _isRunningValue;
    /**
     * Set by pause() before the player is actually paused, and even if the player is not yet
     * started. That blocks start() and onPrepared() from starting a player the user has paused.
     */
    private boolean _isPausedValue;
    // Player state bit flags; the bit names are listed in playbackStateFlagsToString().
    private int _mediaPlayerPlaybackFlags = 32;

    /**
     * Every listener callback is posted through this main-looper handler, whatever thread the
     * player callback arrived on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private P4PFirstFrameCallbackType firstFrameCallbackType =
            P4PFirstFrameCallbackType.P4PFirstFrameCallbackTypeAllVideos;

    /**
     * Cleared when a local source starts. stopSource() reads it, clears it and logs it.
     */
    private boolean _localFileOpened;
    /**
     * True while a seek back to the remembered local position is in flight. onSeekComplete() then
     * knows the seek was internal, and a second interruption resume does not start another seek.
     */
    private boolean _localResumeSeekPending;
    /**
     * Milliseconds taken from lastRenderedVideoClockMs() at a successful local pause. It is only
     * meaningful while _hasLocalPausePosition is true.
     */
    private int _localPausePositionMs;
    private boolean _hasLocalPausePosition;

    /**
     * Private so that the source kind always comes from a factory. Null lists become immutable
     * empty lists, and non-null lists are copied.
     */
    private UBIAMediaPlayerPipeline(@NonNull UBIAMediaPlayerPipelineSourceKind sourceKind,
                                    @Nullable Device device,
                                    @Nullable EventResult playbackAlert,
                                    @Nullable String localFilePath,
                                    int localSensorCount,
                                    @Nullable List<Device> multipleLiveDevices,
                                    @Nullable List<PlayerView> renderViews) {
        this._sourceKind = sourceKind;
        this.device = device;
        this.playbackAlert = playbackAlert;
        this.localFilePath = localFilePath;
        this.localSensorCount = localSensorCount;
        this.multipleLiveDevices = multipleLiveDevices == null
                ? Collections.<Device>emptyList()
                : new ArrayList<>(multipleLiveDevices);
        this.renderViews = renderViews == null
                ? Collections.<PlayerView>emptyList()
                : new ArrayList<>(renderViews);
    }

    public static UBIAMediaPlayerPipeline livePipelineWithDevice(@NonNull Device device,
                                                                 @Nullable List<PlayerView> renderViews) {
        return new UBIAMediaPlayerPipeline(UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLive,
                device, null, null, 0, null, renderViews);
    }

    /**
     * The active audio device falls back to the first list entry. For example, devices [A, B] with
     * a null activeAudioDevice make A active. An empty list with no audio device leaves device
     * null, so prepare() fails with no active device.
     */
    public static UBIAMediaPlayerPipeline multipleLivePipelineWithDevices(@NonNull List<Device> devices,
                                                                          @Nullable Device activeAudioDevice,
                                                                          @Nullable List<PlayerView> renderViews) {
        return new UBIAMediaPlayerPipeline(
                UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindMultipleLive,
                activeAudioDevice == null
                        ? (devices.isEmpty() ? null : devices.get(0))
                        : activeAudioDevice,
                null, null, 0, devices, renderViews);
    }

    public static UBIAMediaPlayerPipeline tfPlaybackPipelineWithDevice(@NonNull Device device,
                                                                       @Nullable EventResult playbackAlert,
                                                                       @Nullable List<PlayerView> renderViews) {
        return new UBIAMediaPlayerPipeline(UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback,
                device, playbackAlert, null, 0, null, renderViews);
    }

    /**
     * The device is optional here, but prepareMediaPlayerLocked() and startSource() both need an
     * active device. A null device therefore makes prepare() return false.
     */
    public static UBIAMediaPlayerPipeline localPlaybackPipelineWithFilePath(@NonNull String filePath,
                                                                            int sensorCount,
                                                                            @Nullable Device device,
                                                                            @Nullable List<PlayerView> renderViews) {
        return new UBIAMediaPlayerPipeline(UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback,
                device, null, filePath, sensorCount, null, renderViews);
    }

    /**
     * The listener is swapped without locking. Events already posted for the previous listener are
     * dropped when they run, because notifyListener() compares identities.
     */
    public void setListener(@Nullable MediaPlayerPipelineListener listener) {
        this.listener = listener;
    }

    public void setFirstFrameCallbackType(@NonNull P4PFirstFrameCallbackType firstFrameCallbackType) {
        this.firstFrameCallbackType = firstFrameCallbackType;
    }

    public void setCloseClientOnStop(boolean closeClientOnStop) {
        this.closeClientOnStop = closeClientOnStop;
    }

    public void setReconnectByForce(boolean reconnectByForce) {
        this.reconnectByForce = reconnectByForce;
    }

    /**
     * A later change only affects stream indexes computed after it, for example on the next
     * start() or switchVideoStreamIndex().
     */
    public void setApModelLive(boolean apModelLive) {
        this.apModelLive = apModelLive;
    }

    public boolean isApModelLive() {
        return apModelLive;
    }

    public boolean isCloseClientOnStop() {
        return closeClientOnStop;
    }

    public boolean isReconnectByForce() {
        return reconnectByForce;
    }

    @Nullable
    public MediaPlayerPipelineListener getListener() {
        return listener;
    }

    /**
     * Returns false when a player already exists (a second prepare is refused, not treated as
     * success), when there is no active device, or when player.prepare() fails. A failed prepare
     * releases the new player through stop().
     */
    public boolean prepare() {
        LogUtils.dTag(TAG, "prepare() begin sourceKind=" + _sourceKind
                + " renderCount=" + renderViews.size());
        _mutex.lock();
        try {
            return prepareMediaPlayerLocked();
        } finally {
            _mutex.unlock();
        }
    }

    /**
     * Works in three locked steps with unlocked work in between. First it marks the pipeline
     * running. Then it starts the source outside the lock. Finally it starts the player if the
     * player is already prepared, otherwise leaving that to onPrepared(). It returns true when
     * already running or when the source started, even if the player start is deferred. It returns
     * false with no prepared player, or on any source or player failure.
     */
    public boolean start() {
        _mutex.lock();
        boolean shouldStartPreparedPlayer;
        AndroidUBIAMediaPlayer player;
        AndroidDeviceContext deviceContext;
        boolean playerAlreadyPrepared;
        try {
            if (_isRunningValue) {
                LogUtils.dTag(TAG, "start() skipped already running _mediaPlayerPlaybackFlags="
                        + playbackStateFlagsToString(_mediaPlayerPlaybackFlags));
                return true;
            }
            player = this.mediaPlayer;
            if (player == null) {
                LogUtils.eTag(TAG, "start() rejected no media player sourceKind=" + _sourceKind);
                return false;
            }
            deviceContext = mediaPlayerDeviceContextLocked();
            // Bit 2 is PREPARED. onPrepared() sets it when preparation finished before start(),
            // and the pipeline keeps it so the player is started below. Otherwise the flags become
            // exactly PREPARING and onPrepared() starts the player later.
            playerAlreadyPrepared =
                    (_mediaPlayerPlaybackFlags & 2) != 0;
            _mediaPlayerPlaybackFlags = playerAlreadyPrepared
                    ? 2
                    : 1;
            // Running is set before the source starts. An onPrepared() arriving during
            // startSource() then sees running plus PREPARING and starts the player itself.
            _isRunningValue = true;
            _isPausedValue = false;
        } finally {
            _mutex.unlock();
        }

        // Pushes the current device fields into the player before the source starts, since
        // switches or audio-device changes may have happened since prepare().
        player.updateDeviceContextWithDevice(deviceContext);
        LogUtils.dTag(TAG, "start() startSource() begin sourceKind=" + _sourceKind
                + " playerAlreadyPrepared=" + playerAlreadyPrepared);
        // Called without _mutex because it takes _sourceOperationMutex and may make network calls.
        boolean sourceStarted = startSource();
        LogUtils.dTag(TAG, "start() startSource() end result=" + sourceStarted
                + " sourceKind=" + _sourceKind);
        // On source failure the pipeline goes back to IDLE (32) but keeps mediaPlayer, so stop()
        // still releases it. Whatever part of the source did start (for example the first devices
        // of a multi-device live view) is stopped here, since stop() no longer sees the pipeline
        // running. stopSource() and player.stop() run outside the lock, and only if this player is
        // still current.
        if (!sourceStarted) {
            boolean currentPlayer;
            _mutex.lock();
            try {
                currentPlayer = this.mediaPlayer == player;
                if (currentPlayer) {
                    _mediaPlayerPlaybackFlags = 32;
                    _isRunningValue = false;
                    _isPausedValue = false;
                }
            } finally {
                _mutex.unlock();
            }
            if (currentPlayer) {
                stopSource();
                player.stop();
            }
            return false;
        }

        _mutex.lock();
        boolean currentPlayer;
        AndroidDeviceContext latestDeviceContext;
        boolean shouldStartPreparingTFPlayer;
        try {
            // Re-checked because stop(), an error callback or a prepare callback may have run
            // while the source was starting.
            currentPlayer = this.mediaPlayer == player && _isRunningValue;
            latestDeviceContext = currentPlayer ? mediaPlayerDeviceContextLocked() : null;
            // For TF playback a player that itself reports bit 1 (PREPARING) through
            // currentPlaybackState() is started at once, without waiting for PREPARED in the
            // pipeline flags.
            shouldStartPreparingTFPlayer = currentPlayer
                    && !_isPausedValue
                    && _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                    && (player.currentPlaybackState() & 1) != 0;
            // When this is false but the pipeline is current, start() still returns true. A
            // pipeline still PREPARING is started later by onPrepared(), and a paused pipeline is
            // started by resume().
            shouldStartPreparedPlayer = currentPlayer
                    && !_isPausedValue
                    && (((_mediaPlayerPlaybackFlags & 2) != 0)
                    || shouldStartPreparingTFPlayer);
        } finally {
            _mutex.unlock();
        }
        if (!currentPlayer) {
            return false;
        }
        // The context is rebuilt because startSource() may have rewritten the stream index. For
        // example, startLiveDevice() turns a requested 1 into 2 for an AOV device in AP mode, and
        // the player must see the 2.
        player.updateDeviceContextWithDevice(latestDeviceContext);
        LogUtils.dTag(TAG, "start() shouldStartPreparingTFPlayer="
                + shouldStartPreparingTFPlayer
                + " shouldStartPreparedPlayer=" + shouldStartPreparedPlayer);
        if (shouldStartPreparedPlayer) {
            LogUtils.dTag(TAG, "start() player.start() call sourceKind=" + _sourceKind);
            boolean startResult = player.start();
            LogUtils.dTag(TAG, "start() player.start() result=" + startResult
                    + " sourceKind=" + _sourceKind);
            _mutex.lock();
            try {
                boolean currentPlayerAfterPlayerStart =
                        this.mediaPlayer == player && _isRunningValue;
                if (currentPlayerAfterPlayerStart) {
                    if (!startResult) {
                        // The failure branch marks ERRORED and reuses shouldStartPreparedPlayer to
                        // mean the source and player must be torn down below.
                        _mediaPlayerPlaybackFlags = 256;
                        _isRunningValue = false;
                        _isPausedValue = false;
                        shouldStartPreparedPlayer = true;
                    } else {
                        // 0x8b clears PREPARING, PREPARED, PAUSED and COMPLETED, and STARTED is
                        // then set. For example, flags 2 become (2 & ~0x8b) | 4 = 4.
                        _mediaPlayerPlaybackFlags = (_mediaPlayerPlaybackFlags
                                & ~0x8b)
                                | 4;
                        shouldStartPreparedPlayer = false;
                    }
                } else {
                    shouldStartPreparedPlayer = false;
                }
            } finally {
                _mutex.unlock();
            }
            // Teardown runs outside the lock. mediaPlayer stays set, so a later stop() still
            // releases it.
            if (shouldStartPreparedPlayer) {
                stopSource();
                player.stop();
                return false;
            }
        }

        return true;
    }

    /**
     * Marks the pipeline paused even when the player has not started. The player is paused only if
     * it is STARTED. For TF devices without a data channel, command 0 is also sent to the device.
     * For local playback, a successful pause records the rendered position so that an interruption
     * resume can seek back to it.
     */
    public void pause() {
        _mutex.lock();
        boolean selectedShouldPauseSource;
        AndroidUBIAMediaPlayer player;
        boolean wasStarted;
        boolean shouldRememberLocalPosition;
        try {
            if (!_isRunningValue) {
                LogUtils.dTag(TAG, "pause() skipped not running sourceKind=" + _sourceKind
                        + " _mediaPlayerPlaybackFlags="
                        + playbackStateFlagsToString(_mediaPlayerPlaybackFlags));
                return;
            }
            player = this.mediaPlayer;
            Device selectedDevice = activeDeviceLocked();
            // Bit 4 is STARTED. A player that is still preparing gets no pause call. Only
            // _isPausedValue is set, which stops start() and onPrepared() from starting it.
            wasStarted = (_mediaPlayerPlaybackFlags & 4) != 0;
            selectedShouldPauseSource = _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                    && !supportsMultiDownload(selectedDevice);
            shouldRememberLocalPosition =
                    _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback;
            _isPausedValue = true;
        } finally {
            _mutex.unlock();
        }
        int localPausePositionMs = 0;
        if (shouldRememberLocalPosition && player != null) {
            // The clock is read before pausing. Values below 0 or above Integer.MAX_VALUE leave
            // the recorded position at 0.
            long renderedMs = player.lastRenderedVideoClockMs();
            if (renderedMs >= 0 && renderedMs <= Integer.MAX_VALUE) {
                localPausePositionMs = (int) renderedMs;
            }
        }
        // Short-circuit order matters: player.pause() is called only when the player was STARTED
        // and exists.
        boolean pauseSuccess = wasStarted && player != null && player.pause();
        if (selectedShouldPauseSource) {
            sendTFAVCtrl(0, null, false);
        }
        LogUtils.dTag(TAG, "pause() pauseResult=" + pauseSuccess
                + " shouldPausePlayer=" + wasStarted
                + " shouldPauseSource=" + selectedShouldPauseSource
                + " localPausePositionMs=" + localPausePositionMs);
        _mutex.lock();
        try {
            // 0x84 clears STARTED and COMPLETED, and PAUSED is set. For example, flags 4 become (4
            // & ~0x84) | 8 = 8.
            if (this.mediaPlayer == player && _isRunningValue && wasStarted && pauseSuccess) {
                _mediaPlayerPlaybackFlags = (_mediaPlayerPlaybackFlags
                        & ~0x84) | 8;
            }
            // The position is remembered only after a successful pause, and any pending internal
            // seek is forgotten, so the next interruption resume seeks afresh.
            if (shouldRememberLocalPosition && pauseSuccess) {
                _localPausePositionMs = localPausePositionMs;
                _hasLocalPausePosition = true;
                _localResumeSeekPending = false;
            }
        } finally {
            _mutex.unlock();
        }
    }

    public void resume() {
        resumeWithReason(UBIAMediaPlayerPipelineResumeReason.UBIAMediaPlayerPipelineResumeReasonUser);
    }

    /**
     * For local playback with a remembered pause position, this only seeks back to that position
     * and returns. onSeekComplete() then sees the pipeline still paused and calls resume(), which
     * starts or resumes the player. Other sources behave like resume().
     */
    public void resumeAfterPlaybackInterruption() {
        resumeWithReason(UBIAMediaPlayerPipelineResumeReason.UBIAMediaPlayerPipelineResumeReasonSystemInterruption);
    }

    /**
     * Idempotent. It returns early only when the pipeline is not running and holds no player. All
     * state is reset under _mutex first. The views are then detached, the source is stopped only
     * if the pipeline was running, and finally the player is unhooked from this delegate, stopped
     * and released.
     */
    public void stop() {
        _mutex.lock();
        boolean shouldStopSource;
        AndroidUBIAMediaPlayer player;
        Object session;
        try {
            shouldStopSource = _isRunningValue;
            player = this.mediaPlayer;
            // A pipeline whose start or resume failed is no longer running but still holds its
            // player, so it passes this check and is released below.
            if (!_isRunningValue && player == null) {
                LogUtils.dTag(TAG, "stop() skipped already stopped sourceKind=" + _sourceKind);
                return;
            }
            // Fields are cleared before the slow teardown, so concurrent calls and callbacks
            // already see a stopped pipeline and getMediaPlayer() returns null.
            this.mediaPlayer = null;
            session = renderSession;
            this.renderSession = null;
            _isRunningValue = false;
            _isPausedValue = false;
            _mediaPlayerPlaybackFlags = 32;
            _localResumeSeekPending = false;
            _hasLocalPausePosition = false;
            _localPausePositionMs = 0;
        } finally {
            _mutex.unlock();
        }

        LogUtils.dTag(TAG, "stop() begin sourceKind=" + _sourceKind
                + " stopSource=" + shouldStopSource
                + " hasPlayer=" + (player != null));

        if (session != null) {
            for (PlayerView renderView : renderViews) {
                renderView.detachRenderSession(session);
            }
        }

        // Failure paths in start(), resumeWithReason(), onPrepared() and onErrorWithErrorType()
        // call stopSource() themselves and clear running, so the source is not stopped twice here.
        if (shouldStopSource) {
            stopSource();
        }

        if (player != null) {
            player.setDelegate(null);
            player.stop();
            player.releaseResources();
        }
        LogUtils.dTag(TAG, "stop() end sourceKind=" + _sourceKind);
    }

    @Override
    public void close() {
        // listener is cleared after stop(), so events posted before or during the stop are dropped
        // when they reach the main thread.
        stop();
        listener = null;
    }

    /**
     * For a single live source the requested index is stored on both device objects. The player
     * receives the effective index instead, which may be 2 when 1 was requested for an AOV device
     * in AP mode. Without a player, only the stored index changes.
     */
    public void switchVideoStreamIndex(int index) {
        _mutex.lock();
        int effectiveStreamIndex;
        AndroidUBIAMediaPlayer player;
        AndroidDeviceContext deviceContext;
        try {
            if (_sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLive
                    && device != null) {
                device.deviceHandleInfo.setStreamIndex(index);
                device.deviceInfo.setStreamIndex(index);
            }
            // Calls getActiveDevice(), which re-enters _mutex. This works because the lock is
            // reentrant.
            effectiveStreamIndex = effectiveLiveStreamIndexForRequestedIndex(index);
            player = this.mediaPlayer;
            deviceContext = mediaPlayerDeviceContextLocked();
        } finally {
            _mutex.unlock();
        }
        if (player != null) {
            player.updateDeviceContextWithDevice(deviceContext);
            player.switchVideoStreamIndex(effectiveStreamIndex);
        }
        LogUtils.dTag(TAG, "switchVideoStreamIndex() index=" + index
                + " effectiveStreamIndex=" + effectiveStreamIndex
                + " hasPlayer=" + (player != null));
    }

    /**
     * Forwarded for any source kind. Nothing is done when no player exists.
     */
    public void updateAutoLiveStreamIndex(int streamIndex) {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        if (player != null) {
            player.updateAutoLiveStreamIndex(streamIndex);
        }
        LogUtils.dTag(TAG, "updateAutoLiveStreamIndex() streamIndex=" + streamIndex
                + " hasPlayer=" + (player != null));
    }

    /**
     * TF only. The alert is stored first, so later commands and contexts use it even when there is
     * no player to seek. The signed start time is read as unsigned seconds: an int of -2 becomes
     * 4294967294.
     */
    public void seekToAlert(@NonNull EventResult alert) {
        if (_sourceKind != UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback) {
            LogUtils.eTag(TAG, "seekToAlert() is only valid for TF playback");
            return;
        }
        _mutex.lock();
        AndroidUBIAMediaPlayer player;
        Device selectedDevice;
        long playTimeSince1970;
        try {
            playbackAlert = alert;
            player = this.mediaPlayer;
            selectedDevice = device;
            playTimeSince1970 = Integer.toUnsignedLong(alert.getStTime());
        } finally {
            _mutex.unlock();
        }
        if (player == null) {
            LogUtils.dTag(TAG, "seekToAlert() skipped no player time=" + playTimeSince1970);
            return;
        }
        boolean seekResult = player.seekToPlaySince1970(playTimeSince1970);
        LogUtils.dTag(TAG, "seekToAlert() result=" + seekResult
                + " time=" + playTimeSince1970
                + " sourceKind=" + _sourceKind);
        // After a successful player seek, devices without a data channel also get command 7
        // carrying the alert time and a freshly advanced request sequence.
        if (seekResult
                && _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                && !supportsMultiDownload(selectedDevice)) {
            sendTFAVCtrl(7, alert, false);
        }
    }

    /**
     * Same as seekToAlert(), but it calls the player's same-sequence seek and sends command 7 with
     * the device's current sequence, without advancing it.
     */
    @Deprecated
    public void seekToAlertSameAsLastSequence(@NonNull EventResult alert) {
        if (_sourceKind != UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback) {
            LogUtils.eTag(TAG, "seekToAlertSameAsLastSequence() is only valid for TF playback");
            return;
        }
        _mutex.lock();
        AndroidUBIAMediaPlayer player;
        Device selectedDevice;
        long playTimeSince1970;
        try {
            playbackAlert = alert;
            player = this.mediaPlayer;
            selectedDevice = device;
            playTimeSince1970 = Integer.toUnsignedLong(alert.getStTime());
        } finally {
            _mutex.unlock();
        }
        if (player == null) {
            LogUtils.dTag(TAG, "seekToAlertSameAsLastSequence() skipped no player time="
                    + playTimeSince1970);
            return;
        }
        boolean seekResult = player.seekToPlaySince1970SameAsLastSequence(playTimeSince1970);
        LogUtils.dTag(TAG, "seekToAlertSameAsLastSequence() seekResult=" + seekResult
                + " time=" + playTimeSince1970
                + " sourceKind=" + _sourceKind);
        if (seekResult
                && _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                && !supportsMultiDownload(selectedDevice)) {
            sendTFAVCtrl(7, alert, true);
        }
    }

    /**
     * Local playback only. The time is in seconds, and the result is false when there is no
     * player.
     */
    public boolean seekToTime(long timeOfSeconds) {
        if (_sourceKind != UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback) {
            LogUtils.eTag(TAG, "seekToTime() is only valid for local playback");
            return false;
        }
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        boolean result = player != null && player.seekToTime(timeOfSeconds);
        LogUtils.dTag(TAG, "seekToTime() result=" + result + " timeSec=" + timeOfSeconds
                + " hasPlayer=" + (player != null));
        return result;
    }

    /**
     * Replaces the active device, so later TF commands, device contexts and a single live
     * stopSource() use the new device. For multi-live, stopSource() still walks the original
     * device list.
     */
    public void updateActiveAudioDevice(@NonNull Device audioDevice) {
        _mutex.lock();
        AndroidUBIAMediaPlayer player;
        AndroidDeviceContext deviceContext;
        try {
            device = audioDevice;
            player = this.mediaPlayer;
            deviceContext = mediaPlayerDeviceContextLocked();
        } finally {
            _mutex.unlock();
        }
        if (player != null) {
            player.updateDeviceContextWithDevice(deviceContext);
        }
        LogUtils.dTag(TAG, "updateActiveAudioDevice() sid=" + audioDevice.getSid()
                + " hasPlayer=" + (player != null));
    }

    public void setRenderScale(float scale, int videoIndex) {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        if (player != null) {
            player.setRenderScale(scale, videoIndex);
        }
    }

    public void setRenderTranslationX(float x, float y, int videoIndex) {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        if (player != null) {
            player.setRenderTranslationX(x, y, videoIndex);
        }
    }

    /**
     * Unlike the other forwarding methods, the player is called while _mutex is held. The result
     * is false for null or empty data, no active device or deviceInfo, no player, or a source
     * other than TF playback.
     */
    public boolean submitGpsInfoData(@Nullable byte[] gpsInfoData) {
        boolean result;
        _mutex.lock();
        try {
            Device selectedDevice = activeDeviceLocked();
            if (gpsInfoData == null || gpsInfoData.length == 0 || selectedDevice == null
                    || selectedDevice.deviceInfo == null) {
                return false;
            }

            AndroidUBIAMediaPlayer player = this.mediaPlayer;
            if (player == null || _sourceKind != UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback) {
                return false;
            }

            result = player.submitGpsInfoData(gpsInfoData);
        } finally {
            _mutex.unlock();
        }
        return result;
    }

    @Nullable
    public Bitmap snapshotAtIndex(int index) {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        if (player == null) {
            return null;
        }
        return player.captureSnapshotWithStreamIndex(index);
    }

    /**
     * An empty path is rejected before the player is looked up. Otherwise the result is false when
     * there is no player or recording fails to start.
     */
    public boolean startRecordingToPath(@NonNull String path, int streamCount) {
        if (path.isEmpty()) {
            LogUtils.eTag(TAG, "startRecordingToPath() rejected empty path");
            return false;
        }
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        boolean result = player != null && player.startRecording(path, streamCount);
        LogUtils.dTag(TAG, "startRecordingToPath() result=" + result
                + " streamCount=" + streamCount
                + " hasPlayer=" + (player != null));
        return result;
    }

    public boolean stopRecording() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        boolean result = player != null && player.stopRecording();
        LogUtils.dTag(TAG, "stopRecording() result=" + result
                + " hasPlayer=" + (player != null));
        return result;
    }

    public boolean isRecording() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        return player != null && player.isRecording();
    }

    /**
     * The decoder is chosen by file extension, compared case-insensitively with Locale.US so
     * lowercasing does not depend on the device language. For example, "CLIP.H265" goes to the
     * H.265 decoder. Other extensions, a null path or no player give null.
     */
    @Nullable
    public Bitmap decodeIFrameFileAtPath(@Nullable String filepath) {
        if (filepath == null) {
            return null;
        }
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        if (player == null) {
            return null;
        }
        String lowercase = filepath.toLowerCase(Locale.US);
        if (lowercase.endsWith(".h265")) {
            return player.decodeH265IFrameFileAtPath(filepath);
        }
        if (lowercase.endsWith(".h264")) {
            return player.decodeH264IFrameFileAtPath(filepath);
        }
        return null;
    }

    /**
     * tryLock keeps the caller from ever waiting on _mutex, and returns 0 when the lock is busy.
     * It also returns 0 for a zero request, no player, a stopped or paused pipeline, or a player
     * not STARTED. The player is then called outside the lock.
     */
    public int dequeuePlaybackPCM(@NonNull ByteBuffer out, int bytes) {
        if (bytes == 0) {
            return 0;
        }
        if (!_mutex.tryLock()) {
            return 0;
        }
        AndroidUBIAMediaPlayer player;
        boolean canDequeue;
        try {
            player = this.mediaPlayer;
            canDequeue = player != null
                    && _isRunningValue
                    && !_isPausedValue
                    && ((_mediaPlayerPlaybackFlags & 4) != 0);
        } finally {
            _mutex.unlock();
        }
        if (!canDequeue) {
            return 0;
        }
        return player.dequeuePlaybackPCM(out, bytes);
    }

    /**
     * Returns 0 when there is no player; the same holds for the three getters below.
     */
    public long audioPlaybackClockMs() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        return player == null ? 0L : player.audioPlaybackClockMs();
    }

    public long lastRenderedFrameTimestamp() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        return player == null ? 0L : player.lastRenderedFrameTimestamp();
    }

    public long lastRenderedVideoClockMs() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        return player == null ? 0L : player.lastRenderedVideoClockMs();
    }

    public int audioBufferedBytes() {
        AndroidUBIAMediaPlayer player = getMediaPlayer();
        return player == null ? 0 : player.audioBufferedBytes();
    }

    /**
     * Read without _mutex, so it may lag behind a concurrent updateActiveAudioDevice().
     */
    @Nullable
    public Device getDevice() {
        return device;
    }

    /**
     * A read-only view of the list copied at construction.
     */
    @NonNull
    public List<PlayerView> getRenderViews() {
        return Collections.unmodifiableList(renderViews);
    }

    @NonNull
    public P4PFirstFrameCallbackType getFirstFrameCallbackType() {
        return firstFrameCallbackType;
    }

    public boolean isRunning() {
        _mutex.lock();
        boolean value = _isRunningValue;
        _mutex.unlock();
        return value;
    }

    public boolean isPaused() {
        _mutex.lock();
        boolean value = _isPausedValue;
        _mutex.unlock();
        return value;
    }

    /**
     * These four static mode switches synchronize on the class, so enter and exit calls are
     * serialized across all pipelines.
     */
    public static synchronized int enterPureLocalPlayMode() {
        return AndroidUBIAMediaPlayer.enterPureLocalPlayMode();
    }

    public static synchronized int exitPureLocalPlayMode() {
        return AndroidUBIAMediaPlayer.exitPureLocalPlayMode();
    }

    public static synchronized int enterTFCardPlayMode() {
        return AndroidUBIAMediaPlayer.enterTFCardPlayMode();
    }

    public static synchronized int exitTFCardPlayMode() {
        return AndroidUBIAMediaPlayer.exitTFCardPlayMode();
    }

    /**
     * Static pass-through to the player class, and no pipeline state is involved. The same holds
     * for the static methods down to beginTFDownload().
     */
    public static int handleRecordFileData(int sid, int channel, @NonNull byte[] data, int length) {
        return AndroidUBIAMediaPlayer.handleRecordFileData(sid, channel, data, length);
    }

    public static int handleRecordInfoResponse(int sid, int channel, @NonNull byte[] data, int length) {
        return AndroidUBIAMediaPlayer.handleRecordInfoResponse(sid, channel, data, length);
    }

    public static int setTFDownloadPath(@NonNull String path) {
        return AndroidUBIAMediaPlayer.setTFDownloadPath(path);
    }

    public static int queryTFDownloadPercent(@NonNull String fileName, long bytesDownloaded, int channel) {
        return AndroidUBIAMediaPlayer.queryTFDownloadPercent(fileName, bytesDownloaded, channel);
    }

    public static int stopTFDownloads() {
        return AndroidUBIAMediaPlayer.stopTFDownloads();
    }

    /**
     * The progress callback is adapted to the singleton download manager: the error is narrowed to
     * int, and the callback's channel argument is not passed on.
     */
    public static int beginTFDownload(int sid, int channel, @NonNull String fileName, long fileSize, int millisecondsSinceEpoch) {
        return AndroidUBIAMediaPlayer.beginTFDownload(sid, channel, fileName, fileSize, millisecondsSinceEpoch,
                (sid1, errorDescription, error, fileSize1, bytesDownloaded, channel1) -> P4P_clientDownloadPercentCB_Interface_Manager.getInstance().clientDownloadPercentCB(sid1,errorDescription,(int)error,fileSize1,bytesDownloaded));
    }

    /**
     * The caller must hold _mutex. The steps are: create the player with this pipeline as
     * delegate, pick the source type and data source, bind the render views under a new session
     * token, and then prepare the player. The player is stored even when prepare fails, so that
     * stop() can release it.
     */
    private boolean prepareMediaPlayerLocked() {
        LogUtils.dTag(TAG, "prepareMediaPlayerLocked() begin");
        if (mediaPlayer != null) {
            LogUtils.dTag(TAG, "prepareMediaPlayerLocked() skipped existing player _mediaPlayerPlaybackFlags="
                    + playbackStateFlagsToString(_mediaPlayerPlaybackFlags));
            return false;
        }

        Device selectedDevice = activeDeviceLocked();
        if (selectedDevice == null) {
            LogUtils.eTag(TAG, "prepareMediaPlayerLocked: no active device");
            return false;
        }

        AndroidUBIAMediaPlayer player = new AndroidUBIAMediaPlayer();
        player.setDelegate(this);
        int mediaSourceType;
        // Every enum value has its own case. The default keeps the switch total for the compiler.
        switch (_sourceKind) {
            case UBIAMediaPlayerPipelineSourceKindLive:
                mediaSourceType = 0;
                break;
            case UBIAMediaPlayerPipelineSourceKindTFPlayback:
                mediaSourceType = 1;
                break;
            case UBIAMediaPlayerPipelineSourceKindLocalPlayback:
                mediaSourceType = 2;
                break;
            case UBIAMediaPlayerPipelineSourceKindMultipleLive:
                mediaSourceType = 3;
                break;
            default:
                mediaSourceType = 0;
                break;
        }

        player.initializeWithOptions(
                1,
                mediaSourceType,
                mediaPlayerDeviceContextLocked(),
                currentAndroidLogDirectory()
        );
        // Local playback uses the file path as the data source. TF playback uses the alert start
        // time as an unsigned decimal string, so an stTime of -2 becomes "4294967294". A TF
        // pipeline without an alert gets no data source here.
        if (_sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback
                && !StringUtils.isEmpty(localFilePath)) {
            player.setDataSource(localFilePath, UBIAMediaPlayerPipelineDefaultDemuxerCacheTimeMs);
        } else if (_sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback && playbackAlert != null) {
            player.setDataSource(String.valueOf(Integer.toUnsignedLong(playbackAlert.getStTime())), UBIAMediaPlayerPipelineDefaultDemuxerCacheTimeMs);
        }
        // Splicing follows the device field only, not a multi-live fallback, and is on just for
        // 2-camera linked devices.
        player.setSplicingEnabled(renderViewsHaveSplicingMode());
        player.setVerboseLogEnabled(LogDecoderUtils.isLoggingEnabled());

        // The session token is attached to every view before the surfaces are collected and handed
        // to the player.
        renderSession = new Object();
        for (PlayerView renderView : renderViews) {
            renderView.attachRenderSession(renderSession);
        }
        // The two arrays line up by position: entry i pairs view i's surface, or null when that
        // surface is missing or invalid, with view i's id as its stream index.
        player.setDisplayForStreams(renderTargetsFromRenderViews(), streamIndexesFromRenderViews());

        boolean result = player.prepare();
        mediaPlayer = player;
        // Flags become exactly PREPARING on success or ERRORED on failure, which replaces any
        // earlier state.
        _mediaPlayerPlaybackFlags = result
                ? 1
                : 256;
        LogUtils.dTag(TAG, "prepareMediaPlayerLocked() end result=" + result
                + " sourceKind=" + _sourceKind
                + " mediaSourceType=" + mediaSourceType
                + " renderCount=" + renderViews.size());
        if (!result) {
            LogUtils.eTag(TAG, "prepareMediaPlayerLocked: prepare failed");
            // stop() re-enters the held _mutex, detaches the views, releases the player and resets
            // the flags to IDLE, which overwrites the ERRORED set just above.
            stop();
        }
        return result;
    }

    /**
     * The fields are snapshotted under _mutex, and the per-kind start then runs under
     * _sourceOperationMutex only. The result is true when the source counts as started. Live and
     * multi-live devices that are not yet connected still count as started.
     */
    private boolean startSource() {
        _mutex.lock();
        UBIAMediaPlayerPipelineSourceKind sourceKind;
        Device selectedDevice;
        List<Device> selectedDevices;
        String selectedLocalFilePath;
        AndroidUBIAMediaPlayer player;
        boolean forceReconnect;
        try {
            sourceKind = _sourceKind;
            selectedDevice = device;
            selectedDevices = new ArrayList<>(multipleLiveDevices);
            selectedLocalFilePath = localFilePath;
            player = mediaPlayer;
            forceReconnect = reconnectByForce;
        } finally {
            _mutex.unlock();
        }

        _sourceOperationMutex.lock();
        try {
            LogUtils.dTag(TAG, "startSource() begin sourceKind=" + sourceKind
                    + " sid=" + (selectedDevice == null ? -1 : selectedDevice.getSid())
                    + " multipleCount=" + selectedDevices.size());
            boolean result;
            switch (sourceKind) {
                case UBIAMediaPlayerPipelineSourceKindLive:
                    result = selectedDevice != null && startLiveDevice(selectedDevice, 0, forceReconnect);
                    break;
                case UBIAMediaPlayerPipelineSourceKindTFPlayback:
                    // For TF playback the player starts its TF source. Devices without a data
                    // channel are also sent command 9 with the stored alert. If the alert is null,
                    // sendTFAVCtrl() sends nothing, but the result stays true.
                    result = selectedDevice != null && player != null && player.startTFPlaybackSource();
                    if (result && !supportsMultiDownload(selectedDevice)) {
                        sendTFAVCtrl(9, playbackAlert, false);
                    }
                    break;
                // Local playback needs a device and a path that names an existing regular file.
                // Nothing is opened here: the result only confirms that the pipeline is still
                // running, since stop() may have run meanwhile.
                case UBIAMediaPlayerPipelineSourceKindLocalPlayback:
                    if (selectedDevice == null || selectedLocalFilePath == null
                            || selectedLocalFilePath.isEmpty()
                            || !new File(selectedLocalFilePath).isFile()) {
                        result = false;
                        break;
                    }
                    _mutex.lock();
                    try {
                        result = _isRunningValue
                                && _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback;
                        _localFileOpened = false;
                    } finally {
                        _mutex.unlock();
                    }
                    break;
                // Multi-live needs a non-empty list, and every device must start. The loop stops
                // at the first failure, leaving earlier devices started for start() to clean up.
                case UBIAMediaPlayerPipelineSourceKindMultipleLive:
                    if (selectedDevices.isEmpty()) {
                        result = false;
                        break;
                    }
                    result = true;
                    for (Device multipleDevice : selectedDevices) {
                        if (!startMultipleLiveDevice(multipleDevice)) {
                            result = false;
                            break;
                        }
                    }
                    break;
                default:
                    result = false;
                    break;
            }
            LogUtils.dTag(TAG, "startSource() end sourceKind=" + sourceKind
                    + " result=" + result);
            return result;
        } finally {
            _sourceOperationMutex.unlock();
        }
    }

    /**
     * Snapshots the fields under _mutex inside _sourceOperationMutex, then stops the source per
     * kind. Local playback only has its _localFileOpened flag cleared.
     */
    private void stopSource() {
        _sourceOperationMutex.lock();
        try {
            UBIAMediaPlayerPipelineSourceKind sourceKind;
            Device selectedDevice;
            List<Device> selectedDevices;
            boolean shouldCloseClient;
            boolean shouldCloseLocalFile;
            _mutex.lock();
            try {
                sourceKind = _sourceKind;
                selectedDevice = device;
                selectedDevices = new ArrayList<>(multipleLiveDevices);
                shouldCloseClient = closeClientOnStop;
                shouldCloseLocalFile = _localFileOpened;
                _localFileOpened = false;
            } finally {
                _mutex.unlock();
            }
            LogUtils.dTag(TAG, "stopSource() begin sourceKind=" + sourceKind
                    + " sid=" + (selectedDevice == null ? -1 : selectedDevice.getSid())
                    + " closeClientOnStop=" + shouldCloseClient
                    + " localFileOpened=" + shouldCloseLocalFile);

            switch (sourceKind) {
                case UBIAMediaPlayerPipelineSourceKindLive:
                    stopLiveDevice(selectedDevice, shouldCloseClient);
                    break;
                case UBIAMediaPlayerPipelineSourceKindTFPlayback:
                    // Command 2 is sent only to TF devices without a data channel. Devices with
                    // one get no device-side stop here.
                    if (selectedDevice != null && !supportsMultiDownload(selectedDevice)) {
                        sendTFAVCtrl(2, null, false);
                    }
                    break;
                case UBIAMediaPlayerPipelineSourceKindMultipleLive:
                    for (Device multipleDevice : selectedDevices) {
                        stopLiveDevice(multipleDevice, false);
                    }
                    break;
                default:
                    break;
            }
            LogUtils.dTag(TAG, "stopSource() end sourceKind=" + sourceKind);
        } finally {
            _sourceOperationMutex.unlock();
        }
    }

    /**
     * Normalizes the stored stream index through effectiveLiveStreamIndexForRequestedIndex() and
     * writes it back to both device objects, then marks video and audio on and unpaused.
     * p4p_client_startvideo is called only when the device is already connected, yet the method
     * returns true either way. Only a null device or missing info objects fail.
     */
    private boolean startLiveDevice(@Nullable Device liveDevice, int streamType, boolean forceReconnect) {
        if (liveDevice == null
                || liveDevice.deviceHandleInfo == null
                || liveDevice.deviceInfo == null) {
            LogUtils.eTag(TAG, "startLiveDevice: Invalid device");
            return false;
        }
        int channel = 0;
        int requestedStreamIndex = liveDevice.deviceHandleInfo.getStreamIndex();
        int streamIndex = effectiveLiveStreamIndexForRequestedIndex(requestedStreamIndex);
        liveDevice.deviceHandleInfo.setStreamIndex(streamIndex);
        liveDevice.deviceInfo.setStreamIndex(streamIndex);
        liveDevice.deviceHandleInfo.setVideoOn(true);
        liveDevice.deviceHandleInfo.setAudioOn(true);
        liveDevice.deviceHandleInfo.setVideoPause(false);
        if (liveDevice.deviceHandleInfo.isConnected()) {
            LogUtils.dTag(TAG, "startLiveDevice()  real call p4p_client_startvideo  sid=" + liveDevice.getSid() + " streamIndex=" + streamIndex + " forceReconnect=" + forceReconnect);
            UBICAPIs.p4p_client_startvideo(liveDevice.getUid(),
                    liveDevice.getSid(),
                    channel,
                    streamIndex,
                    1);
        }
        LogUtils.dTag(TAG, "startLiveDevice() waiting for connection sid=" + liveDevice.getSid() + " streamIndex=" + streamIndex + " forceReconnect=" + forceReconnect);
        return true;
    }

    /**
     * p4p_client_stopvideo is called only when the handle's sid is non-negative. The video and
     * audio flags are cleared in every case except a null device or handle.
     */
    private void stopLiveDevice(@Nullable Device liveDevice, boolean closeClient) {
        if (liveDevice == null || liveDevice.deviceHandleInfo == null) {
            return;
        }
        if (liveDevice.deviceHandleInfo.getSid() >= 0) {
            int ret = UBICAPIs.p4p_client_stopvideo(liveDevice.getUid(),
                    liveDevice.getSid(),
                    0,
                    liveDevice.deviceHandleInfo.getStreamIndex(),
                    1);
            LogUtils.dTag(TAG, "stopLiveDevice() real call p4p_client_stopvideo result=" + ret + " sid=" + liveDevice.getSid() + " streamIndex=" + liveDevice.deviceHandleInfo.getStreamIndex() + " closeClient=" + closeClient);
        }
        liveDevice.deviceHandleInfo.setVideoOn(false);
        liveDevice.deviceHandleInfo.setAudioOn(false);

    }

    /**
     * Unlike startLiveDevice(), this keeps the device's stored stream index without remapping. It
     * fails only when an info object is missing, and it returns true whether or not the device is
     * connected.
     */
    private boolean startMultipleLiveDevice(Device liveDevice) {
        if (liveDevice.deviceHandleInfo == null
                || liveDevice.deviceInfo == null) {
            return false;
        }
        liveDevice.deviceHandleInfo.setVideoOn(true);
        liveDevice.deviceHandleInfo.setAudioOn(true);
        liveDevice.deviceHandleInfo.setVideoPause(false);
        if (liveDevice.deviceHandleInfo.isConnected()) {
            LogUtils.dTag(TAG, "startMultipleLiveDevice() p4p_client_startvideo sid=" + liveDevice.getSid() + " streamIndex=" + liveDevice.deviceHandleInfo.getStreamIndex());
            UBICAPIs.p4p_client_startvideo(liveDevice.getUid(),
                    liveDevice.getSid(),
                    0,
                    liveDevice.deviceHandleInfo.getStreamIndex(),
                    1);
        }

        return true;
    }

    /**
     * Builds one stP4PAVCmd for the active device on channel 0, with audio, record playback and
     * param 0 by default. Commands 9 and 7 add the alert time, a request sequence and the timeline
     * flag. Command 2 changes playrecord, param and reqseq. Other commands go out with the
     * defaults.
     */
    private void sendTFAVCtrl(int command,
                              @Nullable EventResult alert,
                              boolean sameAsLastSequence) {
        Device selectedDevice = getActiveDevice();
        if (selectedDevice == null || selectedDevice.deviceHandleInfo == null) {
            LogUtils.eTag(TAG, "sendTFAVCtrl() return because null");
            return;
        }

        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = (byte) command;
        // Super-HD alerts use stream index 2, and all others use 0. A null alert falls back to the
        // stored playbackAlert.
        cmd.streamindex = (byte) playbackStreamIndex(alert);
        cmd.withAudio = 1;
        cmd.playrecord = 1;
        cmd.param = 0;

        // Commands 9 and 7 carry the alert start time and a request sequence.
        if (command == 9
                || command == 7) {
            // Without an alert these commands are not sent at all.
            if (alert == null) {
                return;
            }
            cmd.stTimeDay = alert.getStTime();
            // The sequence advances unless reuse was asked for: 5 becomes 6, and 127 wraps to 1.
            if (!sameAsLastSequence) {
                selectedDevice.deviceHandleInfo.setSeq(
                        nextPlaybackSequence(selectedDevice.deviceHandleInfo.getSeq())
                );
            }
            cmd.reqseq = selectedDevice.deviceHandleInfo.getSeq();
            // The flag is 1 for timeline devices and 0 otherwise, including when deviceInfo is
            // null.
            cmd.optionflag = (byte) (selectedDevice.deviceInfo != null
                    && DeviceUtil.isTimeline(selectedDevice.deviceInfo) ? 1 : 0);
        } else if (command == 2) {
            // playrecord is 0 for T322 no-AOV in-car devices and for AOV devices, and 1 for all
            // others.
            boolean recordPlay = !DeviceUtil.isT322NoAOVInCar(selectedDevice.deviceInfo)
                    && !DeviceUtil.isAovDevice(selectedDevice.deviceInfo);
            cmd.playrecord = (byte) (recordPlay ? 1 : 0);
            cmd.param = 1;
            cmd.reqseq = 0;
        }

        int result = UBICAPIs.p4p_client_send_avcommand(selectedDevice.deviceHandleInfo.getSid(),
                0,
                cmd);
        LogUtils.eTag(TAG, "sendTFAVCtrl() command=" + command
                + " result=" + result
                + " sid=" + selectedDevice.deviceHandleInfo.getSid()
                + " channel=" + 0
                + " streamIndex=" + (int) cmd.streamindex
                + " playrecord=" + (int) cmd.playrecord
                + " withAudio=" + (int) cmd.withAudio
                + " reqseq=" + (int) cmd.reqseq
                + " optionFlag=" + (int) cmd.optionflag
                + " startTime=" + Integer.toUnsignedLong(cmd.stTimeDay)
                + " reuseSequence=" + sameAsLastSequence
                + " isConnectSuccess=" + selectedDevice.deviceHandleInfo.isConnectSuccess());
    }

    @Nullable
    private Device getActiveDevice() {
        _mutex.lock();
        try {
            return activeDeviceLocked();
        } finally {
            _mutex.unlock();
        }
    }

    /**
     * The caller must hold _mutex. The result is the device field if set, else the first
     * multi-live device, else null.
     */
    @Nullable
    private Device activeDeviceLocked() {
        if (device != null) {
            return device;
        }
        if (!multipleLiveDevices.isEmpty()) {
            return multipleLiveDevices.get(0);
        }
        return null;
    }

    /**
     * Called under _mutex from prepareMediaPlayerLocked(). It is false when there is no device or
     * no deviceInfo.
     */
    private boolean renderViewsHaveSplicingMode() {
        if (device == null || device.deviceInfo == null) {
            return false;
        }
        return DeviceUtil.is2CameraLinked(device.deviceInfo);
    }

    /**
     * Null or invalid surfaces become null entries, so the array length still equals the number of
     * views and stays aligned with streamIndexesFromRenderViews().
     */
    private Surface[] renderTargetsFromRenderViews() {
        Surface[] targets = new Surface[renderViews.size()];
        for (int i = 0; i < renderViews.size(); i++) {
            Surface surface = renderViews.get(i).getSurface();
            targets[i] = surface != null && surface.isValid() ? surface : null;
        }
        return targets;
    }

    /**
     * Each view's id is used as the player stream index it displays.
     */
    private int[] streamIndexesFromRenderViews() {
        int[] streamIndexes = new int[renderViews.size()];
        for (int i = 0; i < renderViews.size(); i++) {
            streamIndexes[i] = renderViews.get(i).getViewId();
        }
        return streamIndexes;
    }

    private int playbackStreamIndex(@Nullable EventResult alert) {
        EventResult selectedAlert = alert != null ? alert : playbackAlert;
        return selectedAlert != null && selectedAlert.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD ? 2 : 0;
    }

    /**
     * Requesting 1 gives 2 only for a single live source whose active device is AOV while
     * apModelLive is set. Every other case returns the request unchanged: 0 stays 0, and 1 on a
     * non-AOV device stays 1.
     */
    private int effectiveLiveStreamIndexForRequestedIndex(int requestedIndex) {
        Device selectedDevice = getActiveDevice();
        boolean shouldUseBestStream = _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLive
                && selectedDevice != null
                && apModelLive
                && DeviceUtil.isAovDevice(selectedDevice.deviceInfo)
                && requestedIndex == 1;
        return shouldUseBestStream
                ? 2
                : requestedIndex;
    }

    /**
     * Keeps request sequences in 1..127. Values of 127 or more, and negative values, restart at 1.
     * For example, 126 becomes 127, 127 becomes 1, and -3 becomes 1.
     */
    private static short nextPlaybackSequence(short sequence) {
        if (sequence >= Byte.MAX_VALUE || sequence < 0) {
            return 1;
        }
        return (short) (sequence + 1);
    }

    /**
     * True only with a non-null device and deviceInfo whose isSupportDataChannel is set. When it
     * is true, the TF device commands 0, 1, 2, 7 and 9 are skipped.
     */
    private static boolean supportsMultiDownload(@Nullable Device selectedDevice) {
        return selectedDevice != null
                && selectedDevice.deviceInfo != null
                && selectedDevice.deviceInfo.isSupportDataChannel;
    }

    /**
     * Three-sensor devices give 3 and two-camera devices give 2. Anything else, including a null
     * device or deviceInfo, gives 1.
     */
    private static int sensorCount(@Nullable Device selectedDevice) {
        if (selectedDevice != null && selectedDevice.deviceInfo != null) {
            if (DeviceUtil.is3CameraSensor(selectedDevice.deviceInfo)) {
                return 3;
            }
            if (DeviceUtil.is2Camera(selectedDevice.deviceInfo)) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * The caller must hold _mutex. With no active device the context keeps its defaults. sid is 0
     * without a handle, and TF playback takes its stream index from the stored alert rather than
     * from the device.
     */
    private AndroidDeviceContext mediaPlayerDeviceContextLocked() {
        AndroidDeviceContext deviceContext = new AndroidDeviceContext();
        Device selectedDevice = activeDeviceLocked();
        if (selectedDevice == null) {
            return deviceContext;
        }

        deviceContext.sid = selectedDevice.deviceHandleInfo == null ? 0 : selectedDevice.getSid();
        deviceContext.channel = 0;
        deviceContext.streamIndex = _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                ? playbackStreamIndex(playbackAlert)
                : (selectedDevice.deviceInfo == null ? 0 : selectedDevice.deviceInfo.getStreamIndex());
        deviceContext.modelType = selectedDevice.deviceInfo == null ? 0 : selectedDevice.deviceInfo.deviceType;
        deviceContext.vrExtType = selectedDevice.deviceInfo == null ? 0 : selectedDevice.deviceInfo.vrexttype;
        deviceContext.videoTypeH265 = selectedDevice.deviceHandleInfo != null
                && selectedDevice.deviceHandleInfo.isVideoTypeH265();
        deviceContext.supportFullRecord = DeviceUtil.isTimeline(selectedDevice.deviceInfo);
        deviceContext.supportMultiDownload = supportsMultiDownload(selectedDevice);
        deviceContext.uid = selectedDevice.getUid();
        return deviceContext;
    }

    /**
     * Does nothing unless the pipeline is running. The player is started if PREPARED, resumed if
     * PAUSED, or left alone otherwise. On success the flags move to STARTED and the pause clears,
     * and TF devices without a data channel get command 1. On failure the pipeline is marked
     * ERRORED and the source and player are stopped.
     */
    private void resumeWithReason(UBIAMediaPlayerPipelineResumeReason reason) {
        _mutex.lock();
        boolean shouldStartPlayer;
        boolean shouldResumePlayer;
        boolean shouldResumeSource;
        boolean internalLocalResumeSeek;
        long localResumeSeekTimeSec = 0;
        AndroidUBIAMediaPlayer player;
        try {
            if (!_isRunningValue) {
                LogUtils.dTag(TAG, "resumeWithReason() skipped not running reason=" + reason
                        + " sourceKind=" + _sourceKind
                        + " _mediaPlayerPlaybackFlags="
                        + playbackStateFlagsToString(_mediaPlayerPlaybackFlags));
                return;
            }
            player = mediaPlayer;
            Device selectedDevice = device;
            shouldResumeSource = _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                    && !supportsMultiDownload(selectedDevice);
            internalLocalResumeSeek = reason
                    == UBIAMediaPlayerPipelineResumeReason.UBIAMediaPlayerPipelineResumeReasonSystemInterruption
                    && _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback
                    && _hasLocalPausePosition
                    && !_localResumeSeekPending;
            if (internalLocalResumeSeek) {
                // Rounds to the nearest second: 12499 ms gives 12 s, and 12500 ms gives 13 s.
                localResumeSeekTimeSec = (_localPausePositionMs + 500L) / 1000L;
                _localResumeSeekPending = true;
            }
            // A player in neither state, for example still PREPARING, gets no call and
            // playerResult stays true. The pause just clears, and onPrepared() starts the player
            // later.
            shouldStartPlayer = (_mediaPlayerPlaybackFlags & 2) != 0;
            shouldResumePlayer = !shouldStartPlayer
                    && (_mediaPlayerPlaybackFlags & 8) != 0;
        } finally {
            _mutex.unlock();
        }

        if (internalLocalResumeSeek) {
            boolean localResumeSeekSucceeded = player != null && player.seekToTime(localResumeSeekTimeSec);
            LogUtils.dTag(TAG, "resumeWithReason() local seek seekResult=" + localResumeSeekSucceeded
                    + " localResumeSeekTimeSec=" + localResumeSeekTimeSec
                    + " reason=" + reason);
            // The resume finishes in onSeekComplete(), which calls resume() once the seek
            // completes.
            if (localResumeSeekSucceeded) {
                return;
            }
            _mutex.lock();
            try {
                // After a failed seek the position is forgotten and the normal resume below runs,
                // unless stop() already replaced the player.
                if (mediaPlayer == player) {
                    _localResumeSeekPending = false;
                    _hasLocalPausePosition = false;
                }
            } finally {
                _mutex.unlock();
            }
        }

        boolean playerResult = true;
        if (shouldStartPlayer) {
            playerResult = player != null && player.start();
        } else if (shouldResumePlayer) {
            playerResult = player != null && player.resume();
        }
        LogUtils.dTag(TAG, "resumeWithReason() playerResult=" + playerResult
                + " shouldStartPlayer=" + shouldStartPlayer
                + " shouldResumePlayer=" + shouldResumePlayer
                + " shouldResumeSource=" + shouldResumeSource
                + " reason=" + reason);
        boolean stopAfterFailure;
        _mutex.lock();
        try {
            stopAfterFailure = mediaPlayer == player && _isRunningValue;
            if (stopAfterFailure) {
                if (!playerResult) {
                    _mediaPlayerPlaybackFlags = 256;
                    _isRunningValue = false;
                    _isPausedValue = false;
                } else {
                    // 0x8a clears PREPARED, PAUSED and COMPLETED, keeps PREPARING, and sets
                    // STARTED. For example, 8 becomes 4, and a still-preparing 1 becomes 5
                    // (PREPARING|STARTED).
                    _mediaPlayerPlaybackFlags = (_mediaPlayerPlaybackFlags
                            & ~0x8a)
                            | 4;
                    if (reason == UBIAMediaPlayerPipelineResumeReason.UBIAMediaPlayerPipelineResumeReasonUser) {
                        _hasLocalPausePosition = false;
                    }
                    stopAfterFailure = false;
                }
            }
            // Paused is cleared both on success and when the pipeline is no longer current. The
            // failure branch has already cleared it.
            if (!stopAfterFailure) {
                _isPausedValue = false;
            }
        } finally {
            _mutex.unlock();
        }
        if (stopAfterFailure) {
            stopSource();
            if (player != null) {
                player.stop();
            }
            return;
        }
        if (shouldResumeSource) {
            sendTFAVCtrl(1, null, false);
        }
    }

    /**
     * The snapshot is taken under _mutex, but stop() may release that player before the caller
     * uses it.
     */
    @Nullable
    private AndroidUBIAMediaPlayer getMediaPlayer() {
        _mutex.lock();
        try {
            return mediaPlayer;
        } finally {
            _mutex.unlock();
        }
    }

    /**
     * The listener and a read-only copy of the data are captured now, and delivery is posted to
     * the main thread. Delivery is skipped if the listener changed before the runnable runs, so
     * close() and setListener() cut off pending events.
     */
    private void notifyListener(@NonNull MediaPlayerPipelineEvent event,
                                int arg1,
                                int arg2,
                                @Nullable Map<String, Object> data) {
        MediaPlayerPipelineListener expectedListener = listener;
        if (expectedListener == null) {
            return;
        }
        Map<String, Object> copiedData = data == null
                ? null
                : Collections.unmodifiableMap(new HashMap<>(data));
        mMainHandler.post(() -> {
            if (listener == expectedListener) {
                expectedListener.onMediaEvent(event, arg1, arg2, copiedData);
            }
        });
    }

    /**
     * Non-numbers and null give 0. Longs and doubles are narrowed by intValue().
     */
    private static int numberValue(@Nullable Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public void onVideoSizeChangedWithVideoWidth(int width, int height) {
        LogUtils.dTag(TAG, "onVideoSizeChangedWithVideoWidth() width=" + width
                + " height=" + height);
        notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventVideoSizeChanged,
                width, height, null);
    }

    /**
     * Type 301 replaces the pipeline flags with extra, except for a stale PREPARED report. Types
     * 5100, 5003, 403 and 411 become listener events, with extra as the first argument. Any other
     * type is ignored.
     */
    @Override
    public void onInfoWithInfoType(int what, int extra) {
        if (what == 301) {
            int beforePlayback = 0;
            // The player's own state is read before _mutex is taken, and it is only logged.
            AndroidUBIAMediaPlayer player = getMediaPlayer();
            if (player != null) {
                beforePlayback = player.currentPlaybackState();
            }
            _mutex.lock();
            try {
                LogUtils.dTag(TAG, "onInfoWithInfoType() playback _mediaPlayerPlaybackFlags old="
                        + playbackStateFlagsToString(_mediaPlayerPlaybackFlags)
                        + " new=" + playbackStateFlagsToString(extra)
                        + " playerFlags=" + playbackStateFlagsToString(beforePlayback));
                // A PREPARED report without STARTED must not overwrite an already started state.
                boolean ignoreStalePrepared = (_mediaPlayerPlaybackFlags
                        & 4) != 0
                        && (extra & 2) != 0
                        && (extra & 4) == 0;
                if (!ignoreStalePrepared) {
                    _mediaPlayerPlaybackFlags = extra;
                }
            } finally {
                _mutex.unlock();
            }
            return;
        }
        // Type 5100 sends the record time as both arg1 and the "timeMs" entry.
        if (what == 5100) {
            Map<String, Object> data = new HashMap<>();
            data.put("timeMs", extra);
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventRecordTimeUpdate,
                    extra, 0, data);
            return;
        }
        // Type 5003 is reported as an error event, tagged with the "UBIARecoder" domain and
        // carrying extra as the error code.
        if (what == 5003) {
            Map<String, Object> data = new HashMap<>();
            data.put("domain", "UBIARecoder");
            data.put("errorCode", extra);
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventError,
                    extra, 0, data);
            return;
        }
        if (what == 403) {
            LogUtils.dTag(TAG, "onInfoWithInfoType() first frame streamIndex=" + extra);
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventFirstFrame,
                    extra, 0, null);
            return;
        }
        if (what == 411) {
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrivacyMode,
                    extra, 0, null);
        }
    }

    /**
     * Starts the player here when start() already marked the pipeline running, the flags still
     * hold PREPARING, and it is not paused. If it is not started here but PREPARING is set, the
     * flags become PREPARED so a later start() or resume() starts it. The Prepared event is posted
     * in every case, and after a failed start the source and player are stopped.
     */
    @Override
    public void onPrepared() {
        LogUtils.dTag(TAG, "onPrepared() begin");
        boolean shouldStartPlayer;
        AndroidUBIAMediaPlayer player = null;
        boolean stopAfterFailure = false;
        _mutex.lock();
        try {
            shouldStartPlayer = _isRunningValue
                    && (_mediaPlayerPlaybackFlags & 1) != 0
                    && !_isPausedValue
                    && (player = mediaPlayer) != null;
            // For example, prepare() followed by onPrepared() before start(): running is false and
            // flags are 1, so they become 2, and start() then sees PREPARED.
            if (!shouldStartPlayer
                    && (_mediaPlayerPlaybackFlags & 1) != 0) {
                _mediaPlayerPlaybackFlags = 2;
            }
        } finally {
            _mutex.unlock();
        }

        boolean startResult = true;
        if (shouldStartPlayer) {
            LogUtils.dTag(TAG, "onPrepared() player.start()");
            startResult = player.start();
        }
        LogUtils.dTag(TAG, "onPrepared() shouldStartPlayer=" + shouldStartPlayer
                + " startResult=" + startResult);
        if (shouldStartPlayer) {
            _mutex.lock();
            try {
                // PREPARING must still be set. If start() or resume() moved the flags to STARTED
                // meanwhile, this start result is not recorded.
                boolean currentPlayer = mediaPlayer == player
                        && _isRunningValue
                        && (_mediaPlayerPlaybackFlags & 1) != 0;
                if (currentPlayer) {
                    if (!startResult) {
                        _mediaPlayerPlaybackFlags = 256;
                        _isRunningValue = false;
                        _isPausedValue = false;
                        stopAfterFailure = true;
                    } else {
                        _mediaPlayerPlaybackFlags = 4;
                    }
                }
            } finally {
                _mutex.unlock();
            }
        }

        notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrepared,
                0, 0, new HashMap<>());
        // Teardown runs after the Prepared event is posted. mediaPlayer stays set, so stop() still
        // releases it.
        if (stopAfterFailure) {
            stopSource();
            player.stop();
        }
        LogUtils.dTag(TAG, "onPrepared() end");
    }

    /**
     * The four listed error types are recoverable and leave a running pipeline as it is, unless it
     * is already ERRORED. Any other error on a running pipeline marks it ERRORED and stops the
     * source and player. The error event is posted in every case.
     */
    @Override
    public void onErrorWithErrorType(int what, int extra) {
        boolean isRecoverableMediaError = what == 88211
                || what == 90110
                || what == 88309
                || what == 88310;
        LogUtils.eTag(TAG, "onErrorWithErrorType() errorType=" + what
                + " streamIndex=" + extra
                + " isRecoverableMediaError=" + isRecoverableMediaError
                + " _mediaPlayerPlaybackFlags="
                + playbackStateFlagsToString(_mediaPlayerPlaybackFlags));
        boolean stopAfterError;
        _mutex.lock();
        AndroidUBIAMediaPlayer playerToStop;
        try {
            // For example, 88211 while STARTED keeps playing, while the same error after an
            // earlier failure set ERRORED tears the pipeline down. A stopped pipeline is never
            // torn down here.
            stopAfterError = ((_mediaPlayerPlaybackFlags & 256) != 0
                    || !isRecoverableMediaError)
                    && _isRunningValue;
            playerToStop = stopAfterError ? mediaPlayer : null;
            if (stopAfterError) {
                _mediaPlayerPlaybackFlags = 256;
                _isRunningValue = false;
                _isPausedValue = false;
            }
        } finally {
            _mutex.unlock();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("errorType", what);
        data.put("streamIndex", extra);
        notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventError,
                what, extra, data);
        if (stopAfterError) {
            stopSource();
            if (playerToStop != null) {
                playerToStop.stop();
            }
        }
    }

    /**
     * An internal resume seek clears its markers and posts no SeekComplete event. Any seek that
     * completes while a TF or local pipeline is running and paused triggers resume(), so a user
     * seek during a pause also restarts playback.
     */
    @Override
    public void onSeekComplete() {
        boolean wasInternalLocalResumeSeek;
        boolean shouldResumePlayback;
        _mutex.lock();
        try {
            wasInternalLocalResumeSeek = _localResumeSeekPending;
            if (wasInternalLocalResumeSeek) {
                _localResumeSeekPending = false;
                _hasLocalPausePosition = false;
            }
            shouldResumePlayback = _isRunningValue && _isPausedValue
                    && (_sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindTFPlayback
                    || _sourceKind == UBIAMediaPlayerPipelineSourceKind.UBIAMediaPlayerPipelineSourceKindLocalPlayback);
        } finally {
            _mutex.unlock();
        }
        LogUtils.dTag(TAG, "onSeekComplete() internalLocalResumeSeek="
                + wasInternalLocalResumeSeek
                + " shouldResumePlayback=" + shouldResumePlayback);
        if (!wasInternalLocalResumeSeek) {
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventSeekComplete,
                    0, 0, null);
        }
        if (shouldResumePlayback) {
            resume();
        }
    }

    /**
     * Events whose value is not a map are ignored. Types 2, 4 and 3 become progress, GPS and
     * frame-info events, and other types are dropped.
     */
    @Override
    public void onMediaPlayerEvent(MPMediaPlayerEvent event) {
        if (event == null || !(event.eventValue instanceof Map<?, ?>)) {
            return;
        }
        // The map is copied, so the player's own map is never shared with the listener.
        Map<String, Object> data = new HashMap<>((Map<String, Object>) event.eventValue);
        if (event.eventType == 2) {
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventPlaybackProgress,
                    0, 0, data);
        } else if (event.eventType == 4) {
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventGPSInfo,
                    0, 0, data);
        } else if (event.eventType == 3) {
            // Frame info also passes its "streamIndex" and "channel" entries as arguments, with 0
            // when either is missing.
            notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventFrameInfo,
                    numberValue(data.get("streamIndex")),
                    numberValue(data.get("channel")),
                    data);
        }
    }

    /**
     * Flags become exactly COMPLETED and the pause clears, but the pipeline stays running and
     * keeps its player until stop().
     */
    @Override
    public void onCompletion() {
        LogUtils.dTag(TAG, "onCompletion() sourceKind=" + _sourceKind);
        _mutex.lock();
        try {
            _mediaPlayerPlaybackFlags = 128;
            _isPausedValue = false;
        } finally {
            _mutex.unlock();
        }
        notifyListener(MediaPlayerPipelineEvent.MediaPlayerPipelineEventPlaybackComplete,
                0, 0, null);
    }

    /**
     * A zero stateFlag matches only when all flags are zero, while a non-zero stateFlag matches
     * when all its bits are set. The returned mask collects every flag checked, so the caller can
     * spot unknown bits.
     */
    private static int appendPlaybackState(@NonNull StringBuilder description,
                                           int playbackFlags,
                                           int stateFlag,
                                           @NonNull String name,
                                           int printedKnownFlags) {
        if ((stateFlag == 0 && playbackFlags == 0)
                || (stateFlag != 0 && (playbackFlags & stateFlag) == stateFlag)) {
            appendStateName(description, name);
        }
        return printedKnownFlags | stateFlag;
    }

    private static void appendStateName(@NonNull StringBuilder description, @NonNull String name) {
        if (description.length() > 0) {
            description.append('|');
        }
        description.append(name);
    }

    /**
     * For example, 6 gives "PREPARED|STARTED(6)", 0 gives "NONE(0)", and 4096, above the known
     * bits, gives "UNKNOWN(4096)(4096)".
     */
    @NonNull
    private static String playbackStateFlagsToString(int playbackFlags) {
        StringBuilder description = new StringBuilder();
        int printedKnownFlags = 0;
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 1, "PREPARING", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 2, "PREPARED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 4, "STARTED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 8, "PAUSED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 16, "STOPPED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 32, "IDLE", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 64, "INITIALIZED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 128, "COMPLETED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 256, "ERRORED", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 512, "SWITCHBASELINEPTS", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 1024, "STOPPING", printedKnownFlags);
        printedKnownFlags = appendPlaybackState(description, playbackFlags, 2048, "SEEKING", printedKnownFlags);

        int unknownFlags = playbackFlags & ~printedKnownFlags;
        if (unknownFlags != 0) {
            appendStateName(description, "UNKNOWN(" + unknownFlags + ")");
        }
        if (description.length() == 0) {
            description.append("NONE");
        }
        description.append('(').append(playbackFlags).append(')');
        return description.toString();
    }

    /**
     * The path is handed to initializeWithOptions() in prepareMediaPlayerLocked() as the player's
     * log directory, under the app's external files area.
     */
    private String currentAndroidLogDirectory() {
        File directory = UbiaApplication.context.getExternalFilesDir("mediaplayer-log");
        // Creates the directory when missing; the path is returned either way.
        if (!directory.isDirectory() && !directory.mkdirs() || !directory.isDirectory()) {
            return directory.getAbsolutePath();
        }
        return directory.getAbsolutePath();
    }
}
