/*
 * Implements the live activity binding. It locates the layout's views once at construction and
 * records in mDirtyFlags which inputs have changed. Bit 0x1 is set when the included title binding
 * reports a change, 0x2 when a view model is set, and 0x4 after invalidateAll. setViewModel and
 * invalidateAll set bits and request a rebind, and executeBindings clears them and runs the title
 * binding's pending work. Invalidation, pending state and the lifecycle owner are all forwarded to
 * titleBar, so the two bindings stay in step.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.player.R;
import cn.sylato.player.BR;

public class PlayerActivityLiveBindingImpl extends PlayerActivityLiveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has eleven slots. The include sits inside the view at slot 0, which
        // is the root, and its binding is stored at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"player_activity_live_title"},
            new int[] {1},
            new int[] {R.layout.player_activity_live_title});
        // Maps view ids to slots 2 to 10, where mapBindings places each view it finds. For
        // example, R.id.center_tip_view lands in bindings[10] and becomes centerTipView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerFrameLayout, 2);
        sViewsWithIds.put(R.id.bottom_z0_container, 3);
        sViewsWithIds.put(R.id.bottom_z1_container, 4);
        sViewsWithIds.put(R.id.fold_bottom_content_toggle, 5);
        sViewsWithIds.put(R.id.iv_fold_bottom_content_toggle, 6);
        sViewsWithIds.put(R.id.iv_expand_status_view, 7);
        sViewsWithIds.put(R.id.af_calibration_cover_up_part, 8);
        sViewsWithIds.put(R.id.af_calibration_cover_down_part, 9);
        sViewsWithIds.put(R.id.center_tip_view, 10);
    }

    public PlayerActivityLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root once to fill the eleven-slot array before the private constructor reads
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PlayerActivityLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the included titleBar, watched as field 0 (see onFieldChange).
        super(bindingComponent, root, 1
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (cn.sylato.player.view.CenterTipView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (cn.sylato.player.databinding.PlayerActivityLiveTitleBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to recognise the root view.
        this.videoRoot.setTag(null);
        // Links titleBar to this binding as its container.
        setContainedBinding(this.titleBar);
        // Stores this binding on the root view so that later lookups on that view return it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are replaced. executeBindings
                // clears every bit anyway, so what matters is only that the value is non-zero.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, for example 0x2 after setViewModel. Otherwise
            // the answer depends on titleBar.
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
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveActivityViewModel viewModel) {
        this.mviewModel = viewModel;
        synchronized(this) {
            // Marks the model bit. notifyPropertyChanged then informs listeners of BR.viewModel,
            // and a pass is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to titleBar so that both bindings observe under one lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is titleBar. Only a BR._all change counts: it sets bit 0x1 and returns
                // true.
                return onChangeIncluded(0x1L, fieldId);
        }
        return false;
    }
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
        synchronized(this) {
            // The flags are reset under the lock before the child runs, so a change arriving
            // during the pass sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Runs titleBar's pending bindings inside this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
