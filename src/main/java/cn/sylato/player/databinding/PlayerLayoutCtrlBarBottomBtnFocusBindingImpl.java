/*
 * Keeps the focus button's background in step with the view model's isPtzOpen flag. setViewModel
 * and changes to the observed isPtzOpen field set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, rereads isPtzOpen,
 * moves its listener onto it and sets the on or off drawable as focusPanelImg's background.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarBottomBtnFocusBindingImpl extends PlayerLayoutCtrlBarBottomBtnFocusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PlayerLayoutCtrlBarBottomBtnFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views from the layout: index 0 is the root RelativeLayout and
        // index 1 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which executeBindings uses for
        // viewModel.isPtzOpen.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            );
        this.focusPanelBtn.setTag(null);
        this.focusPanelImg.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with the rebind-all bit, so the first pass applies
        // the background.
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
            // Bit 1 marks the view model as replaced; 0x2 & 0x7 is nonzero, so the next pass
            // rereads isPtzOpen from the new object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPtzOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPtzOpen, int fieldId) {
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
            // Copying and clearing under the lock means a change made during this pass lands in
            // mDirtyFlags and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsPtzOpenGet = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean viewModelIsPtzOpenUnboxed = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPtzOpen = null;
        android.graphics.drawable.Drawable viewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOff = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.isPtzOpen
                    viewModelIsPtzOpen = viewModel != null ? viewModel.isPtzOpen : null;
                    // Moves slot 0's listener onto the current isPtzOpen, or drops it when that is
                    // null, so later changes to it reach onFieldChange.
                    updateRegistration(0, viewModelIsPtzOpen);


                    // A null view model, null field or null value all unbox to false, which
                    // selects the off drawable.
                    if (viewModelIsPtzOpen != null) {
                        // read viewModel.isPtzOpen.get()
                        viewModelIsPtzOpenGet = viewModelIsPtzOpen.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPtzOpen.get())
                    viewModelIsPtzOpenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPtzOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsPtzOpenUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isPtzOpen ? @drawable/player_ic_ctrl_bar_bottom_focus_on : @drawable/player_ic_ctrl_bar_bottom_focus_off
                viewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOff = ((viewModelIsPtzOpenUnboxed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(focusPanelImg.getContext(), R.drawable.player_ic_ctrl_bar_bottom_focus_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(focusPanelImg.getContext(), R.drawable.player_ic_ctrl_bar_bottom_focus_off)));
        }
        // Any of bits 0 to 2 reapplies the background, e.g. 0x1 after only isPtzOpen changed.
        if ((dirtyFlags & 0x7L) != 0) {

            // With isPtzOpen true the background is player_ic_ctrl_bar_bottom_focus_on, otherwise
            // player_ic_ctrl_bar_bottom_focus_off, each resolved with focusPanelImg's context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.focusPanelImg, viewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidDrawablePlayerIcCtrlBarBottomFocusOff);
        }
    }
    // bit 0: viewModel.isPtzOpen, bit 1: viewModel, bit 2: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
