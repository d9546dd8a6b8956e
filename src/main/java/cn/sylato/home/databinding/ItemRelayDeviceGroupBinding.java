/*
 * Binds the item_relay_device_group layout, whose FrameLayout root holds three required views
 * found by id. Each inflate overload ends in bind, and bind alone builds an instance, so a
 * returned binding always has every view present.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ItemRelayDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout relayGroupCameras;

  /**
   * A FrameLayout found by id among the root's descendants; it is a different view from the
   * FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout relayGroupStation;

  @NonNull
  public final LinearLayout relayGroupSurface;

  private ItemRelayDeviceGroupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout relayGroupCameras, @NonNull FrameLayout relayGroupStation,
      @NonNull LinearLayout relayGroupSurface) {
    this.rootView = rootView;
    this.relayGroupCameras = relayGroupCameras;
    this.relayGroupStation = relayGroupStation;
    this.relayGroupSurface = relayGroupSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelayDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelayDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params. The false keeps the inflater from
    // attaching, and the optional addView below attaches instead, so root, not parent, stays the
    // bound view.
    View root = inflater.inflate(R.layout.item_relay_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelayDeviceGroupBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Checked in the order cameras, station, surface; the first null ends the block, so later
      // views are never looked up once one is missing.
      id = R.id.relay_group_cameras;
      LinearLayout relayGroupCameras = ViewBindings.findChildViewById(rootView, id);
      if (relayGroupCameras == null) {
        break missingId;
      }

      id = R.id.relay_group_station;
      FrameLayout relayGroupStation = ViewBindings.findChildViewById(rootView, id);
      if (relayGroupStation == null) {
        break missingId;
      }

      id = R.id.relay_group_surface;
      LinearLayout relayGroupSurface = ViewBindings.findChildViewById(rootView, id);
      if (relayGroupSurface == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast requires the bound root to be a
      // FrameLayout.
      return new ItemRelayDeviceGroupBinding((FrameLayout) rootView, relayGroupCameras,
          relayGroupStation, relayGroupSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
