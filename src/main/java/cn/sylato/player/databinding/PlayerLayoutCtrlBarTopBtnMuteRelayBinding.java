/*
 * Declares the binding for the mute control-bar layout: a public handle to its audio button and a
 * bindable LiveFourDeviceFragmentViewModel slot whose setter a subclass must supply. Every inflate
 * and bind factory resolves to R.layout.player_layout_ctrl_bar_top_btn_mute_relay. The overloads
 * without a component pass DataBindingUtil's default component, so callers pick up whichever
 * component was set app-wide.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnMuteRelayBinding extends ViewDataBinding {
  @NonNull
  public final Button audioBtn;

  /**
   * Written only through the subclass setter; getViewModel returns it unchanged, and it is null
   * until a model is set.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarTopBtnMuteRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button audioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the same button instance serves the binding for its whole life.
    this.audioBtn = audioBtn;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMuteRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_mute_relay, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent layout
    // parameters and must be added by the caller.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMuteRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_mute_relay, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnMuteRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding for an already inflated view, keyed by this layout id, so view is
    // expected to be the root of that layout.
    return (PlayerLayoutCtrlBarTopBtnMuteRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_mute_relay);
  }
}
