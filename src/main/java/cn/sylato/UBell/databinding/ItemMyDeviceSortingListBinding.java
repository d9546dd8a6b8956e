/*
 * Binds the device-sorting row layout, a LinearLayout holding a thumbnail, a name, an online-state
 * group and a battery group, to eleven typed fields. The inflate overloads inflate the layout,
 * optionally add it to a parent, and then delegate to bind, which is also the entry point for a
 * row that is already inflated. bind looks up each child in a fixed order and either returns a
 * fully populated binding or throws naming the first view it could not find. The binding keeps no
 * other state.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;
import cn.sylato.widget.RecycleImageView;

public final class ItemMyDeviceSortingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final ProgressBar batteryPb;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final RecycleImageView cameraListItemThumbnail;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final RelativeLayout llBattery;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final LinearLayout llOnlineState;

  @NonNull
  public final TextView onlineStateTv;

  @NonNull
  public final ImageView singleImg;

  @NonNull
  public final TextView tvName;

  private ItemMyDeviceSortingListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView batteryImg, @NonNull ProgressBar batteryPb, @NonNull TextView batteryTv,
      @NonNull RecycleImageView cameraListItemThumbnail, @NonNull ImageView imageBattery,
      @NonNull RelativeLayout llBattery, @NonNull LinearLayout llIcon,
      @NonNull LinearLayout llOnlineState, @NonNull TextView onlineStateTv,
      @NonNull ImageView singleImg, @NonNull TextView tvName) {
    // Only bind calls this private constructor, and only after every lookup returned non-null,
    // which is what keeps the @NonNull fields truthful.
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryPb = batteryPb;
    this.batteryTv = batteryTv;
    this.cameraListItemThumbnail = cameraListItemThumbnail;
    this.imageBattery = imageBattery;
    this.llBattery = llBattery;
    this.llIcon = llIcon;
    this.llOnlineState = llOnlineState;
    this.onlineStateTv = onlineStateTv;
    this.singleImg = singleImg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceSortingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params from a container, so its root size attributes
    // are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceSortingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done by addView afterwards; a true
    // attachToParent with a null parent therefore fails with NullPointerException at that addView.
    View root = inflater.inflate(R.layout.item_my_device_sorting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceSortingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so when a view is absent and control breaks out,
    // id is exactly the one that failed; views after it in the order are never searched.
    missingId: {
      id = R.id.battery_img;
      ImageView batteryImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_pb;
      ProgressBar batteryPb = ViewBindings.findChildViewById(rootView, id);
      if (batteryPb == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      // findChildViewById is generic, and the result is cast to the declared type at assignment,
      // so a view with this id that is not a RecycleImageView throws ClassCastException here
      // instead of taking the missing-id path.
      id = R.id.cameraListItemThumbnail;
      RecycleImageView cameraListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      RelativeLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_online_state;
      LinearLayout llOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineState == null) {
        break missingId;
      }

      id = R.id.online_state_tv;
      TextView onlineStateTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.single_img;
      ImageView singleImg = ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout makes bind reject any row whose own root is another
      // layout type with ClassCastException, even when every child lookup succeeded.
      return new ItemMyDeviceSortingListBinding((LinearLayout) rootView, batteryImg, batteryPb,
          batteryTv, cameraListItemThumbnail, imageBattery, llBattery, llIcon, llOnlineState,
          onlineStateTv, singleImg, tvName);
    }
    // getResourceName converts the failing id into its resource name so the exception message can
    // say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
