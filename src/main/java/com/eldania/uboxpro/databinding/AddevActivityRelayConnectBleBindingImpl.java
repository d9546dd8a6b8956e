/*
 * Concrete binding for the relay BLE connect layout. It maps the view tree into a five-slot array
 * and keeps a word of dirty bits guarded by the object's lock. Invalidation, pending checks, the
 * lifecycle owner and execution are forwarded to the two included title bindings. Setting the view
 * model marks a bit and requests a rebind, and reported field changes mark bits too;
 * executeBindings clears them and runs the includes.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.R;
import cn.sylato.device.BR;

public class AddevActivityRelayConnectBleBindingImpl extends AddevActivityRelayConnectBleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses five slots: the root at 0, the includes at 1 and 2, wireless_gif_view at 3 and
        // iv_rotate_circle_process at 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {R.layout.detail_title_view, R.layout.addev_config_guide_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wireless_gif_view, 3);
        sViewsWithIds.put(R.id.iv_rotate_circle_process, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityRelayConnectBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddevActivityRelayConnectBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not index order: bindings[4] is the
        // TextView and bindings[3] the ImageView, matching sViewsWithIds.
        super(bindingComponent, root, 2
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout view once it has been mapped.
        this.mboundView0.setTag(null);
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.guideTitle);
        setRootTag(root);
        // Replaces the flag field's all-ones start value with 0x8 and starts the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        detailTitle.invalidateAll();
        guideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are read under the lock and the includes are asked
            // afterwards; if any of them is pending, the result is true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        if (guideTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setviewModel((cn.sylato.device.ui.relay.AddevConnectRelayBleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Accepts only the viewModel id and returns false for others, leaving them unset. A
            // wrong-typed value fails the cast.
            return variableSet;
    }

    public void setviewModel(@Nullable cn.sylato.device.ui.relay.AddevConnectRelayBleViewModel viewModel) {
        this.mviewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is for the view model; the superclass requestRebind then schedules the pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner, so their observers follow the same lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
        guideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
            case 1 :
                return onChangeIncluded(0x2L, fieldId);
        }
        return false;
    }
    /**
     * Only the _all field id sets a bit: local id 0 with _all ORs in 0x1 and returns true, while
     * any other field id returns false.
     */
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
            // Cleared before the includes execute, so a bit set during the pass survives for the
            // next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
        executeBindingsOn(guideTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
