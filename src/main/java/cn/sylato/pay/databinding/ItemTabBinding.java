/*
 * Binds the item_tab layout, a RelativeLayout root holding one required TextView. Both inflate
 * overloads route through bind, which finds tabTextView by id and throws a NullPointerException
 * naming the id when it is absent.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabTextView;

  private ItemTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only provides layout params; attaching happens below, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, id on the error path is always R.id.tabTextView.
    missingId: {
      id = R.id.tabTextView;
      TextView tabTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ItemTabBinding((RelativeLayout) rootView, tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
