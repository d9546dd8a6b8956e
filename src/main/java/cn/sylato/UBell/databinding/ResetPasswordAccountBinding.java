/*
 * Binds the reset_password_account layout to final fields so callers reach its views without
 * repeated lookups. The root is a RelativeLayout holding two text inputs, two nested
 * RelativeLayouts, two text views and a next button. Either inflate method builds the tree and
 * passes it to bind. bind resolves seven children by id in declaration order and only then calls
 * the private constructor. If any child is missing, the error names the first absent id, so any
 * result it returns has every field non-null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ResetPasswordAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final RelativeLayout accountLv;

  @NonNull
  public final TextView phoneValidateBtn;

  @NonNull
  public final EditText phoneValidateEt;

  @NonNull
  public final Button resetPhoneNextBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout validateLv;

  private ResetPasswordAccountBinding(@NonNull RelativeLayout rootView, @NonNull EditText accountEt,
      @NonNull RelativeLayout accountLv, @NonNull TextView phoneValidateBtn,
      @NonNull EditText phoneValidateEt, @NonNull Button resetPhoneNextBtn,
      @NonNull TextView textView, @NonNull RelativeLayout validateLv) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.accountLv = accountLv;
    this.phoneValidateBtn = phoneValidateBtn;
    this.phoneValidateEt = phoneValidateEt;
    this.resetPhoneNextBtn = resetPhoneNextBtn;
    this.textView = textView;
    this.validateLv = validateLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to derive the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. A true attachToParent adds the root
    // afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.reset_password_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order, and the first null jumps past the constructor call to the throw
    // below.
    missingId: {
      id = R.id.account_et;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.account_lv;
      RelativeLayout accountLv = ViewBindings.findChildViewById(rootView, id);
      if (accountLv == null) {
        break missingId;
      }

      id = R.id.phone_validate_btn;
      TextView phoneValidateBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneValidateBtn == null) {
        break missingId;
      }

      id = R.id.phone_validate_et;
      EditText phoneValidateEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneValidateEt == null) {
        break missingId;
      }

      id = R.id.reset_phone_next_btn;
      Button resetPhoneNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneNextBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.validate_lv;
      RelativeLayout validateLv = ViewBindings.findChildViewById(rootView, id);
      if (validateLv == null) {
        break missingId;
      }

      // Unlike the other bindings, this root gets no separate field and is cast only at
      // construction. A root that is not a RelativeLayout therefore fails with ClassCastException,
      // but only after all seven children are found.
      return new ResetPasswordAccountBinding((RelativeLayout) rootView, accountEt, accountLv,
          phoneValidateBtn, phoneValidateEt, resetPhoneNextBtn, textView, validateLv);
    }
    // For example, if account_et and account_lv are present but phone_validate_btn is absent, the
    // third lookup breaks out and id equals R.id.phone_validate_btn here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
