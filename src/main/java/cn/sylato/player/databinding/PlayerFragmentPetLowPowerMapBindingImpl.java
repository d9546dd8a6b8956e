/*
 * Binds the low-power map screen to a PetLowPowerViewModel using two dirty bits: 0x1 is set by
 * setViewModel, and 0x2 by invalidateAll, which runs once in the constructor. Setting either bit
 * requests a rebind. executeBindings clears the bits under the instance lock and, when any is set,
 * gives the walk-tracker and settings rows their click commands from the view model. onFieldChange
 * always returns false, so only setViewModel or invalidateAll cause a new pass.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerFragmentPetLowPowerMapBindingImpl extends PlayerFragmentPetLowPowerMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns fixed slots 3 to 10 to views that have IDs but no expressions. Slots 0 to 2 are
        // the root and the two rows that carry click bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTopTipLowPower, 3);
        sViewsWithIds.put(R.id.rl_pet_more_mode_view, 4);
        sViewsWithIds.put(R.id.iv_pet_tracker_icon, 5);
        sViewsWithIds.put(R.id.tv_pet_tracker_name, 6);
        sViewsWithIds.put(R.id.iv_pet_setting_icon, 7);
        sViewsWithIds.put(R.id.tv_pet_setting_name, 8);
        sViewsWithIds.put(R.id.iv_orientation, 9);
        sViewsWithIds.put(R.id.iv_compass, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout boundView0;

    public PlayerFragmentPetLowPowerMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 through 10; mapBindings fills them before the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentPetLowPowerMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; for example,
        // iv_compass comes first from slot 10, and tvTopTipLowPower comes last from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        // Tags on the root and both rows are cleared once mapping is done; setRootTag then ties
        // the root view to this binding.
        this.rlPetWalkTrackerItem.setTag(null);
        this.rvPetSettingItem.setTag(null);
        setRootTag(root);
        // Sets the first dirty state so the first pass runs even if setViewModel is never called,
        // leaving both rows with null commands.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, but since both bits fall under the same 0x3
                // mask, a dropped 0x1 bit loses no work.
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
        // Any other variable ID returns false, telling a generic caller the value was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.PetLowPowerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.PetLowPowerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set before notifying and requesting a rebind, so the pass that follows
            // sees it.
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
            // Taking and resetting the flags in one locked step lets a concurrent setViewModel
            // start a fresh pass instead of being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.PetLowPowerViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelOnClickSettingsCom = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelOnClickWalkTrackerCom = null;

        // Example: a constructor pass has dirtyFlags 0x2, and 0x2 & 0x3 is nonzero, so commands
        // are read if a view model is present.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.OnClickSettings
                    viewModelOnClickSettingsCom = viewModel.OnClickSettings;
                    // read viewModel.OnClickWalkTracker
                    viewModelOnClickWalkTrackerCom = viewModel.OnClickWalkTracker;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every dirty pass, including with null commands when viewModel is null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlPetWalkTrackerItem, viewModelOnClickWalkTrackerCom, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rvPetSettingItem, viewModelOnClickSettingsCom, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
