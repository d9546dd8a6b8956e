package cn.sylato.player.fragment;

import android.app.Dialog;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventStopRecord;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventListFragment extends BaseSingleFragment


        implements
        View.OnClickListener,
        IOCtrlCallBackInterface,
        AdapterView.OnItemClickListener,
        EventVideoAdapter.onSwipeListener,
        GestureDetector.OnGestureListener,
        P4P_clientDownloadPercentCB_Interface
{
    public static boolean sEventFileListIsSuperHd = true;
    private final String    TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private TextView video_tip_txt;
    private ImageView video_tip_img;
    private ListView video_list;
    private EventVideoAdapter mEventVideoAdapter;
    public View rootView;

    Dialog mFormatSdDialog;

    private int     mMonth;
    private int     mPendingStartTime;
    private int     mPendingEndTime;
    private int     mDownloadThumbnailPos;
    public  int     downloadTimeOut;


    private ProgressBar                mProgressBar;

    VideoPicDownloadHandler mThumbDownloadHandler;
    private Device device;
    private String mDevUID;
    private List<byte[]> fileByteList;
    VideoPicDownloadHandler mVideoPicDownloadHandler;
    private int mJumpPlayStartTimestamp = 0;
    private boolean   isRefreshing  = false;


    public static int getPendingEndTime(LiveEventListFragment fragment)
    {
        return fragment.mPendingEndTime;
    }

    public static int getMonth(LiveEventListFragment fragment)
    {
        return fragment.mMonth;
    }

    public static int getJumpPlayStartTimestamp(LiveEventListFragment fragment)
    {
        return fragment.mJumpPlayStartTimestamp;
    }


    /**
     * Starts one download of the event at eventIndex. Cache requests for files already on the
     * device post a TFFileEvent with code 4 and return without starting a transfer. Data-channel
     * videos sent to the album go through UBIAMediaPlayerPipeline. Everything else uses the older
     * downloadSdFile path through a VideoPicDownloadHandler.
     */
    private void downloadFile(int eventIndex, int downloadType) {
        LogUtils.dTag(TAG, "downloadFile() index=" + eventIndex + " downloadType=" + downloadType);
        // eventIndex must be a valid position in eventFileList, otherwise get throws before
        // anything is posted or started.
        EventResult event = eventFileList.get(eventIndex);

        // A copy already in the system album counts as a cache hit, so it is checked before the
        // local cache path.
        if (downloadType == EventResult.DOWNLOAD_TYPE_CACHE && event.isExistSystemDCIM()) {
            LogUtils.dTag(TAG, "downloadFile() 要下载到缓存 isExist() 存在 直接起播  ACTION_TF_DOWNLOAD_EXIST_OPEN_FILE");
            RxBus.getDefault().post(new TFFileEvent(event, 4));
            return;
        }
        if (downloadType == EventResult.DOWNLOAD_TYPE_CACHE
                && com.blankj.utilcode.util.FileUtils
                .isFileExists(event.getFileLocalPath())) {
            LogUtils.dTag(TAG, "downloadFile() 要下载到缓存 getFileLocalPath() 存在 直接起播  ACTION_TF_DOWNLOAD_EXIST_OPEN_FILE");
            RxBus.getDefault().post(new TFFileEvent(event, 4));
            return;
        }

        // The type is stored on the event before any transfer starts, so later progress handling
        // can tell an album download from a cache download.
        event.setDownloadType(downloadType);

        // Only album downloads post code 8 and reset the row's speed and progress. Cache downloads
        // show no progress bar here.
        if (downloadType == EventResult.DOWNLOAD_TYPE_DCIM) {
            RxBus.getDefault().post(new TFFileEvent(event, 8));
            //下载进度条
            event.setDownloadSpeed(0);
            mEventVideoAdapter.setDownloadProgress(eventIndex, event.getDownloadProgress(), false);

        }


        // Thumbnails and other file types fall through without any download. Only big pictures and
        // the two video types are handled.
        if (event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE
                || event.getFileType() == EventResult.FILE_TYPE_VIDEO
                || event.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
            String typeStr;
            if (event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                typeStr = "大图";
            } else {
                typeStr = "视频";
            }
            String dest;
            if (downloadType == EventResult.DOWNLOAD_TYPE_DCIM) {
                dest = "系统相册";
            } else {
                dest = "缓存";
            }

            //当前设备支持数据通道，并且卡视频，并且是下载到系统相册，使用新下载
            if (device.deviceInfo.isSupportDataChannel &&
                    (event.getFileType() == EventResult.FILE_TYPE_VIDEO || event.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD) &&
                    downloadType == EventResult.DOWNLOAD_TYPE_DCIM
            ) {
                LogUtils.dTag(TAG, "点击下载按钮，数据通道的视频，下载到系统相册 downloadFile() 真正调用 -> advancedSettings.downloadSdFile" +
                        " downloadThumbnailPos =" + mDownloadThumbnailPos +
                        ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() +
                        "====================");
                retTFVideoDownload = UBIAMediaPlayerPipeline.beginTFDownload(
                        device.getSid(),
                        0,
                        device.getUid(),
                        event.getStTime(),
                        event.getFileType()
                );
                LogUtils.dTag(TAG, "点击下载按钮，数据通道的视频，下载到系统相册 downloadFile()  ret=" + retTFVideoDownload);
                // Only 0 counts as success here. The event is then tracked by
                // TFCardDataChannelDownloadingManager, and progress arrives through
                // clientDownloadPercentCB rather than the handler.
                if (retTFVideoDownload == 0) {
                    TFCardDataChannelDownloadingManager.getInstance().add(event);
                    LogUtils.dTag(TAG, "点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值符合预期 下载卡视频使用新通道（P4P回调）走clientDownloadPercentCB回调，不走Handler消息机制 当前并发数: " + TFCardDataChannelDownloadingManager.getInstance().getList().size());
                } else if (retTFVideoDownload >= 0) {
                    LogUtils.wTag(TAG, "警告：点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值有问题。支持数据通道的设备返回了老通道的ret值: retTFVideoDownload=" + retTFVideoDownload);
                } else {
                    LogUtils.wTag(TAG, "警告：点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值有问题。retTFVideoDownload < 0 表示调用失败。retTFVideoDownload=" + retTFVideoDownload);
                    // A negative return is a failed call, so the row's progress goes back to 0.
                    mEventVideoAdapter.setDownloadProgress(eventIndex, 0, false);
                }
                // Returning here keeps a data-channel download from also starting on the older
                // channel.
                return;
            }

            // A new handler replaces mVideoPicDownloadHandler, so only the latest older-channel
            // picture or video download is tracked.
            mVideoPicDownloadHandler = new VideoPicDownloadHandler();
            mVideoPicDownloadHandler.eventIndex = eventIndex;
            mVideoPicDownloadHandler.downStTime = event.getStTime();
            mVideoPicDownloadHandler.fileType = event.getFileType();
            mVideoPicDownloadHandler.downloading = true;

            // The older channel runs one transfer at a time. While a thumbnail is downloading, the
            // request is only marked active so it can start after that thumbnail finishes.
            if (isThumbnailDownloading()) {
                LogUtils.dTag(TAG, "下载" + typeStr + " 到" + dest + " 发现正在下载【缩略图】时，要下载【视频或大图】，则等待【缩略图】下载完成1个再下载【视频或大图】");
                mVideoPicDownloadHandler.active = true;
            } else {
                LogUtils.dTag(TAG, "下载" + typeStr + " 到" + dest + " 走老通道 downloadFile() 真正调用 -> advancedSettings.downloadSdFile" +
                        " downloadThumbnailPos =" + mDownloadThumbnailPos +
                        ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() +
                        "====================");
                retTFVideoDownload = device.advancedSettings.downloadSdFile(
                        event.getFileType(),
                        event.getStTime(),
                        event.getLength(),
                        event.getSrcEvent(),
                        event.getSrcStatus());
                LogUtils.dTag(TAG, "下载" + typeStr + " 到" + dest + " 走老通道 downloadFile()  ret=" + retTFVideoDownload);

                // 10000 is treated as the data-channel result. On this path it is only logged and
                // no watchdog is armed.
                if (retTFVideoDownload == 10000) {
                    LogUtils.dTag(TAG, "理论上不会走这里。卡视频使用新通道（P4P回调）走clientDownloadPercentCB回调，不走Handler消息机制");

                } else if (retTFVideoDownload >= 0) {
                    // The watchdog is armed only if no progress has arrived and no message 0 or 1
                    // is already queued. This keeps repeated taps from stacking several checks.
                    if (mVideoPicDownloadHandler.progress == 0 &&
                            !mVideoPicDownloadHandler.hasMessages(0) &&
                            !mVideoPicDownloadHandler.hasMessages(1)) {
                        mVideoPicDownloadHandler.checking = true;
                        //防止卡在0%，启动一个监测消息机制
                        LogUtils.dTag(TAG, "delay5秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom downloadFile()点击下载按钮，经检查消费");
                        // downloadTimeOut is passed straight in as the delay in milliseconds, so a
                        // value of 5000 gives the 5-second check mentioned in the log.
                        mVideoPicDownloadHandler.sendEmptyMessageDelayed(1, downloadTimeOut);
                    }
                }
            }
        }
    }


    private int retTFVideoDownload;

    /**
     * Downloads thumbnails one at a time in list order. mDownloadThumbnailPos is 1-based, so
     * position n reads eventFileList index n-1. Nothing starts while a picture or video download
     * or another thumbnail is in progress.
     */
    private void downloadThumbnail() {
        try {
            boolean oldVideoPicDownloading = isOldVideoPicDownloading();
            boolean thumbnailDownloading = isThumbnailDownloading();
            LogUtils.dTag(TAG, "downloadThumbnail() 想要下载缩略图发现 isOldVideoPicDownloading=" + oldVideoPicDownloading + " isThumbnailDownloading=" + thumbnailDownloading);
            if (oldVideoPicDownloading) return;

            if (thumbnailDownloading) return;

            // The position moves forward before the bounds check. Once it passes the list size,
            // later calls also return without downloading until it is reset.
            mDownloadThumbnailPos++;
            LogUtils.dTag(TAG, "downloadThumbnail() downloadThumbnailPos =" + mDownloadThumbnailPos + ",eventFileList.size()=" + eventFileList.size());
            if (mDownloadThumbnailPos <= eventFileList.size()) {
                EventResult event = eventFileList.get(mDownloadThumbnailPos - 1);
                if (event.getThumbnail() == null) {
                    mThumbDownloadHandler = new VideoPicDownloadHandler();
                    mThumbDownloadHandler.downStTime = event.getStTime();
                    mThumbDownloadHandler.currentEvent = event;
                    mThumbDownloadHandler.downloading = true;
                    LogUtils.dTag(TAG, "downloadThumbnail() 真正调用 -> advancedSettings.downloadSdFile" +
                            " downloadThumbnailPos =" + mDownloadThumbnailPos +
                            ",downStTime=" + mThumbDownloadHandler.downStTime +
                            ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() +
                            "====================");

                    // The result is stored in the same retTFVideoDownload field that downloadFile
                    // uses, so it overwrites the last picture or video result.
                    retTFVideoDownload = device.advancedSettings.downloadSdFile(
                            EventResult.FILE_TYPE_THUMBNAIL,
                            event.getStTime(),
                            event.getLength(),
                            event.getSrcEvent(),
                            event.getSrcStatus());
                    // A negative result clears downloading so the busy check does not block later
                    // thumbnails. This event is still skipped, because the position has already
                    // moved past it.
                    if (retTFVideoDownload < 0) {
                        mThumbDownloadHandler.downloading = false;
                    }
                    LogUtils.dTag(TAG, "downloadThumbnail() ret=" + retTFVideoDownload);
                } else {
                    // Events that already have a thumbnail are skipped by recursing to the next
                    // position. Recursion depth grows with the number of such events in a row.
                    downloadThumbnail();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A CopyOnWriteArrayList lets the loops here iterate while callbacks clear or refill the list,
     * without a ConcurrentModificationException.
     */
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();

    /**
     * Only AOV devices are filtered. Events whose type, with spaces removed, is "d", "3" or "1"
     * are dropped and the rest keep their order. getEventType must not return null.
     */
    private void filterList() {
        Device deviceBaseInfo = device;
        if (DeviceUtil.isAovDevice(deviceBaseInfo.deviceInfo)) {
            List<EventResult> tempList = new ArrayList<>();
            for (EventResult result : eventFileList) {
                String eventType = result.getEventType().replace(" ", "");
                if (!eventType.equals("d") && !eventType.equals("3") && !eventType.equals("1")) {
                    tempList.add(result);
                }
            }
            // The filtered copy is built first and then swapped in, because removing from a
            // CopyOnWriteArrayList through its iterator is not supported.
            eventFileList.clear();
            eventFileList.addAll(tempList);
        }
    }


    /**
     * Returns the first event with a matching start time, or null. Start times are assumed unique
     * enough to identify an event.
     */
    private EventResult findEventResultByStTime(int startTime) {
        LogUtils.dTag(TAG, "findEventResultByStTime() startTime=" + startTime);
        for (EventResult result : eventFileList) {
            if (result.getStTime() == startTime) {
                return result;
            }
        }

        return null;
    }

    private EventResult findVideoDownloadingFromDataChannel(int startTime) {


        for (EventResult result : TFCardDataChannelDownloadingManager.getInstance().getList()) {
            if (result.getStTime() == startTime) {
                return result;
            }
        }
        return null;
    }


    private void formatTF() {
        // At most one format prompt is shown at a time. Only the owner (owner == 1) is asked, and
        // TfCardIn is set to 2 only after that check.
        if (null == mFormatSdDialog) {
            if (device.deviceInfo.owner != 1) {
                return;
            }
            device.deviceInfo.TfCardIn = 2;
            String netType = device.deviceInfo.is4GDevice ? "4g" : "wifi";
            ReportUtils.reportTFCardException(device, "1", netType,
                    device.advancedSettings.firmwareVersion,
                    String.valueOf(device.deviceInfo.modelNum),
                    device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                    device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "",
                    String.valueOf(device.deviceInfo.hardware_pkg));
            mFormatSdDialog = DialogUtil.getInstance().showCommTipDialog(getContext(),
                    null,
                    getString(R.string.cloud_tf_card_no_format),
                    getString(R.string.comm_no),
                    getString(R.string.comm_yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the field on "no" lets the prompt appear again next time.
                            mFormatSdDialog = null;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFormatSdDialog.dismiss();
                            //格式化超时时间
                            showWaitDialog(90);
                            device.advancedSettings.formatSdStorage();
                            mFormatSdDialog = null;

                        }
                    });
        }
    }

    /**
     * Requests the card event list for [startTime, endTime] and shows the matching empty state.
     * The bounds are kept so replies and callers can use them.
     */
    private void getRecordEventList(int startTime, int endTime, String callFrom) {
        mPendingStartTime = startTime;
        mPendingEndTime = endTime;
        LogUtils.dTag(TAG, "getRecordEventList() startTime=" + startTime + ".endTime=" + endTime + " mDevUID=" + mDevUID + " callFrom=" + callFrom);

        // This reads device.deviceInfo before the null check below, so a null device throws here
        // rather than returning.
        if (DeviceUtil.isTimeline(device.deviceInfo) && !UbiaUtil.isAPMode(getContext())) {
            LogUtils.dTag(TAG, "getRecordEventList() 时间轴：切日历或下拉刷新等要取新卡视频列表时：自动打断当前在播    发 PlayerEventStopRecord");
            RxBus.getDefault().post(new PlayerEventStopRecord(mDevUID));
        }

        if (device == null) {
            return;
        }

        fileByteList = new ArrayList<>();
        int tfCardIn = device.deviceInfo.TfCardIn;
        // TfCardIn 0 or 2 with a formatted card means the list can be queried. 1 means no card,
        // and any other value shows the empty-list message.
        if ((tfCardIn == 0 || tfCardIn == 2) && device.deviceInfo.no_format != 1) {
            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);

            if (DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo) && sEventFileListIsSuperHd) {
                //超高清格式录像查询
                device.advancedSettings.getRecordEventListSuperHd(mPendingStartTime, mPendingEndTime, 0);
            } else {
                device.advancedSettings.getRecordEventList(mPendingStartTime, mPendingEndTime, 0);
            }
            device.advancedSettings.getAdvancedSettings();
            // During a pull-to-refresh the refresh indicator is already visible, so the progress
            // bar stays hidden.
            if (!isRefreshing) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // The list is cleared after the request is sent, so replies must arrive asynchronously
            // after this call returns.
            eventFileList.clear();
        } else if (device.deviceInfo.no_format == 1) {
            video_tip_txt.setText(R.string.cloud_tf_card_no_format_in_list);
            video_tip_img.setBackgroundResource(R.drawable.file_format);
            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
            video_list.setVisibility(View.GONE);

        } else if (tfCardIn == 1) {
            video_tip_txt.setText(R.string.cloud_tf_card_without);
            LogUtils.dTag(TAG, "显示 无卡 1");
            video_tip_img.setBackgroundResource(R.drawable.file_nocard);
            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
            video_list.setVisibility(View.GONE);

            RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
        } else {
            video_list.setVisibility(View.GONE);

            video_tip_txt.setText(R.string.player_event_empty);
            LogUtils.dTag(TAG, "显示今天无视频 2");
            video_tip_img.setBackgroundResource(R.drawable.file_empty);
            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);

            RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
        }
    }


}
