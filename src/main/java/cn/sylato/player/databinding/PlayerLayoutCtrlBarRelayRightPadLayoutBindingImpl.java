/*
 * Keeps the relay bar's right pad in step with a LiveFourDeviceFragmentViewModel: btn4eye's
 * background follows the observable integer btn4EyeMode, and each of the three buttons sends its
 * click to a command from the view model. Dirty bit 0x1 means btn4EyeMode reported a change, 0x2
 * means the view model was replaced, and 0x4 means full invalidation. executeBindings takes and
 * clears the bits under the lock, then redraws the background on any of the three bits. It reads
 * and rebinds the three commands only for 0x2 or 0x4.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarRelayRightPadLayoutBindingImpl extends PlayerLayoutCtrlBarRelayRightPadLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PlayerLayoutCtrlBarRelayRightPadLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 photoBtn, 2 btn4eye and 3 fullImg; the
        // superclass receives them in the order btn4eye, fullImg, photoBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarRelayRightPadLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            );
        this.btn4eye.setTag(null);
        this.fullImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoBtn.setTag(null);
        setRootTag(root);
        // Overwrites the all-bits start value with 0x4, so the first pass sets the background and
        // all three click commands.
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
            // ORing keeps any bits already pending; the rebind request then schedules
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the btn4EyeMode field registered in executeBindings; other slots
                // return false.
                return onChangeViewModelBtn4EyeMode((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtn4EyeMode(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBtn4EyeMode, int fieldId) {
        // ObservableField reports its changes with BR._all, so only that id marks the background
        // dirty, and returning true lets the base class schedule a rebind.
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
            // Reading and clearing under one lock means a change during this pass leaves new bits
            // for a later pass.
            mDirtyFlags = 0;
        }
        int viewModelBtn4EyeModeInt4 = 0;
        cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelBtn4EyeModeInt4BtnAndroidRAttrPlayerIcLandBarFour4AndroidRAttrPlayerIcLandBarFour1big = null;
        java.lang.Integer viewModelBtn4EyeModeGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBtn4EyeMode = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPhotoBtnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBtn4EyeClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelFullBtnClickCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.btn4EyeMode
                    viewModelBtn4EyeMode = viewModel.btn4EyeMode;
                }
                // Points slot 0's listener at the current btn4EyeMode field, or drops it when the
                // view model or the field is null.
                updateRegistration(0, viewModelBtn4EyeMode);


                if (viewModelBtn4EyeMode != null) {
                    // read viewModel.btn4EyeMode.get()
                    viewModelBtn4EyeModeGet = viewModelBtn4EyeMode.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btn4EyeMode.get())
                viewModelBtn4EyeModeInt4 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtn4EyeModeGet);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btn4EyeMode.get()) == 4
                boolean viewModelBtn4EyeModeInt4Int4 = (viewModelBtn4EyeModeInt4) == (4);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBtn4EyeModeInt4Int4) {
                        // 0x10 marks the equal-to-4 branch and 0x8 the other, in the local copy
                        // only.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btn4EyeMode.get()) == 4 ? @drawable/player_ic_land_bar_four_1big : @drawable/player_ic_land_bar_four_4
                viewModelBtn4EyeModeInt4BtnAndroidRAttrPlayerIcLandBarFour4AndroidRAttrPlayerIcLandBarFour1big = ((viewModelBtn4EyeModeInt4) == (4)) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_land_bar_four_1big) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_land_bar_four_4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btn4eye, viewModelBtn4EyeModeInt4BtnAndroidRAttrPlayerIcLandBarFour4AndroidRAttrPlayerIcLandBarFour1big);
        }
        // Mask 0x6 excludes the btn4EyeMode bit, so a mode change alone leaves the click commands
        // as they are.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null view model all three commands stay null and are passed as null to
                // ViewAdapter.onClickCommand.
                if (viewModel != null) {
                    // read viewModel.photoBtnClickCommand
                    viewModelPhotoBtnClickCommand = viewModel.photoBtnClickCommand;
                    // read viewModel.btn4EyeClickCommand
                    viewModelBtn4EyeClickCommand = viewModel.btn4EyeClickCommand;
                    // read viewModel.fullBtnClickCommand
                    viewModelFullBtnClickCommand = viewModel.fullBtnClickCommand;
                }

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btn4eye, viewModelBtn4EyeClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.fullImg, viewModelFullBtnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.photoBtn, viewModelPhotoBtnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
