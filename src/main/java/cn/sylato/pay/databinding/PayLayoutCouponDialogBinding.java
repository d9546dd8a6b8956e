/*
 * Inflates or wraps the coupon dialog layout and exposes its four required child views as final
 * fields beside the LinearLayout root. Both inflate overloads end in bind, which looks up each id
 * under the root, stops at the first one that is absent and throws a NullPointerException naming
 * it. The private constructor is reached only from bind, so a returned binding never holds a null
 * view.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutCouponDialogBinding implements ViewBinding {
  /**
   * This is the root that getRoot hands back. bind casts whatever view it receives to
   * LinearLayout, so binding a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final View couponDialogClose;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public static PayLayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no layout params from a parent and is
    // left detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false and gives parent only so that layout params can be made
    // from it. Attaching is done next by hand, so a true attachToParent needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pay_layout_coupon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PayLayoutCouponDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView applyBtn,
      @NonNull View couponDialogClose, @NonNull RecyclerView rvCoupons,
      @NonNull TextView tvTotalDiscount) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.couponDialogClose = couponDialogClose;
    this.rvCoupons = rvCoupons;
    this.tvTotalDiscount = tvTotalDiscount;
  }

  @NonNull
  public static PayLayoutCouponDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.apply_btn;
      TextView applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.coupon_dialog_close;
      View couponDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (couponDialogClose == null) {
        break missingId;
      }

      id = R.id.rv_coupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = R.id.tv_total_discount;
      TextView tvTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscount == null) {
        break missingId;
      }

      return new PayLayoutCouponDialogBinding((LinearLayout) rootView, applyBtn, couponDialogClose,
          rvCoupons, tvTotalDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
