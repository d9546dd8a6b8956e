/*
 * View binding for a product-detail total row: a FrameLayout root holding a product name and a
 * total price TextView. Both inflate overloads inflate R.layout.pay_product_detail_item_total
 * unattached, add it to the parent only on request, and finish in bind. bind resolves the two
 * children in a fixed order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the ID that was not found.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PayProductDetailItemTotalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView productName;

    @NonNull
    public final TextView productTotalPrice;

    @NonNull
    public static PayProductDetailItemTotalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayProductDetailItemTotalBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size layout params for that parent without
        // adding the view; addView below does the attaching, and needs a non-null parent.
        View root = inflater.inflate(R.layout.pay_product_detail_item_total, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PayProductDetailItemTotalBinding(@NonNull FrameLayout rootView,
                                             @NonNull TextView productName, @NonNull TextView productTotalPrice) {
        this.rootView = rootView;
        this.productName = productName;
        this.productTotalPrice = productTotalPrice;
    }

    @NonNull
    public static PayProductDetailItemTotalBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on failure it names the child that was absent; if
        // product_name is missing, product_total_price is never searched.
        missingId: {
            id = R.id.product_name;
            TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productName != null) {
                id = R.id.product_total_price;
                TextView productTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (productTotalPrice != null) {
                    // The root must be a FrameLayout for this cast to succeed.
                    return new PayProductDetailItemTotalBinding((FrameLayout) rootView, productName,
                        productTotalPrice);
                }
            }
            break missingId;
        }
        // The resource name gives a readable ID in the exception message instead of a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
