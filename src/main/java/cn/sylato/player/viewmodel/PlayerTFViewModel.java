/*
 * Drives playback of recordings stored on a device's TF card, on top of the MP4 player view model.
 * TFFileEvent messages from the RxBus are handled on the main thread. Most of them store the
 * selected file in mPlayingTFFileEvent, then start, seek or open it and set the download button's
 * visibility and loading flag. The play and seek methods read that stored file's start time and
 * length. They pass the player manager a position and a seq value that is advanced by 3 modulo 128
 * on each new start or seek. The UI helpers then pick which control bar, map and play buttons are
 * shown for the device type.
 */
package cn.sylato.player.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventImageGps;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;
import cn.sylato.player.fragment.LiveEventListFragment;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.PlayerState;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PlayerTFViewModel extends PlayerMp4ViewModel {
    /**
     * The identity hash is added so that log lines from two live instances can be told apart; the
     * anonymous consumer reaches it through getTag.
     */
    private final String TAG = "PlayerTFViewModel@" + Integer.toHexString(this.hashCode());

    /**
     * The file currently selected for playback. It is null until the first event that stores one
     * arrives, and both playEventRecord overloads return early while it is null.
     */
    public TFFileEvent mPlayingTFFileEvent;
    /**
     * Reset to 0 each time playEventRecord starts a file.
     */
    public long firstTimestampLongMillisecond;
    /**
     * Tag sent with each start or seek, always kept in 0..127. Starting from 0 it runs 0, 3, ...,
     * 126 and then wraps to (126 + 3) % 128 = 1.
     */
    public short seq;

    /**
     * Limits the driving-mode tip toast to one showing per view model instance.
     */
    private boolean mHasShowedDrivingCarClickToast;

    public PlayerTFViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void doDownloadTF2DCIM() {
        // Re-posts the current file to request a copy to DCIM. Requires
        // mPlayingTFFileEvent to be set.
        RxBus.getDefault().post(new TFFileEvent(mPlayingTFFileEvent.getEventResult(), TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_GOTO));
    }

    public boolean isAOVDevice() {
        // Without a device there is no device info to test, so the answer is false.
        if (device == null) {
            return false;
        }
        return DeviceUtil.isAovDevice(device.deviceInfo);
    }

    /**
     * True only when the stored event type, with all spaces removed, equals "d", so " d " also
     * matches. Each null along the chain yields false.
     */
    @Override
    public boolean isAOVVideo() {
        return mPlayingTFFileEvent != null
                && mPlayingTFFileEvent.getEventResult() != null
                && mPlayingTFFileEvent.getEventResult().getEventType() != null
                && mPlayingTFFileEvent.getEventResult().getEventType().replace(" ", "").equals("d"); //事件类型
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops TF playback with mode 0 for in-car T322 devices without AOV, in-car AOV devices
        // and AOV devices, and with mode 1 otherwise.
        mp4PlayerManager.stopPlayerForTF(DeviceUtil.isT322NoAOVInCar(deviceInfo) || DeviceUtil.isAOVInCar(deviceInfo) || isAOVDevice() ? 0 : 1, "PlayerTFViewModel#onPause()");
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void registerRxBus() {
        // The parent's subscriptions are registered first, then this one is added to the same
        // subscription set.
        super.registerRxBus();
//        交互更新UI
        addSubscribe(RxBus.getDefault()
                .toObservable(TFFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TFFileEvent>() {
                    @Override
                    public void accept(TFFileEvent event) {
                        handleTFFileEvent(event);
                    }

                    public void handleTFFileEvent(TFFileEvent event) {
                        // Dispatches on the action code. Actions not listed below are only logged.
                        LogUtils.dTag(getTag(PlayerTFViewModel.this), "TFFileEvent = " + event.getAction() + "  event.getEventResult()" + event.getEventResult());
                        //文件点击事件
                        if (event.getAction() == TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT) {
                            // The file is stored before playEventRecord runs, because that method
                            // reads it and returns early when it is null.
                            mPlayingTFFileEvent = event;
                            playEventRecord();
                            isCloudDownloadLoading.set(false);

                            // The download button is offered only while the file has no copy in
                            // the system DCIM folder.
                            if (!event.getEventResult().isExistSystemDCIM()) {
                                cloudDownloadVisibility.set(View.VISIBLE);
                            } else {
                                cloudDownloadVisibility.set(View.GONE);
                            }

                            // Timeline devices override that choice. INVISIBLE keeps the button's
                            // layout space while the play button is shown, and GONE removes it
                            // otherwise.
                            if (DeviceUtil.isTimeline(deviceInfo)) {
                                cloudDownloadVisibility.set(btnPlayBtnVisibility.get() == View.VISIBLE ? View.INVISIBLE : View.GONE);
                            }
                            uc.hideImageView.postCall();
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_TIMELINE_SEEK_TO_PLAYER_TF_FRAGMENT) {
                            mPlayingTFFileEvent = event;
                            // The event's start time is used as the absolute seek target, not as
                            // an offset into a file.
                            seekEventRecordForTimeline(event.getEventResult().getStTime());
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK) {
                            //从视频文件列表 点击下载按钮
                            LogUtils.dTag(getTag(PlayerTFViewModel.this), "ACTION_TF_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK  event.getEventResult()=" + event.getEventResult());
                            LogUtils.dTag(getTag(PlayerTFViewModel.this), "ACTION_TF_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK  mPlayingTFFileEvent.getEventResult()=" + (mPlayingTFFileEvent == null ? null : mPlayingTFFileEvent.getEventResult()));
                            // EventResult objects are compared by reference, so the loading state
                            // only turns on when the list's download targets the exact instance
                            // now playing.
                            if (mPlayingTFFileEvent != null && event.getEventResult() == mPlayingTFFileEvent.getEventResult()) {
                                cloudDownloadVisibility.set(View.VISIBLE);
                                isCloudDownloadLoading.set(true);
                            }
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_SUCCEED) {//下载成功 关闭提示
                            uc.toastDownloadSuccessLiveData.postCall();
                            // Both branches apply the same rule: once the file exists in DCIM and
                            // is the one now playing, the button is hidden and loading stops.
                            if (event.getEventResult().getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                                if (event.getEventResult().isExistSystemDCIM() && mPlayingTFFileEvent != null && event.getEventResult() == mPlayingTFFileEvent.getEventResult()) {
                                    cloudDownloadVisibility.set(btnPlayBtnVisibility.get() == View.VISIBLE ? View.INVISIBLE : View.GONE);
                                    isCloudDownloadLoading.set(false);
                                }
                            } else {
                                if (event.getEventResult().isExistSystemDCIM() && mPlayingTFFileEvent != null && event.getEventResult() == mPlayingTFFileEvent.getEventResult()) {
                                    cloudDownloadVisibility.set(btnPlayBtnVisibility.get() == View.VISIBLE ? View.INVISIBLE : View.GONE);
                                    isCloudDownloadLoading.set(false);
                                }
                            }
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_SUCCEED) { // 下载完成 开启播放
                            LogUtils.dTag(getTag(PlayerTFViewModel.this), "收到 ACTION_DOWNLOAD_CACHE_SUCCEED pos=" + event.getEventResult().getPosition());
                            // A picture is shown from its local cache path. A video is opened only
                            // when PlayerUtils.isTFDownloadPlay allows download-then-play for this
                            // device; otherwise nothing changes but the log.
                            if (event.getEventResult().getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                                // Only the picture path replaces the stored file here. For a
                                // cached video the stored file is left as it was.
                                mPlayingTFFileEvent = event;
                                uc.showImageView.postValue(mPlayingTFFileEvent.getEventResult().getFileLocalPath());
                                if (event.getEventResult().isExistSystemDCIM()) {
                                    cloudDownloadVisibility.set(View.GONE);
                                    isCloudDownloadLoading.set(false);
                                } else {
                                    cloudDownloadVisibility.set(View.VISIBLE);
                                    isCloudDownloadLoading.set(false);
                                }
                            } else {
                                if (PlayerUtils.isTFDownloadPlay(deviceInfo)) {
                                    uc.hideImageView.postCall();
                                    if (event.getEventResult().isExistSystemDCIM()) {
                                        cloudDownloadVisibility.set(View.GONE);
                                        isCloudDownloadLoading.set(false);
                                    } else {
                                        cloudDownloadVisibility.set(View.VISIBLE);
                                        isCloudDownloadLoading.set(false);
                                    }
                                    openMp4(event.getEventResult().getFileLocalPath());
                                }
                            }
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_EXIST_OPEN_FILE) {
                            LogUtils.dTag(getTag(PlayerTFViewModel.this), "收到   ACTION_TF_DOWNLOAD_EXIST_OPEN_FILE   getFileLocalPath() = " + event.getEventResult().getFileLocalPath());
                            if (event.getEventResult().getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                                mPlayingTFFileEvent = event;
                                // An empty local path skips display, but the download button and
                                // loading flag are still updated below.
                                if (!StringUtils.isEmpty(mPlayingTFFileEvent.getEventResult().getFileLocalPath())) {
                                    uc.showImageView.postValue(mPlayingTFFileEvent.getEventResult().getFileLocalPath());
                                }
                            } else {
                                if (!StringUtils.isEmpty(event.getEventResult().getFileLocalPath())) {
                                    openMp4(event.getEventResult().getFileLocalPath());
                                }
                                uc.hideImageView.postCall();
                            }
                            // Done for both pictures and videos: the button is offered whenever no
                            // DCIM copy exists.
                            cloudDownloadVisibility.set(event.getEventResult().isExistSystemDCIM() ? View.GONE : View.VISIBLE);
                            isCloudDownloadLoading.set(false);
                        } else if (event.getAction() == TFFileEvent.ACTION_TF_PLAY_VIDEO_INIT_PROGRESS) {
                            mPlayingTFFileEvent = event;
                            // Plays from the event's initial progress instead of the file start.
                            playEventRecord(event.getInitProgress());
                            isCloudDownloadLoading.set(false);
                            if (event.getEventResult().isExistSystemDCIM()) {
                                cloudDownloadVisibility.set(View.GONE);
                            } else {
                                cloudDownloadVisibility.set(View.VISIBLE);
                            }

                            // Unlike the click branch, timeline devices always hide the button
                            // here, whatever the play button shows.
                            if (DeviceUtil.isTimeline(deviceInfo)) {
                                cloudDownloadVisibility.set(View.GONE);
                            }
                            uc.hideImageView.postCall();
                        }
                    }
                }));
    }

    /**
     * An offset of 0 tells the int overload to start from the file's own start time.
     */
    public void playEventRecord() {
        playEventRecord(0);
    }

    /**
     * An offset of 0 starts at the file's start time, and a nonzero offset replaces that start
     * time as the absolute position. With a start time of 1000, 0 gives 1000 and 30 gives 30. This
     * overload does not stop the current player first.
     */
    public void playEventRecord(int positionOffset) {
        LogUtils.dTag(TAG, "playEventRecord() =============");
        if (mPlayingTFFileEvent == null)
            return;

        try {
            // Blocks the calling thread for 300 ms, which is the main thread when reached from the
            // subscriber. An interrupt is rethrown unchecked.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        mHasPlayed = true;
        firstTimestampLongMillisecond = 0;
        playLoadingViewVisibility.set(View.VISIBLE);
        playNoVideoVisibility.set(View.GONE);
        uc.showHideNoVideoCoverEvent.setValue(false);
        // The device client is started before the player is asked to start.
        device.startClient(true, true);
        seq = (short) ((seq + 3) % 128);

        int superHDMode = 0;
        // 支持超清 且 文件列表为超清模式
        if (DeviceUtil.isAOVInCarApModeSupportSuperHd(deviceInfo) && LiveEventListFragment.sEventFileListIsSuperHd) {
            superHDMode = 2;
        }

        // Drops the sticky GPS image event so that later subscribers do not receive the previous
        // file's GPS data.
        RxBus.getDefault().removeStickyEvent(PlayerEventImageGps.class);
        int type = DeviceUtil.isTimeline(this.deviceInfo) ? 1 : 0;
        mp4PlayerManager.startPlayer(positionOffset == 0 ? mPlayingTFFileEvent.getEventResult().getStTime() : positionOffset, seq, superHDMode, type);
        uc.onPlayStartLiveData.call();

        // The GPS list is static and shared, so it is cleared before the track for this file's
        // time window is requested.
        IOTypeRespHelper.sRecordGpsItems.clear();
        device.advancedSettings.getGpsTrackList(mPlayingTFFileEvent.getEventResult().getStTime(), mPlayingTFFileEvent.getEventResult().getLength(), mPlayingTFFileEvent.getEventResult().getSrcEvent(), mPlayingTFFileEvent.getEventResult().getSrcStatus());
        // The seek range equals the file length.
        maxTimeSec = mPlayingTFFileEvent.getEventResult().getLength();

        if (mPlayingTFFileEvent.getEventResult().isNeedDrivingCarModeClickToast() && !mHasShowedDrivingCarClickToast) {
            // In AP mode the flag stays unset, so the toast can still appear on a later start
            // after leaving AP mode.
            if (!UbiaUtil.isAPMode(UbiaApplication.context)) {
                mHasShowedDrivingCarClickToast = true;
                int bgColor = 1;
                int textColor = 1;
                CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_driving_video_tips),
                        bgColor, textColor, ResourceUtil.getDimen(R.dimen.sp_26));
            }
        }
        // The control bar is hidden, then the play and map buttons are refreshed for the new file.
        updateCtrlBarVisible(false);
        canShowCtrlBarTopPortrait.set(true);
        showOrHidePlayBtn();
        showOrHideMapBtn();
    }

    /**
     * Stops the current TF playback with the same mode rule as onPause, then repeats the int
     * overload's steps. Here the offset is added to the start time: a start time of 1000 and an
     * offset of 15 give 1015. This overload does not check AP mode before showing the toast.
     */
    public void playEventRecord(long positionOffset) {
        if (mPlayingTFFileEvent == null)
            return;

        // Because the player is stopped first, the start request below always begins a new
        // session.
        mp4PlayerManager.stopPlayerForTF(DeviceUtil.isT322NoAOVInCar(device.deviceInfo) || DeviceUtil.isAOVInCar(device.deviceInfo) || isAOVDevice() ? 0 : 1, "playEventRecord()");
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        mHasPlayed = true;
        firstTimestampLongMillisecond = 0;
        playLoadingViewVisibility.set(View.VISIBLE);
        playNoVideoVisibility.set(View.GONE);
        uc.showHideNoVideoCoverEvent.setValue(false);
        device.startClient(true, true);
        seq = (short) ((seq + 3) % 128);

        int superHDMode = 0;
        if (DeviceUtil.isAOVInCarApModeSupportSuperHd(deviceInfo) && LiveEventListFragment.sEventFileListIsSuperHd) {
            superHDMode = 2;
        }

        RxBus.getDefault().removeStickyEvent(PlayerEventImageGps.class);
        int type = DeviceUtil.isTimeline(this.deviceInfo) ? 1 : 0;
        // The long offset is narrowed to int before the addition.
        mp4PlayerManager.startPlayer(mPlayingTFFileEvent.getEventResult().getStTime() + (int) positionOffset, seq, superHDMode, type);
        uc.onPlayStartLiveData.call();

        IOTypeRespHelper.sRecordGpsItems.clear();
        device.advancedSettings.getGpsTrackList(mPlayingTFFileEvent.getEventResult().getStTime(), mPlayingTFFileEvent.getEventResult().getLength(), mPlayingTFFileEvent.getEventResult().getSrcEvent(), mPlayingTFFileEvent.getEventResult().getSrcStatus());
        maxTimeSec = mPlayingTFFileEvent.getEventResult().getLength();

        if (mPlayingTFFileEvent.getEventResult().isNeedDrivingCarModeClickToast() && !mHasShowedDrivingCarClickToast) {
            mHasShowedDrivingCarClickToast = true;
            int bgColor = 1;
            int textColor = 1;
            CommToastUtil.showToast(Utils.getContext(), ResourceUtil.getStr(R.string.player_driving_video_tips),
                    bgColor, textColor, ResourceUtil.getDimen(R.dimen.sp_26));
        }
        updateCtrlBarVisible(false);
        canShowCtrlBarTopPortrait.set(true);
        showOrHidePlayBtn();
        showOrHideMapBtn();
    }

    /**
     * A seekSeq of 0 asks the full overload to generate a fresh seq.
     */
    public void seekEventRecord(int time) {
        seekEventRecord(time, (short) 0);
    }

    /**
     * time arrives in milliseconds and is converted to whole seconds only when positive, then
     * added to the file's start time. For example, 45500 ms and a start time of 1000 give 1045. A
     * nonzero seekSeq is sent as given and leaves the internal seq unchanged. This method reads
     * mPlayingTFFileEvent, so a file must already be stored.
     */
    public void seekEventRecord(int time, short seekSeq) {
        if (seekSeq == 0) {
            //避免与内部缓冲数据 里seq 旧位置重复，需要重新添加演算规则
            seq = (short) ((seq + 3) % 128);
        }

        LogUtils.dTag(TAG, "seekPlayer() seekTo() time = " + time + " seq=" + seq + ",seekSeq=" + seekSeq);
        int stTime = mPlayingTFFileEvent.getEventResult().getStTime();
        if (time > 0) {
            time = time / 1000;
        }

        // Computed only for the log line; the seek call repeats the same sum.
        long avctrlTime = mPlayingTFFileEvent.getEventResult().getStTime() + time;

        int superHDMode = 0;
        if (DeviceUtil.isAOVInCarApModeSupportSuperHd(deviceInfo) && LiveEventListFragment.sEventFileListIsSuperHd) {
            superHDMode = 2;
        }
        LogUtils.dTag(TAG, "seekPlayer() seekTo() time = " + time + " avctrlTime=" + avctrlTime + " stTime=" + stTime);
        int type = DeviceUtil.isTimeline(this.deviceInfo) ? 1 : 0;
        mp4PlayerManager.seekPlayer(mPlayingTFFileEvent.getEventResult().getStTime() + time, seekSeq == 0 ? seq : seekSeq,superHDMode,type);

    }

    /**
     * posTime is an absolute position. The call depends on the player state: a playing player
     * seeks, a paused one resumes and then seeks, and a stopped one starts at posTime. In any
     * other state no player call is made, but seq still advances and the start callbacks still
     * fire.
     */
    public void seekEventRecordForTimeline(int posTime) {
        seq = (short) ((seq + 3) % 128);
        int superHDMode = 0;
        if (DeviceUtil.isAOVInCarApModeSupportSuperHd(deviceInfo) && LiveEventListFragment.sEventFileListIsSuperHd) {
            superHDMode = 2;
        }

        int type = DeviceUtil.isTimeline(this.deviceInfo) ? 1 : 0;
        if (mp4PlayerManager.playerState == PlayerState.PLAYING) {
            mp4PlayerManager.seekPlayer(posTime, seq, superHDMode, type);
        } else if (mp4PlayerManager.playerState == PlayerState.PAUSED) {
            mp4PlayerManager.resumePlayer();
            mp4PlayerManager.seekPlayer(posTime, seq, superHDMode, type);
        } else if (mp4PlayerManager.playerState == PlayerState.STOPPED) {
            mp4PlayerManager.startPlayer(posTime, seq, superHDMode, type);
        }

        uc.onPlayStartLiveData.call();
        playNoVideoVisibility.set(View.GONE);
    }

    /**
     * When false, showOrHideMapBtn always hides the map button, whatever the device supports.
     */
    private boolean mapButtonEnabled = true;

    /**
     * Disabling hides the map at once. Enabling shows nothing until showOrHideMapBtn runs again.
     */
    public void setMapButtonEnabled(boolean mapButtonEnabled) {
        this.mapButtonEnabled = mapButtonEnabled;
        if (!mapButtonEnabled) {
            mapVisibility.set(View.GONE);
        }
    }

    @Override
    public void showOrHideMapBtn() {
        // The checks run in priority order: disabled, then AP mode, then device capability.
        if (!mapButtonEnabled) {
            mapVisibility.set(View.GONE);
            return;
        }
        if (UbiaUtil.isAPMode(UbiaApplication.context)) {
            mapVisibility.set(View.GONE);
            return;
        }
        // The map is shown for in-car or GNSS devices. If neither flag is 1, the current
        // visibility is left as it was.
        if (deviceInfo.incar == 1) {
            mapVisibility.set(View.VISIBLE);
        } else if (deviceInfo.gnss == 1) {
            mapVisibility.set(View.VISIBLE);
        }
    }

    public void showOrHidePlayBtn() {
        // The play button is shown only when the device has a timeline, is an AOV device and
        // supports the data channel.
        if (device.deviceInfo.timeline == 1 && DeviceUtil.isAovDevice(deviceInfo) && device.deviceInfo.isSupportDataChannel) {
            btnPlayBtnVisibility.set(View.VISIBLE);
        } else {
            btnPlayBtnVisibility.set(View.GONE);
        }
    }

    /**
     * Timeline devices ignore the argument and always show the timeline bar and landscape button
     * in place of the normal control bar.
     */
    @Override
    public void updateCtrlBarVisible(boolean visible) {
        if (DeviceUtil.isTimeline(device.deviceInfo)) {
            ctrlBarVisibility.set(View.GONE);
            ctrlBarTimelineVisibility.set(View.VISIBLE);
            quanBtnLandVisibility.set(View.VISIBLE);
        } else {
            super.updateCtrlBarVisible(visible);
        }
    }

    /**
     * Static so that the anonymous consumer in registerRxBus can read this instance's private tag.
     */
    public static String getTag(PlayerTFViewModel playerTFViewModel) {
        return playerTFViewModel.TAG;
    }
}
