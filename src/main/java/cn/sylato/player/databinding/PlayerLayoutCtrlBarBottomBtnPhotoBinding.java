/*
 * Binds the bottom control bar's photo-button layout to a LiveSingleFragmentViewModel and exposes
 * the layout's Button and its enclosing RelativeLayout as fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. The bind overloads instead wrap
 * a view that has already been inflated. Overloads that take no component pass DataBindingUtil's
 * default component. The concrete subclass implements setViewModel, which is where a model change
 * becomes a rebind.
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

public abstract class PlayerLayoutCtrlBarBottomBtnPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button photoBtn;

  @NonNull
  public final RelativeLayout photoRl;

  /**
   * Written by the subclass's setViewModel and read both by getViewModel and by the subclass's
   * binding pass, so it stays null until a model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The views are already located in the inflated hierarchy before this runs; _localFieldCount is
   * the number of observable fields the subclass watches, and the Impl in this package passes 0.
   */
  public PlayerLayoutCtrlBarBottomBtnPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button photoBtn, RelativeLayout photoRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoBtn = photoBtn;
    this.photoRl = photoRl;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPhotoBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPhotoBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_photo, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout, because the binding is looked
    // up by this layout's id.
    return (PlayerLayoutCtrlBarBottomBtnPhotoBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_photo);
  }
}
