/*
 * Holds typed references to the child views of the item_camera_list layout, so callers can reach
 * them without repeated lookups. A binding is only ever built by bind, either directly on an
 * already inflated view or through the inflate overloads, which inflate the layout and then hand
 * the new root to bind. bind resolves each required child id in a fixed order and stops at the
 * first that is absent, reporting it by resource name in a NullPointerException. Only when all are
 * found does it call the private constructor. Callers then read the public final fields and
 * getRoot.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;
import cn.sylato.widget.RecycleImageView;

/**
 * Fields are final and set once in the private constructor, and bind is the only caller of that
 * constructor, so every child reference in a built instance has already passed a null check.
 */
public final class ItemCameraListBinding implements ViewBinding {
  /**
   * The view that bind received, narrowed to LinearLayout; it stays private and is exposed through
   * getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view fields follow the order of the constructor parameters and of the lookups in bind, and
   * all three must change together when a view is added. The constructor takes its views by
   * position, so swapping two arguments of the same type would still compile and bind the wrong
   * views.
   */
  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final ProgressBar batteryPb;

  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final TextView cameraListItemPrimary;

  /**
   * The view under cameraListItemThumbnail in the layout must be a RecycleImageView or a subclass
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final RecycleImageView cameraListItemThumbnail;

  @NonNull
  public final ImageView countdownAlarmIv;

  @NonNull
  public final LinearLayout countdownLl;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final ImageView deviceIconImg;

  @NonNull
  public final TextView flowTv;

  @NonNull
  public final ImageView imageBattery;

  /**
   * The list fields come in groups sharing a prefix: an ImageView ending in Btn, a RelativeLayout
   * ending in Rl and a TextView ending in Tv. listSettingsBtn is the exception, with no matching
   * Rl or Tv field here.
   */
  @NonNull
  public final ImageView listAlarmBtn;

  @NonNull
  public final RelativeLayout listAlarmRl;

  @NonNull
  public final TextView listAlarmTv;

  @NonNull
  public final ImageView listBasicSettingsBtn;

  @NonNull
  public final RelativeLayout listBasicSettingsRl;

  @NonNull
  public final TextView listBasicSettingsTv;

  @NonNull
  public final LinearLayout listInfoLl;

  @NonNull
  public final ImageView listKefuBtn;

  @NonNull
  public final RelativeLayout listKefuRl;

  @NonNull
  public final TextView listKefuTv;

  @NonNull
  public final ImageView listPlaybackBtn;

  @NonNull
  public final RelativeLayout listPlaybackRl;

  @NonNull
  public final TextView listPlaybackTv;

  @NonNull
  public final ImageView listServiceBtn;

  @NonNull
  public final RelativeLayout listServiceRl;

  @NonNull
  public final TextView listServiceTv;

  @NonNull
  public final ImageView listSettingsBtn;

  @NonNull
  public final ImageView listShareBtn;

  @NonNull
  public final RelativeLayout listShareRl;

  @NonNull
  public final TextView listShareTv;

  @NonNull
  public final LinearLayout llFlowTvMode;

  @NonNull
  public final LinearLayout llSwitchMode;

  @NonNull
  public final TextView myplayandroidWidgetTextView;

  /**
   * Each of these is looked up on its own in bind. Because the lookup searches whole subtrees, a
   * view nested inside another, such as inside onlineStateLl, is still found as long as its id is
   * somewhere below the root.
   */
  @NonNull
  public final LinearLayout onlineStateLl;

  @NonNull
  public final ImageView onlineStateTip;

  @NonNull
  public final TextView onlineStateTv;

  @NonNull
  public final RelativeLayout rlItemTopView;

  @NonNull
  public final ImageView singleImg;

  @NonNull
  public final TextView tvCloudExpire;

  @NonNull
  public final TextView tvLastTime;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvShared;

  @NonNull
  public final TextView tvWeakSignalOrLowPower;

