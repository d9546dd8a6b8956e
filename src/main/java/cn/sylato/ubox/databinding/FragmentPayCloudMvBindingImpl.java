/*
 * Binds the cloud payment fragment: a LinearLayout root with fifteen views found by id and no
 * included layouts. The constructor hands those views to the superclass and marks the binding
 * dirty. setViewModel stores a PayCloudViewModel and requests a rebind, but executeBindings only
 * clears the dirty mask, so no view reads from the model here. With no local field slots,
 * onFieldChange never reports a change.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.pay.R;
import cn.sylato.pay.BR;

public class FragmentPayCloudMvBindingImpl extends FragmentPayCloudMvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the sixteen-entry array that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.iv_agreement, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.ll_total_view, 3);
        sViewsWithIds.put(R.id.single_form, 4);
        sViewsWithIds.put(R.id.single_line, 5);
        sViewsWithIds.put(R.id.single_tv, 6);
        sViewsWithIds.put(R.id.subscription_form, 7);
        sViewsWithIds.put(R.id.subscription_line, 8);
        sViewsWithIds.put(R.id.subscription_tv, 9);
        sViewsWithIds.put(R.id.tv_activate, 10);
        sViewsWithIds.put(R.id.tv_agreement, 11);
        sViewsWithIds.put(R.id.tv_empty_service_tips, 12);
        sViewsWithIds.put(R.id.tv_expire, 13);
        sViewsWithIds.put(R.id.tv_save, 14);
        sViewsWithIds.put(R.id.tv_total, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPayCloudMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPayCloudMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since there are no observables to register.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and setViewModel uses 0x1, so after both calls the
                // mask is 0x3 until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even though the pass it triggers binds nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false, which tells the caller the
        // variable is unknown here.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.PayCloudViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.PayCloudViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's viewModel property about the new value.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there is no local field slot that could change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears whatever bits setViewModel or invalidateAll set; nothing else is read or bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
