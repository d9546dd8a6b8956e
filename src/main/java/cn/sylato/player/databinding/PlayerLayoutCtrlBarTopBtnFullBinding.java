/*
 * Declares the abstract binding for the player_layout_ctrl_bar_top_btn_full layout: one Button,
 * fullImg, plus a LiveSingleFragmentViewModel variable. It holds the view and model references and
 * offers static inflate and bind entry points. Overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one. Those hand the layout id to
 * ViewDataBinding, which builds the concrete binding. Subclasses implement setViewModel, which
 * stores the mViewModel that getViewModel reads back.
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

public abstract class PlayerLayoutCtrlBarTopBtnFullBinding extends ViewDataBinding {
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarTopBtnFullBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button fullImg) {
    // _localFieldCount is the number of observable fields the subclass watches, passed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.fullImg = fullImg;
  }

  @NonNull
  public final Button fullImg;

  public abstract void setViewModel(
      @Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout to inflate and which binding to create for
    // it.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnFullBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_full, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated unattached and the caller
    // must add binding's root to a parent itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnFullBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_full, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnFullBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (PlayerLayoutCtrlBarTopBtnFullBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_full);
  }
}
