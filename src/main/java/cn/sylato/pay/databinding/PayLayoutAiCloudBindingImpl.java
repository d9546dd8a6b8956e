/*
 * Builds the concrete binding for pay_layout_ai_cloud. A static table ties each view id to a slot
 * in a 45-entry array, mapBindings walks the inflated tree once to fill that array, and the
 * private constructor casts each slot into the matching field of PayLayoutAiCloudBinding. This
 * class stores no variables and observes no fields, so its binding cycle keeps only a dirty-flag
 * word. invalidateAll sets the flag and requests a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reports whether it is nonzero.
 */
package cn.sylato.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PayLayoutAiCloudBindingImpl extends PayLayoutAiCloudBinding {
    /**
     * Null because no include is registered through an IncludedLayouts table; instead, the three
     * included layouts are found by id in sViewsWithIds and bound separately in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps R.id values to slots in the bindings array. Slots 0 and 1 are absent because
        // mapBindings fills them from view tags rather than ids. Slot numbers 2 to 44 must stay
        // unique and below the count 45 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        // Included layouts get slots just like plain views; for example, slot 2 holds the root
        // view of the title include, which the constructor later hands to
        // PayProductDetailTitleBinding.bind.
        sViewsWithIds.put(cn.sylato.pay.R.id.product_detail_title, 2);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_detail_device, 3);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_detail_total, 4);
        sViewsWithIds.put(cn.sylato.pay.R.id.tab_container, 5);
        sViewsWithIds.put(cn.sylato.pay.R.id.lite_tab, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.lite_text, 7);
        sViewsWithIds.put(cn.sylato.pay.R.id.lite_indicator, 8);
        sViewsWithIds.put(cn.sylato.pay.R.id.basic_tab, 9);
        sViewsWithIds.put(cn.sylato.pay.R.id.basic_text, 10);
        sViewsWithIds.put(cn.sylato.pay.R.id.basic_indicator, 11);
        sViewsWithIds.put(cn.sylato.pay.R.id.standard_tab, 12);
        sViewsWithIds.put(cn.sylato.pay.R.id.standard_text, 13);
        sViewsWithIds.put(cn.sylato.pay.R.id.standard_indicator, 14);
        sViewsWithIds.put(cn.sylato.pay.R.id.premium_tab, 15);
        sViewsWithIds.put(cn.sylato.pay.R.id.premium_text, 16);
        sViewsWithIds.put(cn.sylato.pay.R.id.premium_indicator, 17);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_list, 18);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_renew_tips, 19);
        sViewsWithIds.put(cn.sylato.pay.R.id.webview, 20);
        sViewsWithIds.put(cn.sylato.pay.R.id.compare_benefits_btn, 21);
        sViewsWithIds.put(cn.sylato.pay.R.id.shopping_cart_ic, 22);
        sViewsWithIds.put(cn.sylato.pay.R.id.shopping_cart_text, 23);
        sViewsWithIds.put(cn.sylato.pay.R.id.payment_tips, 24);
        sViewsWithIds.put(cn.sylato.pay.R.id.overlay_product_detail_container, 25);
        sViewsWithIds.put(cn.sylato.pay.R.id.overlay_black_bg, 26);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_detail_coupon_container, 27);
        sViewsWithIds.put(cn.sylato.pay.R.id.coupon_title, 28);
        sViewsWithIds.put(cn.sylato.pay.R.id.coupon_price, 29);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_renew_tips_bottom, 30);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_container, 31);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_price_container, 32);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_title, 33);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_price, 34);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_detail, 35);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_activate, 36);
        sViewsWithIds.put(cn.sylato.pay.R.id.total_agreement_container, 37);
        sViewsWithIds.put(cn.sylato.pay.R.id.agreement_container, 38);
        sViewsWithIds.put(cn.sylato.pay.R.id.ic_agreement, 39);
        sViewsWithIds.put(cn.sylato.pay.R.id.content_agreement, 40);
        sViewsWithIds.put(cn.sylato.pay.R.id.ai_agreement_container, 41);
        sViewsWithIds.put(cn.sylato.pay.R.id.ic_ai_agreement, 42);
        sViewsWithIds.put(cn.sylato.pay.R.id.ai_content_agreement, 43);
        sViewsWithIds.put(cn.sylato.pay.R.id.pay_no_product_tip, 44);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Like mboundView0 (slot 0, the root RelativeLayout), this LinearLayout from slot 1 has no
     * public field; both are held privately and used only in the constructor to clear their tags.
     */
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * 45 is the slot count, one more than the highest slot (44, for pay_no_product_tip);
     * mapBindings returns an array of that size, with null in any slot whose view is not found in
     * this tree.
     */
    public PayLayoutAiCloudBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private PayLayoutAiCloudBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, not slot order. For example,
        // agreementContainer comes first and takes bindings[38] because sViewsWithIds maps
        // R.id.agreement_container to 38. The local field count of 0 means no observables are
        // registered, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[42]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[27]
            // included layouts are bound from their root views when present
            , bindings[3] != null ? cn.sylato.pay.databinding.PayProductDetailItemDeviceBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? cn.sylato.pay.databinding.PayProductDetailTitleBinding.bind((android.view.View) bindings[2]) : null
            , bindings[4] != null ? cn.sylato.pay.databinding.PayProductDetailItemTotalBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[37]
            , (android.webkit.WebView) bindings[20]
            );
        // mapBindings located slots 0 and 1 by their tags; nulling the tags releases them, and
        // setRootTag then stores this binding on root so that later lookups of the binding from
        // that view find this instance.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock; for example, it returns true right after invalidateAll stores
     * 0x1 and false once executeBindings has reset the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false, so a change reported to the base class never marks this binding dirty or
     * triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty word to 0 under the lock; views keep whatever state callers gave them
     * through the public fields.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
