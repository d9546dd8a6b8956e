/*
 * Declares the abstract data binding type for the camera selector layout and exposes its three
 * TextViews as fields. The inflate and bind overloads that take no component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one. Those
 * hand the layout id to ViewDataBinding, which inflates or binds the layout and returns a concrete
 * subclass instance, cast to this type. The dirty-flag and rebind logic lives in the implementing
 * subclass.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

/**
 * A data binding class for the layout {@code player_layout_frequency_camera_selector.xml}.
 */
public abstract class PlayerLayoutFrequencyCameraSelectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView camera1;

  @NonNull
  public final TextView camera2;

  @NonNull
  public final TextView camera3;

  /**
   * The subclass resolves the three TextViews from the view tree and passes them here.
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks.
   */
  public PlayerLayoutFrequencyCameraSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView camera1, TextView camera2, TextView camera3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera1 = camera1;
    this.camera2 = camera2;
    this.camera3 = camera3;
  }

  @NonNull
  public static PlayerLayoutFrequencyCameraSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutFrequencyCameraSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutFrequencyCameraSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates the layout into parent, attaches it only when attachToParent is
    // true, and returns the binding created for it.
    return ViewDataBinding.<PlayerLayoutFrequencyCameraSelectorBinding>inflateInternal(inflater, R.layout.player_layout_frequency_camera_selector, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutFrequencyCameraSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The same as the overload above with no parent, so the root is never attached.
    return ViewDataBinding.<PlayerLayoutFrequencyCameraSelectorBinding>inflateInternal(inflater, R.layout.player_layout_frequency_camera_selector, null, false, component);
  }

  @NonNull
  public static PlayerLayoutFrequencyCameraSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutFrequencyCameraSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding registered for this layout id on the given view;
    // the cast narrows the result to this type.
    return (PlayerLayoutFrequencyCameraSelectorBinding) ViewDataBinding.bind(component, view, R.layout.player_layout_frequency_camera_selector);
  }
}
