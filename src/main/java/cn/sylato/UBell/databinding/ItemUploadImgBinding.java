/*
 * Binds the item_upload_img layout to typed fields. inflate builds the view tree from that layout
 * and hands it to bind. bind looks up item_img and then item_remove, and either returns a binding
 * holding them or throws on the first one absent. Callers may skip inflate and call bind on a tree
 * they already hold, provided its root is a RelativeLayout.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemUploadImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final ImageView itemRemove;

  @NonNull
  public final RelativeLayout root;

  private ItemUploadImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImg,
      @NonNull ImageView itemRemove, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemRemove = itemRemove;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can derive layout params from
    // it without attaching. Attaching happens separately below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_upload_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadImgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_remove;
      ImageView itemRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemRemove == null) {
        break missingId;
      }

      // root is the same object as rootView, so the root field and getRoot() return one view.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemUploadImgBinding((RelativeLayout) rootView, itemImg, itemRemove, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
