/*
 * Keeps the quality button in the player's top control bar in step with a
 * LiveSingleFragmentViewModel. Its background icon follows the view model's streamTypeBtn and
 * isLiveQuality4K values, and a click goes to the view model's qualityBtnClickCommand. Setting the
 * view model, or a change in either observable, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and recomputes the icon. Base
 * bit 0x1 stands for streamTypeBtn (slot 0), 0x2 for isLiveQuality4K (slot 1), 0x4 for a new view
 * model and 0x8 for a full refresh.
 */
package cn.sylato.player.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

public class PlayerLayoutCtrlBarTopBtnQualityBindingImpl extends PlayerLayoutCtrlBarTopBtnQualityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root RelativeLayout taken from bindings slot 0; its tag is reset in the constructor and no
     * value is bound to it here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // Bit flags marking which bindings have to be evaluated again
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 2 views of the layout into an array, the root layout at index 0 and
     * the button at index 1, which the private constructor unpacks.
     */
    public PlayerLayoutCtrlBarTopBtnQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutCtrlBarTopBtnQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 2 is the number of observable slots, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The views are already mapped into fields, so their tags are reset to null.
        this.mboundView0.setTag(null);
        this.qualityBtn.setTag(null);
        setRootTag(root);
        // A full refresh here makes the first executeBindings evaluate every expression, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x8 alone matches both masks used in
                // executeBindings (0xf and 0xc), so every value is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // untouched.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((cn.sylato.player.viewmodel.LiveSingleFragmentViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveSingleFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread every field of the new model. A null model gives
            // a null command and stream type 0, so the plain rate icon is shown.
            mDirtyFlags |= 0x4L;
        }
        // Listeners of the bindable viewModel property are told first, then the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings. Returning true
        // tells the base class that the change matters, so it requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStreamTypeBtn((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLiveQuality4K((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStreamTypeBtn(androidx.databinding.ObservableField<java.lang.Integer> ViewModelStreamTypeBtn, int fieldId) {
        // Only whole-object notifications (BR._all) count; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLiveQuality4K(androidx.databinding.ObservableBoolean ViewModelIsLiveQuality4K, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // while the views are being updated sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveSingleFragmentViewModel viewModel = mViewModel;
        ObservableField<Integer> viewModelStreamTypeBtn = null;
        Integer viewModelStreamTypeBtnGet = null;
        int viewModelStreamTypeBtnGetInt = 0;
        boolean viewModelStreamTypeBtnGetInt255 = false;
        boolean viewModelStreamTypeBtnGetInt0 = false;
        boolean viewModelStreamTypeBtnGetInt1 = false;
        boolean viewModelStreamTypeBtnGetInt2 = false;
        BindingCommand viewModelQualityBtnClickCommand = null;
        Drawable qualityBtnDrawable = null;
        Drawable qualityBtnBackground = null;

        // streamTypeBtn: 255 shows the auto icon, 1 the HD icon, 2 the 4K or super HD icon, any other value the plain rate icon
        if ((dirtyFlags & 0xfL) != 0) {
                // Any of the four base bits reruns the whole chain, so a change to isLiveQuality4K
                // alone still repeats the stream type tests.
                if (viewModel != null) {
                    // read viewModel.streamTypeBtn
                    viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                }
                // Re-registering slot 0 moves the listener onto the current model's streamTypeBtn
                // and drops the listener of a replaced model.
                updateRegistration(0, viewModelStreamTypeBtn);

                if (viewModelStreamTypeBtn != null) {
                    // read viewModel.streamTypeBtn.get()
                    viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
                }
                // safeUnbox turns a missing model, field or value into 0, so those cases end on
                // the plain rate icon through bits 0x1000 and 0x200.
                viewModelStreamTypeBtnGetInt = ViewDataBinding.safeUnbox(viewModelStreamTypeBtnGet);
                viewModelStreamTypeBtnGetInt255 = viewModelStreamTypeBtnGetInt == 255;
                // The tests form a chain of local bits: a value other than 255 sets 0x1000, a
                // value other than 0 sets 0x100, a value other than 1 sets 0x10, and 2 sets 0x800.
                // Each test runs only if the bit before it is set; for example, the value 3 sets
                // 0x1000, 0x100, 0x10 and 0x400.
                if (viewModelStreamTypeBtnGetInt255) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                // The command is a plain field rather than an observable, so it is reread only for
                // a new model or a full refresh.
                if (((dirtyFlags & 0xcL) != 0) && (viewModel != null)) {
                    // read viewModel.qualityBtnClickCommand
                    viewModelQualityBtnClickCommand = viewModel.qualityBtnClickCommand;
                }
        }

        if ((dirtyFlags & 0x1000L) != 0) {
                if (viewModel != null) {
                    viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                }
                updateRegistration(0, viewModelStreamTypeBtn);
                if (viewModelStreamTypeBtn != null) {
                    viewModelStreamTypeBtnGet = viewModelStreamTypeBtn.get();
                }
                viewModelStreamTypeBtnGetInt = ViewDataBinding.safeUnbox(viewModelStreamTypeBtnGet);
                viewModelStreamTypeBtnGetInt0 = viewModelStreamTypeBtnGetInt == 0;
                if (viewModelStreamTypeBtnGetInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }

        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    viewModelStreamTypeBtn = viewModel.streamTypeBtn;
                }
                updateRegistration(0, viewModelStreamTypeBtn);
                viewModelStreamTypeBtnGetInt = ViewDataBinding.safeUnbox(viewModelStreamTypeBtn != null ? viewModelStreamTypeBtn.get() : viewModelStreamTypeBtnGet);
                viewModelStreamTypeBtnGetInt1 = viewModelStreamTypeBtnGetInt == 1;
                if (viewModelStreamTypeBtnGetInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }

        if ((dirtyFlags & 0x10L) != 0) {
                viewModelStreamTypeBtnGetInt2 = viewModelStreamTypeBtnGetInt == 2;
                if (viewModelStreamTypeBtnGetInt2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
        }

        // The 4K flag is read, and slot 1 re-registered, only on the stream type 2 path.
        if ((dirtyFlags & 0x800L) != 0) {
                ObservableBoolean viewModelIsLiveQuality4K = null;
                boolean viewModelIsLiveQuality4KGet = false;
                if (viewModel != null) {
                    // read viewModel.isLiveQuality4K
                    viewModelIsLiveQuality4K = viewModel.isLiveQuality4K;
                }
                updateRegistration(1, viewModelIsLiveQuality4K);

                if (viewModelIsLiveQuality4K != null) {
                    // read viewModel.isLiveQuality4K.get()
                    viewModelIsLiveQuality4KGet = viewModelIsLiveQuality4K.get();
                }
                dirtyFlags |= viewModelIsLiveQuality4KGet ? 0x80L : 0x40L;
                if (viewModelIsLiveQuality4KGet) {
                    qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_4k);
                }
                else {
                    qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_superhd);
                }
        }
        // The assignment steps run from the deepest test outward. Each one resets the drawable to
        // null when its chain bit is unset, so only the branch for the actual value survives. For
        // example, the value 1 stops at 0x20, so 0x10 is unset and this step clears the drawable,
        // and then the 0x100 step sets the HD icon.
        if ((dirtyFlags & 0x10L) != 0) {
                if (!viewModelStreamTypeBtnGetInt2) {
                    qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate);
                }
        }
        else {
            qualityBtnDrawable = null;
        }
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModelStreamTypeBtnGetInt1) {
                    qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.player_ic_ctrl_bar_top_qulity_hd);
                }
        }
        else {
            qualityBtnDrawable = null;
        }
        // The value 255 leaves 0x1000 unset, so this last step clears the drawable and the auto
        // icon chosen below is used alone.
        if ((dirtyFlags & 0x1000L) != 0) {
                if (viewModelStreamTypeBtnGetInt0) {
                    qualityBtnDrawable = AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate);
                }
        }
        else {
            qualityBtnDrawable = null;
        }
        // The value 255 takes the auto icon directly; every other value uses the drawable the
        // chain left.
        if ((dirtyFlags & 0xfL) != 0) {
            qualityBtnBackground = viewModelStreamTypeBtnGetInt255 ? AppCompatResources.getDrawable(qualityBtn.getContext(), R.drawable.video_btn_rate_auto) : qualityBtnDrawable;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // The background is applied on every pass that touched a base bit; a null drawable
            // removes it.
            ViewBindingAdapter.setBackground(this.qualityBtn, qualityBtnBackground);
        }
        // The click command is rebound on the same 0xc condition under which it was reread.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.qualityBtn, viewModelQualityBtnClickCommand, false);
        }
    }
}
