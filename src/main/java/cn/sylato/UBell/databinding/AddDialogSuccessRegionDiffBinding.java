/*
 * Gives typed access to the nine child views of a dialog layout whose root is a LinearLayout. The
 * inflate methods build the layout and hand its root to bind, which looks the children up in field
 * order. bind either builds a holder of final fields or throws, naming the first id it could not
 * find. There is no named field for the root; it is reached only through getRoot. Each lookup
 * searches only under this binding's own root, so ids such as text_title that other layouts also
 * use do not interfere.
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

public final class AddDialogSuccessRegionDiffBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivIconView2;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llTvView2;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final TextView tvView2;

    /**
     * Private so that only bind creates instances, after checking each argument; the parameter
     * order is the field order.
     */
    private AddDialogSuccessRegionDiffBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
            @NonNull ImageView ivIcon, @NonNull ImageView ivIconView2, @NonNull LinearLayout llTitle,
            @NonNull LinearLayout llTvView2, @NonNull TextView okBtn, @NonNull TextView textTitle,
            @NonNull TextView tvView, @NonNull TextView tvView2) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.ivIcon = ivIcon;
        this.ivIconView2 = ivIconView2;
        this.llTitle = llTitle;
        this.llTvView2 = llTvView2;
        this.okBtn = okBtn;
        this.textTitle = textTitle;
        this.tvView = tvView;
        this.tvView2 = tvView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddDialogSuccessRegionDiffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddDialogSuccessRegionDiffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false because the inflater would then return the parent instead of this
        // layout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.add_dialog_success_region_diff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddDialogSuccessRegionDiffBinding bind(@NonNull View rootView) {

        // The root is not cast up front here; the cast happens only in the constructor call below,
        // so a root of another type fails with ClassCastException after all nine lookups have
        // succeeded.
        int id;
        missingId: {
            id = R.id.cancel_btn;
            // The found view is cast to TextView on assignment, so a view with this id but an
            // unrelated class throws ClassCastException rather than breaking out.
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon_view2;
            ImageView ivIconView2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconView2 == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_tv_view2;
            LinearLayout llTvView2 = ViewBindings.findChildViewById(rootView, id);
            if (llTvView2 == null) {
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

            return new AddDialogSuccessRegionDiffBinding((LinearLayout) rootView, cancelBtn, ivIcon, ivIconView2,
                    llTitle, llTvView2, okBtn, textTitle, tvView, tvView2);
        }
        // id holds the last lookup tried: if cancel_btn and iv_icon are found but iv_icon_view2 is
        // not, id was overwritten twice and the message names iv_icon_view2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
