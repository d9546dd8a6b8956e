/*
 * Holds the pet track detail screen's views and ways to obtain them. Each named view of
 * R.layout.activity_pet_track_detail is exposed as a public final field. Static factories either
 * inflate that layout or wrap a view tree that is already inflated. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with the same layout id, and the result is cast to
 * this type. The fields are filled once through the constructor and never reassigned.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

/**
 * Abstract, so callers get instances from the static factories below; a concrete subclass supplies
 * the actual views and the rebinding behaviour.
 */
public abstract class ActivityPetTrackDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView atTime;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView petDistanceIc;

  @NonNull
  public final ImageView petIc;

  @NonNull
  public final ImageView petTimeIc;

  @NonNull
  public final TextView petTrackDistance;

  @NonNull
  public final TextView petTrackTime;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView title;

  public static ActivityPetTrackDetailBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default binding component, so callers that have none to pass get the
    // same result as the component-taking overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPetTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, also becomes the parent of the
    // inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetTrackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view tree having been inflated from activity_pet_track_detail, whose
    // layout id is what selects the concrete binding class.
    return (ActivityPetTrackDetailBinding)bind(component, view, R.layout.activity_pet_track_detail);
  }

  @Deprecated
  @NonNull
  public static ActivityPetTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityPetTrackDetailBinding)inflateInternal(inflater, R.layout.activity_pet_track_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPetTrackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without a parent or parent
    // layout params, so the caller must add getRoot() somewhere itself.
    return (ActivityPetTrackDetailBinding)inflateInternal(inflater, R.layout.activity_pet_track_detail, null, false, component);
  }

  public ActivityPetTrackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atTime, ImageView back, FrameLayout container, ImageView petDistanceIc,
      ImageView petIc, ImageView petTimeIc, TextView petTrackDistance, TextView petTrackTime,
      Button shareBtn, TextView title) {
    // The superclass keeps the root view, component and local field count; the view references are
    // then stored so callers reach each view directly instead of looking it up by id.
    super(_bindingComponent, _root, _localFieldCount);
    this.atTime = atTime;
    this.back = back;
    this.container = container;
    this.petDistanceIc = petDistanceIc;
    this.petIc = petIc;
    this.petTimeIc = petTimeIc;
    this.petTrackDistance = petTrackDistance;
    this.petTrackTime = petTrackTime;
    this.shareBtn = shareBtn;
    this.title = title;
  }
}
