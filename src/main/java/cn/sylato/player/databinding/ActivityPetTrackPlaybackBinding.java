/*
 * Declares the binding holder for the pet track playback layout. It exposes the back button, the
 * title, the title bar, and the two FrameLayout hosts for map and play content as final fields.
 * The static bind and inflate factories all resolve to ViewDataBinding's bind or inflateInternal
 * with R.layout.activity_pet_track_playback. They optionally use the default binding component and
 * cast the resulting subclass to this type.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class ActivityPetTrackPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  public static ActivityPetTrackPlaybackBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component, so callers that set none get the same
    // result as the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPetTrackPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetTrackPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_pet_track_playback, since that layout id is what ties it to
    // this binding type and makes the cast hold.
    return (ActivityPetTrackPlaybackBinding)bind(component, view, R.layout.activity_pet_track_playback);
  }

  @Deprecated
  @NonNull
  public static ActivityPetTrackPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityPetTrackPlaybackBinding)inflateInternal(inflater, R.layout.activity_pet_track_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPetTrackPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetTrackPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree gets no parent, and the caller
    // attaches getRoot() itself.
    return (ActivityPetTrackPlaybackBinding)inflateInternal(inflater, R.layout.activity_pet_track_playback, null, false, component);
  }

  public ActivityPetTrackPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, FrameLayout mapContainer, FrameLayout playContainer,
      TextView title, FrameLayout titleBar) {
    // Fields are assigned once here and never change, so a binding always refers to the same view
    // instances.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.mapContainer = mapContainer;
    this.playContainer = playContainer;
    this.title = title;
    this.titleBar = titleBar;
  }
}
