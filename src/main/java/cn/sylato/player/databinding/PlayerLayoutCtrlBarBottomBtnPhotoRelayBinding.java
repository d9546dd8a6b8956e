/*
 * Binds the bottom bar's relay photo-button layout to a LiveFourDeviceFragmentViewModel. It
 * exposes the layout's Button and the RelativeLayout around it as fields. The inflate overloads
 * differ only in whether a parent, attach flag or component is given, and every path reaches
 * inflateInternal with the photo_relay layout id. The bind overloads wrap a view that is already
 * inflated. The model is stored here, but the concrete subclass's setViewModel decides when the
 * views refresh.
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
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public abstract class PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding extends ViewDataBinding {
  @NonNull
  public final Button photoBtn;

  @NonNull
  public final RelativeLayout photoRl;

  /**
   * Starts as null and is assigned only by the subclass's setViewModel; the subclass's binding
   * pass reads it to find the click command.
   */
  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  /**
   * Both views come from the subclass's mapBindings result; the local field count is 0 in the Impl
   * because no observable fields of the model are watched.
   */
  public PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button photoBtn, RelativeLayout photoRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoBtn = photoBtn;
    this.photoRl = photoRl;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so any binding adapters run with whatever
    // component the app registered globally, or none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent; placing getRoot() in the view tree is then up to the
    // caller.
    return ViewDataBinding.<PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay, null, false, component);
  }

  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the photo_relay layout, since the lookup is
    // keyed by that layout id.
    return (PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding)bind(component, view, R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay);
  }
}
