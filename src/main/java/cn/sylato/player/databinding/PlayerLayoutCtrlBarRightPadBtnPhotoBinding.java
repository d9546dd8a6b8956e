/*
 * Declares the typed binding for the player_layout_ctrl_bar_right_pad_btn_photo layout. It exposes
 * photoBtn and holds the LiveSingleFragmentViewModel that the layout reads. The inflate and bind
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads. Those pass this layout id to ViewDataBinding.inflateInternal or
 * bind and return the result typed as this class. Storing a view model and refreshing views is
 * left to the subclass through the abstract setViewModel.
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

public abstract class PlayerLayoutCtrlBarRightPadBtnPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button photoBtn;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutCtrlBarRightPadBtnPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button photoBtn) {
    // The base class uses _localFieldCount to size the table of fields it may observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoBtn = photoBtn;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the result is not added
    // to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_photo, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root view where needed.
    return ViewDataBinding.<PlayerLayoutCtrlBarRightPadBtnPhotoBinding>inflateInternal(inflater, R.layout.player_layout_ctrl_bar_right_pad_btn_photo, null, false, component);
  }

  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutCtrlBarRightPadBtnPhotoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout. The cast relies on that layout id.
    return (PlayerLayoutCtrlBarRightPadBtnPhotoBinding)bind(component, view, R.layout.player_layout_ctrl_bar_right_pad_btn_photo);
  }
}
