/*
 * Binds the layout_msg_file_right tree: a FrameLayout root with an AvatarImage, a LinearLayout, a
 * SendStateView and two TextViews, all with ids ending in 2. Either inflate overload hands the
 * inflated root to bind. bind resolves the five children in order and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first absent id.
 * getRoot exposes the same FrameLayout as getRootView, typed as View.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgFileRightBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AvatarImage avatar2;
    @NonNull
    public final LinearLayout content2;
    @NonNull
    public final SendStateView sendState2;

    @NonNull
    public final TextView size2;
    @NonNull
    public final TextView title2;

    @NonNull
    public static LayoutMsgFileRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgFileRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches by hand, so bind always receives the layout root. A
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_msg_file_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
    
    private LayoutMsgFileRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
                                      @NonNull LinearLayout content2, @NonNull SendStateView sendState2,
                                      @NonNull TextView size2, @NonNull TextView title2) {
        this.rootView = rootView;
        this.avatar2 = avatar2;
        this.content2 = content2;
        this.sendState2 = sendState2;
        this.size2 = size2;
        this.title2 = title2;
    }
    
    @NonNull
    public static LayoutMsgFileRightBinding bind(@NonNull View view) {
        // Updated before every lookup so that, after a break, it names the failing child. For
        // example, a tree lacking size2 but holding avatar2, content2 and sendState2 leaves id at
        // R.id.size2.
        int id;
        // Leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.avatar2;
            AvatarImage avatar2 = (AvatarImage) ViewBindings.findChildViewById(view, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.content2;
            LinearLayout content2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (content2 == null) {
                break missingId;
            }

            id = R.id.sendState2;
            SendStateView sendState2 = (SendStateView) ViewBindings.findChildViewById(view, id);
            if (sendState2 == null) {
                break missingId;
            }

            id = R.id.size2;
            TextView size2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (size2 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (title2 == null) {
                break missingId;
            }

            // Requires the bound view to be a FrameLayout; another root type throws
            // ClassCastException here.
            return new LayoutMsgFileRightBinding((FrameLayout) view, avatar2, content2, sendState2,
                size2, title2);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
