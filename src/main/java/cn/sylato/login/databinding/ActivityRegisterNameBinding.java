/*
 * Binds the views of the activity_register_name layout to typed public fields, so callers reach
 * each child without looking it up again. Both inflate methods build the view tree and pass its
 * root to bind. bind looks up fifteen required children by id in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws, naming the first id that was missing.
 * Every field is final and is set once in the private constructor, so a binding cannot change
 * after it is made.
 */
package cn.sylato.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.login.R;

public final class ActivityRegisterNameBinding implements ViewBinding {
  /**
   * The top view handed to bind. bind casts it to RelativeLayout, so a layout with any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final ImageButton fLoginButton;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageButton loginWithAmazon;

  @NonNull
  public final ConstraintLayout mainRegister;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final Button regLoginBtn;

  @NonNull
  public final Button regNameBtn;

  @NonNull
  public final EditText regNameEdit;

  @NonNull
  public final CheckBox showProtocolCb;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvVcs;

  @NonNull
  public final WebView webView;

  private ActivityRegisterNameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView countryTv, @NonNull ImageButton fLoginButton,
      @NonNull ImageView imageView12, @NonNull ImageView ivLogo,
      @NonNull ImageButton loginWithAmazon, @NonNull ConstraintLayout mainRegister,
      @NonNull TextView protocolTv, @NonNull Button regLoginBtn, @NonNull Button regNameBtn,
      @NonNull EditText regNameEdit, @NonNull CheckBox showProtocolCb, @NonNull TextView textView8,
      @NonNull TextView tvVcs, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.countryTv = countryTv;
    this.fLoginButton = fLoginButton;
    this.imageView12 = imageView12;
    this.ivLogo = ivLogo;
    this.loginWithAmazon = loginWithAmazon;
    this.mainRegister = mainRegister;
    this.protocolTv = protocolTv;
    this.regLoginBtn = regLoginBtn;
    this.regNameBtn = regNameBtn;
    this.regNameEdit = regNameEdit;
    this.showProtocolCb = showProtocolCb;
    this.textView8 = textView8;
    this.tvVcs = tvVcs;
    this.webView = webView;
  }

  /**
   * Returns the view that was given to bind, not a parent it may have been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built detached. LayoutInflater then has no
    // parent from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand below. This way bind
    // receives the layout's own root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_register_name, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup stores its resource id in id before searching. After a break, id therefore holds
    // the one that failed. For example, if reg_name_edit is absent, the first ten lookups succeed
    // and the message names reg_name_edit.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.f_login_button;
      ImageButton fLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fLoginButton == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_with_amazon;
      ImageButton loginWithAmazon = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAmazon == null) {
        break missingId;
      }

      id = R.id.main_register;
      ConstraintLayout mainRegister = ViewBindings.findChildViewById(rootView, id);
      if (mainRegister == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.reg_login_btn;
      Button regLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (regLoginBtn == null) {
        break missingId;
      }

      id = R.id.reg_name_btn;
      Button regNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (regNameBtn == null) {
        break missingId;
      }

      id = R.id.reg_name_edit;
      EditText regNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (regNameEdit == null) {
        break missingId;
      }

      id = R.id.show_protocol_cb;
      CheckBox showProtocolCb = ViewBindings.findChildViewById(rootView, id);
      if (showProtocolCb == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_vcs;
      TextView tvVcs = ViewBindings.findChildViewById(rootView, id);
      if (tvVcs == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so every field of the new binding
      // is filled.
      return new ActivityRegisterNameBinding((RelativeLayout) rootView, backBtn, countryTv,
          fLoginButton, imageView12, ivLogo, loginWithAmazon, mainRegister, protocolTv, regLoginBtn,
          regNameBtn, regNameEdit, showProtocolCb, textView8, tvVcs, webView);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
