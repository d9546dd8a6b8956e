/*
 * Binds the background of focusPanelImg to the view model's isPtzOpen flag, using one drawable
 * when the flag is true and another when it is false or unavailable. setViewModel, onFieldChange
 * and invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the same lock, re-registers the listener on the current
 * isPtzOpen field and applies the drawable. Bit 0x1 marks an isPtzOpen change, 0x2 a new view
 * model and 0x4 a full invalidation.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarLeftPadBtnFocusBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnFocusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with the single full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarLeftPadBtnFocusBindingImpl(@Nullable DataBindingComponent DataBindingComponent, @NonNull View view) {
        // mapBindings collects two views from the layout. With no included layouts and no id
        // table, it finds them by their binding tags: the RelativeLayout at index 0 and the Button
        // at index 1.
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PlayerLayoutCtrlBarLeftPadBtnFocusBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objs) {
        // The 1 is the count of observable fields this binding tracks, matching the single local
        // id 0 used for isPtzOpen below.
        super(DataBindingComponent, view, 1, (RelativeLayout)objs[0]
            , (Button)objs[1]
            );
        // Clears the tags the views carried when mapBindings looked them up.
        this.focusPanelBtn.setTag(null);
        this.focusPanelImg.setTag(null);
        setRootTag(view);
        // Forces a first pass so a drawable is applied even if no view model is ever set; with a
        // null view model the off drawable is used.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a recorded change that executeBindings has not yet applied.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted. Any other id returns false and changes
        // nothing, and an object of another type fails with ClassCastException at the cast.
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
        // The bit is set under the lock so it merges with bits set by other threads rather than
        // overwriting them.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the isPtzOpen field registered in executeBindings; no other id is
        // registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPtzOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzOpen(ObservableField<Boolean> ViewModelIsPtzOpen, int fieldId) {
        // Only a whole-object change notification counts, which is what ObservableField sends on
        // set. Returning true tells the base class that a rebind is needed.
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
        // Reading and clearing the flags in one locked step means a change that arrives while
        // bindings run sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsPtzOpenGet = null;
        android.graphics.drawable.Drawable focusPanelImgAndroidRDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidRDrawablePlayerIcLandBarFocusOff = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPtzOpen = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPtzOpen
                    viewModelIsPtzOpen = viewModel.isPtzOpen;
                }
                // Moves the change listener to the field the view model now holds, or drops it
                // when the view model or field is null, so later set calls on that field mark bit
                // 0x1.
                updateRegistration(0, viewModelIsPtzOpen);


                if (viewModelIsPtzOpen != null) {
                    // read viewModel.isPtzOpen.get()
                    viewModelIsPtzOpenGet = viewModelIsPtzOpen.get();
                }

            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox turns null into false, so a missing view model, field or value all
                // select the off drawable.
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPtzOpenGet)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isPtzOpen.get() ? @drawable/player_ic_ctrl_bar_bottom_focus_on : @drawable/player_ic_land_bar_focus_off
                focusPanelImgAndroidRDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidRDrawablePlayerIcLandBarFocusOff = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPtzOpenGet) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(focusPanelImg.getContext(), R.drawable.player_ic_ctrl_bar_bottom_focus_on) : androidx.appcompat.content.res.AppCompatResources.getDrawable(focusPanelImg.getContext(), R.drawable.player_ic_land_bar_focus_off);
        }
        // Example: after isPtzOpen is set to true, only bit 0x1 is dirty; 0x1 & 0x7 is nonzero, so
        // the on drawable replaces the background.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.focusPanelImg, focusPanelImgAndroidRDrawablePlayerIcCtrlBarBottomFocusOnViewModelIsPtzOpenFocusPanelImgAndroidRDrawablePlayerIcLandBarFocusOff);
        }
    }
}
