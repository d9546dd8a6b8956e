/*
 * Binds the reset_password_input layout: two EditTextDrawable inputs, a reset button and a text
 * view, kept in final fields next to the LinearLayout root. inflate builds the tree and hands it
 * to bind. bind finds the four children by id and throws a NullPointerException naming the first
 * one missing.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.EditTextDrawable;

public final class ResetPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextDrawable passwordConfirmEt;

  @NonNull
  public final EditTextDrawable passwordEt;

  @NonNull
  public final Button resetPasswordBtn;

  @NonNull
  public final TextView textView3;

  /**
   * Private: callers get instances only through bind or inflate, which run every lookup before
   * this constructor.
   */
  private ResetPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextDrawable passwordConfirmEt, @NonNull EditTextDrawable passwordEt,
      @NonNull Button resetPasswordBtn, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.passwordConfirmEt = passwordConfirmEt;
    this.passwordEt = passwordEt;
    this.resetPasswordBtn = resetPasswordBtn;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; addView attaches it only when the flag is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.reset_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // password_confirm_et is sought before password_et, so when both are absent the error names
      // password_confirm_et.
      id = R.id.password_confirm_et;
      EditTextDrawable passwordConfirmEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmEt == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditTextDrawable passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.reset_password_btn;
      Button resetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ResetPasswordInputBinding((LinearLayout) rootView, passwordConfirmEt, passwordEt,
          resetPasswordBtn, textView3);
    }
    // getResourceName turns the stored int id into a readable name for the message; id is always
    // the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
