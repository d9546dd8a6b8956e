/*
 * Binds the dialog_device_sel layout, a LinearLayout holding one ListView, so callers get the list
 * as a typed field. inflate builds the tree and bind looks the list up by id, throwing with its
 * resource name if it is absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogDeviceSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deviceSelLv;

  private DialogDeviceSelBinding(@NonNull LinearLayout rootView, @NonNull ListView deviceSelLv) {
    this.rootView = rootView;
    this.deviceSelLv = deviceSelLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.dialog_device_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceSelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // With one lookup, a failure here always reports device_sel_lv.
    missingId: {
      id = R.id.device_sel_lv;
      ListView deviceSelLv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelLv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogDeviceSelBinding((LinearLayout) rootView, deviceSelLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
