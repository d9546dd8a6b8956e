/*
 * Holds typed references to five child views of the pay_layout_single_purchase_detail_group
 * layout, whose root is a LinearLayout. The inflate methods create that tree and pass it to bind.
 * bind looks up each child by ID and constructs the binding only when all five are present;
 * otherwise it throws, naming the first missing ID.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutSinglePurchaseDetailGroupBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's outer element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailGroupDevices;

  @NonNull
  public final TextView detailGroupName;

  @NonNull
  public final TextView detailGroupPrice;

  @NonNull
  public final TextView detailGroupPurchaseType;

  @NonNull
  public final TextView detailGroupQuantity;

  private PayLayoutSinglePurchaseDetailGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailGroupDevices, @NonNull TextView detailGroupName,
      @NonNull TextView detailGroupPrice, @NonNull TextView detailGroupPurchaseType,
      @NonNull TextView detailGroupQuantity) {
    this.rootView = rootView;
    this.detailGroupDevices = detailGroupDevices;
    this.detailGroupName = detailGroupName;
    this.detailGroupPrice = detailGroupPrice;
    this.detailGroupPurchaseType = detailGroupPurchaseType;
    this.detailGroupQuantity = detailGroupQuantity;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutSinglePurchaseDetailGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLayoutSinglePurchaseDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the view is added next, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pay_layout_single_purchase_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayLayoutSinglePurchaseDetailGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // Each lookup sets id first, so breaking out of the block skips the return and leaves id on
    // the failed ID. For example, it holds R.id.detail_group_price if only the devices and name
    // views were found.
    missingId: {
      id = R.id.detail_group_devices;
      LinearLayout detailGroupDevices = ViewBindings.findChildViewById(rootView, id);
      if (detailGroupDevices == null) {
        break missingId;
      }

      id = R.id.detail_group_name;
      TextView detailGroupName = ViewBindings.findChildViewById(rootView, id);
      if (detailGroupName == null) {
        break missingId;
      }

      id = R.id.detail_group_price;
      TextView detailGroupPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailGroupPrice == null) {
        break missingId;
      }

      id = R.id.detail_group_purchase_type;
      TextView detailGroupPurchaseType = ViewBindings.findChildViewById(rootView, id);
      if (detailGroupPurchaseType == null) {
        break missingId;
      }

      id = R.id.detail_group_quantity;
      TextView detailGroupQuantity = ViewBindings.findChildViewById(rootView, id);
      if (detailGroupQuantity == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new PayLayoutSinglePurchaseDetailGroupBinding((LinearLayout) rootView,
          detailGroupDevices, detailGroupName, detailGroupPrice, detailGroupPurchaseType,
          detailGroupQuantity);
    }
    // Reports the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
