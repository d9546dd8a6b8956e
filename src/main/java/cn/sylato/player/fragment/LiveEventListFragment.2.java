package cn.sylato.player.fragment;

import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.bean.TFCalendarR;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.sylato.IOTC.Packet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface,
        AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener,
        P4P_clientDownloadPercentCB_Interface {

    public static boolean sEventFileListIsSuperHd = true;

    private Device device;

    VideoPicDownloadHandler mThumbDownloadHandler;
    VideoPicDownloadHandler mVideoPicDownloadHandler;

    public View rootView;

    private final int MSG_TF_DOWNLOAD_CONSUME = 0;
    private final int MSG_TF_DOWNLOAD_CHECK = 1;
    private final int MSG_TF_DOWNLOAD_PATCH = 2;
    private final int MAX_THUMB_PATCH_RETRY = 3;

    private boolean isFirstResume = true;

    private int retTFVideoDownload_IS_PLAYING_DOWNLOADING = 10000;

    // Shows the "no video today" state
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LiveEventListFragment fragment = LiveEventListFragment.this;
            if (message.what == 1) {
                getProgressBar(fragment).setVisibility(View.GONE);
                getVideoTipTxt(fragment).setText(R.string.player_event_empty);
                LogUtils.dTag(getLogTag(fragment), "\u663e\u793a\u4eca\u5929\u65e0\u89c6\u9891 1");
                getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_empty);
                fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                getVideoList(fragment).setVisibility(View.GONE);
                RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
            }
            return false;
        }
    });

    public int currentplaySeq = 0;

    private boolean isDownloadInitiator = true;

    public int downloadTimeOut = 5000;

    // Handles the device's IO control responses
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            final LiveEventListFragment fragment = LiveEventListFragment.this;
            byte[] obj = (byte[]) message.obj;
            int what = message.what;

            if (what == 25) {
                byte lockResult = obj[7];
                if (lockResult == 0) {
                    Toast.makeText(fragment.getActivity(), R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                }
                if (lockResult == 1) {
                    Toast.makeText(fragment.getActivity(), R.string.login_fail_wrong_password, Toast.LENGTH_LONG).show();
                }
                if (lockResult == 2) {
                    Toast.makeText(fragment.getActivity(), R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                }
                return false;
            }

            if (what != 257) {
                // UBIA_IO_IPCAM_RECORD_BITMAP_RSP: days of the month that have recordings
                if (what == 259) {
                    List<Calendar> schemes = new ArrayList<>();
                    TFCalendarR calendarR = new TFCalendarR(obj);
                    int day = 0;
                    for (int i = 0; i < calendarR.bytes; i++) {
                        for (int bit = 0; bit < 8; bit++) {
                            day++;
                            if (day > getDayCount(fragment)) {
                                break;
                            }
                            if ((calendarR.dataBitMap[i] >> 7 - bit & 1) == 1) {
                                LogUtils.dTag(getLogTag(fragment),
                                        "getEventCalendar() resp  UBIA_IO_IPCAM_RECORD_BITMAP_RSP "
                                        + getYear(fragment) + "-" + getMonth(fragment) + "-" + day);
                                Calendar calendar = new Calendar();
                                calendar.p(getYear(fragment));
                                calendar.n(getMonth(fragment));
                                calendar.l(day);
                                schemes.add(calendar);
                            }
                        }
                    }
                    DialogUtil dialogUtil = getDialogUtil(fragment);
                    if (dialogUtil != null) {
                        Dialog calendarDialog = dialogUtil.calendarDialog;
                        if (calendarDialog != null && calendarDialog.isShowing()) {
                            CalendarView calendarView = getDialogUtil(fragment).getCalendarView();
                            if (calendarView != null) {
                                calendarView.setSchemeDate(schemes);
                            }
                        }
                    }
                    CalendarView calendarView2 = getCalendarView2(fragment);
                    if (calendarView2 != null) {
                        calendarView2.setSchemeDate(schemes);
                    }
                    return false;
                }

                String fileKind = "\u5927\u56fe";

                // UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP: file header of a requested download
                if (what == 261) {
                    LogUtils.dTag(getLogTag(fragment),
                            "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP retTFVideoDownload="
                            + getRetTFVideoDownload(fragment));
                    if (getRetTFVideoDownload(fragment) == 10000) {
                        setRetTFVideoDownload(fragment, 0);
                        return false;
                    }
                    final int fileSize = Packet.byteArrayToInt_Little(obj, 8);
                    if (fileSize < 0) {
                        LogUtils.eTag(getLogTag(fragment),
                                "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP invalid fileSize=" + fileSize);
                        return false;
                    }
                    byte cmdId = obj[5];
                    byte typeSize = obj[6];
                    setIsMd5OrCrc(fragment, obj[7]);
                    byte[] md5OrCrcBytes = new byte[16];
                    byte[] fileNameBytes = new byte[32];
                    int prefix = Packet.byteArrayToInt_Little(obj, 44);
                    short lastPosition = Packet.byteArrayToShort_Little(obj, 48);
                    byte reserved = obj[50];
                    byte fileType = obj[51];
                    try {
                        System.arraycopy(obj, 12, md5OrCrcBytes, 0, 16);
                        System.arraycopy(obj, 28, fileNameBytes, 0, typeSize);
                        setFromMd5OrCrc(fragment, StringUtils.getHex(md5OrCrcBytes, 16));
                        String fromMd5OrCrc = getFromMd5OrCrc(fragment);
                        if (fromMd5OrCrc != null) {
                            setFromMd5OrCrc(fragment, fromMd5OrCrc.replace(" ", ""));
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(getLogTag(fragment),
                                "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP download Exception!!!!"
                                + e.getMessage());
                        return false;
                    }
                    setDownloadFileName(fragment, StringUtils.getStringFromByte(fileNameBytes));
                    LogUtils.dTag(getLogTag(fragment),
                            "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP \u4e0b\u8f7d\u6587\u4ef6\u540d downloadFileName="
                            + getDownloadFileName(fragment) + " fromFileSize=" + fileSize
                            + " isMd5OrCrc=" + getIsMd5OrCrc(fragment)
                            + " fromMd5OrCrc=" + getFromMd5OrCrc(fragment));

                    if (!getDownloadFileName(fragment).endsWith("mp4")) {
                        VideoPicDownloadHandler videoHandler = fragment.mVideoPicDownloadHandler;
                        if (videoHandler == null || videoHandler.fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            // Thumbnail download
                            VideoPicDownloadHandler thumbHandler = fragment.mThumbDownloadHandler;
                            if (thumbHandler == null) {
                                return false;
                            }
                            thumbHandler.buffer = new byte[fileSize];
                            thumbHandler.downloadSegmentTotal = fileSize / 1200 + 1;
                            thumbHandler.pendingList = new ArrayList<>();
                            fragment.mThumbDownloadHandler.fileSize = fileSize;
                            for (int i = 0; i < fragment.mThumbDownloadHandler.downloadSegmentTotal; i++) {
                                fragment.mThumbDownloadHandler.pendingList.add(Integer.valueOf(i * 1200));
                            }
                            thumbHandler = fragment.mThumbDownloadHandler;
                            if (fileSize != 0) {
                                thumbHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdvancedSettings advancedSettings = getDevice(fragment).advancedSettings;
                                        int thumbnailType = EventResult.FILE_TYPE_THUMBNAIL;
                                        VideoPicDownloadHandler thumb = fragment.mThumbDownloadHandler;
                                        advancedSettings.getVideoFileData(thumbnailType, thumb.downStTime,
                                                thumb.downloadSegmentTotal, 0, fileSize, 0, thumb.offsetTable);
                                    }
                                });
                                return false;
                            }
                            // Empty thumbnail file: finish it and go on with the next task
                            thumbHandler.downloading = false;
                            LogUtils.dTag(getLogTag(fragment),
                                    "\u7f29\u7565\u56fe \u7a7a\u6587\u4ef6\uff0c\u7ed3\u675f\u5f53\u524d\u7f29\u7565\u56fe\u4e0b\u8f7d\u5e76\u7ee7\u7eed\u540e\u7eed\u4efb\u52a1 downStTime="
                                    + fragment.mThumbDownloadHandler.downStTime);
                            VideoPicDownloadHandler pendingVideoHandler = fragment.mVideoPicDownloadHandler;
                            if (pendingVideoHandler != null && pendingVideoHandler.active) {
                                // A video or picture is waiting, download it first
                                EventResult event = (EventResult) getEventFileList(fragment)
                                        .get(pendingVideoHandler.eventIndex);
                                if (event.getFileType() != EventResult.FILE_TYPE_BIG_PICTURE) {
                                    fileKind = "\u89c6\u9891";
                                }
                                LogUtils.dTag(getLogTag(fragment),
                                        "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP \u7a7a\u6587\u4ef6\uff0c\u6709"
                                        + fileKind + "\u5f85\u4e0b\u8f7d\u5c31\u4f18\u5148\u4e0b\u8f7d" + fileKind
                                        + "   \u771f\u6b63\u8c03\u7528 -> advancedSettings.downloadSdFile downloadThumbnailPos ="
                                        + getDownloadThumbnailPos(fragment)
                                        + ",downStTime=" + fragment.mThumbDownloadHandler.downStTime
                                        + ",event.getDisplayTime()=" + event.getDisplayTime()
                                        + " event.getFileType()=" + event.getFileType()
                                        + "====================");
                                setRetTFVideoDownload(fragment, getDevice(fragment).advancedSettings
                                        .downloadSdFile(event.getFileType(), event.getStTime(),
                                        event.getLength(), event.getSrcEvent(), event.getSrcStatus()));
                                LogUtils.dTag(getLogTag(fragment),
                                        "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP \u7a7a\u6587\u4ef6\uff0c\u6709"
                                        + fileKind + "\u5f85\u4e0b\u8f7d\u5c31\u4f18\u5148\u4e0b\u8f7d" + fileKind
                                        + "  ret=" + getRetTFVideoDownload(fragment));
                                int ret = getRetTFVideoDownload(fragment);
                                if (ret >= 0 && ret != 10000) {
                                    VideoPicDownloadHandler checkHandler = fragment.mVideoPicDownloadHandler;
                                    if (checkHandler.progress == 0
                                            && !checkHandler.hasMessages(MSG_TF_DOWNLOAD_CONSUME)
                                            && !fragment.mVideoPicDownloadHandler.hasMessages(MSG_TF_DOWNLOAD_CHECK)) {
                                        fragment.mVideoPicDownloadHandler.checking = true;
                                        LogUtils.dTag(getLogTag(fragment),
                                                "delay5\u79d2 \u53d1\u6d88\u606f MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP \u7a7a\u6587\u4ef6\uff0c\u8001\u8bbe\u5907\u7684\u4e0b\u8f7d\uff0c\u8981\u7ee7\u7eed\u68c0\u67e5\u6d88\u8d39\"");
                                        fragment.mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK,
                                                fragment.downloadTimeOut);
                                        return false;
                                    }
                                }
                                return false;
                            }
                            invokeDownloadThumbnail(fragment);
                            return false;
                        }
                    }

                    // Video or big picture download
                    VideoPicDownloadHandler videoHandler = fragment.mVideoPicDownloadHandler;
                    if (videoHandler != null) {
                        videoHandler.buffer = new byte[fileSize];
                        int segmentTotal = fileSize / 1200;
                        videoHandler.downloadSegmentTotal = segmentTotal;
                        videoHandler.fileSize = fileSize;
                        if (segmentTotal % 1200 != 0) {
                            videoHandler.downloadSegmentTotal = segmentTotal + 1;
                        }
                        if (videoHandler.downloadSegmentTotal > 60000) {
                            videoHandler.downloadSegmentTotal = 60000;
                            videoHandler.bigSegmentCount = 1;
                        }
                        int bigSegmentCount = videoHandler.bigSegmentCount;
                        if (bigSegmentCount % 60000 != 0) {
                            videoHandler.bigSegmentCount = bigSegmentCount + 1;
                        }
                        videoHandler.pendingList = new ArrayList<>();
                        for (int i = 0; i < fragment.mVideoPicDownloadHandler.downloadSegmentTotal; i++) {
                            fragment.mVideoPicDownloadHandler.pendingList.add(Integer.valueOf(i * 1200));
                        }
                        fragment.mVideoPicDownloadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdvancedSettings advancedSettings = getDevice(fragment).advancedSettings;
                                VideoPicDownloadHandler video = fragment.mVideoPicDownloadHandler;
                                advancedSettings.getVideoFileData(video.fileType, video.downStTime,
                                        video.downloadSegmentTotal, 0, fileSize, 0, video.offsetTable);
                            }
                        });
                        return false;
                    }
                    return false;
                }

                // UBIA_IO_VIDEO_FILE_DATA_RSP: one data segment of a download
                if (what == 263) {
                    try {
                        short stTime = Packet.byteArrayToShort_Little(obj, 5);
                        byte fileType = obj[10];
                        if (fileType == EventResult.FILE_TYPE_8MP_PIC) {
                            return false;
                        }
                        Handler thumbHandler = fragment.mThumbDownloadHandler;
                        if (thumbHandler != null && thumbHandler.hasMessages(MSG_TF_DOWNLOAD_CONSUME)) {
                            LogUtils.dTag(getLogTag(fragment),
                                    "remove MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case UBIA_IO_VIDEO_FILE_DATA_RSP\"");
                            fragment.mThumbDownloadHandler.removeMessages(MSG_TF_DOWNLOAD_CONSUME);
                        }
                        short segmentIndex = Packet.byteArrayToShort_Little(obj, 14);
                        int offset = Packet.byteArrayToInt_Little(obj, 16);
                        int dataSize = Packet.byteArrayToInt_Little(obj, 20);
                        EventResult result = new EventResult();
                        result.setStTime(stTime);
                        result.setIndex(segmentIndex);
                        result.setOffset(offset);
                        result.setFileType(fileType);
                        LogUtils.dTag(getLogTag(fragment),
                                "getVideoFileData() resp()  UBIA_IO_VIDEO_FILE_DATA_RSP \u751f\u4ea7\u6570\u636e\u5230\uff0c  fileType = "
                                + (int) fileType + " time=" + DateUtil.formatToEventDateStyle(stTime));
                        result.setSize(dataSize);
                        result.setData(obj);
                        if (fileType == EventResult.FILE_TYPE_THUMBNAIL) {
                            fileKind = "\u7f29\u7565\u56fe";
                        } else if (fileType == EventResult.FILE_TYPE_VIDEO) {
                            fileKind = "\u89c6\u9891";
                        } else if (fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            if (fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                                fileKind = "\u8d85\u6e05\u89c6\u9891";
                            } else {
                                fileKind = "\u672a\u77e5";
                            }
                        }
                        LogUtils.dTag(getLogTag(fragment),
                                "getVideoFileData() resp()  UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d" + fileKind
                                + "\u4e2d  \uff0c\u751f\u4ea7\u6570\u636e\u5230 downloadDates \u961f\u5217\u4e2d\uff0c  size="
                                + dataSize + " fileType = " + (int) fileType);
                        if (fileType != EventResult.FILE_TYPE_VIDEO && fileType != EventResult.FILE_TYPE_VIDEO_SUPER_HD
                                && fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            // Thumbnail data is queued and consumed later
                            LogUtils.dTag(getLogTag(fragment),
                                    "getVideoFileData() resp  UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d\u7f29\u7565\u56fe\u4e2d size="
                                    + dataSize);
                            VideoPicDownloadHandler thumb = fragment.mThumbDownloadHandler;
                            thumb.downloading = true;
                            thumb.downloadQueue.addLast(result);
                            LogUtils.dTag(getLogTag(fragment),
                                    "delay5\u79d2 \u53d1\u6d88\u606f MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d\u7f29\u7565\u56fe\u4e2d\"");
                            fragment.mThumbDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CONSUME,
                                    fragment.downloadTimeOut);
                            return false;
                        }
                        VideoPicDownloadHandler videoHandler = fragment.mVideoPicDownloadHandler;
                        if (videoHandler != null) {
                            videoHandler.downloading = true;
                            VideoPicDownloadHandler thumb = fragment.mThumbDownloadHandler;
                            if (thumb != null) {
                                thumb.downloading = false;
                            }
                            System.arraycopy(obj, 24, videoHandler.buffer, offset, dataSize);
                            fragment.mVideoPicDownloadHandler.downloadQueue.addLast(result);
                            VideoPicDownloadHandler video = fragment.mVideoPicDownloadHandler;
                            int progress = (int) ((double) (video.lastPosition += dataSize) / video.fileSize * 100.0);
                            LogUtils.dTag(getLogTag(fragment),
                                    "getVideoFileData()() resp  UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d" + fileKind
                                    + "\u4e2d progress=" + progress + " downloadLen="
                                    + fragment.mVideoPicDownloadHandler.lastPosition
                                    + " downloadSegmentTotal="
                                    + fragment.mVideoPicDownloadHandler.downloadSegmentTotal + " size=" + dataSize);
                            LogUtils.dTag(getLogTag(fragment),
                                    progress + "/" + fragment.mVideoPicDownloadHandler.fileSize + "/" + offset
                                    + "--bigSegmentCount=" + fragment.mVideoPicDownloadHandler.bigSegmentCount
                                    + ",list = " + fragment.mVideoPicDownloadHandler.pendingList.size());
                            if (getEventVideoAdapter(fragment) != null && progress % 10 == 0) {
                                LogUtils.dTag(getLogTag(fragment),
                                        "getVideoFileData() resp  UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d fileType = "
                                        + (int) fileType + " \u4e2d \u66f4\u65b0\u8fdb\u5ea6\uff1a" + progress);
                                getEventVideoAdapter(fragment)
                                        .setDownloadProgress(fragment.mVideoPicDownloadHandler.eventIndex, progress, false);
                                getSwipeRefreshLayout(fragment).setEnabled(false);
                                if (progress == 100 && fragment.mVideoPicDownloadHandler != null) {
                                    // Download complete: consume right away
                                    LogUtils.dTag(getLogTag(fragment),
                                            "\u76f4\u63a5 \u53d1\u6d88\u606f MSG_TF_DOWNLOAD_CONSUME callFrom \"\u4e0b\u8f7d\u8fdb\u5ea6100\uff0c\u7acb\u5373\u53bb\u6d88\u8d39\uff0c\u4e0d\u8981delay\"");
                                    fragment.mVideoPicDownloadHandler.removeMessages(MSG_TF_DOWNLOAD_CONSUME);
                                    fragment.mVideoPicDownloadHandler.sendEmptyMessage(MSG_TF_DOWNLOAD_CONSUME);
                                    return false;
                                }
                                return false;
                            }
                        }
                        return false;
                    } catch (Exception e) {
                        VideoPicDownloadHandler thumb = fragment.mThumbDownloadHandler;
                        if (thumb != null) {
                            thumb.downloading = false;
                        }
                        VideoPicDownloadHandler video = fragment.mVideoPicDownloadHandler;
                        if (video != null) {
                            video.downloading = false;
                        }
                        LogUtils.dTag(getLogTag(fragment),
                                "getVideoFileData()() resp  UBIA_IO_VIDEO_FILE_DATA_RSP \u4e0b\u8f7d\u89c6\u9891\u6216\u56fe\u7247\u6216\u7f29\u7565\u56fe\u51fa\u9519 e="
                                + e.getMessage());
                        return false;
                    }
                }

                // SD card format progress
                if (what == 897) {
                    if (obj != null && obj[5] == 100) {
                        try {
                            DeviceInfo deviceInfo = getDevice(fragment).deviceInfo;
                            deviceInfo.TfCardIn = 2;
                            deviceInfo.sd_is_full = 0;
                            deviceInfo.no_format = 0;
                            CommToastUtil.showToast(fragment.getContext(),
                                    fragment.getString(R.string.player_format_successfully), 2);
                            getVideoTipTxt(fragment).setText(R.string.player_event_empty);
                            LogUtils.dTag(getLogTag(fragment), "\u663e\u793a\u4eca\u5929\u65e0\u89c6\u9891 5");
                            getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_empty);
                            fragment.rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            fragment.rootView.findViewById(R.id.card_full_ll).setVisibility(View.GONE);
                            fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                            RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
                            fragment.dismissWaitDialog();
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }

                // IOTYPE_USER_IPCAM_GET_ADVANCESETTINGS_RESP: card capacity
                if (what == 961) {
                    int totalSize = Packet.byteArrayToInt_Little(obj, 40);
                    LogUtils.dTag(getLogTag(fragment),
                            "IOTYPE_USER_IPCAM_GET_ADVANCESETTINGS_RESP \u53d6\u5230\u5361\u5bb9\u91cf totalSize="
                            + totalSize);
                    if (totalSize <= 0) {
                        getEventHandler(fragment).removeCallbacksAndMessages(null);
                        if (getDevice(fragment).deviceInfo.TfCardIn == 1) {
                            getVideoTipTxt(fragment).setText(R.string.cloud_tf_card_without);
                            LogUtils.dTag(getLogTag(fragment), "\u663e\u793a \u65e0\u5361 2");
                            getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_nocard);
                            fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                            getVideoList(fragment).setVisibility(View.GONE);
                            RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
                            getProgressBar(fragment).setVisibility(View.GONE);
                            return false;
                        }
                        getVideoTipTxt(fragment).setText(R.string.player_event_empty);
                        LogUtils.dTag(getLogTag(fragment), "\u663e\u793a\u4eca\u5929\u65e0\u89c6\u9891 3");
                        getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_empty);
                        fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        getVideoList(fragment).setVisibility(View.GONE);
                        RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
                        getProgressBar(fragment).setVisibility(View.GONE);
                    }
                    return false;
                }

                if (what != 1286) {
                    fragment.getActivity();
                    return false;
                }
            }

            // Record event list response: collect the raw 8-byte records
            getEventHandler(fragment).removeCallbacksAndMessages(null);
            byte[] channelBytes = new byte[4];
            System.arraycopy(obj, 0, channelBytes, 0, 4);
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  channel\uff1a" + Packet.byteArrayToInt_Little(channelBytes));
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  IO\uff1a" + String.format("%2x", Integer.valueOf(obj[4] & 0xff)));
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  index\uff1a" + String.format("%2x", Integer.valueOf(obj[5] & 0xff)));
            byte size = obj[6];
            byte count = obj[7];
            LogUtils.eTag(getLogTag(fragment), "getRecordEventList() resp  count\uff1a" + (int) count);
            byte[] totalBytes = new byte[2];
            System.arraycopy(obj, 8, totalBytes, 0, 2);
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  total\uff1a" + Packet.byteArrayToInt_Little(totalBytes));
            int payloadLength = obj.length - 12;
            byte[] payload = new byte[payloadLength];
            System.arraycopy(obj, 12, payload, 0, payloadLength);
            for (int i = 0; i < count; i++) {
                int start = i * 8;
                try {
                    byte[] record = new byte[8];
                    System.arraycopy(payload, start, record, 0, 8);
                    getFileByteList(fragment).add(record);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.dTag(getLogTag(fragment),
                    "getRecordEventList() resp  fileByteList:" + getFileByteList(fragment).size());
            if (getFileByteList(fragment).size() == Packet.byteArrayToInt_Little(totalBytes)) {
                // All records received: build the event list and match it with downloaded files
                new Thread() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        File[] files = new File(Environment.getExternalStorageDirectory() + "/"
                                + Environment.DIRECTORY_DCIM + "/UBoxPro").listFiles();
                        List<String> dcimFileNames = new ArrayList<>();
                        if (files != null) {
                            for (File file : files) {
                                if ((file.getName().contains("SDCARDVIDEODOWNLOAD")
                                        || file.getName().contains("SDCARDPICODOWNLOAD"))
                                        && !file.getName().contains("trashed")
                                        && !file.getName().contains("rear")) {
                                    dcimFileNames.add(file.getName());
                                }
                            }
                        }

                        for (int i = 0; i < getFileByteList(fragment).size(); i++) {
                            byte[] record = (byte[]) getFileByteList(fragment).get(i);
                            byte[] stTimeBytes = new byte[4];
                            byte[] durationBytes = new byte[2];
                            System.arraycopy(record, 0, stTimeBytes, 0, 4);
                            System.arraycopy(record, 4, durationBytes, 0, 2);
                            int stTime = Packet.byteArrayToInt_Little(stTimeBytes);
                            int duration = Packet.byteArrayToInt_Little(durationBytes);
                            EventResult event = new EventResult();
                            event.setStTime(stTime);
                            event.setDevName(getDevName(fragment));
                            long displayTimeMillis = event.getStTime() * 1000L;
                            FragmentActivity activity = fragment.getActivity();
                            Device eventDevice = getDevice(fragment);
                            DeviceInfo deviceInfo = eventDevice.deviceInfo;
                            event.setDisplayTime(DateUtil.formatToDeviceTimeZoneHHmm(activity, displayTimeMillis,
                                    deviceInfo.timeDiff + deviceInfo.enableDST * 3600,
                                    eventDevice.advancedSettings.timeFormat));
                            event.setThumbnailName(DateUtil.formatToEventFileName(displayTimeMillis) + ".jpg.txt");
                            event.setLength(duration);
                            if (event.getLength() == 65535) {
                                event.setFileType(EventResult.FILE_TYPE_BIG_PICTURE);
                            } else if (DeviceUtil.isAOVInCarApModeSupportSuperHd(getDevice(fragment).deviceInfo)
                                    && LiveEventListFragment.sEventFileListIsSuperHd) {
                                event.setFileType(EventResult.FILE_TYPE_VIDEO_SUPER_HD);
                            } else {
                                event.setFileType(EventResult.FILE_TYPE_VIDEO);
                            }
                            event.setIsNeedDrivingCarModeClickToast((record[6] & 0x80) == 128);
                            event.setEventType(String.format("%2x", Integer.valueOf(record[6] & 0x7f)));
                            event.setStatus(String.format("%2x", Integer.valueOf(record[7] & 0xff)));
                            event.setSrcEvent(record[6]);
                            event.setSrcStatus(record[7]);
                            getEventFileList(fragment).add(event);
                            LogUtils.dTag(getLogTag(fragment),
                                    "\u83b7\u53d6\u5230\u5361\u89c6\u9891\u5217\u8868 setFileType() fileType="
                                    + event.getFileType() + " getEventType=" + event.getEventType()
                                    + " displayTime=" + event.getDisplayTime() + " getStTime=" + event.getStTime()
                                    + " getDuration=" + event.getLength() + " (dataBuf[6] & 0x80) == 0x80="
                                    + ((record[6] & 0x80) == 128) + " dataBuf[6]=" + record[6]);
                        }

                        if (getDevice(fragment).deviceInfo.downloadSd == 1) {
                            // Look up downloaded paths in batches of 200 start times
                            List<String> stTimeList = new ArrayList<>();
                            List fileMaps = new ArrayList<>();
                            for (int x = 0; x < getEventFileList(fragment).size(); x++) {
                                stTimeList.add("" + ((EventResult) getEventFileList(fragment).get(x)).getStTime());
                                if (x != 0 && x % 200 == 0) {
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  getFileList stTimeList.size()=" + stTimeList.size());
                                    fileMaps.add(getFileDB(fragment).getFileList(stTimeList));
                                    stTimeList.clear();
                                } else if (getEventFileList(fragment).size() - 1 == x) {
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  getFileList stTimeList.size()=" + stTimeList.size());
                                    fileMaps.add(getFileDB(fragment).getFileList(stTimeList));
                                }
                            }

                            for (Object item : getEventFileList(fragment)) {
                                EventResult event = (EventResult) item;
                                String downloadDCIMAbsolutePath = null;
                                for (Object fileMap : fileMaps) {
                                    downloadDCIMAbsolutePath = (String) ((Map) fileMap).get("" + event.getStTime());
                                    if (!TextUtils.isEmpty(downloadDCIMAbsolutePath)) {
                                        break;
                                    }
                                }
                                LogUtils.dTag(getLogTag(fragment), "downloadDCIMAbsolutePath = " + downloadDCIMAbsolutePath);
                                String suffix = event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE ? "jpg" : "mp4";
                                if (!TextUtils.isEmpty(downloadDCIMAbsolutePath) && downloadDCIMAbsolutePath.endsWith(suffix)) {
                                    for (String fileNameSystemDCIM : dcimFileNames) {
                                        String downloadDCIMFileName = new File(downloadDCIMAbsolutePath).getName();
                                        LogUtils.dTag(getLogTag(fragment), "check  1 fileNameSystemDCIM="
                                                + fileNameSystemDCIM + " downloadDCIMFileName=" + downloadDCIMFileName);
                                        String strippedName = fileNameSystemDCIM.replaceAll("_track[123]", "");
                                        LogUtils.dTag(getLogTag(fragment), "check  2 fileNameSystemDCIM="
                                                + strippedName + " downloadDCIMFileName=" + downloadDCIMFileName);
                                        if (strippedName.equals(downloadDCIMFileName)) {
                                            String downloadDCIMDeviceName = FileUtils.getFileFieldByIndex(downloadDCIMAbsolutePath, 9);
                                            LogUtils.dTag(getLogTag(fragment), "check  equals fileNameSystemDCIM="
                                                    + strippedName + " downloadDCIMFileName=" + downloadDCIMFileName
                                                    + " downloadDCIMDeviceName=" + downloadDCIMDeviceName);
                                            if (event.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD
                                                    && !StringUtils.isEmpty(downloadDCIMDeviceName)
                                                    && downloadDCIMDeviceName.contains("SuperHD")) {
                                                LogUtils.dTag(getLogTag(fragment),
                                                        "check  equals \u8d85\u6e05\u5361\u89c6\u9891\uff0c\u5728\u7cfb\u7edf\u76f8\u518c\u548cfileDB\u4e2d\u8def\u5f84\u76f8\u540c setExistSystemDCIM(true) fileNameSystemDCIM="
                                                        + strippedName + " downloadDCIMFileName=" + downloadDCIMFileName);
                                                event.setExistSystemDCIM(true);
                                                break;
                                            }
                                            if (event.getFileType() == EventResult.FILE_TYPE_VIDEO
                                                    && !StringUtils.isEmpty(downloadDCIMDeviceName)
                                                    && !downloadDCIMDeviceName.contains("SuperHD")) {
                                                LogUtils.dTag(getLogTag(fragment),
                                                        "check  equals \u666e\u901a\u5361\u89c6\u9891\uff0c\u5728\u7cfb\u7edf\u76f8\u518c\u548cfileDB\u4e2d\u8def\u5f84\u76f8\u540c setExistSystemDCIM(true) fileNameSystemDCIM="
                                                        + strippedName + " downloadDCIMFileName=" + downloadDCIMFileName);
                                                event.setExistSystemDCIM(true);
                                                break;
                                            }
                                            if (event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                                                LogUtils.dTag(getLogTag(fragment),
                                                        "check  equals \u5361\u5927\u56fe\uff0c\u5728\u7cfb\u7edf\u76f8\u518c\u548cfileDB\u4e2d\u8def\u5f84\u76f8\u540c setExistSystemDCIM(true) fileNameSystemDCIM="
                                                        + strippedName + " downloadDCIMFileName=" + downloadDCIMFileName);
                                                event.setExistSystemDCIM(true);
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    event.setExistSystemDCIM(false);
                                }
                                event.setFileLocalPath(downloadDCIMAbsolutePath);
                            }
                        }

                        try {
                            Collections.reverse(getEventFileList(fragment));
                            setOriginEventFileList(fragment, getEventFileList(fragment) != null
                                    ? new ArrayList<>(getEventFileList(fragment))
                                    : new ArrayList<>());
                            if (DeviceUtil.isTimeline(getDevice(fragment).deviceInfo)
                                    && fragment.getActivity() instanceof PlaybackTFActivity) {
                                PlaybackTFActivity activity = (PlaybackTFActivity) fragment.getActivity();
                                activity.updateTimelineViewEventList(getPendingStartTime(fragment),
                                        getPendingEndTime(fragment), getEventFileList(fragment), 0);
                            }
                            invokeFilterList(fragment);
                            LogUtils.dTag(getLogTag(fragment),
                                    "getRecordEventList() costTime=" + (System.currentTimeMillis() - startTime));
                            getHandler(fragment).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  isOnActive=" + fragment.isOnActive);
                                    if (!fragment.isOnActive) {
                                        return;
                                    }
                                    if (getEventFileList(fragment).size() == 0) {
                                        DeviceInfo deviceInfo = getDevice(fragment).deviceInfo;
                                        if (deviceInfo.no_format == 1) {
                                            getVideoTipTxt(fragment).setText(R.string.cloud_tf_card_no_format_in_list);
                                            getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_format);
                                            fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                        } else if (deviceInfo.sd_is_full == 1
                                                && DateUtil.getTodayStartTimeOfDeviceTimeZone(System.currentTimeMillis(),
                                                getDevice(fragment).deviceInfo.timeDiff
                                                + getDevice(fragment).deviceInfo.enableDST * 3600)
                                                == getCurrentDeviceTimeZoneTs(fragment)) {
                                            // Card full on today's list
                                            fragment.rootView.findViewById(R.id.card_full_ll).setVisibility(View.VISIBLE);
                                            if (getDevice(fragment).deviceInfo.owner == 1) {
                                                fragment.rootView.findViewById(R.id.tv_format).setOnClickListener(fragment);
                                            } else {
                                                fragment.rootView.findViewById(R.id.tv_format).setVisibility(View.GONE);
                                            }
                                        } else {
                                            fragment.rootView.findViewById(R.id.card_full_ll).setVisibility(View.GONE);
                                            getVideoTipTxt(fragment).setText(R.string.player_event_empty);
                                            LogUtils.dTag(getLogTag(fragment), "\u663e\u793a\u4eca\u5929\u65e0\u89c6\u9891 4");
                                            getVideoTipImg(fragment).setBackgroundResource(R.drawable.file_empty);
                                            fragment.rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                        }
                                        getProgressBar(fragment).setVisibility(View.GONE);
                                        getVideoList(fragment).setVisibility(View.GONE);
                                        RxBus.getDefault().post(new PlayerEventVideoListEmpty(false));
                                        return;
                                    }
                                    if (getDevice(fragment).deviceInfo.sd_is_full == 1) {
                                        fragment.rootView.findViewById(R.id.card_full_ll).setVisibility(View.GONE);
                                    }
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  \u53d6\u5230\u5361\u5217\u8868\u6570\u636e\uff0c\u53bb\u53d6DB\u7f29\u7565\u56fe");
                                    invokeShowExistImg(fragment);
                                }
                            }, 1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();
            }
            return false;
        }
    });

    private final View.OnClickListener mDownloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            onDownloadItemClick(LiveEventListFragment.this, position);
        }
    };

    public LiveEventListFragment() {
    }
}
