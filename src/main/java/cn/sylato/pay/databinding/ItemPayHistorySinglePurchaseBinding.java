/*
 * Binds the item_pay_history_single_purchase row, a RelativeLayout root holding twelve child
 * views. These are order number, state and time; product name and day count; price, coupon price
 * and total; a device title with a LinearLayout device list; and cancel and payment buttons. Both
 * inflate overloads reach bind, which resolves the twelve IDs one at a time. It builds an instance
 * only when all of them exist, so every public field is non-null for the object's life. The fields
 * are final, but the views they point to stay mutable and can be filled per order.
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
 * A view binding class for the layout resource {@code item_pay_history_single_purchase.xml}.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ItemPayHistorySinglePurchaseBinding implements ViewBinding {
  /**
   * Returned through getRoot as a RelativeLayout; this is the view to place in a list or
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelOrderBtn;

  /**
   * Typed as LinearLayout, so callers can add or remove child rows in it without casting.
   */
  @NonNull
  public final LinearLayout deviceList;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView makePaymentBtn;

  @NonNull
  public final TextView orderCouponPrice;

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
  public final TextView productDay;

  @NonNull
  public final TextView productName;

  @NonNull
  public static ItemPayHistorySinglePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the row gets no parent layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the item_pay_history_single_purchase layout into a new instance of {@link
   * ItemPayHistorySinglePurchaseBinding}.
   *
   * @param inflater The layout inflater to use for inflating the view.
   * @param parent The parent view to which the inflated view will be added.
   * @param attachToParent Whether the inflated view is added to the parent view.
   * @return A new instance of {@link ItemPayHistorySinglePurchaseBinding}.
   */
  @NonNull
  public static ItemPayHistorySinglePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row itself instead of the parent; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_pay_history_single_purchase, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, and bind runs on the same root either way.
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemPayHistorySinglePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelOrderBtn, @NonNull LinearLayout deviceList,
      @NonNull TextView deviceTitle, @NonNull TextView makePaymentBtn,
      @NonNull TextView orderCouponPrice, @NonNull TextView orderNo, @NonNull TextView orderPrice,
      @NonNull TextView orderPriceTotal, @NonNull TextView orderState, @NonNull TextView orderTime,
      @NonNull TextView productDay, @NonNull TextView productName) {
    this.rootView = rootView;
    this.cancelOrderBtn = cancelOrderBtn;
    this.deviceList = deviceList;
    this.deviceTitle = deviceTitle;
    this.makePaymentBtn = makePaymentBtn;
    this.orderCouponPrice = orderCouponPrice;
    this.orderNo = orderNo;
    this.orderPrice = orderPrice;
    this.orderPriceTotal = orderPriceTotal;
    this.orderState = orderState;
    this.orderTime = orderTime;
    this.productDay = productDay;
    this.productName = productName;
  }

  /**
   * Binds the view, which is the rootView passed in, to a new instance of {@link
   * ItemPayHistorySinglePurchaseBinding}.
   *
   * @param rootView The rootView to bind to. Cannot be null.
   * @return A new instance of {@link ItemPayHistorySinglePurchaseBinding}.
   * @throws NullPointerException If a required child view is missing.
   */
  @NonNull
  public static ItemPayHistorySinglePurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, skipping the
    // constructor; id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.cancel_order_btn;
      // cancel_order_btn is checked first, so a layout missing several views reports this one
      // before any other.
      TextView cancelOrderBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderBtn == null) {
        break missingId;
      }

      id = R.id.device_list;
      // If the view with this ID is some other ViewGroup, this cast throws ClassCastException
      // before any null check.
      LinearLayout deviceList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.make_payment_btn;
      TextView makePaymentBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makePaymentBtn == null) {
        break missingId;
      }

      id = R.id.order_coupon_price;
      TextView orderCouponPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderCouponPrice == null) {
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

      id = R.id.product_day;
      TextView productDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDay == null) {
        break missingId;
      }

      // Other row layouts also use the ID name product_name; the lookup searches only beneath this
      // rootView, so a matching view elsewhere is never picked up.
      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The root cast needs the inflated layout's top-level view to be a RelativeLayout; otherwise
      // ClassCastException follows even though all children were found.
      return new ItemPayHistorySinglePurchaseBinding((RelativeLayout) rootView, cancelOrderBtn,
          deviceList, deviceTitle, makePaymentBtn, orderCouponPrice, orderNo, orderPrice,
          orderPriceTotal, orderState, orderTime, productDay, productName);
    }
    // Example: if order_time is missing, the ten lookups before it succeed, id holds
    // R.id.order_time, and the message reads "Missing required view with ID: " followed by the
    // name ending in id/order_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
