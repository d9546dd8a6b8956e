/*
 * Abstract data binding for the landscape top control bar layout, exposing a button, four image
 * views, a RelativeLayout container and a bindable PlayerMp4ViewModel. The static inflate and bind
 * methods go through ViewDataBinding with R.layout.player_layout_playcloud_ctrl_bar_top_land and
 * return a concrete binding for that layout. setViewModel is abstract, so a subclass decides how
 * the model reaches these views. Overloads without a component use DataBindingUtil's default
 * component.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

public abstract class PlayerLayoutPlaycloudCtrlBarTopLandBinding extends ViewDataBinding {
  @NonNull
  public final Button btn2eyeShowMode;

  @NonNull
  public final ImageView landDownloadBtn;

  @NonNull
  public final ImageView landIvBack;

  @NonNull
  public final ImageView landPlayAudioBtn;

  @NonNull
  public final ImageView landQuanBtn;

  @NonNull
  public final RelativeLayout layoutCtrlBarTopLand;

  /**
   * Written only by the subclass's setViewModel and returned by getViewModel, so it stays null
   * until a model is set.
   */
  @Bindable
  protected PlayerMp4ViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the six views arrive
   * already looked up by it.
   */
  public PlayerLayoutPlaycloudCtrlBarTopLandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btn2eyeShowMode, ImageView landDownloadBtn, ImageView landIvBack,
      ImageView landPlayAudioBtn, ImageView landQuanBtn, RelativeLayout layoutCtrlBarTopLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn2eyeShowMode = btn2eyeShowMode;
    this.landDownloadBtn = landDownloadBtn;
    this.landIvBack = landIvBack;
    this.landPlayAudioBtn = landPlayAudioBtn;
    this.landQuanBtn = landQuanBtn;
    this.layoutCtrlBarTopLand = layoutCtrlBarTopLand;
  }

  public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);

  @Nullable
  public PlayerMp4ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach choice and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attach false, so the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarTopLandBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_land, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarTopLandBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_land, root, attachToRoot, component);
  }

  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopLandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding found for this layout id being a
    // PlayerLayoutPlaycloudCtrlBarTopLandBinding.
    return (PlayerLayoutPlaycloudCtrlBarTopLandBinding)bind(component, view, R.layout.player_layout_playcloud_ctrl_bar_top_land);
  }
}
