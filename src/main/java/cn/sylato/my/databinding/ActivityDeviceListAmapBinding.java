/*
 * Gives typed access to the two views of R.layout.activity_device_list_amap: a MapView and an
 * included title bar. bind finds the map first, then finds the title bar and wraps it in its own
 * binding. If either view is absent, bind throws a NullPointerException naming that ID.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.amap.api.maps.MapView;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityDeviceListAmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The MapView found under R.id.map. bind only finds it and does nothing else with it.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final DetailTitleViewBinding titleBar;

  private ActivityDeviceListAmapBinding(@NonNull LinearLayout rootView, @NonNull MapView map,
      @NonNull DetailTitleViewBinding titleBar) {
    this.rootView = rootView;
    this.map = map;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, and the root is attached afterwards only
    // if asked. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_list_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListAmapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // map is checked before titleBar, so a layout missing both reports map.
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind gets a view that exists.
      DetailTitleViewBinding binding_titleBar = DetailTitleViewBinding.bind(titleBar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDeviceListAmapBinding((LinearLayout) rootView, map, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
