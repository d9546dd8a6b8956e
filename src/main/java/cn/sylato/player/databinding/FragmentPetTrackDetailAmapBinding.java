/*
 * Binds the track-detail layout, whose single required child is an AMap MapView under a
 * FrameLayout root. inflate builds the view tree, optionally adds it to the given parent, and
 * delegates to bind. bind either returns the binding or throws naming the missing ID.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.amap.api.maps.MapView;

/**
 * View binding for the layout res/layout/fragment_pet_track_detail_amap.xml.
 */
public final class FragmentPetTrackDetailAmapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  private FragmentPetTrackDetailAmapBinding(@NonNull FrameLayout rootView, @NonNull MapView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetTrackDetailAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetTrackDetailAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pet_track_detail_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetTrackDetailAmapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map;
      // findChildViewById searches only the root's children and their descendants, so a root that
      // itself carries R.id.map does not count. A null result leads to the exception after the
      // block.
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentPetTrackDetailAmapBinding((FrameLayout) rootView, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
