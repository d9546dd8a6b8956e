/*
 * Runs a live preview of several devices across several PlayerViews through one
 * UBIAMediaPlayerPipeline. startVideo only records a pending stream index. The pipeline is built
 * when every view surface is valid, so each onSurfaceReady callback retries the start. The
 * pipeline is built, swapped and closed under pipelineLock, and the audio thread is started only
 * after the pipeline starts. Closing saves a bitmap per view so snapshots stay available
 * afterwards. First-frame events are posted on RxBus once per device uid until the next reset, and
 * an optional uid set limits which devices join the preview.
 */
package com.cysatec.deviceHandle;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mvvm.bus.RxBus;

import com.cysatec.Device;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineEvent;
import com.cysatec.deviceHandle.pipeline.MediaPlayerPipelineListener;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.widget.PlayerView;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UBIA联动单画面/多画面管理器
 **/
public class RelayLivePlayerManager extends BasePlayerManager implements MediaPlayerPipelineListener {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Replaced or cleared as a whole; readers copy it to a local first, so a concurrent
     * stopPlayAudio cannot null it between the check and the use.
     */
    private volatile ThreadPlayAudio mThreadPlayAudio;
    /**
     * Written only while holding pipelineLock, but read without the lock by getPipeline and
     * updateActiveAudioDevice, hence volatile.
     */
    private volatile UBIAMediaPlayerPipeline pipeline;
    private final Object pipelineLock = new Object();
    /**
     * Last frame per view id, kept so snapshotAtIndex still returns an image after the pipeline is
     * closed; read and written only under pipelineLock.
     */
    private final Map<Integer, Bitmap> mLastSnapshots = new HashMap<>();
    /**
     * Uids that already posted a first-frame event; guarded by its own monitor and cleared
     * whenever a pipeline is rebuilt or video stops.
     */
    private final Set<String> firstFrameDeviceUids = new HashSet<>();
    /**
     * Null means no filter, so every device is allowed; once set, only devices whose uid is in the
     * set take part.
     */
    private volatile Set<String> previewDeviceUids;
    /**
     * Always an unmodifiable list without nulls, replaced whole by setDevices.
     */
    private List<Device> devices = Collections.emptyList();

    public RelayLivePlayerManager(@NonNull List<Device> devices) {
        setDevices(devices);
    }

    /**
     * Together with mPendingStreamIndex this is the pending start request; stopVideo and a failed
     * start clear it, and -1 means no stream is requested.
     */
    private volatile boolean isPendingRequestValid;
    private volatile int mPendingStreamIndex = -1;

    /**
     * Caller must hold pipelineLock. The field is nulled before the listener is detached and close
     * runs, so other threads see no pipeline while it shuts down and it cannot raise more events.
     */
    private void closePlaybackPipelineLocked() {
        UBIAMediaPlayerPipeline playback = pipeline;
        if (playback != null) {
            for (PlayerView playerView : playerViews) {
                int index = playerView.getViewId();
                Bitmap snapshot = playback.snapshotAtIndex(index);
                if (snapshot != null) {
                    mLastSnapshots.put(index, snapshot);
                }
            }
            pipeline = null;
            playback.setListener(null);
            playback.close();
        }
    }

    /**
     * With one view per device, the index picks a device by position, clamped to the last one.
     * Otherwise indexes are laid out by cumulative sensor counts; counts [3,1,2] map 0-2 to the
     * first device, 3 to the second, 4-5 to the third, and 6 or more to null.
     */
    private @Nullable
    Device deviceForStreamIndex(int streamIndex) {
        if (devices.isEmpty()) {
            return null;
        }
        if (playerViews.size() == devices.size()) {
            return devices.get(Math.min(streamIndex, devices.size() - 1));
        }
        int start = 0;
        for (Device d : devices) {
            int count = sensorCount(d);
            if (streamIndex >= start && streamIndex < start + count) {
                return d;
            }
            start += count;
        }
        return null;
    }

