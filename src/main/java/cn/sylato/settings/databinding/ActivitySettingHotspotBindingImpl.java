/*
 * Connects the hotspot settings views to a DeviceSettingHotSpotViewModel in both directions. The
 * view model's observable fields are registered under local ids 0, 1, 3, 4 and 5, and a change to
 * any of them reaches onFieldChange, which sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads only the fields whose
 * mask matches, and pushes the values into the text views, input settings and button. In the other
 * direction, text watchers installed once send edits back through the InverseBindingListener
 * fields into the same ObservableFields. Replacing the view model or invalidating all sets a bit
 * that every refresh mask contains, so everything is re-read.
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.sylato.device.DeviceSettingHotSpotViewModel;
import cn.sylato.settings.BR;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivitySettingHotspotBindingImpl extends ActivitySettingHotspotBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: the detail_title_view include hangs under the root at index 0 and
        // lands in slot 6, and slot 7 is filled from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {6},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        // tv_name_title is found by its id into slot 7; no expression is bound to it, so the
        // constructor does not reset its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.tv_name_title, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1, mboundView4 and mboundView5 are reached only through these private fields,
     * which are filled from binding slots 1, 4 and 5.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.apName
            String textString = TextViewBindingAdapter.getTextString(etName);
            // mViewModel is read when the edit happens, so text typed before a model is set, or
            // while apName is null, is dropped without effect.
            DeviceSettingHotSpotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelApName = viewModel.apName;
                if (viewModelApName != null) {
                    // The set notifies registration 0, which marks bit 0x1 and schedules a rebind
                    // that writes the same text back; TextViewBindingAdapter.setText skips text
                    // that has not changed, so the round trip does not loop.
                    viewModelApName.set(textString);
                }
            }
        }
    };
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.apNamePrefix
            String textString = TextViewBindingAdapter.getTextString(mboundView1);
            DeviceSettingHotSpotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelApNamePrefix = viewModel.apNamePrefix;
                if (viewModelApNamePrefix != null) {
                    // Notifies registration 1 and sets dirty bit 0x2, so mboundView1 is rewritten
                    // on the next pass.
                    viewModelApNamePrefix.set(textString);
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.apPassword
            String textString = TextViewBindingAdapter.getTextString(mboundView4);
            DeviceSettingHotSpotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelApPassword = viewModel.apPassword;
                if (viewModelApPassword != null) {
                    // Notifies registration 4 and sets dirty bit 0x10, so the next pass rewrites
                    // mboundView4.
                    viewModelApPassword.set(textString);
                }
            }
        }
    };
    private InverseBindingListener tvNameEndandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.apNameEnd
            String textString = TextViewBindingAdapter.getTextString(tvNameEnd);
            DeviceSettingHotSpotViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelApNameEnd = viewModel.apNameEnd;
                if (viewModelApNameEnd != null) {
                    // Notifies registration 5 and sets dirty bit 0x20, so tvNameEnd is refreshed
                    // on the next pass.
                    viewModelApNameEnd.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree into an 8-slot array, using the include and id tables from
     * the static block.
     */
    public ActivitySettingHotspotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySettingHotspotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 registration slots match local field ids 0 to 5 in onFieldChange; slots 6, 2, 3 and 7
        // fill the public fields in constructor order.
        super(bindingComponent, root, 6
            , (DetailTitleViewBinding) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Registers detailTitle as a child binding of this one.
        setContainedBinding(this.detailTitle);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvNameEnd.setTag(null);
        // Stores this binding on the root view so that later lookups on that view return this
        // instance.
        setRootTag(root);
        // Schedules the first full bind; the views show the layout's defaults until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x80 instead of OR-ing it in; every refresh mask includes 0x80, so the
                // next pass re-reads all fields and installs the text watchers.
                mDirtyFlags = 0x80L;
        }
        // The title include keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the title include counts too, even when this binding's own flags are all
        // clear.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.device.DeviceSettingHotSpotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.device.DeviceSettingHotSpotViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every field mask (0xc0, 0xc1, 0xc2, 0xc8, 0xd0, 0xe0), so a new
            // or null model causes every field to be re-read and moves the registrations to the
            // new model's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included title binding observes with the same
        // owner.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings; a true result
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelApName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelApNamePrefix((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsT322AOVInCar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelApPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelApNameEnd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelApName(androidx.databinding.ObservableField<java.lang.String> ViewModelApName, int fieldId) {
        // Only whole-value notifications (BR._all, which ObservableField.set sends) mark the field
        // dirty; any other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApNamePrefix(androidx.databinding.ObservableField<java.lang.String> ViewModelApNamePrefix, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 controls input type, cursor and button visibility together.
     */
    private boolean onChangeViewModelIsT322AOVInCar(androidx.databinding.ObservableBoolean ViewModelIsT322AOVInCar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelApPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApNameEnd(androidx.databinding.ObservableField<java.lang.String> ViewModelApNameEnd, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelApNameGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelSetApInfoOnClickCommand = null;
        java.lang.String viewModelApNamePrefixGet = null;
        boolean viewModelIsT322AOVInCarGet = false;
        boolean notViewModelIsT322AOVInCarGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelApName = null;
        java.lang.String stringValueOfApName1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelApNamePrefix = null;
        int viewModelIsT322AOVInCarGetViewGONEViewVISIBLE = 0;
        // The model is read once, and every field below comes from this snapshot even if
        // setViewModel runs in the meantime.
        cn.sylato.device.DeviceSettingHotSpotViewModel viewModel = mViewModel;
        java.lang.String viewModelApPasswordGet = null;
        java.lang.String viewModelApNameEndGet = null;
        androidx.databinding.ObservableBoolean viewModelIsT322AOVInCar1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelApPassword = null;
        java.lang.String stringValueOfApNamePrefix = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelApNameEnd = null;

        // 0xfb covers every low bit except 0x4 (detailTitle); a change to the title alone skips
        // all view-model reads, and none of the apply masks below match it.
        if ((dirtyFlags & 0xfbL) != 0) {


            // Mask 0xc1 is the apName bit 0x1 plus the model bit 0x40 plus the invalidate-all bit
            // 0x80; each block below has the same shape with its own bit.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.apName
                        viewModelApName = viewModel.apName;
                    }
                    // With a null model the field is null, which drops the old registration;
                    // otherwise id 0 now follows the current apName field.
                    updateRegistration(0, viewModelApName);


                    if (viewModelApName != null) {
                        // read viewModel.apName.get()
                        viewModelApNameGet = viewModelApName.get();
                    }
                    
                    // A null field or value leaves stringValueOfApName1 null, which setText shows
                    // as empty.
                    if (viewModelApNameGet != null) {
                        // read viewModel.apName.get().toString()
                        stringValueOfApName1 = viewModelApNameGet.toString();
                    }
            }
            // The command has no observable wrapper, so it is re-read only when the model changes
            // or everything is invalidated (mask 0xc0).
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.setApInfoOnClickCommand
                        viewModelSetApInfoOnClickCommand = viewModel.setApInfoOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.apNamePrefix
                        viewModelApNamePrefix = viewModel.apNamePrefix;
                    }
                    updateRegistration(1, viewModelApNamePrefix);


                    if (viewModelApNamePrefix != null) {
                        // read viewModel.apNamePrefix.get()
                        viewModelApNamePrefixGet = viewModelApNamePrefix.get();
                    }
                    
                    if (viewModelApNamePrefixGet != null) {
                        // read viewModel.apNamePrefix.get().toString()
                        stringValueOfApNamePrefix = viewModelApNamePrefixGet.toString();
                    }
            }
            // Example: true gives TYPE_NULL input, a hidden cursor and View.GONE for mboundView5;
            // false gives TYPE_CLASS_TEXT, a visible cursor and View.VISIBLE.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isT322AOVInCar
                        viewModelIsT322AOVInCar1 = viewModel.isT322AOVInCar;
                    }
                    updateRegistration(3, viewModelIsT322AOVInCar1);


                    // A null model or field leaves the flag false, so the fields stay editable and
                    // the button stays visible.
                    if (viewModelIsT322AOVInCar1 != null) {
                        // read viewModel.isT322AOVInCar.get()
                        viewModelIsT322AOVInCarGet = viewModelIsT322AOVInCar1.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelIsT322AOVInCarGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !viewModel.isT322AOVInCar.get()
                    notViewModelIsT322AOVInCarGet = !viewModelIsT322AOVInCarGet;
                    // read viewModel.isT322AOVInCar.get() ? View.GONE : View.VISIBLE
                    viewModelIsT322AOVInCarGetViewGONEViewVISIBLE = ((viewModelIsT322AOVInCarGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xd0 is bit 0x10 with 0x40 and 0x80; the password value goes to setText as is, with
            // no toString.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.apPassword
                        viewModelApPassword = viewModel.apPassword;
                    }
                    updateRegistration(4, viewModelApPassword);


                    if (viewModelApPassword != null) {
                        // read viewModel.apPassword.get()
                        viewModelApPasswordGet = viewModelApPassword.get();
                    }
            }
            // 0xe0 is bit 0x20 with 0x40 and 0x80.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.apNameEnd
                        viewModelApNameEnd = viewModel.apNameEnd;
                    }
                    updateRegistration(5, viewModelApNameEnd);


                    if (viewModelApNameEnd != null) {
                        // read viewModel.apNameEnd.get()
                        viewModelApNameEndGet = viewModelApNameEnd.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // This runs only when the apName block above also ran, so the local holds a freshly
            // read value here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, stringValueOfApName1);
        }
        // Example: a change to isT322AOVInCar alone gives dirtyFlags 0x8, which matches 0xc8 but
        // none of the text masks, so only input type, cursor and button visibility are refreshed.
        if ((dirtyFlags & 0xc8L) != 0) {

            // Input type is set only when the build SDK level is at least 3; the cursor and
            // visibility are applied either way.
            if (getBuildSdkInt() >= 3) {
                // the fields are not editable while the device is an in-car T322 AOV
                this.etName.setInputType(viewModelIsT322AOVInCarGet ? android.text.InputType.TYPE_NULL : android.text.InputType.TYPE_CLASS_TEXT);
                this.mboundView4.setInputType(viewModelIsT322AOVInCarGet ? android.text.InputType.TYPE_NULL : android.text.InputType.TYPE_CLASS_TEXT);
            }
            this.etName.setCursorVisible(notViewModelIsT322AOVInCarGet);
            this.mboundView4.setCursorVisible(notViewModelIsT322AOVInCarGet);
            this.mboundView5.setVisibility(viewModelIsT322AOVInCarGetViewGONEViewVISIBLE);
        }
        // Watchers are attached only on a full invalidate (0x80), which the constructor triggers,
        // so each view gets its inverse listener once and not on every model change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvNameEnd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvNameEndandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueOfApNamePrefix);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelApPasswordGet);
        }
        // mboundView5's click runs the model's setApInfoOnClickCommand; with a null model the
        // command passed is null.
        if ((dirtyFlags & 0xc0L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelSetApInfoOnClickCommand, false);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameEnd, viewModelApNameEndGet);
        }
        // The title include is bound last, after this binding's own views, on every pass,
        // including passes that have no flags of their own set.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.apName
        flag 1 (0x2L): viewModel.apNamePrefix
        flag 2 (0x4L): detailTitle
        flag 3 (0x8L): viewModel.isT322AOVInCar
        flag 4 (0x10L): viewModel.apPassword
        flag 5 (0x20L): viewModel.apNameEnd
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.isT322AOVInCar.get() is false
        flag 9 (0x200L): viewModel.isT322AOVInCar.get() is true
        flag 10 (0x400L): viewModel.isT322AOVInCar.get() is false
        flag 11 (0x800L): viewModel.isT322AOVInCar.get() is true
    flag mapping end*/
}
