/*
 * Binds the redtea update screen, which has step indicators, step texts and an update button: the
 * constructor maps 19 slots, passes the views to the superclass and schedules a first rebind. All
 * binding work goes to the included title binding through invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings. mDirtyFlags tracks pending work under synchronized(this);
 * setViewModel only keeps the reference.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.redcard.AddevRedTeaViewModel;

public class AddevActivityRedteaUpdateBindingImpl extends AddevActivityRedteaUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots: root at 0, the included title at 1, and 17 id-mapped views at 2 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The root (slot 0) includes detail_title_view, whose binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        // Slot numbers follow the view order in the layout, while the superclass receives the
        // views in a different order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_public_three_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetailSim, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_step_view, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_line_step_1, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_line_step_2, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_circle_step_1, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_circle_step_2, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_circle_step_3, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_title_1, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_msg_1, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_title_2, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_msg_2, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_title_3, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_step_msg_3, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.textDetailPower, 16);
        sViewsWithIds.put(cn.sylato.device.R.id.bottom_tip_ll, 17);
        sViewsWithIds.put(cn.sylato.device.R.id.btnUpdate, 18);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AddevActivityRedteaUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddevActivityRedteaUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass constructor. For example, the first argument,
        // bindings[17], is bottom_tip_ll, and the next, bindings[18], is btnUpdate. The count 1
        // reserves local field 0 for detailTitle.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[17]
            , (Button) bindings[18]
            , (DetailTitleViewBinding) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            );
        // Makes this binding the container of the included title binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout placed on the root now that mapping has finished.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be fetched from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing with 0x4 discards a separate 0x1 title bit, because a full refresh
                // covers it.
                mDirtyFlags = 0x4L;
        }
        // Cascades so the title binding is also fully refreshed.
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
        // The title's pending work keeps this binding reporting pending.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is recognised; other ids return false so callers can tell the variable is
        // absent.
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
        // No dirty bit and no rebind request follow, and executeBindings never reads the stored
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included title; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only a whole-object change marks 0x1; specific field ids return false.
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
        // Gives the title the same lifecycle owner as this binding.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before the title runs keeps any bit it raises meanwhile.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
