/*
 * Concrete binding for the ready screen layout: it maps the inflated tree into the typed view
 * fields, wraps the included title bar and stores a ready view model. No expression here reads
 * that model, so executeBindings only clears its own flags and forwards the pass to the title
 * binding. A full invalidation, or a whole-object change in the title, sets bits in mDirtyFlags
 * and schedules a pass, whereas setting the model only stores it.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityReadyBindingImpl extends AddevActivityReadyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots. The root in slot 0 holds the included title layout, and its
        // binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Slots 2 to 15 are found by id, while slot 0, the root LinearLayout, is located by its
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.ready_scroll, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.reset_tip_ll, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetail, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.textHelp, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_public_one_view, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_public_three_view, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView1, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetail02, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView2, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetail03, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView3, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.checkbox, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.btnNext, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityReadyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AddevActivityReadyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the order of the abstract constructor's parameters, not slot order; for
        // example, slot 15, the button, is passed first.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[14]
            , (DetailTitleViewBinding) bindings[1]
            , (com.cunoraz.gifview.library.GifView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        // Makes the title binding a child, so its whole-object changes return through
        // onFieldChange as local field 0.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's locating tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the all-ones initial mask to just 0x4 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, and the title binding is invalidated
                // separately.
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
        // Pending work in the title binding counts as pending here as well.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ready view model id is accepted. Other ids return false.
        if (BR.AddReadyVM == variableId) {
            setAddReadyVM((cn.sylato.device.ui.main.AddevReadyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddReadyVM(@Nullable cn.sylato.device.ui.main.AddevReadyViewModel AddReadyVM) {
        // This only stores the model: no dirty bit, no notification and no rebind request,
        // consistent with executeBindings never reading it, so swapping models changes no view.
        this.mAddReadyVM = AddReadyVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change of the title sets bit 0x1. Specific property ids are ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, but the snapshot is not used
            // afterwards because the only remaining work is the title binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // On every pass, whatever was dirty, the included title's bindings run again.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailTitle
        flag 1 (0x2L): AddReadyVM
        flag 2 (0x4L): null
    flag mapping end*/
}
