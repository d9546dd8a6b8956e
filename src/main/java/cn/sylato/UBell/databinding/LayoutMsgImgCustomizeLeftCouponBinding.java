/*
 * Binds the layout_msg_img_customize_left_coupon tree: a LinearLayout root with an ImageView and
 * four TextViews. It can be inflated on its own, or bind can wrap a view already inside another
 * layout; LayoutMsgImgCustomzeLeftBinding calls bind on its ll_coupon child that way. bind throws
 * a NullPointerException naming the first of the five ids it cannot find.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class LayoutMsgImgCustomizeLeftCouponBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView couponQrcode;

  public final TextView couponQrcodeTipText;

  public final TextView couponSubTitle;

  public final TextView couponText;

  public final TextView couponTitle;

  private LayoutMsgImgCustomizeLeftCouponBinding(LinearLayout rootView, ImageView couponQrcode,
      TextView couponQrcodeTipText, TextView couponSubTitle, TextView couponText,
      TextView couponTitle) {
    this.rootView = rootView;
    this.couponQrcode = couponQrcode;
    this.couponQrcodeTipText = couponQrcodeTipText;
    this.couponSubTitle = couponSubTitle;
    this.couponText = couponText;
    this.couponTitle = couponTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgCustomizeLeftCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgCustomizeLeftCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the coupon layout itself. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_msg_img_customize_left_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgCustomizeLeftCouponBinding bind(@NonNull View rootView) {
    // Holds the id being searched, for the error message. If coupon_qrcode, coupon_qrcode_tip_text
    // and coupon_sub_title resolve but coupon_text is absent, the exception names coupon_text.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.coupon_qrcode;
      ImageView couponQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (couponQrcode == null) {
        break missingId;
      }

      id = R.id.coupon_qrcode_tip_text;
      TextView couponQrcodeTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponQrcodeTipText == null) {
        break missingId;
      }

      id = R.id.coupon_sub_title;
      TextView couponSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponSubTitle == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      // The wrapped view must be a LinearLayout. When called from the outer binding, that means
      // the ll_coupon view must be one, or ClassCastException is thrown.
      return new LayoutMsgImgCustomizeLeftCouponBinding((LinearLayout) rootView, couponQrcode,
          couponQrcodeTipText, couponSubTitle, couponText, couponTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
