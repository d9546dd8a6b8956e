/*
 * Binds the addev_ble_device_list_item layout, whose root is a FrameLayout, to typed fields for
 * its ask icon, list icon, item container and name text. Both inflate overloads create the view
 * and pass it to bind. bind looks up each child by ID and hands them all to the private
 * constructor, so an instance exists only when every view was found. A missing child makes bind
 * throw instead of returning a partly filled binding.
 */
package cn.sylato.device.databinding;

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

import cn.sylato.device.R;

public final class AddevBleDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDevicesItemAsk;

  @NonNull
  public final ImageView ivDevicesListIcon;

  @NonNull
  public final RelativeLayout llDevicesItemView;

  @NonNull
  public final TextView tvDevicesListName;

  @NonNull
  public static AddevBleDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevBleDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching happens by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.addev_ble_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private AddevBleDeviceListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDevicesItemAsk, @NonNull ImageView ivDevicesListIcon,
      @NonNull RelativeLayout llDevicesItemView, @NonNull TextView tvDevicesListName) {
    this.rootView = rootView;
    this.ivDevicesItemAsk = ivDevicesItemAsk;
    this.ivDevicesListIcon = ivDevicesListIcon;
    this.llDevicesItemView = llDevicesItemView;
    this.tvDevicesListName = tvDevicesListName;
  }

  @NonNull
  public static AddevBleDeviceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order, and each stores its ID in id before searching. On the
    // first null, the break leaves id naming the missing view, and later views are not searched.
    missingId: {
      id = R.id.iv_devices_item_ask;
      ImageView ivDevicesItemAsk = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicesItemAsk == null) {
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

      return new AddevBleDeviceListItemBinding((FrameLayout) rootView, ivDevicesItemAsk,
          ivDevicesListIcon, llDevicesItemView, tvDevicesListName);
    }
    // Reached only through a break; the resource name of the missing ID is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
