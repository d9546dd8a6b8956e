/*
 * Wraps the player_activity_playback_locality layout: its final fields hold the LinearLayout root,
 * a FrameLayout, an ImageView, a TextView, a RecyclerView and a nested title-bar binding. Both
 * inflate overloads build the view tree and pass it to bind. bind finds every required id before
 * the private constructor runs, so an instance is only created when all of them exist.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerActivityPlaybackLocalityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNoVideoBig;

  @NonNull
  public final ImageView ivNoVideoBig;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final PlayerActivityMp4TitleBinding titleBar;

  @NonNull
  public final TextView tvNoVideoBig;

  private PlayerActivityPlaybackLocalityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNoVideoBig, @NonNull ImageView ivNoVideoBig,
      @NonNull RecyclerView rv, @NonNull PlayerActivityMp4TitleBinding titleBar,
      @NonNull TextView tvNoVideoBig) {
    this.rootView = rootView;
    this.flNoVideoBig = flNoVideoBig;
    this.ivNoVideoBig = ivNoVideoBig;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvNoVideoBig = tvNoVideoBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityPlaybackLocalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityPlaybackLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. Attaching is done
    // below, so bind always gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.player_activity_playback_locality, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityPlaybackLocalityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if fl_no_video_big is found but iv_no_video_big is not, id still holds
    // R.id.iv_no_video_big at the break. The message then names that view, and no later id is
    // checked.
    missingId: {
      id = R.id.fl_no_video_big;
      FrameLayout flNoVideoBig = ViewBindings.findChildViewById(rootView, id);
      if (flNoVideoBig == null) {
        break missingId;
      }

      id = R.id.iv_no_video_big;
      ImageView ivNoVideoBig = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVideoBig == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title-bar view is stored as the result of PlayerActivityMp4TitleBinding.bind rather
      // than as a bare view. This call runs before tv_no_video_big is looked up.
      PlayerActivityMp4TitleBinding binding_titleBar = PlayerActivityMp4TitleBinding.bind(titleBar);

      id = R.id.tv_no_video_big;
      TextView tvNoVideoBig = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoBig == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all ids were found.
      return new PlayerActivityPlaybackLocalityBinding((LinearLayout) rootView, flNoVideoBig,
          ivNoVideoBig, rv, binding_titleBar, tvNoVideoBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
