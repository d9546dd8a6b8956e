/*
 * Gives typed access to a small layout: a LinearLayout root holding an ImageView badge and two
 * text views, title and snippet. inflate creates the tree and passes it to bind. bind finds the
 * three ids and returns a binding only when all of them exist; otherwise it throws with the
 * missing id's name.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class CustomInfoContentsBinding implements ViewBinding {
  /**
   * bind casts the supplied view to LinearLayout for this field, so binding a tree with another
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView snippet;

  @NonNull
  public final TextView title;

  private CustomInfoContentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull TextView snippet, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.snippet = snippet;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_info_contents, parent, false);
    // Attaching only after inflation means bind still works on the inflated root. When attaching
    // is requested, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoContentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Lookup order is badge, snippet, title. If badge and title are both missing, only badge is
    // reported.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomInfoContentsBinding((LinearLayout) rootView, badge, snippet, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
