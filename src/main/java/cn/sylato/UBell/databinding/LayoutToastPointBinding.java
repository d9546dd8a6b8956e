/*
 * Binds the layout_toast_point layout to typed fields: a LinearLayout root holding an ImageView
 * and a TextView. inflate builds the tree and calls bind. bind resolves toast_icon and then
 * toast_info in that order, and returns the binding only when both exist.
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

public final class LayoutToastPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastInfo;

  private LayoutToastPointBinding(@NonNull LinearLayout rootView, @NonNull ImageView toastIcon,
      @NonNull TextView toastInfo) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastInfo = toastInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout params suited to
    // that parent; with a null parent it gets none from it.
    View root = inflater.inflate(R.layout.layout_toast_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastPointBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_info;
      TextView toastInfo = ViewBindings.findChildViewById(rootView, id);
      if (toastInfo == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; a view of another type passed to bind
      // fails here with ClassCastException.
      return new LayoutToastPointBinding((LinearLayout) rootView, toastIcon, toastInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry name, so the message names the first
    // missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
