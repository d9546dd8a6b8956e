/*
 * Concrete binding for the brightness seek bar layout. mapBindings fills a two-slot array: slot 0
 * is the LinearLayout root and slot 1 is the seek bar found by id. The constructor passes both to
 * the parent's final fields. A single synchronized dirty-flag word records whether a binding pass
 * is pending, and setting the view model stores it without marking anything dirty.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutBriSeekbarBindingImpl extends PlayerLayoutBriSeekbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the seek bar needs an id entry; the root lands in slot 0 without one.
        sViewsWithIds.put(R.id.bri_seekbar, 1);
    }

    public PlayerLayoutBriSeekbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutBriSeekbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.sylato.widget.VerticalSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root is also the briSeekbarLl field, so its tag is cleared through that field before
        // setRootTag claims it.
        this.briSeekbarLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set; while nonzero, hasPendingBindings returns true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Any id other than BR.viewModel falls through to return false.
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
