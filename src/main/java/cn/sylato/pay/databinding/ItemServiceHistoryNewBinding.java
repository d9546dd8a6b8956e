/*
 * Holds typed, final references to the twelve views of the item_service_history_new layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which is also the entry point for a
 * view tree inflated elsewhere. bind looks up each required child by id and builds an instance
 * only when every lookup succeeds. To cover another tree, call bind again rather than reusing this
 * instance.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout.
 */
public final class ItemServiceHistoryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelOrderBtn;

  @NonNull
  public final TextView deviceIccidTv;

  @NonNull
  public final LinearLayout deviceList;

  @NonNull
  public final TextView deviceOrderTv;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView makePaymentBtn;

  @NonNull
  public final TextView serviceDateTv;

  @NonNull
  public final TextView serviceDurationTv;

  @NonNull
  public final TextView serviceNameTv;

  @NonNull
  public final TextView servicePriceTv;

  @NonNull
  public final TextView serviceStateTv;

  @NonNull
  public final TextView serviceSubscriptionNextPaymentTime;

  /**
   * Private so instances come only from bind, after every view has been found under the root.
   */
  private ItemServiceHistoryNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelOrderBtn, @NonNull TextView deviceIccidTv,
      @NonNull LinearLayout deviceList, @NonNull TextView deviceOrderTv,
      @NonNull TextView deviceText, @NonNull TextView makePaymentBtn,
      @NonNull TextView serviceDateTv, @NonNull TextView serviceDurationTv,
      @NonNull TextView serviceNameTv, @NonNull TextView servicePriceTv,
      @NonNull TextView serviceStateTv, @NonNull TextView serviceSubscriptionNextPaymentTime) {
    this.rootView = rootView;
    this.cancelOrderBtn = cancelOrderBtn;
    this.deviceIccidTv = deviceIccidTv;
    this.deviceList = deviceList;
    this.deviceOrderTv = deviceOrderTv;
    this.deviceText = deviceText;
    this.makePaymentBtn = makePaymentBtn;
    this.serviceDateTv = serviceDateTv;
    this.serviceDurationTv = serviceDurationTv;
    this.serviceNameTv = serviceNameTv;
    this.servicePriceTv = servicePriceTv;
    this.serviceStateTv = serviceStateTv;
    this.serviceSubscriptionNextPaymentTime = serviceSubscriptionNextPaymentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than the parent, and
    // bind receives the right view; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_service_history_new, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHistoryNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path below, with id
    // still holding the id that failed, so only the first missing view in check order is reported.
    missingId: {
      id = R.id.cancel_order_btn;
      // findChildViewById returns null when no view under rootView has this id; a view with the id
      // but of another type makes the cast throw ClassCastException.
      TextView cancelOrderBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderBtn == null) {
        break missingId;
      }

      id = R.id.device_iccid_tv;
      TextView deviceIccidTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceIccidTv == null) {
        break missingId;
      }

      id = R.id.device_list;
      LinearLayout deviceList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.device_order_tv;
      TextView deviceOrderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceOrderTv == null) {
        break missingId;
      }

      id = R.id.device_text;
      TextView deviceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.make_payment_btn;
      TextView makePaymentBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makePaymentBtn == null) {
        break missingId;
      }

      id = R.id.service_date_tv;
      TextView serviceDateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceDateTv == null) {
        break missingId;
      }

      id = R.id.service_duration_tv;
      TextView serviceDurationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceDurationTv == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      id = R.id.service_price_tv;
      TextView servicePriceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTv == null) {
        break missingId;
      }

      id = R.id.service_state_tv;
      TextView serviceStateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceStateTv == null) {
        break missingId;
      }

      id = R.id.service_subscription_next_payment_time;
      TextView serviceSubscriptionNextPaymentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceSubscriptionNextPaymentTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root that is not a LinearLayout makes this
      // cast throw.
      return new ItemServiceHistoryNewBinding((LinearLayout) rootView, cancelOrderBtn,
          deviceIccidTv, deviceList, deviceOrderTv, deviceText, makePaymentBtn, serviceDateTv,
          serviceDurationTv, serviceNameTv, servicePriceTv, serviceStateTv,
          serviceSubscriptionNextPaymentTime);
    }
    // Converts the numeric id into its full resource name, so a missing device_list yields a
    // message ending in the name of R.id.device_list instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
