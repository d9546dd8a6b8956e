/*
 * Holds the seven views of the usable-coupon item layout and creates or attaches bindings for it.
 * The inflate overloads load R.layout.item_coupon_usable through inflateInternal, and bind wraps a
 * view already inflated from that layout. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated ones. The views are handed in once by a subclass
 * constructor and stay fixed from then on.
 */
package cn.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;

public abstract class ItemCouponUsableBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView arrowImage;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.LinearLayout deviceBoundContainer;

  @NonNull
  public final android.widget.TextView deviceBoundName;

  @NonNull
  public final android.widget.TextView offLabelText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView valueText;

  protected ItemCouponUsableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView arrowImage,
      android.widget.TextView dateText,
      android.widget.LinearLayout deviceBoundContainer,
      android.widget.TextView deviceBoundName,
      android.widget.TextView offLabelText,
      android.widget.TextView titleText,
      android.widget.TextView valueText) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.dateText = dateText;
    this.deviceBoundContainer = deviceBoundContainer;
    this.deviceBoundName = deviceBoundName;
    this.offLabelText = offLabelText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public static ItemCouponUsableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters and the
    // caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponUsableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponUsableBinding>inflateInternal(inflater, R.layout.item_coupon_usable, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponUsableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root view gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponUsableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponUsableBinding>inflateInternal(inflater, R.layout.item_coupon_usable, null, false, component);
  }

  public static ItemCouponUsableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponUsableBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_coupon_usable; the base bind works from that layout id and the
    // result is cast to this type.
    return (ItemCouponUsableBinding)bind(component, view, R.layout.item_coupon_usable);
  }
}
