/*
 * Binds the pet-position layout in which the map slot is a FragmentContainerView, placed beside
 * compass and location image views. The inflater never attaches the view itself; the view is added
 * to the parent afterwards when requested, and bind then resolves the three children by ID in
 * order. bind returns only when all three exist, and otherwise throws with the name of the first
 * missing ID.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * View binding for the layout res/layout/fragment_pet_position_map.xml.
 */
public final class FragmentPetPositionMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final ImageView location;

  @NonNull
  public final FragmentContainerView map;

  private FragmentPetPositionMapBinding(@NonNull FrameLayout rootView, @NonNull ImageView compass,
      @NonNull ImageView location, @NonNull FragmentContainerView map) {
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
  public static FragmentPetPositionMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetPositionMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Adding happens on the next line, so a
    // null parent combined with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_pet_position_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetPositionMapBinding bind(@NonNull View rootView) {
    int id;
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
      // The cast assumes the view under R.id.map is a FragmentContainerView. A view of another
      // type there throws ClassCastException instead of the missing-view error.
      FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentPetPositionMapBinding((FrameLayout) rootView, compass, location, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
