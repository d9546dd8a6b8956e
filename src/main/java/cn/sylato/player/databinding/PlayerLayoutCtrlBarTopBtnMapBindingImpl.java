/*
 * Keeps the map button in step with a LiveSingleFragmentViewModel: its background follows the
 * observable isMapOpen flag, and its click runs the view model's btnSwitchMapClickCommand. Changes
 * arrive through setViewModel, through a listener on isMapOpen routed by onFieldChange, or through
 * invalidateAll. Each of these sets a bit in mDirtyFlags. executeBindings then takes and clears
 * those bits under the monitor and redraws only the parts of the button the bits cover.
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

public class PlayerLayoutCtrlBarTopBtnMapBindingImpl extends PlayerLayoutCtrlBarTopBtnMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the root and the button through the layout's binding
        // tags and puts them at indices 0 and 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopBtnMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtnMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, which holds the isMapOpen field registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
        this.btnMap.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; it falls inside both masks used by executeBindings
                // (0x7 and 0x6), so the background and the click command are both rebound.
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
            // 0x2 marks a new view model and also matches both masks, because the flag field and
            // the command are both read from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMapOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMapOpen(ObservableField<Boolean> ViewModelIsMapOpen, int fieldId) {
        // Only the whole-field notification counts; any other field id returns false and changes
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x1 is inside mask 0x7 but not 0x6, so a flag change redraws the background
                // without rebinding the click.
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
            // Copying and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelIsMapOpenGetValue = null;
        Drawable viewModelIsMapOpenBtnMapBackground = null;
        BindingCommand viewModelBtnSwitchMapClickCommand = null;
        LiveSingleFragmentViewModel viewModel = mViewModel;
        ObservableField<Boolean> viewModelIsMapOpen = null;
        boolean viewModelIsMapOpenSafeUnbox = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isMapOpen
                    viewModelIsMapOpen = viewModel.isMapOpen;
                }
                // Moves the slot-0 listener to the current field, or drops it when the view model
                // or the field is null, so later set() calls reach onFieldChange.
                updateRegistration(0, viewModelIsMapOpen);

                if (viewModelIsMapOpen != null) {
                    // read viewModel.isMapOpen.get()
                    viewModelIsMapOpenGetValue = viewModelIsMapOpen.get();
                }

                // read safeUnbox(viewModel.isMapOpen.get())
                viewModelIsMapOpenSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsMapOpenGetValue);
            // Records the chosen branch in the local copy only (0x10 for open, 0x8 for closed);
            // mDirtyFlags is left alone.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsMapOpenSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.isMapOpen.get() ? player_ic_ctrl_bar_top_map_on : player_ic_ctrl_bar_top_map_off
                viewModelIsMapOpenBtnMapBackground = viewModelIsMapOpenSafeUnbox ? AppCompatResources.getDrawable(btnMap.getContext(), R.drawable.player_ic_ctrl_bar_top_map_on) : AppCompatResources.getDrawable(btnMap.getContext(), R.drawable.player_ic_ctrl_bar_top_map_off);

            // Example: a pass flagged only 0x1 gives 0x1 & 0x6 == 0, so the command is neither
            // read nor reapplied.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnSwitchMapClickCommand
                        viewModelBtnSwitchMapClickCommand = viewModel.btnSwitchMapClickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox maps a null Boolean to false, so a missing view model or an unset flag
            // shows the map_off drawable.
            ViewBindingAdapter.setBackground(this.btnMap, viewModelIsMapOpenBtnMapBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the command passed here is null.
            ViewAdapter.onClickCommand(this.btnMap, viewModelBtnSwitchMapClickCommand, false);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll overwrites them with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
