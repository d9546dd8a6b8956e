/*
 * Binds the popo_device_setting layout, a LinearLayout root holding one ListView, into an object
 * with the root and the list as fields. inflate builds the tree and calls bind, which throws with
 * list's id if that view is absent.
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

public final class PopoDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ListView list;

  private PopoDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceSetRoot, @NonNull ListView list) {
    this.rootView = rootView;
    this.deviceSetRoot = deviceSetRoot;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies the root's layout params, while attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.popo_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoDeviceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // deviceSetRoot needs no lookup because it is the root cast to LinearLayout. A root of
      // another type throws ClassCastException before the list is sought.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new PopoDeviceSettingBinding((LinearLayout) rootView, deviceSetRoot, list);
    }
    // id can only be R.id.list here, since that is the single lookup that breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
