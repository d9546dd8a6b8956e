/*
 * Holds typed references to the views of the activity_mv_register_emil layout, plus a
 * RegisterEmailViewModel slot. Among those views are the code image, the validation code field,
 * and two password fields with the ivEye and ivEye2 images. The static inflate methods create the
 * view tree from the layout, and bind attaches to one that is already inflated. Each goes through
 * ViewDataBinding with the default component unless a component is given. Views are fixed at
 * construction; only the view model can change after that.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.sylato.login.register.RegisterEmailViewModel;

/**
 * Abstract because setViewModel has no body here, so every instance is a subclass supplying it.
 */
public abstract class ActivityMvRegisteEmilBinding extends ViewDataBinding {
  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final EditText etRegPassword;

  @NonNull
  public final EditText etRegPasswordRepeat;

  @NonNull
  public final EditText etValidateCode;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPasswordRepeat;

  @NonNull
  public final LinearLayout llPasswordValidate;

  @NonNull
  public final LinearLayout llRegisterContent;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final ScrollView registerScroll;

  @Bindable
  protected RegisterEmailViewModel mViewModel;

  /**
   * View arguments arrive in field order and are stored once. _localFieldCount is handed to the
   * base class as the number of observable fields it tracks.
   */
  public ActivityMvRegisteEmilBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView codeImg, EditText etRegPassword, EditText etRegPasswordRepeat,
      EditText etValidateCode, ImageView ivEye, ImageView ivEye2, ImageView ivLogo,
      LinearLayout llLogo, LinearLayout llPassword, LinearLayout llPasswordRepeat,
      LinearLayout llPasswordValidate, LinearLayout llRegisterContent, LinearLayout llUserinfo,
      ScrollView registerScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeImg = codeImg;
    this.etRegPassword = etRegPassword;
    this.etRegPasswordRepeat = etRegPasswordRepeat;
    this.etValidateCode = etValidateCode;
    this.ivEye = ivEye;
    this.ivEye2 = ivEye2;
    this.ivLogo = ivLogo;
    this.llLogo = llLogo;
    this.llPassword = llPassword;
    this.llPasswordRepeat = llPasswordRepeat;
    this.llPasswordValidate = llPasswordValidate;
    this.llRegisterContent = llRegisterContent;
    this.llUserinfo = llUserinfo;
    this.registerScroll = registerScroll;
  }

  /**
   * The annotation allows a null argument.
   */
  public abstract void setViewModel(@Nullable RegisterEmailViewModel viewModel);

  @Nullable
  public RegisterEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvRegisteEmilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegisteEmilBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegisteEmilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegisteEmilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent; false uses parent only for layout parameters.
    return ViewDataBinding.<ActivityMvRegisteEmilBinding>inflateInternal(inflater, R.layout.activity_mv_register_emil, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegisteEmilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout as above, but with no parent and not attached.
    return ViewDataBinding.<ActivityMvRegisteEmilBinding>inflateInternal(inflater, R.layout.activity_mv_register_emil, null, false, component);
  }

  @Deprecated
  public static ActivityMvRegisteEmilBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping activity_mv_register_emil to this binding type.
    return (ActivityMvRegisteEmilBinding)bind(component, view, R.layout.activity_mv_register_emil);
  }
}
