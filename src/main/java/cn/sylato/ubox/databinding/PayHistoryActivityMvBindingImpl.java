/*
 * Binds the payment history screen: a LinearLayout root holding the included title, an empty-state
 * layout and a list view. The constructor maps the four views, links the title as a child binding
 * and invalidates everything. setviewModel stores the model and requests a rebind, and
 * executeBindings clears the dirty mask and runs only the title's bindings, so the list and the
 * empty view get no values from here. The mask is one synchronized long, and invalidation and
 * pending checks are forwarded to the title.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.pay.R;
import cn.sylato.pay.BR;

public class PayHistoryActivityMvBindingImpl extends PayHistoryActivityMvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 is the title included on the root, and 2 and 3 are the
        // views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history_empty_view, 2);
        sViewsWithIds.put(R.id.history_lv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PayHistoryActivityMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PayHistoryActivityMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field, slot 0, is kept for the included title.
        super(bindingComponent, root, 1
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ListView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.deTi);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, alongside 0x1 for the title and 0x2 for the
                // view model.
                mDirtyFlags = 0x4L;
        }
        deTi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either a bit set here or pending work in the title counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deTi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setviewModel((cn.sylato.pay.viewmodel.PayHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setviewModel(@Nullable cn.sylato.pay.viewmodel.PayHistoryViewModel viewModel) {
        this.mviewModel = viewModel;
        synchronized(this) {
            // Example: right after construction the mask is 0x4, and this call makes it 0x6 until
            // the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deTi.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change of the title (BR._all) sets 0x1; a change naming one property
        // returns false.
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
            mDirtyFlags = 0;
        }
        // The dirty bits are cleared without being read, so the only binding work done is the
        // title's.
        executeBindingsOn(deTi);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
