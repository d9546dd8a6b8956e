/*
 * Binds the views of the popo_device_sd_setting layout to public final fields: a confirm button,
 * two switch images, three RelativeLayout rows, one nested LinearLayout and four text views,
 * beside the LinearLayout root. inflate builds the tree from the layout and passes it to bind.
 * bind resolves eleven children by id in a fixed order and creates the object only when every one
 * is found. A missing child ends binding with a NullPointerException naming the first id that
 * failed, so callers can rely on every field being non-null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class PopoDeviceSdSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkPwd;

  @NonNull
  public final RelativeLayout cloudSaveRlayout;

  @NonNull
  public final ImageView cloudSaveSwitchImg;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView sdVideoSwitchImg;

  @NonNull
  public final LinearLayout sdcardSaveLlayout;

  @NonNull
  public final RelativeLayout seVideoRl;

  @NonNull
  public final TextView settingDevicefreeTv;

  @NonNull
  public final RelativeLayout settingDevicetotalRl;

  @NonNull
  public final TextView settingDevicetotalTv;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind after all eleven lookups have succeeded.
   */
  private PopoDeviceSdSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkPwd,
      @NonNull RelativeLayout cloudSaveRlayout, @NonNull ImageView cloudSaveSwitchImg,
      @NonNull LinearLayout deviceSetRoot, @NonNull ImageView sdVideoSwitchImg,
      @NonNull LinearLayout sdcardSaveLlayout, @NonNull RelativeLayout seVideoRl,
      @NonNull TextView settingDevicefreeTv, @NonNull RelativeLayout settingDevicetotalRl,
      @NonNull TextView settingDevicetotalTv, @NonNull TextView tvFree, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnOkPwd = btnOkPwd;
    this.cloudSaveRlayout = cloudSaveRlayout;
    this.cloudSaveSwitchImg = cloudSaveSwitchImg;
    this.deviceSetRoot = deviceSetRoot;
    this.sdVideoSwitchImg = sdVideoSwitchImg;
    this.sdcardSaveLlayout = sdcardSaveLlayout;
    this.seVideoRl = seVideoRl;
    this.settingDevicefreeTv = settingDevicefreeTv;
    this.settingDevicetotalRl = settingDevicetotalRl;
    this.settingDevicetotalTv = settingDevicetotalTv;
    this.tvFree = tvFree;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoDeviceSdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoDeviceSdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the same tree as letting
    // the inflater attach. The root still gets layout params from a non-null parent, and a true
    // flag needs that parent.
    View root = inflater.inflate(R.layout.popo_device_sd_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoDeviceSdSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // left at the failing view's id.
    missingId: {
      id = R.id.btn_ok_pwd;
      Button btnOkPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnOkPwd == null) {
        break missingId;
      }

      id = R.id.cloud_save_rlayout;
      RelativeLayout cloudSaveRlayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveRlayout == null) {
        break missingId;
      }

      id = R.id.cloud_save_switch_img;
      ImageView cloudSaveSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveSwitchImg == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, even if later children are missing.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.sd_video_switch_img;
      ImageView sdVideoSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (sdVideoSwitchImg == null) {
        break missingId;
      }

      id = R.id.sdcard_save_llayout;
      LinearLayout sdcardSaveLlayout = ViewBindings.findChildViewById(rootView, id);
      if (sdcardSaveLlayout == null) {
        break missingId;
      }

      id = R.id.se_video_rl;
      RelativeLayout seVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (seVideoRl == null) {
        break missingId;
      }

      id = R.id.setting_devicefree_tv;
      TextView settingDevicefreeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicefreeTv == null) {
        break missingId;
      }

      id = R.id.setting_devicetotal_rl;
      RelativeLayout settingDevicetotalRl = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicetotalRl == null) {
        break missingId;
      }

      id = R.id.setting_devicetotal_tv;
      TextView settingDevicetotalTv = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicetotalTv == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast again here; both casts yield the same LinearLayout that deviceSetRoot
      // already holds.
      return new PopoDeviceSdSettingBinding((LinearLayout) rootView, btnOkPwd, cloudSaveRlayout,
          cloudSaveSwitchImg, deviceSetRoot, sdVideoSwitchImg, sdcardSaveLlayout, seVideoRl,
          settingDevicefreeTv, settingDevicetotalRl, settingDevicetotalTv, tvFree, tvTotal);
    }
    // For example, if cloud_save_rlayout is found but cloud_save_switch_img is not, id is
    // R.id.cloud_save_switch_img here. The message then carries that resource's full name in
    // package:type/entry form, as getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
