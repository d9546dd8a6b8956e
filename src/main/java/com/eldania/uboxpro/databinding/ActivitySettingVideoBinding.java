/*
 * Declares the abstract binding for the video settings layout. It holds the about LinearLayout,
 * the included title binding and a bindable view model whose setter a subclass supplies. Each
 * static inflate and bind helper ends in the library's inflateInternal or bind with
 * R.layout.activity_setting_video, using the default component when none is given, and then casts
 * the result to this type.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingVideoViewModel;
import cn.sylato.settings.R;

public abstract class ActivitySettingVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Read through getViewModel; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected DeviceSettingVideoViewModel mViewModel;

  public ActivitySettingVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, DetailTitleViewBinding detailTitle) {
    // _localFieldCount tells the base class how many observed child fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
  }

  public abstract void setViewModel(@Nullable DeviceSettingVideoViewModel viewModel);

  @Nullable
  public DeviceSettingVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged and uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached: root null, attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySettingVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_video, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySettingVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_video, root, attachToRoot, component);
  }

  public static ActivitySettingVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library checks the view's layout and creates the matching
    // binding; the view must be the root of an inflated activity_setting_video.
    return (ActivitySettingVideoBinding)bind(component, view, R.layout.activity_setting_video);
  }
}
