/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * repeated lookups. Callers either call inflate, which inflates the layout and passes it to bind,
 * or call bind on a view tree they already hold. bind resolves each child id in turn and throws at
 * the first one it cannot find. The object holds two parallel groups, "add" and "repair". Each
 * group has a RecyclerView, a title text, a scrollbar image and container layouts. Ok and cancel
 * text views complete the set, and all fields are fixed once construction ends.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class AddevDialogBleDeviceSelBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the supplied view to LinearLayout before
   * construction, so a layout with another root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView deviceAddRecyclerView;

  @NonNull
  public final RecyclerView deviceRepairRecyclerView;

  /**
   * This field is not found by id. bind assigns the root view itself here, so deviceSetRoot and
   * getRoot always refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView ivListScrollbarAdd;

  @NonNull
  public final ImageView ivListScrollbarRepair;

  @NonNull
  public final LinearLayout llViewAdd;

  @NonNull
  public final LinearLayout llViewRepair;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final FrameLayout resultView;

  @NonNull
  public final FrameLayout resultViewRepair;

  @NonNull
  public final TextView tvRelayTitle;

  @NonNull
  public final TextView tvRelayTitleRepair;

  /**
   * Stores the views that bind found and checks nothing itself. The NonNull guarantee on the
   * fields holds because this private constructor is only called from bind after every lookup
   * succeeded.
   */
  private AddevDialogBleDeviceSelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull RecyclerView deviceAddRecyclerView,
      @NonNull RecyclerView deviceRepairRecyclerView, @NonNull LinearLayout deviceSetRoot,
      @NonNull ImageView ivListScrollbarAdd, @NonNull ImageView ivListScrollbarRepair,
      @NonNull LinearLayout llViewAdd, @NonNull LinearLayout llViewRepair,
      @NonNull TextView okBtn, @NonNull FrameLayout resultView,
      @NonNull FrameLayout resultViewRepair, @NonNull TextView tvRelayTitle,
      @NonNull TextView tvRelayTitleRepair) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deviceAddRecyclerView = deviceAddRecyclerView;
    this.deviceRepairRecyclerView = deviceRepairRecyclerView;
    this.deviceSetRoot = deviceSetRoot;
    this.ivListScrollbarAdd = ivListScrollbarAdd;
    this.ivListScrollbarRepair = ivListScrollbarRepair;
    this.llViewAdd = llViewAdd;
    this.llViewRepair = llViewRepair;
    this.okBtn = okBtn;
    this.resultView = resultView;
    this.resultViewRepair = resultViewRepair;
    this.tvRelayTitle = tvRelayTitle;
    this.tvRelayTitleRepair = tvRelayTitleRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddevDialogBleDeviceSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevDialogBleDeviceSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent. Adding the view is left to the attachToParent flag, and when that flag is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.addev_dialog_ble_device_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddevDialogBleDeviceSelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // id is set before each lookup, so a break always reports the view just sought. For example,
    // if ok_btn is absent, the seven lookups before it succeed and the message names ok_btn.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deviceAddRecyclerView;
      RecyclerView deviceAddRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddRecyclerView == null) {
        break missingId;
      }

      id = R.id.deviceRepairRecyclerView;
      RecyclerView deviceRepairRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceRepairRecyclerView == null) {
        break missingId;
      }

      // No lookup happens here and id is not reassigned, so this step can never break out of the
      // block. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.iv_list_scrollbar_add;
      ImageView ivListScrollbarAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivListScrollbarAdd == null) {
        break missingId;
      }

      id = R.id.iv_list_scrollbar_repair;
      ImageView ivListScrollbarRepair = ViewBindings.findChildViewById(rootView, id);
      if (ivListScrollbarRepair == null) {
        break missingId;
      }

      id = R.id.ll_view_add;
      LinearLayout llViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (llViewAdd == null) {
        break missingId;
      }

      id = R.id.ll_view_repair;
      LinearLayout llViewRepair = ViewBindings.findChildViewById(rootView, id);
      if (llViewRepair == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.result_view;
      FrameLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.result_view_repair;
      FrameLayout resultViewRepair = ViewBindings.findChildViewById(rootView, id);
      if (resultViewRepair == null) {
        break missingId;
      }

      id = R.id.tv_relay_title;
      TextView tvRelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayTitle == null) {
        break missingId;
      }

      id = R.id.tv_relay_title_repair;
      TextView tvRelayTitleRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayTitleRepair == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new AddevDialogBleDeviceSelBinding((LinearLayout) rootView, cancelBtn,
          deviceAddRecyclerView, deviceRepairRecyclerView, deviceSetRoot, ivListScrollbarAdd,
          ivListScrollbarRepair, llViewAdd, llViewRepair, okBtn, resultView, resultViewRepair,
          tvRelayTitle, tvRelayTitleRepair);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
