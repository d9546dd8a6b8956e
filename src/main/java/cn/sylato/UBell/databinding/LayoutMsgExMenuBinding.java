/*
 * Binds the layout_msg_ex_menu tree, a LinearLayout root with two required TextViews, tv_copy and
 * tv_revoke. Inflation goes through the three-argument inflate into bind. bind resolves both
 * children by id and throws a NullPointerException naming the first missing one, so the
 * constructor runs only once both are found.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class LayoutMsgExMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvRevoke;
    
    @NonNull
    public static LayoutMsgExMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgExMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent can lend layout params while the returned view is the
        // layout's own root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_msg_ex_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }
    
    private LayoutMsgExMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCopy,
                                   @NonNull TextView tvRevoke) {
        this.rootView = rootView;
        this.tvCopy = tvCopy;
        this.tvRevoke = tvRevoke;
    }
    
    @NonNull
    public static LayoutMsgExMenuBinding bind(@NonNull View view) {
        // Holds the id being looked up, so the error after a break names it. If tv_copy is found
        // and tv_revoke is not, the message carries the tv_revoke resource name.
        int id;
        // Leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.tv_copy;
            TextView tvCopy = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_revoke;
            TextView tvRevoke = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvRevoke == null) {
                break missingId;
            }

            // The passed view must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutMsgExMenuBinding((LinearLayout) view, tvCopy, tvRevoke);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
