/*
 * Abstract data binding for the player_layout_ptz_fragment_focus_in_out layout. It keeps final
 * references to two LinearLayouts, a TextView and the root RelativeLayout, plus a bindable
 * LiveSingleFragmentViewModel. The static inflate and bind methods all pass this layout's id to
 * ViewDataBinding.inflateInternal or bind, using the default DataBindingComponent when none is
 * given. The concrete subclass supplies setViewModel and the binding logic.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutPtzFragmentFocusInOutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llFocusIn;

  @NonNull
  public final LinearLayout llFocusOut;

  @NonNull
  public final TextView ptzPresetButton;

  @NonNull
  public final RelativeLayout rlFocusInOut;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutPtzFragmentFocusInOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llFocusIn, LinearLayout llFocusOut,
      TextView ptzPresetButton, RelativeLayout rlFocusInOut) {
    // _localFieldCount tells the base class how many observable listener slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.llFocusIn = llFocusIn;
    this.llFocusOut = llFocusOut;
    this.ptzPresetButton = ptzPresetButton;
    this.rlFocusInOut = rlFocusInOut;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutPtzFragmentFocusInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutPtzFragmentFocusInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPtzFragmentFocusInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ptz_fragment_focus_in_out, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPtzFragmentFocusInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ptz_fragment_focus_in_out, root, attachToRoot, component);
  }

  public static PlayerLayoutPtzFragmentFocusInOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPtzFragmentFocusInOutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding for this layout id on the given view, and the cast narrows it to
    // this type.
    return (PlayerLayoutPtzFragmentFocusInOutBinding)bind(component, view, R.layout.player_layout_ptz_fragment_focus_in_out);
  }
}
