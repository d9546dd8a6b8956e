/*
 * Binds the redtea_updata_pfp screen: the constructor maps the view tree into 9 slots, hands the
 * typed views to the superclass and schedules a first rebind. The work is forwarded to the
 * included title binding, which invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also drive. mDirtyFlags holds pending work under synchronized(this);
 * setResetVM only stores the view model.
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
import cn.sylato.device.ui.redcard.AddevRedTeaUpdataPfpViewModel;

public class AddevActivityRedteaUpdataPfpBindingImpl extends AddevActivityRedteaUpdataPfpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 9 slots: 0 is the root, 1 the included title, and 2 to 8 the seven id-mapped views below
        // (7 + 2 = 9).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root (slot 0) includes detail_title_view, whose binding goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_main_detail_show, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_detail_content, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.resetGifView, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_blue_title_detail, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_blue_detail, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.next_btn, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AddevActivityRedteaUpdataPfpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddevActivityRedteaUpdataPfpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters. For example, bindings[6] is
        // ll_blue_title_detail and fills the second parameter, llBlueTitleDetail. The count 1
        // reserves local field 0 for detailTitle.
        super(bindingComponent, root, 1
            , (DetailTitleViewBinding) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (Button) bindings[8]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // Makes this binding the container of the included title binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with 0x4, so a pending 0x1 from the title is folded into the full
                // refresh.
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
        // Work still pending in the title counts as pending here.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ResetVM id is accepted; any other id returns false.
        if (BR.ResetVM == variableId) {
            setResetVM((AddevRedTeaUpdataPfpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResetVM(@Nullable AddevRedTeaUpdataPfpViewModel ResetVM) {
        // Stores the reference only; nothing is marked dirty and executeBindings does not read it.
        this.mResetVM = ResetVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is detailTitle; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only BR._all, a whole-object change, sets bit 0x1.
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
            // Cleared first, so bits set while the title executes survive.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
