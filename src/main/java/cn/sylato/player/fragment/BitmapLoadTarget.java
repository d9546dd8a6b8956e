/*
 * A Glide target that takes a decoded bitmap and shows it in the player fragment's photo views. It
 * does so only if the fragment still has a view and its path still matches
 * PlayerMp4ViewModel.mPlayingImagePath; otherwise the bitmap is dropped. On success it sizes the
 * media for the VR device and scales the bitmap down to screen width. It then feeds the bitmap to
 * both the single image view and the pager adapter, refreshes visibility, hides the loading view
 * and starts GPS parsing. Failure and clearing only log.
 */
package cn.sylato.player.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.adapter.DualPhotoPagerAdapter;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final String imagePath;
    public final PlayerMp4Fragment playerFragment;
    /**
     * Compared with System.currentTimeMillis() only to log how long the load took, so the caller
     * must pass a value from that same clock.
     */
    public final long startTime;

    public BitmapLoadTarget(PlayerMp4Fragment playerMp4Fragment, String imagePath, long startTime) {
        this.playerFragment = playerMp4Fragment;
        this.imagePath = imagePath;
        this.startTime = startTime;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        showImage(bitmap, transition);
    }

    /**
     * Returns early if the fragment is detached or has no view, because the binding, the activity
     * and the adapter are all used below.
     */
    public void showImage(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        if (!playerFragment.isAdded() || playerFragment.getView() == null) {
            return;
        }
        //检查当前需要显示的是不是最新的
        if (!TextUtils.equals(imagePath, PlayerMp4ViewModel.mPlayingImagePath)) return;
        // The media type 1 and the original, unscaled bitmap size are passed, before any
        // downscaling below.
        PlayerMp4Fragment.applyMediaSizeForVRDevice(playerFragment, 1, bitmap.getWidth(), bitmap.getHeight());
        LogUtils.dTag(PlayerMp4Fragment.getLogTag(playerFragment), "showImageView onResourceReady costTime=" + (System.currentTimeMillis() - startTime));
        LogUtils.dTag(PlayerMp4Fragment.getLogTag(playerFragment), "showImageView onResourceReady resource.getWidth()=" + bitmap.getWidth() + " resource.getHeight()=" + bitmap.getHeight());

        // 获取屏幕的宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // This is reached only when isAdded() is true, so getActivity() has an activity to return.
        playerFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Scaling only shrinks and keeps the aspect ratio: screen 1080, bitmap 2160x1440 gives
        // scale 0.5 and a 1080x720 bitmap; a bitmap 1080 or narrower is kept unchanged.
        if (bitmap.getWidth() > screenWidth) {
            // 计算缩放比例
            float scale = (float) screenWidth / bitmap.getWidth();
            // 缩放大图
            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (bitmap.getHeight() * scale), true);
        }
        final Bitmap finalBitmap = bitmap;
        LogUtils.dTag(PlayerMp4Fragment.getLogTag(playerFragment), "showImageView onResourceReady finalBitmap.getWidth()=" + finalBitmap.getWidth() + " finalBitmap.getHeight()=" + finalBitmap.getHeight());
        playerFragment.binding.photoIv.setImageBitmap(bitmap);
        // Assumes the pager's adapter is a DualPhotoPagerAdapter; the same bitmap shown in photoIv
        // is handed to it.
        DualPhotoPagerAdapter bitmapAdapter = (DualPhotoPagerAdapter) playerFragment.binding.photoIvViewpager.getAdapter();
        bitmapAdapter.setBitmap(bitmap);
        // Jumps to page 0 without animation, and the container's arrow buttons are then updated
        // for page 0 to match.
        playerFragment.binding.photoIvViewpager.setCurrentItem(0, false);
        playerFragment.binding.photoViewpagerContainer.updateLeftRightBtnState(0);
        PlayerMp4Fragment.refreshInCarMonitor2Visibility(playerFragment);
        // 刷新图片展示状态
        PlayerMp4Fragment.refreshPhotoViewVisible(playerFragment);
        // 隐藏加载视图
        playerFragment.viewModel.playLoadingViewVisibility.set(View.GONE);

        // The playing path was checked equal to imagePath above, so GPS is parsed for the image
        // just shown.
        PlayerMp4Fragment.delegateParseGpsFromImage(playerFragment, PlayerMp4ViewModel.mPlayingImagePath);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        LogUtils.eTag(PlayerMp4Fragment.getLogTag(playerFragment), "onLoadCleared() ");
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        LogUtils.eTag(PlayerMp4Fragment.getLogTag(playerFragment), "onLoadFailed() 图片加载失败: ");
    }
}
