/*
 * Binds a RegisterPasswordViewModel to the register-password screen. Observables in the view model
 * drive the two password EditTexts, two text views, the finish button's look and clickability, and
 * the backgrounds of two input rows. Text edits flow back into the observables through four
 * inverse listeners. Changes are kept in one long bitmask, mDirtyFlags: setViewModel,
 * invalidateAll and the onChange… handlers set bits under the object lock. executeBindings takes
 * and clears the mask, rereads only the affected view-model fields, re-registers the observables
 * it reads, and then writes values to the views. Bits 0–7 stand for the eight observed fields, bit
 * 8 for the view model itself, and bit 9 for the full first pass that also installs the text
 * watchers.
 */
package com.eldania.uboxpro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * The base class receives the ten views with field names through its constructor, and this class
 * keeps the other bound views itself. In the base constructor call below, the slot each view takes
 * in the bindings array must match the layout.
 */
public class ActivityMvRegistePasswordBindingImpl extends ActivityMvRegistePasswordBinding {

    /**
     * No included layouts are bound, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expressions to their slots in the bindings array, so
     * mapBindings still collects them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 12–15 are the scroll view, content container, logo container and logo image that
        // the private constructor passes to the base class.
        sViewsWithIds.put(R.id.register_scroll, 12);
        sViewsWithIds.put(R.id.ll_register_content, 13);
        sViewsWithIds.put(R.id.ll_logo, 14);
        sViewsWithIds.put(R.id.iv_logo, 15);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Back image; its clicks run viewModel.backOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Error text view: its text is two-way bound to viewModel.errText, and its color follows
     * viewModel.isPasswordError.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Text view two-way bound to viewModel.local.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Row whose clicks run viewModel.helpOnClickCommand.
     */
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Row whose background switches between text_underline and bg_input_error on
     * viewModel.isPasswordValid.
     */
    @NonNull
    private final LinearLayout mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etResetPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs on etResetPassword, and copies
        // the current text into viewModel.password. If either the view model or that field is
        // null, the edit is dropped and nothing is written.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etResetPassword);
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterPasswordViewModel viewModel = mViewModel;


            // mViewModel is read when the callback fires, not when the listener is created, so the
            // listener follows whatever view model setViewModel last stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Setting the field notifies its observers, which marks bit 0x20. The next
                    // executeBindings pass then writes this same text back through
                    // TextViewBindingAdapter.setText, which leaves a TextView alone when the text
                    // is unchanged.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for etResetPassword2: edits to that EditText are stored into
     * viewModel.password2.
     */
    private InverseBindingListener etResetPassword2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password2.get()
            //         is viewModel.password2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etResetPassword2);
            // localize variables for thread safety
            // viewModel.password2 != null
            boolean viewModelPassword2JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password2
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = null;
            // viewModel
            cn.sylato.login.register.RegisterPasswordViewModel viewModel = mViewModel;


            // With no view model bound, the typed text stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword2 = viewModel.password2;

