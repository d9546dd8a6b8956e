/*
 * Keeps the left pad's audio button in step with a LiveFourDeviceFragmentViewModel: the button's
 * background follows the observable isMute flag, and its click goes to audioBtnClickCommand. Three
 * dirty bits record why a rebind is due: 0x1 when isMute reports a change, 0x2 when the view model
 * is replaced, and 0x4 on full invalidation. setViewModel and onFieldChange only set bits and
 * request a rebind. executeBindings later takes and clears the bits under the lock, re-registers
 * the isMute listener and updates only the views whose bits are set.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarRelayLeftPadLayoutBindingImpl extends PlayerLayoutCtrlBarRelayLeftPadLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarRelayLeftPadLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 is the audio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRelayLeftPadLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        this.audioBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-bits start value with 0x4, so the first pass sets both the background
        // and the click command.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is ORed in so bits already pending are kept; notifyPropertyChanged then
            // tells this binding's own observers that viewModel changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isMute field registered in executeBindings, and any other slot is
                // ignored.
                return onChangeViewModelIsMute((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMute(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsMute, int fieldId) {
        // ObservableField reports its changes with BR._all, so only that id marks the background
        // dirty; returning true lets the base class schedule a rebind.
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
            // The bits are read and cleared inside one lock, so a change that arrives during the
            // pass sets new bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean viewModelIsMuteGet = false;
        cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAudioBtnClickCommand = null;
        android.graphics.drawable.Drawable viewModelIsMuteGetAudioBtnBackground = null;
        java.lang.Boolean viewModelIsMuteGet1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsMute = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.audioBtnClickCommand
                    viewModelAudioBtnClickCommand = viewModel.audioBtnClickCommand;
                    // read viewModel.isMute
                    viewModelIsMute = viewModel.isMute;
                }
                // Moves the slot-0 listener to the current isMute field, or drops it when there is
                // no view model or no field.
                updateRegistration(0, viewModelIsMute);


                if (viewModelIsMute != null) {
                    // read viewModel.isMute.get()
                    viewModelIsMuteGet1 = viewModelIsMute.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMute.get())
                viewModelIsMuteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMuteGet1);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsMuteGet) {
                        // 0x10 marks the true branch and 0x8 the false one, in the local copy
                        // only.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isMute.get() ? @drawable/video_btn_landscape_voice : @drawable/video_btn_landscape_voice_selected
                viewModelIsMuteGetAudioBtnBackground = viewModelIsMuteGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_landscape_voice) : androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_landscape_voice_selected);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audioBtn, viewModelIsMuteGetAudioBtnBackground);
        }
        // Mask 0x6 leaves out the isMute bit, so a mute change alone does not rebind the click
        // command; the command is rebound only when the view model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.audioBtn, viewModelAudioBtnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
