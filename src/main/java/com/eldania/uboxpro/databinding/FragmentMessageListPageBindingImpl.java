/*
 * Binds the message list page layout to its views. A static table maps ten view ids to array
 * slots, and the constructor walks the root once to fill those slots and hand them to the
 * superclass fields. The dirty-flag methods then schedule and clear rebinds. The only accepted
 * variable is the view model, which is stored but read by no binding, so executeBindings just
 * marks the binding clean.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.home.viewmodel.MessageListPageViewModel;

import com.eldania.uboxpro.R;

public class FragmentMessageListPageBindingImpl extends FragmentMessageListPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; for example
        // empty_message_ll maps to slot 10, which is cast to FrameLayout and passed first to the
        // superclass.
        sViewsWithIds.put(R.id.event_date_rl, 1);
        sViewsWithIds.put(R.id.select_left_ll, 2);
        sViewsWithIds.put(R.id.select_left_tv, 3);
        sViewsWithIds.put(R.id.ic_event_down, 4);
        sViewsWithIds.put(R.id.last_day, 5);
        sViewsWithIds.put(R.id.event_date, 6);
        sViewsWithIds.put(R.id.next_day, 7);
        sViewsWithIds.put(R.id.iv_filter, 8);
        sViewsWithIds.put(R.id.message_list_rv, 9);
        sViewsWithIds.put(R.id.empty_message_ll, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at construction, so the binding counts as pending until its first
     * executeBindings; invalidateAll then narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentMessageListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array: slot 0 is the untagged root LinearLayout and slots 1
        // to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMessageListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          // Only the id 18 is accepted; any other id returns false so the caller knows this layout
          // has no such variable.
          if (18 == variableId) {
            setViewModel((MessageListPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageListPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings from
            // reporting stale work once a rebind has run.
            mDirtyFlags = 0;
        }
    }
}
