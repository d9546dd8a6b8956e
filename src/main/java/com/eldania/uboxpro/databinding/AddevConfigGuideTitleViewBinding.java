/*
 * Holds typed references to the views of the addev_config_guide_title layout: a content container,
 * three step title containers, three image and text pairs, and left and right line images. It has
 * no view model field or setter, so callers set these views directly. The inflate overloads build
 * the tree from R.layout.addev_config_guide_title, and bind wraps an existing one, both through
 * ViewDataBinding with DataBindingUtil.getDefaultComponent() as the default component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;

/**
 * Abstract like the other bindings, but the only member it leaves to the subclass is view binding
 * itself, because there is no model property here.
 */
public abstract class AddevConfigGuideTitleViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * The line images are ivLineLeft and ivLineRight, not numbered, so they do not line up by index
   * with imageView1 to imageView3.
   */
  @NonNull
  public final ImageView ivLineLeft;

  @NonNull
  public final ImageView ivLineRight;

  @NonNull
  public final LinearLayout stepOneTitle;

  @NonNull
  public final LinearLayout stepThreeTitle;

  @NonNull
  public final LinearLayout stepTwoTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The step containers come in the order One, Three, Two, not One, Two, Three. Callers passing
   * arguments by position must follow that order, or stepThreeTitle and stepTwoTitle get swapped
   * silently because both are LinearLayout. _localFieldCount goes to ViewDataBinding.
   */
  public AddevConfigGuideTitleViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, ImageView imageView1, ImageView imageView2,
      ImageView imageView3, ImageView ivLineLeft, ImageView ivLineRight,
      LinearLayout stepOneTitle, LinearLayout stepThreeTitle, LinearLayout stepTwoTitle,
      TextView textView1, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivLineLeft = ivLineLeft;
    this.ivLineRight = ivLineRight;
    this.stepOneTitle = stepOneTitle;
    this.stepThreeTitle = stepThreeTitle;
    this.stepTwoTitle = stepTwoTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public static AddevConfigGuideTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.getDefaultComponent(); behaves like the deprecated overload
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevConfigGuideTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lets LayoutInflater build layout params for
    // the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_config_guide_title, root, attachToRoot, component);
  }

  @NonNull
  public static AddevConfigGuideTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevConfigGuideTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the returned tree is detached.
    return ViewDataBinding.<AddevConfigGuideTitleViewBinding>inflateInternal(inflater, R.layout.addev_config_guide_title, null, false, component);
  }

  public static AddevConfigGuideTitleViewBinding bind(@NonNull View view) {
    // The view is expected to be the root of a tree inflated from addev_config_guide_title,
    // because that layout id drives the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevConfigGuideTitleViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind to this class.
    return (AddevConfigGuideTitleViewBinding)bind(component, view, R.layout.addev_config_guide_title);
  }
}
