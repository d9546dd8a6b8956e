/*
 * Concrete binding for fragment_contact_list. It maps twelve views with ids, the root and the
 * included detail_title layout into one fourteen-slot array and passes them to the parent. It then
 * links the included title binding as a child. Invalidation, pending checks, the lifecycle owner
 * and execution all forward to titleBar, so the two stay in step. mDirtyFlags, guarded by a lock
 * on this object, records this binding's own pending work, and the title bar's change reports
 * arrive through onFieldChange with local field id 0.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.home.viewmodel.CustomerViewModel;

import com.eldania.uboxpro.R;

public class FragmentContactListBindingImpl extends FragmentContactListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included-layout table has 14 entries, one per slot. setIncludes(0, ...) records that
        // the root, slot 0, contains one detail_title include whose binding goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        // Slots 2 to 13 hold plain views. With 0 as the root and 1 as the include, all 14 slots
        // are used.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_title, 2);
        sViewsWithIds.put(R.id.contact_form, 3);
        sViewsWithIds.put(R.id.contact_tv, 4);
        sViewsWithIds.put(R.id.contact_line, 5);
        sViewsWithIds.put(R.id.follow_list, 6);
        sViewsWithIds.put(R.id.follow_tv, 7);
        sViewsWithIds.put(R.id.iv_yuan, 8);
        sViewsWithIds.put(R.id.follow_line, 9);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.rl_bottom_logo_view, 12);
        sViewsWithIds.put(R.id.iv_bottom_logo_webView, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentContactListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 must equal the highest slot, 13, plus one, and must match the size given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentContactListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and titleBar is field 0. bindings[1] is the
        // nested binding built from the include, cast to DetailTitleBinding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[1]
            );
        // The root LinearLayout has no field in the parent class, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this object as the containing binding of titleBar, so the two are handled as one
        // tree.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit invalidateAll uses here. Invalidating titleBar as well makes both
                // layouts rebind.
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
        // Pending work in the included title bar counts as pending here, even when this binding's
        // own flags are 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 18 is handled. Its value is cast to CustomerViewModel, so a value of any other
        // type throws ClassCastException, while null is stored as is. Any other id returns false,
        // telling the caller the variable does not belong to this binding.
        if (18 == variableId) {
            setViewModel((CustomerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CustomerViewModel ViewModel) {
        // Assigns the field that getViewModel reads back.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to titleBar, so the included layout follows the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is titleBar, the only observed field, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((com.eldania.uboxpro.databinding.DetailTitleBinding) object, fieldId);
    }

    // marks the included title bar dirty when it reports a change of all its fields
    private boolean onChangeTitleBar(com.eldania.uboxpro.databinding.DetailTitleBinding binding, int fieldId) {
        // Returning true tells the caller a rebind is needed, and setting bit 0x1 makes
        // hasPendingBindings report true until the next executeBindings.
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
        synchronized(this) {
            // Flags are cleared under the lock before titleBar's bindings run. A change arriving
            // during that run therefore sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
