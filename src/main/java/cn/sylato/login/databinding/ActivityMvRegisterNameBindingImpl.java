/*
 * Connects the register-name layout to a RegisterNameViewModel in both directions. Model changes
 * arrive through onFieldChange or setViewModel, and each of these sets one bit in mDirtyFlags: 0x1
 * agreement, 0x2 regBtnClickable, 0x4 userName, 0x8 local, 0x10 clearBtnVisibility, 0x20
 * userNameHint, 0x40 a new model and 0x80 a full refresh. executeBindings then takes and clears
 * those bits, re-reads only the model parts whose masks match, registers for changes on the
 * observable fields it read, and pushes the values into the views. User edits flow the other way,
 * through two InverseBindingListeners that copy the text of mboundView3 and mboundView5 into the
 * model.
 */
package cn.sylato.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.register.RegisterNameViewModel;

public class ActivityMvRegisterNameBindingImpl extends ActivityMvRegisterNameBinding  {

    /**
     * The layout includes no other bound layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an ID but no binding expression and maps them to slots 10 to 15 of
        // the 16-slot array that mapBindings fills; slots 0 to 9 hold the root and the views that
        // carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_scroll, 10);
        sViewsWithIds.put(R.id.ll_register_content, 11);
        sViewsWithIds.put(R.id.ll_logo, 12);
        sViewsWithIds.put(R.id.iv_logo, 13);
        sViewsWithIds.put(R.id.ll_login_bottom, 14);
        sViewsWithIds.put(R.id.login_with_amazon, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher that executeBindings attaches to mboundView3 and copies the
        // view's current text into viewModel.local. If either the model or local is null, the edit
        // is not stored, and the view keeps text that the model does not have.
        @Override
        public void onChange() {
            // Inverse of viewModel.local.get()
            //         is viewModel.local.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel
            RegisterNameViewModel viewModel = mViewModel;
            // viewModel.local != null
            boolean viewModelLocalJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.local
            ObservableField<String> viewModelLocal = null;



            // Both null checks must pass before set is called; with a model but a null local, the
            // text is simply dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLocal = viewModel.local;

                viewModelLocalJavaLangObjectNull = (viewModelLocal) != (null);
                if (viewModelLocalJavaLangObjectNull) {




                    viewModelLocal.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Does for mboundView5 and viewModel.userName what the listener above does for mboundView3
        // and local, with the same null handling.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel.userName
            ObservableField<String> viewModelUserName = null;
            // viewModel
            RegisterNameViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    // Writing userName causes its observers to be notified, which sets bit 0x4;
                    // the next pass sets mboundView5 to this same text, which setText skips
                    // because the text is unchanged.
                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // runtime flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills 16 slots, from the binding tags and from
     * sViewsWithIds; the private constructor then takes the views out of those slots.
     */
    public ActivityMvRegisterNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMvRegisterNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding can watch, and it matches local field
        // IDs 0 to 5 in onFieldChange; slot 8 is ivAgreement and slot 9 is tvAgreement.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings found these views through their tags, and each tag is set to null once the
        // view is held in a field.
        this.ivAgreement.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.tvAgreement.setTag(null);
        // Attaches this binding to the root so that DataBindingUtil.getBinding can find it from
        // the view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets every view and attaches both
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing; 0x80 is in every mask that executeBindings tests,
                // so it covers any bits it replaces.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is known here; any other ID returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            // A variable of another type makes this cast throw ClassCastException.
            setViewModel((RegisterNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegisterNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask that gates a model read, so the next pass re-reads all
            // fields and commands from the new model and moves the change registrations onto its
            // fields. Only the text-watcher block, gated by 0x80 alone, is skipped.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding's viewModel property know that it was replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 agreement, 1
        // regBtnClickable, 2 userName, 3 local, 4 clearBtnVisibility and 5 userNameHint.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreement((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRegBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLocal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelClearBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelUserNameHint((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        // An unknown ID returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelAgreement(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAgreement, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the binding dirty; any other field
        // ID is ignored. Returning true makes the base class schedule a rebind, and bit 0x1 then
        // redraws ivAgreement's background.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegBtnClickable(androidx.databinding.ObservableBoolean ViewModelRegBtnClickable, int fieldId) {
        // Bit 0x2 drives the 0xc2 block, which redraws mboundView7's background, text colour and
        // clickability.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Bit 0x4 drives the 0xc4 block, which resets mboundView5's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocal(androidx.databinding.ObservableField<java.lang.String> ViewModelLocal, int fieldId) {
        // Bit 0x8 drives the 0xc8 block, which resets mboundView3's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(androidx.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        // Bit 0x10 drives the 0xd0 block, which sets mboundView6's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameHint(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelUserNameHint, int fieldId) {
        // Bit 0x20 drives the 0xe0 block, which sets mboundView5's hint.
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
        // The pending bits are copied and cleared in one locked step. A change made while this
        // pass runs sets fresh bits and requests another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        int viewModelClearBtnVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelUserNameHint = null;
        androidx.databinding.ObservableBoolean viewModelRegBtnClickable = null;
        cn.sylato.mvvm.binding.command.BindingCommand registerOnClickCommand = null;
        android.graphics.drawable.Drawable agreementBackground = null;
        java.lang.CharSequence viewModelUserNameHintGet = null;
        boolean viewModelRegBtnClickableBoolean = false;
        cn.sylato.mvvm.binding.command.BindingCommand onTChangeCommand = null;
        android.graphics.drawable.Drawable registerButtonBackground = null;
        int registerButtonTextColor = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelLocal = null;
        java.lang.String viewModelLocalGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreement = null;
        cn.sylato.mvvm.binding.command.BindingCommand clearInputOnClickCommand = null;
        java.lang.Boolean viewModelAgreementGet = null;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;
        cn.sylato.mvvm.binding.command.BindingCommand localOnClickCommand = null;
        boolean viewModelAgreementGetBoolean = false;
        cn.sylato.mvvm.binding.command.BindingCommand helpOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        cn.sylato.mvvm.binding.command.BindingCommand agreementOnClickCommand = null;
        // mViewModel is read once, so the whole pass uses one model even if setViewModel runs at
        // the same time.
        RegisterNameViewModel viewModel = mViewModel;
        cn.sylato.mvvm.binding.command.BindingCommand backOnClickCommand = null;

        // 0xff covers bits 0x1 to 0x80; when none of them is set, every model read is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // Commands are read only when the model was replaced or everything was invalidated.
            // With a null model they stay null, and those nulls are passed to the click adapters
            // below.
            if (((dirtyFlags & 0xc0L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.backOnClickCommand
                        backOnClickCommand = viewModel.backOnClickCommand;
                        // read viewModel.agreementOnClickCommand
                        agreementOnClickCommand = viewModel.agreementOnClickCommand;
                        // read viewModel.helpOnClickCommand
                        helpOnClickCommand = viewModel.helpOnClickCommand;
                        // read viewModel.clearInputOnClickCommand
                        clearInputOnClickCommand = viewModel.clearInputOnClickCommand;
                        // read viewModel.localOnClickCommand
                        localOnClickCommand = viewModel.localOnClickCommand;
                        // read viewModel.registerOnClickCommand
                        registerOnClickCommand = viewModel.registerOnClickCommand;
                        // read viewModel.onTChangeCommand
                        onTChangeCommand = viewModel.onTChangeCommand;
                    }
            }
            // For example, after agreement.set(true), onFieldChange(0) sets 0x1, so dirtyFlags is
            // 0x1. This block runs and picks icon_selected. In the apply phase only the blocks
            // whose masks contain 0x1 run, so only ivAgreement's background changes.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.agreement
                    viewModelAgreement = (viewModel != null) ? viewModel.agreement : null;
                    // updateRegistration moves local field 0's listener onto this object. A field
                    // from a new model is then watched and the old one no longer is, and passing
                    // null stops listening.
                    updateRegistration(0, viewModelAgreement);


                    // A null field or a null value leaves the Boolean null; safeUnbox turns that
                    // into false, so comm_bg_cb is shown.
                    if (viewModelAgreement != null) {
                        // read viewModel.agreement.get()
                        viewModelAgreementGet = viewModelAgreement.get();
                    }


                    // read viewModel.agreement.get() ? true : false
                    viewModelAgreementGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementGet);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelAgreementGetBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.agreement.get() ? @drawable/icon_selected : @drawable/comm_bg_cb
                agreementBackground = ((viewModelAgreementGetBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.icon_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAgreement.getContext(), R.drawable.comm_bg_cb)));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regBtnClickable
                        viewModelRegBtnClickable = viewModel.regBtnClickable;
                    }
                    // Registers local field 1 the same way, so a later change to regBtnClickable
                    // sets 0x2 through onFieldChange.
                    updateRegistration(1, viewModelRegBtnClickable);


