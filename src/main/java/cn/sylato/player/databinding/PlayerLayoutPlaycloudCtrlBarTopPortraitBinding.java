/*
 * Declares the typed view handles and the PlayerMp4ViewModel variable for layout
 * player_layout_playcloud_ctrl_bar_top_portrait, plus static factories that inflate or bind that
 * layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * this layout id. The object returned is a concrete subclass that fills the view fields and
 * implements setViewModel.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

public abstract class PlayerLayoutPlaycloudCtrlBarTopPortraitBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutCtrlBarTop;

  @NonNull
  public final LinearLayout layoutCtrlBarTopMiddle;

  @NonNull
  public final ImageView playAudioBtn;

  @NonNull
  public final ImageView quanBtn;

  /**
   * Holds the current view model. It is null until a subclass's setViewModel stores one, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected PlayerMp4ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the four views are
   * assigned once here and never change.
   */
  public PlayerLayoutPlaycloudCtrlBarTopPortraitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutCtrlBarTop, LinearLayout layoutCtrlBarTopMiddle,
      ImageView playAudioBtn, ImageView quanBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCtrlBarTop = layoutCtrlBarTop;
    this.layoutCtrlBarTopMiddle = layoutCtrlBarTopMiddle;
    this.playAudioBtn = playAudioBtn;
    this.quanBtn = quanBtn;
  }

  public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);

  @Nullable
  public PlayerMp4ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default binding component; attachToRoot decides whether the inflated
   * root is added to root.
   */
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object dataBindingComponent) {
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarTopPortraitBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_portrait, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarTopPortraitBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_portrait, null, false, dataBindingComponent);
  }

  /**
   * Binds an already inflated view; the cast in the overload below assumes the view is the root of
   * this layout.
   */
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopPortraitBinding bind(@NonNull View view,
      @Nullable Object dataBindingComponent) {
    return (PlayerLayoutPlaycloudCtrlBarTopPortraitBinding)bind(dataBindingComponent, view, R.layout.player_layout_playcloud_ctrl_bar_top_portrait);
  }
}
