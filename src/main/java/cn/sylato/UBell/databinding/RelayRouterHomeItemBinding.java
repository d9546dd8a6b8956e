/*
 * Keeps typed references to thirteen views of the relay_router_home_item layout, under a
 * FrameLayout root, so callers can set text, images and click targets without repeated id lookups.
 * Both inflate overloads build the tree and pass its root to bind, which looks up each required
 * child in a fixed order and either returns a binding with every field filled or throws naming the
 * first id it could not find. Fields are final and set once, so a binding always refers to a
 * single view tree.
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

public final class RelayRouterHomeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView flowTvRelay;

  @NonNull
  public final ImageView ivRelayHead;

  @NonNull
  public final LinearLayout ivRelayHeadBoard;

  @NonNull
  public final ImageView ivRelaySettingsBtn;

  @NonNull
  public final LinearLayout llFlowTvModeRelay;

  @NonNull
  public final LinearLayout relayOnlineStateLl;

  @NonNull
  public final ImageView relayOnlineStateTip;

  @NonNull
  public final TextView relayOnlineStateTv;

  @NonNull
  public final TextView relayShareStateTv;

  @NonNull
  public final RelativeLayout relayViewRl;

  @NonNull
  public final RelativeLayout rlRelaySettingsBtn;

  @NonNull
  public final TextView tvRechargeRelay;

  @NonNull
  public final TextView tvRelayName;

  @NonNull
  public static RelayRouterHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayRouterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build the root's
    // layout params from it, while the adding is done below.
    View root = inflater.inflate(R.layout.relay_router_home_item, parent, false);
    // Setting attachToParent with a null parent fails here, because addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private RelayRouterHomeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView flowTvRelay,
      @NonNull ImageView ivRelayHead, @NonNull LinearLayout ivRelayHeadBoard,
      @NonNull ImageView ivRelaySettingsBtn, @NonNull LinearLayout llFlowTvModeRelay,
      @NonNull LinearLayout relayOnlineStateLl, @NonNull ImageView relayOnlineStateTip,
      @NonNull TextView relayOnlineStateTv, @NonNull TextView relayShareStateTv,
      @NonNull RelativeLayout relayViewRl, @NonNull RelativeLayout rlRelaySettingsBtn,
      @NonNull TextView tvRechargeRelay, @NonNull TextView tvRelayName) {
    this.rootView = rootView;
    this.flowTvRelay = flowTvRelay;
    this.ivRelayHead = ivRelayHead;
    this.ivRelayHeadBoard = ivRelayHeadBoard;
    this.ivRelaySettingsBtn = ivRelaySettingsBtn;
    this.llFlowTvModeRelay = llFlowTvModeRelay;
    this.relayOnlineStateLl = relayOnlineStateLl;
    this.relayOnlineStateTip = relayOnlineStateTip;
    this.relayOnlineStateTv = relayOnlineStateTv;
    this.relayShareStateTv = relayShareStateTv;
    this.relayViewRl = relayViewRl;
    this.rlRelaySettingsBtn = rlRelaySettingsBtn;
    this.tvRechargeRelay = tvRechargeRelay;
    this.tvRelayName = tvRelayName;
  }

  @NonNull
  public static RelayRouterHomeItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // A failed lookup breaks out of this block; the only other exit is the return, so the code
    // after it runs only for a missing view.
    missingId: {
      // Lookups run in this order and stop at the first null: with flow_tv_relay present but both
      // iv_relay_head and tv_relay_name absent, the break comes at iv_relay_head and only that id
      // is reported.
      id = R.id.flow_tv_relay;
      // findChildViewById searches below rootView and yields null when no descendant carries the
      // id.
      TextView flowTvRelay = ViewBindings.findChildViewById(rootView, id);
      if (flowTvRelay == null) {
        break missingId;
      }

      id = R.id.iv_relay_head;
      ImageView ivRelayHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayHead == null) {
        break missingId;
      }

      id = R.id.iv_relay_head_board;
      LinearLayout ivRelayHeadBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayHeadBoard == null) {
        break missingId;
      }

      id = R.id.iv_relay_settings_btn;
      ImageView ivRelaySettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRelaySettingsBtn == null) {
        break missingId;
      }

      id = R.id.ll_flow_tv_mode_relay;
      LinearLayout llFlowTvModeRelay = ViewBindings.findChildViewById(rootView, id);
      if (llFlowTvModeRelay == null) {
        break missingId;
      }

      id = R.id.relay_online_state_ll;
      LinearLayout relayOnlineStateLl = ViewBindings.findChildViewById(rootView, id);
      if (relayOnlineStateLl == null) {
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

      id = R.id.relay_share_state_tv;
      TextView relayShareStateTv = ViewBindings.findChildViewById(rootView, id);
      if (relayShareStateTv == null) {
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

      id = R.id.tv_recharge_relay;
      TextView tvRechargeRelay = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeRelay == null) {
        break missingId;
      }

      id = R.id.tv_relay_name;
      TextView tvRelayName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayName == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a root of any other type throws ClassCastException here
      // even when all children were found.
      return new RelayRouterHomeItemBinding((FrameLayout) rootView, flowTvRelay, ivRelayHead,
          ivRelayHeadBoard, ivRelaySettingsBtn, llFlowTvModeRelay, relayOnlineStateLl,
          relayOnlineStateTip, relayOnlineStateTv, relayShareStateTv, relayViewRl,
          rlRelaySettingsBtn, tvRechargeRelay, tvRelayName);
    }
    // getResourceName turns the numeric id back into its full package, type and entry name, so the
    // message reads as text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
