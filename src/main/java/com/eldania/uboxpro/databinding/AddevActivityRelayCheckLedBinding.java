/*
 * Declares the typed views and @Bindable view model for the addev_activity_relay_check_led layout,
 * a screen with yes and no buttons, and factories to inflate or bind it. It holds two included
 * bindings, detailTitle and guideTitle, next to plain views. Each factory resolves to
 * ViewDataBinding with the same layout id, and the shorter forms fill in DataBindingUtil's default
 * component. A subclass supplies the mapped views and implements setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import cn.sylato.device.ui.relay.AddevCheckRelayLightViewModel;

public abstract class AddevActivityRelayCheckLedBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, not a plain view.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * A second included binding, so a subclass must pass two contained bindings rather than one.
   */
  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final LinearLayout llMainDetailShow;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final ImageView relayGifView;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvShowDetailContent;

  @NonNull
  public final Button yesBtn;

  /**
   * Returned by getViewModel; it stays null until a subclass setter stores one.
   */
  @Bindable
  protected AddevCheckRelayLightViewModel mViewModel;

  /**
   * Receives views already located by a subclass; _localFieldCount sets how many observed fields
   * the superclass tracks.
   */
  public AddevActivityRelayCheckLedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle,
      AddevConfigGuideTitleViewBinding guideTitle, LinearLayout llMainDetailShow, Button noBtn,
      ImageView relayGifView, RelativeLayout rlCheckDevPowerView, TextView tvShowDetailContent,
      Button yesBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.llMainDetailShow = llMainDetailShow;
    this.noBtn = noBtn;
    this.relayGifView = relayGifView;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvShowDetailContent = tvShowDetailContent;
    this.yesBtn = yesBtn;
  }

  public abstract void setViewModel(@Nullable AddevCheckRelayLightViewModel viewModel);

  @Nullable
  public AddevCheckRelayLightViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityRelayCheckLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityRelayCheckLedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, this delegates with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayCheckLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<AddevActivityRelayCheckLedBinding>inflateInternal(inflater, R.layout.addev_activity_relay_check_led, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayCheckLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRelayCheckLedBinding>inflateInternal(inflater, R.layout.addev_activity_relay_check_led, root, attachToRoot, component);
  }

  public static AddevActivityRelayCheckLedBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRelayCheckLedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by this layout id and casts it to this class.
    return (AddevActivityRelayCheckLedBinding)bind(component, view, R.layout.addev_activity_relay_check_led);
  }
}
