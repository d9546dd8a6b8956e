/*
 * Gives typed access to the activity_pay_result layout: three buttons and two LinearLayout
 * sections under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind looks
 * up back_btn, continue_btn, ok_btn, pay_fail_ll and pay_success_ll in that order and throws on
 * the first one that is absent. Both the fail and success sections must exist in the layout for
 * binding to succeed.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final LinearLayout payFailLl;

  @NonNull
  public final LinearLayout paySuccessLl;

  private ActivityPayResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull Button continueBtn, @NonNull Button okBtn, @NonNull LinearLayout payFailLl,
      @NonNull LinearLayout paySuccessLl) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueBtn = continueBtn;
    this.okBtn = okBtn;
    this.payFailLl = payFailLl;
    this.paySuccessLl = paySuccessLl;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    int id;
    // The id of the current lookup survives a break, so the message after the block names the
    // first missing view; e.g. with ok_btn absent, back_btn and continue_btn are found and ok_btn
    // is reported.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.pay_fail_ll;
      LinearLayout payFailLl = ViewBindings.findChildViewById(rootView, id);
      if (payFailLl == null) {
        break missingId;
      }

      id = R.id.pay_success_ll;
      LinearLayout paySuccessLl = ViewBindings.findChildViewById(rootView, id);
      if (paySuccessLl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all five
      // children were found.
      return new ActivityPayResultBinding((ConstraintLayout) rootView, backBtn, continueBtn, okBtn,
          payFailLl, paySuccessLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
