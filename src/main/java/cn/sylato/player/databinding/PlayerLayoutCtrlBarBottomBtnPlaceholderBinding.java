/*
 * Binds a bottom-bar layout that exposes no named views to a LiveSingleFragmentViewModel, so its
 * only state is the stored model. The inflate overloads all load the placeholder layout through
 * inflateInternal. The bind overloads wrap a view that is already inflated. The overloads without
 * a component use DataBindingUtil's default component, and the concrete subclass implements
 * setViewModel.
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

/**
 * 此处在底部bar中占位占一个按钮位置
 */
public abstract class PlayerLayoutCtrlBarBottomBtnPlaceholderBinding extends ViewDataBinding {
  /**
   * Holds whatever the subclass's setViewModel stored; getViewModel returns it, and it is null
   * until set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * Takes no view arguments because the layout's only view is its root, which the subclass keeps
   * privately.
   */
  public PlayerLayoutCtrlBarBottomBtnPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * In the Impl this only stores the model and schedules no rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root correct layout parameters without
    // adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path reaches this call with the placeholder layout id; component may be null.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPlaceholderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_placeholder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is created with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPlaceholderBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_placeholder, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPlaceholderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from the placeholder layout, since the binding is looked up
    // by that layout id.
    return (PlayerLayoutCtrlBarBottomBtnPlaceholderBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_placeholder);
  }
}
