/*
 * Keeps the reset-password screen in step with a ResetPasswordViewModel in both directions. Each
 * observable field of the view model owns one bit in mDirtyFlags. A change sets that bit and
 * requests a rebind, and executeBindings then reads only the dirty fields and updates only the
 * views that depend on them. The two password EditTexts and the error TextView also write their
 * text back into the view model through inverse listeners. The included title bar is a nested
 * binding; its invalidation, pending state, lifecycle owner and execution are forwarded from here.
 */
package cn.sylato.login.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.login.BR;
import cn.sylato.login.resetpassword.ResetPasswordViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public class ActivityMvResetPasswordBindingImpl extends ActivityMvResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Layout slot 1 includes detail_title_view, and its binding is placed at index 11 of the
        // 13-entry bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {11},
            new int[] {R.layout.detail_title_view});
        // Lists views that have an id but no binding expression. The scroll view is mapped to
        // index 12 so it can still be handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.sylato.login.R.id.reset_password_scroll, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Views without ids that still take bound values are kept private and indexed by their
     * position in the bindings array. Index 0 is the root, 1 the title bar's container, 2 takes
     * the isPasswordValid background, 8 takes errText and 10 takes the help click command.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the view tree under root and fills a 13-slot array with views by index,
     * plus the included title bar binding, before the private constructor hands them out.
     */
    public ActivityMvResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMvResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots used by updateRegistration and onFieldChange,
        // with ids 0 to 7.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[12]
            , (DetailTitleViewBinding) bindings[11]
            );
        // Clears the tags that mapBindings used to find the bound views, so those views keep no
        // marker after mapping.
        this.btnFinish.setTag(null);
        this.etResetPassword.setTag(null);
        this.etResetPassword2.setTag(null);
        this.ivEye.setTag(null);
        this.ivEye2.setTag(null);
        this.llUserinfoPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Registers the title bar as a child binding of this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views get styles
        // and watchers even before a view model is set.
        invalidateAll();
    }

    /**
     * Static accessor that lets the inverse listener for mboundView8 reach the private field.
     */
    public static TextView getMboundView8(ActivityMvResetPasswordBindingImpl binding) {
        return binding.mboundView8;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. Every mask tested in executeBindings
                // includes 0x200, so this bit alone refreshes every expression. It also installs
                // the text watchers, which happens only under this bit.
                mDirtyFlags = 0x200L;
        }
        // The nested binding keeps its own flags, so it is invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a view model or field change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here as well.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares. Any other id returns false and is
        // ignored.
        if (BR.viewModel == variableId) {
            setViewModel((ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ResetPasswordViewModel ViewModel) {
        // The field is written before the flag so the next pass sees the new object. Bit 0x100 is
        // in every mask that reads the view model, so all fields are re-read and re-registered
        // from the new model, or cleared if it is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's viewModel property, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the title bar observes with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; for example,
        // slot 5 is viewModel.password. Each handler sets its own dirty bit, and a true return
        // tells the base class to schedule a rebind. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPasswordValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsPasswordError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitleBar((DetailTitleViewBinding) object, fieldId);
            case 4 :
                return onChangeViewModelErrText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelFinishBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelIsPasswordMatch((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordValid(androidx.databinding.ObservableBoolean ViewModelIsPasswordValid, int fieldId) {
        // Observable fields report a set with BR._all; any other property id is not tracked and
        // returns false. Example: isPasswordValid.set(false) arrives here and sets 0x1, so the
        // next pass repaints mboundView2 with bg_input_error.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordError(androidx.databinding.ObservableBoolean ViewModelIsPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 drives only the text colour of mboundView8.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 drives only the text of etResetPassword2.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(DetailTitleViewBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 is in no mask read by executeBindings. The title bar's own views are
                    // refreshed by executeBindingsOn(titleBar) at the end of each pass.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrText(androidx.databinding.ObservableField<java.lang.String> ViewModelErrText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 drives only the text of mboundView8.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 drives only the text of etResetPassword.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFinishBtnClickable(androidx.databinding.ObservableBoolean ViewModelFinishBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 drives the finish button's text colour, background and clickability
                    // together.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordMatch(androidx.databinding.ObservableBoolean ViewModelIsPasswordMatch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 drives only the background of llUserinfoPassword.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same view model, even if setViewModel
        // runs meanwhile.
        ResetPasswordViewModel viewModel = mViewModel;
        // These defaults stay in place when the view model or a field is null. A missing view
        // model therefore gives null texts, null commands and the false-branch styles.
        ObservableBoolean viewModelIsPasswordValid = null;
        boolean viewModelIsPasswordValidGet = false;
        Drawable viewModelIsPasswordValidBackground = null;
        ObservableBoolean viewModelIsPasswordError = null;
        boolean viewModelIsPasswordErrorGet = false;
        int viewModelIsPasswordErrorTextColor = 0;
        ObservableField<String> viewModelPassword2 = null;
        String viewModelPassword2Get = null;
        BindingCommand viewModelHelpOnClickCommand = null;
        BindingCommand viewModelFinishOnClickCommand = null;
        BindingCommand viewModelPassword2ShowSwitchOnClickCommand = null;
        BindingCommand viewModelPasswordShowSwitchOnClickCommand = null;
        BindingCommand<String> viewModelOnTChangeCommand2 = null;
        BindingCommand<String> viewModelOnTChangeCommand = null;
        ObservableField<String> viewModelErrText = null;
        String viewModelErrTextGet = null;
        ObservableField<String> viewModelPassword = null;
        String viewModelPasswordGet = null;
        ObservableBoolean viewModelFinishBtnClickable = null;
        boolean viewModelFinishBtnClickableGet = false;
        int viewModelFinishBtnClickableTextColor = 0;
        Drawable viewModelFinishBtnClickableBackground = null;
        ObservableBoolean viewModelIsPasswordMatch = null;
        boolean viewModelIsPasswordMatchGet = false;
        Drawable viewModelIsPasswordMatchBackground = null;

        // 0x3f7 is the union of all the masks below, which is every bit except the title bar's
        // 0x8. If none of them is set, all view-model reads are skipped.
        if ((dirtyFlags & 0x3f7L) != 0) {


            // 0x301 is field bit 0x1, plus 0x100 for a new view model, plus 0x200 for a full
            // refresh. The other blocks follow the same pattern with their own field bit.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordValid
                        viewModelIsPasswordValid = viewModel.isPasswordValid;
                    }
                    // Puts the current ObservableBoolean in slot 0, replacing the listener on any
                    // earlier one. With no view model, null is passed and nothing is observed in
                    // that slot.
                    updateRegistration(0, viewModelIsPasswordValid);


                    if (viewModelIsPasswordValid != null) {
                        // read viewModel.isPasswordValid.get()
                        viewModelIsPasswordValidGet = viewModelIsPasswordValid.get();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelIsPasswordValidGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isPasswordValid.get() ? @drawable/text_underline : @drawable/bg_input_error
                    viewModelIsPasswordValidBackground = viewModelIsPasswordValidGet ? AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.login.R.drawable.text_underline) : AppCompatResources.getDrawable(mboundView2.getContext(), cn.sylato.login.R.drawable.bg_input_error);
            }

            // isPasswordError picks red or color_bg as the text colour of mboundView8. A null view
            // model or field gives color_bg.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordError
                        viewModelIsPasswordError = viewModel.isPasswordError;
                    }
                    // Slot 1 is re-registered so later sets on this object reach
                    // onChangeViewModelIsPasswordError.
                    updateRegistration(1, viewModelIsPasswordError);


                    if (viewModelIsPasswordError != null) {
                        // read viewModel.isPasswordError.get()
                        viewModelIsPasswordErrorGet = viewModelIsPasswordError.get();
                    }
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelIsPasswordErrorGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModelIsPasswordError.get() ? @color/red : @color/color_bg
                    viewModelIsPasswordErrorTextColor = viewModelIsPasswordErrorGet ? getColorFromResource(mboundView8, cn.sylato.login.R.color.red) : getColorFromResource(mboundView8, cn.sylato.login.R.color.color_bg);
            }

            // password2 has no derived value; its string goes straight to the second EditText.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password2
                        viewModelPassword2 = viewModel.password2;
                    }
                    // Slot 2 watches password2, so edits made in code reach the view.
                    updateRegistration(2, viewModelPassword2);


                    if (viewModelPassword2 != null) {
                        // read viewModel.password2.get()
                        viewModelPassword2Get = viewModelPassword2.get();
                    }
            }

            // The commands are plain fields, not observables, so they are re-read only on 0x100 or
            // 0x200. Assigning a new command to the view model later does not reach the views
            // until setViewModel is called again.
            if ((dirtyFlags & 0x300L) != 0) {



                    if (viewModel != null) {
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

            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errText
                        viewModelErrText = viewModel.errText;
                    }
                    // Slot 4 watches errText, so setting an error message repaints mboundView8.
                    updateRegistration(4, viewModelErrText);


                    if (viewModelErrText != null) {
                        // read viewModel.errText.get()
                        viewModelErrTextGet = viewModelErrText.get();
                    }
            }

            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    // Slot 5 watches password, including values written back by the first field's
                    // inverse listener.
                    updateRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }

            // When finishBtnClickable is false, or there is no view model, the button gets
            // white_or_white_4c text, the bg_btn_radius_blue background and setClickable(false).
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finishBtnClickable
                        viewModelFinishBtnClickable = viewModel.finishBtnClickable;
                    }
                    // Slot 6 watches finishBtnClickable.
                    updateRegistration(6, viewModelFinishBtnClickable);


                    if (viewModelFinishBtnClickable != null) {
                        // read viewModel.finishBtnClickable.get()
                        viewModelFinishBtnClickableGet = viewModelFinishBtnClickable.get();
                    }
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelFinishBtnClickableGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.finishBtnClickable.get() ? @color/white : @color/white_or_white_4c
                    viewModelFinishBtnClickableTextColor = viewModelFinishBtnClickableGet ? getColorFromResource(btnFinish, cn.sylato.login.R.color.white) : getColorFromResource(btnFinish, cn.sylato.login.R.color.white_or_white_4c);
                    // read viewModel.finishBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                    viewModelFinishBtnClickableBackground = viewModelFinishBtnClickableGet ? AppCompatResources.getDrawable(btnFinish.getContext(), cn.sylato.login.R.drawable.comm_btn_blue) : AppCompatResources.getDrawable(btnFinish.getContext(), cn.sylato.login.R.drawable.bg_btn_radius_blue);
            }

            // isPasswordMatch styles the second password row, llUserinfoPassword: text_underline
            // when true, and bg_input_error when false or when there is no view model.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordMatch
                        viewModelIsPasswordMatch = viewModel.isPasswordMatch;
                    }
                    // Slot 7 watches isPasswordMatch.
                    updateRegistration(7, viewModelIsPasswordMatch);


                    if (viewModelIsPasswordMatch != null) {
                        // read viewModel.isPasswordMatch.get()
                        viewModelIsPasswordMatchGet = viewModelIsPasswordMatch.get();
                    }
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelIsPasswordMatchGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isPasswordMatch.get() ? @drawable/text_underline : @drawable/bg_input_error
                    viewModelIsPasswordMatchBackground = viewModelIsPasswordMatchGet ? AppCompatResources.getDrawable(llUserinfoPassword.getContext(), cn.sylato.login.R.drawable.text_underline) : AppCompatResources.getDrawable(llUserinfoPassword.getContext(), cn.sylato.login.R.drawable.bg_input_error);
            }
        }

        // View writes start here. Each is guarded by the same mask as the read that computed its
        // value, so a view is touched only when its source changed or on a full refresh.
        if ((dirtyFlags & 0x340L) != 0) {

            this.btnFinish.setTextColor(viewModelFinishBtnClickableTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnFinish, viewModelFinishBtnClickableBackground);
            // Clickability follows the same flag as the colours, so a button styled as disabled
            // also ignores taps.
            this.btnFinish.setClickable(viewModelFinishBtnClickableGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Click and text-change commands are attached together under 0x300. With no view
            // model, each adapter receives null.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnFinish, viewModelFinishOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etResetPassword, viewModelOnTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etResetPassword2, viewModelOnTChangeCommand2);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye, viewModelPasswordShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye2, viewModelPassword2ShowSwitchOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelHelpOnClickCommand, false);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Shows viewModel.password in the first field; the text is null when there is no view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etResetPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Watchers are installed only under 0x200, that is, on a full refresh. Each forwards
            // edits to its inverse listener, which writes the text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResetPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResetPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResetPassword2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResetPassword2androidTextAttrChanged);
            // mboundView8 also gets a watcher, so any change to its text is copied into
            // viewModel.errText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Shows viewModel.password2 in the second field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etResetPassword2, viewModelPassword2Get);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Applies the match-dependent background computed under 0x380.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llUserinfoPassword, viewModelIsPasswordMatchBackground);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Applies the validity-dependent background to mboundView2.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelIsPasswordValidBackground);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Shows viewModel.errText; the text is null when there is no view model or field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelErrTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Applies the colour chosen from isPasswordError, which is independent of the text
            // written above.
            this.mboundView8.setTextColor(viewModelIsPasswordErrorTextColor);
        }
        // Runs any pending bindings of the included title bar after this layout's own views are
        // set.
        executeBindingsOn(titleBar);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etResetPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by etResetPassword's text watcher after each edit. Copies the current text into
        // viewModel.password, and does nothing if the view model or the field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etResetPassword);
            // localize variables for thread safety
            // viewModel
            cn.sylato.login.resetpassword.ResetPasswordViewModel viewModel = ActivityMvResetPasswordBindingImpl.this.mViewModel;

            if (viewModel != null) {
                // viewModel.password
                androidx.databinding.ObservableField<java.lang.String> viewModelPassword = viewModel.password;

                if (viewModelPassword != null) {
                    viewModelPassword.set(callbackArg0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etResetPassword2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for the second field, into viewModel.password2.
        @Override
        public void onChange() {
            // Inverse of viewModel.password2.get()
            //         is viewModel.password2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etResetPassword2);
            // localize variables for thread safety
            // viewModel
            cn.sylato.login.resetpassword.ResetPasswordViewModel viewModel = ActivityMvResetPasswordBindingImpl.this.mViewModel;

            if (viewModel != null) {
                // viewModel.password2
                androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = viewModel.password2;

                if (viewModelPassword2 != null) {
                    viewModelPassword2.set(callbackArg0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Write-back from the error TextView into viewModel.errText; it reaches the private view
        // through getMboundView8.
        @Override
        public void onChange() {
            // Inverse of viewModel.errText.get()
            //         is viewModel.errText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityMvResetPasswordBindingImpl.getMboundView8(ActivityMvResetPasswordBindingImpl.this));
            // localize variables for thread safety
            // viewModel
            cn.sylato.login.resetpassword.ResetPasswordViewModel viewModel = ActivityMvResetPasswordBindingImpl.this.mViewModel;

            if (viewModel != null) {
                // viewModel.errText
                androidx.databinding.ObservableField<java.lang.String> viewModelErrText = viewModel.errText;

                if (viewModelErrText != null) {
                    viewModelErrText.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
