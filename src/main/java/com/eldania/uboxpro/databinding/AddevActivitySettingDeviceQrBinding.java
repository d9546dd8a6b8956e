/*
 * Declares the abstract binding for addev_activity_setting_device_qr: six public final view
 * references, one of them the included title binding, plus the bindable QR view model slot whose
 * setter subclasses supply. Static inflate and bind methods supply the layout id and the default
 * binding component, then delegate to ViewDataBinding. Callers get a typed binding without naming
 * the implementation class.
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

public abstract class AddevActivitySettingDeviceQrBinding extends ViewDataBinding {
  @NonNull
  public final com.cunoraz.gifview.library.GifView addGifView;

  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle;

  @NonNull
  public final android.widget.ImageView fqCodeIv;

  @NonNull
  public final android.widget.ImageView gifView;

  @NonNull
  public final android.widget.TextView qrTip;

  @NonNull
  public final android.widget.TextView tvConnectWait;

  /**
   * Written by setQrCodeShareInfoVM in the implementation; it stays null until a model is set.
   */
  @Bindable
  protected cn.sylato.device.ui.connect.AddevQrCodeViewModel mQrCodeShareInfoVM;

  protected AddevActivitySettingDeviceQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cunoraz.gifview.library.GifView addGifView,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle,
      android.widget.ImageView fqCodeIv,
      android.widget.ImageView gifView,
      android.widget.TextView qrTip,
      android.widget.TextView tvConnectWait) {
    // _localFieldCount sizes the base class's table of observed fields;
    // AddevActivitySettingDeviceQrBindingImpl passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.addGifView = addGifView;
    this.detailTitle = detailTitle;
    this.fqCodeIv = fqCodeIv;
    this.gifView = gifView;
    this.qrTip = qrTip;
    this.tvConnectWait = tvConnectWait;
  }

  public abstract void setQrCodeShareInfoVM(@Nullable cn.sylato.device.ui.connect.AddevQrCodeViewModel QrCodeShareInfoVM);

  @Nullable
  public cn.sylato.device.ui.connect.AddevQrCodeViewModel getQrCodeShareInfoVM() {
    // Returns the last model given to the setter, or null if none was set.
    return mQrCodeShareInfoVM;
  }

  @NonNull
  public static AddevActivitySettingDeviceQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivitySettingDeviceQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AddevActivitySettingDeviceQrBinding>inflateInternal(inflater, R.layout.addev_activity_setting_device_qr, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivitySettingDeviceQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivitySettingDeviceQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This is the same inflation with root null and attachToRoot false.
    return ViewDataBinding.<AddevActivitySettingDeviceQrBinding>inflateInternal(inflater, R.layout.addev_activity_setting_device_qr, null, false, component);
  }

  public static AddevActivitySettingDeviceQrBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of an inflated
    // addev_activity_setting_device_qr layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivitySettingDeviceQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view by this layout id, and the cast narrows the result.
    return (AddevActivitySettingDeviceQrBinding)bind(component, view, R.layout.addev_activity_setting_device_qr);
  }
}
