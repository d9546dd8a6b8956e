/*
 * Binding contract for the player_layout_ctrl_bar_top_btn_mute layout: it exposes the layout's
 * Button as audioBtn and holds the LiveSingleFragmentViewModel whose mute state and click command
 * the concrete subclass applies to that button. The inflate overloads create the view tree from
 * the layout, the bind overloads wrap an existing view, and any overload lacking a component
 * argument fills in DataBindingUtil.getDefaultComponent().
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

public abstract class PlayerLayoutCtrlBarTopBtnMuteBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel, which also marks the binding dirty; it stays null
   * until a view model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  @NonNull
  public final Button audioBtn;

  /**
   * The subclass passes 1 as _localFieldCount, reserving one slot for the observed isMute field.
   */
  public PlayerLayoutCtrlBarTopBtnMuteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button audioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBtn = audioBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument overload, which attaches the root to parent only when
    // attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMuteBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_mute, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMuteBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_mute, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnMuteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnMuteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the mute layout's id and casts the result to this type.
    return (PlayerLayoutCtrlBarTopBtnMuteBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_mute);
  }
}
