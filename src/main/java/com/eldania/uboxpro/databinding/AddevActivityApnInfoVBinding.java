/*
 * Binds the APN info layout: its name, user name, password and auth entries with their delete
 * icons, the title include and the add button, each exposed as a final field. The view model
 * variable here is named apnInfoVM, so its setter and getter carry that name instead of viewModel.
 * The static inflate and bind overloads all end in the library call with the
 * addev_activity_apn_info layout. Each fills in the default component when the caller gives none.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.apn.ApnInfoViewModel;

/**
 * Binding for addev_activity_apn_info: the APN name, user name, password and auth fields, their clear buttons, the title and the add button.
 */
public abstract class AddevActivityApnInfoVBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final RelativeLayout authLl;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView ivApnAuthPiont;

  @NonNull
  public final ImageView ivInputApnNameDel;

  @NonNull
  public final ImageView ivInputPasswordDel;

  @NonNull
  public final ImageView ivInputUsernameDel;

  /**
   * Declared as a TextView, not an EditText, unlike the name and password fields beside it.
   */
  @NonNull
  public final TextView setApnAuthEt;

  @NonNull
  public final EditText setApnNameEt;

  @NonNull
  public final EditText setApnPasswordEt;

  /**
   * An AutoCompleteTextView, so it can show suggestions while the user types.
   */
  @NonNull
  public final AutoCompleteTextView setApnUsernameEt;

  @NonNull
  public final TextView tvApnDetailStepTips;

  /**
   * Read back by getApnInfoVM; it stays null until a model is set.
   */
  @Bindable
  protected ApnInfoViewModel mApnInfoVM;

  protected AddevActivityApnInfoVBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, RelativeLayout authLl, DetailTitleViewBinding detailTitle, ImageView
      ivApnAuthPiont, ImageView ivInputApnNameDel, ImageView ivInputPasswordDel, ImageView
      ivInputUsernameDel, TextView setApnAuthEt, EditText setApnNameEt, EditText
      setApnPasswordEt, AutoCompleteTextView setApnUsernameEt, TextView tvApnDetailStepTips) {
    // The superclass is set up first, so the binding base exists before the final view fields are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.authLl = authLl;
    this.detailTitle = detailTitle;
    this.ivApnAuthPiont = ivApnAuthPiont;
    this.ivInputApnNameDel = ivInputApnNameDel;
    this.ivInputPasswordDel = ivInputPasswordDel;
    this.ivInputUsernameDel = ivInputUsernameDel;
    this.setApnAuthEt = setApnAuthEt;
    this.setApnNameEt = setApnNameEt;
    this.setApnPasswordEt = setApnPasswordEt;
    this.setApnUsernameEt = setApnUsernameEt;
    this.tvApnDetailStepTips = tvApnDetailStepTips;
  }

  /**
   * Abstract; the implementing subclass decides how the model reaches the views.
   */
  public abstract void setApnInfoVM(@Nullable ApnInfoViewModel apnInfoVM);

  @Nullable
  public ApnInfoViewModel getApnInfoVM() {
    return mApnInfoVM;
  }

  @NonNull
  public static AddevActivityApnInfoVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true, the inflated views
    // are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityApnInfoVBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityApnInfoVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddevActivityApnInfoVBinding>inflateInternal(inflater, R.layout.addev_activity_apn_info, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityApnInfoVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates addev_activity_apn_info and returns its binding cast to this type.
    return ViewDataBinding.<AddevActivityApnInfoVBinding>inflateInternal(inflater, R.layout.addev_activity_apn_info, root, attachToRoot, component);
  }

  public static AddevActivityApnInfoVBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityApnInfoVBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; the cast relies on that view having come from
    // addev_activity_apn_info.
    return (AddevActivityApnInfoVBinding)bind(component, view, R.layout.addev_activity_apn_info);
  }
}
