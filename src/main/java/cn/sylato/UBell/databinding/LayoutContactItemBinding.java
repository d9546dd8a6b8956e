/*
 * Binds the layout_contact_item layout, a LinearLayout root holding an AvatarImage, an included
 * badge layout, four TextViews and a LinearLayout. bind resolves the children in declaration
 * order. The badge view is found by id like the others and then wrapped in its own
 * ViewBadgeBinding, so callers reach it through that nested binding rather than a plain View. Any
 * absent id stops the lookup and throws with that id's resource name, so a returned binding has no
 * null fields.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;

public final class LayoutContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * Holds the binding built by ViewBadgeBinding.bind from the view with id badge, not that view
   * itself.
   */
  @NonNull
  public final ViewBadgeBinding badge;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final TextView couponValueUnit;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView time;

  private LayoutContactItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ViewBadgeBinding badge, @NonNull TextView couponValue,
      @NonNull TextView couponValueUnit, @NonNull TextView lastMsg,
      @NonNull LinearLayout llCoupon, @NonNull TextView nickName, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.couponValue = couponValue;
    this.couponValueUnit = couponValueUnit;
    this.lastMsg = lastMsg;
    this.llCoupon = llCoupon;
    this.nickName = nickName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView only when attachToParent is true, which
    // then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      // Typed as View because it is passed straight to ViewBadgeBinding.bind rather than stored.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // The badge is bound here, before the later ids are checked, so a miss among those later ids
      // still throws after this call has run.
      ViewBadgeBinding binding_badge = ViewBadgeBinding.bind(badge);

      // If, for example, both coupon_value and time are absent, id last holds coupon_value when
      // the break fires, so that is the one named.
      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.coupon_value_unit;
      TextView couponValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (couponValueUnit == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new LayoutContactItemBinding((LinearLayout) rootView, avatar, binding_badge,
          couponValue, couponValueUnit, lastMsg, llCoupon, nickName, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
