/*
 * Binds the photo-grid cell layout, a LinearLayout containing three ImageViews, to typed fields.
 * Both inflate overloads end in bind, and bind alone builds the instance after finding each child
 * by id. A missing child stops construction with an exception naming it.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemPhotoGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView PhotoPlayButton;

  @NonNull
  public final ImageView cuepointListItemThumbnail;

  @NonNull
  public final ImageView delHook;

  private ItemPhotoGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView PhotoPlayButton,
      @NonNull ImageView cuepointListItemThumbnail, @NonNull ImageView delHook) {
    this.rootView = rootView;
    this.PhotoPlayButton = PhotoPlayButton;
    this.cuepointListItemThumbnail = cuepointListItemThumbnail;
    this.delHook = delHook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the cell is inflated detached and without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it when asked, so attachToParent must only be
    // true with a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched in the order PhotoPlayButton, cuepointListItemThumbnail, del_hook, and
    // the first absent one ends the block with its id kept in id.
    missingId: {
      id = R.id.PhotoPlayButton;
      ImageView PhotoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (PhotoPlayButton == null) {
        break missingId;
      }

      id = R.id.cuepointListItemThumbnail;
      ImageView cuepointListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cuepointListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.del_hook;
      ImageView delHook = ViewBindings.findChildViewById(rootView, id);
      if (delHook == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast demands that the given root is a
      // LinearLayout.
      return new ItemPhotoGridBinding((LinearLayout) rootView, PhotoPlayButton,
          cuepointListItemThumbnail, delHook);
    }
    // Reports only the first missing view, resolved from the leftover id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