                    // With a null field the flag stays false, so the button gets
                    // bg_btn_radius_blue, the white_or_white_4c text colour and is not clickable.
                    if (viewModelRegBtnClickable != null) {
                        // read viewModel.regBtnClickable.get()
                        viewModelRegBtnClickableBoolean = viewModelRegBtnClickable.get();
                    }


                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelRegBtnClickableBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                        dirtyFlags |= (viewModelRegBtnClickableBoolean) ? 0x800L : 0x400L;
                }


                // read viewModel.regBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                registerButtonBackground = ((viewModelRegBtnClickableBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.comm_btn_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.bg_btn_radius_blue)));
                // read viewModel.regBtnClickable.get() ? @color/white : @color/white_or_white_4c
                registerButtonTextColor = ((viewModelRegBtnClickableBoolean) ? (ViewDataBinding.getColorFromResource(mboundView7, R.color.white)) : (ViewDataBinding.getColorFromResource(mboundView7, R.color.white_or_white_4c)));
            }
            // userName is read and registered as local field 2; a null field leaves the text null,
            // which is passed to setText.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // local is read and registered as local field 3 and feeds mboundView3's text.
            if ((dirtyFlags & 0xc8L) != 0) {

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
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(4, viewModelClearBtnVisibility);


                    // With a null field the value stays 0, which is View.VISIBLE. The int goes
                    // straight to setVisibility, so the model must hold VISIBLE, INVISIBLE or
                    // GONE.
                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNameHint
                        viewModelUserNameHint = viewModel.userNameHint;
                    }
                    // userNameHint is read and registered as local field 5; a null field or value
                    // gives a null hint.
                    updateRegistration(5, viewModelUserNameHint);


                    if (viewModelUserNameHint != null) {
                        // read viewModel.userNameHint.get()
                        viewModelUserNameHintGet = viewModelUserNameHint.get();
                    }
            }
        }
        // Each apply block reuses the mask of its read block, so a view is written only when the
        // value for it was re-read in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivAgreement, agreementBackground);
        }
        // Click handlers are rebound only when the model was replaced or everything was
        // invalidated; ivAgreement and tvAgreement share agreementOnClickCommand.
        if ((dirtyFlags & 0xc0L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAgreement, agreementOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, backOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, localOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, helpOnClickCommand, false);
            // mboundView5 is passed the model's text-change command through the library's edittext
            // adapter.
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView5, onTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, clearInputOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, registerOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAgreement, agreementOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // setText leaves the view alone when the new text equals the current text, so a value
            // that the inverse listener has just written back does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLocalGet);
        }
        // Watchers are attached only on a full invalidation, which happens once from the
        // constructor unless invalidateAll is called again. The listeners read mViewModel on each
        // edit, so a new model does not need them attached again.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // A null hint clears any hint the field showed before.
            this.mboundView5.setHint(viewModelUserNameHintGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Shows or hides mboundView6 from the model's visibility value.
            this.mboundView6.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, registerButtonBackground);
            // Clickability follows the same flag that chose the background and text colour, so the
            // button's look and its behaviour change together.
            this.mboundView7.setClickable(viewModelRegBtnClickableBoolean);
            this.mboundView7.setTextColor(registerButtonTextColor);
        }
    }
}
