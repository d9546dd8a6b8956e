/*
 * Concrete binding for the PTZ horizontal scale layout. The public constructor maps four views
 * into an array: slot 0 holds the LinearLayout bar, and slots 1 to 3 come from sViewsWithIds. The
 * private constructor passes these views to the base class in its parameter order and then
 * schedules a first rebind. mDirtyFlags is the shared state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerPtzHorizontalScaleViewBindingImpl extends PlayerPtzHorizontalScaleViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers differ from the constructor's argument order. The zoom-in image is slot 3
        // but the first argument, zoom-out is slot 1 but the second, and the seek bar is slot 2
        // and the third.
        sViewsWithIds.put(R.id.focus_zoomout_img, 1);
        sViewsWithIds.put(R.id.indicatorSeekBar_horizontal, 2);
        sViewsWithIds.put(R.id.focus_zoomin_img, 3);
    }

    public PlayerPtzHorizontalScaleViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerPtzHorizontalScaleViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot mapped above. Swapping bindings[1] and bindings[3] would
        // compile and run, but it would exchange the two zoom images, since both are ImageViews.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.playerLlPtzFragmentRightScaleBar.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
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
        // Stores the reference only; executeBindings writes nothing from it to the views.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing the bindings amounts to clearing the
            // pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
