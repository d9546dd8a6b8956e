/*
 * Wires a layout into one binding object; the layout has a root LinearLayout, two included title
 * layouts and six views with ids. The binding hands all of its refresh work to the two included
 * bindings. The static tables tell mapBindings which of the nine slots each view or include fills,
 * and the constructor then passes those slots to the superclass fields. Changes from either
 * include arrive in onFieldChange and set a bit in mDirtyFlags. executeBindings clears that word
 * and then re-runs both included bindings, and every read or write of the word happens while
 * holding this object's lock.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.config.AddevCheckWifiViewModel;

public class AddevActivityCheckDevWifiBindingImpl extends AddevActivityCheckDevWifiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: index 0 is the root, 1 and 2 are the includes, and 3 to 8 are the
        // views with ids; the three setIncludes arrays pair each layout name with its slot and
        // layout resource in the same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {R.layout.detail_title_view, cn.sylato.device.R.layout.addev_config_guide_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.text1, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.text2, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_check_png, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.no_btn, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.yes_btn, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityCheckDevWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 makes mapBindings return an array that covers every index assigned in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckDevWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields watched for changes, matching the two cases in
        // onFieldChange; each cast relies on the slot number fixed in the static block.
        super(bindingComponent, root, 2
            , (DetailTitleViewBinding) bindings[1]
            , (AddevConfigGuideTitleViewBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[8]
            );
        // Both includes are linked to this binding as their container.
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.guideTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites rather than ORs, so bits already set by
                // onChangeGuideTitle or onChangeDetailTitle are dropped; 0x8 is not one of the
                // bits those handlers use.
                mDirtyFlags = 0x8L;
        }
        // The includes are invalidated too, so the later executeBindingsOn calls redo their work.
        detailTitle.invalidateAll();
        guideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are checked under the lock first, and the includes are asked only when
            // this word is 0, so a dirty include alone still makes this return true.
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
        // Only BR.CheckWifiVM is accepted; any other id returns false and leaves the field
        // unchanged.
        if (BR.CheckWifiVM == variableId) {
            setCheckWifiVM((AddevCheckWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckWifiVM(@Nullable AddevCheckWifiViewModel CheckWifiVM) {
        // This setter only stores the reference: it sets no dirty bit and requests no rebind, so
        // the layout is not refreshed by this call.
        this.mCheckWifiVM = CheckWifiVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed down so both includes observe on the lifecycle of this binding.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
        guideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is guideTitle and 1 is detailTitle; any other id returns false, meaning
        // nothing was marked.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks a bit; a single-property change returns
        // false. Example: from flags 0, a detailTitle change and then a guideTitle change leave
        // 0x3.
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
            // Flags are cleared before the includes run, so a change reported during their run
            // sets a fresh bit and is not wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
        executeBindingsOn(guideTitle);
    }
    // dirty flags: 0x1L guideTitle, 0x2L detailTitle
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
