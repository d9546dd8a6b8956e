/*
 * Holds typed references to the views of the dialog_flow_2_tip layout: a LinearLayout root with
 * five text views and a separator image. Either inflate overload builds the view tree from that
 * layout and passes it to bind. bind looks up each required child by id and, only when all six are
 * found, hands them to the private constructor. Callers then use the public final fields and show
 * getRoot() as the dialog content.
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

public final class DialogFlow2TipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final TextView flowOkTv;

  @NonNull
  public final TextView flowRechargeTv;

  @NonNull
  public final TextView leftFlowTv;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView startDateTv;

  /**
   * Private, so bind is the only way to build an instance; every field is set once here and never
   * reassigned.
   */
  private DialogFlow2TipBinding(@NonNull LinearLayout rootView, @NonNull TextView endDateTv,
      @NonNull TextView flowOkTv, @NonNull TextView flowRechargeTv, @NonNull TextView leftFlowTv,
      @NonNull ImageView separator, @NonNull TextView startDateTv) {
    this.rootView = rootView;
    this.endDateTv = endDateTv;
    this.flowOkTv = flowOkTv;
    this.flowRechargeTv = flowRechargeTv;
    this.leftFlowTv = leftFlowTv;
    this.separator = separator;
    this.startDateTv = startDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlow2TipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlow2TipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so here the parent only supplies layout params;
    // attaching is done by addView below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_flow_2_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlow2TipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.end_date_tv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.flow_ok_tv;
      TextView flowOkTv = ViewBindings.findChildViewById(rootView, id);
      if (flowOkTv == null) {
        break missingId;
      }

      id = R.id.flow_recharge_tv;
      TextView flowRechargeTv = ViewBindings.findChildViewById(rootView, id);
      if (flowRechargeTv == null) {
        break missingId;
      }

      id = R.id.left_flow_tv;
      TextView leftFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (leftFlowTv == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException at this point.
      return new DialogFlow2TipBinding((LinearLayout) rootView, endDateTv, flowOkTv,
          flowRechargeTv, leftFlowTv, separator, startDateTv);
    }
    // If end_date_tv exists but flow_ok_tv does not, id is flow_ok_tv here and the later lookups
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
