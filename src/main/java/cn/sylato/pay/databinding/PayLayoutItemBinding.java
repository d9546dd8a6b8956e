/*
 * Holds typed references to the views of the pay_layout_item layout, so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree from
 * R.layout.pay_layout_item and hands it to bind. bind finds all ten child views by ID and passes
 * them, with the root, to the private constructor. A binding exists only when every view was
 * found; otherwise bind throws before any object is constructed, and all fields are final and set
 * once.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutItemBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts the root it is given to RelativeLayout, so the layout's outer
   * element must be one, or a ClassCastException follows.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBlueSave;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LinearLayout llContentInterior;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlDiscounts;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDiscounts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so a binding is made only by bind after all lookups succeed; each argument is stored
   * as given.
   */
  private PayLayoutItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBlueSave,
      @NonNull ImageView ivHot, @NonNull LinearLayout llContentInterior,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlDiscounts,
      @NonNull TextView tvDescribe, @NonNull TextView tvDiscounts, @NonNull TextView tvName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivBlueSave = ivBlueSave;
    this.ivHot = ivHot;
    this.llContentInterior = llContentInterior;
    this.rlContent = rlContent;
    this.rlDiscounts = rlDiscounts;
    this.tvDescribe = tvDescribe;
    this.tvDiscounts = tvDiscounts;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root gets no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so parent only supplies
    // layout params here and the view is added below. If attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pay_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // id is set before each lookup, so when a break leaves this labelled block it still holds the
    // ID that failed.
    missingId: {
      id = R.id.iv_blue_save;
      ImageView ivBlueSave = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueSave == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.ll_content_interior;
      LinearLayout llContentInterior = ViewBindings.findChildViewById(rootView, id);
      if (llContentInterior == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_discounts;
      RelativeLayout rlDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscounts == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_discounts;
      TextView tvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscounts == null) {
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

      // Reached only when all ten lookups returned views.
      return new PayLayoutItemBinding((RelativeLayout) rootView, ivBlueSave, ivHot,
          llContentInterior, rlContent, rlDiscounts, tvDescribe, tvDiscounts, tvName,
          tvOriginalPrice, tvPrice);
    }
    // Turns the numeric ID into its resource name for the message; for example, a missing tv_price
    // gives a name ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
