/*
 * Declares the typed binding for the mute button layout: it exposes the button as audioBtn, holds
 * the LiveSingleFragmentViewModel set through setViewModel, and offers static inflate and bind
 * entry points. Each overload without a component passes DataBindingUtil.getDefaultComponent() on.
 * Every inflate path ends in ViewDataBinding.inflateInternal with the
 * player_layout_ctrl_bar_left_pad_btn_mute layout, and bind works the same way for an existing
 * view.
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
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarLeftPadBtnMuteBinding extends ViewDataBinding {
  @NonNull
  public final Button audioBtn;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged, and it is null
   * until a view model has been set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarLeftPadBtnMuteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button audioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBtn = audioBtn;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than updating the
   * views at once.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_mute, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot return the inflated root without adding it to any
    // container.
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnMuteBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_mute, null, false, component);
  }

  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadBtnMuteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since the lookup is keyed on that
    // layout id.
    return (PlayerLayoutCtrlBarLeftPadBtnMuteBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_mute);
  }
}
