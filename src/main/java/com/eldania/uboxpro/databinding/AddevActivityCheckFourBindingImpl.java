/*
 * Connects the check-four layout to its binding. The static tables tell mapBindings where things
 * go: the two included title layouts fill slots 1 and 2, and the id-bearing views fill slots 3 to
 * 10. The private constructor then casts those slots into the base class fields. A long of dirty
 * bits, read and written while synchronized on this object, records whether either title binding
 * has reported a full change: invalidateAll seeds it, onFieldChange and its two helpers add bits,
 * and executeBindings clears it and runs the two title bindings. The view model is only stored,
 * and executeBindings touches nothing but the two title bindings.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityCheckFourBindingImpl extends AddevActivityCheckFourBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 11 equals the slot count passed to mapBindings below: slot 0 is the root
        // LinearLayout, 1 and 2 are the included bindings, and 3 to 10 are the views listed in
        // sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Both includes sit directly under slot 0, the root. Names, slot indexes and layout
        // resources are matched by position, so detail_title_view fills slot 1 and
        // addev_config_guide_title fills slot 2; reordering one array without the others would
        // hand the constructor a binding of the wrong type.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view,
                cn.sylato.device.R.layout.addev_config_guide_title});
        // Views that carry an id but no binding expression are found by id and put into the slot
        // given here, and the constructor reads the same numbers, e.g. checkbox from slot 9 and
        // yes_btn from slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_main_detail_show, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_main_detail_show, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_check_png, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_help_show, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_bottom_btn_show, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.checkbox, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.yes_btn, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityCheckFourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array of 11 objects indexed as in the static
        // tables; the private constructor consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddevActivityCheckFourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots, one per included binding, matching the
        // two cases in onFieldChange. Arguments follow the base constructor's parameter order
        // rather than slot order, so each cast names its slot explicitly.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[9]
            , (DetailTitleViewBinding) bindings[1]
            , (AddevConfigGuideTitleViewBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[10]
            );
        // Makes this binding the container of each title binding, so a rebind requested by either
        // one is routed through this binding.
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.guideTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than OR-ing, so any earlier title bits are dropped. Any nonzero value
        // makes hasPendingBindings report true until executeBindings clears it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The title bindings are invalidated as well, because this binding never rebinds their
        // views itself.
        detailTitle.invalidateAll();
        guideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the flag read is locked; the two child checks run outside the lock.
        synchronized(this) {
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
        // Returns true only for BR.CheckVM; any other id leaves state untouched and returns false.
        // A null value passes the cast, while an object of another type throws ClassCastException.
        if (BR.CheckVM == variableId) {
            setCheckVM((cn.sylato.device.ui.config.AddevCheckFourViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckVM(@Nullable cn.sylato.device.ui.config.AddevCheckFourViewModel CheckVM) {
        // Only keeps the reference: no dirty bit is set and no rebind is requested.
        this.mCheckVM = CheckVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to both title bindings so they observe with the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
        guideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 goes to guideTitle and 1 to detailTitle, matching the flag mapping below; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
        // Only a whole-object change, BR._all, sets the bit; any other field id is ignored and
        // reports no change.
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
            // Flags are cleared under the same lock the other methods use, before the title
            // bindings run.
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
