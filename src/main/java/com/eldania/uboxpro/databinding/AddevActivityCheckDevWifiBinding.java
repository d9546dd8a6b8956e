/*
 * Declares the typed views of the device Wi-Fi check layout: two included bindings (a title and a
 * guide title), a check image, yes and no buttons, two texts and a container, plus a CheckWifiVM
 * variable whose setter a subclass implements. Static inflate and bind methods pass this layout's
 * resource id to the data binding library and cast the binding it returns. Overloads without a
 * component use the library's default component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.ui.config.AddevCheckWifiViewModel;

public abstract class AddevActivityCheckDevWifiBinding extends ViewDataBinding {
  /**
   * Binding of the included title layout, not a plain view.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * A second included layout, whose views are likewise reached through its own binding.
   */
  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final ImageView ivCheckPng;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final Button yesBtn;

  @Bindable
  protected AddevCheckWifiViewModel mCheckWifiVM;

  public AddevActivityCheckDevWifiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle,
      AddevConfigGuideTitleViewBinding guideTitle, ImageView ivCheckPng, Button noBtn,
      RelativeLayout rlCheckDevPowerView, TextView text1, TextView text2, Button yesBtn) {
    // _localFieldCount tells the library how many local observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.ivCheckPng = ivCheckPng;
    this.noBtn = noBtn;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.text1 = text1;
    this.text2 = text2;
    this.yesBtn = yesBtn;
  }

  /**
   * Implemented by the concrete binding, which stores the view model for this layout.
   */
  public abstract void setCheckWifiVM(@Nullable AddevCheckWifiViewModel CheckWifiVM);

  @Nullable
  public AddevCheckWifiViewModel getCheckWifiVM() {
    return mCheckWifiVM;
  }

  @NonNull
  public static AddevActivityCheckDevWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, inflating with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCheckDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout parameters, and attachToRoot decides whether the new view
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends at this layout id, so the returned binding always matches this
    // layout.
    return ViewDataBinding.<AddevActivityCheckDevWifiBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_dev_wifi, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddevActivityCheckDevWifiBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_dev_wifi, null, false, component);
  }

  public static AddevActivityCheckDevWifiBinding bind(@NonNull View view) {
    // For views already inflated from this layout: they are mapped in place instead of being
    // inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCheckDevWifiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view was inflated from this layout, because the library
    // picks the binding class from the layout id.
    return (AddevActivityCheckDevWifiBinding)bind(component, view, cn.sylato.device.R.layout.addev_activity_check_dev_wifi);
  }
}
