/*
 * Shows the memory-card recordings of one device for one day as a list, and downloads their
 * thumbnails, videos and big pictures. Device IO-control replies arrive through
 * IOCtrlResultCallback and are copied and posted to the handler field. That handler parses the
 * record list, the month's calendar bitmap, card capacity, format progress, and download headers
 * and segments. Segments go into one of two VideoPicDownloadHandler instances: one serves the
 * thumbnail chain and one serves a single video or picture. Each rebuilds its file by byte offset,
 * asks again for missing parts, then saves and checks the result. Album-bound videos on
 * data-channel devices report instead through clientDownloadPercentCB and are tracked in
 * TFCardDataChannelDownloadingManager, while onResume registers the callbacks that onDestroyView
 * removes.
 */
package cn.sylato.player.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventJumpToTFActivity;
import cn.sylato.mv.data.busevent.PlayerEventListClickOtherVideo;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.util.FileUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.FileDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;
import com.othershe.calendarview.bean.DateBean;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.bean.TFCalendarR;
import cn.sylato.util.DateUtil;
import cn.sylato.util.StringUtils;
import com.cysatec.bean.AdvancedSettings;
import com.sylato.IOTC.Packet;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import androidx.core.content.ContextCompat;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventStopRecord;
import cn.sylato.player.util.ReportUtils;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import cn.sylato.mv.data.busevent.PlayerEventChangeCH;
import cn.sylato.mv.data.busevent.PlayerEventDataChannelStopDownload;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import cn.sylato.util.LogDecoderUtils;
import com.cysatec.deviceHandle.SplitMp4Manager;
import com.blankj.utilcode.util.ThreadUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface_Manager;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import com.cysatec.bean.CalendarFilterConfig;
import io.reactivex.functions.Consumer;
import android.os.Build;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.MD5Util;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener , IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {

    // 相册中图片与视频文件所在目录
    private String filePath = Environment.getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    /**
     * Album directory for pictures. The save step in VideoPicDownloadHandler switches filePath to
     * this value for big pictures downloaded to the album. The record-list parser scans the same
     * directory for files that were already saved there.
     */
    private String FILE_PATH_SYSTEM_DCIM =Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    /**
     * Directory for album-bound videos on the handler path and for every data-channel copy made in
     * clientDownloadPercentCB. The save step uses it as the default destination before choosing
     * another directory.
     */
    private String FILE_PATH_CACHE_DOWNLOAD_DCIM = FileUtils.getCacheDownloadDCIMDir(UbiaApplication.context);
    /**
     * Directory for downloads of type DOWNLOAD_TYPE_CACHE, which a tap on a row starts to view
     * that file; downloads started by the row's download flag go elsewhere.
     */
    private String FILE_PATH_CACHE_TF = FileUtils.getCacheTFDir(UbiaApplication.context);
    /**
     * The list the adapter shows, indexed by row position everywhere: eventIndex,
     * mDownloadThumbnailPos, click positions and RxBus positions. The record parser fills,
     * reverses and filters it on a background thread while the main thread may iterate it. A
     * CopyOnWriteArrayList lets such iteration run over a snapshot instead of throwing.
     */
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();
    /**
     * Snapshot of the parsed list taken after reversal but before filterList, so it still holds
     * entries that AOV filtering removes; timeline devices receive this one. After each parse it
     * is replaced by a plain ArrayList copy.
     */
    private List<EventResult> originEventFileList = new CopyOnWriteArrayList<>();
    private EventVideoAdapter mEventVideoAdapter;

    private ListView video_list;
    private ProgressDialog progressDialog;
    private String mDevName;
    private String mDevUID;
    private Device device;
    private DeviceDB deviceDB;
    private FileDB fileDB;
	private long currentDeviceTimeZoneTs;	// 当前设备时区的零点时间戳 秒
    /**
     * Return value of the last downloadSdFile or beginTFDownload call. When it equals 10000, the
     * download-header branch of the main handler discards the next header and resets it to 0. For
     * beginTFDownload, 0 means the job was accepted and a negative value means the call failed.
     */
    private int retTFVideoDownload ;
    /**
     * Raw 8-byte event records collected across the packets of a record-list reply.
     * getRecordEventList replaces it with an empty list for every new query, and parsing starts
     * only when its size equals the total announced in a reply.
     */
    private List<byte[]> fileByteList;
    /**
     * Digest from the last download header, as a hex string with spaces removed. The save step
     * compares thumbnails against it by MD5, and big pictures by MD5 or CRC32.
     */
    private String fromMd5OrCrc;
    /**
     * Byte 7 of the download header. The save step treats 1 as an MD5 digest and 2 as a CRC32
     * value in fromMd5OrCrc; any other value skips the big-picture check.
     */
    private int isMd5OrCrc ;
    private String date;
    /**
     * Number of days in mYear/mMonth, set by getEventCalendar. The calendar-bitmap branch assigns
     * no day beyond it, so bits after the month's last day are ignored.
     */
    private int dayCount;
    private int mDay;
    /**
     * Month from 1 to 12. getEventCalendar subtracts one for java.util.Calendar, and the calendar
     * dialog callbacks store the DateBean month unchanged.
     */
    private int mMonth;
    private int mYear;
    private int scrollMonth;
    private ImageView video_tip_img;
    private TextView video_tip_txt;
    private TextView service_tip_txt;
    private FoldHorizontalListView foldHorizontalVideoList;
    /**
     * Null means follow the hosting LiveActivity's horizontal preference. It is set only through
     * setHorizontalFileList, which reconfigures the list when the value changes.
     */
    private Boolean horizontalFileListOverride;
    /**
     * Null is treated as light mode. It is set through setFileListDarkMode and read by
     * configureFoldHorizontalFileList.
     */
    private Boolean fileListDarkModeOverride;
    private CalendarView mCalendarView;
    private DialogUtil dialogUtil;
    private int timeUnit;

	// 当前月月历数据结构
	private DateBean dateBeanOnDateChange; //日历控件切换点击时使用
	private DateBean dateBeanOnDateSelected; //选择的日期参数

    /**
     * The card-full and format dialogs stay referenced while shown, so showCardFullDialog and
     * formatTF do nothing on a second tap; their button listeners set the references back to null.
     */
    Dialog mCardFullDialog;
    Dialog mFormatSdDialog;
    private LiveActivity liveViewNewActivity;

    /**
     * Row to open once the list is shown, taken from the "position" argument. -1 means none, and
     * showExistImg sets it back to -1 after use.
     */
    private int mJumpPlayIndex = -1;
    private int mJumpPlayStartTimestamp = 0;// 要跳转播放的文件开始播放时间(秒)

	private long mJumpFileDate = 0; // onResume() 时若有指定，则查询当天的文件列表
    /**
     * Ready-made list passed in the "tfCardList" argument. When present it seeds both lists, and
     * the first onResume shows it without querying the device.
     */
    private List<EventResult> mJumpEventFileList = new ArrayList<>();

    /**
     * Class name plus identity hash, so log lines from several fragment instances can be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private static final int MAX_CONCURRENT_VIDEO_DOWNLOAD_DATA_CHANNEL = 4;//最大支持4连接

    /**
     * These codes equal the statics in VideoPicDownloadHandler; the main handler uses these names
     * when it posts to or checks either download handler.
     */
    private final int MSG_TF_DOWNLOAD_CONSUME = 0;
    private final int MSG_TF_DOWNLOAD_CHECK = 1;
    private final int MSG_TF_DOWNLOAD_PATCH = 2;
    private final int MAX_THUMB_PATCH_RETRY = 3;

    /**
     * Return code from downloadSdFile that the thumbnail-completion path compares against before
     * scheduling a check. The header branch and downloadFile compare the same value written as the
     * literal 10000.
     */
    private int retTFVideoDownload_IS_PLAYING_DOWNLOADING = 10000;

    /**
     * Delay in milliseconds before the first MSG_TF_DOWNLOAD_CHECK after a download starts. It is
     * also the quiet time after the last thumbnail segment before those segments are consumed.
     */
    public int downloadTimeOut = 5000;

    /**
     * True until the first onResume finishes; only that call shows a list passed in the arguments.
     */
    private boolean isFirstResume = true;

    /**
     * One-based cursor for the thumbnail chain. downloadThumbnail increments it and then handles
     * item pos - 1, so 0 means start again from the first row. Every reload, day change and
     * calendar opening resets it to 0.
     */
    private int mDownloadThumbnailPos = 0;
    public View rootView;

    private ImageView delete_image;
    private  ImageView right_image;
    private  ImageView ivFilter;
    private  RelativeLayout topRl;
    private String downloadFileName;// 下载文件名称

    // Shows the "no video today" state
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LiveEventListFragment fragment = LiveEventListFragment.this;
            // Only message 1 is acted on. The record-list and capacity branches of the main
            // handler clear this handler's queue, so a pending empty-state message is dropped once
            // a real reply arrives.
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

    // Handles the device's IO control responses
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            final LiveEventListFragment fragment = LiveEventListFragment.this;
            // message.obj is the private copy made in IOCtrlResultCallback, and what is the
            // IO-control type. Every branch below reads fixed byte offsets from that copy.
            byte[] data = (byte[]) message.obj;
            int what = message.what;

            // Type 25 carries a result code in byte 7. The values 0, 1 and 2 each show their own
            // toast, and any other value shows nothing.
            if (what == 25) {
                byte lockResult = data[7];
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

            // Types 257 and 1286 skip this whole block and reach the record-list parsing at the
            // end. Every other type is handled by one branch here or ignored at the end of the
            // block.
            if (what != 257) {
                // UBIA_IO_IPCAM_RECORD_BITMAP_RSP: days of the month that have recordings
                if (what == 259) {
                    List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
                    TFCalendarR calendarR = new TFCalendarR(data);
                    int day = 0;
                    // The bitmap has one bit per day, most significant bit first: day = i * 8 +
                    // bit + 1. The test shifts by 7 - bit, because subtraction binds tighter than
                    // the shift. A first byte of 0xA0 (1010 0000) marks days 1 and 3. The break
                    // leaves only the inner loop, but day keeps growing, so every later byte
                    // breaks at once.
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
                                com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                                calendar.setYear(getYear(fragment));
                                calendar.setMonth(getMonth(fragment));
                                calendar.setDay(day);
                                schemes.add(calendar);
                            }
                        }
                    }
                    // The same day list goes to the calendar in the open dialog, if any, and to
                    // mCalendarView, so whichever calendar is visible shows the marks.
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

                // fileKind only labels log text; branches below overwrite it before logging.
                String fileKind = "\u5927\u56fe";

                // UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP: file header of a requested download
                if (what == 261) {
                    LogUtils.dTag(getLogTag(fragment),
                            "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP retTFVideoDownload="
                            + getRetTFVideoDownload(fragment));
                    // When retTFVideoDownload holds 10000, this header is consumed without any
                    // effect on the download handlers. The flag returns to 0, so the next header
                    // is handled normally.
                    if (getRetTFVideoDownload(fragment) == 10000) {
                        setRetTFVideoDownload(fragment, 0);
                        return false;
                    }
                    // Header layout used below, little-endian: file size at 8, name length at 6,
                    // check kind at 7, a 16-byte digest at 12 and the name at 28. A negative size
                    // stops here, before any buffer is allocated.
                    final int fileSize = Packet.byteArrayToInt_Little(data, 8);
                    if (fileSize < 0) {
                        LogUtils.eTag(getLogTag(fragment),
                                "downloadSdFile() resp  UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP invalid fileSize=" + fileSize);
                        return false;
                    }
                    byte cmdId = data[5];
                    byte typeSize = data[6];
                    setIsMd5OrCrc(fragment, data[7]);
                    byte[] md5OrCrcBytes = new byte[16];
                    byte[] fileNameBytes = new byte[32];
                    int prefix = Packet.byteArrayToInt_Little(data, 44);
                    short lastPosition = Packet.byteArrayToShort_Little(data, 48);
                    byte reserved = data[50];
                    byte fileType = data[51];
                    try {
                        System.arraycopy(data, 12, md5OrCrcBytes, 0, 16);
                        // typeSize bytes of the name are copied into a 32-byte array. A length
                        // above 32 throws, and the catch ends handling of this header without
                        // touching either download handler.
                        System.arraycopy(data, 28, fileNameBytes, 0, typeSize);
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

                    // Routing: a name not ending in mp4 goes to the thumbnail handler, unless the
                    // pending video handler is downloading a big picture. Example: a name ending
                    // in jpg while mVideoPicDownloadHandler.fileType is FILE_TYPE_BIG_PICTURE
                    // falls through to the video branch. The same name with no pending video
                    // handler is treated as a thumbnail.
                    if (!getDownloadFileName(fragment).endsWith("mp4")) {
                        VideoPicDownloadHandler videoHandler = fragment.mVideoPicDownloadHandler;
                        if (videoHandler == null || videoHandler.fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            // Thumbnail download
                            VideoPicDownloadHandler thumbHandler = fragment.mThumbDownloadHandler;
                            // A header that arrives with no thumbnail handler has no download to
                            // fill and is dropped.
                            if (thumbHandler == null) {
                                return false;
                            }
                            // Thumbnails always get fileSize / 1200 + 1 pending offsets, one per
                            // 1200-byte segment. For fileSize 3000 that is 3 segments, at offsets
                            // 0, 1200 and 2400.
                            thumbHandler.buffer = new byte[fileSize];
                            thumbHandler.downloadSegmentTotal = fileSize / 1200 + 1;
                            thumbHandler.pendingList = new ArrayList<>();
                            fragment.mThumbDownloadHandler.fileSize = fileSize;
                            for (int i = 0; i < fragment.mThumbDownloadHandler.downloadSegmentTotal; i++) {
                                fragment.mThumbDownloadHandler.pendingList.add(Integer.valueOf(i * 1200));
                            }
                            thumbHandler = fragment.mThumbDownloadHandler;
                            if (fileSize != 0) {
                                // The full-range request is posted to the thumbnail handler's
                                // queue, so it is sent after this message returns. Segment count
                                // and size cover the whole file, and the missing-table length is
                                // 0.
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
                            // A video or picture queued by downloadFile while this thumbnail ran
                            // (active set) starts before any further thumbnail. eventIndex points
                            // into eventFileList as it was when that download was queued.
                            if (pendingVideoHandler != null && pendingVideoHandler.active) {
                                // A video or picture is waiting, download it first
                                EventResult event = getEventFileList(fragment)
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
                                // For an accepted old-channel download whose handler has consumed
                                // nothing and has no consume or check message pending, a check is
                                // scheduled after downloadTimeOut. Without it nothing would look
                                // at that handler's queue.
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
                    // Without a pending video handler the header is ignored. The segment count is
                    // the size rounded up to whole 1200-byte segments: 12000 bytes give 10
                    // segments and 12001 bytes give 11.
                    if (videoHandler != null) {
                        videoHandler.buffer = new byte[fileSize];
                        int segmentTotal = fileSize / 1200;
                        videoHandler.downloadSegmentTotal = segmentTotal;
                        videoHandler.fileSize = fileSize;
                        if (fileSize % 1200 != 0) {
                            videoHandler.downloadSegmentTotal = segmentTotal + 1;
                        }
                        // One request covers at most 60000 segments, and 60000 * 1200 = 72000000
                        // bytes. Above that, the first block is capped and bigSegmentCount becomes
                        // 1, then 2 just below, counting the blocks the save step waits for.
                        // Example: 80000000 bytes give 66667 segments, capped to 60000, with
                        // offsets up to 71998800. Smaller files keep bigSegmentCount at 0.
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
                        // The block request is posted to the video handler's queue, so it is sent
                        // after this message returns, with the buffer, counts and pending offsets
                        // above already set.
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
                        // Segment layout, little-endian: start time at 5, file type at 10, segment
                        // index at 14, byte offset at 16, payload size at 20 and payload from 24.
                        // Segments of type FILE_TYPE_8MP_PIC are ignored.
                        short stTime = Packet.byteArrayToShort_Little(data, 5);
                        byte fileType = data[10];
                        if (fileType == EventResult.FILE_TYPE_8MP_PIC) {
                            return false;
                        }
                        Handler thumbHandler = fragment.mThumbDownloadHandler;
                        // Each arriving segment cancels the pending thumbnail consume, and the
                        // thumbnail branch below posts a new one downloadTimeOut later. Thumbnail
                        // segments are therefore assembled only after they stop arriving for that
                        // long.
                        if (thumbHandler != null && thumbHandler.hasMessages(MSG_TF_DOWNLOAD_CONSUME)) {
                            LogUtils.dTag(getLogTag(fragment),
                                    "remove MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case UBIA_IO_VIDEO_FILE_DATA_RSP\"");
                            fragment.mThumbDownloadHandler.removeMessages(MSG_TF_DOWNLOAD_CONSUME);
                        }
                        short segmentIndex = Packet.byteArrayToShort_Little(data, 14);
                        int offset = Packet.byteArrayToInt_Little(data, 16);
                        int dataSize = Packet.byteArrayToInt_Little(data, 20);
                        EventResult result = new EventResult();
                        result.setStTime(stTime);
                        result.setIndex(segmentIndex);
                        result.setOffset(offset);
                        result.setFileType(fileType);
                        LogUtils.dTag(getLogTag(fragment),
                                "getVideoFileData() resp()  UBIA_IO_VIDEO_FILE_DATA_RSP \u751f\u4ea7\u6570\u636e\u5230\uff0c  fileType = "
                                + (int) fileType + " time=" + DateUtil.formatToEventDateStyle(stTime));
                        result.setSize(dataSize);
                        result.setData(data);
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
                        // Every type other than video, super-HD video and big picture is treated
                        // as thumbnail data. If no thumbnail handler exists, the access throws and
                        // the catch below clears both downloading flags.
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
                            // Video data is written into the buffer here and also queued. The
                            // consume step copies pending offsets again and removes them from
                            // pendingList, and that list decides completion.
                            System.arraycopy(data, 24, videoHandler.buffer, offset, dataSize);
                            fragment.mVideoPicDownloadHandler.downloadQueue.addLast(result);
                            VideoPicDownloadHandler video = fragment.mVideoPicDownloadHandler;
                            // Progress is cumulative bytes divided by file size. With fileSize
                            // 12000, six 1200-byte segments bring lastPosition to 7200 and
                            // progress to 60. Every arriving segment adds its size to
                            // lastPosition.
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
                            // The row and the pull-to-refresh lock change only when progress is a
                            // multiple of 10. At 100 the queue is also consumed at once, instead
                            // of waiting for the periodic check.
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
                        // Any failure while handling this segment clears both handlers'
                        // downloading flags, so later download requests are no longer refused.
                        // Examples are a missing handler or an offset outside the buffer.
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
                    // Byte 5 is the format progress, and only 100 acts. The card is then marked
                    // present (TfCardIn 2, which getRecordEventList accepts for a query), not full
                    // and formatted. The empty-day state replaces the no-service and card-full
                    // layouts, and the wait dialog closes.
                    if (data != null && data[5] == 100) {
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
                    // Capacity is read at offset 40. A total of 0 or less cancels the pending
                    // empty-state message. It then shows the no-card tip when TfCardIn is 1 and
                    // the empty-day tip otherwise. A positive total changes nothing.
                    int totalSize = Packet.byteArrayToInt_Little(data, 40);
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

                // Types with no branch above end here without effect.
                if (what != 1286) {
                    fragment.getActivity();
                    return false;
                }
            }

            // Record event list response: collect the raw 8-byte records
            getEventHandler(fragment).removeCallbacksAndMessages(null);
            // Reply layout: channel in bytes 0-3, IO code in 4, packet index in 5, record size in
            // 6, record count in 7, total record count in 8-9 little-endian, and records from 12,
            // 8 bytes each. count is a signed byte, so a value above 127 reads as negative and
            // adds no records.
            byte[] channelBytes = new byte[4];
            System.arraycopy(data, 0, channelBytes, 0, 4);
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  channel\uff1a" + Packet.byteArrayToInt_Little(channelBytes));
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  IO\uff1a" + String.format("%2x", Integer.valueOf(data[4] & 0xff)));
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  index\uff1a" + String.format("%2x", Integer.valueOf(data[5] & 0xff)));
            byte size = data[6];
            byte count = data[7];
            LogUtils.eTag(getLogTag(fragment), "getRecordEventList() resp  count\uff1a" + (int) count);
            byte[] totalBytes = new byte[2];
            System.arraycopy(data, 8, totalBytes, 0, 2);
            LogUtils.eTag(getLogTag(fragment),
                    "getRecordEventList() resp  total\uff1a" + Packet.byteArrayToInt_Little(totalBytes));
            int payloadLength = data.length - 12;
            byte[] payload = new byte[payloadLength];
            System.arraycopy(data, 12, payload, 0, payloadLength);
            for (int i = 0; i < count; i++) {
                int start = i * 8;
                try {
                    byte[] record = new byte[8];
                    System.arraycopy(payload, start, record, 0, 8);
                    // A packet with fewer than count * 8 payload bytes throws at the first record
                    // that runs past the end. That record and every later one in the packet are
                    // skipped, since each starts further on.
                    getFileByteList(fragment).add(record);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.dTag(getLogTag(fragment),
                    "getRecordEventList() resp  fileByteList:" + getFileByteList(fragment).size());
            // Parsing begins only when the collected count equals the announced total. Example: a
            // total of 300 sent in packets of 100 records starts the parse with the third packet.
            if (getFileByteList(fragment).size() == Packet.byteArrayToInt_Little(totalBytes)) {
                // All records received: build the event list and match it with downloaded files
                new Thread() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        // Collects names of album files that came from card downloads, matching
                        // either download tag and leaving out names containing trashed or rear.
                        // They are matched against database paths below.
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

                        // Record layout: start time in bytes 0-3, duration in 4-5, event byte 6
                        // and status byte 7. A duration of 65535 (bytes FF FF) marks a big
                        // picture. Otherwise the type follows super-HD support and the static list
                        // flag.
                        for (int i = 0; i < getFileByteList(fragment).size(); i++) {
                            byte[] record = getFileByteList(fragment).get(i);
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
                            // The display time uses the device's zone offset in seconds, plus one
                            // hour when DST is on. For example, timeDiff 28800 with enableDST 1
                            // gives 32400.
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
                            // Bit 7 of the event byte is a separate flag, and the low 7 bits are
                            // the type. %2x pads single digits with a space, so type 0x0d becomes
                            // " d"; filterList strips spaces before comparing.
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

                        // Downloaded paths are looked up only when downloadSd is 1, in batches.
                        // The flush at x % 200 == 0 includes index x, so 450 entries give batches
                        // of 201, 200 and 49. A single entry is flushed by the last-index branch.
                        if (getDevice(fragment).deviceInfo.downloadSd == 1) {
                            // Look up downloaded paths in batches of 200 start times
                            List<String> stTimeList = new ArrayList<>();
                            List fileMaps = new ArrayList<>();
                            for (int x = 0; x < getEventFileList(fragment).size(); x++) {
                                stTimeList.add("" + getEventFileList(fragment).get(x).getStTime());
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

                            // Each event takes the first non-empty path found in any batch map,
                            // keyed by its start time as text.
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
                                // A stored path counts only if its extension matches the type: jpg
                                // for big pictures, mp4 for videos. Album names are compared after
                                // removing _track1, _track2 or _track3. Field 9 of the path
                                // separates super-HD copies from normal ones, so a normal video
                                // does not match a super-HD file of the same time.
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
                                            // The break leaves the album loop at the first name
                                            // match, even when the type checks above did not set
                                            // the flag; existence then stays as it was.
                                            break;
                                        }
                                    }
                                } else {
                                    // Without a usable path the row is marked as not in the album.
                                    event.setExistSystemDCIM(false);
                                }
                                // The path is kept even when no album file matched; downloadFile
                                // opens it directly if that file still exists.
                                event.setFileLocalPath(downloadDCIMAbsolutePath);
                            }
                        }

                        try {
                            // The device's record order is reversed for display.
                            // originEventFileList is copied before filterList, so it keeps the
                            // entries that filtering removes.
                            Collections.reverse(getEventFileList(fragment));
                            setOriginEventFileList(fragment, getEventFileList(fragment) != null
                                    ? new ArrayList<>(getEventFileList(fragment))
                                    : new ArrayList<>());
                            // Timeline devices in PlaybackTFActivity get the unfiltered list,
                            // together with the range the query asked for.
                            if (DeviceUtil.isTimeline(getDevice(fragment).deviceInfo)
                                    && fragment.getActivity() instanceof PlaybackTFActivity) {
                                PlaybackTFActivity activity = (PlaybackTFActivity) fragment.getActivity();
                                activity.updateTimelineViewEventList(getPendingStartTime(fragment),
                                        getPendingEndTime(fragment), getEventFileList(fragment), 0);
                            }
                            invokeFilterList(fragment);
                            LogUtils.dTag(getLogTag(fragment),
                                    "getRecordEventList() costTime=" + (System.currentTimeMillis() - startTime));
                            // UI work is posted to the main handler one second later and skipped
                            // if the fragment is no longer active.
                            getHandler(fragment).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  isOnActive=" + fragment.isOnActive);
                                    if (!fragment.isOnActive) {
                                        return;
                                    }
                                    // An empty result shows the format tip for an unformatted
                                    // card. A full card shows the card-full layout only when the
                                    // viewed day is today in device time, with the format button
                                    // wired only for owner 1. Otherwise the empty-day tip shows.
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
                                    // A non-empty list hides the card-full layout even when the
                                    // card is full.
                                    if (getDevice(fragment).deviceInfo.sd_is_full == 1) {
                                        fragment.rootView.findViewById(R.id.card_full_ll).setVisibility(View.GONE);
                                    }
                                    LogUtils.dTag(getLogTag(fragment),
                                            "getRecordEventList() resp  \u53d6\u5230\u5361\u5217\u8868\u6570\u636e\uff0c\u53bb\u53d6DB\u7f29\u7565\u56fe");
                                    // Cached thumbnails are loaded from the database before the
                                    // list is shown, and showExistImg then starts the thumbnail
                                    // download chain.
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
    private List<String> downloadList;
    private TextView titleTv;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView lastDayBtn;
    private ImageView nextDaybtn;
    private TextView calendarTitle;
    /**
     * Range of the last query, in seconds. It is written before the request goes out and read by
     * the parse thread and showExistImg for timeline updates.
     */
    private int mPendingStartTime;
    private int mPendingEndTime;
    /**
     * While true, getRecordEventList leaves the progress bar hidden, since the pull-to-refresh
     * spinner is showing. The refresh listener clears it four seconds later.
     */
    private boolean isRefreshing = false;
    /**
     * Thumbnail handler, replaced for each thumbnail by downloadThumbnail. Its downloading flag
     * gates the chain and makes a new video download wait with active set.
     */
    VideoPicDownloadHandler mThumbDownloadHandler;
    /**
     * Old-channel video or big-picture handler, created per download in downloadFile. It is set to
     * null when the save finishes or fails, or when stopDownload runs. Non-null with downloading
     * true is what isOldVideoPicDownloading reports.
     */
    VideoPicDownloadHandler mVideoPicDownloadHandler;

    /**
     * Download flag of a row; the view tag carries the row position as an Integer.
     */
    private final View.OnClickListener mDownloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            onDownloadItemClick(LiveEventListFragment.this, position);
        }
    };

    /**
     * Clicks from the ListView itself only log; row taps reach onItemClick(int) through the
     * adapter or the fold list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.dTag(TAG,"onItemClick");
    }

    /**
     * Static, so shared by every instance. On devices that support it, it selects the super-HD
     * query and file type. performClickCardSuperHd flips it, and onDestroyView sets it back to
     * true.
     */
    public static boolean sEventFileListIsSuperHd = true;//列表是否是超清列表

    private long onItemClickTime;
    @Override
    public void onItemClick(int position) {
        try {
            LogUtils.dTag(TAG,"onItemClick pos=" + position);
            if(getActivity()!=null && getActivity() instanceof LiveActivity) {
                if (device != null && UbiaUtil.isAPMode(getContext()) && DeviceUtil.isTimeline(device.deviceInfo)) {
                    EventResult eventResult = eventFileList.get(position);
                    RxBus.getDefault().post(new PlayerEventJumpToTFActivity(position, eventResult.getStTime(),
                            currentDeviceTimeZoneTs, originEventFileList));

                }else{
                    RxBus.getDefault().post(new PlayerEventJumpToTFActivity(position,0,currentDeviceTimeZoneTs, eventFileList));
                }
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if (eventFileList.size() > 0 && currentTimeMillis - onItemClickTime > 1000) {


                final EventResult event = eventFileList.get(position);
                // A running old-channel download blocks every tap on devices that play card files
                // by downloading them. On all devices it blocks picture taps.
                if (isOldVideoPicDownloading() && PlayerUtils.isTFDownloadPlay(device.deviceInfo)) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    return;
                }
                if (isOldVideoPicDownloading()) {
                    if ((event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE || event.getLength() == 65535)) {
                        CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                        return;
                    }
                }
                event.setPosition(position);
                if (event.isPlaying() && event.isPlay()) return;
                LogUtils.dTag(TAG, "onItemClick  event.getFileType()=" + event.getFileType() + "event.getStTime()=" + event.getStTime());
                RxBus.getDefault().post(new PlayerEventListClickOtherVideo());
                // Pictures, and videos on download-play devices, are fetched into the cache, or
                // opened if already present. Other videos go to the player through TFFileEvent.
                if (event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE || event.getLength() == 65535) {//图片
                    downloadFile(position, EventResult.DOWNLOAD_TYPE_CACHE);
                    mEventVideoAdapter.setPlayItem(event);
                } else {//视频
                    if (PlayerUtils.isTFDownloadPlay(device.deviceInfo)) {
                        downloadFile(position, EventResult.DOWNLOAD_TYPE_CACHE);
                        mEventVideoAdapter.setPlayItem(event);
                    } else {
                        mEventVideoAdapter.setPlayItem(event);
                        LogUtils.dTag(TAG, "onItemClick  发送起播事件");
                        RxBus.getDefault().post(new TFFileEvent(event, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT));
                    }
                }

                onItemClickTime = currentTimeMillis;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it; its
     * inputs arrive through getArguments in onCreateView.
     */
    public LiveEventListFragment() {
    }

    /**
     * 视频回放Fragment界面
     */

    private void DeviceStateCallbackToUiInterface(String did, int resultMsg, int paramInt) {
        if (isOnActive) {
            LogUtils.dTag(TAG, "DeviceStateCallbackToUiInterface()  did=" + did + " sid=" + resultMsg + " state=" + paramInt);
            if (paramInt == 5 || paramInt == 3 || paramInt == 4) {
                getTodayRecordEventList("连接成功");
            } else if (paramInt == 6) {
                // 视频/图片下载中，通知用户下载中断
                if (mVideoPicDownloadHandler != null) {
                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                    stopDownload();
                }
            }
        }
    }

    /**
     * True only for data-channel devices with fewer than 4 downloads in
     * TFCardDataChannelDownloadingManager. Devices without a data channel always get false.
     */
    private boolean canStartNewVideoDownloadCheckDataChannel() {
        if (device.deviceInfo.isSupportDataChannel) {
            if (TFCardDataChannelDownloadingManager.getInstance().getList().size() >= 4) {
                LogUtils.dTag(TAG, "canStartNewVideoDownload() reach max concurrent downloads: " + TFCardDataChannelDownloadingManager.getInstance().getList().size());
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Fold mode hides the date bar and sets the vertical list's alpha to 0 rather than hiding it,
     * because the horizontal list mirrors its visibility; the refresh scroll check tests that
     * alpha. Callers run this only after initView has created the adapter and views.
     */
    private void configureFoldHorizontalFileList() {
        boolean mEnabled = horizontalFileListOverride != null ? horizontalFileListOverride : isFoldHorizontalFileListMode();
        boolean mDarkMode = fileListDarkModeOverride != null && fileListDarkModeOverride;
        if (mDarkMode) {
            rootView.setBackgroundColor(0xff222222);
            topRl.setBackgroundColor(0xff222222);
            calendarTitle.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white));
        } else {
            rootView.setBackgroundResource(R.color.white_or_black);
            topRl.setBackgroundResource(R.color.white_or_black_222);
            calendarTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_cc_or_white));
        }
        int iconTint = ContextCompat.getColor(requireContext(),
                mDarkMode ? android.R.color.white : R.color.black_or_white);
        lastDayBtn.setColorFilter(iconTint);
        nextDaybtn.setColorFilter(iconTint);
        // The "more" button opens row 0, which inside LiveActivity posts the jump to the card
        // playback screen.
        if (mEnabled) {
            topRl.setVisibility(View.GONE);
            video_list.setAlpha(0f);
            foldHorizontalVideoList.setLightBackground(!mDarkMode);
            foldHorizontalVideoList.setOnMoreClickListener(() -> onItemClick(0));
            foldHorizontalVideoList.setOnContentSizeChangedListener(() -> {
                if (getActivity() instanceof LiveActivity) ((LiveActivity) getActivity()).scheduleOverlayLayout();
            });
            foldHorizontalVideoList.setAdapter(mEventVideoAdapter, mEventVideoAdapter::getPreviewView);
            foldHorizontalVideoList.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
            foldHorizontalVideoList.mirrorVisibilityOf(video_list);
            foldHorizontalVideoList.setVisibility(video_list.getVisibility());
        } else {
            topRl.setVisibility(View.VISIBLE);
            video_list.setAlpha(1f);
            foldHorizontalVideoList.setOnMoreClickListener(null);
            foldHorizontalVideoList.setOnContentSizeChangedListener(null);
            foldHorizontalVideoList.mirrorVisibilityOf(null);
            foldHorizontalVideoList.setVisibility(View.GONE);
        }
        mEventVideoAdapter.setUseDarkLayout(mDarkMode);
        applyTfCardErrorPresentation();
    }

    /**
     * Only PlaybackTFActivity uses this. On a short fold screen showing the no-card or unformatted
     * tip, header and icon are hidden and the text gets no top margin. Otherwise the icon shows
     * with a 40dp text offset. isFoldHorizontalFileListMode needs LiveActivity, so on that second
     * path the header is set visible.
     */
    private void applyTfCardErrorPresentation() {
        if (!(getActivity() instanceof PlaybackTFActivity)) return;
        if (device == null || device.deviceInfo == null || topRl == null || video_tip_img == null) return;
        PlaybackTFActivity activity = (PlaybackTFActivity) getActivity();
        View emptyView = rootView.findViewById(R.id.video_empty_ll);
        boolean shortScreen = activity.isFoldShortScreen();
        boolean emptyTip = emptyView != null && emptyView.getVisibility() == View.VISIBLE;
        boolean noTfCardOrFormat = device.deviceInfo.TfCardIn == 1 || device.deviceInfo.no_format == 1;
        if (shortScreen && emptyTip && noTfCardOrFormat) {
            // Short fold screen: center the error (no theme header). Wide/large screen keeps theme header + icon offset.
            topRl.setVisibility(View.GONE);
            video_tip_img.setVisibility(View.GONE);
            setTfErrorTextTopMargin(0);
            return;
        }
        video_tip_img.setVisibility(View.VISIBLE);
        setTfErrorTextTopMargin(getResources().getDimensionPixelSize(R.dimen.dp_40));
        topRl.setVisibility(isFoldHorizontalFileListMode() ? View.GONE : View.VISIBLE);
    }


    /**
     * These static accessors and setters let the handlers, threads and listeners reach private
     * state through the fragment instance they are given.
     */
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
     * Starts one download of row eventIndex. A cache download of a file already in the album, or
     * at an existing local path, posts ACTION_TF_DOWNLOAD_CACHE_EXIST_OPEN_FILE instead. An
     * album-bound video on a data-channel device goes through beginTFDownload and reports via
     * clientDownloadPercentCB. Any other video or big picture uses a new VideoPicDownloadHandler
     * driven by IO replies.
     */
    private void downloadFile(int eventIndex, int downloadType) {
        LogUtils.dTag(TAG, "downloadFile() index=" + eventIndex + " downloadType=" + downloadType);
        EventResult event = eventFileList.get(eventIndex);

        if (downloadType == EventResult.DOWNLOAD_TYPE_CACHE && event.isExistSystemDCIM()) {
            LogUtils.dTag(TAG, "downloadFile() 要下载到缓存 isExist() 存在 直接起播  ACTION_TF_DOWNLOAD_EXIST_OPEN_FILE");
            RxBus.getDefault().post(new TFFileEvent(event, TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_EXIST_OPEN_FILE));
            return;
        }
        if (downloadType == EventResult.DOWNLOAD_TYPE_CACHE
                && com.blankj.utilcode.util.FileUtils
                .isFileExists(event.getFileLocalPath())) {
            LogUtils.dTag(TAG, "downloadFile() 要下载到缓存 getFileLocalPath() 存在 直接起播  ACTION_TF_DOWNLOAD_EXIST_OPEN_FILE");
            RxBus.getDefault().post(new TFFileEvent(event, TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_EXIST_OPEN_FILE));
            return;
        }

        event.setDownloadType(downloadType);

        // For album downloads, the row is announced and its progress bar is drawn at its current
        // progress, with speed cleared, before the request is sent.
        if (downloadType == EventResult.DOWNLOAD_TYPE_DCIM) {
            RxBus.getDefault().post(new TFFileEvent(event, TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK));
            //下载进度条
            event.setDownloadSpeed(0);
            mEventVideoAdapter.setDownloadProgress(eventIndex, event.getDownloadProgress(), false);

        }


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
                // 0 means the pipeline accepted the job, and the manager tracks it until 100
                // percent or a failed copy removes it. A negative result resets the row's progress
                // to 0.
                if (retTFVideoDownload == 0) {
                    TFCardDataChannelDownloadingManager.getInstance().add(event);
                    LogUtils.dTag(TAG, "点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值符合预期 下载卡视频使用新通道（P4P回调）走clientDownloadPercentCB回调，不走Handler消息机制 当前并发数: " + TFCardDataChannelDownloadingManager.getInstance().getList().size());
                } else if (retTFVideoDownload >= 0) {
                    LogUtils.wTag(TAG, "警告：点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值有问题。支持数据通道的设备返回了老通道的ret值: retTFVideoDownload=" + retTFVideoDownload);
                } else {
                    LogUtils.wTag(TAG, "警告：点击下载按钮，数据通道的视频，下载到系统相册。downloadFile() 返回值有问题。retTFVideoDownload < 0 表示调用失败。retTFVideoDownload=" + retTFVideoDownload);
                    mEventVideoAdapter.setDownloadProgress(eventIndex, 0, false);
                }
                return;
            }

            // Created on the main thread, so with Handler's default constructor its messages run
            // on the main looper.
            mVideoPicDownloadHandler = new VideoPicDownloadHandler();
            mVideoPicDownloadHandler.eventIndex = eventIndex;
            mVideoPicDownloadHandler.downStTime = event.getStTime();
            mVideoPicDownloadHandler.fileType = event.getFileType();
            mVideoPicDownloadHandler.downloading = true;

            // While a thumbnail is in flight only one request may run. The new handler is marked
            // active, and the thumbnail's completion or empty-header path starts it.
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

                if (retTFVideoDownload == 10000) {
                    LogUtils.dTag(TAG, "理论上不会走这里。卡视频使用新通道（P4P回调）走clientDownloadPercentCB回调，不走Handler消息机制");

                } else if (retTFVideoDownload >= 0) {
                    // Watchdog: when the handler has consumed nothing and no consume or check is
                    // queued, a check after downloadTimeOut starts polling its queue.
                    if (mVideoPicDownloadHandler.progress == 0 &&
                            !mVideoPicDownloadHandler.hasMessages(0) &&
                            !mVideoPicDownloadHandler.hasMessages(1)) {
                        mVideoPicDownloadHandler.checking = true;
                        //防止卡在0%，启动一个监测消息机制
                        LogUtils.dTag(TAG, "delay5秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom downloadFile()点击下载按钮，经检查消费");
                        mVideoPicDownloadHandler.sendEmptyMessageDelayed(1, downloadTimeOut);
                    }
                }
            }
        }
    }

    /**
     * Requests the next missing thumbnail of the chain; nothing happens while an old-channel
     * download or another thumbnail runs. Rows that already have a thumbnail are skipped by
     * recursion. With three rows where the first two have thumbnails, the cursor moves 1, 2, 3 and
     * item 2 is requested. Once the cursor passes the list size, the chain stops until it is reset
     * to 0.
     */
    private void downloadThumbnail() {
        try {
            boolean oldVideoPicDownloading = isOldVideoPicDownloading();
            boolean thumbnailDownloading = isThumbnailDownloading();
            LogUtils.dTag(TAG, "downloadThumbnail() 想要下载缩略图发现 isOldVideoPicDownloading=" + oldVideoPicDownloading + " isThumbnailDownloading=" + thumbnailDownloading);
            if (oldVideoPicDownloading) return;

            if (thumbnailDownloading) return;

            mDownloadThumbnailPos++;
            LogUtils.dTag(TAG, "downloadThumbnail() downloadThumbnailPos =" + mDownloadThumbnailPos + ",eventFileList.size()=" + eventFileList.size());
            if (mDownloadThumbnailPos <= eventFileList.size()) {
                EventResult event = eventFileList.get(mDownloadThumbnailPos - 1);
                if (event.getThumbnail() == null) {
                    // A new handler for each thumbnail; currentEvent lets the save step confirm
                    // that the result belongs to this row.
                    mThumbDownloadHandler = new VideoPicDownloadHandler();
                    mThumbDownloadHandler.downStTime = event.getStTime();
                    mThumbDownloadHandler.currentEvent = event;
                    mThumbDownloadHandler.downloading = true;
                    LogUtils.dTag(TAG, "downloadThumbnail() 真正调用 -> advancedSettings.downloadSdFile" +
                            " downloadThumbnailPos =" + mDownloadThumbnailPos +
                            ",downStTime=" + mThumbDownloadHandler.downStTime +
                            ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() +
                            "====================");

                    retTFVideoDownload = device.advancedSettings.downloadSdFile(
                            EventResult.FILE_TYPE_THUMBNAIL,
                            event.getStTime(),
                            event.getLength(),
                            event.getSrcEvent(),
                            event.getSrcStatus());
                    // A negative result clears downloading, so a later call can try again; the
                    // chain itself does not advance here.
                    if (retTFVideoDownload < 0) {
                        mThumbDownloadHandler.downloading = false;
                    }
                    LogUtils.dTag(TAG, "downloadThumbnail() ret=" + retTFVideoDownload);
                } else {
                    downloadThumbnail();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For AOV devices, removes event types d, 3 and 1 after stripping the padding space; other
     * devices keep the list unchanged. The list is cleared and refilled, so the positions of the
     * remaining rows shift.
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
            eventFileList.clear();
            eventFileList.addAll(tempList);
        }
    }


    /**
     * Searches only the shown list, so progress for a start time that was filtered out or belongs
     * to another day returns null and is dropped by clientDownloadPercentCB.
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


    /**
     * Only owner 1 can format, and only one dialog shows at a time. TfCardIn is set to 2 and the
     * exception is reported before the dialog appears. Confirming shows a 90-second wait dialog
     * and sends the format request; its progress reply (type 897) dismisses the wait dialog.
     */
    private void formatTF() {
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
     * The requested range is stored first, because the parse thread and showExistImg read it. A
     * query goes out only for TfCardIn 0 or 2 on a formatted card. Other card states show the
     * matching tip at once.
     */
    private void getRecordEventList(int startTime, int endTime, String callFrom) {
        mPendingStartTime = startTime;
        mPendingEndTime = endTime;
        LogUtils.dTag(TAG, "getRecordEventList() startTime=" + startTime + ".endTime=" + endTime + " mDevUID=" + mDevUID + " callFrom=" + callFrom);

        if (DeviceUtil.isTimeline(device.deviceInfo) && !UbiaUtil.isAPMode(getContext())) {
            LogUtils.dTag(TAG, "getRecordEventList() 时间轴：切日历或下拉刷新等要取新卡视频列表时：自动打断当前在播    发 PlayerEventStopRecord");
            RxBus.getDefault().post(new PlayerEventStopRecord(mDevUID));
        }

        if (device == null) {
            return;
        }

        // A fresh record buffer per query, so the parser's count reaches the total only with this
        // query's records.
        fileByteList = new ArrayList<>();
        int tfCardIn = device.deviceInfo.TfCardIn;
        if ((tfCardIn == 0 || tfCardIn == 2) && device.deviceInfo.no_format != 1) {
            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);

            // The super-HD query runs only on supporting devices while the super-HD list is
            // selected.
            if (DeviceUtil.isAOVInCarApModeSupportSuperHd(device.deviceInfo) && sEventFileListIsSuperHd) {
                //超高清格式录像查询
                device.advancedSettings.getRecordEventListSuperHd(mPendingStartTime, mPendingEndTime, 0);
            } else {
                device.advancedSettings.getRecordEventList(mPendingStartTime, mPendingEndTime, 0);
            }
            // Advanced settings are requested with every query; the capacity in their reply (type
            // 961) can replace the list with an empty state.
            device.advancedSettings.getAdvancedSettings();
            if (!isRefreshing) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // The list is cleared after the requests go out. Rows are added back only when the
            // parse thread runs after the last reply packet.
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

    /**
     * Registers this fragment for IO replies, then queries today in the device's zone. The start
     * is local midnight computed from timeDiff plus DST, and the end is start + 86400.
     */
    private void getTodayRecordEventList(String source) {
        LogUtils.dTag(TAG, "getTodayRecordEventList() " + DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);

        int startTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(
                System.currentTimeMillis(),
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        );
        currentDeviceTimeZoneTs = startTime;
        int endTime = startTime + 86400;
        if (device.deviceInfo.no_format == 1) {
            video_tip_txt.setText(R.string.cloud_tf_card_no_format_in_list);
            video_tip_img.setBackgroundResource(R.drawable.file_format);
            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
            video_list.setVisibility(View.GONE);
        } else {
            getRecordEventList(startTime, endTime, source + "->getTodayRecordEventList()");
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
        }
    }

    public static int getPendingStartTime(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.mPendingStartTime;
    }

    /**
     * Moves one day back with no lower limit. A day start of 172800 becomes 86400 and the query
     * covers [86400, 172800). The thumbnail cursor restarts with the new list.
     */
    private void handleLastDayClick() {
        LogUtils.dTag(TAG, "click last_day", " currentTime=" + currentDeviceTimeZoneTs);
        currentDeviceTimeZoneTs = (int) (currentDeviceTimeZoneTs - 86400);
        int endTime = (int) currentDeviceTimeZoneTs + 86400;

        LogUtils.dTag(TAG, "click last_day", " currentTime=" + currentDeviceTimeZoneTs + "，endTime=" + endTime);

        mDownloadThumbnailPos = 0;
        getRecordEventList((int) currentDeviceTimeZoneTs, endTime, "click last_day");
        calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                currentDeviceTimeZoneTs * 1000,
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        ));
    }

    /**
     * The condition reduces to currentDeviceTimeZoneTs < today's start. So while today is shown
     * the button does nothing, and from yesterday it moves to today.
     */
    private void handleNextDayClick() {
        long todayStartTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(
                System.currentTimeMillis(),
                device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
        ) + 86400; // 明天 00:00:00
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

    /**
     * Finds the views, wires listeners and builds the adapter; configureFoldHorizontalFileList
     * must come after the adapter and views exist. The title shows today's date with the device's
     * zone offset, or with offset 0 while no device is known.
     */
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

        // Each layout pass of the empty view reapplies the TF-card tip layout and lets the host
        // activity reposition its overlays.
        View emptyLayout = rootView.findViewById(R.id.video_empty_ll);
        emptyLayout.setOnClickListener(this);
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
        if (device != null && device.deviceInfo != null) {
            offset = device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600;
        }
        calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(currentTimeMillis, offset));
        calendarTitle.setOnClickListener(this);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // The list counts as scrollable only when it is shown and not transparent, so in fold mode
        // (alpha 0) it never blocks the pull gesture.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            boolean canScrollUp = video_list.isShown()
                    && video_list.getAlpha() > 0f
                    && video_list.canScrollVertically(-1);
            return canScrollUp;
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A running old-channel download refuses the refresh with a toast. A data-channel
                // download asks first. Confirming stops all pipeline downloads, empties the
                // manager, clears row flags and refreshes. PlaybackTFActivity also broadcasts the
                // stop, so a LiveActivity list resets its rows.
                if (isOldVideoPicDownloading()) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    return;
                }
                if (isDataChannelVideoDownloading()) {
                    LiveEventListFragment.invokeShowDataChannelDownloadInterruptDialog(LiveEventListFragment.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                                LogUtils.dTag(LiveEventListFragment.getLogTag(LiveEventListFragment.this), "onRefresh#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件" + " 调 UBICAPIs.p4p_stop_download_req()");
                                int stopTFDownloads = UBIAMediaPlayerPipeline.stopTFDownloads();
                                LogUtils.dTag(LiveEventListFragment.getLogTag(LiveEventListFragment.this), "UBICAPIs.p4p_stop_download_req() ret=" + stopTFDownloads);
                                TFCardDataChannelDownloadingManager.getInstance().clearList("onRefresh#showDataChannelDownloadInterruptDialog#click");
                                LiveEventListFragment.invokeResetDataListStopDownload(LiveEventListFragment.this);
                                if (LiveEventListFragment.this.getActivity() != null) {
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
                // isRefreshing and the spinner are cleared after four seconds, not when the reply
                // arrives.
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
        if (FileData == null || FileData.length < 4) {
            return false;
        }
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

    /**
     * Only LiveActivity has a fold horizontal mode; every other host gets false.
     */
    private boolean isFoldHorizontalFileListMode() {
        return getActivity() instanceof LiveActivity && ((LiveActivity) getActivity()).isPreviewFileListHorizontal();
    }

    /**
     * Reads only the thumbnail handler's flag; the video handler is checked by
     * isOldVideoPicDownloading.
     */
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
            if (eventResult.isDownloading() || eventResult.isDownloadFinish() || eventResult.isExistSystemDCIM()) {
                return;
            }
            if (device.deviceInfo.isSupportDataChannel) {
                if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                    if (!canStartNewVideoDownloadCheckDataChannel()) {
                        CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    } else {
                        // Inside LiveActivity the channel switches first: to 1 when the device
                        // supports super HD, 0 otherwise.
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
            String monthStr = month < 10 ? "0" + month : month + "";
            LogUtils.dTag(TAG, "commit() " + year + " " + monthStr + " " + day);
            String dateStr = year + monthStr + day;
            currentDeviceTimeZoneTs = DateUtil.parseCalendarToTimestampSeconds(dateStr, "yyyyMMdd",
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600);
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

    /**
     * Switches between the super-HD and normal card lists and reloads the same day from the first
     * thumbnail. The new flag takes effect in getRecordEventList and in the parser's choice of
     * file type.
     */
    private void performClickCardSuperHd() {
        sEventFileListIsSuperHd = !sEventFileListIsSuperHd;
        if (getActivity() instanceof PlaybackTFActivity) {
            ((PlaybackTFActivity) getActivity()).updateCardSuperHdTitle(sEventFileListIsSuperHd);
        }
        int startTime = (int) currentDeviceTimeZoneTs;
        mDownloadThumbnailPos = 0;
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
        isRefreshing = true;
        if (isOldVideoPicDownloading() || isDataChannelVideoDownloading()) {//有视频下载时不刷新
        } else {
            mDownloadThumbnailPos = 0;
            getRecordEventList(
                    (int) currentDeviceTimeZoneTs,
                    (int) (currentDeviceTimeZoneTs + 86400),
                    "onRefresh()"
            );
            calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
                    currentDeviceTimeZoneTs * 1000,
                    device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600
            ));
            dialogUtil.calendarDialog = null;
        }
    }

    public static ImageView getVideoTipImg(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.video_tip_img;
    }

    public static TextView getVideoTipTxt(LiveEventListFragment liveEventListFragment) {
        return liveEventListFragment.video_tip_txt;
    }

    /**
     * Clears only each row's downloading flag; progress values stay as they were.
     */
    private void resetDataListStopDownload() {
        LogUtils.dTag(TAG, "resetDataListStopDownload()");
        for (EventResult eventResult : eventFileList) {
            LogUtils.dTag(TAG, "resetDataListStopDownload() eventResult.setDownloading(false);");
            eventResult.setDownloading(false);
        }
    }

    /**
     * Scrolls to mJumpPlayIndex in a posted runnable, after the adapter data just set has been
     * laid out; -1 means there is no jump.
     */
    private void scrollToPlayingItem() {
        if (eventFileList == null || eventFileList.isEmpty()) {
            LogUtils.dTag(TAG, "scrollToPlayingItem() list is empty or null");
            return;
        }
        if (video_list != null) {
            int position = mJumpPlayIndex;
            if (position >= 0) {
                final int scrollPosition = position;
                video_list.post(new Runnable() {
                    @Override
                    public void run() {
                        video_list.smoothScrollToPosition(scrollPosition);
                        LogUtils.dTag(TAG, "scrollToPlayingItem() scrolled to position: " + scrollPosition);
                    }
                });
            } else {
                LogUtils.dTag(TAG, "scrollToPlayingItem() no valid position found");
            }
        } else {

            LogUtils.dTag(TAG, "scrollToPlayingItem() list is empty or null");
        }
    }


    /**
     * 设置TF卡提示文字的上边距
     */
    private void setTfErrorTextTopMargin(int marginTopDP) {
        if (video_tip_txt != null) {
            ViewGroup.LayoutParams params = video_tip_txt.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                if (((ViewGroup.MarginLayoutParams) params).topMargin != marginTopDP) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = marginTopDP;
                    video_tip_txt.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Only the owner sees it, and only one at a time; the exception is reported when it shows.
     * When the callback reports the box as checked, formatTF runs and this dialog closes. The
     * other button only drops the reference.
     */
    private void showCardFullDialog() {
        if (mCardFullDialog == null) {
            if (device.deviceInfo.owner == 1) {
                final String netName = device.deviceInfo.is4GDevice ? "4g" : "wifi";
                final String firmwareVersion = device.advancedSettings.firmwareVersion;
                final String ssid = String.valueOf(device.deviceInfo.modelNum);
                final String deviceVersion = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
                final String mcuVersion = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
                final String ui_version = String.valueOf(device.deviceInfo.hardware_pkg);
                ReportUtils.reportTFCardException(device, "4", netName, firmwareVersion, ssid, deviceVersion, mcuVersion, ui_version);
                mCardFullDialog = DialogUtil.getInstance().showCommCheckDialog(getContext(), getString(R.string.player_tfcard_loading_tips), getString(R.string.player_tfcard_has_copied), getString(R.string.comm_cancel), getString(R.string.player_tfcard_format), new DialogUtil.CheckBoxCallback() {
                    @Override
                    public void show(boolean isChecked) {

                        if (isChecked) {
                            formatTF();
                            if (mCardFullDialog != null) {
                                mCardFullDialog.dismiss();
                                mCardFullDialog = null;
                            }
                        }

                    }

                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCardFullDialog = null;
                    }
                }, true);
            }
        }
    }

    /**
     * The cancel button has no listener. The continue button runs rightListener, which callers use
     * to stop data-channel downloads and then carry on with the blocked action.
     */
    private void showDataChannelDownloadInterceptDialog(View.OnClickListener rightListener) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.play_the_download_is_in_progress), getString(R.string.comm_cancel), getString(R.string.comm_continue), null, rightListener);
    }

    /**
     * Loads cached thumbnails from the device database on an IO thread, keyed by device UID and
     * start time, then shows the list on the main thread. A pending jump in PlaybackTFActivity
     * either moves the timeline to the saved start time or opens the row, then scrolls to it.
     * Either way the thumbnail chain starts and the jump fields are reset.
     */
    private void showExistImg() {
        mProgressBar.setVisibility(View.VISIBLE);
        final long startTime = System.currentTimeMillis();
        Observable.<Void>create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                for (EventResult result : eventFileList) {
                    Bitmap eventBitmap = deviceDB.getSnapShot(mDevUID + "_" + result.getStTime());
                    if (eventBitmap != null) {
                        LogUtils.dTag(TAG, "showExistImg() setThumbnail() eventBitmap != null ");
                        result.setThumbnail(eventBitmap);
                    }
                    LogUtils.dTag(TAG, "showExistImg() getFileLocalPath()  " + result.getFileLocalPath());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void unused) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.dTag(TAG, "showExistImg() onComplete  取完DB缩略图，刷新列表 mJumpPlayIndex = " + mJumpPlayIndex + " mJumpPlayStartTimestamp=" + mJumpPlayStartTimestamp + " costTime=" + (System.currentTimeMillis() - startTime));
                        mProgressBar.setVisibility(View.GONE);
                        video_list.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                        mEventVideoAdapter.setData(eventFileList, mDownloadOnClickListener);
                        if (getActivity() instanceof PlaybackTFActivity && mJumpPlayIndex >= 0) {
                            if (DeviceUtil.isTimeline(device.deviceInfo)) {
                                List originEventFileList = getOriginEventFileList(LiveEventListFragment.this);
                                ((PlaybackTFActivity) getActivity()).updateTimelineViewEventList(getPendingStartTime(LiveEventListFragment.this), getPendingEndTime(LiveEventListFragment.this), originEventFileList == null ? eventFileList : originEventFileList, mJumpPlayStartTimestamp);
                            } else {
                                onItemClick(mJumpPlayIndex);
                            }
                            scrollToPlayingItem(); // 滚动到播放 item
                            downloadThumbnail();
                            mJumpPlayIndex = -1;
                            mJumpFileDate = -1;
                        } else {
                            downloadThumbnail();
                            mJumpPlayIndex = -1;
                            mJumpFileDate = -1;
                        }
                    }
                });
    }

    private String strToDate(long lt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH;mm");
        return simpleDateFormat.format(new Date(lt));
    }

    public static CalendarView getCalendarView2(LiveEventListFragment fragment) {
        return fragment.mCalendarView;
    }

    public static long getCurrentDeviceTimeZoneTs(LiveEventListFragment fragment) {
        return fragment.currentDeviceTimeZoneTs;
    }

    public static int getDayCount(LiveEventListFragment fragment) {
        return fragment.dayCount;
    }

    public static String getDevName(LiveEventListFragment fragment) {
        return fragment.mDevName;
    }

    public static String getDevUid(LiveEventListFragment fragment) {
        return fragment.mDevUID;
    }

    public static Device getDevice(LiveEventListFragment fragment) {
        return fragment.device;
    }

    public static DeviceDB getDeviceDB(LiveEventListFragment fragment) {
        return fragment.deviceDB;
    }

    public static DialogUtil getDialogUtil(LiveEventListFragment fragment) {
        return fragment.dialogUtil;
    }

    public static String getDownloadFileName(LiveEventListFragment fragment) {
        return fragment.downloadFileName;
    }

    public static int getDownloadThumbnailPos(LiveEventListFragment fragment) {
        return fragment.mDownloadThumbnailPos;
    }

    public static List<EventResult> getEventFileList(LiveEventListFragment fragment) {
        return fragment.eventFileList;
    }

    public static Handler getEventHandler(LiveEventListFragment fragment) {
        return fragment.eventHandler;
    }

    public static EventVideoAdapter getEventVideoAdapter(LiveEventListFragment fragment) {
        return fragment.mEventVideoAdapter;
    }

    public static List<byte[]> getFileByteList(LiveEventListFragment fragment) {
        return fragment.fileByteList;
    }

    public static FileDB getFileDB(LiveEventListFragment fragment) {
        return fragment.fileDB;
    }

    public static String getFilePath(LiveEventListFragment fragment) {
        return fragment.filePath;
    }

    public static String getFilePathCacheDownloadDcim(LiveEventListFragment fragment) {
        return fragment.FILE_PATH_CACHE_DOWNLOAD_DCIM;
    }

    public static String getFilePathCacheTf(LiveEventListFragment fragment) {
        return fragment.FILE_PATH_CACHE_TF;
    }

    public static String getFilePathSystemDcim(LiveEventListFragment fragment) {
        return fragment.FILE_PATH_SYSTEM_DCIM;
    }

    public static String getFromMd5OrCrc(LiveEventListFragment fragment) {
        return fragment.fromMd5OrCrc;
    }

    public static Handler getHandler(LiveEventListFragment fragment) {
        return fragment.handler;
    }

    public static int getIsMd5OrCrc(LiveEventListFragment fragment) {
        return fragment.isMd5OrCrc;
    }

    public static String getLogTag(LiveEventListFragment fragment) {
        return fragment.TAG;
    }

    public static EventVideoAdapter invokeGetEventVideoAdapter(LiveEventListFragment fragment) {
        return fragment.mEventVideoAdapter;
    }

    public static boolean invokeIsFoldHorizontalFileListMode(LiveEventListFragment fragment) {
        return fragment.isFoldHorizontalFileListMode();
    }

    public static void invokeDownloadThumbnail(LiveEventListFragment fragment) {
        fragment.downloadThumbnail();
    }

    public static void invokeFilterList(LiveEventListFragment fragment) {
        fragment.filterList();
    }

    public static void invokePerformChooseData(LiveEventListFragment fragment) {
        fragment.performChooseData();
    }

    public static void invokePerformRefresh(LiveEventListFragment fragment) {
        fragment.performRefresh();
    }

    public static void invokeResetDataListStopDownload(LiveEventListFragment fragment) {
        fragment.resetDataListStopDownload();
    }

    public static void resetDataListStopDownload(LiveEventListFragment fragment) {
        fragment.resetDataListStopDownload();
    }

    public static void invokeShowExistImg(LiveEventListFragment fragment) {
        fragment.showExistImg();
    }

    public static void setRetTFVideoDownload(LiveEventListFragment fragment, int ret) {
        fragment.retTFVideoDownload = ret;
    }

    public static void setOriginEventFileList(LiveEventListFragment fragment, List<EventResult> list) {
        fragment.originEventFileList = list;
    }

    public static void setYear(LiveEventListFragment fragment, int year) {
        fragment.mYear = year;
    }

    /** The download flag of a row: save that file to the album. */
    public static void onDownloadItemClick(LiveEventListFragment fragment, int position) {
        fragment.onClickDownloadDCIM(position);
    }

    public static void invokeOnClickDownloadDCIM(LiveEventListFragment fragment, int position) {
        fragment.onClickDownloadDCIM(position);
    }

    public static void invokeShowDataChannelDownloadInterruptDialog(LiveEventListFragment fragment, View.OnClickListener rightListener) {
        fragment.showDataChannelDownloadInterceptDialog(rightListener);
    }

    public static void showDataChannelDownloadInterceptDialog(LiveEventListFragment fragment, View.OnClickListener rightListener) {
        fragment.showDataChannelDownloadInterceptDialog(rightListener);
    }

    public static boolean invokeIsCompleteImage(LiveEventListFragment fragment, byte[] fileData) {
        return fragment.isCompleteImage(fileData);
    }

    public static void setFilePath(LiveEventListFragment fragment, String filePath) {
        fragment.filePath = filePath;
    }

    public static void setFromMd5OrCrc(LiveEventListFragment fragment, String fromMd5OrCrc) {
        fragment.fromMd5OrCrc = fromMd5OrCrc;
    }

    public static void setIsMd5OrCrc(LiveEventListFragment fragment, int isMd5OrCrc) {
        fragment.isMd5OrCrc = isMd5OrCrc;
    }

    public static void setDownloadFileName(LiveEventListFragment fragment, String downloadFileName) {
        fragment.downloadFileName = downloadFileName;
    }

    public static void setIsRefreshing(LiveEventListFragment fragment, boolean isRefreshing) {
        fragment.isRefreshing = isRefreshing;
    }

    public static void setJumpFileDate(LiveEventListFragment fragment, long mJumpFileDate) {
        fragment.mJumpFileDate = mJumpFileDate;
    }

    public static void setJumpPlayIndex(LiveEventListFragment fragment, int mJumpPlayIndex) {
        fragment.mJumpPlayIndex = mJumpPlayIndex;
    }

    public static void setMonth(LiveEventListFragment fragment, int mMonth) {
        fragment.mMonth = mMonth;
    }

    /**
     * Runs on the caller's thread. The bytes are copied and handed to the main handler, where all
     * parsing happens. Null data is dropped, and the whole array is copied regardless of dataSize.
     */
    @Override
    public void IOCtrlResultCallback(int sessionId, int avIndex, int ioCtrlType, byte[] data, int dataSize) {

        if (data != null) {
            int len = data.length;

            byte[] buf = new byte[len];

            System.arraycopy(data, 0, buf, 0, len);
            Message msg = new Message();
            msg.what = ioCtrlType;
            LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%04x", ioCtrlType));
            msg.obj = buf;
            handler.sendMessage(msg);
        }

    }

    /**
     * Data-channel progress, handled on the UI thread. Callbacks with a non-empty path that does
     * not end in _S.mp4 are ignored while LiveActivity hosts the fragment. The rest must carry
     * this device's session id when the device is known, and a start time in the shown list.
     */
    @Override
    public void clientDownloadPercentCB(final int sid, final String path, final int start_time, final int percent, final int speed) {

        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (LiveEventListFragment.this.mEventVideoAdapter == null) {
                    return;
                } else {
                    if (StringUtils.isEmpty(path)
                            || path.endsWith("_S.mp4")
                            || getActivity() == null || !(getActivity() instanceof LiveActivity)
                    ) {
                        if (device != null) {
                            if (device.getSid() != sid) {
                                LogUtils.dTag(TAG, "clientDownloadPercentCB() return because sid is not my_sid  isOnActive="+ isOnActive + ",sid="+sid+ ",device.getSid()="+device.getSid() );
                                return;
                            }
                        }

                        EventResult result = findEventResultByStTime(start_time);
                        if (result == null) {
                            LogDecoderUtils.dTag(TAG, "clientDownloadPercentCB() 找不到对应的EventResult, start_time=" + start_time);
                            return;
                        }
                        LogDecoderUtils.dTag(TAG, "clientDownloadPercentCB()  isOnActive="+ isOnActive +" getDisplayTime()=" + result.getDisplayTime() + " getStTime()=" + result.getStTime() + " 更新进度：" + percent + " path="+path );

                        result.setDownloadProgress(percent);
                        result.setDownloadFinish(false);
                        result.setDownloading(true);
                        result.setDownloadSpeed(speed);
                        mEventVideoAdapter.notifyDataAll();

                        // At 100 percent the finished file is copied into the cache-download
                        // directory, then recorded in fileDB and announced. Its name is built from
                        // a device-type label, the location flag, the UID, the parent folder and
                        // the file name. The thumbnail chain then resumes, while an inactive
                        // fragment only updates the row.
                        if (percent == 100 && isDownloadInitiator
                                && isOnActive) {

                            String dstPath =getFilePathCacheDownloadDcim(LiveEventListFragment.this);
                            String name = new File(path).getName();
                            // Example: a path whose folder is "ch1" and whose name is "a.mp4"
                            // gives videoTypeExt "ch1_a.mp4".
                            String videoTypeExt = new File(path).getParentFile().getName() + "_" + name;
                            String videoTypeName ="";
                            int type = device.deviceInfo.incar;
                            int vrexttype = device.deviceInfo.vrexttype;
                            boolean isSplitView = device.deviceInfo.split_view == 1 ? true : false;
                            if (type == 1) {
                                videoTypeName = "XCJLY";
                            } else {
                                if (vrexttype == 12) {
                                    videoTypeName = "T323L";
                                } else if (vrexttype == 11 || vrexttype == 10) {
                                    videoTypeName = "T32SL";
                                } else if (vrexttype == 8 || vrexttype == 9) {
                                    videoTypeName = "T23SL";
                                } else if (vrexttype == 4 || vrexttype == 6 || vrexttype == 7) {
                                    videoTypeName = isSplitView ? "T40WSLLP" : "T40WSL";
                                } else if (isSplitView) {
                                    videoTypeName = "T40WSLLP";
                                } else {
                                    videoTypeName = "";
                                }
                            }
                            final String dstName = FileUtils.getFileNameByType("SDCARDVIDEODOWNLOAD", videoTypeName, device.deviceInfo.gnss, device.getUid(),videoTypeExt,device.deviceInfo.nickName);
                            File fileFolder = new File(dstPath);
                            if (!fileFolder.exists()) {
                                fileFolder.mkdirs(); // 创建目录（如果有必要）
                            }
                            // A failed copy resets the row so the file can be downloaded again.
                            // The file.exists() check below decides whether the local path is
                            // recorded.
                            try {
                                String fullDstPath = dstPath + dstName;
                                FileUtils.copyFile(path, fullDstPath);
                                LogUtils.dTag(TAG, "文件已成功复制到: " + fullDstPath); // 日志记录
                            } catch (Exception e) {
                                LogUtils.e(TAG, "文件复制失败: " + e.getMessage()); // 错误处理
                                result.setDownloadProgress(0);
                                result.setDownloadFinish(false);
                                result.setDownloading(false);
                                mEventVideoAdapter.notifyDataAll();
                                TFCardDataChannelDownloadingManager.getInstance().removeVideoDownloadingFromDataChannel(start_time);
                                downloadThumbnail();
                                return;
                            }

                            String fullDstPath = dstPath + dstName; // 完整的目标路径
                            File file = new File(fullDstPath);
                            final String localFilePath = fullDstPath;

                            // The path and database entry are set only when the copy exists, but
                            // the row is marked finished and in the album either way.
                            if (file.exists()) {

                                if (localFilePath.endsWith(".mp4")) {
                                    // Finished MP4 copies join SplitMp4Manager's list.
                                    SplitMp4Manager.getInstance().addSplitPath(localFilePath);
                                }
                                result.setFileLocalPath(localFilePath);
                                fileDB.addFile("" + result.getStTime(), result.getFileLocalPath()); // 更新数据库
                            }

                            result.setExistSystemDCIM(true);
                            result.setDownloadProgress(100);
                            result.setDownloadFinish(true);
                            result.setDownloading(false);
                            mEventVideoAdapter.notifyDataAll();
                            // 发送事件，通知所有订阅者文件下载完成，并更新 UI 或状态
                            RxBus.getDefault().post(new TFFileEvent(result,  TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_SUCCEED));

                            // 移除下载任务管理
                            TFCardDataChannelDownloadingManager.getInstance().removeVideoDownloadingFromDataChannel(start_time);
                            LogUtils.dTag(TAG, "视频下载到相册完成后，继续下载缩略图");
                            downloadThumbnail(); // 继续下载缩略图
                        } else if (percent == 100 && !isOnActive) {
                            LogUtils.dTag(TAG, "clientDownloadPercentCB() 下载完成但非活跃(!isOnActive)，仅更新UI终态，不做文件操作 getDisplayTime()=" +result.getDisplayTime() );
                            result.setDownloadProgress(100);
                            result.setDownloadFinish(true);
                            result.setDownloading(false);
                            mEventVideoAdapter.notifyDataAll();
                        } else if (percent < 0) {
                            LogDecoderUtils.dTag(TAG, "clientDownloadPercentCB()  percent数据异常 getDisplayTime()=" + result.getDisplayTime() + " percent=" + percent +" start_time="+start_time + " path="+path );
                        }
                    }
                }
            }
        });

    }

    /**
     * Asks the device which days of mYear/mMonth have recordings; the reply arrives as type 259.
     * The range uses the phone's default zone, not the device offset the day queries use. Example:
     * a 29-day month gives endTime = startTime + 29 * 86400 = startTime + 2505600.
     */
    public void getEventCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        dayCount = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        int endTime = startTime + (dayCount * 24 * 60 * 60);
        LogUtils.dTag(TAG, "getEventCalendar() startTime:" + startTime + ",endTime=" + endTime);

        device.advancedSettings.getEventCalendar(startTime, endTime);
    }

    /**
     * Posted to the main handler, so it may be called from any thread.
     */
    public void hiddenTopRl() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * onResume calls this, so a handler left over from before a pause is reported as failed and
     * cleared.
     */
    public void interruptDownload() {
        if (this.mVideoPicDownloadHandler != null) {
            CommToastUtil.showToast(R.string.cloud_tf_download_fail);
            stopDownload();
        }
    }

    public boolean isDataChannelVideoDownloading() {
        if (TFCardDataChannelDownloadingManager.getInstance().getList() == null || TFCardDataChannelDownloadingManager.getInstance().getList().isEmpty()) {
            LogUtils.dTag(TAG, "isDataChannelVideoDownloading() false");
            return false;
        }
        LogUtils.dTag(TAG, "isDataChannelVideoDownloading() true, 当前并发数: " + TFCardDataChannelDownloadingManager.getInstance().getList().size());
        return true;
    }

    /**
     * The progress bar is visible while a list query waits for its reply, unless pull-to-refresh
     * started that query.
     */
    public boolean isLoading() {
        return null != mProgressBar && mProgressBar.getVisibility() == View.VISIBLE;
    }

    //旧版本的大图或缩略图是否正在下载
    public boolean isOldVideoPicDownloading() {
        // Only the video/big-picture handler is checked; a running thumbnail does not count.
        if (mVideoPicDownloadHandler != null && mVideoPicDownloadHandler.downloading) {
            LogUtils.dTag(TAG, "isOldVideoPicDownloading()  true");
            return true;
        } else {
            LogUtils.dTag(TAG, "isOldVideoPicDownloading()  false");
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "EventListFragment onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 非AP模式且数据通道正在下载，或AP模式、高清列表且数据通道正在下载时，卡回放页返回前弹窗提示
     *
     * @return true=拦截返回键
     */
    public boolean onBackPressedIntercept() {
        // Confirming stops and clears the downloads, then repeats the back press on the activity.
        // With the manager now empty this method returns false, and the back press goes through.
        // In AP mode only the normal list, not the super-HD one, is intercepted.
        if (!UbiaUtil.isAPMode(UbiaApplication.context) && isDataChannelVideoDownloading() && getActivity() instanceof PlaybackTFActivity) {
            LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog()  if(不是AP模式 && 数据通道正在下载 && 卡回放页返回预览) 要弹窗提示");
            showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                        LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                        int ret = UBIAMediaPlayerPipeline.stopTFDownloads();
                        LogUtils.dTag(TAG, "UBICAPIs.p4p_stop_download_req() ret=" + ret);
                        TFCardDataChannelDownloadingManager.getInstance().clearList("onBackPressedIntercept#showDataChannelDownloadInterruptDialog#click");
                        resetDataListStopDownload();
                        if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                            RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                        }
                    }
                    if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                        ((PlaybackTFActivity) getActivity()).onBackPressed();
                    }
                }
            });
            return true;// true: 拦截返回键
        }
        if (UbiaUtil.isAPMode(UbiaApplication.context) && !sEventFileListIsSuperHd && isDataChannelVideoDownloading() && getActivity() instanceof PlaybackTFActivity) {
            LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog()  if(是AP模式 && 高清列表 && 卡回放页返回预览) 要弹窗提示");
            showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                        LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                        int ret = UBIAMediaPlayerPipeline.stopTFDownloads();
                        LogUtils.dTag(TAG, "UBICAPIs.p4p_stop_download_req() ret=" + ret);
                        TFCardDataChannelDownloadingManager.getInstance().clearList("onBackPressedIntercept#showDataChannelDownloadInterruptDialog#click");
                        resetDataListStopDownload();
                        if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                            RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                        }
                    }
                    if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                        ((PlaybackTFActivity) getActivity()).onBackPressed();
                    }
                }
            });
            return true;// true: 拦截返回键
        }
        return false;// 不拦截返回键
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The date title and the filter icon open the calendar. On first use the year, month and
        // day come from the phone's calendar.
        if (id == R.id.event_date || id == R.id.iv_filter) {
            try {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                if (mYear == 0) {
                    mYear = cal.get(java.util.Calendar.YEAR);
                    mMonth = cal.get(java.util.Calendar.MONTH) + 1;
                    mDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
                }
                mDownloadThumbnailPos = 0;
                showChooseDateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.last_day) {
            try {
                if (isOldVideoPicDownloading()) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                } else if (isDataChannelVideoDownloading()) {
                    showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                                LogUtils.dTag(TAG, "last_day#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                                int ret = UBIAMediaPlayerPipeline.stopTFDownloads();
                                LogUtils.dTag(TAG, "UBICAPIs.p4p_stop_download_req() ret=" + ret);
                                TFCardDataChannelDownloadingManager.getInstance().clearList("last_day#showDataChannelDownloadInterruptDialog#click");
                                resetDataListStopDownload();
                                if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                                    RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                                }
                            }
                            handleLastDayClick();
                        }
                    });
                } else {
                    handleLastDayClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.next_day) {
            try {
                if (isOldVideoPicDownloading()) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                } else if (isDataChannelVideoDownloading()) {
                    showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                                LogUtils.dTag(TAG, "next_day#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                                int ret = UBIAMediaPlayerPipeline.stopTFDownloads();
                                LogUtils.dTag(TAG, "UBICAPIs.p4p_stop_download_req() ret=" + ret);
                                TFCardDataChannelDownloadingManager.getInstance().clearList("next_day#showDataChannelDownloadInterruptDialog#click");
                                resetDataListStopDownload();
                                if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                                    RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                                }
                            }
                            handleNextDayClick();
                        }
                    });
                } else {
                    handleNextDayClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.video_empty_ll) {
            // Tapping the empty view offers formatting only when the card is unformatted.
            if (device.deviceInfo.no_format == 1) {
                formatTF();
            }
        } else if (id == R.id.tv_format) {
            showCardFullDialog();
        }
    }

    /**********************************************************切换超清start**********************************************************************************/
    //点击单个超清图标
    public void onClickCardSuperHd() {
        //点击超清图标时，如果在更新列表接口接收数据中也忽略
        if (isLoading()){
            LogUtils.dTag(TAG, "onClickCardSuperHd() 正在接收卡列表数据中，忽略点击，避免在接收到高清列表数据中又接收超清列表数据，导致数据错乱");
            return;
        }
        //点击超清图标时，如果有文件下载也忽略
        if (isOldVideoPicDownloading()) {
            LogUtils.dTag(TAG, "onClickCardSuperHd() 视频或大图下载中，忽略点击");
            CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
        } else if (isDataChannelVideoDownloading()) {
            showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0 ) {
                        LogUtils.dTag(TAG, "onClickCardSuperHd#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                        int ret = UBIAMediaPlayerPipeline.stopTFDownloads();
                        LogUtils.dTag(TAG, "UBICAPIs.p4p_stop_download_req() ret=" + ret);
                        TFCardDataChannelDownloadingManager.getInstance().clearList("onClickCardSuperHd#showDataChannelDownloadInterruptDialog#click");
                        resetDataListStopDownload();
                        if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
                            RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
                        }
                    }
                    performClickCardSuperHd();
                }
            });
        } else {
            performClickCardSuperHd();
        }
    }
    
    
    /**********************************************************切换超清end**********************************************************************************/

    /**************************************************横竖屏**start*********************************************************************************/
   
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (video_list != null && foldHorizontalVideoList != null && mEventVideoAdapter != null) {
            configureFoldHorizontalFileList();
        }
    }

    /**************************************************横竖屏**end*********************************************************************************/

    @Override
    public void onDel(int index) {
    }

    /**
     * The GestureDetector callbacks all report the event as not consumed.
     */
    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    /**
     * Reads the arguments, seeds the lists from a passed list, opens the databases and looks up
     * the device. An unknown UID finishes a live activity and returns no view. The root view is
     * inflated once and reused, and is detached from its old parent when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevUID = getArguments().getString("device_uid");
        mDevName = getArguments().getString("devName");
        mJumpPlayIndex = getArguments().getInt("position", -1);// 要跳转播放的文件索引
        mJumpPlayStartTimestamp = getArguments().getInt("playStartTimestamp", 0);// 要跳转播放的文件开始播放时间(秒)
        mJumpFileDate = getArguments().getLong("fileDate", 0);// 要跳转播放的文件日期
        mJumpEventFileList = getArguments().getParcelableArrayList("tfCardList");
        // A passed day start sets the pending range to that day, so timeline updates before the
        // first query use it.
        if (mJumpFileDate != 0) {
            mPendingStartTime = (int) mJumpFileDate;
            mPendingEndTime = mPendingStartTime + 86400;
        }

        if (mJumpEventFileList != null) {
            // originEventFileList is filled from the list in the arguments and stays a
            // CopyOnWriteArrayList, like the one set in the field initializer.
            originEventFileList = new CopyOnWriteArrayList<>(mJumpEventFileList);
            eventFileList = new CopyOnWriteArrayList<>(originEventFileList);
        }

        deviceDB = new DeviceDB(getActivity());
        fileDB = new FileDB(getActivity());
        if (mDevUID != null) {
            fileByteList = new ArrayList<byte[]>();
            device = DeviceManagerment.getDevice(mDevUID);
            if (device == null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                    LogUtils.dTag(TAG, "fatal exception: device is null finish Activity");
                    return null;
                }
            }
        }

        // Applies AOV filtering to a passed list; a list built from a query is filtered by the
        // parser.
        filterList();

        View v = rootView;
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        } else {
            v = inflater.inflate(R.layout.player_fragment_tf_list, null);
            rootView = v;
            LogUtils.dTag(TAG, "EventListFragment onCreateView()");
            initView();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.dTag(TAG, "onDestroyView()");
        // The IO callback is cleared only if it still points here, so a fragment that registered
        // later keeps it. Both download handlers stop consuming and lose their queued messages,
        // and the static super-HD flag returns to true.
        eventHandler.removeCallbacksAndMessages(null);

        IOCtrlCallbackInterface_Manager ioCtrlCallbackManager = IOCtrlCallbackInterface_Manager.getInstance();
        if (ioCtrlCallbackManager.getCallback() == this) {
            ioCtrlCallbackManager.setCallback(null);
        }

        P4P_clientDownloadPercentCB_Interface_Manager p4p_clientDownloadPercentCB_interface_manager = P4P_clientDownloadPercentCB_Interface_Manager.getInstance();
        p4p_clientDownloadPercentCB_interface_manager.removeCallback(this);

        if (mVideoPicDownloadHandler != null) {
            mVideoPicDownloadHandler.stopRunning();
            mVideoPicDownloadHandler.removeCallbacksAndMessages(null);
        }

        if (mThumbDownloadHandler != null) {
            mThumbDownloadHandler.stopRunning();
            mThumbDownloadHandler.removeCallbacksAndMessages(null);
        }

        //页面退出时恢复为默认的超清列表
        sEventFileListIsSuperHd = true;
    }

	/**
	 * Ends an old-channel download: clears its flags, queued messages and row progress, and drops
	 * both handler references so the next thumbnail or video creates new ones. The data-channel
	 * manager list is cleared every time, without a stop request to the pipeline.
	 */
	public void stopDownload() {
		if (mVideoPicDownloadHandler != null) {
			mVideoPicDownloadHandler.checking = false;
			mVideoPicDownloadHandler.downloading = false;
			mVideoPicDownloadHandler.removeCallbacksAndMessages(null);

			if (mEventVideoAdapter != null) {
				mEventVideoAdapter.resetListDownload();
			}
			mThumbDownloadHandler = null;
			mVideoPicDownloadHandler = null;
		}

		TFCardDataChannelDownloadingManager.getInstance().clearList("stopDownload()");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing checking and the messages stops the loop, but the handler stays with
		// downloading true. interruptDownload in onResume then shows the failure and clears it.
		if (null != mVideoPicDownloadHandler) {
			mVideoPicDownloadHandler.stopRunning();
			mVideoPicDownloadHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		if (device != null) {
			// The first resume with a passed list shows it at once, loads cached thumbnails and
			// shows the passed day. The day is read before showExistImg's completion resets
			// mJumpFileDate.
			if (isFirstResume && this.eventFileList != null && !this.eventFileList.isEmpty()) {
				LogUtils.dTag(TAG, "\u7b2c1\u6b21onResume() \u5e76\u4e14 \u5361\u89c6\u9891\u5217\u8868\u6709\u6570\u636e\uff0c\u8bf4\u660e\u662f\u9884\u89c8\u9875\u8df3\u8f6c\u5e26\u6765\u8fc7\u7684\u5217\u8868\u6570\u636e\uff0c\u6b64\u65f6\u8981\u5237\u65b0\u5217\u8868\uff0c\u53bb\u53d6DB\u7f29\u7565\u56fe\uff0c\u5e76\u8d77\u64ad\u6307\u5b9a mJumpPlayIndex");
				this.mEventVideoAdapter.setData(this.eventFileList, mDownloadOnClickListener);
				showExistImg();
				this.currentDeviceTimeZoneTs = this.mJumpFileDate;
				this.calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
						currentDeviceTimeZoneTs * 1000,
						device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600));
			}

			// An empty list queries the passed day, or today when none was passed. A non-empty
			// list on later resumes is left as it is.
			if (this.eventFileList == null || this.eventFileList.isEmpty()) {
				if (mJumpFileDate > 0) {
					getRecordEventList((int) mJumpFileDate, (int) (mJumpFileDate + 24 * 3600), "onResume()");
					this.currentDeviceTimeZoneTs = this.mJumpFileDate;
					this.calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
							currentDeviceTimeZoneTs * 1000,
							device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600));
				} else {
					getTodayRecordEventList("onResume()");
				}
			}
		}
		// The callbacks are registered on every resume, and onDestroyView removes them.
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
		P4P_clientDownloadPercentCB_Interface_Manager.getInstance().addCallback(this);

		interruptDownload();

		super.onResume();

		isFirstResume = false;
	}

	@Override
	public void registerRxBus() {
		super.registerRxBus();
		// Every subscription below delivers on the main thread.
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).observeOn(AndroidSchedulers.mainThread())
				.subscribe(playerEventClientStatusCB -> {
					DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(), playerEventClientStatusCB.getSid(),
							playerEventClientStatusCB.getState());
				}));
		addSubscribe(RxBus.getDefault().toObservable(TFFileEvent.class).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TFFileEvent>() {
					@Override
					public void accept(TFFileEvent tfFileEvent) {
						// 设备需要SD前端下载时，单个卡视频或大图下载到缓存成功后，恢复继续下载缩略图
						if (getDevice(LiveEventListFragment.this).deviceInfo.downloadSd == 1 && tfFileEvent.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_SUCCEED) {
							LogUtils.dTag(getLogTag(LiveEventListFragment.this),
									" \u5361\u89c6\u9891\u6216\u5927\u56fe\u5355\u4e2a \u4e0b\u8f7d\u5230\u7f13\u5b58 \u6210\u529f\uff0c\u53bb\u6062\u590d\u7ee7\u7eed\u4e0b\u8f7d\u7f29\u7565\u56fe");
							invokeDownloadThumbnail(LiveEventListFragment.this);
							// 恢复默认设置
							setJumpPlayIndex(LiveEventListFragment.this, -1);
							setJumpFileDate(LiveEventListFragment.this, -1L);
						} else if (tfFileEvent.getAction() == TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_GOTO) {
							LogUtils.dTag(getLogTag(LiveEventListFragment.this),
									" \u6536\u5230\u5916\u90e8\u6d88\u606f\uff0cTF\u5361\u89c6\u9891\u53bb\u4e0b\u8f7d\u5230\u76f8\u518c pos=" + tfFileEvent.getEventResult().getPosition());
							// Another screen can ask for an album download by position; that
							// position indexes this fragment's shown list.
							invokeOnClickDownloadDCIM(LiveEventListFragment.this, tfFileEvent.getEventResult().getPosition());
						} else if (tfFileEvent.getAction() == TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED) {
							EventVideoAdapter eventVideoAdapter = invokeGetEventVideoAdapter(LiveEventListFragment.this);
							if (eventVideoAdapter != null) {
								eventVideoAdapter.updatePlayItemForTimeline(tfFileEvent.getEventResult());
							}
						}
					}
				}));
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventFrameState.class).observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					LogUtils.dTag(TAG, "receive play event change " + event.toString());
					// Playback start (0) and end (1) move the adapter's playing state.
					if (event.getAction() == 0) {
						mEventVideoAdapter.currentStart();
					} else if (event.getAction() == 1) {
						mEventVideoAdapter.currentEnd();
					}
					LogUtils.dTag(TAG, event.toString());
				}));
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventDataChannelStopDownload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayerEventDataChannelStopDownload>() {
			@Override
			public void accept(PlayerEventDataChannelStopDownload playerEventDataChannelStopDownload) {
				LogUtils.dTag(TAG, "PlayerEventDataChannelStopDownload.class receive getActivity()=" + getActivity());
				// 数据通道停止下载后，在 LiveActivity 中重置所有列表项的下载状态
				if (getActivity() != null && getActivity() instanceof LiveActivity) {
					for (EventResult eventResult : eventFileList) {
						LogUtils.dTag(TAG, "PlayerEventDataChannelStopDownload.class eventResult.setDownloading(false);");
						eventResult.setDownloading(false);
					}
				}
			}
		}));
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void setFileListDarkMode(boolean darkMode) {
		// Boolean.valueOf(x).equals(null) is false, so the first call always applies. Later calls
		// act only on a change, and only once the views exist.
		if (!Boolean.valueOf(darkMode).equals(fileListDarkModeOverride)) {
			fileListDarkModeOverride = darkMode;
			if (video_list != null && foldHorizontalVideoList != null && mEventVideoAdapter != null) {
				configureFoldHorizontalFileList();
			}
		}
	}

	public void setHorizontalFileList(boolean horizontal) {
		if (!Boolean.valueOf(horizontal).equals(horizontalFileListOverride)) {
			horizontalFileListOverride = horizontal;
			if (video_list != null && foldHorizontalVideoList != null && mEventVideoAdapter != null) {
				configureFoldHorizontalFileList();
			}
		}
	}

	/**
	 * 显示日历
	 */
	public void showChooseDateDialog() {
		// 有下载进行中时不打开日历
		if (isOldVideoPicDownloading()) {
			// A running old-channel download keeps the calendar closed.
			CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
			return;
		}

		// The date beans are created once and shared with the dialog, which writes the selection
		// that performChooseData reads.
		if (dateBeanOnDateChange == null) {
			dateBeanOnDateChange = new DateBean();
		}
		if (dateBeanOnDateSelected == null) {
			dateBeanOnDateSelected = new DateBean();
		}
		LogUtils.dTag(TAG, "showChooseDateDialog() " + mYear + " " + mMonth + " " + mDay);
		dialogUtil.showCalendarDialog(this.getActivity(), 0, dateBeanOnDateChange, dateBeanOnDateSelected, this.mMonth, currentDeviceTimeZoneTs, new DialogUtil.CalendarCallback() {
					@Override
					public void commit(boolean isFromPicker) {
						// 数据通道下载中，先提示是否中断下载
						if (isDataChannelVideoDownloading()) {
							// Confirming during a data-channel download first asks, then stops the
							// downloads before the chosen day is queried.
							showDataChannelDownloadInterceptDialog(LiveEventListFragment.this, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
										LogUtils.dTag(getLogTag(LiveEventListFragment.this),
												"showChooseDateDialog#" + "showDataChannelDownloadInterruptDialog#click \u8981\u6e05\u7a7a\u4e0b\u8f7d\u961f\u5217  \u505c\u6b62\u4e0b\u8f7dTF\u5361\u6587\u4ef6 \u8c03 UBICAPIs.p4p_stop_download_req()");
										LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBICAPIs.p4p_stop_download_req() ret=" + UBIAMediaPlayerPipeline.stopTFDownloads());
										TFCardDataChannelDownloadingManager.getInstance().clearList("showChooseDateDialog#" + "showDataChannelDownloadInterruptDialog#click");
										resetDataListStopDownload(LiveEventListFragment.this);
										if (getActivity() != null && getActivity() instanceof PlaybackTFActivity) {
											RxBus.getDefault().post(new PlayerEventDataChannelStopDownload());
										}
									}
									invokePerformChooseData(LiveEventListFragment.this);
								}
							});
							return;
						}
						invokePerformChooseData(LiveEventListFragment.this);
					}

					@Override
					public void lastMonth(DateBean date) {
						// date.getSolar() is read as a pair, with index 0 as the year and index 1 as the
						// month.
						setYear(LiveEventListFragment.this, date.getSolar()[0]);
						setMonth(LiveEventListFragment.this, date.getSolar()[1]);
						getEventCalendar();
					}

					@Override
					public void nextMonth(DateBean date) {
						// Month navigation stores the new year and month, then requests that
						// month's marks.
						setYear(LiveEventListFragment.this, date.getSolar()[0]);
						setMonth(LiveEventListFragment.this, date.getSolar()[1]);
						getEventCalendar();
					}
				}, new CalendarFilterConfig()
		);
		// 月份、年回调后，打开日历时再获取一次是哪个月的日历数据
		getEventCalendar();
	}

	/**
	 * 显示顶部控件，折叠横向文件列表模式下隐藏
	 */
	public void showTopRl() {
		if (isFoldHorizontalFileListMode()) {
			topRl.setVisibility(View.GONE);
			return;
		}
		// The posted check applies the mode as it stands when the message runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				getTopRl(LiveEventListFragment.this).setVisibility(invokeIsFoldHorizontalFileListMode(LiveEventListFragment.this) ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * Carries the state of the picture/video download loop as plain public fields. Other code
	 * reads and writes them directly, so checking and downloading act as the stop flags.
     * This Handler runs one device file download: thumbnail, video or big picture. It assembles
     * the file from 1200-byte segments at byte offsets, re-requests missing ones, then saves and
     * verifies the result.
     */
	public class VideoPicDownloadHandler extends Handler {
        public int downloadSegmentTotal; //分片个数
		public byte[] buffer;
        public List pendingList;//待接收分片的 offset
        //设备下载队列
        public EventVideoQueue downloadQueue = new EventVideoQueue();
        public int checkDelayMs = 500;//检查重试间隔
        public int eventIndex; //当前下载项位置
        public int downStTime;//请求下载的起始时间 校验用
        /**
         * 600 two-byte segment numbers, the largest list one re-request can carry.
		 * A fixed table of 1200 bytes, sized once per handler.
		 */
        public byte[] offsetTable = new byte[1200]; //缺失分片的序号表，每个序号占 2 字节
        /**
         * True from the request until save or failure. downloadThumbnail and the click guards read
         * it through isThumbnailDownloading and isOldVideoPicDownloading.
         */
        public boolean downloading; //下载中

        /**
         * Counts thumbnail patch requests. It only ever increases, and each thumbnail gets a new
         * handler.
         */
        public int currentIndex;//当前三次下载的第几次
		public int downloadIndex;
		/**
		 * Bytes received so far, for progress; every arriving video segment adds its size.
		 */
		public int lastPosition;
		public int fileSize;
		/**
		 * Offset of the last consumed segment. The patch steps use it to pick a base offset of 0
		 * or 72000000.
		 */
		public int offset = 0;
		public int endOffset;
		public int fileType;
        /**
         * Set when a video waits for a running thumbnail; the thumbnail's completion path starts
         * that download.
         */
        public boolean active; //任务是否活动
        /**
         * Must stay true for the consume step to go past assembly; stopRunning and stopDownload
         * clear it.
         */
        public boolean checking = true;//是否在检查中
		public EventResult currentEvent;
		/**
		 * Number of 60000-segment blocks still to finish: 0 for files up to 72000000 bytes, 2
		 * above that. The save step decrements it and requests the next block while it stays
		 * positive.
		 */
		public int bigSegmentCount;

		public void stopRunning() {
			checking = false;
		}
        static final int MSG_TF_DOWNLOAD_CONSUME = 0;
        static final int MSG_TF_DOWNLOAD_CHECK = 1;
        static final int MSG_TF_DOWNLOAD_PATCH = 2;
        /**
         * Despite its name, holds the size of the last consumed segment. 0 means nothing has been
         * consumed yet, which the watchdog conditions test.
         */
        public int progress;//dataLen
        /**
         * Number of segment indices written to offsetTable for the current re-request, at most
         * 600.
         */
        public int lostLen;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Polls the queue: consume now if data waits, otherwise look again in 5 seconds.
                // It acts only while the fragment still has a video handler, and it sends to that
                // handler rather than to this one.
                case MSG_TF_DOWNLOAD_CHECK:
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CHECK  handleMessage:listData size=" + downloadQueue.listData.size());
                    if (mVideoPicDownloadHandler != null) {
                        if (downloadQueue.listData.size() > 0) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CHECK\"");
                            mVideoPicDownloadHandler.sendEmptyMessage(MSG_TF_DOWNLOAD_CONSUME);
                        } else {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CHECK\"");
                            mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, 5000);
                        }
                    }
                    break;
                case MSG_TF_DOWNLOAD_CONSUME:
                    long start = System.currentTimeMillis();
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 start");
                    //--------------拼包start----------------
                    EventResult eventResult;
                    //一次消耗干净
                    while ((eventResult = downloadQueue.removeHead()) != null) {
                        try {
                            offset = eventResult.getOffset();
                            progress = eventResult.getSize();
                            fileType = eventResult.getFileType();
                            byte[] data = eventResult.getData();

                            //判断是否是等待中的分片
                            if (pendingList.contains(offset)) {
                                if (pendingList.size() > 1) {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " offset=" + offset + " segmentOffsetList.last offset=" + pendingList.get(pendingList.size() - 1) + " downloadDates.getCount()=" + downloadQueue.getCount());
                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " offset=" + offset + " downloadDates.getCount()=" + downloadQueue.getCount());
                                }

                                int partLen = progress;

                                if (offset < 0 || offset > buffer.length) continue;

                                int copyLen = partLen;
                                //不能超过已有buffer写入
                                if ((offset + copyLen) > buffer.length) {
                                    copyLen = buffer.length - offset;
                                }
                                if (data == null || copyLen < 0 || data.length < (copyLen + 24)) continue;

                                if (copyLen > 0) {
                                    System.arraycopy(data, 24, buffer, offset, copyLen);
                                }
                                pendingList.remove(Integer.valueOf(offset));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "阶段性消费完，eventResult == null,segmentOffsetList.size()=" + (pendingList != null ? pendingList.size() : "null"));
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 end1 costTime=" + (System.currentTimeMillis() - start));
                    //--------------拼包end----------------

                    if (!checking) return;

                    lostLen = 0;

                    if (pendingList == null) {
                        return;
                    }

                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "segmentOffsetList.size()=" + pendingList.size() + " fileType=" + fileType + " size=" + progress + " offset=" + offset + " lostLen=" + lostLen);

                    // While segments are still missing, thumbnails retry and videos schedule a
                    // patch; neither saves yet.
                    if (pendingList.size() > 0) {
                        //缩略图
                        if (fileType == EventResult.FILE_TYPE_THUMBNAIL) {
                            // Up to three re-requests list the missing segments as 2-byte
                            // little-endian indices: missing offsets 2400 and 6000 become indices
                            // 2 and 5. A re-consume follows 2 seconds later. After the third try
                            // the save step runs with segments missing, so the thumbnail is not
                            // cached.
                            if (currentIndex < 3) {//最多补缺 3 次
                                currentIndex++;
                                lostLen = 0;

                                //缺失分片的 offset 换算成分片序号，存入 offsetTable
                                for (int i = 0; i < pendingList.size(); i++) {
                                    if (lostLen != 600) { // 最多 600 个序号
                                        byte[] offsetTable1 = Packet.shortToByteArray_Little((short) ((Integer) pendingList.get(i) / 1200)); // 分片序号转为 2 字节小端
                                        System.arraycopy(offsetTable1, 0, offsetTable, i * 2, 2);
                                        lostLen += 1;
                                    }
                                }

                                // The base offset is 72000000 (60000 * 1200) only when the last
                                // consumed offset lies beyond the first block; otherwise it is 0.
                                if (offset > 72000000) {
                                    offset = 72000000;
                                } else {
                                    offset = 0;
                                }

                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图补缺 第" + currentIndex + "/3次" + ", 缺失分片数=" + pendingList.size() + " offset=" + offset);

                                AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                                advancedSettings.getVideoFileData(fileType, downStTime, pendingList.size(), offset, lostLen * 1200, lostLen, offsetTable);

                                removeMessages(MSG_TF_DOWNLOAD_CONSUME);
                                sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CONSUME, 2000);
                                return;
                            } else {
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图补缺已达上限(3次)仍不完整，放弃本次，后续会重新下载整张缩略图");

                            }
                        }


                        if ((fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD || fileType == EventResult.FILE_TYPE_BIG_PICTURE)) {
                            //补包
                            if (progress == 1200) {
                                //每个包为1200正常
                                if ((Integer) pendingList.get(pendingList.size() - 1) == 71998800) {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "卡住了，5秒后仍没数据，从中间补完");

                                    Message msg1 = new Message();
                                    msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                    msg1.arg1 = 0;
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 2");
                                    mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);
                                } else {
                                    Message msg1 = new Message();
                                    msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                    msg1.arg1 = 1;
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 1");
                                    mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);

                                }

                            } else {
                                Message msg1 = new Message();
                                msg1.what = MSG_TF_DOWNLOAD_PATCH;
                                msg1.arg1 = 1;
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay5秒 发消息 MSG_TF_DOWNLOAD_PATCH 3");
                                mVideoPicDownloadHandler.sendMessageDelayed(msg1, 5000);
                            }
                            break;
                        }
                    }
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME getVideoFileData 下载完  fileType=" + fileType);
                    //---------------所有分片下载完开始存储------------
                    try {
                        // A thumbnail result is used only if the handler's event still has the
                        // requested start time; otherwise it is discarded and the chain moves on.
                        if (fileType != EventResult.FILE_TYPE_VIDEO && fileType != EventResult.FILE_TYPE_VIDEO_SUPER_HD && fileType != EventResult.FILE_TYPE_BIG_PICTURE) {
                            //缩略图：只处理与本次请求对应的结果
                            EventResult thumbnailEvent = currentEvent;
                            if (thumbnailEvent != null && thumbnailEvent.getStTime() == downStTime) {
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 下载缩略图完成1个！" + thumbnailEvent.getThumbnailName() + "=================" + buffer.length);
                                // Nothing is cached when the header carried no digest. A digest
                                // that is a valid MD5 but differs from the buffer's only logs.
                                // Otherwise the buffer is cached in the database and set on the
                                // row, if every segment arrived and it decodes as a complete
                                // image.
                                if (!TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {
                                    String md5 = MD5Util.getMD5(buffer);
                                    if (MD5Util.isValidMd5(getFromMd5OrCrc(LiveEventListFragment.this)) && !md5.equalsIgnoreCase(getFromMd5OrCrc(LiveEventListFragment.this))) {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图MD5校验失败！md5 = " + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this));
                                    } else {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图MD5校验成功！md5 = " + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this));
                                        //所有分片都收到才算完整
                                        boolean segmentComplete = pendingList == null || pendingList.isEmpty();
                                        Bitmap bitmap = invokeIsCompleteImage(LiveEventListFragment.this, buffer) ? BitmapUtil.byteToBitmap(buffer) : null;
                                        if (segmentComplete && bitmap != null) {
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME deviceDB.addSnapshot()  setThumbnail() eventBitmap != null ");
                                            getDeviceDB(LiveEventListFragment.this).addSnapshot(getDevUid(LiveEventListFragment.this) + "_" + thumbnailEvent.getStTime(), buffer);
                                            thumbnailEvent.setThumbnail(bitmap);
                                        } else {
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图数据不完整/解码失败，跳过缓存以避免花屏。segmentComplete=" + segmentComplete + " length=" + buffer.length);
                                        }
                                    }
                                }
                                // After each thumbnail, a waiting video takes priority and starts
                                // with a check after checkDelayMs; otherwise the next thumbnail is
                                // requested. The adapter is refreshed if the row is still in the
                                // list.
                                downloading = false;
                                VideoPicDownloadHandler handler = mVideoPicDownloadHandler;
                                if (handler != null && handler.active) {
                                    //有视频或大图待下载时优先下载
                                    EventResult event = getEventFileList(LiveEventListFragment.this).get(handler.eventIndex);
                                    String typeName = event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE ? "大图" : "视频";
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，有" + typeName + "待下载就优先下载" + typeName + " 真正调用 -> advancedSettings.downloadSdFile() downloadThumbnailPos =" + getDownloadThumbnailPos(LiveEventListFragment.this) + ",event.getDisplayTime()=" + event.getDisplayTime() + " event.getFileType()=" + event.getFileType() + "====================");
                                    setRetTFVideoDownload(LiveEventListFragment.this, getDevice(LiveEventListFragment.this).advancedSettings.downloadSdFile(event.getFileType(), event.getStTime(), event.getLength(), event.getSrcEvent(), event.getSrcStatus()));
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，有" + typeName + "待下载就优先下载" + typeName + " ret=" + getRetTFVideoDownload(LiveEventListFragment.this));
                                    int ret = getRetTFVideoDownload(LiveEventListFragment.this);
                                    if (ret >= 0 && ret != getRetTFVideoDownloadIsPlayingDownloading(LiveEventListFragment.this)) {
                                        VideoPicDownloadHandler currentHandler = mVideoPicDownloadHandler;
                                        if (currentHandler.progress == 0 && !currentHandler.hasMessages(MSG_TF_DOWNLOAD_CONSUME) && !mVideoPicDownloadHandler.hasMessages(MSG_TF_DOWNLOAD_CHECK)) {
                                            mVideoPicDownloadHandler.checking = true;
                                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay500ms 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_CONSUME 老设备的下载，要继续检查消费\"");
                                            mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, checkDelayMs);
                                        }
                                    }
                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 缩略图下载完1个，继续下载缩略图");
                                    invokeDownloadThumbnail(LiveEventListFragment.this);
                                }
                                if (getEventFileList(LiveEventListFragment.this).contains(thumbnailEvent)) {
                                    getEventVideoAdapter(LiveEventListFragment.this).setData(getEventFileList(LiveEventListFragment.this), null);
                                }
                                break;
                            }
                            LogUtils.wTag(getLogTag(LiveEventListFragment.this), "缩略图回调找不到原始请求数据，丢弃本次结果 downStTime=" + downStTime);
                            downloading = false;
                            invokeDownloadThumbnail(LiveEventListFragment.this);
                            break;
                        }

                        //视频或大图
                        bigSegmentCount--;
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "大块下完:bigSegmentCount=" + bigSegmentCount);
                        if (bigSegmentCount > 0) {
                            Message msg2 = new Message();
                            msg2.what = MSG_TF_DOWNLOAD_PATCH;
                            msg2.arg1 = 1;
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_PATCH 4");
                            mVideoPicDownloadHandler.sendMessage(msg2);
                            return;
                        }
                        // eventIndex is the row position when the download began. Refresh, day
                        // changes, the calendar and the super-HD switch are refused while this
                        // download runs, so the list is not rebuilt through those paths meanwhile.
                        eventResult = getEventFileList(LiveEventListFragment.this).get(eventIndex);
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME getVideoFileData 下载完成 eventResult.getFileType()=" + eventResult.getFileType() + " eventResult.getDownloadType()=" + eventResult.getDownloadType());
                        //生成文件名start
                        Device device = getDevice(LiveEventListFragment.this);
                        if (device != null && device.deviceInfo != null) {
                            int deviceType = device.deviceInfo.deviceType;
                            int incar = device.deviceInfo.incar;
                            int split_view = device.deviceInfo.split_view;
                            int vrexttype = device.deviceInfo.vrexttype;
                            String devtypename = "";
                            if (incar == 1) {
                                if (deviceType == 19) {
                                    devtypename = "XCJLY40";
                                } else {
                                    devtypename = "XCJLY";
                                }
                            } else {
                                if (vrexttype == 12) {
                                    devtypename = "T323L";
                                } else if (vrexttype == 11) {
                                    devtypename = "T32SL";
                                } else if (vrexttype == 10) {
                                    devtypename = "T32SL";
                                } else if (vrexttype == 8 || vrexttype == 9) {
                                    devtypename = "T23SL";
                                } else if (split_view == 1) {
                                    devtypename = "T40WSLLP";
                                } else if (vrexttype == 4 || vrexttype == 6 || vrexttype == 7) {
                                    devtypename = "T40WSL";
                                } else {
                                    devtypename = "";
                                }
                            }

                            if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                                setDownloadFileName(LiveEventListFragment.this, FileUtils.getFileNameByType("SDCARDVIDEODOWNLOAD",
                                        devtypename,
                                        device.deviceInfo.gnss,
                                        device.getUid(),
                                        getDownloadFileName(LiveEventListFragment.this),
                                        device.deviceInfo.nickName));
                            } else {
                                setDownloadFileName(LiveEventListFragment.this, FileUtils.getFileNameByType("SDCARDPICODOWNLOAD",
                                        devtypename,
                                        device.deviceInfo.gnss,
                                        device.getUid(),
                                        getDownloadFileName(LiveEventListFragment.this),
                                        device.deviceInfo.nickName));
                            }

                        }

                        //生成文件名end

                        setFilePath(LiveEventListFragment.this, getFilePathCacheDownloadDcim(LiveEventListFragment.this));

                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_CACHE) {
                            setFilePath(LiveEventListFragment.this, getFilePathCacheTf(LiveEventListFragment.this));
                        }

                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            if (fileType == EventResult.FILE_TYPE_VIDEO || fileType == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                                FileUtils.createFile(getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);

                                //mp4 加入待分段列表
                                if (getDownloadFileName(LiveEventListFragment.this).endsWith("mp4")) {
                                    SplitMp4Manager.getInstance().addSplitPath(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                }

                            } else {
                                //图片保存到系统相册目录
                                setFilePath(LiveEventListFragment.this, getFilePathSystemDcim(LiveEventListFragment.this));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    boolean success = BitmapUtil.saveFileByMediaStore(LiveEventListFragment.this.getActivity(), getDownloadFileName(LiveEventListFragment.this), Environment.DIRECTORY_DCIM, buffer);
                                    if (success) {
                                        LogUtils.eTag(getLogTag(LiveEventListFragment.this), "saveFileByMediaStore() success");
                                    } else {
                                        LogUtils.eTag(getLogTag(LiveEventListFragment.this), "saveFileByMediaStore() failed, fallback to FileUtils.createFile");
                                        FileUtils.createFile(LiveEventListFragment.this.getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);
                                    }

                                } else {
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！SDK_INT < R downLoadBytes.length" + "=" + buffer.length + " path=" + getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    FileUtils.createFile(LiveEventListFragment.this.getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);

                                }

                            }
                        } else {
                            FileUtils.createFile(getActivity(), getFilePath(LiveEventListFragment.this), getDownloadFileName(LiveEventListFragment.this), buffer, buffer.length);
                        }
                        // The local path and its database entry are recorded for every
                        // destination.
                        eventResult.setFileLocalPath(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));


                        //fileDB添加数据
                        getFileDB(LiveEventListFragment.this).addFile(eventResult.getStTime() + "", eventResult.getFileLocalPath());

                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "end2 costTime=" + (System.currentTimeMillis() - start));

                        //只校验大图
                        if (fileType == EventResult.FILE_TYPE_BIG_PICTURE) {
                            //满足其中一个条件校验MD5或校验CRC
                            if (getIsMd5OrCrc(LiveEventListFragment.this) == 1 && !TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {//尝试校验MD5
                                String md5 = MD5Util.getFileMD5String(new File(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this)));
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ " + "downLoadBytes.length" + "=" + buffer.length + " md5 = " + md5 + "   getFileLocalPath()=" + eventResult.getFileLocalPath());
                                if (!md5.equals(getFromMd5OrCrc(LiveEventListFragment.this).toLowerCase())) {
                                    com.blankj.utilcode.util.FileUtils.delete(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                                    eventResult.setExistSystemDCIM(false);
                                    stopDownload();
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ md5 不匹配 md5 =" + md5 + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this) + "    getFileLocalPath()=" + eventResult.getFileLocalPath());

                                    invokeDownloadThumbnail(LiveEventListFragment.this); //继续下一个任务
                                    return;
                                }
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ md5 匹配" + "   getFileLocalPath()=" + eventResult.getFileLocalPath());

                            } else
                                if (getIsMd5OrCrc(LiveEventListFragment.this) == 2 && !TextUtils.isEmpty(getFromMd5OrCrc(LiveEventListFragment.this))) {//尝试校验CRC
                                long useStart = System.currentTimeMillis();
                                long crc = CRC32Calculator.calculateCRC32WithProgress(new File(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this)), new CRC32Calculator.ProgressCallback() {
                                    @Override
                                    public void onProgress(long processedBytes, long totalBytes) {
                                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "calculateCRC32WithProgress processedBytes=" + processedBytes + " totalBytes=" + totalBytes);
                                    }
                                });
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "calculateCRC32WithProgress end crc=" + crc + " costTime=" + (System.currentTimeMillis() - useStart));
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载图片完成！ " + "downLoadBytes.length" + "=" + buffer.length + " crc = " + crc + "   getFileLocalPath()=" + eventResult.getFileLocalPath());
                                // The header holds the CRC as a little-endian int in the first
                                // four bytes of its field, so it is compared in that hex form.
                                if (!getFromMd5OrCrc(LiveEventListFragment.this).toLowerCase().startsWith(StringUtils.getHex(Packet.intToByteArray_Little((int) crc), 4).toLowerCase())) {
                                    com.blankj.utilcode.util.FileUtils.delete(getFilePath(LiveEventListFragment.this) + getDownloadFileName(LiveEventListFragment.this));
                                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                                    eventResult.setExistSystemDCIM(false);
                                    stopDownload();
                                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！ md5 不匹配 crc =" + crc + " fromMd5OrCrc = " + getFromMd5OrCrc(LiveEventListFragment.this) + "    getFileLocalPath()=" + eventResult.getFileLocalPath());

                                    invokeDownloadThumbnail(LiveEventListFragment.this); //失败继续下一个
                                    return;
                                }
                                LogUtils.dTag(getLogTag(LiveEventListFragment.this), "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！ crc 匹配" + "   getFileLocalPath()=" + eventResult.getFileLocalPath());

                            }
                        }
                        //全部处理完才置空
                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_CONSUME 消费 " + "end3 costTime=" + (System.currentTimeMillis() - start));

                        // Clearing the fragment's reference marks the old-channel download as
                        // finished, so isOldVideoPicDownloading is false before the refresh lock
                        // is lifted below.
                        lastPosition = 0;
                        downloading = false;
                        active = false;
                        mVideoPicDownloadHandler = null;

                        if (getEventVideoAdapter(LiveEventListFragment.this) != null && eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            eventResult.setExistSystemDCIM(true);
                            getEventVideoAdapter(LiveEventListFragment.this).setDownloadProgress(eventIndex, 100, true);
                            RxBus.getDefault().post(new TFFileEvent(eventResult, TFFileEvent.ACTION_TF_DOWNLOAD_DCIM_SUCCEED));
                            if (!isOldVideoPicDownloading()) {//旧的下完，重新允许刷新
                                getSwipeRefreshLayout(LiveEventListFragment.this).setEnabled(true);
                            }
                        }

                        // Cache completion is announced for FILE_TYPE_BIG_PICTURE and
                        // FILE_TYPE_VIDEO downloads. The subscriber in registerRxBus then resumes
                        // thumbnails when downloadSd is 1.
                        if ((fileType == EventResult.FILE_TYPE_BIG_PICTURE || fileType == EventResult.FILE_TYPE_VIDEO) && eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_CACHE) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "下载到缓存完成！  发送 ACTION_DOWNLOAD_CACHE_SUCCEED");
                            RxBus.getDefault().post(new TFFileEvent(eventResult, TFFileEvent.ACTION_TF_DOWNLOAD_CACHE_SUCCEED));
                            if (!isOldVideoPicDownloading()) {//旧的下完，重新允许刷新
                                getSwipeRefreshLayout(LiveEventListFragment.this).setEnabled(true);
                            }
                        }
                        //下一个任务
                        if (eventResult.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
                            invokeDownloadThumbnail(LiveEventListFragment.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        downloading = false;
                        // On a failure only the current handler resets everything and shows the
                        // failure; a handler that was already replaced just stops downloading.
                        if (mVideoPicDownloadHandler == this) {
                            checking = false;
                            active = false;
                            lastPosition = 0;
                            removeCallbacksAndMessages(null);
                            mVideoPicDownloadHandler = null;
                            if (getEventVideoAdapter(LiveEventListFragment.this) != null) {
                                getEventVideoAdapter(LiveEventListFragment.this).resetListDownload();
                            }
                            getSwipeRefreshLayout(LiveEventListFragment.this).setEnabled(true);
                            CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                        }
                    }
                    break;

                case MSG_TF_DOWNLOAD_PATCH:
                    //缺包，补包
                    LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补：state=" + msg.arg1 + ", downloadDates.listData.size()=" + downloadQueue.listData.size());
                    //直接消费
                    if (downloadQueue.listData.size() > 0) {
                        if (mVideoPicDownloadHandler != null) {
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "直接 发消息 MSG_TF_DOWNLOAD_CONSUME callFrom \"handleMessage() case MSG_TF_DOWNLOAD_PATCH\"");
                            mVideoPicDownloadHandler.sendEmptyMessage(MSG_TF_DOWNLOAD_CONSUME);
                            break;
                        }
                    }
                    //否则重新请求缺失分片
                    try {
                        // With nothing pending and no further block there is nothing to request,
                        // and no check is scheduled.
                        if (pendingList == null || (pendingList.size() <= 0 && bigSegmentCount <= 0))
                            break;

                        // The pending count becomes the segment count of the request.
                        downloadSegmentTotal = pendingList.size();

                        // arg1 0 asks for a contiguous run starting at the last pending offset.
                        if (msg.arg1 == 0) {
                            int offset = (Integer) pendingList.get(pendingList.size() - 1);
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补完：" + "downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + offset + ",segmentSize = " + downloadSegmentTotal * 1200);
                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            advancedSettings.getVideoFileData(fileType, downStTime, downloadSegmentTotal, offset, downloadSegmentTotal * 1200, 0, offsetTable);
                        } else if (downloadSegmentTotal != 0) {
                            for (int i = 0; i < downloadSegmentTotal; i++) {
                                if (lostLen != 600) { // 最多 600 个序号
                                    lostLen++;

                                    int flag;
                                    if ((Integer) pendingList.get(i) / 1200 > 60000) {
                                        flag = ((Integer) pendingList.get(i) / 1200) - 60000;
                                    } else {
                                        flag = (Integer) pendingList.get(i) / 1200;
                                    }

                                    byte[] offsetTable1 = Packet.shortToByteArray_Little((short) (flag)); // 分片序号转为 2 字节小端
                                    System.arraycopy(offsetTable1, 0, offsetTable, i * 2, 2);
                                }
                            }

                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补缺失：" + "downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + pendingList.get(0) + ",downloadSegmentTotal = " + lostLen + ",segmentSize = " + lostLen * 1200);

                            int offset = (Integer) pendingList.get(0);
                            if (offset > 72000000) {
                                offset = 72000000;
                            } else {
                                offset = 0;
                            }

                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            advancedSettings.getVideoFileData(fileType, downStTime, downloadSegmentTotal, offset, lostLen * 1200, lostLen, offsetTable);

                        } else {
                            //补大包
                            int offset = 72000000;
                            // The segment count is fileSize divided by 1200, then incremented by
                            // one when fileSize is not a multiple of 1200.
                            downloadSegmentTotal = fileSize / 1200;
                            if (fileSize % 1200 != 0) downloadSegmentTotal += 1;

                            int len = downloadSegmentTotal - (bigSegmentCount * 60000);

                            if (len > 60000) {
                                len = 60000;
                            }

                            for (int j = 0; j < len; j++) {
                                LiveEventListFragment.this.mVideoPicDownloadHandler.pendingList.add((60000 + j) * 1200);
                            }
                            LogUtils.dTag(getLogTag(LiveEventListFragment.this), "handleMessage() case MSG_TF_DOWNLOAD_PATCH " + "  getVideoFileData 补大包：" + "leftSegment=" + len + ",bigSegmentCount = " + bigSegmentCount + ",downloadSegmentTotal = " + LiveEventListFragment.this.mVideoPicDownloadHandler.downloadSegmentTotal + ",segmentSize = " + len * 1200);

                            AdvancedSettings advancedSettings = getDevice(LiveEventListFragment.this).advancedSettings;
                            advancedSettings.getVideoFileData(fileType, downStTime, 60000, offset, fileSize, 0, offsetTable);
                        }


                        LogUtils.dTag(getLogTag(LiveEventListFragment.this), "delay2秒 发消息 MSG_TF_DOWNLOAD_CHECK callFrom \"handleMessage() case MSG_TF_DOWNLOAD_PATCH\"");
                        // A check after 2 seconds picks up whatever the patch request returned.
                        mVideoPicDownloadHandler.sendEmptyMessageDelayed(MSG_TF_DOWNLOAD_CHECK, 2000);
                    } catch (Exception e) {
                        // A failure here is only logged; since it skips the step above, no further
                        // check is scheduled.
                        LogUtils.d("crash!!", e.getMessage());
                    }
                    break;


            }


            super.handleMessage(msg);
        }
	}
}
