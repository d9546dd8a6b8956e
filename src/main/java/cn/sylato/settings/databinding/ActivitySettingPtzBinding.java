/*
 * Holds typed references to the views of the PTZ settings layout and to the view model that feeds
 * them. The actual value binding is left to a concrete subclass that implements setViewModel. Each
 * static inflate or bind overload ends in a ViewDataBinding call with the activity_setting_ptz
 * layout id, and fills in the default binding component when none is passed.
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

import cn.sylato.device.DeviceSettingPtzViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivitySettingPtzBinding extends ViewDataBinding {
  /**
   * Read back by getViewModel; only the subclass's setViewModel writes it, so it stays null until
   * that is called.
   */
  @Bindable
  protected DeviceSettingPtzViewModel mViewModel;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final IndicatorSeekBar sbSpeed;

  /**
   * Receives views the subclass has already located; _localFieldCount, the number of
   * observed-field slots, is passed through to ViewDataBinding unchanged.
   */
  public ActivitySettingPtzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, IndicatorSeekBar sbSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
    this.sbSpeed = sbSpeed;
  }

  public abstract void setViewModel(@Nullable DeviceSettingPtzViewModel viewModel);

  @Nullable
  public DeviceSettingPtzViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and is attached to
    // nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingPtzBinding>inflateInternal(inflater, R.layout.activity_setting_ptz, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingPtzBinding>inflateInternal(inflater, R.layout.activity_setting_ptz, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static ActivitySettingPtzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPtzBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingPtzBinding)bind(component, view, R.layout.activity_setting_ptz);
  }
}
