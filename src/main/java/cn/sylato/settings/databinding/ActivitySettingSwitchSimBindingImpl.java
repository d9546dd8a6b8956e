/*
 * Finds the layout's views, keeps one dirty bit per observed value, and pushes view-model state
 * into the views on each rebind. Setting the model, or a change in any observed field, sets bits
 * under the object lock and requests a rebind. executeBindings then takes and clears those bits,
 * rereads only the model fields whose bits are set, moves their observer registrations, and
 * updates the matching views. Four inverse listeners copy typed text back into the model's
 * MutableLiveData, so those inputs are two-way bound. The included title binding is invalidated,
 * given the lifecycle owner and rebound together with this one.
 */
package cn.sylato.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.settings.BR;

public class ActivitySettingSwitchSimBindingImpl extends ActivitySettingSwitchSimBinding {

    /**
     * One include: the root at slot 0 contains detail_title_view, whose binding lands in slot 7 of
     * the binding array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id go to slots 8-15; the views in slots 1-6 carry expressions and are
     * found through their binding tags, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 is the size of the binding array and must match the count passed to mapBindings in
        // the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {7},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.settings.R.id.apn_scroll, 8);
        sViewsWithIds.put(cn.sylato.settings.R.id.countDownView, 9);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_input_apn_name_del, 10);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_input_username_del, 11);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_input_password_del, 12);
        sViewsWithIds.put(cn.sylato.settings.R.id.auth_ll, 13);
        sViewsWithIds.put(cn.sylato.settings.R.id.iv_apn_auth_piont, 14);
        sViewsWithIds.put(cn.sylato.settings.R.id.add_rl, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree once and fills a 16-slot array by tag, include and id, then
     * hands that array to the private constructor.
     */
    public ActivitySettingSwitchSimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingSwitchSimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed slots, 0-7, that onFieldChange handles; each cast fixes
        // which array slot feeds which field, so these indices must stay in step with sIncludes
        // and sViewsWithIds.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (cn.sylato.widget.CountDownLoadingView) bindings[9]
            , (com.eldania.uboxpro.databinding.DetailTitleViewBinding) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find the bound views; setRootTag then
        // tags the root with this binding.
        this.addBtn.setTag(null);
        // Registers the title binding as a child of this binding.
        setContainedBinding(this.detailTitle);
        // Slot 0 is the root RelativeLayout; the base class has no field for it, so it is kept
        // here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setApnAuthEt.setTag(null);
        this.setApnNameEt.setTag(null);
        this.setApnPasswordEt.setTag(null);
        this.setApnUsernameEt.setTag(null);
        this.simFirstCb.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; without it no view is written until the model or a field
        // changes.
        invalidateAll();
    }

    /**
     * Replaces the flags with only 0x200, the initial-pass bit. Every mask in executeBindings that
     * updates a view includes that bit, so a full pass follows, and the four text watchers,
     * guarded by 0x200 alone, are attached. The title binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        detailTitle.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding has any dirty bit or the title binding reports pending work.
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
     * Only BR.ApnInfoVM is accepted, and its value is cast, so an object of another type throws
     * ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ApnInfoVM == variableId) {
            setApnInfoVM((cn.sylato.device.DeviceSettingSimCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApnInfoVM(@Nullable cn.sylato.device.DeviceSettingSimCardViewModel ApnInfoVM) {
        this.mApnInfoVM = ApnInfoVM;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.ApnInfoVM);
        super.requestRebind();
    }

    /**
     * The LiveData registrations in this binding and in the title binding only observe while a
     * lifecycle owner is set, so the owner is passed to both.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The slot number picks the handler and equals the bit it sets, for example slot 3 sets 0x8; a
     * true result makes the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApnInfoVMApnUserNameEtContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeApnInfoVMApnNameEtContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeApnInfoVMNextBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeApnInfoVMFirstSimCardVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDetailTitle((com.eldania.uboxpro.databinding.DetailTitleViewBinding) object, fieldId);
            case 5 :
                return onChangeApnInfoVMApnPasswordEtContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeApnInfoVMApnAuthEtContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeApnInfoVMSimFirst((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the whole-object change; any other field id is ignored and returns
     * false.
     */
    private boolean onChangeApnInfoVMApnUserNameEtContent(androidx.lifecycle.MutableLiveData<java.lang.String> ApnInfoVMApnUserNameEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnNameEtContent(androidx.lifecycle.MutableLiveData<java.lang.String> ApnInfoVMApnNameEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMNextBtnClickable(androidx.databinding.ObservableBoolean ApnInfoVMNextBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMFirstSimCardVisibility(androidx.databinding.ObservableField<java.lang.Integer> ApnInfoVMFirstSimCardVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 is outside 0x3ef and outside every view-update mask, so a pass caused only by this
     * change runs nothing but executeBindingsOn(detailTitle).
     */
    private boolean onChangeDetailTitle(com.eldania.uboxpro.databinding.DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnPasswordEtContent(androidx.lifecycle.MutableLiveData<java.lang.String> ApnInfoVMApnPasswordEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnAuthEtContent(androidx.lifecycle.MutableLiveData<java.lang.String> ApnInfoVMApnAuthEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMSimFirst(androidx.databinding.ObservableBoolean ApnInfoVMSimFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads are grouped by dirty mask, so only the model fields that changed are touched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The initial values below are what the views receive when the model or a field is null:
        // null text, false for the flags, 0 (View.VISIBLE) for the checkbox visibility.
        cn.sylato.device.DeviceSettingSimCardViewModel apnInfoVM = mApnInfoVM;
        int apnInfoVMFirstSimCardVisibilityGet = 0;
        boolean apnInfoVMNextBtnClickableGet = false;
        android.graphics.drawable.Drawable addBtnBackground = null;
        java.lang.String apnInfoVMApnUserNameEtContentGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnPwdChangeCommand = null;
        boolean dataBindingBooleanGetApnInfoVMSimFirst = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnUserNameEtContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnNameEtContent = null;
        androidx.databinding.ObservableBoolean apnInfoVMNextBtnClickable = null;
        androidx.databinding.ObservableField<java.lang.Integer> apnInfoVMFirstSimCardVisibility = null;
        java.lang.String apnInfoVMApnNameEtContentGet = null;
        java.lang.String apnInfoVMApnPasswordEtContentGet = null;
        java.lang.String apnInfoVMApnAuthEtContentGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnPasswordEtContent = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnUserChangeCommand = null;
        androidx.databinding.ObservableBoolean apnInfoVMSimFirst = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnAuthEtContent = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnApnChangeCommand = null;

        // 0x3ef covers every bit except 0x10, so a pass triggered only by the title binding skips
        // all model reads.
        if ((dirtyFlags & 0x3efL) != 0) {


            // Example: after the username LiveData changes, only 0x1 is set; 0x1 & 0x301 is
            // nonzero, so this block and the username setText run, while every other mask gives
            // zero.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.apnUserNameEtContent
                        apnInfoVMApnUserNameEtContent = apnInfoVM.apnUserNameEtContent;
                    }
                    // Moves slot 0's observer to the current LiveData and drops it from any
                    // previous one; with null it only unregisters.
                    updateLiveDataRegistration(0, apnInfoVMApnUserNameEtContent);


                    if (apnInfoVMApnUserNameEtContent != null) {
                        // read ApnInfoVM.apnUserNameEtContent.getValue()
                        apnInfoVMApnUserNameEtContentGet = apnInfoVMApnUserNameEtContent.getValue();
                    }
            }
            // The commands are plain fields and are not observed, so they are reread only when the
            // model changes (0x100) or on the initial pass (0x200).
            if ((dirtyFlags & 0x300L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.onPwdChangeCommand
                        apnInfoVMOnPwdChangeCommand = apnInfoVM.onPwdChangeCommand;
                        // read ApnInfoVM.onApnChangeCommand
                        apnInfoVMOnApnChangeCommand = apnInfoVM.onApnChangeCommand;
                        // read ApnInfoVM.onUserChangeCommand
                        apnInfoVMOnUserChangeCommand = apnInfoVM.onUserChangeCommand;
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.apnNameEtContent
                        apnInfoVMApnNameEtContent = apnInfoVM.apnNameEtContent;
                    }
                    updateLiveDataRegistration(1, apnInfoVMApnNameEtContent);


                    if (apnInfoVMApnNameEtContent != null) {
                        // read ApnInfoVM.apnNameEtContent.getValue()
                        apnInfoVMApnNameEtContentGet = apnInfoVMApnNameEtContent.getValue();
                    }
            }
            // True selects comm_btn_blue and false, which includes a null model or field, selects
            // bg_btn_radius_blue; the same boolean sets addBtn's clickable state further down.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.nextBtnClickable
                        apnInfoVMNextBtnClickable = apnInfoVM.nextBtnClickable;
                    }
                    updateRegistration(2, apnInfoVMNextBtnClickable);


                    if (apnInfoVMNextBtnClickable != null) {
                        // read ApnInfoVM.nextBtnClickable.get()
                        apnInfoVMNextBtnClickableGet = apnInfoVMNextBtnClickable.get();
                    }
                if ((dirtyFlags & 0x304L) != 0) {
                    if (apnInfoVMNextBtnClickableGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ApnInfoVM.nextBtnClickable.get() ? comm_btn_blue : bg_btn_radius_blue
                    addBtnBackground = ((apnInfoVMNextBtnClickableGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(addBtn.getContext(), cn.sylato.settings.R.drawable.comm_btn_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(addBtn.getContext(), cn.sylato.settings.R.drawable.bg_btn_radius_blue)));
            }
            // The visibility is an ObservableField<Integer>; its value is applied directly as the
            // checkbox's visibility.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.firstSimCardVisibility
                        apnInfoVMFirstSimCardVisibility = apnInfoVM.firstSimCardVisibility;
                    }
                    updateRegistration(3, apnInfoVMFirstSimCardVisibility);


                    // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing
                    // value shows the checkbox.
                    if (apnInfoVMFirstSimCardVisibility != null) {
                        // read ApnInfoVM.firstSimCardVisibility.get()
                        apnInfoVMFirstSimCardVisibilityGet = ViewDataBinding.safeUnbox(apnInfoVMFirstSimCardVisibility.get());
                    }
            }

            if ((dirtyFlags & 0x320L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.apnPasswordEtContent
                        apnInfoVMApnPasswordEtContent = apnInfoVM.apnPasswordEtContent;
                    }
                    updateLiveDataRegistration(5, apnInfoVMApnPasswordEtContent);


                    if (apnInfoVMApnPasswordEtContent != null) {
                        // read ApnInfoVM.apnPasswordEtContent.getValue()
                        apnInfoVMApnPasswordEtContentGet = apnInfoVMApnPasswordEtContent.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.apnAuthEtContent
                        apnInfoVMApnAuthEtContent = apnInfoVM.apnAuthEtContent;
                    }
                    updateLiveDataRegistration(6, apnInfoVMApnAuthEtContent);


                    if (apnInfoVMApnAuthEtContent != null) {
                        // read ApnInfoVM.apnAuthEtContent.getValue()
                        apnInfoVMApnAuthEtContentGet = apnInfoVMApnAuthEtContent.getValue();
                    }
            }
            // A null model or field leaves the flag false, so the checkbox is then shown
            // unchecked.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (apnInfoVM != null) {
                        // read ApnInfoVM.simFirst
                        apnInfoVMSimFirst = apnInfoVM.simFirst;
                    }
                    updateRegistration(7, apnInfoVMSimFirst);


                    if (apnInfoVMSimFirst != null) {
                        // read ApnInfoVM.simFirst.get()
                        dataBindingBooleanGetApnInfoVMSimFirst = apnInfoVMSimFirst.get();
                    }
            }
        }
        // View writes come after all reads and use the same masks, so a view is written only when
        // its source bit, the model bit or the initial bit is set.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.addBtn, addBtnBackground);
            this.addBtn.setClickable(apnInfoVMNextBtnClickableGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnAuthEt, apnInfoVMApnAuthEtContentGet);
        }
        // The text watchers are attached only on the initial pass; the inverse listeners they call
        // look up the current model at each change, so a model swap needs no reattaching.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnAuthEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnAuthEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnNameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnNameEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnPasswordEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnPasswordEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnUsernameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnUsernameEtandroidTextAttrChanged);
        }
        // The command listeners are attached through ViewAdapter.addTextChangedListener when the
        // model changes or on the initial pass, with the commands read above.
        if ((dirtyFlags & 0x300L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnNameEt, apnInfoVMOnApnChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnPasswordEt, apnInfoVMOnPwdChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnUsernameEt, apnInfoVMOnUserChangeCommand);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // A null value from the model clears the name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnNameEt, apnInfoVMApnNameEtContentGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnPasswordEt, apnInfoVMApnPasswordEtContentGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnUsernameEt, apnInfoVMApnUserNameEtContentGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Any int the model supplies is passed straight to setVisibility.
            this.simFirstCb.setVisibility(apnInfoVMFirstSimCardVisibilityGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.simFirstCb, dataBindingBooleanGetApnInfoVMSimFirst);
        }
        // The title binding is rebound at the end of each pass.
        executeBindingsOn(detailTitle);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener setApnAuthEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher after each edit: the view's current text goes into
        // apnAuthEtContent through setValue. With a lifecycle owner set, the registered observer
        // then sets 0x40, and the following setText sees the same text and leaves the view alone.
        // Nothing is written when the model or its LiveData is null.
        @Override
        public void onChange() {
            // Inverse of ApnInfoVM.apnAuthEtContent.value
            //         is ApnInfoVM.apnAuthEtContent.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnAuthEt);
            // localize variables for thread safety
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM.apnAuthEtContent
            androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnAuthEtContent = null;
            // apnInfoVM
            cn.sylato.device.DeviceSettingSimCardViewModel apnInfoVM = mApnInfoVM;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {
                apnInfoVMApnAuthEtContent = apnInfoVM.apnAuthEtContent;
                if (apnInfoVMApnAuthEtContent != null) {
                    apnInfoVMApnAuthEtContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same write-back for the name field into apnNameEtContent; the follow-up pass is marked by
     * 0x2.
     */
    private androidx.databinding.InverseBindingListener setApnNameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ApnInfoVM.apnNameEtContent.value
            //         is ApnInfoVM.apnNameEtContent.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnNameEt);
            // localize variables for thread safety
            // apnInfoVM.apnNameEtContent
            androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnNameEtContent = null;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            cn.sylato.device.DeviceSettingSimCardViewModel apnInfoVM = mApnInfoVM;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {
                apnInfoVMApnNameEtContent = apnInfoVM.apnNameEtContent;
                if (apnInfoVMApnNameEtContent != null) {
                    apnInfoVMApnNameEtContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Password field: its text goes back into apnPasswordEtContent, and the follow-up pass is
     * marked by 0x20.
     */
    private androidx.databinding.InverseBindingListener setApnPasswordEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ApnInfoVM.apnPasswordEtContent.value
            //         is ApnInfoVM.apnPasswordEtContent.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnPasswordEt);
            // localize variables for thread safety
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            cn.sylato.device.DeviceSettingSimCardViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM.apnPasswordEtContent
            androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnPasswordEtContent = null;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {
                apnInfoVMApnPasswordEtContent = apnInfoVM.apnPasswordEtContent;
                if (apnInfoVMApnPasswordEtContent != null) {
                    apnInfoVMApnPasswordEtContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * The username field is an AutoCompleteTextView; getTextString reads it like any TextView, and
     * the text goes to apnUserNameEtContent (bit 0x1).
     */
    private androidx.databinding.InverseBindingListener setApnUsernameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ApnInfoVM.apnUserNameEtContent.value
            //         is ApnInfoVM.apnUserNameEtContent.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnUsernameEt);
            // localize variables for thread safety
            // apnInfoVM.apnUserNameEtContent
            androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnUserNameEtContent = null;
            // apnInfoVM
            cn.sylato.device.DeviceSettingSimCardViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {
                apnInfoVMApnUserNameEtContent = apnInfoVM.apnUserNameEtContent;
                if (apnInfoVMApnUserNameEtContent != null) {
                    apnInfoVMApnUserNameEtContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): apnInfoVM.apnUserNameEtContent
        flag 1 (0x2L): apnInfoVM.apnNameEtContent
        flag 2 (0x4L): apnInfoVM.nextBtnClickable
        flag 3 (0x8L): apnInfoVM.firstSimCardVisibility
        flag 4 (0x10L): detailTitle
        flag 5 (0x20L): apnInfoVM.apnPasswordEtContent
        flag 6 (0x40L): apnInfoVM.apnAuthEtContent
        flag 7 (0x80L): apnInfoVM.simFirst
        flag 8 (0x100L): apnInfoVM
        flag 9 (0x200L): null
        flag 10 (0x400L): apnInfoVM.nextBtnClickable.get() == false
        flag 11 (0x800L): apnInfoVM.nextBtnClickable.get() == true
    flag mapping end*/
}
