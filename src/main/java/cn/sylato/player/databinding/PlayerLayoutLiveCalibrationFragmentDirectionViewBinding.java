/*
 * Gives typed access to three views of the player_layout_live_calibration_fragment_direction_view
 * layout: the DirectionView, its LinearLayout container and the link-calibration TextView. The
 * class declares no binding variables. Instances come from inflating that layout or from binding a
 * view already inflated from it. The factories without a component use DataBindingUtil's default
 * component and then defer to ViewDataBinding, which builds the concrete binding for the layout
 * id.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PlayerLayoutLiveCalibrationFragmentDirectionViewBinding extends ViewDataBinding {
  @NonNull
  public final cn.sylato.widget.DirectionView directionView;

  /**
   * The layout's root; the concrete binding passes slot 0 of its bindings array here.
   */
  @NonNull
  public final android.widget.LinearLayout llDirectionView;

  @NonNull
  public final android.widget.TextView tvLinkCalibration;

  protected PlayerLayoutLiveCalibrationFragmentDirectionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.sylato.widget.DirectionView directionView,
      android.widget.LinearLayout llDirectionView,
      android.widget.TextView tvLinkCalibration) {
    // _localFieldCount is the number of observable fields the binding watches; the concrete
    // binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.directionView = directionView;
    this.llDirectionView = llDirectionView;
    this.tvLinkCalibration = tvLinkCalibration;
  }

  @NonNull
  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root,
    // when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLiveCalibrationFragmentDirectionViewBinding>inflateInternal(inflater, R.layout.player_layout_live_calibration_fragment_direction_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent; the caller must add it to a hierarchy.
    return ViewDataBinding.<PlayerLayoutLiveCalibrationFragmentDirectionViewBinding>inflateInternal(inflater, R.layout.player_layout_live_calibration_fragment_direction_view, null, false, component);
  }

  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLiveCalibrationFragmentDirectionViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from this layout; if the binding built for it is of another
    // type, the cast fails.
    return (PlayerLayoutLiveCalibrationFragmentDirectionViewBinding)bind(component, view, R.layout.player_layout_live_calibration_fragment_direction_view);
  }
}
