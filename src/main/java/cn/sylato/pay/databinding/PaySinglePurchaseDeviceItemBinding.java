/*
 * View binding for a single-purchase device row: a RelativeLayout root with eight TextViews
 * covering activate, convert and total days with their tips, plus a device name and product price.
 * inflate inflates R.layout.pay_single_purchase_device_item without attaching, optionally adds it
 * to the parent, and returns the result of bind. bind resolves all eight children in alphabetical
 * ID order and constructs the binding only after every lookup succeeds. The first missing ID
 * raises a NullPointerException carrying that ID's resource name.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PaySinglePurchaseDeviceItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are alphabetical, matching both the constructor's parameter order and bind's lookup
     * order.
     */
    @NonNull
    public final TextView activateDays;

    @NonNull
    public final TextView activateTip;

    @NonNull
    public final TextView convertDays;

    @NonNull
    public final TextView convertTip;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public final TextView totalDays;

    @NonNull
    public final TextView totalTip;

    @NonNull
    public static PaySinglePurchaseDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySinglePurchaseDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached means the root is returned even when attaching; attachToParent true
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.pay_single_purchase_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PaySinglePurchaseDeviceItemBinding(@NonNull RelativeLayout rootView,
                                               @NonNull TextView activateDays, @NonNull TextView activateTip,
                                               @NonNull TextView convertDays, @NonNull TextView convertTip,
                                               @NonNull TextView deviceName, @NonNull TextView productPrice,
                                               @NonNull TextView totalDays, @NonNull TextView totalTip) {
        this.rootView = rootView;
        this.activateDays = activateDays;
        this.activateTip = activateTip;
        this.convertDays = convertDays;
        this.convertTip = convertTip;
        this.deviceName = deviceName;
        this.productPrice = productPrice;
        this.totalDays = totalDays;
        this.totalTip = totalTip;
    }

    @NonNull
    public static PaySinglePurchaseDeviceItemBinding bind(@NonNull View rootView) {
        int id;
        // Eight nested checks run in sequence, and id is reassigned just before each lookup, so a
        // failure leaves it holding the first absent ID. For example, if convert_tip and total_tip
        // were both missing, the message names convert_tip, because the chain stops there before
        // total_tip is searched.
        missingId: {
            id = R.id.activate_days;
            // findChildViewById looks only beneath rootView, so these IDs must belong to this
            // inflated layout.
            TextView activateDays = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activateDays != null) {
                id = R.id.activate_tip;
                TextView activateTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (activateTip != null) {
                    id = R.id.convert_days;
                    TextView convertDays = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (convertDays != null) {
                        id = R.id.convert_tip;
                        TextView convertTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (convertTip != null) {
                            id = R.id.device_name;
                            TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (deviceName != null) {
                                id = R.id.product_price;
                                TextView productPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (productPrice != null) {
                                    id = R.id.total_days;
                                    TextView totalDays = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (totalDays != null) {
                                        id = R.id.total_tip;
                                        TextView totalTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (totalTip != null) {
                                            // Reached only when all eight lookups returned
                                            // non-null; the root must be a RelativeLayout for the
                                            // cast.
                                            return new PaySinglePurchaseDeviceItemBinding((RelativeLayout) rootView,
                                                    activateDays, activateTip, convertDays, convertTip, deviceName,
                                                    productPrice, totalDays, totalTip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check leaves the block here, skipping the constructor.
            break missingId;
        }
        // The numeric ID becomes its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
