/*
 * Declares the typed binding for the sound-touch button of the left control pad. It exposes the
 * bound ImageView and a LiveSingleFragmentViewModel variable. It also provides static inflate and
 * bind factories, which all end in the data binding library's inflateInternal or bind with the
 * player_layout_ctrl_bar_left_pad_btn_sound_touch layout. Each non-deprecated overload only adds
 * the default binding component and forwards to a deprecated one.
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

public abstract class PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView soundtouchImg;

  /**
   * Holds the last view model handed to setViewModel. It is null until one is set, and the getter
   * returns it unchanged.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView soundtouchImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.soundtouchImg = soundtouchImg;
  }

  /**
   * Subclasses store the model here and mark their bindings dirty so that the views are refreshed.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned binding's root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch, null, false, component);
  }

  @Deprecated
  public static PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library checks the view against the given layout id and returns the matching binding;
    // the cast assumes the view came from the sound-touch layout.
    return (PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding)bind(component, view, R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch);
  }
}
