/*
 * Drives the visibility of the private-mode cover from two Boolean observable fields of
 * LiveSingleFragmentViewModel. setViewModel and the field-change callbacks set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings then takes and clears those bits,
 * re-reads isCameraFront and, only when it is false, isPrivateMode, and sets the root
 * RelativeLayout to GONE or VISIBLE. The flag-mapping block at the end lists what each bit stands
 * for.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLayoutPrivateModeCoverBindingImpl extends PlayerLayoutPrivateModeCoverBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the one exposed child at slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_over_tv, 1);
    }

    public PlayerLayoutPrivateModeCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, with the root at index 0 and the TextView at index
        // 1, which the private constructor casts and passes up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPrivateModeCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here is the local field count: listener slot 0 for isCameraFront and slot 1 for
        // isPrivateMode, the same ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag that marked this view for binding, then links this binding to the root
        // and forces a first bind.
        this.liveTimeoverRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8 rather than OR-ing them in, which also overwrites the
                // all-ones start value; 0x8 lies inside the 0xf mask that executeBindings tests,
                // so the next pass re-evaluates everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new view model, a changed field or a full invalidation,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing, and a value
     * of the wrong type fails the cast with ClassCastException.
     */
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

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the view model itself; notifyPropertyChanged informs observers of this
            // binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isCameraFront and 1 for
        // isPrivateMode. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCameraFront((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPrivateMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCameraFront(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCameraFront, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; returning true tells the base class
        // that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPrivateMode(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPrivateMode, int fieldId) {
        // Same rule as for isCameraFront, but it marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a change that arrives during the pass
        // sets fresh bits and leads to another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0, so a branch skipped in this pass leaves a default that
        // the final setVisibility either ignores or never reaches.
        java.lang.Boolean viewModelIsCameraFrontGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet = false;
        int viewVISIBLEViewGONE = 0;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPrivateModeGet = false;
        java.lang.Boolean viewModelIsPrivateModeGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPrivateMode = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsCameraFront = null;

        // 0xf covers bits 0 to 3, so a change to either field, a new view model or a full
        // invalidation all re-read isCameraFront.
        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isCameraFront
                    viewModelIsCameraFront = viewModel.isCameraFront;
                }
                // Points listener slot 0 at the current field, or clears the slot when the view
                // model or its field is null, so a field of a replaced view model stops triggering
                // rebinds.
                updateRegistration(0, viewModelIsCameraFront);


                if (viewModelIsCameraFront != null) {
                    // read viewModel.isCameraFront.get()
                    viewModelIsCameraFrontGet = viewModelIsCameraFront.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCameraFrontGet);
            // safeUnbox has already turned a null Boolean into false. True sets bit 0x80 and false
            // sets 0x40, and only the 0x40 case goes on to read isPrivateMode.
            if((dirtyFlags & 0xfL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Reached only when isCameraFront is false, so isPrivateMode is read and listener slot 1
        // is updated only then; while isCameraFront is true, that slot keeps whatever it last
        // held.
        if ((dirtyFlags & 0x40L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isPrivateMode
                    viewModelIsPrivateMode = viewModel.isPrivateMode;
                }
                updateRegistration(1, viewModelIsPrivateMode);


                if (viewModelIsPrivateMode != null) {
                    // read viewModel.isPrivateMode.get()
                    viewModelIsPrivateModeGet = viewModelIsPrivateMode.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPrivateModeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPrivateModeGet);
            if((dirtyFlags & 0x40L) != 0) {
                // Records the isPrivateMode outcome in the local copy of the bits; the visibility
                // chosen below comes straight from the Boolean.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPrivateModeGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get()) ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPrivateModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // Example: isCameraFront true gives GONE whatever isPrivateMode holds;
                // isCameraFront false with isPrivateMode true gives VISIBLE; isCameraFront false
                // with isPrivateMode false or null gives GONE.
                this.liveTimeoverRl.setVisibility(((androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraFrontGet) ? (android.view.View.GONE) : (viewVISIBLEViewGONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isCameraFront
        flag 1 (0x2L): viewModel.isPrivateMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get()) ? View.GONE : (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get()) ? View.VISIBLE : View.GONE)
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraFront.get()) ? View.GONE : (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPrivateMode.get()) ? View.VISIBLE : View.GONE)
    flag mapping end*/
}
