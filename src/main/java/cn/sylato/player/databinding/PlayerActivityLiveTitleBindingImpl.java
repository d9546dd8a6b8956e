/*
 * Implements the title bar binding. The constructor maps the layout's views into an eight-slot
 * array and passes them to the base class. mDirtyFlags records what has changed: 0x1 for a new
 * view model and 0x2 for invalidateAll. The binding watches no observable fields, so onFieldChange
 * always returns false, and executeBindings only clears the flags without writing to any view. The
 * live activity binding drives it through invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package cn.sylato.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;
import cn.sylato.player.BR;

public class PlayerActivityLiveTitleBindingImpl extends PlayerActivityLiveTitleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout contains no include tags.
        sIncludes = null;
        // Assigns slots 1 to 7 by id. Slot 0 is the root, which becomes content.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_father, 1);
        sViewsWithIds.put(R.id.left_ll, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.iv_apmode, 5);
        sViewsWithIds.put(R.id.tv_title_setting, 6);
        sViewsWithIds.put(R.id.little_red_spot, 7);
    }

    public PlayerActivityLiveTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayerActivityLiveTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed for change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tag that mapBindings used on the root.
        this.content.setTag(null);
        setRootTag(root);
        // Drops the all-ones initial flags to 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit remains, for example 0x1 after setviewModel until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.viewModel.
        if (BR.viewModel == variableId) {
            setviewModel((cn.sylato.player.viewmodel.LiveActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setviewModel(@Nullable cn.sylato.player.viewmodel.LiveActivityViewModel viewModel) {
        this.mviewModel = viewModel;
        synchronized(this) {
            // Marks the model bit, then notifies BR.viewModel listeners and schedules a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every bit, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
