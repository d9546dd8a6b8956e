/*
 * Binds the sel-type activity layout. The constructor maps the root LinearLayout, one included
 * detail_title_view binding and ten id-tagged views into an array, hands them to the base class,
 * and queues a first binding pass. State lives in mDirtyFlags, a bit set guarded by
 * synchronized(this): 0x1 marks a change reported by the included title binding, 0x2 a new view
 * model and 0x4 a full invalidation. Setters and change callbacks set bits and ask for a rebind,
 * and executeBindings clears the bits and runs only the included binding's pass.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.R;
import cn.sylato.device.BR;

public class AddevActivitySelTypeBindingImpl extends AddevActivitySelTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the root, 1 the included title and 2 to 11 the views listed
        // below. The count must match the 12 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Index 0 means the include sits directly under the root view; its binding lands in slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv4g_mode_icon, 2);
        sViewsWithIds.put(R.id.iv_wifi_mode_icon, 3);
        sViewsWithIds.put(R.id.ll4g_mode_item_view, 4);
        sViewsWithIds.put(R.id.ll_wifi_mode_item_view, 5);
        sViewsWithIds.put(R.id.rl4g_mode_item, 6);
        sViewsWithIds.put(R.id.rl_wifi_mode_item, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.sel_type_title, 9);
        sViewsWithIds.put(R.id.tv4g_mode_item, 10);
        sViewsWithIds.put(R.id.tv_wifi_mode_item, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivitySelTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 12-element array from the two tables, so the
        // private constructor can cast each slot by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AddevActivitySelTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, which onFieldChange uses for the
        // included title binding.
        super(bindingComponent, root, 1
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings used to place this view in slot 0.
        this.mboundView0.setTag(null);
        // Links the title binding to this one, so its rebind requests run through this binding's
        // pass.
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x4 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The title binding is invalidated as well, so the next executeBindings, which calls
        // executeBindingsOn(detailTitle), redraws it too.
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, and pending work in the included title counts as
        // pending here.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell the variable was not taken. A non-null
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.ui.config.AddevSelTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.device.ui.config.AddevSelTypeViewModel ViewModel) {
        // The field is stored before the 0x2 bit is set and observers are told, so a rebind sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included title binding observes with the same lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(long flag, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty; a change to a single
        // property returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included pass runs, so a change made during that pass
            // sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
