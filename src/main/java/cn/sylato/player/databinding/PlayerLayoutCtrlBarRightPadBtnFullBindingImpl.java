/*
 * Binds the fullImg button of a two-view layout, a root RelativeLayout holding one Button, to the
 * fullBtnClickCommand of a LiveSingleFragmentViewModel. The constructor maps the inflated views,
 * clears their tags and calls invalidateAll, which sets a dirty flag and asks for a rebind.
 * setViewModel sets a dirty flag the same way. executeBindings then reads and clears mDirtyFlags
 * under the lock and passes the current command to ViewAdapter.onClickCommand, or null when no
 * view model is set. Bit 0x1 marks a new view model and bit 0x2 marks everything invalid.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarRightPadBtnFullBindingImpl extends PlayerLayoutCtrlBarRightPadBtnFullBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // long field to indicate which bindings have been invalidated
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarRightPadBtnFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: index 0 is the root RelativeLayout and index 1 is
        // the Button that becomes fullImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRightPadBtnFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so nothing is watched here and
        // onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.fullImg.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the starting -1L with 0x2 and schedules the first executeBindings, so the
        // button gets a click binding before any view model is set, with a null command in that
        // case.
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
            // The OR keeps a pending 0x2. For example, after the constructor the flags are 0x2,
            // this call makes them 0x3, and 0x3 & 0x3 is non-zero in executeBindings.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock the setters also use means a flag set after this
            // point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable declarations
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelFullBtnClickCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null

            // read viewModel.fullBtnClickCommand

            viewModelFullBtnClickCommand = (viewModel != null) ? viewModel.fullBtnClickCommand : null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Either bit triggers this call. A null view model passes a null command.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.fullImg, viewModelFullBtnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
