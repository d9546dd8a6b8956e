/*
 * Concrete binding for the relay Wi-Fi check layout. The constructor maps the tree into five slots
 * and passes the four id-mapped views to the parent. After that, the binding only tracks a dirty
 * flag. No fields are observed, so rebinds come only from invalidateAll, and executeBindings just
 * clears the flag.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.BR;
import cn.sylato.device.R;

public class AddFragmentRelayWifiCheckBindingImpl extends AddFragmentRelayWifiCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts here. Only ids are mapped, to slots 1 to 4; slot 0 is the root
        // LinearLayout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_check_dev_power_view, 1);
        sViewsWithIds.put(R.id.tv_detail_tip_udelay, 2);
        sViewsWithIds.put(R.id.tv_switch_network, 3);
        sViewsWithIds.put(R.id.next_btn, 4);
    }
    /**
     * -1L marks everything pending until the first executeBindings; invalidateAll later sets only
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddFragmentRelayWifiCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddFragmentRelayWifiCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false. Slots go in
        // the parent's parameter order: 4 (the next button) first, then 1, 2 and 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on root so it can be found
        // from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // BR.viewModel is the only variable accepted; any other id returns false and leaves the
        // state unchanged.
        if (BR.viewModel == variableId) {
            // A non-null value of another type throws ClassCastException; null clears the view
            // model.
            setViewModel((cn.sylato.device.ui.fragment.RelayWifiSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.ui.fragment.RelayWifiSetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
