/*
 * Binds the player_floating_relay_view layout, a RelativeLayout holding a name label, a
 * DeviceStatusBarRelayView, a PlayerView, a selection image and a second label. Callers either
 * inflate the layout, optionally attaching it to a parent, or pass an existing root to bind. Both
 * paths end in bind, which checks the five children one by one and throws a NullPointerException
 * with the first absent id's resource name. Only a fully resolved set reaches the private
 * constructor.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.DeviceStatusBarRelayView;

import com.cysatec.widget.PlayerView;

public final class PlayerFloatingRelayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final DeviceStatusBarRelayView deviceStatusBarView;

  /**
   * The PlayerView sits under id gl_view_float_2_click, the same id the other floating layouts
   * here use for their GL view classes.
   */
  @NonNull
  public final PlayerView glViewFloat2Click;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView tvWhoAmI;

  @NonNull
  public static PlayerFloatingRelayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingRelayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but the view is not attached to it, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.player_floating_relay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerFloatingRelayViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceNameTv, @NonNull DeviceStatusBarRelayView deviceStatusBarView,
      @NonNull PlayerView glViewFloat2Click, @NonNull ImageView selectImg,
      @NonNull TextView tvWhoAmI) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
    this.deviceStatusBarView = deviceStatusBarView;
    this.glViewFloat2Click = glViewFloat2Click;
    this.selectImg = selectImg;
    this.tvWhoAmI = tvWhoAmI;
  }

  @NonNull
  public static PlayerFloatingRelayViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the order of the constructor parameters. A missing device_name_tv stops the
    // block before the status bar or player view is searched.
    missingId: {
      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_status_bar_view;
      // Assigning to the custom view class throws ClassCastException if the id holds a view of
      // another type.
      DeviceStatusBarRelayView deviceStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusBarView == null) {
        break missingId;
      }

      id = R.id.gl_view_float_2_click;
      PlayerView glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.tv_who_am_i;
      TextView tvWhoAmI = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoAmI == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens last, after all five children are confirmed.
      return new PlayerFloatingRelayViewBinding((RelativeLayout) rootView, deviceNameTv,
          deviceStatusBarView, glViewFloat2Click, selectImg, tvWhoAmI);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
