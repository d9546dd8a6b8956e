/*
 * Connects the live-calibration layout to a LiveCalibrationFragmentViewModel. Three
 * MutableLiveData<Integer> fields set the visibility of the loading view, the reconnect button and
 * the diagnosis text. Two BindingCommand fields become click handlers on the reconnect button and
 * on the diagnosis text. Setters and change callbacks set bits in mDirtyFlags under the instance
 * lock and request a rebind. executeBindings then takes and clears those bits, reads only the
 * fields the bits call for, re-registers the LiveData observers, applies the values and finally
 * runs the two included bindings. Registering each LiveData in slots 0, 2 and 4 is what routes
 * later value changes to onFieldChange.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerFragmentLiveCalibrationBindingImpl extends PlayerFragmentLiveCalibrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 20 slots: 0 is the root LinearLayout, 1 the RelativeLayout, 2 the reconnect
        // ImageView, 3 the loading view, 4 the diagnosis TextView, 5 and 6 the included bindings,
        // and 7 to 19 the id'd views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The include inside the root (slot 0) stores the camera-selector binding at slot 6; the
        // include inside slot 1 stores the direction-view binding at slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"player_layout_frequency_camera_selector"},
            new int[] {6},
            new int[] {cn.sylato.player.R.layout.player_layout_frequency_camera_selector});
        sIncludes.setIncludes(1, 
            new String[] {"player_layout_live_calibration_fragment_direction_view"},
            new int[] {5},
            new int[] {cn.sylato.player.R.layout.player_layout_live_calibration_fragment_direction_view});
        // Each layout id maps to its slot; for example R.id.monitor2 maps to 12, which the
        // constructor casts to FloatingAimPlayerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.player.R.id.rlmonitor, 7);
        sViewsWithIds.put(cn.sylato.player.R.id.flMonitor1, 8);
        sViewsWithIds.put(cn.sylato.player.R.id.monitor1, 9);
        sViewsWithIds.put(cn.sylato.player.R.id.jiaozhunImgTop, 10);
        sViewsWithIds.put(cn.sylato.player.R.id.flMonitor2, 11);
        sViewsWithIds.put(cn.sylato.player.R.id.monitor2, 12);
        sViewsWithIds.put(cn.sylato.player.R.id.jiaozhunImgBottom, 13);
        sViewsWithIds.put(cn.sylato.player.R.id.flMonitor3, 14);
        sViewsWithIds.put(cn.sylato.player.R.id.monitor3, 15);
        sViewsWithIds.put(cn.sylato.player.R.id.centerTipView, 16);
        sViewsWithIds.put(cn.sylato.player.R.id.ptz_overlay, 17);
        sViewsWithIds.put(cn.sylato.player.R.id.ptz_overlay_wheel, 18);
        sViewsWithIds.put(cn.sylato.player.R.id.ptz_overlay_toggle, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These two views have no id, so the base class has no fields for them; they are kept here
     * only so their tags can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public PlayerFragmentLiveCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentLiveCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches local ids 0 to 4 in onFieldChange. Slots 0 and 1 are
        // taken separately below, because the base class has no fields for them.
        super(bindingComponent, root, 5
            , (cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding) bindings[6]
            , (cn.sylato.player.view.CenterTipView) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[9]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[12]
            , (com.cysatec.widget.FloatingAimPlayerView) bindings[15]
            , (cn.sylato.player.view.PlayLoadingView) bindings[3]
            , (cn.sylato.player.databinding.PlayerLayoutLiveCalibrationFragmentDirectionViewBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.cameraSelector);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playLoadingView.setTag(null);
        // Both includes must be linked as contained bindings, or their rebind requests would not
        // reach this binding.
        setContainedBinding(this.playerLayoutDirectionView);
        // Clearing the tags on views with bound expressions leaves their tag free once mapping is
        // done.
        this.reconnectBtn.setTag(null);
        this.tvDiagnosis.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 has no source, but it is part of every mask in executeBindings, so a
                // pass after invalidateAll rereads and reapplies every value.
                mDirtyFlags = 0x40L;
        }
        playerLayoutDirectionView.invalidateAll();
        cameraSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either include counts as pending here, even when this binding's own
        // flags are clear.
        if (playerLayoutDirectionView.hasPendingBindings()) {
            return true;
        }
        if (cameraSelector.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask in executeBindings, so replacing the view model rereads
            // all three LiveData fields and both commands.
            mDirtyFlags |= 0x20L;
        }
        // Listeners watching this binding's viewModel property are told first, and then a rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playerLayoutDirectionView.setLifecycleOwner(lifecycleOwner);
        cameraSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 follow dirty bits 0x1 to 0x10: the diagnosis LiveData, the direction
        // include, the loading LiveData, the camera include and the reconnect LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTvDiagnosisVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangePlayerLayoutDirectionView((cn.sylato.player.databinding.PlayerLayoutLiveCalibrationFragmentDirectionViewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPlayLoadingViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeCameraSelector((cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding) object, fieldId);
            case 4 :
                return onChangeViewModelReconnectBtnVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTvDiagnosisVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTvDiagnosisVisibility, int fieldId) {
        // A LiveData value change arrives as BR._all, so any new diagnosis visibility value sets
        // bit 0x1 and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerLayoutDirectionView(cn.sylato.player.databinding.PlayerLayoutLiveCalibrationFragmentDirectionViewBinding PlayerLayoutDirectionView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLoadingViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlayLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraSelector(cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding CameraSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconnectBtnVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReconnectBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Integer viewModelTvDiagnosisVisibilityGetValue = null;
        java.lang.Integer viewModelPlayLoadingViewVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTvDiagnosisVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelDiagnosisBtnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPlayLoadingViewVisibility = null;
        java.lang.Integer viewModelReconnectBtnVisibilityGetValue = null;
        cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelReconnectBtnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelReconnectBtnVisibility = null;

        // The flags are taken and cleared together under the lock, so a change made during this
        // pass sets new bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x75 joins every mask below that needs the view model (0x1, 0x4, 0x10, 0x20 and 0x40). A
        // pass with only 0x8 set, where only the camera selector changed, skips all reads and only
        // runs the includes.
        if ((dirtyFlags & 0x75L) != 0) {


            // 0x61 covers the diagnosis LiveData (0x1), a new view model (0x20) and a full
            // invalidate (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvDiagnosisVisibility
                        viewModelTvDiagnosisVisibility = viewModel.tvDiagnosisVisibility;
                    }
                    // Observes the current LiveData in slot 0 in place of any earlier one; passing
                    // null drops the old observer.
                    updateLiveDataRegistration(0, viewModelTvDiagnosisVisibility);


                    if (viewModelTvDiagnosisVisibility != null) {
                        // read viewModel.tvDiagnosisVisibility.getValue()
                        viewModelTvDiagnosisVisibilityGetValue = viewModelTvDiagnosisVisibility.getValue();
                    }
            }
            // The commands are plain fields with no observer, so they are reread only when the
            // view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.diagnosisBtnClickCommand
                        viewModelDiagnosisBtnClickCommand = viewModel.diagnosisBtnClickCommand;
                        // read viewModel.reconnectBtnClickCommand
                        viewModelReconnectBtnClickCommand = viewModel.reconnectBtnClickCommand;
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playLoadingViewVisibility
                        viewModelPlayLoadingViewVisibility = viewModel.playLoadingViewVisibility;
                    }
                    // Slot 2 is rebound here, so values later posted to the loading LiveData come
                    // back through local id 2 as bit 0x4.
                    updateLiveDataRegistration(2, viewModelPlayLoadingViewVisibility);


                    if (viewModelPlayLoadingViewVisibility != null) {
                        // read viewModel.playLoadingViewVisibility.getValue()
                        viewModelPlayLoadingViewVisibilityGetValue = viewModelPlayLoadingViewVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reconnectBtnVisibility
                        viewModelReconnectBtnVisibility = viewModel.reconnectBtnVisibility;
                    }
                    // Slot 4 follows the reconnect LiveData; its changes set bit 0x10, which makes
                    // 0x70 true on the next pass.
                    updateLiveDataRegistration(4, viewModelReconnectBtnVisibility);


                    if (viewModelReconnectBtnVisibility != null) {
                        // read viewModel.reconnectBtnVisibility.getValue()
                        viewModelReconnectBtnVisibilityGetValue = viewModelReconnectBtnVisibility.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // safeUnbox turns null into 0, which is View.VISIBLE. For example, with a null view
            // model the value stays null, becomes 0, and the loading view is shown.
            this.playLoadingView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayLoadingViewVisibilityGetValue));
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.reconnectBtn.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelReconnectBtnVisibilityGetValue));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The click commands are rebound on both views together, only when 0x20 or 0x40 is
            // set.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.reconnectBtn, viewModelReconnectBtnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvDiagnosis, viewModelDiagnosisBtnClickCommand, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvDiagnosis.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelTvDiagnosisVisibilityGetValue));
        }
        // The includes run after this layout's own views, and each one applies only its own
        // pending bits.
        executeBindingsOn(playerLayoutDirectionView);
        executeBindingsOn(cameraSelector);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tvDiagnosisVisibility
        flag 1 (0x2L): playerLayoutDirectionView
        flag 2 (0x4L): viewModel.playLoadingViewVisibility
        flag 3 (0x8L): cameraSelector
        flag 4 (0x10L): viewModel.reconnectBtnVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
