/*
 * Fills the share-friend binding by having mapBindings collect the root, the included title
 * binding and the id-tagged views into nine slots. The constructor passes those slots to the base
 * class in parameter order. Only the included detailTitle binding is observed, and its changes
 * flow through onFieldChange into mDirtyFlags. executeBindings clears those flags and runs the
 * title binding's pending work; the view model is kept as a reference without further effect.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShareFriendBindingImpl extends ActivityShareFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: the root LinearLayout at 0, and the detail_title_view include at 1,
        // bound with layout detail_title_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Assigns slots 2 through 8 by view id, so mapBindings places each view it finds with one
        // of these ids into its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_permission_ll, 2);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_friend_account_tip, 3);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_friend_account_value, 4);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_permission_cfg_ll, 5);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_user_tip, 6);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.permission_lv, 7);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_cancel_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityShareFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means a single observed local field, detailTitle at id 0. Arguments follow the
        // base parameter order; for example, bindings[7] becomes permissionLv and bindings[2]
        // becomes sharePermissionLl.
        super(bindingComponent, root, 1
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.ListView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Makes detailTitle local field 0, so changes reported by the included binding arrive in
        // onFieldChange as localFieldId 0.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated along with this one so the title's views are also
        // rebound.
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
        // Work still pending in detailTitle counts here too, since it only runs from this
        // binding's executeBindings.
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
        // For fieldId 0, bit 0x1 is set and true is returned. Every other field id returns false
        // without touching the flags.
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
        // Forwards the owner so the included title binding uses the same lifecycle owner as this
        // one.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before executeBindingsOn means a change reported while it runs sets a new
            // bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
