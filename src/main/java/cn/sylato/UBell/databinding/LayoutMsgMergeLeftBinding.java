/*
 * Wraps the layout_msg_merge_left view tree, holding its avatar, content text, contentLy
 * container, two history lines and send-state view in final fields. Either inflate overload
 * inflates the layout and passes the new root to bind, which searches for the six children by id
 * in a fixed order. The binding is created only when every lookup succeeds, so a caller never
 * receives one with a null field. A missing view makes bind throw with that view's resource name.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgMergeLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final TextView history11;

  @NonNull
  public final TextView history12;

  @NonNull
  public final SendStateView sendState;

  @NonNull
  public static LayoutMsgMergeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMergeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, not the parent; adding to the
    // parent is done separately below.
    View root = inflater.inflate(R.layout.layout_msg_merge_left, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutMsgMergeLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull TextView content, @NonNull LinearLayout contentLy, @NonNull TextView history11,
      @NonNull TextView history12, @NonNull SendStateView sendState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentLy = contentLy;
    this.history11 = history11;
    this.history12 = history12;
    this.sendState = sendState;
  }

  @NonNull
  public static LayoutMsgMergeLeftBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it holds the first id not found; with
    // avatar, content and contentLy present but history11 absent, the exception names history11
    // and history12 is never searched.
    missingId: {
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

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.history11;
      TextView history11 = ViewBindings.findChildViewById(rootView, id);
      if (history11 == null) {
        break missingId;
      }

      id = R.id.history12;
      TextView history12 = ViewBindings.findChildViewById(rootView, id);
      if (history12 == null) {
        break missingId;
      }

      id = R.id.sendState;
      SendStateView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      // Casting assumes the layout root is a FrameLayout; a different root type raises
      // ClassCastException.
      return new LayoutMsgMergeLeftBinding((FrameLayout) rootView, avatar, content, contentLy,
          history11, history12, sendState);
    }
    // getResourceName maps the id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
