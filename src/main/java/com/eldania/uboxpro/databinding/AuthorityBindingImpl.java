/*
 * Concrete binding for a 15-slot layout made of six LinearLayouts, six TextViews, one ImageView
 * and an included title bar held as titleBar. titleBar is kept in step with this object:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to it. A
 * whole-object change in titleBar sets bit 0x1. executeBindings does no work beyond clearing flags
 * and running the child.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.my.BR;

public class AuthorityBindingImpl extends AuthorityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of 15 holds the binding of the included detail_title_view layout, which the root
        // at index 0 contains.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // The named views fill slots 2 to 14; slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.my.R.id.ll_loc, 2);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_loc, 3);
        sViewsWithIds.put(cn.sylato.my.R.id.ll_ble, 4);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_ble, 5);
        sViewsWithIds.put(cn.sylato.my.R.id.ll_storage, 6);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_storage, 7);
        sViewsWithIds.put(cn.sylato.my.R.id.ll_mic, 8);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_mic, 9);
        sViewsWithIds.put(cn.sylato.my.R.id.ll_shoot, 10);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_shoot, 11);
        sViewsWithIds.put(cn.sylato.my.R.id.ll_notification, 12);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_notification, 13);
        sViewsWithIds.put(cn.sylato.my.R.id.right_1, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AuthorityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AuthorityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers titleBar, which is observed as field 0. The casts follow
        // the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes titleBar a child binding, so its changes and pending bindings go through this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit here is 0x2, and bit 0x1 is reserved for titleBar changes. A
                // title-bar change after construction gives 0x3 until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // A dirty title bar alone is enough to keep this binding pending.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar shares this binding's lifecycle owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(DetailTitleViewBinding TitleBar, int fieldId) {
        // Changes to single properties of the child return false and set nothing.
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        // The child runs its own pending bindings after this object's flags are cleared.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
