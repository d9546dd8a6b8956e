/*
 * Concrete binding for the addev_activity_check_fail_info layout. It finds each view of the
 * inflated tree by slot number, passes them to the parent's fields, and keeps a dirty-bit word for
 * refreshes. The only dynamic part is the included title, so invalidation, pending checks, the
 * lifecycle owner and execution all defer to detailTitle, while the view model setter just stores
 * its argument. Changes from the include arrive through onFieldChange and set bit 0x1.
 * executeBindings clears the word under this object's lock and then re-runs the include.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.result.AddevBleFailCheckViewModel;

public class AddevActivityCheckFailInfoBindingImpl extends AddevActivityCheckFailInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots: 0 is the root, 1 is the included title, and 2 to 15 are the
        // views listed below by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.ll_blue_title_detail, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_title_detail, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_title_detail_dot, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_scan_four_fail, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.tvTopTipBattry, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.scroll_view, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_big, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_s1, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_s2, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.stepsContainer, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_bottom_view_board, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.btnRetry, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.customer_ll, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_customer_service, 15);
    }

    public AddevActivityCheckFailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the 16-entry array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckFailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single case in onFieldChange. Arguments follow the parent
        // constructor's order, not slot order: for example, btnRetry comes from slot 13 and the
        // root layout, deviceSetRoot, comes from slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            );
        // Links the include to this binding as its container before the first invalidation.
        setContainedBinding(this.detailTitle);
        // Slot 0 is also the root, so it is reached through the parent's deviceSetRoot field
        // rather than a separate field of its own.
        this.deviceSetRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 with 0x4, a bit that onChangeDetailTitle never sets.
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
        // This is reached only when this binding's own word is 0, so a pending include alone still
        // yields true.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.AddFailVM is recognized; other ids return false and change nothing.
        if (BR.AddFailVM == variableId) {
            setAddFailVM((AddevBleFailCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddFailVM(@Nullable AddevBleFailCheckViewModel AddFailVM) {
        // This setter only stores the reference; it sets no dirty bit and requests no rebind.
        this.mAddFailVM = AddFailVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both observe on one lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only local field is 0, the included title; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // A whole-object change (BR._all) ORs in 0x1 and returns true; a single-property change is
        // ignored. Example: flags of 0x4 become 0x5.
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
            // The word is cleared before the include runs, so a change reported during that run
            // sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flags: 0x1L detailTitle
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
