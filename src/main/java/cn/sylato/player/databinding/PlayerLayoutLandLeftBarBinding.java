/*
 * Declares the abstract data binding type for the landscape left bar layout. It holds six Buttons,
 * their container LinearLayout and a bindable LiveSingleFragmentViewModel. Subclasses supply
 * setViewModel, while getViewModel reads the protected field back. All inflate and bind overloads
 * follow one path: those without a component supply DataBindingUtil's default component and
 * forward to the deprecated ones, which hand the layout id to ViewDataBinding and cast the
 * returned binding to this type.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

/**
 * A data binding class for the layout {@code player_layout_land_left_bar.xml}.
 */
public abstract class PlayerLayoutLandLeftBarBinding extends ViewDataBinding {
  @NonNull
  public final Button btn2eyeShowMode;

  @NonNull
  public final Button btnAudio;

  @NonNull
  public final Button btnPtz;

  @NonNull
  public final Button btnSoundtouch;

  @NonNull
  public final Button btnSwitchCamera;

  @NonNull
  public final Button btnSwitchMonitor;

  @NonNull
  public final LinearLayout llLandLeft;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * The subclass passes in the views it resolved from the layout. _localFieldCount goes unchanged
   * to ViewDataBinding.
   */
  public PlayerLayoutLandLeftBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btn2eyeShowMode, Button btnAudio, Button btnPtz,
      Button btnSoundtouch, Button btnSwitchCamera, Button btnSwitchMonitor,
      LinearLayout llLandLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn2eyeShowMode = btn2eyeShowMode;
    this.btnAudio = btnAudio;
    this.btnPtz = btnPtz;
    this.btnSoundtouch = btnSoundtouch;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnSwitchMonitor = btnSwitchMonitor;
    this.llLandLeft = llLandLeft;
  }

  /**
   * Declared without a body, so each subclass defines how a model, or null as the annotation
   * allows, is applied to the layout.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    // Returns the field as it stands, which is null until something assigns it.
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutLandLeftBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutLandLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutLandLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout into parent, attaches it only when attachToParent is
    // true, and returns the binding for the new root.
    return ViewDataBinding.<PlayerLayoutLandLeftBarBinding>inflateInternal(inflater, R.layout.player_layout_land_left_bar, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutLandLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the overload above with no parent and no attachment.
    return ViewDataBinding.<PlayerLayoutLandLeftBarBinding>inflateInternal(inflater, R.layout.player_layout_land_left_bar, null, false, component);
  }

  @NonNull
  public static PlayerLayoutLandLeftBarBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutLandLeftBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id on the view; the cast narrows
    // it to this type.
    return (PlayerLayoutLandLeftBarBinding) ViewDataBinding.bind(component, view, R.layout.player_layout_land_left_bar);
  }
}
