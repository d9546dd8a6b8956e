/*
 * Concrete binding for the QR camera layout: it maps the inflated view tree into the fields, keeps
 * a bitmask of pending work, and pushes the capture view model's open-light command onto a
 * clickable container. Setting the view model or invalidating everything sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock,
 * applies the click command when needed, and then rebinds the included title bar. Changes reported
 * by the title binding set only their own bit, so they reach the title but leave the click handler
 * alone.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.device.BR;

public class AddevActivityQrCameraBindingImpl extends AddevActivityQrCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seventeen slots, matching the count passed to mapBindings. View 1 contains the
        // included title layout, and its binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {3},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Maps each view that has an id to its slot in the bindings array. Slots 0, 1 and 2 have
        // no entry here and are located by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.capturePreview, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.topMask, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.captureCropLayout, 6);
        sViewsWithIds.put(cn.sylato.device.R.id.captureScanLine, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.bottomMask, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.leftMask, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.rightMask, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.title_father, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.img_right_photo, 12);
        sViewsWithIds.put(cn.sylato.device.R.id.btn_scan_text, 13);
        sViewsWithIds.put(cn.sylato.device.R.id.textCannotFind, 14);
        sViewsWithIds.put(cn.sylato.device.R.id.btn_open_light_show, 15);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_add_flash_light, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public AddevActivityQrCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once with mapBindings and passes the resulting array to the private
        // constructor, which splits it into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AddevActivityQrCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the locally observed fields; the only one is the title binding, which
        // onFieldChange sees as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.camera.view.PreviewView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (DetailTitleViewBinding) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        // Views located by tag have that tag cleared once they are mapped.
        this.captureContainter.setTag(null);
        // Registers the title binding as a child, so its changes come back through onFieldChange.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with just the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. Together with the 0x6 test in executeBindings, this
                // re-applies the click command, while the title binding is invalidated separately
                // on the next line.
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
        // Pending work in the included title counts too, so this returns true even when this
        // binding's own flags are clear.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the capture view model id is recognised. Any other id returns false and changes
        // nothing.
        if (BR.CaptureVM == variableId) {
            setCaptureVM((cn.sylato.device.ui.CaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaptureVM(@Nullable cn.sylato.device.ui.CaptureViewModel CaptureVM) {
        // The order is field first, then bit 0x2, then the change notification and the rebind
        // request, so a pass triggered by either one sees the new model.
        this.mCaptureVM = CaptureVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.CaptureVM);
        super.requestRebind();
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
        // Only a whole-object change of the title binding sets bit 0x1. Any specific property id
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so bits set by another thread after
            // this point are kept for the next pass instead of being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.device.ui.CaptureViewModel captureVM = mCaptureVM;
        cn.sylato.mvvm.binding.command.BindingCommand captureVMOnClickOpenLightAndroidxDatabindingCommandsBindingCommand = null;

        // Mask 0x6 matches a new view model (0x2) or a full refresh (0x4). For example, a
        // title-only change gives 0x1, and 0x1 & 0x6 is 0, so the handler is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model the command stays null, and null is what the click adapter
            // receives.
            if (captureVM != null) {
                // read CaptureVM.onClickOpenLight
                captureVMOnClickOpenLightAndroidxDatabindingCommandsBindingCommand = captureVM.onClickOpenLight;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onThrottleClickCommand(this.mboundView2, captureVMOnClickOpenLightAndroidxDatabindingCommandsBindingCommand);
        }
        // This runs on every pass, whatever bits were set, because the child checks its own flags.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailTitle
        flag 1 (0x2L): CaptureVM
        flag 2 (0x4L): null
    flag mapping end*/
}
