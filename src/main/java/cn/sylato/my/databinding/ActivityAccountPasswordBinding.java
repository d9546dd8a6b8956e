/*
 * Gives typed access to the views of R.layout.activity_account_password: three EditText and
 * ImageView pairs, a Button, a TextView, three plain underline views and the included title view.
 * bind resolves these twelve children in field order, wraps the title in DetailTitleViewBinding
 * and builds the instance only when all twelve exist. inflate is a shortcut that creates the tree
 * and then calls bind. Once built, the fields never change, and getRoot returns the view that bind
 * received.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityAccountPasswordBinding implements ViewBinding {
  /**
   * The view passed to bind. It is kept private and exposed only through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPwdEt;

  @NonNull
  public final ImageView confirmPwdEye;

  /**
   * Holds a nested binding for the view found under R.id.detail_title.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final Button modifyBtn;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final ImageView newPwdEye;

  @NonNull
  public final EditText oldPwdEt;

  @NonNull
  public final ImageView oldPwdEye;

  @NonNull
  public final TextView tvPasswordTips;

  /**
   * Typed as plain View, so any view class under R.id.underline_ll_1 is accepted and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View underlineLl1;

  @NonNull
  public final View underlineLl2;

  @NonNull
  public final View underlineLl3;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityAccountPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmPwdEt, @NonNull ImageView confirmPwdEye,
      @NonNull DetailTitleViewBinding detailTitle, @NonNull Button modifyBtn,
      @NonNull EditText newPwdEt, @NonNull ImageView newPwdEye, @NonNull EditText oldPwdEt,
      @NonNull ImageView oldPwdEye, @NonNull TextView tvPasswordTips, @NonNull View underlineLl1,
      @NonNull View underlineLl2, @NonNull View underlineLl3) {
    this.rootView = rootView;
    this.confirmPwdEt = confirmPwdEt;
    this.confirmPwdEye = confirmPwdEye;
    this.detailTitle = detailTitle;
    this.modifyBtn = modifyBtn;
    this.newPwdEt = newPwdEt;
    this.newPwdEye = newPwdEye;
    this.oldPwdEt = oldPwdEt;
    this.oldPwdEye = oldPwdEye;
    this.tvPasswordTips = tvPasswordTips;
    this.underlineLl1 = underlineLl1;
    this.underlineLl2 = underlineLl2;
    this.underlineLl3 = underlineLl3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree because no parent is given, so no parent supplies layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at inflation, so the parent only supplies layout parameters,
    // and the root is added with addView only when asked. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // The first missing ID wins. If confirm_pwd_et and confirm_pwd_eye exist but detail_title does
    // not, the exception names detail_title, even when later views are also absent.
    missingId: {
      id = R.id.confirm_pwd_et;
      EditText confirmPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEt == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_eye;
      ImageView confirmPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEye == null) {
        break missingId;
      }

      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // DetailTitleViewBinding.bind is reached only after the null check, so it always receives a
      // view that exists.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.modify_btn;
      Button modifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyBtn == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.new_pwd_eye;
      ImageView newPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEye == null) {
        break missingId;
      }

      id = R.id.old_pwd_et;
      EditText oldPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEt == null) {
        break missingId;
      }

      id = R.id.old_pwd_eye;
      ImageView oldPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEye == null) {
        break missingId;
      }

      id = R.id.tv_password_tips;
      TextView tvPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTips == null) {
        break missingId;
      }

      // The three underline lookups use the View type, so they fail only when the ID is absent,
      // never because of the view's class.
      id = R.id.underline_ll_1;
      View underlineLl1 = ViewBindings.findChildViewById(rootView, id);
      if (underlineLl1 == null) {
        break missingId;
      }

      id = R.id.underline_ll_2;
      View underlineLl2 = ViewBindings.findChildViewById(rootView, id);
      if (underlineLl2 == null) {
        break missingId;
      }

      id = R.id.underline_ll_3;
      View underlineLl3 = ViewBindings.findChildViewById(rootView, id);
      if (underlineLl3 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a LinearLayout throws
      // ClassCastException only after all twelve children were found.
      return new ActivityAccountPasswordBinding((LinearLayout) rootView, confirmPwdEt,
          confirmPwdEye, binding_detailTitle, modifyBtn, newPwdEt, newPwdEye, oldPwdEt, oldPwdEye,
          tvPasswordTips, underlineLl1, underlineLl2, underlineLl3);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
