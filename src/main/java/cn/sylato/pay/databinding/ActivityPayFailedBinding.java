/*
 * View binding for the payment-failed screen. It finds the back and continue buttons in the
 * activity_pay_failed layout, whose root must be a ConstraintLayout, and exposes them together
 * with that root. inflate always inflates and then calls bind, which throws when either button is
 * missing.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class ActivityPayFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button continueBtn;

  private ActivityPayFailedBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params for it, while attaching is done
    // by hand below. attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_pay_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps the last id looked up, so the exception names the first button not found; if both
      // buttons are absent it names back_btn.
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPayFailedBinding((ConstraintLayout) rootView, backBtn, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
