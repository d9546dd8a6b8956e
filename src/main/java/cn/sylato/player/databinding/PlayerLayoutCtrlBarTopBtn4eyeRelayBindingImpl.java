/*
 * Binds one button inside a RelativeLayout root to a LiveFourDeviceFragmentViewModel. The button's
 * background follows the model's observable btn4EyeMode, and its clicks go to the model's
 * btn4EyeClickCommand. Setting the model, invalidating, or a change notice from the watched field
 * each sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the view properties that depend on them. The mode
 * field is watched through local field slot 0, which executeBindings registers again on every
 * pass, so a new model moves the listener to that model's field.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

public class PlayerLayoutCtrlBarTopBtn4eyeRelayBindingImpl extends PlayerLayoutCtrlBarTopBtn4eyeRelayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopBtn4eyeRelayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views from the root tree, the root layout at index 0 and the
        // button at index 1. Both static tables are null, so no included layouts or id-only views
        // are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtn4eyeRelayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched local fields, matching the single slot 0 that
        // onFieldChange handles for btn4EyeMode.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
        // The tags that mapBindings used to find the views are cleared once the views are held in
        // fields.
        this.btn4eye.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies both the background and the
        // click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" flag in the mapping below and falls inside both masks tested
                // in executeBindings, 0x7 and 0x6, so a full invalidation refreshes every binding.
                // It replaces the bits rather than OR-ing them, because 0x4 already covers what
                // any other bit would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and other ids return false. A non-null object of another
        // type passed for viewModel fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LiveFourDeviceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveFourDeviceFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in both the 0x7 and 0x6 masks, so a new model re-reads both the mode and
            // the command. notifyPropertyChanged tells listeners of this binding that its
            // viewModel property changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the btn4EyeMode field registered in executeBindings, and any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtn4EyeMode((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtn4EyeMode(ObservableField<Integer> ViewModelBtn4EyeMode, int fieldId) {
        // Only the BR._all notice, which an ObservableField sends when set, marks the mode dirty.
        // Returning true tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 reaches the background test (mask 0x7) but not the click-command test
                    // (mask 0x6), because a mode change leaves the command as it is.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        boolean boxUnboxViewModelBtn4EyeModeGet4 = false;
        BindingCommand viewModelBtn4EyeClickCommand = null;
        Drawable btn4eyeBackgroundDrawable = null;
        ObservableField<Integer> viewModelBtn4EyeMode = null;
        Integer viewModelBtn4EyeModeGet = null;

        // For example, after only a mode change dirtyFlags is 0x1. 0x1 & 0x7 is nonzero, so the
        // mode is read and the background is reset, while 0x1 & 0x6 is 0, so the click handler is
        // left alone.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.btn4EyeMode
                    viewModelBtn4EyeMode = viewModel.btn4EyeMode;
                }
                // Registering slot 0 on each pass attaches the listener to the current model's
                // field, or to null when there is no model or no field.
                updateRegistration(0, viewModelBtn4EyeMode);


                if (viewModelBtn4EyeMode != null) {
                    // read viewModel.btn4EyeMode.get()
                    viewModelBtn4EyeModeGet = viewModelBtn4EyeMode.get();
                }


                // read ViewModel.btn4EyeMode.get()==4
                boxUnboxViewModelBtn4EyeModeGet4 = (ViewDataBinding.safeUnbox(viewModelBtn4EyeModeGet)) == (4);
            if((dirtyFlags & 0x7L) != 0) {
                if(boxUnboxViewModelBtn4EyeModeGet4) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // The command is read whenever this block runs, but it is applied only under the
                // 0x6 test below.
                if (viewModel != null) {
                    // read viewModel.btn4EyeClickCommand
                    viewModelBtn4EyeClickCommand = viewModel.btn4EyeClickCommand;
                }



                // A mode of 4 picks the one-big-three-small drawable. Any other value picks the 4b
                // drawable, and that includes the 0 that safeUnbox yields for a null model, a null
                // field or a null value.
                if(boxUnboxViewModelBtn4EyeModeGet4) {
                    // read AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_ctrl_bar_top_4eye_mode_1big_3small)
                    btn4eyeBackgroundDrawable = AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_ctrl_bar_top_4eye_mode_1big_3small);
                }
                else {
                    // read AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_ctrl_bar_top_4eye_mode_4b)
                    btn4eyeBackgroundDrawable = AppCompatResources.getDrawable(btn4eye.getContext(), R.drawable.player_ic_ctrl_bar_top_4eye_mode_4b);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.btn4eye, btn4eyeBackgroundDrawable);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no model set, the command passed here is null.
            ViewAdapter.onClickCommand(this.btn4eye, viewModelBtn4EyeClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btn4EyeMode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.btn4EyeMode.get() != 4
        flag 4 (0x10L): viewModel.btn4EyeMode.get() == 4
    */
}
