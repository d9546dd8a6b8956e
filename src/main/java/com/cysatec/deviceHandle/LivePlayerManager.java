/*
 * Drives live video and audio for one device. startVideo records a pending stream request, and
 * tryPendingStartVideo builds, prepares and starts a media pipeline only once every player view
 * has a valid surface; onSurfaceReady retries the request. Pipeline creation and teardown run
 * under pipelineLock, and each teardown first stores per-view snapshots so snapshotAtIndex can
 * still return an image after the pipeline is gone. The pipeline reports back through
 * onMediaEvent, which drives per-sensor first-frame tracking and recording-time updates posted on
 * RxBus. An audio playback thread is started with each pipeline, while two-way talk uses its own
 * send thread and native start/stop speak calls.
 */
package com.cysatec.deviceHandle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnEventPlay;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventUpdateRecordingView;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineEvent;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineListener;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.AVCtrlCallBackInterface;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.UBICAPIs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 实时直播处理类
 */
public class LivePlayerManager extends BasePlayerManager implements AVCtrlCallBackInterface, LiveVideoCallBackInterface, LiveAudioCallBackInterface, MediaPlayerPipelineListener {

    /**
     * The identity hash is appended so log lines from different instances can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Taken from the device in the constructor; start and stop methods write the live flags,
     * stream index and seq here, and talk methods read its sid and uid.
     */
    private DeviceHandleInfo deviceHandleInfo;
    private final DeviceInfo deviceInfo;


    // 音视频流水线
    private volatile @Nullable UBIAMediaPlayerPipeline pipeline;
    /**
     * Guards creating, replacing and closing the pipeline, and the snapshot map; the pipeline
     * field is volatile so lock-free readers see the latest reference.
     */
    private final Object pipelineLock = new Object();

    /**
     * Last non-null snapshot per view id, filled on every pipeline close and every successful
     * snapshotAtIndex, so it outlives the pipeline; entries are replaced, never removed.
     */
    private final Map<Integer, Bitmap> mLastSnapshots = new HashMap<>();


    /**
     * One flag per sensor index, set by clientVideoFirstFrameCB and cleared by
     * resetFirstFrameState before each new pipeline.
     */
    private boolean onFirstFrame0;
    private boolean onFirstFrame1;
    private boolean onFirstFrame2;
    private boolean onFirstFrame3;
    /**
     * Makes PlayerEventOnFirstFrame post at most once until it is cleared again.
     */
    private boolean firstFrameEventPosted;
    /**
     * True from startVideo until stopVideo or a failed start; lets surface callbacks resume a
     * request that was waiting for surfaces.
     */
    private volatile boolean isPendingRequestValid;

    /**
     * Last value passed to onRecordTime, reset to 0 by startRecord; compared in units of value /
     * 1000.
     */
    private long mRecordingTime;
    private boolean isVideoRecording;
    private String mRecordFilePath;

    /**
     * -1 when no fixed stream is chosen; the constructor and switchVideoStreamIndex both turn 255
     * into -1.
     */
    private volatile int autoActualStreamIndex = -1;

    /**
     * 实际串流索引，更新时会同步更新 {@link #pipeline}
     *
     * @return 实际串流索引
     */
    public int getAutoActualStreamIndex() {
        return autoActualStreamIndex;
    }

    /**
     * The volatile field is copied to a local so it cannot become null between the check and the
     * call.
     */
    public void updateAutoActualStreamIndex(int autoActualStreamIndex) {
        this.autoActualStreamIndex = autoActualStreamIndex;
        final UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (pipeline != null) {
            pipeline.updateAutoLiveStreamIndex(autoActualStreamIndex);
        }
    }

    /**
     * -1 means nothing pending; tryPendingStartVideo ignores any negative value.
     */
    private volatile int mPendingStreamIndex = -1;

    /**
     * 请求的视频码流索引
     *
     * @return 视频码流索引
     */
    public int getRequestStreamIndex() {
        // Read from deviceInfo, which tryPendingStartVideo overwrites with the index it starts.
        return deviceInfo.getStreamIndex();
    }


    /**
     * Created on demand by startTalk or startTalkSimplex, and stopped and cleared by stopTalk or
     * stopTalkSimplex.
     */
    private ThreadSendAudio threadSendAudio;

