/*
 * Keeps a screen's views in step with a RegisterValidateViewModel in both directions. mDirtyFlags
 * is the shared state, guarded by synchronized(this). onFieldChange, setViewModel and
 * invalidateAll set bits in it and ask for a rebind, while executeBindings takes the bits and
 * clears them. It then re-reads only the view-model values whose bits are set, re-registers
 * observers on those fields and pushes the results to the views. Four InverseBindingListener
 * fields, attached as text watchers during a full rebind, carry each view's text back into the
 * matching ObservableField, and the constructor ends with invalidateAll so the first pass binds
 * everything.
 */
package com.eldania.uboxpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.login.BR;
import cn.sylato.login.R;

/**
 * Slots 0 to 7 of the bindings array are views found through their layout tags, and slots 8 to 11
 * are the id-only views listed in sViewsWithIds. The base class receives slots 4, 7 and 8 to 11,
 * and this class keeps slots 0 to 3, 5 and 6 in its own fields.
 */
public class ActivityMvRegisteValidateBindingImpl extends ActivityMvRegisteValidateBinding  {

    /**
     * No included layouts need mapping, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to fixed indexes in the bindings array.
        // For example, R.id.register_scroll lands in slot 8, which the private constructor casts
        // to ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.register_scroll, 8);
        sViewsWithIds.put(R.id.ll_register_content, 9);
        sViewsWithIds.put(R.id.ll_logo, 10);
        sViewsWithIds.put(R.id.iv_logo, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs on mboundView2, and copies that
        // view's current text into viewModel.local.
        @Override
        public void onChange() {
            // Inverse of viewModel.local.get()
            //         is viewModel.local.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.local != null
            boolean viewModelLocalJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterValidateViewModel viewModel = mViewModel;
            // viewModel.local
            androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;



            // A text change that arrives before any view model is set, or while the field is null,
            // is dropped instead of throwing.
            viewModelLocalJavaLangObjectNull = (viewModel) != (null);
            if (viewModelLocalJavaLangObjectNull) {




                viewModelLocal = viewModel.local;

                viewModelLocalJavaLangObjectNull = (viewModelLocal) != (null);
                if (viewModelLocalJavaLangObjectNull) {




                    viewModelLocal.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText mboundView5 changes and copies its text into viewModel.validCode,
        // so the field holds what the user typed.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCode.get()
            //         is viewModel.validCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.validCode
            androidx.databinding.ObservableField<java.lang.String> viewModelValidCode = null;
            // viewModel
            cn.sylato.login.register.RegisterValidateViewModel viewModel = mViewModel;
            // viewModel.validCode != null
            boolean viewModelValidCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelValidCode = viewModel.validCode;

                viewModelValidCodeJavaLangObjectNull = (viewModelValidCode) != (null);
                if (viewModelValidCodeJavaLangObjectNull) {




                    viewModelValidCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies mboundView6's current text into viewModel.validCodeTxt whenever the watcher
        // installed on that view fires.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCodeTxt.get()
            //         is viewModel.validCodeTxt.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel.validCodeTxt != null
            boolean viewModelValidCodeTxtJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterValidateViewModel viewModel = mViewModel;
            // viewModel.validCodeTxt
            androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxt = null;



            // One boolean first tests the view model and is then reused for the field, so both
            // must be non-null before set runs.
            viewModelValidCodeTxtJavaLangObjectNull = (viewModel) != (null);
            if (viewModelValidCodeTxtJavaLangObjectNull) {




                viewModelValidCodeTxt = viewModel.validCodeTxt;

                viewModelValidCodeTxtJavaLangObjectNull = (viewModelValidCodeTxt) != (null);
                if (viewModelValidCodeTxtJavaLangObjectNull) {




                    viewModelValidCodeTxt.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener regValidateTipTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies regValidateTipTv's current text into viewModel.validCodeTxtTip, with the same two
        // null guards as the other listeners.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCodeTxtTip.get()
            //         is viewModel.validCodeTxtTip.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regValidateTipTv);
            // localize variables for thread safety
            // viewModel.validCodeTxtTip != null
            boolean viewModelValidCodeTxtTipJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterValidateViewModel viewModel = mViewModel;
            // viewModel.validCodeTxtTip
            androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxtTip = null;



            viewModelValidCodeTxtTipJavaLangObjectNull = (viewModel) != (null);
            if (viewModelValidCodeTxtTipJavaLangObjectNull) {




                viewModelValidCodeTxtTip = viewModel.validCodeTxtTip;

                viewModelValidCodeTxtTipJavaLangObjectNull = (viewModelValidCodeTxtTip) != (null);
                if (viewModelValidCodeTxtTipJavaLangObjectNull) {




                    viewModelValidCodeTxtTip.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityMvRegisteValidateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 12 slots, indexes 0 to 11, using tags for
        // bound views and sViewsWithIds for the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and casts each view by slot, so a layout whose views differ in
     * type from these casts fails here with ClassCastException.
     */
    private ActivityMvRegisteValidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots this binding can register, matching ids 0 to 5 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[8]
            );
        // Clearing the tags that mapBindings used to locate these views leaves each view's tag
        // free for other code.
        this.btnLogin.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.regValidateTipTv.setTag(null);
        // Stores this binding on root, so a later bind or DataBindingUtil lookup on that view
        // returns this instance.
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initial value here. invalidateAll replaces it with
        // flag 7 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x80 is part of every group mask in
                // executeBindings. That bit alone re-reads every value and also installs the text
                // watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id other than BR.viewModel, telling the caller this layout has
        // no such variable. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.login.register.RegisterValidateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.login.register.RegisterValidateViewModel ViewModel) {
        // Flag 6 (0x40) is in every group mask except the watcher-only one. The next pass
        // therefore re-reads every field and command from the new model but keeps the existing
        // watchers, which read mViewModel when fired and so reach the new model anyway.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding's bindable viewModel property hear that it was replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each slot
        // sets bit 1 << id. For example, a change to validCode arrives as slot 2 and sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRegBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLocal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelValidCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelValidCodeTxtTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelValidCodeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelValidCodeTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // A false result, here and in the helpers below, means no rebind is needed; a true result
        // makes the base class request one.
        return false;
    }
    private boolean onChangeViewModelRegBtnClickable(androidx.databinding.ObservableBoolean ViewModelRegBtnClickable, int fieldId) {
        // Only whole-object notifications, as ObservableBoolean and ObservableField send on set,
        // mark the field dirty; any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocal(androidx.databinding.ObservableField<java.lang.String> ViewModelLocal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCode(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeTxtTip(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeTxtTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeEnabled(androidx.databinding.ObservableBoolean ViewModelValidCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeTxt(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeTxt, int fieldId) {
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
        // Taking the flags and zeroing them in one locked step means a change that lands during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.login.register.RegisterValidateViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelRegBtnClickable = null;
        boolean viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue = false;
        int viewModelRegBtnClickableViewBtnLoginAndroidColorWhiteViewBtnLoginAndroidColorWhiteOrWhite4c = 0;
        android.graphics.drawable.Drawable viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBl21 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;
        java.lang.String viewModelLocalGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCode = null;
        java.lang.String viewModelValidCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxtTip = null;
        java.lang.String viewModelValidCodeTxtTipTmp = null;
        androidx.databinding.ObservableBoolean viewModelValidCodeEnabled = null;
        boolean viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabled = false;
        int viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabledAndroidSkinColorPrimaryBlue00c2f3AndroidColorBgAndroidSkinColorPrimaryBlue00c2f3AndroidColorBg = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxt = null;
        java.lang.String viewModelValidCodeTxtGet = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelNextOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelValidateOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand viewModelHelpOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> viewModelOnTChangeCommand = null;

        // Bits 8 to 13 are only set further down in this method, so this mask tests flags 0 to 7.
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xc1 combines flag 0 (regBtnClickable notified), flag 6 (new view model) and
                // flag 7 (full invalidation). Each later group mask is built the same way, from
                // its own field bit plus 0xc0.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.regBtnClickable
                            viewModelRegBtnClickable = viewModel.regBtnClickable;
                        }
                        // Moves listener slot 0 onto the current regBtnClickable object and drops
                        // any earlier one held there. Changes on an object the view model no
                        // longer exposes are then no longer heard.
                        updateRegistration(0, viewModelRegBtnClickable);


                        // With no view model or no field, the value stays false and the button
                        // takes its non-clickable look.
                        if (viewModelRegBtnClickable != null) {
                            // read viewModel.regBtnClickable.get()
                            viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue = viewModelRegBtnClickable.get();
                        }


                        // Records the chosen branch in the high flags. True sets bits 11 and 13
                        // (0x800 | 0x2000 = 0x2800), and false sets bits 10 and 12 (0x1400), as in
                        // the flag mapping below.
                        if((dirtyFlags & 0xc1L) != 0) {
                            if(viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue) {
                                    dirtyFlags |= 0x2800L;
                            }
                            else {
                                    dirtyFlags |= 0x1400L;
                            }
                        }

                    // read viewModel.regBtnClickable.get() ? @color/white : @color/white_or_white_4c
                    viewModelRegBtnClickableViewBtnLoginAndroidColorWhiteViewBtnLoginAndroidColorWhiteOrWhite4c = ((viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue) ? (getColorFromResource(btnLogin, R.color.white)) : (getColorFromResource(btnLogin, R.color.white_or_white_4c)));
                    // read viewModel.regBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                    viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBl21 = ((viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnLogin.getContext(), R.drawable.comm_btn_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnLogin.getContext(), R.drawable.bg_btn_radius_blue)));
                }

                // 0xc2 is flag 1 plus 0xc0: local was notified, the model was replaced, or
                // everything was invalidated.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.local
                            viewModelLocal = viewModel.local;
                        }
                        updateRegistration(1, viewModelLocal);


                        // A missing view model or field leaves the text null, and that null is
                        // what setText receives for mboundView2.
                        if (viewModelLocal != null) {
                            // read viewModel.local.get()
                            viewModelLocalGet = viewModelLocal.get();
                        }
                }

                // 0xc4 is flag 2 plus 0xc0; the value read here is written into the EditText
                // mboundView5.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCode
                            viewModelValidCode = viewModel.validCode;
                        }
                        updateRegistration(2, viewModelValidCode);


                        if (viewModelValidCode != null) {
                            // read viewModel.validCode.get()
                            viewModelValidCodeGet = viewModelValidCode.get();
                        }
                }

                // 0xc8 is flag 3 plus 0xc0; the tip text read here goes to regValidateTipTv.
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeTxtTip
                            viewModelValidCodeTxtTip = viewModel.validCodeTxtTip;
                        }
                        updateRegistration(3, viewModelValidCodeTxtTip);


                        if (viewModelValidCodeTxtTip != null) {
                            // read viewModel.validCodeTxtTip.get()
                            viewModelValidCodeTxtTipTmp = viewModelValidCodeTxtTip.get();
                        }
                }

                // 0xd0 is flag 4 plus 0xc0. One boolean drives both the enabled state and the
                // colour of mboundView6, and it is false when the field is missing.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeEnabled
                            viewModelValidCodeEnabled = viewModel.validCodeEnabled;
                        }
                        updateRegistration(4, viewModelValidCodeEnabled);


                        if (viewModelValidCodeEnabled != null) {
                            // read viewModel.validCodeEnabled.get()
                            viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabled = viewModelValidCodeEnabled.get();
                        }


                        // True sets flag 9 (0x200) and false sets flag 8 (0x100), matching the
                        // flag mapping below.
                        if((dirtyFlags & 0xd0L) != 0) {
                            if(viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabled) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        // read viewModel.validCodeEnabled.get() ? @color/skin_color_primary_blue_00c2f3 : @color/color_bg
                        viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabledAndroidSkinColorPrimaryBlue00c2f3AndroidColorBgAndroidSkinColorPrimaryBlue00c2f3AndroidColorBg = ((viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabled) ? (getColorFromResource(mboundView6, R.color.skin_color_primary_blue_00c2f3)) : (getColorFromResource(mboundView6, R.color.color_bg)));
                }

                // 0xe0 is flag 5 plus 0xc0; the value read here becomes mboundView6's text.
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeTxt
                            viewModelValidCodeTxt = viewModel.validCodeTxt;
                        }
                        updateRegistration(5, viewModelValidCodeTxt);


                        if (viewModelValidCodeTxt != null) {
                            // read viewModel.validCodeTxt.get()
                            viewModelValidCodeTxtGet = viewModelValidCodeTxt.get();
                        }
                }
                // The commands are plain fields, not observables, so they are re-read only for a
                // new view model or a full invalidation. Replacing a command on the same model
                // does not reach the views until setViewModel or invalidateAll runs. With a null
                // view model all five stay null and are passed on as null.
                if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                    // read viewModel.helpOnClickCommand
                    viewModelHelpOnClickCommand = viewModel.helpOnClickCommand;
                    // read viewModel.onTChangeCommand
                    viewModelOnTChangeCommand = viewModel.onTChangeCommand;
                    // read viewModel.validateOnClickCommand
                    viewModelValidateOnClickCommand = viewModel.validateOnClickCommand;
                    // read viewModel.nextOnClickCommand
                    viewModelNextOnClickCommand = viewModel.nextOnClickCommand;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // Background, clickability and text colour of btnLogin all come from the one
            // regBtnClickable value read above, so they always agree.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnLogin, viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBl21);
            this.btnLogin.setClickable(viewModelRegBtnClickableGetViewBtnLoginAndroidDrawableCominBtnBlueViewBtnLoginAndroidDrawableBgBtnRadiusBlue);
            this.btnLogin.setTextColor(viewModelRegBtnClickableViewBtnLoginAndroidColorWhiteViewBtnLoginAndroidColorWhiteOrWhite4c);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Attaches the next, back, help and validate commands to btnLogin, mboundView1,
            // mboundView3 and mboundView6. The EditText mboundView5 gets the text-change command.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLogin, viewModelNextOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelBackOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelHelpOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView5, viewModelOnTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelValidateOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // mboundView2 shows viewModel.local, and its watcher writes changes back into that
            // same field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLocalGet);
        }
        // Runs only when flag 7 is set, so the watchers are attached once per invalidateAll and
        // not again on setViewModel or field changes.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regValidateTipTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regValidateTipTvandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelValidCodeGet);
        }
        // Flag 4 alone sets enabled state and colour; mboundView6's text is handled separately
        // under flag 5.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView6.setEnabled(viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabled);
            this.mboundView6.setTextColor(viewModelValidCodeEnabledJavaLangObjectNullViewModelValidCodeEnabledAndroidSkinColorPrimaryBlue00c2f3AndroidColorBgAndroidSkinColorPrimaryBlue00c2f3AndroidColorBg);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelValidCodeTxtGet);
        }
        // The tip view's text follows flag 3 only, independent of every other field.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regValidateTipTv, viewModelValidCodeTxtTipTmp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.regBtnClickable
        flag 1 (0x2L): viewModel.local
        flag 2 (0x4L): viewModel.validCode
        flag 3 (0x8L): viewModel.validCodeTxtTip
        flag 4 (0x10L): viewModel.validCodeEnabled
        flag 5 (0x20L): viewModel.validCodeTxt
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): !viewModel.validCodeEnabled.get()
        flag 9 (0x200L): viewModel.validCodeEnabled.get()
        flags 10, 12 (0x400L, 0x1000L): !viewModel.regBtnClickable.get()
        flags 11, 13 (0x800L, 0x2000L): viewModel.regBtnClickable.get()
    flag mapping end*/
}
