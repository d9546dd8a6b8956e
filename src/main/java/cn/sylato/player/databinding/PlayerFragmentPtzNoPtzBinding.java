/*
 * Binds the player_fragment_ptz_no_ptz layout, whose root is a LinearLayout holding focus,
 * calibration and horizontal-scale controls. inflate creates the tree and passes its root to bind.
 * bind resolves the four child views by id in order and throws NullPointerException naming the
 * first one absent. The root itself is stored twice, once as the private root and once as the
 * public rlRootNoPtz field.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.PtzHorizontalScaleView;

public final class PlayerFragmentPtzNoPtzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAfCalibrationNoPtz;

  @NonNull
  public final LinearLayout llFocusInNoPtz;

  @NonNull
  public final LinearLayout llFocusOutNoPtz;

  @NonNull
  public final PtzHorizontalScaleView ptzHorizontalScaleViewNoPtz;

  /**
   * Always the same object as rootView, because bind fills it from the root instead of looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout rlRootNoPtz;

  private PlayerFragmentPtzNoPtzBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAfCalibrationNoPtz, @NonNull LinearLayout llFocusInNoPtz,
      @NonNull LinearLayout llFocusOutNoPtz,
      @NonNull PtzHorizontalScaleView ptzHorizontalScaleViewNoPtz,
      @NonNull LinearLayout rlRootNoPtz) {
    this.rootView = rootView;
    this.llAfCalibrationNoPtz = llAfCalibrationNoPtz;
    this.llFocusInNoPtz = llFocusInNoPtz;
    this.llFocusOutNoPtz = llFocusOutNoPtz;
    this.ptzHorizontalScaleViewNoPtz = ptzHorizontalScaleViewNoPtz;
    this.rlRootNoPtz = rlRootNoPtz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentPtzNoPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentPtzNoPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and the root is added to parent only afterwards. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.player_fragment_ptz_no_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentPtzNoPtzBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups go in field order; if, say, ll_focus_in_no_ptz is absent, the block exits before
    // ptz_horizontal_scale_view_no_ptz is ever searched.
    missingId: {
      id = R.id.ll_af_calibration_no_ptz;
      LinearLayout llAfCalibrationNoPtz = ViewBindings.findChildViewById(rootView, id);
      if (llAfCalibrationNoPtz == null) {
        break missingId;
      }

      id = R.id.ll_focus_in_no_ptz;
      LinearLayout llFocusInNoPtz = ViewBindings.findChildViewById(rootView, id);
      if (llFocusInNoPtz == null) {
        break missingId;
      }

      id = R.id.ll_focus_out_no_ptz;
      LinearLayout llFocusOutNoPtz = ViewBindings.findChildViewById(rootView, id);
      if (llFocusOutNoPtz == null) {
        break missingId;
      }

      id = R.id.ptz_horizontal_scale_view_no_ptz;
      PtzHorizontalScaleView ptzHorizontalScaleViewNoPtz = ViewBindings.findChildViewById(rootView, id);
      if (ptzHorizontalScaleViewNoPtz == null) {
        break missingId;
      }

      // The root view is reused rather than searched for, so only the four children above can
      // cause the missing-view exception.
      LinearLayout rlRootNoPtz = (LinearLayout) rootView;

      // Requires the root to be a LinearLayout; another root type fails with ClassCastException.
      return new PlayerFragmentPtzNoPtzBinding((LinearLayout) rootView, llAfCalibrationNoPtz,
          llFocusInNoPtz, llFocusOutNoPtz, ptzHorizontalScaleViewNoPtz, rlRootNoPtz);
    }
    // Turns the numeric id into its "package:id/entry" name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
