/*
 * Declares the fields for the activity_my_friend layout: an ExpandableListView, the included title
 * bar binding and a nullable MyFriendViewModel. The static inflate overloads all go through
 * inflateInternal with the activity_my_friend layout id, and bind wraps a view that is already
 * inflated. setViewModel is abstract, so a concrete subclass maps the views and handles the view
 * model.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.my.R;
import cn.sylato.my.friend.MyFriendViewModel;

public abstract class ActivityMyFriendBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView friendLv;

  /**
   * Holds the binding of an included layout, not a plain View.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  /**
   * Set only through the subclass's setViewModel and returned by getViewModel; it may be null.
   */
  @Bindable
  protected MyFriendViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  public ActivityMyFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView friendLv, DetailTitleViewBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendLv = friendLv;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MyFriendViewModel viewModel);

  @Nullable
  public MyFriendViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; when attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id comes from the cn.sylato.my R class, not the app module's R.
    return ViewDataBinding.<ActivityMyFriendBinding>inflateInternal(inflater, R.layout.activity_my_friend, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFriendBinding>inflateInternal(inflater, R.layout.activity_my_friend, root, attachToRoot, component);
  }

  /**
   * The view must come from activity_my_friend, since the layout id passed on is used to pick the
   * matching binding class.
   */
  public static ActivityMyFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFriendBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyFriendBinding)bind(component, view, R.layout.activity_my_friend);
  }
}
