/*
 * Binds the defence-time settings layout. A static table assigns each view id a slot in a 32-entry
 * array. The constructor hands those slots to the base class's view fields, and the included title
 * layout is tracked as a child binding. mDirtyFlags records pending work: invalidateAll sets 0x4
 * and requests a rebind, and a whole-object change in the title sets 0x1. executeBindings clears
 * the flags and rebinds only the included title, so the stored view model never drives any view
 * here.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.settings.BR;

public class ActivitySettingDefenceTimeBindingImpl extends ActivitySettingDefenceTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 is the slot count; it must match the 32 passed to mapBindings and cover the highest
        // slot, 31, used below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // The root layout in slot 0 includes detail_title_view, and that include's binding lands
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Slots 2 through 31 are filled here because slots 0 and 1 already belong to the root and
        // the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.task_rl, 2);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_ll, 3);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_1, 4);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_2, 5);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_3, 6);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_4, 7);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_5, 8);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_6, 9);
        sViewsWithIds.put(cn.sylato.settings.R.id.week_cb_7, 10);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_ll, 11);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_rl_title, 12);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_rl, 13);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_ll_1, 14);
        sViewsWithIds.put(cn.sylato.settings.R.id.start_time_1, 15);
        sViewsWithIds.put(cn.sylato.settings.R.id.end_time_1, 16);
        sViewsWithIds.put(cn.sylato.settings.R.id.img_delete_1, 17);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_ll_2, 18);
        sViewsWithIds.put(cn.sylato.settings.R.id.start_time_2, 19);
        sViewsWithIds.put(cn.sylato.settings.R.id.end_time_2, 20);
        sViewsWithIds.put(cn.sylato.settings.R.id.img_delete_2, 21);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_ll_3, 22);
        sViewsWithIds.put(cn.sylato.settings.R.id.start_time_3, 23);
        sViewsWithIds.put(cn.sylato.settings.R.id.end_time_3, 24);
        sViewsWithIds.put(cn.sylato.settings.R.id.img_delete_3, 25);
        sViewsWithIds.put(cn.sylato.settings.R.id.time_ll_4, 26);
        sViewsWithIds.put(cn.sylato.settings.R.id.start_time_4, 27);
        sViewsWithIds.put(cn.sylato.settings.R.id.end_time_4, 28);
        sViewsWithIds.put(cn.sylato.settings.R.id.img_delete_4, 29);
        sViewsWithIds.put(cn.sylato.settings.R.id.add_time_btn, 30);
        sViewsWithIds.put(cn.sylato.settings.R.id.ok_btn, 31);
    }

    public ActivitySettingDefenceTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array in which each index holds the view
        // or include binding for that slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySettingDefenceTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the single observed child, the title binding at
        // local id 0. Arguments follow the base constructor's parameter order, not slot order, so
        // bindings[30] (add_time_btn) comes first and bindings[0] third.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[30]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.Button) bindings[31]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Registers the title as a child so its changes reach onFieldChange as local id 0.
        setContainedBinding(this.detailTitle);
        this.deviceSetRoot.setTag(null);
        // Tags the root with this binding so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier pending bits such as 0x1 are replaced by the
                // full-invalidation value 0x4.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well lets its views refresh in the same pass.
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
        // Pending work in the included title counts too, so the answer covers the whole screen.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false, telling the caller the variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.tape.DefenceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.tape.DefenceSettingViewModel ViewModel) {
        // The field is only stored: no dirty bit is set and no rebind is requested, because
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title observes with the same lifecycle as this screen.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 exists because the local field count is 1; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a change to a specific
        // field returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before binding, so a change arriving mid-pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
