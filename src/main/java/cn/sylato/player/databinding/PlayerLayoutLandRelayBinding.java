/*
 * Declares the view fields and the view-model slot for the landscape relay layout, with static
 * ways to create an instance from that layout. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads. Those hand the layout id
 * to ViewDataBinding to inflate or bind and cast the result to this type. The subclass supplies
 * setViewModel.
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

import cn.sylato.player.view.LandRelayLeftAndRightBarView;
import cn.sylato.player.view.LandRelayRightBarView;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutLandRelayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LandRelayLeftAndRightBarView landLeftBarAndRightBarView;

  @NonNull
  public final RelativeLayout landLl;

  @NonNull
  public final LandRelayRightBarView landRightBarView;

  /**
   * Holds the view model last stored by a subclass; getViewModel returns it, and it may be null.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the four views are
   * stored exactly as passed, already cast by the caller.
   */
  public PlayerLayoutLandRelayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LandRelayLeftAndRightBarView landLeftBarAndRightBarView,
      RelativeLayout landLl, LandRelayRightBarView landRightBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.landLeftBarAndRightBarView = landLeftBarAndRightBarView;
    this.landLl = landLl;
    this.landRightBarView = landRightBarView;
  }

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @NonNull
  public static PlayerLayoutLandRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutLandRelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind attaches to a view already inflated from player_layout_land_relay instead of inflating a
   * new one.
   */
  public static PlayerLayoutLandRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLandRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlayerLayoutLandRelayBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_land_relay);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLandRelayBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_land_relay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutLandRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new root is not attached and gets no
    // layout params from a parent.
    return ViewDataBinding.<PlayerLayoutLandRelayBinding>inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_land_relay, null, false, component);
  }
}
