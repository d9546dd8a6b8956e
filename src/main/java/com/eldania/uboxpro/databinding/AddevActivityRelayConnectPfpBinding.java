/*
 * Declares the views of the addev_activity_relay_connect_pfp layout as final fields, including
 * nested bindings for the title and guide title includes, plus static factories that inflate the
 * layout or bind to an existing view. The model is held in mviewModel behind setviewModel and
 * getviewModel, with the setter left to a subclass. The three- and one-argument inflate forms fill
 * in the default component from DataBindingUtil.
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

public abstract class AddevActivityRelayConnectPfpBinding extends ViewDataBinding {
  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle;

  @NonNull
  public final com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding guideTitle;

  @NonNull
  public final android.widget.TextView ivRotateCircleProcess;

  @NonNull
  public final android.widget.ImageView wirelessGifView;

  /**
   * Read by getviewModel; it is null until a model is set.
   */
  @Bindable
  protected cn.sylato.device.ui.relay.AddevConnectRelayScanViewModel mviewModel;

  protected AddevActivityRelayConnectPfpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle,
      com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding guideTitle,
      android.widget.TextView ivRotateCircleProcess,
      android.widget.ImageView wirelessGifView) {
    // Base setup comes first, then each view field is assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.guideTitle = guideTitle;
    this.ivRotateCircleProcess = ivRotateCircleProcess;
    this.wirelessGifView = wirelessGifView;
  }

  /**
   * Abstract; the subclass decides how the model reaches the views.
   */
  public abstract void setviewModel(@Nullable cn.sylato.device.ui.relay.AddevConnectRelayScanViewModel viewModel);

  @Nullable
  public cn.sylato.device.ui.relay.AddevConnectRelayScanViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static AddevActivityRelayConnectPfpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root, when given, only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayConnectPfpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type.
    return ViewDataBinding.<AddevActivityRelayConnectPfpBinding>inflateInternal(inflater, R.layout.addev_activity_relay_connect_pfp, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRelayConnectPfpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayConnectPfpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and does not attach, so the caller places the root view.
    return ViewDataBinding.<AddevActivityRelayConnectPfpBinding>inflateInternal(inflater, R.layout.addev_activity_relay_connect_pfp, null, false, component);
  }

  public static AddevActivityRelayConnectPfpBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRelayConnectPfpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from addev_activity_relay_connect_pfp.
    return (AddevActivityRelayConnectPfpBinding)bind(component, view, R.layout.addev_activity_relay_connect_pfp);
  }
}
