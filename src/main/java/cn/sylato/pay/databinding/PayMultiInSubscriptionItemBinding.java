/*
 * Exposes the nine child views of R.layout.pay_multi_in_subscription_item as final fields for
 * callers to fill directly. Every static bind and inflate overload routes into
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout ID and casts the result
 * to this type. The shorter overloads supply DataBindingUtil's default component and delegate to
 * the deprecated forms that take an untyped component. The constructor only stores views that a
 * subclass has already looked up, so each field is set once.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.view.PayTagView;

public abstract class PayMultiInSubscriptionItemBinding extends ViewDataBinding {

    /**
     * Fields follow alphabetical name order, which is also the constructor's parameter order that
     * subclasses must pass positionally.
     */
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceUid;
    @NonNull
    public final ImageView deviceUidCopy;
    @NonNull
    public final TextView diffPrice;
    @NonNull
    public final ConstraintLayout nameContainer;
    @NonNull
    public final TextView payStatus;
    @NonNull
    public final PayTagView payTag;
    @NonNull
    public final TextView productCoupon;
    @NonNull
    public final TextView updateBtn;

    /**
     * Uses the default component, so callers without their own DataBindingComponent go through
     * here.
     */
    public static PayMultiInSubscriptionItemBinding bind(@NonNull View v) {
        return bind(v, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayMultiInSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayMultiInSubscriptionItemBinding bind(@NonNull View v, @Nullable Object component) {
        return (PayMultiInSubscriptionItemBinding)ViewDataBinding.bind(component, v, R.layout.pay_multi_in_subscription_item);
    }

    @NonNull
    @Deprecated
    public static PayMultiInSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to inflation: when attachToRoot is true, the new view
        // is added to root.
        return (PayMultiInSubscriptionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pay_multi_in_subscription_item, root, attachToRoot, component);
    }

    @NonNull
    public static PayMultiInSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the XML root's layout params are not
        // resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayMultiInSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PayMultiInSubscriptionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pay_multi_in_subscription_item, null, false, component);
    }

    /**
     * _localFieldCount is how many observable fields the subclass watches; the in-subscription
     * Impl below passes 0.
     */
    public PayMultiInSubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceName, TextView deviceUid, ImageView deviceUidCopy, TextView diffPrice, ConstraintLayout nameContainer, TextView payStatus, PayTagView payTag, TextView productCoupon, TextView updateBtn) {
        super(_bindingComponent, _root, _localFieldCount);

        this.deviceName = deviceName;
        this.deviceUid = deviceUid;
        this.deviceUidCopy = deviceUidCopy;
        this.diffPrice = diffPrice;
        this.nameContainer = nameContainer;
        this.payStatus = payStatus;
        this.payTag = payTag;
        this.productCoupon = productCoupon;
        this.updateBtn = updateBtn;
    }

}
