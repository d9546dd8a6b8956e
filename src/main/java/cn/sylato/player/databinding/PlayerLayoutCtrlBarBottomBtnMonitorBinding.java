/*
 * Declares the monitor button's binding type. It holds a LiveSingleFragmentViewModel and offers
 * static factories that all work on R.layout.player_layout_ctrl_bar_bottom_btn_monitor. Each
 * non-deprecated factory fetches DataBindingUtil's default component and hands it to the matching
 * deprecated overload. That overload calls ViewDataBinding.inflateInternal or bind with this
 * layout. Subclasses implement setViewModel, where they decide what a new model marks for
 * rebinding.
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

public abstract class PlayerLayoutCtrlBarBottomBtnMonitorBinding extends ViewDataBinding {
  /**
   * Last model given to setViewModel; getViewModel returns it as is, and it is null until one is
   * set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarBottomBtnMonitorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, including a null one, and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component, so this overload matches the
    // deprecated one with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, a non-null root only supplies layout params, and the inflated view
    // is returned unattached.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnMonitorBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_monitor, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is passed, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnMonitorBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_monitor, null, false, bindingComponent);
  }

  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnMonitorBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of this same layout, since the lookup uses this layout
    // id.
    return (PlayerLayoutCtrlBarBottomBtnMonitorBinding)bind(bindingComponent, view, R.layout.player_layout_ctrl_bar_bottom_btn_monitor);
  }
}
