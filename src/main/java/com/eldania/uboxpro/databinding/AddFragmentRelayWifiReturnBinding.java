/*
 * Declares the binding for the relay Wi-Fi return layout. It holds three text views, a linear
 * layout and a GifView from the gifview library as public final fields, plus a bindable view
 * model. Static inflate overloads without a component supply DataBindingUtil's default, and all of
 * them reach inflateInternal with R.layout.add_fragment_relay_wifi_return. bind wraps an
 * already-inflated view and casts the result to this type.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.RelayWifiSetupViewModel;

import com.cunoraz.gifview.library.GifView;

public abstract class AddFragmentRelayWifiReturnBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivRotateCircleProcess;

  @NonNull
  public final LinearLayout processRl;

  @NonNull
  public final TextView tvConning;

  @NonNull
  public final TextView tvConningWaite;

  @NonNull
  public final GifView wirelessGifView;

  /**
   * Null until a subclass's setViewModel stores it; getViewModel returns the field unchanged.
   */
  @Bindable
  protected RelayWifiSetupViewModel mViewModel;

  /**
   * Stores each view passed in; the parent receives the component, the root and the count of
   * observed local fields.
   */
  public AddFragmentRelayWifiReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ivRotateCircleProcess, LinearLayout processRl,
      TextView tvConning, TextView tvConningWaite, GifView wirelessGifView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRotateCircleProcess = ivRotateCircleProcess;
    this.processRl = processRl;
    this.tvConning = tvConning;
    this.tvConningWaite = tvConningWaite;
    this.wirelessGifView = wirelessGifView;
  }

  public abstract void setViewModel(@Nullable RelayWifiSetupViewModel viewModel);

  @Nullable
  public RelayWifiSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddFragmentRelayWifiReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFragmentRelayWifiReturnBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_return, root, attachToRoot, component);
  }

  @NonNull
  public static AddFragmentRelayWifiReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view where it is
    // needed.
    return ViewDataBinding.<AddFragmentRelayWifiReturnBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_return, null, false, component);
  }

  public static AddFragmentRelayWifiReturnBinding bind(@NonNull View view) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFragmentRelayWifiReturnBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AddFragmentRelayWifiReturnBinding)bind(component, view, R.layout.add_fragment_relay_wifi_return);
  }
}
