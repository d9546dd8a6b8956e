/*
 * Typed handle for the addev_activity_check_dev_four layout. It holds public final references to
 * that layout's checkbox, image, layouts, text views and button, two included title bindings, and
 * a bindable AddevCheckFourViewModel slot. The constructor fills the fields once in parameter
 * order, and a concrete subclass implements setCheckVM. Static inflate overloads create the view
 * tree and bind overloads wrap a tree that already exists; every overload ends in a variant that
 * takes a component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevCheckFourViewModel;

@SuppressWarnings("unchecked")
public abstract class AddevActivityCheckFourBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * Included layouts appear as their own binding objects, and their views are reached through
   * those objects.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final ImageView ivCheckPng;

  @NonNull
  public final LinearLayout llBottomBtnShow;

  @NonNull
  public final LinearLayout llMainDetailShow;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvHelpShow;

  @NonNull
  public final TextView tvMainDetailShow;

  @NonNull
  public final Button yesBtn;

  /**
   * This field stays null until the subclass setter stores a value, and getCheckVM returns it as
   * is.
   */
  @Bindable
  protected AddevCheckFourViewModel mCheckVM;

  /**
   * Parameters are matched by position, so a subclass must pass the views in exactly this order.
   */
  public AddevActivityCheckFourBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, DetailTitleViewBinding detailTitle,
      AddevConfigGuideTitleViewBinding guideTitle, ImageView ivCheckPng, LinearLayout llBottomBtnShow,
      LinearLayout llMainDetailShow, RelativeLayout rlCheckDevPowerView, TextView tvHelpShow,
      TextView tvMainDetailShow, Button yesBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.ivCheckPng = ivCheckPng;
    this.llBottomBtnShow = llBottomBtnShow;
    this.llMainDetailShow = llMainDetailShow;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvHelpShow = tvHelpShow;
    this.tvMainDetailShow = tvMainDetailShow;
    this.yesBtn = yesBtn;
  }

  public abstract void setCheckVM(@Nullable AddevCheckFourViewModel checkVM);

  @Nullable
  public AddevCheckFourViewModel getCheckVM() {
    return mCheckVM;
  }

  @NonNull
  public static AddevActivityCheckFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCheckFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_check_dev_four, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths and both bind paths use addev_activity_check_dev_four, so the view tree
    // and this class match.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_check_dev_four, root, attachToRoot, component);
  }

  public static AddevActivityCheckFourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCheckFourBinding bind(@NonNull View view, @Nullable Object component) {
    // The result has this type only when the view was inflated from that layout.
    return (AddevActivityCheckFourBinding)bind(component, view, R.layout.addev_activity_check_dev_four);
  }
}
