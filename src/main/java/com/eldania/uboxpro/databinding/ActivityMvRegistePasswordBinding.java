/*
 * Holds typed references to the views of the activity_mv_register_password layout, plus a
 * RegisterPasswordViewModel slot. Among those views are two password fields with the ivEye and
 * ivEye2 images and a finish button. Views come either from inflate, which builds a new tree from
 * the layout, or from bind, which wraps an existing one. Both go through ViewDataBinding and the
 * default component unless one is passed. Only the view model may change after construction.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.R;
import cn.sylato.login.register.RegisterPasswordViewModel;

/**
 * Abstract with no setViewModel body, so each instance is a subclass that provides it.
 */
public abstract class ActivityMvRegistePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etResetPassword;

  @NonNull
  public final EditText etResetPassword2;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llRegisterContent;

  @NonNull
  public final LinearLayout llUserinfoPassword;

  @NonNull
  public final ScrollView registerScroll;

  @Bindable
  protected RegisterPasswordViewModel mViewModel;

  /**
   * Arguments match the fields in order and are stored once. _localFieldCount goes to the base
   * class as its count of observed fields.
   */
  public ActivityMvRegistePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFinish, EditText etResetPassword, EditText etResetPassword2,
      ImageView ivEye, ImageView ivEye2, ImageView ivLogo, LinearLayout llLogo,
      LinearLayout llRegisterContent, LinearLayout llUserinfoPassword, ScrollView registerScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.etResetPassword = etResetPassword;
    this.etResetPassword2 = etResetPassword2;
    this.ivEye = ivEye;
    this.ivEye2 = ivEye2;
    this.ivLogo = ivLogo;
    this.llLogo = llLogo;
    this.llRegisterContent = llRegisterContent;
    this.llUserinfoPassword = llUserinfoPassword;
    this.registerScroll = registerScroll;
  }

  /**
   * The annotation allows a null argument.
   */
  public abstract void setViewModel(@Nullable RegisterPasswordViewModel viewModel);

  @Nullable
  public RegisterPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, which stays null unless it has been set app-wide.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegistePasswordBinding bind(@NonNull View view) {
    // The view should be the root of an activity_mv_register_password tree for the library to map
    // it to this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root joins parent; with false, parent only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityMvRegistePasswordBinding>inflateInternal(inflater, R.layout.activity_mv_register_password, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMvRegistePasswordBinding>inflateInternal(inflater, R.layout.activity_mv_register_password, null, false, component);
  }

  @Deprecated
  public static ActivityMvRegistePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on this layout id mapping to this binding type.
    return (ActivityMvRegistePasswordBinding)bind(component, view, R.layout.activity_mv_register_password);
  }
}
