/*
 * Connects the Wi-Fi input fragment layout to a view-model variable. It exposes ten named views
 * through the parent constructor. The public constructor resolves the views into an 11-slot array
 * with mapBindings, the private one casts each slot, and invalidateAll then schedules the first
 * pass. All state is one dirty-flag word guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without writing to any view.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.BR;
import cn.sylato.device.R;

public class AddevFragmentInputWifiBindingImpl extends AddevFragmentInputWifiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout, so the ids fill slots 1 to 10 and the array size passed to mapBindings is
        // 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtSSID, 1);
        sViewsWithIds.put(R.id.iv_delete_ssid, 2);
        sViewsWithIds.put(R.id.lock_img1, 3);
        sViewsWithIds.put(R.id.edit_key, 4);
        sViewsWithIds.put(R.id.eye_img, 5);
        sViewsWithIds.put(R.id.lock_img, 6);
        sViewsWithIds.put(R.id.edtKey_confirm, 7);
        sViewsWithIds.put(R.id.eye_img_confirm, 8);
        sViewsWithIds.put(R.id.tv_main_detail_show1, 9);
        sViewsWithIds.put(R.id.tv_main_detail_show2, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevFragmentInputWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddevFragmentInputWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. The casts follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every view field is assigned, because the rebind it requests may touch
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 is the only bit this class sets; any nonzero
                // value means a pass is pending.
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
        // Only the inputWifiVM id is accepted and any other id returns false. A value of another
        // type throws ClassCastException on the cast.
        if (BR.inputWifiVM == variableId) {
            setInputWifiVM((cn.sylato.device.ui.fragment.AddevInputWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputWifiVM(@Nullable cn.sylato.device.ui.fragment.AddevInputWifiViewModel InputWifiVM) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.mInputWifiVM = InputWifiVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
