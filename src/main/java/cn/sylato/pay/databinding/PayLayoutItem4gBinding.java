/*
 * Binds the pay_layout_item_4g entry: a RelativeLayout root with ten required children. These are
 * two images, a coupon label, name, description, price and original-price labels, a content
 * container, and a flag container with its text. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent when asked, and pass it to bind. bind resolves every id in
 * alphabetical order, and the first absent one stops construction with a NullPointerException.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutItem4gBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView newLogo;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * specialFlagRl and specialFlagTv are looked up separately. bind does not check that the text
   * view sits inside this RelativeLayout, only that both ids exist under the root.
   */
  @NonNull
  public final RelativeLayout specialFlagRl;

  @NonNull
  public final TextView specialFlagTv;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public static PayLayoutItem4gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutItem4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means bind always gets the inflated root
    // itself. With attach true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.pay_layout_item_4g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PayLayoutItem4gBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHot,
      @NonNull ImageView newLogo, @NonNull TextView productCoupon,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout specialFlagRl,
      @NonNull TextView specialFlagTv, @NonNull TextView tvDescribe, @NonNull TextView tvName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.newLogo = newLogo;
    this.productCoupon = productCoupon;
    this.rlContent = rlContent;
    this.specialFlagRl = specialFlagRl;
    this.specialFlagTv = specialFlagTv;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static PayLayoutItem4gBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order, from iv_hot through tv_price, decides which id is reported. For example,
      // with new_logo and tv_price both missing, the message names new_logo.
      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.new_logo;
      ImageView newLogo = ViewBindings.findChildViewById(rootView, id);
      if (newLogo == null) {
        break missingId;
      }

      id = R.id.product_coupon;
      TextView productCoupon = ViewBindings.findChildViewById(rootView, id);
      if (productCoupon == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.special_flag_rl;
      RelativeLayout specialFlagRl = ViewBindings.findChildViewById(rootView, id);
      if (specialFlagRl == null) {
        break missingId;
      }

      id = R.id.special_flag_tv;
      TextView specialFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (specialFlagTv == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups pass, so a wrong root type
      // is caught only when every child exists.
      return new PayLayoutItem4gBinding((RelativeLayout) rootView, ivHot, newLogo, productCoupon,
          rlContent, specialFlagRl, specialFlagTv, tvDescribe, tvName, tvOriginalPrice, tvPrice);
    }
    // For example, if tv_original_price is the first absent id, the message is "Missing required
    // view with ID: " joined with a name ending in id/tv_original_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
