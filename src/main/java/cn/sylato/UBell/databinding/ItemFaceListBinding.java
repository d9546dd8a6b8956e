/*
 * Binds the item_face_list layout, whose root is a SwipeMenuLayout from the swipe-menu library
 * rather than a plain container. The children include a delete button, an image, two texts and
 * three RelativeLayouts. inflate always goes through bind, which finds all seven children in a
 * fixed order and throws on the first absent one. Here the item field is searched for as a child,
 * not taken from the root, so it is a separate view from getRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemFaceListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView faceImageIv;

  @NonNull
  public final TextView faceModifyTv;

  @NonNull
  public final TextView faceNameTv;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  private ItemFaceListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView faceImageIv, @NonNull TextView faceModifyTv, @NonNull TextView faceNameTv,
      @NonNull RelativeLayout item, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rightLl) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.faceImageIv = faceImageIv;
    this.faceModifyTv = faceModifyTv;
    this.faceNameTv = faceNameTv;
    this.item = item;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params during inflation. Attachment is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path after the block can report it. The block
    // exits through break on the first null result, skipping the remaining searches.
    int id;
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.face_image_iv;
      ImageView faceImageIv = ViewBindings.findChildViewById(rootView, id);
      if (faceImageIv == null) {
        break missingId;
      }

      id = R.id.face_modify_tv;
      TextView faceModifyTv = ViewBindings.findChildViewById(rootView, id);
      if (faceModifyTv == null) {
        break missingId;
      }

      id = R.id.face_name_tv;
      TextView faceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (faceNameTv == null) {
        break missingId;
      }

      id = R.id.item;
      // In this layout item is a descendant found by ID, unlike list layouts that reuse the root
      // as item. Code that assumes item equals getRoot() would be wrong here.
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      // rightLl is typed as RelativeLayout here, so the view with this ID must be a RelativeLayout
      // in this layout for the assignment to work.
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      // The cast to SwipeMenuLayout only holds if the layout's top-level view is that class. Any
      // other root throws ClassCastException here, after all child lookups have succeeded.
      return new ItemFaceListBinding((SwipeMenuLayout) rootView, btnDelete, faceImageIv,
          faceModifyTv, faceNameTv, item, relativeLayout, rightLl);
    }
    // For example, if face_modify_tv is missing, id equals R.id.face_modify_tv and the exception
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
