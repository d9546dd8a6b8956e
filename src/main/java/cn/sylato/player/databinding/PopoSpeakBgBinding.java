/*
 * Wraps the popo_speak_bg layout, whose root is a LinearLayout with no child views referenced, so
 * the binding only exposes that root.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.player.R;

public final class PopoSpeakBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopoSpeakBgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoSpeakBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoSpeakBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout unattached and adds the view afterwards, so a true attachToParent with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.popo_speak_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoSpeakBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a LinearLayout.
    return new PopoSpeakBgBinding((LinearLayout) rootView);
  }
}
