/*
 * Binds the guideview_bottom_right_top layout to typed fields for its root LinearLayout, one
 * ImageView and one TextView. The inflate path always ends in bind. bind looks up pointImageView
 * then textView and either returns a fully populated binding or throws on the first absent id.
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

public final class GuideviewBottomRightTopBinding implements ViewBinding {
  /**
   * The value getRoot returns. bind assumes a LinearLayout and casts to it without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pointImageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public static GuideviewBottomRightTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, leaving the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideviewBottomRightTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root, not the parent. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.guideview_bottom_right_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private GuideviewBottomRightTopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pointImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.pointImageView = pointImageView;
    this.textView = textView;
  }

  @NonNull
  public static GuideviewBottomRightTopBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Stores each id before its lookup, so a break carries the failing one out. For example, a
    // missing pointImageView stops bind at the first step, and the textView lookup never runs.
    missingId: {
      id = R.id.pointImageView;
      ImageView pointImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GuideviewBottomRightTopBinding((LinearLayout) rootView, pointImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
