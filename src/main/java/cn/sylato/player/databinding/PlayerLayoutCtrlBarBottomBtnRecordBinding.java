/*
 * Declares the view-holding base for the record-button layout: the root RelativeLayout recRl, the
 * Button recBtn, and the bound view model. Its static inflate and bind factories all create or
 * attach a binding for the layout player_layout_ctrl_bar_bottom_btn_record. The short overloads
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which
 * take the component as an Object. Subclasses provide setViewModel and the actual binding logic.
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

public abstract class PlayerLayoutCtrlBarBottomBtnRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button recBtn;

  @NonNull
  public final RelativeLayout recRl;

  /**
   * Written by the subclass's setViewModel and read by getViewModel. It is null until a view model
   * is set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarBottomBtnRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button recBtn, RelativeLayout recRl) {
    // _localFieldCount is the number of observable slots the subclass tracks, and the superclass
    // sizes its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.recBtn = recBtn;
    this.recRl = recRl;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that pass no component get the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLayoutCtrlBarBottomBtnRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the record layout under root. When attachToRoot is true, the new views are added to
    // root at once.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnRecordBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is not attached anywhere
    // and the caller must add it to a hierarchy.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnRecordBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_record, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view of the record layout. The cast narrows the general
    // ViewDataBinding result to this type.
    return (PlayerLayoutCtrlBarBottomBtnRecordBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_record);
  }
}
