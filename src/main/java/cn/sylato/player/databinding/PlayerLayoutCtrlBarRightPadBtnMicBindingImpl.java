/*
 * Binds micBtn to three parts of a LiveSingleFragmentViewModel: a click command, a touch command
 * and the observable isTalk flag that picks the button background. Bit 0x1 of mDirtyFlags marks an
 * isTalk change, 0x2 a new view model and 0x4 a full invalidation. setViewModel and onFieldChange
 * set these bits and request a rebind. executeBindings re-registers isTalk as observed field 0,
 * updates the background on any bit, and rebinds the listeners only on 0x2 or 0x4. As a result,
 * toggling isTalk swaps the drawable without resetting the listeners.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarRightPadBtnMicBindingImpl extends PlayerLayoutCtrlBarRightPadBtnMicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // long field to indicate which bindings have been invalidated
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarRightPadBtnMicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root RelativeLayout at 0 and the button at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRightPadBtnMicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, which executeBindings fills through
        // updateRegistration with viewModel.isTalk.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.micBtn.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first executeBindings passes both the 0x7 and 0x6 masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // Bit 0x2 is part of both masks, so a new view model refreshes the background and both
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field. Any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTalk((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTalk(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTalk, int fieldId) {
        // Only a fieldId equal to BR._all marks bit 0x1. Any other fieldId returns false and
        // leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the drawable chosen from isTalk. It stays null only when no bit in 0x7 is set.
        android.graphics.drawable.Drawable viewModelIsTalkEnabledViewModelIsTalkViewDrawableLandscapeViewDrawableSelected = null;
        // variable declarations
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelMicBtnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelMicBtnTouchCommand = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTalk = null;
        java.lang.Boolean viewModelIsTalkGet = null;

        // Entered on any bit. An isTalk-only change (0x1) skips the command reads because 0x1 &
        // 0x6 is 0.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel != null

            if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel.micBtnClickCommand

                viewModelMicBtnClickCommand = (viewModel != null) ? viewModel.micBtnClickCommand : null;
                // read viewModel.micBtnTouchCommand

                viewModelMicBtnTouchCommand = (viewModel != null) ? viewModel.micBtnTouchCommand : null;
            }
            // read viewModel.isTalk

            viewModelIsTalk = (viewModel != null) ? viewModel.isTalk : null;
            // Observes the current isTalk field in slot 0, so a replaced or null field is picked
            // up here on each pass through this branch.
            updateRegistration(0, viewModelIsTalk);
        }

        if ((dirtyFlags & 0x7L) != 0) {


                // read ViewModel.isTalk.get()
                viewModelIsTalkGet = (viewModelIsTalk != null) ? viewModelIsTalk.get() : null;


                // safeUnbox turns a null Boolean into false, so a missing view model or unset
                // isTalk gives video_btn_speak_landscape. Only a true value gives
                // video_btn_speak_selected.
                viewModelIsTalkEnabledViewModelIsTalkViewDrawableLandscapeViewDrawableSelected = ((dirtyFlags & 0x7L) != 0) ? ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTalkGet)) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(micBtn.getContext(), R.drawable.video_btn_speak_selected) : androidx.appcompat.content.res.AppCompatResources.getDrawable(micBtn.getContext(), R.drawable.video_btn_speak_landscape)) : null;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.micBtn, viewModelIsTalkEnabledViewModelIsTalkViewDrawableLandscapeViewDrawableSelected);
        }
        // Example: flags 0x1 give 0x1 & 0x6 = 0, so only the background above is reapplied. Flags
        // 0x2 give 0x2, so both listeners are set again.
        if ((dirtyFlags & 0x6L) != 0) {
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.setOnTouchListener(this.micBtn, viewModelMicBtnTouchCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.micBtn, viewModelMicBtnClickCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isTalk
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
