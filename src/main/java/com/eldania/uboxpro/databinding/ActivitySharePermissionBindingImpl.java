/*
 * Concrete binding for the share permission layout. A static block records the layout once: one
 * included title layout, plus the id-located views with their slots in a 15-entry array that
 * mapBindings fills from the view tree. The private constructor unpacks that array into the base
 * fields. The included title binding is the only observed child, so dirty state is a single long,
 * set by invalidateAll and onFieldChange and cleared by executeBindings, which only forwards to
 * the title binding. The view model setter stores the reference without scheduling a rebind.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySharePermissionBindingImpl extends ActivitySharePermissionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 matches the slot count given to mapBindings; slot 7, under root slot 0, receives the
        // inflated detail_title_view binding rather than a plain view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {7},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Slots 3 to 14, except 7, are found by view id; slots 0 to 2 are not listed here and come
        // in through their tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shareAdminPerBtn, 3);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shareFamilyBtn, 4);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shareVisitorBtn, 5);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shareCustomBtn, 6);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_content_scroll, 8);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.friend_icon, 9);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_friend_name, 10);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_friend_uuid, 11);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.bottom_gray_bg, 12);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_user_tip, 13);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_next_btn, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySharePermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySharePermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for detailTitle. Slots 3 to 6 hold plain views of the
        // item layout, so each is wrapped with ItemSharePermissionListBinding.bind, and an empty
        // slot yields null instead of a call on null.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (DetailTitleViewBinding) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , bindings[3] != null ? cn.sylato.home.databinding.ItemSharePermissionListBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , bindings[6] != null ? cn.sylato.home.databinding.ItemSharePermissionListBinding.bind((android.view.View) bindings[6]) : null
            , bindings[4] != null ? cn.sylato.home.databinding.ItemSharePermissionListBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            , bindings[5] != null ? cn.sylato.home.databinding.ItemSharePermissionListBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Registers the title binding as local field 0, so its change events reach onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.sharePermissionLl.setTag(null);
        // Tags the root with this binding, so a later bind on the same root view can find it.
        setRootTag(root);
        // Must run after every field is set, because it touches detailTitle and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the all-ones start value;
                // hasPendingBindings only tests for nonzero.
                mDirtyFlags = 0X4L;
        }
        // The title binding is invalidated too, so both bindings refresh on the next pass.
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
        // Pending work in the title binding counts as pending here even when this binding's own
        // flags are zero.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 18 is accepted; a value of another type makes the cast throw ClassCastException,
        // and any other id returns false and stores nothing.
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.ShareConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.home.viewmodel.ShareConfigViewModel ViewModel) {
        // Only stores the reference: no dirty flag is set and no rebind is requested, since
        // executeBindings reads nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same lifecycle owner as this binding.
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
        // Only field id 0 marks this binding dirty and returns true; any other id from the title
        // binding is ignored.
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
            // Flags are cleared before forwarding, so a change raised while the title binding runs
            // sets a bit that survives to the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