    /**
     * Volatile because stopPlayAudio clears it while the mute methods read it.
     */
    private volatile ThreadPlayAudio mThreadPlayAudio;

    private volatile LiveDebugInfoListener liveDebugInfoListener;


    public String getRecordFilePath() {
        LogUtils.dTag(TAG, "getRecordFilePath() mRecordFilePath=" + mRecordFilePath);
        return mRecordFilePath;
    }

    public long getRecordingTime() {
        return mRecordingTime;
    }

    public boolean isVideoRecording() {
        return isVideoRecording;
    }

    /**
     * Reports unmuted when there is no deviceHandleInfo.
     */
    public boolean isAudioMute() {
        if (deviceHandleInfo != null) {
            return deviceHandleInfo.isLiveAudioMute();
        }
        return false;
    }

    /**
     * Maps stream index 255 to -1 and keeps any other value, so index 1 gives 1. Player views are
     * not set here; initLivePlayer must run before startVideo, since the surface checks iterate
     * playerViews.
     */
    public LivePlayerManager(Device device) {
        this.device = device;
        deviceInfo = device.deviceInfo;
        deviceHandleInfo = device.deviceHandleInfo;

        int streamType = deviceInfo.getStreamIndex();
        autoActualStreamIndex = streamType != 255 ? streamType : -1;
    }

    /**
     * After base init, for three-sensor devices that match shouldSwap2And3View, the views at
     * SENSOR_INDEX_1 and SENSOR_INDEX_2 exchange view ids, so snapshots and first-frame handling
     * keyed by view id follow the swapped ids.
     */
    public void initLivePlayer(List<PlayerView> playerViews, Device device) {
        super.init(playerViews, device);

        if (DeviceUtil.is3CameraSensor(deviceInfo)) {
            if (shouldSwap2And3View()) {
                playerViews.get(DeviceHandleManagerment.SENSOR_INDEX_1).setViewId(DeviceHandleManagerment.SENSOR_INDEX_2);
                playerViews.get(DeviceHandleManagerment.SENSOR_INDEX_2).setViewId(DeviceHandleManagerment.SENSOR_INDEX_1);
            }
        }
    }

    private void resetFirstFrameState() {
        onFirstFrame0 = false;
        onFirstFrame1 = false;
        onFirstFrame2 = false;
        onFirstFrame3 = false;
        firstFrameEventPosted = false;
    }

    /**
     * True only for three-sensor devices whose productId is one of the two listed values.
     */
    private boolean shouldSwap2And3View() {
        return DeviceUtil.is3CameraSensor(deviceInfo)
                && ("901550".equals(deviceInfo.productId) || "901639".equals(deviceInfo.productId));
    }




    public void setLiveDebugInfoListener(@Nullable LiveDebugInfoListener listener) {
        liveDebugInfoListener = listener;
    }

    /**
     * Creates the TF download cache directory if needed and sets it on the pipeline class itself,
     * so it applies to pipelines created afterwards.
     */
    public void initAvPlayerIfAPModeInLivePage() {
        File file = new File(FileUtils.getCacheTFPlayingDownloadingDir(UbiaApplication.context));
        if (!file.exists()) {
            file.mkdirs();
        }
        LogUtils.dTag(TAG, "initAvPlayerIfAPModeInLivePage() setTFDownloadPath() dir=" + file.getAbsolutePath());
        UBIAMediaPlayerPipeline.setTFDownloadPath(file.getAbsolutePath());
    }

