/*
 * Binds the country-code BLE test layout, whose root is a ScrollView wrapping a LinearLayout. The
 * included title layout sits under the LinearLayout in slot 2, seven id-bearing views fill slots 3
 * to 9, and the private constructor casts them into the base class fields. One dirty bit, per the
 * flag mapping, follows full changes of the title binding. invalidateAll seeds the long,
 * onFieldChange adds the bit, and executeBindings clears it and runs the title binding.
 * setViewModel only keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityCountryCodeBleTestBindingImpl extends AddevActivityCountryCodeBleTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the ScrollView at 0, the LinearLayout at 1, the title binding at 2, and the
        // listed views at 3 to 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Its parent index is 1, the inner LinearLayout, not the root at 0, so mapBindings looks
        // for detail_title_view inside that view and puts it in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {2},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Id-only views and their slots; for example, et_country goes to slot 7 and is cast to
        // EditText, and tv_result goes to slot 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.tv_uid, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_connection_state, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.btn_reconnect, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.spinner_cmd, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.et_country, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.btn_send, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_result, 9);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public AddevActivityCountryCodeBleTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AddevActivityCountryCodeBleTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot, for the single include, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (DetailTitleViewBinding) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Makes this binding the container of the title binding, so its rebind requests go through
        // this one.
        setContainedBinding(this.detailTitle);
        // Both the ScrollView and the LinearLayout were found by tag, so both tags are cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns a single nonzero bit, dropping any pending title bit; hasPendingBindings
                // then returns true until executeBindings runs.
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
        // Checked outside the lock, after the own flags.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True only for BR.viewModel; any other id returns false and changes nothing, and a
        // wrongly typed value throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.ui.main.AddevMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.device.ui.main.AddevMainViewModel ViewModel) {
        // Stores the reference only; no bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The title binding is given the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the title binding, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // A change counts only when the whole title binding is reported, as BR._all.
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
            // Cleared under the lock before the title binding runs its own pending bindings.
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
