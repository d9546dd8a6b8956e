/*
 * Binds a settings screen's views to a DeviceSettingViewModel using AndroidX data binding. The
 * constructor unpacks 28 mapped layout slots, one of which holds an included title binding.
 * Observable fields of the view model are watched under local ids 0 to 18, and each change sets a
 * bit in one shared dirty mask. executeBindings later takes and clears that mask, re-reads only
 * the fields whose bits are set, and pushes text, visibility, switch drawables and click commands
 * onto the views. Four text views also write edits back into the view model, which sets a dirty
 * bit again; the mask is guarded by synchronizing on this object.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Holds each bound view that is not passed to the superclass as a final field, along with the four
 * two-way text listeners and the dirty mask. The superclass constructor receives the slot 0
 * layout, the slot 27 title binding and the slot 10 grid.
 */
public class ActivitySettingMainBindingImpl extends ActivitySettingMainBinding  {

    /**
     * Describes the single included layout: the root, slot 0, contains detail_title_view, whose
     * binding is stored in slot 27. The size 28 matches the slot count passed to mapBindings in
     * the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by id alone; every bound view comes from a mapped
     * slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {27},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    /**
     * Runs when the text in slot 15 changes. It reads the view's current text and stores it in
     * viewModel.aovTime, and drops the edit if no view model is set or that field is null. The set
     * notifies local field id 0, which sets dirty bit 0x1, so executeBindings later calls setText
     * with the same string; TextViewBindingAdapter.setText skips text whose contents are
     * unchanged, which keeps this round trip from looping.
     */
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.aovTime.get()
            //         is viewModel.aovTime.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;
            // viewModel.aovTime != null
            boolean viewModelAovTimeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.aovTime
            ObservableField<String> viewModelAovTime = null;



            // mViewModel was copied into a local above, so both null checks and the write act on
            // the same object even if setViewModel runs in the meantime.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAovTime = viewModel.aovTime;

