/*
 * Keeps four APN text fields and an add button in step with an ApnInfoViewModel in both
 * directions. executeBindings reads each LiveData text and the nextBtnClickable flag and registers
 * them as observed slots 0 to 5, so onFieldChange can set a matching dirty bit and ask for another
 * pass. The four InverseBindingListeners push edited text back into the same LiveData. mDirtyFlags
 * is the state shared by all paths: setters and change callbacks OR bits into it under the lock,
 * and executeBindings snapshots and clears it before touching views. The included title binding
 * detailTitle is invalidated, queried and run alongside this one.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UBell.R;
import cn.sylato.device.BR;
import cn.sylato.device.ui.apn.ApnInfoViewModel;

public class AddevActivityApnInfoVBindingImpl extends AddevActivityApnInfoVBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 13 slots: 0 is the root, 1 to 5 are bound views, 6 is the included title, and
        // 7 to 12 are views that only have ids. setIncludes(0, ...) places the detail_title_view
        // include under the root and puts its binding in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0
            , new String[] {"detail_title_view"}
            , new int[] {6}
            , new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.device.R.id.iv_input_apn_name_del, 7);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_input_username_del, 8);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_input_password_del, 9);
        sViewsWithIds.put(cn.sylato.device.R.id.auth_ll, 10);
        sViewsWithIds.put(cn.sylato.device.R.id.iv_apn_auth_piont, 11);
        sViewsWithIds.put(cn.sylato.device.R.id.tv_apn_detail_step_tips, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener setApnAuthEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the auth field's text changes and copies the text into apnAuthEtContent.
        @Override
        public void onChange() {
            // Inverse of apnInfoVM.apnAuthEtContent.get().toString()
            //         is apnInfoVM.apnAuthEtContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnAuthEt);
            // apnInfoVM.apnAuthEtContent
            MutableLiveData<String> apnInfoVMApnAuthEtContent = null;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            ApnInfoViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM.apnAuthEtContent != null
            boolean apnInfoVMApnAuthEtContentJavaLangObjectNull = false;



            // If the view model or its LiveData is null, the edit is dropped silently and nothing
            // is thrown.
            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {


                apnInfoVMApnAuthEtContent = apnInfoVM.apnAuthEtContent;

                apnInfoVMApnAuthEtContentJavaLangObjectNull = (apnInfoVMApnAuthEtContent) != (null);
                if (apnInfoVMApnAuthEtContentJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which is where text-change
                    // callbacks arrive. The new value then reaches onFieldChange through the slot
                    // 5 observer.
                    apnInfoVMApnAuthEtContent.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the APN name field, which writes into apnNameEtContent and is observed in
     * slot 1.
     */
    private androidx.databinding.InverseBindingListener setApnNameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of apnInfoVM.apnNameEtContent.get().toString()
            //         is apnInfoVM.apnNameEtContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnNameEt);
            // apnInfoVM.apnNameEtContent
            MutableLiveData<String> apnInfoVMApnNameEtContent = null;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            ApnInfoViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM.apnNameEtContent != null
            boolean apnInfoVMApnNameEtContentJavaLangObjectNull = false;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {


                apnInfoVMApnNameEtContent = apnInfoVM.apnNameEtContent;

                apnInfoVMApnNameEtContentJavaLangObjectNull = (apnInfoVMApnNameEtContent) != (null);
                if (apnInfoVMApnNameEtContentJavaLangObjectNull) {




                    apnInfoVMApnNameEtContent.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the password field, which writes into apnPasswordEtContent and is observed
     * in slot 4.
     */
    private androidx.databinding.InverseBindingListener setApnPasswordEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of apnInfoVM.apnPasswordEtContent.get().toString()
            //         is apnInfoVM.apnPasswordEtContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnPasswordEt);
            // apnInfoVM.apnPasswordEtContent
            MutableLiveData<String> apnInfoVMApnPasswordEtContent = null;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            ApnInfoViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM.apnPasswordEtContent != null
            boolean apnInfoVMApnPasswordEtContentJavaLangObjectNull = false;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {


                apnInfoVMApnPasswordEtContent = apnInfoVM.apnPasswordEtContent;

                apnInfoVMApnPasswordEtContentJavaLangObjectNull = (apnInfoVMApnPasswordEtContent) != (null);
                if (apnInfoVMApnPasswordEtContentJavaLangObjectNull) {




                    apnInfoVMApnPasswordEtContent.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the user name field, which writes into apnUserNameEtContent and is observed
     * in slot 0.
     */
    private androidx.databinding.InverseBindingListener setApnUsernameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of apnInfoVM.apnUserNameEtContent.get().toString()
            //         is apnInfoVM.apnUserNameEtContent.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(setApnUsernameEt);
            // apnInfoVM.apnUserNameEtContent
            MutableLiveData<String> apnInfoVMApnUserNameEtContent = null;
            // apnInfoVM != null
            boolean apnInfoVMJavaLangObjectNull = false;
            // apnInfoVM
            ApnInfoViewModel apnInfoVM = mApnInfoVM;
            // apnInfoVM.apnUserNameEtContent != null
            boolean apnInfoVMApnUserNameEtContentJavaLangObjectNull = false;



            apnInfoVMJavaLangObjectNull = (apnInfoVM) != (null);
            if (apnInfoVMJavaLangObjectNull) {


                apnInfoVMApnUserNameEtContent = apnInfoVM.apnUserNameEtContent;

                apnInfoVMApnUserNameEtContentJavaLangObjectNull = (apnInfoVMApnUserNameEtContent) != (null);
                if (apnInfoVMApnUserNameEtContentJavaLangObjectNull) {




                    apnInfoVMApnUserNameEtContent.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    public AddevActivityApnInfoVBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddevActivityApnInfoVBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, which are the cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (DetailTitleViewBinding) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            );
        this.addBtn.setTag(null);
        // Links the included title binding to this one, so the title's rebind requests go through
        // this binding.
        setContainedBinding(this.detailTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setApnNameEt.setTag(null);
        this.setApnPasswordEt.setTag(null);
        this.setApnUsernameEt.setTag(null);
        this.setApnAuthEt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x80, so a full pass re-reads every
                // value. It is also the only bit that installs the text watchers. Those are
                // therefore attached on the constructor's first pass and again only after a later
                // invalidateAll.
                mDirtyFlags = 0x80L;
        }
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
        // Pending work in the included title also counts as pending here.
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ApnInfoVM id is accepted; any other id returns false and changes nothing.
        if (BR.ApnInfoVM == variableId) {
            setApnInfoVM((ApnInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApnInfoVM(@Nullable ApnInfoViewModel ApnInfoVM) {
        this.mApnInfoVM = ApnInfoVM;
        synchronized(this) {
            // 0x40 means the model itself was replaced. Every value mask except the watcher block
            // includes 0x40, so every text, command and flag is re-read from the new model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.ApnInfoVM);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the included title, so both bindings observe LiveData against the
        // same lifecycle.
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration.
        // Slots map to dirty bits as follows: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10
        // and 5 to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeApnInfoVMApnUserNameEtContent((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeApnInfoVMApnNameEtContent((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeApnInfoVMNextBtnClickable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 4 :
                return onChangeApnInfoVMApnPasswordEtContent((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeApnInfoVMApnAuthEtContent((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnUserNameEtContent(MutableLiveData<String> ApnInfoVMApnUserNameEtContent, int fieldId) {
        // LiveData and ObservableBoolean changes both arrive as BR._all. Returning true tells the
        // library to schedule a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnNameEtContent(MutableLiveData<String> ApnInfoVMApnNameEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMNextBtnClickable(ObservableBoolean ApnInfoVMNextBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnPasswordEtContent(MutableLiveData<String> ApnInfoVMApnPasswordEtContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApnInfoVMApnAuthEtContent(MutableLiveData<String> ApnInfoVMApnAuthEtContent, int fieldId) {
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
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ApnInfoViewModel apnInfoVM = mApnInfoVM;
        androidx.databinding.ObservableBoolean apnInfoVMNextBtnClickable = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnPwdChangeCommand = null;
        java.lang.String apnInfoVMApnNameEtContentGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnApnChangeCommand = null;
        java.lang.String apnInfoVMApnPasswordEtContentGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> apnInfoVMOnUserChangeCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnNameEtContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnPasswordEtContent = null;
        android.graphics.drawable.Drawable addBtnNextBtnClickableAndroidDrawableAddBtnJavaLangObjectNullDrawableBgBtnRadiusBlueDrawableCommBtnBlue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnAuthEtContent = null;
        java.lang.String apnInfoVMApnUserNameEtContentGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> apnInfoVMApnUserNameEtContent = null;
        java.lang.String apnInfoVMApnAuthEtContentGet = null;
        boolean nextBtnClickable = false;

        // 0xf7 covers every known bit except 0x8, the title's bit. A change in the title alone
        // skips all reads here and only reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0xf7L) != 0) {


            // Each block runs when its own bit, the model bit 0x40 or the full bit 0x80 is set.
            // For example, a user name edit sets 0x1, and 0x1 & 0xc1 is nonzero, so only this read
            // and the matching setText below run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.apnUserNameEtContent
                        apnInfoVMApnUserNameEtContent = apnInfoVM.apnUserNameEtContent;
                    }
                    // Moves the slot 0 observer to the current LiveData and drops the previous
                    // one. With a null model it registers null, so no LiveData stays observed in
                    // that slot.
                    updateLiveDataRegistration(0, apnInfoVMApnUserNameEtContent);


                    if (apnInfoVMApnUserNameEtContent != null) {
                        // read apnInfoVM.apnUserNameEtContent.get()
                        apnInfoVMApnUserNameEtContentGet = apnInfoVMApnUserNameEtContent.getValue();
                    }
            }
            // The three commands have no observable of their own, so they are re-read only when
            // the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.onPwdChangeCommand
                        apnInfoVMOnPwdChangeCommand = apnInfoVM.onPwdChangeCommand;
                        // read apnInfoVM.onApnChangeCommand
                        apnInfoVMOnApnChangeCommand = apnInfoVM.onApnChangeCommand;
                        // read apnInfoVM.onUserChangeCommand
                        apnInfoVMOnUserChangeCommand = apnInfoVM.onUserChangeCommand;
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.apnNameEtContent
                        apnInfoVMApnNameEtContent = apnInfoVM.apnNameEtContent;
                    }
                    updateLiveDataRegistration(1, apnInfoVMApnNameEtContent);


                    if (apnInfoVMApnNameEtContent != null) {
                        // read apnInfoVM.apnNameEtContent.get()
                        apnInfoVMApnNameEtContentGet = apnInfoVMApnNameEtContent.getValue();
                    }
            }
            // With the flag true the button gets comm_btn_blue; otherwise it gets
            // bg_btn_radius_blue. A null model or a null flag leaves nextBtnClickable false, so
            // the button is unclickable and uses the second drawable.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.nextBtnClickable
                        apnInfoVMNextBtnClickable = apnInfoVM.nextBtnClickable;
                    }
                    // An ObservableBoolean uses updateRegistration rather than the LiveData
                    // variant, but it is tracked the same way in slot 2.
                    updateRegistration(2, apnInfoVMNextBtnClickable);


                    if (apnInfoVMNextBtnClickable != null) {
                        // read apnInfoVM.nextBtnClickable.get()
                        nextBtnClickable = apnInfoVMNextBtnClickable.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(nextBtnClickable) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read nextBtnClickable ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                    addBtnNextBtnClickableAndroidDrawableAddBtnJavaLangObjectNullDrawableBgBtnRadiusBlueDrawableCommBtnBlue = ((nextBtnClickable) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(addBtn.getContext(), cn.sylato.device.R.drawable.comm_btn_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(addBtn.getContext(), cn.sylato.device.R.drawable.bg_btn_radius_blue)));
            }
            // 0xd0 combines the password bit 0x10 with the model and full bits.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.apnPasswordEtContent
                        apnInfoVMApnPasswordEtContent = apnInfoVM.apnPasswordEtContent;
                    }
                    updateLiveDataRegistration(4, apnInfoVMApnPasswordEtContent);


                    if (apnInfoVMApnPasswordEtContent != null) {
                        // read apnInfoVM.apnPasswordEtContent.get()
                        apnInfoVMApnPasswordEtContentGet = apnInfoVMApnPasswordEtContent.getValue();
                    }
            }
            // 0xe0 combines the auth bit 0x20 with the model and full bits.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (apnInfoVM != null) {
                        // read apnInfoVM.apnAuthEtContent
                        apnInfoVMApnAuthEtContent = apnInfoVM.apnAuthEtContent;
                    }
                    updateLiveDataRegistration(5, apnInfoVMApnAuthEtContent);


                    if (apnInfoVMApnAuthEtContent != null) {
                        // read apnInfoVM.apnAuthEtContent.get()
                        apnInfoVMApnAuthEtContentGet = apnInfoVMApnAuthEtContent.getValue();
                    }
            }
        }
        // The clickable state and the background come from the same flag, so they always change
        // together.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.addBtn.setClickable(nextBtnClickable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.addBtn, addBtnNextBtnClickableAndroidDrawableAddBtnJavaLangObjectNullDrawableBgBtnRadiusBlueDrawableCommBtnBlue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text already matches. Echoing
            // an edit back from the LiveData therefore does not rewrite the field or start a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnAuthEt, apnInfoVMApnAuthEtContentGet);
        }
        // Installed only on a full invalidation, because the listeners are fields of this binding
        // and do not depend on the model.
        if ((dirtyFlags & 0x80L) != 0) {

            // The before, on and after callbacks are null, so each watcher only fires the inverse
            // listener that writes the text back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnAuthEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnAuthEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnPasswordEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnPasswordEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnNameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnNameEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setApnUsernameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setApnUsernameEtandroidTextAttrChanged);
        }
        // Hands each field's command from the model to the project's edit-text adapter, under the
        // same 0xc0 condition that read them. A null model passes null commands.
        if ((dirtyFlags & 0xc0L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnPasswordEt, apnInfoVMOnPwdChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnNameEt, apnInfoVMOnApnChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.setApnUsernameEt, apnInfoVMOnUserChangeCommand);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // A null LiveData or a null value passes null as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnNameEt, apnInfoVMApnNameEtContentGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnPasswordEt, apnInfoVMApnPasswordEtContentGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setApnUsernameEt, apnInfoVMApnUserNameEtContentGet);
        }
        // Runs the included title binding's own pass last, after this layout's views are updated.
        executeBindingsOn(detailTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
