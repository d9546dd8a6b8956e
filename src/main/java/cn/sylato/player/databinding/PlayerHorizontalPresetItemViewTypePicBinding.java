/*
 * Gives typed access to the views of the player_horizontal_preset_item_view_type_pic layout.
 * inflate creates the layout and passes its root to bind, which resolves seven required children
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. The root
 * must be a LinearLayout, since the final step casts it to that type for rootView and getRoot.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.CircularTextView;
import cn.sylato.view.roundedimageview.RoundedImageView;

public final class PlayerHorizontalPresetItemViewTypePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cruiseCountRl;

  @NonNull
  public final CircularTextView cruiseCountTv;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final RoundedImageView presetImg;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvGuardPoint;

  /**
   * Private, so only bind creates instances, after each child has been found; bind passes them by
   * position, so its call must list the children in this same order.
   */
  private PlayerHorizontalPresetItemViewTypePicBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cruiseCountRl, @NonNull CircularTextView cruiseCountTv,
      @NonNull Button deleteBtn, @NonNull ImageView ivBorder, @NonNull RoundedImageView presetImg,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvGuardPoint) {
    this.rootView = rootView;
    this.cruiseCountRl = cruiseCountRl;
    this.cruiseCountTv = cruiseCountTv;
    this.deleteBtn = deleteBtn;
    this.ivBorder = ivBorder;
    this.presetImg = presetImg;
    this.relativeLayout = relativeLayout;
    this.tvGuardPoint = tvGuardPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerHorizontalPresetItemViewTypePicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerHorizontalPresetItemViewTypePicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching separately lets bind receive the
    // inflated LinearLayout rather than the parent, and a true attachToParent with a null parent
    // throws on the addView call.
    View root = inflater.inflate(R.layout.player_horizontal_preset_item_view_type_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById under the root, and the cast to LinearLayout
   * happens only after all seven children were found, so a root of the wrong type with every child
   * present ends in ClassCastException, not the missing-view error.
   */
  @NonNull
  public static PlayerHorizontalPresetItemViewTypePicBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Order decides what is reported: if cruise_count_tv and tv_guard_point are both absent, the
    // break happens at cruise_count_tv and only that name appears in the message.
    missingId: {
      id = R.id.cruise_count_rl;
      RelativeLayout cruiseCountRl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCountRl == null) {
        break missingId;
      }

      id = R.id.cruise_count_tv;
      CircularTextView cruiseCountTv = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCountTv == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.preset_img;
      RoundedImageView presetImg = ViewBindings.findChildViewById(rootView, id);
      if (presetImg == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_guard_point;
      TextView tvGuardPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardPoint == null) {
        break missingId;
      }

      return new PlayerHorizontalPresetItemViewTypePicBinding((LinearLayout) rootView,
          cruiseCountRl, cruiseCountTv, deleteBtn, ivBorder, presetImg, relativeLayout,
          tvGuardPoint);
    }
    // Runs only after a break, so id is the failed lookup; with the delete button absent,
    // getResourceName yields a package-qualified name ending in id/delete_btn, which the exception
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
