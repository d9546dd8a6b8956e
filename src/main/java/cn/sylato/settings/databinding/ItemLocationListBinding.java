/*
 * View binding for the item_location_list layout, holding the inflated top-level RelativeLayout
 * and two required children. inflate always inflates without attaching, adds the view to the
 * parent itself when asked, then hands the view to bind. bind looks up each child by id and throws
 * a NullPointerException naming the first id it cannot find, so it never returns a partly filled
 * binding.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.settings.R;

public final class ItemLocationListBinding implements ViewBinding {
  /**
   * The inflated top view returned by getRoot; rootLayout below is a separate child found by the
   * id root_layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvLocationOne;

  private ItemLocationListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvLocationOne) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvLocationOne = tvLocationOne;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout parameters apply,
    // and attaching is then done explicitly; asking to attach with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationListBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the child that failed; for
      // example, a missing tv_location_one leaves id equal to R.id.tv_location_one, and that name
      // appears in the message.
      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_location_one;
      TextView tvLocationOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationOne == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top view is not a RelativeLayout.
      return new ItemLocationListBinding((RelativeLayout) rootView, rootLayout, tvLocationOne);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