  /**
   * Only bind calls this, passing views it has already checked for null. The argument list in bind
   * must match this parameter order exactly.
   */
  private ItemCameraListBinding(@NonNull LinearLayout rootView, @NonNull ImageView batteryImg,
      @NonNull ProgressBar batteryPb, @NonNull RelativeLayout batteryRl,
      @NonNull TextView batteryTv, @NonNull TextView cameraListItemPrimary,
      @NonNull RecycleImageView cameraListItemThumbnail, @NonNull ImageView countdownAlarmIv,
      @NonNull LinearLayout countdownLl, @NonNull TextView countdownTv,
      @NonNull ImageView deviceIconImg, @NonNull TextView flowTv,
      @NonNull ImageView imageBattery, @NonNull ImageView listAlarmBtn,
      @NonNull RelativeLayout listAlarmRl, @NonNull TextView listAlarmTv,
      @NonNull ImageView listBasicSettingsBtn, @NonNull RelativeLayout listBasicSettingsRl,
      @NonNull TextView listBasicSettingsTv, @NonNull LinearLayout listInfoLl,
      @NonNull ImageView listKefuBtn, @NonNull RelativeLayout listKefuRl,
      @NonNull TextView listKefuTv, @NonNull ImageView listPlaybackBtn,
      @NonNull RelativeLayout listPlaybackRl, @NonNull TextView listPlaybackTv,
      @NonNull ImageView listServiceBtn, @NonNull RelativeLayout listServiceRl,
      @NonNull TextView listServiceTv, @NonNull ImageView listSettingsBtn,
      @NonNull ImageView listShareBtn, @NonNull RelativeLayout listShareRl,
      @NonNull TextView listShareTv, @NonNull LinearLayout llFlowTvMode,
      @NonNull LinearLayout llSwitchMode, @NonNull TextView myplayandroidWidgetTextView,
      @NonNull LinearLayout onlineStateLl, @NonNull ImageView onlineStateTip,
      @NonNull TextView onlineStateTv, @NonNull RelativeLayout rlItemTopView,
      @NonNull ImageView singleImg, @NonNull TextView tvCloudExpire, @NonNull TextView tvLastTime,
      @NonNull TextView tvRecharge, @NonNull TextView tvShared,
      @NonNull TextView tvWeakSignalOrLowPower) {
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryPb = batteryPb;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.cameraListItemPrimary = cameraListItemPrimary;
    this.cameraListItemThumbnail = cameraListItemThumbnail;
    this.countdownAlarmIv = countdownAlarmIv;
    this.countdownLl = countdownLl;
    this.countdownTv = countdownTv;
    this.deviceIconImg = deviceIconImg;
    this.flowTv = flowTv;
    this.imageBattery = imageBattery;
    this.listAlarmBtn = listAlarmBtn;
    this.listAlarmRl = listAlarmRl;
    this.listAlarmTv = listAlarmTv;
    this.listBasicSettingsBtn = listBasicSettingsBtn;
    this.listBasicSettingsRl = listBasicSettingsRl;
    this.listBasicSettingsTv = listBasicSettingsTv;
    this.listInfoLl = listInfoLl;
    this.listKefuBtn = listKefuBtn;
    this.listKefuRl = listKefuRl;
    this.listKefuTv = listKefuTv;
    this.listPlaybackBtn = listPlaybackBtn;
    this.listPlaybackRl = listPlaybackRl;
    this.listPlaybackTv = listPlaybackTv;
    this.listServiceBtn = listServiceBtn;
    this.listServiceRl = listServiceRl;
    this.listServiceTv = listServiceTv;
    this.listSettingsBtn = listSettingsBtn;
    this.listShareBtn = listShareBtn;
    this.listShareRl = listShareRl;
    this.listShareTv = listShareTv;
    this.llFlowTvMode = llFlowTvMode;
    this.llSwitchMode = llSwitchMode;
    this.myplayandroidWidgetTextView = myplayandroidWidgetTextView;
    this.onlineStateLl = onlineStateLl;
    this.onlineStateTip = onlineStateTip;
    this.onlineStateTv = onlineStateTv;
    this.rlItemTopView = rlItemTopView;
    this.singleImg = singleImg;
    this.tvCloudExpire = tvCloudExpire;
    this.tvLastTime = tvLastTime;
    this.tvRecharge = tvRecharge;
    this.tvShared = tvShared;
    this.tvWeakSignalOrLowPower = tvWeakSignalOrLowPower;
  }

