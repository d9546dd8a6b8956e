/*
 * Concrete binding that locates the layout's views and passes them to the abstract parent, then
 * tracks pending work with a dirty-flag word. mapBindings fills an array of views using
 * sViewsWithIds, and the private constructor casts each slot to its view type. invalidateAll marks
 * the binding dirty and asks for a rebind, and executeBindings clears the flags without writing to
 * any view, because no expression in the layout reads the model. setViewModel only stores the
 * model, so changing it triggers no rebind.
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.settings.BR;
import cn.sylato.settings.R;

public class FragmentGpsCalibrationMapBindingImpl extends FragmentGpsCalibrationMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot in the bindings array; slot 0 is the layout root, so three ids
        // plus the root give the array size of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_tip, 1);
        sViewsWithIds.put(R.id.map_btn_rl, 2);
        sViewsWithIds.put(R.id.iv_reflash, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentGpsCalibrationMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGpsCalibrationMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag records this
        // binding on the root so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the word to 0x2 makes hasPendingBindings report true until
                // executeBindings runs and resets it to 0.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted; any other id returns false so the caller knows this
        // layout has no such variable. A value of the wrong type fails with a ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.map.CalibrationFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.map.CalibrationFragmentViewModel ViewModel) {
        // No dirty bit is set and no change is announced, so a new model leaves hasPendingBindings
        // unchanged.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
