/*
 * Concrete binding for the share QR layout, built like the permission binding above. A static
 * block places the included title layout at slot 1 and the id-located views at slots 2 to 14, and
 * mapBindings fills a 15-entry array. The private constructor passes every slot except 0 to the
 * base constructor as typed views. Only the included title binding is observed, through one
 * dirty-flag long. executeBindings just clears the flags and forwards to the title binding, and
 * setViewModel just keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityShareQrBindingImpl extends ActivityShareQrBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, under root slot 0, receives the detail_title_view binding; the size 15 equals
        // the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {com.eldania.uboxpro.R.layout.detail_title_view});
        // Slots 2 to 14 are located by view id; slot 0, the root container, is found through its
        // tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldania.uboxpro.R.id.share_content_scroll, 2);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_tip_expire, 3);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.qr_code_fl, 4);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.fq_code_iv, 5);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_valid_for_qr, 6);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_scan_times, 7);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_permission_tip_rl, 8);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.tv_permission, 9);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.qr_tip_ll, 10);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.spacer, 11);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.qr_tip_content, 12);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.bottomSpacer, 13);
        sViewsWithIds.put(com.eldania.uboxpro.R.id.btnNext, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityShareQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for detailTitle. Each slot is cast straight to its view
        // type, so a layout that changes a view's class fails here with ClassCastException as the
        // binding is built.
        super(bindingComponent, root, 1
            , (android.widget.Space) bindings[13]
            , (android.widget.Button) bindings[14]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Makes the title binding local field 0, the only id onFieldChange handles.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root container.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last because it calls into detailTitle and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit; only nonzero matters to
                // hasPendingBindings.
                mDirtyFlags = 0X4L;
        }
        detailTitle.invalidateAll();
        // Schedules a pass rather than running the bindings now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding makes this binding pending too.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A ShareQrCodeViewModel under id 18 is kept; another type throws ClassCastException on
        // the cast, and any other id returns false.
        if (18 == variableId) {
            setViewModel((cn.sylato.home.viewmodel.ShareQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.home.viewmodel.ShareQrCodeViewModel ViewModel) {
        // Neither flags nor a rebind follow, because no binding here reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the title binding.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Any other field id leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared first, so a change fired by the title binding during its own pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
