/*
 * Binds the camera list layout to MainCameraViewModel. The constructor maps eighteen slots, wraps
 * two plain included layouts with their own bindings, links the included title binding and queues
 * a first pass. mDirtyFlags, locked on this, uses 0x1 for a title change, 0x2 for a new view
 * model, 0x4 for full invalidation, 0x8 for llNoticeVisibility and 0x10 for loadPbVisibility.
 * Setting the model, or a change in an observed ObservableInt, marks bits and requests a rebind.
 * executeBindings then takes a snapshot of the bits, re-registers the two observables and applies
 * their values as view visibility before running the title binding's pass.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.eldania.uboxpro.R;
import cn.sylato.home.BR;

public class CameraListBindingImpl extends CameraListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots, the same 18 passed to mapBindings: 0 is the root, 1 the title include,
        // and 2 to 17 come from the id table.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Only detail_title_my_dev is a data-bound include; it fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_my_dev"},
            new int[] {1},
            new int[] {R.layout.detail_title_my_dev});
        sViewsWithIds = new android.util.SparseIntArray();
        // camera_list_empty and camera_list_foot are plain layouts: their includes are found by id
        // and bound with their view bindings.
        sViewsWithIds.put(R.id.camera_list_demo, 2);
        sViewsWithIds.put(R.id.camera_list_foot, 3);
        sViewsWithIds.put(R.id.device_list_content, 4);
        sViewsWithIds.put(R.id.empty_ll, 5);
        sViewsWithIds.put(R.id.et_search, 6);
        sViewsWithIds.put(R.id.ic_txt_cancel, 7);
        sViewsWithIds.put(R.id.iv_bg_ubox_main_top, 8);
        sViewsWithIds.put(R.id.list, 9);
        sViewsWithIds.put(R.id.ll_notice, 10);
        sViewsWithIds.put(R.id.ll_search, 11);
        sViewsWithIds.put(R.id.load_pb, 12);
        sViewsWithIds.put(R.id.notice_cancel, 13);
        sViewsWithIds.put(R.id.notice_context, 14);
        sViewsWithIds.put(R.id.notice_expand, 15);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 16);
        sViewsWithIds.put(R.id.tv_search_cancel, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CameraListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CameraListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable fields: 0 is the title binding, 1 llNoticeVisibility and 2
        // loadPbVisibility, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (bindings[2] != null) ? cn.sylato.home.databinding.CameraListEmptyBinding.bind((View) bindings[2]) : null
            , (bindings[3] != null) ? cn.sylato.home.databinding.CameraListFootBinding.bind((View) bindings[3]) : null
            , (com.eldania.uboxpro.databinding.DetailTitleMyDevinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Routes the title binding's rebind requests through this binding.
        setContainedBinding(this.detailTitleDev);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks in executeBindings, so a full invalidation rebinds
                // both visibilities.
                mDirtyFlags = 0x4L;
        }
        detailTitleDev.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding also counts, and it is checked after the lock is let
        // go.
        if (detailTitleDev.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a non-null value of another type throws ClassCastException.
        if (BR.MainCameraviewModel == variableId) {
            setMainCameraviewModel((cn.sylato.home.viewmodel.MainCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainCameraviewModel(@Nullable cn.sylato.home.viewmodel.MainCameraViewModel MainCameraviewModel) {
        this.mMainCameraviewModel = MainCameraviewModel;
        synchronized(this) {
            // 0x2 is in both 0xe and 0x16, so a new model refreshes both observables and both
            // visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.MainCameraviewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitleDev.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
            case 1 :
                // Slot 1 holds the llNoticeVisibility registered in executeBindings, and its
                // change sets 0x8.
                return onChangeIncluded(0x8L, fieldId);
            case 2 :
                // Example: a change to loadPbVisibility notifies slot 2 with BR._all and marks
                // 0x10. Since 0x10 & 0xe is 0, the next pass touches only loadPb.
                return onChangeIncluded(0x10L, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(long flag, int fieldId) {
        // Observables report changes with BR._all; any other field id sets no bit and returns
        // false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change arriving during the
            // pass sets a new bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so both blocks use the same one.
        cn.sylato.home.viewmodel.MainCameraViewModel viewModel = mMainCameraviewModel;
        // 0x6 (view model set, or all) with 0x8 (llNoticeVisibility) or 0x10 (loadPbVisibility).
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.ObservableInt llNoticeVisibility = viewModel != null ? viewModel.llNoticeVisibility : null;
            // Moves the listener in slot 1 to the current observable; with a null model it drops
            // the old listener.
            updateRegistration(1, llNoticeVisibility);
            // With no observable the visibility is left as it is, not reset.
            if (llNoticeVisibility != null) this.llNotice.setVisibility(llNoticeVisibility.get());
        }
        // 0x16 combines 0x2, 0x4 and 0x10.
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.ObservableInt loadPbVisibility = viewModel != null ? viewModel.loadPbVisibility : null;
            // As with slot 1, slot 2 now follows the model's loadPbVisibility, or nothing when the
            // model is null.
            updateRegistration(2, loadPbVisibility);
            if (loadPbVisibility != null) this.loadPb.setVisibility(loadPbVisibility.get());
        }
        // Runs the included title's pending bindings last.
        executeBindingsOn(detailTitleDev);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
