/*
 * Hooks the local-file button's clicks to the view model's localFileBtnClickCommand. No observable
 * field is watched, so the only triggers are setViewModel (bit 0) and invalidateAll (bit 1).
 * executeBindings takes and clears those bits under the lock, reads the command from the current
 * view model and hands it to ViewAdapter.onClickCommand.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl extends PlayerLayoutCtrlBarBottomBtnLocalFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved; bindings[1] is the button and bindings[0] the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.btnLocalFile.setTag(null);
        // The root is kept privately because the base class exposes only the button.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the rebind-all flag; the constructor's call replaces the all-ones
                // starting value with it.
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
        synchronized(this) {
            // Bit 0 marks the view model as replaced, so the next pass rereads the click command
            // from it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no slots registered no field change can schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change made during this pass schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.mvvm.binding.command.BindingCommand viewModelLocalFileBtnClickCommand = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;

        // Mask 0x3 covers both bits, e.g. 0x1 after setViewModel; a null view model leaves the
        // command null.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read viewModel.localFileBtnClickCommand
                    viewModelLocalFileBtnClickCommand = viewModel != null ? viewModel.localFileBtnClickCommand : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass with any bit set, so switching to a null view model also passes a
            // null command to the adapter.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLocalFile, viewModelLocalFileBtnClickCommand, false);
        }
    }
    // bit 0: viewModel, bit 1: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
