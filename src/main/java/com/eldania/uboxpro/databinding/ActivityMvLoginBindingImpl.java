/*
 * Keeps a login screen's views in step with a LoginViewModel. Observable fields in the model drive
 * texts, hints, visibilities, backgrounds and the login button's state, and four text views write
 * user edits back into the model. Each change is recorded as a bit in mDirtyFlags: one bit per
 * tracked observable (0x1 through 0x400), 0x800 for a new view model and 0x1000 for a full
 * refresh. requestRebind then leads to executeBindings, which takes and clears those bits and
 * updates only the views whose mask matches. The constructor finds the views through mapBindings
 * and ends with invalidateAll, so the first pass binds everything; setViewModel supplies the model
 * whose values and commands the views show.
 */
package com.eldania.uboxpro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.sylato.login.BR;
import cn.sylato.login.LoginViewModel;
import cn.sylato.login.R;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter;

/**
 * Binds the login layout to one LoginViewModel held in mViewModel; all view updates go through
 * executeBindings, driven by the bits in mDirtyFlags.
 */
public class ActivityMvLoginBindingImpl extends ActivityMvLoginBinding  {

    /**
     * Stays null because the layout pulls in no included layouts that need binding objects of
     * their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expression to their slot in the bindings
     * array, so mapBindings can still place them; these fill slots 24 to 31 of the 32.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id below goes to a slot past the last bound view (23), so these slots never collide
        // with views located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_scroll, 24);
        sViewsWithIds.put(R.id.ll_login_content, 25);
        sViewsWithIds.put(R.id.ll_logo, 26);
        sViewsWithIds.put(R.id.iv_logo, 27);
        sViewsWithIds.put(R.id.ll_userinfo_name, 28);
        sViewsWithIds.put(R.id.ll_userinfo_password, 29);
        sViewsWithIds.put(R.id.cb_login_savepassword, 30);
        sViewsWithIds.put(R.id.login_with_amazon, 31);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Views that have bindings but are held only here rather than exposed through the base class;
     * the number in each name is the slot in the bindings array that the constructor reads it
     * from.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final ImageView mboundView20;
    @NonNull
    private final Button mboundView21;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener etLoginNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of etLoginName once executeBindings has attached this listener
        // through setTextWatcher, copying the text into userName; with no view model or a null
        // field it does nothing.
        @Override
        public void onChange() {
            // ViewModel.userName.get() <- etLoginName text
            String textString = TextViewBindingAdapter.getTextString(etLoginName);
            // Reads mViewModel once into a local so that a concurrent setViewModel cannot swap the
            // model between the null check and the write.
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> userName = viewModel.userName;
                if (userName != null) {
                    // Setting the field notifies this binding through onFieldChange (id 1, bit
                    // 0x2), and the next pass writes the same text back;
                    // TextViewBindingAdapter.setText skips text whose contents are unchanged,
                    // which keeps the cursor in place and stops an endless loop.
                    userName.set(textString);
                }
            }
        }
    };
    private InverseBindingListener etLoginPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same round trip as the user-name listener, but for the password box: text goes into
        // password, which is tracked as id 5 and bit 0x20.
        @Override
        public void onChange() {
            // ViewModel.password.get() <- etLoginPassword text
            String textString = TextViewBindingAdapter.getTextString(etLoginPassword);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> password = viewModel.password;
                if (password != null) {
                    password.set(textString);
                }
            }
        }
    };
    /**
     * Copies the text of the view that shows countryName back into the model; the same view also
     * carries countryOnClickCommand as its click handler.
     */
    private InverseBindingListener mboundView19androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // ViewModel.countryName.get() <- mboundView19 text
            String textString = TextViewBindingAdapter.getTextString(mboundView19);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> countryName = viewModel.countryName;
                if (countryName != null) {
                    countryName.set(textString);
                }
            }
        }
    };
    /**
     * Copies the text of mboundView3 into local, which is tracked as id 2 (bit 0x4), so edits
     * there reach the model.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // ViewModel.local.get() <- mboundView3 text
            String textString = TextViewBindingAdapter.getTextString(mboundView3);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> local = viewModel.local;
                if (local != null) {
                    local.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 32-slot array, placing views by their
     * binding tags or by sViewsWithIds; the private constructor then picks views out of it by
     * index.
     */
    public ActivityMvLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 11 passed up is the number of observables this binding can listen to, matching the ids 0
     * to 10 handled in onFieldChange and used in updateRegistration.
     */
    private ActivityMvLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (Button) bindings[16]
            , (TextView) bindings[30]
            , (EditText) bindings[9]
            , (EditText) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[15]
            , (ImageView) bindings[27]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (ScrollView) bindings[24]
            , (ImageView) bindings[31]
            , (TextView) bindings[13]
            );
        // Clears the tags that mapBindings used to find each bound view, so the views' tag slots
        // are free again.
        this.btnLogin.setTag(null);
        this.etLoginName.setTag(null);
        this.etLoginPassword.setTag(null);
        this.ivEye.setTag(null);
        this.ivLoginSavepassword.setTag(null);
        this.llLoginBottom.setTag(null);
        this.llLoginCenter.setTag(null);
        this.llLoginCountry.setTag(null);
        this.llLoginLastmethod.setTag(null);
        this.llPassword.setTag(null);
        this.llUserinfo.setTag(null);
        // Views kept only by this class are read from their slots and cleared the same way as the
        // views held by the base class.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (Button) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvForgotPassword.setTag(null);
        // Links this binding to the root view so it can be looked up later from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which also attaches the text
        // watchers; that happens only through the 0x1000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x1000 alone is enough because it is part of every mask in
        // executeBindings (each is 0x1000 plus other bits), so every view is refreshed.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a change has been recorded but not yet applied to the views.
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
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell that nothing was set, and a value of the wrong type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // The field is written outside the lock, and the 0x800 bit is set under it afterwards, so
        // the pass that picks up the bit sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is part of every observable mask (0x1800 plus that observable's bit), so a new
            // model makes each observable be read again and re-registered, and all click and text
            // commands be rebound.
            mDirtyFlags |= 0x800L;
        }
        // Tells listeners on this binding object that its viewModel property changed; this is
        // separate from updating the views.
        notifyPropertyChanged(BR.viewModel);
        // Calls the base version directly to schedule a rebind for the new model.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration for that observable, and each case
        // turns it into bit 1 << id; for example, id 9 for countryName becomes 0x200. Unknown ids
        // return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginBtnClickable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLocal((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelClearBtnVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelUserNameHint((ObservableField<CharSequence>) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelLastMethodViewVisibility((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelSavePassword((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelCountryViewVisibility((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelCountryName((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelLoginViewVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which observable fields and ints report on set) sets
     * the dirty bit; any other property id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeViewModelLoginBtnClickable(ObservableBoolean ViewModelLoginBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocal(ObservableField<String> ViewModelLocal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameHint(ObservableField<CharSequence> ViewModelUserNameHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastMethodViewVisibility(ObservableInt ViewModelLastMethodViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * An update to save_password sets 0x80, which leads the next pass to choose the checkbox
     * background again.
     */
    private boolean onChangeViewModelSavePassword(ObservableField<Boolean> ViewModelSavePassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountryViewVisibility(ObservableInt ViewModelCountryViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountryName(ObservableField<String> ViewModelCountryName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginViewVisibility(ObservableInt ViewModelLoginViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the bits and resets them under the lock, so a change that arrives during the pass
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass works on a single object even if setViewModel
        // runs meanwhile; with a null model every value keeps its default (null, 0 or false).
        LoginViewModel viewModel = mViewModel;
        BindingCommand countryOnClickCommand = null;
        BindingCommand otherMethodOnClickCommand = null;
        BindingCommand loginStartOnClickCommand = null;
        BindingCommand helpOnClickCommand = null;
        BindingCommand clearInputOnClickCommand = null;
        BindingCommand<Boolean> onFocusChangeCommand = null;
        BindingCommand passwordShowSwitchOnClickCommand = null;
        BindingCommand localOnClickCommand = null;
        BindingCommand registerOnClickCommand = null;
        BindingCommand resetOnClickCommand = null;
        BindingCommand<String> onTChangeCommand = null;
        BindingCommand savePwdIvOnClickCommand = null;
        boolean ViewModelLoginBtnClickableGet = false;
        Drawable btnLoginBackground = null;
        int btnLoginTextColor = 0;
        String ViewModelUserNameGet = null;
        String ViewModelLocalGet = null;
        int ViewModelClearBtnVisibilityGet = 0;
        CharSequence ViewModelUserNameHintGet = null;
        String ViewModelPasswordGet = null;
        int ViewModelLastMethodViewVisibilityGet = 0;
        Drawable savePasswordBackground = null;
        int ViewModelCountryViewVisibilityGet = 0;
        String ViewModelCountryNameGet = null;
        int ViewModelLoginViewVisibilityGet = 0;

        // 0x1fff covers bits 0x1 through 0x1000; if none of them is set, nothing is read, and the
        // view updates below also skip because their masks fall inside this range.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Commands are read only on a full refresh or a new model; they are not observables,
            // so replacing a command inside the same model is not noticed.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.countryOnClickCommand
                        countryOnClickCommand = viewModel.countryOnClickCommand;
                        // read ViewModel.otherMethodOnClickCommand
                        otherMethodOnClickCommand = viewModel.otherMethodOnClickCommand;
                        // read ViewModel.loginStartOnClickCommand
                        loginStartOnClickCommand = viewModel.loginStartOnClickCommand;
                        // read ViewModel.helpOnClickCommand
                        helpOnClickCommand = viewModel.helpOnClickCommand;
                        // read ViewModel.clearInputOnClickCommand
                        clearInputOnClickCommand = viewModel.clearInputOnClickCommand;
                        // read ViewModel.onFocusChangeCommand
                        onFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read ViewModel.passwordShowSwitchOnClickCommand
                        passwordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                        // read ViewModel.localOnClickCommand
                        localOnClickCommand = viewModel.localOnClickCommand;
                        // read ViewModel.registerOnClickCommand
                        registerOnClickCommand = viewModel.registerOnClickCommand;
                        // read ViewModel.resetOnClickCommand
                        resetOnClickCommand = viewModel.resetOnClickCommand;
                        // read ViewModel.onTChangeCommand
                        onTChangeCommand = viewModel.onTChangeCommand;
                        // read ViewModel.savePwdIvOnClickCommand
                        savePwdIvOnClickCommand = viewModel.savePwdIvOnClickCommand;
                    }
            }

            // Each block below reads one observable when its own bit, 0x800 or 0x1000 is set; for
            // example, 0x1801 is 0x1000 | 0x800 | 0x1 for loginBtnClickable.
            if ((dirtyFlags & 0x1801L) != 0) {
                    // read ViewModel.loginBtnClickable
                    ObservableBoolean ViewModelLoginBtnClickable = null;
                    if (viewModel != null) {
                        ViewModelLoginBtnClickable = viewModel.loginBtnClickable;
                    }
                    // Starts listening on the current observable under id 0, and stops listening
                    // on whatever was registered under that id before; passing null just drops the
                    // old listener.
                    updateRegistration(0, ViewModelLoginBtnClickable);

                    // A null model or field leaves the value false, so the button gets the
                    // bg_btn_radius_blue background, white_or_white_4c text and is not clickable.
                    if (ViewModelLoginBtnClickable != null) {
                        // read ViewModel.loginBtnClickable.get()
                        ViewModelLoginBtnClickableGet = ViewModelLoginBtnClickable.get();
                    }
                    if(ViewModelLoginBtnClickableGet) {
                            dirtyFlags |= 0x44000L;
                    }
                    else {
                            dirtyFlags |= 0x22000L;
                    }
                    // read ViewModel.loginBtnClickable.get() ? @drawable/comm_btn_blue : @drawable/bg_btn_radius_blue
                    btnLoginBackground = AppCompatResources.getDrawable(btnLogin.getContext(),
                        ViewModelLoginBtnClickableGet ? R.drawable.comm_btn_blue : R.drawable.bg_btn_radius_blue
                    );
                    // read ViewModel.loginBtnClickable.get() ? @color/white : @color/white_or_white_4c
                    btnLoginTextColor = getColorFromResource(btnLogin,
                        ViewModelLoginBtnClickableGet ? R.color.white : R.color.white_or_white_4c
                    );
            }

            if ((dirtyFlags & 0x1802L) != 0) {
                    // read ViewModel.userName
                    ObservableField<String> ViewModelUserName = null;
                    if (viewModel != null) {
                        ViewModelUserName = viewModel.userName;
                    }
                    // Registered as id 1, so a change to userName comes back through onFieldChange
                    // as bit 0x2.
                    updateRegistration(1, ViewModelUserName);

                    if (ViewModelUserName != null) {
                        // read ViewModel.userName.get()
                        ViewModelUserNameGet = ViewModelUserName.get();
                    }
            }

            if ((dirtyFlags & 0x1804L) != 0) {
                    // read ViewModel.local
                    ObservableField<String> ViewModelLocal = null;
                    if (viewModel != null) {
                        ViewModelLocal = viewModel.local;
                    }
                    updateRegistration(2, ViewModelLocal);

                    if (ViewModelLocal != null) {
                        // read ViewModel.local.get()
                        ViewModelLocalGet = ViewModelLocal.get();
                    }
            }

            // clearBtnVisibility drives only the view in slot 10, which is also the view that runs
            // clearInputOnClickCommand.
            if ((dirtyFlags & 0x1808L) != 0) {
                    // read ViewModel.clearBtnVisibility
                    ObservableInt ViewModelClearBtnVisibility = null;
                    if (viewModel != null) {
                        ViewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(3, ViewModelClearBtnVisibility);

                    if (ViewModelClearBtnVisibility != null) {
                        // read ViewModel.clearBtnVisibility.get()
                        ViewModelClearBtnVisibilityGet = ViewModelClearBtnVisibility.get();
                    }
            }

            // The hint is a CharSequence, so styled text from the model reaches the name box
            // unchanged.
            if ((dirtyFlags & 0x1810L) != 0) {
                    // read ViewModel.userNameHint
                    ObservableField<CharSequence> ViewModelUserNameHint = null;
                    if (viewModel != null) {
                        ViewModelUserNameHint = viewModel.userNameHint;
                    }
                    updateRegistration(4, ViewModelUserNameHint);

                    if (ViewModelUserNameHint != null) {
                        // read ViewModel.userNameHint.get()
                        ViewModelUserNameHintGet = ViewModelUserNameHint.get();
                    }
            }

            if ((dirtyFlags & 0x1820L) != 0) {
                    // read ViewModel.password
                    ObservableField<String> ViewModelPassword = null;
                    if (viewModel != null) {
                        ViewModelPassword = viewModel.password;
                    }
                    updateRegistration(5, ViewModelPassword);

                    if (ViewModelPassword != null) {
                        // read ViewModel.password.get()
                        ViewModelPasswordGet = ViewModelPassword.get();
                    }
            }

            if ((dirtyFlags & 0x1840L) != 0) {
                    // read ViewModel.lastMethodViewVisibility
                    ObservableInt ViewModelLastMethodViewVisibility = null;
                    if (viewModel != null) {
                        ViewModelLastMethodViewVisibility = viewModel.lastMethodViewVisibility;
                    }
                    updateRegistration(6, ViewModelLastMethodViewVisibility);

                    if (ViewModelLastMethodViewVisibility != null) {
                        // read ViewModel.lastMethodViewVisibility.get()
                        ViewModelLastMethodViewVisibilityGet = ViewModelLastMethodViewVisibility.get();
                    }
            }

            // 0x1880 picks save_password; its Boolean value, with null counting as false, chooses
            // between the icon_selected and comm_bg_cb backgrounds.
            if ((dirtyFlags & 0x1880L) != 0) {
                    // read ViewModel.save_password
                    ObservableField<Boolean> ViewModelSavePassword = null;
                    if (viewModel != null) {
                        ViewModelSavePassword = viewModel.save_password;
                    }
                    // Registered as id 7, so a change to save_password returns as bit 0x80.
                    updateRegistration(7, ViewModelSavePassword);

                    // read ViewModel.save_password.get(), null counts as false
                    boolean ViewModelSavePasswordGet = safeUnbox(ViewModelSavePassword != null ? ViewModelSavePassword.get() : null);
                    if(ViewModelSavePasswordGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                    // read ViewModel.save_password.get() ? @drawable/icon_selected : @drawable/comm_bg_cb
                    savePasswordBackground = AppCompatResources.getDrawable(ivLoginSavepassword.getContext(),
                        ViewModelSavePasswordGet ? R.drawable.icon_selected : R.drawable.comm_bg_cb
                    );
            }

            if ((dirtyFlags & 0x1900L) != 0) {
                    // read ViewModel.countryViewVisibility
                    ObservableInt ViewModelCountryViewVisibility = null;
                    if (viewModel != null) {
                        ViewModelCountryViewVisibility = viewModel.countryViewVisibility;
                    }
                    updateRegistration(8, ViewModelCountryViewVisibility);

                    if (ViewModelCountryViewVisibility != null) {
                        // read ViewModel.countryViewVisibility.get()
                        ViewModelCountryViewVisibilityGet = ViewModelCountryViewVisibility.get();
                    }
            }

            if ((dirtyFlags & 0x1a00L) != 0) {
                    // read ViewModel.countryName
                    ObservableField<String> ViewModelCountryName = null;
                    if (viewModel != null) {
                        ViewModelCountryName = viewModel.countryName;
                    }
                    updateRegistration(9, ViewModelCountryName);

                    if (ViewModelCountryName != null) {
                        // read ViewModel.countryName.get()
                        ViewModelCountryNameGet = ViewModelCountryName.get();
                    }
            }

            // loginViewVisibility is one value applied to four containers below, so they are
            // always shown or hidden together.
            if ((dirtyFlags & 0x1c00L) != 0) {
                    // read ViewModel.loginViewVisibility
                    ObservableInt ViewModelLoginViewVisibility = null;
                    if (viewModel != null) {
                        ViewModelLoginViewVisibility = viewModel.loginViewVisibility;
                    }
                    updateRegistration(10, ViewModelLoginViewVisibility);

                    // With no model or no field the value stays 0, which equals View.VISIBLE, so
                    // the containers are shown.
                    if (ViewModelLoginViewVisibility != null) {
                        // read ViewModel.loginViewVisibility.get()
                        ViewModelLoginViewVisibilityGet = ViewModelLoginViewVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1801L) != 0) {
            // Background, clickability and text colour are applied together from the same value
            // read above, so they cannot disagree.
            ViewBindingAdapter.setBackground(this.btnLogin, btnLoginBackground);
            this.btnLogin.setClickable(ViewModelLoginBtnClickableGet);
            this.btnLogin.setTextColor(btnLoginTextColor);
        }
        // All commands are attached together from the model read in this pass; a null model
        // attaches null commands.
        if ((dirtyFlags & 0x1800L) != 0) {
            // The text-change command and the focus command are both attached to the name box,
            // next to the text watcher that updates userName.
            ViewAdapter.addTextChangedListener(this.etLoginName, onTChangeCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.etLoginName, onFocusChangeCommand);
            // Tapping the eye icon runs passwordShowSwitchOnClickCommand.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivEye, passwordShowSwitchOnClickCommand, false);
            // The password row uses the throttled click form, running savePwdIvOnClickCommand.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onThrottleClickCommand(this.llPassword, savePwdIvOnClickCommand);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, clearInputOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView17, registerOnClickCommand, false);
            // countryOnClickCommand is attached to two views, the one in slot 19 and the one in
            // slot 20, so tapping either runs the same command.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView19, countryOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, localOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView20, countryOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView21, loginStartOnClickCommand, false);
            // registerOnClickCommand is likewise shared by the views in slots 17 and 22.
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView22, registerOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, helpOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, otherMethodOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvForgotPassword, resetOnClickCommand, false);
        }
        // The hint is set only when userNameHint, the model or a full refresh marks it.
        if ((dirtyFlags & 0x1810L) != 0) {
            this.etLoginName.setHint(ViewModelUserNameHintGet);
        }
        // Writing the model's text into the box also runs its text watcher, so userName is set to
        // the same value it already holds.
        if ((dirtyFlags & 0x1802L) != 0) {
            TextViewBindingAdapter.setText(this.etLoginName, ViewModelUserNameGet);
        }
        // Watchers are attached only under 0x1000; a later setViewModel does not re-attach them,
        // and it does not need to, since the listeners read mViewModel each time they run.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etLoginName, null, null, null, etLoginNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etLoginPassword, null, null, null, etLoginPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView19, null, null, null, mboundView19androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        }
        // The password text is pushed into etLoginPassword only on a change to password (0x20) or
        // a new model or full refresh.
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.etLoginPassword, ViewModelPasswordGet);
        }
        // The background chosen from save_password goes onto ivLoginSavepassword, while taps on
        // the password row run savePwdIvOnClickCommand.
        if ((dirtyFlags & 0x1880L) != 0) {
            ViewBindingAdapter.setBackground(this.ivLoginSavepassword, savePasswordBackground);
        }
        // One visibility value goes to four views, so they share the same state.
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.llLoginBottom.setVisibility(ViewModelLoginViewVisibilityGet);
            this.llLoginCenter.setVisibility(ViewModelLoginViewVisibilityGet);
            this.llUserinfo.setVisibility(ViewModelLoginViewVisibilityGet);
            this.mboundView1.setVisibility(ViewModelLoginViewVisibilityGet);
        }
        // countryViewVisibility controls only the country row.
        if ((dirtyFlags & 0x1900L) != 0) {
            this.llLoginCountry.setVisibility(ViewModelCountryViewVisibilityGet);
        }
        // lastMethodViewVisibility controls only the last-method row.
        if ((dirtyFlags & 0x1840L) != 0) {
            this.llLoginLastmethod.setVisibility(ViewModelLastMethodViewVisibilityGet);
        }
        // The clear button in slot 10 follows clearBtnVisibility; it is also the view that runs
        // clearInputOnClickCommand.
        if ((dirtyFlags & 0x1808L) != 0) {
            this.mboundView10.setVisibility(ViewModelClearBtnVisibilityGet);
        }
        // The country name is written to the view in slot 19, whose watcher writes edits back to
        // countryName.
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, ViewModelCountryNameGet);
        }
        // local is written into the view in slot 3, whose watcher sends edits back to local.
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, ViewModelLocalGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
