/*
 * Exposes the nine views of the item_coupon layout as final fields and offers static ways to
 * inflate that layout or bind an existing view to it. Each overload without a component forwards
 * DataBindingUtil's default component to its partner. Those partners go through ViewDataBinding,
 * which creates the binding registered for R.layout.item_coupon. The layout id comes from the
 * cn.sylato.UBell module's R, not from this package.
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

import cn.sylato.UBell.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views it
 * was built with.
 */
public abstract class ItemCouponBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView arrowImage;

  @NonNull
  public final android.widget.TextView btnAction;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView detailContentText;

  @NonNull
  public final android.widget.TextView offLabelText;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout usageToggle;

  @NonNull
  public final android.widget.TextView valueText;

  /**
   * Parameters are in alphabetical order of the view fields. A subclass must pass its views in
   * this same order, because several have the same type and a swap would not be caught at compile
   * time.
   */
  protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView arrowImage,
      android.widget.TextView btnAction,
      android.widget.TextView dateText,
      android.widget.TextView detailContentText,
      android.widget.TextView offLabelText,
      android.widget.LinearLayout rootLayout,
      android.widget.TextView titleText,
      android.widget.LinearLayout usageToggle,
      android.widget.TextView valueText) {
    // Hands the component, root view and local field count to ViewDataBinding, which keeps them
    // for later binding passes.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.btnAction = btnAction;
    this.dateText = dateText;
    this.detailContentText = detailContentText;
    this.offLabelText = offLabelText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.usageToggle = usageToggle;
    this.valueText = valueText;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When inflating a list item, call this overload with the parent and attachToRoot false, so
    // the root's layout parameters are applied without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_coupon and returns the binding that the registered
    // mapper creates for that id.
    return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.item_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards the default component to the overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attach, the root's layout parameters from the XML are not applied.
    return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.item_coupon, null, false, component);
  }

  /**
   * Binds a view that was already inflated from item_coupon, using the default component.
   */
  public static ItemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.item_coupon, and the result is cast to this
    // type.
    return (ItemCouponBinding)bind(component, view, R.layout.item_coupon);
  }
}
