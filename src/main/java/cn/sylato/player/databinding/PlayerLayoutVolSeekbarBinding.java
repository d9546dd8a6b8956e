/*
 * Abstract data binding for player_layout_vol_seekbar that holds the SeekBar and its LinearLayout
 * along with a bindable view model; subclasses implement setViewModel and the binding logic. The
 * static inflate and bind overloads pass this layout's id to ViewDataBinding, using the default
 * DataBindingComponent unless one is given.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutVolSeekbarBinding extends ViewDataBinding {

  @NonNull
  public final SeekBar volSeekbar;

  @NonNull
  public final LinearLayout volSeekbarLl;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it may be null.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutVolSeekbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeekBar volSeekbar, LinearLayout volSeekbarLl) {
    // _localFieldCount tells the base class how many observable listener slots the subclass needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.volSeekbar = volSeekbar;
    this.volSeekbarLl = volSeekbarLl;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutVolSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutVolSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutVolSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_vol_seekbar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutVolSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_vol_seekbar, root, attachToRoot, component);
  }

  public static PlayerLayoutVolSeekbarBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutVolSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds or creates the binding for this layout id on the view, and the cast narrows it to
    // this type.
    return (PlayerLayoutVolSeekbarBinding)bind(component, view, R.layout.player_layout_vol_seekbar);
  }
}
