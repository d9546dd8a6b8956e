/*
 * Abstract data-binding class for the fragment_gps_calibration_map layout. It holds final
 * references to three child views and a bindable view model. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the overloads without a component
 * supply DataBindingUtil's default component. bind wraps a view that has already been inflated
 * from the same layout. setViewModel is left abstract, so the concrete subclass decides what
 * storing a model does.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.map.CalibrationFragmentViewModel;
import cn.sylato.settings.R;

public abstract class FragmentGpsCalibrationMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReflash;

  @NonNull
  public final RelativeLayout mapBtnRl;

  @NonNull
  public final TextView tvTip;

  /**
   * Protected so the generated subclass can assign it in setViewModel; getViewModel returns it as
   * is and gives null until a model has been set.
   */
  @Bindable
  protected CalibrationFragmentViewModel mViewModel;

  public FragmentGpsCalibrationMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivReflash, RelativeLayout mapBtnRl, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReflash = ivReflash;
    this.mapBtnRl = mapBtnRl;
    this.tvTip = tvTip;
  }

  public abstract void setViewModel(@Nullable CalibrationFragmentViewModel viewModel);

  @Nullable
  public CalibrationFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGpsCalibrationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and only adds the default component, so
    // attaching follows the caller's flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGpsCalibrationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGpsCalibrationMapBinding>inflateInternal(inflater, R.layout.fragment_gps_calibration_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGpsCalibrationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which inflates with a null parent and no attach, so the caller
    // must add the returned root to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGpsCalibrationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGpsCalibrationMapBinding>inflateInternal(inflater, R.layout.fragment_gps_calibration_map, null, false, component);
  }

  public static FragmentGpsCalibrationMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGpsCalibrationMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited static bind returns the base ViewDataBinding type;
    // it fails if the view was bound to a different layout.
    return (FragmentGpsCalibrationMapBinding)bind(component, view, R.layout.fragment_gps_calibration_map);
  }
}
