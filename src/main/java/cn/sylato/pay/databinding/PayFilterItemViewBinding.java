/*
 * Binds the pay_filter_item_view layout, a FrameLayout root with an ImageView and a TextView found
 * by id. inflate always inflates unattached and calls bind. bind throws a NullPointerException
 * naming the first missing id.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayFilterItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView selectIc;

  @NonNull
  public final TextView text;

  private PayFilterItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView selectIc, @NonNull TextView text) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.selectIc = selectIc;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFilterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayFilterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent then needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.pay_filter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFilterItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Needs no lookup: the root itself is this container, so a non-FrameLayout root throws
      // ClassCastException here.
      FrameLayout flContainer = (FrameLayout) rootView;

      // Checked in order, so if both are missing the error names select_ic.
      id = R.id.select_ic;
      ImageView selectIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectIc == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as flContainer.
      return new PayFilterItemViewBinding((FrameLayout) rootView, flContainer, selectIc, text);
    }
    // id still holds the failed lookup, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