  /**
   * Returns the same LinearLayout reference that was passed to bind. For a binding made by inflate
   * this is the freshly inflated layout root, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container. Use the three-argument form when the view will be placed in a known ViewGroup.
   */
  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false for attaching means the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly. When
   * false, parent may be null and only supplies layout parameters to the inflater.
   */
  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent rather
    // than the new view, and bind needs the inflated LinearLayout itself as its root.
    View root = inflater.inflate(R.layout.item_camera_list, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the layout parameters generated from parent and places the
      // view as the last child.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the exception is thrown after
    // the view has already been added to parent.
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the children of rootView and
   * their subtrees but not rootView itself. It finds nothing when rootView is not a ViewGroup, so
   * the first lookup would then fail and be reported as missing.
   */
  @NonNull
  public static ItemCameraListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup leave with break. This skips the return, so control
    // falls to the throw below while id still holds the id of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so one call reports only one
      // missing view. For example, if battery_pb and tv_shared were both absent, the message would
      // name battery_pb, and tv_shared would only surface on a later call once battery_pb exists.
      id = R.id.battery_img;
      // findChildViewById is generic and takes its type from this declaration. A view found under
      // the id but of an unrelated class throws ClassCastException here instead of yielding null.
      ImageView batteryImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_pb;
      // The remaining blocks repeat the same three steps (record id, look up, break on null), so a
      // new view needs all three to keep the error message accurate.
      ProgressBar batteryPb = ViewBindings.findChildViewById(rootView, id);
      if (batteryPb == null) {
        break missingId;
      }

      id = R.id.battery_rl;
      RelativeLayout batteryRl = ViewBindings.findChildViewById(rootView, id);
      if (batteryRl == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      // These two ids are camelCase in the resources, unlike most ids here, so the field names
      // match the ids directly.
      id = R.id.cameraListItemPrimary;
      TextView cameraListItemPrimary = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemPrimary == null) {
        break missingId;
      }

      id = R.id.cameraListItemThumbnail;
      RecycleImageView cameraListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.countdown_alarm_iv;
      ImageView countdownAlarmIv = ViewBindings.findChildViewById(rootView, id);
      if (countdownAlarmIv == null) {
        break missingId;
      }

      id = R.id.countdown_ll;
      LinearLayout countdownLl = ViewBindings.findChildViewById(rootView, id);
      if (countdownLl == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.device_icon_img;
      ImageView deviceIconImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconImg == null) {
        break missingId;
      }

      id = R.id.flow_tv;
      TextView flowTv = ViewBindings.findChildViewById(rootView, id);
      if (flowTv == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.list_alarm_btn;
      ImageView listAlarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (listAlarmBtn == null) {
        break missingId;
      }

      id = R.id.list_alarm_rl;
      RelativeLayout listAlarmRl = ViewBindings.findChildViewById(rootView, id);
      if (listAlarmRl == null) {
        break missingId;
      }

      id = R.id.list_alarm_tv;
      TextView listAlarmTv = ViewBindings.findChildViewById(rootView, id);
      if (listAlarmTv == null) {
        break missingId;
      }

      id = R.id.list_basic_settings_btn;
      ImageView listBasicSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (listBasicSettingsBtn == null) {
        break missingId;
      }

      id = R.id.list_basic_settings_rl;
      RelativeLayout listBasicSettingsRl = ViewBindings.findChildViewById(rootView, id);
      if (listBasicSettingsRl == null) {
        break missingId;
      }

      id = R.id.list_basic_settings_tv;
      TextView listBasicSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (listBasicSettingsTv == null) {
        break missingId;
      }

      id = R.id.list_info_ll;
      LinearLayout listInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (listInfoLl == null) {
        break missingId;
      }

      id = R.id.list_kefu_btn;
      ImageView listKefuBtn = ViewBindings.findChildViewById(rootView, id);
      if (listKefuBtn == null) {
        break missingId;
      }

      id = R.id.list_kefu_rl;
      RelativeLayout listKefuRl = ViewBindings.findChildViewById(rootView, id);
      if (listKefuRl == null) {
        break missingId;
      }

      id = R.id.list_kefu_tv;
      TextView listKefuTv = ViewBindings.findChildViewById(rootView, id);
      if (listKefuTv == null) {
        break missingId;
      }

      id = R.id.list_playback_btn;
      ImageView listPlaybackBtn = ViewBindings.findChildViewById(rootView, id);
      if (listPlaybackBtn == null) {
        break missingId;
      }

      id = R.id.list_playback_rl;
      RelativeLayout listPlaybackRl = ViewBindings.findChildViewById(rootView, id);
      if (listPlaybackRl == null) {
        break missingId;
      }

      id = R.id.list_playback_tv;
      TextView listPlaybackTv = ViewBindings.findChildViewById(rootView, id);
      if (listPlaybackTv == null) {
        break missingId;
      }

      id = R.id.list_service_btn;
      ImageView listServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (listServiceBtn == null) {
        break missingId;
      }

      id = R.id.list_service_rl;
      RelativeLayout listServiceRl = ViewBindings.findChildViewById(rootView, id);
      if (listServiceRl == null) {
        break missingId;
      }

      id = R.id.list_service_tv;
      TextView listServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (listServiceTv == null) {
        break missingId;
      }

      id = R.id.list_settings_btn;
      ImageView listSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (listSettingsBtn == null) {
        break missingId;
      }

      id = R.id.list_share_btn;
      ImageView listShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (listShareBtn == null) {
        break missingId;
      }

      id = R.id.list_share_rl;
      RelativeLayout listShareRl = ViewBindings.findChildViewById(rootView, id);
      if (listShareRl == null) {
        break missingId;
      }

      id = R.id.list_share_tv;
      TextView listShareTv = ViewBindings.findChildViewById(rootView, id);
      if (listShareTv == null) {
        break missingId;
      }

      id = R.id.ll_flow_tv_mode;
      LinearLayout llFlowTvMode = ViewBindings.findChildViewById(rootView, id);
      if (llFlowTvMode == null) {
        break missingId;
      }

      id = R.id.ll_switch_mode;
      LinearLayout llSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMode == null) {
        break missingId;
      }

      id = R.id.myplayandroid_widget_TextView;
      TextView myplayandroidWidgetTextView = ViewBindings.findChildViewById(rootView, id);
      if (myplayandroidWidgetTextView == null) {
        break missingId;
      }

      id = R.id.online_state_ll;
      LinearLayout onlineStateLl = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateLl == null) {
        break missingId;
      }

