/*
 * Binds the item_service_status layout, a ConstraintLayout root with a device name, three status
 * text views, two image views and an inner LinearLayout. inflate builds the tree and passes its
 * root to bind, which looks up the seven children in a fixed order and builds the holder only when
 * every one is present. The first missing child ends binding with a NullPointerException whose
 * message names that id's resource, so renaming or removing any of these ids in the layout shows
 * up at bind time. The holder keeps no other state, and each field is final and set once in the
 * private constructor.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemServiceStatusBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alexaStatusTv;

  @NonNull
  public final TextView birdStatusTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final TextView ucloudStatusTv;

  private ItemServiceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alexaStatusTv, @NonNull TextView birdStatusTv,
      @NonNull TextView deviceNameTv, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView thumbnailImg,
      @NonNull TextView ucloudStatusTv) {
    this.rootView = rootView;
    this.alexaStatusTv = alexaStatusTv;
    this.birdStatusTv = birdStatusTv;
    this.deviceNameTv = deviceNameTv;
    this.imageView3 = imageView3;
    this.linearLayout2 = linearLayout2;
    this.thumbnailImg = thumbnailImg;
    this.ucloudStatusTv = ucloudStatusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView below handles attachToParent, so a null parent
    // with that flag set to true throws there.
    View root = inflater.inflate(R.layout.item_service_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceStatusBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order; if several ids are missing, only the first in this order is
      // reported.
      id = R.id.alexa_status_tv;
      TextView alexaStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (alexaStatusTv == null) {
        break missingId;
      }

      id = R.id.bird_status_tv;
      TextView birdStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (birdStatusTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.ucloud_status_tv;
      TextView ucloudStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (ucloudStatusTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; a different root type fails with
      // ClassCastException.
      return new ItemServiceStatusBinding((ConstraintLayout) rootView, alexaStatusTv, birdStatusTv,
          deviceNameTv, imageView3, linearLayout2, thumbnailImg, ucloudStatusTv);
    }
    // id holds the last id assigned before the break, for example ucloud_status_tv if only that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
