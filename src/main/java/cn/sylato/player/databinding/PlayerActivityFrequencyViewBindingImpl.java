/*
 * Binds the frequency view layout: a root LinearLayout, a RelativeLayout video_root that holds the
 * included live title bar, and two frame layouts, foundFrameLayout and playerFrameLayout. It
 * evaluates no expressions itself: executeBindings only clears its flags and binds the title bar.
 * Bit 0x1 marks a title bar change, 0x2 a new view model and 0x4 a full invalidate. The all-ones
 * start value keeps everything dirty until the first pass.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.BR;

public class PlayerActivityFrequencyViewBindingImpl extends PlayerActivityFrequencyViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root, 1 the included title, 2 and 3 the two frames, and 4 video_root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The title bar is included inside video_root (binding_4), beside the player and the controls.
        sIncludes.setIncludes(4, 
            new String[] {"player_activity_live_title"},
            new int[] {1},
            new int[] {R.layout.player_activity_live_title});
        // The frames are looked up by id into slots 2 and 3; video_root reaches slot 4 as the
        // include's parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.foundFrameLayout, 2);
        sViewsWithIds.put(R.id.playerFrameLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PlayerActivityFrequencyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerActivityFrequencyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass constructor: the two frames, then the title
        // binding, then video_root. The 1 counts the one observed field, the title bar.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (cn.sylato.player.databinding.PlayerActivityLiveTitleBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // video_root carries a binding tag as the include's parent; like the root's tag, it is
        // cleared once mapped.
        this.videoRoot.setTag(null);
        // Makes the title bar a child binding, so it is rebound together with this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the full-invalidate bit, then invalidates the
                // title bar as well.
                mDirtyFlags = 0x4L;
        }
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
        // Only BR.viewModel is accepted; any other id returns false, which tells the caller the
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 under the lock, notifies BR.viewModel observers and schedules a rebind.
     */
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar shares the owner, so its LiveData observers follow the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded(0x1L, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change of the title bar sets its flag; other ids are ignored.
     */
    private boolean onChangeIncluded(long flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding the title bar, so changes made during the pass are kept for the
        // next one.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
