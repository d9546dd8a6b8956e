/*
 * Typed binding for the bottom control bar's local-file button layout, holding its single Button
 * and a LiveSingleFragmentViewModel slot. Each static inflate and bind method passes the same
 * layout resource to ViewDataBinding, and each short overload adds the default binding component.
 * PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl implements setViewModel and the rebinding.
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

import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

@SuppressWarnings("unchecked")
public abstract class PlayerLayoutCtrlBarBottomBtnLocalFileBinding extends ViewDataBinding {
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  @NonNull
  public final Button btnLocalFile;

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PlayerLayoutCtrlBarBottomBtnLocalFileBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_local_file, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no parent layout params.
    return (PlayerLayoutCtrlBarBottomBtnLocalFileBinding)ViewDataBinding.inflateInternal(inflater, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_local_file, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnLocalFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarBottomBtnLocalFileBinding)bind(component, view, cn.sylato.player.R.layout.player_layout_ctrl_bar_bottom_btn_local_file);
  }

  /**
   * Only the button is exposed; the local field count sets how many observable slots the base
   * class reserves.
   */
  public PlayerLayoutCtrlBarBottomBtnLocalFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLocalFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocalFile = btnLocalFile;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }
}
