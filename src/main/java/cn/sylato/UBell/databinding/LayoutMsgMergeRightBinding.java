/*
 * Wraps the layout_msg_merge_right view tree, holding avatar2, content2, contentLy2, history21,
 * history22 and sendState2 in final fields. inflate creates the tree from the layout resource and
 * gives its root to bind. bind finds the six children by id in a fixed order and builds the
 * binding only when every lookup succeeds; otherwise it throws with the name of the first one it
 * could not find. References are taken once at creation and never refreshed.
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

public final class LayoutMsgMergeRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final TextView content2;

  @NonNull
  public final LinearLayout contentLy2;

  @NonNull
  public final TextView history21;

  @NonNull
  public final TextView history22;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the new layout root, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.layout_msg_merge_right, parent, false);
    if (attachToParent) {
      // Here parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  private LayoutMsgMergeRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull TextView content2, @NonNull LinearLayout contentLy2, @NonNull TextView history21,
      @NonNull TextView history22, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.contentLy2 = contentLy2;
    this.history21 = history21;
    this.history22 = history22;
    this.sendState2 = sendState2;
  }

  @NonNull
  public static LayoutMsgMergeRightBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting: id carries the last attempted lookup out of the block, so
    // if history22 is absent after the first four succeed, the message names history22 and
    // sendState2 is left unchecked.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentLy2;
      LinearLayout contentLy2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLy2 == null) {
        break missingId;
      }

      id = R.id.history21;
      TextView history21 = ViewBindings.findChildViewById(rootView, id);
      if (history21 == null) {
        break missingId;
      }

      id = R.id.history22;
      TextView history22 = ViewBindings.findChildViewById(rootView, id);
      if (history22 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // The layout root has to be a FrameLayout for this cast to succeed.
      return new LayoutMsgMergeRightBinding((FrameLayout) rootView, avatar2, content2, contentLy2,
          history21, history22, sendState2);
    }
    // Reached only through a break, so the exception always names one of the six ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