                viewModelAovTimeJavaLangObjectNull = (viewModelAovTime) != (null);
                if (viewModelAovTimeJavaLangObjectNull) {




                    viewModelAovTime.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for slot 17: edited text goes into viewModel.positioningFrequency, which is
     * watched under local id 9 and dirty bit 0x200.
     */
    private InverseBindingListener mboundView17androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.positioningFrequency.get()
            //         is viewModel.positioningFrequency.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView17);
            // localize variables for thread safety
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;
            // viewModel.positioningFrequency != null
            boolean viewModelPositioningFrequencyJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.positioningFrequency
            ObservableField<String> viewModelPositioningFrequency = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPositioningFrequency = viewModel.positioningFrequency;

                viewModelPositioningFrequencyJavaLangObjectNull = (viewModelPositioningFrequency) != (null);
                if (viewModelPositioningFrequencyJavaLangObjectNull) {




                    viewModelPositioningFrequency.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for slot 2: edited text goes into viewModel.deviceName, which is watched under
     * local id 14 and dirty bit 0x4000.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceName.get()
            //         is viewModel.deviceName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;
            // viewModel.deviceName != null
            boolean viewModelDeviceNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.deviceName
            ObservableField<String> viewModelDeviceName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDeviceName = viewModel.deviceName;

                viewModelDeviceNameJavaLangObjectNull = (viewModelDeviceName) != (null);
                if (viewModelDeviceNameJavaLangObjectNull) {




                    viewModelDeviceName.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for slot 4: edited text goes into viewModel.motion, which is watched under
     * local id 2 and dirty bit 0x4.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.motion.get()
            //         is viewModel.motion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.motion != null
            boolean viewModelMotionJavaLangObjectNull = false;
            // viewModel.motion
            ObservableField<String> viewModelMotion = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMotion = viewModel.motion;

                viewModelMotionJavaLangObjectNull = (viewModelMotion) != (null);
                if (viewModelMotionJavaLangObjectNull) {




                    viewModelMotion.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Slots 18 and 20, like slot 12, are ImageViews that show a switch drawable as background and
     * also take a click command. Slot 24 is an ImageView whose only binding is its visibility.
     */
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final ImageView mboundView18;
    @NonNull
    private final LinearLayout mboundView19;
    @NonNull
    private final ImageView mboundView20;
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final LinearLayout mboundView22;
    @NonNull
    private final LinearLayout mboundView23;
    @NonNull
    private final ImageView mboundView24;
    @NonNull
    private final LinearLayout mboundView25;
    @NonNull
    private final LinearLayout mboundView26;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    /**
     * Bit mask of pending work, read and written inside synchronized(this) once constructed. Bits
     * 0x1 to 0x40000 stand for the observable fields with local ids 0 to 18, each bit being 1 <<
     * id, so id 9 is 0x200 and id 15, the title binding, is 0x8000. Bit 0x80000 means a new view
     * model and 0x100000 means a full invalidate. The starting value -1L marks everything dirty
     * until the constructor's invalidateAll assigns 0x100000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 28-element array with the tagged views and the
     * included binding; the private constructor then unpacks that array by slot index.
     */
    public ActivitySettingMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivitySettingMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local field ids this binding can watch, 0 to 18, matching the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 19
            , (LinearLayout) bindings[0]
            , (DetailTitleViewBinding) bindings[27]
            , (GridView) bindings[10]
            );
        // Each view's tag is cleared once the view has been mapped, so the tag no longer carries
        // the layout's binding marker.
        this.aboutLayout.setTag(null);
        // Links the included title binding to this one so that its rebind requests are routed
        // through this binding.
        setContainedBinding(this.detailTitle);
        this.gdMain.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding in the root view's tag so the binding can be found again from the
        // view.
        setRootTag(root);
        // Schedules the first full bind; no value reaches the views until executeBindings runs.
        invalidateAll();
    }

    /**
     * Assigns 0x100000 instead of OR-ing it in: that bit is part of every mask tested in
     * executeBindings, so all fields are re-read, all click commands are rebound and the text
     * watchers are attached, which makes any other pending bit redundant. The title binding is
     * invalidated as well, then requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * True if any local dirty bit is set, including the title bit 0x8000, or if the included title
     * binding reports pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false so the caller can tell that the
     * variable does not belong to this layout. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only records bit 0x80000 and schedules a rebind. Listeners on the old view model's fields
     * are moved in executeBindings, because every field mask there includes 0x80000. Null is
     * accepted: the next pass unregisters every field, empties the texts, sets every visibility to
     * 0 (View.VISIBLE) and binds null click commands.
     */
    @Override
    public void setViewModel(@Nullable DeviceSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included title binding so both bindings use the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a watched object notifies. localFieldId is the id that object was registered
     * under (0 to 18, with 15 for the title binding), and the object is cast to the type used for
     * that id. Returning true tells the framework that a rebind is needed; an unknown id returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAovTime((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGsensorRecordVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMotion((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPositioningFrequencyVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelWorkMode((ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelOtaVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelAudioVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelRemoveVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelResetVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelPositioningFrequency((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelGsensorRecord((ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelShareVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelGeneralVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelRedSpotVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelDeviceName((ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 16 :
                return onChangeViewModelWorkModeVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelAovVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelLed((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets only its own bit, 1 << localFieldId, and only when fieldId is
     * BR._all; a notification with any other field id leaves the mask unchanged and returns false.
     */
    private boolean onChangeViewModelAovTime(ObservableField<java.lang.String> ViewModelAovTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGsensorRecordVisibility(ObservableField<java.lang.Integer> ViewModelGsensorRecordVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMotion(ObservableField<java.lang.String> ViewModelMotion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositioningFrequencyVisibility(ObservableField<java.lang.Integer> ViewModelPositioningFrequencyVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkMode(ObservableField<java.lang.Integer> ViewModelWorkMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtaVisibility(ObservableField<java.lang.Integer> ViewModelOtaVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioVisibility(ObservableField<java.lang.Integer> ViewModelAudioVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoveVisibility(ObservableField<java.lang.Integer> ViewModelRemoveVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResetVisibility(ObservableField<java.lang.Integer> ViewModelResetVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositioningFrequency(ObservableField<java.lang.String> ViewModelPositioningFrequency, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGsensorRecord(ObservableField<java.lang.Integer> ViewModelGsensorRecord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareVisibility(ObservableField<java.lang.Integer> ViewModelShareVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGeneralVisibility(ObservableField<java.lang.Integer> ViewModelGeneralVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRedSpotVisibility(ObservableField<java.lang.Integer> ViewModelRedSpotVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(ObservableField<java.lang.String> ViewModelDeviceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is counted by hasPendingBindings, but no mask tested in executeBindings contains
     * it; the title's own updates run through executeBindingsOn at the end of each pass.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkModeVisibility(ObservableField<java.lang.Integer> ViewModelWorkModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAovVisibility(ObservableField<java.lang.Integer> ViewModelAovVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 together with 0x180000 gives the mask 0x1c0000 that guards reading led and
     * setting the slot 18 background.
     */
    private boolean onChangeViewModelLed(ObservableField<java.lang.Integer> ViewModelLed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the mask and clears it in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so that every read below uses the same object.
        DeviceSettingViewModel viewModel = mViewModel;
        // Every value starts as null or 0. A read block that does not run leaves its value
        // untouched, and that value is never used, because each write further down tests the same
        // mask as the read that feeds it.
        Drawable ledDrawable = null;
        Drawable workModeDrawable = null;
        Drawable gsensorRecordDrawable = null;
        BindingCommand<Void> viewModelMotionOnClickCommand = null;
        BindingCommand<Void> viewModelAovOnClickCommand = null;
        BindingCommand<Integer> viewModelSettingOnItemClickCommand = null;
        BindingCommand<Void> viewModelInfoOnClickCommand = null;
        BindingCommand<Void> viewModelVideoOnClickCommand = null;
        BindingCommand<Void> viewModelPtzClickCommand = null;
        BindingCommand<Void> viewModelUpdateOnClickCommand = null;
        BindingCommand<Void> viewModelGsensorRecordOnClickCommand = null;
        BindingCommand<Void> viewModelResetOnClickCommand = null;
        BindingCommand<Void> viewModelRemoveOnClickCommand = null;
        BindingCommand<Void> viewModelLedOnClickCommand = null;
        BindingCommand<Void> viewModelRecordClickCommand = null;
        BindingCommand<Void> viewModelPositioningFrequencyOnClickCommand = null;
        BindingCommand<Void> viewModelNotiOnClickCommand = null;
        BindingCommand<Void> viewModelAudioOnClickCommand = null;
        BindingCommand<Void> viewModelGenOnClickCommand = null;
        BindingCommand<Void> viewModelWorkModeOnClickCommand = null;
        BindingCommand<Void> viewModelShareOnClickCommand = null;
        java.lang.String viewModelAovTimeGetValue = null;
        java.lang.String motionText = null;
        java.lang.String positioningFrequencyTextSet = null;
        java.lang.String deviceNameTextSet = null;
        int gsensorRecordVisibilityValue = 0;
        int positioningFrequencyVisibilityValue = 0;
        int otaVisibilityValue = 0;
        int audioVisibilityValue = 0;
        int removeVisibilityValue = 0;
        int resetVisibilityValue = 0;
        int shareVisibilityValue = 0;
        int generalVisibilityValue = 0;
        int redSpotVisibilityValue = 0;
        int workModeVisibilityValue = 0;
        int aovVisibilityValue = 0;

        // 0x8000 (detailTitle) is not part of this mask
        if ((dirtyFlags & 0x1f7fffL) != 0) {

            // Commands are plain fields rather than observables, so they are re-read only when the
            // view model is replaced or everything is invalidated (0x80000 or 0x100000), never on
            // a single field change. With a null view model all of them stay null.
            if ((dirtyFlags & 0x180000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.motionOnClickCommand
                    viewModelMotionOnClickCommand = viewModel.motionOnClickCommand;
                    // read viewModel.aovOnClickCommand
                    viewModelAovOnClickCommand = viewModel.aovOnClickCommand;
                    // read viewModel.settingOnItemClickCommand
                    viewModelSettingOnItemClickCommand = viewModel.settingOnItemClickCommand;
                    // read viewModel.infoOnClickCommand
                    viewModelInfoOnClickCommand = viewModel.infoOnClickCommand;
                    // read viewModel.videoOnClickCommand
                    viewModelVideoOnClickCommand = viewModel.videoOnClickCommand;
                    // read viewModel.ptzClickCommand
                    viewModelPtzClickCommand = viewModel.ptzClickCommand;
                    // read viewModel.updateOnClickCommand
                    viewModelUpdateOnClickCommand = viewModel.updateOnClickCommand;
                    // read viewModel.gsensorRecordOnClickCommand
                    viewModelGsensorRecordOnClickCommand = viewModel.gsensorRecordOnClickCommand;
                    // read viewModel.resetOnClickCommand
                    viewModelResetOnClickCommand = viewModel.resetOnClickCommand;
                    // read viewModel.removeOnClickCommand
                    viewModelRemoveOnClickCommand = viewModel.removeOnClickCommand;
                    // read viewModel.ledOnClickCommand
                    viewModelLedOnClickCommand = viewModel.ledOnClickCommand;
                    // read viewModel.recordClickCommand
                    viewModelRecordClickCommand = viewModel.recordClickCommand;
                    // read viewModel.positioningFrequencyOnClickCommand
                    viewModelPositioningFrequencyOnClickCommand = viewModel.positioningFrequencyOnClickCommand;
                    // read viewModel.notiOnClickCommand
                    viewModelNotiOnClickCommand = viewModel.notiOnClickCommand;
                    // read viewModel.audioOnClickCommand
                    viewModelAudioOnClickCommand = viewModel.audioOnClickCommand;
                    // read viewModel.genOnClickCommand
                    viewModelGenOnClickCommand = viewModel.genOnClickCommand;
                    // read viewModel.workModeOnClickCommand
                    viewModelWorkModeOnClickCommand = viewModel.workModeOnClickCommand;
                    // read viewModel.shareOnClickCommand
                    viewModelShareOnClickCommand = viewModel.shareOnClickCommand;
                }
            }
            // Each block below pairs one field's bit with 0x180000, so it runs when that field
            // changed, when the view model was replaced or when everything was invalidated. For
            // example, after setViewModel the mask is 0x80000, which passes every one of these
            // tests, while a lone aovTime change gives 0x1 and passes only this one.
            if ((dirtyFlags & 0x180001L) != 0) {
                ObservableField<String> viewModelAovTime = null;
                if (viewModel != null) {
                    // read viewModel.aovTime
                    viewModelAovTime = viewModel.aovTime;
                }
                // Runs even when the view model is null: updateRegistration moves the listener for
                // local id 0 onto the current field object, or drops the old one when there is no
                // field.
                updateRegistration(0, viewModelAovTime);

                // A null field leaves the text null, and that null is still passed to setText
                // below, which empties the view.
                if (viewModelAovTime != null) {
                    // read viewModel.aovTime.get()
                    viewModelAovTimeGetValue = viewModelAovTime.get();
                }
            }
            // safeUnbox turns a null field or a null value into 0, which as a visibility is
            // View.VISIBLE, so a missing value shows the row instead of hiding it.
            if ((dirtyFlags & 0x180002L) != 0) {
                ObservableField<Integer> viewModelGsensorRecordVisibility = null;
                if (viewModel != null) {
                    // read viewModel.gsensorRecordVisibility
                    viewModelGsensorRecordVisibility = viewModel.gsensorRecordVisibility;
                }
                updateRegistration(1, viewModelGsensorRecordVisibility);

                // read viewModel.gsensorRecordVisibility.get()
                gsensorRecordVisibilityValue = ViewDataBinding.safeUnbox(viewModelGsensorRecordVisibility != null
                        ? viewModelGsensorRecordVisibility.get() : null);
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                ObservableField<String> viewModelMotion = null;
                if (viewModel != null) {
                    // read viewModel.motion
                    viewModelMotion = viewModel.motion;
                }
                updateRegistration(2, viewModelMotion);

                if (viewModelMotion != null) {
                    // read viewModel.motion.get()
                    motionText = viewModelMotion.get();
                }
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                ObservableField<Integer> viewModelPositioningFrequencyVisibility = null;
                if (viewModel != null) {
                    // read viewModel.positioningFrequencyVisibility
                    viewModelPositioningFrequencyVisibility = viewModel.positioningFrequencyVisibility;
                }
                updateRegistration(3, viewModelPositioningFrequencyVisibility);

                // read viewModel.positioningFrequencyVisibility.get()
                positioningFrequencyVisibilityValue = ViewDataBinding.safeUnbox(viewModelPositioningFrequencyVisibility != null
                        ? viewModelPositioningFrequencyVisibility.get() : null);
            }
            // A workMode value of 1 picks switch_on; any other value, including null unboxed to 0,
            // picks switch_off. For example, 1 gives on, while 0 or 2 gives off. The drawable is
            // loaded with the slot 20 view's context so that it resolves against that view's
            // theme.
            if ((dirtyFlags & 0x180010L) != 0) {
                ObservableField<Integer> viewModelWorkMode = null;
                if (viewModel != null) {
                    // read viewModel.workMode
                    viewModelWorkMode = viewModel.workMode;
                }
                updateRegistration(4, viewModelWorkMode);

                // read viewModel.workMode.get() == 1
                boolean viewModelWorkModeGetValueInt1 = ViewDataBinding.safeUnbox(viewModelWorkMode != null
                        ? viewModelWorkMode.get() : null) == 1;
                // Records which branch was taken, but only in the local copy of the mask;
                // mDirtyFlags itself is not changed here.
                if ((dirtyFlags & 0x180010L) != 0) {
                    if (viewModelWorkModeGetValueInt1) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                workModeDrawable = viewModelWorkModeGetValueInt1
                        ? AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_on)
                        : AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_off);
            }
            // otaVisibility drives only slot 23, which also carries updateOnClickCommand.
            if ((dirtyFlags & 0x180020L) != 0) {
                ObservableField<Integer> viewModelOtaVisibility = null;
                if (viewModel != null) {
                    // read viewModel.otaVisibility
                    viewModelOtaVisibility = viewModel.otaVisibility;
                }
                updateRegistration(5, viewModelOtaVisibility);

                // read viewModel.otaVisibility.get()
                otaVisibilityValue = ViewDataBinding.safeUnbox(viewModelOtaVisibility != null
                        ? viewModelOtaVisibility.get() : null);
            }
            // audioVisibility drives only slot 13. Slot 9 is bound to the same audioOnClickCommand
            // but not to this visibility.
            if ((dirtyFlags & 0x180040L) != 0) {
                ObservableField<Integer> viewModelAudioVisibility = null;
                if (viewModel != null) {
                    // read viewModel.audioVisibility
                    viewModelAudioVisibility = viewModel.audioVisibility;
                }
                updateRegistration(6, viewModelAudioVisibility);

                // read viewModel.audioVisibility.get()
                audioVisibilityValue = ViewDataBinding.safeUnbox(viewModelAudioVisibility != null
                        ? viewModelAudioVisibility.get() : null);
            }
            if ((dirtyFlags & 0x180080L) != 0) {
                ObservableField<Integer> viewModelRemoveVisibility = null;
                if (viewModel != null) {
                    // read viewModel.removeVisibility
                    viewModelRemoveVisibility = viewModel.removeVisibility;
                }
                updateRegistration(7, viewModelRemoveVisibility);

                // read viewModel.removeVisibility.get()
                removeVisibilityValue = ViewDataBinding.safeUnbox(viewModelRemoveVisibility != null
                        ? viewModelRemoveVisibility.get() : null);
            }
            if ((dirtyFlags & 0x180100L) != 0) {
                ObservableField<Integer> viewModelResetVisibility = null;
                if (viewModel != null) {
                    // read viewModel.resetVisibility
                    viewModelResetVisibility = viewModel.resetVisibility;
                }
                updateRegistration(8, viewModelResetVisibility);

                // read viewModel.resetVisibility.get()
                resetVisibilityValue = ViewDataBinding.safeUnbox(viewModelResetVisibility != null
                        ? viewModelResetVisibility.get() : null);
            }
            // This field supplies slot 17's text and is also the field that slot 17's inverse
            // listener writes edits back into.
            if ((dirtyFlags & 0x180200L) != 0) {
                ObservableField<String> viewModelPositioningFrequency = null;
                if (viewModel != null) {
                    // read viewModel.positioningFrequency
                    viewModelPositioningFrequency = viewModel.positioningFrequency;
                }
                updateRegistration(9, viewModelPositioningFrequency);

                if (viewModelPositioningFrequency != null) {
                    // read viewModel.positioningFrequency.get()
                    positioningFrequencyTextSet = viewModelPositioningFrequency.get();
                }
            }
            // Same on/off choice as workMode, this time for slot 12: gsensorRecord equal to 1
            // selects switch_on, any other value or null selects switch_off.
            if ((dirtyFlags & 0x180400L) != 0) {
                ObservableField<Integer> viewModelGsensorRecord = null;
                if (viewModel != null) {
                    // read viewModel.gsensorRecord
                    viewModelGsensorRecord = viewModel.gsensorRecord;
                }
                updateRegistration(10, viewModelGsensorRecord);

                // read viewModel.gsensorRecord.get() == 1
                boolean viewModelGsensorRecordGetValueInt1 = ViewDataBinding.safeUnbox(viewModelGsensorRecord != null
                        ? viewModelGsensorRecord.get() : null) == 1;
                if ((dirtyFlags & 0x180400L) != 0) {
                    if (viewModelGsensorRecordGetValueInt1) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                gsensorRecordDrawable = viewModelGsensorRecordGetValueInt1
                        ? AppCompatResources.getDrawable(mboundView12.getContext(), cn.sylato.settings.R.drawable.switch_on)
                        : AppCompatResources.getDrawable(mboundView12.getContext(), cn.sylato.settings.R.drawable.switch_off);
            }
            // shareVisibility drives slot 22, which also carries shareOnClickCommand.
            if ((dirtyFlags & 0x180800L) != 0) {
                ObservableField<Integer> viewModelShareVisibility = null;
                if (viewModel != null) {
                    // read viewModel.shareVisibility
                    viewModelShareVisibility = viewModel.shareVisibility;
                }
                updateRegistration(11, viewModelShareVisibility);

                // read viewModel.shareVisibility.get()
                shareVisibilityValue = ViewDataBinding.safeUnbox(viewModelShareVisibility != null
                        ? viewModelShareVisibility.get() : null);
            }
            // generalVisibility drives slot 21, which also carries genOnClickCommand.
            if ((dirtyFlags & 0x181000L) != 0) {
                ObservableField<Integer> viewModelGeneralVisibility = null;
                if (viewModel != null) {
                    // read viewModel.generalVisibility
                    viewModelGeneralVisibility = viewModel.generalVisibility;
                }
                updateRegistration(12, viewModelGeneralVisibility);

                // read viewModel.generalVisibility.get()
                generalVisibilityValue = ViewDataBinding.safeUnbox(viewModelGeneralVisibility != null
                        ? viewModelGeneralVisibility.get() : null);
            }
            // redSpotVisibility drives slot 24, an ImageView that has no other binding.
            if ((dirtyFlags & 0x182000L) != 0) {
                ObservableField<Integer> viewModelRedSpotVisibility = null;
                if (viewModel != null) {
                    // read viewModel.redSpotVisibility
                    viewModelRedSpotVisibility = viewModel.redSpotVisibility;
                }
                updateRegistration(13, viewModelRedSpotVisibility);

                // read viewModel.redSpotVisibility.get()
                redSpotVisibilityValue = ViewDataBinding.safeUnbox(viewModelRedSpotVisibility != null
                        ? viewModelRedSpotVisibility.get() : null);
            }
            // deviceName supplies slot 2's text and receives that view's edits through its inverse
            // listener.
            if ((dirtyFlags & 0x184000L) != 0) {
                ObservableField<String> viewModelDeviceName = null;
                if (viewModel != null) {
                    // read viewModel.deviceName
                    viewModelDeviceName = viewModel.deviceName;
                }
                updateRegistration(14, viewModelDeviceName);

                if (viewModelDeviceName != null) {
                    // read viewModel.deviceName.get()
                    deviceNameTextSet = viewModelDeviceName.get();
                }
            }
            // Id 16 comes after the title's id 15, so its bit is 0x10000 and its mask is 0x190000.
            if ((dirtyFlags & 0x190000L) != 0) {
                ObservableField<Integer> viewModelWorkModeVisibility = null;
                if (viewModel != null) {
                    // read viewModel.workModeVisibility
                    viewModelWorkModeVisibility = viewModel.workModeVisibility;
                }
                updateRegistration(16, viewModelWorkModeVisibility);

                // read viewModel.workModeVisibility.get()
                workModeVisibilityValue = ViewDataBinding.safeUnbox(viewModelWorkModeVisibility != null
                        ? viewModelWorkModeVisibility.get() : null);
            }
            // aovVisibility, bit 0x20000, drives slot 14, which also carries aovOnClickCommand.
            if ((dirtyFlags & 0x1a0000L) != 0) {
                ObservableField<Integer> viewModelAovVisibility = null;
                if (viewModel != null) {
                    // read viewModel.aovVisibility
                    viewModelAovVisibility = viewModel.aovVisibility;
                }
                updateRegistration(17, viewModelAovVisibility);

                // read viewModel.aovVisibility.get()
                aovVisibilityValue = ViewDataBinding.safeUnbox(viewModelAovVisibility != null
                        ? viewModelAovVisibility.get() : null);
            }
            // Same on/off choice for slot 18: led equal to 1 selects switch_on, any other value or
            // null selects switch_off.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                ObservableField<Integer> viewModelLed = null;
                if (viewModel != null) {
                    // read viewModel.led
                    viewModelLed = viewModel.led;
                }
                updateRegistration(18, viewModelLed);

                // read viewModel.led.get() == 1
                boolean viewModelLedGetValueInt1 = ViewDataBinding.safeUnbox(viewModelLed != null
                        ? viewModelLed.get() : null) == 1;
                if ((dirtyFlags & 0x1c0000L) != 0) {
                    if (viewModelLedGetValueInt1) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                ledDrawable = viewModelLedGetValueInt1
                        ? AppCompatResources.getDrawable(mboundView18.getContext(), cn.sylato.settings.R.drawable.switch_on)
                        : AppCompatResources.getDrawable(mboundView18.getContext(), cn.sylato.settings.R.drawable.switch_off);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180000L) != 0) {
            // Commands are written under the same mask they were read under, so a null view model
            // binds null to every click target. The grid uses the list-view adapter's item-click
            // binding, while the other views use the view adapter's onClickCommand.
            ViewAdapter.onItemClickCommand(this.gdMain, viewModelSettingOnItemClickCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelInfoOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, viewModelGsensorRecordOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, viewModelAudioOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, viewModelAovOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView16, viewModelPositioningFrequencyOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView18, viewModelLedOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView20, viewModelWorkModeOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView21, viewModelGenOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView22, viewModelShareOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView23, viewModelUpdateOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView25, viewModelResetOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView26, viewModelRemoveOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelMotionOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelRecordClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelNotiOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelVideoOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelPtzClickCommand, false);
            // Slot 9 receives the same audioOnClickCommand as slot 13.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelAudioOnClickCommand, false);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            // The field value is passed straight to setVisibility, so it is expected to hold one
            // of View's visibility constants.
            this.mboundView11.setVisibility(gsensorRecordVisibilityValue);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            // Slot 12's background is replaced with the switch drawable chosen from gsensorRecord.
            ViewBindingAdapter.setBackground(this.mboundView12, gsensorRecordDrawable);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            this.mboundView13.setVisibility(audioVisibilityValue);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            this.mboundView14.setVisibility(aovVisibilityValue);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // Slot 15 shows aovTime; edits made in it flow back through
            // mboundView15androidTextAttrChanged.
            TextViewBindingAdapter.setText(this.mboundView15, viewModelAovTimeGetValue);
        }
        // In the shown code only invalidateAll sets 0x100000, including the call made by the
        // constructor. The four watchers are therefore attached on the first full bind and after
        // each later invalidateAll, never on an ordinary field change. Only the inverse listener
        // is supplied; the three text-change callbacks are null.
        if ((dirtyFlags & 0x100000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, null, null, null, mboundView15androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView17, null, null, null, mboundView17androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.mboundView16.setVisibility(positioningFrequencyVisibilityValue);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, positioningFrequencyTextSet);
        }
        // Slot 18's background follows led, using the drawable chosen in the 0x1c0000 block.
        if ((dirtyFlags & 0x1c0000L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView18, ledDrawable);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            // workModeVisibility controls slot 19, while the workMode switch drawable goes to slot
            // 20.
            this.mboundView19.setVisibility(workModeVisibilityValue);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, deviceNameTextSet);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView20, workModeDrawable);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            this.mboundView21.setVisibility(generalVisibilityValue);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.mboundView22.setVisibility(shareVisibilityValue);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            this.mboundView23.setVisibility(otaVisibilityValue);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            // This visibility is the only value bound to the slot 24 ImageView.
            this.mboundView24.setVisibility(redSpotVisibilityValue);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            this.mboundView25.setVisibility(resetVisibilityValue);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            this.mboundView26.setVisibility(removeVisibilityValue);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            // Slot 4 shows motion; its edits return through mboundView4androidTextAttrChanged.
            TextViewBindingAdapter.setText(this.mboundView4, motionText);
        }
        // Runs the title binding's pending work after this binding's own views are updated. It is
        // called on every pass, whatever bits the mask held.
        executeBindingsOn(detailTitle);
    }
}
