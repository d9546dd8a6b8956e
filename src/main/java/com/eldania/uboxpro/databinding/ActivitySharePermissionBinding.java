/*
 * Declares the binding for the share permission screen. Its public final fields hold the views,
 * the included title binding and four item-list bindings, and a subclass hands all of them in once
 * through the constructor. The view model sits in a bindable protected field that only the
 * subclass setter writes. Every static inflate overload ends in ViewDataBinding.inflateInternal
 * with the activity_share_permission layout, and the bind overloads wrap an already inflated view
 * as that same layout. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.databinding.ItemSharePermissionListBinding;
import cn.sylato.home.viewmodel.ShareConfigViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivitySharePermissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomGrayBg;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView friendIcon;

  /**
   * One of four bindings built on the same item-list layout; the subclass constructor passes null
   * here when the matching view slot is empty.
   */
  @NonNull
  public final ItemSharePermissionListBinding shareAdminPerBtn;

  @NonNull
  public final NestedScrollView shareContentScroll;

  @NonNull
  public final ItemSharePermissionListBinding shareCustomBtn;

  @NonNull
  public final ItemSharePermissionListBinding shareFamilyBtn;

  @NonNull
  public final Button shareNextBtn;

  @NonNull
  public final LinearLayout sharePermissionLl;

  @NonNull
  public final TextView shareUserTip;

  @NonNull
  public final ItemSharePermissionListBinding shareVisitorBtn;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvFriendUuid;

  /**
   * Written only by the subclass setViewModel and read back through getViewModel, which returns
   * null until a model is set.
   */
  @Bindable
  protected ShareConfigViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields, and the subclass passes 1
   * for the title binding. Every view argument is stored as given, with no null check.
   */
  public ActivitySharePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomGrayBg, DetailTitleViewBinding detailTitle, ImageView friendIcon,
      ItemSharePermissionListBinding shareAdminPerBtn, NestedScrollView shareContentScroll,
      ItemSharePermissionListBinding shareCustomBtn, ItemSharePermissionListBinding shareFamilyBtn,
      Button shareNextBtn, LinearLayout sharePermissionLl, TextView shareUserTip,
      ItemSharePermissionListBinding shareVisitorBtn, TextView tvFriendName, TextView tvFriendUuid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGrayBg = bottomGrayBg;
    this.detailTitle = detailTitle;
    this.friendIcon = friendIcon;
    this.shareAdminPerBtn = shareAdminPerBtn;
    this.shareContentScroll = shareContentScroll;
    this.shareCustomBtn = shareCustomBtn;
    this.shareFamilyBtn = shareFamilyBtn;
    this.shareNextBtn = shareNextBtn;
    this.sharePermissionLl = sharePermissionLl;
    this.shareUserTip = shareUserTip;
    this.shareVisitorBtn = shareVisitorBtn;
    this.tvFriendName = tvFriendName;
    this.tvFriendUuid = tvFriendUuid;
  }

  /**
   * The concrete class decides what setting the model does; the one in this package only stores
   * the reference.
   */
  public abstract void setViewModel(@Nullable ShareConfigViewModel viewModel);

  @Nullable
  public ShareConfigViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Goes through DataBindingUtil.getDefaultComponent() as the default component, so a caller with no component of
   * its own gets the same path as the deprecated overloads.
   */
  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the two-argument overload below, so the layout is inflated with no parent and is not
   * attached.
   */
  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the inflated root to root; false only lets root supply layout
    // params.
    return ViewDataBinding.<ActivitySharePermissionBinding>inflateInternal(inflater, R.layout.activity_share_permission, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached, so the caller must add it to a window or
    // view group itself.
    return ViewDataBinding.<ActivitySharePermissionBinding>inflateInternal(inflater, R.layout.activity_share_permission, null, false, component);
  }

  public static ActivitySharePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySharePermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one; the cast holds only
    // when the view came from activity_share_permission.
    return (ActivitySharePermissionBinding)bind(component, view, R.layout.activity_share_permission);
  }
}
