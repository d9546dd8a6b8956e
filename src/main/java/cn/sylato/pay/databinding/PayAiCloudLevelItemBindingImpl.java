/*
 * Implements the abstract item binding for a layout whose root is a FrameLayout. It has no
 * variables, so no bindings are executed. A static id-to-index table tells mapBindings where to
 * place each found view in a nine-slot array. The constructor picks views out of that array by
 * index for the parent's typed fields. mDirtyFlags only tracks whether a rebind is pending.
 */
package cn.sylato.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;

public class PayAiCloudLevelItemBindingImpl extends PayAiCloudLevelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is taken by the root, so ids use 1 to 8; for example ic_hot is stored at index
        // 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_container, 1);
        sViewsWithIds.put(R.id.ic_new, 2);
        sViewsWithIds.put(R.id.product_name, 3);
        sViewsWithIds.put(R.id.product_price, 4);
        sViewsWithIds.put(R.id.product_origin_price, 5);
        sViewsWithIds.put(R.id.product_save_price, 6);
        sViewsWithIds.put(R.id.ic_hot, 7);
        sViewsWithIds.put(R.id.product_coupon, 8);
    }
    @NonNull
    private final FrameLayout rootFrame;

    private long mDirtyFlags = -1L;

    public PayAiCloudLevelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayAiCloudLevelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match the table above: bindings[7] is ic_hot for icHot, bindings[2] is
        // ic_new, and so on; a mismatch would wire the wrong view or fail a cast. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root frame's tag, then setRootTag ties this binding to root so the runtime
        // can find it from that view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks a first binding pass as pending at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; guarded by this monitor because the flags are
                // read and cleared from rebind calls.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag, since no view properties are bound.
            mDirtyFlags = 0;
        }
    }
}
