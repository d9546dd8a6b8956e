/*
 * Binds the views of the connect-timeout dialog layout: a LinearLayout root with cancel and OK
 * buttons plus title and message TextViews. Callers either inflate the layout through inflate,
 * which then calls bind, or pass an already inflated root to bind. Both return an object whose
 * public fields give direct access to the four TextViews. bind fails with a NullPointerException
 * that names the first ID it cannot find, so the layout and this class must keep the same IDs.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class AddevDialogConnectTimeOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView textMsg;

    @NonNull
    public final TextView textTitle;

    private AddevDialogConnectTimeOutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancelBtn, @NonNull TextView okBtn, @NonNull TextView textMsg,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
        this.textMsg = textMsg;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddevDialogConnectTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddevDialogConnectTimeOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that the root View itself is returned, and
        // adds it by hand below when attaching is wanted. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.addev_dialog_connect_time_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddevDialogConnectTimeOutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each lookup stores its ID in id before searching, so breaking out leaves
        // id holding the first missing view's ID. The code after the block turns that ID into a
        // resource name for the error message.
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.text_msg;
            TextView textMsg = ViewBindings.findChildViewById(rootView, id);
            if (textMsg == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout, and any other root type throws
            // ClassCastException here.
            return new AddevDialogConnectTimeOutBinding((LinearLayout) rootView, cancelBtn, okBtn,
                    textMsg, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
