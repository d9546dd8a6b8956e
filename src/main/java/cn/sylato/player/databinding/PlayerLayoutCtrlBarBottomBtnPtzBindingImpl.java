/*
 * Binds a LiveSingleFragmentViewModel to a layout with a RelativeLayout root and one Button, and
 * shows the view model's isPtzOpen state as that button's background. Setting the view model, or a
 * change in the isPtzOpen observable, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then reads and clears those bits under the lock and moves the change listener
 * onto the current isPtzOpen field. It then picks the selected or the plain PTZ drawable. The
 * constructor marks everything dirty, so the first bind always sets the background.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarBottomBtnPtzBindingImpl extends PlayerLayoutCtrlBarBottomBtnPtzBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: viewModel.isPtzOpen, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarBottomBtnPtzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's two views into an array. The private constructor reads index 0 as
        // the root RelativeLayout and index 1 as the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarBottomBtnPtzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, id 0, which executeBindings registers for viewModel.isPtzOpen
        // and onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            );
        // Clears the view tags that were used to find these views while the bindings were mapped.
        this.ptzPanelBtn.setTag(null);
        this.ptzPanelImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with the full-rebind bit.
                // The 0x7 mask in executeBindings still matches it, so every value is recomputed.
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

    /**
     * Returns false for any id other than BR.viewModel, so a caller can tell the variable does not
     * belong to this layout. An object of the wrong type fails the cast.
     */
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

    /**
     * A null view model is accepted: the next bind unregisters slot 0 and falls back to the plain
     * PTZ drawable.
     */
    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot id reports no
                // change.
                return onChangeViewModelIsPtzOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPtzOpen, int fieldId) {
        // ObservableField reports value changes with BR._all, so only that id sets bit 0x1 and
        // returns true to trigger a rebind. Other ids leave the flags unchanged.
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
        // The flags are copied and zeroed inside the lock, so a change that arrives while the bind
        // runs sets fresh bits and is applied on the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsPtzOpenGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPtzOpen = null;
        boolean viewModelIsPtzOpenBoolean = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResIntDatabindingEnumDynamicNullRUtile = null;

        // 0x7 covers all three tracked bits, so a change to the view model, to isPtzOpen, or a
        // full invalidate recomputes the drawable.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPtzOpen
                    viewModelIsPtzOpen = viewModel.isPtzOpen;
                }
                // Called even when the field is null. This drops the listener from a previous view
                // model's field and attaches it to the current one, if there is one.
                updateRegistration(0, viewModelIsPtzOpen);


                if (viewModelIsPtzOpen != null) {
                    // read viewModel.isPtzOpen.get()
                    viewModelIsPtzOpenGet = viewModelIsPtzOpen.get();
                }


                // read ViewDataBinding.safeUnbox(viewModel.isPtzOpen.get())
                viewModelIsPtzOpenBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPtzOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsPtzOpenBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // safeUnbox turns a null Boolean into false. For example, with no view model, or with
            // isPtzOpen holding null, the plain video_btn_ptz drawable is chosen, and
            // video_btn_ptz_selected is chosen only for true.
            if(viewModelIsPtzOpenBoolean) {
                    androidxAppCompatContentResIntDatabindingEnumDynamicNullRUtile = androidx.appcompat.content.res.AppCompatResources.getDrawable(ptzPanelImg.getContext(), R.drawable.video_btn_ptz_selected);
            }
            else {
                    androidxAppCompatContentResIntDatabindingEnumDynamicNullRUtile = androidx.appcompat.content.res.AppCompatResources.getDrawable(ptzPanelImg.getContext(), R.drawable.video_btn_ptz);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The drawable is set as the Button's background through the binding adapter rather
            // than as an image resource.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ptzPanelImg, androidxAppCompatContentResIntDatabindingEnumDynamicNullRUtile);
        }
    }
}
