/*
 * Declares the typed binding for the control bar relay layout. It exposes its LinearLayout and a
 * LiveFourDeviceFragmentViewModel variable. The static inflate and bind factories all reach the
 * data binding library with the player_layout_ctrl_bar_relay resource. Each overload without a
 * component adds the default component and delegates to a deprecated overload.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarRelayBinding extends ViewDataBinding {
  /**
   * The layout's LinearLayout, assigned once in the constructor from the mapped views.
   */
  @NonNull
  public final LinearLayout layoutCtrlBarRelay;

  /**
   * Holds the four-device view model, not the single-fragment one used by the left pad bindings;
   * getViewModel returns it as last stored, or null.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutCtrlBarRelay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCtrlBarRelay = layoutCtrlBarRelay;
  }

  /**
   * Subclasses store the given model and decide which views to refresh.
   */
  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarRelayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutCtrlBarRelayBinding bind(@NonNull View view) {
    // Wraps an already inflated relay view in its binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_relay, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_relay, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library checks the view against the relay layout id; the cast assumes it matches.
    return (PlayerLayoutCtrlBarRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_relay);
  }
}
