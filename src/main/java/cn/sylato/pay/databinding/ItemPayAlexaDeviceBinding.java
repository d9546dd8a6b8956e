package cn.sylato.pay.databinding;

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

import cn.sylato.pay.R;

/**
 * A view binding class for the layout resource {@code item_pay_alexa_device.xml}.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ItemPayAlexaDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceSelected;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView deviceUid;

  @NonNull
  public final ImageView deviceUidCopy;

  /**
   * Inflates with no parent and nothing attached, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemPayAlexaDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the item_pay_alexa_device layout into a new instance of {@link
   * ItemPayAlexaDeviceBinding}.
   *
   * @param inflater The layout inflater to use for inflating the view.
   * @param parent The parent view to which the inflated view will be added.
   * @param attachToParent Whether the inflated view is added to the parent view.
   * @return A new instance of {@link ItemPayAlexaDeviceBinding}.
   */
  @NonNull
  public static ItemPayAlexaDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so both paths end in the
    // same bind call.
    View root = inflater.inflate(R.layout.item_pay_alexa_device, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemPayAlexaDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceName, @NonNull ImageView deviceSelected,
      @NonNull TextView deviceStatus, @NonNull TextView deviceUid,
      @NonNull ImageView deviceUidCopy) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceSelected = deviceSelected;
    this.deviceStatus = deviceStatus;
    this.deviceUid = deviceUid;
    this.deviceUidCopy = deviceUidCopy;
  }

  /**
   * Binds the view, which is the rootView passed in, to a new instance of {@link
   * ItemPayAlexaDeviceBinding}.
   *
   * @param rootView The rootView to bind to. Cannot be null.
   * @return A new instance of {@link ItemPayAlexaDeviceBinding}.
   * @throws NullPointerException If a required child view is missing.
   */
  @NonNull
  public static ItemPayAlexaDeviceBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error after the block names the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first failure wins, so only one missing id is ever
      // reported.
      id = R.id.device_name;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_selected;
      ImageView deviceSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceSelected == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.device_uid;
      TextView deviceUid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceUid == null) {
        break missingId;
      }

      id = R.id.device_uid_copy;
      ImageView deviceUidCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceUidCopy == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemPayAlexaDeviceBinding((RelativeLayout) rootView, deviceName, deviceSelected,
          deviceStatus, deviceUid, deviceUidCopy);
    }
    // Reached only when a required child is missing; id holds the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
