/*
 * Declares the typed binding for the left control pad container layout. It exposes a
 * reserved-space View and the pad's LinearLayout, and carries a LiveSingleFragmentViewModel
 * variable. Its static inflate and bind factories all resolve to the data binding library's
 * inflateInternal or bind with the player_layout_ctrl_bar_left_pad_layout resource. Each short
 * overload supplies the default component and forwards to a deprecated overload that takes it
 * explicitly.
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

public abstract class PlayerLayoutCtrlBarLeftPadLayoutBinding extends ViewDataBinding {
  /**
   * Both views are fetched by their ids while the bindings are mapped and are set once in the
   * constructor; callers use them directly and nothing updates them later.
   */
  @NonNull
  public final View foldToggleReservedSpace;

  @NonNull
  public final LinearLayout layoutCtrlBarLeftPad;

  /**
   * Returned by getViewModel exactly as last stored by setViewModel, or null before any call.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarLeftPadLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View foldToggleReservedSpace, LinearLayout layoutCtrlBarLeftPad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foldToggleReservedSpace = foldToggleReservedSpace;
    this.layoutCtrlBarLeftPad = layoutCtrlBarLeftPad;
  }

  /**
   * Subclasses decide whether storing a new model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false and a non-null root, root only provides layout parameters for the
   * inflated view.
   */
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutCtrlBarLeftPadLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadLayoutBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadLayoutBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_layout, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library matches the view against this layout id; the cast relies on the view having come
    // from the left pad layout.
    return (PlayerLayoutCtrlBarLeftPadLayoutBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_layout);
  }
}
