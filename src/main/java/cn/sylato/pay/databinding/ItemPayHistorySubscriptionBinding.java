/*
 * Binds the item_pay_history_subscription row, a RelativeLayout root holding thirteen child views.
 * They cover order number, state, time and extra info; product name; price, coupon price and
 * total; two LinearLayout device containers; and cancel, payment and manage-subscription buttons.
 * inflate builds the view tree and passes the root to bind. bind looks up each ID in a fixed order
 * and creates the holder only after all thirteen are found. Otherwise it throws, naming the first
 * missing ID. The public final fields then give direct typed access to each child for filling in
 * order data.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

/**
 * A view binding class for the layout resource {@code item_pay_history_subscription.xml}.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ItemPayHistorySubscriptionBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout, the top-level view of this row.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelOrderBtn;

  /**
   * Typed as LinearLayout, so callers can add child views into it without casting.
   */
  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final TextView makePaymentBtn;

  /**
   * Present only in this subscription row; the single-purchase row binds no view with this ID.
   */
  @NonNull
  public final TextView manageSubscriptionBtn;

  @NonNull
  public final TextView orderCouponPrice;

  @NonNull
  public final TextView orderExtraInfo;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderPriceTotal;

  @NonNull
  public final TextView orderState;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView productName;

  /**
   * A second LinearLayout container, also typed so children can be added without casting.
   */
  @NonNull
  public final LinearLayout removeDeviceContainer;

  @NonNull
  public static ItemPayHistorySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the item_pay_history_subscription layout into a new instance of {@link
   * ItemPayHistorySubscriptionBinding}.
   *
   * @param inflater The layout inflater to use for inflating the view.
   * @param parent The parent view to which the inflated view will be added.
   * @param attachToParent Whether the inflated view is added to the parent view.
   * @return A new instance of {@link ItemPayHistorySubscriptionBinding}.
   */
  @NonNull
  public static ItemPayHistorySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning this row rather than the parent, while a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_pay_history_subscription, parent, false);
    if (attachToParent) {
      // Attachment is done here by hand, so bind always receives the inflated root, whichever way
      // attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bind calls this, after every lookup has returned non-null, so all thirteen fields are set
   * and non-null.
   */
  private ItemPayHistorySubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelOrderBtn, @NonNull LinearLayout deviceContainer,
      @NonNull TextView makePaymentBtn, @NonNull TextView manageSubscriptionBtn,
      @NonNull TextView orderCouponPrice, @NonNull TextView orderExtraInfo,
      @NonNull TextView orderNo, @NonNull TextView orderPrice, @NonNull TextView orderPriceTotal,
      @NonNull TextView orderState, @NonNull TextView orderTime, @NonNull TextView productName,
      @NonNull LinearLayout removeDeviceContainer) {
    this.rootView = rootView;
    this.cancelOrderBtn = cancelOrderBtn;
    this.deviceContainer = deviceContainer;
    this.makePaymentBtn = makePaymentBtn;
    this.manageSubscriptionBtn = manageSubscriptionBtn;
    this.orderCouponPrice = orderCouponPrice;
    this.orderExtraInfo = orderExtraInfo;
    this.orderNo = orderNo;
    this.orderPrice = orderPrice;
    this.orderPriceTotal = orderPriceTotal;
    this.orderState = orderState;
    this.orderTime = orderTime;
    this.productName = productName;
    this.removeDeviceContainer = removeDeviceContainer;
  }

  /**
   * Binds the view, which is the rootView passed in, to a new instance of {@link
   * ItemPayHistorySubscriptionBinding}.
   *
   * @param rootView The rootView to bind to. Cannot be null.
   * @return A new instance of {@link ItemPayHistorySubscriptionBinding}.
   * @throws NullPointerException If a required child view is missing.
   */
  @NonNull
  public static ItemPayHistorySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw; id still holds the ID that failed, and
    // the constructor is skipped.
    missingId: {
      // The ID name cancel_order_btn also appears in the single-purchase row; the search covers
      // only this rootView's descendants.
      id = R.id.cancel_order_btn;
      TextView cancelOrderBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderBtn == null) {
        break missingId;
      }

      id = R.id.device_container;
      // A view with this ID that is not a LinearLayout throws ClassCastException here rather than
      // the missing-ID error.
      LinearLayout deviceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.make_payment_btn;
      TextView makePaymentBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makePaymentBtn == null) {
        break missingId;
      }

      id = R.id.manage_subscription_btn;
      TextView manageSubscriptionBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.order_coupon_price;
      TextView orderCouponPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderCouponPrice == null) {
        break missingId;
      }

      id = R.id.order_extra_info;
      TextView orderExtraInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderExtraInfo == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_price_total;
      TextView orderPriceTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderPriceTotal == null) {
        break missingId;
      }

      id = R.id.order_state;
      TextView orderState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderState == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.remove_device_container;
      // remove_device_container is looked up last, so it is reported only when every earlier view
      // was found.
      LinearLayout removeDeviceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeDeviceContainer == null) {
        break missingId;
      }

      // Reached after all thirteen lookups succeed; the cast requires the row's root to be a
      // RelativeLayout.
      return new ItemPayHistorySubscriptionBinding((RelativeLayout) rootView, cancelOrderBtn,
          deviceContainer, makePaymentBtn, manageSubscriptionBtn, orderCouponPrice, orderExtraInfo,
          orderNo, orderPrice, orderPriceTotal, orderState, orderTime, productName,
          removeDeviceContainer);
    }
    // Example: if manage_subscription_btn is absent, the first three lookups succeed, id stays
    // R.id.manage_subscription_btn, and the message ends with …:id/manage_subscription_btn; views
    // after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
