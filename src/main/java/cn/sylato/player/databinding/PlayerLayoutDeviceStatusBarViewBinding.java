/*
 * Binds the views of the device status bar layout into one object that holds typed references to
 * its root and eleven child views. The two inflate overloads inflate the layout without attaching
 * it, add the root to a parent only when asked, and pass that root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding through the private constructor. If
 * any child is absent, bind throws a NullPointerException that names the resource, so a caller
 * gets either a complete binding or none.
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

/**
 * A view binding class for the layout {@code player_layout_device_status_bar_view.xml}.
 */
public final class PlayerLayoutDeviceStatusBarViewBinding implements ViewBinding {
  /**
   * The layout's top-level RelativeLayout, returned by getRoot; every public field below is a
   * descendant found inside it by bind.
   */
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
  public final LinearLayout onlineNumLl;

  @NonNull
  public final LinearLayout statusBarLl;

  @NonNull
  public final TextView temptureTv;

  @NonNull
  public final TextView tvWeakSignalOrLowPower;

  @NonNull
  public final TextView txtOnlineNumberlive;

  /**
   * Private, so the only way to get an instance is through bind, after every view passed here has
   * been checked to be non-null.
   */
  private PlayerLayoutDeviceStatusBarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar batteryPb, @NonNull RelativeLayout batteryRl,
      @NonNull TextView batteryTv, @NonNull ImageView imageBattery,
      @NonNull ImageView imageBatteryFlag, @NonNull ImageView imageWifi,
      @NonNull LinearLayout onlineNumLl, @NonNull LinearLayout statusBarLl,
      @NonNull TextView temptureTv, @NonNull TextView tvWeakSignalOrLowPower,
      @NonNull TextView txtOnlineNumberlive) {
    this.rootView = rootView;
    this.batteryPb = batteryPb;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.imageBattery = imageBattery;
    this.imageBatteryFlag = imageBatteryFlag;
    this.imageWifi = imageWifi;
    this.onlineNumLl = onlineNumLl;
    this.statusBarLl = statusBarLl;
    this.temptureTv = temptureTv;
    this.tvWeakSignalOrLowPower = tvWeakSignalOrLowPower;
    this.txtOnlineNumberlive = txtOnlineNumberlive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it, and returns the inflated root rather than parent, which is
    // what bind needs. attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.player_layout_device_status_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutDeviceStatusBarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and the block is left, id
    // names that view. For example, if battery_pb is found but battery_rl is not, the message
    // names battery_rl and the later views are never searched.
    missingId: {
      id = R.id.battery_pb;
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

      id = R.id.tvWeakSignalOrLowPower;
      TextView tvWeakSignalOrLowPower = ViewBindings.findChildViewById(rootView, id);
      if (tvWeakSignalOrLowPower == null) {
        break missingId;
      }

      id = R.id.txtOnlineNumberlive;
      TextView txtOnlineNumberlive = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlineNumberlive == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the inflated root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new PlayerLayoutDeviceStatusBarViewBinding((RelativeLayout) rootView, batteryPb,
          batteryRl, batteryTv, imageBattery, imageBatteryFlag, imageWifi, onlineNumLl, statusBarLl,
          temptureTv, tvWeakSignalOrLowPower, txtOnlineNumberlive);
    }
    // Turns the numeric id left by the failed step into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
