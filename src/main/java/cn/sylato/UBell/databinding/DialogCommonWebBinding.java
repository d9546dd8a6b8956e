/*
 * Wraps an inflated dialog_common_web layout whose FrameLayout root is exposed twice, as getRoot()
 * and as rootContainer, together with one WebView found by id. bind casts the root before any
 * lookup and throws if the WebView is absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogCommonWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; no separate lookup produces it.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final WebView webView;

  private DialogCommonWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWebBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    FrameLayout rootContainer = (FrameLayout) rootView;

    // The cast above runs before any lookup, so a root that isn't a FrameLayout fails with
    // ClassCastException before the WebView is searched for.
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time here, so both fields refer to one view.
      return new DialogCommonWebBinding((FrameLayout) rootView, rootContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
