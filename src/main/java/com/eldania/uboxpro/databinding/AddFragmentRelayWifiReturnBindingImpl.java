/*
 * Binds a layout whose root LinearLayout holds a progress area, a GIF view, a rotating image and
 * two text views, and hands those views to the base binding. A view model can be set through
 * setVariable or setViewModel, but executeBindings writes nothing to any view. It only clears the
 * dirty flags that invalidateAll sets, so hasPendingBindings returns false once a pass has run.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.RelayWifiSetupViewModel;

public class AddFragmentRelayWifiReturnBindingImpl extends AddFragmentRelayWifiReturnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the array that mapBindings fills. Slot 0 is the root, so the
        // five named views use slots 1 to 5 and the array size passed in the constructor is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.process_rl, 1);
        sViewsWithIds.put(R.id.wirelessGifView, 2);
        sViewsWithIds.put(R.id.ivRotateCircleProcess, 3);
        sViewsWithIds.put(R.id.tv_conning, 4);
        sViewsWithIds.put(R.id.tv_conning_waite, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddFragmentRelayWifiReturnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddFragmentRelayWifiReturnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. No observable is registered, so
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.cunoraz.gifview.library.GifView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root child.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it.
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
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((RelayWifiSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RelayWifiSetupViewModel ViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
