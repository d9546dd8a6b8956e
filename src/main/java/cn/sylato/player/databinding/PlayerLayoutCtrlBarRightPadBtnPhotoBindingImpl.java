/*
 * Ties the photoBtn button to the photoBtnClickCommand of a LiveSingleFragmentViewModel. The
 * layout is one root RelativeLayout containing one Button. The constructor maps both views, clears
 * their tags and invalidates, which schedules a first pass. setViewModel ORs in bit 0x1 and
 * requests another. executeBindings takes and clears mDirtyFlags under the lock. When bit 0x1 or
 * 0x2 is set, it passes the command, or null if no view model is present, to
 * ViewAdapter.onClickCommand.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarRightPadBtnPhotoBindingImpl extends PlayerLayoutCtrlBarRightPadBtnPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // long field to indicate which bindings have been invalidated
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarRightPadBtnPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two entries: index 0 is the root and index 1 the photo button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRightPadBtnPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so no field change can mark this binding dirty and
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoBtn.setTag(null);
        setRootTag(root);
        // Replaces the starting -1L with 0x2 and requests the first rebind.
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
            // Example: a pending 0x2 plus this 0x1 gives 0x3. Both bits are cleared together in
            // the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the viewModel property changed, ahead of the
        // rebind request.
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
            // Clearing inside the lock keeps any bit set afterwards for the following pass.
            mDirtyFlags = 0;
        }
        // variable declarations
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPhotoBtnClickCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null

            // read viewModel.photoBtnClickCommand

            viewModelPhotoBtnClickCommand = (viewModel != null) ? viewModel.photoBtnClickCommand : null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either bit. Without a view model the command passed is null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.photoBtn, viewModelPhotoBtnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
