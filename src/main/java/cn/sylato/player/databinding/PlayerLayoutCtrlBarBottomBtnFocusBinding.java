/*
 * Typed binding for the bottom control bar's focus-button layout, holding its RelativeLayout, its
 * Button and a LiveSingleFragmentViewModel slot. Each static inflate and bind method passes the
 * same layout resource to ViewDataBinding, and each short overload adds the default binding
 * component. PlayerLayoutCtrlBarBottomBtnFocusBindingImpl in this package implements setViewModel
 * and the rebinding logic.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class PlayerLayoutCtrlBarBottomBtnFocusBinding extends ViewDataBinding {
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  @NonNull
  public final RelativeLayout focusPanelBtn;

  @NonNull
  public final Button focusPanelImg;

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayerLayoutCtrlBarBottomBtnFocusBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_focus, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // params.
    return (PlayerLayoutCtrlBarBottomBtnFocusBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_focus, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnFocusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarBottomBtnFocusBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_focus);
  }

  /**
   * The local field count tells the base class how many observable slots to reserve for listener
   * registration.
   */
  public PlayerLayoutCtrlBarBottomBtnFocusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout focusPanelBtn, Button focusPanelImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.focusPanelBtn = focusPanelBtn;
    this.focusPanelImg = focusPanelImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }
}
