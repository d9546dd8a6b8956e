/*
 * Declares the binding for the landscape top bar's left section. It holds the layout's
 * LinearLayout and play ImageView plus a bindable PlayerMp4ViewModel, and leaves setViewModel to a
 * concrete subclass. The inflate and bind overloads that take no component pass DataBindingUtil's
 * default component to the versions that take one. Those versions inflate or bind
 * player_layout_playcloud_ctrl_bar_top_land_left and cast the result to this type.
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

public abstract class PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLandLeft;

  @NonNull
  public final ImageView playBtn;

  /**
   * Set only through the subclass's setViewModel and returned as is by getViewModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected PlayerMp4ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers; the
   * two views arrive already found by the subclass.
   */
  public PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llLandLeft, ImageView playBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLandLeft = llLandLeft;
    this.playBtn = playBtn;
  }

  public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);

  @Nullable
  public PlayerMp4ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root; the base result is cast to
    // this binding type for the fixed layout id.
    return (PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_land_left, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent, so the view is not attached and gets no layout parameters from a
    // parent.
    return (PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_playcloud_ctrl_bar_top_land_left, null, false, bindingComponent);
  }

  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in must be the root of this layout; the base bind result is cast to this
    // type.
    return (PlayerLayoutPlaycloudCtrlBarTopLandLeftBinding)bind(bindingComponent, view, R.layout.player_layout_playcloud_ctrl_bar_top_land_left);
  }
}
