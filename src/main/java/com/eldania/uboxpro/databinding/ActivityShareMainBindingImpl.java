/*
 * Completes the share-main binding: mapBindings walks the inflated tree and fills twelve slots
 * with the root, the included title binding and the views found by id. The constructor hands those
 * slots to the base class. The included detailTitle binding is the only observed local field, so
 * its changes reach mDirtyFlags through onFieldChange. executeBindings clears the flags and runs
 * detailTitle's pending bindings. The view model setter only keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShareMainBindingImpl extends ActivityShareMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total: slot 0 is the root LinearLayout, and the include tagged
        // detail_title_view fills slot 1 with a binding for layout detail_title_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Gives slots 2 through 11 to views by id, so mapBindings knows where each view it finds
        // belongs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_scroll_header, 2);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.iv_camera_header_ic, 3);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.device_name_tv, 4);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_shared_uid, 5);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shared_name_tv, 6);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shared_num_tv, 7);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_btn, 8);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_share_by_qr, 9);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.iv_share_qr, 10);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.shared_lv, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is evaluated before either constructor body runs, so the slot array is
        // complete when the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityShareMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the one observed local field, detailTitle at id 0. Slots go in the base
        // parameter order; for example, bindings[4] becomes deviceNameTv and bindings[11] becomes
        // sharedLv.
        super(bindingComponent, root, 1
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ListView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Registers detailTitle as local field 0, which is how its changes come back through
        // onFieldChange.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A rebind is requested once during construction, with every pending bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Taken under the same lock that onChangeDetailTitle and executeBindings use for
                // mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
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
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the id of the viewModel variable
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.ShareMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.home.viewmodel.ShareMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, and any other id returns false, so no rebind follows from
        // it.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true. Any other id changes nothing and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title binding the same lifecycle owner as this one.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset first, so a change during executeBindingsOn leaves a bit set for the
            // next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
