/*
 * Holds typed references to the relay_device_list_item layout: two images, a RelativeLayout
 * container and a name label under a FrameLayout root. The three-argument inflate suits callers
 * that inflate against a parent without attaching, while bind can wrap a root inflated elsewhere.
 * bind checks the four children in order and throws naming the first one not found, so a returned
 * binding always has every field set.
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

public final class RelayDeviceListItemBinding implements ViewBinding {
  /**
   * Outermost FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDevicesItemAsk;

  @NonNull
  public final ImageView ivDevicesListIcon;

  /**
   * Typed as RelativeLayout; the view under ll_devices_item_view must be a RelativeLayout or the
   * assignment in bind fails.
   */
  @NonNull
  public final RelativeLayout llDevicesItemView;

  @NonNull
  public final TextView tvDevicesListName;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private RelayDeviceListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDevicesItemAsk, @NonNull ImageView ivDevicesListIcon,
      @NonNull RelativeLayout llDevicesItemView, @NonNull TextView tvDevicesListName) {
    this.rootView = rootView;
    this.ivDevicesItemAsk = ivDevicesItemAsk;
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
  public static RelayDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params suited to that container even when it is
    // not attached; attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.relay_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayDeviceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID in id first, so a break out of this labelled block after a null
    // result leaves id naming the absent view.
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

      // Reached only when all four lookups succeeded; the root is cast to FrameLayout.
      return new RelayDeviceListItemBinding((FrameLayout) rootView, ivDevicesItemAsk,
          ivDevicesListIcon, llDevicesItemView, tvDevicesListName);
    }
    // getResourceName converts the numeric ID into its resource name so the exception shows which
    // child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
