/*
 * Concrete GPS calibration binding. Its constructor maps the inflated hierarchy into a 12-slot
 * array: slot 0 is the root LinearLayout, slot 1 the included title bar binding, and slots 2 to 11
 * the views with ids. Each slot is handed to the parent constructor. Invalidation, pending-binding
 * checks, lifecycle owner and binding execution are all forwarded to the title bar, and
 * mDirtyFlags is guarded by synchronized(this).
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivityGpsCalibrationBindingImpl extends ActivityGpsCalibrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 12 must equal the slot count passed to mapBindings. setIncludes(0, ...) says
        // the include sits under the view in slot 0 and that its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {1},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // Maps each view id to its slot, and these numbers must match the indexes read in the
        // private constructor. For example, ll_bottom_view maps to 4, bindings[4] is read there,
        // and it becomes llBottomView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.fl_fragment_container, 2);
        sViewsWithIds.put(cn.sylato.settings.R.id.tvTopTipLowPower, 3);
        sViewsWithIds.put(cn.sylato.settings.R.id.ll_bottom_view, 4);
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_device_location, 5);
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_sel_location_name, 6);
        sViewsWithIds.put(cn.sylato.settings.R.id.set_location_btn, 7);
        sViewsWithIds.put(cn.sylato.settings.R.id.navigation_container, 8);
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_sel_location_distance, 9);
        sViewsWithIds.put(cn.sylato.settings.R.id.navigation_btn, 10);
        sViewsWithIds.put(cn.sylato.settings.R.id.lv_location_list, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGpsCalibrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and fills a 12-element array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGpsCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means one observable slot, id 0, which holds the title bar.
        // That is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ListView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[7]
            , (DetailTitleViewBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag. setRootTag below then tags root with this binding so later
        // lookups can find it.
        this.mboundView0.setTag(null);
        // Links titleBar to this binding as its container so its changes are reported back here.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // This runs last, after every field is assigned, so the first rebind sees complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits. The nonzero value 0x4 is enough for
                // hasPendingBindings to report true.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then asks the title bar outside the lock. The
        // result is true if either one has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave the binding untouched and return false, so callers can tell
        // the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.map.GpsCalibrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.map.GpsCalibrationViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title bar so its lifecycle-aware observers follow this
        // screen.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(DetailTitleViewBinding TitleBar, int fieldId) {
        // Only a fieldId equal to BR._all sets bit 0x1 and returns true. Any other field change is
        // ignored.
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
            // Flags are cleared before the work starts. Rebinding titleBar is the only work done
            // here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
