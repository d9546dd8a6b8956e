/*
 * Wraps the player_activity_playback_tf layout, binding its RelativeLayout root and nine views,
 * among them two image views and a nested title-bar binding. The inflate overloads create the tree
 * and delegate to bind. bind checks the ids in order and either constructs an instance holding all
 * nine or throws a NullPointerException naming the first absent id.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * Fields are final and set only by the private constructor, which is reached solely through bind.
 * A held instance therefore always has every reference filled.
 */
public final class PlayerActivityPlaybackTfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomZ0Container;

  @NonNull
  public final FrameLayout bottomZ1Container;

  @NonNull
  public final RelativeLayout eventLl;

  @NonNull
  public final FrameLayout foldBottomContentToggle;

  @NonNull
  public final RelativeLayout foldContentRoot;

  @NonNull
  public final ImageView ivExpandStatusView;

  @NonNull
  public final ImageView ivFoldBottomContentToggle;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final PlayerActivityMp4TitleBinding titleBar;

  private PlayerActivityPlaybackTfBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomZ0Container, @NonNull FrameLayout bottomZ1Container,
      @NonNull RelativeLayout eventLl, @NonNull FrameLayout foldBottomContentToggle,
      @NonNull RelativeLayout foldContentRoot, @NonNull ImageView ivExpandStatusView,
      @NonNull ImageView ivFoldBottomContentToggle, @NonNull FrameLayout playerFrameLayout,
      @NonNull PlayerActivityMp4TitleBinding titleBar) {
    this.rootView = rootView;
    this.bottomZ0Container = bottomZ0Container;
    this.bottomZ1Container = bottomZ1Container;
    this.eventLl = eventLl;
    this.foldBottomContentToggle = foldBottomContentToggle;
    this.foldContentRoot = foldContentRoot;
    this.ivExpandStatusView = ivExpandStatusView;
    this.ivFoldBottomContentToggle = ivFoldBottomContentToggle;
    this.playerFrameLayout = playerFrameLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityPlaybackTfBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root receives no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityPlaybackTfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the root view bind expects
    // rather than the parent. parent.addView below performs the attach.
    View root = inflater.inflate(R.layout.player_activity_playback_tf, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityPlaybackTfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is written to id before its lookup, so at a break id identifies the failing view.
    // For example, with bottom_z0_container present and bottom_z1_container absent, the message
    // names bottom_z1_container and nothing after it is examined.
    missingId: {
      id = R.id.bottom_z0_container;
      FrameLayout bottomZ0Container = ViewBindings.findChildViewById(rootView, id);
      if (bottomZ0Container == null) {
        break missingId;
      }

      id = R.id.bottom_z1_container;
      FrameLayout bottomZ1Container = ViewBindings.findChildViewById(rootView, id);
      if (bottomZ1Container == null) {
        break missingId;
      }

      id = R.id.event_ll;
      RelativeLayout eventLl = ViewBindings.findChildViewById(rootView, id);
      if (eventLl == null) {
        break missingId;
      }

      id = R.id.fold_bottom_content_toggle;
      FrameLayout foldBottomContentToggle = ViewBindings.findChildViewById(rootView, id);
      if (foldBottomContentToggle == null) {
        break missingId;
      }

      id = R.id.fold_content_root;
      RelativeLayout foldContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (foldContentRoot == null) {
        break missingId;
      }

      id = R.id.iv_expand_status_view;
      ImageView ivExpandStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandStatusView == null) {
        break missingId;
      }

      id = R.id.iv_fold_bottom_content_toggle;
      ImageView ivFoldBottomContentToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldBottomContentToggle == null) {
        break missingId;
      }

      id = R.id.playerFrameLayout;
      FrameLayout playerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerFrameLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title-bar view is the last lookup here, so PlayerActivityMp4TitleBinding.bind is
      // called only after the other eight views were all found.
      PlayerActivityMp4TitleBinding binding_titleBar = PlayerActivityMp4TitleBinding.bind(titleBar);

      // The root must be a RelativeLayout; another root type throws ClassCastException at this
      // cast.
      return new PlayerActivityPlaybackTfBinding((RelativeLayout) rootView, bottomZ0Container,
          bottomZ1Container, eventLl, foldBottomContentToggle, foldContentRoot, ivExpandStatusView,
          ivFoldBottomContentToggle, playerFrameLayout, binding_titleBar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
