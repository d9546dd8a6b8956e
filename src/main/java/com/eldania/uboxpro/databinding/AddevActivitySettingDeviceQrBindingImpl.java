/*
 * Implements the QR setting binding. The constructor maps seven slots (the root LinearLayout, the
 * included title binding and five views by id) and passes them to the base constructor in its
 * parameter order. mDirtyFlags, locked on this, tracks 0x1 for an included-title change, 0x2 for a
 * new QR view model and 0x4 for a full invalidation. Setting the model or invalidating queues a
 * rebind, and executeBindings then clears the flags and runs only the title binding's pass.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.R;
import cn.sylato.device.BR;

public class AddevActivitySettingDeviceQrBindingImpl extends AddevActivitySettingDeviceQrBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, matching the 7 given to mapBindings: 0 is the root, 1 the title and 2 to 6
        // come from the id table.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qr_tip, 2);
        sViewsWithIds.put(R.id.fq_code_iv, 3);
        sViewsWithIds.put(R.id.gif_view, 4);
        sViewsWithIds.put(R.id.add_gif_view, 5);
        sViewsWithIds.put(R.id.tv_connect_wait, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivitySettingDeviceQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddevActivitySettingDeviceQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // addGifView comes from slot 5 and qrTip from slot 2, so reordering either list means
        // updating these casts.
        super(bindingComponent, root, 1
            , (com.cunoraz.gifview.library.GifView) bindings[5]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Rebind requests from the title binding are routed through this binding.
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4 and asks for the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: earlier bits are subsumed by the
                // full-invalidation bit.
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
        // The included binding's pending state counts too, and it is read after the lock is
        // released.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.QrCodeShareInfoVM is accepted; other ids return false. A non-null object of
        // another type throws ClassCastException at the cast.
        if (BR.QrCodeShareInfoVM == variableId) {
            setQrCodeShareInfoVM((cn.sylato.device.ui.connect.AddevQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQrCodeShareInfoVM(@Nullable cn.sylato.device.ui.connect.AddevQrCodeViewModel QrCodeShareInfoVM) {
        this.mQrCodeShareInfoVM = QrCodeShareInfoVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged lets listeners on this binding see the @Bindable property change,
        // and requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.QrCodeShareInfoVM);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title observing under the same lifecycle owner.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included title binding; its whole-object changes become bit
                // 0x1.
                return onChangeIncluded(0x1L, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(long flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bits are cleared first, so anything marked while the title binding runs waits for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
