/*
 * Binds the reset-device screen layout: static tables give each view with an ID, and the included
 * title layout, a slot. The constructor fills a nine-slot array by walking the view tree and hands
 * the slots to the superclass as typed references. The title binding is the only child, so
 * invalidation, pending checks, the lifecycle owner and execution are forwarded to it. Pending
 * state lives in mDirtyFlags, changed under the object's lock after construction, and the one
 * layout variable is stored without marking anything dirty.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityResetDeviceBindingImpl extends AddevActivityResetDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root LinearLayout, 1 the binding of the included title layout, and
        // 2 to 8 the views with IDs listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The include sits directly under the root (index 0), and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Each entry names the slot that mapBindings fills with that view; for example
        // resetGifView goes to slot 5 and reaches the superclass as an ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_main_detail_show, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_detail_content, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.resetGifView, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.next_btn, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_bottom_btn_show, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.imageView_3, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public AddevActivityResetDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddevActivityResetDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and the title binding is the only one.
        // Arguments follow the superclass constructor's order, not slot order, so slot 8 comes
        // second.
        super(bindingComponent, root, 1
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the title binding as observed field 0, so its changes reach onFieldChange.
        setContainedBinding(this.detailTitle);
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-invalidate bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped and only 0x4 remains
                // until executeBindings clears it.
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
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ResetVM id is accepted, and any other id returns false. A non-null value of
        // another type throws ClassCastException at the cast.
        if (BR.ResetVM == variableId) {
            setResetVM((cn.sylato.device.ui.config.AddevResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResetVM(@Nullable cn.sylato.device.ui.config.AddevResetViewModel ResetVM) {
        // Only stores the reference: no flag is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mResetVM = ResetVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only a whole-object change of the child counts. It sets bit 0x1 and returns true, so a
        // rebind follows, while a single-property id leaves the flags alone.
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
            // Flags are cleared before the child runs, so a change flagged during that run keeps a
            // bit set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
