/*
 * Binds a pet guard layout that includes a com.amap MapView to a PetGuardViewModel, and attaches
 * six of the model's BindingCommand click handlers to the anti-lost button and five clickable
 * rows. The public constructor has mapBindings gather the root and its views into a 31-slot array.
 * The private constructor hands those slots to the parent in its parameter order, clears the
 * binding tags and calls invalidateAll. invalidateAll and setViewModel set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes and clears those bits,
 * reads the commands from the model and attaches them to the views.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerFragmentPetGuardAmapBindingImpl extends PlayerFragmentPetGuardAmapBinding {

    /**
     * No included layouts, so mapBindings gets null here and finds no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 6 are not in this table:
     * mapBindings fills them from the binding tags on the root and on the six views that get click
     * commands.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // map_guard takes slot 7, and the private constructor casts it to MapView. The ids that
        // follow use slots 8 to 30, one per entry.
        sViewsWithIds.put(R.id.map_guard, 7);
        sViewsWithIds.put(R.id.tv_tip, 8);
        sViewsWithIds.put(R.id.map_btn_rl, 9);
        sViewsWithIds.put(R.id.map_img_back, 10);
        sViewsWithIds.put(R.id.tvTopTipLocationing, 11);
        sViewsWithIds.put(R.id.sv_pet_controls, 12);
        sViewsWithIds.put(R.id.rl_pet_mode_switch_view, 13);
        sViewsWithIds.put(R.id.iv_pet_sitting_icon, 14);
        sViewsWithIds.put(R.id.tv_pet_sitting_name, 15);
        sViewsWithIds.put(R.id.iv_pet_walking_icon, 16);
        sViewsWithIds.put(R.id.tv_pet_walking_name, 17);
        sViewsWithIds.put(R.id.rl_pet_more_mode_view, 18);
        sViewsWithIds.put(R.id.iv_pet_tracker_icon, 19);
        sViewsWithIds.put(R.id.tv_pet_tracker_name, 20);
        sViewsWithIds.put(R.id.iv_pet_power_save_icon, 21);
        sViewsWithIds.put(R.id.tv_pet_power_save_name, 22);
        sViewsWithIds.put(R.id.iv_pet_setting_icon, 23);
        sViewsWithIds.put(R.id.tv_pet_setting_name, 24);
        sViewsWithIds.put(R.id.rl_live_video, 25);
        sViewsWithIds.put(R.id.btn_live_video, 26);
        sViewsWithIds.put(R.id.iv_live_video_icon, 27);
        sViewsWithIds.put(R.id.tv_live_video_name, 28);
        sViewsWithIds.put(R.id.iv_location_here, 29);
        sViewsWithIds.put(R.id.iv_orientation, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    /**
     * 31 is the length of the bindings array: slot 0 holds the root, and slots 1 to 30 hold the
     * tagged views and the ids in the table above.
     */
    public PlayerFragmentPetGuardAmapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentPetGuardAmapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parent constructor's parameter order, and each index must
        // match the slot given above. For example, tv_tip was put at slot 8, so bindings[8] is the
        // next-to-last argument. The 0 means the binding tracks no observable local fields, which
        // is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.amap.api.maps.MapView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (cn.sylato.player.view.PetMapControlsScrollView) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that mapBindings used to find slots 0 to 6, so these views no longer
        // hold the binding tag strings.
        this.btnPetAntilostMode.setTag(null);
        // The root stays in this class and is not passed to the parent. Like the tagged views, it
        // was found in slot 0 through its tag.
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.rlPetSittingItem.setTag(null);
        this.rlPetWalkTrackerItem.setTag(null);
        this.rlPetWalkingItem.setTag(null);
        this.rvPetPowerSaveItem.setTag(null);
        this.rvPetSettingItem.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first
        // executeBindings pass runs even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is the invalidate-all bit. Assigning it instead of OR-ing drops a pending 0x1, which
        // does no harm because executeBindings treats either bit the same way.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel and false for any other id. A non-null value of another
     * type makes the cast throw ClassCastException.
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
     * Null is accepted; the next pass then hands a null command to each of the six views. The
     * field is written before the dirty bit is set, so the rebind that bit triggers reads the new
     * model.
     */
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.PetGuardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the @Bindable viewModel property
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable ever reports here, so this always
        // returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. If setViewModel runs during this pass,
        // it sets a new bit and requests another rebind, so that change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every command in this pass comes from the same model even if
        // the field is reassigned.
        cn.sylato.player.viewmodel.PetGuardViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickWalkingPageViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickSettingsViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickTrackerViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickAntiLostModeBtnViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickSittingPageViewModel = null;
        cn.sylato.mvvm.binding.command.BindingCommand OnClickPowerSaveViewModel = null;

        // The mask 0x3 covers the viewModel bit and the invalidate-all bit. For example,
        // construction leaves 0x2 and setViewModel makes it 0x3; this block runs, and the flags
        // were already reset to 0.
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
        // Uses the same mask but does not depend on viewModel. When the model is null, each of the
        // six views still gets a call, with a null command.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each call pairs one view with one command: anti-lost button, sitting row, tracker
            // row, walking row, power-save row, then the settings row.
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
