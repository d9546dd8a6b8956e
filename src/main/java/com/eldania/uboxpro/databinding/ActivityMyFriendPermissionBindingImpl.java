/*
 * Concrete binding for the friend-permission layout. The public constructor maps the tree into six
 * slots, hands the title binding, list, button and two layouts to the parent, tags the root and
 * invalidates everything. mDirtyFlags, locked on this, records pending work: it is set by
 * invalidateAll and by title changes, read with the title binding's state by hasPendingBindings,
 * and cleared by executeBindings before the title binding runs. setViewModel only stores the
 * reference; no view here reads it.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.my.BR;
import cn.sylato.my.friend.MyFriendPermissionViewModel;

public class ActivityMyFriendPermissionBindingImpl extends ActivityMyFriendPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root layout and 1 is the included title binding inside
        // slot 0. Slots 2 to 5 are the four views located by id in the order they are put below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.my.R.id.share_permission_ll, 2);
        sViewsWithIds.put(cn.sylato.my.R.id.share_permission_cfg_ll, 3);
        sViewsWithIds.put(cn.sylato.my.R.id.permission_lv, 4);
        sViewsWithIds.put(cn.sylato.my.R.id.share_cancel_btn, 5);
    }
    /**
     * It starts at -1L, all bits set, so a pending state is reported until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyFriendPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order differs from slot order: title is 1, list 4, button 5, then layouts 3 and 2.
     * Each index here must stay paired with its sViewsWithIds entry, or the casts fail or bind the
     * wrong view.
     */
    private ActivityMyFriendPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (DetailTitleViewBinding) bindings[1]
            , (ListView) bindings[4]
            , (Button) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the root view be mapped back to
        // this binding.
        this.mboundView0.setTag(null);
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only BR._all counts. It sets bit 0x1 and returns true so the base class requests a rebind;
     * other field ids return false.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding binding, int fieldId) {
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
                // Assignment discards earlier bits. For example, 0x1 from a title change becomes
                // 0x4, and a later change ORs back to 0x5.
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
        // The included title binding's pending state is checked after this binding's own flags.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title binding, is observed. Any other id is reported as
        // unhandled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Other ids return false, and a value of the wrong type
        // throws from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MyFriendPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyFriendPermissionViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting before executeBindingsOn lets a change raised by the child during its pass
            // leave a fresh bit for the next rebind.
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(detailTitle);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner.
        this.detailTitle.setLifecycleOwner(lifecycleOwner);
    }

}
