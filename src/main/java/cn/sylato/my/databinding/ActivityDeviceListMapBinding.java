/*
 * Wraps the root LinearLayout of R.layout.activity_device_list_map. The layout has no required
 * child views, so bind only checks the root for null and casts it. getRoot then returns that same
 * view.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.my.R;

public final class ActivityDeviceListMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDeviceListMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_list_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListMapBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard. Casting null would succeed
    // silently and leave a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new ActivityDeviceListMapBinding((LinearLayout) rootView);
  }
}
