/*
 * Binds the activity_setting_time layout to a DeviceSettingTimeViewModel. It exposes the included
 * title binding, the relative layout and the list view as public fields, and keeps the current
 * view model in mViewModel. setViewModel is left to a subclass, which stores the model and
 * schedules a rebind. Every static inflate and bind overload resolves
 * R.layout.activity_setting_time and hands off to ViewDataBinding, and the overloads without a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingTimeViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingTimeBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout settingReversalCenterLayout;

  @NonNull
  public final ListView settingSelectList;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it stays
   * null until a model is set.
   */
  @Bindable
  protected DeviceSettingTimeViewModel mViewModel;

  /**
   * Only stores the views the caller passes in; _localFieldCount goes straight to ViewDataBinding
   * as the number of observable slots this binding tracks.
   */
  public ActivitySettingTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, RelativeLayout settingReversalCenterLayout,
      ListView settingSelectList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.settingReversalCenterLayout = settingReversalCenterLayout;
    this.settingSelectList = settingSelectList;
  }

  public abstract void setViewModel(@Nullable DeviceSettingTimeViewModel viewModel);

  @Nullable
  public DeviceSettingTimeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component returned by DataBindingUtil.getDefaultComponent(), so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivitySettingTimeBinding>inflateInternal(inflater, R.layout.activity_setting_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivitySettingTimeBinding>inflateInternal(inflater, R.layout.activity_setting_time, null, false, component);
  }

  public static ActivitySettingTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_setting_time instead of inflating a new one.
    return (ActivitySettingTimeBinding)bind(component, view, R.layout.activity_setting_time);
  }
}
