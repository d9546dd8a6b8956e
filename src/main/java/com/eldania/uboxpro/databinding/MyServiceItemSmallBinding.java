/*
 * Exposes the four views of the my_service_item_small layout as typed fields and offers static
 * entry points that either inflate that layout or attach to an already inflated view. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.my_service_item_small,
 * and the overloads without a component fill in DataBindingUtil's default one.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;

public abstract class MyServiceItemSmallBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 (iv_badge), while ivMyListIcon is slot 1; the constructor takes them in
   * name order, not slot order.
   */
  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivMyListIcon;

  /**
   * Root of the small layout, taken from slot 0.
   */
  @NonNull
  public final RelativeLayout rvMyListItemSmall;

  @NonNull
  public final TextView tvMyListNameSmall;

  public MyServiceItemSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBadge, ImageView ivMyListIcon, RelativeLayout rvMyListItemSmall,
      TextView tvMyListNameSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBadge = ivBadge;
    this.ivMyListIcon = ivMyListIcon;
    this.rvMyListItemSmall = rvMyListItemSmall;
    this.tvMyListNameSmall = tvMyListNameSmall;
  }

  @NonNull
  public static MyServiceItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyServiceItemSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyServiceItemSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_service_item_small, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyServiceItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's XML layout_ attributes are dropped,
    // because the inflater has no parent to build layout parameters from.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_service_item_small, null, false, component);
  }

  /**
   * Attaches to a view already inflated from my_service_item_small instead of inflating a new one,
   * using the default component.
   */
  public static MyServiceItemSmallBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyServiceItemSmallBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyServiceItemSmallBinding)bind(component, view, R.layout.my_service_item_small);
  }
}
