/*
 * Implements the relay QR screen binding. It sorts the inflated views into an 11-slot array: slot
 * 0 is the root LinearLayout, slot 1 the included title bar, and slots 2 to 10 the views listed in
 * sViewsWithIds. That array is handed to the abstract parent's fields. The included title binding
 * is the only observed source, local field 0. A long of dirty bits, guarded by synchronized(this),
 * records what needs rebinding. executeBindings only clears those bits and forwards to the title
 * binding, so the view model is stored but not applied to any view.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;

public class AddevActivityRelayQrBindingImpl extends AddevActivityRelayQrBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 is the total slot count and must match the count given to mapBindings in the
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Index 0 is the parent view that holds the include. The title layout's binding is stored
        // in slot 1, which the constructor reads as detailTitle.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // Maps each view id to its slot in the bindings array. For example, qr_tip goes to slot
        // 10, which becomes the qrTip field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.scrollView1, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.qr_code_fl, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.fq_code_iv, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.qr_tip_ll, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.connect_tv, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_connect_wait, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.add_gifView, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.qr_tip, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityRelayQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an Object[11] using sIncludes and
        // sViewsWithIds before the private constructor casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddevActivityRelayQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only detailTitle, id 0, is observed. Each cast relies on
        // the slot numbers fixed in the static block.
        super(bindingComponent, root, 1
            , (com.cunoraz.gifview.library.GifView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Links the child binding to this one so that the child's changes reach onFieldChange and
        // its bindings run with this one.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to identify the root, so the tag is free
        // after binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, the dirty bits with a nonzero value, so
                // hasPendingBindings reports true until executeBindings runs.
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
        // A binding counts as pending if either this object or the included title binding has
        // dirty bits.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is accepted, and any other id returns false. A value that is not
            // an AddevRelayQrCodeViewModel throws ClassCastException at this cast.
            setViewModel((cn.sylato.device.ui.relay.AddevRelayQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.device.ui.relay.AddevRelayQrCodeViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title binding so its LiveData expressions follow the same
        // lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 matches detailTitle, the only local field.
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty, with bit 0x1. A change to
        // a single field id returns false and is ignored.
        if (fieldId == BR._all) {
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
            // Cleared before the child runs, so a change that arrives during execution sets new
            // bits instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
