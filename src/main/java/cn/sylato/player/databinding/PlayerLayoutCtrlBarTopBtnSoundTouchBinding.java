/*
 * Declares the binding for the sound touch button layout: it exposes the bound ImageView and the
 * LiveSingleFragmentViewModel variable, and its static methods inflate
 * player_layout_ctrl_bar_top_btn_sound_touch or bind a view that already exists. setViewModel is
 * left to the implementing class, which marks the change and schedules a rebind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public abstract class PlayerLayoutCtrlBarTopBtnSoundTouchBinding extends ViewDataBinding {
  /**
   * The image view from the layout, handed in by the subclass constructor and fixed after that.
   */
  @NonNull
  public final ImageView soundtouchImg;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  public PlayerLayoutCtrlBarTopBtnSoundTouchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView soundtouchImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.soundtouchImg = soundtouchImg;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the inflated view is attached to it only when attachToRoot is true.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnSoundTouchBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_sound_touch, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<PlayerLayoutCtrlBarTopBtnSoundTouchBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_top_btn_sound_touch, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout rather than inflating a new one.
   */
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarTopBtnSoundTouchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks the binding up by this layout id, and the result is cast to this type.
    return (PlayerLayoutCtrlBarTopBtnSoundTouchBinding)bind(component, view, R.layout.player_layout_ctrl_bar_top_btn_sound_touch);
  }
}
