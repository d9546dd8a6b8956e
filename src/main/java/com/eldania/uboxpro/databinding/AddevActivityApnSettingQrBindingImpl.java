/*
 * Connects the APN-setting QR screen's layout to typed view references and keeps its included
 * title bar in step with it. The public constructor has the library walk the root view into a
 * 17-slot array, and the static tables below decide which slot each view gets. The private
 * constructor then hands each slot to the superclass fields. Dirty bits in mDirtyFlags, guarded by
 * this object's lock, record that a rebind is due. executeBindings clears them and only forwards
 * to the included title binding; the stored view model is not read there.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.device.BR;

public class AddevActivityApnSettingQrBindingImpl extends AddevActivityApnSettingQrBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout, and slot 1 holds the binding of the included title layout.
        // The size 17 must match the count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a view id to its slot in the bindings array. For example, scrollView1
        // lands in slot 2 and reaches the superclass as the ScrollView argument. Slots 2 to 16
        // must stay unique and below 17.
        sViewsWithIds.put(cn.sylato.device.R.id.scrollView1, 2);
        sViewsWithIds.put(cn.sylato.device.R.id.qr_code_fl, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.fq_code_iv, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.gifView, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.camera_saveqr_rl, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.camera_saveqr_btn, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.connect_tv, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.add_gifView, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.qr_tip, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.ll_checkbox, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.checkbox, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_checkbox, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.btnNext, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.none_sim_tv, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_change_apn, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityApnSettingQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the existing view tree once and returns the filled slot array, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AddevActivityApnSettingQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields: only the included title, watched as
        // local field 0 in onFieldChange. Argument order follows the superclass constructor, not
        // slot order, so each cast pairs a slot with its parameter.
        super(bindingComponent, root, 1
            , (com.cunoraz.gifview.library.GifView) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        // Registers the title binding as contained by this one, so the library routes its rebinds
        // through this parent.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the library used to find the root while mapping, now that the root
        // is held in a field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, replacing that value so the
        // first frame performs one full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags with the bit above the title's 0x1 bit.
                // After this call hasPendingBindings is true until executeBindings resets the
                // value to 0.
                mDirtyFlags = 0x4L;
        }
        // The title is invalidated as well, so both layouts rebind in the same pass.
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
        // Checked after the lock is released, so a clean parent still reports pending work when
        // the title has its own.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false so the caller can tell
        // the value was not applied, and a value of the wrong type fails the cast.
        if (BR.QrCodeApnVM == variableId) {
            setQrCodeApnVM((cn.sylato.device.ui.apn.ApnQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrCodeApnVM(@Nullable cn.sylato.device.ui.apn.ApnQrCodeViewModel QrCodeApnVM) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mQrCodeApnVM = QrCodeApnVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title observes data with the same lifecycle as this screen.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding registered in the constructor; every other id is
        // unobserved and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Only a change to all fields of the title sets bit 0x1. A single-field change returns
        // false and leaves the flags unchanged.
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
            // Flags are cleared before the child runs, so a title change arriving during that pass
            // sets its bit again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailTitle
    flag mapping end*/
}
