/*
 * Binds the dialog_flow_tip layout: a LinearLayout root holding four text views, one of them the
 * cancel control. inflate builds the tree from the layout and passes it to bind. bind resolves
 * cancel_btn, end_date_tv, left_flow_tv and start_date_tv in that order and stores them in the
 * private constructor's final fields.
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

public final class DialogFlowTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final TextView leftFlowTv;

  @NonNull
  public final TextView startDateTv;

  private DialogFlowTipBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView endDateTv, @NonNull TextView leftFlowTv, @NonNull TextView startDateTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.endDateTv = endDateTv;
    this.leftFlowTv = leftFlowTv;
    this.startDateTv = startDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlowTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlowTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout's root params be resolved against parent without
    // adding the view yet. The addView below attaches only when asked, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_flow_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlowTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // The return at the end of this block is reached only when all four lookups succeed; any
    // earlier break skips it and goes to the exception code.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.end_date_tv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.left_flow_tv;
      TextView leftFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (leftFlowTv == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      return new DialogFlowTipBinding((LinearLayout) rootView, cancelBtn, endDateTv, leftFlowTv,
          startDateTv);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
