/*
 * Gives typed access to the eleven child views of a second dialog layout with a LinearLayout root:
 * two image views, two LinearLayouts and seven text views. inflate builds the layout and passes
 * its root to bind, which checks every child id in field order. bind either returns a holder of
 * final fields or throws, naming the first missing id. The root has no named field and is reached
 * through getRoot. Lookups search only beneath this root, so ids shared with other layouts, such
 * as tv_view2, do not interfere.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class AddDialogSuccessTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivIconView4;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llTvView4;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final TextView tvView2;

    @NonNull
    public final TextView tvView3;

    @NonNull
    public final TextView tvView4;

    /**
     * Private so that only bind creates instances; each argument has already been found and is
     * non-null, and parameters follow the field order.
     */
    private AddDialogSuccessTipBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
            @NonNull ImageView ivIcon, @NonNull ImageView ivIconView4, @NonNull LinearLayout llTitle,
            @NonNull LinearLayout llTvView4, @NonNull TextView okBtn, @NonNull TextView textTitle,
            @NonNull TextView tvView, @NonNull TextView tvView2, @NonNull TextView tvView3,
            @NonNull TextView tvView4) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.ivIcon = ivIcon;
        this.ivIconView4 = ivIconView4;
        this.llTitle = llTitle;
        this.llTvView4 = llTvView4;
        this.okBtn = okBtn;
        this.textTitle = textTitle;
        this.tvView = tvView;
        this.tvView2 = tvView2;
        this.tvView3 = tvView3;
        this.tvView4 = tvView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddDialogSuccessTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller places getRoot into a view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddDialogSuccessTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false because the inflater would then return the parent rather than this
        // layout, which bind needs; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.add_dialog_success_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddDialogSuccessTipBinding bind(@NonNull View rootView) {

        // No cast happens before the lookups; the root becomes a LinearLayout only in the
        // constructor call, so a root of another type fails with ClassCastException after all
        // eleven children are found.
        int id;
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Each result is cast to its declared type on assignment, so iv_icon_view4 must be an
            // ImageView or a subclass; another class with this id throws ClassCastException rather
            // than breaking out.
            id = R.id.iv_icon_view4;
            ImageView ivIconView4 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconView4 == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_tv_view4;
            LinearLayout llTvView4 = ViewBindings.findChildViewById(rootView, id);
            if (llTvView4 == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tv_view;
            TextView tvView = ViewBindings.findChildViewById(rootView, id);
            if (tvView == null) {
                break missingId;
            }

            id = R.id.tv_view2;
            TextView tvView2 = ViewBindings.findChildViewById(rootView, id);
            if (tvView2 == null) {
                break missingId;
            }

            id = R.id.tv_view3;
            TextView tvView3 = ViewBindings.findChildViewById(rootView, id);
            if (tvView3 == null) {
                break missingId;
            }

            id = R.id.tv_view4;
            TextView tvView4 = ViewBindings.findChildViewById(rootView, id);
            if (tvView4 == null) {
                break missingId;
            }

            return new AddDialogSuccessTipBinding((LinearLayout) rootView, cancelBtn, ivIcon, ivIconView4, llTitle,
                    llTvView4, okBtn, textTitle, tvView, tvView2, tvView3, tvView4);
        }
        // Reached only by a break, with id still set to the failing lookup: if everything up to
        // tv_view3 is found but tv_view4 is not, the message names tv_view4, the last of the
        // eleven checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
