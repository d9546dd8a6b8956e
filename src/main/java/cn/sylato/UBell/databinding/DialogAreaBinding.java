/*
 * Wraps an inflated dialog_area layout whose only required child is a ListView. Both inflate
 * overloads inflate the layout and pass the root to bind, which also accepts a view inflated
 * elsewhere. bind creates the binding only if that list is present and throws otherwise.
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
 * A view binding class for the layout {@code dialog_area}.
 */
public final class DialogAreaBinding implements ViewBinding {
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
  public static DialogAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent is used only for layout params and attaching is
    // done below.
    View root = inflater.inflate(R.layout.dialog_area, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogAreaBinding(@NonNull LinearLayout rootView, @NonNull ListView familyLv) {
    this.rootView = rootView;
    this.familyLv = familyLv;
  }

  @NonNull
  public static DialogAreaBinding bind(@NonNull View view) {
    int id;
    // Only one lookup, so any break leaves id equal to family_lv.
    missingId: {
      id = R.id.family_lv;
      ListView familyLv = ViewBindings.findChildViewById(view, id);
      if (familyLv == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout throws ClassCastException.
      return new DialogAreaBinding((LinearLayout) view, familyLv);
    }
    // The missing view is named by its resource name in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
