/*
 * Binds the share-QR settings layout. The constructor maps the inflated tree into a 21-slot array
 * and passes each slot to the parent as a typed view. It also registers the included title layout
 * as a child binding. Pending work is tracked as bits in mDirtyFlags under the object's lock:
 * invalidateAll and changes reported by the title binding set bits and schedule a rebind.
 * executeBindings clears the bits, then runs the title binding's own pending bindings. Assigning
 * the view model stores it in its field.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;

public class ActivityShareQrConfigBindingImpl extends ActivityShareQrConfigBinding {

    /**
     * Describes the single include: the root at slot 0 holds the layout tagged detail_title_view,
     * whose binding is placed at slot 1. The 21 is the same slot count later passed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 through 20 so mapBindings can find views that carry only an id. The
     * constructor reads the same slot numbers; for example, R.id.share_next_btn lands in slot 20
     * and becomes the Button argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_content_scroll, 2);
        sViewsWithIds.put(R.id.share_permission_ll, 3);
        sViewsWithIds.put(R.id.tv_service_type_name, 4);
        sViewsWithIds.put(R.id.shareMinute1, 5);
        sViewsWithIds.put(R.id.shareMinute2, 6);
        sViewsWithIds.put(R.id.shareMinute3, 7);
        sViewsWithIds.put(R.id.tv_scan_limits, 8);
        sViewsWithIds.put(R.id.shareLimite1, 9);
        sViewsWithIds.put(R.id.shareLimite2, 10);
        sViewsWithIds.put(R.id.shareLimite3, 11);
        sViewsWithIds.put(R.id.shareLimite4, 12);
        sViewsWithIds.put(R.id.shareLimite5, 13);
        sViewsWithIds.put(R.id.share_user_tip, 14);
        sViewsWithIds.put(R.id.shareConfig1, 15);
        sViewsWithIds.put(R.id.shareConfig2, 16);
        sViewsWithIds.put(R.id.shareConfig3, 17);
        sViewsWithIds.put(R.id.shareConfig4, 18);
        sViewsWithIds.put(R.id.tv_permission_into, 19);
        sViewsWithIds.put(R.id.share_next_btn, 20);
    }
    /**
     * Starts with every bit set (-1L), so hasPendingBindings reports true before the first
     * executeBindings. Bit 0x1 is set by a title-binding change and 0x4 by invalidateAll. Every
     * read and write after construction happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareQrConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityShareQrConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included title binding,
        // which onFieldChange dispatches. Arguments follow the parent constructor's parameter
        // order, not slot order: slots 15 to 18 come right after the title binding, and slot 2
        // comes after them.
        super(bindingComponent, root, 1
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[1]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[15]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[16]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[17]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[9]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[10]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[11]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[12]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[13]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[5]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[6]
            , (cn.sylato.home.widget.ShareInfoButton) bindings[7]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Links the title binding as a child of this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag, which mapping used to find it; setRootTag then stores this
        // binding on root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind while still in the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing them, which drops 0x1; a full rebind
                // covers that case.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the title binding as well, so it rebinds together with this one.
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit is set here or in the title binding; the child is checked after
            // the lock is released.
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
        // 18 is the generated id of the viewModel variable
        if (18 == variableId) {
            // A non-null value of another type throws ClassCastException; null is accepted and
            // stored.
            setViewModel((cn.sylato.home.viewmodel.ShareQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.home.viewmodel.ShareQrCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title binding, is observed; any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only field id 0 from the title binding sets bit 0x1 and returns true, which asks for a
        // rebind; other field ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the same lifecycle owner to the title binding so both observe it.
        super.setLifecycleOwner(lifecycleOwner);
        this.detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags before running the child, so a change that arrives during that run
            // sets fresh bits instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
}
