/*
 * Shows an avatar in an image view subclass. A null or empty string, or a string containing
 * ic_avatar, puts the bundled default drawable in at once. Any other source goes to Glide, which
 * crops it centred and rounds its corners, and falls back to the same default while loading or on
 * failure. The one-argument load passes false for force.
 */
package cn.sylato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AvatarImage extends RoundImageView {

    public AvatarImage(@NonNull Context context) {
        super(context);
    }

    public AvatarImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Object object) {
        load(object, false);
    }

    @SuppressLint("CheckResult")
    public void load(Object object, boolean force) {
        int defaultDrawable = R.drawable.vcs_icon_moren_touxiang;
        // The ic_avatar check is a plain substring match, so any path containing it also gets the
        // default without a request.
        if (object == null || object instanceof String && (String.valueOf(object).isEmpty() ||
                String.valueOf(object).contains("ic_avatar"))) {
            this.setImageDrawable(getContext().getDrawable(defaultDrawable));
        } else {
            this.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(this.getContext()).load(object).centerCrop().error(defaultDrawable).placeholder(defaultDrawable).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(this);
        }

    }

    public AvatarImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
