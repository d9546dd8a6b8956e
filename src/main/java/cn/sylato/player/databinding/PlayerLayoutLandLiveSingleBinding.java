/*
 * Declares the view fields and view model slot for the landscape single-live layout, plus static
 * factories that inflate player_layout_land_live_single or bind an already inflated view of it.
 * The constructor only stores the views passed in, so callers reach the bound views through these
 * final fields. Subclasses supply setViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.view.JoystickView;
import cn.sylato.player.view.LandDirectionAndScaleView;
import cn.sylato.player.view.LandLeftBarAndRightBarView;
import cn.sylato.player.view.LandLeftBarView;
import cn.sylato.player.view.LandRightBarView;
import cn.sylato.player.view.MicGifView;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutLandLiveSingleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final JoystickView joystickViewLand;

  @NonNull
  public final LandDirectionAndScaleView landDirectionAndScaleView;

  @NonNull
  public final LandLeftBarAndRightBarView landLeftBarAndRightBarView;

  @NonNull
  public final LandLeftBarView landLeftBarView;

  @NonNull
  public final RelativeLayout landLl;

  @NonNull
  public final LandRightBarView landRightBarView;

  @NonNull
  public final MicGifView micGifViewLand;

  /**
   * getViewModel returns this field; it is null until something assigns it.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks, and it is
   * passed straight to ViewDataBinding.
   */
  public PlayerLayoutLandLiveSingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, JoystickView joystickViewLand,
      LandDirectionAndScaleView landDirectionAndScaleView,
      LandLeftBarAndRightBarView landLeftBarAndRightBarView, LandLeftBarView landLeftBarView,
      RelativeLayout landLl, LandRightBarView landRightBarView, MicGifView micGifViewLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.joystickViewLand = joystickViewLand;
    this.landDirectionAndScaleView = landDirectionAndScaleView;
    this.landLeftBarAndRightBarView = landLeftBarAndRightBarView;
    this.landLeftBarView = landLeftBarView;
    this.landLl = landLl;
    this.landRightBarView = landRightBarView;
    this.micGifViewLand = micGifViewLand;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static PlayerLayoutLandLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutLandLiveSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * These deprecated overloads take an explicit binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static PlayerLayoutLandLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_land_live_single, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutLandLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLandLiveSingleBinding>inflateInternal(inflater, R.layout.player_layout_land_live_single, null, false, component);
  }

  /**
   * The view must be the root of a player_layout_land_live_single layout, or the cast of the
   * result can fail.
   */
  public static PlayerLayoutLandLiveSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLandLiveSingleBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerLayoutLandLiveSingleBinding)bind(component, view, R.layout.player_layout_land_live_single);
  }
}
