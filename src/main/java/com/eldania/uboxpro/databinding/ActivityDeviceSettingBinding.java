/*
 * Holds a final, typed reference to each view with an id in the activity_device_setting layout.
 * The references are set once in the constructor, along with the bindable view model, for an
 * abstract binding whose concrete subclass implements setViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. Overloads without a component argument use the default
 * component set on DataBindingUtil; the overloads that take one are deprecated.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.sylato.view.PayTagView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;
import cn.sylato.home.viewmodel.OfflineSettingViewModel;

/**
 * Binding for activity_device_setting, the settings page of a device that is offline.
 */
public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView alexaDateTv;

  @NonNull
  public final TextView alexaTv;

  @NonNull
  public final TextView cardServiceExpiryTv;

  @NonNull
  public final TextView cardServiceSubscribedTv;

  @NonNull
  public final TextView cloudSubscriptionExpiryTv;

  @NonNull
  public final TextView cloudSubscriptionSubscribedTv;

  @NonNull
  public final TextView cloudTv;

  @NonNull
  public final TextView dateTv;

  /**
   * A nested binding for an included layout, not a single view; its own views are reached through
   * its fields.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout deviceSetRoot;

  @NonNull
  public final ScrollView deviceofflineScrollview;

  @NonNull
  public final TextView flowTv;

  /**
   * A custom view type from the app rather than a platform widget.
   */
  @NonNull
  public final PayTagView payTag;

  @NonNull
  public final RelativeLayout rlAlexa;

  @NonNull
  public final RelativeLayout rlGpsCalibration;

  @NonNull
  public final RelativeLayout rlPurchaseStorage;

  @NonNull
  public final ImageView rlPurchaseStorageDivider;

  @NonNull
  public final LinearLayout setting4gRl;

  @NonNull
  public final RelativeLayout settingAlexaRl;

  @NonNull
  public final LinearLayout settingCardServiceRl;

  @NonNull
  public final RelativeLayout settingCloudRl;

  @NonNull
  public final ImageView settingCloudRlDivider;

  @NonNull
  public final LinearLayout settingCloudSubscriptionRl;

  @NonNull
  public final TextView settingDeleteRl;

  @NonNull
  public final RelativeLayout settingFlowRl;

  @NonNull
  public final RelativeLayout settingIccidRl;

  @NonNull
  public final RelativeLayout settingShareRl;

  @NonNull
  public final RelativeLayout settingSwitchSimRl;

  @NonNull
  public final RelativeLayout settingUidRl;

  @NonNull
  public final LinearLayout settingWorkmodeOfflineRl;

  @NonNull
  public final TextView settingWorkmodeOfflineTv;

  @NonNull
  public final ImageView settingWorkmodeSwitchIv;

  @NonNull
  public final TextView settingWorkmodeTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView switchSimTv;

  @NonNull
  public final TextView tvShowIccid;

  @NonNull
  public final TextView tvTitleIccid;

  @NonNull
  public final TextView uidTv;

  /**
   * Nothing in this class assigns it, so getViewModel returns null until some subclass or other
   * package code sets it.
   */
  @Bindable
  protected OfflineSettingViewModel mViewModel;

  /**
   * The views arrive already found in the inflated layout and are only stored here.
   * _bindingComponent, _root and _localFieldCount pass unchanged to ViewDataBinding.
   */
  protected ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alexaDateTv, TextView alexaTv, TextView cardServiceExpiryTv, TextView
      cardServiceSubscribedTv, TextView cloudSubscriptionExpiryTv, TextView
      cloudSubscriptionSubscribedTv, TextView cloudTv, TextView dateTv, DetailTitleViewBinding
      detailTitle, RelativeLayout deviceSetRoot, ScrollView deviceofflineScrollview, TextView
      flowTv, PayTagView payTag, RelativeLayout rlAlexa, RelativeLayout rlGpsCalibration,
      RelativeLayout rlPurchaseStorage, ImageView rlPurchaseStorageDivider, LinearLayout
      setting4gRl, RelativeLayout settingAlexaRl, LinearLayout settingCardServiceRl,
      RelativeLayout settingCloudRl, ImageView settingCloudRlDivider, LinearLayout
      settingCloudSubscriptionRl, TextView settingDeleteRl, RelativeLayout settingFlowRl,
      RelativeLayout settingIccidRl, RelativeLayout settingShareRl, RelativeLayout
      settingSwitchSimRl, RelativeLayout settingUidRl, LinearLayout settingWorkmodeOfflineRl,
      TextView settingWorkmodeOfflineTv, ImageView settingWorkmodeSwitchIv, TextView
      settingWorkmodeTv, TextView shareTv, TextView switchSimTv, TextView tvShowIccid,
      TextView tvTitleIccid, TextView uidTv) {
    // The base constructor must run first, before any field of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.alexaDateTv = alexaDateTv;
    this.alexaTv = alexaTv;
    this.cardServiceExpiryTv = cardServiceExpiryTv;
    this.cardServiceSubscribedTv = cardServiceSubscribedTv;
    this.cloudSubscriptionExpiryTv = cloudSubscriptionExpiryTv;
    this.cloudSubscriptionSubscribedTv = cloudSubscriptionSubscribedTv;
    this.cloudTv = cloudTv;
    this.dateTv = dateTv;
    this.detailTitle = detailTitle;
    this.deviceSetRoot = deviceSetRoot;
    this.deviceofflineScrollview = deviceofflineScrollview;
    this.flowTv = flowTv;
    this.payTag = payTag;
    this.rlAlexa = rlAlexa;
    this.rlGpsCalibration = rlGpsCalibration;
    this.rlPurchaseStorage = rlPurchaseStorage;
    this.rlPurchaseStorageDivider = rlPurchaseStorageDivider;
    this.setting4gRl = setting4gRl;
    this.settingAlexaRl = settingAlexaRl;
    this.settingCardServiceRl = settingCardServiceRl;
    this.settingCloudRl = settingCloudRl;
    this.settingCloudRlDivider = settingCloudRlDivider;
    this.settingCloudSubscriptionRl = settingCloudSubscriptionRl;
    this.settingDeleteRl = settingDeleteRl;
    this.settingFlowRl = settingFlowRl;
    this.settingIccidRl = settingIccidRl;
    this.settingShareRl = settingShareRl;
    this.settingSwitchSimRl = settingSwitchSimRl;
    this.settingUidRl = settingUidRl;
    this.settingWorkmodeOfflineRl = settingWorkmodeOfflineRl;
    this.settingWorkmodeOfflineTv = settingWorkmodeOfflineTv;
    this.settingWorkmodeSwitchIv = settingWorkmodeSwitchIv;
    this.settingWorkmodeTv = settingWorkmodeTv;
    this.shareTv = shareTv;
    this.switchSimTv = switchSimTv;
    this.tvShowIccid = tvShowIccid;
    this.tvTitleIccid = tvTitleIccid;
    this.uidTv = uidTv;
  }

  /**
   * Left to the concrete binding class; this class only declares it.
   */
  public abstract void setViewModel(@Nullable OfflineSettingViewModel viewModel);

  @Nullable
  public OfflineSettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the deprecated four-argument form, with the component taken from DataBindingUtil's
   * default.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and unattached, so the caller must add getRoot() to a view tree
   * itself. Because there is no parent, layout params declared on the layout's root are not
   * applied.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, the same as the one-argument overload.
    return ViewDataBinding.<ActivityDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_device_setting, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate: when attachToRoot is true the
    // inflated views are also added to root.
    return ViewDataBinding.<ActivityDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_device_setting, root, attachToRoot, component);
  }

  /**
   * The view passed in should be the root of an already inflated activity_device_setting layout,
   * because binding looks it up under this layout's id.
   */
  public static ActivityDeviceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to a subclass of this binding.
    return (ActivityDeviceSettingBinding)bind(component, view, R.layout.activity_device_setting);
  }
}
