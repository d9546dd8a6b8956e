/*
 * Holds typed references to the record settings layout's views: a format button, a tip text and
 * four list views. It also holds the record view model, which a concrete subclass binds through
 * setViewModel. The static inflate and bind overloads all resolve to ViewDataBinding calls with
 * the activity_setting_record layout id, using the default binding component when none is given.
 * getViewModel just returns the last value stored in mViewModel.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingRecordViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingRecordBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setViewModel stores a model.
   */
  @Bindable
  protected DeviceSettingRecordViewModel mViewModel;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final Button btnFormat;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ListView listViewMode;

  @NonNull
  public final ListView lvAovTimeout;

  @NonNull
  public final ListView lvRecordMode;

  @NonNull
  public final TextView tvFormatTip;

  /**
   * All eight views are already located by the subclass. This constructor only stores them in the
   * order of its parameters and passes the binding component, root and local field count up
   * unchanged.
   */
  public ActivitySettingRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, Button btnFormat, DetailTitleViewBinding detailTitle,
      ListView listView, ListView listViewMode, ListView lvAovTimeout, ListView lvRecordMode,
      TextView tvFormatTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.btnFormat = btnFormat;
    this.detailTitle = detailTitle;
    this.listView = listView;
    this.listViewMode = listViewMode;
    this.lvAovTimeout = lvAovTimeout;
    this.lvRecordMode = lvRecordMode;
    this.tvFormatTip = tvFormatTip;
  }

  public abstract void setViewModel(@Nullable DeviceSettingRecordViewModel viewModel);

  @Nullable
  public DeviceSettingRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root also supplies the layout
    // parameters either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingRecordBinding>inflateInternal(inflater, R.layout.activity_setting_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingRecordBinding>inflateInternal(inflater, R.layout.activity_setting_record, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one.
   */
  public static ActivitySettingRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingRecordBinding)bind(component, view, R.layout.activity_setting_record);
  }
}
