/*
 * View binding for the single-purchase upgrade dialog, which holds text and image controls, a
 * divider and two LinearLayout containers under a LinearLayout root. inflate inflates
 * R.layout.pay_single_purchase_upgrade_dialog unattached, adds it to the parent only when asked,
 * and passes the view to bind. bind looks up the seven children in alphabetical ID order, casting
 * each to its expected widget type. It builds the binding only after all are found; the first
 * missing ID produces a NullPointerException naming it.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

public final class PaySinglePurchaseUpgradeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activate;

    @NonNull
    public final ImageView close;

    /**
     * Typed as plain View, so any widget with this ID satisfies the binding.
     */
    @NonNull
    public final View divider;

    /**
     * The two containers are exposed as LinearLayouts so callers can add or remove child rows at
     * runtime.
     */
    @NonNull
    public final LinearLayout newDeviceContainer;

    @NonNull
    public final TextView tipsTitle;

    @NonNull
    public final TextView totalPrice;

    @NonNull
    public final LinearLayout upgradeDeviceContainer;

    @NonNull
    public static PaySinglePurchaseUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySinglePurchaseUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The dialog root is inflated unattached and returned itself; when attachToParent is true
        // it is added here, and a null parent fails.
        View root = inflater.inflate(R.layout.pay_single_purchase_upgrade_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PaySinglePurchaseUpgradeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView activate,
                                                  @NonNull ImageView close, @NonNull View divider,
                                                  @NonNull LinearLayout newDeviceContainer,
                                                  @NonNull TextView tipsTitle, @NonNull TextView totalPrice,
                                                  @NonNull LinearLayout upgradeDeviceContainer) {
        this.rootView = rootView;
        this.activate = activate;
        this.close = close;
        this.divider = divider;
        this.newDeviceContainer = newDeviceContainer;
        this.tipsTitle = tipsTitle;
        this.totalPrice = totalPrice;
        this.upgradeDeviceContainer = upgradeDeviceContainer;
    }

    @NonNull
    public static PaySinglePurchaseUpgradeDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the seven lookups, so a failure reports the first absent
        // child. For example, if new_device_container is missing, the error names it and
        // tips_title is never searched.
        missingId: {
            id = R.id.activate;
            TextView activate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activate != null) {
                id = R.id.close;
                ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (close != null) {
                    id = R.id.divider;
                    // No cast is applied here because the field is a plain View; the other lookups
                    // cast and would throw ClassCastException on a wrong widget type.
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.new_device_container;
                        LinearLayout newDeviceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (newDeviceContainer != null) {
                            id = R.id.tips_title;
                            TextView tipsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tipsTitle != null) {
                                id = R.id.total_price;
                                TextView totalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (totalPrice != null) {
                                    id = R.id.upgrade_device_container;
                                    LinearLayout upgradeDeviceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (upgradeDeviceContainer != null) {
                                        // Reached only when all seven lookups succeeded; the root
                                        // must itself be a LinearLayout.
                                        return new PaySinglePurchaseUpgradeDialogBinding((LinearLayout) rootView, activate,
                                                close, divider, newDeviceContainer, tipsTitle, totalPrice,
                                                upgradeDeviceContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check exits the labelled block to the shared error path below.
            break missingId;
        }
        // Resolves the failing ID to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
