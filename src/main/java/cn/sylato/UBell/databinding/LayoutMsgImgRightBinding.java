/*
 * Wraps the layout_msg_img_right view tree, exposing its avatar2, content2, contentGroup2,
 * sendState2 and videoPlay2 views as final fields. inflate builds the tree, optionally adds it to
 * a parent, and hands the root to bind. bind resolves the five ids in order and builds the binding
 * only when all are present; otherwise it throws naming the first missing id.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.RoundImageView;
import cn.sylato.view.SendStateView;

public final class LayoutMsgImgRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final RoundImageView content2;

  @NonNull
  public final RelativeLayout contentGroup2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final ImageView videoPlay2;

  /**
   * With no parent, the root's layout params are not resolved against any container.
   */
  @NonNull
  public static LayoutMsgImgRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that root is the inflated view itself; inflate would return
    // the parent if asked to attach.
    View root = inflater.inflate(R.layout.layout_msg_img_right, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutMsgImgRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull RoundImageView content2, @NonNull RelativeLayout contentGroup2,
      @NonNull SendStateView sendState2, @NonNull ImageView videoPlay2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.contentGroup2 = contentGroup2;
    this.sendState2 = sendState2;
    this.videoPlay2 = videoPlay2;
  }

  @NonNull
  public static LayoutMsgImgRightBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the error path with
    // id still set to the failed lookup; if contentGroup2 is absent, avatar2 and content2 were
    // found and the message names contentGroup2.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      RoundImageView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentGroup2;
      RelativeLayout contentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      id = R.id.videoPlay2;
      ImageView videoPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay2 == null) {
        break missingId;
      }

      // Succeeds only if rootView is a FrameLayout; any other root fails this cast.
      return new LayoutMsgImgRightBinding((FrameLayout) rootView, avatar2, content2, contentGroup2,
          sendState2, videoPlay2);
    }
    // Only reached after a break, so id is one of the five ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
