/*
 * Holds the inflated player_floating_glview layout: a RelativeLayout root with a GLViewFloat2Click
 * found by id gl_view_float_2_click. inflate builds the tree and optionally adds it to a parent,
 * then always hands the root to bind, which checks the child and casts the root. Fields are final
 * and set once in the private constructor, so instances come only from inflate or bind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.sylato.vr.GLViewFloat2Click;

public final class PlayerFloatingGlviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GLViewFloat2Click glViewFloat2Click;

  @NonNull
  public static PlayerFloatingGlviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingGlviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_floating_glview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerFloatingGlviewBinding(@NonNull RelativeLayout rootView,
      @NonNull GLViewFloat2Click glViewFloat2Click) {
    this.rootView = rootView;
    this.glViewFloat2Click = glViewFloat2Click;
  }

  @NonNull
  public static PlayerFloatingGlviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.gl_view_float_2_click;
      // The generic lookup is assigned to GLViewFloat2Click, so a view of another class under this
      // id throws ClassCastException rather than returning null.
      GLViewFloat2Click glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      return new PlayerFloatingGlviewBinding((RelativeLayout) rootView, glViewFloat2Click);
    }
    // Reached only through the break, so id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
