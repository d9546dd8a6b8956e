/*
 * Keeps the visibility of three views in the landscape single-live layout in step with a
 * LiveSingleFragmentViewModel. Changes arrive through onFieldChange or setViewModel. These set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits,
 * reads only the view-model fields whose bits are set, re-registers observers on them and applies
 * the results. mDirtyFlags is read and written under the object's lock, so a change that arrives
 * during a binding pass is kept for the next pass.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutLandLiveSingleBindingImpl extends PlayerLayoutLandLiveSingleBinding  {

    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 7 of the bindings array; slots 0 to 3 are the views carrying
        // bound expressions, as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.landLeftBarAndRightBarView, 4);
        sViewsWithIds.put(R.id.land_left_bar_view, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.land_right_bar_view, 7);
    }

    public PlayerLayoutLandLiveSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the four bound views plus the four id-mapped views
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutLandLiveSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding watches, matching local field ids
        // 0 to 3 used in onFieldChange and in the registrations in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (cn.sylato.player.view.JoystickView) bindings[3]
            , (cn.sylato.player.view.LandDirectionAndScaleView) bindings[1]
            , (cn.sylato.player.view.LandLeftBarAndRightBarView) bindings[4]
            , (cn.sylato.player.view.LandLeftBarView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (cn.sylato.player.view.LandRightBarView) bindings[7]
            , (cn.sylato.player.view.MicGifView) bindings[2]
            );
        // Clears the tags on the four bound views once mapBindings has used them to fill the
        // array.
        this.joystickViewLand.setTag(null);
        this.landDirectionAndScaleView.setTag(null);
        this.landLl.setTag(null);
        this.micGifViewLand.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass applies all three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x20 alone is enough to refresh everything, because it is part of every
                // mask executeBindings tests (0x39, 0x32, 0x34 and 0x3f). It also replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id changes nothing and returns false.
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
            // Flag 0x10 is in all three masks, so all three views are recomputed from the new
            // model. If the model is null, each falls back to GONE because every boolean read
            // stays false.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration in executeBindings: 0 isLand, 1
        // isLandMonitorOn, 2 isLandPtzOn, 3 micGifVisibility. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLand((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsLandMonitorOn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsLandPtzOn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMicGifVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLand(androidx.databinding.ObservableBoolean ViewModelIsLand, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other fieldId is ignored and returns
        // false, and the same holds in the three handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLandMonitorOn(androidx.databinding.ObservableBoolean ViewModelIsLandMonitorOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLandPtzOn(androidx.databinding.ObservableBoolean ViewModelIsLandPtzOn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMicGifVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMicGifVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags and clears the shared field in one locked step, so changes that
            // land while views are being updated set fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsLandGet = false;
        int viewModelIsLandPtzOnGetViewVISIBLEViewGONE = 0;
        int viewModelIsLandMonitorOnGetViewVISIBLEViewGONE = 0;
        boolean viewModelIsLandMonitorOnGet = false;
        androidx.databinding.ObservableBoolean viewModelIsLand = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMicGifVisibility = null;
        cn.sylato.player.viewmodel.LiveSingleFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLandMonitorOn = null;
        boolean viewModelIsLandPtzOnGet = false;
        androidx.databinding.ObservableBoolean viewModelIsLandPtzOn = null;
        java.lang.Integer viewModelMicGifVisibilityGet = null;

        // 0x3f covers flags 0 to 5, the only bits onFieldChange, setViewModel and invalidateAll
        // ever store; if none is set, nothing below is recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is isLand (0x1), micGifVisibility (0x8), viewModel (0x10) and full invalidation
            // (0x20): any of these can change micGifViewLand's visibility.
            if ((dirtyFlags & 0x39L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLand
                    viewModelIsLand = viewModel.isLand;
                }
                // Registers slot 0 on the current isLand field, or drops it when the model or
                // field is null, so later changes return through onChangeViewModelIsLand.
                updateRegistration(0, viewModelIsLand);


                if (viewModelIsLand != null) {
                    // read viewModel.isLand.get()
                    viewModelIsLandGet = viewModelIsLand.get();
                }
                if((dirtyFlags & 0x39L) != 0) {
                    // Bits 0x80 and 0x40 exist only in the local copy and record which branch of
                    // the isLand conditional is taken; 0x80 decides below whether micGifVisibility
                    // is read at all.
                    if(viewModelIsLandGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x32 is isLandMonitorOn, viewModel and full invalidation, the inputs of
            // joystickViewLand's visibility.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLandMonitorOn
                    viewModelIsLandMonitorOn = viewModel.isLandMonitorOn;
                }
                updateRegistration(1, viewModelIsLandMonitorOn);


                if (viewModelIsLandMonitorOn != null) {
                    // read viewModel.isLandMonitorOn.get()
                    viewModelIsLandMonitorOnGet = viewModelIsLandMonitorOn.get();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsLandMonitorOnGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isLandMonitorOn.get() ? View.VISIBLE : View.GONE
                    viewModelIsLandMonitorOnGetViewVISIBLEViewGONE = ((viewModelIsLandMonitorOnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is isLandPtzOn, viewModel and full invalidation. For example, if only
            // isLandPtzOn changes, dirtyFlags is 0x4, so 0x39 and 0x32 test zero and only
            // landDirectionAndScaleView is updated.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLandPtzOn
                    viewModelIsLandPtzOn = viewModel.isLandPtzOn;
                }
                updateRegistration(2, viewModelIsLandPtzOn);


                if (viewModelIsLandPtzOn != null) {
                    // read viewModel.isLandPtzOn.get()
                    viewModelIsLandPtzOnGet = viewModelIsLandPtzOn.get();
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsLandPtzOnGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isLandPtzOn.get() ? View.VISIBLE : View.GONE
                    viewModelIsLandPtzOnGetViewVISIBLEViewGONE = ((viewModelIsLandPtzOnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // micGifVisibility is read and observed only when isLand is true (bit 0x80); when isLand
        // is false its value is not needed, because the view is set to GONE.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.micGifVisibility
                    viewModelMicGifVisibility = viewModel.micGifVisibility;
                }
                // Slot 3 uses the LiveData registration because micGifVisibility is a LiveData
                // rather than an Observable field.
                updateLiveDataRegistration(3, viewModelMicGifVisibility);


                if (viewModelMicGifVisibility != null) {
                    // read viewModel.micGifVisibility.getValue()
                    viewModelMicGifVisibilityGet = viewModelMicGifVisibility.getValue();
                }
        }

        // Each view is touched only when its own mask matched, reusing the values computed above.
        if ((dirtyFlags & 0x32L) != 0) {

            this.joystickViewLand.setVisibility(viewModelIsLandMonitorOnGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.landDirectionAndScaleView.setVisibility(viewModelIsLandPtzOnGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // read viewModel.isLand.get() ? viewModel.micGifVisibility.getValue() : View.GONE
            java.lang.Integer viewModelIsLandGetViewModelMicGifVisibilityViewGONE = ((viewModelIsLandGet) ? (viewModelMicGifVisibilityGet) : (java.lang.Integer.valueOf(android.view.View.GONE)));

            // safeUnbox turns a null Integer into 0. So when isLand is true but micGifVisibility
            // is null or holds no value, the view gets 0, which equals View.VISIBLE. When isLand
            // is false it gets GONE.
            this.micGifViewLand.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLandGetViewModelMicGifVisibilityViewGONE));
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20 before
     * the first pass, and afterwards only bits 0 to 5 are stored here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLand
        flag 1 (0x2L): viewModel.isLandMonitorOn
        flag 2 (0x4L): viewModel.isLandPtzOn
        flag 3 (0x8L): viewModel.micGifVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isLand.get() ? viewModel.micGifVisibility.getValue() : View.GONE
        flag 7 (0x80L): viewModel.isLand.get() ? viewModel.micGifVisibility.getValue() : View.GONE
        flag 8 (0x100L): viewModel.isLandPtzOn.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isLandPtzOn.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.isLandMonitorOn.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isLandMonitorOn.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
