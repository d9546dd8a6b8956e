/*
 * Declares the typed holder for the right-pad switch-camera layout. btnSwitchCamera is its one
 * exposed view, and mviewModel holds the LiveSingleFragmentViewModel given to it. The static
 * inflate and bind overloads pass the layout id to ViewDataBinding, which creates the concrete
 * subclass that supplies the button and implements setViewModel.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSwitchCamera;

  /**
   * Marked bindable so that BR.viewModel notifications refer to it; null before setViewModel is
   * called.
   */
  @Bindable
  protected cn.sylato.player.viewmodel.LiveSingleFragmentViewModel mviewModel;

  /**
   * Stores only the button; the root stays with the subclass.
   */
  protected PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSwitchCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchCamera = btnSwitchCamera;
  }

  /**
   * The subclass implements this by storing the model and requesting a rebind.
   */
  public abstract void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel);

  @Nullable
  public cn.sylato.player.viewmodel.LiveSingleFragmentViewModel getviewModel() {
    // Returns the stored model without any binding work.
    return mviewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root.
    return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from this layout.
    return (PlayerLayoutCtrlBarRightPadBtnSwitchCameraBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera);
  }
}
