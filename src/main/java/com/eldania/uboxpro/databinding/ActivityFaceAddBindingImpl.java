/*
 * Binds the activity_face_add layout using a 4-entry slot array. Slot 0 is the root LinearLayout,
 * slot 1 the title include, slot 2 the add-phone image and slot 3 the add-face button. The
 * constructor fills the superclass fields from those slots and keeps the root itself. mDirtyFlags
 * tracks pending work, and every invalidate, change and execute step is passed on to the title
 * binding. Variable ids are compared against the BR constants of cn.sylato.my.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFaceAddBindingImpl extends ActivityFaceAddBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 4 must equal the slot count given to mapBindings: root, include, and slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Gives the image slot 2 and the button slot 3; the constructor reads them back from those
        // indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.my.R.id.add_phone_btn, 2);
        sViewsWithIds.put(cn.sylato.my.R.id.add_face_btn, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityFaceAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFaceAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: button from slot 3, image from slot 2, include
        // from slot 1. The 1 counts the single observed field, the include.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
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
        boolean variableSet = true;
        // Any other id returns false to show this layout lacks that variable.
        if (cn.sylato.my.BR.viewModel == variableId) {
            setViewModel((cn.sylato.my.account.MyAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.my.account.MyAccountViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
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
        // BR._all means the whole included object changed. Returning true lets the base class
        // request a rebind.
        if (fieldId == cn.sylato.my.BR._all) {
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
            // Cleared before the pass so changes arriving during it are not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
}
