package cn.sylato.player.fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventDataChannelStopDownload;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.FileDB;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface,
        AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {

    /**
     * The tag carries the instance hash so logs from several live instances of this fragment can
     * be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private ListView video_list;
    private FoldHorizontalListView foldHorizontalVideoList;
    private String mDevUID;
    private String mDevName;
    private int mJumpPlayIndex = -1;// 要跳转播放的文件索引
    private int mJumpPlayStartTimestamp = 0;// 要跳转播放的文件开始播放时间(秒)
    private long mJumpFileDate = 0;// 要跳转播放的文件日期
    private List<EventResult> mJumpEventFileList = new ArrayList<EventResult>();
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<EventResult>(); //筛选列表
    private List<EventResult> originEventFileList = new CopyOnWriteArrayList<EventResult>(); //原始数据
    private DeviceDB deviceDB;
    private FileDB fileDB;
    private Device device;
    private List<byte[]> fileByteList;
    private int mYear;
    private int mMonth;
    private int mDay;

    private ProgressBar mProgressBar;

    private EventVideoAdapter mEventVideoAdapter;
    private Handler eventHandler;

    private int mDownloadThumbnailPos = 0;

    private int mPendingStartTime;
    private int mPendingEndTime;

    VideoPicDownloadHandler mThumbDownloadHandler;
    VideoPicDownloadHandler mVideoPicDownloadHandler;

    /**
     * This flag is static, so it is shared by every instance of this fragment. onDestroyView
     * resets it to true, which makes the next screen start on the super-HD list whatever the last
     * selection was.
     */
    public static boolean sEventFileListIsSuperHd = true;//列表是否是超清列表

    public View rootView;

    /**
     * A null or empty queue counts as not downloading. Any queued entry counts as downloading, and
     * the log shows how many are running at once.
     */
    public boolean isDataChannelVideoDownloading() {
        if (TFCardDataChannelDownloadingManager.getInstance().getList() == null || TFCardDataChannelDownloadingManager.getInstance().getList().isEmpty()) {
            LogUtils.dTag(TAG, "isDataChannelVideoDownloading() false");
            return false;
        }
        LogUtils.dTag(TAG, "isDataChannelVideoDownloading() true, 当前并发数: " + TFCardDataChannelDownloadingManager.getInstance().getList().size());
        return true;
    }

    public boolean isLoading() {
        // Loading state is read from progress bar visibility, so it is false before the view
        // exists.
        return null != mProgressBar && mProgressBar.getVisibility() == View.VISIBLE;
    }

    //旧版本的大图或缩略图是否正在下载
    public boolean isOldVideoPicDownloading() {
        // This tracks only the image and thumbnail handler. mThumbDownloadHandler is not checked.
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
        // The intercept applies only when hosted by PlaybackTFActivity. In any other host, back
        // passes through even if downloads are running.
        if (!UbiaUtil.isAPMode(UbiaApplication.context) && isDataChannelVideoDownloading() && getActivity() instanceof PlaybackTFActivity) {
            LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog()  if(不是AP模式 && 数据通道正在下载 && 卡回放页返回预览) 要弹窗提示");
            showDataChannelDownloadInterceptDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The queue is checked again on click because downloads may have finished
                    // while the dialog was open. The steps run in order: stop the native TF
                    // downloads, clear the queue, reset the list state, then notify listeners. The
                    // back navigation runs either way.
                    if (TFCardDataChannelDownloadingManager.getInstance().getList() != null && TFCardDataChannelDownloadingManager.getInstance().getList().size() > 0) {
                        LogUtils.dTag(TAG, "onBackPressedIntercept#showDataChannelDownloadInterruptDialog#click 要清空下载队列  停止下载TF卡文件 调 UBICAPIs.p4p_stop_download_req()");
                        // The return code is only logged. The queue is cleared whatever
                        // stopTFDownloads returns.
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
        // In AP mode the back key is intercepted only while the HD (non-super-HD) list is shown
        // and a data channel download is running. With the super-HD list, back passes through even
        // during a download.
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
        if (id == R.id.event_date || id == R.id.iv_filter) {
            try {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                // mYear of 0 means no date has been picked yet, so today is used. Calendar months
                // are 0-based, hence the +1: for example, MONTH 0 is stored as 1.
                if (mYear == 0) {
                    mYear = cal.get(java.util.Calendar.YEAR);
                    mMonth = cal.get(java.util.Calendar.MONTH) + 1;
                    mDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
                }
                // The thumbnail download position restarts at 0, since a new date produces a new
                // file list.
                mDownloadThumbnailPos = 0;
                showChooseDateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.last_day) {
            try {
                // Switching days is refused outright while an image download runs. A data channel
                // download instead asks the user and stops it before switching.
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
            // Tapping the empty view formats the card only when the device reports no_format == 1.
            // Otherwise the tap does nothing.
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
        // The layout is reconfigured only once both list views and the adapter exist. A rotation
        // before initView is ignored.
        if (video_list != null && foldHorizontalVideoList != null && mEventVideoAdapter != null) {
            configureFoldHorizontalFileList();
        }
    }

    /**************************************************横竖屏**end*********************************************************************************/

    @Override
    public void onDel(int index) {
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Returning false from onDown means this detector does not claim the gesture, so the other
        // callbacks here are not expected to receive the rest of it.
        return false;
    }

    @Override
    public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This calls super.onCreate from inside onCreateView, so the base fragment's creation
        // logic runs again each time the view is built, including when the cached rootView is
        // reused.
        super.onCreate(savedInstanceState);
        mDevUID = getArguments().getString("device_uid");
        mDevName = getArguments().getString("devName");
        mJumpPlayIndex = getArguments().getInt("position", -1);// 要跳转播放的文件索引
        mJumpPlayStartTimestamp = getArguments().getInt("playStartTimestamp", 0);// 要跳转播放的文件开始播放时间(秒)
        mJumpFileDate = getArguments().getLong("fileDate", 0);// 要跳转播放的文件日期
        mJumpEventFileList = getArguments().getParcelableArrayList("tfCardList");
        if (mJumpFileDate != 0) {
            // The jump date is narrowed from long to int and used as the start of a one-day query
            // window in seconds. For example, 1700000000 gives an end time of 1700086400, 86400
            // seconds later. A value outside the int range would wrap.
            mPendingStartTime = (int) mJumpFileDate;
            mPendingEndTime = mPendingStartTime + 86400;
        }

        if (mJumpEventFileList != null) {
            // originEventFileList is replaced by the list from the arguments and shares its
            // reference. From here on it is a plain list, no longer the CopyOnWriteArrayList set
            // in the field initializer.
            originEventFileList = mJumpEventFileList;
            // eventFileList gets its own copy, so filtering it never removes entries from
            // originEventFileList.
            eventFileList = new ArrayList<>(originEventFileList);
        }

        deviceDB = new DeviceDB(getActivity());
        fileDB = new FileDB(getActivity());
        if (mDevUID != null) {
            fileByteList = new ArrayList<byte[]>();
            device = DeviceManagerment.getDevice(mDevUID);
            // A missing device only aborts creation when the activity is still alive. If the
            // activity is already finishing, execution continues with device null, and later uses
            // of device, such as the video_empty_ll click, would throw.
            if (device == null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                    LogUtils.dTag(TAG, "fatal exception: device is null finish Activity");
                    return null;
                }
            }
        }

        filterList();

        // The inflated view is cached in rootView and reused across view recreations. It must be
        // detached from its previous parent before it is returned, or adding it again fails
        // because a view can have only one parent.
        View v = rootView;
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        } else {
            // initView runs only on the first inflation. A reused rootView keeps its listeners and
            // state from the earlier pass.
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
        // Pending handler messages are dropped so none run against a view that has been destroyed.
        eventHandler.removeCallbacksAndMessages(null);

        IOCtrlCallbackInterface_Manager ioCtrlCallbackManager = IOCtrlCallbackInterface_Manager.getInstance();
        // The global IO control callback is cleared only if it still points at this fragment, so a
        // callback registered later by another screen is not removed.
        if (ioCtrlCallbackManager.getCallback() == this) {
            ioCtrlCallbackManager.setCallback(null);
        }

        P4P_clientDownloadPercentCB_Interface_Manager p4p_clientDownloadPercentCB_interface_manager = P4P_clientDownloadPercentCB_Interface_Manager.getInstance();
        p4p_clientDownloadPercentCB_interface_manager.removeCallback(this);

        // stopRunning is called before messages are removed, so a running download loop does not
        // post new work after the queue is emptied.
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
}
