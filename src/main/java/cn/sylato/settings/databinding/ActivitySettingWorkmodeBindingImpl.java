/*
 * Binds a work-mode settings screen to a DeviceSettingAovWorkModeViewModel using the Android data
 * binding runtime. Each observable field on the view model owns a bit in mDirtyFlags. Its change
 * callback sets that bit and asks for a rebind. executeBindings then snapshots the bits, reads
 * only the fields whose bits are set, and pushes checkmark drawables, visibilities, texts and
 * click commands into the cached views. Three text watchers, installed on the first pass, carry
 * edits from the text views back into the view model's string fields. An included title layout is
 * kept in step by forwarding invalidation, the lifecycle owner and pending-binding checks to it.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingAovWorkModeViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Concrete binding for the layout. The superclass receives the root aboutLayout and the
 * detailTitle include through the constructor, and mViewModel is read from it. This class adds the
 * remaining views and the dirty-bit bookkeeping.
 */
public class ActivitySettingWorkmodeBindingImpl extends ActivitySettingWorkmodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is the number of binding slots. Indices 0 through 14 are views of this layout and 15
        // is the included title binding, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Root slot 0 contains the include. Its layout resource is inflated into slot 15, which
        // the constructor casts to DetailTitleViewBinding.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {15},
            new int[] {R.layout.detail_title_view});
        // No views are looked up by id, so every bound view is located through the binding tags
        // that mapBindings reads.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Like every mboundViewN field, this caches the view found at bindings[N]. N is the slot
     * index, not a resource id.
     */
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    // variables
    /* flag mapping
        flag 0 (0x1L): viewModel.aovIntervalTime
        flag 1 (0x2L): viewModel.aovBattery
        flag 2 (0x4L): viewModel.powerChecked
        flag 3 (0x8L): viewModel.alwaysCaptureVisibility
        flag 4 (0x10L): viewModel.smartChecked
        flag 5 (0x20L): detailTitle
        flag 6 (0x40L): viewModel.smartCaptureVisibility
        flag 7 (0x80L): viewModel.alwaysChecked
        flag 8 (0x100L): viewModel.fullTimeChecked
        flag 9 (0x200L): viewModel.batteryVisibility
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private InverseBindingListener batteryTextattrChanged = new InverseBindingListener() {
        // Reads the current text of mboundView14 and stores it into viewModel.aovBattery. With no
        // view model, or a null aovBattery field, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.aovBattery.get()
            //         is viewModel.aovBattery.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView14);
            // localize variables for thread safety
            DeviceSettingAovWorkModeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAovBattery = viewModel.aovBattery;
                if (viewModelAovBattery != null) {
                    viewModelAovBattery.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern as the battery listener, but it moves text from mboundView4 into
     * viewModel.aovIntervalTime.
     */
    private InverseBindingListener intervalTextattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.aovIntervalTime.get()
            //         is viewModel.aovIntervalTime.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            DeviceSettingAovWorkModeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAovIntervalTime = viewModel.aovIntervalTime;
                if (viewModelAovIntervalTime != null) {
                    viewModelAovIntervalTime.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView8 also writes into aovIntervalTime, so an edit in either text view updates the
     * shared field, and the next rebind copies that value into both views.
     */
    private InverseBindingListener secondIntervalTextattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.aovIntervalTime.get()
            //         is viewModel.aovIntervalTime.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            DeviceSettingAovWorkModeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAovIntervalTime = viewModel.aovIntervalTime;
                if (viewModelAovIntervalTime != null) {
                    viewModelAovIntervalTime.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the tagged view tree under root and fills a 16-element array, whose
     * entries the private constructor then casts.
     */
    public ActivitySettingWorkmodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingWorkmodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots this binding may register, matching localFieldId 0
        // through 9 in onFieldChange.
        super(bindingComponent, root, 10
            , (LinearLayout) bindings[0]
            , (DetailTitleViewBinding) bindings[15]
            );
        // The lookup tags are cleared once each view is captured, so they no longer carry binding
        // markers.
        this.aboutLayout.setTag(null);
        // Registers the included title binding as a child so that binding work can reach it.
        setContainedBinding(this.detailTitle);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag associates root with this binding so the binding can be found again from the
        // view.
        setRootTag(root);
        // Schedules the first binding pass; nothing from the view model is shown until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x800.
                // Every field section mask in executeBindings includes 0x800, and the watcher
                // block tests it alone. The next pass therefore rebinds everything, including the
                // one-time text watchers.
                mDirtyFlags = 0x800L;
        }
        // The title layout keeps its own flags, so it is invalidated separately.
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
        // Pending work in the included title also counts, even when this binding's own flags are
        // clear.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id returns false, telling the
        // caller the variable does not belong to this layout. A non-null value of the wrong type
        // makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingAovWorkModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingAovWorkModeViewModel ViewModel) {
        // The reference is stored before the flag is set, so the rebind that follows reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is part of every field and command mask in executeBindings. A new view model
            // therefore re-reads and re-registers all of its fields and commands; only the watcher
            // block, which tests 0x800 alone, is skipped.
            mDirtyFlags |= 0x400L;
        }
        // Lets outside observers of this binding see that the variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title does not take the owner by itself, so it is passed along explicitly.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // case casts the object to that slot's type and sets the matching dirty bit. Unknown ids
        // return false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAovIntervalTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelAovBattery((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPowerChecked((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAlwaysCaptureVisibility((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelSmartChecked((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 6 :
                return onChangeViewModelSmartCaptureVisibility((ObservableField<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelAlwaysChecked((ObservableField<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelFullTimeChecked((ObservableField<Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelBatteryVisibility((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAovIntervalTime(ObservableField<String> ViewModelAovIntervalTime, int fieldId) {
        // Only a whole-object change marks the field dirty: BR._all is the id ObservableField.set
        // reports. Any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAovBattery(ObservableField<String> ViewModelAovBattery, int fieldId) {
        // Bit 0x2 triggers the battery text update on mboundView14.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPowerChecked(ObservableField<Integer> ViewModelPowerChecked, int fieldId) {
        // Bit 0x4 refreshes the power checkmark drawable on mboundView10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlwaysCaptureVisibility(ObservableField<Integer> ViewModelAlwaysCaptureVisibility, int fieldId) {
        // Bit 0x8 refreshes the visibility of mboundView7.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartChecked(ObservableField<Integer> ViewModelSmartChecked, int fieldId) {
        // Bit 0x10 refreshes the smart checkmark on mboundView2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        // Bit 0x20 is left out of the 0xfdf mask in executeBindings; the title's own values are
        // refreshed through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartCaptureVisibility(ObservableField<Integer> ViewModelSmartCaptureVisibility, int fieldId) {
        // Bit 0x40 refreshes the visibility of mboundView3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlwaysChecked(ObservableField<Integer> ViewModelAlwaysChecked, int fieldId) {
        // Bit 0x80 refreshes the checkmark on mboundView6.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullTimeChecked(ObservableField<Integer> ViewModelFullTimeChecked, int fieldId) {
        // Bit 0x100 refreshes the checkmark on mboundView12.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatteryVisibility(ObservableField<Integer> ViewModelBatteryVisibility, int fieldId) {
        // Bit 0x200 refreshes the visibility of mboundView13.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving during this pass
            // therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All reads use this snapshot of mViewModel. A null view model leaves every local below at
        // null or 0.
        DeviceSettingAovWorkModeViewModel viewModel = mViewModel;
        String viewModelAovIntervalTimeGet = null;
        String viewModelAovBatteryGet = null;
        BindingCommand<Void> viewModelPowerOnClickCommand = null;
        BindingCommand<Void> viewModelCaptureOnClickCommand = null;
        BindingCommand<Void> viewModelFullTimeOnClickCommand = null;
        BindingCommand<Void> viewModelBatteryOnClickCommand = null;
        BindingCommand<Void> viewModelSmartOnClickCommand = null;
        BindingCommand<Void> viewModelAlwaysOnClickCommand = null;
        Drawable viewModelPowerCheckedDrawable = null;
        Drawable viewModelSmartCheckedDrawable = null;
        Drawable viewModelAlwaysCheckedDrawable = null;
        Drawable viewModelFullTimeCheckedDrawable = null;
        int viewModelAlwaysCaptureVisibilityValue = 0;
        int viewModelSmartCaptureVisibilityValue = 0;
        int viewModelBatteryVisibilityValue = 0;

        // bit 0x20 (detailTitle) is handled by the included binding itself
        if ((dirtyFlags & 0xfdfL) != 0) {

            // 0xfdf covers bits 0x1 through 0x800 except 0x20. Each section tests its own bit plus
            // 0x400 (new view model) and 0x800 (initial binding). For example, 0xc01 = 0x800 |
            // 0x400 | 0x1, so the interval text is re-read on the first bind, on a new view model,
            // or when aovIntervalTime changes.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableField<String> viewModelAovIntervalTime = null;
                if (viewModel != null) {
                    // read viewModel.aovIntervalTime
                    viewModelAovIntervalTime = viewModel.aovIntervalTime;
                }
                // updateRegistration puts a listener on the current field in slot 0, or drops the
                // slot's listener when the field is null. A replaced view model's old field
                // therefore stops marking this binding dirty.
                updateRegistration(0, viewModelAovIntervalTime);

                if (viewModelAovIntervalTime != null) {
                    // read viewModel.aovIntervalTime.get()
                    viewModelAovIntervalTimeGet = viewModelAovIntervalTime.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<String> viewModelAovBattery = null;
                if (viewModel != null) {
                    // read viewModel.aovBattery
                    viewModelAovBattery = viewModel.aovBattery;
                }
                // Slot 1 holds the battery text; the slot number must match the case in
                // onFieldChange.
                updateRegistration(1, viewModelAovBattery);

                if (viewModelAovBattery != null) {
                    // read viewModel.aovBattery.get()
                    viewModelAovBatteryGet = viewModelAovBattery.get();
                }
            }
            // Commands are plain fields, not observables, so they are read only on a new view
            // model or the first pass. With a null view model all six stay null.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                viewModelPowerOnClickCommand = viewModel.powerOnClickCommand;
                viewModelCaptureOnClickCommand = viewModel.captureOnClickCommand;
                viewModelFullTimeOnClickCommand = viewModel.fullTimeOnClickCommand;
                viewModelBatteryOnClickCommand = viewModel.batteryOnClickCommand;
                viewModelSmartOnClickCommand = viewModel.smartOnClickCommand;
                viewModelAlwaysOnClickCommand = viewModel.alwaysOnClickCommand;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<Integer> viewModelPowerChecked = null;
                if (viewModel != null) {
                    // read viewModel.powerChecked
                    viewModelPowerChecked = viewModel.powerChecked;
                }
                // Slot 2 holds powerChecked, so a later set on it reaches
                // onChangeViewModelPowerChecked.
                updateRegistration(2, viewModelPowerChecked);

                // read viewModel.powerChecked.get() == 1
                boolean viewModelPowerSelected = ViewDataBinding.safeUnbox(viewModelPowerChecked != null ? viewModelPowerChecked.get() : null) == 1;
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelPowerSelected) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // A value of exactly 1 selects icon_selected; any other value shows comm_bg_cb.
                // safeUnbox turns a null field or value into 0, so a powerChecked holding null
                // shows comm_bg_cb.
                viewModelPowerCheckedDrawable = AppCompatResources.getDrawable(mboundView10.getContext(),
                        viewModelPowerSelected ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<Integer> viewModelAlwaysCaptureVisibility = null;
                if (viewModel != null) {
                    // read viewModel.alwaysCaptureVisibility
                    viewModelAlwaysCaptureVisibility = viewModel.alwaysCaptureVisibility;
                }
                // Visibility values go to setVisibility unchanged. A null field or value unboxes
                // to 0, which is View.VISIBLE, so mboundView7 stays shown when the view model is
                // missing.
                updateRegistration(3, viewModelAlwaysCaptureVisibility);

                // read viewModel.alwaysCaptureVisibility.get()
                viewModelAlwaysCaptureVisibilityValue = ViewDataBinding.safeUnbox(viewModelAlwaysCaptureVisibility != null ? viewModelAlwaysCaptureVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<Integer> viewModelSmartChecked = null;
                if (viewModel != null) {
                    // read viewModel.smartChecked
                    viewModelSmartChecked = viewModel.smartChecked;
                }
                // Same rule as power: a value of 1 shows icon_selected on mboundView2, anything
                // else comm_bg_cb.
                updateRegistration(4, viewModelSmartChecked);

                // read viewModel.smartChecked.get() == 1
                boolean viewModelSmartSelected = ViewDataBinding.safeUnbox(viewModelSmartChecked != null ? viewModelSmartChecked.get() : null) == 1;
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModelSmartSelected) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                viewModelSmartCheckedDrawable = AppCompatResources.getDrawable(mboundView2.getContext(),
                        viewModelSmartSelected ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<Integer> viewModelSmartCaptureVisibility = null;
                if (viewModel != null) {
                    // read viewModel.smartCaptureVisibility
                    viewModelSmartCaptureVisibility = viewModel.smartCaptureVisibility;
                }
                // Slot 6. As with the other visibilities, null unboxes to 0 and leaves mboundView3
                // visible.
                updateRegistration(6, viewModelSmartCaptureVisibility);

                // read viewModel.smartCaptureVisibility.get()
                viewModelSmartCaptureVisibilityValue = ViewDataBinding.safeUnbox(viewModelSmartCaptureVisibility != null ? viewModelSmartCaptureVisibility.get() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<Integer> viewModelAlwaysChecked = null;
                if (viewModel != null) {
                    // read viewModel.alwaysChecked
                    viewModelAlwaysChecked = viewModel.alwaysChecked;
                }
                // Slot 7 holds alwaysChecked, which drives the drawable on mboundView6 with the
                // same rule of equality to 1.
                updateRegistration(7, viewModelAlwaysChecked);

                // read viewModel.alwaysChecked.get() == 1
                boolean viewModelAlwaysSelected = ViewDataBinding.safeUnbox(viewModelAlwaysChecked != null ? viewModelAlwaysChecked.get() : null) == 1;
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelAlwaysSelected) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                viewModelAlwaysCheckedDrawable = AppCompatResources.getDrawable(mboundView6.getContext(),
                        viewModelAlwaysSelected ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            // 0xd00 = 0x800 | 0x400 | 0x100. The leading digit differs only because the field's
            // bit, 0x100, shares a hex digit with the common bits.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableField<Integer> viewModelFullTimeChecked = null;
                if (viewModel != null) {
                    // read viewModel.fullTimeChecked
                    viewModelFullTimeChecked = viewModel.fullTimeChecked;
                }
                updateRegistration(8, viewModelFullTimeChecked);

                // read viewModel.fullTimeChecked.get() == 1
                boolean viewModelFullTimeSelected = ViewDataBinding.safeUnbox(viewModelFullTimeChecked != null ? viewModelFullTimeChecked.get() : null) == 1;
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelFullTimeSelected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                viewModelFullTimeCheckedDrawable = AppCompatResources.getDrawable(mboundView12.getContext(),
                        viewModelFullTimeSelected ? cn.sylato.settings.R.drawable.icon_selected : cn.sylato.settings.R.drawable.comm_bg_cb);
            }
            // 0xe00 = 0x800 | 0x400 | 0x200, with batteryVisibility registered in slot 9.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<Integer> viewModelBatteryVisibility = null;
                if (viewModel != null) {
                    // read viewModel.batteryVisibility
                    viewModelBatteryVisibility = viewModel.batteryVisibility;
                }
                updateRegistration(9, viewModelBatteryVisibility);

                // read viewModel.batteryVisibility.get()
                viewModelBatteryVisibilityValue = ViewDataBinding.safeUnbox(viewModelBatteryVisibility != null ? viewModelBatteryVisibility.get() : null);
            }
        }

        // Click commands are attached only when the view model changes or on the first pass.
        // mboundView3 and mboundView7 both receive captureOnClickCommand. The third argument is
        // false for every view.
        if ((dirtyFlags & 0xc00L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, viewModelSmartOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelFullTimeOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView13, viewModelBatteryOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelCaptureOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelAlwaysOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelCaptureOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelPowerOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView10, viewModelPowerCheckedDrawable);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, viewModelFullTimeCheckedDrawable);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.mboundView13.setVisibility(viewModelBatteryVisibilityValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its text already equals
            // the value. So when the watcher writes aovBattery back, the rebind does not restart
            // the update cycle.
            TextViewBindingAdapter.setText(this.mboundView14, viewModelAovBatteryGet);
        }
        // Only the initial-binding bit installs the watchers, so they are attached once per
        // invalidateAll. A new view model needs no reattachment, because each listener reads
        // mViewModel at the moment it fires.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView14, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, batteryTextattrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, intervalTextattrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView8, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondIntervalTextattrChanged);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelSmartCheckedDrawable);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.mboundView3.setVisibility(viewModelSmartCaptureVisibilityValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Both interval text views show the same aovIntervalTime value.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelAovIntervalTimeGet);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelAovIntervalTimeGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, viewModelAlwaysCheckedDrawable);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.mboundView7.setVisibility(viewModelAlwaysCaptureVisibilityValue);
        }
        // The included title runs its own pending bindings last, after this layout's views are
        // updated.
        executeBindingsOn(detailTitle);
    }
}
