/*
 * Concrete binding for the relay Wi-Fi input layout: three text fields, eye and lock icons, and a
 * next button. The constructor maps the tree into ten slots, with the root at 0 and nine id-mapped
 * views at 1 to 9, and passes them to the parent in its parameter order. After that, only a dirty
 * flag is kept. No fields are observed, the view model is accepted only through BR.viewModel, and
 * executeBindings clears the flag without touching any view.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.BR;
import cn.sylato.device.R;

public class AddFragmentRelayWifiInputBindingImpl extends AddFragmentRelayWifiInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this map. For example, R.id.edit_key is slot 4 and becomes the first
        // EditText argument, while R.id.edtSSID is slot 1 and becomes the third.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtSSID, 1);
        sViewsWithIds.put(R.id.iv_delete_ssid, 2);
        sViewsWithIds.put(R.id.lock_img1, 3);
        sViewsWithIds.put(R.id.edit_key, 4);
        sViewsWithIds.put(R.id.eye_img, 5);
        sViewsWithIds.put(R.id.lock_img, 6);
        sViewsWithIds.put(R.id.edtKey_confirm, 7);
        sViewsWithIds.put(R.id.eye_img_confirm, 8);
        sViewsWithIds.put(R.id.next_btn, 9);
    }
    /**
     * -1L means all bits are pending before the first executeBindings; invalidateAll narrows it to
     * 0x2, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddFragmentRelayWifiInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root slot plus the nine ids, so it is one more than the largest slot number
        // used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AddFragmentRelayWifiInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not slot numbers: EditTexts from slots 4, 7,
        // 1, then ImageViews from 5, 8, 2, 6, 3, then the Button from 9.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag used during mapping; setRootTag then stores this binding on the root
        // view.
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
            // Pending only while the flag is non-zero; with no child bindings, nothing else is
            // checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the view model as it was.
        if (BR.viewModel == variableId) {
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
        // Zero local fields were registered, so this returns false for any input.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
