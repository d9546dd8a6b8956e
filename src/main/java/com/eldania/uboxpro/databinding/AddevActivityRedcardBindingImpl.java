/*
 * Binds the red-card screen: the constructor maps the inflated view tree into a 20-slot array,
 * passes the typed views to the superclass and schedules a first rebind. Its only binding work is
 * handed to the included title binding, since invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on detailTitle. mDirtyFlags is the pending-work state, read
 * and written under synchronized(this); setViewModel only stores the view model and marks nothing
 * dirty.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.redcard.AddevRedTeaViewModel;

import com.cunoraz.gifview.library.GifView;

public class AddevActivityRedcardBindingImpl extends AddevActivityRedcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 20 slots: index 0 is the root LinearLayout, index 1 the included title binding, and
        // indexes 2 to 19 the 18 id-mapped views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The root view (slot 0) includes one layout, detail_title_view, whose binding is placed
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // Each id maps to the slot where mapBindings stores the matching view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_public_one_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_public_three_view, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView1, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetail02, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView2, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetail03, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView3, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.reset_tip_ll, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.btnGetEid, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.btnGetImei, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.btngProfilesList, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.startPullTask, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.btnEnableProfile, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.btnDisableProfile, 16);
        sViewsWithIds.put(cn.sylato.device.R.id.btnDeleteProfile, 17);
        sViewsWithIds.put(cn.sylato.device.R.id.btnDownloadAc, 18);
        sViewsWithIds.put(cn.sylato.device.R.id.btnGetFailedReson, 19);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AddevActivityRedcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AddevActivityRedcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the superclass constructor's parameter order, not slot order; for
        // example, the first argument, bindings[17], is the view with id btnDeleteProfile. The 1
        // is the local field count, which gives detailTitle field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[17]
            , (Button) bindings[16]
            , (Button) bindings[18]
            , (Button) bindings[15]
            , (Button) bindings[11]
            , (Button) bindings[19]
            , (Button) bindings[12]
            , (Button) bindings[13]
            , (DetailTitleViewBinding) bindings[1]
            , (GifView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (Button) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        // Makes this binding the container of the included title binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the whole value rather than adding to it, so a pending 0x1 from a
                // title change is absorbed into the full refresh.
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
        // Pending work in the included title counts as pending here, even when no local bit is
        // set.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, which tells the caller
        // the layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AddevRedTeaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddevRedTeaViewModel ViewModel) {
        // Only stores the reference; no bit is set and no rebind is requested, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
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
        // Only a whole-object change (BR._all) of the title sets bit 0x1; any other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the title runs, so a change raised during that call sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
