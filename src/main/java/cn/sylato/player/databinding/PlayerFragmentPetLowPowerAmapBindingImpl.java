/*
 * Wires the low-power map screen to a PetLowPowerViewModel through two dirty bits: setViewModel
 * sets bit 0x1, and invalidateAll, which the constructor runs once, sets bit 0x2. Each of these
 * schedules a rebind. executeBindings then takes and clears the bits under the instance lock and,
 * if either bit is set, attaches the view model's settings and walk-tracker commands to the two
 * clickable rows. No observable fields are watched, so changes inside the view model do not by
 * themselves trigger a rebind.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerFragmentPetLowPowerAmapBindingImpl extends PlayerFragmentPetLowPowerAmapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the views that have IDs but no expressions into fixed slots 3 to 11 of the bindings
        // array; slots 0 to 2 hold the root and the two clickable rows, which are found without
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_guard, 3);
        sViewsWithIds.put(R.id.tvTopTipLowPower, 4);
        sViewsWithIds.put(R.id.rl_pet_more_mode_view, 5);
        sViewsWithIds.put(R.id.iv_pet_tracker_icon, 6);
        sViewsWithIds.put(R.id.tv_pet_tracker_name, 7);
        sViewsWithIds.put(R.id.iv_pet_setting_icon, 8);
        sViewsWithIds.put(R.id.tv_pet_setting_name, 9);
        sViewsWithIds.put(R.id.iv_orientation, 10);
        sViewsWithIds.put(R.id.iv_compass, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout boundView0;

    /**
     * Twelve slots cover indices 0 through 11. mapBindings fills the array from the inflated tree
     * before the private constructor runs.
     */
    public PlayerFragmentPetLowPowerAmapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow parameter order, not slot order; for example, iv_compass is taken first,
     * from slot 11.
     */
    private PlayerFragmentPetLowPowerAmapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.amap.api.maps.MapView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing these tags leaves each view's tag free after mapping; setRootTag then ties the
        // root view to this binding.
        this.boundView0.setTag(null);
        this.rlPetWalkTrackerItem.setTag(null);
        this.rvPetSettingItem.setTag(null);
        setRootTag(root);
        // Sets the first dirty state, so the first pass attaches click commands, which are null if
        // no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending viewModel bit, but executeBindings tests both
                // bits with one mask, so the rows are rebound either way.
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
            // Reading and clearing together under the lock means a setViewModel arriving during
            // this pass sets fresh bits and schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.PetLowPowerViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelOnClickSettingsCom = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelOnClickWalkTrackerCom = null;

        // Example: after only setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both
        // commands are read again; with no bits set, the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.OnClickSettings
                    viewModelOnClickSettingsCom = viewModel.OnClickSettings;
                    // read viewModel.OnClickWalkTracker
                    viewModelOnClickWalkTrackerCom = viewModel.OnClickWalkTracker;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Both rows go through the adapter on every dirty pass, with null commands when
            // viewModel is null.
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
