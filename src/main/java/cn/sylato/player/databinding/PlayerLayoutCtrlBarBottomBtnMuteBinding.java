/*
 * Declares the mute button's binding type. It exposes the layout's Button as audioBtn, holds a
 * LiveSingleFragmentViewModel and offers static inflate and bind factories for
 * R.layout.player_layout_ctrl_bar_bottom_btn_mute. The non-deprecated factories pass
 * DataBindingUtil's default component to the deprecated overloads, which do the inflating or
 * binding. Subclasses supply the Button to the constructor and implement setViewModel.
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

public abstract class PlayerLayoutCtrlBarBottomBtnMuteBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view that the subclass passes in.
   */
  @NonNull
  public final Button audioBtn;

  /**
   * Last model given to setViewModel; getViewModel returns it as is, and it is null until set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarBottomBtnMuteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button audioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBtn = audioBtn;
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
  public static PlayerLayoutCtrlBarBottomBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component for this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, a non-null root only lends layout params and the view is returned
    // unattached.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnMuteBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_mute, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is passed, so the view comes back detached and without parent layout params.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnMuteBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_mute, null, false, bindingComponent);
  }

  public static PlayerLayoutCtrlBarBottomBtnMuteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnMuteBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of this mute layout.
    return (PlayerLayoutCtrlBarBottomBtnMuteBinding)bind(bindingComponent, view, R.layout.player_layout_ctrl_bar_bottom_btn_mute);
  }
}
