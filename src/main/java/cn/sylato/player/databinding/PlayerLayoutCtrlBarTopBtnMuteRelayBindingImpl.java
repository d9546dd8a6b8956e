/*
 * Keeps the mute button in step with the view model: its background follows viewModel.isMute and
 * its click goes to viewModel.audioBtnClickCommand. invalidateAll, setViewModel and the isMute
 * listener record changes as bits in mDirtyFlags, always under synchronized(this). executeBindings
 * later takes and clears those bits and updates only the parts they cover.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarTopBtnMuteRelayBindingImpl extends PlayerLayoutCtrlBarTopBtnMuteRelayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopBtnMuteRelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots, index 0 for the root RelativeLayout and index 1 for the audio
        // button; both static tables are null because there are no includes or extra id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtnMuteRelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which holds viewModel.isMute through updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        this.audioBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x4 before the first binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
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
        // Returns false for any other id; a model of another class throws ClassCastException at
        // the cast.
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
            // Bit 0x2 makes the next executeBindings refresh both the background and the click
            // command.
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
        // An ObservableField reports a new value with BR._all, so only that marks isMute dirty;
        // returning true tells the framework a rebind is needed.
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
        // Swapping the flags out under the lock means a change arriving mid-bind sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsMuteGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsMute = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAudioBtnClickCommand = null;
        android.graphics.drawable.Drawable androidAudioBtnAndroidDrawableVideoBtnVoiceLargeAndroidAudioBtnAndroidDrawableVideoBtnVoiceLargeSelected = null;

        // A change to isMute, to the model or an invalidate-all alters the background, so all
        // three bits are tested.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isMute
                    viewModelIsMute = viewModel.isMute;
                }
                // Registering on every pass moves the listener to the current model's isMute, or
                // drops it when the model or field is null.
                updateRegistration(0, viewModelIsMute);


                // safeUnbox turns a null model, field or value into false.
                if (viewModelIsMute != null) {
                    // read viewModel.isMute.get()
                    viewModelIsMuteGet = viewModelIsMute.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMute.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMuteGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMute.get()) ? @drawable/video_btn_voice_large : @drawable/video_btn_voice_large_selected
                androidAudioBtnAndroidDrawableVideoBtnVoiceLargeAndroidAudioBtnAndroidDrawableVideoBtnVoiceLargeSelected = androidxDatabindingViewDataBindingSafeUnboxViewModelIsMuteGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_voice_large) : androidx.appcompat.content.res.AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.video_btn_voice_large_selected);
        }
        // The command is read from a plain, unobserved field, so a new command on the same model
        // is picked up only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.audioBtnClickCommand
                    viewModelAudioBtnClickCommand = viewModel.audioBtnClickCommand;
                }
        }
        // Example: with isMute true the background is video_btn_voice_large; after
        // isMute.set(false) only 0x1 is set, so this block swaps in video_btn_voice_large_selected
        // and the 0x6 block below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audioBtn, androidAudioBtnAndroidDrawableVideoBtnVoiceLargeAndroidAudioBtnAndroidDrawableVideoBtnVoiceLargeSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.audioBtn, viewModelAudioBtnClickCommand, false);
        }
    }
    /**
     * hasPendingBindings reports true while any bit is set.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMute
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isMute ? @drawable/video_btn_voice_large : @drawable/video_btn_voice_large_selected
        flag 4 (0x10L): viewModel.isMute ? @drawable/video_btn_voice_large : @drawable/video_btn_voice_large_selected
    flag mapping end*/
}
