/*
 * Declares the typed binding for the record-button layout, holding the inflated recBtn and the
 * view model variable. Its static factories inflate or bind
 * player_layout_ctrl_bar_right_pad_btn_record through ViewDataBinding, after which callers pass a
 * model to setViewModel, implemented by a concrete subclass.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button recBtn;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The local field count sizes the base class's observable listener slots; recBtn comes already
   * found in the inflated tree.
   */
  public PlayerLayoutCtrlBarRightPadBtnRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button recBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recBtn = recBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout inflates detached with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads funnel here, fixing the layout id to the record-button layout; with
    // attachToRoot false the root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_record, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is of another type.
    return (PlayerLayoutCtrlBarRightPadBtnRecordBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_record);
  }
}
