package cn.sylato.mvvm.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binding adapters that put a bitmap or a picture loaded from an address into an ImageView.
 */
public final class ViewAdapter {

    /**
     * Shows the bitmap; without one the placeholder resource is shown, if given.
     */
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap, int placeholderRes) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
    }

    /**
     * Loads the picture at the address with Glide, showing the placeholder resource meanwhile.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().placeholder(placeholderRes))
                    .into(imageView);
        }
    }
}
