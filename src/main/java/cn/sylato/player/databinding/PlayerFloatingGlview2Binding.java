/*
 * Gives typed access to the views of the second floating GL overlay: four aim line images with a
 * RelativeLayout, a coord image, a GLViewFloat2Click view and a text view. Both inflate overloads
 * funnel into bind. bind resolves each child by id in a fixed order and, at the first id with no
 * matching view, throws a NullPointerException carrying that resource name. It shares most ids
 * with the aim overlay binding but has no central aim image and uses a different text view id.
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

import com.sylato.vr.GLViewFloat2Click;

public final class PlayerFloatingGlview2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aimLineDown;

  @NonNull
  public final ImageView aimLineLeft;

  @NonNull
  public final ImageView aimLineRight;

  @NonNull
  public final RelativeLayout aimLineRl;

  @NonNull
  public final ImageView aimLineUp;

  @NonNull
  public final ImageView coordBtn;

  @NonNull
  public final GLViewFloat2Click glViewFloat2Click;

  @NonNull
  public final TextView tvPrivacy;

  private PlayerFloatingGlview2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aimLineDown, @NonNull ImageView aimLineLeft,
      @NonNull ImageView aimLineRight, @NonNull RelativeLayout aimLineRl,
      @NonNull ImageView aimLineUp, @NonNull ImageView coordBtn,
      @NonNull GLViewFloat2Click glViewFloat2Click, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.aimLineDown = aimLineDown;
    this.aimLineLeft = aimLineLeft;
    this.aimLineRight = aimLineRight;
    this.aimLineRl = aimLineRl;
    this.aimLineUp = aimLineUp;
    this.coordBtn = coordBtn;
    this.glViewFloat2Click = glViewFloat2Click;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFloatingGlview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingGlview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.player_floating_glview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFloatingGlview2Binding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The label lets any of the eight lookups jump to the error path with id naming the view that
    // failed.
    missingId: {
      id = R.id.aim_line_down;
      ImageView aimLineDown = ViewBindings.findChildViewById(rootView, id);
      if (aimLineDown == null) {
        break missingId;
      }

      id = R.id.aim_line_left;
      ImageView aimLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (aimLineLeft == null) {
        break missingId;
      }

      id = R.id.aim_line_right;
      ImageView aimLineRight = ViewBindings.findChildViewById(rootView, id);
      if (aimLineRight == null) {
        break missingId;
      }

      id = R.id.aim_line_rl;
      RelativeLayout aimLineRl = ViewBindings.findChildViewById(rootView, id);
      if (aimLineRl == null) {
        break missingId;
      }

      id = R.id.aim_line_up;
      ImageView aimLineUp = ViewBindings.findChildViewById(rootView, id);
      if (aimLineUp == null) {
        break missingId;
      }

      // coord_btn is checked after the aim lines, so if several views are missing the error names
      // the first absent one in this order.
      id = R.id.coord_btn;
      ImageView coordBtn = ViewBindings.findChildViewById(rootView, id);
      if (coordBtn == null) {
        break missingId;
      }

      id = R.id.gl_view_float_2_click;
      GLViewFloat2Click glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type fails here with a
      // ClassCastException after all lookups have passed.
      return new PlayerFloatingGlview2Binding((RelativeLayout) rootView, aimLineDown, aimLineLeft,
          aimLineRight, aimLineRl, aimLineUp, coordBtn, glViewFloat2Click, tvPrivacy);
    }
    // Reached only when a lookup broke out of the block; the root's resources resolve id to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
