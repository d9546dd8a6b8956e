/*
 * Drives playback of either TF-card recordings from a device or a local MP4 file through one media
 * pipeline, with the kind chosen once by the constructor's mode. Start requests (startPlayer,
 * openMp4Reader) only store their parameters and set a pending flag; tryPendingStartVideo builds,
 * prepares and starts the pipeline once every player view has a valid surface, and when a surface
 * is lost the pipeline is torn down so the next ready surface rebuilds it. Pipeline events and
 * legacy device callbacks feed progress, first-frame, privacy, GPS and completion handling back to
 * one progress listener and to bus events. pipelineLock guards creating and closing the pipeline,
 * and release must be called to unregister callbacks and leave the play mode entered at
 * construction.
 */
package com.cysatec.deviceHandle;

import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventOnEventPlay;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEvent_p4p_clientGPSInfoCB;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineEvent;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineListener;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.P4P_clientRelayProcessInfoCB_Interface;
import com.cysatec.interfaceManager.P4P_clientReplayProcessInfoCB_Interface_Manager;
import com.cysatec.interfaceManager.TFPlayCallBackInterface;
import com.cysatec.interfaceManager.TFPlayCallBackInterface_Manager;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.sylato.decoder.UbiaDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统一播放管理者：
 * - TF 卡模式（History / Alert）
 * - 本地文件模式（Local MP4）
 * <p>
 * 播放模式由上层在构造时显式选择。
 */
