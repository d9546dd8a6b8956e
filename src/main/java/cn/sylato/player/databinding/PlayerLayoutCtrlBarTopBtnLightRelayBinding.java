/*
 * Binding contract for the player_layout_ctrl_bar_top_btn_light_relay layout: it exposes the
 * layout's ImageView as lightButton and holds a LiveFourDeviceFragmentViewModel that the concrete
 * subclass stores through setViewModel. The inflate overloads build a fresh view tree from that
 * layout, and the bind overloads wrap a view that is already inflated. Every overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() on to a version that takes one.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnLightRelayBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel writes this, and getViewModel hands it back unchanged, so it
   * stays null until a view model is set.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  @NonNull
  public final ImageView lightButton;

  /**
   * _localFieldCount is the number of observable slots the subclass may register listeners on;
   * lightButton must be the view already resolved from the layout.
   */
  public PlayerLayoutCtrlBarTopBtnLightRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView lightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightButton = lightButton;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, so the root is inflated with no parent and
    // is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates this layout's id into parent, adding the root to it only when attachToParent is
    // true.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnLightRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_light_relay, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnLightRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_light_relay, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnLightRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id to the shared binding lookup and casts the binding it returns to
    // this type.
    return (PlayerLayoutCtrlBarTopBtnLightRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_light_relay);
  }
}
