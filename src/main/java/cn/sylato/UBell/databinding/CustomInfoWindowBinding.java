/*
 * Wraps an inflated custom_info_window layout and holds typed references to its badge image and
 * its title and snippet texts. Callers get an instance from either inflate overload, which
 * inflates the layout and hands the result to bind, or by calling bind directly on a view that is
 * already inflated. bind checks each required child first and only then calls the private
 * constructor, so a built instance never holds a null field.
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

/**
 * A view binding class for the layout {@code custom_info_window}.
 */
public final class CustomInfoWindowBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the LinearLayout that bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The badge icon view.
   */
  @NonNull
  public final ImageView badge;

  /**
   * The snippet text view.
   */
  @NonNull
  public final TextView snippet;

  /**
   * The title text view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflater has no parent to build the root's layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Meets the ViewBinding contract with the same root that getRootLayout returns, typed only as
    // View.
    return getRootLayout();
  }

  @NonNull
  public static CustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; the parent still lets the inflater turn the
    // root's layout attributes into params.
    View root = inflater.inflate(R.layout.custom_info_window, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private CustomInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull TextView snippet, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.snippet = snippet;
    this.title = title;
  }

  @NonNull
  public static CustomInfoWindowBinding bind(@NonNull View view) {
    int id;
    // id keeps the last id looked up, so a null lookup breaks out with id naming the missing view;
    // lookups run badge, snippet, title, so if several are absent the first in that order is
    // reported.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(view, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CustomInfoWindowBinding((LinearLayout) view, badge, snippet, title);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
