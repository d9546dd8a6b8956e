/*
 * Declares the abstract binding for the GPS calibration screen layout. It holds fixed, non-null
 * references to ten views of that layout and to the binding of its included title bar, plus a
 * bindable view model. Every inflate and bind factory passes the same layout resource to the
 * data-binding library and returns this type. A subclass has to supply setViewModel.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.map.GpsCalibrationViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivityGpsCalibrationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final ListView lvLocationList;

  @NonNull
  public final TextView navigationBtn;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final Button setLocationBtn;

  /**
   * This is the binding of the included title layout, not a View. Its own views are reached
   * through it, and it is rebound along with this binding.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvSelLocationDistance;

  @NonNull
  public final TextView tvSelLocationName;

  @NonNull
  public final TextView tvTopTipLowPower;

  /**
   * The field is protected so the subclass setter can assign it. getViewModel returns whatever was
   * last stored here, which is null until setViewModel runs.
   */
  @Bindable
  protected GpsCalibrationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for change
   * notifications. The view arguments must match the layout's views; they are stored in final
   * fields and never reassigned.
   */
  public ActivityGpsCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragmentContainer, LinearLayout llBottomView, ListView lvLocationList,
      TextView navigationBtn, LinearLayout navigationContainer, Button setLocationBtn,
      DetailTitleViewBinding titleBar, TextView tvDeviceLocation, TextView tvSelLocationDistance,
      TextView tvSelLocationName, TextView tvTopTipLowPower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragmentContainer = flFragmentContainer;
    this.llBottomView = llBottomView;
    this.lvLocationList = lvLocationList;
    this.navigationBtn = navigationBtn;
    this.navigationContainer = navigationContainer;
    this.setLocationBtn = setLocationBtn;
    this.titleBar = titleBar;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvSelLocationDistance = tvSelLocationDistance;
    this.tvSelLocationName = tvSelLocationName;
    this.tvTopTipLowPower = tvTopTipLowPower;
  }

  /**
   * Implementations decide what storing a new view model triggers. A null argument is allowed.
   */
  public abstract void setViewModel(@Nullable GpsCalibrationViewModel viewModel);

  @Nullable
  public GpsCalibrationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated hierarchy is added
   * to root.
   */
  @NonNull
  public static ActivityGpsCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGpsCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The result is cast to this type, so the layout resource must belong to this binding class.
    return ViewDataBinding.<ActivityGpsCalibrationBinding>inflateInternal(inflater, cn.sylato.settings.R.layout.activity_gps_calibration, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityGpsCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGpsCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityGpsCalibrationBinding>inflateInternal(inflater, cn.sylato.settings.R.layout.activity_gps_calibration, null, false, bindingComponent);
  }

  /**
   * The view must be the root of the activity_gps_calibration layout, or the cast below fails.
   */
  public static ActivityGpsCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGpsCalibrationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityGpsCalibrationBinding)bind(bindingComponent, view, cn.sylato.settings.R.layout.activity_gps_calibration);
  }
}
