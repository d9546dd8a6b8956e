/*
 * Declares public handles to the friend-permission layout's views and a slot for its view model.
 * It also offers static factories that inflate or bind that layout. Each overload without a
 * component fills in DataBindingUtil's default component and falls through to a deprecated
 * overload, which calls inflateInternal or the base bind with
 * R.layout.activity_my_friend_permission. Subclasses supply setViewModel, and getViewModel returns
 * whatever they stored in mViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.my.R;
import cn.sylato.my.friend.MyFriendPermissionViewModel;

public abstract class ActivityMyFriendPermissionBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ListView permissionLv;

  @NonNull
  public final Button shareCancelBtn;

  @NonNull
  public final LinearLayout sharePermissionCfgLl;

  @NonNull
  public final LinearLayout sharePermissionLl;

  @Bindable
  protected MyFriendPermissionViewModel mViewModel;

  /**
   * The views arrive already cast by the subclass from its mapped-binding array; this constructor
   * only stores them. _localFieldCount is passed straight to the base class.
   */
  public ActivityMyFriendPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle, ListView permissionLv,
      Button shareCancelBtn, LinearLayout sharePermissionCfgLl, LinearLayout sharePermissionLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.permissionLv = permissionLv;
    this.shareCancelBtn = shareCancelBtn;
    this.sharePermissionCfgLl = sharePermissionCfgLl;
    this.sharePermissionLl = sharePermissionLl;
  }

  public abstract void setViewModel(@Nullable MyFriendPermissionViewModel viewModel);

  @Nullable
  public MyFriendPermissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMyFriendPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyFriendPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the deprecated overload inflates with a null root and attachToRoot false, so
    // the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFriendPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFriendPermissionBinding>inflateInternal(inflater, R.layout.activity_my_friend_permission, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMyFriendPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload above, and both name the same layout id.
    return ViewDataBinding.<ActivityMyFriendPermissionBinding>inflateInternal(inflater, R.layout.activity_my_friend_permission, root, attachToRoot, component);
  }

  public static ActivityMyFriendPermissionBinding bind(@NonNull View view) {
    // This uses the default component, like the component-less inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFriendPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMyFriendPermissionBinding)bind(component, view, R.layout.activity_my_friend_permission);
  }
}
