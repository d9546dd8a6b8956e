/*
 * Binds the email-registration screen's views to a RegisterEmailViewModel. The constructor
 * resolves 21 views from the root into a bindings array and then requests a first bind. Each
 * observable the view model exposes is registered under a local field id from 0 to 11, and
 * onFieldChange turns a change in that observable into the bit 1 << id in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, rereads only the affected
 * observables, and pushes text, colors, backgrounds and commands to the views. Edits in three
 * EditTexts and three TextViews flow back into the view-model fields through
 * InverseBindingListeners, which are installed only by the full bind that invalidateAll starts.
 */
package com.eldania.uboxpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.BR;
import cn.sylato.login.R;

/**
 * Holds the concrete views and the dirty-bit state for one inflated layout. All bind work funnels
 * through executeBindings, which runs after requestRebind, so setters here only flip bits and
 * never touch views directly.
 */
public class ActivityMvRegisteEmilBindingImpl extends ActivityMvRegisteEmilBinding  {

    /**
     * Left null because the layout brings in no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to fixed slots of the bindings array,
     * so the constructor can still hand them to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 15 to 20 follow the 15 slots (0 to 14) taken by bound views, which is why
        // mapBindings is asked for exactly 21 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_scroll, 15);
        sViewsWithIds.put(R.id.ll_register_content, 16);
        sViewsWithIds.put(R.id.ll_logo, 17);
        sViewsWithIds.put(R.id.iv_logo, 18);
        sViewsWithIds.put(R.id.ll_userinfo, 19);
        sViewsWithIds.put(R.id.ll_password_validate, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Back button. Its only binding is backOnClickCommand, attached in the 0x3000 block of
     * executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows viewModel.errText. Its text color is red while isPasswordError is true and
     * comm_text_gray_99 otherwise.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Shows viewModel.validateCodeTip. Its color rule is the reverse of mboundView10:
     * comm_text_gray_99 when isValidCode is true and red when it is false.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Register button. Its background, text color and clickability all follow regBtnClickable, and
     * a click runs registerOnClickCommand.
     */
    @NonNull
    private final android.widget.Button mboundView14;
    /**
     * Shows viewModel.local. A change to its text is written back to that field by
     * mboundView2androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Layout row whose only binding is helpOnClickCommand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Public entry point. It resolves the views first, then delegates, so the private constructor
     * receives a fully filled bindings array.
     */
    public ActivityMvRegisteEmilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 21 is the array size: slots 0 to 14 for bound views plus 15 to 20 from
        // sViewsWithIds. If a view is added to either group, this size and the static map must
        // grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type. A layout whose view kinds differ from these casts fails
     * here with a ClassCastException.
     */
    private ActivityMvRegisteEmilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed up is the number of observable local field ids (0 to 11) dispatched in
        // onFieldChange. The view arguments follow the order of the superclass constructor's
        // parameters, for example codeImg from slot 12 and the scroll view from slot 15.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ScrollView) bindings[15]
            );
        // Each view kept by this binding has its tag cleared once mapBindings has located it, so
        // the binding leaves no tags of its own on the views.
        this.codeImg.setTag(null);
        this.etRegPassword.setTag(null);
        this.etRegPasswordRepeat.setTag(null);
        this.etValidateCode.setTag(null);
        this.ivEye.setTag(null);
        this.ivEye2.setTag(null);
        this.llPassword.setTag(null);
        this.llPasswordRepeat.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must run last, after every field is assigned, because executeBindings touches all the
        // views. The call replaces the all-ones initial value of mDirtyFlags with 0x2000.
        invalidateAll();
    }

    /**
     * Forces every binding to be recomputed on the next pass and also reinstalls the text
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2000 is flag 13 in the mapping. Every test in executeBindings includes it,
                // so for example 0x2000 & 0x3004 is nonzero and the image url is reapplied as
                // well.
                mDirtyFlags = 0x2000L;
        }
        // Only schedules executeBindings; views are not updated inside this call.
        requestRebind();
    }

    /**
     * Reports whether a bind is still owed. Any set bit counts, including the view-model bit from
     * setViewModel and a field bit from onFieldChange.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock that writers use keeps the answer consistent with a
        // concurrent flag update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong class throws ClassCastException on the cast. A null value is passed
        // through and simply clears the view model.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.login.register.RegisterEmailViewModel) variable);
        }
        else {
            // Returning false tells the caller this binding does not own that variable id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the whole view model. Because executeBindings rereads every field under bit 0x1000,
     * the old observables are unregistered and the new ones registered on the next pass.
     */
    @Override
    public void setViewModel(@Nullable cn.sylato.login.register.RegisterEmailViewModel ViewModel) {
        // Assigned before the bit is raised, so a pass triggered by the bit always sees the new
        // object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is flag 12. Every per-field test such as 0x3001 includes it, while the
            // text-watcher block tests 0x2000 alone and is not rerun.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding that its viewModel property changed, then schedules
        // the view update.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the observable type registered under that id. Registering a different
        // type under an id would fail with a ClassCastException here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPasswordValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsPasswordError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelValidCodeImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRegBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLocal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsValidCode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelErrText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelValidateCodeTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsPasswordMatch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelValidateCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An id outside 0 to 11 marks nothing dirty, and false tells the caller no rebind is
        // needed.
        return false;
    }
    /**
     * Id 0, isPasswordValid, maps to bit 0x1, which drives the llPassword background.
     */
    private boolean onChangeViewModelIsPasswordValid(androidx.databinding.ObservableBoolean ViewModelIsPasswordValid, int fieldId) {
        // set() on an ObservableBoolean or ObservableField reports the change as BR._all. Any
        // other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, isPasswordError, maps to bit 0x2, which selects the text color of mboundView10.
     */
    private boolean onChangeViewModelIsPasswordError(androidx.databinding.ObservableBoolean ViewModelIsPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, validCodeImgUrl, maps to bit 0x4, which reloads the codeImg image.
     */
    private boolean onChangeViewModelValidCodeImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeImgUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, regBtnClickable, maps to bit 0x8, which restyles the register button and toggles its
     * clickability.
     */
    private boolean onChangeViewModelRegBtnClickable(androidx.databinding.ObservableBoolean ViewModelRegBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, password2, maps to bit 0x10, which rewrites etRegPasswordRepeat.
     */
    private boolean onChangeViewModelPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, local, maps to bit 0x20, which rewrites mboundView2.
     */
    private boolean onChangeViewModelLocal(androidx.databinding.ObservableField<java.lang.String> ViewModelLocal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6, isValidCode, maps to bit 0x40, which recolors mboundView13.
     */
    private boolean onChangeViewModelIsValidCode(androidx.databinding.ObservableBoolean ViewModelIsValidCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7, errText, maps to bit 0x80, which rewrites mboundView10.
     */
    private boolean onChangeViewModelErrText(androidx.databinding.ObservableField<java.lang.String> ViewModelErrText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8, password, maps to bit 0x100, which rewrites etRegPassword.
     */
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9, validateCodeTip, maps to bit 0x200, which rewrites mboundView13.
     */
    private boolean onChangeViewModelValidateCodeTip(androidx.databinding.ObservableField<java.lang.String> ViewModelValidateCodeTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10, isPasswordMatch, maps to bit 0x400, which drives the llPasswordRepeat background.
     */
    private boolean onChangeViewModelIsPasswordMatch(androidx.databinding.ObservableBoolean ViewModelIsPasswordMatch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11, validateCode, maps to bit 0x800, which rewrites etValidateCode.
     */
    private boolean onChangeViewModelValidateCode(androidx.databinding.ObservableField<java.lang.String> ViewModelValidateCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one bind pass. It first computes values for each dirty group, then applies them to
     * views group by group, so a flag that changes only a few fields touches only their views.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives mid-pass sets
        // fresh bits for a later pass instead of being wiped out by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy of the view model keeps this pass on one object even if setViewModel runs
        // during it.
        cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;
        // When the view model or a field is null, these defaults are what reach the views: null
        // text, false for every flag and therefore its false-branch color or drawable, and null
        // commands.
        java.lang.String viewModelValidCodeImgUrlGet = null;
        boolean viewModelRegBtnClickableGet = false;
        java.lang.String viewModelErrTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorViewMboundView10AndroidColorRedViewMboundView10AndroidColorCommTextGray99 = 0;
        androidx.databinding.ObservableBoolean viewModelIsValidCode = null;
        boolean viewModelIsValidCodeGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = null;
        android.graphics.drawable.Drawable viewModelRegBtnClickableViewMboundView14AndroidGetDrawableComm_btn_blueViewMboundView14AndroidGetDrawableBgBtnRadiusBlue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidateCodeTip = null;
        androidx.databinding.ObservableBoolean viewModelIsPasswordError = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidateCode = null;
        cn.sylato.mvvm.binding.command.BindingCommand registerOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> onTChangeCommand2 = null;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> onTChangeCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand passwordShowSwitchOnClickCommand = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand<java.lang.String> onTChangeCommand3 = null;
        cn.sylato.mvvm.binding.command.BindingCommand password2ShowSwitchOnClickCommand = null;
        android.graphics.drawable.Drawable androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordMatchViewLlPasswordRepeatContextGetDrawableTextUnderlineViewLlPasswordRepeatContextGetDrawableBgInputError = null;
        java.lang.String viewModelLocalGet = null;
        java.lang.String viewModelValidateCodeTipGet = null;
        androidx.databinding.ObservableBoolean viewModelIsPasswordMatch = null;
        boolean viewModelIsPasswordMatchGet = false;
        int viewModelRegBtnClickableViewMboundView14AndroidColorWhiteViewMboundView14AndroidColorWhiteOrWhite4c = 0;
        androidx.databinding.ObservableBoolean viewModelRegBtnClickable = null;
        java.lang.String viewModelValidateCodeGet = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelIsValidCodeViewMboundView13AndroidColorCommTextGray99ViewMboundView13AndroidColorRed = 0;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableBoolean viewModelIsPasswordValid = null;
        boolean viewModelIsPasswordValidGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;
        cn.sylato.mvvm.binding.command.BindingCommand helpOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand backOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand validCodeOnClickCommand = null;
        java.lang.String viewModelPassword2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeImgUrl = null;
        android.graphics.drawable.Drawable androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordValidViewLlPasswordContextGetDrawableTextUnderlineViewLlPasswordContextGetDrawableBgInputError = null;

        // The mask 0x3fff covers flags 0 to 13. If none of them is set, every value computation
        // below is skipped.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // The commands are plain fields rather than observables, so they are reread only when
            // the view model is replaced or on a full bind, and nothing is registered for them.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backOnClickCommand
                        backOnClickCommand = viewModel.backOnClickCommand;
                        // read viewModel.helpOnClickCommand
                        helpOnClickCommand = viewModel.helpOnClickCommand;
                        // read viewModel.onTChangeCommand3
                        onTChangeCommand3 = viewModel.onTChangeCommand3;
                        // read viewModel.password2ShowSwitchOnClickCommand
                        password2ShowSwitchOnClickCommand = viewModel.password2ShowSwitchOnClickCommand;
                        // read viewModel.passwordShowSwitchOnClickCommand
                        passwordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                        // read viewModel.registerOnClickCommand
                        registerOnClickCommand = viewModel.registerOnClickCommand;
                        // read viewModel.onTChangeCommand2
                        onTChangeCommand2 = viewModel.onTChangeCommand2;
                        // read viewModel.validCodeOnClickCommand
                        validCodeOnClickCommand = viewModel.validCodeOnClickCommand;
                        // read viewModel.onTChangeCommand
                        onTChangeCommand = viewModel.onTChangeCommand;
                    }
            }
            // For isPasswordValid, true gives llPassword the text_underline drawable and false,
            // including a null view model or field, gives bg_input_error.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordValid
                        viewModelIsPasswordValid = viewModel.isPasswordValid;
                    }
                    // Moves id 0's listener to the current observable. Passing null drops the old
                    // listener, so a replaced view model no longer triggers rebinds.
                    updateRegistration(0, viewModelIsPasswordValid);


                    if (viewModelIsPasswordValid != null) {
                        // read viewModel.isPasswordValid.get()
                        viewModelIsPasswordValidGet = viewModelIsPasswordValid.get();
                    }
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelIsPasswordValidGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read viewModel.isPasswordValid.get() ? @drawable/text_underline : @drawable/bg_input_error
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordValidViewLlPasswordContextGetDrawableTextUnderlineViewLlPasswordContextGetDrawableBgInputError = ((viewModelIsPasswordValidGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(llPassword.getContext(), R.drawable.text_underline)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(llPassword.getContext(), R.drawable.bg_input_error)));
            }
            // isPasswordError chooses mboundView10's color: red when true, comm_text_gray_99 when
            // false or missing.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordError
                        viewModelIsPasswordError = viewModel.isPasswordError;
                    }
                    // Registers id 1 so a later set() on isPasswordError leads back to
                    // onFieldChange and bit 0x2.
                    updateRegistration(1, viewModelIsPasswordError);


                    if (viewModelIsPasswordError != null) {
                        // read viewModel.isPasswordError.get()
                        androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorGet = viewModelIsPasswordError.get();
                    }
                if((dirtyFlags & 0x3002L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read viewModel.isPasswordError.get() ? @color/red : @color/comm_text_gray_99
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorViewMboundView10AndroidColorRedViewMboundView10AndroidColorCommTextGray99 = ((androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorGet) ? (getColorFromResource(mboundView10, R.color.red)) : (getColorFromResource(mboundView10, R.color.comm_text_gray_99)));
            }
            // The url string is only read here; the image load happens in the 0x3004 block near
            // the end.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validCodeImgUrl
                        viewModelValidCodeImgUrl = viewModel.validCodeImgUrl;
                    }
                    // Registers id 2 so a new url set on validCodeImgUrl marks bit 0x4.
                    updateRegistration(2, viewModelValidCodeImgUrl);


                    if (viewModelValidCodeImgUrl != null) {
                        // read viewModel.validCodeImgUrl.get()
                        viewModelValidCodeImgUrlGet = viewModelValidCodeImgUrl.get();
                    }
            }
            // One boolean feeds three outputs: text color (white or white_or_white_4c), background
            // (comm_btn_blue or bg_btn_radius_blue) and clickability, applied together in the
            // 0x3008 block.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regBtnClickable
                        viewModelRegBtnClickable = viewModel.regBtnClickable;
                    }
                    // Registers id 3 so toggling regBtnClickable restyles the button on the next
                    // pass.
                    updateRegistration(3, viewModelRegBtnClickable);


                    if (viewModelRegBtnClickable != null) {
                        // read viewModel.regBtnClickable.get()
                        viewModelRegBtnClickableGet = viewModelRegBtnClickable.get();
                    }
                if((dirtyFlags & 0x3008L) != 0) {
                    if(viewModelRegBtnClickableGet) {
                            dirtyFlags |= 0x880000L;
                    }
                    else {
                            dirtyFlags |= 0x440000L;
                    }
                }


                // read viewModel.regBtnClickable.get() ? @color/white : @color/white_or_white_4c
                viewModelRegBtnClickableViewMboundView14AndroidColorWhiteViewMboundView14AndroidColorWhiteOrWhite4c = ((viewModelRegBtnClickableGet) ? (getColorFromResource(mboundView14, R.color.white)) : (getColorFromResource(mboundView14, R.color.white_or_white_4c)));
                // read viewModel.regBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                viewModelRegBtnClickableViewMboundView14AndroidGetDrawableComm_btn_blueViewMboundView14AndroidGetDrawableBgBtnRadiusBlue = ((viewModelRegBtnClickableGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.comm_btn_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView14.getContext(), R.drawable.bg_btn_radius_blue)));
            }
            // Reads the repeat-password text. It is applied to etRegPasswordRepeat under the same
            // 0x3010 mask.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password2
                        viewModelPassword2 = viewModel.password2;
                    }
                    // Registers id 4 so programmatic changes to password2 reach the EditText.
                    updateRegistration(4, viewModelPassword2);


                    if (viewModelPassword2 != null) {
                        // read viewModel.password2.get()
                        viewModelPassword2Get = viewModelPassword2.get();
                    }
            }
            // Reads the local text shown in mboundView2 under the 0x3020 mask.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.local
                        viewModelLocal = viewModel.local;
                    }
                    // Registers id 5 so changes to local trigger bit 0x20.
                    updateRegistration(5, viewModelLocal);


                    if (viewModelLocal != null) {
                        // read viewModel.local.get()
                        viewModelLocalGet = viewModelLocal.get();
                    }
            }
            // isValidCode chooses mboundView13's color: comm_text_gray_99 when true, red when
            // false or missing.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isValidCode
                        viewModelIsValidCode = viewModel.isValidCode;
                    }
                    // Registers id 6 so changes to isValidCode trigger bit 0x40.
                    updateRegistration(6, viewModelIsValidCode);


                    if (viewModelIsValidCode != null) {
                        // read viewModel.isValidCode.get()
                        viewModelIsValidCodeGet = viewModelIsValidCode.get();
                    }
                if((dirtyFlags & 0x3040L) != 0) {
                    if(viewModelIsValidCodeGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModel.isValidCode.get() ? @color/comm_text_gray_99 : @color/red
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsValidCodeViewMboundView13AndroidColorCommTextGray99ViewMboundView13AndroidColorRed = ((viewModelIsValidCodeGet) ? (getColorFromResource(mboundView13, R.color.comm_text_gray_99)) : (getColorFromResource(mboundView13, R.color.red)));
            }
            // Reads errText for mboundView10, applied under the 0x3080 mask.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errText
                        viewModelErrText = viewModel.errText;
                    }
                    // Registers id 7 so errText updates trigger bit 0x80.
                    updateRegistration(7, viewModelErrText);


                    if (viewModelErrText != null) {
                        // read viewModel.errText.get()
                        viewModelErrTextGet = viewModelErrText.get();
                    }
            }
            // Reads password for etRegPassword, applied under the 0x3100 mask.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    // Registers id 8 so the field's own writes, including those from the inverse
                    // listener, trigger bit 0x100.
                    updateRegistration(8, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // Reads validateCodeTip for mboundView13, applied under the 0x3200 mask.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validateCodeTip
                        viewModelValidateCodeTip = viewModel.validateCodeTip;
                    }
                    // Registers id 9 so tip changes trigger bit 0x200.
                    updateRegistration(9, viewModelValidateCodeTip);


                    if (viewModelValidateCodeTip != null) {
                        // read viewModel.validateCodeTip.get()
                        viewModelValidateCodeTipGet = viewModelValidateCodeTip.get();
                    }
            }
            // For isPasswordMatch, true gives llPasswordRepeat the text_underline drawable and
            // false or missing gives bg_input_error, the same pair used for llPassword.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordMatch
                        viewModelIsPasswordMatch = viewModel.isPasswordMatch;
                    }
                    // Registers id 10 so match-state changes trigger bit 0x400.
                    updateRegistration(10, viewModelIsPasswordMatch);


                    if (viewModelIsPasswordMatch != null) {
                        // read viewModel.isPasswordMatch.get()
                        viewModelIsPasswordMatchGet = viewModelIsPasswordMatch.get();
                    }
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelIsPasswordMatchGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                // read viewModel.isPasswordMatch.get() ? @drawable/text_underline : @drawable/bg_input_error
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordMatchViewLlPasswordRepeatContextGetDrawableTextUnderlineViewLlPasswordRepeatContextGetDrawableBgInputError = ((viewModelIsPasswordMatchGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(llPasswordRepeat.getContext(), R.drawable.text_underline)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(llPasswordRepeat.getContext(), R.drawable.bg_input_error)));
            }
            // Reads validateCode for etValidateCode, applied under the 0x3800 mask.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validateCode
                        viewModelValidateCode = viewModel.validateCode;
                    }
                    // Registers id 11 so code changes trigger bit 0x800.
                    updateRegistration(11, viewModelValidateCode);


                    if (viewModelValidateCode != null) {
                        // read viewModel.validateCode.get()
                        viewModelValidateCodeGet = viewModelValidateCode.get();
                    }
            }
        }
        // Loads the verification-code image from the current url whenever that url or the view
        // model changes.
        if ((dirtyFlags & 0x3004L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.image.ViewAdapter.setImageUri(this.codeImg, viewModelValidCodeImgUrlGet, 0);
        }
        // Attaches the click and text-change commands after a view-model swap or a full bind. With
        // a null view model these receive null commands.
        if ((dirtyFlags & 0x3000L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.codeImg, validCodeOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etRegPassword, onTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etRegPasswordRepeat, onTChangeCommand2);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etValidateCode, onTChangeCommand3);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye, passwordShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye2, password2ShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, backOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, registerOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, helpOnClickCommand, false);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text is already equal.
        // This stops the EditText-to-field-to-EditText round trip from resetting the cursor or
        // looping.
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegPassword, viewModelPasswordGet);
        }
        // Runs only on invalidateAll's bit 0x2000, because the listener fields never change. Each
        // listener reads mViewModel when it fires, so it follows a later setViewModel without
        // being reinstalled.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegPasswordRepeat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegPasswordRepeatandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etValidateCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etValidateCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView13androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        // Pushes password2 into the repeat field. An equal string leaves the view untouched.
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegPasswordRepeat, viewModelPassword2Get);
        }
        // Pushes validateCode into its EditText with the same equal-text check.
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etValidateCode, viewModelValidateCodeGet);
        }
        // Applies the drawable chosen from isPasswordValid in the 0x3001 block.
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llPassword, androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordValidViewLlPasswordContextGetDrawableTextUnderlineViewLlPasswordContextGetDrawableBgInputError);
        }
        // Applies the drawable chosen from isPasswordMatch in the 0x3400 block.
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llPasswordRepeat, androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordMatchViewLlPasswordRepeatContextGetDrawableTextUnderlineViewLlPasswordRepeatContextGetDrawableBgInputError);
        }
        // Text and color of mboundView10 are applied under separate masks, so an errText change
        // alone does not recompute the color.
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelErrTextGet);
        }
        // Applies the color chosen from isPasswordError.
        if ((dirtyFlags & 0x3002L) != 0) {

            this.mboundView10.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelIsPasswordErrorViewMboundView10AndroidColorRedViewMboundView10AndroidColorCommTextGray99);
        }
        // Sets the tip text. Its color is updated independently under 0x3040.
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelValidateCodeTipGet);
        }
        // Applies the color chosen from isValidCode.
        if ((dirtyFlags & 0x3040L) != 0) {

            this.mboundView13.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelIsValidCodeViewMboundView13AndroidColorCommTextGray99ViewMboundView13AndroidColorRed);
        }
        // All three button properties change together, so the button never shows an enabled look
        // while it is unclickable.
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView14, viewModelRegBtnClickableViewMboundView14AndroidGetDrawableComm_btn_blueViewMboundView14AndroidGetDrawableBgBtnRadiusBlue);
            // Clickability follows the raw boolean; a null field yields false, leaving the button
            // unclickable.
            this.mboundView14.setClickable(viewModelRegBtnClickableGet);
            this.mboundView14.setTextColor(viewModelRegBtnClickableViewMboundView14AndroidColorWhiteViewMboundView14AndroidColorWhiteOrWhite4c);
        }
        // Shows the local text in mboundView2.
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLocalGet);
        }
    }
    /**
     * Runs after etRegPassword's text changes and copies that text into viewModel.password. The
     * resulting set() marks bit 0x100, and the rebind's setText finds equal text, so the cycle
     * ends there.
     */
    private androidx.databinding.InverseBindingListener etRegPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;



            // With no view model, or a null password field, the edit is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Stores the text exactly as read from the view, with no trimming or
                    // validation here.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors edits to etRegPasswordRepeat into viewModel.password2, with the same null guards and
     * the same equal-text stop on the rebind.
     */
    private androidx.databinding.InverseBindingListener etRegPasswordRepeatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password2.get()
            //         is viewModel.password2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegPasswordRepeat);
            // localize variables for thread safety
            // viewModel.password2
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password2 != null
            boolean viewModelPassword2JavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword2 = viewModel.password2;

                viewModelPassword2JavaLangObjectNull = (viewModelPassword2) != (null);
                if (viewModelPassword2JavaLangObjectNull) {




                    // This set() fires id 4, so password2 observers see each keystroke.
                    viewModelPassword2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors edits to etValidateCode into viewModel.validateCode, dropping them when the view
     * model or field is null.
     */
    private androidx.databinding.InverseBindingListener etValidateCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validateCode.get()
            //         is viewModel.validateCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etValidateCode);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.validateCode
            androidx.databinding.ObservableField<java.lang.String> viewModelValidateCode = null;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;
            // viewModel.validateCode != null
            boolean viewModelValidateCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValidateCode = viewModel.validateCode;

                viewModelValidateCodeJavaLangObjectNull = (viewModelValidateCode) != (null);
                if (viewModelValidateCodeJavaLangObjectNull) {




                    // This set() fires id 11 and bit 0x800.
                    viewModelValidateCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies mboundView10's displayed text back into errText. When the binding itself writes
     * errText, the listener writes back an equal string, and the follow-up setText sees equal text
     * and leaves the view alone.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.errText.get()
            //         is viewModel.errText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // viewModel.errText
            androidx.databinding.ObservableField<java.lang.String> viewModelErrText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;
            // viewModel.errText != null
            boolean viewModelErrTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelErrText = viewModel.errText;

                viewModelErrTextJavaLangObjectNull = (viewModelErrText) != (null);
                if (viewModelErrTextJavaLangObjectNull) {




                    // This set() fires id 7, which can schedule another pass that finds nothing
                    // new to show.
                    viewModelErrText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies mboundView13's text into validateCodeTip, with the same guards as the other
     * listeners.
     */
    private androidx.databinding.InverseBindingListener mboundView13androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validateCodeTip.get()
            //         is viewModel.validateCodeTip.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // localize variables for thread safety
            // viewModel.validateCodeTip != null
            boolean viewModelValidateCodeTipJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;
            // viewModel.validateCodeTip
            androidx.databinding.ObservableField<java.lang.String> viewModelValidateCodeTip = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValidateCodeTip = viewModel.validateCodeTip;

                viewModelValidateCodeTipJavaLangObjectNull = (viewModelValidateCodeTip) != (null);
                if (viewModelValidateCodeTipJavaLangObjectNull) {




                    // This set() fires id 9 and bit 0x200.
                    viewModelValidateCodeTip.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies mboundView2's text into viewModel.local and skips the write when the view model or
     * field is null.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.local.get()
            //         is viewModel.local.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.local != null
            boolean viewModelLocalJavaLangObjectNull = false;
            // viewModel.local
            androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;
            // viewModel
            cn.sylato.login.register.RegisterEmailViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLocal = viewModel.local;

                viewModelLocalJavaLangObjectNull = (viewModelLocal) != (null);
                if (viewModelLocalJavaLangObjectNull) {




                    // This set() fires id 5 and bit 0x20, which reapplies the text only when it
                    // differs from what is shown.
                    viewModelLocal.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPasswordValid
        flag 1 (0x2L): viewModel.isPasswordError
        flag 2 (0x4L): viewModel.validCodeImgUrl
        flag 3 (0x8L): viewModel.regBtnClickable
        flag 4 (0x10L): viewModel.password2
        flag 5 (0x20L): viewModel.local
        flag 6 (0x40L): viewModel.isValidCode
        flag 7 (0x80L): viewModel.errText
        flag 8 (0x100L): viewModel.password
        flag 9 (0x200L): viewModel.validateCodeTip
        flag 10 (0x400L): viewModel.isPasswordMatch
        flag 11 (0x800L): viewModel.validateCode
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): viewModel.isPasswordValid.get() ? @drawable/text_underline : @drawable/bg_input_error
        flag 15 (0x8000L): viewModel.isPasswordValid.get() ? @drawable/text_underline : @drawable/bg_input_error
        flag 16 (0x10000L): viewModel.isValidCode.get() ? @color/comm_text_gray_99 : @color/red
        flag 17 (0x20000L): viewModel.isValidCode.get() ? @color/comm_text_gray_99 : @color/red
        flag 18 (0x40000L): viewModel.regBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
        flag 19 (0x80000L): viewModel.regBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
        flag 20 (0x100000L): viewModel.isPasswordMatch.get() ? @drawable/text_underline : @drawable/bg_input_error
        flag 21 (0x200000L): viewModel.isPasswordMatch.get() ? @drawable/text_underline : @drawable/bg_input_error
        flag 22 (0x400000L): viewModel.regBtnClickable.get() ? @color/white : @color/white_or_white_4c
        flag 23 (0x800000L): viewModel.regBtnClickable.get() ? @color/white : @color/white_or_white_4c
        flag 24 (0x1000000L): viewModel.isPasswordError.get() ? @color/red : @color/comm_text_gray_99
        flag 25 (0x2000000L): viewModel.isPasswordError.get() ? @color/red : @color/comm_text_gray_99
    flag mapping end*/
}
