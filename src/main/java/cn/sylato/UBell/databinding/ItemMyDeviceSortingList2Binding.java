/*
 * Binds the item_my_device_sorting_list2 layout: a LinearLayout root with three image views and a
 * name text view. inflate produces the tree and passes the root to bind, which looks up iv_bottom,
 * iv_hand, iv_top and tv_name in that order. The holder is built only when all four exist;
 * otherwise the name of the first absent id goes into a NullPointerException.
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

public final class ItemMyDeviceSortingList2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvName;

  private ItemMyDeviceSortingList2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottom, @NonNull ImageView ivHand, @NonNull ImageView ivTop,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivHand = ivHand;
    this.ivTop = ivTop;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceSortingList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceSortingList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it is applied afterwards with parent.addView,
    // so setting that flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_device_sorting_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceSortingList2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      // Reaching this lookup means iv_bottom was found; a miss here reports iv_hand because id was
      // just reassigned.
      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The constructor stores the found views as given; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ItemMyDeviceSortingList2Binding((LinearLayout) rootView, ivBottom, ivHand, ivTop,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