public class Mp4TFPlayerManager extends BasePlayerManager implements
        TFPlayCallBackInterface,
        P4P_clientRelayProcessInfoCB_Interface,
        MediaPlayerPipelineListener {
    /**
     * The identity hash in the tag tells apart the log lines of several live managers.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public static final int PLAY_MODE_MP4 = 0;
    public static final int PLAY_MODE_TF = 1;
    /**
     * Smallest accepted GPS response length in bytes; handleRecordGpsResponse rejects anything
     * shorter.
     */
    private static final int RECORD_GPS_RESPONSE_HEADER_SIZE = 12;
    /**
     * Upper bound on a GPS response length; handleRecordGpsResponse rejects anything longer.
     */
    private static final int IOCTRL_BUFFER_SIZE = 1472;
    /**
     * Registry of unreleased managers that handleRecordGpsResponse scans to route GPS data; the
     * constructor fills it and release empties it. The copy-on-write set lets that scan run while
     * other threads add or remove managers.
     */
    private static final Set<Mp4TFPlayerManager> ACTIVE_MANAGERS = new CopyOnWriteArraySet<>();

    /**
     * Static, so it holds the most recently opened local path across all instances; openMp4Reader
     * sets it before inspectLocalMp4Tracks, which checks its extension.
     */
    public static String sPath;
    /**
     * Start, resume and seek set this to PLAYING, pausePlayer sets PAUSED, and stop, release and
     * failed starts set STOPPED; progress is only forwarded while it is PLAYING.
     */
    public PlayerState playerState = PlayerState.STOPPED;
    private final DeviceInfo deviceInfo;
    private DeviceHandleInfo deviceHandleInfo;
    /**
     * Fixed at construction; PLAY_MODE_TF selects TF playback, and every other value selects local
     * MP4 playback.
     */
    private final int playbackMode;
    private int mStreamIndex;


    /**
     * Receives progress, completion, privacy-mask changes and local track info through
     * setPlaybackProgressListener; only the legacy TF completion path is posted to the UI thread
     * here, and the other calls arrive on whatever thread raised the event.
     */
    public interface PlaybackProgressListener {
        void onProgress(long positionMs, int cachePositionMs);

        void onComplete();

        /**
         * Called on the first frame of TF playback when no privacy event has arrived for the
         * current pipeline.
         */
        default void onTFHidePrivacyMode(int index) {
        }

        /**
         * Called for the first privacy-mode event of each pipeline, with that event's first
         * argument.
         */
        default void onTFShowPrivacyMode(int index) {
        }

        /**
         * Called from openMp4Reader with the track count and the size of the first track read from
         * the file, before playback starts.
         */
        default void onMp4VideoSize(String path, int index, int width, int height) {
        }

        /**
         * Only called for devices that DeviceUtil.isT40Car accepts, right after onMp4VideoSize.
         */
        void getMp4Tracks(int tracks);
    }

    // 统一进度回调
    private PlaybackProgressListener playbackProgressListener;

    // 统一 MediaPlayerPipeline 播放管线
    private volatile UBIAMediaPlayerPipeline pipeline;
    /**
     * Audio thread bound to the current pipeline; startPlayAudio replaces it, and stopPlayAudio
     * closes it before each pipeline close.
     */
    private volatile ThreadPlayAudio threadPlayAudio;
    /**
     * Guards building, swapping and closing the pipeline, setting the released flag, and GPS
     * submission, so that a start, stop, surface loss or release cannot interleave inside these
     * sections.
     */
    private final Object pipelineLock = new Object();
    /**
     * Reset to false for every new pipeline; the first privacy event flips it and later ones are
     * dropped, and while it stays false the first frame tells the listener to hide the privacy
     * mask.
     */
    private final AtomicBoolean privacyModeDelivered = new AtomicBoolean();
    /**
     * Once true, starts, seeks and GPS submission are ignored, and a second release does nothing.
     */
    private volatile boolean released;
    /**
     * True from seekPlayer until the pipeline's seek-complete event; during that time progress
     * updates are discarded, so neither the listener nor the stored position sees the old
     * location.
     */
    private volatile boolean isSeeking;
    /**
     * Ensures PlayerEventOnFirstFrame is posted once per session; resetFirstFrameState clears it.
     */
    private boolean firstFrameEventPosted;
    /**
     * Ensures the local duration event is posted once per open or start.
     */
    private boolean durationEventPosted;
    /**
     * Blocks deliverCompletion after a stop; startPlayer and openMp4Reader clear it again.
     */
    private boolean completionDelivered;
    /**
     * Set by startPlayer and openMp4Reader and cleared by stop, release or a failed start; while
     * it is true, a surface becoming ready starts or rebuilds the pipeline.
     */
    private boolean pendingPlaybackRequest;

    // pending：surface 未准备好前暂存的启动参数
    private int pendingLocalVideoCount = 1;
    /**
     * Last local position in milliseconds, updated from progress and seeks, and used to reposition
     * a rebuilt pipeline.
     */
    private long pendingLocalPositionMs;
    /**
     * Set when a surface is lost mid-playback, so that the Prepared event of the rebuilt local
     * pipeline seeks back to pendingLocalPositionMs.
     */
    private boolean pendingLocalSeekAfterPrepare;
    private String pendingLocalPath;
    /**
     * TF start time passed to the pipeline; progress advances it, so a rebuild after surface loss
     * resumes near the last reported second.
     */
    private int pendingTFStartTime;
    /**
     * Start time that relative TF progress is added to; it is set from pendingTFStartTime at each
     * start and at each pipeline build.
     */
    private int tfProgressBaseStartTime;
    private short pendingTFSequence;
    private int pendingTFStreamIndex;
    private int pendingTFOptionFlag;
    private int pendingTFStopPlayRecord;

    // firstFrame 聚合（支持 3 路）
    private boolean onFirstFrame0;
    /**
     * Together with the flag above, these record which sensor indexes have shown a first frame;
     * clientVideoFirstFrameCB combines them according to the device's camera count.
     */
    private boolean onFirstFrame1;
    private boolean onFirstFrame2;
    private boolean onFirstFrame3;


    /**
     * @param device
     * @param mode 播放模式：1=TF，其他=本地
     */
    public Mp4TFPlayerManager(Device device, int mode) {
        // Enters the pure-local or TF-card play mode matching the mode, which release leaves
        // again, then registers for device callbacks and joins the GPS registry; the results of
        // entering the mode are only logged.
        this.device = device;
        this.deviceInfo = device.deviceInfo;
        this.deviceHandleInfo = device.deviceHandleInfo;
        this.playbackMode = mode;
        boolean isLocal = mode != PLAY_MODE_TF;
        LogUtils.dTag(TAG, "Mp4TFPlayerManager() ");
        if (isLocal) {
            int result = UBIAMediaPlayerPipeline.enterPureLocalPlayMode();
            LogUtils.dTag(TAG, "enterPureLocalPlayMode result=" + result);
        } else {
            int result = UBIAMediaPlayerPipeline.enterTFCardPlayMode();
            LogUtils.dTag(TAG, "enterTFCardPlayMode result=" + result);
        }

        // TF 回放缓存目录
        File tfCacheDir = new File(FileUtils.getCacheTFPlayingDownloadingDir(UbiaApplication.context));
        // A failure to create the cache directory is only logged, and its path is still handed to
        // the pipeline.
        if (!tfCacheDir.isDirectory() && !tfCacheDir.mkdirs()) {
            LogUtils.eTag(TAG, "failed to create playback cache dir=" + tfCacheDir.getAbsolutePath());
        }
        LogUtils.dTag(TAG, "Mp4TFPlayerManager() setTFDownloadPath() dir=" + tfCacheDir.getAbsolutePath());
        UBIAMediaPlayerPipeline.setTFDownloadPath(tfCacheDir.getAbsolutePath());

        TFPlayCallBackInterface_Manager.getInstance().addCallback(this);
        P4P_clientReplayProcessInfoCB_Interface_Manager.getInstance().addCallback(this);
        ACTIVE_MANAGERS.add(this);

    }
    // ---------------------- 播放控制 ----------------------

    /**
     * TF 卡回放启动
     */
    public void startPlayer(int startTF, short sequence, int streamIndex, int optionFlag) {
        // Only records the request and tears down any current pipeline; the pipeline is built in
        // tryPendingStartVideo right away if every surface is ready, otherwise on the next
        // onSurfaceReady. startTF is logged as unsigned.
        if (released) return;
        if (playbackMode != PLAY_MODE_TF) {
            LogUtils.eTag(TAG, "startPlayer ignored for local playback mode");
            return;
        }
        LogUtils.dTag(TAG, "startPlayer startTime=" + Integer.toUnsignedLong(startTF)
                + " seq=" + sequence + " streamIndex=" + streamIndex + " optionFlag=" + optionFlag);
        playerState = PlayerState.PLAYING;
        pendingPlaybackRequest = true;

        this.pendingTFStartTime = startTF;
        this.tfProgressBaseStartTime = startTF;
        this.pendingTFSequence = sequence;
        this.pendingTFStreamIndex = streamIndex;
        this.pendingTFOptionFlag = optionFlag;
        this.isSeeking = false;
        completionDelivered = false;
        durationEventPosted = false;

        // The device handle is marked as TF playback that is on and unpaused, with the new
        // sequence, before the pipeline exists.
        deviceHandleInfo.setSeq(sequence);
        deviceHandleInfo.setVideoPause(false);
        deviceHandleInfo.setPlaybackTF(true);
        deviceHandleInfo.setPlaybackMp4(false);
        deviceHandleInfo.setVideoOn(true);

        // Audio stops before the pipeline closes because the audio thread reads from that
        // pipeline.
        stopPlayAudio();
        synchronized (pipelineLock) {
            closePipelineLocked();
        }
        // Clears the first-frame flags so the new session posts its own first-frame event.
        resetFirstFrameState();

        tryPendingStartVideo("startPlayer");
    }

    /**
     * 使用本地路径播放
     */
    public void openMp4Reader(String rawPath, int videoCnt) {
        // A released manager, an empty path or a path that is not an existing file returns without
        // changing any state.
        if (released || TextUtils.isEmpty(rawPath)) {
            LogUtils.eTag(TAG, "openMp4Reader invalid path or released");
            return;
        }
        if (!new File(rawPath).isFile()) {
            LogUtils.eTag(TAG, "openMp4Reader file does not exist path=" + rawPath);
            return;
        }

        sPath = rawPath; // 当前设备的本地文件路径
        // Runs before the pending fields are set, so the listener gets the file's track count and
        // size before playback starts.
        inspectLocalMp4Tracks(rawPath);

        playerState = PlayerState.PLAYING;
        pendingPlaybackRequest = true;
        pendingLocalPath = rawPath;
        // A count below one is raised to one; for example, 0 becomes 1.
        pendingLocalVideoCount = Math.max(1, videoCnt);
        // A fresh open starts from position zero with no pending seek.
        pendingLocalPositionMs = 0L;
        pendingLocalSeekAfterPrepare = false;
        completionDelivered = false;
        isSeeking = false;
        durationEventPosted = false;

        deviceHandleInfo.setVideoPause(false);
        deviceHandleInfo.setPlaybackMp4(true);
        deviceHandleInfo.setPlaybackTF(false);
        deviceHandleInfo.setVideoOn(true);
        // Local playback stores a sequence of -1.
        deviceHandleInfo.setSeq((short) -1);

        stopPlayAudio();
        synchronized (pipelineLock) {
            closePipelineLocked();
        }
        resetFirstFrameState();

        tryPendingStartVideo("openMp4Reader");
    }

    /**
     * 尝试走“待启动”流程。
     * <p>
     * 触发时机：startPlayer / openMp4Reader / onSurfaceReady / resumePlayer
     */
    private void tryPendingStartVideo(String reason) {
        // The cheap checks run first without the lock and are repeated inside it, because a stop,
        // release or surface loss may land between the two.
        if (released || !pendingPlaybackRequest) return;
        if (!isAllSurfaceReady()) {
            LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截，surface 未ready 等待 surface 进入ready状态 callFrom=" + reason
                    + " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());
            return;
        }
        LogUtils.dTag(TAG, "tryPendingStartVideo()  放行，surface 所有 surface 已 ready callFrom=" + reason
                + " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());

        synchronized (pipelineLock) {
            if (released || !pendingPlaybackRequest || !isAllSurfaceReady()) return;

            // 如果已经在播放，避免重复初始化 pipeline
            if (pipeline != null && pipeline.isRunning()) {
                isPlaying = true;
                return;
            }

            stopPlayAudio();
            closePipelineLocked();

            // The pipeline gets a copy of the view list, so later changes to playerViews do not
            // change the list it received.
            List<PlayerView> renderViews = new ArrayList<>(playerViews);

            // TF needs an EventResult; local playback uses a path + video count.
            UBIAMediaPlayerPipeline newPipeline;
            if (playbackMode == PLAY_MODE_TF) {
                // The base follows pendingTFStartTime, which progress advances, so relative
                // progress from a rebuilt pipeline is added to that pipeline's own start.
                this.tfProgressBaseStartTime = this.pendingTFStartTime;
                EventResult eventResult = new EventResult();
                eventResult.setStTime(this.pendingTFStartTime);
                // Stream index 2 selects the super-HD file type; any other index selects the
                // normal video type.
                eventResult.setFileType(this.pendingTFStreamIndex == 2
                        ? EventResult.FILE_TYPE_VIDEO_SUPER_HD
                        : EventResult.FILE_TYPE_VIDEO);
                LogUtils.eTag(TAG, "tryPendingStartVideo()  sid=" + deviceHandleInfo.getSid()
                        + " startTime=" + Integer.toUnsignedLong(pendingTFStartTime)
                        + " seq=" + pendingTFSequence
                        + " streamIndex=" + pendingTFStreamIndex
                        + " optionFlag=" + pendingTFOptionFlag
                        + " supportsMultiDownload=" + supportsMultiDownload()
                        + " timeline=" + DeviceUtil.isTimeline(deviceInfo)
                        + " renderCount=" + renderViews.size());
                newPipeline = UBIAMediaPlayerPipeline.tfPlaybackPipelineWithDevice(
                        device, eventResult, renderViews);
            } else {
                // 本地播放：文件不存在时放弃启动
                if (TextUtils.isEmpty(pendingLocalPath) || !new File(pendingLocalPath).isFile()) {
                    pendingPlaybackRequest = false;
                    playerState = PlayerState.STOPPED;
                    return;
                }
                newPipeline = UBIAMediaPlayerPipeline.localPlaybackPipelineWithFilePath(
                        pendingLocalPath, pendingLocalVideoCount, device, renderViews);
            }
            // The listener and the field are set before prepare, so events raised during prepare
            // reach onMediaEvent and see this pipeline as current.
            newPipeline.setListener(this);
            this.pipeline = newPipeline;
            // A new pipeline may report privacy mode again.
            privacyModeDelivered.set(false);
            LogUtils.dTag(TAG, "tryPendingStartVideo() begin pipeline.prepare() pipeline.start()"
                    + " renderCount=" + renderViews.size()
                    + " isConnectSuccess=" + deviceHandleInfo.isConnectSuccess());
            boolean prepareResult = newPipeline.prepare();
            // start is only attempted when prepare succeeded.
            boolean startResult = prepareResult && newPipeline.start();
            boolean started = prepareResult && startResult;

            if (started) {
                isPlaying = true;
                startPlayAudio(newPipeline);
                // A rebuild while the user has paused keeps the new pipeline paused.
                if (playerState == PlayerState.PAUSED) newPipeline.pause();
            } else {
                LogUtils.eTag(TAG, "tryPendingStartVideo() pipeline prepare/start failed"
                        + " prepareResult=" + prepareResult
                        + " startResult=" + startResult);
                // Clearing the pending flag stops later surface callbacks from retrying a failed
                // start; a new startPlayer or openMp4Reader is needed.
                pendingPlaybackRequest = false;
                newPipeline.setListener(null);
                newPipeline.close();
                if (this.pipeline == newPipeline) {
                    this.pipeline = null;
                }
                playerState = PlayerState.STOPPED;
                deviceHandleInfo.setVideoOn(false);
                deviceHandleInfo.setAudioOn(false);
                isPlaying = false;
            }
        }
    }

    /**
     * surface 未准备好时，延后执行启动动作。
     *
     * @param index surface 索引
     */
    @Override
    public void onSurfaceReady(PlayerView view, Surface surface, int index) {
        // Each view's ready callback retries the start; only the call that completes the set of
        // valid surfaces gets past the readiness check.
        LogUtils.dTag(TAG, "onSurfaceReady viewId=" + index);
        tryPendingStartVideo("surfaceReady:" + index);
    }


    // ---------------------- Surface 变化 ----------------------

    /**
     * 某路 surface 销毁：停止音频/销毁 pipeline，下次等待 surface ready 再恢复。
     */
    @Override
    public void onSurfaceDestroyed(PlayerView view, Surface surface, int index) {
        LogUtils.dTag(TAG, "onSurfaceDestroyed streamId=" + index);
        // Without a pending request, nothing was playing or waiting, so there is nothing to tear
        // down.
        if (!pendingPlaybackRequest) return;

        // 释放解码器资源
        stopPlayAudio();
        synchronized (pipelineLock) {
            // The pending flag stays set, so the next onSurfaceReady rebuilds the pipeline from
            // the stored start parameters.
            closePipelineLocked();
            isPlaying = false;
            // Local playback that had advanced is marked to seek back once the rebuilt pipeline
            // reports Prepared; at position 0 no seek is scheduled.
            if (playbackMode == PLAY_MODE_MP4 && pendingLocalPositionMs > 0) {
                pendingLocalSeekAfterPrepare = true;
            }
        }
    }

    @Override
    public void onSurfaceChanged(PlayerView view, Surface surface, int viewId, int width, int height, int streamId) {
        // 已经通过 onSurfaceReady/onSurfaceDestroyed 管理启停，这里只记录日志
        LogUtils.dTag(TAG, "onSurfaceChanged() streamId=" + streamId + ", width=" + width
                + ", height=" + height + " UbiaRender.setScreen()");
    }


    @Override
    public void onMediaEvent(@NonNull MediaPlayerPipelineEvent event, int arg1, int arg2,
                             @Nullable Map<String, Object> userInfo) {
        // Only the first privacy-mode event of each pipeline passes; repeats return here before
        // logging.
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrivacyMode
                && !privacyModeDelivered.compareAndSet(false, true)) {
            return;
        }
        LogDecoderUtils.dTag(TAG, "onMediaEvent()  event=" + event + " ext1=" + arg1
                + " ext2=" + arg2 + " userInfo=" + userInfo);

        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrepared) {
            UBIAMediaPlayerPipeline currentPipeline = pipeline;
            // The stored millisecond position is rounded to the nearest second; for example, 12600
            // ms becomes (12600+500)/1000 = 13 s. The flag is cleared so each rebuild issues only
            // one seek.
            if (playbackMode == PLAY_MODE_MP4 && pendingLocalSeekAfterPrepare
                    && pendingLocalPositionMs > 0 && currentPipeline != null) {
                pendingLocalSeekAfterPrepare = false;
                currentPipeline.seekToTime((pendingLocalPositionMs + 500) / 1000);
            }

        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventFirstFrame) {
            // The privacy mask is hidden on the first frame only when this pipeline has not
            // reported privacy mode.
            if (playbackMode == PLAY_MODE_TF && !privacyModeDelivered.get()
                    && playbackProgressListener != null) {
                playbackProgressListener.onTFHidePrivacyMode(arg1);
            }
            // Frames arriving after a stop or surface loss are ignored for overlay and first-frame
            // bookkeeping.
            if (!isPlaying) return;
            // 清除当前路的黑屏
            for (PlayerView playerView : playerViews) {
                if (playerView.getViewId() == arg1) {
                    playerView.clearBlackOverlayOrBitmap();
                    break;
                }
            }
            // 设备回调首帧事件
            clientVideoFirstFrameCB(deviceHandleInfo.getSid(), Math.max(0, arg1), 0, 0);


        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrivacyMode) {
            // TF 模式下隐私遮罩
            if (playbackProgressListener != null) {
                playbackProgressListener.onTFShowPrivacyMode(arg1);
            }
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPlaybackProgress) {
            // TF devices without a data channel report progress through clientReplayProcessInfoCB
            // instead, so pipeline progress is used only for local files or for data-channel
            // devices.
            if (userInfo != null && (playbackMode != PLAY_MODE_TF || supportsMultiDownload())) {
                long positionMs = longValue(userInfo.get("positionMs"));
                long timelineTimestampMs = longValue(userInfo.get("timelineTimestampMs"));
                // Timeline devices report an absolute timestamp, which then replaces the relative
                // position.
                if (playbackMode == PLAY_MODE_TF && DeviceUtil.isTimeline(deviceInfo) && timelineTimestampMs > 0) {
                    positionMs = timelineTimestampMs;
                }
                int cachePositionMs = clampedIntValue(userInfo.get("cachePositionMs"));
                int durationMs = clampedIntValue(userInfo.get("durationMs"));
                // When local progress carries no position, the last rendered video clock is used,
                // capped at the duration; for example, a clock of 61000 with a duration of 60000
                // gives 60000.
                if (playbackMode == PLAY_MODE_MP4 && positionMs <= 0) {
                    UBIAMediaPlayerPipeline currentPipeline = pipeline;
                    if (currentPipeline != null) {
                        positionMs = Math.max(0, currentPipeline.lastRenderedVideoClockMs());
                        if (durationMs > 0) positionMs = Math.min(positionMs, durationMs);
                    }
                }
                // The first positive duration of a local session is posted once as a play event.
                if (playbackMode == PLAY_MODE_MP4 && !durationEventPosted && durationMs > 0) {
                    durationEventPosted = true;
                    RxBus.getDefault().post(new PlayerEventOnEventPlay(durationMs));
                }
                dispatchPlaybackProgress(positionMs, cachePositionMs);
            }
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventSeekComplete) {
            // Progress is forwarded again from the next update after the seek completes.
            this.isSeeking = false;
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPlaybackComplete) {
            // Legacy TF devices signal completion through clientVideoPlayEventCB instead.
            if (playbackMode == PLAY_MODE_MP4 || supportsMultiDownload()) deliverCompletion();
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventGPSInfo) {
            if (userInfo != null) {
                Object gpsInfo = userInfo.get("gpsData");
                // Only byte-array payloads are forwarded, as a sticky bus event, so a subscriber
                // that attaches later still receives the latest GPS data.
                if (gpsInfo instanceof byte[]) {
                    LogUtils.dTag(TAG, "gpsData=" + gpsInfo);
                    byte[] gpsData = (byte[]) gpsInfo;
                    RxBus.getDefault().postSticky(
                            new PlayerEvent_p4p_clientGPSInfoCB(deviceHandleInfo.getSid(), gpsData, gpsData.length));
                }
            }
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventError) {
            LogUtils.eTag(TAG, "pipeline errorType=" + arg1 + " streamIndex=" + arg2);
        }
    }

    // ---------------------- 错误/完成 ----------------------


    private void deliverCompletion() {
        // Runs at most once per session: stopPlayback sets completionDelivered, and a missing
        // pipeline means playback has already ended.
        if (released || pipeline == null || completionDelivered) return;
        // Must come before stopPlayback, because the last-frame capture needs the pipeline and
        // isPlaying, which the stop clears.
        showLastFrameBitmapBeforeStop();
        stopPlayback();
        if (playbackProgressListener != null) playbackProgressListener.onComplete();
    }

    // ---------------------- 通用控制 ----------------------

    public void pausePlayer() {
        // The state is recorded even without a pipeline, and tryPendingStartVideo pauses any
        // pipeline it rebuilds while the state is PAUSED.
        this.playerState = PlayerState.PAUSED;
        deviceHandleInfo.setVideoPause(true);
        UBIAMediaPlayerPipeline currentPipeline = pipeline;
        if (currentPipeline != null) currentPipeline.pause();
    }

    public void resumePlayer() {
        LogUtils.dTag(TAG, "resumePlayer()");
        if (released) return;

        this.playerState = PlayerState.PLAYING;
        deviceHandleInfo.setVideoPause(false);
        UBIAMediaPlayerPipeline currentPipeline = pipeline;
        // Without a pipeline, for example after surface loss, resume retries the pending start,
        // which does nothing if no request is pending.
        if (currentPipeline != null) {
            currentPipeline.resume();
        } else {
            // 恢复是主动操作，走“待启动”流程即可
            tryPendingStartVideo("resumePlayer");
        }
        // Reapplies the device's playback mute flag to the audio thread.
        syncPlaybackMute();
    }

    public void seekPlayer(int offset, short sequence, int streamIndex, int optionFlag) {
        if (released) return;
        this.playerState = PlayerState.PLAYING;
        LogUtils.dTag(TAG, "seekPlayer() time = " + offset + " seq=" + sequence
                + " playerState=" + playerState);
        mStreamIndex = streamIndex;
        deviceHandleInfo.setSeq(sequence);
        deviceHandleInfo.setVideoPause(false);
        // Progress is suppressed from here until the SeekComplete event; when there is no
        // pipeline, the flag is cleared again at once.
        isSeeking = true;
        UBIAMediaPlayerPipeline currentPipeline = pipeline;
        if (currentPipeline == null) {
            isSeeking = false;
            LogUtils.eTag(TAG, "seekPlayer ignored because pipeline is null playbackMode=" + playbackMode);
            return;
        }
        if (playbackMode == PLAY_MODE_MP4) {
            // Local offsets are whole seconds, and negative values clamp to 0; for example, 42
            // stores 42000 ms so a rebuild can return there.
            long positionSeconds = Math.max(0, offset);
            pendingLocalPositionMs = positionSeconds * 1000L;
            currentPipeline.seekToTime(positionSeconds);
        } else {
            // TF seeks use the same start-time and file-type rule as tryPendingStartVideo, with
            // stream index 2 selecting super-HD.
            EventResult eventResult = new EventResult();
            eventResult.setStTime(offset);
            eventResult.setFileType(streamIndex == 2 ? EventResult.FILE_TYPE_VIDEO_SUPER_HD
                    : EventResult.FILE_TYPE_VIDEO);
            currentPipeline.seekToAlert(eventResult);
        }
    }


    public void stopPlayerForMp4() {
        LogUtils.dTag(TAG, "stopPlayerForMp4");
        stopPlayback();
    }

    public void stopPlayerForTF(int playrecord, String callFrom) {
        LogUtils.dTag(TAG, "stopPlayerForTF callFrom=" + callFrom
                + " playrecord=" + playrecord + " playbackMode=" + playbackMode);
        // The record value and the fixed sequence are stored only in TF mode; both modes then stop
        // the same way.
        if (playbackMode == PLAY_MODE_TF) {
            pendingTFStopPlayRecord = playrecord;
            deviceHandleInfo.setSeq((short) 8);
        }
        stopPlayback();
    }

    private void stopPlayback() {
        // Marking completion as delivered first keeps a late completion event from calling
        // onComplete after an explicit stop.
        completionDelivered = true;
        playerState = PlayerState.STOPPED;
        // Clearing the pending request stops surface callbacks from restarting playback.
        pendingPlaybackRequest = false;
        pendingLocalSeekAfterPrepare = false;
        stopPlayAudio();
        synchronized (pipelineLock) {
            closePipelineLocked();
        }

        deviceHandleInfo.setPlaybackTF(false);
        deviceHandleInfo.setPlaybackMp4(false);
        deviceHandleInfo.setVideoPause(false);
        deviceHandleInfo.setVideoOn(false);
        isPlaying = false;
        resetFirstFrameState();

    }

    public void release() {
        // The released check and flag change under the lock, so a concurrent start or GPS
        // submission sees either the old pipeline or none, and a repeated release returns early.
        synchronized (pipelineLock) {
            if (released) return;
            released = true;
            pendingPlaybackRequest = false;
            stopPlayAudio();
            closePipelineLocked();
        }
        // Callback and registry removal run outside the lock and only once, because the early
        // return above stops repeats.
        TFPlayCallBackInterface_Manager.getInstance().removeCallback(this);
        P4P_clientReplayProcessInfoCB_Interface_Manager.getInstance().removeCallback(this);
        ACTIVE_MANAGERS.remove(this);
        // Leaves the same play mode that the constructor entered.
        if (playbackMode == PLAY_MODE_TF) {
            int result = UBIAMediaPlayerPipeline.exitTFCardPlayMode();
            LogUtils.dTag(TAG, "exitTFCardPlayMode result=" + result);
        } else {
            int result = UBIAMediaPlayerPipeline.exitPureLocalPlayMode();
            LogUtils.dTag(TAG, "exitPureLocalPlayMode result=" + result);
        }
        playerState = PlayerState.STOPPED;
        isPlaying = false;
    }

    public void showBlackCovers() {
        for (PlayerView view : playerViews) {
            view.showBlackCover();

        }
    }

    public void showLastFrameBitmapBeforeStop() {
        // Acts only while a pipeline exists and isPlaying is true, so deliverCompletion calls it
        // before stopPlayback clears both.
        if (pipeline != null && isPlaying) for (PlayerView view : playerViews) {
            view.showLastFrameBitmap();
        }
    }

    public void setPlaybackProgressListener(PlaybackProgressListener listener) {
        this.playbackProgressListener = listener;
    }

    public void removeTFPlaybackProgressListener() {
        this.playbackProgressListener = null;
    }

    // ---------------------- init ----------------------

    public void initTFPlayer(List<PlayerView> views, Device device) {
        // After the base init, the qualifying three-sensor products have the views at
        // SENSOR_INDEX_1 and SENSOR_INDEX_2 trade view ids, so first-frame overlay clearing, which
        // matches by view id, reaches the swapped view.
        super.init(views, device);
        // 部分三目产品需要交换第 2、3 路视图
        if (DeviceUtil.is3CameraSensor(deviceInfo) && shouldSwap2And3View()) {
            views.get(DeviceHandleManagerment.SENSOR_INDEX_1).setViewId(DeviceHandleManagerment.SENSOR_INDEX_2);
            views.get(DeviceHandleManagerment.SENSOR_INDEX_2).setViewId(DeviceHandleManagerment.SENSOR_INDEX_1);
        }
    }

    private boolean shouldSwap2And3View() {
        // Only two fixed product ids of three-sensor devices qualify; all other devices keep their
        // view order.
        if (DeviceUtil.is3CameraSensor(deviceInfo)) {
            return "901550".equals(deviceInfo.productId) //
                    || "901639".equals(deviceInfo.productId);
        }
        return false;
    }

    // ---------------------- 内部判定/工具方法 ----------------------

    private void clientVideoFirstFrameCB(int sid, int index, int w, int h) {
        // Each stream's first frame sets its flag, and the bus event is posted once, when every
        // stream the camera count requires has one: three for three-sensor devices, two for
        // two-camera devices, otherwise only the first.
        if (firstFrameEventPosted) return;
        if (index == DeviceHandleManagerment.SENSOR_INDEX_0) onFirstFrame0 = true;
        else if (index == DeviceHandleManagerment.SENSOR_INDEX_1) onFirstFrame1 = true;
        else if (index == DeviceHandleManagerment.SENSOR_INDEX_2) onFirstFrame2 = true;
        else if (index == DeviceHandleManagerment.SENSOR_INDEX_3) onFirstFrame3 = true;

        boolean isAll = false;
        // 判断是否所有都解码器解码首帧图像
        if (DeviceUtil.is3CameraSensor(deviceInfo)) {
            if (onFirstFrame0 && onFirstFrame1 && onFirstFrame2) isAll = true;
        } else if (DeviceUtil.is2Camera(deviceInfo)) {
            if (onFirstFrame0 && onFirstFrame1) isAll = true;
        } else {
            if (onFirstFrame0) isAll = true;
        }
        if (isAll) {
            firstFrameEventPosted = true;
            RxBus.getDefault().post(new PlayerEventOnFirstFrame());
        }

    }

    private void resetFirstFrameState() {
        // Called at every start and stop, so the next session posts its own first-frame event.
        onFirstFrame0 = false;
        onFirstFrame1 = false;
        onFirstFrame2 = false;
        onFirstFrame3 = false;
        firstFrameEventPosted = false;
    }

    private void closePipelineLocked() {
        // The field is cleared and the listener detached before close, so events raised while
        // closing do not reach onMediaEvent; the callers in this class hold pipelineLock.
        UBIAMediaPlayerPipeline currentPipeline = this.pipeline;
        this.pipeline = null;
        if (currentPipeline != null) {
            currentPipeline.setListener(null);
            currentPipeline.close();
        }
    }

    private boolean isAllSurfaceReady() {
        // An empty or missing view list counts as not ready, so nothing starts before views are
        // attached.
        return playerViews != null && !playerViews.isEmpty()
                && getSurfaceReadyCount() == playerViews.size();
    }

    private int getSurfaceReadyCount() {
        int readyCount = 0;
        for (PlayerView playerView : playerViews) {
            // A view counts as ready only if its surface exists and is still valid.
            Surface s = playerView.getSurface();
            if (s != null && s.isValid()) readyCount++;
        }
        return readyCount;
    }

    private boolean supportsMultiDownload() {
        // Devices with a data channel get progress and completion from the pipeline; others get
        // them from the legacy device callbacks.
        return deviceInfo != null && deviceInfo.isSupportDataChannel;
    }

    /**
     * A ten-digit value such as 1234567890 becomes 1234567890000 ms; any other length, such as
     * 65000, passes through unchanged.
     */
    private long normalizeLegacyProgressMs(long progress) {
        // 10 位数的进度按秒处理，换算成毫秒
        return String.valueOf(progress).length() == 10 ? progress * 1000L : progress;
    }

    private void dispatchPlaybackProgress(long positionMs, int cachePositionMs) {
        // Both pipeline and legacy progress pass through here; while paused, stopped or seeking,
        // the update is dropped entirely, including the stored position.
        if (playerState != PlayerState.PLAYING || isSeeking) {
            LogUtils.dTag(TAG, "dispatchPlaybackProgress() 拦截 playerState=" + playerState + " isSeeking=" + isSeeking);
            return;
        }
        // Mute changes made elsewhere reach the audio thread on the next progress tick.
        syncPlaybackMute();
        // 进度要在本地先统一维护；
        if (playbackMode == PLAY_MODE_MP4) {
            pendingLocalPositionMs = Math.max(0, positionMs);
        } else {
            if (positionMs > 0) {
                long startTimeSec = positionMs / 1000;
                // On non-timeline devices, values below 10^12 ms are offsets from the start: a
                // base of 1000 s with a position of 65000 ms gives 65 s and a start of 1065.
                // Larger values, and all values on timeline devices, are absolute, so
                // position/1000 becomes the start.
                if (!DeviceUtil.isTimeline(deviceInfo) && positionMs < 1_000_000_000_000L) {
                    pendingTFStartTime = (int) (tfProgressBaseStartTime + startTimeSec);
                } else {
                    pendingTFStartTime = (int) startTimeSec;
                }
            }
        }
        if (playbackProgressListener != null) {
            // A negative cache position is reported as 0.
            playbackProgressListener.onProgress(positionMs, Math.max(0, cachePositionMs));
        }
    }

    private static long longValue(@Nullable Object value) {
        // Anything that is not a Number, including null, reads as 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private static int clampedIntValue(@Nullable Object value) {
        // Missing, non-numeric or non-positive values give 0, and values above int range saturate;
        // for example, 3000000000 becomes 2147483647.
        long result = longValue(value);
        if (result <= 0) return 0;
        if (result > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return (int) result;
    }

    private void startPlayAudio(@NonNull UBIAMediaPlayerPipeline pipeline) {
        // The new thread starts with the device's current mute flag and becomes the thread that
        // stopPlayAudio will close.
        ThreadPlayAudio audioThread = new ThreadPlayAudio(pipeline, deviceHandleInfo);
        audioThread.setMuted(deviceHandleInfo.isPlaybackAudioMute());
        this.threadPlayAudio = audioThread;
        audioThread.start();
    }

    private void stopPlayAudio() {
        // The field is cleared before closing, so later stops and mute syncs find no thread rather
        // than this one.
        ThreadPlayAudio audioThread = this.threadPlayAudio;
        this.threadPlayAudio = null;
        if (audioThread != null) audioThread.close();
    }

    private void syncPlaybackMute() {
        ThreadPlayAudio audioThread = this.threadPlayAudio;
        if (audioThread != null) audioThread.setMuted(deviceHandleInfo.isPlaybackAudioMute());
    }


    @Override
    public void clientReplayProcessInfoCB(int sid, int index, long time, int rate) {
        // Handles legacy TF progress for this device only; local playback and data-channel devices
        // ignore it because the pipeline reports their progress. The time is normalized to
        // milliseconds, and rate is passed on as the cache position.
        if (playbackMode != PLAY_MODE_TF || supportsMultiDownload() || sid != deviceHandleInfo.getSid()) return;
        long positionMs = normalizeLegacyProgressMs(time);
        dispatchPlaybackProgress(positionMs, rate);

    }

    @Override
    public void clientVideoPlayEventCB(int sid, int index, int seq, int maxIndex, int eventType, long timestamp) {
        if (playbackMode != PLAY_MODE_TF || supportsMultiDownload()) return;
        // Only event type 1 on the first sensor of this device counts as the end of playback.
        if (sid != deviceHandleInfo.getSid() || index != DeviceHandleManagerment.SENSOR_INDEX_0 || eventType != 1) return;
        // The pipeline is captured before posting to the UI thread, and completion runs only if it
        // is still current, so a pipeline started in between is not stopped by a stale event.
        UBIAMediaPlayerPipeline currentPipeline = pipeline;
        ThreadUtils.runOnUiThread(() -> {
            if (pipeline == currentPipeline) deliverCompletion();
        });
    }

    public static boolean handleRecordGpsResponse(int sid, int index, byte[] data, int length) {
        // Rejects null data and lengths under 12 bytes, beyond the array, or above 1472 bytes; a
        // shorter length copies only that prefix. The first manager that accepts the data ends the
        // scan, and the result says whether any manager did.
        if (data == null || length < RECORD_GPS_RESPONSE_HEADER_SIZE
                || length > data.length || length > IOCTRL_BUFFER_SIZE) {
            return false;
        }
        byte[] payload = length == data.length ? data : Arrays.copyOf(data, length);
        for (Mp4TFPlayerManager manager : ACTIVE_MANAGERS) {
            if (manager.submitGpsInfoData(sid, index, payload)) return true;
        }
        return false;
    }

    private boolean submitGpsInfoData(int sid, int index, byte[] data) {
        synchronized (pipelineLock) {
            // Held under pipelineLock, so the pipeline cannot be closed between the checks and the
            // submission; only unreleased TF managers for the same session with a pipeline accept
            // data.
            if (released || playbackMode != PLAY_MODE_TF || deviceHandleInfo == null
                    || sid != deviceHandleInfo.getSid() || pipeline == null) return false;
            return pipeline.submitGpsInfoData(data);
        }
    }

    private void inspectLocalMp4Tracks(String path) {
        try {
            // Only names ending in .mp4, compared case-sensitively, are inspected; other files
            // play without reported track info.
            if (TextUtils.isEmpty(sPath) || !sPath.endsWith(".mp4")) {
                LogUtils.dTag(TAG, "inspectLocalMp4Tracks() return 非法 path=" + path);
                return;
            }
            UbiaDecoder.Mp4TrackInfo info = UbiaDecoder.getMp4TrackInfo(path);
            // A failed read returns quietly, and runtime errors from the decoder are caught below
            // and logged, so openMp4Reader continues.
            if (info == null || !info.isSuccess()) return;
            LogDecoderUtils.dTag(TAG, "local file valid video trackCountValidVideo="
                    + info.trackCountValidVideo
                    + " trackWidth1=" + info.trackWidth1
                    + " trackHeight1=" + info.trackHeight1);
            // Without a listener set before openMp4Reader, the track info is read but not
            // reported.
            if (playbackProgressListener != null) {
                playbackProgressListener.onMp4VideoSize(path, info.trackCountValidVideo,
                        info.trackWidth1, info.trackHeight1);
                if (DeviceUtil.isT40Car(deviceInfo)) {
                    playbackProgressListener.getMp4Tracks(info.trackCountValidVideo);
                }
            }
        } catch (RuntimeException e) {
            LogUtils.wTag(TAG, "Cannot read MP4 video size: " + e.getMessage());
        }
    }

}
