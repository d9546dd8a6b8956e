/*
 * Binds the map button to the view model: its background follows the isMapOpen flag, and its click
 * handler comes from btnSwitchMapClickCommand. setViewModel, onFieldChange and invalidateAll
 * record bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits
 * under the lock, re-registers the listener on the current isMapOpen field and reapplies only the
 * parts whose inputs changed. Bit 0x1 marks an isMapOpen change, 0x2 a new view model and 0x4 a
 * full invalidation.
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

public class PlayerLayoutCtrlBarLeftPadBtnMapBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * All bits start set, so pending work is reported until the constructor's invalidateAll
     * narrows the value to bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarLeftPadBtnMapBindingImpl(@Nullable DataBindingComponent DataBindingComponent, @NonNull View view) {
        // No id table is given, so both views are found by binding tags: the root RelativeLayout
        // at index 0 and the Button at index 1.
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PlayerLayoutCtrlBarLeftPadBtnMapBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objs) {
        // One observable field is tracked, at local id 0, for isMapOpen.
        super(DataBindingComponent, view, 1, (Button)objs[1]
            );
        this.btnMap.setTag(null);
        this.mboundView0 = (RelativeLayout) objs[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Runs the first pass so the off background is shown even before a view model arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Other ids return false, and a value of the wrong type fails at the cast.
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
        // Setting the bit under the lock merges it with concurrent changes. Bit 0x2 later
        // refreshes both the background and the click command.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding's own viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the isMapOpen field registered in executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMapOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMapOpen(ObservableField<Boolean> ViewModelIsMapOpen, int fieldId) {
        // ObservableField reports a set as a whole-object change, which is the only kind of change
        // that marks bit 0x1 here.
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
        // Copying and zeroing the flags in one locked step means changes made during this pass
        // schedule another pass rather than vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsMapOpenGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBtnSwitchMapClickCommand = null;
        android.graphics.drawable.Drawable btnMapAndroidRDrawablePlayerIcCtrlBarTopMapOnViewModelIsMapOpenBtnMapAndroidRDrawablePlayerIcLandBarMapOff = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsMapOpen = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isMapOpen
                    viewModelIsMapOpen = viewModel.isMapOpen;
                }
                // Moves the listener to the field the view model now holds, or removes it when
                // that field is null, so future set calls mark bit 0x1.
                updateRegistration(0, viewModelIsMapOpen);


                if (viewModelIsMapOpen != null) {
                    // read viewModel.isMapOpen.get()
                    viewModelIsMapOpenGet = viewModelIsMapOpen.get();
                }

            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox maps null to false, so a missing view model, field or value selects
                // the off drawable.
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMapOpenGet)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isMapOpen.get() ? @drawable/player_ic_ctrl_bar_top_map_on : @drawable/player_ic_land_bar_map_off
                btnMapAndroidRDrawablePlayerIcCtrlBarTopMapOnViewModelIsMapOpenBtnMapAndroidRDrawablePlayerIcLandBarMapOff = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMapOpenGet) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnMap.getContext(), R.drawable.player_ic_ctrl_bar_top_map_on) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnMap.getContext(), R.drawable.player_ic_land_bar_map_off);
        }
        // The mask leaves out bit 0x1, so a change to isMapOpen alone does not re-read the click
        // command, which comes straight from the view model. Example: with dirty flags 0x1, 0x1 &
        // 0x6 is 0, so only the background is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {



                // read viewModel.btnSwitchMapClickCommand
                viewModelBtnSwitchMapClickCommand = ((viewModel != null) ? viewModel.btnSwitchMapClickCommand : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnMap, btnMapAndroidRDrawablePlayerIcCtrlBarTopMapOnViewModelIsMapOpenBtnMapAndroidRDrawablePlayerIcLandBarMapOff);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs when the view model was replaced or everything was invalidated; with a null
            // view model the command passed is null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnMap, viewModelBtnSwitchMapClickCommand, false);
        }
    }
}
