/*
 * View binding for the product-detail title block: a LinearLayout root with four TextViews for
 * day, device count, name and price. inflate always inflates R.layout.pay_product_detail_title
 * unattached, optionally adds it to the given parent, and passes the view to bind. bind checks the
 * four IDs one after another in alphabetical order and constructs the binding only when all are
 * present. The first absent ID ends the chain with a NullPointerException carrying that ID's
 * resource name.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayProductDetailTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView productDay;

    @NonNull
    public final TextView productDeviceNum;

    @NonNull
    public final TextView productName;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public static PayProductDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayProductDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the return value is the title root; when
        // attachToParent is true it is added here, and a null parent then fails.
        View root = inflater.inflate(R.layout.pay_product_detail_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PayProductDetailTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView productDay,
                                         @NonNull TextView productDeviceNum, @NonNull TextView productName,
                                         @NonNull TextView productPrice) {
        this.rootView = rootView;
        this.productDay = productDay;
        this.productDeviceNum = productDeviceNum;
        this.productName = productName;
        this.productPrice = productPrice;
    }

    @NonNull
    public static PayProductDetailTitleBinding bind(@NonNull View rootView) {
        int id;
        // Each nested check runs only if the previous lookup succeeded. If product_device_num is
        // absent, id still holds that value when the break reaches the error path, and
        // product_name and product_price are never looked up.
        missingId: {
            id = R.id.product_day;
            TextView productDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productDay != null) {
                id = R.id.product_device_num;
                TextView productDeviceNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (productDeviceNum != null) {
                    id = R.id.product_name;
                    TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (productName != null) {
                        id = R.id.product_price;
                        TextView productPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (productPrice != null) {
                            // The cast assumes the layout's root element is a LinearLayout; any
                            // other root type throws ClassCastException.
                            return new PayProductDetailTitleBinding((LinearLayout) rootView, productDay,
                                productDeviceNum, productName, productPrice);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing numeric ID into its resource name so the message says which child
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
