/*
 * Binds the multi-device purchase layout. A static table gives each view id a slot in a 40-entry
 * array, mapBindings fills that array from the inflated tree, and the private constructor casts
 * each slot into the generated base class. Slot 0 is the root LinearLayout and slot 1 is the
 * included title bar, kept as topBar. The binding declares no variables, so its rebinding work is
 * passing invalidation, the lifecycle owner and pending bindings on to topBar. After construction,
 * every read and write of mDirtyFlags synchronizes on the binding.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.pay.R;

public class ActivityPayMultiV2BindingImpl extends ActivityPayMultiV2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot indexes used here run from 0 to 39, so this size must stay above the highest
        // one and match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // Index 0 puts the include directly in the root view. The detail_title tag, slot 1 and the
        // layout resource together let mapBindings create the title's own binding and store it at
        // slot 1, where the constructor reads it as topBar.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        // Each id maps to the slot from which the constructor casts that view; an id that is
        // missing from the inflated tree leaves its slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        // pay_product_detail_item_total is a plain view-binding layout: found by its include id
        // and bound in the constructor.
        sViewsWithIds.put(R.id.pay_product_detail_total, 28);
        // Slots 2 to 39 follow the ids in name order, except slot 28 above. Moving an id to
        // another slot needs the same change in the constructor's list of casts.
        sViewsWithIds.put(R.id.activate, 2);
        sViewsWithIds.put(R.id.add_on_devices_list, 3);
        sViewsWithIds.put(R.id.add_on_devices_tips, 4);
        sViewsWithIds.put(R.id.agreement_container, 5);
        sViewsWithIds.put(R.id.ai_agreement_container, 6);
        sViewsWithIds.put(R.id.ai_content_agreement, 7);
        sViewsWithIds.put(R.id.charge_info_container, 8);
        sViewsWithIds.put(R.id.choose_num, 9);
        sViewsWithIds.put(R.id.content_agreement, 10);
        sViewsWithIds.put(R.id.coupon_price, 11);
        sViewsWithIds.put(R.id.coupon_title, 12);
        sViewsWithIds.put(R.id.delete_detail, 13);
        sViewsWithIds.put(R.id.devices_in_subscription_list, 14);
        sViewsWithIds.put(R.id.devices_in_subscription_tips, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.ic_agreement, 17);
        sViewsWithIds.put(R.id.ic_ai_agreement, 18);
        sViewsWithIds.put(R.id.in_subscription_devices_container, 19);
        sViewsWithIds.put(R.id.iv_question, 20);
        sViewsWithIds.put(R.id.iv_subscribe_question, 21);
        sViewsWithIds.put(R.id.newly_services_container, 22);
        sViewsWithIds.put(R.id.overlay_black_bg, 23);
        sViewsWithIds.put(R.id.overlay_product_detail_container, 24);
        sViewsWithIds.put(R.id.pay_detail, 25);
        sViewsWithIds.put(R.id.pay_prev, 26);
        sViewsWithIds.put(R.id.pay_price, 27);
        sViewsWithIds.put(R.id.product_detail_container, 29);
        sViewsWithIds.put(R.id.product_detail_coupon_container, 30);
        sViewsWithIds.put(R.id.product_info_container, 31);
        sViewsWithIds.put(R.id.product_info_days, 32);
        sViewsWithIds.put(R.id.product_info_name, 33);
        sViewsWithIds.put(R.id.product_price, 34);
        sViewsWithIds.put(R.id.product_renew_tips_bottom, 35);
        sViewsWithIds.put(R.id.renew_price_tips, 36);
        sViewsWithIds.put(R.id.single_purchase_devices_container, 37);
        sViewsWithIds.put(R.id.total_agreement_container, 38);
        sViewsWithIds.put(R.id.upgrade_devices_title, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayMultiV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree once and hands the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityPayMultiV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, which onFieldChange numbers 0 and 1. The
        // arguments follow the base constructor's order, so each cast must match the view type at
        // its slot; a wrong type fails with ClassCastException when the binding is built.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.view.View) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , bindings[28] != null ? cn.sylato.pay.databinding.PayProductDetailItemTotalBinding.bind((android.view.View) bindings[28]) : null
            , (android.widget.ScrollView) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (android.view.View) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[39]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        // Registers topBar as a child binding, so its changes and executions are tied to this
        // binding.
        setContainedBinding(this.topBar);
        // Stores this binding on root so it can be found again from the view.
        setRootTag(root);
        // The field initializer has set every bit of mDirtyFlags by this point; this call narrows
        // it to 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit after the two field bits 0x1 and 0x2 that onChangeIncluded sets.
                // It replaces any pending bits instead of being OR-ed with them.
                mDirtyFlags = 0x4L;
        }
        // The included title keeps its own flags, so it is invalidated separately.
        topBar.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means this binding has dirty bits or the title binding still has work; the
        // lock is released before topBar is asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id, known or unknown, is
        // reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the owner down so the included title uses the same lifecycle.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to bit 0x1 and field 1 to 0x2. Any other id reports no change, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
            case 1 :
                return onChangeIncluded(0x2L, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(long flag, int fieldId) {
        // Only field id 0, the id reserved for all fields, marks the flag; a change to one named
        // field returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the pass, so a change that arrives during the title's
            // execution sets a bit for the next pass.
            mDirtyFlags = 0;
        }
        // This layout binds nothing of its own, so running the title's pending bindings is the
        // whole pass.
        executeBindingsOn(topBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
