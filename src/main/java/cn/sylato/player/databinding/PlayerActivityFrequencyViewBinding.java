/*
 * Declares the data-binding holder for player_activity_frequency_view. It exposes two
 * FrameLayouts, a RelativeLayout, a nested binding for an included live title bar, and a
 * LiveActivityViewModel variable. The inflate and bind overloads route through ViewDataBinding's
 * helpers with this layout's id, and a concrete subclass supplies setViewModel and the binding
 * logic.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveActivityViewModel;

public abstract class PlayerActivityFrequencyViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout foundFrameLayout;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final PlayerActivityLiveTitleBinding titleBar;

  @NonNull
  public final RelativeLayout videoRoot;

  /**
   * Holds the current view model. It is null until something assigns it, and getViewModel returns
   * it as is.
   */
  @Bindable
  protected LiveActivityViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its per-field observer tracking.
   */
  public PlayerActivityFrequencyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout foundFrameLayout, FrameLayout playerFrameLayout,
      PlayerActivityLiveTitleBinding titleBar, RelativeLayout videoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foundFrameLayout = foundFrameLayout;
    this.playerFrameLayout = playerFrameLayout;
    this.titleBar = titleBar;
    this.videoRoot = videoRoot;
  }

  /**
   * The method is abstract, so the concrete subclass decides how a new model is stored and when
   * the layout is rebound.
   */
  public abstract void setViewModel(@Nullable LiveActivityViewModel viewModel);

  @Nullable
  public LiveActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerActivityFrequencyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overloads use the component from DataBindingUtil.getDefaultComponent() and forward to the
    // deprecated variants, which do the real inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerActivityFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding registered for its id, cast to
    // this type.
    return ViewDataBinding.<PlayerActivityFrequencyViewBinding>inflateInternal(inflater, R.layout.player_activity_frequency_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerActivityFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityFrequencyViewBinding>inflateInternal(inflater, R.layout.player_activity_frequency_view, null, false, component);
  }

  public static PlayerActivityFrequencyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityFrequencyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from player_activity_frequency_view, because the library selects the
    // binding for that layout id and the result is cast here.
    return (PlayerActivityFrequencyViewBinding)bind(component, view, R.layout.player_activity_frequency_view);
  }
}
