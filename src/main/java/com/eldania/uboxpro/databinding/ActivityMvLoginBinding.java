/*
 * Holds typed references to the views of the activity_mv_login layout, plus a LoginViewModel slot,
 * so screen code can reach the name and password fields, the login button and the layout
 * containers without looking views up by id. The static inflate methods build a new view tree from
 * that layout, while bind wraps a tree that already exists. Both route through ViewDataBinding
 * with the default binding component unless the caller passes one. The constructor stores each
 * view once, so the view fields stay fixed for the life of the binding; only the view model can be
 * replaced, through setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.LoginViewModel;
import cn.sylato.login.R;

/**
 * Abstract because setViewModel has no body here, so every instance is a subclass that supplies
 * it.
 */
public abstract class ActivityMvLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView cbLoginSavepassword;

  @NonNull
  public final EditText etLoginName;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLoginSavepassword;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLoginBottom;

  @NonNull
  public final LinearLayout llLoginCenter;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final LinearLayout llLoginCountry;

  @NonNull
  public final LinearLayout llLoginLastmethod;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final LinearLayout llUserinfoName;

  @NonNull
  public final LinearLayout llUserinfoPassword;

  @NonNull
  public final ScrollView loginScroll;

  @NonNull
  public final ImageView loginWithAmazon;

  @NonNull
  public final TextView tvForgotPassword;

  @Bindable
  protected LoginViewModel mViewModel;

  public ActivityMvLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, TextView cbLoginSavepassword, EditText etLoginName,
      EditText etLoginPassword, ImageView ivEye, ImageView ivLoginSavepassword, ImageView ivLogo,
      LinearLayout llLoginBottom, LinearLayout llLoginCenter, LinearLayout llLoginContent,
      LinearLayout llLoginCountry, LinearLayout llLoginLastmethod, LinearLayout llLogo,
      LinearLayout llPassword, LinearLayout llUserinfo, LinearLayout llUserinfoName,
      LinearLayout llUserinfoPassword, ScrollView loginScroll, ImageView loginWithAmazon,
      TextView tvForgotPassword) {
    // The base class must be set up before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbLoginSavepassword = cbLoginSavepassword;
    this.etLoginName = etLoginName;
    this.etLoginPassword = etLoginPassword;
    this.ivEye = ivEye;
    this.ivLoginSavepassword = ivLoginSavepassword;
    this.ivLogo = ivLogo;
    this.llLoginBottom = llLoginBottom;
    this.llLoginCenter = llLoginCenter;
    this.llLoginContent = llLoginContent;
    this.llLoginCountry = llLoginCountry;
    this.llLoginLastmethod = llLoginLastmethod;
    this.llLogo = llLogo;
    this.llPassword = llPassword;
    this.llUserinfo = llUserinfo;
    this.llUserinfoName = llUserinfoName;
    this.llUserinfoPassword = llUserinfoPassword;
    this.loginScroll = loginScroll;
    this.loginWithAmazon = loginWithAmazon;
    this.tvForgotPassword = tvForgotPassword;
  }

  /**
   * The annotation allows a null argument.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and the caller must add it to a window
    // or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvLoginBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_mv_login tree, since the layout id is
    // what lets the library build the matching binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; with false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityMvLoginBinding>inflateInternal(inflater, R.layout.activity_mv_login, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMvLoginBinding>inflateInternal(inflater, R.layout.activity_mv_login, null, false, component);
  }

  @Deprecated
  public static ActivityMvLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this binding type for this layout id.
    return (ActivityMvLoginBinding)bind(component, view, R.layout.activity_mv_login);
  }
}
