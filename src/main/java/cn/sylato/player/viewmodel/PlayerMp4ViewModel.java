/*
 * Drives a player screen that either plays a cached MP4 or shows a JPG, exposing visibility flags,
 * one-shot UI events and click commands for data binding. Cache and download results arrive as
 * CloudVideoFileEvent messages on the main thread. openMp4 probes the video's duration with a
 * throwaway MediaPlayer, detects AOV files from the file name, and hands the path and camera count
 * to the Mp4TFPlayerManager. The current video path and the static image path are the shared state
 * behind isCurrentPlayingFile, the download button, the control bar and the map button.
 * setMp4PlayerManager, device and deviceInfo must be assigned before openMp4, initData or
 * showOrHideMapBtn run, since none of them checks for null.
 */
package cn.sylato.player.viewmodel;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.CloudVideoFileEvent;
import cn.sylato.mv.data.busevent.PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventFramePosition;
import cn.sylato.mv.data.busevent.PlayerEventImageGps;
import cn.sylato.mv.data.busevent.PlayerMapEvent;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class PlayerMp4ViewModel extends BaseAbViewModel {
    /**
     * The hex hash code in the tag tells apart log lines from different instances.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * This field is static, so the playing image path is shared by all instances. It is cleared in
     * onDestroy and when a video is opened, and checked in updateCtrlBarVisible and isCurrentPlayingFile.
     */
    public static String mPlayingImagePath;
    public boolean isT40CarAppRecord;
    protected Mp4TFPlayerManager mp4PlayerManager;
    /**
     * Reset to false for each opened video and set only when field 8 of the path is "V"; it
     * switches seekToMp4 to scaled seeking.
     */
    private boolean mIsAOVVideo = false;
    /**
     * Stays null until a video is opened, and opening an image leaves it unchanged; retryMp4
     * reopens it.
     */
    public String mPlayingMp4Path;
    /**
     * Duration rounded to the nearest second by adding 500 ms before dividing, e.g. 12,600 ms
     * becomes 13,100 / 1000 = 13; it is 0 when the probe fails.
     */
    public int maxTimeSec;
    public int currentSecond;
    public boolean isPlaying;
    public int tracksMP4 = 2;
    public int lastNonSingleMode = 2

            ;//表示非单声道的声道模式，双声道还是声道互换，默认是双声道
    public DeviceInfo deviceInfo;
    /**
     * Dereferenced without a null check by the audio command and initData.
     */
    public Device device;

    public PlayerMp4ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only refreshed for AOV files and truncated to whole seconds, e.g. 12,600 ms becomes 12,000.
     */
    public int mp4DurationMsForAOV;
    /**
     * Divisor applied to the seek position in seconds when an AOV video is sought.
     */
    public float aovScale;

    /**
     * Compared with "album" in showOrHideMapBtn to hide the map button.
     */
    public String mPlaybackMp4PageType;

    public String mJumpPlayMp4Path;//远程推送指定的跳转播放地址

    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableField<Integer> btn3EyeMode = new ObservableField<>(3);//默认值 3
    //播放器界面控件
    //下载到dcim按钮可见性
    public ObservableField<Integer> cloudDownloadVisibility = new ObservableField<>(View.GONE);

    //音频控制按钮可见性
    public ObservableField<Integer> audioBtnVisibility = new ObservableField<>(View.GONE);
    //3目按钮可见性
    public ObservableField<Integer> btn3eyeVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> btn2eyeVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> btnPlayBtnVisibility = new ObservableField<>(View.GONE);
    //地图定位可见性
    public ObservableField<Integer> mapVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> quanBtnLandVisibility = new ObservableField<>(View.GONE);
    ;//全景布局可见性
    public final ObservableBoolean isPadDualPhoto = new ObservableBoolean(false);
    public ObservableField<Integer> playNoVideoVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> playLoadingViewVisibility = new ObservableField<>(View.GONE);

    //竖屏控制栏
    public ObservableField<Integer> ctrlBarVisibility = new ObservableField<>(View.GONE);//竖屏播放按钮 Gone 时分屏 visible
    public ObservableField<Integer> ctrlBarLandVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> ctrlBarTimelineVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> ctrlBarTimelineLandVisibility = new ObservableField<>(View.GONE);//横屏进度条


    public ObservableBoolean canShowCtrlBarTopPortrait = new ObservableBoolean(true);//这个字段为true的话在横竖屏的状态下暂停播放才会 view 才会显示播放按钮的，竖屏就不用设置了，这个字段只是横屏时会用到
    public ObservableBoolean isAudioMute = new ObservableBoolean(false);//表示音频需要静音或取消静音
    /**
     * Set on a download click and by download status 1; cleared when a download for the current
     * file succeeds or fails.
     */
    public ObservableBoolean isCloudDownloadLoading = new ObservableBoolean(false);
    /**
     * Flipped by the map command and forced back to false when PlayerEventFinishMapFragment
     * arrives.
     */
    public ObservableBoolean mapSwitchover = new ObservableBoolean(false);
    /**
     * Starts true, so the first play-button click pauses the player.
     */
    public ObservableBoolean isPlayStatus = new ObservableBoolean(true);
    public int lastPostedSecond;//用于记录上次给进度条设置播放position的值，防止重复发送消息
    public long lastPostedSecondForTimeline;//用于记录上次给进度条设置播放position的值，防止重复发送消息

    public ObservableInt showMode2Eye = new ObservableInt(6);

    /**
     * Inner, non-static class, so each holder is tied to this ViewModel; the view observes these
     * one-shot events.
     */
    public class UIChangeObservable {
        //播放MP4过程中，斩合流，双流，多流点击切换时候刷新进度
        public SingleLiveEvent<PlayerEventFramePosition> refreshSeekEvent = new SingleLiveEvent();
        //下载文件失败时
        public SingleLiveEvent toastDownloadFailLiveData = new SingleLiveEvent();
        //下载文件成功时
        public SingleLiveEvent toastDownloadSuccessLiveData = new SingleLiveEvent();
        //播放MP4过程中，隐私模式状态返回时
        public SingleLiveEvent<Integer> showPrivacyModeSwitch = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showImageView = new SingleLiveEvent<>();
        public SingleLiveEvent hideImageView = new SingleLiveEvent();
        public SingleLiveEvent onPlayStartLiveData = new SingleLiveEvent();
        public SingleLiveEvent<Integer> btn3EyeClickLiveData = new SingleLiveEvent<>();//3目按钮点击事件
        public SingleLiveEvent landSetShowModeClickLiveData = new SingleLiveEvent();//双目配置按钮点击事件
        public SingleLiveEvent<Boolean> showHideNoVideoCoverEvent = new SingleLiveEvent<>();//显示或隐藏无视频封面

    }


    public boolean isAOVVideo() {
        return mIsAOVVideo;
    }

    /**
     * Without write-storage permission it asks the list fragment, through the bus, to show the
     * permission dialog and stops; when offline it returns without setting the loading state.
     */
    public BindingCommand downloadOnClickCommand = new BindingCommand(() -> {


        if (!PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RxBus.getDefault().post(new PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog());
            return;
        }
        if (!NetworkUtils.isConnected()) return;
        isCloudDownloadLoading.set(true);
        // The hook called here is empty in this class, so only that subclass's override does any
        // work.
        if (this instanceof PlayerTFViewModel) {//由 TFplayer 继承实现
            doDownloadTF2DCIM();
        } else {
            if (mPlayingMp4Path == null) {
                RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_FROM_PLAYER_MP4_CLICK"));
            } else {
                RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_FROM_PLAYER_MP4_CLICK"));
            }
        }

    });
    /**
     * Flips the device's playback mute flag and mirrors the new value into isAudioMute for the
     * view.
     */
    public BindingCommand audioOnClickCommand = new BindingCommand(() -> {
        if (device.isPlaybackAudioMute()) {
            device.setPlaybackAudioMute(false);
            PlayerMp4ViewModel.this.isAudioMute.set(false);
        } else {
            device.setPlaybackAudioMute(true);
            PlayerMp4ViewModel.this.isAudioMute.set(true);
        }

    });
    public BindingCommand btn3eyeOnClickCommand = new BindingCommand(() -> uc.btn3EyeClickLiveData.call());

    public BindingCommand btnLand2EyeShowModeClickCommand = new BindingCommand(() -> uc.landSetShowModeClickLiveData.call());
    //播放按钮
    public BindingCommand playAndPauseOnClickCommand = new BindingCommand(() -> {
        // The pause or resume goes to the player manager before the flag changes, so the flag
        // reflects the last requested state.
        if (isPlayStatus.get()) {
            mp4PlayerManager.pausePlayer();
            isPlayStatus.set(false);
        } else {
            mp4PlayerManager.resumePlayer();
            isPlayStatus.set(true);
        }
    });

    //地图定位
    public BindingCommand mapOnClickCommand = new BindingCommand(() -> {
        // The flag is toggled first, so action 1 means the map was just turned on and 0 means off;
        // a sticky post keeps the latest state for subscribers that register later.
        mapSwitchover.set(!mapSwitchover.get());
        PlayerMapEvent text = new PlayerMapEvent();
        if (mapSwitchover.get()) {
            text.setAction(1);
        } else {
            text.setAction(0);
        }
        RxBus.getDefault().postSticky(text);

    });

    /**
     * Empty hook overridden by the TF subclass; the click has already set the loading state before
     * calling it.
     */
    public void doDownloadTF2DCIM() {
    }

    /**
     * 检查当前事件携带的FileInfo 是否是正在播放的文件
     */
    private boolean isCurrentPlayingFile(FileInfo event) {
        // A null event never matches; an empty local path skips straight to the file-name
        // fallback.
        if (event == null) return false;
        String eventPath = event.getFileLocatPath();
        if (!TextUtils.isEmpty(eventPath)) {
            // Compares against both the video path and the static image path, so either a playing
            // video or a shown picture can match.
            if (StringUtils.equals(eventPath, mPlayingMp4Path) || StringUtils.equals(eventPath, mPlayingImagePath))
                return true;
        }
        //兜底方案：本地路径不匹配时按文件名匹配
        String fileName = event.getFileName();
        if (TextUtils.isEmpty(fileName)) return false;
        // Substring match: for "a_b.mp4" the key "a_b" matches "/cache/a_b.mp4" and also
        // "/cache/a_b.jpg".
        String fileNameNoExtension = FileUtils.getFileNameNoExtension(fileName);
        if ((!TextUtils.isEmpty(mPlayingMp4Path) && mPlayingMp4Path.contains(fileNameNoExtension)) || (!TextUtils.isEmpty(mPlayingImagePath) && mPlayingImagePath.contains(fileNameNoExtension)))
            return true;

        return false;
    }

    /**
     * 刷新云下载按钮状态
     */
    private void updateCloudDownloadState(FileInfo event) {
        if (event == null) return;
        // Events for other files are ignored so they cannot change this screen's button.
        if (!isCurrentPlayingFile(event)) return;
        int downloadStatus = event.getDownloadDCIMStatus();
        // Status 1 shows the button as loading, 2 hides it, and any other value shows it ready to
        // click.
        if (downloadStatus == 1) {
            cloudDownloadVisibility.set(View.VISIBLE);
            isCloudDownloadLoading.set(true);
        } else if (downloadStatus == 2) {
            cloudDownloadVisibility.set(View.GONE);
            isCloudDownloadLoading.set(false);

        } else {
            cloudDownloadVisibility.set(View.VISIBLE);
            isCloudDownloadLoading.set(false);

        }

    }


    @Override
    public void registerRxBus() {
        LogUtils.dTag(TAG, "registerRxBus");
        // Observed on the main thread because the handler calls LiveData setValue and updates
        // bound fields.
        addSubscribe(RxBus.getDefault().toObservable(CloudVideoFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloudVideoFileEvent>() {
                    @Override
                    public void accept(CloudVideoFileEvent event) {
                        LogUtils.dTag(TAG, "RxBus CloudVideoFileEvent " + event.getAction());
                        if (StringUtils.equals(event.getAction(), "ACTION_VIDEO_DOWNLOAD_CACHE_SUCCESS")) {
                            // && binds tighter than ||, so this opens when no video was played yet
                            // or the cached path differs; re-caching the same file skips
                            // reopening, and an empty current path never reopens.
                            if (mPlayingMp4Path == null || !TextUtils.isEmpty(mPlayingMp4Path) && !mPlayingMp4Path.equals(event.getFile().getFileLocatPath())) {
                                openMp4(event.getFile().getFileLocatPath());
                                //隐藏图片显示区域
                                uc.hideImageView.postCall();

                                updateCloudDownloadState(event.getFile());

                            }
                            // Runs even when the video was not reopened, so the map button follows
                            // the current path and page type.
                            showOrHideMapBtn();
                        } else if (StringUtils.equals(event.getAction(), "ACTION_PIC_DOWNLOAD_CACHE_SUCCESS")) {

                            uc.showImageView.setValue(event.getFile().getFileLocatPath());
                            updateCloudDownloadState(event.getFile());
                            showOrHideMapBtn();

                        } else if (StringUtils.equals(event.getAction(), "ACTION_DOWNLOAD_DCIM_SUCCEED")) {
                            LogUtils.dTag(TAG, "ACTION_DOWNLOAD_SUCCEED  " + event.getFile().toString());
                            // The toast fires for any file, but the button changes only if the
                            // file is the one being shown.
                            uc.toastDownloadSuccessLiveData.postCall();
                            //云下载成功需要判断当前播放文件名是否是此文件
                            if (isCurrentPlayingFile(event.getFile())) {
                                cloudDownloadVisibility.set(View.GONE);
                                isCloudDownloadLoading.set(false);

                            }
                        } else if (StringUtils.equals(event.getAction(), "ACTION_DOWNLOAD_DCIM_FAIL")) {
                            uc.toastDownloadFailLiveData.postCall();
                            //云下载失败不改变播放页面当前文件的状态，让用户重新点击下载
                            if (isCurrentPlayingFile(event.getFile())) {
                                cloudDownloadVisibility.set(View.VISIBLE);
                                isCloudDownloadLoading.set(false);

                            }
                        } else if (StringUtils.equals(event.getAction(), "ACTION_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK")) {
                            //列表中点击下载的文件若是当前播放文件，显示下载中状态
                            FileInfo fileInfo = event.getFile();
                            if (isCurrentPlayingFile(fileInfo)) {

                                cloudDownloadVisibility.set(View.VISIBLE);
                                isCloudDownloadLoading.set(true);
                            }
                        }
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFinishMapFragment.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Resets the toggle so the next map click opens the map again.
                    mapSwitchover.set(false);

                }));
    }

    /** 打开 MP4 视频播放，或显示 jpg 图片 */
    public void openMp4(String path) {
        LogUtils.dTag(TAG, "openMp4() path = " + path);
        // Empty or null paths do nothing, which also makes retryMp4 a no-op before any video is
        // opened.
        if (TextUtils.isEmpty(path)) return;
        mHasPlayed = true;
        playLoadingViewVisibility.set(View.VISIBLE);
        playNoVideoVisibility.set(View.GONE);
        uc.showHideNoVideoCoverEvent.setValue(false);

        // Case-sensitive match anywhere in the path, so ".JPG" takes the video branch.
        if (path.contains(".jpg")) {
            uc.showImageView.postValue(path);
            mPlayingImagePath = path;
        } else {
            uc.hideImageView.postCall();
            mPlayingMp4Path = path;
            mPlayingImagePath = null;
            isPlaying = true;
            // prepare runs synchronously on the calling thread; the player is released in finally
            // whether or not probing succeeds.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
                // A negative duration is clamped to 0 before the half-second rounding.
                long duration = Math.max(mp.getDuration(), 0);
                duration += 500;
                maxTimeSec = (int) (duration / 1000);
            } catch (IOException e) {
                e.printStackTrace();
                maxTimeSec = 0;
            } finally {
                mp.release();
            }
            // Field 8 of the file name marks AOV when it equals "V", ignoring case.
            String aovOrRecord = cn.sylato.util.FileUtils.getFileFieldByIndex(path, 8);
            mIsAOVVideo = false;
            if (!StringUtils.isEmpty(aovOrRecord) && aovOrRecord.equalsIgnoreCase("V")) {
                // mIsAOVVideo is reset for each opened video and set to true here for AOV files,
                // which affects both the duration probe and seekToMp4.
                mIsAOVVideo = true;
            }

            // A second probe gets milliseconds for AOV files; if it fails, the previous value is
            // kept.
            if (isAOVVideo()) {
                //AOV 视频需要获取 mp4 时长（按整秒取整）
                mp = new MediaPlayer();
                try {
                    mp.setDataSource(path);
                    mp.prepare();
                    mp4DurationMsForAOV = mp.getDuration();
                    mp4DurationMsForAOV = mp4DurationMsForAOV / 1000 * 1000;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mp.release();
                }
            }
            // Camera count passed to the reader: 1 by default, 2 for two-camera devices, 3 for
            // three-sensor ones; the two-camera check wins if both hold.
            int direction = 1;
            if (DeviceUtil.is2Camera(deviceInfo)) {
                direction = 2;
            } else if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                direction = 3;
            }
            // Drops the sticky GPS event of the previous file so it is not delivered for the new
            // one.
            RxBus.getDefault().removeStickyEvent(PlayerEventImageGps.class);
            mp4PlayerManager.openMp4Reader(path, direction);
            //进行播放需要刷新进度状态信息

            uc.refreshSeekEvent.setValue(new PlayerEventFramePosition(true, 0, 0, maxTimeSec * 1000L, false));
        }
        // Passes false so the bar reflects whether a picture is shown rather than a running video.
        updateCtrlBarVisible(false);

        canShowCtrlBarTopPortrait.set(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The image path is static and shared, so it is cleared here; the instance video path is
        // left as is.
        mPlayingImagePath = null;
    }

    /**
     * Takes milliseconds and clamps negatives to 0; a plain video seeks to whole seconds, e.g.
     * 12,750 becomes 12, while AOV divides the integer seconds by aovScale, e.g. 12 / 4.0 becomes
     * 3.
     */
    public void seekToMp4(int time) {
        LogUtils.dTag(TAG, "seekToMp4() time=" + time);
        int seekShowTime = 0;
        if (isAOVVideo()) {
            if (time < 0) time = 0;
            seekShowTime = (int) (time / 1000 / aovScale);
        } else {
            if (time < 0) time = 0;
            seekShowTime = time / 1000;
        }
        // The manager receives only the second; the remaining arguments are fixed at zero.
        mp4PlayerManager.seekPlayer(seekShowTime, (short) 0, 0, 0);

    }

    public void retryMp4() {
        // Reopens the last video even if a picture was shown since.
        openMp4(mPlayingMp4Path);

    }

    public void setMp4PlayerManager(Mp4TFPlayerManager mp4PlayerManager) {
        this.mp4PlayerManager = mp4PlayerManager;
    }

    /**
     * Set by openMp4 for both pictures and videos and never cleared here.
     */
    public boolean mHasPlayed = false;

    /**
     * The parameter shadows the isPlaying field; true hides only the portrait bar and leaves the
     * panorama layout as it was.
     */
    public void updateCtrlBarVisible(boolean isPlaying) {
        //竖屏状态只根据是否为缩略图来设置显示隐藏的 btn
        if (isPlaying) {
            ctrlBarVisibility.set(View.GONE);
        } else {
            // A shown picture hides the portrait bar and shows the panorama layout; a video does
            // the reverse.
            if (mPlayingImagePath != null) {
                ctrlBarVisibility.set(View.GONE);
                quanBtnLandVisibility.set(View.VISIBLE);
            } else {
                ctrlBarVisibility.set(View.VISIBLE);
                quanBtnLandVisibility.set(View.GONE);
            }


        }
    }

    @Override
    public void accept(Object throwable) {
    }

    public void initData() {
        // 获取默认回放静音设置
        boolean mutePlayback = SharedPreferencesMaganger.getDefaultMutePlayback(getApplication(), getHelper().getConfig("USER_NAME"));
        device.setPlaybackAudioMute(mutePlayback);
        isAudioMute.set(device.isPlaybackAudioMute());
        showOrHideMapBtn();
        // Uses device.deviceInfo, not the deviceInfo field used by openMp4 and showOrHideMapBtn.
        if (DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            btn3eyeVisibility.set(View.VISIBLE);
        } else {
            btn3eyeVisibility.set(View.GONE);
        }

        // The two-eye button also shows for wide-camera devices.
        if (DeviceUtil.is2EyeHunter(device.deviceInfo) || DeviceUtil.isWideCamera(device.deviceInfo)) {//接水平鱼眼摄像机的设备也显示
            btn2eyeVisibility.set(View.VISIBLE);
        } else {
            btn2eyeVisibility.set(View.GONE);
        }
        updateCtrlBarVisible(false);
    }

    /**
     * 是否显示地图
     */
    public void showOrHideMapBtn() {
        // AP mode always hides the map; otherwise deviceInfo must be non-null, and a device that
        // has neither incar nor gnss set to 1 leaves the visibility unchanged.
        boolean isAPMode = UbiaUtil.isAPMode(UbiaApplication.context);
        if (isAPMode) {
            mapVisibility.set(View.GONE);
        } else if (deviceInfo.incar == 1) {
            mapVisibility.set(View.VISIBLE);
            // In-car devices hide the map for paths containing "VIDEORECORD" and on the album page
            // before any video is opened.
            if (!TextUtils.isEmpty(mPlayingMp4Path) && mPlayingMp4Path.contains("VIDEORECORD")) {
                mapVisibility.set(View.GONE);
            }
            if ("album".equals(mPlaybackMp4PageType) && mPlayingMp4Path == null) {
                mapVisibility.set(View.GONE);
            }
        } else if (deviceInfo.gnss == 1) {
            mapVisibility.set(View.VISIBLE);
            // GNSS devices hide the map on the album page even while a video is playing.
            if ("album".equals(mPlaybackMp4PageType))
                mapVisibility.set(View.GONE);
        }

    }

}
