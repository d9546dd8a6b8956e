/*
 * Declares the typed view-holder for the addev_activity_relay_router layout. It exposes final
 * references to the rows, labels, icons and list in that layout and to the binding of the included
 * title bar. Like other bindings of this kind, it is obtained only through the static inflate and
 * bind methods, which delegate to the data binding library. The library builds the concrete
 * subclass for the layout id and fills every field through the single constructor. It also holds a
 * bindable AddevRelayRouterViewModel that the subclass sets and getViewModel reads back.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayRouterViewModel;

/**
 * Abstract because setViewModel and the actual binding logic are supplied by the concrete class
 * that the library creates for this layout.
 */
public abstract class AddevActivityRelayRouterBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtnLine;

  @NonNull
  public final TextView cardServiceExpiryTv;

  @NonNull
  public final TextView cardServiceSubscribedTv;

  /**
   * This is the nested binding of the included title layout rather than a view, so its own widgets
   * are reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout deviceNameRl;

  /**
   * Only the reference is held here. Its adapter and layout manager must be set by whoever uses
   * this binding.
   */
  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final TextView flowTv;

  @NonNull
  public final ImageView ivFirmwarePiont;

  @NonNull
  public final ImageView ivFirmwareRed;

  @NonNull
  public final ImageView ivRouterIcon;

  @NonNull
  public final LinearLayout nicknameRl;

  @NonNull
  public final ScrollView relaySettingsScroll;

  @NonNull
  public final RelativeLayout removeRl;

  @NonNull
  public final RelativeLayout restartRl;

  @NonNull
  public final RelativeLayout rlFirmwareUpdate;

  @NonNull
  public final LinearLayout setting4gRl;

  @NonNull
  public final LinearLayout settingCardServiceRl;

  @NonNull
  public final RelativeLayout settingFlowRl;

  @NonNull
  public final RelativeLayout settingIccidRl;

  @NonNull
  public final RelativeLayout settingShareRl;

  @NonNull
  public final RelativeLayout settingSwitchRl;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView tvCameraTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFirmwareUpdate;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvShowIccid;

  @NonNull
  public final TextView tvTitleIccid;

  /**
   * Null until setViewModel is called on the concrete class, so callers of getViewModel must
   * handle null.
   */
  @Bindable
  protected AddevRelayRouterViewModel mViewModel;

  public AddevActivityRelayRouterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addBtnLine, TextView cardServiceExpiryTv,
      TextView cardServiceSubscribedTv, DetailTitleViewBinding detailTitle,
      RelativeLayout deviceNameRl, RecyclerView deviceRecyclerView, TextView flowTv,
      ImageView ivFirmwarePiont, ImageView ivFirmwareRed, ImageView ivRouterIcon,
      LinearLayout nicknameRl, ScrollView relaySettingsScroll, RelativeLayout removeRl,
      RelativeLayout restartRl, RelativeLayout rlFirmwareUpdate, LinearLayout setting4gRl,
      LinearLayout settingCardServiceRl, RelativeLayout settingFlowRl, RelativeLayout settingIccidRl,
      RelativeLayout settingShareRl, RelativeLayout settingSwitchRl, TextView shareTv,
      TextView tvCameraTitle, TextView tvDeviceName, TextView tvFirmwareUpdate, TextView tvRemove,
      TextView tvRestart, TextView tvShowIccid, TextView tvTitleIccid) {
    // The local field count tells the base class how many observable sources the concrete binding
    // will register listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are assigned in the same order as the constructor parameters. Adding a view means
    // changing this constructor, its subclass and the layout together.
    this.addBtnLine = addBtnLine;
    this.cardServiceExpiryTv = cardServiceExpiryTv;
    this.cardServiceSubscribedTv = cardServiceSubscribedTv;
    this.detailTitle = detailTitle;
    this.deviceNameRl = deviceNameRl;
    this.deviceRecyclerView = deviceRecyclerView;
    this.flowTv = flowTv;
    this.ivFirmwarePiont = ivFirmwarePiont;
    this.ivFirmwareRed = ivFirmwareRed;
    this.ivRouterIcon = ivRouterIcon;
    this.nicknameRl = nicknameRl;
    this.relaySettingsScroll = relaySettingsScroll;
    this.removeRl = removeRl;
    this.restartRl = restartRl;
    this.rlFirmwareUpdate = rlFirmwareUpdate;
    this.setting4gRl = setting4gRl;
    this.settingCardServiceRl = settingCardServiceRl;
    this.settingFlowRl = settingFlowRl;
    this.settingIccidRl = settingIccidRl;
    this.settingShareRl = settingShareRl;
    this.settingSwitchRl = settingSwitchRl;
    this.shareTv = shareTv;
    this.tvCameraTitle = tvCameraTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvFirmwareUpdate = tvFirmwareUpdate;
    this.tvRemove = tvRemove;
    this.tvRestart = tvRestart;
    this.tvShowIccid = tvShowIccid;
    this.tvTitleIccid = tvTitleIccid;
  }

  public abstract void setViewModel(@Nullable AddevRelayRouterViewModel viewModel);

  @Nullable
  public AddevRelayRouterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityRelayRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which is null unless the app installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityRelayRouterBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the overload that passes a null parent and attachToRoot false, so the caller
    // receives a detached root to place itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not applied against a container.
    return ViewDataBinding.<AddevActivityRelayRouterBinding>inflateInternal(inflater, R.layout.addev_activity_relay_router, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root, but the returned value is still this
    // binding, not the parent.
    return ViewDataBinding.<AddevActivityRelayRouterBinding>inflateInternal(inflater, R.layout.addev_activity_relay_router, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRelayRouterBinding bind(@NonNull View view) {
    // Suits a view already inflated from this layout, for example a fragment's view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayRouterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from addev_activity_relay_router, because the library chooses
    // the binding class by that layout id.
    return (AddevActivityRelayRouterBinding)bind(component, view, R.layout.addev_activity_relay_router);
  }
}
