/*
 * Declares the view-holding base for the left-pad focus layout: a RelativeLayout focusPanelBtn, a
 * Button focusPanelImg, and the bound view model. Its static inflate and bind factories all create
 * or attach a binding for the layout player_layout_ctrl_bar_left_pad_btn_focus. The two- and
 * one-argument overloads supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads, which take the component as an Object. setViewModel is left to a subclass.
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

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarLeftPadBtnFocusBinding extends ViewDataBinding {
  /**
   * Despite its name, this field holds the RelativeLayout, while focusPanelImg holds the Button.
   */
  @NonNull
  public final RelativeLayout focusPanelBtn;

  @NonNull
  public final Button focusPanelImg;

  /**
   * Set through the subclass's setViewModel and returned by getViewModel. It stays null until a
   * model is supplied.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarLeftPadBtnFocusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout focusPanelBtn, Button focusPanelImg) {
    // The local field count decides how many observable slots the superclass keeps for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.focusPanelBtn = focusPanelBtn;
    this.focusPanelImg = focusPanelImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a component get the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the focus layout under root. It is attached only when attachToRoot is true.
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnFocusBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_focus, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must insert the returned root view
    // into a hierarchy.
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnFocusBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_focus, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadBtnFocusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already-inflated view of the focus layout. The cast narrows the general binding
    // result to this type.
    return (PlayerLayoutCtrlBarLeftPadBtnFocusBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_focus);
  }
}
