/*
 * Wraps an inflated dialog_update_service layout in one object with a public final field for each
 * of its fourteen child views under a RelativeLayout root. Those views are three option containers
 * (basic, standard, premium), each with a description and a renew-price tip, plus a device name,
 * update tips, a divider and OK/cancel buttons. Both inflate overloads end in bind. bind resolves
 * every child ID in a fixed order and calls the private constructor only after all of them are
 * found. Otherwise it throws, naming the first ID it could not find.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

/**
 * Instances can only come from bind, so holding one means every listed child was present in the
 * layout that was bound.
 */
public final class DialogUpdateServiceBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind does no cast here and the layout may use any view class with this
   * ID.
   */
  @NonNull
  public final View basicContainer;

  @NonNull
  public final TextView basicDesc;

  @NonNull
  public final TextView basicRenewPriceTips;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final View premiumContainer;

  @NonNull
  public final TextView premiumDesc;

  @NonNull
  public final TextView premiumRenewPriceTips;

  @NonNull
  public final View standardContainer;

  @NonNull
  public final TextView standardDesc;

  @NonNull
  public final TextView standardRenewPriceTips;

  @NonNull
  public final TextView updateDeviceTips;

  @NonNull
  public static DialogUpdateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and no parent supplies layout params for it, so
    // the root's own width and height attributes take effect only once it is added to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching lets the parent supply layout params for the root, while
    // the inflater returns the root itself instead of the parent, which is the view bind needs;
    // with attachToParent true the parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.dialog_update_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating only creates the views; every ID check and the failure for a missing child happen
    // in bind.
    return bind(root);
  }

  /**
   * Each argument is taken as a non-null lookup result from bind, which is the only caller.
   */
  private DialogUpdateServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull View basicContainer, @NonNull TextView basicDesc,
      @NonNull TextView basicRenewPriceTips, @NonNull TextView cancelBtn,
      @NonNull TextView deviceName, @NonNull View divider, @NonNull TextView okBtn,
      @NonNull View premiumContainer, @NonNull TextView premiumDesc,
      @NonNull TextView premiumRenewPriceTips, @NonNull View standardContainer,
      @NonNull TextView standardDesc, @NonNull TextView standardRenewPriceTips,
      @NonNull TextView updateDeviceTips) {
    this.rootView = rootView;
    this.basicContainer = basicContainer;
    this.basicDesc = basicDesc;
    this.basicRenewPriceTips = basicRenewPriceTips;
    this.cancelBtn = cancelBtn;
    this.deviceName = deviceName;
    this.divider = divider;
    this.okBtn = okBtn;
    this.premiumContainer = premiumContainer;
    this.premiumDesc = premiumDesc;
    this.premiumRenewPriceTips = premiumRenewPriceTips;
    this.standardContainer = standardContainer;
    this.standardDesc = standardDesc;
    this.standardRenewPriceTips = standardRenewPriceTips;
    this.updateDeviceTips = updateDeviceTips;
  }

  @NonNull
  public static DialogUpdateServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw while id still holds the ID that failed.
    missingId: {
      id = R.id.basic_container;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // ID.
      View basicContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicContainer == null) {
        break missingId;
      }

      id = R.id.basic_desc;
      // If a view with this ID exists but is not a TextView, this cast throws ClassCastException
      // instead of reaching the missing-ID error.
      TextView basicDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (basicDesc == null) {
        break missingId;
      }

      id = R.id.basic_renew_price_tips;
      TextView basicRenewPriceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (basicRenewPriceTips == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.premium_container;
      View premiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumContainer == null) {
        break missingId;
      }

      id = R.id.premium_desc;
      TextView premiumDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }

      id = R.id.premium_renew_price_tips;
      TextView premiumRenewPriceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumRenewPriceTips == null) {
        break missingId;
      }

      id = R.id.standard_container;
      View standardContainer = ViewBindings.findChildViewById(rootView, id);
      if (standardContainer == null) {
        break missingId;
      }

      id = R.id.standard_desc;
      TextView standardDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standardDesc == null) {
        break missingId;
      }

      id = R.id.standard_renew_price_tips;
      TextView standardRenewPriceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standardRenewPriceTips == null) {
        break missingId;
      }

      id = R.id.update_device_tips;
      TextView updateDeviceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateDeviceTips == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new DialogUpdateServiceBinding((RelativeLayout) rootView, basicContainer, basicDesc,
          basicRenewPriceTips, cancelBtn, deviceName, divider, okBtn, premiumContainer, premiumDesc,
          premiumRenewPriceTips, standardContainer, standardDesc, standardRenewPriceTips,
          updateDeviceTips);
    }
    // Example: if standard_desc is absent, every lookup up to standard_container succeeds, id
    // stays R.id.standard_desc, and the message ends with the resource name "…:id/standard_desc".
    // Views that are checked later are never examined, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
