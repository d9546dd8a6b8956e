/*
 * Holds typed references to the child views of the player_floating_aim_player_view layout so
 * callers do not repeat ID lookups. Both inflate overloads create the layout and pass its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up each required
 * child in a fixed order, wraps the privacy section in its own SystemPrivacyLayoutBinding, and
 * only then builds the instance. If any ID is absent, bind throws instead of returning a partly
 * filled object.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

import com.cysatec.widget.PlayerView;

public final class PlayerFloatingAimPlayerViewBinding implements ViewBinding {
  /**
   * Outermost view of the layout, reachable only through getRoot; bind casts it to RelativeLayout.
   */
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
  public final ImageView focusReticle;

  /**
   * player 播放控件声明
   */
  @NonNull
  public final PlayerView glViewFloat2Click;

  /**
   * Wraps the view found under system_privacy_layout, so that section's children are reached
   * through this field rather than directly.
   */
  @NonNull
  public final SystemPrivacyLayoutBinding systemPrivacyLayout;

  @NonNull
  public final TextView tvWhoAmI;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument was found.
   */
  private PlayerFloatingAimPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aimImg, @NonNull ImageView aimLineDown, @NonNull ImageView aimLineLeft,
      @NonNull ImageView aimLineRight, @NonNull RelativeLayout aimLineRl,
      @NonNull ImageView aimLineUp, @NonNull ImageView focusReticle,
      @NonNull PlayerView glViewFloat2Click,
      @NonNull SystemPrivacyLayoutBinding systemPrivacyLayout, @NonNull TextView tvWhoAmI) {
    this.rootView = rootView;
    this.aimImg = aimImg;
    this.aimLineDown = aimLineDown;
    this.aimLineLeft = aimLineLeft;
    this.aimLineRight = aimLineRight;
    this.aimLineRl = aimLineRl;
    this.aimLineUp = aimLineUp;
    this.focusReticle = focusReticle;
    this.glViewFloat2Click = glViewFloat2Click;
    this.systemPrivacyLayout = systemPrivacyLayout;
    this.tvWhoAmI = tvWhoAmI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFloatingAimPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingAimPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the root's layout params are made for that
    // parent, and the view is added by hand below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.player_floating_aim_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFloatingAimPlayerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its ID into id before searching, so when a lookup returns null and breaks
    // out of this labelled block, id still names the missing view for the message after the block.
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

      id = R.id.focus_reticle;
      ImageView focusReticle = ViewBindings.findChildViewById(rootView, id);
      if (focusReticle == null) {
        break missingId;
      }

      id = R.id.gl_view_float_2_click;
      PlayerView glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      id = R.id.system_privacy_layout;
      View systemPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemPrivacyLayout == null) {
        break missingId;
      }
      // The privacy section is bound as soon as it is found, before the tv_who_am_i lookup runs.
      SystemPrivacyLayoutBinding binding_systemPrivacyLayout = SystemPrivacyLayoutBinding.bind(systemPrivacyLayout);

      id = R.id.tv_who_am_i;
      TextView tvWhoAmI = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoAmI == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new PlayerFloatingAimPlayerViewBinding((RelativeLayout) rootView, aimImg, aimLineDown,
          aimLineLeft, aimLineRight, aimLineRl, aimLineUp, focusReticle, glViewFloat2Click,
          binding_systemPrivacyLayout, tvWhoAmI);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
