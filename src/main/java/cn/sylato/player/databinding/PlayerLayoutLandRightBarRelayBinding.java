/*
 * Declares the view fields and view-model slot of the four-device landscape right bar and the
 * static entry points that inflate that layout or attach to an already inflated one. The inflate
 * and bind overloads without a component forward to the ones taking a component, passing
 * DataBindingUtil's default, and those hand the layout id to the ViewDataBinding helpers, which
 * create the concrete binding class.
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
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutLandRightBarRelayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLandFullscreen;

  @NonNull
  public final LinearLayout landRightLl;

  @NonNull
  public final ImageView photoLandImg;

  @NonNull
  public final ImageView photoModeImg;

  /**
   * Only subclasses write this, since setViewModel is abstract here; getViewModel returns null
   * until one has been set.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  public PlayerLayoutLandRightBarRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLandFullscreen, LinearLayout landRightLl,
      ImageView photoLandImg, ImageView photoModeImg) {
    // _localFieldCount is the number of observable listener slots the subclass needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLandFullscreen = ivLandFullscreen;
    this.landRightLl = landRightLl;
    this.photoLandImg = photoLandImg;
    this.photoModeImg = photoModeImg;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutLandRightBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutLandRightBarRelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutLandRightBarRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRightBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLandRightBarRelayBinding>inflateInternal(inflater, R.layout.player_layout_land_right_bar_relay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRightBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and gets no layout parameters from
    // a parent.
    return ViewDataBinding.<PlayerLayoutLandRightBarRelayBinding>inflateInternal(inflater, R.layout.player_layout_land_right_bar_relay, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutLandRightBarRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding the runtime creates for this layout id from an already inflated view; view
    // must be the root of that layout.
    return (PlayerLayoutLandRightBarRelayBinding)bind(component, view, R.layout.player_layout_land_right_bar_relay);
  }
}
