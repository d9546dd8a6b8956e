/*
 * Concrete binding for the light-button layout that holds its root RelativeLayout and ImageView
 * but applies nothing from the view model. It tracks no observable fields, so executeBindings only
 * clears the pending flags. The view model is stored for getViewModel and changes no view.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarLeftPadBtnLightBindingImpl extends PlayerLayoutCtrlBarLeftPadBtnLightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The light button is located by its R.id rather than by a binding tag, at slot 1 of the
        // array that mapBindings returns; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.light_button, 1);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PlayerLayoutCtrlBarLeftPadBtnLightBindingImpl(@Nullable DataBindingComponent DataBindingComponent, @NonNull View view) {
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PlayerLayoutCtrlBarLeftPadBtnLightBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objs) {
        // Zero observable fields are tracked, so no field is ever registered and onFieldChange
        // always returns false.
        super(DataBindingComponent, view, 0, (ImageView)objs[1]
            );
        this.mboundView0 = (RelativeLayout) objs[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the only flag used here; it marks the full invalidation, which
            // executeBindings then clears.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LiveSingleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LiveSingleFragmentViewModel ViewModel) {
        // Only stores the reference, with no dirty bit, notification or rebind, because no
        // expression in this layout reads the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
