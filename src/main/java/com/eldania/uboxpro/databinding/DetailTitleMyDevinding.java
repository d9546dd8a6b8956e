/*
 * Holds the eleven views of the detail_title_my_dev layout. The binding declares no variable, so
 * it only gives typed access to views. Each field is set once in the constructor and keeps the
 * same view for the binding's life. The four inflate overloads and two bind overloads reach
 * ViewDataBinding's inflateInternal or bind with that layout. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;

public abstract class DetailTitleMyDevinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.TextView homeMessageUnread;

  @NonNull
  public final android.widget.ImageView ivHomeMessage;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.LinearLayout leftLl;

  @NonNull
  public final android.widget.LinearLayout llHomeAddr;

  @NonNull
  public final android.widget.LinearLayout messageLl;

  @NonNull
  public final android.widget.ImageView rightImage;

  @NonNull
  public final android.widget.LinearLayout rightLl;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.RelativeLayout titleFather;

  /**
   * Only subclasses call this. _localFieldCount is how many observable fields the binding watches,
   * and each view argument is stored exactly as passed.
   */
  protected DetailTitleMyDevinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout content,
      android.widget.TextView homeMessageUnread,
      android.widget.ImageView ivHomeMessage,
      android.widget.ImageView ivSearch,
      android.widget.LinearLayout leftLl,
      android.widget.LinearLayout llHomeAddr,
      android.widget.LinearLayout messageLl,
      android.widget.ImageView rightImage,
      android.widget.LinearLayout rightLl,
      android.widget.TextView title,
      android.widget.RelativeLayout titleFather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.homeMessageUnread = homeMessageUnread;
    this.ivHomeMessage = ivHomeMessage;
    this.ivSearch = ivSearch;
    this.leftLl = leftLl;
    this.llHomeAddr = llHomeAddr;
    this.messageLl = messageLl;
    this.rightImage = rightImage;
    this.rightLl = rightLl;
    this.title = title;
    this.titleFather = titleFather;
  }

  @NonNull
  public static DetailTitleMyDevinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailTitleMyDevinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when root is non-null and attachToRoot is true. Otherwise a
    // given root only supplies layout params.
    return ViewDataBinding.<DetailTitleMyDevinding>inflateInternal(inflater, R.layout.detail_title_my_dev, root, attachToRoot, component);
  }

  @NonNull
  public static DetailTitleMyDevinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailTitleMyDevinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<DetailTitleMyDevinding>inflateInternal(inflater, R.layout.detail_title_my_dev, null, false, component);
  }

  public static DetailTitleMyDevinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailTitleMyDevinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a detail_title_my_dev inflation for the cast to this type to
    // hold.
    return (DetailTitleMyDevinding)bind(component, view, R.layout.detail_title_my_dev);
  }
}
