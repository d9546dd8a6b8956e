/*
 * Declares typed handles to a TextView and a RelativeLayout in layout
 * player_layout_private_mode_cover, with a LiveSingleFragmentViewModel variable, and static
 * factories that inflate or bind that layout. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The object returned is a concrete
 * subclass that fills the view fields and implements setViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutPrivateModeCoverBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveOverTv;

  @NonNull
  public final RelativeLayout liveTimeoverRl;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The two views are set once here by the subclass and stay fixed for the life of the binding.
   */
  public PlayerLayoutPrivateModeCoverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView liveOverTv, RelativeLayout liveTimeoverRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveOverTv = liveOverTv;
    this.liveTimeoverRl = liveTimeoverRl;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil's default component; attachToRoot decides whether the inflated root is
   * added to root.
   */
  @NonNull
  public static PlayerLayoutPrivateModeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller must place the returned root view.
   */
  @NonNull
  public static PlayerLayoutPrivateModeCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPrivateModeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    return ViewDataBinding.<PlayerLayoutPrivateModeCoverBinding>inflateInternal(inflater, R.layout.player_layout_private_mode_cover, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPrivateModeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    return ViewDataBinding.<PlayerLayoutPrivateModeCoverBinding>inflateInternal(inflater, R.layout.player_layout_private_mode_cover, null, false, dataBindingComponent);
  }

  public static PlayerLayoutPrivateModeCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes that view is the root of this layout.
   */
  @Deprecated
  public static PlayerLayoutPrivateModeCoverBinding bind(@NonNull View view,
      @Nullable Object dataBindingComponent) {
    return (PlayerLayoutPrivateModeCoverBinding)bind(dataBindingComponent, view, R.layout.player_layout_private_mode_cover);
  }
}
