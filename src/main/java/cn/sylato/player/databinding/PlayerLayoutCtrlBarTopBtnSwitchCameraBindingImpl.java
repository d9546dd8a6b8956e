/*
 * Binds a top-bar camera switch TextView to a LiveSingleFragmentViewModel: the button's background
 * follows the view model's isCameraFront field, and its clicks go to btnSwitchCameraClickCommand.
 * Setters and field listeners only raise bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and recomputes only the outputs whose inputs
 * are dirty. Bit 0x1 marks an isCameraFront change, 0x2 a new view model and 0x4 a full
 * invalidation, so the background reacts to all three while the click command reacts only to the
 * last two. The constructor calls invalidateAll so that the first pass binds both outputs.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutCtrlBarTopBtnSwitchCameraBindingImpl extends PlayerLayoutCtrlBarTopBtnSwitchCameraBinding {

    /**
     * Both are null: the layout has no included layouts and no extra views looked up by ID, so
     * mapBindings returns only the root and the button.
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

    public PlayerLayoutCtrlBarTopBtnSwitchCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of bound views: index 0 is the root RelativeLayout and index 1 is the
        // switch-camera TextView handed to the superclass as btnSwitchCamera.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtnSwitchCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, the single observable slot that isCameraFront uses as
        // registration index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        // Clears the marker tags the layout used to locate these views; setRootTag then links root
        // back to this binding.
        this.btnSwitchCamera.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this, nothing would schedule the first executeBindings, and neither the
        // background nor the click command would be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing because 0x4 alone falls inside both masks tested
                // in executeBindings (0x7 and 0x6), so every output is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the all-ones value the field holds
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable ID other than viewModel, so the caller can tell this
        // layout does not declare it; a value of the wrong type for viewModel fails the cast.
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
        // A null view model is accepted: executeBindings then reads isCameraFront as false, which
        // gives the selected drawable, and passes a null click command.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside both the background mask 0x7 and the click mask 0x6, so replacing
            // the view model rebinds both outputs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, isCameraFront, is ever registered; any other index reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCameraFront((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCameraFront(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCameraFront, int fieldId) {
        // Only a BR._all notification marks bit 0x1; returning true tells the caller that a rebind
        // is needed, and any other field ID is ignored.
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
            // Reading and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsCameraFrontGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsCameraFront = null;
        android.graphics.drawable.Drawable btnSwitchCameraAndroidBackgroundViewModelIsCameraFrontDrawableVideoBtnFronttearDrawableVideoBtnFronttearSelected = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBtnSwitchCameraClickCommand = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean viewModelIsCameraFrontGet1 = false;

        // Example: if only isCameraFront changed, dirty is 0x1, which passes this 0x7 test but
        // fails the 0x6 tests below, so only the background is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isCameraFront
                    viewModelIsCameraFront = viewModel.isCameraFront;
                }
                // Registers isCameraFront as slot 0 so its changes reach onFieldChange; passing
                // null drops the listener from a previous view model's field.
                updateRegistration(0, viewModelIsCameraFront);


                // With no view model or no field, the value stays null, and safeUnbox turns it
                // into false.
                if (viewModelIsCameraFront != null) {
                    // read viewModel.isCameraFront.get()
                    viewModelIsCameraFrontGet = viewModelIsCameraFront.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get())
                viewModelIsCameraFrontGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCameraFrontGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsCameraFrontGet1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get()) ? @drawable/video_btn_fronttear : @drawable/video_btn_fronttear_selected
                btnSwitchCameraAndroidBackgroundViewModelIsCameraFrontDrawableVideoBtnFronttearDrawableVideoBtnFronttearSelected = viewModelIsCameraFrontGet1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btnSwitchCamera.getContext(), R.drawable.video_btn_fronttear) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btnSwitchCamera.getContext(), R.drawable.video_btn_fronttear_selected);
        }
        // The command is re-read only when the view model was replaced or everything was
        // invalidated; an isCameraFront change cannot alter it.
        if ((dirtyFlags & 0x6L) != 0) {



                // read viewModel::btnSwitchCameraClickCommand
                viewModelBtnSwitchCameraClickCommand = (((dirtyFlags & 0x6L) != 0) && (viewModel != null)) ? viewModel.btnSwitchCameraClickCommand : null;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // true selects video_btn_fronttear; false or null selects
            // video_btn_fronttear_selected.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnSwitchCamera, btnSwitchCameraAndroidBackgroundViewModelIsCameraFrontDrawableVideoBtnFronttearDrawableVideoBtnFronttearSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This rebinds the command read above, which is null when no view model is set.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSwitchCamera, viewModelBtnSwitchCameraClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isCameraFront
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get()) ? @drawable/video_btn_fronttear : @drawable/video_btn_fronttear_selected
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get()) ? @drawable/video_btn_fronttear : @drawable/video_btn_fronttear_selected
    flag mapping end*/
}
