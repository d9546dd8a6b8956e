/*
 * Declares the abstract binding for the player_layout_ctrl_bar_top_btn_light layout: one
 * ImageView, lightButton, plus a LiveSingleFragmentViewModel variable. It holds the view and model
 * references and offers static inflate and bind entry points. Overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one. Those pass the layout id to
 * ViewDataBinding to build the concrete binding. Subclasses implement setViewModel, and
 * getViewModel returns whatever mViewModel holds.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnLightBinding extends ViewDataBinding {
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarTopBtnLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView lightButton) {
    // _localFieldCount is the number of observable fields the subclass watches, passed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.lightButton = lightButton;
  }

  @NonNull
  public final ImageView lightButton;

  public abstract void setViewModel(
      @Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding to create for it.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnLightBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_light, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated unattached and the caller
    // must add the binding's root to a parent.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnLightBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_light, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarTopBtnLightBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_light);
  }
}
