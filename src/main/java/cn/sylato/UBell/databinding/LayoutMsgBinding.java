/*
 * Inflates or wraps the layout_msg view tree and holds typed references to its seven required
 * children: a check box, two view stubs, three text views and a linear layout. Both inflate
 * overloads lead into bind. bind looks up every child by id and either builds the binding through
 * the private constructor or throws, naming the first id it could not find. A returned binding
 * therefore never holds a null field. The root is a FrameLayout, returned by getRootView and,
 * typed as a plain View, by getRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class LayoutMsgBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CheckBox choose;
    @NonNull
    public final ViewStub left;
    @NonNull
    public final TextView notice;
    @NonNull
    public final TextView notice2;
    /**
     * Like left, this keeps the ViewStub object found at bind time. Once a stub is inflated it
     * removes itself from the hierarchy, so the field still refers to the stub, not to the view
     * that replaced it.
     */
    @NonNull
    public final ViewStub right;
    /**
     * A LinearLayout child whose id is root. It is distinct from rootView, which is the outer
     * FrameLayout returned by getRoot.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView unRead;

    @NonNull
    public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container. Use the
        // three-argument form when the target container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards, so the parent still supplies
        // layout params while bind receives the layout's own root rather than the parent. Passing
        // true for attachToParent needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
    
    private LayoutMsgBinding(@NonNull FrameLayout rootView, @NonNull CheckBox choose,
                             @NonNull ViewStub left, @NonNull TextView notice, @NonNull TextView notice2,
                             @NonNull ViewStub right, @NonNull LinearLayout root,
                             @NonNull TextView unRead) {
        this.rootView = rootView;
        this.choose = choose;
        this.left = left;
        this.notice = notice;
        this.notice2 = notice2;
        this.right = right;
        this.root = root;
        this.unRead = unRead;
    }
    
    @NonNull
    public static LayoutMsgBinding bind(@NonNull View view) {
        // Set before each lookup, so after a break it still holds the id that failed. For example,
        // if choose and left resolve but notice is absent, id equals R.id.notice and the message
        // names notice.
        int id;
        // Leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.choose;
            CheckBox choose = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (choose == null) {
                break missingId;
            }

            id = R.id.left;
            ViewStub left = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.notice;
            TextView notice = (TextView) ViewBindings.findChildViewById(view, id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.notice2;
            TextView notice2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (notice2 == null) {
                break missingId;
            }

            id = R.id.right;
            ViewStub right = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.root;
            LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.unRead;
            TextView unRead = (TextView) ViewBindings.findChildViewById(view, id);
            if (unRead == null) {
                break missingId;
            }

            // The bound view must be a FrameLayout. Any other root type throws ClassCastException
            // here, after all children were found.
            return new LayoutMsgBinding((FrameLayout) view, choose, left, notice, notice2,
                right, root, unRead);
        }
        // Turns the numeric id into its full resource name so the exception message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
