/*
 * Binds the item_share_friend_permission layout to three required views: a RelativeLayout with id
 * item, a name TextView and a CheckBox. Each inflate overload inflates detached, optionally adds
 * the root to parent, then calls bind, which either returns a fully populated binding or throws.
 */
package cn.sylato.home.databinding;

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

import cn.sylato.home.R;

public final class ItemShareFriendPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id item among the root's descendants, so it is not the same object as the root
   * held in rootView.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView preNameTv;

  @NonNull
  public final CheckBox preStatusCheckbox;

  private ItemShareFriendPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout item, @NonNull TextView preNameTv,
      @NonNull CheckBox preStatusCheckbox) {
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
  public static ItemShareFriendPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which yields a root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFriendPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_friend_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFriendPermissionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // If the item container is absent, the checks for pre_name_tv and pre_status_checkbox are
      // skipped and the error names item.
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

      // Casting to RelativeLayout fails with ClassCastException if bind is handed a root of
      // another type that still holds all three views.
      return new ItemShareFriendPermissionBinding((RelativeLayout) rootView, item, preNameTv,
          preStatusCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
