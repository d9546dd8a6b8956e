/*
 * Binds the placeholder layout, whose only view is its root RelativeLayout, and has no expressions
 * to evaluate. The constructor maps that single view, tags the root, and calls invalidateAll,
 * which sets bit 0x2 and requests a rebind. executeBindings then only clears the flags, so
 * hasPendingBindings becomes false again. setViewModel stores the model without touching the
 * flags.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarBottomBtnPlaceholderBindingImpl extends PlayerLayoutCtrlBarBottomBtnPlaceholderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarBottomBtnPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: index 0 is the root RelativeLayout, and there are no includes or
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removing the root's binding marker here is followed by setRootTag, which ties this
        // binding to the root for later bind() calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 marks a pending pass, which hasPendingBindings reports until
                // executeBindings clears it.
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
        // A false return tells the caller the id does not belong to this layout; for BR.viewModel,
        // an object of the wrong type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        // This sets no dirty bit, sends no notification and requests no rebind, because
        // executeBindings here reads nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the entire pass, and hasPendingBindings stays false until
            // invalidateAll raises 0x2 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
