/*
 * Concrete binding for the all-web layout. It maps the root into four slots: the root itself, the
 * title bar, the included title in slot 2 and the web view in slot 3. Its dirty flags exist only
 * to pass work on to the included title binding. setWebHelpVM just stores the model without
 * flagging anything or requesting a rebind, and executeBindings only clears the flags and runs the
 * include.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;
import cn.sylato.my.BR;
import cn.sylato.my.help.WebHelpViewModel;

public class ActivityMyAllWebBindingImpl extends ActivityMyAllWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all. Slot 1, the title bar, includes detail_title_view, which is bound
        // into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {2},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        // Only the web view is found by id, and it goes into slot 3.
        sViewsWithIds.put(cn.sylato.my.R.id.web_view, 3);
    }

    public ActivityMyAllWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyAllWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the included title binding, and onFieldChange handles it.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[2]
            , (cn.sylato.widget.ProgressWebView) bindings[3]
            );
        this.aboutLayout.setTag(null);
        this.titleBarView.setTag(null);
        setContainedBinding(this.titleDetail);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. The include has its own flags, so it is
                // invalidated separately.
                mDirtyFlags = 0x4L;
        }
        titleDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than WebHelpVM. A value of the wrong type for that id
        // fails at the cast.
        boolean variableSet = true;
        if (BR.WebHelpVM == variableId) {
            setWebHelpVM((WebHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebHelpVM(@Nullable WebHelpViewModel WebHelpVM) {
        // No flag is set and no rebind is requested, so setting a new model leaves
        // hasPendingBindings unchanged.
        this.mWebHelpVM = WebHelpVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleDetail((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleDetail(com.eldania.uboxpro.databinding.DetailTitleViewBinding TitleDetail, int fieldId) {
        // Only a BR._all change from the include sets bit 0. Any other field id returns false.
        if (fieldId == BR._all) {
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
        this.titleDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, because the only work here is the include's
        // bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
