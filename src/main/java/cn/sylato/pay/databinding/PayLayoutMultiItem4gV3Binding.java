/*
 * Holds typed references to the seventeen child views of the pay_layout_multi_item_4g_v3 layout
 * under a RelativeLayout root. Both inflate methods build the tree from that layout and pass it to
 * bind. bind looks up each child by ID in a fixed order and only then calls the private
 * constructor with the root and every view. If any lookup returns null, bind stops at that point
 * and throws, naming the ID, so no partly filled binding exists. All fields are final and set
 * once, and getRoot returns the root passed to bind.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutMultiItem4gV3Binding implements ViewBinding {
  /**
   * Outer view of the layout, typed as RelativeLayout because bind casts the given root to it. A
   * root of another type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardServiceStatus;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final LinearLayout deviceContent;

  @NonNull
  public final TextView deviceIccid;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final ImageView ivIccidCopy;

  @NonNull
  public final ImageView ivLevelSale;

  @NonNull
  public final TextView newLogo;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final TextView relayActivatedCount;

  @NonNull
  public final ImageView relayChildArrow;

  @NonNull
  public final LinearLayout relayChildList;

  @NonNull
  public final LinearLayout relayChildSection;

  @NonNull
  public final LinearLayout relayChildToggle;

  @NonNull
  public final TextView specialFlagTv;

  @NonNull
  public final TextView tvItemSave;

  /**
   * Private and reached only from bind, so every field is non-null whenever a binding exists;
   * arguments are stored as given, in declaration order.
   */
  private PayLayoutMultiItem4gV3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardServiceStatus, @NonNull CheckBox cb,
      @NonNull LinearLayout deviceContent, @NonNull TextView deviceIccid,
      @NonNull TextView deviceName, @NonNull TextView itemPrice, @NonNull ImageView ivIccidCopy,
      @NonNull ImageView ivLevelSale, @NonNull TextView newLogo, @NonNull TextView productCoupon,
      @NonNull TextView relayActivatedCount, @NonNull ImageView relayChildArrow,
      @NonNull LinearLayout relayChildList, @NonNull LinearLayout relayChildSection,
      @NonNull LinearLayout relayChildToggle, @NonNull TextView specialFlagTv,
      @NonNull TextView tvItemSave) {
    this.rootView = rootView;
    this.cardServiceStatus = cardServiceStatus;
    this.cb = cb;
    this.deviceContent = deviceContent;
    this.deviceIccid = deviceIccid;
    this.deviceName = deviceName;
    this.itemPrice = itemPrice;
    this.ivIccidCopy = ivIccidCopy;
    this.ivLevelSale = ivLevelSale;
    this.newLogo = newLogo;
    this.productCoupon = productCoupon;
    this.relayActivatedCount = relayActivatedCount;
    this.relayChildArrow = relayChildArrow;
    this.relayChildList = relayChildList;
    this.relayChildSection = relayChildSection;
    this.relayChildToggle = relayChildToggle;
    this.specialFlagTv = specialFlagTv;
    this.tvItemSave = tvItemSave;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutMultiItem4gV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params generated from a parent
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLayoutMultiItem4gV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; attaching is done separately next. A true attachToParent with a null parent fails
    // at addView with NullPointerException.
    View root = inflater.inflate(R.layout.pay_layout_multi_item_4g_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static PayLayoutMultiItem4gV3Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // Each step assigns id before its lookup, so a break out of this labelled block leaves id
    // holding the ID that was not found. The code after the block runs only on such a break.
    missingId: {
      // Lookups run in alphabetical order of the ID names, so if both cb and tv_item_save were
      // absent, the error would name cb.
      id = R.id.card_service_status;
      TextView cardServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardServiceStatus == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.device_content;
      LinearLayout deviceContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceContent == null) {
        break missingId;
      }

      id = R.id.device_iccid;
      TextView deviceIccid = ViewBindings.findChildViewById(rootView, id);
      if (deviceIccid == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.iv_iccid_copy;
      ImageView ivIccidCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivIccidCopy == null) {
        break missingId;
      }

      id = R.id.iv_level_sale;
      ImageView ivLevelSale = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelSale == null) {
        break missingId;
      }

      id = R.id.new_logo;
      TextView newLogo = ViewBindings.findChildViewById(rootView, id);
      if (newLogo == null) {
        break missingId;
      }

      id = R.id.product_coupon;
      TextView productCoupon = ViewBindings.findChildViewById(rootView, id);
      if (productCoupon == null) {
        break missingId;
      }

      id = R.id.relay_activated_count;
      TextView relayActivatedCount = ViewBindings.findChildViewById(rootView, id);
      if (relayActivatedCount == null) {
        break missingId;
      }

      id = R.id.relay_child_arrow;
      ImageView relayChildArrow = ViewBindings.findChildViewById(rootView, id);
      if (relayChildArrow == null) {
        break missingId;
      }

      id = R.id.relay_child_list;
      LinearLayout relayChildList = ViewBindings.findChildViewById(rootView, id);
      if (relayChildList == null) {
        break missingId;
      }

      id = R.id.relay_child_section;
      LinearLayout relayChildSection = ViewBindings.findChildViewById(rootView, id);
      if (relayChildSection == null) {
        break missingId;
      }

      id = R.id.relay_child_toggle;
      LinearLayout relayChildToggle = ViewBindings.findChildViewById(rootView, id);
      if (relayChildToggle == null) {
        break missingId;
      }

      id = R.id.special_flag_tv;
      TextView specialFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (specialFlagTv == null) {
        break missingId;
      }

      id = R.id.tv_item_save;
      TextView tvItemSave = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSave == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root cast happens here, after
      // the lookups.
      return new PayLayoutMultiItem4gV3Binding((RelativeLayout) rootView, cardServiceStatus, cb,
          deviceContent, deviceIccid, deviceName, itemPrice, ivIccidCopy, ivLevelSale, newLogo,
          productCoupon, relayActivatedCount, relayChildArrow, relayChildList, relayChildSection,
          relayChildToggle, specialFlagTv, tvItemSave);
    }
    // Converts the failing numeric ID to its resource name, which ends in id/ plus the entry name,
    // for example id/relay_child_list when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks the missing view, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
