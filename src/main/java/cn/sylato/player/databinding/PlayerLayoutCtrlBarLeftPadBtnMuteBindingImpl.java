/*
 * Binds a mute button to two view-model members: the Boolean observable isMute chooses the
 * button's background drawable, and audioBtnClickCommand is attached as its click handler. Change
 * sources only set bits in mDirtyFlags and request a rebind. executeBindings then takes those bits
 * and applies each group under its own mask. Bit 0x1 (isMute changed) reaches only the background,
 * while bits 0x2 (view model replaced) and 0x4 (invalidateAll) refresh both the background and the
 * click command.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarLeftPadBtnMuteBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnMuteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarLeftPadBtnMuteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root RelativeLayout and index 1 is the button that
        // becomes audioBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarLeftPadBtnMuteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for the isMute field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        this.audioBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first pass sets both the background
        // and the click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards any pending bits, which is harmless because 0x4 passes
                // both the 0x7 and the 0x6 masks.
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
        // Returns false for any id other than BR.viewModel. A value of the wrong type throws
        // ClassCastException from the cast.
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
            // Apart from 0x4, bit 0x2 is the only bit that reaches the click-command branch, so a
            // new view model causes audioBtnClickCommand to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMute((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMute(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsMute, int fieldId) {
        // Reacts only to BR._all from the isMute field. Returning true tells the caller a rebind
        // is now needed.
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
            // Flags are copied and zeroed under the lock, so changes arriving mid-pass schedule a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsMuteGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsMute = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet = false;
        android.graphics.drawable.Drawable audioBtnViewModelIsMuteAudioBtnRaresIdAudioBtnRaresId = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        BindingCommand viewModelAudioBtnClickCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isMute
                    viewModelIsMute = viewModel.isMute;
                }
                // A null field unregisters slot 0, so a discarded view model stops driving this
                // binding.
                updateRegistration(0, viewModelIsMute);


                if (viewModelIsMute != null) {
                    // read viewModel.isMute.get()
                    viewModelIsMuteGet = viewModelIsMute.get();
                }

                // A null Boolean or a missing view model becomes false. For example, if
                // isMute.get() returns true, video_btn_landscape_voice is chosen; false or null
                // gives video_btn_landscape_voice_selected.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMuteGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet) {
                        // These bits live only in the local copy and are not consulted later in
                        // the pass.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet ? @drawable/video_btn_landscape_voice : @drawable/video_btn_landscape_voice_selected
                audioBtnViewModelIsMuteAudioBtnRaresIdAudioBtnRaresId = androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet ? AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_landscape_voice) : AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_landscape_voice_selected);
        }
        // Mask 0x6 leaves out 0x1, so toggling isMute neither re-reads nor re-attaches the click
        // command; only a new view model or invalidateAll does.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.audioBtnClickCommand
                    viewModelAudioBtnClickCommand = viewModel.audioBtnClickCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.audioBtn, audioBtnViewModelIsMuteAudioBtnRaresIdAudioBtnRaresId);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When the view model is null, the command passed here is null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.audioBtn, viewModelAudioBtnClickCommand, false

            );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMute
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isMute.get() ? @drawable/video_btn_landscape_voice : @drawable/video_btn_landscape_voice_selected
        flag 4 (0x10L): viewModel.isMute.get() ? @drawable/video_btn_landscape_voice : @drawable/video_btn_landscape_voice_selected
    flag mapping end*/
}
