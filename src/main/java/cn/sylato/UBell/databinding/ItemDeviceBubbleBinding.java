/*
 * Wraps the item_device_bubble layout, a LinearLayout root holding one required text view for the
 * device name. inflate builds the view tree and hands it to bind. bind throws right away if that
 * text view is absent.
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

public final class ItemDeviceBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  private ItemDeviceBubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNameTv) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view to it happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBubbleBinding bind(@NonNull View rootView) {
    // With only one child to find, bind uses a plain check that throws immediately instead of the
    // labeled-block pattern used for larger layouts.
    TextView deviceNameTv = ViewBindings.findChildViewById(rootView, R.id.device_name_tv);
    if (deviceNameTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.device_name_tv)));
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException after the
    // child check has already passed.
    return new ItemDeviceBubbleBinding((LinearLayout) rootView, deviceNameTv);
  }
}
