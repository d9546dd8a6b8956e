/*
 * Declares the views of the relay BLE connect layout, two of them nested bindings for included
 * title layouts, and the static inflate and bind entry points for that layout. The view model
 * field is spelled mviewModel, with setviewModel and getviewModel, and the setter is left to a
 * subclass. Every factory ends in the library call with addev_activity_relay_connect_ble.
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

public abstract class AddevActivityRelayConnectBleBinding extends ViewDataBinding {
  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle;

  @NonNull
  public final com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final android.widget.TextView ivRotateCircleProcess;

  @NonNull
  public final android.widget.ImageView wirelessGifView;

  /**
   * Null until setviewModel is called; getviewModel only reads it.
   */
  @Bindable
  protected cn.sylato.device.ui.relay.AddevConnectRelayBleViewModel mviewModel;

  protected AddevActivityRelayConnectBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle,
      com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding guideTitle,
      android.widget.TextView ivRotateCircleProcess,
      android.widget.ImageView wirelessGifView) {
    // The superclass is set up first; the four view fields are then fixed for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.ivRotateCircleProcess = ivRotateCircleProcess;
    this.wirelessGifView = wirelessGifView;
  }

  public abstract void setviewModel(@Nullable cn.sylato.device.ui.relay.AddevConnectRelayBleViewModel viewModel);

  @Nullable
  public cn.sylato.device.ui.relay.AddevConnectRelayBleViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static AddevActivityRelayConnectBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component; attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayConnectBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates addev_activity_relay_connect_ble and returns its binding cast to
    // this type.
    return ViewDataBinding.<AddevActivityRelayConnectBleBinding>inflateInternal(inflater, R.layout.addev_activity_relay_connect_ble, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRelayConnectBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayConnectBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the result is detached from any hierarchy.
    return ViewDataBinding.<AddevActivityRelayConnectBleBinding>inflateInternal(inflater, R.layout.addev_activity_relay_connect_ble, null, false, component);
  }

  public static AddevActivityRelayConnectBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRelayConnectBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from addev_activity_relay_connect_ble.
    return (AddevActivityRelayConnectBleBinding)bind(component, view, R.layout.addev_activity_relay_connect_ble);
  }
}
