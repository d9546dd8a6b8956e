/*
 * Wraps an inflated dialog_apn_auth layout whose only required child is a ListView. Both inflate
 * overloads inflate the layout and hand the root to bind, which also accepts a view inflated
 * elsewhere. bind builds the binding only when that list is found and throws otherwise.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding class for the layout {@code dialog_apn_auth}.
 */
public final class DialogApnAuthBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the LinearLayout that bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The family list view.
   */
  @NonNull
  public final ListView familyLv;

  @NonNull
  public static DialogApnAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogApnAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; a non-null parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.dialog_apn_auth, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogApnAuthBinding(@NonNull LinearLayout rootView, @NonNull ListView familyLv) {
    this.rootView = rootView;
    this.familyLv = familyLv;
  }

  @NonNull
  public static DialogApnAuthBinding bind(@NonNull View view) {
    int id;
    // With one lookup the break can only happen with id equal to family_lv.
    missingId: {
      id = R.id.family_lv;
      ListView familyLv = ViewBindings.findChildViewById(view, id);
      if (familyLv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogApnAuthBinding((LinearLayout) view, familyLv);
    }
    // Builds the error message from the resource name of family_lv.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
