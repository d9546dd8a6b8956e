/*
 * Implements the pet fence binding by mapping the inflated views into an index array and tracking
 * pending work in the mDirtyFlags bitmask. The constructor reads the views from that array, tags
 * the root, registers the included title bar and calls invalidateAll, which marks this binding
 * dirty and invalidates the title bar as well. hasPendingBindings, onFieldChange and
 * executeBindings share mDirtyFlags under a lock on this. A change reported by the title bar sets
 * its bit, and executeBindings clears all flags and rebinds the title bar.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.player.BR;

public class ActivityPetEleFenceBindingImpl extends ActivityPetEleFenceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root LinearLayout, 1 the included detail_title_view, and 2 to 5
        // the views with ids, for 6 slots, the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // Maps each view id to its slot in the bindings array; for example fl_fragment_container
        // lands in slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.player.R.id.fl_fragment_map_container, 2);
        sViewsWithIds.put(cn.sylato.player.R.id.fl_fragment_container, 3);
        sViewsWithIds.put(cn.sylato.player.R.id.tvTopTipLowPower, 4);
        sViewsWithIds.put(cn.sylato.player.R.id.ivOrientation, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPetEleFenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPetEleFenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field (the title bar, watched as field 0) and takes each view from its
        // slot; the argument order differs from slot order, so slot 3 feeds flFragmentContainer
        // and slot 2 feeds flFragmentMapContainer.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find this view; setRootTag then marks the root as
        // belonging to this binding.
        this.mboundView0.setTag(null);
        // Registers the title bar so that changes it reports arrive in onFieldChange with local
        // field id 0.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the general flag; it replaces the current flags rather than
                // adding to them.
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
        // The included title bar also counts as pending work, so this returns true even when this
        // binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.PetEleFenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.PetEleFenceViewModel ViewModel) {
        // Stores the view model without setting a dirty flag or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.eldania.uboxpro.databinding.DetailTitleViewBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0 (0x1); any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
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
        // Passes the lifecycle owner on, so the title bar uses the same owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears all flags; the only work left is rebinding the included title bar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
