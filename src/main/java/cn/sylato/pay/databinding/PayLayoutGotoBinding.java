/*
 * Wraps the pay_layout_goto layout, rooted at a RelativeLayout, and exposes its content container
 * and three text views as non-null fields. Callers either inflate the layout through one of the
 * two inflate overloads or hand an existing view to bind. Both paths end in bind, which resolves
 * the four ids in a fixed order and either returns a fully filled binding or throws.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayLayoutGotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPayContent;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public static PayLayoutGotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutGotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_layout_goto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PayLayoutGotoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPayContent, @NonNull TextView tvActivate, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.llPayContent = llPayContent;
    this.tvActivate = tvActivate;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  @NonNull
  public static PayLayoutGotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_pay_content;
      // The lookup result is assigned to a LinearLayout. A view with this id but of another class
      // therefore fails here with ClassCastException and never reaches the null check.
      LinearLayout llPayContent = ViewBindings.findChildViewById(rootView, id);
      if (llPayContent == null) {
        break missingId;
      }

      id = R.id.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // The cast is checked only at runtime, and only a RelativeLayout root passes it.
      return new PayLayoutGotoBinding((RelativeLayout) rootView, llPayContent, tvActivate, tvTotal,
          tvTotalLabel);
    }
    // getResourceName turns the numeric id into text of the form package:id/entry. For example, if
    // ll_pay_content and tv_activate were found but tv_total was not, the message ends in
    // id/tv_total, and tv_total_label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
