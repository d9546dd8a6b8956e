/*
 * Concrete binding for the same layout. The static table maps seven view ids to slots 1 through 7,
 * and mapBindings walks the root once to fill an eight-slot array whose slot 0 is the
 * RelativeLayout root. The private constructor hands those slots to the parent's final fields.
 * Pending work is tracked by a single dirty-flag word guarded by synchronized(this): invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without writing any view property.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerLandDirectionAndScaleViewBindingImpl extends PlayerLandDirectionAndScaleViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor; for example
        // land_scale_SeekBar maps to 5, which is read back as bindings[5] and cast to
        // IndicatorSeekBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.directionView, 1);
        sViewsWithIds.put(R.id.ll_scalebar, 2);
        sViewsWithIds.put(R.id.ptz_focus_out_img, 3);
        sViewsWithIds.put(R.id.ptz_zoom_out_img, 4);
        sViewsWithIds.put(R.id.land_scale_SeekBar, 5);
        sViewsWithIds.put(R.id.ptz_zoom_in_img, 6);
        sViewsWithIds.put(R.id.ptz_focus_in_img, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public PlayerLandDirectionAndScaleViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at index 0 plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayerLandDirectionAndScaleViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0
            , (cn.sylato.widget.DirectionView) bindings[1]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L sets only bit 1; any nonzero value makes hasPendingBindings return true
                // until executeBindings zeroes it.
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
        // Only BR.viewModel is accepted, and any other id returns false so the caller knows the
        // variable is not part of this layout; a value of another type throws ClassCastException
        // at the cast.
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
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
