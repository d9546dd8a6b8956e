/*
 * Wraps the item_device_activity layout in typed references to its six required child views,
 * rooted at a ConstraintLayout. inflate creates the layout and hands it to bind. bind looks up
 * each child in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first absent id.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

/**
 * Instances come only from bind, so every field is final and non-null once built. The layout root
 * must be a ConstraintLayout or the cast in bind throws ClassCastException.
 */
public final class ItemDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceActivityArrow;

  @NonNull
  public final TextView deviceActivityDeviceName;

  @NonNull
  public final ImageView deviceActivityIcon;

  @NonNull
  public final TextView deviceActivityTime;

  @NonNull
  public final TextView deviceActivityTitle;

  /**
   * Typed as plain View, so any view class under device_activity_unread satisfies the lookup.
   */
  @NonNull
  public final View deviceActivityUnread;

  private ItemDeviceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceActivityArrow, @NonNull TextView deviceActivityDeviceName,
      @NonNull ImageView deviceActivityIcon, @NonNull TextView deviceActivityTime,
      @NonNull TextView deviceActivityTitle, @NonNull View deviceActivityUnread) {
    this.rootView = rootView;
    this.deviceActivityArrow = deviceActivityArrow;
    this.deviceActivityDeviceName = deviceActivityDeviceName;
    this.deviceActivityIcon = deviceActivityIcon;
    this.deviceActivityTime = deviceActivityTime;
    this.deviceActivityTitle = deviceActivityTitle;
    this.deviceActivityUnread = deviceActivityUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that the inflated root, not parent, is returned and passed to
    // bind. parent must be non-null whenever attachToParent is true, since it is then
    // dereferenced.
    View root = inflater.inflate(R.layout.item_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw below, with id left at the failing lookup's id.
    // The order of the lookups decides which id is named when several are missing.
    missingId: {
      id = R.id.device_activity_arrow;
      ImageView deviceActivityArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityArrow == null) {
        break missingId;
      }

      id = R.id.device_activity_device_name;
      TextView deviceActivityDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityDeviceName == null) {
        break missingId;
      }

      id = R.id.device_activity_icon;
      ImageView deviceActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityIcon == null) {
        break missingId;
      }

      id = R.id.device_activity_time;
      TextView deviceActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityTime == null) {
        break missingId;
      }

      id = R.id.device_activity_title;
      TextView deviceActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityTitle == null) {
        break missingId;
      }

      id = R.id.device_activity_unread;
      View deviceActivityUnread = ViewBindings.findChildViewById(rootView, id);
      if (deviceActivityUnread == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned non-null views.
      return new ItemDeviceActivityBinding((ConstraintLayout) rootView, deviceActivityArrow,
          deviceActivityDeviceName, deviceActivityIcon, deviceActivityTime, deviceActivityTitle,
          deviceActivityUnread);
    }
    // Converts the numeric id to its resource name for the message, for example one ending in
    // id/device_activity_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
