/*
 * Binds the cloud list status layout: its root LinearLayout, which also serves as the status
 * container, plus an action TextView and a text TextView. inflate builds the layout detached, adds
 * it to a parent only on request, and passes the root to bind. bind checks that both TextViews
 * exist and then builds the binding. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * A view binding class for the layout {@code player_layout_horizontal_cloud_list_status.xml}.
 */
public final class PlayerLayoutHorizontalCloudListStatusBinding implements ViewBinding {
  /**
   * rootView and horizontalCloudListStatus hold the same LinearLayout, because bind passes the
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout horizontalCloudListStatus;

  @NonNull
  public final TextView horizontalCloudListStatusAction;

  @NonNull
  public final TextView horizontalCloudListStatusText;

  /**
   * Private, so instances come only from bind, after both TextViews have been found.
   */
  private PlayerLayoutHorizontalCloudListStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horizontalCloudListStatus,
      @NonNull TextView horizontalCloudListStatusAction,
      @NonNull TextView horizontalCloudListStatusText) {
    this.rootView = rootView;
    this.horizontalCloudListStatus = horizontalCloudListStatus;
    this.horizontalCloudListStatusAction = horizontalCloudListStatusAction;
    this.horizontalCloudListStatusText = horizontalCloudListStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutHorizontalCloudListStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutHorizontalCloudListStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the manual addView attaches the root
    // when requested. In that case parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.player_layout_horizontal_cloud_list_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutHorizontalCloudListStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The container is the root view itself, so it needs no lookup and can never be reported
      // missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout horizontalCloudListStatus = (LinearLayout) rootView;

      // id is set before each search. If the action view is absent, the message names
      // horizontal_cloud_list_status_action and the text view is never searched.
      id = R.id.horizontal_cloud_list_status_action;
      TextView horizontalCloudListStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCloudListStatusAction == null) {
        break missingId;
      }

      id = R.id.horizontal_cloud_list_status_text;
      TextView horizontalCloudListStatusText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCloudListStatusText == null) {
        break missingId;
      }

      return new PlayerLayoutHorizontalCloudListStatusBinding((LinearLayout) rootView,
          horizontalCloudListStatus, horizontalCloudListStatusAction, horizontalCloudListStatusText);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
