/*
 * Typed binding for the bottom control bar's mic-button layout, holding its Button, its
 * RelativeLayout and a LiveSingleFragmentViewModel slot. Each static inflate and bind method
 * passes the same layout resource to ViewDataBinding, and each short overload adds the default
 * binding component. PlayerLayoutCtrlBarBottomBtnMicBindingImpl implements setViewModel and the
 * rebinding.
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
public abstract class PlayerLayoutCtrlBarBottomBtnMicBinding extends ViewDataBinding {
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  @NonNull
  public final Button micBtn;

  @NonNull
  public final RelativeLayout micRl;

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayerLayoutCtrlBarBottomBtnMicBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_mic, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no parent layout params.
    return (PlayerLayoutCtrlBarBottomBtnMicBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_mic, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnMicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnMicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarBottomBtnMicBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_mic);
  }

  /**
   * The local field count tells the base class how many observable slots to reserve for listener
   * registration.
   */
  public PlayerLayoutCtrlBarBottomBtnMicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button micBtn, RelativeLayout micRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micBtn = micBtn;
    this.micRl = micRl;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }
}
