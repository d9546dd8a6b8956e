/*
 * Declares the binding for the quality control-bar layout: a public handle to its quality button
 * and a bindable LiveSingleFragmentViewModel whose setter a subclass must provide. Every inflate
 * and bind factory resolves to R.layout.player_layout_ctrl_bar_top_btn_quality. The overloads
 * without a component use DataBindingUtil's default component.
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

public abstract class PlayerLayoutCtrlBarTopBtnQualityBinding extends ViewDataBinding {
  @NonNull
  public final Button qualityBtn;

  /**
   * Written through the subclass setter and returned as is by getViewModel; it is null until a
   * model is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarTopBtnQualityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button qualityBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the same button instance serves the binding for its whole life.
    this.qualityBtn = qualityBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnQualityBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_quality, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent layout
    // parameters.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnQualityBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_quality, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnQualityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding for an already inflated view, keyed by this layout id, so view is
    // expected to be the root of the quality layout.
    return (PlayerLayoutCtrlBarTopBtnQualityBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_quality);
  }
}
