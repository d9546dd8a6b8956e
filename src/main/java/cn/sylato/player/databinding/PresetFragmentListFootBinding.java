/*
 * Binds a footer layout whose FrameLayout root holds a FrameLayout with id
 * preset_fragment_foot_view and a TextView with id ptz_cruise_button. Both inflate overloads pass
 * the inflated root to bind, which looks up the two children in order. It throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PresetFragmentListFootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout presetFragmentFootView;

  @NonNull
  public final TextView ptzCruiseButton;

  private PresetFragmentListFootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout presetFragmentFootView, @NonNull TextView ptzCruiseButton) {
    this.rootView = rootView;
    this.presetFragmentFootView = presetFragmentFootView;
    this.ptzCruiseButton = ptzCruiseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetFragmentListFootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the footer comes back unattached and without container-resolved
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetFragmentListFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.preset_fragment_list_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetFragmentListFootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order and the first miss ends the block. If both children are absent, the
    // message names preset_fragment_foot_view, because ptz_cruise_button is never searched.
    missingId: {
      id = R.id.preset_fragment_foot_view;
      FrameLayout presetFragmentFootView = ViewBindings.findChildViewById(rootView, id);
      if (presetFragmentFootView == null) {
        break missingId;
      }

      id = R.id.ptz_cruise_button;
      TextView ptzCruiseButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzCruiseButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new PresetFragmentListFootBinding((FrameLayout) rootView, presetFragmentFootView,
          ptzCruiseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
