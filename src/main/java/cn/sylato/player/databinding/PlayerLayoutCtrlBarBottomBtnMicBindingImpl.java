/*
 * Drives the mic button from the view model: its background follows the observed isTalk flag, and
 * its touch and click listeners come from micBtnTouchCommand and micBtnClickCommand. Changes
 * arrive as bits in mDirtyFlags (bit 0 isTalk, bit 1 view model, bit 2 rebind all), and
 * executeBindings takes and clears them under the lock. The background step runs for any of the
 * three bits, while the listener step uses mask 0x6, so it runs only when the view model is
 * replaced or everything is invalidated.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarBottomBtnMicBindingImpl extends PlayerLayoutCtrlBarBottomBtnMicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutCtrlBarBottomBtnMicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the root, index 1 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnMicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, is reserved for isTalk; the root RelativeLayout is passed
        // as micRl.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.micBtn.setTag(null);
        this.micRl.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the rebind-all bit 0x4, so the first pass sets
        // the background and both listeners.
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
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 falls inside both 0x7 and 0x6, so replacing the view model refreshes the
            // background and both commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTalk((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTalk(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTalk, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and returns true so a rebind follows;
        // any other field id is ignored.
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
            // Copying and clearing under the lock means a change made during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsTalkGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand<View> viewModelMicBtnTouchCommand = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean viewModelIsTalkUnboxed = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTalk = null;
        android.graphics.drawable.Drawable viewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeakSelectedViewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeak = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelMicBtnClickCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.isTalk
                    viewModelIsTalk = viewModel != null ? viewModel.isTalk : null;
                    // Moves slot 0's listener onto the current isTalk, or drops it when that is
                    // null, so later changes reach onFieldChange.
                    updateRegistration(0, viewModelIsTalk);


                    // A null view model, null field or null value all unbox to false, which
                    // selects the plain speak drawable.
                    if (viewModelIsTalk != null) {
                        // read viewModel.isTalk.get()
                        viewModelIsTalkGet = viewModelIsTalk.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTalk.get())
                    viewModelIsTalkUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTalkGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsTalkUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isTalk ? @drawable/video_btn_speak_selected : @drawable/video_btn_speak
                viewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeakSelectedViewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeak = ((viewModelIsTalkUnboxed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(micBtn.getContext(), R.drawable.video_btn_speak_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(micBtn.getContext(), R.drawable.video_btn_speak)));
        }
        // Mask 0x6 leaves out bit 0: after only isTalk changes the flags are 0x1, and 0x1 & 0x6 is
        // 0, so the commands are not reread.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read viewModel.micBtnTouchCommand
                    viewModelMicBtnTouchCommand = ((viewModel) != null) ? viewModel.micBtnTouchCommand : null;


                    // read viewModel.micBtnClickCommand
                    viewModelMicBtnClickCommand = ((viewModel) != null) ? viewModel.micBtnClickCommand : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With isTalk true the background is video_btn_speak_selected, otherwise
            // video_btn_speak, each resolved with micBtn's context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.micBtn, viewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeakSelectedViewModelIsTalkMicBtnAndroidDrawableVideoBtnSpeak);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both listeners go on the same button; with a null view model both commands are null
            // and still reach the adapters.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.setOnTouchListener(this.micBtn, viewModelMicBtnTouchCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.micBtn, viewModelMicBtnClickCommand, false);
        }
    }
    // bit 0: viewModel.isTalk, bit 1: viewModel, bit 2: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
