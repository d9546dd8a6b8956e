/*
 * Binds a record-settings screen to a DeviceSettingRecordViewModel. The constructor fills a
 * 26-slot view array, which includes one nested detail_title_view binding. Observable fields of
 * the view model report changes through onFieldChange, which sets bits in mDirtyFlags and asks for
 * a rebind. executeBindings later reads only the flagged fields and pushes text, visibility,
 * drawables, enabled state and click commands into the views. Seven TextViews are two-way: text
 * watchers installed on a full invalidation copy edited text back into their ObservableField. Bits
 * 0x1 to 0x80000 track the twenty observable slots, 0x100000 a new view model and 0x200000 a full
 * invalidation.
 */
package cn.sylato.settings.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.device.DeviceSettingRecordViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingRecordBindingImpl extends ActivitySettingRecordBinding {

    /**
     * Slot 0, the root layout, contains one include of detail_title_view, whose binding lands in
     * slot 24 of the array that mapBindings fills. The 26 passed to IncludedLayouts is the size of
     * that array, covering slots 0 to 25.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression. list_view is placed in slot 25 so the
     * superclass constructor can receive it as a ListView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"detail_title_view"}, new int[]{24}, new int[]{R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        // Slot 25 is not touched by any expression in executeBindings; it is only handed to the
        // superclass.
        sViewsWithIds.put(cn.sylato.settings.R.id.list_view, 25);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Switch image for sdStorage. Both its drawable and its click command, sdOnClickCommand, are
     * set in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Shows totalText and, through mboundView13androidTextAttrChanged, writes edits back to it.
     * mboundView14, 16, 19, 4, 5 and 9 follow the same two-way pattern with their own fields.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Container whose visibility follows aovTimeoutVisibility, slot 16.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Switch image for cloudStorage, clicked through cloudOnClickCommand.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Row that only receives scheduleOnClickCommand; no view model value is displayed in it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Container whose visibility follows sdVisibility, slot 0, the lowest dirty bit.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView13androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when mboundView13's text changes and copies the current text into
        // viewModel.totalText. The view model is read from mViewModel at call time, so a view
        // model set after the watcher was installed still receives the text.
        @Override
        public void onChange() {
            // Inverse of viewModel.totalText.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // localize variables for thread safety
            boolean viewModelTotalTextJavaLangObjectNull = false;
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;
            // viewModel.totalText
            androidx.databinding.ObservableField<java.lang.String> viewModelTotalText = null;

            // With no view model bound there is nowhere to store the text, so the edit is dropped
            // instead of throwing.
            viewModelTotalTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelTotalTextJavaLangObjectNull) {

                viewModelTotalText = viewModel.totalText;

                // The same flag is reused for the field check, so a view model whose totalText is
                // null also drops the edit.
                viewModelTotalTextJavaLangObjectNull = (viewModelTotalText) != (null);
                if (viewModelTotalTextJavaLangObjectNull) {

                    // Setting the field notifies this binding through slot 5. That marks 0x20
                    // dirty and schedules a pass that writes the stored text back to mboundView13.
                    viewModelTotalText.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same copy-back for mboundView14 into availableText. The stored value returns through
     * onFieldChange slot 9 and bit 0x200.
     */
    private androidx.databinding.InverseBindingListener mboundView14androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.availableText.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            // localize variables for thread safety
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;
            boolean viewModelAvailableTextJavaLangObjectNull = false;
            // viewModel.availableText
            androidx.databinding.ObservableField<java.lang.String> viewModelAvailableText = null;

            // A null view model drops the edit, as in the totalText listener.
            viewModelAvailableTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAvailableTextJavaLangObjectNull) {

                viewModelAvailableText = viewModel.availableText;

                viewModelAvailableTextJavaLangObjectNull = (viewModelAvailableText) != (null);
                if (viewModelAvailableTextJavaLangObjectNull) {

                    viewModelAvailableText.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Copy-back from mboundView16 into recordModeTitle, observed as slot 6 and bit 0x40.
     */
    private androidx.databinding.InverseBindingListener mboundView16androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recordModeTitle.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView16);
            // localize variables for thread safety
            // viewModel.recordModeTitle
            androidx.databinding.ObservableField<java.lang.String> viewModelRecordModeTitle = null;
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;
            boolean viewModelRecordModeTitleJavaLangObjectNull = false;

            viewModelRecordModeTitleJavaLangObjectNull = (viewModel) != (null);
            if (viewModelRecordModeTitleJavaLangObjectNull) {

                viewModelRecordModeTitle = viewModel.recordModeTitle;

                viewModelRecordModeTitleJavaLangObjectNull = (viewModelRecordModeTitle) != (null);
                if (viewModelRecordModeTitleJavaLangObjectNull) {

                    viewModelRecordModeTitle.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Copy-back from mboundView19 into aovTimeTitle, observed as slot 2 and bit 0x4.
     */
    private androidx.databinding.InverseBindingListener mboundView19androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.aovTimeTitle.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView19);
            // localize variables for thread safety
            // viewModel.aovTimeTitle
            androidx.databinding.ObservableField<java.lang.String> viewModelAovTimeTitle = null;
            boolean viewModelAovTimeTitleJavaLangObjectNull = false;
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;

            viewModelAovTimeTitleJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAovTimeTitleJavaLangObjectNull) {

                viewModelAovTimeTitle = viewModel.aovTimeTitle;

                viewModelAovTimeTitleJavaLangObjectNull = (viewModelAovTimeTitle) != (null);
                if (viewModelAovTimeTitleJavaLangObjectNull) {

                    viewModelAovTimeTitle.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Copy-back from mboundView4 into durationTitle, observed as slot 3 and bit 0x8.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.durationTitle.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;
            // viewModel.durationTitle
            androidx.databinding.ObservableField<java.lang.String> viewModelDurationTitle = null;
            boolean viewModelDurationTitleJavaLangObjectNull = false;

            viewModelDurationTitleJavaLangObjectNull = (viewModel) != (null);
            if (viewModelDurationTitleJavaLangObjectNull) {

                viewModelDurationTitle = viewModel.durationTitle;

                viewModelDurationTitleJavaLangObjectNull = (viewModelDurationTitle) != (null);
                if (viewModelDurationTitleJavaLangObjectNull) {

                    viewModelDurationTitle.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Copy-back from mboundView5 into durationTip, observed as slot 7 and bit 0x80.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.durationTip.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            boolean viewModelDurationTipJavaLangObjectNull = false;
            // viewModel.durationTip
            androidx.databinding.ObservableField<java.lang.String> viewModelDurationTip = null;
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;

            viewModelDurationTipJavaLangObjectNull = (viewModel) != (null);
            if (viewModelDurationTipJavaLangObjectNull) {

                viewModelDurationTip = viewModel.durationTip;

                viewModelDurationTipJavaLangObjectNull = (viewModelDurationTip) != (null);
                if (viewModelDurationTipJavaLangObjectNull) {

                    viewModelDurationTip.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Copy-back from mboundView9 into sdTitleText, observed as slot 8 and bit 0x100.
     */
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sdTitleText.get()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.sdTitleText
            androidx.databinding.ObservableField<java.lang.String> viewModelSdTitleText = null;
            // viewModel
            cn.sylato.device.DeviceSettingRecordViewModel viewModel = mViewModel;
            boolean viewModelSdTitleTextJavaLangObjectNull = false;

            viewModelSdTitleTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSdTitleTextJavaLangObjectNull) {

                viewModelSdTitleText = viewModel.sdTitleText;

                viewModelSdTitleTextJavaLangObjectNull = (viewModelSdTitleText) != (null);
                if (viewModelSdTitleTextJavaLangObjectNull) {

                    viewModelSdTitleText.set(((java.lang.String) (textString)));
                }
            }
        }
    };

    /**
     * Pending work as a bit set. All 64 bits start set, so hasPendingBindings reports true until
     * the constructor's invalidateAll replaces the value with 0x200000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks root, fills a 26-slot array using sIncludes and
     * sViewsWithIds, and hands it to the private constructor.
     */
    public ActivitySettingRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the filled array. Slots 0, 7, 17, 20, 22, 23, 24 and 25 go to the superclass; the
     * remaining slots go into the mboundView fields declared here.
     */
    private ActivitySettingRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 is the number of observable slots this binding can register. It matches the local
        // field ids 0 to 19 dispatched in onFieldChange.
        super(bindingComponent, root, 20
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.Button) bindings[23]
                , (DetailTitleViewBinding) bindings[24]
                , (android.widget.ListView) bindings[25]
                , (android.widget.ListView) bindings[7]
                , (android.widget.ListView) bindings[20]
                , (android.widget.ListView) bindings[17]
                , (android.widget.TextView) bindings[22]
        );
        // Clears the tag the layout gave each bound view, the marker by which mapBindings located
        // it.
        this.aboutLayout.setTag(null);
        this.btnFormat.setTag(null);
        // Links the nested title binding to this one, so this binding is its parent.
        setContainedBinding(this.detailTitle);
        this.listViewMode.setTag(null);
        this.lvAovTimeout.setTag(null);
        this.lvRecordMode.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvFormatTip.setTag(null);
        // Associates this binding with the root view so it can be found from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it no view would show view model data and no text
        // watcher would be installed.
        invalidateAll();
    }

    /**
     * Marks everything stale and also invalidates the nested title binding before asking for a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment, not OR. Any narrower bits already set are covered anyway,
                // because every read and apply mask in executeBindings contains 0x200000.
                mDirtyFlags = 0x200000L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work if either this binding or the nested title binding has anything flagged.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have pending work in its nested binding, so that binding is
        // checked separately.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.DeviceSettingRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and flags 0x100000. Every view model section's mask contains that
     * bit, so the next pass re-reads every field and moves each observer registration onto the new
     * object.
     */
    @Override
    public void setViewModel(@Nullable cn.sylato.device.DeviceSettingRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any field bits already pending. The 0x200000 watcher block is not triggered
            // here, because the watchers read mViewModel when they fire.
            mDirtyFlags |= 0x100000L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the nested title binding so both use the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observable slot localFieldId to the handler that owns its dirty bit.
     * Slot n maps to bit 1 << n; for example, slot 9 (availableText) maps to 0x200 and slot 18
     * (total) to 0x40000. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSdVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSdStorage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelAovTimeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDurationTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCloudVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelTotalText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRecordModeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDurationTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSdTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAvailableText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelFormatVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCloudStorage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelCloudDurationVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelTotalVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelRecordModeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 15 :
                // Slot 15 is the nested title binding. Its bit 0x8000 is left out of the 0x3f7fff
                // mask in executeBindings, so on its own it causes no view model reads.
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 16 :
                return onChangeViewModelAovTimeoutVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelSdTipVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelTotal((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelCaptureModeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id an ObservableField sends when its value is set.
     * Any other property id returns false, so no rebind is asked for. Here a change sets bit 0x1,
     * which later drives mboundView8's visibility.
     */
    private boolean onChangeViewModelSdVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSdVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * sdStorage sets bit 0x2, which later selects mboundView10's switch drawable.
     */
    private boolean onChangeViewModelSdStorage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSdStorage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * aovTimeTitle sets bit 0x4, which later drives mboundView19's text.
     */
    private boolean onChangeViewModelAovTimeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelAovTimeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * durationTitle sets bit 0x8, which later drives mboundView4's text.
     */
    private boolean onChangeViewModelDurationTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelDurationTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * cloudVisibility sets bit 0x10, which later drives mboundView1's visibility.
     */
    private boolean onChangeViewModelCloudVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCloudVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * totalText sets bit 0x20. Edits made in mboundView13 come back through this handler as well.
     */
    private boolean onChangeViewModelTotalText(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * recordModeTitle sets bit 0x40, which later drives mboundView16's text.
     */
    private boolean onChangeViewModelRecordModeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelRecordModeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * durationTip sets bit 0x80, which later drives mboundView5's text.
     */
    private boolean onChangeViewModelDurationTip(androidx.databinding.ObservableField<java.lang.String> ViewModelDurationTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * sdTitleText sets bit 0x100, which later drives mboundView9's text.
     */
    private boolean onChangeViewModelSdTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelSdTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * availableText sets bit 0x200, which later drives mboundView14's text.
     */
    private boolean onChangeViewModelAvailableText(androidx.databinding.ObservableField<java.lang.String> ViewModelAvailableText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * formatVisibility sets bit 0x400. One value later controls two views, btnFormat and
     * tvFormatTip.
     */
    private boolean onChangeViewModelFormatVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFormatVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * cloudStorage sets bit 0x800, which later selects mboundView2's switch drawable.
     */
    private boolean onChangeViewModelCloudStorage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCloudStorage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * cloudDurationVisibility sets bit 0x1000, which later drives mboundView3's visibility.
     */
    private boolean onChangeViewModelCloudDurationVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCloudDurationVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * totalVisibility sets bit 0x2000, which later drives mboundView12's visibility.
     */
    private boolean onChangeViewModelTotalVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTotalVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * recordModeVisibility sets bit 0x4000, which later drives mboundView15's visibility.
     */
    private boolean onChangeViewModelRecordModeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelRecordModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change reported by the title binding sets 0x8000. The only visible effect is that
     * executeBindings runs executeBindingsOn for it at the end.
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
    /**
     * aovTimeoutVisibility sets bit 0x10000, which later drives mboundView18's visibility.
     */
    private boolean onChangeViewModelAovTimeoutVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAovTimeoutVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * sdTipVisibility sets bit 0x20000, which later drives mboundView11's visibility.
     */
    private boolean onChangeViewModelSdTipVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSdTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * total sets bit 0x40000. That bit later drives both the format button's background and its
     * enabled state.
     */
    private boolean onChangeViewModelTotal(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTotal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * captureModeVisibility sets bit 0x80000, which later drives mboundView6's visibility. With
     * slot 19, it is the last of the 20 slots the constructor declared.
     */
    private boolean onChangeViewModelCaptureModeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCaptureModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in two phases. First it reads the flagged view model fields into
     * locals and refreshes their observer registrations. Then it writes those locals into the
     * views, using the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single view model even if setViewModel
        // replaces it meanwhile.
        DeviceSettingRecordViewModel viewModel = mViewModel;
        BindingCommand<Void> viewModelScheduleOnClickCommand = null;
        BindingCommand<Void> viewModelSdOnClickCommand = null;
        BindingCommand<Integer> viewModelListRecordModeOnItemClickCommand = null;
        BindingCommand<Void> viewModelCloudOnClickCommand = null;
        BindingCommand<Integer> viewModelCaptureModeOnItemClickCommand = null;
        BindingCommand<Integer> viewModelAovTimeoutOnClickCommand = null;
        BindingCommand<Void> viewModelFormatOnClickCommand = null;
        // Defaults matter when the view model or a field is null. Ints stay 0, which equals
        // View.VISIBLE, and strings stay null, so such views end up visible with empty text.
        int viewModelSdVisibilityGet = 0;
        Drawable viewModelSdStorageSwitchDrawable = null;
        String viewModelAovTimeTitleGet = null;
        String viewModelDurationTitleGet = null;
        int viewModelCloudVisibilityGet = 0;
        String viewModelTotalTextGet = null;
        String viewModelRecordModeTitleGet = null;
        String viewModelDurationTipGet = null;
        String viewModelSdTitleTextGet = null;
        String viewModelAvailableTextGet = null;
        int viewModelFormatVisibilityGet = 0;
        Drawable viewModelCloudStorageSwitchDrawable = null;
        int viewModelCloudDurationVisibilityGet = 0;
        int viewModelTotalVisibilityGet = 0;
        int viewModelRecordModeVisibilityGet = 0;
        int viewModelAovTimeoutVisibilityGet = 0;
        int viewModelSdTipVisibilityGet = 0;
        boolean viewModelTotalNotZero = false;
        Drawable viewModelTotalFormatBackground = null;
        int viewModelCaptureModeVisibilityGet = 0;

        // 0x3f7fff covers bits 0 to 21 except 0x8000. When only the nested title binding changed,
        // every view model read is skipped.
        if ((dirtyFlags & 0x3f7fffL) != 0) {

            // Commands are plain fields, not observables. They are re-read only after setViewModel
            // or invalidateAll, never because an observable field changed.
            if ((dirtyFlags & 0x300000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.scheduleOnClickCommand
                    viewModelScheduleOnClickCommand = viewModel.scheduleOnClickCommand;
                    // read viewModel.sdOnClickCommand
                    viewModelSdOnClickCommand = viewModel.sdOnClickCommand;
                    // read viewModel.listRecordModeOnItemClickCommand
                    viewModelListRecordModeOnItemClickCommand = viewModel.listRecordModeOnItemClickCommand;
                    // read viewModel.cloudOnClickCommand
                    viewModelCloudOnClickCommand = viewModel.cloudOnClickCommand;
                    // read viewModel.captureModeOnItemClickCommand
                    viewModelCaptureModeOnItemClickCommand = viewModel.captureModeOnItemClickCommand;
                    // read viewModel.aovTimeoutOnClickCommand
                    viewModelAovTimeoutOnClickCommand = viewModel.aovTimeoutOnClickCommand;
                    // read viewModel.formatOnClickCommand
                    viewModelFormatOnClickCommand = viewModel.formatOnClickCommand;
                }
            }

            // Each section combines 0x300000 with its own bit. It runs after setViewModel, after
            // invalidateAll, or when that one field notified.
            if ((dirtyFlags & 0x300001L) != 0) {
                ObservableField<Integer> viewModelSdVisibility = null;
                if (viewModel != null) {
                    // read viewModel.sdVisibility
                    viewModelSdVisibility = viewModel.sdVisibility;
                }
                // Moves slot 0's listener onto the current field object and drops any listener on
                // the previous one. A null field just clears the slot.
                updateRegistration(0, viewModelSdVisibility);
                // read viewModel.sdVisibility.get()
                viewModelSdVisibilityGet = ViewDataBinding.safeUnbox(viewModelSdVisibility != null ? viewModelSdVisibility.get() : null);
            }

            // A value of 0 selects switch_on and any other value selects switch_off. A null field
            // unboxes to 0, so a view model without sdStorage also shows switch_on.
            if ((dirtyFlags & 0x300002L) != 0) {
                ObservableField<Integer> viewModelSdStorage = null;
                if (viewModel != null) {
                    // read viewModel.sdStorage
                    viewModelSdStorage = viewModel.sdStorage;
                }
                // Registration happens before the value is read, so a later set on this field
                // reaches onFieldChange slot 1.
                updateRegistration(1, viewModelSdStorage);

                // read viewModel.sdStorage.get() == 0
                boolean viewModelSdStorageIsZero = ViewDataBinding.safeUnbox(viewModelSdStorage != null ? viewModelSdStorage.get() : null) == 0;
                if ((dirtyFlags & 0x300002L) != 0) {
                    if (viewModelSdStorageIsZero) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }

                // read viewModel.sdStorage.get() == 0 ? @drawable/switch_on : @drawable/switch_off
                viewModelSdStorageSwitchDrawable = ((viewModelSdStorageIsZero) ? (AppCompatResources.getDrawable(mboundView10.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (AppCompatResources.getDrawable(mboundView10.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }

            // String sections leave the local null when the field object is missing, so the
            // TextView later gets null text.
            if ((dirtyFlags & 0x300004L) != 0) {
                ObservableField<String> viewModelAovTimeTitle = null;
                if (viewModel != null) {
                    // read viewModel.aovTimeTitle
                    viewModelAovTimeTitle = viewModel.aovTimeTitle;
                }
                updateRegistration(2, viewModelAovTimeTitle);

                if (viewModelAovTimeTitle != null) {
                    // read viewModel.aovTimeTitle.get()
                    viewModelAovTimeTitleGet = viewModelAovTimeTitle.get();
                }
            }

            if ((dirtyFlags & 0x300008L) != 0) {
                ObservableField<String> viewModelDurationTitle = null;
                if (viewModel != null) {
                    // read viewModel.durationTitle
                    viewModelDurationTitle = viewModel.durationTitle;
                }
                updateRegistration(3, viewModelDurationTitle);

                if (viewModelDurationTitle != null) {
                    // read viewModel.durationTitle.get()
                    viewModelDurationTitleGet = viewModelDurationTitle.get();
                }
            }

            if ((dirtyFlags & 0x300010L) != 0) {
                ObservableField<Integer> viewModelCloudVisibility = null;
                if (viewModel != null) {
                    // read viewModel.cloudVisibility
                    viewModelCloudVisibility = viewModel.cloudVisibility;
                }
                updateRegistration(4, viewModelCloudVisibility);
                // read viewModel.cloudVisibility.get()
                viewModelCloudVisibilityGet = ViewDataBinding.safeUnbox(viewModelCloudVisibility != null ? viewModelCloudVisibility.get() : null);
            }

            // totalText is read here; mboundView13 also writes into it through its watcher, so the
            // value shown can be the user's own last edit.
            if ((dirtyFlags & 0x300020L) != 0) {
                ObservableField<String> viewModelTotalText = null;
                if (viewModel != null) {
                    // read viewModel.totalText
                    viewModelTotalText = viewModel.totalText;
                }
                updateRegistration(5, viewModelTotalText);

                if (viewModelTotalText != null) {
                    // read viewModel.totalText.get()
                    viewModelTotalTextGet = viewModelTotalText.get();
                }
            }

            if ((dirtyFlags & 0x300040L) != 0) {
                ObservableField<String> viewModelRecordModeTitle = null;
                if (viewModel != null) {
                    // read viewModel.recordModeTitle
                    viewModelRecordModeTitle = viewModel.recordModeTitle;
                }
                updateRegistration(6, viewModelRecordModeTitle);

                if (viewModelRecordModeTitle != null) {
                    // read viewModel.recordModeTitle.get()
                    viewModelRecordModeTitleGet = viewModelRecordModeTitle.get();
                }
            }

            if ((dirtyFlags & 0x300080L) != 0) {
                ObservableField<String> viewModelDurationTip = null;
                if (viewModel != null) {
                    // read viewModel.durationTip
                    viewModelDurationTip = viewModel.durationTip;
                }
                updateRegistration(7, viewModelDurationTip);

                if (viewModelDurationTip != null) {
                    // read viewModel.durationTip.get()
                    viewModelDurationTipGet = viewModelDurationTip.get();
                }
            }

            if ((dirtyFlags & 0x300100L) != 0) {
                ObservableField<String> viewModelSdTitleText = null;
                if (viewModel != null) {
                    // read viewModel.sdTitleText
                    viewModelSdTitleText = viewModel.sdTitleText;
                }
                updateRegistration(8, viewModelSdTitleText);

                if (viewModelSdTitleText != null) {
                    // read viewModel.sdTitleText.get()
                    viewModelSdTitleTextGet = viewModelSdTitleText.get();
                }
            }

            if ((dirtyFlags & 0x300200L) != 0) {
                ObservableField<String> viewModelAvailableText = null;
                if (viewModel != null) {
                    // read viewModel.availableText
                    viewModelAvailableText = viewModel.availableText;
                }
                updateRegistration(9, viewModelAvailableText);

                if (viewModelAvailableText != null) {
                    // read viewModel.availableText.get()
                    viewModelAvailableTextGet = viewModelAvailableText.get();
                }
            }

            if ((dirtyFlags & 0x300400L) != 0) {
                ObservableField<Integer> viewModelFormatVisibility = null;
                if (viewModel != null) {
                    // read viewModel.formatVisibility
                    viewModelFormatVisibility = viewModel.formatVisibility;
                }
                updateRegistration(10, viewModelFormatVisibility);
                // read viewModel.formatVisibility.get()
                viewModelFormatVisibilityGet = ViewDataBinding.safeUnbox(viewModelFormatVisibility != null ? viewModelFormatVisibility.get() : null);
            }

            // The rule is the reverse of sdStorage: only a value of exactly 1 shows switch_on.
            // Values such as 0 or 2, or a null field unboxed to 0, show switch_off.
            if ((dirtyFlags & 0x300800L) != 0) {
                ObservableField<Integer> viewModelCloudStorage = null;
                if (viewModel != null) {
                    // read viewModel.cloudStorage
                    viewModelCloudStorage = viewModel.cloudStorage;
                }
                updateRegistration(11, viewModelCloudStorage);

                // read viewModel.cloudStorage.get() == 1
                boolean viewModelCloudStorageIsOne = ViewDataBinding.safeUnbox(viewModelCloudStorage != null ? viewModelCloudStorage.get() : null) == 1;
                if ((dirtyFlags & 0x300800L) != 0) {
                    if (viewModelCloudStorageIsOne) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }

                // read viewModel.cloudStorage.get() == 1 ? @drawable/switch_on : @drawable/switch_off
                viewModelCloudStorageSwitchDrawable = ((viewModelCloudStorageIsOne) ? (AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.settings.R.drawable.switch_on)) : (AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.settings.R.drawable.switch_off)));
            }

            // cloudDurationVisibility uses slot 12; a null field leaves mboundView3 at 0, visible.
            if ((dirtyFlags & 0x301000L) != 0) {
                ObservableField<Integer> viewModelCloudDurationVisibility = null;
                if (viewModel != null) {
                    // read viewModel.cloudDurationVisibility
                    viewModelCloudDurationVisibility = viewModel.cloudDurationVisibility;
                }
                updateRegistration(12, viewModelCloudDurationVisibility);
                // read viewModel.cloudDurationVisibility.get()
                viewModelCloudDurationVisibilityGet = ViewDataBinding.safeUnbox(viewModelCloudDurationVisibility != null ? viewModelCloudDurationVisibility.get() : null);
            }

            if ((dirtyFlags & 0x302000L) != 0) {
                ObservableField<Integer> viewModelTotalVisibility = null;
                if (viewModel != null) {
                    // read viewModel.totalVisibility
                    viewModelTotalVisibility = viewModel.totalVisibility;
                }
                updateRegistration(13, viewModelTotalVisibility);
                // read viewModel.totalVisibility.get()
                viewModelTotalVisibilityGet = ViewDataBinding.safeUnbox(viewModelTotalVisibility != null ? viewModelTotalVisibility.get() : null);
            }

            if ((dirtyFlags & 0x304000L) != 0) {
                ObservableField<Integer> viewModelRecordModeVisibility = null;
                if (viewModel != null) {
                    // read viewModel.recordModeVisibility
                    viewModelRecordModeVisibility = viewModel.recordModeVisibility;
                }
                updateRegistration(14, viewModelRecordModeVisibility);
                // read viewModel.recordModeVisibility.get()
                viewModelRecordModeVisibilityGet = ViewDataBinding.safeUnbox(viewModelRecordModeVisibility != null ? viewModelRecordModeVisibility.get() : null);
            }

            // The slot numbers skip 15 here because slot 15 belongs to the title binding, so
            // aovTimeoutVisibility takes slot 16.
            if ((dirtyFlags & 0x310000L) != 0) {
                ObservableField<Integer> viewModelAovTimeoutVisibility = null;
                if (viewModel != null) {
                    // read viewModel.aovTimeoutVisibility
                    viewModelAovTimeoutVisibility = viewModel.aovTimeoutVisibility;
                }
                updateRegistration(16, viewModelAovTimeoutVisibility);
                // read viewModel.aovTimeoutVisibility.get()
                viewModelAovTimeoutVisibilityGet = ViewDataBinding.safeUnbox(viewModelAovTimeoutVisibility != null ? viewModelAovTimeoutVisibility.get() : null);
            }

            if ((dirtyFlags & 0x320000L) != 0) {
                ObservableField<Integer> viewModelSdTipVisibility = null;
                if (viewModel != null) {
                    // read viewModel.sdTipVisibility
                    viewModelSdTipVisibility = viewModel.sdTipVisibility;
                }
                updateRegistration(17, viewModelSdTipVisibility);
                // read viewModel.sdTipVisibility.get()
                viewModelSdTipVisibilityGet = ViewDataBinding.safeUnbox(viewModelSdTipVisibility != null ? viewModelSdTipVisibility.get() : null);
            }

            // A total other than 0, for example 3, gives comm_btn_blue and enables the button. A
            // total of 0, or a null field unboxed to 0, gives bg_btn_radius_blue and disables it.
            if ((dirtyFlags & 0x340000L) != 0) {
                ObservableField<Integer> viewModelTotal = null;
                if (viewModel != null) {
                    // read viewModel.total
                    viewModelTotal = viewModel.total;
                }
                updateRegistration(18, viewModelTotal);

                // read viewModel.total.get() != 0
                viewModelTotalNotZero = ViewDataBinding.safeUnbox(viewModelTotal != null ? viewModelTotal.get() : null) != 0;
                if ((dirtyFlags & 0x340000L) != 0) {
                    if (viewModelTotalNotZero) {
                        dirtyFlags |= 0x28000000L;
                    }
                    else {
                        dirtyFlags |= 0x14000000L;
                    }
                }

                // read viewModel.total.get() != 0 ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                viewModelTotalFormatBackground = ((viewModelTotalNotZero) ? (AppCompatResources.getDrawable(btnFormat.getContext(), cn.sylato.settings.R.drawable.comm_btn_blue)) : (AppCompatResources.getDrawable(btnFormat.getContext(), cn.sylato.settings.R.drawable.bg_btn_radius_blue)));
            }

            // captureModeVisibility uses the last slot, 19, with mask 0x380000.
            if ((dirtyFlags & 0x380000L) != 0) {
                ObservableField<Integer> viewModelCaptureModeVisibility = null;
                if (viewModel != null) {
                    // read viewModel.captureModeVisibility
                    viewModelCaptureModeVisibility = viewModel.captureModeVisibility;
                }
                updateRegistration(19, viewModelCaptureModeVisibility);
                // read viewModel.captureModeVisibility.get()
                viewModelCaptureModeVisibilityGet = ViewDataBinding.safeUnbox(viewModelCaptureModeVisibility != null ? viewModelCaptureModeVisibility.get() : null);
            }
        }

        // Phase two applies the locals under the same masks, so a view is touched only when its
        // source was re-read in phase one. Both views share one visibility value.
        if ((dirtyFlags & 0x300400L) != 0) {
            this.btnFormat.setVisibility(viewModelFormatVisibilityGet);
            this.tvFormatTip.setVisibility(viewModelFormatVisibilityGet);
        }
        // Background and enabled state both come from the single total test above, so they cannot
        // disagree.
        if ((dirtyFlags & 0x340000L) != 0) {
            ViewBindingAdapter.setBackground(this.btnFormat, viewModelTotalFormatBackground);
            this.btnFormat.setEnabled(viewModelTotalNotZero);
        }
        // All click and item-click commands are rebound together, only after a view model change
        // or a full invalidation. With a null view model every command passed is null.
        if ((dirtyFlags & 0x300000L) != 0) {
            ViewAdapter.onClickCommand(this.btnFormat, viewModelFormatOnClickCommand, false);
            // The list views use a separate list-view adapter, whose commands carry an Integer
            // instead of Void.
            cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter.onItemClickCommand(this.listViewMode, viewModelCaptureModeOnItemClickCommand);
            cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter.onItemClickCommand(this.lvAovTimeout, viewModelAovTimeoutOnClickCommand);
            cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter.onItemClickCommand(this.lvRecordMode, viewModelListRecordModeOnItemClickCommand);
            ViewAdapter.onClickCommand(this.mboundView10, viewModelSdOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, viewModelCloudOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView21, viewModelScheduleOnClickCommand, false);
        }
        // cloudVisibility controls mboundView1, the container that holds the cloudStorage switch
        // image.
        if ((dirtyFlags & 0x300010L) != 0) {
            this.mboundView1.setVisibility(viewModelCloudVisibilityGet);
        }
        // mboundView10 receives the drawable chosen from sdStorage in phase one.
        if ((dirtyFlags & 0x300002L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView10, viewModelSdStorageSwitchDrawable);
        }
        // sdTipVisibility controls mboundView11.
        if ((dirtyFlags & 0x320000L) != 0) {
            this.mboundView11.setVisibility(viewModelSdTipVisibilityGet);
        }
        // totalVisibility controls mboundView12, whose text views show totalText and
        // availableText.
        if ((dirtyFlags & 0x302000L) != 0) {
            this.mboundView12.setVisibility(viewModelTotalVisibilityGet);
        }
        // Writes totalText into mboundView13. That view's own watcher is installed in the next
        // block.
        if ((dirtyFlags & 0x300020L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelTotalTextGet);
        }
        // Only a full invalidation reaches here. The seven text watchers are installed on each
        // invalidateAll, including the constructor's, but not after setViewModel, because they
        // read mViewModel themselves.
        if ((dirtyFlags & 0x200000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView13androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView14, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView14androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView16, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView16androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView19androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        // Writes availableText into mboundView14.
        if ((dirtyFlags & 0x300200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelAvailableTextGet);
        }
        // recordModeVisibility controls mboundView15, which holds mboundView16's title.
        if ((dirtyFlags & 0x304000L) != 0) {
            this.mboundView15.setVisibility(viewModelRecordModeVisibilityGet);
        }
        // Writes recordModeTitle into mboundView16.
        if ((dirtyFlags & 0x300040L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, viewModelRecordModeTitleGet);
        }
        // aovTimeoutVisibility controls mboundView18, which holds mboundView19's title.
        if ((dirtyFlags & 0x310000L) != 0) {
            this.mboundView18.setVisibility(viewModelAovTimeoutVisibilityGet);
        }
        // Writes aovTimeTitle into mboundView19.
        if ((dirtyFlags & 0x300004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, viewModelAovTimeTitleGet);
        }
        // mboundView2 receives the drawable chosen from cloudStorage in phase one.
        if ((dirtyFlags & 0x300800L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelCloudStorageSwitchDrawable);
        }
        // cloudDurationVisibility controls mboundView3, which holds the durationTitle and
        // durationTip texts.
        if ((dirtyFlags & 0x301000L) != 0) {
            this.mboundView3.setVisibility(viewModelCloudDurationVisibilityGet);
        }
        // Writes durationTitle into mboundView4.
        if ((dirtyFlags & 0x300008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDurationTitleGet);
        }
        // Writes durationTip into mboundView5.
        if ((dirtyFlags & 0x300080L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelDurationTipGet);
        }
        // captureModeVisibility controls mboundView6.
        if ((dirtyFlags & 0x380000L) != 0) {
            this.mboundView6.setVisibility(viewModelCaptureModeVisibilityGet);
        }
        // sdVisibility controls mboundView8, which holds the sdTitleText view and the sdStorage
        // switch.
        if ((dirtyFlags & 0x300001L) != 0) {
            this.mboundView8.setVisibility(viewModelSdVisibilityGet);
        }
        // Writes sdTitleText into mboundView9.
        if ((dirtyFlags & 0x300100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelSdTitleTextGet);
        }
        // Runs the nested title binding's pending pass last, even when no bit of this binding was
        // set.
        executeBindingsOn(detailTitle);
    }
}
