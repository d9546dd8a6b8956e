/*
 * Binds the bottom bar's PTZ button layout to a LiveSingleFragmentViewModel and exposes a
 * RelativeLayout as ptzPanelBtn and a Button as ptzPanelImg. Every inflate overload ends in
 * inflateInternal with the ptz layout id, while the bind overloads wrap a view that is already
 * inflated. Overloads without a component use DataBindingUtil's default component. setViewModel is
 * abstract, so whether a model change refreshes the views depends on the subclass.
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

public abstract class PlayerLayoutCtrlBarBottomBtnPtzBinding extends ViewDataBinding {
  /**
   * Despite its name, this field is typed as the RelativeLayout, while ptzPanelImg is the Button;
   * callers attaching listeners must pick the field by its type.
   */
  @NonNull
  public final RelativeLayout ptzPanelBtn;

  @NonNull
  public final Button ptzPanelImg;

  /**
   * Null until the subclass's setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The argument order matches the field order, RelativeLayout first and Button second, so a
   * subclass passing mapped views must keep that order.
   */
  public PlayerLayoutCtrlBarBottomBtnPtzBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout ptzPanelBtn, Button ptzPanelImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ptzPanelBtn = ptzPanelBtn;
    this.ptzPanelImg = ptzPanelImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given with attachToRoot false, the root takes the parent's layout
    // parameters but is not added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end in this call, with the ptz layout id and a component that may be null.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPtzBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_ptz, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to the view tree itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPtzBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_ptz, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnPtzBinding bind(@NonNull View view) {
    // Falls back to the default component, so binding adapters run with whatever component the app
    // registered globally.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPtzBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the ptz layout, since the lookup is keyed by
    // that layout id.
    return (PlayerLayoutCtrlBarBottomBtnPtzBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_ptz);
  }
}
