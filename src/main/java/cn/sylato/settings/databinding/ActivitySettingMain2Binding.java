/*
 * Declares the typed binding for the activity_setting_main_2 layout. It exposes the root
 * LinearLayout and the included title binding, and it holds the DeviceSettingViewModel. Static
 * inflate and bind factories all end in inflateInternal or bind with that layout id, and they pass
 * the default binding component when none is given. The concrete subclass implements setViewModel
 * and the view updates.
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

import cn.sylato.device.DeviceSettingViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingMain2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Assigned by the subclass's setViewModel and returned as-is by getViewModel. It is null until a
   * model is set.
   */
  @Bindable
  protected DeviceSettingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   * ActivitySettingMain2BindingImpl passes 2.
   */
  public ActivitySettingMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, DetailTitleViewBinding detailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
  }

  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload so that the default component reaches inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivitySettingMain2Binding>inflateInternal(inflater, R.layout.activity_setting_main_2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivitySettingMain2Binding>inflateInternal(inflater, R.layout.activity_setting_main_2, null, false, component);
  }

  public static ActivitySettingMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingMain2Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_setting_main_2 layout for this cast to hold.
    return (ActivitySettingMain2Binding)bind(component, view, R.layout.activity_setting_main_2);
  }
}
