/*
 * Binds the activity_setting_workmode layout to a DeviceSettingAovWorkModeViewModel. It exposes
 * aboutLayout and the included title binding as public fields and keeps the model in mViewModel.
 * setViewModel is abstract, so a concrete subclass decides how a new model triggers rebinding.
 * Every static inflate and bind overload resolves R.layout.activity_setting_workmode and delegates
 * to ViewDataBinding, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingAovWorkModeViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingWorkmodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Returned as is by getViewModel; it stays null until a model is stored.
   */
  @Bindable
  protected DeviceSettingAovWorkModeViewModel mViewModel;

  /**
   * Only assigns the views given by the caller; _localFieldCount goes straight to ViewDataBinding.
   */
  public ActivitySettingWorkmodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, DetailTitleViewBinding detailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
  }

  public abstract void setViewModel(@Nullable DeviceSettingAovWorkModeViewModel viewModel);

  @Nullable
  public DeviceSettingAovWorkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingWorkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent() in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWorkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; when it is true the new tree is added to
    // root.
    return ViewDataBinding.<ActivitySettingWorkmodeBinding>inflateInternal(inflater, R.layout.activity_setting_workmode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingWorkmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWorkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root view where it is needed.
    return ViewDataBinding.<ActivitySettingWorkmodeBinding>inflateInternal(inflater, R.layout.activity_setting_workmode, null, false, component);
  }

  public static ActivitySettingWorkmodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingWorkmodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_setting_workmode rather than inflating a new
    // one.
    return (ActivitySettingWorkmodeBinding)bind(component, view, R.layout.activity_setting_workmode);
  }
}
