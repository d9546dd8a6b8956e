/*
 * Holds typed references to the ten child views of the pay_layout_multi_item layout under a
 * RelativeLayout root. The inflate methods create the tree from that layout and pass it to bind.
 * bind finds each child by ID in alphabetical order of the ID names, then builds the binding
 * through the private constructor. The first ID that cannot be found ends bind with a
 * NullPointerException naming it, so a binding only exists with every field set.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutMultiItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView ivUidCopy;

  @NonNull
  public final TextView newLogo;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvExpirationTime;

  @NonNull
  public final TextView tvItemSave;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTrial;

  @NonNull
  public final TextView tvUid;

  private PayLayoutMultiItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView ivUidCopy, @NonNull TextView newLogo, @NonNull TextView productCoupon,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvExpirationTime,
      @NonNull TextView tvItemSave, @NonNull TextView tvName, @NonNull TextView tvTrial,
      @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivUidCopy = ivUidCopy;
    this.newLogo = newLogo;
    this.productCoupon = productCoupon;
    this.rlContent = rlContent;
    this.tvExpirationTime = tvExpirationTime;
    this.tvItemSave = tvItemSave;
    this.tvName = tvName;
    this.tvTrial = tvTrial;
    this.tvUid = tvUid;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLayoutMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params, and
    // addView below attaches on request. A true attachToParent with a null parent ends in
    // NullPointerException.
    View root = inflater.inflate(R.layout.pay_layout_multi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayLayoutMultiItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it on the ID that
    // failed. For example, it holds R.id.rl_content if the first four views were found but that
    // one was not.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv_uid_copy;
      ImageView ivUidCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivUidCopy == null) {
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

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.tv_item_save;
      TextView tvItemSave = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSave == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_trial;
      TextView tvTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvTrial == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast of rootView happens only once all ten views were found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new PayLayoutMultiItemBinding((RelativeLayout) rootView, cb, ivUidCopy, newLogo,
          productCoupon, rlContent, tvExpirationTime, tvItemSave, tvName, tvTrial, tvUid);
    }
    // getResourceName yields the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
