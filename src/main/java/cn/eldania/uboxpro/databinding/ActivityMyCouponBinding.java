/*
 * Exposes the views of the activity_my_coupon layout as final fields and offers static ways to
 * inflate that layout or bind an existing view to it. Each overload without a component passes
 * DataBindingUtil's default component to its partner overload. Those partners go through
 * ViewDataBinding, which builds the concrete binding registered for R.layout.activity_my_coupon.
 * The layout id comes from the cn.sylato.my module's R.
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

import cn.sylato.my.R;

public abstract class ActivityMyCouponBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView couponList;

  /**
   * The included title layout is held as its own binding object rather than as a view, so its
   * views are reached through that binding.
   */
  @NonNull
  public final com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle;

  @NonNull
  public final android.widget.LinearLayout emptyContainer;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks. The
   * implementation passes 1, for the included title binding.
   */
  protected ActivityMyCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView couponList,
      com.eldania.uboxpro.databinding.DetailTitleViewBinding detailTitle,
      android.widget.LinearLayout emptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponList = couponList;
    this.detailTitle = detailTitle;
    this.emptyContainer = emptyContainer;
  }

  @NonNull
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, then inflates into root and attaches to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the registered mapper
    // creates for this layout id.
    return ViewDataBinding.<ActivityMyCouponBinding>inflateInternal(inflater, R.layout.activity_my_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root's layout parameters from the XML
    // are not applied.
    return ViewDataBinding.<ActivityMyCouponBinding>inflateInternal(inflater, R.layout.activity_my_coupon, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_my_coupon, using the default component.
   */
  public static ActivityMyCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the given layout id, and the result is cast to this
    // type.
    return (ActivityMyCouponBinding)bind(component, view, R.layout.activity_my_coupon);
  }
}
