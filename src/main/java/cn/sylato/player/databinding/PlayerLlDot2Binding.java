/*
 * Binds a layout whose RelativeLayout root holds one FrameLayout with id ptzFrameLayout. Inflating
 * the layout and binding an existing view both end in bind, which throws if that child is absent.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerLlDot2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ptzFrameLayout;

  private PlayerLlDot2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ptzFrameLayout) {
    this.rootView = rootView;
    this.ptzFrameLayout = ptzFrameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLlDot2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLlDot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.player_ll_dot_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLlDot2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the child is absent, id still holds R.id.ptzFrameLayout, and the exception names it
      // through getResourceName.
      id = R.id.ptzFrameLayout;
      FrameLayout ptzFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzFrameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout.
      return new PlayerLlDot2Binding((RelativeLayout) rootView, ptzFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
