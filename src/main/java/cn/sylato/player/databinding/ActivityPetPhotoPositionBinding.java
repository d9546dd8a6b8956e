/*
 * Declares the data binding for the activity_pet_photo_position layout, with typed fields for a
 * back button, a container, a date label with a date filter and previous and next day icons, a
 * photo RecyclerView and an empty-list layout. It has no binding variables. The static inflate and
 * bind methods hand the work to ViewDataBinding, which builds the concrete subclass for this
 * layout id, and the overloads without a component use DataBindingUtil's default component.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.player.R;

public abstract class ActivityPetPhotoPositionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dateFilter;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ImageView lastDay;

  @NonNull
  public final ImageView nextDay;

  @NonNull
  public final RecyclerView photoList;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 0
   * because nothing here is observed.
   */
  public ActivityPetPhotoPositionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, FrameLayout container, TextView date,
      ImageView dateFilter, LinearLayout emptyList, ImageView lastDay, ImageView nextDay,
      RecyclerView photoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.container = container;
    this.date = date;
    this.dateFilter = dateFilter;
    this.emptyList = emptyList;
    this.lastDay = lastDay;
    this.nextDay = nextDay;
    this.photoList = photoList;
  }

  @NonNull
  public static ActivityPetPhotoPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPetPhotoPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPetPhotoPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and creates the binding registered for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPetPhotoPositionBinding>inflateInternal(inflater, R.layout.activity_pet_photo_position, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPetPhotoPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityPetPhotoPositionBinding>inflateInternal(inflater, R.layout.activity_pet_photo_position, null, false, component);
  }

  public static ActivityPetPhotoPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetPhotoPositionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding class registered for this layout
    // id.
    return (ActivityPetPhotoPositionBinding)bind(component, view, R.layout.activity_pet_photo_position);
  }
}
