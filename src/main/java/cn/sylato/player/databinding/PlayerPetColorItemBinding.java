/*
 * Binds a color item layout: a FrameLayout root holding a check image and a swatch image. inflate
 * builds the tree unattached, adds it to the parent if asked, and passes it to bind. bind finds
 * iv_check, then iv_color_swatch, and returns a binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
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

public final class PlayerPetColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivColorSwatch;

  @NonNull
  public static PlayerPetColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPetColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_pet_color_item, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private PlayerPetColorItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivColorSwatch) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivColorSwatch = ivColorSwatch;
  }

  @NonNull
  public static PlayerPetColorItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_check;
      // If iv_check is absent, the swatch is never looked up and the error names iv_check.
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_color_swatch;
      ImageView ivColorSwatch = ViewBindings.findChildViewById(rootView, id);
      if (ivColorSwatch == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new PlayerPetColorItemBinding((FrameLayout) rootView, ivCheck, ivColorSwatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
