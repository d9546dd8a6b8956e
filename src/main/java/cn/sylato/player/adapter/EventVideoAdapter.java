/*
 * Renders a list of recorded events as rows that show each event's thumbnail, type name, time,
 * device name, playback state and download state. The hosting screen fills the adapter with
 * setData and then drives it with setPlayItem, updatePlayItemForTimeline, currentStart, currentEnd
 * and setDownloadProgress. Each of these changes flags on the shared EventResult objects and then
 * triggers a redraw, so the next bind reads those flags back. bindView is the single rendering
 * path for both list rows and the preview view. currentFileInfo remembers the event marked as
 * playing, so start and end notifications can toggle it without searching the list.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.player.R;
import cn.sylato.util.LogDecoderUtils;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.pipeline.UBIAMediaPlayerPipeline;
import com.blankj.utilcode.util.LogUtils;
import com.cunoraz.gifview.library.GifView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventVideoAdapter extends BaseAdapter {

    /**
     * The identity hash in the tag keeps log lines from several adapter instances apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    /**
     * The event last marked by setPlayItem or updatePlayItemForTimeline, which currentStart and
     * currentEnd act on; it may be null, and both methods then do nothing.
     */
    private EventResult currentFileInfo;
    private Device device;
    /**
     * Pattern read only by strToDate; being public, it can be changed before formatting.
     */
    public String DATE_TO_STRING_DETAIAL_PATTERN = "HH:mm";
    /**
     * The adapter owns this list, and setData copies the caller's elements into it. The
     * EventResult objects themselves are shared and changed in place by the play and download
     * methods.
     */
    private List<EventResult> eventList = new ArrayList<>();
    /**
     * Click handler for each row's download area; binding stores the row position in the
     * container's tag for it.
     */
    private View.OnClickListener downloadOnClick;

    private Context mContext;
    /**
     * Chooses between the dark and normal layouts, drawables and colors; change it through
     * setUseDarkLayout so the rows are bound again.
     */
    private boolean useDarkLayout;

    public EventVideoAdapter(Context mContext, Device device) {
        this.mContext = mContext;
        this.device = device;
    }


    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
     * lookups.
     */
    public class ViewHolder {
        public View item;
        public ImageView playIcon;
        public ImageView eventTypeIcon;
        public GifView itemGif;
        public View gifMask;
        public TextView eventNameText;
        public TextView timeText;
        public ImageView thumbnail;
        public TextView deviceNameText;
        public ViewGroup downloadFlagContainer;
        public ImageView downloadFlag;
        public TextView downloadProgressText;
        public RingProgressBar downloadProgressBar;
        public TextView downloadSpeedText;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return eventList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Read at click time through getOnSwipeListener, so a listener set after rows were bound still
     * receives their clicks.
     */
    private onSwipeListener mOnSwipeListener;

    public static onSwipeListener getOnSwipeListener(EventVideoAdapter eventVideoAdapter) {
        return eventVideoAdapter.mOnSwipeListener;
    }

    /**
     * Two view types keep recycled rows of the dark and normal layouts apart. bindView inflates
     * only when convertView is null and otherwise assumes the recycled row already has the current
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * All rows report the same type at any moment, so toggling useDarkLayout moves every row to
     * the other type and old rows are not reused for the new layout.
     */
    @Override
    public int getItemViewType(int position) {
        return useDarkLayout ? 1 : 0;
    }

    public void setUseDarkLayout(boolean newUseDarkLayout) {
        // An unchanged value returns early, so no full redraw happens.
        if (useDarkLayout == newUseDarkLayout) {
            return;
        }

        this.useDarkLayout = newUseDarkLayout;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, false);
    }

    /**
     * Binds a row for preview: reverse makes it draw as not selected even when its event is marked
     * as playing.
     */
    public View getPreviewView(int position, View convertView) {
        return bindView(position, convertView, true);
    }


    /**
     * Inflates or reuses a row, then sets its colors, selection look, thumbnail, event label,
     * timeline icon and download indicators from the event at position. Exceptions from the view
     * lookups and from binding are caught and printed, so a partly bound row can be returned
     * instead of the list failing.
     */
    private View bindView(int position, View convertView, boolean reverse) {
        ViewHolder mViewHoder = null;
        if (convertView == null) {
            mViewHoder = new ViewHolder();
            int layoutId = useDarkLayout ?
                    R.layout.player_item_cloud_video_file_fold_one_to_one :
                    R.layout.player_item_cloud_video_file;
            convertView = View.inflate(mContext, layoutId, null);
            try {
                mViewHoder.item = convertView.findViewById(R.id.item);
                mViewHoder.itemGif = (com.cunoraz.gifview.library.GifView) convertView.findViewById(R.id.item_gif);
                mViewHoder.gifMask = convertView.findViewById(R.id.item_gif_mask);
                mViewHoder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
                mViewHoder.eventTypeIcon = (ImageView) convertView.findViewById(R.id.iv_event_type);
                mViewHoder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_img);
                mViewHoder.eventNameText = (TextView) convertView.findViewById(R.id.event_name_tv);
                mViewHoder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
                mViewHoder.downloadProgressText = (TextView) convertView.findViewById(R.id.download_progress_tv);
                mViewHoder.downloadProgressBar = (RingProgressBar) convertView.findViewById(R.id.download_progress_bar);
                // Download progress is a percentage, so the ring's maximum is 100.
                mViewHoder.downloadProgressBar.setMax(100);
                mViewHoder.downloadSpeedText = (TextView) convertView.findViewById(R.id.tvDownloadSpeed);
                mViewHoder.deviceNameText = (TextView) convertView.findViewById(R.id.device_name_tv);
                mViewHoder.downloadFlagContainer = (ViewGroup) convertView.findViewById(R.id.download_flag_container);
                mViewHoder.downloadFlag = (ImageView) convertView.findViewById(R.id.download_flag_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The holder is stored even when a lookup above threw; fields after the failing one
            // then stay null.
            convertView.setTag(mViewHoder);
        } else {
            mViewHoder = (ViewHolder) convertView.getTag();
        }
        // position must be a valid index into eventList, whether it comes from the list or from
        // the getPreviewView caller.
        final EventResult mFileInfo = eventList.get(position);

        // The dark layout always uses white text; the normal layout takes the black_or_white color
        // resource.
        int blackOrWhite = mContext.getResources().getColor(useDarkLayout ? android.R.color.white : R.color.black_or_white);
        mViewHoder.eventNameText.setTextColor(blackOrWhite);
        mViewHoder.deviceNameText.setTextColor(blackOrWhite);
        mViewHoder.downloadProgressText.setTextColor(blackOrWhite);
        mViewHoder.downloadSpeedText.setTextColor(blackOrWhite);

        try {
            // A row is selected only in normal binding and only when its event is marked as play.
            // Playing then shows the gif with its mask, while paused shows the static play icon.
            boolean is_select = false;
            if (reverse) {
                is_select = false;
            } else if (mFileInfo.isPlay()) {
                is_select = true;
            }
            if (is_select) {
                if (mFileInfo.isPlaying()) {
                    mViewHoder.itemGif.setVisibility(View.VISIBLE);
                    mViewHoder.gifMask.setVisibility(View.VISIBLE);
                    mViewHoder.playIcon.setVisibility(View.GONE);
                } else {
                    mViewHoder.playIcon.setVisibility(View.VISIBLE);
                    mViewHoder.itemGif.setVisibility(View.GONE);
                    mViewHoder.gifMask.setVisibility(View.GONE);
                }
                mViewHoder.item.setBackgroundResource(useDarkLayout ?
                        R.drawable.player_bg_fold_cloud_item_playing :
                        R.drawable.bg_play_cloud_item);
            } else {
                mViewHoder.itemGif.setVisibility(View.GONE);
                mViewHoder.gifMask.setVisibility(View.GONE);
                mViewHoder.item.setBackgroundResource(useDarkLayout ?
                        R.drawable.player_bg_fold_cloud_item :
                        R.drawable.bg_play_cloud_item_off);
                mViewHoder.playIcon.setVisibility(View.VISIBLE);
            }

            // Big-picture entries never show the play icon or gif, overriding the selection look
            // set above.
            if (mFileInfo.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                mViewHoder.playIcon.setVisibility(View.GONE);
                mViewHoder.itemGif.setVisibility(View.GONE);
                mViewHoder.gifMask.setVisibility(View.GONE);
            }

            LogUtils.dTag(TAG, "mFileInfo.getFileType() " + mFileInfo.getFileType());

            String timeText = mFileInfo.getDisplayTime();
            mViewHoder.timeText.setText(timeText);
            // Only the dark layout highlights the selected row's time in blue; the normal layout
            // gives every row the same time color.
            int color = useDarkLayout ?
                    (is_select ?
                            mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3) :
                            mContext.getResources().getColor(android.R.color.white)) :
                    mContext.getResources().getColor(R.color.black_99_or_white_99);
            mViewHoder.timeText.setTextColor(color);
            mFileInfo.getLength();
            mViewHoder.deviceNameText.setText(mFileInfo.getDevName());
            // The event's own bitmap is used only when the device reports downloadSd == 1 and a
            // bitmap exists; otherwise the device's default thumbnail is shown. The same
            // isUseThumb flag later gates all download indicators.
            DeviceInfo deviceInfo = device != null ? device.deviceInfo : null;
            boolean isUseThumb = deviceInfo != null && deviceInfo.downloadSd == 1;
            if (isUseThumb && mFileInfo.getThumbnail() != null) {
                mViewHoder.thumbnail.setImageBitmap(mFileInfo.getThumbnail());
            } else {
                mViewHoder.thumbnail.setImageResource(DeviceUtil.getDefaultThumbnail(deviceInfo));
            }
            String type_name = "unknown";
            // Codes are compared after spaces are removed, so " 4 " matches "4". A code that
            // matches no branch keeps the label "unknown". The "4" check stands outside the chains
            // below, and none of their branches matches "4", so its label survives.
            String type_number = mFileInfo.getEventType().replace(" ", "");
            if (type_number.equals("4")) {
                type_name = mContext.getString(R.string.event_type_P);
            }
            if (type_number.equals("2")) {
                type_name = mContext.getString(R.string.event_type_R);
            } else if (type_number.equals("5")) {
                type_name = mContext.getString(R.string.event_type_A);
            } else if (type_number.equals("1")) {
                type_name = mContext.getString(R.string.event_type_B);
            } else if (type_number.equals("3")) {
                type_name = mContext.getString(R.string.event_type_N);
            } else if (type_number.equals("6")) {
                type_name = mContext.getString(R.string.event_type_E);
            } else if (type_number.equals("7")) {
                type_name = mContext.getString(R.string.event_type_F);
            } else if (type_number.equals("8")) {
                type_name = mContext.getString(R.string.cloud_type_W);
            }
            if (type_number.equals("9")) {
                type_name = mContext.getString(cn.sylato.UBell.R.string.event_type_G);
            } else if (type_number.equals("a")) {
                type_name = mContext.getString(cn.sylato.UBell.R.string.event_type_C);
            } else if (type_number.equals("b")) {
                type_name = mContext.getString(cn.sylato.UBell.R.string.event_type_D);
            } else if (type_number.equals("c")) {
                type_name = mContext.getString(R.string.event_type_M);
            } else if (type_number.equals("d")) {
                type_name = mContext.getString(R.string.event_type_V);
            } else if (type_number.equals("e")) {
                type_name = mContext.getString(R.string.event_type_H);
            } else if (type_number.equals("f")) {
                type_name = mContext.getString(R.string.event_type_I);
            } else if (type_number.equals("10")) {
                type_name = mContext.getString(R.string.event_type_J);
            }
            mViewHoder.eventNameText.setText(type_name);
            // On timeline devices, codes "3" and "4" get their own icon drawables, and every other
            // code shares one.
            if (deviceInfo != null && DeviceUtil.isTimeline(deviceInfo)) {
                mViewHoder.eventTypeIcon.setVisibility(View.VISIBLE);
                if (type_number.equals("3")) {
                    mViewHoder.eventTypeIcon.setBackgroundResource(R.drawable.player_ic_timeline_event_n);
                } else if (type_number.equals("4")) {
                    mViewHoder.eventTypeIcon.setBackgroundResource(R.drawable.player_ic_timeline_event_p);
                } else {
                    mViewHoder.eventTypeIcon.setBackgroundResource(R.drawable.player_ic_timeline_event_other);
                }
            } else {
                mViewHoder.eventTypeIcon.setVisibility(View.GONE);
            }

            if (isUseThumb) {
                mViewHoder.downloadFlagContainer.setOnClickListener(downloadOnClick);
                // The row position is passed to downloadOnClick through this tag.
                mViewHoder.downloadFlagContainer.setTag(position);
                // Thumbnail width comes from the layout height at 16:9, divided by a further 1.5
                // when is3CameraSensor holds. For a height of 90 px: 90 * 16 / 9 = 160 px, or 160
                // / 1.5 ≈ 106.7, which becomes 106 px after the int cast.
                if (DeviceUtil.is3CameraSensor(deviceInfo)) {
                    ViewGroup.LayoutParams layoutParams = mViewHoder.thumbnail.getLayoutParams();
                    int height = layoutParams.height;
                    layoutParams.width = (int) (height * 16f / 9f / 1.5);
                } else {
                    ViewGroup.LayoutParams layoutParams = mViewHoder.thumbnail.getLayoutParams();
                    int height = layoutParams.height;
                    layoutParams.width = (int) (height * 16f / 9f);
                }
                // Must run after the width change, so the mask copies the new thumbnail size.
                syncGifMaskSize(mViewHoder);

                LogUtils.dTag(TAG,
                        "mFileInfo.getFileType() = " + mFileInfo.getFileType() +
                                " displayTime=" + timeText +
                                " isDownloadFinish=" + mFileInfo.isDownloadFinish() +
                                " isDownloading()=" + mFileInfo.isDownloading() +
                                " isExistSystemDCIM()=" + mFileInfo.isExistSystemDCIM()
                );
                // Download indicators are updated only for these three file types; rows of other
                // types leave them as they were.
                if (mFileInfo.getFileType() == EventResult.FILE_TYPE_VIDEO
                        || mFileInfo.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD
                        || mFileInfo.getFileType() == EventResult.FILE_TYPE_BIG_PICTURE) {
                    // There are three states. A finished download shows the check mark, and a
                    // running one shows the ring with its percentage. Otherwise the flag is shown:
                    // a check mark if isExistSystemDCIM holds, and the download button if not.
                    if (mFileInfo.isDownloadFinish()) {
                        mViewHoder.downloadFlag.setVisibility(View.VISIBLE);
                        LogUtils.dTag(TAG, "getView 显示对号" + mFileInfo.getFileName() + " position=" + position);
                        mViewHoder.downloadFlag.setBackgroundResource(R.drawable.player_ic_download_succeed);
                        mViewHoder.downloadProgressText.setVisibility(View.GONE);
                        mViewHoder.downloadProgressBar.setVisibility(View.GONE);
                        mViewHoder.downloadSpeedText.setVisibility(View.GONE);
                    } else if (mFileInfo.isDownloading()) {
                        LogUtils.dTag(TAG, "getView Download:" + (mFileInfo).getDownloadProgress() + "%" + " position:" + position);
                        mViewHoder.downloadFlag.setVisibility(View.GONE);
                        mViewHoder.downloadProgressText.setText("" + (mFileInfo).getDownloadProgress());
                        mViewHoder.downloadProgressText.setVisibility(View.VISIBLE);
                        mViewHoder.downloadProgressBar.setVisibility(View.VISIBLE);
                        mViewHoder.downloadProgressBar.setProgress(mFileInfo.getDownloadProgress());
                        // Speed text is set only on devices with a data channel. A speed of 0
                        // shows the waiting text and negative speeds hide it. Positive speeds are
                        // formatted, e.g. 850 gives "850kbps" and 2500 gives "2.5Mbps".
                        if (device.deviceInfo.isSupportDataChannel) {
                            int downloadSpeed = mFileInfo.getDownloadSpeed();
                            if (downloadSpeed == 0) {
                                mViewHoder.downloadSpeedText.setText(R.string.play_waiting);
                                mViewHoder.downloadSpeedText.setVisibility(View.VISIBLE);
                            } else if (downloadSpeed > 0) {
                                String str = downloadSpeed < 1000 ? downloadSpeed + "kbps" : String.format("%.1fMbps", downloadSpeed / 1000.0);
                                mViewHoder.downloadSpeedText.setText(str);
                                mViewHoder.downloadSpeedText.setVisibility(View.VISIBLE);
                            } else {
                                mViewHoder.downloadSpeedText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mViewHoder.downloadFlag.setVisibility(View.VISIBLE);
                        mViewHoder.downloadProgressText.setVisibility(View.GONE);
                        mViewHoder.downloadProgressBar.setVisibility(View.GONE);
                        mViewHoder.downloadSpeedText.setVisibility(View.GONE);
                        if (mFileInfo.isExistSystemDCIM()) {
                            LogUtils.dTag(TAG, "getView 显示对号" + mFileInfo.getFileName() + " position=" + position);
                            mViewHoder.downloadFlag.setBackgroundResource(R.drawable.player_ic_download_succeed);
                        } else {
                            mViewHoder.downloadFlag.setBackgroundResource(R.drawable.video_btn_cell_download);
                            // On data-channel devices, video files that are not saved locally get
                            // a one-time check with the device for a partial download. A positive
                            // progress then shows as a paused download, with the ring and
                            // percentage in place of the flag.
                            if (device.deviceInfo.isSupportDataChannel && (mFileInfo.getFileType() == EventResult.FILE_TYPE_VIDEO ||
                                    mFileInfo.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD)) {
                                queryDownloadProgress(mFileInfo);
                                if (mFileInfo.getDownloadProgress() > 0) {
                                    mViewHoder.downloadFlag.setVisibility(View.GONE);
                                    mViewHoder.downloadProgressText.setText("" + (mFileInfo).getDownloadProgress());
                                    mViewHoder.downloadProgressText.setVisibility(View.VISIBLE);
                                    mViewHoder.downloadProgressBar.setVisibility(View.VISIBLE);
                                    mViewHoder.downloadProgressBar.setProgress(mFileInfo.getDownloadProgress());
                                    mViewHoder.downloadSpeedText.setText(R.string.play_paused);
                                    mViewHoder.downloadSpeedText.setVisibility(View.VISIBLE);
                                } else {
                                    mViewHoder.downloadSpeedText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } else {
                mViewHoder.downloadFlag.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A new listener is attached on every bind, so the captured position matches the row's
            // current content after recycling.
            mViewHoder.item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getOnSwipeListener(EventVideoAdapter.this) != null) {
                        getOnSwipeListener(EventVideoAdapter.this).onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Asks the media pipeline for the event's download percent, keyed by device uid and event
     * start time, at most once per event. The queried flag is set before the call, so a failure is
     * not retried on later binds. The type argument is 1 for normal video and 2 for super HD, with
     * 1 also the default. A reply of 100 becomes 0, and only positive replies are stored, so 100,
     * 0 and negative replies leave the event unchanged.
     */
    private void queryDownloadProgress(EventResult model) {
        if (device != null && !model.hasQueriedDownload()) {
            try {
                model.setHasQueriedDownload(true);
                int fileType = 1;
                if (model.getFileType() == EventResult.FILE_TYPE_VIDEO) {
                    fileType = 1;
                } else if (model.getFileType() == EventResult.FILE_TYPE_VIDEO_SUPER_HD) {
                    fileType = 2;
                }
                int progress = UBIAMediaPlayerPipeline.queryTFDownloadPercent(device.getUid(), model.getStTime(), fileType);
                LogUtils.dTag(TAG, "queryDownloadProgress() stTime=" + model.getStTime() + ", progress=" + progress);
                if (progress == 100) {
                    progress = 0;
                }
                if (progress > 0) {
                    model.setDownloadProgress(progress);
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "queryDownloadProgress() error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats epoch milliseconds with DATE_TO_STRING_DETAIAL_PATTERN in the default time zone; it
     * builds a new formatter on each call.
     */
    private String strToDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        return format.format(new Date(time));
    }

    /**
     * Replaces the list contents and redraws all rows. A null downloadOnClick keeps the previous
     * handler; list itself must not be null, because addAll would throw.
     */
    public void setData(List<EventResult> list, View.OnClickListener downloadOnClick) {
        if (downloadOnClick != null) {
            this.downloadOnClick = downloadOnClick;
        }
        eventList.clear();
        eventList.addAll(list);
        notifyDataAll();
        LogUtils.dTag("guo..event", "notifyDataSetChanged：" + list.size());
    }

    public void notifyDataAll() {
        notifyDataSetChanged();
        LogUtils.dTag(TAG, "notifyDataAll " + eventList.size());
    }

    /**
     * Unlike notifyDataAll, this signals that the current data is no longer valid rather than
     * merely changed.
     */
    public void notifyDataInvalidatedAll() {
        notifyDataSetInvalidated();
        LogUtils.dTag(TAG, "notifyDataInvalidatedAll " + eventList.size());
    }

    /**
     * downloadPos must be a valid index. Only events whose download type is DOWNLOAD_TYPE_DCIM are
     * updated; any other event is ignored without a redraw. A finished update clears the
     * downloading flag, so the next bind swaps the ring for the check mark.
     */
    public void setDownloadProgress(int downloadPos, int progress, boolean isFinish) {
        LogDecoderUtils.dTag(TAG, "setDownloadProgress() set downloadPos=" + downloadPos + " progress=" + progress + " isFinish=" + isFinish);
        EventResult item = eventList.get(downloadPos);
        if (item.getDownloadType() == EventResult.DOWNLOAD_TYPE_DCIM) {
            item.setDownloadProgress(progress);
            item.setDownloadFinish(isFinish);
            item.setDownloading(isFinish ? false : true);
            notifyDataAll();
        }
    }

    /**
     * Clears the play flags on every event, then marks currentEvent as selected and playing.
     * currentEvent is not looked up in the list, so it must be one of its objects for a row to
     * appear selected. A null argument clears all rows but leaves currentFileInfo at its old
     * value.
     */
    public void setPlayItem(EventResult currentEvent) {
        if (eventList != null) {
            for (int i = 0; i < eventList.size(); i++) {
                eventList.get(i).setPlay(false);
                eventList.get(i).setPlaying(false);
                eventList.get(i);
            }
        }
        if (currentEvent != null) {
            currentEvent.setPlay(true);
            currentEvent.setPlaying(true);
            currentFileInfo = currentEvent;
            LogUtils.dTag(TAG, "setPlayItem() " + currentEvent.getDisplayTime());
        }
        notifyDataAll();
        LogUtils.dTag(TAG, "notifyDataSetInvalidated：" + eventList.size());
    }

    /**
     * Only redraws; download state lives on the EventResult objects, and nothing is reset here.
     */
    public void resetListDownload() {
        notifyDataAll();
    }

    public void setOnDelListener(onSwipeListener onswipe) {
        this.mOnSwipeListener = onswipe;
    }

    /**
     * bindView calls only onItemClick, passing the clicked row's position.
     */
    public interface onSwipeListener {
        void onDel(int position);

        void onItemClick(int position);
    }


    /**
     * Pauses the current event, so its row swaps the gif for the play icon.
     */
    public void currentEnd() {
        if (currentFileInfo != null) {
            LogUtils.dTag(TAG, "currentEnd() " + currentFileInfo.getDisplayTime());
            currentFileInfo.setPlaying(false);
            notifyDataSetChanged();
        }
    }

    /**
     * The opposite of currentEnd: the current row shows the animated gif again.
     */
    public void currentStart() {
        if (currentFileInfo != null) {
            currentFileInfo.setPlaying(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Syncs the selection from a timeline event that may be a different object. A list item
     * matches it by identity or by equal start time, and if several match, the last one wins.
     * Items that do not match are cleared, and the match copies result's play and playing flags.
     * currentFileInfo is kept only if the match is marked as play; a null result or no match
     * clears it.
     */
    public void updatePlayItemForTimeline(EventResult result) {
        EventResult currentEvent = null;
        int index = 0;
        if (eventList != null) {
            for (int i = 0; i < eventList.size(); i++) {
                EventResult item = eventList.get(i);
                if (item == result || (result != null && item.getStTime() == result.getStTime())) {
                    currentEvent = item;
                    index = i;
                } else {
                    item.setPlay(false);
                    item.setPlaying(false);
                }
            }
        }
        if (currentEvent != null && result != null) {
            currentEvent.setPlay(result.isPlay());
            currentEvent.setPlaying(result.isPlaying());
            currentFileInfo = currentEvent.isPlay() ? currentEvent : null;
            LogUtils.dTag(TAG, "updatePlayItemForTimeline() currentFileInfo=" + currentFileInfo
                    + " " + currentEvent.getDisplayTime() + " index=" + index
                    + " isPlay=" + currentEvent.isPlay()
                    + " isPlaying=" + currentEvent.isPlaying()
            );
        } else {
            currentFileInfo = null;
            LogUtils.dTag(TAG, "updatePlayItemForTimeline() no matching item");
        }
        notifyDataAll();
        LogUtils.dTag(TAG, "updatePlayItemForTimeline() notifyDataSetInvalidated：" + eventList.size());
    }

    /**
     * Gives the gif mask the thumbnail's current size, so the overlay covers exactly the
     * thumbnail.
     */
    private void syncGifMaskSize(ViewHolder mViewHoder) {
        ViewGroup.LayoutParams imageViewLayoutParams = mViewHoder.thumbnail.getLayoutParams();
        ViewGroup.LayoutParams maskViewLayoutParams = mViewHoder.gifMask.getLayoutParams();
        maskViewLayoutParams.width = imageViewLayoutParams.width;
        maskViewLayoutParams.height = imageViewLayoutParams.height;
        mViewHoder.gifMask.setLayoutParams(maskViewLayoutParams);
    }
}
