/*
 * Declares the typed binding for the quality-button layout: it holds the inflated Button and the
 * view model variable. Its static factories inflate or bind
 * player_layout_ctrl_bar_right_pad_btn_quality through ViewDataBinding. Callers then pass a model
 * to setViewModel, which a concrete subclass implements to store it and schedule a rebind;
 * getViewModel only reads the stored field.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnQualityBinding extends ViewDataBinding {
  @NonNull
  public final Button qualityBtn;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's slots for observable listeners the subclass may
   * register; the button arrives already found in the inflated tree.
   */
  public PlayerLayoutCtrlBarRightPadBtnQualityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button qualityBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qualityBtn = qualityBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so the layout id is always the quality-button layout; with
    // attachToRoot false the root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_quality, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_quality, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnQualityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view is of another type.
    return (PlayerLayoutCtrlBarRightPadBtnQualityBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_quality);
  }
}
