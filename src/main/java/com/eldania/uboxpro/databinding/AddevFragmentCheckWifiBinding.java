/*
 * Declares the abstract binding for addev_fragment_check_wifi, exposing one image view and a
 * bindable slot for the Wi-Fi view model that the implementation's setcheckWifiVM fills. The
 * static inflate and bind overloads pick the layout id and the default component, then delegate to
 * ViewDataBinding.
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

import cn.sylato.device.R;

public abstract class AddevFragmentCheckWifiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCheckPng;

  /**
   * Null until setcheckWifiVM runs; getcheckWifiVM returns it as stored.
   */
  @Bindable
  protected cn.sylato.device.ui.fragment.AddevInputWifiViewModel mcheckWifiVM;

  protected AddevFragmentCheckWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCheckPng) {
    // The count sizes the base class's observed-field table; the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckPng = ivCheckPng;
  }

  public abstract void setcheckWifiVM(@Nullable cn.sylato.device.ui.fragment.AddevInputWifiViewModel checkWifiVM);

  @Nullable
  public cn.sylato.device.ui.fragment.AddevInputWifiViewModel getcheckWifiVM() {
    return mcheckWifiVM;
  }

  @NonNull
  public static AddevFragmentCheckWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and uses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevFragmentCheckWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<AddevFragmentCheckWifiBinding>inflateInternal(inflater, R.layout.addev_fragment_check_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static AddevFragmentCheckWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevFragmentCheckWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // root is null and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<AddevFragmentCheckWifiBinding>inflateInternal(inflater, R.layout.addev_fragment_check_wifi, null, false, component);
  }

  public static AddevFragmentCheckWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevFragmentCheckWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result to this type for addev_fragment_check_wifi.
    return (AddevFragmentCheckWifiBinding)bind(component, view, R.layout.addev_fragment_check_wifi);
  }
}
