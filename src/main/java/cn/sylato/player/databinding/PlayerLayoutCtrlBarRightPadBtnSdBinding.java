/*
 * Declares the typed binding for the btn_sd layout: it holds the inflated btnSd and a
 * LiveSingleFragmentViewModel variable, and its static factories inflate or bind
 * player_layout_ctrl_bar_right_pad_btn_sd through ViewDataBinding. A concrete subclass supplies
 * setViewModel; getViewModel only returns the stored field.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnSdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSd;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The local field count sizes the observable listener slots the subclass may register; btnSd
   * arrives already found in the inflated layout.
   */
  public PlayerLayoutCtrlBarRightPadBtnSdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSd = btnSd;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the layout id fixed to
    // player_layout_ctrl_bar_right_pad_btn_sd.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_sd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root view comes back detached without
    // parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_sd, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnSdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnSdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding for the view is of another type.
    return (PlayerLayoutCtrlBarRightPadBtnSdBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_sd);
  }
}
