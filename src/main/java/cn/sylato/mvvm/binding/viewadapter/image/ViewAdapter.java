package cn.sylato.mvvm.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

/**
 * Binding adapters that put a picture into an ImageView.
 */
public final class ViewAdapter {

    private ViewAdapter() {
    }

    /** The bitmap, or the placeholder (when not 0) while there is none. */
    @BindingAdapter(value = {"imageBitmap", "placeholderRes"}, requireAll = false)
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap, int placeholderRes) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
    }

    /** The picture at url, loaded with Glide, with the placeholder (when not 0) until it arrives. */
    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        if (placeholderRes != 0) {
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
