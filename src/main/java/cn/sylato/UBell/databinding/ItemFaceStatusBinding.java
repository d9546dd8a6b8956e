/*
 * Binds the item_face_status layout: a ConstraintLayout root with three text views and two image
 * views. inflate creates the tree and calls bind, and callers holding an existing view can call
 * bind directly. bind searches for each child in a set order and throws on the first one missing.
 * A returned binding therefore always has all five children.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemFaceStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ImageView thumbnailImg;

  private ItemFaceStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deviceNameTv,
      @NonNull TextView endTimeTv, @NonNull ImageView image, @NonNull TextView startTimeTv,
      @NonNull ImageView thumbnailImg) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
    this.endTimeTv = endTimeTv;
    this.image = image;
    this.startTimeTv = startTimeTv;
    this.thumbnailImg = thumbnailImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches through the inflater. addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_face_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceStatusBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id. A failed check then breaks out with id naming the
    // absent view, and the code after the block turns it into an error message.
    int id;
    missingId: {
      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.end_time_tv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      // The generic lookup returns whatever view has this ID. Assigning it to ImageView throws
      // ClassCastException if the view with ID image is of an incompatible type, which is a
      // separate failure from a missing view.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      // The root is cast, not searched for. A top-level view that is not a ConstraintLayout fails
      // here instead of with the missing-view message.
      return new ItemFaceStatusBinding((ConstraintLayout) rootView, deviceNameTv, endTimeTv, image,
          startTimeTv, thumbnailImg);
    }
    // Only the first missing view is reported, since the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
