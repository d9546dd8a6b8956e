/*
 * Declares typed references to the hotspot settings views and holds the
 * DeviceSettingHotSpotViewModel bound to them: the included title binding, the name EditText and
 * two name text views. The implementation finds these views and passes them to the constructor,
 * and its setViewModel stores the model and schedules a refresh. The static inflate overloads all
 * end in ViewDataBinding.inflateInternal with R.layout.activity_setting_hotspot. The bind
 * overloads end in ViewDataBinding.bind with the same layout, and both use the default component
 * when none is passed.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingHotSpotViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingHotspotBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameEnd;

  @NonNull
  public final TextView tvNameTitle;

  /**
   * Null until setViewModel runs; getViewModel returns it without any check.
   */
  @Bindable
  protected DeviceSettingHotSpotViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's observable registration table, and the implementation
   * passes 6.
   */
  public ActivitySettingHotspotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle, EditText etName, TextView tvNameEnd,
      TextView tvNameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.etName = etName;
    this.tvNameEnd = tvNameEnd;
    this.tvNameTitle = tvNameTitle;
  }

  /**
   * The implementation marks its view-model bit dirty, notifies BR.viewModel and requests a
   * rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable DeviceSettingHotSpotViewModel viewModel);

  @Nullable
  public DeviceSettingHotSpotViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also receives the inflated
   * view.
   */
  @NonNull
  public static ActivitySettingHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingHotspotBinding>inflateInternal(inflater, R.layout.activity_setting_hotspot, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached layout.
    return ViewDataBinding.<ActivitySettingHotspotBinding>inflateInternal(inflater, R.layout.activity_setting_hotspot, null, false, component);
  }

  /**
   * Returns a binding for a view already inflated from activity_setting_hotspot, using the default
   * component.
   */
  public static ActivitySettingHotspotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingHotspotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingHotspotBinding)bind(component, view, R.layout.activity_setting_hotspot);
  }
}
