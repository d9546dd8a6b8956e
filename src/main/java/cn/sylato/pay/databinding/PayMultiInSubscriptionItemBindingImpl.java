/*
 * Concrete binding for the in-subscription item. mapBindings fills a 10-slot array with the root
 * at 0 and nine ID-mapped children at 1–9, and the private constructor casts those slots into the
 * superclass fields. A single dirty bit drives the rebind cycle. With no variables or observable
 * fields, executeBindings only clears that bit, so hasPendingBindings returns false after the
 * first pass until invalidateAll runs again.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.pay.R;

public class PayMultiInSubscriptionItemBindingImpl extends PayMultiInSubscriptionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow this put order; for example, R.id.update_btn is slot 9, the last
        // index of the 10-entry array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_container, 1);
        sViewsWithIds.put(R.id.device_name, 2);
        sViewsWithIds.put(R.id.product_coupon, 3);
        sViewsWithIds.put(R.id.device_uid, 4);
        sViewsWithIds.put(R.id.device_uid_copy, 5);
        sViewsWithIds.put(R.id.pay_tag, 6);
        sViewsWithIds.put(R.id.pay_status, 7);
        sViewsWithIds.put(R.id.diff_price, 8);
        sViewsWithIds.put(R.id.update_btn, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PayMultiInSubscriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PayMultiInSubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the superclass's alphabetical parameters: diff_price from slot
        // 8 goes fourth, and update_btn from slot 9 goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (cn.sylato.view.PayTagView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // After mapping, the root tag is cleared, and setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so assignment replaces the whole state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Shares this object's lock with the writers, so a read never sees a half-finished
            // update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is stored, since no variables exist.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass; view contents come from callers through the
            // public fields.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
