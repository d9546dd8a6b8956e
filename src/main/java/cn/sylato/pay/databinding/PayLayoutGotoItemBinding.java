/*
 * Binds the pay_layout_goto_item layout: a LinearLayout root holding two images, an inner
 * LinearLayout and a name label. inflate creates the view and hands it to bind, while bind alone
 * can wrap a view inflated elsewhere. On either path all four children must exist or no binding is
 * built.
 */
package cn.sylato.pay.databinding;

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

import cn.sylato.pay.R;

public final class PayLayoutGotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCb;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final TextView tvPayName;

  @NonNull
  public static PayLayoutGotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutGotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take layout params that suit that parent.
    // The decision to attach is left to the check below.
    View root = inflater.inflate(R.layout.pay_layout_goto_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PayLayoutGotoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCb,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llWeb, @NonNull TextView tvPayName) {
    this.rootView = rootView;
    this.ivCb = ivCb;
    this.ivIcon = ivIcon;
    this.llWeb = llWeb;
    this.tvPayName = tvPayName;
  }

  @NonNull
  public static PayLayoutGotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cb;
      ImageView ivCb = ViewBindings.findChildViewById(rootView, id);
      if (ivCb == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_web;
      LinearLayout llWeb = ViewBindings.findChildViewById(rootView, id);
      if (llWeb == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      // This line is reached only when all four lookups found a view. The constructor arguments
      // follow the lookup order, from iv_cb through tv_pay_name.
      return new PayLayoutGotoItemBinding((LinearLayout) rootView, ivCb, ivIcon, llWeb, tvPayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name. For example, the message ends in id/ll_web when
    // iv_cb and iv_icon exist but ll_web does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
