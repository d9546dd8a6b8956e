/*
 * Pages one tall bitmap in a ViewPager2 as two zoomable PhotoViews. setBitmap cuts the image into
 * a top half and a bottom half, keeps the source for isDualBitmap, and rebinds both pages. Any tap
 * on either page posts a PlayerEventGLViewActionUp on the default RxBus.
 */
package cn.sylato.player.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class DualPhotoPagerAdapter extends RecyclerView.Adapter<DualPhotoPagerAdapter.PhotoViewHolder> {

        private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

        private Bitmap dualBitmap;
        /**
         * Index 0 holds the top half and index 1 the bottom half. Both are null until setBitmap
         * runs, so the pages start out blank.
         */
        private Bitmap[] bitmaps = new Bitmap[2];
        private final ViewPager2 viewPager;

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PhotoView photoView = new PhotoView(parent.getContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            return new PhotoViewHolder(photoView);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            holder.photoView.setZoomable(true);
            // The position doubles as the array index, which holds because getItemCount fixes the
            // count at two.
            holder.photoView.setImageBitmap(bitmaps[position]);
            holder.photoView.setOnPhotoTapListener((view, x, y) -> {
                // PhotoView 单击事件
                LogUtils.dTag(TAG, "PhotoView \u5355\u51fb\u4e8b\u4ef6");
                RxBus.getDefault().post(new PlayerEventGLViewActionUp());
            });
        }

        @Override
        public int getItemCount() {
            return 2; // 两页
        }

        // 创建 ViewHolder
        public static class PhotoViewHolder extends RecyclerView.ViewHolder {
            public PhotoView photoView;

            public PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                this.photoView = (PhotoView) itemView;
            }
        }

        public DualPhotoPagerAdapter(ViewPager2 viewPager) {
            this.viewPager = viewPager;
        }

        /**
         * True only when the last bitmap given is taller than wide. For example, 1920x2160 counts
         * as dual and 1920x1080 does not.
         */
        public boolean isDualBitmap() {
            return dualBitmap != null && dualBitmap.getHeight() > dualBitmap.getWidth();
        }

        /**
         * A null argument is ignored, so the current pages stay as they are.
         */
        public void setBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            dualBitmap = bitmap;

            // Example: a height of 2160 gives two 1920x1080 halves starting at rows 0 and 1080.
            // With an odd height such as 2161, both halves are 1080 rows, so the last row is not
            // shown.
            int dualBitmapHeightHalf = bitmap.getHeight() / 2;
            bitmaps[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), dualBitmapHeightHalf);
            bitmaps[1] = Bitmap.createBitmap(bitmap, 0, dualBitmapHeightHalf, bitmap.getWidth(), dualBitmapHeightHalf);

            // Rebinds both pages so they pick up the new halves.
            notifyDataSetChanged();
        }

}
