package cn.sylato.player.fragment;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.util.FileUtils;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.FileDB;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频回放Fragment界面
 */
public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {
    public View rootView;
    private ImageView lastDayBtn, nextDaybtn;
    private ListView video_list;
    private TextView calendarTitle;
    private RelativeLayout topRl;
    private ImageView video_tip_img;
    private CalendarView mCalendarView;
    private Device device;
    private DeviceDB deviceDB;
    private FileDB fileDB;
    private DialogUtil dialogUtil;
    private Handler handler;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private String downloadFileName, fromMd5OrCrc, mDevName, mDevUID;
    private String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    private int isMd5OrCrc, mYear, dayCount;
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();
    private List<EventResult> originEventFileList = new CopyOnWriteArrayList<>();
    private List<byte[]> fileByteList;
    private Handler eventHandler;
    private boolean isDownloadInitiator;
    private int retTFVideoDownload;
    private long currentDeviceTimeZoneTs;
    private String FILE_PATH_SYSTEM_DCIM = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    private String FILE_PATH_CACHE_DOWNLOAD_DCIM = FileUtils.getCacheDownloadDCIMDir(UbiaApplication.context);
    private String FILE_PATH_CACHE_TF = FileUtils.getCacheTFDir(UbiaApplication.context);

    VideoPicDownloadHandler mVideoPicDownloadHandler;

    private void DeviceStateCallbackToUiInterface(String did, int resultMsg, int paramInt) {
        // Callbacks that arrive while the fragment is inactive are dropped.
        if (isOnActive) {
            LogUtils.dTag(TAG, "DeviceStateCallbackToUiInterface()  did=" + did + " sid=" + resultMsg + " state=" + paramInt);
            // States 3, 4 and 5 all reload today's event list; state 6 only matters while a video
            // or picture download is running.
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

    private final View.OnClickListener mDownloadOnClickListener;

    private int mJumpPlayIndex = -1;
    private Boolean horizontalFileListOverride;
    private Boolean fileListDarkModeOverride;
    private EventVideoAdapter mEventVideoAdapter;

    private FoldHorizontalListView foldHorizontalVideoList;
    private int mDownloadThumbnailPos;

    /**
     * Allows a new TF-card video download only when the device supports the data channel and fewer
     * than 4 downloads are already listed in the shared manager; with no data-channel support it
     * always returns false.
     */
    private boolean canStartNewVideoDownloadCheckDataChannel() {
        if (device.deviceInfo.isSupportDataChannel) {
            // The limit counts downloads across the whole app, not just this fragment, because the
            // list comes from the manager singleton.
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

    private void configureFoldHorizontalFileList() {
        // A non-null override wins over the fold-screen default; a null override falls back to
        // isFoldHorizontalFileListMode().
        boolean mEnabled = horizontalFileListOverride != null ? horizontalFileListOverride : isFoldHorizontalFileListMode();
        // A null dark-mode override means light mode.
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
        if (mEnabled) {
            topRl.setVisibility(View.GONE);
            // The vertical list stays in the layout but is made transparent, so visibility changes
            // made on it still drive the horizontal list through mirrorVisibilityOf.
            video_list.setAlpha(0f);
            foldHorizontalVideoList.setLightBackground(!mDarkMode);
            // The "more" entry opens the same item as tapping position 0.
            foldHorizontalVideoList.setOnMoreClickListener(() -> onItemClick(0));
            foldHorizontalVideoList.setOnContentSizeChangedListener(() -> {
                // The live screen has to lay out its overlay again whenever the horizontal list
                // changes size; other host activities are not told.
                if (getActivity() instanceof LiveActivity) ((LiveActivity) getActivity()).scheduleOverlayLayout();
            });
            foldHorizontalVideoList.setAdapter(mEventVideoAdapter, mEventVideoAdapter::getPreviewView);
            foldHorizontalVideoList.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
            foldHorizontalVideoList.mirrorVisibilityOf(video_list);
            // Copies the current visibility once, because mirroring only picks up later changes.
            foldHorizontalVideoList.setVisibility(video_list.getVisibility());
        } else {
            topRl.setVisibility(View.VISIBLE);
            video_list.setAlpha(1f);
            foldHorizontalVideoList.setOnMoreClickListener(null);
            foldHorizontalVideoList.setOnContentSizeChangedListener(null);
            // Detaching the mirror stops later vertical-list visibility changes from showing the
            // hidden horizontal list again.
            foldHorizontalVideoList.mirrorVisibilityOf(null);
            foldHorizontalVideoList.setVisibility(View.GONE);
        }
        mEventVideoAdapter.setUseDarkLayout(mDarkMode);
        // Runs last, because it may hide topRl again after the mode branches above have set its
        // visibility.
        applyTfCardErrorPresentation();
    }

    /**
     * Only applies inside PlaybackTFActivity, and returns early while the device or views are not
     * ready yet.
     */
    private void applyTfCardErrorPresentation() {
        if (!(getActivity() instanceof PlaybackTFActivity)) return;
        if (device == null || device.deviceInfo == null || topRl == null || video_tip_img == null) return;
        PlaybackTFActivity activity = (PlaybackTFActivity) getActivity();
        View emptyView = rootView.findViewById(R.id.video_empty_ll);
        boolean shortScreen = activity.isFoldShortScreen();
        boolean emptyTip = emptyView != null && emptyView.getVisibility() == View.VISIBLE;
        // A value of 1 in either field is treated as "no card" or "needs format", which shows the
        // error tip.
        boolean noTfCardOrFormat = device.deviceInfo.TfCardIn == 1 || device.deviceInfo.no_format == 1;
        // All three conditions must hold; otherwise the icon, the 40dp text offset and the
        // mode-dependent header are put back.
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


}
