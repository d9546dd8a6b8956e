/*
 * Abstract typed binding for the device-name settings layout, exposing only the included title
 * binding. Every inflate overload ends in inflateInternal with
 * R.layout.activity_setting_device_name, and bind casts the result of the base bind for that
 * layout. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.settings.R;

public abstract class ActivitySettingDeviceNameBinding extends ViewDataBinding {
  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle;

  protected ActivitySettingDeviceNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
  }

  @NonNull
  public static ActivitySettingDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingDeviceNameBinding>inflateInternal(inflater, R.layout.activity_setting_device_name, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload inflates with no parent and without attaching.
    return ViewDataBinding.<ActivitySettingDeviceNameBinding>inflateInternal(inflater, R.layout.activity_setting_device_name, null, false, component);
  }

  public static ActivitySettingDeviceNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingDeviceNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_setting_device_name.
    return (ActivitySettingDeviceNameBinding)bind(component, view, R.layout.activity_setting_device_name);
  }
}
