/*
 * Holds direct references to the views of the map fragment layout, looked up once by id, with no
 * expressions or observers. inflate builds the layout and hands it to bind, which checks the
 * required views one after another and creates the holder only when all eight are found.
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

public final class PlayerFragmentMapBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout mapBtnRl;

  @NonNull
  public final ImageView mapImg;

  @NonNull
  public final TextView tvLbsTip;

  @NonNull
  public final TextView tvTip;

  private PlayerFragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCompass,
      @NonNull ImageView ivGps, @NonNull ImageView ivLbs, @NonNull ImageView ivOrientation,
      @NonNull RelativeLayout mapBtnRl, @NonNull ImageView mapImg, @NonNull TextView tvLbsTip,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivCompass = ivCompass;
    this.ivGps = ivGps;
    this.ivLbs = ivLbs;
    this.ivOrientation = ivOrientation;
    this.mapBtnRl = mapBtnRl;
    this.mapImg = mapImg;
    this.tvLbsTip = tvLbsTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent.
   */
  @NonNull
  public static PlayerFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   * Inflating with attachToRoot false and adding afterwards lets the inflater build layout params
   * from parent, while bind still receives the layout's own root rather than the parent.
   */
  @NonNull
  public static PlayerFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before testing, so a failed lookup breaks out of the labelled
   * block holding the id of the first missing view. That id is turned into its resource name for
   * the exception message. The cast at the end requires the root to be a RelativeLayout.
   */
  @NonNull
  public static PlayerFragmentMapBinding bind(@NonNull View rootView) {
    int id;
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

      return new PlayerFragmentMapBinding((RelativeLayout) rootView, ivCompass, ivGps, ivLbs,
          ivOrientation, mapBtnRl, mapImg, tvLbsTip, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
