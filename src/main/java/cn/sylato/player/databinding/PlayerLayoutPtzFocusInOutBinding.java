/*
 * Holds the two ImageViews of a layout with a LinearLayout root. The binding comes from inflating
 * that layout or from binding an existing view, and both routes go through bind, which requires
 * both children to be present.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerLayoutPtzFocusInOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ptzFocusInImg;

  @NonNull
  public final ImageView ptzFocusOutImg;

  private PlayerLayoutPtzFocusInOutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ptzFocusInImg, @NonNull ImageView ptzFocusOutImg) {
    this.rootView = rootView;
    this.ptzFocusInImg = ptzFocusInImg;
    this.ptzFocusOutImg = ptzFocusOutImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutPtzFocusInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutPtzFocusInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.player_layout_ptz_focus_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutPtzFocusInOutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a failed lookup leaves the missing view's id in it. If
    // ptz_focus_in_img is found but ptz_focus_out_img is not, the exception names
    // ptz_focus_out_img.
    missingId: {
      id = R.id.ptz_focus_in_img;
      ImageView ptzFocusInImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzFocusInImg == null) {
        break missingId;
      }

      id = R.id.ptz_focus_out_img;
      ImageView ptzFocusOutImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzFocusOutImg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new PlayerLayoutPtzFocusInOutBinding((LinearLayout) rootView, ptzFocusInImg,
          ptzFocusOutImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
