/*
 * Wraps player_fragment_observation, exposing only its RelativeLayout root and no child views.
 * inflate inflates without attaching, adds the root to parent when asked, then calls bind, which
 * null-checks the view and casts it.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.observation.R;

public final class PlayerFragmentObservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PlayerFragmentObservationBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentObservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_fragment_observation, parent, false);
    if (attachToParent) {
      // There is no null check on parent, so asking to attach with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentObservationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root type is checked only by this cast and no children are looked up, so any
    // RelativeLayout is accepted.
    return new PlayerFragmentObservationBinding((RelativeLayout) rootView);
  }
}
