/*
 * Binds the relay control bar layout, whose only mapped view is its root LinearLayout, and accepts
 * a LiveFourDeviceFragmentViewModel that no binding expression reads. The dirty flags exist only
 * to drive one binding cycle: the constructor sets them through invalidateAll, and executeBindings
 * clears them without touching any view.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarRelayBindingImpl extends PlayerLayoutCtrlBarRelayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PlayerLayoutCtrlBarRelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's tagged views into a one-slot array, and slot 0 holds
        // the root LinearLayout handed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable field slots are declared, which matches onFieldChange returning false
        // for every input.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.layoutCtrlBarRelay.setTag(null);
        setRootTag(root);
        // Replaces the all-bits start value of mDirtyFlags with 0x2 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than BR.viewModel returns false and leaves the binding unchanged; a value
        // of another type for that id throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel ViewModel) {
        // Only the reference is stored: no dirty bit is set and no rebind is requested, so the
        // views do not change.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
