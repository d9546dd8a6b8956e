/*
 * Shows one group's files as thumbnail cells. Each cell gets a time label, a cover decoded from
 * the file, a play icon for any path not ending in "jpg", and a corner badge chosen from the file
 * name. Tapping the cover opens the mp4 playback route in album mode. That tap prefers a
 * same-named file in the download DCIM cache directory, with any "_track" plus digits removed from
 * the name, and falls back to the tapped file's own path.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.player.R;
import cn.sylato.player.bean.LocalFileSingle;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.FileUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.io.File;

public class GroupChildAdapter extends BaseQuickAdapter<LocalFileSingle, QuickViewHolder> {
    /**
     * The instance's identity hash is part of the tag, so logs from several child adapters can be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable LocalFileSingle item) {
        holder.setText(R.id.tv_title, "" + item.getTimeDesc());
        ImageView iv = holder.getView(R.id.image_view);
        ImageView ivCornerFileType = holder.getView(R.id.iv_corner_file_type);
        long st = System.currentTimeMillis();
        // frame(1000000L) asks Glide for the video frame at one second, since the value is in
        // microseconds; RESOURCE caches the decoded thumbnail rather than the source file.
        Glide.with(holder.itemView.getContext()).load(item.getFullPath())
                .frame(1000000L)
                .placeholder(R.drawable.camera_thumbnail)
                .error(R.drawable.camera_thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iv);
        // into() only starts the load, so this time covers setting up the request, not decoding
        // it.
        LogUtils.dTag(TAG, "加载封面 costTime=" + (System.currentTimeMillis() - st));
        // The suffix is checked without a dot, so any path ending in those three letters is
        // treated as a still image.
        if (item.getFullPath().endsWith("jpg")) {
            holder.getView(R.id.play_icon).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.play_icon).setVisibility(View.VISIBLE);
        }
        ivCornerFileType.setBackgroundResource(PlayerUtils.getLocalSingleCornerFileTypeRes(item.getFileName()));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = item.getFileName();
                // Example: "clip_track2.mp4" becomes "clip.mp4", the name looked up in the cache
                // directory; a name without the pattern is used unchanged.
                String removeTrack = fileName.replaceAll("_track\\d+", "");
                File one = new File(FileUtils.getCacheDownloadDCIMDir(UbiaApplication.context), removeTrack);
                LogUtils.dTag(TAG, "想要播放 " + item.getFullPath());
                if (one.exists()) {
                    LogUtils.dTag(TAG, "1.沙盒中有原始文件则播原始文件多画面");
                    ARouter.getInstance().build(
                                    "/player/playback/activity/mp4"
                            ).withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "album")
                            .withString("path", one.getAbsolutePath()).navigation();
                } else {
                    LogUtils.dTag(TAG, "2.沙盒中没有原始文件则播 点击的这个系统相册中的单画面");
                    ARouter.getInstance().build(
                                    "/player/playback/activity/mp4"
                            ).withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "album")
                            .withString("path", item.getFullPath()).navigation();
                }
            }
        });
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.player_item_playback_locality_child, parent);
    }
}
