/*
 * Builds the share-config binding by mapping the inflated view tree into a slot array and handing
 * each slot to the base constructor. Two static tables tell mapBindings where the included title
 * layout sits and which view ids fill which slots. The only observed local field is the included
 * detailTitle binding. A change there sets a bit in mDirtyFlags through onFieldChange.
 * executeBindings then clears the flags and runs the pending work of detailTitle. Setting the view
 * model stores the reference only.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShareConfigBindingImpl extends ActivityShareConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 10 to match the slot count given to mapBindings. Slot 0 is the root LinearLayout,
        // and setIncludes records that the root holds the include tagged detail_title_view, which
        // fills slot 1 with a binding for layout detail_title_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Maps each view id to its slot, 2 through 9, so mapBindings puts the view found with that
        // id into that slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_input_ll, 2);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_scroll_header, 3);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.rl_share_input_layout, 4);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_account_et, 5);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.im_clean_input, 6);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.bottom_gray_bg, 7);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.friend_lv, 8);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_next_btn, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityShareConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only detailTitle, at local id 0. Slots are
        // passed in the base constructor's parameter order, not slot order; for example,
        // bindings[7] becomes bottomGrayBg and bindings[9] becomes shareNextBtn.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.ListView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Registers detailTitle as local field 0, so a change in the included binding reaches
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Dirties the binding once at construction, so a rebind is requested right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the id of the viewModel variable
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.ShareConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.home.viewmodel.ShareConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only fieldId 0 ORs in bit 0x1 and returns true. Any other id leaves the flags unchanged
        // and returns false.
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
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the work runs, so a change arriving during
            // executeBindingsOn sets a fresh bit that is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
