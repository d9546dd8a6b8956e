/*
 * View binding for a product-detail device row holding two TextViews under a RelativeLayout root.
 * inflate inflates R.layout.pay_product_detail_item_device without attaching it and adds it to the
 * parent only when asked. It then hands the view to bind, which looks up both required children
 * and wraps them. bind throws a NullPointerException naming the first ID it cannot find.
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

public final class PayProductDetailItemDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView devicePrice;

    @NonNull
    public static PayProductDetailItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayProductDetailItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards makes the returned root the row
        // itself rather than the parent. With attachToParent true, parent must be non-null or
        // addView fails.
        View root = inflater.inflate(R.layout.pay_product_detail_item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PayProductDetailItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView deviceName,
                                              @NonNull TextView devicePrice) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.devicePrice = devicePrice;
    }

    @NonNull
    public static PayProductDetailItemDeviceBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup fall through to the shared error path with id
        // still holding the missing ID. For example, a layout lacking device_price reports that
        // name, because id was reassigned before that lookup.
        missingId: {
            id = R.id.device_name;
            TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceName != null) {
                id = R.id.device_price;
                TextView devicePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (devicePrice != null) {
                    // The cast requires the layout's root to be a RelativeLayout, otherwise a
                    // ClassCastException is thrown.
                    return new PayProductDetailItemDeviceBinding((RelativeLayout) rootView, deviceName,
                            devicePrice);
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
