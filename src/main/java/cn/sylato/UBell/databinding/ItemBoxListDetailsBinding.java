/*
 * Holds typed references to the views of the item_box_list_details layout, so callers can read and
 * update them without repeated lookups. Both inflate overloads end in bind, which is the only
 * place that searches the view tree; the private constructor just stores what bind found. Lookups
 * run in a fixed order and stop at the first missing ID. An instance therefore either holds all
 * seven child views or is never created.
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
import cn.sylato.widget.RecycleImageView;

public final class ItemBoxListDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addRl;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RecycleImageView cameraListItemThumbnail;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final RelativeLayout deviceInfoRl;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView statusTv;

  private ItemBoxListDetailsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout addRl,
      @NonNull TextView addTv, @NonNull RecycleImageView cameraListItemThumbnail,
      @NonNull ImageView deleteIv, @NonNull RelativeLayout deviceInfoRl,
      @NonNull TextView deviceNameTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.addRl = addRl;
    this.addTv = addTv;
    this.cameraListItemThumbnail = cameraListItemThumbnail;
    this.deleteIv = deleteIv;
    this.deviceInfoRl = deviceInfoRl;
    this.deviceNameTv = deviceNameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root still gets layout
    // params sized for that parent. Attaching is done separately below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_box_list_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxListDetailsBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched for. When a lookup fails and control breaks
    // out of the labeled block, the code after it can name exactly which view was absent.
    int id;
    missingId: {
      id = R.id.add_rl;
      RelativeLayout addRl = ViewBindings.findChildViewById(rootView, id);
      if (addRl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.cameraListItemThumbnail;
      RecycleImageView cameraListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.device_info_rl;
      RelativeLayout deviceInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRl == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose top-level view is not a
      // RelativeLayout fails here with a ClassCastException instead of the missing-view error.
      return new ItemBoxListDetailsBinding((RelativeLayout) rootView, addRl, addTv,
          cameraListItemThumbnail, deleteIv, deviceInfoRl, deviceNameTv, statusTv);
    }
    // Reached only through a break. For example, if add_tv is absent, id still equals R.id.add_tv
    // and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
