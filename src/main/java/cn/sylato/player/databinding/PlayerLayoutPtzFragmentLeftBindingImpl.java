/*
 * Concrete binding for the PTZ left panel that only maps views. Nine ids plus the root fill a
 * ten-slot array, which the private constructor casts into the parent's fields in the parent's
 * parameter order rather than slot order. No expressions or observable fields are bound, so
 * setViewModel only stores the model and executeBindings only clears the dirty bits.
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

public class PlayerLayoutPtzFragmentLeftBindingImpl extends PlayerLayoutPtzFragmentLeftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the values given here; slot 0 is reserved for the root, which
        // becomes ptzPresetButtonLl.
        sViewsWithIds.put(R.id.ll_ptz_calibration, 1);
        sViewsWithIds.put(R.id.ll_frequency_view, 2);
        sViewsWithIds.put(R.id.iv_frequency_view, 3);
        sViewsWithIds.put(R.id.tv_frequency_view, 4);
        sViewsWithIds.put(R.id.ll_ai_track, 5);
        sViewsWithIds.put(R.id.cb_ai_track, 6);
        sViewsWithIds.put(R.id.ll_af_calibration, 7);
        sViewsWithIds.put(R.id.llPetLedBtn, 8);
        sViewsWithIds.put(R.id.ivPetLed, 9);
    }

    public PlayerLayoutPtzFragmentLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: nine id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutPtzFragmentLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the slot indexes jump about; for
        // example, cbAiTrack is slot 6 because cb_ai_track was put with 6 above. Each cast must
        // match the view's type in the layout or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.sylato.widget.QCheckBox) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tag on the root view, then links the binding to the root and marks it
        // fully dirty.
        this.ptzPresetButtonLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for full invalidation; it keeps hasPendingBindings true until the
                // next executeBindings.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel Model) {
        // Only stores the model; no dirty bit or rebind follows because nothing in the layout
        // reads it.
        this.mViewModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever accepted.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the bits is the whole pass, since there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
