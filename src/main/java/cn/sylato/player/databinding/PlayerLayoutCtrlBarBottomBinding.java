/*
 * Abstract data-binding class for player_layout_ctrl_bar_bottom. It holds the bottom control bar
 * LinearLayout, a plain View cover and a LiveSingleFragmentViewModel slot. Every inflate and bind
 * overload resolves to ViewDataBinding with this layout's id, defaulting to DataBindingUtil's
 * default component. The concrete subclass supplies setViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarBottomBinding extends ViewDataBinding {
  /**
   * Declared only as View, so no more specific widget type is exposed to callers.
   */
  @NonNull
  public final View afCalibrationCover;

  @NonNull
  public final LinearLayout layoutCtrlBarBottom;

  /**
   * Null until the subclass's setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * Both views are children of the layout's FrameLayout root, not the root itself, and both fields
   * are fixed at construction.
   */
  public PlayerLayoutCtrlBarBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View afCalibrationCover, LinearLayout layoutCtrlBarBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.afCalibrationCover = afCalibrationCover;
    this.layoutCtrlBarBottom = layoutCtrlBarBottom;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and receives the inflated view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent is given and nothing is attached.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from player_layout_ctrl_bar_bottom.
    return (PlayerLayoutCtrlBarBottomBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom);
  }
}
