/*
 * Declares the view-holding base for the SD-button layout: a single Button btnSd and the bound
 * view model. The root view is not exposed here. Its static inflate and bind factories all target
 * the layout player_layout_ctrl_bar_bottom_btn_sd. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take the
 * component as an Object. setViewModel is left to the subclass, which marks the binding dirty.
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

public abstract class PlayerLayoutCtrlBarBottomBtnSdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSd;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It is null before any
   * model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarBottomBtnSdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSd) {
    // The local field count passed up sets how many observable slots the superclass tracks for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSd = btnSd;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnSdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutCtrlBarBottomBtnSdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the SD layout under root, and attaches it only when attachToRoot is true.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnSdBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_sd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnSdBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_sd, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnSdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of the SD layout. The cast narrows the general binding result to this
    // type.
    return (PlayerLayoutCtrlBarBottomBtnSdBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_sd);
  }
}
