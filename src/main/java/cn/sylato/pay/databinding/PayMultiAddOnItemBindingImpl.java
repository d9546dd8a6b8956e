/*
 * Binds the add-on list item layout and tracks whether it still needs a binding pass. The
 * constructor has mapBindings fill a 13-slot array, with the RelativeLayout root in slot 0 and the
 * twelve ID-registered children in slots 1–12. It casts those slots into the superclass
 * constructor, then calls invalidateAll to set the one dirty bit and request a rebind. No
 * variables or observable fields are bound, so executeBindings only clears the bit and sets no
 * view values.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.pay.R;

public class PayMultiAddOnItemBindingImpl extends PayMultiAddOnItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put gives a view ID its index in the array that mapBindings fills, and numbering
        // starts at 1 because slot 0 holds the root. For example, R.id.upgrade lands in slot 12,
        // the last index of the 13-entry array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_container, 1);
        sViewsWithIds.put(R.id.new_logo, 2);
        sViewsWithIds.put(R.id.device_name, 3);
        sViewsWithIds.put(R.id.product_coupon, 4);
        sViewsWithIds.put(R.id.device_uid, 5);
        sViewsWithIds.put(R.id.device_uid_copy, 6);
        sViewsWithIds.put(R.id.pay_tag, 7);
        sViewsWithIds.put(R.id.pay_status, 8);
        sViewsWithIds.put(R.id.pay_save, 9);
        sViewsWithIds.put(R.id.select_cb, 10);
        sViewsWithIds.put(R.id.free_trial, 11);
        sViewsWithIds.put(R.id.upgrade, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PayMultiAddOnItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve registered IDs; sIncludes is null because nothing is
        // registered as an included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PayMultiAddOnItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observables are watched. Slots are passed in an
        // order that differs from their numbering (slot 3 first, slot 1 fifth), so adding a view
        // means both a put above and a matching argument position here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (cn.sylato.view.PayTagView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is the root; its tag is cleared once mapping is done, and setRootTag then records
        // this binding against the root view.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses, so plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as invalidateAll and executeBindings; any non-zero value means a pass
        // is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, every id reports success and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass; views keep whatever callers set on them
            // directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
