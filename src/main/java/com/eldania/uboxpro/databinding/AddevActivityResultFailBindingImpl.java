/*
 * Fills the result-fail binding from its view tree: static tables give the included title binding
 * and every view with an ID a slot. The constructor collects all 19 slots in one pass and passes
 * them to the abstract parent as typed fields. The title binding is the only observed field, so
 * dirty state, pending checks, the lifecycle owner and execution are forwarded to it. mDirtyFlags
 * holds pending work under the object's lock, and the view model setter only keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityResultFailBindingImpl extends AddevActivityResultFailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slot 1 the included title binding, and slots 2 to 18
        // the seventeen views with IDs below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // For example, btnRetry maps to slot 18; the constructor casts that slot to Button and
        // passes it first, as btnRetry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.ll_blue_title_detail, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_title_detail, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_title_detail_dot, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_scan_four_fail, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.tvTopTipBattry, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.scroll_view, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_deviceid_rl, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_uid_content, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_uid_copy, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_wifi, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_password, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_big, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_s1, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.stepsContainer, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.checkboxView, 16);
        sViewsWithIds.put(cn.sylato.device.R.id.checkboxReset, 17);
        sViewsWithIds.put(cn.sylato.device.R.id.btnRetry, 18);
    }

    public AddevActivityResultFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots are needed because the highest index read from the array is 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddevActivityResultFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 0, the root,
        // becomes deviceSetRoot, and slot 1 becomes detailTitle. The 1 is the number of observed
        // local fields.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Registers the title binding as observed field 0 so that onFieldChange receives its
        // notifications.
        setContainedBinding(this.detailTitle);
        // deviceSetRoot is the root itself, so this clears the tag that was used to locate it
        // while slots were mapped.
        this.deviceSetRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, discarding earlier bits, so only 0x4 remains until
                // executeBindings clears it.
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
        // Checked outside this object's lock; the child keeps its own flags.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false. null is accepted and clears the model, while a value of another
        // type throws ClassCastException at the cast.
        if (BR.AddFailVM == variableId) {
            setAddFailVM((cn.sylato.device.ui.result.AddevResultTimeOutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddFailVM(@Nullable cn.sylato.device.ui.result.AddevResultTimeOutViewModel AddFailVM) {
        // Just keeps the reference; no flag bit is set and no rebind is requested.
        this.mAddFailVM = AddFailVM;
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
        // Example: the child notifying BR._all turns flags of 0 into 0x1 and returns true, while a
        // single-property id returns false and leaves them as they were.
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
            // Clearing before the child runs means a change flagged meanwhile survives to the next
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
