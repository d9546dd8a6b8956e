/*
 * Concrete binding for the relay type-selection layout: the constructor maps the inflated tree
 * into seven slots, hands the views and the two included title bindings to the parent class, and
 * tags the root. No view here reads the view model, so the binding work is forwarding
 * invalidation, lifecycle owner and pending bindings to the two includes. mDirtyFlags, guarded by
 * synchronized(this), records pending work: invalidateAll and the change callbacks set bits,
 * hasPendingBindings reads them, and executeBindings clears them.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.relay.AddevRelaySellectTypeViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class AddevActivityRelaySellectTypeBindingImpl extends AddevActivityRelaySellectTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root LinearLayout, 1 and 2 hold the included title bindings
        // declared under slot 0, and 3 to 6 hold the views with ids registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view", "addev_config_guide_title"},
            new int[] {1, 2},
            new int[] {R.layout.detail_title_view,
                cn.sylato.device.R.layout.addev_config_guide_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.tv_switch_network, 3);
        sViewsWithIds.put(cn.sylato.device.R.id.rl_check_dev_power_view, 4);
        sViewsWithIds.put(cn.sylato.device.R.id.add_btn_line, 5);
        sViewsWithIds.put(cn.sylato.device.R.id.add_btn_wifi, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddevActivityRelaySellectTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddevActivityRelaySellectTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the included bindings, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (DetailTitleViewBinding) bindings[1]
            , (AddevConfigGuideTitleViewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Marks this binding as the container of each include so their rebind requests go through
        // this one.
        setContainedBinding(this.detailTitle);
        setContainedBinding(this.guideTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout; setRootTag then stores this binding on root so
        // a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier 0x1 or 0x2 bit is dropped and only 0x8
                // remains until executeBindings resets the flags to 0.
                mDirtyFlags = 0x8L;
        }
        detailTitle.invalidateAll();
        guideTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock; the included bindings are asked only after it is
        // released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        if (guideTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AddevRelaySellectTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddevRelaySellectTypeViewModel ViewModel) {
        // Stores the reference that getViewModel returns.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is guideTitle and 1 is detailTitle; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGuideTitle((AddevConfigGuideTitleViewBinding) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGuideTitle(AddevConfigGuideTitleViewBinding GuideTitle, int fieldId) {
        // Only a change of the whole included binding counts; a fieldId other than BR._all leaves
        // mDirtyFlags unchanged and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to both includes so all three bindings use the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
        guideTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run their pending bindings, so a change raised
            // during that run sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(detailTitle);
        executeBindingsOn(guideTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