      id = R.id.online_state_tip;
      ImageView onlineStateTip = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTip == null) {
        break missingId;
      }

      id = R.id.online_state_tv;
      TextView onlineStateTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.rl_item_top_view;
      RelativeLayout rlItemTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlItemTopView == null) {
        break missingId;
      }

      id = R.id.single_img;
      ImageView singleImg = ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.tv_cloud_expire;
      TextView tvCloudExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudExpire == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      // This is the last check; getting past it means all 45 child views were found.
      id = R.id.tvWeakSignalOrLowPower;
      TextView tvWeakSignalOrLowPower = ViewBindings.findChildViewById(rootView, id);
      if (tvWeakSignalOrLowPower == null) {
        break missingId;
      }

      // The cast to LinearLayout is not checked earlier, so a root of another type passes every
      // lookup and only fails here, with ClassCastException.
      return new ItemCameraListBinding((LinearLayout) rootView, batteryImg, batteryPb, batteryRl,
          batteryTv, cameraListItemPrimary, cameraListItemThumbnail, countdownAlarmIv, countdownLl,
          countdownTv, deviceIconImg, flowTv, imageBattery, listAlarmBtn, listAlarmRl, listAlarmTv,
          listBasicSettingsBtn, listBasicSettingsRl, listBasicSettingsTv, listInfoLl, listKefuBtn,
          listKefuRl, listKefuTv, listPlaybackBtn, listPlaybackRl, listPlaybackTv, listServiceBtn,
          listServiceRl, listServiceTv, listSettingsBtn, listShareBtn, listShareRl, listShareTv,
          llFlowTvMode, llSwitchMode, myplayandroidWidgetTextView, onlineStateLl, onlineStateTip,
          onlineStateTv, rlItemTopView, singleImg, tvCloudExpire, tvLastTime, tvRecharge, tvShared,
          tvWeakSignalOrLowPower);
    }
    // getResourceName turns the saved numeric id back into its package:type/entry name, one ending
    // in id/battery_pb for example, so the message points at a layout entry instead of a raw
    // number. It throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout lacking a required view must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
