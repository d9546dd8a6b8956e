/*
 * Holds typed references to the views of the dialog_usephoto layout: three RelativeLayout rows
 * (album, camera, cancel), each paired with a TextView. An inflate overload creates the tree and
 * calls bind. bind looks up the six children in a fixed order and either builds the binding or
 * throws on the first one it cannot find. Because the fields are final and filled only from bind's
 * checked results, code using a binding can touch any field without a null check.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogUsephotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, because bind casts to that type without
   * checking.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumBtn;

  @NonNull
  public final RelativeLayout albumRl;

  @NonNull
  public final TextView cameraBtn;

  @NonNull
  public final RelativeLayout cameraRl;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RelativeLayout cancelRl;

  @NonNull
  public static DialogUsephotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by hand below so that
    // bind receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_usephoto, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  private DialogUsephotoBinding(@NonNull LinearLayout rootView, @NonNull TextView albumBtn,
      @NonNull RelativeLayout albumRl, @NonNull TextView cameraBtn,
      @NonNull RelativeLayout cameraRl, @NonNull TextView cancelBtn,
      @NonNull RelativeLayout cancelRl) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.albumRl = albumRl;
    this.cameraBtn = cameraBtn;
    this.cameraRl = cameraRl;
    this.cancelBtn = cancelBtn;
    this.cancelRl = cancelRl;
  }

  @NonNull
  public static DialogUsephotoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that failed. The
    // lookups run album_btn, album_rl, camera_btn, camera_rl, cancel_btn, cancel_rl.
    missingId: {
      id = R.id.album_btn;
      TextView albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.album_rl;
      RelativeLayout albumRl = ViewBindings.findChildViewById(rootView, id);
      if (albumRl == null) {
        break missingId;
      }

      id = R.id.camera_btn;
      TextView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.camera_rl;
      RelativeLayout cameraRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraRl == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_rl;
      RelativeLayout cancelRl = ViewBindings.findChildViewById(rootView, id);
      if (cancelRl == null) {
        break missingId;
      }

      return new DialogUsephotoBinding((LinearLayout) rootView, albumBtn, albumRl, cameraBtn,
          cameraRl, cancelBtn, cancelRl);
    }
    // For example, if only camera_rl is missing, the first three lookups succeed, id is
    // R.id.camera_rl, and the message ends with a name of the form package:id/camera_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
