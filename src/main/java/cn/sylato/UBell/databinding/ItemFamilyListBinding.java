/*
 * Binds the item_family_list layout to typed fields: a SwipeMenuLayout root holding a delete
 * button, name and info labels, a location icon and nested layouts. Callers either use inflate,
 * which creates the tree detached, optionally adds it to parent and calls bind, or call bind on an
 * existing view. bind looks up seven children by id in declaration order and stops at the first
 * missing one, reporting it by resource name. Otherwise it returns a holder whose fields stay
 * fixed for its lifetime.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemFamilyListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView familyInfoTv;

  @NonNull
  public final TextView familyNameTv;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView ivFamilyLocation;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  private ItemFamilyListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull TextView familyInfoTv, @NonNull TextView familyNameTv,
      @NonNull RelativeLayout item, @NonNull ImageView ivFamilyLocation,
      @NonNull LinearLayout relativeLayout, @NonNull RelativeLayout rightLl) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.familyInfoTv = familyInfoTv;
    this.familyNameTv = familyNameTv;
    this.item = item;
    this.ivFamilyLocation = ivFamilyLocation;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the SwipeMenuLayout itself, not parent, comes back for bind to
    // cast.
    View root = inflater.inflate(R.layout.item_family_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the error path with id left at that child's resource; for
    // example, if only right_ll is missing, the first six lookups succeed and the exception names
    // right_ll.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.family_info_tv;
      TextView familyInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (familyInfoTv == null) {
        break missingId;
      }

      id = R.id.family_name_tv;
      TextView familyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (familyNameTv == null) {
        break missingId;
      }

      id = R.id.item;
      // item is typed RelativeLayout; a view with this id of another type fails the assignment
      // with a ClassCastException.
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_family_location;
      ImageView ivFamilyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyLocation == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      // The root must be a SwipeMenuLayout for this cast to succeed.
      return new ItemFamilyListBinding((SwipeMenuLayout) rootView, btnDelete, familyInfoTv,
          familyNameTv, item, ivFamilyLocation, relativeLayout, rightLl);
    }
    // getResourceName turns the numeric id into its full resource name so the message shows which
    // child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
