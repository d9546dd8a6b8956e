/*
 * Binds the player_item_playback_locality_child layout to typed fields: a LinearLayout root with a
 * rounded image, a file-type corner icon, a play icon and a title. inflate creates the tree and
 * hands its root to bind. bind looks up the four IDs in field order and stops at the first one
 * missing, throwing with its resource name. Otherwise it passes the views to the private
 * constructor.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.view.roundedimageview.RoundedImageView;

public final class PlayerItemPlaybackLocalityChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RoundedImageView from the cn.sylato.view.roundedimageview package; the view under image_view
   * must be that class, or the unchecked cast in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final ImageView ivCornerFileType;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView tvTitle;

  private PlayerItemPlaybackLocalityChildBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imageView, @NonNull ImageView ivCornerFileType,
      @NonNull ImageView playIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivCornerFileType = ivCornerFileType;
    this.playIcon = playIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemPlaybackLocalityChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemPlaybackLocalityChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; addView below does any attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_item_playback_locality_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemPlaybackLocalityChildBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.image_view;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_corner_file_type;
      ImageView ivCornerFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerFileType == null) {
        break missingId;
      }

      // play_icon and tv_title are also used by the other bindings here. The lookup is limited to
      // this rootView's descendants, so the same ID in another inflated layout cannot be picked
      // up.
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor's order is imageView, ivCornerFileType, playIcon, tvTitle; both image
      // arguments share a type, so a swap would compile silently.
      return new PlayerItemPlaybackLocalityChildBinding((LinearLayout) rootView, imageView,
          ivCornerFileType, playIcon, tvTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
