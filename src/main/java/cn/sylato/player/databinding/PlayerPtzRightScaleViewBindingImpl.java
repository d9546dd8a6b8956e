/*
 * Concrete binding for the PTZ right-scale layout: it maps the layout's views into four slots,
 * hands them to the parent constructor and tracks pending work in one dirty-flag word. Setting the
 * view model only stores it, and executeBindings writes nothing to the views, so a rebind just
 * clears the flags.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.warkiz.widget.IndicatorSeekBar;

public class PlayerPtzRightScaleViewBindingImpl extends PlayerPtzRightScaleViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 belong to the views with these ids, and slot 0 is the layout root, so
        // mapBindings below is sized for 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.focus_zoomout_img, 1);
        sViewsWithIds.put(R.id.indicatorSeekBar_vertical, 2);
        sViewsWithIds.put(R.id.focus_zoomin_img, 3);
    }

    public PlayerPtzRightScaleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerPtzRightScaleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the slots above; for example, R.id.focus_zoomin_img was put
        // at slot 3, so bindings[3] becomes focusZoominImg.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (IndicatorSeekBar) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.playerLlPtzFragmentRightScaleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the word to 0.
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
        // Only the viewModel id is accepted; any other id leaves the binding unchanged and returns
        // false.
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
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the initializer runs before the constructor body, whose
     * invalidateAll call then replaces it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
