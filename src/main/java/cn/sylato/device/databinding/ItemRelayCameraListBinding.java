/*
 * Binds the item_relay_camera_list layout, a RelativeLayout root with a camera icon, a remove
 * icon, a verify container, an inner layout and the camera name. inflate creates the view tree and
 * bind looks up the five children in order, passing them to the private constructor. A missing
 * child stops the lookups and makes bind throw, so the fields of any returned binding are all
 * filled.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class ItemRelayCameraListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivRemoveCamera;

  @NonNull
  public final LinearLayout removeVerifyLl;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public static ItemRelayCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelayCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_relay_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemRelayCameraListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCameraIcon, @NonNull ImageView ivRemoveCamera,
      @NonNull LinearLayout removeVerifyLl, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.ivRemoveCamera = ivRemoveCamera;
    this.removeVerifyLl = removeVerifyLl;
    this.rootLayout = rootLayout;
    this.tvCameraName = tvCameraName;
  }

  @NonNull
  public static ItemRelayCameraListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup sets id first, so after a break id names the view that was missing, and the
      // views after it are not searched.
      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_remove_camera;
      ImageView ivRemoveCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveCamera == null) {
        break missingId;
      }

      id = R.id.remove_verify_ll;
      LinearLayout removeVerifyLl = ViewBindings.findChildViewById(rootView, id);
      if (removeVerifyLl == null) {
        break missingId;
      }

      // rootLayout is a child found by ID, not the root view, so it is checked like the others and
      // may be a different object from getRoot().
      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      return new ItemRelayCameraListBinding((RelativeLayout) rootView, ivCameraIcon, ivRemoveCamera,
          removeVerifyLl, rootLayout, tvCameraName);
    }
    // The resource name of the missing ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
