/*
 * Binds the activity_family_add form using a 19-entry slot array. Slot 0 is the root LinearLayout,
 * slot 1 the title include, and slots 2 to 18 the views listed in the id table. The constructor
 * unpacks the slots into the superclass fields in alphabetical parameter order and keeps the root
 * itself. mDirtyFlags records pending work, and every invalidate, change and execute step is
 * passed on to the title binding.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldania.uboxpro.R;

public class ActivityFamilyAddBindingImpl extends ActivityFamilyAddBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 19 must equal the count given to mapBindings: root, include, and the id table's
        // highest slot, 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Slot numbers follow the views' order in the table, not field order. For example,
        // add_input_country_et goes to slot 7 and becomes the sixth superclass argument,
        // addInputCountryEt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_name_rl, 2);
        sViewsWithIds.put(R.id.location_input_country_llayout, 3);
        sViewsWithIds.put(R.id.add_input_name_et, 4);
        sViewsWithIds.put(R.id.location_input_name_del, 5);
        sViewsWithIds.put(R.id.add_input_country_ll, 6);
        sViewsWithIds.put(R.id.add_input_country_et, 7);
        sViewsWithIds.put(R.id.iv_local_country_del, 8);
        sViewsWithIds.put(R.id.add_input_province_ll, 9);
        sViewsWithIds.put(R.id.add_input_province_et, 10);
        sViewsWithIds.put(R.id.location_input_province_del, 11);
        sViewsWithIds.put(R.id.add_input_city_et, 12);
        sViewsWithIds.put(R.id.add_input_city_et_del, 13);
        sViewsWithIds.put(R.id.add_input_addr1_et, 14);
        sViewsWithIds.put(R.id.add_input_addr1_et_del, 15);
        sViewsWithIds.put(R.id.add_input_zip_et, 16);
        sViewsWithIds.put(R.id.add_input_zip_et_del, 17);
        sViewsWithIds.put(R.id.add_btn, 18);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityFamilyAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills an Object[19] for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityFamilyAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed field, the include. Arguments run in superclass order,
        // starting with the button from slot 18. Each cast must match the layout's view type.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (cn.sylato.home.widget.StableAutoCompleteTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (cn.sylato.home.widget.StableAutoCompleteTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            );
        // Registers the include as local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.detailTitle);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping, now that it is held in a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits set at first; the constructor's invalidateAll replaces them with 0x4. Bit 0x1 marks
     * a title change.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; the full rebind covers any earlier bits.
                mDirtyFlags = 0x4L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock the writers use. If nothing is pending here, it asks the
            // include.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the view-model one leaves this false, so the caller knows the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 18 is the id of the viewModel variable
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.LocalAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.home.viewmodel.LocalAddViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is observed; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        // Field id 0 means the whole included object changed. Returning true lets the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as this binding.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the pass so changes arriving during it set fresh bits.
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending work within this pass.
        executeBindingsOn(detailTitle);
    }
}
