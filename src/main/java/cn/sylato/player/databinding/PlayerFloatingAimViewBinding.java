/*
 * Gives typed access to the views of the floating aim overlay: a central image, four line images
 * with a RelativeLayout, a GLViewFloat2Click view and a text view. Callers either inflate the
 * layout, optionally adding it to a parent, or pass an existing root to bind; both end in bind.
 * bind looks up each child by id in a fixed order, stops at the first one not found and throws a
 * NullPointerException naming it. The root must be a RelativeLayout, because bind casts it before
 * building the instance.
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

public final class PlayerFloatingAimViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aimImg;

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
  public final GLViewFloat2Click glViewFloat2Click;

  @NonNull
  public final TextView tvWhoAmI;

  private PlayerFloatingAimViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aimImg,
      @NonNull ImageView aimLineDown, @NonNull ImageView aimLineLeft,
      @NonNull ImageView aimLineRight, @NonNull RelativeLayout aimLineRl,
      @NonNull ImageView aimLineUp, @NonNull GLViewFloat2Click glViewFloat2Click,
      @NonNull TextView tvWhoAmI) {
    this.rootView = rootView;
    this.aimImg = aimImg;
    this.aimLineDown = aimLineDown;
    this.aimLineLeft = aimLineLeft;
    this.aimLineRight = aimLineRight;
    this.aimLineRl = aimLineRl;
    this.aimLineUp = aimLineUp;
    this.glViewFloat2Click = glViewFloat2Click;
    this.tvWhoAmI = tvWhoAmI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFloatingAimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingAimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself; with true,
    // LayoutInflater would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.player_floating_aim_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here; the one-argument inflate passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFloatingAimViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing; execution reaches the code after the block only on failure, since success returns
    // from inside.
    missingId: {
      id = R.id.aim_img;
      ImageView aimImg = ViewBindings.findChildViewById(rootView, id);
      if (aimImg == null) {
        break missingId;
      }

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

      id = R.id.gl_view_float_2_click;
      // The custom GL view is looked up like the stock widgets; if a view of another class carries
      // this id, the assignment fails with a ClassCastException.
      GLViewFloat2Click glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      id = R.id.tv_who_am_i;
      TextView tvWhoAmI = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoAmI == null) {
        break missingId;
      }

      return new PlayerFloatingAimViewBinding((RelativeLayout) rootView, aimImg, aimLineDown,
          aimLineLeft, aimLineRight, aimLineRl, aimLineUp, glViewFloat2Click, tvWhoAmI);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
