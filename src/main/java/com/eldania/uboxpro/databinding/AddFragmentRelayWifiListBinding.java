/*
 * Declares the binding for the relay Wi-Fi list layout: a refresh image view and the list view,
 * held as public final fields, plus a bindable view model. The static inflate overloads all end in
 * inflateInternal with R.layout.add_fragment_relay_wifi_list. The ones without a component use
 * DataBindingUtil's default. bind wraps a view already inflated from that layout.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.RelayWifiSetupViewModel;

public abstract class AddFragmentRelayWifiListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReflashList;

  @NonNull
  public final ListView lvWifiList;

  /**
   * Set by the subclass's setViewModel and null until then; getViewModel returns it as is.
   */
  @Bindable
  protected RelayWifiSetupViewModel mViewModel;

  /**
   * The views come from the subclass's mapped slots 1 and 2; _localFieldCount is forwarded for
   * change tracking.
   */
  public AddFragmentRelayWifiListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivReflashList, ListView lvWifiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReflashList = ivReflashList;
    this.lvWifiList = lvWifiList;
  }

  public abstract void setViewModel(@Nullable RelayWifiSetupViewModel viewModel);

  @Nullable
  public RelayWifiSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddFragmentRelayWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters; true also
    // adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFragmentRelayWifiListBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_list, root, attachToRoot, component);
  }

  @NonNull
  public static AddFragmentRelayWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view takes no layout parameters from one and is not
    // attached.
    return ViewDataBinding.<AddFragmentRelayWifiListBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_list, null, false, component);
  }

  public static AddFragmentRelayWifiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFragmentRelayWifiListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the result is cast to this
    // type.
    return (AddFragmentRelayWifiListBinding)bind(component, view, R.layout.add_fragment_relay_wifi_list);
  }
}
