/*
 * Wires the record layout's Button so that its clicks run the view model's recBtnClickCommand. The
 * layout has no observable fields: the local field count is 0 and onFieldChange always returns
 * false. So only setViewModel and invalidateAll mark the binding dirty. executeBindings reads the
 * command from the current view model, or null when there is none, and hands it to
 * ViewAdapter.onClickCommand together with the button.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarBottomBtnRecordBindingImpl extends PlayerLayoutCtrlBarBottomBtnRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: viewModel, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarBottomBtnRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects two views: index 0 is the root RelativeLayout and index 1 is the Button, as the
        // private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the Button before the RelativeLayout, so the array indices appear
        // swapped here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.recBtn.setTag(null);
        this.recRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit 0x2, which the 0x3 mask in
                // executeBindings still matches.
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

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 so the next bind reads the click command from the new model, which may be
     * null.
     */
    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a setViewModel that runs during the bind
        // leaves its bit set for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.mvvm.binding.command.BindingCommand viewModelRecBtnClickCommand = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;

        // 0x3 matches either a view model change or a full rebind. The command is read once per
        // bind, so later changes to the recBtnClickCommand field on the same model are not picked
        // up until another rebind.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.recBtnClickCommand
                    viewModelRecBtnClickCommand = viewModel.recBtnClickCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Reapplies the click binding on every dirty pass, with the command taken from the
            // view model held at the time of the bind.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.recBtn, viewModelRecBtnClickCommand, false);
        }
    }
}
