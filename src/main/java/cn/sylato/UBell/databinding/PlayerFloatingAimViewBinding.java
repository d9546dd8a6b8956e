/*
 * Holds typed references to the child views of the player_floating_aim_view layout, including the
 * GLViewFloat2Click surface, a device name label and a selection image. Both inflate overloads
 * create the layout and hand its root to bind, which finds every required child by ID in a fixed
 * order and builds the instance only when all of them are present. A single missing child makes
 * bind throw, naming that child's resource. The root is cast to RelativeLayout and returned by
 * getRoot.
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

import com.sylato.vr.GLViewFloat2Click;

public final class PlayerFloatingAimViewBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot.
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
  public final TextView deviceNameTv;

  /**
   * VR
   */
  @NonNull
  public final GLViewFloat2Click glViewFloat2Click;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView tvWhoAmI;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private PlayerFloatingAimViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aimImg,
      @NonNull ImageView aimLineDown, @NonNull ImageView aimLineLeft,
      @NonNull ImageView aimLineRight, @NonNull RelativeLayout aimLineRl,
      @NonNull ImageView aimLineUp, @NonNull TextView deviceNameTv,
      @NonNull GLViewFloat2Click glViewFloat2Click, @NonNull ImageView selectImg,
      @NonNull TextView tvWhoAmI) {
    this.rootView = rootView;
    this.aimImg = aimImg;
    this.aimLineDown = aimLineDown;
    this.aimLineLeft = aimLineLeft;
    this.aimLineRight = aimLineRight;
    this.aimLineRl = aimLineRl;
    this.aimLineUp = aimLineUp;
    this.deviceNameTv = deviceNameTv;
    this.glViewFloat2Click = glViewFloat2Click;
    this.selectImg = selectImg;
    this.tvWhoAmI = tvWhoAmI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFloatingAimViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingAimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here so the view is added with parent.addView below; a true
    // flag with a null parent would fail at that call.
    View root = inflater.inflate(R.layout.player_floating_aim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFloatingAimViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so breaking out of this labelled block on the first null
    // leaves id holding the missing view's ID, which the code after the block reports.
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

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.gl_view_float_2_click;
      // The lookup result is typed GLViewFloat2Click, so the view under this ID must be that class
      // or a subclass.
      GLViewFloat2Click glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.tv_who_am_i;
      TextView tvWhoAmI = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoAmI == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded; the cast fails if the root is not a
      // RelativeLayout.
      return new PlayerFloatingAimViewBinding((RelativeLayout) rootView, aimImg, aimLineDown,
          aimLineLeft, aimLineRight, aimLineRl, aimLineUp, deviceNameTv, glViewFloat2Click,
          selectImg, tvWhoAmI);
    }
    // getResourceName converts the stored numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
