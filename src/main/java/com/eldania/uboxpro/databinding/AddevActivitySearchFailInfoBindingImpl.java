/*
 * Builds the search-fail-info binding from its view tree with no included layout. Fifteen views
 * with IDs are mapped to slots 1 to 15, the root is in slot 0, and the constructor passes the
 * typed slots to the parent. Nothing is observed, so the only state is mDirtyFlags under the
 * object's lock. Setting the view model only stores it, and executeBindings only clears the flags.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.BR;

public class AddevActivitySearchFailInfoBindingImpl extends AddevActivitySearchFailInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null and there is no child binding to
        // forward to.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.iv_scan_four_fail, 1);
        sViewsWithIds.put(cn.sylato.device.R.id.title_father, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.back, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_four_title, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.scroll_view, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.setting_deviceid_rl, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_uid_content, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_uid_copy, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.tvTopTipBattry, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_wifi, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_password, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_big, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_content_tip_s1, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.stepsContainer, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.btnRetry, 15);
    }

    public AddevActivitySearchFailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover index 0 for the root up to the highest ID slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AddevActivitySearchFailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields is why onFieldChange can return false for every call. Arguments
        // follow the parent's order, so slot 3, the back ImageView, comes first and slot 15
        // second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // deviceSetRoot is slot 0, the root; clearing its tag drops the tag that was used to
        // locate it during mapping.
        this.deviceSetRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no child binding, 0x2 is the full-invalidate bit here, and it replaces any
                // earlier bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no child to ask, the answer depends on the flags alone.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only AddFailVM is accepted and other ids return false; null clears the model.
        if (BR.AddFailVM == variableId) {
            setAddFailVM((cn.sylato.device.ui.result.AddevResultTimeOutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddFailVM(@Nullable cn.sylato.device.ui.result.AddevResultTimeOutViewModel AddFailVM) {
        // No flag is set and no rebind is requested, and nothing reads the model when bindings
        // execute.
        this.mAddFailVM = AddFailVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A rebind pass only resets the flags, so hasPendingBindings stays false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
