/*
 * Declares the typed binding for the pet recorder button layout. It holds the
 * LiveSingleFragmentViewModel set through setViewModel and offers static inflate and bind entry
 * points for player_layout_ctrl_bar_left_pad_btn_pet_recorder. Unlike the mute and PTZ bindings,
 * it exposes no view field, so callers reach the button only through the root view. Overloads
 * without a component forward DataBindingUtil.getDefaultComponent(), and every inflate path ends
 * in ViewDataBinding.inflateInternal.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel; getViewModel returns it as is, and it is null until a
   * view model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * No view is passed in here, so any view the subclass needs must be kept in its own fields.
   */
  public PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations record the value and schedule a rebind instead of touching views directly.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root detached from any container.
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder, null, false, component);
  }

  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from this layout, because the lookup is keyed on its
    // layout id.
    return (PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder);
  }
}
