/*
 * Binds the pet-position layout that holds an AMap MapView together with compass and location
 * image views under a FrameLayout root. The inflate overloads inflate the layout without attaching
 * it, add it to the parent themselves when asked, then hand the root to bind. bind looks up each
 * required child by ID in a fixed order and fails on the first one missing.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.amap.api.maps.MapView;

/**
 * View binding for the layout res/layout/fragment_pet_position_amap.xml.
 */
public final class FragmentPetPositionAmapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final ImageView location;

  @NonNull
  public final MapView map;

  private FragmentPetPositionAmapBinding(@NonNull FrameLayout rootView, @NonNull ImageView compass,
      @NonNull ImageView location, @NonNull MapView map) {
    this.rootView = rootView;
    this.compass = compass;
    this.location = location;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetPositionAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetPositionAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching layout params without adding the view. With
    // attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pet_position_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetPositionAmapBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so breaking out lets the error name the first
    // absent view. For example, if compass is found but location is not, the message carries
    // R.id.location's resource name.
    missingId: {
      id = R.id.compass;
      ImageView compass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentPetPositionAmapBinding((FrameLayout) rootView, compass, location, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
