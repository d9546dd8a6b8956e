/*
 * Implements the Alexa purchase binding. A static id table assigns slots, mapBindings fills a
 * ten-entry array from the inflated tree, and the private constructor casts each slot into the
 * matching base field. The view model can be set directly or through setVariable and is kept in
 * the base class's field. executeBindings clears the dirty flags without writing anything into the
 * views.
 */
package cn.sylato.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.BR;
import cn.sylato.pay.viewmodel.PayAlexaMainViewModel;

public class PayLayoutAlexaBindingImpl extends PayLayoutAlexaBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is not listed because mapBindings finds the root RelativeLayout by its tag; the
        // remaining ids take slots 1 to 9, which matches the count of 10 given to mapBindings.
        sViewsWithIds.put(cn.sylato.pay.R.id.first_purchase_tip, 1);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_list, 2);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_container, 3);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_price_container, 4);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_price, 5);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_activate, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.agreement_container, 7);
        sViewsWithIds.put(cn.sylato.pay.R.id.ic_agreement, 8);
        sViewsWithIds.put(cn.sylato.pay.R.id.content_agreement, 9);
    }

    public PayLayoutAlexaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PayLayoutAlexaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root RelativeLayout, becomes alexaPurchaseContainer; the other slots follow
        // the base constructor's name order, so agreementContainer, for example, takes bindings[7]
        // for R.id.agreement_container.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the root's lookup tag before setRootTag stores this binding on root.
        this.alexaPurchaseContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit in this class; because it is written under the
                // lock, hasPendingBindings returns true until executeBindings resets the word to
                // 0.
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
        // Only BR.viewModel is recognised, and any other id returns false; a non-null value that
        // is not a PayAlexaMainViewModel makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((PayAlexaMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayAlexaMainViewModel ViewModel) {
        // Stores the reference that getViewModel returns.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the dirty word to 0 under the lock, which makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
