/*
 * Binds the Wi-Fi check layout by mapping its views into a five-slot array, attaching the two
 * included title bindings as children and tracking pending work in the mDirtyFlags bitmask. The
 * constructor maps views, registers the children, then calls invalidateAll, which marks this
 * binding dirty and requests a rebind. onFieldChange turns child notifications into dirty bits,
 * and executeBindings clears the bits and runs the children's bindings.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.AddevCheckWifiViewModel;

public class AddevActivityCheckWifiBindingImpl extends AddevActivityCheckWifiBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slots 1 and 2 the included layouts, and slots 3 and 4
        // the views with ids; setIncludes(0, ...) attaches both includes under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {R.layout.detail_title_view, cn.sylato.device.R.layout.addev_config_guide_title});
        // Only ids listed here are placed in their slots by mapBindings; they get no binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.next_btn, 4);
    }

    public AddevActivityCheckWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding) bindings[2]
            );
        // Registering the children routes their rebind requests through this binding instead of
        // letting them rebind on their own.
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.configGuideTitle);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view so DataBindingUtil can find this binding from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the earlier all-ones value or any child bits are
                // replaced by the single 0x8 bit.
                mDirtyFlags = 0x8L;
        }
        detailTitle.invalidateAll();
        configGuideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the children are then asked outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        if (configGuideTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller knows the layout has no such variable; setting
        // the view model marks nothing dirty and requests no rebind.
        boolean variableSet = true;
        if (BR.ConnectWifiVM == variableId) {
            this.mConnectWifiVM = (AddevCheckWifiViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
        configGuideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is configGuideTitle and 1 is detailTitle; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigGuideTitle((com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding) object, fieldId);
            case 1 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigGuideTitle(com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding ConfigGuideTitle, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving during execution
            // sets new bits and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
        executeBindingsOn(configGuideTitle);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configGuideTitle
        flag 1 (0x2L): detailTitle
    flag mapping end*/
}
