/*
 * Holds typed references to the views of the addev_activity_relay_router_info layout and to an
 * AddevRelayRouterViewModel. The views are RelativeLayout rows for name, UID, Wi-Fi version and
 * firmware update, plus the text views that show device and firmware details and a nested title
 * binding. The inflate overloads build the tree from R.layout.addev_activity_relay_router_info,
 * and bind wraps an existing tree. Both route through ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass implements
 * setViewModel, and getViewModel returns mViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayRouterViewModel;

/**
 * Abstract. The subclass supplies setViewModel and the code that binds model values to these
 * views.
 */
public abstract class AddevActivityRelayRouterInfoBinding extends ViewDataBinding {
  /**
   * A nested binding, so the title's views are reached through its own fields.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * The row containers are separate fields from the text views, so code can show, hide or attach a
   * click handler to a whole row.
   */
  @NonNull
  public final RelativeLayout deviceNameRl;

  @NonNull
  public final TextView deviceNameTip;

  @NonNull
  public final RelativeLayout deviceUidRl;

  @NonNull
  public final RelativeLayout deviceWifiVersionRl;

  @NonNull
  public final ImageView imgNameIcon;

  @NonNull
  public final RelativeLayout rlFirmwareUpdate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceUid;

  @NonNull
  public final TextView tvDeviceVersionTitle;

  @NonNull
  public final TextView tvDeviceWifiVersion;

  @NonNull
  public final TextView tvFirmwareVersionId;

  @NonNull
  public final TextView tvFirmwareVersionName;

  /**
   * Protected so the implementing subclass can store the model, and it is null until a model is
   * set.
   */
  @Bindable
  protected AddevRelayRouterViewModel mViewModel;

  /**
   * The arguments are stored positionally and must arrive in this order. _localFieldCount goes to
   * ViewDataBinding, which sizes its tracking of observed values from it.
   */
  public AddevActivityRelayRouterInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle, RelativeLayout deviceNameRl,
      TextView deviceNameTip, RelativeLayout deviceUidRl, RelativeLayout deviceWifiVersionRl,
      ImageView imgNameIcon, RelativeLayout rlFirmwareUpdate, TextView tvDeviceName,
      TextView tvDeviceUid, TextView tvDeviceVersionTitle, TextView tvDeviceWifiVersion,
      TextView tvFirmwareVersionId, TextView tvFirmwareVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.deviceNameRl = deviceNameRl;
    this.deviceNameTip = deviceNameTip;
    this.deviceUidRl = deviceUidRl;
    this.deviceWifiVersionRl = deviceWifiVersionRl;
    this.imgNameIcon = imgNameIcon;
    this.rlFirmwareUpdate = rlFirmwareUpdate;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceUid = tvDeviceUid;
    this.tvDeviceVersionTitle = tvDeviceVersionTitle;
    this.tvDeviceWifiVersion = tvDeviceWifiVersion;
    this.tvFirmwareVersionId = tvFirmwareVersionId;
    this.tvFirmwareVersionName = tvFirmwareVersionName;
  }

  /**
   * Null is allowed, and what it does to the shown values is up to the subclass.
   */
  public abstract void setViewModel(@Nullable AddevRelayRouterViewModel viewModel);

  @Nullable
  public AddevRelayRouterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityRelayRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.getDefaultComponent(), matching the deprecated overload that
    // takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root still gives LayoutInflater the parent it needs
    // to build layout params for the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_relay_router_info, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRelayRouterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRelayRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and attachToRoot false, so the returned tree is not attached to anything.
    return ViewDataBinding.<AddevActivityRelayRouterInfoBinding>inflateInternal(inflater, R.layout.addev_activity_relay_router_info, null, false, component);
  }

  public static AddevActivityRelayRouterInfoBinding bind(@NonNull View view) {
    // The view is expected to be the root of a tree inflated from
    // addev_activity_relay_router_info, because that layout id is used for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRelayRouterInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, and the cast narrows it to this class.
    return (AddevActivityRelayRouterInfoBinding)bind(component, view, R.layout.addev_activity_relay_router_info);
  }
}
