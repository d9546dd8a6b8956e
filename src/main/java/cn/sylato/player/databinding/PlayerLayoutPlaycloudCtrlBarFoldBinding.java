/*
 * Abstract data binding for the folded control bar layout, exposing an anchor view, a left-control
 * container, three image buttons and a bindable PlayerMp4ViewModel. The static inflate and bind
 * methods go through ViewDataBinding with R.layout.player_layout_playcloud_ctrl_bar_fold and
 * return a concrete binding for that layout. setViewModel is left to the subclass, which pushes
 * the model's values into these views. Overloads without a component argument use
 * DataBindingUtil's default component.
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

public abstract class PlayerLayoutPlaycloudCtrlBarFoldBinding extends ViewDataBinding {
  @NonNull
  public final View foldBottomAnchor;

  @NonNull
  public final ImageView foldDownloadBtn;

  @NonNull
  public final LinearLayout foldLeftControls;

  @NonNull
  public final ImageView foldMapBtn;

  @NonNull
  public final ImageView playAudioBtn;

  /**
   * Written only by the subclass's setViewModel and returned by getViewModel, so it stays null
   * until a model is set.
   */
  @Bindable
  protected PlayerMp4ViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the view arguments
   * arrive already looked up by that subclass.
   */
  public PlayerLayoutPlaycloudCtrlBarFoldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View foldBottomAnchor, ImageView foldDownloadBtn,
      LinearLayout foldLeftControls, ImageView foldMapBtn, ImageView playAudioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foldBottomAnchor = foldBottomAnchor;
    this.foldDownloadBtn = foldDownloadBtn;
    this.foldLeftControls = foldLeftControls;
    this.foldMapBtn = foldMapBtn;
    this.playAudioBtn = playAudioBtn;
  }

  public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);

  @Nullable
  public PlayerMp4ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarFoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach choice and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false, so the returned root is detached and has no parent layout
    // params.
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarFoldBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_fold, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutPlaycloudCtrlBarFoldBinding>inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_fold, root, attachToRoot, component);
  }

  public static PlayerLayoutPlaycloudCtrlBarFoldBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarFoldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding found for this layout id being a
    // PlayerLayoutPlaycloudCtrlBarFoldBinding.
    return (PlayerLayoutPlaycloudCtrlBarFoldBinding)bind(component, view, R.layout.player_layout_playcloud_ctrl_bar_fold);
  }
}
