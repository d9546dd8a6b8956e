/*
 * Wraps the player_activity_playback_mp4 layout, whose RelativeLayout root holds fourteen bound
 * views: containers, four image views, a text view and a nested title-bar binding. Inflate creates
 * the tree, and bind looks up each id in a fixed order. Once all are found, bind passes them to
 * the private constructor. The first absent id ends the lookup with a NullPointerException naming
 * it, so a returned instance holds only non-null references that are never reassigned.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * Instances only come from bind, directly or through inflate, because the constructor is private.
 * Each public field is assigned once there and never changes.
 */
public final class PlayerActivityPlaybackMp4Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout instead of
   * the plain View the ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomZ0Container;

  @NonNull
  public final FrameLayout bottomZ1Container;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final RelativeLayout eventLl;

  @NonNull
  public final FrameLayout foldBottomContentToggle;

  @NonNull
  public final RelativeLayout foldContentRoot;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivExpandStatusView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivFoldBottomContentToggle;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final RelativeLayout rlSubTitle;

  @NonNull
  public final PlayerActivityMp4TitleBinding titleBar;

  @NonNull
  public final TextView tvDateTimeDesc;

  private PlayerActivityPlaybackMp4Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomZ0Container, @NonNull FrameLayout bottomZ1Container,
      @NonNull LinearLayout deviceSetRoot, @NonNull RelativeLayout eventLl,
      @NonNull FrameLayout foldBottomContentToggle, @NonNull RelativeLayout foldContentRoot,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivExpandStatusView,
      @NonNull ImageView ivFileType, @NonNull ImageView ivFoldBottomContentToggle,
      @NonNull FrameLayout playerFrameLayout, @NonNull RelativeLayout rlSubTitle,
      @NonNull PlayerActivityMp4TitleBinding titleBar, @NonNull TextView tvDateTimeDesc) {
    this.rootView = rootView;
    this.bottomZ0Container = bottomZ0Container;
    this.bottomZ1Container = bottomZ1Container;
    this.deviceSetRoot = deviceSetRoot;
    this.eventLl = eventLl;
    this.foldBottomContentToggle = foldBottomContentToggle;
    this.foldContentRoot = foldContentRoot;
    this.ivCalendar = ivCalendar;
    this.ivExpandStatusView = ivExpandStatusView;
    this.ivFileType = ivFileType;
    this.ivFoldBottomContentToggle = ivFoldBottomContentToggle;
    this.playerFrameLayout = playerFrameLayout;
    this.rlSubTitle = rlSubTitle;
    this.titleBar = titleBar;
    this.tvDateTimeDesc = tvDateTimeDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityPlaybackMp4Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so nothing is attached and the root gets
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityPlaybackMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // inflate still returns the layout root itself, which bind needs. When attaching is wanted,
    // addView below does it.
    View root = inflater.inflate(R.layout.player_activity_playback_mp4, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityPlaybackMp4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Fourteen lookups run in declaration order, so the message reports only the earliest missing
    // view. If ivCalendar and tv_date_time_desc are both absent, id holds R.id.ivCalendar at the
    // break and the later lookups are never reached.
    missingId: {
      id = R.id.bottom_z0_container;
      // findChildViewById returns the view typed as the local variable. A view of a different
      // class under this id therefore fails with ClassCastException at the assignment, not at
      // later use.
      FrameLayout bottomZ0Container = ViewBindings.findChildViewById(rootView, id);
      if (bottomZ0Container == null) {
        break missingId;
      }

      id = R.id.bottom_z1_container;
      FrameLayout bottomZ1Container = ViewBindings.findChildViewById(rootView, id);
      if (bottomZ1Container == null) {
        break missingId;
      }

      id = R.id.device_set_root;
      LinearLayout deviceSetRoot = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetRoot == null) {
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

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_expand_status_view;
      ImageView ivExpandStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandStatusView == null) {
        break missingId;
      }

      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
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

      id = R.id.rl_sub_title;
      RelativeLayout rlSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSubTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // titleBar is exposed as a PlayerActivityMp4TitleBinding built from the found view. If that
      // inner bind throws, its exception surfaces before tv_date_time_desc is checked.
      PlayerActivityMp4TitleBinding binding_titleBar = PlayerActivityMp4TitleBinding.bind(titleBar);

      id = R.id.tv_date_time_desc;
      TextView tvDateTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeDesc == null) {
        break missingId;
      }

      // The cast needs the bound root to be a RelativeLayout; anything else throws
      // ClassCastException here even though every id was found.
      return new PlayerActivityPlaybackMp4Binding((RelativeLayout) rootView, bottomZ0Container,
          bottomZ1Container, deviceSetRoot, eventLl, foldBottomContentToggle, foldContentRoot,
          ivCalendar, ivExpandStatusView, ivFileType, ivFoldBottomContentToggle, playerFrameLayout,
          rlSubTitle, binding_titleBar, tvDateTimeDesc);
    }
    // getResourceName gives the package-qualified name, e.g.
    // "cn.sylato.player:id/tv_date_time_desc", which makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
