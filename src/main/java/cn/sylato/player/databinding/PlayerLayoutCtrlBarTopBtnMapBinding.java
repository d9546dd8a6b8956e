/*
 * Binding contract for the player_layout_ctrl_bar_top_btn_map layout: it exposes the layout's
 * Button as btnMap and holds the LiveSingleFragmentViewModel whose map state and click command the
 * concrete subclass binds onto that button. The inflate overloads build the view tree from the
 * layout, the bind overloads wrap an existing one, and the overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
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

public abstract class PlayerLayoutCtrlBarTopBtnMapBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setViewModel, which also schedules a rebind; it is null until then.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  @NonNull
  public final Button btnMap;

  /**
   * The subclass passes 1 as _localFieldCount, one slot for the observed isMapOpen field.
   */
  public PlayerLayoutCtrlBarTopBtnMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMap = btnMap;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload, which adds the inflated root to parent only when
    // attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMapBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_map, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root to
    // a container itself.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnMapBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_map, null, false, component);
  }

  public static PlayerLayoutCtrlBarTopBtnMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the map layout's id and casts the result to this type.
    return (PlayerLayoutCtrlBarTopBtnMapBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_map);
  }
}
