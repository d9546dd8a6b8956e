/*
 * Declares the seven view fields and the view-model slot of the landscape right bar layout, with
 * static factories that inflate or bind that layout. The short inflate and bind overloads add
 * DataBindingUtil's default component and forward to the deprecated ones. Those pass the layout id
 * to ViewDataBinding and cast the result to this type. A subclass must implement setViewModel;
 * getViewModel returns whatever was last stored in mViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutLandRightBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView ivLandFullscreen;

  @NonNull
  public final LinearLayout landRightLl;

  @NonNull
  public final ImageView micLandImg;

  @NonNull
  public final ImageView photoLandImg;

  /**
   * qualityLandImg is a Button, while the other controls here are ImageViews.
   */
  @NonNull
  public final Button qualityLandImg;

  @NonNull
  public final ImageView recLandImg;

  /**
   * Nullable; stays null until a subclass stores a model.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The seven views are assigned in parameter order, so a caller must pass them in exactly this
   * order to get each field right.
   */
  public PlayerLayoutLandRightBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnSwitchCamera, ImageView ivLandFullscreen,
      LinearLayout landRightLl, ImageView micLandImg, ImageView photoLandImg,
      Button qualityLandImg, ImageView recLandImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchCamera = btnSwitchCamera;
    this.ivLandFullscreen = ivLandFullscreen;
    this.landRightLl = landRightLl;
    this.micLandImg = micLandImg;
    this.photoLandImg = photoLandImg;
    this.qualityLandImg = qualityLandImg;
    this.recLandImg = recLandImg;
  }

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @NonNull
  public static PlayerLayoutLandRightBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one; attachToRoot decides
    // whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutLandRightBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutLandRightBarBinding bind(@NonNull View view) {
    // Expects a view already inflated from player_layout_land_right_bar.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLandRightBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlayerLayoutLandRightBarBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_land_right_bar);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRightBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLandRightBarBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_land_right_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRightBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the new root is not attached anywhere.
    return ViewDataBinding.<PlayerLayoutLandRightBarBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_land_right_bar, null, false, component);
  }
}
