/*
 * Exposes the four views of the my_service_item layout as typed fields and offers static entry
 * points that either inflate that layout or attach to an already inflated view. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.my_service_item, and the
 * overloads without a component fill in DataBindingUtil's default one.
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

public abstract class MyServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMyListIcon;

  @NonNull
  public final ImageView ivRedCircle;

  /**
   * Root of the layout; the implementation fills it from binding slot 0.
   */
  @NonNull
  public final RelativeLayout rvMyListItem;

  @NonNull
  public final TextView tvMyListName;

  /**
   * The local field count is passed through to ViewDataBinding; the implementation passes 0, as
   * this layout observes no fields.
   */
  public MyServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMyListIcon, ImageView ivRedCircle, RelativeLayout rvMyListItem,
      TextView tvMyListName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMyListIcon = ivMyListIcon;
    this.ivRedCircle = ivRedCircle;
    this.rvMyListItem = rvMyListItem;
    this.tvMyListName = tvMyListName;
  }

  @NonNull
  public static MyServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_service_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's XML layout_ attributes are dropped,
    // because the inflater has no parent to build layout parameters from.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_service_item, null, false, component);
  }

  public static MyServiceItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyServiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyServiceItemBinding)bind(component, view, R.layout.my_service_item);
  }
}