    /**
     * Counts views whose Surface is non-null and still valid.
     */
    private int getSurfaceReadyCount() {
        int readyCount = 0;
        for (PlayerView playerView : playerViews) {
            Surface s = playerView.getSurface();
            if (s != null && s.isValid()) {
                readyCount++;
            }
        }
        return readyCount;
    }

    /**
     * An empty or null view list counts as not ready, so no pipeline is built before views are
     * supplied.
     */
    private boolean isAllSurfaceReady() {
        if (playerViews == null || playerViews.isEmpty()) {
            return false;
        }
        return getSurfaceReadyCount() == playerViews.size();
    }

    /**
     * Reads the volatile set once, so a concurrent setPreviewDeviceUids cannot change it
     * mid-check.
     */
    private boolean isPreviewDevice(Device device) {
        Set<String> allowedUids = previewDeviceUids;
        return device != null && (allowedUids == null || allowedUids.contains(device.getUid()));
    }

    private void resetFirstFrameState() {
        synchronized (firstFrameDeviceUids) {
            firstFrameDeviceUids.clear();
        }
    }

    /**
     * Keeps the preferred device only if it is in the current list and allowed for preview.
     * Otherwise it falls back to the first allowed device, or null if none is allowed.
     */
    private @Nullable
    Device resolveActiveDevice(@Nullable Device preferred) {
        if (preferred != null && devices.contains(preferred) && isPreviewDevice(preferred)) {
            return preferred;
        }
        for (Device device : devices) {
            if (isPreviewDevice(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * The three-sensor check runs first, so a device matching both checks counts as 3; a null
     * device or null deviceInfo counts as one stream.
     */
    private static int sensorCount(@Nullable Device device) {
        if (device == null || device.deviceInfo == null) {
            return 1;
        }
        if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            return 3;
        }
        if (DeviceUtil.is2Camera(device.deviceInfo)) {
            return 2;
        }
        return 1;
    }

    private void setDevices(@NonNull List<Device> devices) {
        // Copies the input into a new list and drops null entries; later changes to the caller's
        // list do not reach this manager.
        List<Device> newItems = new ArrayList<>();
        for (Device device : devices) {
            if (device != null) {
                newItems.add(device);
            }
        }
        this.devices = Collections.unmodifiableList(newItems);
    }

    private void startPlayAudio(@NonNull UBIAMediaPlayerPipeline pipeline, @Nullable Device activeDevice) {
        if (activeDevice == null || activeDevice.deviceHandleInfo == null) {
            return;
        }
        // Reuses an existing audio thread and creates one bound to this pipeline only when none
        // exists; the mute state is copied from the device's handle.
        ThreadPlayAudio thread = mThreadPlayAudio;
        if (thread == null) {
            thread = new ThreadPlayAudio(pipeline, activeDevice.deviceHandleInfo);
            mThreadPlayAudio = thread;
        }
        thread.setMuted(activeDevice.deviceHandleInfo.isLiveAudioMute());
        thread.start();
    }

    private void stopPlayAudio() {
        // Clears the field before closing, so a later call finds nothing to close and setMuted
        // calls no longer reach the closing thread.
        ThreadPlayAudio thread = mThreadPlayAudio;
        mThreadPlayAudio = null;
        LogUtils.dTag(TAG, "stopPlayAudio() threadPlayAudio=" + (thread != null) + " pipeline=" + (pipeline != null));
        if (thread != null) {
            thread.close();
        }
    }

    private void tryPendingStartVideo(String callFrom) {
        // A first pass without the lock: it quickly rejects when no request is pending or some
        // surface is not yet valid, and the next onSurfaceReady retries.
        if (!isPendingRequestValid || mPendingStreamIndex < 0 || devices.isEmpty()) {
            return;
        }
        if (!isAllSurfaceReady()) {
            LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截，surface 未ready 等待 surface 进入ready状态 callFrom=" + callFrom +
                    " streamIndex=" + mPendingStreamIndex +
                    " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());
            return;
        }
        LogUtils.dTag(TAG, "tryPendingStartVideo()  放行，surface 所有 surface 已 ready callFrom=" + callFrom +
                " streamIndex=" + mPendingStreamIndex +
                " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size());
        // Only devices allowed by the preview filter are configured and passed to the pipeline.
        List<Device> runtimeDevices = new ArrayList<>();
        for (Device d : devices) {
            if (isPreviewDevice(d)) {
                runtimeDevices.add(d);
            }
        }
        if (runtimeDevices.isEmpty()) {
            return;
        }
        for (Device device : runtimeDevices) {
            if (device == null || device.deviceHandleInfo == null || device.deviceInfo == null) {
                continue;
            }
            // Each allowed device's handle and info get the same pending stream index, with video
            // and audio on and both playback flags off, before the pipeline reads them.
            int playingStreamIndex = mPendingStreamIndex;

            DeviceHandleInfo deviceHandleInfo = device.deviceHandleInfo;
            deviceHandleInfo.setPlaybackMp4(false);
            deviceHandleInfo.setPlaybackTF(false);

            deviceHandleInfo.setStreamIndex(playingStreamIndex);
            deviceHandleInfo.setSeq((short) 8);
            deviceHandleInfo.setVideoPause(false);
            deviceHandleInfo.setVideoOn(true);
            deviceHandleInfo.setAudioOn(true);
            device.deviceInfo.setStreamIndex(playingStreamIndex);
        }
        synchronized (pipelineLock) {
            // Checked again under the lock, because stopVideo or onSurfaceDestroyed may have run
            // since the first checks.
            if (!isPendingRequestValid || !isAllSurfaceReady()) {
                LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截2，surface 未ready 等待 surface 进入ready状态 callFrom=" + callFrom +
                        " streamIndex=" + mPendingStreamIndex +
                        " readyCount=" + getSurfaceReadyCount() + "/" + playerViews.size() +
                        " isPendingRequestValid=" + isPendingRequestValid);
                return;
            }
            // A running pipeline is kept as is, so repeated surface-ready callbacks do not restart
            // playback.
            if (pipeline != null && pipeline.isRunning()) {
                LogUtils.dTag(TAG, "tryPendingStartVideo()  拦截，isRunning return ");
                isPlaying = true;
                return;
            }
            // Any old audio thread and pipeline are torn down first, and the first-frame set is
            // cleared so the new pipeline can post first-frame events again.
            stopPlayAudio();
            closePlaybackPipelineLocked();
            resetFirstFrameState();
            Device activeDevice = resolveActiveDevice(this.device);
            // Passes a copy of the view list, so later changes to playerViews do not reach the
            // pipeline.
            UBIAMediaPlayerPipeline liveController = UBIAMediaPlayerPipeline.multipleLivePipelineWithDevices(runtimeDevices, activeDevice, new ArrayList<>(playerViews));
            liveController.setListener(this);
            pipeline = liveController;
            LogUtils.dTag(TAG, "tryPendingStartVideo() begin pipeline.prepare() pipeline.start() ");
            boolean prepared = liveController.prepare();
            boolean started = liveController.start();
            // On failure the request is dropped, so later surface callbacks do not retry until
            // startVideo is called again; the field is cleared only if it still refers to this
            // pipeline.
            if (!prepared || !started) {
                LogUtils.eTag(TAG, "tryPendingStartVideo() pipeline prepare/start failed prepareResult=" + prepared + " startResult=" + started);
                isPendingRequestValid = false;
                liveController.setListener(null);
                liveController.close();
                if (pipeline == liveController) {
                    pipeline = null;
                }
                isPlaying = false;
                return;
            }
            isPlaying = true;
            LogUtils.dTag(TAG, "tryPendingStartVideo() end ");
            // Audio starts only after prepare and start both succeed.
            startPlayAudio(liveController, activeDevice);
        }
    }

    /**
     * 关闭声音
     */
    public void closeVoice() {
        // Sets the stored mute flag on the active device, which the next startPlayAudio reads, and
        // mutes the running audio thread if one exists.
        if (device != null && device.deviceHandleInfo != null) {
            device.deviceHandleInfo.setLiveAudioMute(true);
        }
        ThreadPlayAudio thread = mThreadPlayAudio;
        if (thread != null) {
            thread.setMuted(true);
        }
    }

    public @Nullable
    UBIAMediaPlayerPipeline getPipeline() {
        return pipeline;
    }

    public int getViewIdForDevice(@Nullable String deviceUid) {
        if (deviceUid == null) {
            return -1;
        }
        // Pairs devices and views by list position, stopping at the shorter list; a null or
        // unknown uid gives -1.
        for (int i = 0; i < devices.size() && i < playerViews.size(); i++) {
            if (deviceUid.equals(devices.get(i).getUid())) {
                return playerViews.get(i).getViewId();
            }
        }
        return -1;
    }

    /**
     * 初始化联动参数
     */
    public void initRelayLivePlayer(@NonNull List<PlayerView> playerViewList, @NonNull List<Device> deviceList, @Nullable Device activeDevice) {
        // Devices are set first so resolveActiveDevice checks the preferred device against the new
        // list; the resolved device, possibly null, is passed to init.
        setDevices(deviceList);
        device = resolveActiveDevice(activeDevice);
        init(playerViewList, device);
    }

    /**
     * 当前是否静音
     */
    public boolean isAudioMute() {
        // False when there is no active device or handle.
        return (device != null && device.deviceHandleInfo != null && device.deviceHandleInfo.isLiveAudioMute());
    }

    @Override
    public void onMediaEvent(@NonNull MediaPlayerPipelineEvent event, int ext1, int ext2, @Nullable Map<String, Object> extras) {
        LogUtils.dTag(TAG, "onMediaEvent() event=" + event + " ext1=" + ext1 + " ext2=" + ext2 + " playing=" + isPlaying);
        // ext1 is taken as the stream index, with negatives clamped to 0; events arriving when not
        // playing are dropped, and add() returning false drops repeats for the same uid.
        if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventFirstFrame) {
            if (!isPlaying) {
                return;
            }
            Device d = deviceForStreamIndex(Math.max(0, ext1));
            if (d != null) {
                String uid = d.getUid();
                synchronized (firstFrameDeviceUids) {
                    if (!firstFrameDeviceUids.add(uid)) {
                        return;
                    }
                }
                RxBus.getDefault().post(new PlayerEventOnFirstFrame(uid));
            }
        } else if (event == MediaPlayerPipelineEvent.MediaPlayerPipelineEventError) {
            LogUtils.eTag(TAG, "pipeline errorType=" + ext1 + " streamIndex=" + ext2);
        }
    }

    @Override
    public void onSurfaceChanged(PlayerView view, Surface surface, int format, int width, int height, int streamId) {
        LogUtils.dTag(TAG, "onSurfaceChanged() streamId=" + streamId + ", width=" + width + ", height=" + height);
    }

    @Override
    public void onSurfaceDestroyed(PlayerView view, Surface surface, int streamId) {
        LogUtils.dTag(TAG, "onSurfaceDestroyed() streamId=" + streamId);
        // Does nothing unless a start request is pending. The request itself stays valid, so when
        // the surfaces come back onSurfaceReady rebuilds the pipeline.
        if (!isPendingRequestValid) {
            return;
        }
        stopPlayAudio();
        synchronized (pipelineLock) {
            closePlaybackPipelineLocked();
            isPlaying = false;
        }
        LogUtils.dTag(TAG, "onSurfaceDestroyed() pipeline closed");
    }

    @Override
    public void onSurfaceReady(PlayerView view, Surface surface, int streamId) {
        LogUtils.dTag(TAG, "onSurfaceReady() viewId=" + streamId);
        // Each ready surface retries, and the pipeline starts only once the last view's surface is
        // valid.
        tryPendingStartVideo("surfaceReady:" + streamId);
    }

    /**
     * 打开声音
     */
    public void openVoice() {
        // Mirrors closeVoice: clears the stored mute flag and unmutes any running audio thread.
        if (device != null && device.deviceHandleInfo != null) {
            device.deviceHandleInfo.setLiveAudioMute(false);
        }
        ThreadPlayAudio thread = mThreadPlayAudio;
        if (thread != null) {
            thread.setMuted(false);
        }
    }

    public void setPreviewDeviceUids(@NonNull Set<String> deviceUids) {
        // Takes a copy, so the caller's set cannot change later. An equal set is a no-op; any
        // change stops video and clears the pending request, so startVideo must be called again.
        // The first call always stops, since the field starts as null.
        Set<String> normalizedUids = Collections.unmodifiableSet(new HashSet<>(deviceUids));
        if (normalizedUids.equals(previewDeviceUids)) {
            return;
        }
        stopVideo("previewAuthorizationChanged");
        previewDeviceUids = normalizedUids;
    }

    @Nullable
    public Bitmap snapshotAtIndex(int i) {
        // Prefers a live frame from the pipeline and caches it. Otherwise it returns the last
        // saved frame for that view, or null if none was ever taken.
        synchronized (pipelineLock) {
            UBIAMediaPlayerPipeline playback = pipeline;
            if (playback != null) {
                Bitmap bitmap = playback.snapshotAtIndex(i);
                if (bitmap != null) {
                    mLastSnapshots.put(i, bitmap);
                    return bitmap;
                }
            }
            return mLastSnapshots.get(i);
        }
    }

    /**
     * 开始启动预览流程
     */
    public void startVideo(int streamIndex, String fromWhere) {
        // Records the request before trying, so if surfaces are not ready yet a later
        // onSurfaceReady can still pick it up.
        mPendingStreamIndex = streamIndex;
        isPendingRequestValid = true;
        tryPendingStartVideo(fromWhere);
    }

    /**
     * 停止预览
     */
    public void stopVideo(String fromWhere) {
        LogUtils.dTag(TAG, "stopVideo() =============    callFrom=" + fromWhere);
        // The request is cleared first so a concurrent tryPendingStartVideo fails its locked
        // recheck instead of building a new pipeline.
        isPendingRequestValid = false;
        mPendingStreamIndex = -1;
        stopPlayAudio();
        synchronized (pipelineLock) {
            closePlaybackPipelineLocked();
        }

        // Set inactive state on each handle
        for (Device device : devices) {
            if (device != null && device.deviceHandleInfo != null) {
                DeviceHandleInfo handleInfo = device.deviceHandleInfo;
                handleInfo.setSeq((short) -1);
                handleInfo.setVideoOn(false);
                handleInfo.setAudioOn(false);
                handleInfo.setPlaybackTF(false);
            }
        }
        isPlaying = false;
        resetFirstFrameState();
        LogUtils.dTag(TAG, "stopVideo() end");
    }

    public void updateActiveAudioDevice(@Nullable Device device) {
        // A device that resolves to nothing is ignored, leaving the current active device in
        // place.
        Device resolved = resolveActiveDevice(device);
        if (resolved == null) {
            return;
        }
        this.device = resolved;
        UBIAMediaPlayerPipeline playback = pipeline;
        if (playback != null) {
            playback.updateActiveAudioDevice(resolved);
        }
        ThreadPlayAudio thread = mThreadPlayAudio;
        // The existing audio thread switches to the new device's handle and takes its mute state,
        // with no restart.
        if (thread != null && resolved.deviceHandleInfo != null) {
            thread.setDeviceHandleInfo(resolved.deviceHandleInfo);
            thread.setMuted(resolved.deviceHandleInfo.isLiveAudioMute());
        }
    }
}
