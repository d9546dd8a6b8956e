/*
 * Binds the relay photo-button layout to a LiveFourDeviceFragmentViewModel. Bit 0x1 of mDirtyFlags
 * records a model change, and bit 0x2 records a full invalidation. Setters raise a bit and call
 * requestRebind, which defers the work to executeBindings. That pass takes and clears the bits
 * atomically, and if either was set it passes the model's photoBtnClickCommand, or null when there
 * is no model, to ViewAdapter.onClickCommand for photoBtn. Because no observable fields are
 * watched, onFieldChange returns false.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarBottomBtnPhotoRelayBindingImpl extends PlayerLayoutCtrlBarBottomBtnPhotoRelayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutCtrlBarBottomBtnPhotoRelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested because the layout has two bound views: the root RelativeLayout
        // lands at index 0 and the Button at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnPhotoRelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The binding markers on both views are dropped, and the root is then tagged with this
        // binding so that bind() on the same view returns it.
        this.photoBtn.setTag(null);
        this.photoRl.setTag(null);
        setRootTag(root);
        // This first invalidation sets 0x2, so a binding pass happens even before any model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every pending bit with 0x2, which is enough on its own because
                // executeBindings reacts to any bit inside 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks under the same lock the writers use; any nonzero value, whether 0x1, 0x2 or
            // both, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognised, and any other id returns false; for that id a value
        // that is not a LiveFourDeviceFragmentViewModel throws ClassCastException at the cast.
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
        // The model is stored before the dirty bit is raised, so the pass triggered next sees it;
        // a null model is allowed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the binding's viewModel property immediately, then schedules the
        // rebind rather than running it synchronously.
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
            // Taking a snapshot and then zeroing the flags inside the lock lets a concurrent
            // setter raise its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPhotoBtnClickCommand = null;

        // Example: if setViewModel runs right after construction, the flags are 0x2 | 0x1 = 0x3,
        // and a single pass handles both bits.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.photoBtnClickCommand
                    viewModelPhotoBtnClickCommand = viewModel.photoBtnClickCommand;
                }


                // Reached on every pass with a dirty bit, with a null command whenever the model
                // is null.
                cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.photoBtn, viewModelPhotoBtnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
