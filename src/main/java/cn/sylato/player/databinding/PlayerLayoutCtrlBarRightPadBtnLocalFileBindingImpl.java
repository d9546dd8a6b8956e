/*
 * Connects the btnLocalFile button to the localFileBtnClickCommand of a
 * LiveSingleFragmentViewModel. The view tree is one RelativeLayout root with one Button child.
 * Construction maps both views, clears their tags and invalidates everything, so a first pass is
 * always scheduled. Each later setViewModel ORs in bit 0x1 and requests another pass.
 * executeBindings snapshots and resets mDirtyFlags under the lock and, when either bit is set,
 * hands the command, or null without a view model, to ViewAdapter.onClickCommand.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarRightPadBtnLocalFileBindingImpl extends PlayerLayoutCtrlBarRightPadBtnLocalFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // long field to indicate which bindings have been invalidated
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarRightPadBtnLocalFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the bindings array: slot 0 is the root and slot 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRightPadBtnLocalFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // Clearing the tags set on the inflated views means a later lookup does not treat them as
        // still needing to be mapped.
        this.btnLocalFile.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the initial -1L into exactly 0x2 and queues the first executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, flags of 0 become 0x1, and 0x1 & 0x3 is non-zero, so the next pass
            // reads localFileBtnClickCommand again.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 inside the lock means a flag ORed in after this point waits for the
            // next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // variable declarations
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelLocalFileBtnClickCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null

            // read viewModel.localFileBtnClickCommand

            viewModelLocalFileBtnClickCommand = (viewModel != null) ? viewModel.localFileBtnClickCommand : null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves viewModelLocalFileBtnClickCommand null, and that null is
            // what gets passed here.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLocalFile, viewModelLocalFileBtnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
