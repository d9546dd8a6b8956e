/*
 * Binds the view_badge layout, whose root is itself the TextView exposed as badge, so no child
 * lookup is done.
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

public final class ViewBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ViewBadgeBinding(@NonNull TextView rootView, @NonNull TextView badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @NonNull
  public static ViewBadgeBinding bind(@NonNull View rootView) {
    // Throws with the message rootView for a null argument instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast straight to TextView; a different root type throws ClassCastException, and
    // badge and rootView end up as the same object.
    TextView badge = (TextView) rootView;

    return new ViewBadgeBinding((TextView) rootView, badge);
  }
}
