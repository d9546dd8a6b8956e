/*
 * Declares the abstract data-binding class for pay_ai_cloud_level_item, with typed final fields
 * for eight views. All inflate and bind overloads delegate to ViewDataBinding. Those that take no
 * component pass DataBindingUtil's default one. The concrete object returned is whatever binding
 * the data-binding runtime maps to this layout id, cast to this type.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;

/**
 * Abstract so the concrete subclass supplies the bookkeeping ViewDataBinding requires, such as
 * dirty tracking and executeBindings.
 */
public abstract class PayAiCloudLevelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icHot;

  @NonNull
  public final ImageView icNew;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOriginPrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productSavePrice;

  /**
   * Public so the concrete subclass can pass in views it found; _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  public PayAiCloudLevelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icHot, ImageView icNew, RelativeLayout infoContainer, TextView productCoupon,
      TextView productName, TextView productOriginPrice, TextView productPrice,
      TextView productSavePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icHot = icHot;
    this.icNew = icNew;
    this.infoContainer = infoContainer;
    this.productCoupon = productCoupon;
    this.productName = productName;
    this.productOriginPrice = productOriginPrice;
    this.productPrice = productPrice;
    this.productSavePrice = productSavePrice;
  }

  @NonNull
  public static PayAiCloudLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayAiCloudLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayAiCloudLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the data-binding runtime creates for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_ai_cloud_level_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PayAiCloudLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_ai_cloud_level_item, null, false, component);
  }

  public static PayAiCloudLevelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayAiCloudLevelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime maps this layout id to a subclass of this type; any other
    // mapping would throw ClassCastException.
    return (PayAiCloudLevelItemBinding)ViewDataBinding.bind(component, view, R.layout.pay_ai_cloud_level_item);
  }
}
