package cn.sylato.player.fragment;
import android.app.ProgressDialog;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventChangeCH;
import cn.sylato.mv.data.busevent.PlayerEventDataChannelStopDownload;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.util.DateUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.othershe.calendarview.bean.DateBean;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface,
        AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener,
        P4P_clientDownloadPercentCB_Interface {
    public static boolean sEventFileListIsSuperHd = true;
    private TextView calendarTitle;
    private ListView video_list;
    private FoldHorizontalListView foldHorizontalVideoList;
    private ImageView video_tip_img;
    private TextView video_tip_txt;
    private TextView service_tip_txt;
    private String mDevUID;
    private Device device;
    private int mYear;
    private ImageView lastDayBtn, nextDaybtn, ivFilter;
    private long currentDeviceTimeZoneTs;
    private DateBean dateBeanOnDateSelected;
    private RelativeLayout topRl;
    private DialogUtil dialogUtil;
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();
    private List<EventResult> originEventFileList = new CopyOnWriteArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private EventVideoAdapter mEventVideoAdapter;
    private ProgressBar mProgressBar;
    private boolean isRefreshing = false;
    private ProgressDialog progressDialog;
    private int mPendingStartTime;
    VideoPicDownloadHandler mThumbDownloadHandler;
    private int mDownloadThumbnailPos;
    private int retTFVideoDownload;


    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public View rootView;

    private int retTFVideoDownload_IS_PLAYING_DOWNLOADING;

    private void getTodayRecordEventList(String source) {
        LogUtils.dTag(TAG, "getTodayRecordEventList() " + DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);

        // The offset is the device time zone in seconds: timeDiff plus one hour when enableDST is
        // 1. Example: timeDiff 28800 with enableDST 1 gives 32400, which is UTC+9.
        int startTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(
                System.currentTimeMillis(),
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        );
        currentDeviceTimeZoneTs = startTime;
        // The queried window is one day in seconds: [startTime, startTime + 86400). The same 86400
        // step is used by every day-navigation path below, so all of them must stay in seconds.
        int endTime = startTime + 86400;
        // When no_format is 1 the card is shown as needing a format and no list request is sent.
        // In that case the title is not updated and currentDeviceTimeZoneTs still holds today's
        // start.
        if (device.deviceInfo.no_format == 1) {
            video_tip_txt.setText(R.string.cloud_tf_card_no_format_in_list);
            video_tip_img.setBackgroundResource(R.drawable.file_format);
            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
            video_list.setVisibility(View.GONE);
        } else {
            getRecordEventList(startTime, endTime, source + "->getTodayRecordEventList()");
            // currentDeviceTimeZoneTs is in seconds, but the formatter takes milliseconds, hence
            // the multiplication by 1000.
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
        }
    }

    public static int getPendingStartTime(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.mPendingStartTime;
    }

    private void handleLastDayClick() {
        LogUtils.dTag(TAG, "click last_day", " currentTime=" + currentDeviceTimeZoneTs);
        // There is no lower bound here, so repeated clicks keep stepping back one day. The casts
        // to int assume second timestamps that fit in an int.
        currentDeviceTimeZoneTs = (int) (currentDeviceTimeZoneTs - 86400);
        int endTime = (int) currentDeviceTimeZoneTs + 86400;

        LogUtils.dTag(TAG, "click last_day", " currentTime=" + currentDeviceTimeZoneTs + "，endTime=" + endTime);

        // The thumbnail download position is reset so that thumbnails for the new day start from
        // the first item.
        mDownloadThumbnailPos = 0;
        getRecordEventList((int) currentDeviceTimeZoneTs, endTime, "click last_day");
        calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                currentDeviceTimeZoneTs * 1000,
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        ));
    }

    private void handleNextDayClick() {
        long todayStartTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(
                System.currentTimeMillis(),
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        ) + 86400; // 明天 00:00:00
        // Moving forward is allowed only while the next day starts before tomorrow 00:00, so the
        // list can never move past the device's today. Example: when showing today, today + 86400
        // equals todayStartTime and the click is ignored.
        if (currentDeviceTimeZoneTs + 86400 < todayStartTime) {
            currentDeviceTimeZoneTs += 86400;
            int endTime = (int) currentDeviceTimeZoneTs + 86400;

            mDownloadThumbnailPos = 0;
            LogUtils.dTag(TAG, "click next_day", " currentTime=" + currentDeviceTimeZoneTs + "，endTime=" + endTime);
            getRecordEventList((int) currentDeviceTimeZoneTs, endTime, "click next_day");
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
        }
    }

    public static ProgressBar getProgressBar(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.mProgressBar;
    }

    private void initView() {
        dialogUtil = new DialogUtil();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.cloud_tf_delete_file_wait));
        calendarTitle = rootView.findViewById(R.id.event_date);
        video_tip_txt = rootView.findViewById(R.id.video_tip_txt);
        video_tip_img = rootView.findViewById(R.id.video_tip_iv);
        service_tip_txt = rootView.findViewById(R.id.open_service_tv);
        video_list = rootView.findViewById(R.id.video_list);
        foldHorizontalVideoList = rootView.findViewById(R.id.fold_horizontal_video_list);
        rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
        lastDayBtn = rootView.findViewById(R.id.last_day);
        lastDayBtn.setOnClickListener(this);
        nextDaybtn = rootView.findViewById(R.id.next_day);
        nextDaybtn.setOnClickListener(this);

        ivFilter = rootView.findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);

        View emptyLayout = rootView.findViewById(R.id.video_empty_ll);
        emptyLayout.setOnClickListener(this);
        // Every relayout of the empty view reapplies the TF card error presentation and asks the
        // hosting activity to relayout its overlay. The activity type decides which of the two
        // refresh calls is used.
        emptyLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            applyTfCardErrorPresentation();
            if (getActivity() instanceof LiveActivity) {
                ((LiveActivity) getActivity()).scheduleOverlayLayout();
            } else if (getActivity() instanceof PlaybackTFActivity) {
                ((PlaybackTFActivity) getActivity()).refreshTfCardErrorLayout();
            }
        });
        mProgressBar = rootView.findViewById(R.id.MyprogressBar);
        topRl = rootView.findViewById(R.id.event_date_rl);
        mEventVideoAdapter = new EventVideoAdapter(getActivity(), DeviceManagerment.getDevice(mDevUID));
        mEventVideoAdapter.setOnDelListener(this);
        video_list.setAdapter(mEventVideoAdapter);
        video_list.setOnItemClickListener(this);
        configureFoldHorizontalFileList();
        long currentTimeMillis = System.currentTimeMillis();
        int offset = 0;
        // device may still be null at this point, so the title falls back to offset 0, which is
        // UTC.
        if (device != null && device.deviceInfo != null) {
            offset = device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600;
        }
        calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(currentTimeMillis, offset));
        calendarTitle.setOnClickListener(this);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // A pull to refresh starts only when the list is visible, not fully transparent and
        // already scrolled to the top. Without the visibility checks, a hidden list could block
        // the gesture.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            boolean canScrollUp = video_list.isShown()
                    && video_list.getAlpha() > 0f
                    && video_list.canScrollVertically(-1);
            return canScrollUp;
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing is refused while an old style video or picture download is running,
                // so those downloads are never interrupted.
                if (isOldVideoPicDownloading()) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    return;
                }
                // A data channel download needs confirmation first. Confirming stops the device
                // downloads, clears the queue, and resets the downloading flags before the refresh
                // runs. The spinner is cleared at once because the dialog now owns the flow.
                if (isDataChannelVideoDownloading()) {
                    LiveEventListFragment.invokeShowDataChannelDownloadInterruptDialog(LiveEventListFragment.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stop request and the queue cleanup run only when the queue is
                            // non-empty. The refresh after them always runs.
                            if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                                LogUtils.dTag(LiveEventListFragment.getLogTag(LiveEventListFragment.this), "onRefresh#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件" + " 调 UBICAPIs.p4p_stop_download_req()");
                                int stopTFDownloads = UBIAMediaPlayerPipeline.stopTFDownloads();
                                LogUtils.dTag(LiveEventListFragment.getLogTag(LiveEventListFragment.this), "UBICAPIs.p4p_stop_download_req() ret=" + stopTFDownloads);
                                TFCardDataChannelDownloadingManager.getInstance().clearList("onRefresh#showDataChannelDownloadInterruptDialog#click");
                                LiveEventListFragment.invokeResetDataListStopDownload(LiveEventListFragment.this);
                                if (LiveEventListFragment.this.getActivity() != null) {
                                    // The stop event is broadcast only for the playback activity,
                                    // where other views track data channel downloads.
                                    if (LiveEventListFragment.this.getActivity() instanceof PlaybackTFActivity) {
                                        RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                                    }
                                }
                            }
                            LiveEventListFragment.invokePerformRefresh(LiveEventListFragment.this);
                        }
                    });
                    LiveEventListFragment.getSwipeRefreshLayout(LiveEventListFragment.this).setRefreshing(false);
                    return;
                }
                LiveEventListFragment.invokePerformRefresh(LiveEventListFragment.this);
                // The refreshing state and the spinner are always cleared after 4 seconds, whether
                // the request has answered or not.
                LiveEventListFragment.getHandler(LiveEventListFragment.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveEventListFragment.setIsRefreshing(LiveEventListFragment.this, false);
                        SwipeRefreshLayout swipeRefreshLayout1 = LiveEventListFragment.getSwipeRefreshLayout(LiveEventListFragment.this);
                        if (swipeRefreshLayout1 != null) {
                            swipeRefreshLayout1.setRefreshing(false);
                        }
                    }
                }, 1000 * 4);

            }
        });
    }

    /**
     * 检验缩略图是否完整
     * 以 FF D8 开头的 JPEG 须以 FF D9 结束
     *
     * @param FileData
     * @return true=缩略图完整
     */
    private boolean isCompleteImage(byte[] FileData) {
        // Four bytes are the minimum needed for a two-byte start marker and a two-byte end marker.
        // null or shorter data counts as incomplete.
        if (FileData == null || FileData.length < 4) {
            return false;
        }
        // Only data starting FF D8 is checked for the FF D9 ending. Any other format is accepted
        // as complete.
        if (((FileData[0] & 0xFF) == 0xFF) && ((FileData[1] & 0xFF) == 0xD8)) {
            //说明是jpg或jpeg类型
            if (((FileData[FileData.length - 2] & 0xFF) == 0xFF) && ((FileData[FileData.length - 1] & 0xFF) == 0xD9)) {
                //说明这张jpg或jpeg类型图片完整
                return true;
            } else {
                return false;
            }
        } else {
            //不是这种jpeg类型的就认为是完整的
            return true;
        }
    }

    private boolean isFoldHorizontalFileListMode() {
        return getActivity() instanceof LiveActivity && ((LiveActivity) getActivity()).isPreviewFileListHorizontal();
    }

    private boolean isThumbnailDownloading() {
        if (mThumbDownloadHandler != null && mThumbDownloadHandler.downloading) {
            LogUtils.dTag(TAG, "isThumbnailDownloading()  true");
            return true;
        }
        LogUtils.dTag(TAG, "isThumbnailDownloading()  false");
        return false;
    }

    public static int getYear(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.mYear;
    }

    public static List getOriginEventFileList(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.originEventFileList;
    }

    public static int getRetTFVideoDownload(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.retTFVideoDownload;
    }

    public static int getRetTFVideoDownloadIsPlayingDownloading(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.retTFVideoDownload_IS_PLAYING_DOWNLOADING;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.swipeRefreshLayout;
    }

    public static RelativeLayout getTopRl(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.topRl;
    }

    /**
     * 将此文件加载到系统相册
     */
    private void onClickDownloadDCIM(int pos) {
        try {
            LogUtils.dTag(TAG, "onClickDownloadDCIM()  index=" + pos + " isOldVideoPicDownloading=" + isOldVideoPicDownloading() + " isSupportDataChannel=" + device.deviceInfo.isSupportDataChannel);
            EventResult eventResult = eventFileList.get(pos);
            int fileType = eventResult.getFileType();
            // Items that are already downloading, already finished or already in the gallery are
            // skipped without a message, so repeated taps do nothing.
            if (eventResult.isDownloading() || eventResult.isDownloadFinish() || eventResult.isExistSystemDCIM()) {
                return;
            }
            // Videos on a data channel device use the data channel availability check. Pictures,
            // and all files on other devices, use the old download check.
            if (device.deviceInfo.isSupportDataChannel) {
                if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                    if (!canStartNewVideoDownloadCheckDataChannel()) {
                        CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    } else {
                        // In the live activity the stream channel is switched first: 1 when the
                        // device supports super HD in car AP mode, otherwise 0. The match is on
                        // the simple class name, not on instanceof.
                        if (getActivity() != null && (getActivity().getClass().getSimpleName().contains("LiveActivity"))) {
                            boolean isSupportSdHd = DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo);

                            RxBus.getDefault().post(new PlayerEventChangeCH(isSupportSdHd ? 1 : 0));
                        }
                        downloadFile(pos, EventResult.DOWNLOAD_TYPE_DCIM);
                    }
                }
                else {
                    if (isOldVideoPicDownloading()) {
                        CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    } else {
                        downloadFile(pos, EventResult.DOWNLOAD_TYPE_DCIM);
                    }
                }
            } else {
                if (isOldVideoPicDownloading()) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                } else {
                    downloadFile(pos, EventResult.DOWNLOAD_TYPE_DCIM);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dTag(TAG, "onClickDownloadDCIM() e=" + e.getMessage());
        }
    }

    public static ListView getVideoList(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.video_list;
    }


    /**
     * 按日历选中的日期重新获取事件列表,同时更新日期标题
     */
    private void performChooseData() {
        try {
            int year = dateBeanOnDateSelected.getSolar()[0];
            int month = dateBeanOnDateSelected.getSolar()[1];
            int day = dateBeanOnDateSelected.getSolar()[2];
            // Only the month is zero-padded, but the pattern yyyyMMdd expects a two-digit day as
            // well. The string is built exactly as written here.
            String monthStr = month < 10 ? "0" + month : month + "";
            LogUtils.dTag(TAG, "commit() " + year + " " + monthStr + " " + day);
            String dateStr = year + monthStr + day;
            long l = DateUtil.parseCalendarToTimestampSeconds(dateStr, "yyyyMMdd",
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600);
            currentDeviceTimeZoneTs = l;
            int endTime = (int) currentDeviceTimeZoneTs + 86400;
            getRecordEventList((int) currentDeviceTimeZoneTs, endTime, "click Calendar Dialog OK");
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performClickCardSuperHd() {
        // Flips the shared static flag, which affects every instance of this fragment, and then
        // reloads the same day so that the list matches the new quality.
        sEventFileListIsSuperHd = !sEventFileListIsSuperHd;
        if (getActivity() instanceof PlaybackTFActivity) {
            ((PlaybackTFActivity) getActivity()).updateCardSuperHdTitle(sEventFileListIsSuperHd);
        }
        int startTime = (int) currentDeviceTimeZoneTs;
        getRecordEventList(startTime, startTime + 86400, "onClickCardSuperHd");
    }

    /**
     * 刷新当前日期的事件列表
     */
    private void performRefresh() {
        LogUtils.dTag(TAG, "performRefresh()");
        if (device == null || device.deviceInfo == null) {
            return;
        }
        // isRefreshing is set even when the reload below is skipped. It is cleared only by the
        // delayed task in the refresh listener.
        isRefreshing = true;
        if (isOldVideoPicDownloading() || isDataChannelVideoDownloading()) {//有视频下载时不刷新
        } else {
            getRecordEventList(
                    (int) currentDeviceTimeZoneTs,
                    (int) (currentDeviceTimeZoneTs + 86400),
                    "onRefresh()"
            );
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
            // The calendar dialog is dropped so that the next time it opens it is rebuilt around
            // the refreshed date.
            dialogUtil.calendarDialog = null;
        }
    }

    public static ImageView getVideoTipImg(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.video_tip_img;
    }

    public static TextView getVideoTipTxt(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.video_tip_txt;
    }

    private void resetDataListStopDownload() {
        LogUtils.dTag(TAG, "resetDataListStopDownload()");
        // Only the flag on the visible list items is cleared. originEventFileList is not touched.
        // The copy-on-write list allows this loop to run while other code changes the list.
        for (EventResult eventResult : eventFileList) {
            LogUtils.dTag(TAG, "resetDataListStopDownload() eventResult.setDownloading(false);");
            eventResult.setDownloading(false);
        }
    }

}
