/*
 * Supplies the concrete binding for the pet track detail layout. A static table gives each view
 * with an id a slot. The public constructor has mapBindings walk the root into an 11-element
 * array: slot 0 is the root FrameLayout and slots 1 to 10 are the named views. The private
 * constructor passes those slots to the abstract parent by index. The dirty flags are read and
 * written under the instance lock, and since no expressions are evaluated, executeBindings only
 * clears them.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;

public class ActivityPetTrackDetailBindingImpl extends ActivityPetTrackDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices in the bindings array; for example,
        // R.id.at_time maps to 5, which the private constructor reads back as the atTime view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.pet_ic, 4);
        sViewsWithIds.put(R.id.at_time, 5);
        sViewsWithIds.put(R.id.pet_distance_ic, 6);
        sViewsWithIds.put(R.id.pet_track_distance, 7);
        sViewsWithIds.put(R.id.pet_time_ic, 8);
        sViewsWithIds.put(R.id.pet_track_time, 9);
        sViewsWithIds.put(R.id.share_btn, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityPetTrackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 covers the root at slot 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPetTrackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so each cast picks the
        // slot listed for that view in sViewsWithIds; the local field count is 0 because no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, so the tag
        // then identifies the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At this point mDirtyFlags still holds all ones from its initializer; invalidateAll
        // narrows it to bit 0 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this, so executeBindings and hasPendingBindings see a consistent flag
        // value whichever thread set it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, which makes hasPendingBindings report false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
