/*
 * Abstract data-binding class for the player_land_direction_and_scale_view layout. It holds typed
 * references to the direction pad, the scale seek bar and its container, and four focus and zoom
 * image buttons, plus a LiveSingleFragmentViewModel slot. Every static inflate and bind overload
 * funnels into ViewDataBinding's inflateInternal or bind with this layout's resource id. When no
 * component is given, DataBindingUtil's default component is used. The object returned is a
 * concrete subclass that supplies setViewModel.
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
import cn.sylato.widget.DirectionView;

import com.warkiz.widget.IndicatorSeekBar;

public abstract class PlayerLandDirectionAndScaleViewBinding extends ViewDataBinding {
  @NonNull
  public final DirectionView directionView;

  @NonNull
  public final IndicatorSeekBar landScaleSeekBar;

  @NonNull
  public final LinearLayout llScalebar;

  @NonNull
  public final ImageView ptzFocusInImg;

  @NonNull
  public final ImageView ptzFocusOutImg;

  @NonNull
  public final ImageView ptzZoomInImg;

  @NonNull
  public final ImageView ptzZoomOutImg;

  /**
   * Read by getViewModel and written only by the subclass's setViewModel, so it stays null until
   * that is called.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * Each view argument is assigned once to a final field, so these references never change after
   * construction; _localFieldCount goes to the base class, which sizes its observed-field tracking
   * from it.
   */
  public PlayerLandDirectionAndScaleViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DirectionView directionView, IndicatorSeekBar landScaleSeekBar,
      LinearLayout llScalebar, ImageView ptzFocusInImg, ImageView ptzFocusOutImg,
      ImageView ptzZoomInImg, ImageView ptzZoomOutImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directionView = directionView;
    this.landScaleSeekBar = landScaleSeekBar;
    this.llScalebar = llScalebar;
    this.ptzFocusInImg = ptzFocusInImg;
    this.ptzFocusOutImg = ptzFocusOutImg;
    this.ptzZoomInImg = ptzZoomInImg;
    this.ptzZoomOutImg = ptzZoomOutImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLandDirectionAndScaleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLandDirectionAndScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLandDirectionAndScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the one below with the fixed layout id, and that id
    // decides which binding class the result is.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_land_direction_and_scale_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLandDirectionAndScaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLandDirectionAndScaleViewBinding>inflateInternal(inflater, R.layout.player_land_direction_and_scale_view, null, false, component);
  }

  public static PlayerLandDirectionAndScaleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLandDirectionAndScaleViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from player_land_direction_and_scale_view.
    return (PlayerLandDirectionAndScaleViewBinding)bind(component, view, R.layout.player_land_direction_and_scale_view);
  }
}
