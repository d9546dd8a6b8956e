/*
 * Gives typed access to the item_apn_auth_list layout, whose root is itself the only bound view, a
 * TextView. inflate creates the tree without attaching it, optionally adds it to parent, and then
 * bind wraps it.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;

public final class ItemApnAuthListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemApnAuthListBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApnAuthListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApnAuthListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated TextView itself, not parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.item_apn_auth_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApnAuthListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No id lookup happens: root and text1 are the same object, and a root that is not a TextView
    // fails here with a ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ItemApnAuthListBinding((TextView) rootView, text1);
  }
}
