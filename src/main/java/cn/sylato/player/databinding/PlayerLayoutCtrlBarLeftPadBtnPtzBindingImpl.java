/*
 * Binds the left pad's PTZ button to a LiveSingleFragmentViewModel. The button background switches
 * between a selected drawable and a landscape drawable as the view model's isPtzOpen flag changes.
 * The constructor maps the root and button views, then calls invalidateAll to schedule the first
 * executeBindings. Both setViewModel and an observed change to isPtzOpen (reported through
 * onFieldChange) set a bit in mDirtyFlags and ask for a rebind. executeBindings takes and clears
 * those bits under the lock, reads the current values and applies the background.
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

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarLeftPadBtnPtzBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnPtzBinding {

    /**
     * Both tables are null because this layout has no included layouts and no views that are
     * located only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarLeftPadBtnPtzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root RelativeLayout and slot 1 is the
        // button that the superclass stores as ptzPanelImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarLeftPadBtnPtzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. isPtzOpen is local field 0, the id that
        // updateRegistration and onFieldChange both use.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The view tags are only needed while mapBindings locates the views, so they are cleared
        // once both views are held in fields.
        this.mboundView0.setTag(null);
        this.ptzPanelImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so the all-ones start value becomes just the
                // rebind-all bit 0x4 once the constructor calls this.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's 0x4, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; for any other id nothing is stored and false
        // is returned.
        if (BR.viewModel == variableId) {
            setViewModel((LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the @Bindable getter are told first. requestRebind then schedules
        // executeBindings instead of running it now, so several changes in a row can fold into one
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPtzOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzOpen(ObservableField<Boolean> ViewModelIsPtzOpen, int fieldId) {
        // Only whole-object notifications (BR._all) mark isPtzOpen dirty; any other field id is
        // ignored and reported as not handled.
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
        // The bits are copied and reset under the lock, so a change that arrives while bindings
        // run sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelIsPtzOpenGet = null;
        Drawable ptzPanelImgBackground = null;
        ObservableField<Boolean> viewModelIsPtzOpen = null;
        LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean booleanViewModelIsPtzOpenBooleanFalse = false;

        // The mask 0x7 covers isPtzOpen, viewModel and rebind-all, so any one of the three
        // recomputes the background.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPtzOpen
                    viewModelIsPtzOpen = viewModel.isPtzOpen;
                }
                // Re-points the observer at the current field, or drops it when the field is null,
                // so a replaced view model stops driving this button.
                updateRegistration(0, viewModelIsPtzOpen);


                if (viewModelIsPtzOpen != null) {
                    // read viewModel.isPtzOpen.get()
                    viewModelIsPtzOpenGet = viewModelIsPtzOpen.get();
                }
                // A null view model, a null field or a null value all unbox to false. For example,
                // before any view model is set the button gets the landscape drawable.
                booleanViewModelIsPtzOpenBooleanFalse = ViewDataBinding.safeUnbox(viewModelIsPtzOpenGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(booleanViewModelIsPtzOpenBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // isPtzOpen ? @drawable/video_btn_ptz_selected : @drawable/video_btn_ptz_landscape
                ptzPanelImgBackground = booleanViewModelIsPtzOpenBooleanFalse ? AppCompatResources.getDrawable(ptzPanelImg.getContext(), R.drawable.video_btn_ptz_selected) : AppCompatResources.getDrawable(ptzPanelImg.getContext(), R.drawable.video_btn_ptz_landscape);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.ptzPanelImg, ptzPanelImgBackground);
        }
    }
    // bit 0x1: viewModel.isPtzOpen, 0x2: viewModel, 0x4: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
