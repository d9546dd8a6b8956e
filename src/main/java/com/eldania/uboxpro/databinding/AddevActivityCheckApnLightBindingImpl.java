/*
 * Maps the light APN check layout's inflated views into the typed fields and links its included
 * title binding. A 6-slot array from the library's tree walk feeds the private constructor, and
 * the two static tables fix each view's slot. mDirtyFlags, used only under this object's lock,
 * says whether a rebind is pending. executeBindings resets it and runs the title's bindings; the
 * ResetVM field is set but not read there.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.BR;

public class AddevActivityCheckApnLightBindingImpl extends AddevActivityCheckApnLightBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: root in 0, title in 1, and four id'd views in 2 to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers tie views to constructor arguments. For example, tv_detail_show_1 goes to
        // slot 3, which becomes the tvDetailShow1 field.
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_detail_show_1, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.next_btn, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.customer_ll, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityCheckApnLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 6 has to agree with IncludedLayouts and with the highest slot, 5, plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckApnLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the title, observed as id 0. Arguments follow the superclass order, so
        // slot 5 (customer_ll) is passed first.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Registering the title as contained routes its rebind requests through this binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping tag from the root view, which is referenced directly from now on.
        this.mboundView0.setTag(null);
        // Tags the root with this binding for later lookup from the view.
        setRootTag(root);
        // Replaces the all-ones value from the field initializer and schedules the first full
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x4: previous bits are dropped, and the flags stay nonzero
                // until executeBindings runs.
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
        // The child's state counts too: pending work in the title keeps this binding pending.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.ResetVM is handled; other ids return false, and an object of the wrong type
        // fails the cast.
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
        // Stores the reference without marking flags or asking for a rebind.
        this.mResetVM = ResetVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title's observers on the same lifecycle as this layout.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title, is watched; anything else returns false.
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // A change of all of the title's fields sets bit 0x1; narrower changes are not handled and
        // return false.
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
            // Resetting before the child runs means a change raised during that run sets its bit
            // again instead of being wiped.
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
