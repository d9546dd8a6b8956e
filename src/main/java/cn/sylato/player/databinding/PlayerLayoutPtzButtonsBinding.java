/*
 * Wraps a layout with a LinearLayout root and nine ImageViews, and exposes the root a second time
 * as ptzLl. Callers either inflate the layout with an inflate overload or pass an existing view to
 * bind. Both routes end in bind, which looks up each child by id and stops at the first one it
 * cannot find. All fields are final and set once, so a holder can keep the binding for as long as
 * the view tree lives.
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

public final class PlayerLayoutPtzButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downLeft;

  @NonNull
  public final ImageView downRight;

  @NonNull
  public final ImageView ptzConter;

  @NonNull
  public final ImageView ptzDownBtn;

  @NonNull
  public final ImageView ptzLeftBtn;

  /**
   * This is the same object as rootView: bind fills it by casting the root view instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout ptzLl;

  @NonNull
  public final ImageView ptzRightBtn;

  @NonNull
  public final ImageView ptzUpBtn;

  @NonNull
  public final ImageView upLeft;

  @NonNull
  public final ImageView upRight;

  private PlayerLayoutPtzButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView downLeft,
      @NonNull ImageView downRight, @NonNull ImageView ptzConter, @NonNull ImageView ptzDownBtn,
      @NonNull ImageView ptzLeftBtn, @NonNull LinearLayout ptzLl, @NonNull ImageView ptzRightBtn,
      @NonNull ImageView ptzUpBtn, @NonNull ImageView upLeft, @NonNull ImageView upRight) {
    this.rootView = rootView;
    this.downLeft = downLeft;
    this.downRight = downRight;
    this.ptzConter = ptzConter;
    this.ptzDownBtn = ptzDownBtn;
    this.ptzLeftBtn = ptzLeftBtn;
    this.ptzLl = ptzLl;
    this.ptzRightBtn = ptzRightBtn;
    this.ptzUpBtn = ptzUpBtn;
    this.upLeft = upLeft;
    this.upRight = upRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutPtzButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutPtzButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params from it
    // while attaching stays a separate step. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.player_layout_ptz_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutPtzButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was missing. For example, if ptz_conter is absent, the first two lookups succeed and the
    // exception reports ptz_conter.
    missingId: {
      id = R.id.down_left;
      ImageView downLeft = ViewBindings.findChildViewById(rootView, id);
      if (downLeft == null) {
        break missingId;
      }

      id = R.id.down_right;
      ImageView downRight = ViewBindings.findChildViewById(rootView, id);
      if (downRight == null) {
        break missingId;
      }

      id = R.id.ptz_conter;
      ImageView ptzConter = ViewBindings.findChildViewById(rootView, id);
      if (ptzConter == null) {
        break missingId;
      }

      id = R.id.ptz_down_btn;
      ImageView ptzDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzDownBtn == null) {
        break missingId;
      }

      id = R.id.ptz_left_btn;
      ImageView ptzLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzLeftBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, and it happens
      // before the remaining lookups run.
      LinearLayout ptzLl = (LinearLayout) rootView;

      id = R.id.ptz_right_btn;
      ImageView ptzRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightBtn == null) {
        break missingId;
      }

      id = R.id.ptz_up_btn;
      ImageView ptzUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzUpBtn == null) {
        break missingId;
      }

      id = R.id.up_left;
      ImageView upLeft = ViewBindings.findChildViewById(rootView, id);
      if (upLeft == null) {
        break missingId;
      }

      id = R.id.up_right;
      ImageView upRight = ViewBindings.findChildViewById(rootView, id);
      if (upRight == null) {
        break missingId;
      }

      return new PlayerLayoutPtzButtonsBinding((LinearLayout) rootView, downLeft, downRight,
          ptzConter, ptzDownBtn, ptzLeftBtn, ptzLl, ptzRightBtn, ptzUpBtn, upLeft, upRight);
    }
    // getResourceName turns the numeric id into its resource name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
