package cn.sylato.player.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.util.ReportUtils;
import cn.sylato.util.FileUtils;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.SplitMp4Manager;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener, IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {

    /**
     * The tag carries the hash so logs from several fragment instances can be told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    private int dayCount;
    private Device device;
    private int mYear;
    private int mMonth;
    private ProgressBar mProgressBar;
    private TextView video_tip_txt;
    private ListView video_list;

    Dialog mCardFullDialog;
    VideoPicDownloadHandler mVideoPicDownloadHandler;
    private String downloadFileName;// 下载文件名称
    public View rootView;
    private boolean isRefreshing = false;

    private int mJumpPlayIndex = -1;
    private long mJumpFileDate = 0;

    // 相册中图片与视频文件所在目录
    private String filePath = Environment.getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DCIM + "/UBoxPro/";
    /**
     * A copy-on-write list lets the background thumbnail loop iterate while the UI thread replaces
     * or reads rows.
     */
    private List<EventResult> eventFileList = new CopyOnWriteArrayList<EventResult>();
    private Handler handler;

    private void scrollToPlayingItem() {
        if (eventFileList == null || eventFileList.isEmpty()) {
            LogUtils.dTag(TAG, "scrollToPlayingItem() list is empty or null");
            return;
        }
        if (video_list != null) {
            int position = mJumpPlayIndex;
            // A negative index means no jump is pending, and nothing scrolls.
            if (position >= 0) {
                final int scrollPosition = position;
                // Scrolling is posted so it runs after the list has laid out the newly set data.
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
                // The layout is only reassigned when the margin changes, which avoids a relayout
                // on every call. The value is written as-is into a pixel field, with no dp
                // conversion.
                if (((ViewGroup.MarginLayoutParams) params).topMargin != marginTopDP) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = marginTopDP;
                    video_tip_txt.setLayoutParams(params);
                }
            }
        }
    }

    private void showCardFullDialog() {
        // Only one dialog is shown at a time, and only for owner == 1. The field is cleared on
        // cancel or after formatting so the dialog can show again.
        if (mCardFullDialog == null) {
            if (device.deviceInfo.owner == 1) {
                final String netName = device.deviceInfo.is4GDevice ? "4g" : "wifi";
                final String firmwareVersion = device.advancedSettings.firmwareVersion;
                final String ssid = String.valueOf(device.deviceInfo.modelNum);
                final String deviceVersion = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
                final String mcuVersion = device.deviceInfo.is4GDevice ? device.advancedSettings.firmwareVersion4G : "";
                final String ui_version = String.valueOf(device.deviceInfo.hardware_pkg);
                // The "4" argument tags this report with the card-full case for
                // reportTFCardException.
                ReportUtils.reportTFCardException(device, "4", netName, firmwareVersion, ssid, deviceVersion, mcuVersion, ui_version);
                mCardFullDialog = DialogUtil.getInstance().showCommCheckDialog(getContext(), getString(R.string.player_tfcard_loading_tips), getString(R.string.player_tfcard_has_copied), getString(R.string.comm_cancel), getString(R.string.player_tfcard_format), new DialogUtil.CheckBoxCallback() {
                    @Override
                    public void show(boolean isChecked) {

                        // Formatting runs only when the check box is ticked. Without it, the
                        // confirm button leaves the dialog open.
                        if (isChecked) {
                            invokeFormatTF();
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

    private void showDataChannelDownloadInterceptDialog(View.OnClickListener rightListener) {
        DialogUtil.getInstance().showCommTipDialog(getContext(), null, getString(R.string.play_the_download_is_in_progress), getString(R.string.comm_cancel), getString(R.string.comm_continue), null, rightListener);
    }

    private void showExistImg() {
        mProgressBar.setVisibility(View.VISIBLE);
        final long startTime = System.currentTimeMillis();
        // Thumbnails are read from deviceDB off the main thread, keyed "uid_stTime". Rows with no
        // cached bitmap keep their current thumbnail.
        Observable.<Void>create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                for (EventResult result : eventFileList) {
                    Bitmap eventBitmap = deviceDB.getSnapShot(uid + "_" + result.getStTime());
                    if (eventBitmap != null) {
                        LogUtils.dTag(TAG, "showExistImg() setThumbnail() eventBitmap != null ");
                        result.setThumbnail(eventBitmap);
                    }
                    LogUtils.dTag(TAG, "showExistImg() getFileLocalPath()  " + result.getFileLocalPath());
                }
                emitter.onComplete();
            }
        }).o0(Schedulers.b()).Y(AndroidSchedulers.mainThread())
                .a(new Observer<Void>() {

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
                        mEventVideoAdapter.setData(eventFileList, downloadOnClickListener);
                        // A pending jump is served once, then mJumpPlayIndex and mJumpFileDate are
                        // reset to -1 so a later refresh does not replay it. Timeline devices hand
                        // the list to the activity's timeline; others play the row at the jump
                        // index directly.
                        if (getActivity() instanceof PlaybackTFActivity && mJumpPlayIndex >= 0) {
                            if (DeviceUtil.isTimeline(device.deviceInfo)) {
                                // The original list is preferred when it exists, otherwise the
                                // current list is used.
                                List originEventFileList = getOriginEventFileList();
                                ((PlaybackTFActivity) getActivity()).updateTimelineViewEventList(getPendingStartTime(), getPendingEndTime(), originEventFileList == null ? eventFileList : originEventFileList, mJumpPlayStartTimestamp);
                            } else {
                                onItemClick(mJumpPlayIndex);
                            }
                            scrollToPlayingItem(); // 滚动到播放 item
                            // Thumbnail download starts after the list is bound in both branches,
                            // so rows exist for the results to land on.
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
        // The pattern uses ';' rather than ':', so 13:05 formats as "13;05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH;mm");
        return simpleDateFormat.format(new Date(lt));
    }

    private String fromMd5OrCrc;

    private int isMd5OrCrc;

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

    @Override
    public void IOCtrlResultCallback(int arg0, int arg1, int ioCtrlType, byte[] arg3, int arg4) {

        // A null payload is dropped without a message. The bytes are copied because the handler
        // reads them later on another turn, while the caller may reuse its array.
        if (arg3 != null) {
            int len = arg3.length;

            byte[] buf = new byte[len];

            System.arraycopy(arg3, 0, buf, 0, len);
            Message msg = new Message();
            msg.what = ioCtrlType;
            // The message what is the raw ioCtrlType, so the handler dispatches on the command
            // type.
            LogUtils.dTag(TAG, "IOCtrlResultCallback() =" + String.format("0x%04x", ioCtrlType));
            msg.obj = buf;
            handler.sendMessage(msg);
        }

    }

    @Override
    public void clientDownloadPercentCB(final int sid, final String path, final int start_time, final int percent, final int speed) {

        // The download callback arrives off the main thread. Adapter and row updates are moved to
        // the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (LiveEventListFragment.this.mEventVideoAdapter == null) {
                    return;
                } else {
                    // Progress is handled when the path is empty, ends in "_S.mp4", or the host is
                    // not a LiveActivity. Otherwise the callback is ignored, so a LiveActivity
                    // only tracks "_S.mp4" files here.
                    if (StringUtils.isEmpty(path)
                            || path.endsWith("_S.mp4")
                            || getActivity() == null || !(getActivity() instanceof LiveActivity)
                    ) {
                        if (device != null) {
                            // Callbacks from another session id are dropped, so progress from a
                            // different device channel never moves a row in this list.
                            if (device.getSid() != sid) {
                                LogUtils.dTag(TAG, "clientDownloadPercentCB() return because sid is not my_sid  isOnActive="+ isOnActive + ",sid="+sid+ ",device.getSid()="+device.getSid() );
                                return;
                            }
                        }

                        // Rows are matched by start_time, so two events with the same start time
                        // would share one progress row. When no row matches, the callback is
                        // dropped.
                        EventResult result = findEventResultByStTime(start_time);
                        if (result == null) {
                            LogDecoderUtils.dTag(TAG, "clientDownloadPercentCB() 找不到对应的EventResult, start_time=" + start_time);
                            return;
                        }
                        LogDecoderUtils.dTag(TAG, "clientDownloadPercentCB()  isOnActive="+ isOnActive +" getDisplayTime()=" + result.getDisplayTime() + " getStTime()=" + result.getStTime() + " 更新进度：" + percent + " path="+path );

                        // Every non-terminal tick marks the row as downloading and not finished.
                        // The terminal branches below reset these flags.
                        result.setDownloadProgress(percent);
                        result.setDownloadFinish(false);
                        result.setDownloading(true);
                        result.setDownloadSpeed(speed);
                        mEventVideoAdapter.notifyDataAll();

                        // Only a finished download started by this screen while it is active is
                        // copied into the album, recorded in the file DB and announced on RxBus. A
                        // finish while inactive only updates the row state, and a negative percent
                        // is logged and changes nothing.
                        if (percent == 100 && isDownloadInitiator()
                                && isOnActive) {

                            String dstPath =getFilePathCacheDownloadDcim();
                            String name = new File(path).getName();
                            // The parent folder name is prefixed to the file name, e.g.
                            // ".../front/123.mp4" gives "front_123.mp4". This keeps same-named
                            // files from different folders distinct.
                            String videoTypeExt = new File(path).getParentFile().getName() + "_" + name;
                            String videoTypeName ="";
                            int type = device.deviceInfo.incar;
                            int vrexttype = device.deviceInfo.vrexttype;
                            boolean isSplitView = device.deviceInfo.split_view == 1 ? true : false;
                            // With incar == 1 the type name comes from that flag alone, and
                            // vrexttype is not checked. Unlisted vrexttype values fall back to the
                            // split_view flag, and then to an empty name.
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
                            // A failed copy is only logged. The file.exists() check below then
                            // decides whether the local path is recorded, but the row is still
                            // marked finished and in DCIM.
                            try {
                                String fullDstPath = dstPath + dstName;
                                FileUtils.copyFile(path, fullDstPath);
                                LogUtils.dTag(TAG, "文件已成功复制到: " + fullDstPath); // 日志记录
                            } catch (Exception e) {
                                LogUtils.e(TAG, "文件复制失败: " + e.getMessage()); // 错误处理
                            }

                            String fullDstPath = dstPath + dstName; // 完整的目标路径
                            File file = new File(fullDstPath);
                            final String localFilePath = fullDstPath;

                            if (file.exists()) {

                                // Only .mp4 copies are registered with SplitMp4Manager.
                                if (localFilePath.endsWith(".mp4")) {
                                    SplitMp4Manager.getInstance().addSplitPath(localFilePath);
                                }
                                result.setFileLocalPath(localFilePath);
                                mFileDB.addFile("" + result.getStTime(), result.getFileLocalPath()); // 更新数据库
                            }

                            result.setExistSystemDCIM(true);
                            result.setDownloadProgress(100);
                            result.setDownloadFinish(true);
                            result.setDownloading(false);
                            mEventVideoAdapter.notifyDataAll();
                            // 发送事件，通知所有订阅者文件下载完成，并更新 UI 或状态
                            RxBus.getDefault().post(new TFFileEvent(result,  2));

                            // 移除下载任务管理
                            TFCardDataChannelDownloadingManager.getInstance().removeVideoDownloadingFromDataChannel(start_time);
                            LogUtils.dTag(TAG, "视频下载到相册完成后，继续下载缩略图");
                            // Thumbnail fetching resumes only after the video copy is done.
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

    public void getEventCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        // Calendar months are 0-based, so mMonth is taken as 1-12. mMonth 2 sets February.
        calendar.set(Calendar.MONTH, mMonth - 1);
        dayCount = calendar.getActualMaximum(Calendar.DATE);
        // The millisecond field is not cleared, so the division to seconds truncates the leftover
        // milliseconds.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Start and end are epoch seconds held in int. A 30-day month adds 30 * 86400 = 2,592,000
        // seconds.
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        int endTime = startTime + (dayCount * 24 * 60 * 60);
        LogUtils.dTag(TAG, "getEventCalendar() startTime:" + startTime + ",endTime=" + endTime);

        device.advancedSettings.getEventCalendar(startTime, endTime);
    }

    public void hiddenTopRl() {
        // Posted to the handler so it runs on the handler's thread, not the caller's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                top_rl.setVisibility(View.GONE);
            }
        });
    }

    public void interruptDownload() {
        // Only a download with a live handler shows the failure toast before stopping.
        if (this.mVideoPicDownloadHandler != null) {
            CommToastUtil.showToast(R.string.cloud_tf_download_fail);
            stopDownload();
        }
    }

}
