/*
 * Binds the views of the PTZ right-side scale layout: the zoom-in and zoom-out images, a vertical
 * IndicatorSeekBar and the LinearLayout that holds them, plus a bindable
 * LiveSingleFragmentViewModel. Callers get an instance through the static inflate or bind methods,
 * which all pass the same layout resource to ViewDataBinding. When no component is given, they
 * fall back to DataBindingUtil's default binding component. A concrete subclass supplies
 * setViewModel and the binding logic.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.warkiz.widget.IndicatorSeekBar;

public abstract class PlayerPtzRightScaleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView focusZoominImg;

  @NonNull
  public final ImageView focusZoomoutImg;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBarVertical;

  @NonNull
  public final LinearLayout playerLlPtzFragmentRightScaleBar;

  /**
   * Holds whatever setViewModel last stored; getViewModel returns it, and it is null until a model
   * is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerPtzRightScaleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView focusZoominImg, ImageView focusZoomoutImg, IndicatorSeekBar indicatorSeekBarVertical,
      LinearLayout playerLlPtzFragmentRightScaleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.focusZoominImg = focusZoominImg;
    this.focusZoomoutImg = focusZoomoutImg;
    this.indicatorSeekBarVertical = indicatorSeekBarVertical;
    this.playerLlPtzFragmentRightScaleBar = playerLlPtzFragmentRightScaleBar;
  }

  /**
   * Subclasses decide how the model is stored and whether setting it schedules a rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When root is non-null it supplies layout parameters, and it also receives the inflated view if
   * attachToRoot is true.
   */
  @NonNull
  public static PlayerPtzRightScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerPtzRightScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_ptz_right_scale_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerPtzRightScaleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerPtzRightScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no layout parameters from a container
    // and is not attached to one.
    return ViewDataBinding.<PlayerPtzRightScaleViewBinding>inflateInternal(inflater, R.layout.player_ptz_right_scale_view, null, false, component);
  }

  public static PlayerPtzRightScaleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerPtzRightScaleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view through the base class by this layout id; the cast
    // assumes the view was inflated from player_ptz_right_scale_view.
    return (PlayerPtzRightScaleViewBinding)bind(component, view, R.layout.player_ptz_right_scale_view);
  }
}
