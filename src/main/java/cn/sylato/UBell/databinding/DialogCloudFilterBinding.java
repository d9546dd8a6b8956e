/*
 * Wraps an inflated dialog_cloud_filter layout, a LinearLayout root holding a RecyclerView and
 * four TextViews, in a single object. inflate builds the tree, optionally attaches it, and passes
 * the root to bind. bind resolves the five children by id in order and throws on the first one it
 * cannot find, so only a full match reaches the constructor.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogCloudFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCancel;

  /**
   * Only the reference is bound here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSpecies;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  private DialogCloudFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnCancel, @NonNull RecyclerView rvSpecies, @NonNull TextView tvClear,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.rvSpecies = rvSpecies;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root use layout params matching the parent,
    // while the add itself is left to the line below.
    View root = inflater.inflate(R.layout.dialog_cloud_filter, parent, false);
    // attachToParent true with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudFilterBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so on a break id names exactly the view that was
    // missing. Views found before it are dropped.
    missingId: {
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_species;
      RecyclerView rvSpecies = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecies == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new DialogCloudFilterBinding((LinearLayout) rootView, btnApply, btnCancel, rvSpecies,
          tvClear, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
