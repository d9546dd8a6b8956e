/*
 * Binds the right-pad SD button layout to a LiveSingleFragmentViewModel. The constructor finds the
 * button and the root, and executeBindings wires the model's sdBtnClickCommand to the button
 * through ViewAdapter.onClickCommand. mDirtyFlags uses 0x1 for a new model and 0x2 for
 * invalidateAll, and either bit makes the next pass rebind the click. No fields are observed, so
 * only setViewModel or invalidateAll create new work.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;
import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarRightPadBtnSdBindingImpl extends PlayerLayoutCtrlBarRightPadBtnSdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_sd goes to slot 1, and the root fills slot 0.
        sViewsWithIds.put(R.id.btn_sd, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PlayerLayoutCtrlBarRightPadBtnSdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRightPadBtnSdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // The root is kept here because the base class exposes only the button.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass binds the click even before any model is set.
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
        // Only BR.viewModel is handled; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        // Stores the model in mViewModel, which executeBindings reads.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, then works from the copy, so changes
            // made during the pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        // The mask 0x3 covers both bits, so the click is bound again after setViewModel (0x1) or
        // invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes a null command. The third argument is always false here.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSd,
                    viewModel != null ? viewModel.sdBtnClickCommand : null, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
