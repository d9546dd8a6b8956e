/*
 * Binds the item_box_list layout, whose root is a RelativeLayout, exposing two TextViews and two
 * inner RelativeLayouts as typed final fields. The field item is the root itself, so item and
 * getRoot() return the same object. Both inflate overloads end in bind, which can also wrap an
 * existing tree from this layout. bind casts the root, then looks up four descendants in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemBoxListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final TextView statusTv;

  private ItemBoxListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView nameTv, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rightLl, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.item = item;
    this.nameTv = nameTv;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached tree whose root layout_* attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView so bind receives
    // the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_box_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in id.
    int id;
    missingId: {
      // The layout root carries item's id, and findChildViewById searches only below the root, so
      // the root is cast instead. A root that is not a RelativeLayout throws ClassCastException
      // here, before any child is checked.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.name_tv;
      // From here, each step stores its id before searching, so the first absent view among
      // name_tv, relativeLayout, right_ll and status_tv is the one reported.
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // rootView and item refer to the same view, and the second cast cannot fail once the first
      // one has succeeded.
      return new ItemBoxListBinding((RelativeLayout) rootView, item, nameTv, relativeLayout,
          rightLl, statusTv);
    }
    // Only reached through a break; getResourceName converts the leftover id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
