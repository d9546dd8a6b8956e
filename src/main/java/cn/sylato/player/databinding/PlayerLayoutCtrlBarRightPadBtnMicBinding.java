/*
 * Declares the typed binding for the player_layout_ctrl_bar_right_pad_btn_mic layout. It exposes
 * its micBtn button and keeps the LiveSingleFragmentViewModel bound to it. Callers reach it
 * through inflate or bind. The overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those hand this
 * layout id to ViewDataBinding.inflateInternal or bind and return the result as this type. A
 * subclass implements setViewModel.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnMicBinding extends ViewDataBinding {
  @NonNull
  public final Button micBtn;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarRightPadBtnMicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button micBtn) {
    // _localFieldCount tells the base class how many observable fields this binding may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.micBtn = micBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the new view stays
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_mic, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnMicBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_mic, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnMicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnMicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout. The cast depends on that layout id.
    return (PlayerLayoutCtrlBarRightPadBtnMicBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_mic);
  }
}
