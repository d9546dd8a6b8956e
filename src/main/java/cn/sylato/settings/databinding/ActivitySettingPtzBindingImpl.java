/*
 * Keeps the PTZ settings screen in step with its view model: five inner views take their
 * visibility, a switch background and click commands from observable fields and commands on the
 * view model. A change arrives as a bit in mDirtyFlags, set by setViewModel, by invalidateAll or
 * by the onChange handlers that onFieldChange picks by local field id, and each of these then asks
 * for a rebind. executeBindings later takes and clears those bits in one locked step. It re-reads
 * only the view-model values whose masks match and writes only the affected views. The included
 * title binding is invalidated, given the lifecycle owner and executed alongside this one.
 */
package cn.sylato.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingPtzBindingImpl extends ActivitySettingPtzBinding {

    /**
     * Tells mapBindings that the view at index 0 contains an include of detail_title_view, whose
     * binding goes to index 6; the 8 is the size of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {6},
            new int[] {R.layout.detail_title_view});
        // Maps the seek bar's id to index 7, so mapBindings stores it there and the constructor
        // passes it up as sbSpeed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.sb_speed, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Its background shows switch_on or switch_off according to aiTrackingChecked, and it also
     * receives aiTraceOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;

    /**
     * Walks root once to collect the 8 bound views into an array, then hands that array to the
     * private constructor.
     */
    public ActivitySettingPtzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySettingPtzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, local field ids 0 to 5, which are the same ids
        // onFieldChange switches on.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[0]
            , (DetailTitleViewBinding) bindings[6]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[7]
            );
        // Clears the tags that mapBindings relied on to locate each view.
        this.aboutLayout.setTag(null);
        // Registers the included title binding as a child of this one.
        setContainedBinding(this.detailTitle);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; no view shows view-model values until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the initial -1. Bit 0x80 alone is
                // enough because every mask in executeBindings includes it, so every view is
                // refreshed.
                mDirtyFlags = 0x80L;
        }
        // The title binding keeps its own flags, so it has to be invalidated separately.
        detailTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here too.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id leaves state untouched and returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.DeviceSettingPtzViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.DeviceSettingPtzViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask of executeBindings, so a new view model, or null,
            // refreshes every view and re-registers each observable field; for example 0x40 & 0xc1
            // is 0x40, so speedVisibility is read again.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding's own viewModel property know that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title binding observes against the same lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, or 1 for the title binding, and
        // each case turns a change into its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpeedVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelChangeHomePositionVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAiTrackingChecked((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelAiVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelCalibrationVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is rebound.
        return false;
    }
    private boolean onChangeViewModelSpeedVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSpeedVisibility, int fieldId) {
        // Only a whole-object change (BR._all), which ObservableField.set reports, marks the flag;
        // any other field id returns false and triggers no rebind. The handlers below follow the
        // same rule, each with its own bit from the flag mapping.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChangeHomePositionVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelChangeHomePositionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAiTrackingChecked(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAiTrackingChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAiVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAiVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCalibrationVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCalibrationVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under one lock means changes that arrive during this
            // pass set fresh bits and get a later pass of their own instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or 0, so with a null view model each visibility becomes 0 and
        // each command stays null.
        java.lang.Integer viewModelAiTrackingCheckedGet = null;
        java.lang.Integer viewModelSpeedVisibilityGet = null;
        java.lang.Integer viewModelChangeHomePositionVisibilityGet = null;
        java.lang.Integer viewModelAiVisibilityGet = null;
        java.lang.Integer viewModelCalibrationVisibilityGet = null;
        int viewModelAiVisibilityValue = 0;
        cn.sylato.device.DeviceSettingPtzViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelAiTrackingCheckedViewAndroidGraphicsDrawableDrawableViewModelAiTrackingChecked2132017315ViewModelAiTrackingChecked2132017314Drawable = null;
        int viewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1 = 0;
        int viewModelSpeedVisibilityValue = 0;
        int viewModelChangeHomePositionVisibilityValue = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAiTrackingChecked = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelChangeHomePositionVisibility = null;
        int viewModelCalibrationVisibilityValue = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAiVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPtzOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCalibrationVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSpeedVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelAiTraceOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelChangeHomePositionOnClickCommand = null;

        // 0xfd is every bit except the title's 0x2, so a title-only change skips all view-model
        // reads and reaches only executeBindingsOn at the end.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0xc0 combines the viewModel bit 0x40 with the invalidate-all bit 0x80. The three
            // commands are plain fields, so they are re-read only when the model itself is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.changeHomePositionOnClickCommand
                    viewModelChangeHomePositionOnClickCommand = viewModel.changeHomePositionOnClickCommand;
                    // read viewModel.aiTraceOnClickCommand
                    viewModelAiTraceOnClickCommand = viewModel.aiTraceOnClickCommand;
                    // read viewModel.ptzOnClickCommand
                    viewModelPtzOnClickCommand = viewModel.ptzOnClickCommand;
                }
            }
            // Example: a change to speedVisibility alone gives dirtyFlags 0x1. 0x1 & 0xc1 is
            // nonzero while 0x1 & 0xc0, 0xc4, 0xc8, 0xd0 and 0xe0 are all zero, so only this block
            // and the mboundView4 update below run.
            if ((dirtyFlags & 0xc1L) != 0) {


                if (viewModel != null) {
                    // read viewModel.speedVisibility
                    viewModelSpeedVisibility = viewModel.speedVisibility;
                }
                // Ties slot 0 to whichever field object was just read, so its later changes come
                // back through onFieldChange case 0.
                updateRegistration(0, viewModelSpeedVisibility);


                // safeUnbox below turns a null field or a null value into 0, which
                // View.setVisibility treats as VISIBLE.
                if (viewModelSpeedVisibility != null) {
                    // read viewModel.speedVisibility.get()
                    viewModelSpeedVisibilityGet = viewModelSpeedVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.speedVisibility.get())
                viewModelSpeedVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeedVisibilityGet);
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    // read viewModel.changeHomePositionVisibility
                    viewModelChangeHomePositionVisibility = viewModel.changeHomePositionVisibility;
                }
                updateRegistration(2, viewModelChangeHomePositionVisibility);


                if (viewModelChangeHomePositionVisibility != null) {
                    // read viewModel.changeHomePositionVisibility.get()
                    viewModelChangeHomePositionVisibilityGet = viewModelChangeHomePositionVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.changeHomePositionVisibility.get())
                viewModelChangeHomePositionVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChangeHomePositionVisibilityGet);
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    // read viewModel.aiTrackingChecked
                    viewModelAiTrackingChecked = viewModel.aiTrackingChecked;
                }
                updateRegistration(3, viewModelAiTrackingChecked);


                if (viewModelAiTrackingChecked != null) {
                    // read viewModel.aiTrackingChecked.get()
                    viewModelAiTrackingCheckedGet = viewModelAiTrackingChecked.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiTrackingChecked.get())
                viewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAiTrackingCheckedGet);

                boolean viewModelAiTrackingCheckedInt1ViewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1Int1 = false;

                // Only a value of exactly 1 counts as checked; 0, null (unboxed to 0) or any other
                // number selects switch_off.
                viewModelAiTrackingCheckedInt1ViewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1Int1 = (viewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1) == (1);
                // The 0x200 and 0x100 bits record which drawable branch was taken; they sit above
                // the mapped flags and are only ever set in the local copy.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelAiTrackingCheckedInt1ViewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1Int1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiTrackingChecked.get())) == (1)
                viewModelAiTrackingCheckedInt1ViewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1Int1 = (viewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1) == (1);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiTrackingChecked.get())) == (1) ? @drawable/switch_on : @drawable/switch_off
                viewModelAiTrackingCheckedViewAndroidGraphicsDrawableDrawableViewModelAiTrackingChecked2132017315ViewModelAiTrackingChecked2132017314Drawable = viewModelAiTrackingCheckedInt1ViewModelAiTrackingCheckedGetBoxingGetViewModelAiTrackingChecked1Int1 ? AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.settings.R.drawable.switch_on) : AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.settings.R.drawable.switch_off);
            }
            // 0xd0 is the aiVisibility bit 0x10 plus the model and invalidate-all bits; the value
            // read here drives mboundView1.
            if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.aiVisibility
                    viewModelAiVisibility = viewModel.aiVisibility;
                }
                updateRegistration(4, viewModelAiVisibility);


                if (viewModelAiVisibility != null) {
                    // read viewModel.aiVisibility.get()
                    viewModelAiVisibilityGet = viewModelAiVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiVisibility.get())
                viewModelAiVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAiVisibilityGet);
            }
            // 0xe0 adds the calibrationVisibility bit 0x20 to the model and invalidate-all bits;
            // the result drives mboundView5.
            if ((dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.calibrationVisibility
                    viewModelCalibrationVisibility = viewModel.calibrationVisibility;
                }
                updateRegistration(5, viewModelCalibrationVisibility);


                if (viewModelCalibrationVisibility != null) {
                    // read viewModel.calibrationVisibility.get()
                    viewModelCalibrationVisibilityGet = viewModelCalibrationVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.calibrationVisibility.get())
                viewModelCalibrationVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCalibrationVisibilityGet);
            }
        }
        // The view writes use the same masks as the reads above, so a view is touched only when
        // its source was re-read in this pass.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView1.setVisibility(viewModelAiVisibilityValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelAiTrackingCheckedViewAndroidGraphicsDrawableDrawableViewModelAiTrackingChecked2132017315ViewModelAiTrackingChecked2132017314Drawable);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The click commands for the AI tracking switch, the home-position row and mboundView5
            // are set only under 0xc0, since the commands are not observable.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelAiTraceOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelChangeHomePositionOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelPtzOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView3.setVisibility(viewModelChangeHomePositionVisibilityValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView4.setVisibility(viewModelSpeedVisibilityValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView5.setVisibility(viewModelCalibrationVisibilityValue);
        }
        // Runs the included title binding's pending work last, after this binding's own views are
        // written.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.speedVisibility
        flag 1 (0x2L): detailTitle
        flag 2 (0x4L): viewModel.changeHomePositionVisibility
        flag 3 (0x8L): viewModel.aiTrackingChecked
        flag 4 (0x10L): viewModel.aiVisibility
        flag 5 (0x20L): viewModel.calibrationVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
