/*
 * Ties the fragment_gps_calibration_amap layout to two view references: a refresh ImageView and an
 * AMap MapView. It also holds one bindable CalibrationFragmentViewModel slot. Instances come from
 * the static inflate overloads or from bind on a view that is already inflated. The
 * default-component overloads delegate to the deprecated overloads that take an explicit
 * component. A subclass implements setViewModel, and getViewModel returns whatever was last
 * stored.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.map.CalibrationFragmentViewModel;
import cn.sylato.settings.R;

import com.amap.api.maps.MapView;

public abstract class FragmentGpsCalibrationAmapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReflash;

  @NonNull
  public final MapView mapGuard;

  @Bindable
  protected CalibrationFragmentViewModel mViewModel;

  /**
   * ivReflash comes before mapGuard to match the argument order of the subclass. That subclass
   * takes ivReflash from slot 2 and mapGuard from slot 1.
   */
  public FragmentGpsCalibrationAmapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivReflash, MapView mapGuard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReflash = ivReflash;
    this.mapGuard = mapGuard;
  }

  public abstract void setViewModel(@Nullable CalibrationFragmentViewModel viewModel);

  @Nullable
  public CalibrationFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGpsCalibrationAmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGpsCalibrationAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGpsCalibrationAmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates fragment_gps_calibration_amap, which creates the MapView as part of the tree.
    return (FragmentGpsCalibrationAmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gps_calibration_amap, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentGpsCalibrationAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the top view gets no parent layout params and stays detached.
    return (FragmentGpsCalibrationAmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gps_calibration_amap, null, false, bindingComponent);
  }

  public static FragmentGpsCalibrationAmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGpsCalibrationAmapBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects which binding the lookup builds for the given view.
    return (FragmentGpsCalibrationAmapBinding)bind(bindingComponent, view, R.layout.fragment_gps_calibration_amap);
  }
}
