/*
 * Holds the views of the hunter list dialog layout. inflate builds the view tree and passes it to
 * bind, which finds the single required ListView by id and wraps it together with the root. If
 * that list is absent, bind throws instead of returning a partly filled holder.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.observation.R;

public final class DialogHunterListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvDeviceListName;

    private DialogHunterListBinding(@NonNull LinearLayout rootView,
            @NonNull ListView lvDeviceListName) {
        this.rootView = rootView;
        this.lvDeviceListName = lvDeviceListName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHunterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHunterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached (false) so the parent only supplies layout params. Attaching is
        // done by addView just below.
        View root = inflater.inflate(R.layout.dialog_hunter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHunterListBinding bind(@NonNull View rootView) {
        int id;
        // This labelled block returns directly when the view is found and breaks out to the error
        // path when it is missing.
        missingId: {
            id = R.id.lv_device_list_name;
            ListView lvDeviceListName = ViewBindings.findChildViewById(rootView, id);
            if (lvDeviceListName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Passing any other root type
            // throws ClassCastException.
            return new DialogHunterListBinding((LinearLayout) rootView, lvDeviceListName);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
