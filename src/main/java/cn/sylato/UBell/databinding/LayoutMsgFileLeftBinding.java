/*
 * Binds the layout_msg_file_left tree: a FrameLayout root holding an AvatarImage, a LinearLayout
 * content group, an ImageView, a SendStateView and two TextViews. Either inflate overload ends in
 * bind, which looks up the six children in a fixed order. It throws a NullPointerException naming
 * the first id it cannot find. Only when all six resolve does the private constructor run, so
 * every field of a returned binding is non-null. getRoot and getRootView return the same
 * FrameLayout, one typed as View for the ViewBinding interface.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgFileLeftBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AvatarImage avatar;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final ImageView ivFile;
    @NonNull
    public final SendStateView sendState;

    @NonNull
    public final TextView size;
    @NonNull
    public final TextView title;

    @NonNull
    public static LayoutMsgFileLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgFileLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the result is the layout's root and not the parent. The
        // parent, when given, still shapes the layout params, and it must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_msg_file_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
    
    private LayoutMsgFileLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
                                     @NonNull LinearLayout content, @NonNull ImageView ivFile,
                                     @NonNull SendStateView sendState,
                                     @NonNull TextView size, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.content = content;
        this.ivFile = ivFile;
        this.sendState = sendState;
        this.size = size;
        this.title = title;
    }
    
    @NonNull
    public static LayoutMsgFileLeftBinding bind(@NonNull View view) {
        // Tracks the id of the current lookup for the error message. If avatar, content and
        // iv_file resolve but sendState does not, id holds R.id.sendState when the block is left.
        int id;
        // Leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.avatar;
            AvatarImage avatar = (AvatarImage) ViewBindings.findChildViewById(view, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.iv_file;
            ImageView ivFile = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFile == null) {
                break missingId;
            }

            id = R.id.sendState;
            // If a view with this id exists but is not a SendStateView, the cast throws
            // ClassCastException instead of taking the missing-view path.
            SendStateView sendState = (SendStateView) ViewBindings.findChildViewById(view, id);
            if (sendState == null) {
                break missingId;
            }

            id = R.id.size;
            TextView size = (TextView) ViewBindings.findChildViewById(view, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The view passed to bind must itself be a FrameLayout, or this cast throws
            // ClassCastException.
            return new LayoutMsgFileLeftBinding((FrameLayout) view, avatar, content, ivFile,
                sendState,
                size, title);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
