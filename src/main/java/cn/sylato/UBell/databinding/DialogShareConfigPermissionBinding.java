/*
 * Wraps the inflated dialog_share_config_permission layout so that callers reach its views through
 * typed fields instead of repeated lookups. Both inflate overloads build the view tree and hand it
 * to bind. bind can also be called directly on a tree inflated elsewhere. It resolves every
 * required child once and throws if any child is absent. All fields are final and set only by the
 * private constructor, so a returned binding never holds a null view.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogShareConfigPermissionBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns. bind casts the given view to LinearLayout,
   * so a layout with a different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionCancel;

  @NonNull
  public final ListView permissionLv;

  @NonNull
  public final TextView permissionSave;

  @NonNull
  public final ImageView separator;

  @NonNull
  public static DialogShareConfigPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareConfigPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching. The parent therefore only supplies
    // layout params, and the inflater returns the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.dialog_share_config_permission, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private DialogShareConfigPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionCancel, @NonNull ListView permissionLv,
      @NonNull TextView permissionSave, @NonNull ImageView separator) {
    this.rootView = rootView;
    this.permissionCancel = permissionCancel;
    this.permissionLv = permissionLv;
    this.permissionSave = permissionSave;
    this.separator = separator;
  }

  @NonNull
  public static DialogShareConfigPermissionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.permission_cancel;
      TextView permissionCancel = ViewBindings.findChildViewById(rootView, id);
      if (permissionCancel == null) {
        break missingId;
      }

      id = R.id.permission_lv;
      ListView permissionLv = ViewBindings.findChildViewById(rootView, id);
      if (permissionLv == null) {
        break missingId;
      }

      id = R.id.permission_save;
      TextView permissionSave = ViewBindings.findChildViewById(rootView, id);
      if (permissionSave == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new DialogShareConfigPermissionBinding((LinearLayout) rootView, permissionCancel,
          permissionLv, permissionSave, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
