/*
 * Gives typed access to a list-item layout whose FrameLayout root contains two images, a
 * RelativeLayout container and a name text. inflate produces the view tree and passes it to bind.
 * bind looks up the four ids in order and either builds the object or throws naming the first
 * absent id. No field changes after construction.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class AddevDialogBleListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so a different root type fails
   * with ClassCastException before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDevicesItemRepair;

  @NonNull
  public final ImageView ivDevicesListIcon;

  @NonNull
  public final RelativeLayout llDevicesItemView;

  @NonNull
  public final TextView tvDevicesListName;

  private AddevDialogBleListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDevicesItemRepair, @NonNull ImageView ivDevicesListIcon,
      @NonNull RelativeLayout llDevicesItemView, @NonNull TextView tvDevicesListName) {
    this.rootView = rootView;
    this.ivDevicesItemRepair = ivDevicesItemRepair;
    this.ivDevicesListIcon = ivDevicesListIcon;
    this.llDevicesItemView = llDevicesItemView;
    this.tvDevicesListName = tvDevicesListName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddevDialogBleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevDialogBleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated against parent without being attached, so it takes its layout params
    // from parent. Attaching is left to attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.addev_dialog_ble_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddevDialogBleListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Lookups run in field order, so if both iv_devices_list_icon and tv_devices_list_name are
    // missing, only iv_devices_list_icon is reported.
    missingId: {
      id = R.id.iv_devices_item_repair;
      ImageView ivDevicesItemRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicesItemRepair == null) {
        break missingId;
      }

      id = R.id.iv_devices_list_icon;
      ImageView ivDevicesListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicesListIcon == null) {
        break missingId;
      }

      id = R.id.ll_devices_item_view;
      RelativeLayout llDevicesItemView = ViewBindings.findChildViewById(rootView, id);
      if (llDevicesItemView == null) {
        break missingId;
      }

      id = R.id.tv_devices_list_name;
      TextView tvDevicesListName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesListName == null) {
        break missingId;
      }

      return new AddevDialogBleListItemBinding((FrameLayout) rootView, ivDevicesItemRepair,
          ivDevicesListIcon, llDevicesItemView, tvDevicesListName);
    }
    // getResourceName gives the declared resource name, so the message identifies the id by name
    // rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
