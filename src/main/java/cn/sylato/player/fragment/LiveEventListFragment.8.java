package cn.sylato.player.fragment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.manager.TFCardDataChannelDownloadingManager;
import cn.sylato.mv.data.busevent.PlayerEventClientStatusCB;
import cn.sylato.mv.data.busevent.PlayerEventDataChannelStopDownload;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.adapter.EventVideoAdapter;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.util.DateUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.bean.CalendarFilterConfig;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface;
import com.cysatec.interfaceManager.P4P_clientDownloadPercentCB_Interface_Manager;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.othershe.calendarview.bean.DateBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventListFragment extends BaseSingleFragment implements View.OnClickListener,
		IOCtrlCallBackInterface, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener,
		GestureDetector.OnGestureListener, P4P_clientDownloadPercentCB_Interface {
	private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

	private ListView video_list;
	private FoldHorizontalListView foldHorizontalVideoList;
	private RelativeLayout topRl;

	private Device device;
	private Handler handler;
	private final View.OnClickListener mDownloadOnClickListener;

	private EventVideoAdapter mEventVideoAdapter;
	private DialogUtil dialogUtil;
	private int mMonth, mYear, mDay;
	VideoPicDownloadHandler mThumbDownloadHandler, mVideoPicDownloadHandler;

	private TextView calendarTitle;

	private long mJumpFileDate = 0; // onResume() 时若有指定，则查询当天的文件列表
	private long currentDeviceTimeZoneTs;	// 当前设备时区的零点时间戳 秒

	// 当前月月历数据结构
	private DateBean dateBeanOnDateChange; //日历控件切换点击时使用
	private DateBean dateBeanOnDateSelected; //选择的日期参数
	private List<EventResult> eventFileList = new CopyOnWriteArrayList<>();
	private Boolean horizontalFileListOverride;
	private Boolean fileListDarkModeOverride;
	private boolean isFirstResume;

	/**
	 * Stops the picture/video download loop and drops both handler references, so a later download
	 * needs fresh handlers. The data-channel download queue is always cleared, even when no
	 * handler exists.
	 */
	public void stopDownload() {
		if (mVideoPicDownloadHandler != null) {
			// Clearing both flags before removing queued messages keeps a message already being
			// handled from scheduling further work.
			mVideoPicDownloadHandler.checking = false;
			mVideoPicDownloadHandler.downloading = false;
			mVideoPicDownloadHandler.removeCallbacksAndMessages(null);

			if (mEventVideoAdapter != null) {
				mEventVideoAdapter.resetListDownload();
			}
			// The thumbnail handler is nulled only when the video handler existed; if it is
			// non-null on its own, it stays set.
			mThumbDownloadHandler = null;
			mVideoPicDownloadHandler = null;
		}

		TFCardDataChannelDownloadingManager.getInstance().clearList("stopDownload()");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing only clears the checking flag and drops queued messages. The handler object
		// stays alive so onResume can reuse it, unlike stopDownload, which discards it.
		if (null != mVideoPicDownloadHandler) {
			mVideoPicDownloadHandler.stopRunning();
			mVideoPicDownloadHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		if (device != null) {
			// Holds only on the first resume when a list was already handed in before the view
			// showed. The list is then shown as is and not queried again.
			if (isFirstResume && this.eventFileList != null && !this.eventFileList.isEmpty()) {
				LogUtils.dTag(TAG, "\u7b2c1\u6b21onResume() \u5e76\u4e14 \u5361\u89c6\u9891\u5217\u8868\u6709\u6570\u636e\uff0c\u8bf4\u660e\u662f\u9884\u89c8\u9875\u8df3\u8f6c\u5e26\u6765\u8fc7\u7684\u5217\u8868\u6570\u636e\uff0c\u6b64\u65f6\u8981\u5237\u65b0\u5217\u8868\uff0c\u53bb\u53d6DB\u7f29\u7565\u56fe\uff0c\u5e76\u8d77\u64ad\u6307\u5b9a mJumpPlayIndex");
				this.mEventVideoAdapter.setData(this.eventFileList, mDownloadOnClickListener);
				showExistImg();
				// mJumpFileDate is seconds at device-time-zone midnight, so the title uses it and
				// multiplies by 1000 for milliseconds.
				this.currentDeviceTimeZoneTs = this.mJumpFileDate;
				this.calendarTitle.setText(DateUtil.formatDateInDeviceTimeZone(
						currentDeviceTimeZoneTs * 1000,
						device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600));
			}

			// Still runs after the first-resume branch, but that branch needs a non-empty list, so
			// the two never both query.
			if (this.eventFileList == null || this.eventFileList.isEmpty()) {
				if (mJumpFileDate > 0) {
					// Queries one full day starting at the jump date, for example 1700000000 to
					// 1700086400. The casts to int limit timestamps to the signed 32-bit range.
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
		// Callbacks are registered on every resume. The percent manager uses addCallback, not set,
		// so repeated resumes may register this fragment again.
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
		P4P_clientDownloadPercentCB_Interface_Manager.getInstance().addCallback(this);

		// Runs after the list setup above, so any download interrupted here follows the new list
		// state.
		interruptDownload();

		super.onResume();

		// Cleared last so both branches above still see the first-resume state.
		isFirstResume = false;
	}

	@Override
	public void registerRxBus() {
		super.registerRxBus();
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventClientStatusCB.class).Y(AndroidSchedulers.mainThread())
				.j0(playerEventClientStatusCB -> {
					DeviceStateCallbackToUiInterface(playerEventClientStatusCB.getDid(), playerEventClientStatusCB.getSid(),
							playerEventClientStatusCB.getState());
				}));
		addSubscribe(RxBus.getDefault().toObservable(TFFileEvent.class).Y(AndroidSchedulers.mainThread())
				.j0(new Consumer<TFFileEvent>() {
					@Override
					public void accept(TFFileEvent tfFileEvent) {
						// 设备需要SD前端下载时，单个卡视频或大图下载到缓存成功后，恢复继续下载缩略图
						if (getDevice(LiveEventListFragment.this).deviceInfo.downloadSd == 1 && tfFileEvent.getAction() == 3) {
							LogUtils.dTag(getLogTag(LiveEventListFragment.this),
									" \u5361\u89c6\u9891\u6216\u5927\u56fe\u5355\u4e2a \u4e0b\u8f7d\u5230\u7f13\u5b58 \u6210\u529f\uff0c\u53bb\u6062\u590d\u7ee7\u7eed\u4e0b\u8f7d\u7f29\u7565\u56fe");
							invokeDownloadThumbnail(LiveEventListFragment.this);
							// 恢复默认设置
							setJumpPlayIndex(LiveEventListFragment.this, -1);
							setJumpFileDate(LiveEventListFragment.this, -1L);
						} else if (tfFileEvent.getAction() == 1) {
							LogUtils.dTag(getLogTag(LiveEventListFragment.this),
									" \u6536\u5230\u5916\u90e8\u6d88\u606f\uff0cTF\u5361\u89c6\u9891\u53bb\u4e0b\u8f7d\u5230\u76f8\u518c pos=" + tfFileEvent.getEventResult().getPosition());
							invokeOnClickDownloadDCIM(LiveEventListFragment.this, tfFileEvent.getEventResult().getPosition());
						} else if (tfFileEvent.getAction() == 5) {
							EventVideoAdapter eventVideoAdapter = invokeGetEventVideoAdapter(LiveEventListFragment.this);
							if (eventVideoAdapter != null) {
								eventVideoAdapter.updatePlayItemForTimeline(tfFileEvent.getEventResult());
							}
						}
					}
				}));
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventFrameState.class).Y(AndroidSchedulers.mainThread())
				.j0(event -> {
					LogUtils.dTag(TAG, "receive play event change " + event.toString());
					// Action 0 marks the current item as started and action 1 as ended. Other
					// actions are only logged.
					if (event.getAction() == 0) {
						mEventVideoAdapter.currentStart();
					} else if (event.getAction() == 1) {
						mEventVideoAdapter.currentEnd();
					}
					LogUtils.dTag(TAG, event.toString());
				}));
		addSubscribe(RxBus.getDefault().toObservable(PlayerEventDataChannelStopDownload.class).Y(AndroidSchedulers.mainThread()).j0(new Consumer<PlayerEventDataChannelStopDownload>() {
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
		// Comparing with the boxed override means the first call always applies, because the
		// override starts as null. Later calls with the same value do nothing.
		if (!Boolean.valueOf(darkMode).equals(fileListDarkModeOverride)) {
			fileListDarkModeOverride = darkMode;
			// Before the views and adapter exist, only the override is stored. It takes effect
			// when the list is configured later.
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
			CommToastUtil.showToast(R.string.play_there_are_currently_downloads_in_progress);
			return;
		}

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
							showDataChannelDownloadInterceptDialog(LiveEventListFragment.this, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The stop request and queue clearing run only when the queue
									// has entries. The date is chosen either way.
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
									// Runs after the stop, so the new date's list is not loaded
									// while the old download still owns the data channel.
									invokePerformChooseData(LiveEventListFragment.this);
								}
							});
							// Returns so the date is not chosen twice. The dialog's click listener
							// performs it instead.
							return;
						}
						invokePerformChooseData(LiveEventListFragment.this);
					}

					@Override
					public void lastMonth(DateBean date) {
						// date.c() is read as a pair, with index 0 as the year and index 1 as the
						// month.
						setYear(LiveEventListFragment.this, date.c()[0]);
						setMonth(LiveEventListFragment.this, date.c()[1]);
						getEventCalendar();
					}

					@Override
					public void nextMonth(DateBean date) {
						setYear(LiveEventListFragment.this, date.c()[0]);
						setMonth(LiveEventListFragment.this, date.c()[1]);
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
			// This branch hides the view right away, on the caller's thread. The visible case is
			// posted to the handler, and it checks the mode again when it runs, since the mode may
			// change in between.
			topRl.setVisibility(View.GONE);
			return;
		}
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
	 */
	public class VideoPicDownloadHandler extends Handler {
		public int downloadSegmentTotal;
		public byte[] buffer;
		public List pendingList;
		public EventVideoQueue downloadQueue = new EventVideoQueue();
		public int checkDelayMs = 500;
		public int eventIndex;
		public int downStTime;
		/**
		 * A fixed table of 1200 bytes, sized once per handler.
		 */
		public byte[] offsetTable = new byte[1200];
		public boolean downloading;
		public int currentIndex;
		public int downloadIndex;
		public int lastPosition;
		public int fileSize;
		public int offset = 0;
		public int endOffset;
		public int fileType;
		public boolean active;
		public boolean checking = true;
		public EventResult currentEvent;
		public int bigSegmentCount;

		public void stopRunning() {
			checking = false;
		}
	}
}
