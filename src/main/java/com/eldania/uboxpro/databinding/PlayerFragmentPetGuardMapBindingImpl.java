/*
 * Binds the player_fragment_pet_guard_map layout to a PetGuardViewModel and attaches six of the
 * model's BindingCommand click handlers to the anti-lost button and five clickable rows. The
 * public constructor has mapBindings collect the root and 29 views into a 30-slot array. The
 * private constructor passes those slots to the parent in its parameter order, then clears the
 * binding tags and marks everything dirty. setViewModel and invalidateAll record dirty bits under
 * the instance lock and request a rebind. executeBindings then consumes the bits and wires the
 * commands onto the views.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerFragmentPetGuardMapBindingImpl extends PlayerFragmentPetGuardMapBinding {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed view id a slot in the bindings array. Slots 0 to 6 are missing because
     * mapBindings finds those views by the binding tags they carry, and the constructor clears
     * those tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbering continues right after the tagged views. tv_tip takes 7, and the remaining
        // ids fill slots 8 through 29 in order.
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.map_btn_rl, 8);
        sViewsWithIds.put(R.id.map_img_back, 9);
        sViewsWithIds.put(R.id.tvTopTipLocationing, 10);
        sViewsWithIds.put(R.id.sv_pet_controls, 11);
        sViewsWithIds.put(R.id.rl_pet_mode_switch_view, 12);
        sViewsWithIds.put(R.id.iv_pet_sitting_icon, 13);
        sViewsWithIds.put(R.id.tv_pet_sitting_name, 14);
        sViewsWithIds.put(R.id.iv_pet_walking_icon, 15);
        sViewsWithIds.put(R.id.tv_pet_walking_name, 16);
        sViewsWithIds.put(R.id.rl_pet_more_mode_view, 17);
        sViewsWithIds.put(R.id.iv_pet_tracker_icon, 18);
        sViewsWithIds.put(R.id.tv_pet_tracker_name, 19);
        sViewsWithIds.put(R.id.iv_pet_power_save_icon, 20);
        sViewsWithIds.put(R.id.tv_pet_power_save_name, 21);
        sViewsWithIds.put(R.id.iv_pet_setting_icon, 22);
        sViewsWithIds.put(R.id.tv_pet_setting_name, 23);
        sViewsWithIds.put(R.id.rl_live_video, 24);
        sViewsWithIds.put(R.id.btn_live_video, 25);
        sViewsWithIds.put(R.id.iv_live_video_icon, 26);
        sViewsWithIds.put(R.id.tv_live_video_name, 27);
        sViewsWithIds.put(R.id.iv_location_here, 28);
        sViewsWithIds.put(R.id.iv_orientation, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    /**
     * The 30 passed to mapBindings is the array length: slot 0 is the root, and slots 1 to 29 are
     * the views the parent constructor receives.
     */
    public PlayerFragmentPetGuardMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentPetGuardMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given to that id above, in the order the parent
        // constructor expects. For example, tvTopTipLocationing was put at slot 10 and is the last
        // argument, bindings[10]. The 0 means no observable local fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (cn.sylato.player.view.PetMapControlsScrollView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Removes the binding tags from the six views whose slots came from tags, now that
        // mapBindings has located them.
        this.btnPetAntilostMode.setTag(null);
        // The root is kept in this class instead of the parent. Slot 0 always holds the root view
        // that mapBindings started from.
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.rlPetSittingItem.setTag(null);
        this.rlPetWalkTrackerItem.setTag(null);
        this.rlPetWalkingItem.setTag(null);
        this.rvPetPowerSaveItem.setTag(null);
        this.rvPetSettingItem.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Sets the flags to 0x2, replacing the all-ones field initializer, so the first pass wires
        // the views even with no model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2, the invalidate-all bit, instead of OR-ing it. This is harmless because
        // executeBindings reacts to either bit in the same way.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks so that a bit set by setViewModel on another thread is visible. Any non-zero value
        // means a rebind is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Other ids return false, and a value of the wrong type fails
     * the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.PetGuardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed; the next pass then gives each of the six views a null command. The
     * field is assigned before bit 0x1 is set, so the requested rebind sees the new value.
     */
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.PetGuardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that the @Bindable
        // viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, because the count passed up was 0, so there is never a
        // change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock. A bit set after this point belongs
        // to the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so all six commands in this pass come from the same object.
        cn.sylato.player.viewmodel.PetGuardViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickWalkingPageViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickSettingsViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickTrackerViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickAntiLostModeBtnViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickSittingPageViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickPowerSaveViewModel = null;

        // Runs when bit 0x1 (model set) or 0x2 (invalidate all) is set. For example, flags of 0x2
        // from construction give 0x2 & 0x3 = 0x2, so the block runs and reads the commands if a
        // model is present.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.OnClickWalkingPage
                    OnClickWalkingPageViewModel = viewModel.OnClickWalkingPage;
                    // read viewModel.OnClickSettings
                    OnClickSettingsViewModel = viewModel.OnClickSettings;
                    // read viewModel.OnClickTracker
                    OnClickTrackerViewModel = viewModel.OnClickTracker;
                    // read viewModel.OnClickAntiLostModeBtn
                    OnClickAntiLostModeBtnViewModel = viewModel.OnClickAntiLostModeBtn;
                    // read viewModel.OnClickSittingPage
                    OnClickSittingPageViewModel = viewModel.OnClickSittingPage;
                    // read viewModel.OnClickPowerSave
                    OnClickPowerSaveViewModel = viewModel.OnClickPowerSave;
                }
        }
        // Checks the same mask independently of the model, so with a null model every view still
        // gets a call with a null command.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairs run in order: the anti-lost button, then the sitting, tracker, walking,
            // power-save and settings rows.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnPetAntilostMode, OnClickAntiLostModeBtnViewModel, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlPetSittingItem, OnClickSittingPageViewModel, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlPetWalkTrackerItem, OnClickTrackerViewModel, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlPetWalkingItem, OnClickWalkingPageViewModel, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rvPetPowerSaveItem, OnClickPowerSaveViewModel, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rvPetSettingItem, OnClickSettingsViewModel, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
