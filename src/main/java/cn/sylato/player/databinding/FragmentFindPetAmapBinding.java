/*
 * Finds the compass, lbs and location images, the AMap MapView and the low-power tip text inside
 * the fragment_find_pet_amap layout, and keeps them in final fields. inflate builds the view tree
 * and passes it to bind. bind checks each id in turn and either returns a binding over a
 * FrameLayout root or throws an exception naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.amap.api.maps.MapView;

public final class FragmentFindPetAmapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final ImageView lbs;

  @NonNull
  public final ImageView location;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvTopTipLowPower;

  private FragmentFindPetAmapBinding(@NonNull FrameLayout rootView, @NonNull ImageView compass,
      @NonNull ImageView lbs, @NonNull ImageView location, @NonNull MapView map,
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
  public static FragmentFindPetAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindPetAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The view is added by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_pet_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindPetAmapBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id. For example, if compass is found but lbs is not, the break
    // leaves id equal to R.id.lbs, and the message reports that name.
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
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvTopTipLowPower;
      TextView tvTopTipLowPower = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipLowPower == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout.
      return new FragmentFindPetAmapBinding((FrameLayout) rootView, compass, lbs, location, map,
          tvTopTipLowPower);
    }
    // This line is reached only through a break; getResourceName turns the numeric id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
