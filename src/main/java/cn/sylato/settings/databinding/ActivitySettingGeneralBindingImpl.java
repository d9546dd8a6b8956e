/*
 * Binds a device general-settings screen to a DeviceSettingGeneralViewModel. Integer fields set
 * row visibility or pick a switch_on or switch_off background, three EditTexts stay in two-way
 * sync with String fields, and the model's BindingCommand objects become click handlers. The
 * shared state is mDirtyFlags: invalidateAll, setViewModel and the onFieldChange handlers set bits
 * under the instance lock, and executeBindings takes a snapshot, re-reads only the dirty fields
 * and writes them to the views. Each pass also registers the observables under ids 0 to 29, so
 * later changes come back through onFieldChange. The included detailTitle binding is invalidated
 * and executed along with this one.
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingGeneralViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.settings.BR;

/**
 * Holds 35 directly bound views in mboundView fields, plus the views and the included binding kept
 * by the base class. Each field name ends in the slot number of the bindings array it was taken
 * from, so mboundView29 is bindings[29].
 */
public class ActivitySettingGeneralBindingImpl extends ActivitySettingGeneralBinding  {

    /**
     * Describes the one include in this layout: the view in slot 0 contains a detail_title_view
     * layout, and its binding is stored in slot 39 of the 47-slot bindings array that mapBindings
     * fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are located by resource id rather than by binding tag. They occupy slots 40 to 46
     * and are handed to the base constructor without any bound expression in this class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(47);
        // The three arrays run in parallel: layout name, target slot 39 and layout resource for
        // the single include inside slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {39},
            new int[] {R.layout.detail_title_view});
        // Each put maps a resource id to its bindings slot. These slot numbers must match the
        // indexes the private constructor reads (bindings[40] to bindings[46]), or the casts there
        // would receive the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.talk_duplex_full_view, 40);
        sViewsWithIds.put(cn.sylato.settings.R.id.talk_duplex_title, 41);
        sViewsWithIds.put(cn.sylato.settings.R.id.full_duplex_title, 42);
        sViewsWithIds.put(cn.sylato.settings.R.id.full_duplex_detail, 43);
        sViewsWithIds.put(cn.sylato.settings.R.id.talk_duplex_half_view, 44);
        sViewsWithIds.put(cn.sylato.settings.R.id.half_duplex_title, 45);
        sViewsWithIds.put(cn.sylato.settings.R.id.half_duplex_detail, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 10 ImageView. Its visibility follows viewModel.unitKmVisibility (flag bit 9). The
     * mboundView1 field above follows sleepModeVisibility (bit 5).
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Slot 11 row. Its visibility comes from viewModel.plugoutVisibility (bit 1).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Slot 12 switch image. Its background is switch_on when viewModel.plugout unboxes to 1 and
     * switch_off otherwise, and clicks go to plugOutOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Slot 13 row, shown or hidden by viewModel.daylightVisibility (bit 22).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Slot 14 switch image for viewModel.daylight, showing switch_on only at 1. Clicks run
     * daylightOnClickCommand, the same command that slot 16 uses.
     */
    @NonNull
    private final android.widget.ImageView mboundView14;
    /**
     * Slot 15 row. Its visibility comes from viewModel.hotspotVisibility (bit 26), and clicks go
     * to hotSpotOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    /**
     * Slot 16 image with no value binding. It only forwards clicks to daylightOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView16;
    /**
     * Slot 17 row. Its visibility comes from viewModel.timeSettingsVisibility (bit 12), and clicks
     * go to timeSettingOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    /**
     * Slot 18 image that shares timeSettingOnClickCommand with slot 17 and has no other binding.
     */
    @NonNull
    private final android.widget.ImageView mboundView18;
    /**
     * Slot 19 row, shown or hidden by viewModel.showGpsVisibility (bit 24).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    /**
     * Slot 2 row whose only binding is the click handler lowPowerOnClickCommand. The image in slot
     * 3 carries the matching lowPowerVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Slot 20 switch image for viewModel.showGps, showing switch_on only at 1. Clicks go to
     * showGpsOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView20;
    /**
     * Slot 21 row, shown or hidden by viewModel.showLogoVisibility (bit 19).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    /**
     * Slot 22 switch image for viewModel.showLogo, showing switch_on only at 1. Clicks go to
     * showLogoOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView22;
    /**
     * Slot 23 row. Its visibility comes from viewModel.switchSimCardVisibility (bit 4), and clicks
     * go to switchSimCardOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    /**
     * Slot 24 row, shown or hidden by viewModel.firstSimCardVisibility (bit 6).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    /**
     * Slot 25 switch image for viewModel.simFirst, showing switch_on only at 1. Clicks go to
     * simFirstOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView25;
    /**
     * Slot 26 row, shown or hidden by viewModel.alarmRingVisibility (bit 3).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView26;
    /**
     * Slot 27 switch image for viewModel.alarm_ring. Unlike the other switches, it shows switch_on
     * when the value is 0 and switch_off for any other value. Clicks go to
     * alarmRIngOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView27;
    /**
     * Slot 28 switch image for viewModel.apnCb, showing switch_on only at 1. Clicks go to
     * apnOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView28;
    /**
     * Slot 29 text field in two-way sync with viewModel.apnName. executeBindings writes the field
     * into it, and mboundView29androidTextAttrChanged writes the user's edits back.
     */
    @NonNull
    private final android.widget.EditText mboundView29;
    /**
     * Slot 3 image, shown or hidden by viewModel.lowPowerVisibility (bit 29).
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Slot 30 text field in two-way sync with viewModel.apnUser through
     * mboundView30androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView30;
    /**
     * Slot 31 text field in two-way sync with viewModel.apnPassword through
     * mboundView31androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView31;
    /**
     * Slot 32 row, shown or hidden by viewModel.talkDuplexContentVisibility (bit 16).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView32;
    /**
     * Slot 33 row that only forwards clicks to talkDuplexOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView33;
    /**
     * Slot 35 row, a second click target for talkDuplexOnClickCommand next to slot 33. It has no
     * value binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView35;
    /**
     * Slot 38 row that forwards clicks to syncTimeOnClickCommand. Its sibling syncLl in the base
     * class carries syncTimeVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView38;
    /**
     * Slot 4 row that forwards clicks to sleepRecordOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Slot 5 image, shown or hidden by viewModel.sleepRecordVisibility (bit 15).
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Slot 6 row, shown or hidden by viewModel.speedUnitVisibility (bit 10).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Slot 7 row that forwards clicks to unitMiOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Slot 8 image, shown or hidden by viewModel.unitMiVisibility (bit 7).
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Slot 9 row that forwards clicks to unitKmOnClickCommand. Slot 10 shows its state through
     * unitKmVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView29androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the text of mboundView29 changes, once executeBindings has attached this
        // listener. It reads the current text and stores it in viewModel.apnName. That store
        // raises flag bit 27 through onFieldChange and leads to a pass that pushes apnName into
        // mboundView29 again.
        @Override
        public void onChange() {
            // Inverse of viewModel.apnName.get()
            //         is viewModel.apnName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView29);

            // Reads mViewModel at callback time instead of capturing it. The listener therefore
            // follows any later setViewModel call without being reattached.
            DeviceSettingGeneralViewModel viewModel = mViewModel;
            // With no view model, or a null apnName field, the typed text stays only in the
            // EditText and nothing is stored.
            if (viewModel != null) {
                // read viewModel.apnName
                androidx.databinding.ObservableField<java.lang.String> viewModelApnName = null;
                viewModelApnName = viewModel.apnName;

                if (viewModelApnName != null) {
                    // write viewModel.apnName.set((java.lang.String) callbackArg_0)
                    viewModelApnName.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView30androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back path as the apnName listener, for the mboundView30 text and
        // viewModel.apnUser. The store raises flag bit 18, which makes the next pass push the
        // value back to mboundView30.
        @Override
        public void onChange() {
            // Inverse of viewModel.apnUser.get()
            //         is viewModel.apnUser.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView30);

            DeviceSettingGeneralViewModel viewModel = mViewModel;
            // A null view model or a null apnUser field drops the edit silently, and the EditText
            // keeps its text.
            if (viewModel != null) {
                // read viewModel.apnUser
                androidx.databinding.ObservableField<java.lang.String> viewModelApnUser = null;
                viewModelApnUser = viewModel.apnUser;

                if (viewModelApnUser != null) {
                    // write viewModel.apnUser.set((java.lang.String) callbackArg_0)
                    viewModelApnUser.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView31androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies edits in mboundView31 into viewModel.apnPassword. The store raises flag bit 21,
        // and a later pass pushes the value back into the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.apnPassword.get()
            //         is viewModel.apnPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView31);

            DeviceSettingGeneralViewModel viewModel = mViewModel;
            // Edits are dropped when either the view model or its apnPassword field is null.
            if (viewModel != null) {
                // read viewModel.apnPassword
                androidx.databinding.ObservableField<java.lang.String> viewModelApnPassword = null;
                viewModelApnPassword = viewModel.apnPassword;

                if (viewModelApnPassword != null) {
                    // write viewModel.apnPassword.set((java.lang.String) callbackArg_0)
                    viewModelApnPassword.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Entry point for an inflated root. mapBindings walks the view hierarchy and fills a
     * 47-element array using sIncludes and sViewsWithIds, and the private constructor then unpacks
     * that array.
     */
    public ActivitySettingGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ActivitySettingGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 30 passed here matches the local field ids 0 to 29 that onFieldChange and
        // updateRegistration use. The listed slots become the base class's view fields and its
        // detailTitle binding.
        super(bindingComponent, root, 30
            , (android.widget.LinearLayout) bindings[0]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[41]
            );
        // Each setTag(null) clears the tag that mapBindings used to find the view, once the view
        // has been captured into a field.
        this.aboutLayout.setTag(null);
        // Makes detailTitle a contained binding of this one. This class also forwards
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn to it.
        setContainedBinding(this.detailTitle);
        this.fullDuplexIcon.setTag(null);
        this.halfDuplexIcon.setTag(null);
        // Every bound slot from 1 to 38 except 34, 36 and 37 is cast to its widget type here. A
        // layout change that moves a view to another slot or widget type would fail at these casts
        // with ClassCastException.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.ImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.EditText) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.EditText) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.EditText) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.LinearLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView38 = (android.widget.LinearLayout) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.syncLl.setTag(null);
        // Associates the root view with this binding before the first invalidateAll runs.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass. That pass fills the
        // views, registers the observable fields and attaches the three text watchers.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the included title binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 31 instead of OR-ing it in. No pending change is lost, because every
                // group mask in executeBindings includes bit 31: that pass re-reads every field
                // and also reattaches the three text watchers.
                mDirtyFlags = 0x80000000L;
        }
        // The included title binding keeps its own dirty flags, so it has to be invalidated
        // separately.
        detailTitle.invalidateAll();
        // Defers the actual work to an executeBindings pass instead of running it inline.
        requestRebind();
    }

    /**
     * Returns true while any bit of mDirtyFlags is set or the included title binding has work
     * pending. It returns false only when both are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that the setters and change handlers use, so a
        // bit set on another thread is seen here.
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
     * Accepts only the viewModel variable id, and returns true for it. Any other id leaves state
     * unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A non-null value that is not a DeviceSettingGeneralViewModel fails at this cast with
            // ClassCastException. Null passes through and clears the view model.
            setViewModel((DeviceSettingGeneralViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingGeneralViewModel ViewModel) {
        // Null is accepted. The next pass then feeds null fields to every view: rows become
        // visible (safeUnbox turns null into 0), every switch shows switch_off except alarm_ring,
        // which shows switch_on, click commands are null and texts are null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 30 is in every group mask, so a new view model causes every field to be re-read
            // and re-registered and every click command to be fetched again. It does not reattach
            // the text watchers, which need bit 31.
            mDirtyFlags |= 0x40000000L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        // Only schedules a pass; the views keep their old values until executeBindings runs.
        super.requestRebind();
    }

    /**
     * Passes the owner to the included title binding as well, so both bindings use the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Receives change callbacks from registered observables. localFieldId is the id given to
     * updateRegistration (0 to 29), and each id maps to the handler that sets the flag bit with
     * the same number. Returns true when a bit was set, and false for an unknown id or an ignored
     * fieldId.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on each id being registered with the matching type. Ids 18, 21 and 27 are
        // the String fields, 25 is the title binding, and the rest are Integer fields.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDaylight((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPlugoutVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSimFirst((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAlarmRingVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelSwitchSimCardVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelSleepModeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelFirstSimCardVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelUnitMiVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelPlugout((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelUnitKmVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelSpeedUnitVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelShowGps((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelTimeSettingsVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelTalkDuplexCheckVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelApnCb((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelSleepRecordVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelTalkDuplexContentVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelShowLogo((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelApnUser((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelShowLogoVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 20 :
                return onChangeViewModelAlarmRing((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 21 :
                return onChangeViewModelApnPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelDaylightVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 23 :
                return onChangeViewModelTalkSimplexCheckVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 24 :
                return onChangeViewModelShowGpsVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 25 :
                // Id 25 is the included title binding rather than a view model field, and no
                // updateRegistration call in executeBindings uses it.
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
            case 26 :
                return onChangeViewModelHotspotVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 27 :
                return onChangeViewModelApnName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 28 :
                return onChangeViewModelSyncTimeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 29 :
                return onChangeViewModelLowPowerVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // Ids outside 0 to 29 are ignored and mark nothing dirty.
        return false;
    }
    /**
     * Sets bit 0 (0x1) for viewModel.daylight, which drives mboundView14's background. Only a
     * fieldId equal to BR._all marks the flag; any other fieldId returns false and leaves the
     * flags alone. Every handler below follows this same shape with its own bit.
     */
    private boolean onChangeViewModelDaylight(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDaylight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2): plugoutVisibility, applied to mboundView11.
     */
    private boolean onChangeViewModelPlugoutVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPlugoutVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4): simFirst, which chooses mboundView25's switch drawable.
     */
    private boolean onChangeViewModelSimFirst(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSimFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8): alarmRingVisibility, applied to mboundView26.
     */
    private boolean onChangeViewModelAlarmRingVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAlarmRingVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10): switchSimCardVisibility, applied to mboundView23.
     */
    private boolean onChangeViewModelSwitchSimCardVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSwitchSimCardVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20): sleepModeVisibility, applied to mboundView1.
     */
    private boolean onChangeViewModelSleepModeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSleepModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40): firstSimCardVisibility, applied to mboundView24.
     */
    private boolean onChangeViewModelFirstSimCardVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFirstSimCardVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80): unitMiVisibility, applied to mboundView8.
     */
    private boolean onChangeViewModelUnitMiVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelUnitMiVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100): plugout, which chooses mboundView12's switch drawable.
     */
    private boolean onChangeViewModelPlugout(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPlugout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200): unitKmVisibility, applied to mboundView10.
     */
    private boolean onChangeViewModelUnitKmVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelUnitKmVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400): speedUnitVisibility, applied to mboundView6.
     */
    private boolean onChangeViewModelSpeedUnitVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSpeedUnitVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800): showGps, which chooses mboundView20's switch drawable.
     */
    private boolean onChangeViewModelShowGps(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowGps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000): timeSettingsVisibility, applied to mboundView17.
     */
    private boolean onChangeViewModelTimeSettingsVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTimeSettingsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000): talkDuplexCheckVisibility, applied to fullDuplexIcon.
     */
    private boolean onChangeViewModelTalkDuplexCheckVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTalkDuplexCheckVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000): apnCb, which chooses mboundView28's switch drawable.
     */
    private boolean onChangeViewModelApnCb(androidx.databinding.ObservableField<java.lang.Integer> ViewModelApnCb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000): sleepRecordVisibility, applied to mboundView5.
     */
    private boolean onChangeViewModelSleepRecordVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSleepRecordVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000): talkDuplexContentVisibility, applied to mboundView32.
     */
    private boolean onChangeViewModelTalkDuplexContentVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTalkDuplexContentVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 (0x20000): showLogo, which chooses mboundView22's switch drawable.
     */
    private boolean onChangeViewModelShowLogo(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowLogo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 (0x40000): apnUser, whose text is pushed into mboundView30. The mboundView30 watcher
     * also raises it indirectly when the user types, by storing into apnUser.
     */
    private boolean onChangeViewModelApnUser(androidx.databinding.ObservableField<java.lang.String> ViewModelApnUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 (0x80000): showLogoVisibility, applied to mboundView21.
     */
    private boolean onChangeViewModelShowLogoVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowLogoVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 (0x100000): alarm_ring, which chooses mboundView27's drawable, switch_on at 0.
     */
    private boolean onChangeViewModelAlarmRing(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAlarmRing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 (0x200000): apnPassword, pushed into mboundView31.
     */
    private boolean onChangeViewModelApnPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelApnPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 (0x400000): daylightVisibility, applied to mboundView13.
     */
    private boolean onChangeViewModelDaylightVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDaylightVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 (0x800000): talkSimplexCheckVisibility, applied to halfDuplexIcon.
     */
    private boolean onChangeViewModelTalkSimplexCheckVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTalkSimplexCheckVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 (0x1000000): showGpsVisibility, applied to mboundView19.
     */
    private boolean onChangeViewModelShowGpsVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowGpsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 25 (0x2000000) records a change in the included title binding. The 0xfdffffffL test in
     * executeBindings leaves this bit out, and no view mask contains it. A title-only change
     * therefore re-reads nothing here and ends in executeBindingsOn(detailTitle).
     */
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 (0x4000000): hotspotVisibility, applied to mboundView15.
     */
    private boolean onChangeViewModelHotspotVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelHotspotVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 27 (0x8000000): apnName, pushed into mboundView29.
     */
    private boolean onChangeViewModelApnName(androidx.databinding.ObservableField<java.lang.String> ViewModelApnName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 28 (0x10000000): syncTimeVisibility, applied to syncLl.
     */
    private boolean onChangeViewModelSyncTimeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSyncTimeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 29 (0x20000000): lowPowerVisibility, applied to mboundView3.
     */
    private boolean onChangeViewModelLowPowerVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLowPowerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First, for each dirty group, it fetches the
     * observable from the current view model, registers it under its local id and reads or unboxes
     * its value. Then it writes only the dirty groups into the views and finally runs the included
     * title binding. Views of clean groups are left untouched, so the zero and null defaults of
     * the locals never reach them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while this pass
        // runs sets fresh bits in mDirtyFlags and is handled by a later pass instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null or 0. Each is assigned only inside the group whose mask
        // matches, and the apply phase checks the same masks before using it.
        BindingCommand<Void> lowPowerOnClickCommand = null;
        BindingCommand<Void> talkDuplexOnClickCommand = null;
        BindingCommand<Void> timeSettingOnClickCommand = null;
        BindingCommand<Void> simFirstOnClickCommand = null;
        BindingCommand<Void> syncTimeOnClickCommand = null;
        BindingCommand<Void> sleepRecordOnClickCommand = null;
        BindingCommand<Void> showGpsOnClickCommand = null;
        BindingCommand<Void> plugOutOnClickCommand = null;
        BindingCommand<Void> unitKmOnClickCommand = null;
        BindingCommand<Void> alarmRIngOnClickCommand = null;
        BindingCommand<Void> hotSpotOnClickCommand = null;
        BindingCommand<Void> switchSimCardOnClickCommand = null;
        BindingCommand<Void> daylightOnClickCommand = null;
        BindingCommand<Void> unitMiOnClickCommand = null;
        BindingCommand<Void> apnOnClickCommand = null;
        BindingCommand<Void> showLogoOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelDaylight = null;
        int viewModelDaylightMe1 = 0;
        android.graphics.drawable.Drawable viewModelDaylightMeDrawableSwitchOnViewModelDaylightMe1DrawableSwitchOff = null;
        java.lang.Integer viewModelDaylightGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPlugoutVisibility = null;
        java.lang.Integer viewModelPlugoutVisibilityGet = null;
        int viewModelPlugoutVisibilityMe1 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSimFirst = null;
        java.lang.Integer viewModelSimFirstGet = null;
        int viewModelSimFirstGet1 = 0;
        android.graphics.drawable.Drawable viewModelSimFirstGetViewModelSimFirstGet1DrawableSwitchOnViewModelSimFirstGet1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAlarmRingVisibility = null;
        java.lang.Integer viewModelAlarmRingVisibilityGet = null;
        int safeUnboxViewModelAlarmRingVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSwitchSimCardVisibility = null;
        java.lang.Integer viewModelSwitchSimCardVisibilityGet = null;
        int safeUnboxViewModelSwitchSimCardVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSleepModeVisibility = null;
        java.lang.Integer viewModelSleepModeVisibilityGet = null;
        int safeUnboxViewModelSleepModeVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelFirstSimCardVisibility = null;
        java.lang.Integer viewModelFirstSimCardVisibilityGet = null;
        int safeUnboxViewModelFirstSimCardVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelUnitMiVisibility = null;
        java.lang.Integer viewModelUnitMiVisibilityGet = null;
        int safeUnboxViewModelUnitMiVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPlugout = null;
        java.lang.Integer plugoutMe1 = null;
        int viewModelPlugoutMe1 = 0;
        android.graphics.drawable.Drawable viewModelPlugoutMeDrawableSwitchOnViewModelPlugoutMe1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelUnitKmVisibility = null;
        java.lang.Integer viewModelUnitKmVisibilityGet = null;
        int safeUnboxViewModelUnitKmVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSpeedUnitVisibility = null;
        java.lang.Integer viewModelSpeedUnitVisibilityGet = null;
        int safeUnboxViewModelSpeedUnitVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowGps = null;
        java.lang.Integer showGpsGet = null;
        int viewModelShowGpsMe1 = 0;
        android.graphics.drawable.Drawable viewModelShowGpsMeDrawableSwitchOnViewModelShowGpsMe1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTimeSettingsVisibility = null;
        java.lang.Integer viewModelTimeSettingsVisibilityGet = null;
        int safeUnboxViewModelTimeSettingsVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTalkDuplexCheckVisibility = null;
        java.lang.Integer viewModelTalkDuplexCheckVisibilityGet = null;
        int safeUnboxViewModelTalkDuplexCheckVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelApnCb = null;
        java.lang.Integer apnCbGet = null;
        int viewModelApnCbMe1 = 0;
        android.graphics.drawable.Drawable viewModelApnCbMeDrawableSwitchOnViewModelApnCbMe1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSleepRecordVisibility = null;
        java.lang.Integer viewModelSleepRecordVisibilityGet = null;
        int safeUnboxViewModelSleepRecordVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTalkDuplexContentVisibility = null;
        java.lang.Integer viewModelTalkDuplexContentVisibilityGet = null;
        int safeUnboxViewModelTalkDuplexContentVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowLogo = null;
        java.lang.Integer showLogoGet = null;
        int viewModelShowLogoMe1 = 0;
        android.graphics.drawable.Drawable viewModelShowLogoMeDrawableSwitchOnViewModelShowLogoMe1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelApnUser = null;
        java.lang.String viewModelApnUserGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowLogoVisibility = null;
        java.lang.Integer viewModelShowLogoVisibilityGet = null;
        int safeUnboxViewModelShowLogoVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAlarmRing = null;
        java.lang.Integer viewModelAlarmRingGet = null;
        int viewModelAlarmRingMe1 = 0;
        android.graphics.drawable.Drawable viewModelAlarmRingMeDrawableSwitchOnViewModelAlarmRingMe1DrawableSwitchOff = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelApnPassword = null;
        java.lang.String viewModelApnPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelDaylightVisibility = null;
        java.lang.Integer viewModelDaylightVisibilityGet = null;
        int safeUnboxViewModelDaylightVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTalkSimplexCheckVisibility = null;
        java.lang.Integer viewModelTalkSimplexCheckVisibilityGet = null;
        int safeUnboxViewModelTalkSimplexCheckVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowGpsVisibility = null;
        java.lang.Integer viewModelShowGpsVisibilityGet = null;
        int safeUnboxViewModelShowGpsVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelHotspotVisibility = null;
        java.lang.Integer viewModelHotspotVisibilityGet = null;
        int safeUnboxViewModelHotspotVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelApnName = null;
        java.lang.String viewModelApnNameGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSyncTimeVisibility = null;
        java.lang.Integer viewModelSyncTimeVisibilityGet = null;
        int safeUnboxViewModelSyncTimeVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLowPowerVisibility = null;
        java.lang.Integer lowPowerVisibilityGet = null;
        int safeUnboxViewModelLowPowerVisibilityGet = 0;
        // The view model is read once into a local, so the whole pass works on one object even if
        // setViewModel runs meanwhile.
        DeviceSettingGeneralViewModel viewModel = mViewModel;

        // 0xfdffffffL covers every low flag except bit 25, the title binding. When only that bit
        // is set, the read phase is skipped entirely.
        if ((dirtyFlags & 0xfdffffffL) != 0) {


            // Commands are fetched only on a new view model (bit 30) or a full invalidate (bit
            // 31), since a field change cannot replace them. With a null view model they stay null
            // and are still applied below.
            if ((dirtyFlags & 0xc0000000L) != 0 && viewModel != null) {
                // read viewModel's click commands
                lowPowerOnClickCommand = viewModel.lowPowerOnClickCommand;
                talkDuplexOnClickCommand = viewModel.talkDuplexOnClickCommand;
                timeSettingOnClickCommand = viewModel.timeSettingOnClickCommand;
                simFirstOnClickCommand = viewModel.simFirstOnClickCommand;
                syncTimeOnClickCommand = viewModel.syncTimeOnClickCommand;
                sleepRecordOnClickCommand = viewModel.sleepRecordOnClickCommand;
                showGpsOnClickCommand = viewModel.showGpsOnClickCommand;
                plugOutOnClickCommand = viewModel.plugOutOnClickCommand;
                unitKmOnClickCommand = viewModel.unitKmOnClickCommand;
                alarmRIngOnClickCommand = viewModel.alarmRIngOnClickCommand;
                hotSpotOnClickCommand = viewModel.hotSpotOnClickCommand;
                switchSimCardOnClickCommand = viewModel.switchSimCardOnClickCommand;
                daylightOnClickCommand = viewModel.daylightOnClickCommand;
                unitMiOnClickCommand = viewModel.unitMiOnClickCommand;
                apnOnClickCommand = viewModel.apnOnClickCommand;
                showLogoOnClickCommand = viewModel.showLogoOnClickCommand;
            }
            // Group mask 0xc0000001 = bit 31 | bit 30 | bit 0. The daylight field is re-read after
            // a full invalidate, a new view model, or a change to daylight itself. Every group
            // below has this shape with its own bit, for example 0xc0000002 for plugoutVisibility.
            if ((dirtyFlags & 0xc0000001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.daylight
                    viewModelDaylight = viewModel.daylight;
                }
                // The call is made whether or not the field was found; null is passed when the
                // view model or the field is missing.
                updateRegistration(0, viewModelDaylight);

                if (viewModelDaylight != null) {
                    // read viewModel.daylight.get()
                    viewModelDaylightGet = viewModelDaylight.get();
                }

                // read safeUnbox(viewModel.daylight.get())
                viewModelDaylightMe1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaylightGet);
                // The bit 43 or 42 set here goes only into the local dirtyFlags copy. The drawable
                // chosen below uses the same == 1 test: daylight 1 gives switch_on, while 0, 2 or
                // a null field (unboxed to 0) gives switch_off. Both are loaded with
                // mboundView14's context.
                if((dirtyFlags & 0xc0000001L) != 0) {
                    if(viewModelDaylightMe1 == 1) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }


                    // read safeUnbox(viewModel.daylight.get()) == 1 ? switch_on : switch_off
                    viewModelDaylightMeDrawableSwitchOnViewModelDaylightMe1DrawableSwitchOff = ((viewModelDaylightMe1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            if ((dirtyFlags & 0xc0000002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.plugoutVisibility
                    viewModelPlugoutVisibility = viewModel.plugoutVisibility;
                }
                // The unboxed value is passed straight to setVisibility below, so the field holds
                // a View visibility constant. A null field unboxes to 0, which is View.VISIBLE, so
                // a missing field shows the row.
                updateRegistration(1, viewModelPlugoutVisibility);

                if (viewModelPlugoutVisibility != null) {
                    // read viewModel.plugoutVisibility.get()
                    viewModelPlugoutVisibilityGet = viewModelPlugoutVisibility.get();
                }

                // read safeUnbox(viewModel.plugoutVisibility.get())
                viewModelPlugoutVisibilityMe1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlugoutVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.simFirst
                    viewModelSimFirst = viewModel.simFirst;
                }
                updateRegistration(2, viewModelSimFirst);

                if (viewModelSimFirst != null) {
                    // read viewModel.simFirst.get()
                    viewModelSimFirstGet = viewModelSimFirst.get();
                }

                // read safeUnbox(viewModel.simFirst.get())
                viewModelSimFirstGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSimFirstGet);
                // Same on/off rule as daylight, for simFirst and mboundView25: 1 gives switch_on
                // and anything else switch_off. Bit 41 or 40 is noted in the local copy.
                if((dirtyFlags & 0xc0000004L) != 0) {
                    if(viewModelSimFirstGet1 == 1) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                    // read safeUnbox(viewModel.simFirst.get()) == 1 ? switch_on : switch_off
                    viewModelSimFirstGetViewModelSimFirstGet1DrawableSwitchOnViewModelSimFirstGet1DrawableSwitchOff = ((viewModelSimFirstGet1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView25.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView25.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            // From here the visibility groups differ only in bit, id and field. For example,
            // alarmRingVisibility uses mask 0xc0000008 and id 3, and its unboxed value goes to
            // mboundView26.
            if ((dirtyFlags & 0xc0000008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.alarmRingVisibility
                    viewModelAlarmRingVisibility = viewModel.alarmRingVisibility;
                }
                updateRegistration(3, viewModelAlarmRingVisibility);

                if (viewModelAlarmRingVisibility != null) {
                    // read viewModel.alarmRingVisibility.get()
                    viewModelAlarmRingVisibilityGet = viewModelAlarmRingVisibility.get();
                }

                // read safeUnbox(viewModel.alarmRingVisibility.get())
                safeUnboxViewModelAlarmRingVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAlarmRingVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.switchSimCardVisibility
                    viewModelSwitchSimCardVisibility = viewModel.switchSimCardVisibility;
                }
                updateRegistration(4, viewModelSwitchSimCardVisibility);

                if (viewModelSwitchSimCardVisibility != null) {
                    // read viewModel.switchSimCardVisibility.get()
                    viewModelSwitchSimCardVisibilityGet = viewModelSwitchSimCardVisibility.get();
                }

                // read safeUnbox(viewModel.switchSimCardVisibility.get())
                safeUnboxViewModelSwitchSimCardVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchSimCardVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sleepModeVisibility
                    viewModelSleepModeVisibility = viewModel.sleepModeVisibility;
                }
                updateRegistration(5, viewModelSleepModeVisibility);

                if (viewModelSleepModeVisibility != null) {
                    // read viewModel.sleepModeVisibility.get()
                    viewModelSleepModeVisibilityGet = viewModelSleepModeVisibility.get();
                }

                // read safeUnbox(viewModel.sleepModeVisibility.get())
                safeUnboxViewModelSleepModeVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSleepModeVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstSimCardVisibility
                    viewModelFirstSimCardVisibility = viewModel.firstSimCardVisibility;
                }
                updateRegistration(6, viewModelFirstSimCardVisibility);

                if (viewModelFirstSimCardVisibility != null) {
                    // read viewModel.firstSimCardVisibility.get()
                    viewModelFirstSimCardVisibilityGet = viewModelFirstSimCardVisibility.get();
                }

                // read safeUnbox(viewModel.firstSimCardVisibility.get())
                safeUnboxViewModelFirstSimCardVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstSimCardVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.unitMiVisibility
                    viewModelUnitMiVisibility = viewModel.unitMiVisibility;
                }
                updateRegistration(7, viewModelUnitMiVisibility);

                if (viewModelUnitMiVisibility != null) {
                    // read viewModel.unitMiVisibility.get()
                    viewModelUnitMiVisibilityGet = viewModelUnitMiVisibility.get();
                }

                // read safeUnbox(viewModel.unitMiVisibility.get())
                safeUnboxViewModelUnitMiVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnitMiVisibilityGet);
            }
            // The plugout group, mask 0xc0000100 (bit 8), drives mboundView12's background. Bit 37
            // for a value of 1, or bit 36 otherwise, is noted in the local copy.
            if ((dirtyFlags & 0xc0000100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.plugout
                    viewModelPlugout = viewModel.plugout;
                }
                updateRegistration(8, viewModelPlugout);

                if (viewModelPlugout != null) {
                    // read viewModel.plugout.get()
                    plugoutMe1 = viewModelPlugout.get();
                }

                // read safeUnbox(viewModel.plugout.get())
                viewModelPlugoutMe1 = androidx.databinding.ViewDataBinding.safeUnbox(plugoutMe1);
                if((dirtyFlags & 0xc0000100L) != 0) {
                    if(viewModelPlugoutMe1 == 1) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }


                    // read safeUnbox(viewModel.plugout.get()) == 1 ? switch_on : switch_off
                    viewModelPlugoutMeDrawableSwitchOnViewModelPlugoutMe1DrawableSwitchOff = ((viewModelPlugoutMe1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView12.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView12.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            if ((dirtyFlags & 0xc0000200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.unitKmVisibility
                    viewModelUnitKmVisibility = viewModel.unitKmVisibility;
                }
                updateRegistration(9, viewModelUnitKmVisibility);

                if (viewModelUnitKmVisibility != null) {
                    // read viewModel.unitKmVisibility.get()
                    viewModelUnitKmVisibilityGet = viewModelUnitKmVisibility.get();
                }

                // read safeUnbox(viewModel.unitKmVisibility.get())
                safeUnboxViewModelUnitKmVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnitKmVisibilityGet);
            }
            if ((dirtyFlags & 0xc0000400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.speedUnitVisibility
                    viewModelSpeedUnitVisibility = viewModel.speedUnitVisibility;
                }
                updateRegistration(10, viewModelSpeedUnitVisibility);

                if (viewModelSpeedUnitVisibility != null) {
                    // read viewModel.speedUnitVisibility.get()
                    viewModelSpeedUnitVisibilityGet = viewModelSpeedUnitVisibility.get();
                }

                // read safeUnbox(viewModel.speedUnitVisibility.get())
                safeUnboxViewModelSpeedUnitVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeedUnitVisibilityGet);
            }
            // The showGps group (bit 11): value 1 selects switch_on for mboundView20 and local bit
            // 33; anything else gives switch_off and bit 32.
            if ((dirtyFlags & 0xc0000800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showGps
                    viewModelShowGps = viewModel.showGps;
                }
                updateRegistration(11, viewModelShowGps);

                if (viewModelShowGps != null) {
                    // read viewModel.showGps.get()
                    showGpsGet = viewModelShowGps.get();
                }

                // read safeUnbox(viewModel.showGps.get())
                viewModelShowGpsMe1 = androidx.databinding.ViewDataBinding.safeUnbox(showGpsGet);
                if((dirtyFlags & 0xc0000800L) != 0) {
                    if(viewModelShowGpsMe1 == 1) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read safeUnbox(viewModel.showGps.get()) == 1 ? switch_on : switch_off
                    viewModelShowGpsMeDrawableSwitchOnViewModelShowGpsMe1DrawableSwitchOff = ((viewModelShowGpsMe1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView20.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            if ((dirtyFlags & 0xc0001000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.timeSettingsVisibility
                    viewModelTimeSettingsVisibility = viewModel.timeSettingsVisibility;
                }
                updateRegistration(12, viewModelTimeSettingsVisibility);

                if (viewModelTimeSettingsVisibility != null) {
                    // read viewModel.timeSettingsVisibility.get()
                    viewModelTimeSettingsVisibilityGet = viewModelTimeSettingsVisibility.get();
                }

                // read safeUnbox(viewModel.timeSettingsVisibility.get())
                safeUnboxViewModelTimeSettingsVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeSettingsVisibilityGet);
            }
            if ((dirtyFlags & 0xc0002000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.talkDuplexCheckVisibility
                    viewModelTalkDuplexCheckVisibility = viewModel.talkDuplexCheckVisibility;
                }
                updateRegistration(13, viewModelTalkDuplexCheckVisibility);

                if (viewModelTalkDuplexCheckVisibility != null) {
                    // read viewModel.talkDuplexCheckVisibility.get()
                    viewModelTalkDuplexCheckVisibilityGet = viewModelTalkDuplexCheckVisibility.get();
                }

                // read safeUnbox(viewModel.talkDuplexCheckVisibility.get())
                safeUnboxViewModelTalkDuplexCheckVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTalkDuplexCheckVisibilityGet);
            }
            // The apnCb group (bit 14): value 1 gives switch_on on mboundView28 (local bit 45);
            // other values give switch_off (bit 44).
            if ((dirtyFlags & 0xc0004000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.apnCb
                    viewModelApnCb = viewModel.apnCb;
                }
                updateRegistration(14, viewModelApnCb);

                if (viewModelApnCb != null) {
                    // read viewModel.apnCb.get()
                    apnCbGet = viewModelApnCb.get();
                }

                // read safeUnbox(viewModel.apnCb.get())
                viewModelApnCbMe1 = androidx.databinding.ViewDataBinding.safeUnbox(apnCbGet);
                if((dirtyFlags & 0xc0004000L) != 0) {
                    if(viewModelApnCbMe1 == 1) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                    // read safeUnbox(viewModel.apnCb.get()) == 1 ? switch_on : switch_off
                    viewModelApnCbMeDrawableSwitchOnViewModelApnCbMe1DrawableSwitchOff = ((viewModelApnCbMe1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView28.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView28.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            if ((dirtyFlags & 0xc0008000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sleepRecordVisibility
                    viewModelSleepRecordVisibility = viewModel.sleepRecordVisibility;
                }
                updateRegistration(15, viewModelSleepRecordVisibility);

                if (viewModelSleepRecordVisibility != null) {
                    // read viewModel.sleepRecordVisibility.get()
                    viewModelSleepRecordVisibilityGet = viewModelSleepRecordVisibility.get();
                }

                // read safeUnbox(viewModel.sleepRecordVisibility.get())
                safeUnboxViewModelSleepRecordVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSleepRecordVisibilityGet);
            }
            if ((dirtyFlags & 0xc0010000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.talkDuplexContentVisibility
                    viewModelTalkDuplexContentVisibility = viewModel.talkDuplexContentVisibility;
                }
                updateRegistration(16, viewModelTalkDuplexContentVisibility);

                if (viewModelTalkDuplexContentVisibility != null) {
                    // read viewModel.talkDuplexContentVisibility.get()
                    viewModelTalkDuplexContentVisibilityGet = viewModelTalkDuplexContentVisibility.get();
                }

                // read safeUnbox(viewModel.talkDuplexContentVisibility.get())
                safeUnboxViewModelTalkDuplexContentVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTalkDuplexContentVisibilityGet);
            }
            // The showLogo group (bit 17) feeds mboundView22 with the same 1-means-on rule, and
            // local bits 39 and 38 record the outcome.
            if ((dirtyFlags & 0xc0020000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLogo
                    viewModelShowLogo = viewModel.showLogo;
                }
                updateRegistration(17, viewModelShowLogo);

                if (viewModelShowLogo != null) {
                    // read viewModel.showLogo.get()
                    showLogoGet = viewModelShowLogo.get();
                }

                // read safeUnbox(viewModel.showLogo.get())
                viewModelShowLogoMe1 = androidx.databinding.ViewDataBinding.safeUnbox(showLogoGet);
                if((dirtyFlags & 0xc0020000L) != 0) {
                    if(viewModelShowLogoMe1 == 1) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read safeUnbox(viewModel.showLogo.get()) == 1 ? switch_on : switch_off
                    viewModelShowLogoMeDrawableSwitchOnViewModelShowLogoMe1DrawableSwitchOff = ((viewModelShowLogoMe1 == 1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView22.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView22.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            // String groups such as apnUser (bit 18) skip unboxing. The raw value, which may be
            // null, is handed to setText for mboundView30.
            if ((dirtyFlags & 0xc0040000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.apnUser
                    viewModelApnUser = viewModel.apnUser;
                }
                updateRegistration(18, viewModelApnUser);

                if (viewModelApnUser != null) {
                    // read viewModel.apnUser.get()
                    viewModelApnUserGet = viewModelApnUser.get();
                }
            }
            if ((dirtyFlags & 0xc0080000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLogoVisibility
                    viewModelShowLogoVisibility = viewModel.showLogoVisibility;
                }
                updateRegistration(19, viewModelShowLogoVisibility);

                if (viewModelShowLogoVisibility != null) {
                    // read viewModel.showLogoVisibility.get()
                    viewModelShowLogoVisibilityGet = viewModelShowLogoVisibility.get();
                }

                // read safeUnbox(viewModel.showLogoVisibility.get())
                safeUnboxViewModelShowLogoVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLogoVisibilityGet);
            }
            // The alarm_ring group (bit 20). Its test is == 0, while the other switch groups test
            // == 1.
            if ((dirtyFlags & 0xc0100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.alarm_ring
                    viewModelAlarmRing = viewModel.alarm_ring;
                }
                updateRegistration(20, viewModelAlarmRing);

                if (viewModelAlarmRing != null) {
                    // read viewModel.alarm_ring.get()
                    viewModelAlarmRingGet = viewModelAlarmRing.get();
                }

                // read safeUnbox(viewModel.alarm_ring.get())
                viewModelAlarmRingMe1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAlarmRingGet);
                // Worked example: alarm_ring 0 gives switch_on on mboundView27 and local bit 35,
                // and 1 gives switch_off and bit 34. A null field unboxes to 0 and therefore also
                // shows switch_on.
                if((dirtyFlags & 0xc0100000L) != 0) {
                    if(viewModelAlarmRingMe1 == 0) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read safeUnbox(viewModel.alarm_ring.get()) == 0 ? switch_on : switch_off
                    viewModelAlarmRingMeDrawableSwitchOnViewModelAlarmRingMe1DrawableSwitchOff = ((viewModelAlarmRingMe1 == 0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView27.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView27.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }
            // The apnPassword group (bit 21), read without unboxing for mboundView31.
            if ((dirtyFlags & 0xc0200000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.apnPassword
                    viewModelApnPassword = viewModel.apnPassword;
                }
                updateRegistration(21, viewModelApnPassword);

                if (viewModelApnPassword != null) {
                    // read viewModel.apnPassword.get()
                    viewModelApnPasswordGet = viewModelApnPassword.get();
                }
            }
            if ((dirtyFlags & 0xc0400000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.daylightVisibility
                    viewModelDaylightVisibility = viewModel.daylightVisibility;
                }
                updateRegistration(22, viewModelDaylightVisibility);

                if (viewModelDaylightVisibility != null) {
                    // read viewModel.daylightVisibility.get()
                    viewModelDaylightVisibilityGet = viewModelDaylightVisibility.get();
                }

                // read safeUnbox(viewModel.daylightVisibility.get())
                safeUnboxViewModelDaylightVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaylightVisibilityGet);
            }
            if ((dirtyFlags & 0xc0800000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.talkSimplexCheckVisibility
                    viewModelTalkSimplexCheckVisibility = viewModel.talkSimplexCheckVisibility;
                }
                updateRegistration(23, viewModelTalkSimplexCheckVisibility);

                if (viewModelTalkSimplexCheckVisibility != null) {
                    // read viewModel.talkSimplexCheckVisibility.get()
                    viewModelTalkSimplexCheckVisibilityGet = viewModelTalkSimplexCheckVisibility.get();
                }

                // read safeUnbox(viewModel.talkSimplexCheckVisibility.get())
                safeUnboxViewModelTalkSimplexCheckVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTalkSimplexCheckVisibilityGet);
            }
            if ((dirtyFlags & 0xc1000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showGpsVisibility
                    viewModelShowGpsVisibility = viewModel.showGpsVisibility;
                }
                updateRegistration(24, viewModelShowGpsVisibility);

                if (viewModelShowGpsVisibility != null) {
                    // read viewModel.showGpsVisibility.get()
                    viewModelShowGpsVisibilityGet = viewModelShowGpsVisibility.get();
                }

                // read safeUnbox(viewModel.showGpsVisibility.get())
                safeUnboxViewModelShowGpsVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowGpsVisibilityGet);
            }
            // hotspotVisibility uses id and bit 26, because id 25 is taken by the title binding.
            // Its mask 0xc4000000 is bits 31, 30 and 26.
            if ((dirtyFlags & 0xc4000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hotspotVisibility
                    viewModelHotspotVisibility = viewModel.hotspotVisibility;
                }
                updateRegistration(26, viewModelHotspotVisibility);

                if (viewModelHotspotVisibility != null) {
                    // read viewModel.hotspotVisibility.get()
                    viewModelHotspotVisibilityGet = viewModelHotspotVisibility.get();
                }

                // read safeUnbox(viewModel.hotspotVisibility.get())
                safeUnboxViewModelHotspotVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHotspotVisibilityGet);
            }
            // The apnName group: mask 0xc8000000 = bits 31, 30 and 27.
            if ((dirtyFlags & 0xc8000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.apnName
                    viewModelApnName = viewModel.apnName;
                }
                updateRegistration(27, viewModelApnName);

                if (viewModelApnName != null) {
                    // read viewModel.apnName.get()
                    viewModelApnNameGet = viewModelApnName.get();
                }
            }
            // syncTimeVisibility: 0xd0000000 = bits 31, 30 and 28. Bit 28 shares the top hex digit
            // with bits 30 and 31, so that digit becomes d.
            if ((dirtyFlags & 0xd0000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.syncTimeVisibility
                    viewModelSyncTimeVisibility = viewModel.syncTimeVisibility;
                }
                updateRegistration(28, viewModelSyncTimeVisibility);

                if (viewModelSyncTimeVisibility != null) {
                    // read viewModel.syncTimeVisibility.get()
                    viewModelSyncTimeVisibilityGet = viewModelSyncTimeVisibility.get();
                }

                // read safeUnbox(viewModel.syncTimeVisibility.get())
                safeUnboxViewModelSyncTimeVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSyncTimeVisibilityGet);
            }
            // lowPowerVisibility: 0xe0000000 = bits 31, 30 and 29.
            if ((dirtyFlags & 0xe0000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lowPowerVisibility
                    viewModelLowPowerVisibility = viewModel.lowPowerVisibility;
                }
                updateRegistration(29, viewModelLowPowerVisibility);

                if (viewModelLowPowerVisibility != null) {
                    // read viewModel.lowPowerVisibility.get()
                    lowPowerVisibilityGet = viewModelLowPowerVisibility.get();
                }

                // read safeUnbox(viewModel.lowPowerVisibility.get())
                safeUnboxViewModelLowPowerVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(lowPowerVisibilityGet);
            }
        }
        // Apply phase. Each block repeats the mask of the group that computed its value, so a view
        // is written only in passes where that value was refreshed. fullDuplexIcon follows
        // talkDuplexCheckVisibility (bit 13).
        if ((dirtyFlags & 0xc0002000L) != 0) {
            this.fullDuplexIcon.setVisibility(safeUnboxViewModelTalkDuplexCheckVisibilityGet);
        }
        // halfDuplexIcon follows talkSimplexCheckVisibility (bit 23).
        if ((dirtyFlags & 0xc0800000L) != 0) {
            this.halfDuplexIcon.setVisibility(safeUnboxViewModelTalkSimplexCheckVisibilityGet);
        }
        // mboundView1 follows sleepModeVisibility (bit 5).
        if ((dirtyFlags & 0xc0000020L) != 0) {
            this.mboundView1.setVisibility(safeUnboxViewModelSleepModeVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000200L) != 0) {
            this.mboundView10.setVisibility(safeUnboxViewModelUnitKmVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000002L) != 0) {
            this.mboundView11.setVisibility(viewModelPlugoutVisibilityMe1);
        }
        // Sets the chosen switch drawable as the view's background through the library's
        // ViewBindingAdapter.
        if ((dirtyFlags & 0xc0000100L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, viewModelPlugoutMeDrawableSwitchOnViewModelPlugoutMe1DrawableSwitchOff);
        }
        // Click handlers are rebound only on a new view model or a full invalidate. Some views
        // share a command: mboundView14 and mboundView16 use daylightOnClickCommand, mboundView17
        // and mboundView18 use timeSettingOnClickCommand, and mboundView33 and mboundView35 use
        // talkDuplexOnClickCommand.
        if ((dirtyFlags & 0xc0000000L) != 0) {
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, plugOutOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, daylightOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView15, hotSpotOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView16, daylightOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView17, timeSettingOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView18, timeSettingOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, lowPowerOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView20, showGpsOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView22, showLogoOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView23, switchSimCardOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView25, simFirstOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView27, alarmRIngOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView28, apnOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView33, talkDuplexOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView35, talkDuplexOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView38, syncTimeOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, sleepRecordOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, unitMiOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, unitKmOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc0400000L) != 0) {
            this.mboundView13.setVisibility(safeUnboxViewModelDaylightVisibilityGet);
        }
        // The mboundView14 background is applied outside the click block, so a change to daylight
        // alone (bit 0) updates the drawable without rebinding clicks.
        if ((dirtyFlags & 0xc0000001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView14, viewModelDaylightMeDrawableSwitchOnViewModelDaylightMe1DrawableSwitchOff);
        }
        // mboundView15 gets both a visibility (bit 26) and, in the click block, the hotspot
        // command.
        if ((dirtyFlags & 0xc4000000L) != 0) {
            this.mboundView15.setVisibility(safeUnboxViewModelHotspotVisibilityGet);
        }
        if ((dirtyFlags & 0xc0001000L) != 0) {
            this.mboundView17.setVisibility(safeUnboxViewModelTimeSettingsVisibilityGet);
        }
        if ((dirtyFlags & 0xc1000000L) != 0) {
            this.mboundView19.setVisibility(safeUnboxViewModelShowGpsVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000800L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView20, viewModelShowGpsMeDrawableSwitchOnViewModelShowGpsMe1DrawableSwitchOff);
        }
        if ((dirtyFlags & 0xc0080000L) != 0) {
            this.mboundView21.setVisibility(safeUnboxViewModelShowLogoVisibilityGet);
        }
        if ((dirtyFlags & 0xc0020000L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView22, viewModelShowLogoMeDrawableSwitchOnViewModelShowLogoMe1DrawableSwitchOff);
        }
        if ((dirtyFlags & 0xc0000010L) != 0) {
            this.mboundView23.setVisibility(safeUnboxViewModelSwitchSimCardVisibilityGet);
        }
        // mboundView24 follows firstSimCardVisibility, while mboundView23 follows
        // switchSimCardVisibility.
        if ((dirtyFlags & 0xc0000040L) != 0) {
            this.mboundView24.setVisibility(safeUnboxViewModelFirstSimCardVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000004L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView25, viewModelSimFirstGetViewModelSimFirstGet1DrawableSwitchOnViewModelSimFirstGet1DrawableSwitchOff);
        }
        if ((dirtyFlags & 0xc0000008L) != 0) {
            this.mboundView26.setVisibility(safeUnboxViewModelAlarmRingVisibilityGet);
        }
        // Uses the drawable chosen by the == 0 test for alarm_ring.
        if ((dirtyFlags & 0xc0100000L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView27, viewModelAlarmRingMeDrawableSwitchOnViewModelAlarmRingMe1DrawableSwitchOff);
        }
        if ((dirtyFlags & 0xc0004000L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView28, viewModelApnCbMeDrawableSwitchOnViewModelApnCbMe1DrawableSwitchOff);
        }
        // Pushes apnName into mboundView29 when bit 27, 30 or 31 is set. This write can fire the
        // watcher attached below, which stores the text back into apnName.
        if ((dirtyFlags & 0xc8000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView29, viewModelApnNameGet);
        }
        // Text watchers are attached only when bit 31 is set, that is after invalidateAll, and not
        // on setViewModel. This works because the listeners look up mViewModel each time they
        // fire. The before, on and after callbacks are null; only the inverse listener is set.
        if ((dirtyFlags & 0x80000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView29, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView29androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView30, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView30androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView31, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView31androidTextAttrChanged);
        }
        // mboundView3 follows lowPowerVisibility, mask 0xe0000000.
        if ((dirtyFlags & 0xe0000000L) != 0) {
            this.mboundView3.setVisibility(safeUnboxViewModelLowPowerVisibilityGet);
        }
        // Pushes apnUser into mboundView30 (bit 18).
        if ((dirtyFlags & 0xc0040000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView30, viewModelApnUserGet);
        }
        // Pushes apnPassword into mboundView31 (bit 21).
        if ((dirtyFlags & 0xc0200000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView31, viewModelApnPasswordGet);
        }
        // mboundView32 follows talkDuplexContentVisibility (bit 16).
        if ((dirtyFlags & 0xc0010000L) != 0) {
            this.mboundView32.setVisibility(safeUnboxViewModelTalkDuplexContentVisibilityGet);
        }
        if ((dirtyFlags & 0xc0008000L) != 0) {
            this.mboundView5.setVisibility(safeUnboxViewModelSleepRecordVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000400L) != 0) {
            this.mboundView6.setVisibility(safeUnboxViewModelSpeedUnitVisibilityGet);
        }
        if ((dirtyFlags & 0xc0000080L) != 0) {
            this.mboundView8.setVisibility(safeUnboxViewModelUnitMiVisibilityGet);
        }
        // syncLl follows syncTimeVisibility, mask 0xd0000000.
        if ((dirtyFlags & 0xd0000000L) != 0) {
            this.syncLl.setVisibility(safeUnboxViewModelSyncTimeVisibilityGet);
        }
        // Runs the included title binding last, on every pass, including passes caused only by bit
        // 25.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.daylight
        flag 1 (0x2L): viewModel.plugoutVisibility
        flag 2 (0x4L): viewModel.simFirst
        flag 3 (0x8L): viewModel.alarmRingVisibility
        flag 4 (0x10L): viewModel.switchSimCardVisibility
        flag 5 (0x20L): viewModel.sleepModeVisibility
        flag 6 (0x40L): viewModel.firstSimCardVisibility
        flag 7 (0x80L): viewModel.unitMiVisibility
        flag 8 (0x100L): viewModel.plugout
        flag 9 (0x200L): viewModel.unitKmVisibility
        flag 10 (0x400L): viewModel.speedUnitVisibility
        flag 11 (0x800L): viewModel.showGps
        flag 12 (0x1000L): viewModel.timeSettingsVisibility
        flag 13 (0x2000L): viewModel.talkDuplexCheckVisibility
        flag 14 (0x4000L): viewModel.apnCb
        flag 15 (0x8000L): viewModel.sleepRecordVisibility
        flag 16 (0x10000L): viewModel.talkDuplexContentVisibility
        flag 17 (0x20000L): viewModel.showLogo
        flag 18 (0x40000L): viewModel.apnUser
        flag 19 (0x80000L): viewModel.showLogoVisibility
        flag 20 (0x100000L): viewModel.alarm_ring
        flag 21 (0x200000L): viewModel.apnPassword
        flag 22 (0x400000L): viewModel.daylightVisibility
        flag 23 (0x800000L): viewModel.talkSimplexCheckVisibility
        flag 24 (0x1000000L): viewModel.showGpsVisibility
        flag 25 (0x2000000L): detailTitle
        flag 26 (0x4000000L): viewModel.hotspotVisibility
        flag 27 (0x8000000L): viewModel.apnName
        flag 28 (0x10000000L): viewModel.syncTimeVisibility
        flag 29 (0x20000000L): viewModel.lowPowerVisibility
        flag 30 (0x40000000L): viewModel
        flag 31 (0x80000000L): null
        flag 32 (0x100000000L): safeUnbox(viewModel.showGps.get()) == 1 is false
        flag 33 (0x200000000L): safeUnbox(viewModel.showGps.get()) == 1 is true
        flag 34 (0x400000000L): safeUnbox(viewModel.alarm_ring.get()) == 0 is false
        flag 35 (0x800000000L): safeUnbox(viewModel.alarm_ring.get()) == 0 is true
        flag 36 (0x1000000000L): safeUnbox(viewModel.plugout.get()) == 1 is false
        flag 37 (0x2000000000L): safeUnbox(viewModel.plugout.get()) == 1 is true
        flag 38 (0x4000000000L): safeUnbox(viewModel.showLogo.get()) == 1 is false
        flag 39 (0x8000000000L): safeUnbox(viewModel.showLogo.get()) == 1 is true
        flag 40 (0x10000000000L): safeUnbox(viewModel.simFirst.get()) == 1 is false
        flag 41 (0x20000000000L): safeUnbox(viewModel.simFirst.get()) == 1 is true
        flag 42 (0x40000000000L): safeUnbox(viewModel.daylight.get()) == 1 is false
        flag 43 (0x80000000000L): safeUnbox(viewModel.daylight.get()) == 1 is true
        flag 44 (0x100000000000L): safeUnbox(viewModel.apnCb.get()) == 1 is false
        flag 45 (0x200000000000L): safeUnbox(viewModel.apnCb.get()) == 1 is true
    flag mapping end*/
}
