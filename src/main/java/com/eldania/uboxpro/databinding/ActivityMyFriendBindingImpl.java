/*
 * Connects the friend-list screen's views to a view model holder. The public constructor maps the
 * inflated tree into a three-slot array and passes the included title binding and the expandable
 * list to the parent class. It then tags the root and marks everything dirty. mDirtyFlags, guarded
 * by synchronized(this), holds the pending state: invalidateAll and onChangeTitleBar set bits,
 * hasPendingBindings reads them along with the title binding's own state, and executeBindings
 * clears them before forwarding to the title binding. The view model is stored, but no view reads
 * it here.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.my.BR;
import cn.sylato.my.friend.MyFriendViewModel;

public class ActivityMyFriendBindingImpl extends ActivityMyFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots: 0 is the root layout, 1 holds the binding of the
        // detail_title_view include placed inside slot 0, and 2 is the list found by id. The count
        // must match the 3 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.my.R.id.friend_lv, 2);
    }
    /**
     * -1L sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount 1 means one observed field, local id 0, which onFieldChange routes to the
     * title binding.
     */
    private ActivityMyFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ExpandableListView) bindings[2]
            , (DetailTitleViewBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // setTag(null) clears the layout tag that mapBindings used to find the root. setRootTag
        // then stores this binding on root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a change reported for BR._all marks bit 0x1 and returns true, which lets the base class
     * schedule a rebind; any other field id is ignored.
     */
    private boolean onChangeTitleBar(DetailTitleViewBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, so a 0x1 bit set by onChangeTitleBar is
                // replaced by 0x4. The title binding is invalidated too, so both rebind.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts, so a clean parent with a dirty
        // child still reports true.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((DetailTitleViewBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and changes nothing. A non-null value of
        // another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MyFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyFriendViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change arriving during
            // executeBindingsOn(titleBar) sets a bit that survives for the next pass.
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(titleBar);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps the included title binding on the same lifecycle as this
        // binding.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

}
