/*
 * Declares the binding for the switch camera button layout: it exposes the bound TextView and the
 * LiveSingleFragmentViewModel variable, and its static methods inflate
 * player_layout_ctrl_bar_top_btn_switch_camera or bind an existing view of it. setViewModel is
 * abstract and is supplied by the implementing class, while getViewModel returns the stored field.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnSwitchCameraBinding extends ViewDataBinding {
  /**
   * The switch camera text view from the layout, passed in by the subclass constructor and never
   * reassigned.
   */
  @NonNull
  public final TextView btnSwitchCamera;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses.
   */
  public PlayerLayoutCtrlBarTopBtnSwitchCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSwitchCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchCamera = btnSwitchCamera;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the new view is added to it only when attachToRoot is true.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnSwitchCameraBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_switch_camera, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is left unattached.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnSwitchCameraBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_switch_camera, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnSwitchCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by this layout id, and the result is cast to this type.
    return (PlayerLayoutCtrlBarTopBtnSwitchCameraBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_switch_camera);
  }
}
