/*
 * Binds the item_country_list layout: a RelativeLayout root exposed both through getRoot and as
 * item, plus a name text and an inner RelativeLayout. Callers reach bind through inflate or call
 * it directly on an existing view. bind searches for each child in turn and throws on the first
 * one missing, so a finished binding never holds a null view.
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

public final class ItemCountryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ItemCountryListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView nameTv, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.item = item;
    this.nameTv = nameTv;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a separate addView call, so passing true with a null parent is
    // not allowed.
    View root = inflater.inflate(R.layout.item_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taking item from the root rather than by lookup means this field can never be missing,
      // only the wrong type.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Both children are required. If name_tv is found but relativeLayout is not, id now holds
      // R.id.relativeLayout and the error names that view.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object as item.
      return new ItemCountryListBinding((RelativeLayout) rootView, item, nameTv, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
