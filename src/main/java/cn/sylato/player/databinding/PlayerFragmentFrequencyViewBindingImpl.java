/*
 * Exposes the frequency fragment layout's views as typed fields and keeps one included
 * camera-selector binding in step with them. The static tables tell mapBindings which array slot
 * each view goes into. The private constructor passes those slots to the superclass, clears the
 * tags and invalidates everything. The mDirtyFlags bits are read and written under the instance
 * lock by invalidateAll, onChangeCameraSelector and executeBindings. This layout binds no
 * expressions of its own, so executeBindings only clears the bits and runs the included binding.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;

public class PlayerFragmentFrequencyViewBindingImpl extends PlayerFragmentFrequencyViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots: 0 is the root LinearLayout, 1 is the controls content LinearLayout,
        // 2 is the included selector binding, and 3 to 17 are the views in the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include is declared on slot 1, the view that holds it, while its binding is stored
        // in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"player_layout_frequency_camera_selector"},
            new int[] {2},
            new int[] {cn.sylato.player.R.layout.player_layout_frequency_camera_selector});
        // Each layout id maps to its array slot, so the constructor finds the view for an id at
        // that index; for example R.id.calibration maps to 13, which the constructor casts to
        // Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.player.R.id.controls_scroll, 3);
        sViewsWithIds.put(cn.sylato.player.R.id.fl_ptz_preset, 4);
        sViewsWithIds.put(cn.sylato.player.R.id.lv_ptz_preset, 5);
        sViewsWithIds.put(cn.sylato.player.R.id.pb_loading, 6);
        sViewsWithIds.put(cn.sylato.player.R.id.preset_tip, 7);
        sViewsWithIds.put(cn.sylato.player.R.id.watch_thumbnail, 8);
        sViewsWithIds.put(cn.sylato.player.R.id.watch_label, 9);
        sViewsWithIds.put(cn.sylato.player.R.id.watch_card_tip, 10);
        sViewsWithIds.put(cn.sylato.player.R.id.direction_container, 11);
        sViewsWithIds.put(cn.sylato.player.R.id.directionView, 12);
        sViewsWithIds.put(cn.sylato.player.R.id.calibration, 13);
        sViewsWithIds.put(cn.sylato.player.R.id.primary_action, 14);
        sViewsWithIds.put(cn.sylato.player.R.id.action_tip, 15);
        sViewsWithIds.put(cn.sylato.player.R.id.disable_return, 16);
        sViewsWithIds.put(cn.sylato.player.R.id.mode_tabs, 17);
    }

    public PlayerFragmentFrequencyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an Object[18] by tag and id; a slot
        // whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentFrequencyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, id 0, which onFieldChange treats as
        // the camera selector. The casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[13]
            , (cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (cn.sylato.widget.DirectionView) bindings[12]
            , (android.widget.Button) bindings[16]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            );
        // Links the included binding to this one, so that its rebind requests go through this
        // binding.
        setContainedBinding(this.cameraSelector);
        // Clears the tags that the layout uses only to locate views while mapping, so these views
        // keep no stale tag.
        this.controlsContent.setTag(null);
        this.rlRoot.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier bits with the no-source bit
                // 0x2; any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so that its own full bind runs in the next
        // pass.
        cameraSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here, even when this
        // binding's own flags are clear.
        if (cameraSelector.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the method returns true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets LiveData bound inside the included layout follow the same
        // lifecycle.
        cameraSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the camera selector, is handled; any other id returns false, and no bit
        // is set for it.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraSelector((cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraSelector(cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBinding CameraSelector, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true so that a rebind
        // follows; any specific field id returns false.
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
            // The flags are cleared under the lock before the child runs, so a change that arrives
            // during this pass sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings, if it has any.
        executeBindingsOn(cameraSelector);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraSelector
        flag 1 (0x2L): null
    flag mapping end*/
}
