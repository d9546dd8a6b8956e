/*
 * Binds the item_permission_list layout and exposes an inner RelativeLayout, a name text view and
 * a status check box. inflate builds the tree from the layout and passes its root to bind, which
 * looks up the three children by id in a set order. The first one not found aborts binding with a
 * NullPointerException whose message carries that id's resource name.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemPermissionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Inner layout found by the id item; it is distinct from rootView, the outer RelativeLayout
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView preNameTv;

  @NonNull
  public final CheckBox preStatusCheckbox;

  private ItemPermissionListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView preNameTv, @NonNull CheckBox preStatusCheckbox) {
    this.rootView = rootView;
    this.item = item;
    this.preNameTv = preNameTv;
    this.preStatusCheckbox = preStatusCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the code attaches with
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_permission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.pre_name_tv;
      TextView preNameTv = ViewBindings.findChildViewById(rootView, id);
      if (preNameTv == null) {
        break missingId;
      }

      id = R.id.pre_status_checkbox;
      CheckBox preStatusCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (preStatusCheckbox == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a RelativeLayout for the
      // cast.
      return new ItemPermissionListBinding((RelativeLayout) rootView, item, preNameTv,
          preStatusCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
