/*
 * Gives typed access to the guideview_top_land layout: a LinearLayout root holding one required
 * TextView. The inflate overloads build the tree and pass it to bind, which can also wrap an
 * existing one. bind looks up the TextView once and stores it in a final field, or throws a
 * NullPointerException naming its id if it is missing.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class GuideviewTopLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private GuideviewTopLandBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideviewTopLandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and the root's layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideviewTopLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation so bind always sees this layout's root; a true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.guideview_top_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideviewTopLandBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in id.
    int id;
    // With a single lookup, the id reported on failure can only be textView's.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast succeeds only if the bound root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new GuideviewTopLandBinding((LinearLayout) rootView, textView);
    }
    // Reached only through the break; getResourceName gives the full name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
