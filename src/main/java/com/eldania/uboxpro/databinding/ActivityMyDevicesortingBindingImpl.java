/*
 * Maps the activity_my_devicesorting views into six slots and stores the detail_title_view include
 * in slot 1 as a child binding. It keeps a dirty-flag word for its single observable local field.
 * setViewModel only stores the reference, and executeBindings never reads it, so each pass just
 * clears the flags and runs the title binding. Invalidation, pending-binding checks and the
 * lifecycle owner are passed on to that title binding.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;

public class ActivityMyDevicesortingBindingImpl extends ActivityMyDevicesortingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root RelativeLayout, holds the detail_title_view include, whose binding is
        // stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // rv, the empty-state views and btnNext are found by id and placed in slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.main_sort_empty_view, 3);
        sViewsWithIds.put(R.id.main_sort_empty_icon, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMyDevicesortingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMyDevicesortingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field, the title binding, which onFieldChange handles as case
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Makes the title binding report to this one, so the title's rebind requests come through
        // here.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is flag 2. executeBindings tests no flag bits, so any non-zero value just keeps
            // hasPendingBindings true until the next pass clears it.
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
        // Only id 18 is accepted, and its value is cast to DeviceSortingViewModel; any other id
        // returns false and changes nothing.
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.DeviceSortingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.home.viewmodel.DeviceSortingViewModel ViewModel) {
        // Only stores the reference: no flag is set and no rebind is requested, so the views are
        // not refreshed by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets bit 0x1; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, because nothing in this layout takes a value
        // from the binding itself.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The title binding then runs any bindings it still has pending.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
