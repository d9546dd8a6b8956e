/*
 * Declares the abstract binding for the player_layout_ctrl_bar_top_btn_full_relay layout: one
 * Button, fullImg, plus a LiveFourDeviceFragmentViewModel variable. It holds the view and model
 * references and offers static inflate and bind entry points. Overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one. Those pass the layout id to
 * ViewDataBinding to build the concrete binding. Subclasses implement setViewModel, which stores
 * the mViewModel that getViewModel returns.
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
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnFullRelayBinding extends ViewDataBinding {
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarTopBtnFullRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button fullImg) {
    // _localFieldCount is the number of observable fields the subclass watches, passed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.fullImg = fullImg;
  }

  @NonNull
  public final Button fullImg;

  public abstract void setViewModel(
      @Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding to create for it.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnFullRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_full_relay, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated unattached and the caller
    // must add the binding's root to a parent.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnFullRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_full_relay, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnFullRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarTopBtnFullRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_full_relay);
  }
}
