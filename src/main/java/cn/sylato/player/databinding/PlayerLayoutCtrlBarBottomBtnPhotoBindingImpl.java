/*
 * Binds the photo-button layout to a LiveSingleFragmentViewModel using two dirty bits in
 * mDirtyFlags: 0x1 marks a new view model and 0x2 marks a full invalidation. The constructor,
 * invalidateAll and setViewModel each set a bit and request a rebind. executeBindings later copies
 * and clears the bits under the lock. When either bit was set, it installs the model's
 * photoBtnClickCommand on photoBtn through ViewAdapter.onClickCommand. No observable fields are
 * watched, so onFieldChange never reports a change.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerLayoutCtrlBarBottomBtnPhotoBindingImpl extends PlayerLayoutCtrlBarBottomBtnPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutCtrlBarBottomBtnPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a two-slot array; with no includes and no id-only views,
        // slot 0 holds the root RelativeLayout and slot 1 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clearing these tags removes the binding markers the layout placed on the views;
        // setRootTag then stores this binding on the root so a later bind() on it can find it.
        this.photoBtn.setTag(null);
        this.photoRl.setTag(null);
        setRootTag(root);
        // Guarantees that a first binding pass runs even if no model is ever set, and that pass
        // wires the button with a null command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, because 0x2 alone already falls inside the 0x3
                // mask that executeBindings checks, so keeping a pending 0x1 bit would change
                // nothing.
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
        // Returns false for any other id so the caller knows this variable is not part of the
        // layout; an object of the wrong type for viewModel fails the cast with
        // ClassCastException.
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
        // The field is written before the flag is raised, so the next executeBindings reads this
        // value; null is accepted and yields a null command on that pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change at once, while requestRebind only
        // schedules executeBindings rather than running it here.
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
            // Copy and clear happen in one locked step, so a setViewModel that arrives afterwards
            // raises a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPhotoBtnClickCommand = null;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the block
        // runs; after a lone setViewModel it is 0x1, also nonzero; only 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.photoBtnClickCommand
                    viewModelPhotoBtnClickCommand = viewModel.photoBtnClickCommand;
                }


                // Called with whatever command was read, which is null when viewModel is null, so
                // the click wiring is replaced on every pass that gets this far.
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
