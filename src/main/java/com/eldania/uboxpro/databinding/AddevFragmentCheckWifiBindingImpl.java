/*
 * Implements the check-Wi-Fi binding. The constructor maps two slots, the root LinearLayout and
 * the check image, and queues a pass. mDirtyFlags uses 0x1 for a newly set view model and 0x2 for
 * a full invalidation, and executeBindings clears them without updating any view.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.R;
import cn.sylato.device.BR;

public class AddevFragmentCheckWifiBindingImpl extends AddevFragmentCheckWifiBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This is slot 1; slot 0 is the root, for a total of 2 in mapBindings.
        sViewsWithIds.put(R.id.iv_check_png, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevFragmentCheckWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AddevFragmentCheckWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones starting value into 0x2 before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        // Other ids return false; a non-null value that is not an AddevInputWifiViewModel fails
        // the cast.
        if (BR.checkWifiVM == variableId) {
            setcheckWifiVM((cn.sylato.device.ui.fragment.AddevInputWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setcheckWifiVM(@Nullable cn.sylato.device.ui.fragment.AddevInputWifiViewModel checkWifiVM) {
        // Stored before the 0x1 bit and the property notice, so listeners reading getcheckWifiVM
        // see the new model.
        this.mcheckWifiVM = checkWifiVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkWifiVM);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the bits: no view reads the model in this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
