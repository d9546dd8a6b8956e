/*
 * Implements the pet record low-power binding for a layout that includes the low-power title
 * layout and declares no variables. The constructor registers the included title binding as a
 * child, and this binding passes invalidation, pending checks, the lifecycle owner and rebind
 * passes on to titleBar. mDirtyFlags records two bits: 0x1 when the title binding reports a change
 * to all its fields, and 0x2 for a full invalidation.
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

public class PlayerActivityPetRecordLowPowerBindingImpl extends PlayerActivityPetRecordLowPowerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count given to mapBindings. setIncludes(0, ...) places the include
        // directly inside the root view (slot 0) and stores its binding in slot 1 under the layout
        // name.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"player_activity_pet_recorder_low_power_title"},
            new int[] {1},
            new int[] {R.layout.player_activity_pet_recorder_low_power_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_z1_container, 2);
    }

    public PlayerActivityPetRecordLowPowerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerActivityPetRecordLowPowerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the title binding as field 0, matching the case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (PlayerActivityPetRecorderLowPowerTitleBinding) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Makes titleBar a child binding, so its rebind requests are routed through this binding.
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
        // The child is invalidated too, which keeps its dirty state in step so that the next pass
        // also refreshes the title bar.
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
        // Only a whole-object change, BR._all, marks flag 0x1. Any other field id leaves the flags
        // alone and returns false.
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
        // This binding's flags are cleared first, then the child's pending bindings are run.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
