/*
 * Gives typed access to the views of the activity_share_friend layout and holds the
 * ShareConfigViewModel assigned to it. A caller creates the view tree from
 * R.layout.activity_share_friend with an inflate overload, or attaches to an existing one with
 * bind. The component-free overloads pass DataBindingUtil's default component on to the deprecated
 * ones that accept it. ActivityShareFriendBindingImpl supplies the body of setViewModel, and
 * getViewModel returns the field it writes.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.ShareConfigViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityShareFriendBinding extends ViewDataBinding {
  /**
   * Stays null until setViewModel runs in the subclass, which is why it is protected rather than
   * private.
   */
  @Bindable
  protected ShareConfigViewModel mViewModel;

  /**
   * Holds the included title layout's own binding, not a view, so its children are reached through
   * this object.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ListView permissionLv;

  @NonNull
  public final Button shareCancelBtn;

  @NonNull
  public final LinearLayout sharePermissionCfgLl;

  @NonNull
  public final RelativeLayout sharePermissionLl;

  @NonNull
  public final TextView shareUserTip;

  @NonNull
  public final TextView tvFriendAccountTip;

  @NonNull
  public final TextView tvFriendAccountValue;

  /**
   * Copies every view argument into the final field of the same name. _localFieldCount is handed
   * to ViewDataBinding as the number of observed local fields.
   */
  public ActivityShareFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, ListView permissionLv, Button shareCancelBtn,
      LinearLayout sharePermissionCfgLl, RelativeLayout sharePermissionLl, TextView shareUserTip,
      TextView tvFriendAccountTip, TextView tvFriendAccountValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.permissionLv = permissionLv;
    this.shareCancelBtn = shareCancelBtn;
    this.sharePermissionCfgLl = sharePermissionCfgLl;
    this.sharePermissionLl = sharePermissionLl;
    this.shareUserTip = shareUserTip;
    this.tvFriendAccountTip = tvFriendAccountTip;
    this.tvFriendAccountValue = tvFriendAccountValue;
  }

  public abstract void setViewModel(@Nullable ShareConfigViewModel viewModel);

  @Nullable
  public ShareConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.getDefaultComponent(), the same as the deprecated overload
    // that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the inflated view is
    // left outside it.
    return ViewDataBinding.<ActivityShareFriendBinding>inflateInternal(inflater, R.layout.activity_share_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view carries no parent layout
    // parameters.
    return ViewDataBinding.<ActivityShareFriendBinding>inflateInternal(inflater, R.layout.activity_share_friend, null, false, component);
  }

  public static ActivityShareFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call yields a ViewDataBinding for layout activity_share_friend, which is
    // narrowed to this type by the cast.
    return (ActivityShareFriendBinding)bind(component, view, R.layout.activity_share_friend);
  }
}
