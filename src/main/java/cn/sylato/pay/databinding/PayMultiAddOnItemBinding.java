/*
 * Declares the typed view fields of the data-binding layout pay_multi_add_on_item on top of
 * ViewDataBinding. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout, and both bind overloads end in ViewDataBinding.bind with it. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The class is abstract, so each
 * instance belongs to a concrete subclass, with its twelve view fields set through the
 * constructor.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.view.PayTagView;

public abstract class PayMultiAddOnItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceUid;

  @NonNull
  public final ImageView deviceUidCopy;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView newLogo;

  @NonNull
  public final TextView paySave;

  @NonNull
  public final TextView payStatus;

  @NonNull
  public final PayTagView payTag;

  @NonNull
  public final TextView productCoupon;

  @NonNull
  public final CheckBox selectCb;

  @NonNull
  public final TextView upgrade;

  /**
   * Public for subclasses. The component, root and field count go to ViewDataBinding unchanged,
   * and each view argument is stored as given without a null check.
   */
  public PayMultiAddOnItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceName, TextView deviceUid, ImageView deviceUidCopy, TextView freeTrial,
      ConstraintLayout nameContainer, TextView newLogo, TextView paySave, TextView payStatus,
      PayTagView payTag, TextView productCoupon, CheckBox selectCb, TextView upgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.deviceUid = deviceUid;
    this.deviceUidCopy = deviceUidCopy;
    this.freeTrial = freeTrial;
    this.nameContainer = nameContainer;
    this.newLogo = newLogo;
    this.paySave = paySave;
    this.payStatus = payStatus;
    this.payTag = payTag;
    this.productCoupon = productCoupon;
    this.selectCb = selectCb;
    this.upgrade = upgrade;
  }

  @NonNull
  public static PayMultiAddOnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking form, which inflates without a parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayMultiAddOnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and forwards the parent and attach flag unchanged.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayMultiAddOnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {

    return ViewDataBinding.<PayMultiAddOnItemBinding>inflateInternal(inflater, R.layout.pay_multi_add_on_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PayMultiAddOnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {

    return ViewDataBinding.<PayMultiAddOnItemBinding>inflateInternal(inflater, R.layout.pay_multi_add_on_item, null, false, component);
  }

  public static PayMultiAddOnItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayMultiAddOnItemBinding bind(@NonNull View view, @Nullable Object component) {

    // Binds the existing view using this layout's ID and casts the ViewDataBinding result to this
    // type.
    return (PayMultiAddOnItemBinding)bind(component, view, R.layout.pay_multi_add_on_item);
  }
}
