/*
 * Wraps a chat message layout whose frame root holds an avatar, nickName and content, plus a
 * rating block. The rating block has like and dislike image views, a title, feedback text and a
 * reasons container. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind. bind resolves all nine child views by id and stores them in final
 * fields, so callers reach them without repeated lookups. The root itself stays private and is
 * exposed through getRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;

/**
 * Instances come only from bind through the private constructor, so every public field refers to a
 * view that was present when binding succeeded.
 */
public final class LayoutMsgTxtLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aiRateDislike;

  @NonNull
  public final TextView aiRateFeedback;

  @NonNull
  public final ImageView aiRateLike;

  @NonNull
  public final LinearLayout aiRateReasons;

  @NonNull
  public final LinearLayout aiRateRoot;

  @NonNull
  public final TextView aiRateTitle;

  /**
   * bind assigns the looked-up view to this type, so a different view class at this id fails with
   * a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView nickName;

  private LayoutMsgTxtLeftBinding(@NonNull FrameLayout rootView, @NonNull ImageView aiRateDislike,
      @NonNull TextView aiRateFeedback, @NonNull ImageView aiRateLike,
      @NonNull LinearLayout aiRateReasons, @NonNull LinearLayout aiRateRoot,
      @NonNull TextView aiRateTitle, @NonNull AvatarImage avatar, @NonNull TextView content,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.aiRateDislike = aiRateDislike;
    this.aiRateFeedback = aiRateFeedback;
    this.aiRateLike = aiRateLike;
    this.aiRateReasons = aiRateReasons;
    this.aiRateRoot = aiRateRoot;
    this.aiRateTitle = aiRateTitle;
    this.avatar = avatar;
    this.content = content;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to build layout
    // params from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because passing true would make inflate return the parent instead
    // of the new root, which bind could not use. The parent still lets the inflater build matching
    // layout params.
    View root = inflater.inflate(R.layout.layout_msg_txt_left, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The nine lookups run in the fixed order below. For example, if both ai_rate_like and
    // ai_rate_title are missing, id still holds ai_rate_like when the block is left, so the error
    // names that one.
    missingId: {
      id = R.id.ai_rate_dislike;
      ImageView aiRateDislike = ViewBindings.findChildViewById(rootView, id);
      if (aiRateDislike == null) {
        break missingId;
      }

      id = R.id.ai_rate_feedback;
      TextView aiRateFeedback = ViewBindings.findChildViewById(rootView, id);
      if (aiRateFeedback == null) {
        break missingId;
      }

      id = R.id.ai_rate_like;
      ImageView aiRateLike = ViewBindings.findChildViewById(rootView, id);
      if (aiRateLike == null) {
        break missingId;
      }

      id = R.id.ai_rate_reasons;
      LinearLayout aiRateReasons = ViewBindings.findChildViewById(rootView, id);
      if (aiRateReasons == null) {
        break missingId;
      }

      id = R.id.ai_rate_root;
      LinearLayout aiRateRoot = ViewBindings.findChildViewById(rootView, id);
      if (aiRateRoot == null) {
        break missingId;
      }

      id = R.id.ai_rate_title;
      TextView aiRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiRateTitle == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a FrameLayout shows
      // up here as a ClassCastException.
      return new LayoutMsgTxtLeftBinding((FrameLayout) rootView, aiRateDislike, aiRateFeedback,
          aiRateLike, aiRateReasons, aiRateRoot, aiRateTitle, avatar, content, nickName);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
