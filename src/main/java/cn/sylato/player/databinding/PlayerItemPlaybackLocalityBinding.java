/*
 * Binds the player_item_playback_locality layout, a LinearLayout root holding a title TextView and
 * a RecyclerView, to typed fields. The inflate overloads create the tree and call bind, which
 * looks up rv2 and then tv_title. Each hit goes to the private constructor. A miss throws, naming
 * the ID.
 */
package cn.sylato.player.databinding;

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

import cn.sylato.player.R;

public final class PlayerItemPlaybackLocalityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; nothing here sets the RecyclerView's adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final TextView tvTitle;

  private PlayerItemPlaybackLocalityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rv2 = rv2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemPlaybackLocalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemPlaybackLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its LayoutParams while keeping the return
    // value the layout root that bind needs.
    View root = inflater.inflate(R.layout.player_item_playback_locality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemPlaybackLocalityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    missingId: {
      // rv2 is checked first, so if both views are absent the message names rv2, not tv_title.
      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new PlayerItemPlaybackLocalityBinding((LinearLayout) rootView, rv2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
