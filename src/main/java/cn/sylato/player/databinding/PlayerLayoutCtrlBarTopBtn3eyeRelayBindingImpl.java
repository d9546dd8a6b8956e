/*
 * Drives the relay 3-eye button from a LiveFourDeviceFragmentViewModel using a bitmask of dirty
 * inputs. Both setViewModel and a change notification from the model's btn3EyeMode ObservableField
 * set a bit and lead to a rebind. executeBindings then takes and clears the mask under the lock
 * and applies only the affected parts. The background becomes the 1big_2small_relay drawable when
 * the mode equals 2 and the 3big_relay drawable in every other case, null model or value included.
 * The click command is fetched again only after a new model or a full invalidation.
 */
package cn.sylato.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.BR;
import cn.sylato.player.R;

@SuppressWarnings("unchecked")
public class PlayerLayoutCtrlBarTopBtn3eyeRelayBindingImpl extends PlayerLayoutCtrlBarTopBtn3eyeRelayBinding {

    /**
     * Both null, so mapBindings finds views purely by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlayerLayoutCtrlBarTopBtn3eyeRelayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 2 views: index 0 is the root RelativeLayout and index 1 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtn3eyeRelayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; executeBindings fills slot 0 with btn3EyeMode.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            );
        // Tags that located the views are cleared after mapping, and setRootTag links the root
        // back to this binding.
        this.btn3eye.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass applies both background and click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x7 and 0x6 masks, so every step of the next pass
                // runs; assignment suffices because 0x4 subsumes the other bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a set or field change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is handled; other ids change nothing and return false, and a value of
        // another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read btn3EyeMode and btn3EyeClickCommand from the new
            // model and re-register observation on its field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds btn3EyeMode as registered in executeBindings; any other slot
                // reports no change.
                return onChangeViewModelBtn3EyeMode(((androidx.databinding.ObservableField<java.lang.Integer>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtn3EyeMode(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBtn3EyeMode, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new mode sets bit 0x1; other field ids
        // return false and no rebind follows.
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
        long dirtyFlags = 0;
        // Snapshotting and zeroing the mask under the lock lets a change arriving mid-pass set new
        // bits for another pass rather than be dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelBtn3EyeModeGet = null;
        java.lang.Integer btn3EyeModeBoxed = null;
        boolean btn3EyeModeIs2 = false;
        int btn3EyeModeValue = 0;
        cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBtn3EyeMode = null;
        android.graphics.drawable.Drawable btn3eyeBackground = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBtn3EyeClickCommand = null;

        // Recomputes the background when the mode field (0x1), the model (0x2) or everything (0x4)
        // is dirty.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.btn3EyeMode
                    viewModelBtn3EyeMode = viewModel.btn3EyeMode;
                }
                // Runs even for a null field, so moving to a null model drops observation of the
                // old model's field.
                updateRegistration(0, viewModelBtn3EyeMode);


                // Null at any step unboxes to 0 through safeUnbox; for example a mode of 3 or null
                // is not 2, so the 3big_relay drawable is used.
                if (viewModelBtn3EyeMode != null) {
                    // read viewModel.btn3EyeMode.get()
                    viewModelBtn3EyeModeGet = viewModelBtn3EyeMode.get();
                }


                // read viewModel.btn3EyeMode.get()
                btn3EyeModeBoxed = viewModelBtn3EyeModeGet;

                // read ViewModel.btn3EyeMode.get().intValue()
                btn3EyeModeValue = androidx.databinding.ViewDataBinding.safeUnbox(btn3EyeModeBoxed);
                // read ViewModel.btn3EyeMode.get().intValue() == 2
                btn3EyeModeIs2 = (btn3EyeModeValue) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(btn3EyeModeIs2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.btn3EyeMode.get().intValue() == 2 ? R.drawable.player_ic_ctrl_bar_top_3eye_mode_1big_2small_relay : R.drawable.player_ic_ctrl_bar_top_3eye_mode_3big_relay
                btn3eyeBackground = ((btn3EyeModeIs2) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btn3eye.getContext(), R.drawable.player_ic_ctrl_bar_top_3eye_mode_1big_2small_relay)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btn3eye.getContext(), R.drawable.player_ic_ctrl_bar_top_3eye_mode_3big_relay)));
        }
        // Only the model supplies the command, so a mode-only change (0x1) skips this.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.btn3EyeClickCommand
                    viewModelBtn3EyeClickCommand = viewModel.btn3EyeClickCommand;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Same 0x7 mask as the computation above, so the background applied is always the one
            // just computed.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btn3eye, btn3eyeBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applied again after each model change; with a null model a null command reaches
            // ViewAdapter.onClickCommand.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btn3eye, viewModelBtn3EyeClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btn3EyeMode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.btn3EyeMode.get() == 2 ? R.drawable.player_ic_ctrl_bar_top_3eye_mode_1big_2small_relay : R.drawable.player_ic_ctrl_bar_top_3eye_mode_3big_relay
        flag 4 (0x10L): viewModel.btn3EyeMode.get() == 2 ? R.drawable.player_ic_ctrl_bar_top_3eye_mode_1big_2small_relay : R.drawable.player_ic_ctrl_bar_top_3eye_mode_3big_relay
    flag mapping end*/
}
