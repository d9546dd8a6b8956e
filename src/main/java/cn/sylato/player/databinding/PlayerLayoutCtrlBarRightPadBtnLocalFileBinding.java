/*
 * Declares the typed binding for the player_layout_ctrl_bar_right_pad_btn_local_file layout. It
 * exposes the btnLocalFile button and holds the LiveSingleFragmentViewModel that the layout binds
 * against. The inflate and bind overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with this layout id and return the result as this
 * type. setViewModel is abstract, so a concrete subclass decides how the value is stored and when
 * views are refreshed.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnLocalFileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLocalFile;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarRightPadBtnLocalFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLocalFile) {
    // The count goes to the base class, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocalFile = btnLocalFile;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added under root. Otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_local_file, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnLocalFileBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_local_file, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnLocalFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout. The cast relies on that layout id.
    return (PlayerLayoutCtrlBarRightPadBtnLocalFileBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_local_file);
  }
}
