/*
 * Keeps a pet recorder button's background in step with the Boolean observable isPetRecorderOpen
 * on the view model. The button is held privately as mboundView1, because the parent class exposes
 * no view field. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits, re-reads the field, moves the
 * listener onto it, and applies one of two drawables whenever any bit under 0x7 is set.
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

public class PlayerLayoutCtrlBarLeftPadBtnPetRecorderBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnPetRecorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public PlayerLayoutCtrlBarLeftPadBtnPetRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 of the mapped views is the root RelativeLayout and index 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarLeftPadBtnPetRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot; slot 0 is registered in executeBindings for
        // isPetRecorderOpen.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        // Clearing the tag after mapping leaves no binding marker on the button.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of the field with 0x4 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. The dropped bits do not matter, since 0x4 alone
                // passes the 0x7 mask.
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
        boolean variableSet = true;
        // Only BR.viewModel is handled; other ids return false. A value of the wrong type makes
        // the cast throw ClassCastException.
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
            // Bit 0x2 makes the next pass read isPetRecorderOpen from the new view model and
            // re-register on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPetRecorderOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPetRecorderOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPetRecorderOpen, int fieldId) {
        // Only a BR._all notification marks the field dirty; other field ids return false and
        // cause no rebind.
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
            // Snapshotting and clearing under the lock keeps changes that arrive during the pass
            // from being lost; they set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPetRecorderOpen = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPetRecorderOpenGet = false;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable mboundView1ViewModelIsPetRecorderOpenBtnRaresIdBtnRaresId = null;
        java.lang.Boolean viewModelIsPetRecorderOpenGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPetRecorderOpen
                    viewModelIsPetRecorderOpen = viewModel.isPetRecorderOpen;
                }
                // Registering null when no field is available unregisters the listener left on a
                // previous view model's field.
                updateRegistration(0, viewModelIsPetRecorderOpen);


                if (viewModelIsPetRecorderOpen != null) {
                    // read viewModel.isPetRecorderOpen.get()
                    viewModelIsPetRecorderOpenGet = viewModelIsPetRecorderOpen.get();
                }

                // A null field value or a missing view model unboxes to false. For example, if
                // get() returns false with bit 0x1 set, the background becomes
                // video_btn_pet_recorder_landscape; true gives video_btn_pet_recorder_selected.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPetRecorderOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPetRecorderOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPetRecorderOpenGet) {
                        // Set only on the local copy; nothing after this reads bits 0x8 or 0x10.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsPetRecorderOpenGet ? @drawable/video_btn_pet_recorder_selected : @drawable/video_btn_pet_recorder_landscape
                mboundView1ViewModelIsPetRecorderOpenBtnRaresIdBtnRaresId = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPetRecorderOpenGet ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.video_btn_pet_recorder_selected) : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.video_btn_pet_recorder_landscape);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied on every pass that carries bit 0x1, 0x2 or 0x4, even if the drawable is
            // unchanged.
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1ViewModelIsPetRecorderOpenBtnRaresIdBtnRaresId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPetRecorderOpen
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isPetRecorderOpen.get() ? @drawable/video_btn_pet_recorder_selected : @drawable/video_btn_pet_recorder_landscape
        flag 4 (0x10L): viewModel.isPetRecorderOpen.get() ? @drawable/video_btn_pet_recorder_selected : @drawable/video_btn_pet_recorder_landscape
    flag mapping end*/
}
