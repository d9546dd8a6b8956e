/*
 * Binds a layout whose RelativeLayout root holds a single FrameLayout with id foundFrameLayout.
 * Both inflate overloads pass the inflated root to bind, which requires that child to be present.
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

public final class PlayerLlDotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout foundFrameLayout;

  private PlayerLlDotBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout foundFrameLayout) {
    this.rootView = rootView;
    this.foundFrameLayout = foundFrameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLlDotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLlDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, and it throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.player_ll_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLlDotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A failed search leaves R.id.foundFrameLayout in id, so the message after the block names
      // that view.
      id = R.id.foundFrameLayout;
      FrameLayout foundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundFrameLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PlayerLlDotBinding((RelativeLayout) rootView, foundFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
