/*
 * Wraps the inflated player_fragment_ptz layout, giving typed access to its direction control,
 * side bars, height view and an included focus sub-layout. inflate builds the tree and hands its
 * root to bind. bind resolves each required view by id in order, and it wraps the included
 * sub-layout in its own nested binding. If any required id is absent, bind throws
 * NullPointerException naming that id. Callers must treat the layout root as a FrameLayout,
 * because bind casts it to one.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.MinMaxHeightView;
import cn.sylato.player.view.PtzFragmentLeftBarView;
import cn.sylato.player.view.PtzRightScaleView;
import cn.sylato.widget.DirectionView;

public final class PlayerFragmentPtzBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DirectionView directionView;

  @NonNull
  public final FrameLayout flQuit;

  @NonNull
  public final LinearLayout llPtzHasPtz;

  @NonNull
  public final LinearLayout llPtzNoPtz;

  @NonNull
  public final MinMaxHeightView minMaxHeightView;

  /**
   * Holds a nested binding for the included sub-layout rather than a plain View; its own fields
   * reach the views inside that include.
   */
  @NonNull
  public final PlayerLayoutPtzFragmentFocusInOutBinding playerLayoutPtzFragmentFocusInOut;

  @NonNull
  public final PtzFragmentLeftBarView ptzFragmentLeftBarView;

  @NonNull
  public final PtzRightScaleView ptzRightScaleView;

  private PlayerFragmentPtzBinding(@NonNull FrameLayout rootView,
      @NonNull DirectionView directionView, @NonNull FrameLayout flQuit,
      @NonNull LinearLayout llPtzHasPtz, @NonNull LinearLayout llPtzNoPtz,
      @NonNull MinMaxHeightView minMaxHeightView,
      @NonNull PlayerLayoutPtzFragmentFocusInOutBinding playerLayoutPtzFragmentFocusInOut,
      @NonNull PtzFragmentLeftBarView ptzFragmentLeftBarView,
      @NonNull PtzRightScaleView ptzRightScaleView) {
    this.rootView = rootView;
    this.directionView = directionView;
    this.flQuit = flQuit;
    this.llPtzHasPtz = llPtzHasPtz;
    this.llPtzNoPtz = llPtzNoPtz;
    this.minMaxHeightView = minMaxHeightView;
    this.playerLayoutPtzFragmentFocusInOut = playerLayoutPtzFragmentFocusInOut;
    this.ptzFragmentLeftBarView = ptzFragmentLeftBarView;
    this.ptzRightScaleView = ptzRightScaleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true the root is added to parent manually,
    // which therefore must not be null.
    View root = inflater.inflate(R.layout.player_fragment_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentPtzBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks follow field order, and the first absent id ends the block with id still set to it;
    // later views are never looked up.
    missingId: {
      id = R.id.directionView;
      DirectionView directionView = ViewBindings.findChildViewById(rootView, id);
      if (directionView == null) {
        break missingId;
      }

      id = R.id.fl_quit;
      FrameLayout flQuit = ViewBindings.findChildViewById(rootView, id);
      if (flQuit == null) {
        break missingId;
      }

      id = R.id.ll_ptz_has_ptz;
      LinearLayout llPtzHasPtz = ViewBindings.findChildViewById(rootView, id);
      if (llPtzHasPtz == null) {
        break missingId;
      }

      id = R.id.ll_ptz_no_ptz;
      LinearLayout llPtzNoPtz = ViewBindings.findChildViewById(rootView, id);
      if (llPtzNoPtz == null) {
        break missingId;
      }

      id = R.id.minMaxHeightView;
      // findChildViewById is generic, so the declared MinMaxHeightView type becomes an implicit
      // cast. A view with this id but of another class throws ClassCastException here.
      MinMaxHeightView minMaxHeightView = ViewBindings.findChildViewById(rootView, id);
      if (minMaxHeightView == null) {
        break missingId;
      }

      id = R.id.player_layout_ptz_fragment_focus_in_out;
      // The include's root is fetched as a plain View, because only the nested binding below needs
      // its concrete type.
      View playerLayoutPtzFragmentFocusInOut = ViewBindings.findChildViewById(rootView, id);
      if (playerLayoutPtzFragmentFocusInOut == null) {
        break missingId;
      }
      // The nested bind runs only after every earlier lookup succeeded and before the last two are
      // checked. It resolves its own children inside the included subtree.
      PlayerLayoutPtzFragmentFocusInOutBinding binding_playerLayoutPtzFragmentFocusInOut = PlayerLayoutPtzFragmentFocusInOutBinding.bind(playerLayoutPtzFragmentFocusInOut);

      id = R.id.ptzFragmentLeftBarView;
      PtzFragmentLeftBarView ptzFragmentLeftBarView = ViewBindings.findChildViewById(rootView, id);
      if (ptzFragmentLeftBarView == null) {
        break missingId;
      }

      id = R.id.ptz_right_scale_view;
      PtzRightScaleView ptzRightScaleView = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightScaleView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means a layout whose root is another type fails with
      // ClassCastException instead of the missing-view message.
      return new PlayerFragmentPtzBinding((FrameLayout) rootView, directionView, flQuit,
          llPtzHasPtz, llPtzNoPtz, minMaxHeightView, binding_playerLayoutPtzFragmentFocusInOut,
          ptzFragmentLeftBarView, ptzRightScaleView);
    }
    // The resource name has the "package:id/entry" form, so the exception message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
