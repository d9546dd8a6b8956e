/*
 * Holds typed references to nine views of the relay_router_item layout, whose root is a
 * FrameLayout. The inflate overloads create the tree from that layout and hand its root to bind,
 * which resolves each child by id and either returns a binding with every field set or throws with
 * the name of the first id it could not find.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

public final class RelayRouterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRelayHead;

  @NonNull
  public final ImageView ivRelaySettingsBtn;

  @NonNull
  public final LinearLayout relayOnlineStateLl;

  @NonNull
  public final RelativeLayout relayOnlineStateRl;

  @NonNull
  public final ImageView relayOnlineStateTip;

  @NonNull
  public final TextView relayOnlineStateTv;

  @NonNull
  public final RelativeLayout relayViewRl;

  @NonNull
  public final RelativeLayout rlRelaySettingsBtn;

  @NonNull
  public final TextView tvRelayName;

  @NonNull
  public static RelayRouterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayRouterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout params
    // before the optional addView below.
    View root = inflater.inflate(R.layout.relay_router_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so the only way to get an instance is bind, which calls this after all nine lookups
   * succeed.
   */
  private RelayRouterItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRelayHead,
      @NonNull ImageView ivRelaySettingsBtn, @NonNull LinearLayout relayOnlineStateLl,
      @NonNull RelativeLayout relayOnlineStateRl, @NonNull ImageView relayOnlineStateTip,
      @NonNull TextView relayOnlineStateTv, @NonNull RelativeLayout relayViewRl,
      @NonNull RelativeLayout rlRelaySettingsBtn, @NonNull TextView tvRelayName) {
    this.rootView = rootView;
    this.ivRelayHead = ivRelayHead;
    this.ivRelaySettingsBtn = ivRelaySettingsBtn;
    this.relayOnlineStateLl = relayOnlineStateLl;
    this.relayOnlineStateRl = relayOnlineStateRl;
    this.relayOnlineStateTip = relayOnlineStateTip;
    this.relayOnlineStateTv = relayOnlineStateTv;
    this.relayViewRl = relayViewRl;
    this.rlRelaySettingsBtn = rlRelaySettingsBtn;
    this.tvRelayName = tvRelayName;
  }

  @NonNull
  public static RelayRouterItemBinding bind(@NonNull View rootView) {
    // Lives outside the block so the error path can read the id of the failed lookup.
    int id;
    // Any null lookup breaks to the code after this block; a complete set leaves through the
    // return instead.
    missingId: {
      // The first null in this order decides the message: if iv_relay_head is found but
      // iv_relay_settings_btn is not, id stays R.id.iv_relay_settings_btn and the later lookups
      // never run.
      id = R.id.iv_relay_head;
      ImageView ivRelayHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayHead == null) {
        break missingId;
      }

      id = R.id.iv_relay_settings_btn;
      ImageView ivRelaySettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRelaySettingsBtn == null) {
        break missingId;
      }

      id = R.id.relay_online_state_ll;
      LinearLayout relayOnlineStateLl = ViewBindings.findChildViewById(rootView, id);
      if (relayOnlineStateLl == null) {
        break missingId;
      }

      id = R.id.relay_online_state_rl;
      RelativeLayout relayOnlineStateRl = ViewBindings.findChildViewById(rootView, id);
      if (relayOnlineStateRl == null) {
        break missingId;
      }

      id = R.id.relay_online_state_tip;
      ImageView relayOnlineStateTip = ViewBindings.findChildViewById(rootView, id);
      if (relayOnlineStateTip == null) {
        break missingId;
      }

      id = R.id.relay_online_state_tv;
      TextView relayOnlineStateTv = ViewBindings.findChildViewById(rootView, id);
      if (relayOnlineStateTv == null) {
        break missingId;
      }

      id = R.id.relay_view_rl;
      RelativeLayout relayViewRl = ViewBindings.findChildViewById(rootView, id);
      if (relayViewRl == null) {
        break missingId;
      }

      id = R.id.rl_relay_settings_btn;
      RelativeLayout rlRelaySettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlRelaySettingsBtn == null) {
        break missingId;
      }

      id = R.id.tv_relay_name;
      TextView tvRelayName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view error.
      return new RelayRouterItemBinding((FrameLayout) rootView, ivRelayHead, ivRelaySettingsBtn,
          relayOnlineStateLl, relayOnlineStateRl, relayOnlineStateTip, relayOnlineStateTv,
          relayViewRl, rlRelaySettingsBtn, tvRelayName);
    }
    // The numeric id is turned back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
