/*
 * Declares the binding for the relay Wi-Fi check layout. It holds the four id-mapped views as
 * public final fields and a bindable view model, and offers static inflate and bind entry points.
 * Each inflate overload without a component argument fills in DataBindingUtil's default component
 * and ends in inflateInternal with R.layout.add_fragment_relay_wifi_check. bind wraps a view that
 * is already inflated. AddFragmentRelayWifiCheckBindingImpl supplies setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.RelayWifiSetupViewModel;

public abstract class AddFragmentRelayWifiCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvDetailTipUdelay;

  @NonNull
  public final TextView tvSwitchNetwork;

  /**
   * Written by the subclass's setViewModel and null until then; getViewModel returns it unchanged.
   */
  @Bindable
  protected RelayWifiSetupViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observed fields to track. The view arguments come
   * from the subclass's id-mapped slots.
   */
  public AddFragmentRelayWifiCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextBtn, RelativeLayout rlCheckDevPowerView,
      TextView tvDetailTipUdelay, TextView tvSwitchNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvDetailTipUdelay = tvDetailTipUdelay;
    this.tvSwitchNetwork = tvSwitchNetwork;
  }

  public abstract void setViewModel(@Nullable RelayWifiSetupViewModel viewModel);

  @Nullable
  public RelayWifiSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddFragmentRelayWifiCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. With false, root only supplies layout
    // parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFragmentRelayWifiCheckBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_check, root, attachToRoot, component);
  }

  @NonNull
  public static AddFragmentRelayWifiCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and takes no layout parameters
    // from a parent.
    return ViewDataBinding.<AddFragmentRelayWifiCheckBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_check, null, false, component);
  }

  public static AddFragmentRelayWifiCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFragmentRelayWifiCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the result is cast to this
    // type.
    return (AddFragmentRelayWifiCheckBinding)bind(component, view, R.layout.add_fragment_relay_wifi_check);
  }
}
