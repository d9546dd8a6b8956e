/*
 * Declares the pet recorder button's binding type. It holds a LiveSingleFragmentViewModel and
 * offers static inflate and bind factories, all tied to
 * R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder. The non-deprecated factories pass
 * DataBindingUtil's default component on to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind. Subclasses implement setViewModel and decide what a new
 * model marks for rebinding.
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

public abstract class PlayerLayoutCtrlBarBottomBtnPetRecorderBinding extends ViewDataBinding {
  /**
   * Last model given to setViewModel and returned as is by getViewModel; it is null until set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarBottomBtnPetRecorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, with null allowed, and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, a non-null root only lends layout params, and the view comes back
    // unattached.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPetRecorderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is passed, so the view is detached and has no parent layout params.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPetRecorderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder, null, false, bindingComponent);
  }

  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPetRecorderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of this pet recorder layout.
    return (PlayerLayoutCtrlBarBottomBtnPetRecorderBinding)bind(bindingComponent, view, R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder);
  }
}
