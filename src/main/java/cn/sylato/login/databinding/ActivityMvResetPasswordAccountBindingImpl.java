/*
 * Connects the reset-password account screen's views to a ResetPasswordAccountViewModel in both
 * directions, and passes work on to an included title-bar binding. Observable fields on the view
 * model report changes through onFieldChange, whose handlers set bits in mDirtyFlags. A rebind
 * then runs executeBindings, which takes and clears those bits, re-reads only the affected
 * view-model values and pushes them into the views. Four text watchers, installed on a full pass,
 * copy edited text from views back into the matching fields. Each pass ends by executing the
 * title-bar binding, and invalidation, pending checks and the lifecycle owner are passed on to it
 * as well.
 */
package cn.sylato.login.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.UBell.R;
import cn.sylato.login.BR;
import cn.sylato.login.resetpassword.ResetPasswordAccountViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Keeps direct references to the bound views taken from slots 0 to 11 of the mapped bindings
 * array, and the current view model in mViewModel. mDirtyFlags, read and written under
 * synchronized(this), is the state shared between change callbacks and the binding pass.
 */
public class ActivityMvResetPasswordAccountBindingImpl extends ActivityMvResetPasswordAccountBinding {

    /**
     * Declares one included layout, the title bar, placed inside slot 1 and bound to slot 10 of a
     * 12-slot array. The size must match the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; here only the scroll view, at slot
     * 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 is the number of binding slots, 0 to 11, and is the same count the public constructor
        // passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include lives inside the view at slot 1, and its binding object is stored at slot
        // 10.
        sIncludes.setIncludes(1, 
            new String[] {"detail_title_view"},
            new int[] {10},
            new int[] {R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.sylato.login.R.id.reset_password_scroll, 11);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slot 1: the container that holds the included title bar; nothing else on it is bound.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Slot 2: account input. Its text follows accountName both ways, and its hint follows
     * hintText.
     */
    @NonNull
    private final EditText mboundView2;
    /**
     * Slot 3: clear button. Its visibility is the raw int from clearBtnVisibility, and its click
     * runs clearInputOnClickCommand.
     */
    @NonNull
    private final ImageView mboundView3;
    /**
     * Slot 4: the row around the code input. Its background swaps between bg_input_error and
     * text_underline with isCodeErr.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Slot 5: code input, bound two ways to valiCode, with its own text-change and focus commands.
     */
    @NonNull
    private final EditText mboundView5;
    /**
     * Slot 6: send-code text. Its clickability and color follow sendCodeBtnClickable, and its
     * click runs sendCodeOnClickCommand.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Slot 7: tip text, shown in red while isCodeErr is true.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * Slot 9: help view, whose click runs helpOnClickCommand. Slot 8 is btnLogin, which the
     * superclass holds.
     */
    @NonNull
    private final TextView mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the account input's text changes. It reads the text as a String and stores it
        // in viewModel.accountName, and does nothing if the view model or field is null. The store
        // marks flag 0x40, and the setText that follows finds the same characters, so the view is
        // left as it is.
        @Override
        public void onChange() {
            // Inverse of viewModel.accountName.get()
            //         is viewModel.accountName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            ResetPasswordAccountViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelAccountName = viewModel.accountName;
                if (viewModelAccountName != null) {
                    viewModelAccountName.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Same round trip for the code input: the text goes into valiCode, which marks flag 0x200
        // and leads back to a setText on slot 5 with matching text.
        @Override
        public void onChange() {
            // Inverse of viewModel.valiCode.get()
            //         is viewModel.valiCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // viewModel
            ResetPasswordAccountViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelValiCode = viewModel.valiCode;
                if (viewModelValiCode != null) {
                    viewModelValiCode.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Copies the text of slot 6 back into sendCodeText. That includes text set by
        // executeBindings itself, which then returns as flag 0x80 carrying the same characters.
        @Override
        public void onChange() {
            // Inverse of viewModel.sendCodeText.get()
            //         is viewModel.sendCodeText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel
            ResetPasswordAccountViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelSendCodeText = viewModel.sendCodeText;
                if (viewModelSendCodeText != null) {
                    viewModelSendCodeText.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        // Copies the text of slot 7 back into tipText, marking flag 0x20. The next pass writes the
        // same characters back to slot 7.
        @Override
        public void onChange() {
            // Inverse of viewModel.tipText.get()
            //         is viewModel.tipText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // viewModel
            ResetPasswordAccountViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelTipText = viewModel.tipText;
                if (viewModelTipText != null) {
                    viewModelTipText.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Maps the inflated view tree into 12 slots, using sIncludes for the title bar and
     * sViewsWithIds for the scroll view, then hands the array to the private constructor.
     */
    public ActivityMvResetPasswordAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view out of the mapped array by slot. Every cast depends on the slot order fixed
     * by the layout, sIncludes and sViewsWithIds.
     */
    private ActivityMvResetPasswordAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observables this binding can register, local ids 0 to 9, matching
        // the cases in onFieldChange. Slots 8, 11 and 10 become btnLogin, the scroll view and
        // titleBar.
        super(bindingComponent, root, 10
            , (android.widget.Button) bindings[8]
            , (android.widget.ScrollView) bindings[11]
            , (DetailTitleViewBinding) bindings[10]
            );
        // The tags were needed only by mapBindings to locate views, so each bound view's tag is
        // cleared once captured.
        this.btnLogin.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the title bar to this binding so that rebinds it requests are routed through this
        // one.
        setContainedBinding(this.titleBar);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x800. Because every mask in executeBindings contains 0x800, the first pass installs the
        // text watchers and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only flag 11 is set. Since every mask tested in executeBindings contains 0x800, this
        // refreshes all views, and it is the only case that reinstalls the four text watchers.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks the local flags under the same lock the change handlers write through; the
            // title bar's own pending work is checked after that.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false, so the caller knows this
        // layout has no such variable and the value is ignored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ResetPasswordAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ResetPasswordAccountViewModel ViewModel) {
        // The field is written before the flag is raised, so the pass scheduled by requestRebind
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 10 is in every value mask, so a new view model causes all its values to be
            // re-read and every registration to move to its fields. With null, values fall back to
            // false, 0 or null and registrations are dropped.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used in updateRegistration. Each case casts to the type
        // registered under that index and sets the bit 1 shifted left by that index; for example,
        // case 6 sets 0x40. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNextBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelHintText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsCodeErr((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelClearBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeTitleBar((DetailTitleViewBinding) object, fieldId);
            case 5 :
                return onChangeViewModelTipText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAccountName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSendCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSendCodeBtnClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelValiCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNextBtnClickable(androidx.databinding.ObservableBoolean ViewModelNextBtnClickable, int fieldId) {
        // Only a change to the whole object, BR._all, marks the field dirty; that is the id
        // ObservableBoolean sends on set. Returning true asks the caller to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(androidx.databinding.ObservableField<java.lang.String> ViewModelHintText, int fieldId) {
        // Sets 0x2, which makes the next pass re-read hintText and reset the account input's hint.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCodeErr(androidx.databinding.ObservableBoolean ViewModelIsCodeErr, int fieldId) {
        // Sets 0x4, which refreshes slot 4's background and slot 7's text color.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(androidx.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        // Sets 0x8, which refreshes the clear button's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(DetailTitleViewBinding TitleBar, int fieldId) {
        // Bit 0x10 is not among the bits executeBindings tests. The title bar's values are
        // refreshed by executeBindingsOn at the end of each pass instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.databinding.ObservableField<java.lang.String> ViewModelTipText, int fieldId) {
        // Sets 0x20, which re-reads tipText into slot 7.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccountName(androidx.databinding.ObservableField<java.lang.String> ViewModelAccountName, int fieldId) {
        // Sets 0x40, which re-reads accountName into the account input.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendCodeText(androidx.databinding.ObservableField<java.lang.String> ViewModelSendCodeText, int fieldId) {
        // Sets 0x80, which re-reads sendCodeText into slot 6.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendCodeBtnClickable(androidx.databinding.ObservableBoolean ViewModelSendCodeBtnClickable, int fieldId) {
        // Sets 0x100, which refreshes slot 6's clickability and color through the 0xd00 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValiCode(androidx.databinding.ObservableField<java.lang.String> ViewModelValiCode, int fieldId) {
        // Sets 0x200, which re-reads valiCode into the code input through the 0xe00 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets a bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are used when the view model is null or a block is skipped. Values from skipped
        // blocks never reach views, because each write-out check uses the same mask as its compute
        // block.
        BindingCommand viewModelSendCodeOnClickCommand = null;
        BindingCommand viewModelNextOnClickCommand = null;
        BindingCommand viewModelHelpOnClickCommand = null;
        BindingCommand viewModelClearInputOnClickCommand = null;
        BindingCommand<java.lang.String> viewModelOnCodeTChangeCommand = null;
        BindingCommand<java.lang.String> viewModelOnTChangeCommand = null;
        BindingCommand<java.lang.Boolean> viewModelOnFocusChangeCommand = null;
        BindingCommand<java.lang.Boolean> viewModelOnFocusChangeCommand2 = null;
        // viewModel.nextBtnClickable.get()
        boolean viewModelNextBtnClickableGet = false;
        int btnLoginTextColor = 0;
        Drawable btnLoginBackground = null;
        // viewModel.hintText.get()
        java.lang.String viewModelHintTextGet = null;
        Drawable mboundView4Background = null;
        int mboundView7TextColor = 0;
        // viewModel.clearBtnVisibility.get()
        int viewModelClearBtnVisibilityGet = 0;
        // viewModel.tipText.get()
        java.lang.String viewModelTipTextGet = null;
        // viewModel.accountName.get()
        java.lang.String viewModelAccountNameGet = null;
        // viewModel.sendCodeText.get()
        java.lang.String viewModelSendCodeTextGet = null;
        // viewModel.sendCodeBtnClickable.get()
        boolean viewModelSendCodeBtnClickableGet = false;
        int mboundView6TextColor = 0;
        // viewModel.valiCode.get()
        java.lang.String viewModelValiCodeGet = null;
        // viewModel
        ResetPasswordAccountViewModel viewModel = mViewModel;

        // 0xfef covers every flag except 0x10, the title bar. Example: if only accountName
        // changed, dirtyFlags is 0x40, 0x40 & 0xfef is nonzero, only the 0xc40 block matches, and
        // only the account input's text is set.
        if ((dirtyFlags & 0xfefL) != 0) {

            // Commands are plain fields, not observables. They are re-read only when the view
            // model itself changes (0x400) or on full invalidation (0x800).
            if ((dirtyFlags & 0xc00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendCodeOnClickCommand
                    viewModelSendCodeOnClickCommand = viewModel.sendCodeOnClickCommand;
                    // read viewModel.nextOnClickCommand
                    viewModelNextOnClickCommand = viewModel.nextOnClickCommand;
                    // read viewModel.helpOnClickCommand
                    viewModelHelpOnClickCommand = viewModel.helpOnClickCommand;
                    // read viewModel.clearInputOnClickCommand
                    viewModelClearInputOnClickCommand = viewModel.clearInputOnClickCommand;
                    // read viewModel.onCodeTChangeCommand
                    viewModelOnCodeTChangeCommand = viewModel.onCodeTChangeCommand;
                    // read viewModel.onFocusChangeCommand
                    viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                    // read viewModel.onTChangeCommand
                    viewModelOnTChangeCommand = viewModel.onTChangeCommand;
                    // read viewModel.onFocusChangeCommand2
                    viewModelOnFocusChangeCommand2 = viewModel.onFocusChangeCommand2;
                }
            }
            // Runs when nextBtnClickable changes, the view model changes, or everything is
            // invalidated. updateRegistration moves the listener for local id 0 to the current
            // field, or drops it when that field is null.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableBoolean viewModelNextBtnClickable = null;
                if (viewModel != null) {
                    // read viewModel.nextBtnClickable
                    viewModelNextBtnClickable = viewModel.nextBtnClickable;
                }
                updateRegistration(0, viewModelNextBtnClickable);


                if (viewModelNextBtnClickable != null) {
                    // read viewModel.nextBtnClickable.get()
                    viewModelNextBtnClickableGet = viewModelNextBtnClickable.get();
                }


                // These bits, above the twelve mapped flags, record which branch the value took.
                // They are set only on the local copy, never on mDirtyFlags, so they last for this
                // pass alone.
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelNextBtnClickableGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // True gives white text on comm_btn_blue; false gives white_or_white_4c on
                // bg_btn_radius_blue. Example: with a null view model the value is false, so
                // btnLogin becomes unclickable with the second pair.
                btnLoginTextColor = ((viewModelNextBtnClickableGet) ? (getColorFromResource(btnLogin, cn.sylato.login.R.color.white)) : (getColorFromResource(btnLogin, cn.sylato.login.R.color.white_or_white_4c)));
                btnLoginBackground = ((viewModelNextBtnClickableGet) ? (AppCompatResources.getDrawable(btnLogin.getContext(), cn.sylato.login.R.drawable.comm_btn_blue)) : (AppCompatResources.getDrawable(btnLogin.getContext(), cn.sylato.login.R.drawable.bg_btn_radius_blue)));
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<java.lang.String> viewModelHintText = null;
                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelHintText = viewModel.hintText;
                }
                // Local id 1, matching case 1 in onFieldChange, so later hintText changes set 0x2.
                updateRegistration(1, viewModelHintText);


                if (viewModelHintText != null) {
                    // read viewModel.hintText.get()
                    viewModelHintTextGet = viewModelHintText.get();
                }
            }
            // 0xc04 is flag 2 (isCodeErr) plus flags 10 and 11.
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean viewModelIsCodeErr = null;
                // viewModel.isCodeErr.get()
                boolean viewModelIsCodeErrGet = false;
                if (viewModel != null) {
                    // read viewModel.isCodeErr
                    viewModelIsCodeErr = viewModel.isCodeErr;
                }
                updateRegistration(2, viewModelIsCodeErr);


                if (viewModelIsCodeErr != null) {
                    // read viewModel.isCodeErr.get()
                    viewModelIsCodeErrGet = viewModelIsCodeErr.get();
                }


                if((dirtyFlags & 0xc04L) != 0) {
                    if(viewModelIsCodeErrGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                // True gives bg_input_error behind slot 4 and red tip text; false gives
                // text_underline and color_bg.
                mboundView4Background = ((viewModelIsCodeErrGet) ? (AppCompatResources.getDrawable(mboundView4.getContext(), cn.sylato.login.R.drawable.bg_input_error)) : (AppCompatResources.getDrawable(mboundView4.getContext(), cn.sylato.login.R.drawable.text_underline)));
                mboundView7TextColor = ((viewModelIsCodeErrGet) ? (getColorFromResource(mboundView7, cn.sylato.login.R.color.red)) : (getColorFromResource(mboundView7, cn.sylato.login.R.color.color_bg)));
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableInt viewModelClearBtnVisibility = null;
                if (viewModel != null) {
                    // read viewModel.clearBtnVisibility
                    viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                }
                // Local id 3. The int is handed straight to setVisibility, and a null field leaves
                // 0, which is View.VISIBLE.
                updateRegistration(3, viewModelClearBtnVisibility);


                if (viewModelClearBtnVisibility != null) {
                    // read viewModel.clearBtnVisibility.get()
                    viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<java.lang.String> viewModelTipText = null;
                if (viewModel != null) {
                    // read viewModel.tipText
                    viewModelTipText = viewModel.tipText;
                }
                // Local id 5, matching case 5, so tipText changes set 0x20.
                updateRegistration(5, viewModelTipText);


                if (viewModelTipText != null) {
                    // read viewModel.tipText.get()
                    viewModelTipTextGet = viewModelTipText.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<java.lang.String> viewModelAccountName = null;
                if (viewModel != null) {
                    // read viewModel.accountName
                    viewModelAccountName = viewModel.accountName;
                }
                // Local id 6, matching case 6, so accountName changes set 0x40.
                updateRegistration(6, viewModelAccountName);


                if (viewModelAccountName != null) {
                    // read viewModel.accountName.get()
                    viewModelAccountNameGet = viewModelAccountName.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<java.lang.String> viewModelSendCodeText = null;
                if (viewModel != null) {
                    // read viewModel.sendCodeText
                    viewModelSendCodeText = viewModel.sendCodeText;
                }
                // Local id 7, matching case 7, so sendCodeText changes set 0x80.
                updateRegistration(7, viewModelSendCodeText);


                if (viewModelSendCodeText != null) {
                    // read viewModel.sendCodeText.get()
                    viewModelSendCodeTextGet = viewModelSendCodeText.get();
                }
            }
            // 0xd00 is flag 8 plus flags 10 and 11.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableBoolean viewModelSendCodeBtnClickable = null;
                if (viewModel != null) {
                    // read viewModel.sendCodeBtnClickable
                    viewModelSendCodeBtnClickable = viewModel.sendCodeBtnClickable;
                }
                updateRegistration(8, viewModelSendCodeBtnClickable);


                if (viewModelSendCodeBtnClickable != null) {
                    // read viewModel.sendCodeBtnClickable.get()
                    viewModelSendCodeBtnClickableGet = viewModelSendCodeBtnClickable.get();
                }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelSendCodeBtnClickableGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // Clickable gives skin_color_primary_blue_00c2f3; otherwise comm_line_ddd_or_666
                // is used.
                mboundView6TextColor = ((viewModelSendCodeBtnClickableGet) ? (getColorFromResource(mboundView6, cn.sylato.login.R.color.skin_color_primary_blue_00c2f3)) : (getColorFromResource(mboundView6, cn.sylato.login.R.color.comm_line_ddd_or_666)));
            }
            // 0xe00 is flag 9 plus flags 10 and 11.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<java.lang.String> viewModelValiCode = null;
                if (viewModel != null) {
                    // read viewModel.valiCode
                    viewModelValiCode = viewModel.valiCode;
                }
                updateRegistration(9, viewModelValiCode);


                if (viewModelValiCode != null) {
                    // read viewModel.valiCode.get()
                    viewModelValiCodeGet = viewModelValiCode.get();
                }
            }
        }

        // Each write-out below uses the same mask as the block that computed its values, so a view
        // is touched only for what changed.
        if ((dirtyFlags & 0xc01L) != 0) {

            ViewBindingAdapter.setBackground(this.btnLogin, btnLoginBackground);
            this.btnLogin.setClickable(viewModelNextBtnClickableGet);
            this.btnLogin.setTextColor(btnLoginTextColor);
        }
        // All commands are rebound together. With a null view model, each adapter receives null
        // for its command.
        if ((dirtyFlags & 0xc00L) != 0) {

            ViewAdapter.onClickCommand(this.btnLogin, viewModelNextOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView2, viewModelOnTChangeCommand);
            ViewAdapter.onFocusChangeCommand(this.mboundView2, viewModelOnFocusChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelClearInputOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView5, viewModelOnCodeTChangeCommand);
            ViewAdapter.onFocusChangeCommand(this.mboundView5, viewModelOnFocusChangeCommand2);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelSendCodeOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, viewModelHelpOnClickCommand, false);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the characters already
            // match, which ends the round trip from the inverse listener.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelAccountNameGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The hint is a one-way value; it has no inverse listener.
            this.mboundView2.setHint(viewModelHintTextGet);
        }
        // Only a full invalidation installs the watchers. Each setTextWatcher call replaces the
        // previous watcher on that view, and the only callback passed is the inverse listener that
        // writes text back.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Receives 0 when clearBtnVisibility or the view model is null.
            this.mboundView3.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Both writes come from the single isCodeErr value read above.
            ViewBindingAdapter.setBackground(this.mboundView4, mboundView4Background);
            this.mboundView7.setTextColor(mboundView7TextColor);
        }
        // Uses 0xe00 to match the block that read valiCode.
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelValiCodeGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelSendCodeTextGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Clickability and color come from the same sendCodeBtnClickable read.
            this.mboundView6.setClickable(viewModelSendCodeBtnClickableGet);
            this.mboundView6.setTextColor(mboundView6TextColor);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // A tipText change written back through the slot 7 watcher arrives here as the same
            // characters.
            TextViewBindingAdapter.setText(this.mboundView7, viewModelTipTextGet);
        }
        // Runs the title bar's pending bindings last on every pass, whatever flags were set here.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nextBtnClickable
        flag 1 (0x2L): viewModel.hintText
        flag 2 (0x4L): viewModel.isCodeErr
        flag 3 (0x8L): viewModel.clearBtnVisibility
        flag 4 (0x10L): titleBar
        flag 5 (0x20L): viewModel.tipText
        flag 6 (0x40L): viewModel.accountName
        flag 7 (0x80L): viewModel.sendCodeText
        flag 8 (0x100L): viewModel.sendCodeBtnClickable
        flag 9 (0x200L): viewModel.valiCode
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