                viewModelPassword2JavaLangObjectNull = (viewModelPassword2) != (null);
                if (viewModelPassword2JavaLangObjectNull) {




                    // This triggers onChangeViewModelPassword2, so bit 0x4 is set and
                    // etResetPassword2 is refreshed on the next pass.
                    viewModelPassword2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for mboundView10: any text placed in the error view is copied into
     * viewModel.errText.
     */
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.errText.get()
            //         is viewModel.errText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // viewModel.errText != null
            boolean viewModelErrTextJavaLangObjectNull = false;
            // viewModel
            cn.sylato.login.register.RegisterPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.errText
            androidx.databinding.ObservableField<java.lang.String> viewModelErrText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is reread on every callback, so a replaced errText observable on the
                // same view model is still written to.
                viewModelErrText = viewModel.errText;

                viewModelErrTextJavaLangObjectNull = (viewModelErrText) != (null);
                if (viewModelErrTextJavaLangObjectNull) {




                    viewModelErrText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for mboundView2: its text is copied into viewModel.local, following the
     * same null checks as the other three listeners.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.local.get()
            //         is viewModel.local.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.local != null
            boolean viewModelLocalJavaLangObjectNull = false;
            // viewModel.local
            androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;
            // viewModel
            cn.sylato.login.register.RegisterPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLocal = viewModel.local;

                viewModelLocalJavaLangObjectNull = (viewModelLocal) != (null);
                if (viewModelLocalJavaLangObjectNull) {




                    // The write marks bit 0x8, and the next pass sends the value back to
                    // mboundView2.
                    viewModelLocal.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End To Two-Way Databinding events.
    // Dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's 16 views into an array with mapBindings, using sViewsWithIds to place
     * the unbound ones. It then hands that array to the private constructor.
     */
    public ActivityMvRegistePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 8 as the local observable count, matching slots 0–7 used with updateRegistration and
     * onFieldChange. The named views go to the base class by their slot in bindings.
     */
    private ActivityMvRegistePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
                , (android.widget.Button) bindings[11]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ScrollView) bindings[12]
        );
        this.btnFinish.setTag(null);
        this.etResetPassword.setTag(null);
        this.etResetPassword2.setTag(null);
        this.ivEye.setTag(null);
        this.ivEye2.setTag(null);
        this.llUserinfoPassword.setTag(null);
        // Views kept in this class are taken from slots 0–4 and 10 of the same array.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it schedules reads
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with bit 9 alone. Each group test in executeBindings (0x300, 0x301
            // … 0x380) includes this bit, so one bit rereads every field and command, installs the
            // watchers and refreshes every view.
            mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including ones from field changes whose pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id leaves the binding untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.sylato.login.register.RegisterPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.login.register.RegisterPasswordViewModel ViewModel) {
        // The reference is stored outside the lock; the lock only guards mDirtyFlags.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is in every group mask of executeBindings, so a new view model (or null)
            // refreshes all views, commands and observable registrations. A null model leaves
            // every value at its default.
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding that the viewModel property changed, then schedules
        // the view update.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. For example,
        // slot 5 is viewModel.password: a change there sets 0x20, and the next pass rewrites only
        // etResetPassword's text. Returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPasswordValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelIsPasswordError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelLocal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelErrText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelFinishBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelIsPasswordMatch((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot marks nothing and requests no rebind.
        return false;
    }

    /**
     * Sets bit 0 only when fieldId is the _all id; any other id returns false and marks nothing.
     * The seven handlers below follow the same rule for their own bits.
     */
    private boolean onChangeViewModelIsPasswordValid(androidx.databinding.ObservableBoolean ViewModelIsPasswordValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) drives the error text color.
     */
    private boolean onChangeViewModelIsPasswordError(androidx.databinding.ObservableBoolean ViewModelIsPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) drives etResetPassword2's text.
     */
    private boolean onChangeViewModelPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) drives mboundView2's text.
     */
    private boolean onChangeViewModelLocal(androidx.databinding.ObservableField<java.lang.String> ViewModelLocal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) drives mboundView10's text.
     */
    private boolean onChangeViewModelErrText(androidx.databinding.ObservableField<java.lang.String> ViewModelErrText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) drives etResetPassword's text.
     */
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) drives the finish button's background, text color and clickability together.
     */
    private boolean onChangeViewModelFinishBtnClickable(androidx.databinding.ObservableBoolean ViewModelFinishBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) drives llUserinfoPassword's background.
     */
    private boolean onChangeViewModelIsPasswordMatch(androidx.databinding.ObservableBoolean ViewModelIsPasswordMatch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for the pass scheduled by requestRebind. Reads are grouped by dirty mask, and every
     * value that is not reread keeps its null or false default. That is harmless, because each
     * write block below tests the same mask as its read group.
     */
    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set by changes that arrive during
        // this pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // btnFinish background
        Drawable viewModelFinishBtnClickableFinishBtnClickableBgBlueBgBtnRadiusBlue = null;
        // viewModel.password2
        ObservableField<String> viewModelPassword2 = null;
        // viewModel.password2.get()
        String viewModelPassword2Get = null;
        // viewModel.isPasswordValid
        ObservableBoolean viewModelIsPasswordValid = null;
        // viewModel.finishOnClickCommand
        BindingCommand viewModelFinishOnClickCommand = null;
        // viewModel.isPasswordError.get()
        boolean viewModelIsPasswordErrorGet = false;
        // viewModel.isPasswordError
        ObservableBoolean viewModelIsPasswordError = null;
        // viewModel.finishBtnClickable.get()
        boolean viewModelFinishBtnClickableGet = false;
        // viewModel.finishBtnClickable
        ObservableBoolean viewModelFinishBtnClickable = null;
        // mboundView10 text color
        int textViewColorDarkEnabledTvColorReslightGrayColorReslightGrayMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99 = 0;
        // viewModel.errText.get()
        String viewModelErrTextGet = null;
        // viewModel.password
        ObservableField<String> viewModelPassword = null;
        // viewModel.password.get()
        String viewModelPasswordGet = null;
        // viewModel.passwordShowSwitchOnClickCommand
        BindingCommand viewModelPasswordShowSwitchOnClickCommand = null;
        // mboundView4 background
        Drawable linearLayoutIsPasswordError1TextUnderlineLinearLayoutIsPasswordError1BgInputErrorLinearLayoutIsPasswordError0TextUnderlineLinearLayoutIsPasswordError0BgInputError = null;
        // viewModel.errText
        ObservableField<String> viewModelErrText = null;
        // viewModel.local
        ObservableField<String> viewModelLocal = null;
        // viewModel.local.get()
        String viewModelLocalGet = null;
        // viewModel.helpOnClickCommand
        BindingCommand viewModelHelpOnClickCommand = null;
        // viewModel.isPasswordMatch
        ObservableBoolean viewModelIsPasswordMatch = null;
        // viewModel.isPasswordValid.get()
        boolean viewModelIsPasswordValidGet = false;
        // viewModel
        cn.sylato.login.register.RegisterPasswordViewModel viewModel = mViewModel;
        // viewModel.onTChangeCommand
        BindingCommand<String> viewModelOnTChangeCommand = null;
        // viewModel.onTChangeCommand2
        BindingCommand<String> viewModelOnTChangeCommand2 = null;
        // viewModel.isPasswordMatch.get()
        boolean viewModelIsPasswordMatchGet = false;
        // llUserinfoPassword background
        Drawable linearLayoutIsPasswordMatch1TextUnderlineLinearLayoutIsPasswordMatch1BgInputErrorLinearLayoutIsPasswordMatch0TextUnderlineLinearLayoutIsPasswordMatch0BgInputError = null;
        // viewModel.password2ShowSwitchOnClickCommand
        BindingCommand viewModelPassword2ShowSwitchOnClickCommand = null;
        // viewModel.backOnClickCommand
        BindingCommand viewModelBackOnClickCommand = null;
        // btnFinish text color
        int textViewColorIsPasswordMatchMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99 = 0;

        // 0x3ff covers bits 0–9. If none is set, no view-model read happens, and every write block
        // below is skipped as well, because each write mask lies inside these bits.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // The commands are plain fields with no observable of their own, so they are reread
            // only for a new view model or on the full pass. When the view model is null they stay
            // null, and null is what reaches the view adapters.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                    // read viewModel.helpOnClickCommand
                    viewModelHelpOnClickCommand = viewModel.helpOnClickCommand;
                    // read viewModel.finishOnClickCommand
                    viewModelFinishOnClickCommand = viewModel.finishOnClickCommand;
                    // read viewModel.password2ShowSwitchOnClickCommand
                    viewModelPassword2ShowSwitchOnClickCommand = viewModel.password2ShowSwitchOnClickCommand;
                    // read viewModel.passwordShowSwitchOnClickCommand
                    viewModelPasswordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                    // read viewModel.onTChangeCommand2
                    viewModelOnTChangeCommand2 = viewModel.onTChangeCommand2;
                    // read viewModel.onTChangeCommand
                    viewModelOnTChangeCommand = viewModel.onTChangeCommand;
                }
            }


                // Slot 0 is re-registered against the current isPasswordValid observable, so an
                // observable from a replaced view model stops driving this row. Passing null, as
                // with a null view model, drops the registration.
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPasswordValid
                            viewModelIsPasswordValid = viewModel.isPasswordValid;
                        }
                        updateRegistration(0, viewModelIsPasswordValid);

                        // With no observable the value stays false. So a missing view model picks
                        // bg_input_error for mboundView4, not text_underline.
                        if (viewModelIsPasswordValid != null) {
                            // read viewModel.isPasswordValid.get()
                            viewModelIsPasswordValidGet = viewModelIsPasswordValid.get();
                        }
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewModelIsPasswordValidGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                        // read viewModel.isPasswordValid.get() ? @drawable/text_underline : @drawable/bg_input_error
                        linearLayoutIsPasswordError1TextUnderlineLinearLayoutIsPasswordError1BgInputErrorLinearLayoutIsPasswordError0TextUnderlineLinearLayoutIsPasswordError0BgInputError = ((viewModelIsPasswordValidGet) ? (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.text_underline)) : (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.bg_input_error)));
                }
                // Same pattern for isPasswordError in slot 1: true picks red for mboundView10's
                // text, and false (also when the observable is missing) picks comm_text_gray_99.
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPasswordError
                            viewModelIsPasswordError = viewModel.isPasswordError;
                        }
                        updateRegistration(1, viewModelIsPasswordError);

                        if (viewModelIsPasswordError != null) {
                            // read viewModel.isPasswordError.get()
                            viewModelIsPasswordErrorGet = viewModelIsPasswordError.get();
                        }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelIsPasswordErrorGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        // read viewModel.isPasswordError.get() ? @color/red : @color/comm_text_gray_99
                        textViewColorDarkEnabledTvColorReslightGrayColorReslightGrayMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99 = ((viewModelIsPasswordErrorGet) ? (ViewDataBinding.getColorFromResource(mboundView10, R.color.red)) : (ViewDataBinding.getColorFromResource(mboundView10, R.color.comm_text_gray_99)));
                }
            // password2 in slot 2. A missing field leaves viewModelPassword2Get null, and that
            // null is what is written to etResetPassword2.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password2
                        viewModelPassword2 = viewModel.password2;
                    }
                    updateRegistration(2, viewModelPassword2);


                    if (viewModelPassword2 != null) {
                        // read viewModel.password2.get()
                        viewModelPassword2Get = viewModelPassword2.get();
                    }
            }
            // local in slot 3, feeding mboundView2's text.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.local
                        viewModelLocal = viewModel.local;
                    }
                    updateRegistration(3, viewModelLocal);


                    if (viewModelLocal != null) {
                        // read viewModel.local.get()
                        viewModelLocalGet = viewModelLocal.get();
                    }
            }
            // errText in slot 4, feeding mboundView10's text.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errText
                        viewModelErrText = viewModel.errText;
                    }
                    updateRegistration(4, viewModelErrText);


                    if (viewModelErrText != null) {
                        // read viewModel.errText.get()
                        viewModelErrTextGet = viewModelErrText.get();
                    }
            }
            // password in slot 5, feeding etResetPassword's text.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // finishBtnClickable in slot 6. One boolean picks both resources: true gives white
            // text on comm_btn_blue, and false gives white_or_white_4c on bg_btn_radius_blue.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finishBtnClickable
                        viewModelFinishBtnClickable = viewModel.finishBtnClickable;
                    }
                    updateRegistration(6, viewModelFinishBtnClickable);


                    if (viewModelFinishBtnClickable != null) {
                        // read viewModel.finishBtnClickable.get()
                        viewModelFinishBtnClickableGet = viewModelFinishBtnClickable.get();
                    }
                    if((dirtyFlags & 0x340L) != 0) {
                        if(viewModelFinishBtnClickableGet) {
                                dirtyFlags |= 0x80800L;
                        }
                        else {
                                dirtyFlags |= 0x40400L;
                        }
                    }
                        // read viewModel.finishBtnClickable.get() ? @color/white : @color/white_or_white_4c
                        textViewColorIsPasswordMatchMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99 = ((viewModelFinishBtnClickableGet) ? (ViewDataBinding.getColorFromResource(btnFinish, R.color.white)) : (ViewDataBinding.getColorFromResource(btnFinish, R.color.white_or_white_4c)));
                        // read viewModel.finishBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                        viewModelFinishBtnClickableFinishBtnClickableBgBlueBgBtnRadiusBlue = ((viewModelFinishBtnClickableGet) ? (AppCompatResources.getDrawable(btnFinish.getContext(), R.drawable.comm_btn_blue)) : (AppCompatResources.getDrawable(btnFinish.getContext(), R.drawable.bg_btn_radius_blue)));
                }
            // isPasswordMatch in slot 7: true keeps text_underline under the confirm row, and
            // false shows bg_input_error.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordMatch
                        viewModelIsPasswordMatch = viewModel.isPasswordMatch;
                    }
                    updateRegistration(7, viewModelIsPasswordMatch);


                    if (viewModelIsPasswordMatch != null) {
                        // read viewModel.isPasswordMatch.get()
                        viewModelIsPasswordMatchGet = viewModelIsPasswordMatch.get();
                    }
                    if((dirtyFlags & 0x380L) != 0) {
                        if(viewModelIsPasswordMatchGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                        // read viewModel.isPasswordMatch.get() ? @drawable/text_underline : @drawable/bg_input_error
                        linearLayoutIsPasswordMatch1TextUnderlineLinearLayoutIsPasswordMatch1BgInputErrorLinearLayoutIsPasswordMatch0TextUnderlineLinearLayoutIsPasswordMatch0BgInputError = ((viewModelIsPasswordMatchGet) ? (AppCompatResources.getDrawable(llUserinfoPassword.getContext(), R.drawable.text_underline)) : (AppCompatResources.getDrawable(llUserinfoPassword.getContext(), R.drawable.bg_input_error)));
                }
        }
        // batch finished

        if ((dirtyFlags & 0x340L) != 0) {

            // All three values come from the single finishBtnClickable read. For example, false
            // applies bg_btn_radius_blue, setClickable(false) and white_or_white_4c text in one
            // step.
            ViewBindingAdapter.setBackground(this.btnFinish, viewModelFinishBtnClickableFinishBtnClickableBgBlueBgBtnRadiusBlue);
            this.btnFinish.setClickable(viewModelFinishBtnClickableGet);
            this.btnFinish.setTextColor(textViewColorIsPasswordMatchMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Click and text-change commands are attached under the same mask as the reads at the
            // top, so they change only with the view model or on the full pass. Passing false as
            // the third argument is the same for every view here.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnFinish, viewModelFinishOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etResetPassword, viewModelOnTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etResetPassword2, viewModelOnTChangeCommand2);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye, viewModelPasswordShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye2, viewModelPassword2ShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelBackOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelHelpOnClickCommand, false);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // The value may be the one the inverse listener just stored from this view. setText
            // compares it with the current text first, so typing does not loop or reset the
            // cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etResetPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Watchers are installed only on the full pass, bit 9. The listener objects read
            // mViewModel each time they fire, so after setViewModel they keep working without
            // being installed again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResetPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResetPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResetPassword2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResetPassword2androidTextAttrChanged);
            // mboundView10 and mboundView2 get watchers too, so text set on them, including the
            // setText calls below, is copied back into errText and local.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etResetPassword2, viewModelPassword2Get);
        }
        // The confirm row's background depends only on isPasswordMatch, bit 7.
        if ((dirtyFlags & 0x380L) != 0) {

            ViewBindingAdapter.setBackground(this.llUserinfoPassword, linearLayoutIsPasswordMatch1TextUnderlineLinearLayoutIsPasswordMatch1BgInputErrorLinearLayoutIsPasswordMatch0TextUnderlineLinearLayoutIsPasswordMatch0BgInputError);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelErrTextGet);
        }
        // The color is applied apart from the errText block because it depends on a different bit:
        // 0x302 for isPasswordError, against 0x310 for errText.
        if ((dirtyFlags & 0x302L) != 0) {

            this.mboundView10.setTextColor(textViewColorDarkEnabledTvColorReslightGrayColorReslightGrayMboundViewAndroidColorRedMboundViewAndroidColorCommTextGray99);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLocalGet);
        }
        // The password row's background depends only on isPasswordValid, bit 0.
        if ((dirtyFlags & 0x301L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView4, linearLayoutIsPasswordError1TextUnderlineLinearLayoutIsPasswordError1BgInputErrorLinearLayoutIsPasswordError0TextUnderlineLinearLayoutIsPasswordError0BgInputError);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isPasswordValid
        flag 1 (0x2L): viewModel.isPasswordError
        flag 2 (0x4L): viewModel.password2
        flag 3 (0x8L): viewModel.local
        flag 4 (0x10L): viewModel.errText
        flag 5 (0x20L): viewModel.password
        flag 6 (0x40L): viewModel.finishBtnClickable
        flag 7 (0x80L): viewModel.isPasswordMatch
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flags 10/11 (0x400L/0x800L) and 18/19 (0x40000L/0x80000L): viewModel.finishBtnClickable.get() false/true
        flags 12/13 (0x1000L/0x2000L): viewModel.isPasswordMatch.get() false/true
        flags 14/15 (0x4000L/0x8000L): viewModel.isPasswordValid.get() false/true
        flags 16/17 (0x10000L/0x20000L): viewModel.isPasswordError.get() false/true
    flag mapping end*/
}
