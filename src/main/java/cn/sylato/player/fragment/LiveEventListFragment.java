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

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener , IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {




    private String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    private String FILE_PATH_SYSTEM_DCIM =Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    private String FILE_PATH_CACHE_DOWNLOAD_DCIM = FileUtils.getCacheDownloadDCIMDir(UbiaApplication.context);
    private String FILE_PATH_CACHE_TF = FileUtils.getCacheTFDir(UbiaApplication.context);

    /**
     * Copy-on-write lists let the UI iterate while other code replaces or changes the entries.
     */
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();
    private List<EventResult> originEventFileList = new CopyOnWriteArrayList<>();
    private EventVideoAdapter mEventVideoAdapter;

    private ListView video_list;
    private ProgressDialog progressDialog;
    private String mDevName;
    private String mDevUID;
    private Device device;
    private DeviceDB deviceDB;
    private FileDB fileDB;
    private long currentDeviceTimeZoneTs;
    private int retTFVideoDownload ;
    private List<byte[]> fileByteList;
    private String fromMd5OrCrc;
    private int isMd5OrCrc ;
    private String date;
    private int dayCount;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int scrollMonth;
    private ImageView video_tip_img;
    private TextView video_tip_txt;
    private TextView service_tip_txt;
    private FoldHorizontalListView foldHorizontalVideoList;
    private Boolean horizontalFileListOverride;
    private Boolean fileListDarkModeOverride;
    private CalendarView mCalendarView;
    private DialogUtil dialogUtil;
    private int timeUnit;

    private DateBean dateBeanOnDateChange;
    private DateBean dateBeanOnDateSelected;

    Dialog mCardFullDialog;
    Dialog mFormatSdDialog;
    private LiveActivity liveViewNewActivity;

    /**
     * A value of -1 means no pending jump index.
     */
    private int mJumpPlayIndex = -1;
    private int mJumpPlayStartTimestamp = 0;
    private long mJumpFileDate = 0;
    private List<EventResult> mJumpEventFileList = new ArrayList<>();

    private final String TAG = getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
    /**
     * At most 4 concurrent video download data channels are supported.
     */
    private static final int MAX_CONCURRENT_VIDEO_DOWNLOAD_DATA_CHANNEL = 4;//最大支持4连接
    private final int MSG_TF_DOWNLOAD_CONSUME;
    private final int MSG_TF_DOWNLOAD_CHECK;
    private final int MSG_TF_DOWNLOAD_PATCH;
    private final int MAX_THUMB_PATCH_RETRY;


    private int retTFVideoDownload_IS_PLAYING_DOWNLOADING;
    public int downloadTimeOut;
    private boolean isFirstResume;
    private int mDownloadThumbnailPos;
    public View rootView;

    private ImageView delete_image;
    private  ImageView right_image;
    private  ImageView ivFilter;
    private  RelativeLayout topRl;
    private String downloadFileName;
    private Handler eventHandler;
    public int currentplaySeq;// 当前正在下载(播放)的第N个视频
    private boolean isDownloadInitiator;
    private Handler handler;
    private List<String> downloadList;
    private TextView titleTv;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView lastDayBtn;
    private ImageView nextDaybtn;
    private TextView calendarTitle;
    private int mPendingStartTime;
    private int mPendingEndTime;
    private boolean isRefreshing = false;
    VideoPicDownloadHandler mThumbDownloadHandler;
    VideoPicDownloadHandler mVideoPicDownloadHandler;
    private final View.OnClickListener mDownloadOnClickListener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.dTag(TAG,"onItemClick");
    }

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean sEventFileListIsSuperHd = true;

    private long onItemClickTime;
    @Override
    public void onItemClick(int position) {
        try {
            LogUtils.dTag(TAG,"onItemClick pos=" + position);
            // Inside LiveActivity the click is not played here; it is forwarded over RxBus as a
            // jump to the TF activity and the method returns before the click throttle or any
            // download logic.
            if(getActivity()!=null && getActivity() instanceof LiveActivity) {
                // In AP mode with a timeline device, the jump carries the clicked file's start
                // time and the unfiltered originEventFileList, while the position still indexes
                // eventFileList. Otherwise the start time is 0 and the displayed eventFileList is
                // sent.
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


                // Only runs when the list is non-empty and at least 1000 ms have passed since the
                // last accepted click; onItemClickTime is updated only after a click gets through,
                // so rejected or early-returning clicks do not restart the one-second window.
                final EventResult event = eventFileList.get(position);
                // A running old-style download blocks every click when the device uses TF
                // download-play, because that path would start another download.
                if (isOldVideoPicDownloading() && PlayerUtils.isTFDownloadPlay(device.deviceInfo)) {
                    CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                    return;
                }
                // Without TF download-play, a running download only blocks pictures (big picture
                // type, or length 65535), since those are always fetched through downloadFile.
                if (isOldVideoPicDownloading()) {
                    if ((event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE || event.getLength() == 65535)) {
                        CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
                        return;
                    }
                }
                event.setPosition(position);
                // Clicking the item that is already playing does nothing, so playback is not
                // restarted.
                if (event.isPlaying() && event.isPlay()) return;
                LogUtils.dTag(TAG, "onItemClick  event.getFileType()=" + event.getFileType() + "event.getStTime()=" + event.getStTime());
                // Other listeners are told a different item was chosen before the new one starts.
                RxBus.getDefault().post(new PlayerEventListClickOtherVideo());
                // Length 65535 is treated the same as FILE_TYPE_BIG_PICTURE, so such entries take
                // the picture path.
                if (event.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE || event.getLength() == 65535) {//图片
                    downloadFile(position, EventResult.DOWNLOAD_TYPE_CACHE);
                    mEventVideoAdapter.setPlayItem(event);
                } else {//视频
                    // TF download-play devices fetch the video into the cache first; the others
                    // start playback directly by posting a TFFileEvent with offset 0.
                    if (PlayerUtils.isTFDownloadPlay(device.deviceInfo)) {
                        downloadFile(position, EventResult.DOWNLOAD_TYPE_CACHE);
                        mEventVideoAdapter.setPlayItem(event);
                    } else {
                        mEventVideoAdapter.setPlayItem(event);
                        LogUtils.dTag(TAG, "onItemClick  发送起播事件");
                        RxBus.getDefault().post(new TFFileEvent(event, 0));
                    }
                }

                onItemClickTime = currentTimeMillis;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
