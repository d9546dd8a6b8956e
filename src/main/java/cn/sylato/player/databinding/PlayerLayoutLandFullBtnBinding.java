/*
 * Declares the data-binding type for a layout whose root RelativeLayout is fullBtnLand, with one
 * bindable variable holding a LiveSingleFragmentViewModel. The generated Impl supplies
 * setViewModel. The inflate and bind overloads without a component use DataBindingUtil's default
 * one and forward to deprecated overloads, which ask ViewDataBinding to inflate or bind this
 * layout.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutLandFullBtnBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fullBtnLand;

  /**
   * Set only in the subclass, through setViewModel or setVariable with BR.viewModel; until then it
   * is null, and getViewModel returns it as is.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutLandFullBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout fullBtnLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullBtnLand = fullBtnLand;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutLandFullBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutLandFullBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for this layout created by the data-binding mapper; root may be null
    // when attachToRoot is false.
    return ViewDataBinding.<PlayerLayoutLandFullBtnBinding>inflateInternal(inflater, R.layout.player_layout_land_full_btn, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutLandFullBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutLandFullBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutLandFullBtnBinding>inflateInternal(inflater, R.layout.player_layout_land_full_btn, null, false, component);
  }

  public static PlayerLayoutLandFullBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLandFullBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind is typed as ViewDataBinding.
    return (PlayerLayoutLandFullBtnBinding)bind(component, view, R.layout.player_layout_land_full_btn);
  }
}
