/*
 * Concrete binding for the defence-settings layout, where the root LinearLayout itself is the
 * deviceSetRoot field, so no separate root handle is kept. The public constructor maps five slots,
 * passes the views to the parent, tags the root and invalidates. mDirtyFlags, synchronized on
 * this, tracks pending work: it is set by invalidateAll or by title changes, checked with the
 * title binding's state, and cleared in executeBindings before the title binding executes. The
 * view model is only stored.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.tape.DefenceSettingViewModel;
import cn.sylato.settings.BR;

public class ActivitySettingDefenceBindingImpl extends ActivitySettingDefenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root, 1 is the detail_title_view include inside it, and 2
        // to 4 are the list, add area and reset button located by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.task_lv, 2);
        sViewsWithIds.put(cn.sylato.settings.R.id.rv_tesk_add, 3);
        sViewsWithIds.put(cn.sylato.settings.R.id.reset_btn, 4);
    }
    /**
     * All bits are set initially, so pending is reported until executeBindings clears the value.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingDefenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySettingDefenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and is passed as deviceSetRoot. Each index must match sIncludes
        // and sViewsWithIds, or a cast fails or the wrong view is bound.
        super(bindingComponent, root, 1
            , (DetailTitleViewBinding) bindings[1]
            , (LinearLayout) bindings[0]
            , (Button) bindings[4]
            , (RelativeLayout) bindings[3]
            , (ListView) bindings[2]
            );
        // The root's layout tag is cleared through deviceSetRoot, and setRootTag then stores this
        // binding on root.
        this.deviceSetRoot.setTag(null);
        setContainedBinding(this.detailTitle);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only BR._all is handled. It sets 0x1 and returns true so a rebind is scheduled; other ids
     * leave the flags alone.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is overwritten with 0x4, replacing any earlier bits, and the title
                // binding is invalidated alongside.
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
        // A dirty included title binding makes this return true even when mDirtyFlags is 0.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognised. Any other id returns false, and a wrongly typed value
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((DefenceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DefenceSettingViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing first keeps bits set during the child pass for the next rebind.
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(detailTitle);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding follows the same lifecycle owner.
        this.detailTitle.setLifecycleOwner(lifecycleOwner);
    }

}
