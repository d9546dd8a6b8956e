/*
 * Binds the player_fragment_amap layout: a RelativeLayout root with a MapView, four icon images, a
 * button container, another image and two text tips. inflate creates the tree and passes its root
 * to bind. bind resolves nine children by id in a fixed order and stops at the first absent one
 * with a NullPointerException naming its resource. The result is a set of final, non-null
 * references.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.amap.api.maps.MapView;

public final class PlayerFragmentAmapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivLbs;

  @NonNull
  public final ImageView ivOrientation;

  /**
   * map3 is a MapView. The binding only stores the reference and calls none of its methods.
   */
  @NonNull
  public final MapView map3;

  /**
   * mapBtnRl is itself a RelativeLayout found by id, distinct from the root of the same type.
   */
  @NonNull
  public final RelativeLayout mapBtnRl;

  @NonNull
  public final ImageView mapImg;

  @NonNull
  public final TextView tvLbsTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static PlayerFragmentAmapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached tree that the caller must add to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_fragment_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerFragmentAmapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCompass,
      @NonNull ImageView ivGps, @NonNull ImageView ivLbs, @NonNull ImageView ivOrientation,
      @NonNull MapView map3, @NonNull RelativeLayout mapBtnRl, @NonNull ImageView mapImg,
      @NonNull TextView tvLbsTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivCompass = ivCompass;
    this.ivGps = ivGps;
    this.ivLbs = ivLbs;
    this.ivOrientation = ivOrientation;
    this.map3 = map3;
    this.mapBtnRl = mapBtnRl;
    this.mapImg = mapImg;
    this.tvLbsTip = tvLbsTip;
    this.tvTip = tvTip;
  }

  @NonNull
  public static PlayerFragmentAmapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each step overwrites id before its lookup, so after a break id names exactly the child that
    // failed. For example, a layout lacking map_btn_rl yields a message ending in id/map_btn_rl,
    // after the four image views and map3 were found.
    missingId: {
      id = R.id.iv_compass;
      ImageView ivCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass == null) {
        break missingId;
      }

      id = R.id.iv_gps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = R.id.iv_lbs;
      ImageView ivLbs = ViewBindings.findChildViewById(rootView, id);
      if (ivLbs == null) {
        break missingId;
      }

      id = R.id.iv_orientation;
      ImageView ivOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivOrientation == null) {
        break missingId;
      }

      id = R.id.map3;
      // If the view under map3 is not a MapView, the assignment throws ClassCastException instead
      // of reaching the null check.
      MapView map3 = ViewBindings.findChildViewById(rootView, id);
      if (map3 == null) {
        break missingId;
      }

      id = R.id.map_btn_rl;
      RelativeLayout mapBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnRl == null) {
        break missingId;
      }

      id = R.id.map_img;
      ImageView mapImg = ViewBindings.findChildViewById(rootView, id);
      if (mapImg == null) {
        break missingId;
      }

      id = R.id.tv_lbs_tip;
      TextView tvLbsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLbsTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, which mirrors the lookup order
      // above.
      return new PlayerFragmentAmapBinding((RelativeLayout) rootView, ivCompass, ivGps, ivLbs,
          ivOrientation, map3, mapBtnRl, mapImg, tvLbsTip, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
