/*
 * Holds direct references to the views of the device status bar layout
 * player_layout_device_status_bar_relay_view, whose root is a RelativeLayout. inflate builds the
 * view hierarchy and hands it to bind. bind looks up twelve required child views by ID and throws
 * a NullPointerException naming the first ID it cannot find. The fields are final and set once by
 * the private constructor, which only bind calls after every lookup succeeds; nothing is observed
 * or rebound later.
 */
package cn.sylato.player.databinding;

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

import cn.sylato.player.R;

public final class PlayerLayoutDeviceStatusBarRelayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar batteryPb;

  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageView imageBatteryFlag;

  @NonNull
  public final ImageView imageWifi;

  @NonNull
  public final ImageView ivOnlineNumberlive;

  @NonNull
  public final LinearLayout onlineNumLl;

  @NonNull
  public final LinearLayout statusBarLl;

  @NonNull
  public final TextView temptureTv;

  @NonNull
  public final TextView txtLowpower;

  @NonNull
  public final TextView txtOnlineNumberlive;

  private PlayerLayoutDeviceStatusBarRelayViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar batteryPb, @NonNull RelativeLayout batteryRl,
      @NonNull TextView batteryTv, @NonNull ImageView imageBattery,
      @NonNull ImageView imageBatteryFlag, @NonNull ImageView imageWifi,
      @NonNull ImageView ivOnlineNumberlive, @NonNull LinearLayout onlineNumLl,
      @NonNull LinearLayout statusBarLl, @NonNull TextView temptureTv,
      @NonNull TextView txtLowpower, @NonNull TextView txtOnlineNumberlive) {
    this.rootView = rootView;
    this.batteryPb = batteryPb;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.imageBattery = imageBattery;
    this.imageBatteryFlag = imageBatteryFlag;
    this.imageWifi = imageWifi;
    this.ivOnlineNumberlive = ivOnlineNumberlive;
    this.onlineNumLl = onlineNumLl;
    this.statusBarLl = statusBarLl;
    this.temptureTv = temptureTv;
    this.txtLowpower = txtLowpower;
    this.txtOnlineNumberlive = txtOnlineNumberlive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarRelayViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarRelayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching here would make inflate return the parent
    // instead of the new view, so the view is added separately below and root stays the layout's
    // own root.
    View root = inflater.inflate(R.layout.player_layout_device_status_bar_relay_view, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarRelayViewBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the missing view
    // for the message below.
    int id;
    // Labeled block: the first null lookup breaks out past the constructor call; lookups run in
    // the order written, so only the first missing ID is reported.
    missingId: {
      id = R.id.battery_pb;
      // The found view is cast to the assigned type, so a view of another class under this ID
      // fails with ClassCastException.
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

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.image_battery_flag;
      ImageView imageBatteryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageBatteryFlag == null) {
        break missingId;
      }

      id = R.id.image_wifi;
      ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageWifi == null) {
        break missingId;
      }

      id = R.id.ivOnlineNumberlive;
      ImageView ivOnlineNumberlive = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineNumberlive == null) {
        break missingId;
      }

      id = R.id.online_num_ll;
      LinearLayout onlineNumLl = ViewBindings.findChildViewById(rootView, id);
      if (onlineNumLl == null) {
        break missingId;
      }

      id = R.id.status_bar_ll;
      LinearLayout statusBarLl = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLl == null) {
        break missingId;
      }

      id = R.id.tempture_tv;
      TextView temptureTv = ViewBindings.findChildViewById(rootView, id);
      if (temptureTv == null) {
        break missingId;
      }

      id = R.id.txt_lowpower;
      TextView txtLowpower = ViewBindings.findChildViewById(rootView, id);
      if (txtLowpower == null) {
        break missingId;
      }

      id = R.id.txtOnlineNumberlive;
      TextView txtOnlineNumberlive = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlineNumberlive == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast of rootView throws if the
      // layout's root is not a RelativeLayout.
      return new PlayerLayoutDeviceStatusBarRelayViewBinding((RelativeLayout) rootView, batteryPb,
          batteryRl, batteryTv, imageBattery, imageBatteryFlag, imageWifi, ivOnlineNumberlive,
          onlineNumLl, statusBarLl, temptureTv, txtLowpower, txtOnlineNumberlive);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
