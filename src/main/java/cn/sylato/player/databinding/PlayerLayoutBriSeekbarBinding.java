/*
 * Abstract data-binding class for player_layout_bri_seekbar. It exposes the vertical brightness
 * seek bar and its enclosing LinearLayout, along with a LiveSingleFragmentViewModel slot. Its
 * inflate and bind overloads delegate to ViewDataBinding with this layout's id, supplying
 * DataBindingUtil's default component when none is passed. The concrete subclass supplies
 * setViewModel.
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
import cn.sylato.widget.VerticalSeekBar;

public abstract class PlayerLayoutBriSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final VerticalSeekBar briSeekbar;

  @NonNull
  public final LinearLayout briSeekbarLl;

  /**
   * Null until the subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * briSeekbarLl is the layout's root (slot 0 in the subclass), so the two final fields hold the
   * seek bar and the view that contains it.
   */
  public PlayerLayoutBriSeekbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VerticalSeekBar briSeekbar, LinearLayout briSeekbarLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.briSeekbar = briSeekbar;
    this.briSeekbarLl = briSeekbarLl;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutBriSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutBriSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutBriSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_bri_seekbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutBriSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, returning a detached tree.
    return ViewDataBinding.<PlayerLayoutBriSeekbarBinding>inflateInternal(inflater, R.layout.player_layout_bri_seekbar, null, false, component);
  }

  public static PlayerLayoutBriSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutBriSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from player_layout_bri_seekbar.
    return (PlayerLayoutBriSeekbarBinding)bind(component, view, R.layout.player_layout_bri_seekbar);
  }
}
