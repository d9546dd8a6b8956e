/*
 * Keeps the background of a single monitor button in step with a Boolean observable field on the
 * view model. setViewModel, invalidateAll and field-change callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object's lock,
 * then re-reads the view model and its isMonitorOpen field. It moves the listener onto that field
 * and picks one of two drawables: true selects video_btn_ctrlcar_selected, while false or null
 * selects player_ic_land_bar_monitor_off.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarLeftPadBtnMonitorBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnMonitorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarLeftPadBtnMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views from the root: index 0 is the root RelativeLayout and
        // index 1 is the button passed on as btnMonitor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarLeftPadBtnMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observable slots; slot 0 is the isMonitorOpen field
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        // Clearing the tag once the view has been mapped leaves no binding marker on it.
        this.btnMonitor.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers have already run by this point, so this replaces the all-ones value
        // with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped. That is
                // harmless because 0x4 alone falls inside the 0x7 mask, so executeBindings still
                // redoes everything.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false with no state change. A
        // non-null value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as replaced, so the next pass reads
            // isMonitorOpen from the new object and moves the listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMonitorOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMonitorOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsMonitorOpen, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty. Any other field id is
        // ignored and returns false, so no rebind follows.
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
            // Copying and zeroing the flags under the lock means a change arriving while bindings
            // run sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsMonitorOpenGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsMonitorOpen = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable btnMonitorViewModelIsMonitorOpenBtnMonitorRaresIdBtnMonitorRaresId = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsMonitorOpenGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.isMonitorOpen
                viewModelIsMonitorOpen = viewModel.isMonitorOpen;
            }
            // Registering null when the view model or its field is null drops the listener on the
            // previous field, so a discarded view model no longer triggers rebinds.
            updateRegistration(0, viewModelIsMonitorOpen);


            if (viewModelIsMonitorOpen != null) {
                // read viewModel.isMonitorOpen.get()
                viewModelIsMonitorOpenGet = viewModelIsMonitorOpen.get();
            }

            // safeUnbox turns a null Boolean into false, so an empty field or a missing view model
            // shows the monitor-off drawable. For example, if isMonitorOpen.get() returns true and
            // bit 0x1 is set, the background becomes video_btn_ctrlcar_selected.
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsMonitorOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMonitorOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsMonitorOpenGet) {
                        // Bits 0x8 and 0x10 are set only on the local copy and are not read again
                        // in this method.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsMonitorOpenGet ? @drawable/video_btn_ctrlcar_selected : @drawable/player_ic_land_bar_monitor_off
                btnMonitorViewModelIsMonitorOpenBtnMonitorRaresIdBtnMonitorRaresId = androidxDatabindingViewDataBindingSafeUnboxViewModelIsMonitorOpenGet ? AppCompatResources.getDrawable(btnMonitor.getContext(), R.drawable.video_btn_ctrlcar_selected) : AppCompatResources.getDrawable(btnMonitor.getContext(), R.drawable.player_ic_land_bar_monitor_off);
            }
        if ((dirtyFlags & 0x7L) != 0) {
            // The background is reapplied on every pass with any of bits 0x1, 0x2 or 0x4, even
            // when the chosen drawable is the same as before.
            ViewBindingAdapter.setBackground(this.btnMonitor, btnMonitorViewModelIsMonitorOpenBtnMonitorRaresIdBtnMonitorRaresId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMonitorOpen
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isMonitorOpen.get() ? @drawable/video_btn_ctrlcar_selected : @drawable/player_ic_land_bar_monitor_off
        flag 4 (0x10L): viewModel.isMonitorOpen.get() ? @drawable/video_btn_ctrlcar_selected : @drawable/player_ic_land_bar_monitor_off
    flag mapping end*/
}
