/*
 * Binds a linear-layout root with two image views, ivIcon and ivIconSellect. Either inflate
 * overload produces the root from the layout resource and passes it to bind. bind looks the two
 * views up by id in that order and throws a NullPointerException naming the first one missing.
 * Otherwise it wraps them and the root in final fields.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ObservationItemHeadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconSellect;

  private ObservationItemHeadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIconSellect) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconSellect = ivIconSellect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationItemHeadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: nothing is added to a container, and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationItemHeadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.observation_item_head_select, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationItemHeadSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If ivIcon is absent, the block exits before ivIconSellect is tried, so only the first
    // missing id is ever reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconSellect;
      ImageView ivIconSellect = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSellect == null) {
        break missingId;
      }

      // The LinearLayout cast is applied last, after both children were found.
      return new ObservationItemHeadSelectBinding((LinearLayout) rootView, ivIcon, ivIconSellect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
