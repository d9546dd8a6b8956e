/*
 * Finds the compass, lbs and location images, a FragmentContainerView that holds the map fragment,
 * and the low-power tip text inside the fragment_find_pet_map layout, and keeps them in final
 * fields. inflate inflates the layout and passes it to bind. bind looks up each id in a fixed
 * order and throws on the first one that is absent. Its fields match the AMap variant except for
 * the type of map.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class FragmentFindPetMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final ImageView lbs;

  @NonNull
  public final ImageView location;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final TextView tvTopTipLowPower;

  private FragmentFindPetMapBinding(@NonNull FrameLayout rootView, @NonNull ImageView compass,
      @NonNull ImageView lbs, @NonNull ImageView location, @NonNull FragmentContainerView map,
      @NonNull TextView tvTopTipLowPower) {
    this.rootView = rootView;
    this.compass = compass;
    this.lbs = lbs;
    this.location = location;
    this.map = map;
    this.tvTopTipLowPower = tvTopTipLowPower;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindPetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindPetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only provides layout params. Attaching
    // happens by hand just below, and a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.fragment_find_pet_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindPetMapBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves it pointing at the view that was not
    // found. For example, if location is missing after compass and lbs succeed, id is
    // R.id.location when control leaves the block.
    missingId: {
      id = R.id.compass;
      ImageView compass = ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.lbs;
      ImageView lbs = ViewBindings.findChildViewById(rootView, id);
      if (lbs == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.map;
      // The FragmentContainerView is returned directly; any fragment it holds is not looked up
      // here.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvTopTipLowPower;
      TextView tvTopTipLowPower = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipLowPower == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top view must be one.
      return new FragmentFindPetMapBinding((FrameLayout) rootView, compass, lbs, location, map,
          tvTopTipLowPower);
    }
    // After a break, the numeric id is turned into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
