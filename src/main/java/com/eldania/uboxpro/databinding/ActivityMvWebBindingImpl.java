/*
 * Connects an inflated web-help screen to its view fields and to a WebHelpViewModel, and attaches
 * the view model's click command to the inner layout held in mboundView2. The static tables tell
 * mapBindings which array slot each view goes into: the included title layout sits in slot 3, and
 * the web view and customer views sit in slots 4 to 6. Three dirty bits record what must be
 * rebound: bit 0 for the included title, bit 1 for a new view model, and bit 2 for a full
 * invalidate. executeBindings takes and clears the dirty bits under a lock, sets the click
 * listener again when bit 1 or bit 2 is set, and then runs the included binding.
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

public class ActivityMvWebBindingImpl extends ActivityMvWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The setIncludes call on slot 1 says that the layout in slot 1
        // includes detail_title_view, which is bound into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {3},
            new int[] {R.layout.detail_title_view});
        // Views that have ids but no binding expressions get fixed slots, so the constructor can
        // cast them by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.my.R.id.web_view, 4);
        sViewsWithIds.put(cn.sylato.my.R.id.customer_ll, 5);
        sViewsWithIds.put(cn.sylato.my.R.id.tv_customer_service, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityMvWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills a seven-element array by slot.
        // The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMvWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included title binding, and
        // onFieldChange handles that id.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (cn.sylato.widget.ProgressWebView) bindings[4]
            );
        // The tags on bound views only serve to find them during mapBindings, so they are cleared
        // once mapping is done.
        this.aboutLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.titleBarView.setTag(null);
        // Registers the include as a child binding, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.titleDetail);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR'd in. The single bit 0x4 is enough for a
                // full pass, because executeBindings tests the mask 0x6, which includes it.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately.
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
        // Pending work in the included title layout also counts as pending here.
        if (titleDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than WebHelpVM returns false. A value of the wrong type for
        // WebHelpVM throws ClassCastException at the cast.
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
        this.mWebHelpVM = WebHelpVM;
        synchronized(this) {
            // Bit 1 is set before requestRebind so that the pass it schedules sees the change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.WebHelpVM);
        super.requestRebind();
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
        // Only a whole-binding change (BR._all) from the include sets bit 0. Any other field id is
        // ignored and returns false.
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
        // The flags are copied and cleared under the lock, so a flag set by another thread during
        // this pass starts a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // webHelpVM.vscOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand webHelpVMVscOnClickCommand = null;
        // webHelpVM != null
        boolean webHelpVMJavaLangObjectNull = false;
        // webHelpVM
        cn.sylato.my.help.WebHelpViewModel webHelpVM = mWebHelpVM;



        // When the view model is null, the command stays null and is passed to the adapter as
        // null.
        webHelpVMJavaLangObjectNull = (webHelpVM) != (null);
        if (webHelpVMJavaLangObjectNull) {


            webHelpVMVscOnClickCommand = webHelpVM.vscOnClickCommand;
        }

        // 0x6 means bit 1 or bit 2. After setWebHelpVM (0x2) or invalidateAll (0x4) the listener
        // is set again. A change to the title alone (0x1) skips this step.
        if ((dirtyFlags & 0x6L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, webHelpVMVscOnClickCommand, false);
        }
        // The include's pending bindings run after this layout's own.
        executeBindingsOn(titleDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleDetail
        flag 1 (0x2L): WebHelpVM
        flag 2 (0x4L): null
    flag mapping end*/
}
