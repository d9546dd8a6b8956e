/*
 * Implements the split-layout binding. A static table maps seven view ids to slots 1 to 7, and
 * mapBindings fills an eight-slot array from the inflated tree, putting the root in slot 0. The
 * private constructor passes those slots to the parent's fields. No variables or observable fields
 * are bound, so the dirty-flag cycle only records a pending rebind and then clears it.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;

public class PlayerLayoutSplitBindingImpl extends PlayerLayoutSplitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number is the array index the private constructor reads. For example,
        // right_monitor at 2 becomes rightMonitor, and left_monitor at 5 becomes leftMonitor.
        sViewsWithIds.put(R.id.rl_right, 1);
        sViewsWithIds.put(R.id.right_monitor, 2);
        sViewsWithIds.put(R.id.split_right_time_tv, 3);
        sViewsWithIds.put(R.id.rl_left, 4);
        sViewsWithIds.put(R.id.left_monitor, 5);
        sViewsWithIds.put(R.id.split_left_time_tv, 6);
        sViewsWithIds.put(R.id.split_line, 7);
    }

    public PlayerLayoutSplitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: seven mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutSplitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sylato.vr.GLView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.sylato.vr.GLView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag the layout placed on the root view, now that mapping has used it.
        this.monitorSplitRl.setTag(null);
        // setRootTag links the root view to this binding, so later lookups on that view can return
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used here. Any non-zero value makes hasPendingBindings
                // report true until executeBindings resets the flags to 0.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id but stores nothing, since executeBindings reads no variables.
        boolean variableSet = true;
        return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
