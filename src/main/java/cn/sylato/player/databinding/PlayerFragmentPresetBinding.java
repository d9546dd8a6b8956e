/*
 * Wraps the inflated player_fragment_preset layout and exposes its required child views as typed,
 * non-null fields. Callers either call inflate, which builds the view tree and then delegates to
 * bind, or call bind directly on a tree inflated elsewhere. bind looks up every required child by
 * id in a fixed order and builds the binding only when all of them are present; otherwise it
 * throws NullPointerException naming the first missing id. The fields are final and set once in
 * the private constructor, so a binding never points at a different tree after creation.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.MinMaxHeightPresetFragment;

public final class PlayerFragmentPresetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot; every public field below is a view found
   * beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomBlank;

  @NonNull
  public final ImageView btnPtzPresetHide;

  @NonNull
  public final FrameLayout flQuit;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final ListView lvPtzPreset;

  @NonNull
  public final MinMaxHeightPresetFragment minMaxHeightView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlPresetListTitle;

  private PlayerFragmentPresetBinding(@NonNull LinearLayout rootView, @NonNull View bottomBlank,
      @NonNull ImageView btnPtzPresetHide, @NonNull FrameLayout flQuit,
      @NonNull LinearLayout llEdit, @NonNull ListView lvPtzPreset,
      @NonNull MinMaxHeightPresetFragment minMaxHeightView, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlPresetListTitle) {
    this.rootView = rootView;
    this.bottomBlank = bottomBlank;
    this.btnPtzPresetHide = btnPtzPresetHide;
    this.flQuit = flQuit;
    this.llEdit = llEdit;
    this.lvPtzPreset = lvPtzPreset;
    this.minMaxHeightView = minMaxHeightView;
    this.pbLoading = pbLoading;
    this.rlPresetListTitle = rlPresetListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; if attaching is wanted the root is added afterwards, so
    // inflate returns the inflated root rather than the parent. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.player_fragment_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentPresetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null. For example, if both bottom_blank and
    // pb_loading are absent, id still holds bottom_blank when the block exits, so only that one is
    // reported.
    missingId: {
      id = R.id.bottom_blank;
      View bottomBlank = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlank == null) {
        break missingId;
      }

      id = R.id.btn_ptz_preset_hide;
      ImageView btnPtzPresetHide = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzPresetHide == null) {
        break missingId;
      }

      id = R.id.fl_quit;
      FrameLayout flQuit = ViewBindings.findChildViewById(rootView, id);
      if (flQuit == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.lv_ptz_preset;
      ListView lvPtzPreset = ViewBindings.findChildViewById(rootView, id);
      if (lvPtzPreset == null) {
        break missingId;
      }

      id = R.id.minMaxHeightView;
      MinMaxHeightPresetFragment minMaxHeightView = ViewBindings.findChildViewById(rootView, id);
      if (minMaxHeightView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_preset_list_title;
      RelativeLayout rlPresetListTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlPresetListTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new PlayerFragmentPresetBinding((LinearLayout) rootView, bottomBlank, btnPtzPresetHide,
          flQuit, llEdit, lvPtzPreset, minMaxHeightView, pbLoading, rlPresetListTitle);
    }
    // getResourceName returns the "package:type/entry" form, so a missing fl_quit yields a message
    // ending in "id/fl_quit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
