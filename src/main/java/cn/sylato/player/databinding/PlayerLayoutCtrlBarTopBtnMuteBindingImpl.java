/*
 * Drives the mute button from a LiveSingleFragmentViewModel: the button's background tracks the
 * observable isMute flag, and its click runs audioBtnClickCommand. setViewModel, invalidateAll and
 * change notifications from isMute each set a bit in mDirtyFlags. executeBindings takes a snapshot
 * of those bits, clears them under the monitor, and rewrites only the background or the click
 * handler that the bits select.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarTopBtnMuteBindingImpl extends PlayerLayoutCtrlBarTopBtnMuteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is given, so mapBindings finds the root at index 0 and the button at index 1
        // through the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopBtnMuteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtnMuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, filled by the isMute registration in executeBindings.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
        this.audioBtn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and sits inside both execute masks, 0x7 and 0x6.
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
            setViewModel((LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is the new-view-model bit; it also falls in both masks, since the flag field and
            // the command both come from the view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMute((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMute(ObservableField<Boolean> ViewModelIsMute, int fieldId) {
        // Reacts only to the whole-field notification; any other field id returns false and leaves
        // the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x1 is inside 0x7 but not 0x6: a mute toggle redraws the background and leaves
                // the click command untouched.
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
            // Taking the flags and zeroing them in one locked step lets changes raised during this
            // pass mark the next pass rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Boolean> viewModelIsMute = null;
        Boolean viewModelIsMuteGetValue = null;
        Drawable viewModelIsMuteAudioBtnBackground = null;
        BindingCommand viewModelAudioBtnClickCommand = null;
        LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean viewModelIsMuteSafeUnbox = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isMute
                    viewModelIsMute = viewModel.isMute;
                }
                // Points the slot-0 listener at the current isMute field, or releases it when the
                // view model or the field is null.
                updateRegistration(0, viewModelIsMute);

                if (viewModelIsMute != null) {
                    // read viewModel.isMute.get()
                    viewModelIsMuteGetValue = viewModelIsMute.get();
                }

                // read safeUnbox(viewModel.isMute.get())
                viewModelIsMuteSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsMuteGetValue);
            // The branch bits (0x10 for muted, 0x8 for not muted) go into the local copy only.
            if((dirtyFlags & 0x7L) != 0) {
                // The drawable choice is inverted: true selects mute_off and false selects
                // mute_on, and a null value unboxes to false, so mute_on shows with no view model.
                if(viewModelIsMuteSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.isMute.get() ? player_ic_ctrl_bar_top_mute_off : player_ic_ctrl_bar_top_mute_on
                viewModelIsMuteAudioBtnBackground = viewModelIsMuteSafeUnbox ? AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_off) : AppCompatResources.getDrawable(audioBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_mute_on);

            // Example: after setViewModel, the flags are 0x2, 0x2 & 0x6 is nonzero, and the
            // command is read again.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioBtnClickCommand
                        viewModelAudioBtnClickCommand = viewModel.audioBtnClickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any bit in 0x7: a flag change, a new view model or a full refresh.
            ViewBindingAdapter.setBackground(this.audioBtn, viewModelIsMuteAudioBtnBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only for bits 0x2 or 0x4; with a null view model the command passed here is
            // null.
            ViewAdapter.onClickCommand(this.audioBtn, viewModelAudioBtnClickCommand, false);
        }
    }
    /**
     * All bits are set at first, but the constructor's invalidateAll resets them to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
