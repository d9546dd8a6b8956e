/*
 * Drives the sound-touch button from a LiveSingleFragmentViewModel. The view model supplies three
 * things: the container's visibility from a LiveData, the button icon from the soundTouchType
 * ObservableInt, and a click command. Two sources are observed, the LiveData as local field 0 and
 * the ObservableInt as local field 1. Their changes reach onFieldChange, which sets dirty bits 0x1
 * and 0x2, while setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings then uses masks
 * to recompute only what those bits affect.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarLeftPadBtnSoundTouchBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnSoundTouchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarLeftPadBtnSoundTouchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The two slots are the root RelativeLayout (slot 0) and the sound-touch ImageView (slot
        // 1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarLeftPadBtnSoundTouchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observed local fields, ids 0 and 1, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundtouchImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the rebind-all bit 0x8, which every mask
                // in executeBindings includes.
                mDirtyFlags = 0x8L;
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

    @Override
    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of all three masks (0xc, 0xd and 0xe), so a new view model refreshes
            // visibility, icon and click command together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the ids passed to updateLiveDataRegistration (0) and
        // updateRegistration (1) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSoundtouchRlVisibility((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSoundTouchType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSoundtouchRlVisibility(MutableLiveData<Integer> ViewModelSoundtouchRlVisibility, int fieldId) {
        // Only BR._all notifications mark the visibility dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundTouchType(ObservableInt ViewModelSoundTouchType, int fieldId) {
        // Only BR._all notifications mark the type dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so updates that arrive during the
            // pass set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt viewModelSoundTouchType = null;
        Integer viewModelSoundtouchRlVisibilityGetValue = null;
        int safeUnboxViewModelSoundtouchRlVisibilityGetValue = 0;
        int viewModelSoundTouchTypeGet = 0;
        boolean viewModelSoundTouchTypeIsZero = false;
        Drawable voiceTypeDrawable = null;
        boolean viewModelSoundTouchTypeIsOne = false;
        LiveData<Integer> viewModelSoundtouchRlVisibility = null;
        Drawable soundtouchImgBackground = null;
        BindingCommand viewModelSoundBtnClickCommand = null;
        LiveSingleFragmentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // The mask 0xc is viewModel plus rebind-all. The click command is a plain field and is
            // not observed, so it is read again only when the view model is replaced or everything
            // is rebound.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.soundBtnClickCommand
                        viewModelSoundBtnClickCommand = viewModel.soundBtnClickCommand;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.soundtouchRlVisibility
                        viewModelSoundtouchRlVisibility = viewModel.soundtouchRlVisibility;
                    }
                    // Observes the LiveData as local field 0. If the view model has no LiveData,
                    // the observer is removed.
                    updateLiveDataRegistration(0, viewModelSoundtouchRlVisibility);


                    if (viewModelSoundtouchRlVisibility != null) {
                        // read viewModel.soundtouchRlVisibility.getValue()
                        viewModelSoundtouchRlVisibilityGetValue = viewModelSoundtouchRlVisibility.getValue();
                    }
                    // A null value unboxes to 0, which is View.VISIBLE, so the container is shown
                    // while no visibility has been posted.
                    safeUnboxViewModelSoundtouchRlVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelSoundtouchRlVisibilityGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.soundTouchType
                        viewModelSoundTouchType = viewModel.soundTouchType;
                    }
                    // Observes soundTouchType as local field 1 so that later type changes trigger
                    // onFieldChange.
                    updateRegistration(1, viewModelSoundTouchType);


                    if (viewModelSoundTouchType != null) {
                        // read viewModel.soundTouchType.get()
                        viewModelSoundTouchTypeGet = viewModelSoundTouchType.get();
                    }


                    // A missing view model or field leaves the type at 0, which selects the plain
                    // sound-touch icon.
                    viewModelSoundTouchTypeIsZero = viewModelSoundTouchTypeGet == 0;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelSoundTouchTypeIsZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            // Bit 0x10 marks that the type is non-zero, so the block below must
                            // choose between the two voice icons.
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {

                // For example, a type of 1 selects the dashu drawable, while a type of 2 or any
                // other non-zero value falls through to luoli.
                viewModelSoundTouchTypeIsOne = viewModelSoundTouchTypeGet == 1;
            if((dirtyFlags & 0x10L) != 0) {
                if(viewModelSoundTouchTypeIsOne) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // soundTouchType == 1 ? @drawable/player_ic_land_bar_dashu : @drawable/player_ic_land_bar_luoli
                voiceTypeDrawable = viewModelSoundTouchTypeIsOne ? AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_land_bar_dashu) : AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_land_bar_luoli);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // soundTouchType == 0 shows the plain sound touch icon
                soundtouchImgBackground = viewModelSoundTouchTypeIsZero ? AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_land_bar_sound_touch) : voiceTypeDrawable;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The unboxed LiveData value is passed straight through as a View visibility constant.
            this.mboundView0.setVisibility(safeUnboxViewModelSoundtouchRlVisibilityGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingAdapter.setBackground(this.soundtouchImg, soundtouchImgBackground);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Uses the project's ViewAdapter.onClickCommand binding with the command read from the
            // view model; the false is passed through as that adapter's third argument.
            ViewAdapter.onClickCommand(this.soundtouchImg, viewModelSoundBtnClickCommand, false);
        }
    }
    // bit 0x1: viewModel.soundtouchRlVisibility, 0x2: viewModel.soundTouchType, 0x4: viewModel, 0x8: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
