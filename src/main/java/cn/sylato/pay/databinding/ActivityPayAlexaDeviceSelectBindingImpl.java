/*
 * Concrete binding for the Alexa device-selection layout. Its static tables tell mapBindings where
 * each view lands in a 13-slot array: slot 0 is the root RelativeLayout, slot 1 the included
 * detail_title layout, and slots 2 to 12 the views with ids. The constructor casts those slots
 * into the base class fields. Dirty flags in mDirtyFlags, guarded by this object's lock, record
 * pending work. executeBindings clears them and rebinds only the included top bar, which is also
 * the single watched field.
 */
package cn.sylato.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.pay.BR;

public class ActivityPayAlexaDeviceSelectBindingImpl extends ActivityPayAlexaDeviceSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 holds one include: the detail_title layout goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        // Each view id maps to its slot in the bindings array. The constructor reads the same slot
        // numbers, so a change here must match the casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.pay.R.id.product_info_container, 2);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_info_name, 3);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_info_description, 4);
        sViewsWithIds.put(cn.sylato.pay.R.id.product_price, 5);
        sViewsWithIds.put(cn.sylato.pay.R.id.device_list, 6);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_container, 7);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_price, 8);
        sViewsWithIds.put(cn.sylato.pay.R.id.purchase_activate, 9);
        sViewsWithIds.put(cn.sylato.pay.R.id.agreement_container, 10);
        sViewsWithIds.put(cn.sylato.pay.R.id.ic_agreement, 11);
        sViewsWithIds.put(cn.sylato.pay.R.id.content_agreement, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPayAlexaDeviceSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 matches the size given to IncludedLayouts, which is the number of slots mapBindings
        // fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPayAlexaDeviceSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: only topBar is watched, as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.eldania.uboxpro.databinding.DetailTitleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers topBar so that its changes come back through onFieldChange with local field id
        // 0.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 2 (0x4) rather than OR-ing it in. During
                // construction this also overwrites the all-ones initial value of the field.
                mDirtyFlags = 0x4L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included title counts too, even when this binding's own flags
        // are zero.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id is reported back as not handled.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.pay.viewmodel.PayAlexaDeviceSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.pay.viewmodel.PayAlexaDeviceSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title observes the same lifecycle owner as this binding.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((com.eldania.uboxpro.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(com.eldania.uboxpro.databinding.DetailTitleBinding TopBar, int fieldId) {
        // Only a change to the whole included binding (BR._all) sets flag 0x1. Any other field id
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
        synchronized(this) {
            // Flags are reset before the rebinding runs, so a change that arrives during rebinding
            // sets a fresh flag and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
