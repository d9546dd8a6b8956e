/*
 * Keeps the sound touch button of the player's top control bar in step with a
 * LiveSingleFragmentViewModel. The root layout's visibility follows the soundtouchRlVisibility
 * LiveData, the image's background follows the soundTouchType int, and a click goes to
 * soundBtnClickCommand. Changes OR bits into mDirtyFlags (0x1 visibility, 0x2 type, 0x4 view
 * model, 0x8 full refresh) and request a rebind. executeBindings then takes and clears the bits
 * and updates only the views whose inputs changed, using mask 0xd for visibility and 0xe for the
 * icon.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarTopBtnSoundTouchBindingImpl extends PlayerLayoutCtrlBarTopBtnSoundTouchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root RelativeLayout from bindings slot 0; its visibility is driven by the view model.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // Bit flags marking which bindings have to be evaluated again
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarTopBtnSoundTouchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root layout and bindings[1] the sound touch image; the 2 passed to super
     * is the number of observable slots.
     */
    private PlayerLayoutCtrlBarTopBtnSoundTouchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundtouchImg.setTag(null);
        setRootTag(root);
        // A full refresh up front makes the first pass set the visibility, background and click
        // command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches all three masks used later (0xd, 0xe and 0xc), so every view is
                // updated.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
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
            // Bit 0x4 is in every mask, so a new view model updates the visibility, icon and click
            // command together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the visibility LiveData and slot 1 the type ObservableInt, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSoundtouchRlVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSoundTouchType((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSoundtouchRlVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSoundtouchRlVisibility, int fieldId) {
        // Only BR._all notifications count; other ids return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundTouchType(androidx.databinding.ObservableInt ViewModelSoundTouchType, int fieldId) {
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
            // The flags are swapped out under the lock, so changes made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveSingleFragmentViewModel viewModel = mViewModel;
        int viewModelSoundtouchRlVisibilityGetValue = 0;
        int viewModelSoundTouchTypeGet = 0;
        boolean viewModelSoundTouchTypeGetInt0 = false;
        boolean viewModelSoundTouchTypeGetInt1 = false;
        BindingCommand viewModelSoundBtnClickCommand = null;
        Drawable soundtouchImgDrawable = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // The command is a plain field, so it is reread only for a new view model or a
                // full refresh.
                if (((dirtyFlags & 0xcL) != 0) && (viewModel != null)) {
                    // read viewModel.soundBtnClickCommand
                    viewModelSoundBtnClickCommand = viewModel.soundBtnClickCommand;
                }

                // 0xd covers the visibility LiveData, the view model and a full refresh, but not a
                // type change.
                if ((dirtyFlags & 0xdL) != 0) {
                        MutableLiveData<Integer> viewModelSoundtouchRlVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.soundtouchRlVisibility
                            viewModelSoundtouchRlVisibility = viewModel.soundtouchRlVisibility;
                        }
                        // Data binding observes LiveData only once a lifecycle owner is set on the
                        // binding. A missing model, field or value unboxes to 0, which is
                        // View.VISIBLE, so the button then shows.
                        updateLiveDataRegistration(0, viewModelSoundtouchRlVisibility);

                        // read viewModel.soundtouchRlVisibility.getValue()
                        viewModelSoundtouchRlVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelSoundtouchRlVisibility != null ? viewModelSoundtouchRlVisibility.getValue() : null);
                }

                // 0xe covers the type field, the view model and a full refresh.
                if ((dirtyFlags & 0xeL) != 0) {
                        ObservableInt viewModelSoundTouchType = null;
                        if (viewModel != null) {
                            // read viewModel.soundTouchType
                            viewModelSoundTouchType = viewModel.soundTouchType;
                        }
                        // Re-registering moves slot 1 onto the current model's soundTouchType.
                        updateRegistration(1, viewModelSoundTouchType);

                        if (viewModelSoundTouchType != null) {
                            // read viewModel.soundTouchType.get()
                            viewModelSoundTouchTypeGet = viewModelSoundTouchType.get();
                        }

                        // read viewModel.soundTouchType.get() == 0
                        viewModelSoundTouchTypeGetInt0 = (viewModelSoundTouchTypeGet) == (0);
                        // Type 0 sets local bit 0x20 and stops there; any other value sets 0x10,
                        // which opens the test below.
                        if (viewModelSoundTouchTypeGetInt0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
        }

        // sound touch type 0 shows the voice changer icon, 1 the dashu icon, any other value the luoli icon
        if ((dirtyFlags & 0x10L) != 0) {
                // This is reached only when the type is not 0.
                viewModelSoundTouchTypeGetInt1 = viewModelSoundTouchTypeGet == 1;
                dirtyFlags |= viewModelSoundTouchTypeGetInt1 ? 0x80L : 0x40L;
                if (viewModelSoundTouchTypeGetInt1) {
                    soundtouchImgDrawable = AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_dashu);
                }
                else {
                    soundtouchImgDrawable = AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_luoli);
                }
        }
        // This step runs after the one above so that type 0 can set its icon. When no type input
        // changed, the drawable is reset to null, but the background is not applied either,
        // because the same 0xe test guards it.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelSoundTouchTypeGetInt0) {
                    soundtouchImgDrawable = AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_bianshengqi);
                }
        }
        else {
            soundtouchImgDrawable = null;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // The raw int from the LiveData is passed to setVisibility unchanged, so it is
            // expected to be View.VISIBLE, INVISIBLE or GONE.
            this.mboundView0.setVisibility(viewModelSoundtouchRlVisibilityGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null drawable here removes the image's background.
            ViewBindingAdapter.setBackground(this.soundtouchImg, soundtouchImgDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Rebound on the same 0xc condition under which the command was reread.
            ViewAdapter.onClickCommand(this.soundtouchImg, viewModelSoundBtnClickCommand, false);
        }
    }
}
