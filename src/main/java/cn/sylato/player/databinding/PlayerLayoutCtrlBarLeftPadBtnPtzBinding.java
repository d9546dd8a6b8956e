/*
 * Declares the typed binding for the PTZ button layout. It exposes the button as ptzPanelImg,
 * keeps the LiveSingleFragmentViewModel set through setViewModel, and offers static inflate and
 * bind entry points for player_layout_ctrl_bar_left_pad_btn_ptz. Overloads without a component
 * forward DataBindingUtil.getDefaultComponent(), and each inflate path ends in
 * ViewDataBinding.inflateInternal.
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

public abstract class PlayerLayoutCtrlBarLeftPadBtnPtzBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the button supplied by the caller.
   */
  @NonNull
  public final Button ptzPanelImg;

  /**
   * getViewModel returns this unchanged, and it is null until a view model has been set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarLeftPadBtnPtzBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button ptzPanelImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ptzPanelImg = ptzPanelImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_ptz, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root without attaching it
    // anywhere.
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnPtzBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_ptz, null, false, component);
  }

  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadBtnPtzBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since the lookup is keyed on its
    // layout id.
    return (PlayerLayoutCtrlBarLeftPadBtnPtzBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_ptz);
  }
}
