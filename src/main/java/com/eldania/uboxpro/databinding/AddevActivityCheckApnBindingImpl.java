/*
 * Fills the APN check screen's typed view fields from an already inflated tree and keeps its
 * included title bar bound with it. The public constructor asks the library for a 9-slot array of
 * views, placed according to the include and id tables below. The private constructor passes those
 * slots on in the superclass's parameter order. mDirtyFlags, read and written under this object's
 * lock, tracks pending work. executeBindings clears it and forwards only to the title binding; the
 * ResetVM reference is stored but not read there.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.BR;

public class AddevActivityCheckApnBindingImpl extends AddevActivityCheckApnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 for the root layout, 1 for the included title, and 2 to 8 for the id'd
        // views listed next.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot. For example, next_btn maps to slot 5, which the private
        // constructor casts to Button for the nextBtn field.
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.scroll_view, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_detail_show_1, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.next_btn, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_detail_show_2, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.stepsContainer, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.customer_ll, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityCheckApnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 here must equal the size given to IncludedLayouts, or slots would be missing or
        // out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckApnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers only the title, observed as field 0. Argument order matches
        // the superclass constructor: slot 8 (customer_ll) comes first because that constructor
        // takes customerLl first.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Marks the title as a child of this binding, so its rebind requests go through this one.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used during mapping from the root, which is kept in mboundView0 from here
        // on.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones value left by the field initializer, so exactly one initial bind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it, so earlier bits are discarded; any nonzero
                // value keeps hasPendingBindings true until executeBindings.
                mDirtyFlags = 0x4L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bits set, pending work in the title means the screen is not yet up to
        // date.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.ResetVM is the only variable id this layout knows. Other ids give false, and a
        // non-matching object type throws from the cast.
        if (BR.ResetVM == variableId) {
            setResetVM((cn.sylato.device.ui.apn.AddevCheckApnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResetVM(@Nullable cn.sylato.device.ui.apn.AddevCheckApnViewModel ResetVM) {
        // Assignment only: nothing is marked dirty and no rebind follows.
        this.mResetVM = ResetVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title gets the same lifecycle owner so its observers start and stop with this
        // screen.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is the title registered as the single local field; any other id falls
                // through to false.
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only BR._all, meaning every field changed, sets bit 0x1 and returns true; other field
        // ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing happens first and under the lock, so a title change during the child pass
            // re-marks the flags for a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailTitle
    flag mapping end*/
}
