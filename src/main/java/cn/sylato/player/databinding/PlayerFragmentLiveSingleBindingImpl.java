/*
 * Binds a live-playback fragment layout to a LiveSingleFragmentViewModel by mapping 30 view slots,
 * watching twelve observable fields, and pushing their values into views. Changes arrive through
 * setViewModel, invalidateAll or onFieldChange, and each of them ORs a bit into mDirtyFlags under
 * the object lock. executeBindings later takes and clears those bits and runs only the read and
 * write blocks whose masks overlap them. Five included layout bindings get the same view model,
 * lifecycle owner and invalidation, and run after this binding's own views. The landscape flag
 * decides whether the portrait mic indicator is hidden or follows its own visibility value.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.BR;
import cn.sylato.player.R;

/**
 * Layout of mDirtyFlags: bits 0x1 to 0x800 mirror local field ids 0 to 11, so each bit is 1 << id.
 * 0x1000 marks a new view model and 0x2000 a full invalidation. 0x4000 and 0x8000 are set inside
 * executeBindings for the portrait and landscape branches of isLand.
 */
public class PlayerFragmentLiveSingleBindingImpl extends PlayerFragmentLiveSingleBinding {

    /**
     * Include table read by mapBindings. For a parent slot it gives the included layout names, the
     * binding slots their bindings land in, and the layout resource each one inflates.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 matches the slot count passed to mapBindings and the highest slot used below, 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The root (slot 0) includes the landscape layout, whose binding is stored in slot 12.
        sIncludes.setIncludes(0, 
            new String[] {"player_layout_land_live_single"},
            new int[] {12},
            new int[] {R.layout.player_layout_land_live_single});
        // The view in slot 1 includes the sound-touch top bar, which is bound into slot 11.
        sIncludes.setIncludes(1, 
            new String[] {"player_layout_ctrl_bar_top_out_sound_touch"},
            new int[] {11},
            new int[] {R.layout.player_layout_ctrl_bar_top_out_sound_touch});
        // The three arrays are parallel, so the private-mode cover goes to slot 8, the volume bar
        // to 9 and the brightness bar to 10.
        sIncludes.setIncludes(2, 
            new String[] {"player_layout_private_mode_cover", "player_layout_vol_seekbar", "player_layout_bri_seekbar"},
            new int[] {8, 9, 10},
            new int[] {R.layout.player_layout_private_mode_cover,
                R.layout.player_layout_vol_seekbar,
                R.layout.player_layout_bri_seekbar});
        // Views located by id rather than by binding tag go to slots 13 to 29. They are only
        // handed to the superclass and get no expression in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svRlMonitor, 13);
        sViewsWithIds.put(R.id.flMonitor1, 14);
        sViewsWithIds.put(R.id.monitor1, 15);
        sViewsWithIds.put(R.id.flMonitor2, 16);
        sViewsWithIds.put(R.id.monitor2, 17);
        sViewsWithIds.put(R.id.flMonitor3, 18);
        sViewsWithIds.put(R.id.monitor3, 19);
        sViewsWithIds.put(R.id.recording_view, 20);
        sViewsWithIds.put(R.id.device_status_bar_view, 21);
        sViewsWithIds.put(R.id.ctrl_bar_bottom, 22);
        sViewsWithIds.put(R.id.ctrl_bar_top, 23);
        sViewsWithIds.put(R.id.ctrl_bar_pad_layout, 24);
        sViewsWithIds.put(R.id.ctrl_bar_left_pad_layout, 25);
        sViewsWithIds.put(R.id.ctrl_bar_right_pad_layout, 26);
        sViewsWithIds.put(R.id.direction_and_scale_view_pad, 27);
        sViewsWithIds.put(R.id.tv_live_debug_info, 28);
        sViewsWithIds.put(R.id.rl_reconnect, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

// dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree once and returns the 30-slot array that the private
     * constructor casts into typed fields.
     */
    public PlayerFragmentLiveSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The cast list has to agree with the slot numbers in sIncludes and sViewsWithIds, because a
     * view of another type in a slot fails here with ClassCastException.
     */
    private PlayerFragmentLiveSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of observable local fields, matching onFieldChange cases 0 to 11.
        super(bindingComponent, root, 12
            , (cn.sylato.player.view.CtrlBarBottom) bindings[22]
            , (cn.sylato.player.view.CtrlBarLeftPadLayout) bindings[25]
            , (cn.sylato.player.view.CtrlBarPadLayout) bindings[24]
            , (cn.sylato.player.view.CtrlBarRightPadLayout) bindings[26]
            , (cn.sylato.player.view.CtrlBarTop) bindings[23]
            , (cn.sylato.player.view.DeviceStatusBarView) bindings[21]
            , (cn.sylato.player.view.DirectionAndScaleViewPad) bindings[27]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[18]
            , (cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding) bindings[10]
            , (cn.sylato.player.databinding.PlayerLayoutLandLiveSingleBinding) bindings[12]
            , (cn.sylato.player.databinding.PlayerLayoutCtrlBarTopOutSoundTouchBinding) bindings[11]
            , (cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding) bindings[9]
            , (cn.sylato.player.view.MicGifView) bindings[3]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[15]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[17]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[19]
            , (cn.sylato.player.view.PlayLoadingView) bindings[5]
            , (cn.sylato.player.databinding.PlayerLayoutPrivateModeCoverBinding) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (cn.sylato.player.view.RecordingView) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (cn.sylato.player.view.ReconnectLayoutView) bindings[29]
            , (cn.sylato.player.view.MaxHeightScrollView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            );
        // Links each included binding to this one as its container. Their bindings are then driven
        // from this binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.layoutBriSeekbar);
        setContainedBinding(this.layoutLandLiveSingle);
        setContainedBinding(this.layoutSoundTouch);
        setContainedBinding(this.layoutVolSeekbar);
        // Slot 0 is the root layout itself.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view has the tag that mapBindings used to find it cleared once it has been
        // mapped.
        this.mboundView0.setTag(null);
        this.micGifViewPortrait.setTag(null);
        this.playLoadingView.setTag(null);
        setContainedBinding(this.playerLayoutPrivateModeCover);
        this.reconnectBtn.setTag(null);
        this.rlMonitor.setTag(null);
        this.rlPortrait.setTag(null);
        this.tvAPModeIsExpireCover.setTag(null);
        this.tvDiagnosis.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view. This also replaces the
        // all-ones starting value of mDirtyFlags with 0x2000.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x2000 alone is enough. Every view-model block in
     * executeBindings tests a mask that contains 0x2000 (0x3000, 0x3001, 0x3410 and so on), and
     * the branch bit 0x4000 is recomputed from isLand during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Included bindings keep their own dirty flags, so they are invalidated separately.
        playerLayoutPrivateModeCover.invalidateAll();
        layoutVolSeekbar.invalidateAll();
        layoutBriSeekbar.invalidateAll();
        layoutSoundTouch.invalidateAll();
        layoutLandLiveSingle.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    /**
     * Reports true if this binding or any of the five included ones still has unapplied changes.
     * It stops at the first one found, starting with its own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerLayoutPrivateModeCover.hasPendingBindings()) {
            return true;
        }
        if (layoutVolSeekbar.hasPendingBindings()) {
            return true;
        }
        if (layoutBriSeekbar.hasPendingBindings()) {
            return true;
        }
        if (layoutSoundTouch.hasPendingBindings()) {
            return true;
        }
        if (layoutLandLiveSingle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. Only BR.viewModel is accepted; any other id leaves
     * state untouched and returns false. A value of the wrong type fails with ClassCastException
     * at the cast.
     */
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

    /**
     * Stores the new model and sets bit 0x1000, which every view-model block in executeBindings
     * tests. All of the model's fields are then re-read and their observers re-registered against
     * it. A null model is allowed: every read falls back to null, which is unboxed to 0.
     */
    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Same lock as the one held when executeBindings takes the bits, so no bit set here is
        // lost.
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Lets observers of this binding's own viewModel property see the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included bindings, so LiveData registered there observes the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playerLayoutPrivateModeCover.setLifecycleOwner(lifecycleOwner);
        layoutVolSeekbar.setLifecycleOwner(lifecycleOwner);
        layoutBriSeekbar.setLifecycleOwner(lifecycleOwner);
        layoutSoundTouch.setLifecycleOwner(lifecycleOwner);
        layoutLandLiveSingle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change callback by local field id. Ids 0, 3, 4, 5, 8, 10 and 11 are the view-model
     * fields registered in executeBindings, and 1, 2, 6, 7 and 9 are the included bindings. A true
     * result means a dirty bit was set and a rebind follows; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayLoadingViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeLayoutSoundTouch((cn.sylato.player.databinding.PlayerLayoutCtrlBarTopOutSoundTouchBinding) object, fieldId);
            case 2 :
                return onChangeLayoutLandLiveSingle((cn.sylato.player.databinding.PlayerLayoutLandLiveSingleBinding) object, fieldId);
            case 3 :
                return onChangeViewModelTvDiagnosisVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLand((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowAPModeIsExpireCoverVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeLayoutVolSeekbar((cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding) object, fieldId);
            case 7 :
                return onChangePlayerLayoutPrivateModeCover((cn.sylato.player.databinding.PlayerLayoutPrivateModeCoverBinding) object, fieldId);
            case 8 :
                return onChangeViewModelShowAPModeIsExpireCoverText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeLayoutBriSeekbar((cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding) object, fieldId);
            case 10 :
                return onChangeViewModelMicGifVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelReconnectBtnVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, a whole-value change, and ORs in bit 1 << localFieldId;
     * any other field id returns false. For example, a new value in the loading-view LiveData (id
     * 0) sets 0x1, so the next pass updates only the loading view's visibility.
     */
    private boolean onChangeViewModelPlayLoadingViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits from included bindings (0x2, 0x4, 0x40, 0x80, 0x200) lie outside 0x3d39, so no view of
     * this layout is rewritten. The pass only reaches executeBindingsOn for the included layouts.
     */
    private boolean onChangeLayoutSoundTouch(cn.sylato.player.databinding.PlayerLayoutCtrlBarTopOutSoundTouchBinding LayoutSoundTouch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLandLiveSingle(cn.sylato.player.databinding.PlayerLayoutLandLiveSingleBinding LayoutLandLiveSingle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 sets 0x10, which is part of mask 0x3410, so both the landscape branch and the mic
     * indicator's visibility are re-evaluated.
     */
    private boolean onChangeViewModelIsLand(androidx.databinding.ObservableBoolean ViewModelIsLand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAPModeIsExpireCoverVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowAPModeIsExpireCoverVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutVolSeekbar(cn.sylato.player.databinding.PlayerLayoutVolSeekbarBinding LayoutVolSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerLayoutPrivateModeCover(cn.sylato.player.databinding.PlayerLayoutPrivateModeCoverBinding PlayerLayoutPrivateModeCover, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAPModeIsExpireCoverText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelShowAPModeIsExpireCoverText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBriSeekbar(cn.sylato.player.databinding.PlayerLayoutBriSeekbarBinding LayoutBriSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10 sets 0x400, which is also in 0x3410, so a mic visibility change first re-reads isLand
     * to decide whether the value is used at all.
     */
    private boolean onChangeViewModelMicGifVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMicGifVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass. It reads view-model values for the dirty groups,
     * registers observers on them, writes them into views, and finally runs the included bindings.
     * Values of clean groups stay at their null or 0 defaults and are never written, because each
     * write uses the same mask as its read.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // for the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works with one model even if setViewModel is
        // called meanwhile.
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDiagnosisBtnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelReconnectBtnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPlayLoadingViewVisibility = null;
        java.lang.Integer viewModelPlayLoadingViewVisibilityGetValue = null;
        int viewModelPlayLoadingViewVisibilityGetValue1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTvDiagnosisVisibility = null;
        java.lang.Integer viewModelTvDiagnosisVisibilityGetValue = null;
        int viewModelTvDiagnosisVisibilityGetValue1 = 0;
        androidx.databinding.ObservableBoolean viewModelIsLand = null;
        boolean viewModelIsLandandroidxDatabindingObservableFieldBooleanGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShowAPModeIsExpireCoverVisibility = null;
        java.lang.Integer viewModelShowAPModeIsExpireCoverVisibilityGetValue = null;
        int viewModelShowAPModeIsExpireCoverVisibilityGetValue1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelShowAPModeIsExpireCoverText = null;
        java.lang.String viewModelShowAPModeIsExpireCoverTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelReconnectBtnVisibility = null;
        java.lang.Integer viewModelReconnectBtnVisibilityGetValue = null;
        int viewModelReconnectBtnVisibilityGetValue1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMicGifVisibility = null;
        java.lang.Integer viewModelMicGifVisibilityGetValue = null;
        int viewModelMicGifVisibilityGetValue1 = 0;
        int viewModelIsLandViewGONEViewModelMicGifVisibility = 0;

        // 0x3d39 is every bit that feeds a view-model read (0x1, 0x8, 0x10, 0x20, 0x100, 0x400,
        // 0x800) plus 0x1000 and 0x2000. A change coming only from an included binding skips this
        // whole section.
        if ((dirtyFlags & 0x3d39L) != 0) {

            // Commands are plain fields, not observables, so they are re-read only for a new model
            // or a full invalidation, and no registration is made.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.diagnosisBtnClickCommand
                        viewModelDiagnosisBtnClickCommand = viewModel.diagnosisBtnClickCommand;
                        // read viewModel.reconnectBtnClickCommand
                        viewModelReconnectBtnClickCommand = viewModel.reconnectBtnClickCommand;
                    }
            }
            // Reached when the loading visibility itself changed (0x1) or the model or everything
            // changed. The other LiveData blocks below follow the same pattern, each with its own
            // bit.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playLoadingViewVisibility
                        viewModelPlayLoadingViewVisibility = viewModel.playLoadingViewVisibility;
                    }
                    // Registers or replaces the observer for id 0 even when the LiveData is null,
                    // which drops any observer left over from a previous model.
                    updateLiveDataRegistration(0, viewModelPlayLoadingViewVisibility);


                    // A null value is unboxed to 0, which is View.VISIBLE, so an unset LiveData
                    // leaves the loading view visible.
                    if (viewModelPlayLoadingViewVisibility != null) {
                        // read viewModel.playLoadingViewVisibility.getValue()
                        viewModelPlayLoadingViewVisibilityGetValue = viewModelPlayLoadingViewVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.playLoadingViewVisibility.getValue())
                    viewModelPlayLoadingViewVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayLoadingViewVisibilityGetValue);
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvDiagnosisVisibility
                        viewModelTvDiagnosisVisibility = viewModel.tvDiagnosisVisibility;
                    }
                    updateLiveDataRegistration(3, viewModelTvDiagnosisVisibility);


                    if (viewModelTvDiagnosisVisibility != null) {
                        // read viewModel.tvDiagnosisVisibility.getValue()
                        viewModelTvDiagnosisVisibilityGetValue = viewModelTvDiagnosisVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tvDiagnosisVisibility.getValue())
                    viewModelTvDiagnosisVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTvDiagnosisVisibilityGetValue);
            }
            // Mask 0x3410 includes the mic bit 0x400 because the mic indicator's visibility also
            // depends on isLand.
            if ((dirtyFlags & 0x3410L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isLand
                        viewModelIsLand = viewModel.isLand;
                    }
                    // ObservableBoolean is registered through updateRegistration rather than the
                    // LiveData variant, under id 4.
                    updateRegistration(4, viewModelIsLand);


                    if (viewModelIsLand != null) {
                        // read viewModel.isLand.get()
                        viewModelIsLandandroidxDatabindingObservableFieldBooleanGet = viewModelIsLand.get();
                    }
                // Records which branch applies: 0x4000 for portrait, which makes the mic LiveData
                // get read below, and 0x8000 for landscape. A null isLand reads as false and so
                // counts as portrait.
                if((dirtyFlags & 0x3410L) != 0) {
                    if(viewModelIsLandandroidxDatabindingObservableFieldBooleanGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAPModeIsExpireCoverVisibility
                        viewModelShowAPModeIsExpireCoverVisibility = viewModel.showAPModeIsExpireCoverVisibility;
                    }
                    updateLiveDataRegistration(5, viewModelShowAPModeIsExpireCoverVisibility);


                    if (viewModelShowAPModeIsExpireCoverVisibility != null) {
                        // read viewModel.showAPModeIsExpireCoverVisibility.getValue()
                        viewModelShowAPModeIsExpireCoverVisibilityGetValue = viewModelShowAPModeIsExpireCoverVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAPModeIsExpireCoverVisibility.getValue())
                    viewModelShowAPModeIsExpireCoverVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAPModeIsExpireCoverVisibilityGetValue);
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAPModeIsExpireCoverText
                        viewModelShowAPModeIsExpireCoverText = viewModel.showAPModeIsExpireCoverText;
                    }
                    // The text is not unboxed, so a null value reaches setText as null.
                    updateLiveDataRegistration(8, viewModelShowAPModeIsExpireCoverText);


                    if (viewModelShowAPModeIsExpireCoverText != null) {
                        // read viewModel.showAPModeIsExpireCoverText.getValue()
                        viewModelShowAPModeIsExpireCoverTextGetValue = viewModelShowAPModeIsExpireCoverText.getValue();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reconnectBtnVisibility
                        viewModelReconnectBtnVisibility = viewModel.reconnectBtnVisibility;
                    }
                    updateLiveDataRegistration(11, viewModelReconnectBtnVisibility);


                    if (viewModelReconnectBtnVisibility != null) {
                        // read viewModel.reconnectBtnVisibility.getValue()
                        viewModelReconnectBtnVisibilityGetValue = viewModelReconnectBtnVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.reconnectBtnVisibility.getValue())
                    viewModelReconnectBtnVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReconnectBtnVisibilityGetValue);
            }
        }
        // Runs only in portrait, so in landscape the mic LiveData is neither read nor
        // re-registered during this pass.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.micGifVisibility
                    viewModelMicGifVisibility = viewModel.micGifVisibility;
                }
                updateLiveDataRegistration(10, viewModelMicGifVisibility);


                if (viewModelMicGifVisibility != null) {
                    // read viewModel.micGifVisibility.getValue()
                    viewModelMicGifVisibilityGetValue = viewModelMicGifVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.micGifVisibility.getValue())
                viewModelMicGifVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMicGifVisibilityGetValue);
        }

        // Example: isLand true yields View.GONE whatever the mic value is. isLand false with a
        // null mic value yields 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3410L) != 0) {

                // the portrait mic indicator is hidden in landscape
                viewModelIsLandViewGONEViewModelMicGifVisibility = (viewModelIsLandandroidxDatabindingObservableFieldBooleanGet) ? (android.view.View.GONE) : (viewModelMicGifVisibilityGetValue1);
        }
        // batch finished
        if ((dirtyFlags & 0x3000L) != 0) {

            // Included layouts receive the same model, but only when the model changes or
            // everything is invalidated.
            this.layoutBriSeekbar.setViewModel(viewModel);
            this.layoutLandLiveSingle.setViewModel(viewModel);
            this.layoutSoundTouch.setViewModel(viewModel);
            this.layoutVolSeekbar.setViewModel(viewModel);
            this.playerLayoutPrivateModeCover.setViewModel(viewModel);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.reconnectBtn, viewModelReconnectBtnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvDiagnosis, viewModelDiagnosisBtnClickCommand, false);
        }
        // Writes use the same masks as the reads above, so each view is touched only when its
        // inputs changed.
        if ((dirtyFlags & 0x3410L) != 0) {

            this.micGifViewPortrait.setVisibility(viewModelIsLandViewGONEViewModelMicGifVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            this.playLoadingView.setVisibility(viewModelPlayLoadingViewVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            this.reconnectBtn.setVisibility(viewModelReconnectBtnVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAPModeIsExpireCover, viewModelShowAPModeIsExpireCoverTextGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.tvAPModeIsExpireCover.setVisibility(viewModelShowAPModeIsExpireCoverVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.tvDiagnosis.setVisibility(viewModelTvDiagnosisVisibilityGetValue1);
        }
        // Included bindings run last, so the model handed to them above is applied in this same
        // pass.
        executeBindingsOn(playerLayoutPrivateModeCover);
        executeBindingsOn(layoutVolSeekbar);
        executeBindingsOn(layoutBriSeekbar);
        executeBindingsOn(layoutSoundTouch);
        executeBindingsOn(layoutLandLiveSingle);
    }
}
