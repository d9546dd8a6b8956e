/*
 * Declares the data-binding holder for pet_photo_position_item, with public photo and time views
 * that a concrete subclass such as PetPhotoPositionItemBindingImpl fills in. Every inflate and
 * bind overload ends in ViewDataBinding's static helpers, called with this layout id and a binding
 * component.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PetPhotoPositionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView time;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its tracking of observable local fields;
   * the shown subclass passes 0.
   */
  public PetPhotoPositionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.time = time;
  }

  @NonNull
  public static PetPhotoPositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component pass on the value from DataBindingUtil.getDefaultComponent(), so every path
    // ends in the deprecated variants below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PetPhotoPositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PetPhotoPositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding the library maps to that id,
    // typed by the explicit type argument.
    return ViewDataBinding.<PetPhotoPositionItemBinding>inflateInternal(inflater, R.layout.pet_photo_position_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PetPhotoPositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetPhotoPositionItemBinding>inflateInternal(inflater, R.layout.pet_photo_position_item, null, false, component);
  }

  public static PetPhotoPositionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PetPhotoPositionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pet_photo_position_item, because the library
    // chooses the binding class from that layout id.
    return (PetPhotoPositionItemBinding)bind(component, view, R.layout.pet_photo_position_item);
  }
}
