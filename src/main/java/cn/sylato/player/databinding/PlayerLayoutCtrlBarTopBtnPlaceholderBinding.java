/*
 * Declares the binding for the placeholder control-bar layout, which exposes no views and holds
 * only a LiveSingleFragmentViewModel. Every inflate and bind factory targets
 * R.layout.player_layout_ctrl_bar_top_btn_placeholder. The overloads without a component use
 * DataBindingUtil's default, and the deprecated ones take an explicit component.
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
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnPlaceholderBinding extends ViewDataBinding {
  /**
   * Written through the subclass setter and returned unchanged by getViewModel; it is null until a
   * model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * No view arguments are taken, since this binding keeps no child view references.
   */
  public PlayerLayoutCtrlBarTopBtnPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnPlaceholderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnPlaceholderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_placeholder, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnPlaceholderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding for an already inflated view, keyed by this layout id, so view is
    // expected to be that layout's root.
    return (PlayerLayoutCtrlBarTopBtnPlaceholderBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_placeholder);
  }
}
