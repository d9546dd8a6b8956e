/*
 * Fills the connect-four binding from its view tree. The static tables place the two included
 * title layouts in slots 1 and 2 and five id-bearing views in slots 3 to 7, and the private
 * constructor casts those slots into the base class fields. Dirty bits in a long, read and written
 * under this object's lock, track full changes reported by either title binding. invalidateAll
 * seeds them, onFieldChange adds to them, and executeBindings clears them and then runs both title
 * bindings. The view model setter only keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityConnectFourBindingImpl extends AddevActivityConnectFourBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 equals the slot count passed to mapBindings: the root is at 0, the includes
        // at 1 and 2, and the listed views at 3 to 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Both includes hang under the root at slot 0; the three arrays pair by position, so
        // detail_title_view goes to slot 1 and addev_config_guide_title to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view,
                cn.sylato.device.R.layout.addev_config_guide_title});
        // Each id maps to the slot the constructor reads; for example, ivRotateCircleProcess lands
        // in slot 5 and is cast to TextView, and wirelessGifView lands in slot 4 and is cast to
        // ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.process_rl, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.wirelessGifView, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.ivRotateCircleProcess, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_conning, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_conning_waite, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityConnectFourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddevActivityConnectFourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's order, so slot 5 is passed third and slot 3
        // fourth. The 2 counts the observable slots for the two includes.
        super(bindingComponent, root, 2
            , (DetailTitleViewBinding) bindings[1]
            , (AddevConfigGuideTitleViewBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            );
        // Makes this binding the container of each title binding, so their rebind requests are
        // routed through it.
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.guideTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so it replaces the all-ones initial value of mDirtyFlags and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero bit is enough for hasPendingBindings to return true until
                // executeBindings resets the long to 0.
                mDirtyFlags = 0x8L;
        }
        detailTitle.invalidateAll();
        guideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are checked under the lock; the child checks that follow are not.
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
        // Only BR.ConnectWirelessVM is accepted and yields true; a value of another type fails the
        // cast with ClassCastException, and null passes.
        if (BR.ConnectWirelessVM == variableId) {
            setConnectWirelessVM((cn.sylato.device.ui.connect.AddevConnectFourViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConnectWirelessVM(@Nullable cn.sylato.device.ui.connect.AddevConnectFourViewModel ConnectWirelessVM) {
        // Only stores the reference; nothing is marked dirty and no rebind is requested.
        this.mConnectWirelessVM = ConnectWirelessVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both title bindings get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
        guideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is guideTitle and slot 1 is detailTitle, as in the flag mapping; unknown ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
        // Only BR._all marks the bit, so a change to a single field of the title binding returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset before the title bindings execute, so a change reported while they
            // run sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
        executeBindingsOn(guideTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideTitle
        flag 1 (0x2L): detailTitle
    flag mapping end*/
}
