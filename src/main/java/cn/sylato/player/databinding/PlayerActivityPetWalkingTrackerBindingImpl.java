/*
 * Implements the pet walking tracker binding, whose layout includes the low-power title layout and
 * declares no variables. The included title binding is registered as a child. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it after handling this
 * binding's own state. mDirtyFlags holds bit 0x1 for a whole-object change reported by titleBar
 * and bit 0x2 for a full invalidation.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.BR;
import cn.sylato.player.R;

public class PlayerActivityPetWalkingTrackerBindingImpl extends PlayerActivityPetWalkingTrackerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 3 equals the slot count passed to mapBindings. The include's parent is slot 0, the
        // root, and its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"player_activity_pet_recorder_low_power_title"},
            new int[] {1},
            new int[] {R.layout.player_activity_pet_recorder_low_power_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_z1_container, 2);
    }

    public PlayerActivityPetWalkingTrackerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerActivityPetWalkingTrackerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slots: 2 is the bottom container, 1 the title binding and 0 the
        // root RelativeLayout. The one local field, index 0, is the title binding.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (PlayerActivityPetRecorderLowPowerTitleBinding) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        setContainedBinding(this.titleBar);
        this.videoRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind, so the scheduled pass finds it dirty and
        // refreshes it too.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first. Even when they are clear, a pending title
        // bar still counts as pending.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding ties the included title binding to the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((PlayerActivityPetRecorderLowPowerTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(PlayerActivityPetRecorderLowPowerTitleBinding TitleBar, int fieldId) {
        // Other field ids return false and leave the flags untouched.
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