    /**
     * Storing the mute in deviceHandleInfo makes the next audio thread start muted too; the
     * running thread, if any, is muted at once.
     */
    public void closeVoice() {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setLiveAudioMute(true);
        }
        final ThreadPlayAudio threadPlayAudio = mThreadPlayAudio;
        if (threadPlayAudio != null) {
            threadPlayAudio.setMuted(true);
        }
    }

    public void openVoice() {
        if (deviceHandleInfo != null) {
            deviceHandleInfo.setLiveAudioMute(false);
        }
        final ThreadPlayAudio threadPlayAudio = mThreadPlayAudio;
        if (threadPlayAudio != null) {
            threadPlayAudio.setMuted(false);
        }
    }


    /**
     * 开始视频播放，所有 surface ready 后才会真正启动
     *
     * @param streamType 码流索引，255 表示自适应码流
     */
    public void startVideo(int streamType, String callFrom) {
        LogUtils.dTag(TAG, "startVideo() =============  "
                + " sid=" + deviceHandleInfo.getSid() + " streamindex=" + streamType + " callFrom=" + callFrom);
        // A static flag shared by all instances; while it is set, no request is recorded, so a
        // later surface-ready callback will not start video either.
        if (sIsPetGuardFullScreen) {
            LogUtils.dTag(TAG, "startVideo() 发现是宠物记录仪全屏模式，则拦截不让出图");
            return;
        }
        // The request is stored before trying, so if surfaces are not ready yet, onSurfaceReady
        // retries with this index.
        mPendingStreamIndex = streamType;
        isPendingRequestValid = true;
        tryPendingStartVideo(callFrom);
    }

    private void tryPendingStartVideo(String callFrom) {
        // Returns when nothing is pending, for example after stopVideo sets the index to -1 and
        // the flag to false.
        if (!isPendingRequestValid || mPendingStreamIndex < 0) {
            return;
        }
        // Every player view needs a valid surface; with three views and two ready, it logs 2/3 and
        // waits.
        if (!isAllSurfaceReady()) {
            LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截，surface 未ready 等待 surface 进入ready状态"
                    + " callFrom=" + callFrom
                    + " streamIndex=" + mPendingStreamIndex
                    + " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());
            return;
        } else {
            LogUtils.dTag(TAG, "tryPendingStartVideo()  放行，surface 所有 surface 已 ready"
                    + " callFrom=" + callFrom
                    + " streamIndex=" + mPendingStreamIndex
                    + " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());
        }
        // 此处更新 deviceHandleInfo 参数
        final int streamType = mPendingStreamIndex;
        // These writes run outside the lock and before the running check, so device state is
        // refreshed even when a running pipeline is kept below.
        deviceHandleInfo.setPlaybackMp4(false);
        deviceHandleInfo.setPlaybackTF(false);
        deviceHandleInfo.setStreamIndex(streamType);
        deviceHandleInfo.setSeq((short) 8);
        deviceHandleInfo.setVideoPause(false);
        deviceHandleInfo.setVideoOn(true);
        deviceHandleInfo.setAudioOn(true);
        deviceInfo.setStreamIndex(streamType);

        // Cleared even when the running pipeline is kept, in which case the sensor flags are not
        // reset and the next first-frame event can post again.
        firstFrameEventPosted = false;
        synchronized (pipelineLock) {
            // Checked again under the lock because stopVideo or onSurfaceDestroyed may have run
            // since the unlocked check.
            if (!isPendingRequestValid || !isAllSurfaceReady()) {
                LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截2，surface 未ready 等待 surface 进入ready状态"
                        + " callFrom=" + callFrom
                        + " streamIndex=" + mPendingStreamIndex
                        + " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size()
                        + " isPendingRequestValid=" + isPendingRequestValid
                );
                return;
            }
            UBIAMediaPlayerPipeline pipeline = this.pipeline;
            // A running pipeline is kept as is, so a repeated start with a new index only changes
            // deviceHandleInfo and deviceInfo, not the pipeline.
            if (pipeline != null && pipeline.isRunning()) {
                LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截，isRunning return ");
                isPlaying = true;
                return;
            }
            //  停止音频线程，并关闭视频流水线（管理播放和切换分辨率）
            stopPlayAudio();
            closePlaybackPipelineLocked();

            resetFirstFrameState();
            // 创建 视频播放流水线，并设置要渲染到的 view
            List<PlayerView> list = pipelineRenderViews();
            pipeline = UBIAMediaPlayerPipeline.livePipelineWithDevice(device, list);
            // The listener is attached before start so events raised during startup reach
            // onMediaEvent.
            pipeline.setListener(this);
            this.pipeline = pipeline;

            // 打开 视频 图像
            LogUtils.dTag(TAG, "tryPendingStartVideo() begin pipeline.prepare() pipeline.start() renderCount=" + list.size() +
                    " isConnectSuccess=" + deviceHandleInfo.isConnectSuccess());
            // start runs even if prepare failed; either result being false counts as failure.
            boolean started = pipeline.prepare();
            boolean startResult = pipeline.start();
            if (!started || !startResult) {
                LogUtils.eTag(TAG, "tryPendingStartVideo() pipeline prepare/start failed prepareResult=" + started
                        + " startResult=" + startResult);
                // Clearing the request stops surface callbacks from retrying on their own; a new
                // startVideo is needed.
                isPendingRequestValid = false;
                pipeline.setListener(null);
                pipeline.close();
                // Clears the field only if it still refers to this pipeline.
                if (this.pipeline == pipeline) {
                    this.pipeline = null;
                }
                deviceHandleInfo.setVideoOn(false);
                deviceHandleInfo.setAudioOn(false);
                isPlaying = false;
                return;
            }
            isPlaying = true;
            LogUtils.dTag(TAG, "tryPendingStartVideo() end pipeline.prepare() pipeline.start() renderCount=" + list.size() +
                    " isConnectSuccess=" + deviceHandleInfo.isConnectSuccess() + "streamIndex=" + streamType +
                    " sid=" + deviceHandleInfo.getSid()
            );
            // The audio thread is bound to this pipeline and starts while the lock is still held.
            startPlayAudio(pipeline);
        }
    }

    /**
     * Cancels the pending request first so surface callbacks cannot restart playback, then stops
     * audio, then stops recording under the lock while the pipeline is still open, since
     * stopRecord needs it.
     */
    public void stopVideo(String callFrom) {
        LogUtils.dTag(TAG, "stopVideo() sid=" + deviceHandleInfo.getSid() + " callFrom=" + callFrom);
        isPendingRequestValid = false;
        mPendingStreamIndex = -1;
        stopPlayAudio();
        synchronized (pipelineLock) {
            stopRecord();
            closePlaybackPipelineLocked();
        }
        // -1 here, against 8 written when a pipeline starts.
        deviceHandleInfo.setSeq((short) -1);
        deviceHandleInfo.setVideoOn(false);
        deviceHandleInfo.setAudioOn(false);
        deviceHandleInfo.setPlaybackTF(false);
        isPlaying = false;
        isVideoRecording = false;
        resetFirstFrameState();
        LogUtils.dTag(TAG, "stopVideo() end");
    }

    /**
     * 切换视频码流
     *
     * @param streamType 码流索引，255 表示自适应码流
     */
    public void switchVideoStreamIndex(int streamType) {
        // Changes the field directly, not through updateAutoActualStreamIndex; the pipeline gets
        // the raw value, 255 included, and deviceInfo is left unchanged.
        autoActualStreamIndex = streamType == 255 ? -1 : streamType;
        final UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (pipeline != null) {
            pipeline.switchVideoStreamIndex(streamType);
        }
    }

    /**
     * Caller must hold pipelineLock. Each view's snapshot is saved under its view id before the
     * close; the field is cleared and the listener removed first, so readers stop seeing this
     * pipeline and events raised during close are not handled.
     */
    private void closePlaybackPipelineLocked() {
        final UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (pipeline == null) {
            return;
        }
        for (PlayerView playerView : playerViews) {
            int viewId = playerView.getViewId();
            Bitmap snapshot = pipeline.snapshotAtIndex(viewId);
            if (snapshot != null) {
                mLastSnapshots.put(viewId, snapshot);
            }
        }
        this.pipeline = null;
        pipeline.setListener(null);
        pipeline.close();
    }

    /**
     * tryPendingStartVideo calls stopPlayAudio before each new pipeline, so a new thread is
     * normally created here for the new pipeline.
     */
    private void startPlayAudio(@NonNull UBIAMediaPlayerPipeline pipeline) {
        ThreadPlayAudio threadPlayAudio = this.mThreadPlayAudio;
        if (threadPlayAudio == null) {
            threadPlayAudio = new ThreadPlayAudio(pipeline, deviceHandleInfo);
            this.mThreadPlayAudio = threadPlayAudio;
        }
        // deviceHandleInfo.setLiveAudioMute determines the mute state of the next opened pipeline
        threadPlayAudio.setMuted(deviceHandleInfo.isLiveAudioMute());
        threadPlayAudio.start();
    }

    /**
     * The field is cleared before close so mute calls no longer reach the closing thread.
     */
    private void stopPlayAudio() {
        ThreadPlayAudio threadPlayAudio = mThreadPlayAudio;
        mThreadPlayAudio = null;
        LogUtils.dTag(TAG, "stopPlayAudio() threadPlayAudio=" + (threadPlayAudio != null) + " pipeline=" + (pipeline != null));
        if (threadPlayAudio != null) {
            threadPlayAudio.close();
        }
    }

    private boolean isAllSurfaceReady() {
        // A null or empty list counts as not ready, so a pipeline is never built with zero views.
        return playerViews != null && !playerViews.isEmpty() && getSurfaceReadyCount() == playerViews.size();
    }

    /**
     * Counts views whose surface is non-null and valid; playerViews must not be null.
     */
    private int getSurfaceReadyCount() {
        int count = 0;
        for (PlayerView playerView : playerViews) {
            Surface surface = playerView.getSurface();
            if (surface != null && surface.isValid()) {
                count++;
            }
        }
        return count;
    }

    private List<PlayerView> pipelineRenderViews() {
        return new ArrayList<>(playerViews);
    }

    /**
     * Command 9 posts an event-play bus event carrying the duration; command 8 is only logged.
     */
    @Override
    public void OnAVCtrlCallback(int P4PAVCMD, int result, int TimeStartSec, int TimeDuration) {
        LogUtils.dTag(TAG, "ubic  AVideoCB, command=" + P4PAVCMD
                + " recordStartTime=" + TimeStartSec
                + " mp4Duration=" + TimeDuration);
        if (P4PAVCMD == 9) {
            RxBus.getDefault().post(new PlayerEventOnEventPlay(TimeDuration));
        }
        // TF卡回放结束标识
        if (P4PAVCMD == 8) {
            LogUtils.dTag(TAG, "收到TF卡回放结束标识 P4PAVCMD_PLAY_END recordStartTime=" + TimeStartSec);
        }
    }

    /**
     * Only logs; the videowidth argument is printed as the status.
     */
    @Override
    public void OnLiveVideoStateCallback(int UID, int framesize, int streamindex, int videowidth,
                                         byte[] decode_iframe, int datalen, byte[] dectotal, int totallen, long timestamp_ms) {
        LogDecoderUtils.dTag(TAG, "OnLiveVideoStateCallback streamindex = " + streamindex
                + " status =" + videowidth);
    }

    @Override
    public void OnLiveAudioStateCallback(int UID, int framesize, int serverType, byte[] APP_AsioInfo, int m_AsioInfoSize, byte[] APP_AudioData, int DataByteSize) {

    }

    /**
     * Each ready surface retries the pending start, and the one that completes the set actually
     * starts it.
     */
    @Override
    public void onSurfaceReady(PlayerView playerView, Surface surface, int viewId) {
        LogUtils.dTag(TAG, "onSurfaceReady() viewId=" + viewId);
        tryPendingStartVideo("surfaceReady:" + viewId);
    }

    @Override
    public void onSurfaceChanged(PlayerView playerView, Surface surface, int format, int weight, int height, int viewId) {
        LogUtils.dTag(TAG, "onSurfaceChanged() streamId=" + viewId + ", width=" + weight + ", height=" + height);
    }

    /**
     * Returns early when nothing is pending or running. Otherwise any single destroyed surface
     * tears everything down, but the request stays valid, so onSurfaceReady restarts with the same
     * index when surfaces return.
     */
    @Override
    public void onSurfaceDestroyed(PlayerView playerView, Surface surface, int viewId) {
        LogUtils.dTag(TAG, "onSurfaceDestroyed() streamId=" + viewId);
        if (!isPendingRequestValid && pipeline == null) {
            return;
        }
        stopPlayAudio();
        synchronized (pipelineLock) {
            closePlaybackPipelineLocked();
            isPlaying = false;
        }
        LogUtils.dTag(TAG, "onSurfaceDestroyed() pipeline closed");
    }

    /**
     * Empty; calling it has no effect.
     */
    public void applicationWillEnterForeground() {
    }

    public void applicationWillEnterBackground() {
    }

    public void audioChangeType(int type) {
    }


    /**
     * ext1 and ext2 depend on the event: sensor index for first frame (clamped to at least 0),
     * time for record updates, error type and stream for errors, stream for privacy mode, and
     * width and height for size changes. First-frame events are dropped when not playing and time
     * events when not recording.
     */
    @Override
    public void onMediaEvent(@NonNull MediaPlayerPipelineEvent event, int ext1, int ext2, @Nullable Map<String, Object> extras) {
        LogDecoderUtils.dTag(TAG, "onMediaEvent() event=" + event + " ext1=" + ext1 +
                " ext2=" + ext2 + " playing=" + isPlaying + " recording=" + isVideoRecording
        );
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventFirstFrame) {
            if (!isPlaying) {
                return;
            }
            clientVideoFirstFrameCB(deviceHandleInfo.getSid(), Math.max(0, ext1), 0, 0);
            return;
        }
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventRecordTimeUpdate) {
            if (!isVideoRecording) {
                return;
            }
            onRecordTime(Math.max(0, ext1));
            return;
        }
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventError) {
            LogUtils.eTag(TAG, "pipeline errorType=" + ext1 + " streamIndex=" + ext2);
            return;
        }
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventPrivacyMode) {
            LogUtils.dTag(TAG, "pipeline privacy mode streamIndex=" + ext1);
            return;
        }
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventVideoSizeChanged) {
            LiveDebugInfoListener listener = liveDebugInfoListener;
            if (listener != null) {
                listener.onVideoSizeChanged(ext1, ext2);
            }
        }
    }

    /**
     * Flags add up across calls until reset. On a two-sensor device, index 0 sets only its flag,
     * then index 1 posts once; three-sensor devices need 0, 1 and 2, and other devices only 0.
     */
    private void clientVideoFirstFrameCB(int UID, int streamindex, int videowidth, int videoheight) {
        if (firstFrameEventPosted) {
            return;
        }

        if (streamindex == DeviceHandleManagerment.SENSOR_INDEX_0) {
            onFirstFrame0 = true;
        }
        if (streamindex == DeviceHandleManagerment.SENSOR_INDEX_1) {
            onFirstFrame1 = true;
        }
        if (streamindex == DeviceHandleManagerment.SENSOR_INDEX_2) {
            onFirstFrame2 = true;
        }
        if (streamindex == DeviceHandleManagerment.SENSOR_INDEX_3) {
            onFirstFrame3 = true;
        }
        if (DeviceUtil.is2CameraSendSor(device.deviceInfo)) {
            if (onFirstFrame0 && onFirstFrame1) {
                firstFrameEventPosted = true;
                RxBus.getDefault().post(new PlayerEventOnFirstFrame());
            }
        } else if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            if (onFirstFrame0 && onFirstFrame1 && onFirstFrame2) {
                firstFrameEventPosted = true;
                RxBus.getDefault().post(new PlayerEventOnFirstFrame());
            }
        } else if (onFirstFrame0) {
            firstFrameEventPosted = true;
            RxBus.getDefault().post(new PlayerEventOnFirstFrame());
        }
    }

    /**
     * 开始通话
     */
    public void startTalk(Activity activity) {
        // The send thread is created once and reused; the receive queue is cleared and native
        // speak starts only when talk is not already on.
        LogUtils.dTag(TAG, "startTalk() =============");
        if (threadSendAudio == null) {
            threadSendAudio = new ThreadSendAudio(activity, getBytesFromAsset(activity));
            threadSendAudio.start();
        }
        threadSendAudio.setDeviceHandleInfo(deviceHandleInfo);
        threadSendAudio.setDeviceInfo(deviceInfo);
        if (!deviceHandleInfo.isTalkOn()) {
            //如果当前没有开始通话，那么把之前接收语音的LinkedList中数据都清空掉,放止有阻塞的数据播放出來
            deviceHandleInfo.getAudioReceiveLinkedList().clear();
            LogUtils.dTag(TAG, "startTalk() real call UBICAPIs.p4p_client_startspeak()");
            UBICAPIs.p4p_client_startspeak(deviceHandleInfo.getUid(), deviceHandleInfo.getSid(), 0);
            deviceHandleInfo.setTalkOn(true);
        }
    }

    /**
     * 开始单工通话
     */
    public void startTalkSimplex(Activity activity) {
        LogUtils.dTag(TAG, "startTalkSimplex() =============");
        // Playback is muted while speaking, and the mute is kept in deviceHandleInfo, which
        // stopTalkSimplex does not undo; native speak starts only when a new send thread is
        // created.
        deviceHandleInfo.setTalkOn(true);
        deviceHandleInfo.setLiveAudioMute(true);
        final ThreadPlayAudio threadPlayAudio = mThreadPlayAudio;
        if (threadPlayAudio != null) {
            threadPlayAudio.setMuted(true);
        }
        deviceHandleInfo.getAudioReceiveLinkedList().clear();
        if (threadSendAudio == null) {
            threadSendAudio = new ThreadSendAudio(activity, getBytesFromAsset(activity));
            threadSendAudio.start();
            LogUtils.dTag(TAG, "startTalkSimplex() real call UBICAPIs.p4p_client_startspeak()");
            UBICAPIs.p4p_client_startspeak(deviceHandleInfo.getUid(), deviceHandleInfo.getSid(), 0);
        }
        threadSendAudio.setDeviceHandleInfo(deviceHandleInfo);
        threadSendAudio.setDeviceInfo(deviceInfo);
    }

    /**
     * 停止通话
     */

    public void stopTalk() {
        // The send thread stops first; native stop runs only when sid is not negative and talk is
        // on.
        LogUtils.dTag(TAG, "stopTalk() =============");
        if (threadSendAudio != null) {
            threadSendAudio.stopThread();
            threadSendAudio = null;
        }
        if (deviceHandleInfo.getSid() >= 0) {
            if (deviceHandleInfo.isTalkOn()) {
                LogUtils.dTag(TAG, "stopTalk() real call UBICAPIs.p4p_client_stopspeak()");
                UBICAPIs.p4p_client_stopspeak(deviceHandleInfo.getUid(), deviceHandleInfo.getSid(), 0);
                deviceHandleInfo.setTalkOn(false);
            }
        }

    }

    public void stopTalkSimplex() {
        LogUtils.dTag(TAG, "stopTalkSimplex() =============");
        // Unlike stopTalk, native stop runs whatever the sid or talk state.
        deviceHandleInfo.setTalkOn(false);
        if (threadSendAudio != null) {
            threadSendAudio.stopThread();
            threadSendAudio = null;
        }
        LogUtils.dTag(TAG, "stopTalkSimplex() real call UBICAPIs.p4p_client_stopspeak()");
        UBICAPIs.p4p_client_stopspeak(deviceHandleInfo.getUid(), deviceHandleInfo.getSid(), 0);
    }

    /**
     * 读取 assets 中的 LicnCode.dat，失败时返回 2 字节的空数组
     *
     * @param context
     */
    public byte[] getBytesFromAsset(Context context) {
        try {
            InputStream is = context.getAssets().open("LicnCode.dat");
            byte[] buffer = IOUtils.toByteArray(is);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[2];
    }

    /**
     * Returns null when there is no pipeline.
     */
    public @Nullable Bitmap decodeIFrameFileAtPath(@Nullable String filePath) {
        final UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (pipeline != null) {
            return pipeline.decodeIFrameFileAtPath(filePath);
        }
        return null;
    }


    /**
     * The lock stops the pipeline from closing mid-call; without a fresh snapshot it falls back to
     * the saved one, which is null if none was ever captured for that index.
     */
    public Bitmap snapshotAtIndex(int index) {
        synchronized (pipelineLock) {
            final UBIAMediaPlayerPipeline pipeline = this.pipeline;
            if (pipeline != null) {
                Bitmap snapshot = pipeline.snapshotAtIndex(index);
                if (snapshot != null) {
                    mLastSnapshots.put(index, snapshot);
                    return snapshot;
                }
            }
            return mLastSnapshots.get(index);
        }
    }

    @Nullable
    public UBIAMediaPlayerPipeline getPipeline() {
        return pipeline;
    }


    /**
     * Checks run in order: device, deviceInfo, already recording, pipeline running; each failure
     * just logs and returns.
     */
    public void startRecord() {
        LogUtils.dTag(TAG, "startRecord()");
        final Device device = this.device;
        if (device == null) {
            LogUtils.dTag(TAG, "startRecord() device is null");
            return;
        }
        final DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo == null) {
            LogUtils.dTag(TAG, "startRecord() deviceInfo is null");
            return;
        }
        UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (isVideoRecording) {
            LogUtils.dTag(TAG, "startRecord() already isVideoRecording return");
            return;
        }
        if (pipeline == null || !pipeline.isRunning()) {
            LogUtils.eTag(TAG, "startRecord() pipeline is not running");
            return;
        }
        //开始录像
        mRecordingTime = 0;
        //创建录像目录
        String mVideoTimelapsePath = FileUtils.getCacheDownloadDCIMDir(UbiaApplication.context);
        File mVideoTimelapseFile = new File(mVideoTimelapsePath);
        if (!mVideoTimelapseFile.exists()) {
            mVideoTimelapseFile.mkdirs();
        }
        String mVideoTimelapseBeganTaptime = DeviceUtil.getDateTime();
        try {
            //创建录像文件
            String filename = "";
            String mInputFilePath;
            // The name prefix comes from device flags, checked in order; a device with incar 0,
            // vrexttype 5 and split_view 0 leaves it empty.
            if (deviceInfo.incar == 1) {
                if (device.deviceInfo.deviceType == 19) {
                    filename = "XCJLY40";
                } else {
                    filename = "XCJLY";
                }
            } else if (deviceInfo.vrexttype == 12) {
                filename = "T323L";
            } else if (deviceInfo.vrexttype == 11 || deviceInfo.vrexttype == 10) {
                filename = "T32SL";
            } else if (deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9) {
                filename = "T23SL";
            } else {
                if (deviceInfo.split_view == 1) {
                    filename = "T40WSLLP";
                } else if (deviceInfo.vrexttype == 4 || deviceInfo.vrexttype == 6 || deviceInfo.vrexttype == 7) {
                    filename = "T40WSL";
                }
            }
            // The last name part is the start time plus a fixed "_000_0_.mp4" suffix.
            mInputFilePath = FileUtils.getFileNameByType("VIDEORECORD",
                    filename,
                    deviceInfo.gnss,
                    deviceInfo.UID,
                    mVideoTimelapseBeganTaptime + "_000" + "_0_.mp4",
                    deviceInfo.nickName);
            // Tells the recorder how many sensors to mix: 2 or 3 for multi-sensor devices,
            // otherwise 1.
            int sensorCount = 1;
            if (DeviceUtil.is2CameraSendSor(deviceInfo)) {
                sensorCount = 2;
            } else if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                sensorCount = 3;
            }
            mRecordFilePath = mVideoTimelapseFile.getAbsolutePath() + "/" + mInputFilePath;
            // The flag follows the pipeline's result, so a failed start leaves it false.
            isVideoRecording = pipeline.startRecordingToPath(mRecordFilePath, sensorCount);
            if (!isVideoRecording) {
                LogUtils.eTag(TAG, "startRecord() pipeline recorder start failed");
            }
        } catch (Exception e) {
            isVideoRecording = false;
            e.printStackTrace();
            LogUtils.eTag(TAG, "startRecord Exception e=" + e.getMessage());
        }
    }

    /**
     * Returns false and clears the flag when nothing is recording; the flag is also cleared when
     * the pipeline fails to stop.
     */
    public boolean stopRecord() {
        LogUtils.dTag(TAG, "stopRecord()");
        UBIAMediaPlayerPipeline pipeline = this.pipeline;
        if (pipeline == null || !isVideoRecording) {
            isVideoRecording = false;
            return false;
        }
        boolean stopped = pipeline.stopRecording();
        isVideoRecording = false;
        return stopped;
    }

    public void onRecordTime(long time) {
        LogUtils.dTag(TAG, "onRecordTime() time=" + time);
        // Posts only when value / 1000 changes: after 900, 1500 posts (1 versus 0) and 1900 does
        // not; since startRecord resets to 0, the first post comes at 1000 or more.
        if ((time / 1000) != (mRecordingTime / 1000)) {
            RxBus.getDefault().post(new PlayerEventUpdateRecordingView(time));
        }
        mRecordingTime = time;

    }


    /**
     * Called from onMediaEvent with the pipeline's reported width and height.
     */
    public interface LiveDebugInfoListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Static and shared by all instances; read only by startVideo.
     */
    public static boolean sIsPetGuardFullScreen;
}
