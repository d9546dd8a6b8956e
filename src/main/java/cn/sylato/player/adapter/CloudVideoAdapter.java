/*
 * Binds a list of cloud-recorded event files to list rows and runs their downloads into the
 * phone's DCIM storage. bindView fills a recycled ViewHolder row from a FileInfo. It picks a plain
 * row or an LLM-titled row, derives the event label, icon and colours, and routes clicks to the
 * OnAdapterListener. Downloads are chained: downloadDCIMForSingle or onClickDownloadAll start
 * them, and download2DCIM passes the file to its getOss() object with this adapter as callback.
 * updateDownloadState sends progress back through an internal Handler and pulls the next queued
 * index. The owner's Handler receives message 5 when a batch empties and message 6 after a file
 * completes or is skipped.
 */
package cn.sylato.player.adapter;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.mv.data.busevent.CloudVideoFileEvent;
import cn.sylato.mv.data.busevent.PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;
import cn.sylato.widget.ICloudVideoAdapterListener;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.cunoraz.gifview.library.GifView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CloudVideoAdapter extends BaseAdapter implements ICloudVideoAdapterListener {
    /**
     * Appends the identity hash so that log lines from several adapter instances can be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private List<FileInfo> cloudFileList = new ArrayList<FileInfo>();
    private Context mContext;
    /**
     * Parse pattern used only by strToDate, which reads four digits such as "0930" as hours and
     * minutes.
     */
    public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";
    /**
     * Holds list positions, not file identities, so the entries point at whatever sits at those
     * indices after setData replaces the list.
     */
    public List<Integer> mSelectList = new ArrayList<>();
    private OnAdapterListener mOnAdapterListener;
    private OnDownloadStateListener mDownloadStateListener;
    /**
     * Queue of positions for the current batch; downloadDCIMForBatch always takes and removes the
     * head entry, so order here is download order.
     */
    private ArrayList<Integer> mSelectDownloadList = new ArrayList<>();
    public boolean isEditing = false;
    public boolean isDark = false;
    public boolean isAllSelect = false;
    public boolean isDownloading = false;
    public boolean isShowDeviceName = false;
    public Fragment fragment;
    /**
     * Index passed to the last download2DCIM call; it is copied to mDownloadedFileIndex when that
     * download reports 100.
     */
    private int mDownloadingFileIndex;
    private int mDownloadedFileIndex;
    /**
     * Scratch flag recomputed on every bind from the row's LLM title; it has no meaning between
     * binds.
     */
    private boolean isLLM=false;
    private boolean useFoldOneToOneLayout = false;
    /**
     * The row treated as playing. bindView compares it by reference, which is why setData swaps it
     * for the matching instance in a new list.
     */
    private FileInfo currentFileInfo;
    /**
     * Handler(Callback) without a Looper argument uses the looper of the thread that builds the
     * adapter, so download callbacks from other threads reach notifyDataSetChanged there. what 4
     * is a failed download, 7 a progress tick and 256 a finished file.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int position = msg.arg1;
            switch (msg.what) {
                case 4:
                    LogUtils.dTag(TAG, "下载失败");
                    CommToastUtil.showToast(R.string.cloud_tf_download_fail);
                    // The failed file was already removed from the queue before its download
                    // began, so this call moves on to the next queued file instead of retrying.
                    downloadDCIMForBatch();
                    break;
                case 7:
                    notifyDataSetChanged();
                    break;
                case 256:
                    notifyDataSetChanged();
                    // Refreshes the row to its finished state, then tells the owner's Handler with
                    // message 6, the same signal sent when a file is skipped.
                    aliHandler.sendEmptyMessage(6);
                    break;
            }
            return false;
        }
    });

    /**
     * Scans the DCIM "UBoxPro" folder for a file whose name contains both "Cloud_" and fileName
     * and does not contain "trashed". If the folder is missing, listFiles returns null, the loop
     * throws NullPointerException, and the method answers false.
     */
    public boolean isExist(String fileName) {
        try {
            File mFolderInfo = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro");
            File[] Files = mFolderInfo.listFiles();
            for (int i = 0; i < Files.length; i++) {
                if ((Files[i].getName().indexOf("Cloud_") != -1)
                        && Files[i].getName().contains(fileName)
                        && (!Files[i].getName().contains("trashed"))) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    private Handler aliHandler;

    /**
     * The four constructors differ only in which of isDark, isShowDeviceName and fragment they
     * set. Every constructor stores the owner's Handler, which download steps later message, so it
     * must not be null once downloads run.
     */
    public CloudVideoAdapter(Context context, boolean isDark, Handler handler) {
        this.aliHandler = handler;
        this.mContext = context;
        this.isDark = isDark;
    }

    public CloudVideoAdapter(Context context, boolean isDark, Handler handler, boolean isShowDeviceName) {
        this.aliHandler = handler;
        this.mContext = context;
        this.isDark = isDark;
        this.isShowDeviceName = isShowDeviceName;
    }
    /**
     * This overload always forces the light theme and keeps the fragment reference.
     */
    public CloudVideoAdapter(Context context,Fragment fragment, Handler handler,  boolean isShowDeviceName) {
        this.mContext = context;
        this.fragment=fragment;
        this.aliHandler = handler;
        this.isDark = false;
        this.isShowDeviceName = isShowDeviceName;
    }
    /**
     * Leaves isDark and isShowDeviceName at false.
     */
    public CloudVideoAdapter(Context activity, Handler handler) {
        this.mContext = activity;
        this.aliHandler = handler;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one per layout, so ListView never hands a row inflated with one layout to
        // bindView while the other is active.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, chosen by the current layout flag rather than by the item.
        return useFoldOneToOneLayout ? 1 : 0;
    }

    @Override
    public int getCount() {
        return cloudFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return cloudFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return this.bindView(position, view, false);
    }

    /**
     * Binds a row without the playing highlight and with the time cleared first, for use outside
     * the list itself.
     */
    public View getPreviewView(int position, View view) {
        return this.bindView(position, view, true);
    }

    /**
     * Marks the current row as actively playing so its bind shows the animated GIF instead of the
     * play icon; it does nothing until setPlayItem or setData has set a current file.
     */
    public void currentStart() {
        if (currentFileInfo != null) {
            currentFileInfo.setPlaying(true);
            notifyDataSetChanged();
        }
    }

    public void currentEnd() {
        if (currentFileInfo != null) {
            currentFileInfo.setPlaying(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds or reuses a row and fills it for one FileInfo. Because rows are recycled, every view
     * whose state varies per item is reset first and then set for this item. A null item keeps the
     * reset state and returns early.
     */
    private View bindView(int position, View view, boolean isPreview) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params come from the layout's own root
            // attributes.
            view = View.inflate(mContext, useFoldOneToOneLayout ? R.layout.player_item_cloud_video_file_fold_one_to_one : R.layout.player_item_cloud_video_file, null);
            holder.relativeLayout=view.findViewById(R.id.relativeLayout);
            holder.llmRelativeLayout=view.findViewById(R.id.llm_relativeLayout);
            holder.item = view.findViewById(R.id.item);
            holder.thumbnailImg = (ImageView) view.findViewById(R.id.thumbnail_img);
            holder.eventNameTv = (TextView) view.findViewById(R.id.event_name_tv);
            holder.deviceNameTv = (TextView) view.findViewById(R.id.device_name_tv);
            holder.llmTitleTv=view.findViewById(R.id.llm_title_tv);
            holder.timeTxt = (TextView) view.findViewById(R.id.time_txt);
            holder.llmTimeTxt=view.findViewById(R.id.llm_time_txt);
            holder.selectCb = (ImageView) view.findViewById(R.id.select_cb);
            holder.playIcon = (ImageView) view.findViewById(R.id.play_icon);
            holder.eventTypeIv = (ImageView) view.findViewById(R.id.iv_event_type);
            holder.gifView = (GifView) view.findViewById(R.id.item_gif);
            holder.gifMask = view.findViewById(R.id.item_gif_mask);
            holder.downloadProgressTv = view.findViewById(R.id.download_progress_tv);
            holder.downloadProgressBar = view.findViewById(R.id.download_progress_bar);
            holder.llmDownloadProgressTv=view.findViewById(R.id.llm_download_progress_tv);
            holder.llmDownloadProgressBar=view.findViewById(R.id.llm_download_progress_bar);
            // Download progress values are percentages, so both rings run from 0 to 100.
            holder.downloadProgressBar.setMax(100);
            holder.llmDownloadProgressBar.setMax(100);

            holder.downloadFlagIv = view.findViewById(R.id.download_flag_iv);
            holder.llmDownloadFlagIv=view.findViewById(R.id.llm_download_flag_iv);
            holder.birdConfidenceDetails=view.findViewById(R.id.bird_confidence_details);
            holder.llmBirdConfidenceDetails=view.findViewById(R.id.llm_bird_confidence_details);
            holder.eventBirdNameTv = (TextView) view.findViewById(R.id.event_bird_name_tv);
            // Stores each view's original text colours in its tag so later binds can undo the grey
            // or highlight colours that an earlier item applied.
            holder.deviceNameTv.setTag(holder.deviceNameTv.getTextColors());
            holder.timeTxt.setTag(holder.timeTxt.getTextColors());
            holder.eventBirdNameTv.setTag(holder.eventBirdNameTv.getTextColors());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // These three views are shown only by specific branches below, so they start hidden on
        // every bind.
        holder.birdConfidenceDetails.setVisibility(View.GONE);
        holder.llmBirdConfidenceDetails.setVisibility(View.GONE);
        holder.eventBirdNameTv.setVisibility(View.GONE);
        holder.deviceNameTv.setTextColor((ColorStateList) holder.deviceNameTv.getTag());
        holder.timeTxt.setTextColor((ColorStateList) holder.timeTxt.getTag());
        holder.eventBirdNameTv.setTextColor((ColorStateList) holder.eventBirdNameTv.getTag());
        int textColor = mContext.getResources().getColor(useFoldOneToOneLayout ? android.R.color.white : R.color.black_or_white);
        holder.eventNameTv.setTextColor(textColor);
        holder.llmTitleTv.setTextColor(textColor);
        holder.llmTimeTxt.setTextColor(textColor);
        holder.downloadProgressTv.setTextColor(textColor);
        holder.llmDownloadProgressTv.setTextColor(textColor);

        final FileInfo fileInfo = cloudFileList.get(position);
        if (fileInfo == null)
            return view;
        // With no current file, falls back to the item's own play flag. Otherwise only the exact
        // current instance matches, so a copy of the same file is not highlighted.
        final boolean isCurrentFile = currentFileInfo == null ? fileInfo.isPlay() : fileInfo == currentFileInfo;
        final boolean shouldBeHighlighted = !isPreview && isCurrentFile;
        if (useFoldOneToOneLayout) {
            int timeTextColor = mContext.getResources().getColor(shouldBeHighlighted ? R.color.skin_color_primary_blue_00c2f3 : android.R.color.white);
            holder.timeTxt.setTextColor(timeTextColor);
            holder.llmTimeTxt.setTextColor(timeTextColor);
        }
         // Any non-empty LLM title switches the row to the LLM sub-layout below.
         isLLM=!TextUtils.isEmpty(fileInfo.getLlm_title());

        // In the highlighted row the GIF and its mask replace the play icon while playback runs,
        // and the icon shows while paused.
        if (shouldBeHighlighted) {
            holder.item.setBackgroundResource(useFoldOneToOneLayout ? R.drawable.player_bg_fold_cloud_item_playing : R.drawable.bg_play_cloud_item);
            if (fileInfo.isPlaying()) {
                holder.playIcon.setVisibility(View.GONE);
                holder.gifView.setVisibility(View.VISIBLE);
                holder.gifMask.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.gifView.setVisibility(View.GONE);
                holder.gifMask.setVisibility(View.GONE);
            }
        } else {
            holder.gifView.setVisibility(View.GONE);
            holder.gifMask.setVisibility(View.GONE);
            holder.item.setBackgroundResource(useFoldOneToOneLayout ? R.drawable.player_bg_fold_cloud_item :R.drawable.bg_play_cloud_item_off);
            // Outside the highlight, only status 2 or 3 shows a play icon.
            if (fileInfo.getStatus() == 3) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else if (fileInfo.getStatus() == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else
                holder.playIcon.setVisibility(View.GONE);
        }

        // Statuses 1, 4 and 6 hide the play icon and the GIF whether or not the row is
        // highlighted, because this check runs after the highlight block.
        if (fileInfo.getStatus() == 1) {
            holder.playIcon.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifMask.setVisibility(View.GONE);
        } else if (fileInfo.getStatus() == 4) {
            holder.playIcon.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifMask.setVisibility(View.GONE);
        } else if (fileInfo.getStatus() == 6) {
            holder.playIcon.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifMask.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so a recycled checkbox toggles the position it
        // now shows.
        holder.selectCb.setOnClickListener(new SelectClickListener(position, holder));
        if (isPreview) {
            // The parsed time below overwrites this, so the cleared text remains only when the
            // file name fails to parse.
            holder.timeTxt.setText("");
        }
        try {
            // Takes the second underscore-separated part of the file name as six time digits. For
            // "X_143025_P", "143025" becomes "14:30:25" after the two inserts, and cutting at the
            // last colon shows "14:30". A name without an underscore throws, is caught, and leaves
            // the previous time text.
            String dateTime = fileInfo.getFileName().split("_")[1];

            if(Locale.getDefault().getLanguage().equals("ar")){
                // Digits are converted before the colons go in, so the insert offsets still count
                // one character per digit.
                dateTime= UbiaUtil.decimalToArabic(dateTime);
            }
            StringBuilder temp = new StringBuilder(dateTime);
            temp.insert(2, ":");
            temp.insert(5, ":");
            holder.timeTxt.setText(temp.substring(0, temp.lastIndexOf(":")));
            holder.llmTimeTxt.setText(temp.substring(0, temp.lastIndexOf(":")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Default label when no event letter below matches.
        String type = mContext.getString(R.string.cloud_type_E);


        Device device = DeviceManagerment.getDevice(fileInfo.getUid());
        // Sizes the thumbnail to a 16:9 box from its height, narrowed by 1.5 for three-sensor
        // devices. A height of 90 gives width 160, or (int)106.67 = 106. The params object is
        // changed in place, and syncGifMaskSize then copies it to the mask.
        if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            ViewGroup.LayoutParams params = holder.thumbnailImg.getLayoutParams();
            params.width = (int) (params.height * 16f / 9f / 1.5);
        }else {
            ViewGroup.LayoutParams params = holder.thumbnailImg.getLayoutParams();
            params.width = (int) (params.height * 16f / 9f);
        }

        syncGifMaskSize(holder);

        int defaultBg = DeviceUtil.getDefaultThumbnail(device != null ? device.deviceInfo : null);
        // The item id is the cache signature, so a new image under the same URL with a new id is
        // fetched again, and one with the same id is served from the cache.
        Glide.with(holder.thumbnailImg.getContext()).load(fileInfo.getCloud_image_url())
                .error(defaultBg)
                .placeholder(defaultBg)
                .signature(new ObjectKey(fileInfo.getItemId()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.thumbnailImg);

        if(isLLM){
            holder.relativeLayout.setVisibility(View.GONE);
            holder.llmRelativeLayout.setVisibility(View.VISIBLE);

            holder.llmTitleTv.setText(fileInfo.getLlm_title());

            // Download status 0 offers a download button, 1 shows the progress ring, and any other
            // value shows the finished icon with clicks removed.
            if (fileInfo.getDownloadDCIMStatus() == 0) {
                holder.llmDownloadFlagIv.setVisibility(View.VISIBLE);
                holder.llmDownloadProgressTv.setVisibility(View.GONE);
                holder.llmDownloadProgressBar.setVisibility(View.GONE);
                holder.llmDownloadFlagIv.setBackgroundResource(R.drawable.video_btn_cell_download);
                // Checks the device's playback permission, skipping the check if the device is
                // unknown, then the storage permission. A file that is no longer available on the
                // cloud starts no download, but the listener is still told about the click.
                // Without storage permission a bus event asks the list to show the permission
                // dialog.
                holder.llmDownloadFlagIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Device device = DeviceManagerment.getDevice(fileInfo.getUid());
                        if (device != null && !PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                            CommToastUtil.showToast(R.string.setting_share_permission_tip);
                            return;
                        }
                        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (fileInfo.isCloudAvailable()) {
                                downloadDCIMForSingle(position);
                                notifyDataSetChanged();
                            }
                            OnAdapterListener listener = mOnAdapterListener;
                            if (listener != null) listener.onItemSingleDownloadClick(position);
                        } else {
                            RxBus.getDefault().post(new PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog());
                        }
                    }
                });
            } else if (fileInfo.getDownloadDCIMStatus() == 1) {
                holder.llmDownloadFlagIv.setVisibility(View.GONE);
                // Sets the loading drawable while the view stays hidden, so the icon is ready if
                // the status changes.
                holder.llmDownloadFlagIv.setBackgroundResource(R.drawable.player_ic_download_loading);

                holder.llmDownloadProgressTv.setVisibility(View.VISIBLE);
                holder.llmDownloadProgressTv.setText("" + fileInfo.getDownloadProgress());
                holder.llmDownloadProgressBar.setVisibility(View.VISIBLE);
                holder.llmDownloadProgressBar.setProgress(fileInfo.getDownloadProgress());

            } else {
                holder.llmDownloadFlagIv.setVisibility(View.VISIBLE);
                holder.llmDownloadFlagIv.setBackgroundResource(R.drawable.player_ic_download_succeed);
                holder.llmDownloadFlagIv.setOnClickListener(null);

                holder.llmDownloadProgressTv.setVisibility(View.GONE);
                holder.llmDownloadProgressBar.setVisibility(View.GONE);
            }
            // Detail links show only for devices with bird or animal detection turned on.
            if (device != null){
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo.bird >= 1 || deviceInfo.animal >= 1) {
                    holder.llmBirdConfidenceDetails.setVisibility(View.VISIBLE);
                }
            }
            holder.llmBirdConfidenceDetails.setText(R.string.comm_see_details);
            holder.llmBirdConfidenceDetails.append(" >");
            holder.llmBirdConfidenceDetails.setTextColor(mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            holder.llmBirdConfidenceDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEditing) {
                        OnAdapterListener listener = mOnAdapterListener;
                        if (listener != null) listener.onItemDetailClick(position);
                    }
                }
            });
            // Tints the download icon grey when the cloud copy is unavailable and clears the tint
            // otherwise, since a recycled view keeps the last tint.
            if(fileInfo.isCloudAvailable()){
                holder.llmDownloadFlagIv.setBackgroundTintList(null);
            }else{
                holder.llmDownloadFlagIv.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.black_66_or_white_33)));
            }
            if(!fileInfo.isCloudAvailable()) {
                holder.llmTitleTv.setTextColor(mContext.getResources().getColor(R.color.black_99_or_white_66));
                holder.llmDownloadProgressTv.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));
                holder.llmTimeTxt.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));
                holder.llmBirdConfidenceDetails.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));


            }
        }else {
            // Plain row: the device name shows only when requested, and its text is otherwise left
            // as a previous bind set it.
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.llmRelativeLayout.setVisibility(View.GONE);
            if (isShowDeviceName) {
                holder.deviceNameTv.setVisibility(View.VISIBLE);
                holder.deviceNameTv.setText(getDeviceName(fileInfo.getUid()));
            }
            if (fileInfo.getDownloadDCIMStatus() == 0) {
                holder.downloadFlagIv.setVisibility(View.VISIBLE);
                holder.downloadProgressTv.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.GONE);
                holder.downloadFlagIv.setBackgroundResource(R.drawable.video_btn_cell_download);
                // Same permission flow as the LLM row's download button, with the device looked up
                // again at click time.
                holder.downloadFlagIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Device newDevice = DeviceManagerment.getDevice(fileInfo.getUid());
                        if (newDevice != null && !PermissionUtil.hasUbiaPermission(newDevice.deviceInfo, PermissionUtil.permission_playback)) {
                            CommToastUtil.showToast(R.string.setting_share_permission_tip);
                            return;
                        }
                        if (PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (fileInfo.isCloudAvailable()) {
                                downloadDCIMForSingle(position);
                                notifyDataSetChanged();
                            }
                            OnAdapterListener listener = mOnAdapterListener;
                            if (listener != null) listener.onItemSingleDownloadClick(position);
                        } else {
                            RxBus.getDefault().post(new PlayerEventCloudListFragmentShowRequestWriteExternalStoragePermissionDialog());
                        }
                    }
                });
            } else if (fileInfo.getDownloadDCIMStatus() == 1) {
                holder.downloadFlagIv.setVisibility(View.GONE);
                holder.downloadFlagIv.setBackgroundResource(R.drawable.player_ic_download_loading);

                holder.downloadProgressTv.setVisibility(View.VISIBLE);
                holder.downloadProgressTv.setText("" + fileInfo.getDownloadProgress());
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setProgress(fileInfo.getDownloadProgress());

            } else {
                holder.downloadFlagIv.setVisibility(View.VISIBLE);
                holder.downloadFlagIv.setBackgroundResource(R.drawable.player_ic_download_succeed);
                holder.downloadFlagIv.setOnClickListener(null);

                holder.downloadProgressTv.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.GONE);
            }

            // Rows flagged "0_bird" or "1_animal" are labelled from the species data. All other
            // rows are labelled from the event letter.
            if (null != fileInfo.getAiFlagString() && (fileInfo.getAiFlagString().equals("0_bird") || fileInfo.getAiFlagString().equals("1_animal"))) {
                    /*鸟类事件就用鸟类名称*/
                type = fileInfo.getBirdName();
                LogUtils.d(TAG, "getBirdName=" + fileInfo.getBirdName());
                String birdName="";

                // Without a species name the row falls back to the generic activity label and
                // icon.
                if (StringUtils.isEmpty(type)) {
                    type = mContext.getString(R.string.event_type_P);
                    holder.eventTypeIv.setBackgroundResource(fileInfo.isCloudAvailable() ? R.drawable.ic_event_activity : R.drawable.ic_event_activity_gray);
                } else {
                    if (fileInfo.isBird()) {
                        holder.eventTypeIv.setBackgroundResource(fileInfo.isCloudAvailable() ? R.drawable.ic_event_bird : R.drawable.ic_event_bird_gary);
                    } else if (fileInfo.isAnimal()) {
                        holder.eventTypeIv.setBackgroundResource(fileInfo.isCloudAvailable() ? R.drawable.ic_event_animal : R.drawable.ic_event_animal_gary);
                    }

                    if (!StringUtils.isEmpty(fileInfo.getBirdWikiUrl())) {
                        // Confidence changes the label. At "low", a bird tag is shown if present,
                        // otherwise a generic bird or animal activity text. At "medium" without a
                        // tag, a "may be" prefix is shown with the species in its own view. Any
                        // other level keeps the species name, coloured blue. getConfidence_level
                        // must be non-null once a wiki URL exists.
                        if (fileInfo.getConfidence_level().equals("low")) {
                            if(TextUtils.isEmpty(fileInfo.getBirdTag())) {
                                if( fileInfo.isBird())
                                    type=mContext.getString(R.string.comm_bird_activity);
                                else
                                if( fileInfo.isAnimal())
                                    type=mContext.getString(R.string.event_vedio_animal_activity_present);
                            }else{
                                type = fileInfo.getBirdTag();
                            }

                            holder.eventNameTv.setVisibility(View.VISIBLE);
                            holder.birdConfidenceDetails.setText(R.string.comm_see_details);
                            holder.birdConfidenceDetails.setVisibility(View.VISIBLE);
                        } else if (fileInfo.getConfidence_level().equals("medium")) {
                            if(TextUtils.isEmpty(fileInfo.getBirdTag())) {
                                type = mContext.getResources().getString(R.string.event_vedio_may_be);
                                birdName = fileInfo.getBirdName();
                                holder.eventBirdNameTv.setText(birdName);
                                holder.eventBirdNameTv.setVisibility(View.VISIBLE);
                            }else{
                                type = fileInfo.getBirdTag();
                                // With a tag present, birdName stays empty, so the species view
                                // below is shown with empty text.
                                holder.eventNameTv.setTextColor(ResourceUtil.getColor(mContext,R.color.orange_ef9534));
                            }
                            holder.birdConfidenceDetails.setText(R.string.comm_see_details);
                            holder.birdConfidenceDetails.setVisibility(View.VISIBLE);
                            holder.eventBirdNameTv.setText(birdName);
                            holder.eventBirdNameTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.birdConfidenceDetails.setText(R.string.comm_see_details);
                            holder.birdConfidenceDetails.setVisibility(View.VISIBLE);
                            holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));

                        }
                        // Appended after setText, so the arrow follows whichever detail text was
                        // just set.
                        holder.birdConfidenceDetails.append(" >");
                        holder.birdConfidenceDetails.setTextColor(mContext.getResources().getColor(R.color.skin_color_primary_blue_00c2f3));

                        // Detail clicks are ignored while selection mode is on.
                        holder.birdConfidenceDetails.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!isEditing) {
                                    OnAdapterListener listener = mOnAdapterListener;
                                    if (listener != null) listener.onItemDetailClick(position);
                                }
                            }
                        });
                    } else {
                        holder.eventNameTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                    /*有云记录时,使用后台返回的类型*/
                String eventCode = null;
                if (null != fileInfo.getRelateEvent() && !TextUtils.isEmpty(fileInfo.getRelateEvent().getE())) {
                    eventCode = fileInfo.getRelateEvent().getE();
                }

                holder.eventTypeIv.setBackgroundResource(fileInfo.isCloudAvailable() ? R.drawable.ic_event_activity : R.drawable.ic_event_activity_gray);
                // The first matching letter wins, in the order A, P, R, G, E, W, C, D, B, N, M, H,
                // I, J. A code "PA" is labelled as A, because each letter is tested with contains.
                // Only G changes the icon, and every other letter keeps the activity icon set just
                // above.
                if ((eventCode != null && eventCode.contains("A")) || (eventCode == null && fileInfo.getFileName().contains("_A"))) {
                    type = mContext.getString(R.string.cloud_type_A);
                } else if ((eventCode != null && eventCode.contains("P")) || (eventCode == null && fileInfo.getFileName().contains("_P"))) {
                    type = mContext.getString(R.string.event_type_P);
                } else if ((eventCode != null && eventCode.contains("R")) || (eventCode == null && fileInfo.getFileName().contains("_R"))) {
                    type = mContext.getString(R.string.cloud_type_R);
                } else if ((eventCode != null && eventCode.contains("G")) || (eventCode == null && fileInfo.getFileName().contains("_G"))) {
                    holder.eventTypeIv.setBackgroundResource(fileInfo.isCloudAvailable() ? R.drawable.ic_event_vibration : R.drawable.ic_event_vibration_gary);
                    type = mContext.getString(R.string.event_type_G);
                } else if ((eventCode != null && eventCode.contains("E")) || (eventCode == null && fileInfo.getFileName().contains("_E"))) {
                    type = mContext.getString(R.string.cloud_type_E);
                } else if ((eventCode != null && eventCode.contains("W")) || (eventCode == null && fileInfo.getFileName().contains("_W"))) {
                    type = mContext.getString(R.string.cloud_type_W);
                } else if ((eventCode != null && eventCode.contains("C")) || (eventCode == null && fileInfo.getFileName().contains("_C"))) {
                    type = mContext.getString(R.string.event_type_C);
                } else if ((eventCode != null && eventCode.contains("D")) || (eventCode == null && fileInfo.getFileName().contains("_D"))) {
                    type = mContext.getString(R.string.event_type_D);
                } else if ((eventCode != null && eventCode.contains("B")) || (eventCode == null && fileInfo.getFileName().contains("_B"))) {
                    type = mContext.getString(R.string.event_type_B);
                } else if ((eventCode != null && eventCode.contains("N")) || (eventCode == null && fileInfo.getFileName().contains("_N"))) {
                    type = mContext.getString(R.string.event_type_N);
                } else if ((eventCode != null && eventCode.contains("M")) || (eventCode == null && fileInfo.getFileName().contains("_M"))) {
                    type = mContext.getString(R.string.event_type_M);
                } else if ((eventCode != null && eventCode.contains("H")) || (eventCode == null && fileInfo.getFileName().contains("_H"))) {
                    type = mContext.getString(R.string.event_type_H);
                } else if ((eventCode != null && eventCode.contains("I")) || (eventCode == null && fileInfo.getFileName().contains("_I"))) {
                    type = mContext.getString(R.string.event_type_I);
                } else if ((eventCode != null && eventCode.contains("J")) || (eventCode == null && fileInfo.getFileName().contains("_J"))) {
                    type = mContext.getString(R.string.event_type_J);
                }

            }
            holder.eventNameTv.setText(type);

            if(fileInfo.isCloudAvailable()){
                holder.downloadFlagIv.setBackgroundTintList(null);
            }else{
                holder.downloadFlagIv.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.black_66_or_white_33)));
            }
            // Unavailable cloud files have their texts greyed. This runs after the bird branch, so
            // it overrides the blue or orange set there.
            if(!fileInfo.isCloudAvailable()) {
                holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.black_99_or_white_66));
                holder.eventBirdNameTv.setTextColor(mContext.getResources().getColor(R.color.black_99_or_white_66));
                holder.deviceNameTv.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));
                holder.timeTxt.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));
                holder.birdConfidenceDetails.setTextColor(mContext.getResources().getColor(R.color.black_66_or_white_33));
            }
        }

        // In editing mode the checkbox shows whether this position is in mSelectList.
        if (isEditing) {
            if (mSelectList.contains(position)) {
                holder.selectCb.setImageResource(R.drawable.icon_selected);
            } else {
                holder.selectCb.setImageResource(R.drawable.common_unselected);
            }
            holder.selectCb.setVisibility(View.VISIBLE);
        } else {
            holder.selectCb.setVisibility(View.GONE);
        }

        // Row taps need the playback permission when the device is known, then go to the listener
        // by position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Device device = DeviceManagerment.getDevice(fileInfo.getUid());
                if (device != null && !PermissionUtil.hasUbiaPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                    CommToastUtil.showToast(R.string.setting_share_permission_tip);
                    return;
                }
                OnAdapterListener listener = mOnAdapterListener;
                if (listener != null) listener.onItemClick(position);
            }
        });
        return view;
    }

    /**
     * Copies the thumbnail's current width and height onto the GIF mask so the overlay covers
     * exactly the resized thumbnail.
     */
    private void syncGifMaskSize(ViewHolder holder) {
        ViewGroup.LayoutParams imageParams = holder.thumbnailImg.getLayoutParams();
        ViewGroup.LayoutParams maskParams = holder.gifMask.getLayoutParams();
        maskParams.width = imageParams.width;
        maskParams.height = imageParams.height;
        holder.gifMask.setLayoutParams(maskParams);
    }

    /**
     * Matches two files from different list loads. Different uids never match. When both have an
     * item id, the ids decide. Otherwise both need the same non-empty cloud path. The same
     * reference always matches.
     */
    private boolean isSameCloudFile(FileInfo first, FileInfo second) {
        if (first == second) {
            return true;
        }
        if (!TextUtils.equals(first.getUid(), second.getUid())) {
            return false;
        }
        if (!TextUtils.isEmpty(first.getItemId()) && !TextUtils.isEmpty(second.getItemId())) {
            return TextUtils.equals(first.getItemId(), second.getItemId());
        }
        return !TextUtils.isEmpty(first.getFileCloudPath())
                && TextUtils.equals(first.getFileCloudPath(), second.getFileCloudPath());
    }

    public FileInfo getCurrentFileInfo() {
        return currentFileInfo;
    }

    public void setOnDownloadStateListener(OnDownloadStateListener onDownloadStateListener) {
        this.mDownloadStateListener = onDownloadStateListener;
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mOnAdapterListener = listener;
    }

    /**
     * 下载全部已选文件
     */
    public void onClickDownloadAll() {
        // Copies the selection so later toggles in mSelectList do not alter the running batch
        // queue.
        mSelectDownloadList = new ArrayList<>(mSelectList);
        downloadDCIMForBatch();
    }

    /**
     * Starts the head of the queue and returns. The next step runs from updateDownloadState when
     * that file reports 100, or from the failure message. With no network it returns without
     * touching the queue.
     */
    public void downloadDCIMForBatch() {
        final int size = mSelectDownloadList.size();
        LogUtils.d(TAG, "downloadDCIMForBatch() size=" + size);
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (size > 0) {
            isDownloading = true;
            // Posted to the main thread because this method is also reached from download
            // callbacks.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                public void run() {
                    if (mDownloadStateListener != null) mDownloadStateListener.onDownloadStart();
                }
            });
            final int index = mSelectDownloadList.get(0);
            FileInfo fileInfo = cloudFileList.get(index);
            Device device = DeviceManagerment.getDevice(fileInfo.getUid());
            // Only files with status 0 are downloaded. Status is set to 1 and device fields are
            // copied into the FileInfo before the download begins. A file with an unknown device
            // is dropped from the queue, and the next one is tried.
            if (fileInfo.getDownloadDCIMStatus() == 0) {
                if (device != null && device.deviceInfo != null) {
                    fileInfo.setDownloadDCIMStatus(1);
                    DeviceInfo deviceInfo = device.deviceInfo;
                    fileInfo.setIncar(deviceInfo.incar);
                    fileInfo.setDeviceType(deviceInfo.deviceType);
                    fileInfo.setSplit_view(deviceInfo.split_view);
                    fileInfo.setVrexttype(deviceInfo.vrexttype);
                    download2DCIM(fileInfo, index);
                } else {
                    LogUtils.dTag(TAG, "downloadDCIMForSingle() deviceInfo is null");
                    mSelectDownloadList.remove(0);
                    downloadDCIMForBatch();
                    return;
                }
                // Removed only after download2DCIM returns, so the head is gone by the time a
                // completion or failure pulls the next one.
                mSelectDownloadList.remove(0);
            } else {
                // A file already downloading or downloaded is skipped. The rest of the queue is
                // processed first, then message 6 goes to the owner.
                mSelectDownloadList.remove(0);

                downloadDCIMForBatch();
                aliHandler.sendEmptyMessage(6);
            }
        } else {
            // An empty queue ends the run: isDownloading is cleared, the listener is told, and the
            // owner gets message 5.
            LogUtils.dTag(TAG, "downloadFileForBatch() 下载完毕");
            isDownloading = false;
            if (mDownloadStateListener != null) mDownloadStateListener.onDownloadEnd();
            aliHandler.sendEmptyMessage(5);
        }
    }

    /**
     * 下载单个文件
     */
    public void downloadDCIMForSingle(final int position) {
        try {
            LogUtils.d(TAG, "downloadDCIMForSingle() ");
            if (!NetworkUtils.isConnected() || position < 0 || position >= cloudFileList.size()) {
                return;
            }
            FileInfo fileInfo = cloudFileList.get(position);
            if (fileInfo.getDownloadDCIMStatus() == 1) {
                RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK", fileInfo));
                notifyDataSetChanged();
                return;
            }
            if (fileInfo.getDownloadDCIMStatus() == 2) return;
            if (isDownloading) return;
            isDownloading = true;
            if (mDownloadStateListener != null) mDownloadStateListener.onDownloadStart();
            mSelectList.clear();
            mSelectDownloadList.clear();
            fileInfo.setDownloadDCIMStatus(1);
            Device device = DeviceManagerment.getDevice(fileInfo.getUid());
            if (device != null) {
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo != null) {
                    fileInfo.setIncar(deviceInfo.incar);
                    fileInfo.setDeviceType(deviceInfo.deviceType);
                    fileInfo.setSplit_view(deviceInfo.split_view);
                    fileInfo.setVrexttype(deviceInfo.vrexttype);
                    RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK", fileInfo));
                    download2DCIM(fileInfo, position);
                } else {
                    LogUtils.dTag(TAG, "downloadDCIMForSingle() deviceInfo is null");
                    isDownloading = false;
                    if (mDownloadStateListener != null) mDownloadStateListener.onDownloadEnd();
                }
            } else {
                LogUtils.dTag(TAG, "downloadDCIMForSingle() deviceInfo is null");
                isDownloading = false;
                if (mDownloadStateListener != null) mDownloadStateListener.onDownloadEnd();
            }
        } catch (Exception e) {
            if (mDownloadStateListener != null) mDownloadStateListener.onDownloadEnd();
            if (mContext != null)
                Toast.makeText(mContext, mContext.getString(R.string.comm_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Statuses 2, 3 and 6 download the video and report progress with the index. Status 4
     * downloads the HD image, and other statuses download the regular image URL; neither image
     * call is passed the index.
     */
    private void download2DCIM(FileInfo fileInfo, int index) {
        LogUtils.dTag(TAG, "download2DCIM() index=" + index);

        if (fileInfo.getStatus() == 2 || fileInfo.getStatus() == 3
                || fileInfo.getStatus() == 6) {
            fileInfo.getOss().downloadVideoForUrl(fileInfo, this, index);
        } else {
            if (fileInfo.getStatus() == 4) {
                fileInfo.getOss().downloadForUrl(mContext, this, false, fileInfo.getFileCloudHdImageUrl(), fileInfo);
            } else {
                fileInfo.getOss().downloadForUrl(mContext, this, false, fileInfo.getCloud_image_url(), fileInfo);
            }
        }
        mDownloadingFileIndex = index;
    }

    /**
     * Marks a position as downloaded (status 2), which makes downloadDCIMForSingle ignore it and
     * bindView show the finished icon. The index must be in range.
     */
    public void updateFileStates(int index) {
        if (cloudFileList != null) {
            FileInfo fileInfo = cloudFileList.get(index);
            fileInfo.setDownloadDCIMStatus(2);
        }
    }

    @Override
    public void updateDownloadState(final int index, final int step) {
        LogUtils.dTag(TAG, "updateDownloadState " + index + " progress = " + step);
        Message msg = new Message();
        msg.arg1 = index;
        msg.arg2 = step;
        msg.what = 256;
        // The success event reads cloudFileList at index, so the list must not shrink between
        // starting a download and its completion.
        if (step == 100) {
            msg.what = 256;
            mDownloadedFileIndex = mDownloadingFileIndex;
            downloadDCIMForBatch();
            RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_SUCCEED", cloudFileList.get(index)));
        } else if (step == -1) {
            RxBus.getDefault().post(new CloudVideoFileEvent("ACTION_DOWNLOAD_DCIM_FAIL", cloudFileList.get(index)));
            handler.sendEmptyMessage(4);
            return;
        } else {
            msg.what = 7;
        }
        handler.sendMessage(msg);

    }

    /**
     * A null list is ignored. Otherwise the contents are replaced, and the playing file is found
     * again by isSameCloudFile. The new instance inherits the playing flags and becomes
     * currentFileInfo, so the reference check in bindView still finds it.
     */
    public void setData(List<FileInfo> list) {

        if (list != null) {
            LogUtils.dTag(TAG, "setData cloudFileList = " + list.size());
            this.cloudFileList.clear();
            this.cloudFileList.addAll(list);
            if (currentFileInfo != null) {
                for (FileInfo info : this.cloudFileList) {
                    if (info != null && isSameCloudFile(currentFileInfo, info)) {
                        info.setPlay(true);
                        info.setPlaying(currentFileInfo.isPlaying());
                        currentFileInfo = info;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the last file that reported 100, or position 0 before any download finishes, and
     * null if that index is out of range.
     */
    public FileInfo getDownloadFile() {
        if (cloudFileList != null && cloudFileList.size() > mDownloadedFileIndex) {
            return cloudFileList.get(mDownloadedFileIndex);
        }
        return null;
    }

    /**
     * Setting the same value does nothing. A change redraws all rows, and the view type keeps old
     * rows from being reused with the wrong layout.
     */
    public void setUseFoldOneToOneLayout(boolean useFoldOneToOneLayout) {
        if (this.useFoldOneToOneLayout == useFoldOneToOneLayout) return;
        this.useFoldOneToOneLayout = useFoldOneToOneLayout;
        notifyDataSetChanged();
    }

    /**
     * Clears the play flag on every item, then marks the given file and makes it the reference
     * bindView highlights.
     */
    public void setPlayItem(FileInfo fileInfo) {
        LogUtils.dTag(TAG, "setPlayItem " + fileInfo.getFileName());
        if (cloudFileList != null) for (FileInfo i : cloudFileList) i.setPlay(false);
        fileInfo.setPlay(true);
        currentFileInfo = fileInfo;
        notifyDataSetChanged();
    }

    /**
     * Removes by value with equals, because List.remove(int) on a List<Integer> would remove by
     * index instead.
     */
    private void removeposition(Integer position) {
        int size = mSelectList.size();
        for (int i = 0; i < size; i++) {
            if (position.equals(mSelectList.get(i))) {
                mSelectList.remove(i);
                break;
            }
        }
    }

    /**
     * An unknown device makes the lookup throw, which is caught. That case and a missing device
     * info both return "Device".
     */
    private String getDeviceName(String deviceId) {
        try {
            Device device = DeviceManagerment.getDevice(deviceId);
            DeviceInfo deviceInfo = device.deviceInfo;
            if (deviceInfo != null) {
                return deviceInfo.nickName;
            }
        } catch (Exception e) {
        }
        return "Device";
    }

    /**
     * Reads four digits as HHmm and reformats them, for example "0930" to "09:30".
     */
    private String strToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = format.parse(str, pos);
        format = new SimpleDateFormat("HH:mm");
        return format.format(strtodate);
    }


    /**
     * Caches each row's views at inflation. The LLM-prefixed fields belong to the alternate
     * sub-layout that replaces the plain one when an LLM title exists.
     */
    public class ViewHolder {
        public TextView deviceNameTv; // 设备名称
        public TextView llmTitleTv; // LLM标题
        public TextView eventNameTv; // 摄像头事件
        public TextView eventBirdNameTv;//具体物种》
        public TextView birdConfidenceDetails; // 查看详情
        public TextView llmBirdConfidenceDetails; // LLM 查看详情
        public ImageView selectCb; // 是否选择
        public ImageView thumbnailImg; // 视频缩略图
        public ImageView eventTypeIv;//摄像头事件图标
        public ImageView downloadFlagIv; // 下载视图
        public ImageView llmDownloadFlagIv; // LLM下载图标
        public ImageView playIcon; // 播放视图
        public View item;  //视图同时显示不同背景
        public RelativeLayout relativeLayout; //视图
        public RelativeLayout llmRelativeLayout; // LLM视图
        public TextView timeTxt; // 摄像头事件时间
        public TextView llmTimeTxt;  // LLM时间
        public TextView downloadProgressTv;  //下载中数值
        public TextView llmDownloadProgressTv;  // LLM下载进度数值
        public RingProgressBar downloadProgressBar; // 下载进度
        public RingProgressBar llmDownloadProgressBar; // LLM下载进度
        public GifView gifView; // 播放中动图
        public View gifMask; // 动图遮罩
    }

    /**
     * Toggles one position in mSelectList and updates the checkbox directly without a full
     * refresh. Files not available on the cloud cannot be selected.
     */
    public class SelectClickListener implements View.OnClickListener {
        public int position;
        public ViewHolder holder;

        public SelectClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            if(!cloudFileList.get(position).isCloudAvailable()) return;
             if (!mSelectList.contains(position)) {
                LogUtils.dTag(TAG, "onItemClick VISIBLE position =" + position);
                mSelectList.add(position);
                holder.selectCb.setImageResource(R.drawable.icon_selected);
            } else {
                LogUtils.dTag(TAG, "onItemClick GONE position =" + position);
                removeposition(position);
                 holder.selectCb.setImageResource(R.drawable.common_unselected);
            }
            OnAdapterListener listener = mOnAdapterListener;
            if (listener != null) {
                // Reports the new selection count after each toggle.
                listener.onSelect(mSelectList.size());
            } else {
                LogUtils.dTag("tag", "mOnSelectListener is null");
            }
        }
    }

    /**
     * Callbacks from rows to the owning screen. Each callback receives a list position.
     */
    public interface OnAdapterListener {
        void onSelect(int size);

        void onItemDetailClick(int position);

        void onItemClick(int position);

        void onItemSingleDownloadClick(int position);
    }

    /**
     * Called when a download run starts, possibly once per batch step, and once when the run ends
     * or fails to start.
     */
    public interface OnDownloadStateListener {
        void onDownloadStart();

        void onDownloadEnd();
    }


}
