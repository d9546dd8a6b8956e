/*
 * Declares the binding type for the connect-four layout. It holds final references to the layout's
 * views and two included title bindings, one bindable view model field, and static factories. Each
 * inflate overload ends in inflateInternal with addev_activity_connect_four, and bind wraps a view
 * already inflated from that layout. Overloads without a component pass DataBindingUtil's default
 * component, and subclasses must supply setConnectWirelessVM.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.connect.AddevConnectFourViewModel;

public abstract class AddevActivityConnectFourBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final TextView ivRotateCircleProcess;

  @NonNull
  public final LinearLayout processRl;

  @NonNull
  public final TextView tvConning;

  @NonNull
  public final TextView tvConningWaite;

  @NonNull
  public final ImageView wirelessGifView;

  /**
   * Holds the view model passed to setConnectWirelessVM; it stays null until a subclass stores
   * one, and getConnectWirelessVM returns it as is.
   */
  @Bindable
  protected AddevConnectFourViewModel mConnectWirelessVM;

  /**
   * _localFieldCount goes to the base class as the number of observable slots; every view and
   * binding argument is stored as given.
   */
  public AddevActivityConnectFourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, AddevConfigGuideTitleViewBinding guideTitle,
      TextView ivRotateCircleProcess, LinearLayout processRl, TextView tvConning,
      TextView tvConningWaite, ImageView wirelessGifView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.ivRotateCircleProcess = ivRotateCircleProcess;
    this.processRl = processRl;
    this.tvConning = tvConning;
    this.tvConningWaite = tvConningWaite;
    this.wirelessGifView = wirelessGifView;
  }

  public abstract void setConnectWirelessVM(@Nullable AddevConnectFourViewModel connectWirelessVM);

  @Nullable
  public AddevConnectFourViewModel getConnectWirelessVM() {
    return mConnectWirelessVM;
  }

  @NonNull
  public static AddevActivityConnectFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityConnectFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityConnectFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<AddevActivityConnectFourBinding>inflateInternal(inflater, R.layout.addev_activity_connect_four, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityConnectFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the inflated root gets no layout parameters from a
    // container.
    return ViewDataBinding.<AddevActivityConnectFourBinding>inflateInternal(inflater, R.layout.addev_activity_connect_four, null, false, component);
  }

  public static AddevActivityConnectFourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityConnectFourBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this type.
    return (AddevActivityConnectFourBinding)bind(component, view, R.layout.addev_activity_connect_four);
  }
}
