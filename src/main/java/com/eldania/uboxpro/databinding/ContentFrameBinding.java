/*
 * Holds the views of the content_frame layout together with a MainViewModel variable. Each static
 * inflate and bind method ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.content_frame. The forms without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views to the constructor
 * and implements setviewModel. getviewModel returns whatever that setter last stored in
 * mviewModel, or null before any call.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.R;

public abstract class ContentFrameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flMain;

  @NonNull
  public final android.widget.RelativeLayout mainRl;

  @NonNull
  public final android.view.View tabbarTabView;

  @NonNull
  public final cn.sylato.widget.NoScrollViewPager viewPager;

  /**
   * Written only through setviewModel, which in the subclass also notifies listeners of
   * BR.viewModel.
   */
  @Bindable
  protected cn.sylato.home.viewmodel.MainViewModel mviewModel;

  /**
   * Only subclasses call this, and each view is stored exactly as passed. The subclass picks the
   * views out of the slots of its bindings array.
   */
  protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flMain,
      android.widget.RelativeLayout mainRl,
      android.view.View tabbarTabView,
      cn.sylato.widget.NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
    this.mainRl = mainRl;
    this.tabbarTabView = tabbarTabView;
    this.viewPager = viewPager;
  }

  public abstract void setviewModel(@Nullable cn.sylato.home.viewmodel.MainViewModel viewModel);

  @Nullable
  public cn.sylato.home.viewmodel.MainViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when root is non-null and attachToRoot is true. Otherwise a
    // given root only supplies layout params.
    return ViewDataBinding.<ContentFrameBinding>inflateInternal(inflater, R.layout.content_frame, root, attachToRoot, component);
  }

  @NonNull
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<ContentFrameBinding>inflateInternal(inflater, R.layout.content_frame, null, false, component);
  }

  public static ContentFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a content_frame inflation for the cast to this type to hold.
    return (ContentFrameBinding)bind(component, view, R.layout.content_frame);
  }
}
