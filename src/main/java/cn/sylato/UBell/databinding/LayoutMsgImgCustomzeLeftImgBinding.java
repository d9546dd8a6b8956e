/*
 * Wraps the layout_msg_img_customze_left_img layout, whose root is itself a RoundImageView with no
 * children to look up, so the binding holds only that root. bind checks for null by hand, since no
 * child search runs that would fail first, and then casts.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;
import cn.sylato.view.RoundImageView;

public final class LayoutMsgImgCustomzeLeftImgBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public static LayoutMsgImgCustomzeLeftImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgImgCustomzeLeftImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_msg_img_customze_left_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public RoundImageView getRootView() {
        return rootView;
    }
    
    private LayoutMsgImgCustomzeLeftImgBinding(@NonNull RoundImageView rootView) {
        this.rootView = rootView;
    }
    
    @NonNull
    public static LayoutMsgImgCustomzeLeftImgBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The view must be a RoundImageView, or this cast throws ClassCastException.
        return new LayoutMsgImgCustomzeLeftImgBinding((RoundImageView) view);
    }
}
