/*
 * Binds the top-bar sound-touch button and its container to a LiveSingleFragmentViewModel: the
 * container's visibility, the button's background and the button's click command. Three
 * observables feed it: soundtouchRlVisibility as LiveData in slot 0, isLand in slot 1 and
 * soundTouchType in slot 2. Each change, like setViewModel or invalidateAll, only sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits, derives
 * choice bits from 0x20 to 0x1000 out of the values it reads, and writes only the outputs whose
 * inputs are dirty. Which observables get read and registered depends on those choices, so isLand
 * and the LiveData are touched only when they can change the result.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarTopOutSoundTouchBindingImpl extends PlayerLayoutCtrlBarTopOutSoundTouchBinding {

    /**
     * No included layouts and no extra ID lookups, so mapBindings returns only the root and the
     * image view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopOutSoundTouchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views: index 0 is the root RelativeLayout and index 1 is soundtouchImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopOutSoundTouchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots; these indices must match the ones used in onFieldChange
        // and in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soundtouchImg.setTag(null);
        setRootTag(root);
        // Without this, nothing would schedule the first executeBindings, so visibility,
        // background and click command would never be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside all three masks tested in executeBindings (0x1b, 0x1c and
                // 0x18), so a full invalidation recomputes every output.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable ID other than viewModel.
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
        // Null is accepted. soundTouchType then reads as 0, giving the bianshengqi background.
        // isLand reads as false, and the container gets 0 (View.VISIBLE) unless pad layout hides
        // it. The click command becomes null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies inside all three masks, so a new view model rebinds visibility, background
            // and click command.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData, slot 1 isLand and slot 2 soundTouchType, as registered in
        // executeBindings; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSoundtouchRlVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLand((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSoundTouchType((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSoundtouchRlVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSoundtouchRlVisibility, int fieldId) {
        // Only a BR._all notification sets 0x1, which reaches only the visibility mask 0x1b;
        // returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLand(androidx.databinding.ObservableBoolean ViewModelIsLand, int fieldId) {
        // Sets 0x2, which also reaches only the visibility mask 0x1b, so the background is not
        // recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundTouchType(androidx.databinding.ObservableInt ViewModelSoundTouchType, int fieldId) {
        // Sets 0x4, which reaches only the background mask 0x1c, so neither visibility nor the
        // click command is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step keeps any bit set during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSoundtouchRlVisibilityGetValueViewVISIBLEViewGONE = 0;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSoundBtnClickCommand = null;
        boolean viewModelIsLandGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLandGetUtilIsPadLayout = false;
        boolean viewModelSoundTouchTypeGetInt0 = false;
        boolean viewModelSoundTouchTypeGetInt1 = false;
        java.lang.Integer viewModelSoundtouchRlVisibilityGetValue = null;
        android.graphics.drawable.Drawable viewModelSoundTouchTypeGetInt0ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopBianshengqi = null;
        androidx.databinding.ObservableBoolean viewModelIsLand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSoundtouchRlVisibility = null;
        androidx.databinding.ObservableInt viewModelSoundTouchType = null;
        android.graphics.drawable.Drawable imageviewAndroidDrawableViewModelSoundTouchTypeGetInt1ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopDashuImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopLuoli = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        int viewModelSoundTouchTypeGet = 0;

        // 0x1b covers the visibility inputs: the LiveData, isLand, the view model and
        // invalidation. isPadLayout picks 0x40 for pad or 0x20 otherwise, and 0x20 gates reading
        // isLand below.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read cn.sylato.util.UbiaUtil.isPadLayout()
            if (cn.sylato.util.UbiaUtil.isPadLayout()) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // 0x1c covers the background inputs. Example: soundTouchType 0 sets 0x400 and ends with
        // bianshengqi; any other value sets 0x200, which gates the dashu or luoli choice below.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.soundTouchType
                    viewModelSoundTouchType = viewModel.soundTouchType;
                }
                // Registers slot 2; passing null drops the listener from a previous view model's
                // field.
                updateRegistration(2, viewModelSoundTouchType);


                // Without a field the type stays 0, which counts as the == 0 case.
                if (viewModelSoundTouchType != null) {
                    // read viewModel.soundTouchType.get()
                    viewModelSoundTouchTypeGet = viewModelSoundTouchType.get();
                }


                // read viewModel.soundTouchType.get() == 0
                viewModelSoundTouchTypeGetInt0 = (viewModelSoundTouchTypeGet) == (0);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelSoundTouchTypeGetInt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read viewModel::soundBtnClickCommand
                viewModelSoundBtnClickCommand = (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) ? viewModel.soundBtnClickCommand : null;
        }
        // Reached only when the type is not 0. Example: type 1 gives player_ic_ctrl_bar_top_dashu,
        // while type 2 or any other nonzero value gives player_ic_ctrl_bar_top_luoli.
        if ((dirtyFlags & 0x200L) != 0) {
                // read viewModel.soundTouchType.get() == 1
                viewModelSoundTouchTypeGetInt1 = (viewModelSoundTouchTypeGet) == (1);
            if((dirtyFlags & 0x200L) != 0) {
                if(viewModelSoundTouchTypeGetInt1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.soundTouchType.get() == 1 ? @drawable/player_ic_ctrl_bar_top_dashu : @drawable/player_ic_ctrl_bar_top_luoli
                imageviewAndroidDrawableViewModelSoundTouchTypeGetInt1ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopDashuImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopLuoli = viewModelSoundTouchTypeGetInt1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_dashu) : androidx.appcompat.content.res.AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_luoli);
        }
        // isLand is read and registered only on a non-pad layout; on a pad layout this block is
        // skipped, leaving isLand false, because pad alone decides the result.
        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLand
                    viewModelIsLand = viewModel.isLand;
                }
                updateRegistration(1, viewModelIsLand);


                if (viewModelIsLand != null) {
                    // read viewModel.isLand.get()
                    viewModelIsLandGet = viewModelIsLand.get();
                }
        }
        // This is the hide condition: true for a pad layout, otherwise the value of isLand. true
        // sets 0x100 and false sets 0x80, and 0x80 gates reading the LiveData.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read cn.sylato.util.UbiaUtil.isPadLayout() ? true : viewModel.isLand.get()
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLandGetUtilIsPadLayout = cn.sylato.util.UbiaUtil.isPadLayout() ? true : viewModelIsLandGet;
            if((dirtyFlags & 0x1bL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLandGetUtilIsPadLayout) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // This must follow the 0x200 block because it uses that block's dashu or luoli result
        // whenever the type is not 0.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.soundTouchType.get() == 0 ? @drawable/player_ic_ctrl_bar_top_bianshengqi : (dashu or luoli)
                viewModelSoundTouchTypeGetInt0ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopBianshengqi = viewModelSoundTouchTypeGetInt0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(soundtouchImg.getContext(), R.drawable.player_ic_ctrl_bar_top_bianshengqi) : imageviewAndroidDrawableViewModelSoundTouchTypeGetInt1ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopDashuImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopLuoli;
        }
        // The LiveData is read only when the layout is neither pad nor landscape, since otherwise
        // the container is hidden regardless of its value.
        if ((dirtyFlags & 0x80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.soundtouchRlVisibility
                    viewModelSoundtouchRlVisibility = viewModel.soundtouchRlVisibility;
                }
                // Registers the LiveData as slot 0; its updates reach onFieldChange only while
                // this binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelSoundtouchRlVisibility);


                // A missing LiveData or a null value unboxes to 0, which is View.VISIBLE.
                if (viewModelSoundtouchRlVisibility != null) {
                    // read viewModel.soundtouchRlVisibility.getValue()
                    viewModelSoundtouchRlVisibilityGetValue = viewModelSoundtouchRlVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.soundtouchRlVisibility.getValue())
                viewModelSoundtouchRlVisibilityGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSoundtouchRlVisibilityGetValue);
        }
        // Example: landscape on a non-pad layout makes the condition true, so GONE wins even if
        // the LiveData holds View.VISIBLE; in portrait the LiveData value is used as is.
        if ((dirtyFlags & 0x1bL) != 0) {
                // pad layout or landscape hides the bar, otherwise the view model's visibility applies
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsLandGetUtilIsPadLayout) {
                    viewModelSoundtouchRlVisibilityGetValueViewVISIBLEViewGONE = android.view.View.GONE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1bL) != 0) {

            // Visibility goes on the container, not the image, and only when a visibility input
            // changed; a change to soundTouchType alone (0x4) skips it.
            this.mboundView0.setVisibility(viewModelSoundtouchRlVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The background updates only under 0x1c, so an isLand or LiveData change leaves it
            // untouched.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.soundtouchImg, viewModelSoundTouchTypeGetInt0ImageviewAndroidDrawableLayerListPlayerIcCtrlBarTopBianshengqi);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The click command is rebound only for a new view model or invalidation (0x18), and
            // it is null when no view model is set.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.soundtouchImg, viewModelSoundBtnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.soundtouchRlVisibility
        flag 1 (0x2L): viewModel.isLand
        flag 2 (0x4L): viewModel.soundTouchType
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): cn.sylato.util.UbiaUtil.isPadLayout() ? true : viewModel.isLand.get()
        flag 6 (0x40L): cn.sylato.util.UbiaUtil.isPadLayout() ? true : viewModel.isLand.get()
        flag 7 (0x80L): (pad layout or landscape) ? View.GONE : viewModel.soundtouchRlVisibility.getValue()
        flag 8 (0x100L): (pad layout or landscape) ? View.GONE : viewModel.soundtouchRlVisibility.getValue()
        flag 9 (0x200L): viewModel.soundTouchType.get() == 0 ? @drawable/player_ic_ctrl_bar_top_bianshengqi : (dashu or luoli)
        flag 10 (0x400L): viewModel.soundTouchType.get() == 0 ? @drawable/player_ic_ctrl_bar_top_bianshengqi : (dashu or luoli)
        flag 11 (0x800L): viewModel.soundTouchType.get() == 1 ? @drawable/player_ic_ctrl_bar_top_dashu : @drawable/player_ic_ctrl_bar_top_luoli
        flag 12 (0x1000L): viewModel.soundTouchType.get() == 1 ? @drawable/player_ic_ctrl_bar_top_dashu : @drawable/player_ic_ctrl_bar_top_luoli
    flag mapping end*/
}
