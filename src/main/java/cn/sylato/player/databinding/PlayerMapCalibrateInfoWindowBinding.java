/*
 * Wraps the calibrate info window layout, a LinearLayout root with three TextViews, and exposes
 * them as public fields. inflate builds the view tree without attaching it, adds it to the parent
 * if asked, then passes it to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all three are found. At the first missing child it throws a
 * NullPointerException that names that id.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerMapCalibrateInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCalibrate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLatlng;

  @NonNull
  public static PlayerMapCalibrateInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMapCalibrateInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent's layout params apply, while the
    // attachment itself happens below.
    View root = inflater.inflate(R.layout.player_map_calibrate_info_window, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private PlayerMapCalibrateInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCalibrate, @NonNull TextView tvDeviceName, @NonNull TextView tvLatlng) {
    this.rootView = rootView;
    this.btnCalibrate = btnCalibrate;
    this.tvDeviceName = tvDeviceName;
    this.tvLatlng = tvLatlng;
  }

  @NonNull
  public static PlayerMapCalibrateInfoWindowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves the block with id still set to the failed lookup. For example, if
    // tv_device_name is absent, the error names that id and not btn_calibrate.
    missingId: {
      id = R.id.btn_calibrate;
      TextView btnCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibrate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_latlng;
      TextView tvLatlng = ViewBindings.findChildViewById(rootView, id);
      if (tvLatlng == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PlayerMapCalibrateInfoWindowBinding((LinearLayout) rootView, btnCalibrate,
          tvDeviceName, tvLatlng);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
