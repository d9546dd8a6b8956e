/*
 * Holds the child views of an item_pay_alexa_product row: a hot icon, a RelativeLayout content
 * area, and name, description and price texts, all under a RelativeLayout root. Inflating creates
 * the row and hands it to bind. bind looks up the five IDs in a fixed order and either builds the
 * holder or throws, naming the first ID it could not find.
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

public final class ItemPayAlexaProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icHot;

  /**
   * Typed as RelativeLayout rather than View, so callers can use layout-specific methods on the
   * content area without casting.
   */
  @NonNull
  public final RelativeLayout productContent;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public static ItemPayAlexaProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is neither attached nor given parent layout params; the
    // three-argument form supplies both.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayAlexaProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the row itself; attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_pay_alexa_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemPayAlexaProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icHot,
      @NonNull RelativeLayout productContent, @NonNull TextView productDescription,
      @NonNull TextView productName, @NonNull TextView productPrice) {
    this.rootView = rootView;
    this.icHot = icHot;
    this.productContent = productContent;
    this.productDescription = productDescription;
    this.productName = productName;
    this.productPrice = productPrice;
  }

  @NonNull
  public static ItemPayAlexaProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_hot;
      // ic_hot is checked first, so a row missing both ic_hot and product_price reports only
      // ic_hot.
      ImageView icHot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icHot == null) {
        break missingId;
      }

      id = R.id.product_content;
      // A view with this ID that is not a RelativeLayout throws ClassCastException here rather
      // than the missing-ID error.
      RelativeLayout productContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (productContent == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // The root cast requires item_pay_alexa_product's top-level view to be a RelativeLayout.
      return new ItemPayAlexaProductBinding((RelativeLayout) rootView, icHot, productContent,
          productDescription, productName, productPrice);
    }
    // Example: with product_name absent, id still equals R.id.product_name when the block is left,
    // so the message names …:id/product_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
